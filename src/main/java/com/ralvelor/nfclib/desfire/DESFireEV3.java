/*
 * Drives DESFire EV3 cards on top of the EV2 handler: it formats a card as an NFC Forum Type 4
 * Tag, writes NDEF messages within the size stored in the capability container, and creates,
 * reads, writes and credits EV3 files. Most file commands first fetch and parse the card's file
 * settings, check the file type, then ask getCorrectCommunicationSettingsApplied whether the
 * file's own mode can be lowered to Plain because a governing access right holds 0x0E. The
 * proximity check keeps state between its three steps in the fields optionAndPubRespTime, pps1,
 * actBitRate and chalRespBuffer, so they must run in the order proximityCheckEV3 uses. Log tags,
 * log texts and exception messages are all produced at run time by decodeString, and two static
 * counters, stepped modulo 128 by most methods, are shared by every instance. Most methods turn an
 * ArrayIndexOutOfBoundsException raised while handling card data into an
 * InvalidResponseLengthException.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import android.text.AndroidCharacter;
import android.view.MotionEvent;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.util.Arrays;

/**
 * <p>
 * DESFireEV3 class represents the implementation of DESFire EV3 specific card
 * commands (as independent of communication type). It extends
 * {@link DESFireEV2}.
 *
 * <code>DESFireEV3</code> class
 *
 * DESFire EV3 card handler that adds NFC Forum Type 4 Tag formatting and delete-application with a
 * DAM MAC on top of the EV2 behaviour.
 *
 * EV3 variant of the card class. It inherits the EV2 behaviour and adds creation of EV3 file types
 * through createFileIntern.
 *
 * Adds EV3 handling on top of DESFireEV2: file-type checks before value and data access, key
 * settings at PICC or application level, NXP DAM key derivation and SDM MAC checks. apduExchange
 * and AndroidApduHandler are static, so all instances share them, and "% 128" keeps each in
 * 0..127.
 *
 * Adds record reads, record updates and the FAB identifier query on top of the DESFireEV2
 * behaviour.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {

	/**
	 * rotatorA and rotatorB are written only by decodeString, and the parity of rotatorB decides
	 * whether it reads encodedChars forward or backward from the offset; seedValue is handed to
	 * every mixValue call. phaseCounter and phaseIndex are stepped by getDeliveryType, writeNDEF,
	 * checkIsT4TAndGetMaxNdefFileSizeFromCC and the formatT4T overloads. All of these are static,
	 * so every instance and every thread reads and writes the same values.
	 */
	private static int rotatorA;private static int rotatorB = 0x1;private static int phaseCounter;private static long seedValue;private static int phaseIndex = 0x1;private static int baseOffset;private static char[] encodedChars;
	/**
	 * Raised by formatT4T() only for the duration of its nested call, so that formatT4T(int)
	 * accepts the negative size it passes; formatT4T(int, IKeyData, byte[]) also skips its size
	 * and key checks while the flag is set. Being an instance field, the bypass concerns only this
	 * card object.
	 */
	protected boolean isFormatT4tInvoked = false;
	
	/**
	 * Set by prepareProximityCheck when the card answers with option byte 0x02 and sends one byte
	 * beyond the option and response-time bytes; verifyPC appends actBitRate to both MAC inputs
	 * and clears this flag afterwards. verifyPC tests isPPS1Present first, so a set PPS1 flag wins
	 * over this one.
	 */
	private boolean isActBitRatePresent = false;
	/**
	 * The single bit-rate byte taken from the prepare response; it is meaningful only while
	 * isActBitRatePresent is true.
	 */
	private byte actBitRate;
	/**
	 * Decoded once per object in the constructor and passed, together with the caller's signature,
	 * to originalityCheck by doAsymmetricOriginalityCheck.
	 */
	private String mNxpPublicKey;
	/**
	 * Written only by the static initializer, which stores (baseOffset + 0x21) % 0x80 here.
	 */
	private static int stepFlag = 0x1;
	/**
	 * Interned in the static initializer from the text decodeString produces, so every instance
	 * shares one string object.
	 */
	private static final String TAG;
	static {
		decode();
		Object[] returnVal = new Object[1];
		char tagKey = (char) View.getDefaultSize(0, 0);
		int tagOffset = 198 - KeyEvent.getDeadChar(0, 0);
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10;
		// decodeString returns void and hands its text back through returnVal[0]; a one-element
		// array is the contract used by every caller in this class.
		decodeString(tagKey, tagOffset, tagLength, returnVal);
		TAG = ((String) returnVal[0]).intern();
		// baseOffset is private and never assigned anywhere in this class, so it still holds 0
		// here: lIndex becomes 33, stepFlag becomes 33, and because 33 is odd the branch below is
		// not entered while the class initializes.
		int lIndex = baseOffset;
		lIndex += 0x21;
		stepFlag = lIndex % 0x80;
		if(lIndex % 0x2 == 0x0) {
			((Object)null).hashCode();
			throw null;
		}
	}

	/**
	 * Decodes {@code length} characters of {@link #encodedChars}, starting at {@code offset},
	 * with the given key and stores the resulting string in {@code elems[0]}.
	 */
	private static void decodeString(char key, int offset, int length, Object[] elems) {
		int step;
		// IntState is a mutable holder whose value field is the character index for both loops;
		// each loop ends only once ECCPrivateKeysMetaData.advance has raised intState.value to
		// length, so advance must move it forward.
		IntState intState = new IntState();
		// The mixed values are kept as longs first; the second loop narrows each through int to
		// char, which keeps only its low 16 bits.
		long partResult[] = new long[length];
		intState.value = 0;
		while (intState.value < length) {
			// step depends only on rotatorB, which this loop never changes, so all characters of
			// one call are read in the same direction. rotatorB starts at 1: step = 1 + 57 = 58 is
			// even, the forward branch is taken, rotatorA becomes 58, and the second loop leaves
			// rotatorB at (58 + 69) % 128 = 127. An odd rotatorB always gives an even step, an
			// even rotatorA and again an odd rotatorB.
			step = rotatorB + 57;
			rotatorA = step % 0x80;
			if (step % 2 != 0) {
				int index = intState.value;
				// Backward read: index 0 takes encodedChars[offset], index 1 encodedChars[offset -
				// 1], and so on, so offset must be at least length - 1 for this branch.
				partResult[index] = CryptoRequestAESAEADResponse.mixValue(UltralightAESCommand.expandChar(encodedChars[offset - index]), index, seedValue, key);
			} else {
				int index = intState.value;
				// Forward read over encodedChars[offset] through encodedChars[offset + length -
				// 1], so offset + length must not exceed the table's size. mixValue receives the
				// expanded character, its index, seedValue and the caller's key.
				partResult[index] = CryptoRequestAESAEADResponse.mixValue(UltralightAESCommand.expandChar(encodedChars[offset + index]), index, seedValue, key);
			}
			ECCPrivateKeysMetaData.advance(intState, intState);
		}
		// All mixing is finished before the first character is produced; this pass only narrows
		// and copies.
		char decodedString[]= new char[length];
		intState.value = 0;
		while (intState.value < length) {
			// rotatorB is overwritten twice per character and only the second value, (rotatorA +
			// 69) % 128, survives the loop; with length 0 neither loop runs and both rotators stay
			// as they were.
			step = rotatorA + 103;
			rotatorB = step % 0x80;
			decodedString[intState.value] = (char) (int) partResult[intState.value];
			ECCPrivateKeysMetaData.advance(intState, intState);
			step = rotatorA + 69;
			rotatorB = step % 0x80;
		}
		// A length of 0 yields an empty string; elems must offer at least one slot, since only
		// elems[0] is written.
		elems[0] = new String(decodedString);
	}
	
	/**
	 * Constructor
	 */
	DESFireEV3(CustomModules modulesObj) {
		// The EV2 constructor sets up the inherited state from modulesObj before this class
		// decodes its own key text and overrides the card type.
		super(modulesObj);
		
		Object[] returnVal = new Object[1];
		decodeString((char)(TextUtils.indexOf("", "", 0, 0) + 25012),
			(byte) KeyEvent.getModifierMetaStateMask() + 1,
			(ViewConfiguration.getKeyRepeatDelay() >> 16) + 114, returnVal);
		// Interned so that every object that decodes the same text shares one String instance.
		mNxpPublicKey = ((String)returnVal[0]).intern();
		/*
		* SET THE TYPE
		*/
		this.mType = CardType.DESFireEV3;
	}
	
	
	@Override
	public String getDeliveryType() {
		int step = phaseCounter + 109;
		phaseIndex = step % 0x80;
		int id; 
		// Only a card whose type is DESFireEV3 gets a delivery type; any other mType returns null
		// without reading memory or version.
		if (getType() == CardType.DESFireEV3) {
			// The switch keys on the total memory value, with its own format text for 2560, 5120,
			// 8192 and 16384; every other value falls to the default case, which returns its
			// decoded text as it is, without String.format.
			id = getTotalMemory();
			boolean hasSuffix;
			byte[] version = getVersion();
			// Byte 3 of the getVersion() result equal to 0x02 makes each sized case decode an
			// extra one-character suffix; any other value leaves the suffix as the empty string.
			// getVersion() must return at least four bytes, otherwise the index throws here.
			if (version[3] == 0x02) {
				hasSuffix = true;
			} else {
				hasSuffix = false;
			}
			Object[] returnVal = new Object[1];
			String suffix = "";
			// Each case decodes its own format and, if hasSuffix, a suffix; only the format text
			// and not the suffix differs by memory size.
			switch(id) {
				case 2560: {
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					char key = (char) (6472 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
					int offset = 114 - TextUtils.indexOf("", "", 0, 0);
					float maxVolume = AudioTrack.getMaxVolume();
					int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9;
					decodeString(key, offset, length, returnVal);
					// Interned so repeated calls reuse one String instance for the format.
					String deliveryFormat = ((String)returnVal[0]).intern();
					if (hasSuffix) {
						float pointLength = PointF.length(0.0F, 0.0F);
						decodeString((char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 5573),
								124 - Gravity.getAbsoluteGravity(0, 0), 1 - Color.red(0), returnVal);
						suffix = ((String)returnVal[0]).intern();
					} else {
						step = phaseIndex + 29;
						phaseCounter = step % 0x80;
					}
					// String.format places suffix wherever the decoded format asks for it; when
					// hasSuffix is false the format receives an empty string, so the result has no
					// extra character.
					return String.format(deliveryFormat, suffix);
				}
				case 5120: {
					char key = (char) (Color.green(0) + 35153);
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					int offset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 125;
					int length = (byte) KeyEvent.getModifierMetaStateMask() + 11;
					decodeString(key, offset, length, returnVal);
					String deliveryFormat = ((String)returnVal[0]).intern();
					if (hasSuffix) {
						step = phaseCounter + 65;
						phaseIndex = step % 0x80;
						// Which of the two decodeString calls supplies the suffix depends on
						// whether phaseCounter + 65 is even; both ask for a single character.
						if (step % 2 == 0) {
							decodeString((char) (27395 >> Color.red(0)),
									84 - (ViewConfiguration.getScrollBarFadeDuration() + 20),
									1 << KeyEvent.normalizeMetaState(0), returnVal);
							suffix = ((String)returnVal[0]).intern();
						} else {
							decodeString((char) (Color.red(0) + 5573),
									124 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
									KeyEvent.normalizeMetaState(0) + 1, returnVal);
							suffix = ((String)returnVal[0]).intern();
						}
						step = phaseIndex + 47;
						phaseCounter = step % 0x80;
					}
					// Formatted the same way as the 2560 case, with the 5120 format text.
					return String.format(deliveryFormat, suffix);
				}
				case 8192: {
					char key = (char) (View.resolveSizeAndState(0, 0, 0) + 21468);
					int offset = Drawable.resolveOpacity(0, 0) + 135;
					float pointLength = PointF.length(0.0F, 0.0F);
					int length = 10 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
					decodeString(key, offset, length, returnVal);
					String deliveryFormat = ((String)returnVal[0]).intern();
					if (hasSuffix) {
						step = phaseIndex + 121;
						phaseCounter = step % 0x80;
						decodeString((char) ((byte) KeyEvent.getModifierMetaStateMask() + 5574),
								(android.os.Process.myPid() >> 22) + 124,
								ExpandableListView.getPackedPositionGroup(0L) + 1, returnVal);
						suffix = ((String)returnVal[0]).intern();
					}
					// The string is formatted before the counter step, so the returned text does
					// not depend on the counters.
					String deliveryType = String.format(deliveryFormat, suffix);
					step = phaseIndex + 49;
					phaseCounter = step % 0x80;
					if (step % 2 != 0) {
						((Object)null).hashCode();
						throw null;
					}
					return deliveryType;
				}
				case 16384: {
					// The 16384 case decodes its format in one call with all its arguments inline.
					decodeString((char) (50053 - (ViewConfiguration.getEdgeSlop() >> 16)), 145 - Color.green(0), 10 - Color.alpha(0), returnVal);
					String deliveryFormat = ((String)returnVal[0]).intern();
					if (hasSuffix) {
						float maxVolume = AudioTrack.getMaxVolume();
						decodeString((char) (5574 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
								124 - (ViewConfiguration.getWindowTouchSlop() >> 8),
								(ViewConfiguration.getEdgeSlop() >> 16) + 1, returnVal);
						suffix = ((String)returnVal[0]).intern();
					}
					return String.format(deliveryFormat, suffix);
				}
				default: {
					// Reached for any total memory value other than the four sizes above,
					// including values a future card may report.
					char key = (char) TextUtils.indexOf("", "", 0, 0);
					float minVolume = AudioTrack.getMinVolume();
					int offset = 155 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
					float pointLength = PointF.length(0.0F, 0.0F);
					int length = 7 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
					decodeString(key, offset, length, returnVal);
					// Returned unformatted, so any format specifiers the decoded text might
					// contain are not expanded here.
					return ((String)returnVal[0]).intern();
				}
			}
		} else {
			return null;
		}
	}


	/**
	 * Caution- if the message size is bigger than the maximum NDEF file size
	 * given in the CC file then Usage exception will be thrown.
	 */
	@Override
	public void writeNDEF(INdefMessage aMsg) {
		Object[] returnVal = new Object[1];
		// A null message is refused with a UsageException before any card command is sent.
		if (aMsg != null) {
			// Throws a UsageException when the card is not a Type 4 Tag; otherwise it re-selects
			// files on the card, so the NDEF application is the selected one after this call
			// returns.
			int mxLen = checkIsT4TAndGetMaxNdefFileSizeFromCC();
			ILogger lLogger = modulesObj.getLogger();					
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			// The log tag for this method is decoded separately from the message text.
			decodeString((char)(-1 - android.os.Process.getGidForName("")),  (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 198,  10 - (ViewConfiguration.getLongPressTimeout() >> 16) , returnVal);
			String tag = ((String) returnVal[0]).intern();
			StringBuilder sb = new StringBuilder();
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			decodeString((char)((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),  (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 208 ,  71 - View.getDefaultSize(0, 0) , returnVal);
			sb.append(((String)returnVal[0]).intern());
			// The log line carries the limit read from the capability container between two
			// decoded text fragments.
			sb.append(mxLen);
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			char suffixKey = (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1));
			long elapsedNanosAgain = SystemClock.elapsedRealtimeNanos();
			decodeString(suffixKey,  (elapsedNanosAgain < 0L ? -1 : elapsedNanosAgain == 0L ? 0 : 1) + 278 ,  6 - ExpandableListView.getPackedPositionType(0L) , returnVal);
			sb.append(((String)returnVal[0]).intern());	
			// The limit is logged before the size comparison, so it appears in the log even when
			// the write is then refused.
			lLogger.log(level,tag,sb.toString());
			// The whole serialized message is compared with the limit, not just its payload: a
			// 300-byte message against a 254-byte limit takes the else branch and throws, while a
			// message of exactly mxLen bytes is still written.
			if (aMsg.toByteArray().length <= mxLen) {
				int step = phaseCounter + 23;
				phaseIndex = step % 0x80;
				if (step % 2 == 0) {
					super.writeNDEF(aMsg);
					throw null;
				}
				// The actual write is left entirely to the EV2 implementation once the size is
				// known to fit.
				super.writeNDEF(aMsg);
				step = phaseIndex + 5;
				phaseCounter = step % 0x80;
			} else {
				// The exception text lists the serialized message length and the limit, each
				// preceded by decoded text.
				sb = new StringBuilder();
				decodeString((char)(TextUtils.lastIndexOf("", '0', 0) + 37971),  285 - View.combineMeasuredStates(0, 0),
						31 - Color.green(0) , returnVal);
				sb.append(((String)returnVal[0]).intern());
				sb.append(aMsg.toByteArray().length);
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char fractionKey = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
				long cpuTime = android.os.Process.getElapsedCpuTime();
				decodeString(fractionKey,  317 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1), 41 - (ViewConfiguration.getTouchSlop() >> 8), returnVal);
				sb.append(((String)returnVal[0]).intern());
				sb.append(mxLen);
				char repeatKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
				decodeString(repeatKey,  (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 278 , KeyEvent.keyCodeFromString("") + 6, returnVal);
				sb.append(((String)returnVal[0]).intern());
				String msg = sb.toString();
				// Nothing is written to the card when the message is too large; the exception is
				// raised after the CC read only.
				UsageException ex = new UsageException(msg);
				throw ex;
			}
		} else {
			// Null-message branch: the message text is decoded here and only here.
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 41139);
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int offset = 162 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			decodeString(key,  offset ,  37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) , returnVal);
			String msg = ((String)returnVal[0]).intern();
			UsageException ex = new UsageException(msg);
			throw ex;
		}
		
	}

	/**
	 * returns maximum ndef filesize from the CC file. Throws UsageException if the card is not T4T.
	 * @return max size of NDEF file from CC file.
	 */
	protected int checkIsT4TAndGetMaxNdefFileSizeFromCC() {
		Object[] returnVal = new Object[1];
		// isT4T decides between reading the capability container and refusing with a
		// UsageException; no command is sent in the refusal branch.
		if (isT4T()) {
			// mSelectedApplication 0 stands for the PICC level; from any other application the
			// master file is selected before the NDEF application is looked up by its DF name.
			if (mSelectedApplication != 0) {
				int step = phaseIndex + 43;
				phaseCounter = step % 0x80;
				isoSelectMasterFile();
				step = phaseCounter + 51;
				phaseIndex = step % 0x80;
			}
			// The NDEF application is chosen by DF name and the CC file inside it by file
			// identifier; the FID constant is byte-reversed before use, as the NDEF FIDs are
			// everywhere in this class.
			isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte)0x04);
			isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));

			// Reads 2 bytes at offset 11 of the CC file, which formatT4TDESFireEV3 fills with
			// ccFileBuffer[1] and ccFileBuffer[0], the size of the NDEF data file.
			byte[] lCC = isoReadBinary(11, 2);
			// The two bytes are turned into text by dumpBytes, a decoded substring is removed, and
			// the rest is parsed as base 16; if the remaining text were "0100", the result would
			// be 256.
			String data = CustomModules.getUtility().dumpBytes(lCC);
			char key = (char) (ExpandableListView.getPackedPositionType(0L) + 25771);
			int offset = 381 - (ViewConfiguration.getScrollBarSize() >> 8);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			decodeString(key,  offset ,  3 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) , returnVal);
			data = data.replace(((String)returnVal[0]).intern(), "");
			// Integer.parseInt throws NumberFormatException if anything other than hex digits and
			// an optional sign remains after the removal.
			return Integer.parseInt(data,16);		
		}else {
			// Not a Type 4 Tag: a UsageException with a decoded message, before any selection on
			// the card.
			char key = (char) (1307 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
			int offset = 356 - ImageFormat.getBitsPerPixel(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			decodeString(key,  offset,  25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) , returnVal);
			String msg = ((String)returnVal[0]).intern();
			UsageException ex = new UsageException(msg);
			throw ex;
		}

	}
	
	@Override
	public void formatT4T() {
		int step = phaseCounter + 117;
		phaseIndex = step % 0x80;

		// The flag lets the -1 below get past the negative-size check in formatT4T(int). It is
		// cleared again once that call returns or throws.
		isFormatT4tInvoked = true;
		try {
			// The -1 reaches formatT4TDESFireEV3 unchanged, where a negative memory value makes
			// the NDEF data file take getFreeMemory() bytes, that is all the memory left after the
			// CC file.
			formatT4T(-1);
		} finally {
			isFormatT4tInvoked = false;
		}
		step = phaseCounter + 41;
		phaseIndex = step % 0x80;
	}

	@Override
	public void formatT4T(int ndefCCFileSize) {
		// Only callers other than formatT4T() are held to a non-negative size; 0 and positive
		// values pass, and the comparison with total memory is done later in formatT4TDESFireEV3,
		// after the PICC authentication.
		if (!isFormatT4tInvoked) {
			int step = phaseCounter + 15;
			phaseIndex = step % 0x80;
			if (ndefCCFileSize < 0) {
				Object[] returnVal = new Object[1]; 
				decodeString((char)(ViewConfiguration.getJumpTapTimeout() >> 16), 
								 383 - KeyEvent.getDeadChar(0, 0), 
								 54 - TextUtils.indexOf("", "", 0, 0), returnVal);
				UsageException ex = new UsageException(((String)returnVal[0]).intern());
				throw ex;
			}
		}
		// This overload always formats with the default 24-byte 3DES key information and a null
		// new key, so the application keeps its default key and the CC and data files get 0xE in
		// all four access slots.
		formatT4TDESFireEV3(ndefCCFileSize, getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24), null);
		int step = phaseIndex + 71;
		phaseCounter = step % 0x80;
	}

	// state counters stepped on every call
	/* Counters that select between equivalent and trapping code paths */
	/**
	 * Static, so the value is shared by every instance and every thread using this class.
	 *
	 * Static counters shared by every instance. Each pass steps one of them by a constant and
	 * keeps it in 0..127 with % 128, and several branches below depend on whether the stepped
	 * value is odd or even.
	 */
	private static int AndroidApduHandler;
	/**
	 * Both counters are static, so every instance steps the same pair, and each update takes %
	 * 128, so they stay within 0..127.
	 *
	 * Static like AndroidApduHandler. It is rewritten only as a value modulo 128, so after any
	 * write it lies in 0..127 while AndroidApduHandler stays non-negative.
	 */
	private static int apduExchange = 1;

	/**
	 * keyData2 authenticates at PICC level; keyData, when not null, becomes the new key 0 of the
	 * NDEF application and restricts the fourth access slot of both files.
	 */
	private void formatT4TDESFireEV3(int memory, IKeyData keyData2, byte[] keyData) {
		int parity = 2 % 2;
		try {
			char tagKey = (char) TextUtils.getOffsetBefore("", 0);
			int tagOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 198;
			int tagLength = 9 - MotionEvent.axisFromString("");
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagOffset, tagLength, tagResult);
			String tag = ((String) tagResult[0]).intern();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			// The start-of-format message is logged with the requested memory value appended, so
			// -1 shows up for the free-memory case.
			char startKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
			int startOffset = TextUtils.indexOf("", "", 0, 0) + 437;
			float minVolume = AudioTrack.getMinVolume();
			int startLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 38;
			Object[] startResult = new Object[1];
			decodeString(startKey, startOffset, startLength, startResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							tag,
							((String) startResult[0]).intern() + memory);
			// A card for which isT4T() is already true only gets a log entry and is left
			// unchanged; no application or file is created in that case.
			if (isT4T()) {
				float complexToFloat = TypedValue.complexToFloat(0);
				char formattedTagKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
				int formattedTagOffset = KeyEvent.keyCodeFromString("") + 198;
				int formattedTagLength = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				Object[] formattedTagResult = new Object[1];
				decodeString(formattedTagKey, formattedTagOffset, formattedTagLength, formattedTagResult);
				String formattedTag = ((String) formattedTagResult[0]).intern();
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				char formattedKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 51712);
				int formattedOffset = 475 - Color.alpha(0);
				int formattedLength = 31 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				Object[] formattedResult = new Object[1];
				decodeString(formattedKey, formattedOffset, formattedLength, formattedResult);
				modulesObj.getLogger().log(
						ILogger.LogLevel.DEBUG,
						formattedTag,
						((String) formattedResult[0]).intern());
				return;
			}

			// Select default / master application
			selectApplication(0x000000);

			// Authenticate on default application
			authenticateHelper(0x0, IDESFireEV1.AuthType.Native, KeyType.TWO_KEY_THREEDES,
					keyData2);

			// The memory check comes after the PICC authentication, so a too-large size is
			// reported only after that authentication succeeded; negative values such as the -1
			// from formatT4T() pass it.
			if (memory > getTotalMemory()) {
				char memoryKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				int memoryOffset = 506 - (android.os.Process.myPid() >> 22);
				int memoryLength = 72 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				Object[] memoryResult = new Object[1];
				decodeString(memoryKey, memoryOffset, memoryLength, memoryResult);
				throw new UsageException(((String) memoryResult[0]).intern());
			}
			// The application id is chosen by getUniqueAppIdForNdefAppUse; only three bytes of it
			// are used below, via intToBytes(appDFId, 3).
			int appDFId = getUniqueAppIdForNdefAppUse();

			// ISO file identifiers are enabled because the CC and data files are created with
			// reversed ISO FIDs, and checkIsT4TAndGetMaxNdefFileSizeFromCC later reaches them
			// through ISO selection by DF name and FID.
			EV3ApplicationKeySettings.Builder appKeySettingsBuilder = new EV3ApplicationKeySettings.Builder();
			appKeySettingsBuilder
					.setAuthenticationRequiredForDirectoryConfigurationData(true);
			appKeySettingsBuilder
					.setAuthenticationRequiredForFileManagement(true);
			appKeySettingsBuilder.setIsoFileIdentifierPresent(true);
			appKeySettingsBuilder
					.setMaxNumberOfApplicationKeys(2);
			appKeySettingsBuilder
					.setKeyTypeOfApplicationKeys(KeyType.TWO_KEY_THREEDES);
			// The EV3 settings are passed to createApplication through an
			// EV1ApplicationKeySettings cast, so EV3ApplicationKeySettings must be a subtype of
			// it.
			EV3ApplicationKeySettings appKeySettings = appKeySettingsBuilder
					.build();

			// Create T4T Application
			createApplication(mUtility.intToBytes(appDFId, 3),
					(EV1ApplicationKeySettings) appKeySettings,
					mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID),
					DESFireConstants.NDEF_APP_DFNAME);

			// Select T4T Application
			selectApplication(appDFId);

			// Authenticate with the default application key
			IKeyData defaultKeyData = getmECBdesCipher().getKeyInfo(
					DESFireKeyUtils.KEY_3DES_DEFAULT_24);
			// The freshly created application is authenticated with the default 3DES key
			// information, not with keyData2, which served only at PICC level.
			authenticate(0x00, IDESFireEV1.AuthType.Native, KeyType.TWO_KEY_THREEDES,
					defaultKeyData);

			// With no new key the CC file gets 0xE in all four access slots and size 15, the
			// length of the CC content written below.
			if (keyData == null) {
				// Create CC file
				createFile(
						1,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0xE, 15));
			} else {
				// Key 0 moves from the default 16-byte 3DES value to keyData, and every later
				// authenticate in this branch uses newKeyData built from the same bytes.
				changeKey(0x0, KeyType.TWO_KEY_THREEDES,
						DESFireKeyUtils.KEY_3DES_DEFAULT_16, keyData,
						(byte) 0x0);

				// Authenticate with new key
				IKeyData newKeyData = getmECBdesCipher().getKeyInfo(keyData);
				// The session is re-established under the new key before the CC file is created
				// with 0x0 instead of 0xE in its fourth access slot.
				authenticate(0x00, IDESFireEV1.AuthType.Native,
						KeyType.TWO_KEY_THREEDES, newKeyData);

				// Create CC file
				createFile(
						1,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain, (byte) 0xE,
								(byte) 0xE,
								(byte) 0xE, (byte) 0x0, 15));

				// Authenticate with new key
				authenticate(0x00, IDESFireEV1.AuthType.Native,
						KeyType.TWO_KEY_THREEDES, newKeyData);

				int counter = AndroidApduHandler + 125;
				apduExchange = counter % 128;
				int parityCheck = counter % 2;
			}

			// Write CC File
			int fileSize;
			// A negative memory means use all free memory, so formatT4T() gets a data file of
			// getFreeMemory() bytes; otherwise the caller's value is taken as is.
			if (memory < 0) {
				fileSize = getFreeMemory();
			} else {
				fileSize = memory;
				int counter = AndroidApduHandler + 75;
				apduExchange = counter % 128;
				int parityCheck = counter % 2;
			}
			// intToBytes yields two size bytes that the CC content places at offsets 11 and 12 as
			// ccFileBuffer[1] then ccFileBuffer[0]; checkIsT4TAndGetMaxNdefFileSizeFromCC reads
			// exactly these two offsets back.
			byte[] ccFileBuffer = mUtility.intToBytes(fileSize, 2);
			// The 15 bytes match the size given when file 1 was created; the data file ID goes in
			// as stored in NDEF_FID_DATA, while createFile below receives it byte-reversed.
			byte[] dataBuffer = new byte[] { 0x0, 0xF, 0x20, 0x0, 0x3B, 0x0,
					0x34, 0x04, 0x06, DESFireConstants.NDEF_FID_DATA[0], DESFireConstants.NDEF_FID_DATA[1],
					ccFileBuffer[1], ccFileBuffer[0], 0x0, 0x0 };
			// writeDataHelper fetches file 1's settings from the card to choose the mode, so the
			// CC file has to exist before this write.
			writeDataHelper(1, 0, dataBuffer);

			// With a new key the data file's fourth access slot is 0x0 instead of 0xE, matching
			// the CC file of the same branch; its size is fileSize, the value just written into
			// the CC.
			if (keyData != null) {

				// Create Data File
				createFile(
						2,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0x0, fileSize));

			} else {
				// Create Data File
				createFile(
						2,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0xE, fileSize));

			}

			// Write an empty NDEF message to the data file
			dataBuffer = new byte[] { 0x0, 0x3, (byte) 0xd0, 0x0, 0x0 };
			// Written only after file 2 exists, since writeDataHelper reads its settings and
			// accepts only standard or backup data files.
			writeDataHelper(2, 0, dataBuffer);

			// Deselect Ndef Tag Application
			selectApplication(0);
			// Set only after every step succeeded; an exception anywhere above leaves mIsT4T as it
			// was.
			mIsT4T = true;
			char successTagKey = (char) TextUtils.getOffsetAfter("", 0);
			int successTagOffset = 198 - Drawable.resolveOpacity(0, 0);
			int successTagLength = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			Object[] successTagResult = new Object[1];
			decodeString(successTagKey, successTagOffset, successTagLength, successTagResult);
			// Success tag and message are decoded just before logging, after the card work is
			// complete.
			String successTag = ((String) successTagResult[0]).intern();
			char successKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int successOffset = TextUtils.getCapsMode("", 0, 0) + 578;
			int successLength = TextUtils.indexOf("", "") + 25;
			Object[] successResult = new Object[1];
			decodeString(successKey, successOffset, successLength, successResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							successTag,
							((String) successResult[0]).intern());

			int counter = apduExchange + 55;
			AndroidApduHandler = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error raised anywhere in the steps above, typically while handling a short
			// card response, is reported as InvalidResponseLengthException with a decoded message;
			// all other exceptions pass through unchanged.
			char errorKey = (char) ExpandableListView.getPackedPositionType(0L);
			float length = PointF.length(0.0F, 0.0F);
			int errorOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 603;
			int errorLength = (KeyEvent.getMaxKeyCode() >> 16) + 19;
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
	}

	/**
	 * Writes to a data file using the mode chosen from its EV3 settings; unlike writeData(int,
	 * int, byte[]) it uses fileNo as given, without the SAI mapping.
	 */
	protected void writeDataHelper(int fileNo, int offset, byte[] dataToWrite) {
		int parity = 2 % 2;
		int counter = AndroidApduHandler + 21;
		apduExchange = counter % 128;
		int parityCheck = counter % 2;
		try {
			// The settings lookup is a card round trip; a null result is turned into a
			// UsageException instead of failing later on fileSettings.type.
			DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(fileNo);
			if (fileSettings == null) {
				char missingKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int missingOffset = 623 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
				int missingLength = 29 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				Object[] missingResult = new Object[1];
				decodeString(missingKey, missingOffset, missingLength, missingResult);
				throw new UsageException(((String) missingResult[0]).intern());
			}
			// Only DataBackup and DataStandard pass: the outer test lets backup files through, and
			// the inner one rejects anything that is not standard data.
			if (fileSettings.type != DESFireEV3File.EV3FileType.DataBackup) {
				int branchCounter = AndroidApduHandler + 7;
				apduExchange = branchCounter % 128;
				int branchParity = branchCounter % 2;
				if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard) {
					char mismatchKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
					int mismatchOffset = 651 - (ViewConfiguration.getFadingEdgeLength() >> 16);
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int mismatchLength = 43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
					Object[] mismatchResult = new Object[1];
					decodeString(mismatchKey, mismatchOffset, mismatchLength, mismatchResult);
					throw new UsageException(((String) mismatchResult[0]).intern());
				}
			}
			// 0x3D is the WriteData command code
			writeData(
					fileNo,
					offset,
					dataToWrite,
					getCorrectCommunicationSettingsApplied(fileSettings,
							(byte) 61));

		} catch (ArrayIndexOutOfBoundsException e) {
			// An index error while fetching settings or writing becomes
			// InvalidResponseLengthException with a decoded message.
			float length = PointF.length(0.0F, 0.0F);
			char errorKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
			int errorOffset = View.getDefaultSize(0, 0) + 603;
			int errorLength = Color.alpha(0) + 19;
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
	}

	@Override
	public void formatT4T(int size, IKeyData keyData2, byte[] keyData) {
		int parity = 2 % 2;
		int counter = apduExchange + 107;
		int counterRemainder = counter % 128;
		AndroidApduHandler = counterRemainder;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// These checks run only when the call does not come from formatT4T(): a negative size, a
		// size above getTotalMemory() or a null PICC key each raise a UsageException before
		// formatting starts.
		if (!isFormatT4tInvoked) {
			counterRemainder += 23;
			apduExchange = counterRemainder % 128;
			int parityCheck = counterRemainder % 2;

			if (size < 0) {
				char sizeKey = (char) (-1 - TextUtils.indexOf("", '0'));
				long uptimeMillis = SystemClock.uptimeMillis();
				int sizeOffset = 384 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				int sizeLength = 54 - Gravity.getAbsoluteGravity(0, 0);
				Object[] sizeResult = new Object[1];
				decodeString(sizeKey, sizeOffset, sizeLength, sizeResult);
				throw new UsageException(((String) sizeResult[0]).intern());
			}
			if (size > getTotalMemory()) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				char memoryKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int memoryOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 505;
				int memoryLength = 71 - ImageFormat.getBitsPerPixel(0);
				Object[] memoryResult = new Object[1];
				decodeString(memoryKey, memoryOffset, memoryLength, memoryResult);
				throw new UsageException(((String) memoryResult[0]).intern());
			}
			// keyData2 is required because formatT4TDESFireEV3 authenticates with it at PICC
			// level; keyData, checked nowhere here, may be null.
			if (keyData2 == null) {
				char keyMissingKey = (char) (36850 - View.resolveSizeAndState(0, 0, 0));
				int keyMissingOffset = View.combineMeasuredStates(0, 0) + 693;
				int keyMissingLength = 45 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				Object[] keyMissingResult = new Object[1];
				decodeString(keyMissingKey, keyMissingOffset, keyMissingLength, keyMissingResult);
				throw new UsageException(((String) keyMissingResult[0]).intern());
			}
		}

		// With a null keyData, formatT4TDESFireEV3 keeps the application's default key and creates
		// both files with free access in all four slots.
		formatT4TDESFireEV3(size, keyData2, keyData);
		int exitCounter = apduExchange + 37;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void deleteApplication(int appDFId, IKeyData keyData2, KeyType keyType) {
		int parity = 2 % 2;
		char tagKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
		float length = PointF.length(0.0F, 0.0F);
		int tagOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 198;
		int tagLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagOffset, tagLength, tagResult);
		// The log tag is decoded first and the message second, then both are used in a single log
		// call.
		String tag = ((String) tagResult[0]).intern();
		char messageKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		float minVolume = AudioTrack.getMinVolume();
		int messageOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 738;
		int messageLength = 37 - TextUtils.getCapsMode("", 0, 0);
		Object[] messageResult = new Object[1];
		decodeString(messageKey, messageOffset, messageLength, messageResult);
		modulesObj
				.getLogger()
				.log(ILogger.LogLevel.DEBUG,
						tag,
						((String) messageResult[0]).intern()
								+ appDFId);
		try {
			// The int id is turned into three bytes and handed to the byte[] overload, which
			// validates it, builds the DAM MAC and sends the command.
			deleteApplication(mUtility.intToBytes(appDFId, 3), keyData2, keyType);
		} catch (ArrayIndexOutOfBoundsException e) {
			char errorKey = (char) (android.os.Process.myPid() >> 22);
			int errorOffset = 602 - ExpandableListView.getPackedPositionChild(0L);
			int errorLength = -16777197 - Color.rgb(0, 0, 0);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			// An index error on this path is reported as InvalidResponseLengthException with a
			// decoded message.
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
		int counter = apduExchange + 7;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	@Override
	public void deleteApplication(byte[] appDFId, IKeyData keyData2, KeyType keyType) {
		int parity = 2 % 2;
		int counter = AndroidApduHandler + 43;
		apduExchange = counter % 128;
		int parityCheck = counter % 2;
		try {
			// The id is validated before any MAC is computed, so a rejected id never reaches the
			// card.
			ParameterValidator.validateAppIDForDeleteAppDESFireEV3(appDFId);
			// 0xDA is the DeleteApplication command code
			byte[] keyChainingVector = getDAMMAC(mUtility.append((byte) 0xDA, appDFId), keyData2,
					(keyType == KeyType.AES128));

			// Command data is the application id followed by the DAM MAC, which getDAMMAC computed
			// over 0xDA followed by the same id, with the AES variant when keyType is AES128.
			byte[] applicationDataToSend = mUtility.append(new byte[][] {
					appDFId, keyChainingVector });

			char tagKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			int tagOffset = Color.argb(0, 0, 0, 0) + 198;
			int tagLength = 10 - KeyEvent.normalizeMetaState(0);
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagOffset, tagLength, tagResult);
			String tag = ((String) tagResult[0]).intern();
			// The hex form of the full command data, id plus MAC, is appended to the log message.
			char messageKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 7229);
			int messageOffset = 775 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			float complexToFloat = TypedValue.complexToFloat(0);
			int messageLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 18;
			Object[] messageResult = new Object[1];
			decodeString(messageKey, messageOffset, messageLength, messageResult);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					tag,
					((String) messageResult[0]).intern()
							+ mUtility.byteToHexString(applicationDataToSend));

			// The same communication mode, looked up for 0xDA, is used for both the command and
			// the response.
			DESFireCommand command = new DESFireCommand(
					(byte) 0xDA,
					applicationDataToSend,
					this.getCommandCommunicationMode((byte) 0xDA),
					getCommandSet());
			DESFireResponse response = new DESFireResponse(
					this.getCommandCommunicationMode((byte) 0xDA),
					getCommandSet());
			transceive(command, response);

			// invalidResponse runs before the success log, so any exception it raises skips that
			// log entry.
			response.invalidResponse();

			float maxVolume = AudioTrack.getMaxVolume();
			char doneTagKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
			int doneTagOffset = 198 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			int doneTagLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeString(doneTagKey, doneTagOffset, doneTagLength, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			char doneKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 58471);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int doneOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 792;
			long uptimeMillis = SystemClock.uptimeMillis();
			int doneLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 40;
			Object[] doneResult = new Object[1];
			decodeString(doneKey, doneOffset, doneLength, doneResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG, doneTag,
							((String) doneResult[0]).intern());

		} catch (ArrayIndexOutOfBoundsException e) {
			char errorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			int errorOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 603;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int errorLength = 20 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			// An index error during validation, MAC building or the exchange becomes
			// InvalidResponseLengthException.
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
		int exitCounter = apduExchange + 27;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

    @Override
    public boolean doAsymmetricOriginalityCheck(
            byte[] signature) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 35;
        apduExchange = counter % 128;
        int parity = counter % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        // log texts are kept encoded and decoded on use
        char tagKey = (char) KeyEvent.normalizeMetaState(0);
        int tagOffset = Color.red(0) + 198;
        int tagLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 10;
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        float pointLength = PointF.length(0.0F, 0.0F);
        char messageKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 5570);
        int messageOffset = 834 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 20;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        // Only a log line is added in front of the check; the method itself sends no command.
        logger.log(level, tag, ((String) messageOut[0]).intern());
        // The result is whatever originalityCheck returns for the key decoded in the constructor
        // and the caller's signature.
        boolean result = originalityCheck(mNxpPublicKey, signature);
        int exitCounter = apduExchange + 57;
        AndroidApduHandler = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public DESFireEV3File.EV3FileSettings getDESFireEV3FileSettings(
            int fileNo) {
        int zero = 2 % 2;
        int counter = apduExchange + 3;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        DESFireEV3File.EV3FileSettings fileSettings;
        try {
            // An index error from fetching or parsing the raw settings becomes
            // InvalidResponseLengthException, so parse may assume the data is long enough.
            fileSettings = DESFireEV3FileSettingsHelper
                    .parse(getRawFileSettings(fileNo));
        } catch (ArrayIndexOutOfBoundsException e) {
            char messageKey = (char) Color.red(0);
            int messageOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 855;
            int messageLength = Color.blue(0) + 39;
            Object[] messageOut = new Object[1];
            decodeString(messageKey, messageOffset, messageLength, messageOut);
            String message = ((String) messageOut[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int exitCounter = AndroidApduHandler + 29;
        apduExchange = exitCounter % 128;
        int exitParity = exitCounter % 2;
        return fileSettings;
    }

    protected byte[] getRawFileSettings(int fileNo) {
        int zero = 2 % 2;
        // With SAI enabled the file number may be remapped; the mapped number is both logged and
        // sent, so callers should pass the number they know before mapping.
        int fileSettingFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        char tagKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        int tagOffset = 198 - (ViewConfiguration.getLongPressTimeout() >> 16);
        int tagLength = 10 - View.resolveSize(0, 0);
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char messageKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
        int messageOffset = TextUtils.getTrimmedLength("") + 894;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int messageLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        logger.log(level, tag,
                builder.append(((String) messageOut[0]).intern()).append(fileSettingFileNo).toString());
        // (byte) -11 is command byte 0xF5; the mapped file number is cast to byte, so only its low
        // 8 bits reach the card.
        DESFireCommand cmd = new DESFireCommand(
                (byte) -11,
                new byte[] {(byte) fileSettingFileNo},
                getCommandCommunicationMode((byte) -11),
                getCommandSet());
        DESFireResponse resp = new DESFireResponse(
                getCommandCommunicationMode((byte) -11),
                getCommandSet());
        this.transceive(cmd, resp);
        // The response data is taken before invalidResponse runs; if that call throws, the fetched
        // bytes are discarded with the exception.
        byte[] result = resp.getData();
        resp.invalidResponse();
        ILogger responseLogger = modulesObj.getLogger();
        ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
        char responseTagKey = (char) TextUtils.getOffsetAfter("", 0);
        int responseTagOffset = KeyEvent.getDeadChar(0, 0) + 198;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int responseTagLength = 11 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] responseTagOut = new Object[1];
        decodeString(responseTagKey, responseTagOffset, responseTagLength, responseTagOut);
        String responseTag = ((String) responseTagOut[0]).intern();
        StringBuilder responseBuilder = new StringBuilder();
        char responseMessageKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 34837);
        int responseMessageOffset = TextUtils.indexOf("", '0', 0, 0) + 932;
        float complexToFloat = TypedValue.complexToFloat(0);
        int responseMessageLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 19;
        Object[] responseMessageOut = new Object[1];
        decodeString(responseMessageKey, responseMessageOffset, responseMessageLength, responseMessageOut);
        // The raw settings are logged as hex before parsing, so a response that later fails to
        // parse is still visible in the log.
        responseLogger.log(responseLevel, responseTag,
                responseBuilder.append(((String) responseMessageOut[0]).intern())
                        .append(CustomModules.getUtility().byteToHexString(result))
                        .toString());
        int exitCounter = apduExchange + 113;
        AndroidApduHandler = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            int trap = 65 / 0;
        }
        return result;
    }

    @Override
    public DESFireFile.FileSettings getFileSettings(int fileNumber) {
        int zero = 2 % 2;
        // This EV1-style query is refused for every file number; EV3 settings are read through
        // getDESFireEV3FileSettings.
        char messageKey = (char) (33826 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int messageOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 950;
        int messageLength = 74 - ExpandableListView.getPackedPositionType(0L);
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        String message = ((String) messageOut[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void changeFileSettings(int fileNumber,
            DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        // This EV1-style change is refused for every argument; EV3 settings are changed through
        // changeDESFireEV3FileSettings.
        char messageKey = (char) (21747 - (ViewConfiguration.getTouchSlop() >> 8));
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int messageOffset = 1025 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        int messageLength = View.combineMeasuredStates(0, 0) + 80;
        Object[] messageOut = new Object[1];
        decodeString(messageKey, messageOffset, messageLength, messageOut);
        String message = ((String) messageOut[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void changeDESFireEV3FileSettings(int fileNo,
            DESFireEV3File.EV3FileSettings settings) {
        int zero = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char tagKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
        int tagOffset = 198 - TextUtils.getTrimmedLength("");
        int tagLength = KeyEvent.normalizeMetaState(0) + 10;
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        StringBuilder builder = new StringBuilder();
        char prefixKey = (char) (-1 - TextUtils.indexOf("", '0'));
        int prefixOffset = 1103 - TextUtils.lastIndexOf("", '0', 0);
        int prefixLength = 95 - AndroidCharacter.getMirror('0');
        Object[] prefixOut = new Object[1];
        decodeString(prefixKey, prefixOffset, prefixLength, prefixOut);
        // The log message is built as decoded prefix, file number, decoded separator and the
        // settings object's toString().
        StringBuilder paramsBuilder = builder.append(((String) prefixOut[0]).intern()).append(fileNo);
        char separatorKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int separatorOffset = Drawable.resolveOpacity(0, 0) + 1151;
        int separatorLength = 13 - TextUtils.indexOf("", '0');
        Object[] separatorOut = new Object[1];
        decodeString(separatorKey, separatorOffset, separatorLength, separatorOut);
        logger.log(level, tag, paramsBuilder.append(((String) separatorOut[0]).intern()).append(settings).toString());

        // Both checks run before any command, so an invalid file number or settings object never
        // reaches the card.
        ParameterValidator.validateFileNumberForDESFire(fileNo);
        ParameterValidator.validateFileSettingsForDESFire(settings);

        // The current settings are fetched only to read their change access right, which decides
        // the command mode below.
        DESFireEV3File.EV3FileSettings fileSettings = this
                .getDESFireEV3FileSettings(fileNo);
        // The new settings are serialized with toByteArray and passed, with the settings object,
        // to build the EV3 bitmap form that is sent.
        byte[] updatedSettings = DESFireEV3FileSettingsHelper
                .generateFileSettingBitMapForDESFireEV3(
                        DESFireEV3FileSettingsHelper.toByteArray(settings),
                        settings);
        /* Plain command communication when the change access right is 0x0E */
        IDESFireEV1.CommunicationType cmdType = IDESFireEV1.CommunicationType.Enciphered;
        // The change right of the settings currently on the card is tested, not the new ones: a
        // file whose changeAccess is 0x0E now is changed in Plain even if the new settings give it
        // a key.
        if (fileSettings.changeAccess == 0x0E) {
            int plainCounter = apduExchange + 61;
            AndroidApduHandler = plainCounter % 128;
            int plainParity = plainCounter % 2;
            cmdType = IDESFireEV1.CommunicationType.Plain;
            int plainExitCounter = AndroidApduHandler + 39;
            apduExchange = plainExitCounter % 128;
            if (plainExitCounter % 2 == 0) {
                int filler = 4 % 5;
            }
        }
        byte fileNoByte = (byte) fileNo;
        // (byte) 95 is 0x5F; the file number travels in its own array ahead of updatedSettings,
        // the same split createFileIntern uses for TransactionMac files.
        DESFireCommand cmd = new DESFireCommand(
                (byte) 95, new byte[] {fileNoByte}, updatedSettings, cmdType,
                getCommandSet());
        // The response is read in Plain whatever mode the command used.
        DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
                getCommandSet());
        transceive(cmd, resp);
        // The success log below is written only if invalidResponse did not throw.
        resp.invalidResponse();

        ILogger successLogger = modulesObj.getLogger();
        ILogger.LogLevel successLevel = ILogger.LogLevel.DEBUG;
        char successTagKey = (char) (-1 - android.os.Process.getGidForName(""));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int successTagOffset = 199 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int successTagLength = 10 - View.combineMeasuredStates(0, 0);
        Object[] successTagOut = new Object[1];
        decodeString(successTagKey, successTagOffset, successTagLength, successTagOut);
        String successTag = ((String) successTagOut[0]).intern();
        char successMessageKey = (char) (TextUtils.indexOf("", "") + 55182);
        int successMessageOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1165;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int successMessageLength = 36 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
        Object[] successMessageOut = new Object[1];
        decodeString(successMessageKey, successMessageOffset, successMessageLength, successMessageOut);
        successLogger.log(successLevel, successTag, ((String) successMessageOut[0]).intern());

        ILogger exitLogger = modulesObj.getLogger();
        ILogger.LogLevel exitLevel = ILogger.LogLevel.DEBUG;
        char exitTagKey = (char) View.resolveSizeAndState(0, 0, 0);
        int exitTagOffset = ExpandableListView.getPackedPositionGroup(0L) + 198;
        int exitTagLength = 10 - (KeyEvent.getMaxKeyCode() >> 16);
        Object[] exitTagOut = new Object[1];
        decodeString(exitTagKey, exitTagOffset, exitTagLength, exitTagOut);
        String exitTag = ((String) exitTagOut[0]).intern();
        char exitMessageKey = (char) (android.os.Process.getGidForName("") + 1);
        int exitMessageOffset = Drawable.resolveOpacity(0, 0) + 1200;
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int exitMessageLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 31;
        Object[] exitMessageOut = new Object[1];
        decodeString(exitMessageKey, exitMessageOffset, exitMessageLength, exitMessageOut);
        exitLogger.log(exitLevel, exitTag, ((String) exitMessageOut[0]).intern());
    }

    /**
     * Shared by both createFile overloads: fileHeader is either the one-byte file number or the
     * file number plus two ISO FID bytes, and settings.type picks the command byte and the
     * serializer for the settings.
     */
    void createFileIntern(byte[] fileHeader, DESFireEV3File.EV3FileSettings settings) {
        int remainder = 2 % 2;
        // All log texts and error messages are decoded at run time by decodeString.
        char tagKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        int tagOffset = TextUtils.lastIndexOf("", '0') + 199;
        int tagLength = 10 - View.MeasureSpec.getMode(0);
        Object[] tagOut = new Object[1];
        decodeString(tagKey, tagOffset, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        char settingsLabelKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int settingsLabelOffset = 1270 - Color.argb(0, 0, 0, 0);
        int settingsLabelLength = 15 - (android.os.Process.myTid() >> 22);
        Object[] settingsLabelOut = new Object[1];
        decodeString(settingsLabelKey, settingsLabelOffset, settingsLabelLength, settingsLabelOut);
        String settingsLabel = ((String) settingsLabelOut[0]).intern();
        char headerLabelKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        int headerLabelOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1525;
        int headerLabelLength = 37 - View.MeasureSpec.getMode(0);
        Object[] headerLabelOut = new Object[1];
        decodeString(headerLabelKey, headerLabelOffset, headerLabelLength, headerLabelOut);
        String headerLabel = ((String) headerLabelOut[0]).intern();
        // Arrays.copyOf gives the command its own header copy, so a caller changing its array
        // afterwards does not alter the data sent; the logs print fileHeader itself.
        byte[] headerCopy = Arrays.copyOf(fileHeader, fileHeader.length);
        byte[] extraData = null;
        byte[] commandData;
        int commandCode;
        // Each case either sets commandData and commandCode or throws; only the TransactionMac
        // case sets extraData, which stays null for every other type.
        switch (settings.type) {
            case DataStandard:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    byte[] settingsBytes = parts[1] = DESFireEV3File.StdEV3DataFileSettings.toByteArray((DESFireEV3File.StdEV3DataFileSettings) settings);
                    // Header followed by the standard data settings bytes forms the whole command
                    // data.
                    commandData = mUtility.append(parts);
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder message = new StringBuilder();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char dataHeaderKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 37728);
                    int dataHeaderOffset = 1231 - TextUtils.indexOf("", '0', 0);
                    int dataHeaderLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 38;
                    Object[] dataHeaderOut = new Object[1];
                    decodeString(dataHeaderKey, dataHeaderOffset, dataHeaderLength, dataHeaderOut);
                    logger.log(level, tag,
                            message.append(((String) dataHeaderOut[0]).intern()).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) settings;
                    ILogger detailLogger = modulesObj.getLogger();
                    ILogger.LogLevel detailLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char sizeKey = (char) (TextUtils.indexOf("", "", 0, 0) + 21174);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int sizeOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 1284;
                    int sizeLength = TextUtils.indexOf("", "") + 59;
                    Object[] sizeOut = new Object[1];
                    decodeString(sizeKey, sizeOffset, sizeLength, sizeOut);
                    // The detail log lists file size, change, read, read-write and write access
                    // and the communication setting, each after its own decoded label.
                    StringBuilder withSize = details.append(((String) sizeOut[0]).intern()).append(dataSettings.fileSize);
                    char changeKey = (char) KeyEvent.keyCodeFromString("");
                    int changeOffset = (android.os.Process.myTid() >> 22) + 1344;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int changeLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 36;
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withSize.append(((String) changeOut[0]).intern()).append(dataSettings.changeAccess);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char readKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    int readOffset = (KeyEvent.getMaxKeyCode() >> 16) + 1381;
                    int readLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 34;
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(dataSettings.readAccess);
                    char readWriteKey = (char) (5674 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    double readWriteDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int readWriteOffset = (readWriteDegrees > 0.0 ? 1 : readWriteDegrees == 0.0 ? 0 : -1)
                            + 1415;
                    int readWriteLength = 38 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(dataSettings.readWriteAccess);
                    double writeDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char writeKey = (char) (writeDegrees > 0.0 ? 1
                            : writeDegrees == 0.0 ? 0 : -1);
                    int writeOffset = 1453 - TextUtils.getCapsMode("", 0, 0);
                    int writeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 36;
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(dataSettings.writeAccess);
                    float minVolume = AudioTrack.getMinVolume();
                    char comKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    int comOffset = Color.blue(0) + 1489;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int comLength = 35 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    detailLogger.log(detailLevel, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(dataSettings.comSettings.name()).toString());
                    int counter = AndroidApduHandler + 99;
                    apduExchange = counter % 128;
                    int parity = counter % 2;
                    // (byte) -51 is 0xCD.
                    commandCode = -51;
                    extraData = null;
                    break;
                }
            case DataBackup:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    // Backup files use the backup serializer but are logged through the same
                    // data-file fields as standard files.
                    DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) settings;
                    byte[] settingsBytes = parts[1] = DESFireEV3File.BackupEV3DataFileSettings.toByteArray(dataSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char sizeKey = (char) KeyEvent.keyCodeFromString("");
                    int sizeOffset = TextUtils.getTrimmedLength("") + 1562;
                    int sizeLength = 65 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] sizeOut = new Object[1];
                    decodeString(sizeKey, sizeOffset, sizeLength, sizeOut);
                    StringBuilder withSize = details.append(((String) sizeOut[0]).intern()).append(dataSettings.fileSize);
                    char changeKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int changeOffset = 1627
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    int changeLength = View.getDefaultSize(0, 0) + 40;
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withSize.append(((String) changeOut[0]).intern()).append(dataSettings.changeAccess);
                    char readKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    int readOffset = 1666 - TextUtils.indexOf("", '0', 0, 0);
                    int readLength = 37 - Color.green(0);
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(dataSettings.readAccess);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    char readWriteKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 44469);
                    int readWriteOffset = Color.red(0) + 1704;
                    int readWriteLength = 41 - Color.argb(0, 0, 0, 0);
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(dataSettings.readWriteAccess);
                    char writeKey = (char) Drawable.resolveOpacity(0, 0);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int writeOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1746;
                    int writeLength = 39 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(dataSettings.writeAccess);
                    char comKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    float length = PointF.length(0.0F, 0.0F);
                    int comOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1784;
                    int comLength = TextUtils.getOffsetBefore("", 0) + 39;
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(dataSettings.comSettings.name()).toString());
                    // (byte) -53 is 0xCB.
                    commandCode = -53;
                    break;
                }
            case Value:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.ValueFileSettings valueSettings = (DESFireEV3File.ValueFileSettings) settings;
                    byte[] settingsBytes = parts[1] = DESFireEV3File.ValueFileSettings.toByteArray(valueSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    // A value file needs both limits set: -1 in lowerLimit or upperLimit counts as
                    // unset and leads to a UsageException, each limit with its own message, after
                    // the settings were already logged.
                    if (valueSettings.lowerLimit != -1) {
                        if (valueSettings.upperLimit != -1) {
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            StringBuilder details = new StringBuilder();
                            char lowerKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                            int lowerOffset = View.MeasureSpec.getSize(0) + 1885;
                            int lowerLength = TextUtils.lastIndexOf("", '0') + 59;
                            Object[] lowerOut = new Object[1];
                            decodeString(lowerKey, lowerOffset, lowerLength, lowerOut);
                            StringBuilder withLower = details.append(((String) lowerOut[0]).intern())
                                    .append(valueSettings.lowerLimit);
                            char upperKey = (char) (TextUtils.indexOf("", '0') + 1);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int upperOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1942;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int upperLength = 31 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            Object[] upperOut = new Object[1];
                            decodeString(upperKey, upperOffset, upperLength, upperOut);
                            StringBuilder withUpper = withLower.append(((String) upperOut[0]).intern())
                                    .append(valueSettings.upperLimit);
                            char changeKey = (char) View.MeasureSpec.getMode(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int changeOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1973;
                            int changeLength = TextUtils.indexOf("", '0') + 36;
                            Object[] changeOut = new Object[1];
                            decodeString(changeKey, changeOffset, changeLength, changeOut);
                            StringBuilder withChange = withUpper.append(((String) changeOut[0]).intern())
                                    .append(valueSettings.changeAccess);
                            char readKey = (char) (38022 - (android.os.Process.myPid() >> 22));
                            float readFriction = ViewConfiguration.getScrollFriction();
                            int readOffset = (readFriction > 0.0F ? 1 : readFriction == 0.0F ? 0 : -1) + 2008;
                            int readLength = Color.green(0) + 32;
                            Object[] readOut = new Object[1];
                            decodeString(readKey, readOffset, readLength, readOut);
                            StringBuilder withRead = withChange.append(((String) readOut[0]).intern())
                                    .append(valueSettings.readAccess);
                            char readWriteKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                            int readWriteOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2041;
                            int readWriteLength = 36 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            Object[] readWriteOut = new Object[1];
                            decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                            StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                                    .append(valueSettings.readWriteAccess);
                            char writeKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 53617);
                            int writeOffset = 2076 - android.os.Process.getGidForName("");
                            int writeLength = View.resolveSize(0, 0) + 34;
                            Object[] writeOut = new Object[1];
                            decodeString(writeKey, writeOffset, writeLength, writeOut);
                            StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern())
                                    .append(valueSettings.writeAccess);
                            char comKey = (char) (46855 - (ViewConfiguration.getLongPressTimeout() >> 16));
                            int comOffset = 2111 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                            int comLength = Color.blue(0) + 34;
                            Object[] comOut = new Object[1];
                            decodeString(comKey, comOffset, comLength, comOut);
                            logger.log(level, tag,
                                    withWrite.append(((String) comOut[0]).intern()).append(valueSettings.comSettings.name())
                                    .toString());
                            // (byte) -52 is 0xCC.
                            commandCode = -52;
                            break;
                        }
                        // Reached when lowerLimit is set but upperLimit is -1.
                        char errorKey = (char) (33185 - TextUtils.getCapsMode("", 0, 0));
                        int errorOffset = 1854 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        int errorLength = Color.rgb(0, 0, 0) + 16777247;
                        Object[] errorOut = new Object[1];
                        decodeString(errorKey, errorOffset, errorLength, errorOut);
                        String error = ((String) errorOut[0]).intern();
                        throw new UsageException(error);
                    }
                    // Reached when lowerLimit is -1; upperLimit is not examined in that case.
                    char errorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    int errorOffset = Color.red(0) + 1823;
                    int errorLength = Color.alpha(0) + 31;
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
            case RecordCyclic:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.RecordFileSettings recordSettings = (DESFireEV3File.RecordFileSettings) settings;
                    // Cyclic and linear record files share RecordFileSettings.toByteArray and
                    // differ only in the command byte: -64 (0xC0) here and -63 (0xC1) for linear
                    // files.
                    byte[] settingsBytes = parts[1] = DESFireEV3File.RecordFileSettings.toByteArray(recordSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char maxRecordsKey = (char) (7984 - View.MeasureSpec.getSize(0));
                    int maxRecordsOffset = 2145 - Color.blue(0);
                    int maxRecordsLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 69;
                    Object[] maxRecordsOut = new Object[1];
                    decodeString(maxRecordsKey, maxRecordsOffset, maxRecordsLength, maxRecordsOut);
                    StringBuilder withMaxRecords = details.append(((String) maxRecordsOut[0]).intern())
                            .append(recordSettings.maxNumberOfRecords);
                    char recordSizeKey = (char) (21922 - (KeyEvent.getMaxKeyCode() >> 16));
                    int recordSizeOffset = KeyEvent.keyCodeFromString("") + 2214;
                    int recordSizeLength = 32 - View.MeasureSpec.getMode(0);
                    Object[] recordSizeOut = new Object[1];
                    decodeString(recordSizeKey, recordSizeOffset, recordSizeLength, recordSizeOut);
                    // Record details add maximum records, record size and current record count
                    // ahead of the access rights.
                    StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeOut[0]).intern()).append(recordSettings.recordSize);
                    char currentRecordsKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int currentRecordsOffset = 2246 - KeyEvent.normalizeMetaState(0);
                    int currentRecordsLength = 37 - TextUtils.getOffsetAfter("", 0);
                    Object[] currentRecordsOut = new Object[1];
                    decodeString(currentRecordsKey, currentRecordsOffset, currentRecordsLength, currentRecordsOut);
                    StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsOut[0]).intern())
                            .append(recordSettings.currentNumberOfRecords);
                    char changeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    int changeOffset = 2282 - TextUtils.indexOf("", '0', 0, 0);
                    int changeLength = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withCurrentRecords.append(((String) changeOut[0]).intern()).append(recordSettings.changeAccess);
                    char readKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    int readOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2319;
                    int readLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 33;
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(recordSettings.readAccess);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    char readWriteKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 37103);
                    int readWriteOffset = 2352 - View.MeasureSpec.getMode(0);
                    int readWriteLength = (ViewConfiguration.getTouchSlop() >> 8) + 37;
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(recordSettings.readWriteAccess);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    char writeKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int writeOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 2389;
                    int writeLength = 35 - MotionEvent.axisFromString("");
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(recordSettings.writeAccess);
                    char comKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int comOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 2426;
                    int comLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 35;
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(recordSettings.comSettings.name()).toString());
                    commandCode = -64;
                    break;
                }
            case RecordLinear:
                {
                    byte[][] parts = new byte[2][];
                    parts[0] = headerCopy;
                    DESFireEV3File.RecordFileSettings recordSettings = (DESFireEV3File.RecordFileSettings) settings;
                    byte[] settingsBytes = parts[1] = DESFireEV3File.RecordFileSettings.toByteArray(recordSettings);
                    commandData = mUtility.append(parts);
                    modulesObj.getLogger()
                            .log(ILogger.LogLevel.DEBUG, tag,
                            new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                            .append(mUtility.byteToHexString(settingsBytes)).toString());
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder details = new StringBuilder();
                    char maxRecordsKey = (char) (Color.green(0) + 50588);
                    int maxRecordsOffset = KeyEvent.normalizeMetaState(0) + 2460;
                    int maxRecordsLength = 76 - TextUtils.indexOf("", '0', 0);
                    Object[] maxRecordsOut = new Object[1];
                    decodeString(maxRecordsKey, maxRecordsOffset, maxRecordsLength, maxRecordsOut);
                    StringBuilder withMaxRecords = details.append(((String) maxRecordsOut[0]).intern())
                            .append(recordSettings.maxNumberOfRecords);
                    char recordSizeKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    int recordSizeOffset = View.resolveSizeAndState(0, 0, 0) + 2537;
                    int recordSizeLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 38;
                    Object[] recordSizeOut = new Object[1];
                    decodeString(recordSizeKey, recordSizeOffset, recordSizeLength, recordSizeOut);
                    StringBuilder withRecordSize = withMaxRecords.append(((String) recordSizeOut[0]).intern()).append(recordSettings.recordSize);
                    char currentRecordsKey = (char) (40086 - Gravity.getAbsoluteGravity(0, 0));
                    int currentRecordsOffset = KeyEvent.normalizeMetaState(0) + 2575;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int currentRecordsLength = 44 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    Object[] currentRecordsOut = new Object[1];
                    decodeString(currentRecordsKey, currentRecordsOffset, currentRecordsLength, currentRecordsOut);
                    StringBuilder withCurrentRecords = withRecordSize.append(((String) currentRecordsOut[0]).intern())
                            .append(recordSettings.currentNumberOfRecords);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char changeKey = (char) (24955 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    int changeOffset = 2618 - KeyEvent.keyCodeFromString("");
                    int changeLength = 42 - TextUtils.getOffsetBefore("", 0);
                    Object[] changeOut = new Object[1];
                    decodeString(changeKey, changeOffset, changeLength, changeOut);
                    StringBuilder withChange = withCurrentRecords.append(((String) changeOut[0]).intern()).append(recordSettings.changeAccess);
                    char readKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 9095);
                    int readOffset = 2660 - TextUtils.getOffsetBefore("", 0);
                    int readLength = 39 - Gravity.getAbsoluteGravity(0, 0);
                    Object[] readOut = new Object[1];
                    decodeString(readKey, readOffset, readLength, readOut);
                    StringBuilder withRead = withChange.append(((String) readOut[0]).intern()).append(recordSettings.readAccess);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char readWriteKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 2312);
                    int readWriteOffset = ImageFormat.getBitsPerPixel(0) + 2700;
                    int readWriteLength = Color.rgb(0, 0, 0) + 16777259;
                    Object[] readWriteOut = new Object[1];
                    decodeString(readWriteKey, readWriteOffset, readWriteLength, readWriteOut);
                    StringBuilder withReadWrite = withRead.append(((String) readWriteOut[0]).intern())
                            .append(recordSettings.readWriteAccess);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char writeKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 110);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int writeOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2742;
                    int writeLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 41;
                    Object[] writeOut = new Object[1];
                    decodeString(writeKey, writeOffset, writeLength, writeOut);
                    StringBuilder withWrite = withReadWrite.append(((String) writeOut[0]).intern()).append(recordSettings.writeAccess);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char comKey = (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    int comOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2783;
                    int comLength = 41 - (android.os.Process.myPid() >> 22);
                    Object[] comOut = new Object[1];
                    decodeString(comKey, comOffset, comLength, comOut);
                    logger.log(level, tag,
                            withWrite.append(((String) comOut[0]).intern()).append(recordSettings.comSettings.name()).toString());
                    commandCode = -63;
                    break;
                }
            case TransactionMac:
                {
                    // A TransactionMac file is accepted only when writeAccess is 15 (0xF); any
                    // other value throws before a command is built.
                    if (settings.writeAccess == 15) {
                        byte[][] parts = new byte[2][];
                        parts[0] = headerCopy;
                        byte[] settingsBytes = parts[1] = DESFireEV3File.EV3TransactionMacFileSettings.toByteArray(settings);
                        byte[] combined = mUtility.append(parts);
                        // The first five bytes go as command header, the rest as command data.
                        extraData = Arrays.copyOfRange(combined, 5, combined.length);
                        commandData = Arrays.copyOfRange(combined, 0, 5);
                        modulesObj.getLogger()
                                .log(ILogger.LogLevel.DEBUG, tag,
                                new StringBuilder().append(headerLabel).append(mUtility.byteToHexString(fileHeader)).append(settingsLabel)
                                .append(mUtility.byteToHexString(settingsBytes)).toString());
                        // (byte) -50 is 0xCE.
                        commandCode = -50;
                        break;
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char errorKey = (char) (46841 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    int errorOffset = Color.rgb(0, 0, 0) + 16780040;
                    int errorLength = TextUtils.getTrimmedLength("") + 63;
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
            default:
                {
                    // Any file type without a case is refused before a command object exists.
                    char errorKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36239);
                    int errorOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 2887;
                    int errorLength = 17 - Color.blue(0);
                    Object[] errorOut = new Object[1];
                    decodeString(errorKey, errorOffset, errorLength, errorOut);
                    String error = ((String) errorOut[0]).intern();
                    throw new UsageException(error);
                }
        }
        DESFireCommand command;
        DESFireResponse response;
        // Creating a TransactionMac file takes its command mode from the application key settings
        // and the authentication state instead of getCommandCommunicationMode.
        if (settings.type == DESFireEV3File.EV3FileType.TransactionMac) {
            int counter = AndroidApduHandler + 67;
            apduExchange = counter % 128;
            int parity = counter % 2;
            // Plain only when file configuration needs no authentication and neither
            // mIsAuthenticated nor mIsEv2Authenticated is set; either authentication, or a key
            // setting that demands it, switches the command to Enciphered.
            if (!((EV1ApplicationKeySettings) getKeySettings()).isAuthenticationRequiredForFileConfigurationData()
                    && !mIsAuthenticated && !mIsEv2Authenticated) {
                IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
                command = new DESFireCommand((byte) commandCode, commandData, extraData, type, cmdSet);
                int plainCounter = AndroidApduHandler + 67;
                apduExchange = plainCounter % 128;
                int plainParity = plainCounter % 2;
            } else {
                IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Enciphered;
                IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
                command = new DESFireCommand((byte) commandCode, commandData, extraData, type, cmdSet);
            }
            // The TransactionMac response is read in Plain whichever mode the command used.
            IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            response = new DESFireResponse(type, commandSet);
        } else {
            // Every other type uses the mode its command byte maps to, in both directions.
            IDESFireEV1.CommunicationType commandCommunicationMode = getCommandCommunicationMode((byte) commandCode);
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            command = new DESFireCommand((byte) commandCode, commandData, commandCommunicationMode, commandSet);
            IDESFireEV1.CommunicationType responseCommunicationMode = getCommandCommunicationMode((byte) commandCode);
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            response = new DESFireResponse(responseCommunicationMode, responseCommandSet);
        }
        transceive(command, response);
        // The final log runs only if invalidResponse did not throw.
        response.invalidResponse();
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        char doneKey = (char) (48 - AndroidCharacter.getMirror('0'));
        int doneOffset = 2904 - KeyEvent.keyCodeFromString("");
        int doneLength = 33 - Drawable.resolveOpacity(0, 0);
        Object[] doneOut = new Object[1];
        decodeString(doneKey, doneOffset, doneLength, doneOut);
        logger.log(level, tag, ((String) doneOut[0]).intern());
    }

    @Override
    public byte[] getFileCounters(int f_iFileNo) {
        Object[] logTag = new Object[1];
        decodeString((char) TextUtils.indexOf("", "", 0), TextUtils.lastIndexOf("", '0', 0) + 199,
                11 - Long.signum(SystemClock.uptimeMillis()), logTag);
        Object[] logMessage = new Object[1];
        decodeString((char) (1429 - ImageFormat.getBitsPerPixel(0)), TextUtils.lastIndexOf("", '0', 0) + 2938,
                37 - Color.argb(0, 0, 0, 0), logMessage);
        // The requested file number is appended to the log message.
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                ((String) logMessage[0]).intern() + f_iFileNo);
        byte[] createfileResponse;
        /* GetFileCounters command code */
        byte ins = (byte) -10;

        // (byte) -10 is 0xF6; the default mode for it is looked up first and may be lowered to
        // Plain below.
        IDESFireEV1.CommunicationType commType = this.getCommandCommunicationMode(ins);
        // Only standard data files have counters here; any other type throws a UsageException
        // after the settings round trip.
        DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(f_iFileNo);
        if (fileSettings.type == DESFireEV3File.EV3FileType.DataStandard) {
            DESFireEV3File.StdEV3DataFileSettings settings = (DESFireEV3File.StdEV3DataFileSettings) fileSettings;
            // SDM access rights may be absent (null), in which case the looked-up mode stays.
            byte[] sdmAcess = settings.getSdmAccessRights();
            if (sdmAcess != null) {
                // The mask undoes Java's sign extension: a byte 0xE3 is -29, -29 >> 4 is -2, and
                // -2 & 0x0F is 0xE, i.e. 14, which allows Plain.
                int accessRight = (sdmAcess[1] >> 4) & 0x0F;
                // Low nibble of byte 0; as with the high nibble of byte 1, the value 14 (0xE)
                // counts as free.
                int getCtrRight = sdmAcess[0] & 0x0F;
                if (accessRight == 14
                        || getCtrRight == 14) {
                    // An EV2-authenticated session keeps the looked-up mode even when one of the
                    // rights is free.
                    if (!mIsEv2Authenticated){
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
        } else {
            Object[] error = new Object[1];
            decodeString((char) (26372 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                    2974 - TextUtils.getOffsetAfter("", 0), 41 - Color.argb(0, 0, 0, 0), error);
            throw new UsageException(((String) error[0]).intern());
        }
        byte[] cmdData = new byte[1];
        cmdData[0] = (byte) f_iFileNo;

        // The command is built before commType may change, so a session with mIsAuthenticated
        // alters only the response mode, to Enciphered.
        DESFireCommand command = new DESFireCommand(ins, cmdData, commType, getCommandSet());
        if(mIsAuthenticated){
            commType = IDESFireEV1.CommunicationType.Enciphered;
        }
        DESFireResponse resp = new DESFireResponse(commType, getCommandSet());

        //Communicates with card and gets PICC response.
        transceive(command, resp);

        // The counter data is taken before invalidResponse checks the response, and returned as
        // raw bytes.
        createfileResponse = resp.getData();

        resp.invalidResponse();

        Object[] respLogTag = new Object[1];
        decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), AndroidCharacter.getMirror('0') + 150,
                Color.blue(0) + 10, respLogTag);
        Object[] respLogMessage = new Object[1];
        decodeString((char) (1 - Long.signum(SystemClock.uptimeMillis())), TextUtils.indexOf("", '0') + 3016,
                23 - ExpandableListView.getPackedPositionType(0L), respLogMessage);
        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) respLogTag[0]).intern(),
                ((String) respLogMessage[0]).intern()
                + CustomModules.getUtility().byteToHexString(createfileResponse));
        return createfileResponse;

    }

    @Override
    public void createFile(int f_iFileNo, DESFireEV3File.EV3FileSettings f_fileSettings) {
        int counter = apduExchange + 5;
        AndroidApduHandler = counter % 128;
        /* On odd counters the file number is written out of bounds */
        boolean outOfBounds = counter % 2 != 0;

        try {
            // Requires a selected application; the SAI-mapped number goes into the header, while
            // validation below runs on the caller's f_iFileNo.
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            int fileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, f_iFileNo);

            ParameterValidator.validateNotNull(f_fileSettings);
            ParameterValidator.validateFileNumber(f_iFileNo);

            /* Array [] - Input parameters for create file CMD */
            final byte[] cmdData = new byte[1];

            /* File ID */
            cmdData[outOfBounds ? 1 : 0] = (byte) fileNo;
            // A one-byte header means no ISO FID is sent for the new file.
            createFileIntern(cmdData, f_fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (1 - Long.signum(SystemClock.elapsedRealtimeNanos())),
                    856 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), Color.argb(0, 0, 0, 0) + 39,
                    error);
            // An index error during validation or file creation becomes
            // InvalidResponseLengthException.
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = apduExchange + 97;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 62 / 0;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_settings,
                                  byte[] f_isoFileId, byte[] f_isoApplicationDfId) {
        int counter = AndroidApduHandler + 9;
        apduExchange = counter % 128;
        // All card work is done by the EV2 implementation with the EV3 settings object; this
        // override only steps the counters around the call.
        super.createApplication(f_applicationID,
                f_settings, f_isoFileId, f_isoApplicationDfId);
        counter = apduExchange + 73;
        AndroidApduHandler = counter % 128;
    }

    @Override
    public void createApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_settings) {
        int counter = apduExchange + 31;
        AndroidApduHandler = counter % 128;
        // Same delegation for the overload without ISO FID and DF name.
        super.createApplication(f_applicationID, f_settings);
        counter = AndroidApduHandler + 35;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }


    @Override
    public void createMISmartApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_keySettings, MISmartApplicationSettings f_misApplnSettings, byte[] isoFileId, byte[] isoDfName) {
        int counter = AndroidApduHandler + 5;
        apduExchange = counter % 128;
        // Command data order: application id, DAM slot number, DAM slot version as one byte, quota
        // limit, then the serialized key settings; createMISmartApplicationHelper sends it with
        // the ISO FID and DF name.
        byte[] f_cmdData = mUtility.append(new byte[][]{f_applicationID, f_misApplnSettings.getDamSlotNo(), new byte[]{f_misApplnSettings.getDamSlotVersion()}, f_misApplnSettings.getQuotaLimit(), f_keySettings.toByteArray()});

        createMISmartApplicationHelper(f_cmdData, isoFileId, isoDfName);
        counter = AndroidApduHandler + 111;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void createMISmartApplication(byte[] f_applicationID, EV3ApplicationKeySettings f_keySettings, MISmartApplicationSettings f_misApplnSettings, byte[] isoFileId, byte[] isoDfName, byte[] f_dfName, byte[] f_rfu) {
        int counter = AndroidApduHandler + 7;
        apduExchange = counter % 128;
        // The DF name and RFU bytes are checked together with the key settings before any command
        // data is assembled.
        ParameterValidator.validateCreateMISmartApplicationParameters(f_keySettings, f_dfName, f_rfu);
        // Same order as the shorter overload, with f_dfName and f_rfu appended at the end.
        byte[] f_cmdData = mUtility.append(new byte[][]{f_applicationID, f_misApplnSettings.getDamSlotNo(), new byte[]{f_misApplnSettings.getDamSlotVersion()}, f_misApplnSettings.getQuotaLimit(), f_keySettings.toByteArray(), f_dfName, f_rfu});

        createMISmartApplicationHelper(f_cmdData, isoFileId, isoDfName);
        counter = apduExchange + 21;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    @Override
    public void createFile(int f_iFileNo, byte[] isoFileID, DESFireEV3File.EV3FileSettings f_fileSettings) {
        int counter = AndroidApduHandler + 77;
        apduExchange = counter % 128;

        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            int fileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, f_iFileNo);

            // The ISO FID is validated first; value and TransactionMac file types then get their
            // own checks for creation with an ISO FID.
            ParameterValidator.validateISOFileID(isoFileID);

            ParameterValidator.validateNotNull(f_fileSettings);
            ParameterValidator.validateFileNumber(f_iFileNo);
            ParameterValidator.validateValueFileCreationWithISOFID(f_fileSettings.type);
            ParameterValidator.validateTMACFileCreationWithISOFID(f_fileSettings.type);

            /* Array [] - Input parameters for create file CMD */
            final byte[] cmdData = new byte[3];

            /* File ID */
            cmdData[0] = (byte) fileNo;

            // The header is file number then the two ISO FID bytes in the caller's order, three
            // bytes in total.
            cmdData[1] = isoFileID[0];
            cmdData[2] = isoFileID[1];

            createFileIntern(cmdData, f_fileSettings);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (android.os.Process.getGidForName("") + 1),
                    856 - Long.signum(android.os.Process.getElapsedCpuTime()), View.MeasureSpec.getSize(0) + 39,
                    error);
            // An index error during validation or creation becomes InvalidResponseLengthException.
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 45;
        apduExchange = counter % 128;
        if (counter % 2 == 0) {
            int trap = 89 / 0;
        }
    }

    @Override
    public void credit(int f_iFileNo, int f_creditValue) {
        int counter = AndroidApduHandler + 91;
        apduExchange = counter % 128;
        /* Parameter validation */
        try {
            // File number and amount are checked before the settings round trip; a negative amount
            // is refused with a decoded message handed to validateNonNegative.
            ParameterValidator.validateFileNumber(f_iFileNo);
            float minVolume = AudioTrack.getMinVolume();
            Object[] negativeError = new Object[1];
            decodeString((char) (1 - Long.signum(SystemClock.uptimeMillis())),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3038,
                    43 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), negativeError);
            ParameterValidator.validateNonNegative(f_creditValue, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            // Only value files can be credited; any other type raises a UsageException.
            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] typeError = new Object[1];
                decodeString((char) (26411 - android.os.Process.getGidForName("")),
                        (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 3081,
                        44 - KeyEvent.normalizeMetaState(0), typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* Credit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) 12);
            // Code 12 (0x0C) falls in the read-write group of
            // getCorrectCommunicationSettingsApplied, so Plain is used when readWriteAccess is
            // 0x0E.
            super.credit(f_iFileNo, f_creditValue, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (ViewConfiguration.getLongPressTimeout() >> 16), Color.blue(0) + 603,
                    18 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)), error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 5;
        apduExchange = counter % 128;
    }

    /**
     * <p>
     * Debit command decreases the value stored in a VALUE file. This function
     * checks that the file associated with f_iFileNo is of VALUE type.
     * </p>
     *
     * @param f_iFileNo Identifies the number of the value file to be debited.
     */
    @Override
    public void debit(int f_iFileNo, int f_debit) {
        int counter = apduExchange + 115;
        AndroidApduHandler = counter % 128;
        /* Parameter validation */
        try {
            // Same order of checks as credit: file number, non-negative amount, then the file type
            // read from the card.
            ParameterValidator.validateFileNumber(f_iFileNo);
            Object[] negativeError = new Object[1];
            decodeString((char) TextUtils.getOffsetBefore("", 0), 3038 - TextUtils.indexOf("", "", 0),
                    43 - Color.green(0), negativeError);
            ParameterValidator.validateNonNegative(f_debit, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                Object[] typeError = new Object[1];
                decodeString((char) (26412 - (android.os.Process.myTid() >> 22)),
                        Long.signum(SystemClock.elapsedRealtimeNanos()) + 3080,
                        ImageFormat.getBitsPerPixel(0) + 45, typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* Debit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) -36);
            // Code -36 (0xDC) has its own case, which asks DESFireUtil whether the file allows
            // Plain for the current authentication state.
            super.debit(f_iFileNo, f_debit, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) KeyEvent.getDeadChar(0, 0), TextUtils.lastIndexOf("", '0', 0, 0) + 604,
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 19, error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = AndroidApduHandler + 59;
        apduExchange = counter % 128;

    }

    @Override
    public void limitedCredit(int f_iFileNo, int f_value) {
        int counter = AndroidApduHandler + 11;
        apduExchange = counter % 128;
        /* Parameter validation */
        try {
            ParameterValidator.validateFileNumber(f_iFileNo);
            Object[] negativeError = new Object[1];
            decodeString((char) View.MeasureSpec.getSize(0), 3038 - TextUtils.getOffsetBefore("", 0),
                    Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 44, negativeError);
            ParameterValidator.validateNonNegative(f_value, ((String) negativeError[0]).intern());

            DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3FileSettings(f_iFileNo);
            ParameterValidator.validateNotNull(ev3FileSettings);

            if (ev3FileSettings.type != DESFireEV3File.EV3FileType.Value) {
                Object[] typeError = new Object[1];
                decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 26412),
                        Long.signum(SystemClock.elapsedRealtime()) + 3080,
                        (android.os.Process.myPid() >> 22) + 44, typeError);
                throw new UsageException(((String) typeError[0]).intern());
            }
            /* LimitedCredit command code */
            IDESFireEV1.CommunicationType commType = DESFireEV3.this.getCorrectCommunicationSettingsApplied(
                    ev3FileSettings, (byte) 28);
            // Code 28 (0x1C) falls in the write group: when authenticated, Plain needs both
            // readWriteAccess and writeAccess at 0x0E, otherwise either one is enough.
            super.limitedCredit(f_iFileNo, f_value, commType);
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] error = new Object[1];
            decodeString((char) (ViewConfiguration.getTapTimeout() >> 16), View.MeasureSpec.getMode(0) + 603,
                    19 - KeyEvent.getDeadChar(0, 0), error);
            throw new InvalidResponseLengthException(((String) error[0]).intern());
        }
        counter = apduExchange + 103;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 45 / 0;
        }

    }


    /**
     * Starts from the file's own comSettings and lowers it to Plain only where the access right
     * that governs the command holds 0x0E (14), the value this class treats as free; with
     * mIsAuthenticated set the rules need more rights free at once.
     */
    IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireEV3File.EV3FileSettings fileSettings, byte cmdCode) {
        int counter = apduExchange + 75;
        AndroidApduHandler = counter % 128;
        if (counter % 2 != 0) {
            int trap = 77 / 0;
        }

        /* GetValue command has its own rules */
        if (cmdCode == 108) {
            // 108 is 0x6C, GetValue; it goes to getCommModeForGetValueCmd, which also weighs free
            // GetValue and the auth type.
            return getCommModeForGetValueCmd(fileSettings);
        }

        IDESFireEV1.CommunicationType commType = fileSettings.comSettings;

        // Only mIsAuthenticated is consulted here; mIsEv2Authenticated plays no part in this
        // choice.
        boolean isIfmAuthenticated = mIsAuthenticated;

        switch (cmdCode) {
            /* All these commands, do have R Access */
            case -80:
            // Read codes -80, -78, -69 and -67 (0xB0, 0xB2, 0xBB, 0xBD); readData passes -67 and
            // readRecords -69.
            case -78:
            case -69:
            case -67: {
                if (isIfmAuthenticated) {
                    if (fileSettings.readWriteAccess == 14) {
                        counter = AndroidApduHandler + 65;
                        apduExchange = counter % 128;
                        if (counter % 2 == 0 ? fileSettings.readAccess == 89 : fileSettings.readAccess == 14) {
                            commType = IDESFireEV1.CommunicationType.Plain;
                        }
                    }
                } else {
                    // Without authentication either free right is enough: a file with readAccess
                    // 0x0E and readWriteAccess 0x03, read with code -67, goes Plain even when
                    // comSettings is Enciphered.
                    if ((fileSettings.readWriteAccess == 14) || (fileSettings.readAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                        counter = apduExchange + 55;
                        AndroidApduHandler = counter % 128;
                    }
                }
            }
            break;
            /* All these commands only depend on the R/W Access */
            case -70:
            // Codes -70, -56, -37 and 12 (0xBA, 0xC8, 0xDB, 0x0C) use Plain when readWriteAccess
            // is 0x0E, authenticated or not; updateRecord passes -37 and credit 12.
            case -56:
            case -37:
            case 12: {
                if (fileSettings.readWriteAccess == 14) {
                    counter = apduExchange + 119;
                    AndroidApduHandler = counter % 128;
                    if (counter % 2 != 0) {
                        throw null;
                    }
                    commType = IDESFireEV1.CommunicationType.Plain;
                }
            }
            break;
            /* All these commands, do have W Access */
            case -42:
            // Write codes -42, -30, -21, 28, 59 and 61 (0xD6, 0xE2, 0xEB, 0x1C, 0x3B, 0x3D);
            // writeData and writeDataHelper pass 61, writeRecord 59, clearRecordFile -21 and
            // limitedCredit 28.
            case -30:
            case -21:
            case 28:
            case 59:
            case 61: {
                if (isIfmAuthenticated) {
                    counter = apduExchange + 97;
                    AndroidApduHandler = counter % 128;
                    // Authenticated: both rights must be 0x0E; readWriteAccess 0x0E with
                    // writeAccess 0x01 keeps comSettings.
                    if ((fileSettings.readWriteAccess == 14) && (fileSettings.writeAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                } else {
                    // Unauthenticated: a single free right, read-write or write, is enough.
                    if ((fileSettings.readWriteAccess == 14) || (fileSettings.writeAccess == 14)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
            break;
            case -36: {
                if (isIfmAuthenticated) {
                    if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                } else {
                    // Unauthenticated debit asks the matching DESFireUtil helper, which decides
                    // from the whole settings object.
                    if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
                        commType = IDESFireEV1.CommunicationType.Plain;
                    }
                }
            }
            break;
            default: {
                // Any other command code returns the file's comSettings unchanged.
                counter = AndroidApduHandler + 39;
                apduExchange = counter % 128;
            }
            break;
        }

        return commType;
    }

    private IDESFireEV1.CommunicationType getCommModeForGetValueCmd(DESFireEV3File.EV3FileSettings fileSettings) {
        int zero = 2 % 2;
        int counter = apduExchange + 37;
        AndroidApduHandler = counter % 128;
        DESFireEV3File.ValueFileSettings valueFs;
        // plain mode when read, read-write and write access are all free (0x0E)
        boolean plainMode;
        checkAccess: {
            if (counter % 2 != 0) {
                // The cast assumes a value file; getValue checks the type before reaching here, so
                // any other caller must do the same or get a ClassCastException.
                valueFs = (DESFireEV3File.ValueFileSettings) fileSettings;
                if (fileSettings.readAccess != 0x34) {
                    plainMode = false;
                    break checkAccess;
                }
            } else {
                valueFs = (DESFireEV3File.ValueFileSettings) fileSettings;
                if (fileSettings.readAccess != 0x0E) {
                    plainMode = false;
                    break checkAccess;
                }
            }
            // plainMode also needs readWriteAccess and writeAccess at 0x0E; any failed check
            // leaves the block with plainMode false.
            if (fileSettings.readWriteAccess == 0x0E) {
                int next = AndroidApduHandler + 73;
                apduExchange = next % 128;
                int nextParity = next % 2;
                if (fileSettings.writeAccess == 0x0E) {
                    int last = AndroidApduHandler + 113;
                    apduExchange = last % 128;
                    int lastParity = last % 2;
                    plainMode = true;
                } else {
                    plainMode = false;
                }
            } else {
                plainMode = false;
            }
        }
        // valueFs is always assigned by one of the two branches above, so it is defined here.
        boolean getFreeValueEnabled = valueFs.getFreeValueEnabled;
        // When authenticated, the auth type decides between Plain and MACed for free GetValue or a
        // Plain or fully free file: Native gives Plain, any other auth type MACed.
        if (mIsAuthenticated) {
            if (getFreeValueEnabled) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    int next = apduExchange + 119;
                    AndroidApduHandler = next % 128;
                    if (next % 2 != 0) {
                        IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                        ((Object) null).hashCode();
                        throw null;
                    }
                    return IDESFireEV1.CommunicationType.Plain;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
            // Without free GetValue, Plain file communication or plainMode still lowers the mode,
            // again Plain for Native and MACed otherwise.
            if ((IDESFireEV1.CommunicationType.Plain == fileSettings.getComSettings()) || plainMode) {
                if (IDESFireEV1.AuthType.Native == mCurrentAuth) {
                    IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
                    int next = AndroidApduHandler + 79;
                    apduExchange = next % 128;
                    int nextParity = next % 2;
                    return type;
                }
                return IDESFireEV1.CommunicationType.MACed;
            }
        } else if (plainMode || getFreeValueEnabled) {
            // Unauthenticated: free GetValue or all three rights free gives Plain.
            return IDESFireEV1.CommunicationType.Plain;
        }
        // Otherwise the file's own setting stands, including an authenticated session whose file
        // has neither free GetValue nor a Plain or free configuration.
        return fileSettings.comSettings;
    }

    @Override
    public int getValue(int fileNo) {
        int zero = 2 % 2;
        int counter = apduExchange + 47;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        int value;
        try {
            DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(fileNo);
            ParameterValidator.validateNotNull(fileSettings);
            // Only value files pass; the two-argument getValue then runs with the mode chosen for
            // code 108.
            if (fileSettings.type != DESFireEV3File.EV3FileType.Value) {
                char seed = (char) (26412 - Color.argb(0, 0, 0, 0));
                float minVolume = AudioTrack.getMinVolume();
                int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3081;
                long threadTime = SystemClock.currentThreadTimeMillis();
                int count = 45 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                Object[] out = new Object[1];
                // decryptString forwards to decodeString, so the message is produced the same way
                // as everywhere else in this class.
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            value = getValue(fileNo, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 108));
        } catch (ArrayIndexOutOfBoundsException e) {
            char seed = (char) View.resolveSizeAndState(0, 0, 0);
            int start = 602 - ImageFormat.getBitsPerPixel(0);
            int count = 19 - (ViewConfiguration.getTouchSlop() >> 8);
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            // A short response while fetching settings or reading the value becomes
            // InvalidResponseLengthException.
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 23;
        apduExchange = next % 128;
        if (next % 2 == 0) {
            int crash = 21 / 0;
        }
        return value;
    }

    @Override
    public IKeyData getDerivedNXPDAMKey(IKeyData inDeriveKey, byte[] uid) {
        int zero = 2 % 2;
        int counter = apduExchange + 77;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        // The UID is validated before the derivation input is built.
        ParameterValidator.validateUIDForNXPDAMKeyDerivation(uid);
        byte[] nullBytes = new byte[23];
        // Input layout: 0x01, the UID, 0x80 and 23 zero bytes; with a 7-byte UID that is 1 + 7 + 1
        // + 23 = 32 bytes before padding.
        byte[] input = mUtility.append(new byte[][]{new byte[]{0x01}, uid, new byte[]{(byte) 0x80}, nullBytes});
        // METHOD1 padding fits the input to the AES block size before the CMAC; the bytes it adds
        // depend on addPadding.
        input = getmCbcAESCryptogram().addPadding(input, ICryptoGram.PaddingMethod.METHOD1, 0);

        byte[] iv = new byte[16];
        // CMAC under inDeriveKey with a 16-byte zero IV; the resulting MAC becomes the derived AES
        // key returned through getKeyInfo.
        byte[] cmac = getmCbcAESCryptogram().getCMAC(inDeriveKey, input, iv);
        IKeyData out = getmCbcAESCryptogram().getKeyInfo(cmac);
        int next = AndroidApduHandler + 63;
        apduExchange = next % 128;
        int nextParity = next % 2;
        return out;
    }

    @Override
    public EV1KeySettings getKeySettings() {
        int zero = 2 % 2;
        EV3PICCKeySettings piccSettings;
        piccLevel: {
            EV3ApplicationKeySettings appSettings;
            try {
                // 0x45 is sent with no data, and command and response share the mode looked up for
                // 0x45.
                IDESFireEV1.CommunicationType send = getCommandCommunicationMode((byte) 0x45);
                IDESFireEV1.CommandSet changeKeySet = getCommandSet();
                DESFireCommand command = new DESFireCommand((byte) 0x45, send, changeKeySet);
                IDESFireEV1.CommunicationType response = getCommandCommunicationMode((byte) 0x45);
                changeKeySet = getCommandSet();
                DESFireResponse resp = new DESFireResponse(response, changeKeySet);
                transceive(command, resp);
                DESFireUtil.invalidResponse(resp);
                // The data is read after DESFireUtil.invalidResponse has checked the response.
                byte[] data = resp.getData();
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                char seed = (char) TextUtils.getTrimmedLength("");
                int start = KeyEvent.normalizeMetaState(0) + 198;
                int count = 9 - TextUtils.indexOf("", '0', 0, 0);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String tag = ((String) out[0]).intern();
                StringBuilder builder = new StringBuilder();
                seed = (char) View.combineMeasuredStates(0, 0);
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                start = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 3126;
                count = TextUtils.indexOf("", "", 0) + 22;
                out = new Object[1];
                decryptString(seed, start, count, out);
                logger.log(level, tag,
                        builder.append(((String) out[0]).intern()).append(mUtility.byteToHexString(data)).toString());
                // At PICC level (application 0) only data[0] feeds EV3PICCKeySettings; inside an
                // application the whole data array goes to createEV3ApplicationKeySettings.
                if (mSelectedApplication == 0) {
                    piccSettings = new EV3PICCKeySettings(data[0]);
                    // Leaves the labeled block so the PICC settings are returned after their own
                    // counter step.
                    break piccLevel;
                }
                appSettings = EV3ApplicationKeySettings.createEV3ApplicationKeySettings(data);
            } catch (ArrayIndexOutOfBoundsException e) {
                // An empty response makes data[0] throw; that index error becomes
                // InvalidResponseLengthException.
                char seed = (char) KeyEvent.keyCodeFromString("");
                int start = TextUtils.getOffsetBefore("", 0) + 603;
                int count = 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new InvalidResponseLengthException(message);
            }
            int next = AndroidApduHandler + 13;
            apduExchange = next % 128;
            int nextParity = next % 2;
            return appSettings;
        }
        int next = apduExchange + 63;
        AndroidApduHandler = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return piccSettings;
    }

    @Override
    public void writeData(int fileNo, int offset, byte[] data) {
        int zero = 2 % 2;
        // The SAI-mapped number is used both to fetch settings and to write, unlike
        // writeDataHelper, which uses the number as given.
        int fno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        try {
            DESFireEV3File.EV3FileSettings fsetting = getDESFireEV3FileSettings(fno);
            // A null settings result is refused with a UsageException before any write.
            if (fsetting == null) {
                char seed = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                int start = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 622;
                int count = 29 - ExpandableListView.getPackedPositionType(0L);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            if (fsetting.type != DESFireEV3File.EV3FileType.DataBackup) {
                int counter = apduExchange + 3;
                AndroidApduHandler = counter % 128;
                DESFireEV3File.EV3FileType type = fsetting.type;
                if (counter % 2 != 0) {
                    int crash = 10 / 0;
                }
                // Only DataStandard remains allowed at this point, since DataBackup skipped the
                // outer test.
                if (type != DESFireEV3File.EV3FileType.DataStandard) {
                    char seed = (char) Color.green(0);
                    int start = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 651;
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    int count = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 43;
                    Object[] out = new Object[1];
                    decryptString(seed, start, count, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
            }
            // Code 61 (0x3D) places the write in the write group for the mode choice.
            super.writeData(fno, offset, data, getCorrectCommunicationSettingsApplied(
                    fsetting, (byte) 61));
        } catch (ArrayIndexOutOfBoundsException e) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            char seed = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int start = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 602;
            int count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 19;
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            // An index error while fetching settings or writing becomes
            // InvalidResponseLengthException.
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 101;
        apduExchange = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public byte[] readData(int fileNo, int offset, int length) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 107;
        apduExchange = counter % 128;
        int parity = counter % 2;

        // As in writeData, the SAI-mapped number is used for both the settings lookup and the
        // read.
        int fno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
                mSelectedApplication, iSAI, fileNo);
        byte[] result;
        try {
            DESFireEV3File.EV3FileSettings fsetting = getDESFireEV3FileSettings(fno);
            if (fsetting == null) {
                float complexToFloat = TypedValue.complexToFloat(0);
                char seed = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                int start = 622 - (ViewConfiguration.getScrollBarSize() >> 8);
                int count = 29 - ExpandableListView.getPackedPositionType(0L);
                Object[] out = new Object[1];
                decryptString(seed, start, count, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            // Data files and TransactionMac files may be read; every other type raises a
            // UsageException.
            if (!(fsetting.type == DESFireEV3File.EV3FileType.DataBackup
                    || fsetting.type == DESFireEV3File.EV3FileType.DataStandard)) {
                int next = AndroidApduHandler + 1;
                apduExchange = next % 128;
                int nextParity = next % 2;
                if (fsetting.type != DESFireEV3File.EV3FileType.TransactionMac) {
                    char seed = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    int start = 3147 - View.getDefaultSize(0, 0);
                    int count = Drawable.resolveOpacity(0, 0) + 24;
                    Object[] out = new Object[1];
                    decryptString(seed, start, count, out);
                    String message = ((String) out[0]).intern();
                    throw new UsageException(message);
                }
            }

            // Data files pass their fileSize as the limit for the read; only DataBackup and
            // DataStandard reach this cast.
            if (fsetting.type != DESFireEV3File.EV3FileType.TransactionMac) {
                DESFireEV3File.EV3DataFileSettings dataSettings = (DESFireEV3File.EV3DataFileSettings) fsetting;
                return super.readData(fno, offset, length,
                        getCorrectCommunicationSettingsApplied(fsetting, (byte) -67),
                        dataSettings.fileSize);
            }
            // A TransactionMac file is read with 0 in place of a file size, through the same
            // read-group mode for -67.
            result = readData(fno, offset, length,
                    getCorrectCommunicationSettingsApplied(fsetting, (byte) -67), 0);
        } catch (ArrayIndexOutOfBoundsException e) {
            char seed = (char) (TextUtils.indexOf("", '0', 0) + 1);
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 603;
            int count = TextUtils.getCapsMode("", 0, 0) + 19;
            Object[] out = new Object[1];
            decryptString(seed, start, count, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = AndroidApduHandler + 119;
        apduExchange = next % 128;
        int nextParity = next % 2;
        return result;
    }

    @Override
    public boolean verifySecureDynamicMessagingMacWithAESMode(
            byte[] uidWithTagCryptogram, byte[] readCtr, byte[] tmc,
            byte[] readCmacWithTamperStatus, byte[] decryptedTagCryptogram) {
        int zero = 2 % 2;
        char seed = (char) (MotionEvent.axisFromString("") + 1);
        int start = AndroidCharacter.getMirror('0') + 150;
        int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 10;
        Object[] out = new Object[1];
        decryptString(seed, start, count, out);
        // The decoded prefix serves as log tag for every log line of this method.
        final String prefix = ((String) out[0]).intern();

        ILogger logger = modulesObj.getLogger();
        seed = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        start = View.combineMeasuredStates(0, 0) + 3171;
        float maxVolume = AudioTrack.getMaxVolume();
        count = 28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, ((String) out[0]).intern());

        logger = modulesObj.getLogger();
        StringBuilder builder = new StringBuilder();
        seed = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
        start = 3198 - Drawable.resolveOpacity(0, 0);
        count = Drawable.resolveOpacity(0, 0) + 14;
        out = new Object[1];
        decryptString(seed, start, count, out);
        // Each input is logged with dumpBytes before any validation runs.
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(uidWithTagCryptogram)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        start = 3212 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        count = 6 - KeyEvent.getDeadChar(0, 0);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(readCtr)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        start = 3218 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        count = 10 - View.combineMeasuredStates(0, 0);
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(tmc)).toString());

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) KeyEvent.normalizeMetaState(0);
        start = 3227 - TextUtils.lastIndexOf("", '0');
        count = TextUtils.getOffsetAfter("", 0) + 20;
        out = new Object[1];
        decryptString(seed, start, count, out);
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(CustomModules.getUtility().dumpBytes(decryptedTagCryptogram)).toString());

        // Validation runs after the inputs were logged: uidWithTagCryptogram and
        // readCmacWithTamperStatus must be non-null, and decryptedTagCryptogram goes through
        // validateNullOrEmpty.
        ParameterValidator.validateNotNull(uidWithTagCryptogram);
        ParameterValidator.validateNotNull(readCmacWithTamperStatus);
        ParameterValidator.validateNullOrEmpty(decryptedTagCryptogram);

        // The MAC check itself is done by SUNMessageUtility; readCtr and tmc are passed on without
        // checks here.
        boolean res = SUNMessageUtility.verifySecureDynamicMessagingMacAESMode(
                modulesObj, uidWithTagCryptogram, readCtr, tmc,
                readCmacWithTamperStatus, decryptedTagCryptogram);

        logger = modulesObj.getLogger();
        builder = new StringBuilder();
        seed = (char) Gravity.getAbsoluteGravity(0, 0);
        start = 3248 - ExpandableListView.getPackedPositionGroup(0L);
        count = (byte) KeyEvent.getModifierMetaStateMask() + 35;
        out = new Object[1];
        decryptString(seed, start, count, out);
        // The boolean result is logged before it is returned.
        logger.log(ILogger.LogLevel.DEBUG, prefix, builder.append(((String) out[0]).intern())
                .append(res).toString());
        int next = apduExchange + 73;
        AndroidApduHandler = next % 128;
        int nextParity = next % 2;
        return res;
    }

	@Override
	public byte[] generateMISmartAppMAC(byte[] uldCMAC,
			EV3ApplicationKeySettings newAppSettings,
			MISmartApplicationSettings misSmartSettings,
			byte[] appIDToCreate, IKeyData key,
			KeyType keyType, byte[] misDamKey, byte[] misQuotaKey) {

		// The inputs, including both MIS keys, are validated before the MAC input is built.
		ParameterValidator.validateGenerateMISmartAppMACWithISO(uldCMAC, newAppSettings, appIDToCreate, misDamKey, misQuotaKey);
		// MAC input: 0xC9, uldCMAC, DAM slot number, slot version byte, quota limit, key settings,
		// misDamKey, misQuotaKey, and the application id last.
		byte[] tmp = mUtility.append((byte)0xC9, new byte[][] {
				uldCMAC,
				misSmartSettings.getDamSlotNo(), 
				new byte[] {misSmartSettings.getDamSlotVersion()},
				misSmartSettings.getQuotaLimit(),
				newAppSettings.toByteArray(),
				misDamKey,
				misQuotaKey,
				appIDToCreate
		});
		// The helper computes the MAC over tmp with key and keyType.
		return generateMISmartAppMACHelper( tmp, key, keyType);
		
	}

	@Override
	public byte[] generateMISmartAppMAC(byte[] uldCMAC,
			EV3ApplicationKeySettings newAppSettings,
			MISmartApplicationSettings misSmartSettings,
			byte[] appIDToCreate, IKeyData key,
			KeyType keyType) {
		
		// Only uldCMAC and the application id are validated in this overload.
		ParameterValidator.validateGenerateMISmartAppMAC(uldCMAC, appIDToCreate);

		// Same layout as the longer overload, without the two MIS keys.
		byte[] tmp = mUtility.append((byte)0xC9, new byte[][] {
				uldCMAC,
				misSmartSettings.getDamSlotNo(), 
				new byte[] {misSmartSettings.getDamSlotVersion()},
				misSmartSettings.getQuotaLimit(),
				newAppSettings.toByteArray(),
				appIDToCreate
		});
		return generateMISmartAppMACHelper(tmp, key, keyType);
	}

	@Override
	public void proximityCheckEV3(IKeyData derivedESK, int noOfChunks)
			 {
		// The check sees the authentication state and auth type; verifyPC later swaps derivedESK
		// in as sessionKey only when mIsAuthenticated is false.
		ParameterValidator.validateProximityCheckParam(derivedESK, noOfChunks, mIsAuthenticated, mCurrentAuth);
		// The three steps send 0xF0, then 0xF2 once per chunk, then 0xFD; an exception in any step
		// stops the sequence before the later ones run.
		prepareProximityCheck();
		proximityCheck(noOfChunks);
		verifyPC(derivedESK);
	}
	
	private void prepareProximityCheck()  {
		// 0xF0 is sent in Plain with no data, and the response is read in Plain too.
		DESFireCommand command =  new DESFireCommand((byte)0xF0,IDESFireEV1.CommunicationType.Plain, mCmdSet);
		DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

		transceive(command, response);
		// The status is checked before respData is parsed, so an error status never fills the
		// stored bytes.
		invalidPCResponse(response.getData(), (byte) 0xF0, response.mSW1, response.mSW2);

		byte[] respData = response.getData();
		switch (mCmdSet) {
		case ISO: {
			/*
			 * Response Data : Option (1 byte) Puk Resp Time (2 bytes) [PPS1
			 * (1 byte)] [Act Bit Rate(1 byte)] SW1 SW2
			 */
			optionAndPubRespTime = Arrays.copyOfRange(respData, 0, 3);
			// Arrays.copyOfRange pads with zeros when respData is shorter than three bytes, so
			// optionAndPubRespTime always has three bytes; option 0x01 with a fourth byte stores
			// it as pps1, 0x02 as actBitRate, any other option neither.
			if (respData.length > 3 && optionAndPubRespTime[0] == 0x01) {
				pps1 = respData[3];
				isPPS1Present = true;
			} else if (respData.length > 3 && optionAndPubRespTime[0] == 0x02) {
				actBitRate = respData[3];
				isActBitRatePresent = true;
			}
			ILogger logger = modulesObj.getLogger();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] tagHolder = new Object[1];
			decodeString((char) Color.argb(0, 0, 0, 0),
					(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 197,
					(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9, tagHolder);
			// The ISO branch logs a decoded message once the stored bytes are in place.
			String tag = ((String) tagHolder[0]).intern();
			long uptimeMillis = SystemClock.uptimeMillis();
			Object[] messageHolder = new Object[1];
			decodeString((char) (AndroidCharacter.getMirror('0') + 15513),
					(android.os.Process.myTid() >> 22) + 3282,
					(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39, messageHolder);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());
			break;
		}

		case Native: {
			/*
			 * Response Data : Status (1 byte) Option (1 byte) Puk Resp Time (2 bytes) [PPS1
			 * (1 byte)] [Act Bit Rate(1 byte)]
			 */
			optionAndPubRespTime = Arrays.copyOfRange(respData, 1, 4);
			// Native responses start with a status byte, so everything shifts by one: option at
			// index 1, extra byte at index 4.
			if (respData.length > 4 && optionAndPubRespTime[0] == 0x01) {
				pps1 = respData[4];
				isPPS1Present = true;
			} else if (respData.length > 4 && optionAndPubRespTime[0] == 0x02) {
				actBitRate=respData[4];
				isActBitRatePresent = true;
			}
			ILogger logger = modulesObj.getLogger();
			Object[] tagHolder = new Object[1];
			decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
					(ViewConfiguration.getTapTimeout() >> 16) + 198,
					View.combineMeasuredStates(0, 0) + 10, tagHolder);
			String tag = ((String) tagHolder[0]).intern();
			Object[] messageHolder = new Object[1];
			decodeString((char) (15560 - TextUtils.lastIndexOf("", '0')),
					View.MeasureSpec.getSize(0) + 3282,
					40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), messageHolder);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());
			break;
		}
		}
		
	}
	
	private void proximityCheck(int noOfChunks) {
		int dataLength = 0;
		byte[] bytesToSend;
		// Eight fresh random bytes per run; they go to the card in chunks and also become part of
		// chalRespBuffer.
		byte[] pcdRndBytes = mCrypto.generateRandom(8);
		DESFireCommand command ;
		// Integer division: 3 chunks give dataLength 2, so chunks 1 and 2 carry 2 bytes each and
		// the last chunk the remaining 4; a noOfChunks of 0 would divide by zero here.
		dataLength = 8 / noOfChunks;
		// Cleared so bytes from an earlier proximity check are not carried into this one.
		chalRespBuffer=null;
		for (int i = 1; i <= noOfChunks; i++) {
			if (i != noOfChunks) {
				// Each non-last chunk is a one-byte length followed by the next dataLength random
				// bytes.
				bytesToSend = mUtility.append( new byte[][] {
						mUtility.append(new byte[][] { mUtility.intToBytes(dataLength, 1) }),
						Arrays.copyOfRange(pcdRndBytes, 0, dataLength) });
				command = new DESFireCommand((byte)0xF2, null, bytesToSend,
						IDESFireEV1.CommunicationType.Plain,mCmdSet);
				
				DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				transceive(command, response);
				// Per chunk the buffer grows by the first dataLength bytes of the card's answer
				// and then the same number of PCD bytes, so the order is card, PCD, card, PCD.
				chalRespBuffer = mUtility.append(new byte[][] {
						chalRespBuffer,
						Arrays.copyOfRange(response.getData(), 0, dataLength) });
				chalRespBuffer = mUtility.append(new byte[][] { chalRespBuffer,
						Arrays.copyOfRange(pcdRndBytes, 0, dataLength) });
				 
				invalidPCResponse(response.getData(), (byte) 0xF2, response.mSW1, response.mSW2);

			} else {
				// The last chunk carries all remaining random bytes
				bytesToSend = mUtility.append( new byte[][] {
						mUtility.append(new byte[][] { mUtility.intToBytes(pcdRndBytes.length, 1) }),
						pcdRndBytes });
				
				// The last chunk is a one-byte length followed by all bytes not sent yet.
				command = new DESFireCommand((byte)0xF2, null, bytesToSend,
						IDESFireEV1.CommunicationType.Plain,mCmdSet);
				
				DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				transceive(command, response);
				invalidPCResponse(response.getData(), (byte) 0xF2, response.mSW1, response.mSW2);
				// The last chunk takes as many response bytes as it sent, pcdRndBytes.length,
				// which is 4 in the 3-chunk example.
				chalRespBuffer = mUtility.append(new byte[][] {
						chalRespBuffer,
						Arrays.copyOfRange(response.getData(), 0, pcdRndBytes.length) });
				chalRespBuffer = mUtility.append(new byte[][] { chalRespBuffer,
						pcdRndBytes });
			}
		// Drops the bytes just sent so the next chunk starts at the first unsent byte; after the
		// last chunk the shortened array is not used again.
		pcdRndBytes = Arrays.copyOfRange(pcdRndBytes, dataLength, pcdRndBytes.length);
		}
			
	}
	
	private void verifyPC(IKeyData derivedESK) {
		IKeyData backUpESK = null;
		// Without an existing session the derived ESK stands in as sessionKey for the MAC
		// computations; the old value is put back only on a matching response.
		if(mIsAuthenticated == false){
			backUpESK = this.sessionKey;
			this.sessionKey = derivedESK;
		}
		
		//First we should generate Vpcd mac to send to the card
		byte[] vPCD = mUtility.append((byte)0xFD, new byte[][] {});
		vPCD = mUtility.append(new byte[][] {vPCD, optionAndPubRespTime });
		
		if(isPPS1Present){
			vPCD = mUtility.append(vPCD, pps1);
		}else if(isActBitRatePresent){
			vPCD = mUtility.append(vPCD, actBitRate);
		}
		
		vPCD = mUtility.append(new byte[][] {vPCD,chalRespBuffer });
		
		mIV = new byte[16];
		Arrays.fill(mIV, (byte) 0);
		// A full CMAC over vPCD is computed by the inherited AES CMAC routine under the current
		// sessionKey.
		byte[] pro_chkd = super.generateCMACAES(vPCD);
		//compute response data.
		for(int i = 0x01, j = 0x00 ; i < 0x10 ; i=i+2 ,j++){
			// Keeps the odd-indexed bytes 1, 3, ..., 15 of the 16-byte CMAC in positions 0 to 7;
			// writing index j from index 2j + 1 never overwrites a byte still to be read, since 2j
			// + 1 > j.
			pro_chkd[j] = pro_chkd[i];
		}
		// Only those eight bytes are sent as the PCD MAC.
		byte[] pcdMAC = Arrays.copyOfRange(pro_chkd, 0, 8);
				
		//Next we generate the MAC expected back from the card
		byte[] vPICC = mUtility.append((byte)0x90, new byte[][] {});
		// vPICC uses 0x90 instead of 0xFD with the same remaining inputs, giving the MAC the card
		// is expected to return.
		vPICC = mUtility.append(new byte[][] {vPICC, optionAndPubRespTime });

		if(isPPS1Present){
				vPICC = mUtility.append(vPICC, pps1);
				// Cleared here, after both MAC inputs used the extra byte, so the next check
				// starts without stale PPS1 or bit-rate data.
				isPPS1Present = false;
		}else if(isActBitRatePresent){
				vPICC = mUtility.append(vPICC, actBitRate);
				isActBitRatePresent = false;
		}	
		vPICC = mUtility.append(new byte[][] { vPICC,chalRespBuffer  });
 		
		mIV = new byte[16];
		Arrays.fill(mIV, (byte) 0);
 		byte[] expectedRespData = super.generateCMACAES(vPICC);
 		
 		//compute response data.
 		for(int i = 0x01, j = 0x00 ; i < 0x10 ; i=i+2 ,j++){
			expectedRespData[j] = expectedRespData[i];
 		}
 		// Truncated to the same eight odd-indexed bytes as the PCD MAC.
 		expectedRespData = Arrays.copyOfRange(expectedRespData, 0, 8);
 		
 		// The truncated PCD MAC goes to the card as the 0xFD data, in Plain.
 		DESFireCommand command =  new DESFireCommand((byte)0xFD, null, pcdMAC, IDESFireEV1.CommunicationType.Plain, mCmdSet);
		DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(command, response);
		
		invalidPCResponse(response.getData(), (byte) 0xFD, response.mSW1, response.mSW2);

		byte[] respData = response.getData();
		
		
		switch (mCmdSet) {
		case Native: {
			// Native layout: the status byte is skipped and bytes 1 to 8 are compared; the ISO
			// branch compares bytes 0 to 7.
			if (Arrays.equals(expectedRespData, Arrays.copyOfRange(respData, 1, 9))) {
				ILogger logger = modulesObj.getLogger();
				long uptimeMillis = SystemClock.uptimeMillis();
				Object[] tagHolder = new Object[1];
				decodeString((char) Color.red(0),
						198 - View.MeasureSpec.makeMeasureSpec(0, 0),
						11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), tagHolder);
				String tag = ((String) tagHolder[0]).intern();
				Object[] messageHolder = new Object[1];
				decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3346,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 32, messageHolder);
				logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());

				// Only a matching response restores the previous session key.
				if (backUpESK != null) {
					sessionKey = backUpESK;
				}
			} else {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] messageHolder = new Object[1];
				decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 35993),
						3321 - ImageFormat.getBitsPerPixel(0),
						24 - TextUtils.getCapsMode("", 0, 0), messageHolder);
				// A mismatch ends the check with a PICCException carrying a decoded message.
				throw new PICCException(((String) messageHolder[0]).intern());
			}
			break;
		}
		case ISO: {	
			if (Arrays.equals(expectedRespData, Arrays.copyOfRange(respData, 0, 8) )) {
				ILogger logger = modulesObj.getLogger();
				Object[] tagHolder = new Object[1];
				decodeString((char) (android.os.Process.myTid() >> 22),
						198 - TextUtils.getOffsetBefore("", 0),
						10 - TextUtils.indexOf("", ""), tagHolder);
				String tag = ((String) tagHolder[0]).intern();
				long uptimeMillis = SystemClock.uptimeMillis();
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] messageHolder = new Object[1];
				decodeString((char) TextUtils.getTrimmedLength(""),
						(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3345,
						32 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), messageHolder);
				logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());

				if (backUpESK != null) {
					sessionKey = backUpESK;
				}
			} else {
				Object[] messageHolder = new Object[1];
				decodeString((char) (35994 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 3322,
						ExpandableListView.getPackedPositionType(0L) + 24, messageHolder);
				throw new PICCException(((String) messageHolder[0]).intern());
			}
			break;
		}
		}
	}

    /**
     * Checks the card's status for a proximity check command and throws the matching exception on an error.
     */
    private void invalidPCResponse(byte[] response, byte command, byte sw1, byte sw2) {
        int zero = 2 % 2;
        // A null response is the one case that raises InvalidResponseLengthException, at the end
        // of the method.
        if (response != null) {
            switch (mCmdSet) {
                case Native:
                    {
                        // The native status is read from response[1]; -112 is 0x90, which returns
                        // at once.
                        byte status = (byte) response[1];
                        if (status == -112) {
                            return;
                        }
                        // -16 is 0xF0, the prepare command: statuses 11 (0x0B) and 12 (0x0C) throw
                        // PICCException with their own messages, and any other status passes.
                        if (command == -16) {
                            int counter = AndroidApduHandler + 113;
                            apduExchange = counter % 128;
                            int parity = counter % 2;
                            if (status != 11) {
                                if (status != 12) {
                                    break;
                                }
                                char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                                int offset = (android.os.Process.myPid() >> 22) + 3480;
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                int length = 37 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            char key = (char) (-1 - MotionEvent.axisFromString(""));
                            int offset = 3404 - TextUtils.indexOf("", "");
                            int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 76;
                            Object[] result = new Object[1];
                            decodeString(key, offset, length, result);
                            String message = ((String) result[0]).intern();
                            throw new PICCException(message);
                        }
                        // -14 is 0xF2: the status is examined only when the response is not 8
                        // bytes long, and 0x0B, 0x0C, 0x07 and -54 (0xCA) each raise a
                        // PICCException.
                        if (command == -14) {
                            if (response.length != 8) {
                                if (status != 11) {
                                    if (status != 12) {
                                        if (status != 7) {
                                            if (status != -54) {
                                                break;
                                            }
                                            char key = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 21648);
                                            float maxVolume = AudioTrack.getMaxVolume();
                                            int offset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3637;
                                            int length = 49 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            Object[] result = new Object[1];
                                            decodeString(key, offset, length, result);
                                            String message = ((String) result[0]).intern();
                                            throw new PICCException(message);
                                        }
                                        char key = (char) TextUtils.getOffsetAfter("", 0);
                                        int offset = TextUtils.indexOf("", '0', 0) + 3594;
                                        int length = 45 - Gravity.getAbsoluteGravity(0, 0);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                    int offset = TextUtils.indexOf("", "", 0) + 3534;
                                    int length = 58 - ExpandableListView.getPackedPositionChild(0L);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                                int offset = 3516 - View.MeasureSpec.getSize(0);
                                int length = Color.argb(0, 0, 0, 0) + 18;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            break;
                        }
                        // -3 is 0xFD: statuses 0x0B, 0x0C and 0xCA raise PICCException; other
                        // statuses pass.
                        if (command == -3) {
                            int counter = AndroidApduHandler + 49;
                            apduExchange = counter % 128;
                            int parity = counter % 2;
                            if (status != 11) {
                                if (status != 12) {
                                    if (status != -54) {
                                        break;
                                    }
                                    char key = (char) (TextUtils.indexOf("", "", 0, 0) + 21648);
                                    int offset = 3638 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    int length = 49 - (ViewConfiguration.getEdgeSlop() >> 16);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                float complexToFloat = TypedValue.complexToFloat(0);
                                char key = (char) (19012 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                                int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 3687;
                                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                int length = (convertQuartSecToDecDegrees > 0.0 ? 1
                                        : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 36;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            char key = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int offset = 3516 - (ViewConfiguration.getEdgeSlop() >> 16);
                            int length = (ViewConfiguration.getTapTimeout() >> 16) + 18;
                            Object[] result = new Object[1];
                            decodeString(key, offset, length, result);
                            String message = ((String) result[0]).intern();
                            throw new PICCException(message);
                        }
                        break;
                    }
                case ISO:
                    {
                        // ISO reports the status in SW2, and it is examined only when SW1 is -111
                        // (0x91); any other SW1 returns without a check.
                        byte status = (byte) sw2;
                        if ((byte) sw1 == -111) {
                            if (command == -16) {
                                if (status != 11) {
                                    if (status != 12) {
                                        break;
                                    }
                                    char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                                    int offset = 3480 - TextUtils.indexOf("", "", 0);
                                    int length = 35 - TextUtils.lastIndexOf("", '0', 0);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                float minVolume = AudioTrack.getMinVolume();
                                int offset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3404;
                                int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 76;
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                            if (command == -14) {
                                int counter = apduExchange + 3;
                                AndroidApduHandler = counter % 128;
                                if (counter % 2 != 0 ? response.length != 21 : response.length != 8) {
                                    if (status != 11) {
                                        if (status != 12) {
                                            if (status != 7) {
                                                if (status != -54) {
                                                    break;
                                                }
                                                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                                char key = (char) (21649 - (globalActionKeyTimeout < 0L ? -1
                                                        : globalActionKeyTimeout == 0L ? 0 : 1));
                                                float scrollFriction = ViewConfiguration.getScrollFriction();
                                                int offset = 3639
                                                        - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                                int length = (ViewConfiguration.getTouchSlop() >> 8) + 49;
                                                Object[] result = new Object[1];
                                                decodeString(key, offset, length, result);
                                                String message = ((String) result[0]).intern();
                                                throw new PICCException(message);
                                            }
                                            char key = (char) TextUtils.getOffsetAfter("", 0);
                                            float complexToFloat = TypedValue.complexToFloat(0);
                                            int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)
                                                    + 3593;
                                            int length = 44 - android.os.Process.getGidForName("");
                                            Object[] result = new Object[1];
                                            decodeString(key, offset, length, result);
                                            String message = ((String) result[0]).intern();
                                            throw new PICCException(message);
                                        }
                                        char key = (char) (-16777216 - Color.rgb(0, 0, 0));
                                        int offset = 3533 - TextUtils.lastIndexOf("", '0');
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        int length = 60
                                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
                                    int offset = 3516 - Color.green(0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    int length = 18
                                            - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                break;
                            }
                            // For 0xFD the same three statuses as in the native branch raise
                            // PICCException.
                            if (command == -3) {
                                if (status != 11) {
                                    if (status != 12) {
                                        if (status != -54) {
                                            break;
                                        }
                                        char key = (char) (View.MeasureSpec.getSize(0) + 21648);
                                        int offset = 3638 - Color.argb(0, 0, 0, 0);
                                        int length = 49 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        Object[] result = new Object[1];
                                        decodeString(key, offset, length, result);
                                        String message = ((String) result[0]).intern();
                                        throw new PICCException(message);
                                    }
                                    char key = (char) (19012 - (ViewConfiguration.getLongPressTimeout() >> 16));
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    int offset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                            + 3687;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    int length = 37 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                    Object[] result = new Object[1];
                                    decodeString(key, offset, length, result);
                                    String message = ((String) result[0]).intern();
                                    throw new PICCException(message);
                                }
                                char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                                int offset = 3515 - TextUtils.lastIndexOf("", '0');
                                int length = 17 - android.os.Process.getGidForName("");
                                Object[] result = new Object[1];
                                decodeString(key, offset, length, result);
                                String message = ((String) result[0]).intern();
                                throw new PICCException(message);
                            }
                        }
                        break;
                    }
                // Any other command set is not checked and returns normally.
                default:
                    break;
            }
            return;
        }
        char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
        int offset = ExpandableListView.getPackedPositionGroup(0L) + 3378;
        int length = 26 - Color.blue(0);
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    @Override
    public void proximityCheck(IKeyData keyData, int option) {
        int zero = 2 % 2;
        // This overload is refused for every argument; the EV3 proximity check runs through
        // proximityCheckEV3.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int offset = 3723 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int length = 68 - android.os.Process.getGidForName("");
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void writeRecord(int fileNo, int offset, byte[] data) {
        int zero = 2 % 2;
        int counter = apduExchange + 27;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        // Any index error jumps to the end of block failed and ends in
        // InvalidResponseLengthException; breaking out of isRecordFile means the file type was
        // accepted and leads to the write.
        failed: {
            DESFireEV3File.EV3FileSettings desFireEV3FileSettings;
            ArrayIndexOutOfBoundsException e;
            isRecordFile: {
                try {
                    // The parameter checks run before the settings round trip, so bad arguments
                    // never reach the card.
                    verifyWriteRecordParameters(data, fileNo, offset);
                    desFireEV3FileSettings = getDESFireEV3FileSettings(fileNo);
                    if (desFireEV3FileSettings == null) {
                        char key = (char) (android.os.Process.myTid() >> 22);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int stringOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3791;
                        int length = 39 - Color.red(0);
                        Object[] result = new Object[1];
                        decodeString(key, stringOffset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // Cyclic and linear record files pass; every other type ends at the
                    // UsageException below.
                    if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordCyclic) {
                        break isRecordFile;
                    }
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                int nextCounter = apduExchange + 49;
                AndroidApduHandler = nextCounter % 128;
                int nextParity = nextCounter % 2;
                notRecordFile: {
                    DESFireEV3File.EV3FileType type;
                    DESFireEV3File.EV3FileType linearType;
                    try {
                        if (nextParity == 0) {
                            if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordLinear) {
                                break isRecordFile;
                            }
                            break notRecordFile;
                        }
                        type = desFireEV3FileSettings.type;
                        linearType = DESFireEV3File.EV3FileType.RecordLinear;
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                    try {
                        try {
                            int quotient = 11 / 0;
                        } catch (ArrayIndexOutOfBoundsException e1) {
                            e = e1;
                            break failed;
                        }
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    try {
                        if (type == linearType) {
                            break isRecordFile;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                }
                // Reached only for file types other than the two record kinds.
                try {
                    char key = (char) (42917 - TextUtils.indexOf("", "", 0));
                    int stringOffset = 3831 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    int length = (ViewConfiguration.getTouchSlop() >> 8) + 45;
                    Object[] result = new Object[1];
                    decodeString(key, stringOffset, length, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
            }
            try {
                // Code 59 (0x3B) places the write in the write group for the mode choice.
                writeRecord(fileNo, offset, data, getCorrectCommunicationSettingsApplied(desFireEV3FileSettings, (byte) 59));
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
                break failed;
            }
            int lastCounter = AndroidApduHandler + 67;
            apduExchange = lastCounter % 128;
            int lastParity = lastCounter % 2;
            return;
        }
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        char key = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
        int stringOffset = 603 - (ViewConfiguration.getPressedStateDuration() >> 16);
        int length = 19 - Color.argb(0, 0, 0, 0);
        Object[] result = new Object[1];
        decodeString(key, stringOffset, length, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    private void verifyWriteRecordParameters(byte[] data, int fileNo, int offset) {
        int zero = 2 % 2;
        int counter = apduExchange + 3;
        int nextCounter = counter % 128;
        AndroidApduHandler = nextCounter;
        if (counter % 2 != 0) {
            throw null;
        }
        // Checked in order: data not null, data not empty, file number, offset; the first failure
        // raises its own UsageException.
        if (data != null) {
            if (data.length != 0) {
                // Only the low seven bits of fileNo are tested: 0x85 becomes 5 and passes, 32
                // fails, and -1 becomes 127 and fails.
                if ((fileNo & 0x7f) <= 31) {
                    // An offset of 0 is allowed; only negative offsets are refused.
                    if (offset >= 0) {
                        nextCounter += 89;
                        apduExchange = nextCounter % 128;
                        if (nextCounter % 2 == 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return;
                    }
                    float minVolume = AudioTrack.getMinVolume();
                    char key = (char) (15687 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    int stringOffset = Color.green(0) + 4001;
                    int length = View.getDefaultSize(0, 0) + 48;
                    Object[] result = new Object[1];
                    decodeString(key, stringOffset, length, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                char key = (char) (22369 - TextUtils.getTrimmedLength(""));
                int stringOffset = 3938 - View.combineMeasuredStates(0, 0);
                int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 63;
                Object[] result = new Object[1];
                decodeString(key, stringOffset, length, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            char key = (char) (Color.blue(0) + 43897);
            int stringOffset = TextUtils.indexOf("", '0', 0) + 3900;
            int length = TextUtils.indexOf("", "") + 39;
            Object[] result = new Object[1];
            decodeString(key, stringOffset, length, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        char key = (char) Color.red(0);
        int stringOffset = 3876 - View.MeasureSpec.getSize(0);
        int length = 23 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(key, stringOffset, length, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    @Override
    public void clearRecordFile(int fileNo) {
        int zero = 2 % 2;
        failed: {
            DESFireEV3File.EV3FileSettings desFireEV3FileSettings;
            ArrayIndexOutOfBoundsException e;
            isRecordFile: {
                try {
                    // Record files only, as in writeRecord; null settings give a UsageException.
                    desFireEV3FileSettings = getDESFireEV3FileSettings(fileNo);
                    if (desFireEV3FileSettings == null) {
                        char key = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                        int offset = 3792 - Color.blue(0);
                        int length = Color.green(0) + 39;
                        Object[] result = new Object[1];
                        decodeString(key, offset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordCyclic) {
                        break isRecordFile;
                    }
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                int counter = apduExchange + 35;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                try {
                    // Even parity tests for a linear record file; anything that is neither cyclic
                    // nor linear ends in the UsageException below.
                    if (parity == 0) {
                        if (desFireEV3FileSettings.type == DESFireEV3File.EV3FileType.RecordLinear) {
                            break isRecordFile;
                        }
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 42917);
                        int offset = (android.os.Process.myPid() >> 22) + 3831;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int length = 46 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] result = new Object[1];
                        decodeString(key, offset, length, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    DESFireEV3File.EV3FileType type = desFireEV3FileSettings.type;
                    DESFireEV3File.EV3FileType linearType = DESFireEV3File.EV3FileType.RecordLinear;
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break failed;
                }
                try {
                    try {
                        throw null;
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break failed;
                    }
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            try {
                // Code -21 (0xEB) falls in the write group for the mode choice.
                clearRecordFile(fileNo, getCorrectCommunicationSettingsApplied(desFireEV3FileSettings, (byte) -21));
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
                break failed;
            }
            int lastCounter = AndroidApduHandler + 51;
            apduExchange = lastCounter % 128;
            int lastParity = lastCounter % 2;
            return;
        }
        char key = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int offset = 604 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        int length = 19 - Color.red(0);
        Object[] result = new Object[1];
        decodeString(key, offset, length, result);
        String message = ((String) result[0]).intern();
        // An index error on any path above ends here as InvalidResponseLengthException.
        throw new InvalidResponseLengthException(message);
    }

@Override
public byte[] readRecords(int fileNo, int offset, int length)
{
	int unused = 2 % 2;
	// Parameter validation sits outside the try, so its UsageException is never converted.
	verifyReadRecordsParameters(fileNo, offset, length);
	byte[] response;
	try {
		DESFireEV3File.EV3FileSettings fs = getDESFireEV3FileSettings(fileNo);
		if (fs == null) {
			char seed = (char) (android.os.Process.getGidForName("") + 1);
			float complexToFloat = TypedValue.complexToFloat(0);
			int start = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 3792;
			int count = TextUtils.indexOf("", '0') + 40;
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			String message = ((String) decoded[0]).intern();
			throw new UsageException(message);
		}
		// only cyclic and linear record files can be read as records
		if (fs.type != DESFireEV3File.EV3FileType.RecordCyclic) {
			int counter = apduExchange + 125;
			AndroidApduHandler = counter % 128;
			int parity = counter % 2;
			if (fs.type != DESFireEV3File.EV3FileType.RecordLinear) {
				char seed = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 42917);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int start = 3832 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				int count = 45 - View.MeasureSpec.makeMeasureSpec(0, 0);
				Object[] decoded = new Object[1];
				decodeString(seed, start, count, decoded);
				String message = ((String) decoded[0]).intern();
				throw new UsageException(message);
			}
		}
		// Only cyclic or linear record files reach this cast.
		DESFireEV3File.RecordFileSettings tfs = (DESFireEV3File.RecordFileSettings) fs;
		IDESFireEV1.CommunicationType commType = getCorrectCommunicationSettingsApplied(fs, (byte) -69);
		// The last argument is the number of bytes currently stored, recordSize times
		// currentNumberOfRecords: 16-byte records with 5 present give 80.
		response = readRecords(fileNo, offset, length, tfs.recordSize, commType,
				tfs.recordSize * tfs.currentNumberOfRecords);
	} catch (ArrayIndexOutOfBoundsException e) {
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char seed = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		int start = 602 - TextUtils.indexOf("", '0');
		int count = 18 - TextUtils.lastIndexOf("", '0', 0, 0);
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new InvalidResponseLengthException(message);
	}
	int counter = AndroidApduHandler + 63;
	apduExchange = counter % 128;
	if (counter % 2 == 0) {
		((Object) null).hashCode();
		throw null;
	}
	return response;
}

private void verifyReadRecordsParameters(int fileNo, int offset, int size)
{
	int unused = 2 % 2;
	// The local copy shadows the static apduExchange, so both counter steps below start from the
	// value read here.
	int apduExchange = DESFireEV3.apduExchange;
	int counter = apduExchange + 107;
	AndroidApduHandler = counter % 128;
	int parity = counter % 2;
	// Same seven-bit file number test as verifyWriteRecordParameters; offset and size may be 0 but
	// not negative.
	if ((fileNo & 0x7f) <= 31) {
		if (offset >= 0 && size >= 0) {
			int nextCounter = apduExchange + 31;
			AndroidApduHandler = nextCounter % 128;
			int nextParity = nextCounter % 2;
			return;
		}
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		char seed = (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
		float maxVolume = AudioTrack.getMaxVolume();
		int start = 4050 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		int count = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 30;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new UsageException(message);
	}
	char seed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 22369);
	int start = View.resolveSizeAndState(0, 0, 0) + 3938;
	int count = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63;
	Object[] decoded = new Object[1];
	decodeString(seed, start, count, decoded);
	String message = ((String) decoded[0]).intern();
	throw new UsageException(message);
}

@Override
public void updateRecord(int fileNo, int offset, int size, byte[] data)
{
	int unused = 2 % 2;
	int counter = apduExchange + 17;
	AndroidApduHandler = counter % 128;
	int parity = counter % 2;
	try {
		// Settings are fetched with the caller's number, while the update uses the SAI-mapped one.
		DESFireEV3File.EV3FileSettings fs = getDESFireEV3FileSettings(fileNo);
		ParameterValidator.validateFileSettingsForRecordFile(fs);
		// Code -37 (0xDB) is in the read-write group, so only readWriteAccess 0x0E gives Plain.
		updateRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), offset, size, data,
				getCorrectCommunicationSettingsApplied(fs, (byte) -37));
	} catch (ArrayIndexOutOfBoundsException e) {
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		char seed = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
		long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
		int start = (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1) + 603;
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		int count = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 18;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		String message = ((String) decoded[0]).intern();
		throw new InvalidResponseLengthException(message);
	}
	int nextCounter = apduExchange + 89;
	AndroidApduHandler = nextCounter % 128;
	if (nextCounter % 2 != 0) {
		((Object) null).hashCode();
		throw null;
	}
}

@Override
public String getFABIdentifier()
{
	int unused = 2 % 2;
	int counter = AndroidApduHandler + 57;
	apduExchange = counter % 128;
	int parity = counter % 2;
	// getVersion() decides the route first: when byte 11 is 0, a decoded text is returned without
	// sending any further command.
	byte[] pVersion = getVersion();
	if (pVersion[11] == 0) {
		int versionCounter = apduExchange + 25;
		AndroidApduHandler = versionCounter % 128;
		if (versionCounter % 2 != 0 ? (pVersion[92] & 0x6d) == 100 : (pVersion[26] & ~0x7f) == -128) {
			char seed = (char) TextUtils.getCapsMode("", 0, 0);
			int start = android.os.Process.getGidForName("") + 4079;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int count = 21 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			return ((String) decoded[0]).intern();
		}
		char seed = (char) (TextUtils.lastIndexOf("", '0') + 3472);
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		int start = 4100 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
		int count = AndroidCharacter.getMirror('0') - 27;
		Object[] decoded = new Object[1];
		decodeString(seed, start, count, decoded);
		return ((String) decoded[0]).intern();
	}
	unmatched:
	{
		String fabId;
		try {
			// Command 96 (0x60) with the single data byte 1, Plain in both directions.
			byte[] commandData = {1};
			IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet commandSet = getCommandSet();
			DESFireCommand command = new DESFireCommand((byte) 96, commandData, type, commandSet);
			IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
			transceive(command, response);
			response.invalidResponse();
			// The response data is taken after invalidResponse has checked it.
			byte[] data = response.getData();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			char tagSeed = (char) Color.blue(0);
			int tagStart = 197 - TextUtils.lastIndexOf("", '0', 0);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int tagCount = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			Object[] decodedTag = new Object[1];
			decodeString(tagSeed, tagStart, tagCount, decodedTag);
			String tag = ((String) decodedTag[0]).intern();
			StringBuilder builder = new StringBuilder();
			char prefixSeed = (char) (android.os.Process.myTid() >> 22);
			int prefixStart = 4120 - KeyEvent.keyCodeFromString("");
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int prefixCount = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 35;
			Object[] decodedPrefix = new Object[1];
			decodeString(prefixSeed, prefixStart, prefixCount, decodedPrefix);
			logger.log(level, tag,
					builder.append(((String) decodedPrefix[0]).intern()).append(mUtility.byteToHexString(data)).toString());
			// the last byte of the response selects the identifier
			if (data[data.length - 1] == 122) {
				// Last byte 122 (0x7A) selects this text, 50 (0x32) the one below, any other value
				// the fallback; an empty response makes data[data.length - 1] throw, which the
				// catch turns into InvalidResponseLengthException.
				char seed = (char) (3471 - (ViewConfiguration.getScrollBarSize() >> 8));
				int start = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4099;
				int count = 21 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				Object[] decoded = new Object[1];
				decodeString(seed, start, count, decoded);
				return ((String) decoded[0]).intern();
			}
			if (data[data.length - 1] != 50) {
				// Any last byte other than 0x7A and 0x32 leaves the block for the fallback text.
				break unmatched;
			}
			char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int start = 4079 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int count = 21 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			fabId = ((String) decoded[0]).intern();
		} catch (ArrayIndexOutOfBoundsException e) {
			char seed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			int start = 603 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			int count = 19 - Color.blue(0);
			Object[] decoded = new Object[1];
			decodeString(seed, start, count, decoded);
			String message = ((String) decoded[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int resultCounter = apduExchange + 117;
		AndroidApduHandler = resultCounter % 128;
		int resultParity = resultCounter % 2;
		return fabId;
	}
	// Reached only through break unmatched, when the last byte was neither 0x7A nor 0x32.
	int fallbackCounter = AndroidApduHandler + 39;
	apduExchange = fallbackCounter % 128;
	int fallbackParity = fallbackCounter % 2;
	char seed = (char) TextUtils.getCapsMode("", 0, 0);
	int start = (ViewConfiguration.getEdgeSlop() >> 16) + 155;
	int count = 7 - ExpandableListView.getPackedPositionGroup(0L);
	Object[] decoded = new Object[1];
	decodeString(seed, start, count, decoded);
	return ((String) decoded[0]).intern();
}
	/*
	 * Fills the character table from an encoded byte string and sets the key bits.
	 */
	static void loadCharTable() {
		try {
			byte[] mData=("" 
					)
					.getBytes("ISO-8859-1");
			
			char[] hResult=new char[4156];
			// asCharBuffer reads the bytes big-endian, two per char, and get copies exactly 4156
			// chars; a buffer holding fewer chars throws BufferUnderflowException, which the catch
			// rethrows.
			CharBuffer mTmp = ByteBuffer.wrap(mData).asCharBuffer();
			mTmp.get(hResult,0,4156);
			charTable=hResult;
			keyBits=4737070097522407710L;
		} catch (Throwable KeyResMgr) {
			// sneakyThrow rethrows the original throwable itself, unwrapped, so the caller sees
			// the same exception type.
			throw sneakyThrow(KeyResMgr);
		}
	}
	
	// Rethrows any throwable without wrapping it.
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable e ) throws T
	{
		// T is erased, so this cast never fails at run time and checked exceptions leave without a
		// throws clause; the RuntimeException return type only lets callers write throw
		// sneakyThrow(e).
		throw (T)e;
	}
	
	private static char[] charTable;
	private static int decodeFlag;
	private static long keyBits;

	private static void decryptString(char key, int offset, int length, Object[] out) {
		// Another name for decodeString with the same arguments and the same one-slot result
		// array.
		decodeString(key, offset, length, out);
	}

	private static void decode() {
	}
}
