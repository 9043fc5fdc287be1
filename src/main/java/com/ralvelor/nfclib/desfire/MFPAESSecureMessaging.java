/*
 * Applies AES secure messaging to MIFARE Prime command and response APDUs, using the keys, command
 * counter and transaction identifier held in a shared MFPSecureSessionData. On the way out,
 * encipherCommunicationData pads and CBC-encrypts the data in Encrypted mode. For Encrypted and
 * MAC modes it then appends an 8-byte truncated CMAC over the instruction, counter, transaction
 * identifier, header and data, and it advances the counter. On the way back,
 * decipherCommunicationData checks the status word, verifies the trailing 8-byte MAC against one
 * rebuilt from SW2, counter, identifier and data, and decrypts in Encrypted mode. The IVs for both
 * directions come from ECB-encrypting a block built from a direction label, the identifier and the
 * counter.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.util.Arrays;

/**
 * Apart from the injected session data and ciphers, an instance keeps nothing between calls. The
 * counter is read from and advanced in the session data, so each command must be enciphered before
 * its response is deciphered.
 */
class MFPAESSecureMessaging implements IMFPSecureMessagingType {
	// Running state values that are mixed through most methods
	private static int commandStateA;
	private static int commandStateB;
	private static int stateValue;
	private static int initialState;
	private static int pendingState;
	private static int initialStep;
	private static final boolean enableAuthLogs = false;

	/**
	 * Taken from the DESFireLightContext singleton when the instance is built.
	 */
	private final ILogger mLogger;
	/**
	 * Source characters for decodeChars; each is passed through transformChar before use, so the
	 * stored array itself is never changed.
	 */
	private static char[] charTable;
	/**
	 * Key words for decodeInts; each is passed through transformKeyWord into a fresh copy on every
	 * call.
	 */
	private static int[] keyWords;
	static {
		// Static blocks run in textual order, so both tables are filled here before the block
		// below builds TAG from keyWords.
		initTables();
	}
	static { initialState = 1; stateValue = 1; commandStateB = 1; }
	static {
		// TAG is produced once at class load through decodeInts and then interned.
		Object[] decoded = new Object[1];
		decodeInts(new int[0], View.getDefaultSize(0, 0) + 21, decoded);
		TAG = ((String) decoded[0]).intern();
		int step = initialState + 31;
		initialStep = step % 128;
		int parity = step % 2;
	}
	private final static String TAG;
	private final MFPSecureSessionData mSecureSessionData;
	private final ICryptoGram aesCBCModeCryptoGram;
	private final ICryptoGram aesECBModeCryptoGram;
	
	/**
	 * The session data object is shared, not copied by this constructor, so counter increments
	 * made here are visible to its owner.
	 */
	MFPAESSecureMessaging(MFPSecureSessionData mSecureSessionData, ICryptoGram aesCBCModeCryptoGram, ICryptoGram aesECBModeCryptoGram) {
		super();
		this.mSecureSessionData = mSecureSessionData;
		this.aesCBCModeCryptoGram = aesCBCModeCryptoGram;
		this.aesECBModeCryptoGram = aesECBModeCryptoGram;
		mLogger = DESFireLightContext.getInstance().getLogger();
	}
	

	@Override
	public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU commandAPDU) {
		int unused = 2 % 2;
		Object[] decoded = new Object[1];
		decodeChars(new int[0], false, "", decoded);
		logDebug(((String) decoded[0]).intern());
		decoded = new Object[1];
		decodeChars(new int[0], true, "", decoded);
		logDebug(((String) decoded[0]).intern() + mSecureSessionData);
		
		if (commandAPDU == null) {
			int step = pendingState + 9;
			stateValue = step % 128;
			Object message;
			if (step % 2 == 0) {
				decoded = new Object[1];
				decodeChars(new int[0], false, "", decoded);
				message = decoded[0];
			}
			else {
				decoded = new Object[1];
				decodeChars(new int[0], false, "", decoded);
				message = decoded[0];
			}
			logDebug(((String) message).intern());
			int nextStep = stateValue + 57;
			pendingState = nextStep % 128;
			if (nextStep % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}

		byte[] encryptedData;
		byte[] dataToCalculateMAC;
		byte[] mac;
		decoded = new Object[1];
		decodeChars(new int[0], true, "", decoded);
		String counterLabel = ((String) decoded[0]).intern();
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		decoded = new Object[1];
		decodeInts(new int[0], 32 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), decoded);
		logDebug(counterLabel + mSecureSessionData.getCommandCounter() + ((String) decoded[0]).intern() + commandAPDU.getCommandCommunicationMode());
		
		// Encrypted encrypts and then falls to the MAC step after the switch; MAC goes straight to
		// that step. Any other mode only advances the counter and returns the APDU unchanged.
		switch (commandAPDU.getCommandCommunicationMode()) {
		case Encrypted:
			// With no data there is nothing to encrypt, but the code still goes on to compute and
			// append the MAC.
			if (commandAPDU.getCommandData() == null) {
				decoded = new Object[1];
				decodeInts(new int[0], TextUtils.indexOf("", "", 0, 0) + 28, decoded);
				logDebug(((String) decoded[0]).intern());
			}
			else {
				decoded = new Object[1];
				decodeChars(new int[0], true, "", decoded);
				logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(commandAPDU.getCommandData()));
				int blockSize = aesECBModeCryptoGram.getBlockSize();
				// A zero block size would make the modulo below divide by zero, so it is rejected
				// with NxpNfcLibException instead.
				if (blockSize != 0) {
					byte[] paddedData;
					// Aligned and unaligned data pass different last arguments to addPadding. For
					// example, with a block size of 16, 32 bytes gives 32 % 16 = 0 and takes this
					// branch, while 20 bytes gives 4 and takes the other.
					if (commandAPDU.getCommandData().length%blockSize == 0) {
						paddedData = aesECBModeCryptoGram.addPadding(commandAPDU.getCommandData(),
								ICryptoGram.PaddingMethod.METHOD2, 1);
					}
					else {
						paddedData = aesECBModeCryptoGram.addPadding(commandAPDU.getCommandData(),
								ICryptoGram.PaddingMethod.METHOD2, 0);
					}
					decoded = new Object[1];
					decodeInts(new int[0], 19 - Color.green(0), decoded);
					logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(paddedData));
					// The command IV is derived from the current counter, so this must run before
					// incrementCommandCounter at the end of the method.
					encryptedData = aesCBCModeCryptoGram.encrypt(mSecureSessionData.getSessionENCKeyData(), calculateCommandIV(), paddedData);
					decoded = new Object[1];
					decodeInts(new int[0], 22 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), decoded);
					logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(encryptedData));
					// The ciphertext replaces the plain data, so the MAC below is computed over
					// the encrypted bytes.
					commandAPDU.setCommandData(encryptedData);
					int step = pendingState + 19;
					stateValue = step % 128;
					int parity = step % 2;
				}
				else {
						decoded = new Object[1];
						decodeInts(new int[0], View.MeasureSpec.makeMeasureSpec(0, 0) + 25, decoded);
						String message = ((String) decoded[0]).intern();
						throw new NxpNfcLibException(message);
				}
			}
			break;

		case MAC:
			break;
			
		default:
			mSecureSessionData.incrementCommandCounter(); 
		return commandAPDU;
		}

		decoded = new Object[1];
		decodeInts(new int[0], TextUtils.indexOf("", '0', 0, 0) + 18, decoded);
		logDebug(((String) decoded[0]).intern());
		// The MAC input order is: instruction byte, 2-byte counter, transaction identifier,
		// command header, then data. Changing the order breaks agreement with the card.
		byte[][] macInput = new byte[5][];
		macInput[0] = new byte[] { commandAPDU.getIns() };
		macInput[1] = CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2);
		IUtility utility = CustomModules.getUtility();
		macInput[2] = mSecureSessionData.getTransactionIdentifier();
		macInput[3] = commandAPDU.getCommandHeader();
		macInput[4] = commandAPDU.getCommandData();
		dataToCalculateMAC = utility.append(macInput);
		decoded = new Object[1];
		decodeChars(new int[0], true, "", decoded);
		logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(dataToCalculateMAC));
		mac = calculateTruncatedMAC(dataToCalculateMAC);
		decoded = new Object[1];
		decodeChars(new int[0], false, "", decoded);
		logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(mac));
		IUtility appendUtility = CustomModules.getUtility();
		byte[][] dataWithMAC = new byte[2][];
		dataWithMAC[0] = commandAPDU.getCommandData();
		dataWithMAC[1] = mac;
		// The 8 MAC bytes go after the data. For example, 16 bytes of ciphertext become a 24-byte
		// data field.
		commandAPDU.setCommandData(appendUtility.append(dataWithMAC));
		// The counter is incremented only after both the IV and the MAC have used its old value;
		// the response check then reads the incremented value.
		mSecureSessionData.incrementCommandCounter();
		return commandAPDU;
	}

	// Decodes a string from pairs of packed ints using the key words
	private static void decodeInts(final int[] encoded, final int length, final Object[] out) {
		int unused = 2 % 2;
		SubstitutionRound round = new SubstitutionRound();
		char[] buf = new char[4];
		char[] out2 = new char[encoded.length * 2];
		int[] keys = keyWords;
		if (keys != null) {
			int step = commandStateB + 105;
			commandStateA = step % 128;
			int sz;
			int[] in;
			int n;
			if (step % 2 != 0) {
				sz = keys.length;
				in = new int[sz];
				n = 1;
			} else {
				sz = keys.length;
				in = new int[sz];
				n = 0;
			}
			while (n < sz) {
				int loopStep = commandStateB + 95;
				commandStateA = loopStep % 128;
				if (loopStep % 2 != 0) {
					in[n] = NTag203x.CardDetails.transformKeyWord(keys[n]);
					n--;
					continue;
				}
				in[n] = NTag203x.CardDetails.transformKeyWord(keys[n]);
				n++;
			}
			keys = in;
		}
		int keyCount = keys.length;
		int[] buf2 = new int[keyCount];
		int[] source = keyWords;
		if (source != null) {
			int sz = source.length;
			int[] in = new int[sz];
			int step = commandStateA + 117;
			commandStateB = step % 128;
			int parity = step % 2;
			for (int n = 0; n < sz; n++) {
				in[n] = NTag203x.CardDetails.transformKeyWord(source[n]);
			}
			source = in;
		}
		// The schedule buffer gets a second transformed copy of keyWords, sized by the first
		// copy's length.
		System.arraycopy(source, 0, buf2, 0, keyCount);
		round.index = 0;
		while (round.index < encoded.length) {
			int step = commandStateB + 33;
			commandStateA = step % 128;
			int parity = step % 2;
			buf[0] = (char) (encoded[round.index] >> 16);
			buf[1] = (char) encoded[round.index];
			buf[2] = (char) (encoded[round.index + 1] >> 16);
			buf[3] = (char) encoded[round.index + 1];
			round.left = (buf[0] << 16) + buf[1];
			round.right = (buf[2] << 16) + buf[3];
			// The buffer is permuted before and after each block and persists across blocks, so
			// the schedule a block sees depends on the blocks decoded before it.
			SubstitutionRound.permuteKeys(buf2);
			int innerStep = commandStateB + 55;
			commandStateA = innerStep % 128;
			int innerParity = innerStep % 2;
			for (int sz = 0; sz < 16; sz++) {
				round.left ^= buf2[sz];
				int mixed = SigmaIAuthResponse.mixRound(round, SubstitutionRound.roundFunction(round.left), round, round);
				round.left = round.right;
				round.right = mixed;
			}
			// This swap undoes the exchange made by the last round before the two output whitening
			// words, 16 and 17, are applied.
			int swap = round.left;
			round.left = round.right;
			round.right = swap;
			round.right ^= buf2[16];
			round.left ^= buf2[17];
			int finalLeft = round.left;
			int finalRight = round.right;
			buf[0] = (char) (round.left >>> 16);
			buf[1] = (char) round.left;
			buf[2] = (char) (round.right >>> 16);
			buf[3] = (char) round.right;
			SubstitutionRound.permuteKeys(buf2);
			out2[round.index * 2] = buf[0];
			out2[round.index * 2 + 1] = buf[1];
			out2[round.index * 2 + 2] = buf[2];
			out2[round.index * 2 + 3] = buf[3];
			// advanceBlock moves round.index to the next pair; the output offset index * 2 follows
			// from it.
			EV3PICCKeySettings.advanceBlock(round, round);
			int endStep = commandStateA + 7;
			commandStateB = endStep % 128;
			int endParity = endStep % 2;
		}
		// Only the first length chars are kept; length may not exceed the decoded char count, or
		// the String constructor throws IndexOutOfBoundsException.
		out[0] = new String(out2, 0, length);
	}

	@Override
	public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU commandAPDU, ResponseAPDU responseAPDU) {
		int unused = 2 % 2;
		Object[] decoded = new Object[1];
		decodeChars(new int[0], true, "", decoded);
		logDebug(((String) decoded[0]).intern());
		decoded = new Object[1];
		decodeChars(new int[0], true, "", decoded);
		logDebug(((String) decoded[0]).intern() + mSecureSessionData);
		
		if (commandAPDU == null || responseAPDU == null) {
			decoded = new Object[1];
			decodeChars(new int[0], false, "", decoded);
			logDebug(((String) decoded[0]).intern());
			int step = pendingState + 65;
			stateValue = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			return null;
		}
		
		final byte[] MACReceived;
		// The status word is checked first, so an error status raises from
		// Error.checkForISO7816Error before any MAC work is done.
		verifyResponse(responseAPDU.getResponseCode());
		decoded = new Object[1];
		decodeChars(new int[0], false, "", decoded);
		logDebug(((String) decoded[0]).intern() + commandAPDU.getResponseCommunicationMode());
		
		// Encrypted and MAC responses share MAC verification; any other mode returns the response
		// object as received.
		switch (commandAPDU.getResponseCommunicationMode()) {
		case Encrypted:
		case MAC:
			// A field shorter than 8 bytes cannot hold the MAC, so it fails with SecurityException
			// rather than an array index error.
			if (responseAPDU.getResponseData() == null || responseAPDU.getResponseData().length < 8) {
				decoded = new Object[1];
				decodeInts(new int[0], 45 - (byte) KeyEvent.getModifierMetaStateMask(), decoded);
				throw new SecurityException(((String) decoded[0]).intern());
			}
			
			// The MAC is always the last 8 bytes. For example, a 24-byte field gives MAC bytes 16
			// to 23 and data bytes 0 to 15.
			MACReceived = Arrays.copyOfRange(responseAPDU.getResponseData(), responseAPDU.getResponseData().length - 8, responseAPDU.getResponseData().length);
			
			long uptimeMillis = SystemClock.uptimeMillis();
			decoded = new Object[1];
			decodeInts(new int[0], 14 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), decoded);
			logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(MACReceived));
			
			// When the field is exactly 8 bytes there is no data part, and null is passed into the
			// MAC input.
			final byte[] responseData = responseAPDU.getResponseData().length > 8 ? Arrays.copyOfRange(responseAPDU.getResponseData(), 0, responseAPDU.getResponseData().length - 8) : null;
			final byte[][] macInput = new byte[4][];
			// The response MAC covers SW2, the already-incremented counter, the transaction
			// identifier and the data, in that order.
			macInput[0] = new byte[] { responseAPDU.getSW2() };
			macInput[1] = CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2);
			final IUtility utility = CustomModules.getUtility();
			macInput[2] = mSecureSessionData.getTransactionIdentifier();
			macInput[3] = responseData;
			final byte[] MACCalculated = calculateTruncatedMAC(utility.append(macInput));
			decoded = new Object[1];
			decodeChars(new int[0], true, "", decoded);
			logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(MACCalculated));
			
			// All 8 bytes must match; any difference raises SecurityException and no data is
			// returned.
			if (Arrays.equals(MACCalculated, MACReceived)) {
				// A MAC-only response keeps SW1 and SW2 but carries null data.
				if (responseAPDU.getResponseData().length == 8) {
					return new ResponseAPDU(null, responseAPDU.getSW1(), responseAPDU.getSW2());
				}
				else {
					final byte[] encryptedData = Arrays.copyOfRange(responseAPDU.getResponseData(),
							0,
									responseAPDU.getResponseData().length - 8);
					// Only Encrypted mode decrypts, using the response IV. MAC mode returns the
					// data as sent, with the MAC stripped.
					if (commandAPDU.getResponseCommunicationMode() == MFPCard.CommunicationMode.Encrypted) {
						byte[] decryptedData = aesCBCModeCryptoGram.decrypt(mSecureSessionData.getSessionENCKeyData(), calculateResponseIV(), encryptedData);
						ResponseAPDU aresponseAPDU = new ResponseAPDU(decryptedData, responseAPDU.getSW1(), responseAPDU.getSW2());
						int step = stateValue + 103;
						pendingState = step % 128;
						if (step % 2 != 0) {
							throw null;
						}
						return aresponseAPDU;
					} else {
						return new ResponseAPDU(encryptedData, responseAPDU.getSW1(), responseAPDU.getSW2());
					}
				}
			} else {
				decoded = new Object[1];
				decodeChars(new int[0], true, "", decoded);
				throw new SecurityException(((String) decoded[0]).intern());
			}

		default:
			return responseAPDU;
		}
	}

	// Decodes a string from the char table, using the mask, rotation, reversal and shift given
	private static void decodeChars(final int[] encoded, final boolean reverse, final String mask, final Object[] out) {
		try {
				int unused = 2 % 2;
				int firstStep = commandStateA + 51;
				commandStateB = firstStep % 128;
				int firstParity = firstStep % 2;
				byte[] binary = mask != null ? mask.getBytes("") : null; 
				final KeyScheduleState state = new KeyScheduleState();
				int offset = encoded[0];
				int count = encoded[1];
				int selector = encoded[2];
				int rotation = encoded[3];
				char[] theChars = charTable;
				if (theChars != null) {					
					int sz;
					char[] dst;
					int step = commandStateB + 71;
					commandStateA = step % 128;
					if (step % 2 != 0) {
						sz = theChars.length;
						dst = new char[sz];
					}
					else {
						sz = theChars.length;
						dst = new char[sz];
					}
					for (int n = 0; n < sz; n++) {
						dst[n] = IMIFAREIdentity.CardDetails.transformChar(theChars[n]);
					}
					theChars = dst;
				}
				char[] result = new char[count];
				// The arraycopy throws if offset + count runs past the end of the table.
				System.arraycopy(theChars, offset, result, 0, count);
				if (binary != null) {
					final char[] xoredBytes = new char[count];
					state.index = 0;
					char previous = '\0';
					while (state.index < count) {
						int step = commandStateB + 3;
						commandStateA = step % 128;
						if (step % 2 != 0 ? binary[state.index] == 1 : binary[state.index] == 1) {
							// A mask byte of 1 selects chainMarkedChar, and any other byte selects
							// chainChar.
							xoredBytes[state.index] = PICCException.chainMarkedChar(result[state.index], previous);
						} else {
							xoredBytes[state.index] = MFPDESFireFile.chainChar(result[state.index], previous);
						}
						// Chaining uses the previous output char, not the previous input char, so
						// every char depends on all earlier ones.
						previous = xoredBytes[state.index]; 
						PICCException.advanceIndex(state, state);
					}
					int step = commandStateA + 17;
					commandStateB = step % 128;
					int parity = step % 2;
					result = xoredBytes;
				}
				if (rotation > 0) {
					int step = commandStateB + 23;
					commandStateA = step % 128;
					int parity = step % 2;
					final char[] rotatedBytes = new char[count];
					System.arraycopy(result, 0, rotatedBytes, 0, count);
					// For example, count 5 and rotation 2 give a split of 3: the old chars 2 to 4
					// move to the front and chars 0 and 1 to the end, so abcde becomes cdeab. The
					// rotation must not exceed count.
					int split = count - rotation;
					System.arraycopy(rotatedBytes, 0, result, split, rotation);
					System.arraycopy(rotatedBytes, rotation, result, 0, split);
				}
				if (reverse) {
					final char[] reversedBytes = new char[count];
					state.index = 0;
					while (state.index < count) {
						reversedBytes[state.index] = result[count - state.index - 1];
						state.index++;
					}
					result = reversedBytes;
				}
				if (selector > 0) {
					state.index = 0;
					while (state.index < count) {
						int step = commandStateB + 21;
						commandStateA = step % 128;
						int next;
						if (step % 2 != 0) {
							result[state.index] = (char) (result[state.index] >>> encoded[3]);
							next = state.index;
						} else {
							result[state.index] = (char) (result[state.index] - encoded[2]);
							next = state.index + 1;
						}
						state.index = next;
					}
				}
				out[0] = new String(result);
		} catch (Throwable undeclared) {
			// Checked exceptions, such as one from getBytes, leave unchecked through rethrow, so
			// the method needs no throws clause.
			throw rethrow(undeclared);
		}
	}
	private byte[] calculateTruncatedMAC(byte[] dataToCalculateMAC) {
		int unused = 2 % 2;
		int step = pendingState + 27;
		stateValue = step % 128;
		int parity = step % 2;
		// The CMAC is expected to be at least 16 bytes, so that indices 1 to 15 can be read.
		byte[] CMAC = aesECBModeCryptoGram.getCMAC(mSecureSessionData.getSessionMACKeyData(), dataToCalculateMAC);
		// Keeps every second byte of the CMAC
		int j = 1;
		int i = 0;
		while (j < 16) {
			int loopStep = stateValue + 91;
			pendingState = loopStep % 128;
			if (loopStep % 2 != 0) {
				CMAC[i] = CMAC[j];
				j += 74;
				i += 2;
				continue;
			}
			// Copying in place is sound: the source index j equals 2i + 1 here and is always ahead
			// of i, so no byte is overwritten before it is read. For example, CMAC bytes c0..c15
			// leave c1, c3, ..., c15 in the first 8 positions.
			CMAC[i] = CMAC[j];
			j += 2;
			i++;
		}
		return Arrays.copyOfRange(CMAC, 0, 8);
	}
	
	/**
	 * Command IVs use the A5 5A label, so they differ from response IVs for the same counter.
	 */
	private byte[] calculateCommandIV() {
		int unused = 2 % 2;
		int step = pendingState + 37;
		stateValue = step % 128;
		int parity = step % 2;
		return calculateIV(true);
	}
	
	/**
	 * Response IVs use the 5A A5 label.
	 */
	private byte[] calculateResponseIV() {
		int unused = 2 % 2;
		int step = pendingState + 23;
		stateValue = step % 128;
		int parity = step % 2;
		byte[] ret = calculateIV(false);
		int nextStep = stateValue + 75;
		pendingState = nextStep % 128;
		if (nextStep % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return ret;
	}
	
	@SuppressWarnings("unused")
	private byte[] calculateIV(boolean isCommand) {
		int unused = 2 % 2;
		int previousState = stateValue;
		int step = previousState + 37;
		pendingState = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		byte[] ivData;
		if (isCommand) {
			ivData = new byte[] {(byte) 0xA5, (byte) 0x5A };
		}
		else {
			ivData = new byte[] {(byte) 0x5A, (byte) 0xA5 };
			previousState += 17;
			pendingState = previousState % 128;
			if (previousState % 2 != 0) {
				int ignored = 5 % 4;
			}
		}
		
		byte[][] ivParts = new byte[4][];
		ivParts[0] = ivData;
		byte[] counterBytes = CustomModules.getUtility().intToBytes(mSecureSessionData.getCommandCounter(), 2);
		IUtility utility = CustomModules.getUtility();
		ivParts[1] = mSecureSessionData.getTransactionIdentifier();
		ivParts[2] = counterBytes;
		ivParts[3] = new byte[] {0, 0, 0, 0, 0, 0, 0, 0};
		ivData = utility.append(ivParts);
		// The zero array is sized to the ECB block size and passed as the IV argument to the ECB
		// encrypt call.
		byte[] zeroes = new byte[aesECBModeCryptoGram.getBlockSize()];
		Arrays.fill(zeroes, (byte) 0x00);
		byte[] calculatedIV = aesECBModeCryptoGram.encrypt(mSecureSessionData.getSessionENCKeyData(), zeroes, ivData);
		if (isCommand) {
			Object[] decoded = new Object[1];
			decodeInts(new int[0], 15 - ImageFormat.getBitsPerPixel(0), decoded);
			logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(calculatedIV));
		} else {
			Object[] decoded = new Object[1];
			decodeInts(new int[0], 17 - (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
			logDebug(((String) decoded[0]).intern() + CustomModules.getUtility().byteToHexString(calculatedIV));
			int endStep = stateValue + 95;
			pendingState = endStep % 128;
			int endParity = endStep % 2;
		}
		return calculatedIV;
	}
	
	/**
	 * Status word checking is delegated to Error.checkForISO7816Error, which raises for error
	 * codes.
	 */
	private static void verifyResponse(byte[] sw) {
		int unused = 2 % 2;
		int step = pendingState + 53;
		stateValue = step % 128;
		if (step % 2 == 0) {
			Error.checkForISO7816Error(sw);
			int y = 89 / 0;
		} else {
			Error.checkForISO7816Error(sw);
		}
		int nextStep = stateValue + 81;
		pendingState = nextStep % 128;
		if (nextStep % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	private void logDebug(String stringToLog) { 
		int unused = 2 % 2;
		int step = pendingState + 83;
		stateValue = step % 128;
		if (step % 2 == 0) {
			int j = 84 / 0;
		}
	}

	/**
	 * Replaces both lookup tables; it is called from the first static block so they exist before
	 * TAG is built.
	 */
	static void initTables() {
		char[] charObjArr = new char[]{};

		charTable = charObjArr;

		int[] intObjArr = new int[]{};

		keyWords = intObjArr;
	}

	/**
	 * The unchecked cast to T, inferred as RuntimeException at the call site, lets any Throwable
	 * pass through without a throws clause. The return type only allows callers to write throw
	 * rethrow(x); the method never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
