package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;

/**
 * Record-file operations of IDESFireLight. Each overload first logs its arguments, then checks
 * them, then either hands off to a more specific overload or sends one command through
 * MIFAREPrimeCommandController.INS.
 */
class DESFireLightImpl implements IDESFireLight {
	// Counters stepped on every call; they do not affect the commands sent to the card.
	private static int apduCounter = 1;
	private static int apduState;

	/**
	 * Takes the communication mode and both access-right bytes from the file settings, so callers
	 * need not pass them. The log line is built before any check runs, so it also records
	 * arguments that are then rejected.
	 */
	@Override
	public void writeRecord(int fileNumber, int offset, byte[] writeData, MFPDESFireFile.FileSettings fileSettings) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		// Each log fragment comes from decodeString with a start, a length and a key, and is
		// returned in slot 0 of a one-element array. The platform terms in these expressions
		// always reduce to the same numbers, so every call yields the same fragment.
		int fileNumberTextStart = (KeyEvent.getMaxKeyCode() >> 16) + 3256;
		int fileNumberTextLength = 56 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		char fileNumberTextKey = (char) (6037 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		// TextUtils.indexOf("", "") is 0, so the start here is 3232.
		int offsetTextStart = 3232 - TextUtils.indexOf("", "");
		int offsetTextLength = (ViewConfiguration.getEdgeSlop() >> 16) + 17;
		char offsetTextKey = (char) (63404 - View.getDefaultSize(0, 0));
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int dataTextStart = 3249 - View.MeasureSpec.getMode(0);
		int dataTextLength = (ViewConfiguration.getScrollBarSize() >> 8) + 7;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char dataTextKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withOffset.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(writeData));
		int settingsTextStart = 3360 - AndroidCharacter.getMirror('0');
		float maxVolume = AudioTrack.getMaxVolume();
		int settingsTextLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15;
		char settingsTextKey = (char) (46405 - (ViewConfiguration.getPressedStateDuration() >> 16));
		Object[] settingsText = new Object[1];
		decodeString(settingsTextStart, settingsTextLength, settingsTextKey, settingsText);
		logDebug(withData.append(((String) settingsText[0]).intern()).append(fileSettings).toString());
		// File number is checked before the offset, the data and the settings, in that order.
		ParameterValidator.validateFileNumber(fileNumber);
		long packedChildPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int offsetNameStart = 2504 - (packedChildPosition < 0L ? -1 : packedChildPosition == 0L ? 0 : 1);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int offsetNameLength = 7 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		char offsetNameKey = (char) (39093 - AndroidCharacter.getMirror('0'));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		// The decoded text is handed over with the offset, next to the value being checked.
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		ParameterValidator.validateNullOrEmpty(writeData);
		// Runs before the settings getters on the next line, so only settings that have been
		// through this check are read.
		ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
		writeRecord(fileNumber, offset, writeData, fileSettings.getCommunicationMode(), fileSettings.getWriteAccess(),
				fileSettings.getReadWriteAccess());
		// Both counters stay in 0..127 because of the % 128. For example, with apduCounter at 1,
		// next is 118, apduState becomes 118 and the remainder by 2 is 0.
		int next = apduCounter + 117;
		apduState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Last overload in the write chain: it logs every argument, validates them and builds
	 * MFPWriteRecordCommand from the same values it checked.
	 */
	@Override
	public void writeRecord(int fileNumber, int offset, byte[] writeData, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		float complexToFloat = TypedValue.complexToFloat(0);
		int fileNumberTextStart = 3328 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
		int fileNumberTextLength = 37 - (ViewConfiguration.getPressedStateDuration() >> 16);
		// getThreadPriority lies in -20..19, so adding 20 gives 0..39, and shifting right by 6
		// always gives a key of 0.
		char fileNumberTextKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 3232;
		int offsetTextLength = 17 - Gravity.getAbsoluteGravity(0, 0);
		char offsetTextKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 63405);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int dataTextStart = View.combineMeasuredStates(0, 0) + 3249;
		int dataTextLength = Gravity.getAbsoluteGravity(0, 0) + 7;
		char dataTextKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withOffset.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(writeData));
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int modeTextStart = 3365 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int modeTextLength = 20 - KeyEvent.normalizeMetaState(0);
		char modeTextKey = (char) (23840 - Color.green(0));
		Object[] modeText = new Object[1];
		decodeString(modeTextStart, modeTextLength, modeTextKey, modeText);
		StringBuilder withMode = withData.append(((String) modeText[0]).intern()).append(communicationMode);
		int writeAccessTextStart = View.getDefaultSize(0, 0) + 3385;
		int writeAccessTextLength = 13 - ExpandableListView.getPackedPositionChild(0L);
		char writeAccessTextKey = (char) (17012 - Color.alpha(0));
		Object[] writeAccessText = new Object[1];
		decodeString(writeAccessTextStart, writeAccessTextLength, writeAccessTextKey, writeAccessText);
		StringBuilder withWriteAccess = withMode.append(((String) writeAccessText[0]).intern()).append(writeAccessRights);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// elapsedRealtimeNanos is positive once the device has booted, so the start resolves to
		// 2445.
		int readWriteAccessTextStart = 2446 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		int readWriteAccessTextLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 18;
		char readWriteAccessTextKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
		Object[] readWriteAccessText = new Object[1];
		decodeString(readWriteAccessTextStart, readWriteAccessTextLength, readWriteAccessTextKey, readWriteAccessText);
		logDebug(withWriteAccess.append(((String) readWriteAccessText[0]).intern()).append(readWriteAccessRights).toString());
		// Checks run in order: file number, offset, data, communication mode, access rights. The
		// command is only built after the last of them.
		ParameterValidator.validateFileNumber(fileNumber);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int offsetNameStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2506;
		int offsetNameLength = 6 - Color.argb(0, 0, 0, 0);
		char offsetNameKey = (char) (39044 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		ParameterValidator.validateNullOrEmpty(writeData);
		ParameterValidator.validateCommunicationMode(communicationMode);
		int accessNameStart = TextUtils.indexOf("", "", 0, 0) + 3399;
		int accessNameLength = TextUtils.getOffsetAfter("", 0) + 13;
		char accessNameKey = (char) (android.os.Process.myTid() >> 22);
		Object[] accessName = new Object[1];
		decodeString(accessNameStart, accessNameLength, accessNameKey, accessName);
		// Both access-right bytes are checked together, with one decoded name.
		ParameterValidator.validateAccessRights(((String) accessName[0]).intern(), writeAccessRights, readWriteAccessRights);
		// The completion message below is logged only if executeCommand returns normally. If it
		// throws, that log line is skipped.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPWriteRecordCommand(fileNumber, offset, writeData, communicationMode, writeAccessRights, readWriteAccessRights));
		int doneTextStart = 3412 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int doneTextLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 24;
		char doneTextKey = (char) TextUtils.indexOf("", "", 0);
		Object[] doneText = new Object[1];
		decodeString(doneTextStart, doneTextLength, doneTextKey, doneText);
		logDebug(((String) doneText[0]).intern());
		// Same 0..127 counter step as above, with the roles of the two counters swapped. For
		// example, with apduState at 118, next is 209 and apduCounter becomes 81.
		int next = apduState + 91;
		apduCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Overload without settings: after checking file number, offset, length and data, it fetches
	 * the settings with getFileSettings and hands off to the five-argument form.
	 */
	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int fileNumberTextStart = 3437 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int fileNumberTextLength = 36 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		char fileNumberTextKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = Color.red(0) + 3472;
		int offsetTextLength = 17 - TextUtils.indexOf("", "", 0);
		char offsetTextKey = (char) (ImageFormat.getBitsPerPixel(0) + 44232);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = 3489 - Color.argb(0, 0, 0, 0);
		int lengthTextLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char lengthTextKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		int dataTextStart = 3499 - TextUtils.indexOf("", "");
		int dataTextLength = KeyEvent.keyCodeFromString("") + 8;
		char dataTextKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 43772);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		logDebug(withLength.append(((String) dataText[0]).intern()).append(CustomModules.getUtility().byteToHexString(enciphereddata))
				.toString());
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = 3507 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int offsetNameLength = 13 - Color.alpha(0);
		char offsetNameKey = (char) (25538 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = TextUtils.getOffsetBefore("", 0) + 2505;
		int lengthNameLength = TextUtils.getCapsMode("", 0, 0) + 6;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char lengthNameKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 39046);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		// Length is checked as non-negative, so zero passes this check.
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		// getFileSettings is called only after the file number has gone through validateFileNumber
		// above.
		updateRecord(fileNumber, offset, length, enciphereddata, getFileSettings(fileNumber));
		int next = apduState + 39;
		apduCounter = next % 128;
		int parity = next % 2;
	}

	/**
	 * Takes the communication mode and access rights from the given settings. The log line again
	 * comes before any check, so rejected arguments still appear in the log.
	 */
	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPDESFireFile.FileSettings fileSettings) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = 3519 - MotionEvent.axisFromString("");
		int fileNumberTextLength = View.resolveSizeAndState(0, 0, 0) + 56;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char fileNumberTextKey = (char) (49612 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = KeyEvent.getDeadChar(0, 0) + 3472;
		int offsetTextLength = 17 - KeyEvent.normalizeMetaState(0);
		float maxVolume = AudioTrack.getMaxVolume();
		char offsetTextKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 44230);
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = 3489 - KeyEvent.getDeadChar(0, 0);
		int lengthTextLength = View.combineMeasuredStates(0, 0) + 10;
		char lengthTextKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		int dataTextStart = 3499 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		int dataTextLength = View.MeasureSpec.getMode(0) + 8;
		char dataTextKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 43772);
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withLength.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(enciphereddata));
		int settingsTextStart = ExpandableListView.getPackedPositionType(0L) + 3576;
		int settingsTextLength = (byte) KeyEvent.getModifierMetaStateMask() + 16;
		char settingsTextKey = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		Object[] settingsText = new Object[1];
		decodeString(settingsTextStart, settingsTextLength, settingsTextKey, settingsText);
		logDebug(withData.append(((String) settingsText[0]).intern()).append(fileSettings).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = TextUtils.getOffsetBefore("", 0) + 3507;
		int offsetNameLength = (ViewConfiguration.getTapTimeout() >> 16) + 13;
		float pointLength = PointF.length(0.0F, 0.0F);
		char offsetNameKey = (char) (25538 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2505;
		int lengthNameLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 6;
		char lengthNameKey = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 39045);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		// Settings are checked before their getters are read in the delegation below.
		ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
		// Offset, length and data are passed on unchanged. The next overload validates them again
		// before sending.
		updateRecord(fileNumber, offset, length, enciphereddata, fileSettings.getCommunicationMode(), fileSettings.getWriteAccess(),
				fileSettings.getReadWriteAccess());
		int next = apduState + 103;
		apduCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Last overload in the update chain: it logs all arguments, validates them, then sends
	 * MFPUpdateRecordCommand. Unlike the write command, this command also carries the length.
	 */
	@Override
	public void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = MotionEvent.axisFromString("") + 3521;
		int fileNumberTextLength = (ViewConfiguration.getTouchSlop() >> 8) + 56;
		char fileNumberTextKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 49611);
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		StringBuilder withFileNumber = builder.append(((String) fileNumberText[0]).intern()).append(fileNumber);
		int offsetTextStart = 3472 - (ViewConfiguration.getTapTimeout() >> 16);
		int offsetTextLength = 17 - (android.os.Process.myPid() >> 22);
		char offsetTextKey = (char) (44231 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] offsetText = new Object[1];
		decodeString(offsetTextStart, offsetTextLength, offsetTextKey, offsetText);
		StringBuilder withOffset = withFileNumber.append(((String) offsetText[0]).intern()).append(offset);
		int lengthTextStart = View.MeasureSpec.getSize(0) + 3489;
		int lengthTextLength = KeyEvent.normalizeMetaState(0) + 10;
		char lengthTextKey = (char) (-1 - android.os.Process.getGidForName(""));
		Object[] lengthText = new Object[1];
		decodeString(lengthTextStart, lengthTextLength, lengthTextKey, lengthText);
		StringBuilder withLength = withOffset.append(((String) lengthText[0]).intern()).append(length);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int dataTextStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3498;
		int dataTextLength = 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		char dataTextKey = (char) (43772 - (ViewConfiguration.getScrollBarSize() >> 8));
		Object[] dataText = new Object[1];
		decodeString(dataTextStart, dataTextLength, dataTextKey, dataText);
		StringBuilder withData = withLength.append(((String) dataText[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(enciphereddata));
		float modeScrollFriction = ViewConfiguration.getScrollFriction();
		int modeTextStart = (modeScrollFriction > 0.0F ? 1 : modeScrollFriction == 0.0F ? 0 : -1) + 3590;
		int modeTextLength = 20 - ImageFormat.getBitsPerPixel(0);
		char modeTextKey = (char) Drawable.resolveOpacity(0, 0);
		Object[] modeText = new Object[1];
		decodeString(modeTextStart, modeTextLength, modeTextKey, modeText);
		StringBuilder withMode = withData.append(((String) modeText[0]).intern()).append(communicationMode);
		int writeAccessTextStart = 3611 - (byte) KeyEvent.getModifierMetaStateMask();
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int writeAccessTextLength = 16 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char writeAccessTextKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
		Object[] writeAccessText = new Object[1];
		decodeString(writeAccessTextStart, writeAccessTextLength, writeAccessTextKey, writeAccessText);
		StringBuilder withWriteAccess = withMode.append(((String) writeAccessText[0]).intern()).append(writeAccessRights);
		int readWriteAccessTextStart = TextUtils.getTrimmedLength("") + 3627;
		int readWriteAccessTextLength = (ViewConfiguration.getScrollBarSize() >> 8) + 17;
		char readWriteAccessTextKey = (char) (47245 - View.getDefaultSize(0, 0));
		Object[] readWriteAccessText = new Object[1];
		decodeString(readWriteAccessTextStart, readWriteAccessTextLength, readWriteAccessTextKey, readWriteAccessText);
		logDebug(withWriteAccess.append(((String) readWriteAccessText[0]).intern()).append(readWriteAccessRights).toString());
		// Same order as the write path, with the length checked between offset and data.
		ParameterValidator.validateFileNumber(fileNumber);
		int offsetNameStart = Color.green(0) + 3507;
		int offsetNameLength = 13 - (ViewConfiguration.getPressedStateDuration() >> 16);
		char offsetNameKey = (char) (25538 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		Object[] offsetName = new Object[1];
		decodeString(offsetNameStart, offsetNameLength, offsetNameKey, offsetName);
		ParameterValidator.validateNonNegative(offset, ((String) offsetName[0]).intern());
		int lengthNameStart = 2505 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
		int lengthNameLength = TextUtils.indexOf("", '0') + 7;
		char lengthNameKey = (char) (ImageFormat.getBitsPerPixel(0) + 39046);
		Object[] lengthName = new Object[1];
		decodeString(lengthNameStart, lengthNameLength, lengthNameKey, lengthName);
		ParameterValidator.validateNonNegative(length, ((String) lengthName[0]).intern());
		ParameterValidator.validateNullOrEmpty(enciphereddata);
		ParameterValidator.validateCommunicationMode(communicationMode);
		int accessNameStart = 3644 - Color.alpha(0);
		int accessNameLength = 24 - Drawable.resolveOpacity(0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char accessNameKey = (char) (26854 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
		Object[] accessName = new Object[1];
		decodeString(accessNameStart, accessNameLength, accessNameKey, accessName);
		ParameterValidator.validateAccessRights(((String) accessName[0]).intern(), writeAccessRights, readWriteAccessRights);
		// The completion message below is logged only when executeCommand returns without
		// throwing.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPUpdateRecordCommand(fileNumber, offset, length, enciphereddata, communicationMode, writeAccessRights, readWriteAccessRights));
		int doneTextStart = 3668 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int doneTextLength = 26 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		char doneTextKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] doneText = new Object[1];
		decodeString(doneTextStart, doneTextLength, doneTextKey, doneText);
		logDebug(((String) doneText[0]).intern());
		int next = apduCounter + 125;
		apduState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Logs the file number, validates it, then looks up that file's settings and hands off to the
	 * two-argument overload.
	 */
	@Override
	public void clearRecordFile(int fileNumber) {
		int unusedRemainder = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int fileNumberTextStart = (KeyEvent.getMaxKeyCode() >> 16) + 3694;
		int fileNumberTextLength = MotionEvent.axisFromString("") + 41;
		char fileNumberTextKey = (char) (53584 - TextUtils.indexOf("", ""));
		Object[] fileNumberText = new Object[1];
		decodeString(fileNumberTextStart, fileNumberTextLength, fileNumberTextKey, fileNumberText);
		logDebug(builder.append(((String) fileNumberText[0]).intern()).append(fileNumber).toString());
		ParameterValidator.validateFileNumber(fileNumber);
		// getFileSettings is reached only after validateFileNumber, so the settings lookup always
		// gets a file number that has been through that check.
		clearRecordFile(fileNumber, getFileSettings(fileNumber));
		int next = apduState + 63;
		apduCounter = next % 128;
		int parity = next % 2;
	}
}
