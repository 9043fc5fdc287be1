package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.decoding.state.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IApduHandler;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

/**
 * This class provides implementation of all commands that are supported by DESFire EV1 card.
 */
public class DESFireEV1 implements IDESFireEV1 {
	private static final byte[] reservedBytes = null;
	private static final int reservedValue = 0;
	private static int decodeCounter;
	private static int decodeCounterMirror = 1;
	// encoded character table used by decodeString
	private static char[] encodedChars;
	/**
	 * decodeString reads this together with encodedChars, so both must be set by initStringTable
	 * before the first decodeString call, including the one that fills TAG below.
	 */
	private static long decodeKey;
	private static int initCounter;
	private static int initCounterMirror;
	private static int flowCounter;
	private static int flowCounterMirror;
	private static final String TAG;

	final CustomModules modulesObj;
	int maxAPDULength = 60;
	private byte[] isoGetChallengeResp = null;
	private byte[] rndA1 = null;
	private byte[] rndA2 = null;
	private byte[] sessionKeyBytes = null;
	IKeyData sessionKey = null;
	private final TotalMemSize totalMemSize = TotalMemSize.Unknown;
	private int totalMem = 0;
	PICCFrameSize piccFrameSize = PICCFrameSize.PICC_FRAME_SIZE_64;
	DESFireConstants.SELECTED_ISO_FILE_TYPE mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;

	// class containing info related to NDEF File Structure
	public static class NativeNdefInfo {
		public static int calls;
		public static int time_cached_time;
		int appId;
		int fileid;
		boolean isInfoValid = false;

		NativeNdefInfo() {}

		/**
		 * Returns an uptime value that is refreshed only once every 9751047 calls.
		 * @return
		 * 		int:  	time stamp
		 */
		public static int nextTimeStamp()
		{
			final int landmark = 9751047;
			if (calls++ % landmark != 0){
				return time_cached_time;
			}
			// The cast keeps only the low 32 bits of the uptime, so after about 24.8 days the
			// stored value wraps to negative.
			return time_cached_time = (int) SystemClock.uptimeMillis();
		}
	};
	NativeNdefInfo infoObj = null;

	int mPiccFrameSize = 64;
	int mPCDFrameSize = 255;
	int mPCDBaudRate = 0;
	int mPiccBaudRate = 0;

	private ProtocolDetails protdetObj = null;
	TotalMemSize mSize = TotalMemSize.Unknown;
	CardType mType = CardType.UnknownCard;
	protected boolean mIsT4T = false;
	final IUtility mUtility;
	final ICrypto mCrypto;
	private byte[] mUID = null;
	int mSelectedApplication = -1;
	boolean isPICCMasterApplicationSelected = false;
	IDESFireEV1.AuthType mCurrentAuth = IDESFireEV1.AuthType.Native;
	int mCurrentKeyNo = 0x00;
	byte[] mIV = null;
	boolean mIsAuthenticated = false;
	IDESFireEV1.CommandSet mCmdSet = CommandSet.Native;
	private ICryptoGram mCBCdesCipher, mCbcAESCryptogram;
	private ICryptoGram mECBdesCipher;
	ICryptoGram mEcbAESCryptogram;
	private int rndLength;

	static {
		// This must run first because decodeString reads encodedChars and decodeKey, and TAG is
		// filled from the table a few lines later; putting the TAG lines above this call would
		// read an unset table.
		initStringTable();
		initCounter = 0;
		initCounterMirror = 1;
		flowCounter = 0;
		flowCounterMirror = 1;
		prepareStaticState();
		int offset = (ViewConfiguration.getWindowTouchSlop() >> 8) + 78;
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 10;
		char key = (char) (ExpandableListView.getPackedPositionGroup(0L) + 36048);
		Object[] out = new Object[1];
		// The offset, length and key passed to decodeString must match the table layout that
		// initStringTable builds; changing any one of them selects or produces a different string.
		decodeString(offset, length, key, out);
		TAG = ((String) out[0]).intern();
		int step = initCounter + 115;
		initCounterMirror = step % 128;
		int parity = step % 2;
	}

	/**
	 * Decodes the string stored in the character table at the given offset.
	 *
	 * @param offset start index in the table
	 * @param length number of characters
	 * @param key per-string key
	 * @param out receives the decoded string at index 0
	 */
	private static void decodeString(int offset, int length, char key, Object[] out) {
		int unused = 2 % 2;
		IndexHolder holder = new IndexHolder();
		long[] codes = new long[length];
		holder.index = 0;
		while (holder.index < length) {
			int step = decodeCounter + 107;
			decodeCounterMirror = step % 128;
			int parity = step % 2;
			int position = holder.index;
			codes[position] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.charCode(encodedChars[offset + position]), position, decodeKey, key);
			ECCPrivateKeysMetaData.advance(holder, holder);
		}
		// The second pass narrows each computed code to a char, keeping only its low 16 bits.
		char[] chars = new char[length];
		holder.index = 0;
		while (holder.index < length) {
			int step = decodeCounter + 117;
			decodeCounterMirror = step % 128;
			if (step % 2 == 0) {
				chars[holder.index] = (char) (int) codes[holder.index];
				ECCPrivateKeysMetaData.advance(holder, holder);
				int trap = 35 / 0;
				continue;
			}
			chars[holder.index] = (char) (int) codes[holder.index];
			ECCPrivateKeysMetaData.advance(holder, holder);
		}
		String decoded = new String(chars);
		int step = decodeCounter + 93;
		decodeCounterMirror = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		out[0] = decoded;
	}

	/**
	 * Internal constructor
	 * 
	 * @param obj the custom modules
	 */
	DESFireEV1(final CustomModules obj) {
		modulesObj = obj;
		// These are static fields, so constructing another instance replaces the modules used by
		// every DESFireCommand and DESFireResponse, not just this one's.
		DESFireCommand.modulesObj = modulesObj;
		DESFireResponse.modules = modulesObj;
		mUtility = CustomModules.getUtility();
		mType = CardType.DESFireEV1;
		mCrypto = modulesObj.getCrypto();

	}

	@Override
	public void setCommandSet(final IDESFireEV1.CommandSet cmdSet) {
		int unused = 2 % 2;
		int counter = DESFireEV1.flowCounter;
		int step = counter + 31;
		flowCounterMirror = step % 128;
		int parity = step % 2;
		mCmdSet = cmdSet;
		int step2 = counter + 15;
		flowCounterMirror = step2 % 128;
		int parity2 = step2 % 2;
	}

	@Override
	public String getDeliveryType() {
		int unused = 2 % 2;
		// Any card type other than DESFireEV1 yields null rather than a delivery type string.
		if (getType() != CardType.DESFireEV1) {
			int step = flowCounter + 47;
			flowCounterMirror = step % 128;
			int parity = step % 2;
			return null;
		}
		int step = flowCounter + 49;
		flowCounterMirror = step % 128;
		int parity = step % 2;

		boolean isDeliveryRev0 = false;
		// getVersion must return at least four bytes here; version[3] is the same byte
		// getCardDetails reports as the major version, and a value of 0x02 selects the extra
		// suffix.
		final byte[] version = getVersion();
		if (version[3] == 0x02) {
			int step1 = flowCounter + 23;
			flowCounterMirror = step1 % 128;
			int parity1 = step1 % 2;
			isDeliveryRev0 = true;
		}
		getTotalMemory();
		// Stays empty unless the version check above matched, so the format placeholder below
		// expands to nothing in that case.
		String suffix = "";
		switch (totalMemSize) {
			case EightK: {
				int offset = ViewConfiguration.getKeyRepeatDelay() >> 16;
				int length = 9 - MotionEvent.axisFromString("");
				char key = (char) (22440 - (ViewConfiguration.getScrollBarSize() >> 8));
				Object[] out = new Object[1];
				decodeString(offset, length, key, out);
				String deliveryType = ((String) out[0]).intern();
				if (isDeliveryRev0) {
					int offset1 = View.MeasureSpec.getSize(0) + 10;
					int length1 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1;
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					char key1 = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
					Object[] out1 = new Object[1];
					decodeString(offset1, length1, key1, out1);
					suffix = ((String) out1[0]).intern();
				} else {
					int step1 = flowCounterMirror + 125;
					flowCounter = step1 % 128;
					int parity1 = step1 % 2;
				}
				// The decoded text is used as a format pattern and the suffix fills its
				// placeholder.
				return String.format(deliveryType, suffix);
			}
			case FourK: {
				int offset = 11 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int length = 10
						- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
				char key = (char) (Color.alpha(0) + 8117);
				Object[] out = new Object[1];
				decodeString(offset, length, key, out);
				String deliveryType = ((String) out[0]).intern();
				if (isDeliveryRev0) {
					int offset1 = 9 - ImageFormat.getBitsPerPixel(0);
					int length1 = KeyEvent.keyCodeFromString("") + 1;
					float complexToFloat = TypedValue.complexToFloat(0);
					char key1 = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
					Object[] out1 = new Object[1];
					decodeString(offset1, length1, key1, out1);
					suffix = ((String) out1[0]).intern();
				}
				return String.format(deliveryType, suffix);
			}
			case TwoK: {
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int offset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20;
				int length = View.MeasureSpec.getSize(0) + 10;
				char key = (char) (TextUtils.indexOf("", '0') + 52456);
				Object[] out = new Object[1];
				decodeString(offset, length, key, out);
				String deliveryType = ((String) out[0]).intern();
				if (isDeliveryRev0) {
					int offset1 = 10 - ExpandableListView.getPackedPositionGroup(0L);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int length1 = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1;
					char key1 = (char) KeyEvent.keyCodeFromString("");
					Object[] out1 = new Object[1];
					decodeString(offset1, length1, key1, out1);
					suffix = ((String) out1[0]).intern();
					int step1 = flowCounterMirror + 105;
					flowCounter = step1 % 128;
					int parity1 = step1 % 2;
				}
				return String.format(deliveryType, suffix);
			}
			case Unknown: {
				float complexToFloat = TypedValue.complexToFloat(0);
				int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 31;
				int length = 7 - View.MeasureSpec.makeMeasureSpec(0, 0);
				char key = (char) (-16777216 - Color.rgb(0, 0, 0));
				Object[] out = new Object[1];
				decodeString(offset, length, key, out);
				return ((String) out[0]).intern();
			}
			default:
				return "";
		}
	}

	@Override
	public CardDetails getCardDetails() {
		int unused = 2 % 2;
		final byte[] version = getVersion();
		final CardDetails cardDetails = new CardDetails();
		cardDetails.cardName = mType.getTagName();
		cardDetails.freeMemory = getFreeMemory();
		cardDetails.deliveryType = getDeliveryType();
		IReader reader = getReader();
		if(reader != null) {
			// The protocol details are fetched once and then cached, so later calls keep returning
			// the first non-null result even if the reader's details change.
			if(protdetObj == null) {
				protdetObj = reader.getProtocolDetails();
			}

			if(protdetObj != null){
				cardDetails.uid = protdetObj.uid;
				cardDetails.atqa = protdetObj.atqa;
				cardDetails.historicalBytes = protdetObj.historicalBytes;
				cardDetails.sak = protdetObj.sak;
				cardDetails.maxTranscieveLength = protdetObj.maxTransceiveLength;
				int step = flowCounter + 57;
				flowCounterMirror = step % 128;
				int parity = step % 2;
			}
		}

		if (null != version) {
			cardDetails.vendorID = version[0];
			cardDetails.majorVersion = version[3];
			cardDetails.minorVersion = version[4];
			// Storage size byte of the version data: each known code is twice the power of two of
			// the size in bytes, e.g. 0x18 is 24, giving 2^12 = 4096, and 0x1E is 30, giving 2^15
			// = 32768. Any other code leaves totalMemory at its default.
			switch (version[5]) {
				case 0x10:
					cardDetails.totalMemory = 256;
					break;
				case 0x12:
					cardDetails.totalMemory = 512;
					break;
				case 0x16: {
					cardDetails.totalMemory = 2048;
					int step = flowCounter + 7;
					flowCounterMirror = step % 128;
					int parity = step % 2;
					break;
				}
				case 0x18: {
					cardDetails.totalMemory = 4096;
					int step = flowCounterMirror + 39;
					flowCounter = step % 128;
					if (step % 2 != 0) {
						int remainder = 2 % 5;
					}
					break;
				}
				case 0x1A:
					cardDetails.totalMemory = 8192;
					break;
				case 0x1C:
					cardDetails.totalMemory = 16384;
					break;
				case 0x1E:
					cardDetails.totalMemory = 32768;
					break;
			}

		}
		return cardDetails;
	}

	/**
	 * Authenticate helper function
	 * 
	 * 
	 * @param mCurrentKeyNo key number to authenticate with
	 * @param mCurrentAuth authentication type
	 * @param mKeyType key type
	 * @param mKeyData key data
	 */
	void authenticateHelper(final int mCurrentKeyNo,
			final IDESFireEV1.AuthType mCurrentAuth, final KeyType mKeyType,
			final IKeyData mKeyData) {
		int unused = 2 % 2;
		if (null != mKeyData) {
			ILogger logger = modulesObj.getLogger();
			int tagOffset = View.resolveSizeAndState(0, 0, 0) + 78;
			int tagLength = ExpandableListView.getPackedPositionType(0L) + 10;
			char tagKey = (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 36048);
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();

			int authOffset = (android.os.Process.myTid() >> 22) + 88;
			int authLength = ExpandableListView.getPackedPositionType(0L) + 34;
			char authKey = (char) (TextUtils.getOffsetAfter("", 0) + 49296);
			Object[] authOut = new Object[1];
			decodeString(authOffset, authLength, authKey, authOut);
			String authText = ((String) authOut[0]).intern();

			int keyNoOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 122;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int keyNoLength = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 13;
			char keyNoKey = (char) (17565 - (byte) KeyEvent.getModifierMetaStateMask());
			Object[] keyNoOut = new Object[1];
			decodeString(keyNoOffset, keyNoLength, keyNoKey, keyNoOut);
			String keyNoText = ((String) keyNoOut[0]).intern();

			int keyTypeOffset = 135 - (ViewConfiguration.getScrollBarSize() >> 8);
			int keyTypeLength = 10 - TextUtils.indexOf("", '0', 0);
			char keyTypeKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
			Object[] keyTypeOut = new Object[1];
			decodeString(keyTypeOffset, keyTypeLength, keyTypeKey, keyTypeOut);
			String keyTypeText = ((String) keyTypeOut[0]).intern();

			// mCurrentAuth and mKeyType are dereferenced here, before the try block, so a null for
			// either throws NullPointerException without changing the authentication state.
			logger.log(ILogger.LogLevel.DEBUG, tag,
					authText + mCurrentAuth.name() + keyNoText + mCurrentKeyNo + keyTypeText + mKeyType.name());
			try {
				// Cleared before the attempt so that a failed or unsupported authentication always
				// leaves the object unauthenticated, even if an earlier attempt succeeded.
				mIsAuthenticated = false;

				switch (mCurrentAuth) {
					case ISO: {
						authenticateISO(mCurrentKeyNo, mKeyType,
								mKeyData, mCurrentAuth);
						int step = flowCounterMirror + 103;
						flowCounter = step % 128;
						int parity = step % 2;
						break;
					}
					case AES:
						authenticateAES(mCurrentKeyNo, mKeyType,
								mKeyData, mCurrentAuth);
						break;
					case Native: {
						authenticateNative(mCurrentKeyNo, mKeyType,
								mKeyData, mCurrentAuth);
						int step = flowCounterMirror + 109;
						flowCounter = step % 128;
						int parity = step % 2;
						break;
					}
					// An auth type outside ISO, AES and Native is only logged; the method returns
					// normally with mIsAuthenticated still false and the stored key number
					// unchanged.
					default: {
						ILogger fallbackLogger = modulesObj.getLogger();
						float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						int fallbackTagOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)
								+ 78;
						long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
						int fallbackTagLength = (packedPositionForGroup1 < 0L ? -1
								: packedPositionForGroup1 == 0L ? 0 : 1) + 10;
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						char fallbackTagKey = (char) (36047 - (packedPositionForChild < 0L ? -1
								: packedPositionForChild == 0L ? 0 : 1));
						Object[] fallbackTagOut = new Object[1];
						decodeString(fallbackTagOffset, fallbackTagLength, fallbackTagKey, fallbackTagOut);
						String fallbackTag = ((String) fallbackTagOut[0]).intern();
						int messageOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 146;
						int messageLength = ExpandableListView.getPackedPositionGroup(0L) + 31;
						char messageKey = (char) (TextUtils.getTrimmedLength("") + 26651);
						Object[] messageOut = new Object[1];
						decodeString(messageOffset, messageLength, messageKey, messageOut);
						fallbackLogger.log(ILogger.LogLevel.DEBUG, fallbackTag, ((String) messageOut[0]).intern());
						return;
					}
				}
				// The parameters shadow the fields of the same name, so this assignment needs the
				// explicit this. The key number and auth type are recorded only after the selected
				// authentication returns without throwing.
				this.mCurrentKeyNo = mCurrentKeyNo;
				setCurrentAuth(mCurrentAuth);
				mIsAuthenticated = true;
			} catch (final ArrayIndexOutOfBoundsException e) {
				float complexToFloat = TypedValue.complexToFloat(0);
				int errorOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 177;
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				int errorLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 38;
				char errorKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 43968);
				Object[] errorOut = new Object[1];
				decodeString(errorOffset, errorLength, errorKey, errorOut);
				throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
			}
		} else {
			// Null key data is rejected with a UsageException before anything is logged or any
			// card command is sent.
			int usageOffset = 37 - TextUtils.indexOf("", '0', 0, 0);
			int usageLength = 40 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			char usageKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
			Object[] usageOut = new Object[1];
			decodeString(usageOffset, usageLength, usageKey, usageOut);
			throw new UsageException(((String) usageOut[0]).intern());
		}
	}

	@Override
	public void authenticate(final int mCurrentKeyNo,
			final IDESFireEV1.AuthType mCurrentAuth, final KeyType mKeyType,
			final IKeyData mKeyData) {
		int unused = 2 % 2;
		int step = flowCounter + 23;
		flowCounterMirror = step % 128;
		if (step % 2 == 0) {
			CardType cardType = CardType.DESFireEV1;
			throw null;
		}
		// Only the DESFireEV1 and DESFireEV2 types send an analytics event; any other mType goes
		// straight to authenticateHelper.
		if (mType == CardType.DESFireEV1) {
			int offset = TextUtils.indexOf("", '0') + 217;
			int length = 68 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			char key = (char) (63267 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			AnalyticsTracker.getInstance().sendEvent(((String) out[0]).intern());
			int step1 = flowCounterMirror + 43;
			flowCounter = step1 % 128;
			if (step1 % 2 != 0) {
				int quotient = 3 / 2;
			}
		} else if (mType == CardType.DESFireEV2) {
			int step1 = flowCounterMirror + 89;
			flowCounter = step1 % 128;
			int parity1 = step1 % 2;
			int offset = -16776932 - Color.rgb(0, 0, 0);
			int length = 68 - View.getDefaultSize(0, 0);
			char key = (char) (3668 - View.resolveSizeAndState(0, 0, 0));
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			AnalyticsTracker.getInstance().sendEvent(((String) out[0]).intern());
		}
		authenticateHelper(mCurrentKeyNo, mCurrentAuth, mKeyType, mKeyData);
	}

	/**
	 * Returns the reader of the APDU handler.
	 * @return	IReader: reference to reader object
     */
	@Override
	public IReader getReader() {
		int unused = 2 % 2;
		int step = flowCounter + 119;
		flowCounterMirror = step % 128;
		int parity = step % 2;
		// modulesObj.getTransceive() must return a handler; the reader returned is whatever that
		// handler currently holds, and it may be null, which getCardDetails checks.
		final IApduHandler handler = modulesObj.getTransceive();
		if (parity == 0) {
			handler.getReader();
			throw null;
		}
		return handler.getReader();
	}
}
