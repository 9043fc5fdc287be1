/*
 * Sends DESFire EV1 commands that clear a record file, commit a transaction, abort a transaction
 * and select an ISO elementary file under the current DF, each as one request and response
 * exchange. The native commands build a DESFireCommand with an instruction byte and a
 * DESFireResponse, pass both to transceive and then check the response. The ISO select instead
 * builds a raw APDU and sends it through the transceiver from modulesObj. The fixed text of every
 * log line, analytics event and exception comes from decodeString, which is given an offset, a
 * length and a key char computed from platform calls and constants. An
 * ArrayIndexOutOfBoundsException during an exchange becomes an InvalidResponseLengthException, and
 * a successful ISO select updates the selection fields the instance keeps.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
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
 * Keeps the ISO selection type, the card type and the selected application per instance, while the
 * two static counters below are shared by all instances.
 */
public class DESFireEV1 implements IDESFireEV1 {

    // Counters that steer the branches taken inside the methods.
    private static int apduExchange;
    /**
     * apduExchange starts at the default 0 and AndroidApduHandler at 1; each step reads one
     * counter and writes the other as a non-negative sum mod 128, so once written both stay in
     * 0..127.
     */
    private static int AndroidApduHandler = 1;

    /**
     * Starts as MF; isoSelectFileEFunderDF sets it to EF after its exchange and response check
     * complete.
     */
    DESFireConstants.SELECTED_ISO_FILE_TYPE mSelectedIsoFileType =
            DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;

    /**
     * commitTransaction sends its analytics event only when this equals CardType.DESFireEV1.
     */
    CardType mType = CardType.UnknownCard;

    /**
     * -1 means no application is recorded as selected; isoSelectFileEFunderDF resets it to -1
     * after selecting an EF.
     */
    int mSelectedApplication = -1;

    /**
     * Supplies the logger in every method here and, in isoSelectFileEFunderDF, the transceiver
     * that carries the raw APDU.
     */
    final CustomModules modulesObj;
    /**
     * Formats bytes as hex for the logs and, in the ISO select, passes the file ID through
     * reverseBytes and joins the header with it.
     */
    final IUtility mUtility;

    /**
     * Sends instruction 0xEB with the single file-number byte as data, using the communication
     * type mapped by getCommunicationTypeForReadDataAndRecordsCommands, and reads the reply as
     * Plain. A file number outside the accepted range fails with UsageException before anything is
     * logged or sent.
     */
    @Override
    public void clearRecordFile(int fileNo,
                                IDESFireEV1.CommunicationType comType) {
        int zero = 2 % 2;
        // Entry step: the counter advances by 89 and is reduced mod 128 into AndroidApduHandler.
        int counter = apduExchange + 89;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        try {
            // Only file numbers 0x00..0x1F are accepted, or as a signed byte 0x80..0x9F, which
            // DESFireEV2 passes for a secondary application.
            if ((byte) fileNo != fileNo || (fileNo & 0x7f) > 31) {
                // Reached for fileNo 40, which fits a byte but has 40 & 0x7f above 31, or for 300,
                // since (byte) 300 is 44; -123 passes because its low seven bits give 5.
                // complexToFloat(0) is 0.0, so the sign term is 0 and the offset is 4530.
                float complexToFloat = TypedValue.complexToFloat(0);
                int messageOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 4530;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                // elapsedRealtimeNanos is positive on a running device, so the sign term is 1 and
                // the length passed is 63.
                int messageLength = 64 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                char messageKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 17215);
                Object[] messageResult = new Object[1];
                decodeString(messageOffset, messageLength, messageKey, messageResult);
                // The decoded text is read back from slot 0 of the one-element array and interned
                // before it becomes the exception message.
                String message = ((String) messageResult[0]).intern();
                throw new UsageException(message);
            }
            // Logs the file number and the name of the requested communication type before the
            // command is built.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int tagLength = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            char tagKey = (char) (36047 - TextUtils.lastIndexOf("", '0', 0));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int prefixOffset = Color.alpha(0) + 6998;
            int prefixLength = View.MeasureSpec.getMode(0) + 37;
            char prefixKey = (char) (38724 - android.os.Process.getGidForName(""));
            Object[] prefixResult = new Object[1];
            decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
            StringBuilder messageBuilder = builder.append(((String) prefixResult[0]).intern()).append(fileNo);
            int separatorOffset = 5059 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            int separatorLength = TextUtils.lastIndexOf("", '0', 0) + 21;
            char separatorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] separatorResult = new Object[1];
            decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
            logger.log(level, tag,
                    messageBuilder.append(((String) separatorResult[0]).intern()).append(comType.name()).toString());
            // The command data is the one file-number byte; a negative fileNo keeps its
            // signed-byte value here.
            final byte[] fileNoBytes = new byte[]{
                    (byte) fileNo
            };
            // (byte) 235 is 0xEB, the instruction byte; comType is mapped, not passed through as
            // given.
            DESFireCommand command = new DESFireCommand((byte) 235,
                    fileNoBytes,
                    getCommunicationTypeForReadDataAndRecordsCommands(comType),
                    getCommandSet()
            );
            // The response is read as Plain whatever comType asked for on the command side.
            DESFireResponse response = new DESFireResponse(CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            // If this check throws, the completion line below is never logged.
            response.invalidResponse();
            ILogger doneLogger = modulesObj.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 78;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int doneTagLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
            char doneTagKey = (char) (View.MeasureSpec.getMode(0) + 36048);
            Object[] doneTagResult = new Object[1];
            decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
            String doneTag = ((String) doneTagResult[0]).intern();
            int doneOffset = 7035 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int doneLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
            char doneKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
            Object[] doneResult = new Object[1];
            decodeString(doneOffset, doneLength, doneKey, doneResult);
            doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
        } catch (final ArrayIndexOutOfBoundsException e) {
            // Only ArrayIndexOutOfBoundsException is converted, including one raised while
            // logging; the UsageException above and other exceptions pass through unwrapped.
            int errorOffset = (android.os.Process.myTid() >> 22) + 1160;
            int errorLength = 19 - KeyEvent.normalizeMetaState(0);
            char errorKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
        // Exit step: adds 3 to AndroidApduHandler and stores the sum mod 128 in apduExchange;
        // starting from apduExchange 10, entry sets the handler to 99 and apduExchange becomes
        // 102.
        int exitCounter = AndroidApduHandler + 3;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends instruction 0xC7 with no data, Plain both ways, then checks the reply and logs one
     * debug line; before that, a card typed DESFireEV1 reports an analytics event.
     */
    @Override
    public void commitTransaction() {
        int zero = 2 % 2;
        // Entry step: adds 65 to apduExchange and stores the sum mod 128 in AndroidApduHandler.
        int counter = apduExchange + 65;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            CardType cardType = CardType.DESFireEV1;
            ((Object) null).hashCode();
            throw null;
        }
        // Other card types skip the analytics event and go straight to the exchange.
        if (mType == CardType.DESFireEV1) {
            // The parity of apduExchange + 21 picks one of two decodeString argument sets; either
            // branch leaves one tracker and one event string for the single sendEvent call below.
            int eventCounter = apduExchange + 21;
            AndroidApduHandler = eventCounter % 128;
            AnalyticsTracker tracker;
            Object event;
            if (eventCounter % 2 == 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = 17857 >>> AndroidCharacter.getMirror('>');
                int eventLength = (ViewConfiguration.getWindowTouchSlop() >> 18) + 109;
                char eventKey = (char) (ViewConfiguration.getDoubleTapTimeout() + 68);
                Object[] eventResult = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventResult);
                event = eventResult[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = 7114 - AndroidCharacter.getMirror('0');
                int eventLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 74;
                char eventKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                Object[] eventResult = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventResult);
                event = eventResult[0];
            }
            // The event text is interned and sent once, whichever branch produced it.
            tracker.sendEvent(((String) event).intern());
        }
        try {
            DESFireResponse response;
            // (byte) 199 is 0xC7; this constructor takes no data bytes.
            DESFireCommand command = new DESFireCommand((byte) 199, CommunicationType.Plain, getCommandSet());
            response = new DESFireResponse(CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            // The debug log below runs only when this check returns normally.
            response.invalidResponse();
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - TextUtils.indexOf("", "", 0, 0);
            int tagLength = TextUtils.lastIndexOf("", '0', 0) + 11;
            char tagKey = (char) (36048 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int messageOffset = 7139 - TextUtils.indexOf("", '0');
            float maxVolume = AudioTrack.getMaxVolume();
            int messageLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 32;
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char messageKey = (char) (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
            Object[] messageResult = new Object[1];
            decodeString(messageOffset, messageLength, messageKey, messageResult);
            logger.log(level, tag, ((String) messageResult[0]).intern());
            return;
        } catch (final ArrayIndexOutOfBoundsException e) {
            // As in clearRecordFile, only ArrayIndexOutOfBoundsException is turned into
            // InvalidResponseLengthException.
            int errorOffset = 1160 - TextUtils.getOffsetAfter("", 0);
            int errorLength = 19 - (android.os.Process.myTid() >> 22);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char errorKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
    }

    /**
     * Sends instruction 0xA7 with no data, Plain both ways, checks the reply and logs one debug
     * line; unlike commitTransaction it sends no analytics event, and it writes only apduExchange,
     * on exit.
     */
    @Override
    public void abortTransaction() {
        int zero = 2 % 2;
        try {
            // (byte) 167 is 0xA7.
            final DESFireCommand command = new DESFireCommand(
                    (byte) 167,
                    CommunicationType.Plain, getCommandSet());
            final DESFireResponse response = new DESFireResponse(
                    CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            response.invalidResponse();
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int tagOffset = 79 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            // Color.rgb(0, 0, 0) is opaque black, -16777216, so the length passed here is 10.
            int tagLength = -16777206 - Color.rgb(0, 0, 0);
            char tagKey = (char) (36048 - (KeyEvent.getMaxKeyCode() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int messageOffset = TextUtils.indexOf("", '0', 0) + 7174;
            int messageLength = Color.green(0) + 32;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char messageKey = (char) (56045 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            Object[] messageResult = new Object[1];
            decodeString(messageOffset, messageLength, messageKey, messageResult);
            logger.log(level, tag, ((String) messageResult[0]).intern());
        } catch (final ArrayIndexOutOfBoundsException e) {
            // The decoded text becomes the message of the InvalidResponseLengthException thrown
            // below.
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int errorOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1159;
            int errorLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 19;
            char errorKey = (char) TextUtils.indexOf("", "", 0);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
        // Adds 19 to AndroidApduHandler and stores the sum mod 128 in apduExchange; with the
        // handler at 120 this gives 139 % 128 = 11.
        int exitCounter = AndroidApduHandler + 19;
        apduExchange = exitCounter % 128;
        int parity = exitCounter % 2;
    }

    /**
     * Selects an elementary file by its ID with an ISO SELECT FILE APDU, and only under the ISO
     * command set. It rejects a non-ISO command set or a null fileId with UsageException, logs the
     * ID, the APDU and the raw reply, checks the reply with DESFireUtil.invalidResponseISO, then
     * records EF as the selected ISO file type and clears mSelectedApplication.
     */
    @Override
    public void isoSelectFileEFunderDF(byte[] fileId) {
        int zero = 2 % 2;
        // The tag is decoded once, before any check, and shared by every log line in this method.
        long uptimeMillis = SystemClock.uptimeMillis();
        int tagOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77;
        int tagLength = 9 - TextUtils.indexOf("", '0', 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char tagKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 36047);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        // Any ArrayIndexOutOfBoundsException leaves this block through break failed and lands on
        // the code after it, which throws InvalidResponseLengthException; a normal run returns
        // from inside the block.
        failed: {
            byte[] command;
            ArrayIndexOutOfBoundsException failure;
            // Leaving headerBuilt early, for an empty fileId, skips the write of Lc, so it stays
            // 0.
            headerBuilt: {
                try {
                    // Checked first, so a null fileId under a non-ISO command set reports the
                    // command-set error.
                    if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                        int messageOffset = 7205 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int messageLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 33;
                        char messageKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        Object[] messageResult = new Object[1];
                        decodeString(messageOffset, messageLength, messageKey, messageResult);
                        String message = ((String) messageResult[0]).intern();
                        throw new UsageException(message);
                    }
                    // A null fileId fails here, before the log line below formats its bytes.
                    if (fileId == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int messageOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7238;
                        int messageLength = 36 - Color.red(0);
                        long elapsedCpuTimeForKey = android.os.Process.getElapsedCpuTime();
                        char messageKey = (char) ((elapsedCpuTimeForKey < 0L ? -1 : elapsedCpuTimeForKey == 0L ? 0 : 1) - 1);
                        Object[] messageResult = new Object[1];
                        decodeString(messageOffset, messageLength, messageKey, messageResult);
                        String message = ((String) messageResult[0]).intern();
                        throw new UsageException(message);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    int prefixOffset = Color.rgb(0, 0, 0) + 16784491;
                    int prefixLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43;
                    char prefixKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    Object[] prefixResult = new Object[1];
                    decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
                    logger.log(level, tag,
                            builder.append(((String) prefixResult[0]).intern()).append(this.mUtility.byteToHexString(fileId))
                            .toString());
                    // ISO SELECT FILE header: CLA 00, INS A4, P1 00, P2 0C, Lc
                    command = new byte[5];
                    // -92 is 0xA4 and 12 is 0x0C; CLA and P1 keep Java's array default of 0.
                    command[1] = -92;
                    command[3] = 12;
                    // For a zero-length ID the header stays 00 A4 00 0C 00, followed by whatever
                    // reverseBytes returns for the empty array.
                    if (fileId.length == 0) {
                        break headerBuilt;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    failure = e;
                    break failed;
                }
                // Counter step taken only for a non-empty fileId, before Lc is written.
                int counter = apduExchange + 29;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                try {
                    // Lc is the ID length cast to a byte, so a two-byte ID gives the header 00 A4
                    // 00 0C 02.
                    command[4] = (byte) fileId.length;
                } catch (ArrayIndexOutOfBoundsException e) {
                    failure = e;
                    break failed;
                }
            }
            try {
                // The APDU is the five header bytes followed by fileId as returned by
                // mUtility.reverseBytes, joined by mUtility.append.
                byte[][] parts = new byte[2][];
                parts[0] = command;
                IUtility utility = this.mUtility;
                parts[1] = utility.reverseBytes(fileId);
                byte[] apdu = utility.append(parts);
                // Logs the ID after reverseBytes, the same bytes placed in the APDU.
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                StringBuilder builder = new StringBuilder();
                int fileIdOffset = 7318 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                int fileIdLength = 17 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                char fileIdKey = (char) KeyEvent.normalizeMetaState(0);
                Object[] fileIdResult = new Object[1];
                decodeString(fileIdOffset, fileIdLength, fileIdKey, fileIdResult);
                StringBuilder fileIdBuilder = builder.append(((String) fileIdResult[0]).intern());
                IUtility logUtility = this.mUtility;
                logger.log(level, tag,
                        fileIdBuilder.append(logUtility.byteToHexString(logUtility.reverseBytes(fileId))).toString());
                ILogger commandLogger = modulesObj.getLogger();
                ILogger.LogLevel commandLevel = ILogger.LogLevel.INFO;
                StringBuilder commandBuilder = new StringBuilder();
                int commandOffset = 461 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int commandLength = 23 - View.resolveSizeAndState(0, 0, 0);
                char commandKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                Object[] commandResult = new Object[1];
                decodeString(commandOffset, commandLength, commandKey, commandResult);
                commandLogger.log(commandLevel, tag,
                        commandBuilder.append(((String) commandResult[0]).intern()).append(this.mUtility.byteToHexString(apdu))
                        .toString());
                // The APDU goes straight to apduExchange on the transceiver, without the
                // DESFireCommand and DESFireResponse pair the other methods pass to transceive.
                final byte[] response = modulesObj.getTransceive().apduExchange(apdu);
                ILogger responseLogger = modulesObj.getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
                StringBuilder responseBuilder = new StringBuilder();
                int responseOffset = 484 - (KeyEvent.getMaxKeyCode() >> 16);
                int responseLength = TextUtils.getTrimmedLength("") + 20;
                char responseKey = (char) KeyEvent.normalizeMetaState(0);
                Object[] responseResult = new Object[1];
                decodeString(responseOffset, responseLength, responseKey, responseResult);
                responseLogger.log(responseLevel, tag,
                        responseBuilder.append(((String) responseResult[0]).intern()).append(this.mUtility.byteToHexString(response))
                        .toString());
                // If this check throws, the two selection fields below keep their previous values.
                DESFireUtil.invalidResponseISO(response);
                // After selecting an EF, no application is recorded as selected.
                mSelectedApplication = -1;
                this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
                ILogger doneLogger = modulesObj.getLogger();
                ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                int doneOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 7335;
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                int doneLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 38;
                char doneKey = (char) (View.MeasureSpec.getSize(0) + 65210);
                Object[] doneResult = new Object[1];
                decodeString(doneOffset, doneLength, doneKey, doneResult);
                doneLogger.log(doneLevel, tag, ((String) doneResult[0]).intern());
            } catch (ArrayIndexOutOfBoundsException e) {
                failure = e;
                break failed;
            }
            // Success path: apduExchange + 79 is stored mod 128 in AndroidApduHandler before
            // returning.
            int exitCounter = apduExchange + 79;
            AndroidApduHandler = exitCounter % 128;
            if (exitCounter % 2 == 0) {
                throw null;
            }
            return;
        }
        // Reached only through break failed; decodes the error text and throws
        // InvalidResponseLengthException.
        int errorOffset = 1160 - Color.red(0);
        long uptimeMillisForLength = SystemClock.uptimeMillis();
        int errorLength = (uptimeMillisForLength < 0L ? -1 : uptimeMillisForLength == 0L ? 0 : 1) + 18;
        char errorKey = (char) (android.os.Process.myPid() >> 22);
        Object[] errorResult = new Object[1];
        decodeString(errorOffset, errorLength, errorKey, errorResult);
        String error = ((String) errorResult[0]).intern();
        throw new InvalidResponseLengthException(error);
    }
}
