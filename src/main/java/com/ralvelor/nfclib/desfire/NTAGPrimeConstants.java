/*
 * Holds the command codes, memory sizes and message and identifier strings used by the NTAG tag
 * classes. The string constants are built when the class loads: the static block first calls
 * initKeys to load the mask values and character table, then decodes each constant with one of two
 * private decoders and interns the result. decryptString runs a rolling key schedule, driven by
 * helper classes, over a cipher string. decodeString takes a slice of the shared table and applies
 * per-character decoding, a rotation, a reversal and an offset. Both decoders return their string
 * through slot 0 of an array that the caller supplies.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.ultralight.IUltralight;

/**
 *
 * NTAG413 DNA Common Class.
 *
 *
 *  @hide
 *
 */
public class NTAGPrimeConstants {

	/**
	 * Counters opIndex, opSeed, opCursor and opBase are updated as the decoders run; opIndex is
	 * always reduced modulo 128, so it stays within 0..127.
	 */
	private static int opIndex;
	private static int opSeed = 1;
	/**
	 * keyMask, keySalt and keyChar are set only by initKeys, and each one is folded into every
	 * character that decryptString produces.
	 */
	private static long keyMask;
	private static char keyChar;
	/**
	 * Command codes go into the INS byte of a wrapped APDU; NTAGXGetFileCounters uses
	 * CMD_GET_NFCCounter with CLA 0x90.
	 */
	public static final byte CMD_GET_FILE_SETTINGS = (byte)0xF5;
	public static final byte CMD_GET_NFCCounter = (byte)0xF6;
	public static final byte CMD_ISO_InternalAuthenticate = (byte) (0x88);
	public static final int NTAGXDNA_16K_MEMORY = 16896;
	public static final int NTAGXDNA_8K_MEMORY = 8704;
	public static final byte NXP_VENDOR_ID = 0x04;
	public static final int TOTAL_MEMORY = 160;
	public static final int TOTAL_USER_MEMORY = 416;
	private static int opCursor;
	/**
	 * Source table for decodeString, which reads it through a transformed copy and never changes
	 * the stored array.
	 */
	private static char[] encodedTable;
	private static int keySalt;
	/**
	 * These are final but have no initializer, so the static block must assign each one exactly
	 * once before class loading finishes.
	 */
	public static final String INVALID_DATA_LENGTH;
	public static final String INCORRECT_DATA_LENGTH;
	public static final String NULL_DATA_ERR;
	public static final String EVENT_STR_TOKEN;
	public static final String ACTION_READ_BINARY;
	public static final String ACTION_UPDATE_BINARY;
	public static final String ACTION_NDEF_WRITE;
	public static final String ACTION_NDEF_READ;
	public static final String NTag413DNA;
	public static final String CATEGORY_TAG_OPERATION;
	public static final String KEY_CANNOT_BE_NULL;
	public static final String CARD_KEY_NUMBER_ERR_MSG;
	public static final String FILE_NUMBER_ERR_MSG;
	public static final String DELIVERY_TYPE;
	public static final String NT4PLBJU32;
	public static final String NT4H2421G0;
	private static int opBase;

	static {
		opBase = 1;
		// Must run before any decoder call, because both decoders read the fields that initKeys
		// sets.
		initKeys();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		// The seed is the sign of the uptime minus one, so a positive uptime gives sign 1 and a
		// seed of 0.
		char invalidLengthSeed = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
		float complexToFloat = TypedValue.complexToFloat(0);
		int invalidLengthOp = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		// One-element array that receives the decoder's result in slot 0.
		Object[] invalidLengthOut = new Object[1];
		decryptString("", "", invalidLengthSeed, invalidLengthOp,
				"",
				invalidLengthOut);
		// Interning makes equal decoded strings share one instance.
		INVALID_DATA_LENGTH = ((String) invalidLengthOut[0]).intern();
		// A details array must hold at least four ints, read by decodeString as start, length,
		// offset and rotation.
		int[] incorrectLengthDetails = {};
		Object[] incorrectLengthOut = new Object[1];
		decodeString("", incorrectLengthDetails, true,
				incorrectLengthOut);
		INCORRECT_DATA_LENGTH = ((String) incorrectLengthOut[0]).intern();
		int[] nullDataDetails = {};
		Object[] nullDataOut = new Object[1];
		decodeString("",
				nullDataDetails, false, nullDataOut);
		NULL_DATA_ERR = ((String) nullDataOut[0]).intern();
		int[] eventTokenDetails = {};
		Object[] eventTokenOut = new Object[1];
		decodeString("", eventTokenDetails, true, eventTokenOut);
		EVENT_STR_TOKEN = ((String) eventTokenOut[0]).intern();
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char readBinarySeed = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		float length = PointF.length(0.0F, 0.0F);
		// PointF.length(0, 0) is 0, so the sign term is 0 and the op value is exactly -168003309.
		int readBinaryOp = -168003309 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		Object[] readBinaryOut = new Object[1];
		decryptString("", "", readBinarySeed, readBinaryOp,
				"", readBinaryOut);
		ACTION_READ_BINARY = ((String) readBinaryOut[0]).intern();
		char updateBinarySeed = (char) (KeyEvent.getDeadChar(0, 0) + 31261);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int updateBinaryOp = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 614186335;
		Object[] updateBinaryOut = new Object[1];
		decryptString("", "", updateBinarySeed, updateBinaryOp,
				"", updateBinaryOut);
		ACTION_UPDATE_BINARY = ((String) updateBinaryOut[0]).intern();
		int[] ndefWriteDetails = {};
		Object[] ndefWriteOut = new Object[1];
		decodeString("", ndefWriteDetails, true, ndefWriteOut);
		ACTION_NDEF_WRITE = ((String) ndefWriteOut[0]).intern();
		char ndefReadSeed = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		int ndefReadOp = -31287841 - View.combineMeasuredStates(0, 0);
		Object[] ndefReadOut = new Object[1];
		decryptString("", "", ndefReadSeed, ndefReadOp, "",
				ndefReadOut);
		ACTION_NDEF_READ = ((String) ndefReadOut[0]).intern();
		char tagNameSeed = (char) (AndroidCharacter.getMirror('0') - 48);
		int tagNameOp = 571661445 - (ViewConfiguration.getTapTimeout() >> 16);
		Object[] tagNameOut = new Object[1];
		decryptString("", "", tagNameSeed, tagNameOp,
				"", tagNameOut);
		NTag413DNA = ((String) tagNameOut[0]).intern();
		char categorySeed = (char) (TextUtils.lastIndexOf("", '0') + 15737);
		int categoryOp = 122485493 - Color.argb(0, 0, 0, 0);
		Object[] categoryOut = new Object[1];
		decryptString("", "", categorySeed, categoryOp,
				"", categoryOut);
		CATEGORY_TAG_OPERATION = ((String) categoryOut[0]).intern();
		int[] keyNullDetails = {};
		Object[] keyNullOut = new Object[1];
		decodeString("", keyNullDetails, false, keyNullOut);
		KEY_CANNOT_BE_NULL = ((String) keyNullOut[0]).intern();
		int[] keyNumberDetails = {};
		Object[] keyNumberOut = new Object[1];
		decodeString("",
				keyNumberDetails, true, keyNumberOut);
		CARD_KEY_NUMBER_ERR_MSG = ((String) keyNumberOut[0]).intern();
		char fileNumberSeed = (char) (Color.rgb(0, 0, 0) + 16818549);
		int fileNumberOp = -1 - TextUtils.indexOf("", '0');
		Object[] fileNumberOut = new Object[1];
		decryptString("", "", fileNumberSeed, fileNumberOp,
				"",
				fileNumberOut);
		FILE_NUMBER_ERR_MSG = ((String) fileNumberOut[0]).intern();
		char deliverySeed = (char) (TextUtils.getOffsetBefore("", 0) + 14933);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int deliveryOp = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1;
		Object[] deliveryOut = new Object[1];
		decryptString("", "", deliverySeed, deliveryOp,
				"", deliveryOut);
		DELIVERY_TYPE = ((String) deliveryOut[0]).intern();
		int[] plbDetails = {};
		Object[] plbOut = new Object[1];
		decodeString("", plbDetails, false, plbOut);
		NT4PLBJU32 = ((String) plbOut[0]).intern();
		char h2421Seed = (char) ExpandableListView.getPackedPositionType(0L);
		long uptimeMillis = SystemClock.uptimeMillis();
		int h2421Op = 1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		Object[] h2421Out = new Object[1];
		decryptString("", "", h2421Seed, h2421Op,
				"", h2421Out);
		NT4H2421G0 = ((String) h2421Out[0]).intern();
		// opCursor is never assigned before this point and keeps its default 0, so opBase becomes
		// 57.
		int next = opCursor + 57;
		opBase = next % 128;
		int parity = next % 2;
	}

	// Decodes an obfuscated string literal and stores it in out[0].
	private static void decryptString(String seedText, String keyText, char keySeedChar, int opVal, String cipherText, Object[] out) {
		// The key text needs at least one character and the seed text at least three, because
		// indexes 0 and 2 of the copies are modified below.
		int modCheck = 2 % 2;
		char[] cipherChars = (char[]) (cipherText != null ? cipherText.toCharArray() : cipherText);
		char[] keyChars = (char[]) (keyText != null ? keyText.toCharArray() : keyText);
		char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
		KeyScheduleState scheduleState = new KeyScheduleState();
		int keyLength = keyChars.length;
		char[] permutationResult = new char[keyLength];
		int seedLength = seedChars.length;
		char[] valueBufferResult = new char[seedLength];
		System.arraycopy(keyChars, 0, permutationResult, 0, keyLength);
		System.arraycopy(seedChars, 0, valueBufferResult, 0, seedLength);
		// Only the working copies are changed, so the input strings are not affected by the
		// seeding.
		permutationResult[0] ^= keySeedChar;
		valueBufferResult[2] += (char) opVal;
		int resultSize = cipherChars.length;
		char[] result = new char[resultSize];
		scheduleState.step = 0;
		// Produces one output character per cipher character, so the result has the same length as
		// cipherText.
		while (scheduleState.step < resultSize) {
			int sourceIndex = IUltralight.CardDetails.nextSourceIndex(scheduleState);
			int targetIndex = NativeKeyCipher.nextTargetIndex(scheduleState);
			// The state is mixed with the key character at step modulo 4 and the source value;
			// mixState sets scheduleState.current, which then replaces the key character at the
			// target index.
			EV1PICCKeySettings.mixState(scheduleState, permutationResult[scheduleState.step % 4] * 32718, valueBufferResult[sourceIndex]);
			valueBufferResult[targetIndex] = com.ralvelor.nfclib.exceptions.SecurityException.mixChar(permutationResult[targetIndex] * 32718, valueBufferResult[sourceIndex]);
			permutationResult[targetIndex] = scheduleState.current;
			int position = scheduleState.step;
			char cipherChar = cipherChars[scheduleState.step];
			// Each output character is the updated key character XOR the cipher character XOR
			// fixed terms from keyMask, keySalt and keyChar, then narrowed to char.
			result[position] = (char) (int) (permutationResult[targetIndex] ^ cipherChar ^ (keyMask ^ 0x5fa0b26b8da69aefL)
					^ (int) (keySalt ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (keyChar ^ 0x5fa0b26b8da69aefL));
			scheduleState.step++;
			int stepNext = opSeed + 37;
			opIndex = stepNext % 128;
			int stepParity = stepNext % 2;
		}
		String decoded = new String(result);
		int next = opSeed + 49;
		opIndex = next % 128;
		int parity = next % 2;
		out[0] = decoded;
	}

	/**
	 * Slices length characters starting at details[0] from the transformed table, optionally
	 * decodes them against paramKey, rotates them left by details[3], optionally reverses them,
	 * subtracts details[2] from each, and stores the string in callerContext[0].
	 */
	private static void decodeString(String paramKey, int[] details, boolean reverseOrder , Object[] callerContext) {
		try {
			int modCheck = 2 % 2;
			int next = opSeed + 113;
			opIndex = next % 128;
			int parity = next % 2;
			// getBytes takes a charset name, so an unknown name throws a checked exception, which
			// reaches the caller through rethrow.
			byte[] keyBuffer = (byte[]) (paramKey != null ? paramKey.getBytes("") : paramKey);
			CharKeyState keyState = new CharKeyState();
			int start = details[0];
			int length = details[1];
			int element = details[2];
			int shift = details[3];
			// Each table character passes through transformChar into a new array, so the static
			// table keeps its stored form.
			char[] wordList = NTAGPrimeConstants.encodedTable;
			if (wordList != null) {
				int tableLength = wordList.length;
				char[] decodedTable = new char[tableLength];
				for (int x = 0; x < tableLength; x++) {
					decodedTable[x] = IMIFAREIdentity.CardDetails.transformChar(wordList[x]);
				}
				int tableNext = opSeed + 119;
				opIndex = tableNext % 128;
				if (tableNext % 2 != 0) {
					int quotient = 5 / 5;
				}
				wordList = decodedTable;
			}
			char[] subText = new char[length];
			// start + length must not exceed the table length, or arraycopy throws.
			System.arraycopy(wordList, start, subText, 0, length);
			if (keyBuffer != null) {
				char[] nextStep = new char[length];
				keyState.step = 0;
				char previous = '\0';
				// Key bytes equal to 1 select the marked decoder and any other value the unmarked
				// one; each step also receives the previously decoded character, so every output
				// depends on the one before it.
				while (keyState.step < length) {
					int stepNext = opSeed + 121;
					opIndex = stepNext % 128;
					if (stepNext % 2 != 0 ? keyBuffer[keyState.step] == 1 : keyBuffer[keyState.step] == 1) {
						int markedNext = opSeed + 1;
						opIndex = markedNext % 128;
						int markedParity = markedNext % 2;
						nextStep[keyState.step] = PICCException.decodeMarkedChar(subText[keyState.step], previous);
					} else {
						nextStep[keyState.step] = MFPDESFireFile.decodeUnmarkedChar(subText[keyState.step], previous);
					}
					previous = nextStep[keyState.step];
					PICCException.advanceStep(keyState, keyState);
				}
				subText = nextStep;
			}
			// rotate the buffer left by the given shift
			if (shift > 0) {
				// For example, "abcde" with shift 2: the last three slots take "ab" and the first
				// three take "cde", giving "cdeab"; shift must not exceed length.
				char[] shiftStep = new char[length];
				System.arraycopy(subText, 0, shiftStep, 0, length);
				int remaining = length - shift;
				System.arraycopy(shiftStep, 0, subText, remaining, shift);
				System.arraycopy(shiftStep, shift, subText, 0, remaining);
			}
			// if reverse order is true then perform reverse operation on buffer array
			if (reverseOrder) {
				// For example, "cdeab" becomes "baedc".
				char[] reverseStep = new char[length];
				keyState.step = 0;
				int reverseNext = opSeed + 111;
				opIndex = reverseNext % 128;
				int reverseParity = reverseNext % 2;
				while (keyState.step < length) {
					reverseStep[keyState.step] = subText[length - keyState.step - 1];
					keyState.step = keyState.step + 1;
				}
				subText = reverseStep;
			}
			// Subtracts the same offset from every character, for example 'd' minus 3 gives 'a';
			// an offset of zero or less skips this step.
			if (element > 0) {
				keyState.step = 0;
				while (keyState.step < length) {
					subText[keyState.step] = (char) (subText[keyState.step] - details[2]);
					keyState.step = keyState.step + 1;
				}
			}
			callerContext[0] = new String(subText);
		} catch (Throwable e) {
			// Any failure, including a checked one, propagates unwrapped to the static
			// initializer.
			throw rethrow(e);
		}
	}

	/**
	 * Sets the key fields and replaces encodedTable with a new array, so it has to run before the
	 * first decoder call.
	 */
	static void initKeys() {
		NTAGPrimeConstants.keyMask = 0x5fa0b26b8da69aefL;
		NTAGPrimeConstants.keySalt = -1918461201;
		NTAGPrimeConstants.keyChar = '\uf10d';
		NTAGPrimeConstants.encodedTable = new char[] {

		};
	}

	/**
	 * The unchecked cast lets a checked Throwable be thrown without being declared; the
	 * RuntimeException return type exists only so that callers can write throw rethrow(e), because
	 * the method never returns normally.
	 */
	private static <B extends Throwable> RuntimeException rethrow(Throwable e) throws B {
		throw (B) e;
	}
}
