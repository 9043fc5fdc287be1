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

class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {

	private static int rotatorA;private static int rotatorB = 0x1;private static int phaseCounter;private static long seedValue;private static int phaseIndex = 0x1;private static int baseOffset;private static char[] encodedChars;
	protected boolean isFormatT4tInvoked = false;
	
	private boolean isActBitRatePresent = false;
	private byte actBitRate;
	private String mNxpPublicKey;
	private static int stepFlag = 0x1;
	private static final String TAG;
	static {
		// This runs before decodeString, which reads encodedChars and seedValue.
		decode();
		Object[] returnVal = new Object[1];
		char tagKey = (char) View.getDefaultSize(0, 0);
		int tagOffset = 198 - KeyEvent.getDeadChar(0, 0);
		float complexToFloat = TypedValue.complexToFloat(0);
		int tagLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10;
		decodeString(tagKey, tagOffset, tagLength, returnVal);
		TAG = ((String) returnVal[0]).intern();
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
		IntState intState = new IntState();
		long partResult[] = new long[length];
		intState.value = 0;
		// rotatorB is not changed in this loop, so one call reads all its characters in the same
		// direction: backwards from offset when rotatorB + 57 is odd, forwards otherwise. The
		// rotators are shared statics that every call updates, so the direction depends on earlier
		// calls. The chosen range must stay inside encodedChars in either direction.
		while (intState.value < length) {
			step = rotatorB + 57;
			rotatorA = step % 0x80;
			if (step % 2 != 0) {
				int index = intState.value;
				partResult[index] = CryptoRequestAESAEADResponse.mixValue(UltralightAESCommand.expandChar(encodedChars[offset - index]), index, seedValue, key);
			} else {
				int index = intState.value;
				partResult[index] = CryptoRequestAESAEADResponse.mixValue(UltralightAESCommand.expandChar(encodedChars[offset + index]), index, seedValue, key);
			}
			ECCPrivateKeysMetaData.advance(intState, intState);
		}
		char decodedString[]= new char[length];
		intState.value = 0;
		while (intState.value < length) {
			step = rotatorA + 103;
			rotatorB = step % 0x80;
			// Each mixed value is narrowed to its low 16 bits.
			decodedString[intState.value] = (char) (int) partResult[intState.value];
			ECCPrivateKeysMetaData.advance(intState, intState);
			step = rotatorA + 69;
			rotatorB = step % 0x80;
		}
		// A length of 0 gives an empty string. A negative length throws NegativeArraySizeException
		// before anything is read. elems needs at least one slot.
		elems[0] = new String(decodedString);
	}
	
	/**
	 * Constructor
	 */
	DESFireEV3(CustomModules modulesObj) {
		super(modulesObj);
		
		Object[] returnVal = new Object[1];
		decodeString((char)(TextUtils.indexOf("", "", 0, 0) + 25012),
			(byte) KeyEvent.getModifierMetaStateMask() + 1,
			(ViewConfiguration.getKeyRepeatDelay() >> 16) + 114, returnVal);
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
		// Any other card type, including one a subclass sets through mType, yields null.
		if (getType() == CardType.DESFireEV3) {
			id = getTotalMemory();
			boolean hasSuffix;
			byte[] version = getVersion();
			// version needs at least four bytes. Byte 3 equal to 0x02 adds the suffix in the four
			// sized cases.
			if (version[3] == 0x02) {
				hasSuffix = true;
			} else {
				hasSuffix = false;
			}
			Object[] returnVal = new Object[1];
			String suffix = "";
			// Only these total-memory values use a format string. The default case returns a fixed
			// decoded string and ignores the suffix.
			switch(id) {
				case 2560: {
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					char key = (char) (6472 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
					int offset = 114 - TextUtils.indexOf("", "", 0, 0);
					float maxVolume = AudioTrack.getMaxVolume();
					int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9;
					decodeString(key, offset, length, returnVal);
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
					char key = (char) TextUtils.indexOf("", "", 0, 0);
					float minVolume = AudioTrack.getMinVolume();
					int offset = 155 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
					float pointLength = PointF.length(0.0F, 0.0F);
					int length = 7 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
					decodeString(key, offset, length, returnVal);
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
		if (aMsg != null) {
			// Throws UsageException when the card is not T4T, before anything is logged or
			// written.
			int mxLen = checkIsT4TAndGetMaxNdefFileSizeFromCC();
			ILogger lLogger = modulesObj.getLogger();					
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			decodeString((char)(-1 - android.os.Process.getGidForName("")),  (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 198,  10 - (ViewConfiguration.getLongPressTimeout() >> 16) , returnVal);
			String tag = ((String) returnVal[0]).intern();
			StringBuilder sb = new StringBuilder();
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			decodeString((char)((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1),  (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 208 ,  71 - View.getDefaultSize(0, 0) , returnVal);
			sb.append(((String)returnVal[0]).intern());
			sb.append(mxLen);
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			char suffixKey = (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1));
			long elapsedNanosAgain = SystemClock.elapsedRealtimeNanos();
			decodeString(suffixKey,  (elapsedNanosAgain < 0L ? -1 : elapsedNanosAgain == 0L ? 0 : 1) + 278 ,  6 - ExpandableListView.getPackedPositionType(0L) , returnVal);
			sb.append(((String)returnVal[0]).intern());	
			lLogger.log(level,tag,sb.toString());
			// A message exactly as long as the CC limit is still written. A longer one throws
			// UsageException carrying both sizes, and no NDEF data is written.
			if (aMsg.toByteArray().length <= mxLen) {
				int step = phaseCounter + 23;
				phaseIndex = step % 0x80;
				if (step % 2 == 0) {
					super.writeNDEF(aMsg);
					throw null;
				}
				super.writeNDEF(aMsg);
				step = phaseIndex + 5;
				phaseCounter = step % 0x80;
			} else {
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
				UsageException ex = new UsageException(msg);
				throw ex;
			}
		} else {
			// A null message is rejected with UsageException.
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
		if (isT4T()) {
			// When another application is selected, the master file is selected first, before the
			// NDEF application.
			if (mSelectedApplication != 0) {
				int step = phaseIndex + 43;
				phaseCounter = step % 0x80;
				isoSelectMasterFile();
				step = phaseCounter + 51;
				phaseIndex = step % 0x80;
			}
			isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte)0x04);
			// The CC file ID is passed with its bytes reversed.
			isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));

			// Reads the two bytes at offset 11 of the CC file. In the NFC Forum Type 4 Tag layout
			// these hold the maximum NDEF file size, most significant byte first.
			byte[] lCC = isoReadBinary(11, 2);
			String data = CustomModules.getUtility().dumpBytes(lCC);
			char key = (char) (ExpandableListView.getPackedPositionType(0L) + 25771);
			int offset = 381 - (ViewConfiguration.getScrollBarSize() >> 8);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			decodeString(key,  offset ,  3 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) , returnVal);
			data = data.replace(((String)returnVal[0]).intern(), "");
			// The dump, with the decoded substring removed, is parsed as hexadecimal. If it leaves
			// "0100", the result is 256. Results lie in 0..65535, and any non-hex text left over
			// throws NumberFormatException.
			return Integer.parseInt(data,16);		
		}else {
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
		// cleared again once that call returns.
		isFormatT4tInvoked = true;
		formatT4T(-1);
		isFormatT4tInvoked = false;
		step = phaseCounter + 41;
		phaseIndex = step % 0x80;
	}

	@Override
	public void formatT4T(int ndefCCFileSize) {
		// A negative size is rejected only on direct calls, so -1 reaches formatT4TDESFireEV3 only
		// through formatT4T(). Zero is accepted.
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
		// Formatting always uses the default 24-byte 3DES key info.
		formatT4TDESFireEV3(ndefCCFileSize, getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24), null);
		int step = phaseIndex + 71;
		phaseCounter = step % 0x80;
	}

}
