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
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * EV3 variant of the card class. It inherits the EV2 behaviour and adds creation of EV3 file types
 * through createFileIntern.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {
    /**
     * Static, so the value is shared by every instance and every thread using this class.
     */
    private static int AndroidApduHandler;
    /**
     * Static like AndroidApduHandler. It is rewritten only as a value modulo 128, so after any
     * write it lies in 0..127 while AndroidApduHandler stays non-negative.
     */
    private static int apduExchange = 1;

    /**
     * Builds and sends the create-file command for one EV3 file. fileHeader and settings must not
     * be null: fileHeader.length and settings.type are read unguarded, and a null type throws
     * NullPointerException at the enum switch. The concrete settings class must match
     * settings.type, or the casts in each case throw ClassCastException. Unsupported types, Value
     * files without both limits, and TransactionMac files whose writeAccess is not 15 all raise
     * UsageException before anything is sent.
     */
    void createFileIntern(byte[] fileHeader, DESFireEV3File.EV3FileSettings settings) {
        int remainder = 2 % 2;
        // All log texts and error messages are decoded at run time by decodeString.
        char tagKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagOffset = TextUtils.lastIndexOf("", '0') + 199;
        int tagLength = 10 - View.MeasureSpec.getMode(0);
        Object[] tagOut = new Object[1];
        // The key, offset and length together select which text decodeString returns. Changing any
        // one of them changes the message.
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        // The tag is built once and reused for every log line this method writes.
        String tag = ((String) tagOut[0]).intern();
        char settingsLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int settingsLabelOffset = 1270 - Color.argb(0, 0, 0, 0);
        int settingsLabelLength = 15 - (android.os.Process.myTid() >> 22);
        Object[] settingsLabelOut = new Object[1];
        decodeString(settingsLabelKey, settingsLabelOffset, settingsLabelLength, settingsLabelOut);
        // Shared label placed between the header hex and the settings hex in every per-type log
        // line.
        String settingsLabel = ((String) settingsLabelOut[0]).intern();
        char headerLabelKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int headerLabelOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1525;
        int headerLabelLength = 37 - View.MeasureSpec.getMode(0);
        Object[] headerLabelOut = new Object[1];
        decodeString(headerLabelKey, headerLabelOffset, headerLabelLength, headerLabelOut);
        // Header label used by every case except DataStandard, which builds its own leading text.
        String headerLabel = ((String) headerLabelOut[0]).intern();
        // The command data is built from this copy so it does not share the caller's array. The
        // log lines still print the caller's fileHeader.
        byte[] headerCopy = Arrays.copyOf(fileHeader, fileHeader.length);
        byte[] extraData = null;
        byte[] commandData;
        int commandCode;
        // Each supported case must set commandData and commandCode before the break. Only
        // TransactionMac sets extraData to a non-null value.
        switch (settings.type) {
            case DataStandard:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    // The chained assignment keeps the serialized settings in settingsBytes, so
                    // the same bytes can be logged after they are appended.
                    byte[] settingsBytes = parts[1] = DESFireEV3File.StdEV3DataFileSettings.toByteArray((DESFireEV3File.StdEV3DataFileSettings) settings);
                    commandData = mUtility.append(parts);
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder message = new StringBuilder();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    // Only the sign of the clock reading enters the key, so the key moves by at
                    // most one either way.
                    char dataHeaderKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 37728);
                    int dataHeaderOffset = 1231 - TextUtils.indexOf("", '0', 0);
                    int dataHeaderLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 38;
                    Object[] dataHeaderOut = new Object[1];
                    decodeString(dataHeaderKey, dataHeaderOffset, dataHeaderLength, dataHeaderOut);
                    logger.log(level, tag,
                            message.append(((String) dataHeaderOut[0]).intern()).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    // Same object read through the common data-file type to reach fileSize, the
                    // access fields and comSettings.
                    DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) settings;
                    ILogger detailLogger = modulesObj.getLogger();
                    ILogger.LogLevel detailLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char sizeKey = (char) (TextUtils.indexOf("", "", 0, 0) + 21174);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int sizeOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1284;
                    int sizeLength = TextUtils.indexOf("", "") + 59;
                    Object[] sizeOut = new Object[1];
                    decodeString(sizeKey, sizeOffset, sizeLength, sizeOut);
                    StringBuilder withSize = details.append(((String) sizeOut[0]).intern()).append(dataSettings.fileSize);
                    char changeKey = (char) KeyEvent.keyCodeFromString("");
                    int changeOffset = (android.os.Process.myTid() >> 22) + 1344;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int changeLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36;
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    // Access rights are appended as raw numbers, not as names.
                    StringBuilder withChange = withSize.append(((String) changeOut[0]).intern()).append(dataSettings.changeAccess);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char readKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    int readOffset = (KeyEvent.getMaxKeyCode() >> 16) + 1381;
                    int readLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 34;
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(dataSettings.readAccess);
                    char readWriteKey = (char) (5674 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    double readWriteDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int readWriteOffset = (readWriteDegrees > 0.0 ? 1 : readWriteDegrees == 0.0 ? 0 : -1)
                            + 1415;
                    int readWriteLength = 38 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(dataSettings.readWriteAccess);
                    double writeDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char writeKey = (char) (writeDegrees > 0.0 ? 1
                            : writeDegrees == 0.0 ? 0 : -1);
                    int writeOffset = 1453 - TextUtils.getCapsMode("", 0, 0);
                    int writeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 36;
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(dataSettings.writeAccess);
                    float minVolume = AudioTrack.getMinVolume();
                    char comKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int comOffset = Color.blue(0) + 1489;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int comLength = 35 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    detailLogger.log(detailLevel, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(dataSettings.comSettings.name()).toString());
                    int counter = AndroidApduHandler + 99;
                    // Worked number: with AndroidApduHandler at 0, counter is 99 and apduExchange
                    // becomes 99.
                    apduExchange = counter % 128;
                    int parity = counter % 2;
                    // Cast to byte when the command is built, -51 becomes 0xCD. Each file type in
                    // this switch sends its own command byte.
                    commandCode = -51;
                    // Resets extraData explicitly, so the standard-file command always goes out
                    // without a second data part.
                    extraData = null;
                    break;
                }
            case DataBackup:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) settings;
                    // Backup files share the data-file settings type but are serialized by the
                    // backup serializer.
                    byte[] settingsBytes = parts[1] = DESFireEV3File.BackupEV3DataFileSettings.toByteArray(dataSettings);
                    commandData = mUtility.append(parts);
                    // Header and settings hex are logged before the detail line, in the same order
                    // as the other cases.
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char sizeKey = (char) KeyEvent.keyCodeFromString("");
                    int sizeOffset = TextUtils.getTrimmedLength("") + 1562;
                    int sizeLength = 65 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] sizeOut = new Object[1];
                    decodeString(sizeKey, sizeOffset, sizeLength, sizeOut);
                    StringBuilder withSize = details.append(((String) sizeOut[0]).intern()).append(dataSettings.fileSize);
                    char changeKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int changeOffset = 1627
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    int changeLength = View.getDefaultSize(0, 0) + 40;
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withSize.append(((String) changeOut[0]).intern()).append(dataSettings.changeAccess);
                    char readKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    int readOffset = 1666 - TextUtils.indexOf("", '0', 0, 0);
                    int readLength = 37 - Color.green(0);
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(dataSettings.readAccess);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char readWriteKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 44469);
                    int readWriteOffset = Color.red(0) + 1704;
                    int readWriteLength = 41 - Color.argb(0, 0, 0, 0);
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(dataSettings.readWriteAccess);
                    char writeKey = (char) Drawable.resolveOpacity(0, 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int writeOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1746;
                    int writeLength = 39 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(dataSettings.writeAccess);
                    char comKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    float length = PointF.length(0.0F, 0.0F);
                    int comOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1784;
                    int comLength = TextUtils.getOffsetBefore("", 0) + 39;
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(dataSettings.comSettings.name()).toString());
                    // As a byte this is 0xCB.
                    commandCode = -53;
                    break;
                }
            case Value:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.ValueFileSettings valueSettings = (DESFireEV3File.ValueFileSettings) settings;
                    // The bytes are serialized and logged before the limit check below. A Value
                    // request rejected for its limits still leaves this log line behind.
                    byte[] settingsBytes = parts[1] = DESFireEV3File.ValueFileSettings.toByteArray(valueSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    // A lowerLimit of -1 is rejected by the throw after this block.
                    if (valueSettings.lowerLimit != -1) {
                        // Both limits must differ from -1 to reach the send path. An upperLimit of
                        // -1 is rejected just below.
                        if (valueSettings.upperLimit != -1) {
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            StringBuilder details = new StringBuilder();
                            char lowerKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                            int lowerOffset = View.MeasureSpec.getSize(0) + 1885;
                            int lowerLength = TextUtils.lastIndexOf("", '0') + 59;
                            Object[] lowerOut = new Object[1];
                            decodeString(lowerKey, lowerOffset, lowerLength, lowerOut);
                            StringBuilder withLower = details.append(((String) lowerOut[0]).intern())
                                    .append(valueSettings.lowerLimit);
                            char upperKey = (char) (TextUtils.indexOf("", '0') + 1);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int upperOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1942;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int upperLength = 31 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            Object[] upperOut = new Object[1];
                            decodeString(upperKey, upperOffset, upperLength, upperOut);
                            StringBuilder withUpper = withLower.append(((String) upperOut[0]).intern())
                                    .append(valueSettings.upperLimit);
                            char changeKey = (char) View.MeasureSpec.getMode(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int changeOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1973;
                            int changeLength = TextUtils.indexOf("", '0') + 36;
                            Object[] changeOut = new Object[1];
                            decodeString(changeKey, changeOffset, changeLength, changeOut);
                            StringBuilder withChange = withUpper.append(((String) changeOut[0]).intern())
                                    .append(valueSettings.changeAccess);
                            char readKey = (char) (38022 - (android.os.Process.myPid() >> 22));
                            float readFriction = ViewConfiguration.getScrollFriction();
                            int readOffset = (readFriction > 0.0F ? 1 : readFriction == 0.0F ? 0 : -1) + 2008;
                            int readLength = Color.green(0) + 32;
                            Object[] readOut = new Object[1];
                            decodeString(readKey, readOffset, readLength, readOut);
                            StringBuilder withRead = withChange.append(((String) readOut[0]).intern())
                                    .append(valueSettings.readAccess);
                            char readWriteKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                            int readWriteOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2041;
                            int readWriteLength = 36 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            Object[] readWriteOut = new Object[1];
                            decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                            StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                                    .append(valueSettings.readWriteAccess);
                            char writeKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 53617);
                            int writeOffset = 2076 - android.os.Process.getGidForName("");
                            int writeLength = View.resolveSize(0, 0) + 34;
                            Object[] writeOut = new Object[1];
                            decodeString(writeKey, writeOffset, writeLength, writeOut);
                            StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern())
                                    .append(valueSettings.writeAccess);
                            char comKey = (char) (46855 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            int comOffset = 2111 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int comLength = Color.blue(0) + 34;
                            Object[] comOut = new Object[1];
                            decodeString(comKey, comOffset, comLength, comOut);
                            logger.log(level, tag,
                                    withWrite.append(((String) comOut[0]).intern()).append(valueSettings.comSettings.name())
                                    .toString());
                            // As a byte this is 0xCC.
                            commandCode = -52;
                            break;
                        }
                        // Reached only when lowerLimit is set but upperLimit is -1.
                        char errorKey = (char) (33185 - TextUtils.getCapsMode("", 0, 0));
                        int errorOffset = 1854 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the length comes
                        // to 31.
                        int errorLength = Color.rgb(0, 0, 0) + 16777247;
                        Object[] errorOut = new Object[1];
                        decodeString(errorKey, errorOffset, errorLength, errorOut);
                        String error = ((String) errorOut[0]).intern();
                        throw new UsageException(error);
                    }
                    // Reached when lowerLimit is -1, whatever upperLimit holds.
                    char errorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    int errorOffset = Color.red(0) + 1823;
                    int errorLength = Color.alpha(0) + 31;
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
            case RecordCyclic:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.RecordFileSettings recordSettings = (DESFireEV3File.RecordFileSettings) settings;
                    // Cyclic and linear record files share one serializer. Only the command byte
                    // tells them apart.
                    byte[] settingsBytes = parts[1] = DESFireEV3File.RecordFileSettings.toByteArray(recordSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char maxRecordsKey = (char) (7984 - View.MeasureSpec.getSize(0));
                    int maxRecordsOffset = 2145 - Color.blue(0);
                    // Thread priorities run from -20 to 19, so priority + 20 lies in 0..39.
                    // Shifted right by 6 that is 0, which makes the length 69.
                    int maxRecordsLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 69;
                    Object[] maxRecordsOut = new Object[1];
                    decodeString(maxRecordsKey, maxRecordsOffset, maxRecordsLength, maxRecordsOut);
                    StringBuilder withMaxRecords = details.append(((String) maxRecordsOut[0]).intern())
                            .append(recordSettings.maxNumberOfRecords);
                    char recordSizeKey = (char) (21922 - (KeyEvent.getMaxKeyCode() >> 16));
                    int recordSizeOffset = KeyEvent.keyCodeFromString("") + 2214;
                    int recordSizeLength = 32 - View.MeasureSpec.getMode(0);
                    Object[] recordSizeOut = new Object[1];
                    decodeString(recordSizeKey, recordSizeOffset, recordSizeLength, recordSizeOut);
                    // recordSize, then currentNumberOfRecords, are appended in this order after
                    // maxNumberOfRecords.
                    StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeOut[0]).intern()).append(recordSettings.recordSize);
                    char currentRecordsKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int currentRecordsOffset = 2246 - KeyEvent.normalizeMetaState(0);
                    int currentRecordsLength = 37 - TextUtils.getOffsetAfter("", 0);
                    Object[] currentRecordsOut = new Object[1];
                    decodeString(currentRecordsKey, currentRecordsOffset, currentRecordsLength, currentRecordsOut);
                    StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsOut[0]).intern())
                            .append(recordSettings.currentNumberOfRecords);
                    char changeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    int changeOffset = 2282 - TextUtils.indexOf("", '0', 0, 0);
                    int changeLength = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withCurrentRecords.append(((String) changeOut[0]).intern()).append(recordSettings.changeAccess);
                    char readKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    int readOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2319;
                    int readLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 33;
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(recordSettings.readAccess);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    char readWriteKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 37103);
                    int readWriteOffset = 2352 - View.MeasureSpec.getMode(0);
                    int readWriteLength = (ViewConfiguration.getTouchSlop() >> 8) + 37;
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(recordSettings.readWriteAccess);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char writeKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int writeOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 2389;
                    int writeLength = 35 - MotionEvent.axisFromString("");
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(recordSettings.writeAccess);
                    char comKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int comOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2426;
                    int comLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35;
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(recordSettings.comSettings.name()).toString());
                    // As a byte this is 0xC0.
                    commandCode = -64;
                    break;
                }
            case RecordLinear:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.RecordFileSettings recordSettings = (DESFireEV3File.RecordFileSettings) settings;
                    byte[] settingsBytes = parts[1] = DESFireEV3File.RecordFileSettings.toByteArray(recordSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char maxRecordsKey = (char) (Color.green(0) + 50588);
                    int maxRecordsOffset = KeyEvent.normalizeMetaState(0) + 2460;
                    int maxRecordsLength = 76 - TextUtils.indexOf("", '0', 0);
                    Object[] maxRecordsOut = new Object[1];
                    decodeString(maxRecordsKey, maxRecordsOffset, maxRecordsLength, maxRecordsOut);
                    StringBuilder withMaxRecords = details.append(((String) maxRecordsOut[0]).intern())
                            .append(recordSettings.maxNumberOfRecords);
                    char recordSizeKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    int recordSizeOffset = View.resolveSizeAndState(0, 0, 0) + 2537;
                    int recordSizeLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 38;
                    Object[] recordSizeOut = new Object[1];
                    decodeString(recordSizeKey, recordSizeOffset, recordSizeLength, recordSizeOut);
                    StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeOut[0]).intern()).append(recordSettings.recordSize);
                    char currentRecordsKey = (char) (40086 - Gravity.getAbsoluteGravity(0, 0));
                    int currentRecordsOffset = KeyEvent.normalizeMetaState(0) + 2575;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int currentRecordsLength = 44 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    Object[] currentRecordsOut = new Object[1];
                    decodeString(currentRecordsKey, currentRecordsOffset, currentRecordsLength, currentRecordsOut);
                    StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsOut[0]).intern())
                            .append(recordSettings.currentNumberOfRecords);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char changeKey = (char) (24955 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    int changeOffset = 2618 - KeyEvent.keyCodeFromString("");
                    int changeLength = 42 - TextUtils.getOffsetBefore("", 0);
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withCurrentRecords.append(((String) changeOut[0]).intern()).append(recordSettings.changeAccess);
                    char readKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9095);
                    int readOffset = 2660 - TextUtils.getOffsetBefore("", 0);
                    int readLength = 39 - Gravity.getAbsoluteGravity(0, 0);
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(recordSettings.readAccess);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char readWriteKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2312);
                    int readWriteOffset = ImageFormat.getBitsPerPixel(0) + 2700;
                    // Color.rgb(0, 0, 0) is -16777216, so the length comes to 43.
                    int readWriteLength = Color.rgb(0, 0, 0) + 16777259;
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(recordSettings.readWriteAccess);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char writeKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 110);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int writeOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2742;
                    int writeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 41;
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(recordSettings.writeAccess);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char comKey = (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    int comOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2783;
                    int comLength = 41 - (android.os.Process.myPid() >> 22);
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(recordSettings.comSettings.name()).toString());
                    // As a byte this is 0xC1.
                    commandCode = -63;
                    break;
                }
            case TransactionMac:
                {
                    // Only a writeAccess of exactly 15 (0xF) is accepted for a TransactionMac
                    // file. Any other value throws before a command is built.
                    if (settings.writeAccess == 15) {
                        byte[][] parts = new byte[2][];
                        parts[0] = headerCopy;
                        // This serializer takes the settings object uncast, unlike the other
                        // cases.
                        byte[] settingsBytes = parts[1] = DESFireEV3File.EV3TransactionMacFileSettings.toByteArray(settings);
                        byte[] combined = mUtility.append(parts);
                        // The first five bytes go as command header, the rest as command data.
                        extraData = Arrays.copyOfRange(combined, 5, combined.length);
                        // Example: a 12-byte combined array gives a 5-byte commandData and a
                        // 7-byte extraData.
                        commandData = Arrays.copyOfRange(combined, 0, 5);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, tag,
                                new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                                .append(mUtility.byteToHexString(settingsBytes)).toString());
                        // As a byte this is 0xCE. No detail line is logged for this type, only the
                        // header and settings hex.
                        commandCode = -50;
                        break;
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char errorKey = (char) (46841 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    // Color.rgb(0, 0, 0) is -16777216, so the offset comes to 2824.
                    int errorOffset = Color.rgb(0, 0, 0) + 16780040;
                    int errorLength = TextUtils.getTrimmedLength("") + 63;
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
            default:
                {
                    // Any file type without a case above ends here with UsageException. No command
                    // is sent.
                    char errorKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36239);
                    int errorOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 2887;
                    int errorLength = 17 - Color.blue(0);
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
        }
        DESFireCommand command;
        DESFireResponse response;
        // TransactionMac sets its own communication mode from the authentication state. The other
        // types take theirs from getCommandCommunicationMode.
        if (settings.type == DESFireEV3File.EV3FileType.TransactionMac) {
            int counter = AndroidApduHandler + 67;
            apduExchange = counter % 128;
            int parity = counter % 2;
            // The key settings must be an EV1ApplicationKeySettings, or this cast throws
            // ClassCastException. Plain is chosen only when the configuration data does not
            // require authentication and neither authentication flag is set. Any other combination
            // sends the command enciphered.
            if (!((EV1ApplicationKeySettings) getKeySettings()).isAuthenticationRequiredForFileConfigurationData()
                    && !mIsAuthenticated && !mIsEv2Authenticated) {
                IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
                // The five-argument constructor passes extraData, which holds the bytes after the
                // 5-byte header.
                command = new DESFireCommand((byte) commandCode, commandData, extraData, type, cmdSet);
                int plainCounter = AndroidApduHandler + 67;
                apduExchange = plainCounter % 128;
                int plainParity = plainCounter % 2;
            } else {
                IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Enciphered;
                IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
                // Same command and data as the plain branch; only the communication type differs.
                command = new DESFireCommand((byte) commandCode, commandData, extraData, type, cmdSet);
            }
            // For TransactionMac the response is always read as Plain, whatever mode the command
            // used.
            IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            response = new DESFireResponse(type, commandSet);
        } else {
            // The same command byte sets the mode for both command and response here, so the two
            // always agree.
            IDESFireEV1.CommunicationType commandCommunicationMode = getCommandCommunicationMode((byte) commandCode);
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            // This constructor takes no extraData. For these types all serialized bytes travel in
            // commandData.
            command = new DESFireCommand((byte) commandCode, commandData, commandCommunicationMode, commandSet);
            IDESFireEV1.CommunicationType responseCommunicationMode = getCommandCommunicationMode((byte) commandCode);
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            response = new DESFireResponse(responseCommunicationMode, responseCommandSet);
        }
        // The response object is filled by transceive and then checked by invalidResponse, so the
        // two calls must stay in this order.
        transceive(command, response);
        response.invalidResponse();
        // The closing log line is written only if transceive and invalidResponse both return
        // normally.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (48 - AndroidCharacter.getMirror('0'));
        int doneOffset = 2904 - KeyEvent.keyCodeFromString("");
        int doneLength = 33 - Drawable.resolveOpacity(0, 0);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneOffset, doneLength, doneOut);
        logger.log(level, tag, ((String) doneOut[0]).intern());
    }
}
