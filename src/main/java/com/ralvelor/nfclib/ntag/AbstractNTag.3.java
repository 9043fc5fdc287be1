package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

public abstract class AbstractNTag implements INTag {

	// Branch counters, stepped along every path
	private static int flowCounter = 1;

	private static int flowState;

	CardType cardType = CardType.NTag203X;

	final CustomModules customModules;

	int lookupOffset = 0;

	int CARDPLATFORM = 0;
	
	int apduStatus;
    
	 /**
	  * Reads the content of a specific block.
	  * @param index block index
	  * @return the bytes read
	  */
	 @Override
	 public byte[] read(int index) {
	        int unusedSeed = 2 % 2;
	        // Report the card type to analytics before reading
	        report:
	        {
	            if (cardType == CardType.NTag203X) {
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                Object[] holder = new Object[1];
	                decodeLookupString(TextUtils.getCapsMode("", 0, 0) + 764, 61 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 51431), holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	                int step = flowState + 43;
	                flowCounter = step % 128;
	                int parity = step % 2;
	            } else if (cardType == CardType.NTag210) {
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                Object[] holder = new Object[1];
	                decodeLookupString(825 - TextUtils.indexOf("", "", 0), 60 - Color.green(0), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag210u) {
	                int step = flowCounter + 7;
	                flowState = step % 128;
	                int parity = step % 2;
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                int first = 885 - (ViewConfiguration.getScrollBarSize() >> 8);
	                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
	                int second = (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 62;
	                float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
	                char letter = (char) (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag212) {
	                int step = flowCounter + 17;
	                flowState = step % 128;
	                int parity = step % 2;
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                Object[] holder = new Object[1];
	                decodeLookupString(Gravity.getAbsoluteGravity(0, 0) + 946, View.MeasureSpec.makeMeasureSpec(0, 0) + 60, (char) (12780 - ExpandableListView.getPackedPositionGroup(0L)), holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag213) {
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                Object[] holder = new Object[1];
	                decodeLookupString(1006 - View.MeasureSpec.getMode(0), 60 - View.MeasureSpec.getSize(0), (char) KeyEvent.keyCodeFromString(""), holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag213F) {
	                int step = flowCounter + 65;
	                flowState = step % 128;
	                int parity = step % 2;
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                int first = android.os.Process.getGidForName("") + 1067;
	                int second = (ViewConfiguration.getJumpTapTimeout() >> 16) + 61;
	                float maxVolume = AudioTrack.getMaxVolume();
	                char letter = (char) (18076 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag216) {
	                int step = flowCounter + 103;
	                flowState = step % 128;
	                int parity = step % 2;
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                long elapsedNanos = SystemClock.elapsedRealtimeNanos();
	                int first = 1128 - (elapsedNanos < 0L ? -1 : (elapsedNanos == 0L ? 0 : 1));
	                int second = 60 - (ViewConfiguration.getTapTimeout() >> 16);
	                float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
	                char letter = (char) (fraction > 0.0f ? 1 : (fraction == 0.0f ? 0 : -1));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else if (cardType == CardType.NTag216F) {
	                int step = flowState + 45;
	                flowCounter = step % 128;
	                int parity = step % 2;
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                int first = View.getDefaultSize(0, 0) + 1187;
	                float minVolume = AudioTrack.getMinVolume();
	                int second = 61 - (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
	                char letter = (char) (16558 - ExpandableListView.getPackedPositionGroup(0L));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	                int nextStep = flowState + 93;
	                flowCounter = nextStep % 128;
	                int nextParity = nextStep % 2;
	            } else if (cardType == CardType.NTag215) {
	                int step = flowState + 85;
	                flowCounter = step % 128;
	                AnalyticsTracker tracker;
	                Object event;
	                if (step % 2 == 0) {
	                    tracker = AnalyticsTracker.getInstance();
	                    Object[] holder = new Object[1];
	                    decodeLookupString(10590 << TextUtils.indexOf("", '\u001c', 0), 121 >> Color.argb(0, 0, 0, 1), (char) (32023 % (ViewConfiguration.getWindowTouchSlop() % 18)), holder);
	                    event = holder[0];
	                } else {
	                    tracker = AnalyticsTracker.getInstance();
	                    Object[] holder = new Object[1];
	                    decodeLookupString(TextUtils.indexOf("", '0', 0) + 1249, 60 - Color.argb(0, 0, 0, 0), (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 7133), holder);
	                    event = holder[0];
	                }
	                tracker.sendEvent(((String) event).intern());
	            } else if (cardType == CardType.NTagI2C1K || cardType == CardType.NTagI2C2K) {
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                int first = 1307 - TextUtils.lastIndexOf("", '0', 0);
	                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
	                int second = (zoomTimeout < 0L ? -1 : (zoomTimeout == 0L ? 0 : 1)) + 59;
	                long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
	                char letter = (char) (37629 - (zoomTimeoutAgain < 0L ? -1 : (zoomTimeoutAgain == 0L ? 0 : 1)));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            } else {
	                if (cardType != CardType.NTagI2CPlus1K) {
	                    int step = flowState + 7;
	                    flowCounter = step % 128;
	                    if (step % 2 == 0) {
	                        CardType current = cardType;
	                        CardType plus2K = CardType.NTagI2CPlus2K;
	                        int trap = 69 / 0;
	                        if (current != plus2K) {
	                            break report;
	                        }
	                    } else if (cardType != CardType.NTagI2CPlus2K) {
	                        break report;
	                    }
	                }
	                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
	                int first = KeyEvent.keyCodeFromString("") + 1368;
	                int second = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 65;
	                float complexValue = TypedValue.complexToFloat(0);
	                char letter = (char) (60820 - (complexValue > 0.0f ? 1 : (complexValue == 0.0f ? 0 : -1)));
	                Object[] holder = new Object[1];
	                decodeLookupString(first, second, letter, holder);
	                tracker.sendEvent(((String) holder[0]).intern());
	            }
	        }
	        byte[] response = apduExchange(index);
	        int step = flowCounter + 11;
	        flowState = step % 128;
	        if (step % 2 != 0) {
	            throw null;
	        }
	        return response;
	    }
	    
	    
	    /**
		 * Reads the NDEF message. It can be an empty NDEF message or an NDEF
		 * message.
		 * 
		 * @see INdefMessage
		 */
	private INdefMessage readNdefMessage() {
        int unusedSeed = 2 % 2;
        int step = flowCounter + 21;
        flowState = step % 128;
        if (step % 2 != 0) {
            isT2T();
            ((Object) null).hashCode();
            throw null;
        }
        boolean t2T = isT2T();
        int blockIndex = 0;
        if (t2T) {
            readMemory(true, false);
            byte[] memblock = apduExchange(CARDPLATFORM);
            // NDEF TLV: tag 0x03, then a one-byte length or 0xFF and a two-byte length
            if (memblock[0] == 0x3) {
                byte lengthByte = memblock[1];
                int start_addr = 4;
                int ndefLength;
                if (lengthByte == -1) {
                    ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{memblock[3], memblock[2]});
                    ILogger logger = customModules.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    Object[] tagHolder = new Object[1];
                    decodeLookupString(ViewConfiguration.getScrollBarSize() >> 8, View.MeasureSpec.makeMeasureSpec(0, 0) + 4, (char) (TextUtils.indexOf("", '0', 0, 0) + 1), tagHolder);
                    String tag = ((String) tagHolder[0]).intern();
                    StringBuilder builder = new StringBuilder();
                    Object[] messageHolder = new Object[1];
                    decodeLookupString(1517 - TextUtils.indexOf("", '0'), KeyEvent.keyCodeFromString("") + 33, (char) (2830 - (ViewConfiguration.getEdgeSlop() >> 16)), messageHolder);
                    logger.log(level, tag, builder.append(((String) messageHolder[0]).intern()).append(ndefLength).toString());
                } else {
                    if (lengthByte == 0) {
                        return NdefMessageWrapper.getEmptyNdefRecord();
                    }
                    ndefLength = CustomModules.getUtility().bytesToInt(new byte[]{memblock[1]});
                    int lengthStep = flowCounter + 85;
                    flowState = lengthStep % 128;
                    if (lengthStep % 2 != 0) {
                        int unusedRemainder = 4 % 5;
                    }
                }
                if (ndefLength < 255) {
                    start_addr = 2;
                }
                byte[] byte_memblock = new byte[0];
                int end = ndefLength + start_addr;
                // Each read returns 16 bytes (four pages)
                for (; blockIndex < end / 16; blockIndex++) {
                    byte_memblock = CustomModules.getUtility().append(new byte[][]{byte_memblock, apduExchange(CARDPLATFORM + (blockIndex << 2))});
                }
                byte[] ndefBytes = Arrays.copyOfRange(end % 16 > 0
                        ? CustomModules.getUtility().append(new byte[][]{byte_memblock, apduExchange(CARDPLATFORM + (blockIndex << 2))})
                        : byte_memblock, start_addr, end);
                NdefMessageWrapper wrapper = new NdefMessageWrapper(ndefBytes);
                int returnStep = flowState + 33;
                flowCounter = returnStep % 128;
                int returnParity = returnStep % 2;
                return wrapper;
            }
            float length = PointF.length(0.0f, 0.0f);
            int first = (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1)) + 1460;
            int second = 58 - (ViewConfiguration.getPressedStateDuration() >> 16);
            char letter = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 16159);
            Object[] holder = new Object[1];
            decodeLookupString(first, second, letter, holder);
            String message = ((String) holder[0]).intern();
            throw new UsageException(message);
        }
        int first = 1433 - (android.os.Process.myPid() >> 22);
        int second = 27 - TextUtils.indexOf("", "");
        float complexValue = TypedValue.complexToFloat(0);
        char letter = (char) (complexValue > 0.0f ? 1 : (complexValue == 0.0f ? 0 : -1));
        Object[] holder = new Object[1];
        decodeLookupString(first, second, letter, holder);
        String message = ((String) holder[0]).intern();
        throw new UsageException(message);
    }

}
