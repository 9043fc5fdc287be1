package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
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
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.util.Arrays;

/**
 * NTAG424DNATTImpl base class for NTAG 424 DNA Tag Tamper.
 * This class contains implementation of Tag Tamper and Originality related features.
 */
class NTAG424DNATTImpl implements INTAG424DNATT{
	// Rolling counters updated on every call; they only steer opaque branches.
	private static int apduExchange;
	/**
	 * These counters are static, so every instance shares them, and nearly every method call
	 * rewrites them.
	 */
	private static int decode = 1;
	/**
	 * Application name selected first before every NDEF read or write. Both paths share this final
	 * array, so a change here affects both.
	 */
	private final byte[] appDFName = {-46, 118, 0, 0, -123, 1, 1};
	/**
	 * File ID selected right after the application, in both writeNDEF and readNDEF.
	 */
	private final byte[] ndefFileId = {4, -31};
	private final CustomModules customModules;
	/**
	 * All log output, at every level, goes to this logger with a tag string built at call time.
	 */
	private final ILogger mLogger;

	/**<p>: The method gets all the TagTamper Status including Permanent and current Status.
	  @return TagTamper: the permanent and current tamper status of the tag*/
	@Override
	public TagTamper getTTStatus() {
		int zero = 2 % 2;
		int startOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2881;
		double startDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int startLength = 25 - (startDegrees > 0.0 ? 1 : startDegrees == 0.0 ? 0 : -1);
		char startKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
		Object[] startOut = new Object[1];
		unscrambleString(startOffset, startLength, startKey, startOut);
		logDebug(((String) startOut[0]).intern());
		// One command supplies the whole status, and the permanent and current values logged below
		// both come from this same object.
		TagTamper tt = (TagTamper) MIFAREPrimeCommandController.INS.executeCommand(new NTAG424DNAGetTTStatusCommand());
		StringBuilder permanentBuilder = new StringBuilder();
		int permanentOffset = 2906 - TextUtils.indexOf("", "", 0, 0);
		float scrollFriction = ViewConfiguration.getScrollFriction();
		int permanentLength = 43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		char permanentKey = (char) (21095 - View.resolveSizeAndState(0, 0, 0));
		Object[] permanentOut = new Object[1];
		unscrambleString(permanentOffset, permanentLength, permanentKey, permanentOut);
		logDebug(permanentBuilder.append(((String) permanentOut[0]).intern()).append(tt.getPermanentStatus()).toString());
		StringBuilder currentBuilder = new StringBuilder();
		double currentDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int currentOffset = 2948 - (currentDegrees > 0.0 ? 1 : currentDegrees == 0.0 ? 0 : -1);
		int currentLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 40;
		char currentKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
		Object[] currentOut = new Object[1];
		unscrambleString(currentOffset, currentLength, currentKey, currentOut);
		logDebug(currentBuilder.append(((String) currentOut[0]).intern()).append(tt.getCurrentStatus()).toString());
		int next = apduExchange + 23;
		decode = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return tt;
	}

	@Override
	public byte[] getCardUID() {
		int zero = 2 % 2;
		int startOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2988;
		long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int startLength = 23 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1);
		char startKey = (char) View.resolveSizeAndState(0, 0, 0);
		Object[] startOut = new Object[1];
		unscrambleString(startOffset, startLength, startKey, startOut);
		logDebug(((String) startOut[0]).intern());
		// The UID comes from the command controller, while getUID reads it through MFPGetUID
		// instead.
		byte[] uids = (byte[]) MIFAREPrimeCommandController.INS.executeCommand(new MFPGetCardUIDCommand());
		StringBuilder builder = new StringBuilder();
		int resultOffset = 3011 - TextUtils.lastIndexOf("", '0', 0, 0);
		int resultLength = 18 - MotionEvent.axisFromString("");
		char resultKey = (char) (android.os.Process.myPid() >> 22);
		Object[] resultOut = new Object[1];
		unscrambleString(resultOffset, resultLength, resultKey, resultOut);
		logDebug(builder.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(uids)).toString());
		int next = decode + 123;
		apduExchange = next % 128;
		int parity = next % 2;
		return uids;
	}

	@Override
	public String getDeliveryType() {
		int zero = 2 % 2;
		int next = apduExchange + 99;
		decode = next % 128;
		int parity = next % 2;
		int offset = (byte) KeyEvent.getModifierMetaStateMask() + 3032;
		int length = ImageFormat.getBitsPerPixel(0) + 11;
		char key = (char) (53341 - TextUtils.lastIndexOf("", '0'));
		Object[] out = new Object[1];
		unscrambleString(offset, length, key, out);
		// The result is built locally from a string and no command is sent to the card.
		String deliveryType = ((String) out[0]).intern();
		int after = decode + 23;
		apduExchange = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return deliveryType;
	}

	@Override
	public CardType getType() {
		int zero = 2 % 2;
		int next = apduExchange + 93;
		decode = next % 128;
		int parity = next % 2;
		// Constant type, returned without any card exchange.
		CardType type = CardType.NTAG424DNATagTamper;
		int after = decode + 61;
		apduExchange = after % 128;
		int afterParity = after % 2;
		return type;
	}

	@Override
	public int getTotalMemory() {
		int zero = 2 % 2;
		int next = decode + 99;
		int current = apduExchange = next % 128;
		int parity = next % 2;
		int after = current + 25;
		decode = after % 128;
		int afterParity = after % 2;
		// Fixed size returned as a constant, with no command sent to the card.
		return 416;
	}

	@Override
	public byte[] getUID() {
		int zero = 2 % 2;
		int startOffset = View.resolveSize(0, 0) + 3041;
		int startLength = 19 - View.MeasureSpec.makeMeasureSpec(0, 0);
		char startKey = (char) (TextUtils.getOffsetBefore("", 0) + 16000);
		Object[] startOut = new Object[1];
		unscrambleString(startOffset, startLength, startKey, startOut);
		logDebug(((String) startOut[0]).intern());
		// This path uses MFPGetUID with the shared modules, not the command controller that
		// getCardUID uses.
		byte[] uids = new MFPGetUID(customModules).getUID();
		StringBuilder builder = new StringBuilder();
		int resultOffset = 3059 - (byte) KeyEvent.getModifierMetaStateMask();
		int resultLength = 15 - View.combineMeasuredStates(0, 0);
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		char resultKey = (char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
		Object[] resultOut = new Object[1];
		unscrambleString(resultOffset, resultLength, resultKey, resultOut);
		logDebug(builder.append(((String) resultOut[0]).intern()).append(CustomModules.getUtility().dumpBytes(uids)).toString());
		int next = decode + 57;
		apduExchange = next % 128;
		int parity = next % 2;
		return uids;
	}

	/** <p>: This method is NTAG 424 DNA Tag Tamper specific action. It gets the manufacturer uid of the card.
	 * @return byte[]: manufacturer uid is returned*/
	@Override
	public byte[] getManufacturerUID() {
		int zero = 2 % 2;
		int next = decode + 95;
		apduExchange = next % 128;
		int parity = next % 2;
		// Returns exactly what getCardUID returns, including the two debug log lines it writes.
		byte[] uid = getCardUID();
		int after = decode + 29;
		apduExchange = after % 128;
		if (after % 2 != 0) {
			int fail = 42 / 0;
		}
		return uid;
	}

	@Override
	public boolean isNXP() {
		int zero = 2 % 2;
		// Only a first version byte of 4 gives true. An empty version array would throw on this
		// index instead of returning false.
		if (getVersion()[0] == 4) {
			int next = apduExchange + 125;
			int current = decode = next % 128;
			int parity = next % 2;
			int after = current + 5;
			apduExchange = after % 128;
			if (after % 2 != 0) {
				throw null;
			}
			return true;
		}
		return false;
	}

	/**<p>re-directing log info to the caller*/
	private void logDebug(String message) {
		int zero = 2 % 2;
		int next = apduExchange + 25;
		decode = next % 128;
		ILogger logger;
		ILogger.LogLevel level;
		Object tag;
		if (next % 2 == 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.DEBUG;
			int offset = TextUtils.indexOf("", "") * 12134;
			int length = 38 << Color.green(0);
			char key = (char) View.resolveSizeAndState(0, 0, 1);
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.DEBUG;
			int offset = 3075 - TextUtils.indexOf("", "");
			int length = Color.green(0) + 14;
			char key = (char) View.resolveSizeAndState(0, 0, 0);
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		}
		// Both branches log at DEBUG and differ only in how the tag string is produced. The
		// message itself passes through unchanged.
		logger.log(level, ((String) tag).intern(), message);
	}

	/**<p>re-directing log info to the caller*/
	private void logInfo(String message) {
		int zero = 2 % 2;
		int next = decode + 13;
		apduExchange = next % 128;
		int parity = next % 2;
		ILogger logger = this.mLogger;
		ILogger.LogLevel level = ILogger.LogLevel.INFO;
		int offset = TextUtils.getOffsetAfter("", 0) + 3075;
		int length = Color.green(0) + 14;
		char key = (char) (Color.rgb(0, 0, 0) + 16777216);
		Object[] out = new Object[1];
		unscrambleString(offset, length, key, out);
		// Unlike the other log helpers, this one has a single path and always logs at INFO.
		logger.log(level, ((String) out[0]).intern(), message);
		int after = apduExchange + 89;
		decode = after % 128;
		int afterParity = after % 2;
	}

	/**<p>re-directing log info to the caller*/
	private void logError(String message) {
		int zero = 2 % 2;
		int next = apduExchange + 61;
		decode = next % 128;
		ILogger logger;
		ILogger.LogLevel level;
		Object tag;
		if (next % 2 == 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.ERROR;
			int offset = 2472 % View.MeasureSpec.makeMeasureSpec(0, 0);
			long packedGroup = ExpandableListView.getPackedPositionForGroup(1);
			int length = 45 / (packedGroup < 1L ? -1 : packedGroup == 1L ? 0 : 1);
			char key = (char) (android.os.Process.getGidForName("") - 1);
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.ERROR;
			int offset = View.MeasureSpec.makeMeasureSpec(0, 0) + 3075;
			long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
			int length = 14 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
			char key = (char) (-1 - android.os.Process.getGidForName(""));
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		}
		// Both branches log at ERROR, and only the tag string computation differs.
		logger.log(level, ((String) tag).intern(), message);
	}

	/**<p>re-directing log info to the caller*/
	private void logWarning(String message) {
		int zero = 2 % 2;
		int next = apduExchange + 115;
		decode = next % 128;
		ILogger logger;
		ILogger.LogLevel level;
		Object tag;
		if (next % 2 == 0) {
			logger = this.mLogger;
			level = ILogger.LogLevel.WARNING;
			int offset = 22291 >> android.os.Process.getGidForName("");
			int length = 32 << KeyEvent.getMaxKeyCode() % 94;
			char key = (char) (ViewConfiguration.getTouchSlop() - 42);
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		} else {
			logger = this.mLogger;
			level = ILogger.LogLevel.WARNING;
			int offset = 3074 - android.os.Process.getGidForName("");
			int length = 14 - (KeyEvent.getMaxKeyCode() >> 16);
			char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
			Object[] out = new Object[1];
			unscrambleString(offset, length, key, out);
			tag = out[0];
		}
		// Both branches log at WARNING, and only the tag string computation differs.
		logger.log(level, ((String) tag).intern(), message);
	}

	/**
	 * <p>The method for NTAG 424 DNA Tag Tamper for originality check */
	@Override
	public boolean doOriginalityCheck(){
		int zero = 2 % 2;
		int next = decode + 13;
		apduExchange = next % 128;
		byte[] uids;
		haveUid: {
			noUid: {
				// Both branches log and then read the UID the same way. A null UID skips the
				// length test and goes straight to the version-data fallback.
				if (next % 2 != 0) {
					int offset = 29269 >> (ViewConfiguration.getWindowTouchSlop() << 55);
					int length = 39 - ExpandableListView.getPackedPositionType(1L);
					float complexValue = TypedValue.complexToFloat(1);
					char key = (char) (complexValue > 2.0F ? 1 : complexValue == 2.0F ? 0 : -1);
					Object[] out = new Object[1];
					unscrambleString(offset, length, key, out);
					logDebug(((String) out[0]).intern());
					uids = getCardUID();
					if (uids == null) {
						break noUid;
					}
				} else {
					int offset = 3089 - (ViewConfiguration.getWindowTouchSlop() >> 8);
					int length = 31 - ExpandableListView.getPackedPositionType(0L);
					float complexValue = TypedValue.complexToFloat(0);
					char key = (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1);
					Object[] out = new Object[1];
					unscrambleString(offset, length, key, out);
					logDebug(((String) out[0]).intern());
					uids = getCardUID();
					if (uids == null) {
						break noUid;
					}
				}
				// A non-empty UID skips the fallback. A null or empty UID is replaced by the
				// version bytes at indexes 14 to 20, which is seven bytes. If the version data has
				// fewer than 21 bytes the copy is zero-padded, and with fewer than 14 it throws.
				if (uids.length != 0) {
					break haveUid;
				}
			}
			// Fall back to the UID bytes held in the version data
			uids = Arrays.copyOfRange(getVersion(), 14, 21);
			int fallbackNext = decode + 43;
			apduExchange = fallbackNext % 128;
			int fallbackParity = fallbackNext % 2;
		}
		// Whichever UID survives above is the data the signature is checked against, so the source
		// chosen there decides the outcome.
		IAsymmetricCryptoGram secp224CryptoGram = customModules.getCrypto().getECDSASecp224CryptoGram();
		long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
		int keyOffset = 3120 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
		int keyLength = 114 - (ViewConfiguration.getEdgeSlop() >> 16);
		char keyKey = (char) (33994 - TextUtils.indexOf("", ""));
		Object[] keyOut = new Object[1];
		unscrambleString(keyOffset, keyLength, keyKey, keyOut);
		// The check uses the key string produced just above, the signature read from the card and
		// the chosen UID. The boolean result is logged and returned unchanged.
		boolean success = secp224CryptoGram.verifySignature(((String) keyOut[0]).intern(), readSignature(),
				uids);
		StringBuilder builder = new StringBuilder();
		int resultOffset = 3234 - Color.alpha(0);
		int resultLength = Gravity.getAbsoluteGravity(0, 0) + 28;
		char resultKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
		Object[] resultOut = new Object[1];
		unscrambleString(resultOffset, resultLength, resultKey, resultOut);
		logDebug(builder.append(((String) resultOut[0]).intern()).append(success).toString());
		return success;
	}

	/**<p>
	 * This method writes NDEF Message specified by user to the card in type 4 format.
	 * @param message - this parameter accepts {@link INdefMessage} as argument.
	 */
	@Override
	public void writeNDEF(INdefMessage message){
		int zero = 2 % 2;
		int next = decode + 107;
		apduExchange = next % 128;
		int parity = next % 2;
		double startDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int startOffset = (startDegrees > 0.0 ? 1 : startDegrees == 0.0 ? 0 : -1) + 3262;
		int startLength = 16 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		char startKey = (char) Color.green(0);
		Object[] startOut = new Object[1];
		unscrambleString(startOffset, startLength, startKey, startOut);
		logDebug(((String) startOut[0]).intern());
		// The application must be selected before the file. The message is null-checked only after
		// both selections, so a null message still sends both selects before failing.
		isoSelectApplicationByDFName(appDFName);
		isoSelectApplicationByFileID(ndefFileId);
		ParameterValidator.validateNotNull(message);
		byte[][] lengthAndNdef = new byte[2][];
		byte[] ndef = message.toByteArray();
		IUtility utility = CustomModules.getUtility();
		// Two-byte big-endian length prefix followed by the message
		lengthAndNdef[0] = new byte[]{(byte) (ndef.length >> 8), (byte) ndef.length};
		lengthAndNdef[1] = ndef;
		// The prefix and message go out in a single update starting at offset 0. For example, a
		// 300-byte message gives the prefix 0x01 0x2C and 302 bytes written. Lengths above 65535
		// keep only their low 16 bits in the prefix.
		isoUpdateBinary(null, 0, utility.append(lengthAndNdef));
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int doneOffset = 3279 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		float pointLength = PointF.length(0.0F, 0.0F);
		int doneLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 21;
		char doneKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 22282);
		Object[] doneOut = new Object[1];
		unscrambleString(doneOffset, doneLength, doneKey, doneOut);
		logDebug(((String) doneOut[0]).intern());
		int after = apduExchange + 121;
		decode = after % 128;
		if (after % 2 == 0) {
			throw null;
		}
	}

	/**<p>
	 * This method reads NDEF from tag in type 4 format.
	 * @return {@link INdefMessage} - the message read from the tag, or null when the NDEF file length could not be read.
	 */
	@Override
	public INdefMessage readNDEF(){
		int zero = 2 % 2;
		int next = apduExchange + 1;
		decode = next % 128;
		int parity = next % 2;
		int startOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3299;
		int startLength = 15 - TextUtils.getTrimmedLength("");
		char startKey = (char) TextUtils.getOffsetBefore("", 0);
		Object[] startOut = new Object[1];
		unscrambleString(startOffset, startLength, startKey, startOut);
		logDebug(((String) startOut[0]).intern());
		// Same selection order as writeNDEF, application first, so the read starts at the file
		// that was written.
		isoSelectApplicationByDFName(appDFName);
		isoSelectApplicationByFileID(ndefFileId);
		// The first two bytes hold the message length that writeNDEF stores ahead of the message.
		byte[] ndefFileLengthBytes = isoReadBinary(0, 2);
		emptyLength: {
			if (ndefFileLengthBytes != null) {
				int check = apduExchange + 79;
				decode = check % 128;
				if (check % 2 == 0) {
					int length = ndefFileLengthBytes.length;
					int fail = 31 / 0;
					if (length == 0) {
						break emptyLength;
					}
				} else if (ndefFileLengthBytes.length == 0) {
					break emptyLength;
				}
				// The length bytes are reversed before bytesToInt, so it receives them in the
				// opposite order from how they are stored. The message is then read from offset 2,
				// just past the prefix.
				byte[] reversedLength = CustomModules.getUtility().reverseBytes(ndefFileLengthBytes);
				byte[] dataLong = isoReadBinary(2, CustomModules.getUtility().bytesToInt(reversedLength));
				StringBuilder builder = new StringBuilder();
				int dataOffset = ExpandableListView.getPackedPositionGroup(0L) + 3314;
				int dataLength = TextUtils.lastIndexOf("", '0', 0, 0) + 18;
				char dataKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
				Object[] dataOut = new Object[1];
				unscrambleString(dataOffset, dataLength, dataKey, dataOut);
				// The logged hex is the same byte array that gets wrapped and returned.
				logDebug(builder.append(((String) dataOut[0]).intern())
						.append(CustomModules.getUtility().byteToHexString(dataLong)).toString());
				return new NdefMessageWrapper(dataLong);
			}
		}
		// This is reached only when the length read gave null or no bytes. The caller then gets
		// null rather than an empty message.
		int emptyOffset = 3330 - ImageFormat.getBitsPerPixel(0);
		float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int emptyLength = 22 - (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1);
		char emptyKey = (char) (TextUtils.getOffsetBefore("", 0) + 36201);
		Object[] emptyOut = new Object[1];
		unscrambleString(emptyOffset, emptyLength, emptyKey, emptyOut);
		logDebug(((String) emptyOut[0]).intern());
		return null;
	}
}
