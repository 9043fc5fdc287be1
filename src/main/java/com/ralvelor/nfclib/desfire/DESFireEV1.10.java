package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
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
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * Client for DESFire EV1 cards. This method reads a file's settings and turns the card's reply
 * into a typed settings object, logging each step at debug level.
 */
public class DESFireEV1 implements IDESFireEV1 {
	
	/**
	 * Converts reply byte slices to ints and renders the raw reply as hex for the log.
	 */
	final IUtility mUtility;
	/**
	 * Supplies the logger used for every debug line in this class.
	 */
	final CustomModules modulesObj;
	
	/**
	 * Sends command 0xF5 with the file number in plain mode, then picks the settings class from
	 * the first reply byte. A reply that is too short ends in InvalidResponseLengthException. A
	 * file type without a case below ends in UsageException.
	 */
	@Override
	public DESFireFile.FileSettings getFileSettings(int fileNo) {
		// Log tags and messages are decoded at runtime into a one-element result array.
		Object[] classNameText = new Object[1];
		// The tag is decoded before the try block so that every log line below, including the
		// error paths, can use it.
		decodeString(KeyEvent.normalizeMetaState(0) + 78, 11 - Long.signum(SystemClock.elapsedRealtimeNanos()), (char) (36048 - TextUtils.getTrimmedLength("")), classNameText);
		String className = ((String) classNameText[0]).intern();
		try {
			Object[] fileNoLabel = new Object[1];
			decodeString(3108 - (ViewConfiguration.getKeyRepeatDelay() >> 16), KeyEvent.keyCodeFromString("") + 37, (char) (Color.red(0) + 30333), fileNoLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className, ((String) fileNoLabel[0]).intern() + fileNo);
			byte[] data = new byte[1];
			// The cast keeps only the low 8 bits of fileNo. For example, 257 is sent as 0x01 and
			// -1 is sent as 0xFF.
			data[0] = (byte) fileNo;
			DESFireCommand cmd = new DESFireCommand((byte) 0xF5,data,IDESFireEV1.CommunicationType.Plain,getCommandSet());
			DESFireResponse rsp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());
			// Fills rsp from the card. Only index errors are turned into
			// InvalidResponseLengthException here. Anything else transceive throws reaches the
			// caller unchanged.
			transceive(cmd,rsp);
			data = rsp.getData();
			rsp.invalidResponse();
			Object[] responseLabel = new Object[1];
			decodeString(Gravity.getAbsoluteGravity(0, 0) + 3145, Color.rgb(0, 0, 0) + 16777240, (char) (Gravity.getAbsoluteGravity(0, 0) + 29348), responseLabel);
			// The raw reply is logged before any parsing, so a malformed reply still shows up in
			// the log before the exception is thrown.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className, ((String) responseLabel[0]).intern() + mUtility.byteToHexString(data));
			// Byte 0 holds the file type. An empty reply fails here with an index error, which the
			// catch below rethrows as InvalidResponseLengthException.
			DESFireFile.FileType fileType = DESFireFile.FileType.get(data[0]);
			switch (fileType) {
			case DataStandard: {
				// Byte 1 holds the communication setting. Every file type below reads it from the
				// same position.
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				// The access rights take two bytes, and byte 3 is read before byte 2. Byte 3 holds
				// change (high nibble) and read (low nibble). Byte 2 holds read-write (high) and
				// write (low). For example, byte 2 = 0x34 and byte 3 = 0x12 give change 1, read 2,
				// read-write 3 and write 4.
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				// The size is the three bytes at offsets 4 to 6. Their byte order is whatever
				// bytesToInt uses.
				int fileSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				// The mask is needed because a byte is sign-extended before the shift. For
				// example, 0xE0 is -32, and -32 >> 4 is -2 (0xFFFFFFFE). Masking with 0x0F then
				// gives 14, not -2.
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.StdDataFileSettings fileSettings = new DESFireFile.StdDataFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,fileSize);
				Object[] fileSizeLabel = new Object[1];
				decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3169, 44 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), (char) Color.red(0), fileSizeLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3212, 21 - View.resolveSize(0, 0), (char) (Color.red(0) + 24173), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString((android.os.Process.myTid() >> 22) + 3233, TextUtils.getCapsMode("", 0, 0) + 18, (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 60595), readAccessLabel);
				float complexToFloat = TypedValue.complexToFloat(0);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3250 - TextUtils.indexOf("", '0'), 21 - TextUtils.indexOf("", '0'), (char) (21084 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(Color.green(0) + 3273, AndroidCharacter.getMirror('0') - 28, (char) (56308 - View.getDefaultSize(0, 0)), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3293, TextUtils.getOffsetAfter("", 0) + 20, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), comSettingsLabel);
				// Values are read back from the settings object, so the log shows exactly what is
				// returned.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) fileSizeLabel[0]).intern() + fileSettings.fileSize
						+ ((String) changeAccessLabel[0]).intern() + fileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + fileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + fileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + fileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + fileSettings.comSettings.name());
				return fileSettings;
			}
			// A backup file has the same reply layout as a standard file. Only the settings class
			// differs.
			case DataBackup: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int fileSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,fileSize);
				Object[] fileSizeLabel = new Object[1];
				decodeString(MotionEvent.axisFromString("") + 3314, 47 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (android.os.Process.myPid() >> 22), fileSizeLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3362 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), 22 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) Color.blue(0), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3383, 18 - TextUtils.lastIndexOf("", '0', 0), (char) (TextUtils.indexOf("", '0', 0) + 42809), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3402, 23 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 33005), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(Color.red(0) + 3425, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21, (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(TextUtils.indexOf("", '0') + 3447, TextUtils.lastIndexOf("", '0', 0) + 22, (char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) fileSizeLabel[0]).intern() + backupDataFileSettings.fileSize
						+ ((String) changeAccessLabel[0]).intern() + backupDataFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + backupDataFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + backupDataFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + backupDataFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + backupDataFileSettings.comSettings.name());
				return backupDataFileSettings;
			}
			// Value file layout: a lower limit, an upper limit and a limited-credit value, each a
			// 4-byte int starting at offsets 4, 8 and 12, followed by a flags byte at offset 16. A
			// reply shorter than 17 bytes fails at the flags byte.
			case Value: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				// The limits are read as signed ints, so a high bit set in the converted value
				// yields a negative limit.
				int lowerLimit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 8));
				int upperLimit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 8, 12));
				int limitCredit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 12, 16));
				byte limitCreditEnabled = data[16];
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				// Bit 0 and bit 1 of the flags byte become the two booleans, in that order. For
				// example, 0x02 gives false and true, and 0x03 gives true and true.
				DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,lowerLimit,upperLimit,limitCredit,(limitCreditEnabled & 0x01)==0x01,(limitCreditEnabled & 0x02)==0x02);
				Object[] lowerLimitLabel = new Object[1];
				decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3467, Color.rgb(0, 0, 0) + 16777261, (char) (KeyEvent.normalizeMetaState(0) + 20978), lowerLimitLabel);
				float minVolume = AudioTrack.getMinVolume();
				Object[] upperLimitLabel = new Object[1];
				decodeString((android.os.Process.myPid() >> 22) + 3512, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 18, (char) (60411 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), upperLimitLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 3530, 23 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), (char) (32758 - TextUtils.indexOf("", "", 0, 0)), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(3552 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 19 - View.getDefaultSize(0, 0), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), readAccessLabel);
				float complexToFloat = TypedValue.complexToFloat(0);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3572 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), TextUtils.indexOf("", '0', 0) + 24, (char) (18010 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), readWriteAccessLabel);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] writeAccessLabel = new Object[1];
				decodeString(TextUtils.lastIndexOf("", '0') + 3595, 22 - Long.signum(SystemClock.elapsedRealtime()), (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 52025), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 3616, View.MeasureSpec.makeMeasureSpec(0, 0) + 21, (char) (1 - Long.signum(SystemClock.elapsedRealtime())), comSettingsLabel);
				// The limited-credit value and both flags are passed to the settings object but
				// are not logged.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) lowerLimitLabel[0]).intern() + valueFileSettings.lowerLimit
						+ ((String) upperLimitLabel[0]).intern() + valueFileSettings.upperLimit
						+ ((String) changeAccessLabel[0]).intern() + valueFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + valueFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + valueFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + valueFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + valueFileSettings.comSettings.name());
				return valueFileSettings;
			}
			// Record file layout: record size, maximum record count and current record count, each
			// a 3-byte int starting at offsets 4, 7 and 10.
			case RecordCyclic: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int recordSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				int maxNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
				int currentNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,recordSize,maxNumberOfRecords,currentNumberOfRecords);
				// The log line lists the maximum count before the record size, which is the
				// reverse of the constructor's order.
				Object[] maxNumberOfRecordsLabel = new Object[1];
				decodeString(3636 - (ViewConfiguration.getWindowTouchSlop() >> 8), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 55, (char) Color.argb(0, 0, 0, 0), maxNumberOfRecordsLabel);
				Object[] recordSizeLabel = new Object[1];
				decodeString(3691 - TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0') + 19, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 11868), recordSizeLabel);
				Object[] currentNumberOfRecordsLabel = new Object[1];
				decodeString(3709 - TextUtils.getCapsMode("", 0, 0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23, (char) (33025 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))), currentNumberOfRecordsLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3732 - Color.red(0), 21 - Color.blue(0), (char) (TextUtils.indexOf("", '0') + 1), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(View.MeasureSpec.getMode(0) + 3753, 19 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (864 - ExpandableListView.getPackedPositionGroup(0L)), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3772 - Color.red(0), 71 - AndroidCharacter.getMirror('0'), (char) Drawable.resolveOpacity(0, 0), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(3795 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 21 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) ((byte) KeyEvent.getModifierMetaStateMask() + 12339), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(3815 - TextUtils.lastIndexOf("", '0', 0, 0), 21 - KeyEvent.normalizeMetaState(0), (char) (42925 - KeyEvent.keyCodeFromString("")), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) maxNumberOfRecordsLabel[0]).intern() + cyclicRecordFileSettings.maxNumberOfRecords
						+ ((String) recordSizeLabel[0]).intern() + cyclicRecordFileSettings.recordSize
						+ ((String) currentNumberOfRecordsLabel[0]).intern() + cyclicRecordFileSettings.currentNumberOfRecords
						+ ((String) changeAccessLabel[0]).intern() + cyclicRecordFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + cyclicRecordFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + cyclicRecordFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + cyclicRecordFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + cyclicRecordFileSettings.comSettings.name());
				return cyclicRecordFileSettings;
			}
			// Linear record files share the cyclic layout and differ only in settings class.
			case RecordLinear: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int recordSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				int maxNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
				int currentNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,recordSize,maxNumberOfRecords,currentNumberOfRecords);
				Object[] maxNumberOfRecordsLabel = new Object[1];
				decodeString(3885 - AndroidCharacter.getMirror('0'), Long.signum(SystemClock.uptimeMillis()) + 54, (char) (ViewConfiguration.getTouchSlop() >> 8), maxNumberOfRecordsLabel);
				Object[] recordSizeLabel = new Object[1];
				decodeString(ExpandableListView.getPackedPositionGroup(0L) + 3892, 18 - Color.blue(0), (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 10866), recordSizeLabel);
				Object[] currentNumberOfRecordsLabel = new Object[1];
				decodeString(3910 - TextUtils.indexOf("", ""), Color.blue(0) + 23, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 40300), currentNumberOfRecordsLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3933 - TextUtils.getCapsMode("", 0, 0), 23 - Long.signum(SystemClock.uptimeMillis()), (char) (Long.signum(SystemClock.elapsedRealtime()) + 53790), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(Color.blue(0) + 3955, 20 - Long.signum(SystemClock.elapsedRealtimeNanos()), (char) (54158 - View.resolveSizeAndState(0, 0, 0)), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(Color.rgb(0, 0, 0) + 16781190, 23 - TextUtils.getTrimmedLength(""), (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 19945), readWriteAccessLabel);
				float minVolume = AudioTrack.getMinVolume();
				Object[] writeAccessLabel = new Object[1];
				decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3997, android.os.Process.getGidForName("") + 22, (char) (1 - Long.signum(SystemClock.uptimeMillis())), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 4017, 20 - ImageFormat.getBitsPerPixel(0), (char) (526 - Color.red(0)), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) maxNumberOfRecordsLabel[0]).intern() + linearRecordFileSettings.maxNumberOfRecords
						+ ((String) recordSizeLabel[0]).intern() + linearRecordFileSettings.recordSize
						+ ((String) currentNumberOfRecordsLabel[0]).intern() + linearRecordFileSettings.currentNumberOfRecords
						+ ((String) changeAccessLabel[0]).intern() + linearRecordFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + linearRecordFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + linearRecordFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + linearRecordFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + linearRecordFileSettings.comSettings.name());
				return linearRecordFileSettings;
			}
			// Any other file type ends in UsageException. The catch below handles only index
			// errors, so this exception reaches the caller unchanged.
			default: {
				Object[] errorText = new Object[1];
				decodeString(TextUtils.indexOf("", "", 0, 0) + 4039, 25 - Long.signum(android.os.Process.getElapsedCpuTime()), (char) (25520 - TextUtils.getOffsetAfter("", 0)), errorText);
				String message = ((String) errorText[0]).intern();
				throw new UsageException(message);
			}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only direct indexing, and a copy that starts past the end of the reply, raise this
			// exception. Arrays.copyOfRange pads a range that runs past the end with zeros instead
			// of throwing.
			Object[] errorText = new Object[1];
			decodeString(1160 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 19 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (ViewConfiguration.getJumpTapTimeout() >> 16), errorText);
			String message = ((String) errorText[0]).intern();
			// The index error itself is not attached, so callers see only the decoded message.
			throw new InvalidResponseLengthException(message);
		}
	}
}
