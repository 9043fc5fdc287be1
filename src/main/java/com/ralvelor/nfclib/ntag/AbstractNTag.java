/*
 * Drives a tag page by page through a command exchange. sendCommand logs each command and reply
 * through customModules and turns a listed one-byte error reply into a PICCException; readConfig
 * and the page-write methods send their commands through it. readConfig fetches a 16-byte block
 * from a page address after a range check reached through dispatch. The lock, capability-container
 * and NDEF methods build on it, keeping the page 2 block in configBytes or cachedPages so later
 * lock checks need no new read. readNDEF and writeNDEF unwrap and wrap the message in a TLV inside
 * the user pages, bounded by firstUserPage, lastUserPage and the capability container in page 3.
 * Log tags and error texts come from decodeLookupString, which needs initStatics to have filled
 * the shared table first.
 */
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

import android.graphics.PointF;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomSource;
import com.ralvelor.nfclib.ultralight.support.FreeMemoryCacheSampler;
import com.ralvelor.nfclib.ultralight.support.ThreadIdLongSampler;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityHolder;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.Arrays;
import java.util.Locale;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import com.ralvelor.nfclib.ultralight.support.MaxMemoryLiveSampler;
import com.ralvelor.nfclib.ultralight.support.ProcessIdSnapshot;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisCache;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.nio.ByteBuffer;
/**
 * Base for NTAG tags: every exchange goes through the transceive module and logger held in
 * tagName, and a single-byte reply listed in apduMessages is turned into a PICCException.
 *
 * Shared base for NTag types. It holds the page layout bounds that subclasses fill in and does the
 * static lock and block-lock handling through the lock bytes in page 2.
 *
 * Shared base for the NTAG family. cardType picks which analytics event readNDEF reports, and
 * customModules supplies the logger that writePage uses.
 *
 * Shared base for the NTAG card types. The NDEF writer reads cardType, mUserMemorySize and firstUserPage to
 * limit its output and to choose where that output goes.
 *
 * Base for the NTAG variants. The writeNDEF flow below depends on cardType, which defaults to
 * NTag203X, and on the logger supplied by customModules.
 *
 * This is the base class for all the NTag Cards and its variants. This class
 * provides implementation of operations for OTP, CC block, UID reading etc.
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
	/**
	 * Maps each one-byte reply code to its message text. The static block fills it once with seven
	 * codes (0, 1, 3, 4, 5, 7 and 10), and sendCommand and fetchVersion read it. Keys are boxed
	 * Byte values, so a lookup must box a byte: looking up with an int would box to Integer and
	 * never match.
	 */
	static final Map<Byte, String> apduMessages;
	private static int dispatchState;
	int exchangeCode;
	int readerCode;
	/**
	 * Selects the analytics event sent by read, readNDEF, write and writeNDEF, and
	 * getManufacturerUID reads it through getType to choose the UID byte layout. The constructor
	 * sets it, and a subclass may replace it afterwards.
	 */
	CardType cardType;
	int handlerIndex = 0x00;
	int decodeIndex = 0x00;
	int cardPlatform = 0x00;
	int valuesIndex = 0x00;
	int encodeIndex = 0x00;
	int encodeStringIndex = 0;
	int valueOfIndex = 2;
	private final int supportModules = 3;
	/**
	 * Returned unchanged by getDeliveryType. Nothing in this class assigns it after its
	 * initializer.
	 */
	String moduleTag = "";
	private final int nfcVReader = 2;
	private boolean nfcAReader = false;
	byte[] descriptionBytes = null;
	private byte[] instanceBytes = null;
	byte[] dataBytes = null;
	/**
	 * Supplies the logger and the transceive channel for this instance. It is fixed at
	 * construction, so one tag object always talks over the same module set, while the utility
	 * helpers are reached statically through CustomModules.getUtility.
	 */
	final CustomModules customModules;

	static {
		dispatchState = 1;
		// initStatics must run before the first decodeLookupString call below, because every
		// apduMessages entry is decoded from the table it fills. Moving it below the map setup
		// would index a null array and fail class initialization.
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
		// The map is created here and filled by the seven blocks that follow. Each block derives
		// an offset, a length and a key, decodes that slice of the shared table, and interns the
		// result so equal texts share one String instance.
		apduMessages = new HashMap<>();
		// Each entry maps a one-byte tag response code to its decoded message.
		Byte key10 = (byte) 10;
		int offset10 = View.resolveSize(0, 0) + 4856;
		int length10 = KeyEvent.normalizeMetaState(0) + 25;
		float floatValue10 = TypedValue.complexToFloat(0);
		char seed10 = (char) (14358 - (floatValue10 > 0.0F ? 1 : floatValue10 == 0.0F ? 0 : -1));
		Object[] out10 = new Object[1];
		// decodeLookupString returns nothing and leaves its result in out10[0]. The cast on the
		// next line relies on that slot having been filled before the put.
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
		int counter = readerModeCounter + 45;
		dispatchState = counter % 128;
		int parity = counter % 2;
	}

	/**
	 * Picks one of two helpers from an arithmetic check on the arguments.
	 */
	public static Object dispatch(int key, Object[] args, int k1, int k2, int k3, int k4, int k5) {
		// Callers pass matched pairs: readConfig and invokeWithInt send key -1668953197 with k4
		// 1668953198, while writeNDEF and invokeWithBytes send 944019338 with -944019338; the
		// other arguments are run-time samples. The helper that runs must match the argument
		// shape. decodeFallback casts args to {tag, Number} and decodePrimary to {tag, byte[],
		// Boolean}, so a mismatch fails with ClassCastException.
		int notK4 = ~k4;
		int notK3 = ~k3;
		int mixA = key | notK4 | notK3;
		int mixB = ~(notK4 | k3) | ~(notK3 | key);
		int mixC = ~(k3 | key) | ~(notK4 | ~key | notK3);
		// All products and sums wrap in 32-bit int arithmetic, and the outcome depends on that
		// wrapping. Widening any of these locals to long would change which helper is chosen.
		int sum = key + k4 + k2 + -160716491 * k1 + 1883135422 * k5;
		int sumSquared = sum * sum;
		int check = key * 1975847376 + 750996803 + k4 * 1975845642 + mixA * -867 + mixB * 867 + mixC * 867
				+ k2 * 1975846509 + k1 * -526956143 + k5 * 972447206 + sumSquared * -1341325312;
		// The whole expression is compared with 1: any other value sends args to decodePrimary,
		// and exactly 1 sends them to decodeFallback. Both helpers return null or throw, so
		// callers ignore the return value.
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
		// IntState holds the loop index in a mutable box so ECCPrivateKeysMetaData.increment can
		// step it in place. Both loops reuse the same box after resetting it to 0.
		IntState index = new IntState();
		// Holds one long per output char. A length of 0 produces an empty String with no table
		// access at all.
		long[] decoded = new long[length];
		index.value = 0;
		int counter = opSeedA + 59;
		opSeedB = counter % 128;
		int parity = counter % 2;
		// Reads table entries offset through offset + length - 1, so offset 4 with length 23
		// covers entries 4 to 26. A slice that runs past the end of the 5057-entry table throws
		// ArrayIndexOutOfBoundsException, and a table still null throws NullPointerException.
		while (index.value < length) {
			int position = index.value;
			// Each table char becomes a code and is then decoded with its position in the output,
			// the shared supportedCardsSeed and the caller's key. The same table slice therefore
			// yields different text under a different key or a different offset.
			decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.toCode(cardTypeChars[offset + position]), position, supportedCardsSeed, key);
			ECCPrivateKeysMetaData.increment(index, index);
		}
		char[] chars = new char[length];
		index.value = 0;
		int secondCounter = opSeedA + 15;
		opSeedB = secondCounter % 128;
		int secondParity = secondCounter % 2;
		// The second pass narrows each long to a char. Only the low 16 bits survive the
		// (char)(int) cast.
		while (index.value < length) {
			int loopCounter = opSeedA + 19;
			opSeedB = loopCounter % 128;
			if (loopCounter % 2 == 0) {
				chars[index.value] = (char) (int) decoded[index.value];
				ECCPrivateKeysMetaData.increment(index, index);
				int junk = 56 / 0;
			} else {
				chars[index.value] = (char) (int) decoded[index.value];
				ECCPrivateKeysMetaData.increment(index, index);
			}
			int tailCounter = opSeedB + 123;
			opSeedA = tailCounter % 128;
			if (tailCounter % 2 != 0) {
				int junk = 5 / 4;
			}
		}
		// A new String is built on each call, and callers intern it before use.
		out[0] = new String(chars);
	}

	/**
	 * Subclasses call this with the module set that supplies the logger and transceive channel.
	 * Layout fields such as firstUserPage, lastPage and mUserMemorySize keep their defaults until
	 * the subclass sets them. With the defaults lastPage 0 and startPage 2, checkPage rejects
	 * every address, so a subclass that leaves lastPage unset cannot write any page.
	 */
	AbstractNTag(CustomModules tagName) {
		this.cardType = CardType.NTag203X;
		this.customModules = tagName;
	}

	/**
	 * Sends a command to the tag and returns its response; a one-byte known error code other than the
	 * acknowledgement raises a PICCException.
	 */
	final byte[] sendCommand(byte[] command) {
		int zero = 2 % 2;
		// The command is logged as a hex dump before it is sent, so the log shows it even when
		// apduExchange or the status check below throws.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.INFO;
		int tagOffset = android.os.Process.myTid() >> 22;
		int tagLength = TextUtils.indexOf("", "", 0) + 4;
		char tagKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = 4 - View.resolveSizeAndState(0, 0, 0);
		int prefixLength = 23 - KeyEvent.getDeadChar(0, 0);
		char prefixKey = (char) (Color.alpha(0) + 44596);
		Object[] prefixOut = new Object[1];
		decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixOut);
		logger.log(level, tag,
				builder.append(((String) prefixOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(command)).toString());

		// The reply is logged in full and then checked. When no exception is thrown it is returned
		// unchanged.
		byte[] responseData = customModules.getTransceive().apduExchange(command);

		ILogger responseLogger = customModules.getLogger();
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
		decodeLookupString(responsePrefixOffset, responsePrefixLength, responsePrefixKey, responsePrefixOut);
		responseLogger.log(responseLevel, responseTag,
				responseBuilder.append(((String) responsePrefixOut[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(responseData)).toString());

		// Only a one-byte reply is treated as a status code. Longer replies, such as the 16-byte
		// data of a read, are never looked up, even when their first byte matches a key.
		if (responseData.length == 0x01) {
			int counter = moduleCounter + 31;
			activityCounter = counter % 128;
			// Both arms of the parity test do the same lookup, so the branch taken does not change
			// the result here.
			if (counter % 2 != 0 ? apduMessages.containsKey(Byte.valueOf(responseData[0]))
					: apduMessages.containsKey(Byte.valueOf(responseData[0]))) {
				int innerCounter = activityCounter + 17;
				moduleCounter = innerCounter % 128;
				// On the branch that compares with 10, a reply of 0x0A passes through as success;
				// on the other branch the comparison is with 83, which is not a key. Example on
				// the first branch: the reply {0x04} is a key and is not 10, so the code logs at
				// debug level and throws a PICCException carrying the text stored for 4.
				if (innerCounter % 2 == 0 ? responseData[0] != 83 : responseData[0] != 10) {
					ILogger errorLogger = customModules.getLogger();
					ILogger.LogLevel errorLevel = ILogger.LogLevel.DEBUG;
					int errorTagOffset = android.os.Process.getThreadPriority(0) + 20 >> 6;
					int errorTagLength = 3 - MotionEvent.axisFromString("");
					char errorTagKey = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] errorTagOut = new Object[1];
					decodeLookupString(errorTagOffset, errorTagLength, errorTagKey, errorTagOut);
					String errorTag = ((String) errorTagOut[0]).intern();
					int errorTextOffset = MotionEvent.axisFromString("") + 48;
					int errorTextLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 42;
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char errorTextKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 60298);
					Object[] errorTextOut = new Object[1];
					decodeLookupString(errorTextOffset, errorTextLength, errorTextKey, errorTextOut);
					errorLogger.log(errorLevel, errorTag, ((String) errorTextOut[0]).intern());

					// The exception carries only the mapped text. The raw byte is not included,
					// unlike fetchVersion, which appends it.
					throw new PICCException(apduMessages.get(Byte.valueOf(responseData[0])));
				}
			}
		}

		// A single-byte reply that is not a key, for example {0x02}, is returned to the caller as
		// data.
		return responseData;
	}

	@Override
	public String getDeliveryType() {
		return moduleTag;
	}

	@Override
	public int getTotalMemory() {
		// Stays 0 unless a subclass sets it. formatT2T() divides it by 8 to get the size byte of
		// the capability container.
		return mTotalMemory;
	}

	@Override
	public IReader getReader() {
		int zero = 2 % 2;
		int counter = moduleCounter + 101;
		activityCounter = counter % 128;
		int parity = counter % 2;
		// The reader is fetched from the transceive module on each call, so a replaced transceive
		// is picked up without touching this object. getUID reads its protocol details from this
		// reader.
		IReader reader = customModules.getTransceive().getReader();
		int exitCounter = moduleCounter + 91;
		activityCounter = exitCounter % 128;
		int exitParity = exitCounter % 2;
		return reader;
	}

	/**
	 * Sends the single-byte command 0x60 and returns the tag's response.
	 */
	static byte[] fetchVersion(CustomModules modules) {
		// Static and given the module set directly, so it can run before a tag object of the right
		// subclass exists. It calls apduExchange itself instead of sendCommand, and therefore
		// applies its own reply check below.
		int zero = 2 % 2;
		byte[] command = new byte[] { 96 };
		ILogger logger = modules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.INFO;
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

		// The exchange goes straight to the transceive module. No page range check applies,
		// because the command carries no address.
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

		// As in sendCommand, only a single-byte reply is checked. On the branch that compares
		// response[0], a listed code other than 10 throws a PICCException whose message is the
		// mapped text followed by the byte in decimal; a reply of {0x03} gives the text for 3
		// followed by "3".
		if (response.length == 1) {
			Map<Byte, String> messages = AbstractNTag.apduMessages;
			if (messages.containsKey(response[0])) {
				int counter = activityCounter + 59;
				moduleCounter = counter % 128;
				if (counter % 2 == 0 ? response[1] != 78 : response[0] != 10) {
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
		// Any other reply, including the normal multi-byte answer, is returned unchanged for the
		// caller to parse.
		return response;
	}

	// ---- merged from AbstractNTag.2.java ----

	// Shared state stepped by the methods of this class; its parity selects between branches.
	private static int counter = 1;
    
    private static final String NO_LABEL = null;
	int readOffset;
	int writeOffset;

	/**
	 * Cached 16-byte read starting at page 2. lockPage, blockStaticLocking or isPageLocked fill it
	 * on first use, and the lock methods replace it after each successful lock write. It is not
	 * refreshed from the tag otherwise, so this object does not see lock bits set by another
	 * device until a new object is made.
	 */
	private byte[] configBytes;

	int userOffset = 0;
	int decodeOffset = 0;
    
    private static int lastCounter;

	/**
	 * Page layout bounds filled in by subclasses. checkPage accepts startPage through lastPage,
	 * decodeFallback accepts minPage through lastPage, and the NDEF, clear and format code works
	 * between firstUserPage and lastUserPage, both inclusive.
	 */
	int firstUserPage = 0;
	int lastUserPage = 0;
	int lastPage = 0;
	int minPage = 0;
	int startPage = 2;
	
    /**
     * Accepts pageAddr only when startPage <= pageAddr <= lastPage, and otherwise falls through to
     * a UsageException. With startPage 2 and lastPage 44, pages 1 and 45 are rejected and pages 2
     * through 44 pass. writePage, writePageCommand and writeCompatibility call it before sending,
     * so a rejected address never reaches the tag.
     */
    final void checkPage(int pageAddr) {
        int zero = 2 % 2;
        int count = AbstractNTag.counter;
        int next = count + 85;
        lastCounter = next % 128;
        int parity = next % 2;
        check: {
            // A page above lastPage skips the block and goes straight to the error.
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
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale. The four arguments are
        // startPage, lastPage, firstUserPage and lastUserPage in that order, so the decoded format
        // text must keep four integer slots in that order.
        Locale locale = Locale.ENGLISH;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int formatOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 88;
        int formatLength = (KeyEvent.getMaxKeyCode() >> 16) + 102;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char formatKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 42169);
        Object[] formatOut = new Object[1];
        decodeLookupString(formatOffset, formatLength, formatKey, formatOut);
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(this.startPage),
                Integer.valueOf(lastPage), Integer.valueOf(firstUserPage), Integer.valueOf(lastUserPage));
        throw new UsageException(message);
    }

    /**
     * Range check reached through dispatch with args {tag, page}. It returns null when minPage <=
     * pageAddr <= lastPage and throws UsageException otherwise. minPage defaults to 0, so unlike
     * checkPage it lets pages 0 and 1 through; when this check guards readConfig, the page 0 read
     * made by getManufacturerUID passes with the defaults.
     */
    private static Object decodeFallback(Object[] args) {
        AbstractNTag tag = (AbstractNTag) args[0];
        // args[1] arrives boxed, and casting to Number accepts the Integer that readConfig and
        // invokeWithInt pack.
        int pageAddr = ((Number) args[1]).intValue();
        int zero = 2 % 2;
        int count = AbstractNTag.counter;
        int next = count + 99;
        lastCounter = next % 128;
        if (next % 2 != 0) {
            int last = tag.lastPage;
            throw null;
        }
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
        decodeLookupString(formatOffset, formatLength, formatKey, formatOut);
        // The argument order differs from checkPage: lastPage, minPage, firstUserPage,
        // lastUserPage. The format text decoded here must follow that order.
        String message = String.format(locale, ((String) formatOut[0]).intern(), Integer.valueOf(tag.lastPage),
                Integer.valueOf(tag.minPage), Integer.valueOf(tag.firstUserPage), Integer.valueOf(tag.lastUserPage));
        throw new UsageException(message);
    }

    /**
     * Returns the first user page set by the subclass. readNdefMessage, decodePrimary, clear and
     * clearAllPages all start from this field.
     */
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

    /**
     * Inclusive upper bound that clear and clearAllPages walk up to.
     */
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

    /**
     * Highest page that both range checks accept.
     */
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

	/**
	 * Returns the cardType field. getManufacturerUID calls this method rather than reading the
	 * field, so a subclass that overrides it also changes the UID layout.
	 */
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
	 * Sets the static lock bit for one page in the lock bytes of page 2, for pages 3 to 15. Pages
	 * 3 to 7 map to bits 3 to 7 of byte 2 (page 3 gives 0x08, page 7 gives 0x80), and pages 8 to
	 * 15 map to bits 0 to 7 of byte 3 (page 8 gives 0x01, page 15 gives 0x80). Bits are ORed in,
	 * so earlier locks stay set. Only the first four bytes are written back, through
	 * writePageCommand, which skips writePage's lock test.
	 */
	@Override
	public void lockPage(int pageNo) {
        int zero = 2 % 2;
        ILogger logger = customModules.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = TextUtils.indexOf("", "");
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int tagLength = 5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char tagKey = (char) Color.red(0);
        Object[] tagOut = new Object[1];
        decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        int msgOffset = 291 - TextUtils.indexOf("", '0', 0, 0);
        int msgLength = 29 - TextUtils.indexOf("", '0');
        float maxVolume = AudioTrack.getMaxVolume();
        char msgKey = (char) (58933 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
        Object[] msgOut = new Object[1];
        decodeLookupString(msgOffset, msgLength, msgKey, msgOut);
        // The request is logged before any check, so a rejected page number still appears in the
        // debug log.
        logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
        // Pages above 15 and pages below 3 both end at the range error at the bottom. The parity
        // test only chooses between two identical comparisons.
        if (pageNo <= 15) {
            int step = lastCounter + 123;
            counter = step % 128;
            if (step % 2 == 0 ? pageNo >= 3 : pageNo >= 3) {
                // Page 2 is read once per object and the block is reused. A reply that is not 16
                // bytes stays in configBytes, so every later call on this object fails with the
                // same UsageException without a new read.
                if (this.configBytes == null)
                    this.configBytes = readConfig(2);
                byte[] config = this.configBytes;
                if (config != null) {
                    int check = counter + 95;
                    lastCounter = check % 128;
                    int checkParity = check % 2;
                    if (config.length == 16) {
                        // The change is made on a copy so the cache is updated only after
                        // writePageCommand returns. If the write throws, configBytes still holds
                        // the old lock bits.
                        byte temp[] = Arrays.copyOfRange(config, 0, config.length);
                        if (pageNo <= 7) {
                            int bitStep = lastCounter + 61;
                            counter = bitStep % 128;
                            int bitParity = bitStep % 2;
                            // Worked case: page 5 gives 8 << 2 = 0x20, so a byte 2 of 0x08 becomes
                            // 0x28.
                            temp[2] = (byte)(temp[2] | 8 << (pageNo - 3));
                        } else {
                            // Worked case: page 10 gives 1 << 2 = 0x04 in byte 3.
                            temp[3] = (byte)(temp[3] | 1 << (pageNo - 8));
                        }
                        // Bytes 0 to 3 of the 16-byte read are page 2 itself. The remaining twelve
                        // bytes belong to pages 3 to 5 and are not written.
                        byte lockBytes[] = Arrays.copyOfRange(temp, 0, 4);
                        writePageCommand(2, lockBytes);
                        this.configBytes = temp;
                        ILogger doneLogger = customModules.getLogger();
                        ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                        int doneTagOffset = View.MeasureSpec.makeMeasureSpec(0, 0);
                        int doneTagLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        char doneTagKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        Object[] doneTagOut = new Object[1];
                        decodeLookupString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
                        String doneTag = ((String) doneTagOut[0]).intern();
                        int doneOffset = View.resolveSize(0, 0) + 492;
                        float minVolume = AudioTrack.getMinVolume();
                        int doneLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 22;
                        char doneKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 51150);
                        Object[] doneOut = new Object[1];
                        decodeLookupString(doneOffset, doneLength, doneKey, doneOut);
                        doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
                        return;
                    }
                }
                // Reached when the page 2 block is null or is not 16 bytes long.
                int errorOffset = 429 - Gravity.getAbsoluteGravity(0, 0);
                int errorLength = 63 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char errorKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 42458);
                Object[] errorOut = new Object[1];
                decodeLookupString(errorOffset, errorLength, errorKey, errorOut);
                String error = ((String) errorOut[0]).intern();
                throw new UsageException(error);
            }
        }
        int rangeOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 322;
        int rangeLength = 106 - TextUtils.lastIndexOf("", '0');
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char rangeKey = (char) (1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        Object[] rangeOut = new Object[1];
        decodeLookupString(rangeOffset, rangeLength, rangeKey, rangeOut);
        String rangeError = ((String) rangeOut[0]).intern();
        throw new UsageException(rangeError);
    }

	/**
	 * Sets a block-lock bit in byte 2 of page 2 that covers a group of pages: page 3 sets 0x01,
	 * pages 4 to 9 set 0x02, and pages 10 to 15 set 0x04. One bit serves a whole group, so pages
	 * 10 and 15 set the same bit. It shares configBytes with lockPage and isPageLocked and reads
	 * page 2 only when that cache is empty.
	 */
	@Override
	public void blockStaticLocking(int pageNo)
	{
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = View.resolveSizeAndState(0, 0, 0);
		float length = PointF.length(0.0F, 0.0F);
		int tagLength = 4 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		char tagKey = (char) (android.os.Process.myTid() >> 22);
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = 513 - ExpandableListView.getPackedPositionChild(0L);
		int msgLength = KeyEvent.keyCodeFromString("") + 40;
		char msgKey = (char) (15568 - KeyEvent.normalizeMetaState(0));
		Object[] msgOut = new Object[1];
		decodeLookupString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
		// Pages outside 3 to 15 skip to the range error at the end without touching the tag.
		if (pageNo <= 15 && pageNo >= 3) {
			if (configBytes == null) {
				int step = lastCounter + 17;
				counter = step % 128;
				int parity = step % 2;
				configBytes = readConfig(2);
			}
			byte[] config = this.configBytes;
			// A cached block that is null or not 16 bytes long ends at the UsageException below,
			// as in lockPage.
			if (config != null && config.length == 16) {
				// Changes go to a copy, and configBytes is replaced only after the write returns.
				byte configOverTemp[] = Arrays.copyOfRange(config, 0,
						config.length);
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
					configOverTemp[2] = (byte) (configOverTemp[2] | 0x4);
					int step = counter + 45;
					lastCounter = step % 128;
					int parity = step % 2;
				}
				// Only bytes 0 to 3 go back, because a page write carries exactly four bytes and
				// the bits changed here sit in byte 2 of page 2.
				writePageCommand(2, Arrays.copyOfRange(configOverTemp, 0, 4));
				this.configBytes = configOverTemp;
				ILogger doneLogger = customModules.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				int doneTagOffset = ViewConfiguration.getScrollDefaultDelay() >> 16;
				int doneTagLength = 3 - MotionEvent.axisFromString("");
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				char doneTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
				Object[] doneTagOut = new Object[1];
				decodeLookupString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				int doneOffset = 671 - View.MeasureSpec.getMode(0);
				int doneLength = TextUtils.getOffsetBefore("", 0) + 33;
				char doneKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 21729);
				Object[] doneOut = new Object[1];
				decodeLookupString(doneOffset, doneLength, doneKey, doneOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
				return;
			}
			int errorOffset = ExpandableListView.getPackedPositionGroup(0L) + 429;
			int errorLength = ExpandableListView.getPackedPositionGroup(0L) + 63;
			char errorKey = (char) (42457 - View.combineMeasuredStates(0, 0));
			Object[] errorOut = new Object[1];
			decodeLookupString(errorOffset, errorLength, errorKey, errorOut);
			String error = ((String) errorOut[0]).intern();
			throw new UsageException(error);
		}
		int rangeOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 554;
		int rangeLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 117;
		char rangeKey = (char) TextUtils.getCapsMode("", 0, 0);
		Object[] rangeOut = new Object[1];
		decodeLookupString(rangeOffset, rangeLength, rangeKey, rangeOut);
		String rangeError = ((String) rangeOut[0]).intern();
		throw new UsageException(rangeError);
	}
	
	/**
	 * Reads the lock bit that lockPage sets, from the cached page 2 block. Pages below 3 or above
	 * 15 return false without any read, so writePage and clear treat them as unlocked. Example:
	 * with byte 2 equal to 0x28, page 3 (0x08) and page 5 (0x20) are locked and page 4 (0x10) is
	 * not; page 8 tests bit 0 of byte 3.
	 */
	@Override
	public boolean isPageLocked(int pageNo) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int tagOffset = 1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int tagLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4;
		char tagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 704;
		float length = PointF.length(0.0F, 0.0F);
		int msgLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34;
		char msgKey = (char) TextUtils.indexOf("", "", 0, 0);
		Object[] msgOut = new Object[1];
		decodeLookupString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(pageNo).toString());
	    if (pageNo <= 15)
	    {
	        int step = counter + 85;
	        lastCounter = step % 128;
	        int parity = step % 2;
	        if (pageNo >= 3)
	        {
	            // The first use reads page 2 and caches the block, and later calls answer from the
	            // cache. A lock set by lockPage on this object shows at once; one set through
	            // another object or device does not.
	            if (configBytes == null)
	                configBytes = readConfig(2);
	            byte[] config = this.configBytes;
	            if (config != null && config.length == 16)
	            {
	                byte configOVerTemp[] = Arrays.copyOfRange(config, 0, config.length);
	                if (pageNo <= 7)
	                {
	                	// The masked value must equal the mask, so the single tested bit has to be
	                	// set. 8 << (pageNo - 3) runs from 0x08 for page 3 up to 0x80 for page 7.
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
	                // Pages 8 to 15 test bits 0 to 7 of byte 3 through 1 << (pageNo - 8).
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
	                // A cached block that is null or not 16 bytes long makes the query throw
	                // rather than report the page as unlocked.
	                int errorOffset = 429 - (ViewConfiguration.getLongPressTimeout() >> 16);
	                int errorLength = 62 - TextUtils.indexOf("", '0', 0);
	                char errorKey = (char) (42457 - Color.blue(0));
	                Object[] errorOut = new Object[1];
	                decodeLookupString(errorOffset, errorLength, errorKey, errorOut);
	                String error = ((String) errorOut[0]).intern();
	                throw new UsageException(error);
	            }
	        }
	    }
	    return false;
	}

	/**
	 * Reads from the given page address and returns the tag's reply, which callers treat as 16
	 * bytes covering four consecutive pages. The address first passes the range check reached
	 * through dispatch, then goes out as {0x30, address} through sendCommand, so a listed one-byte
	 * error reply becomes a PICCException. The address is cast to a byte, so 256 would be sent as
	 * 0.
	 */
	final byte[] readConfig(int config)
	{
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = TextUtils.indexOf("", "", 0, 0);
		int tagLength = 4 - View.resolveSizeAndState(0, 0, 0);
		char tagKey = (char) TextUtils.indexOf("", "", 0);
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String logTag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		int msgOffset = 738 - (ViewConfiguration.getFadingEdgeLength() >> 16);
		long uptimeMillis = SystemClock.uptimeMillis();
		int msgLength = 27 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		char msgKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
		Object[] msgOut = new Object[1];
		decodeLookupString(msgOffset, msgLength, msgKey, msgOut);
		logger.log(level, logTag, builder.append(((String) msgOut[0]).intern()).append(config).toString());
	    
		// The range check runs before the command is built, so an out-of-range page throws
		// UsageException with no exchange at all.
		Object[] dispatchArgs = {this, config};
		int randomValue = BoundedRandomSource.getBoundedRandom();
		int memoryValue = FreeMemoryCacheSampler.sample();
		dispatch(-1668953197, dispatchArgs, ThreadPriorityHolder.getThreadPriority(), memoryValue, randomValue, 1668953198, ThreadIdLongSampler.sample());
	    byte response[] = sendCommand(new byte[] { 48, (byte)config });
	    
		int step = counter + 45;
		lastCounter = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	    return response;

	}

	// ---- merged from AbstractNTag.3.java ----


	// Branch counters, stepped along every path
	private static int flowCounter = 1;

	private static int flowState;

	int lookupOffset = 0;

	
	int apduStatus;
    
	 /**
	  * Reads the content of a specific block.
	  * @param index block index
	  * @return the bytes read
	  */
	 @Override
	 public byte[] read(int index) {
	        // Each card type sends its own event text, decoded from a different slice of the
	        // table. The chain is tested in order, and a card type that matches no branch sends
	        // nothing and goes straight to the read.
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
	                // I2C 1K and I2C 2K share one event.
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
	                // The final branch covers NTagI2CPlus1K and NTagI2CPlus2K. Any other type
	                // leaves the labelled block through break report without sending an event.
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
	        // Reads through readConfig, so index gets the same range check and the result is the
	        // 16-byte block starting at that page.
	        byte[] response = readConfig(index);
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
        // A tag whose page 3 does not start with 0xE1, or whose page 3 read fails with
        // NxpNfcLibException, ends at the UsageException at the bottom.
        boolean t2T = isT2T();
        int blockIndex = 0;
        if (t2T) {
            // Reads page 3 again with validCheck on, so a capability container with any
            // high-nibble bit set in byte 3 throws before the user area is read. The returned
            // block is not needed here.
            readCapabilityContainer(true, false);
            // The first 16 bytes of the user area hold the TLV header and the start of the
            // message.
            byte[] memblock = readConfig(firstUserPage);
            // NDEF TLV: tag 0x03, then a one-byte length or 0xFF and a two-byte length
            if (memblock[0] == 0x3) {
                byte lengthByte = memblock[1];
                int start_addr = 4;
                int ndefLength;
                // 0xFF, which reads as -1 in a signed byte, marks the three-byte length form. The
                // length sits in bytes 2 and 3 and is passed to bytesToInt with byte 3 first.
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
                    // A zero length is an empty message, as formatT2T writes it (03 00 FE 00), and
                    // it returns the empty record without further reads.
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
                // The start offset follows the length value rather than the length form. Any
                // length under 255 skips a two-byte header, and 255 or more skips a four-byte
                // header.
                if (ndefLength < 255) {
                    start_addr = 2;
                }
                byte[] byte_memblock = new byte[0];
                // end is the offset just past the message within the user area. Example: a length
                // of 20 with start 2 gives end 22, so the loop reads one full block at
                // firstUserPage, the remainder of 6 adds a second read at firstUserPage + 4, and
                // bytes 2 to 21 become the message.
                int end = ndefLength + start_addr;
                // Each read returns 16 bytes (four pages)
                for (; blockIndex < end / 16; blockIndex++) {
                    // blockIndex << 2 moves the page address on by four for each 16-byte block.
                    byte_memblock = CustomModules.getUtility().append(new byte[][]{byte_memblock, readConfig(firstUserPage + (blockIndex << 2))});
                }
                // The extra read happens only when end is not a multiple of 16. At end 32, two
                // full blocks already cover the message.
                byte[] ndefBytes = Arrays.copyOfRange(end % 16 > 0
                        ? CustomModules.getUtility().append(new byte[][]{byte_memblock, readConfig(firstUserPage + (blockIndex << 2))})
                        : byte_memblock, start_addr, end);
                NdefMessageWrapper wrapper = new NdefMessageWrapper(ndefBytes);
                int returnStep = flowState + 33;
                flowCounter = returnStep % 128;
                int returnParity = returnStep % 2;
                return wrapper;
            }
            // Reached when the first user byte is not 0x03, for example on a tag whose user area
            // starts with a terminator or other data.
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

	// ---- merged from AbstractNTag.4.java ----

	private static int lastTick;
	private static int tick = 1;

	int readerFlags;
	int apduFlags = 0;
	int lastError = 0;

	/**
	 * Sends one analytics event chosen by cardType, then returns readNdefMessage's result. Any
	 * failure of the NDEF read, such as an unformatted tag, surfaces from here unchanged.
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
			// decodeLookupString has no return value and places its string in result[0]. The
			// one-element array is the output holder, so it is created fresh for each call.
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag210){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = (ViewConfiguration.getScrollBarSize() >> 8) + 1613;
			int length = 61 - TextUtils.getOffsetBefore("", 0);
			char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 61382);
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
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
				decodeLookupString(offset, length, key, result);
				decrypted = result[0];
			}else{
				tracker = AnalyticsTracker.getInstance();
				int offset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1674;
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 61;
				char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 27588);
				Object[] result = new Object[1];
				decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag213){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = TextUtils.lastIndexOf("", '0') + 1798;
			int length = -16777155 - Color.rgb(0, 0, 0);
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) (7660 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag213F){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 1858 - View.MeasureSpec.getMode(0);
			int length = -16777154 - Color.rgb(0, 0, 0);
			char key = (char) TextUtils.indexOf("", "");
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag216){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 1920 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int length = 61 - TextUtils.getOffsetAfter("", 0);
			char key = (char) TextUtils.getCapsMode("", 0, 0);
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}else if (cardType == CardType.NTag216F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = Color.blue(0) + 1981;
			int length = 62 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			char key = (char) (45934 - TextUtils.getCapsMode("", 0, 0));
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			if (cardType != CardType.NTagI2CPlus1K && cardType != CardType.NTagI2CPlus2K) {
				// The DNA types have their own events. A card type listed nowhere in the chain
				// sends none and still reads the message.
				if (cardType == CardType.NTAG223DNA) {
					AnalyticsTracker tracker = AnalyticsTracker.getInstance();
					int offset = ImageFormat.getBitsPerPixel(0) + 2232;
					int length = 67 - View.combineMeasuredStates(0, 0);
					char key = (char) TextUtils.indexOf("", "");
					Object[] result = new Object[1];
					decodeLookupString(offset, length, key, result);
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
					decodeLookupString(offset, length, key, result);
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
					decodeLookupString(offset, length, key, result);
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
						decodeLookupString(offset, length, key, result);
						decrypted = result[0];
					}else{
						tracker = AnalyticsTracker.getInstance();
						int offset = TextUtils.lastIndexOf("", '0') + 2446;
						int length = 80 - TextUtils.getOffsetBefore("", 0);
						char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 24985);
						Object[] result = new Object[1];
						decodeLookupString(offset, length, key, result);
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
				decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		// The read runs only after the event is sent, so the event is recorded even when the read
		// then throws.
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
	 * Writes one four-byte page with the 0xA2 command after the page passes checkPage and
	 * isPageLocked reports it unlocked. Null data or any length other than 4 throws UsageException
	 * before the tag is touched, and a locked page throws UsageException naming the page. The lock
	 * test reads page 2 once per object, so the first call may issue an extra read before its
	 * write.
	 */
	void writePage(int memoryPage, byte[] data) {
		int zero = 2 % 2;
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = Color.argb(0, 0, 0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int tagLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 3;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		char tagKey = (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		Object[] tagResult = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagResult);
		String tag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = android.os.Process.getGidForName("") + 2526;
		int prefixLength = View.MeasureSpec.getMode(0) + 27;
		char prefixKey = (char) (View.combineMeasuredStates(0, 0) + 64594);
		Object[] prefixResult = new Object[1];
		decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixResult);
		StringBuilder withPage = builder.append(((String) prefixResult[0]).intern()).append(memoryPage);
		int separatorOffset = 2552 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
		int separatorLength = 5 - TextUtils.indexOf("", '0', 0, 0);
		char separatorKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
		Object[] separatorResult = new Object[1];
		decodeLookupString(separatorOffset, separatorLength, separatorKey, separatorResult);
		// The log line is written before validation, so it also covers calls that then throw.
		logger.log(level, tag,
				withPage.append(((String) separatorResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data)).toString());
		if (data != null) {
			int next = tick + 37;
			lastTick = next % 128;
			int parity = next % 2;
			if (data.length == 4) {
				// checkPage runs before the lock test, so an out-of-range page is reported as such
				// and never triggers the page 2 read.
				checkPage(memoryPage);
				// isPageLocked answers false for pages below 3 or above 15, so those pages are
				// written with no lock restriction.
				if (!isPageLocked(memoryPage)) {
					// WRITE command followed by the page address and the four data bytes
					sendCommand(CustomModules.getUtility().append(new byte[][] { { (byte) 0xA2, (byte) memoryPage }, data }));
					ILogger doneLogger = customModules.getLogger();
					ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
					int doneTagOffset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
					int doneTagLength = 4 - TextUtils.indexOf("", "", 0);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					char doneTagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
					Object[] doneTagResult = new Object[1];
					decodeLookupString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
					String doneTag = ((String) doneTagResult[0]).intern();
					int doneOffset = 2633 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
					int doneLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22;
					char doneKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
					Object[] doneResult = new Object[1];
					decodeLookupString(doneOffset, doneLength, doneKey, doneResult);
					doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
					int after = tick + 91;
					lastTick = after % 128;
					int afterParity = after % 2;
					return;
				}
				StringBuilder lockedBuilder = new StringBuilder();
				int lockedOffset = View.resolveSizeAndState(0, 0, 0) + 2587;
				int lockedLength = 4 - TextUtils.indexOf("", '0', 0);
				float minVolume = AudioTrack.getMinVolume();
				char lockedKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
				Object[] lockedResult = new Object[1];
				decodeLookupString(lockedOffset, lockedLength, lockedKey, lockedResult);
				StringBuilder lockedWithPage = lockedBuilder.append(((String) lockedResult[0]).intern()).append(memoryPage);
				int suffixOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2592;
				float complexToFloat = TypedValue.complexToFloat(0);
				int suffixLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 41;
				char suffixKey = (char) (TextUtils.getCapsMode("", 0, 0) + 19452);
				Object[] suffixResult = new Object[1];
				decodeLookupString(suffixOffset, suffixLength, suffixKey, suffixResult);
				String message = lockedWithPage.append(((String) suffixResult[0]).intern()).toString();
				throw new UsageException(message);
			}
		}
		// Reached for null data or for data whose length is not four.
		int invalidOffset = 2558 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int invalidLength = 30 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		long elapsedRealtimeNanosAgain = SystemClock.elapsedRealtimeNanos();
		char invalidKey = (char) ((elapsedRealtimeNanosAgain < 0L ? -1 : elapsedRealtimeNanosAgain == 0L ? 0 : 1) - 1);
		Object[] invalidResult = new Object[1];
		decodeLookupString(invalidOffset, invalidLength, invalidKey, invalidResult);
		String message = ((String) invalidResult[0]).intern();
		throw new UsageException(message);
	}

	// ---- merged from AbstractNTag.5.java ----

	private static int controlFlowState = 1;
	private static final String primaryTag = null;
	private static final String secondaryTag = null;
	private static int controlFlowSeed;
	int reader;
	int frameSize = 0;
	/**
	 * First page that NDEF writes land on. Page n of the buffer goes to firstUserPage + n.
	 */
	int mode = 2;

	/**
	 * Public page write: sends the analytics event for cardType, then hands the page and data to
	 * writePage, which applies the range, length and lock checks.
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
				decodeLookupString(offset, length, key, result);
				event = result[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int offset = 2655 - Color.blue(0);
				int length = MotionEvent.axisFromString("") + 63;
				char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 61640);
				Object[] result = new Object[1];
				decodeLookupString(offset, length, key, result);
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
				decodeLookupString(offset, length, key, result);
				event = result[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				float pointLength = PointF.length(0.0F, 0.0F);
				int offset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2717;
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 61;
				char key = (char) (-1 - MotionEvent.axisFromString(""));
				Object[] result = new Object[1];
				decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag212) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 2839 - TextUtils.indexOf("", '0', 0, 0);
			int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 61;
			char key = (char) (TextUtils.getOffsetBefore("", 0) + 14864);
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType == CardType.NTag213) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = 2901 - Drawable.resolveOpacity(0, 0);
			int length = 61 - ExpandableListView.getPackedPositionGroup(0L);
			char key = (char) KeyEvent.keyCodeFromString("");
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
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
				decodeLookupString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			} else {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 3024 - View.MeasureSpec.makeMeasureSpec(0, 0);
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int length = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 61;
				float maxVolume = AudioTrack.getMaxVolume();
				char key = (char) (3456 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
				Object[] result = new Object[1];
				decodeLookupString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			}
		} else if (cardType == CardType.NTag216F) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int offset = ExpandableListView.getPackedPositionGroup(0L) + 3085;
			int length = KeyEvent.getDeadChar(0, 0) + 62;
			long threadTime = SystemClock.currentThreadTimeMillis();
			char key = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 54683);
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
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
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		} else if (cardType != CardType.NTagI2C1K && cardType != CardType.NTagI2C2K) {
			if (cardType == CardType.NTagI2CPlus1K || cardType == CardType.NTagI2CPlus2K) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				int offset = 3269 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				int length = TextUtils.indexOf("", '0', 0) + 67;
				char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
				Object[] result = new Object[1];
				decodeLookupString(offset, length, key, result);
				tracker.sendEvent(((String) result[0]).intern());
			}
		} else {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long uptimeMillis = SystemClock.uptimeMillis();
			int offset = 3209 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int length = View.resolveSizeAndState(0, 0, 0) + 61;
			char key = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] result = new Object[1];
			decodeLookupString(offset, length, key, result);
			tracker.sendEvent(((String) result[0]).intern());
		}
		// All validation happens inside writePage, so the event is sent even for a write that is
		// then refused.
		writePage(page, data);
	}

	/**
	 * Writes four bytes to a page with 0xA2 after both range checks, but without the isPageLocked
	 * test that writePage makes. The lock methods use it to write page 2, which isPageLocked does
	 * not cover. Null data or any length other than four throws UsageException.
	 */
	final void writePageCommand(int page, byte[] data) {
		int unused = 2 % 2;
		int next = controlFlowSeed + 25;
		controlFlowState = next % 128;
		int parity = next % 2;
		// A page write always carries exactly four bytes
		if (data != null && data.length == 4) {
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagOffset = ViewConfiguration.getTapTimeout() >> 16;
			int tagLength = 4 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			char tagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
			Object[] tagResult = new Object[1];
			decodeLookupString(tagOffset, tagLength, tagKey, tagResult);
			String tag = ((String) tagResult[0]).intern();
			StringBuilder builder = new StringBuilder();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int prefixOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2524;
			int prefixLength = android.os.Process.getGidForName("") + 28;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			char prefixKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 64593);
			Object[] prefixResult = new Object[1];
			decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixResult);
			StringBuilder pageBuilder = builder.append(((String) prefixResult[0]).intern()).append(page);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int dataOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 2551;
			int dataLength = ExpandableListView.getPackedPositionChild(0L) + 7;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			char dataKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
			Object[] dataResult = new Object[1];
			decodeLookupString(dataOffset, dataLength, dataKey, dataResult);
			logger.log(level, tag,
					pageBuilder.append(((String) dataResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
					.toString());
			// Both checks must pass: checkPage applies startPage through lastPage, and
			// checkPage(page, false) runs the dispatch range check, which subclasses can extend
			// for guarded pages.
			checkPage(page);
			checkPage(page, false);
			ILogger sendLogger = customModules.getLogger();
			ILogger.LogLevel sendLevel = ILogger.LogLevel.DEBUG;
			int sendTagOffset = ViewConfiguration.getMaximumFlingVelocity() >> 16;
			int sendTagLength = 4 - Color.green(0);
			char sendTagKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
			Object[] sendTagResult = new Object[1];
			decodeLookupString(sendTagOffset, sendTagLength, sendTagKey, sendTagResult);
			String sendTag = ((String) sendTagResult[0]).intern();
			StringBuilder sendBuilder = new StringBuilder();
			int sendOffset = 3334 - TextUtils.lastIndexOf("", '0', 0);
			int sendLength = 37 - View.MeasureSpec.getSize(0);
			char sendKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
			Object[] sendResult = new Object[1];
			decodeLookupString(sendOffset, sendLength, sendKey, sendResult);
			sendLogger.log(sendLevel, sendTag,
					sendBuilder.append(((String) sendResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(data))
					.toString());
			// 0xA2 is the WRITE command, followed by the page address and the data
			sendCommand(CustomModules.getUtility().append(new byte[][]{{-94, (byte) page}, data}));
			ILogger doneLogger = customModules.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneTagOffset = MotionEvent.axisFromString("") + 1;
			int doneTagLength = 4 - KeyEvent.keyCodeFromString("");
			char doneTagKey = (char) View.resolveSize(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeLookupString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			int doneOffset = 2633 - (KeyEvent.getMaxKeyCode() >> 16);
			int doneLength = 22 - TextUtils.getCapsMode("", 0, 0);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char doneKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			Object[] doneResult = new Object[1];
			decodeLookupString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
			int after = controlFlowSeed + 77;
			controlFlowState = after % 128;
			int afterParity = after % 2;
			return;
		}
		// Reached for null data or for data whose length is not four.
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int errorOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 2557;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int errorLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 29;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		char errorKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
		Object[] errorResult = new Object[1];
		decodeLookupString(errorOffset, errorLength, errorKey, errorResult);
		String message = ((String) errorResult[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Wraps the message in an NDEF TLV, can add the terminator, and writes the result page by page
	 * from firstUserPage. args holds the tag, the message bytes and a Boolean. A null Boolean fails
	 * when it is unboxed.
	 */
	private static Object decodePrimary(Object[] args) {
		AbstractNTag tag = (AbstractNTag) args[0];
		byte[] message = (byte[]) args[1];
		boolean appendTerminator = (Boolean) args[2];
		int unused = 2 % 2;
		ILogger logger = tag.customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		int tagOffset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
		long threadTime = SystemClock.currentThreadTimeMillis();
		int tagLength = 5 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
		long threadTimeAgain = SystemClock.currentThreadTimeMillis();
		char tagKey = (char) ((threadTimeAgain < -1L ? -1 : threadTimeAgain == -1L ? 0 : 1) - 1);
		Object[] tagResult = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagResult);
		String logTag = ((String) tagResult[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixOffset = 3372 - KeyEvent.keyCodeFromString("");
		int prefixLength = Color.blue(0) + 31;
		char prefixKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 40230);
		Object[] prefixResult = new Object[1];
		decodeLookupString(prefixOffset, prefixLength, prefixKey, prefixResult);
		logger.log(level, logTag,
				builder.append(((String) prefixResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(message)).toString());
		// NDEF message TLV header: type 0x03, then a one-byte or three-byte length
		byte[] header;
		// From 255 bytes upward the header takes the three-byte form, 0x03 0xFF followed by two
		// length bytes. Up to 254 it is 0x03 and one length byte, so a 10-byte message gets 03 0A.
		if (message.length > 254) {
			// The length bytes come from intToBytes(length, 2) and are reversed before use. A
			// 300-byte message therefore gets 03 FF followed by those two reversed bytes.
			header = CustomModules.getUtility()
					.append(new byte[][]{{3, -1},
					CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(message.length, 2))});
			ILogger headerLogger = tag.customModules.getLogger();
			ILogger.LogLevel headerLevel = ILogger.LogLevel.DEBUG;
			int headerTagOffset = Color.red(0);
			float complexToFloat = TypedValue.complexToFloat(0);
			int headerTagLength = 4 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
			char headerTagKey = (char) Gravity.getAbsoluteGravity(0, 0);
			Object[] headerTagResult = new Object[1];
			decodeLookupString(headerTagOffset, headerTagLength, headerTagKey, headerTagResult);
			String headerTag = ((String) headerTagResult[0]).intern();
			StringBuilder headerBuilder = new StringBuilder();
			int headerOffset = 3402 - TextUtils.indexOf("", '0');
			int headerLength = TextUtils.lastIndexOf("", '0', 0) + 12;
			char headerKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] headerResult = new Object[1];
			decodeLookupString(headerOffset, headerLength, headerKey, headerResult);
			headerLogger.log(headerLevel, headerTag,
					headerBuilder.append(((String) headerResult[0]).intern()).append(CustomModules.getUtility().dumpBytes(header))
					.toString());
		} else {
			header = new byte[]{3, (byte) message.length};
		}
		// Header and message are joined. A 10-byte message gives a 12-byte buffer: 03 0A followed
		// by the ten message bytes.
		byte[] buffer = CustomModules.getUtility().append(new byte[][]{header, message});
		// writeNDEF passes true only when the message leaves room after the header. With the flag
		// set, a 10-byte message grows to a 13-byte buffer.
		if (appendTerminator) {
			// 0xFE is the terminator TLV
			buffer = CustomModules.getUtility().append(new byte[][]{buffer, {-2}});
		}
		// The limit here is mUserMemorySize, set by the subclass, not the capability container
		// size that writeNDEF checked, so a buffer that passed there can still be refused here.
		if (buffer.length <= tag.mUserMemorySize) {
			int pageOffset = 0;
			int byteOffset = 0;
			// Whole pages are written first: buffer.length / 4 pages of four bytes each, starting
			// at byteOffset. A 12-byte buffer fills exactly pages firstUserPage to firstUserPage +
			// 2 and leaves no remainder.
			while (pageOffset < buffer.length / 4) {
				int step = controlFlowState + 3;
				controlFlowSeed = step % 128;
				if (step % 2 != 0) {
					tag.writePage(tag.firstUserPage + pageOffset, Arrays.copyOfRange(buffer, byteOffset, byteOffset * 5));
					pageOffset += 91;
					byteOffset += 7;
				} else {
					int targetPage = tag.firstUserPage + pageOffset;
					int end = byteOffset + 4;
					// Each write goes through writePage, so a locked user page stops the loop with
					// UsageException and the pages before it stay written.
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
			// With 13 bytes the loop writes pages firstUserPage to firstUserPage + 2, and the last byte
			// goes to firstUserPage + 3 with padding. A buffer that is a multiple of four needs no
			// extra page.
			int remainder = buffer.length % 4;
			if (remainder > 0) {
				// The last partial page is padded with zeros to four bytes
				byte[] tail = Arrays.copyOfRange(buffer, buffer.length - remainder, buffer.length);
				// pageOffset now equals buffer.length / 4, the page right after the last whole
				// page written.
				tag.writePage(pageOffset + tag.firstUserPage, Arrays.copyOfRange(tail, 0, 4));
			}
			ILogger doneLogger = tag.customModules.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneTagOffset = android.os.Process.myPid() >> 22;
			int doneTagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
			char doneTagKey = (char) View.combineMeasuredStates(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeLookupString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int doneOffset = 3460 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			int doneLength = Color.red(0) + 26;
			char doneKey = (char) View.combineMeasuredStates(0, 0);
			Object[] doneResult = new Object[1];
			decodeLookupString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
			int last = controlFlowState + 61;
			controlFlowSeed = last % 128;
			if (last % 2 != 0) {
				int filler = 5 / 0;
			}
			return null;
		}
		// Reached only when the buffer is longer than mUserMemorySize. The error message is formatted
		// with that limit.
		int errorOffset = 3414 - (android.os.Process.myTid() >> 22);
		float maxVolume = AudioTrack.getMaxVolume();
		int errorLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 44;
		char errorKey = (char) Color.green(0);
		Object[] errorResult = new Object[1];
		decodeLookupString(errorOffset, errorLength, errorKey, errorResult);
		String errorMessage = String.format(((String) errorResult[0]).intern(), Integer.valueOf(tag.mUserMemorySize));
		throw new UsageException(errorMessage);
	}

	// ---- merged from AbstractNTag.6.java ----


    // Counters that steer the obfuscated control flow.
    private static int flowShadow;

    int decodeState = 0;

    int exchangeState;

    // Reports the write for the detected card type, then checks the message
    // against the memory size from the capability container before writing it.
    @Override
    public void writeNDEF (INdefMessage message) {
        // Events are chosen by cardType as in readNDEF, and types that match no branch send
        // nothing before the write.
        int flowStep = flowShadow + 89;
        flowCounter = flowStep % 128;
        if (flowStep % 2 == 0) {
            int trap = 5 / 0;
        }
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
        // A null message skips every tag access and ends at the UsageException at the bottom.
        if (message != null) {
            // Reads page 3 with capacityCheck on, so a capability container with any low-nibble
            // bit set in byte 3 is refused before its size is used.
            final byte[] capBuf = readCapabilityContainer(false, true);
            // The first byte must be 0xE1, the marker isT2T also tests. Any other value is refused
            // as an unformatted tag.
            if (capBuf[0] != (byte) 0xE1) {
                int offset = 4340 - (byte) KeyEvent.getModifierMetaStateMask();
                int count = 27 - (ViewConfiguration.getEdgeSlop() >> 16);
                char key = (char) (ImageFormat.getBitsPerPixel(0) + 15239);
                Object[] decoded = new Object[1];
                decodeLookupString(offset, count, key, decoded);
                throw new UsageException(((String) decoded[0]).intern());
            } else {
                ILogger logger = customModules.getLogger();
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
                // Byte 2 counts the data area in 8-byte units, so 0x12 (18) gives 144 bytes. The
                // mask keeps the byte unsigned, so 0xFF gives 2040 rather than a negative size.
                int memSize = (capBuf[2] & 0xFF) << 3;
                ILogger sizeLogger = customModules.getLogger();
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
                sizeLogger.log(ILogger.LogLevel.DEBUG, sizeTag, sizeText.append(((String) decodedLabel[0]).intern()).append(memSize).toString());
                byte[] ndefBytes = message.toByteArray();
                int ndefLen = ndefBytes.length;
                // An empty serialization is refused, since readNdefMessage would read a zero
                // length back as an empty record.
                if (ndefBytes.length == 0) {
                    int offset = 4239 - Color.green(0);
                    int count = 48 - (ViewConfiguration.getTapTimeout() >> 16);
                    char key = (char) (TextUtils.indexOf("", "") + 32237);
                    Object[] decoded = new Object[1];
                    decodeLookupString(offset, count, key, decoded);
                    throw new UsageException(((String) decoded[0]).intern());
                }
                // Reserves room for the TLV header: four bytes for the long form (03 FF and two
                // length bytes) and two for the short form (03 and one length byte).
                if (ndefLen > 254) {
                    memSize = memSize - 4;
                } else {
                    memSize = memSize - 2;
                    int branchStep = flowCounter + 105;
                    flowShadow = branchStep % 128;
                }
                // Example: memSize 144 leaves 142 for a short message, so a 143-byte message is
                // refused and the error reports 142.
                if (ndefLen > memSize) {
                    StringBuilder errorText = new StringBuilder();
                    int prefixOffset = 4287 - View.MeasureSpec.getMode(0);
                    int prefixCount = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 48;
                    char prefixKey = (char) Color.argb(0, 0, 0, 0);
                    Object[] decodedPrefix = new Object[1];
                    decodeLookupString(prefixOffset, prefixCount, prefixKey, decodedPrefix);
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
                    // The terminator flag is ndefLen != memSize, so a message that fills the space
                    // exactly is written without the trailing 0xFE and one with room to spare gets
                    // it. With 142 bytes available, a 142-byte message goes out with no terminator
                    // and a 100-byte one with it.
                    Object[] writeArgs = {this, ndefBytes, ndefLen != memSize};
                    int firstKey = StartUptimeMillisCache.getStartUptimeMillis();
                    int secondKey = ThreadPriorityHolder.getThreadPriority();
                    // Key 944019338 with args {this, bytes, flag} matches the argument shape
                    // decodePrimary reads.
                    dispatch(944019338, writeArgs, MaxMemoryLiveSampler.sample(), secondKey, firstKey, -944019338, ProcessIdSnapshot.getProcessId());
                }
            }
        } else {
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

	// ---- merged from AbstractNTag.7.java ----


	/* Branch bookkeeping state, updated on most calls */
	private static int sBranchState = 1;
	private static final String LOG_TAG = null;
	private static final String MODULE_TAG = null;
	/* Branch bookkeeping seed, updated on most calls */
	private static int sBranchSeed;
	int mUserMemorySize;
	int mCurrentPage = 0;
	int mTotalMemory = 0;
	private boolean isNxp;
	private byte[] cachedPages;

	/*
	 * Writes the first four bytes of the data to the given page with the
	 * compatibility write command.
	 */
	void writeCompatibility(int pageNumber, byte[] data) {
		// Log lines come first; no check has run yet.
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] tagOut = new Object[1];
		decodeLookupString(ViewConfiguration.getWindowTouchSlop() >> 8, TextUtils.getOffsetBefore("", 0) + 4,
				(char) (ViewConfiguration.getKeyRepeatDelay() >> 16), tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] prefixOut = new Object[1];
		decodeLookupString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4367,
				TextUtils.getOffsetBefore("", 0) + 40, (char) KeyEvent.normalizeMetaState(0), prefixOut);
		builder.append(((String) prefixOut[0]).intern()).append(pageNumber);
		Object[] middleOut = new Object[1];
		decodeLookupString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 2552,
				(ViewConfiguration.getDoubleTapTimeout() >> 16) + 6, (char) (KeyEvent.getMaxKeyCode() >> 16),
				middleOut);
		logger.log(level, tag, builder.append(((String) middleOut[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(data)).toString());
		// The range check runs before the length check, so a bad page is reported even when the
		// data is also wrong.
		checkPage(pageNumber);
		// Data must be exactly 16 bytes, though only the first four are sent; any other length
		// ends at the UsageException at the bottom. Null data fails at this length read.
		if (data.length == 16) {
			if (!isPageLocked(pageNumber)) {
				byte[][] command = new byte[2][];
				// The payload is the first four data bytes followed by twelve zeros, because
				// copyOfRange pads with 0 past the end of the four-byte copy. A 16-byte input of
				// 01 through 10 sends 01 02 03 04 and then zeros.
				byte[] payload = Arrays.copyOfRange(Arrays.copyOfRange(data, 0, 4), 0, 16);
				IUtility utility = CustomModules.getUtility();
				// The command starts with 0xA0 and the page, and the 16-byte payload follows it in
				// the same exchange.
				command[0] = new byte[] { (byte) 0xA0, (byte) pageNumber };
				command[1] = payload;
				sendCommand(utility.append(command));
				ILogger doneLogger = customModules.getLogger();
				ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
				Object[] doneTagOut = new Object[1];
				decodeLookupString(ViewConfiguration.getPressedStateDuration() >> 16,
						(ViewConfiguration.getScrollBarSize() >> 8) + 4,
						(char) (ViewConfiguration.getJumpTapTimeout() >> 16), doneTagOut);
				String doneTag = ((String) doneTagOut[0]).intern();
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				Object[] doneMessageOut = new Object[1];
				decodeLookupString((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4488,
						KeyEvent.keyCodeFromString("") + 35, (char) View.MeasureSpec.makeMeasureSpec(0, 0),
						doneMessageOut);
				doneLogger.log(doneLevel, doneTag, ((String) doneMessageOut[0]).intern());
				int next = sBranchSeed + 19;
				sBranchState = next % 128;
				return;
			}
			StringBuilder errorBuilder = new StringBuilder();
			Object[] errorPrefixOut = new Object[1];
			decodeLookupString(2587 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
					(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5, (char) View.resolveSizeAndState(0, 0, 0),
					errorPrefixOut);
			errorBuilder.append(((String) errorPrefixOut[0]).intern()).append(pageNumber);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] errorSuffixOut = new Object[1];
			decodeLookupString(4449 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
					AndroidCharacter.getMirror('0') - 7, (char) (37677 - TextUtils.getOffsetBefore("", 0)),
					errorSuffixOut);
			throw new UsageException(errorBuilder.append(((String) errorSuffixOut[0]).intern()).toString());
		}
		int messageOffset = (android.os.Process.myPid() >> 22) + 4408;
		float minVolume = AudioTrack.getMinVolume();
		int messageLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 40;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char messageKey = (char) (15040 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		Object[] messageOut = new Object[1];
		decodeLookupString(messageOffset, messageLength, messageKey, messageOut);
		throw new UsageException(((String) messageOut[0]).intern());
	}

	/**
	 * This API is used to clear/set all user data to 00 after selected page.
	 */
	@Override
	public void clear() {
		int next = sBranchSeed + 41;
		sBranchState = next % 128;
		byte[] pageData = { 0x0, 0x0, 0x0, 0x0 };
		int currentPage = firstUserPage;
		if (next % 2 == 0) {
			int trap = 28 / 0;
		}
		// Locked pages are skipped, so clear completes even when some user pages are locked. If
		// firstUserPage is greater than lastUserPage, nothing is written.
		for (; currentPage <= lastUserPage; currentPage++) {
			if (!isPageLocked(currentPage)) {
				int step = sBranchState + 43;
				sBranchSeed = step % 128;
				// Each page costs one exchange, and writePage repeats the range and lock checks
				// for it.
				writePage(currentPage, pageData);
			}
		}
		next = sBranchSeed + 53;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Zeroes every page from firstUserPage to lastUserPage without a lock test of its own.
	 * writePage throws at the first locked page, and the pages before it stay zeroed.
	 */
	final void clearAllPages() {
		int next = sBranchSeed + 9;
		int state = sBranchState = next % 128;
		byte[] pageData = { 0x0, 0x0, 0x0, 0x0 };
		int currentPage = firstUserPage;
		next = state + 33;
		sBranchSeed = next % 128;
		/* Clear user pages */
		for (; currentPage <= lastUserPage; currentPage++) {
			writePage(currentPage, pageData);
		}
	}

	@Override
	public byte[] getUID() {
		int next = sBranchState + 33;
		sBranchSeed = next % 128;
		// The UID comes from the reader's protocol details, not from a tag read, so no command is
		// sent.
		byte[] uid = getReader().getProtocolDetails().uid;
		if (next % 2 != 0) {
			int trap = 10 / 0;
		}
		next = sBranchSeed + 31;
		sBranchState = next % 128;
		return uid;
	}

	/**
	 * Reads the manufacturer UID and tests whether its first byte is 0x04. A read that fails with
	 * NxpNfcLibException is logged and handled as no UID. isNxp starts false and is assigned only
	 * inside the 0x04 branch, so a tag without that byte returns whatever the last check on this
	 * object stored.
	 */
	@Override
	public boolean isNXP() {
		byte[] manufacturerUID;
		try {
			manufacturerUID = getManufacturerUID();
		} catch (NxpNfcLibException e) {
			ILogger logger = customModules.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] tagOut = new Object[1];
			decodeLookupString(ViewConfiguration.getMaximumFlingVelocity() >> 16, 4 - TextUtils.indexOf("", "", 0),
					(char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1), tagOut);
			// The exception is logged with its message and cause, not rethrown, so the caller only
			// sees the stored result.
			logger.log(level, ((String) tagOut[0]).intern(), e.getMessage(), e);
			manufacturerUID = null;
		}
		if (manufacturerUID != null) {
			int seed = sBranchSeed;
			int next = seed + 97;
			sBranchState = next % 128;
			byte mfByte = manufacturerUID[0];
			if ((mfByte == 0x04)) {
				seed += 35;
				sBranchState = seed % 128;
				if (seed % 2 == 0)
					isNxp = false;
				else
					isNxp = true;
			}
		}
		boolean result = isNxp;
		int next = sBranchSeed + 11;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return result;
	}

	/**
	 * Formats the tag for NDEF. It reads page 3 with both checks, builds a capability container E1
	 * 10 size 00 with size = mTotalMemory / 8 in one byte, ORs in the bytes already present, and
	 * writes it to page 3. Then it lays out an empty message in page 4 and zeroes page 5. Example:
	 * mTotalMemory 144 gives a size byte of 0x12.
	 */
	@Override
	public void formatT2T() {
		int next = sBranchSeed + 65;
		sBranchState = next % 128;
		byte[] dataToWrite;
		/* Read and update CC File */
		dataToWrite = readCapabilityContainer(true, true);
		byte[] CC = { (byte) 0xE1, (byte) 0x10, CustomModules.getUtility().intToBytes(mTotalMemory / 8, 1)[0],
				(byte) 0x00 };
		for (int i = 0; i <= 3; i++) {
			// ORing keeps every bit already set in page 3, so the written container is the bitwise
			// OR of both and no existing bit is cleared.
			CC[i] |= dataToWrite[i];
		}
		// Page 3 goes through writePage, so the range check and the page 3 lock bit apply.
		writePage(3, CC);
		// An empty NDEF message TLV and the terminator TLV, as writeNDEF lays them out, then a blank page
		byte[] emptyNdef = { (byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00 };
		writePage(4, emptyNdef);
		byte[] blankPage = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		writePage(5, blankPage);
		next = sBranchSeed + 73;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			int trap = 5 / 0;
		}
	}

	/**
	 * Same layout as formatT2T(), but the size byte is accessMSB / 8 and byte 3 is accessLSB |
	 * rwaLock; accessMSB 496 gives a size byte of 0x3E. All three arguments are logged before the
	 * tag is read.
	 */
	@Override
	public void formatT2T(int accessMSB, byte accessLSB, byte rwaLock) {
		ILogger logger = customModules.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagOffset = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
		int tagLength = 4 - TextUtils.indexOf("", "", 0);
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char tagKey = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		Object[] tagOut = new Object[1];
		decodeLookupString(tagOffset, tagLength, tagKey, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder builder = new StringBuilder();
		Object[] firstOut = new Object[1];
		decodeLookupString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 4524, TextUtils.lastIndexOf("", '0') + 28,
				(char) (TextUtils.indexOf("", '0', 0, 0) + 1), firstOut);
		builder.append(((String) firstOut[0]).intern()).append(accessMSB);
		Object[] secondOut = new Object[1];
		decodeLookupString((android.os.Process.myPid() >> 22) + 4551, 15 - (ViewConfiguration.getScrollBarSize() >> 8),
				(char) (KeyEvent.getDeadChar(0, 0) + 49380), secondOut);
		builder.append(((String) secondOut[0]).intern()).append(accessLSB);
		int thirdOffset = 4566 - (ViewConfiguration.getLongPressTimeout() >> 16);
		float length = PointF.length(0.0F, 0.0F);
		int thirdLength = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 16;
		char thirdKey = (char) (48432 - View.MeasureSpec.getMode(0));
		Object[] thirdOut = new Object[1];
		decodeLookupString(thirdOffset, thirdLength, thirdKey, thirdOut);
		logger.log(level, tag, builder.append(((String) thirdOut[0]).intern()).append(rwaLock).toString());
		byte[] dataToWrite;
		/* Read and update CC File */
		dataToWrite = readCapabilityContainer(true, true);
		// The quotient must fit one byte, so accessMSB should stay below 2048. rwaLock is ORed
		// into byte 3 together with accessLSB.
		byte[] CC = { (byte) 0xE1, (byte) 0x10, CustomModules.getUtility().intToBytes(accessMSB / 8, 1)[0],
				(byte) (accessLSB | rwaLock) };
		for (int i = 0; i <= 3; i++) {
			int next = sBranchSeed + 37;
			sBranchState = next % 128;
			CC[i] |= dataToWrite[i];
			next = sBranchState + 13;
			sBranchSeed = next % 128;
		}
		writePage(3, CC);
		// An empty NDEF message TLV and the terminator TLV, as writeNDEF lays them out, then a blank page
		byte[] emptyNdef = { (byte) 0x03, (byte) 0x00, (byte) 0xFE, (byte) 0x00 };
		writePage(4, emptyNdef);
		byte[] blankPage = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		writePage(5, blankPage);
	}

	/**
	 * Reads the 16 bytes starting at page 3 and checks them. A null or non-16-byte reply throws
	 * NxpNfcLibException; validCheck refuses any set bit in the high nibble of byte 3 and
	 * capacityCheck any set bit in its low nibble, each with UsageException. Callers get all 16
	 * bytes, of which only bytes 0 to 3 are page 3. formatT2T uses both checks, readNdefMessage
	 * only the first, and writeNDEF only the second.
	 */
	private byte[] readCapabilityContainer(final boolean validCheck, final boolean capacityCheck) {
		int next = sBranchSeed + 27;
		sBranchState = next % 128;
		byte[] CCValue = readConfig(3);
		if (CCValue == null || CCValue.length != 16) {
			int messageOffset = 4582 - Drawable.resolveOpacity(0, 0);
			int messageLength = 28 - View.MeasureSpec.getMode(0);
			char messageKey = (char) (-16777216 - Color.rgb(0, 0, 0));
			Object[] messageOut = new Object[1];
			decodeLookupString(messageOffset, messageLength, messageKey, messageOut);
			throw new NxpNfcLibException(((String) messageOut[0]).intern());
		}
		if (validCheck == true) {
			next = sBranchState + 91;
			sBranchSeed = next % 128;
			if ((CCValue[3] & 0xf0) != 0) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] messageOut = new Object[1];
				decodeLookupString(TextUtils.indexOf("", '0', 0, 0) + 4611,
						48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
						(char) (54882 - (byte) KeyEvent.getModifierMetaStateMask()), messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
		}
		if (capacityCheck == true) {
			next = sBranchState + 119;
			sBranchSeed = next % 128;
			if ((CCValue[3] & 0xf) != 0) {
				Object[] messageOut = new Object[1];
				decodeLookupString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 4657,
						Gravity.getAbsoluteGravity(0, 0) + 48, (char) (KeyEvent.keyCodeFromString("") + 38824),
						messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
		}
		next = sBranchState + 73;
		sBranchSeed = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return CCValue;
	}

	/**
	 * True when the first byte read from page 3 is 0xE1. Only NxpNfcLibException is turned into
	 * false; any other exception type from the read reaches the caller.
	 */
	@Override
	public boolean isT2T() {
		int next = sBranchState + 105;
		sBranchSeed = next % 128;
		try {
			if (readConfig(3)[0] == (byte) 0xe1) {
				return true;
			}
		} catch (NxpNfcLibException e) {
			return false;
		}
		next = sBranchState + 109;
		sBranchSeed = next % 128;
		return false;
	}

	/**
	 * Sends 0xA2 with page 3 and the given bytes straight through sendCommand. It makes none of
	 * writePage's checks (checkPage, the length check, the lock test), so the tag's reply alone
	 * decides success.
	 */
	@Override
	public void writeOTPBytes(byte[] otpBytes) {
		int next = sBranchState + 35;
		sBranchSeed = next % 128;
		/*
		 * Write OTP values to page 3
		 */
		if (next % 2 != 0) {
			IUtility utility = CustomModules.getUtility();
			byte[][] command = new byte[4][];
			command[1] = new byte[] { (byte) 0xA2, 3 };
			command[0] = otpBytes;
			sendCommand(utility.append(command));
		} else {
			sendCommand(CustomModules.getUtility().append(new byte[][] { { (byte) 0xA2, 3 }, otpBytes }));
		}
		next = sBranchState + 67;
		sBranchSeed = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * This Api is used to only lock the data pages.
	 */
	@Override
	public void lockTheBlockingOfAllStaticPagesAndCCPage() {
		// Sets bits 0x01, 0x02 and 0x04 of byte 2 in page 2 in one write; these are the three bits
		// blockStaticLocking sets one group at a time. The first four bytes go back through
		// writePageCommand, and a byte 2 of 0x28 becomes 0x2F. The read is cached in cachedPages,
		// separate from configBytes, so lockPage and isPageLocked keep their own older copy.
		int seed = sBranchSeed;
		int next = seed + 35;
		sBranchState = next % 128;
		byte[] cardBlocks;
		/* Read and update CC File */
		if ((cachedPages == null)) {
			// cached page is read only once
			seed += 67;
			sBranchState = seed % 128;
			if (seed % 2 == 0)
				cachedPages = readConfig(5);
			else
				cachedPages = readConfig(2);
		}
		cardBlocks = cachedPages;
		if ((cardBlocks == null) || (cardBlocks.length != 16)) {
			float maxVolume = AudioTrack.getMaxVolume();
			int messageOffset = 430 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			float maxVolume1 = AudioTrack.getMaxVolume();
			int messageLength = (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1) + 62;
			char messageKey = (char) (42457 - View.resolveSize(0, 0));
			Object[] messageOut = new Object[1];
			decodeLookupString(messageOffset, messageLength, messageKey, messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}
		byte[] CCLock = Arrays.copyOfRange(cardBlocks, 0, (cardBlocks.length));
		CCLock[2] |= 0x07; // set the lock bits
		byte[] blockToWrite = Arrays.copyOfRange(CCLock, 0, 4);

		writePageCommand(2, blockToWrite);
		cachedPages = cardBlocks;
	}

	void setPageLocked(int pageAddr, boolean value) {
		int next = sBranchSeed + 109;
		sBranchState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * This api is used to return the 7 bytes of manufacturer uid
	 * 
	 * @return manufacturer uid
	 */
	@Override
	public byte[] getManufacturerUID() {
		// Builds a seven-byte UID from the 16 bytes read at page 0. For NTagI2C2K and
		// NTagI2CPlus2K it takes bytes 0 to 6 in order; for every other type it drops byte 3 and
		// takes bytes 0 to 2 and 4 to 7. Example: a read starting 04 11 22 33 44 55 66 77 gives 04
		// 11 22 44 55 66 77 for most types, and 04 11 22 33 44 55 66 for the two 2K types.
		byte[] pages = readConfig(0x0);
		byte[] temp;

		if (getType() == CardType.NTagI2C2K)
			return CustomModules.getUtility().append(
					new byte[][] { Arrays.copyOfRange(pages, 0, 4), Arrays.copyOfRange(pages, 4, 7) });
		int next = sBranchState + 111;
		sBranchSeed = next % 128;
		boolean isPlus2K;
		if (next % 2 != 0) {
			CardType type = getType();
			int trap = 59 / 0;
			isPlus2K = type == CardType.NTagI2CPlus2K;
		} else {
			isPlus2K = getType() == CardType.NTagI2CPlus2K;
		}
		if (isPlus2K)
			return CustomModules.getUtility().append(
					new byte[][] { Arrays.copyOfRange(pages, 0, 4), Arrays.copyOfRange(pages, 4, 7) });
		temp = CustomModules.getUtility().append(
				new byte[][] { Arrays.copyOfRange(pages, 0, 3), Arrays.copyOfRange(pages, 4, 8) });
		next = sBranchState + 53;
		sBranchSeed = next % 128;
		return temp;
	}

	// ---- merged from AbstractNTag.8.java ----

	int lookupIndex = 0;

	int lookupCount = 0;

	/**
	 * Fills the shared character table that decodeLookupString reads. The byte string is wrapped
	 * and viewed as chars of two bytes each, in ByteBuffer's default big-endian order; then 5057
	 * chars are copied out and the seed is set. Any failure is rethrown unchanged through
	 * sneakyThrow, so class initialization fails with it.
	 */
	static void initStatics() {
		try {
			char[] candidate = new char[5057];
			ByteBuffer wrap = ByteBuffer.wrap(
				""
				.getBytes("ISO-8859-1"));
			java.nio.CharBuffer decoded = wrap.asCharBuffer();
			decoded.get(candidate, 0, candidate.length);
			cardTypeChars = candidate;
			supportedCardsSeed = 6488782983251262960L;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Forwards the call to the shared dispatcher with its opcode and environment samples.
	private void invokeWithBytes(byte[] data, boolean flag) {
		// The args match what decodePrimary reads: the tag, the bytes and the terminator flag, in
		// the order writeNDEF builds them.
		Object[] args = {this, data, flag};
		int maxMemory = MaxMemoryLiveSampler.sample();
		int threadId = ThreadIdLongSampler.sample();
		dispatch(944019338, args, BoundedRandomSource.getBoundedRandom(), threadId, maxMemory, -944019338, FreeMemoryCacheSampler.sample());
	}

	/**
	 * Checks a page against the lowest page this tag accepts; subclasses that guard pages by
	 * password add their rule for reads and writes and then hand on here.
	 */
	void checkPage(int pageAddr, boolean isWrite) {
		// Passes only the address on to invokeWithInt, whose dispatch call runs the minPage
		// through lastPage check.
		invokeWithInt(pageAddr);
	}

	/**
	 * Packs the value as {this, value} with the same key pair readConfig uses, so both reach the
	 * same range check.
	 */
	final void invokeWithInt(int value) {
		Object[] args = {this, value};
		int maxMemory = MaxMemoryLiveSampler.sample();
		int processId = ProcessIdSnapshot.getProcessId();
		dispatch(-1668953197, args, ThreadPriorityHolder.getThreadPriority(), processId, maxMemory, 1668953198, StartUptimeMillisCache.getStartUptimeMillis());
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable leaves as it is,
		// checked or not. The declared RuntimeException return type only lets callers write throw
		// sneakyThrow(t).
		throw (T) thrown;
	}
}
