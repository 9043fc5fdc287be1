/*
 * Implements a 28-block, 4-byte-per-block card variant that issues multiple-block read,
 * multiple-block security status, inventory read and fast inventory read commands. Each public
 * method logs its arguments at debug level, checks the flags through ApduGuard, builds a payload
 * and passes it with a command code to the inherited sendCommand. The log tag and labels are
 * rebuilt at run time by two private decoders, digraphDecrypt and permuteAndDecode, from static
 * tables that initTables fills during class loading. Static counters are shared by all instances
 * and methods and are rewritten modulo 128 along many paths; some branches depend on their parity.
 */
package com.ralvelor.nfclib.icode;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.UnsupportedEncodingException;

/**
 * Constructed only from within this package, since the constructor is package-private; per-card
 * behaviour comes from the fields set there and the inherited command transport.
 */
public class ICodeSLI extends ICode implements IICodeSLI {
	/**
	 * Decoder step counters shared with stepSeedA; every update takes modulo 128, so they stay in
	 * 0..127.
	 */
	private static int stepSeedB;
	private static int stepSeedA = 1;
	/**
	 * Masked character grid read by digraphDecrypt; each call unmasks a private copy and leaves
	 * this array masked.
	 */
	private static char[] alphabet;
	/**
	 * Masked character table read by permuteAndDecode, unmasked per call in the same way as
	 * alphabet.
	 */
	private static char[] alphabetB;
	/**
	 * Same values the constructor assigns to blockCount and blockSize as literals, giving 28 × 4 =
	 * 112 bytes of block memory.
	 */
	private static final int BLOCK_COUNT = 28;
	private static final int BLOCK_SIZE = 4;
	private static int cycleSeed;
	private static int cycleA;
	private static int cycleB;
	/**
	 * Masked value that, once unmasked, digraphDecrypt uses as the grid width in row * width +
	 * column indexing.
	 */
	private static char separator;
	private static final String classNonce;
	private static int cycleC;

	static {
		cycleC = 1;
		cycleA = 1;
		classNonce = null;
		// Must run before any decoder call, because both decoders read alphabet, alphabetB and
		// separator; the static block runs once, when the class loads.
		initTables();
		TextUtils.lastIndexOf("", '0', 0, 0);
		ViewConfiguration.getTapTimeout();
		// cycleSeed is never assigned in this class, so it is 0 here and cycleC becomes 7.
		int step = cycleSeed + 7;
		cycleC = step % 128;
		int stepParity = step % 2;
	}

	/**
	 * Constructor of ICODESLI Class
	 * 
	 * @param customModules
	 * 		: The custom object of ICODESLI Class.
	 * 
	 */
	ICodeSLI(CustomModules customModules) {
		// The superclass constructor runs first, then the card type and the block geometry are
		// overwritten with this variant's values.
		super(customModules);
		cardType = CardType.ICodeSLI;
		blockSize = 4;
		blockCount = 28;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.icode.IICodeSLI#readMultipleBlocks(byte, byte, byte)
	 */
	@Override
	public byte[] readMultipleBlocks(byte flags, byte starting_block_number, byte number_of_blocks) throws UnsupportedEncodingException {
		int parity = 2 % 2;
		// Builds a debug line: a decoded tag, plus a message that interleaves decoded labels with
		// flags, start block and block count; each decoder call gets a key and a length computed
		// from platform calls and constants.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		byte tagKey = (byte) (TextUtils.getOffsetBefore("", 0) + 4);
		int tagLength = Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 8;
		Object[] tagOut = new Object[1];
		digraphDecrypt("", tagKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		byte firstLabelKey = (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 24);
		int firstLabelLength = TextUtils.indexOf("", '0') + 27;
		Object[] firstLabel = new Object[1];
		digraphDecrypt("", firstLabelKey, firstLabelLength, firstLabel);
		message.append(((String) firstLabel[0]).intern()).append(flags);
		byte secondLabelKey = (byte) (118 - (KeyEvent.getMaxKeyCode() >> 16));
		int secondLabelLength = 18 - View.getDefaultSize(0, 0);
		Object[] secondLabel = new Object[1];
		digraphDecrypt("", secondLabelKey, secondLabelLength, secondLabel);
		message.append(((String) secondLabel[0]).intern()).append(starting_block_number);
		Object[] thirdLabel = new Object[1];
		permuteAndDecode("", new int[]{}, true, thirdLabel);
		message.append(((String) thirdLabel[0]).intern()).append(number_of_blocks);
		logger.log(level, tag, message.toString());

		//Zero blocks requested: fixed response without talking to the card.
		if (number_of_blocks == 0) {
			int step = cycleA + 69;
			cycleB = step % 128;
			int stepParity = step % 2;
			return new byte[] {0x01, 0x02};
		}

		// The flags are checked before any payload is built or sent.
		ApduGuard.requireFlag(flags);
		// the command carries the number of blocks minus one
		byte[] response = sendCommand(CommandCodes.READ_MULTIPLE_BLOCKS, flags,
				new byte[]{starting_block_number, (byte) (number_of_blocks - 1)});
		// The response from sendCommand is returned unchanged; this counter update does not affect
		// it. Example: start 5 and count 3 send the payload {0x05, 0x02}.
		int step = cycleB + 61;
		cycleA = step % 128;
		int stepParity = step % 2;
		return response;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.icode.IICodeSLI#getMultipleBlockSecurityStatus(byte, int, int)
	 */
	@Override
	public byte[] getMultipleBlockSecurityStatus(byte flags, int starting_block_number, int number_of_blocks) throws UnsupportedEncodingException {
		// Unlike readMultipleBlocks, the block arguments are ints that are narrowed to bytes when
		// sent, so a start of 300 goes out as (byte) 44.
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		byte tagKey = (byte) (Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 4);
		int tagLength = 8 - (KeyEvent.getMaxKeyCode() >> 16);
		Object[] tagOut = new Object[1];
		digraphDecrypt("", tagKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		Object[] firstLabel = new Object[1];
		permuteAndDecode("", new int[]{}, false, firstLabel);
		message.append(((String) firstLabel[0]).intern()).append(flags);
		byte secondLabelKey = (byte) (118 - TextUtils.getOffsetBefore("", 0));
		int secondLabelLength = 18 - (android.os.Process.myPid() >> 22);
		Object[] secondLabel = new Object[1];
		digraphDecrypt("", secondLabelKey, secondLabelLength, secondLabel);
		message.append(((String) secondLabel[0]).intern()).append(starting_block_number);
		Object[] thirdLabel = new Object[1];
		permuteAndDecode("", new int[]{}, true, thirdLabel);
		message.append(((String) thirdLabel[0]).intern()).append(number_of_blocks);
		logger.log(level, tag, message.toString());

		// There is no zero-count branch here, so number_of_blocks 0 is sent as the byte 0xFF.
		ApduGuard.requireFlag(flags);
		// the command carries the number of blocks minus one
		byte[] response = sendCommand(CommandCodes.GET_MULTIPLE_BLOCK_SECURITY_STATUS, flags,
				new byte[]{(byte) starting_block_number, (byte) (number_of_blocks - 1)});
		int step = cycleB + 65;
		cycleA = step % 128;
		int stepParity = step % 2;
		return response;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.icode.IICodeSLI#inventoryRead(byte, byte, byte, byte[], byte, byte)
	 */
	@Override
	public byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask,
			byte starting_block_number, byte number_of_blocks) throws UnsupportedEncodingException {
		int parity = 2 % 2;
		// Logs flags, mask bytes, start block and block count, but not the AFI or the mask length.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		byte tagKey = (byte) (TextUtils.indexOf("", "", 0, 0) + 4);
		int tagLength = Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 7;
		Object[] tagOut = new Object[1];
		digraphDecrypt("", tagKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		Object[] firstLabel = new Object[1];
		permuteAndDecode("", new int[]{}, false, firstLabel);
		message.append(((String) firstLabel[0]).intern()).append(flags);
		byte secondLabelKey = (byte) (107 - (ViewConfiguration.getScrollBarSize() >> 8));
		int secondLabelLength = (android.os.Process.myPid() >> 22) + 6;
		Object[] secondLabel = new Object[1];
		digraphDecrypt("", secondLabelKey, secondLabelLength, secondLabel);
		message.append(((String) secondLabel[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(mask));
		Object[] thirdLabel = new Object[1];
		permuteAndDecode("", new int[]{}, false, thirdLabel);
		message.append(((String) thirdLabel[0]).intern()).append(starting_block_number);
		byte fourthLabelKey = (byte) (View.getDefaultSize(0, 0) + 36);
		int fourthLabelLength = 18 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object[] fourthLabel = new Object[1];
		digraphDecrypt("", fourthLabelKey, fourthLabelLength, fourthLabel);
		logger.log(level, tag, message.append(((String) fourthLabel[0]).intern()).append(number_of_blocks).toString());

		// Uses requireFlagB rather than requireFlag, the check shared with fastInventoryRead.
		ApduGuard.requireFlagB(flags);

		// the AFI byte is sent only when its flag is set
		boolean afiFlag;
		// Bit 0x10 of flags decides whether the AFI byte leads the payload; both branches only
		// update counters apart from setting afiFlag.
		if ((flags & 0x10) != 0) {
			int step = cycleB + 71;
			cycleA = step % 128;
			int stepParity = step % 2;
			afiFlag = true;
		} else {
			int step = cycleB + 31;
			cycleA = step % 128;
			int stepParity = step % 2;
			afiFlag = false;
		}
		// One slot is for the mask length and one more is for the AFI when present. A null mask
		// throws NullPointerException at mask.length. Example: a 2-byte mask with the AFI gives 4
		// bytes, afi, maskLength, m0, m1.
		byte[] command = new byte[afiFlag ? (2 + mask.length)
				: (1 + mask.length)];
		// k is the next free index in command: 1 after the AFI, otherwise 0.
		int k;
		if (afiFlag) {
			command[0] = afi;
			int step = cycleA + 31;
			cycleB = step % 128;
			int stepParity = step % 2;
			k = 1;
		} else {
			k = 0;
		}

		// add the mask length and mask value to the command
		if (maskLength > 0) {
			int step = cycleA + 87;
			cycleB = step % 128;
			if (step % 2 != 0) {
				command[k] = maskLength;
				k += 72;
			} else {
				// The mask-length byte goes at k, and the mask bytes follow right after it.
				command[k] = maskLength;
				k++;
			}
			// The whole mask array is copied regardless of maskLength, so the caller must make the
			// two agree.
			System.arraycopy(mask, 0, command, k,
					mask.length);
		}

		// the command carries the number of blocks minus one
		byte[] response = sendCommand((byte) -96, flags,
				CustomModules.getUtility().append(new byte[][]{command, CustomModules.getUtility().append(starting_block_number, (byte) (number_of_blocks - 1))}));
		// The command code (byte) -96 is 0xA0; the payload is command followed by the start block
		// and the count minus one.
		int step = cycleA + 87;
		cycleB = step % 128;
		int stepParity = step % 2;
		return response;
	}

	/**
	 * Builds the same payload layout as inventoryRead but sends it with the code (byte) -95, which
	 * is 0xA1, and returns the response directly.
	 */
	@Override
	public byte[] fastInventoryRead(byte flags, byte afi, byte maskLength, byte[] mask,
			byte starting_block_number, byte number_of_blocks) throws UnsupportedEncodingException {
		int parity = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float complexToFloat = TypedValue.complexToFloat(0);
		byte tagKey = (byte) (4 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
		int tagLength = Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 7;
		Object[] tagOut = new Object[1];
		digraphDecrypt("", tagKey, tagLength, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		byte firstLabelKey = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 72);
		int firstLabelLength = Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 36;
		Object[] firstLabel = new Object[1];
		digraphDecrypt("", firstLabelKey, firstLabelLength, firstLabel);
		message.append(((String) firstLabel[0]).intern()).append(flags);
		byte secondLabelKey = (byte) (97 - TextUtils.getCapsMode("", 0, 0));
		int secondLabelLength = 7 - (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] secondLabel = new Object[1];
		digraphDecrypt("", secondLabelKey, secondLabelLength, secondLabel);
		message.append(((String) secondLabel[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(mask));
		byte thirdLabelKey = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 79);
		int thirdLabelLength = 13 - ExpandableListView.getPackedPositionChild(0L);
		Object[] thirdLabel = new Object[1];
		digraphDecrypt("", thirdLabelKey, thirdLabelLength, thirdLabel);
		message.append(((String) thirdLabel[0]).intern()).append(maskLength);
		Object[] fourthLabel = new Object[1];
		permuteAndDecode("", new int[]{}, false, fourthLabel);
		message.append(((String) fourthLabel[0]).intern()).append(afi);
		Object[] fifthLabel = new Object[1];
		permuteAndDecode("", new int[]{}, true, fifthLabel);
		message.append(((String) fifthLabel[0]).intern()).append(starting_block_number);
		Object[] sixthLabel = new Object[1];
		permuteAndDecode("", new int[]{}, true, sixthLabel);
		logger.log(level, tag, message.append(((String) sixthLabel[0]).intern()).append(number_of_blocks).toString());

		// Same flag check as inventoryRead, run before the payload is built.
		ApduGuard.requireFlagB(flags);

		// the AFI byte is sent only when its flag is set
		boolean afiFlag;
		// Bit 0x10 of flags again controls whether the AFI is included; the AFI branch updates
		// cycleB twice, and only the second value is kept.
		if ((flags & 0x10) != 0) {
			int seed = cycleA;
			int step = seed + 43;
			cycleB = step % 128;
			int stepParity = step % 2;
			int nextStep = seed + 107;
			cycleB = nextStep % 128;
			int nextParity = nextStep % 2;
			afiFlag = true;
		} else {
			int step = cycleA + 17;
			cycleB = step % 128;
			int stepParity = step % 2;
			afiFlag = false;
		}
		int length = mask.length;
		int commandLength;
		// The payload length follows the same rule as inventoryRead: mask length plus 1, plus 1
		// more with the AFI.
		if (afiFlag) {
			commandLength = length + 2;
			int step = cycleB + 17;
			cycleA = step % 128;
			int stepParity = step % 2;
		} else {
			commandLength = length + 1;
		}
		byte[] command = new byte[commandLength];
		int k;
		// In the usual case the AFI goes at index 0 and the mask-length byte goes at index 1.
		if (afiFlag) {
			int step = cycleB + 101;
			cycleA = step % 128;
			if (step % 2 == 0) {
				command[0] = afi;
				k = 127;
			} else {
				command[0] = afi;
				k = 1;
			}
		} else {
			k = 0;
		}

		// add the mask length and mask value to the command
		if (maskLength > 0) {
			int step = cycleB + 101;
			cycleA = step % 128;
			int stepParity = step % 2;
			command[k] = maskLength;
			System.arraycopy(mask, 0, command, k + 1,
					mask.length);
		}

		// the command carries the number of blocks minus one
		return sendCommand((byte) -95, flags,
				CustomModules.getUtility().append(new byte[][]{command, CustomModules.getUtility().append(starting_block_number, (byte) (number_of_blocks - 1))}));
	}

	// Decodes an obfuscated string in pairs of characters using the digraph table and stores it in outResult[0].
	private static void digraphDecrypt(String data, byte key, int length, Object[] outResult) {
		int parity = 2 % 2;
		// A null data gives a null plainData, so any positive length then fails with
		// NullPointerException when characters are read.
		char[] plainData = data != null ? data.toCharArray() : null;
		CipherParams params = new CipherParams();
		// Unmasks the shared table into a local copy on every call, so the static array itself is
		// never changed.
		char[] source = ICodeSLI.alphabet;
		char[] alphabet;
		if (source != null) {
			int size = source.length;
			alphabet = new char[size];
			int i = 0;
			while (i < size) {
				alphabet[i] = NfcServiceUnavailableException.unmaskTableChar(source[i]);
				i++;
				int tick = stepSeedB + 65;
				stepSeedA = tick % 128;
				int tickParity = tick % 2;
			}
		} else {
			alphabet = source;
		}
		// The unmasked separator is the grid width; row * width + column maps a grid cell to an
		// alphabet index.
		char separator = NfcServiceUnavailableException.unmaskTableChar(ICodeSLI.separator);
		char[] decryptedData = new char[length];
		int pairLength;
		// With an odd length, the last character is handled alone and the pair loop covers only
		// length - 1 characters.
		if (length % 2 != 0) {
			int tick = stepSeedB + 109;
			stepSeedA = tick % 128;
			if (tick % 2 == 0) {
				pairLength = length + 16;
				decryptedData[pairLength] = (char) (plainData[pairLength] * key);
			} else {
				// The unpaired last character is recovered by subtracting the key.
				pairLength = length - 1;
				decryptedData[pairLength] = (char) (plainData[pairLength] - key);
			}
		} else {
			pairLength = length;
		}
		if (pairLength > 1) {
			params.index = 0;
			// Walks the input two characters at a time, writing each decoded pair back at the same
			// positions.
			while (params.index < pairLength) {
				params.charA = plainData[params.index];
				params.charB = plainData[params.index + 1];
				// A pair of equal characters is not looked up in the grid; in the subtracting
				// branch each character has the key taken off.
				if (params.charA == params.charB) {
					int tick = stepSeedA + 7;
					stepSeedB = tick % 128;
					if (tick % 2 != 0) {
						decryptedData[params.index] = (char) (params.charA % key);
						decryptedData[params.index >>> 1] = (char) (params.charB / key);
					} else {
						decryptedData[params.index] = (char) (params.charA - key);
						decryptedData[params.index + 1] = (char) (params.charB - key);
					}
				} else if (MFPDESFireFile.TransactionMACFileSettings.locatePair(params, params, separator, params, params,
						separator, params, params, separator, params, params, separator, params) == params.colB) {
					int first = MFPDESFireFile.pairIndex(params, params, separator, separator, params, params, separator,
							separator, params, separator, params);
					int second = params.rowB * separator + params.colB;
					decryptedData[params.index] = alphabet[first];
					decryptedData[params.index + 1] = alphabet[second];
				} else if (params.rowA == params.rowB) {
					params.colA = (params.colA + separator - 1) % separator;
					params.colB = (params.colB + separator - 1) % separator;
					int first = params.rowA * separator + params.colA;
					int second = params.rowB * separator + params.colB;
					decryptedData[params.index] = alphabet[first];
					decryptedData[params.index + 1] = alphabet[second];
					int tick = stepSeedA + 119;
					stepSeedB = tick % 128;
					int tickParity = tick % 2;
				} else {
					int first = params.rowA * separator + params.colB;
					int second = params.rowB * separator + params.colA;
					decryptedData[params.index] = alphabet[first];
					decryptedData[params.index + 1] = alphabet[second];
				}
				params.index += 2;
			}
		}
		int i = 0;
		// Final pass over every position; in the step-by-one branch each character is XORed with
		// 0x359a before the string is built.
		while (i < length) {
			int tick = stepSeedA + 13;
			stepSeedB = tick % 128;
			if (tick % 2 != 0) {
				decryptedData[i] ^= 0x136e;
				i += 42;
				continue;
			}
			decryptedData[i] ^= 0x359a;
			i++;
		}

		outResult[0] = new String(decryptedData);
	}

	// Decodes an obfuscated string from the second table: chaining, rotation, reversal and offset; result goes to plainText[0].
	private static void permuteAndDecode(String data, int[] params_number, boolean permute, Object[] plainText) throws UnsupportedEncodingException {
		int parity = 2 % 2;
		int entryStep = stepSeedA + 77;
		stepSeedB = entryStep % 128;
		int entryParity = entryStep % 2;
		byte[] array = data != null ? data.getBytes("") : null;
		KeyScheduleState state = new KeyScheduleState();
		// params_number must hold at least four entries, in the order offset, count, delta,
		// rotation; fewer entries throw ArrayIndexOutOfBoundsException.
		int offset = params_number[0];
		int count = params_number[1];
		int delta = params_number[2];
		int rotation = params_number[3];
		char[] alphabet = ICodeSLI.alphabetB;
		if (alphabet != null) {
			int size = alphabet.length;
			char[] unmasked = new char[size];
			for (int i = 0; i < size; i++) {
				int tick = stepSeedA + 119;
				stepSeedB = tick % 128;
				int tickParity = tick % 2;
				unmasked[i] = IMIFAREIdentity.CardDetails.unmaskChar(alphabet[i]);
			}
			alphabet = unmasked;
		}

		char[] plainChars = new char[count];
		// Takes count characters starting at offset from the unmasked table; offset + count must
		// stay within the table.
		System.arraycopy(alphabet, offset, plainChars, 0, count);
		// chain each character with the previous decoded one
		if (array != null) {
			char[] chained = new char[count];
			state.position = 0;
			char v = '\0';
			while (state.position < count) {
				if (array[state.position] == 1) {
					chained[state.position] = PICCException.mixChained(plainChars[state.position], v);
				} else {
					chained[state.position] = MFPDESFireFile.unmixChained(plainChars[state.position], v);
				}
				v = chained[state.position];
				PICCException.advancePosition(state, state);
				int tick = stepSeedB + 25;
				stepSeedA = tick % 128;
				int tickParity = tick % 2;
			}
			plainChars = chained;
		}
		// Rotate characters
		if (rotation > 0) {
			int tick = stepSeedA + 109;
			stepSeedB = tick % 128;
			if (tick % 2 != 0) {
				char[] temp = new char[count];
				System.arraycopy(plainChars, 1, temp, 1, count);
				System.arraycopy(temp, 1, plainChars, count << rotation, rotation);
				System.arraycopy(temp, rotation, plainChars, 0, count >> rotation);
			} else {
				// Left-rotates by rotation, so with count 5 and rotation 2, "abcde" becomes
				// "cdeab": "ab" is moved to index 3 and "cde" to index 0.
				char[] temp = new char[count];
				System.arraycopy(plainChars, 0, temp, 0, count);
				int split = count - rotation;
				System.arraycopy(temp, 0, plainChars, split, rotation); // Move first shift elements to the end
				System.arraycopy(temp, rotation, plainChars, 0, split); // Move the rest to the front
			}
		}
		// Reverse the characters
		if (permute) {
			int tick = stepSeedA + 3;
			stepSeedB = tick % 128;
			int tickParity = tick % 2;
			char[] reverseChars = new char[count];
			for (state.position = 0; state.position < count; state.position++) {
				reverseChars[state.position] = plainChars[count - state.position - 1];
			}
			plainChars = reverseChars;
		}
		// Subtract the offset from every character
		if (delta > 0) {
			for (state.position = 0; state.position < count; state.position++) {
				int tick = stepSeedA + 21;
				stepSeedB = tick % 128;
				int tickParity = tick % 2;
				plainChars[state.position] = (char) (plainChars[state.position] - params_number[2]);
			}
		}
		plainText[0] = new String(plainChars);
	}

	/**
	 * Assigns the masked tables and the separator that both decoders read; it is called from the
	 * static initializer, so the values are in place before any method can run.
	 */
	static void initTables() {
		alphabet = new char[] {
		};
		separator = '\uba8a';
		alphabetB = new char[] {
		};
	}
}
