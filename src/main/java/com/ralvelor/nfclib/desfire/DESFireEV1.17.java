package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * The class DESFireEV1 implements the DESFireEV1 operations along with
 * operations specific to DESFireEV1.
 *
 */
public class DESFireEV1 implements IDESFireEV1 {

    /**
     * Every update takes a sum modulo 128, so both counters stay between 0 and 127. They are
     * static, so all instances share them.
     */
    private static int apduExchange;
    private static int AndroidApduHandler;

    /**
     * Stays UnknownCard until set elsewhere. With that value the analytics branches are skipped.
     */
    CardType mType = CardType.UnknownCard;

    final CustomModules modulesObj;

    final IUtility mUtility;

    /**
     * Validates the file number, the amount and the file type, then sends the limited-credit
     * command using the communication type taken from the file settings.
     */
    @Override
    public void limitedCredit(int fileNumber, int value) {
        int ignored = 2 % 2;
        int counter = AndroidApduHandler + 119;
        apduExchange = counter % 128;
        int parity = counter % 2;
        // The analytics event is sent only for DESFireEV1 or DESFireEV2. For any other mType,
        // including the default UnknownCard, nothing is sent and the operation still goes ahead.
        if (mType == CardType.DESFireEV1) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6178 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int length = View.resolveSizeAndState(0, 0, 0) + 70;
            char key = (char) (android.os.Process.myTid() >> 22);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        } else if (mType == CardType.DESFireEV2) {
            int branchCounter = AndroidApduHandler + 85;
            apduExchange = branchCounter % 128;
            int branchParity = branchCounter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6248 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int length = 69 - TextUtils.lastIndexOf("", '0');
            char key = (char) TextUtils.getCapsMode("", 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        }
        // Only the low 7 bits are range-checked. For example, 0x81 masks to 1 and passes, while
        // 0x20 (32) is rejected. The unmasked number is what gets passed on.
        int maskedFileNumber = fileNumber & 0x7f;
        try {
            if (maskedFileNumber > 31) {
                int start = 6318 - (KeyEvent.getMaxKeyCode() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int length = 63 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                char key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 27154);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Zero is accepted and only negative amounts are refused.
            if (value < 0) {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int start = 6053 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                int length = Color.green(0) + 63;
                char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 31357);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The file settings decide both whether the call is allowed and which communication
            // type gets used.
            DESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
            if (fileSettings == null) {
                int start = KeyEvent.keyCodeFromString("") + 4063;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 29;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Only Value files are accepted; any other file type is refused with a UsageException.
            if (fileSettings.type != DESFireFile.FileType.Value) {
                int start = 5501 - View.getDefaultSize(0, 0);
                int length = 44 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The communication type comes from the file's own settings for command byte 28, so
            // the caller never chooses it here.
            limitedCredit(fileNumber, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 28));
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1160;
            int length = (android.os.Process.myPid() >> 22) + 19;
            char key = (char) View.MeasureSpec.getMode(0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = AndroidApduHandler + 53;
        apduExchange = endCounter % 128;
        int endParity = endCounter % 2;
    }

    /**
     * Writes dataToWrite as one record at offset in the given file using commSet, then checks the
     * reply. Parameter errors throw UsageException before any frame is built.
     */
    @Override
    public void writeRecord(int fileNumber, int offset, byte[] dataToWrite,
                            IDESFireEV1.CommunicationType commSet) {
        int ignored = 2 % 2;
        try {
            // The same checks run here again because this overload can be called directly with a
            // caller-chosen communication type.
            verifyWriteRecordParameters(dataToWrite, fileNumber, offset);
            // The log line contains the full data in hex and the communication type, and it is
            // written before anything is sent.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int tagStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 79;
            int tagLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
            char tagKey = (char) (36048 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagStart, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int fileLabelStart = 6380 - (ViewConfiguration.getLongPressTimeout() >> 16);
            int fileLabelLength = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char fileLabelKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] fileLabelResult = new Object[1];
            decodeString(fileLabelStart, fileLabelLength, fileLabelKey, fileLabelResult);
            StringBuilder withFile = builder.append(((String) fileLabelResult[0]).intern()).append(fileNumber);
            int offsetLabelStart = 6413 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int offsetLabelLength = 17 - KeyEvent.getDeadChar(0, 0);
            char offsetLabelKey = (char) KeyEvent.getDeadChar(0, 0);
            Object[] offsetLabelResult = new Object[1];
            decodeString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabelResult);
            StringBuilder withOffset = withFile.append(((String) offsetLabelResult[0]).intern()).append(offset);
            int dataLabelStart = 5230 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            int dataLabelLength = 6 - ExpandableListView.getPackedPositionChild(0L);
            char dataLabelKey = (char) TextUtils.indexOf("", "");
            Object[] dataLabelResult = new Object[1];
            decodeString(dataLabelStart, dataLabelLength, dataLabelKey, dataLabelResult);
            StringBuilder withData = withOffset.append(((String) dataLabelResult[0]).intern())
                    .append(mUtility.byteToHexString(dataToWrite));
            float minVolume = AudioTrack.getMinVolume();
            int typeLabelStart = 5059 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int typeLabelLength = 19 - ImageFormat.getBitsPerPixel(0);
            char typeLabelKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] typeLabelResult = new Object[1];
            decodeString(typeLabelStart, typeLabelLength, typeLabelKey, typeLabelResult);
            logger.log(level, tag, withData.append(((String) typeLabelResult[0]).intern()).append(commSet.name()).toString());
            // The command byte sent can differ from 59, depending on getProperFrameCommand.
            byte properFrameCommand = getProperFrameCommand((byte) 59);
            // The header is always 7 bytes: one byte for the file number, then the offset and the
            // data length as 3 bytes each. For example, file 2, offset 0 and 16 bytes of data give
            // a 7-byte header ahead of the 16 data bytes. A value above 16,777,215 (0xFFFFFF) does
            // not fit a 3-byte field.
            byte[] header = CustomModules.getUtility()
                    .append(new byte[][]{{(byte) fileNumber}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(dataToWrite.length, 3)});
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            DESFireCommand command = new DESFireCommand(properFrameCommand, header, dataToWrite, commSet, commandSet);
            // The reply is always parsed as Plain, whatever commSet the request used.
            IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
            transceive(command, response);
            // This runs on the received response only after transceive returns. The completion log
            // line below is written only if it does not throw.
            response.invalidResponse();
            ILogger doneLogger = modulesObj.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagStart = 78 - KeyEvent.normalizeMetaState(0);
            int doneTagLength = 10 - KeyEvent.keyCodeFromString("");
            char doneTagKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 36048);
            Object[] doneTagResult = new Object[1];
            decodeString(doneTagStart, doneTagLength, doneTagKey, doneTagResult);
            String doneTag = ((String) doneTagResult[0]).intern();
            int doneMessageStart = 6429 - TextUtils.lastIndexOf("", '0', 0, 0);
            int doneMessageLength = 27 - Color.blue(0);
            char doneMessageKey = (char) (View.combineMeasuredStates(0, 0) + 38395);
            Object[] doneMessageResult = new Object[1];
            decodeString(doneMessageStart, doneMessageLength, doneMessageKey, doneMessageResult);
            doneLogger.log(doneLevel, doneTag, ((String) doneMessageResult[0]).intern());
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = 1159 - ImageFormat.getBitsPerPixel(0);
            int length = Color.green(0) + 19;
            char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = AndroidApduHandler + 121;
        apduExchange = endCounter % 128;
        if (endCounter % 2 != 0) {
            int trap = 79 / 0;
        }
    }

    /**
     * Looks up the file's settings, requires a cyclic or linear record file, and delegates to the
     * overload with the communication type taken from those settings.
     */
    @Override
    public void writeRecord(int fileNumber, int offset, byte[] dataToWrite) {
        int ignored = 2 % 2;
        int counter = apduExchange + 33;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        // Same rule as in limitedCredit: no event for other card types, and the write still goes
        // ahead.
        if (mType == CardType.DESFireEV1) {
            int branchCounter = AndroidApduHandler + 109;
            apduExchange = branchCounter % 128;
            int branchParity = branchCounter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6457 - View.resolveSize(0, 0);
            int length = 68 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char key = (char) (62237 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        } else if (mType == CardType.DESFireEV2) {
            int branchCounter = AndroidApduHandler + 41;
            apduExchange = branchCounter % 128;
            AnalyticsTracker tracker;
            Object decoded;
            if (branchCounter % 2 != 0) {
                tracker = AnalyticsTracker.getInstance();
                int start = 27143 >> ViewConfiguration.getScrollDefaultDelay() / 60;
                int length = 114 >> android.os.Process.myPid() - 48;
                char key = (char) (29920 >>> ViewConfiguration.getKeyRepeatTimeout() + 30);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                decoded = result[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int start = 6525 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int length = 68 - (android.os.Process.myPid() >> 22);
                char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9721);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                decoded = result[0];
            }
            tracker.sendEvent(((String) decoded).intern());
        }
        // The argument checks run before getFileSettings, so a null, empty or out-of-range request
        // throws before anything is read from the card.
        verifyWriteRecordParameters(dataToWrite, fileNumber, offset);
        try {
            // A null result means no settings were returned for this file number, and the write is
            // refused.
            DESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
            if (fileSettings == null) {
                int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4063;
                int length = android.os.Process.getGidForName("") + 30;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char key = (char) (1
                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Only cyclic and linear record files are accepted
            if (fileSettings.type != DESFireFile.FileType.RecordCyclic) {
                int typeCounter = AndroidApduHandler + 117;
                apduExchange = typeCounter % 128;
                int typeParity = typeCounter % 2;
                if (fileSettings.type != DESFireFile.FileType.RecordLinear) {
                    int start = 6593 - TextUtils.getTrimmedLength("");
                    int length = KeyEvent.getDeadChar(0, 0) + 45;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                            + 21602);
                    Object[] result = new Object[1];
                    decodeString(start, length, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }
            // Command byte 59 (0x3B) is also the byte passed to getProperFrameCommand in the
            // overload, so the settings lookup and the frame use the same command.
            writeRecord(fileNumber, offset, dataToWrite, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 59));
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1160;
            int length = TextUtils.indexOf("", '0', 0, 0) + 20;
            char key = (char) TextUtils.indexOf("", "", 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = apduExchange + 109;
        AndroidApduHandler = endCounter % 128;
        if (endCounter % 2 == 0) {
            int trap = 14 / 0;
        }
    }

    /**
     * Rejects null or empty data, a masked file number above 31 and a negative offset, each with a
     * UsageException. It has no other effect on the request.
     */
    private void verifyWriteRecordParameters(byte[] dataToWrite, int fileNumber, int offset) {
        int ignored = 2 % 2;
        int counter = apduExchange + 103;
        int reduced = counter % 128;
        AndroidApduHandler = reduced;
        int parity = counter % 2;
        // The null check has to come before the length check, otherwise dataToWrite.length would
        // throw a NullPointerException instead of a UsageException.
        if (dataToWrite == null) {
            int start = KeyEvent.keyCodeFromString("") + 5096;
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23;
            char key = (char) (33126 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // An empty array is refused, so every write sends at least one data byte.
        if (dataToWrite.length == 0) {
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 6638;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = 40 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            char key = (char) (-1 - android.os.Process.getGidForName(""));
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // Same rule as in limitedCredit: the masked number must be 0 to 31. A file number with bit
        // 7 set, such as 0x85, still passes, and the header keeps that bit when the number is cast
        // to a byte.
        if ((fileNumber & 0x7f) > 31) {
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 4530;
            int length = ImageFormat.getBitsPerPixel(0) + 64;
            char key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 17215);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // An offset of 0 is allowed. No upper bound is checked here.
        if (offset < 0) {
            int start = 6677 - ExpandableListView.getPackedPositionGroup(0L);
            int length = TextUtils.getOffsetAfter("", 0) + 48;
            char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        reduced += 97;
        apduExchange = reduced % 128;
        int endParity = reduced % 2;
    }
}
