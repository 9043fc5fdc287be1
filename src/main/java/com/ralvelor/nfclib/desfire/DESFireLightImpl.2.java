package com.ralvelor.nfclib.desfire;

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
import com.ralvelor.nfclib.CustomModules;
import java.util.Arrays;

/**
 * Each setter follows the same order: log its inputs, validate them, build the option bytes with
 * MFPSetConfigDataHelper, then send one command through the shared
 * MIFAREPrimeCommandController.INS. A validator that throws stops the call before anything reaches
 * the card.
 */
class DESFireLightImpl implements IDESFireLight {
	private static int AndroidApduHandler = 1;
	private static int Base64;

	/**
	 * Sets the user defined SAK value of the card.
	 *
	 * @param maskedUID
	 *            masked UID byte
	 * @param sak
	 *            SAK value of the card
	 */
	@Override
	public void setUserSAK(byte maskedUID, byte sak) {
		int zero = 2 % 2;
		// MeasureSpec.getMode(0) is 0, so the offset is a fixed 704. A long-press timeout below
		// 65536 shifts to 0, which makes the length 22.
		int startMessageOffset = View.MeasureSpec.getMode(0) + 704;
		int startMessageLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 22;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		// Time since boot is positive on a running device, so the signum is 1 and the key comes to
		// 0.
		char startMessageKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		Object[] startMessage = new Object[1];
		// decodeString hands its result back through element 0 of the one-slot array, so the cast
		// below reads that slot.
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		logDebug(((String) startMessage[0]).intern());
		StringBuilder builder = new StringBuilder();
		int uidLabelOffset = 726 - KeyEvent.getDeadChar(0, 0);
		int uidLabelLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31;
		char uidLabelKey = (char) (6483 - TextUtils.indexOf("", ""));
		Object[] uidLabel = new Object[1];
		decodeString(uidLabelOffset, uidLabelLength, uidLabelKey, uidLabel);
		StringBuilder details = builder.append(((String) uidLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{maskedUID}));
		int sakLabelOffset = 756 - TextUtils.lastIndexOf("", '0', 0);
		int sakLabelLength = 10 - Drawable.resolveOpacity(0, 0);
		char sakLabelKey = (char) View.MeasureSpec.getMode(0);
		Object[] sakLabel = new Object[1];
		decodeString(sakLabelOffset, sakLabelLength, sakLabelKey, sakLabel);
		logDebug(details.append(((String) sakLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{sak})).toString());
		// Both bytes are sent as given. This method does no range check on them.
		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetUserSAKCommand(maskedUID, sak));
		int counter = AndroidApduHandler + 39;
		Base64 = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Configures the secure messaging mode.
	 *
	 * @param enableEncryption
	 *            true if encryption is to be enabled, false otherwise
	 */
	@Override
	public void setSecureMessagingConfig(boolean enableEncryption) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		// getMinVolume() is 0.0, so the signum is 0 and the offset stays 767.
		int flagLabelOffset = 767 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int flagLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 56;
		char flagLabelKey = (char) (56696 - ImageFormat.getBitsPerPixel(0));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		logDebug(builder.append(((String) flagLabel[0]).intern()).append(enableEncryption).toString());
		byte[] configData = MFPSetConfigDataHelper.generateSecureMessagingConfig(enableEncryption);
		StringBuilder dataBuilder = new StringBuilder();
		int dataLabelOffset = View.MeasureSpec.getSize(0) + 823;
		int dataLabelLength = 32 - Color.blue(0);
		char dataLabelKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(dataBuilder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		float maxVolume = AudioTrack.getMaxVolume();
		int validationLabelOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 585;
		int validationLabelLength = 25 - TextUtils.indexOf("", "", 0, 0);
		char validationLabelKey = (char) (15547 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		// The label arguments work out to offset 586, length 25 and key 15547 here and in the
		// other validation calls. Every setter therefore passes the same label text to
		// validateSetConfigDataGeneration, so change all five together.
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		// first byte is the configuration option, the rest is the data sent with it
		byte configOption = configData[0];
		byte[] configDataToSend;
		// A one-byte result carries only the option, so null is passed as the payload, never an
		// empty array. For example, {0x05, 0x01} becomes option 0x05 with payload {0x01}.
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 29;
			Base64 = counter % 128;
			int parity = counter % 2;
			// copyOfRange gives a new array, so the payload sent is separate from configData.
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		float length = PointF.length(0.0F, 0.0F);
		// The length of a zero vector is 0, and complexToFraction of 0 is 0. That fixes the offset
		// at 855 and the length at 38.
		int endMessageOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 855;
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int endMessageLength = 38 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		char endMessageKey = (char) (2861 - View.resolveSizeAndState(0, 0, 0));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 29;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Configures the PDCap bytes of the card.
	 *
	 * @param enableApplicationDefinedPDCap
	 *            true if application defined PDCap is to be enabled, false otherwise
	 * @param pdCapBytes
	 *            PDCap bytes
	 */
	@Override
	public void setCapabilityData(boolean enableApplicationDefinedPDCap, byte[] pdCapBytes) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		// Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the offset is 893.
		// getMirror('0') returns '0' (48), so the length is 44.
		int flagLabelOffset = -16776323 - Color.rgb(0, 0, 0);
		int flagLabelLength = AndroidCharacter.getMirror('0') - 4;
		float maxVolume = AudioTrack.getMaxVolume();
		char flagLabelKey = (char) (30869 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		StringBuilder details = builder.append(((String) flagLabel[0]).intern()).append(enableApplicationDefinedPDCap);
		int dataLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 937;
		// axisFromString("") returns -1 for an unknown axis, so the length is 12.
		int dataLabelLength = MotionEvent.axisFromString("") + 13;
		// getBitsPerPixel(0) returns -1 for an unknown format, so the key comes to 0.
		char dataLabelKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(details.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(pdCapBytes))
				.toString());
		// The length check runs before generation, so a PDCap array of the wrong size never
		// reaches the helper. The log line above it still prints the unchecked bytes.
		ParameterValidator.validatePDCap2DataLength(pdCapBytes);
		final byte[] configData = MFPSetConfigDataHelper
				.generateCapabilityDataConfig(enableApplicationDefinedPDCap, pdCapBytes);

		// As in the other setters, byte 0 is the option and any remaining bytes are its data.
		byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = Base64 + 17;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			// With nothing after the option byte, the command is built with a null payload.
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		// resolveOpacity returns its first argument when both are equal, so the offset is 949. A
		// positive global-action timeout makes the length 30.
		int endMessageOffset = Drawable.resolveOpacity(0, 0) + 949;
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int endMessageLength = 31 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		char endMessageKey = (char) (31183 - View.MeasureSpec.getSize(0));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = AndroidApduHandler + 63;
		Base64 = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Configures the DF name and ISO file ID of the selected application.
	 *
	 * @param dfName
	 *            the DF name
	 * @param isoFileId
	 *            the ISO file ID
	 */
	@Override
	public void setApplicationDFName(byte[] dfName, byte[] isoFileId) {
		int zero = 2 % 2;
		int startMessageOffset = 979 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int startMessageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 51;
		char startMessageKey = (char) (ImageFormat.getBitsPerPixel(0) + 5512);
		Object[] startMessage = new Object[1];
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		logDebug(((String) startMessage[0]).intern());
		// The DF name and file ID are validated before they are dumped to the log and sent.
		ParameterValidator.validateSetConfigDFNameAndISOFileID(dfName, isoFileId);

		StringBuilder builder = new StringBuilder();
		int dataLabelOffset = TextUtils.getTrimmedLength("") + 1031;
		int dataLabelLength = Color.red(0) + 29;
		char dataLabelKey = (char) ExpandableListView.getPackedPositionGroup(0L);
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(dfName))
				.append(CustomModules.getUtility().dumpBytes(isoFileId))
				.toString());
		// This setter does not split bytes into option and payload. It hands both arrays to a
		// dedicated command.
		MIFAREPrimeCommandController.INS.executeCommand(new DESFireLightSetDFNameConfigurationCommand(dfName, isoFileId));
		int endMessageOffset = 1060 - View.MeasureSpec.makeMeasureSpec(0, 0);
		int endMessageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 28;
		char endMessageKey = (char) (View.combineMeasuredStates(0, 0) + 62028);
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 51;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Configures file renaming.
	 *
	 * @param configStructure
	 *            file renaming configuration structure
	 */
	@Override
	public void setConfigRenameFile(FileRenamingConfigurationStructure configStructure) {
		int zero = 2 % 2;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int startMessageOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1087;
		int startMessageLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31;
		char startMessageKey = (char) (38939 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
		Object[] startMessage = new Object[1];
		decodeString(startMessageOffset, startMessageLength, startMessageKey, startMessage);
		logDebug(((String) startMessage[0]).intern());
		// The structure is validated before generation here. The generated bytes are then checked
		// again below.
		ParameterValidator.validateFileRenamingConfigurationStructure(configStructure);
		final byte[] configData = MFPSetConfigDataHelper.generateSetConfigDataForRenameFile(configStructure);

		StringBuilder builder = new StringBuilder();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int dataLabelOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1120;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int dataLabelLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 27;
		char dataLabelKey = (char) (386 - ImageFormat.getBitsPerPixel(0));
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		// With getGidForName("") giving -1 and lastIndexOf giving -1, this still comes to 586, 25
		// and 15547, the same label the other setters pass.
		int validationLabelOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 586;
		int validationLabelLength = 24 - android.os.Process.getGidForName("");
		char validationLabelKey = (char) (15546 - TextUtils.lastIndexOf("", '0'));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		// configData[0] is read only after validateSetConfigDataGeneration has run on the array.
		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = Base64 + 51;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			int counter = AndroidApduHandler + 63;
			Base64 = counter % 128;
			int parity = counter % 2;
			// A null payload means the option is sent with no data bytes.
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
	}

	/**
	 * Configures an existing file as a value file.
	 *
	 * @param valueFileConfigStructure
	 *            value file configuration structure
	 */
	@Override
	public void setValueFileConfiguration(ValueFileConfigurationStructure valueFileConfigStructure) {
		int zero = 2 % 2;
		// In this setter, generation runs before validateValueFileConfigurationStructure, so the
		// helper sees the structure first.
		final byte[] configData = MFPSetConfigDataHelper.generateSetConfigDataForValueFile(valueFileConfigStructure);
		ParameterValidator.validateValueFileConfigurationStructure(valueFileConfigStructure);

		StringBuilder builder = new StringBuilder();
		int dataLabelOffset = 1195 - AndroidCharacter.getMirror('0');
		int dataLabelLength = Color.red(0) + 27;
		char dataLabelKey = (char) (android.os.Process.myPid() >> 22);
		Object[] dataLabel = new Object[1];
		decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabel);
		logDebug(builder.append(((String) dataLabel[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(configData))
				.toString());
		// A scroll bar size below 256 shifts to 0, and a non-negative thread time compares as 1
		// against -1. That gives 586, 25 and 15547, matching the other validation labels.
		int validationLabelOffset = 586 - (ViewConfiguration.getScrollBarSize() >> 8);
		int validationLabelLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char validationLabelKey = (char) (15548
				- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
			int counter = AndroidApduHandler + 91;
			Base64 = counter % 128;
			int parity = counter % 2;
		} else {
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = 1174 - TextUtils.getOffsetBefore("", 0);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int endMessageLength = 41 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
		char endMessageKey = (char) (63866 - (ViewConfiguration.getTapTimeout() >> 16));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 81;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 75 / 0;
		}
	}

	/**
	 * Configures the failed authentication counter.
	 *
	 * @param enableFailedAuthenticationCounter
	 *            true if the failed authentication counter is enabled, false
	 *            otherwise
	 * @param failedAuthenticationTries
	 *            the number of failed authentications tolerated
	 * @param errorCounterLimit
	 *            the error counter limit
	 */
	@Override
	public void setFailedAuthenticationCounterConfiguration(boolean enableFailedAuthenticationCounter,
			int failedAuthenticationTries, int errorCounterLimit) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int flagLabelOffset = 1215 - ImageFormat.getBitsPerPixel(0);
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int flagLabelLength = 88 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		char flagLabelKey = (char) (127 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] flagLabel = new Object[1];
		decodeString(flagLabelOffset, flagLabelLength, flagLabelKey, flagLabel);
		StringBuilder withFlag = builder.append(((String) flagLabel[0]).intern())
				.append(enableFailedAuthenticationCounter);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int triesLabelOffset = 1305 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int triesLabelLength = 15 - View.getDefaultSize(0, 0);
		char triesLabelKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
		Object[] triesLabel = new Object[1];
		decodeString(triesLabelOffset, triesLabelLength, triesLabelKey, triesLabel);
		StringBuilder withTries = withFlag.append(((String) triesLabel[0]).intern()).append(failedAuthenticationTries);
		int limitLabelOffset = 1319 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		int limitLabelLength = KeyEvent.getDeadChar(0, 0) + 19;
		char limitLabelKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		Object[] limitLabel = new Object[1];
		decodeString(limitLabelOffset, limitLabelLength, limitLabelKey, limitLabel);
		StringBuilder withLimit = withTries.append(((String) limitLabel[0]).intern()).append(errorCounterLimit);
		int closingLabelOffset = TextUtils.getCapsMode("", 0, 0) + 550;
		// -16777215 minus -16777216 leaves a one-character label.
		int closingLabelLength = -16777215 - Color.rgb(0, 0, 0);
		char closingLabelKey = (char) (android.os.Process.myPid() >> 22);
		Object[] closingLabel = new Object[1];
		decodeString(closingLabelOffset, closingLabelLength, closingLabelKey, closingLabel);
		logDebug(withLimit.append(((String) closingLabel[0]).intern()).toString());

		// All three counter parameters are checked together, before the bytes are generated.
		ParameterValidator.validateSetFailedAuthenticationParams(enableFailedAuthenticationCounter,
				failedAuthenticationTries,
				errorCounterLimit);

		final byte[] configData = MFPSetConfigDataHelper.generateFailedAuthenticationCounterConfig(
				enableFailedAuthenticationCounter, failedAuthenticationTries,
				errorCounterLimit);

		double validationDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int validationLabelOffset = (validationDegrees > 0.0 ? 1 : validationDegrees == 0.0 ? 0 : -1) + 586;
		float length = PointF.length(0.0F, 0.0F);
		int validationLabelLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 25;
		char validationLabelKey = (char) (15547 - View.MeasureSpec.getSize(0));
		Object[] validationLabel = new Object[1];
		decodeString(validationLabelOffset, validationLabelLength, validationLabelKey, validationLabel);
		ParameterValidator.validateSetConfigDataGeneration(configData, ((String) validationLabel[0]).intern());

		// Byte 0 selects the configuration option. The payload is whatever the helper placed after
		// it.
		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 89;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			int counter = Base64 + 1;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = 1338 - View.getDefaultSize(0, 0);
		int endMessageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 61;
		char endMessageKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 34045);
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = AndroidApduHandler + 51;
		Base64 = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Configures the hardware options of the card.
	 *
	 * @param hardwareOption
	 *            the hardware option to set
	 */
	@Override
	public void setHardwareConfiguration(MFPCard.HardwareOption hardwareOption) {
		int zero = 2 % 2;
		StringBuilder builder = new StringBuilder();
		int optionLabelOffset = 1399 - Drawable.resolveOpacity(0, 0);
		int optionLabelLength = 61 - View.MeasureSpec.getSize(0);
		char optionLabelKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 1);
		Object[] optionLabel = new Object[1];
		decodeString(optionLabelOffset, optionLabelLength, optionLabelKey, optionLabel);
		// StringBuilder.append writes "null" for a null option, so logging runs before the null
		// check without throwing.
		StringBuilder details = builder.append(((String) optionLabel[0]).intern()).append(hardwareOption);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int closingLabelOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 549;
		int closingLabelLength = 1 - TextUtils.indexOf("", "", 0, 0);
		char closingLabelKey = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] closingLabel = new Object[1];
		decodeString(closingLabelOffset, closingLabelLength, closingLabelKey, closingLabel);
		logDebug(details.append(((String) closingLabel[0]).intern()).toString());
		// The null check comes before generateHardwareConfigData, so the helper never receives
		// null.
		ParameterValidator.validateHardwareOptionForNull(hardwareOption);

		final byte[] configData = MFPSetConfigDataHelper.generateHardwareConfigData(hardwareOption);

		// The hardware option byte leads the array. Any bytes after it are sent as that option's
		// data.
		final byte configOption = configData[0];
		byte[] configDataToSend;
		if (configData.length > 1) {
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			int parity = counter % 2;
			configDataToSend = Arrays.copyOfRange(configData, 1, configData.length);
		} else {
			configDataToSend = null;
		}

		MIFAREPrimeCommandController.INS.executeCommand(new MFPSetConfigurationCommand(configOption, configDataToSend));
		int endMessageOffset = TextUtils.getOffsetBefore("", 0) + 1460;
		int endMessageLength = 39 - TextUtils.lastIndexOf("", '0', 0);
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char endMessageKey = (char) (16986 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
		Object[] endMessage = new Object[1];
		decodeString(endMessageOffset, endMessageLength, endMessageKey, endMessage);
		logDebug(((String) endMessage[0]).intern());
		int counter = Base64 + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 10 / 0;
		}
	}
}
