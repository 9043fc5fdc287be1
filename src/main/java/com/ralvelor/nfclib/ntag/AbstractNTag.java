package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import java.util.HashMap;
import java.util.Map;

/**
 * Base for NTAG tags: every exchange goes through the transceive module and logger held in
 * tagName, and a single-byte reply listed in apduMessages is turned into a PICCException.
 */
public abstract class AbstractNTag implements INTag {
	private static int opSeedA;
	private static int opSeedB = 1;
	private static final String cardTypeTag = null;
	private static final String isoCommandsTag = null;
	private static final String isoStatusTypeTag = null;
	private static final String isoResponseCodesTag = null;
	private static byte isoDepMarker = (byte) 0xa2;
	private static final byte keyTypeMarker = 0x05;
	private static final byte libraryMarker = 0x03;
	private final static int nxpNfcLibCode = 2;
	private static final byte closeMarker = 0x60;
	private static byte connectMarker = 0x30;
	private static int readerModeCounter;
	private static final String equalsTag = null;
	private static char[] cardTypeChars;
	private static final String cryptoTag = null;
	private static int moduleCounter = 1;
	private static final byte lengthMarker = 0x04;
	private static final String loggerTag = null;
	private static final byte protocolMarker = 0;
	private static final String sw1Tag = null;
	private static final String sw2Tag = null;
	private static long supportedCardsSeed;
	private static final int taplinxVersion = 8;
	private static final byte timeoutMarker = 0x01;
	private static final String transceiveTag = null;
	private static final String utilityTag = null;
	private static final String hashTag = null;
	private static int activityCounter;
	private static String connectedTag;
	private static final byte registeredMarker = 0x07;
	private static final String isoExternalAuthTag = null;
	private static final String isoSelectTag = null;
	private static final int registerMarker = 1;
	private static final String setCryptoTag = null;
	private static final byte setTimeoutMarker = 0x0a;
	private static final String setTransceiveTag = null;
	private static final String setUtilityTag = null;
	private static final byte transceiveMarker = (byte) 0xa0;
	static final Map<Byte, String> apduMessages;
	private static int dispatchState;
	int exchangeCode;
	int readerCode;
	CardType cardType;
	int handlerIndex = 0x00;
	int decodeIndex = 0x00;
	int cardPlatform = 0x00;
	int valuesIndex = 0x00;
	int encodeIndex = 0x00;
	int encodeStringIndex = 0;
	int valueOfIndex = 2;
	private final int supportModules = 3;
	String moduleTag = "";
	private final int nfcVReader = 2;
	private boolean nfcAReader = false;
	byte[] descriptionBytes = null;
	private byte[] instanceBytes = null;
	byte[] dataBytes = null;
	final CustomModules tagName;

	static {
		dispatchState = 1;
		// This must come before the map entries below, because each one calls decodeLookupString,
		// which reads cardTypeChars and supportedCardsSeed.
		initStatics();
		ViewConfiguration.getMinimumFlingVelocity();
		ViewConfiguration.getFadingEdgeLength();
		View.getDefaultSize(0, 0);
		TextUtils.indexOf("", "", 0, 0);
		View.resolveSizeAndState(0, 0, 0);
		Color.red(0);
		TypedValue.complexToFloat(0);
		View.MeasureSpec.getSize(0);
		ViewConfiguration.getEdgeSlop();
		ImageFormat.getBitsPerPixel(0);
		KeyEvent.getModifierMetaStateMask();
		ViewConfiguration.getScrollBarFadeDuration();
		ExpandableListView.getPackedPositionForChild(0, 0);
		Gravity.getAbsoluteGravity(0, 0);
		KeyEvent.keyCodeFromString("");
		TextUtils.lastIndexOf("", '0');
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		KeyEvent.getMaxKeyCode();
		android.os.Process.getElapsedCpuTime();
		CdmaCellLocation.convertQuartSecToDecDegrees(0);
		TextUtils.getTrimmedLength("");
		ViewConfiguration.getDoubleTapTimeout();
		TextUtils.getCapsMode("", 0, 0);
		Color.blue(0);
		AndroidCharacter.getMirror('0');
		android.os.Process.getElapsedCpuTime();
		ViewConfiguration.getMinimumFlingVelocity();
		android.os.Process.myTid();
		TextUtils.getOffsetAfter("", 0);
		ViewConfiguration.getTouchSlop();
		View.getDefaultSize(0, 0);
		View.MeasureSpec.getMode(0);
		ViewConfiguration.getScrollDefaultDelay();
		ExpandableListView.getPackedPositionType(0L);
		ExpandableListView.getPackedPositionForChild(0, 0);
		ExpandableListView.getPackedPositionType(0L);
		Color.red(0);
		Drawable.resolveOpacity(0, 0);
		View.MeasureSpec.getSize(0);
		TextUtils.indexOf("", "");
		View.MeasureSpec.makeMeasureSpec(0, 0);
		ViewConfiguration.getScrollDefaultDelay();
		View.resolveSizeAndState(0, 0, 0);
		android.os.Process.getThreadPriority(0);
		TextUtils.indexOf("", "");
		View.resolveSizeAndState(0, 0, 0);
		AudioTrack.getMaxVolume();
		ExpandableListView.getPackedPositionChild(0L);
		ExpandableListView.getPackedPositionGroup(0L);
		ViewConfiguration.getScrollDefaultDelay();
		Color.argb(0, 0, 0, 0);
		TypedValue.complexToFloat(0);
		SystemClock.currentThreadTimeMillis();
		Gravity.getAbsoluteGravity(0, 0);
		// Filled only in this static block, so it is complete before any instance can send a
		// command. Keys are single reply bytes.
		apduMessages = new HashMap<>();
		// Each entry maps a one-byte tag response code to its decoded message.
		Byte key10 = (byte) 10;
		// The entries take back-to-back slices of cardTypeChars. On a running device the platform
		// terms here are constants: 4856+25 ends at 4881 (offset1), +26 gives 4907 (offset0), +14
		// gives 4921, +27 gives 4948, +30 gives 4978, +48 gives 5026 (offset7). Changing one
		// length shifts every later offset.
		int offset10 = View.resolveSize(0, 0) + 4856;
		int length10 = KeyEvent.normalizeMetaState(0) + 25;
		float floatValue10 = TypedValue.complexToFloat(0);
		char seed10 = (char) (14358 - (floatValue10 > 0.0F ? 1 : floatValue10 == 0.0F ? 0 : -1));
		Object[] out10 = new Object[1];
		decodeLookupString(offset10, length10, seed10, out10);
		apduMessages.put(key10, ((String) out10[0]).intern());
		Byte key1 = (byte) 1;
		float friction1 = ViewConfiguration.getScrollFriction();
		int offset1 = 4882 - (friction1 > 0.0F ? 1 : friction1 == 0.0F ? 0 : -1);
		int length1 = TextUtils.indexOf("", '0') + 27;
		char seed1 = (char) (View.MeasureSpec.getSize(0) + 8046);
		Object[] out1 = new Object[1];
		decodeLookupString(offset1, length1, seed1, out1);
		apduMessages.put(key1, ((String) out1[0]).intern());
		Byte key0 = (byte) 0;
		long nanos0 = SystemClock.elapsedRealtimeNanos();
		int offset0 = 4908 - (nanos0 < 0L ? -1 : nanos0 == 0L ? 0 : 1);
		int length0 = 14 - Color.blue(0);
		char seed0 = (char) (View.resolveSize(0, 0) + 21978);
		Object[] out0 = new Object[1];
		decodeLookupString(offset0, length0, seed0, out0);
		apduMessages.put(key0, ((String) out0[0]).intern());
		Byte key5 = (byte) 5;
		long realtime5 = SystemClock.elapsedRealtime();
		int offset5 = 4922 - (realtime5 < 0L ? -1 : realtime5 == 0L ? 0 : 1);
		int length5 = TextUtils.indexOf("", "", 0) + 27;
		char seed5 = (char) (android.os.Process.myTid() >> 22);
		Object[] out5 = new Object[1];
		decodeLookupString(offset5, length5, seed5, out5);
		apduMessages.put(key5, ((String) out5[0]).intern());
		Byte key3 = (byte) 3;
		int offset3 = (ViewConfiguration.getTapTimeout() >> 16) + 4948;
		long timeout3 = ViewConfiguration.getGlobalActionKeyTimeout();
		int length3 = (timeout3 < 0L ? -1 : timeout3 == 0L ? 0 : 1) + 29;
		char seed3 = (char) TextUtils.getTrimmedLength("");
		Object[] out3 = new Object[1];
		decodeLookupString(offset3, length3, seed3, out3);
		apduMessages.put(key3, ((String) out3[0]).intern());
		Byte key4 = (byte) 4;
		float friction4 = ViewConfiguration.getScrollFriction();
		int offset4 = (friction4 > 0.0F ? 1 : friction4 == 0.0F ? 0 : -1) + 4977;
		int length4 = 48 - View.getDefaultSize(0, 0);
		char seed4 = (char) (59823 - KeyEvent.normalizeMetaState(0));
		Object[] out4 = new Object[1];
		decodeLookupString(offset4, length4, seed4, out4);
		apduMessages.put(key4, ((String) out4[0]).intern());
		Byte key7 = (byte) 7;
		int offset7 = Color.argb(0, 0, 0, 0) + 5026;
		int length7 = View.combineMeasuredStates(0, 0) + 31;
		char seed7 = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
		Object[] out7 = new Object[1];
		decodeLookupString(offset7, length7, seed7, out7);
		apduMessages.put(key7, ((String) out7[0]).intern());
		// Each % 128 keeps a counter in 0..127, and only its parity is read to pick a branch. The
		// same rule holds for every counter in this class.
		int counter = readerModeCounter + 45;
		dispatchState = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Picks one of two helpers from an arithmetic check on the arguments.
	 */
	public static Object dispatch(int key, Object[] args, int k1, int k2, int k3, int k4, int k5) {
		int notK4 = ~k4;
		int notK3 = ~k3;
		int mixA = key | notK4 | notK3;
		int mixB = ~(notK4 | k3) | ~(notK3 | key);
		int mixC = ~(k3 | key) | ~(notK4 | ~key | notK3);
		// All products wrap in 32-bit int arithmetic. The helper chosen depends on the wrapped
		// value, so doing this in long would change the outcome.
		int sum = key + k4 + k2 + -160716491 * k1 + 1883135422 * k5;
		int sumSquared = sum * sum;
		int check = key * 1975847376 + 750996803 + k4 * 1975845642 + mixA * -867 + mixB * 867 + mixC * 867
				+ k2 * 1975846509 + k1 * -526956143 + k5 * 972447206 + sumSquared * -1341325312;
		// decodePrimary runs unless the whole wrapped sum equals exactly 1.
		return -1835184368 * key - 666828800 + -962678542 * k4 + -1711230735 * mixA + mixB * 1711230735
				+ 1711230735 * mixC + 748552192 * k2 + -1967783936 * k1 + -2092695552 * k5 + -870252544 * sumSquared
				+ check * check * 1929838592 != 1
				? decodePrimary(args) : decodeFallback(args);
	}

	/**
	 * Decodes a string of the given length from the shared character table into out[0].
	 */
	private static void decodeLookupString(int offset, int length, char key, Object[] out) {
		int zero = 2 % 2;
		IntState index = new IntState();
		// length sets both buffers. A length of 0 skips both loops and gives an empty string, and
		// a negative length throws here.
		long[] decoded = new long[length];
		index.value = 0;
		int counter = opSeedA + 59;
		opSeedB = counter % 128;
		int parity = counter % 2;
		while (index.value < length) {
			int position = index.value;
			// Reads cardTypeChars[offset + position], so offset + length must not pass the end of
			// the table.
			decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.toCode(cardTypeChars[offset + position]), position, supportedCardsSeed, key);
			ECCPrivateKeysMetaData.increment(index, index);
		}
		char[] chars = new char[length];
		index.value = 0;
		int secondCounter = opSeedA + 15;
		opSeedB = secondCounter % 128;
		int secondParity = secondCounter % 2;
		while (index.value < length) {
			int loopCounter = opSeedA + 19;
			opSeedB = loopCounter % 128;
			if (loopCounter % 2 == 0) {
				chars[index.value] = (char) (int) decoded[index.value];
				ECCPrivateKeysMetaData.increment(index, index);
				int junk = 56 / 0;
			} else {
				// Narrowing to char keeps only the low 16 bits of the decoded value.
				chars[index.value] = (char) (int) decoded[index.value];
				ECCPrivateKeysMetaData.increment(index, index);
			}
			int tailCounter = opSeedB + 123;
			opSeedA = tailCounter % 128;
			if (tailCounter % 2 != 0) {
				int junk = 5 / 4;
			}
		}
		out[0] = new String(chars);
	}

	/**
	 * Every instance starts with cardType NTag203X. tagName supplies the logger and transceive
	 * used by each exchange.
	 */
	AbstractNTag(CustomModules tagName) {
		this.cardType = CardType.NTag203X;
		this.tagName = tagName;
	}

	/**
	 * Sends a command to the tag and returns its response; a one-byte known error code other than the
	 * acknowledgement raises a PICCException.
	 */
	final byte[] sendCommand(byte[] command) {
		int zero = 2 % 2;
		ILogger logger = tagName.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.INFO;
		int tagOffset = android.os.Process.myTid() >> 22;
		int tagLength = TextUtils.indexOf("", "", 0) + 4;
		char tagKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
		Object[] tagOut = new Object[1];
		// On a running device this comes out as offset 0, length 4 with key 0. That is the same
		// slice and key as the response tag, the error tag and both tags in fetchVersion, so all
		// these log lines share one tag.
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = 4 - View.resolveSizeAndState(0, 0, 0);
		int prefixLength = 23 - KeyEvent.getDeadChar(0, 0);
		char prefixKey = (char) (Color.alpha(0) + 44596);
		Object[] prefixOut = new Object[1];
		// Offset 4, length 23: characters 4..26, directly after the tag slice.
		decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixOut);
		logger.log(level, tag,
				builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(command)).toString());

		// The command is logged before sending. If apduExchange throws, the response lines below
		// are never logged.
		byte[] responseData = tagName.getTransceive().apduExchange(command);

		ILogger responseLogger = tagName.getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
		int responseTagOffset = View.resolveSize(0, 0);
		int responseTagLength = (ViewConfiguration.getScrollBarSize() >> 8) + 4;
		char responseTagKey = (char) TextUtils.indexOf("", "");
		Object[] responseTagOut = new Object[1];
		decodeLookupString(responseTagOffset, responseTagLength, responseTagKey, responseTagOut);
		String responseTag = ((String) responseTagOut[0]).intern();
		StringBuilder responseBuilder = new StringBuilder();
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int responsePrefixOffset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 27;
		int responsePrefixLength = 20 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char responsePrefixKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36114);
		Object[] responsePrefixOut = new Object[1];
		// Offset 27, length 20: characters 27..46, directly after the request prefix.
		decodeLookupString(responsePrefixOffset, responsePrefixLength, responsePrefixKey, responsePrefixOut);
		responseLogger.log(responseLevel, responseTag,
				responseBuilder.append(((String) responsePrefixOut[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(responseData)).toString());

		// Only a reply of exactly one byte is checked. Empty or longer replies are returned as
		// they are, even when their first byte is a map key.
		if (responseData.length == 0x01) {
			int counter = moduleCounter + 31;
			activityCounter = counter % 128;
			if (counter % 2 != 0 ? apduMessages.containsKey(Byte.valueOf(responseData[0]))
					: apduMessages.containsKey(Byte.valueOf(responseData[0]))) {
				int innerCounter = activityCounter + 17;
				moduleCounter = innerCounter % 128;
				if (innerCounter % 2 == 0 ? responseData[0] != 83 : responseData[0] != 10) {
					ILogger errorLogger = tagName.getLogger();
					ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
					int errorTagOffset = android.os.Process.getThreadPriority(0) + 20 >> 6;
					int errorTagLength = 3 - MotionEvent.axisFromString("");
					char errorTagKey = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] errorTagOut = new Object[1];
					// Offset (priority + 20) >> 6 is 0 for thread priorities -20..19, and the
					// length is 3 - (-1) = 4, so this is the shared tag slice again.
					decodeLookupString(errorTagOffset, errorTagLength, errorTagKey, errorTagOut);
					String errorTag = ((String) errorTagOut[0]).intern();
					int errorTextOffset = MotionEvent.axisFromString("") + 48;
					int errorTextLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 42;
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char errorTextKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 60298);
					Object[] errorTextOut = new Object[1];
					// Offset -1 + 48 = 47, length 42: characters 47..88, following the response
					// prefix.
					decodeLookupString(errorTextOffset, errorTextLength, errorTextKey, errorTextOut);
					errorLogger.log(errorLevel, errorTag, ((String) errorTextOut[0]).intern());

					// The exception text is the map entry for the reply byte, without the byte
					// itself.
					throw new PICCException(apduMessages.get(Byte.valueOf(responseData[0])));
				}
			}
		}

		return responseData;
	}

	@Override
	public IReader getReader() {
		int zero = 2 % 2;
		int counter = moduleCounter + 101;
		activityCounter = counter % 128;
		int parity = counter % 2;
		// Both counter steps around this call affect only branch parity, not the reader returned.
		IReader reader = tagName.getTransceive().getReader();
		int exitCounter = moduleCounter + 91;
		activityCounter = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return reader;
	}

	/**
	 * Sends the single-byte command 0x60 and returns the tag's response.
	 */
	static byte[] fetchVersion(CustomModules modules) {
		int zero = 2 % 2;
		// 96 is 0x60, the same value as closeMarker. This static method needs no instance, only a
		// CustomModules.
		byte[] command = new byte[] { 96 };
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.INFO;
		// With the same platform constants as in sendCommand, these four slices match the ones
		// sendCommand logs with, so both methods produce the same log prefixes.
		int tagOffset = Gravity.getAbsoluteGravity(0, 0);
		long nanos = SystemClock.elapsedRealtimeNanos();
		int tagLength = 5 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
		char tagKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = Color.argb(0, 0, 0, 0) + 4;
		int prefixLength = 23 - TextUtils.getOffsetAfter("", 0);
		char prefixKey = (char) (44596 - TextUtils.indexOf("", "", 0, 0));
		Object[] prefixOut = new Object[1];
		decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixOut);
		logger.log(level, tag,
				builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(command)).toString());

		// One exchange with no retry. A transceive failure reaches the caller before the response
		// is logged.
		byte[] response = modules.getTransceive().apduExchange(command);

		ILogger responseLogger = modules.getLogger();
		ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
		long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int responseTagOffset = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) - 1;
		int responseTagLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4;
		char responseTagKey = (char) (android.os.Process.getGidForName("") + 1);
		Object[] responseTagOut = new Object[1];
		decodeLookupString(responseTagOffset, responseTagLength, responseTagKey, responseTagOut);
		String responseTag = ((String) responseTagOut[0]).intern();
		StringBuilder responseBuilder = new StringBuilder();
		int responsePrefixOffset = 26 - TextUtils.indexOf("", '0', 0, 0);
		int responsePrefixLength = MotionEvent.axisFromString("") + 21;
		char responsePrefixKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36114);
		Object[] responsePrefixOut = new Object[1];
		decodeLookupString(responsePrefixOffset, responsePrefixLength, responsePrefixKey, responsePrefixOut);
		responseLogger.log(responseLevel, responseTag,
				responseBuilder.append(((String) responsePrefixOut[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(response)).toString());

		if (response.length == 1) {
			Map<Byte, String> messages = AbstractNTag.apduMessages;
			if (messages.containsKey(response[0])) {
				int counter = activityCounter + 59;
				moduleCounter = counter % 128;
				if (counter % 2 == 0 ? response[1] != 78 : response[0] != 10) {
					// Unlike sendCommand, the exception text here has the reply byte appended
					// after the message.
					throw new PICCException(new StringBuilder().append(messages.get(Byte.valueOf(response[0])))
							.append(response[0]).toString());
				}
			}
		}
		int exitCounter = activityCounter + 105;
		moduleCounter = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			int junk = 58 / 0;
		}
		return response;
	}
}
