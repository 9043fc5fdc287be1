package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.runtime.guard.state.GuardCode;
import com.runtime.guard.state.GuardKey;
import com.runtime.guard.state.GuardSalt;
import com.runtime.guard.state.GuardSeed;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * This class defines operational methods for NTAG224 DNA tags. This card is sub part of NTAG21x
 * family.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {
    private static int getTimeout;
    private static final String hashCode;
    private static int transceive;
    private static final String getUtility;

    /**
     * Sends the FAST_READ command (0x3A) for pages fromAdd through toAdd and returns whatever
     * getReader yields. Callers here index [0] of the result, so an empty array would throw
     * ArrayIndexOutOfBoundsException there.
     */
    @Override
    public byte[] fastRead(int fromAdd, int toAdd) {
        int i = 2 % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        StringBuilder builder = new StringBuilder();
        float complexToFloat = TypedValue.complexToFloat(0);
        char fromKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int fromOffset = 2460 - (KeyEvent.getMaxKeyCode() >> 16);
        int fromLength = (android.os.Process.myPid() >> 22) + 21;
        Object[] fromLabel = new Object[1];
        decodeString(fromKey, fromOffset, fromLength, fromLabel);
        StringBuilder withFrom = builder.append(((String) fromLabel[0]).intern()).append(fromAdd);
        char toKey = (char) View.getDefaultSize(0, 0);
        float maxVolume = AudioTrack.getMaxVolume();
        int toOffset = 2482 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int toLength = 12 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] toLabel = new Object[1];
        decodeString(toKey, toOffset, toLength, toLabel);
        logger.log(level, tag, withFrom.append(((String) toLabel[0]).intern()).append(toAdd).toString());
        float minVolume = AudioTrack.getMinVolume();
        char fromRangeKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int fromRangeOffset = ImageFormat.getBitsPerPixel(0) + 2493;
        int fromRangeLength = 25 - TextUtils.indexOf("", "", 0);
        Object[] fromRangeMessage = new Object[1];
        decodeString(fromRangeKey, fromRangeOffset, fromRangeLength, fromRangeMessage);
        // Each address goes to NTAG22xHelper.decode with the bounds 0 and 75 before the command is
        // built.
        NTAG22xHelper.decode(fromAdd, 0, 75, ((String) fromRangeMessage[0]).intern());
        char toRangeKey = (char) View.MeasureSpec.getSize(0);
        int toRangeOffset = 2492 - Gravity.getAbsoluteGravity(0, 0);
        int toRangeLength = 25 - KeyEvent.normalizeMetaState(0);
        Object[] toRangeMessage = new Object[1];
        decodeString(toRangeKey, toRangeOffset, toRangeLength, toRangeMessage);
        NTAG22xHelper.decode(toAdd, 0, 75, ((String) toRangeMessage[0]).intern());
        char checkKey = (char) (59258 - TextUtils.getTrimmedLength(""));
        int checkOffset = (byte) KeyEvent.getModifierMetaStateMask() + 2518;
        int checkLength = 56 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] checkArgs = new Object[3];
        Object[] checkLabel = new Object[1];
        decodeString(checkKey, checkOffset, checkLength, checkLabel);
        String checkText = ((String) checkLabel[0]).intern();
        checkArgs[0] = fromAdd;
        checkArgs[1] = toAdd;
        checkArgs[2] = checkText;
        int checkCode = GuardCode.decode();
        NTAG22xHelper.AndroidApduHandler(GuardSeed.AndroidApduHandler(), GuardKey.decode(), 89801422, checkArgs, -89801420,
                GuardSalt.Base64(), checkCode);
        // Each address is narrowed to one byte, so only its low 8 bits reach the tag. 75 is 0x4B
        // and fits, while 300 (0x12C) would be sent as 44 (0x2C).
        byte[] resultantData = getReader(new byte[]{58, (byte) fromAdd, (byte) toAdd});
        int next = getTimeout + 61;
        transceive = next % 128;
        int parity = next % 2;
        return resultantData;
    }

    /**
     * Writes one page with the WRITE command (0xA2): the command byte, the address byte, then the
     * data bytes.
     */
    @Override
    public void write(int cardAddr, byte[] data) {
        int i = 2 % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        float complexToFloat = TypedValue.complexToFloat(0);
        char enterKey = (char) (3945 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
        int enterOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 2573;
        int enterLength = 17 - TextUtils.getTrimmedLength("");
        Object[] enterMessage = new Object[1];
        decodeString(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        // Which analytics event is sent depends on the card type held in Base64. Any other card
        // type sends no event.
        if (Base64 == CardType.NTAG224DNA) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            char eventKey = (char) (ImageFormat.getBitsPerPixel(0) + 9524);
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 2590;
            float complexToFloat1 = TypedValue.complexToFloat(0);
            int eventLength = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 66;
            Object[] eventName = new Object[1];
            decodeString(eventKey, eventOffset, eventLength, eventName);
            instance.sendEvent(((String) eventName[0]).intern());
        } else if (Base64 == CardType.NTAG224DNAStatusDetect) {
            int next = transceive + 7;
            getTimeout = next % 128;
            int parity = next % 2;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            float minVolume = AudioTrack.getMinVolume();
            char eventKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 64577);
            int eventOffset = 2656 - View.MeasureSpec.getSize(0);
            int eventLength = ImageFormat.getBitsPerPixel(0) + 80;
            Object[] eventName = new Object[1];
            decodeString(eventKey, eventOffset, eventLength, eventName);
            instance.sendEvent(((String) eventName[0]).intern());
        }
        char lengthKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        int lengthOffset = 2735 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int lengthSize = AndroidCharacter.getMirror('0') - 28;
        Object[] lengthMessage = new Object[1];
        decodeString(lengthKey, lengthOffset, lengthSize, lengthMessage);
        // The data goes to NTAG22xHelper.getReader with the value 4, the size of one NTAG page.
        // This happens before any bytes are sent.
        NTAG22xHelper.getReader(data, 4, ((String) lengthMessage[0]).intern());
        float length = PointF.length(0.0F, 0.0F);
        char addressKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int addressOffset = 2756 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int addressLength = 51 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
        Object[] addressMessage = new Object[1];
        decodeString(addressKey, addressOffset, addressLength, addressMessage);
        // The lower bound here is 2, where fastRead passes 0, so addresses 0 and 1 are treated
        // differently by the two methods.
        NTAG22xHelper.decode(cardAddr, 2, 75, ((String) addressMessage[0]).intern());
        ILogger logger1 = getTagName.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char addrLabelKey = (char) (57 - Color.blue(0));
        int addrLabelOffset = TextUtils.indexOf("", '0', 0, 0) + 2807;
        int addrLabelLength = 30 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] addrLabel = new Object[1];
        decodeString(addrLabelKey, addrLabelOffset, addrLabelLength, addrLabel);
        StringBuilder withAddr = builder.append(((String) addrLabel[0]).intern()).append(cardAddr);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char dataLabelKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
        int dataLabelOffset = 2836 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        int dataLabelLength = 4 - (ViewConfiguration.getScrollBarSize() >> 8);
        Object[] dataLabel = new Object[1];
        decodeString(dataLabelKey, dataLabelOffset, dataLabelLength, dataLabel);
        logger1.log(level1, tag,
                withAddr.append(((String) dataLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
        try {
            // The address is narrowed to a byte as in fastRead. For example, cardAddr 41 with data
            // {1, 2, 3, 4} sends A2 29 01 02 03 04.
            getTagName.getTransceive()
                    .apduExchange(CustomModules.getUtility().append((byte) -94, (byte) cardAddr, new byte[][]{data}));
        } catch (NxpNfcLibException exception) {
            // Any NxpNfcLibException from the exchange surfaces as a PICCException with a fixed
            // message. The caught exception is not passed on, so callers see only PICCException
            // from this step.
            char errorKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int errorOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2840;
            int errorLength = 35 - View.MeasureSpec.getSize(0);
            Object[] errorMessage = new Object[1];
            decodeString(errorKey, errorOffset, errorLength, errorMessage);
            String message = ((String) errorMessage[0]).intern();
            throw new PICCException(message);
        }
        int next = transceive + 109;
        getTimeout = next % 128;
        int parity = next % 2;
        ILogger logger2 = getTagName.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) KeyEvent.getDeadChar(0, 0);
        int exitOffset = 2875 - KeyEvent.keyCodeFromString("");
        int exitLength = KeyEvent.normalizeMetaState(0) + 13;
        Object[] exitMessage = new Object[1];
        decodeString(exitKey, exitOffset, exitLength, exitMessage);
        logger2.log(level2, tag, ((String) exitMessage[0]).intern());
    }

    /**
     * Does a read-modify-write of the configuration page four pages after getTransceive: it reads
     * the page, sets bit 7 of the first byte, and writes the whole page back. The other bits and
     * bytes go back exactly as read, so the read must come before the write.
     */
    @Override
    public void lockSUNCmacKey() {
        int i = 2 % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char enterKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int enterOffset = View.combineMeasuredStates(0, 0) + 2888;
        int enterLength = 26 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] enterMessage = new Object[1];
        decodeString(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = getTagName.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char readKey = (char) (Color.alpha(0) + 62903);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int readOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1943;
        int readLength = View.getDefaultSize(0, 0) + 23;
        Object[] readMessage = new Object[1];
        decodeString(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        // The start and end page are the same, so a single page is read. Only settings[0] changes,
        // but the whole array is written back.
        byte[] settings = fastRead(getTransceive + 4, getTransceive + 4);
        // Bit 7 of the first configuration byte marks the SUN CMAC key as locked
        byte lockBit = (byte) (settings[0] & ~0x7f);
        char checkKey = (char) (15181 - (ViewConfiguration.getFadingEdgeLength() >> 16));
        int checkOffset = 2914 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int checkLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 29;
        Object[] checkMessage = new Object[1];
        decodeString(checkKey, checkOffset, checkLength, checkMessage);
        // lockBit is either 0 or -128, which is 0x80 as a signed byte. It is handed on together
        // with -128 before anything is written.
        NTAG22xHelper.Base64(lockBit, (byte) -128, ((String) checkMessage[0]).intern());
        // The byte is widened to int, ORed with 0xffffff80 and narrowed back, so only bit 7 is
        // set. For example, 0x05 becomes 0x85, and 0x85 stays 0x85.
        settings[0] |= 0xffffff80;
        ILogger logger2 = getTagName.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char dumpKey = (char) (36295 - (ViewConfiguration.getScrollBarSize() >> 8));
        int dumpOffset = 2944 - (ViewConfiguration.getEdgeSlop() >> 16);
        int dumpLength = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] dumpLabel = new Object[1];
        decodeString(dumpKey, dumpOffset, dumpLength, dumpLabel);
        logger2.log(level2, tag,
                builder.append(((String) dumpLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(settings)).toString());
        // The array goes to write at its length as read, so it passes through the same 4-byte
        // handling in write.
        write(getTransceive + 4, settings);
        ILogger logger3 = getTagName.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        int exitOffset = 2966 - (ViewConfiguration.getFadingEdgeLength() >> 16);
        int exitLength = 22 - ExpandableListView.getPackedPositionGroup(0L);
        Object[] exitMessage = new Object[1];
        decodeString(exitKey, exitOffset, exitLength, exitMessage);
        logger3.log(level3, tag, ((String) exitMessage[0]).intern());
        int next = transceive + 83;
        getTimeout = next % 128;
        if (next % 2 != 0) {
            int unused = 99 / 0;
        }
    }

    /**
     * Reads the configuration page from the tag on every call, so the answer reflects the tag
     * rather than any earlier lock call in this object.
     */
    @Override
    public boolean isSUNCmacKeyLocked() {
        int i = 2 % 2;
        int next = getTimeout + 99;
        transceive = next % 128;
        int parity = next % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        long uptimeMillis = SystemClock.uptimeMillis();
        char enterKey = (char) (35450 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
        int enterOffset = View.getDefaultSize(0, 0) + 2988;
        int enterLength = KeyEvent.getDeadChar(0, 0) + 30;
        Object[] enterMessage = new Object[1];
        decodeString(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = getTagName.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        char readKey = (char) (View.MeasureSpec.getMode(0) + 62903);
        float maxVolume = AudioTrack.getMaxVolume();
        int readOffset = 1945 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        int readLength = View.MeasureSpec.getSize(0) + 23;
        Object[] readMessage = new Object[1];
        decodeString(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        boolean locked;
        // The mask keeps only bit 7, and the compound assignment narrows the result to a byte, so
        // the value is 0 or -128. A byte of 0x80 sign-extends to -128, which is why the comparison
        // uses -128 and not 128. The masking touches only the freshly read array, not the tag.
        if ((fastRead(getTransceive + 4, getTransceive + 4)[0] &= ~0x7f) == -128) {
            int nextLocked = transceive + 25;
            getTimeout = nextLocked % 128;
            int parityLocked = nextLocked % 2;
            locked = true;
        } else {
            locked = false;
        }
        ILogger logger2 = getTagName.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        char resultKey = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
        int resultOffset = TextUtils.indexOf("", "", 0, 0) + 3018;
        int resultLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 20;
        Object[] resultLabel = new Object[1];
        decodeString(resultKey, resultOffset, resultLength, resultLabel);
        logger2.log(level2, tag, builder.append(((String) resultLabel[0]).intern()).append(locked).toString());
        return locked;
    }

    /**
     * Does the same read-modify-write as lockSUNCmacKey, but on bit 6 of the first byte of the
     * same page.
     */
    @Override
    public void lockAESKey() {
        int i = 2 % 2;
        ILogger logger = getTagName.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        String tag = NTAG224DNA.getUtility;
        char enterKey = (char) View.resolveSizeAndState(0, 0, 0);
        int enterOffset = TextUtils.getOffsetBefore("", 0) + 3038;
        int enterLength = 22 - KeyEvent.normalizeMetaState(0);
        Object[] enterMessage = new Object[1];
        decodeString(enterKey, enterOffset, enterLength, enterMessage);
        logger.log(level, tag, ((String) enterMessage[0]).intern());
        ILogger logger1 = getTagName.getLogger();
        ILogger.LogLevel level1 = ILogger.LogLevel.DEBUG;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        char readKey = (char) (62904 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
        int readOffset = -16775272 - Color.rgb(0, 0, 0);
        int readLength = 23 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] readMessage = new Object[1];
        decodeString(readKey, readOffset, readLength, readMessage);
        logger1.log(level1, tag, ((String) readMessage[0]).intern());
        // A single page is read here as well. Bytes other than settings[0] are written back
        // unchanged.
        byte[] settings = fastRead(getTransceive + 4, getTransceive + 4);
        // Bit 6 of the first configuration byte marks the AES key as locked
        byte lockBit = (byte) (settings[0] & 0x40);
        float complexToFloat = TypedValue.complexToFloat(0);
        char checkKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int checkOffset = 3060 - Color.red(0);
        int checkLength = 25 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] checkMessage = new Object[1];
        decodeString(checkKey, checkOffset, checkLength, checkMessage);
        // lockBit is either 0 or 64 (0x40). It is handed on together with 64 before anything is
        // written.
        NTAG22xHelper.Base64(lockBit, (byte) 64, ((String) checkMessage[0]).intern());
        // Sets bit 6 only, so 0x85 becomes 0xC5. Because both lock methods read the page first,
        // calling them in either order leaves both bits set.
        settings[0] |= 0x40;
        ILogger logger2 = getTagName.getLogger();
        ILogger.LogLevel level2 = ILogger.LogLevel.DEBUG;
        StringBuilder builder = new StringBuilder();
        char dumpKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 36296);
        int dumpOffset = (ViewConfiguration.getTouchSlop() >> 8) + 2944;
        int dumpLength = 22 - Color.argb(0, 0, 0, 0);
        Object[] dumpLabel = new Object[1];
        decodeString(dumpKey, dumpOffset, dumpLength, dumpLabel);
        logger2.log(level2, tag,
                builder.append(((String) dumpLabel[0]).intern()).append(CustomModules.getUtility().dumpBytes(settings)).toString());
        // This writes the same page that lockSUNCmacKey writes, so it goes through the same
        // address and data handling in write.
        write(getTransceive + 4, settings);
        ILogger logger3 = getTagName.getLogger();
        ILogger.LogLevel level3 = ILogger.LogLevel.DEBUG;
        char exitKey = (char) (android.os.Process.myPid() >> 22);
        int exitOffset = 3085 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int exitLength = 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] exitMessage = new Object[1];
        decodeString(exitKey, exitOffset, exitLength, exitMessage);
        logger3.log(level3, tag, ((String) exitMessage[0]).intern());
        int next = getTimeout + 119;
        transceive = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }
}
