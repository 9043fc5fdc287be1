package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * DESFire EV1 implementation. Each instance holds the module set used for logging and the utility
 * used for byte handling. The two static counters are shared by all instances.
 */
public class DESFireEV1 implements IDESFireEV1 {
	private static int apduExchange;
	private static int AndroidApduHandler;
	final CustomModules modulesObj;
	final IUtility mUtility;

	/**
	 * Builds the create-file command for the given file number and settings, logs the settings at
	 * DEBUG level, sends the command and checks the response. A null settings throws at the
	 * switch. A null fileno throws when it is copied. Both happen before anything is sent.
	 */
	void createFileIntern(byte[] fileno, DESFireFile.FileSettings settings) {
		int zero = 2 % 2;
		// The two static counters step each other modulo 128. Here AndroidApduHandler =
		// (apduExchange + 95) % 128, so apduExchange 40 gives 135 % 128 = 7. They are shared by
		// every instance and updated without locking.
		int counter = apduExchange + 95;
		AndroidApduHandler = counter % 128;
		int counterParity = counter % 2;

		// Log texts and messages are kept encoded and decoded on use.
		float scrollFriction = ViewConfiguration.getScrollFriction();
		// The offset, length and key for each decodeString call are built from platform calls plus
		// constants. The call results enter the arithmetic, so replacing a call with a literal
		// changes the decoded text unless the literal equals what the call returns.
		int logTagOffset = 79 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		int logTagLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
		char logTagKey = (char) (Color.alpha(0) + 36048);
		Object[] logTagOut = new Object[1];
		decodeString(logTagOffset, logTagLength, logTagKey, logTagOut);
		// All three common labels are decoded on every call before the switch, even when the file
		// type is later rejected.
		String logTag = ((String) logTagOut[0]).intern();

		int fileNoLabelOffset = 4183 - (android.os.Process.myPid() >> 22);
		int fileNoLabelLength = android.os.Process.getGidForName("") + 38;
		char fileNoLabelKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 40216);
		Object[] fileNoLabelOut = new Object[1];
		decodeString(fileNoLabelOffset, fileNoLabelLength, fileNoLabelKey, fileNoLabelOut);
		String fileNoLabel = ((String) fileNoLabelOut[0]).intern();

		int settingsLabelOffset = 4220 - Color.argb(0, 0, 0, 0);
		int settingsLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 15;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char settingsLabelKey = (char) (58778
				- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] settingsLabelOut = new Object[1];
		decodeString(settingsLabelOffset, settingsLabelLength, settingsLabelKey, settingsLabelOut);
		String settingsLabel = ((String) settingsLabelOut[0]).intern();

		// The command takes its own copy of the file number bytes. The debug output still prints
		// the caller's array.
		byte[] filenoCopy = Arrays.copyOf(fileno, fileno.length);
		byte[] cmdData;
		int cmdFile;

		// Each branch picks the command byte and serializer for its file type. It casts settings
		// to the matching subclass, so settings whose type field disagrees with their class throw
		// a ClassCastException here.
		switch (settings.type) {
			case DataStandard: {
				// cmdFile is an int holding the sign-extended byte: (byte) 0xCD is -51. The (byte)
				// casts where the command is built turn -51 back into 0xCD, so the int type
				// changes nothing on the wire.
				cmdFile = (byte) 0xCD;
				DESFireFile.DataFileSettings dataSettings = (DESFireFile.DataFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.DataFileSettings.toByteArray(dataSettings)});

				// The settings are serialized a second time only for this log line. The bytes
				// shown are recomputed, not the cmdData array.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.DataFileSettings
						.toByteArray(dataSettings)));

				ILogger logger = modulesObj.getLogger();

				int fileSizeLabelOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3169;
				int fileSizeLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 43;
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char fileSizeLabelKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				Object[] fileSizeLabelOut = new Object[1];
				decodeString(fileSizeLabelOffset, fileSizeLabelLength, fileSizeLabelKey, fileSizeLabelOut);
				String fileSizeLabel = ((String) fileSizeLabelOut[0]).intern();

				int changeAccessLabelOffset = ExpandableListView.getPackedPositionGroup(0L) + 3212;
				int changeAccessLabelLength = 20 - ExpandableListView.getPackedPositionChild(0L);
				char changeAccessLabelKey = (char) ((android.os.Process.myPid() >> 22) + 24173);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = 3233 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int readAccessLabelLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
						+ 17;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				char readAccessLabelKey = (char) (60597 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = ImageFormat.getBitsPerPixel(0) + 3252;
				int readWriteAccessLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 22;
				char readWriteAccessLabelKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 21084);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 3273 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				int writeAccessLabelLength = 20 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				char writeAccessLabelKey = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 56308);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				// Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so this offset
				// works out to -16773923 + 16777216 = 3293. The large constant only balances that
				// term, so both must change together.
				int comSettingsLabelOffset = -16773923 - Color.rgb(0, 0, 0);
				int comSettingsLabelLength = 20 - (ViewConfiguration.getScrollBarSize() >> 8);
				char comSettingsLabelKey = (char) Drawable.resolveOpacity(0, 0);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				// comSettings.name() throws a NullPointerException when comSettings is null. That
				// happens before transceive, so a file with no communication setting never reaches
				// the card.
				logger.log(ILogger.LogLevel.DEBUG, logTag, fileSizeLabel
						+ dataSettings.fileSize
						+ changeAccessLabel
						+ dataSettings.changeAccess
						+ readAccessLabel + dataSettings.readAccess
						+ readWriteAccessLabel
						+ dataSettings.readWriteAccess
						+ writeAccessLabel + dataSettings.writeAccess
						+ comSettingsLabel + dataSettings.comSettings.name());
				break;
			}
			case DataBackup: {
				// Backup data files use the same serializer as standard data files; only the
				// command byte differs.
				cmdFile = (byte) 0xCB;
				DESFireFile.DataFileSettings dataSettings = (DESFireFile.DataFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.DataFileSettings.toByteArray(dataSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.DataFileSettings
						.toByteArray(dataSettings)));

				ILogger logger = modulesObj.getLogger();

				float maxVolume = AudioTrack.getMaxVolume();
				int fileSizeLabelOffset = 4236 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				int fileSizeLabelLength = 43 - TextUtils.lastIndexOf("", '0', 0, 0);
				char fileSizeLabelKey = (char) KeyEvent.getDeadChar(0, 0);
				Object[] fileSizeLabelOut = new Object[1];
				decodeString(fileSizeLabelOffset, fileSizeLabelLength, fileSizeLabelKey, fileSizeLabelOut);
				String fileSizeLabel = ((String) fileSizeLabelOut[0]).intern();

				int changeAccessLabelOffset = 3361 - KeyEvent.getDeadChar(0, 0);
				long elapsedRealtime = SystemClock.elapsedRealtime();
				int changeAccessLabelLength = 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
				char changeAccessLabelKey = (char) KeyEvent.normalizeMetaState(0);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 3383;
				int readAccessLabelLength = 18 - TextUtils.lastIndexOf("", '0', 0);
				char readAccessLabelKey = (char) (42808 - (ViewConfiguration.getTouchSlop() >> 8));
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = ExpandableListView.getPackedPositionType(0L) + 3402;
				int readWriteAccessLabelLength = TextUtils.getTrimmedLength("") + 23;
				char readWriteAccessLabelKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 33005);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = ImageFormat.getBitsPerPixel(0) + 3426;
				int writeAccessLabelLength = 21 - (android.os.Process.myTid() >> 22);
				float writeMaxVolume = AudioTrack.getMaxVolume();
				char writeAccessLabelKey = (char) ((writeMaxVolume > 0.0F ? 1 : writeMaxVolume == 0.0F ? 0 : -1) - 1);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int comSettingsLabelOffset = (convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3446;
				int comSettingsLabelLength = 21 - (android.os.Process.myPid() >> 22);
				char comSettingsLabelKey = (char) KeyEvent.keyCodeFromString("");
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, fileSizeLabel
						+ dataSettings.fileSize
						+ changeAccessLabel
						+ dataSettings.changeAccess
						+ readAccessLabel + dataSettings.readAccess
						+ readWriteAccessLabel
						+ dataSettings.readWriteAccess
						+ writeAccessLabel + dataSettings.writeAccess
						+ comSettingsLabel + dataSettings.comSettings.name());

				// Only the DataBackup branch advances apduExchange: (AndroidApduHandler + 27) %
				// 128, so 7 gives 34. The other file types leave it unchanged.
				int backupCounter = AndroidApduHandler + 27;
				apduExchange = backupCounter % 128;
				int backupCounterParity = backupCounter % 2;
				break;
			}
			case Value: {
				// Value files carry lower and upper limits in place of a file size. Both are
				// checked below after the command data is built.
				cmdFile = (byte) 0xCC;
				DESFireFile.ValueFileSettings valueSettings = (DESFireFile.ValueFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.ValueFileSettings.toByteArray(valueSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.ValueFileSettings
						.toByteArray(valueSettings)));

				// A lower or upper limit of -1 is rejected only after the settings have been
				// serialized into cmdData and the first debug line has been written. toByteArray
				// must therefore accept -1 without failing. No command has been sent when the
				// UsageException is thrown.
				if (valueSettings.lowerLimit == -1) {
					int lowerlimitpOffset = 4279 - View.combineMeasuredStates(0, 0);
					int lowerlimitpLength = 31 - View.MeasureSpec.getMode(0);
					char lowerlimitpKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11871);
					Object[] lowerlimitpOut = new Object[1];
					decodeString(lowerlimitpOffset, lowerlimitpLength, lowerlimitpKey, lowerlimitpOut);
					String lowerlimitp = ((String) lowerlimitpOut[0]).intern();
					throw new UsageException(lowerlimitp);
				}

				if (valueSettings.upperLimit == -1) {
					int upperlimitpOffset = 4310 - (ViewConfiguration.getWindowTouchSlop() >> 8);
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int upperlimitpLength = 32 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
					char upperlimitpKey = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] upperlimitpOut = new Object[1];
					decodeString(upperlimitpOffset, upperlimitpLength, upperlimitpKey, upperlimitpOut);
					String upperlimitp = ((String) upperlimitpOut[0]).intern();
					throw new UsageException(upperlimitp);
				}

				ILogger logger = modulesObj.getLogger();

				int lowerLimitLabelOffset = TextUtils.indexOf("", "", 0) + 3467;
				int lowerLimitLabelLength = ImageFormat.getBitsPerPixel(0) + 46;
				char lowerLimitLabelKey = (char) (TextUtils.getTrimmedLength("") + 20978);
				Object[] lowerLimitLabelOut = new Object[1];
				decodeString(lowerLimitLabelOffset, lowerLimitLabelLength, lowerLimitLabelKey, lowerLimitLabelOut);
				String lowerLimitLabel = ((String) lowerLimitLabelOut[0]).intern();

				int upperLimitLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 3512;
				int upperLimitLabelLength = android.os.Process.getGidForName("") + 19;
				char upperLimitLabelKey = (char) (60411 - Color.green(0));
				Object[] upperLimitLabelOut = new Object[1];
				decodeString(upperLimitLabelOffset, upperLimitLabelLength, upperLimitLabelKey, upperLimitLabelOut);
				String upperLimitLabel = ((String) upperLimitLabelOut[0]).intern();

				float maxVolume = AudioTrack.getMaxVolume();
				int changeAccessLabelOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3529;
				int changeAccessLabelLength = 22 - View.getDefaultSize(0, 0);
				char changeAccessLabelKey = (char) (32758 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = 3552 - KeyEvent.normalizeMetaState(0);
				int readAccessLabelLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
				char readAccessLabelKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = 3571 - View.MeasureSpec.makeMeasureSpec(0, 0);
				int readWriteAccessLabelLength = 23 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				long uptimeMillis = SystemClock.uptimeMillis();
				char readWriteAccessLabelKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 18009);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 3594 - View.MeasureSpec.makeMeasureSpec(0, 0);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int writeAccessLabelLength = 21 - (convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
				char writeAccessLabelKey = (char) (52026 - Color.red(0));
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				float comSettingsMaxVolume = AudioTrack.getMaxVolume();
				int comSettingsLabelOffset = 3616
						- (comSettingsMaxVolume > 0.0F ? 1 : comSettingsMaxVolume == 0.0F ? 0 : -1);
				int comSettingsLabelLength = TextUtils.getTrimmedLength("") + 21;
				char comSettingsLabelKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, lowerLimitLabel
						+ valueSettings.lowerLimit
						+ upperLimitLabel
						+ valueSettings.upperLimit
						+ changeAccessLabel
						+ valueSettings.changeAccess
						+ readAccessLabel + valueSettings.readAccess
						+ readWriteAccessLabel
						+ valueSettings.readWriteAccess
						+ writeAccessLabel + valueSettings.writeAccess
						+ comSettingsLabel + valueSettings.comSettings.name());
				break;
			}
			case RecordCyclic: {
				// Cyclic and linear record files share a serializer and differ only in the command
				// byte: 0xC0 here, 0xC1 for linear.
				cmdFile = (byte) 0xC0;
				DESFireFile.RecordFileSettings recordSettings = (DESFireFile.RecordFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.RecordFileSettings.toByteArray(recordSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.RecordFileSettings
						.toByteArray(recordSettings)));

				ILogger logger = modulesObj.getLogger();

				int maxRecordsLabelOffset = 3636 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				int maxRecordsLabelLength = 103 - AndroidCharacter.getMirror('0');
				char maxRecordsLabelKey = (char) View.resolveSize(0, 0);
				Object[] maxRecordsLabelOut = new Object[1];
				decodeString(maxRecordsLabelOffset, maxRecordsLabelLength, maxRecordsLabelKey, maxRecordsLabelOut);
				String maxRecordsLabel = ((String) maxRecordsLabelOut[0]).intern();

				int recordSizeLabelOffset = View.MeasureSpec.getMode(0) + 3691;
				float maxVolume = AudioTrack.getMaxVolume();
				int recordSizeLabelLength = 19 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				char recordSizeLabelKey = (char) (11866 - TextUtils.lastIndexOf("", '0', 0, 0));
				Object[] recordSizeLabelOut = new Object[1];
				decodeString(recordSizeLabelOffset, recordSizeLabelLength, recordSizeLabelKey, recordSizeLabelOut);
				String recordSizeLabel = ((String) recordSizeLabelOut[0]).intern();

				int currentRecordsLabelOffset = 3709 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
				int currentRecordsLabelLength = (ViewConfiguration.getTouchSlop() >> 8) + 23;
				long uptimeMillis = SystemClock.uptimeMillis();
				char currentRecordsLabelKey = (char) (33027 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
				Object[] currentRecordsLabelOut = new Object[1];
				decodeString(currentRecordsLabelOffset, currentRecordsLabelLength, currentRecordsLabelKey,
						currentRecordsLabelOut);
				String currentRecordsLabel = ((String) currentRecordsLabelOut[0]).intern();

				int changeAccessLabelOffset = 4341 - TextUtils.getOffsetBefore("", 0);
				int changeAccessLabelLength = 22 - TextUtils.getOffsetBefore("", 0);
				char changeAccessLabelKey = (char) TextUtils.getCapsMode("", 0, 0);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				// As above, Color.rgb(0, 0, 0) is -16777216, so the offset is -16777216 + 16780969
				// = 3753.
				int readAccessLabelOffset = Color.rgb(0, 0, 0) + 16780969;
				int readAccessLabelLength = 19 - (ViewConfiguration.getEdgeSlop() >> 16);
				char readAccessLabelKey = (char) (KeyEvent.keyCodeFromString("") + 864);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 3772;
				int readWriteAccessLabelLength = android.os.Process.getGidForName("") + 24;
				char readWriteAccessLabelKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				float writeMaxVolume = AudioTrack.getMaxVolume();
				int writeAccessLabelOffset = (writeMaxVolume > 0.0F ? 1 : writeMaxVolume == 0.0F ? 0 : -1) + 4362;
				int writeAccessLabelLength = Gravity.getAbsoluteGravity(0, 0) + 22;
				char writeAccessLabelKey = (char) (Color.blue(0) + 54676);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				int comSettingsLabelOffset = 3816 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				int comSettingsLabelLength = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char comSettingsLabelKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 42925);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				// The current record count is logged along with the other fields, but only the
				// fields written by toByteArray reach the card.
				logger.log(ILogger.LogLevel.DEBUG, logTag, maxRecordsLabel
						+ recordSettings.maxNumberOfRecords
						+ recordSizeLabel
						+ recordSettings.recordSize
						+ currentRecordsLabel
						+ recordSettings.currentNumberOfRecords
						+ changeAccessLabel + recordSettings.changeAccess
						+ readAccessLabel + recordSettings.readAccess
						+ readWriteAccessLabel
						+ recordSettings.readWriteAccess
						+ writeAccessLabel + recordSettings.writeAccess
						+ comSettingsLabel + recordSettings.comSettings.name());
				break;
			}
			case RecordLinear: {
				// Same layout as the cyclic branch, with command byte 0xC1.
				cmdFile = (byte) 0xC1;
				DESFireFile.RecordFileSettings recordSettings = (DESFireFile.RecordFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.RecordFileSettings.toByteArray(recordSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.RecordFileSettings
						.toByteArray(recordSettings)));

				ILogger logger = modulesObj.getLogger();

				int maxRecordsLabelOffset = 4385 - Color.blue(0);
				int maxRecordsLabelLength = TextUtils.indexOf("", '0', 0) + 58;
				char maxRecordsLabelKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
				Object[] maxRecordsLabelOut = new Object[1];
				decodeString(maxRecordsLabelOffset, maxRecordsLabelLength, maxRecordsLabelKey, maxRecordsLabelOut);
				String maxRecordsLabel = ((String) maxRecordsLabelOut[0]).intern();

				int recordSizeLabelOffset = 3892 - TextUtils.getOffsetBefore("", 0);
				int recordSizeLabelLength = 18 - Color.green(0);
				float minVolume = AudioTrack.getMinVolume();
				char recordSizeLabelKey = (char) (10867 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
				Object[] recordSizeLabelOut = new Object[1];
				decodeString(recordSizeLabelOffset, recordSizeLabelLength, recordSizeLabelKey, recordSizeLabelOut);
				String recordSizeLabel = ((String) recordSizeLabelOut[0]).intern();

				int currentRecordsLabelOffset = TextUtils.indexOf("", '0', 0) + 3911;
				int currentRecordsLabelLength = 22 - android.os.Process.getGidForName("");
				char currentRecordsLabelKey = (char) (40299 - (android.os.Process.myTid() >> 22));
				Object[] currentRecordsLabelOut = new Object[1];
				decodeString(currentRecordsLabelOffset, currentRecordsLabelLength, currentRecordsLabelKey,
						currentRecordsLabelOut);
				String currentRecordsLabel = ((String) currentRecordsLabelOut[0]).intern();

				int changeAccessLabelOffset = KeyEvent.keyCodeFromString("") + 3933;
				int changeAccessLabelLength = 22 - KeyEvent.getDeadChar(0, 0);
				char changeAccessLabelKey = (char) (53790 - TextUtils.indexOf("", '0'));
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3955;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int readAccessLabelLength = 20
						- (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				char readAccessLabelKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
						+ 54157);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				long uptimeMillis = SystemClock.uptimeMillis();
				int readWriteAccessLabelOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3973;
				int readWriteAccessLabelLength = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char readWriteAccessLabelKey = (char) (Color.alpha(0) + 19945);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 4045 - AndroidCharacter.getMirror('0');
				int writeAccessLabelLength = KeyEvent.normalizeMetaState(0) + 21;
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				char writeAccessLabelKey = (char) (packedPositionForGroup < 0L ? -1
						: packedPositionForGroup == 0L ? 0 : 1);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				int comSettingsLabelOffset = ImageFormat.getBitsPerPixel(0) + 4019;
				int comSettingsLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 21;
				float complexToFloat = TypedValue.complexToFloat(0);
				char comSettingsLabelKey = (char) (526 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, maxRecordsLabel
						+ recordSettings.maxNumberOfRecords
						+ recordSizeLabel
						+ recordSettings.recordSize
						+ currentRecordsLabel
						+ recordSettings.currentNumberOfRecords
						+ changeAccessLabel + recordSettings.changeAccess
						+ readAccessLabel + recordSettings.readAccess
						+ readWriteAccessLabel
						+ recordSettings.readWriteAccess
						+ writeAccessLabel + recordSettings.writeAccess
						+ comSettingsLabel + recordSettings.comSettings.name());
				break;
			}
			// A file type with no case of its own ends here and throws before any command is built
			// or sent. Every file type the card should create needs its own branch above.
			default: {
				int unsupportedTypeOffset = View.MeasureSpec.getMode(0) + 4442;
				int unsupportedTypeLength = TextUtils.getOffsetAfter("", 0) + 17;
				char unsupportedTypeKey = (char) (TextUtils.getTrimmedLength("") + 4074);
				Object[] unsupportedTypeOut = new Object[1];
				decodeString(unsupportedTypeOffset, unsupportedTypeLength, unsupportedTypeKey, unsupportedTypeOut);
				String unsupportedType = ((String) unsupportedTypeOut[0]).intern();
				throw new UsageException(unsupportedType);
			}
		}

		// The command and the response get their communication mode from the same command byte.
		// Changing one without the other would make them disagree.
		DESFireCommand command = new DESFireCommand((byte) cmdFile, cmdData,
				getCommandCommunicationMode((byte) cmdFile), getCommandSet());
		DESFireResponse response = new DESFireResponse(
				getCommandCommunicationMode((byte) cmdFile), getCommandSet());
		// The closing debug line is reached only if transceive and invalidResponse both return
		// without throwing. Any failure reported there leaves the method before that line.
		transceive(command, response);
		response.invalidResponse();

		ILogger logger = modulesObj.getLogger();
		int resultMessageOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4459;
		int resultMessageLength = 33 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		float resultScrollFriction = ViewConfiguration.getScrollFriction();
		char resultMessageKey = (char) (1
				- (resultScrollFriction > 0.0F ? 1 : resultScrollFriction == 0.0F ? 0 : -1));
		Object[] resultMessageOut = new Object[1];
		decodeString(resultMessageOffset, resultMessageLength, resultMessageKey, resultMessageOut);
		// Written only after a create that raised no exception.
		logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) resultMessageOut[0]).intern());
	}
}
