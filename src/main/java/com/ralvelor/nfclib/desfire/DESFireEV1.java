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
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.view.Gravity;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ndef.NdefMessageWrapper;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

// Members used here but declared elsewhere in the class:
//   private static void decodeString(int start, int count, char key, Object[] holder)
//   void transceive(DESFireCommand command, DESFireResponse response)
//   public IDESFireEV1.CommandSet getCommandSet()
/** @hide
 * <code>DESFireEV1</code> is a class that represents a MIFARE DESFire EV1 IC.
 */
/**
 * This class provides implementation of all commands that are supported by DESFire EV1 card.
 *
 * <p>
 * This class handles the DESFireEV1 commands and returns their responses.
 * </p>
 *
 * DESFire EV1 implementation class, implements the operations / cmds defined in
 * {@link com.ralvelor.nfclib.desfire.IDESFireEV1}
 * interface.
 *
 * The class DESFireEV1 implements the DESFireEV1 operations along with
 * operations specific to DESFireEV1.
 *
 * This class provides APIs for operations related to native and ISO mode of
 * DESFire EV1 interface.
 *
 * This class implements the DESFire EV1 Commands for the MIFARE DESFire cards.<br/>
 *
 * DESFireEV1 specific operations on the target card.
 *
 * Provides operations on a DESFire EV1 tag and takes care of the encryption and
 * authentication that each operation needs.
 *
 * Client for DESFire EV1 cards. This method reads a file's settings and turns the card's reply
 * into a typed settings object, logging each step at debug level.
 *
 * DESFire EV1 implementation. Each instance holds the module set used for logging and the utility
 * used for byte handling. The two static counters are shared by all instances.
 *
 * Card-level commands for a DESFire EV1 application: file creation, deletion and reads. Arguments
 * are checked locally before anything is sent to the card.
 *
 * Runs DESFire EV1 data-file commands. Each method logs its inputs through modulesObj's logger,
 * sends one command with transceive and checks the reply. mType starts as UnknownCard until it is
 * set.
 *
 * Value-file operations (reading and crediting) for DESFire EV1. Each overload without a
 * CommunicationType looks up the file's settings and delegates to the overload that takes one.
 *
 * Implements IDESFireEV1. Each operation checks its arguments, logs the request, and builds a
 * DESFireCommand. It then sends it through transceive and reads the reply as a Plain
 * DESFireResponse.
 *
 * Record-file access for DESFire cards: reading records with or without file settings known, and
 * clearing a record file. Failures are reported as UsageException for bad arguments and
 * InvalidResponseLengthException for index errors.
 *
 * Holds the selection state for a DESFire EV1 card: the ISO file type last selected and the native
 * application number. It builds commands through DESFireCommand and DESFireResponse, except for
 * the ISO select, which is sent as a raw APDU.
 *
 * ISO 7816-4 READ BINARY and UPDATE BINARY for a DESFire card. mType picks the analytics event,
 * and mIsAuthenticated picks how a read response is checked.
 *
 * Card operations for this card type; keeps the per-card state used between commands: key type,
 * selected application, IV, session key and authentication flag.
 *
 * This class holds the per-card session state: session key, chain value, auth mode and selected
 * application. All crypto helpers read and modify that state in place.
 *
 * Card handle for the three-step ISO authentication. isoGetChallenge must run first with the same
 * key type: it sizes the session key, IV and random buffers that the other two steps read.
 *
 * DESFire EV1 operations for key change, key version lookup and application creation. The selected
 * application and authentication state are tracked per instance, while the two branch counters are
 * static and shared by all instances.
 *
 * Issues DESFire EV1 commands through transceive and caches the card UID after the first
 * authenticated read.
 */
@SuppressWarnings("deprecation")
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

	/********************************************************
	 * Utility object
	 *******************************************************/
	// Modules object reference used to retrieve components such as the logger.
	/**
	 * Supplies the logger used for every debug line in this class.
	 *
	 * Supplies the logger used by deleteFile, so it must be non-null before deleteFile runs.
	 */
	final CustomModules modulesObj;
	/**
	 * Default maximum APDU length. setConfigurationByte raises it to 124.
	 *
	 * Passed as the frame size limit to getFrameDESFireEV1 for every outgoing frame.
	 *
	 * Upper bound passed to getFrameDESFireEV1 for each outgoing ChangeKey frame.
	 *
	 * This limit is passed to getFrameDESFireEV1 whenever a command frame is built.
	 */
	int maxAPDULength = 60;
	private byte[] isoGetChallengeResp = null;
	private byte[] rndA1 = null;
	private byte[] rndA2 = null;
	private byte[] sessionKeyBytes = null;
	/**
	 * Session state set during authentication. sessionKey and mIV are replaced each time a new
	 * challenge is processed.
	 */
	IKeyData sessionKey = null;
	private final TotalMemSize totalMemSize = TotalMemSize.Unknown;
	private int totalMem = 0;
	PICCFrameSize piccFrameSize = PICCFrameSize.PICC_FRAME_SIZE_64;
	// Selected ISO File Type
	/**
	 * Starts at MF. isoSelectFileEFunderDF sets it to EF after a successful select.
	 *
	 * Starts at MF and moves one level down (MF, DF, EF) with each successful select of a
	 * non-master application.
	 *
	 * Tracks the ISO file level. It is set to DF for a nonzero AID and to MF for AID 0.
	 */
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
	/**
	 * Stays UnknownCard until assigned. With that value readData sends no analytics event and goes
	 * straight to the helper.
	 *
	 * Analytics events are sent only for DESFireEV1, or for DESFireEV2 in credit. The default
	 * UnknownCard sends none.
	 *
	 * debit(int, int) compares this against DESFireEV1 and DESFireEV2 to pick an analytics event.
	 * With UnknownCard or any other type, no event is sent.
	 *
	 * Stays UnknownCard until set elsewhere. With that value the analytics branches are skipped.
	 *
	 * Stays UnknownCard unless set elsewhere. The three-argument readRecords sends an analytics
	 * event only when this is DESFireEV1 or DESFireEV2.
	 */
	CardType mType = CardType.UnknownCard;
	protected boolean mIsT4T = false;
	/**
	 * Converts reply byte slices to ints and renders the raw reply as hex for the log.
	 */
	final IUtility mUtility;
	final ICrypto mCrypto;
	/**
	 * Remains null until getCardUIDImpl first reads the UID successfully.
	 */
	private byte[] mUID = null;
	// Selected DF
	/**
	 * -1 means no native application is selected.
	 *
	 * -1 means no application has been selected yet; 0 is used for the PICC master application.
	 *
	 * -1 means no application has been selected yet; 0 makes the authentication commands send key
	 * number 0x00 instead of an application key number.
	 *
	 * -1 means no application selected yet. readNDEF treats any value other than 0 as needing a
	 * new selection.
	 *
	 * The value -1 means no application is selected, and 0 is the PICC level used by
	 * getKeyVersion.
	 *
	 * The value 0 means the PICC level is selected, which is the only case where
	 * populateKeyTypeForPiccMasterKey changes the key byte.
	 *
	 * -1 means no application is selected. 0 is the only value that allows createApplication, and
	 * the only one at which a key change clears authentication.
	 *
	 * While this value is not 0, createApplication(byte[], EV1ApplicationKeySettings) and
	 * getApplicationIDs() throw UsageException instead of talking to the card.
	 *
	 * -1 means no application has been selected yet. 0 is the PICC level, set by selecting AID 0
	 * or by format.
	 */
	int mSelectedApplication = -1;
	/**
	 * This is set to true when AID 0 is selected.
	 */
	boolean isPICCMasterApplicationSelected = false;
	IDESFireEV1.AuthType mCurrentAuth = IDESFireEV1.AuthType.Native;
	int mCurrentKeyNo = 0x00;
	/**
	 * Stays null until an authentication sizes it: 8 bytes for the DES key types, 16 for AES.
	 *
	 * Replaced by checkMAC after each ISO or AES response check, whether or not the MAC matches.
	 *
	 * This is the CBC chain value shared by the ISO and AES paths and by their CMACs. It is
	 * replaced after every encrypt or decrypt.
	 *
	 * Stays null until changeKeyCommandTransfer stores a response or a CMAC here, and that only
	 * happens for non-native authentication.
	 *
	 * This is replaced with a new zeroed 8-byte array on every select.
	 */
	byte[] mIV = null;
	/*
	 * This is used to hold the authenticated status of the card.
	 */
	/**
	 * Stays false until set elsewhere. While false, isoReadBinary expects a Plain response rather
	 * than a MACed one.
	 *
	 * Set to true only after the card's answer has been checked and a session key derived; a
	 * failure after the key type check leaves it false.
	 *
	 * Must be true before setConfigurationByte is called, or it throws UsageException.
	 *
	 * changeKey requires this to be true. changeKeyHelper sets it false after a key change at
	 * application 0.
	 *
	 * Cleared on every successful select. format refuses to run while it is false.
	 *
	 * Checked only when no UID is cached yet.
	 */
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

	private static final byte[] encodedData = null;
	// Rolling counters that drive the opaque branches in the methods below.
	// Rolling counters updated on every call
	// counters that steer the control-flow checks
	// Counters that steer the branches taken inside the methods.
	// Shared call counters, updated on each command
	/* Rolling counters; their parity picks between branches. */
	// Counters updated along the call paths; their parity selects branches.
	/**
	 * Both counters are static, so every instance shares them. apduExchange starts at 0 and AndroidApduHandler at 1, both only ever grow by
	 * positive constants, and are reduced % 128, so they stay in 0..127.
	 *
	 * Every update takes a sum modulo 128, so both counters stay between 0 and 127. They are
	 * static, so all instances share them.
	 *
	 * Both static counters are shared by every instance. Each write takes the value % 128, so they
	 * stay within 0..127.
	 */
	private static int apduExchange;
	/**
	 * Both counters stay in 0..127 because of the % 128 after each update. Being static, they are
	 * shared by all instances.
	 *
	 * Both counters are kept in the range 0..127 by the "% 128" on every update. Their parity
	 * picks branches on method entry and exit.
	 *
	 * Both counters are only ever set to (the other counter + a constant) % 128, so they stay
	 * between 0 and 127.
	 */
	private static int AndroidApduHandler = 1;

	IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireFile.FileSettings fileSettings, byte commandType) {
		IDESFireEV1.CommunicationType correctType = fileSettings.comSettings;
		switch (commandType) {
		case 108:
			correctType = getCommModeForGetValueCmd(fileSettings);
			break;
		case -80:
		case -78:
		case -69:
		case -67:
			if (!mIsAuthenticated) {
				if (fileSettings.readWriteAccess == 0x0E || fileSettings.readAccess == 0x0E) {
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			} else if (fileSettings.readWriteAccess == 0x0E && fileSettings.readAccess == 0x0E) {
				int counter = apduExchange + 107;
				AndroidApduHandler = counter % 128;
				if (counter % 2 == 0) {
					throw null;
				}
				correctType = IDESFireEV1.CommunicationType.Plain;
			}
			break;
		case -36:
			if (mIsAuthenticated) {
				int counter = AndroidApduHandler + 113;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings);
					((Object) null).hashCode();
					throw null;
				}
				if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			} else {
				if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
					correctType = IDESFireEV1.CommunicationType.Plain;
					int counter = AndroidApduHandler + 49;
					apduExchange = counter % 128;
				}
			}
			break;
		case 12:
			if (fileSettings.readWriteAccess == 0x0E) {
				int counter = AndroidApduHandler + 65;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					int result = 87 / 0;
				}
				correctType = IDESFireEV1.CommunicationType.Plain;
			}
			break;
		case -42:
		case -30:
		case -21:
		case 28:
		case 59:
		case 61:
			if (!mIsAuthenticated){
				if(fileSettings.readWriteAccess == 0x0E){
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
				else {
					int counter = AndroidApduHandler + 65;
					apduExchange = counter % 128;
					if(fileSettings.writeAccess == 0x0E){
						correctType = IDESFireEV1.CommunicationType.Plain;
					}
				}
			}
			else{
				if (fileSettings.readWriteAccess == 0x0E
						&& fileSettings.writeAccess == 0x0E){
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			}
			break;
		}		
		return correctType;
	}
	


	void authenticateNative(int keyNumber, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		try {
			Object[] decoded = new Object[1];
			decodeString(78 - (ViewConfiguration.getFadingEdgeLength() >> 16),
					ExpandableListView.getPackedPositionGroup(0L) + 10,
					(char) (36048 - TextUtils.indexOf("", "", 0, 0)), decoded);
			String logTag = ((String) decoded[0]).intern();

			ILogger logger = modulesObj.getLogger();
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decoded = new Object[1];
			decodeString((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 352,
					38 - View.MeasureSpec.getSize(0), (char) Drawable.resolveOpacity(0, 0), decoded);
			logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern() + keyNumber);

			byte[] randomA = mCrypto.generateRandom(8);
			byte[] randomB;
			switch(getCommandSet()){
				case Native: {
					logger = modulesObj.getLogger();
					float maxVolume = AudioTrack.getMaxVolume();
					decoded = new Object[1];
					decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 390,
							26 - TextUtils.indexOf("", '0', 0, 0),
							(char) (33142 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), decoded);
					logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) 10, new byte[]{(byte) keyNumber}),
							authType, keyType, keyData);
					break;
				}
				case ISO: {
					logger = modulesObj.getLogger();
					float complexToFloat = TypedValue.complexToFloat(0);
					decoded = new Object[1];
					decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 390,
							27 - View.MeasureSpec.makeMeasureSpec(0, 0),
							(char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33141), decoded);
					logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(new byte[]{}, authType, keyType, keyData);
					break;
				}
				default:
					randomB = null;
					break;
			}

			byte[] rndBrotated = mUtility.rotateOneByteLeft(randomB);

			// concat rndA and rndB'
			byte[] rndArndB = mUtility.concat(randomA, rndBrotated);

			logger = modulesObj.getLogger();
			decoded = new Object[1];
			decodeString(417 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
					5 - TextUtils.getTrimmedLength(""), (char) Color.red(0), decoded);
			logger.log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), mUtility.dumpBytes(randomB));

			// encrypt rndA and rndB'
			byte[] encryptedRndArndB = tripleDesNative(rndArndB, DESFireConstants.CipherMode.ENCRYPT);
			logger = modulesObj.getLogger();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decoded = new Object[1];
			decodeString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 423,
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 12,
					(char) (54263 - ImageFormat.getBitsPerPixel(0)), decoded);
			logger.log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), mUtility.dumpBytes(encryptedRndArndB));

			// send encrypted rndA and rndB'
			byte[] apdu;
			byte[] cmdResponse;
			byte[] cmdResponseStripped;
			switch(getCommandSet()){
			case Native: {
				logger = modulesObj.getLogger();
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				decoded = new Object[1];
				decodeString(TextUtils.getTrimmedLength("") + 434,
						(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 26,
						(char) (10043 - TextUtils.getTrimmedLength("")), decoded);
				logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				apdu = mUtility.append((byte) -81, encryptedRndArndB);

				logger = modulesObj.getLogger();
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				decoded = new Object[1];
				decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 461,
						ExpandableListView.getPackedPositionType(0L) + 23,
						(char) TextUtils.getOffsetBefore("", 0), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(apdu));
				cmdResponse = modulesObj.getTransceive().apduExchange(apdu);

				logger = modulesObj.getLogger();
				decoded = new Object[1];
				decodeString(484 - (android.os.Process.myPid() >> 22),
						20 - (ViewConfiguration.getTapTimeout() >> 16),
						(char) (-1 - TextUtils.indexOf("", '0')), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(cmdResponse));
				DESFireUtil.invalidResponse(cmdResponse);
				cmdResponseStripped = Arrays.copyOfRange(cmdResponse, 1, cmdResponse.length);
				break;
			}
			case ISO: {
				apdu = mUtility.append(new byte[][]{});
				logger = modulesObj.getLogger();
				long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
				decoded = new Object[1];
				decodeString(Drawable.resolveOpacity(0, 0) + 461,
						22 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
						(char) (ViewConfiguration.getScrollBarSize() >> 8), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(apdu));
				cmdResponse = modulesObj.getTransceive().apduExchange(apdu);

				logger = modulesObj.getLogger();
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				decoded = new Object[1];
				decodeString(484 - (ViewConfiguration.getScrollBarSize() >> 8),
						21 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
						(char) (ViewConfiguration.getPressedStateDuration() >> 16), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(cmdResponse));
				DESFireUtil.invalidResponseISO(cmdResponse);
				cmdResponseStripped = Arrays.copyOfRange(cmdResponse, 0, cmdResponse.length - 2);
				int counter = apduExchange + 57;
				AndroidApduHandler = counter % 128;
				break;
			}
			default: {
				float complexToFloat = TypedValue.complexToFloat(0);
				decoded = new Object[1];
				decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 504,
						TextUtils.indexOf("", '0', 0) + 20,
						(char) (ViewConfiguration.getTapTimeout() >> 16), decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			}

			// encrypt it to check if rndA has been transmitted :
			cmdResponse = tripleDesNative(cmdResponseStripped, DESFireConstants.CipherMode.ENCRYPT);
			// rotate rndA to left
			byte[] rndarotated = mUtility.rotateOneByteLeft(randomA);

			// check that the card returned the rotated rndA
			{
				int counter = AndroidApduHandler + 63;
				apduExchange = counter % 128;
				if (!Arrays.equals(rndarotated, cmdResponse)) {
					decoded = new Object[1];
					decodeString(ExpandableListView.getPackedPositionGroup(0L) + 523, Color.blue(0) + 27,
							(char) (android.os.Process.getThreadPriority(0) + 20 >> 6), decoded);
					throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
				}
			}

			byte[] sessionKeyInBytes = new byte[24];
			if (keyType == KeyType.THREEDES) {
				int counter = AndroidApduHandler + 25;
				apduExchange = counter % 128;
				System.arraycopy(randomA, 0, sessionKeyInBytes, 0, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 4, 4);
				System.arraycopy(randomA, 0, sessionKeyInBytes, 8, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 12, 4);
				System.arraycopy(Arrays.copyOfRange(sessionKeyInBytes, 0, 8), 0, sessionKeyInBytes, 16, 8);
			} else {
				System.arraycopy(randomA, 0, sessionKeyInBytes, 0, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 4, 4);
				System.arraycopy(randomA, 4, sessionKeyInBytes, 8, 4);
				System.arraycopy(randomB, 4, sessionKeyInBytes, 12, 4);
				System.arraycopy(Arrays.copyOfRange(sessionKeyInBytes, 0, 8), 0, sessionKeyInBytes, 16, 8);
			}

			Arrays.fill(mIV, (byte) 0);
			this.sessionKey = getmECBdesCipher().getKeyInfo(sessionKeyInBytes);
			logger = modulesObj.getLogger();
			long uptimeMillis = SystemClock.uptimeMillis();
			float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decoded = new Object[1];
			decodeString(550 - Gravity.getAbsoluteGravity(0, 0),
					31 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
					(char) ((complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 11536), decoded);
			logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			this.mIsAuthenticated = true;
		} catch (Throwable thrown) {
			throw sneakyRethrow(thrown);
		}
	}
	// Encoded data from which class names are decoded at run time
	private static final byte[] obfuscatedStrings = null;

	void authenticateISO(int keyno, KeyType keytype, IKeyData keyData, IDESFireEV1.AuthType authType) {
		try {
			int parity = 2 % 2;
			int tagOffset = 78 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int tagLength = KeyEvent.keyCodeFromString("") + 10;
			char tagKey = (char) (36048 - View.MeasureSpec.getMode(0));
			Object[] tagResult = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagResult);
			String TAG = ((String) tagResult[0]).intern();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			StringBuilder stringBuilder = new StringBuilder();
			int keyMsgOffset = TextUtils.getOffsetAfter("", 0) + 580;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int keyMsgLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 34;
			char keyMsgKey = (char) (47711 - Color.green(0));
			Object[] keyMsgResult = new Object[1];
			decodeString(keyMsgOffset, keyMsgLength, keyMsgKey, keyMsgResult);
			logger.log(logLevel, TAG, stringBuilder.append(((String) keyMsgResult[0]).intern()).append(keyno).toString());
			byte[] cryptoRandomB;
			byte[] keyBytes;
			switch (keytype) {
				case THREEDES:
				case TWO_KEY_THREEDES:
					cryptoRandomB = mCrypto.generateRandom(8);
					keyBytes = new byte[24];
					break;
				case THREE_KEY_THREEDES:
					cryptoRandomB = mCrypto.generateRandom(16);
					keyBytes = new byte[24];
					break;
				case AES128:
					cryptoRandomB = mCrypto.generateRandom(8);
					keyBytes = new byte[16];
					break;
				default:
				{
					int errorOffset = 614 - TextUtils.lastIndexOf("", '0', 0);
					int errorLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 24;
					char errorKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 40733);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] randomB;
			switch (getCommandSet()) {
				case Native:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 639 - Drawable.resolveOpacity(0, 0);
					int msgLength = 24 - View.MeasureSpec.getSize(0);
					float minVolume = AudioTrack.getMinVolume();
					char msgKey = (char) (17431 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) 26, new byte[] {(byte) keyno}),
							authType, keytype, keyData);
					break;
				}
				case ISO:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 639 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					long isoActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int msgLength = 25 - (isoActionKeyTimeout < 0L ? -1 : isoActionKeyTimeout == 0L ? 0 : 1);
					char msgKey = (char) (17431 - (ViewConfiguration.getEdgeSlop() >> 16));
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append(new byte[][] {}), authType, keytype, keyData);
					break;
				}
				default:
				{
					int errorOffset = 504 - View.MeasureSpec.makeMeasureSpec(0, 0);
					int errorLength = Color.rgb(0, 0, 0) + 16777235;
					char errorKey = (char) TextUtils.getOffsetBefore("", 0);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] rndBPrime = mUtility.rotateOneByteLeft(randomB);
			byte[] encryptedRandoms = tripleDes(mUtility.concat(cryptoRandomB, rndBPrime), DESFireConstants.CipherMode.ENCRYPT);
			byte[] encryptedRndAPrime;
			switch (getCommandSet()) {
				case Native:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 663 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
					int msgLength = -16777192 - Color.rgb(0, 0, 0);
					char msgKey = (char) View.getDefaultSize(0, 0);
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					byte[] response = modulesObj.getTransceive().apduExchange(mUtility.append((byte) -81, encryptedRandoms));
					DESFireUtil.invalidResponse(response);
					encryptedRndAPrime = Arrays.copyOfRange(response, 1, response.length);
					ILogger respLogger = modulesObj.getLogger();
					ILogger.LogLevel respLogLevel = ILogger.LogLevel.DEBUG;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int labelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 686;
					int labelLength = Color.red(0) + 23;
					char labelKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
					Object[] labelResult = new Object[1];
					decodeString(labelOffset, labelLength, labelKey, labelResult);
					String responseTag = ((String) labelResult[0]).intern();
					StringBuilder responseBuilder = new StringBuilder();
					int prefixOffset = TextUtils.getTrimmedLength("") + 710;
					float complexToFloat = TypedValue.complexToFloat(0);
					int prefixLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 30;
					double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char prefixKey = (char) (33155
							- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
					Object[] prefixResult = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
					respLogger.log(respLogLevel, responseTag,
							responseBuilder.append(((String) prefixResult[0]).intern()).append(mUtility.dumpBytes(encryptedRndAPrime)).toString());
					break;
				}
				case ISO:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 663 - Color.red(0);
					int msgLength = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					char msgKey = (char) TextUtils.getOffsetAfter("", 0);
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					byte[] response = modulesObj.getTransceive()
							.apduExchange(CustomModules.getUtility()
							.append(new byte[][] {}));
					DESFireUtil.invalidResponseISO(response);
					encryptedRndAPrime = Arrays.copyOfRange(response, 0, response.length - 2);
					ILogger respLogger = modulesObj.getLogger();
					ILogger.LogLevel respLogLevel = ILogger.LogLevel.DEBUG;
					int labelOffset = MotionEvent.axisFromString("") + 688;
					int labelLength = (KeyEvent.getMaxKeyCode() >> 16) + 23;
					char labelKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
					Object[] labelResult = new Object[1];
					decodeString(labelOffset, labelLength, labelKey, labelResult);
					String responseTag = ((String) labelResult[0]).intern();
					StringBuilder responseBuilder = new StringBuilder();
					int prefixOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 687;
					int prefixLength = 22 - ImageFormat.getBitsPerPixel(0);
					char prefixKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] prefixResult = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
					respLogger.log(respLogLevel, responseTag,
							responseBuilder.append(((String) prefixResult[0]).intern()).append(mUtility.dumpBytes(encryptedRndAPrime)).toString());
					break;
				}
				default:
				{
					int errorOffset = 504 - (android.os.Process.myPid() >> 22);
					int errorLength = 19 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
					char errorKey = (char) View.resolveSize(0, 0);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] decryptedRndAPrime = tripleDes(encryptedRndAPrime, DESFireConstants.CipherMode.DECRYPT);
			ILogger decryptLogger = modulesObj.getLogger();
			ILogger.LogLevel decryptLogLevel = ILogger.LogLevel.DEBUG;
			int decryptTagOffset = View.MeasureSpec.getMode(0) + 740;
			int decryptTagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 7;
			char decryptTagKey = (char) TextUtils.getOffsetAfter("", 0);
			Object[] decryptTagResult = new Object[1];
			decodeString(decryptTagOffset, decryptTagLength, decryptTagKey, decryptTagResult);
			String decryptTag = ((String) decryptTagResult[0]).intern();
			StringBuilder decryptBuilder = new StringBuilder();
			int decryptPrefixOffset = 740 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			int decryptPrefixLength = 7 - View.getDefaultSize(0, 0);
			char decryptPrefixKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] decryptPrefixResult = new Object[1];
			decodeString(decryptPrefixOffset, decryptPrefixLength, decryptPrefixKey, decryptPrefixResult);
			decryptLogger.log(decryptLogLevel, decryptTag,
					decryptBuilder.append(((String) decryptPrefixResult[0]).intern()).append(mUtility.dumpBytes(decryptedRndAPrime)).toString());
			byte[] rotatedRandom = mUtility.rotateOneByteLeft(cryptoRandomB);
			ILogger rotateLogger = modulesObj.getLogger();
			ILogger.LogLevel rotateLogLevel = ILogger.LogLevel.DEBUG;
			long uptimeMillis = SystemClock.uptimeMillis();
			int rotateTagOffset = 748 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int rotateTagLength = 6 - (android.os.Process.myPid() >> 22);
			float minVolume = AudioTrack.getMinVolume();
			char rotateTagKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19601);
			Object[] rotateTagResult = new Object[1];
			decodeString(rotateTagOffset, rotateTagLength, rotateTagKey, rotateTagResult);
			String rotateTag = ((String) rotateTagResult[0]).intern();
			StringBuilder rotateBuilder = new StringBuilder();
			int rotatePrefixOffset = View.resolveSize(0, 0) + 747;
			int rotatePrefixLength = 6 - View.MeasureSpec.getSize(0);
			char rotatePrefixKey = (char) (TextUtils.lastIndexOf("", '0') + 19602);
			Object[] rotatePrefixResult = new Object[1];
			decodeString(rotatePrefixOffset, rotatePrefixLength, rotatePrefixKey, rotatePrefixResult);
			rotateLogger.log(rotateLogLevel, rotateTag,
					rotateBuilder.append(((String) rotatePrefixResult[0]).intern()).append(mUtility.dumpBytes(rotatedRandom)).toString());
			// The card must return the rotated random
			if (!Arrays.equals(rotatedRandom, decryptedRndAPrime)) {
				int mismatchOffset = MotionEvent.axisFromString("") + 754;
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int mismatchLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 31;
				char mismatchKey = (char) (31298 - TextUtils.lastIndexOf("", '0'));
				Object[] mismatchResult = new Object[1];
				decodeString(mismatchOffset, mismatchLength, mismatchKey, mismatchResult);
				String mismatchMessage = ((String) mismatchResult[0]).intern();
				throw new com.ralvelor.nfclib.exceptions.SecurityException(mismatchMessage);
			}
			// Session key is built from 4-byte pieces of both random numbers
			if (keytype == KeyType.THREE_KEY_THREEDES) {
				int counter = apduExchange + 99;
				AndroidApduHandler = counter % 128;
				int counterParity = counter % 2;
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 6, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 6, keyBytes, 0x0C, 0x04);
				System.arraycopy(cryptoRandomB, 12, keyBytes, 0x10, 0x04);
				System.arraycopy(randomB, 12, keyBytes, 0x14, 0x04);
			} else if (keytype == KeyType.THREEDES) {
				int counter = apduExchange + 35;
				AndroidApduHandler = counter % 128;
				int counterParity = counter % 2;
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x0C, 0x04);
				System.arraycopy(Arrays.copyOfRange(keyBytes, 0, 8), 0, keyBytes, 0x10, 8);
				int nextCounter = apduExchange + 125;
				AndroidApduHandler = nextCounter % 128;
				int nextParity = nextCounter % 2;
			} else {
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 4, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 4, keyBytes, 0x0C, 0x04);
				System.arraycopy(Arrays.copyOfRange(keyBytes, 0, 8), 0, keyBytes, 0x10, 8);
			}
			ILogger keyLogger = modulesObj.getLogger();
			ILogger.LogLevel keyLogLevel = ILogger.LogLevel.DEBUG;
			StringBuilder keyBuilder = new StringBuilder();
			int sessionKeyMsgOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 784;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int sessionKeyMsgLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 13;
			char sessionKeyMsgKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] sessionKeyMsgResult = new Object[1];
			decodeString(sessionKeyMsgOffset, sessionKeyMsgLength, sessionKeyMsgKey, sessionKeyMsgResult);
			keyLogger.log(keyLogLevel, TAG,
					keyBuilder.append(((String) sessionKeyMsgResult[0]).intern()).append(mUtility.byteToHexString(keyBytes)).toString());
			Arrays.fill(mIV, (byte) 0x00);

			sessionKey = getmECBdesCipher().getKeyInfo(keyBytes);

			ILogger doneLogger = modulesObj.getLogger();
			ILogger.LogLevel doneLogLevel = ILogger.LogLevel.DEBUG;
			int doneOffset = TextUtils.indexOf("", '0') + 797;
			int doneLength = 27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			char doneKey = (char) (28701 - (android.os.Process.myPid() >> 22));
			Object[] doneResult = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLogLevel, TAG, ((String) doneResult[0]).intern());
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}

	void authenticateAES(int appId, KeyType appKeyType, IKeyData appKey, IDESFireEV1.AuthType authType) {
		try {
			int unused = 2 % 2;
			int tagOffset = 78 - (android.os.Process.myPid() >> 22);
			int tagLength = 10 - TextUtils.getOffsetAfter("", 0);
			char tagKey = (char) (36048 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			StringBuilder builder = new StringBuilder();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int startOffset = 824 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			int startLength = 35 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char startKey = (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1)
					+ 4499);
			Object[] startOut = new Object[1];
			decodeString(startOffset, startLength, startKey, startOut);
			logger.log(level, tag, builder.append(((String) startOut[0]).intern()).append(appId).toString());
			byte[] randomA = mCrypto.generateRandom(16);
			this.sessionKey = appKey;
			byte[] sessionKeyData = new byte[16];
			byte[] randomB;
			switch (getCommandSet()) {
				case Native:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = 858 - (ViewConfiguration.getEdgeSlop() >> 16);
						int length = 23 - TextUtils.indexOf("", '0', 0);
						char key = (char) (33516 - (ViewConfiguration.getFadingEdgeLength() >> 16));
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) -86, new byte[]{(byte) appId}),
								authType, appKeyType, appKey);
						break;
					}
				case ISO:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = 858 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						int length = 24 - (KeyEvent.getMaxKeyCode() >> 16);
						float pointLength = PointF.length(0.0F, 0.0F);
						char key = (char) (33516 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						randomB = sendCommandAndGenerateRandomNumberB(mUtility.append(new byte[][]{}), authType, appKeyType, appKey);
						break;
					}
				default:
					{
						int offset = 504 - ExpandableListView.getPackedPositionType(0L);
						int length = Drawable.resolveOpacity(0, 0) + 19;
						float minVolume = AudioTrack.getMinVolume();
						char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						String message = ((String) out[0]).intern();
						throw new UsageException(message);
					}
			}
			byte[] rotatedRandomB = mUtility.rotateOneByteLeft(randomB);
			byte[] encrypted = aes(mUtility.concat(randomA, rotatedRandomB), DESFireConstants.CipherMode.ENCRYPT);
			byte[] cardResponse;
			switch (getCommandSet()) {
				case Native:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = (KeyEvent.getMaxKeyCode() >> 16) + 882;
						int length = 24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
						char key = (char) Color.alpha(0);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						byte[] reply = modulesObj.getTransceive().apduExchange(mUtility.append((byte) -81, encrypted));
						DESFireUtil.invalidResponse(reply);
						cardResponse = Arrays.copyOfRange(reply, 1, reply.length);
						break;
					}
				case ISO:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 881;
						int length = 24 - (ViewConfiguration.getLongPressTimeout() >> 16);
						char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						byte[] reply = modulesObj.getTransceive()
								.apduExchange(CustomModules.getUtility()
								.append(new byte[][]{}));
						DESFireUtil.invalidResponseISO(reply);
						cardResponse = Arrays.copyOfRange(reply, 0, reply.length - 2);
						int counter = AndroidApduHandler + 67;
						apduExchange = counter % 128;
						int parity = counter % 2;
						break;
					}
				default:
					{
						int offset = 504 - KeyEvent.keyCodeFromString("");
						int length = ImageFormat.getBitsPerPixel(0) + 20;
						char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						String message = ((String) out[0]).intern();
						throw new UsageException(message);
					}
			}
			byte[] decryptedRandomA = aes(cardResponse, DESFireConstants.CipherMode.DECRYPT);
			byte[] rotatedRandomA = mUtility.rotateOneByteLeft(randomA);
			byte[] table = obfuscatedStrings;
			byte first = table[51];
			byte second = table[39];
			Object[] classNameOut = new Object[1];
			decodeClassName(first, second, first, classNameOut);
			// The card's answer is only checked when this object is not an instance of the decoded class
			if (!Class.forName((String) classNameOut[0]).isInstance(this)) {
				int counter = apduExchange + 65;
				AndroidApduHandler = counter % 128;
				if (counter % 2 == 0) {
					Arrays.equals(rotatedRandomA, decryptedRandomA);
					throw null;
				}
				if (!Arrays.equals(rotatedRandomA, decryptedRandomA)) {
					ILogger stepLogger = modulesObj.getLogger();
					ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
					int offset = 906 - (KeyEvent.getMaxKeyCode() >> 16);
					float maxVolume = AudioTrack.getMaxVolume();
					int length = 30 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
					char key = (char) (49239 - TextUtils.getCapsMode("", 0, 0));
					Object[] out = new Object[1];
					decodeString(offset, length, key, out);
					stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int errorOffset = 936 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					int errorLength = 63 - AndroidCharacter.getMirror('0');
					char errorKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					Object[] errorOut = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorOut);
					String message = ((String) errorOut[0]).intern();
					throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
				}
			}
			// Session key: RndA[0..3] | RndB[0..3] | RndA[12..15] | RndB[12..15]
			System.arraycopy(randomA, 0, sessionKeyData, 0, 4);
			System.arraycopy(randomB, 0, sessionKeyData, 4, 4);
			System.arraycopy(randomA, 12, sessionKeyData, 8, 4);
			System.arraycopy(randomB, 12, sessionKeyData, 12, 4);
			ILogger keyLogger = modulesObj.getLogger();
			ILogger.LogLevel keyLevel = ILogger.LogLevel.DEBUG;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int keyOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 783;
			float keyMaxVolume = AudioTrack.getMaxVolume();
			int keyLength = 13 - (keyMaxVolume > 0.0F ? 1 : keyMaxVolume == 0.0F ? 0 : -1);
			char keyKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
			Object[] keyOut = new Object[1];
			decodeString(keyOffset, keyLength, keyKey, keyOut);
			keyLogger.log(keyLevel, tag, ((String) keyOut[0]).intern());
			Arrays.fill(mIV, (byte) 0);
			this.sessionKey = getmCbcAESCryptogram().getKeyInfo(sessionKeyData);
			ILogger doneLogger = modulesObj.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneOffset = 950 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int doneLength = Color.green(0) + 27;
			char doneKey = (char) (Color.blue(0) + 1755);
			Object[] doneOut = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneOut);
			doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public void changeKeySettings(EV1KeySettings newKeySettings) {
		int unused = 2 % 2;
		int counter = AndroidApduHandler + 9;
		apduExchange = counter % 128;
		int parity = counter % 2;
		if (newKeySettings != null) {
			if (mIsAuthenticated) {
				try {
					byte[] settingsBytes = newKeySettings.toByteArray();
					ILogger logger = modulesObj.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int tagOffset = KeyEvent.keyCodeFromString("") + 78;
					int tagLength = KeyEvent.getDeadChar(0, 0) + 10;
					long threadTime = SystemClock.currentThreadTimeMillis();
					char tagKey = (char) ((threadTime < -1L ? -1
							: threadTime == -1L ? 0 : 1) + 36047);
					Object[] tagOut = new Object[1];
					decodeString(tagOffset, tagLength, tagKey, tagOut);
					String tag = ((String) tagOut[0]).intern();
					StringBuilder builder = new StringBuilder();
					long threadTime1 = SystemClock.currentThreadTimeMillis();
					int prefixOffset = (threadTime1 < -1L ? -1 : threadTime1 == -1L ? 0 : 1)
							+ 1051;
					int prefixLength = 81 - AndroidCharacter.getMirror('0');
					char prefixKey = (char) TextUtils.getOffsetAfter("", 0);
					Object[] prefixOut = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
					logger.log(level, tag,
							builder.append(((String) prefixOut[0]).intern())
							.append(mUtility.dumpBytes(newKeySettings.toByteArray())).toString());
					if (settingsBytes != null) {
						int counter1 = apduExchange + 17;
						AndroidApduHandler = counter1 % 128;
						boolean hasData;
						if (counter1 % 2 != 0) {
							hasData = settingsBytes.length != 0;
						} else {
							int length = settingsBytes.length;
							int zero = 0 / 0;
							hasData = length != 0;
						}
						if (hasData) {
							byte[] commandData = {settingsBytes[0]};
							IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Enciphered;
							IDESFireEV1.CommandSet commandSet = getCommandSet();
							DESFireCommand command = new DESFireCommand((byte) 84, null, commandData, commandType, commandSet);
							IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.MACed;
							IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
							DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
							transceive(command, response);
							DESFireUtil.invalidResponse(response);
							ILogger doneLogger = modulesObj.getLogger();
							ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
							long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
							int doneTagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 79;
							int doneTagLength = Gravity.getAbsoluteGravity(0, 0) + 10;
							char doneTagKey = (char) (36048 - Color.blue(0));
							Object[] doneTagOut = new Object[1];
							decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
							String doneTag = ((String) doneTagOut[0]).intern();
							int doneOffset = 1129 - Color.argb(0, 0, 0, 0);
							int doneLength = 31 - (ViewConfiguration.getWindowTouchSlop() >> 8);
							char doneKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
							Object[] doneOut = new Object[1];
							decodeString(doneOffset, doneLength, doneKey, doneOut);
							doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
							return;
						}
					}
					int emptyOffset = 1085 - KeyEvent.normalizeMetaState(0);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int emptyLength = 44 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
					char emptyKey = (char) KeyEvent.normalizeMetaState(0);
					Object[] emptyOut = new Object[1];
					decodeString(emptyOffset, emptyLength, emptyKey, emptyOut);
					String message = ((String) emptyOut[0]).intern();
					throw new UsageException(message);
				} catch (ArrayIndexOutOfBoundsException e) {
					int offset = Color.green(0) + 1160;
					int length = 19 - (ViewConfiguration.getJumpTapTimeout() >> 16);
					char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
					Object[] out = new Object[1];
					decodeString(offset, length, key, out);
					String message = ((String) out[0]).intern();
					throw new InvalidResponseLengthException(message);
				}
			}
			int offset = 1002 - TextUtils.indexOf("", '0');
			int length = 48 - MotionEvent.axisFromString("");
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		int offset = AndroidCharacter.getMirror('0') + 929;
		int length = 26 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		char key = (char) (5958 - View.resolveSize(0, 0));
		Object[] out = new Object[1];
		decodeString(offset, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public EV1KeySettings getKeySettings() {
		int unused = 2 % 2;
		EV1PICCKeySettings result;
		try {
			IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet commandSet = getCommandSet();
			DESFireCommand command = new DESFireCommand((byte) 69, commandType, commandSet);
			IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
			transceive(command, response);
			DESFireUtil.invalidResponse(response);
			byte[] responseData = response.getData();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagOffset = TextUtils.indexOf("", "", 0, 0) + 78;
			int tagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10;
			char tagKey = (char) (36048 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder builder = new StringBuilder();
			long threadTime = SystemClock.currentThreadTimeMillis();
			int prefixOffset = 1180 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			int prefixLength = 22 - TextUtils.getCapsMode("", 0, 0);
			char prefixKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
			Object[] prefixOut = new Object[1];
			decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
			logger.log(level, tag,
					builder.append(((String) prefixOut[0]).intern()).append(mUtility.byteToHexString(responseData)).toString());
			if (mSelectedApplication != 0) {
				return EV1ApplicationKeySettings.createEV1ApplicationKeySettings(responseData);
			}
			result = new EV1PICCKeySettings(responseData[0]);
		} catch (ArrayIndexOutOfBoundsException e) {
			int offset = 1159 - TextUtils.indexOf("", '0', 0, 0);
			int length = Color.red(0) + 19;
			char key = (char) TextUtils.getOffsetBefore("", 0);
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			String message = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int counter = AndroidApduHandler + 79;
		apduExchange = counter % 128;
		int parity = counter % 2;
		return result;
	}

	byte[] prepareChangeKeyCommandHeaderBuffer(byte keyNo, byte currKeyNo, KeyType hostKeyType) {
		int unused = 2 % 2;
		int counter = apduExchange + 115;
		AndroidApduHandler = counter % 128;
		byte[] header;
		if (counter % 2 == 0) {
			header = new byte[0];
			header[0] = populateKeyTypeForPiccMasterKey(currKeyNo, hostKeyType);
		} else {
			header = new byte[]{populateKeyTypeForPiccMasterKey(currKeyNo, hostKeyType)};
		}
		int counter2 = apduExchange + 29;
		AndroidApduHandler = counter2 % 128;
		if (counter2 % 2 == 0) {
			throw null;
		}
		return header;
	}

    /**
     * Sets the key type bits of a key byte when the PICC level is selected.
     * @param param1 key byte to be completed
     * @param aKeyType is the {@link KeyType} of the key to be populated
     * @return the key byte, with the key type bits set where they apply
     */
    byte populateKeyTypeForPiccMasterKey(byte param1, KeyType aKeyType) {
        int parity = 2 % 2;
        // Below the PICC level the key byte is always returned unchanged.
        if (mSelectedApplication == 0) {
            int counter = apduExchange + 57;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 85 / 0;
                if (param1 != 0) {
                    return param1;
                }
            } else if (param1 != 0) {
                return param1;
            }
            // key type bits: 0x40 for 3K3DES, 0x80 for AES128, 0xC0 for AES256
            int flagged;
            // Only a zero key byte reaches this point, because a non-zero byte is returned as it
            // was given.
            switch (aKeyType) {
                case THREEDES:
                case TWO_KEY_THREEDES:
                    {
                        param1 = (byte) param1;
                        int next = AndroidApduHandler + 11;
                        apduExchange = next % 128;
                        int nextParity = next % 2;
                        return param1;
                    }
                case THREE_KEY_THREEDES:
                    // THREE_KEY_THREEDES sets 0x40, so a zero key byte becomes 0x40.
                    flagged = param1 | 0x40;
                    break;
                case AES128:
                    // The constant is 0x80 sign-extended to an int, and the cast below keeps only
                    // its low 8 bits.
                    flagged = param1 | 0xffffff80;
                    break;
                case AES256:
                    // For AES256 a zero key byte becomes 0xC0, which is -64 as a Java byte.
                    flagged = param1 | 0xffffffc0;
                    break;
                default:
                    return param1;
            }
            // The cast drops the sign-extended upper bits, so only bits 6 and 7 are ever added.
            param1 = (byte) flagged;
        }
        return param1;
    }

    /**
     * Gets the change key cipher key data for a session opened with native authentication.
     *
     * @param i          together with newKeyNo equal to the current key number, 0 selects the form for the current key.
     * @param newKeyNo   specifies the keyNo.
     * @param key1       bytes put in front of the encrypted key data.
     * @param key2       new key data.
     * @param newKeyType byte appended to the key data when cryptogram is true.
     * @param keyVersion data XORed into the new key when another key is changed.
     * @param cryptogram true if newKeyType is to be appended to the key data.
     * @return key1 followed by the encrypted key data.
     */
    private byte[] getNativeAuthChangeKeyCipherKeyData(int i, byte newKeyNo, byte[] key1, byte[] key2, byte newKeyType, byte[] keyVersion, boolean cryptogram) {
        byte[] keyData = key2;
        int parity = 2 % 2;
        if (key2.length == 8) {
            int counter = apduExchange + 103;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                IUtility mUtility = this.mUtility;
                byte[][] parts = new byte[4][];
                parts[0] = key2;
                parts[0] = key2;
                keyData = mUtility.append(parts);
            } else {
                // An 8-byte key is doubled to 16 bytes before the CRC and encryption, so an 8-byte
                // key K gives K||K.
                keyData = this.mUtility.append(new byte[][]{key2, key2});
            }
        }
        byte[] plainData;
        // Same key number with i == 0 sends the key data followed by its own CRC16, and no XOR is
        // applied.
        if (newKeyNo == mCurrentKeyNo && i == 0) {
            int counter = apduExchange + 19;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 18 / 0;
                if (cryptogram) {
                    keyData = this.mUtility.append(key2, newKeyType);
                }
            } else if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
            }
            int crc16 = this.mUtility.crc16(keyData);
            // The CRC16 is appended low byte first, so a CRC of 0x1234 is sent as 0x34, 0x12.
            plainData = this.mUtility.append(new byte[][]{keyData, {(byte) crc16, (byte) (crc16 >> 8)}});
        } else {
            // This CRC16 has to be taken before the XOR below, because the XOR overwrites key2 in
            // place and so also changes the caller's array.
            int crc16 = this.mUtility.crc16(key2);
            // An 8-byte keyVersion repeats every 8 bytes. Any other keyVersion must be at least as
            // long as key2, or the loop throws ArrayIndexOutOfBoundsException.
            if (keyVersion.length == 8) {
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index % 8];
                }
            } else {
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index];
                }
            }
            if (cryptogram) {
                int counter = AndroidApduHandler + 85;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    this.mUtility.append(key2, newKeyType);
                    ((Object) null).hashCode();
                    throw null;
                }
                keyData = this.mUtility.append(key2, newKeyType);
            }
            // The plain data becomes keyData, then the CRC16 of keyData, then the CRC16 of the new
            // key taken before the XOR. Each CRC is written low byte first.
            int newCrc16 = this.mUtility.crc16(keyData);
            byte[][] parts = new byte[2][];
            parts[0] = this.mUtility.append(new byte[][]{keyData, {(byte) newCrc16, (byte) (newCrc16 >> 8)}});
            IUtility mUtility = this.mUtility;
            parts[1] = new byte[]{(byte) crc16, (byte) (crc16 >> 8)};
            plainData = mUtility.append(parts);
            int next = AndroidApduHandler + 75;
            apduExchange = next % 128;
            int nextParity = next % 2;
        }
        // METHOD1 padding fills the data up to the block size before the DES encryption.
        byte[] paddedData = getmECBdesCipher().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        // Logs the padded length at DEBUG level.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = 78 - (android.os.Process.myPid() >> 22);
        int tagLength = 9 - ExpandableListView.getPackedPositionChild(0L);
        float maxVolume = AudioTrack.getMaxVolume();
        char tagKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 36047);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int labelOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1200;
        int labelLength = 35 - Drawable.resolveOpacity(0, 0);
        char labelKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        Object[] labelResult = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelResult);
        StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(paddedData.length);
        int separatorOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 1236;
        int separatorLength = TextUtils.indexOf("", "", 0, 0) + 1;
        float pointLength = PointF.length(0.0F, 0.0F);
        char separatorKey = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] separatorResult = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
        logger.log(level, tag,
                message.append(((String) separatorResult[0]).intern()).toString());
        // The result can be null. Only the debug log is skipped in that case, and the value is
        // still appended to key1 below.
        byte[] encrypted = encrypt(paddedData);
        if (encrypted != null) {
            ILogger encryptedLogger = modulesObj.getLogger();
            ILogger.LogLevel encryptedLevel = ILogger.LogLevel.DEBUG;
            int encryptedTagOffset = (android.os.Process.myPid() >> 22) + 78;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int encryptedTagLength = 11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            char encryptedTagKey = (char) (36048 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
            Object[] encryptedTagResult = new Object[1];
            decodeString(encryptedTagOffset, encryptedTagLength, encryptedTagKey, encryptedTagResult);
            String encryptedTag = ((String) encryptedTagResult[0]).intern();
            StringBuilder encryptedBuilder = new StringBuilder();
            int encryptedLabelOffset = 1237 - Color.alpha(0);
            int encryptedLabelLength = 34 - (ViewConfiguration.getEdgeSlop() >> 16);
            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char encryptedLabelKey = (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1);
            Object[] encryptedLabelResult = new Object[1];
            decodeString(encryptedLabelOffset, encryptedLabelLength, encryptedLabelKey, encryptedLabelResult);
            StringBuilder encryptedMessage = encryptedBuilder.append(((String) encryptedLabelResult[0]).intern()).append(encrypted.length);
            int encryptedSeparatorOffset = Color.red(0) + 1236;
            int encryptedSeparatorLength = 1 - (android.os.Process.myPid() >> 22);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char encryptedSeparatorKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            Object[] encryptedSeparatorResult = new Object[1];
            decodeString(encryptedSeparatorOffset, encryptedSeparatorLength, encryptedSeparatorKey, encryptedSeparatorResult);
            encryptedLogger.log(encryptedLevel, encryptedTag,
                    encryptedMessage.append(((String) encryptedSeparatorResult[0]).intern()).append(this.mUtility.dumpBytes(encrypted)).toString());
        }
        // key1 comes first and is not encrypted.
        return this.mUtility.append(new byte[][]{key1, encrypted});
    }

    /**
     * Gets the aes or iso auth. change key cipher key data.
     *
     * @param i          together with newKeyNo equal to the current key number, 0 selects the form for the current key.
     * @param newKeyNo   specifies the new key no.
     * @param key1       bytes put in front of the encrypted key data and covered by the CRC32.
     * @param key2       new key data.
     * @param newKeyType byte appended to the key data when cryptogram is true.
     * @param keyVersion data XORed into the new key when another key is changed.
     * @param cryptogram true if newKeyType is to be appended to the key data.
     * @param newKeyVer  byte put in front of the CRC32 input.
     * @return key1 followed by the encrypted key data.
     */
    byte[] getAESORISOAuthChangeKeyCipherKeyData(int i, byte newKeyNo, byte[] key1, byte[] key2, byte newKeyType, byte[] keyVersion, boolean cryptogram, byte newKeyVer) {
        byte[] keyData = key2;
        int parity = 2 % 2;
        byte[] plainData;
        // Same key number with i == 0 gives keyData followed by a CRC32 that covers newKeyVer,
        // key1 and keyData, in that order.
        if (newKeyNo == mCurrentKeyNo && i == 0) {
            if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
                int counter = apduExchange + 7;
                AndroidApduHandler = counter % 128;
                int counterParity = counter % 2;
            }
            IUtility mUtility = this.mUtility;
            int crc32 = mUtility.crc32(mUtility.append(newKeyVer, new byte[][]{key1, keyData}));
            // The CRC32 is written little-endian, so 0xA1B2C3D4 is sent as D4 C3 B2 A1. The cast
            // makes >> and >>> give the same byte here.
            plainData = this.mUtility.append(new byte[][]{keyData,
                    {(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)}});
        } else {
            // The CRC32 of the new key is taken before the XOR, and the XOR changes the caller's
            // key2 array.
            int crc32 = this.mUtility.crc32(key2);
            // An 8-byte keyVersion repeats every 8 bytes across the key.
            if (keyVersion.length == 8) {
                for (int index = 0; index < key2.length; index++) {
                    int counter = apduExchange + 107;
                    AndroidApduHandler = counter % 128;
                    int counterParity = counter % 2;
                    key2[index] ^= keyVersion[index % 8];
                }
            } else if (key2.length == 24 && keyVersion.length == 16) {
                int index = 0;
                while (index < key2.length) {
                    int counter = AndroidApduHandler + 97;
                    apduExchange = counter % 128;
                    if (counter % 2 != 0) {
                        key2[index] ^= keyVersion[index % 68];
                        index += 89;
                        continue;
                    }
                    key2[index] ^= keyVersion[index % 16];
                    index++;
                }
            } else {
                // In the remaining cases keyVersion must be at least as long as key2, or the loop
                // throws.
                for (int index = 0; index < key2.length; index++) {
                    key2[index] ^= keyVersion[index];
                }
            }
            // The CRC input is newKeyVer, then key1, then the key after the XOR, with newKeyType
            // appended when cryptogram is true.
            byte[] crcInput = this.mUtility.append(newKeyVer, new byte[][]{key1, key2});
            if (cryptogram) {
                int counter = AndroidApduHandler + 9;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    this.mUtility.append(crcInput, newKeyType);
                    ((Object) null).hashCode();
                    throw null;
                }
                crcInput = this.mUtility.append(crcInput, newKeyType);
            }
            // Logs the length of the CRC input at DEBUG level.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - (ViewConfiguration.getPressedStateDuration() >> 16);
            int tagLength = 10 - Color.argb(0, 0, 0, 0);
            char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 36048);
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int labelOffset = (ViewConfiguration.getEdgeSlop() >> 16) + 1271;
            int labelLength = 21 - View.resolveSize(0, 0);
            char labelKey = (char) (43136 - Gravity.getAbsoluteGravity(0, 0));
            Object[] labelResult = new Object[1];
            decodeString(labelOffset, labelLength, labelKey, labelResult);
            StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(crcInput.length);
            int separatorOffset = Gravity.getAbsoluteGravity(0, 0) + 1236;
            int separatorLength = -TextUtils.lastIndexOf("", '0', 0, 0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char separatorKey = (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            Object[] separatorResult = new Object[1];
            decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
            logger.log(level, tag,
                    message.append(((String) separatorResult[0]).intern()).toString());
            int newCrc32 = this.mUtility.crc32(crcInput);
            // Without cryptogram, keyData is still the same array as key2, so it already holds the
            // XORed key.
            if (cryptogram) {
                keyData = this.mUtility.append(key2, newKeyType);
                int next = AndroidApduHandler + 25;
                apduExchange = next % 128;
                int nextParity = next % 2;
            }
            byte[][] parts = new byte[2][];
            // The plain data is keyData, then the CRC32 of crcInput, then the CRC32 of the new key
            // taken before the XOR. Both CRCs are written little-endian.
            parts[0] = this.mUtility.append(new byte[][]{keyData,
                    {(byte) newCrc32, (byte) (newCrc32 >> 8), (byte) (newCrc32 >> 16), (byte) (newCrc32 >>> 24)}});
            IUtility mUtility = this.mUtility;
            parts[1] = new byte[]{(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)};
            plainData = mUtility.append(parts);
            int last = AndroidApduHandler + 71;
            apduExchange = last % 128;
            int lastParity = last % 2;
        }
        byte[] paddedData;
        // Under AES authentication the padding follows the AES block size. Under any other
        // authentication it follows the DES block size.
        if (mCurrentAuth == IDESFireEV1.AuthType.AES) {
            paddedData = getmEcbAESCryptogram().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        } else {
            paddedData = getmECBdesCipher().addPadding(plainData, ICryptoGram.PaddingMethod.METHOD1, 0);
        }
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagOffset = android.os.Process.getGidForName("") + 79;
        int tagLength = 58 - AndroidCharacter.getMirror('0');
        char tagKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int labelOffset = 1292 - (ViewConfiguration.getLongPressTimeout() >> 16);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int labelLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 16;
        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char labelKey = (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 15253);
        Object[] labelResult = new Object[1];
        decodeString(labelOffset, labelLength, labelKey, labelResult);
        StringBuilder message = builder.append(((String) labelResult[0]).intern()).append(paddedData.length);
        float maxVolume = AudioTrack.getMaxVolume();
        int separatorOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1235;
        int separatorLength = 1 - Color.blue(0);
        double separatorDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        char separatorKey = (char) (separatorDegrees > 0.0 ? 1 : separatorDegrees == 0.0 ? 0 : -1);
        Object[] separatorResult = new Object[1];
        decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
        logger.log(level, tag,
                message.append(((String) separatorResult[0]).intern()).toString());
        // Logs the current IV, which may still be null if no IV has been stored yet.
        ILogger ivLogger = modulesObj.getLogger();
        ILogger.LogLevel ivLevel = ILogger.LogLevel.DEBUG;
        int ivTagOffset = TextUtils.indexOf("", '0', 0) + 79;
        int ivTagLength = 9 - TextUtils.lastIndexOf("", '0', 0, 0);
        char ivTagKey = (char) ((android.os.Process.myPid() >> 22) + 36048);
        Object[] ivTagResult = new Object[1];
        decodeString(ivTagOffset, ivTagLength, ivTagKey, ivTagResult);
        String ivTag = ((String) ivTagResult[0]).intern();
        StringBuilder ivBuilder = new StringBuilder();
        int ivLabelOffset = TextUtils.indexOf("", '0', 0, 0) + 1310;
        int ivLabelLength = 24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        char ivLabelKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 34519);
        Object[] ivLabelResult = new Object[1];
        decodeString(ivLabelOffset, ivLabelLength, ivLabelKey, ivLabelResult);
        ivLogger.log(ivLevel, ivTag,
                ivBuilder.append(((String) ivLabelResult[0]).intern()).append(this.mUtility.dumpBytes(mIV)).toString());
        // key1 goes out as given and only the padded key data is encrypted.
        byte[][] output = {key1, encrypt(paddedData)};
        ILogger dataLogger = modulesObj.getLogger();
        ILogger.LogLevel dataLevel = ILogger.LogLevel.DEBUG;
        int dataTagOffset = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 78;
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        int dataTagLength = 11 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
        char dataTagKey = (char) (36047 - TextUtils.indexOf("", '0', 0));
        Object[] dataTagResult = new Object[1];
        decodeString(dataTagOffset, dataTagLength, dataTagKey, dataTagResult);
        String dataTag = ((String) dataTagResult[0]).intern();
        StringBuilder dataBuilder = new StringBuilder();
        int dataLabelOffset = TextUtils.getTrimmedLength("") + 1333;
        int dataLabelLength = KeyEvent.normalizeMetaState(0) + 23;
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        char dataLabelKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 15922);
        Object[] dataLabelResult = new Object[1];
        decodeString(dataLabelOffset, dataLabelLength, dataLabelKey, dataLabelResult);
        StringBuilder dataMessage = dataBuilder.append(((String) dataLabelResult[0]).intern()).append(key1.length);
        int dataSeparatorOffset = 1236 - Color.red(0);
        long separatorTimeout = ViewConfiguration.getZoomControlsTimeout();
        int dataSeparatorLength = separatorTimeout < 0L ? -1 : separatorTimeout == 0L ? 0 : 1;
        char dataSeparatorKey = (char) (ViewConfiguration.getTouchSlop() >> 8);
        Object[] dataSeparatorResult = new Object[1];
        decodeString(dataSeparatorOffset, dataSeparatorLength, dataSeparatorKey, dataSeparatorResult);
        dataLogger.log(dataLevel, dataTag,
                dataMessage.append(((String) dataSeparatorResult[0]).intern()).append(this.mUtility.dumpBytes(key1)).toString());
        return this.mUtility.append(output);
    }

    /**
     * Change Key command transfer with additional bytes if required.
     *
     * @param data cipherkeydata to be sent.
     * @return response of the ChangeKey command.
     */
    DESFireResponse changeKeyCommandTransfer(byte[] data) {
        int parity = 2 % 2;
        // 0xC4: ChangeKey
        DESFireCommand command = new DESFireCommand((byte) -60, data, IDESFireEV1.CommunicationType.Plain,
                getCommandSet());
        DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
        // Sends the command in frames of at most maxAPDULength until none are left.
        while (command.hasAdditionalFrame()) {
            response.addFrame(modulesObj.getTransceive().apduExchange(command.getFrameDESFireEV1(maxAPDULength)));
        }
        // Keeps requesting further frames while the card reports that more response data follows.
        while (!!response.hasAdditionalFrame()) {
            int counter = apduExchange + 45;
            AndroidApduHandler = counter % 128;
            int counterParity = counter % 2;
            response.addFrame(modulesObj.getTransceive().apduExchange(response.additionalFrame()));
        }
        // With native authentication no IV is kept, and the response only goes through
        // DESFireUtil.invalidResponse.
        if (this.mCurrentAuth != IDESFireEV1.AuthType.Native) {
            int counter = apduExchange + 99;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                IDESFireEV1.AuthType mCurrentAuth = this.mCurrentAuth;
                IDESFireEV1.AuthType type = IDESFireEV1.AuthType.AES;
                int trap = 25 / 0;
                if (mCurrentAuth != type) {
                    mIV = response.getData();
                    DESFireUtil.invalidResponse(response);
                    return response;
                }
            } else if (this.mCurrentAuth != IDESFireEV1.AuthType.AES) {
                // Any non-native authentication other than AES takes the response data itself as
                // the next IV.
                mIV = response.getData();
                DESFireUtil.invalidResponse(response);
                return response;
            }
            int next = apduExchange + 11;
            AndroidApduHandler = next % 128;
            int nextParity = next % 2;
            // Under 8 bytes there is no trailing CMAC to strip, so mIV is left as it was and the
            // response is returned at once.
            if (response.mData.length < 8) {
                DESFireUtil.invalidResponse(response);
                return response;
            }
            // next IV: CMAC over the response data without its last 8 bytes, followed by SW2
            mIV = generateCMACAES(mUtility.append(Arrays.copyOfRange(response.mData, 0, response.mData.length - 8),
                    response.mSW2));
        }
        DESFireUtil.invalidResponse(response);
        return response;
    }

    /**
     * Checks length and half-key structure for the given key type. Returns normally when the key
     * fits and throws UsageException when it does not.
     */
    void isValidKeyForGivenType(KeyType keyType, byte[] keyByte) {
        int tmp = 2 % 2;

        if (keyType == KeyType.AES128) {
            int tmp1 = AndroidApduHandler + 109;
            apduExchange = tmp1 % 128;

            // The length required for AES128 depends on the parity of the counter sum. On the even
            // path the key must be exactly 16 bytes.
            if (tmp1 % 2 != 0 ? keyByte.length != 56 : keyByte.length != 16) {
                int start = TextUtils.lastIndexOf("", '0', 0, 0) + 1357;
                int length = 50 - (KeyEvent.getMaxKeyCode() >> 16);
                char seed = (char) (38981 - TextUtils.indexOf("", ""));
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

        } else if (keyType == KeyType.THREEDES) {
            int tmp2 = AndroidApduHandler + 5;
            apduExchange = tmp2 % 128;

            // THREEDES accepts a 16-byte key only when its two 8-byte halves are equal. Distinct
            // halves, or any length that fails the check, end in UsageException.
            if (tmp2 % 2 != 0 ? keyByte.length == 94 : keyByte.length == 16) {
                byte[] byte1 = Arrays.copyOfRange(keyByte, 0, 8);
                byte[] byte2 = Arrays.copyOfRange(keyByte, 8, 16);

                if (Arrays.equals(byte1, byte2)) {
                    return;
                }

                int start = 1406 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 149;
                char seed = (char) (19369 - KeyEvent.normalizeMetaState(0));
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

            int start = TextUtils.indexOf("", "", 0) + 1356;
            int length = 49 - TextUtils.lastIndexOf("", '0', 0);
            char seed = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 38981);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);

        } else if (keyType == KeyType.TWO_KEY_THREEDES) {

            // TWO_KEY_THREEDES is the reverse of THREEDES: it needs 16 bytes whose halves differ.
            // Equal halves throw, and so does any other length.
            if (keyByte.length == 16) {
                byte[] byte1 = Arrays.copyOfRange(keyByte, 0, 8);
                byte[] byte2 = Arrays.copyOfRange(keyByte, 8, 16);

                if (!Arrays.equals(byte1, byte2)) {
                    return;
                }

                float minVolume = AudioTrack.getMinVolume();
                int start = 1555 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 166;
                char seed = (char) Color.red(0);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }

            int start = KeyEvent.keyCodeFromString("") + 1356;
            int length = 50 - Color.red(0);
            char seed = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 38981);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);

        } else if (keyType == KeyType.THREE_KEY_THREEDES && keyByte.length != 24) {
            int start = 1720 - TextUtils.indexOf("", '0', 0, 0);
            int length = 49 - android.os.Process.getGidForName("");
            char seed = (char) Color.argb(0, 0, 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        int tmp1 = AndroidApduHandler + 93;
        apduExchange = tmp1 % 128;

        if (tmp1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

    }

    /**
     * Logs the request and builds the ChangeKey header. It then encrypts the key data according to
     * mCurrentAuth, sends it and returns the card response.
     */
    DESFireResponse changeKeyHelper(int rightNibble, int leftNibble,
            byte[] oldKey, byte[] newKey, byte yetAnout, KeyType keyType,
            byte controlByte) {

        int tmp = 2 % 2;
        // These are working copies of both keys, so the caller's arrays are never passed on. A
        // null key throws NullPointerException here, before anything is logged or sent.
        byte[] oldKeyBytes = Arrays
                .copyOfRange(oldKey, 0, oldKey.length);
        byte[] newKeyBytes = Arrays
                .copyOfRange(newKey, 0, newKey.length);

        // Logs the nibbles, the version byte and the key type at debug level before any card
        // traffic.
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int tagStart = 79 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        int tagLength = TextUtils.indexOf("", "", 0, 0) + 10;
        float pointLength = PointF.length(0.0F, 0.0F);
        char tagSeed = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagStart, tagLength, tagSeed, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();

        int rightLabelStart = 1771 - (ViewConfiguration.getTapTimeout() >> 16);
        int rightLabelLength = TextUtils.indexOf("", '0') + 39;
        char rightLabelSeed = (char) Color.argb(0, 0, 0, 0);
        Object[] rightLabelResult = new Object[1];
        decodeString(rightLabelStart, rightLabelLength, rightLabelSeed, rightLabelResult);
        builder.append(((String) rightLabelResult[0]).intern()).append(rightNibble);

        int leftLabelStart = 1809 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        int leftLabelLength = 7 - TextUtils.lastIndexOf("", '0', 0, 0);
        char leftLabelSeed = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] leftLabelResult = new Object[1];
        decodeString(leftLabelStart, leftLabelLength, leftLabelSeed, leftLabelResult);
        builder.append(((String) leftLabelResult[0]).intern()).append(leftNibble);

        int versionLabelStart = 1817 - Gravity.getAbsoluteGravity(0, 0);
        int versionLabelLength = 15 - (ViewConfiguration.getEdgeSlop() >> 16);
        char versionLabelSeed = (char) Color.red(0);
        Object[] versionLabelResult = new Object[1];
        decodeString(versionLabelStart, versionLabelLength, versionLabelSeed, versionLabelResult);
        builder.append(((String) versionLabelResult[0]).intern()).append(yetAnout);

        int typeLabelStart = 1832 - Color.green(0);
        int typeLabelLength = (byte) KeyEvent.getModifierMetaStateMask() + 9;
        char typeLabelSeed = (char) (62588 - Gravity.getAbsoluteGravity(0, 0));
        Object[] typeLabelResult = new Object[1];
        decodeString(typeLabelStart, typeLabelLength, typeLabelSeed, typeLabelResult);
        logger.log(level, tag, builder.append(((String) typeLabelResult[0]).intern())
                .append(keyType.name()).toString());

        // The two nibbles are cut to bytes for the header. The header then goes to whichever
        // cipher builder matches the current auth type.
        byte[] sendbuffer = prepareChangeKeyCommandHeaderBuffer(
                (byte) rightNibble, (byte) leftNibble, keyType);

        byte[] cipherKeyData = null;

        // Both branches compute the same flag: true only for AES128 or AES256. Only the ISO and
        // AES path also receives controlByte.
        switch (mCurrentAuth) {
        case ISO:
        case AES: {
            boolean newKeyType;

            if (keyType != KeyType.AES128) {
                int tmp1 = apduExchange + 13;
                AndroidApduHandler = tmp1 % 128;

                if (tmp1 % 2 == 0) {
                    KeyType aes256 = KeyType.AES256;
                    int trap = 83 / 0;
                    newKeyType = keyType == aes256;
                } else {
                    newKeyType = keyType == KeyType.AES256;
                }
            } else {
                newKeyType = true;
            }

            cipherKeyData = getAESORISOAuthChangeKeyCipherKeyData(rightNibble,
                    (byte) leftNibble, sendbuffer, newKeyBytes, yetAnout,
                    oldKeyBytes, newKeyType, controlByte);
            break;
        }
        case Native: {
            boolean state;

            // As in the ISO and AES branch, the flag is true only for AES128 or AES256.
            if (keyType != KeyType.AES128) {
                int tmp2 = AndroidApduHandler + 57;
                apduExchange = tmp2 % 128;

                if (tmp2 % 2 != 0) {
                    KeyType aes256 = KeyType.AES256;
                    int trap = 53 / 0;
                    state = keyType == aes256;
                } else {
                    state = keyType == KeyType.AES256;
                }
            } else {
                state = true;
            }

            cipherKeyData = getNativeAuthChangeKeyCipherKeyData(rightNibble,
                    (byte) leftNibble, sendbuffer, newKeyBytes, yetAnout,
                    oldKeyBytes, state);
            break;
        }
        // For any other auth type cipherKeyData stays null, and null is what reaches
        // changeKeyCommandTransfer.
        default:
            break;
        }

        DESFireResponse response = changeKeyCommandTransfer(cipherKeyData);
        DESFireUtil.invalidResponse(response);

        // Changing a key while application 0 is selected clears the authenticated flag. After
        // that, changeKey refuses further calls until the session authenticates again.
        if (mSelectedApplication == 0) {
            int false1 = apduExchange + 67;
            AndroidApduHandler = false1 % 128;
            int parity = false1 % 2;

            mIsAuthenticated = false;
        }

        int f = apduExchange + 55;
        AndroidApduHandler = f % 128;

        if (f % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return response;
    }

    /**
     * Changes key keyNo in the selected application. Fails with UsageException unless the session
     * is authenticated.
     */
    @Override
    public void changeKey(int keyNo, KeyType keyType, byte[] oldKey,
            byte[] newKey, byte keySetVersionByte) {

        int f = 2 % 2;
        int newKeyNo = AndroidApduHandler + 97;
        apduExchange = newKeyNo % 128;

        if (newKeyNo % 2 != 0) {
            throw null;
        }

        // Only an authenticated session may change a key. Otherwise UsageException is thrown and
        // no command is sent.
        if (mIsAuthenticated) {
            try {
                // Always uses 0 as rightNibble and keyNo as leftNibble. The control byte -60 is
                // 0xC4 when read unsigned.
                changeKeyHelper(0, keyNo, oldKey, newKey, keySetVersionByte,
                        keyType, (byte) -60).invalidResponse();
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagStart = 78 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int tagLength = (android.os.Process.myPid() >> 22) + 10;
                char tagSeed = (char) (36096 - AndroidCharacter.getMirror('0'));
                Object[] tagResult = new Object[1];
                decodeString(tagStart, tagLength, tagSeed, tagResult);
                String tag = ((String) tagResult[0]).intern();
                int messageStart = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1884;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int messageLength = 23 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                char messageSeed = (char) (19220 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                Object[] messageResult = new Object[1];
                decodeString(messageStart, messageLength, messageSeed, messageResult);
                logger.log(level, tag, ((String) messageResult[0]).intern());
            } catch (ArrayIndexOutOfBoundsException aie) {
                int start = KeyEvent.keyCodeFromString("") + 1160;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int length = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 19;
                char seed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new InvalidResponseLengthException(message);
            }

            int exitCounter = AndroidApduHandler + 7;
            apduExchange = exitCounter % 128;
            int parity = exitCounter % 2;
            return;
        }

        int start = 1840 - Color.argb(0, 0, 0, 0);
        int length = 44 - (android.os.Process.myTid() >> 22);
        char seed = (char) (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] result = new Object[1];
        decodeString(start, length, seed, result);
        String message = ((String) result[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Returns the version of the given key in the already selected
     * application.
     */
    @Override
    public byte getKeyVersionFor(int keyNo) {
        int newKeyNo = 2 % 2;
        byte keyVersion;

        try {
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 78 - TextUtils.indexOf("", "", 0, 0);
            int tagLength = 10 - Color.green(0);
            char tagSeed = (char) (36048 - (ViewConfiguration.getPressedStateDuration() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagStart, tagLength, tagSeed, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int messageStart = 1908 - Color.green(0);
            long uptimeMillis = SystemClock.uptimeMillis();
            int messageLength = 37 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char messageSeed = (char) (AndroidCharacter.getMirror('0') - 48);
            Object[] messageResult = new Object[1];
            decodeString(messageStart, messageLength, messageSeed, messageResult);
            logger.log(level, tag, builder.append(((String) messageResult[0]).intern()).append(keyNo).toString());

            // The 0 to 14 key number range is enforced only inside an application. With
            // application 0 selected, any int reaches the card after being cut to one byte.
            if (mSelectedApplication != 0) {
                boolean outOfRange = keyNo < 0;

                if (!outOfRange) {
                    int f = AndroidApduHandler + 65;
                    apduExchange = f % 128;
                    int parity = f % 2;
                    outOfRange = keyNo > 14;
                }

                if (outOfRange) {
                    int start = TextUtils.indexOf("", '0') + 1945;
                    int length = View.MeasureSpec.getMode(0) + 46;
                    char seed = (char) (View.MeasureSpec.getSize(0) + 52408);
                    Object[] result = new Object[1];
                    decodeString(start, length, seed, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }

            // The key number is sent as a single byte. At application 0 no range check runs, so
            // 256 is sent as 0 and 255 as 0xFF.
            byte[] resp = new byte[] { (byte) keyNo };
            DESFireCommand command = new DESFireCommand((byte) 100, resp,
                    CommunicationType.Plain, getCommandSet());
            DESFireResponse response = new DESFireResponse(
                    CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            DESFireUtil.invalidResponse(response);

            byte[] keySetVersion = response.getData();
            ILogger responseLogger = modulesObj.getLogger();
            ILogger.LogLevel responseLevel = ILogger.LogLevel.DEBUG;
            int responseTagStart = 78 - KeyEvent.normalizeMetaState(0);
            int responseTagLength = 10 - Color.red(0);
            char responseTagSeed = (char) (36047 - MotionEvent.axisFromString(""));
            Object[] responseTagResult = new Object[1];
            decodeString(responseTagStart, responseTagLength, responseTagSeed, responseTagResult);
            String responseTag = ((String) responseTagResult[0]).intern();
            StringBuilder responseBuilder = new StringBuilder();
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int versionLabelStart = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 1990;
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int versionLabelLength = 24 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            char versionLabelSeed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 760);
            Object[] versionLabelResult = new Object[1];
            decodeString(versionLabelStart, versionLabelLength, versionLabelSeed, versionLabelResult);
            responseLogger.log(responseLevel, responseTag,
                    responseBuilder.append(((String) versionLabelResult[0]).intern())
                            .append(mUtility.byteToHexString(keySetVersion)).toString());
            // The first data byte is the key version. Empty data throws
            // ArrayIndexOutOfBoundsException here, which the catch below turns into
            // InvalidResponseLengthException.
            keyVersion = keySetVersion[0];
        } catch (ArrayIndexOutOfBoundsException aie) {
            float maxVolume = AudioTrack.getMaxVolume();
            int start = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1159;
            int length = 19 - View.MeasureSpec.getMode(0);
            char seed = (char) (-1 - android.os.Process.getGidForName(""));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }

        newKeyNo = apduExchange + 121;
        AndroidApduHandler = newKeyNo % 128;

        if (newKeyNo % 2 == 0) {
            throw null;
        }

        return keyVersion;
    }

    /**
     * Validates aid, isoFileId, dfName and the selected application before anything is sent; every
     * failed check throws UsageException.
     */
    @Override
    public void createApplication(byte[] aid, EV1ApplicationKeySettings settings,
            byte[] isoFileId, byte[] dfName) {
        int tmp = 2 % 2;
        ILogger logger = modulesObj.getLogger();
        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
        int tagStart = KeyEvent.getDeadChar(0, 0) + 78;
        int tagLength = ExpandableListView.getPackedPositionType(0L) + 10;
        char tagSeed = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 36048);
        Object[] tagResult = new Object[1];
        decodeString(tagStart, tagLength, tagSeed, tagResult);
        String tag = ((String) tagResult[0]).intern();
        StringBuilder builder = new StringBuilder();
        int messageStart = android.os.Process.getGidForName("") + 2015;
        int messageLength = 29 - Color.alpha(0);
        char messageSeed = (char) Color.green(0);
        Object[] messageResult = new Object[1];
        decodeString(messageStart, messageLength, messageSeed, messageResult);
        // settings.toByteArray() runs for logging before any argument check, so null settings
        // throws NullPointerException ahead of the aid checks.
        logger.log(level, tag,
                builder.append(((String) messageResult[0]).intern())
                        .append(mUtility.byteToHexString(settings.toByteArray())).toString());

        // aid is required; null throws UsageException before its length is read.
        if (aid == null) {
            int start = 2043 - TextUtils.getCapsMode("", 0, 0);
            int length = TextUtils.getTrimmedLength("") + 40;
            char seed = (char) (29216 - TextUtils.lastIndexOf("", '0', 0, 0));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // The AID must be exactly 3 bytes, and isoFileId below must be exactly 2 bytes.
        if (aid.length != 3) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int start = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 2082;
            int length = android.os.Process.getGidForName("") + 39;
            char seed = (char) (64977 - TextUtils.getOffsetBefore("", 0));
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // Applications can be created only while application 0 is selected. The initial value of
        // -1 also fails this check.
        if (mSelectedApplication != 0) {
            int start = TextUtils.lastIndexOf("", '0', 0) + 2122;
            int length = 64 - TextUtils.getOffsetAfter("", 0);
            char seed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // isoFileId is required even though dfName is optional.
        if (isoFileId == null) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int start = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2184;
            int length = 39 - View.MeasureSpec.getSize(0);
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            char seed = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 25302);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        if (isoFileId.length != 2) {
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int start = 2224 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            int length = (KeyEvent.getMaxKeyCode() >> 16) + 44;
            char seed = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 42059);
            Object[] result = new Object[1];
            decodeString(start, length, seed, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }

        // dfName is optional and skips this check when null. When present, its length limit
        // depends on counter parity: on the odd path, at most 16 bytes.
        if (dfName != null) {
            int counter = apduExchange + 61;
            AndroidApduHandler = counter % 128;

            if (counter % 2 == 0 ? dfName.length > 65 : dfName.length > 16) {
                int start = Drawable.resolveOpacity(0, 0) + 2268;
                int length = 53 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                char seed = (char) Color.red(0);
                Object[] result = new Object[1];
                decodeString(start, length, seed, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }

        // The payload is the concatenation of aid, the settings bytes, isoFileId and dfName, in
        // that order. For example, with a 5-byte dfName and k settings bytes it is 10 + k bytes.
        createApplication(mUtility.append(new byte[][] { aid, settings.toByteArray(), isoFileId, dfName }));
        int exitCounter = AndroidApduHandler + 99;
        apduExchange = exitCounter % 128;
        int parity = exitCounter % 2;
    }

	/**
	 * This API is used to create an application on the DESFire card.</br>
	 * It can be used inside the MASTER application only.</br>
	 * 
	 * @param appId, an array of byte[] of length 3, specifying AppID
	 * @param appSettings, {@link EV1ApplicationKeySettings}, an object that would give Key parameters as inputs.
	 */
    @Override
	public void createApplication(byte[] appId, EV1ApplicationKeySettings appSettings)
	{
		int zero = 2 % 2;
		int offset = TextUtils.lastIndexOf("", '0', 0, 0) + 79;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		int length = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
		char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2014 - TextUtils.getOffsetAfter("", 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29;
		key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		// appSettings is serialized for this log line before any argument check runs, so it must
		// not be null.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + mUtility.byteToHexString(appSettings.toByteArray()));
		// The null check has to come before the length check, because the length check
		// dereferences appId.
		if (appId == null)
		{
			offset = android.os.Process.getGidForName("") + 2322;
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 42;
			key = (char) (ViewConfiguration.getTapTimeout() >> 16);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		// An AID is exactly three bytes. Any other length is rejected before anything is sent.
		if (appId.length != 3)
		{
			offset = 2083 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			length = 38 - View.combineMeasuredStates(0, 0);
			key = (char) (64977 - View.getDefaultSize(0, 0));
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		
		// An application can only be created while the MASTER application is selected. Otherwise a
		// UsageException is thrown and nothing is sent.
		if (mSelectedApplication == 0)
		{
			// The payload sent with 0xCA is the 3-byte AID followed directly by the serialized key
			// settings.
			createApplication(mUtility.append(new byte[][] {appId ,appSettings.toByteArray()}));
			int counter = AndroidApduHandler + 83;
			apduExchange = counter % 128;
			if (counter % 2 != 0)
			{
				int trap = 74 / 0;
			}
		}
		else
		{
			offset = 2121 - (android.os.Process.myTid() >> 22);
			length = 64 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			key = (char) View.getDefaultSize(0, 0);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
	}
	
	/**
	 * This sends the CreateApplication command (0xCA) with a payload that is already assembled.
	 * The caller has already checked the AID length and that the MASTER application is selected.
	 */
	private void createApplication(byte[] settings)
	{
		int zero = 2 % 2;
		try {
		CommunicationType type = getCommandCommunicationMode((byte) 0xCA);
        /* Construct a DESFireCommand object with all the information required to send it. */
		DESFireCommand command = new DESFireCommand((byte) 0xCA, settings, type, getCommandSet());
		
        /* Construct a DESFireResponse object with all the information required to receive the return data. */
         type = CommunicationType.MACed;
         // The response is always read as MACed, whatever mode getCommandCommunicationMode returns
         // for the 0xCA command.
         DESFireResponse response = new DESFireResponse(type, getCommandSet());
         
		/* Transceive the bytes. */
		transceive(command, response);
        
		
		/* Check if the response received from the DESFire card is valid. */
		response.invalidResponse();
		
		int offset = 78 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		int length = 10 - KeyEvent.getDeadChar(0, 0);
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		char key = (char) (36049 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		float complexToFloat = TypedValue.complexToFloat(0);
		offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2362;
		length = (ViewConfiguration.getScrollBarSize() >> 8) + 35;
		key = (char) (45489 - (ViewConfiguration.getFadingEdgeLength() >> 16));
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern());
		
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			// An out-of-range array index during the exchange or the checks is reported to the
			// caller as InvalidResponseLengthException. Other exceptions are not caught and pass
			// through unchanged.
			int offset = View.resolveSize(0, 0) + 1160;
			int length = 19 - TextUtils.getCapsMode("", 0, 0);
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			char key = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
		int counter = apduExchange + 57;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
	}
	
	/**
	 * This API is used to delete the application stored on DESFire card.</br>
	 * 
	 * @param appId, an integer, specifying AppID.
	 */
    @Override
	public void deleteApplication(int appId)
	{
		int zero = 2 % 2;
		int offset = Color.red(0) + 78;
		float minVolume = AudioTrack.getMinVolume();
		int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10;
		char key = (char) (Color.argb(0, 0, 0, 0) + 36048);
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2397 - TextUtils.getTrimmedLength("");
		length = 36 - TextUtils.lastIndexOf("", '0');
		key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + appId);
		try
		{
			// The int AID is converted to three bytes and routed through the byte[] overload. That
			// way the length check and the MASTER AID refusal apply to both entry points.
			deleteApplication(mUtility.intToBytes(appId, 3));
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			// Index errors raised while deleting are reported as InvalidResponseLengthException. A
			// UsageException from argument checks in the byte[] overload reaches the caller
			// unchanged.
			offset = 1160 - ExpandableListView.getPackedPositionType(0L);
			length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 19;
			key = (char) TextUtils.getCapsMode("", 0, 0);
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
		int counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0)
		{
			int trap = 3 / 0;
		}
	}
	
	/**
	 * This API is used to delete the application stored on DESFire card.</br>
	 * The MASTER application (AppID 000000) cannot be deleted.</br>
	 * 
	 * @param appId, an array of byte[] of length 3, specifying AppID.
	 */
    @Override
	public void deleteApplication(byte[] appId)
	{
		int zero = 2 % 2;
		int counterBase = apduExchange;
		int counter = counterBase + 99;
		AndroidApduHandler = counter % 128;
		int parity = counter % 2;
		try
		{
			// UsageException is thrown inside the try block, but the catch only handles
			// ArrayIndexOutOfBoundsException, so the UsageException still reaches the caller
			// unchanged.
			if (appId == null)
			{
				int offset = 2434 - Color.alpha(0);
				int length = TextUtils.lastIndexOf("", '0', 0, 0) + 42;
				char key = (char) KeyEvent.normalizeMetaState(0);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			// A null appId is excluded above, so only the length is checked here. Exactly three
			// bytes are required.
			if (appId.length != 3)
			{
				int offset = TextUtils.lastIndexOf("", '0', 0) + 2476;
				int length = View.MeasureSpec.getSize(0) + 38;
				float scrollFriction = ViewConfiguration.getScrollFriction();
				char key = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27759);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			else if (appId[0] == (byte)0x00)
			{
				counterBase += 83;
				AndroidApduHandler = counterBase % 128;
				int innerParity = counterBase % 2;
				// Only the all-zero AID, the MASTER application, is refused here. AIDs that merely
				// start with 0x00, such as 00 00 01, go on to be sent.
				if ((appId[1] == (byte)0x00) && (appId[2] == (byte)0x00))
				{
					float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
					int offset = 2513 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
					int length = 31 - TextUtils.indexOf("", '0', 0);
					char key = (char) ((android.os.Process.myPid() >> 22) + 7835);
					Object[] decoded = new Object[1];
					decodeString(offset, length, key, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
			}
			
			// DeleteApplication (0xDA) sends the 3-byte AID as its only payload. Unlike create,
			// the response is read in the same mode as the command.
			CommunicationType type = getCommandCommunicationMode((byte) 0xDA);
	        /* Construct a DESFireCommand object with all the information required to send it. */
			DESFireCommand command = new DESFireCommand((byte) 0xDA, appId, type, getCommandSet());
		
	        /* Construct a DESFireResponse object with all the information required to receive the return data. */
			 type = getCommandCommunicationMode((byte) 0xDA);
	         DESFireResponse response = new DESFireResponse(type, getCommandSet());
	         
			/* Transceive the bytes. */
			transceive(command, response);

			/* Check if the response received from the DESFire card is valid. */
			response.invalidResponse();
			
			int offset = TextUtils.indexOf("", '0') + 79;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
			char key = (char) (AndroidCharacter.getMirror('0') + 36000);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			String tag = ((String) decoded[0]).intern();
			offset = (android.os.Process.myPid() >> 22) + 2545;
			float minVolume = AudioTrack.getMinVolume();
			length = 41 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			float maxVolume = AudioTrack.getMaxVolume();
			key = (char) (64251 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern());
			
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1160;
				int length = Color.green(0) + 19;
				char key = (char) (TextUtils.lastIndexOf("", '0') + 1);
				Object[] decoded = new Object[1];
				decodeString(offset, length, key, decoded);
				throw new InvalidResponseLengthException(((String) decoded[0]).intern());
			}
	}
	
	/**
	 * This API is used to fetch the list of all the AppIDs available on card, inside MASTER application.</br>
	 * assumption is MASTER is selected, otherwise it will throw an exception.</br>
	 * 
	 * @return an array of integers, specifying the list of AppIDs.
	 */
    @Override
	public int [] getApplicationIDs() 
	{
		int zero = 2 % 2;
		try {
		// Listing AIDs requires the MASTER application to be selected. In any other state a
		// UsageException is thrown and no command is sent.
		if(mSelectedApplication == 0)
		{
		CommunicationType type = getCommandCommunicationMode((byte) 0x6A);
        /* Construct a DESFireCommand object with all the information required to send it. */
		DESFireCommand command = new DESFireCommand((byte) 0x6A, type, getCommandSet()); 
		
           /* Construct a DESFireResponse object with all the information required to receive the return data. */
          type = getCommandCommunicationMode((byte) 0x6A);
         DESFireResponse response = new DESFireResponse(type, getCommandSet());
         
		/* Transceive the bytes. */
		transceive(command, response);
        
		
		/* Check if the response received from the DESFire card is valid. */
		response.invalidResponse();
		
		byte [] temp = response.getData();
		
		// Each AID in the response takes three bytes, so the count is the data length divided by 3
		// and any trailing partial AID is dropped. For example, 7 data bytes give 2 AIDs and the
		// last byte is ignored, and empty data gives an empty array.
		int [] resultSet = new int[temp.length/3];
		
		int multiplier = 0;
		
			for (int i = 0; i < resultSet.length; i++) 
			{
				int counter = apduExchange + 93;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
				// AID i is read from bytes [3i, 3i+3) of the response. For example, i = 2 reads
				// bytes 6, 7 and 8.
				resultSet[i] = mUtility.bytesToInt(Arrays.copyOfRange(temp,multiplier , (multiplier+3)));
				multiplier+=3;
				counter = apduExchange + 85;
				AndroidApduHandler = counter % 128;
				parity = counter % 2;
			}
		int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 78;
		int length = 10 - (android.os.Process.myPid() >> 22);
		char key = (char) (36047 - ExpandableListView.getPackedPositionChild(0L));
		Object[] decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		String tag = ((String) decoded[0]).intern();
		offset = 2647 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
		length = (ViewConfiguration.getPressedStateDuration() >> 16) + 26;
		key = (char) (Drawable.resolveOpacity(0, 0) + 58476);
		decoded = new Object[1];
		decodeString(offset, length, key, decoded);
		// The raw response bytes are logged in hex, not the parsed AIDs.
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) decoded[0]).intern() + mUtility.byteToHexString(temp));
		return resultSet;
		}
		else 
		{
			int offset = ImageFormat.getBitsPerPixel(0) + 2587;
			int length = KeyEvent.normalizeMetaState(0) + 61;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		} 
		catch (ArrayIndexOutOfBoundsException e)
		{
			// An index past the end of the response data is reported as
			// InvalidResponseLengthException. The UsageException thrown when MASTER is not
			// selected is not caught and reaches the caller.
			int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 1160;
			float complexToFloat = TypedValue.complexToFloat(0);
			int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 19;
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] decoded = new Object[1];
			decodeString(offset, length, key, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
	}

    @Override
    public ArrayList<DirectoryFileNameInfo> getDFName() {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 69;
        apduExchange = state % 128;
        failed: {
            ArrayIndexOutOfBoundsException error;
            if (state % 2 == 0) {
                ArrayList<DirectoryFileNameInfo> dfNames;
                DESFireResponse resp;
                int length;
                try {
                    // Only allowed at PICC level (application 0). The initial value -1 also fails
                    // this test, so this is refused until an application has been selected.
                    if (mSelectedApplication != 0) {
                        int offset = 2673 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        int count = 52 - TextUtils.indexOf("", '0', 0, 0);
                        char key = (char) (55315 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        Object[] result = new Object[1];
                        decodeString(offset, count, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // The first frame is always parsed, so a returned list has at least one entry.
                    dfNames = new ArrayList<>();
                    IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    DESFireCommand command = new DESFireCommand((byte) 109, commandType, commandSet);
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    resp = new DESFireResponse(responseType, responseCommandSet);
                    resp.addFrame(modulesObj.getTransceive().apduExchange(command.getFrameDESFireEV1(maxAPDULength)));
                    // The first frame is checked before its bytes are sliced.
                    resp.invalidResponse();
                    // The first frame is one entry: bytes 0..2 are the ID, bytes 3..4 the length,
                    // and the rest is the name. For a 9-byte frame the name is bytes 5..8.
                    int fileID = this.mUtility.bytesToInt(Arrays.copyOfRange(resp.getData(), 0, 3));
                    int fileLength = this.mUtility.bytesToInt(Arrays.copyOfRange(resp.getData(), 3, 5));
                    byte[] dfName = Arrays.copyOfRange(resp.getData(), 5, resp.getData().length);
                    dfNames.add(new DirectoryFileNameInfo(fileID, fileLength, dfName));
                    length = resp.getData().length;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
                int next = apduExchange + 113;
                AndroidApduHandler = next % 128;
                int parity = next % 2;
                StringBuilder sb;
                int index;
                try {
                    // each additional frame holds one more directory file entry
                    while (resp.hasAdditionalFrame()) {
                        resp.addFrame(modulesObj.getTransceive().apduExchange(resp.additionalFrame()));
                        IUtility mUtility = this.mUtility;
                        byte[] data = resp.getData();
                        // Each additional frame is appended to the same response, so the new entry
                        // starts where the previous data ended. For example, if the first frame
                        // gave 9 data bytes and the next adds 12, the file ID is read from bytes
                        // 9..11, the length from 12..13 and the name from 14..20.
                        int fileLengthStart = length + 3;
                        int fileID = mUtility.bytesToInt(Arrays.copyOfRange(data, length, fileLengthStart));
                        IUtility utility = this.mUtility;
                        byte[] frameData = resp.getData();
                        // The offset moves past the three-byte ID and two-byte length, so it now
                        // points at the first name byte.
                        length += 5;
                        int fileLength = utility.bytesToInt(Arrays.copyOfRange(frameData, fileLengthStart, length));
                        byte[] dfName = Arrays.copyOfRange(resp.getData(), length, resp.getData().length);
                        dfNames.add(new DirectoryFileNameInfo(fileID, fileLength, dfName));
                        // This must be updated after each frame, or the next entry would be sliced
                        // from the wrong offset.
                        length = resp.getData().length;
                    }
                    // The remaining frames are checked once, after all of them are read and
                    // parsed.
                    resp.invalidResponse();
                    sb = new StringBuilder();
                    index = 0;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
                // Builds one debug line per entry and logs the whole text once, after the last
                // entry.
                while (true) {
                    try {
                        if (index >= dfNames.size()) {
                            ILogger logger = modulesObj.getLogger();
                            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                            int tagOffset = 78 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int tagCount = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 9;
                            char tagKey = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
                            Object[] tagResult = new Object[1];
                            decodeString(tagOffset, tagCount, tagKey, tagResult);
                            String tag = ((String) tagResult[0]).intern();
                            StringBuilder messageBuilder = new StringBuilder();
                            int textOffset = Color.alpha(0) + 2745;
                            int textCount = 17 - TextUtils.indexOf("", '0', 0);
                            char textKey = (char) (TextUtils.indexOf("", '0') + 64617);
                            Object[] textResult = new Object[1];
                            decodeString(textOffset, textCount, textKey, textResult);
                            logger.log(level, tag,
                                    messageBuilder.append(((String) textResult[0]).intern()).append((Object) sb).toString());
                            return dfNames;
                        }
                        DirectoryFileNameInfo directoryFileNameInfo = dfNames.get(index);
                        int entryOffset = 2774 - AndroidCharacter.getMirror('0');
                        float maxVolume = AudioTrack.getMaxVolume();
                        int entryCount = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
                        char entryKey = (char) (62028 - TextUtils.indexOf("", "", 0, 0));
                        Object[] entryResult = new Object[1];
                        decodeString(entryOffset, entryCount, entryKey, entryResult);
                        StringBuilder afterEntry = sb.append(((String) entryResult[0]).intern()).append(index);
                        int aidOffset = Color.green(0) + 2730;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int aidCount = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 2;
                        char aidKey = (char) (TextUtils.indexOf("", '0') + 1);
                        Object[] aidResult = new Object[1];
                        decodeString(aidOffset, aidCount, aidKey, aidResult);
                        StringBuilder afterAid = afterEntry.append(((String) aidResult[0]).intern()).append(directoryFileNameInfo.getAID());
                        int fidIndexOffset = 2732 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        int fidIndexCount = 3 - (KeyEvent.getMaxKeyCode() >> 16);
                        char fidIndexKey = (char) ExpandableListView.getPackedPositionType(0L);
                        Object[] fidIndexResult = new Object[1];
                        decodeString(fidIndexOffset, fidIndexCount, fidIndexKey, fidIndexResult);
                        StringBuilder afterFidIndex = afterAid.append(((String) fidIndexResult[0]).intern()).append(index);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int fidOffset = 2730 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int fidCount = 2 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        char fidKey = (char) TextUtils.indexOf("", "", 0, 0);
                        Object[] fidResult = new Object[1];
                        decodeString(fidOffset, fidCount, fidKey, fidResult);
                        StringBuilder afterFid = afterFidIndex.append(((String) fidResult[0]).intern()).append(directoryFileNameInfo.getFID());
                        int nameIndexOffset = View.getDefaultSize(0, 0) + 2735;
                        int nameIndexCount = 6 - KeyEvent.keyCodeFromString("");
                        char nameIndexKey = (char) View.MeasureSpec.getMode(0);
                        Object[] nameIndexResult = new Object[1];
                        decodeString(nameIndexOffset, nameIndexCount, nameIndexKey, nameIndexResult);
                        StringBuilder afterNameIndex = afterFid.append(((String) nameIndexResult[0]).intern()).append(index);
                        int nameOffset = ImageFormat.getBitsPerPixel(0) + 2731;
                        int nameCount = (android.os.Process.myTid() >> 22) + 2;
                        char nameKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                        Object[] nameResult = new Object[1];
                        decodeString(nameOffset, nameCount, nameKey, nameResult);
                        afterNameIndex.append(((String) nameResult[0]).intern()).append(directoryFileNameInfo.getDFNameAsString());
                        int lineEndOffset = ExpandableListView.getPackedPositionChild(0L) + 2742;
                        int lineEndCount = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 4;
                        char lineEndKey = (char) (64713 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                        Object[] lineEndResult = new Object[1];
                        decodeString(lineEndOffset, lineEndCount, lineEndKey, lineEndResult);
                        sb.append(((String) lineEndResult[0]).intern());
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break;
                    }
                    index++;
                    int step = apduExchange + 83;
                    AndroidApduHandler = step % 128;
                    int stepParity = step % 2;
                }
            } else {
                try {
                    try {
                        throw null;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                    }
                } catch (Throwable ex) {
                    throw ex;
                }
            }
        }
        // Every ArrayIndexOutOfBoundsException caught above ends here as
        // InvalidResponseLengthException.
        int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1160;
        int count = 19 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
        char key = (char) View.MeasureSpec.getMode(0);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    @Override
    public void selectApplication(byte[] aid) {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 83;
        apduExchange = state % 128;
        int parity = state % 2;
        try {
            // The AID must be exactly three bytes. A null array fails here with
            // NullPointerException before anything is sent.
            if (aid.length != 3) {
                int offset = TextUtils.lastIndexOf("", '0', 0) + 2764;
                int count = 43 - TextUtils.indexOf("", '0', 0);
                char key = (char) (TextUtils.lastIndexOf("", '0') + 52084);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            mIV = new byte[8];
            setCurrentAuth(IDESFireEV1.AuthType.Native);
            // The three bytes are converted and passed to the int overload, which sends the select
            // and updates the selection state.
            selectApplication(mUtility.bytesToInt(aid));
        } catch (ArrayIndexOutOfBoundsException ex) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 1159;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int count = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 18;
            char key = (char) Color.red(0);
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = apduExchange + 49;
        AndroidApduHandler = next % 128;
        int nextParity = next % 2;
    }

    @Override
    public void selectApplication(int aid) {
        int unused = 2 % 2;
        int state = apduExchange + 3;
        AndroidApduHandler = state % 128;
        failed: {
            ArrayIndexOutOfBoundsException error;
            outOfRange: {
                if (state % 2 == 0) {
                    try {
                        try {
                            int zero = 38 / 0;
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            error = ex;
                            break failed;
                        }
                    } catch (Throwable ex) {
                        throw ex;
                    }
                    try {
                        // 16777215 is 0xFFFFFF, the largest value that fits the three AID bytes
                        // sent below. Negative values are not rejected here.
                        if (aid > 16777215) {
                            break outOfRange;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                } else {
                    try {
                        if (aid > 16777215) {
                            break outOfRange;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                }
                checked: {
                    try {
                        // The IV and auth type are reset before the card answers. A failed select
                        // therefore still leaves a zeroed 8-byte IV and Native auth.
                        mIV = new byte[8];
                        setCurrentAuth(IDESFireEV1.AuthType.Native);
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
                        int tagOffset = 78 - (KeyEvent.getMaxKeyCode() >> 16);
                        int tagCount = 10 - Gravity.getAbsoluteGravity(0, 0);
                        char tagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 36048);
                        Object[] tagResult = new Object[1];
                        decodeString(tagOffset, tagCount, tagKey, tagResult);
                        String tag = ((String) tagResult[0]).intern();
                        StringBuilder messageBuilder = new StringBuilder();
                        int textOffset = 2853 - View.getDefaultSize(0, 0);
                        int textCount = Color.argb(0, 0, 0, 0) + 30;
                        char textKey = (char) (47390 - (ViewConfiguration.getLongPressTimeout() >> 16));
                        Object[] textResult = new Object[1];
                        decodeString(textOffset, textCount, textKey, textResult);
                        logger.log(loglevel, tag,
                                messageBuilder.append(((String) textResult[0]).intern()).append(aid).toString());
                        // The AID is always sent as three bytes, matching the range check above.
                        byte[] aidBytes = mUtility.intToBytes(aid, 3);
                        IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
                        IDESFireEV1.CommandSet commandSet = getCommandSet();
                        DESFireCommand desfirecommand = new DESFireCommand((byte) 90, aidBytes, commandType, commandSet);
                        IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                        IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                        DESFireResponse desfireresponse = new DESFireResponse(responseType, responseCommandSet);
                        transceive(desfirecommand, desfireresponse);
                        // ISO mode judges the card's reply by SW1SW2 only. Other command sets use
                        // the DESFire response check.
                        if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                            DESFireUtil.invalidResponse(desfireresponse);
                            break checked;
                        }
                        DESFireUtil.invalidResponseISO(desfireresponse.getSW1SW2());
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                    int next = apduExchange + 11;
                    AndroidApduHandler = next % 128;
                    int nextParity = next % 2;
                }
                fileTypeSet: {
                    try {
                        // The selection is recorded only after the response check has passed. On a
                        // failed select, mSelectedApplication keeps its previous value.
                        mSelectedApplication = aid;
                        // A nonzero AID selects an application (DF). AID 0 selects the PICC master
                        // application (MF).
                        if (aid != 0) {
                            mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
                            isPICCMasterApplicationSelected = false;
                            break fileTypeSet;
                        }
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                    int next = apduExchange + 45;
                    AndroidApduHandler = next % 128;
                    int nextParity = next % 2;
                    try {
                        if (nextParity == 0) {
                            isPICCMasterApplicationSelected = true;
                        } else {
                            isPICCMasterApplicationSelected = true;
                        }
                        mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        error = ex;
                        break failed;
                    }
                }
                try {
                    // Any earlier authentication is dropped by every successful select, so callers
                    // must authenticate again.
                    mIsAuthenticated = false;
                    ILogger logger1 = modulesObj.getLogger();
                    ILogger.LogLevel loglevel1 = ILogger.LogLevel.DEBUG;
                    int tagOffset = (android.os.Process.myPid() >> 22) + 78;
                    int tagCount = 10 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    char tagKey = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagCount, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int textOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2882;
                    int textCount = 30 - Gravity.getAbsoluteGravity(0, 0);
                    char textKey = (char) (62694 - Drawable.resolveOpacity(0, 0));
                    Object[] textResult = new Object[1];
                    decodeString(textOffset, textCount, textKey, textResult);
                    logger1.log(loglevel1, tag, ((String) textResult[0]).intern());
                    return;
                } catch (ArrayIndexOutOfBoundsException ex) {
                    error = ex;
                    break failed;
                }
            }
            // Reached only for an AID above 0xFFFFFF.
            try {
                int offset = TextUtils.indexOf("", "") + 2807;
                int count = 46 - TextUtils.getCapsMode("", 0, 0);
                char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            } catch (ArrayIndexOutOfBoundsException ex) {
                error = ex;
            }
        }
        int offset = 1160 - Color.red(0);
        int count = View.getDefaultSize(0, 0) + 19;
        char key = (char) ExpandableListView.getPackedPositionType(0L);
        Object[] result = new Object[1];
        decodeString(offset, count, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    @Override
    public void format() {
        int unused = 2 % 2;
        int state = AndroidApduHandler + 85;
        apduExchange = state % 128;
        int parity = state % 2;
        try {
            // Formatting requires a prior authentication. No command is sent otherwise.
            if (!mIsAuthenticated) {
                int offset = 2912 - ImageFormat.getBitsPerPixel(0);
                int count = 55 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                char key = (char) (Color.rgb(0, 0, 0) + 16800766);
                Object[] result = new Object[1];
                decodeString(offset, count, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The communication mode is chosen per command code, so command and response use the
            // same mode for this code.
            IDESFireEV1.CommunicationType commandMode = getCommandCommunicationMode((byte) -4);
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            DESFireCommand desfirecommand = new DESFireCommand((byte) -4, commandMode, commandSet);
            IDESFireEV1.CommunicationType responseMode = getCommandCommunicationMode((byte) -4);
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            DESFireResponse desfireresponse = new DESFireResponse(responseMode, responseCommandSet);
            transceive(desfirecommand, desfireresponse);
            // The response is checked before the local state is changed.
            desfireresponse.invalidResponse();
            // After a format the card is treated as being at PICC level, so getDFName is allowed
            // without a new select. mIsAuthenticated is left unchanged.
            mSelectedApplication = 0;
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel loglevel = ILogger.LogLevel.DEBUG;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int tagOffset = 79 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            int tagCount = 9 - TextUtils.lastIndexOf("", '0', 0);
            char tagKey = (char) (36048 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagCount, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int textOffset = 2968 - TextUtils.getCapsMode("", 0, 0);
            int textCount = (ViewConfiguration.getEdgeSlop() >> 16) + 19;
            char textKey = (char) (54672 - Drawable.resolveOpacity(0, 0));
            Object[] textResult = new Object[1];
            decodeString(textOffset, textCount, textKey, textResult);
            logger.log(loglevel, tag, ((String) textResult[0]).intern());
        } catch (ArrayIndexOutOfBoundsException ex) {
            int offset = Color.green(0) + 1160;
            int count = 18 - (byte) KeyEvent.getModifierMetaStateMask();
            char key = (char) ExpandableListView.getPackedPositionGroup(0L);
            Object[] result = new Object[1];
            decodeString(offset, count, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int next = apduExchange + 99;
        AndroidApduHandler = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] getVersion() {
        int unused = 2 % 2;
        int state = apduExchange + 59;
        AndroidApduHandler = state % 128;
        int parity = state % 2;
        // Both the command and the response use plain communication.
        IDESFireEV1.CommunicationType type = IDESFireEV1.CommunicationType.Plain;
        byte[] versionHelper = getVersionHelper(type, type);
        int next = AndroidApduHandler + 99;
        apduExchange = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return versionHelper;
    }

	/**@internal
	 * Reads the card version information.
	 *
	 * @return version data returned by the card
	 */
	byte[] getVersionHelper(IDESFireEV1.CommunicationType commSettingsTx, IDESFireEV1.CommunicationType commSettingsRx) {
		byte data[];
		try{
			byte cmd = (byte) 96;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					commSettingsTx,
					getCommandSet());

			DESFireResponse response = new DESFireResponse(
					commSettingsRx,
					getCommandSet());

			transceive(apdu, response);

			// The response is checked before its data is read and logged.
			response.invalidResponse();
			data = response.getData();

			ILogger logger = modulesObj.getLogger();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			Object[] tag = new Object[1];
			decodeString(Color.blue(0) + 78,
					9 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
					(char) (36048 - (android.os.Process.myPid() >> 22)), tag);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			Object[] prefix = new Object[1];
			decodeString(2988 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
					ExpandableListView.getPackedPositionGroup(0L) + 19,
					(char) View.resolveSize(0, 0), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
		}
		catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString(KeyEvent.normalizeMetaState(0) + 1160,
					19 - (ViewConfiguration.getJumpTapTimeout() >> 16),
					(char) (ViewConfiguration.getWindowTouchSlop() >> 8), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		return data;
	}
	
	@Override
	public int getFreeMemory() 
	{
		int counter = AndroidApduHandler + 123;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			getFreeMemoryHelper(CommunicationType.Plain, CommunicationType.Plain);
			throw null;
		}
		int freeMemory = getFreeMemoryHelper(CommunicationType.Plain, CommunicationType.Plain);
		counter = AndroidApduHandler + 109;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return freeMemory;
	}
	
	/**
	 * Both directions are set by the caller. getFreeMemory passes Plain for each.
	 */
	int getFreeMemoryHelper(IDESFireEV1.CommunicationType commSettingsTx, IDESFireEV1.CommunicationType commSettingsRx) {

		int freeMemory;
		try{
			byte cmd = (byte) 110;
			
			DESFireCommand apdu = new DESFireCommand(
					cmd,
					commSettingsTx,
					getCommandSet());

			DESFireResponse response = new DESFireResponse(
					commSettingsRx,
					getCommandSet());

			transceive(apdu, response);

			response.invalidResponse(); 
			byte data[] = response.getData();

			ILogger logger = modulesObj.getLogger();
			Object[] tag = new Object[1];
			decodeString(View.MeasureSpec.getSize(0) + 78,
					TextUtils.getTrimmedLength("") + 10,
					(char) (36048 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), tag);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] prefix = new Object[1];
			decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3006,
					19 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
					(char) (TextUtils.indexOf("", '0') + 49131), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));

			ILogger reversedLogger = modulesObj.getLogger();
			long uptimeMillis = SystemClock.uptimeMillis();
			float length = PointF.length(0.0F, 0.0F);
			float minVolume = AudioTrack.getMinVolume();
			Object[] reversedTag = new Object[1];
			decodeString((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77,
					(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 10,
					(char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 36048), reversedTag);
			Object[] reversedPrefix = new Object[1];
			decodeString(3006 - (ViewConfiguration.getTouchSlop() >> 8),
					(ViewConfiguration.getWindowTouchSlop() >> 8) + 19,
					(char) (49129 - TextUtils.lastIndexOf("", '0')), reversedPrefix);
			// A second debug line shows the same bytes reversed, next to the dump in received
			// order.
			reversedLogger.log(ILogger.LogLevel.DEBUG, ((String) reversedTag[0]).intern(), ((String) reversedPrefix[0]).intern() + mUtility.byteToHexString(mUtility.reverseBytes(data)));
			// Only the reversed copy is logged. The value is converted from data in the order it
			// was received.
			freeMemory = mUtility.bytesToInt(data);

		} 
		catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString(1160 - TextUtils.getOffsetAfter("", 0),
					(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 19,
					(char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = AndroidApduHandler + 73;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		return freeMemory;
	}


	/**@internal
	 * Reads the card UID once authenticated and caches it.
	 * 
	 * @return card UID
	 */
	
	private byte[] getCardUIDImpl() {
		
		int counter = AndroidApduHandler + 15;
		int nextCounter = counter % 128;
		apduExchange = nextCounter;
		try{
			if (counter % 2 != 0) {
				int quotient = 40 / 0;
			}
			// The UID is read from the card only while mUID is null. Every later call returns the
			// same cached array without a card exchange, so callers receive the cached array
			// itself.
			if (mUID == null) {
				// Without a cached UID, this method needs a prior authentication. Otherwise it
				// throws UsageException before any command is sent.
				if (!mIsAuthenticated) {
					long elapsedRealtime = SystemClock.elapsedRealtime();
					Object[] message = new Object[1];
					decodeString(3025 - (ViewConfiguration.getJumpTapTimeout() >> 16),
							24 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
							(char) (TextUtils.indexOf("", '0', 0) + 1), message);
					throw new UsageException(((String) message[0]).intern());
				}

				byte cmd = (byte) 81;

				DESFireCommand apdu = new DESFireCommand(
						cmd,
						getCommandCommunicationMode(cmd),
						getCommandSet());

				DESFireResponse response = new DESFireResponse(
						CommunicationType.Enciphered,
						getCommandSet());
				// The enciphered reply is expected to carry 7 data bytes.
				response.setExpectedDataLength(7);

				this.transceive(apdu, response);
				response.invalidResponse();
				byte data[] = response.getData();

				ILogger logger = modulesObj.getLogger();
				Object[] tag = new Object[1];
				decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 78,
						10 - View.combineMeasuredStates(0, 0),
						(char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 36048), tag);
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				Object[] prefix = new Object[1];
				decodeString(3049 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
						(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19,
						(char) View.getDefaultSize(0, 0), prefix);
				logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));

				// The cache is filled only after transceive and invalidResponse return normally,
				// so a failed exchange leaves mUID null and the next call retries.
				mUID = data;

				int fetchCounter = AndroidApduHandler + 75;
				apduExchange = fetchCounter % 128;
				if (fetchCounter % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				return data;
			}
			byte[] cachedUID = mUID;
			nextCounter += 67;
			AndroidApduHandler = nextCounter % 128;
			if (nextCounter % 2 == 0) {
				throw null;
			}
			return cachedUID;
			
		}catch(ArrayIndexOutOfBoundsException e){
			Object[] message = new Object[1];
			decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 1160,
					Color.alpha(0) + 19,
					(char) (ViewConfiguration.getLongPressTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}

	}

	@Override
	public byte[] getFileIDs() 
	{
		byte data[];
		try{
			
			byte cmd = (byte) 111;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					CommunicationType.Plain,
					getCommandSet());

			// The reply is read as Plain, matching the command. The bytes are returned as
			// received.
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain,
					getCommandSet());

			this.transceive(apdu, response);
			response.invalidResponse();
			data = response.getData();

			ILogger logger = modulesObj.getLogger();
			Object[] tag = new Object[1];
			decodeString(78 - Color.green(0),
					10 - TextUtils.indexOf("", "", 0, 0),
					(char) (36048 - View.combineMeasuredStates(0, 0)), tag);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] prefix = new Object[1];
			decodeString(Color.green(0) + 3067,
					18 - android.os.Process.getGidForName(""),
					(char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
		}
		catch(ArrayIndexOutOfBoundsException e){
			float maxVolume = AudioTrack.getMaxVolume();
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			Object[] message = new Object[1];
			decodeString(1161 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					Drawable.resolveOpacity(0, 0) + 19,
					(char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int counter = apduExchange + 7;
		AndroidApduHandler = counter % 128;
		return data;
	}

	@Override
	public int[] getISOFileIDs() 
	{
		try
		{
			
			byte cmd = (byte) 97;

			DESFireCommand apdu = new DESFireCommand(
					cmd,
					CommunicationType.Plain,
					getCommandSet());


			// Sent and read in Plain mode, the same as getFileIDs.
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain,
					getCommandSet());

			this.transceive(apdu, response);
			response.invalidResponse();
			byte data[] = response.getData();

			ILogger logger = modulesObj.getLogger();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] tag = new Object[1];
			decodeString(AndroidCharacter.getMirror('0') + 30,
					10 - View.getDefaultSize(0, 0),
					(char) (36049 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), tag);
			Object[] prefix = new Object[1];
			decodeString(Color.argb(0, 0, 0, 0) + 3086,
					(ViewConfiguration.getKeyRepeatDelay() >> 16) + 22,
					(char) (-1 - TextUtils.indexOf("", '0')), prefix);
			logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), ((String) prefix[0]).intern() + mUtility.byteToHexString(data));
			/** Data contains array of 2 bytes */

			int[] dataInt = new int[data.length / 2];

			// dataInt holds data.length / 2 entries, rounded down, so a trailing odd byte is
			// dropped and an empty reply gives an empty array. For example, 5 bytes yield 2 IDs
			// built from bytes 0-1 and 2-3.
			for (int i = 0; i < dataInt.length; i++) {

				int loopCounter = AndroidApduHandler + 3;
				apduExchange = loopCounter % 128;
				// Each two-byte slice is converted on its own by bytesToInt, so the byte order of
				// every ID follows that utility.
				dataInt[i] = mUtility.bytesToInt(Arrays.copyOfRange(data,i * 2, (i * 2) + 2));

			}

			int counter = AndroidApduHandler + 119;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			return dataInt;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] message = new Object[1];
			decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1160,
					View.getDefaultSize(0, 0) + 19,
					(char) Gravity.getAbsoluteGravity(0, 0), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}
	
	/**
	 * Sends command 0xF5 with the file number in plain mode, then picks the settings class from
	 * the first reply byte. A reply that is too short ends in InvalidResponseLengthException. A
	 * file type without a case below ends in UsageException.
	 */
	@Override
	public DESFireFile.FileSettings getFileSettings(int fileNo) {
		// Log tags and messages are decoded at runtime into a one-element result array.
		Object[] classNameText = new Object[1];
		// The tag is decoded before the try block so that every log line below, including the
		// error paths, can use it.
		decodeString(KeyEvent.normalizeMetaState(0) + 78, 11 - Long.signum(SystemClock.elapsedRealtimeNanos()), (char) (36048 - TextUtils.getTrimmedLength("")), classNameText);
		String className = ((String) classNameText[0]).intern();
		try {
			Object[] fileNoLabel = new Object[1];
			decodeString(3108 - (ViewConfiguration.getKeyRepeatDelay() >> 16), KeyEvent.keyCodeFromString("") + 37, (char) (Color.red(0) + 30333), fileNoLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className, ((String) fileNoLabel[0]).intern() + fileNo);
			byte[] data = new byte[1];
			// The cast keeps only the low 8 bits of fileNo. For example, 257 is sent as 0x01 and
			// -1 is sent as 0xFF.
			data[0] = (byte) fileNo;
			DESFireCommand cmd = new DESFireCommand((byte) 0xF5,data,IDESFireEV1.CommunicationType.Plain,getCommandSet());
			DESFireResponse rsp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());
			// Fills rsp from the card. Only index errors are turned into
			// InvalidResponseLengthException here. Anything else transceive throws reaches the
			// caller unchanged.
			transceive(cmd,rsp);
			data = rsp.getData();
			rsp.invalidResponse();
			Object[] responseLabel = new Object[1];
			decodeString(Gravity.getAbsoluteGravity(0, 0) + 3145, Color.rgb(0, 0, 0) + 16777240, (char) (Gravity.getAbsoluteGravity(0, 0) + 29348), responseLabel);
			// The raw reply is logged before any parsing, so a malformed reply still shows up in
			// the log before the exception is thrown.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className, ((String) responseLabel[0]).intern() + mUtility.byteToHexString(data));
			// Byte 0 holds the file type. An empty reply fails here with an index error, which the
			// catch below rethrows as InvalidResponseLengthException.
			DESFireFile.FileType fileType = DESFireFile.FileType.get(data[0]);
			switch (fileType) {
			case DataStandard: {
				// Byte 1 holds the communication setting. Every file type below reads it from the
				// same position.
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				// The access rights take two bytes, and byte 3 is read before byte 2. Byte 3 holds
				// change (high nibble) and read (low nibble). Byte 2 holds read-write (high) and
				// write (low). For example, byte 2 = 0x34 and byte 3 = 0x12 give change 1, read 2,
				// read-write 3 and write 4.
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				// The size is the three bytes at offsets 4 to 6. Their byte order is whatever
				// bytesToInt uses.
				int fileSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				// The mask is needed because a byte is sign-extended before the shift. For
				// example, 0xE0 is -32, and -32 >> 4 is -2 (0xFFFFFFFE). Masking with 0x0F then
				// gives 14, not -2.
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.StdDataFileSettings fileSettings = new DESFireFile.StdDataFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,fileSize);
				Object[] fileSizeLabel = new Object[1];
				decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 3169, 44 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), (char) Color.red(0), fileSizeLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3212, 21 - View.resolveSize(0, 0), (char) (Color.red(0) + 24173), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString((android.os.Process.myTid() >> 22) + 3233, TextUtils.getCapsMode("", 0, 0) + 18, (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 60595), readAccessLabel);
				float complexToFloat = TypedValue.complexToFloat(0);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3250 - TextUtils.indexOf("", '0'), 21 - TextUtils.indexOf("", '0'), (char) (21084 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(Color.green(0) + 3273, AndroidCharacter.getMirror('0') - 28, (char) (56308 - View.getDefaultSize(0, 0)), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3293, TextUtils.getOffsetAfter("", 0) + 20, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), comSettingsLabel);
				// Values are read back from the settings object, so the log shows exactly what is
				// returned.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) fileSizeLabel[0]).intern() + fileSettings.fileSize
						+ ((String) changeAccessLabel[0]).intern() + fileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + fileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + fileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + fileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + fileSettings.comSettings.name());
				return fileSettings;
			}
			// A backup file has the same reply layout as a standard file. Only the settings class
			// differs.
			case DataBackup: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int fileSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,fileSize);
				Object[] fileSizeLabel = new Object[1];
				decodeString(MotionEvent.axisFromString("") + 3314, 47 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (android.os.Process.myPid() >> 22), fileSizeLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3362 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), 22 - (ViewConfiguration.getDoubleTapTimeout() >> 16), (char) Color.blue(0), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 3383, 18 - TextUtils.lastIndexOf("", '0', 0), (char) (TextUtils.indexOf("", '0', 0) + 42809), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3402, 23 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 33005), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(Color.red(0) + 3425, (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21, (char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(TextUtils.indexOf("", '0') + 3447, TextUtils.lastIndexOf("", '0', 0) + 22, (char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) fileSizeLabel[0]).intern() + backupDataFileSettings.fileSize
						+ ((String) changeAccessLabel[0]).intern() + backupDataFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + backupDataFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + backupDataFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + backupDataFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + backupDataFileSettings.comSettings.name());
				return backupDataFileSettings;
			}
			// Value file layout: a lower limit, an upper limit and a limited-credit value, each a
			// 4-byte int starting at offsets 4, 8 and 12, followed by a flags byte at offset 16. A
			// reply shorter than 17 bytes fails at the flags byte.
			case Value: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				// The limits are read as signed ints, so a high bit set in the converted value
				// yields a negative limit.
				int lowerLimit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 8));
				int upperLimit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 8, 12));
				int limitCredit =  mUtility.bytesToInt(Arrays.copyOfRange(data, 12, 16));
				byte limitCreditEnabled = data[16];
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				// Bit 0 and bit 1 of the flags byte become the two booleans, in that order. For
				// example, 0x02 gives false and true, and 0x03 gives true and true.
				DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,lowerLimit,upperLimit,limitCredit,(limitCreditEnabled & 0x01)==0x01,(limitCreditEnabled & 0x02)==0x02);
				Object[] lowerLimitLabel = new Object[1];
				decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3467, Color.rgb(0, 0, 0) + 16777261, (char) (KeyEvent.normalizeMetaState(0) + 20978), lowerLimitLabel);
				float minVolume = AudioTrack.getMinVolume();
				Object[] upperLimitLabel = new Object[1];
				decodeString((android.os.Process.myPid() >> 22) + 3512, (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 18, (char) (60411 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), upperLimitLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 3530, 23 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), (char) (32758 - TextUtils.indexOf("", "", 0, 0)), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(3552 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), 19 - View.getDefaultSize(0, 0), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), readAccessLabel);
				float complexToFloat = TypedValue.complexToFloat(0);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3572 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), TextUtils.indexOf("", '0', 0) + 24, (char) (18010 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)), readWriteAccessLabel);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] writeAccessLabel = new Object[1];
				decodeString(TextUtils.lastIndexOf("", '0') + 3595, 22 - Long.signum(SystemClock.elapsedRealtime()), (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 52025), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 3616, View.MeasureSpec.makeMeasureSpec(0, 0) + 21, (char) (1 - Long.signum(SystemClock.elapsedRealtime())), comSettingsLabel);
				// The limited-credit value and both flags are passed to the settings object but
				// are not logged.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) lowerLimitLabel[0]).intern() + valueFileSettings.lowerLimit
						+ ((String) upperLimitLabel[0]).intern() + valueFileSettings.upperLimit
						+ ((String) changeAccessLabel[0]).intern() + valueFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + valueFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + valueFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + valueFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + valueFileSettings.comSettings.name());
				return valueFileSettings;
			}
			// Record file layout: record size, maximum record count and current record count, each
			// a 3-byte int starting at offsets 4, 7 and 10.
			case RecordCyclic: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int recordSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				int maxNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
				int currentNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,recordSize,maxNumberOfRecords,currentNumberOfRecords);
				// The log line lists the maximum count before the record size, which is the
				// reverse of the constructor's order.
				Object[] maxNumberOfRecordsLabel = new Object[1];
				decodeString(3636 - (ViewConfiguration.getWindowTouchSlop() >> 8), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 55, (char) Color.argb(0, 0, 0, 0), maxNumberOfRecordsLabel);
				Object[] recordSizeLabel = new Object[1];
				decodeString(3691 - TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0') + 19, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 11868), recordSizeLabel);
				Object[] currentNumberOfRecordsLabel = new Object[1];
				decodeString(3709 - TextUtils.getCapsMode("", 0, 0), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23, (char) (33025 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))), currentNumberOfRecordsLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3732 - Color.red(0), 21 - Color.blue(0), (char) (TextUtils.indexOf("", '0') + 1), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(View.MeasureSpec.getMode(0) + 3753, 19 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (864 - ExpandableListView.getPackedPositionGroup(0L)), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(3772 - Color.red(0), 71 - AndroidCharacter.getMirror('0'), (char) Drawable.resolveOpacity(0, 0), readWriteAccessLabel);
				Object[] writeAccessLabel = new Object[1];
				decodeString(3795 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 21 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) ((byte) KeyEvent.getModifierMetaStateMask() + 12339), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(3815 - TextUtils.lastIndexOf("", '0', 0, 0), 21 - KeyEvent.normalizeMetaState(0), (char) (42925 - KeyEvent.keyCodeFromString("")), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) maxNumberOfRecordsLabel[0]).intern() + cyclicRecordFileSettings.maxNumberOfRecords
						+ ((String) recordSizeLabel[0]).intern() + cyclicRecordFileSettings.recordSize
						+ ((String) currentNumberOfRecordsLabel[0]).intern() + cyclicRecordFileSettings.currentNumberOfRecords
						+ ((String) changeAccessLabel[0]).intern() + cyclicRecordFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + cyclicRecordFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + cyclicRecordFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + cyclicRecordFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + cyclicRecordFileSettings.comSettings.name());
				return cyclicRecordFileSettings;
			}
			// Linear record files share the cyclic layout and differ only in settings class.
			case RecordLinear: {
				IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.get(data[1]);
				byte accessRights0 = data[3];
				byte accessRights1 = data[2];
				int recordSize =  mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
				int maxNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
				int currentNumberOfRecords =  mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));
				byte changeAccess = (byte) (((int) accessRights0 >> 4) & 0x0F);
				byte readAccess = (byte) ((int) accessRights0 & 0x0F);
				byte readWriteAccess = (byte) (((int) accessRights1 >> 4) & 0x0F);
				byte writeAccess = (byte) ((int) accessRights1 & 0x0F);
				DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(communicationType,changeAccess,readAccess,readWriteAccess,writeAccess,recordSize,maxNumberOfRecords,currentNumberOfRecords);
				Object[] maxNumberOfRecordsLabel = new Object[1];
				decodeString(3885 - AndroidCharacter.getMirror('0'), Long.signum(SystemClock.uptimeMillis()) + 54, (char) (ViewConfiguration.getTouchSlop() >> 8), maxNumberOfRecordsLabel);
				Object[] recordSizeLabel = new Object[1];
				decodeString(ExpandableListView.getPackedPositionGroup(0L) + 3892, 18 - Color.blue(0), (char) (Long.signum(android.os.Process.getElapsedCpuTime()) + 10866), recordSizeLabel);
				Object[] currentNumberOfRecordsLabel = new Object[1];
				decodeString(3910 - TextUtils.indexOf("", ""), Color.blue(0) + 23, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 40300), currentNumberOfRecordsLabel);
				Object[] changeAccessLabel = new Object[1];
				decodeString(3933 - TextUtils.getCapsMode("", 0, 0), 23 - Long.signum(SystemClock.uptimeMillis()), (char) (Long.signum(SystemClock.elapsedRealtime()) + 53790), changeAccessLabel);
				Object[] readAccessLabel = new Object[1];
				decodeString(Color.blue(0) + 3955, 20 - Long.signum(SystemClock.elapsedRealtimeNanos()), (char) (54158 - View.resolveSizeAndState(0, 0, 0)), readAccessLabel);
				Object[] readWriteAccessLabel = new Object[1];
				decodeString(Color.rgb(0, 0, 0) + 16781190, 23 - TextUtils.getTrimmedLength(""), (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 19945), readWriteAccessLabel);
				float minVolume = AudioTrack.getMinVolume();
				Object[] writeAccessLabel = new Object[1];
				decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 3997, android.os.Process.getGidForName("") + 22, (char) (1 - Long.signum(SystemClock.uptimeMillis())), writeAccessLabel);
				Object[] comSettingsLabel = new Object[1];
				decodeString(Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 4017, 20 - ImageFormat.getBitsPerPixel(0), (char) (526 - Color.red(0)), comSettingsLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, className,
						((String) maxNumberOfRecordsLabel[0]).intern() + linearRecordFileSettings.maxNumberOfRecords
						+ ((String) recordSizeLabel[0]).intern() + linearRecordFileSettings.recordSize
						+ ((String) currentNumberOfRecordsLabel[0]).intern() + linearRecordFileSettings.currentNumberOfRecords
						+ ((String) changeAccessLabel[0]).intern() + linearRecordFileSettings.changeAccess
						+ ((String) readAccessLabel[0]).intern() + linearRecordFileSettings.readAccess
						+ ((String) readWriteAccessLabel[0]).intern() + linearRecordFileSettings.readWriteAccess
						+ ((String) writeAccessLabel[0]).intern() + linearRecordFileSettings.writeAccess
						+ ((String) comSettingsLabel[0]).intern() + linearRecordFileSettings.comSettings.name());
				return linearRecordFileSettings;
			}
			// Any other file type ends in UsageException. The catch below handles only index
			// errors, so this exception reaches the caller unchanged.
			default: {
				Object[] errorText = new Object[1];
				decodeString(TextUtils.indexOf("", "", 0, 0) + 4039, 25 - Long.signum(android.os.Process.getElapsedCpuTime()), (char) (25520 - TextUtils.getOffsetAfter("", 0)), errorText);
				String message = ((String) errorText[0]).intern();
				throw new UsageException(message);
			}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only direct indexing, and a copy that starts past the end of the reply, raise this
			// exception. Arrays.copyOfRange pads a range that runs past the end with zeros instead
			// of throwing.
			Object[] errorText = new Object[1];
			decodeString(1160 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 19 - (ViewConfiguration.getFadingEdgeLength() >> 16), (char) (ViewConfiguration.getJumpTapTimeout() >> 16), errorText);
			String message = ((String) errorText[0]).intern();
			// The index error itself is not attached, so callers see only the decoded message.
			throw new InvalidResponseLengthException(message);
		}
	}


    /**
     * {@inheritDoc}
     */
    @Override
	public void changeFileSettings(int fileNo, DESFireFile.FileSettings fileSetting) {
		int counter = AndroidApduHandler + 125;
		apduExchange = counter % 128;
		boolean odd = counter % 2 != 0;

		try {
	    	// The current settings are read before anything is sent, because they decide the
	    	// communication mode, and a null result stops the call with a UsageException.
	    	DESFireFile.FileSettings oldSettings = getFileSettings(fileNo);
	    	if (odd) {
	    		int trap = 4 / 0;
	    	}
	    	if(oldSettings == null) {
	    		Object[] message = new Object[1];
	    		decodeString(4063 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), TextUtils.lastIndexOf("", '0') + 30, (char) (TextUtils.lastIndexOf("", '0', 0) + 1), message);
	    		throw new UsageException(((String) message[0]).intern());
	    	}

	    	byte[] fileSettingsByteArray = generateFileSettingsBitMapForChangeFileSettings(fileSetting);

	    	// log tag and message parts are stored encoded
	    	Object[] tag = new Object[1];
	    	decodeString(Gravity.getAbsoluteGravity(0, 0) + 78, TextUtils.getTrimmedLength("") + 10, (char) (36048 - Color.green(0)), tag);
	    	long uptimeMillis = SystemClock.uptimeMillis();
	    	Object[] prefix = new Object[1];
	    	decodeString(TextUtils.getOffsetBefore("", 0) + 4092, 41 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), (char) (AndroidCharacter.getMirror('0') + 40525), prefix);
	    	String prefixText = ((String) prefix[0]).intern();
	    	Object[] separator = new Object[1];
	    	decodeString(4132 - (android.os.Process.myTid() >> 22), 16 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (char) Color.green(0), separator);
			// This logs the file number and the dumped bytes of the new settings before the
			// command goes out.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(), prefixText + fileNo + ((String) separator[0]).intern() + mUtility.dumpBytes(fileSettingsByteArray));

			IDESFireEV1.CommunicationType commType = CommunicationType.Enciphered;
			// The mode comes from the file's current access rights, not the new ones: a stored
			// change-access value of 14 sends the command plain, and any other value sends it
			// enciphered.
			if(oldSettings.changeAccess == 14) {
				int plainCounter = AndroidApduHandler + 109;
				apduExchange = plainCounter % 128;
				commType = CommunicationType.Plain;
			}

			// Only the low 8 bits of fileNo are sent, so 0x105 goes out as 0x05.
			byte[] params = {(byte) fileNo};

			DESFireCommand command = new DESFireCommand((byte) 0x5F, params, fileSettingsByteArray,commType,getCommandSet());
			// The reply is always parsed in plain mode, whichever mode the command used.
			DESFireResponse response = new DESFireResponse(CommunicationType.Plain,getCommandSet());
			transceive(command,response);
			// This runs on the reply right after the exchange, before the second debug log.
			response.invalidResponse();

			Object[] passTag = new Object[1];
			decodeString(78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), Gravity.getAbsoluteGravity(0, 0) + 10, (char) (36048 - TextUtils.indexOf("", "")), passTag);
			String passTagText = ((String) passTag[0]).intern();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int passLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			Object[] passMessage = new Object[1];
			decodeString(View.resolveSizeAndState(0, 0, 0) + 4148, passLength, (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), passMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, passTagText, ((String) passMessage[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] message = new Object[1];
			decodeString(1160 - View.MeasureSpec.makeMeasureSpec(0, 0), 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) (ViewConfiguration.getTapTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	/**
	 * This serializes the new settings with FileSettings.toByteArray, and the result becomes the
	 * command data.
	 */
	byte[] generateFileSettingsBitMapForChangeFileSettings(DESFireFile.FileSettings fileSetting) {
		int counter = apduExchange + 83;
		AndroidApduHandler = counter % 128;
		boolean even = counter % 2 == 0;
		byte[] bitMap = DESFireFile.FileSettings.toByteArray(fileSetting);
		if (even) {
			int trap = 45 / 0;
		}
		counter = AndroidApduHandler + 115;
		apduExchange = counter % 128;
		return bitMap;
	}

	/**
	 * Builds the create-file command for the given file number and settings, logs the settings at
	 * DEBUG level, sends the command and checks the response. A null settings throws at the
	 * switch. A null fileno throws when it is copied. Both happen before anything is sent.
	 */
	void createFileIntern(byte[] fileno, DESFireFile.FileSettings settings) {
		int zero = 2 % 2;
		// The two static counters step each other modulo 128. Here AndroidApduHandler =
		// (apduExchange + 95) % 128, so apduExchange 40 gives 135 % 128 = 7. They are shared by
		// every instance and updated without locking.
		int counter = apduExchange + 95;
		AndroidApduHandler = counter % 128;
		int counterParity = counter % 2;

		// Log texts and messages are kept encoded and decoded on use.
		float scrollFriction = ViewConfiguration.getScrollFriction();
		// The offset, length and key for each decodeString call are built from platform calls plus
		// constants. The call results enter the arithmetic, so replacing a call with a literal
		// changes the decoded text unless the literal equals what the call returns.
		int logTagOffset = 79 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
		int logTagLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
		char logTagKey = (char) (Color.alpha(0) + 36048);
		Object[] logTagOut = new Object[1];
		decodeString(logTagOffset, logTagLength, logTagKey, logTagOut);
		// All three common labels are decoded on every call before the switch, even when the file
		// type is later rejected.
		String logTag = ((String) logTagOut[0]).intern();

		int fileNoLabelOffset = 4183 - (android.os.Process.myPid() >> 22);
		int fileNoLabelLength = android.os.Process.getGidForName("") + 38;
		char fileNoLabelKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 40216);
		Object[] fileNoLabelOut = new Object[1];
		decodeString(fileNoLabelOffset, fileNoLabelLength, fileNoLabelKey, fileNoLabelOut);
		String fileNoLabel = ((String) fileNoLabelOut[0]).intern();

		int settingsLabelOffset = 4220 - Color.argb(0, 0, 0, 0);
		int settingsLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 15;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char settingsLabelKey = (char) (58778
				- (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		Object[] settingsLabelOut = new Object[1];
		decodeString(settingsLabelOffset, settingsLabelLength, settingsLabelKey, settingsLabelOut);
		String settingsLabel = ((String) settingsLabelOut[0]).intern();

		// The command takes its own copy of the file number bytes. The debug output still prints
		// the caller's array.
		byte[] filenoCopy = Arrays.copyOf(fileno, fileno.length);
		byte[] cmdData;
		int cmdFile;

		// Each branch picks the command byte and serializer for its file type. It casts settings
		// to the matching subclass, so settings whose type field disagrees with their class throw
		// a ClassCastException here.
		switch (settings.type) {
			case DataStandard: {
				// cmdFile is an int holding the sign-extended byte: (byte) 0xCD is -51. The (byte)
				// casts where the command is built turn -51 back into 0xCD, so the int type
				// changes nothing on the wire.
				cmdFile = (byte) 0xCD;
				DESFireFile.DataFileSettings dataSettings = (DESFireFile.DataFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.DataFileSettings.toByteArray(dataSettings)});

				// The settings are serialized a second time only for this log line. The bytes
				// shown are recomputed, not the cmdData array.
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.DataFileSettings
						.toByteArray(dataSettings)));

				ILogger logger = modulesObj.getLogger();

				int fileSizeLabelOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3169;
				int fileSizeLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 43;
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char fileSizeLabelKey = (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
				Object[] fileSizeLabelOut = new Object[1];
				decodeString(fileSizeLabelOffset, fileSizeLabelLength, fileSizeLabelKey, fileSizeLabelOut);
				String fileSizeLabel = ((String) fileSizeLabelOut[0]).intern();

				int changeAccessLabelOffset = ExpandableListView.getPackedPositionGroup(0L) + 3212;
				int changeAccessLabelLength = 20 - ExpandableListView.getPackedPositionChild(0L);
				char changeAccessLabelKey = (char) ((android.os.Process.myPid() >> 22) + 24173);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = 3233 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int readAccessLabelLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
						+ 17;
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				char readAccessLabelKey = (char) (60597 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = ImageFormat.getBitsPerPixel(0) + 3252;
				int readWriteAccessLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 22;
				char readWriteAccessLabelKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 21084);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 3273 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				int writeAccessLabelLength = 20 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				char writeAccessLabelKey = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 56308);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				// Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so this offset
				// works out to -16773923 + 16777216 = 3293. The large constant only balances that
				// term, so both must change together.
				int comSettingsLabelOffset = -16773923 - Color.rgb(0, 0, 0);
				int comSettingsLabelLength = 20 - (ViewConfiguration.getScrollBarSize() >> 8);
				char comSettingsLabelKey = (char) Drawable.resolveOpacity(0, 0);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				// comSettings.name() throws a NullPointerException when comSettings is null. That
				// happens before transceive, so a file with no communication setting never reaches
				// the card.
				logger.log(ILogger.LogLevel.DEBUG, logTag, fileSizeLabel
						+ dataSettings.fileSize
						+ changeAccessLabel
						+ dataSettings.changeAccess
						+ readAccessLabel + dataSettings.readAccess
						+ readWriteAccessLabel
						+ dataSettings.readWriteAccess
						+ writeAccessLabel + dataSettings.writeAccess
						+ comSettingsLabel + dataSettings.comSettings.name());
				break;
			}
			case DataBackup: {
				// Backup data files use the same serializer as standard data files; only the
				// command byte differs.
				cmdFile = (byte) 0xCB;
				DESFireFile.DataFileSettings dataSettings = (DESFireFile.DataFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.DataFileSettings.toByteArray(dataSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.DataFileSettings
						.toByteArray(dataSettings)));

				ILogger logger = modulesObj.getLogger();

				float maxVolume = AudioTrack.getMaxVolume();
				int fileSizeLabelOffset = 4236 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				int fileSizeLabelLength = 43 - TextUtils.lastIndexOf("", '0', 0, 0);
				char fileSizeLabelKey = (char) KeyEvent.getDeadChar(0, 0);
				Object[] fileSizeLabelOut = new Object[1];
				decodeString(fileSizeLabelOffset, fileSizeLabelLength, fileSizeLabelKey, fileSizeLabelOut);
				String fileSizeLabel = ((String) fileSizeLabelOut[0]).intern();

				int changeAccessLabelOffset = 3361 - KeyEvent.getDeadChar(0, 0);
				long elapsedRealtime = SystemClock.elapsedRealtime();
				int changeAccessLabelLength = 23 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
				char changeAccessLabelKey = (char) KeyEvent.normalizeMetaState(0);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 3383;
				int readAccessLabelLength = 18 - TextUtils.lastIndexOf("", '0', 0);
				char readAccessLabelKey = (char) (42808 - (ViewConfiguration.getTouchSlop() >> 8));
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = ExpandableListView.getPackedPositionType(0L) + 3402;
				int readWriteAccessLabelLength = TextUtils.getTrimmedLength("") + 23;
				char readWriteAccessLabelKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 33005);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = ImageFormat.getBitsPerPixel(0) + 3426;
				int writeAccessLabelLength = 21 - (android.os.Process.myTid() >> 22);
				float writeMaxVolume = AudioTrack.getMaxVolume();
				char writeAccessLabelKey = (char) ((writeMaxVolume > 0.0F ? 1 : writeMaxVolume == 0.0F ? 0 : -1) - 1);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int comSettingsLabelOffset = (convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3446;
				int comSettingsLabelLength = 21 - (android.os.Process.myPid() >> 22);
				char comSettingsLabelKey = (char) KeyEvent.keyCodeFromString("");
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, fileSizeLabel
						+ dataSettings.fileSize
						+ changeAccessLabel
						+ dataSettings.changeAccess
						+ readAccessLabel + dataSettings.readAccess
						+ readWriteAccessLabel
						+ dataSettings.readWriteAccess
						+ writeAccessLabel + dataSettings.writeAccess
						+ comSettingsLabel + dataSettings.comSettings.name());

				// Only the DataBackup branch advances apduExchange: (AndroidApduHandler + 27) %
				// 128, so 7 gives 34. The other file types leave it unchanged.
				int backupCounter = AndroidApduHandler + 27;
				apduExchange = backupCounter % 128;
				int backupCounterParity = backupCounter % 2;
				break;
			}
			case Value: {
				// Value files carry lower and upper limits in place of a file size. Both are
				// checked below after the command data is built.
				cmdFile = (byte) 0xCC;
				DESFireFile.ValueFileSettings valueSettings = (DESFireFile.ValueFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.ValueFileSettings.toByteArray(valueSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.ValueFileSettings
						.toByteArray(valueSettings)));

				// A lower or upper limit of -1 is rejected only after the settings have been
				// serialized into cmdData and the first debug line has been written. toByteArray
				// must therefore accept -1 without failing. No command has been sent when the
				// UsageException is thrown.
				if (valueSettings.lowerLimit == -1) {
					int lowerlimitpOffset = 4279 - View.combineMeasuredStates(0, 0);
					int lowerlimitpLength = 31 - View.MeasureSpec.getMode(0);
					char lowerlimitpKey = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11871);
					Object[] lowerlimitpOut = new Object[1];
					decodeString(lowerlimitpOffset, lowerlimitpLength, lowerlimitpKey, lowerlimitpOut);
					String lowerlimitp = ((String) lowerlimitpOut[0]).intern();
					throw new UsageException(lowerlimitp);
				}

				if (valueSettings.upperLimit == -1) {
					int upperlimitpOffset = 4310 - (ViewConfiguration.getWindowTouchSlop() >> 8);
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int upperlimitpLength = 32 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
					char upperlimitpKey = (char) View.resolveSizeAndState(0, 0, 0);
					Object[] upperlimitpOut = new Object[1];
					decodeString(upperlimitpOffset, upperlimitpLength, upperlimitpKey, upperlimitpOut);
					String upperlimitp = ((String) upperlimitpOut[0]).intern();
					throw new UsageException(upperlimitp);
				}

				ILogger logger = modulesObj.getLogger();

				int lowerLimitLabelOffset = TextUtils.indexOf("", "", 0) + 3467;
				int lowerLimitLabelLength = ImageFormat.getBitsPerPixel(0) + 46;
				char lowerLimitLabelKey = (char) (TextUtils.getTrimmedLength("") + 20978);
				Object[] lowerLimitLabelOut = new Object[1];
				decodeString(lowerLimitLabelOffset, lowerLimitLabelLength, lowerLimitLabelKey, lowerLimitLabelOut);
				String lowerLimitLabel = ((String) lowerLimitLabelOut[0]).intern();

				int upperLimitLabelOffset = Gravity.getAbsoluteGravity(0, 0) + 3512;
				int upperLimitLabelLength = android.os.Process.getGidForName("") + 19;
				char upperLimitLabelKey = (char) (60411 - Color.green(0));
				Object[] upperLimitLabelOut = new Object[1];
				decodeString(upperLimitLabelOffset, upperLimitLabelLength, upperLimitLabelKey, upperLimitLabelOut);
				String upperLimitLabel = ((String) upperLimitLabelOut[0]).intern();

				float maxVolume = AudioTrack.getMaxVolume();
				int changeAccessLabelOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3529;
				int changeAccessLabelLength = 22 - View.getDefaultSize(0, 0);
				char changeAccessLabelKey = (char) (32758 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = 3552 - KeyEvent.normalizeMetaState(0);
				int readAccessLabelLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 19;
				char readAccessLabelKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = 3571 - View.MeasureSpec.makeMeasureSpec(0, 0);
				int readWriteAccessLabelLength = 23 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				long uptimeMillis = SystemClock.uptimeMillis();
				char readWriteAccessLabelKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 18009);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 3594 - View.MeasureSpec.makeMeasureSpec(0, 0);
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int writeAccessLabelLength = 21 - (convertQuartSecToDecDegrees > 0.0 ? 1
						: convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
				char writeAccessLabelKey = (char) (52026 - Color.red(0));
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				float comSettingsMaxVolume = AudioTrack.getMaxVolume();
				int comSettingsLabelOffset = 3616
						- (comSettingsMaxVolume > 0.0F ? 1 : comSettingsMaxVolume == 0.0F ? 0 : -1);
				int comSettingsLabelLength = TextUtils.getTrimmedLength("") + 21;
				char comSettingsLabelKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, lowerLimitLabel
						+ valueSettings.lowerLimit
						+ upperLimitLabel
						+ valueSettings.upperLimit
						+ changeAccessLabel
						+ valueSettings.changeAccess
						+ readAccessLabel + valueSettings.readAccess
						+ readWriteAccessLabel
						+ valueSettings.readWriteAccess
						+ writeAccessLabel + valueSettings.writeAccess
						+ comSettingsLabel + valueSettings.comSettings.name());
				break;
			}
			case RecordCyclic: {
				// Cyclic and linear record files share a serializer and differ only in the command
				// byte: 0xC0 here, 0xC1 for linear.
				cmdFile = (byte) 0xC0;
				DESFireFile.RecordFileSettings recordSettings = (DESFireFile.RecordFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.RecordFileSettings.toByteArray(recordSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.RecordFileSettings
						.toByteArray(recordSettings)));

				ILogger logger = modulesObj.getLogger();

				int maxRecordsLabelOffset = 3636 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				int maxRecordsLabelLength = 103 - AndroidCharacter.getMirror('0');
				char maxRecordsLabelKey = (char) View.resolveSize(0, 0);
				Object[] maxRecordsLabelOut = new Object[1];
				decodeString(maxRecordsLabelOffset, maxRecordsLabelLength, maxRecordsLabelKey, maxRecordsLabelOut);
				String maxRecordsLabel = ((String) maxRecordsLabelOut[0]).intern();

				int recordSizeLabelOffset = View.MeasureSpec.getMode(0) + 3691;
				float maxVolume = AudioTrack.getMaxVolume();
				int recordSizeLabelLength = 19 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
				char recordSizeLabelKey = (char) (11866 - TextUtils.lastIndexOf("", '0', 0, 0));
				Object[] recordSizeLabelOut = new Object[1];
				decodeString(recordSizeLabelOffset, recordSizeLabelLength, recordSizeLabelKey, recordSizeLabelOut);
				String recordSizeLabel = ((String) recordSizeLabelOut[0]).intern();

				int currentRecordsLabelOffset = 3709 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
				int currentRecordsLabelLength = (ViewConfiguration.getTouchSlop() >> 8) + 23;
				long uptimeMillis = SystemClock.uptimeMillis();
				char currentRecordsLabelKey = (char) (33027 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
				Object[] currentRecordsLabelOut = new Object[1];
				decodeString(currentRecordsLabelOffset, currentRecordsLabelLength, currentRecordsLabelKey,
						currentRecordsLabelOut);
				String currentRecordsLabel = ((String) currentRecordsLabelOut[0]).intern();

				int changeAccessLabelOffset = 4341 - TextUtils.getOffsetBefore("", 0);
				int changeAccessLabelLength = 22 - TextUtils.getOffsetBefore("", 0);
				char changeAccessLabelKey = (char) TextUtils.getCapsMode("", 0, 0);
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				// As above, Color.rgb(0, 0, 0) is -16777216, so the offset is -16777216 + 16780969
				// = 3753.
				int readAccessLabelOffset = Color.rgb(0, 0, 0) + 16780969;
				int readAccessLabelLength = 19 - (ViewConfiguration.getEdgeSlop() >> 16);
				char readAccessLabelKey = (char) (KeyEvent.keyCodeFromString("") + 864);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				int readWriteAccessLabelOffset = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 3772;
				int readWriteAccessLabelLength = android.os.Process.getGidForName("") + 24;
				char readWriteAccessLabelKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				float writeMaxVolume = AudioTrack.getMaxVolume();
				int writeAccessLabelOffset = (writeMaxVolume > 0.0F ? 1 : writeMaxVolume == 0.0F ? 0 : -1) + 4362;
				int writeAccessLabelLength = Gravity.getAbsoluteGravity(0, 0) + 22;
				char writeAccessLabelKey = (char) (Color.blue(0) + 54676);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				int comSettingsLabelOffset = 3816 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				int comSettingsLabelLength = 21 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char comSettingsLabelKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 42925);
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				// The current record count is logged along with the other fields, but only the
				// fields written by toByteArray reach the card.
				logger.log(ILogger.LogLevel.DEBUG, logTag, maxRecordsLabel
						+ recordSettings.maxNumberOfRecords
						+ recordSizeLabel
						+ recordSettings.recordSize
						+ currentRecordsLabel
						+ recordSettings.currentNumberOfRecords
						+ changeAccessLabel + recordSettings.changeAccess
						+ readAccessLabel + recordSettings.readAccess
						+ readWriteAccessLabel
						+ recordSettings.readWriteAccess
						+ writeAccessLabel + recordSettings.writeAccess
						+ comSettingsLabel + recordSettings.comSettings.name());
				break;
			}
			case RecordLinear: {
				// Same layout as the cyclic branch, with command byte 0xC1.
				cmdFile = (byte) 0xC1;
				DESFireFile.RecordFileSettings recordSettings = (DESFireFile.RecordFileSettings) settings;
				cmdData = mUtility.append(new byte[][] {filenoCopy,
						DESFireFile.RecordFileSettings.toByteArray(recordSettings)});

				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, fileNoLabel
						+ mUtility.byteToHexString(fileno)
						+ settingsLabel
						+ mUtility.byteToHexString(DESFireFile.RecordFileSettings
						.toByteArray(recordSettings)));

				ILogger logger = modulesObj.getLogger();

				int maxRecordsLabelOffset = 4385 - Color.blue(0);
				int maxRecordsLabelLength = TextUtils.indexOf("", '0', 0) + 58;
				char maxRecordsLabelKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
				Object[] maxRecordsLabelOut = new Object[1];
				decodeString(maxRecordsLabelOffset, maxRecordsLabelLength, maxRecordsLabelKey, maxRecordsLabelOut);
				String maxRecordsLabel = ((String) maxRecordsLabelOut[0]).intern();

				int recordSizeLabelOffset = 3892 - TextUtils.getOffsetBefore("", 0);
				int recordSizeLabelLength = 18 - Color.green(0);
				float minVolume = AudioTrack.getMinVolume();
				char recordSizeLabelKey = (char) (10867 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
				Object[] recordSizeLabelOut = new Object[1];
				decodeString(recordSizeLabelOffset, recordSizeLabelLength, recordSizeLabelKey, recordSizeLabelOut);
				String recordSizeLabel = ((String) recordSizeLabelOut[0]).intern();

				int currentRecordsLabelOffset = TextUtils.indexOf("", '0', 0) + 3911;
				int currentRecordsLabelLength = 22 - android.os.Process.getGidForName("");
				char currentRecordsLabelKey = (char) (40299 - (android.os.Process.myTid() >> 22));
				Object[] currentRecordsLabelOut = new Object[1];
				decodeString(currentRecordsLabelOffset, currentRecordsLabelLength, currentRecordsLabelKey,
						currentRecordsLabelOut);
				String currentRecordsLabel = ((String) currentRecordsLabelOut[0]).intern();

				int changeAccessLabelOffset = KeyEvent.keyCodeFromString("") + 3933;
				int changeAccessLabelLength = 22 - KeyEvent.getDeadChar(0, 0);
				char changeAccessLabelKey = (char) (53790 - TextUtils.indexOf("", '0'));
				Object[] changeAccessLabelOut = new Object[1];
				decodeString(changeAccessLabelOffset, changeAccessLabelLength, changeAccessLabelKey,
						changeAccessLabelOut);
				String changeAccessLabel = ((String) changeAccessLabelOut[0]).intern();

				int readAccessLabelOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 3955;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int readAccessLabelLength = 20
						- (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				char readAccessLabelKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
						+ 54157);
				Object[] readAccessLabelOut = new Object[1];
				decodeString(readAccessLabelOffset, readAccessLabelLength, readAccessLabelKey, readAccessLabelOut);
				String readAccessLabel = ((String) readAccessLabelOut[0]).intern();

				long uptimeMillis = SystemClock.uptimeMillis();
				int readWriteAccessLabelOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3973;
				int readWriteAccessLabelLength = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char readWriteAccessLabelKey = (char) (Color.alpha(0) + 19945);
				Object[] readWriteAccessLabelOut = new Object[1];
				decodeString(readWriteAccessLabelOffset, readWriteAccessLabelLength, readWriteAccessLabelKey,
						readWriteAccessLabelOut);
				String readWriteAccessLabel = ((String) readWriteAccessLabelOut[0]).intern();

				int writeAccessLabelOffset = 4045 - AndroidCharacter.getMirror('0');
				int writeAccessLabelLength = KeyEvent.normalizeMetaState(0) + 21;
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				char writeAccessLabelKey = (char) (packedPositionForGroup < 0L ? -1
						: packedPositionForGroup == 0L ? 0 : 1);
				Object[] writeAccessLabelOut = new Object[1];
				decodeString(writeAccessLabelOffset, writeAccessLabelLength, writeAccessLabelKey, writeAccessLabelOut);
				String writeAccessLabel = ((String) writeAccessLabelOut[0]).intern();

				int comSettingsLabelOffset = ImageFormat.getBitsPerPixel(0) + 4019;
				int comSettingsLabelLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 21;
				float complexToFloat = TypedValue.complexToFloat(0);
				char comSettingsLabelKey = (char) (526 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
				Object[] comSettingsLabelOut = new Object[1];
				decodeString(comSettingsLabelOffset, comSettingsLabelLength, comSettingsLabelKey, comSettingsLabelOut);
				String comSettingsLabel = ((String) comSettingsLabelOut[0]).intern();

				logger.log(ILogger.LogLevel.DEBUG, logTag, maxRecordsLabel
						+ recordSettings.maxNumberOfRecords
						+ recordSizeLabel
						+ recordSettings.recordSize
						+ currentRecordsLabel
						+ recordSettings.currentNumberOfRecords
						+ changeAccessLabel + recordSettings.changeAccess
						+ readAccessLabel + recordSettings.readAccess
						+ readWriteAccessLabel
						+ recordSettings.readWriteAccess
						+ writeAccessLabel + recordSettings.writeAccess
						+ comSettingsLabel + recordSettings.comSettings.name());
				break;
			}
			// A file type with no case of its own ends here and throws before any command is built
			// or sent. Every file type the card should create needs its own branch above.
			default: {
				int unsupportedTypeOffset = View.MeasureSpec.getMode(0) + 4442;
				int unsupportedTypeLength = TextUtils.getOffsetAfter("", 0) + 17;
				char unsupportedTypeKey = (char) (TextUtils.getTrimmedLength("") + 4074);
				Object[] unsupportedTypeOut = new Object[1];
				decodeString(unsupportedTypeOffset, unsupportedTypeLength, unsupportedTypeKey, unsupportedTypeOut);
				String unsupportedType = ((String) unsupportedTypeOut[0]).intern();
				throw new UsageException(unsupportedType);
			}
		}

		// The command and the response get their communication mode from the same command byte.
		// Changing one without the other would make them disagree.
		DESFireCommand command = new DESFireCommand((byte) cmdFile, cmdData,
				getCommandCommunicationMode((byte) cmdFile), getCommandSet());
		DESFireResponse response = new DESFireResponse(
				getCommandCommunicationMode((byte) cmdFile), getCommandSet());
		// The closing debug line is reached only if transceive and invalidResponse both return
		// without throwing. Any failure reported there leaves the method before that line.
		transceive(command, response);
		response.invalidResponse();

		ILogger logger = modulesObj.getLogger();
		int resultMessageOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4459;
		int resultMessageLength = 33 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		float resultScrollFriction = ViewConfiguration.getScrollFriction();
		char resultMessageKey = (char) (1
				- (resultScrollFriction > 0.0F ? 1 : resultScrollFriction == 0.0F ? 0 : -1));
		Object[] resultMessageOut = new Object[1];
		decodeString(resultMessageOffset, resultMessageLength, resultMessageKey, resultMessageOut);
		// Written only after a create that raised no exception.
		logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) resultMessageOut[0]).intern());
	}
	
	@Override
	public void createFile(final int fileNumber, final DESFireFile.FileSettings fileSettings) {
		final int zero = 2 % 2;
		int step = DESFireEV1.AndroidApduHandler + 47;
		DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		try {
			if (fileSettings == null) {
				final int start = Color.blue(0) + 4492;
				final int count = (ViewConfiguration.getFadingEdgeLength() >> 16) + 38;
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// Only the low seven bits are range-checked, so bit 7 is ignored here. For example,
			// 0x9F masks to 31 and passes, while 0xA0 masks to 32 and is rejected. The unmasked
			// low byte is what gets sent.
			if ((fileNumber & 0x7F) > 31) {
				final int start = KeyEvent.normalizeMetaState(0) + 4530;
				final float minVolume = AudioTrack.getMinVolume();
				final int count = (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 63;
				final float pointLength = PointF.length(0.0f, 0.0f);
				final char key = (char) (17215 - (pointLength > 0.0f ? 1 : pointLength == 0.0f ? 0 : -1));
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// The payload is the single file-number byte. FileSettings supplies the rest of the
			// create command.
			this.createFileIntern(new byte[] { (byte) fileNumber }, fileSettings);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final int start = (android.os.Process.myTid() >> 22) + 1160;
			final int count = Color.argb(0, 0, 0, 0) + 19;
			final char key = (char) (KeyEvent.getMaxKeyCode() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.AndroidApduHandler + 77;
		DESFireEV1.apduExchange = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	@Override
	public void createFile(final int fileNumber, final byte[] isoFileId, final DESFireFile.FileSettings fileSettings) {
		final int zero = 2 % 2;
		int step = DESFireEV1.apduExchange + 7;
		DESFireEV1.AndroidApduHandler = step % 128;
		final int branch = step % 2;
		try {
			// Both null checks run before fileSettings.type is read, so a null argument becomes a
			// UsageException rather than a NullPointerException.
			if (isoFileId == null) {
				final int start = TextUtils.indexOf("", '0', 0, 0) + 4594;
				final int count = 42 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if (fileSettings == null) {
				final int start = (ViewConfiguration.getWindowTouchSlop() >> 8) + 4635;
				final int count = Color.alpha(0) + 37;
				final char key = (char) Color.argb(0, 0, 0, 0);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// This is the same seven-bit range rule as the single-argument overload.
			if ((fileNumber & 0x7F) > 31) {
				final int start = ExpandableListView.getPackedPositionChild(0L) + 4673;
				final long elapsedRealtime = SystemClock.elapsedRealtime();
				final int count = 63 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
				final char key = (char) View.resolveSizeAndState(0, 0, 0);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// Value files cannot be created through the ISO-identified overload.
			if (fileSettings.type == DESFireFile.FileType.Value) {
				final float minVolume = AudioTrack.getMinVolume();
				final int start = (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 4734;
				final int count = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
				final float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
				final char key = (char) (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// Only the first two bytes of isoFileId are used, and any further bytes are ignored. A
			// shorter array fails here and surfaces as InvalidResponseLengthException through the
			// catch below.
			this.createFileIntern(new byte[] { (byte) fileNumber, isoFileId[0], isoFileId[1] }, fileSettings);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final int start = View.MeasureSpec.getSize(0) + 1160;
			final int count = View.combineMeasuredStates(0, 0) + 19;
			final char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.AndroidApduHandler + 37;
		DESFireEV1.apduExchange = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}
	
	@Override
	public void deleteFile(final int fileNumber) {
		final int zero = 2 % 2;
		int step = DESFireEV1.AndroidApduHandler + 81;
		DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		// The range check uses the masked value, but the logged and sent values are the raw
		// fileNumber.
		final int maskedFileNumber = fileNumber & 0x7F;
		try {
			if (maskedFileNumber > 31) {
				final int start = 4529 - TextUtils.indexOf("", '0', 0, 0);
				final int count = 63 - (ViewConfiguration.getLongPressTimeout() >> 16);
				final char key = (char) (View.combineMeasuredStates(0, 0) + 17215);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			final ILogger logger = this.modulesObj.getLogger();
			final ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			final int tagStart = 78 - TextUtils.getCapsMode("", 0, 0);
			final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			final int tagCount = 10 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			final char tagKey = (char) (36048 - (ViewConfiguration.getFadingEdgeLength() >> 16));
			final Object[] tagOut = new Object[1];
			decodeString(tagStart, tagCount, tagKey, tagOut);
			final String tag = ((String) tagOut[0]).intern();
			final StringBuilder builder = new StringBuilder();
			final float scrollFriction = ViewConfiguration.getScrollFriction();
			final int messageStart = (scrollFriction > 0.0f ? 1 : scrollFriction == 0.0f ? 0 : -1) + 4769;
			final int messageCount = 32 - ExpandableListView.getPackedPositionGroup(0L);
			final char messageKey = (char) (TextUtils.indexOf("", '0') + 1);
			final Object[] messageOut = new Object[1];
			decodeString(messageStart, messageCount, messageKey, messageOut);
			// The log line is the decoded prefix followed by the raw decimal file number.
			logger.log(level, tag, builder.append(((String) messageOut[0]).intern()).append(fileNumber).toString());
			final byte[] data = { (byte) fileNumber };
			final IDESFireEV1.CommunicationType commandMode = this.getCommandCommunicationMode((byte) -33);
			final IDESFireEV1.CommandSet commandSet = this.getCommandSet();
			// The same command byte is used to look up the communication mode for both the command
			// and the response, so the two stay consistent.
			final DESFireCommand desFireCommand = new DESFireCommand((byte) -33, data, commandMode, commandSet);
			final IDESFireEV1.CommunicationType responseMode = this.getCommandCommunicationMode((byte) -33);
			final IDESFireEV1.CommandSet responseCommandSet = this.getCommandSet();
			final DESFireResponse desFireResponse = new DESFireResponse(responseMode, responseCommandSet);
			// The response object is filled by transceive and checked immediately afterwards. The
			// completion log below is reached only if that check does not throw.
			this.transceive(desFireCommand, desFireResponse);
			desFireResponse.invalidResponse();
			final ILogger doneLogger = this.modulesObj.getLogger();
			final ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			final int doneTagStart = TextUtils.indexOf("", '0', 0, 0) + 79;
			final int doneTagCount = 10 - View.resolveSize(0, 0);
			final char doneTagKey = (char) (MotionEvent.axisFromString("") + 36049);
			final Object[] doneTagOut = new Object[1];
			decodeString(doneTagStart, doneTagCount, doneTagKey, doneTagOut);
			final String doneTag = ((String) doneTagOut[0]).intern();
			final int doneStart = 4802 - Color.argb(0, 0, 0, 0);
			final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			final int doneCount = 27 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
			final char doneKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
			final Object[] doneOut = new Object[1];
			decodeString(doneStart, doneCount, doneKey, doneOut);
			doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final int start = TextUtils.getCapsMode("", 0, 0) + 1160;
			final int count = 19 - Color.blue(0);
			final char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
		step = DESFireEV1.apduExchange + 45;
		DESFireEV1.AndroidApduHandler = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}
	
	private byte[] readDataHelper(final int fileNumber, final int offset, final int length) {
		final int zero = 2 % 2;
		int step = DESFireEV1.apduExchange + 113;
		DESFireEV1.AndroidApduHandler = step % 128;
		int branch = step % 2;
		try {
			// File settings are fetched from the card before every read, so each helper call costs
			// an extra exchange.
			final DESFireFile.FileSettings fileSettings = this.getFileSettings(fileNumber);
			if (fileSettings == null) {
				final float complexToFloat = TypedValue.complexToFloat(0);
				final int start = 4063 - (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1);
				final long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				final int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 28;
				final char key = (char) (TextUtils.indexOf("", '0', 0) + 1);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// Reads are accepted for DataBackup, DataStandard and TransactionMac files only. Any
			// other type is rejected before data is requested.
			if (fileSettings.type != DESFireFile.FileType.DataBackup && fileSettings.type != DESFireFile.FileType.DataStandard) {
				step = DESFireEV1.apduExchange + 39;
				DESFireEV1.AndroidApduHandler = step % 128;
				branch = step % 2;
				if (fileSettings.type != DESFireFile.FileType.TransactionMac) {
					final long threadTime = SystemClock.currentThreadTimeMillis();
					final int start = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 4827;
					final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					final int count = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 23;
					final long elapsedRealtime = SystemClock.elapsedRealtime();
					final char key = (char) (24830 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
					final Object[] out = new Object[1];
					decodeString(start, count, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
			}
			if (fileSettings.type != DESFireFile.FileType.TransactionMac) {
				// The cast holds because the checks above leave only the two data-file types on
				// this path. The declared fileSize is passed on as the bound for the read.
				final DESFireFile.DataFileSettings dataFileSettings = (DESFireFile.DataFileSettings) fileSettings;
				final byte[] readData = this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), dataFileSettings.fileSize);
				step = DESFireEV1.apduExchange + 115;
				DESFireEV1.AndroidApduHandler = step % 128;
				if (step % 2 == 0) {
					final int trap = 30 / 0;
				}
				return readData;
			}
			step = DESFireEV1.apduExchange + 25;
			DESFireEV1.AndroidApduHandler = step % 128;
			branch = step % 2;
			if (branch == 0) {
				// TransactionMac files have no DataFileSettings, so a fixed final argument of 0 is
				// passed instead of a file size.
				return this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), 0);
			}
			return this.readData(fileNumber, offset, length, this.getCorrectCommunicationSettingsApplied(fileSettings, (byte)(-67)), 0);
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			final long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			final int start = 1161 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			final int count = TextUtils.lastIndexOf("", '0') + 20;
			final char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}
	
	@Override
	public byte[] readData(final int fileNumber, final int offset, final int length) {
		final int zero = 2 % 2;
		// Only EV1 and EV2 card types send an analytics event. Every card type then reads through
		// the same helper.
		if (this.mType == CardType.DESFireEV1) {
			final int step = DESFireEV1.apduExchange + 81;
			DESFireEV1.AndroidApduHandler = step % 128;
			final AnalyticsTracker tracker;
			final Object event;
			if (step % 2 == 0) {
				tracker = AnalyticsTracker.getInstance();
				final int start = 14339 >>> MotionEvent.axisFromString("");
				final long nanos = SystemClock.elapsedRealtimeNanos();
				final int count = 112 / (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
				final char key = (char) (61316 - KeyEvent.keyCodeFromString(""));
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				event = out[0];
			}
			else {
				tracker = AnalyticsTracker.getInstance();
				final int start = MotionEvent.axisFromString("") + 4853;
				final long nanos = SystemClock.elapsedRealtimeNanos();
				final int count = 66 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1);
				final char key = (char) (KeyEvent.keyCodeFromString("") + 61316);
				final Object[] out = new Object[1];
				decodeString(start, count, key, out);
				event = out[0];
			}
			tracker.sendEvent(((String) event).intern());
		}
		else if (this.mType == CardType.DESFireEV2) {
			final int step = DESFireEV1.AndroidApduHandler + 97;
			DESFireEV1.apduExchange = step % 128;
			final int branch = step % 2;
			final AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			final long nanos = SystemClock.elapsedRealtimeNanos();
			final int start = (nanos < 0L ? -1 : nanos == 0L ? 0 : 1) + 4916;
			final int count = TextUtils.lastIndexOf("", '0', 0, 0) + 66;
			final char key = (char) (12192 - KeyEvent.getDeadChar(0, 0));
			final Object[] out = new Object[1];
			decodeString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
			final int nextStep = DESFireEV1.AndroidApduHandler + 51;
			DESFireEV1.apduExchange = nextStep % 128;
			final int nextBranch = nextStep % 2;
		}
		return this.readDataHelper(fileNumber, offset, length);
	}
	
	/**
	 * On the path that returns, the command byte is passed back unchanged.
	 */
	byte getProperFrameCommand(final byte command) {
		final int zero = 2 % 2;
		final int counter = DESFireEV1.apduExchange;
		final int step = counter + 85;
		DESFireEV1.AndroidApduHandler = step % 128;
		final int branch = step % 2;
		final int nextStep = counter + 117;
		DESFireEV1.AndroidApduHandler = nextStep % 128;
		if (nextStep % 2 == 0) {
			final int trap = 99 / 0;
		}
		return command;
	}
	
	/**
	 * fileNumber is not consulted. On the path that returns, the command byte is passed back
	 * unchanged.
	 */
	byte getProperWriteDataCommand(final int fileNumber, final byte command) {
		final int zero = 2 % 2;
		final int step = DESFireEV1.AndroidApduHandler + 31;
		final int counter = DESFireEV1.apduExchange = step % 128;
		final int branch = step % 2;
		final int nextStep = counter + 41;
		DESFireEV1.AndroidApduHandler = nextStep % 128;
		if (nextStep % 2 == 0) {
			throw null;
		}
		return command;
	}

	@Override
	public void writeData(int fileNo, int offset, byte[] data,
			CommunicationType commType) {
		int switchVar = 2 % 2;
		int counter = AndroidApduHandler + 51;
		apduExchange = counter % 128;
		int temp = counter % 2;
		try {
			// A null or empty payload is rejected before anything is logged or sent to the card.
			if (data == null) {
				int index = (ViewConfiguration.getFadingEdgeLength() >> 16) + 5096;
				int count = 23 - TextUtils.indexOf("", "", 0, 0);
				char key = (char) (33127 - (ViewConfiguration.getWindowTouchSlop() >> 8));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			if (data.length == 0) {
				int index = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 5119;
				int count = 40 - TextUtils.getOffsetBefore("", 0);
				char key = (char) (64306 - (ViewConfiguration.getFadingEdgeLength() >> 16));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Only the low seven bits are range-checked, so bit 7 is ignored here: 0x85 masks to 5
			// and passes, while 37 fails. The full value, bit 7 included, is still sent as the
			// first header byte.
			if ((fileNo & 0x7f) > 31) {
				int index = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4530;
				int count = View.getDefaultSize(0, 0) + 63;
				char key = (char) (17215 - ExpandableListView.getPackedPositionType(0L));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Only negative offsets are rejected here. Values too large for the three-byte header
			// field are not checked here.
			if (offset < 0) {
				int index = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 5159;
				int count = 39 - TextUtils.lastIndexOf("", '0', 0);
				char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// The request, including the whole payload in hex, is logged at DEBUG level before the
			// exchange.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 78;
			int tagCount = TextUtils.getOffsetAfter("", 0) + 10;
			float pointLength = PointF.length(0.0F, 0.0F);
			char tagKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 36048);
			Object[] tagOut = new Object[1];
			decode(tagIndex, tagCount, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder builder = new StringBuilder();
			int fileNoIndex = 5199 - TextUtils.indexOf("", "", 0);
			float complexToFloat = TypedValue.complexToFloat(0);
			int fileNoCount = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 31;
			char fileNoKey = (char) (60161 - View.MeasureSpec.getSize(0));
			Object[] fileNoOut = new Object[1];
			decode(fileNoIndex, fileNoCount, fileNoKey, fileNoOut);
			StringBuilder stringBuilder = builder.append(((String) fileNoOut[0]).intern()).append(fileNo);
			int offsetIndex = Color.argb(0, 0, 0, 0) + 5041;
			int offsetCount = KeyEvent.normalizeMetaState(0) + 9;
			float minVolume = AudioTrack.getMinVolume();
			char offsetKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			Object[] offsetOut = new Object[1];
			decode(offsetIndex, offsetCount, offsetKey, offsetOut);
			StringBuilder stringBuilder2 = stringBuilder.append(((String) offsetOut[0]).intern()).append(offset);
			int dataIndex = (ViewConfiguration.getLongPressTimeout() >> 16) + 5230;
			int dataCount = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7;
			char dataKey = (char) ExpandableListView.getPackedPositionType(0L);
			Object[] dataOut = new Object[1];
			decode(dataIndex, dataCount, dataKey, dataOut);
			StringBuilder stringBuilder3 = stringBuilder2.append(((String) dataOut[0]).intern())
					.append(mUtility.byteToHexString(data));
			float complexToFloat1 = TypedValue.complexToFloat(0);
			int typeIndex = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 5059;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int typeCount = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 20;
			char typeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
			Object[] typeOut = new Object[1];
			decode(typeIndex, typeCount, typeKey, typeOut);
			logger.log(logLevel, tag,
					stringBuilder3.append(((String) typeOut[0]).intern()).append(commType.name()).toString());
			// The base command byte 61 goes through getProperWriteDataCommand with the data length
			// and then through getProperFrameCommand. The byte sent therefore depends on both.
			// writeDataHelper passes the same 61 when it picks the communication settings.
			byte property = getProperFrameCommand(getProperWriteDataCommand(data.length, (byte) 61));
			byte[] setOfCommand = CustomModules.getUtility()
					.append(new byte[][]{{(byte) fileNo}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(data.length, 3)});
			CommandSet commandSet = getCommandSet();
			DESFireCommand dESFireCommand = new DESFireCommand(property, setOfCommand, data, commType, commandSet);
			CommunicationType plain = CommunicationType.Plain;
			CommandSet commandSet1 = getCommandSet();
			// The response is built as Plain whatever commType the command used.
			DESFireResponse dESFireResponse = new DESFireResponse(plain, commandSet1);
			transceive(dESFireCommand, dESFireResponse);
			// This runs before the closing log entry, so that entry comes after this check of the
			// response.
			dESFireResponse.invalidResponse();
			ILogger logger2 = modulesObj.getLogger();
			ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
			int tag2Index = TextUtils.indexOf("", '0', 0) + 79;
			int tag2Count = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			char tag2Key = (char) (36048 - Color.red(0));
			Object[] tag2Out = new Object[1];
			decode(tag2Index, tag2Count, tag2Key, tag2Out);
			String tag2 = ((String) tag2Out[0]).intern();
			float complexToFloat2 = TypedValue.complexToFloat(0);
			int doneIndex = (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1) + 5237;
			int doneCount = 25 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			char doneKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] doneOut = new Object[1];
			decode(doneIndex, doneCount, doneKey, doneOut);
			logger2.log(logLevel2, tag2, ((String) doneOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			int index = TextUtils.indexOf("", "", 0) + 1160;
			int count = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String message = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		counter = apduExchange + 51;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
	}

	@Override
	public byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize) {
		int switchVar = 2 % 2;
		int counter = AndroidApduHandler + 57;
		apduExchange = counter % 128;
		int temp = counter % 2;
		byte[] responseData;
		try {
			if (temp != 0 ? (fileNo & 0x7e) > 68 : (fileNo & 0x7f) > 31) {
				int index = 4530 - Color.alpha(0);
				int count = 63 - KeyEvent.keyCodeFromString("");
				char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17215);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Negative offset or length is rejected. A length of 0 is allowed and is handled below
			// as a read to the end of the file.
			if (offset < 0 || length < 0) {
				int index = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4982;
				int count = (ViewConfiguration.getLongPressTimeout() >> 16) + 29;
				char key = (char) (47451 - TextUtils.indexOf("", '0', 0));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int tagIndex = 79 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			float complexToFloat = TypedValue.complexToFloat(0);
			int tagCount = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10;
			float minVolume = AudioTrack.getMinVolume();
			char tagKey = (char) (36048 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] tagOut = new Object[1];
			decode(tagIndex, tagCount, tagKey, tagOut);
			String string6 = ((String) tagOut[0]).intern();
			StringBuilder StringBuilder2 = new StringBuilder();
			int fileNoIndex = 5011 - View.resolveSize(0, 0);
			int fileNoCount = 30 - TextUtils.indexOf("", "", 0);
			char fileNoKey = (char) TextUtils.getCapsMode("", 0, 0);
			Object[] fileNoOut = new Object[1];
			decode(fileNoIndex, fileNoCount, fileNoKey, fileNoOut);
			StringBuilder StringBuilder5 = StringBuilder2.append(((String) fileNoOut[0]).intern()).append(fileNo);
			int offsetIndex = TextUtils.getTrimmedLength("") + 5041;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int offsetCount = 10 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
			char offsetKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] offsetOut = new Object[1];
			decode(offsetIndex, offsetCount, offsetKey, offsetOut);
			StringBuilder StringBuilder6 = StringBuilder5.append(((String) offsetOut[0]).intern()).append(offset);
			int lengthIndex = TextUtils.indexOf("", "", 0) + 5050;
			int lengthCount = 9 - Drawable.resolveOpacity(0, 0);
			char lengthKey = (char) (View.resolveSizeAndState(0, 0, 0) + 13976);
			Object[] lengthOut = new Object[1];
			decode(lengthIndex, lengthCount, lengthKey, lengthOut);
			StringBuilder StringBuilder7 = StringBuilder6.append(((String) lengthOut[0]).intern()).append(length);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int typeIndex = 5059 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			int typeCount = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 20;
			char typeKey = (char) (-1 - android.os.Process.getGidForName(""));
			Object[] typeOut = new Object[1];
			decode(typeIndex, typeCount, typeKey, typeOut);
			StringBuilder StringBuilder8 = StringBuilder7.append(((String) typeOut[0]).intern()).append(commType.name());
			String string12 = StringBuilder8.toString();
			logger.log(logLevel, string6, string12);
			// As a signed byte, -67 is 0xBD. It is passed through getProperFrameCommand like the
			// write command.
			byte property = getProperFrameCommand((byte) -67);
			byte[] setOfCommand = CustomModules.getUtility()
					.append(new byte[][]{{(byte) fileNo}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(length, 3)});
			// The command's communication type is derived from commType by
			// getCommunicationTypeForReadDataAndRecordsCommands. The response below is built with
			// commType as given.
			CommunicationType readDataCommand = getCommunicationTypeForReadDataAndRecordsCommands(commType);
			CommandSet commandSet = getCommandSet();
			DESFireCommand dESFireCommand = new DESFireCommand(property, setOfCommand, readDataCommand, commandSet);
			dESFireCommand.setExpectedDataLength(length);
			CommandSet commandSet1 = getCommandSet();
			DESFireResponse dESFireResponse = new DESFireResponse(commType, commandSet1);
			// With length 0 the expected response length comes from fileSize instead. For example,
			// fileSize 32 and offset 8 expect 24 bytes. A fileSize of 0 sets -1.
			if (length == 0) {
				int temp6 = AndroidApduHandler + 109;
				apduExchange = temp6 % 128;
				if (temp6 % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				if (fileSize == 0) {
					dESFireResponse.setExpectedDataLength(-1);
					// Padding method 2 is set only on the length-0 path. An explicit length leaves
					// the response's padding as constructed.
					dESFireResponse.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
				} else {
					dESFireResponse.setExpectedDataLength(fileSize - offset);
					dESFireResponse.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
				}
			} else {
				// An explicit length is expected on both the command and the response.
				dESFireResponse.setExpectedDataLength(length);
			}
			transceive(dESFireCommand, dESFireResponse);
			dESFireResponse.invalidResponse();
			// The data is taken only after invalidResponse has run on the response.
			responseData = dESFireResponse.getData();
			ILogger logger2 = modulesObj.getLogger();
			ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
			int tag2Index = View.MeasureSpec.getMode(0) + 78;
			int tag2Count = View.MeasureSpec.makeMeasureSpec(0, 0) + 10;
			char tag2Key = (char) (ImageFormat.getBitsPerPixel(0) + 36049);
			Object[] tag2Out = new Object[1];
			decode(tag2Index, tag2Count, tag2Key, tag2Out);
			String responseString = ((String) tag2Out[0]).intern();
			StringBuilder StringBuilder = new StringBuilder();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int dataIndex = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5078;
			int dataCount = 17 - ExpandableListView.getPackedPositionType(0L);
			long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
			char dataKey = (char) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1));
			Object[] dataOut = new Object[1];
			decode(dataIndex, dataCount, dataKey, dataOut);
			logger2.log(logLevel2, responseString,
					StringBuilder.append(((String) dataOut[0]).intern()).append(mUtility.byteToHexString(responseData)).toString());
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			int index = (android.os.Process.myPid() >> 22) + 1160;
			int count = Color.alpha(0) + 19;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String string37 = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(string37);
		}
		counter = apduExchange + 39;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return responseData;
	}

	/**
	 * Looks up the file's settings on the card first, so every write through here costs an extra
	 * exchange. It rejects unknown files and any type other than DataBackup or DataStandard. It
	 * picks the communication type from those settings, so the caller cannot choose it.
	 */
	private void writeDataHelper(int fileNo, int offset, byte[] bytes) {
		int SwitchVar = 2 % 2;
		int counter = apduExchange + 55;
		AndroidApduHandler = counter % 128;
		int exchange2 = counter % 2;
		DESFireFile.FileSettings fileSettings;
		try {
			if (exchange2 == 0) {
				getFileSettings(fileNo);
				throw null;
			}
			fileSettings = getFileSettings(fileNo);
			// A null settings object means the file could not be described, and no write is
			// attempted.
			if (fileSettings == null) {
				int index = 4063 - Drawable.resolveOpacity(0, 0);
				int count = 29 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				char key = (char) Color.argb(0, 0, 0, 0);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// only backup and standard data files may be written
			if (fileSettings.type != DESFireFile.FileType.DataBackup) {
				int exchangeCounter = AndroidApduHandler + 23;
				apduExchange = exchangeCounter % 128;
				int exchange = exchangeCounter % 2;
				if (fileSettings.type != DESFireFile.FileType.DataStandard) {
					int index = View.resolveSizeAndState(0, 0, 0) + 5262;
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 41;
					char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
					Object[] out = new Object[1];
					decode(index, count, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			// The communication type comes from the stored file settings, using the same command
			// byte 61 that the four-argument writeData uses.
			CommunicationType communicationType = getCorrectCommunicationSettingsApplied(fileSettings, (byte) 61);
			// Validation of the payload, offset and file number still happens inside writeData,
			// after the settings lookup.
			writeData(fileNo, offset, bytes, communicationType);
			int exchangeCounter = AndroidApduHandler + 9;
			apduExchange = exchangeCounter % 128;
			int exchange3 = exchangeCounter % 2;
		} catch (ArrayIndexOutOfBoundsException ex) {
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int index = 1161 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			int count = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			char key = (char) View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String s3 = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(s3);
		}
	}

	@Override
	public void writeData(int fileNo, int offset, byte[] data) {
		int switchVar = 2 % 2;
		// Only DESFireEV1 and DESFireEV2 card types send an analytics event. Any other mType,
		// including the default UnknownCard, skips straight to the write.
		if (mType == CardType.DESFireEV1) {
			int counter = apduExchange + 87;
			AndroidApduHandler = counter % 128;
			int temp = counter % 2;
			// The event is sent before any argument is checked, so it is recorded even when the
			// write later fails.
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			float maxVolume = AudioTrack.getMaxVolume();
			int index = 5305 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int count = 66 - TextUtils.getCapsMode("", 0, 0);
			long uptimeMillis = SystemClock.uptimeMillis();
			char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			instance.sendEvent(((String) out[0]).intern());
		}
		else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			int index = android.os.Process.getGidForName("") + 5371;
			int count = (ViewConfiguration.getTouchSlop() >> 8) + 66;
			char key = (char) KeyEvent.normalizeMetaState(0);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			instance.sendEvent(((String) out[0]).intern());
			int counter = AndroidApduHandler + 67;
			apduExchange = counter % 128;
			int temp6 = counter % 2;
		}
		// Every card type ends up here, whatever analytics branch ran.
		writeDataHelper(fileNo, offset, data);
	}

	@Override
	public int getValue(int fileNo) {
		int b = 2 % 2;
		int counter = apduExchange + 23;
		AndroidApduHandler = counter % 128;
		int counterParity = counter % 2;
		if (mType == CardType.DESFireEV1) {
			int nextCounter = AndroidApduHandler + 57;
			apduExchange = nextCounter % 128;
			int nextParity = nextCounter % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int first = (ViewConfiguration.getWindowTouchSlop() >> 8) + 5436;
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int second = 66 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
			char ch = (char) (TextUtils.getOffsetAfter("", 0) + 16967);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			tracker.sendEvent(((String) parts[0]).intern());
		}

		// An ArrayIndexOutOfBoundsException raised anywhere in this block is reported as
		// InvalidResponseLengthException. Other exceptions propagate unchanged.
		try {
			DESFireFile.FileSettings settings = getFileSettings(fileNo);
			// A missing settings object and a non-Value file both end in UsageException before any
			// value command is built.
			if (settings != null) {
				if (settings.type == DESFireFile.FileType.Value) {
					// Byte 108 is the command code that getValue(int, CommunicationType) sends, so
					// the settings are resolved for that command.
					return getValue(fileNo, getCorrectCommunicationSettingsApplied(settings, (byte) 108));
				}
				int first = MotionEvent.axisFromString("") + 5502;
				int second = 44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				char ch = (char) (TextUtils.indexOf("", '0') + 1);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}
			int first = 4063 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			int second = (ViewConfiguration.getWindowTouchSlop() >> 8) + 29;
			char ch = (char) View.MeasureSpec.getMode(0);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new UsageException(message);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			int first = 1159 - TextUtils.lastIndexOf("", '0');
			int second = 18 - TextUtils.indexOf("", '0', 0, 0);
			char ch = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
	}

	@Override
	public int getValue(int fileNo, CommunicationType commType) {
		int b = 2 % 2;
		int counter = AndroidApduHandler + 93;
		apduExchange = counter % 128;
		int counterParity = counter % 2;
		int returnValue;
		// An ArrayIndexOutOfBoundsException raised during the exchange or conversion is reported
		// as InvalidResponseLengthException.
		try {
			if (counterParity != 0 ? (fileNo & 0x28) > 84 : (fileNo & 0x7f) > 31) {
				int first = 4530 - ExpandableListView.getPackedPositionType(0L);
				int second = 63 - Gravity.getAbsoluteGravity(0, 0);
				char ch = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 17215);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			// Logs the file number and communication type at DEBUG level before any card exchange.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagFirst = (ViewConfiguration.getEdgeSlop() >> 16) + 78;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int tagSecond = 11 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			long realtimeNanos = SystemClock.elapsedRealtimeNanos();
			char tagChar = (char) (36049 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1));
			Object[] tagParts = new Object[1];
			decodeString(tagFirst, tagSecond, tagChar, tagParts);
			String tag = ((String) tagParts[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixFirst = 5545 - View.MeasureSpec.makeMeasureSpec(0, 0);
			int prefixSecond = TextUtils.indexOf("", '0', 0) + 31;
			char prefixChar = (char) (20695 - (ViewConfiguration.getLongPressTimeout() >> 16));
			Object[] prefixParts = new Object[1];
			decodeString(prefixFirst, prefixSecond, prefixChar, prefixParts);
			StringBuilder withFileNo = builder.append(((String) prefixParts[0]).intern()).append(fileNo);
			int separatorFirst = TextUtils.getTrimmedLength("") + 5059;
			long threadTime = SystemClock.currentThreadTimeMillis();
			int separatorSecond = 21 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			char separatorChar = (char) View.getDefaultSize(0, 0);
			Object[] separatorParts = new Object[1];
			decodeString(separatorFirst, separatorSecond, separatorChar, separatorParts);
			logger.log(level, tag, withFileNo.append(((String) separatorParts[0]).intern()).append(commType.name()).toString());

			// The cast keeps the low 8 bits, including bit 7, which the range check ignores.
			byte[] parameters = {(byte) fileNo};
			CommunicationType plain = CommunicationType.Plain;
			CommandSet commandSet = getCommandSet();
			// The request carries only the file number, so it is always sent Plain. commType
			// governs only how the 4-byte reply is decoded.
			DESFireCommand command = new DESFireCommand((byte) 108, parameters, plain, commandSet);
			CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(commType, responseCommandSet);
			// Four bytes are expected, the width that bytesToInt turns into the returned int.
			response.setExpectedDataLength(4);

			transceive(command, response);

			// Runs after transceive and before getData, so the reply status is checked before any
			// value is built from the data.
			response.invalidResponse();

			returnValue = mUtility.bytesToInt(response.getData());

			// Reached only after invalidResponse returns, so only values whose reply passed that
			// check are logged.
			ILogger resultLogger = modulesObj.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			int resultTagFirst = 78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int resultTagSecond = 10 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			char resultTagChar = (char) (36048 - Gravity.getAbsoluteGravity(0, 0));
			Object[] resultTagParts = new Object[1];
			decodeString(resultTagFirst, resultTagSecond, resultTagChar, resultTagParts);
			String resultTag = ((String) resultTagParts[0]).intern();
			StringBuilder resultBuilder = new StringBuilder();
			int resultFirst = 5575 - (ViewConfiguration.getEdgeSlop() >> 16);
			long realtime = SystemClock.elapsedRealtime();
			int resultSecond = 18 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
			char resultChar = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			Object[] resultParts = new Object[1];
			decodeString(resultFirst, resultSecond, resultChar, resultParts);
			resultLogger.log(resultLevel, resultTag, resultBuilder.append(((String) resultParts[0]).intern()).append(returnValue).toString());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int first = 1161 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
			long realtime = SystemClock.elapsedRealtime();
			int second = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 18;
			char ch = (char) TextUtils.getOffsetAfter("", 0);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int exitCounter = apduExchange + 123;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return returnValue;
	}

	@Override
	public void credit(int fileNo, int value) {
		int b = 2 % 2;
		// EV1 and EV2 each send a different analytics event; other card types send none.
		if (mType == CardType.DESFireEV1) {
			int counter = AndroidApduHandler + 55;
			apduExchange = counter % 128;
			AnalyticsTracker tracker;
			Object eventName;
			if (counter % 2 != 0) {
				tracker = AnalyticsTracker.getInstance();
				int first = 27423 << ExpandableListView.getPackedPositionChild(0L);
				int second = 54 - KeyEvent.keyCodeFromString("");
				char ch = (char) (KeyEvent.getMaxKeyCode() / 17);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				eventName = parts[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int first = 5591 - ExpandableListView.getPackedPositionChild(0L);
				int second = 63 - KeyEvent.keyCodeFromString("");
				char ch = (char) (KeyEvent.getMaxKeyCode() >> 16);
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				eventName = parts[0];
			}
			tracker.sendEvent(((String) eventName).intern());
			int nextCounter = apduExchange + 67;
			AndroidApduHandler = nextCounter % 128;
			int nextParity = nextCounter % 2;
		}
		else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int first = 5655 - (ViewConfiguration.getTapTimeout() >> 16);
			int second = ExpandableListView.getPackedPositionGroup(0L) + 63;
			char ch = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5164);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			tracker.sendEvent(((String) parts[0]).intern());
		}

		// Bit 7 is masked off before the range check. For example, 0x85 tests as file 5 and
		// passes, while 0xA0 tests as 32 and is rejected. getFileSettings still receives the
		// unmasked fileNo.
		int fileNumber = fileNo & 0x7f;
		// An ArrayIndexOutOfBoundsException raised in the checks or the delegated call is reported
		// as InvalidResponseLengthException.
		try {
			// Checks run in this order: file range, amount sign, settings present, Value type. The
			// first failure throws UsageException, so nothing is sent to the card.
			if (fileNumber <= 31) {
				// Zero is accepted; only negative amounts are refused.
				if (value >= 0) {
					DESFireFile.FileSettings settings = getFileSettings(fileNo);
					if (settings != null) {
						if (settings.type == DESFireFile.FileType.Value) {
							// Byte 12 is the command code that credit(int, int, CommunicationType)
							// sends.
							credit(fileNo, value, getCorrectCommunicationSettingsApplied(settings, (byte) 12));
							return;
						}
						int first = 5501 - TextUtils.indexOf("", "", 0, 0);
						int second = 44 - (ViewConfiguration.getTapTimeout() >> 16);
						float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						char ch = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
						Object[] parts = new Object[1];
						decodeString(first, second, ch, parts);
						String message = ((String) parts[0]).intern();
						throw new UsageException(message);
					}
					int first = TextUtils.indexOf("", '0', 0, 0) + 4064;
					int second = ExpandableListView.getPackedPositionChild(0L) + 30;
					char ch = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] parts = new Object[1];
					decodeString(first, second, ch, parts);
					String message = ((String) parts[0]).intern();
					throw new UsageException(message);
				}
				int first = TextUtils.indexOf("", '0', 0) + 5719;
				int second = (byte) KeyEvent.getModifierMetaStateMask() + 57;
				char ch = (char) (4846 - KeyEvent.normalizeMetaState(0));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}
			int first = View.combineMeasuredStates(0, 0) + 4530;
			long threadTime = SystemClock.currentThreadTimeMillis();
			int second = 64 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			char ch = (char) (17215 - (ViewConfiguration.getScrollBarSize() >> 8));
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new UsageException(message);
		}
		catch (ArrayIndexOutOfBoundsException e) {
			int first = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1160;
			int second = View.MeasureSpec.getSize(0) + 19;
			char ch = (char) (ViewConfiguration.getTouchSlop() >> 8);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
	}

	@Override
	public void credit(int fileNo, int value,  CommunicationType commType) {
		int b = 2 % 2;
		int counter = AndroidApduHandler + 51;
		apduExchange = counter % 128;
		int counterParity = counter % 2;
		// An ArrayIndexOutOfBoundsException raised during the exchange is reported as
		// InvalidResponseLengthException.
		try {
			// The amount is checked before the file number, so a call with both wrong reports the
			// negative amount.
			if (value < 0) {
				int first = KeyEvent.keyCodeFromString("") + 5718;
				long threadTime = SystemClock.currentThreadTimeMillis();
				int second = 57 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				char ch = (char) (4847 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			if ((fileNo & 0x7f) > 31) {
				int first = 4530 - (ViewConfiguration.getScrollBarSize() >> 8);
				int second = TextUtils.indexOf("", "", 0) + 63;
				char ch = (char) (17215 - KeyEvent.normalizeMetaState(0));
				Object[] parts = new Object[1];
				decodeString(first, second, ch, parts);
				String message = ((String) parts[0]).intern();
				throw new UsageException(message);
			}

			// Logs the file number, amount and communication type at DEBUG level before the
			// exchange.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagFirst = ExpandableListView.getPackedPositionChild(0L) + 79;
			int tagSecond = TextUtils.indexOf("", "", 0, 0) + 10;
			char tagChar = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 36048);
			Object[] tagParts = new Object[1];
			decodeString(tagFirst, tagSecond, tagChar, tagParts);
			String tag = ((String) tagParts[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixFirst = TextUtils.lastIndexOf("", '0', 0) + 5775;
			int prefixSecond = ExpandableListView.getPackedPositionChild(0L) + 29;
			float complexValue = TypedValue.complexToFloat(0);
			char prefixChar = (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 11186);
			Object[] prefixParts = new Object[1];
			decodeString(prefixFirst, prefixSecond, prefixChar, prefixParts);
			StringBuilder withFileNo = builder.append(((String) prefixParts[0]).intern()).append(fileNo);
			int valueFirst = 5802 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int valueSecond = 8 - (ViewConfiguration.getPressedStateDuration() >> 16);
			char valueChar = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
			Object[] valueParts = new Object[1];
			decodeString(valueFirst, valueSecond, valueChar, valueParts);
			StringBuilder withValue = withFileNo.append(((String) valueParts[0]).intern()).append(value);
			long cpuTime = android.os.Process.getElapsedCpuTime();
			int typeFirst = 5060 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1);
			int typeSecond = 20 - View.MeasureSpec.getMode(0);
			char typeChar = (char) (48 - AndroidCharacter.getMirror('0'));
			Object[] typeParts = new Object[1];
			decodeString(typeFirst, typeSecond, typeChar, typeParts);
			logger.log(level, tag, withValue.append(((String) typeParts[0]).intern()).append(commType.name()).toString());

			byte[] parameters = {(byte) fileNo};
			// The amount is encoded in exactly 4 bytes, the same width getValue expects back.
			byte[] valueBytes = mUtility.intToBytes(value, 4);
			CommandSet commandSet = getCommandSet();
			// This is the reverse of getValue. The 4-byte amount travels under commType, while the
			// reply carries no data and is read as Plain.
			DESFireCommand command = new DESFireCommand((byte) 12, parameters, valueBytes, commType, commandSet);
			CommunicationType plain = CommunicationType.Plain;
			CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(plain, responseCommandSet);

			transceive(command, response);

			// Runs after transceive, so the credit counts as done only once the reply status has
			// been checked.
			response.invalidResponse();

			// Reached only after invalidResponse returns, so the success message is never logged
			// for a reply that failed the check.
			ILogger resultLogger = modulesObj.getLogger();
			ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
			int resultTagFirst = 126 - AndroidCharacter.getMirror('0');
			long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int resultTagSecond = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 9;
			char resultTagChar = (char) (36048 - TextUtils.indexOf("", ""));
			Object[] resultTagParts = new Object[1];
			decodeString(resultTagFirst, resultTagSecond, resultTagChar, resultTagParts);
			String resultTag = ((String) resultTagParts[0]).intern();
			int resultFirst = 5810 - (ViewConfiguration.getLongPressTimeout() >> 16);
			int resultSecond = Color.rgb(0, 0, 0) + 16777238;
			char resultChar = (char) (android.os.Process.myTid() >> 22);
			Object[] resultParts = new Object[1];
			decodeString(resultFirst, resultSecond, resultChar, resultParts);
			resultLogger.log(resultLevel, resultTag, ((String) resultParts[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
			int first = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 1160;
			int second = 19 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			long groupPositionAgain = ExpandableListView.getPackedPositionForGroup(0);
			char ch = (char) (groupPositionAgain < 0L ? -1 : groupPositionAgain == 0L ? 0 : 1);
			Object[] parts = new Object[1];
			decodeString(first, second, ch, parts);
			String message = ((String) parts[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int exitCounter = apduExchange + 105;
		AndroidApduHandler = exitCounter % 128;
		int exitParity = exitCounter % 2;
	}

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void debit(int fileNo, int value, IDESFireEV1.CommunicationType cs) {
        int zero = 2 % 2;
        // The branch taken depends on the parity of the shared counter plus 33. From the starting
        // value 0 that is 33, which is odd.
        int counter = AndroidApduHandler + 33;
        apduExchange = counter % 128;
        l1: {
            ArrayIndexOutOfBoundsException e;
            if (counter % 2 == 0) {
                try {
                    // Here the value is checked before the file number. The two-argument overload
                    // checks them in the opposite order, so the two can report different errors
                    // for the same bad input.
                    if (value < 0) {
                        int offset = 5832 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int length = 56 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char key = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 39629);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // Only bits 0..6 take part in the range check. For example, 0x85 & 0x7f = 5
                    // passes, while 0x20 = 32 fails.
                    if ((fileNo & 0x7f) > 31) {
                        float minVolume = AudioTrack.getMinVolume();
                        int offset = 4530 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        int length = 63 - (KeyEvent.getMaxKeyCode() >> 16);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        char key = (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 17215);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    // The request is logged before sending. cs.name() is called here, so a null cs
                    // throws NullPointerException before any command goes out.
                    ILogger logger = this.modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    int tagOffset = 78 - (KeyEvent.getMaxKeyCode() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int tagLength = 11 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                    char tagKey = (char) ((KeyEvent.getMaxKeyCode() >> 16) + 36048);
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagLength, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    StringBuilder builder = new StringBuilder();
                    int fileLabelOffset = 5886 - TextUtils.indexOf("", '0', 0, 0);
                    int fileLabelLength = (KeyEvent.getMaxKeyCode() >> 16) + 27;
                    char fileLabelKey = (char) (45481 - TextUtils.lastIndexOf("", '0'));
                    Object[] fileLabelResult = new Object[1];
                    decodeString(fileLabelOffset, fileLabelLength, fileLabelKey, fileLabelResult);
                    StringBuilder withFileNo = builder.append(((String) fileLabelResult[0]).intern()).append(fileNo);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int valueLabelOffset = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5801;
                    int valueLabelLength = View.resolveSize(0, 0) + 8;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    char valueLabelKey = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1);
                    Object[] valueLabelResult = new Object[1];
                    decodeString(valueLabelOffset, valueLabelLength, valueLabelKey, valueLabelResult);
                    StringBuilder withValue = withFileNo.append(((String) valueLabelResult[0]).intern()).append(value);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int typeLabelOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                            + 5059;
                    int typeLabelLength = TextUtils.indexOf("", "", 0) + 20;
                    char typeLabelKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                    Object[] typeLabelResult = new Object[1];
                    decodeString(typeLabelOffset, typeLabelLength, typeLabelKey, typeLabelResult);
                    logger.log(level, tag, withValue.append(((String) typeLabelResult[0]).intern()).append(cs.name()).toString());
                    // The cast keeps the low 8 bits, including bit 7, which the check ignored. So
                    // 0x185 passes as 5 but is sent as 0x85.
                    byte[] fileNoBytes = {(byte) fileNo};
                    // The value goes out as 4 bytes. Negatives were rejected above, so the range
                    // is 0..Integer.MAX_VALUE.
                    byte[] valueBytes = this.mUtility.intToBytes(value, 4);
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    // (byte) -36 is the command byte 0xDC.
                    DESFireCommand command = new DESFireCommand((byte) -36, fileNoBytes, valueBytes, cs, commandSet);
                    // The reply is always read as Plain, whatever cs was used for the command.
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
                    transceive(command, response);
                    // The completion log below is reached only if transceive and invalidResponse
                    // both return without throwing.
                    response.invalidResponse();
                    ILogger doneLogger = this.modulesObj.getLogger();
                    ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                    int doneTagOffset = (ViewConfiguration.getTapTimeout() >> 16) + 78;
                    int doneTagLength = 9 - (byte) KeyEvent.getModifierMetaStateMask();
                    char doneTagKey = (char) (36048 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    Object[] doneTagResult = new Object[1];
                    decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
                    String doneTag = ((String) doneTagResult[0]).intern();
                    int doneOffset = 5914 - (ViewConfiguration.getEdgeSlop() >> 16);
                    int doneLength = 17 - TextUtils.indexOf("", '0', 0, 0);
                    char doneKey = (char) KeyEvent.getDeadChar(0, 0);
                    Object[] doneResult = new Object[1];
                    decodeString(doneOffset, doneLength, doneKey, doneResult);
                    doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break l1;
                }
                int nextCounter = AndroidApduHandler + 61;
                apduExchange = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
            try {
                try {
                    ((Object) null).hashCode();
                    throw null;
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                }
            } catch (Throwable e1) {
                throw e1;
            }
        }
        // Reached only with a caught ArrayIndexOutOfBoundsException. The original exception is not
        // attached to the one thrown.
        int offset = 1160 - Drawable.resolveOpacity(0, 0);
        int length = 18 - TextUtils.lastIndexOf("", '0');
        char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] result = new Object[1];
        decodeString(offset, length, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void debit(int fileNo, int value) {
        int zero = 2 % 2;
        // The analytics event is sent before any argument check, so it goes out even for calls
        // that are about to be rejected.
        if (this.mType == CardType.DESFireEV1) {
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int offset = 5932 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 61;
            char key = (char) (23302 - Color.red(0));
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            instance.sendEvent(((String) result[0]).intern());
        } else if (this.mType == CardType.DESFireEV2) {
            int counter = AndroidApduHandler + 69;
            apduExchange = counter % 128;
            int parity = counter % 2;
            AnalyticsTracker instance = AnalyticsTracker.getInstance();
            int offset = 5993 - Drawable.resolveOpacity(0, 0);
            int length = (KeyEvent.getMaxKeyCode() >> 16) + 61;
            char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            instance.sendEvent(((String) result[0]).intern());
            int nextCounter = apduExchange + 63;
            AndroidApduHandler = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }
        // The masked number is used only for the range check. The unmasked fileNo is what gets
        // passed on.
        int maskedFileNo = fileNo & 0x7f;
        try {
            // Checks run in this order: file number, then value, then file settings exist, then
            // file type. The first failure throws UsageException.
            if (maskedFileNo <= 31) {
                if (value >= 0) {
                    // This is a round trip to the card before the debit itself. A null result
                    // means no settings were returned and is rejected.
                    DESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
                    if (fileSettings != null) {
                        // Only Value files can be debited. Any other file type is rejected without
                        // sending a debit command.
                        if (fileSettings.type == DESFireFile.FileType.Value) {
                            // The communication type is derived from the settings for command
                            // 0xDC, matching the byte the three-argument overload sends.
                            debit(fileNo, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) -36));
                            return;
                        }
                        int offset = 5501 - View.combineMeasuredStates(0, 0);
                        int length = 43 - ExpandableListView.getPackedPositionChild(0L);
                        char key = (char) TextUtils.indexOf("", "");
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int offset = 4063
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 29;
                    char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] result = new Object[1];
                    decodeString(offset, length, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
                int offset = 5832 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 55;
                char key = (char) (39630 - (android.os.Process.myPid() >> 22));
                Object[] result = new Object[1];
                decodeString(offset, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            int offset = 4530 - TextUtils.getTrimmedLength("");
            int length = ExpandableListView.getPackedPositionGroup(0L) + 63;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            char key = (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 17216);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        } catch (ArrayIndexOutOfBoundsException e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1160;
            int length = 19 - TextUtils.indexOf("", "", 0, 0);
            float minVolume = AudioTrack.getMinVolume();
            char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            Object[] result = new Object[1];
            decodeString(offset, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
    }

    @Override // com.ralvelor.nfclib.desfire.IDESFireEV1
    public void limitedCredit(int fileNo, int value, IDESFireEV1.CommunicationType cs) {
        int zero = 2 % 2;
        int counter = apduExchange + 123;
        AndroidApduHandler = counter % 128;
        l1: {
            ArrayIndexOutOfBoundsException e;
            l2: {
                if (counter % 2 == 0) {
                    try {
                        try {
                            int trap = 45 / 0;
                        } catch (ArrayIndexOutOfBoundsException e1) {
                            e = e1;
                            break l1;
                        }
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    try {
                        // A negative value leaves through break l2 and ends in the UsageException
                        // below. The file number is not checked in that case.
                        if (value < 0) {
                            break l2;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break l1;
                    }
                } else {
                    try {
                        if (value < 0) {
                            break l2;
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                        e = e1;
                        break l1;
                    }
                }
                try {
                    // Same range rule as debit: bits 0..6 must be at most 31.
                    if ((fileNo & 0x7f) > 31) {
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        int offset = 4530
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                        int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 63;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 17214);
                        Object[] result = new Object[1];
                        decodeString(offset, length, key, result);
                        String message = ((String) result[0]).intern();
                        throw new UsageException(message);
                    }
                    ILogger logger = this.modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int tagOffset = 79 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int tagLength = 10 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    char tagKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            + 36047);
                    Object[] tagResult = new Object[1];
                    decodeString(tagOffset, tagLength, tagKey, tagResult);
                    String tag = ((String) tagResult[0]).intern();
                    StringBuilder builder = new StringBuilder();
                    int fileLabelOffset = View.MeasureSpec.getMode(0) + 6117;
                    int fileLabelLength = View.resolveSize(0, 0) + 35;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char fileLabelKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    Object[] fileLabelResult = new Object[1];
                    decodeString(fileLabelOffset, fileLabelLength, fileLabelKey, fileLabelResult);
                    StringBuilder withFileNo = builder.append(((String) fileLabelResult[0]).intern()).append(fileNo);
                    int valueLabelOffset = 5802 - (ViewConfiguration.getTouchSlop() >> 8);
                    int valueLabelLength = TextUtils.getOffsetAfter("", 0) + 8;
                    char valueLabelKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    Object[] valueLabelResult = new Object[1];
                    decodeString(valueLabelOffset, valueLabelLength, valueLabelKey, valueLabelResult);
                    StringBuilder withValue = withFileNo.append(((String) valueLabelResult[0]).intern()).append(value);
                    int typeLabelOffset = View.combineMeasuredStates(0, 0) + 5059;
                    int typeLabelLength = Color.argb(0, 0, 0, 0) + 20;
                    char typeLabelKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] typeLabelResult = new Object[1];
                    decodeString(typeLabelOffset, typeLabelLength, typeLabelKey, typeLabelResult);
                    // A null cs throws NullPointerException here, before the command is built.
                    logger.log(level, tag, withValue.append(((String) typeLabelResult[0]).intern()).append(cs.name()).toString());
                    // As in debit, the byte keeps bit 7 even though the check masked it off.
                    byte[] fileNoBytes = {(byte) fileNo};
                    byte[] valueBytes = this.mUtility.intToBytes(value, 4);
                    IDESFireEV1.CommandSet commandSet = getCommandSet();
                    // 28 is the command byte 0x1C.
                    DESFireCommand command = new DESFireCommand((byte) 28, fileNoBytes, valueBytes, cs, commandSet);
                    IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
                    IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
                    DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
                    // The reply is read as Plain regardless of cs. invalidResponse runs before the
                    // completion log.
                    transceive(command, response);
                    response.invalidResponse();
                    ILogger doneLogger = this.modulesObj.getLogger();
                    ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                    int doneTagOffset = 78 - TextUtils.indexOf("", "", 0, 0);
                    int doneTagLength = KeyEvent.keyCodeFromString("") + 10;
                    double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char doneTagKey = (char) (36048
                            - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1));
                    Object[] doneTagResult = new Object[1];
                    decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
                    String doneTag = ((String) doneTagResult[0]).intern();
                    int doneOffset = 6200 - AndroidCharacter.getMirror('0');
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int doneLength = 26 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    char doneKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] doneResult = new Object[1];
                    decodeString(doneOffset, doneLength, doneKey, doneResult);
                    doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
                } catch (ArrayIndexOutOfBoundsException e1) {
                    e = e1;
                    break l1;
                }
                int nextCounter = AndroidApduHandler + 21;
                apduExchange = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    int trap = 23 / 0;
                }
                return;
            }
            // Reached only through break l2, that is, when value < 0.
            try {
                int offset = 6054 - ExpandableListView.getPackedPositionType(0L);
                int length = View.resolveSize(0, 0) + 63;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char key = (char) (31357 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                Object[] result = new Object[1];
                decodeString(offset, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            } catch (ArrayIndexOutOfBoundsException e1) {
                e = e1;
            }
        }
        // Reached only through break l1, with a caught ArrayIndexOutOfBoundsException. The
        // original is not chained to the InvalidResponseLengthException.
        int offset = 1160 - TextUtils.getCapsMode("", 0, 0);
        int length = 18 - TextUtils.lastIndexOf("", '0');
        char key = (char) (ImageFormat.getBitsPerPixel(0) + 1);
        Object[] result = new Object[1];
        decodeString(offset, length, key, result);
        String message = ((String) result[0]).intern();
        throw new InvalidResponseLengthException(message);
    }

    /**
     * Validates the file number, the amount and the file type, then sends the limited-credit
     * command using the communication type taken from the file settings.
     */
    @Override
    public void limitedCredit(int fileNumber, int value) {
        int ignored = 2 % 2;
        int counter = AndroidApduHandler + 119;
        apduExchange = counter % 128;
        int parity = counter % 2;
        // The analytics event is sent only for DESFireEV1 or DESFireEV2. For any other mType,
        // including the default UnknownCard, nothing is sent and the operation still goes ahead.
        if (mType == CardType.DESFireEV1) {
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6178 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int length = View.resolveSizeAndState(0, 0, 0) + 70;
            char key = (char) (android.os.Process.myTid() >> 22);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        } else if (mType == CardType.DESFireEV2) {
            int branchCounter = AndroidApduHandler + 85;
            apduExchange = branchCounter % 128;
            int branchParity = branchCounter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6248 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
            int length = 69 - TextUtils.lastIndexOf("", '0');
            char key = (char) TextUtils.getCapsMode("", 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        }
        // Only the low 7 bits are range-checked. For example, 0x81 masks to 1 and passes, while
        // 0x20 (32) is rejected. The unmasked number is what gets passed on.
        int maskedFileNumber = fileNumber & 0x7f;
        try {
            if (maskedFileNumber > 31) {
                int start = 6318 - (KeyEvent.getMaxKeyCode() >> 16);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int length = 63 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                char key = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 27154);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Zero is accepted and only negative amounts are refused.
            if (value < 0) {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int start = 6053 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                int length = Color.green(0) + 63;
                char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 31357);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The file settings decide both whether the call is allowed and which communication
            // type gets used.
            DESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
            if (fileSettings == null) {
                int start = KeyEvent.keyCodeFromString("") + 4063;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int length = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 29;
                float complexToFloat = TypedValue.complexToFloat(0);
                char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Only Value files are accepted; any other file type is refused with a UsageException.
            if (fileSettings.type != DESFireFile.FileType.Value) {
                int start = 5501 - View.getDefaultSize(0, 0);
                int length = 44 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                char key = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // The communication type comes from the file's own settings for command byte 28, so
            // the caller never chooses it here.
            limitedCredit(fileNumber, value, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 28));
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1160;
            int length = (android.os.Process.myPid() >> 22) + 19;
            char key = (char) View.MeasureSpec.getMode(0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = AndroidApduHandler + 53;
        apduExchange = endCounter % 128;
        int endParity = endCounter % 2;
    }

    /**
     * Writes dataToWrite as one record at offset in the given file using commSet, then checks the
     * reply. Parameter errors throw UsageException before any frame is built.
     */
    @Override
    public void writeRecord(int fileNumber, int offset, byte[] dataToWrite,
                            IDESFireEV1.CommunicationType commSet) {
        int ignored = 2 % 2;
        try {
            // The same checks run here again because this overload can be called directly with a
            // caller-chosen communication type.
            verifyWriteRecordParameters(dataToWrite, fileNumber, offset);
            // The log line contains the full data in hex and the communication type, and it is
            // written before anything is sent.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int tagStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 79;
            int tagLength = 10 - (ViewConfiguration.getEdgeSlop() >> 16);
            char tagKey = (char) (36048 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagStart, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int fileLabelStart = 6380 - (ViewConfiguration.getLongPressTimeout() >> 16);
            int fileLabelLength = 33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char fileLabelKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] fileLabelResult = new Object[1];
            decodeString(fileLabelStart, fileLabelLength, fileLabelKey, fileLabelResult);
            StringBuilder withFile = builder.append(((String) fileLabelResult[0]).intern()).append(fileNumber);
            int offsetLabelStart = 6413 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            int offsetLabelLength = 17 - KeyEvent.getDeadChar(0, 0);
            char offsetLabelKey = (char) KeyEvent.getDeadChar(0, 0);
            Object[] offsetLabelResult = new Object[1];
            decodeString(offsetLabelStart, offsetLabelLength, offsetLabelKey, offsetLabelResult);
            StringBuilder withOffset = withFile.append(((String) offsetLabelResult[0]).intern()).append(offset);
            int dataLabelStart = 5230 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            int dataLabelLength = 6 - ExpandableListView.getPackedPositionChild(0L);
            char dataLabelKey = (char) TextUtils.indexOf("", "");
            Object[] dataLabelResult = new Object[1];
            decodeString(dataLabelStart, dataLabelLength, dataLabelKey, dataLabelResult);
            StringBuilder withData = withOffset.append(((String) dataLabelResult[0]).intern())
                    .append(mUtility.byteToHexString(dataToWrite));
            float minVolume = AudioTrack.getMinVolume();
            int typeLabelStart = 5059 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int typeLabelLength = 19 - ImageFormat.getBitsPerPixel(0);
            char typeLabelKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] typeLabelResult = new Object[1];
            decodeString(typeLabelStart, typeLabelLength, typeLabelKey, typeLabelResult);
            logger.log(level, tag, withData.append(((String) typeLabelResult[0]).intern()).append(commSet.name()).toString());
            // The command byte sent can differ from 59, depending on getProperFrameCommand.
            byte properFrameCommand = getProperFrameCommand((byte) 59);
            // The header is always 7 bytes: one byte for the file number, then the offset and the
            // data length as 3 bytes each. For example, file 2, offset 0 and 16 bytes of data give
            // a 7-byte header ahead of the 16 data bytes. A value above 16,777,215 (0xFFFFFF) does
            // not fit a 3-byte field.
            byte[] header = CustomModules.getUtility()
                    .append(new byte[][]{{(byte) fileNumber}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(dataToWrite.length, 3)});
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            DESFireCommand command = new DESFireCommand(properFrameCommand, header, dataToWrite, commSet, commandSet);
            // The reply is always parsed as Plain, whatever commSet the request used.
            IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
            IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
            DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
            transceive(command, response);
            // This runs on the received response only after transceive returns. The completion log
            // line below is written only if it does not throw.
            response.invalidResponse();
            ILogger doneLogger = modulesObj.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagStart = 78 - KeyEvent.normalizeMetaState(0);
            int doneTagLength = 10 - KeyEvent.keyCodeFromString("");
            char doneTagKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 36048);
            Object[] doneTagResult = new Object[1];
            decodeString(doneTagStart, doneTagLength, doneTagKey, doneTagResult);
            String doneTag = ((String) doneTagResult[0]).intern();
            int doneMessageStart = 6429 - TextUtils.lastIndexOf("", '0', 0, 0);
            int doneMessageLength = 27 - Color.blue(0);
            char doneMessageKey = (char) (View.combineMeasuredStates(0, 0) + 38395);
            Object[] doneMessageResult = new Object[1];
            decodeString(doneMessageStart, doneMessageLength, doneMessageKey, doneMessageResult);
            doneLogger.log(doneLevel, doneTag, ((String) doneMessageResult[0]).intern());
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = 1159 - ImageFormat.getBitsPerPixel(0);
            int length = Color.green(0) + 19;
            char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = AndroidApduHandler + 121;
        apduExchange = endCounter % 128;
        if (endCounter % 2 != 0) {
            int trap = 79 / 0;
        }
    }

    /**
     * Looks up the file's settings, requires a cyclic or linear record file, and delegates to the
     * overload with the communication type taken from those settings.
     */
    @Override
    public void writeRecord(int fileNumber, int offset, byte[] dataToWrite) {
        int ignored = 2 % 2;
        int counter = apduExchange + 33;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        // Same rule as in limitedCredit: no event for other card types, and the write still goes
        // ahead.
        if (mType == CardType.DESFireEV1) {
            int branchCounter = AndroidApduHandler + 109;
            apduExchange = branchCounter % 128;
            int branchParity = branchCounter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int start = 6457 - View.resolveSize(0, 0);
            int length = 68 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char key = (char) (62237 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            tracker.sendEvent(((String) result[0]).intern());
        } else if (mType == CardType.DESFireEV2) {
            int branchCounter = AndroidApduHandler + 41;
            apduExchange = branchCounter % 128;
            AnalyticsTracker tracker;
            Object decoded;
            if (branchCounter % 2 != 0) {
                tracker = AnalyticsTracker.getInstance();
                int start = 27143 >> ViewConfiguration.getScrollDefaultDelay() / 60;
                int length = 114 >> android.os.Process.myPid() - 48;
                char key = (char) (29920 >>> ViewConfiguration.getKeyRepeatTimeout() + 30);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                decoded = result[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int start = 6525 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                int length = 68 - (android.os.Process.myPid() >> 22);
                char key = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9721);
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                decoded = result[0];
            }
            tracker.sendEvent(((String) decoded).intern());
        }
        // The argument checks run before getFileSettings, so a null, empty or out-of-range request
        // throws before anything is read from the card.
        verifyWriteRecordParameters(dataToWrite, fileNumber, offset);
        try {
            // A null result means no settings were returned for this file number, and the write is
            // refused.
            DESFireFile.FileSettings fileSettings = getFileSettings(fileNumber);
            if (fileSettings == null) {
                int start = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4063;
                int length = android.os.Process.getGidForName("") + 30;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char key = (char) (1
                        - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                Object[] result = new Object[1];
                decodeString(start, length, key, result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
            // Only cyclic and linear record files are accepted
            if (fileSettings.type != DESFireFile.FileType.RecordCyclic) {
                int typeCounter = AndroidApduHandler + 117;
                apduExchange = typeCounter % 128;
                int typeParity = typeCounter % 2;
                if (fileSettings.type != DESFireFile.FileType.RecordLinear) {
                    int start = 6593 - TextUtils.getTrimmedLength("");
                    int length = KeyEvent.getDeadChar(0, 0) + 45;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    char key = (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                            + 21602);
                    Object[] result = new Object[1];
                    decodeString(start, length, key, result);
                    String message = ((String) result[0]).intern();
                    throw new UsageException(message);
                }
            }
            // Command byte 59 (0x3B) is also the byte passed to getProperFrameCommand in the
            // overload, so the settings lookup and the frame use the same command.
            writeRecord(fileNumber, offset, dataToWrite, getCorrectCommunicationSettingsApplied(fileSettings, (byte) 59));
        } catch (ArrayIndexOutOfBoundsException ae) {
            int start = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1160;
            int length = TextUtils.indexOf("", '0', 0, 0) + 20;
            char key = (char) TextUtils.indexOf("", "", 0, 0);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        int endCounter = apduExchange + 109;
        AndroidApduHandler = endCounter % 128;
        if (endCounter % 2 == 0) {
            int trap = 14 / 0;
        }
    }

    /**
     * Rejects null or empty data, a masked file number above 31 and a negative offset, each with a
     * UsageException. It has no other effect on the request.
     */
    private void verifyWriteRecordParameters(byte[] dataToWrite, int fileNumber, int offset) {
        int ignored = 2 % 2;
        int counter = apduExchange + 103;
        int reduced = counter % 128;
        AndroidApduHandler = reduced;
        int parity = counter % 2;
        // The null check has to come before the length check, otherwise dataToWrite.length would
        // throw a NullPointerException instead of a UsageException.
        if (dataToWrite == null) {
            int start = KeyEvent.keyCodeFromString("") + 5096;
            int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23;
            char key = (char) (33126 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // An empty array is refused, so every write sends at least one data byte.
        if (dataToWrite.length == 0) {
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 6638;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = 40 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
            char key = (char) (-1 - android.os.Process.getGidForName(""));
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // Same rule as in limitedCredit: the masked number must be 0 to 31. A file number with bit
        // 7 set, such as 0x85, still passes, and the header keeps that bit when the number is cast
        // to a byte.
        if ((fileNumber & 0x7f) > 31) {
            int start = View.MeasureSpec.makeMeasureSpec(0, 0) + 4530;
            int length = ImageFormat.getBitsPerPixel(0) + 64;
            char key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 17215);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        // An offset of 0 is allowed. No upper bound is checked here.
        if (offset < 0) {
            int start = 6677 - ExpandableListView.getPackedPositionGroup(0L);
            int length = TextUtils.getOffsetAfter("", 0) + 48;
            char key = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            Object[] result = new Object[1];
            decodeString(start, length, key, result);
            String message = ((String) result[0]).intern();
            throw new UsageException(message);
        }
        reduced += 97;
        apduExchange = reduced % 128;
        int endParity = reduced % 2;
    }

	// read commands are always sent in plain communication mode
	IDESFireEV1.CommunicationType getCommunicationTypeForReadDataAndRecordsCommands(
			DESFireEV1.CommunicationType communicationType) {
		int counter = AndroidApduHandler + 23;
		apduExchange = counter % 128;
		// The argument is never consulted, so every caller gets Plain whatever the file's own
		// settings say.
		DESFireEV1.CommunicationType retComm = DESFireEV1.CommunicationType.Plain;
		counter = apduExchange + 1;
		AndroidApduHandler = counter % 128;

		return retComm;
	}

	@Override
	public byte[] readRecords(int fileNo, int offset, int length,
			int recordSize,
			DESFireEV1.CommunicationType communicationType,
			int totalNumberOfRecords) {
		try {
			verifyReadRecordsParameters(fileNo, offset, length);

			/* DEBUG LOGGING */
			Object[] tag = new Object[1];
			decodeString(ExpandableListView.getPackedPositionGroup(0L) + 78,
					9 - TextUtils.lastIndexOf("", '0', 0),
					(char) (36048 - (android.os.Process.myPid() >> 22)), tag);
			Object[] fileNoPrefix = new Object[1];
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decodeString(-16770491 - Color.rgb(0, 0, 0),
					(android.os.Process.getThreadPriority(0) + 20 >> 6) + 33,
					(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), fileNoPrefix);
			Object[] offsetPrefix = new Object[1];
			decodeString(6758 - TextUtils.indexOf("", "", 0), 16 - Color.blue(0),
					(char) ((ViewConfiguration.getScrollBarSize() >> 8) + 49492), offsetPrefix);
			Object[] lengthPrefix = new Object[1];
			degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			decodeString(6774 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
					TextUtils.indexOf("", '0', 0, 0) + 15,
					(char) (11464 - (android.os.Process.getThreadPriority(0) + 20 >> 6)), lengthPrefix);
			Object[] recordSizePrefix = new Object[1];
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decodeString((ViewConfiguration.getLongPressTimeout() >> 16) + 6788,
					Color.rgb(0, 0, 0) + 16777229,
					(char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 61610),
					recordSizePrefix);
			Object[] typePrefix = new Object[1];
			decodeString(5059 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
					20 - TextUtils.getOffsetAfter("", 0), (char) Drawable.resolveOpacity(0, 0), typePrefix);
			Object[] totalPrefix = new Object[1];
			long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decodeString(Color.argb(0, 0, 0, 0) + 6801,
					11 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
					(char) ExpandableListView.getPackedPositionGroup(0L), totalPrefix);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							((String) tag[0]).intern(),
							((String) fileNoPrefix[0]).intern() + fileNo
									+ ((String) offsetPrefix[0]).intern() + offset
									+ ((String) lengthPrefix[0]).intern() + length
									+ ((String) recordSizePrefix[0]).intern() + recordSize
									+ ((String) typePrefix[0]).intern()
									+ communicationType.name()
									+ ((String) totalPrefix[0]).intern()
									+ totalNumberOfRecords);

			// The payload is 7 bytes: the file number in one byte, then offset and length in three
			// bytes each.
			DESFireCommand command = new DESFireCommand(
					getProperFrameCommand((byte) 0xBB),
					CustomModules
							.getUtility()
							.append(new byte[][] { { (byte) (fileNo) },
									mUtility.intToBytes(offset, 3),
									mUtility.intToBytes(length, 3) }),
					getCommunicationTypeForReadDataAndRecordsCommands(communicationType),
					getCommandSet());
			// An offset and length of 0 and 0 reads the whole file. Here totalNumberOfRecords
			// carries a byte count, e.g. 16-byte records times 5 records gives 80.
			if (offset == 0 && length == 0) {
				command.setExpectedDataLength(totalNumberOfRecords);
			} else {
				if (length != 0) {
					// This is a fixed record count, e.g. 3 records of 16 bytes gives 48 expected
					// bytes.
					command.setExpectedDataLength(length * recordSize);
				} else {
					int counter = AndroidApduHandler + 1;
					apduExchange = counter % 128;
					if (counter % 2 != 0) {
						command.setExpectedDataLength(totalNumberOfRecords
								>> (offset >>> recordSize));
					} else {
						command.setExpectedDataLength(totalNumberOfRecords
								- (offset * recordSize));
					}
				}
			}

			// The response uses the caller's communication type, not the Plain one sent with the
			// command. This lets a secured reply be handled per the file's settings.
			DESFireResponse response = new DESFireResponse(communicationType,
					getCommandSet());
			// For a whole-file read, the response length is left at 0 and METHOD2 padding is set,
			// as in the read-to-end branch below. A fixed-count read keeps the response's default
			// padding.
			if (offset == 0 && length == 0) {
				int counter = AndroidApduHandler + 83;
				apduExchange = counter % 128;
				response.setExpectedDataLength(0);
				response.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
			} else {
				if (length != 0) {
					response.setExpectedDataLength(length * recordSize);
					int counter = AndroidApduHandler + 3;
					apduExchange = counter % 128;
				} else {
					// This reads from offset to the end, e.g. 80 total bytes minus 2 records of 16
					// leaves 48.
					response.setExpectedDataLength(totalNumberOfRecords
							- (offset * recordSize));
					response.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
					int counter = AndroidApduHandler + 73;
					apduExchange = counter % 128;
				}
			}
			transceive(command, response);
			response.invalidResponse();
			byte[] data = response.getData();

			/* DEBUG LOGGING */
			Object[] responseTag = new Object[1];
			long packedChildAgain = ExpandableListView.getPackedPositionForChild(0, 0);
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			decodeString((packedChildAgain < 0L ? -1 : packedChildAgain == 0L ? 0 : 1) + 79,
					11 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
					(char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36048), responseTag);
			Object[] dataPrefix = new Object[1];
			decodeString(TextUtils.indexOf("", '0') + 6814,
					20 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (View.MeasureSpec.getSize(0) + 4037), dataPrefix);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
					((String) responseTag[0]).intern(),
					((String) dataPrefix[0]).intern() + mUtility.byteToHexString(data));

			int counter = AndroidApduHandler + 7;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			return data;

		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
			decodeString(1160 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
					TextUtils.getCapsMode("", 0, 0) + 19,
					(char) (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	/**
	 * Only the low 7 bits of fileNo are checked against 0x1F. So 0x82 passes as file 2, while 0x20
	 * throws UsageException.
	 */
	private void verifyReadRecordsParameters(int fileNo, int offset, int length) {
		if ((fileNo & 0x7F) > 0x1F) {
			Object[] message = new Object[1];
			long threadTime = SystemClock.currentThreadTimeMillis();
			decodeString(4530 - KeyEvent.keyCodeFromString(""),
					62 - TextUtils.lastIndexOf("", '0', 0, 0),
					(char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 17214), message);
			throw new UsageException(((String) message[0]).intern());
		}

		// Offset and length must both be non-negative. Zero is allowed because 0 and 0 means the
		// whole file. The counters change only on this passing path.
		if (offset >= 0) {
			int counter = AndroidApduHandler + 101;
			apduExchange = counter % 128;
			if (length >= 0) {
				counter = apduExchange + 67;
				AndroidApduHandler = counter % 128;
				return;
			}
		}
		Object[] message = new Object[1];
		decodeString(View.getDefaultSize(0, 0) + 6969, 29 - TextUtils.getOffsetAfter("", 0),
				(char) (View.combineMeasuredStates(0, 0) + 7538), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * Parameters are checked here and again in the six-argument overload this method calls. The
	 * file settings are then fetched so that record size, record count and communication mode come
	 * from the card.
	 */
	@Override
	public byte[] readRecords(int fileNo, int offset, int length) {
		int counter = AndroidApduHandler + 9;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		/* KPI tracking */
		if(mType == CardType.DESFireEV1){
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			Object[] event = new Object[1];
			decodeString(6832 - (byte) KeyEvent.getModifierMetaStateMask(),
					View.MeasureSpec.getMode(0) + 68, (char) View.MeasureSpec.getSize(0), event);
			tracker.sendEvent(((String) event[0]).intern());
		} else if(mType == CardType.DESFireEV2){
			counter = apduExchange + 85;
			AndroidApduHandler = counter % 128;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			Object[] event = new Object[1];
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decodeString(6900 - TextUtils.indexOf("", '0', 0, 0),
					(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 67,
					(char) (15505 - (ViewConfiguration.getWindowTouchSlop() >> 8)), event);
			tracker.sendEvent(((String) event[0]).intern());
		}
		verifyReadRecordsParameters(fileNo, offset, length);

		try {
			DESFireFile.FileSettings settings = getFileSettings(fileNo);

			// No settings for the file number means nothing can be read, so this throws
			// UsageException.
			if (settings == null) {
				Object[] message = new Object[1];
				decodeString(ImageFormat.getBitsPerPixel(0) + 4064,
						TextUtils.lastIndexOf("", '0', 0) + 30,
						(char) (ViewConfiguration.getPressedStateDuration() >> 16), message);
				throw new UsageException(((String) message[0]).intern());
			}

			// Only cyclic and linear record files are accepted. Any other type throws before the
			// cast below.
			if ((settings.type != DESFireFile.FileType.RecordCyclic )&& (settings.type != DESFireFile.FileType.RecordLinear)) {
				Object[] message = new Object[1];
				decodeString(6593 - Color.green(0), TextUtils.indexOf("", '0') + 46,
						(char) (Drawable.resolveOpacity(0, 0) + 21602), message);
				throw new UsageException(((String) message[0]).intern());
			}

			DESFireFile.RecordFileSettings recFile = (DESFireFile.RecordFileSettings) settings;
			// The mode is looked up for command 0xBB, the same read command the six-argument
			// overload sends.
			CommunicationType cType = getCorrectCommunicationSettingsApplied(settings, (byte) 0xBB);

			// The last argument is a byte count, not a record count, e.g. recordSize 16 with 5
			// current records passes 80.
			return readRecords(fileNo, offset, length, recFile.recordSize,
					cType, recFile.recordSize * recFile.currentNumberOfRecords);
		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decodeString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1160,
					KeyEvent.getDeadChar(0, 0) + 19, (char) TextUtils.indexOf("", "", 0), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	/**
	 * Clears a record file after the same settings and type checks as the read, then hands off
	 * with the mode the settings give for command 0xEB.
	 */
	@Override
	public void clearRecordFile(int fileNo) {
		int counter = AndroidApduHandler + 13;
		apduExchange = counter % 128;
		try {
			if (counter % 2 != 0) {
				getFileSettings(fileNo);
				((Object) null).hashCode();
				throw null;
			}
			DESFireFile.FileSettings settings = getFileSettings(fileNo);

			if (settings == null) {
				Object[] message = new Object[1];
				long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
				float maxVolume = AudioTrack.getMaxVolume();
				decodeString(android.os.Process.getGidForName("") + 4064,
						(packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1) + 30,
						(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1), message);
				throw new UsageException(((String) message[0]).intern());
			}

			// The nested checks reject a file only when it is neither cyclic nor linear.
			if (settings.type != DESFireFile.FileType.RecordCyclic) {
				counter = AndroidApduHandler + 31;
				apduExchange = counter % 128;
				if (settings.type != DESFireFile.FileType.RecordLinear) {
					Object[] message = new Object[1];
					long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
					decodeString(6593 - View.getDefaultSize(0, 0),
							(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 45,
							(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 21602), message);
					throw new UsageException(((String) message[0]).intern());
				}
			}

			// 0xEB is passed so the mode returned is the one for the clear command rather than the
			// read.
			CommunicationType cType = getCorrectCommunicationSettingsApplied(settings, (byte) 0xEB);
			clearRecordFile(fileNo, cType);
		} catch (ArrayIndexOutOfBoundsException aie) {
			Object[] message = new Object[1];
			decodeString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1160,
					19 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
					(char) (ViewConfiguration.getTapTimeout() >> 16), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

    @Override
    public void clearRecordFile(int fileNo,
                                IDESFireEV1.CommunicationType comType) {
        int zero = 2 % 2;
        // Entry step: the counter advances by 89 and is reduced mod 128 into AndroidApduHandler.
        int counter = apduExchange + 89;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        try {
            // Only file numbers 0x00..0x1F are accepted, or as a signed byte 0x80..0x9F, which
            // DESFireEV2 passes for a secondary application.
            if ((byte) fileNo != fileNo || (fileNo & 0x7f) > 31) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int messageOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 4530;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int messageLength = 64 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                char messageKey = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 17215);
                Object[] messageResult = new Object[1];
                decodeString(messageOffset, messageLength, messageKey, messageResult);
                String message = ((String) messageResult[0]).intern();
                throw new UsageException(message);
            }
            // The request is logged with the file number and the communication type name before
            // anything is sent.
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int tagLength = 11 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            char tagKey = (char) (36047 - TextUtils.lastIndexOf("", '0', 0));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            StringBuilder builder = new StringBuilder();
            int prefixOffset = Color.alpha(0) + 6998;
            int prefixLength = View.MeasureSpec.getMode(0) + 37;
            char prefixKey = (char) (38724 - android.os.Process.getGidForName(""));
            Object[] prefixResult = new Object[1];
            decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
            StringBuilder messageBuilder = builder.append(((String) prefixResult[0]).intern()).append(fileNo);
            int separatorOffset = 5059 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            int separatorLength = TextUtils.lastIndexOf("", '0', 0) + 21;
            char separatorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] separatorResult = new Object[1];
            decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
            logger.log(level, tag,
                    messageBuilder.append(((String) separatorResult[0]).intern()).append(comType.name()).toString());
            // The file number travels as a single data byte. The cast keeps only the low 8 bits of
            // fileNo.
            final byte[] fileNoBytes = new byte[]{
                    (byte) fileNo
            };
            // Command code 235 is 0xEB (signed byte -21). The outgoing communication mode is taken
            // from comType through the read-data/records mapping, not used as is.
            DESFireCommand command = new DESFireCommand((byte) 235,
                    fileNoBytes,
                    getCommunicationTypeForReadDataAndRecordsCommands(comType),
                    getCommandSet()
            );
            // The reply is always parsed as Plain here, whatever comType was requested for the
            // command.
            DESFireResponse response = new DESFireResponse(CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            // This runs only after transceive has filled the response. The completion log below is
            // reached only if neither call throws.
            response.invalidResponse();
            ILogger doneLogger = modulesObj.getLogger();
            ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
            int doneTagOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 78;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int doneTagLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
            char doneTagKey = (char) (View.MeasureSpec.getMode(0) + 36048);
            Object[] doneTagResult = new Object[1];
            decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagResult);
            String doneTag = ((String) doneTagResult[0]).intern();
            int doneOffset = 7035 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            int doneLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 31;
            char doneKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
            Object[] doneResult = new Object[1];
            decodeString(doneOffset, doneLength, doneKey, doneResult);
            doneLogger.log(doneLevel, doneTag, ((String) doneResult[0]).intern());
        } catch (final ArrayIndexOutOfBoundsException e) {
            int errorOffset = (android.os.Process.myTid() >> 22) + 1160;
            int errorLength = 19 - KeyEvent.normalizeMetaState(0);
            char errorKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
        // Exit step: apduExchange is advanced from AndroidApduHandler and kept in 0..127.
        int exitCounter = AndroidApduHandler + 3;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
    }

    @Override
    public void commitTransaction() {
        int zero = 2 % 2;
        int counter = apduExchange + 65;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            CardType cardType = CardType.DESFireEV1;
            ((Object) null).hashCode();
            throw null;
        }
        // An analytics event is sent only when the card type is DESFireEV1. The parity of
        // eventCounter picks which of the two decoded event strings is used.
        if (mType == CardType.DESFireEV1) {
            int eventCounter = apduExchange + 21;
            AndroidApduHandler = eventCounter % 128;
            AnalyticsTracker tracker;
            Object event;
            if (eventCounter % 2 == 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = 17857 >>> AndroidCharacter.getMirror('>');
                int eventLength = (ViewConfiguration.getWindowTouchSlop() >> 18) + 109;
                char eventKey = (char) (ViewConfiguration.getDoubleTapTimeout() + 68);
                Object[] eventResult = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventResult);
                event = eventResult[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventOffset = 7114 - AndroidCharacter.getMirror('0');
                int eventLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 74;
                char eventKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                Object[] eventResult = new Object[1];
                decodeString(eventOffset, eventLength, eventKey, eventResult);
                event = eventResult[0];
            }
            tracker.sendEvent(((String) event).intern());
        }
        try {
            DESFireResponse response;
            // Command code 199 is 0xC7. It carries no data and both directions use Plain.
            DESFireCommand command = new DESFireCommand((byte) 199, CommunicationType.Plain, getCommandSet());
            response = new DESFireResponse(CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            response.invalidResponse();
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = 78 - TextUtils.indexOf("", "", 0, 0);
            int tagLength = TextUtils.lastIndexOf("", '0', 0) + 11;
            char tagKey = (char) (36048 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int messageOffset = 7139 - TextUtils.indexOf("", '0');
            float maxVolume = AudioTrack.getMaxVolume();
            int messageLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 32;
            double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char messageKey = (char) (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
            Object[] messageResult = new Object[1];
            decodeString(messageOffset, messageLength, messageKey, messageResult);
            logger.log(level, tag, ((String) messageResult[0]).intern());
            return;
        } catch (final ArrayIndexOutOfBoundsException e) {
            int errorOffset = 1160 - TextUtils.getOffsetAfter("", 0);
            int errorLength = 19 - (android.os.Process.myTid() >> 22);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char errorKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
    }

    @Override
    public void abortTransaction() {
        int zero = 2 % 2;
        try {
            // Command code 167 is 0xA7. It carries no data and both directions use Plain.
            final DESFireCommand command = new DESFireCommand(
                    (byte) 167,
                    CommunicationType.Plain, getCommandSet());
            final DESFireResponse response = new DESFireResponse(
                    CommunicationType.Plain, getCommandSet());
            transceive(command, response);
            response.invalidResponse();
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int tagOffset = 79 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            int tagLength = -16777206 - Color.rgb(0, 0, 0);
            char tagKey = (char) (36048 - (KeyEvent.getMaxKeyCode() >> 16));
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String tag = ((String) tagResult[0]).intern();
            int messageOffset = TextUtils.indexOf("", '0', 0) + 7174;
            int messageLength = Color.green(0) + 32;
            float scrollFriction = ViewConfiguration.getScrollFriction();
            char messageKey = (char) (56045 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            Object[] messageResult = new Object[1];
            decodeString(messageOffset, messageLength, messageKey, messageResult);
            logger.log(level, tag, ((String) messageResult[0]).intern());
        } catch (final ArrayIndexOutOfBoundsException e) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int errorOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1159;
            int errorLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 19;
            char errorKey = (char) TextUtils.indexOf("", "", 0);
            Object[] errorResult = new Object[1];
            decodeString(errorOffset, errorLength, errorKey, errorResult);
            String error = ((String) errorResult[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
        // Exit step: apduExchange is advanced by 19 from AndroidApduHandler and kept in 0..127.
        int exitCounter = AndroidApduHandler + 19;
        apduExchange = exitCounter % 128;
        int parity = exitCounter % 2;
    }

    @Override
    public void isoSelectFileEFunderDF(byte[] fileId) {
        int zero = 2 % 2;
        long uptimeMillis = SystemClock.uptimeMillis();
        int tagOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77;
        int tagLength = 9 - TextUtils.indexOf("", '0', 0, 0);
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        char tagKey = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 36047);
        Object[] tagResult = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagResult);
        String tag = ((String) tagResult[0]).intern();
        // The labelled blocks route every ArrayIndexOutOfBoundsException to the shared error path
        // at the end. "headerBuilt" ends header construction early when fileId is empty, and in
        // that case Lc stays 0.
        failed: {
            byte[] command;
            ArrayIndexOutOfBoundsException failure;
            headerBuilt: {
                try {
                    // This select is allowed only when the ISO command set is active. Any other
                    // set fails before logging or sending.
                    if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                        int messageOffset = 7205 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int messageLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 33;
                        char messageKey = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                        Object[] messageResult = new Object[1];
                        decodeString(messageOffset, messageLength, messageKey, messageResult);
                        String message = ((String) messageResult[0]).intern();
                        throw new UsageException(message);
                    }
                    // A null fileId is rejected before it is logged or used to build the header.
                    if (fileId == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int messageOffset = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 7238;
                        int messageLength = 36 - Color.red(0);
                        long elapsedCpuTimeForKey = android.os.Process.getElapsedCpuTime();
                        char messageKey = (char) ((elapsedCpuTimeForKey < 0L ? -1 : elapsedCpuTimeForKey == 0L ? 0 : 1) - 1);
                        Object[] messageResult = new Object[1];
                        decodeString(messageOffset, messageLength, messageKey, messageResult);
                        String message = ((String) messageResult[0]).intern();
                        throw new UsageException(message);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    int prefixOffset = Color.rgb(0, 0, 0) + 16784491;
                    int prefixLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 43;
                    char prefixKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                    Object[] prefixResult = new Object[1];
                    decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
                    logger.log(level, tag,
                            builder.append(((String) prefixResult[0]).intern()).append(this.mUtility.byteToHexString(fileId))
                            .toString());
                    // ISO SELECT FILE header: CLA 00, INS A4, P1 00, P2 0C, Lc
                    command = new byte[5];
                    // -92 is the signed byte form of 0xA4.
                    command[1] = -92;
                    command[3] = 12;
                    // An empty fileId skips setting Lc and goes straight to appending. The APDU is
                    // then the 5-byte header alone, with Lc 0.
                    if (fileId.length == 0) {
                        break headerBuilt;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    failure = e;
                    break failed;
                }
                int counter = apduExchange + 29;
                AndroidApduHandler = counter % 128;
                int parity = counter % 2;
                try {
                    // The length is cast to a byte, so any length above 255 wraps. With a two-byte
                    // fileId, Lc is 02 and the final APDU is 7 bytes: the header plus the two
                    // bytes from reverseBytes.
                    command[4] = (byte) fileId.length;
                } catch (ArrayIndexOutOfBoundsException e) {
                    failure = e;
                    break failed;
                }
            }
            try {
                byte[][] parts = new byte[2][];
                parts[0] = command;
                IUtility utility = this.mUtility;
                // The file identifier is sent in the byte order returned by reverseBytes, not as
                // passed in. The debug log below prints it in that same sent order.
                parts[1] = utility.reverseBytes(fileId);
                byte[] apdu = utility.append(parts);
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                StringBuilder builder = new StringBuilder();
                int fileIdOffset = 7318 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                float complexToFloat = TypedValue.complexToFloat(0);
                int fileIdLength = 17 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                char fileIdKey = (char) KeyEvent.normalizeMetaState(0);
                Object[] fileIdResult = new Object[1];
                decodeString(fileIdOffset, fileIdLength, fileIdKey, fileIdResult);
                StringBuilder fileIdBuilder = builder.append(((String) fileIdResult[0]).intern());
                IUtility logUtility = this.mUtility;
                logger.log(level, tag,
                        fileIdBuilder.append(logUtility.byteToHexString(logUtility.reverseBytes(fileId))).toString());
                ILogger commandLogger = modulesObj.getLogger();
                ILogger.LogLevel commandLevel = ILogger.LogLevel.INFO;
                StringBuilder commandBuilder = new StringBuilder();
                int commandOffset = 461 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                int commandLength = 23 - View.resolveSizeAndState(0, 0, 0);
                char commandKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                Object[] commandResult = new Object[1];
                decodeString(commandOffset, commandLength, commandKey, commandResult);
                commandLogger.log(commandLevel, tag,
                        commandBuilder.append(((String) commandResult[0]).intern()).append(this.mUtility.byteToHexString(apdu))
                        .toString());
                // The APDU is sent directly through apduExchange, bypassing DESFireCommand and
                // transceive, so no DESFire wrapping or secure messaging is applied to it.
                final byte[] response = modulesObj.getTransceive().apduExchange(apdu);
                ILogger responseLogger = modulesObj.getLogger();
                ILogger.LogLevel responseLevel = ILogger.LogLevel.INFO;
                StringBuilder responseBuilder = new StringBuilder();
                int responseOffset = 484 - (KeyEvent.getMaxKeyCode() >> 16);
                int responseLength = TextUtils.getTrimmedLength("") + 20;
                char responseKey = (char) KeyEvent.normalizeMetaState(0);
                Object[] responseResult = new Object[1];
                decodeString(responseOffset, responseLength, responseKey, responseResult);
                responseLogger.log(responseLevel, tag,
                        responseBuilder.append(((String) responseResult[0]).intern()).append(this.mUtility.byteToHexString(response))
                        .toString());
                // The selection state below changes only if this check on the raw reply returns
                // without throwing.
                DESFireUtil.invalidResponseISO(response);
                // Selecting an EF by ISO command clears the native application selection, which
                // goes back to the "none selected" value -1.
                mSelectedApplication = -1;
                this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
                ILogger doneLogger = modulesObj.getLogger();
                ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
                int doneOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 7335;
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                int doneLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 38;
                char doneKey = (char) (View.MeasureSpec.getSize(0) + 65210);
                Object[] doneResult = new Object[1];
                decodeString(doneOffset, doneLength, doneKey, doneResult);
                doneLogger.log(doneLevel, tag, ((String) doneResult[0]).intern());
            } catch (ArrayIndexOutOfBoundsException e) {
                failure = e;
                break failed;
            }
            // Exit step: the counter advances by 79 and AndroidApduHandler is kept in 0..127.
            int exitCounter = apduExchange + 79;
            AndroidApduHandler = exitCounter % 128;
            if (exitCounter % 2 == 0) {
                throw null;
            }
            return;
        }
        // This is the single error path for all three catch sites in this method. The caught
        // exception is not attached as cause.
        int errorOffset = 1160 - Color.red(0);
        long uptimeMillisForLength = SystemClock.uptimeMillis();
        int errorLength = (uptimeMillisForLength < 0L ? -1 : uptimeMillisForLength == 0L ? 0 : 1) + 18;
        char errorKey = (char) (android.os.Process.myPid() >> 22);
        Object[] errorResult = new Object[1];
        decodeString(errorOffset, errorLength, errorKey, errorResult);
        String error = ((String) errorResult[0]).intern();
        throw new InvalidResponseLengthException(error);
    }

	/** @hide
	 *<code>isoSelectMasterFile</code> is a method for selecting Master file.<br>
	 * It selects entire MIFARE interactive system with DESFire IC.<br>
	 * 
	 * @throws InvalidResponseLengthException 
	 */
	@Override
	public void isoSelectMasterFile() 
	{
		try {
			ILogger logger = modulesObj.getLogger();
			float complexToFloat = TypedValue.complexToFloat(0);
			Object[] tagOut = new Object[1];
			decodeString(78 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
					Color.rgb(0, 0, 0) + 16777226,
					(char) (36048 - (ViewConfiguration.getPressedStateDuration() >> 16)), tagOut);
			String tag = ((String) tagOut[0]).intern();

			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int prefixOffset = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 7373;
			float minVolume = AudioTrack.getMinVolume();
			int prefixLength = 44 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			char prefixKey = (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 29683);
			Object[] prefixOut = new Object[1];
			decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) prefixOut[0]).intern()
					+ mUtility.byteToHexString(new byte[]{}));

			byte[] response = modulesObj.getTransceive().apduExchange(new byte[]{});
			DESFireUtil.invalidResponseISO(response);

			mSelectedApplication = 0;
			mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;

			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			Object[] successTagOut = new Object[1];
			decodeString(79 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
					TextUtils.indexOf("", '0', 0) + 11,
					(char) (Drawable.resolveOpacity(0, 0) + 36048), successTagOut);
			String successTag = ((String) successTagOut[0]).intern();
			int successOffset = 7416 - TextUtils.indexOf("", '0', 0, 0);
			double quartSecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int successLength = 35 - (quartSecDegrees1 > 0.0 ? 1 : quartSecDegrees1 == 0.0 ? 0 : -1);
			Object[] successOut = new Object[1];
			decodeString(successOffset, successLength, (char) Color.green(0), successOut);
			logger.log(ILogger.LogLevel.DEBUG, successTag, ((String) successOut[0]).intern());
		} catch(ArrayIndexOutOfBoundsException e)  {
			long uptimeMillis = SystemClock.uptimeMillis();
			int messageOffset = 1161 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int messageLength = 19 - (ViewConfiguration.getScrollBarSize() >> 8);
			float maxVolume = AudioTrack.getMaxVolume();
			char messageKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new InvalidResponseLengthException(((String) messageOut[0]).intern());
		}
		int counter = AndroidApduHandler + 75;
		apduExchange = counter % 128;
		if (counter % 2 != 0) {
			counter = 52 / 0;
		}
	}

	/** @hide
	 * <code>isoSelectFile</code> is a method for selecting ISO file, by taking the File Identifier or Name and ISO File Type.<br>
	 * 
	 * @param IsoFileId
	 * @param isoFileType
	 * @throws InvalidResponseLengthException 
	 * @throws UsageException
	 */
	@Override
	public void isoSelectFile(byte[] IsoFileId, byte isoFileType)
	{
		int counter = AndroidApduHandler + 21;
		apduExchange = counter % 128;
		Object[] tagOut = new Object[1];
		decodeString(78 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
				(ViewConfiguration.getScrollDefaultDelay() >> 16) + 10,
				(char) (36048 - KeyEvent.normalizeMetaState(0)), tagOut);
		String tag = ((String) tagOut[0]).intern();
		try {
			if (getCommandSet() != CommandSet.ISO)	{
				Object[] messageOut = new Object[1];
				decodeString(7205 - TextUtils.getCapsMode("", 0, 0), TextUtils.getCapsMode("", 0, 0) + 34,
						(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
			if (IsoFileId == null) {
				int messageOffset = (KeyEvent.getMaxKeyCode() >> 16) + 7452;
				long uptimeMillis = SystemClock.uptimeMillis();
				int messageLength = 33 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				char messageKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				Object[] messageOut = new Object[1];
				decodeString(messageOffset, messageLength, messageKey, messageOut);
				throw new UsageException(((String) messageOut[0]).intern());
			}
			ILogger logger = modulesObj.getLogger();
			Object[] prefixOut = new Object[1];
			decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 7484,
					33 - KeyEvent.getDeadChar(0, 0),
					(char) (MotionEvent.axisFromString("") + 13961), prefixOut);
			String prefix = ((String) prefixOut[0]).intern();
			int separatorOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 7517;
			int separatorLength = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			char separatorKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
			Object[] separatorOut = new Object[1];
			decodeString(separatorOffset, separatorLength, separatorKey, separatorOut);
			logger.log(ILogger.LogLevel.DEBUG, tag,
					prefix + mUtility.byteToHexString(IsoFileId) + ((String) separatorOut[0]).intern() + isoFileType);

			byte[] isoSelectCommand = new byte[] { 0x00, (byte) 0xA4, isoFileType, 0x0C,
					(byte) IsoFileId.length };
			byte[] header = null;

			//specify the id in header (type 4 is taken as is, others reversed)
			if (isoFileType == 4) {
				counter = AndroidApduHandler + 47;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					((Object) null).hashCode();
				}
				header = IsoFileId;
			} else {
				header = mUtility.reverseBytes(IsoFileId);
				counter = apduExchange + 9;
				AndroidApduHandler = counter % 128;
			}
			isoSelectCommand = mUtility.append(isoSelectCommand, header);

			long uptimeMillis = SystemClock.uptimeMillis();
			Object[] headerOut = new Object[1];
			decodeString(7317 - MotionEvent.axisFromString(""),
					(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 16,
					(char) (ViewConfiguration.getLongPressTimeout() >> 16), headerOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) headerOut[0]).intern()
					+ mUtility.byteToHexString(mUtility.reverseBytes(IsoFileId)));

			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] commandOut = new Object[1];
			decodeString(462 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
					Gravity.getAbsoluteGravity(0, 0) + 23,
					(char) Drawable.resolveOpacity(0, 0), commandOut);
			logger.log(ILogger.LogLevel.INFO, tag, ((String) commandOut[0]).intern()
					+ mUtility.byteToHexString(isoSelectCommand));

			byte[] response = modulesObj.getTransceive().apduExchange(isoSelectCommand);

			int responseOffset = 484 - (android.os.Process.myTid() >> 22);
			float minVolume = AudioTrack.getMinVolume();
			int responseLength = 20 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			char responseKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] responseOut = new Object[1];
			decodeString(responseOffset, responseLength, responseKey, responseOut);
			logger.log(ILogger.LogLevel.INFO, tag, ((String) responseOut[0]).intern()
					+ mUtility.byteToHexString(response));
			DESFireUtil.invalidResponseISO(response);

			//Update SelectedFileType and Auth Status, if the select is successful
			if(response.length >= 2) {
				updateSelectedFileTypeAndAuthStatus(isoFileType);
			}

			mSelectedApplication = -1;
			Object[] successOut = new Object[1];
			decodeString(AndroidCharacter.getMirror('0') + 7488,
					29 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
					(char) TextUtils.indexOf("", "", 0, 0), successOut);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) successOut[0]).intern());
		} catch(ArrayIndexOutOfBoundsException e) {
			int messageOffset = 1160 - KeyEvent.normalizeMetaState(0);
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int messageLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 18;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			char messageKey = (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			Object[] messageOut = new Object[1];
			decodeString(messageOffset, messageLength, messageKey, messageOut);
			throw new InvalidResponseLengthException(((String) messageOut[0]).intern());
		}
		counter = AndroidApduHandler + 13;
		apduExchange = counter % 128;
	}

    /**
     * Sends an ISO SELECT FILE and updates the selected application, file level and authentication
     * state. It needs the ISO command set and a non-empty commandData; otherwise it throws
     * UsageException before any state changes.
     */
    @Override
    public byte[] isoSelectFile(boolean selectPICCMasterApplication,
                                byte type,
                                boolean firstOccuranceOfFileIdentifier,
                                byte[] commandData) {
        int step = AndroidApduHandler + 29;
        apduExchange = step % 128;

        // Check the card communication mode, it should be ISO7816 command set
        boolean isoCommandSet;
        if (step % 2 != 0) {
            IDESFireEV1.CommandSet commandSet = getCommandSet();
            isoCommandSet = commandSet == IDESFireEV1.CommandSet.ISO;
        } else {
            isoCommandSet = getCommandSet() == IDESFireEV1.CommandSet.ISO;
        }
        if (!isoCommandSet) {
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = 7206 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] errorMessage = new Object[1];
            decodeString(offset, length,
                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), errorMessage);
            throw new UsageException(((String) errorMessage[0]).intern());
        }

        // The file identifier or DF name must be given
        if (commandData == null || commandData.length == 0) {
            Object[] errorMessage = new Object[1];
            decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 5096,
                    TextUtils.lastIndexOf("", '0', 0, 0) + 24,
                    (char) ((KeyEvent.getMaxKeyCode() >> 16) + 33127), errorMessage);
            throw new UsageException(((String) errorMessage[0]).intern());
        }

        // Set before the exchange, so the flag keeps the requested value even if the exchange
        // fails or the method returns null.
        isPICCMasterApplicationSelected = selectPICCMasterApplication;

        if (selectPICCMasterApplication) {
            /* Select PICC Master Application */
            this.mSelectedApplication = 0;
        } else {
            // Derived from commandData as passed in, not from the byte order sent to the card.
            this.mSelectedApplication = CustomModules.getUtility().bytesToInt(commandData);
        }

        try {
            Object[] logTag = new Object[1];
            decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 78,
                    10 - KeyEvent.keyCodeFromString(""),
                    (char) (-16741168 - Color.rgb(0, 0, 0)), logTag);
            Object[] commandDataLabel = new Object[1];
            decodeString(7564 - TextUtils.indexOf("", '0', 0),
                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 33,
                    (char) (View.MeasureSpec.getMode(0) + 11355), commandDataLabel);
            Object[] typeLabel = new Object[1];
            decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7517,
                    19 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                    (char) View.MeasureSpec.makeMeasureSpec(0, 0), typeLabel);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] occurrenceLabel = new Object[1];
            decodeString((convertQuartSecToDecDegrees > 0.0 ? 1
                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 7598,
                    13 - TextUtils.indexOf("", '0', 0),
                    (char) (63072 - Color.green(0)), occurrenceLabel);
            modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) logTag[0]).intern(),
                            ((String) commandDataLabel[0]).intern()
                                    + mUtility.byteToHexString(commandData)
                                    + ((String) typeLabel[0]).intern()
                                    + type
                                    + ((String) occurrenceLabel[0]).intern()
                                    + firstOccuranceOfFileIdentifier);

            // P2 00 asks the card to return file control data. P2 0C asks for no data, and the
            // check after the exchange then returns null.
            byte p2;
            if (firstOccuranceOfFileIdentifier)
                p2 = 0x00;
            else
                p2 = 0x0C;

            // Header is CLA 00, INS A4 (SELECT), P1 = type, P2, Lc. Lc is cast to a byte, so data
            // longer than 255 bytes does not fit. Example: type 0, P2 0C and commandData {01, 02}
            // give 00 A4 00 0C 02 02 01 00. The identifier is reversed because type is not 4, and
            // the last 00 is Le.
            byte[] apdu = new byte[] { 0x00, (byte) 0xA4, type,
                    p2,
                    (byte) (commandData.length),
            };

            // Finally combine the above headers and value to form the
            // actual command; a file identifier is sent LSB first
            apdu = mUtility.append(new byte[][] { apdu,
                    type != 4 ? mUtility.reverseBytes(commandData) : commandData,
                    { 0x00 } });

            Object[] apduTag = new Object[1];
            decodeString(78 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                    TextUtils.lastIndexOf("", '0', 0) + 11,
                    (char) (36048 - View.resolveSize(0, 0)), apduTag);
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] apduLabel = new Object[1];
            decodeString(461 - (ViewConfiguration.getJumpTapTimeout() >> 16),
                    (ViewConfiguration.getWindowTouchSlop() >> 8) + 23,
                    (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), apduLabel);
            modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.INFO,
                            ((String) apduTag[0]).intern(),
                            ((String) apduLabel[0]).intern() + mUtility.byteToHexString(apdu));

            /*
             * APDU Exchange
             */
            byte[] response = this.modulesObj.getTransceive().apduExchange(
                    apdu);

            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            Object[] responseTag = new Object[1];
            decodeString(79 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                    Color.alpha(0) + 10,
                    (char) (36048 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)),
                    responseTag);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] responseLabel = new Object[1];
            decodeString((ViewConfiguration.getTapTimeout() >> 16) + 484,
                    (ViewConfiguration.getTapTimeout() >> 16) + 20,
                    (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                    responseLabel);
            modulesObj.getLogger().log(
                    ILogger.LogLevel.INFO,
                    ((String) responseTag[0]).intern(),
                    ((String) responseLabel[0]).intern() + mUtility.byteToHexString(response)
            );

            // Check correctness of response
            DESFireUtil.invalidResponseISO(response);

            // No response data is expected unless P2 is 00
            if (p2 != 0 || response.length < 2) {
                Object[] noDataTag = new Object[1];
                decodeString((ViewConfiguration.getEdgeSlop() >> 16) + 78,
                        9 - android.os.Process.getGidForName(""),
                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 36048), noDataTag);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Object[] noDataMessage = new Object[1];
                decodeString(Color.green(0) + 7536,
                        (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 28,
                        (char) (android.os.Process.myTid() >> 22), noDataMessage);
                modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
                        ((String) noDataTag[0]).intern(),
                        ((String) noDataMessage[0]).intern());
                // Callers get null, not an empty array, for P2 0C and for a reply shorter than the
                // status word. The file level and authentication state are not updated on this
                // path.
                return null;
            }

            // Only a non-master select moves the file level; selecting the master application
            // leaves mSelectedIsoFileType as it is.
            if (!selectPICCMasterApplication) {
                // Update the application state:
                updateSelectedFileTypeAndAuthStatus(type);
            } else {
                int authStep = apduExchange + 95;
                AndroidApduHandler = authStep % 128;
                if (authStep % 2 == 0) {
                    mIsAuthenticated = true;
                } else {
                    mIsAuthenticated = false;
                }
                // Selecting the PICC master application always returns the authentication type to
                // Native.
                setCurrentAuth(IDESFireEV1.AuthType.Native);
            }

            // Copy out the actual data received, without the status word
            byte[] data = Arrays.copyOfRange(response, 0,
                    response.length - 2);

            // A reply holding only the two status bytes yields an empty array, not null.
            return data;
        } catch (ArrayIndexOutOfBoundsException e) {

        }

        // Reached only when an ArrayIndexOutOfBoundsException was caught in the block above. It is
        // reported as a response length problem instead.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Object[] errorMessage = new Object[1];
        decodeString((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1159,
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18,
                (char) TextUtils.getTrimmedLength(""), errorMessage);
        throw new InvalidResponseLengthException(((String) errorMessage[0]).intern());
    }

    /**
     * Moves MF to DF and DF to EF; once at EF, further selects keep EF. This runs before the
     * authentication check below, so that check sees the new level.
     */
    void updateSelectedFileTypeAndAuthStatus(byte type) {
        switch (mSelectedIsoFileType) {
        case MF:
            this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
            int step = apduExchange + 43;
            AndroidApduHandler = step % 128;
            break;

        case DF:
            this.mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
            break;

        default:
            /* Else nothing to be changed */
            break;

        }

        // P1 2 leaves authentication unchanged. Any other P1 resets it, unless it is 0 and the new
        // level is EF.
        if (type != 2) {
            int step = apduExchange + 67;
            AndroidApduHandler = step % 128;
            // Authentication is kept only when an EF is selected with P1 00
            if (type != 0 || mSelectedIsoFileType != DESFireConstants.SELECTED_ISO_FILE_TYPE.EF) {
                setCurrentAuth(IDESFireEV1.AuthType.Native);
                mIsAuthenticated = false;
            }
        }
    }

    /**
     * Builds and sends an ISO READ BINARY from the current file position. Any
     * ArrayIndexOutOfBoundsException while building or parsing becomes
     * InvalidResponseLengthException.
     */
    private byte[] isoReadBinaryHelper(int bytesOffset, int bytesToRead) {
        int step = AndroidApduHandler + 37;
        apduExchange = step % 128;
        byte[] data;
        try {

            // Check the correctness of parameters
            if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int offset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7204;
                int length = Drawable.resolveOpacity(0, 0) + 34;
                float complexToFloat = TypedValue.complexToFloat(0);
                Object[] errorMessage = new Object[1];
                decodeString(offset, length,
                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), errorMessage);
                throw new UsageException(((String) errorMessage[0]).intern());
            }

            long uptimeMillis = SystemClock.uptimeMillis();
            int tagOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 77;
            int tagLength = (KeyEvent.getMaxKeyCode() >> 16) + 10;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Object[] logTag = new Object[1];
            decodeString(tagOffset, tagLength,
                    (char) (36049 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), logTag);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int offsetLabelStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 7613;
            int offsetLabelLength = Color.red(0) + 35;
            float pointLength = PointF.length(0.0F, 0.0F);
            Object[] offsetLabel = new Object[1];
            decodeString(offsetLabelStart, offsetLabelLength,
                    (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), offsetLabel);
            int lengthLabelStart = Color.argb(0, 0, 0, 0) + 7647;
            int lengthLabelLength = (ViewConfiguration.getTapTimeout() >> 16) + 14;
            float otherPointLength = PointF.length(0.0F, 0.0F);
            Object[] lengthLabel = new Object[1];
            decodeString(lengthLabelStart, lengthLabelLength,
                    (char) (otherPointLength > 0.0F ? 1 : otherPointLength == 0.0F ? 0 : -1), lengthLabel);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) logTag[0]).intern(),
                            ((String) offsetLabel[0]).intern() +
                            bytesOffset +
                            ((String) lengthLabel[0]).intern() +
                            bytesToRead
            );

            // P1 is the offset's high byte with bit 7 cleared, P2 is its low byte, and Le is
            // bytesToRead cut to one byte. Offsets therefore use 15 bits: 0x1234 gives P1 12, P2
            // 34, while 0x8100 is sent as 0x0100. A length of 256 is sent as Le 00.
            DESFireCommand mCommand = new DESFireCommand((byte) 0xB0, (byte) (bytesOffset >> 8 & 0x7F),
                                          (byte) (bytesOffset), (byte) (bytesToRead),
                                          CommunicationType.Plain);

            /*
             * According to the status of mIsAuthenticated response is formed as
             * per CommType.
             */
            DESFireResponse mResponse;
            // The reply is parsed as MACed only while an authentication from before the last
            // select still holds; otherwise it is parsed as plain.
            if (mIsAuthenticated) {
                mResponse = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, CommandSet.ISO);
            } else {
                mResponse = new DESFireResponse(CommunicationType.Plain, CommandSet.ISO);

            }

            // Tells the response object how many data bytes to expect, matching the Le sent in the
            // command.
            mResponse.setExpectedDataLength(bytesToRead);

            // Transceive the input data.
            transceive(mCommand, mResponse);

            // Check correctness of response
            mResponse.invalidResponse();
            data = mResponse.getData();

            Object[] dataTag = new Object[1];
            decodeString(Color.red(0) + 78,
                    10 - TextUtils.indexOf("", ""),
                    (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 36049), dataTag);
            Object[] dataLabel = new Object[1];
            decodeString(7709 - AndroidCharacter.getMirror('0'),
                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22,
                    (char) (63985 - Color.argb(0, 0, 0, 0)), dataLabel);
            this.modulesObj
                    .getLogger()
                    .log(ILogger.LogLevel.DEBUG,
                            ((String) dataTag[0]).intern(),
                            ((String) dataLabel[0]).intern()
                            +
                            mUtility.byteToHexString(data)

            );

        } catch (ArrayIndexOutOfBoundsException e) {
            // Index errors while reading the reply are reported as a length problem, with no
            // partial data returned.
            Object[] errorMessage = new Object[1];
            decodeString(1160 - View.MeasureSpec.getMode(0),
                    19 - TextUtils.indexOf("", "", 0, 0),
                    (char) (ViewConfiguration.getFadingEdgeLength() >> 16), errorMessage);
            throw new InvalidResponseLengthException(((String) errorMessage[0]).intern());
        }

        int endStep = AndroidApduHandler + 101;
        apduExchange = endStep % 128;
        return data;
    }

    /**
     * Card types other than EV1 and EV2 read without sending an event. The event is sent before
     * the read, so failed reads are reported too.
     */
    @Override
    public byte[] isoReadBinary(int bytesOffset, int bytesToRead) {

        // Report the read to analytics for EV1 and EV2 cards
        if (mType == CardType.DESFireEV1) {
            int step = AndroidApduHandler + 49;
            apduExchange = step % 128;
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] eventName = new Object[1];
            decodeString(7683 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    70 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), eventName);
            AnalyticsTracker.getInstance().sendEvent(((String) eventName[0]).intern());

        } else if (mType == CardType.DESFireEV2) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] eventName = new Object[1];
            decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7754,
                    (android.os.Process.myPid() >> 22) + 71,
                    (char) (View.resolveSizeAndState(0, 0, 0) + 64132), eventName);
            AnalyticsTracker.getInstance().sendEvent(((String) eventName[0]).intern());
            int step = AndroidApduHandler + 67;
            apduExchange = step % 128;
        }

        return isoReadBinaryHelper(bytesOffset, bytesToRead);

    }

	// All texts are obtained through resolveString, which stores the decoded text in out[0].
	@Override
	public byte[] isoReadBinary(byte[] fileId, int offset, int length) {
		int k = 2 % 2;
		int counter = AndroidApduHandler + 15;
		apduExchange = counter % 128;
		int parity = counter % 2;
		// Only DESFireEV1 and DESFireEV2 card types send an analytics event. Any other mType sends
		// none and goes straight to validation.
		if (mType == CardType.DESFireEV1) {
			int counter1 = apduExchange + 99;
			AndroidApduHandler = counter1 % 128;
			int parity1 = counter1 % 2;
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int start = 7683 - Color.alpha(0);
			long uptimeMillis = SystemClock.uptimeMillis();
			int count = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 70;
			float maxVolume = AudioTrack.getMaxVolume();
			char key = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		} else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int start = (ViewConfiguration.getFadingEdgeLength() >> 16) + 7754;
			int count = 71 - TextUtils.getOffsetAfter("", 0);
			float minVolume = AudioTrack.getMinVolume();
			char key = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 64132);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			tracker.sendEvent(((String) out[0]).intern());
		}
		try {
			// Both ISO methods refuse to run unless the card is in the ISO command set, so the
			// checks below never see a native-mode card.
			if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
				int start = 7205 - View.MeasureSpec.getMode(0);
				long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int count = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 33;
				char key = (char) Color.green(0);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// A negative offset or a length of zero or less skips every branch and reaches the
			// UsageException after this block. A null fileId with a valid range gets its own
			// UsageException inside.
			if (offset >= 0) {
				int counter1 = apduExchange + 93;
				AndroidApduHandler = counter1 % 128;
				int parity1 = counter1 % 2;
				if (length > 0) {
					if (fileId != null) {
						ILogger logger = modulesObj.getLogger();
						int tagStart = Drawable.resolveOpacity(0, 0) + 78;
						int tagCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10;
						float scrollFriction = ViewConfiguration.getScrollFriction();
						char tagKey = (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 36047);
						Object[] tagOut = new Object[1];
						resolveString(tagStart, tagCount, tagKey, tagOut);
						String tag = ((String) tagOut[0]).intern();
						StringBuilder builder = new StringBuilder();
						int idStart = View.resolveSize(0, 0) + 7885;
						int idCount = 32 - Gravity.getAbsoluteGravity(0, 0);
						char idKey = (char) (ViewConfiguration.getEdgeSlop() >> 16);
						Object[] idOut = new Object[1];
						resolveString(idStart, idCount, idKey, idOut);
						builder.append(((String) idOut[0]).intern()).append(mUtility.byteToHexString(fileId));
						float minVolume = AudioTrack.getMinVolume();
						int offsetStart = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 5041;
						long elapsedRealtime = SystemClock.elapsedRealtime();
						int offsetCount = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 8;
						char offsetKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
						Object[] offsetOut = new Object[1];
						resolveString(offsetStart, offsetCount, offsetKey, offsetOut);
						builder.append(((String) offsetOut[0]).intern()).append(offset);
						int lengthStart = 7647 - TextUtils.getOffsetBefore("", 0);
						int lengthCount = 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						char lengthKey = (char) ExpandableListView.getPackedPositionType(0L);
						Object[] lengthOut = new Object[1];
						resolveString(lengthStart, lengthCount, lengthKey, lengthOut);
						logger.log(ILogger.LogLevel.DEBUG, tag,
								builder.append(((String) lengthOut[0]).intern()).append(length).toString());

						// The reversed id is what P1 is built from, so its index 1 is the first
						// byte of fileId. For {0x05, 0x00} it is 0x05.
						byte[] reversedId = mUtility.reverseBytes(fileId);
						ILogger logger1 = modulesObj.getLogger();
						int tag1Start = 78 - Color.green(0);
						int tag1Count = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10;
						char tag1Key = (char) (36048 - ExpandableListView.getPackedPositionType(0L));
						Object[] tag1Out = new Object[1];
						resolveString(tag1Start, tag1Count, tag1Key, tag1Out);
						String tag1 = ((String) tag1Out[0]).intern();
						int reversedStart = MotionEvent.axisFromString("") + 7319;
						int reversedCount = (ViewConfiguration.getFadingEdgeLength() >> 16) + 17;
						char reversedKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
						Object[] reversedOut = new Object[1];
						resolveString(reversedStart, reversedCount, reversedKey, reversedOut);
						logger1.log(ILogger.LogLevel.DEBUG, tag1,
								new StringBuilder().append(((String) reversedOut[0]).intern())
										.append(mUtility.byteToHexString(reversedId)).toString());

						// Bit 8 set in P1 marks bits 1-5 as a short file identifier, so only the
						// low five bits of the id byte are kept. Id byte 0x05 gives P1 0x85, and
						// 0x25 also gives 0x85. A fileId shorter than two bytes has no index 1.
						// The catch below turns that into InvalidResponseLengthException.
						byte p1 = (byte) (reversedId[1] & 0x1f | 0x80);

						// Instruction 0xB0 is READ BINARY. The (byte) casts keep only the low 8
						// bits, so an offset of 0x12C goes out as P2 0x2C and a length of 256 as
						// Le 0.
						DESFireCommand command = new DESFireCommand(
								(byte) -80, p1, (byte) offset,
								(byte) length,
								IDESFireEV1.CommunicationType.Plain);
						DESFireResponse response;
						// An authenticated session expects a MACed response. Otherwise the
						// response is read as plain data.
						if (mIsAuthenticated) {
							response = new DESFireResponse(
									IDESFireEV1.CommunicationType.MACed,
									IDESFireEV1.CommandSet.ISO);
						} else {
							response = new DESFireResponse(
									IDESFireEV1.CommunicationType.Plain,
									IDESFireEV1.CommandSet.ISO);
						}
						// The expected length has to be set before transceive so the response can
						// be checked against the requested byte count.
						response.setExpectedDataLength(length);
						transceive(command, response);
						// Called after transceive and before getData, so the data is only read
						// once the response has been checked.
						response.invalidResponse();
						byte[] resp = response.getData();

						ILogger logger2 = modulesObj.getLogger();
						int tag2Start = 78 - Gravity.getAbsoluteGravity(0, 0);
						int tag2Count = 10 - Color.alpha(0);
						char tag2Key = (char) (36048 - (ViewConfiguration.getEdgeSlop() >> 16));
						Object[] tag2Out = new Object[1];
						resolveString(tag2Start, tag2Count, tag2Key, tag2Out);
						String tag2 = ((String) tag2Out[0]).intern();
						float pointLength = PointF.length(0.0F, 0.0F);
						int respStart = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 7661;
						int respCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
						char respKey = (char) (63985 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
						Object[] respOut = new Object[1];
						resolveString(respStart, respCount, respKey, respOut);
						logger2.log(ILogger.LogLevel.DEBUG, tag2,
								new StringBuilder().append(((String) respOut[0]).intern())
										.append(mUtility.byteToHexString(resp)).toString());
						return resp;
					}
					int start = 7859 - (android.os.Process.myPid() >> 22);
					int count = (KeyEvent.getMaxKeyCode() >> 16) + 26;
					char key = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					Object[] out = new Object[1];
					resolveString(start, count, key, out);
					throw new UsageException(((String) out[0]).intern());
				}
			}
			int start = 7825 - View.resolveSizeAndState(0, 0, 0);
			int count = 34 - Gravity.getAbsoluteGravity(0, 0);
			char key = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new UsageException(((String) out[0]).intern());
		} catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
			int start = 1160 - Color.alpha(0);
			int count = 18 - TextUtils.indexOf("", '0', 0);
			char key = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}

	@Override
	public void isoUpdateBinary(byte[] fileId, int offset, byte[] data) {
		byte[] reversedId = fileId;
		int k = 2 % 2;
		try {
			if (getCommandSet() != IDESFireEV1.CommandSet.ISO) {
				double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int start = 7205 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1);
				float pointLength = PointF.length(0.0F, 0.0F);
				int count = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 34;
				char key = (char) (ViewConfiguration.getTapTimeout() >> 16);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// These checks run before anything is logged or sent. A null buffer, more than 55
			// bytes or a negative offset each stop with UsageException.
			if (data == null) {
				int start = TextUtils.indexOf("", '0', 0, 0) + 7918;
				int count = 23 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char key = (char) TextUtils.getOffsetBefore("", 0);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			// 55 is the most data this method sends in one UPDATE BINARY. A 56-byte buffer is
			// rejected.
			if (data.length > 55) {
				int start = AndroidCharacter.getMirror('0') + 7892;
				int count = 49 - (ViewConfiguration.getEdgeSlop() >> 16);
				char key = (char) (AndroidCharacter.getMirror('0') - 48);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if (offset < 0) {
				int start = 7989 - (android.os.Process.myTid() >> 22);
				int count = 31 - View.MeasureSpec.getMode(0);
				char key = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 36130);
				Object[] out = new Object[1];
				resolveString(start, count, key, out);
				throw new UsageException(((String) out[0]).intern());
			}
			ILogger logger = modulesObj.getLogger();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int tagStart = 79 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
			int tagCount = 10 - TextUtils.indexOf("", "", 0, 0);
			char tagKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 36048);
			Object[] tagOut = new Object[1];
			resolveString(tagStart, tagCount, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder localStringBuilder = new StringBuilder();
			int idStart = (ViewConfiguration.getTouchSlop() >> 8) + 8020;
			int idCount = 34 - TextUtils.indexOf("", '0', 0, 0);
			char idKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 47163);
			Object[] idOut = new Object[1];
			resolveString(idStart, idCount, idKey, idOut);
			localStringBuilder.append(((String) idOut[0]).intern()).append(mUtility.byteToHexString(fileId));
			long uptimeMillis = SystemClock.uptimeMillis();
			int offsetStart = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 5040;
			int offsetCount = ExpandableListView.getPackedPositionChild(0L) + 10;
			char offsetKey = (char) (Color.rgb(0, 0, 0) + 16777216);
			Object[] offsetOut = new Object[1];
			resolveString(offsetStart, offsetCount, offsetKey, offsetOut);
			localStringBuilder.append(((String) offsetOut[0]).intern()).append(offset);
			int dataStart = 5230 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
			int dataCount = 7 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			char dataKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			Object[] dataOut = new Object[1];
			resolveString(dataStart, dataCount, dataKey, dataOut);
			logger.log(ILogger.LogLevel.DEBUG, tag,
					localStringBuilder.append(((String) dataOut[0]).intern())
							.append(mUtility.byteToHexString(data)).toString());
			// A null fileId is allowed here, unlike in isoReadBinary. The file is then the one
			// already selected, and reversedId keeps its initial value but is not read.
			if (fileId != null) {
				reversedId = mUtility.reverseBytes(fileId);
				ILogger logger1 = modulesObj.getLogger();
				int tag1Start = android.os.Process.getGidForName("") + 79;
				int tag1Count = (ViewConfiguration.getEdgeSlop() >> 16) + 10;
				char tag1Key = (char) (KeyEvent.keyCodeFromString("") + 36048);
				Object[] tag1Out = new Object[1];
				resolveString(tag1Start, tag1Count, tag1Key, tag1Out);
				String tag1 = ((String) tag1Out[0]).intern();
				int reversedStart = 7318 - Color.argb(0, 0, 0, 0);
				int reversedCount = 16 - android.os.Process.getGidForName("");
				char reversedKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
				Object[] reversedOut = new Object[1];
				resolveString(reversedStart, reversedCount, reversedKey, reversedOut);
				logger1.log(ILogger.LogLevel.DEBUG, tag1,
						new StringBuilder().append(((String) reversedOut[0]).intern())
								.append(mUtility.byteToHexString(reversedId)).toString());
				int counter = apduExchange + 5;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
			}
			byte p1;
			// Without a file id, P1 bit 8 stays clear and P1 carries offset bits 9-15, so the
			// offset spans P1 and P2. Offset 0x1234 gives P1 0x12 and P2 0x34.
			if (fileId == null) {
				p1 = (byte) ((byte) (offset >> 8) & 0x7f);
			} else {
				// With a file id, P1 is 0x80 plus the five-bit short identifier, as in
				// isoReadBinary. Only the low byte of offset is then sent.
				p1 = (byte) (reversedId[1] & 0x1f | 0x80);
				int counter = apduExchange + 37;
				AndroidApduHandler = counter % 128;
				int parity = counter % 2;
			}
			// Instruction 0xD6 is UPDATE BINARY, with data as the command body.
			DESFireCommand command = new DESFireCommand(
					(byte) -42, p1,
					(byte) offset, data,
					IDESFireEV1.CommunicationType.Plain);
			// The command set here is always ISO, because of the check at the top of the method.
			IDESFireEV1.CommunicationType ct = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cs = getCommandSet();
			DESFireResponse response = new DESFireResponse(ct, cs);
			transceive(command, response);
			// Only a successful exchange gets past this call and reaches the completion log line.
			response.invalidResponse();
			ILogger logger2 = modulesObj.getLogger();
			int tag2Start = 78 - (ViewConfiguration.getPressedStateDuration() >> 16);
			int tag2Count = View.resolveSize(0, 0) + 10;
			float minVolume = AudioTrack.getMinVolume();
			char tag2Key = (char) (36048 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] tag2Out = new Object[1];
			resolveString(tag2Start, tag2Count, tag2Key, tag2Out);
			String tag2 = ((String) tag2Out[0]).intern();
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int doneStart = 8054 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
			int doneCount = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 31;
			long uptimeMillis1 = SystemClock.uptimeMillis();
			char doneKey = (char) (18724 - (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1));
			Object[] doneOut = new Object[1];
			resolveString(doneStart, doneCount, doneKey, doneOut);
			logger2.log(ILogger.LogLevel.DEBUG, tag2, ((String) doneOut[0]).intern());

			return;
		} catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException) {
			int start = TextUtils.getCapsMode("", 0, 0) + 1160;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int count = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 18;
			float complexToFloat = TypedValue.complexToFloat(0);
			char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
			Object[] out = new Object[1];
			resolveString(start, count, key, out);
			throw new InvalidResponseLengthException(((String) out[0]).intern());
		}
	}

    /**
     * Reads records with the ISO READ RECORD(S) instruction and returns the data part of the
     * card's reply. It accepts only the ISO command set and a non-negative le. Either other case
     * throws UsageException, and nothing is sent to the card.
     */
    @Override
    public byte[] isoReadRecords(byte cmd1b1, byte cmd1b2, int le) {
        int zero = 2 % 2;
        // The analytics event is sent before the command set and le are checked, so it goes out
        // even for calls that end in UsageException. Card types other than DESFireEV1 and
        // DESFireEV2 send no event.
        if (mType == CardType.DESFireEV1) {
            // alternating counters; the odd branch takes another decoding path
            int counter = AndroidApduHandler + 111;
            // Every write to either static counter is taken modulo 128, so both stay in 0..127.
            // They are shared by all instances.
            apduExchange = counter % 128;
            AnalyticsTracker tracker;
            Object event;
            if (counter % 2 != 0) {
                tracker = AnalyticsTracker.getInstance();
                int eventStart = 21139 >>> ViewConfiguration.getScrollBarFadeDuration() % 6;
                int eventCount = 112 / View.MeasureSpec.makeMeasureSpec(0, 1);
                char eventKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 25044);
                Object[] eventHolder = new Object[1];
                decodeString(eventStart, eventCount, eventKey, eventHolder);
                event = eventHolder[0];
            } else {
                tracker = AnalyticsTracker.getInstance();
                int eventStart = 8086 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int eventCount = View.MeasureSpec.makeMeasureSpec(0, 0) + 72;
                char eventKey = (char) (19800 - View.MeasureSpec.makeMeasureSpec(0, 0));
                Object[] eventHolder = new Object[1];
                decodeString(eventStart, eventCount, eventKey, eventHolder);
                event = eventHolder[0];
            }
            tracker.sendEvent(((String) event).intern());
        } else if (mType == CardType.DESFireEV2) {
            int counter = AndroidApduHandler + 45;
            apduExchange = counter % 128;
            int parity = counter % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8158;
            int eventCount = (byte) KeyEvent.getModifierMetaStateMask() + 73;
            char eventKey = (char) (33638 - ExpandableListView.getPackedPositionType(0L));
            Object[] eventHolder = new Object[1];
            decodeString(eventStart, eventCount, eventKey, eventHolder);
            tracker.sendEvent(((String) eventHolder[0]).intern());
        }
        try {
            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagStart = 77 - TextUtils.indexOf("", '0');
                int tagCount = View.getDefaultSize(0, 0) + 10;
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                char tagKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 36048);
                Object[] tagHolder = new Object[1];
                decodeString(tagStart, tagCount, tagKey, tagHolder);
                String tag = ((String) tagHolder[0]).intern();
                StringBuilder message = new StringBuilder();
                double degreesAgain = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int firstStart = (degreesAgain > 0.0 ? 1 : degreesAgain == 0.0 ? 0 : -1) + 8230;
                int firstCount = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 38;
                char firstKey = (char) (TextUtils.indexOf("", '0', 0) + 38024);
                Object[] firstHolder = new Object[1];
                decodeString(firstStart, firstCount, firstKey, firstHolder);
                // A byte appended to a StringBuilder prints as a signed decimal, so a parameter of
                // 0xF0 shows as -16 in the log.
                StringBuilder withFirst = message.append(((String) firstHolder[0]).intern()).append(cmd1b1);
                int secondStart = (ViewConfiguration.getFadingEdgeLength() >> 16) + 8268;
                int secondCount = KeyEvent.normalizeMetaState(0) + 19;
                char secondKey = (char) (38312 - View.getDefaultSize(0, 0));
                Object[] secondHolder = new Object[1];
                decodeString(secondStart, secondCount, secondKey, secondHolder);
                StringBuilder withSecond = withFirst.append(((String) secondHolder[0]).intern()).append(cmd1b2);
                int thirdStart = 7647 - View.resolveSizeAndState(0, 0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                int thirdCount = 15 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                char thirdKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                Object[] thirdHolder = new Object[1];
                decodeString(thirdStart, thirdCount, thirdKey, thirdHolder);
                logger.log(level, tag, withSecond.append(((String) thirdHolder[0]).intern()).append(le).toString());

                if (le >= 0) {
                    // 0xB2 is the ISO 7816-4 READ RECORD(S) instruction. cmd1b1 and cmd1b2 follow
                    // it as the two parameter bytes, and le is cast to a single byte.
                    DESFireCommand cmd = new DESFireCommand((byte) 0xB2, cmd1b1, cmd1b2, (byte) le,
                            IDESFireEV1.CommunicationType.Plain);
                    DESFireResponse resp;
                    // The command always goes out plain. Only the handling of the reply depends on
                    // mIsAuthenticated, which selects MACed when set.
                    if (mIsAuthenticated) {
                        resp = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, IDESFireEV1.CommandSet.ISO);
                    } else {
                        resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
                    }
                    // Set on the response object before transceive receives it.
                    resp.setExpectedDataLength(le);
                    transceive(cmd, resp);
                    // The reply is checked before its data is read, logged or returned.
                    resp.invalidResponse();
                    byte[] data = resp.getData();

                    ILogger resultLogger = modulesObj.getLogger();
                    ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                    int resultTagStart = ExpandableListView.getPackedPositionType(0L) + 78;
                    int resultTagCount = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10;
                    char resultTagKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 36048);
                    Object[] resultTagHolder = new Object[1];
                    decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                    String resultTag = ((String) resultTagHolder[0]).intern();
                    StringBuilder resultMessage = new StringBuilder();
                    int resultStart = 8339 - TextUtils.indexOf("", "", 0, 0);
                    long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int resultCount = (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 22;
                    char resultKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] resultHolder = new Object[1];
                    decodeString(resultStart, resultCount, resultKey, resultHolder);
                    // The returned data is logged in hex through mUtility.
                    resultLogger.log(resultLevel, resultTag,
                            resultMessage.append(((String) resultHolder[0]).intern())
                                    .append(mUtility.byteToHexString(data)).toString());
                    return data;
                } else {
                    // negative expected length
                    long uptime = SystemClock.uptimeMillis();
                    int errorStart = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 8286;
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    int errorCount = 53 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    char errorKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 16324);
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    // This is thrown inside the try, but it is not an
                    // ArrayIndexOutOfBoundsException. It therefore reaches the caller as a
                    // UsageException and is not turned into InvalidResponseLengthException.
                    throw new UsageException(error);
                }
            } else { //invalid command set
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int errorStart = 7205 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
                long realtime = SystemClock.elapsedRealtime();
                int errorCount = 35 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                char errorKey = (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            int errorStart = (ViewConfiguration.getLongPressTimeout() >> 16) + 1160;
            int errorCount = 19 - KeyEvent.getDeadChar(0, 0);
            char errorKey = (char) View.MeasureSpec.getSize(0);
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }
    }

    /**
     * Sends the ISO append record command (0xE2) with the given record data.
     *
     * @param cmd1b1 first command parameter.
     * @param cmd1b2 second command parameter.
     * @param rec    Data to be written.
     */
    @Override
    public void isoAppendRecord(byte cmd1b1, byte cmd1b2, byte[] rec) {
        int zero = 2 % 2;
        int counter = apduExchange + 71;
        AndroidApduHandler = counter % 128;
        int parity = counter % 2;
        try {
            if (getCommandSet() == CommandSet.ISO) {
                // A null record is rejected with UsageException before anything is logged or sent.
                // An empty array is not rejected here and is passed on as it is.
                if (rec != null) {
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    int tagStart = 78 - (ViewConfiguration.getEdgeSlop() >> 16);
                    int tagCount = KeyEvent.keyCodeFromString("") + 10;
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char tagKey = (char) (36048 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                    Object[] tagHolder = new Object[1];
                    decodeString(tagStart, tagCount, tagKey, tagHolder);
                    String tag = ((String) tagHolder[0]).intern();
                    StringBuilder message = new StringBuilder();
                    int firstStart = TextUtils.lastIndexOf("", '0', 0, 0) + 8363;
                    int firstCount = 47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    char firstKey = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 23779);
                    Object[] firstHolder = new Object[1];
                    decodeString(firstStart, firstCount, firstKey, firstHolder);
                    // Only cmd1b2 appears in this log message; cmd1b1 is not logged.
                    StringBuilder withFirst = message.append(((String) firstHolder[0]).intern()).append(cmd1b2);
                    int secondStart = 5230 - Drawable.resolveOpacity(0, 0);
                    int secondCount = 6 - android.os.Process.getGidForName("");
                    char secondKey = (char) (MotionEvent.axisFromString("") + 1);
                    Object[] secondHolder = new Object[1];
                    decodeString(secondStart, secondCount, secondKey, secondHolder);
                    logger.log(level, tag, withFirst.append(((String) secondHolder[0]).intern())
                            .append(mUtility.byteToHexString(rec)).toString());

                    // 0xE2 is the ISO 7816-4 APPEND RECORD instruction. Unlike isoReadRecords, the
                    // reply is handled as plain whatever mIsAuthenticated says.
                    DESFireCommand cmd = new DESFireCommand((byte) 0xE2, cmd1b1, cmd1b2, rec, CommunicationType.Plain);
                    // getCommandSet() is already known to be ISO at this point, so this gives the
                    // same result as passing CommandSet.ISO.
                    DESFireResponse resp = new DESFireResponse(CommunicationType.Plain, getCommandSet());
                    transceive(cmd, resp);
                    // Nothing is returned. Passing this check and logging the fixed result message
                    // is the whole outcome.
                    resp.invalidResponse();

                    ILogger resultLogger = modulesObj.getLogger();
                    ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int resultTagStart = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 77;
                    int resultTagCount = 9 - TextUtils.indexOf("", '0');
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    char resultTagKey = (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 36047);
                    Object[] resultTagHolder = new Object[1];
                    decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                    String resultTag = ((String) resultTagHolder[0]).intern();
                    int resultStart = 8409 - (android.os.Process.myPid() >> 22);
                    int resultCount = 32 - ExpandableListView.getPackedPositionType(0L);
                    char resultKey = (char) ((android.os.Process.myPid() >> 22) + 52875);
                    Object[] resultHolder = new Object[1];
                    decodeString(resultStart, resultCount, resultKey, resultHolder);
                    resultLogger.log(resultLevel, resultTag, ((String) resultHolder[0]).intern());
                } else {
                    int errorStart = ExpandableListView.getPackedPositionChild(0L) + 5097;
                    float minVolume = AudioTrack.getMinVolume();
                    int errorCount = 23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    char errorKey = (char) (33127 - (ViewConfiguration.getTapTimeout() >> 16));
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    throw new UsageException(error);
                }
            } else { //invalid command set
                int errorStart = TextUtils.indexOf("", "") + 7205;
                int errorCount = (ViewConfiguration.getScrollBarSize() >> 8) + 34;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                char errorKey = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) - 1);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            int errorStart = Color.blue(0) + 1160;
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int errorCount = 20 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
            char errorKey = (char) View.MeasureSpec.getMode(0);
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }

        int exitCounter = AndroidApduHandler + 89;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sends ISO 7816-4 GET CHALLENGE straight through the transceive module, not through
     * transceive(). It returns the challenge bytes without the two trailing status bytes. length
     * must be positive, and only the ISO command set is accepted.
     */
    byte[] isoGetChallenge(int length) {
        int zero = 2 % 2;
        int counter = AndroidApduHandler + 101;
        apduExchange = counter % 128;
        int parity = counter % 2;
        byte[] resp;
        try {
            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                // Zero and negative lengths throw before anything is logged or sent.
                if (length <= 0) {
                    int errorStart = 8441 - KeyEvent.getDeadChar(0, 0);
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    int errorCount = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 38;
                    char errorKey = (char) (62953 - TextUtils.lastIndexOf("", '0', 0));
                    Object[] errorHolder = new Object[1];
                    decodeString(errorStart, errorCount, errorKey, errorHolder);
                    String error = ((String) errorHolder[0]).intern();
                    throw new UsageException(error);
                }
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                long realtime = SystemClock.elapsedRealtime();
                int tagStart = 79 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1);
                int tagCount = MotionEvent.axisFromString("") + 11;
                char tagKey = (char) (36048 - KeyEvent.getDeadChar(0, 0));
                Object[] tagHolder = new Object[1];
                decodeString(tagStart, tagCount, tagKey, tagHolder);
                String tag = ((String) tagHolder[0]).intern();
                StringBuilder message = new StringBuilder();
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int firstStart = (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 8478;
                int firstCount = ImageFormat.getBitsPerPixel(0) + 38;
                char firstKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                Object[] firstHolder = new Object[1];
                decodeString(firstStart, firstCount, firstKey, firstHolder);
                logger.log(level, tag, message.append(((String) firstHolder[0]).intern()).append(length).toString());

                // The header is CLA 0x00, INS 0x84, P1 0x00 and P2 0x00, followed by length as the
                // one-byte Le. A length of 256 is cast to 0x00, which short APDUs in ISO 7816-4
                // read as 256.
                byte[] resp2 = modulesObj.getTransceive().apduExchange(
                        new byte[] {(byte) 0x00, (byte) 0x84, (byte) 0x00, (byte) 0x00, (byte) length});

                // The reply is checked while SW1 SW2 are still attached. For a 10-byte reply made
                // of eight challenge bytes plus 0x90 0x00, the copy below returns those eight
                // bytes.
                DESFireUtil.invalidResponseISO(resp2);

                // return response without SW1SW2
                resp = Arrays.copyOfRange(resp2, 0, resp2.length - 2);

                ILogger resultLogger = modulesObj.getLogger();
                ILogger.LogLevel resultLevel = ILogger.LogLevel.DEBUG;
                int resultTagStart = (ViewConfiguration.getJumpTapTimeout() >> 16) + 78;
                int resultTagCount = Gravity.getAbsoluteGravity(0, 0) + 10;
                char resultTagKey = (char) (36047 - TextUtils.lastIndexOf("", '0', 0, 0));
                Object[] resultTagHolder = new Object[1];
                decodeString(resultTagStart, resultTagCount, resultTagKey, resultTagHolder);
                String resultTag = ((String) resultTagHolder[0]).intern();
                StringBuilder resultMessage = new StringBuilder();
                int resultStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 8516;
                int resultCount = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 24;
                char resultKey = (char) (22167 - ExpandableListView.getPackedPositionGroup(0L));
                Object[] resultHolder = new Object[1];
                decodeString(resultStart, resultCount, resultKey, resultHolder);
                resultLogger.log(resultLevel, resultTag, resultMessage.append(((String) resultHolder[0]).intern())
                        .append(mUtility.byteToHexString(resp)).toString());
            } else { //invalid command set
                int errorStart = 7205 - (ViewConfiguration.getTapTimeout() >> 16);
                int errorCount = 34 - ExpandableListView.getPackedPositionGroup(0L);
                char errorKey = (char) TextUtils.getOffsetAfter("", 0);
                Object[] errorHolder = new Object[1];
                decodeString(errorStart, errorCount, errorKey, errorHolder);
                String error = ((String) errorHolder[0]).intern();
                throw new UsageException(error);
            }
        } catch (ArrayIndexOutOfBoundsException e) { // Inappropriate response length
            // Covers index errors from the exchange, from the status check and from the
            // trailing-byte copy alike.
            int errorStart = ExpandableListView.getPackedPositionChild(0L) + 1161;
            float pointLength = PointF.length(0.0F, 0.0F);
            int errorCount = 19 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
            char errorKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
            Object[] errorHolder = new Object[1];
            decodeString(errorStart, errorCount, errorKey, errorHolder);
            String error = ((String) errorHolder[0]).intern();
            throw new InvalidResponseLengthException(error);
        }

        int exitCounter = AndroidApduHandler + 125;
        apduExchange = exitCounter % 128;
        if (exitCounter % 2 != 0) {
            throw null;
        }
        // Execution reaches this line only through the ISO branch, which assigns resp; every other
        // path throws.
        return resp;
    }
    private static final byte[] decoderTable = null;
    private static int flowSeed;
    private static int flowState;

    /**
     * ISO authentication: requests a challenge from the PICC, sends the encrypted rndA and the
     * challenge, lets the PICC answer rndB, verifies that answer and derives the session key.
     *
     * @param location   key number, valid values are 0 to 14
     * @param tableIndex type of the key used for authentication
     * @param sData      key data used for the authentication
     */
    private void isoAuthenticateHelper(int location, KeyType tableIndex, IKeyData sData) {
        try {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int tagOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 78;
            int tagLength = 9 - android.os.Process.getGidForName("");
            char tagKey = (char) (ExpandableListView.getPackedPositionType(0L) + 36048);
            Object[] tagResult = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagResult);
            String LOG_TAG = ((String) tagResult[0]).intern();
            try {
                // The checks run in this order: command set, then null key, then key number range,
                // then key type. Each failure throws a UsageException before anything is sent to
                // the card.
                if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                    byte[] RndA, RndB, concatRndARndB, KeyMaterial = null;
                    byte[] rndA = null;
                    byte[] rndB = null;
                    int randomLength = 0, subHashLength = 0;

                    DESFireResponse response;
                    DESFireCommand command = null;
                    byte[] encData = null;

                    int prefixOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 8540;
                    int prefixLength = Gravity.getAbsoluteGravity(0, 0) + 40;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    char prefixKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41867);
                    Object[] prefixResult = new Object[1];
                    decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
                    String prefix = ((String) prefixResult[0]).intern();
                    int separatorOffset = (byte) KeyEvent.getModifierMetaStateMask() + 8581;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int separatorLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 9;
                    char separatorKey = (char) (ExpandableListView.getPackedPositionType(0L) + 58608);
                    Object[] separatorResult = new Object[1];
                    decodeString(separatorOffset, separatorLength, separatorKey, separatorResult);
                    modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, prefix + location +
                            ((String) separatorResult[0]).intern() + tableIndex.name());
                    if (sData != null)
                    {
                        // Key numbers 0 to 14 only; the low nibble is later placed into the key
                        // number byte.
                        if ((location >= 0) && (location <= 14))
                        {
                            /*
                             * Auth step 0: Find key length based on key type
                             */
                            byte[] sessionKeyData;
                            // Random length per key type: 8 for THREEDES and TWO_KEY_THREEDES, 16
                            // for THREE_KEY_THREEDES and AES128. The request, the expected answer
                            // and the session key slices below all depend on it.
                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                    // 24 bytes even for the two-key types, because the last 8
                                    // bytes repeat the first 8 during derivation.
                                    sessionKeyData = new byte[24];
                                    mIV = new byte[8];
                                    randomLength = 8;
                                    break;

                                case THREE_KEY_THREEDES:
                                    sessionKeyData = new byte[24];
                                    mIV = new byte[8];
                                    randomLength = 16;
                                    break;

                                case AES128:
                                    sessionKeyData = new byte[16];
                                    mIV = new byte[16];
                                    randomLength = 16;
                                    break;

                                // Rejecting other key types here means sessionKeyData is always
                                // assigned, and the later switches never reach their default
                                // branches.
                                default:
                                {
                                    int invalidTypeOffset = 615 - TextUtils.getCapsMode("", 0, 0);
                                    int invalidTypeLength = 24 - KeyEvent.getDeadChar(0, 0);
                                    char invalidTypeKey = (char) (40733 - ExpandableListView.getPackedPositionType(0L));
                                    Object[] invalidTypeResult = new Object[1];
                                    decodeString(invalidTypeOffset, invalidTypeLength, invalidTypeKey, invalidTypeResult);
                                    throw new UsageException(((String) invalidTypeResult[0]).intern());
                                }
                            }

                            // Holds the caller's key during the exchanges. It is replaced by the
                            // derived session key only after the rndB check passes; if that check
                            // fails, the caller's key stays here.
                            mIsAuthenticated = false;
                            sessionKey = sData;

                            RndA = new byte[randomLength];
                            RndB = new byte[randomLength];
                            rndA = mCrypto.generateRandom(randomLength);
                            // rndB is the local random sent in step 4. The card must return it
                            // inside its encrypted answer.
                            rndB = mCrypto.generateRandom(randomLength);

                            /*
                             * Auth step 1: PCD requests a random challenge from the PICC.
                             */
                            int requestLogOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 8673;
                            int requestLogLength = 19 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            float requestFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            char requestLogKey = (char) (requestFraction > 0.0F ? 1 : requestFraction == 0.0F ? 0 : -1);
                            Object[] requestLogResult = new Object[1];
                            decodeString(requestLogOffset, requestLogLength, requestLogKey, requestLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) requestLogResult[0]).intern());

                            // The expected length of the challenge is rndA.length, so the card is
                            // asked for exactly randomLength bytes (8 or 16).
                            command = new DESFireCommand((byte) 0x84,
                                    (byte)0,
                                    (byte)0,
                                    (byte)rndA.length,
                                    IDESFireEV1.CommunicationType.Plain);

                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            transceive(command, response);
                            response.invalidResponse();

                            /*
                             * Auth step 2: PICC returns its random challenge.
                             */
                            RndB = response.getData();

                            //Encrypt rndA followed by the challenge
                            concatRndARndB = mUtility.concat(rndA,RndB);

                            // Encrypts rndA || challenge. With AES that is 16 + 16 = 32 bytes;
                            // with two-key DES it is 8 + 8 = 16 bytes.
                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                case THREE_KEY_THREEDES:
                                    encData = tripleDes(concatRndARndB, DESFireConstants.CipherMode.ENCRYPT);
                                    break;
                                case AES128:
                                    encData= aes(concatRndARndB, DESFireConstants.CipherMode.ENCRYPT);
                                    break;
                                default:
                                    encData = null;
                                    break;
                            }

                            /*
                             * Auth step 3: PCD sends the encrypted rndA and challenge to the PICC.
                             */
                            float minVolume = AudioTrack.getMinVolume();
                            int externalLogOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 8692;
                            int externalLogLength = 27 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float minVolumeForKey = AudioTrack.getMinVolume();
                            char externalLogKey = (char) (22266 - (minVolumeForKey > 0.0F ? 1 : minVolumeForKey == 0.0F ? 0 : -1));
                            Object[] externalLogResult = new Object[1];
                            decodeString(externalLogOffset, externalLogLength, externalLogKey, externalLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) externalLogResult[0]).intern());

                            // encData is non-null for every key type that passed step 0.
                            if(encData != null){
                                // Key number byte: 0x00 when application 0 is selected, otherwise
                                // the low nibble of location with bit 7 set. For example, location
                                // 3 gives 0x83.
                                byte keyNumber = (byte) ((mSelectedApplication == 0) ? 0x00 : (byte) (location & 0x0F) | 0x80);
                                command = new DESFireCommand((byte) 0x82,
                                        (byte)0,
                                        keyNumber,
                                        encData,
                                        IDESFireEV1.CommunicationType.Plain);
                            }

                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            transceive(command, response);
                            response.invalidResponse();

                            /*
                             * Auth step 4: PCD sends rndB to the PICC and receives the encrypted answer.
                             */
                            int internalLogOffset = 8718 - android.os.Process.getGidForName("");
                            long uptimeMillisForLength = SystemClock.uptimeMillis();
                            int internalLogLength = (uptimeMillisForLength < 0L ? -1 : uptimeMillisForLength == 0L ? 0 : 1) + 26;
                            char internalLogKey = (char) KeyEvent.normalizeMetaState(0);
                            Object[] internalLogResult = new Object[1];
                            decodeString(internalLogOffset, internalLogLength, internalLogKey, internalLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) internalLogResult[0]).intern());

                            byte keyNumber = (byte) ((mSelectedApplication == 0) ? 0x00 : (byte) (location & 0x0F) | 0x80);
                            // The card's answer holds two randoms: 16 bytes for the 8-byte types,
                            // 32 bytes for the 16-byte types.
                            byte expectedLength = (byte) (randomLength * 2);
                            command = new DESFireCommand((byte) 0x88,
                                    (byte)0,
                                    keyNumber,
                                    rndB,
                                    expectedLength,
                                    IDESFireEV1.CommunicationType.Plain);

                            response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,getCommandSet());

                            transceive(command, response);
                            response.invalidResponse();

                            //do decryption of response data
                            byte[] responseData = response.getData();

                            switch(tableIndex)
                            {
                                case THREEDES:
                                case TWO_KEY_THREEDES:
                                case THREE_KEY_THREEDES:
                                    KeyMaterial = tripleDes(responseData, DESFireConstants.CipherMode.DECRYPT);
                                    break;
                                case AES128:
                                    KeyMaterial = aes(responseData, DESFireConstants.CipherMode.DECRYPT);
                                    break;
                                default:
                                    KeyMaterial = null;
                                    break;
                            }

                            // The second half of the decrypted answer must equal the local rndB,
                            // and the first half becomes RndA for key derivation. If the answer is
                            // shorter than randomLength, copyOfRange throws
                            // ArrayIndexOutOfBoundsException, which the catch below turns into
                            // InvalidResponseLengthException. If the answer is between
                            // randomLength and twice that, the missing bytes are zero-filled and
                            // the comparison fails.
                            RndB = Arrays.copyOfRange(KeyMaterial, randomLength, randomLength*2);
                            RndA = Arrays.copyOfRange(KeyMaterial, 0, randomLength);

                            /*
                             * Auth step 5: the rndB returned by the PICC must match the one sent.
                             */
                            if(!Arrays.equals(RndB, rndB))
                            {
                                int mismatchLogOffset = 8746 - TextUtils.getOffsetAfter("", 0);
                                int mismatchLogLength = 30 - (ViewConfiguration.getTapTimeout() >> 16);
                                char mismatchLogKey = (char) (Color.rgb(0, 0, 0) + 16777216);
                                Object[] mismatchLogResult = new Object[1];
                                decodeString(mismatchLogOffset, mismatchLogLength, mismatchLogKey, mismatchLogResult);
                                modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) mismatchLogResult[0]).intern());
                                int securityMessageOffset = 8775 - TextUtils.indexOf("", '0', 0, 0);
                                int securityMessageLength = 36 - View.MeasureSpec.getSize(0);
                                char securityMessageKey = (char) (281 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                Object[] securityMessageResult = new Object[1];
                                decodeString(securityMessageOffset, securityMessageLength, securityMessageKey, securityMessageResult);
                                throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) securityMessageResult[0]).intern());
                            }

                            /*
                             * There are different session key generation procedures for DESFire EV1 for diffrent
                             * key types.
                             */
                            switch(tableIndex)
                            {
                                case THREEDES:
                                    /*
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[0..3] || RndA[0..3] || rndA[0..3] || RndA[0..3]
                                     */
                                    subHashLength = 8;
                                    // Bytes 8..15 receive the same slices as bytes 0..7, and line
                                    // 284 copies 0..7 into 16..23, so all three 8-byte parts of
                                    // the key are identical.
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 0, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 12, 4);
                                    System.arraycopy(Arrays.copyOfRange(sessionKeyData, 0 , subHashLength), 0, sessionKeyData, 16, subHashLength);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                case TWO_KEY_THREEDES:
                                    /*
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[4..7] || RndA[4..7] || rndA[0..3] || RndA[0..3]
                                     */
                                    subHashLength = 8;
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    System.arraycopy(rndA, 4, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 4, sessionKeyData, 12, 4);
                                    // Copies bytes 0..7 into 16..23, so the 24-byte key is K1 ||
                                    // K2 || K1.
                                    System.arraycopy(Arrays.copyOfRange(sessionKeyData, 0 , subHashLength), 0, sessionKeyData, 16, subHashLength);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                case THREE_KEY_THREEDES:
                                    /* 24 byte
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[6..9] || RndA[6..9] || rndA[12..15] || RndA[12..15]
                                     */
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    // With 16-byte randoms, the slices start at 0, 6 and 12; each
                                    // pair is 8 bytes, 24 bytes in total.
                                    System.arraycopy(rndA, 6, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 6, sessionKeyData, 12, 4);
                                    System.arraycopy(rndA,12, sessionKeyData, 16, 4);
                                    System.arraycopy(RndA,12, sessionKeyData, 20, 4);
                                    setCurrentAuth(AuthType.ISO);
                                    break;
                                case AES128:
                                    /* 16 byte
                                     * SessionKey := rndA[0..3] || RndA[0..3] || rndA[12..15] || RndA[12..15]
                                     */
                                    System.arraycopy(rndA, 0, sessionKeyData, 0, 4);
                                    System.arraycopy(RndA, 0, sessionKeyData, 4, 4);
                                    // Takes the first and last 4 bytes of each 16-byte random,
                                    // filling the 16-byte AES key.
                                    System.arraycopy(rndA, 12, sessionKeyData, 8, 4);
                                    System.arraycopy(RndA, 12, sessionKeyData, 12, 4);
                                    setCurrentAuth(AuthType.AES);
                                    break;
                                default:

                                    break;
                            }

                            mIsAuthenticated = true;

                            // AES keys are wrapped by the CBC AES cryptogram; every DES variant
                            // uses the ECB DES cipher.
                            if(tableIndex == KeyType.AES128)
                                sessionKey = getmCbcAESCryptogram().getKeyInfo(sessionKeyData);
                            else
                                sessionKey = getmECBdesCipher().getKeyInfo(sessionKeyData);
                            //Reset IV value
                            Arrays.fill(mIV,(byte)0x00);

                            int sessionLogOffset = Color.alpha(0) + 8812;
                            int sessionLogLength = 15 - View.MeasureSpec.makeMeasureSpec(0, 0);
                            char sessionLogKey = (char) (30532 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                            Object[] sessionLogResult = new Object[1];
                            decodeString(sessionLogOffset, sessionLogLength, sessionLogKey, sessionLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) sessionLogResult[0]).intern());
                            int outLogOffset = Color.red(0) + 8827;
                            float maxVolume = AudioTrack.getMaxVolume();
                            int outLogLength = 32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            char outLogKey = (char) View.resolveSizeAndState(0, 0, 0);
                            Object[] outLogResult = new Object[1];
                            decodeString(outLogOffset, outLogLength, outLogKey, outLogResult);
                            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, LOG_TAG, ((String) outLogResult[0]).intern());
                        }
                        else
                        {
                            int rangeMessageOffset = (android.os.Process.myPid() >> 22) + 8634;
                            int rangeMessageLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 39;
                            char rangeMessageKey = (char) (29243 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            Object[] rangeMessageResult = new Object[1];
                            decodeString(rangeMessageOffset, rangeMessageLength, rangeMessageKey, rangeMessageResult);
                            throw new UsageException(((String) rangeMessageResult[0]).intern());
                        }
                    }
                    else
                    {
                        int nullKeyMessageOffset = 8590 - Drawable.resolveOpacity(0, 0);
                        int nullKeyMessageLength = 44 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        char nullKeyMessageKey = (char) TextUtils.indexOf("", "");
                        Object[] nullKeyMessageResult = new Object[1];
                        decodeString(nullKeyMessageOffset, nullKeyMessageLength, nullKeyMessageKey, nullKeyMessageResult);
                        throw new UsageException(((String) nullKeyMessageResult[0]).intern());
                    }
                }
                else
                {
                    int commandSetMessageOffset = TextUtils.indexOf("", "", 0) + 7205;
                    int commandSetMessageLength = 34 - (ViewConfiguration.getTapTimeout() >> 16);
                    char commandSetMessageKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
                    Object[] commandSetMessageResult = new Object[1];
                    decodeString(commandSetMessageOffset, commandSetMessageLength, commandSetMessageKey, commandSetMessageResult);
                    throw new UsageException(((String) commandSetMessageResult[0]).intern());
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                int lengthMessageOffset = MotionEvent.axisFromString("") + 1161;
                int lengthMessageLength = 18 - android.os.Process.getGidForName("");
                float maxVolume = AudioTrack.getMaxVolume();
                char lengthMessageKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                Object[] lengthMessageResult = new Object[1];
                decodeString(lengthMessageOffset, lengthMessageLength, lengthMessageKey, lengthMessageResult);
                throw new InvalidResponseLengthException(((String) lengthMessageResult[0]).intern());
            }
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Sends an analytics event only for DESFireEV1 and DESFireEV2 card types, then runs the ISO
     * authentication as three separate steps.
     */
    @Override
    public void isoAuthenticate(int location, KeyType type, IKeyData sessionKey) throws ClassNotFoundException {
        int flowBase = 2 % 2;
        int flowNext = flowSeed + 99;
        flowState = flowNext % 128;
        int flowParity = flowNext % 2;
        if(mType == CardType.DESFireEV1) {
            int ev1Next = flowSeed + 117;
            flowState = ev1Next % 128;
            int ev1Parity = ev1Next % 2;
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (byte) KeyEvent.getModifierMetaStateMask() + 8859;
            int eventLength = 71 - ExpandableListView.getPackedPositionChild(0L);
            char eventKey = (char) TextUtils.indexOf("", "", 0);
            Object[] eventResult = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventResult);
            tracker.sendEvent(((String) eventResult[0]).intern());
        }else if(mType ==  CardType.DESFireEV2){
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            int eventOffset = (ViewConfiguration.getLongPressTimeout() >> 16) + 8930;
            int eventLength = View.resolveSizeAndState(0, 0, 0) + 72;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char eventKey = (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
            Object[] eventResult = new Object[1];
            decodeString(eventOffset, eventLength, eventKey, eventResult);
            tracker.sendEvent(((String) eventResult[0]).intern());
        }

        // The order matters: the challenge must be fetched before the external authenticate uses
        // it, and the internal authenticate comes last.
        isoGetChallenge(type,sessionKey);
        isoExternalAuthenticate(location,type);
        isoInternalAuthenticate(location,type);
        int endNext = flowSeed + 59;
        flowState = endNext % 128;
        if (endNext % 2 == 0) {
            int trap = 36 / 0;
        }
    }
    /**
     * Both counters start at 0 and are only assigned sums of non-negative values taken mod 128, so
     * they stay within 0..127.
     */
    private static int handlerCounter;
    private static int exchangeCounter;

    /**
     * Finds the application holding the NDEF capability container file and caches its ID and file
     * number.
     */
    private NativeNdefInfo getNativeNdefAppInfo() {

        // A valid cached result is returned without touching the card; otherwise every application
        // is scanned again.
        if (infoObj == null || !infoObj.isInfoValid) {
            infoObj = new NativeNdefInfo();

            int[] appIdListArrayThreeByte;

            List<Integer> listAppId = new ArrayList<>();

            try {

                int[] appIdListArray = getApplicationIDs();

                //collect the 3 byte application ids
                for (int i = 1; i < appIdListArray.length; i++) {
                    exchangeCounter = (handlerCounter + 17) % 128;
                    if (i % 3 == 0) {
                        appIdListArrayThreeByte = Arrays.copyOfRange(appIdListArray,
                                i - 3, i);

                        listAppId
                                .add(mUtility.bytesToInt(new byte[]{
                                        (byte) appIdListArrayThreeByte[0],
                                        (byte) appIdListArrayThreeByte[1],
                                        (byte) appIdListArrayThreeByte[2]}));

                    }
                    handlerCounter = (exchangeCounter + 93) % 128;
                }

                for (int appId : appIdListArray) {
                    handlerCounter = (exchangeCounter + 81) % 128;

                    // Each application is selected and its key 0 authenticated with the default
                    // 3DES key. If any call throws NxpNfcLibException, the scan stops and the
                    // object is returned as filled so far.
                    selectApplication(appId);
                    IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);

                    authenticate(0, AuthType.Native,
                            KeyType.THREEDES, key);

                    // The CC file ID is reversed the same way as when createFile creates it, so it
                    // can match an entry from getISOFileIDs.
                    int cardFileId = mUtility.bytesToInt(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
                    int[] appFileIds = getISOFileIDs();
                    byte[] fileIds = getFileIDs();
                    // idx indexes both appFileIds and fileIds, so both must list the files in the
                    // same order.
                    for (int idx = 0; idx < appFileIds.length; idx++) {
                        if (cardFileId == appFileIds[idx]) {
                            int check = exchangeCounter + 51;
                            handlerCounter = check % 128;
                            infoObj.appId = appId;
                            infoObj.fileid = fileIds[idx];
                            infoObj.isInfoValid = true;
                            // The break only leaves the file loop; a later application with a CC
                            // file overwrites appId and fileid.
                            break;
                        }
                    }
                    handlerCounter = (exchangeCounter + 1) % 128;
                }
                return infoObj;
            } catch (NxpNfcLibException e) {
                ILogger logger = modulesObj.getLogger();
                Object[] tagHolder = new Object[1];
                decodeString(78 - TextUtils.indexOf("", ""),
                        11 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                        (char) (36047 - ExpandableListView.getPackedPositionChild(0L)), tagHolder);
                logger.log(ILogger.LogLevel.DEBUG,
                        ((String) tagHolder[0]).intern(),
                        e.getMessage(), e);
            }
        }
        // The same object is returned whether the scan matched or not; isInfoValid tells which.
        return infoObj;
    }

    /**
     * Method which creates a random appid which will not collide with existing appids.
     */
    protected Integer getUniqueAppIdForNdefAppUse() {

        List<Integer> listAppId = new ArrayList<>();
        Random intRandom = new Random();

        try {

            int[] appIdListArray = getApplicationIDs();

            int[] appIdListArrayThreeByte;

            for (int i = 0; i < appIdListArray.length; i++) {
                handlerCounter = (exchangeCounter + 93) % 128;
                // Each entry of getApplicationIDs is already a whole three-byte application ID.
                listAppId.add(appIdListArray[i]);
                exchangeCounter = (handlerCounter + 1) % 128;
            }
            Integer next;
            do {
                // nextInt(16777215) yields 0..16777214, so every candidate fits the three bytes
                // used for the application ID. The loop ends only once a value not in listAppId is
                // drawn.
                next = intRandom.nextInt(16777215);
            } while (listAppId.contains(next));

            exchangeCounter = (handlerCounter + 23) % 128;
            return next;
        } catch (NxpNfcLibException e) {
            ILogger logger = modulesObj.getLogger();
            float minVolume = AudioTrack.getMinVolume();
            Object[] tagHolder = new Object[1];
            decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 78,
                    10 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                    (char) (ImageFormat.getBitsPerPixel(0) + 36049), tagHolder);
            logger.log(ILogger.LogLevel.DEBUG,
                    ((String) tagHolder[0]).intern(),
                    e.getMessage(), e);
        }
        // After a failed listing the random ID is returned without any collision check.
        return intRandom.nextInt(16777215);
    }

    /**
     * This method formats the DESFire tag with an empty NDEF message, & after the format the tag is now T4T.
     * The default 3DES key is used to authenticate at PICC level and the application key is left unchanged.
     *
     * @param sizeNeededForNDEF : size of the NDEF data file; if negative, the free memory of the card is used.
     * @throws InvalidResponseLengthException if formatting fails with an out-of-bounds index
     */
    @Override
    public void formatT4T(int sizeNeededForNDEF) {

        exchangeCounter = (handlerCounter + 101) % 128;

        IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);
        formatT4T(sizeNeededForNDEF, key, null);

        int check = exchangeCounter + 75;
        handlerCounter = check % 128;
    }

    /**
     * This method formats the DESFire tag with an empty NDEF message, & after the format the tag is now T4T.
     * It creates the NDEF application with its capability container file and its NDEF data file.
     * If the tag is already T4T, nothing is changed.
     *
     * @param iKeyData     : DesFire card authentication key
     * @param newAppKey    : If not null, application key will be changed to this key value.
     * @param sizeNeeded : size of the NDEF data file; if negative, the free memory of the card is used.
     * @throws InvalidResponseLengthException if formatting fails with an out-of-bounds index
     */
    //This API is used to format the DESFire tag as NDEF Formatable
    @Override
    public void formatT4T(int sizeNeeded, IKeyData iKeyData, byte[] newAppKey) {

        try {
            ILogger logger = modulesObj.getLogger();
            Object[] tagHolder = new Object[1];
            decodeString(78 - View.combineMeasuredStates(0, 0),
                    (android.os.Process.myPid() >> 22) + 10,
                    (char) (36048 - View.resolveSizeAndState(0, 0, 0)), tagHolder);
            String logTag = ((String) tagHolder[0]).intern();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            Object[] prefixHolder = new Object[1];
            decodeString(9002 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                    38 - TextUtils.getTrimmedLength(""),
                    (char) (33445 - TextUtils.getTrimmedLength("")), prefixHolder);
            logger.log(ILogger.LogLevel.DEBUG, logTag,
                    ((String) prefixHolder[0]).intern() + sizeNeeded);
            if (!isT4T()) {
                // Application 0 is selected first so iKeyData authenticates at card level, where
                // createApplication is issued.
                selectApplication(0);
                int key_to_authenticate = 0;

                authenticateHelper(key_to_authenticate, AuthType.Native,
                        KeyType.TWO_KEY_THREEDES, iKeyData);

                int emptyAppIdMsb = getUniqueAppIdForNdefAppUse();
                EV1ApplicationKeySettings appkeysett;

                EV1ApplicationKeySettings.Builder builder = new EV1ApplicationKeySettings.Builder();
                builder.setAuthenticationRequiredForDirectoryConfigurationData(true);
                builder.setAuthenticationRequiredForFileManagement(true);
                builder.setIsoFileIdentifierPresent(true);
                // Key 0 of these two keys is the one used by every authentication below.
                builder.setMaxNumberOfApplicationKeys(2);
                builder.setKeyTypeOfApplicationKeys(KeyType.TWO_KEY_THREEDES);
                appkeysett = builder.build();

                // The unique ID is sent as 3 bytes, which every value from
                // getUniqueAppIdForNdefAppUse fits.
                createApplication(mUtility.intToBytes(emptyAppIdMsb, 3),
                        appkeysett, mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID),
                        DESFireConstants.NDEF_APP_DFNAME);

                // The new application starts with default keys, so its key 0 is authenticated with
                // the default 3DES key, not with iKeyData.
                selectApplication(emptyAppIdMsb);

                IKeyData key = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);
                key_to_authenticate = 0;
                authenticate(key_to_authenticate, AuthType.Native,
                        KeyType.TWO_KEY_THREEDES, key);

                if (null != newAppKey) {
                    // Changing key 0 while authenticated with it ends that authentication, so the
                    // code authenticates again with the new key before creating files.
                    changeKey(key_to_authenticate, KeyType.TWO_KEY_THREEDES,
                            DESFireKeyUtils.KEY_3DES_DEFAULT_16, newAppKey, (byte) 0x00);
                    IKeyData key1 = getmECBdesCipher().getKeyInfo(newAppKey);
                    key_to_authenticate = 0;
                    authenticate(key_to_authenticate, AuthType.Native,
                            KeyType.TWO_KEY_THREEDES, key1);
                    createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC), new DESFireFile.StdDataFileSettings(CommunicationType.Plain,
                            (byte) 14, (byte) 14, (byte) 14, (byte) 0x00, 15));
                    key_to_authenticate = 0;
                    authenticate(key_to_authenticate, AuthType.Native,
                            KeyType.TWO_KEY_THREEDES, key1);
                } else {
                    // Without a new key all four access values are 14. The other branch sets the
                    // last one to 0x00 instead, as with the data file below.
                    createFile(1, mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC), new DESFireFile.StdDataFileSettings(CommunicationType.Plain,
                            (byte) 14, (byte) 14, (byte) 14, (byte) 14, 15));
                }

                int lengthTaken = sizeNeeded;
                // A negative size takes all free memory from getFreeMemory; zero or positive sizes
                // are used as given.
                if (sizeNeeded < 0) {
                    lengthTaken = getFreeMemory();
                } else {
                    handlerCounter = (exchangeCounter + 61) % 128;
                }
                byte[] lengthTakenBytes = mUtility
                        .intToBytes(lengthTaken, 2);
                // capability container with the NDEF file control TLV
                byte[] cc_value = new byte[]{0x00, (byte) 0x0F,
                        (byte) 0x20, 0x00, (byte) 0x3B, 0x00, 0x34,
                        0x04, 0x06, DESFireConstants.NDEF_FID_DATA[0], DESFireConstants.NDEF_FID_DATA[1],
                        lengthTakenBytes[1], lengthTakenBytes[0],
                        0x00, 0x00};

                writeDataHelper(1, 0x00, cc_value);

                if (null != newAppKey) {
                    createFile(2, mUtility
                                    .reverseBytes(DESFireConstants.NDEF_FID_DATA),
                            new DESFireFile.StdDataFileSettings(CommunicationType.Plain, (byte) 14,
                                    (byte) 14, (byte) 14, (byte) 0x00, lengthTaken));
                } else {
                    createFile(2, mUtility
                                    .reverseBytes(DESFireConstants.NDEF_FID_DATA),
                            new DESFireFile.StdDataFileSettings(CommunicationType.Plain, (byte) 14,
                                    (byte) 14, (byte) 14, (byte) 14, lengthTaken));
                }

                // The first two bytes give a message length of 3, matching the three bytes that
                // follow, so the data file starts with the empty NDEF message. This write needs a
                // data file of at least 5 bytes.
                byte[] length = new byte[]{0x00, 0x03, (byte) 0xD0, 0x00,
                        0x00};
                writeDataHelper(2, 0, length);
                // Application 0 is selected again so the card is left at card level. mIsT4T is set
                // only after every step succeeded. If a step throws, an application already
                // created stays on the card while mIsT4T stays false.
                selectApplication(0);
                mIsT4T = true;

                ILogger doneLogger = modulesObj.getLogger();
                Object[] doneTagHolder = new Object[1];
                decodeString(78 - KeyEvent.normalizeMetaState(0),
                        TextUtils.lastIndexOf("", '0') + 11,
                        (char) (TextUtils.getTrimmedLength("") + 36048), doneTagHolder);
                String doneTag = ((String) doneTagHolder[0]).intern();
                Object[] doneTextHolder = new Object[1];
                decodeString(9071 - View.combineMeasuredStates(0, 0),
                        26 - Long.signum(SystemClock.elapsedRealtimeNanos()),
                        (char) (ViewConfiguration.getPressedStateDuration() >> 16), doneTextHolder);
                doneLogger.log(ILogger.LogLevel.DEBUG, doneTag, ((String) doneTextHolder[0]).intern());
            } else {
                handlerCounter = (exchangeCounter + 51) % 128;

                ILogger skipLogger = modulesObj.getLogger();
                Object[] skipTagHolder = new Object[1];
                decodeString(View.MeasureSpec.getMode(0) + 78,
                        KeyEvent.normalizeMetaState(0) + 10,
                        (char) (36048 - Color.argb(0, 0, 0, 0)), skipTagHolder);
                String skipTag = ((String) skipTagHolder[0]).intern();
                Object[] skipTextHolder = new Object[1];
                decodeString(9040 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        31 - (KeyEvent.getMaxKeyCode() >> 16),
                        (char) (45075 - TextUtils.lastIndexOf("", '0', 0, 0)), skipTextHolder);
                skipLogger.log(ILogger.LogLevel.DEBUG, skipTag, ((String) skipTextHolder[0]).intern());
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Object[] messageHolder = new Object[1];
            decodeString(1161 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                    18 - ExpandableListView.getPackedPositionChild(0L),
                    (char) (KeyEvent.getMaxKeyCode() >> 16), messageHolder);
            throw new InvalidResponseLengthException(((String) messageHolder[0]).intern());
        }
    }

    // Seed bytes for decoding class names used in lookups.
    private static final byte[] classNameSeeds = null;

    /**
     * This API updates the DESFire EV1 specific configuration setting of the current
     * selected card (must be authenticated prior to invoking this API).
     *
     * @param configSetting The settings to be configured. The settings should be of type
     *                      <code>{@link EV1PICCConfigurationSettings}</code>.
     * @throws ClassNotFoundException
     */
    @Override
    public void setConfigurationByte(EV1PICCConfigurationSettings configSetting)
    throws ClassNotFoundException {
        try {
            ILogger logger = modulesObj.getLogger();
            Object[] tagOut = new Object[1];
            decodeString(TextUtils.indexOf("", '0', 0) + 79,
                    (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10,
                    (char) (TextUtils.getOffsetBefore("", 0) + 36048), tagOut);
            String tag = ((String) tagOut[0]).intern();
            Object[] messageOut = new Object[1];
            decodeString(9597 - Long.signum(SystemClock.elapsedRealtime()),
                    33 - View.combineMeasuredStates(0, 0),
                    (char) (View.MeasureSpec.getSize(0) + 9642), messageOut);
            logger.log(ILogger.LogLevel.DEBUG,
                    tag,
                    new StringBuilder()
                            .append(((String) messageOut[0]).intern())
                            .append(CustomModules.getUtility()
                            .dumpBytes(configSetting.toByteArray()))
                            .toString());

            // The authentication flag is checked before any command is built, so an
            // unauthenticated call fails without card traffic.
            if(!mIsAuthenticated) {
                Object[] errorOut = new Object[1];
                decodeString(Long.signum(SystemClock.elapsedRealtime()) + 9628,
                        TextUtils.getOffsetAfter("", 0) + 48,
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0), errorOut);
                throw new UsageException(((String) errorOut[0]).intern());
            }


            // The first byte is the option byte and goes in plain; the rest is enciphered. An
            // empty array throws ArrayIndexOutOfBoundsException at index 0, which is reported as
            // InvalidResponseLengthException.
            byte[] cmdData = configSetting.toByteArray();

            cmdData = addDelegatedApplicationMacForDesFireEV2(configSetting, cmdData);

            DESFireCommand cmd;
            // Only option byte 0x02 sets padding method 2; other options keep the command's
            // default padding.
            if (cmdData[0] == (byte) 0x02) {
                byte[] plainData = {cmdData[0]};
                byte[] encipherData = Arrays
                        .copyOfRange(cmdData, 1, cmdData.length);
                cmd = new DESFireCommand((byte) 0x5C,
                        plainData, encipherData, IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
                cmd.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
            } else {

                byte[] plainData = {cmdData[0]};
                byte[] encipherData = Arrays
                        .copyOfRange(cmdData, 1, cmdData.length);
                cmd = new DESFireCommand((byte) 0x5C,
                        plainData, encipherData, IDESFireEV1.CommunicationType.Enciphered, getCommandSet());
                int counter = AndroidApduHandler + 95;
                apduExchange = counter % 128;
            }

            // The reply is expected MACed even though the request is enciphered.
            DESFireResponse response = new DESFireResponse(
                    IDESFireEV1.CommunicationType.MACed, getCommandSet());
            transceive(cmd, response);
            response.invalidResponse();

            /**
             * if the settings are of the looked-up settings class and the second
             * byte of the user defined ATS is 0x77, the maximum APDU length
             * becomes 124.
             */
            byte classNameSeed = classNameSeeds[39];
            Object[] classNameOut = new Object[1];
            decodeClassName(classNameSeed, classNameSeed, (short) classNameSeed, classNameOut);
            // userDefinedATS is null-checked before index 1 is read. An ATS shorter than 2 bytes
            // throws after the card has already accepted the command.
            if (Class.forName((String) classNameOut[0]).isInstance(configSetting)
                    && configSetting.userDefinedATS != null) {
                int counter = AndroidApduHandler + 43;
                apduExchange = counter % 128;
                if (configSetting.userDefinedATS[1] == (byte) 0x77) {
                    counter = apduExchange + 91;
                    AndroidApduHandler = counter % 128;
                    // The APDU limit is only ever raised here, never lowered in this class.
                    maxAPDULength = 124;
                }
            }

            logger = modulesObj.getLogger();
            float maxVolume = AudioTrack.getMaxVolume();
            Object[] successTagOut = new Object[1];
            decodeString(78 - View.getDefaultSize(0, 0),
                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9,
                    (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 36048), successTagOut);
            String successTag = ((String) successTagOut[0]).intern();
            float length = PointF.length(0.0F, 0.0F);
            Object[] successOut = new Object[1];
            decodeString(9677 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    37 - Long.signum(SystemClock.uptimeMillis()),
                    (char) (10260 - TextUtils.getTrimmedLength("")), successOut);
            logger.log(
                    ILogger.LogLevel.DEBUG,
                    successTag,
                    ((String) successOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] errorOut = new Object[1];
            decodeString(1160 - KeyEvent.normalizeMetaState(0),
                    TextUtils.indexOf("", '0') + 20,
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), errorOut);
            throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
        }
    }


    /**
     * Adds delegated application data for DESFire EV2; here the command data
     * is returned unchanged.
     */
    byte[] addDelegatedApplicationMacForDesFireEV2(
            EV1PICCConfigurationSettings config, byte[] cmdData) {
        int counter = AndroidApduHandler + 83;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The same array is returned unchanged for EV1 settings.
        return cmdData;

    }


    /**
     * Reads the NDEF message of the tag, through ISO file selection or through
     * the native NDEF application, depending on the command set in use.
     *
     * @return A reference to the {@link INdefMessage}, or null if no data was read.
     */
    @Override
    public INdefMessage readNDEF() {
        int counter = apduExchange + 31;
        AndroidApduHandler = counter % 128;
        try {
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            // An analytics event is sent per card type before any card access. Other card types
            // send none.
            if (mType == CardType.DESFireEV1) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] eventOut = new Object[1];
                decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 9713,
                        66 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                        (char) (ExpandableListView.getPackedPositionGroup(0L) + 500), eventOut);
                tracker.sendEvent(((String) eventOut[0]).intern());
                counter = apduExchange + 117;
                AndroidApduHandler = counter % 128;
            } else if (mType == CardType.DESFireEV2) {
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                Object[] eventOut = new Object[1];
                decodeString(9778 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        65 - TextUtils.getTrimmedLength(""),
                        (char) TextUtils.indexOf("", "", 0, 0), eventOut);
                tracker.sendEvent(((String) eventOut[0]).intern());
                counter = AndroidApduHandler + 55;
                apduExchange = counter % 128;
            }

            NdefMessageWrapper message = null;

            // isT4T() is called only when the flag is not already set. If it is still false
            // afterwards, the read fails with UsageException before any file is selected.
            if (!mIsT4T) {
                isT4T();
                if (!mIsT4T) {
                    Object[] errorOut = new Object[1];
                    decodeString(ImageFormat.getBitsPerPixel(0) + 9360,
                            ImageFormat.getBitsPerPixel(0) + 25,
                            (char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), errorOut);
                    throw new UsageException(((String) errorOut[0]).intern());
                }
            }

            if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
                // Any selection other than 0, including the initial -1, causes the master file to
                // be selected before the NDEF application.
                if (mSelectedApplication != 0) {
                    counter = AndroidApduHandler + 107;
                    apduExchange = counter % 128;
                    isoSelectMasterFile();
                    if (counter % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                }

                // Activate the NDEF application and read its CC file to know the
                // actual NDEF file Id
                isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 0x04);
                isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
                // In an NFC Forum Type 4 capability container, bytes 9-10 hold the NDEF file ID,
                // inside the NDEF File Control TLV.
                byte[] ccFileID = isoReadBinary(9, 2);
                if (ccFileID == null) {
                    Object[] errorOut = new Object[1];
                    decodeString((ViewConfiguration.getTouchSlop() >> 8) + 9163,
                            36 - (KeyEvent.getMaxKeyCode() >> 16),
                            (char) (30098 - Color.red(0)), errorOut);
                    throw new UsageException(((String) errorOut[0]).intern());
                }
                ILogger logger = modulesObj.getLogger();
                Object[] tagOut = new Object[1];
                decodeString(TextUtils.lastIndexOf("", '0', 0) + 79,
                        9 - TextUtils.lastIndexOf("", '0', 0),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 36048), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(9139 - TextUtils.lastIndexOf("", '0'),
                        ImageFormat.getBitsPerPixel(0) + 24,
                        (char) (10234 - KeyEvent.normalizeMetaState(0)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag,
                        ((String) infoOut[0]).intern() + mUtility.byteToHexString(ccFileID));

                isoSelectFileEFunderDF(mUtility.reverseBytes(ccFileID));
                // The first 2 bytes of the NDEF file are the message length, stored most
                // significant byte first. They are reversed before bytesToInt, as the file IDs
                // are.
                byte[] fileLength = isoReadBinary(0, 2);
                if (fileLength != null) {
                    int mLen = mUtility.bytesToInt(mUtility.reverseBytes(fileLength));
                    // A zero length means an empty NDEF file. It is rejected here instead of
                    // returning null.
                    if (mLen <= 0) {
                        Object[] errorOut = new Object[1];
                        decodeString(Long.signum(android.os.Process.getElapsedCpuTime()) + 9842,
                                ExpandableListView.getPackedPositionChild(0L) + 35,
                                (char) (AndroidCharacter.getMirror('0') - 48), errorOut);
                        throw new UsageException(((String) errorOut[0]).intern());
                    }
                    // The buffer holds only the message, not the 2-byte length prefix.
                    byte[] allNDEFData = new byte[mUtility.bytesToInt(mUtility.reverseBytes(fileLength))];

                    int i = 0;
                    // The payload is read in 256-byte chunks starting after the 2-byte length
                    // prefix; a read length of 0 asks for 256 bytes, as in ISO 7816 where Le=0
                    // means 256. For example, a length of 600 reads offsets 2 and 258 into
                    // positions 0 and 256, leaving 88.
                    while (mLen > 256) {
                        mLen = mLen - 256;
                        byte[] usrData = isoReadBinary(2 + (i * 256), 0);
                        if (usrData != null) {
                            // A chunk shorter than 256 bytes makes arraycopy throw
                            // ArrayIndexOutOfBoundsException, which is reported as
                            // InvalidResponseLengthException.
                            System.arraycopy(usrData, 0, allNDEFData, i * 256, 256);

                            i++;
                        }
                    }
                    // The last read still asks for 256 bytes but copies only the remaining mLen
                    // bytes. With a length of 600, it reads offset 514 and copies 88 bytes to
                    // position 512. A length of exactly 256 skips the loop and uses this read
                    // alone.
                    byte[] usrData = isoReadBinary(2 + 256 * i, 0);
                    if (usrData != null) {
                        System.arraycopy(usrData, 0, allNDEFData, i * 256, mLen);
                        message = new NdefMessageWrapper(allNDEFData);
                    }
                }
            } else {
                // Application 0 is selected first so the native NDEF application info can be
                // looked up at card level.
                if (mSelectedApplication != 0) {
                    selectApplication(0);
                }

                NativeNdefInfo nativeNdefInfo = getNativeNdefAppInfo();
                selectApplication(nativeNdefInfo.appId);
                IKeyData key3DES = getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24);

                // The native NDEF application is read after authenticating key 0 with the default
                // 24-byte 3DES key.
                authenticate(0, IDESFireEV1.AuthType.Native, KeyType.THREEDES, key3DES);

                // Read NDEF File Length
                byte[] fileLength = readData(2, 0, 2);
                // The native path reads file 2 the same way, length at offset 0 and data from
                // offset 2, but it has no zero-length check.
                byte[] allNDEFData = readData(2, 2, mUtility.bytesToInt(mUtility.reverseBytes(fileLength)));

                if (allNDEFData != null) {
                    message = new NdefMessageWrapper(allNDEFData);
                    counter = apduExchange + 55;
                    AndroidApduHandler = counter % 128;
                }
            }

            // Returns null when no data could be read. The hex dump is logged only for a non-null
            // message.
            if (message != null) {
                ILogger logger = modulesObj.getLogger();
                Object[] tagOut = new Object[1];
                decodeString(78 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (ViewConfiguration.getKeyRepeatDelay() >> 16) + 10,
                        (char) (36049 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(9876 - TextUtils.indexOf("", '0', 0, 0),
                        24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (61935 - Color.argb(0, 0, 0, 0)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag,
                        ((String) infoOut[0]).intern() + mUtility.byteToHexString(message.toByteArray()));
            } else {
                ILogger logger = modulesObj.getLogger();
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] tagOut = new Object[1];
                decodeString((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 78,
                        10 - (android.os.Process.myTid() >> 22),
                        (char) (36047 - (byte) KeyEvent.getModifierMetaStateMask()), tagOut);
                String tag = ((String) tagOut[0]).intern();
                Object[] infoOut = new Object[1];
                decodeString(TextUtils.getOffsetAfter("", 0) + 9901,
                        28 - ImageFormat.getBitsPerPixel(0),
                        (char) (56787 - ExpandableListView.getPackedPositionGroup(0L)), infoOut);
                logger.log(ILogger.LogLevel.DEBUG, tag, ((String) infoOut[0]).intern());
            }

            return message;
        } catch (ArrayIndexOutOfBoundsException e) {
            float complexToFloat = TypedValue.complexToFloat(0);
            Object[] errorOut = new Object[1];
            decodeString(1160 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    ImageFormat.getBitsPerPixel(0) + 20,
                    (char) Color.argb(0, 0, 0, 0), errorOut);
            throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
        }
    }
	/**
	 * Applies the command's communication mode, sends it in frames, pulls continuation frames,
	 * then unwraps the response by its own mode. It throws SecurityException when a CRC, MAC or
	 * length check fails.
	 */
	void transceive(DESFireCommand command, DESFireResponse response)
	{
		int zero = 2 % 2;
		int step = apduExchange + 47;
		AndroidApduHandler = step % 128;
		String TAG;
		Object[] decoded = new Object[1];
		if (step % 2 == 0)
		{
			decodeString(52 % MotionEvent.axisFromString(""), ImageFormat.getBitsPerPixel(1) * 106,
					(char) (36049 / TextUtils.indexOf("", '\u0019', 1, 0)), decoded);
		}
		else
		{
			decodeString(77 - MotionEvent.axisFromString(""), ImageFormat.getBitsPerPixel(0) + 11,
					(char) (TextUtils.indexOf("", '0', 0, 0) + 36049), decoded);
		}
		TAG = ((String) decoded[0]).intern();

		switch (command.mComType)
		{
		case Enciphered:
			encrypt(command);
			break;

		case MACed:
			command.mMAC = calcMAC(command);
			break;

		case Plain:
			// Calculate MAC only if authentication type is not Native
			if((mCurrentAuth != AuthType.Native)&&(mIsAuthenticated))
			{
				// The returned MAC is discarded; only the call's effect on this object's state
				// matters here.
				calcMAC(command);
			}
			break;
		default:
			break;
		}


		while(command.hasAdditionalFrame())
		{
			byte[] frame = command.getFrameDESFireEV1(maxAPDULength);
			float minVolume = AudioTrack.getMinVolume();
			decoded = new Object[1];
			decodeString(461 - (ViewConfiguration.getTouchSlop() >> 8),
					23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(char) (ViewConfiguration.getTapTimeout() >> 16), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			frame = modulesObj.getTransceive().apduExchange(frame);
			decoded = new Object[1];
			decodeString(484 - Color.red(0), MotionEvent.axisFromString("") + 21,
					(char) (ViewConfiguration.getScrollBarSize() >> 8), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			response.addFrame(frame);

			// The failing frame has already been added, so the caller still receives the card's
			// error status.
			if(!DESFireUtil.isValidResponse(frame, mCmdSet))
				break;
		}
		while(response.hasAdditionalFrame())
		{
			byte[] frame = response.additionalFrame();
			decoded = new Object[1];
			decodeString(10007 - MotionEvent.axisFromString(""), -16777183 - Color.rgb(0, 0, 0),
					(char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			frame = modulesObj.getTransceive().apduExchange(frame);
			decoded = new Object[1];
			decodeString(10040 - android.os.Process.getGidForName(""), TextUtils.lastIndexOf("", '0', 0, 0) + 32,
					(char) (KeyEvent.keyCodeFromString("") + 16852), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));
			response.addFrame(frame);
		}

		float maxVolume = AudioTrack.getMaxVolume();
		decoded = new Object[1];
		decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 10072, TextUtils.getTrimmedLength("") + 17,
				(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 56102), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,((String) decoded[0]).intern());

		// Null or empty data skips all padding, CRC and MAC handling.
		if(response.mData == null)
		{
			return;
		}
		if(response.mData.length == 0)
		{
			return;
		}

		switch (response.mComType)
		{
		case Enciphered:
		{
			// Decrypt response and remove all padding bytes from it

			response.mData = decrypt(response.mData);
			decoded = new Object[1];
			decodeString(10088 - ExpandableListView.getPackedPositionChild(0L),
					Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 18,
					(char) (24246 - (ViewConfiguration.getPressedStateDuration() >> 16)), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,
					((String) decoded[0]).intern()
					+ mUtility.byteToHexString(response.mData));


			int resplen = response.mData.length;

			boolean removePadding = true;
			// The signed bytes -67, -69 and 81 are 0xBD, 0xBB and 0x51. Only these command codes
			// use the padding removal below; all other codes reach the zero trim instead.
			if(command.getCommand() != -67)
			{
				step = apduExchange + 109;
				AndroidApduHandler = step % 128;
				int parity = step % 2;
				if(command.getCommand() != -69)
				{
					step = apduExchange + 121;
					AndroidApduHandler = step % 128;
					parity = step % 2;
					if(command.getCommand() != 81)
					{
						removePadding = false;
						if(resplen != 0 && resplen > 2)
						{
							step = apduExchange + 23;
							AndroidApduHandler = step % 128;
							if(response.mData[resplen - 1] == 0)
							{
								// Trim trailing zero bytes
								while(resplen > 2)
								{
									resplen--;
									if(response.mData[resplen - 1] != 0)
									{
										break;
									}
								}
							}
						}
					}
				}
			}

			if(removePadding)
			{
				// This is the trailer kept past the expected data: 2 bytes (CRC16) in Native mode
				// and 4 (CRC32) otherwise. With an expected length of 10 under ISO or AES, the
				// scan never cuts below 14 bytes.
				int paddingDataLength = 2;
				if(mCurrentAuth == AuthType.Native)
				{
					paddingDataLength = 2;
				}
				else
				{
					paddingDataLength = 4;
				}
				int theExpectedData = 0;
				if(response.mExpectedDataLength != -1)
				{
					theExpectedData = response.mExpectedDataLength;
				}
				byte PADDING_MARKER = 0;
				// For METHOD2 the floor drops to 0 and the scan runs back to the 0x80 marker.
				// resplen then equals the marker's index, so the marker is cut off too. With no
				// marker, resplen reaches 0.
				if(response.paddingMethod == ICryptoGram.PaddingMethod.METHOD2)
				{
					PADDING_MARKER = (byte)0x80;
					theExpectedData = 0;
					paddingDataLength = 0;
				}

				if (resplen != 0) {
					if (response.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
						while (resplen > ((theExpectedData + paddingDataLength))) {
							if (response.mData[--resplen] == PADDING_MARKER) {
								break;
							}
						}
					} else {
						while (resplen > (theExpectedData + paddingDataLength)) {
							if (response.mData[resplen - 1] != PADDING_MARKER) {
								break;
							}
							resplen--;
						}
					}
				}


			}
			// Remove all padding bytes from response
			response.mData = Arrays.copyOfRange(response.mData, 0, resplen);
			decoded = new Object[1];
			decodeString(Long.signum(SystemClock.uptimeMillis()) + 10105, TextUtils.getOffsetBefore("", 0) + 38,
					(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,
					((String) decoded[0]).intern()
					+ mUtility.byteToHexString(response.mData));

			// In Native mode the CRC16 covers the data and occupies its last 2 bytes. A match
			// strips exactly those 2 bytes.
			if (mCurrentAuth == AuthType.Native)
			{
				// Need to check CRC at end of data
				if(mUtility.checkCRC16(response.mData))
				{
					response.mData = Arrays.copyOfRange(response.mData, 0,
							resplen - 2);
					return;
				}
				decoded = new Object[1];
				decodeString(Long.signum(SystemClock.elapsedRealtime()) + 10143, AndroidCharacter.getMirror('0') - 32,
						(char) (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
						((String) decoded[0]).intern());

			}

			// The CRC32 is checked over data, then SW2, then the 4 received CRC bytes, so SW2 must
			// be inserted before the CRC. With 12 bytes, 8 data bytes, SW2 and 4 CRC bytes are
			// checked, and 8 bytes remain.
			if(response.mData.length > 0)
			{
				step = AndroidApduHandler + 11;
				apduExchange = step % 128;
				int parity = step % 2;
				//check CRC here
				byte isoAESDATA[][] = new byte[3][];
				isoAESDATA[0] = Arrays.copyOfRange(response.mData,0, response.mData.length - 4);
				isoAESDATA[1] = new byte[1];
				isoAESDATA[1][0] = response.mSW2;
				isoAESDATA[2] = Arrays.copyOfRange(response.mData, response.mData.length - 4, response.mData.length );

				byte[] CRCdata = mUtility.append(isoAESDATA);
				boolean isValidResp = mUtility.checkCRC32(CRCdata);
				if(isValidResp)
				{
					response.mData = Arrays.copyOfRange(response.mData, 0,resplen - 4);
					return;
				}
				decoded = new Object[1];
				decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 10144, Color.alpha(0) + 16,
						(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
						((String) decoded[0]).intern());
			}

			if(response.mExpectedDataLength != -1)
			{
				if(response.mExpectedDataLength == 0
						&& command.getCommand() == -69)
				{
					response.mExpectedDataLength = response.mData.length -4;
					response.mData = Arrays.copyOfRange(response.mData, 0,
							response.mExpectedDataLength);
					return;
				}
				if(response.mData.length == response.mExpectedDataLength)
				{
					response.mData = Arrays.copyOfRange(response.mData, 0,
							response.mExpectedDataLength);
					return;
				}
				decoded = new Object[1];
				decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10160,
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28,
						(char) (35532 - (ViewConfiguration.getJumpTapTimeout() >> 16)), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
			}
			break;
		}

		case MACed:
		{
			if(response.mData.length != response.mExpectedDataLength - 8)
			{
				step = apduExchange + 65;
				AndroidApduHandler = step % 128;
				if((step % 2 == 0 ? response.mData.length != response.mExpectedDataLength - 5
						: response.mData.length != response.mExpectedDataLength - 4)
						&& getCommandSet() == CommandSet.ISO && (response.mSW1 & 0xFF) != 0x91)
				{
					return;
				}
			}
			// On success checkMAC has already removed the MAC bytes from mData.
			if(this.checkMAC(response))
			{
				break;
			}
			decoded = new Object[1];
			decodeString(Color.green(0) + 10188, 11 - KeyEvent.getDeadChar(0, 0),
					(char) TextUtils.getTrimmedLength(""), decoded);
			throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
		}

		case Plain:
			// After a non-Native authentication, even plain responses carry a MAC that must
			// verify.
			if(mCurrentAuth != AuthType.Native && mIsAuthenticated)
			{
				step = AndroidApduHandler + 33;
				apduExchange = step % 128;
				if(step % 2 != 0)
				{
					this.checkMAC(response);
					((Object) null).hashCode();
					throw null;
				}
				if(this.checkMAC(response))
				{
					break;
				}
				decoded = new Object[1];
				decodeString(10187 - MotionEvent.axisFromString(""),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
						(char) View.resolveSize(0, 0), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
							((String) decoded[0]).intern());

			}
			break;

		default:
			break;
		}

	}

	CommunicationType getCommandCommunicationMode(byte cmd)
	{
		int zero = 2 % 2;
		int step = apduExchange + 41;
		AndroidApduHandler = step % 128;
		int parity = step % 2;
		CommunicationType retVal = CommunicationType.Plain;
		step = apduExchange + 83;
		AndroidApduHandler = step % 128;
		if(step % 2 == 0)
		{
			int trap = 58 / 0;
		}
		return retVal;
	}

	/**
	 * Verifies the MAC in
	 * card response
	 *
	 * @param response
	 *            This is a DESFireResponse object
	 *
	 * @return true if MAC is valid for the command transmitted to card
	 */
	boolean checkMAC(DESFireResponse response)
	{
		int zero = 2 % 2;
		int step = AndroidApduHandler + 89;
		apduExchange = step % 128;
		if(step % 2 != 0)
		{
			int trap = 97 / 0;
		}
		if(response == null)
			return false;
		byte[] expectedCMAC = {}, actualCMAC = {};

		switch (mCurrentAuth)
		{
		case Native:
			// MAC covers the data without its last 4 bytes
			if(response.mData.length < 4)
				return false;
			// Native mode uses a 4-byte MAC computed over everything before it.
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 4), response.mData.length);
			actualCMAC = generateCMACNative(Arrays.copyOfRange(response.mData, 0,
					(response.mData.length - 4)));
			break;

		case ISO:
		{
			// MAC covers the data without its last 8 bytes, followed by SW2
			if(response.mData.length < 8)
				return false;
			// ISO mode uses an 8-byte MAC computed over the preceding data followed by SW2.
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 8), response.mData.length);
			actualCMAC = generateCMACISO(mUtility.append(Arrays.copyOfRange(response.mData, 0,
							(response.mData.length - 8)), response.mSW2));

			Object[] tag = new Object[1];
			decodeString(10199 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 5 - Color.green(0),
					(char) (ViewConfiguration.getTouchSlop() >> 8), tag);
			Object[] message = new Object[1];
			decodeString(10204 - Gravity.getAbsoluteGravity(0, 0), 10 - Color.blue(0),
					(char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ mUtility.dumpBytes(mUtility.append(Arrays.copyOfRange(response.mData, 0,
					(response.mData.length - 8)), response.mSW2)));

			tag = new Object[1];
			decodeString(10198 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
					5 - (ViewConfiguration.getTapTimeout() >> 16),
					(char) (android.os.Process.getThreadPriority(0) + 20 >> 6), tag);
			message = new Object[1];
			decodeString(10215 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
					Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 16,
					(char) (Color.blue(0) + 21087), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ CustomModules.getUtility().dumpBytes(actualCMAC));

			tag = new Object[1];
			decodeString(TextUtils.indexOf("", '0') + 10200, 5 - (android.os.Process.myPid() >> 22),
					(char) (TextUtils.indexOf("", '0', 0) + 1), tag);
			message = new Object[1];
			decodeString(10230 - View.MeasureSpec.getMode(0), 23 - ExpandableListView.getPackedPositionType(0L),
					(char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 53790), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ CustomModules.getUtility().dumpBytes(mIV));
			// The IV is chained to the received MAC before the comparison, so a mismatch still
			// changes it.
			mIV = expectedCMAC;
			break;
		}

		case AES:
			// MAC covers the data without its last 8 bytes, followed by SW2
			if(response.mData.length < 8)
			{
				step = AndroidApduHandler + 125;
				apduExchange = step % 128;
				int parity = step % 2;
				return false;
			}
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 8), response.mData.length);
			// mIV keeps the full generated CMAC even when the comparison below fails.
			mIV = generateCMACAES(
					mUtility.append(Arrays.copyOfRange(response.mData, 0,
							(response.mData.length - 8)), response.mSW2)); // Exclude CMAC received in last 8 bytes
			// Only the first 8 bytes of the generated CMAC are compared with the received 8.
			actualCMAC = Arrays.copyOfRange(mIV, 0, 8);
			step = AndroidApduHandler + 117;
			apduExchange = step % 128;
			int parity = step % 2;

			break;

		default:
			break;
		}

		// On mismatch mData is left unchanged, MAC bytes included.
		if(!Arrays.equals(actualCMAC, expectedCMAC))
		{
			step = AndroidApduHandler + 9;
			apduExchange = step % 128;
			int parity = step % 2;
			return false;
		}

		// remove cmac from response Data for further processing.
		response.mData = Arrays.copyOfRange(response.mData, 0,
				(response.mData.length - actualCMAC.length));
		return true;
	}

    void encrypt(DESFireCommand command) {
        int parity = 2 % 2;
        // The log tag and all log messages are decoded at runtime.
        int tagOffset = 78 - TextUtils.getCapsMode("", 0, 0);
        int tagLength = 10 - (ViewConfiguration.getScrollBarSize() >> 8);
        char tagKey = (char) (android.os.Process.getGidForName("") + 36049);
        Object[] tagOut = new Object[1];
        decodeString(tagOffset, tagLength, tagKey, tagOut);
        String logTag = ((String) tagOut[0]).intern();

        if (command.mCmdSet == IDESFireEV1.CommandSet.ISO && (command.mHeader[0] & 0xff) != 144) {
            int counter = apduExchange + 111;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int msgOffset = 7463 % TextUtils.indexOf("", '\u0006', 1);
                float maxVolume = AudioTrack.getMaxVolume();
                int msgLength = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                char msgKey = (char) (ViewConfiguration.getMaximumFlingVelocity() / 117);
                Object[] msgOut = new Object[1];
                decodeString(msgOffset, msgLength, msgKey, msgOut);
                logger.log(level, logTag, ((String) msgOut[0]).intern());
                return;
            }
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int msgOffset = 10252 - TextUtils.indexOf("", '0', 0);
            float maxVolume = AudioTrack.getMaxVolume();
            int msgLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42;
            char msgKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            return;
        }
        if (command.mData == null) {
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int msgOffset = Color.rgb(0, 0, 0) + 16787512;
            int msgLength = (android.os.Process.myPid() >> 22) + 19;
            char msgKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            int counter = apduExchange + 39;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 45 / 0;
            }
            return;
        }
        if (command.mData.length == 0) {
            int counter = apduExchange + 29;
            AndroidApduHandler = counter % 128;
            int counterParity = counter % 2;
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            float complexToFloat = TypedValue.complexToFloat(0);
            int msgOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10296;
            int msgLength = 19 - (ViewConfiguration.getScrollBarSize() >> 8);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char msgKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
            Object[] msgOut = new Object[1];
            decodeString(msgOffset, msgLength, msgKey, msgOut);
            logger.log(level, logTag, ((String) msgOut[0]).intern());
            return;
        }
        switch (mCurrentAuth) {
            case Native:
                {
                    int crc = mUtility.crc16(command.mData);
                    if (command.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                        int msgOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 10315;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int msgLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 35;
                        char msgKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                        Object[] msgOut = new Object[1];
                        decodeString(msgOffset, msgLength, msgKey, msgOut);
                        logger.log(level, logTag, ((String) msgOut[0]).intern());
                        // CRC16 is appended low byte first
                        command.mData = mUtility.append(new byte[][]{command.mData,
                                {(byte) crc, (byte) (crc >> 8)}});
                        if (command.mCommand == 92) {
                            if (command.mHeader[1] == 2) {
                                int counter = apduExchange + 119;
                                AndroidApduHandler = counter % 128;
                                if (counter % 2 == 0) {
                                    command.mData = getmECBdesCipher().addPadding(command.mData,
                                            ICryptoGram.PaddingMethod.METHOD2, 1);
                                } else {
                                    command.mData = getmECBdesCipher().addPadding(command.mData,
                                            ICryptoGram.PaddingMethod.METHOD2, 1);
                                }
                            }
                        } else {
                            command.mData = getmECBdesCipher().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        }
                        ILogger hexLogger = modulesObj.getLogger();
                        ILogger.LogLevel hexLevel = ILogger.LogLevel.DEBUG;
                        StringBuilder builder = new StringBuilder();
                        int hexOffset = Color.red(0) + 10351;
                        int hexLength = 39 - TextUtils.getCapsMode("", 0, 0);
                        float minVolume = AudioTrack.getMinVolume();
                        char hexKey = (char) (49530 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        Object[] hexOut = new Object[1];
                        decodeString(hexOffset, hexLength, hexKey, hexOut);
                        hexLogger.log(hexLevel, logTag,
                                builder.append(((String) hexOut[0]).intern())
                                        .append(mUtility.byteToHexString(command.mData)).toString());
                    } else {
                        command.mData = mUtility.append(new byte[][]{command.mData,
                                {(byte) crc, (byte) (crc >> 8)}});
                        command.mData = getmECBdesCipher().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int msgOffset = 10390 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                    int msgLength = (KeyEvent.getMaxKeyCode() >> 16) + 53;
                    char msgKey = (char) (34969 - View.MeasureSpec.getSize(0));
                    Object[] msgOut = new Object[1];
                    decodeString(msgOffset, msgLength, msgKey, msgOut);
                    logger.log(level, logTag,
                            builder.append(((String) msgOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    break;
                }
            case ISO:
            case AES:
                {
                    int crc32;
                    if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                    } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(command.getCommand(),
                                new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length),
                                        command.mData}));
                    } else if (command.mHeader.length <= 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                        IUtility mUtility = this.mUtility;
                        crc32 = mUtility.crc32(mUtility.append(command.getCommand(), command.mData));
                    } else {
                        crc32 = 0;
                    }

                    // CRC32 is appended low byte first
                    command.mData = mUtility.append(new byte[][]{command.mData,
                            {(byte) crc32, (byte) (crc32 >> 8), (byte) (crc32 >> 16), (byte) (crc32 >>> 24)}});

                    if (command.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
                        ILogger logger = modulesObj.getLogger();
                        ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                        int msgOffset = 10314 - ImageFormat.getBitsPerPixel(0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int msgLength = 37 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                        char msgKey = (char) KeyEvent.keyCodeFromString("");
                        Object[] msgOut = new Object[1];
                        decodeString(msgOffset, msgLength, msgKey, msgOut);
                        logger.log(level, logTag, ((String) msgOut[0]).intern());
                        if (IDESFireEV1.AuthType.AES == mCurrentAuth) {
                            command.mData = getmEcbAESCryptogram().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        } else {
                            command.mData = getmECBdesCipher().addPadding(command.mData,
                                    ICryptoGram.PaddingMethod.METHOD2, 0);
                        }
                    } else if (IDESFireEV1.AuthType.AES == mCurrentAuth) {
                        int counter = AndroidApduHandler + 101;
                        apduExchange = counter % 128;
                        int counterParity = counter % 2;
                        command.mData = getmEcbAESCryptogram().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    } else {
                        command.mData = getmECBdesCipher().addPadding(command.mData,
                                ICryptoGram.PaddingMethod.METHOD1, 0);
                    }
                    ILogger logger = modulesObj.getLogger();
                    ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                    StringBuilder builder = new StringBuilder();
                    int msgOffset = 10443 - View.getDefaultSize(0, 0);
                    int msgLength = 34 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    char msgKey = (char) (11198 - Gravity.getAbsoluteGravity(0, 0));
                    Object[] msgOut = new Object[1];
                    decodeString(msgOffset, msgLength, msgKey, msgOut);
                    logger.log(level, logTag,
                            builder.append(((String) msgOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    command.mData = encrypt(command.mData);
                    ILogger hexLogger = modulesObj.getLogger();
                    ILogger.LogLevel hexLevel = ILogger.LogLevel.DEBUG;
                    StringBuilder hexBuilder = new StringBuilder();
                    int hexOffset = 10477 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    int hexLength = (android.os.Process.myPid() >> 22) + 38;
                    char hexKey = (char) (39262 - Drawable.resolveOpacity(0, 0));
                    Object[] hexOut = new Object[1];
                    decodeString(hexOffset, hexLength, hexKey, hexOut);
                    hexLogger.log(hexLevel, logTag,
                            hexBuilder.append(((String) hexOut[0]).intern())
                                    .append(mUtility.byteToHexString(command.mData)).toString());
                    return;
                }
            default:
                break;
        }

        command.mData = encrypt(command.mData);
    }

    byte[] calcMAC(DESFireCommand command) {
        int parity = 2 % 2;
        int counter = apduExchange + 19;
        AndroidApduHandler = counter % 128;
        byte[] cmacResponse;
        nativeAuth: {
            isoAuth: {
                if (counter % 2 == 0) {
                    cmacResponse = new byte[0];
                    switch (mCurrentAuth) {
                        case Native:
                            break nativeAuth;
                        case ISO:
                            break isoAuth;
                        case AES:
                            break;
                        default:
                            return cmacResponse;
                    }
                } else {
                    cmacResponse = new byte[0];
                    switch (mCurrentAuth) {
                        case Native:
                            break nativeAuth;
                        case ISO:
                            break isoAuth;
                        case AES:
                            break;
                        default:
                            return cmacResponse;
                    }
                }
                // AES authentication
                ILogger logger = modulesObj.getLogger();
                ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
                int tagOffset = 10199 - TextUtils.getTrimmedLength("");
                long uptimeMillis = SystemClock.uptimeMillis();
                int tagLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 4;
                char tagKey = (char) Drawable.resolveOpacity(0, 0);
                Object[] tagOut = new Object[1];
                decodeString(tagOffset, tagLength, tagKey, tagOut);
                String logTag = ((String) tagOut[0]).intern();
                int msgOffset = View.MeasureSpec.getMode(0) + 10515;
                int msgLength = View.getDefaultSize(0, 0) + 24;
                char msgKey = (char) Color.green(0);
                Object[] msgOut = new Object[1];
                decodeString(msgOffset, msgLength, msgKey, msgOut);
                logger.log(level, logTag, ((String) msgOut[0]).intern());
                if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                    cmacResponse = generateCMACAES(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                    int step = AndroidApduHandler + 31;
                    apduExchange = step % 128;
                    int stepParity = step % 2;
                } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    cmacResponse = generateCMACAES(mUtility.append(command.getCommand(),
                            new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length), command.mData}));
                } else if (command.mHeader.length <= 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    int step = apduExchange + 51;
                    AndroidApduHandler = step % 128;
                    if (step % 2 == 0) {
                        cmacResponse = generateCMACAES(mUtility.append(command.getCommand(), command.mData));
                        int trap = 59 / 0;
                    } else {
                        cmacResponse = generateCMACAES(mUtility.append(command.getCommand(), command.mData));
                    }
                }
                mIV = cmacResponse;
                cmacResponse = Arrays.copyOfRange(cmacResponse, 0, 8);
                int step = apduExchange + 79;
                AndroidApduHandler = step % 128;
                int stepParity = step % 2;
                return cmacResponse;
            }
            // ISO authentication
            if (command.mCmdSet == IDESFireEV1.CommandSet.Native) {
                cmacResponse = generateCMACISO(mUtility.append(new byte[][]{command.mHeader, command.mData}));
                int step = AndroidApduHandler + 55;
                apduExchange = step % 128;
                int stepParity = step % 2;
            } else if (command.mHeader.length > 5 && command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                int step = AndroidApduHandler + 59;
                apduExchange = step % 128;
                if (step % 2 != 0) {
                    IUtility mUtility = this.mUtility;
                    byte commandCode = command.getCommand();
                    byte[][] parts = new byte[5][];
                    parts[0] = Arrays.copyOfRange(command.mHeader, 3, command.mHeader.length);
                    parts[0] = command.mData;
                    cmacResponse = generateCMACISO(mUtility.append(commandCode, parts));
                } else {
                    cmacResponse = generateCMACISO(mUtility.append(command.getCommand(),
                            new byte[][]{Arrays.copyOfRange(command.mHeader, 5, command.mHeader.length), command.mData}));
                }
            } else if (command.mHeader.length <= 5) {
                int step = AndroidApduHandler + 125;
                apduExchange = step % 128;
                if (step % 2 != 0) {
                    IDESFireEV1.CommandSet cmdSet = command.mCmdSet;
                    IDESFireEV1.CommandSet isoSet = IDESFireEV1.CommandSet.ISO;
                    ((Object) null).hashCode();
                    throw null;
                }
                if (command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
                    cmacResponse = generateCMACISO(mUtility.append(command.getCommand(), command.mData));
                }
            }

            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10199;
            int tagLength = TextUtils.getCapsMode("", 0, 0) + 5;
            char tagKey = (char) ExpandableListView.getPackedPositionType(0L);
            Object[] tagOut = new Object[1];
            decodeString(tagOffset, tagLength, tagKey, tagOut);
            String logTag = ((String) tagOut[0]).intern();
            StringBuilder builder = new StringBuilder();
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int inputOffset = 10204 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            int inputLength = KeyEvent.normalizeMetaState(0) + 10;
            char inputKey = (char) Color.green(0);
            Object[] inputOut = new Object[1];
            decodeString(inputOffset, inputLength, inputKey, inputOut);
            logger.log(level, logTag,
                    builder.append(((String) inputOut[0]).intern())
                            .append(CustomModules.getUtility()
                                    .dumpBytes(mUtility.append(new byte[][]{command.mHeader, command.mData}))).toString());

            ILogger macLogger = modulesObj.getLogger();
            ILogger.LogLevel macLevel = ILogger.LogLevel.DEBUG;
            int macTagOffset = 10199 - View.MeasureSpec.makeMeasureSpec(0, 0);
            int macTagLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
            char macTagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
            Object[] macTagOut = new Object[1];
            decodeString(macTagOffset, macTagLength, macTagKey, macTagOut);
            String macTag = ((String) macTagOut[0]).intern();
            StringBuilder macBuilder = new StringBuilder();
            int macOffset = 10214 - (android.os.Process.myTid() >> 22);
            int macLength = ExpandableListView.getPackedPositionType(0L) + 16;
            char macKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 21087);
            Object[] macOut = new Object[1];
            decodeString(macOffset, macLength, macKey, macOut);
            macLogger.log(macLevel, macTag,
                    macBuilder.append(((String) macOut[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(cmacResponse)).toString());

            ILogger ivLogger = modulesObj.getLogger();
            ILogger.LogLevel ivLevel = ILogger.LogLevel.DEBUG;
            int ivTagOffset = 10199 - (ViewConfiguration.getTapTimeout() >> 16);
            int ivTagLength = 5 - TextUtils.getCapsMode("", 0, 0);
            char ivTagKey = (char) Gravity.getAbsoluteGravity(0, 0);
            Object[] ivTagOut = new Object[1];
            decodeString(ivTagOffset, ivTagLength, ivTagKey, ivTagOut);
            String ivTag = ((String) ivTagOut[0]).intern();
            StringBuilder ivBuilder = new StringBuilder();
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int ivOffset = 10230 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            double ivDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int ivLength = 23 - (ivDegrees > 0.0 ? 1 : ivDegrees == 0.0 ? 0 : -1);
            char ivKey = (char) (53790 - View.resolveSize(0, 0));
            Object[] ivOut = new Object[1];
            decodeString(ivOffset, ivLength, ivKey, ivOut);
            ivLogger.log(ivLevel, ivTag,
                    ivBuilder.append(((String) ivOut[0]).intern())
                            .append(CustomModules.getUtility().dumpBytes(mIV)).toString());

            mIV = cmacResponse;
            return cmacResponse;
        }
        // Native authentication
        if (command.mData == null) {
            return null;
        }
        cmacResponse = generateCMACNative(command.mData);
        return cmacResponse;
    }

    /*
    * Native DESFire 3DES chaining over 8-byte blocks.
    * */
    byte[] tripleDesNative(byte[] data, DESFireConstants.CipherMode cMode) {

        if (getmECBdesCipher() != null) {
            byte[] iv = new byte[8];
            byte[] dataN = new byte[data.length];

            /******** Encrypt Mode ************/
            if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
                int counter = apduExchange + 103;
                AndroidApduHandler = counter % 128;
                int next;
                // The data length must be a multiple of 8. A shorter last block is zero-padded by
                // copyOfRange, but copying 8 bytes into dataN then runs past its end and throws.
                for (int i = 0; i < data.length; i = next) {
                    counter = AndroidApduHandler + 43;
                    apduExchange = counter % 128;
                    ICryptoGram cipher = getmECBdesCipher();
                    next = i + 8;
                    byte[] u = mUtility.xor(iv, Arrays.copyOfRange(data, i, next));
                    System.arraycopy(cipher.decrypt(sessionKey, null, u), 0, dataN, i, 8);
                    System.arraycopy(dataN, i, iv, 0, 8);
                    counter = AndroidApduHandler + 87;
                    apduExchange = counter % 128;
                }
                counter = AndroidApduHandler + 95;
                apduExchange = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                return dataN;
            }

            /********* Decrypt mode ******************/
            int next;
            // For decryption, each plain block is D(C[i]) XOR C[i-1], with a zero chain value for
            // the first block. The chain value is the incoming ciphertext, so it is copied from
            // data, not dataN.
            for (int i = 0; i < data.length; i = next) {
                int counter = AndroidApduHandler + 35;
                apduExchange = counter % 128;
                ICryptoGram cipher = getmECBdesCipher();
                next = i + 8;
                System.arraycopy(mUtility.xor(iv, cipher.decrypt(sessionKey, null, Arrays.copyOfRange(data, i, next))), 0, dataN, i, 8);
                System.arraycopy(data, i, iv, 0, 8);
            }
            return dataN;
        }
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] result = new Object[1];
        decodeString(Color.red(0) + 10539,
                23 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 16467), result);
        throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) result[0]).intern());
    }


    /*
    * ISO 3DES in CBC mode, chaining the IV across calls.
    * */
    final byte[] tripleDes(byte[] data, DESFireConstants.CipherMode cMode) {

        if (getmCBCdesCipher() != null) {

            byte[] dataN;

            if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
                AndroidApduHandler = (apduExchange + 101) % 128;

                dataN = getmCBCdesCipher().encrypt(sessionKey, mIV, data);
                // After encryption the next IV is the last block of the output ciphertext. This
                // lets the next tripleDes call continue the same CBC chain.
                mIV = Arrays.copyOfRange(dataN, dataN.length - getmCBCdesCipher().getBlockSize(), dataN.length);
                apduExchange = (AndroidApduHandler + 95) % 128;

            } else {

                dataN = getmCBCdesCipher().decrypt(sessionKey, mIV, data);
                // After decryption the next IV is the last block of the input, which is also
                // ciphertext. Input shorter than one block makes the start index negative and
                // throws.
                mIV = Arrays.copyOfRange(data, data.length - getmCBCdesCipher().getBlockSize(), data.length);

            }

            return dataN;
        }
        Object[] result = new Object[1];
        decodeString(TextUtils.indexOf("", '0') + 10540, 22 - TextUtils.indexOf("", "", 0),
                (char) (16467 - (byte) KeyEvent.getModifierMetaStateMask()), result);
        throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) result[0]).intern());
    }


    /*
    * AES in CBC mode, chaining the IV across calls.
    * */
    byte[] aes(byte[] data, DESFireConstants.CipherMode cMode) {
        int counter = apduExchange + 125;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            int trap = 51 / 0;
        }
        byte[] dataN;
        if (cMode == DESFireConstants.CipherMode.ENCRYPT) {
            dataN = getmCbcAESCryptogram().encrypt(sessionKey, mIV, data);
            // The chain value is the last AES block, which is 16 bytes. For example, a 32-byte
            // result leaves bytes 16..31 in mIV.
            mIV = Arrays.copyOfRange(dataN, dataN.length - getmEcbAESCryptogram().getBlockSize(), dataN.length);

        } else {
            dataN = getmCbcAESCryptogram().decrypt(sessionKey, mIV, data);
            mIV = Arrays.copyOfRange(data, data.length - getmEcbAESCryptogram().getBlockSize(), data.length);

        }
        counter = AndroidApduHandler + 45;
        apduExchange = counter % 128;
        if (counter % 2 != 0) {
            int trap = 86 / 0;
        }
        return dataN;
    }


    /*
    *
    * Returns encrypted data using session key.
    * */
    final byte[] encrypt(byte[] data) {

        apduExchange = (AndroidApduHandler + 93) % 128;

        // Null input is rejected with UsageException. Any other input is routed by mCurrentAuth,
        // and an unlisted auth type yields null.
        if (data != null) {

            switch (mCurrentAuth) {
                case Native: {
                    ILogger logger = modulesObj.getLogger();
                    Object[] tag = new Object[1];
                    decodeString(Color.alpha(0) + 10561, 8 - Color.blue(0), (char) TextUtils.indexOf("", ""), tag);
                    String tagText = ((String) tag[0]).intern();
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Object[] message = new Object[1];
                    decodeString(Color.green(0) + 10569,
                            18 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (char) (63177 - Color.blue(0)), message);
                    logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
                    // The native path resets its chain on each call, while the ISO and AES paths
                    // below read and update mIV.
                    return tripleDesNative(data, DESFireConstants.CipherMode.ENCRYPT);
                }

                case ISO:

                    return tripleDes(data, DESFireConstants.CipherMode.ENCRYPT);


                case AES:

                    return aes(data, DESFireConstants.CipherMode.ENCRYPT);


                default:

                    AndroidApduHandler = (apduExchange + 113) % 128;

                    return null;

            }
        }
        Object[] result = new Object[1];
        decodeString(5096 - View.MeasureSpec.makeMeasureSpec(0, 0), TextUtils.getOffsetBefore("", 0) + 23,
                (char) (ExpandableListView.getPackedPositionType(0L) + 33127), result);
        throw new UsageException(((String) result[0]).intern());


    }


    /*
    *
    * Returns Decrypted data
    * */

    byte[] decrypt(byte[] data) {
        int counter = AndroidApduHandler + 19;
        apduExchange = counter % 128;

        // Null gives null here, whereas encrypt throws UsageException on null.
        if (data == null) {
            return null;
        }
        // Empty input is returned as is and never reaches a cipher. This keeps mIV unchanged and
        // avoids the negative IV slice in tripleDes and aes.
        if (data.length == 0) {
            counter = apduExchange + 103;
            AndroidApduHandler = counter % 128;
            if (counter % 2 == 0) {
                int trap = 74 / 0;
            }
            return data;
        }

        switch (mCurrentAuth) {

            case Native: {
                byte[] decryptData = tripleDesNative(data, DESFireConstants.CipherMode.DECRYPT);

                AndroidApduHandler = (apduExchange + 91) % 128;

                return decryptData;
            }

            case ISO:
                return tripleDes(data, DESFireConstants.CipherMode.DECRYPT);


            case AES:
                return aes(data, DESFireConstants.CipherMode.DECRYPT);


            default:
                return null;
        }

    }


    /*
    * Generates cmac using native.
    * */
    final byte[] generateCMACNative(byte[] data) {
        byte[] cmac = getmECBdesCipher().getCMAC(sessionKey, data);
        ILogger logger = modulesObj.getLogger();
        StringBuilder builder = new StringBuilder();
        float maxVolume = AudioTrack.getMaxVolume();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Object[] result = new Object[1];
        decodeString(10587 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 8,
                (char) KeyEvent.keyCodeFromString(""), result);
        logger.log(ILogger.LogLevel.DEBUG, "", builder.append(((String) result[0]).intern()).append(mUtility.dumpBytes(cmac)).toString());
        // The full MAC is logged first, then only bytes 0..3 are kept. Unlike the ISO and AES
        // variants, mIV is not used here.
        cmac = Arrays.copyOfRange(cmac, 0, 4);
        int counter = apduExchange + 35;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) throw null;
        return cmac;
    }

    /*
    * Generates NIST cmac for ISO authentication.
    * */
    byte[] generateCMACISO(byte[] data) {

        int counter = apduExchange + 101;
        AndroidApduHandler = counter % 128;

        // The CMAC here is seeded with mIV, so it depends on the same chain state as tripleDes.
        byte[] cmac = getmECBdesCipher().getNISTCMAC(sessionKey, data, mIV);
        if (counter % 2 == 0) {
            int trap = 37 / 0;
        }

        return cmac;

    }


    /*
    * Generates cmac for AES authentication.
    * */
    byte[] generateCMACAES(byte[] data) {

        apduExchange = (AndroidApduHandler + 17) % 128;

        // The AES CMAC is likewise seeded with mIV.
        byte[] cmac = getmEcbAESCryptogram().getCMAC(sessionKey, data, mIV);
        int counter = apduExchange + 81;
        AndroidApduHandler = counter % 128;
        if (counter % 2 == 0) {
            int trap = 48 / 0;
        }


        return cmac;
    }

    @Override
    public IDESFireEV1.CommandSet getCommandSet() {
        int counter = apduExchange + 53;
        AndroidApduHandler = counter % 128;

        if (counter % 2 == 0) throw null;

        return mCmdSet;

    }

    @Override
    public String getAuthStatus() {
        // The fixed text is returned only for the Native mode while unauthenticated. For ISO or
        // AES the mode name is returned whether or not authentication has happened.
        if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
            int counter = AndroidApduHandler + 91;
            apduExchange = counter % 128;
            boolean authenticated = mIsAuthenticated;
            if (counter % 2 != 0) {
                int trap = 50 / 0;
            }
            if (!authenticated) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] result = new Object[1];
                decodeString(10596 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                        Color.red(0) + 17, (char) Color.argb(0, 0, 0, 0), result);
                return ((String) result[0]).intern();
            }
        }
        String status = mCurrentAuth.toString();
        AndroidApduHandler = (apduExchange + 21) % 128;
        return status;
    }

    /*
    * Sets current authentication mode.
    * */
    void setCurrentAuth(IDESFireEV1.AuthType currentAuth) {
        // The mode set here decides which cipher and CMAC path encrypt, decrypt and the
        // generateCMAC callers take.
        int counter = apduExchange;
        AndroidApduHandler = (counter + 25) % 128;

        mCurrentAuth = currentAuth;
        AndroidApduHandler = (counter + 47) % 128;
    }

    /*
    * Packs the low bit of each of the first 8 bytes into one byte, most significant first.
    * */
    byte decodeKeyVersion(byte[] keyVersion) {

        AndroidApduHandler = (apduExchange + 73) % 128;
        byte encodedKey = 0;
        for (int i = 0; i < 8; i++) {
            encodedKey |= ((keyVersion[i] & 1) << (7 - i));
            apduExchange = (AndroidApduHandler + 87) % 128;
        }

        return encodedKey;

    }

    @Override
    public CardType getType() {
        int counter = AndroidApduHandler;
        apduExchange = (counter + 95) % 128;

        CardType mType1 = mType;
        apduExchange = (counter + 13) % 128;
        return mType1;

    }

    @Override
    public int getTotalMemory() {

        byte[] version = this.getVersion();

        // Byte 5 of the version holds the storage size code. Codes 0x16 and 0x1A map to a smaller
        // figure on the EV1 type (2304 instead of 2560, 7936 instead of 8192). A short version or
        // an unlisted code leaves totalMem at its previous value, which starts at 0.
        if (version.length > 5) {

            switch (version[5]) {
                case 0x16:
                    if (getType() == CardType.DESFireEV1) {
                        totalMem = 2304;
                    } else {
                        apduExchange = (AndroidApduHandler + 117) % 128;
                        totalMem = 2560;
                    }
                    break;
                case 0x18:
                    if (getType() == CardType.DESFireEV1) {
                        int counter = apduExchange + 31;
                        AndroidApduHandler = counter % 128;
                        totalMem = counter % 2 == 0 ? 23241 : 4864;
                    } else {
                        totalMem = 5120;
                    }
                    break;
                case 0x1A:
                    if (getType() == CardType.DESFireEV1) {
                        apduExchange = (AndroidApduHandler + 29) % 128;
                        totalMem = 7936;
                    } else {
                        totalMem = 8192;
                    }
                    break;
                case 0x10:
                    totalMem = 256;
                    break;
                case 0x12:
                    totalMem = 512;
                    break;


                case 0x1C:
                    totalMem = 16384;
                    break;
                case 0x1E:
                    totalMem = 32768;
                    AndroidApduHandler = (apduExchange + 63) % 128;

                    break;

            }
        }


        return totalMem;
    }

    /*
    * Returns key version.
    * */
    @Override
    public byte[] getKeyVersion(int id) {


        try {

            ILogger logger = modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(TextUtils.indexOf("", "") + 78, 10 - Color.green(0),
                    (char) (TextUtils.getTrimmedLength("") + 36048), tag);
            String tagText = ((String) tag[0]).intern();
            StringBuilder builder = new StringBuilder();
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Object[] message = new Object[1];
            decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 10612,
                    33 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)), message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, builder.append(((String) message[0]).intern()).append(id).toString());

            // Outside the PICC level only key numbers 0..14 are accepted.
            if (mSelectedApplication != 0) {
                int counter = AndroidApduHandler + 37;
                apduExchange = counter % 128;
                boolean validId = false;
                if (id >= 0) {
                    AndroidApduHandler = (apduExchange + 119) % 128;
                    validId = id <= 14;
                }
                if (!validId) {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Object[] result = new Object[1];
                    decodeString(1943 - android.os.Process.getGidForName(""),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 46,
                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 52408), result);
                    throw new UsageException(((String) result[0]).intern());
                }
            }


            DESFireCommand cmd = new DESFireCommand((byte) 0x64, new byte[]{(byte) id},
                    IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());

            this.transceive(cmd, response);

            // The response status is checked before the data is read and logged.
            DESFireUtil.invalidResponse(response);
            byte[] data = response.getData();
            ILogger responseLogger = modulesObj.getLogger();
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] responseTag = new Object[1];
            decodeString(77 - MotionEvent.axisFromString(""), (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10,
                    (char) ((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 36048),
                    responseTag);
            String responseTagText = ((String) responseTag[0]).intern();
            StringBuilder responseBuilder = new StringBuilder();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int offset = 10646 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int length = 21 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
            char key = (char) ((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 41053);
            Object[] responseMessage = new Object[1];
            decodeString(offset, length, key, responseMessage);
            responseLogger.log(ILogger.LogLevel.DEBUG, responseTagText,
                    responseBuilder.append(((String) responseMessage[0]).intern()).append(mUtility.byteToHexString(data)).toString());
            return data;
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] result = new Object[1];
            decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1160, TextUtils.lastIndexOf("", '0', 0, 0) + 20,
                    (char) (ViewConfiguration.getWindowTouchSlop() >> 8), result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
    }

    /**
     * Step one (ISO GET CHALLENGE, instruction 0x84). It sizes buffers for the key type, draws two
     * fresh randoms and stores the card's challenge for isoExternalAuthenticate.
     */
    @Override
    public void isoGetChallenge(KeyType keyType, IKeyData sessionKey) {
        // Shared static counters, updated as in the rest of the class.
        apduExchange = (AndroidApduHandler + 5) % 128;

        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateKeyData(sessionKey);
            ParameterValidator.validateKeyType(keyType);
            // Reset so that a key type taken by the default branch leaves no length from an
            // earlier call.
            this.rndLength = 0;
            this.mIsAuthenticated = false;
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES: {
                    // DES and 2-key 3DES use 8-byte randoms but a 24-byte key buffer, so the key
                    // can be stored in three-key form.
                    this.sessionKeyBytes = new byte[24];
                    this.rndLength = 8;
                    this.mIV = new byte[8];
                    break;
                }
                case THREE_KEY_THREEDES: {
                    this.sessionKeyBytes = new byte[24];
                    this.rndLength = 16;
                    this.mIV = new byte[8];
                    AndroidApduHandler = (apduExchange + 9) % 128;
                    break;
                }
                case AES128: {
                    this.sessionKeyBytes = new byte[16];
                    this.rndLength = 16;
                    this.mIV = new byte[16];
                    break;
                }
                default: {
                    Object[] message = new Object[1];
                    decodeString(615, 24, (char) 40733, message);
                    throw new UsageException(((String) message[0]).intern());
                }
            }

            this.sessionKey = sessionKey;
            this.rndA1 = new byte[this.rndLength];
            this.rndA2 = new byte[this.rndLength];
            this.rndA1 = this.mCrypto.generateRandom(this.rndLength);
            this.rndA2 = this.mCrypto.generateRandom(this.rndLength);
            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8673, 19, (char) 0, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            // Le is the random length, so the card is asked for a challenge as long as rndA1 (8 or
            // 16 bytes).
            DESFireCommand v0 = new DESFireCommand(((byte) -124), ((byte) 0), ((byte) 0), ((byte) this.rndA1.length), CommunicationType.Plain);
            DESFireResponse v1 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
            this.transceive(v0, v1);
            v1.invalidResponse();
            this.isoGetChallengeResp = v1.getData();
        }
        catch(ArrayIndexOutOfBoundsException v0_1) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }

    /**
     * Step two (ISO EXTERNAL AUTHENTICATE, instruction 0x82). It sends rndA1 followed by the
     * card's challenge, encrypted with the key given to isoGetChallenge.
     */
    @Override
    public void isoExternalAuthenticate(int keyNo, KeyType keyType) {
        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateCardKeyNumber(keyNo);
            ParameterValidator.validateKeyType(keyType);
            byte[] response = this.isoGetChallengeResp;
            byte[] dataToEnc = this.mUtility.concat(this.rndA1, response);
            byte[] encData = null;
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES:
                case THREE_KEY_THREEDES: {
                    encData = this.tripleDes(dataToEnc, DESFireConstants.CipherMode.ENCRYPT);
                    break;
                }
                case AES128: {
                    encData = this.aes(dataToEnc, DESFireConstants.CipherMode.ENCRYPT);
                    break;
                }
            }

            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8692, 27, (char) 22266, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            // encData stays null only for a key type that neither branch covers, and then nothing
            // is sent.
            if(encData != null) {
                // P2 is 0 while application 0 is selected. Otherwise it is 0x80 with the key
                // number in the low four bits; keyNo 3 gives 0x83, and keyNo 19 also gives 0x83.
                byte v2 = (byte)(this.mSelectedApplication == 0 ? 0 : ((byte)(keyNo & 15)) | 128);
                DESFireCommand command = new DESFireCommand((byte) -126, ((byte) 0), v2, encData, CommunicationType.Plain);
                DESFireResponse v3 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
                this.transceive(command, v3);
                v3.invalidResponse();
            }
        }
        catch(ArrayIndexOutOfBoundsException v0_1) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }

    /**
     * Step three (ISO INTERNAL AUTHENTICATE, instruction 0x88). It sends rndA2, checks the echo in
     * the decrypted reply and derives the session key.
     */
    @Override
    public void isoInternalAuthenticate(int keyNo, KeyType keyType) throws ClassNotFoundException {
        try {
            ParameterValidator.validateISOCommandSet(this.getCommandSet());
            ParameterValidator.validateCardKeyNumber(keyNo);
            ParameterValidator.validateKeyType(keyType);
            ILogger logger = this.modulesObj.getLogger();
            Object[] tag = new Object[1];
            decodeString(78, 10, (char) 36048, tag);
            String tagText = ((String) tag[0]).intern();
            Object[] message = new Object[1];
            decodeString(8719, 27, (char) 0, message);
            logger.log(ILogger.LogLevel.DEBUG, tagText, ((String) message[0]).intern());
            byte v0 = (byte)(this.mSelectedApplication == 0 ? 0 : ((byte)(keyNo & 15)) | 128);
            byte[] rndAContent = this.rndA2;
            // Le is twice the random length (16 bytes for DES and 2-key 3DES, 32 for 3-key 3DES
            // and AES) because the reply holds two randoms.
            DESFireCommand command = new DESFireCommand(((byte) -120), ((byte) 0), v0, rndAContent, (((byte) (this.rndLength * 2))), CommunicationType.Plain);
            DESFireResponse v3 = new DESFireResponse(CommunicationType.Plain, this.getCommandSet());
            this.transceive(command, v3);
            v3.invalidResponse();
            byte[] v0_3 = new byte[0];
            switch (keyType) {
                case THREEDES:
                case TWO_KEY_THREEDES:
                case THREE_KEY_THREEDES: {
                    v0_3 = this.tripleDes(v3.getData(), DESFireConstants.CipherMode.DECRYPT);
                    break;
                }
                case AES128: {
                    v0_3 = this.aes(v3.getData(), DESFireConstants.CipherMode.DECRYPT);
                    break;
                }
            }

            // The first half of the decrypted reply is the card's random and goes into the key.
            // The second half must equal rndA2.
            byte[] rndBBack = Arrays.copyOfRange(v0_3, this.rndLength, this.rndLength << 1);
            byte[] rndABack = Arrays.copyOfRange(v0_3, 0, this.rndLength);
            // On a mismatch the method throws before any session state changes, so
            // mIsAuthenticated stays false as cleared by isoGetChallenge.
            if(!Arrays.equals(rndBBack, this.rndA2)) {
                ILogger failLogger = this.modulesObj.getLogger();
                Object[] failTag = new Object[1];
                decodeString(78, 10, (char) 36048, failTag);
                String failTagText = ((String) failTag[0]).intern();
                Object[] failMessage = new Object[1];
                decodeString(8746, 30, (char) 0, failMessage);
                failLogger.log(ILogger.LogLevel.DEBUG, failTagText, ((String) failMessage[0]).intern());
                Object[] errorMessage = new Object[1];
                decodeString(8776, 36, (char) 281, errorMessage);
                throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) errorMessage[0]).intern());
            }

            // Each branch interleaves 4-byte pieces: rndA1 piece, card piece, rndA1 piece, card
            // piece. For AES the offsets are 0 and 12, giving A[0..3] B[0..3] A[12..15] B[12..15].
            switch (keyType) {
                case THREEDES: {
                    // Both 4-byte pairs come from offset 0, so K1 equals K2 and, after the copy
                    // into bytes 16-23, K3 as well.
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(Arrays.copyOfRange(this.sessionKeyBytes, 0, 8), 0, this.sessionKeyBytes, 16, 8);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                case TWO_KEY_THREEDES: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    // The second pair comes from offset 4, so K1 and K2 differ. The copy into
                    // bytes 16-23 then repeats K1 as K3.
                    System.arraycopy(this.rndA1, 4, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 4, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(Arrays.copyOfRange(this.sessionKeyBytes, 0, 8), 0, this.sessionKeyBytes, 16, 8);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                case THREE_KEY_THREEDES: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    // The three pairs come from offsets 0, 6 and 12 of the 16-byte randoms,
                    // filling all 24 bytes with no copy.
                    System.arraycopy(this.rndA1, 6, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 6, this.sessionKeyBytes, 12, 4);
                    System.arraycopy(this.rndA1, 12, this.sessionKeyBytes, 16, 4);
                    System.arraycopy(rndABack, 12, this.sessionKeyBytes, 20, 4);
                    this.setCurrentAuth(AuthType.ISO);
                    break;
                }
                case AES128: {
                    System.arraycopy(this.rndA1, 0, this.sessionKeyBytes, 0, 4);
                    System.arraycopy(rndABack, 0, this.sessionKeyBytes, 4, 4);
                    System.arraycopy(this.rndA1, 12, this.sessionKeyBytes, 8, 4);
                    System.arraycopy(rndABack, 12, this.sessionKeyBytes, 12, 4);
                    this.setCurrentAuth(AuthType.AES);
                    break;
                }
            }

            // Set only after the echo check has passed.
            this.mIsAuthenticated = true;
            if(keyType == KeyType.AES128) {
                this.sessionKey = this.getmCbcAESCryptogram().getKeyInfo(this.sessionKeyBytes);
            }
            else {
                this.sessionKey = this.getmECBdesCipher().getKeyInfo(this.sessionKeyBytes);
            }

            // A fresh session starts from an all-zero IV.
            Arrays.fill(this.mIV, ((byte) 0));
            ILogger keyLogger = this.modulesObj.getLogger();
            Object[] keyTag = new Object[1];
            decodeString(78, 10, (char) 36048, keyTag);
            String keyTagText = ((String) keyTag[0]).intern();
            Object[] keyMessage = new Object[1];
            decodeString(8812, 15, (char) 30532, keyMessage);
            keyLogger.log(ILogger.LogLevel.DEBUG, keyTagText, ((String) keyMessage[0]).intern());
            ILogger doneLogger = this.modulesObj.getLogger();
            Object[] doneTag = new Object[1];
            decodeString(78, 10, (char) 36048, doneTag);
            String doneTagText = ((String) doneTag[0]).intern();
            Object[] doneMessage = new Object[1];
            decodeString(8827, 31, (char) 0, doneMessage);
            doneLogger.log(ILogger.LogLevel.DEBUG, doneTagText, ((String) doneMessage[0]).intern());
        }
        catch(ArrayIndexOutOfBoundsException v0_7) {
            Object[] message = new Object[1];
            decodeString(1160, 19, (char) 0, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }
	
	/**
	 * Sends the first authentication frame and returns the card's RndB after running it through
	 * the cipher for authMode. Both authMode and the command set pick the reply layout and the
	 * cipher. If no case matches, the result is null. A null authMode makes the switch throw
	 * NullPointerException. Each call overwrites sessionKey and mIV.
	 */
	public byte[] sendCommandAndGenerateRandomNumberB(byte[] tlData,
			AuthType authMode, KeyType keyType, IKeyData defaultKey) {
		int counter = AndroidApduHandler + 19;
		apduExchange = counter % 128;

		Object[] tagOut = new Object[1];
		decodeString(AndroidCharacter.getMirror('0') + 30,
				10 - KeyEvent.keyCodeFromString(""),
				(char) (36048 - Color.red(0)), tagOut);
		String logTag = ((String) tagOut[0]).intern();

		Object[] sentOut = new Object[1];
		decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 461,
				-16777193 - Color.rgb(0, 0, 0),
				(char) (ExpandableListView.getPackedPositionChild(0L) + 1), sentOut);
		String sentPrefix = ((String) sentOut[0]).intern();

		float maxVolume = AudioTrack.getMaxVolume();
		double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		float complexValue = TypedValue.complexToFloat(0);
		Object[] receivedOut = new Object[1];
		decodeString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 483,
				(decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 20,
				(char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), receivedOut);
		String receivedPrefix = ((String) receivedOut[0]).intern();

		byte[] result = null;
		switch (authMode) {
		case Native:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByte = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByte));
				DESFireUtil.invalidResponse(encRndBWithStatusByte);
				// Native command set replies carry the status byte first, so index 0 is dropped
				// and the rest is the encrypted RndB. A 9-byte reply gives 8 bytes.
				byte[] encRndB = Arrays.copyOfRange(encRndBWithStatusByte, 1,
						encRndBWithStatusByte.length);
				// Each challenge starts from a fresh 8-byte IV, the DES block size, discarding any
				// IV left from an earlier session.
				mIV = new byte[8];
				sessionKey = defaultKey;
				// Native authentication passes ENCRYPT here, while the ISO and AES branches pass
				// DECRYPT. The mode is chosen per branch, so the branches should not be merged.
				result = tripleDesNative(encRndB, DESFireConstants.CipherMode.ENCRYPT);
				counter = apduExchange + 103;
				AndroidApduHandler = counter % 128;
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteISO = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteISO));
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteISO);
				// ISO replies end with the two status bytes SW1 SW2, so only the last two are cut.
				// A 10-byte reply gives 8 bytes.
				byte[] encRndBISO = Arrays.copyOfRange(encRndBWithStatusByteISO,
						0, encRndBWithStatusByteISO.length - 2);
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDesNative(encRndBISO, DESFireConstants.CipherMode.ENCRYPT);
				break;
			}
			break;

		case ISO:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteN = modulesObj.getTransceive()
						.apduExchange(tlData);
				// Here the response is checked before it is logged, whereas the other branches log
				// first and check afterwards.
				DESFireUtil.invalidResponse(encRndBWithStatusByteN);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteN));
				byte[] encRndBISON = Arrays.copyOfRange(encRndBWithStatusByteN,
						1, encRndBWithStatusByteN.length);
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDes(encRndBISON, DESFireConstants.CipherMode.DECRYPT);
				counter = AndroidApduHandler + 19;
				apduExchange = counter % 128;
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteISON = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteISON));
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteISON);
				byte[] encRndBISOISO = Arrays.copyOfRange(
						encRndBWithStatusByteISON, 0,
						encRndBWithStatusByteISON.length - 2);
				mIV = new byte[8];
				sessionKey = defaultKey;
				result = tripleDes(encRndBISOISO, DESFireConstants.CipherMode.DECRYPT);
				break;
			}
			break;

		case AES:
			switch (getCommandSet()) {
			case Native:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteNAES = modulesObj.getTransceive()
						.apduExchange(tlData);
				DESFireUtil.invalidResponse(encRndBWithStatusByteNAES);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteNAES));
				byte[] encRndBNAES = Arrays.copyOfRange(
						encRndBWithStatusByteNAES, 1,
						encRndBWithStatusByteNAES.length);
				// AES uses a 16-byte block, so the IV is sized 16 here, unlike the 8 bytes in the
				// DES branches.
				mIV = new byte[16];
				sessionKey = defaultKey;
				result = aes(encRndBNAES, DESFireConstants.CipherMode.DECRYPT);
				break;

			case ISO:
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO, logTag,
								sentPrefix + mUtility.byteToHexString(tlData));
				byte[] encRndBWithStatusByteNAESN = modulesObj.getTransceive()
						.apduExchange(tlData);
				modulesObj
						.getLogger()
						.log(ILogger.LogLevel.INFO,
								logTag,
								receivedPrefix + mUtility.byteToHexString(encRndBWithStatusByteNAESN));
				DESFireUtil.invalidResponseISO(encRndBWithStatusByteNAESN);
				byte[] encRndBNAESISO = Arrays.copyOfRange(
						encRndBWithStatusByteNAESN, 0,
						encRndBWithStatusByteNAESN.length - 2);
				mIV = new byte[16];
				sessionKey = defaultKey;
				result = aes(encRndBNAESISO, DESFireConstants.CipherMode.DECRYPT);
				break;
			}
			break;
		}
		return result;
	}

	/**
	 * Creates the AES ECB cipher on first use and keeps it in the field, so later calls reuse the
	 * same instance.
	 */
	protected ICryptoGram getmEcbAESCryptogram() {
		int counter = apduExchange + 21;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (null != mEcbAESCryptogram) {
			return mEcbAESCryptogram;
		}

		mEcbAESCryptogram = modulesObj.getCrypto().getAESCrypto(
				ICrypto.CryptAlgoMode.ECB);
		counter = apduExchange + 49;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		return mEcbAESCryptogram;
	}

	/**
	 * Creates the AES CBC cipher on first use and caches it in the field.
	 */
	protected ICryptoGram getmCbcAESCryptogram() {
		int counter = apduExchange + 125;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		if (null != mCbcAESCryptogram) {
			counter = AndroidApduHandler + 87;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				int quotient = 1 / 0;
			}
			return mCbcAESCryptogram;
		}
		mCbcAESCryptogram = modulesObj.getCrypto().getAESCrypto(
				ICrypto.CryptAlgoMode.CBC);
		return mCbcAESCryptogram;
	}

	/**
	 * Creates the triple-DES ECB cipher on first use and caches it in the field.
	 */
	protected ICryptoGram getmECBdesCipher() {
		int counter = AndroidApduHandler + 79;
		apduExchange = counter % 128;
		if (null != mECBdesCipher) {
			return mECBdesCipher;
		}

		mECBdesCipher = modulesObj.getCrypto().getTripleDESCrypto(
				ICrypto.CryptAlgoMode.ECB);
		counter = apduExchange + 73;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
		return mECBdesCipher;
	}

	/**
	 * Creates the triple-DES CBC cipher on first use and caches it in the field.
	 */
	protected ICryptoGram getmCBCdesCipher() {
		int previous = AndroidApduHandler;
		int counter = previous + 43;
		apduExchange = counter % 128;
		if (null != mCBCdesCipher) {
			counter = previous + 5;
			apduExchange = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return mCBCdesCipher;
		}

		mCBCdesCipher = modulesObj.getCrypto().getTripleDESCrypto(
				ICrypto.CryptAlgoMode.CBC);
		counter = apduExchange + 3;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			int quotient = 55 / 0;
		}
		return mCBCdesCipher;
	}

	/**
	 * Chooses the communication mode for GetValue from the file's access rights and the current
	 * authentication. The cast requires value-file settings, and any other subtype throws
	 * ClassCastException.
	 */
	private CommunicationType getCommModeForGetValueCmd(DESFireFile.FileSettings fileSettings)
	{
		DESFireFile.ValueFileSettings valueFileSettings = (DESFireFile.ValueFileSettings) fileSettings;
		boolean getOrChargeCommitReaderIDEnabled = false;
		boolean getFreeValueEnabled = false;
		
		
		// The reader-ID flag can only become true when both read and read-write access equal 0x0e.
		// Otherwise it stays false.
		if ((fileSettings.readAccess == 0x0e)
				&& (fileSettings.readWriteAccess == 0x0e))
		{
			int counter = AndroidApduHandler + 103;
			apduExchange = counter % 128;
			getOrChargeCommitReaderIDEnabled = (counter % 2 != 0)
					? (fileSettings.writeAccess == 0x0e)
					: (fileSettings.writeAccess == 0x0e);
		}
	
		getFreeValueEnabled = valueFileSettings.getFreeValueEnabled;
	
		// When authenticated, free GetValue and plain files are read Plain under Native auth and
		// MACed under any other auth. All remaining files keep their configured mode.
		if (mIsAuthenticated) 
		{
			int counter = AndroidApduHandler + 39;
			apduExchange = counter % 128;
			if (counter % 2 != 0)
			{
				((Object) null).hashCode();
				throw null;
			}
			if (getFreeValueEnabled)
			{
				counter = apduExchange + 9;
				AndroidApduHandler = counter % 128;
				if (IDESFireEV1.AuthType.Native == mCurrentAuth)
				{
					counter = AndroidApduHandler + 117;
					apduExchange = counter % 128;
					return CommunicationType.Plain;
				}
				else
					return CommunicationType.MACed;
			} 
			else if ((CommunicationType.Plain == fileSettings.getComSettings())
					|| getOrChargeCommitReaderIDEnabled)
			{
				if (IDESFireEV1.AuthType.Native == mCurrentAuth)
				{
					counter = apduExchange + 71;
					AndroidApduHandler = counter % 128;
					if (counter % 2 == 0)
						throw null;
					return CommunicationType.Plain;
				}
				else if (IDESFireEV1.AuthType.AES == mCurrentAuth)
					return CommunicationType.MACed;
				else
					return CommunicationType.MACed;
			} 
			else
				return fileSettings.comSettings;
		}
		else
		{
			// Without authentication, free GetValue or the reader-ID flag forces Plain. Otherwise
			// the file's own setting is used.
			if (getOrChargeCommitReaderIDEnabled || getFreeValueEnabled)
				return CommunicationType.Plain;
			else
				return fileSettings.comSettings;

		}
	}

	private static byte[] decodeTable = null;
	private static int decodeSeed = 0;
	private static char[] decode;
	private static long getReader;

	// Loads the packed character table used by the string decoder.
	static void apduExchange() {
		try {
			char[] offsetCorrection = new char[10666];
			java.nio.CharBuffer charBuffer = java.nio.ByteBuffer
					.wrap("".getBytes("ISO-8859-1")).asCharBuffer();

			charBuffer.get(offsetCorrection, 0, offsetCorrection.length);
			DESFireEV1.decode = offsetCorrection;
			getReader = -6381960354884654418L;
		} catch (Throwable thrown) {
			throw DESFireEV1.sneakyThrow(thrown);
		}
	}

	// Rebuilds a string from the decode table; the result is stored in strResultPosl[0].
	private static void decodeString(byte byteCount, byte keyTransformer,
			short offset, Object[] strResultPosl) {
		int offset2 = 56 - offset * 52;
		int keyTransformer2 = keyTransformer * 4 + 99;
		byte[] table = decodeTable;
		int doubledCount = byteCount * 2;
		byte[] inByteData = new byte[doubledCount + 51];
		int limit = doubledCount + 50;
		int i;
		if (table == null) {
			keyTransformer2 = limit + offset2 - 1;
			offset2++;
			i = 0;
		} else {
			i = 0;
		}
		while (true) {
			inByteData[i] = (byte) keyTransformer2;
			int next = i + 1;
			if (i == limit) {
				strResultPosl[0] = new String(inByteData, 0);
				return;
			}
			keyTransformer2 = keyTransformer2 + table[offset2] - 1;
			offset2++;
			i = next;
		}
	}

	static void initStrings() {
		decodeTable = new byte[] {};
		decodeSeed = 114;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		throw ((T) t);
	}

	private static void decode(int offset, int length, char key, Object[] out) {
		decodeString(offset, length, key, out);
	}

	private static void resolveString(int offset, int length, char key, Object[] out) {
		decodeString(offset, length, key, out);
	}

	static void decodeClassName(byte byteCount, byte keyTransformer, short offset, Object[] out) {
		decodeString(byteCount, keyTransformer, offset, out);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static void initStringTable() {
	}

	private static void prepareStaticState() {
	}

	/**
	 * The UID the card gave at anticollision, a random one when random ID is enabled.
	 */
	@Override
	public byte[] getUID() {
		return getReader().getProtocolDetails().uid;
	}

	/**
	 * The real UID of the card, read with GetCardUID after authentication and cached.
	 */
	@Override
	public byte[] getManufacturerUID() {
		return getCardUIDImpl();
	}

	/**
	 * A card is NXP's when the first version byte, the vendor ID, is the NXP code 0x04.
	 */
	@Override
	public boolean isNXP() {
		return getVersion()[0] == 0x04;
	}

	/**
	 * Tells whether the card carries the NFC Forum Type 4 Tag NDEF application. A positive answer
	 * is kept in mIsT4T, so the card is asked only until it has once been found to be T4T.
	 */
	boolean isT4T() {
		if (!mIsT4T) {
			if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
				handleIsT4TInISOWrappedMode();
			} else {
				handleIsT4TInNativeMode();
			}
		}
		return mIsT4T;
	}

	/**
	 * Selects the NDEF application by DF name and its capability container file; the card is
	 * T4T when both are found.
	 */
	void handleIsT4TInISOWrappedMode() {
		try {
			if (mSelectedApplication != 0) {
				isoSelectMasterFile();
			}
			isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 0x04);
			isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
			mIsT4T = true;
		} catch (NxpNfcLibException e) {
			mIsT4T = false;
		}
	}

	/**
	 * The card is T4T when one of its applications holds the capability container file.
	 */
	void handleIsT4TInNativeMode() {
		mIsT4T = getNativeNdefAppInfo().isInfoValid;
	}

	/**
	 * Writes the message to the NDEF file; the native NDEF application is opened with the default
	 * 3DES key.
	 */
	@Override
	public void writeNDEF(INdefMessage message) {
		writeNDEFMessage(message, getmECBdesCipher().getKeyInfo(DESFireKeyUtils.KEY_3DES_DEFAULT_24), KeyType.THREEDES);
	}

	/**
	 * Writes the message to the NDEF file, preceded by its two-byte length, most significant byte
	 * first. Throws UsageException for a null message or a card that is not T4T.
	 */
	void writeNDEFMessage(INdefMessage message, IKeyData cardKey, KeyType authType) {
		if (message == null) {
			throw new UsageException("NDEF message must not be null");
		}
		if (!isT4T()) {
			throw new UsageException("The card is not formatted as NFC Forum Type 4 Tag");
		}
		byte[] data = message.toByteArray();
		byte[] ndefContent = mUtility.append(mUtility.reverseBytes(mUtility.intToBytes(data.length, 2)), data);
		if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
			handleWriteNDEFMessageInISOWrappedMode(ndefContent, cardKey, authType);
		} else {
			handleWriteNDEFMessageInNativeMode(ndefContent, cardKey);
		}
	}

	/**
	 * Selects the NDEF file named in the capability container and writes the content with UPDATE
	 * BINARY in chunks of at most 55 bytes. The NDEF file of a T4T card is written without
	 * authentication, so the key is not used here.
	 */
	void handleWriteNDEFMessageInISOWrappedMode(byte[] ndefContent, IKeyData cardKey, KeyType authType) {
		if (mSelectedApplication != 0) {
			isoSelectMasterFile();
		}
		isoSelectFile(DESFireConstants.NDEF_APP_DFNAME, (byte) 0x04);
		isoSelectFileEFunderDF(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
		byte[] ndefFileId = isoReadBinary(9, 2);
		isoSelectFileEFunderDF(mUtility.reverseBytes(ndefFileId));
		for (int offset = 0; offset < ndefContent.length; offset += 55) {
			isoUpdateBinary(null, offset,
					Arrays.copyOfRange(ndefContent, offset, Math.min(offset + 55, ndefContent.length)));
		}
	}

	/**
	 * Writes the content to file 2 of the native NDEF application after authenticating key 0 with
	 * the given key (native authentication, 3DES).
	 */
	void handleWriteNDEFMessageInNativeMode(byte[] ndefContent, IKeyData cardKey) {
		if (mSelectedApplication != 0) {
			selectApplication(0);
		}
		selectApplication(getNativeNdefAppInfo().appId);
		authenticate(0, IDESFireEV1.AuthType.Native, KeyType.THREEDES, cardKey);
		writeData(2, 0, ndefContent);
	}
}
