package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.support.MaxMemoryLiveSampler;
import com.ralvelor.nfclib.ultralight.support.ProcessIdSnapshot;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisCache;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Base for the NTAG variants. The writeNDEF flow below depends on cardType, which defaults to
 * NTag203X, and on the logger supplied by modules.
 */
public abstract class AbstractNTag implements INTag {

    // Counters that steer the obfuscated control flow.
    private static int flowCounter = 1;
    private static int flowShadow;

    CardType cardType = CardType.NTag203X; //default assume NTag203X
    final CustomModules modules;

    int decodeState = 0;

    int exchangeState;

    // Reports the write for the detected card type, then checks the message
    // against the memory size from the capability container before writing it.
    @Override
    public void writeNDEF (INdefMessage message) {
        int flowStep = flowShadow + 89;
        // Reducing modulo 128 keeps both counters in 0..127, however often writeNDEF runs.
        flowCounter = flowStep % 128;
        if (flowStep % 2 == 0) {
            int trap = 5 / 0;
        }
        // An analytics event is chosen by cardType before any check on the message. A card type
        // not matched below sends no event. A null or oversized message still produces the event
        // before the UsageException.
        AnalyticsTracker tracker;
        if (this.cardType == CardType.NTag203X) {
            tracker = AnalyticsTracker.getInstance();
            long nanos = SystemClock.elapsedRealtimeNanos();
            int offset = 3486 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
            int count = TextUtils.indexOf("", '0', 0) + 64;
            char key = (char) (49678 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag210) {
            tracker = AnalyticsTracker.getInstance();
            int offset = 3548 - (ViewConfiguration.getWindowTouchSlop() >> 8);
            int count = View.getDefaultSize(0, 0) + 62;
            char key = (char) (TextUtils.lastIndexOf("", '0') + 40448);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag210u) {
            tracker = AnalyticsTracker.getInstance();
            int offset = 3610 - KeyEvent.keyCodeFromString("");
            int count = 63 - (ViewConfiguration.getEdgeSlop() >> 16);
            char key = (char) View.getDefaultSize(0, 0);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag212) {
            tracker = AnalyticsTracker.getInstance();
            int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 3673;
            int count = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 62;
            char key = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 6791);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag213) {
            tracker = AnalyticsTracker.getInstance();
            int offset = 3735 - (ViewConfiguration.getTapTimeout() >> 16);
            int count = Color.alpha(0) + 62;
            char key = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 20842);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag213F) {
            int branchStep = flowCounter + 81;
            flowShadow = branchStep % 128;
            tracker = AnalyticsTracker.getInstance();
            int offset = 3797 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            int count = TextUtils.getCapsMode("", 0, 0) + 63;
            long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) ((zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 18886);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag216) {
            int branchStep = flowShadow + 31;
            flowCounter = branchStep % 128;
            tracker = AnalyticsTracker.getInstance();
            int offset = 3860 - (android.os.Process.myTid() >> 22);
            int count = 62 - Color.green(0);
            char key = (char) (11405 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else if (cardType == CardType.NTag216F) {
            tracker = AnalyticsTracker.getInstance();
            int offset = Color.rgb(0, 0, 0) + 16781138;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int count = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 63;
            char key = (char) (33335 - (ViewConfiguration.getEdgeSlop() >> 16));
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
            int branchStep = flowCounter + 123;
            flowShadow = branchStep % 128;
        } else if (cardType == CardType.NTag215) {
            int branchStep = flowCounter + 65;
            flowShadow = branchStep % 128;
            tracker = AnalyticsTracker.getInstance();
            int offset = 3985 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            int count = 62 - TextUtils.getOffsetAfter("", 0);
            char key = (char) (android.os.Process.getGidForName("") + 3268);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            tracker.sendEvent(((String) decoded[0]).intern());
        } else {
            if (cardType != CardType.NTagI2C1K) {
                int branchStep = flowShadow + 115;
                flowCounter = branchStep % 128;
                if (branchStep % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
            // The 1K and 2K I2C variants share one event, and so do the two I2C Plus variants.
            // Adding a size here needs no new branch as long as it belongs to one of these
            // families.
            if (cardType == CardType.NTagI2C1K || cardType == CardType.NTagI2C2K) {
                tracker = AnalyticsTracker.getInstance();
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int offset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 4047;
                int count = (ViewConfiguration.getJumpTapTimeout() >> 16) + 62;
                char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            } else if (cardType == CardType.NTagI2CPlus1K || cardType == CardType.NTagI2CPlus2K) {
                tracker = AnalyticsTracker.getInstance();
                int offset = Gravity.getAbsoluteGravity(0, 0) + 4109;
                int count = 67 - Color.blue(0);
                char key = (char) (MotionEvent.axisFromString("") + 14239);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            } else if (cardType == CardType.NTAG223DNA) {
                tracker = AnalyticsTracker.getInstance();
                int offset = 2231 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int count = (ViewConfiguration.getFadingEdgeLength() >> 16) + 67;
                char key = (char) Color.blue(0);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            } else if (cardType == CardType.NTAG223DNAStatusDetect) {
                int branchStep = flowShadow + 99;
                flowCounter = branchStep % 128;
                tracker = AnalyticsTracker.getInstance();
                int offset;
                int count;
                char key;
                if (branchStep % 2 == 0) {
                    offset = 18176 >> View.resolveSize(1, 1);
                    count = 33 - ImageFormat.getBitsPerPixel(0);
                    key = (char) (20742 % (android.os.Process.getThreadPriority(1) - 86 << 99));
                } else {
                    offset = View.resolveSize(0, 0) + 2298;
                    count = ImageFormat.getBitsPerPixel(0) + 81;
                    key = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 10751);
                }
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            } else if (cardType == CardType.NTAG224DNA) {
                tracker = AnalyticsTracker.getInstance();
                int offset = 2378 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                int count = 68 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                char key = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            } else if (cardType == CardType.NTAG224DNAStatusDetect) {
                tracker = AnalyticsTracker.getInstance();
                int offset = TextUtils.indexOf("", "", 0, 0) + 2445;
                int count = TextUtils.lastIndexOf("", '0') + 81;
                char key = (char) (View.combineMeasuredStates(0, 0) + 24984);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                tracker.sendEvent(((String) decoded[0]).intern());
            }
        }
        // A null message goes to the final else and throws a UsageException. The capability
        // container is never read in that case.
        if (message != null) {
            final byte[] capBuf = readCapabilityContainer(false, true);
            // Byte 0 of an NFC Forum Type 2 capability container is the magic number 0xE1. Any
            // other value means the tag does not advertise an NDEF data area. Its size byte then
            // cannot be used, so the write is refused before any size arithmetic.
            if (capBuf[0] != (byte) 0xE1) {
                int offset = 4340 - (byte) KeyEvent.getModifierMetaStateMask();
                int count = 27 - (ViewConfiguration.getEdgeSlop() >> 16);
                char key = (char) (ImageFormat.getBitsPerPixel(0) + 15239);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                throw new UsageException(((String) decoded[0]).intern());
            } else {
                ILogger logger = modules.getLogger();
                int tagOffset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
                float tagFloat = TypedValue.complexToFloat(0);
                int tagCount = 4 - (tagFloat > 0.0F ? 1 : tagFloat == 0.0F ? 0 : -1);
                char tagKey = (char) (android.os.Process.myTid() >> 22);
                Object[] decodedTag = new Object[1];
                decodeLookupString(tagOffset, tagCount, tagKey, decodedTag);
                String logTag = ((String) decodedTag[0]).intern();
                int textOffset = 4212 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                int textCount = TextUtils.lastIndexOf("", '0', 0, 0) + 14;
                long nanos = SystemClock.elapsedRealtimeNanos();
                char textKey = (char) ((nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 55626);
                Object[] decodedText = new Object[1];
                decodeLookupString(textOffset, textCount, textKey, decodedText);
                logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decodedText[0]).intern());
                // Capability container byte 2 holds the data area size divided by 8. For example,
                // 0x12 (18) gives 144 bytes and 0x6D (109) gives 872 bytes. This is the whole
                // area, before any TLV header is taken off.
                int memSize = capBuf[2] << 3;
                ILogger sizeLogger = modules.getLogger();
                int sizeTagOffset = TextUtils.getTrimmedLength("");
                int sizeTagCount = TextUtils.getCapsMode("", 0, 0) + 4;
                char sizeTagKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                Object[] decodedSizeTag = new Object[1];
                decodeLookupString(sizeTagOffset, sizeTagCount, sizeTagKey, decodedSizeTag);
                String sizeTag = ((String) decodedSizeTag[0]).intern();
                StringBuilder sizeText = new StringBuilder();
                int labelOffset = ImageFormat.getBitsPerPixel(0) + 4226;
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int labelCount = 14 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                char labelKey = (char) (1 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1));
                Object[] decodedLabel = new Object[1];
                decodeLookupString(labelOffset, labelCount, labelKey, decodedLabel);
                // The logged size is the full data area from the capability container. It is not
                // the reduced limit used in the check and in the error text further down.
                sizeLogger.log(ILogger.LogLevel.DEBUG, sizeTag, sizeText.append(((String) decodedLabel[0]).intern()).append(memSize).toString());
                byte[] ndefBytes = message.toByteArray();
                int ndefLen = ndefBytes.length;
                // An empty serialised message is rejected outright. A zero-length write would
                // never reach the size comparison.
                if (ndefBytes.length == 0) {
                    int offset = 4239 - Color.green(0);
                    int count = 48 - (ViewConfiguration.getTapTimeout() >> 16);
                    char key = (char) (TextUtils.indexOf("", "") + 32237);
                    Object[] decoded = new Object[1];
                    decodeLookupString(offset, count, key, decoded);
                    throw new UsageException(((String) decoded[0]).intern());
                }
                // The NDEF message TLV needs a tag byte plus a length field. Up to 254 bytes the
                // length fits in one byte, giving a 2-byte header. Above that it takes the 0xFF
                // form with two more bytes, giving a 4-byte header. In a 144-byte area, a 142-byte
                // message fits with the short header. A 255-byte message needs at least a 259-byte
                // area.
                if (ndefLen > 254) {
                    memSize = memSize - 4;
                } else {
                    memSize = memSize - 2;
                    int branchStep = flowCounter + 105;
                    flowShadow = branchStep % 128;
                }
                // The comparison is strict, so a message that exactly fills the space left after
                // the header is accepted.
                if (ndefLen > memSize) {
                    StringBuilder errorText = new StringBuilder();
                    int prefixOffset = 4287 - View.MeasureSpec.getMode(0);
                    int prefixCount = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 48;
                    char prefixKey = (char) Color.argb(0, 0, 0, 0);
                    Object[] decodedPrefix = new Object[1];
                    decodeLookupString(prefixOffset, prefixCount, prefixKey, decodedPrefix);
                    // The size shown in this error is the usable limit after the TLV header was
                    // subtracted. It is not the raw area size logged above.
                    errorText.append(((String) decodedPrefix[0]).intern()).append(memSize);
                    int suffixOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4335;
                    int suffixCount = Color.blue(0) + 6;
                    float suffixFloat = TypedValue.complexToFloat(0);
                    char suffixKey = (char) (suffixFloat > 0.0F ? 1 : suffixFloat == 0.0F ? 0 : -1);
                    Object[] decodedSuffix = new Object[1];
                    decodeLookupString(suffixOffset, suffixCount, suffixKey, decodedSuffix);
                    throw new UsageException(errorText.append(((String) decodedSuffix[0]).intern()).toString());
                } else {
                    if (ndefLen != memSize) {
                        int branchStep = flowShadow + 37;
                        flowCounter = branchStep % 128;
                    }
                    // The third argument is true whenever the message leaves part of the usable
                    // space unfilled. It is false only when ndefLen equals the reduced memSize.
                    // This tag, the serialised bytes and that flag are what dispatch receives for
                    // the write.
                    Object[] writeArgs = {this, ndefBytes, ndefLen != memSize};
                    int firstKey = StartUptimeMillisCache.getStartUptimeMillis();
                    int secondKey = ThreadPriorityHolder.getThreadPriority();
                    dispatch(944019338, writeArgs, MaxMemoryLiveSampler.sample(), secondKey, firstKey, -944019338, ProcessIdSnapshot.getProcessId());
                }
            }
        } else {
            // A null message is rejected here with a UsageException, after the analytics event has
            // already been sent.
            int offset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4176;
            long uptime = SystemClock.elapsedRealtime();
            int count = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 35;
            float keyFloat = TypedValue.complexToFloat(0);
            char key = (char) (keyFloat > 0.0F ? 1 : keyFloat == 0.0F ? 0 : -1);
            Object[] decoded = new Object[1];
            decodeLookupString(offset, count, key, decoded);
            throw new UsageException(((String) decoded[0]).intern());
        }
        
    }

}
