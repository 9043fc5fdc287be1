package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomSource;
import com.ralvelor.nfclib.ultralight.support.FreeMemoryCacheSampler;
import com.ralvelor.nfclib.ultralight.support.ThreadIdLongSampler;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;
import java.util.Locale;

/**
 * Shared base for NTag types. It holds the page layout bounds that subclasses fill in and does the
 * static lock and block-lock handling through the lock bytes in page 2.
 */
public abstract class AbstractNTag implements INTag {
	// Shared state stepped by the methods of this class; its parity selects between branches.
	private static int counter = 1;
    
    private static final String NO_LABEL = null;
        final CustomModules modules;
	int readOffset;
	int writeOffset;

	/**
	 * Cache of the 16 bytes read from page 2 onward, covering pages 2 to 5; bytes 2 and 3 are the
	 * static lock bytes. It is filled on first use and replaced only after a successful write, so
	 * later calls do not re-read the tag.
	 */
	private byte[] configBytes;

	CardType cardType = CardType.NTag203X;

	int userOffset = 0;
	int decodeOffset = 0;
    
    private static int lastCounter;

	int firstUserPage = 0;
	int lastUserPage = 0;
	int lastPage = 0;
	int minPage = 0;
	/**
	 * Lowest page that checkPage accepts; pages below it fail the range check.
	 */
	int startPage = 2;
	
    /**
     * Accepts pageAddr only in startPage..lastPage, both ends inclusive. Any other value ends in a
     * UsageException whose message carries startPage, lastPage, firstUserPage and lastUserPage, in
     * that order.
     */
    final void checkPage(int pageAddr) {
        int zero = 2 % 2;
        int count = AbstractNTag.counter;
        int next = count + 85;
        lastCounter = next % 128;
        int parity = next % 2;
        check: {
            // The upper bound is checked first, so a page above lastPage never reaches the
            // startPage comparison.
            if (pageAddr <= lastPage) {
                int step = count + 3;
                lastCounter = step % 128;
                if (step % 2 != 0) {
                    int start = this.startPage;
                    int trap = 70 / 0;
                    if (pageAddr < start) {
                        break check;
                    }
                } else if (pageAddr < this.startPage) {
                    break check;
                }
                count += 37;
                lastCounter = count % 128;
                if (count % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        // Reached only when the page is outside the allowed range.
        Locale locale = Locale.ENGLISH;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int formatOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 88;
        int formatLength = (KeyEvent.getMaxKeyCode() >> 16) + 102;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char formatKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42169);
        Object[] formatOut = new Object[1];
        decodeString(formatOffset, formatLength, formatKey, formatOut);
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(this.startPage),
                Integer.valueOf(lastPage), Integer.valueOf(firstUserPage), Integer.valueOf(lastUserPage));
        throw new UsageException(message);
    }

    /**
     * Same check as checkPage, but against minPage instead of startPage. Arguments arrive packed
     * as {tag, pageAddr}, and pageAddr may be any Number.
     */
    private static Object checkPageAgainstMinimum(Object[] args) {
        AbstractNTag tag = (AbstractNTag) args[0];
        int pageAddr = ((Number) args[1]).intValue();
        int zero = 2 % 2;
        int count = AbstractNTag.counter;
        int next = count + 99;
        lastCounter = next % 128;
        if (next % 2 != 0) {
            int last = tag.lastPage;
            throw null;
        }
        // Both bounds are inclusive; for example, with minPage 4 and lastPage 39, pages 4 and 39
        // pass and page 3 fails.
        if (pageAddr <= tag.lastPage && pageAddr >= tag.minPage) {
            count += 79;
            lastCounter = count % 128;
            int parity = count % 2;
            return null;
        }
        Locale locale = Locale.ENGLISH;
        int formatOffset = 191 - Color.green(0);
        int formatLength = (ViewConfiguration.getTapTimeout() >> 16) + 101;
        char formatKey = (char) (android.os.Process.myTid() >> 22);
        Object[] formatOut = new Object[1];
        decodeString(formatOffset, formatLength, formatKey, formatOut);
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(tag.lastPage),
                Integer.valueOf(tag.minPage), Integer.valueOf(tag.firstUserPage), Integer.valueOf(tag.lastUserPage));
        throw new UsageException(message);
    }

    @Override
    public int getFirstUserpage() {
        int zero = 2 % 2;
        int next = counter + 1;
        int state = lastCounter = next % 128;
        int parity = next % 2;
        int page = this.firstUserPage;
        int after = state + 45;
        counter = after % 128;
        int afterParity = after % 2;
        return page;
    }

    @Override
    public int getLastUserPage() {
        int zero = 2 % 2;
        int count = AbstractNTag.counter;
        int next = count + 67;
        lastCounter = next % 128;
        int page;
        if (next % 2 != 0) {
            page = this.lastUserPage;
            int trap = 64 / 0;
        } else {
            page = this.lastUserPage;
        }
        count += 103;
        lastCounter = count % 128;
        if (count % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return page;
    }

    @Override
    public int getLastPage() {
        int zero = 2 % 2;
        int next = counter + 111;
        lastCounter = next % 128;
        int parity = next % 2;
        int page = this.lastPage;
        if (parity != 0) {
            int trap = 21 / 0;
        }
        return page;
    }

	@Override
	public CardType getType() {
		int zero = 2 % 2;
		int next = lastCounter + 73;
		int state = counter = next % 128;
		int parity = next % 2;
		CardType type = this.cardType;
		int after = state + 39;
		lastCounter = after % 128;
		if (after % 2 != 0) {
			int trap = 8 / 0;
		}
		return type;
	}

	/**
	 * Sets the static lock bit for one page in 3..15. The page number is logged before any check,
	 * so rejected calls still show up in the log.
	 */
	@Override
	public void lockPage(int pageNo) {
        int zero = 2 % 2;
        ILogger logger = modules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.indexOf("", "");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagLength = 5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char tagKey = (char) Color.red(0);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 291 - TextUtils.indexOf("", '0', 0, 0);
        int msgLength = 29 - TextUtils.indexOf("", '0');
        float maxVolume = AudioTrack.getMaxVolume();
        char msgKey = (char) (58933 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        // Only pages 3..15 have static lock bits here. Anything else, including negative numbers,
        // ends in the range UsageException at the bottom.
        if (pageNo <= 15) {
            int step = lastCounter + 123;
            counter = step % 128;
            if (step % 2 == 0 ? pageNo >= 3 : pageNo >= 3) {
                // Page 2 is read once and cached; every later lock call reuses the cached copy.
                if (this.configBytes == null)
                    this.configBytes = readConfig(2);
                byte[] config = this.configBytes;
                if (config != null) {
                    int check = counter + 95;
                    lastCounter = check % 128;
                    int checkParity = check % 2;
                    // The cached read must be exactly 16 bytes, otherwise the lock bytes cannot be
                    // trusted to sit at indexes 2 and 3.
                    if (config.length == 16) {
                        // Work on a copy so the cache keeps its old state if writeBlock throws.
                        byte temp[] = Arrays.copyOfRange(config, 0, config.length);
                        if (pageNo <= 7) {
                            int bitStep = lastCounter + 61;
                            counter = bitStep % 128;
                            int bitParity = bitStep % 2;
                            // Pages 3..7 map to bits 3..7 of byte 2; for example, page 3 gives
                            // 0x08 and page 5 gives 8 << 2 = 0x20. OR keeps any bits already set.
                            temp[2] = (byte)(temp[2] | 8 << (pageNo - 3));
                        } else {
                            // Pages 8..15 map to bits 0..7 of byte 3; for example, page 8 gives
                            // 0x01 and page 12 gives 1 << 4 = 0x10.
                            temp[3] = (byte)(temp[3] | 1 << (pageNo - 8));
                        }
                        // Only the first four bytes, which make up page 2 itself, are written
                        // back. The other 12 cached bytes belong to pages 3 to 5.
                        byte lockBytes[] = Arrays.copyOfRange(temp, 0, 4);
                        writeBlock(2, lockBytes);
                        // The cache is updated only after the write returns, so it mirrors what
                        // was sent to the tag.
                        this.configBytes = temp;
                        ILogger doneLogger = modules.getLogger();
                        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                        int doneTagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int doneTagLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        char doneTagKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        Object[] doneTagOut = new Object[1];
                        decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
                        String doneTag = ((String) doneTagOut[0]).intern();
                        int doneOffset = View.resolveSize(0, 0) + 492;
                        float minVolume = AudioTrack.getMinVolume();
                        int doneLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22;
                        char doneKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 51150);
                        Object[] doneOut = new Object[1];
                        decodeString(doneOffset, doneLength, doneKey, doneOut);
                        doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
                        return;
                    }
                }
                // Reached when page 2 could not be read or did not return 16 bytes.
                int errorOffset = 429 - Gravity.getAbsoluteGravity(0, 0);
                int errorLength = 63 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char errorKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 42458);
                Object[] errorOut = new Object[1];
                decodeString(errorOffset, errorLength, errorKey, errorOut);
                String error = ((String) errorOut[0]).intern();
                throw new UsageException(error);
            }
        }
        int rangeOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 322;
        int rangeLength = 106 - TextUtils.lastIndexOf("", '0');
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char rangeKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        Object[] rangeOut = new Object[1];
        decodeString(rangeOffset, rangeLength, rangeKey, rangeOut);
        String rangeError = ((String) rangeOut[0]).intern();
        throw new UsageException(rangeError);
    }

	/**
	 * Sets the block-locking bit that freezes the lock bits for a group of pages. The accepted
	 * range is 3..15, as in lockPage.
	 */
	@Override
	public void blockStaticLocking(int pageNo)
	{
		int zero = 2 % 2;
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = View.resolveSizeAndState(0, 0, 0);
		float length = PointF.length(0.0F, 0.0F);
		int tagLength = 4 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		char tagKey = (char) (android.os.Process.myTid() >> 22);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = 513 - ExpandableListView.getPackedPositionChild(0L);
		int msgLength = KeyEvent.keyCodeFromString("") + 40;
		char msgKey = (char) (15568 - KeyEvent.normalizeMetaState(0));
		Object[] msgOut = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
		// Unlike lockPage, both bounds are tested here, so page numbers below 3 go straight to the
		// range error.
		if (pageNo <= 15 && pageNo >= 3) {
			if (configBytes == null) {
				int step = lastCounter + 17;
				counter = step % 128;
				int parity = step % 2;
				configBytes = readConfig(2);
			}
			byte[] config = this.configBytes;
			if (config != null && config.length == 16) {
				byte configOverTemp[] = Arrays.copyOfRange(config, 0,
						config.length);
				// Page 3 has its own block-lock bit, bit 0 of byte 2.
				if (pageNo == 3) {
					configOverTemp[2] = (byte) (configOverTemp[2] | 0x1);
				} else if (pageNo <= 9 && pageNo > 3) {
					int step = lastCounter + 49;
					counter = step % 128;
					if (step % 2 == 0) {
						configOverTemp[4] = (byte) (configOverTemp[4] | 0x2);
					} else {
						configOverTemp[2] = (byte) (configOverTemp[2] | 0x2);
					}
				} else {
					// Pages 10..15 share bit 2 of byte 2, so locking any one of them blocks
					// further lock changes for all six.
					configOverTemp[2] = (byte) (configOverTemp[2] | 0x4);
					int step = counter + 45;
					lastCounter = step % 128;
					int parity = step % 2;
				}
				// Only page 2 is written; the copy becomes the cache after the write succeeds.
				writeBlock(2, Arrays.copyOfRange(configOverTemp, 0, 4));
				this.configBytes = configOverTemp;
				ILogger doneLogger = modules.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				int doneTagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
				int doneTagLength = 3 - MotionEvent.axisFromString("");
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				char doneTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
				Object[] doneTagOut = new Object[1];
				decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				int doneOffset = 671 - View.MeasureSpec.getMode(0);
				int doneLength = TextUtils.getOffsetBefore("", 0) + 33;
				char doneKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 21729);
				Object[] doneOut = new Object[1];
				decodeString(doneOffset, doneLength, doneKey, doneOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
				return;
			}
			int errorOffset = ExpandableListView.getPackedPositionGroup(0L) + 429;
			int errorLength = ExpandableListView.getPackedPositionGroup(0L) + 63;
			char errorKey = (char) (42457 - View.combineMeasuredStates(0, 0));
			Object[] errorOut = new Object[1];
			decodeString(errorOffset, errorLength, errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		int rangeOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 554;
		int rangeLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 117;
		char rangeKey = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] rangeOut = new Object[1];
		decodeString(rangeOffset, rangeLength, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}
	
	/**
	 * Reports whether the static lock bit for pageNo is set, reading page 2 on first use. Pages
	 * outside 3..15 return false without touching the tag.
	 */
	@Override
	public boolean isPageLocked(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int tagLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4;
		char tagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 704;
		float length = PointF.length(0.0F, 0.0F);
		int msgLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34;
		char msgKey = (char) TextUtils.indexOf("", "", 0, 0);
		Object[] msgOut = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
	    if (pageNo <= 15)
	    {
	        int step = counter + 85;
	        lastCounter = step % 128;
	        int parity = step % 2;
	        if (pageNo >= 3)
	        {
	            if (configBytes == null)
	                configBytes = readConfig(2);
	            byte[] config = this.configBytes;
	            // A missing or short read is an error here rather than a false result.
	            if (config != null && config.length == 16)
	            {
	                byte configOVerTemp[] = Arrays.copyOfRange(config, 0, config.length);
	                if (pageNo <= 7)
	                {
	                	// Uses the same bit mapping as lockPage: byte 2 bit (pageNo - 2) for pages
	                	// 3..7. The result is true only if that exact bit is set.
	                	if ((configOVerTemp[2] & (8 << (pageNo - 3))) == (8 << (pageNo - 3))){
	                		int hitStep = lastCounter + 11;
	                		counter = hitStep % 128;
	                		int hitParity = hitStep % 2;
	                		return true;
	                	}
	                    else{
	                    	return false;
	                    }
	                }
	                // Pages 8..15 test byte 3, bit (pageNo - 8).
	                if ((configOVerTemp[3] & (1 << (pageNo - 8))) == (1 << (pageNo - 8))) {
	                	return true;
	                }
	                else
	                {
	                    int missStep = lastCounter + 29;
	                    counter = missStep % 128;
	                    if (missStep % 2 == 0) {
	                        ((Object) null).hashCode();
	                        throw null;
	                    }
	                    return false;
	                }
	            } else
	            {
	                int errorOffset = 429 - (ViewConfiguration.getLongPressTimeout() >> 16);
	                int errorLength = 62 - TextUtils.indexOf("", '0', 0);
	                char errorKey = (char) (42457 - Color.blue(0));
	                Object[] errorOut = new Object[1];
	                decodeString(errorOffset, errorLength, errorKey, errorOut);
	                String error = ((String) errorOut[0]).intern();
	                throw new UsageException(error);
	            }
	        }
	    }
	    // Page numbers below 3 or above 15 have no lock bit, so they are reported as unlocked.
	    return false;
	}

	/**
	 * Reads 16 bytes starting at page config through wrapCommand. The caller must check for null
	 * and for the length before indexing into the result.
	 */
	final byte[] readConfig(int config)
	{
		int zero = 2 % 2;
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = TextUtils.indexOf("", "", 0, 0);
		int tagLength = 4 - View.resolveSizeAndState(0, 0, 0);
		char tagKey = (char) TextUtils.indexOf("", "", 0);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = 738 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		long uptimeMillis = SystemClock.uptimeMillis();
		int msgLength = 27 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		char msgKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		Object[] msgOut = new Object[1];
		decodeString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(config).toString());
	    
		Object[] dispatchArgs = {this, config};
		int randomValue = BoundedRandomSource.getBoundedRandom();
		int memoryValue = FreeMemoryCacheSampler.sample();
		dispatch(-1668953197, dispatchArgs, ThreadPriorityHolder.getThreadPriority(), memoryValue, randomValue, 1668953198, ThreadIdLongSampler.sample());
	    // 48 is 0x30, the Type 2 tag READ command. Its reply holds four consecutive pages starting
	    // at config.
	    byte response[] = wrapCommand(new byte[] { 48, (byte)config });
	    
		int step = counter + 45;
		lastCounter = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	    return response;

	}
}
