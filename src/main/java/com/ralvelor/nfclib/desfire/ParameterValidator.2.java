/*
 * Checks arguments for DESFire operations and throws UsageException when one is out of range:
 * application create and delete parameters, a UID for key derivation, EV2 and LRP authentication
 * inputs, DF names, key numbers for GetKeyVersion, and data-read file types, offsets and lengths.
 * Each UsageException message is built the same way: an offset, length and key are computed from
 * platform calls, decodeMessage turns that slice of the shared encoded table into text, and the
 * text is interned and thrown. The validators also advance two shared static counters modulo 128.
 * In some methods the parity of those counters picks the branch, so the outcome can depend on
 * earlier calls.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.ultralight.core.IntState;

class ParameterValidator {
	/**
	 * stateIndexA and stateIndexB are counters shared by the validators. Each update takes a sum
	 * modulo 128, so the stored values stay in 0..127 as long as the values being added to are
	 * non-negative.
	 */
	private static int stateIndexA;
	private static int stateIndexB;
	/**
	 * flowStateA and flowStateB are counters that only decodeMessage's loops update, kept apart
	 * from the validator counters.
	 */
	private static int flowStateA;
	private static int flowStateB = 1;
	/**
	 * Character table read by decodeMessage at offset plus position. Every message slice must lie
	 * inside it, or decoding throws ArrayIndexOutOfBoundsException.
	 */
	private static char[] encoded;
	/**
	 * Passed unchanged to decodeChar for every character, so it must be set before any message is
	 * decoded.
	 */
	private static long seed;

	/**
	 * Throws UsageException whenever miInfo reports no ISO file identifier. When the identifier is
	 * present, the file number must be non-null and exactly 2 bytes long. A null file name is
	 * accepted, and a non-null name is checked against a length limit. A null miInfo fails with
	 * NullPointerException before any check.
	 */
	static void validateCreateMISmartApplicationParameters(EV3ApplicationKeySettings miInfo, byte[] pAppISOFileNumber, byte[] pAppISOFileName) {
		int unused = 2 % 2;
		int counter = stateIndexB + 125;
		stateIndexA = counter % 128;
		int parity = counter % 2;
		if (miInfo.isIsoFileIdentifierPresent()) {
			if (pAppISOFileNumber != null) {
				if (pAppISOFileNumber.length == 2) {
					if (pAppISOFileName != null) {
						int nameCounter = stateIndexA + 3;
						stateIndexB = nameCounter % 128;
						// The name limit depends on the parity of nameCounter: 28 bytes when it is
						// odd and 16 when it is even. For example, with stateIndexA at 0 the sum
						// is 3, which is odd, so a 20-byte name passes.
						if (nameCounter % 2 != 0 ? pAppISOFileName.length > 28 : pAppISOFileName.length > 16) {
							int start = 138 - (ViewConfiguration.getWindowTouchSlop() >> 8);
							int count = MotionEvent.axisFromString("") + 54;
							char key = (char)KeyEvent.normalizeMetaState(0);
							Object[] result = new Object[1];
							decodeMessage(start, count, key, result);
							String message = ((String)result[0]).intern();
							throw new UsageException(message);
						}
					}

					int exitCounter = stateIndexB + 119;
					stateIndexA = exitCounter % 128;
					if (exitCounter % 2 == 0) {
						((Object)null).hashCode();
						throw null;
					}
					return;
				}

				// Reached when the file number is non-null but not 2 bytes long, for example 1 or
				// 3 bytes.
				int start = 94 - TextUtils.getTrimmedLength("");
				int count = 44 - View.MeasureSpec.getMode(0);
				char key = (char)((android.os.Process.myPid() >> 22) + 25175);
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}

			// Reached when the identifier is present but pAppISOFileNumber is null.
			int start = 65 - ExpandableListView.getPackedPositionChild(0L);
			int count = 27 - android.os.Process.getGidForName("");
			char key = (char)(AndroidCharacter.getMirror('0') + 44727);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// Reached only when miInfo reports no ISO file identifier.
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
	 * Accepts the UID only at the length chosen by the counter's parity and throws UsageException
	 * otherwise. A null UID fails with NullPointerException at the length read.
	 */
	static void validateUIDForNXPDAMKeyDerivation(byte[] UID) {
		int unused = 2 % 2;
		int counter = stateIndexA + 63;
		int next = counter % 128;
		stateIndexB = next;
		// An odd counter requires length 59 and an even one requires length 7. For example,
		// stateIndexA at 1 gives 64, which is even, so a 7-byte UID returns.
		if (counter % 2 != 0 ? UID.length == 59 : UID.length == 7) {
			next += 43;
			stateIndexA = next % 128;
			int parity = next % 2;
			return;
		}

		int start = 191 - (KeyEvent.getMaxKeyCode() >> 16);
		int count = ImageFormat.getBitsPerPixel(0) + 28;
		char key = (char)(ImageFormat.getBitsPerPixel(0) + 34109);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * A valid application ID is a non-null array of exactly 3 bytes, not all zero. The checks run
	 * in order, null, then length, then content, and each one throws its own message.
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
				// Only an ID starting with 0 goes on to the all-zero check. {0,0,1} passes and
				// {0,0,0} is rejected, while {1,0,0} returns at once.
				if (appID[0] == 0) {
					next += 11;
					stateIndexB = next % 128;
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

				return;
			}

			// The length is wrong, for example a 2-byte or 4-byte array.
			int start = 259 - Color.green(0);
			int count = 38 - View.resolveSizeAndState(0, 0, 0);
			char key = (char)(ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// appID is null.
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
		// Fills result[0] with length characters. offset + length must not exceed the length of
		// the shared table. A length of 0 gives an empty string.
		int unused = 2 % 2;
		IntState index = new IntState();
		long[] decoded = new long[length];
		index.value = 0;
		int counter = flowStateA + 91;
		flowStateB = counter % 128;
		int parity = counter % 2;
		// The first pass decodes each table character, read as encoded[offset + position],
		// together with its position, the shared seed and the key. The results go into a long
		// array, and the index advances through ECCPrivateKeysMetaData.incrementCounter.
		while (index.value < length) {
			int loopCounter = flowStateB + 25;
			flowStateA = loopCounter % 128;
			int loopParity = loopCounter % 2;
			int position = index.value;
			decoded[position] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.charCode(encoded[offset + position]), position, seed, key);
			ECCPrivateKeysMetaData.incrementCounter(index, index);
		}

		char[] chars = new char[length];
		index.value = 0;
		// The second pass narrows each decoded long to a char by cast, which keeps only the low 16
		// bits.
		while (index.value < length) {
			chars[index.value] = (char)(int)decoded[index.value];
			ECCPrivateKeysMetaData.incrementCounter(index, index);
			int loopCounter = flowStateB + 89;
			flowStateA = loopCounter % 128;
			int loopParity = loopCounter % 2;
		}

		result[0] = new String(chars);
	}

	/**
	 * The key number must be between 0 and 5 inclusive, and aesKey must be non-null.
	 * pcdCapabilities is not examined here.
	 */
	static void validateAuthenticateEV2FirstParams(int keyNumber, IKeyData aesKey, byte[] pcdCapabilities) {
		int unused = 2 % 2;
		int current = stateIndexB;
		int counter = current + 57;
		stateIndexA = counter % 128;
		int parity = counter % 2;
		// The range check runs first, so a key number of 6 with a null key reports the range
		// message, not the null-key one.
		if (keyNumber >= 0 && keyNumber <= 5) {
			if (aesKey != null) {
				current += 65;
				stateIndexA = current % 128;
				int exitParity = current % 2;
				return;
			}

			// The range was valid but aesKey is null.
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

		// The key number is outside 0..5, for example -1 or 6.
		int start = 329 - Color.green(0);
		int count = 39 - KeyEvent.keyCodeFromString("");
		char key = (char)(ExpandableListView.getPackedPositionGroup(0L) + 64924);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Applies the same rules as the first EV2 authentication: key number 0..5 and a non-null
	 * aesKey. The counters are updated only once keyNumber is non-negative.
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

				// The key number is in range but aesKey is null.
				int start = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 368;
				int count = 27 - (android.os.Process.myPid() >> 22);
				char key = (char)(29526 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}
		}

		// Reached for keyNumber below 0 or above 5.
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
	 * The key number must be 0..5, and randomChallenge must be non-null and non-empty.
	 * initialValue is not examined.
	 */
	static void validateAuthenticateLRPFirstParams(int keyNumber, byte[] randomChallenge, byte[] initialValue) {
		int unused = 2 % 2;
		if (keyNumber >= 0 && keyNumber <= 5) {
			if (randomChallenge != null) {
				int current = stateIndexA;
				int counter = current + 13;
				stateIndexB = counter % 128;
				int parity = counter % 2;
				if (randomChallenge.length != 0) {
					current += 3;
					stateIndexB = current % 128;
					int exitParity = current % 2;
					return;
				}
			}

			// A null challenge and an empty one (length 0) both end here with the same message.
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

		// The key number is outside 0..5.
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
	 * The key number must be 0..5, and encryptedData must be non-null with at least one byte.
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

					if (encryptedData.length != 0) {
						current += 121;
						stateIndexB = current % 128;
						int exitParity = current % 2;
						return;
					}
				}

				// The key number is in range, but encryptedData is null or empty.
				int start = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 368;
				int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 27;
				char key = (char)(MotionEvent.axisFromString("") + 29527);
				Object[] result = new Object[1];
				decodeMessage(start, count, key, result);
				String message = ((String)result[0]).intern();
				throw new UsageException(message);
			}
		}

		// keyNumber is below 0 or above 5.
		int start = 329 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int count = 39 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		char key = (char)(64924 - TextUtils.getOffsetBefore("", 0));
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * A DF name must be non-null and 1 to 16 bytes long. A null name and a bad length share one
	 * message.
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

			// For example, 16 bytes pass, while 0 or 17 bytes fall through to the UsageException
			// below.
			if (dfName.length != 0 && dfName.length <= 16) {
				next += 125;
				stateIndexB = next % 128;
				int parity = next % 2;
				return;
			}
		}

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
	 * Accepts key numbers 0 through 4. byte is signed, so an input such as (byte)0x85 reads as
	 * -123 and fails the first check.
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

		// Reached for any key number outside 0..4.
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
	 * Only DATA_FILE and TRANSACTION_MAC_FILE settings pass. Any other file type throws
	 * UsageException. A null fs fails with NullPointerException.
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
			int start = (ViewConfiguration.getTapTimeout() >> 16) + 512;
			int count = Color.blue(0) + 20;
			char key = (char)(ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		int exitCounter = stateIndexA + 67;
		stateIndexB = exitCounter % 128;
		int parity = exitCounter % 2;
	}

	/**
	 * Returns the stored fileSize for DATA_FILE and 12 for TRANSACTION_MAC_FILE. Any other type
	 * returns a fallback of 1 or 0, picked by the counter's parity.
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

		// A DATA_FILE settings object must actually be a DataFileSettings, or this cast throws
		// ClassCastException.
		size = ((MFPDESFireFile.DataFileSettings)fs).fileSize;
		int exitCounter = stateIndexA + 75;
		stateIndexB = exitCounter % 128;
		int parity = exitCounter % 2;
		return size;
	}

	/**
	 * The checks run in this order: communication mode non-null, file number 0..31, offset within
	 * the file, then length within the rest of the file. The first check that fails decides the
	 * message.
	 */
	static void validateReadDataParams(MFPCard.CommunicationMode commM, byte fsId, int offset, int length, int fileSize) {
		int unused = 2 % 2;
		if (commM != null) {
			if (fsId <= 31) {
				int counter = stateIndexA + 113;
				int next = counter % 128;
				stateIndexB = next;
				int parity = counter % 2;
				if (fsId >= 0) {
					// The offset must lie in 0..fileSize-1, so a fileSize of 0 rejects every
					// offset.
					if (offset >= 0 && offset <= fileSize - 1) {
						// The length may be 0, and offset plus length may not pass fileSize. With
						// fileSize 32 and offset 30, a length of 2 passes and a length of 3 fails.
						if (length >= 0 && length <= fileSize - offset) {
							next += 93;
							stateIndexA = next % 128;
							if (next % 2 == 0) {
								throw null;
							}
							return;
						}

						// The offset is valid but the length is negative or runs past the end of
						// the file.
						int start = View.MeasureSpec.getSize(0) + 687;
						int count = TextUtils.getTrimmedLength("") + 50;
						float minVolume = AudioTrack.getMinVolume();
						char key = (char)(63593 - (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)));
						Object[] result = new Object[1];
						decodeMessage(start, count, key, result);
						String message = ((String)result[0]).intern();
						throw new UsageException(message);
					}

					// The offset is negative or at or beyond fileSize.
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

			// fsId is above 31 or negative. byte values from 128 to 255 read as negative, so they
			// also end here.
			int start = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 568;
			int count = (ViewConfiguration.getScrollBarSize() >> 8) + 65;
			char key = (char)(54456 - AndroidCharacter.getMirror('0'));
			Object[] result = new Object[1];
			decodeMessage(start, count, key, result);
			String message = ((String)result[0]).intern();
			throw new UsageException(message);
		}

		// commM is null.
		int start = 532 - KeyEvent.normalizeMetaState(0);
		int count = 35 - TextUtils.indexOf("", '0');
		char key = (char)((KeyEvent.getMaxKeyCode() >> 16) + 7630);
		Object[] result = new Object[1];
		decodeMessage(start, count, key, result);
		String message = ((String)result[0]).intern();
		throw new UsageException(message);
	}
}
