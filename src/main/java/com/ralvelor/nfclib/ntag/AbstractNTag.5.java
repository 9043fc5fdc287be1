package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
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
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Shared base for the NTAG card types. The NDEF writer reads cardType, maxLength and baseIndex to
 * limit its output and to choose where that output goes.
 */
public abstract class AbstractNTag implements INTag {
	/**
	 * Both counters are reduced modulo 128 at each update, so they stay in 0..127. Their parity
	 * only picks between argument sets or branches and holds no card state.
	 */
	private static int controlFlowState = 1;
	private static final String primaryTag = null;
	private static final String secondaryTag = null;
	private static int controlFlowSeed;
	int reader;
	CardType cardType = CardType.NTag203X;
	int frameSize = 0;
	/**
	 * Upper limit in bytes for a TLV-wrapped NDEF buffer, terminator included. A larger buffer is
	 * rejected before any page is written.
	 */
	int maxLength = 0;
	/**
	 * First page that NDEF writes land on. Page n of the buffer goes to baseIndex + n.
	 */
	int baseIndex = 0;
	int mode = 2;
	final CustomModules modules;

	/**
	 * Sends an analytics event chosen by cardType, then writes the page through writePage whatever
	 * the type. I2C 1K and 2K share one event and I2C Plus 1K and 2K share another. A type that
	 * matches no branch sends no event.
	 */
	@Override
	public void write(int page, byte[] data) {
		int unused = 2 % 2;
		int next = controlFlowSeed + 93;
		controlFlowState = next % 128;
		int parity = next % 2;
		if (cardType == CardType.NTag203X) {
			int step = controlFlowState + 75;
			controlFlowSeed = step % 128;
			AnalyticsTracker tracker;
			Object event;
			if (step % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int offset = 30911 % Color.blue(0);
				int length = 10 >>> MotionEvent.axisFromString("");
				char key = (char) (61640 >> ExpandableListView.getPackedPositionChild(1L));
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				event = result[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int offset = 2655 - Color.blue(0);
				int length = MotionEvent.axisFromString("") + 63;
				char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 61640);
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				event = result[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag210) {
			int step = controlFlowState + 89;
			controlFlowSeed = step % 128;
			AnalyticsTracker tracker;
			Object event;
			if (step % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				float pointLength = PointF.length(2.0F, 2.0F);
				int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1645;
				float fraction = TypedValue.complexToFraction(0, 1.0F, 0.0F);
				int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 115;
				char key = (char) (MotionEvent.axisFromString("") - 1);
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				event = result[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				float pointLength = PointF.length(0.0F, 0.0F);
				int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2717;
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 61;
				char key = (char) (-1 - MotionEvent.axisFromString(""));
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				event = result[0];
			}
			tracker.sendEvent(((String) event).intern());
		} else if (cardType == CardType.NTag210u) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = TextUtils.lastIndexOf("", '0', 0) + 2779;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int length = 63 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			char key = (char) (TextUtils.indexOf("", '0', 0) + 1);
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag212) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 2839 - TextUtils.indexOf("", '0', 0, 0);
			int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 61;
			char key = (char) (TextUtils.getOffsetBefore("", 0) + 14864);
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 2901 - Drawable.resolveOpacity(0, 0);
			int length = 61 - ExpandableListView.getPackedPositionGroup(0L);
			char key = (char) KeyEvent.keyCodeFromString("");
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag213F) {
			int step = controlFlowState + 73;
			controlFlowSeed = step % 128;
			int stepParity = step % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 2961 - (byte) KeyEvent.getModifierMetaStateMask();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int length = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 61;
			char key = (char) View.resolveSizeAndState(0, 0, 0);
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag216) {
			int step = controlFlowSeed + 119;
			controlFlowState = step % 128;
			if (step % 2 == 0) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 9092 - View.MeasureSpec.makeMeasureSpec(0, 0);
				float fraction = TypedValue.complexToFraction(1, 2.0F, 0.0F);
				int length = 2 >> (fraction > 1.0F ? 1 : fraction == 1.0F ? 0 : -1);
				float maxVolume = AudioTrack.getMaxVolume();
				char key = (char) (22591 / (maxVolume > 2.0F ? 1 : maxVolume == 2.0F ? 0 : -1));
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			} else {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 3024 - View.MeasureSpec.makeMeasureSpec(0, 0);
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 61;
				float maxVolume = AudioTrack.getMaxVolume();
				char key = (char) (3456 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			}
		} else if (cardType == CardType.NTag216F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = ExpandableListView.getPackedPositionGroup(0L) + 3085;
			int length = KeyEvent.getDeadChar(0, 0) + 62;
			long threadTime = SystemClock.currentThreadTimeMillis();
			char key = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 54683);
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag215) {
			int step = controlFlowSeed + 97;
			controlFlowState = step % 128;
			int stepParity = step % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int offset = 3148 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 60;
			char key = (char) (41183 - (ViewConfiguration.getJumpTapTimeout() >> 16));
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			if (cardType == CardType.NTagI2CPlus1K || cardType == CardType.NTagI2CPlus2K) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 3269 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				int length = TextUtils.indexOf("", '0', 0) + 67;
				char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
				Object[] result = new Object[1];
				decodeString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			}
		} else {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long uptimeMillis = SystemClock.uptimeMillis();
			int offset = 3209 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int length = View.resolveSizeAndState(0, 0, 0) + 61;
			char key = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] result = new Object[1];
			decodeString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		// Every branch reaches this line, so the write happens even when no event was sent.
		writePage(page, data);
	}

	/**
	 * Builds and sends one six-byte WRITE frame: the command, the page, then the four data bytes.
	 * Any other data, null included, ends in UsageException and nothing is sent.
	 */
	final void writePageCommand(int page, byte[] data) {
		int unused = 2 % 2;
		int next = controlFlowSeed + 25;
		controlFlowState = next % 128;
		int parity = next % 2;
		// A page write always carries exactly four bytes
		if (data != null && data.length == 4) {
			ILogger logger = modules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagOffset = ViewConfiguration.getTapTimeout() >> 16;
			int tagLength = 4 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			char tagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
			Object[] tagResult = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagResult);
			String tag = ((String) tagResult[0]).intern();
			StringBuilder builder = new StringBuilder();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int prefixOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2524;
			int prefixLength = android.os.Process.getGidForName("") + 28;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char prefixKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 64593);
			Object[] prefixResult = new Object[1];
			decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
			// The request is logged with its page and data before the page is checked.
			StringBuilder pageBuilder = builder.append(((String) prefixResult[0]).intern()).append(page);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int dataOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2551;
			int dataLength = ExpandableListView.getPackedPositionChild(0L) + 7;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			char dataKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
			Object[] dataResult = new Object[1];
			decodeString(dataOffset, dataLength, dataKey, dataResult);
			logger.log(level, tag,
					pageBuilder.append(((String) dataResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
					.toString());
			// Both page checks run before transceive, so a page rejected here never reaches the
			// card. The cast (byte) page below keeps only the low eight bits, so page 256 would go
			// out as 0.
			validatePage(page);
			checkPage(page, false);
			ILogger sendLogger = modules.getLogger();
			ILogger.LogLevel sendLevel = ILogger.LogLevel.DEBUG;
			int sendTagOffset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
			int sendTagLength = 4 - Color.green(0);
			char sendTagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
			Object[] sendTagResult = new Object[1];
			decodeString(sendTagOffset, sendTagLength, sendTagKey, sendTagResult);
			String sendTag = ((String) sendTagResult[0]).intern();
			StringBuilder sendBuilder = new StringBuilder();
			int sendOffset = 3334 - TextUtils.lastIndexOf("", '0', 0);
			int sendLength = 37 - View.MeasureSpec.getSize(0);
			char sendKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
			Object[] sendResult = new Object[1];
			decodeString(sendOffset, sendLength, sendKey, sendResult);
			sendLogger.log(sendLevel, sendTag,
					sendBuilder.append(((String) sendResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
					.toString());
			// 0xA2 is the WRITE command, followed by the page address and the data
			transceive(CustomModules.getUtility().append(new byte[][]{{-94, (byte) page}, data}));
			ILogger doneLogger = modules.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneTagOffset = MotionEvent.axisFromString("") + 1;
			int doneTagLength = 4 - KeyEvent.keyCodeFromString("");
			char doneTagKey = (char) View.resolveSize(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			int doneOffset = 2633 - (KeyEvent.getMaxKeyCode() >> 16);
			int doneLength = 22 - TextUtils.getCapsMode("", 0, 0);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char doneKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			Object[] doneResult = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
			int after = controlFlowSeed + 77;
			controlFlowState = after % 128;
			int afterParity = after % 2;
			return;
		}
		// Reached only when data is null or is not exactly four bytes long.
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int errorOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2557;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int errorLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 29;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char errorKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
		Object[] errorResult = new Object[1];
		decodeString(errorOffset, errorLength, errorKey, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Wraps the message in an NDEF TLV, can add the terminator, and writes the result page by page
	 * from baseIndex. args holds the tag, the message bytes and a Boolean. A null Boolean fails
	 * when it is unboxed.
	 */
	private static Object writeNdefMessage(Object[] args) {
		AbstractNTag tag = (AbstractNTag) args[0];
		byte[] message = (byte[]) args[1];
		boolean appendTerminator = (Boolean) args[2];
		int unused = 2 % 2;
		ILogger logger = tag.modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
		long threadTime = SystemClock.currentThreadTimeMillis();
		int tagLength = 5 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
		long threadTimeAgain = SystemClock.currentThreadTimeMillis();
		char tagKey = (char) ((threadTimeAgain < -1L ? -1 : threadTimeAgain == -1L ? 0 : 1) - 1);
		Object[] tagResult = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagResult);
		String logTag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = 3372 - KeyEvent.keyCodeFromString("");
		int prefixLength = Color.blue(0) + 31;
		char prefixKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 40230);
		Object[] prefixResult = new Object[1];
		decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
		logger.log(level, logTag,
				builder.append(((String) prefixResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(message)).toString());
		// NDEF message TLV header: type 0x03, then a one-byte or three-byte length
		byte[] header;
		// From 254 bytes upward the header takes the three-byte form, 0x03 0xFF followed by two
		// length bytes. Below 254 it is 0x03 and one length byte, so a 10-byte message gets 03 0A.
		if (message.length >= 254) {
			header = CustomModules.getUtility()
					.append(new byte[][]{{3, -1},
					CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(message.length, 2))});
			ILogger headerLogger = tag.modules.getLogger();
			ILogger.LogLevel headerLevel = ILogger.LogLevel.DEBUG;
			int headerTagOffset = Color.red(0);
			float complexToFloat = TypedValue.complexToFloat(0);
			int headerTagLength = 4 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
			char headerTagKey = (char) Gravity.getAbsoluteGravity(0, 0);
			Object[] headerTagResult = new Object[1];
			decodeString(headerTagOffset, headerTagLength, headerTagKey, headerTagResult);
			String headerTag = ((String) headerTagResult[0]).intern();
			StringBuilder headerBuilder = new StringBuilder();
			int headerOffset = 3402 - TextUtils.indexOf("", '0');
			int headerLength = TextUtils.lastIndexOf("", '0', 0) + 12;
			char headerKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] headerResult = new Object[1];
			decodeString(headerOffset, headerLength, headerKey, headerResult);
			headerLogger.log(headerLevel, headerTag,
					headerBuilder.append(((String) headerResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(header))
					.toString());
		} else {
			header = new byte[]{3, (byte) message.length};
		}
		// For a 10-byte message with the terminator this gives 2 + 10 + 1 = 13 bytes.
		byte[] buffer = CustomModules.getUtility().append(new byte[][]{header, message});
		if (appendTerminator) {
			// 0xFE is the terminator TLV
			buffer = CustomModules.getUtility().append(new byte[][]{buffer, {-2}});
		}
		// The size check counts the header and terminator. It runs before the first page write, so
		// an oversize message leaves the card untouched.
		if (buffer.length <= tag.maxLength) {
			int pageOffset = 0;
			int byteOffset = 0;
			while (pageOffset < buffer.length / 4) {
				int step = controlFlowState + 3;
				controlFlowSeed = step % 128;
				if (step % 2 != 0) {
					tag.writePage(tag.baseIndex + pageOffset, Arrays.copyOfRange(buffer, byteOffset, byteOffset * 5));
					pageOffset += 91;
					byteOffset += 7;
				} else {
					// Each full page takes the next four bytes. pageOffset and byteOffset move
					// together, so byteOffset stays at 4 * pageOffset.
					int targetPage = tag.baseIndex + pageOffset;
					int end = byteOffset + 4;
					tag.writePage(targetPage, Arrays.copyOfRange(buffer, byteOffset, end));
					pageOffset++;
					byteOffset = end;
				}
				int after = controlFlowState + 97;
				controlFlowSeed = after % 128;
				if (after % 2 != 0) {
					int filler = 4 / 3;
				}
			}
			// With 13 bytes the loop writes pages baseIndex to baseIndex + 2, and the last byte
			// goes to baseIndex + 3 with padding. A buffer that is a multiple of four needs no
			// extra page.
			int remainder = buffer.length % 4;
			if (remainder > 0) {
				// The last partial page is padded with zeros to four bytes
				byte[] tail = Arrays.copyOfRange(buffer, buffer.length - remainder, buffer.length);
				// pageOffset already points past the last full page, so the tail lands right after
				// it.
				tag.writePage(pageOffset + tag.baseIndex, Arrays.copyOfRange(tail, 0, 4));
			}
			ILogger doneLogger = tag.modules.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneTagOffset = android.os.Process.myPid() >> 22;
			int doneTagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
			char doneTagKey = (char) View.combineMeasuredStates(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int doneOffset = 3460 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			int doneLength = Color.red(0) + 26;
			char doneKey = (char) View.combineMeasuredStates(0, 0);
			Object[] doneResult = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
			int last = controlFlowState + 61;
			controlFlowSeed = last % 128;
			if (last % 2 != 0) {
				int filler = 5 / 0;
			}
			return null;
		}
		// Reached only when the buffer is longer than maxLength. The error message is formatted
		// with that limit.
		int errorOffset = 3414 - (android.os.Process.myTid() >> 22);
		float maxVolume = AudioTrack.getMaxVolume();
		int errorLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 44;
		char errorKey = (char) Color.green(0);
		Object[] errorResult = new Object[1];
		decodeString(errorOffset, errorLength, errorKey, errorResult);
		String errorMessage = String.format(((String) errorResult[0]).intern(), Integer.valueOf(tag.maxLength));
		throw new UsageException(errorMessage);
	}
}
