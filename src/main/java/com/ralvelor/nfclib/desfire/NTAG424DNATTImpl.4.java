package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;

/**
 * Each method logs through logDebug and sends tag commands through
 * MIFAREPrimeCommandController.INS. Rejected input is reported as UsageException.
 */
class NTAG424DNATTImpl implements INTAG424DNATT {
	
	// Counters that drive the parity checks scattered through the methods.
	private static int apduExchange;
	private static int decode = 1;
	/**
	 * Passed to SUNMessageUtility for both the AES and the LRP MAC checks.
	 */
	private final CustomModules customModules;

	@Override
	public void isoUpdateBinary(byte[] fileId, int offset, byte[] data) {
		int zero = 2 % 2;
		int start = (ViewConfiguration.getTouchSlop() >> 8) + 2290;
		int len = TextUtils.getTrimmedLength("") + 29;
		char key = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] out = new Object[1];
		// The result is returned through the one-element array and read back from out[0] as a
		// String. The same pattern is used for every logged or thrown text in this class.
		unscrambleString(start, len, key, out);
		logDebug(((String) out[0]).intern());
		// Validation runs after the entry log but before anything is sent. Only offset and data
		// are checked; fileId goes to the command as given.
		ParameterValidator.validateUpdateBinaryParamsFor424DNA(offset, data);
		StringBuilder builder = new StringBuilder();
		int start1 = 2318 - MotionEvent.axisFromString("");
		int len1 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 36;
		char key1 = (char) (65393 - TextUtils.getTrimmedLength(""));
		Object[] out1 = new Object[1];
		unscrambleString(start1, len1, key1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(fileId));
		int start2 = 2244 - ExpandableListView.getPackedPositionType(0L);
		int len2 = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 8;
		char key2 = (char) (2587 - (android.os.Process.myTid() >> 22));
		Object[] out2 = new Object[1];
		unscrambleString(start2, len2, key2, out2);
		StringBuilder builder2 = builder1.append(((String) out2[0]).intern()).append(offset);
		float complexToFloat = TypedValue.complexToFloat(0);
		int start3 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2355;
		float maxVolume = AudioTrack.getMaxVolume();
		int len3 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 6;
		char key3 = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		Object[] out3 = new Object[1];
		unscrambleString(start3, len3, key3, out3);
		logDebug(builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
				.toString());
		// The command runs only after all parameters have been logged. Any exception from
		// executeCommand propagates to the caller unchanged.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateBinaryCommand(fileId, offset, data));
		int counter = decode + 97;
		apduExchange = counter % 128;
		int parity = counter % 2;
	}

	@Override
	public byte[] readSignature() {
		int zero = 2 % 2;
		int start = (KeyEvent.getMaxKeyCode() >> 16) + 2362;
		int len = 31 - TextUtils.lastIndexOf("", '0');
		char key = (char) ((ViewConfiguration.getTouchSlop() >> 8) + 6011);
		Object[] out = new Object[1];
		unscrambleString(start, len, key, out);
		logDebug(((String) out[0]).intern());
		// Authentication state and version are read before the signature command. getVersion() is
		// a separate exchange with the tag, so every signature read costs an extra command.
		boolean authenticated = MFPSecureMessagingManager.getIns().isAuthenticated();
		// Hex characters 28 to 41 of the version response are compared. A response whose hex form
		// is shorter than 42 characters makes substring throw StringIndexOutOfBoundsException
		// before any signature command is sent.
		String versionHex = CustomModules.getUtility().byteToHexString(getVersion()).substring(28, 42);
		StringBuilder builder = new StringBuilder();
		int start1 = 2394 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int len1 = Color.alpha(0) + 6;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char key1 = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 33334);
		Object[] out1 = new Object[1];
		unscrambleString(start1, len1, key1, out1);
		StringBuilder builder1 = builder.append(((String) out1[0]).intern()).append(versionHex);
		long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
		int start2 = 2401 - (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1);
		int len2 = Drawable.resolveOpacity(0, 0) + 11;
		char key2 = (char) (12629 - TextUtils.indexOf("", "", 0, 0));
		Object[] out2 = new Object[1];
		unscrambleString(start2, len2, key2, out2);
		logDebug(builder1.append(((String) out2[0]).intern()).append(authenticated).toString());
		int start3 = 2411 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int len3 = 14 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		char key3 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4195);
		Object[] out3 = new Object[1];
		unscrambleString(start3, len3, key3, out3);
		// Tags reporting this version part need an authenticated session before the signature is read.
		if (versionHex.equals(((String) out3[0]).intern())) {
			int counter = apduExchange + 99;
			decode = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			// Only tags matching that version part are refused when unauthenticated. Other tags
			// read the signature whether or not a session is authenticated.
			if (!authenticated) {
				long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
				int start4 = (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1) + 2424;
				int len4 = TextUtils.indexOf("", '0', 0, 0) + 92;
				char key4 = (char) KeyEvent.getDeadChar(0, 0);
				Object[] out4 = new Object[1];
				unscrambleString(start4, len4, key4, out4);
				String message = ((String) out4[0]).intern();
				throw new UsageException(message);
			}
		}
		// Reached for tags with a non-matching version part, or for matching tags with an
		// authenticated session.
		byte[] signature = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPReadSignatureCommand());
		StringBuilder builder2 = new StringBuilder();
		int start5 = Color.alpha(0) + 2516;
		int len5 = KeyEvent.keyCodeFromString("") + 26;
		char key5 = (char) (27942 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
		Object[] out5 = new Object[1];
		unscrambleString(start5, len5, key5, out5);
		logDebug(builder2.append(((String) out5[0]).intern()).append(CustomModules.getUtility().dumpBytes(signature)).toString());
		StringBuilder builder3 = new StringBuilder();
		int start6 = Color.alpha(0) + 2542;
		int len6 = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		char key6 = (char) (android.os.Process.myPid() >> 22);
		Object[] out6 = new Object[1];
		unscrambleString(start6, len6, key6, out6);
		logDebug(builder3.append(((String) out6[0]).intern()).append(signature.length).toString());
		int counter1 = apduExchange + 123;
		decode = counter1 % 128;
		if (counter1 % 2 == 0) {
			throw null;
		}
		return signature;
	}
	
	@Override
	public byte[] getFileCounters(int fileNumber) {
		int zero = 2 % 2;
		int counter = decode + 23;
		apduExchange = counter % 128;
		// Both branches run the same validation and settings lookup and differ only in the log
		// text. A null settings object breaks out of this block to the UsageException at the end.
		check: {
			NTAG424DNATTFileSettings fileSettings;
			if (counter % 2 != 0) {
				int start = 24670 % (ViewConfiguration.getTapTimeout() % 70);
				int len = 17 >>> ExpandableListView.getPackedPositionGroup(1L);
				char key = (char) (ViewConfiguration.getScrollDefaultDelay() - 109);
				Object[] out = new Object[1];
				unscrambleString(start, len, key, out);
				logDebug(((String) out[0]).intern());
				ParameterValidator.validateNTAG424TTDNAFileNumber(fileNumber);
				fileSettings = getFileSettings(fileNumber);
				if (fileSettings == null) {
					break check;
				}
			} else {
				int start = (ViewConfiguration.getTapTimeout() >> 16) + 2561;
				int len = 29 - ExpandableListView.getPackedPositionGroup(0L);
				char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] out = new Object[1];
				unscrambleString(start, len, key, out);
				logDebug(((String) out[0]).intern());
				ParameterValidator.validateNTAG424TTDNAFileNumber(fileNumber);
				fileSettings = getFileSettings(fileNumber);
				if (fileSettings == null) {
					break check;
				}
			}
			// Counters are read only for files with SDM enabled. A disabled file falls through to
			// the same UsageException as missing settings.
			if (fileSettings.isSDMEnabled()) {
				// Settings are validated before the command is built, so a rejected configuration
				// never reaches the tag.
				ParameterValidator.validateNTAG424DNATTFileSettings(fileSettings);
				byte[] counters = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new NTAG424DNATTGetFileCounters(fileNumber,
						fileSettings));
				StringBuilder builder = new StringBuilder();
				int start = 2629 - TextUtils.getTrimmedLength("");
				int len = (android.os.Process.myTid() >> 22) + 24;
				char key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
				Object[] out = new Object[1];
				unscrambleString(start, len, key, out);
				logDebug(builder.append(((String) out[0]).intern()).append(CustomModules.getUtility().dumpBytes(counters))
						.toString());
				int counter1 = decode + 17;
				apduExchange = counter1 % 128;
				if (counter1 % 2 != 0) {
					int trap = 46 / 0;
				}
				return counters;
			}
		}
		// Reached when the file has no settings or SDM is disabled.
		int start = Color.green(0) + 2590;
		int len = 39 - TextUtils.indexOf("", "");
		char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 34788);
		Object[] out = new Object[1];
		unscrambleString(start, len, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Every input is logged before any check, so null or empty arrays reach byteToHexString first.
	 * The checks then run in this order: counter, fileData, then key and mac. uid is never checked
	 * here.
	 */
	@Override
	public boolean verifySecureDynamicMessagingMacWithAESMode(byte[] uid, byte[] counter, byte[] fileData, byte[] key, byte[] mac) {
		int zero = 2 % 2;
		int start = 2652 - TextUtils.lastIndexOf("", '0', 0);
		int len = ExpandableListView.getPackedPositionType(0L) + 26;
		char cipherKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] out = new Object[1];
		unscrambleString(start, len, cipherKey, out);
		logDebug(((String) out[0]).intern());
		StringBuilder builder = new StringBuilder();
		int start1 = 2679 - Color.alpha(0);
		int len1 = 14 - Gravity.getAbsoluteGravity(0, 0);
		char cipherKey1 = (char) (43888 - View.resolveSizeAndState(0, 0, 0));
		Object[] out1 = new Object[1];
		unscrambleString(start1, len1, cipherKey1, out1);
		logDebug(builder.append(((String) out1[0]).intern()).append(CustomModules.getUtility().byteToHexString(uid))
				.toString());
		StringBuilder builder1 = new StringBuilder();
		int start2 = 2693 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		float complexToFloat = TypedValue.complexToFloat(0);
		int len2 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 6;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char cipherKey2 = (char) (41185 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
		Object[] out2 = new Object[1];
		unscrambleString(start2, len2, cipherKey2, out2);
		logDebug(builder1.append(((String) out2[0]).intern()).append(CustomModules.getUtility().byteToHexString(counter))
				.toString());
		StringBuilder builder2 = new StringBuilder();
		int start3 = 2699 - TextUtils.getOffsetBefore("", 0);
		int len3 = 9 - TextUtils.lastIndexOf("", '0');
		char cipherKey3 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] out3 = new Object[1];
		unscrambleString(start3, len3, cipherKey3, out3);
		logDebug(builder2.append(((String) out3[0]).intern()).append(CustomModules.getUtility().byteToHexString(fileData))
				.toString());
		StringBuilder builder3 = new StringBuilder();
		int start4 = 2709 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int len4 = 20 - (ViewConfiguration.getPressedStateDuration() >> 16);
		char cipherKey4 = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 22005);
		Object[] out4 = new Object[1];
		unscrambleString(start4, len4, cipherKey4, out4);
		logDebug(builder3.append(((String) out4[0]).intern()).append(CustomModules.getUtility().byteToHexString(mac))
				.toString());
		// A null counter is accepted and passed through. A non-null counter must be non-empty.
		checkCounter: {
			if (counter != null) {
				int step = apduExchange + 11;
				decode = step % 128;
				if (step % 2 == 0) {
					int size = counter.length;
					int trap = 86 / 0;
					if (size != 0) {
						break checkCounter;
					}
				} else if (counter.length != 0) {
					break checkCounter;
				}
				float pointLength = PointF.length(0.0F, 0.0F);
				int start5 = 2729 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
				int len5 = TextUtils.getOffsetAfter("", 0) + 23;
				long uptimeMillis = SystemClock.uptimeMillis();
				char cipherKey5 = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 20197);
				Object[] out5 = new Object[1];
				unscrambleString(start5, len5, cipherKey5, out5);
				String message = ((String) out5[0]).intern();
				throw new UsageException(message);
			}
		}
		// A null fileData is accepted. An empty one is rejected.
		if (fileData != null) {
			int step = decode + 105;
			apduExchange = step % 128;
			int parity = step % 2;
			if (fileData.length == 0) {
				int start5 = 2752 - Gravity.getAbsoluteGravity(0, 0);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int len5 = 34 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
				char cipherKey5 = (char) (KeyEvent.getDeadChar(0, 0) + 4046);
				Object[] out5 = new Object[1];
				unscrambleString(start5, len5, cipherKey5, out5);
				String message = ((String) out5[0]).intern();
				throw new UsageException(message);
			}
		}
		// Only null is rejected for key in this mode, so an empty key reaches the MAC check. The
		// LRP variant also rejects an empty key.
		if (key != null) {
			if (mac != null) {
				int step = apduExchange + 39;
				decode = step % 128;
				if (step % 2 == 0) {
					int size = mac.length;
					((Object) null).hashCode();
					throw null;
				}
				if (mac.length != 0) {
					boolean verifySecureDynamicMessagingMacAESMode = SUNMessageUtility.verifySecureDynamicMessagingMacAESMode(customModules,
							uid, counter, fileData, key, mac);
					int step1 = decode + 73;
					apduExchange = step1 % 128;
					int parity = step1 % 2;
					return verifySecureDynamicMessagingMacAESMode;
				}
			}
			// The key is present but mac is null or empty.
			int start5 = 2818 - TextUtils.indexOf("", '0', 0, 0);
			int len5 = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 30;
			char cipherKey5 = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
			Object[] out5 = new Object[1];
			unscrambleString(start5, len5, cipherKey5, out5);
			String message = ((String) out5[0]).intern();
			throw new UsageException(message);
		}
		// The key is null.
		int start5 = 2785 - (KeyEvent.getMaxKeyCode() >> 16);
		int len5 = (android.os.Process.myPid() >> 22) + 34;
		char cipherKey5 = (char) (ExpandableListView.getPackedPositionGroup(0L) + 55644);
		Object[] out5 = new Object[1];
		unscrambleString(start5, len5, cipherKey5, out5);
		String message = ((String) out5[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Unlike the AES variant, nothing is logged, and uid must be non-null and non-empty. That
	 * check comes first, so a missing uid is reported even when other inputs are also bad.
	 */
	@Override
	public boolean verifySecureDynamicMessagingMacWithLRPMode(byte[] uid, byte[] counter, byte[] fileData, byte[] key, byte[] mac) {
		int zero = 2 % 2;
		int currentDecode = NTAG424DNATTImpl.decode;
		int step = currentDecode + 25;
		apduExchange = step % 128;
		int parity = step % 2;
		if (uid != null && uid.length != 0) {
			// Counter and fileData follow the same rule as the AES variant: null passes through,
			// empty is rejected.
			if (counter != null && counter.length == 0) {
				int start = View.MeasureSpec.getSize(0) + 2729;
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int len = 23 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				char cipherKey = (char) (20198 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
				Object[] out = new Object[1];
				unscrambleString(start, len, cipherKey, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			if (fileData != null && fileData.length == 0) {
				int start = 2752 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				int len = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 33;
				char cipherKey = (char) (TextUtils.getOffsetBefore("", 0) + 4046);
				Object[] out = new Object[1];
				unscrambleString(start, len, cipherKey, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Both null and empty keys are rejected here.
			if (key != null && key.length != 0) {
				if (mac != null) {
					int step1 = currentDecode + 1;
					apduExchange = step1 % 128;
					int parity1 = step1 % 2;
					if (mac.length != 0) {
						boolean verifySecureDynamicMessagingMacLRPMode = SUNMessageUtility.verifySecureDynamicMessagingMacLRPMode(customModules,
								uid, counter, fileData, key, mac);
						int step2 = NTAG424DNATTImpl.decode + 67;
						apduExchange = step2 % 128;
						int parity2 = step2 % 2;
						return verifySecureDynamicMessagingMacLRPMode;
					}
				}
				// The key is valid but mac is null or empty.
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				int start = 2818 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
				int len = 30 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				char cipherKey = (char) View.combineMeasuredStates(0, 0);
				Object[] out = new Object[1];
				unscrambleString(start, len, cipherKey, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// The key is null or empty.
			int start = 2785 - (ViewConfiguration.getEdgeSlop() >> 16);
			int len = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 34;
			char cipherKey = (char) (Drawable.resolveOpacity(0, 0) + 55644);
			Object[] out = new Object[1];
			unscrambleString(start, len, cipherKey, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		// The uid is null or empty.
		int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 2849;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int len = 33 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char cipherKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
		Object[] out = new Object[1];
		unscrambleString(start, len, cipherKey, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

}
