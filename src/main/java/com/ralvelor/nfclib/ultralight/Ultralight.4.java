/*
 * Wraps an Ultralight-family card. It reads an NDEF message by checking the TLV header at
 * ndefStartPage and appending more page reads until the declared length is covered. It writes a
 * 16-byte block as four pages when the start page lies inside the alternate range, and it reports
 * card details from the reader's protocol data and the memory getters. Page bounds are kept in
 * instance fields; small logging getters return them, and isOutsideRange and isOutsideAltRange
 * test them through the utility's checkRange. Every log and exception message is produced by
 * resolveString, and the static branchCounter and branchState fields, shared by all instances, are
 * stepped modulo 128 as methods run.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.ultralight.support.CurrentThreadIdSampler;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeBox;
import com.ralvelor.nfclib.ultralight.support.ElapsedRealtimeSnapshot;
import com.ralvelor.nfclib.ultralight.support.TotalMemorySnapshot;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

/**
 * An implementation of the IUltralight interface.
 */
public class Ultralight implements IUltralight {

	/**
	 * Static, so every Ultralight instance reads and updates the same value; it is kept in 0..127
	 * by the modulo steps, and its parity chooses between paths in several methods.
	 */
	private static int branchCounter = 1;
	private static final byte HEADER_BYTE = 2;
	private static final byte[] NO_DATA = null;
	private static final byte LOW_NIBBLE_MASK = 15;
	/**
	 * Partner of branchCounter; each step adds a constant to one of the pair and stores the result
	 * modulo 128 in the other.
	 */
	private static int branchState;
	byte[] cachedBytes = null;
	/**
	 * Starts as UnknownCard; readNDEF uses it to pick the analytics event and getCardDetails uses
	 * its tag name.
	 */
	CardType cardType = CardType.UnknownCard;
	/**
	 * Source of the logger used by every getter and range check below.
	 */
	CustomModules customModules;
	/**
	 * Together with rangeEnd, the bounds that isOutsideRange passes to checkRange.
	 */
	int rangeStart;
	int rangeEnd;
	/**
	 * Together with altRangeEnd, the bounds that isOutsideAltRange tests; writeBlock writes only
	 * when its page passes this check.
	 */
	int altRangeStart;
	int altRangeEnd;
	/**
	 * Page whose first bytes readNdefMessage expects to hold the NDEF TLV tag and length.
	 */
	int ndefStartPage;
	int configPage;
	int optionPage;
	int optionFlags;

	/**
	 * This method reads data from ultralight.
	 * 
	 * @return : the INDEFMessage which the user has to convert to the NDEF message.
	 * @throws UsageException
	 *             if no NDEF message TLV is found at the NDEF start page.
	 */
	@Override
	public INdefMessage readNDEF() {
		int i = 2 % 2;
		// Steps the shared counters; the parity computed here is not used to choose a path in this
		// method.
		int i1 = branchState + 21;
		branchCounter = i1 % 128;
		int i2 = i1 % 2;
		// Each of the three Ultralight families sends its own analytics event before the read; the
		// event text is placed in os[0] by resolveString.
		if (cardType == CardType.Ultralight) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			int i3 = TextUtils.indexOf("", "") + 1785;
			int i4 = TextUtils.lastIndexOf("", '0') + 65;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char c = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
			Object[] os = new Object[1];
			resolveString(i3, i4, c, os);
			instance.sendEvent(((String) os[0]).intern());
		} else if (cardType == CardType.UltralightC) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int i3 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1848;
			long uptimeMillis = SystemClock.uptimeMillis();
			int i4 = 67 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			char c = (char) (57880 - Color.argb(0, 0, 0, 0));
			Object[] os = new Object[1];
			resolveString(i3, i4, c, os);
			instance.sendEvent(((String) os[0]).intern());
		} else {
			// Only EV1_11 and EV1_21 reach the shared event below; any other type goes straight to
			// the read without an event.
			if (cardType != CardType.UltralightEV1_11) {
				int i3 = branchCounter + 49;
				branchState = i3 % 128;
				int i4 = i3 % 2;
				if (cardType != CardType.UltralightEV1_21) {
					return readNdefMessage();
				}
			}
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			int i3 = 1915 - TextUtils.getOffsetBefore("", 0);
			int i4 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 68;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char c = (char) (22940 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
			Object[] os = new Object[1];
			resolveString(i3, i4, c, os);
			instance.sendEvent(((String) os[0]).intern());
		}
		// Every branch ends with the same read, so the event is sent before any page is read and
		// is sent even when the read later throws.
		return readNdefMessage();
	}

	/**
	 * Builds the message from raw pages: the header page gives the tag and length, whole 16-byte
	 * chunks are appended in a loop, a partial chunk adds one more read, and finally the tag and
	 * length bytes are cut off before wrapping.
	 */
	private INdefMessage readNdefMessage() {
		int i = 2 % 2;
		int i1 = branchCounter + 75;
		branchState = i1 % 128;
		int i2 = i1 % 2;
		int i3 = 0;
		l1: {
			byte[] bs;
			// the first byte must be the NDEF message TLV tag
			if (i2 != 0) {
				// The header is read directly from ndefStartPage, while the chunk reads below take
				// their base page from dispatch.
				bs = readPage(ndefStartPage);
				if (bs[0] != 4) {
					break l1;
				}
			} else {
				bs = readPage(ndefStartPage);
				if (bs[0] != 3) {
					break l1;
				}
			}
			// The second byte is the TLV length; bytesToInt turns that single byte into the
			// payload length L.
			int bytesToInt = CustomModules.getUtility().bytesToInt(new byte[]{bs[1]});
			byte[] bs1 = new byte[0];
			int i4;
			// read the TLV in chunks of four pages (16 bytes)
			while (true) {
				// i4 = L + 2 counts the tag and length bytes as well; for example, L = 20 gives i4
				// = 22, so 22 / 16 = 1 loop read at base + 0.
				i4 = bytesToInt + 2;
				if (i3 >= i4 / 16) {
					break;
				}
				IUtility utility = CustomModules.getUtility();
				byte[][] bs2 = new byte[2][];
				bs2[0] = bs1;
				Object[] os = {this};
				// Each chunk read starts at the page returned by dispatch for this instance, plus
				// four pages per chunk already read (i3 << 2).
				int sample = CurrentThreadIdSampler.sample();
				int memory = TotalMemorySnapshot.read();
				bs2[1] = readPage(((Integer) dispatch(210614956, os, ElapsedCpuTimeBox.value(), memory, sample,
						ElapsedRealtimeSnapshot.read(), -210614956)).intValue() + (i3 << 2));
				bs1 = utility.append(bs2);
				i3++;
			}
			// A leftover of 1 to 15 bytes needs one more chunk; with i4 = 22 the remainder is 6,
			// so a second read at base + 4 brings the buffer to 32 bytes, while i4 = 16 needs no
			// extra read.
			if (i4 % 16 > 0) {
				int i5 = branchState + 49;
				branchCounter = i5 % 128;
				int i6 = i5 % 2;
				IUtility utility = CustomModules.getUtility();
				byte[][] bs2 = new byte[2][];
				bs2[0] = bs1;
				Object[] os = {this};
				int sample = CurrentThreadIdSampler.sample();
				int memory = TotalMemorySnapshot.read();
				bs2[1] = readPage(((Integer) dispatch(210614956, os, ElapsedCpuTimeBox.value(), memory, sample,
						ElapsedRealtimeSnapshot.read(), -210614956)).intValue() + (i3 << 2));
				bs1 = utility.append(bs2);
			}
			// Drops the tag and length bytes and keeps bytes 2 to i4; with L = 20 that is 20
			// payload bytes, and L = 0 gives an empty array.
			byte[] bs2 = Arrays.copyOfRange(bs1, 2, i4);
			return new NdefMessageWrapper(bs2);
		}
		// Reached when the header byte is not the expected tag; nothing is appended, and a
		// UsageException with the resolved message is thrown.
		int i4 = 1982 - MotionEvent.axisFromString("");
		int i5 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 55;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char c = (char) (23379 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
		Object[] os = new Object[1];
		resolveString(i4, i5, c, os);
		String s = ((String) os[0]).intern();
		throw new UsageException(s);
	}

	@Override
	public IUltralight.CardDetails getCardDetails() {
		int i = 2 % 2;
		// blockSize is fixed at 4, the byte size of one page; uid, atqa, sak and
		// maxTransceiveLength are filled only when the reader reports protocol details, and
		// otherwise keep their defaults.
		IUltralight.CardDetails cardDetails = new IUltralight.CardDetails();
		cardDetails.cardName = cardType.getTagName();
		cardDetails.blockSize = 4;
		ProtocolDetails protocolDetails = getReader().getProtocolDetails();
		if (protocolDetails != null) {
			int i1 = branchCounter + 21;
			branchState = i1 % 128;
			if (i1 % 2 != 0) {
				cardDetails.uid = protocolDetails.uid;
				cardDetails.atqa = protocolDetails.atqa;
				cardDetails.sak = protocolDetails.sak;
				cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
				throw null;
			}
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
			int i2 = branchState + 33;
			branchCounter = i2 % 128;
			int i3 = i2 % 2;
		}
		// Delivery type and memory figures come from the card's own getters; freeMemory is taken
		// from getUserMemory.
		cardDetails.deliveryType = getDeliveryType();
		cardDetails.totalMemory = getTotalMemory();
		cardDetails.freeMemory = getUserMemory();
		return cardDetails;
	}

	@Override
	public void format() {
		int i = 2 % 2;
		int i1 = branchState + 39;
		branchCounter = i1 % 128;
		int i2 = i1 % 2;
		// Formatting is delegated entirely to clear(); the counter steps around it do not affect
		// the result.
		clear();
		int i3 = branchState + 39;
		branchCounter = i3 % 128;
		int i4 = i3 % 2;
	}

	/**
	 * Logs the page number and a hex dump of the data at DEBUG level, then writes only if the page
	 * passes the alternate-range check and the data length matches; any other input throws a
	 * UsageException.
	 */
	private void writeBlock(int i, byte[] bArr) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = 31 - KeyEvent.normalizeMetaState(0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int i3 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
		char c = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 10812);
		Object[] os = new Object[1];
		resolveString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = ExpandableListView.getPackedPositionGroup(0L) + 2038;
		float length = PointF.length(0.0F, 0.0F);
		int i5 = 31 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		char c1 = (char) (Color.rgb(0, 0, 0) + 16832326);
		Object[] os1 = new Object[1];
		resolveString(i4, i5, c1, os1);
		StringBuilder builder1 = builder.append(((String) os1[0]).intern()).append(i);
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int i6 = 2069 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		int i7 = 5 - TextUtils.indexOf("", '0');
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char c2 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
		Object[] os2 = new Object[1];
		resolveString(i6, i7, c2, os2);
		logger.log(level, s,
				builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(bArr)).toString());
		// isOutsideAltRange returns false for pages inside altRangeStart..altRangeEnd as judged by
		// checkRange, so only those pages go on to the length test.
		if (!isOutsideAltRange(i)) {
			int i8 = branchState + 103;
			branchCounter = i8 % 128;
			if (i8 % 2 == 0 ? bArr.length == 109 : bArr.length == 16) {
				// only the first four bytes are written, the next three pages are cleared
				byte[] bs1 = {bArr[0], bArr[1], bArr[2], bArr[3]};
				// The page number is narrowed to a byte, and the three following pages are
				// addressed as b + 1 to b + 3; bytes 4 to 15 of the input are never written,
				// because those pages always receive zeros.
				byte b = (byte) i;
				writePage(b, bs1);
				writePage(b + 1, new byte[]{0, 0, 0, 0});
				writePage(b + 2, new byte[]{0, 0, 0, 0});
				writePage(b + 3, new byte[]{0, 0, 0, 0});
				int i9 = branchState + 49;
				branchCounter = i9 % 128;
				if (i9 % 2 == 0) {
					int i10 = 85 / 0;
				}
				return;
			}
		}
		// Reached for a page outside the alternate range or for data whose length does not match;
		// no page has been written at this point.
		int i8 = ExpandableListView.getPackedPositionGroup(0L) + 74;
		int i9 = TextUtils.indexOf("", '0', 0) + 20;
		char c3 = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		Object[] os3 = new Object[1];
		resolveString(i8, i9, c3, os3);
		String s1 = ((String) os3[0]).intern();
		throw new UsageException(s1);
	}

	/**
	 * Logs rangeStart at DEBUG level and returns it unchanged.
	 */
	private int infoIndex() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int i1 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 32;
		int i2 = Color.alpha(0) + 10;
		char c = (char) (KeyEvent.normalizeMetaState(0) + 10811);
		Object[] os = new Object[1];
		resolveString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i3 = TextUtils.indexOf("", "", 0) + 2075;
		int i4 = Gravity.getAbsoluteGravity(0, 0) + 25;
		char c1 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23426);
		Object[] os1 = new Object[1];
		resolveString(i3, i4, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(this.rangeStart).toString());
		int rangeStart = this.rangeStart;
		int i5 = branchCounter + 103;
		branchState = i5 % 128;
		if (i5 % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return rangeStart;
	}

	/**
	 * Takes the Ultralight instance from objArr[0], logs its rangeEnd at DEBUG level, and returns
	 * the value boxed as an Integer; this Object[] shape matches the {this} arrays that
	 * readNdefMessage passes to dispatch.
	 */
	private static Object look(Object[] objArr) {
		Ultralight ultralight = (Ultralight) objArr[0];
		int i = 2 % 2;
		ILogger logger = ultralight.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = 31 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int i2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 10;
		char c = (char) (10810 - ExpandableListView.getPackedPositionChild(0L));
		Object[] os1 = new Object[1];
		resolveString(i1, i2, c, os1);
		String s = ((String) os1[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int i3 = 2100 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int i4 = 24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char c1 = (char) Color.alpha(0);
		Object[] os2 = new Object[1];
		resolveString(i3, i4, c1, os2);
		logger.log(level, s, builder.append(((String) os2[0]).intern()).append(ultralight.rangeEnd).toString());
		int rangeEnd = ultralight.rangeEnd;
		int i5 = branchCounter + 5;
		branchState = i5 % 128;
		if (i5 % 2 != 0) {
			int i6 = 41 / 0;
			return rangeEnd;
		}
		return rangeEnd;
	}

	/**
	 * Logs altRangeStart at DEBUG level and returns it unchanged.
	 */
	private int blocks() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i1 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 30;
		int i2 = TextUtils.getOffsetAfter("", 0) + 10;
		char c = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10811);
		Object[] os = new Object[1];
		resolveString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int i3 = 2125 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		int i4 = Color.argb(0, 0, 0, 0) + 25;
		char c1 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] os1 = new Object[1];
		resolveString(i3, i4, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(this.altRangeStart).toString());
		int altRangeStart = this.altRangeStart;
		int i5 = branchCounter + 65;
		branchState = i5 % 128;
		int i6 = i5 % 2;
		return altRangeStart;
	}

	/**
	 * Logs altRangeEnd at DEBUG level and returns it unchanged.
	 */
	private int mAdapter() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = TextUtils.lastIndexOf("", '0', 0) + 32;
		int i2 = 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		char c = (char) (10810 - TextUtils.lastIndexOf("", '0'));
		Object[] os = new Object[1];
		resolveString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i3 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2149;
		int i4 = 24 - TextUtils.getOffsetBefore("", 0);
		char c1 = (char) (Color.rgb(0, 0, 0) + 16793995);
		Object[] os1 = new Object[1];
		resolveString(i3, i4, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(this.altRangeEnd).toString());
		int altRangeEnd = this.altRangeEnd;
		int i5 = branchState + 101;
		branchCounter = i5 % 128;
		int i6 = i5 % 2;
		return altRangeEnd;
	}

	/**
	 * Takes the Ultralight instance from objArr[0], logs its ndefStartPage at DEBUG level, and
	 * returns it boxed as an Integer.
	 */
	private static Object timer(Object[] objArr) {
		Ultralight ultralight = (Ultralight) objArr[0];
		int i = 2 % 2;
		ILogger logger = ultralight.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = 31 - Color.argb(0, 0, 0, 0);
		int i2 = Color.green(0) + 10;
		char c = (char) (10811 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] os1 = new Object[1];
		resolveString(i1, i2, c, os1);
		String s = ((String) os1[0]).intern();
		StringBuilder builder = new StringBuilder();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i3 = 2174 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		int i4 = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char c1 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] os2 = new Object[1];
		resolveString(i3, i4, c1, os2);
		logger.log(level, s, builder.append(((String) os2[0]).intern()).append(ultralight.ndefStartPage).toString());
		int ndefStartPage = ultralight.ndefStartPage;
		int i5 = branchState + 77;
		branchCounter = i5 % 128;
		if (i5 % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return ndefStartPage;
	}

	/**
	 * Logs configPage at DEBUG level and returns it unchanged.
	 */
	private int readConfigPage() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = TextUtils.indexOf("", '0', 0) + 32;
		int i2 = TextUtils.indexOf("", '0', 0, 0) + 11;
		char c = (char) (TextUtils.getCapsMode("", 0, 0) + 10811);
		Object[] os = new Object[1];
		resolveString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int i3 = 2201 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int i4 = View.MeasureSpec.getMode(0) + 27;
		float maxVolume = AudioTrack.getMaxVolume();
		char c1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 62766);
		Object[] os1 = new Object[1];
		resolveString(i3, i4, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(configPage).toString());
		int i5 = configPage;
		int i6 = branchCounter + 121;
		branchState = i6 % 128;
		int i7 = i6 % 2;
		return i5;
	}

	/**
	 * Logs the page being checked, then reports whether it falls outside rangeStart..rangeEnd; the
	 * bounds rule, including whether the ends count, is the one applied by checkRange.
	 */
	boolean isOutsideRange(int i) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = (ViewConfiguration.getTapTimeout() >> 16) + 31;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9;
		char c = (char) (10811 - Color.argb(0, 0, 0, 0));
		Object[] os = new Object[1];
		resolveString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = -16774988 - Color.rgb(0, 0, 0);
		int i5 = 44 - (ViewConfiguration.getTapTimeout() >> 16);
		char c1 = (char) TextUtils.indexOf("", "", 0);
		Object[] os1 = new Object[1];
		resolveString(i4, i5, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(i).toString());
		// A false result from checkRange is turned into true here, so callers receive "outside"
		// rather than "inside".
		if (!CustomModules.getUtility().checkRange(rangeStart, rangeEnd, i)) {
			int i6 = branchCounter + 121;
			int i7 = branchState = i6 % 128;
			int i8 = i6 % 2;
			int i9 = i7 + 17;
			branchCounter = i9 % 128;
			int i10 = i9 % 2;
			return true;
		}
		return false;
	}

	/**
	 * Works like isOutsideRange but tests the alternate bounds; writeBlock relies on a false
	 * result here before it writes anything.
	 */
	boolean isOutsideAltRange(int i) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
		int i3 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char c = (char) (10812 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] os = new Object[1];
		resolveString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = (android.os.Process.myPid() >> 22) + 2272;
		int i5 = (KeyEvent.getMaxKeyCode() >> 16) + 44;
		char c1 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7588);
		Object[] os1 = new Object[1];
		resolveString(i4, i5, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(i).toString());
		// Inverts checkRange in the same way: true means the page lies outside
		// altRangeStart..altRangeEnd.
		if (!CustomModules.getUtility().checkRange(altRangeStart, altRangeEnd, i)) {
			int i6 = branchCounter + 51;
			branchState = i6 % 128;
			int i7 = i6 % 2;
			return true;
		}
		int i6 = branchState + 59;
		branchCounter = i6 % 128;
		int i7 = i6 % 2;
		return false;
	}

}
