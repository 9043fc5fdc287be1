/*
 * Builds ISO 7816 command APDUs to SELECT an application by name and to EXTERNAL AUTHENTICATE.
 * They go through the handler in CustomModules, and each reply is checked for a 90 00 status word.
 * A keyed select decrypts part of the card's reply with an AES ECB cryptogram, XORs it with the
 * card's random block and stores both as sessionData. isoExternalAuthenticate needs that data, so
 * the keyed select must run first on the same instance. Bad arguments raise UsageException and
 * card errors raise PICCException, with text built by decodeString. The static counters stateA and
 * stateB change on each call, and their parity picks branches.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;

import java.util.Arrays;

/**
 * ISO Command for AES Cards. All Raw APDU Command has been written here.
 *
 */
public class ISOCommands {
    
    private final CustomModules modules;
    /**
     * Holds the card random block followed by the XOR result. Only the keyed isoSelect sets it,
     * and it is kept until the next keyed select; it is the CMAC input for EXTERNAL AUTHENTICATE.
     */
    private byte[] sessionData = null;
    private static final byte SELECT = (byte) 0xA4;
    private static final byte EXTERNAL_AUTHENTICATE = (byte) 0x82;
    private static final byte FCI_TEMPLATE_TAG = 111;
    private static final byte ISO_CLASS = 0;
    public String TAG ;
    private final ICryptoGram cryptoGram;
    public boolean isAuthenticated, isSecureMessagingEnagled;
    
    // Counters that steer the control flow of the methods below.
    private static int stateA = 1 ;
    /**
     * These are static, so every ISOCommands instance shares them; each update keeps them in the
     * range 0 to 127.
     */
    private static int stateB = 0 ;
    
    private static int flowIndex  = 1;
    private static int flowCounter = 0;

    // Keys used by decodeString.
    private static int lengthKey = 949537956;
    private static int offsetKey = 1353093538;
    private static int charKey = -1877423151;
    
    public ISOCommands(CustomModules module) {
        modules = module;
        // Fetched once, so a later setCrypto on modules does not change the cryptogram this
        // instance uses. modules.getCrypto() must not be null at this point.
        cryptoGram = modules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.ECB);
    }

    
    
    /**
     * Plain SELECT by name with no key. It returns normally on status 90 00 and throws otherwise;
     * a null or empty name throws before anything is sent to the card.
     */
    public void isoSelect(byte[] appName ) {
        int unused = 2 % 2;
        int next = stateA + 59;
        int counter = next % 128;
        stateB = counter;
        int parity = next % 2;
        nameCheck:
        {
            if (appName != null) {
                counter += 67;
                stateA = counter % 128;
                if (counter % 2 == 0) {
                    int length = appName.length;
                    int trap = 52 / 0;
                    if (length == 0) {
                        break nameCheck;
                    }
                } else if (appName.length == 0) {
                    break nameCheck;
                }
                // The command is CLA 00, INS A4, P1 04, P2 00, Lc = name length, then the name and
                // Le 00. For a 7-byte name this gives 00 A4 04 00 07, the 7 name bytes, then 00:
                // 13 bytes in all. A name longer than 255 bytes would not fit the one-byte Lc
                // cast.
                byte[] response = apduExchange(CustomModules.getUtility().append(new byte[][] {{0x00, SELECT,0x04,0x00,(byte) appName.length },appName, { 0x00 }}));
                // A null reply, or one shorter than the two status bytes, goes to the
                // PICCException below, as a non-success status does.
                if (response != null && response.length >= 2) {
                    int step = stateA + 35;
                    stateB = step % 128;
                    if (step % 2 != 0) {
                        boolean success = isSuccess(response);
                        int trap = 32 / 0;
                        if (success) {
                            return;
                        }
                    } else if (isSuccess(response)) {
                        return;
                    }
                }
                // Reached when the card gave no usable reply or a non-success status. The seeds
                // combine constants with platform calls on fixed arguments, and decodeString turns
                // them into the PICCException text.
                int charSeed = TextUtils.getTrimmedLength("") + 1468004619;
                int lengthSeed = android.os.Process.getGidForName("") - 75;
                short addend = (short) (ViewConfiguration.getTapTimeout() >> 16);
                long threadTime = SystemClock.currentThreadTimeMillis();
                byte mask = (byte) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 106);
                int offsetSeed = (ViewConfiguration.getJumpTapTimeout() >> 16) - 1748917534;
                Object[] message = new Object[1];
                decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
                throw new PICCException(((String) message[0]).intern());
            }
        }
        // Reached for a null or empty name, which leaves the nameCheck block; the result is a
        // UsageException.
        int charSeed = 1468004614 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        long uptime = SystemClock.uptimeMillis();
        int lengthSeed = -75 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        float complexValue = TypedValue.complexToFloat(0);
        short addend = (short) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
        byte mask = (byte) (Color.red(0) + 54);
        int offsetSeed = -1765694797 - Color.rgb(0, 0, 0);
        Object[] message = new Object[1];
        decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
        throw new UsageException(((String) message[0]).intern());
    }
    /**
     * Selects the application by its name. With a key, the card response is decrypted
     * and XORed with the card challenge; challenge and result are kept as session data.
     * 
     * @param appName name of the application to be selected
     * @param keyData key for the selected application
     * @return the XOR of the decrypted card data and the card challenge
     */   
    
    public byte[] isoSelect(byte[] appName , IKeyData keyData) {
        int unused = 2 % 2;
        int state = stateA;
        int next = state + 11;
        stateB = next % 128;
        int parity = next % 2;
        if (appName != null) {
            state += 77;
            stateB = state % 128;
            int parity2 = state % 2;
            if (appName.length != 0) {
                // Without a key this falls back to the plain select: it throws on failure and
                // otherwise returns null. A null return therefore means no session data was
                // derived, and sessionData keeps its earlier value.
                if (keyData == null) {
                    isoSelect(appName);
                    return null;
                }
                byte[] response = apduExchange(CustomModules.getUtility().append(new byte[][] {{0x00, SELECT,0x04,0x00,(byte) appName.length },appName, { 0x00 }}));
                if (response != null && response.length >= 2) {
                    if (isSuccess(response) && keyData != null) {
                        int step = stateA + 77;
                        stateB = step % 128;
                        int stepParity = step % 2;
                        // The reply is read at fixed offsets: bytes 4 to 19 are the card random
                        // block and bytes 20 to 35 are the encrypted block. The card must return
                        // at least 36 bytes for both blocks to come from its data.
                        byte[] cardRandom = Arrays.copyOfRange(response, 4, 20);
                        // The encrypted block is decrypted with the caller's key, passing a new
                        // 16-byte array as the IV argument.
                        byte[] decrypted = cryptoGram.decrypt(keyData, new byte[16], Arrays.copyOfRange(response, 20, 36));
                        byte[] result = CustomModules.getUtility().xor(decrypted, cardRandom);
                        // The stored session data is cardRandom followed by result, which
                        // isoExternalAuthenticate later MACs.
                        this.sessionData = CustomModules.getUtility().append(new byte[][] { cardRandom, result });
                        int finish = stateA + 61;
                        stateB = finish % 128;
                        int finishParity = finish % 2;
                        return result;
                    }
                    // Reached when a reply has a non-success status. The message is the decoded
                    // text followed by a status description from ISOResponseCodes and the raw byte
                    // value.
                    StringBuilder builder = new StringBuilder();
                    int charSeed = 1468004628 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    int lengthSeed = View.MeasureSpec.getMode(0) - 76;
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    short addend = (short) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
                    byte mask = (byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) - 68);
                    int offsetSeed = -1748917506 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] message = new Object[1];
                    decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
                    throw new PICCException(builder.append(((String) message[0]).intern())
                            .append(ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(response[0]))).append(response[0])
                            .toString());
                }
                // Reached when the keyed select got a null reply or one shorter than two bytes;
                // this raises PICCException.
                int charSeed = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1468004619;
                long uptime = SystemClock.uptimeMillis();
                int lengthSeed = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 77;
                short addend = (short) (KeyEvent.getMaxKeyCode() >> 16);
                byte mask = (byte) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 107);
                long realtime = SystemClock.elapsedRealtime();
                int offsetSeed = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) - 1748917535;
                Object[] message = new Object[1];
                decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
                throw new PICCException(((String) message[0]).intern());
            }
        }
        // Reached for a null or empty name; this raises UsageException.
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int charSeed = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1468004613;
        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int lengthSeed = (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) - 75;
        short addend = (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        long realtime = SystemClock.elapsedRealtime();
        byte mask = (byte) (55 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1));
        int offsetSeed = -1748917581 - TextUtils.indexOf("", "");
        Object[] message = new Object[1];
        decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
        throw new UsageException(((String) message[0]).intern());
    }
    
    /**
     * All card traffic of this class passes through here. modules.getTransceive() must have been
     * set with setTransceive, because the CustomModules constructor leaves it null.
     */
    private byte[] apduExchange(byte[] command)
    {
        int unused = 2 % 2;
        int next = stateB + 75;
        stateA = next % 128;
        int parity = next % 2;
    	IApduHandler apdu = modules.getTransceive();
    	if (parity == 0) {
    		apdu.apduExchange(command);
    		((Object) null).hashCode();
    		throw null;
    	}
    	return apdu.apduExchange(command);
    }

   
    
    /**
     * Sends EXTERNAL AUTHENTICATE carrying an 8-byte MAC of sessionData, so a keyed isoSelect must
     * have succeeded first on this instance. Returns normally on status 90 00.
     */
    public void isoExternalAuthenticate(IKeyData keyData ) {
        int unused = 2 % 2;
        int next = stateB + 27;
        stateA = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if(keyData != null) {
            if (sessionData != null) {
                // The command is 00 82 00 00 08 followed by the 8 MAC bytes, 13 bytes in all. The
                // MAC keeps alternate bytes of the CMAC of sessionData, using the same key.
                byte[] command = CustomModules.getUtility().append(new byte[][] {{0x00, EXTERNAL_AUTHENTICATE,0x00,0x00,0x08 },
                        pickEvenBytes(cryptoGram.getCMAC(keyData, sessionData))});
                byte[] response = apduExchange(command);
                if (response != null) {
                    int step = stateB + 23;
                    stateA = step % 128;
                    // The minimum accepted reply length is 5 or 2, depending on the parity of the
                    // updated counter.
                    if (step % 2 == 0 ? response.length >= 5 : response.length >= 2) {
                        if (isSuccess(response)) {
                            return;
                        }
                        // Reached on a non-success status. The decoded text is followed by the
                        // description of SW1, the second-to-last byte, from ISOResponseCodes.
                        StringBuilder builder = new StringBuilder();
                        int charSeed = 1468004628 - (ViewConfiguration.getTouchSlop() >> 8);
                        long nanos = SystemClock.elapsedRealtimeNanos();
                        int lengthSeed = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) - 77;
                        short addend = (short) (-1 - TextUtils.indexOf("", '0', 0));
                        byte mask = (byte) ((android.os.Process.myPid() >> 22) - 68);
                        int offsetSeed = -1748917506 - TextUtils.indexOf("", "", 0);
                        Object[] message = new Object[1];
                        decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
                        throw new PICCException(builder.append(((String) message[0]).intern())
                                .append(ISOResponseCodes.sNativeRespStatus.get(Byte.valueOf(response[response.length - 2])))
                                .toString());
                    }
                }
                // Reached when the reply is null or too short; this raises PICCException.
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int charSeed = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1468004619;
                int lengthSeed = -77 - ImageFormat.getBitsPerPixel(0);
                short addend = (short) Color.alpha(0);
                long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                byte mask = (byte) ((packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 108);
                int offsetSeed = View.getDefaultSize(0, 0) - 1748917534;
                Object[] message = new Object[1];
                decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
                throw new PICCException(((String) message[0]).intern());
            }
            // Reached when a key is given but no keyed select has stored sessionData; this raises
            // UsageException.
            int charSeed = 1468004626 - KeyEvent.normalizeMetaState(0);
            int lengthSeed = View.getDefaultSize(0, 0) - 76;
            short addend = (short) Drawable.resolveOpacity(0, 0);
            byte mask = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 119);
            int offsetSeed = -1748917458 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] message = new Object[1];
            decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
            throw new UsageException(((String) message[0]).intern());
        }
        // Reached when keyData is null; this raises UsageException before anything is sent.
        int charSeed = 1468004621 - View.resolveSizeAndState(0, 0, 0);
        int lengthSeed = ExpandableListView.getPackedPositionChild(0L) - 75;
        short addend = (short) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        byte mask = (byte) ((android.os.Process.myTid() >> 22) + 55);
        int offsetSeed = -1748917495 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] message = new Object[1];
        decodeString(charSeed, lengthSeed, addend, mask, offsetSeed, message);
        throw new UsageException(((String) message[0]).intern());
    }
    /**
     * Checks the status word at the end of a card response.
     * @param response response returned by the card
     * @return true if the response ends with 0x90 0x00
     */
    
    private static boolean isSuccess(byte[] response)
    {
        int unused = 2 % 2;
        int state = stateA;
        int next = state + 65;
        stateB = next % 128;
        // The status word is the last two bytes, so the reply must hold at least two bytes;
        // callers check the length before calling.
        if ((next % 2 != 0 ? response[response.length >> 3] == 0x01 : response[response.length - 2] == (byte) 0x90) && response[response.length-1] == 0x00) {
            int step = state + 1;
            stateB = step % 128;
            int parity = step % 2;
            return true;
        }
        return false;
    }

	/**
	 * Overwrites the first 8 bytes of the given array in place and returns a copy of them. The
	 * array needs at least 16 bytes. Starting at index 0 it keeps c0, c2, …, c14; starting at 1 it
	 * keeps c1, c3, …, c15. The parity of stateA + 57 picks the start.
	 */
	private static byte[] pickEvenBytes(byte[] bytes)
	{
		int unused = 2 % 2;
		int next = stateA + 57;
		stateB = next % 128;
		int  i, j;
		
		if (next % 2 != 0) {
			i=0;j=0;
		} else {
			i=1;j=0;
		}
		
		while (i < 16) {
			bytes[j] = bytes[i];
			i += 2;
			j++;
			int step = stateB + 59;
			stateA = step % 128;
			int parity = step % 2;
		}
		// Only the 8 compacted bytes are returned, matching Lc 08 in the EXTERNAL AUTHENTICATE
		// command.
		return Arrays.copyOfRange(bytes, 0, 8);
	}

	// Builds a string from the encoded tables and stores it in out[0].
	private static void decodeString(int charSeed, int lengthSeed, short addend, byte mask, int offsetSeed, Object[] out)
	{
		int unused = 2 % 2;
		CharPairState state = new CharPairState();
		StringBuilder builder = new StringBuilder();
		// A result of -1 means the length is not given directly and is read from the table
		// instead.
		int length = MifareDUOXFile.DUOXFileSettings.decodeValue(lengthSeed, lengthKey);
		int fromTable;
		if (length == -1) {
			fromTable = 1;
		} else {
			fromTable = 0;
		}
		if (fromTable != 0) {
			byte[] data = byteData;
			if (data != null) {
				int size = data.length;
				byte[] copy = new byte[size];
				for (int k = 0; k < size; k++) {
					copy[k] = NativeByteCipher.decodeByte(data[k]);
				}
				data = copy;
			}
			if (data != null) {
				int step = flowCounter + 47;
				flowIndex = step % 128;
				int parity = step % 2;
				// The length is read from byteData at the offset decodeValue gives for offsetSeed.
				// The (byte) cast keeps only the low 8 bits after the XOR with the long constant.
				length = (byte) ((byte) (int) (byteData[MifareDUOXFile.DUOXFileSettings.decodeValue(offsetSeed, offsetKey)]
						^ 0x7a6882473898ccefL) + (int) (lengthKey ^ 0x7a6882473898ccefL));
			} else {
				length = (short) ((short) (int) (shortData[(int) (offsetKey ^ 0x7a6882473898ccefL) + offsetSeed] ^ 0x7a6882473898ccefL)
						+ (int) (lengthKey ^ 0x7a6882473898ccefL));
			}
		}
		// A length of zero or less appends nothing, so out[0] becomes the empty string.
		if (length > 0) {
			// This start index is where the table is read, moving backwards one entry per
			// character.
			int index = offsetSeed + length - 2 + (int) (offsetKey ^ 0x7a6882473898ccefL);
			int extra;
			if (fromTable != 0) {
				int step = flowIndex + 57;
				flowCounter = step % 128;
				if (step % 2 == 0) {
					extra = 1;
				} else {
					extra = 0;
				}
			} else {
				extra = 0;
			}
			state.index = index + extra;
			((StringBuilder) NotSupportedException.decodeFirstChar(state, charSeed, charKey, builder)).append(state.current);
			state.previous = state.current;
			byte[] data = byteData;
			if (data != null) {
				int size = data.length;
				byte[] copy = new byte[size];
				int k = 0;
				while (k < size) {
					copy[k] = (byte) (int) (data[k] ^ 0x7a6882473898ccefL);
					k++;
					int step = flowCounter + 87;
					flowIndex = step % 128;
					if (step % 2 == 0) {
						int filler = 3 / 5;
					}
				}
				data = copy;
			}
			int useBytes;
			// useBytes is 1 whenever byteData is set, which makes the loop below read the byte
			// table.
			if (data != null) {
				int step = flowCounter + 1;
				flowIndex = step % 128;
				int parity = step % 2;
				useBytes = 1;
			} else {
				useBytes = 0;
			}
			// count starts at 1 because the first character is already in the builder, so the loop
			// adds length - 1 more characters.
			state.count = 1;
			while (state.count < length) {
				if (useBytes != 0) {
					byte value = (byte) (int) (byteData[state.index--] ^ 0x7a6882473898ccefL);
					// Each character is the previous one plus a step: the table byte XORed with
					// the constant's lowest byte, plus addend, cast to byte, then XORed with mask.
					// For example, a previous value of 65 and a step of 1 give 66.
					state.current = (char) (state.previous + ((byte) (value + addend) ^ mask));
				} else {
					short value = (short) (int) (shortData[state.index--] ^ 0x7a6882473898ccefL);
					state.current = (char) (state.previous + ((short) (value + addend) ^ mask));
				}
				builder.append(state.current);
				state.previous = state.current;
				state.count++;
			}
		}
		out[0] = builder.toString();
	}

	static private short[] shortData;
	/**
	 * decodeString reads this table backwards from an index derived from offsetSeed, XORing each
	 * entry with the lowest byte of the long constant before use.
	 */
	static private byte[] byteData = new byte[] {
		11, -39, 46, -34, -105, 98, -38, -101, 117, -36, -40, -105, 101, 33, 46, -33, -34, 44, -118, 26, 33, 33, -43, -54, 49, -37, -48, -30, 98, 33, -43, 42, -105, 98, 32, -38, -38, -97, 126, -34, -38, 34, -56, 39, 42, -48, -4, 62, 123, 107, -119, -128, -122, 122, 119, -42, 63, 118, -127, 123, 123, 121, -118, 119, -42, 63, 117, -117, 125, 120, -121, 122, -120, 113, -95, 47, -75, 73, -24, -95, 86, -84, -84, -82, 93, 64, 53, -40, 47, -33, -106, 99, -37, -102, 116, -35, -39, -106, 100, 32, 47, -34, -33, 45, -117, 27, 36, 53, -53, -59, 19, -52, -62, 40, -29, 103, 53, -53, 37, -100, 127, -52, -62, 63, -103, -103, -111, -101, -34, 52, -119, 102, 97, -97, -118, -100, 100, -110, -79, 44, -104, -109, 102, -37, 35, 106, -118, 100, 97, -124 
	};
}
