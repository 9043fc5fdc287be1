/*
 * Reads and writes pages of an Ultralight-family card through the transceive channel of a
 * CustomModules instance, logging each step and, on reads, sending an analytics event chosen by
 * the card type. Every log tag, log message, event name and exception message is rebuilt at run
 * time by decodeString from the static character table. The offsets, lengths and keys it is given
 * come from platform calls that evaluate to fixed values on a running device. read() logs and
 * reports, then hands the address to fetchBytes(), which sends a two-byte command and returns the
 * raw response; sendCommand() sends an address plus data the same way. combine() chains read()
 * calls over a run of pages, and isNXP() tests the first byte read back from page 0; the static
 * counters branchCounter and branchState are shared by all instances and stepped by most methods.
 *
 * Wraps an Ultralight-family card. It reads an NDEF message by checking the TLV header at
 * ndefStartPage and appending more page reads until the declared length is covered. It writes a
 * 16-byte block as four pages when the start page lies inside the alternate range, and it reports
 * card details from the reader's protocol data and the memory getters. Page bounds are kept in
 * instance fields; small logging getters return them, and isOutsideRange and isOutsideAltRange
 * test them through the utility's checkRange. Every log and exception message is produced by
 * decodeString, and the static branchCounter and branchState fields, shared by all instances, are
 * stepped modulo 128 as methods run.
 *
 * Implements the Ultralight card commands on top of a CustomModules instance, which supplies the
 * logger and the transceive channel that carries commands to the card. Page writes go through
 * writeAndVerifyPage, which range-checks the page, sends a four-byte write, reads the page back
 * and compares the two. The locking methods read page 2, OR extra bits into its bytes 2 and 3, and
 * write it back along that path. writeBlocks wraps a payload in a TLV and spreads it over pages
 * from 4 upward. Two static counters shared by all instances are stepped modulo 128 in most
 * methods.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;

import android.text.AndroidCharacter;
import com.guard.runtime.keys.MaskSource;
import com.guard.runtime.keys.MixSource;
import com.guard.runtime.keys.NonceSource;
import com.guard.runtime.keys.OffsetSource;
import com.guard.runtime.keys.SaltSource;
import com.guard.runtime.keys.SeedSource;
import com.guard.runtime.keys.ShiftSource;
import com.guard.runtime.keys.TweakSource;
import java.util.Arrays;
import android.telephony.cdma.CdmaCellLocation;
import com.ralvelor.nfclib.ndef.INdefMessage;
import android.view.MotionEvent;
import com.ralvelor.nfclib.ultralight.support.CurrentThreadIdSampler;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeBox;
import com.ralvelor.nfclib.ultralight.support.ElapsedRealtimeSnapshot;
import com.ralvelor.nfclib.ultralight.support.TotalMemorySnapshot;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import java.util.Locale;
import com.ralvelor.nfclib.ultralight.support.ProcessTidValueSampler;
import com.ralvelor.nfclib.ultralight.support.RandomIntHolder;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisStore;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityValueSampler;
import java.nio.ByteBuffer;
/**
 * The constructor is package-private, so only code in this package creates instances, and it
 * always needs a non-null CustomModules.
 *
 * An implementation of the IUltralight interface.
 *
 * Defines Ultralight card commands.
 */
public class Ultralight implements IUltralight {

    // State of the string decoder
    private static int decoderState;
    private static int decoderSeed = 1;

    private static final int workWidth = 3;
    private static final int argumentWidth = 3;
    private static final byte infoMask = 15;
    private static final int numFrames = 64;

    // Branch counters
    private static int branchCounter = 1;
    private static int branchState;

    private static final byte readCode = 48;
    private static final byte activityMask = 15;
    private static final byte defaultKeyType = 4;
    private static final byte totalBytes = 2;
    private static final byte pageStatus = 48;
    private static final int supportMsg = 2;
    private static final byte[] opacity = null;
    /**
     * Passed to every decodeChar call in decodeString, so each decoded string depends on this
     * value as well as on the table entries and the key.
     */
    private static long groupPower;
    private static final byte sw1Value = 0;
    private static final byte sw2Value = 2;
    private static int staticSeed = 1;
    private static final String defaultText = null;
    private static final int providerSize = 2;
    private static final byte nfcCode = 15;

    private static final byte writeCode = (byte)0xA2;
    private static byte isoSelectCode = (byte)0xA0;

    private static int limitMask = 4;
    private static final int flagsOne = 4;
    private static final int countsMin = 16;

    // Encoded character table used by the string decoder
    private static char[] encodedChars;
    private static int staticState;

    byte[] lastBytes = null;

    /**
     * Package-private, so code in this package can change it; read() picks its analytics event
     * from this value, and the constructor sets it to Ultralight.
     */
    CardType cardType = CardType.UnknownCard;

    private final int isoDepCode;
    private final int connectedCode;
    private final int timeoutCode;
    private final int keyTypeCode;

    CustomModules customModules;

    /**
     * Built in the constructor from the same CustomModules; the only path that leaves it
     * unassigned ends by throwing.
     */
    private final UltralightHelper helper;


    static {
        // Runs first during class initialization, before any constructor or static method of this
        // class can reach decodeString.
        initConstants();
        ViewConfiguration.getScrollBarSize();
        TextUtils.lastIndexOf("", '0', 0);
        Color.alpha(0);
        int step = staticSeed + 87;
        staticState = step % 128;
        int parity = step % 2;
    }

	// Runs the routine chosen by the mixed integer arguments.
	public static Object combine(int command, Object[] args, int workMode, int workWidth1, int styleMode, int normalizeMask1, int defaultArgument) {
		int notCommand = ~command;
		int notStyle = ~styleMode;
		int maskedArgument = ~(~defaultArgument | command);
		int orTerm = ~(notCommand | notStyle) | maskedArgument | ~(command | styleMode);
		int eitherTerm = ~(styleMode | defaultArgument) | ~(notCommand | defaultArgument);
		int styleTerm = notStyle | maskedArgument;
		// The selector is a fixed polynomial of the seven int arguments in wrapping int
		// arithmetic; only the exact values 1 and 2 pick a dedicated branch, and every other value
		// goes to readNdefStartPage.
		int seed = defaultArgument + command + workWidth1 + 793188503 * workMode + 2090109681 * normalizeMask1;
		int seedSquared = seed * seed;
		int mixed = defaultArgument * 1389925299 - 652765764 + command * 1389927018 + orTerm * 573 + eitherTerm * -1146
				+ styleTerm * 573 + workWidth1 * 1389926445 + workMode * -1551828341 + normalizeMask1 * -2047638435
				+ seedSquared * 1214709760;
		int selector = 837707615 * defaultArgument + 1286602752 + -1676358574 * command + orTerm * -838022063
				+ 1676044126 * eitherTerm + -838022063 * styleTerm + -838336512 * workWidth1 + 1186463744 * workMode
				+ 1166540800 * normalizeMask1 + -1956446208 * seedSquared + mixed * mixed * 445972480;
		Object result;
		if (selector != 1) {
			result = selector != 2 ? readNdefStartPage(args) : readRangeEnd(args);
		} else {
			// On this branch args must hold the Ultralight instance, the first page address and a
			// page count, in that order; the int arguments only decide the branch.
			Ultralight ultralight = (Ultralight)args[0];
			int startPage = ((Number)args[1]).intValue();
			int pageCount = ((Number)args[2]).intValue();
			int unusedMod = 2 % 2;
			ILogger logger = ultralight.customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			// elapsedRealtimeNanos is positive on a running device, so the offset is 31;
			// lastIndexOf on an empty string gives -1, so the length is 10, and resolveSize(0, 0)
			// is 0, so the key is 10811. read(), fetchBytes(), isNXP() and sendCommand() compute
			// the same triple, so all their log lines share one tag.
			int tagOffset = 32 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1);
			int tagLength = TextUtils.lastIndexOf("", '0') + 11;
			char tagKey = (char) (View.resolveSize(0, 0) + 10811);
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder builder = new StringBuilder();
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			// The two message segments sit back to back in the table: 2572 for 28 characters, then
			// 2600 for 9, with the start address appended after the first and the count after the
			// second.
			int firstOffset = 2572 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
			float zeroLength = PointF.length(0.0F, 0.0F);
			int firstLength = (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 28;
			float maxVolume = AudioTrack.getMaxVolume();
			char firstKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] firstOut = new Object[1];
			decodeString(firstOffset, firstLength, firstKey, firstOut);
			StringBuilder withStartPage = builder.append(((String) firstOut[0]).intern()).append(startPage);
			int secondOffset = 2600 - View.MeasureSpec.makeMeasureSpec(0, 0);
			int secondLength = 9 - (ViewConfiguration.getScrollBarSize() >> 8);
			char secondKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
			Object[] secondOut = new Object[1];
			decodeString(secondOffset, secondLength, secondKey, secondOut);
			logger.log(level, tag, withStartPage.append(((String) secondOut[0]).intern()).append(pageCount).toString());

			// Read four pages at a time and append the responses
			byte[] data = null;
			int block;
			// Each read() starts four pages further on. Example: startPage 4 and pageCount 10 give 10 / 4
			// = 2 reads, at pages 4 and 8.
			for (block = 0; block < pageCount / 4; block++) {
				data = CustomModules.getUtility().append(new byte[][]{data, ultralight.read((block << 2) + startPage)});
			}

			// A remainder needs one more read. In the example 10 % 4 = 2, so a third read starts
			// at 4 + (2 << 2) = 12. A count of 0 or below runs no read at all and leaves data
			// null.
			if (pageCount % 4 > 0) {
				int step = branchCounter + 69;
				branchState = step % 128;
				int parity = step % 2;
				data = CustomModules.getUtility().append(new byte[][]{data, ultralight.read(startPage + (block << 2))});
			}

			ILogger resultLogger = ultralight.customModules.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			// Traces to the same 31, 10, 10811 tag: the shifted key code and the thread priority
			// plus 20 both shift to 0, and Color.rgb(0, 0, 0) is -16777216.
			int resultTagOffset = 31 - (KeyEvent.getMaxKeyCode() >> 16);
			int resultTagLength = 10 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
			char resultTagKey = (char) (-16766405 - Color.rgb(0, 0, 0));
			Object[] resultTagOut = new Object[1];
			decodeString(resultTagOffset, resultTagLength, resultTagKey, resultTagOut);
			String resultTag = ((String) resultTagOut[0]).intern();
			StringBuilder resultBuilder = new StringBuilder();
			// Offset 2609 begins right after the 9-character segment at 2600; the hex dump of
			// everything read follows the text.
			int resultOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 2609;
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int resultLength = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 16;
			char resultKey = (char) (8604 - (android.os.Process.myPid() >> 22));
			Object[] resultOut = new Object[1];
			decodeString(resultOffset, resultLength, resultKey, resultOut);
			resultLogger.log(resultLevel, resultTag,
					resultBuilder.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
					.toString());
			int step = branchState + 39;
			branchCounter = step % 128;
			int parity = step % 2;
			// The result is the concatenation of all responses in page order, or null when no read
			// ran.
			result = data;
		}
		return result;
	}

	Ultralight(CustomModules controller) {
		this.isoDepCode = 48;
		this.connectedCode = 40;
		this.timeoutCode = 128;
		this.keyTypeCode = 144;
		deliveryType = "";

		// A null controller is rejected with a NullPointerException carrying a decoded message, so
		// every built instance has customModules set, which every other instance method
		// dereferences.
		if (controller != null) {
			customModules = controller;

			helper = new UltralightHelper(customModules);

			rangeStart = 0;
			rangeEnd = 15;
			altRangeStart = 2;
			altRangeEnd = 15;
			ndefStartPage = 4;
			cardPlatform = 15;
			userMemory = 48;
			totalMemory = 64;
			this.cardType = CardType.Ultralight;
			// normalizeMetaState(0) and Color.argb(0, 0, 0, 0) are 0 and the thread time is not
			// below -1, so the label decodes from offset 22, length 9, key 0.
			int labelOffset = 22 - KeyEvent.normalizeMetaState(0);
			int labelLength = 9 - Color.argb(0, 0, 0, 0);
			long threadTime = SystemClock.currentThreadTimeMillis();
			char labelKey = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
			Object[] labelOut = new Object[1];
			decodeString(labelOffset, labelLength, labelKey, labelOut);
			deliveryType = ((String) labelOut[0]).intern();
			return;
		}
		// getGidForName returns -1 for an unknown name, so the message starts at offset 0 and runs
		// 22 characters.
		int messageOffset = android.os.Process.getGidForName("") + 1;
		int messageLength = 22 - View.resolveSizeAndState(0, 0, 0);
		char messageKey = (char) (2175 - TextUtils.getCapsMode("", 0, 0));
		Object[] messageOut = new Object[1];
		decodeString(messageOffset, messageLength, messageKey, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new NullPointerException(message);
	}

	// Builds a string from the encoded character table and stores it in out[0].
	private static void decodeString(int offset, int length, char key, Object[] out) {
		int unusedMod = 2 % 2;
		IntState position = new IntState();
		// Works in two passes: the first turns each table character into a long code that depends
		// on its position, groupPower and key, and the second narrows each code to a char.
		long[] codes = new long[length];
		position.value = 0;
		while (position.value < length) {
			int step = decoderSeed + 55;
			decoderState = step % 128;
			if (step % 2 != 0) {
				int current = position.value;
				codes[current] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.expandChar(encodedChars[offset << current]), current,
						groupPower, key);
			} else {
				int current = position.value;
				// Character i of the result comes from encodedChars[offset + i], so the table must
				// hold at least offset + length entries, else the access throws
				// ArrayIndexOutOfBoundsException.
				codes[current] = CryptoRequestAESAEADResponse.decodeChar(UltralightAESCommand.expandChar(encodedChars[offset + current]), current,
						groupPower, key);
			}
			// position is passed as both arguments; each loop ends only if this call moves
			// position.value forward.
			ECCPrivateKeysMetaData.increment(position, position);
		}
		char[] chars = new char[length];
		position.value = 0;
		while (position.value < length) {
			int step = decoderState + 9;
			decoderSeed = step % 128;
			if (step % 2 == 0) {
				chars[position.value] = (char) (int) codes[position.value];
				ECCPrivateKeysMetaData.increment(position, position);
				int crash = 65 / 0;
				continue;
			}
			// The (char)(int) cast keeps only the low 16 bits of each code: a code of 65601
			// becomes 65, the letter A.
			chars[position.value] = (char) (int) codes[position.value];
			ECCPrivateKeysMetaData.increment(position, position);
		}
		// A length of 0 skips both loops and stores an empty string.
		out[0] = new String(chars);
	}

	@Override
	public IReader getReader() {
		int unusedMod = 2 % 2;
		int step = branchState + 29;
		branchCounter = step % 128;
		int parity = step % 2;
		// Each call goes back to the transceive object, so the reader returned is whichever one it
		// holds at that moment.
		IReader reader = customModules.getTransceive().getReader();
		int nextStep = branchCounter + 33;
		branchState = nextStep % 128;
		int nextParity = nextStep % 2;
		return reader;
	}

	@Override
	public boolean isNXP() {
		int unusedMod = 2 % 2;
		int step = branchState + 47;
		branchCounter = step % 128;
		int parity = step % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long elapsedNanos = SystemClock.elapsedRealtimeNanos();
		int tagOffset = 32 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1);
		int tagLength = ImageFormat.getBitsPerPixel(0) + 11;
		char tagKey = (char) (View.MeasureSpec.getMode(0) + 10811);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		// Offset 41 follows the tag segment that ends at 40, and the message is 5 characters long.
		int textOffset = 41 - ExpandableListView.getPackedPositionGroup(0L);
		int textLength = (android.os.Process.myTid() >> 22) + 5;
		float zeroLength = PointF.length(0.0F, 0.0F);
		char textKey = (char) (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1);
		Object[] textOut = new Object[1];
		decodeString(textOffset, textLength, textKey, textOut);
		logger.log(level, tag, ((String) textOut[0]).intern());
		// Reads page 0 through fetchBytes directly, so no analytics event is sent. The result is
		// true only when a response exists and its first byte is 4: a response beginning 04 gives
		// true, one beginning 05 gives false.
		byte[] selectAdpuResponse = fetchBytes(0);
		if (selectAdpuResponse != null && selectAdpuResponse[0] == 4) {
			int trueStep = branchCounter + 107;
			int state = branchState = trueStep % 128;
			int trueParity = trueStep % 2;
			int nextStep = state + 99;
			branchCounter = nextStep % 128;
			int nextParity = nextStep % 2;
			return true;
		}
		return false;
	}

	@Override
	public byte[] getUID() {
		int unusedMod = 2 % 2;
		int step = branchCounter + 93;
		branchState = step % 128;
		int parity = step % 2;
		// The UID is taken from the reader's protocol details; no page read from this class runs
		// here.
		byte[] uid = getReader().getProtocolDetails().uid;
		int nextStep = branchState + 79;
		branchCounter = nextStep % 128;
		if (nextStep % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return uid;
	}

	@Override
	public byte[] read(int pageAddress) {
		int unusedMod = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// lastIndexOf on an empty string is -1 and both clocks are positive, so this builds the
		// shared tag from offset 31, length 10, key 10811.
		int tagOffset = 30 - TextUtils.lastIndexOf("", '0', 0);
		long elapsedNanos = SystemClock.elapsedRealtimeNanos();
		int tagLength = (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) + 9;
		long uptime = SystemClock.uptimeMillis();
		char tagKey = (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 10810);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		// Builds the same message triple (46, 28, 41900) as fetchBytes, so each read() logs that
		// line twice with the same page address, here and again inside fetchBytes.
		int textOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 46;
		int textLength = 28 - Drawable.resolveOpacity(0, 0);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char textKey = (char) (41900 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
		Object[] textOut = new Object[1];
		decodeString(textOffset, textLength, textKey, textOut);
		logger.log(level, tag, builder.append(((String) textOut[0]).intern()).append(pageAddress).toString());

		// Ultralight, UltralightC and MIFAREUltralightAES each report their own event; the two EV1
		// types share the event built after this chain, and any other card type reports none
		// before the page is fetched.
		if (cardType == CardType.Ultralight) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			// Color.blue(0) and resolveSize(0, 0) are 0, so the event string is offset 93, length
			// 63, key 3072.
			int eventOffset = 93 - Color.blue(0);
			int eventLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 63;
			char eventKey = (char) (3072 - View.resolveSize(0, 0));
			Object[] eventOut = new Object[1];
			decodeString(eventOffset, eventLength, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		} else if (cardType == CardType.UltralightC) {
			int step = branchCounter + 47;
			branchState = step % 128;
			AnalyticsTracker tracker;
			Object eventName;
			// The parity of the stepped shared counter picks which of two event strings is built,
			// so the choice can differ between successive calls.
			if (step % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int eventOffset = 10939 / (ViewConfiguration.getTouchSlop() - 23);
				int eventLength = 96 >> TextUtils.getOffsetBefore("", 1);
				char eventKey = (char) KeyEvent.getDeadChar(0, 0);
				Object[] eventOut = new Object[1];
				decodeString(eventOffset, eventLength, eventKey, eventOut);
				eventName = eventOut[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int eventOffset = (ViewConfiguration.getTouchSlop() >> 8) + 156;
				int eventLength = TextUtils.getOffsetBefore("", 0) + 65;
				char eventKey = (char) KeyEvent.getDeadChar(0, 0);
				Object[] eventOut = new Object[1];
				decodeString(eventOffset, eventLength, eventKey, eventOut);
				eventName = eventOut[0];
			}
			tracker.sendEvent(((String) eventName).intern());
		} else {
			// EV1_11 skips to the shared event below; EV1_21 reaches it after the inner test;
			// every other type returns from inside this block.
			if (cardType != CardType.UltralightEV1_11) {
				int step = branchState + 73;
				branchCounter = step % 128;
				int parity = step % 2;
				if (cardType != CardType.UltralightEV1_21) {
					if (cardType == CardType.MIFAREUltralightAES) {
						int aesStep = branchState + 33;
						branchCounter = aesStep % 128;
						AnalyticsTracker tracker;
						Object eventName;
						if (aesStep % 2 == 0) {
							tracker = AnalyticsTracker.getInstance();
							long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
							int eventOffset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) * 15641;
							float pointLength = PointF.length(2.0F, 1.0F);
							int eventLength = 36 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
							char eventKey = (char) (44380 % TextUtils.indexOf("", '\0'));
							Object[] eventOut = new Object[1];
							decodeString(eventOffset, eventLength, eventKey, eventOut);
							eventName = eventOut[0];
						} else {
							tracker = AnalyticsTracker.getInstance();
							long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
							int eventOffset = (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 287;
							float pointLength = PointF.length(0.0F, 0.0F);
							int eventLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 74;
							char eventKey = (char) (44380 - TextUtils.indexOf("", '0'));
							Object[] eventOut = new Object[1];
							decodeString(eventOffset, eventLength, eventKey, eventOut);
							eventName = eventOut[0];
						}
						tracker.sendEvent(((String) eventName).intern());
					}
					// Returning here keeps the shared EV1 event from being sent for the other card
					// types.
					return fetchBytes(pageAddress);
				}
			}
			// makeMeasureSpec(0, 0) and normalizeMetaState(0) are 0, so the shared EV1 event
			// decodes from offset 221, length 67, key 58060.
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int eventOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 221;
			int eventLength = 67 - KeyEvent.normalizeMetaState(0);
			char eventKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 58060);
			Object[] eventOut = new Object[1];
			decodeString(eventOffset, eventLength, eventKey, eventOut);
			tracker.sendEvent(((String) eventOut[0]).intern());
		}
		return fetchBytes(pageAddress);
	}

	/**
	 * Sends the read for one page and returns the card's raw response unchanged; both read() and
	 * isNXP() end here. The command goes out only when isOutsideRange(pageAddress) returns false,
	 * otherwise UsageException is thrown.
	 */
	byte[] fetchBytes(int pageAddress){
		int unusedMod = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 31;
		int tagLength = (android.os.Process.myTid() >> 22) + 10;
		char tagKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 10811);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		// Same offset, length and key as the message in read(), so both log the same text.
		int textOffset = 46 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int textLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 28;
		char textKey = (char) (View.combineMeasuredStates(0, 0) + 41900);
		Object[] textOut = new Object[1];
		decodeString(textOffset, textLength, textKey, textOut);
		logger.log(level, tag, builder.append(((String) textOut[0]).intern()).append(pageAddress).toString());
		if (!isOutsideRange(pageAddress)) {
			// The command is readCode followed by the address narrowed to a byte, so only its
			// low 8 bits are sent: 260 goes out as 4, and 200 as the byte 0xC8.
			byte[] response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(readCode, (byte) pageAddress));
			int step = branchState + 115;
			branchCounter = step % 128;
			int parity = step % 2;
			return response;
		}
		float minVolume = AudioTrack.getMinVolume();
		// Minimum volume is 0.0 and uptime is positive, so the error decodes from offset 74,
		// length 19, key 0, the same triple sendCommand uses, and both throw the same message.
		int errorOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 74;
		long uptime = SystemClock.uptimeMillis();
		int errorLength = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 18;
		char errorKey = (char) TextUtils.indexOf("", "", 0, 0);
		Object[] errorOut = new Object[1];
		decodeString(errorOffset, errorLength, errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}

	// Writes pageData to the page at pageAddress.
	void sendCommand(int pageAddress, byte pageData[]){
		int unusedMod = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		// getBitsPerPixel(0) is -1 and the scroll friction is positive, so this yields the shared
		// tag at offset 31, length 10, key 10811.
		int tagOffset = ImageFormat.getBitsPerPixel(0) + 32;
		int tagLength = (ViewConfiguration.getEdgeSlop() >> 16) + 10;
		float friction = ViewConfiguration.getScrollFriction();
		char tagKey = (char) ((friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1) + 10810);
		Object[] tagOut = new Object[1];
		decodeString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		// The log message is two segments, 362 for 30 characters and 392 for 4, with the address
		// after the first and a hex dump of pageData after the second.
		int firstOffset = 362 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		int firstLength = 30 - Color.green(0);
		char firstKey = (char) TextUtils.getTrimmedLength("");
		Object[] firstOut = new Object[1];
		decodeString(firstOffset, firstLength, firstKey, firstOut);
		StringBuilder withAddress = builder.append(((String) firstOut[0]).intern()).append(pageAddress);
		int secondOffset = 392 - (ViewConfiguration.getLongPressTimeout() >> 16);
		int secondLength = 4 - Gravity.getAbsoluteGravity(0, 0);
		char secondKey = (char) (40485 - View.MeasureSpec.getMode(0));
		Object[] secondOut = new Object[1];
		decodeString(secondOffset, secondLength, secondKey, secondOut);
		logger.log(level, tag,
				withAddress.append(((String) secondOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(pageData)).toString());

		// Sends writeCode, the low byte of the address and then all of pageData as one
		// command; the response is discarded, so callers learn of a failure only through what
		// apduExchange itself throws.
		if (!isOutsideAltRange(pageAddress)) {
			customModules.getTransceive()
					.apduExchange(CustomModules.getUtility().append(writeCode, (byte) pageAddress, new byte[][]{pageData}));
			int step = branchState + 51;
			branchCounter = step % 128;
			int parity = step % 2;
			return;
		}
		// complexToFraction(0, 0, 0) is 0 and the zoom timeout is positive, giving offset 74,
		// length 19, key 0, the same error text fetchBytes throws.
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int errorOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 74;
		int errorLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 19;
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		char errorKey = (char) (1 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
		Object[] errorOut = new Object[1];
		decodeString(errorOffset, errorLength, errorKey, errorOut);
		String error = ((String) errorOut[0]).intern();
		throw new UsageException(error);
	}


    private static final byte DEFAULT_PAGE = 2;
    // Counters stepped by the control-flow obfuscation; they hold no card state.
    private static int stateA;
    private static int stateB;

    static {
        stateA = 1;
        stateB = 0;
    }

    byte[] lockBytes = null;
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
                ILogger logger = this.customModules.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = 31 - (ViewConfiguration.getScrollBarSize() >> 8);
                int tagLength = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                char tagKey = (char) (10811 - View.resolveSize(0, 0));
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String tag = ((String) tagOut[0]).intern();
                StringBuilder message = new StringBuilder();
                int pagePrefixOffset = 362 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int pagePrefixLength = View.MeasureSpec.getMode(0) + 30;
                char pagePrefixKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
                Object[] pagePrefixOut = new Object[1];
                decodeString(pagePrefixOffset, pagePrefixLength, pagePrefixKey, pagePrefixOut);
                StringBuilder withPage = message.append(((String) pagePrefixOut[0]).intern()).append(pageNo);
                int dataPrefixOffset = (KeyEvent.getMaxKeyCode() >> 16) + 392;
                int dataPrefixLength = AndroidCharacter.getMirror('0') - 44;
                char dataPrefixKey = (char) (View.resolveSize(0, 0) + 40485);
                Object[] dataPrefixOut = new Object[1];
                decodeString(dataPrefixOffset, dataPrefixLength, dataPrefixKey, dataPrefixOut);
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
                    decodeString(eventOffset, eventLength, eventKey, eventOut);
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
                        decodeString(eventOffset, eventLength, eventKey, eventOut);
                        event = eventOut[0];
                    } else {
                        tracker = AnalyticsTracker.getInstance();
                        int eventOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 480;
                        int eventLength = 65 - TextUtils.indexOf("", '0');
                        char eventKey = (char) (43051 - Color.blue(0));
                        Object[] eventOut = new Object[1];
                        decodeString(eventOffset, eventLength, eventKey, eventOut);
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
                    decodeString(eventOffset, eventLength, eventKey, eventOut);
                    tracker.sendEvent(((String) eventOut[0]).intern());
                }
                sendCommand(pageNo, data);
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
        decodeString(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new UsageException(error);
    }

    @Override
    public boolean isPageLocked(int pageNo) {
        int unused = 2 % 2;
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - TextUtils.indexOf("", "", 0);
        int tagLength = 10 - Drawable.resolveOpacity(0, 0);
        char tagKey = (char) (10811 - View.MeasureSpec.getMode(0));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = 614 - TextUtils.getCapsMode("", 0, 0);
        int msgLength = TextUtils.lastIndexOf("", '0', 0, 0) + 38;
        char msgKey = (char) (49034 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (!isOutsideRange(pageNo)) {
            int flow = stateB + 121;
            stateA = flow % 128;
            if (flow % 2 == 0 ? pageNo >= 2 : pageNo >= 2) {
                if (this.lockBytes == null) {
                    // Page 2 holds the static lock bytes
                    byte[] readCommand = CustomModules.getUtility().append(readCode, (byte) 2);
                    this.lockBytes = Arrays.copyOfRange(this.customModules.getTransceive().apduExchange(readCommand), 0, 4);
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
        decodeString(errorOffset, errorLength, errorKey, errorOut);
        String error = ((String) errorOut[0]).intern();
        throw new UsageException(error);
    }

    @Override
    public void lockPage(int pageNo) {
        int unused = 2 % 2;
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Gravity.getAbsoluteGravity(0, 0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int tagLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 9;
        char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 10812);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = Drawable.resolveOpacity(0, 0) + 651;
        int msgLength = 32 - TextUtils.getOffsetBefore("", 0);
        char msgKey = (char) View.combineMeasuredStates(0, 0);
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        if (isOutsideRange(pageNo)) {
            int flow = stateA + 93;
            stateB = flow % 128;
            if (flow % 2 != 0 ? pageNo >= 2 : pageNo >= 2) {
                int errorOffset = 74 - View.combineMeasuredStates(0, 0);
                int errorLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 19;
                char errorKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                Object[] errorOut = new Object[1];
                decodeString(errorOffset, errorLength, errorKey, errorOut);
                String error = ((String) errorOut[0]).intern();
                throw new UsageException(error);
            }
        }
        byte[] lock = Arrays.copyOfRange(this.customModules.getTransceive()
                .apduExchange(CustomModules.getUtility().append(readCode, (byte) 2)), 0, 4);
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
        writeAndVerifyPage(2, lock);
        this.lockBytes = lock;
    }

    @Override
    public void blockStaticLocking(int lockpage) {
        int unused = 2 % 2;
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Drawable.resolveOpacity(0, 0);
        int tagLength = android.os.Process.getGidForName("") + 11;
        char tagKey = (char) (10811 - TextUtils.indexOf("", "", 0, 0));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder message = new StringBuilder();
        int msgOffset = 683 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int msgLength = (android.os.Process.myPid() >> 22) + 40;
        char msgKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 53589);
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, message.append(((String) msgOut[0]).intern()).append(lockpage).toString());
        if (lockpage <= 15 && lockpage >= 3) {
            if (this.lockBytes == null) {
                this.lockBytes = fetchBytes(2);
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
            writeAndVerifyPage(2, Arrays.copyOfRange(updated, 0, 4));
            this.lockBytes = updated;
            ILogger doneLogger = this.customModules.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagOffset = 31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int doneTagLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 10;
            char doneTagKey = (char) (10811 - Drawable.resolveOpacity(0, 0));
            Object[] doneTagOut = new Object[1];
            decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
            String doneTag = ((String) doneTagOut[0]).intern();
            int doneMsgOffset = 842 - TextUtils.lastIndexOf("", '0');
            int doneMsgLength = 32 - ExpandableListView.getPackedPositionChild(0L);
            char doneMsgKey = (char) (51716 - View.resolveSize(0, 0));
            Object[] doneMsgOut = new Object[1];
            decodeString(doneMsgOffset, doneMsgLength, doneMsgKey, doneMsgOut);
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
        decodeString(errorOffset, errorLength, errorKey, errorOut);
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
                decodeString(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = -16776340 - Color.rgb(0, 0, 0);
                int eventLength = 63 - KeyEvent.getDeadChar(0, 0);
                char eventKey = (char) (63052 - TextUtils.indexOf("", '0', 0));
                Object[] eventOut = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventOut);
                event = eventOut[0];
            }
            tracker.sendEvent(((String) event).intern());
        } else if (this.cardType == CardType.UltralightC) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 939;
            int eventLength = TextUtils.indexOf("", '0', 0, 0) + 66;
            char eventKey = (char) View.MeasureSpec.getSize(0);
            Object[] eventOut = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventOut);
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
                    decodeString(eventOffset, eventLength, eventKey, eventOut);
                    event = eventOut[0];
                } else {
                    tracker = AnalyticsTracker.getInstance();
                    int eventOffset = Color.blue(0) + 1071;
                    int eventLength = ExpandableListView.getPackedPositionChild(0L) + 75;
                    char eventKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 14695);
                    Object[] eventOut = new Object[1];
                    decodeString(eventOffset, eventLength, eventKey, eventOut);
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
            decodeString(eventOffset, eventLength, eventKey, eventOut);
            tracker.sendEvent(((String) eventOut[0]).intern());
        }
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - Color.green(0);
        int tagLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
        char tagKey = (char) (KeyEvent.keyCodeFromString("") + 10811);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = 1145 - TextUtils.indexOf("", "");
        int msgLength = TextUtils.indexOf("", "", 0) + 13;
        char msgKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        Object[] readArgs = new Object[3];
        int rangeStart = readRangeStart();
        Object[] endArgs = {this};
        readArgs[0] = this;
        int mixKey = MixSource.value();
        int shiftKey = ShiftSource.value();
        int rangeEnd = ((Integer) combine(-1682789684, endArgs, SeedSource.value(), shiftKey, mixKey, OffsetSource.value(),
                1682789686)).intValue();
        readArgs[1] = rangeStart;
        readArgs[2] = rangeEnd;
        int readMixKey = MixSource.value();
        int readMaskKey = MaskSource.value();
        return (byte[]) combine(1889635175, readArgs, TweakSource.value(), readMaskKey, readMixKey, NonceSource.value(),
                -1889635174);
    }

    @Override
    public void clear() {
        int unused = 2 % 2;
        int flow = stateA + 105;
        stateB = flow % 128;
        int parity = flow % 2;
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        int tagLength = ExpandableListView.getPackedPositionType(0L) + 10;
        char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 10811);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int msgOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1157;
        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
        int msgLength = 14 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        char msgKey = (char) (20932 - (ViewConfiguration.getPressedStateDuration() >> 16));
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
        logger.log(level, tag, ((String) msgOut[0]).intern());
        byte[] zeros = {0, 0, 0, 0};
        Object[] startArgs = {this};
        int mixKey = MixSource.value();
        int saltKey = SaltSource.value();
        int page = ((Integer) combine(210614956, startArgs, ShiftSource.value(), saltKey, mixKey, MaskSource.value(),
                -210614956)).intValue();
        while (page <= readAltRangeEnd()) {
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
                sendCommand((byte) page, zeros);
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
        ILogger logger = this.customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 31 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagLength = 10 - (KeyEvent.getMaxKeyCode() >> 16);
        char tagKey = (char) (10811 - TextUtils.getOffsetBefore("", 0));
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int msgOffset = 1171 - TextUtils.lastIndexOf("", '0', 0, 0);
        int msgLength = 10 - TextUtils.indexOf("", "");
        char msgKey = (char) (43226 - View.resolveSizeAndState(0, 0, 0));
        Object[] msgOut = new Object[1];
        decodeString(msgOffset, msgLength, msgKey, msgOut);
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
        int memorySize = pagesForType(this.cardType);
        checkWriteAccess();
        // Capability container: magic number, version, data area size in 8-byte units, access
        sendCommand(3, new byte[]{-31, 16, CustomModules.getUtility().intToBytes(memorySize / 8, 1)[0], 0});
        // An empty NDEF message TLV and the terminator TLV, as writeNDEF lays them out, then a blank page
        sendCommand(4, new byte[]{3, 0, -2, 0});
        sendCommand(5, new byte[]{0, 0, 0, 0});
    }


    private static int callCounter = 1;
    private static int savedCounter;
    int startPage, userMemory, totalMemory;

    @Override
    public void formatT2T(int pageReadWriteAccess, byte keyB, byte keyA) {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        Object[] objArr = new Object[1];
        decodeString(31 - (KeyEvent.getMaxKeyCode() >> 16), 10 - Color.argb(0, 0, 0, 0), (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        Object[] objArr2 = new Object[1];
        decodeString(1182 - KeyEvent.getDeadChar(0, 0), (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 26, (char) (14468 - (ViewConfiguration.getEdgeSlop() >> 16)), objArr2);
        StringBuilder append = new StringBuilder().append(((String) objArr2[0]).intern()).append(pageReadWriteAccess);
        Object[] objArr3 = new Object[1];
        decodeString((android.os.Process.myPid() >> 22) + 1209, 15 - (android.os.Process.myTid() >> 22), (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), objArr3);
        StringBuilder append2 = append.append(((String) objArr3[0]).intern()).append(keyB);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr4 = new Object[1];
        decodeString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1223, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15, (char) Drawable.resolveOpacity(0, 0), objArr4);
        logger.log(ILogger.LogLevel.DEBUG, str, append2.append(((String) objArr4[0]).intern()).append(keyA).toString());
        checkWriteAccess();
        // Capability container: magic 0xE1, version 1.0, data area size in units of 8 bytes, access bits
        sendCommand(3, new byte[]{-31, 16, CustomModules.getUtility().intToBytes(pageReadWriteAccess / 8, 1)[0], (byte) (keyB | keyA)});
        // An empty NDEF message TLV and the terminator TLV, as writeNDEF lays them out, then a blank page
        sendCommand(4, new byte[]{3, 0, -2, 0});
        sendCommand(5, new byte[]{0, 0, 0, 0});
        int i2 = savedCounter + 97;
        callCounter = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    private void checkWriteAccess() {
        int i = 2 % 2;
        int i1 = callCounter + 109;
        savedCounter = i1 % 128;
        if (i1 % 2 != 0 ? (fetchBytes(5)[2] & 0x61) == 0 : (fetchBytes(3)[3] & 0xf) == 0) {
            int i2 = callCounter + 77;
            savedCounter = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        Object[] objArr = new Object[1];
        decodeString(1288 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), 47 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ViewConfiguration.getPressedStateDuration() >> 16), objArr);
        throw new UsageException(((String) objArr[0]).intern());
    }

    @Override
    public void writeOTPBytes(byte[] otpBytes) {
        int i = 2 % 2;
        int i1 = savedCounter + 37;
        callCounter = i1 % 128;
        int i2 = i1 % 2;
        if (otpBytes.length == 4) {
            sendCommand(3, otpBytes);
            int i3 = callCounter + 39;
            savedCounter = i3 % 128;
            int i4 = i3 % 2;
            return;
        }
        Object[] objArr = new Object[1];
        decodeString(ExpandableListView.getPackedPositionChild(0L) + 1336, ExpandableListView.getPackedPositionChild(0L) + 30, (char) (ImageFormat.getBitsPerPixel(0) + 1), objArr);
        throw new UsageException(((String) objArr[0]).intern());
    }

    @Override
    public boolean isT2T() {
        int i = 2 % 2;
        int i1 = callCounter + 7;
        savedCounter = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        Object[] objArr = new Object[1];
        decodeString(31 - Color.red(0), 9 - TextUtils.lastIndexOf("", '0', 0, 0), (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        float complexToFloat = TypedValue.complexToFloat(0);
        Object[] objArr2 = new Object[1];
        decodeString(1364 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 6 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), (char) (Gravity.getAbsoluteGravity(0, 0) + 52680), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        byte[] capabilityContainer = fetchBytes(3);
        if (capabilityContainer != null) {
            int i3 = callCounter + 69;
            int i4 = i3 % 128;
            savedCounter = i4;
            int i5 = i3 % 2;
            if (capabilityContainer.length > 4) {
                int i6 = i4 + 87;
                callCounter = i6 % 128;
                int i7 = i6 % 2;
                if (capabilityContainer[0] == -31) {
                    i4 += 27;
                    callCounter = i4 % 128;
                    int i8 = i4 % 2;
                    return true;
                }
                return false;
            }
        }
        int i3 = savedCounter + 33;
        callCounter = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 64 / 0;
        }
        return false;
    }

    @Override
    public int getTotalMemory() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long threadTime = SystemClock.currentThreadTimeMillis();
        Object[] objArr = new Object[1];
        decodeString(31 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 9 - ImageFormat.getBitsPerPixel(0), (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 10810), objArr);
        String str = ((String) objArr[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr2 = new Object[1];
        decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1370, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 15, (char) (ExpandableListView.getPackedPositionGroup(0L) + 20432), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        ILogger logger2 = customModules.getLogger();
        ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
        Object[] objArr3 = new Object[1];
        decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 31, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10, (char) (10810 - TextUtils.indexOf("", '0', 0, 0)), objArr3);
        String str2 = ((String) objArr3[0]).intern();
        StringBuilder builder = new StringBuilder();
        Object[] objArr4 = new Object[1];
        decodeString(1386 - ExpandableListView.getPackedPositionGroup(0L), View.MeasureSpec.makeMeasureSpec(0, 0) + 19, (char) TextUtils.getOffsetBefore("", 0), objArr4);
        logger2.log(logLevel2, str2, builder.append(((String) objArr4[0]).intern()).append(this.totalMemory).toString());
        int i2 = savedCounter + 115;
        callCounter = i2 % 128;
        if (!(i2 % 2 == 0)) {
            return this.totalMemory;
        }
        throw null;
    }

    @Override
    public int getUserMemory() {
        int i = 2 % 2;
        int i1 = savedCounter + 107;
        callCounter = i1 % 128;
        int i2 = i1 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        Object[] objArr = new Object[1];
        decodeString((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 30, 11 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 10810), objArr);
        String str = ((String) objArr[0]).intern();
        Object[] objArr2 = new Object[1];
        decodeString(1405 - (ViewConfiguration.getPressedStateDuration() >> 16), ImageFormat.getBitsPerPixel(0) + 25, (char) (8947 - Color.alpha(0)), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        int i3 = this.userMemory;
        int i4 = callCounter + 97;
        savedCounter = i4 % 128;
        int i5 = i4 % 2;
        return i3;
    }

    private int readDataAreaSize() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] objArr = new Object[1];
        decodeString(32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 10 - Color.blue(0), (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        Object[] objArr2 = new Object[1];
        decodeString(1428 - TextUtils.indexOf("", '0', 0, 0), 20 - TextUtils.lastIndexOf("", '0', 0), (char) (KeyEvent.getMaxKeyCode() >> 16), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        byte[] capabilityContainer = read(3);
        if (capabilityContainer != null) {
            int i1 = callCounter + 35;
            savedCounter = i1 % 128;
            if (i1 % 2 != 0 ? capabilityContainer.length >= 5 : capabilityContainer.length >= 4) {
                // Data area size is stored in units of 8 bytes
                return capabilityContainer[2] << 3;
            }
        }
        int i1 = savedCounter + 59;
        callCounter = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return -1;
    }

    private int getDataAreaEndPage() {
        int i = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
        Object[] objArr = new Object[1];
        decodeString(31 - (ViewConfiguration.getPressedStateDuration() >> 16), 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (char) (Color.blue(0) + 10811), objArr);
        String str = ((String) objArr[0]).intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] objArr2 = new Object[1];
        decodeString((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1450, 32 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) View.MeasureSpec.makeMeasureSpec(0, 0), objArr2);
        logger.log(logLevel, str, ((String) objArr2[0]).intern());
        int dataAreaSize = readDataAreaSize();
        int endPage;
        // Data area starts at page 4; a partial last page counts as a whole page
        if (dataAreaSize % 4 == 0) {
            int i1 = callCounter + 87;
            savedCounter = i1 % 128;
            endPage = i1 % 2 != 0 ? 5 % (dataAreaSize + 5) : dataAreaSize / 4 + 4;
        } else {
            endPage = 5 + (dataAreaSize / 4);
        }
        int i3 = savedCounter + 47;
        callCounter = i3 % 128;
        int i4 = i3 % 2;
        return endPage;
    }

    @Override
    public void writeNDEF(INdefMessage ndefMsg) {
        int i = 2 % 2;
        if (this.cardType == CardType.Ultralight) {
            int i1 = callCounter + 115;
            savedCounter = i1 % 128;
            if (i1 % 2 != 0) {
                AnalyticsTracker instance = AnalyticsTracker.getInstance();
                Object[] objArr = new Object[1];
                decodeString(TextUtils.indexOf("", "", 0, 0) * 6123, View.MeasureSpec.makeMeasureSpec(1, 0) + 36, (char) (18587 >>> android.os.Process.getGidForName("")), objArr);
                instance.sendEvent(((String) objArr[0]).intern());
            } else {
                AnalyticsTracker instance2 = AnalyticsTracker.getInstance();
                Object[] objArr2 = new Object[1];
                decodeString(1482 - TextUtils.indexOf("", "", 0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 65, (char) (android.os.Process.getGidForName("") + 18021), objArr2);
                instance2.sendEvent(((String) objArr2[0]).intern());
            }
        } else if (this.cardType == CardType.UltralightC) {
            AnalyticsTracker instance3 = AnalyticsTracker.getInstance();
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            long globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout();
            Object[] objArr3 = new Object[1];
            decodeString((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1546, (globalActionKeyTimeout1 < 0L ? -1 : globalActionKeyTimeout1 == 0L ? 0 : 1) + 66, (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 21364), objArr3);
            instance3.sendEvent(((String) objArr3[0]).intern());
        } else {
            if (this.cardType != CardType.UltralightEV1_11) {
                int i1 = savedCounter + 113;
                callCounter = i1 % 128;
                if (i1 % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
            }
            if (this.cardType == CardType.UltralightEV1_11 || this.cardType == CardType.UltralightEV1_21) {
                AnalyticsTracker instance4 = AnalyticsTracker.getInstance();
                long uptimeMillis = SystemClock.uptimeMillis();
                Object[] objArr4 = new Object[1];
                decodeString(1615 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (KeyEvent.getMaxKeyCode() >> 16) + 69, (char) KeyEvent.keyCodeFromString(""), objArr4);
                instance4.sendEvent(((String) objArr4[0]).intern());
            } else if (this.cardType == CardType.MIFAREUltralightAES) {
                AnalyticsTracker instance5 = AnalyticsTracker.getInstance();
                float minVolume = AudioTrack.getMinVolume();
                Object[] objArr5 = new Object[1];
                decodeString(1683 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), 76 - TextUtils.indexOf("", ""), (char) Color.argb(0, 0, 0, 0), objArr5);
                instance5.sendEvent(((String) objArr5[0]).intern());
            }
        }
        UltralightHelper.validateNdefMessage(ndefMsg, pagesForType(this.cardType), isT2T());
        checkWriteAccess();
        byte[] capabilityContainer = read(3);
        int dataAreaSize = CustomModules.getUtility().bytesToInt(new byte[]{capabilityContainer[2]}) << 3;
        UltralightHelper.checkLimit(ndefMsg.toByteArray().length, dataAreaSize);
        writeNdefTlv(ndefMsg.toByteArray());
        ILogger logger = customModules.getLogger();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] objArr6 = new Object[1];
        decodeString(31 - (ViewConfiguration.getFadingEdgeLength() >> 16), (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 11, (char) (10811 - (android.os.Process.myPid() >> 22)), objArr6);
        String str = ((String) objArr6[0]).intern();
        Object[] objArr7 = new Object[1];
        decodeString(Color.green(0) + 1759, 26 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (13368 - Drawable.resolveOpacity(0, 0)), objArr7);
        logger.log(ILogger.LogLevel.DEBUG, str, ((String) objArr7[0]).intern());
        int i2 = callCounter + 23;
        savedCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 66 / 0;
        }
    }

    private void writeNdefTlv(byte[] bytes) {
        int i = 2 % 2;
        int i1 = callCounter + 57;
        savedCounter = i1 % 128;
        int i2 = i1 % 2;
        // NDEF message TLV: type 0x03, one-byte length, value
        byte[] tlvHeader = new byte[2];
        tlvHeader[0] = 3;
        tlvHeader[1] = CustomModules.getUtility().intToBytes(bytes.length, 1)[0];
        byte[][] data = new byte[][]{tlvHeader, bytes};
        byte[] dataBytes = CustomModules.getUtility().append(data);
        int totalPages = pagesForType(this.cardType);
        UltralightHelper.checkLimit(dataBytes.length, totalPages);
        if (dataBytes.length < totalPages) {
            // Append terminator TLV when there is room for it
            byte[][] data2 = new byte[2][];
            data2[0] = dataBytes;
            data2[1] = new byte[]{-2};
            dataBytes = CustomModules.getUtility().append(data2);
            int i3 = callCounter + 43;
            savedCounter = i3 % 128;
            int i4 = i3 % 2;
        }
        UltralightHelper.checkBounds(dataBytes.length, totalPages);
        int pageIndex = 0;
        int pageOffset = 0;
        int fullPages = 0;
        while (fullPages < dataBytes.length / 4) {
            int pageAddress = pageIndex + this.ndefStartPage;
            int nextOffset = pageOffset + 4;
            sendCommand(pageAddress, Arrays.copyOfRange(dataBytes, pageOffset, nextOffset));
            fullPages++;
            pageIndex++;
            pageOffset = nextOffset;
        }
        int remainder = dataBytes.length % 4;
        if (remainder > 0) {
            int i10 = savedCounter + 125;
            callCounter = i10 % 128;
            if (i10 % 2 == 0) {
                byte[] lastPageBytes = Arrays.copyOfRange(dataBytes, dataBytes.length >> remainder, dataBytes.length);
                sendCommand(pageIndex / this.ndefStartPage, Arrays.copyOfRange(lastPageBytes, 0, 2));
            } else {
                // Last partial page, zero-padded to four bytes
                byte[] lastPageBytes = Arrays.copyOfRange(dataBytes, dataBytes.length - remainder, dataBytes.length);
                sendCommand(pageIndex + this.ndefStartPage, Arrays.copyOfRange(lastPageBytes, 0, 4));
            }
        }
        int i11 = callCounter + 51;
        savedCounter = i11 % 128;
        if (i11 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }



	/**
	 * Static, so every Ultralight instance reads and updates the same value; it is kept in 0..127
	 * by the modulo steps, and its parity chooses between paths in several methods.
	 */
	private static final byte HEADER_BYTE = 2;
	private static final byte[] NO_DATA = null;
	private static final byte LOW_NIBBLE_MASK = 15;
	/**
	 * Partner of branchCounter; each step adds a constant to one of the pair and stores the result
	 * modulo 128 in the other.
	 */
	byte[] cachedBytes = null;
	/**
	 * Starts as UnknownCard; readNDEF uses it to pick the analytics event and getCardDetails uses
	 * its tag name.
	 */
	/**
	 * Source of the logger used by every getter and range check below.
	 */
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
		// event text is placed in os[0] by decodeString.
		if (cardType == CardType.Ultralight) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			int i3 = TextUtils.indexOf("", "") + 1785;
			int i4 = TextUtils.lastIndexOf("", '0') + 65;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			char c = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1);
			Object[] os = new Object[1];
			decodeString(i3, i4, c, os);
			instance.sendEvent(((String) os[0]).intern());
		} else if (cardType == CardType.UltralightC) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int i3 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1848;
			long uptimeMillis = SystemClock.uptimeMillis();
			int i4 = 67 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			char c = (char) (57880 - Color.argb(0, 0, 0, 0));
			Object[] os = new Object[1];
			decodeString(i3, i4, c, os);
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
			decodeString(i3, i4, c, os);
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
		int chunksRead = 0;
		l1: {
			byte[] header;
			// the first byte must be the NDEF message TLV tag
			if (i2 != 0) {
				// The header is read directly from ndefStartPage, while the chunk reads below take
				// their base page from combine.
				header = fetchBytes(ndefStartPage);
				if (header[0] != 4) {
					break l1;
				}
			} else {
				header = fetchBytes(ndefStartPage);
				if (header[0] != 3) {
					break l1;
				}
			}
			// The second byte is the TLV length; bytesToInt turns that single byte into the
			// payload length L.
			int payloadLength = CustomModules.getUtility().bytesToInt(new byte[]{header[1]});
			byte[] tlvBytes = new byte[0];
			int tlvLength;
			// read the TLV in chunks of four pages (16 bytes)
			while (true) {
				// tlvLength = L + 2 counts the tag and length bytes as well; for example, L = 20 gives tlvLength
				// = 22, so 22 / 16 = 1 loop read at base + 0.
				tlvLength = payloadLength + 2;
				if (chunksRead >= tlvLength / 16) {
					break;
				}
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				parts[0] = tlvBytes;
				Object[] os = {this};
				// Each chunk read starts at the page returned by combine for this instance, plus
				// four pages per chunk already read (chunksRead << 2).
				int sample = CurrentThreadIdSampler.sample();
				int memory = TotalMemorySnapshot.getTotalMemory();
				parts[1] = fetchBytes(((Integer) combine(210614956, os, ElapsedCpuTimeBox.getElapsedCpuTime(), memory, sample,
						ElapsedRealtimeSnapshot.getElapsedRealtime(), -210614956)).intValue() + (chunksRead << 2));
				tlvBytes = utility.append(parts);
				chunksRead++;
			}
			// A leftover of 1 to 15 bytes needs one more chunk; with tlvLength = 22 the remainder is 6,
			// so a second read at base + 4 brings the buffer to 32 bytes, while tlvLength = 16 needs no
			// extra read.
			if (tlvLength % 16 > 0) {
				int i5 = branchState + 49;
				branchCounter = i5 % 128;
				int i6 = i5 % 2;
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				parts[0] = tlvBytes;
				Object[] os = {this};
				int sample = CurrentThreadIdSampler.sample();
				int memory = TotalMemorySnapshot.getTotalMemory();
				parts[1] = fetchBytes(((Integer) combine(210614956, os, ElapsedCpuTimeBox.getElapsedCpuTime(), memory, sample,
						ElapsedRealtimeSnapshot.getElapsedRealtime(), -210614956)).intValue() + (chunksRead << 2));
				tlvBytes = utility.append(parts);
			}
			// Drops the tag and length bytes and keeps bytes 2 to tlvLength; with L = 20 that is 20
			// payload bytes, and L = 0 gives an empty array.
			byte[] payload = Arrays.copyOfRange(tlvBytes, 2, tlvLength);
			return new NdefMessageWrapper(payload);
		}
		// Reached when the header byte is not the expected tag; nothing is appended, and a
		// UsageException with the resolved message is thrown.
		int i4 = 1982 - MotionEvent.axisFromString("");
		int i5 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 55;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char c = (char) (23379 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
		Object[] os = new Object[1];
		decodeString(i4, i5, c, os);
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
	private void writeBlock(int page, byte[] data) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = 31 - KeyEvent.normalizeMetaState(0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int i3 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
		char c = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 10812);
		Object[] os = new Object[1];
		decodeString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = ExpandableListView.getPackedPositionGroup(0L) + 2038;
		float length = PointF.length(0.0F, 0.0F);
		int i5 = 31 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		char c1 = (char) (Color.rgb(0, 0, 0) + 16832326);
		Object[] os1 = new Object[1];
		decodeString(i4, i5, c1, os1);
		StringBuilder builder1 = builder.append(((String) os1[0]).intern()).append(page);
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int i6 = 2069 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		int i7 = 5 - TextUtils.indexOf("", '0');
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		char c2 = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
		Object[] os2 = new Object[1];
		decodeString(i6, i7, c2, os2);
		logger.log(level, s,
				builder1.append(((String) os2[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
		// isOutsideAltRange returns false for pages inside altRangeStart..altRangeEnd as judged by
		// checkRange, so only those pages go on to the length test.
		if (!isOutsideAltRange(page)) {
			int i8 = branchState + 103;
			branchCounter = i8 % 128;
			if (i8 % 2 == 0 ? data.length == 109 : data.length == 16) {
				// only the first four bytes are written, the next three pages are cleared
				byte[] firstPageData = {data[0], data[1], data[2], data[3]};
				// The page number is narrowed to a byte, and the three following pages are
				// addressed as pageAddress + 1 to pageAddress + 3; bytes 4 to 15 of the input are never written,
				// because those pages always receive zeros.
				byte pageAddress = (byte) page;
				sendCommand(pageAddress, firstPageData);
				sendCommand(pageAddress + 1, new byte[]{0, 0, 0, 0});
				sendCommand(pageAddress + 2, new byte[]{0, 0, 0, 0});
				sendCommand(pageAddress + 3, new byte[]{0, 0, 0, 0});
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
		decodeString(i8, i9, c3, os3);
		String s1 = ((String) os3[0]).intern();
		throw new UsageException(s1);
	}

	/**
	 * Logs rangeStart at DEBUG level and returns it unchanged.
	 */
	private int readRangeStart() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int i1 = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 32;
		int i2 = Color.alpha(0) + 10;
		char c = (char) (KeyEvent.normalizeMetaState(0) + 10811);
		Object[] os = new Object[1];
		decodeString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i3 = TextUtils.indexOf("", "", 0) + 2075;
		int i4 = Gravity.getAbsoluteGravity(0, 0) + 25;
		char c1 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 23426);
		Object[] os1 = new Object[1];
		decodeString(i3, i4, c1, os1);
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
	 * Takes the Ultralight instance from args[0], logs its rangeEnd at DEBUG level, and returns
	 * the value boxed as an Integer; this Object[] shape matches the {this} arrays that
	 * readNdefMessage passes to combine.
	 */
	private static Object readRangeEnd(Object[] args) {
		Ultralight ultralight = (Ultralight) args[0];
		int i = 2 % 2;
		ILogger logger = ultralight.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = 31 - (ViewConfiguration.getPressedStateDuration() >> 16);
		int i2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 10;
		char c = (char) (10810 - ExpandableListView.getPackedPositionChild(0L));
		Object[] os1 = new Object[1];
		decodeString(i1, i2, c, os1);
		String s = ((String) os1[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int i3 = 2100 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int i4 = 24 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char c1 = (char) Color.alpha(0);
		Object[] os2 = new Object[1];
		decodeString(i3, i4, c1, os2);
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
	private int readAltRangeStart() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i1 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 30;
		int i2 = TextUtils.getOffsetAfter("", 0) + 10;
		char c = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10811);
		Object[] os = new Object[1];
		decodeString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int i3 = 2125 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
		int i4 = Color.argb(0, 0, 0, 0) + 25;
		char c1 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] os1 = new Object[1];
		decodeString(i3, i4, c1, os1);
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
	private int readAltRangeEnd() {
		int i = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = TextUtils.lastIndexOf("", '0', 0) + 32;
		int i2 = 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		char c = (char) (10810 - TextUtils.lastIndexOf("", '0'));
		Object[] os = new Object[1];
		decodeString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i3 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 2149;
		int i4 = 24 - TextUtils.getOffsetBefore("", 0);
		char c1 = (char) (Color.rgb(0, 0, 0) + 16793995);
		Object[] os1 = new Object[1];
		decodeString(i3, i4, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(this.altRangeEnd).toString());
		int altRangeEnd = this.altRangeEnd;
		int i5 = branchState + 101;
		branchCounter = i5 % 128;
		int i6 = i5 % 2;
		return altRangeEnd;
	}

	/**
	 * Takes the Ultralight instance from args[0], logs its ndefStartPage at DEBUG level, and
	 * returns it boxed as an Integer.
	 */
	private static Object readNdefStartPage(Object[] args) {
		Ultralight ultralight = (Ultralight) args[0];
		int i = 2 % 2;
		ILogger logger = ultralight.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i1 = 31 - Color.argb(0, 0, 0, 0);
		int i2 = Color.green(0) + 10;
		char c = (char) (10811 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] os1 = new Object[1];
		decodeString(i1, i2, c, os1);
		String s = ((String) os1[0]).intern();
		StringBuilder builder = new StringBuilder();
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i3 = 2174 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		int i4 = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char c1 = (char) (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] os2 = new Object[1];
		decodeString(i3, i4, c1, os2);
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
		decodeString(i1, i2, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int i3 = 2201 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		int i4 = View.MeasureSpec.getMode(0) + 27;
		float maxVolume = AudioTrack.getMaxVolume();
		char c1 = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 62766);
		Object[] os1 = new Object[1];
		decodeString(i3, i4, c1, os1);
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
	boolean isOutsideRange(int page) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = (ViewConfiguration.getTapTimeout() >> 16) + 31;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int i3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9;
		char c = (char) (10811 - Color.argb(0, 0, 0, 0));
		Object[] os = new Object[1];
		decodeString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = -16774988 - Color.rgb(0, 0, 0);
		int i5 = 44 - (ViewConfiguration.getTapTimeout() >> 16);
		char c1 = (char) TextUtils.indexOf("", "", 0);
		Object[] os1 = new Object[1];
		decodeString(i4, i5, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(page).toString());
		// A false result from checkRange is turned into true here, so callers receive "outside"
		// rather than "inside".
		if (!CustomModules.getUtility().checkRange(page, rangeStart, rangeEnd)) {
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
	boolean isOutsideAltRange(int page) {
		int i1 = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int i2 = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
		int i3 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char c = (char) (10812 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] os = new Object[1];
		decodeString(i2, i3, c, os);
		String s = ((String) os[0]).intern();
		StringBuilder builder = new StringBuilder();
		int i4 = (android.os.Process.myPid() >> 22) + 2272;
		int i5 = (KeyEvent.getMaxKeyCode() >> 16) + 44;
		char c1 = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7588);
		Object[] os1 = new Object[1];
		decodeString(i4, i5, c1, os1);
		logger.log(level, s, builder.append(((String) os1[0]).intern()).append(page).toString());
		// Inverts checkRange in the same way: true means the page lies outside
		// altRangeStart..altRangeEnd.
		if (!CustomModules.getUtility().checkRange(page, altRangeStart, altRangeEnd)) {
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



    // Counters stepped alongside the card logic; their parity selects branches.
    private static int seedCounter = 1;
    /**
     * Starts at 0 by Java default, while seedCounter starts at 1. Each step sets one counter to
     * the other plus a constant, reduced modulo 128, so both stay within 0 to 127. Being static,
     * they are shared by every instance.
     */
    private static int stateCounter;
    /**
     * Last known contents of page 2. makeCardReadOnly fills it on first use and replaces it after
     * a verified write, so it reflects what the card holds once that method succeeds.
     */
    /**
     * Starts as UnknownCard and is what getType returns.
     */
    String deliveryType;
    /**
     * Supplies the logger and the transceive channel for every card exchange in this class. It
     * must be set before any command method runs, since none of them check it for null.
     */
    int firstPage;
    /**
     * altRangeStart and altRangeEnd bound the inclusive page range accepted by checkPageRange; ndefStartPage
     * and cardPlatform appear only in that method's error message.
     */
    int cardPlatform;
    int lastPage;
    int maxPage;

    /**
     * Accepts a page number when altRangeStart <= pageNumber <= altRangeEnd. For example, with altRangeStart 0
     * and altRangeEnd 47, page 47 passes and page 48 or -1 fails.
     */
    private void checkPageRange(int pageNumber) {
        int zero = 2 % 2;
        if (pageNumber >= altRangeStart) {
            int next = seedCounter + 117;
            int state = next % 128;
            stateCounter = state;
            if (next % 2 != 0) {
                throw null;
            }
            if (pageNumber <= altRangeEnd) {
                state += 13;
                seedCounter = state % 128;
                int parity = state % 2;
                return;
            }
        }
        // Reached for any page below altRangeStart or above altRangeEnd. The UsageException message is
        // built from text that decodeString returns in the one-element array, filled in with
        // altRangeStart, altRangeEnd, ndefStartPage and cardPlatform. Locale.ENGLISH keeps the number
        // formatting independent of the device locale.
        Locale locale = Locale.ENGLISH;
        int offset = Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 2317;
        int length = Long.signum(SystemClock.elapsedRealtimeNanos()) + 100;
        char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
        Object[] formatOut = new Object[1];
        decodeString(offset, length, key, formatOut);
        throw new UsageException(String.format(locale, ((String) formatOut[0]).intern(), altRangeStart, altRangeEnd, ndefStartPage, cardPlatform));
    }

    /**
     * Writes exactly one four-byte page and proves it landed by reading it back. The order is log,
     * range check, length check, write, read, compare. A bad page number or length therefore
     * throws UsageException before anything is sent, and a mismatch after the write throws
     * NxpNfcLibException. Nothing restores the page in that case.
     */
    void writeAndVerifyPage(int pageNumber, byte[] data) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        Object[] tagOut = new Object[1];
        // Each log line takes its tag and text from decodeString, which hands back a String in
        // element 0 of the array passed last; the result is interned before use.
        decodeString(31 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                (char) (TextUtils.indexOf("", '0', 0) + 10812), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] prefixOut = new Object[1];
        decodeString(2417 - View.MeasureSpec.getMode(0), 27 - (ViewConfiguration.getEdgeSlop() >> 16),
                (char) (TextUtils.lastIndexOf("", '0') + 43790), prefixOut);
        String prefix = ((String) prefixOut[0]).intern();
        Object[] separatorOut = new Object[1];
        decodeString(2069 - Color.green(0), 7 - Long.signum(android.os.Process.getElapsedCpuTime()),
                (char) (ImageFormat.getBitsPerPixel(0) + 1), separatorOut);
        // The page number and bytes are logged before the range and length checks, so rejected
        // requests are logged too.
        logger.log(ILogger.LogLevel.DEBUG, tag, prefix + pageNumber + ((String) separatorOut[0]).intern()
                + CustomModules.getUtility().dumpBytes(data));
        checkPageRange(pageNumber);
        // Only four-byte input is accepted. Any other length, including an empty array, skips both
        // exchanges and raises UsageException in the else branch.
        if (data.length == 4) {
            ILogger writeLogger = customModules.getLogger();
            Object[] writeTagOut = new Object[1];
            decodeString(31 - (ViewConfiguration.getKeyRepeatDelay() >> 16), 58 - AndroidCharacter.getMirror('0'),
                    (char) (10811 - (ViewConfiguration.getTapTimeout() >> 16)), writeTagOut);
            String writeTag = ((String) writeTagOut[0]).intern();
            Object[] writeMsgOut = new Object[1];
            decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 2445, 33 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (char) TextUtils.getOffsetBefore("", 0), writeMsgOut);
            writeLogger.log(ILogger.LogLevel.DEBUG, writeTag,
                    ((String) writeMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(data));
            // Command byte 0xA2, then the page number cast to a byte, then the four data bytes.
            // The response is not inspected here, because the read-back below is the check.
            customModules.getTransceive().apduExchange(CustomModules.getUtility().append(writeCode, (byte) pageNumber, new byte[][]{data}));
            // Command byte 0x30 with the page number. Only the first four bytes of the response
            // are kept, so anything the card returns beyond the requested page is ignored. A
            // shorter response is padded with zeros by copyOfRange, so it fails the comparison
            // unless the written data was zeros in those places.
            byte[] actualData = Arrays.copyOfRange(customModules.getTransceive().apduExchange(
                    CustomModules.getUtility().append(readCode, (byte) pageNumber)), 0, 4);
            ILogger readLogger = customModules.getLogger();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] readTagOut = new Object[1];
            decodeString(31 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                    (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 10,
                    (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 10811), readTagOut);
            String readTag = ((String) readTagOut[0]).intern();
            Object[] readMsgOut = new Object[1];
            decodeString(2477 - Drawable.resolveOpacity(0, 0), 35 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    (char) Color.red(0), readMsgOut);
            readLogger.log(ILogger.LogLevel.DEBUG, readTag,
                    ((String) readMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(actualData));
            // Arrays.equals compares length and every byte, so a single differing byte sends
            // control to the error branch.
            if (Arrays.equals(data, actualData)) {
                ILogger doneLogger = customModules.getLogger();
                Object[] doneTagOut = new Object[1];
                decodeString(31 - View.combineMeasuredStates(0, 0), TextUtils.lastIndexOf("", '0', 0) + 11,
                        (char) (KeyEvent.normalizeMetaState(0) + 10811), doneTagOut);
                String doneTag = ((String) doneTagOut[0]).intern();
                Object[] doneMsgOut = new Object[1];
                decodeString(2549 - TextUtils.indexOf("", '0', 0), 21 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), doneMsgOut);
                doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneMsgOut[0]).intern());
                int next = stateCounter + 93;
                seedCounter = next % 128;
                int parity = next % 2;
            } else {
                Object[] errorOut = new Object[1];
                decodeString(2511 - TextUtils.indexOf("", '0'), 37 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (41379 - (ViewConfiguration.getFadingEdgeLength() >> 16)), errorOut);
                throw new NxpNfcLibException(((String) errorOut[0]).intern());
            }
        } else {
            Object[] errorOut = new Object[1];
            decodeString(TextUtils.getCapsMode("", 0, 0) + 1335, 28 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())), errorOut);
            throw new UsageException(((String) errorOut[0]).intern());
        }
    }

    /**
     * @param data   byte string
     * @param locked to make a locked page
     */
    private void writeBlocks(byte[] data, boolean locked) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(ExpandableListView.getPackedPositionChild(0L) + 32,
                Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 11,
                (char) (Gravity.getAbsoluteGravity(0, 0) + 10811), tagOut);
        String tag = ((String) tagOut[0]).intern();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Object[] msgOut = new Object[1];
        decodeString(2627 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 38,
                (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern() + CustomModules.getUtility().byteToHexString(data));
        // Builds a TLV from tag byte 0x03, a one-byte length and the data, plus a trailing 0xFE
        // byte when locked is set. The cast keeps only the low eight bits of data.length, so the
        // length byte is exact for payloads up to 255 bytes. Example: 5 data bytes with locked set
        // give 03 05, the five bytes, then FE, eight bytes in all.
        byte[] byteTLV = null;
        if (locked) {
            byteTLV = CustomModules.getUtility().append(new byte[][]{{0x03, (byte) data.length}, data, new byte[]{(byte) 0xfe}});
        } else {
            byteTLV = CustomModules.getUtility().append(new byte[][]{{0x03, (byte) data.length}, data});
        }
        int i = 0;
        // A TLV that fills whole pages is written as length/4 pages starting at page 4. In the
        // eight-byte example, bytes 0 to 3 go to page 4 and bytes 4 to 7 to page 5.
        if (byteTLV.length % 4 == 0) {
            int next = stateCounter + 7;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                i = 1;
            }
            while (i < byteTLV.length / 4) {
                // i << 2 and i + 1 << 2 give byte offsets 4i and 4i + 4, because shift binds
                // looser than addition.
                sendCommand(4 + i, Arrays.copyOfRange(byteTLV, i << 2, i + 1 << 2));
                i++;
                int step = stateCounter + 121;
                seedCounter = step % 128;
                int parity = step % 2;
            }
            return;
        }
        // When the TLV ends mid-page, one extra page is written, and copyOfRange fills the part
        // past the end with zeros. Example: 3 unlocked data bytes give a five-byte TLV, so two
        // pages are written, and page 5 receives the fifth byte followed by three zeros.
        while (i < byteTLV.length / 4 + 1) {
            int next = stateCounter + 51;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                sendCommand(i / 4, Arrays.copyOfRange(byteTLV, i - 2, i << 5));
                i += 96;
                continue;
            }
            sendCommand(4 + i, Arrays.copyOfRange(byteTLV, i << 2, i + 1 << 2));
            i++;
        }
    }

    /**
     * Block all the static pages using a single APDU.
     */
    @Override
    public void lockBlockingOfAllStaticPagesAndCCPage() {
        int zero = 2 % 2;
        int next = stateCounter + 37;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            byte[] pageData1 = fetchBytes(4);
            byte[] pageData = Arrays.copyOfRange(pageData1, 0, pageData1.length);
            pageData[2] |= 0x7D;
            writeAndVerifyPage(2, Arrays.copyOfRange(pageData, 0, 2));
        } else {
            // Reads page 2 and edits a copy, so the array from fetchBytes is left alone. It sets the
            // low three bits of byte 2 with OR, so bits already set stay set. It then writes all
            // four bytes back through writeAndVerifyPage, which also confirms that the card kept
            // them.
            byte[] pageData1 = fetchBytes(2);
            byte[] pageData2 = Arrays.copyOfRange(pageData1, 0, pageData1.length);
            pageData2[2] |= 0x07;
            writeAndVerifyPage(2, Arrays.copyOfRange(pageData2, 0, 4));
        }
        int step = stateCounter + 73;
        seedCounter = step % 128;
        int parity = step % 2;
    }

    /**
     * Make whole card pages as Read Only (Permanent).
     */
    @Override
    public void makeCardReadOnly() {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(31 - TextUtils.indexOf("", "", 0), 11 - Long.signum(SystemClock.elapsedRealtime()),
                (char) (10811 - Color.blue(0)), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] msgOut = new Object[1];
        decodeString(2664 - TextUtils.getOffsetBefore("", 0), AndroidCharacter.getMirror('0') - 25,
                (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern());
        //we have to read page 2 to get bytes at 2 and 3
        if (lockBytes == null) {
            int next = seedCounter + 7;
            stateCounter = next % 128;
            int parity = next % 2;
            // Page 2 is read from the card only when lockBytes is still null; later calls reuse
            // the cached bytes instead of reading again.
            lockBytes = fetchBytes(2);
            int step = stateCounter + 117;
            seedCounter = step % 128;
            int stepParity = step % 2;
        }
        // Edits a copy, so lockBytes keeps the old bytes if the write below throws.
        byte[] data = Arrays.copyOfRange(lockBytes, 0, lockBytes.length);

        // OR sets bits without clearing any. A byte 2 of 0x00 becomes 0xF8, and byte 3 becomes
        // 0xFF whatever it held. Together with the 0x07 from
        // lockBlockingOfAllStaticPagesAndCCPage, byte 2 ends at 0xFF.
        data[2] |= 0xf8;
        data[3] |= 0xff;
        writeAndVerifyPage(2, Arrays.copyOfRange(data, 0, 4));
        // Assigned only after writeAndVerifyPage has returned, meaning the read-back matched.
        lockBytes = data;
        ILogger doneLogger = customModules.getLogger();
        Object[] doneTagOut = new Object[1];
        decodeString(31 - TextUtils.getCapsMode("", 0, 0), 10 - TextUtils.getOffsetAfter("", 0),
                (char) (10811 - (ViewConfiguration.getJumpTapTimeout() >> 16)), doneTagOut);
        String doneTag = ((String) doneTagOut[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] doneMsgOut = new Object[1];
        decodeString(2688 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), 30 - View.MeasureSpec.getMode(0),
                (char) Color.red(0), doneMsgOut);
        doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneMsgOut[0]).intern());
    }

    /**
     * Disable all locking & config Bits.
     */
    @Override
    public void disableLockingAndConfiguration() {
        int zero = 2 % 2;
        int next = stateCounter + 69;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            lockBlockingOfAllStaticPagesAndCCPage();
            int fault = 35 / 0;
        } else {
            // Its effect on the card is that of lockBlockingOfAllStaticPagesAndCCPage: bits are
            // ORed into page 2 and none are cleared.
            lockBlockingOfAllStaticPagesAndCCPage();
        }
    }

    /**
     * @return delivery Type
     */
    @Override
    public String getDeliveryType() {
        int zero = 2 % 2;
        int counter = seedCounter;
        int next = counter + 97;
        stateCounter = next % 128;
        String type;
        if (next % 2 != 0) {
            type = deliveryType;
            int fault = 9 / 0;
        } else {
            type = deliveryType;
        }
        // This step starts again from the seedCounter value read on entry. With seedCounter 1,
        // stateCounter becomes 98 and then 30.
        counter += 29;
        stateCounter = counter % 128;
        int parity = counter % 2;
        return type;
    }

    /**
     * @return CardType
     */
    @Override
    public CardType getType() {
        int zero = 2 % 2;
        // With seedCounter at its initial 1, next is 24, stateCounter becomes 24, and the even
        // parity leads to the return.
        int next = seedCounter + 23;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return cardType;
    }

    /**
     * Returns UID in byte array.
     *
     * @return byte array
     */
    @Override
    public byte[] getManufacturerUID() {
        int zero = 2 % 2;
        int next = seedCounter + 53;
        stateCounter = next % 128;
        int parity = next % 2;
        ILogger logger = customModules.getLogger();
        Object[] tagOut = new Object[1];
        decodeString(31 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 10 - (android.os.Process.myTid() >> 22),
                (char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 10812), tagOut);
        String tag = ((String) tagOut[0]).intern();
        Object[] msgOut = new Object[1];
        decodeString(2717 - ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getTouchSlop() >> 8) + 19,
                (char) (KeyEvent.keyCodeFromString("") + 45438), msgOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) msgOut[0]).intern());
        // Reads page 0. When more than eight bytes come back, a UID is built from them. Otherwise
        // the raw response is logged and returned as is, which may be null or shorter than a UID.
        byte[] data = fetchBytes(0);
        if (data != null && data.length > 8) {
            int step = stateCounter + 85;
            seedCounter = step % 128;
            if (step % 2 == 0) {
                return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(data, 0, 4), Arrays.copyOfRange(data, 4, 39)});
            }
            // Joins bytes 0 to 2 and bytes 4 to 7 into seven bytes, leaving out byte 3 of the
            // response.
            return CustomModules.getUtility().append(new byte[][]{Arrays.copyOfRange(data, 0, 3), Arrays.copyOfRange(data, 4, 8)});
        }
        ILogger shortLogger = customModules.getLogger();
        Object[] shortTagOut = new Object[1];
        decodeString(31 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 10 - (ViewConfiguration.getTapTimeout() >> 16),
                (char) (10811 - ExpandableListView.getPackedPositionGroup(0L)), shortTagOut);
        String shortTag = ((String) shortTagOut[0]).intern();
        Object[] shortMsgOut = new Object[1];
        decodeString(2736 - TextUtils.indexOf("", ""), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 27,
                (char) (TextUtils.getTrimmedLength("") + 12911), shortMsgOut);
        shortLogger.log(ILogger.LogLevel.DEBUG, shortTag,
                ((String) shortMsgOut[0]).intern() + CustomModules.getUtility().dumpBytes(data));
        int last = stateCounter + 121;
        seedCounter = last % 128;
        int lastParity = last % 2;
        return data;
    }

    /**
     * Return the total number of pages for the given card type.
     *
     * @param type card type {@link CardType}
     * @return total number of pages, or 0 for an unsupported type.
     */
    private static int pagesForType(CardType type) {
        int zero = 2 % 2;
        // Maps each listed CardType to a page count through a chain of identity checks. Any type
        // not listed, including UnknownCard, gives 0.
        if (type == CardType.Ultralight) {
            return 48;
        } else if (type == CardType.UltralightC) {
            // stateCounter becomes seedCounter + 81 modulo 128, and its parity selects between the
            // two returns. From the initial seedCounter 1 the sum is 82, which is even, so 144 is
            // returned.
            int next = seedCounter + 81;
            stateCounter = next % 128;
            if (next % 2 != 0) {
                return 1124;
            }
            return 144;
        } else if (type == CardType.UltralightEV1_11) {
            int next = seedCounter + 61;
            stateCounter = next % 128;
            int parity = next % 2;
            return 48;
        } else if (type == CardType.UltralightEV1_21) {
            int next = stateCounter + 17;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                return 2930;
            }
            return 128;
        } else if (type == CardType.UltralightNano_40) {
            // Nano_40 is the only type here that maps to 40; Ultralight, EV1_11 and Nano_48 map to
            // 48.
            return 40;
        } else if (type == CardType.UltralightNano_48) {
            return 48;
        } else if (type == CardType.MIFAREUltralightAES) {
            int next = stateCounter + 29;
            seedCounter = next % 128;
            if (next % 2 == 0) {
                return 2256;
            }
            return 144;
        } else {
            return 0;
        }
    }

    
    private final static int DEFAULT_MODE = 2;
    int state, index, count;
    
    // Loads the packed character table from its ISO-8859-1 encoded form.
    static void initConstants() {
        char[] table = new char[2764];
        try {
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2764);
            encodedChars = table;
            groupPower = 79767405829624835L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] fetchBytes(int first, int second) {
        int cpuTime = ElapsedCpuTimeBox.getElapsedCpuTime();
        int totalMemory = TotalMemorySnapshot.getTotalMemory();
        return (byte[]) combine(1889635175, new Object[]{this, Integer.valueOf(first), Integer.valueOf(second)}, ProcessTidValueSampler.sample(), totalMemory, cpuTime, ThreadPriorityValueSampler.sample(), -1889635174);
    }
    
    private int queryCode() {
    	return ((Integer)combine(210614956, new Object[] {this}, ElapsedRealtimeSnapshot.getElapsedRealtime(), CurrentThreadIdSampler.sample(), ElapsedCpuTimeBox.getElapsedCpuTime(), TotalMemorySnapshot.getTotalMemory(), -210614956)).intValue();
    }
    
    private int queryValue() {
        return ((Integer) combine(-1682789684, new Object[]{this}, RandomIntHolder.getRandomInt(), ElapsedRealtimeSnapshot.getElapsedRealtime(), ElapsedCpuTimeBox.getElapsedCpuTime(), StartUptimeMillisStore.getStartUptimeMillis(), 1682789686)).intValue();
    }
    
    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
