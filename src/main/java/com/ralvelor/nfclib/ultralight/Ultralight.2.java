package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.guard.runtime.keys.MaskSource;
import com.guard.runtime.keys.MixSource;
import com.guard.runtime.keys.NonceSource;
import com.guard.runtime.keys.OffsetSource;
import com.guard.runtime.keys.SaltSource;
import com.guard.runtime.keys.SeedSource;
import com.guard.runtime.keys.ShiftSource;
import com.guard.runtime.keys.TweakSource;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class Ultralight implements IUltralight {
    private static final byte DEFAULT_PAGE = 2;
    // Counters stepped by the control-flow obfuscation; they hold no card state.
    private static int stateA;
    private static int stateB;

    static {
        stateA = 1;
        stateB = 0;
    }

    byte[] lockBytes = null;
    CardType cardType = CardType.UnknownCard;
    CustomModules modules;
    int cachedIndex;
    int cachedCount;
    int cachedSize;
    int cachedLimit;

    @Override
    public void write(int pageNo, byte[] data) {
        int unused = 2 % 2;
        if (data != null) {
            int flow = stateA + 59;
            stateB = flow % 128;
            int parity = flow % 2;
            if (data.length == 4) {
                ILogger logger = this.modules.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = 31 - (ViewConfiguration.getScrollBarSize() >> 8);
                int tagLength = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                char tagKey = (char) (10811 - View.resolveSize(0, 0));
                Object[] tagOut = new Object[1];
                decryptText(tagOffset, tagLength, tagKey, tagOut);
                String tag = ((String) tagOut[0]).intern();
                StringBuilder message = new StringBuilder();
                int pagePrefixOffset = 362 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int pagePrefixLength = View.MeasureSpec.getMode(0) + 30;
                char pagePrefixKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
                Object[] pagePrefixOut = new Object[1];
                decryptText(pagePrefixOffset, pagePrefixLength, pagePrefixKey, pagePrefixOut);
                StringBuilder withPage = message.append(((String) pagePrefixOut[0]).intern()).append(pageNo);
                int dataPrefixOffset = (KeyEvent.getMaxKeyCode() >> 16) + 392;
                int dataPrefixLength = AndroidCharacter.getMirror('0') - 44;
                char dataPrefixKey = (char) (View.resolveSize(0, 0) + 40485);
                Object[] dataPrefixOut = new Object[1];
                decryptText(dataPrefixOffset, dataPrefixLength, dataPrefixKey, dataPrefixOut);
                logger.log(level, tag,
                        withPage.append(((String) dataPrefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
                        .toString());
                if (this.cardType == CardType.Ultralight) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int eventOffset = 416 - ExpandableListView.getPackedPositionGroup(0L);
                    int eventLength = 64 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char eventKey = (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    Object[] eventOut = new Object[1];
                    decryptText(eventOffset, eventLength, eventKey, eventOut);
                    tracker.sendEvent(((String) eventOut[0]).intern());
                } else if (this.cardType == CardType.UltralightC) {
                    int eventFlow = stateB + 99;
                    stateA = eventFlow % 128;
                    AnalyticsTracker tracker;
                    Object event;
                    if (eventFlow % 2 == 0) {
                        tracker = AnalyticsTracker.getInstance();
                        int eventOffset = 30127 / (ViewConfiguration.getMaximumFlingVelocity() - 78);
                        int eventLength = 22 % TextUtils.indexOf("", 'f');
                        char eventKey = (char) (43051 << Color.blue(1));
                        Object[] eventOut = new Object[1];
                        decryptText(eventOffset, eventLength, eventKey, eventOut);
                        event = eventOut[0];
                    } else {
                        tracker = AnalyticsTracker.getInstance();
                        int eventOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 480;
                        int eventLength = 65 - TextUtils.indexOf("", '0');
                        char eventKey = (char) (43051 - Color.blue(0));
                        Object[] eventOut = new Object[1];
                        decryptText(eventOffset, eventLength, eventKey, eventOut);
                        event = eventOut[0];
                    }
                    tracker.sendEvent(((String) event).intern());
                } else if (this.cardType == CardType.UltralightEV1_11 || this.cardType == CardType.UltralightEV1_21) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                    int eventOffset = Color.rgb(0, 0, 0) + 16777762;
                    int eventLength = (byte) KeyEvent.getModifierMetaStateMask() + 69;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    char eventKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18604);
                    Object[] eventOut = new Object[1];
                    decryptText(eventOffset, eventLength, eventKey, eventOut);
                    tracker.sendEvent(((String) eventOut[0]).intern());
                }
                writePage(pageNo, data);
                int flowEnd = stateB + 41;
                stateA = flowEnd % 128;
                if (flowEnd % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        int errorOffset = 396 - View.resolveSizeAndState(0, 0, 0);
        int errorLength = View.combineMeasuredStates(0, 0) + 20;
        char errorKey = (char) (Color.rgb(0, 0, 0) + 16807663);
        Object[] errorOut = new Object[1];
        decryptText(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new UsageException(error);
    }

    @Override
    public boolean isPageLocked(int pageNo) {
        int unused = 2 % 2;
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - TextUtils.indexOf("", "", 0);
        int tagLength = 10 - Drawable.resolveOpacity(0, 0);
        char tagKey = (char) (10811 - View.MeasureSpec.getMode(0));
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = 614 - TextUtils.getCapsMode("", 0, 0);
        int msgLength = TextUtils.lastIndexOf("", '0', 0, 0) + 38;
        char msgKey = (char) (49034 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (!isInvalidPage(pageNo)) {
            int flow = stateB + 121;
            stateA = flow % 128;
            if (flow % 2 == 0 ? pageNo >= 2 : pageNo >= 2) {
                if (this.lockBytes == null) {
                    // Page 2 holds the static lock bytes
                    byte[] readCommand = CustomModules.getUtility().append((byte) 48, (byte) 2);
                    this.lockBytes = Arrays.copyOfRange(this.modules.getTransceive().apduExchange(readCommand), 0, 4);
                }
                byte[] lock = this.lockBytes;
                if (pageNo < 8) {
                    int flowBase = stateA;
                    int flowCheck = flowBase + 119;
                    stateB = flowCheck % 128;
                    if (flowCheck % 2 != 0 ? ((byte) (pageNo + 1) & lock[3]) != 0 : ((byte) (1 << pageNo) & lock[2]) != 0) {
                        flowBase += 61;
                        stateB = flowBase % 128;
                        return flowBase % 2 == 0;
                    }
                    return false;
                }
                return ((byte) (1 << pageNo - 8) & lock[3]) != 0;
            }
        }
        int errorOffset = 74 - TextUtils.getCapsMode("", 0, 0);
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int errorLength = 19 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        char errorKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] errorOut = new Object[1];
        decryptText(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new UsageException(error);
    }

    @Override
    public void lockPage(int pageNo) {
        int unused = 2 % 2;
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Gravity.getAbsoluteGravity(0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int tagLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 9;
        char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 10812);
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = Drawable.resolveOpacity(0, 0) + 651;
        int msgLength = 32 - TextUtils.getOffsetBefore("", 0);
        char msgKey = (char) View.combineMeasuredStates(0, 0);
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (isInvalidPage(pageNo)) {
            int flow = stateA + 93;
            stateB = flow % 128;
            if (flow % 2 != 0 ? pageNo >= 2 : pageNo >= 2) {
                int errorOffset = 74 - View.combineMeasuredStates(0, 0);
                int errorLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 19;
                char errorKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] errorOut = new Object[1];
                decryptText(errorOffset, errorLength, errorKey, errorOut);
                String error = ((String) errorOut[0]).intern();
                throw new UsageException(error);
            }
        }
        byte[] lock = Arrays.copyOfRange(this.modules.getTransceive()
                .apduExchange(CustomModules.getUtility().append((byte) 48, (byte) 2)), 0, 4);
        if (pageNo <= 7) {
            int flow = stateA + 81;
            stateB = flow % 128;
            if (flow % 2 != 0) {
                lock[3] |= 1 / pageNo;
            } else {
                lock[2] = (byte) (1 << pageNo | lock[2]);
            }
        } else {
            lock[3] = (byte) (1 << pageNo - 8 | lock[3]);
        }
        writePageUnchecked(2, lock);
        this.lockBytes = lock;
    }

    @Override
    public void blockStaticLocking(int lockpage) {
        int unused = 2 % 2;
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Drawable.resolveOpacity(0, 0);
        int tagLength = android.os.Process.getGidForName("") + 11;
        char tagKey = (char) (10811 - TextUtils.indexOf("", "", 0, 0));
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = 683 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int msgLength = (android.os.Process.myPid() >> 22) + 40;
        char msgKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 53589);
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(lockpage).toString());
        if (lockpage <= 15 && lockpage >= 3) {
            if (this.lockBytes == null) {
                this.lockBytes = readPage(2);
            }
            byte[] cached = this.lockBytes;
            byte[] updated = Arrays.copyOfRange(cached, 0, cached.length);
            if (lockpage == 3) {
                updated[2] |= 1;
            } else if (lockpage > 3) {
                int flowBase = stateA;
                int flow = flowBase + 45;
                stateB = flow % 128;
                int parity = flow % 2;
                if (lockpage <= 9) {
                    flowBase += 117;
                    stateB = flowBase % 128;
                    if (flowBase % 2 != 0) {
                        updated[2] |= 4;
                    } else {
                        updated[2] |= 2;
                    }
                } else {
                    updated[2] |= 4;
                }
            } else {
                updated[2] |= 4;
            }
            writePageUnchecked(2, Arrays.copyOfRange(updated, 0, 4));
            this.lockBytes = updated;
            ILogger doneLogger = this.modules.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagOffset = 31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int doneTagLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 10;
            char doneTagKey = (char) (10811 - Drawable.resolveOpacity(0, 0));
            Object[] doneTagOut = new Object[1];
            decryptText(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
            String doneTag = ((String) doneTagOut[0]).intern();
            int doneMsgOffset = 842 - TextUtils.lastIndexOf("", '0');
            int doneMsgLength = 32 - ExpandableListView.getPackedPositionChild(0L);
            char doneMsgKey = (char) (51716 - View.resolveSize(0, 0));
            Object[] doneMsgOut = new Object[1];
            decryptText(doneMsgOffset, doneMsgLength, doneMsgKey, doneMsgOut);
            doneLogger.log(doneLevel, doneTag, ((String) doneMsgOut[0]).intern());
            int flowEnd = stateB + 63;
            stateA = flowEnd % 128;
            if (flowEnd % 2 == 0) {
                throw null;
            }
            return;
        }
        int errorOffset = 723 - TextUtils.getCapsMode("", 0, 0);
        int errorLength = TextUtils.indexOf("", '0', 0) + 121;
        char errorKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] errorOut = new Object[1];
        decryptText(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new UsageException(error);
    }

    @Override
    public byte[] readAll() {
        int unused = 2 % 2;
        if (this.cardType == CardType.Ultralight) {
            int flow = stateB + 35;
            stateA = flow % 128;
            AnalyticsTracker tracker;
            Object event;
            if (flow % 2 == 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = Color.rgb(0, 0, 1) - 16776340;
                int eventLength = 75 % KeyEvent.getDeadChar(1, 1);
                char eventKey = (char) (63052 - TextUtils.indexOf("", 'B', 0));
                Object[] eventOut = new Object[1];
                decryptText(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = -16776340 - Color.rgb(0, 0, 0);
                int eventLength = 63 - KeyEvent.getDeadChar(0, 0);
                char eventKey = (char) (63052 - TextUtils.indexOf("", '0', 0));
                Object[] eventOut = new Object[1];
                decryptText(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            }
            tracker.sendEvent(((String) event).intern());
        } else if (this.cardType == CardType.UltralightC) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 939;
            int eventLength = TextUtils.indexOf("", '0', 0, 0) + 66;
            char eventKey = (char) View.MeasureSpec.getSize(0);
            Object[] eventOut = new Object[1];
            decryptText(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
            int flow = stateB + 11;
            stateA = flow % 128;
            int parity = flow % 2;
        } else if (this.cardType != CardType.UltralightEV1_11 && this.cardType != CardType.UltralightEV1_21) {
            if (this.cardType == CardType.MIFAREUltralightAES) {
                int flow = stateA + 33;
                stateB = flow % 128;
                AnalyticsTracker tracker;
                Object event;
                if (flow % 2 != 0) {
                    tracker = AnalyticsTracker.getInstance();
                    int eventOffset = 12238 << Color.blue(1);
                    int eventLength = 107 - ExpandableListView.getPackedPositionChild(1L);
                    char eventKey = (char) (ViewConfiguration.getScrollBarFadeDuration() + 19262);
                    Object[] eventOut = new Object[1];
                    decryptText(eventOffset, eventLength, eventKey, eventOut);
                    event = eventOut[0];
                } else {
                    tracker = AnalyticsTracker.getInstance();
                    int eventOffset = Color.blue(0) + 1071;
                    int eventLength = ExpandableListView.getPackedPositionChild(0L) + 75;
                    char eventKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 14695);
                    Object[] eventOut = new Object[1];
                    decryptText(eventOffset, eventLength, eventKey, eventOut);
                    event = eventOut[0];
                }
                tracker.sendEvent(((String) event).intern());
            }
        } else {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int eventOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1003;
            int eventLength = TextUtils.lastIndexOf("", '0', 0, 0) + 68;
            char eventKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
            Object[] eventOut = new Object[1];
            decryptText(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        }
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Color.green(0);
        int tagLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char tagKey = (char) (KeyEvent.keyCodeFromString("") + 10811);
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = 1145 - TextUtils.indexOf("", "");
        int msgLength = TextUtils.indexOf("", "", 0) + 13;
        char msgKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        Object[] readArgs = new Object[3];
        int rangeStart = getStartPage();
        Object[] endArgs = {this};
        readArgs[0] = this;
        int mixKey = MixSource.value();
        int shiftKey = ShiftSource.value();
        int rangeEnd = ((Integer) dispatch(-1682789684, endArgs, SeedSource.value(), shiftKey, mixKey, OffsetSource.value(),
                1682789686)).intValue();
        readArgs[1] = rangeStart;
        readArgs[2] = rangeEnd;
        int readMixKey = MixSource.value();
        int readMaskKey = MaskSource.value();
        return (byte[]) dispatch(1889635175, readArgs, TweakSource.value(), readMaskKey, readMixKey, NonceSource.value(),
                -1889635174);
    }

    @Override
    public void clear() {
        int unused = 2 % 2;
        int flow = stateA + 105;
        stateB = flow % 128;
        int parity = flow % 2;
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int tagLength = ExpandableListView.getPackedPositionType(0L) + 10;
        char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 10811);
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int msgOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1157;
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int msgLength = 14 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        char msgKey = (char) (20932 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        byte[] zeros = {0, 0, 0, 0};
        Object[] startArgs = {this};
        int mixKey = MixSource.value();
        int saltKey = SaltSource.value();
        int page = ((Integer) dispatch(210614956, startArgs, ShiftSource.value(), saltKey, mixKey, MaskSource.value(),
                -210614956)).intValue();
        while (page <= getLastPage()) {
            int loopFlow = stateB + 125;
            stateA = loopFlow % 128;
            if (loopFlow % 2 == 0) {
                isPageLocked(page);
                ((Object) null).hashCode();
                throw null;
            }
            if (!isPageLocked(page)) {
                int writeFlow = stateB + 119;
                stateA = writeFlow % 128;
                int writeParity = writeFlow % 2;
                writePage((byte) page, zeros);
            }
            page++;
            int nextFlow = stateB + 35;
            stateA = nextFlow % 128;
            int nextParity = nextFlow % 2;
        }
    }

    @Override
    public void formatT2T() {
        int unused = 2 % 2;
        int flow = stateA + 97;
        stateB = flow % 128;
        int parity = flow % 2;
        ILogger logger = this.modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagLength = 10 - (KeyEvent.getMaxKeyCode() >> 16);
        char tagKey = (char) (10811 - TextUtils.getOffsetBefore("", 0));
        Object[] tagOut = new Object[1];
        decryptText(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = 1171 - TextUtils.lastIndexOf("", '0', 0, 0);
        int msgLength = 10 - TextUtils.indexOf("", "");
        char msgKey = (char) (43226 - View.resolveSizeAndState(0, 0, 0));
        Object[] msgOut = new Object[1];
        decryptText(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        if (isT2T()) {
            int doneFlow = stateB + 9;
            stateA = doneFlow % 128;
            if (doneFlow % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int memorySize = getDataAreaSize(this.cardType);
        prepareFormat();
        // Capability container: magic number, version, data area size in 8-byte units, access
        writePage(3, new byte[]{-31, 16, CustomModules.getUtility().intToBytes(memorySize / 8, 1)[0], 0});
        writePage(4, new byte[0]);
        writePage(5, new byte[0]);
    }
}
