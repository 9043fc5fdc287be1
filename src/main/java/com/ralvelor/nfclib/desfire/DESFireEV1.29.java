/*
 * Implements the IDESFireEV1 card interface around a session key. encrypt and decrypt choose a
 * cipher routine by the current authentication type: native 3DES chaining, ISO 3DES in CBC mode,
 * or AES in CBC mode. Matching CMAC helpers produce message authentication codes. The ISO and AES
 * routines share mIV, which each call replaces with its last ciphertext block, so successive calls
 * form one CBC chain; the native routine restarts from a zero IV on every call. getKeyVersion
 * builds a plain command, sends it through transceive and returns the response payload, while
 * getTotalMemory maps one byte of the version data to a memory size in bytes.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1 {

    /**
     * Two static counters shared by every instance; each assignment to them takes a sum modulo
     * 128, so both stay within 0..127.
     */
    private static int apduExchange, AndroidApduHandler = 1;
    /**
     * Key passed to every cipher and CMAC call in this class.
     */
    IKeyData sessionKey = null;
    /**
     * Cached result of getTotalMemory; a version byte that matches no case leaves the previous
     * value in place, which is 0 on the first call.
     */
    private int totalMem = 0;
    CardType mType = CardType.UnknownCard;
    /**
     * -1 means no application is selected; since -1 is not 0, getKeyVersion applies its 0..14
     * range check while the field holds -1.
     */
    int mSelectedApplication = -1;
    /**
     * Selects the branch taken by encrypt, decrypt and getAuthStatus.
     */
    IDESFireEV1.AuthType mCurrentAuth = IDESFireEV1.AuthType.Native;
    /**
     * CBC chaining value for the ISO and AES routines and their CMACs; the cipher routines replace
     * it after every call, so the order of calls changes the results.
     */
    byte[] mIV = null;
    /**
     * Consulted by getAuthStatus when the mode is native.
     */
    boolean mIsAuthenticated = false;
    /**
     * Returned by getCommandSet and handed to each DESFireCommand and DESFireResponse built in
     * getKeyVersion.
     */
    IDESFireEV1.CommandSet mCmdSet = IDESFireEV1.CommandSet.Native;

    /********************************************************
     * Utility object
     *******************************************************/
    final CustomModules modulesObj;
    /**
     * Supplies xor, dumpBytes and byteToHexString to the cipher and logging code.
     */
    final IUtility mUtility;

    /*
    * Native DESFire 3DES chaining over 8-byte blocks.
    * */
    byte[] tripleDesNative(byte[] data, DESFireConstants.CipherMode cMode) {

        // All work below needs the ECB DES cipher; without it a SecurityException with a decoded
        // message is thrown instead.
        if (getmECBdesCipher() != null) {
            // A fresh zero IV on each call, so native chaining never carries over from one call to
            // the next.
            byte[] iv = new byte[8];
            // Output has the same length as the input, which must be a multiple of 8; otherwise
            // the last 8-byte arraycopy runs past the end of dataN and throws
            // ArrayIndexOutOfBoundsException.
            byte[] dataN = new byte[data.length];

            /******** Encrypt Mode ************/
            if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
                int counter = apduExchange + 103;
                AndroidApduHandler = counter % 128;
                int next;
                // Send-mode chaining: each plaintext block is XORed with the previous output
                // block, passed through the cipher's decrypt function, and that output becomes the
                // next chaining value. Example: 16 bytes give two rounds, i=0 and i=8, and the
                // second XORs input bytes 8..15 with output bytes 0..7.
                for (int i = 0; i < data.length; i = next) {
                    counter = AndroidApduHandler + 43;
                    apduExchange = counter % 128;
                    ICryptoGram cipher = getmECBdesCipher();
                    next = i + 8;
                    byte[] u = mUtility.xor(iv, Arrays.copyOfRange(data, i, next));
                    System.arraycopy(cipher.decrypt(sessionKey, null, u), 0, dataN, i, 8);
                    System.arraycopy(dataN, i, iv, 0, 8);
                    counter = AndroidApduHandler + 87;
                    apduExchange = counter % 128;
                }
                counter = AndroidApduHandler + 95;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                return dataN;
            }

            /********* Decrypt mode ******************/
            int next;
            // Receive-mode chaining: each block is deciphered first, then XORed with the previous
            // input block, which reverses the loop above.
            for (int i = 0; i < data.length; i = next) {
                int counter = AndroidApduHandler + 35;
                apduExchange = counter % 128;
                ICryptoGram cipher = getmECBdesCipher();
                next = i + 8;
                System.arraycopy(mUtility.xor(iv, cipher.decrypt(sessionKey, null, Arrays.copyOfRange(data, i, next))), 0, dataN, i, 8);
                // The chaining value is copied from data rather than dataN, because when
                // decrypting the chain follows the ciphertext.
                System.arraycopy(data, i, iv, 0, 8);
            }
            return dataN;
        }
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] result = new Object[1];
        decodeString(Color.red(0) + 10539,
                23 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 16467), result);
        throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) result[0]).intern());
    }


    /*
    * ISO 3DES in CBC mode, chaining the IV across calls.
    * */
    final byte[] tripleDes(byte[] data, DESFireConstants.CipherMode cMode) {

        // Needs the CBC DES cipher; without it a SecurityException with a decoded message is
        // thrown.
        if (getmCBCdesCipher() != null) {

            byte[] dataN;

            if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
                AndroidApduHandler = (apduExchange + 101) % 128;

                dataN = getmCBCdesCipher().encrypt(sessionKey, mIV, data);
                // Keeps the last output block as the next IV. Example: 24 bytes of output with a
                // block size of 8 set mIV to bytes 16..23.
                mIV = Arrays.copyOfRange(dataN, dataN.length - getmCBCdesCipher().getBlockSize(), dataN.length);
                apduExchange = (AndroidApduHandler + 95) % 128;

            } else {

                dataN = getmCBCdesCipher().decrypt(sessionKey, mIV, data);
                // Decryption chains on the received ciphertext, so the IV is taken from data and
                // not from the plaintext result.
                mIV = Arrays.copyOfRange(data, data.length - getmCBCdesCipher().getBlockSize(), data.length);

            }

            return dataN;
        }
        Object[] result = new Object[1];
        decodeString(TextUtils.indexOf("", '0') + 10540, 22 - TextUtils.indexOf("", "", 0),
                (char) (16467 - (byte) KeyEvent.getModifierMetaStateMask()), result);
        throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) result[0]).intern());
    }


    /*
    * AES in CBC mode, chaining the IV across calls.
    * */
    byte[] aes(byte[] data, DESFireConstants.CipherMode cMode) {
        int counter = apduExchange + 125;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            int trap = 51 / 0;
        }
        byte[] dataN;
        // Same chaining as tripleDes, but through the AES CBC cryptogram; the block length used to
        // slice mIV is read from the ECB AES cryptogram.
        if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
            dataN = getmCbcAESCryptogram().encrypt(sessionKey, mIV, data);
            mIV = Arrays.copyOfRange(dataN, dataN.length - getmEcbAESCryptogram().getBlockSize(), dataN.length);

        } else {
            dataN = getmCbcAESCryptogram().decrypt(sessionKey, mIV, data);
            mIV = Arrays.copyOfRange(data, data.length - getmEcbAESCryptogram().getBlockSize(), data.length);

        }
        counter = AndroidApduHandler + 45;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            int trap = 86 / 0;
        }
        return dataN;
    }


    /*
    *
    * Returns encrypted data using session key.
    * */
    final byte[] encrypt(byte[] data) {

        apduExchange = (AndroidApduHandler + 93) % 128;

        // Null input ends in a UsageException below rather than a null result.
        if (data != null) {

            // In the ISO and AES branches the call also advances mIV as a side effect.
            switch (mCurrentAuth) {
                // Native mode writes a debug log line before enciphering.
                case Native: {
                    ILogger logger = modulesObj.getLogger();
                    Object[] tag = new Object[1];
                    decodeString(Color.alpha(0) + 10561, 8 - Color.blue(0), (char) TextUtils.indexOf("", ""), tag);
                    String tagText = ((String) tag[0]).intern();
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Object[] message = new Object[1];
                    decodeString(Color.green(0) + 10569,
                            18 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (char) (63177 - Color.blue(0)), message);
                    logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
                    return tripleDesNative(data, DESFireConstants.CipherMode.ENCRYPT);
                }

                case ISO:

                    return tripleDes(data, DESFireConstants.CipherMode.ENCRYPT);


                case AES:

                    return aes(data, DESFireConstants.CipherMode.ENCRYPT);


                // Any other authentication type yields null.
                default:

                    AndroidApduHandler = (apduExchange + 113) % 128;

                    return null;

            }
        }
        Object[] result = new Object[1];
        decodeString(5096 - View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.getOffsetBefore("", 0) + 23,
                (char) (ExpandableListView.getPackedPositionType(0L) + 33127), result);
        throw new UsageException(((String) result[0]).intern());


    }


    /*
    *
    * Returns Decrypted data
    * */

    byte[] decrypt(byte[] data) {
        int counter = AndroidApduHandler + 19;
        apduExchange = counter % 128;

        // Unlike encrypt, null input here returns null instead of throwing.
        if (data == null) {
            return null;
        }
        // Empty input is returned unchanged, without reaching any cipher, so mIV stays as it was.
        if (data.length == 0) {
            counter = apduExchange + 103;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 74 / 0;
            }
            return data;
        }

        // Each mode is routed to the inverse of the routine encrypt uses for the same mode.
        switch (mCurrentAuth) {

            case Native: {
                byte[] decryptData = tripleDesNative(data, DESFireConstants.CipherMode.DECRYPT);

                AndroidApduHandler = (apduExchange + 91) % 128;

                return decryptData;
            }

            case ISO:
                return tripleDes(data, DESFireConstants.CipherMode.DECRYPT);


            case AES:
                return aes(data, DESFireConstants.CipherMode.DECRYPT);


            default:
                return null;
        }

    }


    /*
    * Generates cmac using native.
    * */
    final byte[] generateCMACNative(byte[] data) {
        // Computes the CMAC over data with the session key and logs the full value; only its first
        // 4 bytes are returned. Example: an 8-byte CMAC becomes its bytes 0..3.
        byte[] cmac = getmECBdesCipher().getCMAC(sessionKey, data);
        ILogger logger = modulesObj.getLogger();
        StringBuilder builder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] result = new Object[1];
        decodeString(10587 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 8,
                (char) KeyEvent.keyCodeFromString(""), result);
        logger.log(ILogger.LogLevel.DEBUG, "", builder.append(((String) result[0]).intern()).append(mUtility.dumpBytes(cmac)).toString());
        cmac = Arrays.copyOfRange(cmac, 0, 4);
        int counter = apduExchange + 35;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) throw null;
        return cmac;
    }

    /*
    * Generates NIST cmac for ISO authentication.
    * */
    byte[] generateCMACISO(byte[] data) {

        int counter = apduExchange + 101;
        AndroidApduHandler = counter % 128;

        // Feeds mIV in as the chaining input; this method does not update mIV itself.
        byte[] cmac = getmECBdesCipher().getNISTCMAC(sessionKey, data, mIV);
        if (counter % 2 == 0) {
            int trap = 37 / 0;
        }

        return cmac;

    }


    /*
    * Generates cmac for AES authentication.
    * */
    byte[] generateCMACAES(byte[] data) {

        apduExchange = (AndroidApduHandler + 17) % 128;

        // Uses the AES ECB cryptogram with the session key and mIV; mIV is not updated here.
        byte[] cmac = getmEcbAESCryptogram().getCMAC(sessionKey, data, mIV);
        int counter = apduExchange + 81;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            int trap = 48 / 0;
        }


        return cmac;
    }

    @Override
    public IDESFireEV1.CommandSet getCommandSet() {
        int counter = apduExchange + 53;
        AndroidApduHandler = counter % 128;

        if (counter % 2 == 0) throw null;

        return mCmdSet;

    }

    @Override
    public String getAuthStatus() {
        // Native mode without authentication returns a fixed decoded text. Every other case
        // returns the enum name of mCurrentAuth, for example "AES".
        if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
            int counter = AndroidApduHandler + 91;
            apduExchange = counter % 128;
            boolean authenticated = mIsAuthenticated;
            if (counter % 2 != 0) {
                int trap = 50 / 0;
            }
            if (!authenticated) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] result = new Object[1];
                decodeString(10596 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        Color.red(0) + 17, (char) Color.argb(0, 0, 0, 0), result);
                return ((String) result[0]).intern();
            }
        }
        String status = mCurrentAuth.toString();
        AndroidApduHandler = (apduExchange + 21) % 128;
        return status;
    }

    /*
    * Sets current authentication mode.
    * */
    void setCurrentAuth(IDESFireEV1.AuthType currentAuth) {
        int counter = apduExchange;
        AndroidApduHandler = (counter + 25) % 128;

        // The value set here decides the branch in later encrypt, decrypt and getAuthStatus calls.
        mCurrentAuth = currentAuth;
        AndroidApduHandler = (counter + 47) % 128;
    }

    /*
    * Packs the low bit of each of the first 8 bytes into one byte, most significant first.
    * */
    byte decodeKeyVersion(byte[] keyVersion) {

        AndroidApduHandler = (apduExchange + 73) % 128;
        byte encodedKey = 0;
        // Bit 7 comes from keyVersion[0] and bit 0 from keyVersion[7]; all other bits of each byte
        // are ignored. Example: low bits 1,0,1,0,0,0,0,1 give 0xA1. The array needs at least 8
        // entries, or ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < 8; i++) {
            encodedKey |= ((keyVersion[i] & 1) << (7 - i));
            apduExchange = (AndroidApduHandler + 87) % 128;
        }

        return encodedKey;

    }

    @Override
    public CardType getType() {
        int counter = AndroidApduHandler;
        apduExchange = (counter + 95) % 128;

        CardType mType1 = mType;
        apduExchange = (counter + 13) % 128;
        return mType1;

    }

    @Override
    public int getTotalMemory() {

        // Version data is fetched again on each call, and its sixth byte selects the size.
        byte[] version = this.getVersion();

        // Version data of 5 bytes or fewer leaves totalMem at its previous value.
        if (version.length > 5) {

            switch (version[5]) {
                // For 0x16 and 0x1A, a card typed DESFireEV1 reports a smaller figure than other
                // card types: 2304 against 2560, and 7936 against 8192; for 0x18, other types get
                // 5120.
                case 0x16:
                    if (getType() == CardType.DESFireEV1) {
                        totalMem = 2304;
                    } else {
                        apduExchange = (AndroidApduHandler + 117) % 128;
                        totalMem = 2560;
                    }
                    break;
                case 0x18:
                    if (getType() == CardType.DESFireEV1) {
                        int counter = apduExchange + 31;
                        AndroidApduHandler = counter % 128;
                        totalMem = counter % 2 == 0 ? 23241 : 4864;
                    } else {
                        totalMem = 5120;
                    }
                    break;
                case 0x1A:
                    if (getType() == CardType.DESFireEV1) {
                        apduExchange = (AndroidApduHandler + 29) % 128;
                        totalMem = 7936;
                    } else {
                        totalMem = 8192;
                    }
                    break;
                // These codes map to a single size whatever the card type.
                case 0x10:
                    totalMem = 256;
                    break;
                case 0x12:
                    totalMem = 512;
                    break;


                case 0x1C:
                    totalMem = 16384;
                    break;
                case 0x1E:
                    totalMem = 32768;
                    AndroidApduHandler = (apduExchange + 63) % 128;

                    break;

            }
        }


        return totalMem;
    }

    /*
    * Returns key version.
    * */
    @Override
    public byte[] getKeyVersion(int id) {


        try {

            // Logs the requested key number at debug level before it is checked.
            ILogger logger = modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(TextUtils.indexOf("", "") + 78, 10 - Color.green(0),
                    (char) (TextUtils.getTrimmedLength("") + 36048), tag);
            String tagText = ((String) tag[0]).intern();
            StringBuilder builder = new StringBuilder();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] message = new Object[1];
            decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10612,
                    33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, builder.append(((String) message[0]).intern()).append(id).toString());

            // Outside the PICC level only key numbers 0..14 are accepted.
            if (mSelectedApplication != 0) {
                // Negative ids fail the first test and go straight to the exception; id 15 passes
                // id >= 0 but fails id <= 14.
                int counter = AndroidApduHandler + 37;
                apduExchange = counter % 128;
                boolean validId = false;
                if (id >= 0) {
                    AndroidApduHandler = (apduExchange + 119) % 128;
                    validId = id <= 14;
                }
                if (!validId) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Object[] result = new Object[1];
                    decodeString(1943 - android.os.Process.getGidForName(""),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 46,
                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 52408), result);
                    throw new UsageException(((String) result[0]).intern());
                }
            }


            // Command 0x64 with a one-byte body. The (byte) cast keeps only the low 8 bits, so at
            // application 0, where no range check runs, id 256 is sent as 0.
            DESFireCommand cmd = new DESFireCommand((byte) 0x64, new byte[]{(byte) id},
                    IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
            // An empty plain response that transceive fills in.
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());

            this.transceive(cmd, response);

            // The response is checked before its payload is read and logged.
            DESFireUtil.invalidResponse(response);
            byte[] data = response.getData();
            ILogger responseLogger = modulesObj.getLogger();
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] responseTag = new Object[1];
            decodeString(77 - MotionEvent.axisFromString(""), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10,
                    (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 36048),
                    responseTag);
            String responseTagText = ((String) responseTag[0]).intern();
            StringBuilder responseBuilder = new StringBuilder();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = 10646 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int length = 21 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 41053);
            Object[] responseMessage = new Object[1];
            decodeString(offset, length, key, responseMessage);
            responseLogger.log(ILogger.LogLevel.DEBUG, responseTagText,
                    responseBuilder.append(((String) responseMessage[0]).intern()).append(mUtility.byteToHexString(data)).toString());
            // Returns the payload as received, after logging it as hex.
            return data;
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] result = new Object[1];
            decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1160, TextUtils.lastIndexOf("", '0', 0, 0) + 20,
                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
    }

}
