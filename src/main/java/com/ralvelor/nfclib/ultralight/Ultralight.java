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

/**
 * The constructor is package-private, so only code in this package creates instances, and it
 * always needs a non-null CustomModules.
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

    private static final byte windowSelect = 48;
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

    private static final byte isoExternalAuthCode = (byte)0xA2;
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

    String label;
    CustomModules customModules;

    /**
     * Built in the constructor from the same CustomModules; the only path that leaves it
     * unassigned ends by throwing.
     */
    private final UltralightHelper helper;

	int decodeCode;
	int valueCode;
	int encodeStringCode;
	int encodeCode;
	int valuesCode;
	int platformCode;
	int base64Code;
	int apduCode;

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
		// goes to readerLabel.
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
			result = selector != 2 ? readerLabel(args) : cardLabel(args);
		} else {
			// On this branch args must hold the Ultralight instance, the first page address and a
			// page count, in that order; the int arguments only decide the branch.
			Ultralight ultralight = (Ultralight)args[0];
			int index = ((Number)args[1]).intValue();
			int hash = ((Number)args[2]).intValue();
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
			StringBuilder withIndex = builder.append(((String) firstOut[0]).intern()).append(index);
			int secondOffset = 2600 - View.MeasureSpec.makeMeasureSpec(0, 0);
			int secondLength = 9 - (ViewConfiguration.getScrollBarSize() >> 8);
			char secondKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
			Object[] secondOut = new Object[1];
			decodeString(secondOffset, secondLength, secondKey, secondOut);
			logger.log(level, tag, withIndex.append(((String) secondOut[0]).intern()).append(hash).toString());

			// Read four pages at a time and append the responses
			byte[] data = null;
			int block;
			// Each read() starts four pages further on. Example: index 4 and count 10 give 10 / 4
			// = 2 reads, at pages 4 and 8.
			for (block = 0; block < hash / 4; block++) {
				data = CustomModules.getUtility().append(new byte[][]{data, ultralight.read((block << 2) + index)});
			}

			// A remainder needs one more read. In the example 10 % 4 = 2, so a third read starts
			// at 4 + (2 << 2) = 12. A count of 0 or below runs no read at all and leaves data
			// null.
			if (hash % 4 > 0) {
				int step = branchCounter + 69;
				branchState = step % 128;
				int parity = step % 2;
				data = CustomModules.getUtility().append(new byte[][]{data, ultralight.read(index + (block << 2))});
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
		label = "";

		// A null controller is rejected with a NullPointerException carrying a decoded message, so
		// every built instance has customModules set, which every other instance method
		// dereferences.
		if (controller != null) {
			customModules = controller;

			helper = new UltralightHelper(customModules);

			decodeCode = 0;
			valueCode = 15;
			encodeStringCode = 2;
			encodeCode = 15;
			valuesCode = 4;
			platformCode = 15;
			base64Code = 48;
			apduCode = 64;
			this.cardType = CardType.Ultralight;
			// normalizeMetaState(0) and Color.argb(0, 0, 0, 0) are 0 and the thread time is not
			// below -1, so the label decodes from offset 22, length 9, key 0.
			int labelOffset = 22 - KeyEvent.normalizeMetaState(0);
			int labelLength = 9 - Color.argb(0, 0, 0, 0);
			long threadTime = SystemClock.currentThreadTimeMillis();
			char labelKey = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
			Object[] labelOut = new Object[1];
			decodeString(labelOffset, labelLength, labelKey, labelOut);
			label = ((String) labelOut[0]).intern();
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
	 * isNXP() end here. The command goes out only when isCardEnabled(pageAddress) returns false,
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
		if (!isCardEnabled(pageAddress)) {
			// The command is windowSelect followed by the address narrowed to a byte, so only its
			// low 8 bits are sent: 260 goes out as 4, and 200 as the byte 0xC8.
			byte[] response = customModules.getTransceive().apduExchange(CustomModules.getUtility().append(windowSelect, (byte) pageAddress));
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

		// Sends isoExternalAuthCode, the low byte of the address and then all of pageData as one
		// command; the response is discarded, so callers learn of a failure only through what
		// apduExchange itself throws.
		if (!isExtended(pageAddress)) {
			customModules.getTransceive()
					.apduExchange(CustomModules.getUtility().append(isoExternalAuthCode, (byte) pageAddress, new byte[][]{pageData}));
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
}
