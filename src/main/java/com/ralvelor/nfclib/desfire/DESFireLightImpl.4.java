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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;

/**
 * Each public call logs its inputs, validates them, then hands the card exchange to
 * mDESFireLightHelper or MIFAREPrimeCommandController.INS.
 */
class DESFireLightImpl implements IDESFireLight {

    // Counters that each call steps on; their parity picks the branch taken at the end of some calls.
    private static int AndroidApduHandler = 1;
    private static int Base64;
    /**
     * Reads go through this helper; writes and value reads build their commands directly and run
     * them on the shared controller.
     */
    private final DESFireLightHelper mDESFireLightHelper;

    /**
     * Overloaded method to read data specific to a file address. The file settings are read from the card.
     *
     * @param fileNumber File number of the file whose data is to be read
     * @param offset The offset position from where the bytes are to be read
     * @param length The length of bytes to be read
     * @return Returns the bytes read as a byte array
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2246 - View.MeasureSpec.getSize(0);
        int firstShift = 34 - TextUtils.getCapsMode("", 0, 0);
        char firstKey = (char) KeyEvent.getDeadChar(0, 0);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = Drawable.resolveOpacity(0, 0) + 2280;
        int secondShift = Color.red(0) + 9;
        char secondKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = TextUtils.lastIndexOf("", '0', 0) + 2290;
        int thirdShift = Gravity.getAbsoluteGravity(0, 0) + 9;
        char thirdKey = (char) TextUtils.indexOf("", "");
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        // The message carries fileNumber, offset and length in that order and is logged before any
        // validation, so rejected calls still leave a trace.
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(length).toString());
        // The number is checked before getFileSettings reads the settings from the card, so an
        // invalid number is rejected without a card exchange.
        ParameterValidator.validateFileNumber(fileNumber);
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // The file number is narrowed to a byte for this check, so only its low eight bits reach
        // the validator; 288 (0x120), for example, arrives as 32 (0x20).
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        // The helper takes length before offset, the reverse of this method's parameters, so
        // swapping the two arguments here would silently read the wrong range.
        byte[] ret = mDESFireLightHelper.readDataHelper(fileNumber, length, offset, fileSettings);
        StringBuilder resultMessage = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        int resultCode = 2298 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int resultShift = 21 - Color.green(0);
        char resultKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        // The returned bytes are logged only after readDataHelper returns.
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        int counter = AndroidApduHandler + 23;
        // Keeping the counter modulo 128 holds it in 0..127; starting from 1, the first call gives
        // 1 + 23 = 24, so Base64 becomes 24 and the parity is even.
        Base64 = counter % 128;
        if (counter % 2 != 0) {
            int trap = 77 / 0;
        }
        return ret;
    }

    /**
     * Overloaded method to read data specific to a file address. User has already got the file settings and passes it to
     * this method.
     *
     * @param fileNumber The file number of the file whose data is to be read.
     * @param offset The offset position from where the bytes are to be read.
     * @param length The length of bytes to be read.
     * @param fileSettings The settings of the file.
     * @return Returns the bytes read as a byte array.
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length, MFPDESFireFile.FileSettings
            fileSettings) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = KeyEvent.normalizeMetaState(0) + 2319;
        int firstShift = 51 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char firstKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = 2279 - TextUtils.indexOf("", '0', 0);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int secondShift = 10 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        char secondKey = (char) (TextUtils.indexOf("", "") + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2289;
        int thirdShift = 9 - (ViewConfiguration.getEdgeSlop() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char thirdKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        // Inputs are logged before validation, so a call refused by the validator still shows its
        // arguments.
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(length).toString());
        // This overload does not call validateFileNumber or fetch settings from the card; it
        // trusts the settings the caller passed in and checks the parameters against those alone.
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        // Same argument order as the other overloads: length comes before offset when passed to
        // readDataHelper.
        byte[] ret = mDESFireLightHelper.readDataHelper(fileNumber, length, offset, fileSettings);
        StringBuilder resultMessage = new StringBuilder();
        int resultCode = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2298;
        int resultShift = 21 - KeyEvent.getDeadChar(0, 0);
        char resultKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        // Reads Base64 and writes AndroidApduHandler, the reverse of the three-argument overload,
        // so calls to the two overloads feed each other's counter.
        int counter = Base64 + 55;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        return ret;
    }

    /**
     * Overloaded method to read data specific to a file address.
     *
     * @param fileNumber The file number of the file whose data is to be read
     * @param offset The offset position from where the bytes are to be read
     * @param length The length of bytes to be read
     * @param communicationMode Communication mode that will be used for this command
     * @param readAccess The read access required for the file
     * @param readWriteAccess The read/write access required for the file
     * @return Returns the bytes read as a byte array
     */
    @Override
    public byte[] readData(int fileNumber, int offset, int length, MFPCard.CommunicationMode
            communicationMode, byte readAccess, byte readWriteAccess) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2370 - TextUtils.getOffsetAfter("", 0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int firstShift = 50 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char firstKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 47143);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = TextUtils.indexOf("", '0', 0, 0) + 2281;
        int secondShift = 8 - TextUtils.lastIndexOf("", '0');
        float complexToFloat = TypedValue.complexToFloat(0);
        char secondKey = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 25346);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2289;
        int thirdShift = Color.red(0) + 9;
        char thirdKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern()).append(length);
        int fourthCode = 2421 - TextUtils.getCapsMode("", 0, 0);
        int fourthShift = TextUtils.indexOf("", '0', 0, 0) + 12;
        char fourthKey = (char) (View.resolveSizeAndState(0, 0, 0) + 36873);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        StringBuilder withFourth = withThird.append(((String) fourthOut[0]).intern()).append(communicationMode);
        int fifthCode = TextUtils.indexOf("", '0', 0) + 2433;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int fifthShift = 14 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        char fifthKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 16739);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        StringBuilder withFifth = withFourth.append(((String) fifthOut[0]).intern()).append(readAccess);
        int sixthCode = AndroidCharacter.getMirror('0') + 2397;
        int sixthShift = KeyEvent.keyCodeFromString("") + 18;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char sixthKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
        Object[] sixthOut = new Object[1];
        decodeObfuscatedString(sixthCode, sixthShift, sixthKey, sixthOut);
        // All six arguments are logged in parameter order before validation runs.
        logDebug(withFifth.append(((String) sixthOut[0]).intern()).append(readWriteAccess).toString());
        // As in the two-argument-free overload, the number is checked before the card is asked for
        // the file settings.
        ParameterValidator.validateFileNumber(fileNumber);
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        ParameterValidator.validateReadDataParamsWithFileSettings((byte) fileNumber, offset, length, fileSettings);
        // The file size is derived from the settings read just above, so it always matches the
        // file actually on the card at this moment.
        int fileSize = ParameterValidator.readDataGetFileSize(fileSettings);
        // Length again precedes offset here, and fileSize comes from the settings read off the
        // card, not from the caller.
        byte[] ret = mDESFireLightHelper.readDataWithCommModeAndAccessRightsHelper(fileNumber,
                length, offset, communicationMode, readAccess, readWriteAccess, fileSize);
        StringBuilder resultMessage = new StringBuilder();
        float minVolume = AudioTrack.getMinVolume();
        int resultCode = 2298 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int resultShift = View.combineMeasuredStates(0, 0) + 21;
        char resultKey = (char) Color.blue(0);
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(ret)).toString());
        // Same pattern as above: Base64 plus 33, reduced modulo 128, is stored into
        // AndroidApduHandler.
        int counter = Base64 + 33;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        return ret;
    }

    /**
     * Overloaded method to write data to a file address. The file settings are read from the card.
     *
     * @param fileNumber The file number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = (android.os.Process.myPid() >> 22) + 2463;
        int firstShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 28;
        char firstKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondCode = 2491 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
        int secondShift = 7 - TextUtils.indexOf("", '0', 0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char secondKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = Color.alpha(0) + 2499;
        int thirdShift = 6 - (ViewConfiguration.getPressedStateDuration() >> 16);
        char thirdKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        // The full data buffer is dumped to the log before any validation, so even invalid writes
        // are recorded.
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        int fourthCode = Gravity.getAbsoluteGravity(0, 0) + 2505;
        int fourthShift = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 6;
        char fourthKey = (char) (KeyEvent.normalizeMetaState(0) + 39045);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        // A negative offset is rejected here, before getFileSettings triggers any card exchange.
        ParameterValidator.validateNonNegative(offset, ((String) fourthOut[0]).intern());
        // Data is checked with validateNullOrEmpty before the card is queried for settings.
        ParameterValidator.validateNullOrEmpty(data);
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // Delegates to the settings overload, which checks file number, offset and data a second
        // time before the write goes out.
        writeData(fileNumber, offset, data, fileSettings);
        int counter = AndroidApduHandler + 79;
        // Stores AndroidApduHandler plus 79, reduced modulo 128; with AndroidApduHandler at 1 this
        // gives 80, which is even.
        Base64 = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Overloaded method to write data to a file address. User has already got the file settings and passes it to this
     * method.
     *
     * @param fileNumber The File number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     * @param fileSettings The settings of the file.
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data, MFPDESFireFile.FileSettings fileSettings) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2463 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        int firstShift = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28;
        char firstKey = (char) (48 - AndroidCharacter.getMirror('0'));
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        int secondCode = 2491 - (ViewConfiguration.getTouchSlop() >> 8);
        int secondShift = 8 - (ViewConfiguration.getTouchSlop() >> 8);
        char secondKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        long uptimeMillis = SystemClock.uptimeMillis();
        int thirdCode = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2498;
        int thirdShift = ExpandableListView.getPackedPositionType(0L) + 6;
        char thirdKey = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        StringBuilder withThird = withSecond.append(((String) thirdOut[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(data));
        int fourthCode = (KeyEvent.getMaxKeyCode() >> 16) + 2511;
        int fourthShift = View.resolveSize(0, 0) + 16;
        char fourthKey = (char) (KeyEvent.normalizeMetaState(0) + 20956);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        // The supplied settings are logged along with the other inputs, before they are checked
        // for null or type.
        logDebug(withThird.append(((String) fourthOut[0]).intern()).append(fileSettings).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        float complexToFloat = TypedValue.complexToFloat(0);
        int fifthCode = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2505;
        int fifthShift = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char fifthKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 39044);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        // Offset is checked against zero again here, since callers can reach this overload
        // directly.
        ParameterValidator.validateNonNegative(offset, ((String) fifthOut[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // The settings must be present and describe a data file before any of their fields are
        // read for the write.
        ParameterValidator.validateNotNull(fileSettings);
        ParameterValidator.validateDataFileType(fileSettings);
        // Communication mode, write access and read/write access all come from the given settings,
        // so the final overload is driven by whatever those settings say, not by a fresh card
        // read.
        writeData(fileNumber, offset, data, fileSettings.getCommunicationMode(),
                fileSettings.getWriteAccess(), fileSettings.getReadWriteAccess());
        int counter = AndroidApduHandler + 39;
        Base64 = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Overloaded method to write data to a file address.
     *
     * @param fileNumber The file number of the file to where the data is to be written.
     * @param offset The offset position from where the bytes are to be written.
     * @param data Array of bytes that has to be written.
     * @param communicationMode Communication mode that will be used for write
     * @param writeAccess Write access needed for this write command
     * @param readWriteAccess Read and write access needed for this write command
     */
    @Override
    public void writeData(int fileNumber, int offset, byte[] data, MFPCard.CommunicationMode communicationMode,
            byte writeAccess, byte readWriteAccess) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = 2526 - MotionEvent.axisFromString("");
        int firstShift = 32 - KeyEvent.normalizeMetaState(0);
        char firstKey = (char) TextUtils.getCapsMode("", 0, 0);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        StringBuilder withFirst = message.append(((String) firstOut[0]).intern()).append(fileNumber);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int secondCode = 2492 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int secondShift = (ViewConfiguration.getEdgeSlop() >> 16) + 8;
        char secondKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
        Object[] secondOut = new Object[1];
        decodeObfuscatedString(secondCode, secondShift, secondKey, secondOut);
        StringBuilder withSecond = withFirst.append(((String) secondOut[0]).intern()).append(offset);
        int thirdCode = 2499 - Color.blue(0);
        int thirdShift = (ViewConfiguration.getScrollBarSize() >> 8) + 6;
        char thirdKey = (char) TextUtils.indexOf("", "", 0, 0);
        Object[] thirdOut = new Object[1];
        decodeObfuscatedString(thirdCode, thirdShift, thirdKey, thirdOut);
        logDebug(withSecond.append(((String) thirdOut[0]).intern()).append(CustomModules.getUtility().byteToHexString(data))
                .toString());
        ParameterValidator.validateFileNumber(fileNumber);
        int fourthCode = 2504 - TextUtils.indexOf("", '0');
        float complexToFloat = TypedValue.complexToFloat(0);
        int fourthShift = 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        float minVolume = AudioTrack.getMinVolume();
        char fourthKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 39045);
        Object[] fourthOut = new Object[1];
        decodeObfuscatedString(fourthCode, fourthShift, fourthKey, fourthOut);
        ParameterValidator.validateNonNegative(offset, ((String) fourthOut[0]).intern());
        ParameterValidator.validateNullOrEmpty(data);
        // The communication mode is checked only in this overload, the one that builds the write
        // command.
        ParameterValidator.validateCommunicationMode(communicationMode);
        MFPWriteDataCommand command =
                new MFPWriteDataCommand(fileNumber, offset, data, communicationMode,
                        writeAccess, readWriteAccess);
        // The command runs through the shared controller; the log line after it is reached only
        // when executeCommand returns normally.
        MIFAREPrimeCommandController.INS.executeCommand(command);
        int fifthCode = KeyEvent.keyCodeFromString("") + 2559;
        int fifthShift = TextUtils.indexOf("", "") + 23;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char fifthKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
        Object[] fifthOut = new Object[1];
        decodeObfuscatedString(fifthCode, fifthShift, fifthKey, fifthOut);
        // This message is written only after the write command has completed without throwing.
        logDebug(((String) fifthOut[0]).intern());
        int counter = Base64 + 125;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Overloaded method to get value specific to a file address.
     *
     * @param fileNumber The file number of the value file whose value is to be retrieved
     * @return Returns the value retrieved from the specified file
     */
    @Override
    public int getValue(int fileNumber) {
        int zero = 2 % 2;
        StringBuilder message = new StringBuilder();
        int firstCode = AndroidCharacter.getMirror('0') + 2534;
        int firstShift = (android.os.Process.myTid() >> 22) + 40;
        char firstKey = (char) Color.green(0);
        Object[] firstOut = new Object[1];
        decodeObfuscatedString(firstCode, firstShift, firstKey, firstOut);
        logDebug(message.append(((String) firstOut[0]).intern()).append(fileNumber).toString());
        ParameterValidator.validateFileNumber(fileNumber);
        MFPDESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
        // The cast to ValueFileSettings on the next line relies on settings that have just passed
        // validateValueFile.
        ParameterValidator.validateValueFile(fileNumber, fileSettings);
        int ret = (int) MIFAREPrimeCommandController.INS.executeCommand(
                new MFPGetValueCommand((byte) fileNumber, (MFPDESFireFile.ValueFileSettings) fileSettings));
        StringBuilder resultMessage = new StringBuilder();
        int resultCode = Color.argb(0, 0, 0, 0) + 2622;
        int resultShift = (android.os.Process.myPid() >> 22) + 21;
        char resultKey = (char) (45383 - TextUtils.indexOf("", "", 0, 0));
        Object[] resultOut = new Object[1];
        decodeObfuscatedString(resultCode, resultShift, resultKey, resultOut);
        logDebug(resultMessage.append(((String) resultOut[0]).intern()).append(ret).toString());
        // Base64 plus 23, reduced modulo 128, becomes the next AndroidApduHandler; its parity
        // decides the branch below.
        int counter = Base64 + 23;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return ret;
    }

}
