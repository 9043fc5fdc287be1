package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Shared base for the NTAG family. cardType picks which analytics event readNDEF reports, and
 * modules supplies the logger that writePage uses.
 */
public abstract class AbstractNTag implements INTag{
	private static int lastTick;
	private static int tick = 1;

	/**
	 * Defaults to NTag203X, so an instance whose type is never set reports the NTag203X event.
	 */
	CardType cardType = CardType.NTag203X;
	int readerFlags;
	int apduFlags = 0;
	int lastError = 0;
	/**
	 * Final, so the logger source is fixed once the object is built.
	 */
	final CustomModules modules;

	/**
	 * Sends at most one analytics event for the current cardType, then reads the NDEF message. A
	 * type that matches none of the branches sends no event but is still read.
	 */
	@Override
	public INdefMessage readNDEF() {
		int zero = 2 % 2;
		// Each card type reports its own analytics event; the event names are stored encrypted
		if (cardType == CardType.NTag203X) {
			int next = lastTick + 85;
			tick = next % 128;
			int parity = next % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = TextUtils.getTrimmedLength("") + 1551;
			int length = 62 - TextUtils.indexOf("", "");
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			char key = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42752);
			Object[] result = new Object[1];
			// decryptString has no return value and places its string in result[0]. The
			// one-element array is the output holder, so it is created fresh for each call.
			decryptString(offset, length, key, result);
			// The string is interned before it is passed to sendEvent, as every branch here does.
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag210){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 1613;
			int length = 61 - TextUtils.getOffsetBefore("", 0);
			char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 61382);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
			int next = tick + 43;
			lastTick = next % 128;
			int parity = next % 2;
		}else if (cardType == CardType.NTag210u){
			int next = tick + 5;
			lastTick = next % 128;
			AnalyticsTracker tracker;
			Object decrypted;
			if (next % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int offset = 17533 >> ViewConfiguration.getDoubleTapTimeout() / 114;
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int length = 89 << (scrollFriction > 2.0F ? 1 : scrollFriction == 2.0F ? 0 : -1);
				char key = (char) (22241 >> ExpandableListView.getPackedPositionChild(1L));
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				decrypted = result[0];
			}else{
				tracker = AnalyticsTracker.getInstance();
				int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1674;
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 61;
				char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 27588);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				decrypted = result[0];
			}
			tracker.sendEvent(((String) decrypted).intern());
		}else if (cardType == CardType.NTag212){
			int next = lastTick + 31;
			tick = next % 128;
			int parity = next % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 1736 - Color.argb(0, 0, 0, 0);
			int length = (ViewConfiguration.getEdgeSlop() >> 16) + 61;
			char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag213){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = TextUtils.lastIndexOf("", '0') + 1798;
			int length = -16777155 - Color.rgb(0, 0, 0);
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) (7660 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag213F){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 1858 - View.MeasureSpec.getMode(0);
			int length = -16777154 - Color.rgb(0, 0, 0);
			char key = (char) TextUtils.indexOf("", "");
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag216){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 1920 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int length = 61 - TextUtils.getOffsetAfter("", 0);
			char key = (char) TextUtils.getCapsMode("", 0, 0);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag216F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = Color.blue(0) + 1981;
			int length = 62 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			char key = (char) (45934 - TextUtils.getCapsMode("", 0, 0));
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag215){
			int next = tick + 17;
			lastTick = next % 128;
			int parity = next % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = TextUtils.indexOf("", '0', 0) + 2044;
			int length = 61 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char key = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			// NTagI2CPlus1K and NTagI2CPlus2K likewise share the one event in the else branch
			// below.
			if (cardType != CardType.NTagI2CPlus1K && cardType != CardType.NTagI2CPlus2K) {
				// The DNA types are checked only after both I2C pairs have been ruled out. Adding
				// a type here means keeping it out of those pair tests.
				if (cardType == CardType.NTAG223DNA) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int offset = ImageFormat.getBitsPerPixel(0) + 2232;
					int length = 67 - View.combineMeasuredStates(0, 0);
					char key = (char) TextUtils.indexOf("", "");
					Object[] result = new Object[1];
					decryptString(offset, length, key, result);
					tracker.sendEvent(((String) result[0]).intern());
				}
				else if (cardType == CardType.NTAG223DNAStatusDetect) {
					int next = lastTick + 25;
					tick = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int offset = 2297 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
					int length = 79 - android.os.Process.getGidForName("");
					char key = (char) (10750 - TextUtils.lastIndexOf("", '0', 0, 0));
					Object[] result = new Object[1];
					decryptString(offset, length, key, result);
					tracker.sendEvent(((String) result[0]).intern());
				}
				else if (cardType == CardType.NTAG224DNA) {
					int next = lastTick + 21;
					tick = next % 128;
					int parity = next % 2;
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
					int offset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2379;
					int length = 66 - TextUtils.indexOf("", '0', 0, 0);
					float maxVolume = AudioTrack.getMaxVolume();
					char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
					Object[] result = new Object[1];
					decryptString(offset, length, key, result);
					tracker.sendEvent(((String) result[0]).intern());
				}
				else if (cardType == CardType.NTAG224DNAStatusDetect) {
					int next = lastTick + 35;
					tick = next % 128;
					AnalyticsTracker tracker;
					Object decrypted;
					if (next % 2 == 0) {
						tracker = AnalyticsTracker.getInstance();
						int offset = 18632 << TextUtils.lastIndexOf("", 'E');
						int length = 107 << TextUtils.getOffsetBefore("", 1);
						char key = (char) (TextUtils.indexOf("", '7', 0, 0) + 16190);
						Object[] result = new Object[1];
						decryptString(offset, length, key, result);
						decrypted = result[0];
					}else{
						tracker = AnalyticsTracker.getInstance();
						int offset = TextUtils.lastIndexOf("", '0') + 2446;
						int length = 80 - TextUtils.getOffsetBefore("", 0);
						char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 24985);
						Object[] result = new Object[1];
						decryptString(offset, length, key, result);
						decrypted = result[0];
					}
					tracker.sendEvent(((String) decrypted).intern());
				}
			}
			else {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 2165 - TextUtils.indexOf("", "", 0, 0);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 66;
				char key = (char) View.getDefaultSize(0, 0);
				Object[] result = new Object[1];
				decryptString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			}
		}
		else{
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = View.combineMeasuredStates(0, 0) + 2104;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int length = 61 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			char key = (char) (TextUtils.indexOf("", "") + 51577);
			Object[] result = new Object[1];
			decryptString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		// The event is sent before the read, so it is reported even when readNdefMessage throws.
		INdefMessage msg = readNdefMessage();
		int next = tick + 1;
		lastTick = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return msg;
	}

	/**
	 * Writes one four-byte page. It throws UsageException when data is null or not exactly four
	 * bytes, or when the page is locked. It also runs checkPage on the address before anything is
	 * sent.
	 */
	void writePage(int memoryPage, byte[] data) {
		int zero = 2 % 2;
		// Logging comes before any validation, so null, wrong-length and locked-page requests are
		// all logged at DEBUG too.
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = Color.argb(0, 0, 0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int tagLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char tagKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		Object[] tagResult = new Object[1];
		decryptString(tagOffset, tagLength, tagKey, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = android.os.Process.getGidForName("") + 2526;
		int prefixLength = View.MeasureSpec.getMode(0) + 27;
		char prefixKey = (char) (View.combineMeasuredStates(0, 0) + 64594);
		Object[] prefixResult = new Object[1];
		decryptString(prefixOffset, prefixLength, prefixKey, prefixResult);
		// The log line is built as a prefix, then the page number, then a separator, then the hex
		// dump of data.
		StringBuilder withPage = builder.append(((String) prefixResult[0]).intern()).append(memoryPage);
		int separatorOffset = 2552 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int separatorLength = 5 - TextUtils.indexOf("", '0', 0, 0);
		char separatorKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] separatorResult = new Object[1];
		decryptString(separatorOffset, separatorLength, separatorKey, separatorResult);
		logger.log(level, tag,
				withPage.append(((String) separatorResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
		// Null data skips this block and ends at the UsageException at the bottom of the method.
		if (data != null) {
			int next = tick + 37;
			lastTick = next % 128;
			int parity = next % 2;
			// Any length other than 4, including an empty array, also falls through to that same
			// exception.
			if (data.length == 4) {
				// The address is checked before the lock test, so isPageLocked only sees pages
				// that checkPage accepted.
				checkPage(memoryPage);
				// Example: page 4 with data {1, 2, 3, 4} sends the six bytes A2 04 01 02 03 04.
				// The page is narrowed to one byte, so only its low eight bits reach the tag.
				if (!isPageLocked(memoryPage)) {
					// WRITE command followed by the page address and the four data bytes
					transceive(CustomModules.getUtility().append(new byte[][] { { (byte) 0xA2, (byte) memoryPage }, data }));
					// This completion message is logged only after transceive returns. If
					// transceive throws, this message is not logged.
					ILogger doneLogger = modules.getLogger();
					ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
					int doneTagOffset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
					int doneTagLength = 4 - TextUtils.indexOf("", "", 0);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					char doneTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
					Object[] doneTagResult = new Object[1];
					decryptString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
					String doneTag = ((String) doneTagResult[0]).intern();
					int doneOffset = 2633 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int doneLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22;
					char doneKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					Object[] doneResult = new Object[1];
					decryptString(doneOffset, doneLength, doneKey, doneResult);
					doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
					int after = tick + 91;
					lastTick = after % 128;
					int afterParity = after % 2;
					// Returning here keeps the successful write away from both throws below.
					return;
				}
				// Locked page: nothing is sent to the tag. The exception message includes the page
				// number.
				StringBuilder lockedBuilder = new StringBuilder();
				int lockedOffset = View.resolveSizeAndState(0, 0, 0) + 2587;
				int lockedLength = 4 - TextUtils.indexOf("", '0', 0);
				float minVolume = AudioTrack.getMinVolume();
				char lockedKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
				Object[] lockedResult = new Object[1];
				decryptString(lockedOffset, lockedLength, lockedKey, lockedResult);
				StringBuilder lockedWithPage = lockedBuilder.append(((String) lockedResult[0]).intern()).append(memoryPage);
				int suffixOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2592;
				float complexToFloat = TypedValue.complexToFloat(0);
				int suffixLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 41;
				char suffixKey = (char) (TextUtils.getCapsMode("", 0, 0) + 19452);
				Object[] suffixResult = new Object[1];
				decryptString(suffixOffset, suffixLength, suffixKey, suffixResult);
				String message = lockedWithPage.append(((String) suffixResult[0]).intern()).toString();
				throw new UsageException(message);
			}
		}
		// This point is reached only for null data or data whose length is not 4. The message does
		// not include the page number.
		int invalidOffset = 2558 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int invalidLength = 30 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		long elapsedRealtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
		char invalidKey = (char) ((elapsedRealtimeNanosAgain < 0L ? -1 : elapsedRealtimeNanosAgain == 0L ? 0 : 1) - 1);
		Object[] invalidResult = new Object[1];
		decryptString(invalidOffset, invalidLength, invalidKey, invalidResult);
		String message = ((String) invalidResult[0]).intern();
		throw new UsageException(message);
	}

}
