/*
 * Holds a set of static fields, a block of chars and a 64-bit key, and turns slices of that block
 * into strings. Class initialization assigns the numeric fields, then calls initBlockData to fill
 * blockData and blockKey, then assigns the four byte-array constants. decodeTo reads blockData and
 * blockKey, so it depends on that initialization having completed. Each output char comes from a
 * per-position transform in CryptoRequestAESAEADResponse.unscramble, and each call updates
 * flowCounter and flowState as shared static state.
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
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;

/**
 * Every field and method here is static, so all callers share one copy of the block data, the key
 * and the two flow counters.
 */
public class NTAG22xConstants {
	/**
	 * decodeTo sets each of flowCounter and flowState from the other, reduced modulo 128, so both
	 * stay in 0..127 after the first call.
	 */
	private static int flowCounter;
	private static int flowState = 1;
	private static String cardName;
	private static int NOT_TARGET_TAG = 240;
	private static int seedValue = 144;
	private static int stepValue = 2;
	private static String cardVendor;
	private static int baseOffset = 43;
	private static String cardModel;
	private static byte fillByte = -1;
	private static int rangeLimit = 304;
	private static int shiftAmount = 57;
	private static int maskValue = 52;
	private static String tagLabel;
	private static byte markerByte = -84;
	private static byte headerByte = 58;
	private static byte trailerByte = -94;
	private static String tagSerial;
	private static String readerName;
	private static String readerState;
	private static String sessionName;
	private static String sessionToken;
	private static String moduleName;
	/**
	 * Set once in initBlockData and passed unchanged to every unscramble call in decodeTo.
	 */
	private static long blockKey;
	/**
	 * Holds the 1621 chars copied in initBlockData. decodeTo reads it from offset to offset +
	 * length - 1, so callers must keep that range inside the array or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	private static char[] blockData;
	private static int lowBound = 76;
	private static int highBound = 75;
	private static String moduleVersion;
	private static String protocolName;
	private static int startIndex;
	private static int chunkSize;
	private static String protocolVersion;
	private static int blockOffset;
	private static String memoryLabel;
	private static String memoryUnit;
	private static String sectorLabel;
	private static String blockLabel;
	private static String keyLabel;
	private static int pageSize;
	private static String keyAlias;
	private static int rowCount;
	private static String eventName;
	private static byte lengthByte;
	private static int columnCount;
	private static String eventSource;
	private static byte typeByte;
	private static int headerLength;
	private static int bodyLength;
	private static String activityName;
	private static byte flagByte;
	private static String contextName;
	private static int footerLength;
	private static String dispatchAction;
	private static int retryLimit;
	private static int delayMillis;
	private static String dispatchFilter;
	private static int minimumValue;
	private static String messageText;
	private static byte versionByte;
	private static String errorText;
	private static int maximumValue;
	private static byte statusByte;
	private static byte commandByte;
	private static byte classByte;
	private static String statusText;
	private static int defaultValue;
	private static String logTag;
	private static String displayName;
	private static byte parameterByte;
	private static String descriptionText;
	private static int alignment;
	private static int spacing;
	private static int padding;
	private static int margin;
	private static String titleText;
	private static String summaryText;
	private static int weight;
	private static int threshold;
	private static int divisor;
	private static int initCounter;
	/**
	 * Initialized inline, unlike the four arrays below, which are assigned in the static block.
	 * Being final fixes only the reference; the array contents can still be written.
	 */
	static final byte[] CONFIG_BYTES = new byte[] {};
	/**
	 * These final arrays have no initializer here, so Java requires the static block to assign
	 * each one exactly once. The block does so after initBlockData has run.
	 */
	static final byte[] ntag223DNAVersion;
	static final byte[] payloadBytes;
	static final byte[] ntag223DNAStatusDetectVersion;
	static final byte[] ntag224DNAStatusDetectVersion;
	private static int initState;

	static {
		initState = 1;
		startIndex = 39;
		chunkSize = 4;
		blockOffset = 59;
		pageSize = 8;
		rowCount = 2;
		lengthByte = 26;
		columnCount = 2;
		typeByte = 3;
		headerLength = 52;
		bodyLength = 208;
		flagByte = -92;
		footerLength = 4;
		retryLimit = 64;
		delayMillis = 40;
		minimumValue = 1;
		versionByte = 15;
		maximumValue = 55;
		statusByte = -87;
		commandByte = -16;
		classByte = -1;
		defaultValue = 4;
		parameterByte = -81;
		alignment = 41;
		spacing = 68;
		padding = 2;
		margin = 44;
		weight = 56;
		threshold = 36;
		divisor = 60;
		// Runs after the numeric fields above are set and before the byte arrays below are
		// assigned. A non-Error exception escaping here is wrapped in ExceptionInInitializerError,
		// and later uses of the class then fail with NoClassDefFoundError.
		initBlockData();
		TextUtils.indexOf("", "", 0);
		ViewConfiguration.getFadingEdgeLength();
		TextUtils.getOffsetBefore("", 0);
		ViewConfiguration.getMaximumDrawingCacheSize();
		ViewConfiguration.getJumpTapTimeout();
		ViewConfiguration.getPressedStateDuration();
		TextUtils.indexOf("", "", 0, 0);
		KeyEvent.normalizeMetaState(0);
		ViewConfiguration.getMinimumFlingVelocity();
		ExpandableListView.getPackedPositionChild(0L);
		ViewConfiguration.getPressedStateDuration();
		ViewConfiguration.getScrollDefaultDelay();
		View.resolveSize(0, 0);
		SystemClock.elapsedRealtime();
		ViewConfiguration.getKeyRepeatDelay();
		android.os.Process.getGidForName("");
		View.resolveSizeAndState(0, 0, 0);
		TextUtils.indexOf("", "");
		TextUtils.indexOf("", '0');
		TypedValue.complexToFloat(0);
		KeyEvent.getDeadChar(0, 0);
		TextUtils.indexOf("", '0', 0, 0);
		View.MeasureSpec.getMode(0);
		android.os.Process.myTid();
		TypedValue.complexToFloat(0);
		TypedValue.complexToFloat(0);
		ExpandableListView.getPackedPositionType(0L);
		Color.blue(0);
		ExpandableListView.getPackedPositionChild(0L);
		Gravity.getAbsoluteGravity(0, 0);
		ImageFormat.getBitsPerPixel(0);
		Drawable.resolveOpacity(0, 0);
		ViewConfiguration.getKeyRepeatTimeout();
		Drawable.resolveOpacity(0, 0);
		View.resolveSizeAndState(0, 0, 0);
		Color.alpha(0);
		KeyEvent.getMaxKeyCode();
		SystemClock.uptimeMillis();
		View.resolveSize(0, 0);
		AndroidCharacter.getMirror('0');
		ExpandableListView.getPackedPositionType(0L);
		ViewConfiguration.getPressedStateDuration();
		KeyEvent.getDeadChar(0, 0);
		KeyEvent.getDeadChar(0, 0);
		SystemClock.currentThreadTimeMillis();
		TextUtils.getOffsetAfter("", 0);
		KeyEvent.getModifierMetaStateMask();
		TextUtils.indexOf("", '0');
		android.os.Process.getElapsedCpuTime();
		TextUtils.indexOf("", "");
		ViewConfiguration.getKeyRepeatTimeout();
		Color.alpha(0);
		ExpandableListView.getPackedPositionChild(0L);
		ViewConfiguration.getScrollBarFadeDuration();
		View.MeasureSpec.getMode(0);
		ViewConfiguration.getMaximumDrawingCacheSize();
		TextUtils.indexOf("", '0', 0);
		ExpandableListView.getPackedPositionGroup(0L);
		ExpandableListView.getPackedPositionType(0L);
		KeyEvent.getMaxKeyCode();
		TextUtils.indexOf("", "");
		ViewConfiguration.getScrollDefaultDelay();
		android.os.Process.getThreadPriority(0);
		TextUtils.getOffsetBefore("", 0);
		ExpandableListView.getPackedPositionChild(0L);
		ViewConfiguration.getScrollFriction();
		Color.red(0);
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		ViewConfiguration.getKeyRepeatTimeout();
		View.resolveSizeAndState(0, 0, 0);
		TextUtils.indexOf("", "");
		ViewConfiguration.getScrollFriction();
		KeyEvent.normalizeMetaState(0);
		KeyEvent.getDeadChar(0, 0);
		ViewConfiguration.getTapTimeout();
		View.MeasureSpec.makeMeasureSpec(0, 0);
		View.resolveSize(0, 0);
		TextUtils.indexOf("", '0');
		ExpandableListView.getPackedPositionGroup(0L);
		TextUtils.indexOf("", '0', 0);
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		ViewConfiguration.getLongPressTimeout();
		ViewConfiguration.getTapTimeout();
		android.os.Process.getGidForName("");
		ViewConfiguration.getTouchSlop();
		ViewConfiguration.getPressedStateDuration();
		ViewConfiguration.getScrollBarFadeDuration();
		SystemClock.uptimeMillis();
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		ViewConfiguration.getScrollFriction();
		ExpandableListView.getPackedPositionChild(0L);
		KeyEvent.getDeadChar(0, 0);
		ExpandableListView.getPackedPositionChild(0L);
		TextUtils.indexOf("", '0', 0);
		Color.blue(0);
		CdmaCellLocation.convertQuartSecToDecDegrees(0);
		ViewConfiguration.getDoubleTapTimeout();
		TextUtils.indexOf("", "", 0);
		AudioTrack.getMinVolume();
		ntag223DNAVersion = new byte[]{};
		payloadBytes = new byte[]{};
		ntag223DNAStatusDetectVersion = new byte[]{};
		ntag224DNAStatusDetectVersion = new byte[]{};
		int next = initCounter + 115;
		initState = next % 128;
		if (next % 2 == 0) {
			int trap = 90 / 0;
		}
	}

	// Decodes length chars of the block data starting at offset, using the block key and the given key char.
	private static String decodeTo(int offset, int length, char key) {
		int unusedMod = 2 % 2;
		// index.value is the loop position. Neither loop changes it directly, so each loop ends
		// only when ECCPrivateKeysMetaData.advance raises it to length.
		IntState index = new IntState();
		// One long per output char. With length 0 both loops are skipped and result holds the
		// empty string.
		long[] decoded = new long[length];
		index.value = 0;
		int next = flowCounter + 27;
		flowState = next % 128;
		int parity = next % 2;
		while (index.value < length) {
			int position = index.value;
			// The stored char at offset + position is first mapped to an int by
			// UltralightAESCommand.charCode. That int is then transformed together with its
			// position, blockKey and the caller's key char.
			decoded[position] = CryptoRequestAESAEADResponse.unscramble(UltralightAESCommand.charCode(blockData[offset + position]), position,
					blockKey, key);
			ECCPrivateKeysMetaData.advance(index, index);
		}
		char[] chars = new char[length];
		// Reset is required because the first loop left index.value equal to length; without it
		// the second loop would not run and chars would stay all zero.
		index.value = 0;
		while (index.value < length) {
			// Each long is narrowed to int and then to char, keeping only its low 16 bits. For
			// example, a decoded value of 65601 (0x10041) becomes 0x41, the char 'A'.
			chars[index.value] = (char) (int) decoded[index.value];
			ECCPrivateKeysMetaData.advance(index, index);
		}
		String result = new String(chars);
		// flowCounter is derived from flowState, which this same call set from the previous
		// flowCounter. For example, with flowCounter 0, flowState becomes 27 and flowCounter
		// becomes 124.
		int following = flowState + 97;
		flowCounter = following % 128;
		if (following % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return result;
	}

	static void initBlockData() {
		try {
			// 1621 chars take 3242 bytes, because the asCharBuffer view reads two bytes per char
			// in the ByteBuffer's default big-endian order.
			char[] chars = new char[1621];
			// ISO-8859-1 maps each char from U+0000 to U+00FF to a single byte of the same value.
			// Consecutive pairs of those bytes then form the chars of blockData.
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1621);
			// Assigned only after get has filled all 1621 chars, so a failed copy leaves blockData
			// unassigned.
			blockData = chars;
			blockKey = 4884049714690679577L;
		}
		catch (Throwable error) {
			// Any Throwable, including the checked UnsupportedEncodingException that getBytes
			// declares, leaves unchanged through rethrow, so this method needs no throws clause.
			throw rethrow(error);
		}
	}

	/**
	 * The cast to T is unchecked and erased at run time, so thrown propagates as itself even when
	 * it is a checked exception the caller does not declare. The RuntimeException return type is
	 * never actually returned; it lets callers write throw rethrow(error), so the compiler sees
	 * that path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
