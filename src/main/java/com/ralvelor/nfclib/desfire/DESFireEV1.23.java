package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import java.util.Arrays;

// Members used here but declared elsewhere in the class:
//   private static void decodeString(int start, int count, char key, Object[] holder)
//   void transceive(DESFireCommand command, DESFireResponse response)
//   public IDESFireEV1.CommandSet getCommandSet()
public class DESFireEV1 implements IDESFireEV1 {

    private static int apduExchange;
    private static int AndroidApduHandler;
    CardType mType = CardType.UnknownCard;
    boolean mIsAuthenticated = false;
    final CustomModules modulesObj;
    final IUtility mUtility;

    /**
     * Reads records with the ISO READ RECORD(S) instruction and returns the data part of the
     * card's reply. It accepts only the ISO command set and a non-negative le. Either other case
     * throws UsageException, and nothing is sent to the card.
     */
    @Override
    public byte[] isoReadRecords(byte cmd1b1, byte cmd1b2, int le) {
        int zero = 2 % 2;
        // The analytics event is sent before the command set and le are checked, so it goes out
        // even for calls that end in UsageException. Card types other than DESFireEV1 and
        // DESFireEV2 send no event.
        if (mType == CardType.DESFireEV1) {
            // alternating counters; the odd branch takes another decoding path
            int counter = AndroidApduHandler + 111;
            // Every write to either static counter is taken modulo 128, so both stay in 0..127.
            // They are shared by all instances.
            apduExchange = counter % 128;
            AnalyticsTracker tracker;
            Object event;
            if (counter % 2 != 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventStart = 21139 >>> ViewConfiguration.getScrollBarFadeDuration() % 6;
                int eventCount = 112 / View.MeasureSpec.makeMeasureSpec(0, 1);
                char eventKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 25044);
                Object[] eventHolder = new Object[1];
                decodeString(eventStart, eventCount, eventKey, eventHolder);
                event = eventHolder[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventStart = 8086 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int eventCount = View.MeasureSpec.makeMeasureSpec(0, 0) + 72;
                char eventKey = (char) (19800 - View.MeasureSpec.makeMeasureSpec(0, 0));
                Object[] eventHolder = new Object[1];
                decodeString(eventStart, eventCount, eventKey, eventHolder);
                event = eventHolder[0];
            }
            tracker.sendEvent(((String) event).intern());
        } else if (mType == CardType.DESFireEV2) {
            int counter = AndroidApduHandler + 45;
            apduExchange = counter % 128;
            int parity = counter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8158;
            int eventCount = (byte) KeyEvent.getModifierMetaStateMask() + 73;
            char eventKey = (char) (33638 - ExpandableListView.getPackedPositionType(0L));
            Object[] eventHolder = new Object[1];
            decodeString(eventStart, eventCount, eventKey, eventHolder);
            tracker.sendEvent(((String) eventHolder[0]).intern());
        }
        try {
            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagStart = 77 - TextUtils.indexOf("", '0');
                int tagCount = View.getDefaultSize(0, 0) + 10;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char tagKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 36048);
                Object[] tagHolder = new Object[1];
                decodeString(tagStart, tagCount, tagKey, tagHolder);
                String tag = ((String) tagHolder[0]).intern();
                StringBuilder message = new StringBuilder();
                double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int firstStart = (degreesAgain > 0.0 ? 1 : degreesAgain == 0.0 ? 0 : -1) + 8230;
                int firstCount = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 38;
                char firstKey = (char) (TextUtils.indexOf("", '0', 0) + 38024);
                Object[] firstHolder = new Object[1];
                decodeString(firstStart, firstCount, firstKey, firstHolder);
                // A byte appended to a StringBuilder prints as a signed decimal, so a parameter of
                // 0xF0 shows as -16 in the log.
                StringBuilder withFirst = message.append(((String) firstHolder[0]).intern()).append(cmd1b1);
                int secondStart = (ViewConfiguration.getFadingEdgeLength() >> 16) + 8268;
                int secondCount = KeyEvent.normalizeMetaState(0) + 19;
                char secondKey = (char) (38312 - View.getDefaultSize(0, 0));
                Object[] secondHolder = new Object[1];
                decodeString(secondStart, secondCount, secondKey, secondHolder);
                StringBuilder withSecond = withFirst.append(((String) secondHolder[0]).intern()).append(cmd1b2);
                int thirdStart = 7647 - View.resolveSizeAndState(0, 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                int thirdCount = 15 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                char thirdKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] thirdHolder = new Object[1];
                decodeString(thirdStart, thirdCount, thirdKey, thirdHolder);
                logger.log(level, tag, withSecond.append(((String) thirdHolder[0]).intern()).append(le).toString());

                if (le >= 0) {
                    // 0xB2 is the ISO 7816-4 READ RECORD(S) instruction. cmd1b1 and cmd1b2 follow
                    // it as the two parameter bytes, and le is cast to a single byte.
                    DESFireCommand cmd = new DESFireCommand((byte) 0xB2, cmd1b1, cmd1b2, (byte) le,
                            IDESFireEV1.CommunicationType.Plain);
                    DESFireResponse resp;
                    // The command always goes out plain. Only the handling of the reply depends on
                    // mIsAuthenticated, which selects MACed when set.
                    if (mIsAuthenticated) {
                        resp = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, IDESFireEV1.CommandSet.ISO);
                    } else {
                        resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
                    }
                    // Set on the response object before transceive receives it.
                    resp.setExpectedDataLength(le);
                    transceive(cmd, resp);
                    // The reply is checked before its data is read, logged or returned.
                    resp.invalidResponse();
                    byte[] data = resp.getData();

                    ILogger resultLogger = modulesObj.getLogger();
                    ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                    int resultTagStart = ExpandableListView.getPackedPositionType(0L) + 78;
                    int resultTagCount = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10;
                    char resultTagKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
                    Object[] resultTagHolder = new Object[1];
                    decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                    String resultTag = ((String) resultTagHolder[0]).intern();
                    StringBuilder resultMessage = new StringBuilder();
                    int resultStart = 8339 - TextUtils.indexOf("", "", 0, 0);
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int resultCount = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 22;
                    char resultKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] resultHolder = new Object[1];
                    decodeString(resultStart, resultCount, resultKey, resultHolder);
                    // The returned data is logged in hex through mUtility.
                    resultLogger.log(resultLevel, resultTag,
                            resultMessage.append(((String) resultHolder[0]).intern())
                                    .append(mUtility.byteToHexString(data)).toString());
                    return data;
                } else {
                    // negative expected length
                    long uptime = SystemClock.uptimeMillis();
                    int errorStart = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 8286;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    int errorCount = 53 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    char errorKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 16324);
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    // This is thrown inside the try, but it is not an
                    // ArrayIndexOutOfBoundsException. It therefore reaches the caller as a
                    // UsageException and is not turned into InvalidResponseLengthException.
                    throw new UsageException(error);
                }
            } else { //invalid command set
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int errorStart = 7205 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                long realtime = SystemClock.elapsedRealtime();
                int errorCount = 35 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                char errorKey = (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            int errorStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 1160;
            int errorCount = 19 - KeyEvent.getDeadChar(0, 0);
            char errorKey = (char) View.MeasureSpec.getSize(0);
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
    }

    /**
     * Sends the ISO append record command (0xE2) with the given record data.
     *
     * @param cmd1b1 first command parameter.
     * @param cmd1b2 second command parameter.
     * @param rec    Data to be written.
     */
    @Override
    public void isoAppendRecord(byte cmd1b1, byte cmd1b2, byte[] rec) {
        int zero = 2 % 2;
        int counter = apduExchange + 71;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        try {
            if (getCommandSet() == CommandSet.ISO) {
                // A null record is rejected with UsageException before anything is logged or sent.
                // An empty array is not rejected here and is passed on as it is.
                if (rec != null) {
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    int tagStart = 78 - (ViewConfiguration.getEdgeSlop() >> 16);
                    int tagCount = KeyEvent.keyCodeFromString("") + 10;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char tagKey = (char) (36048 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                    Object[] tagHolder = new Object[1];
                    decodeString(tagStart, tagCount, tagKey, tagHolder);
                    String tag = ((String) tagHolder[0]).intern();
                    StringBuilder message = new StringBuilder();
                    int firstStart = TextUtils.lastIndexOf("", '0', 0, 0) + 8363;
                    int firstCount = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    char firstKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 23779);
                    Object[] firstHolder = new Object[1];
                    decodeString(firstStart, firstCount, firstKey, firstHolder);
                    // Only cmd1b2 appears in this log message; cmd1b1 is not logged.
                    StringBuilder withFirst = message.append(((String) firstHolder[0]).intern()).append(cmd1b2);
                    int secondStart = 5230 - Drawable.resolveOpacity(0, 0);
                    int secondCount = 6 - android.os.Process.getGidForName("");
                    char secondKey = (char) (MotionEvent.axisFromString("") + 1);
                    Object[] secondHolder = new Object[1];
                    decodeString(secondStart, secondCount, secondKey, secondHolder);
                    logger.log(level, tag, withFirst.append(((String) secondHolder[0]).intern())
                            .append(mUtility.byteToHexString(rec)).toString());

                    // 0xE2 is the ISO 7816-4 APPEND RECORD instruction. Unlike isoReadRecords, the
                    // reply is handled as plain whatever mIsAuthenticated says.
                    DESFireCommand cmd = new DESFireCommand((byte) 0xE2, cmd1b1, cmd1b2, rec, CommunicationType.Plain);
                    // getCommandSet() is already known to be ISO at this point, so this gives the
                    // same result as passing CommandSet.ISO.
                    DESFireResponse resp = new DESFireResponse(CommunicationType.Plain, getCommandSet());
                    transceive(cmd, resp);
                    // Nothing is returned. Passing this check and logging the fixed result message
                    // is the whole outcome.
                    resp.invalidResponse();

                    ILogger resultLogger = modulesObj.getLogger();
                    ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int resultTagStart = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 77;
                    int resultTagCount = 9 - TextUtils.indexOf("", '0');
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    char resultTagKey = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 36047);
                    Object[] resultTagHolder = new Object[1];
                    decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                    String resultTag = ((String) resultTagHolder[0]).intern();
                    int resultStart = 8409 - (android.os.Process.myPid() >> 22);
                    int resultCount = 32 - ExpandableListView.getPackedPositionType(0L);
                    char resultKey = (char) ((android.os.Process.myPid() >> 22) + 52875);
                    Object[] resultHolder = new Object[1];
                    decodeString(resultStart, resultCount, resultKey, resultHolder);
                    resultLogger.log(resultLevel, resultTag, ((String) resultHolder[0]).intern());
                } else {
                    int errorStart = ExpandableListView.getPackedPositionChild(0L) + 5097;
                    float minVolume = AudioTrack.getMinVolume();
                    int errorCount = 23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    char errorKey = (char) (33127 - (ViewConfiguration.getTapTimeout() >> 16));
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    throw new UsageException(error);
                }
            } else { //invalid command set
                int errorStart = TextUtils.indexOf("", "") + 7205;
                int errorCount = (ViewConfiguration.getScrollBarSize() >> 8) + 34;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                char errorKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            int errorStart = Color.blue(0) + 1160;
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int errorCount = 20 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
            char errorKey = (char) View.MeasureSpec.getMode(0);
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }

        int exitCounter = AndroidApduHandler + 89;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends ISO 7816-4 GET CHALLENGE straight through the transceive module, not through
     * transceive(). It returns the challenge bytes without the two trailing status bytes. length
     * must be positive, and only the ISO command set is accepted.
     */
    byte[] isoGetChallenge(int length) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 101;
        apduExchange = counter % 128;
        int parity = counter % 2;
        byte[] resp;
        try {
            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                // Zero and negative lengths throw before anything is logged or sent.
                if (length <= 0) {
                    int errorStart = 8441 - KeyEvent.getDeadChar(0, 0);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    int errorCount = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 38;
                    char errorKey = (char) (62953 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    throw new UsageException(error);
                }
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                long realtime = SystemClock.elapsedRealtime();
                int tagStart = 79 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                int tagCount = MotionEvent.axisFromString("") + 11;
                char tagKey = (char) (36048 - KeyEvent.getDeadChar(0, 0));
                Object[] tagHolder = new Object[1];
                decodeString(tagStart, tagCount, tagKey, tagHolder);
                String tag = ((String) tagHolder[0]).intern();
                StringBuilder message = new StringBuilder();
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int firstStart = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 8478;
                int firstCount = ImageFormat.getBitsPerPixel(0) + 38;
                char firstKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                Object[] firstHolder = new Object[1];
                decodeString(firstStart, firstCount, firstKey, firstHolder);
                logger.log(level, tag, message.append(((String) firstHolder[0]).intern()).append(length).toString());

                // The header is CLA 0x00, INS 0x84, P1 0x00 and P2 0x00, followed by length as the
                // one-byte Le. A length of 256 is cast to 0x00, which short APDUs in ISO 7816-4
                // read as 256.
                byte[] resp2 = modulesObj.getTransceive().apduExchange(
                        new byte[] {(byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, (byte) length});

                // The reply is checked while SW1 SW2 are still attached. For a 10-byte reply made
                // of eight challenge bytes plus 0x90 0x00, the copy below returns those eight
                // bytes.
                DESFireUtil.invalidResponseISO(resp2);

                // return response without SW1SW2
                resp = Arrays.copyOfRange(resp2, 0, resp2.length - 2);

                ILogger resultLogger = modulesObj.getLogger();
                ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                int resultTagStart = (ViewConfiguration.getJumpTapTimeout() >> 16) + 78;
                int resultTagCount = Gravity.getAbsoluteGravity(0, 0) + 10;
                char resultTagKey = (char) (36047 - TextUtils.lastIndexOf("", '0', 0, 0));
                Object[] resultTagHolder = new Object[1];
                decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                String resultTag = ((String) resultTagHolder[0]).intern();
                StringBuilder resultMessage = new StringBuilder();
                int resultStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8516;
                int resultCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24;
                char resultKey = (char) (22167 - ExpandableListView.getPackedPositionGroup(0L));
                Object[] resultHolder = new Object[1];
                decodeString(resultStart, resultCount, resultKey, resultHolder);
                resultLogger.log(resultLevel, resultTag, resultMessage.append(((String) resultHolder[0]).intern())
                        .append(mUtility.byteToHexString(resp)).toString());
            } else { //invalid command set
                int errorStart = 7205 - (ViewConfiguration.getTapTimeout() >> 16);
                int errorCount = 34 - ExpandableListView.getPackedPositionGroup(0L);
                char errorKey = (char) TextUtils.getOffsetAfter("", 0);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            // Covers index errors from the exchange, from the status check and from the
            // trailing-byte copy alike.
            int errorStart = ExpandableListView.getPackedPositionChild(0L) + 1161;
            float pointLength = PointF.length(0.0F, 0.0F);
            int errorCount = 19 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            char errorKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }

        int exitCounter = AndroidApduHandler + 125;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
        // Execution reaches this line only through the ISO branch, which assigns resp; every other
        // path throws.
        return resp;
    }

}
