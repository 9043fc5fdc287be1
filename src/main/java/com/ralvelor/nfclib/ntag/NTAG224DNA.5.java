package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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

import com.protection.runtime.dispatch.DispatchChecksum;
import com.protection.runtime.dispatch.DispatchSeed;
import com.protection.runtime.dispatch.DispatchToken;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Every tag access reads or rewrites the page at configPage, or the page four pages after it, with
 * a read-modify-write, so bits not targeted by a method keep their value on the tag.
 */
public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {

	/**
	 * Static, so shared by all instances. Every assignment takes a sum modulo 128.
	 */
	private static int flowCounter;
	private static int flowIndex;
	/**
	 * Log tag passed to every logger call in this class.
	 */
	private static final String TAG;

	@Override
	public boolean isAESKeyLocked() {
		int zero = 2 % 2;
		int step = flowCounter + 37;
		flowIndex = step % 128;
		int stepParity = step % 2;
		// decodeString fills element 0 of its one-element out array with the message text, which
		// is logged at DEBUG before the tag is read.
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) (-16754514 - Color.rgb(0, 0, 0));
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int enterOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3103;
		int enterLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 26;
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = libraryContext.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		char readKey = (char) (62903 - (ViewConfiguration.getTouchSlop() >> 8));
		int readOffset = 1944 - View.MeasureSpec.makeMeasureSpec(0, 0);
		// Color.rgb(0, 0, 0) is 0xFF000000, or -16777216 as an int, so this length comes out as
		// 23.
		int readLength = Color.rgb(0, 0, 0) + 16777239;
		Object[] readOut = new Object[1];
		decodeString(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		boolean locked;
		// flag 0x40 of the first byte read from the configuration area
		if ((fastRead(configPage + 4, configPage + 4)[0] &= 0x40) == 64) {
			int lockedStep = flowIndex + 57;
			flowCounter = lockedStep % 128;
			int lockedParity = lockedStep % 2;
			locked = true;
		} else {
			locked = false;
		}
		ILogger resultLogger = libraryContext.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		char resultKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		int resultOffset = 3129 - ExpandableListView.getPackedPositionType(0L);
		int resultLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 16;
		Object[] resultOut = new Object[1];
		decodeString(resultKey, resultOffset, resultLength, resultOut);
		// The logged line is the decoded prefix followed by "true" or "false".
		resultLogger.log(resultLevel, tag, builder.append(((String) resultOut[0]).intern()).append(locked).toString());
		return locked;
	}

	@Override
	public void blockLockingOfSUNCmacAndAESKeys() {
		int zero = 2 % 2;
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 7345);
		int enterOffset = (android.os.Process.myTid() >> 22) + 3145;
		int enterLength = TextUtils.lastIndexOf("", '0', 0) + 44;
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = libraryContext.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		char readKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 62902);
		int readOffset = View.getDefaultSize(0, 0) + 1944;
		int readLength = (ViewConfiguration.getTapTimeout() >> 16) + 23;
		Object[] readOut = new Object[1];
		decodeString(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		byte[] config = fastRead(configPage + 4, configPage + 4);
		// The bit is captured before it is set below; checking after the |= would always see 0x20.
		byte lockBit = (byte) (config[0] & 0x20);
		char checkKey = (char) (android.os.Process.myTid() >> 22);
		int checkOffset = ExpandableListView.getPackedPositionGroup(0L) + 3188;
		int checkLength = 46 - ImageFormat.getBitsPerPixel(0);
		Object[] checkOut = new Object[1];
		decodeString(checkKey, checkOffset, checkLength, checkOut);
		// This check runs before any write, so a failure here leaves the tag unchanged.
		NTAG22xHelper.checkBitNotSet(lockBit, (byte) 32, ((String) checkOut[0]).intern());
		config[0] |= 0x20;
		ILogger writeLogger = libraryContext.getLogger();
		ILogger.LogLevel writeLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char writeKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36295);
		int writeOffset = 2944 - TextUtils.indexOf("", "", 0);
		int writeLength = (KeyEvent.getMaxKeyCode() >> 16) + 22;
		Object[] writeOut = new Object[1];
		decodeString(writeKey, writeOffset, writeLength, writeOut);
		writeLogger.log(writeLevel, tag,
				builder.append(((String) writeOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(config)).toString());
		// The whole fastRead result goes back, not a four-byte slice as in the writePage methods.
		write(configPage + 4, config);
		ILogger doneLogger = libraryContext.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) (14430 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
		int doneOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3235;
		int doneLength = 38 - TextUtils.indexOf("", '0', 0, 0);
		Object[] doneOut = new Object[1];
		decodeString(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		int exitStep = flowIndex + 65;
		flowCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public boolean isLockingOfSUNCmacAndAESKeyIsBlocked() {
		int zero = 2 % 2;
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		float minVolume = AudioTrack.getMinVolume();
		char enterKey = (char) (62719 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		float length = PointF.length(0.0F, 0.0F);
		int enterOffset = 3274 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		int enterLength = View.combineMeasuredStates(0, 0) + 48;
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		ILogger readLogger = libraryContext.getLogger();
		ILogger.LogLevel readLevel = ILogger.LogLevel.DEBUG;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char readKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 62902);
		int readOffset = 1943 - TextUtils.lastIndexOf("", '0', 0);
		int readLength = View.resolveSizeAndState(0, 0, 0) + 23;
		Object[] readOut = new Object[1];
		decodeString(readKey, readOffset, readLength, readOut);
		readLogger.log(readLevel, tag, ((String) readOut[0]).intern());
		boolean blocked;
		// flag 0x20 of the first byte read from the configuration area
		if ((fastRead(configPage + 4, configPage + 4)[0] &= 0x20) == 32) {
			int blockedStep = flowCounter + 75;
			int blockedIndex = flowIndex = blockedStep % 128;
			int blockedParity = blockedStep % 2;
			int blockedNext = blockedIndex + 77;
			flowCounter = blockedNext % 128;
			int blockedNextParity = blockedNext % 2;
			blocked = true;
		} else {
			int openStep = flowCounter + 99;
			flowIndex = openStep % 128;
			int openParity = openStep % 2;
			blocked = false;
		}
		ILogger resultLogger = libraryContext.getLogger();
		ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
		StringBuilder builder = new StringBuilder();
		char resultKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
		int resultOffset = 3322 - TextUtils.indexOf("", "", 0, 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int resultLength = 39 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
		Object[] resultOut = new Object[1];
		decodeString(resultKey, resultOffset, resultLength, resultOut);
		resultLogger.log(resultLevel, tag, builder.append(((String) resultOut[0]).intern()).append(blocked).toString());
		int exitStep = flowCounter + 109;
		flowIndex = exitStep % 128;
		if (exitStep % 2 == 0) {
			throw null;
		}
		return blocked;
	}

	@Override
	public void enableMirroring(boolean flag) {
		int zero = 2 % 2;
		int step = flowCounter + 35;
		flowIndex = step % 128;
		int stepParity = step % 2;
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) TextUtils.indexOf("", "", 0, 0);
		int enterOffset = 3360 - Gravity.getAbsoluteGravity(0, 0);
		int enterLength = (byte) KeyEvent.getModifierMetaStateMask() + 25;
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		byte[] mirrorConfig = readPage(configPage);
		if (flag) {
			int enableStep = flowIndex + 71;
			flowCounter = enableStep % 128;
			int enableParity = enableStep % 2;
			ILogger enableLogger = libraryContext.getLogger();
			ILogger.LogLevel enableLevel = ILogger.LogLevel.DEBUG;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			char enableKey = (char) (62479 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
			int enableOffset = KeyEvent.getDeadChar(0, 0) + 3384;
			int enableLength = 16 - View.MeasureSpec.getSize(0);
			Object[] enableOut = new Object[1];
			decodeString(enableKey, enableOffset, enableLength, enableOut);
			enableLogger.log(enableLevel, tag, ((String) enableOut[0]).intern());
			mirrorConfig[0] |= 0x80;
		} else {
			ILogger disableLogger = libraryContext.getLogger();
			ILogger.LogLevel disableLevel = ILogger.LogLevel.DEBUG;
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char disableKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			int disableOffset = 3399 - TextUtils.lastIndexOf("", '0', 0);
			int disableLength = KeyEvent.keyCodeFromString("") + 17;
			Object[] disableOut = new Object[1];
			decodeString(disableKey, disableOffset, disableLength, disableOut);
			disableLogger.log(disableLevel, tag, ((String) disableOut[0]).intern());
			// 0x7f clears bit 0x80 and keeps the other seven bits, for example 0x98 becomes 0x18.
			mirrorConfig[0] &= 0x7f;
			int disableStep = flowCounter + 119;
			flowIndex = disableStep % 128;
			int disableParity = disableStep % 2;
		}
		// Exactly four bytes, one page, are written. copyOfRange trims a longer read result to the
		// page length.
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = libraryContext.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) View.MeasureSpec.getSize(0);
		int doneOffset = 3416 - TextUtils.lastIndexOf("", '0', 0);
		int doneLength = TextUtils.lastIndexOf("", '0', 0, 0) + 24;
		Object[] doneOut = new Object[1];
		decodeString(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
	}

	@Override
	public void enableMirroring(NTag210.MirrorType mirrorType, int page, byte byteOffset) {
		int zero = 2 % 2;
		char messageKey = (char) (48222 - Color.argb(0, 0, 0, 0));
		int messageOffset = (KeyEvent.getMaxKeyCode() >> 16) + 3440;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int messageLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 67;
		Object[] messageOut = new Object[1];
		decodeString(messageKey, messageOffset, messageLength, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public void setMirrorByte(int mirrorByte) {
		int zero = 2 % 2;
		int step = flowCounter + 35;
		flowIndex = step % 128;
		int stepParity = step % 2;
		// Validation runs before the page is read, so a rejected value causes no tag access.
		NTAG22xHelper.checkMirrorByte(mirrorByte);
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char enterKey = (char) (54045 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
		int enterOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 3507;
		int enterLength = 64 - AndroidCharacter.getMirror('0');
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		byte[] mirrorConfig = readPage(configPage);
		// clear bits 0x18, then set them from the requested value
		byte cleared = (byte) (mirrorConfig[0] & ~0x18);
		mirrorConfig[0] = cleared;
		// A value other than 1, 2 or 3 leaves both bits clear, which getMirrorByte reads back as
		// 0.
		if (mirrorByte == 1) {
			mirrorConfig[0] = (byte) (cleared | 8);
		} else if (mirrorByte == 2) {
			int secondStep = flowCounter + 19;
			flowIndex = secondStep % 128;
			int secondParity = secondStep % 2;
			mirrorConfig[0] = (byte) (cleared | 0x10);
		} else if (mirrorByte == 3) {
			mirrorConfig[0] = (byte) (cleared | 0x18);
		}
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = libraryContext.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) View.resolveSize(0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int doneOffset = 3524 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
		int doneLength = 21 - View.MeasureSpec.getMode(0);
		Object[] doneOut = new Object[1];
		decodeString(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
	}

	@Override
	public void setMirrorPage(int page) {
		int zero = 2 % 2;
		int step = flowCounter + 29;
		flowIndex = step % 128;
		int stepParity = step % 2;
		Object[] pageArgs = {page};
		int checksum = DispatchChecksum.checksum();
		NTAG22xHelper.invokeProtected(DispatchToken.token(), DispatchSeed.seed(), -846992930, pageArgs, 846992931,
				DispatchChecksum.checksum(), checksum);
		ILogger enterLogger = libraryContext.getLogger();
		ILogger.LogLevel enterLevel = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		char enterKey = (char) TextUtils.getTrimmedLength("");
		int enterOffset = 3544 - KeyEvent.normalizeMetaState(0);
		int enterLength = 16 - (android.os.Process.myPid() >> 22);
		Object[] enterOut = new Object[1];
		decodeString(enterKey, enterOffset, enterLength, enterOut);
		enterLogger.log(enterLevel, tag, ((String) enterOut[0]).intern());
		byte[] mirrorConfig = readPage(configPage);
		// The cast keeps only the low 8 bits, so 0x130 is stored as 0x30.
		mirrorConfig[2] = (byte) page;
		writePage((byte) configPage, Arrays.copyOfRange(mirrorConfig, 0, 4));
		ILogger doneLogger = libraryContext.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		char doneKey = (char) TextUtils.getTrimmedLength("");
		int doneOffset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 3560;
		int doneLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 21;
		Object[] doneOut = new Object[1];
		decodeString(doneKey, doneOffset, doneLength, doneOut);
		doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		int exitStep = flowCounter + 93;
		flowIndex = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public byte getMirrorPage() {
		int zero = 2 % 2;
		int step = flowCounter + 41;
		flowIndex = step % 128;
		int stepParity = step % 2;
		byte page = readPage(configPage)[2];
		int exitStep = flowCounter + 105;
		flowIndex = exitStep % 128;
		int exitParity = exitStep % 2;
		return page;
	}

	@Override
	public int getMirrorByte() {
		int mirrorByteTwo = 2;
		int zero = 2 % 2;
		// keep only bits 0x18, all other bits forced to 1
		byte masked = (byte) (readPage(configPage)[0] | 0xe7);
		ILogger logger = libraryContext.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		String tag = NTAG224DNA.TAG;
		StringBuilder builder = new StringBuilder();
		long uptimeMillis = SystemClock.uptimeMillis();
		char messageKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41525);
		int messageOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 3581;
		int messageLength = 27 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] messageOut = new Object[1];
		decodeString(messageKey, messageOffset, messageLength, messageOut);
		// The masked byte is logged as a signed decimal, for example -17 rather than 0xEF.
		logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(masked).toString());
		if (masked == -25) {
			int zeroStep = flowIndex + 11;
			flowCounter = zeroStep % 128;
			int zeroParity = zeroStep % 2;
			return 0;
		}
		if (masked == -17) {
			return 1;
		}
		if (masked == -9) {
			int twoStep = flowIndex + 33;
			flowCounter = twoStep % 128;
			return twoStep % 2 != 0 ? 4 : mirrorByteTwo;
		}
		// Reached only for -1, where both bits 0x18 are set.
		return 3;
	}

	@Override
	public void setNegativePwdLimit(byte limit) {
		int zero = 2 % 2;
		char messageKey = (char) (1473 - Gravity.getAbsoluteGravity(0, 0));
		int messageOffset = 3608 - View.resolveSize(0, 0);
		int messageLength = View.MeasureSpec.getSize(0) + 55;
		Object[] messageOut = new Object[1];
		decodeString(messageKey, messageOffset, messageLength, messageOut);
		String message = ((String) messageOut[0]).intern();
		throw new UsageException(message);
	}
}
