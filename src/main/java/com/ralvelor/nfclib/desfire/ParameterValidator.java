/*
 * Argument checks for DESFire, NTAG, MIFARE DUOX and MIFARE Classic mapping commands, each a
 * static method that returns normally when its rule holds and throws UsageException when it does
 * not. Most error paths compute an offset, a length and a char key, pass them to decodeMessage
 * (directly or through decryptString and decodeString), and intern the resulting text as the
 * exception message. The last methods in the class use literal messages and the helper
 * requireOffset instead. Several pairs of static int counters are read and rewritten on nearly
 * every call, each kept in 0..127 by % 128, and their parity selects between alternative branches
 * inside the checks. A few checks are built from others, for example
 * validateReadDataParamsWithFileSettings runs validateReadDataFileType and then
 * validateReadDataParams.
 */
package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.ultralight.core.IntState;
import java.util.Arrays;

// Static checks that throw a UsageException with a decoded message when a DESFire
// parameter or file setting is invalid.
/**
 * Static argument checks for card commands. Each failed check builds its message with
 * decodeMessage and throws UsageException, and a passing check returns with no result. The counter
 * fields are stepped on every call and kept in the range 0 to 127 by % 128.
 *
 * Static argument checks for DESFire and NTAG commands. Each method returns normally when its rule
 * holds and otherwise throws UsageException, whose message is read from the slot that
 * decryptString fills.
 *
 * Argument checks for DESFire-family and NTAG file commands. Each failed rule throws a
 * UsageException with its own message.
 */
class ParameterValidator {

	private static final int keySeed = 0;
	private static final byte[] emptyBytes = null;
	/**
	 * flowStateA and flowStateB are the counter pair that decodeMessage steps once per call and
	 * once per loop pass in each of its two loops; they start at 0 and 1 and are not touched by
	 * the validation methods.
	 */
	private static int flowStateA = 0;
	private static int flowStateB = 1;
	private static int initialPhase;
	private static int activePhase;
	/**
	 * charTable receives the 5641 chars that the static initializer unpacks, and charTableKey is
	 * stored next to it in the same block.
	 */
	private static char[] charTable;
	private static long charTableKey;

	static {
		// initConstants runs first, then the phase fields, the table and its key are set; any
		// Throwable from these steps goes to rethrow, which throws the original object unchanged,
		// so class initialization fails with that exception and not a wrapped checked type.
		try {
			initConstants();
			initialPhase = 0;
			activePhase = 1;
			// Character table is unpacked from its ISO-8859-1 byte form
			char[] chars = new char[5641];
			// ByteBuffer.asCharBuffer reads big-endian pairs, so every two ISO-8859-1 bytes form
			// one char, and get copies exactly 5641 chars, which needs at least 11282 bytes in the
			// buffer or it throws BufferUnderflowException.
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 5641);
			charTable = chars;
			charTableKey = -4563593494156522140L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * stateIndexA and stateIndexB are the counter pair used by the checks from
	 * validateCreateMISmartApplicationParameters through validateReadDataParams; each method reads
	 * one, adds a fixed step and stores the result modulo 128 in the other.
	 */
	private static int stateIndexA;
	private static int stateIndexB;
	/**
	 * encoded is the char array that decodeMessage indexes at offset + position, and seed is the
	 * long handed with every char to CryptoRequestAESAEADResponse.decodeChar; both are read only
	 * by decodeMessage.
	 */
	private static char[] encoded;
	private static long seed;

	/**
	 * Checks the ISO file inputs for creating an application described by miInfo. If miInfo
	 * reports no ISO file identifier the method throws, so it only returns when the identifier is
	 * present. Then pAppISOFileNumber must be non-null and exactly 2 bytes; pAppISOFileName may be
	 * null, and a non-null name is tested against a maximum length before the method returns. The
	 * order of the tests decides which message a caller sees: a 3-byte number with a bad name
	 * reports the number.
	 */
	static void validateCreateMISmartApplicationParameters(EV3ApplicationKeySettings miInfo, byte[] pAppISOFileNumber, byte[] pAppISOFileName) {
		int unused = 2 % 2;
		// stateIndexB is read, stepped by 125 and stored in stateIndexA modulo 128; for example 10
		// gives 135, stored as 7.
		int counter = stateIndexB + 125;
		stateIndexA = counter % 128;
		int parity = counter % 2;
		if (miInfo.isIsoFileIdentifierPresent()) {
			if (pAppISOFileNumber != null) {
				if (pAppISOFileNumber.length == 2) {
					if (pAppISOFileName != null) {
						int nameCounter = stateIndexA + 3;
						stateIndexB = nameCounter % 128;
						// A name that passes this length test falls through to the return path
						// below; a longer name reaches the error that follows.
						if (nameCounter % 2 != 0 ? pAppISOFileName.length > 28 : pAppISOFileName.length > 16) {
							// Every error path in this class follows the same shape: compute
							// start, count and key, let decodeMessage write count decoded chars
							// into result[0], intern that String and throw it as the
							// UsageException message; changing any of the three values changes the
							// message text.
							int start = 138 - (ViewConfiguration.getWindowTouchSlop() >> 8);
							int count = MotionEvent.axisFromString("") + 54;
							char key = (char)KeyEvent.normalizeMetaState(0);
							Object[] result = new Object[1];
							decodeMessage(start, count, key, result);
							String message = ((String)result[0]).intern();
							throw new UsageException(message);
						}
					}

					// Exit step for the accepted case: stateIndexB is moved by 119 into
					// stateIndexA modulo 128 before returning.
					int exitCounter = stateIndexB + 119;
					stateIndexA = exitCounter % 128;
					if (exitCounter % 2 == 0) {
						((Object)null).hashCode();
						throw null;
					}
					return;
				}

				// Reached when pAppISOFileNumber is non-null but not exactly 2 bytes long, for
				// example a 3-byte number.
				int start = 94 - TextUtils.getTrimmedLength("");
				int count = 44 - View.MeasureSpec.getMode(0);
				char key = (char)((android.os.Process.myPid() >> 22) + 25175);
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}

			// Reached when miInfo reports an ISO file identifier but pAppISOFileNumber is null.
			int start = 65 - ExpandableListView.getPackedPositionChild(0L);
			int count = 27 - android.os.Process.getGidForName("");
			char key = (char)(AndroidCharacter.getMirror('0') + 44727);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// Reached whenever isIsoFileIdentifierPresent() returns false, so that case always ends in
		// UsageException.
		long nanos = SystemClock.elapsedRealtimeNanos();
		int start = 1 - (nanos < 0L ? -1 : (nanos == 0L ? 0 : 1));
		int count = 66 - View.getDefaultSize(0, 0);
		float minVolume = AudioTrack.getMinVolume();
		char key = (char)(minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1));
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts UID only when its length passes the length test below and throws UsageException
	 * otherwise; a null UID is not tested for and fails at the length read with
	 * NullPointerException.
	 */
	static void validateUIDForNXPDAMKeyDerivation(byte[] UID) {
		int unused = 2 % 2;
		// The step from stateIndexA is kept in next so that the accepted path can add 43 to it and
		// write stateIndexA without reading the field again.
		int counter = stateIndexA + 63;
		int next = counter % 128;
		stateIndexB = next;
		if (counter % 2 != 0 ? UID.length == 59 : UID.length == 7) {
			next += 43;
			stateIndexA = next % 128;
			int parity = next % 2;
			return;
		}

		// Single error path for any UID length the test rejects.
		int start = 191 - (KeyEvent.getMaxKeyCode() >> 16);
		int count = ImageFormat.getBitsPerPixel(0) + 28;
		char key = (char)(ImageFormat.getBitsPerPixel(0) + 34109);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * appID must be non-null and exactly 3 bytes, and the all-zero ID {0, 0, 0} is refused; every
	 * other 3-byte ID returns. For example {1, 0, 0} returns at once because its first byte is
	 * non-zero, and {0, 0, 1} passes the first-byte test, fails the all-zero test on the last two
	 * bytes and also returns.
	 */
	static void validateAppIDForDeleteAppDESFireEV3(byte[] appID) {
		int unused = 2 % 2;
		int counter = stateIndexB + 113;
		int next = counter % 128;
		stateIndexA = next;
		if (counter % 2 == 0) {
			((Object)null).hashCode();
			throw null;
		}
		if (appID != null) {
			if (appID.length == 3) {
				if (appID[0] == 0) {
					next += 11;
					stateIndexB = next % 128;
					// Only the second and third bytes are tested here because the enclosing test
					// has already found the first byte to be zero.
					if (appID[1] == 0 && appID[2] == 0) {
						long uptime = SystemClock.uptimeMillis();
						int start = 298 - (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1));
						int count = 32 - (ViewConfiguration.getTouchSlop() >> 8);
						float pointLength = PointF.length(0.0F, 0.0F);
						char key = (char)((pointLength > 0.0F ? 1 : (pointLength == 0.0F ? 0 : -1)) + 64101);
						Object[] result = new Object[1];
						decodeMessage(start, count, key, result);
						String message = ((String)result[0]).intern();
						throw new UsageException(message);
					}
				}

				// Reached by every 3-byte appID that is not all zeros.
				return;
			}

			// appID is non-null but its length is not 3, for example a 2-byte or 4-byte array.
			int start = 259 - Color.green(0);
			int count = 38 - View.resolveSizeAndState(0, 0, 0);
			char key = (char)(ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// appID is null; this is tested before the length so no NullPointerException can arise.
		int start = 217 - TextUtils.indexOf("", '0');
		int count = 40 - MotionEvent.axisFromString("");
		char key = (char)View.MeasureSpec.getSize(0);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	// Decodes length characters of the shared table, starting at offset, with the given key.
	private static void decodeMessage(int offset, int length, char key, Object[] result) {
		int unused = 2 % 2;
		// Works in two passes over one IntState index. The first pass fills a long per position
		// from CryptoRequestAESAEADResponse.decodeChar, given the table char at offset + position
		// after UltralightAESCommand.charCode, the position, seed and key; the second pass narrows
		// each long to a char and the result is wrapped in a new String. The index only moves
		// through ECCPrivateKeysMetaData.incrementCounter, so each loop ends only when that call
		// raises index.value up to length.
		IntState index = new IntState();
		// One slot per output char; a length of zero gives an empty string, and a negative length
		// throws NegativeArraySizeException here before any table read.
		long[] decoded = new long[length];
		index.value = 0;
		int counter = flowStateA + 91;
		flowStateB = counter % 128;
		int parity = counter % 2;
		while (index.value < length) {
			int loopCounter = flowStateB + 25;
			flowStateA = loopCounter % 128;
			int loopParity = loopCounter % 2;
			int position = index.value;
			// offset + position must stay inside encoded, otherwise the array read throws
			// ArrayIndexOutOfBoundsException.
			decoded[position] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.charCode(encoded[offset + position]), position, seed, key);
			ECCPrivateKeysMetaData.incrementCounter(index, index);
		}

		char[] chars = new char[length];
		index.value = 0;
		while (index.value < length) {
			// The cast to int and then char keeps only the low 16 bits of each decoded long.
			chars[index.value] = (char)(int)decoded[index.value];
			ECCPrivateKeysMetaData.incrementCounter(index, index);
			int loopCounter = flowStateB + 89;
			flowStateA = loopCounter % 128;
			int loopParity = loopCounter % 2;
		}

		// Callers read result[0] and cast it to String, so the one-slot array is the only output
		// of this method.
		result[0] = new String(chars);
	}

	/**
	 * keyNumber must lie in 0..5 and aesKey must be non-null; pcdCapabilities is accepted as given
	 * and not examined. The range is tested first, so keyNumber 6 with a null key reports the
	 * range error, while keyNumber 3 with a null key reports the missing key.
	 */
	static void validateAuthenticateEV2FirstParams(int keyNumber, IKeyData aesKey, byte[] pcdCapabilities) {
		int unused = 2 % 2;
		int current = stateIndexB;
		int counter = current + 57;
		stateIndexA = counter % 128;
		int parity = counter % 2;
		// Both bounds are inclusive: 0 and 5 pass, -1 and 6 fall to the range error at the end of
		// the method.
		if (keyNumber >= 0 && keyNumber <= 5) {
			if (aesKey != null) {
				current += 65;
				stateIndexA = current % 128;
				int exitParity = current % 2;
				return;
			}

			// keyNumber is in range but aesKey is null.
			int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 368;
			long uptime = SystemClock.uptimeMillis();
			int count = (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)) + 26;
			float complexValue = TypedValue.complexToFloat(0);
			char key = (char)((complexValue > 0.0F ? 1 : (complexValue == 0.0F ? 0 : -1)) + 29526);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// keyNumber is below 0 or above 5.
		int start = 329 - Color.green(0);
		int count = 39 - KeyEvent.keyCodeFromString("");
		char key = (char)(ExpandableListView.getPackedPositionGroup(0L) + 64924);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Same rules as validateAuthenticateEV2FirstParams for the non-first authentication: keyNumber
	 * in 0..5 and a non-null aesKey. The lower bound is tested on its own before the upper bound,
	 * but both failures share the error at the end of the method.
	 */
	static void validateAuthenticateEV2NonFirst(int keyNumber, IKeyData aesKey) {
		int unused = 2 % 2;
		if (keyNumber >= 0) {
			int counter = stateIndexB + 111;
			int next = counter % 128;
			stateIndexA = next;
			int parity = counter % 2;
			if (keyNumber <= 5) {
				if (aesKey != null) {
					next += 57;
					stateIndexB = next % 128;
					int exitParity = next % 2;
					return;
				}

				// keyNumber is within 0..5 but aesKey is null.
				int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 368;
				int count = 27 - (android.os.Process.myPid() >> 22);
				char key = (char)(29526 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}
		}

		// keyNumber is negative or greater than 5.
		int start = 329 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		long elapsed = SystemClock.elapsedRealtime();
		int count = (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1)) + 38;
		char key = (char)(64924 - KeyEvent.getDeadChar(0, 0));
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * keyNumber must lie in 0..5 and randomChallenge must be non-null and hold at least one byte;
	 * initialValue is not examined. A null challenge and an empty challenge reach the same error,
	 * and an out-of-range key number is reported before either.
	 */
	static void validateAuthenticateLRPFirstParams(int keyNumber, byte[] randomChallenge, byte[] initialValue) {
		int unused = 2 % 2;
		if (keyNumber >= 0 && keyNumber <= 5) {
			if (randomChallenge != null) {
				int current = stateIndexA;
				int counter = current + 13;
				stateIndexB = counter % 128;
				int parity = counter % 2;
				// Any non-empty challenge passes; its length is not compared with a fixed size.
				if (randomChallenge.length != 0) {
					current += 3;
					stateIndexB = current % 128;
					int exitParity = current % 2;
					return;
				}
			}

			// Reached for a null or zero-length randomChallenge while keyNumber is in range.
			int start = 368 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int count = 26 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1));
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char key = (char)((fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1)) + 29526);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// keyNumber is below 0 or above 5.
		long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int start = 328 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1));
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int count = 39 - (degrees > 0.0D ? 1 : (degrees == 0.0D ? 0 : -1));
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char key = (char)((fraction > 0.0F ? 1 : (fraction == 0.0F ? 0 : -1)) + 64924);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * keyNumber must lie in 0..5 and encryptedData must be non-null and non-empty; the key number
	 * range is checked before the data.
	 */
	static void validateAuthenticateLRPNonFirstParams(int keyNumber, byte[] encryptedData) {
		int unused = 2 % 2;
		int counter = stateIndexA + 87;
		int next = counter % 128;
		stateIndexB = next;
		if (counter % 2 != 0) {
			throw null;
		}
		if (keyNumber >= 0) {
			next += 113;
			int current = next % 128;
			stateIndexA = current;
			int parity = next % 2;
			if (keyNumber <= 5) {
				if (encryptedData != null) {
					int dataCounter = current + 1;
					stateIndexB = dataCounter % 128;
					if (dataCounter % 2 != 0) {
						int dataLength = encryptedData.length;
						((Object)null).hashCode();
						throw null;
					}

					// Any non-empty encryptedData passes; its length is not compared with a block
					// size here.
					if (encryptedData.length != 0) {
						current += 121;
						stateIndexB = current % 128;
						int exitParity = current % 2;
						return;
					}
				}

				// Reached for null or zero-length encryptedData with keyNumber in range.
				int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 368;
				int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27;
				char key = (char)(MotionEvent.axisFromString("") + 29527);
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}
		}

		// keyNumber outside 0..5.
		int start = 329 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int count = 39 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		char key = (char)(64924 - TextUtils.getOffsetBefore("", 0));
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * dfName must be non-null and hold 1 to 16 bytes; a null name, an empty name and a 17-byte
	 * name all reach the single error at the end. validateSetConfigDFNameAndISOFileID applies a
	 * looser rule to its own dfName, accepting an empty one.
	 */
	static void validateFileDFName(byte[] dfName) {
		int unused = 2 % 2;
		if (dfName != null) {
			int counter = stateIndexB + 51;
			int next = counter % 128;
			stateIndexA = next;
			if (counter % 2 == 0) {
				int nameLength = dfName.length;
				throw null;
			}

			// Worked bounds: length 1 and length 16 return, length 0 and length 17 fall through to
			// the error.
			if (dfName.length != 0 && dfName.length <= 16) {
				next += 125;
				stateIndexB = next % 128;
				int parity = next % 2;
				return;
			}
		}

		// Single error path for a null, empty or over-long dfName.
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int start = 396 - (keyTimeout < 0L ? -1 : (keyTimeout == 0L ? 0 : 1));
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int count = (degrees > 0.0D ? 1 : (degrees == 0.0D ? 0 : -1)) + 63;
		char key = (char)(11466 - KeyEvent.normalizeMetaState(0));
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * pKeyNumber must lie in 0..4. Because the parameter is a signed byte, any value written as
	 * 0x80..0xFF is negative in Java and fails the first test; for example (byte) 0xFF is -1.
	 */
	static void validateGetKeyVersionKeyNumber(byte pKeyNumber) {
		int unused = 2 % 2;
		int current = stateIndexA;
		int counter = current + 59;
		stateIndexB = counter % 128;
		int parity = counter % 2;
		if (pKeyNumber >= 0) {
			current += 29;
			stateIndexB = current % 128;
			int rangeParity = current % 2;
			if (pKeyNumber <= 4) {
				return;
			}
		}

		// Reached for a negative key number or one above 4.
		long elapsed = SystemClock.elapsedRealtime();
		int start = 459 - (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1));
		int count = ExpandableListView.getPackedPositionChild(0L) + 55;
		char key = (char)(Color.argb(0, 0, 0, 0) + 50590);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts settings whose fileType is DATA_FILE or TRANSACTION_MAC_FILE and throws for every
	 * other type. fs must be non-null, since fs.fileType is read without a null test;
	 * validateReadDataParamsWithFileSettings calls this before it casts the settings.
	 */
	private static void validateReadDataFileType(MFPDESFireFile.FileSettings fs) {
		int unused = 2 % 2;
		int counter = stateIndexB + 9;
		stateIndexA = counter % 128;
		if (counter % 2 == 0) {
			MFPDESFireFile.FileType fileType = fs.fileType;
			MFPDESFireFile.FileType dataFile = MFPDESFireFile.FileType.DATA_FILE;
			throw null;
		}

		if (fs.fileType != MFPDESFireFile.FileType.DATA_FILE
				&& fs.fileType != MFPDESFireFile.FileType.TRANSACTION_MAC_FILE) {
			// Any other file type, for example a value or record file, reaches this error.
			int start = (ViewConfiguration.getTapTimeout() >> 16) + 512;
			int count = Color.blue(0) + 20;
			char key = (char)(ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// Exit step for the accepted types: stateIndexA is moved by 67 into stateIndexB modulo
		// 128.
		int exitCounter = stateIndexA + 67;
		stateIndexB = exitCounter % 128;
		int parity = exitCounter % 2;
	}

	/**
	 * Returns the size a read is checked against: fileSize from DataFileSettings for a DATA_FILE,
	 * 12 for a TRANSACTION_MAC_FILE, and a small fallback for any other type. For a data file the
	 * settings are cast to DataFileSettings, so a DATA_FILE object of another settings class would
	 * throw ClassCastException, and fs itself must be non-null.
	 */
	static int readDataGetFileSize(MFPDESFireFile.FileSettings fs) {
		int unused = 2 % 2;
		int counter = stateIndexA + 87;
		stateIndexB = counter % 128;
		int fallback;
		int size;
		if (counter % 2 != 0) {
			if (fs.fileType != MFPDESFireFile.FileType.DATA_FILE) {
				fallback = 1;
				// A TRANSACTION_MAC_FILE returns 12 whatever else the settings hold; this matches
				// the fixed size used by validateReadDataParamsWithFileSettings.
				size = fs.fileType == MFPDESFireFile.FileType.TRANSACTION_MAC_FILE ? 12 : fallback;
				int exitCounter = stateIndexA + 75;
				stateIndexB = exitCounter % 128;
				int parity = exitCounter % 2;
				return size;
			}
		} else if (fs.fileType != MFPDESFireFile.FileType.DATA_FILE) {
			fallback = 0;
			size = fs.fileType == MFPDESFireFile.FileType.TRANSACTION_MAC_FILE ? 12 : fallback;
			int exitCounter = stateIndexA + 75;
			stateIndexB = exitCounter % 128;
			int parity = exitCounter % 2;
			return size;
		}

		int dataCounter = stateIndexA + 27;
		stateIndexB = dataCounter % 128;
		if (dataCounter % 2 != 0) {
			int fileSize = ((MFPDESFireFile.DataFileSettings)fs).fileSize;
			((Object)null).hashCode();
			throw null;
		}

		// Only DATA_FILE settings reach this cast, so the size comes from the file's own settings.
		size = ((MFPDESFireFile.DataFileSettings)fs).fileSize;
		int exitCounter = stateIndexA + 75;
		stateIndexB = exitCounter % 128;
		int parity = exitCounter % 2;
		return size;
	}

	/**
	 * Checks, in this order: commM non-null, fsId in 0..31, offset in 0..fileSize-1, and length in
	 * 0..fileSize-offset. For fileSize 32 and offset 30, lengths 0 to 2 pass and 3 fails; offset
	 * 32 fails the offset test. A zero length always passes the last test, and with fileSize 0 no
	 * offset can pass, because the upper bound becomes -1.
	 */
	static void validateReadDataParams(MFPCard.CommunicationMode commM, byte fsId, int offset, int length, int fileSize) {
		int unused = 2 % 2;
		if (commM != null) {
			// fsId is a signed byte, so values above 127 arrive negative and fail the lower bound
			// test that follows.
			if (fsId <= 31) {
				int counter = stateIndexA + 113;
				int next = counter % 128;
				stateIndexB = next;
				int parity = counter % 2;
				if (fsId >= 0) {
					if (offset >= 0 && offset <= fileSize - 1) {
						// fileSize - offset is the count of bytes left from offset to the end of
						// the file, so the read may reach but not pass the last byte.
						if (length >= 0 && length <= fileSize - offset) {
							next += 93;
							stateIndexA = next % 128;
							if (next % 2 == 0) {
								throw null;
							}
							return;
						}

						// offset is valid but length is negative or would run past the end of the
						// file.
						int start = View.MeasureSpec.getSize(0) + 687;
						int count = TextUtils.getTrimmedLength("") + 50;
						float minVolume = AudioTrack.getMinVolume();
						char key = (char)(63593 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)));
						Object[] result = new Object[1];
						decodeMessage(start, count, key, result);
						String message = ((String)result[0]).intern();
						throw new UsageException(message);
					}

					// offset is negative or at or beyond fileSize.
					long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int start = 634 - (keyTimeout < 0L ? -1 : (keyTimeout == 0L ? 0 : 1));
					int count = 54 - TextUtils.indexOf("", "");
					char key = (char)(ViewConfiguration.getTouchSlop() >> 8);
					Object[] result = new Object[1];
					decodeMessage(start, count, key, result);
					String message = ((String)result[0]).intern();
					throw new UsageException(message);
				}
			}

			// fsId is above 31 or negative.
			int start = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 568;
			int count = (ViewConfiguration.getScrollBarSize() >> 8) + 65;
			char key = (char)(54456 - AndroidCharacter.getMirror('0'));
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// commM is null; this is tested before fsId, offset and length.
		int start = 532 - KeyEvent.normalizeMetaState(0);
		int count = 35 - TextUtils.indexOf("", '0');
		char key = (char)((KeyEvent.getMaxKeyCode() >> 16) + 7630);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}
    // Counters stepped by the obfuscated control flow.
    // Counters stepped on every call; their parity picks the decoy branches.
    // Counters stepped on every call; their parity picks between equivalent branches.
    private static int readerState;

    /**
     * readerState and baseState form the counter pair shared by the checks from
     * validateReadDataParamsWithFileSettings to validateLimitedCreditValueEnabled; the later
     * groups also read and write readerState.
     */
    private static int baseState;

    /**
     * Null settings throw. Otherwise validateReadDataFileType runs before any cast, so only
     * DATA_FILE or TRANSACTION_MAC_FILE settings get past it, and the size is taken from
     * DataFileSettings.fileSize or set to 12. That size, with fileNo as fsId and the settings'
     * communication mode, is then checked by validateReadDataParams, so a null communication mode
     * is reported there.
     */
    static void validateReadDataParamsWithFileSettings(byte fileNo, int offset, int length, MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = baseState + 89;
        readerState = next % 128;
        int parity = next % 2;
        if (settings != null) {
            // Must run before the cast below: it turns every unsupported file type into a
            // UsageException instead of a ClassCastException.
            validateReadDataFileType(settings);
            int fileSize;
            if (settings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
                fileSize = ((MFPDESFireFile.DataFileSettings) settings).fileSize;
                int step = baseState + 109;
                readerState = step % 128;
                if (step % 2 != 0) {
                    int dummy = 2 / 3;
                }
            } else {
                // Only a TRANSACTION_MAC_FILE can reach this branch after the type check, and 12
                // is the same size readDataGetFileSize returns for it.
                fileSize = 12;
            }
            // The argument order passes fileNo as the fsId, so the 0..31 range and the offset and
            // length bounds are all enforced by validateReadDataParams.
            validateReadDataParams(settings.getCommunicationMode(), fileNo, offset, length, fileSize);
            return;
        }
        // settings is null; nothing else is checked in that case.
        float complexToFloat = TypedValue.complexToFloat(0);
        int start = 737 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float minVolume = AudioTrack.getMinVolume();
        int size = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 31;
        char seed = (char) ExpandableListView.getPackedPositionType(0L);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Checks, in order: fileNo through validateFileNumber, non-null settings, a non-null
     * communication mode, a 16-byte tmacKey and a write access value of exactly 15. tmacKey is
     * read without a null test, so a null key throws NullPointerException instead of
     * UsageException.
     */
    static void validateCreateTMACParams(int fileNo, MFPDESFireFile.TransactionMACFileSettings settings, byte[] tmacKey) {
        int unused = 2 % 2;
        int next = baseState + 71;
        readerState = next % 128;
        int parity = next % 2;
        // Runs first, so an out-of-range fileNo is reported even when the settings are also null.
        validateFileNumber(fileNo);
        if (settings != null) {
            if (settings.getCommunicationMode() != null) {
                if (tmacKey.length == 16) {
                    if (settings.getWriteAccess() == 15) {
                        int step = baseState + 45;
                        readerState = step % 128;
                        if (step % 2 != 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return;
                    }
                    // Reached when tmacKey is 16 bytes but getWriteAccess() is any value other
                    // than 15.
                    int start = 801 - (android.os.Process.myPid() >> 22);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int size = 28 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    char seed = (char) KeyEvent.normalizeMetaState(0);
                    Object[] out = new Object[1];
                    decryptString(start, size, seed, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
                // tmacKey length is not 16, for example a 24-byte or 32-byte key.
                int start = ImageFormat.getBitsPerPixel(0) + 769;
                int size = Color.argb(0, 0, 0, 0) + 33;
                char seed = (char) (11164 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // settings has a null communication mode.
            int start = 532 - Color.blue(0);
            int size = MotionEvent.axisFromString("") + 37;
            char seed = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7630);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // settings is null.
        int start = 736 - TextUtils.lastIndexOf("", '0', 0);
        int size = 30 - TextUtils.lastIndexOf("", '0');
        char seed = (char) Color.red(0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * fileNo must lie in 0..31; 0 and 31 return, -1 and 32 throw. validateCreateTMACParams,
     * validateSetValueConfigParams, validateFileNumberForDESFire and
     * validateFileNumberRangeForDESFire all rely on this method for that range.
     */
    static void validateFileNumber(int fileNo) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 93;
        readerState = next % 128;
        check: {
            if (next % 2 != 0) {
                int dummy = 35 / 0;
                if (fileNo < 0) {
                    break check;
                }
            } else if (fileNo < 0) {
                break check;
            }
            // Upper bound of the range; the labelled block lets both lower-bound branches share
            // the single error after it.
            if (fileNo <= 31) {
                state += 51;
                readerState = state % 128;
                if (state % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        // Reached for a negative fileNo or one above 31.
        int start = 829 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int size = (ViewConfiguration.getTouchSlop() >> 8) + 32;
        char seed = (char) (MotionEvent.axisFromString("") + 41165);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * fileNo must lie in 1..3; zero and negatives are refused as well as 4 and above. This method
     * reads readerState and writes baseState, the opposite direction from validateFileNumber.
     */
    static void validateNTAG424DNAFileNumber(int fileNo) {
        int unused = 2 % 2;
        int state = readerState;
        int next = state + 49;
        baseState = next % 128;
        check: {
            if (next % 2 == 0) {
                int dummy = 17 / 0;
                if (fileNo <= 0) {
                    break check;
                }
            } else if (fileNo <= 0) {
                break check;
            }
            // Worked bounds: 1 and 3 return, 0 and 4 throw.
            if (fileNo <= 3) {
                state += 13;
                baseState = state % 128;
                if (state % 2 == 0) {
                    throw null;
                }
                return;
            }
        }
        // Single error path for any fileNo outside 1..3.
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int start = 829 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int size = (byte) KeyEvent.getModifierMetaStateMask() + 33;
        char seed = (char) (41163 - android.os.Process.getGidForName(""));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * fileNo must be greater than zero and not above the upper limit in the test below; zero and
     * negatives always reach the error.
     */
    static void validateNTAGXDNAFileNumber(int fileNo) {
        int unused = 2 % 2;
        if (fileNo > 0) {
            int next = baseState + 45;
            int state = next % 128;
            readerState = state;
            if (next % 2 != 0 ? fileNo <= 5 : fileNo <= 4) {
                state += 57;
                baseState = state % 128;
                int parity = state % 2;
                return;
            }
        }
        // Reached for a non-positive fileNo or one above the upper limit.
        int start = 829 - TextUtils.getOffsetAfter("", 0);
        int size = 32 - KeyEvent.keyCodeFromString("");
        char seed = (char) (41164 - View.combineMeasuredStates(0, 0));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * When sdmEnabled is true the mode must be 2; when sdmEnabled is false any mode is accepted,
     * including 2.
     */
    static void validateNTAG424DNASDMOptions(int mode, boolean sdmEnabled) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 3;
        readerState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // For example sdmEnabled true with mode 0 throws, sdmEnabled false with mode 0 returns.
        if (sdmEnabled && mode != 2) {
            int start = KeyEvent.keyCodeFromString("") + 861;
            int size = 56 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            char seed = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        state += 41;
        readerState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * data must be non-null and hold at least one byte; any non-empty length passes.
     */
    static void validateNullOrEmpty(byte[] data) {
        int unused = 2 % 2;
        int state = baseState;
        int next = state + 73;
        readerState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        // The null test comes first so that data.length is never read on a null array.
        if (data != null && data.length != 0) {
            state += 77;
            readerState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return;
        }
        // Single error path for a null or zero-length array.
        int start = TextUtils.getOffsetBefore("", 0) + 917;
        int size = 26 - TextUtils.getCapsMode("", 0, 0);
        char seed = (char) (ExpandableListView.getPackedPositionGroup(0L) + 54263);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Same test as validateNullOrEmpty, but the message ends with paramName so the caller can tell
     * which argument failed.
     */
    static void validateSetConfigDataGeneration(byte[] data, String paramName) {
        int unused = 2 % 2;
        int next = baseState + 119;
        int state = next % 128;
        readerState = state;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (data != null && data.length != 0) {
            state += 81;
            baseState = state % 128;
            int parity = state % 2;
            return;
        }
        // The decoded text is placed first and paramName appended after it; a null paramName is
        // appended by StringBuilder as the text null.
        StringBuilder builder = new StringBuilder();
        int start = 942 - MotionEvent.axisFromString("");
        int size = View.getDefaultSize(0, 0) + 20;
        char seed = (char) View.MeasureSpec.getMode(0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
        throw new UsageException(message);
    }

    /**
     * Throws for a negative value, with paramName appended to the message; zero and every positive
     * value return.
     */
    static void validateNonNegative(int value, String paramName) {
        int unused = 2 % 2;
        int next = readerState + 59;
        int state = next % 128;
        baseState = state;
        check: {
            if (next % 2 == 0) {
                int dummy = 50 / 0;
                if (value < 0) {
                    break check;
                }
            } else if (value < 0) {
                break check;
            }
            state += 71;
            readerState = state % 128;
            if (state % 2 != 0) {
                throw null;
            }
            return;
        }
        // Message is the decoded prefix followed directly by paramName.
        StringBuilder builder = new StringBuilder();
        int start = TextUtils.indexOf("", "") + 943;
        int size = 20 - Drawable.resolveOpacity(0, 0);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
        throw new UsageException(message);
    }

    /**
     * Every byte in accessRights must be one of 0, 1, 2, 3, 4, 14 or 15; a null array or an empty
     * varargs list returns without checks. The loop stops at the first bad value, so {1, 5, 20}
     * throws for 5, and the message ends with paramName.
     */
    static void validateAccessRights(String paramName, byte... accessRights) {
        int unused = 2 % 2;
        int next = readerState + 49;
        int state = next % 128;
        baseState = state;
        int parity = next % 2;
        if (accessRights != null) {
            state += 35;
            readerState = state % 128;
            if (state % 2 != 0) {
                int length = accessRights.length;
                int dummy = 28 / 0;
                if (length <= 0) {
                    return;
                }
            } else if (accessRights.length <= 0) {
                return;
            }
            int length = accessRights.length;
            // Each pass also steps baseState into readerState, so the counters advance once per
            // byte checked.
            for (int index = 0; index < length; index++) {
                int step = baseState + 101;
                readerState = step % 128;
                int stepParity = step % 2;
                byte right = accessRights[index];
                // Values 5 through 13 are refused, as are all negative bytes and all values above
                // 15.
                if (right != 0 && right != 1 && right != 2 && right != 3 && right != 4 && right != 14 && right != 15) {
                    StringBuilder builder = new StringBuilder();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int start = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 942;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int size = 21 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] out = new Object[1];
                    decryptString(start, size, seed, out);
                    String message = builder.append(((String) out[0]).intern()).append(paramName).toString();
                    throw new UsageException(message);
                }
            }
        }
    }

    /**
     * settings must be non-null, must not have CommunicationMode.Unknown and must be of type
     * RECORD_FILE. The tests run in that order, so Unknown mode is reported before a wrong file
     * type.
     */
    static void validateFileSettingsForRecordFile(MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 29;
        baseState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (settings != null) {
            if (settings.getCommunicationMode() != MFPCard.CommunicationMode.Unknown) {
                if (settings.getFileType() == MFPDESFireFile.FileType.RECORD_FILE) {
                    int step = readerState + 1;
                    baseState = step % 128;
                    int parity = step % 2;
                    return;
                }
                // Wrong file type; the message ends with the name of RECORD_FILE appended by
                // StringBuilder.
                StringBuilder builder = new StringBuilder();
                int start = 1052 - (ViewConfiguration.getScrollBarSize() >> 8);
                int size = TextUtils.indexOf("", "", 0) + 20;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char seed = (char) (8780 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = builder.append(((String) out[0]).intern()).append(MFPDESFireFile.FileType.RECORD_FILE)
                        .toString();
                throw new UsageException(message);
            }
            // Communication mode is Unknown.
            int start = 997 - android.os.Process.getGidForName("");
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int size = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 54;
            char seed = (char) (View.MeasureSpec.getSize(0) + 52104);
            Object[] out = new Object[1];
            decryptString(start, size, seed, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        // settings is null.
        int start = 963 - (ViewConfiguration.getLongPressTimeout() >> 16);
        float complexToFloat = TypedValue.complexToFloat(0);
        int size = 35 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char seed = (char) (3676 - android.os.Process.getGidForName(""));
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Refuses a null mode and CommunicationMode.Unknown; every other mode returns.
     */
    static void validateCommunicationMode(MFPCard.CommunicationMode mode) {
        int unused = 2 % 2;
        int state = readerState;
        int next = state + 85;
        baseState = next % 128;
        check: {
            if (next % 2 == 0) {
                int dummy = 99 / 0;
                if (mode == null) {
                    break check;
                }
            } else if (mode == null) {
                break check;
            }
            state += 79;
            baseState = state % 128;
            if (state % 2 == 0) {
                MFPCard.CommunicationMode unknown = MFPCard.CommunicationMode.Unknown;
                ((Object) null).hashCode();
                throw null;
            }
            // After the null test, this is the only condition that decides the result.
            if (mode != MFPCard.CommunicationMode.Unknown) {
                return;
            }
        }
        // Shared error for null and Unknown.
        int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1072;
        int size = (ViewConfiguration.getTapTimeout() >> 16) + 42;
        char seed = (char) Color.argb(0, 0, 0, 0);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * readerId must be non-null and exactly 16 bytes long.
     */
    static void validateCommitReaderIDParameter(byte[] readerId) {
        int unused = 2 % 2;
        int next = readerState + 83;
        int state = next % 128;
        baseState = state;
        if (next % 2 == 0) {
            throw null;
        }
        // The null test comes first, so a null readerId reaches the length error path without a
        // NullPointerException.
        if (readerId != null && readerId.length == 16) {
            state += 121;
            readerState = state % 128;
            if (state % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        // Single error for a null readerId or any length other than 16.
        int start = 1162 - AndroidCharacter.getMirror('0');
        int size = 30 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char seed = (char) (TextUtils.indexOf("", '0') + 1);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rules apply only when enabled is true: limit must be at least 1 and decrement at least 0.
     * With enabled false every limit and decrement return, including negatives.
     */
    static void validateSetFailedAuthenticationParams(boolean enabled, int limit, int decrement) {
        int unused = 2 % 2;
        int next = readerState + 81;
        int state = next % 128;
        baseState = state;
        int parity = next % 2;
        if (enabled) {
            state += 107;
            readerState = state % 128;
            int stateParity = state % 2;
            // A limit of 0 is refused as well as negatives, so the smallest accepted limit is 1.
            if (limit <= 0) {
                int start = 1144 - Color.green(0);
                int size = View.getDefaultSize(0, 0) + 48;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                char seed = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 8017);
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // A decrement of 0 passes; only negative values are refused.
            if (decrement < 0) {
                int start = 1192 - TextUtils.getOffsetAfter("", 0);
                int size = (ViewConfiguration.getWindowTouchSlop() >> 8) + 47;
                char seed = (char) (-16777216 - Color.rgb(0, 0, 0));
                Object[] out = new Object[1];
                decryptString(start, size, seed, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
        }
    }

    /**
     * Accepts only VALUE_FILE settings; settings must be non-null, since its fileType is read
     * without a test.
     */
    static void validateValueFile(int fileNo, MFPDESFireFile.FileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 125;
        baseState = next % 128;
        if (next % 2 == 0) {
            MFPDESFireFile.FileType fileType = settings.fileType;
            MFPDESFireFile.FileType type = MFPDESFireFile.FileType.VALUE_FILE;
            ((Object) null).hashCode();
            throw null;
        }
        if (settings.fileType == MFPDESFireFile.FileType.VALUE_FILE) {
            int step = baseState + 35;
            readerState = step % 128;
            int parity = step % 2;
            return;
        }
        // The message is built from two decoded parts with fileNo between them, for fileNo 5
        // giving prefix, then 5, then suffix.
        StringBuilder builder = new StringBuilder();
        int start = Color.blue(0) + 1239;
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int size = 31 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char seed = (char) TextUtils.getTrimmedLength("");
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        StringBuilder withNumber = builder.append(((String) out[0]).intern()).append(fileNo);
        int suffixStart = -16775945 - Color.rgb(0, 0, 0);
        float length = PointF.length(0.0F, 0.0F);
        int suffixSize = 28 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        char suffixSeed = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] suffixOut = new Object[1];
        decryptString(suffixStart, suffixSize, suffixSeed, suffixOut);
        String message = withNumber.append(((String) suffixOut[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Throws unless limited credit value is enabled in settings; settings must be non-null.
     */
    static void validateLimitedCreditValueEnabled(MFPDESFireFile.ValueFileSettings settings) {
        int unused = 2 % 2;
        int next = readerState + 109;
        baseState = next % 128;
        int parity = next % 2;
        if (settings.isLimitedCreditValueEnabled()) {
            int step = readerState + 57;
            baseState = step % 128;
            int stepParity = step % 2;
            return;
        }
        int start = View.MeasureSpec.getMode(0) + 1299;
        int size = 44 - (KeyEvent.getMaxKeyCode() >> 16);
        char seed = (char) (TextUtils.lastIndexOf("", '0', 0) + 7180);
        Object[] out = new Object[1];
        decryptString(start, size, seed, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }
	// Rolling counters that drive the opaque branch checks below.
	private static int cursor;

	/**
	 * Returns when ats.length is at least the lower bound chosen in the test and at most 20,
	 * otherwise throws; a null ats fails at the length read with NullPointerException.
	 */
	static void validateforvalidATS(byte[] ats) {
		int zero = 2 % 2;
		int counter = ParameterValidator.cursor;
		int next = counter + 13;
		readerState = next % 128;
		if ((next % 2 == 0 ? ats.length >= 4 : ats.length >= 5) && ats.length <= 20) {
			counter += 119;
			readerState = counter % 128;
			if (counter % 2 == 0) {
				int trap = 57 / 0;
			}
			return;
		}
		// Single error path for an ATS that is too short or longer than 20 bytes.
		int offset = KeyEvent.getDeadChar(0, 0) + 1343;
		int length = 31 - (ViewConfiguration.getLongPressTimeout() >> 16);
		char key = (char) (Color.blue(0) + 4482);
		Object[] result = new Object[1];
		// Decodes the error message into result[0].
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * data must be non-null and exactly 2 bytes long.
	 */
	static void validatePDCap2DataLength(byte[] data) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 3;
		cursor = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null && data.length == 2) {
			counter += 103;
			cursor = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		// Single error path for a null array or any length other than 2.
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1374;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 85;
		char key = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23235);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks the structure in order: non-null, its file number through validateFileNumber,
	 * lowerLimit not above upperLimit, then lowerLimit <= value <= upperLimit. Limits 0 and 100
	 * with value 150 reach the value error; limits 100 and 0 reach the limits error before the
	 * value is looked at.
	 */
	static void validateSetValueConfigParams(ValueFileConfigurationStructure structure) {
		int zero = 2 % 2;
		int next = readerState + 117;
		cursor = next % 128;
		int parity = next % 2;
		if (structure != null) {
			validateFileNumber(structure.getFileNumber());
			// Equal limits are allowed, which leaves exactly one accepted value.
			if (structure.getLowerLimit() <= structure.getUpperLimit()) {
				if (structure.getValue() >= structure.getLowerLimit()) {
					int step = readerState + 99;
					cursor = step % 128;
					int stepParity = step % 2;
					if (structure.getValue() <= structure.getUpperLimit()) {
						return;
					}
				}
				// value lies below lowerLimit or above upperLimit.
				int offset = Color.rgb(0, 0, 0) + 16778732;
				int length = 59 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				char key = (char) (42608 - (android.os.Process.myPid() >> 22));
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// lowerLimit is greater than upperLimit.
			int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1460;
			int length = 56 - Color.red(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 14549);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// structure is null.
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1575;
		float complexToFloat = TypedValue.complexToFloat(0);
		int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 42;
		char key = (char) (TextUtils.indexOf("", '0') + 1);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * dfName must be non-null and at most 16 bytes; unlike validateFileDFName an empty name
	 * passes. isoFileId is optional: null returns at once, otherwise it must be exactly 2 bytes
	 * and not {0, 0} or {-1, -1}, where -1 is the byte 0xFF.
	 */
	static void validateSetConfigDFNameAndISOFileID(byte[] dfName, byte[] isoFileId) {
		int zero = 2 % 2;
		if (dfName != null && dfName.length <= 16) {
			// A non-null isoFileId of the wrong length is reported before its value is compared
			// with the refused IDs.
			if (isoFileId != null && isoFileId.length != 2) {
				int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1617;
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 22;
				char key = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 22197);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			if (isoFileId != null) {
				int next = cursor + 55;
				readerState = next % 128;
				// Reserved ISO file IDs ({0,0}, {} and {-1,-1}) are rejected.
				rejected: {
					if (next % 2 == 0) {
						boolean equals = Arrays.equals(isoFileId, new byte[]{0, 0});
						int trap = 65 / 0;
						if (equals) {
							break rejected;
						}
					} else if (Arrays.equals(isoFileId, new byte[]{0, 0})) {
						break rejected;
					}
					// Once the length is known to be 2, the comparison with an empty array is
					// always unequal, so only the {0, 0} and {-1, -1} tests can refuse an ID.
					if (!Arrays.equals(isoFileId, new byte[]{})) {
						int step = cursor + 91;
						readerState = step % 128;
						int stepParity = step % 2;
						if (!Arrays.equals(isoFileId, new byte[]{})) {
							int check = readerState + 65;
							cursor = check % 128;
							if (check % 2 != 0) {
								Arrays.equals(isoFileId, new byte[]{-1, -1});
								throw null;
							}
							if (!Arrays.equals(isoFileId, new byte[]{-1, -1})) {
								return;
							}
						}
					}
				}
				// Reached for {0, 0} or {-1, -1}.
				int offset = (byte) KeyEvent.getModifierMetaStateMask() + 1618;
				int length = TextUtils.indexOf("", '0') + 23;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char key = (char) (22198 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// Reached when isoFileId is null; only dfName has been checked.
			return;
		}
		// dfName is null or longer than 16 bytes.
		int offset = -16776821 - Color.rgb(0, 0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 63;
		char key = (char) (11466 - Color.alpha(0));
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts only DATA_FILE settings; settings must be non-null, since its fileType is read
	 * first.
	 */
	static void validateDataFileType(MFPDESFireFile.FileSettings settings) {
		int zero = 2 % 2;
		int next = readerState + 7;
		cursor = next % 128;
		if (next % 2 != 0) {
			MFPDESFireFile.FileType fileType = settings.fileType;
			MFPDESFireFile.FileType type = MFPDESFireFile.FileType.DATA_FILE;
			((Object) null).hashCode();
			throw null;
		}
		if (settings.fileType == MFPDESFireFile.FileType.DATA_FILE) {
			int step = cursor + 67;
			readerState = step % 128;
			int stepParity = step % 2;
			return;
		}
		// Any file type other than DATA_FILE reaches this error.
		int offset = 1638 - MotionEvent.axisFromString("");
		int length = 17 - (android.os.Process.myTid() >> 22);
		char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * keyData is compared with a fixed key length in the test below; a null keyData is not tested
	 * for and fails at the length read.
	 */
	static void validateKeyLength(byte[] keyData) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 113;
		cursor = next % 128;
		if (next % 2 != 0 ? keyData.length == 19 : keyData.length == 16) {
			counter += 97;
			cursor = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		// Single error for any keyData length the test rejects.
		int offset = AndroidCharacter.getMirror('0') + 1608;
		int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 50;
		char key = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Checks a rename request for one or two files. The first pair of file numbers is required:
	 * any -1 in it is an error, and both must lie in 0..31. The second pair is optional, unused
	 * when both are -1, and setting only one of them is an error. New ISO IDs, when given, must be
	 * 2 bytes and not {0, 0} or {-1, -1}; a second ID needs a first ID, and once a first ID is
	 * given, a used second pair needs a second ID.
	 */
	static void validateFileRenamingConfiguration(FileRenamingConfigurationStructure structure) {
		int zero = 2 % 2;
		if (structure != null) {
			// Together the three cases refuse any -1 in the first pair; for example old 3 with new
			// -1, and old -1 with new -1, both throw here.
			if (structure.getFirstFileOldNumber() == -1 && structure.getFirstFileNewNumber() != -1
					|| structure.getFirstFileNewNumber() == -1 && structure.getFirstFileOldNumber() != -1
					|| structure.getFirstFileNewNumber() == -1 && structure.getFirstFileOldNumber() == -1) {
				float pointLength = PointF.length(0.0F, 0.0F);
				int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1757;
				int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 73;
				char key = (char) (View.getDefaultSize(0, 0) + 24302);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				String message = ((String) result[0]).intern();
				throw new UsageException(message);
			}
			// The old number's range is checked before the new number's, so old 40 with new 40
			// reports the old one.
			if (structure.getFirstFileOldNumber() >= 0) {
				int next = cursor + 57;
				readerState = next % 128;
				int parity = next % 2;
				if (structure.getFirstFileOldNumber() <= 31) {
					if (structure.getFirstFileNewNumber() >= 0 && structure.getFirstFileNewNumber() <= 31) {
						// Exactly one number of the second pair is -1, for example old 5 with new
						// -1.
						if (structure.getSecondFileOldNumber() == -1 && structure.getSecondFileNewNumber() != -1
								|| structure.getSecondFileNewNumber() == -1 && structure.getSecondFileOldNumber() != -1) {
							int offset = 1916 - TextUtils.getCapsMode("", 0, 0);
							int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 74;
							char key = (char) (44717 - View.MeasureSpec.getMode(0));
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						secondOldChecked: {
							// -1 means the second old number is unused and skips the range test.
							if (structure.getSecondFileOldNumber() != -1) {
								if (structure.getSecondFileOldNumber() >= 0) {
									int step = cursor + 39;
									readerState = step % 128;
									int stepParity = step % 2;
									if (structure.getSecondFileOldNumber() <= 31) {
										break secondOldChecked;
									}
								}
								// Second old number is not -1 and lies outside 0..31.
								int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1990;
								int length = (ViewConfiguration.getScrollBarSize() >> 8) + 44;
								char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						secondNewChecked: {
							// -1 means the second new number is unused and skips the range test.
							if (structure.getSecondFileNewNumber() != -1) {
								if (structure.getSecondFileNewNumber() >= 0) {
									int step = readerState + 73;
									cursor = step % 128;
									if (step % 2 != 0 ? structure.getSecondFileNewNumber() <= 55
											: structure.getSecondFileNewNumber() <= 31) {
										break secondNewChecked;
									}
								}
								// Second new number is not -1 and is negative or above its upper
								// bound.
								int offset = (ViewConfiguration.getTapTimeout() >> 16) + 2034;
								int length = 44 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								char key = (char) TextUtils.indexOf("", "");
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						if (structure.getFirstFileNewID() != null) {
							int step = cursor + 121;
							readerState = step % 128;
							int stepParity = step % 2;
							// A first new ID that is present must be exactly 2 bytes; for example
							// a 3-byte array throws here.
							if (structure.getFirstFileNewID().length != 2) {
								int offset = TextUtils.indexOf("", "") + 2078;
								int length = TextUtils.getCapsMode("", 0, 0) + 76;
								char key = (char) (41090 - TextUtils.getCapsMode("", 0, 0));
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						firstIdChecked: {
							if (structure.getFirstFileNewID() != null) {
								// With the length already fixed at 2, only {0, 0} and {-1, -1} can
								// be refused by these comparisons.
								if (!Arrays.equals(structure.getFirstFileNewID(), new byte[]{0, 0})
										&& !Arrays.equals(structure.getFirstFileNewID(), new byte[]{})) {
									int step = cursor + 49;
									readerState = step % 128;
									int stepParity = step % 2;
									if (!Arrays.equals(structure.getFirstFileNewID(), new byte[]{})
											&& !Arrays.equals(structure.getFirstFileNewID(), new byte[]{-1, -1})) {
										break firstIdChecked;
									}
								}
								// First new ID equals a refused value.
								int offset = 2154 - ExpandableListView.getPackedPositionType(0L);
								int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 65;
								long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
								char key = (char) ((currentThreadTimeMillis < -1L ? -1
										: currentThreadTimeMillis == -1L ? 0 : 1) + 31652);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						// A second new ID is given without a first one.
						if (structure.getSecondFileNewID() != null && structure.getFirstFileNewID() == null) {
							int offset = 2219 - (android.os.Process.myTid() >> 22);
							int length = View.MeasureSpec.getSize(0) + 70;
							long uptimeMillis = SystemClock.uptimeMillis();
							char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						if (structure.getFirstFileNewID() != null) {
							int step = cursor + 1;
							readerState = step % 128;
							if (step % 2 == 0) {
								structure.getSecondFileOldNumber();
								throw null;
							}
							// A second pair is in use and a first ID was given, so the second ID
							// is required; both numbers are known to be set here because the
							// half-set case was refused earlier.
							if (structure.getSecondFileOldNumber() != -1 && structure.getSecondFileNewNumber() != -1
									&& structure.getSecondFileNewID() == null) {
								int offset = View.resolveSizeAndState(0, 0, 0) + 2219;
								float complexToFloat = TypedValue.complexToFloat(0);
								int length = 70 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
								char key = (char) TextUtils.indexOf("", "", 0, 0);
								Object[] result = new Object[1];
								decryptString(offset, length, key, result);
								String message = ((String) result[0]).intern();
								throw new UsageException(message);
							}
						}
						// A second new ID that is present must be exactly 2 bytes.
						if (structure.getSecondFileNewID() != null && structure.getSecondFileNewID().length != 2) {
							int offset = 2289 - View.getDefaultSize(0, 0);
							int length = -16777139 - Color.rgb(0, 0, 0);
							long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
							char key = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						if (structure.getSecondFileNewID() != null) {
							if (!Arrays.equals(structure.getSecondFileNewID(), new byte[]{0, 0})
									&& !Arrays.equals(structure.getSecondFileNewID(), new byte[]{})) {
								int step = cursor + 89;
								readerState = step % 128;
								if (step % 2 == 0) {
									Arrays.equals(structure.getSecondFileNewID(), new byte[]{});
									throw null;
								}
								if (!Arrays.equals(structure.getSecondFileNewID(), new byte[]{})
										&& !Arrays.equals(structure.getSecondFileNewID(), new byte[]{-1, -1})) {
									return;
								}
							}
							// Second new ID equals a refused value such as {0, 0}.
							int offset = 2365 - TextUtils.indexOf("", '0', 0, 0);
							float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 66;
							float complexToFloat = TypedValue.complexToFloat(0);
							char key = (char) (16940 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
							Object[] result = new Object[1];
							decryptString(offset, length, key, result);
							String message = ((String) result[0]).intern();
							throw new UsageException(message);
						}
						// Reached when no second new ID was given and every earlier rule held.
						return;
					}
					// First new number outside 0..31.
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1873;
					int length = 43 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
					char key = (char) Gravity.getAbsoluteGravity(0, 0);
					Object[] result = new Object[1];
					decryptString(offset, length, key, result);
					String message = ((String) result[0]).intern();
					throw new UsageException(message);
				}
			}
			// First old number outside 0..31.
			int offset = 1830 - Drawable.resolveOpacity(0, 0);
			int length = 43 - ExpandableListView.getPackedPositionType(0L);
			long uptimeMillis = SystemClock.uptimeMillis();
			char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			String message = ((String) result[0]).intern();
			throw new UsageException(message);
		}
		// structure is null.
		int offset = 1705 - TextUtils.indexOf("", '0');
		int length = View.combineMeasuredStates(0, 0) + 51;
		char key = (char) (Color.rgb(0, 0, 0) + 16777216);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws for a null value and returns for anything else; validateSetConfigDataGeneration and
	 * the other null checks in this class have their own messages.
	 */
	static void validateNotNull(Object value) {
		int zero = 2 % 2;
		int counter = ParameterValidator.cursor;
		int next = counter + 123;
		readerState = next % 128;
		isNull: {
			if (next % 2 == 0) {
				int trap = 28 / 0;
				if (value == null) {
					break isNull;
				}
			} else if (value == null) {
				break isNull;
			}
			counter += 103;
			readerState = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		int offset = 943 - ExpandableListView.getPackedPositionGroup(0L);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int length = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 21;
		float complexToFloat = TypedValue.complexToFloat(0);
		char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		Object[] result = new Object[1];
		decryptString(offset, length, key, result);
		String message = ((String) result[0]).intern();
		throw new UsageException(message);
	}
	/**
	 * base64State is paired with readerState by the NTAG 424 DNA and NTAG XDNA checks below; each
	 * stays in 0..127.
	 */
	private static int base64State;

	/******************** NTAG 424 DNA ********************/
	static void validateUpdateBinaryParamsFor424DNA(int offset, byte[] cmdData) {
		int i = 2 % 2;
		int counter = base64State;
		int next = counter + 89;
		readerState = next % 128;
		int parity = next % 2;
		// cmdData must be non-null and non-empty, and that is tested before offset, which must be
		// 0 or more; an empty cmdData with a negative offset reports the data.
		if (cmdData != null && cmdData.length > 0) {
			if (offset >= 0) {
				counter += 93;
				readerState = counter % 128;
				if (counter % 2 != 0) {
					throw null;
				}
				return;
			}
			// cmdData is fine but offset is negative.
			int start = TextUtils.lastIndexOf("", '0', 0) + 2483;
			int length = 64 - (ViewConfiguration.getTouchSlop() >> 8);
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			decryptString(start, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		// cmdData is null or empty.
		int start = 2432 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int length = 50 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char key = (char) Color.red(0);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * fileId must be non-null and hold 1 or 2 bytes; null, empty and 3-byte arrays all reach the
	 * same error.
	 */
	static void validateFileIdentifier(byte[] fileId) {
		int i = 2 % 2;
		int counter = readerState;
		int next = counter + 85;
		base64State = next % 128;
		idCheck: {
			if (next % 2 == 0) {
				int dummy = 84 / 0;
				if (fileId == null) {
					break idCheck;
				}
			} else if (fileId == null) {
				break idCheck;
			}
			if (fileId.length != 0) {
				int lengthNext = counter + 91;
				base64State = lengthNext % 128;
				int lengthParity = lengthNext % 2;
				// Worked bounds: lengths 1 and 2 return, 0 and 3 throw.
				if (fileId.length <= 2) {
					counter += 67;
					base64State = counter % 128;
					int doneParity = counter % 2;
					return;
				}
			}
		}
		int start = View.getDefaultSize(0, 0) + 1617;
		int length = ExpandableListView.getPackedPositionGroup(0L) + 22;
		char key = (char) (Color.green(0) + 22197);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Throws only for a null hardwareOption; every enum constant returns.
	 */
	static void validateHardwareOptionForNull(MFPCard.HardwareOption hardwareOption) {
		int i = 2 % 2;
		int counter = readerState;
		int next = counter + 125;
		base64State = next % 128;
		int parity = next % 2;
		if (hardwareOption != null) {
			counter += 115;
			base64State = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int start = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2546;
		int length = 35 - TextUtils.indexOf("", "");
		char key = (char) TextUtils.indexOf("", "");
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Null settings throw and settings with SDM disabled return at once. With SDM enabled the
	 * 2-byte SDM access rights decide which offsets are required: a high nibble b of 14 in the
	 * second byte needs a 3-byte UID offset when UID mirroring is on and a read counter offset
	 * when the read counter is on; b in 0..4 needs a 3-byte PICC data offset; a low nibble other
	 * than 15 needs a MAC input offset and, with file data encryption on, encryption offset,
	 * length and MAC offset. An enabled read counter limit must be 3 bytes.
	 */
	static void validateFileSettings(NTAG424DNAFileSettings settings) {
		int i = 2 % 2;
		int next = readerState + 119;
		base64State = next % 128;
		int parity = next % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int sdmNext = base64State + 77;
				readerState = sdmNext % 128;
				int sdmParity = sdmNext % 2;
				// Tested first, because every later rule indexes getSdmAccessRights()[1].
				if (settings.getSdmAccessRights() == null || settings.getSdmAccessRights().length != 2) {
					int start = 2615 - View.combineMeasuredStates(0, 0);
					long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
					int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 55;
					char key = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
					Object[] decoded = new Object[1];
					decryptString(start, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				// For rights {0x00, 0xE5}, the byte -27 shifts to -2 and the mask keeps 14, so b
				// is 14 and the low nibble is 5; UID, read counter and MAC rules then apply. The
				// mask makes the sign extension of >> harmless.
				byte b = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
				// UID offset is required only for b 14 with UID mirroring on; mirroring with any
				// other b skips this test.
				if (b == 14 && settings.isUIDMirroringEnabled()
						&& (settings.getUidOffset() == null || settings.getUidOffset().length != 3)) {
					int start = 2670 - Drawable.resolveOpacity(0, 0);
					int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 50;
					double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char key = (char) ((decDegrees > 0.0 ? 1
							: decDegrees == 0.0 ? 0 : -1) + 9751);
					Object[] decoded = new Object[1];
					decryptString(start, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
				readCounterCheck: {
					// Only b 14 with the read counter enabled enters this block; the labelled
					// break skips the error when the offset is acceptable.
					if (b == 14 && settings.isSDMReadCounterEnabled()) {
						int counterNext = base64State + 117;
						readerState = counterNext % 128;
						if (counterNext % 2 != 0) {
							settings.getSdmReadCounterOffset();
							throw null;
						}
						if (settings.getSdmReadCounterOffset() != null) {
							int offsetNext = base64State + 87;
							readerState = offsetNext % 128;
							if (offsetNext % 2 != 0 ? settings.getSdmReadCounterOffset().length == 5
									: settings.getSdmReadCounterOffset().length == 3) {
								break readCounterCheck;
							}
						}
						// Read counter offset is null or of the wrong length.
						int start = TextUtils.getCapsMode("", 0, 0) + 2720;
						int length = 63 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						float pointLength = PointF.length(0.0F, 0.0F);
						char key = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				// After the mask b is always 0..15, so this test always holds and only b <= 4
				// selects the PICC data rule.
				if (b >= 0) {
					int piccNext = readerState + 117;
					base64State = piccNext % 128;
					int piccParity = piccNext % 2;
					// For example b 2 with a 2-byte PICC data offset throws, while b 14 skips this
					// rule.
					if (b <= 4 && (settings.getPiccDataOffset() == null || settings.getPiccDataOffset().length != 3)) {
						int start = TextUtils.indexOf("", '0', 0) + 2784;
						int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 51;
						char key = (char) TextUtils.getOffsetBefore("", 0);
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				macCheck: {
					// A low nibble of 15 skips every MAC-related rule below.
					if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
						int macNext = base64State + 37;
						readerState = macNext % 128;
						macInputCheck: {
							if (macNext % 2 != 0) {
								byte[] sdmMacInputOffset = settings.getSdmMacInputOffset();
								int dummy = 53 / 0;
								if (sdmMacInputOffset == null) {
									break macInputCheck;
								}
							} else if (settings.getSdmMacInputOffset() == null) {
								break macInputCheck;
							}
							int inputNext = readerState + 23;
							base64State = inputNext % 128;
							// Both branches require a 3-byte MAC input offset.
							if (inputNext % 2 == 0 ? settings.getSdmMacInputOffset().length == 3
									: settings.getSdmMacInputOffset().length == 3) {
								// Without file data encryption a 3-byte MAC input offset is enough
								// and the MAC offset is not tested; validateFileSettingsForDESFire
								// tests it in both cases.
								if (settings.isSDMEncryptFileDataEnabled()) {
									if (settings.getSdmEncryptionOffset() != null) {
										int encNext = base64State + 47;
										readerState = encNext % 128;
										if (encNext % 2 != 0 ? settings.getSdmEncryptionOffset().length == 5
												: settings.getSdmEncryptionOffset().length == 3) {
											if (settings.getSdmEncryptionLength() != null
													&& settings.getSdmEncryptionLength().length == 3) {
												if (settings.getSdmMacOffset() != null
														&& settings.getSdmMacOffset().length == 3) {
													break macCheck;
												}
												// Encryption offset and length are accepted but the
												// MAC offset is null or not 3 bytes.
												int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3028;
												long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
												int length = (globalActionKeyTimeout < 0L ? -1
														: globalActionKeyTimeout == 0L ? 0 : 1) + 53;
												char key = (char) (TextUtils.indexOf("", "", 0, 0) + 11711);
												Object[] decoded = new Object[1];
												decryptString(start, length, key, decoded);
												throw new UsageException(((String) decoded[0]).intern());
											}
											// Encryption length is null or not 3 bytes.
											float scrollFriction = ViewConfiguration.getScrollFriction();
											int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)
													+ 2960;
											int length = Color.red(0) + 67;
											char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
											Object[] decoded = new Object[1];
											decryptString(start, length, key, decoded);
											throw new UsageException(((String) decoded[0]).intern());
										}
									}
									// Encryption offset is null or fails its length test.
									int start = 2894 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
									int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 67;
									char key = (char) (Color.rgb(0, 0, 0) + 16777216);
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								break macCheck;
							}
						}
						// MAC input offset is null or not 3 bytes.
						int start = ExpandableListView.getPackedPositionChild(0L) + 2835;
						int length = 60 - TextUtils.getOffsetBefore("", 0);
						char key = (char) (-1 - MotionEvent.axisFromString(""));
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
				// The read counter limit is checked for every b once SDM is enabled.
				if (settings.isSDMReadCounterLimitEnabled()) {
					int limitNext = base64State + 77;
					readerState = limitNext % 128;
					if (limitNext % 2 != 0) {
						settings.getSdmReadCounterLimit();
						throw null;
					}
					// Read counter limit is enabled but null or not 3 bytes.
					if (settings.getSdmReadCounterLimit() == null || settings.getSdmReadCounterLimit().length != 3) {
						long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
						int start = 3083 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
						int length = MotionEvent.axisFromString("") + 63;
						char key = (char) (-1 - TextUtils.indexOf("", '0'));
						Object[] decoded = new Object[1];
						decryptString(start, length, key, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
			}
			// Reached with SDM disabled or with every SDM rule met.
			return;
		}
		// settings is null.
		int start = (ViewConfiguration.getLongPressTimeout() >> 16) + 2581;
		int length = 33 - TextUtils.lastIndexOf("", '0', 0, 0);
		char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}

	/**
	 * Same SDM rules as validateFileSettings, applied to NTAGXDNAFileSettings, with every offset
	 * tested for exactly 3 bytes, the read counter offset included. Null settings throw and SDM
	 * disabled returns at once. As in validateFileSettings, encryption offset, length and MAC
	 * offset are checked only when file data encryption is on.
	 */
	static void validateNTAGXDNAFileSettings(NTAGXDNAFileSettings settings) {
		int i = 2 % 2;
		int next = base64State + 121;
		readerState = next % 128;
		int parity = next % 2;
		if (settings != null) {
			if (settings.isSDMEnabled()) {
				int sdmNext = base64State + 9;
				readerState = sdmNext % 128;
				accessRightsCheck: {
					if (sdmNext % 2 != 0) {
						byte[] sdmAccessRights = settings.getSdmAccessRights();
						int dummy = 15 / 0;
						if (sdmAccessRights == null) {
							break accessRightsCheck;
						}
					} else if (settings.getSdmAccessRights() == null) {
						break accessRightsCheck;
					}
					if (settings.getSdmAccessRights().length == 2) {
						// High nibble of the second access-rights byte, 0..15 after the mask.
						byte b = (byte) (settings.getSdmAccessRights()[1] >> 4 & 0xf);
						if (b == 14 && settings.isUIDMirroringEnabled()) {
							int uidNext = readerState + 61;
							base64State = uidNext % 128;
							int uidParity = uidNext % 2;
							if (settings.getUidOffset() == null || settings.getUidOffset().length != 3) {
								int start = TextUtils.lastIndexOf("", '0') + 2671;
								float minVolume = AudioTrack.getMinVolume();
								int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 50;
								char key = (char) (9751 - (KeyEvent.getMaxKeyCode() >> 16));
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
						}
						// Read counter offset rule for b 14: a null or non-3-byte offset throws.
						if (b == 14 && settings.isSDMReadCounterEnabled() && (settings.getSdmReadCounterOffset() == null
								|| settings.getSdmReadCounterOffset().length != 3)) {
							int start = Drawable.resolveOpacity(0, 0) + 2720;
							int length = View.combineMeasuredStates(0, 0) + 63;
							char key = (char) Color.blue(0);
							Object[] decoded = new Object[1];
							decryptString(start, length, key, decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
						// b can never be negative after the mask, so only b <= 4 decides the PICC
						// data rule.
						if (b >= 0) {
							int piccNext = base64State + 103;
							readerState = piccNext % 128;
							int piccParity = piccNext % 2;
							if (b <= 4 && (settings.getPiccDataOffset() == null
									|| settings.getPiccDataOffset().length != 3)) {
								int start = (ViewConfiguration.getPressedStateDuration() >> 16) + 2783;
								int length = (KeyEvent.getMaxKeyCode() >> 16) + 51;
								char key = (char) (android.os.Process.getGidForName("") + 1);
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
						}
						// Low nibble 15 skips the MAC input offset and all encryption rules.
						if ((byte) (settings.getSdmAccessRights()[1] & 0xf) != 15) {
							if (settings.getSdmMacInputOffset() == null || settings.getSdmMacInputOffset().length != 3) {
								int start = 2834 - View.resolveSize(0, 0);
								int length = View.combineMeasuredStates(0, 0) + 60;
								float pointLength = PointF.length(0.0F, 0.0F);
								char key = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
								Object[] decoded = new Object[1];
								decryptString(start, length, key, decoded);
								throw new UsageException(((String) decoded[0]).intern());
							}
							if (settings.isSDMEncryptFileDataEnabled()) {
								int encNext = readerState + 47;
								base64State = encNext % 128;
								if (encNext % 2 == 0) {
									settings.getSdmEncryptionOffset();
									((Object) null).hashCode();
									throw null;
								}
								if (settings.getSdmEncryptionOffset() == null
										|| settings.getSdmEncryptionOffset().length != 3) {
									int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 2894;
									float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
									int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 67;
									char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								if (settings.getSdmEncryptionLength() == null
										|| settings.getSdmEncryptionLength().length != 3) {
									int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2961;
									int length = 67 - (ViewConfiguration.getWindowTouchSlop() >> 8);
									char key = (char) KeyEvent.getDeadChar(0, 0);
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
								if (settings.getSdmMacOffset() == null || settings.getSdmMacOffset().length != 3) {
									int start = 3027 - android.os.Process.getGidForName("");
									int length = 54 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
									float pointLength = PointF.length(0.0F, 0.0F);
									char key = (char) (11711 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
									Object[] decoded = new Object[1];
									decryptString(start, length, key, decoded);
									throw new UsageException(((String) decoded[0]).intern());
								}
							}
						}
						// Read counter limit rule, applied for any b once SDM is enabled.
						if (settings.isSDMReadCounterLimitEnabled() && (settings.getSdmReadCounterLimit() == null
								|| settings.getSdmReadCounterLimit().length != 3)) {
							long elapsedRealtime = SystemClock.elapsedRealtime();
							int start = 3083 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
							int length = View.combineMeasuredStates(0, 0) + 62;
							char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
							Object[] decoded = new Object[1];
							decryptString(start, length, key, decoded);
							throw new UsageException(((String) decoded[0]).intern());
						}
						// All SDM rules met for settings with SDM enabled.
						return;
					}
				}
				// SDM access rights are null or not exactly 2 bytes.
				int start = 2615 - (android.os.Process.myTid() >> 22);
				int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 55;
				char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
				Object[] decoded = new Object[1];
				decryptString(start, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			// SDM disabled; no other field is examined.
			return;
		}
		// settings is null.
		int start = 2581 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 34;
		char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
		Object[] decoded = new Object[1];
		decryptString(start, length, key, decoded);
		throw new UsageException(((String) decoded[0]).intern());
	}
	// State shared by the generated branch predicates
	private static int branchState;
	/**
	 * branchCounter is paired with branchState by the EV3C file, ISO file ID, value and TMAC type,
	 * and MI smart app checks below; each stays in 0..127.
	 */
	private static int branchCounter;

	/**
	 * Null settings throw, and a type other than DataStandard returns without further checks. A
	 * DataStandard file is cast to EV3CDataFileSettings and, with SDM enabled, meets the same
	 * access-rights rules as validateFileSettings: high nibble 14 needs UID and read counter
	 * offsets for the enabled features, high nibble 0..4 needs a PICC data offset, low nibble
	 * other than 15 needs a MAC input offset and, with encryption on, encryption offset, length
	 * and MAC offset; an enabled read counter limit must be 3 bytes.
	 */
	static void validateFileSettingsForDESFireEV3C(DESFireEV3CFile.EV3CFileSettings fileSettings)
	{
		int zero = 2 % 2;
		if (fileSettings == null)
		{
			int msgOffset = View.MeasureSpec.getSize(0) + 2581;
			int msgLength = View.MeasureSpec.getMode(0) + 34;
			char msgKey = (char) (-1 - MotionEvent.axisFromString(""));
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		// Only DataStandard reaches the cast that follows, so settings of that type must be
		// EV3CDataFileSettings or ClassCastException is thrown.
		if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard)
			return;
			DESFireEV3CFile.EV3CDataFileSettings ds = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
			
			if (ds.isSDMEnabled())
			{
				if ((ds.getSdmAccessRights() == null) || (ds.getSdmAccessRights().length != 2))
				{
					int msgOffset = TextUtils.indexOf("", "") + 2615;
					int msgLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 55;
					char msgKey = (char) (TextUtils.indexOf("", '0') + 1);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				
				// Same nibble extraction as validateFileSettings: for {0x00, 0x2F} ar2 is 2 and
				// the low nibble 15, so only the PICC data rule applies.
				byte ar2 = (byte)(ds.getSdmAccessRights()[1] >> 4 & 0x0F);
				if ((ar2 == 0x0E) && (ds.isUIDMirroringEnabled()) && (
					      (ds.getUidOffset() == null) || (ds.getUidOffset().length != 3)))
				{
					int msgOffset = TextUtils.getOffsetBefore("", 0) + 2670;
					int msgLength = 50 - (ViewConfiguration.getLongPressTimeout() >> 16);
					char msgKey = (char) (KeyEvent.getDeadChar(0, 0) + 9751);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				readCounterCheck:
				{
					if (ar2 == 0x0E)
					{
						int step = branchCounter + 21;
						branchState = step % 128;
						if (step % 2 != 0)
						{
							ds.isSDMReadCounterEnabled();
							throw null;
						}
						if (ds.isSDMReadCounterEnabled())
						{
							if (ds.getSdmReadCounterOffset() != null)
							{
								int next = branchState + 113;
								branchCounter = next % 128;
								// Both branches require exactly 3 bytes, so a read counter offset
								// of any other length reaches the error below.
								if (next % 2 == 0 ? ds.getSdmReadCounterOffset().length == 3
										: ds.getSdmReadCounterOffset().length == 3)
								{
									break readCounterCheck;
								}
							}
							int msgOffset = View.combineMeasuredStates(0, 0) + 2720;
							int msgLength = 63 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
							char msgKey = (char) (Color.rgb(0, 0, 0) + 16777216);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
					}
				}
				// Here the 0..4 range is written out in full; ar2 is never negative after the
				// mask.
				if (((ar2 >= 0) && (ar2 <= 4)) && (
						      (ds.getPiccDataOffset() == null) || (ds.getPiccDataOffset().length != 3)))
				{
					int msgOffset = 2782 - TextUtils.indexOf("", '0');
					int msgLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 51;
					long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
					char msgKey = (char) (1
							- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				
				macCheck:
				{
					if ((byte)(ds.getSdmAccessRights()[1] & 0x0F) != 15)
					{
						// MAC input offset is required whenever the low nibble is not 15.
						if ((ds.getSdmMacInputOffset() == null) || (ds.getSdmMacInputOffset().length != 3))
						{
							int msgOffset = Color.rgb(0, 0, 0) + 16780050;
							int msgLength = 59 - TextUtils.indexOf("", '0', 0);
							char msgKey = (char) Color.green(0);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
						if (ds.isSDMEncryptFileDataEnabled())
						{
							int step = branchState + 33;
							branchCounter = step % 128;
							encryptionCheck:
							{
								if (step % 2 == 0)
								{
									byte[] sdmEncryptionOffset = ds.getSdmEncryptionOffset();
									int trap = 81 / 0;
									if (sdmEncryptionOffset == null)
									{
										break encryptionCheck;
									}
								}
								else if (ds.getSdmEncryptionOffset() == null)
								{
									break encryptionCheck;
								}
								int next = branchCounter + 107;
								branchState = next % 128;
								int parity = next % 2;
								// Encryption offset must be 3 bytes before length and MAC offset
								// are examined.
								if (ds.getSdmEncryptionOffset().length == 3)
								{
									if ((ds.getSdmEncryptionLength() != null)
											&& (ds.getSdmEncryptionLength().length == 3))
									{
										if (ds.getSdmMacOffset() != null)
										{
											int macStep = branchCounter + 33;
											branchState = macStep % 128;
											if (macStep % 2 != 0 ? ds.getSdmMacOffset().length == 2
													: ds.getSdmMacOffset().length == 3)
											{
												break macCheck;
											}
										}
										// Encryption offset and length passed but the MAC offset
										// is null or failed its length test.
										int msgOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3028;
										float length = PointF.length(0.0F, 0.0F);
										int msgLength = 54 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
										char msgKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 11711);
										Object[] result = new Object[1];
										decodeString(msgOffset, msgLength, msgKey, result);
										throw new UsageException(((String) result[0]).intern());
									}
									// Encryption length is null or not 3 bytes.
									int msgOffset = 2961 - Color.argb(0, 0, 0, 0);
									int msgLength = 67 - Color.argb(0, 0, 0, 0);
									char msgKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
									Object[] result = new Object[1];
									decodeString(msgOffset, msgLength, msgKey, result);
									throw new UsageException(((String) result[0]).intern());
								}
							}
							// Encryption offset is null or not 3 bytes.
							int msgOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2894;
							int msgLength = TextUtils.getOffsetBefore("", 0) + 67;
							float length = PointF.length(0.0F, 0.0F);
							char msgKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
							Object[] result = new Object[1];
							decodeString(msgOffset, msgLength, msgKey, result);
							throw new UsageException(((String) result[0]).intern());
						}
					}
				}
				// Read counter limit enabled but null or not 3 bytes.
				if ((ds.isSDMReadCounterLimitEnabled()) && (
					      (ds.getSdmReadCounterLimit() == null) || (ds.getSdmReadCounterLimit().length != 3)))
				{
					int msgOffset = 3082 - KeyEvent.keyCodeFromString("");
					int msgLength = 62 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char msgKey = (char) (android.os.Process.myPid() >> 22);
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
			}
	}

	/**
	 * iSOFileID must be non-null and exactly 2 bytes; a null or wrong-length array throws, and a
	 * 2-byte array returns.
	 */
	static void validateISOFileID(byte[] iSOFileID)
	{
		int zero = 2 % 2;
		if ((iSOFileID == null) || (iSOFileID.length != 2))
		{
			int msgOffset = 3444 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			int msgLength = TextUtils.indexOf("", '0', 0) + 42;
			char msgKey = (char) KeyEvent.keyCodeFromString("");
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		int state = branchCounter;
		int step = state + 87;
		branchState = step % 128;
		if (step % 2 != 0)
		{
			throw null;
		}
		if ((iSOFileID == new byte[] { 0, 0 }) && (iSOFileID == new byte[] { 63, 0 }) && (iSOFileID == new byte[] { 63, -1 }))
		{
			state += 71;
			branchState = state % 128;
			int parity = state % 2;
			if (iSOFileID == new byte[] { -1, -1 })
			{
				int msgOffset = TextUtils.indexOf("", "") + 3444;
				int msgLength = TextUtils.getCapsMode("", 0, 0) + 41;
				char msgKey = (char) Color.argb(0, 0, 0, 0);
				Object[] result = new Object[1];
				decodeString(msgOffset, msgLength, msgKey, result);
				throw new UsageException(((String) result[0]).intern());
			}
		}
		int next = branchState + 119;
		branchCounter = next % 128;
		if (next % 2 == 0)
		{
			int filler = 2 % 4;
		}
	}

	/**
	 * Throws only for EV3FileType.Value; every other type, including null, returns, since null is
	 * not equal to Value.
	 */
	static void validateValueFileCreationWithISOFID(DESFireEV3File.EV3FileType eV3FType)
	{
		int zero = 2 % 2;
		int step = branchState + 119;
		branchCounter = step % 128;
		int parity = step % 2;
		if (eV3FType != DESFireEV3File.EV3FileType.Value)
		{
			int next = branchCounter + 117;
			branchState = next % 128;
			int nextParity = next % 2;
			return;
		}
		
		int msgOffset = ExpandableListView.getPackedPositionChild(0L) + 3486;
		int msgLength = 35 - TextUtils.lastIndexOf("", '0', 0);
		char msgKey = (char) (28223 - Color.green(0));
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * Same rule as the EV3FileType overload for MifareDUOXFileType: only Value throws, and null or
	 * any other type returns.
	 */
	static void validateValueFileCreationWithISOFID(MifareDUOXFile.MifareDUOXFileType mifareDUOXFileType)
	{
		int zero = 2 % 2;
		int step = branchCounter + 33;
		branchState = step % 128;
		int parity = step % 2;
		if (mifareDUOXFileType != MifareDUOXFile.MifareDUOXFileType.Value)
		{
			int next = branchCounter + 13;
			branchState = next % 128;
			int nextParity = next % 2;
			return;
		}
		
		int msgOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 3485;
		int msgLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
		char msgKey = (char) (Color.alpha(0) + 28223);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}
	
	/**
	 * Throws only for EV3FileType.TransactionMac; every other type, including null, returns.
	 */
	static void validateTMACFileCreationWithISOFID(DESFireEV3File.EV3FileType fileType)
	{
		int zero = 2 % 2;
		int step = branchState + 113;
		branchCounter = step % 128;
		if (step % 2 == 0)
		{
			DESFireEV3File.EV3FileType transactionMac = DESFireEV3File.EV3FileType.TransactionMac;
			throw null;
		}
		if (fileType != DESFireEV3File.EV3FileType.TransactionMac)
		{
			int next = branchCounter + 75;
			branchState = next % 128;
			if (next % 2 != 0)
			{
				throw null;
			}
			return;
		}
		
		int msgOffset = TextUtils.indexOf("", "", 0, 0) + 3521;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int msgLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46;
		char msgKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * Same rule for MifareDUOXFileType: only TransactionMac throws, and null or any other type
	 * returns.
	 */
	static void validateTMACFileCreationWithISOFID(MifareDUOXFile.MifareDUOXFileType mifareDUOXFileType)
	{
		int zero = 2 % 2;
		int step = branchCounter + 73;
		branchState = step % 128;
		if (step % 2 != 0)
		{
			MifareDUOXFile.MifareDUOXFileType transactionMac = MifareDUOXFile.MifareDUOXFileType.TransactionMac;
			((Object) null).hashCode();
			throw null;
		}
		if (mifareDUOXFileType != MifareDUOXFile.MifareDUOXFileType.TransactionMac)
		{
			int next = branchState + 39;
			branchCounter = next % 128;
			int parity = next % 2;
			return;
		}
		
		int msgOffset = TextUtils.indexOf("", "", 0, 0) + 3521;
		int msgLength = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		char msgKey = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * Checks in order: bArray non-null and 3 bytes; uid 32 or 48 bytes; keySettings reporting an
	 * ISO file identifier; iso non-null and 2 bytes; isoName null or at most 16 bytes. uid and
	 * keySettings are read without null tests, so null values there throw NullPointerException.
	 */
	static void validateGenerateMISmartAppMACWithISO(byte[] bArray, EV3ApplicationKeySettings keySettings, byte[] uid, byte[] iso, byte[] isoName)
	{
		int zero = 2 % 2;
		int step = branchState + 33;
		int state = step % 128;
		branchCounter = state;
		nullCheck:
		{
			if (step % 2 == 0)
			{
				int trap = 3 / 0;
				if (bArray == null)
				{
					break nullCheck;
				}
			}
			else if (bArray == null)
			{
				break nullCheck;
			}
			if (bArray.length == 3)
			{
				// A 32-byte uid skips the inner test; 48 is the only other length accepted.
				if (uid.length != 32)
				{
					state += 5;
					branchState = state % 128;
					int parity = state % 2;
					if (uid.length != 48)
					{
						// uid is neither 32 nor 48 bytes.
						int msgOffset = 3643 - View.MeasureSpec.getMode(0);
						int msgLength = 52 - ImageFormat.getBitsPerPixel(0);
						char msgKey = (char) (Color.rgb(0, 0, 0) + 16803591);
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
				}
				
				if (keySettings.isIsoFileIdentifierPresent())
				{
					if (iso != null)
					{
						if (iso.length == 2)
						{
							// A null isoName passes; a 17-byte name throws.
							if ((isoName != null) && (isoName.length > 16))
							{
								float complexToFloat = TypedValue.complexToFloat(0);
								int msgOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 138;
								int msgLength = TextUtils.indexOf("", "", 0, 0) + 53;
								char msgKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
								Object[] result = new Object[1];
								decodeString(msgOffset, msgLength, msgKey, result);
								throw new UsageException(((String) result[0]).intern());
							}
							return;
						}
						// iso is non-null but not 2 bytes.
						int msgOffset = 3731 - TextUtils.indexOf("", "", 0);
						int msgLength = ExpandableListView.getPackedPositionChild(0L) + 46;
						char msgKey = (char) (51985 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
					// keySettings reports an ISO file identifier but iso is null.
					int msgOffset = 3696 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int msgLength = Color.argb(0, 0, 0, 0) + 35;
					char msgKey = (char) (46838 - View.getDefaultSize(0, 0));
					Object[] result = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, result);
					throw new UsageException(((String) result[0]).intern());
				}
				// Reached whenever isIsoFileIdentifierPresent() is false, so the method never
				// returns in that case.
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int msgOffset = complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1;
				float length = PointF.length(0.0F, 0.0F);
				int msgLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 66;
				char msgKey = (char) KeyEvent.keyCodeFromString("");
				Object[] result = new Object[1];
				decodeString(msgOffset, msgLength, msgKey, result);
				throw new UsageException(((String) result[0]).intern());
			}
			// bArray is non-null but not 3 bytes.
			int msgOffset = 3605 - (android.os.Process.myPid() >> 22);
			int msgLength = TextUtils.indexOf("", '0') + 39;
			char msgKey = (char) (Color.alpha(0) + 37168);
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		// bArray is null.
		int msgOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 3568;
		int msgLength = 37 - View.MeasureSpec.getMode(0);
		char msgKey = (char) View.resolveSize(0, 0);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * uid must be non-null and exactly 3 bytes; key must have 32 bytes or pass the alternative
	 * length test below. key is read without a null test, so a null key throws
	 * NullPointerException.
	 */
	static void validateGenerateMISmartAppMAC(byte[] uid, byte[] key)
	{
		int zero = 2 % 2;
		int state = branchCounter;
		int step = state + 83;
		branchState = step % 128;
		int parity = step % 2;
		if (uid != null)
		{
			if (uid.length == 3)
			{
				// A 32-byte key skips the inner test entirely.
				if (key.length != 32)
				{
					int next = state + 1;
					branchState = next % 128;
					if (next % 2 != 0 ? key.length != 112 : key.length != 48)
					{
						// key length is neither 32 nor the alternative the test allows.
						int msgOffset = 3813 - MotionEvent.axisFromString("");
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						int msgLength = 36 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
						char msgKey = (char) (27048 - KeyEvent.getDeadChar(0, 0));
						Object[] result = new Object[1];
						decodeString(msgOffset, msgLength, msgKey, result);
						throw new UsageException(((String) result[0]).intern());
					}
				}
				int exitStep = branchState + 15;
				branchCounter = exitStep % 128;
				if (exitStep % 2 == 0)
				{
					((Object) null).hashCode();
					throw null;
				}
				return;
			}
			// uid is non-null but not 3 bytes.
			int msgOffset = 3605 - (ViewConfiguration.getTouchSlop() >> 8);
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int msgLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39;
			char msgKey = (char) (37168 - TextUtils.indexOf("", "", 0));
			Object[] result = new Object[1];
			decodeString(msgOffset, msgLength, msgKey, result);
			throw new UsageException(((String) result[0]).intern());
		}
		
		// uid is null.
		int msgOffset = 3775 - TextUtils.lastIndexOf("", '0', 0, 0);
		int msgLength = TextUtils.indexOf("", '0', 0, 0) + 39;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char msgKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		Object[] result = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, result);
		throw new UsageException(((String) result[0]).intern());
	}
	/**
	 * writerState is paired with readerState by the proximity check, EV3C value, record file and
	 * MIFARE Classic checks below; each stays in 0..127.
	 */
	private static int writerState;

	/**
	 * noOfIntermediateExchanges must lie in 1..8. A null keyData is allowed only with
	 * singleFrameOnly true. Then, for authType Native or ISO, keyData must be non-null; any other
	 * authType returns. For example 4 exchanges, a null key, singleFrameOnly true and a third auth
	 * type returns, while the same call with Native throws.
	 */
	static void validateProximityCheckParam(IKeyData keyData, int noOfIntermediateExchanges, boolean singleFrameOnly, IDESFireEV1.AuthType authType) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 7;
		readerState = next % 128;
		int parity = next % 2;
		if (noOfIntermediateExchanges > 0 && noOfIntermediateExchanges <= 8) {
			checkAuthType: {
				if (keyData == null) {
					counter += 11;
					readerState = counter % 128;
					if (counter % 2 != 0) {
						int crash = 63 / 0;
						if (singleFrameOnly) {
							break checkAuthType;
						}
					} else if (singleFrameOnly) {
						break checkAuthType;
					}
					// keyData is null and singleFrameOnly is false.
					int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3917;
					int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 140;
					char key = (char) (49489 - Gravity.getAbsoluteGravity(0, 0));
					Object[] out = new Object[1];
					decryptString(start, length, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			// Any authType other than Native and ISO returns here without the key test below.
			if (authType != IDESFireEV1.AuthType.Native) {
				int authCount = writerState + 39;
				readerState = authCount % 128;
				if (authCount % 2 != 0) {
					IDESFireEV1.AuthType isoType = IDESFireEV1.AuthType.ISO;
					int crash = 13 / 0;
					if (authType != isoType) {
						int doneCount = writerState + 25;
						readerState = doneCount % 128;
						int doneParity = doneCount % 2;
						return;
					}
				} else if (authType != IDESFireEV1.AuthType.ISO) {
					int doneCount = writerState + 25;
					readerState = doneCount % 128;
					int doneParity = doneCount % 2;
					return;
				}
			}
			// Native or ISO authentication with a null keyData.
			if (keyData == null) {
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int start = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 4057;
				int length = 89 - TextUtils.getOffsetBefore("", 0);
				char key = (char) (TextUtils.indexOf("", "", 0) + 45673);
				Object[] out = new Object[1];
				decryptString(start, length, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			int doneCount = writerState + 25;
			readerState = doneCount % 128;
			int doneParity = doneCount % 2;
			return;
		}
		// noOfIntermediateExchanges is 0, negative or above 8.
		int start = 3850 - (byte) KeyEvent.getModifierMetaStateMask();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 66;
		char key = (char) (30743 - (ViewConfiguration.getLongPressTimeout() >> 16));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Accepts only EV3FileType.Value; settings must be non-null since its type is read without a
	 * test.
	 */
	static void validateEV3CValueFileType(DESFireEV3CFile.EV3CFileSettings settings) {
		int zero = 2 % 2;
		int next = writerState + 43;
		readerState = next % 128;
		if (next % 2 != 0) {
			DESFireEV3File.EV3FileType type = settings.type;
			DESFireEV3File.EV3FileType valueType = DESFireEV3File.EV3FileType.Value;
			((Object) null).hashCode();
			throw null;
		}
		if (settings.type == DESFireEV3File.EV3FileType.Value) {
			int doneCount = readerState + 93;
			writerState = doneCount % 128;
			int doneParity = doneCount % 2;
			return;
		}
		// Any other file type reaches this error.
		int start = 4146 - Gravity.getAbsoluteGravity(0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int length = 44 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		float minVolume = AudioTrack.getMinVolume();
		char key = (char) (18681 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * data must be non-null and non-empty; null and empty arrays get different messages.
	 */
	static void validateDataForRecordFile(byte[] data) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 91;
		writerState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (data != null) {
			if (data.length != 0) {
				counter += 89;
				writerState = counter % 128;
				int parity = counter % 2;
				return;
			}
			// data is an empty array.
			int start = KeyEvent.normalizeMetaState(0) + 4213;
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = 39 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			char key = (char) (50801 - TextUtils.indexOf("", '0', 0));
			Object[] out = new Object[1];
			decryptString(start, length, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		// data is null.
		int start = Color.alpha(0) + 4190;
		int length = KeyEvent.normalizeMetaState(0) + 23;
		char key = (char) (android.os.Process.myPid() >> 22);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only the upper bound is tested: fileNumber 31 returns and 32 throws.
	 */
	static void validateFileNumberForRecordFile(int fileNumber) {
		int zero = 2 % 2;
		int next = writerState + 21;
		int counter = next % 128;
		readerState = counter;
		int parity = next % 2;
		if (fileNumber <= 31) {
			counter += 25;
			writerState = counter % 128;
			if (counter % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		// fileNumber is above 31.
		int start = 3381 - TextUtils.indexOf("", "");
		int length = (byte) KeyEvent.getModifierMetaStateMask() + 64;
		char key = (char) TextUtils.getTrimmedLength("");
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * offset must be 0 or more; any non-negative value returns.
	 */
	static void validateOffsetInRecordForRecordFile(int offset) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 65;
		readerState = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (offset >= 0) {
			counter += 115;
			readerState = counter % 128;
			int parity = counter % 2;
			return;
		}
		// offset is negative.
		int start = TextUtils.lastIndexOf("", '0', 0, 0) + 4253;
		int length = (byte) KeyEvent.getModifierMetaStateMask() + 64;
		char key = (char) TextUtils.getOffsetBefore("", 0);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * fileSettings must be non-null and of type RecordCyclic or RecordLinear; any other type
	 * throws.
	 */
	static void validateFileSettingsForRecordFile(DESFireFile.FileSettings fileSettings) {
		int zero = 2 % 2;
		if (fileSettings != null) {
			// RecordCyclic skips the inner test and goes straight to the return path.
			if (fileSettings.type != DESFireFile.FileType.RecordCyclic) {
				int next = writerState + 113;
				readerState = next % 128;
				int parity = next % 2;
				if (fileSettings.type != DESFireFile.FileType.RecordLinear) {
					// Type is neither RecordCyclic nor RecordLinear.
					int start = (ViewConfiguration.getTapTimeout() >> 16) + 4344;
					int length = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 45;
					char key = (char) (29501 - TextUtils.indexOf("", '0'));
					Object[] out = new Object[1];
					decryptString(start, length, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			int next = writerState + 65;
			readerState = next % 128;
			int parity = next % 2;
			return;
		}
		// fileSettings is null.
		int start = 4315 - ExpandableListView.getPackedPositionGroup(0L);
		int length = (ViewConfiguration.getJumpTapTimeout() >> 16) + 29;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char key = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 11096);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Same rule as the DESFireFile overload for EV3FileSettings: non-null, and RecordCyclic or
	 * RecordLinear.
	 */
	static void validateFileSettingsForRecordFile(DESFireEV3File.EV3FileSettings ev3FileSettings) {
		int zero = 2 % 2;
		if (ev3FileSettings != null) {
			if (ev3FileSettings.type != DESFireEV3File.EV3FileType.RecordCyclic) {
				int next = writerState + 97;
				readerState = next % 128;
				int parity = next % 2;
				if (ev3FileSettings.type != DESFireEV3File.EV3FileType.RecordLinear) {
					// Type is neither RecordCyclic nor RecordLinear.
					int start = 4344 - Color.argb(0, 0, 0, 0);
					int length = 45 - (ViewConfiguration.getWindowTouchSlop() >> 8);
					char key = (char) (29502 - View.resolveSize(0, 0));
					Object[] out = new Object[1];
					decryptString(start, length, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			int next = writerState + 117;
			readerState = next % 128;
			int parity = next % 2;
			return;
		}
		// ev3FileSettings is null.
		int start = Color.red(0) + 4315;
		int length = (ViewConfiguration.getTouchSlop() >> 8) + 29;
		char key = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 11097);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Returns only when the flag is true; false always throws.
	 */
	static void validateForRestoreSourceFileNo(boolean isSourceFileNoLastEV1CMsb) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 43;
		writerState = next % 128;
		if (next % 2 == 0) {
			int crash = 2 / 0;
			if (isSourceFileNoLastEV1CMsb) {
				counter += 53;
				writerState = counter % 128;
				int parity = counter % 2;
				return;
			}
		} else if (isSourceFileNoLastEV1CMsb) {
			counter += 53;
			writerState = counter % 128;
			int parity = counter % 2;
			return;
		}
		// Reached when isSourceFileNoLastEV1CMsb is false.
		int start = 4389 - View.resolveSize(0, 0);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int length = 69 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char key = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws when updateKeyA is true and returns when it is false.
	 */
	static void validateUpdateKeyA(boolean updateKeyA) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 11;
		writerState = next % 128;
		rejected: {
			if (next % 2 == 0) {
				int crash = 58 / 0;
				if (updateKeyA) {
					break rejected;
				}
			} else if (updateKeyA) {
				break rejected;
			}
			counter += 75;
			writerState = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return;
		}
		// Reached for updateKeyA true.
		int start = TextUtils.lastIndexOf("", '0', 0) + 4458;
		int length = 80 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char key = (char) (22876 - TextUtils.getOffsetAfter("", 0));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws when updateKeyB is true and returns when it is false.
	 */
	static void validateUpdateKeyB(boolean updateKeyB) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 73;
		readerState = next % 128;
		int parity = next % 2;
		if (!updateKeyB) {
			counter += 61;
			readerState = counter % 128;
			if (counter % 2 != 0) {
				int crash = 96 / 0;
			}
			return;
		}
		// Reached for updateKeyB true.
		int start = TextUtils.getOffsetBefore("", 0) + 4537;
		int length = ExpandableListView.getPackedPositionType(0L) + 75;
		char key = (char) (33430 - Color.alpha(0));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws when updateAccessCondition is true and returns when it is false.
	 */
	static void validateUpdateAccessConditions(boolean updateAccessCondition) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 95;
		writerState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (!updateAccessCondition) {
			counter += 75;
			writerState = counter % 128;
			if (counter % 2 == 0) {
				int crash = 29 / 0;
			}
			return;
		}
		// Reached for updateAccessCondition true.
		int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4612;
		int length = 86 - ExpandableListView.getPackedPositionChild(0L);
		char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only the upper bound is tested: block 255 returns and 256 throws.
	 */
	static void validateBlockNumber(int iBlockNo) {
		int zero = 2 % 2;
		int next = writerState + 11;
		int counter = next % 128;
		readerState = counter;
		int parity = next % 2;
		if (iBlockNo <= 255) {
			counter += 119;
			writerState = counter % 128;
			int doneParity = counter % 2;
			return;
		}
		// iBlockNo is above 255.
		int start = 4699 - View.combineMeasuredStates(0, 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 19;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char key = (char) (6073 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only the upper bound is tested: fileNo 31 returns and 32 throws.
	 */
	static void validateFileNumberForMFCMapping(int fileNo) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 9;
		readerState = next % 128;
		int parity = next % 2;
		if (fileNo <= 31) {
			counter += 65;
			readerState = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		// fileNo is above 31.
		int start = 4719 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int length = 36 - View.getDefaultSize(0, 0);
		char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws only when state is EV3CMFCState.Killed; null and every other state return.
	 */
	static void validateMFCSupportEnabled(EV3CMFCState state) {
		int zero = 2 % 2;
		int next = readerState + 97;
		writerState = next % 128;
		int doneCount;
		if (next % 2 == 0) {
			EV3CMFCState killed = EV3CMFCState.Killed;
			int crash = 9 / 0;
			if (state != killed) {
				doneCount = writerState + 117;
				readerState = doneCount % 128;
				int parity = doneCount % 2;
				return;
			}
		} else if (state != EV3CMFCState.Killed) {
			doneCount = writerState + 117;
			readerState = doneCount % 128;
			int parity = doneCount % 2;
			return;
		}
		// Reached for the Killed state.
		int start = 4755 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int length = 48 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		char key = (char) (TextUtils.lastIndexOf("", '0') + 1);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Only the upper bound is tested: a length of 8 returns and 9 throws.
	 */
	static void validateMFCValuePairConfigurationLength(int antiCollisionInfoLength) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 109;
		readerState = next % 128;
		int parity = next % 2;
		if (antiCollisionInfoLength <= 8) {
			counter += 103;
			readerState = counter % 128;
			if (counter % 2 != 0) {
				int crash = 76 / 0;
			}
			return;
		}
		// antiCollisionInfoLength is above 8.
		int start = MotionEvent.axisFromString("") + 4803;
		int length = TextUtils.indexOf("", "") + 42;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 61900);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws only for a null cardKeyType.
	 */
	static void validateKeyType(KeyType cardKeyType) {
		int zero = 2 % 2;
		int counter = readerState;
		int next = counter + 71;
		writerState = next % 128;
		int parity = next % 2;
		if (cardKeyType != null) {
			counter += 29;
			writerState = counter % 128;
			if (counter % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return;
		}
		int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4844;
		int length = 26 - TextUtils.getOffsetAfter("", 0);
		char key = (char) (59298 - (ViewConfiguration.getTapTimeout() >> 16));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Throws only for a null keyData.
	 */
	static void validateKeyData(IKeyData keyData) {
		int zero = 2 % 2;
		int next = writerState + 27;
		int counter = next % 128;
		readerState = counter;
		int parity = next % 2;
		if (keyData != null) {
			counter += 107;
			writerState = counter % 128;
			int doneParity = counter % 2;
			return;
		}
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int start = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 4869;
		int length = 44 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		char key = (char) (TextUtils.getOffsetAfter("", 0) + 65487);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * cardKeyNumber1 must lie in 0..14; both branches of the inner test use the same bound, so 14
	 * returns and 15 or -1 throws.
	 */
	static void validateCardKeyNumber(int cardKeyNumber1) {
		int zero = 2 % 2;
		int next = writerState + 3;
		int counter = next % 128;
		readerState = counter;
		int parity = next % 2;
		if (cardKeyNumber1 >= 0) {
			counter += 67;
			writerState = counter % 128;
			if (counter % 2 == 0 ? cardKeyNumber1 <= 14 : cardKeyNumber1 <= 14) {
				return;
			}
		}
		// Reached for a negative key number or one above 14.
		int start = 4914 - (ViewConfiguration.getScrollBarSize() >> 8);
		int length = 38 - ExpandableListView.getPackedPositionChild(0L);
		char key = (char) Color.blue(0);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}
    /**
     * encodedTable and tableSeed are set together by initTables; the shown checks do not read
     * them.
     */
    private static byte[] encodedTable = null;
    private static int tableSeed = 0;
    /**
     * opaqueState and opaqueCounter are the counter pair for the checks from validateISOCommandSet
     * to validateParameterForProcessSMApply; each stays in 0..127.
     */
    private static int opaqueState;
    private static int opaqueCounter;

    /**
     * Returns only for CommandSet.ISO; null and every other command set throw.
     */
    static void validateISOCommandSet(IDESFireEV1.CommandSet commSet) {
        int unused = 2 % 2;
        int next = opaqueCounter + 111;
        opaqueState = next % 128;
        int step;
        if (next % 2 != 0) {
            IDESFireEV1.CommandSet iso = IDESFireEV1.CommandSet.ISO;
            int trap = 13 / 0;
            if (commSet == iso) {
                step = opaqueState + 21;
                opaqueCounter = step % 128;
                int parity = step % 2;
                return;
            }
        } else if (commSet == IDESFireEV1.CommandSet.ISO) {
            step = opaqueState + 21;
            opaqueCounter = step % 128;
            int parity = step % 2;
            return;
        }
        // Reached for any command set other than ISO.
        float length = PointF.length(0.0F, 0.0F);
        int offset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 4953;
        int count = 34 - KeyEvent.getDeadChar(0, 0);
        char key = (char) (45899 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * keyNo is tested against an upper limit only; the message is built from two decoded parts
     * with keyNo between them.
     */
    static void validateKeyNumberForMifareDUOX(int keyNo) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 117;
        opaqueState = next % 128;
        if (next % 2 != 0 ? keyNo <= 2 : keyNo <= 4) {
            counter += 55;
            opaqueState = counter % 128;
            int parity = counter % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int offset = (ViewConfiguration.getTapTimeout() >> 16) + 4987;
        int count = Color.alpha(0) + 25;
        char key = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 59398);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        StringBuilder withKey = builder.append(((String) result[0]).intern()).append(keyNo);
        int suffixOffset = (ViewConfiguration.getTapTimeout() >> 16) + 5012;
        int suffixCount = (ViewConfiguration.getFadingEdgeLength() >> 16) + 38;
        char suffixKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
        Object[] suffix = new Object[1];
        decodeString(suffixOffset, suffixCount, suffixKey, suffix);
        String message = withKey.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * Returns when desiredLen equals actualLen. Otherwise the message is built from four decoded
     * pieces in the order piece, paramName, piece, paramName, piece, actualLen, piece; desiredLen
     * itself is not placed in the text.
     */
    static void validateParameterLength(String paramName, int desiredLen, int actualLen) {
        int unused = 2 % 2;
        int next = opaqueCounter + 87;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        if (desiredLen == actualLen) {
            state += 17;
            opaqueCounter = state % 128;
            int stateParity = state % 2;
            return;
        }
        StringBuilder builder = new StringBuilder();
        int firstOffset = 5050 - ExpandableListView.getPackedPositionType(0L);
        int firstCount = 8 - Color.blue(0);
        char firstKey = (char) (-1 - android.os.Process.getGidForName(""));
        Object[] first = new Object[1];
        decodeString(firstOffset, firstCount, firstKey, first);
        StringBuilder withName = builder.append(((String) first[0]).intern()).append(paramName);
        int secondOffset = 5058 - KeyEvent.normalizeMetaState(0);
        int secondCount = TextUtils.indexOf("", '0', 0) + 10;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char secondKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        Object[] second = new Object[1];
        decodeString(secondOffset, secondCount, secondKey, second);
        StringBuilder withNameAgain = withName.append(((String) second[0]).intern()).append(paramName);
        int thirdOffset = ExpandableListView.getPackedPositionGroup(0L) + 5067;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int thirdCount = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 18;
        char thirdKey = (char) (Color.argb(0, 0, 0, 0) + 37045);
        Object[] third = new Object[1];
        decodeString(thirdOffset, thirdCount, thirdKey, third);
        StringBuilder withLength = withNameAgain.append(((String) third[0]).intern()).append(actualLen);
        int fourthOffset = (byte) KeyEvent.getModifierMetaStateMask() + 5086;
        int fourthCount = 6 - TextUtils.lastIndexOf("", '0');
        char fourthKey = (char) (11024 - (android.os.Process.myTid() >> 22));
        Object[] fourth = new Object[1];
        decodeString(fourthOffset, fourthCount, fourthKey, fourth);
        String message = withLength.append(((String) fourth[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * A null pubKey throws. A non-null key must pass the length test and then the first-byte test
     * before the method returns; failing either reaches the same error.
     */
    static void validatePublicKey(byte[] pubKey) {
        int unused = 2 % 2;
        if (pubKey != null) {
            int next = opaqueCounter + 123;
            int state = next % 128;
            opaqueState = state;
            if (next % 2 != 0 ? pubKey.length == 35 : pubKey.length == 65) {
                state += 105;
                opaqueCounter = state % 128;
                if (state % 2 == 0 ? pubKey[1] == 3 : pubKey[0] == 4) {
                    return;
                }
            }
        }
        int offset = 5092 - TextUtils.getCapsMode("", 0, 0);
        int count = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 35326);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Only an upper bound is tested: keyNo 7 returns and 8 throws. The message puts keyNo between
     * two decoded parts.
     */
    static void validateCARootKeyNumberForMifareDUOX(int keyNo) {
        int unused = 2 % 2;
        int next = opaqueCounter + 125;
        int state = next % 128;
        opaqueState = state;
        int parity = next % 2;
        if (keyNo <= 7) {
            state += 35;
            opaqueCounter = state % 128;
            if (state % 2 == 0) {
                int trap = 98 / 0;
            }
            return;
        }
        StringBuilder builder = new StringBuilder();
        int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 4987;
        float complexToFloat = TypedValue.complexToFloat(0);
        int count = 25 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        char key = (char) (TextUtils.lastIndexOf("", '0') + 59399);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        StringBuilder withKey = builder.append(((String) result[0]).intern()).append(keyNo);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int suffixOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 5111;
        int suffixCount = (ViewConfiguration.getLongPressTimeout() >> 16) + 38;
        char suffixKey = (char) (5661 - (ViewConfiguration.getEdgeSlop() >> 16));
        Object[] suffix = new Object[1];
        decodeString(suffixOffset, suffixCount, suffixKey, suffix);
        String message = withKey.append(((String) suffix[0]).intern()).toString();
        throw new UsageException(message);
    }

    /**
     * A negative certRepoId always throws; a non-negative value must also pass the upper bound in
     * the test.
     */
    static void validateCertRepoId(int certRepoId) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 99;
        opaqueState = next % 128;
        int parity = next % 2;
        if (certRepoId >= 0) {
            counter += 47;
            opaqueState = counter % 128;
            if (counter % 2 != 0 ? certRepoId <= 71 : certRepoId <= 7) {
                return;
            }
        }
        int offset = View.getDefaultSize(0, 0) + 5149;
        int count = (android.os.Process.myPid() >> 22) + 43;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * privateKeyId must lie in 0..4; as a signed byte, values written as 0x80..0xFF are negative
     * and fail.
     */
    static void validatePrivateKeyId(byte privateKeyId) {
        int unused = 2 % 2;
        int current = ParameterValidator.opaqueState;
        int next = current + 105;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (privateKeyId >= 0 && privateKeyId <= 4) {
            current += 7;
            opaqueCounter = current % 128;
            int parity = current % 2;
            return;
        }
        int offset = 5192 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int count = ExpandableListView.getPackedPositionGroup(0L) + 32;
        char key = (char) View.MeasureSpec.getSize(0);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * certRepoEntryCount must lie in 1..5120; zero is refused.
     */
    static void validateRepositorySize(int certRepoEntryCount) {
        int unused = 2 % 2;
        int counter = opaqueCounter;
        int next = counter + 67;
        opaqueState = next % 128;
        int parity = next % 2;
        if (certRepoEntryCount > 0) {
            counter += 9;
            opaqueState = counter % 128;
            int counterParity = counter % 2;
            if (certRepoEntryCount <= 5120) {
                return;
            }
        }
        // Reached for a count of 0 or less, or above 5120.
        int offset = 5223 - TextUtils.lastIndexOf("", '0');
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int count = 51 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char key = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Levels 0 and 1 always pass; any other level must equal the single extra value the inner test
     * allows, otherwise it throws.
     */
    static void validateCertLevel(byte certLevel) {
        int unused = 2 % 2;
        if (certLevel != 0 && certLevel != 1) {
            int next = opaqueCounter + 125;
            opaqueState = next % 128;
            if (next % 2 != 0 ? certLevel != 4 : certLevel != 2) {
                int offset = TextUtils.getCapsMode("", 0, 0) + 5276;
                long uptimeMillis = SystemClock.uptimeMillis();
                int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 75;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                        + 36471);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }
        int next = opaqueCounter + 113;
        opaqueState = next % 128;
        int parity = next % 2;
    }

    /**
     * certificateData must be non-null and hold 3 to 654 bytes; for example 2 bytes and 655 bytes
     * both throw.
     */
    static void validateCertificateData(byte[] certificateData) {
        int unused = 2 % 2;
        int current = ParameterValidator.opaqueState;
        int next = current + 77;
        opaqueCounter = next % 128;
        int parity = next % 2;
        if (certificateData != null) {
            current += 7;
            opaqueCounter = current % 128;
            int currentParity = current % 2;
            if (certificateData.length >= 3 && certificateData.length <= 654) {
                return;
            }
        }
        int offset = 5352 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int count = 44 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * For Plain mode keyVer must be non-zero and data must be null or empty. For any other mode
     * data must hold 1 to 241 bytes, and Enciphered mode also requires a non-zero keyNo. For
     * example a mode other than Plain and Enciphered with 241 bytes returns, and with 242 bytes
     * throws.
     */
    static void validateParameterForProcessSMApply(byte keyNo, byte keyVer, byte[] data,
            IDESFireEV1.CommunicationType comMode) {
        int unused = 2 % 2;
        valid: {
            if (comMode == IDESFireEV1.CommunicationType.Plain) {
                int counter = opaqueCounter;
                int next = counter + 103;
                opaqueState = next % 128;
                invalidPlain: {
                    if (next % 2 != 0) {
                        int trap = 45 / 0;
                        if (keyVer == 0) {
                            break invalidPlain;
                        }
                    } else if (keyVer == 0) {
                        break invalidPlain;
                    }
                    if (data != null) {
                        counter += 47;
                        opaqueState = counter % 128;
                        int parity = counter % 2;
                        if (data.length > 0) {
                            // Plain mode with a non-empty data array.
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int offset = 5443 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            int count = 42 - TextUtils.getTrimmedLength("");
                            char key = (char) (44862 - Color.green(0));
                            Object[] result = new Object[1];
                            decodeString(offset, count, key, result);
                            String message = ((String) result[0]).intern();
                            throw new UsageException(message);
                        }
                    }
                    break valid;
                }
                // Plain mode with keyVer 0.
                int offset = Color.blue(0) + 5395;
                int count = 46 - ImageFormat.getBitsPerPixel(0);
                char key = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 20052);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            invalidData: {
                if (data != null) {
                    int next = opaqueState + 93;
                    opaqueCounter = next % 128;
                    if (next % 2 == 0) {
                        int length = data.length;
                        int trap = 15 / 0;
                        if (length == 0) {
                            break invalidData;
                        }
                    } else if (data.length == 0) {
                        break invalidData;
                    }
                    // 241 is the largest data length accepted in any mode other than Plain.
                    if (data.length <= 241) {
                        if (comMode == IDESFireEV1.CommunicationType.Enciphered) {
                            int step = opaqueState + 71;
                            opaqueCounter = step % 128;
                            if (step % 2 == 0) {
                                int trap = 41 / 0;
                                if (keyNo != 0) {
                                    break valid;
                                }
                            } else if (keyNo != 0) {
                                break valid;
                            }
                            // Enciphered mode with keyNo 0.
                            int offset = 5598 - android.os.Process.getGidForName("");
                            int count = 42 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
                            Object[] result = new Object[1];
                            decodeString(offset, count, key, result);
                            String message = ((String) result[0]).intern();
                            throw new UsageException(message);
                        }
                        break valid;
                    }
                    // More than 241 bytes of data.
                    int offset = View.resolveSizeAndState(0, 0, 0) + 5539;
                    int count = Drawable.resolveOpacity(0, 0) + 60;
                    char key = (char) TextUtils.getOffsetAfter("", 0);
                    Object[] result = new Object[1];
                    decodeString(offset, count, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }
            // Mode is not Plain and data is null or empty.
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 5483;
            int count = 55 - TextUtils.indexOf("", "", 0);
            char key = (char) (6842 - TextUtils.lastIndexOf("", '0'));
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        int next = opaqueState + 91;
        opaqueCounter = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    // Builds a string from the encoded byte table, one running value per character.
    private static void decodeBytes(byte start, int lengthFactor, int seedFactor, Object[] result) {
        int length = lengthFactor * 3 + 60;
        int index = start + 4;
        byte[] table = encodedTable;
        int value = 99 - seedFactor * 4;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            value = index + length - 1;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int nextPosition = position + 1;
            decoded[position] = (byte) value;
            if (nextPosition == length) {
                result[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            position = nextPosition;
            value = value + delta - 1;
        }
    }

    static void initTables() {
        encodedTable = new byte[]{};
        tableSeed = 195;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without declaring it; the
     * RuntimeException return type lets the static initializer write throw rethrow(...), so the
     * compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	/**
	 * decryptString and decodeString both forward their arguments unchanged to decodeMessage, so
	 * the three names produce the same text for the same offset, length and key.
	 */
	private static void decryptString(int offset, int length, char key, Object[] out) {
		decodeMessage(offset, length, key, out);
	}

	private static void decodeString(int offset, int length, char key, Object[] out) {
		decodeMessage(offset, length, key, out);
	}

	private static void initConstants() {
	}

	// Checks that the callers name in another form than the checks above.
	static void validateFileRenamingConfigurationStructure(FileRenamingConfigurationStructure structure) {
		// Adds no rules of its own; its errors are exactly those of
		// validateFileRenamingConfiguration.
		validateFileRenamingConfiguration(structure);
	}

	/**
	 * Adds no rules of its own; its errors are exactly those of validateSetValueConfigParams.
	 */
	static void validateValueFileConfigurationStructure(ValueFileConfigurationStructure structure) {
		validateSetValueConfigParams(structure);
	}

	/**
	 * Applies the same rules as validateFileSettings to NTAG424DNATTFileSettings. Null settings are
	 * rejected, and settings with SDM disabled return at once.
	 */
	static void validateNTAG424DNATTFileSettings(NTAG424DNATTFileSettings settings) {
		if (settings == null) {
			throw new UsageException("File settings must not be null");
		}
		if (!settings.isSDMEnabled()) {
			return;
		}
		byte[] sdmAccessRights = settings.getSdmAccessRights();
		// Tested before the nibble extraction, which indexes byte 1.
		if (sdmAccessRights == null || sdmAccessRights.length != 2) {
			throw new UsageException("SDM access rights must be 2 bytes");
		}
		// Shift and mask give the high nibble of the second byte, 0..15 even when the byte is
		// negative; for 0xE5 it is 14.
		byte metaRead = (byte) (sdmAccessRights[1] >> 4 & 0x0F);
		if (metaRead == 0x0E && settings.isUIDMirroringEnabled()) {
			requireOffset(settings.getUidOffset(), "UID offset");
		}
		if (metaRead == 0x0E && settings.isSDMReadCounterEnabled()) {
			requireOffset(settings.getSdmReadCounterOffset(), "SDM read counter offset");
		}
		// metaRead is never negative after the mask, so only the upper bound is written.
		if (metaRead <= 4) {
			requireOffset(settings.getPiccDataOffset(), "PICC data offset");
		}
		// The low nibble of the second byte; 15 skips all MAC-related offsets.
		if ((sdmAccessRights[1] & 0x0F) != 0x0F) {
			requireOffset(settings.getSdmMacInputOffset(), "SDM MAC input offset");
			if (settings.isSDMEncryptFileDataEnabled()) {
				requireOffset(settings.getSdmEncryptionOffset(), "SDM encryption offset");
				requireOffset(settings.getSdmEncryptionLength(), "SDM encryption length");
				// Here the MAC offset is required only with file data encryption on, as in
				// validateFileSettings; validateFileSettingsForDESFire requires it for any low
				// nibble other than 15.
				requireOffset(settings.getSdmMacOffset(), "SDM MAC offset");
			}
		}
		if (settings.isSDMReadCounterLimitEnabled()) {
			requireOffset(settings.getSdmReadCounterLimit(), "SDM read counter limit");
		}
	}

	/**
	 * Rejects null settings and, for a data file with SDM enabled, SDM access rights that are not
	 * two bytes long.
	 */
	static void validateFileSettingsForDUOX(MifareDUOXFile.DUOXFileSettings settings) {
		if (settings == null) {
			throw new UsageException("File settings must not be null");
		}
		// Settings of any other class return after the null test without further checks.
		if (settings instanceof MifareDUOXFile.DUOXDataFileSettings) {
			MifareDUOXFile.DUOXDataFileSettings dataSettings = (MifareDUOXFile.DUOXDataFileSettings) settings;
			// SDM disabled skips the access-rights length test.
			if (dataSettings.isSDMEnabled() && (dataSettings.getSdmAccessRights() == null
					|| dataSettings.getSdmAccessRights().length != 2)) {
				throw new UsageException("SDM access rights must be two bytes");
			}
		}
	}

	/**
	 * A DESFire file number must lie in 0..31.
	 */
	static void validateFileNumberForDESFire(int fileNo) {
		validateFileNumber(fileNo);
	}

	/**
	 * Same check as validateFileNumberForDESFire: both forward to validateFileNumber and accept
	 * 0..31.
	 */
	static void validateFileNumberRangeForDESFire(int fileNo) {
		validateFileNumber(fileNo);
	}

	/**
	 * NTAG 424 DNA TT has the same three files as NTAG 424 DNA.
	 */
	static void validateNTAG424TTDNAFileNumber(int fileNo) {
		// Forwards unchanged, so TT file numbers must also lie in 1..3.
		validateNTAG424DNAFileNumber(fileNo);
	}

	/**
	 * Literal message; every non-null constant returns.
	 */
	static void validateRandomIDTypeForNull(MFPCard.RandomIDType type) {
		if (type == null) {
			throw new UsageException("Random ID type must not be null");
		}
	}

	/**
	 * Null settings are rejected. For a standard data file with secure dynamic messaging enabled,
	 * the SDM access rights must be two bytes, and each offset the access rights and options call
	 * for must be three bytes.
	 */
	static void validateFileSettingsForDESFire(DESFireEV3File.EV3FileSettings fileSettings) {
		if (fileSettings == null) {
			throw new UsageException("File settings must not be null");
		}
		if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard) {
			return;
		}
		// Only DataStandard reaches this cast, so such settings must be EV3DataFileSettings or
		// ClassCastException is thrown.
		DESFireEV3File.EV3DataFileSettings ds = (DESFireEV3File.EV3DataFileSettings) fileSettings;
		if (!ds.isSDMEnabled()) {
			return;
		}
		byte[] sdmAccessRights = ds.getSdmAccessRights();
		if (sdmAccessRights == null || sdmAccessRights.length != 2) {
			throw new UsageException("SDM access rights must be 2 bytes");
		}
		byte metaRead = (byte) (sdmAccessRights[1] >> 4 & 0x0F);
		byte fileRead = (byte) (sdmAccessRights[1] & 0x0F);
		if (metaRead == 0x0E && ds.isUIDMirroringEnabled()) {
			requireOffset(ds.getUidOffset(), "UID offset");
		}
		if (metaRead == 0x0E && ds.isSDMReadCounterEnabled()) {
			requireOffset(ds.getSdmReadCounterOffset(), "SDM read counter offset");
		}
		// The lower bound always holds after the mask and is written only for clarity; 0..4
		// selects the PICC data rule.
		if (metaRead >= 0 && metaRead <= 4) {
			requireOffset(ds.getPiccDataOffset(), "PICC data offset");
		}
		// Unlike the NTAG checks, the MAC offset is required whenever the low nibble is not 15,
		// whether or not file data encryption is on.
		if (fileRead != 0x0F) {
			requireOffset(ds.getSdmMacInputOffset(), "SDM MAC input offset");
			if (ds.isSDMEncryptFileDataEnabled()) {
				requireOffset(ds.getSdmEncryptionOffset(), "SDM encryption offset");
				requireOffset(ds.getSdmEncryptionLength(), "SDM encryption length");
			}
			requireOffset(ds.getSdmMacOffset(), "SDM MAC offset");
		}
		if (ds.isSDMReadCounterLimitEnabled()) {
			requireOffset(ds.getSdmReadCounterLimit(), "SDM read counter limit");
		}
	}

	private static void requireOffset(byte[] offset, String name) {
		// Null and any length other than 3 give the same message, name followed by must be 3
		// bytes, for example UID offset must be 3 bytes.
		if (offset == null || offset.length != 3) {
			throw new UsageException(name + " must be 3 bytes");
		}
	}
}
