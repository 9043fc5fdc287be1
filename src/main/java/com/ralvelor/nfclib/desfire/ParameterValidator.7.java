package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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

// Static checks that throw a UsageException with a decoded message when a DESFire
// parameter or file setting is invalid.
class ParameterValidator {
	// Counters stepped on every call; their parity picks between equivalent branches.
	private static int readerState;
	/**
	 * Both counters only ever receive a value reduced modulo 128, so they stay within 0..127 and
	 * the small additions below cannot overflow.
	 */
	private static int writerState;

	/**
	 * Checks the proximity-check arguments. The exchange count must lie in 1..8. Missing key data
	 * is allowed only for a single-frame check whose auth type is neither Native nor ISO.
	 */
	static void validateProximityCheckParam(IKeyData keyData, int noOfIntermediateExchanges, boolean singleFrameOnly, IDESFireEV1.AuthType authType) {
		int zero = 2 % 2;
		int counter = writerState;
		int next = counter + 7;
		readerState = next % 128;
		int parity = next % 2;
		// Both bounds are inclusive. For example, 1 and 8 pass, while 0, negatives and 9 fall
		// through to the throw at the end.
		if (noOfIntermediateExchanges > 0 && noOfIntermediateExchanges <= 8) {
			checkAuthType: {
				// Missing key data is rejected at once unless singleFrameOnly is set. In that case
				// the decision waits for the auth-type test below.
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
					int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3917;
					int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 140;
					char key = (char) (49489 - Gravity.getAbsoluteGravity(0, 0));
					Object[] out = new Object[1];
					// The message is read back from out[0] after decryptString returns. Each
					// failure passes its own start, length and key.
					decryptString(start, length, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			// Only Native and ISO go on to require key data. Any other type, including null,
			// returns here whatever keyData holds.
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
			// Key data can only be null here when singleFrameOnly was true. Native and ISO still
			// refuse it.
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
		// Reached only when the exchange count is outside 1..8.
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
	 * Accepts only settings whose type is the EV3 Value type. Every other type throws
	 * UsageException.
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
		// A null settings object fails on this field read with a NullPointerException, not with a
		// UsageException.
		if (settings.type == DESFireEV3File.EV3FileType.Value) {
			int doneCount = readerState + 93;
			writerState = doneCount % 128;
			int doneParity = doneCount % 2;
			return;
		}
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
	 * Record data must be present and hold at least one byte.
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
			// An empty array gets its own message, separate from the null case below.
			int start = KeyEvent.normalizeMetaState(0) + 4213;
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = 39 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			char key = (char) (50801 - TextUtils.indexOf("", '0', 0));
			Object[] out = new Object[1];
			decryptString(start, length, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		// Reached only for null data.
		int start = Color.alpha(0) + 4190;
		int length = KeyEvent.normalizeMetaState(0) + 23;
		char key = (char) (android.os.Process.myPid() >> 22);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes any file number up to and including 31. For example, 31 passes and 32 throws.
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
		int start = 3381 - TextUtils.indexOf("", "");
		int length = (byte) KeyEvent.getModifierMetaStateMask() + 64;
		char key = (char) TextUtils.getTrimmedLength("");
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes any offset of zero or more. There is no upper bound in this method.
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
		int start = TextUtils.lastIndexOf("", '0', 0, 0) + 4253;
		int length = (byte) KeyEvent.getModifierMetaStateMask() + 64;
		char key = (char) TextUtils.getOffsetBefore("", 0);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Settings must be non-null and of type RecordCyclic or RecordLinear.
	 */
	static void validateFileSettingsForRecordFile(DESFireFile.FileSettings fileSettings) {
		int zero = 2 % 2;
		if (fileSettings != null) {
			// RecordCyclic skips straight to the success path. RecordLinear passes the second
			// test. Any other type throws.
			if (fileSettings.type != DESFireFile.FileType.RecordCyclic) {
				int next = writerState + 113;
				readerState = next % 128;
				int parity = next % 2;
				if (fileSettings.type != DESFireFile.FileType.RecordLinear) {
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
		// Reached only for null settings.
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
	 * Same rule as the FileSettings overload, applied to the EV3 file types.
	 */
	static void validateFileSettingsForRecordFile(DESFireEV3File.EV3FileSettings ev3FileSettings) {
		int zero = 2 % 2;
		if (ev3FileSettings != null) {
			if (ev3FileSettings.type != DESFireEV3File.EV3FileType.RecordCyclic) {
				int next = writerState + 97;
				readerState = next % 128;
				int parity = next % 2;
				if (ev3FileSettings.type != DESFireEV3File.EV3FileType.RecordLinear) {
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
		// Reached only for null EV3 settings.
		int start = Color.red(0) + 4315;
		int length = (ViewConfiguration.getTouchSlop() >> 8) + 29;
		char key = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 11097);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes only when the flag is true. False always ends in UsageException.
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
	 * Passes only when updateKeyA is false. True leaves the labelled block and throws.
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
		int start = TextUtils.lastIndexOf("", '0', 0) + 4458;
		int length = 80 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char key = (char) (22876 - TextUtils.getOffsetAfter("", 0));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes only when updateKeyB is false.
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
		int start = TextUtils.getOffsetBefore("", 0) + 4537;
		int length = ExpandableListView.getPackedPositionType(0L) + 75;
		char key = (char) (33430 - Color.alpha(0));
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes only when updateAccessCondition is false.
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
		int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4612;
		int length = 86 - ExpandableListView.getPackedPositionChild(0L);
		char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Passes any block number up to 255. For example, 255 passes and 256 throws. Negative values
	 * are not tested here.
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
	 * Passes any file number up to and including 31.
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
		int start = 4719 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int length = 36 - View.getDefaultSize(0, 0);
		char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Rejects only the Killed state. Every other value, including null, returns normally.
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
	 * Passes any length up to 8. For example, 8 passes and 9 throws.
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
	 * The key type must be non-null. Its value is not checked further.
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
	 * Key data must be non-null. Its contents are not checked here.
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
	 * The key number must lie in 0..14 inclusive. For example, -1 and 15 both throw.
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
			// Both arms apply the same upper bound, so the counter parity does not change the
			// result.
			if (counter % 2 == 0 ? cardKeyNumber1 <= 14 : cardKeyNumber1 <= 14) {
				return;
			}
		}
		int start = 4914 - (ViewConfiguration.getScrollBarSize() >> 8);
		int length = 38 - ExpandableListView.getPackedPositionChild(0L);
		char key = (char) Color.blue(0);
		Object[] out = new Object[1];
		decryptString(start, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}
}
