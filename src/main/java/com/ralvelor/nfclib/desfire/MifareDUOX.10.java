/*
 * Serializes a file number and a set of file settings into the command for the settings' file
 * type, sends it over the DESFireEV3 transport this class inherits, and logs each step.
 * createFileIntern does all of the work in one pass. A switch on settings.type picks a one-byte
 * command code and splits the serialized bytes into a header and an optional data part, or throws
 * UsageException when the input breaks a rule. The command and response objects are then built
 * with a communication mode chosen from the type and the session's authentication flags. After
 * that comes the call to transceive, a call on the response and a final log line.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Extends DESFireEV3, so it relies on the inherited transport (transceive), key settings,
 * authentication flags, command set, logger and byte utility. It adds file creation for MIFARE
 * DUOX settings types.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {

    private static final byte[] lookupBytes = null;
    private static int stateCounter;
    private static int stateMirror;

    /**
     * Creates the file described by settings under fileNumberBytes, and returns once the exchange
     * has completed. fileNumberBytes must be non-null, because its length is read to copy it.
     * settings must be non-null and must be the subclass its type expects: the casts in each case
     * throw ClassCastException otherwise. Every error, including checked ones raised inside,
     * leaves through the catch block at the end.
     */
    void createFileIntern(byte[] fileNumberBytes, MifareDUOXFile.DUOXFileSettings settings) {
        try {
            int remainder = 2 % 2;
            // Each piece of log or error text in this method comes from decodeString, which is
            // given an offset, a char key and a length and returns the text in slot 0 of a
            // one-element Object array. The text is then interned. mTag is the log tag passed to
            // every logger call below.
            int tagOffset = ExpandableListView.getPackedPositionGroup(0L) + 77;
            char tagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 46191);
            int tagLength = 10 - View.combineMeasuredStates(0, 0);
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagKey, tagLength, tagResult);
            String mTag = ((String) tagResult[0]).intern();
            // settingsPrefix is placed between the hex file number and the hex settings bytes in
            // each per-type creation log line.
            int settingsPrefixOffset = TextUtils.indexOf("", "", 0) + 2726;
            char settingsPrefixKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
            float maxVolume = AudioTrack.getMaxVolume();
            int settingsPrefixLength = 16 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            Object[] settingsPrefixResult = new Object[1];
            decodeString(settingsPrefixOffset, settingsPrefixKey, settingsPrefixLength, settingsPrefixResult);
            String settingsPrefix = ((String) settingsPrefixResult[0]).intern();
            // CREATE_FILE_PREFIX opens the creation log line in every branch except DataStandard,
            // which decodes its own prefix further down.
            int createPrefixOffset = 2740 - ImageFormat.getBitsPerPixel(0);
            char createPrefixKey = (char) (android.os.Process.myTid() >> 22);
            int createPrefixLength = Color.green(0) + 37;
            Object[] createPrefixResult = new Object[1];
            decodeString(createPrefixOffset, createPrefixKey, createPrefixLength, createPrefixResult);
            String CREATE_FILE_PREFIX = ((String) createPrefixResult[0]).intern();
            // The command header is built from this copy, while the log lines format the caller's
            // array. Later byte handling therefore never shares the caller's buffer.
            byte[] mFileNumberBytes = Arrays.copyOf(fileNumberBytes, fileNumberBytes.length);
            int commandCode;
            byte[] varBytes;
            byte[] commandHeader;
            // Each case either sets commandCode, varBytes and commandHeader and breaks, or throws
            // UsageException. The code after the switch relies on all three being definitely
            // assigned. Adding a case without assigning them would not compile.
            switch (settings.type) {
                case DataStandard:
                    {
                        // The name of the class used in the isInstance test below is decoded from
                        // bytes taken out of lookupBytes.
                        byte[] lookup = lookupBytes;
                        byte nameKey = (byte) lookup[5];
                        byte nameIndex = (byte) lookup[3];
                        Object[] classNameResult = new Object[1];
                        decodeByteString(nameKey, nameIndex, (byte) nameIndex, classNameResult);
                        byte[] mFType1;
                        // Serialization depends on the run-time class of settings, not on
                        // settings.type alone. If the looked-up class matches, settings is treated
                        // as CRL settings. Otherwise it is encoded as plain
                        // StdDataFileSettingsDUOX.
                        if (Class.forName((String) classNameResult[0]).isInstance(settings)) {
                            int state = stateMirror + 89;
                            stateCounter = state % 128;
                            if (state % 2 != 0) {
                                MifareDUOXFile.StdDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                                throw null;
                            }
                            mFType1 = MifareDUOXFile.StdDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                        } else {
                            // In this branch settings must really be a StdDataFileSettingsDUOX, or
                            // the cast throws ClassCastException.
                            mFType1 = MifareDUOXFile.StdDataFileSettingsDUOX.toByteArray((MifareDUOXFile.StdDataFileSettingsDUOX) settings);
                        }
                        // The header is the file number followed directly by the serialized
                        // settings. For a one-byte file number and a 6-byte settings encoding, the
                        // header is 7 bytes.
                        commandHeader = mUtility.append(new byte[][]{mFileNumberBytes, mFType1});
                        ILogger iLogger5 = modulesObj.getLogger();
                        ILogger.LogLevel debug4 = ILogger.LogLevel.DEBUG;
                        StringBuilder stringBuilder2 = new StringBuilder();
                        // The standard data branch logs with its own decoded prefix rather than
                        // CREATE_FILE_PREFIX. The rest of the line has the same shape: prefix, hex
                        // file number, settingsPrefix, hex settings.
                        int stdPrefixOffset = View.MeasureSpec.getSize(0) + 2688;
                        char stdPrefixKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 48102);
                        int stdPrefixLength = 38 - (android.os.Process.myTid() >> 22);
                        Object[] stdPrefixResult = new Object[1];
                        decodeString(stdPrefixOffset, stdPrefixKey, stdPrefixLength, stdPrefixResult);
                        iLogger5.log(debug4, mTag,
                                stringBuilder2.append(((String) stdPrefixResult[0]).intern())
                                .append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mFType1)).toString());
                        int state = stateMirror + 47;
                        stateCounter = state % 128;
                        int parity = state % 2;
                        // (byte) -51 is sent as the command byte 0xCD (256 - 51 = 205).
                        commandCode = -51;
                        // Non-TransactionMac commands carry everything in the header. The varBytes
                        // value set here is not passed to the four-argument DESFireCommand
                        // constructor used for them below.
                        varBytes = null;
                        break;
                    }
                case DataBackup:
                    {
                        byte[] lookup = lookupBytes;
                        byte nameKey = (byte) lookup[58];
                        byte nameIndex = (byte) lookup[3];
                        Object[] classNameResult = new Object[1];
                        // The name-decoding call here passes a different argument order and an
                        // explicit 58 compared with the DataStandard branch, so it can resolve a
                        // different class name.
                        decodeByteString((byte) 58, nameKey, nameIndex, classNameResult);
                        byte[] fType;
                        // A match serializes settings as BackupDataCRLFileSettings. Otherwise
                        // settings must be a DUOXDataFileSettings for the
                        // BackupDataFileSettingsDUOX encoding.
                        if (Class.forName((String) classNameResult[0]).isInstance(settings)) {
                            fType = MifareDUOXFile.BackupDataCRLFileSettings.toByteArray((MifareDUOXFile.CRLFileSettings) settings);
                        } else {
                            fType = MifareDUOXFile.BackupDataFileSettingsDUOX.toByteArray((MifareDUOXFile.DUOXDataFileSettings) settings);
                        }
                        // Same layout as the standard data header: the file number, then the
                        // backup settings bytes.
                        commandHeader = mUtility.append(new byte[][]{mFileNumberBytes, fType});
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(fType)).toString());
                        // (byte) -53 is sent as the command byte 0xCB (256 - 53 = 203).
                        commandCode = -53;
                        varBytes = null;
                        break;
                    }
                case Value:
                    {
                        // The two-slot array is filled with the file number and the value settings
                        // bytes, and mUtility.append joins them into the header in that order.
                        byte[][] ind = new byte[2][];
                        ind[0] = mFileNumberBytes;
                        MifareDUOXFile.ValueFileSettings valueFileSettings = (MifareDUOXFile.ValueFileSettings) settings;
                        // The chained assignment stores the serialized settings in slot 1 and also
                        // keeps them in valueFileSettingsBytes for the log line below.
                        byte[] valueFileSettingsBytes = ind[1] = MifareDUOXFile.ValueFileSettings.toByteArray(valueFileSettings);
                        commandHeader = mUtility.append(ind);
                        // The creation line is logged before the limits are checked. A value file
                        // that is rejected below still leaves this debug line behind.
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(valueFileSettingsBytes)).toString());
                        // The value -1 marks a missing limit, and both limits must differ from it.
                        // lowerLimit is tested first. With lowerLimit = -1 and upperLimit = -1 the
                        // lower-limit error is thrown and the upper check is never reached. With
                        // lowerLimit = 0 and upperLimit = -1 the upper-limit error is thrown.
                        if (valueFileSettings.lowerLimit != -1) {
                            if (valueFileSettings.upperLimit != -1) {
                                // Once both limits are present, a second debug line lists
                                // lowerLimit, upperLimit, changeAccess, readAccess,
                                // readWriteAccess, writeAccess and the name of comSettings, each
                                // after its own decoded label.
                                ILogger iLogger3 = modulesObj.getLogger();
                                ILogger.LogLevel debug2 = ILogger.LogLevel.DEBUG;
                                StringBuilder builder = new StringBuilder();
                                int lowerLabelOffset = View.combineMeasuredStates(0, 0) + 2840;
                                char lowerLabelKey = (char) ExpandableListView.getPackedPositionType(0L);
                                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                int lowerLabelLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 58;
                                Object[] lowerLabelResult = new Object[1];
                                decodeString(lowerLabelOffset, lowerLabelKey, lowerLabelLength, lowerLabelResult);
                                // Every append returns the same StringBuilder. The chain of
                                // with... names is one buffer that grows in field order, and it is
                                // only turned into a string in the final log call.
                                StringBuilder withLowerLimit = builder.append(((String) lowerLabelResult[0]).intern())
                                        .append(valueFileSettings.lowerLimit);
                                int upperLabelOffset = ImageFormat.getBitsPerPixel(0) + 2899;
                                char upperLabelKey = (char) (5877 - (KeyEvent.getMaxKeyCode() >> 16));
                                int upperLabelLength = 31 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                Object[] upperLabelResult = new Object[1];
                                decodeString(upperLabelOffset, upperLabelKey, upperLabelLength, upperLabelResult);
                                StringBuilder withUpperLimit = withLowerLimit.append(((String) upperLabelResult[0]).intern())
                                        .append(valueFileSettings.upperLimit);
                                int changeLabelOffset = 2928 - ImageFormat.getBitsPerPixel(0);
                                char changeLabelKey = (char) Color.alpha(0);
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int changeLabelLength = 36 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                                Object[] changeLabelResult = new Object[1];
                                decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                                StringBuilder withChangeAccess = withUpperLimit.append(((String) changeLabelResult[0]).intern())
                                        .append(valueFileSettings.changeAccess);
                                int readLabelOffset = TextUtils.getOffsetAfter("", 0) + 2964;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                char readLabelKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int readLabelLength = 33 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                Object[] readLabelResult = new Object[1];
                                decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                                StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                        .append(valueFileSettings.readAccess);
                                int readWriteLabelOffset = 2995 - TextUtils.indexOf("", '0', 0, 0);
                                char readWriteLabelKey = (char) (Color.green(0) + 57507);
                                int readWriteLabelLength = View.MeasureSpec.getMode(0) + 36;
                                Object[] readWriteLabelResult = new Object[1];
                                decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                                StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                        .append(valueFileSettings.readWriteAccess);
                                int writeLabelOffset = 3031 - MotionEvent.axisFromString("");
                                char writeLabelKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
                                int writeLabelLength = View.combineMeasuredStates(0, 0) + 34;
                                Object[] writeLabelResult = new Object[1];
                                decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                                StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                        .append(valueFileSettings.writeAccess);
                                float length = PointF.length(0.0F, 0.0F);
                                int comSettingsLabelOffset = 3066 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                                char comSettingsLabelKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                                int comSettingsLabelLength = TextUtils.indexOf("", '0', 0, 0) + 35;
                                Object[] comSettingsLabelResult = new Object[1];
                                decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                                // comSettings.name() requires comSettings to be non-null. A null
                                // enum value throws NullPointerException here, after the file
                                // number and settings have already been logged and before any
                                // command is sent.
                                iLogger3.log(debug2, mTag,
                                        withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                        .append(valueFileSettings.comSettings.name())
                                        .toString());
                                // As for the data files, the value file command carries no
                                // separate data part.
                                varBytes = null;
                                // (byte) -52 is sent as the command byte 0xCC (256 - 52 = 204).
                                commandCode = -52;
                                break;
                            }
                            // Reached when lowerLimit is set but upperLimit is -1. The decoded
                            // message becomes the UsageException text, and no command is sent.
                            int upperErrorOffset = 2809 - Color.green(0);
                            char upperErrorKey = (char) (17183 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            int upperErrorLength = AndroidCharacter.getMirror('0') - 17;
                            Object[] upperErrorResult = new Object[1];
                            decodeString(upperErrorOffset, upperErrorKey, upperErrorLength, upperErrorResult);
                            String upperLimitError = ((String) upperErrorResult[0]).intern();
                            throw new UsageException(upperLimitError);
                        }
                        // Reached when lowerLimit is -1, whatever upperLimit holds. The call ends
                        // here with a UsageException before anything is transmitted.
                        int lowerErrorOffset = TextUtils.indexOf("", "", 0, 0) + 2778;
                        char lowerErrorKey = (char) TextUtils.getCapsMode("", 0, 0);
                        int lowerErrorLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31;
                        Object[] lowerErrorResult = new Object[1];
                        decodeString(lowerErrorOffset, lowerErrorKey, lowerErrorLength, lowerErrorResult);
                        String lowerLimitError = ((String) lowerErrorResult[0]).intern();
                        throw new UsageException(lowerLimitError);
                    }
                case RecordCyclic:
                    {
                        // Cyclic record files use the RecordFileSettings encoding, the same as
                        // linear ones. The two record branches differ only in the command byte and
                        // the decoded labels.
                        byte[][] recordFileSettings = new byte[2][];
                        recordFileSettings[0] = mFileNumberBytes;
                        MifareDUOXFile.RecordFileSettings recordFileSettingsCyclic = (MifareDUOXFile.RecordFileSettings) settings;
                        // The serialized record settings go into slot 1 and are kept in mVarBytes
                        // for the hex part of the creation log line.
                        byte[] mVarBytes = recordFileSettings[1] = MifareDUOXFile.RecordFileSettings.toByteArray(recordFileSettingsCyclic);
                        commandHeader = mUtility.append(recordFileSettings);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mVarBytes)).toString());
                        // The second debug line lists maxNumberOfRecords, recordSize,
                        // currentNumberOfRecords, the four access fields and the comSettings name,
                        // in that order.
                        ILogger iLogger1 = modulesObj.getLogger();
                        ILogger.LogLevel debug = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int maxRecordsLabelOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3099;
                        char maxRecordsLabelKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int maxRecordsLabelLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 69;
                        Object[] maxRecordsLabelResult = new Object[1];
                        decodeString(maxRecordsLabelOffset, maxRecordsLabelKey, maxRecordsLabelLength, maxRecordsLabelResult);
                        // The labels are decoded one by one, each just before its value is
                        // appended. The log text follows the order of these statements.
                        StringBuilder withMaxRecords = builder.append(((String) maxRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.maxNumberOfRecords);
                        int recordSizeLabelOffset = 3169 - Color.alpha(0);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char recordSizeLabelKey = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 65223);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int recordSizeLabelLength = 33 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        Object[] recordSizeLabelResult = new Object[1];
                        decodeString(recordSizeLabelOffset, recordSizeLabelKey, recordSizeLabelLength, recordSizeLabelResult);
                        StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.recordSize);
                        int currentRecordsLabelOffset = 3200 - (byte) KeyEvent.getModifierMetaStateMask();
                        char currentRecordsLabelKey = (char) (17950 - ExpandableListView.getPackedPositionGroup(0L));
                        int currentRecordsLabelLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 37;
                        Object[] currentRecordsLabelResult = new Object[1];
                        decodeString(currentRecordsLabelOffset, currentRecordsLabelKey, currentRecordsLabelLength, currentRecordsLabelResult);
                        StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.currentNumberOfRecords);
                        int changeLabelOffset = 3238 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        char changeLabelKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
                        double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int changeLabelLength = 36 - (convertQuartSecToDecDegrees1 > 0.0 ? 1
                                : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1);
                        Object[] changeLabelResult = new Object[1];
                        decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                        StringBuilder withChangeAccess = withCurrentRecords.append(((String) changeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.changeAccess);
                        int readLabelOffset = 3274 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        char readLabelKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 19941);
                        int readLabelLength = 33 - (KeyEvent.getMaxKeyCode() >> 16);
                        Object[] readLabelResult = new Object[1];
                        decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                        StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.readAccess);
                        int readWriteLabelOffset = 3307 - (KeyEvent.getMaxKeyCode() >> 16);
                        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
                        char readWriteLabelKey = (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 46849);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int readWriteLabelLength = 38 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        Object[] readWriteLabelResult = new Object[1];
                        decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                        StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.readWriteAccess);
                        int writeLabelOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3344;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        char writeLabelKey = (char) (19494
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                        int writeLabelLength = (KeyEvent.getMaxKeyCode() >> 16) + 36;
                        Object[] writeLabelResult = new Object[1];
                        decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                        StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.writeAccess);
                        int comSettingsLabelOffset = TextUtils.lastIndexOf("", '0') + 3381;
                        char comSettingsLabelKey = (char) (ImageFormat.getBitsPerPixel(0) + 53143);
                        int comSettingsLabelLength = TextUtils.lastIndexOf("", '0', 0) + 36;
                        Object[] comSettingsLabelResult = new Object[1];
                        decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                        // comSettings must be non-null here too, because name() is called on it
                        // while the log line is built.
                        iLogger1.log(debug, mTag,
                                withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                .append(recordFileSettingsCyclic.comSettings.name())
                                .toString());
                        // (byte) -64 is sent as the command byte 0xC0 (256 - 64 = 192).
                        commandCode = -64;
                        varBytes = null;
                        break;
                    }
                case RecordLinear:
                    {
                        // Linear record files build their header exactly as cyclic ones do: the
                        // file number followed by RecordFileSettings.toByteArray.
                        byte[][] recordFileSettings = new byte[2][];
                        recordFileSettings[0] = mFileNumberBytes;
                        MifareDUOXFile.RecordFileSettings recordFileSettingsLinear = (MifareDUOXFile.RecordFileSettings) settings;
                        byte[] mVarBytes = recordFileSettings[1] = MifareDUOXFile.RecordFileSettings.toByteArray(recordFileSettingsLinear);
                        commandHeader = mUtility.append(recordFileSettings);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, mTag,
                                new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                .append(settingsPrefix).append(mUtility.byteToHexString(mVarBytes)).toString());
                        // The field-by-field debug line uses the same order as the cyclic branch,
                        // but with separately decoded labels.
                        ILogger iLogger1 = modulesObj.getLogger();
                        ILogger.LogLevel debug = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        int maxRecordsLabelOffset = 3415 - (ViewConfiguration.getTapTimeout() >> 16);
                        char maxRecordsLabelKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int maxRecordsLabelLength = 78 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        Object[] maxRecordsLabelResult = new Object[1];
                        decodeString(maxRecordsLabelOffset, maxRecordsLabelKey, maxRecordsLabelLength, maxRecordsLabelResult);
                        StringBuilder withMaxRecords = builder.append(((String) maxRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.maxNumberOfRecords);
                        int recordSizeLabelOffset = 3492 - KeyEvent.keyCodeFromString("");
                        char recordSizeLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int recordSizeLabelLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 37;
                        Object[] recordSizeLabelResult = new Object[1];
                        decodeString(recordSizeLabelOffset, recordSizeLabelKey, recordSizeLabelLength, recordSizeLabelResult);
                        StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.recordSize);
                        int currentRecordsLabelOffset = (ViewConfiguration.getTouchSlop() >> 8) + 3530;
                        char currentRecordsLabelKey = (char) (30930 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        int currentRecordsLabelLength = AndroidCharacter.getMirror('0') - 5;
                        Object[] currentRecordsLabelResult = new Object[1];
                        decodeString(currentRecordsLabelOffset, currentRecordsLabelKey, currentRecordsLabelLength, currentRecordsLabelResult);
                        StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.currentNumberOfRecords);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int changeLabelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 3572;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char changeLabelKey = (char) (14245 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        int changeLabelLength = MotionEvent.axisFromString("") + 43;
                        Object[] changeLabelResult = new Object[1];
                        decodeString(changeLabelOffset, changeLabelKey, changeLabelLength, changeLabelResult);
                        StringBuilder withChangeAccess = withCurrentRecords.append(((String) changeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.changeAccess);
                        int readLabelOffset = 3615 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        char readLabelKey = (char) (45215 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        int readLabelLength = 39 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        Object[] readLabelResult = new Object[1];
                        decodeString(readLabelOffset, readLabelKey, readLabelLength, readLabelResult);
                        StringBuilder withReadAccess = withChangeAccess.append(((String) readLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.readAccess);
                        int readWriteLabelOffset = 3654 - View.resolveSizeAndState(0, 0, 0);
                        char readWriteLabelKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                        float length = PointF.length(0.0F, 0.0F);
                        int readWriteLabelLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 43;
                        Object[] readWriteLabelResult = new Object[1];
                        decodeString(readWriteLabelOffset, readWriteLabelKey, readWriteLabelLength, readWriteLabelResult);
                        StringBuilder withReadWriteAccess = withReadAccess.append(((String) readWriteLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.readWriteAccess);
                        int writeLabelOffset = TextUtils.indexOf("", "") + 3697;
                        char writeLabelKey = (char) Color.alpha(0);
                        int writeLabelLength = (ViewConfiguration.getEdgeSlop() >> 16) + 41;
                        Object[] writeLabelResult = new Object[1];
                        decodeString(writeLabelOffset, writeLabelKey, writeLabelLength, writeLabelResult);
                        StringBuilder withWriteAccess = withReadWriteAccess.append(((String) writeLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.writeAccess);
                        int comSettingsLabelOffset = 3738 - View.resolveSize(0, 0);
                        char comSettingsLabelKey = (char) (58762 - TextUtils.getTrimmedLength(""));
                        int comSettingsLabelLength = 41 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        Object[] comSettingsLabelResult = new Object[1];
                        decodeString(comSettingsLabelOffset, comSettingsLabelKey, comSettingsLabelLength, comSettingsLabelResult);
                        // The detailed line is logged after the creation line. Both are logged
                        // before any command is built or sent.
                        iLogger1.log(debug, mTag,
                                withWriteAccess.append(((String) comSettingsLabelResult[0]).intern())
                                .append(recordFileSettingsLinear.comSettings.name())
                                .toString());
                        // (byte) -63 is sent as the command byte 0xC1 (256 - 63 = 193), one above
                        // the cyclic record code.
                        commandCode = -63;
                        varBytes = null;
                        break;
                    }
                case TransactionMac:
                    {
                        // A transaction MAC file is accepted only when writeAccess equals 15
                        // (0xF). Any other value leads to the UsageException below, and nothing is
                        // sent.
                        if (settings.writeAccess == 15) {
                            byte[][] tmiSettingsBytes = new byte[2][];
                            tmiSettingsBytes[0] = mFileNumberBytes;
                            // settings must be a DUOXTransactionMacFileSettings here, or the cast
                            // throws ClassCastException.
                            MifareDUOXFile.DUOXTransactionMacFileSettings duoxTransactionMacFileSettings = (MifareDUOXFile.DUOXTransactionMacFileSettings) settings;
                            byte[] fileSettingsBytes = tmiSettingsBytes[1] = MifareDUOXFile.DUOXTransactionMacFileSettings.toByteArray(duoxTransactionMacFileSettings);
                            // Unlike the other types, the joined bytes are split after this point.
                            // The leading bytes become the command header, and the remaining bytes
                            // are passed to DESFireCommand as a separate data part.
                            byte[] allBytes = mUtility.append(tmiSettingsBytes);
                            // The header part is longer when the TMI exclusion file map is enabled
                            if (duoxTransactionMacFileSettings.isTMIExclFileMapEnabled) {
                                int state = stateCounter + 33;
                                stateMirror = state % 128;
                                int parity = state % 2;
                                // With the exclusion map enabled, the split point is 9. For a
                                // 30-byte allBytes, bytes 0 to 8 form the header and bytes 9 to 29
                                // (21 bytes) form varBytes.
                                varBytes = Arrays.copyOfRange(allBytes, 9, allBytes.length);
                                commandHeader = Arrays.copyOfRange(allBytes, 0, 9);
                            } else {
                                // Without the exclusion map, the split point is 5. For a 22-byte
                                // allBytes, bytes 0 to 4 form the header and bytes 5 to 21 (17
                                // bytes) form varBytes. allBytes must hold at least 5 bytes, or
                                // copyOfRange throws.
                                varBytes = Arrays.copyOfRange(allBytes, 5, allBytes.length);
                                commandHeader = Arrays.copyOfRange(allBytes, 0, 5);
                            }
                            // The hex dump in this line covers all of fileSettingsBytes, including
                            // the part that travels as varBytes.
                            modulesObj.getLogger()
                                    .log(ILogger.LogLevel.DEBUG, mTag,
                                    new StringBuilder().append(CREATE_FILE_PREFIX).append(mUtility.byteToHexString(fileNumberBytes))
                                    .append(settingsPrefix).append(mUtility.byteToHexString(fileSettingsBytes)).toString());
                            // (byte) -50 is sent as the command byte 0xCE (256 - 50 = 206).
                            commandCode = -50;
                            break;
                        }
                        // Reached for any TransactionMac settings whose writeAccess is not 15. The
                        // decoded text becomes the UsageException message.
                        int accessErrorOffset = Gravity.getAbsoluteGravity(0, 0) + 3779;
                        char accessErrorKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 11972);
                        int accessErrorLength = 62 - ImageFormat.getBitsPerPixel(0);
                        Object[] accessErrorResult = new Object[1];
                        decodeString(accessErrorOffset, accessErrorKey, accessErrorLength, accessErrorResult);
                        String stringVal10 = ((String) accessErrorResult[0]).intern();
                        throw new UsageException(stringVal10);
                    }
                default:
                    {
                        // Any file type without a case above is rejected with a UsageException
                        // before a command is built.
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int typeErrorOffset = 3843 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        char typeErrorKey = (char) Gravity.getAbsoluteGravity(0, 0);
                        int typeErrorLength = View.resolveSize(0, 0) + 17;
                        Object[] typeErrorResult = new Object[1];
                        decodeString(typeErrorOffset, typeErrorKey, typeErrorLength, typeErrorResult);
                        String unsupportedTypeError = ((String) typeErrorResult[0]).intern();
                        throw new UsageException(unsupportedTypeError);
                    }
            }
            // Both are definitely assigned by the if/else that follows. Each path builds exactly
            // one command and one response.
            DESFireCommand cmd;
            DESFireResponse response;
            // Only transaction MAC creation chooses its communication mode from authentication
            // state and sends varBytes. Every other type asks getCommandCommunicationMode for the
            // command byte.
            if (settings.type == MifareDUOXFile.MifareDUOXFileType.TransactionMac) {
                // The labeled block lets the plain-mode path leave early with break. Every other
                // path falls through to the enciphered command built after the inner if.
                buildCommand: {
                    // getKeySettings() must return an EV1ApplicationKeySettings, or this cast
                    // throws ClassCastException. The plain path is taken only when the key
                    // settings do not require authentication for file configuration data and
                    // neither mIsAuthenticated nor mIsEv2Authenticated is set.
                    if (!((EV1ApplicationKeySettings) getKeySettings())
                            .isAuthenticationRequiredForFileConfigurationData() && !mIsAuthenticated) {
                        int state = stateCounter + 113;
                        stateMirror = state % 128;
                        if (state % 2 == 0) {
                            boolean isAuthenticated = this.mIsEv2Authenticated;
                            throw null;
                        }
                        if (!this.mIsEv2Authenticated) {
                            IDESFireEV1.CommunicationType plainType = IDESFireEV1.CommunicationType.Plain;
                            IDESFireEV1.CommandSet plainCommandSet = this.mCmdSet;
                            // In plain mode the command is built with this.mCmdSet and carries
                            // both the header and the varBytes split off above.
                            cmd = new DESFireCommand((byte) commandCode, commandHeader, varBytes, plainType, plainCommandSet);
                            break buildCommand;
                        }
                    }
                    // Reached when authentication is required by the key settings or when either
                    // session flag is set. The command is then marked Enciphered, with the same
                    // header and data split.
                    IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.Enciphered;
                    IDESFireEV1.CommandSet commandset2 = this.mCmdSet;
                    cmd = new DESFireCommand((byte) commandCode, commandHeader, varBytes, communicationType, commandset2);
                }
                // Whichever mode the command used, the transaction MAC response object is created
                // as Plain, with the command set from getCommandSet().
                IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                response = new DESFireResponse(responseType, responseCommandSet);
            } else {
                // For the other file types, the command and the response use the mode that
                // getCommandCommunicationMode returns for the same command byte. The command is
                // built from the header only.
                IDESFireEV1.CommunicationType cmType = getCommandCommunicationMode((byte) commandCode);
                IDESFireEV1.CommandSet dformset = getCommandSet();
                cmd = new DESFireCommand((byte) commandCode, commandHeader, cmType, dformset);
                IDESFireEV1.CommunicationType responseType = getCommandCommunicationMode((byte) commandCode);
                IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                response = new DESFireResponse(responseType, responseCommandSet);
            }
            // transceive sends cmd and fills response. Any exception it raises skips the rest of
            // the try block and goes to the catch below.
            transceive(cmd, response);
            // invalidResponse is called on the filled response before completion is logged. An
            // exception from it reaches the caller through the catch block, and the final log line
            // is not written.
            response.invalidResponse();
            // The level variable is named info but holds DEBUG, so the completion message is
            // written at debug level like the other lines.
            ILogger iLogger = modulesObj.getLogger();
            ILogger.LogLevel info = ILogger.LogLevel.DEBUG;
            int completedOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3859;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char completedKey = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int completedLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 33;
            Object[] completedResult = new Object[1];
            // The completion text is decoded the same way as the other labels. It is logged only
            // after the exchange and the response call have both returned.
            decodeString(completedOffset, completedKey, completedLength, completedResult);
            iLogger.log(info, mTag, ((String) completedResult[0]).intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
