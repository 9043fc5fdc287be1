/*
 * Extends the EV2 card handler with EV3 operations: an asymmetric originality check, reading file
 * settings in the EV3 layout, and changing them. Reads go through getRawFileSettings, which sends
 * one command for a file number, returns the response data, and leaves
 * DESFireEV3FileSettingsHelper to parse it. Changes validate their input, read the current
 * settings to pick the communication mode, build a new settings bitmap and send it. The inherited
 * generic getFileSettings and changeFileSettings always throw UsageException, so callers must use
 * the EV3-specific forms. Log tags and messages come from decodeString through one-element output
 * arrays, and two static counters are rewritten on entry to and exit from most methods.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

class DESFireEV3 extends DESFireEV2 implements
        IDESFireEV3 {

    // state counters stepped on every call
    private static int AndroidApduHandler;
    /**
     * AndroidApduHandler starts at the int default 0 and apduExchange at 1; every assignment takes
     * a sum modulo 128, so both stay within 0..127 and are shared by all instances of the class.
     */
    private static int apduExchange = 1;
    /**
     * Public key handed to originalityCheck together with the caller's signature; it is read at
     * check time as it stands.
     */
    private String mNxpPublicKey;

    /**
     * Logs a debug entry, then returns the result of the inherited originalityCheck for the stored
     * key and the given signature. On entry, with AndroidApduHandler at 0, counter is 35 and
     * apduExchange becomes 35.
     */
    @Override
    public boolean doAsymmetricOriginalityCheck(
            byte[] signature) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 35;
        apduExchange = counter % 128;
        int parity = counter % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // log texts are kept encoded and decoded on use
        char tagKey = (char) KeyEvent.normalizeMetaState(0);
        int tagOffset = Color.red(0) + 198;
        int tagLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 10;
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        // intern() returns the canonical instance of the decoded text, so equal tags share one
        // String object.
        String tag = ((String) tagOut[0]).intern();
        float pointLength = PointF.length(0.0F, 0.0F);
        char messageKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 5570);
        int messageOffset = 834 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 20;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        logger.log(level, tag, ((String) messageOut[0]).intern());
        // The check result is taken before the exit counter update, so that update cannot change
        // what is returned.
        boolean result = originalityCheck(mNxpPublicKey, signature);
        int exitCounter = apduExchange + 57;
        AndroidApduHandler = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Parses the raw bytes from getRawFileSettings into an EV3FileSettings object. With
     * apduExchange at 1, the entry counter is 4 and AndroidApduHandler becomes 4.
     */
    @Override
    public DESFireEV3File.EV3FileSettings getDESFireEV3FileSettings(
            int fileNo) {
        int zero = 2 % 2;
        int counter = apduExchange + 3;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        DESFireEV3File.EV3FileSettings fileSettings;
        try {
            fileSettings = DESFireEV3FileSettingsHelper
                    .parse(getRawFileSettings(fileNo));
        } catch (ArrayIndexOutOfBoundsException e) {
            char messageKey = (char) Color.red(0);
            int messageOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 855;
            int messageLength = Color.blue(0) + 39;
            Object[] messageOut = new Object[1];
            decodeString(messageKey, messageOffset, messageLength, messageOut);
            String message = ((String) messageOut[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int exitCounter = AndroidApduHandler + 29;
        apduExchange = exitCounter % 128;
        int exitParity = exitCounter % 2;
        return fileSettings;
    }

    /**
     * Protected so that subclasses can reuse or replace the raw read. The caller's file number is
     * first passed through DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled with the selected
     * application and iSAI, and the number that comes back is both logged and sent.
     */
    protected byte[] getRawFileSettings(int fileNo) {
        int zero = 2 % 2;
        int fileSettingFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char tagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int tagOffset = 198 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int tagLength = 10 - View.resolveSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char messageKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int messageOffset = TextUtils.getTrimmedLength("") + 894;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        // The logged number is the adjusted one, not the fileNo argument, which helps match log
        // lines to the command bytes.
        logger.log(level, tag,
                builder.append(((String) messageOut[0]).intern()).append(fileSettingFileNo).toString());
        // The same command code is used to look up the communication mode for both the command and
        // the response, so the two sides always agree on how the exchange is protected.
        DESFireCommand cmd = new DESFireCommand(
                (byte) -11,
                new byte[] {(byte) fileSettingFileNo},
                getCommandCommunicationMode((byte) -11),
                getCommandSet());
        DESFireResponse resp = new DESFireResponse(
                getCommandCommunicationMode((byte) -11),
                getCommandSet());
        // transceive fills resp, and the data read on the next line comes from that exchange; a
        // failing exchange leaves this method before any response logging.
        this.transceive(cmd, resp);
        byte[] result = resp.getData();
        resp.invalidResponse();
        ILogger responseLogger = modulesObj.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
        char responseTagKey = (char) TextUtils.getOffsetAfter("", 0);
        int responseTagOffset = KeyEvent.getDeadChar(0, 0) + 198;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int responseTagLength = 11 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagKey, responseTagOffset, responseTagLength, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder responseBuilder = new StringBuilder();
        char responseMessageKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 34837);
        int responseMessageOffset = TextUtils.indexOf("", '0', 0, 0) + 932;
        float complexToFloat = TypedValue.complexToFloat(0);
        int responseMessageLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 19;
        Object[] responseMessageOut = new Object[1];
        decodeString(responseMessageKey, responseMessageOffset, responseMessageLength, responseMessageOut);
        // The response bytes are logged as hex through the shared utility before they are returned
        // unparsed.
        responseLogger.log(responseLevel, responseTag,
                responseBuilder.append(((String) responseMessageOut[0]).intern())
                        .append(CustomModules.getUtility().byteToHexString(result))
                        .toString());
        int exitCounter = apduExchange + 113;
        AndroidApduHandler = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            int trap = 65 / 0;
        }
        return result;
    }

    /**
     * Always throws UsageException with a decoded message, whatever the file number; EV3 settings
     * are read only through getDESFireEV3FileSettings.
     */
    @Override
    public DESFireFile.FileSettings getFileSettings(int fileNumber) {
        int zero = 2 % 2;
        char messageKey = (char) (33826 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int messageOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 950;
        int messageLength = 74 - ExpandableListView.getPackedPositionType(0L);
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        String message = ((String) messageOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Always throws UsageException and sends nothing to the card; EV3 settings are changed only
     * through changeDESFireEV3FileSettings.
     */
    @Override
    public void changeFileSettings(int fileNumber,
            DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        char messageKey = (char) (21747 - (ViewConfiguration.getTouchSlop() >> 8));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int messageOffset = 1025 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        int messageLength = View.combineMeasuredStates(0, 0) + 80;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        String message = ((String) messageOut[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Runs in this order: log the request, validate, read the current settings, build the new
     * bitmap, send, then log success and exit. Validation comes before any card traffic, so a bad
     * file number or settings object fails without a command being sent.
     */
    @Override
    public void changeDESFireEV3FileSettings(int fileNo,
            DESFireEV3File.EV3FileSettings settings) {
        int zero = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        int tagOffset = 198 - TextUtils.getTrimmedLength("");
        int tagLength = KeyEvent.normalizeMetaState(0) + 10;
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char prefixKey = (char) (-1 - TextUtils.indexOf("", '0'));
        int prefixOffset = 1103 - TextUtils.lastIndexOf("", '0', 0);
        int prefixLength = 95 - AndroidCharacter.getMirror('0');
        Object[] prefixOut = new Object[1];
        decodeString(prefixKey, prefixOffset, prefixLength, prefixOut);
        // The log text is a decoded prefix, the file number, a decoded separator and the settings
        // object's string form, joined in that order.
        StringBuilder paramsBuilder = builder.append(((String) prefixOut[0]).intern()).append(fileNo);
        char separatorKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int separatorOffset = Drawable.resolveOpacity(0, 0) + 1151;
        int separatorLength = 13 - TextUtils.indexOf("", '0');
        Object[] separatorOut = new Object[1];
        decodeString(separatorKey, separatorOffset, separatorLength, separatorOut);
        logger.log(level, tag, paramsBuilder.append(((String) separatorOut[0]).intern()).append(settings).toString());

        ParameterValidator.validateFileNumberForDESFire(fileNo);
        ParameterValidator.validateFileSettingsForDESFire(settings);

        // The current settings must be read first because the communication mode for the change
        // depends on the file's present change access right, not on the new settings.
        DESFireEV3File.EV3FileSettings fileSettings = this
                .getDESFireEV3FileSettings(fileNo);
        // The new settings are serialized with toByteArray, and that array goes with the settings
        // object into the bitmap builder; the result is the command's data part.
        byte[] updatedSettings = DESFireEV3FileSettingsHelper
                .generateFileSettingBitMapForDESFireEV3(
                        DESFireEV3FileSettingsHelper.toByteArray(settings),
                        settings);
        /* Plain command communication when the change access right is 0x0E */
        IDESFireEV1.CommunicationType cmdType = IDESFireEV1.CommunicationType.Enciphered;
        // Only a change access value of 0x0E switches the command to Plain. Any other value, for
        // example 0x00, keeps the default Enciphered mode.
        if (fileSettings.changeAccess == 0x0E) {
            int plainCounter = apduExchange + 61;
            AndroidApduHandler = plainCounter % 128;
            int plainParity = plainCounter % 2;
            cmdType = IDESFireEV1.CommunicationType.Plain;
            int plainExitCounter = AndroidApduHandler + 39;
            apduExchange = plainExitCounter % 128;
            if (plainExitCounter % 2 == 0) {
                int filler = 4 % 5;
            }
        }
        // fileNo has already passed validation, so the byte cast here is applied to a number that
        // the validator accepted.
        byte fileNoByte = (byte) fileNo;
        // The file number travels as a one-byte header and the settings bitmap as data, in the
        // mode chosen above.
        DESFireCommand cmd = new DESFireCommand(
                (byte) 95, new byte[] {fileNoByte}, updatedSettings, cmdType,
                getCommandSet());
        // The response is always expected in Plain mode, whichever mode the command used.
        DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                getCommandSet());
        transceive(cmd, resp);
        resp.invalidResponse();

        // The success and exit messages are logged only after transceive and invalidResponse
        // return, so a failed exchange leaves neither line in the log.
        ILogger successLogger = modulesObj.getLogger();
        ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
        char successTagKey = (char) (-1 - android.os.Process.getGidForName(""));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int successTagOffset = 199 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int successTagLength = 10 - View.combineMeasuredStates(0, 0);
        Object[] successTagOut = new Object[1];
        decodeString(successTagKey, successTagOffset, successTagLength, successTagOut);
        String successTag = ((String) successTagOut[0]).intern();
        char successMessageKey = (char) (TextUtils.indexOf("", "") + 55182);
        int successMessageOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1165;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int successMessageLength = 36 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] successMessageOut = new Object[1];
        decodeString(successMessageKey, successMessageOffset, successMessageLength, successMessageOut);
        successLogger.log(successLevel, successTag, ((String) successMessageOut[0]).intern());

        ILogger exitLogger = modulesObj.getLogger();
        ILogger.LogLevel exitLevel = ILogger.LogLevel.DEBUG;
        char exitTagKey = (char) View.resolveSizeAndState(0, 0, 0);
        int exitTagOffset = ExpandableListView.getPackedPositionGroup(0L) + 198;
        int exitTagLength = 10 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] exitTagOut = new Object[1];
        decodeString(exitTagKey, exitTagOffset, exitTagLength, exitTagOut);
        String exitTag = ((String) exitTagOut[0]).intern();
        char exitMessageKey = (char) (android.os.Process.getGidForName("") + 1);
        int exitMessageOffset = Drawable.resolveOpacity(0, 0) + 1200;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int exitMessageLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 31;
        Object[] exitMessageOut = new Object[1];
        decodeString(exitMessageKey, exitMessageOffset, exitMessageLength, exitMessageOut);
        exitLogger.log(exitLevel, exitTag, ((String) exitMessageOut[0]).intern());
    }

}
