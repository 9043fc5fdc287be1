/*
 * Extends DESFireEV1 with DESFire EV2 behaviour. Key, key set and file numbers pass through
 * DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled with mSelectedApplication and iSAI before the
 * inherited command code runs, and the selection methods reset that state. authenticateEV2 runs an
 * AES handshake that derives an encryption key and a MAC session key; on the path reached from
 * authenticateEV2First it also takes a transaction identifier and zeroes the command counter.
 * While mIsEv2Authenticated is true, transceive increments mCommandCounter after each exchange and
 * rebuilds mCmdIV and mRspIV, which the overridden aes loads into mIV. Log and exception texts are
 * produced at run time by decodeString.
 */
package com.ralvelor.nfclib.desfire;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.guard.runtime.IndexHolder;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ISOCommands;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import java.util.Arrays;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CARDPLATFORM;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.license.LicenseManager;

/**
 * Adds to DESFireEV1 a mapping of key numbers through the SAI setting before each authentication,
 * and ends the session after AES authentication with certain keys on application 0x00.
 *
 * <b>DESFire EV2 card implementation.</b>
 *
 * DESFireEV2 is the implementation class for DESFire EV2 cards.
 *
 * This class provides APIs to configure/access an DESFire EV2 card. It extends DESFireEV1 class.
 *
 * This is a concrete implementation of the DESFire EV2 card.
 *
 * This is the EV2 layer over DESFireEV1. Each value and record file operation remaps the file
 * number with DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled, using mSelectedApplication and iSAI,
 * before delegating to the EV1 implementation.
 *
 * DESFire EV2 card that extends EV1 with EV2 session MACs, which cover a command counter and a
 * transaction identifier.
 *
 * Adds virtual card selection and an EV2 key change on top of DESFireEV1; iSAI feeds the
 * key-number remapping used in changeKey.
 *
 * Adds the key set commands to DESFireEV1. Key set numbers go through
 * updateKeyNumOrFileNumIfSAIEnabled with iSAI before they are sent.
 *
 * EV2 variant of the EV1 card class. It overrides file-settings parsing and
 * command-to-communication-mode mapping, and adds GetDelegatedInfo.
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	private static final byte[] obfuscationData = null;
	private static final int obfuscationOffset = 0;
	private static int decodeCounter;
	private static int decodeParity = 1;
	private static long stringKey;
	private static char[] encodedStrings;
	private static int initCounter;
	private static int initParity;
	private static int callCounter;
	private static int callParity;
	private static final String NXP_PUBLICKEY_DESFIRE_EV2_XL;
	private static final String TAG;
	private static final String NXP_PUBLICKEY_DESFIRE_EV2;
	private static final byte[] PICC_DEFAULT_DFNAME;
	/**
	 * ISO 7816 helper that isoExternalAuthenticate and both isoSelect overloads hand their work
	 * to. The constructor builds it from the same CustomModules as the card, so its exchanges
	 * share the card's transceive and logger.
	 */
	private final ISOCommands iso;
	/*
	 * The DESFire 'Sub Type' is an interface definition parameter. It
	 * indicates additional variants that may be applicable to one or
	 * more of the representative interfaces.
	 */
	private IDESFireEV2.SubType subtype = IDESFireEV2.SubType.UNKNOWN;
	/**
	 *  boolean value set to true once EV2 authentication has been successful.
	 *
	 * Cleared by every selectApplication overload, so it never carries over from one application
	 * to the next.
	 *
	 * This flag selects MACed or Plain for commit commands and read communication types. It is
	 * cleared by isoSelectDFByName.
	 *
	 * When true, GetVersion and GetFreeMemory are exchanged MACed in both directions. Otherwise
	 * they are sent plain.
	 *
	 * When true, the MAC covers the command counter and transaction identifier as well as the
	 * payload.
	 *
	 * While this flag is false, getCommandCommunicationMode always defers to the inherited mode.
	 */
	boolean mIsEv2Authenticated = false;
	// SAI flag of the selected application, applied to key and file numbers
	/**
	 * Secondary application indicator: 1 while the secondary application is active, else 0.
	 *
	 * This value is passed with the selected application to every file number remapping. The
	 * default is 0.
	 *
	 * Cleared to 0 by resetAuthentication.
	 *
	 * Passed to updateKeyNumOrFileNumIfSAIEnabled together with mSelectedApplication whenever a
	 * file number is placed in a record command.
	 *
	 * Passed with mSelectedApplication to every key set number mapping in this class. Starts at 0.
	 *
	 * iSAI is passed to the file number mapping in both createFile overloads.
	 */
	protected int iSAI = 0x00;
	/**
	 * Holds the Transaction identifier used in the EV2 MAC input.
	 */
	protected byte[] mTranscationIdentifier = null;
	/**
	 * Holds the command counter, encoded as 2 bytes in the EV2 MAC input.
	 *
	 * Cleared to 0 together with the transaction identifier and IVs by resetAuthentication.
	 *
	 * Goes into the EV2 MAC input as two bytes.
	 */
	protected int mCommandCounter = 0x00;
	/**
	 * This variable contains the MAC session key used for CMAC calculation
	 * after EV2 authentication.
	 */
	protected IKeyData macSessionKeyInfo = null;
	/**
	 * Command IV for EV2 sessions. It is the AES encryption under sessionKey of A5 5A, the 4-byte
	 * transaction identifier, the 2-byte command counter and 8 zero bytes: 16 bytes, one block.
	 * While mIsEv2Authenticated is set, the overridden aes copies it into mIV before every
	 * ENCRYPT, so it must be rebuilt whenever the counter changes. transceive,
	 * changeKeyCommandTransfer and the change key helpers do that rebuild.
	 */
	byte[] mCmdIV = null;
	/**
	 * Response IV, built like mCmdIV but from the prefix 5A A5. The overridden aes loads it into
	 * mIV before every DECRYPT during an EV2 session. resetAuthentication sets it back to null.
	 */
	byte[] mRspIV = null;
	/**
	 * selected secondary AID
	 */
	private int mSelectedApplication2 = 0;
	/**
	 * Chooses between the two change key variants. When true, the command code is 0xC6 and the
	 * header holds the key number reference before the key setting byte. When false, the code is
	 * 0xC4 and the header holds only the key setting byte. ev2ChangeKey sets the flag and
	 * changeKey clears it before calling changeKeyHelper, so the flag stays as the last of those
	 * two calls left it.
	 */
	private boolean ev2ChangeKey = false;
	/**
	 * Set by prepareProximityCheck when the 0xF0 reply carries a byte after the three stored
	 * bytes. verifyPC then adds pps1 to both MAC inputs and clears this flag after building the
	 * second one.
	 */
	protected boolean isPPS1Present = false;
	/**
	 * Optional byte saved together with isPPS1Present; it is read only while that flag is true.
	 */
	protected byte pps1;
	/**
	 * The option and pub resp time.
	 */
	protected byte[] optionAndPubRespTime;
	private byte[] pRndR = null;
	/**
	 * The chal resp buffer.
	 */
	protected byte[] chalRespBuffer = null;

	static {
		// The two loader calls come before any decodeString call in this block, because
		// decodeString reads encodedStrings and stringKey. The constants below are decoded only
		// once, when the class is first loaded.
		initObfuscationData();
		initCounter = 0;
		initParity = 1;
		callCounter = 0;
		callParity = 1;
		loadStringTable();

		int xlOffset = 3890 - (KeyEvent.getMaxKeyCode() >> 16);
		char xlKey = (char) (34331 - TextUtils.getCapsMode("", 0, 0));
		long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
		int xlLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 113;
		Object[] xlResult = new Object[1];
		decodeString(xlOffset, xlKey, xlLength, xlResult);
		NXP_PUBLICKEY_DESFIRE_EV2_XL = ((String) xlResult[0]).intern();

		int tagOffset = 69 - (android.os.Process.myPid() >> 22);
		char tagKey = (char) (12719 - (ViewConfiguration.getTouchSlop() >> 8));
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int tagLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 9;
		Object[] tagResult = new Object[1];
		decodeString(tagOffset, tagKey, tagLength, tagResult);
		TAG = ((String) tagResult[0]).intern();

		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int ev2Offset = 4004 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		char ev2Key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
		int ev2Length = 114 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
		Object[] ev2Result = new Object[1];
		decodeString(ev2Offset, ev2Key, ev2Length, ev2Result);
		NXP_PUBLICKEY_DESFIRE_EV2 = ((String) ev2Result[0]).intern();

		// Compared with the name passed to isoSelectDFByName. An exact match marks the selection
		// as the master file (MF), and any other name marks it as a DF.
		PICC_DEFAULT_DFNAME = new byte[]{-46, 118, 0, 0, -123, 1, 0};
		int next = initCounter + 21;
		initParity = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Decodes a string of the given length from the encoded string table into out[0].
	 */
	private static void decodeString(int offset, char key, int length, Object[] out) {
		// Decoding takes two passes over length positions. The first turns each encoded char at
		// encodedStrings[offset + i] into a long through CryptoRequestAESAEADResponse.decodeChar,
		// which also gets the position, stringKey and key. The second narrows each long to a char.
		// A length of 0 gives an empty string. A range that runs past the table end throws
		// ArrayIndexOutOfBoundsException.
		IndexHolder position = new IndexHolder();
		long[] decoded = new long[length];
		position.index = 0;
		while (position.index < length) {
			int current = position.index;
			decoded[current] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.widenChar(encodedStrings[offset + current]), current, stringKey, key);
			// ECCPrivateKeysMetaData.advance is what moves position.index forward; both loops rely
			// on it to end.
			ECCPrivateKeysMetaData.advance(position, position);
			decodeParity = (decodeCounter + 37) % 128;
		}
		char[] chars = new char[length];
		position.index = 0;
		while (position.index < length) {
			decodeCounter = (decodeParity + 21) % 128;
			chars[position.index] = (char) (int) decoded[position.index];
			ECCPrivateKeysMetaData.advance(position, position);
		}
		// The string comes back through out[0] instead of a return value. That is why every caller
		// allocates a one-element Object array and casts its content.
		out[0] = new String(chars);
	}

	/**
	 * Calls the EV1 constructor first, then records the card type as DESFireEV2.
	 * commitTransaction, getValue and updateRecord test this type before they send their analytics
	 * events.
	 */
	DESFireEV2(CustomModules module) {
		super(module);
		mType = CardType.DESFireEV2;
		// The ISO helper is built from the same module object, so it talks to the card through the
		// same transceive channel as this class.
		iso = new ISOCommands(module);
	}

	/**
	 * Trims the value that selectVirtualCard gets after XORing the decrypted card block with rndA.
	 * For non-empty input, the final byte is dropped together with any run of zero bytes directly
	 * before it. An empty array comes back unchanged. Example: for {0x11, 0x22, 0x00, 0x00, 0x80}
	 * the scan finds zeros at index 3 and 2, stops at index 1, and the method returns {0x11,
	 * 0x22}.
	 */
	private static byte[] removeZeroPadding(byte[] arrayInBytes) {
		int next = callCounter + 89;
		callParity = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		int length = arrayInBytes.length;
		if (length != 0) {
			// The last byte is not examined; scanning starts at the one before it.
			while (arrayInBytes[length - 2] == 0) {
				length--;
			}
			// This decrement removes the final byte itself. For {0x11, 0x22, 0x80} the loop stops
			// at once with length 3, and this step leaves 2.
			length--;
		}
		if (length != 0) {
			byte[] trimmed = Arrays.copyOfRange(arrayInBytes, 0, length);
			int after = callCounter + 33;
			callParity = after % 128;
			if (after % 2 == 0) {
				throw null;
			}
			return trimmed;
		}
		callCounter = (callParity + 87) % 128;
		return arrayInBytes;
	}

	/**
	 * Maps the key number through the SAI rule for the selected application.
	 * DESFireEV1.authenticate then runs the requested authentication with the mapped number.
	 */
	@Override
	public void authenticate(int keyno, AuthType authType, KeyType keytype, IKeyData key) {
		callCounter = (callParity + 49) % 128;
		keyno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyno);

		super.authenticate(keyno, authType, keytype, key);
		int next = callParity + 13;
		callCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Applies the same SAI mapping as authenticate before the inherited ISO authentication runs.
	 * mSelectedApplication and iSAI must already hold the intended application and secondary state
	 * when this is called.
	 */
	@Override
	void authenticateISO(int keyNo, KeyType keyType, IKeyData keyData, AuthType authMode) {
		callParity = (callCounter + 39) % 128;
		keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyNo);

		super.authenticateISO(keyNo, keyType, keyData, authMode);
		int next = callParity + 81;
		callCounter = next % 128;
		if (next % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * AES authentication that ends the session again for some key numbers on application 0x00. The
	 * flag is computed from the key number as given, and the mapped number is then authenticated.
	 * When the flag is set, resetAuthentication clears session, selection and command set right
	 * after a successful exchange. Only key numbers 0x01 to 0x04, with mSelectedApplication at
	 * 0x00, can set the flag. For any other application the session remains.
	 */
	@Override
	void authenticateAES(int keyNo, KeyType keyType, IKeyData keyData, AuthType authMode) {
		callParity = (callCounter + 85) % 128;

		// Checked against the key number as given, before SAI mapping.
		boolean isSharedKeysEnabled = false;
		if (mSelectedApplication == 0x00) {
			if (keyNo != 0x01) {
				int counter = callCounter;
				int next = counter + 107;
				callParity = next % 128;
				if ((next % 2 == 0 ? keyNo != 0x04 : keyNo != 0x02) && keyNo != 0x03) {
					callParity = (counter + 7) % 128;
					if (keyNo == 0x04) {
						isSharedKeysEnabled = true;
					}
				} else {
					isSharedKeysEnabled = true;
				}
			} else {
				isSharedKeysEnabled = true;
			}
		}
		// The mapping is applied inside this call. The flag test above therefore sees the caller's
		// number, while the card receives the mapped one.
		super.authenticateAES(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyNo),
				keyType, keyData, authMode);
		// If super.authenticateAES throws, this reset is not reached, and the inherited error
		// propagates with whatever state the failure left.
		if (isSharedKeysEnabled) {
			resetAuthentication();
		}
	}

	/**
	 * Tells authenticateEV2 whether the key is treated as an originality key. It returns true only
	 * when application 0x00 is selected, isPICCMasterApplicationSelected is set, and keyNo is
	 * 0x01, 0x02, 0x03 or 0x04. For such keys authenticateEV2 skips the SAI mapping and resets the
	 * session after a successful handshake.
	 */
	boolean isGivenKeyIsOriginalityKey(int keyNo) {
		if (mSelectedApplication == 0x00) {
			int next = callCounter + 59;
			callParity = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			// Selected Application should be Master Application.
			if (isPICCMasterApplicationSelected) {
				if (keyNo != 0x01) {
					callParity = (callCounter + 43) % 128;
					if (keyNo != 0x02 && keyNo != 0x03 && keyNo != 0x04) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Static step counters stepped modulo 128 along the authentication and file paths; they hold
	 * no card or session data.
	 */
	private static int flowResult;
	private static int flowState;
	
	
	/**
	 * Runs the EV2 AES handshake. With firstAuth false, the path authenticateEV2First takes, it
	 * sends 0x71 with the key number and PCD capabilities; on success it takes a new transaction
	 * identifier and resets the counter. With firstAuth true, the path authenticateEV2NonFirst
	 * takes, a live EV2 session is required, 0x77 carries only the key number, and the existing
	 * identifier and counter are kept. Both paths exchange 16-byte challenges, derive session keys
	 * by CMAC, and then either mark the session authenticated or reset it.
	 */
	void authenticateEV2(boolean firstAuth,int keyNumber,IKeyData sessionKeyInfo, byte[] pcdCapabilities){
		// log tag and separator are decoded at runtime
		int strOffset = TextUtils.lastIndexOf("", '0') + 70;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char strKey = (char) (12720 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		float maxVolume = AudioTrack.getMaxVolume();
		int strLength = 11 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] decoded = new Object[1];
		decodeString(strOffset, strKey, strLength, decoded);
		String logTag = ((String) decoded[0]).intern();
		strOffset = 362 - TextUtils.indexOf("", "", 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		strKey = (char) (65194 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		strLength = 3 - View.combineMeasuredStates(0, 0);
		decoded = new Object[1];
		decodeString(strOffset, strKey, strLength, decoded);
		String logPart = ((String) decoded[0]).intern();
		
		try {
			// A firstAuth=true handshake rebuilds keys inside an existing session. It is therefore
			// refused with UsageException unless mIsEv2Authenticated is already set when the
			// method is entered.
			if(firstAuth){
				// control-flow counter
				int flowStep = flowState + 111;
				flowResult = flowStep % 128;
				if(!mIsEv2Authenticated){
					strOffset = android.os.Process.myTid() >> 22;
					strKey = (char) Gravity.getAbsoluteGravity(0, 0);
					strLength = AndroidCharacter.getMirror('0') + 21;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
			}

			// A null capability array is treated as empty. The length byte sent with 0x71 is then
			// 0, and the hex dump in the log is empty.
			if(pcdCapabilities==null){
				pcdCapabilities=new byte[0];
			}
			
			// The debug line records the flag, the key number, the capability length and the
			// capability bytes; the key itself is not logged.
			StringBuilder message = new StringBuilder();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			strOffset = 78 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			strKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
			strLength = 39 - Color.red(0);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(firstAuth);
			strOffset = 118 - (ViewConfiguration.getTouchSlop() >> 8);
			strKey = (char) View.MeasureSpec.getMode(0);
			strLength = ImageFormat.getBitsPerPixel(0) + 11;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(keyNumber);
			strOffset = 127 - TextUtils.indexOf("", '0', 0, 0);
			strKey = (char) (10107 - TextUtils.getOffsetBefore("", 0));
			strLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append((byte) pcdCapabilities.length);
			strOffset = AndroidCharacter.getMirror('0') + 87;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			strKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 37192);
			strLength = View.MeasureSpec.getSize(0) + 8;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(this.mUtility.byteToHexString(pcdCapabilities));
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, message.toString());
			// Originality is decided on the unmapped number, before the SAI mapping below can
			// change it.
			boolean isOriginalityKey = isGivenKeyIsOriginalityKey(keyNumber);
			if(!isOriginalityKey){
				// control-flow counter
				int flowStep = flowState + 69;
				flowResult = flowStep % 128;
				if(firstAuth){
					if(!mIsEv2Authenticated){
						strOffset = TextUtils.lastIndexOf("", '0') + 144;
						strKey = (char) Color.blue(0);
						strLength = 64 - View.MeasureSpec.getSize(0);
						decoded = new Object[1];
						decodeString(strOffset, strKey, strLength, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
			}
			// The supplied key stays in sessionKey for the whole handshake, because the CMAC
			// derivations after the challenge check read it. Only after a match is it replaced by
			// the derived encryption key.
			this.sessionKey= sessionKeyInfo;
			// Application 0 and originality keys keep the number as given; every other key number
			// goes through the SAI mapping.
			if(mSelectedApplication!=0 && !isOriginalityKey){
				keyNumber=DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI,keyNumber);
			}
			// Cleared before any exchange, so the overridden aes takes the plain mIV path instead
			// of loading mCmdIV or mRspIV from the previous session. A handshake that fails after
			// this point leaves the flag false.
			mIsEv2Authenticated=false;
			byte[] rndA,rndB,rndBP,rndAP;
			byte[] resp,dataToSend,response;
			
			if(!firstAuth){
				// Payload for 0x71 is the key number, the capability length, then the capability
				// bytes. With six capability bytes the native command is 1 + 2 + 6 = 9 bytes long.
				byte[] dataToSendPlain= {(byte) keyNumber, (byte) pcdCapabilities.length};
				dataToSend = this.mUtility.append((byte) 0x71,
						new byte[][] {dataToSendPlain, pcdCapabilities});
				
				strOffset = 206 - (byte) KeyEvent.getModifierMetaStateMask();
				strKey = (char) (37230 - AndroidCharacter.getMirror('0'));
				float complexToFloat = TypedValue.complexToFloat(0);
				strLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(dataToSend));
				// In ISO mode commandSetISOHelper wraps the same payload. The reply ends with SW1
				// SW2, so its last two bytes are cut off. In native mode the status is the first
				// byte, and that byte is cut instead.
				if(getCommandSet()==IDESFireEV1.CommandSet.ISO){
					dataToSend=commandSetISOHelper((byte) 0x71, CustomModules.getUtility().append(new byte[][]{dataToSendPlain, pcdCapabilities}));
					response=modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponseISO(response) ;
					resp =Arrays.copyOfRange(response, 0, response.length - 2);
					
				}
				else{
					// invalidResponse checks the native status byte before the copy removes it
					// from resp.
					response= modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponse(response);
					resp = Arrays.copyOfRange(response, 1, response.length);
				}
				strOffset = 239 - MotionEvent.axisFromString("");
				currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				strKey = (char) (48572 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				strLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 42;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
			}
			else{
				dataToSend= new byte[] { (byte) keyNumber };
				//If it is a reauthentication, the capability length is not sent.
				strOffset = 282 - TextUtils.getTrimmedLength("");
				strKey = (char) ExpandableListView.getPackedPositionType(0L);
				currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				strLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 36;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(dataToSend));
				if(getCommandSet()==IDESFireEV1.CommandSet.ISO){
					dataToSend=commandSetISOHelper((byte) 0x77, dataToSend);
					response=modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponseISO(response) ;
					resp = Arrays.copyOfRange(response, 0, response.length - 2);
					
				}
				else{
					response= modulesObj.getTransceive().apduExchange(this.mUtility.append((byte) 0x77,new byte[]{(byte) keyNumber}
				));
				DESFireUtil.invalidResponse(response);
				resp = Arrays.copyOfRange(response, 1, response.length);
				}
				strOffset = 318 - android.os.Process.getGidForName("");
				strKey = (char) (Color.green(0) + 64705);
				strLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 38;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
				int flowStep = flowState + 33;
				flowResult = flowStep % 128;
			}
			
			// Each handshake step starts from a fresh 16-byte zero IV. Every later aes call in
			// this method is preceded by another zero fill, so no step inherits an IV from the one
			// before.
			mIV = new byte[16];
			Arrays.fill(mIV, (byte) 0x00);
			// rndA is this side's 16-byte challenge. It is rotated for the check below and also
			// feeds the session key input vectors.
			rndA = mCrypto.generateRandom(16);
			strOffset = 357 - (ViewConfiguration.getPressedStateDuration() >> 16);
			long uptimeMillis = SystemClock.uptimeMillis();
			strKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			strLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+rndA.length+logPart+this.mUtility.byteToHexString(rndA));
			// The card's first reply is its encrypted 16-byte challenge; decrypting it under the
			// zero IV yields rndB.
			rndB = super.aes(resp, DESFireConstants.CipherMode.DECRYPT);
			
			strOffset = 365 - Color.green(0);
			strKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
			strLength = KeyEvent.normalizeMetaState(0) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+rndB.length+logPart+this.mUtility.byteToHexString(rndB));
			
			// rndB is rotated one byte left, so B0 B1 ... B15 becomes B1 ... B15 B0. It is
			// appended to rndA, giving the 32-byte block that is encrypted and sent in the second
			// frame.
			rndBP=this.mUtility.rotateOneByteLeft(rndB);
			resp=this.mUtility.concat(rndA, rndBP);
			Arrays.fill(mIV, (byte) 0x00);
			strOffset = Color.red(0) + 370;
			strKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
			strLength = 10 - Gravity.getAbsoluteGravity(0, 0);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			// Encrypting 32 bytes with a zero IV gives two AES blocks; these form the data of the
			// 0xAF frame.
			resp =super.aes(resp, DESFireConstants.CipherMode.ENCRYPT);
			strOffset = ExpandableListView.getPackedPositionType(0L) + 380;
			strKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
			strLength = TextUtils.lastIndexOf("", '0', 0) + 14;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			// The second frame is 0xAF followed by the 32 encrypted bytes. Native mode strips the
			// leading status byte from the reply and ISO mode strips SW1 SW2. Any other command
			// set ends the handshake with UsageException before the frame is sent.
			switch(mCmdSet){

			case Native:
			strOffset = android.os.Process.getGidForName("") + 394;
			strKey = (char) Drawable.resolveOpacity(0, 0);
			strLength = 29 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			response = modulesObj.getTransceive().apduExchange(this.mUtility.append((byte) 0xAF,resp));
			DESFireUtil.invalidResponse(response);
			resp = Arrays.copyOfRange(response, 1, response.length);
			break;
			
			case ISO:
			strOffset = 393 - TextUtils.indexOf("", "", 0, 0);
			elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			strKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
			strLength = TextUtils.lastIndexOf("", '0') + 30;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			dataToSend=commandSetISOHelper((byte) 0xAF, resp);
			response = modulesObj.getTransceive().apduExchange(dataToSend);
			DESFireUtil.invalidResponseISO(response);
			resp = Arrays.copyOfRange(response, 0, response.length-2);
			break;
			
			default:
			strOffset = (android.os.Process.myPid() >> 22) + 422;
			strKey = (char) TextUtils.getOffsetAfter("", 0);
			strLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 19;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			throw new UsageException(((String) decoded[0]).intern());
			}
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			strOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 440;
			strKey = (char) Color.green(0);
			strLength = View.getDefaultSize(0, 0) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
									
			
			Arrays.fill(mIV, (byte) 0x00);
			// The card's answer is decrypted with the zero IV. decryptedResp keeps the full
			// plaintext, because the transaction identifier is read from it after the check.
			resp =super.aes(resp, DESFireConstants.CipherMode.DECRYPT);
			byte[] decryptedResp = resp;
			strOffset = View.getDefaultSize(0, 0) + 446;
			uptimeMillis = SystemClock.uptimeMillis();
			strKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41666);
			strLength = 10 - (ViewConfiguration.getTouchSlop() >> 8);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			
			/*
			 * For the first authentication the response starts with the
			 * 4-byte transaction identifier, followed by the rotated rndA.
			 * */
			if(!firstAuth){
				resp = Arrays.copyOfRange(resp, 4, 20);
			}
			
			
			// The card must return rndA rotated one byte left. On the firstAuth=false path the
			// compared bytes are offsets 4 to 19 of the plaintext; otherwise the whole plaintext
			// is compared.
			rndAP = this.mUtility.rotateOneByteLeft(rndA);
			strOffset = 456 - View.resolveSizeAndState(0, 0, 0);
			strKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 14885);
			strLength = Drawable.resolveOpacity(0, 0) + 6;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(rndAP));
			strOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 462;
			strKey = (char) (AndroidCharacter.getMirror('0') + 13366);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			strLength = 6 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
			// Only an exact match of every byte counts. Any other result resets the session and
			// throws SecurityException in the else branch.
			if (Arrays.equals(rndAP, resp) == true) {
				
				if(!firstAuth){
					// A new session identifier and a zero counter are taken only on the
					// firstAuth=false path; the other path keeps both from the running session.
					mTranscationIdentifier=Arrays.copyOfRange(decryptedResp, 0, 4);
					mCommandCounter=0;
				}
				Arrays.fill(mIV, (byte) 0x00);
				// The key length chooses the derivation. Each input vector is 32 bytes: a 6-byte
				// label, rndA[0..1], rndA[2..7] XOR rndB[0..5], rndB[6..15], then rndA[8..15],
				// which is 6 + 2 + 6 + 10 + 8. For a 32-byte key, two CMACs are concatenated per
				// session key; their labels differ only in the fourth byte (0x01, then 0x02). This
				// gives 32-byte session keys.
				if(((KeyData) sessionKeyInfo).getKey().getEncoded().length == 32){
					byte[] encLeftK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x01, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encRightK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x02, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					// Labels that start with 5A A5 feed the MAC session key; labels that start
					// with A5 5A feed the encryption key.
					byte[] sv21 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x01, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encMacK2 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x02, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					// Both session keys are computed while sessionKey still holds the card key.
					// The assignments below must stay after both CMAC calls, or the second
					// derivation would run under a derived key.
					byte[] sessionKeyData = this.mUtility.append(new byte[][] {getmEcbAESCryptogram().getCMAC(sessionKey, encLeftK1), getmEcbAESCryptogram().getCMAC(sessionKey, encRightK1)});
					byte[] sessionMacKeyData = this.mUtility.append(new byte[][] {getmEcbAESCryptogram().getCMAC(sessionKey, sv21), getmEcbAESCryptogram().getCMAC(sessionKey, encMacK2)});
					Arrays.fill(mIV, (byte) 0x00);
					Arrays.fill(mIV, (byte) 0x00);
					macSessionKeyInfo=getmEcbAESCryptogram().getKeyInfo(sessionMacKeyData);
					sessionKey= getmEcbAESCryptogram().getKeyInfo(sessionKeyData);
					strOffset = ExpandableListView.getPackedPositionChild(0L) + 540;
					strKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
					strLength = 27 - Color.argb(0, 0, 0, 0);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					strOffset = 567 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
					strKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
					strLength = 20 - (ViewConfiguration.getEdgeSlop() >> 16);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());

				}
				else{
					// For a 16-byte key one CMAC per session key is enough. The labels end in 00
					// 80 instead of 01 00, and the 32-byte layout is otherwise the same.
					byte[] encLeftK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x01, 0x00, (byte) 0x80 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encMacK2 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x01, 0x00, (byte) 0x80 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });
					Arrays.fill(mIV, (byte) 0x00);
					byte[] sessionKeyData_inst = getmEcbAESCryptogram().getCMAC(sessionKey, encLeftK1);
					Arrays.fill(mIV, (byte) 0x00);
					byte[] sessionMacKeyData = getmEcbAESCryptogram().getCMAC(sessionKey, encMacK2);
					// Both values were computed from the card key before either assignment, so the
					// order of these two lines does not change the result.
					macSessionKeyInfo=getmEcbAESCryptogram().getKeyInfo(sessionMacKeyData);
					sessionKey= getmEcbAESCryptogram().getKeyInfo(sessionKeyData_inst);
					
					strOffset = 539 - ExpandableListView.getPackedPositionGroup(0L);
					strKey = (char) (android.os.Process.myPid() >> 22);
					strLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 27;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					strOffset = Color.blue(0) + 566;
					strKey = (char) View.resolveSize(0, 0);
					strLength = View.MeasureSpec.getSize(0) + 20;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				}
				if(!firstAuth){
				// Initial IVs for counter 0 are computed under the new session key, so the first
				// protected command after authenticateEV2First can be encrypted and its reply
				// decrypted through aes. The counter was just set to 0, so both IV inputs carry 00
				// 00 in the counter position.
				byte[] PCDCapabilities = this.mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, this.mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
				Arrays.fill(mIV, (byte) 0x00);
				mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null, PCDCapabilities);
				strOffset = 586 - TextUtils.getOffsetAfter("", 0);
				long elapsedRealtime = SystemClock.elapsedRealtime();
				strKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
				elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				strLength = 12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+ this.mUtility.byteToHexString(mCmdIV));
				PCDCapabilities = this.mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, this.mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
				Arrays.fill(mIV, (byte) 0x00);
				mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null, PCDCapabilities);
				strOffset = TextUtils.getOffsetBefore("", 0) + 597;
				strKey = (char) (27433 - TextUtils.indexOf("", "", 0, 0));
				strLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+ this.mUtility.byteToHexString(mRspIV));
				}
			}
			else {
				// On a mismatch, resetAuthentication drops the selection, keys, counters and
				// command set before SecurityException is thrown, so the caller must select an
				// application again.
				strOffset = 468 - (ViewConfiguration.getTapTimeout() >> 16);
				strKey = (char) (53703 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
				strLength = TextUtils.indexOf("", "") + 35;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				resetAuthentication();
				strOffset = View.MeasureSpec.getMode(0) + 503;
				strKey = (char) TextUtils.indexOf("", "", 0, 0);
				packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				strLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 37;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());

			}

				Arrays.fill(mIV, (byte) 0x00);
				
				// Only a non-originality key leaves an authenticated EV2 session. The key number
				// recorded is the mapped one. The auth type becomes AES, so calculateCompleteMac
				// and calcMAC take their AES branches from here on.
				if(!isOriginalityKey){
					mIsAuthenticated = true;
					mIsEv2Authenticated = true;
					mCurrentKeyNo = keyNumber;
					setCurrentAuth(IDESFireEV1.AuthType.AES);
					float length = PointF.length(0.0F, 0.0F);
					strOffset = 609 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
					strKey = (char) (12751 - View.combineMeasuredStates(0, 0));
					strLength = 31 - (android.os.Process.myTid() >> 22);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					// LicenseManager.incrementCounter runs once per successful handshake with a
					// non-originality key.
					LicenseManager.incrementCounter();
				}
				else{
					// Originality keys prove the card, but the session is reset at once, so no
					// command can be protected with keys derived from them.
					resetAuthentication();
					strOffset = TextUtils.getTrimmedLength("") + 609;
					strKey = (char) (12751 - TextUtils.indexOf("", "", 0));
					strLength = Color.red(0) + 31;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				}
		} catch (ArrayIndexOutOfBoundsException e) {
			// A reply shorter than this code expects raises ArrayIndexOutOfBoundsException during
			// the copies; it is reported as InvalidResponseLengthException.
			strOffset = 640 - TextUtils.getTrimmedLength("");
			strKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
			strLength = ExpandableListView.getPackedPositionChild(0L) + 40;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
       
	}
	// Shared state counters, stepped along the call paths
	// Counters stepped along the control flow; their parity guards some branches.
	private static int decode;
	private static int getReader = 1;

	/**
	 * Example: cmd 0x77 with data {0x02} gives the 7-byte APDU 90 77 00 00 01 02 00. Lc is the
	 * data length cast to a byte, so only data of up to 255 bytes is described exactly.
	 */
	private byte[] commandSetISOHelper(byte cmd, byte[] data) {
		byte[] apdu;
		// wraps the native command as an ISO 7816 APDU: 90 cmd 00 00 Lc data 00
		apdu = mUtility.append(mUtility.append(new byte[] { (byte) 0x90,
				(byte) cmd, 0x00, 0x00 }, (byte) data.length), data,
				new byte[] { 0x00 });
		return apdu;
	}

	/**
	 * Reads the key settings of the selected level with command 0x45, in the mode
	 * getCommandCommunicationMode gives for it: MACed during an EV2 session, the EV1 choice
	 * otherwise. At application 0x00 only the first reply byte is used, as EV1PICCKeySettings. At
	 * application level the whole reply goes to EV2ApplicationKeySettings. An empty reply fails on
	 * data[0] and surfaces as InvalidResponseLengthException.
	 */
	@Override
	public EV1KeySettings getKeySettings() {
		try {
			DESFireCommand dataCommand;
			dataCommand = new DESFireCommand((byte) 0x45,
					getCommandCommunicationMode((byte) 0x45),
					getCommandSet());
			DESFireResponse dataResponse = new DESFireResponse(
					getCommandCommunicationMode((byte) 0x45),
					getCommandSet());
			transceive(dataCommand, dataResponse);
			DESFireUtil.invalidResponse(dataResponse);
			byte[] data = dataResponse.getData();
			ILogger logger = modulesObj.getLogger();
			Object[] tagOut = new Object[1];
			decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 69,
					(char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12719),
					View.getDefaultSize(0, 0) + 10, tagOut);
			Object[] messageOut = new Object[1];
			decryptString(TextUtils.getOffsetBefore("", 0) + 679,
					(char) (-1 - TextUtils.indexOf("", '0')),
					Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 21,
					messageOut);
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			if (mSelectedApplication == 0x00) {
				return new EV1PICCKeySettings(data[0]);
			} else {
				EV2ApplicationKeySettings appSettings = EV2ApplicationKeySettings
						.createEV2ApplicationKeySettings(data);
				return appSettings;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			float complexValue = TypedValue.complexToFloat(0);
			Object[] messageOut = new Object[1];
			decryptString(701 - View.getDefaultSize(0, 0),
					(char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45965),
					19 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
					messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}
	}

	/**
	 * Not supported on this card class: every call throws UsageException. Callers use
	 * getKeyVersionFor or the key set methods instead.
	 */
	@Override
	public byte[] getKeyVersion(int keyNo) {
		Object[] messageOut = new Object[1];
		decryptString(719 - TextUtils.indexOf("", '0', 0, 0),
				(char) (ViewConfiguration.getScrollBarSize() >> 8),
				66 - TextUtils.lastIndexOf("", '0'), messageOut);
		throw new UsageException(((String) messageOut[0]).intern());
	}

	/**
	 * Reads the version of one key with 0x64, plain in both directions whatever the session. At
	 * application level keyNo must be 0 to 14 before mapping; at application 0x00 no range check
	 * is made here. The number is mapped through the SAI rule and the first reply byte is
	 * returned. An empty reply ends as InvalidResponseLengthException.
	 */
	@Override
	public final byte getKeyVersionFor(int keyNo) {

		try {
			ILogger logger = modulesObj.getLogger();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] tagOut = new Object[1];
			decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 68,
					(char) (12719 - View.MeasureSpec.getMode(0)),
					9 - MotionEvent.axisFromString(""), tagOut);
			Object[] messageOut = new Object[1];
			decryptString(788 - Long.compare(SystemClock.uptimeMillis(), 0L),
					(char) Color.green(0),
					Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 37,
					messageOut);
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern() + keyNo);

			if (mSelectedApplication != 0x00) {
				// App level
				if (keyNo < 0 || keyNo > 14) {
					Object[] errorOut = new Object[1];
					decryptString(KeyEvent.normalizeMetaState(0) + 823,
							(char) Color.red(0),
							46 - Drawable.resolveOpacity(0, 0), errorOut);
					throw new UsageException(((String) errorOut[0]).intern());
				}
			}
			keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
					mSelectedApplication, iSAI, keyNo);
			byte[] data = new byte[] { (byte) keyNo };

			// GetKeyVersion
			DESFireCommand dataCommand = new DESFireCommand(
					(byte) 0x64, data, IDESFireEV1.CommunicationType.Plain,
					getCommandSet());
			DESFireResponse dataResponse = new DESFireResponse(
					IDESFireEV1.CommunicationType.Plain, getCommandSet());

			transceive(dataCommand, dataResponse);

			DESFireUtil.invalidResponse(dataResponse);
			data = dataResponse.getData();

			ILogger responseLogger = modulesObj.getLogger();
			Object[] responseTagOut = new Object[1];
			decryptString(69 - View.getDefaultSize(0, 0),
					(char) (12720 - Long.compare(SystemClock.elapsedRealtimeNanos(), 0L)),
					Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 10,
					responseTagOut);
			float minVolume = AudioTrack.getMinVolume();
			Object[] responseMessageOut = new Object[1];
			decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 869,
					(char) (19641 - Drawable.resolveOpacity(0, 0)),
					(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 24,
					responseMessageOut);
			responseLogger.log(ILogger.LogLevel.DEBUG,
					((String) responseTagOut[0]).intern(),
					((String) responseMessageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			return data[0];
		} catch (ArrayIndexOutOfBoundsException e) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] messageOut = new Object[1];
			decryptString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 701,
					(char) (android.os.Process.getGidForName("") + 45966),
					View.getDefaultSize(0, 0) + 19, messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}

	}

	/**
	 * Reads a key version from a key set with 0x64. At application 0x00 the single byte 0x00 is
	 * sent and both arguments are ignored. Otherwise keySetNo must be 0 to 14; after mapping it
	 * gets bit 0x40, and keyNumber is masked to 7 bits. Example: keySetNo mapped to 0x02 with
	 * keyNumber 0x85 sends 42 05. The request goes plain, the reply is handled as MACed, and its
	 * first byte is returned.
	 */
	@Override
	public byte getKeyVersionFromKeySet(byte keySetNo, byte keyNumber) {
		try {
			byte[] data;

			if (mSelectedApplication == 0x00) {

				data = new byte[] { 0x00 };

			} else {

				if (keySetNo < 0 || keySetNo > 14) {
					Object[] errorOut = new Object[1];
					decryptString(892 - MotionEvent.axisFromString(""),
							(char) KeyEvent.keyCodeFromString(""),
							(ViewConfiguration.getTapTimeout() >> 16) + 56,
							errorOut);
					throw new UsageException(((String) errorOut[0]).intern());
				}

				keySetNo = (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
						mSelectedApplication, iSAI, keySetNo);
				keySetNo |= (byte) 0x40;

				keyNumber &= 0x7F;

				data = new byte[] { keySetNo, keyNumber };

			}
			ILogger logger = modulesObj.getLogger();
			Object[] tagOut = new Object[1];
			decryptString(69 - TextUtils.indexOf("", "", 0),
					(char) (12719 - Drawable.resolveOpacity(0, 0)),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) + 10,
					tagOut);
			Object[] messageOut = new Object[1];
			decryptString(950 - Long.compare(SystemClock.uptimeMillis(), 0L),
					(char) (32556 - TextUtils.lastIndexOf("", '0')),
					47 - KeyEvent.keyCodeFromString(""), messageOut);
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern() + keySetNo);

			// GetKeyVersion
			DESFireCommand dataCommand = new DESFireCommand(
					(byte) 0x64, data, IDESFireEV1.CommunicationType.Plain,
					getCommandSet());
			DESFireResponse dataResponse = new DESFireResponse(
					IDESFireEV1.CommunicationType.MACed, getCommandSet());

			transceive(dataCommand, dataResponse);
			dataResponse.invalidResponse();
			data = dataResponse.getData();
			ILogger responseLogger = modulesObj.getLogger();
			Object[] responseTagOut = new Object[1];
			decryptString(68 - ImageFormat.getBitsPerPixel(0),
					(char) (Color.alpha(0) + 12719),
					ExpandableListView.getPackedPositionGroup(0L) + 10,
					responseTagOut);
			Object[] responseMessageOut = new Object[1];
			decryptString(996 - View.resolveSize(0, 0),
					(char) (KeyEvent.getDeadChar(0, 0) + 46488),
					32 - Long.compare(SystemClock.elapsedRealtime(), 0L),
					responseMessageOut);
			responseLogger.log(ILogger.LogLevel.DEBUG,
					((String) responseTagOut[0]).intern(),
					((String) responseMessageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			return data[0];
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] messageOut = new Object[1];
			decryptString(640 - TextUtils.getOffsetBefore("", 0),
					(char) (ViewConfiguration.getJumpTapTimeout() >> 16),
					ExpandableListView.getPackedPositionGroup(0L) + 39,
					messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}

	}

	/**
	 * Returns the versions of every key set of the selected application in one 0x64 exchange with
	 * parameters 40 80. The full reply data comes back unchanged. Application 0x00 is rejected
	 * with UsageException before anything is sent.
	 */
	@Override
	public byte[] getAllKeySetVersion() {
		try {
			byte[] data;
			if (mSelectedApplication == 0x00) {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] errorOut = new Object[1];
				decryptString(1027 - (ViewConfiguration.getTouchSlop() >> 8),
						(char) (49587 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
						MotionEvent.axisFromString("") + 55, errorOut);
				throw new UsageException(((String) errorOut[0]).intern());
			} else {
				// request the versions of all key sets
				data = new byte[] { 0x40, (byte) 0x80 };

				// GetKeyVersion
				DESFireCommand dataCommand = new DESFireCommand(
						(byte) 0x64, data,
						IDESFireEV1.CommunicationType.Plain, getCommandSet());
				DESFireResponse dataResponse = new DESFireResponse(
						IDESFireEV1.CommunicationType.MACed, getCommandSet());

				transceive(dataCommand, dataResponse);
				dataResponse.invalidResponse();
				data = dataResponse.getData();
				ILogger logger = modulesObj.getLogger();
				Object[] tagOut = new Object[1];
				decryptString(69 - View.combineMeasuredStates(0, 0),
						(char) (12719 - Drawable.resolveOpacity(0, 0)),
						10 - (ViewConfiguration.getTouchSlop() >> 8), tagOut);
				Object[] messageOut = new Object[1];
				decryptString(1081 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						(char) (ImageFormat.getBitsPerPixel(0) + 1),
						Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 26,
						messageOut);
				logger.log(ILogger.LogLevel.DEBUG,
						((String) tagOut[0]).intern(),
						((String) messageOut[0]).intern()
								+ mUtility.byteToHexString(data));

			}

			return data;
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] messageOut = new Object[1];
			decryptString(KeyEvent.getDeadChar(0, 0) + 640,
					(char) (-1 - android.os.Process.getGidForName("")),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) + 39,
					messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}
	}

	/**
	 * Accepts only key numbers 0x10, 0x11 and 0x12 and passes them, with the caller's key type, to
	 * changePICCKeys. Any other number throws UsageException without an exchange.
	 */
	@Override
	public void changeMISMARTKey(int keyNum, KeyType type, byte[] oldKey,
			byte[] newKey, byte keyVersion) {
		if (keyNum == 0x10 || keyNum == 0x11 || keyNum == 0x12) {
			changePICCKeys(keyNum, type, oldKey, newKey, keyVersion);
		} else {
			float length = PointF.length(0.0F, 0.0F);
			Object[] messageOut = new Object[1];
			decryptString((byte) KeyEvent.getModifierMetaStateMask() + 1109,
					(char) (49287 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
					-16777175 - Color.rgb(0, 0, 0), messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}

	}

	/**
	 * Accepts key numbers 0x20 to 0x23 and changes them through changePICCKeys, always as AES128
	 * keys. Other numbers throw UsageException.
	 */
	@Override
	public void changeVCKey(int vcKeyNum, byte[] oldKey, byte[] newKey,
			byte keyVersion) {
		if (vcKeyNum == 0x20 || vcKeyNum == 0x21 || vcKeyNum == 0x22
				|| vcKeyNum == 0x23) {
			changePICCKeys(vcKeyNum, KeyType.AES128, oldKey, newKey, keyVersion);
		} else {
			Object[] messageOut = new Object[1];
			decryptString(1149 - View.MeasureSpec.getSize(0),
					(char) (TextUtils.getOffsetBefore("", 0) + 52383),
					36 - View.resolveSizeAndState(0, 0, 0), messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}

	}
                                                                     
    //=============================================select virtual card
    @Override
    public byte[] selectVirtualCard(byte[] cmDFAid, IKeyData authKey, IKeyData macKey) {
        
       // Selects a virtual card by DF name with an ISO SELECT. When the reply holds the 36-byte
       // template this code expects, it decrypts the card's block with authKey and answers with an
       // 8-byte MAC under macKey. Only the ISO command set is accepted. cmDFAid must be non-empty
       // and both keys non-null; these are checked in that order before anything is sent.
       int y = 2 % 2;
       int counter = getReader + 79;
       decode = counter % 128;
        String tag;
        if (counter % 2 != 0) {
            float minVolume = AudioTrack.getMinVolume();
            int tagOffset = 84 % (minVolume > 2.0F ? 1 : minVolume == 2.0F ? 0 : -1);
            char tagKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 1) * 6137);
            int tagLength = TextUtils.indexOf("", "", 0, 0) + 115;
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            tag = ((String) tagOut[0]).intern();
        } else {
            float minVolume = AudioTrack.getMinVolume();
            int tagOffset = 69 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            char tagKey = (char) (12719 - View.MeasureSpec.makeMeasureSpec(0, 0));
            int tagLength = TextUtils.indexOf("", "", 0, 0) + 10;
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            tag = ((String) tagOut[0]).intern();
        }
        
        if (this.getCommandSet() == IDESFireEV1.CommandSet.ISO) {
            if (cmDFAid == null || cmDFAid.length == 0) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 1219;
                char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                int length = TextUtils.lastIndexOf("", '0') + 25;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            if (authKey == null) {
                int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 1243;
                char key = (char) ((android.os.Process.myPid() >> 22) + 16330);
                int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            if (macKey == null) {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int offset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1273;
                char key = (char) (2715 - Gravity.getAbsoluteGravity(0, 0));
                int length = TextUtils.getTrimmedLength("") + 31;
                Object[] out = new Object[1];
                decryptString(offset, key, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int aidOffset = 1306 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            char aidKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
            int aidLength = KeyEvent.normalizeMetaState(0) + 40;
            Object[] aidLabel = new Object[1];
            decryptString(aidOffset, aidKey, aidLength, aidLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, ((String) aidLabel[0]).intern() + mUtility.byteToHexString(cmDFAid));
            
            // The one-byte array starts the APDU with CLA 00, followed by A4 04 00, Lc, the AID
            // and Le 00. A 7-byte AID gives 00 A4 04 00 07, the AID and 00: 13 bytes in all.
            byte[] command = new byte[1];
            command = CustomModules.getUtility().append(command, (byte) 0xA4);
            command = CustomModules.getUtility().append(command, (byte) 0x04);
            command = CustomModules.getUtility().append(command, (byte) 0x00);
            command = CustomModules.getUtility().append(command, (byte) cmDFAid.length);
            command = CustomModules.getUtility().append(new byte[][] {command, cmDFAid});
            command = CustomModules.getUtility().append(command, (byte) 0);//le byte
            
            int commandOffset = 1345 - Color.red(0);
            char commandKey = (char) (62012 - ImageFormat.getBitsPerPixel(0));
            int commandLength = (ViewConfiguration.getEdgeSlop() >> 16) + 23;
            Object[] commandLabel = new Object[1];
            decryptString(commandOffset, commandKey, commandLength, commandLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) commandLabel[0]).intern() + mUtility.byteToHexString(command));
            
            byte[] response = modulesObj.getTransceive().apduExchange(command);
            
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int responseOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 1368;
            char responseKey = (char) ExpandableListView.getPackedPositionType(0L);
            int responseLength = (byte) KeyEvent.getModifierMetaStateMask() + 21;
            Object[] responseLabel = new Object[1];
            decryptString(responseOffset, responseKey, responseLength, responseLabel);
            modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) responseLabel[0]).intern() + mUtility.byteToHexString(response));
            
             DESFireUtil.invalidResponseISO(response);
            
            // A reply of only SW1 SW2 means the card returned no data. An empty array is returned
            // and no MAC exchange follows.
            if (2 == response.length) {
                return new byte[] {};
            }
            byte[] result = Arrays.copyOfRange(response, 0, (response.length - 2));
            // Only a 36-byte payload starting with 6F 22 85 20 is processed further. Any other
            // payload is returned as received, without its status word.
            if (result.length == 36 && result[0] == (byte) 0x6F) {
                
                int checkCounter = decode + 55;
                int checkState = checkCounter % 128;
                getReader = checkState;
                
                if (result[1] == (byte) 0x22
                        && result[2] == (byte) 0x85) {
                    checkState += 67;
                    decode = checkState % 128;
                    if (result[3] == (byte) 0x20) {
                    
                        // Bytes 4 to 19 are a 16-byte random value and bytes 20 to 35 a 16-byte
                        // encrypted block. The block is CBC-decrypted with authKey and a zero IV,
                        // XORed with the random value, and trimmed by removeZeroPadding. The
                        // trimmed value is what this method returns on this path.
                        byte[] rndA = Arrays.copyOfRange(result, 4, 20);
                        byte[] rsc = Arrays.copyOfRange(result, 20, result.length);
                        byte[] iv = new byte[16];
                        byte[] temp = getmCbcAESCryptogram().decrypt(authKey, iv, rsc);
                        result = removeZeroPadding(CustomModules.getUtility().xor(temp, rndA));
                        // MAC input is the random value followed by the trimmed plaintext; the
                        // CMAC is taken under macKey.
                        byte[] rndA_modified = CustomModules.getUtility().append(new byte[][] {rndA, result});
                        
                        byte[] finalCmac = getmEcbAESCryptogram().getCMAC(macKey, rndA_modified);
                        
                        // keep only the odd-indexed CMAC bytes (8 of 16)
                        byte[] outTemp = new byte[8];
                        for (int i = 1, j = 0; i < 16; i = i + 2, j++) {
                            finalCmac[j] = finalCmac[i];
                        }
                        System.arraycopy(finalCmac, 0, outTemp, 0, outTemp.length);
                        
                        // The answer APDU is 00 82 00 00 08 followed by the 8 MAC bytes, 13 bytes
                        // in all. A failing status word from the card raises an exception through
                        // invalidResponseISO.
                        byte[] commandCheckCmac = new byte[] { (byte) 0x00, (byte) 0x82, 0x00, 0x00, 0x08 };
                        commandCheckCmac = Arrays.copyOf(commandCheckCmac, commandCheckCmac.length
                                + outTemp.length);
                        System.arraycopy(outTemp, 0, commandCheckCmac, 5, outTemp.length);
                        
                        int checkOffset = Color.blue(0) + 1345;
                        char checkKey = (char) (View.getDefaultSize(0, 0) + 62013);
                        int checkLength = 23 - TextUtils.indexOf("", "", 0);
                        Object[] checkLabel = new Object[1];
                        decryptString(checkOffset, checkKey, checkLength, checkLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) checkLabel[0]).intern() + mUtility.byteToHexString(commandCheckCmac));
                        
                        byte[] checkResponse = modulesObj.getTransceive().apduExchange(commandCheckCmac);
                        
                        float maxVolume = AudioTrack.getMaxVolume();
                        int checkResponseOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1367;
                        char checkResponseKey = (char) Color.red(0);
                        int checkResponseLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 20;
                        Object[] checkResponseLabel = new Object[1];
                        decryptString(checkResponseOffset, checkResponseKey, checkResponseLength, checkResponseLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.INFO, tag, ((String) checkResponseLabel[0]).intern() + mUtility.byteToHexString(checkResponse));
                        
                        DESFireUtil.invalidResponseISO(checkResponse);
                    }
                }
            }
            // On the template path this is the trimmed value; on every other path it is the
            // payload minus SW1 SW2.
            return result;
        } else {
            // Any command set other than ISO is refused with UsageException before any exchange.
            int offset = 1184 - ImageFormat.getBitsPerPixel(0);
            char key = (char) (android.os.Process.myPid() >> 22);
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 34;
            Object[] out = new Object[1];
            decryptString(offset, key, length, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
    }

    /**
     * Changes a key with command 0xC4. The key number is mapped through the SAI rule and
     * ev2ChangeKey is cleared first. This makes prepareChangeKeyCommandHeaderBuffer,
     * changeKeyCommandTransfer and the cipher data builder use their 0xC4 forms whenever they run.
     * The response of changeKeyHelper must pass invalidResponse before success is logged. A short
     * reply surfaces as InvalidResponseLengthException.
     */
    @Override
    public void changeKey(int keyNo, KeyType keyType, byte[] newKey, byte[] oldKey,
                          byte keyVersion) {
        
        int y = 2 % 2;
        int counter = decode + 9;
        getReader = counter % 128;
        int parity = counter % 2;
        
        try {
            keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, keyNo);
			ev2ChangeKey = false;
            changeKeyHelper(0, keyNo, newKey, oldKey, keyVersion,
                    keyType, (byte) -60).invalidResponse();
            
            ILogger logger = modulesObj.getLogger();
            int tagOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 69;
            char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 12720);
            int tagLength = 10 - (ViewConfiguration.getJumpTapTimeout() >> 16);
            Object[] tagOut = new Object[1];
            decryptString(tagOffset, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageOffset = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1388;
            char messageKey = (char) View.MeasureSpec.getSize(0);
            int messageLength = MotionEvent.axisFromString("") + 25;
            Object[] messageOut = new Object[1];
            decryptString(messageOffset, messageKey, messageLength, messageOut);
            logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageOut[0]).intern());
            
        } catch (ArrayIndexOutOfBoundsException e) {
            int offset = 640 - View.MeasureSpec.getSize(0);
            char key = (char) TextUtils.indexOf("", "", 0);
            int length = (byte) KeyEvent.getModifierMetaStateMask() + 40;
            Object[] out = new Object[1];
            decryptString(offset, key, length, out);
            String message = ((String) out[0]).intern();
            throw new InvalidResponseLengthException(message);
        }
        
        int currentReader = getReader;
        int firstCounter = currentReader + 57;
        decode = firstCounter % 128;
        int firstParity = firstCounter % 2;
        int secondCounter = currentReader + 57;
        decode = secondCounter % 128;
        int secondParity = secondCounter % 2;
        
        ILogger logger = modulesObj.getLogger();
        int tagOffset = 69 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        char tagKey = (char) (12719 - (ViewConfiguration.getLongPressTimeout() >> 16));
        int tagLength = 10 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
        Object[] tagOut = new Object[1];
        decryptString(tagOffset, tagKey, tagLength, tagOut);
        String tag = ((String) tagOut[0]).intern();
        int messageOffset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1412;
        char messageKey = (char) (35334 - View.resolveSizeAndState(0, 0, 0));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        int messageLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 24;
        Object[] messageOut = new Object[1];
        decryptString(messageOffset, messageKey, messageLength, messageOut);
        logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageOut[0]).intern());
        
    }

	// Obfuscation counters, stepped on method entry and in some branches
	private static int flowCounter;
	private static int flowSeed;

	/**
	 * Builds the key data part of a change key command. In an EV2 session, the command and
	 * response IVs are first rebuilt from the identifier and current counter. When the key being
	 * changed is the authenticated one and authenticationType is 0, only the new key (plus rfu for
	 * a master key) is padded and encrypted. Otherwise the new key is XORed with the old key and a
	 * CRC32 is appended first. The result is the header, the cipher data and an 8-byte MAC.
	 */
	@Override
	byte[] getAESORISOAuthChangeKeyCipherKeyData(int authenticationType,byte keyNoReference, byte[] keyDataOfChangckey, byte[] diverseInput, byte rfu,byte[] oldKeyAES, boolean bIntendToChangeMasterKey, byte rfu1) {
		int zero = 2 % 2;
		int step = flowSeed + 11;
		flowCounter = step % 128;
		int parity = step % 2;

		Object[] tagResult = new Object[1];
		decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 69,
				(char) (12719 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 9, tagResult);
		String logTag = ((String) tagResult[0]).intern();
		
		// Outside an EV2 session the IV rebuild and EV2 MAC below do not apply, so DESFireEV1 does
		// the whole job.
		if (!mIsEv2Authenticated) {
			return super.getAESORISOAuthChangeKeyCipherKeyData(
					authenticationType, keyNoReference, keyDataOfChangckey,
					diverseInput, rfu, oldKeyAES, bIntendToChangeMasterKey,
					rfu1);
		}

		// Command IV input: A5 5A, the 4-byte identifier, the 2-byte counter and 8 zero bytes,
		// exactly one 16-byte block.
		byte[] mPlainData = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

		Object[] cmdPlainDataLabel = new Object[1];
		decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1437,
				(char) (AndroidCharacter.getMirror('0') - 48),
				Gravity.getAbsoluteGravity(0, 0) + 36, cmdPlainDataLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag,
				((String) cmdPlainDataLabel[0]).intern()
						+ mUtility.byteToHexString(mPlainData));

		Arrays.fill(mIV, (byte) 0);

		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] cmdIvInputLabel = new Object[1];
		decodeString(1473 - Color.alpha(0),
				(char) (25993 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
				(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22, cmdIvInputLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) cmdIvInputLabel[0]).intern() + mUtility.byteToHexString(mIV));

		// ECB encryption with a null IV argument, so the zero fill of mIV above does not enter
		// this result.
		mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null,
				mPlainData);

		float complexToFloat1 = TypedValue.complexToFloat(0);
		Object[] cmdIvLabel = new Object[1];
		decodeString((KeyEvent.getMaxKeyCode() >> 16) + 1495,
				(char) (49493 - TextUtils.indexOf("", '0')),
				(complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 40, cmdIvLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag, ((String) cmdIvLabel[0]).intern()
						+ mUtility.byteToHexString(mCmdIV));

		// Response IV input uses the same layout with 5A A5 in front.
		mPlainData = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

		Object[] rspPlainDataLabel = new Object[1];
		decodeString(Color.alpha(0) + 1535,
				(char) View.MeasureSpec.getMode(0),
				36 - TextUtils.indexOf("", '0', 0), rspPlainDataLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag,
				((String) rspPlainDataLabel[0]).intern()
						+ mUtility.byteToHexString(mPlainData));

		Arrays.fill(mIV, (byte) 0);

		Object[] rspIvInputLabel = new Object[1];
		decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1473,
				(char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 25993),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 21, rspIvInputLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) rspIvInputLabel[0]).intern() + mUtility.byteToHexString(mIV));

		mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null,
				mPlainData);

		Object[] rspIvLabel = new Object[1];
		decodeString(1572 - View.getDefaultSize(0, 0),
				(char) (39330 - (ViewConfiguration.getPressedStateDuration() >> 16)),
				(KeyEvent.getMaxKeyCode() >> 16) + 41, rspIvLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) rspIvLabel[0]).intern()
						+ mUtility.byteToHexString(mRspIV));

		byte[] cipherData;
		byte[] commandData;

		byte[] mKeyData;

		// Same-key case: the key in use is being replaced, so there is no old key XOR and no CRC.
		// Only the new key bytes, with rfu appended for a master key, are padded and encrypted.
		if (keyNoReference == mCurrentKeyNo && authenticationType == 0) {
			if (bIntendToChangeMasterKey) {
				mKeyData = mUtility.append(diverseInput, rfu);
			} else {
				mKeyData = diverseInput;
			}

			// addPadding fills to the block size. In an EV2 session a 0x80 byte marks the end of
			// the data, and a full extra block is added when the length is already aligned.
			mKeyData = addPadding(mKeyData);

			Object[] paddedDataLabel = new Object[1];
			decodeString(1613 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (-1 - MotionEvent.axisFromString("")),
					(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34, paddedDataLabel);
			// Only the length is logged, the padded data holds the plain key
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) paddedDataLabel[0]).intern()
							+ mKeyData.length);

			cipherData = encrypt(mKeyData);

			Object[] cipherDataLabel = new Object[1];
			decodeString(1647 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
					(char) TextUtils.indexOf("", "", 0, 0),
					Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 38, cipherDataLabel);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) cipherDataLabel[0]).intern()
							+ mUtility.byteToHexString(cipherData));

			// Data for the MAC starts with the command code (0xC6 when ev2ChangeKey is set, 0xC4
			// otherwise), then the 2-byte counter, the identifier, the header bytes and the cipher
			// data.
			if(ev2ChangeKey == true)
			{
				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC6},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});
			}else
			{

			commandData = mUtility.append(new byte[][]{
					{(byte) 0xC4},
					mUtility.intToBytes(mCommandCounter, 2),
					mTranscationIdentifier,
					keyDataOfChangckey,
					cipherData
			});
			}
		} else {

			// CRC32 is taken over the new key bytes before the XOR below. The loops change
			// diverseInput in place, so the caller's array holds the XORed bytes after the call.
			int crc32 = mUtility.crc32(diverseInput);

			// The XOR pattern depends on lengths. An 8-byte old key repeats every 8 bytes, and a
			// 24-byte new key reuses the first 16 old key bytes. Otherwise byte i meets old key
			// byte i, so the old key must be at least as long as the new one. Example: for a
			// 24-byte new key and a 16-byte old key, bytes 16 to 23 are XORed with old bytes 0 to
			// 7.
			if (oldKeyAES.length == 8) {
				int branchStep = flowSeed + 23;
				flowCounter = branchStep % 128;
				int branchParity = branchStep % 2;
				for (int i = 0; i < diverseInput.length; i++) {
					int loopStep = flowCounter + 15;
					flowSeed = loopStep % 128;
					int loopParity = loopStep % 2;
					diverseInput[i] ^= oldKeyAES[i % 8];
				}
			} else if (diverseInput.length == 24) {
				for (int i = 0; i < diverseInput.length; i++) {
					diverseInput[i] ^= oldKeyAES[i % 16];
				}
			} else {
				for (int i = 0; i < diverseInput.length; i++) {
					diverseInput[i] ^= oldKeyAES[i];
				}
			}

			if (bIntendToChangeMasterKey) {
				mKeyData = mUtility.append(diverseInput, rfu);
			} else {
				mKeyData = diverseInput;
			}

			// The CRC is appended low byte first: crc32 = 0x11223344 adds 44 33 22 11. A 16-byte
			// key without rfu becomes 20 bytes, which addPadding brings to 32 in AES mode.
			mKeyData = addPadding(mUtility.append(new byte[][] { mKeyData,
					{ (byte) crc32,
							(byte) (crc32 >> 8),
							(byte) (crc32 >> 16),
							(byte) (crc32 >>> 24) } }));

			float minVolume = AudioTrack.getMinVolume();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] paddedDataLabel = new Object[1];
			decodeString(1612 - ImageFormat.getBitsPerPixel(0),
					(char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 33, paddedDataLabel);
			// Only the length is logged, the padded data holds the plain key
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) paddedDataLabel[0]).intern()
							+ mKeyData.length);

			cipherData = encrypt(mKeyData);

			Object[] cipherDataLabel = new Object[1];
			decodeString(1647 - Drawable.resolveOpacity(0, 0),
					(char) TextUtils.getOffsetBefore("", 0),
					38 - Color.red(0), cipherDataLabel);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) cipherDataLabel[0]).intern()
							+ mUtility.byteToHexString(cipherData));

			if(ev2ChangeKey == true) {
				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC6},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});

				Object[] headerMessage = new Object[1];
				decodeString(1685 - KeyEvent.keyCodeFromString(""),
						(char) (60498 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						91 - TextUtils.indexOf("", "", 0, 0), headerMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) headerMessage[0]).intern());

				Object[] commandDataLabel = new Object[1];
				decodeString(TextUtils.indexOf("", "") + 1776,
						(char) TextUtils.getOffsetBefore("", 0),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45, commandDataLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
						((String) commandDataLabel[0]).intern() + mUtility.byteToHexString(commandData));
			}else{

				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC4},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});
			}
		}

		// In an EV2 session calculateMac returns 8 bytes, the odd-position bytes of the CMAC. The
		// caller receives the header followed by the cipher data and this MAC.
		byte[] macData = calculateMac(commandData);

		float scrollFriction = ViewConfiguration.getScrollFriction();
		float scrollFriction1 = ViewConfiguration.getScrollFriction();
		Object[] macLabel = new Object[1];
		decodeString(TextUtils.indexOf("", '0', 0, 0) + 1822,
				(char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 35852),
				(scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 30, macLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) macLabel[0]).intern() + mUtility.byteToHexString(macData));
		
		return mUtility.append(new byte[][] {
			keyDataOfChangckey,
			mUtility.concat(cipherData,macData)
		});
	}
	

	
	/**
	 * Builds the header bytes placed before the key data. For 0xC4 it is the key setting byte from
	 * populateKeyTypeForPiccMasterKey alone; for 0xC6 it is the key number reference followed by
	 * that byte.
	 */
	@Override
	byte[] prepareChangeKeyCommandHeaderBuffer(byte keyNoReference,byte keyAuthMode,  KeyType keyType) {
		int zero = 2 % 2;
		int step = flowSeed + 11;
		flowCounter = step % 128;
		int parity = step % 2;

		byte keySetting = populateKeyTypeForPiccMasterKey(keyAuthMode,keyType);
		
		if(!ev2ChangeKey)
		{
			byte[] header = {keySetting};
			int exitStep = flowCounter + 77;
			flowSeed = exitStep % 128;
			int exitParity = exitStep % 2;
			return header;
		}
		return new byte[]{keyNoReference,keySetting};
	}

	/**
	 * Sends the prepared change key buffer under the code ev2ChangeKey selects: first all outgoing
	 * frames, then every further reply frame the card signals. invalidResponse then checks the
	 * status. In an EV2 session with reply data, the counter is incremented and both IVs rebuilt
	 * here, because this path does not go through transceive, where that step normally happens.
	 */
	@Override
	DESFireResponse  changeKeyCommandTransfer(byte[] commandBuffer) {
		
		DESFireCommand cmd = new DESFireCommand(
										ev2ChangeKey?(byte) 0xC6:(byte) 0xC4,
										commandBuffer,
										IDESFireEV1.CommunicationType.Plain,getCommandSet());

		DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
		
		// Outgoing frames are sized by maxAPDULength and piccFrameSize, the pair that
		// setPICCFrameSize keeps in step.
		while (cmd.hasAdditionalFrame()) {
			response.addFrame(modulesObj.getTransceive().apduExchange(
					cmd.getFrameDESFireEV2(maxAPDULength, piccFrameSize)));
		}

		while (response.hasAdditionalFrame()) {
			response.addFrame(modulesObj.getTransceive().apduExchange(
					response.additionalFrame()));
		}

		response.invalidResponse();

		if (mIsEv2Authenticated && response.mData != null) {

			// Counter first, IVs after, so the new IVs contain the incremented value. super.aes is
			// used instead of this class's aes, so the zeroed mIV serves as the IV rather than the
			// previous mCmdIV.
			mCommandCounter++;
			
			byte[] mPlainData = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

			Arrays.fill(mIV, (byte) 0);
			
			mCmdIV = super.aes(mPlainData,
					DESFireConstants.CipherMode.ENCRYPT);
			
			mPlainData = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

			Arrays.fill(mIV, (byte) 0);
			
			mRspIV = super.aes(mPlainData,
					DESFireConstants.CipherMode.ENCRYPT);
		}
		
		return response;
	}
	
	/**
	 * EV2 change key with command 0xC6. fileNumber, mapped through the SAI rule, is passed on as
	 * the key number reference. ev2ChangeKey is set, so the header builder, cipher data builder
	 * and transfer use their 0xC6 forms; the flag stays set until changeKey clears it. The reply
	 * must pass invalidResponse before success is logged; a short reply surfaces as
	 * InvalidResponseLengthException.
	 */
	@Override
	public void ev2ChangeKey(int oldKeyNumberReference, int fileNumber,KeyType keyTypeOfKey, byte[] oldKeyData,
			byte[] newKeyData, byte keyVersion) {
		int zero = 2 % 2;
		int step = flowSeed + 51;
		flowCounter = step % 128;
		int parity = step % 2;

		try
		{
		int keyNumberReference = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNumber);
		ev2ChangeKey = true;
		DESFireResponse response = changeKeyHelper(oldKeyNumberReference,keyNumberReference,oldKeyData, newKeyData, keyVersion, keyTypeOfKey,(byte)0xC6);
		response.invalidResponse();

		float length = PointF.length(0.0F, 0.0F);
		Object[] tagResult = new Object[1];
		decodeString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 69,
				(char) (Long.signum(SystemClock.uptimeMillis()) + 12718),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 9, tagResult);
		String logTag = ((String) tagResult[0]).intern();

		Object[] messageResult = new Object[1];
		decodeString(1852 - View.MeasureSpec.getMode(0),
				(char) (ExpandableListView.getPackedPositionChild(0L) + 11767),
				ExpandableListView.getPackedPositionType(0L) + 28, messageResult);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) messageResult[0]).intern());
		}catch (ArrayIndexOutOfBoundsException e)
		{
			Object[] messageResult = new Object[1];
			decodeString(639 - TextUtils.lastIndexOf("", '0'),
					(char) (ViewConfiguration.getWindowTouchSlop() >> 8),
					39 - Color.green(0), messageResult);
			throw new InvalidResponseLengthException(((String) messageResult[0]).intern());
		}

		int exitStep = flowSeed + 95;
		flowCounter = exitStep % 128;
	}

    /**
     * Sends command 0x56 to initialize a key set of the selected application. The key set number
     * is mapped through the SAI rule. The key type becomes a code: 1 for THREE_KEY_THREEDES, 2 for
     * AES128, 3 for AES256, 0 for any other type. The two bytes go out MACed. Under Native
     * authentication mIsMacDataIncomplete is set, which makes transceive skip calcMAC for this
     * command.
     */
    @Override
    public void initializeKeySet(byte keySetNo, KeyType keyType) {
        int zero = 2 % 2;
        try {
            byte keyNo = (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo);
            int keyTypeCode;
            switch (keyType) {
                case THREE_KEY_THREEDES:
                    keyTypeCode = 1;
                    break;
                case AES128: {
                    int state = decode + 113;
                    getReader = state % 128;
                    int parity = state % 2;
                    keyTypeCode = 2;
                    break;
                }
                case AES256:
                    keyTypeCode = 3;
                    break;
                default:
                    keyTypeCode = 0;
                    break;
            }
            // Example: key set 0x01, unchanged by the mapping, with type AES128 sends the
            // parameters 01 02.
            byte[] keySettings = {keyNo, (byte) keyTypeCode};
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            DESFireCommand command = new DESFireCommand((byte) 86, null, keySettings, commType, cmdSet);
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 87;
                decode = state % 128;
                int parity = state % 2;
                command.mIsMacDataIncomplete = true;
            }

            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = Color.argb(0, 0, 0, 0) + 69;
            char tagKey = (char) (KeyEvent.normalizeMetaState(0) + 12719);
            long uptimeMillis = SystemClock.uptimeMillis();
            int tagLength = 11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageStart = 1880 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            char messageKey = (char) (15311 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
            int messageLength = 32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            int errorStart = Color.green(0) + 640;
            char errorKey = (char) View.combineMeasuredStates(0, 0);
            long elapsedRealtime = SystemClock.elapsedRealtime();
            int errorLength = 40 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = getReader + 111;
        decode = state % 128;
        if (state % 2 != 0) {
            int fail = 30 / 0;
        }
    }

    /**
     * Finalizes a key set with command 0x57, carrying the mapped key set number and the caller's
     * version byte. The command is MACed and handled under Native authentication the same way as
     * in initializeKeySet.
     */
    @Override
    public void finalizeKeySet(byte keySetNo, byte keySetVersion) {
        int zero = 2 % 2;
        try {
            // Example: key set 0x02, unchanged by the mapping, with version 0x05 sends 02 05.
            byte[] keySettings = {
                (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo), keySetVersion
            };
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            DESFireCommand command = new DESFireCommand((byte) 87, null, keySettings, commType, cmdSet);
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 87;
                decode = state % 128;
                int parity = state % 2;
                command.mIsMacDataIncomplete = true;
            }

            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 69 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
            char tagKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 12720);
            int tagLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10;
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            int messageStart = 1911 - TextUtils.lastIndexOf("", '0', 0, 0);
            char messageKey = (char) (ExpandableListView.getPackedPositionType(0L) + 58534);
            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int messageLength = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 30;
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            int errorStart = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 640;
            char errorKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            int errorLength = 39 - ExpandableListView.getPackedPositionGroup(0L);
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = getReader + 97;
        decode = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    /**
     * Rolls to a key set with command 0x55, carrying only the mapped key set number and sent
     * MACed. Under Native authentication the MAC step in transceive is skipped, as in
     * initializeKeySet.
     */
    @Override
    public void rollKeySet(byte keySetNo) {
        int zero = 2 % 2;
        try {
            byte[] keySettings = {
                (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keySetNo)
            };
            IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
            IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
            DESFireCommand command = new DESFireCommand((byte) 85, null, keySettings, commType, cmdSet);
            if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
                int state = getReader + 13;
                decode = state % 128;
                int parity = state % 2;
                if (parity != 0) {
                    command.mIsMacDataIncomplete = true;
                } else {
                    command.mIsMacDataIncomplete = true;
                }
            }

            DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
            this.transceive(command, response);
            DESFireUtil.invalidResponse(response);
            ILogger logger = modulesObj.getLogger();
            ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
            int tagStart = 69 - KeyEvent.normalizeMetaState(0);
            char tagKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 12720);
            int tagLength = 10 - Color.red(0);
            Object[] tagOut = new Object[1];
            decodeString(tagStart, tagKey, tagLength, tagOut);
            String tag = ((String) tagOut[0]).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int messageStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1941;
            char messageKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int messageLength = 26 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
            Object[] messageOut = new Object[1];
            decodeString(messageStart, messageKey, messageLength, messageOut);
            logger.log(level, tag, ((String) messageOut[0]).intern());
        } catch (ArrayIndexOutOfBoundsException e) {
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int errorStart = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 641;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            char errorKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
            int errorLength = Color.blue(0) + 39;
            Object[] errorOut = new Object[1];
            decodeString(errorStart, errorKey, errorLength, errorOut);
            String errorMessage = ((String) errorOut[0]).intern();
            throw new InvalidResponseLengthException(errorMessage);
        }
        int state = decode + 7;
        getReader = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    /**
     * Both createApplication overloads pass their arguments to DESFireEV1 unchanged; application
     * identifiers are not mapped through the SAI rule.
     */
    @Override
    public void createApplication(byte[] appId, EV2ApplicationKeySettings settings, byte[] fids, byte[] secfids) {
        int zero = 2 % 2;
        int state = getReader + 37;
        decode = state % 128;
        if (state % 2 != 0) {
            super.createApplication(appId, settings, fids, secfids);
            throw null;
        }
        super.createApplication(appId, settings, fids, secfids);
    }

    @Override
    public void createApplication(byte[] appId, EV2ApplicationKeySettings settings) {
        int zero = 2 % 2;
        int state = decode + 87;
        getReader = state % 128;
        int parity = state % 2;
        super.createApplication(appId, settings);
        int nextState = decode + 81;
        getReader = nextState % 128;
        int nextParity = nextState % 2;
    }
	private static int sequenceCounter;
	private static int sequenceSeed;

	/**
	 * Creates an application with command 0xC9 in two frames. The first sends the assembled
	 * parameters plain. The second is an 0xAF frame carrying appKey, iv and a MAC. In an EV2
	 * session the MAC is the 8-byte form over 0xC9, counter, identifier, parameters and key data.
	 * Under other non-Native authentication, the full MAC over 0xC9, parameters and key data is
	 * stored in mIV, and mac stays null. appKey and iv must be non-null.
	 */
	protected void createMISmartApplicationHelper(byte[] appId, byte[] appKey,
			byte[] iv) {
		// log tag and messages are decoded at run time
		Object[] decoded = new Object[1];
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		decryptString((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 69,
				(char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 12719),
				10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), decoded);
		String tag = ((String) decoded[0]).intern();

		if (appKey == null || iv == null) {
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decryptString(1968 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 23813),
					AndroidCharacter.getMirror('0') + 9, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		// cmdData is only logged; the command object below takes the code and appId separately.
		byte[] cmdData = mUtility.append((byte) 0xC9, appId);

		float complexToFloat = TypedValue.complexToFloat(0);
		float minVolume = AudioTrack.getMinVolume();
		decryptString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2025,
				(char) (-16777216 - Color.rgb(0, 0, 0)),
				59 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), decoded);
		String label = ((String) decoded[0]).intern();
		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		decryptString(2084 - ExpandableListView.getPackedPositionType(0L),
				(char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
				-(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1), decoded);
		String separator = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + cmdData.length + separator + mUtility.dumpBytes(cmdData));

		byte[] resp;
		DESFireCommand cmd = new DESFireCommand((byte) 0xC9, appId,
				IDESFireEV1.CommunicationType.Plain, getCommandSet());
		DESFireResponse response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Plain, getCommandSet());

		// Only the outgoing frames are exchanged in this loop. The reply status is checked once
		// afterwards with invalidResponse.
		while (cmd.hasAdditionalFrame()) {
			resp = modulesObj.getTransceive().apduExchange(
					cmd.getFrameDESFireEV2(this.maxAPDULength,
							this.piccFrameSize));
			response.addFrame(resp);
		}

		response.invalidResponse();

		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		decryptString(ExpandableListView.getPackedPositionType(0L) + 2085,
				(char) View.getDefaultSize(0, 0),
				80 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1), decoded);
		label = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + mUtility.dumpBytes(response.getData()));

		// The second frame's plaintext starts with appKey followed by iv; only its length is
		// written to the log.
		byte[] data = mUtility.append(new byte[][] { appKey, iv });

		decryptString((KeyEvent.getMaxKeyCode() >> 16) + 2164,
				(char) (11196 - Color.red(0)),
				TextUtils.lastIndexOf("", '0') + 74, decoded);
		label = ((String) decoded[0]).intern();
		decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 2084,
				(char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
				1 - TextUtils.indexOf("", "", 0, 0), decoded);
		separator = ((String) decoded[0]).intern();

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				label + data.length);

		byte[] mac = null;

		if(mIsEv2Authenticated) {
			// In an EV2 session the MAC input is 0xC9, the 2-byte counter, the identifier, the
			// first-frame parameters and the key data. calculateMac truncates the result to 8
			// bytes.
			byte[] macData = mUtility.append((byte) 0XC9, new byte[][] { mUtility.intToBytes(
					mCommandCounter, 2), mTranscationIdentifier, appId, data });

			long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			decryptString(2237 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(char) (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1),
					72 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), decoded);
			label = ((String) decoded[0]).intern();
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(TextUtils.lastIndexOf("", '0', 0) + 2309,
					(char) (49942 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)),
					50 - AndroidCharacter.getMirror('0'), decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + macData.length);

			mac = calculateMac(macData);

			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			decryptString(2311 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
					(char) (ViewConfiguration.getFadingEdgeLength() >> 16),
					Color.alpha(0) + 75, decoded);
			label = ((String) decoded[0]).intern();
			long elapsedRealtime = SystemClock.elapsedRealtime();
			decryptString(2309 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
					(char) (TextUtils.indexOf("", '0', 0) + 49943),
					(android.os.Process.myPid() >> 22) + 2, decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + mac.length + separator + mUtility.dumpBytes(mac));
		} else if (mCurrentAuth != AuthType.Native) {
			// Without an EV2 session the MAC input has no counter and no identifier, and the full
			// MAC becomes the new mIV.
			byte[] macData = mUtility.append((byte) 0XC9, new byte[][] { appId, data });

			float minVolume1 = AudioTrack.getMinVolume();
			decryptString(ExpandableListView.getPackedPositionType(0L) + 2385,
					(char) ((minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1) + 27595),
					49 - ImageFormat.getBitsPerPixel(0), decoded);
			label = ((String) decoded[0]).intern();
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString((ViewConfiguration.getWindowTouchSlop() >> 8) + 2084,
					(char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					-android.os.Process.getGidForName(""), decoded);
			separator = ((String) decoded[0]).intern();

			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
					label + macData.length);

			mIV = calculateCompleteMac(macData);
		}

		data = mUtility.append(new byte[][] { data, mac });

		// mIsMacDataIncomplete stops transceive from computing another MAC for this frame, since
		// any MAC is already part of data.
		cmd = new DESFireCommand((byte) 0xAF, data,
				IDESFireEV1.CommunicationType.MACed, this.mCmdSet);
		cmd.mIsMacDataIncomplete = true;

		response = new DESFireResponse(
				IDESFireEV1.CommunicationType.Plain, this.mCmdSet);
		transceive(cmd, response);
		response.invalidResponse();

		long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
		decryptString((ViewConfiguration.getLongPressTimeout() >> 16) + 2435,
				(char) (Gravity.getAbsoluteGravity(0, 0) + 33443),
				(zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 45, decoded);

		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, tag, 
				((String) decoded[0]).intern());
	}

	/* creates an MI smart application */
	@Override
	public void createMISmartApplication(byte[] aid,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appMasterKey,
			byte[] appMasterIV) {

		// Parameter order for the 0xC9 first frame: AID, DAM slot number, DAM slot version, quota
		// limit, then the key settings bytes.
		byte[] commands = mUtility.append(new byte[][] { aid, misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray() });

		createMISmartApplicationHelper(commands, appMasterKey, appMasterIV);
	}

	@Override
	public void createMISmartApplication(byte[] aid,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appMasterKey,
			byte[] appMasterIV, byte[] isofileID, byte[] isoDFName) {
		Object[] decoded = new Object[1];

		// The ISO variant requires key settings that announce an ISO file identifier, a 2-byte
		// identifier, and a DF name of at most 16 bytes or null. Each is checked before any
		// exchange.
		if (keyset.isIsoFileIdentifierPresent() == false) {
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(2481 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					(char) (View.MeasureSpec.getMode(0) + 7322),
					66 - TextUtils.getTrimmedLength(""), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isofileID == null) {
			float maxVolume = AudioTrack.getMaxVolume();
			decryptString(TextUtils.indexOf("", '0', 0, 0) + 2548,
					(char) (2862 - (ViewConfiguration.getTapTimeout() >> 16)),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 27, decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isofileID.length != 2) {
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decryptString(2575 - View.MeasureSpec.getMode(0),
					(char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
					43 - MotionEvent.axisFromString(""), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (isoDFName != null && isoDFName.length > 16) {
			float pointLength = PointF.length(0.0F, 0.0F);
			decryptString(2619 - Color.argb(0, 0, 0, 0),
					(char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
					53 - (ViewConfiguration.getTapTimeout() >> 16), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		// The ISO identifier and the DF name follow the key settings, in that order, in the
		// parameter block.
		byte[] commands = mUtility.append(new byte[][] { aid, misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray(), isofileID,
				isoDFName });

		createMISmartApplicationHelper(commands, appMasterKey, appMasterIV);
	}

	/**
	 * Builds the DAM MAC input 0xC9, AID, slot number, slot version, quota limit, key settings,
	 * then appKey, and computes the MAC through generateMISmartAppMACHelper. DFAppID must be 3
	 * bytes and appKey 32 bytes. The ISO fields are not part of this overload.
	 */
	@Override
	public byte[] generateMISmartAppMAC(byte[] DFAppID,
			EV2ApplicationKeySettings keyset,
			MISmartApplicationSettings misSettings, byte[] appKey,
			IKeyData keyToUse, KeyType keyType) {
		Object[] decoded = new Object[1];

		if (DFAppID == null) {
			decryptString(2672 - (android.os.Process.myPid() >> 22),
					(char) (62850 - (android.os.Process.myPid() >> 22)),
					38 - View.resolveSizeAndState(0, 0, 0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (DFAppID.length != 3) {
			decryptString(2710 - (ViewConfiguration.getTapTimeout() >> 16),
					(char) (40514 - TextUtils.lastIndexOf("", '0', 0)),
					38 - Color.blue(0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}
		if (appKey.length != 32) {
			float maxVolume = AudioTrack.getMaxVolume();
			decryptString(2749 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					(char) (android.os.Process.getGidForName("") + 38016),
					36 - ImageFormat.getBitsPerPixel(0), decoded);
			throw new UsageException(((String) decoded[0]).intern());
		}

		byte[] commands = mUtility.append((byte) 0xC9, new byte[][] { DFAppID,
				misSettings.getDamSlotNo(),
				new byte[] { misSettings.getDamSlotVersion() },
				misSettings.getQuotaLimit(), keyset.toByteArray(), appKey });
		byte[] MAC = generateMISmartAppMACHelper(commands, keyToUse, keyType);
		return MAC;
	}

    /**
     * Validates the inputs and computes the MAC over the assembled MISmartApp data.
     *
     * @param applicationAID 3 byte application identifier
     * @param sessionKey 32 byte value appended last to the MAC input
     * @param selectedIsoFileIdentifier 2 byte ISO file identifier
     * @param selectedIsoFileName optional ISO file name of at most 16 bytes
     * @return the computed MAC
     */
    @Override
    public byte[] generateMISmartAppMAC(byte[] applicationAID, EV2ApplicationKeySettings selectedApplicationSettings,
                                        MISmartApplicationSettings misAppSettings,
                                        byte[] sessionKey, IKeyData key, KeyType applicationKeyType,
                                        byte[] selectedIsoFileIdentifier, byte[] selectedIsoFileName)
    {
        // Checks run in this order and stop at the first failure: AID present and 3 bytes, key 32
        // bytes, ISO identifier flag set, identifier present and 2 bytes, optional name at most 16
        // bytes. No exchange happens before they pass.
        int zero = 2 % 2;
        if (applicationAID == null) {
            long uptimeMillis = SystemClock.uptimeMillis();
            int offset = 2786 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
            char seed = (char) (android.os.Process.myTid() >> 22);
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int length = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 36;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (applicationAID.length != 3) {
            int offset = 2710 - ExpandableListView.getPackedPositionGroup(0L);
            char seed = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40515);
            int length = ImageFormat.getBitsPerPixel(0) + 39;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (sessionKey.length != 32) {
            int offset = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2822;
            char seed = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
            float complexToFloat = TypedValue.complexToFloat(0);
            int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 47;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (!selectedApplicationSettings.isIsoFileIdentifierPresent()) {
            int offset = 2481 - (ViewConfiguration.getPressedStateDuration() >> 16);
            char seed = (char) (7322 - Gravity.getAbsoluteGravity(0, 0));
            int length = KeyEvent.normalizeMetaState(0) + 66;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (selectedIsoFileIdentifier == null) {
            float minVolume = AudioTrack.getMinVolume();
            int offset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2869;
            char seed = (char) (android.os.Process.myPid() >> 22);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int length = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 34;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (selectedIsoFileIdentifier.length != 2) {
            int offset = 2903 - android.os.Process.getGidForName("");
            char seed = (char) (TextUtils.lastIndexOf("", '0') + 28691);
            int length = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 45;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new UsageException(((String) result[0]).intern());
        }
        if (selectedIsoFileName != null) {
            int counter = getReader + 89;
            decode = counter % 128;
            int parity = counter % 2;
            if (selectedIsoFileName.length > 16) {
                float complexToFloat = TypedValue.complexToFloat(0);
                int offset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2619;
                char seed = (char) ExpandableListView.getPackedPositionType(0L);
                int length = 53 - TextUtils.getOffsetBefore("", 0);
                Object[] result = new Object[1];
                decodeString(offset, seed, length, result);
                throw new UsageException(((String) result[0]).intern());
            }
        }

        // The input matches the first overload, with the ISO identifier and the ISO name placed
        // between the key settings and the key.
        byte[] cmacBuf = mUtility.append((byte) 0xC9, applicationAID,
                misAppSettings.getDamSlotNo(),
                new byte[]{misAppSettings.getDamSlotVersion()},
                misAppSettings.getQuotaLimit(),
                selectedApplicationSettings.toByteArray(),
                selectedIsoFileIdentifier,
                selectedIsoFileName,
                sessionKey);

        byte[] mac = generateMISmartAppMACHelper(cmacBuf, key, applicationKeyType);
        int counter = getReader + 79;
        decode = counter % 128;
        int parity = counter % 2;
        return mac;
    }


    /**
     * Generate a DAM MAC over the given data.
     *
     * @param sessionDataToProcess data to MAC
     * @param key key used for the MAC
     * @param applicationKeyType AES key types select AES mode
     * @return the computed MAC
     */
    protected byte[] generateMISmartAppMACHelper(byte[] sessionDataToProcess,
                                                 IKeyData key,
                                                 KeyType applicationKeyType) {
        // mIV is copied rather than referenced, because getDAMMAC assigns a fresh array to mIV. If
        // getDAMMAC throws, none of the saved values is written back.
        int zero = 2 % 2;
        byte[] backupIv = Arrays.copyOfRange(mIV, 0, mIV.length);
        boolean isAuthenticated = mIsAuthenticated;
        boolean isCmdCmacEne = mIsEv2Authenticated;
        int currentKeyNo = mCurrentKeyNo;
        IDESFireEV1.AuthType authType = mCurrentAuth;
        boolean isAes = false;

        // The authentication state is cleared while the MAC is computed and restored afterwards.
        mIsEv2Authenticated = false;
        mIsAuthenticated = false;
        setCurrentAuth(IDESFireEV1.AuthType.Native);

        ILogger logger = modulesObj.getLogger();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        int tagOffset = 70 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        float minVolume = AudioTrack.getMinVolume();
        char tagSeed = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 12719);
        int tagLength = ExpandableListView.getPackedPositionChild(0L) + 11;
        Object[] tag = new Object[1];
        decodeString(tagOffset, tagSeed, tagLength, tag);
        int prefixOffset = (ViewConfiguration.getScrollBarSize() >> 8) + 2949;
        float prefixVolume = AudioTrack.getMinVolume();
        char prefixSeed = (char) (40348 - (prefixVolume > 0.0F ? 1 : prefixVolume == 0.0F ? 0 : -1));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int prefixLength = 16 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
        Object[] prefix = new Object[1];
        decodeString(prefixOffset, prefixSeed, prefixLength, prefix);
        int separatorOffset = 2084 - (ViewConfiguration.getLongPressTimeout() >> 16);
        char separatorSeed = (char) KeyEvent.normalizeMetaState(0);
        int separatorLength = TextUtils.indexOf("", "", 0) + 1;
        Object[] separator = new Object[1];
        decodeString(separatorOffset, separatorSeed, separatorLength, separator);
        logger.log(ILogger.LogLevel.DEBUG, ((String) tag[0]).intern(),
                ((String) prefix[0]).intern()
                + sessionDataToProcess.length
                + ((String) separator[0]).intern()
                + mUtility.dumpBytes(sessionDataToProcess));

        // AES128 and AES256 select the AES CMAC in getDAMMAC; every other key type uses the ISO
        // CMAC.
        if (KeyType.AES128 == applicationKeyType ||
                KeyType.AES256 == applicationKeyType) {
            int counter = getReader + 15;
            decode = counter % 128;
            int parity = counter % 2;
            isAes = true;
        } else {
            int counter = decode + 45;
            getReader = counter % 128;
            int parity = counter % 2;
        }

        // getDAMMAC returns 8 bytes for both key families.
        byte[] mischiefMacFull = getDAMMAC(sessionDataToProcess, key, isAes);

        mIV = Arrays.copyOfRange(backupIv, 0, backupIv.length);
        mIsAuthenticated = isAuthenticated;
        mIsEv2Authenticated = isCmdCmacEne;
        mCurrentKeyNo = currentKeyNo;
        setCurrentAuth(authType);
        return mischiefMacFull;
    }



    /**
     * Creates TransactionMac files here with command 0xCE; every other file type goes to
     * DESFireEV1. writeAccess must be 0x0F, or UsageException is thrown. The current key settings
     * are read first, in an extra 0x45 exchange, to decide whether the command may go plain.
     */
    @Override
    final void createFileIntern(byte[] fileNo, DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        if (settings.type == DESFireFile.FileType.TransactionMac) {
            final EV1ApplicationKeySettings selectedAppSettings = (EV1ApplicationKeySettings) getKeySettings();
            if ((settings.writeAccess == 0x0F))
            {
                byte[] data;
                // data is fileNo followed by the settings bytes. The first 5 bytes become the
                // command header and the rest the command data. With a one-byte fileNo the header
                // holds fileNo and the first four settings bytes.
                data = mUtility.append(Arrays.copyOf(fileNo, fileNo.length), DESFireFile.Ev2TransactionMacFileSettings.toByteArray(settings));

                byte[] FileNoAndSettings = Arrays.copyOfRange(data,5,data.length);
                byte[] MDiscFileToSend = Arrays.copyOfRange(data,0,5);

                // Enciphered is the default. Plain is used only when the application lets file
                // configuration run without authentication and neither an EV1 nor an EV2 session
                // is open.
                IDESFireEV1.CommunicationType comType = IDESFireEV1.CommunicationType.Enciphered ;
                if (!selectedAppSettings.isAuthenticationRequiredForFileConfigurationData()) {
                    int counter = decode + 73;
                    getReader = counter % 128;
                    int parity = counter % 2;
                    if (!mIsAuthenticated && !mIsEv2Authenticated) {
                        comType = IDESFireEV1.CommunicationType.Plain ;
                    }
                }
                // The reply to 0xCE is read plain and checked with invalidResponse.
                final DESFireCommand command = new DESFireCommand((byte) 0xCE, MDiscFileToSend, FileNoAndSettings, comType, mCmdSet);
                final DESFireResponse response = new DESFireResponse( IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, response);
                response.invalidResponse();

                int counter = decode + 121;
                getReader = counter % 128;
                int parity = counter % 2;
                return;
            }
            else {
                int offset = 2964 - View.MeasureSpec.makeMeasureSpec(0, 0);
                char seed = (char) (-1 - MotionEvent.axisFromString(""));
                int length = AndroidCharacter.getMirror('0') + 15;
                Object[] result = new Object[1];
                decodeString(offset, seed, length, result);
                throw new UsageException(((String) result[0]).intern());
            }
        }
        super.createFileIntern(fileNo,settings);
    }

    /**
     * Both createFile overloads check that an application is selected, map the file number through
     * the SAI rule, and pass the remaining arguments to DESFireEV1 unchanged.
     */
    @Override
    public final void createFile(final int fileNo, final DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int counter = getReader + 5;
        decode = counter % 128;
        int parity = counter % 2;
        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            super.createFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNo) , settings);
        } catch (ArrayIndexOutOfBoundsException e) {
            int offset = 640 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
            char seed = (char) (ViewConfiguration.getTapTimeout() >> 16);
            int length = ImageFormat.getBitsPerPixel(0) + 40;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = decode + 79;
        getReader = counter % 128;
        parity = counter % 2;
    }

    @Override
    public final void createFile(final int fileNo, final byte[] fileName,final DESFireFile.FileSettings settings) {
        int zero = 2 % 2;
        int counter = getReader + 95;
        decode = counter % 128;
        int parity = counter % 2;
        try {
            DESFireUtil.checkIfApplicationSelected(mSelectedApplication);
            super.createFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
                    iSAI, fileNo) , fileName, settings);
        } catch (ArrayIndexOutOfBoundsException e) {
            int offset = ImageFormat.getBitsPerPixel(0) + 641;
            float minVolume = AudioTrack.getMinVolume();
            char seed = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            int length = Gravity.getAbsoluteGravity(0, 0) + 39;
            Object[] result = new Object[1];
            decodeString(offset, seed, length, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }
        counter = decode + 37;
        getReader = counter % 128;
        parity = counter % 2;
    }

    /**
     * In an EV2 session a fixed set of commands uses its own mode. The codes listed first are
     * MACed, and 0x51, 0xF6 and 0xCE are Enciphered. Every other code, and every code outside an
     * EV2 session, gets the EV1 rule. Example: 0x45 is MACed here, so getKeySettings builds both
     * its command and its reply as MACed during an EV2 session.
     */
    @Override
    IDESFireEV1.CommunicationType getCommandCommunicationMode(byte command) {
        int zero = 2 % 2;
        // If not EV2 authenticated (or) if command is not an applicable command
        // then super.getCommandCommunicationMode() [Logic same as on EV1]
        if (!mIsEv2Authenticated) {
            // super.getCommandCommunicationMode() is the function in current class's super class
            return super.getCommandCommunicationMode(command);
        }

        int counter = getReader + 27;
        decode = counter % 128;
        int parity = counter % 2;

        IDESFireEV1.CommunicationType commu ;
        switch (command & 0xFF) {
            case 0xC0:
            case 0xC1:
            case 0xDA:
            case 0xDF:
            case 0xFC:
            case 0x45:
            case 0x64:
            case 0x6A:
            case 0xF5:
            case 0xCA:
            case 0xCB:
            case 0xCC:
            case 0xCD:
                commu = IDESFireEV1.CommunicationType.MACed;
                break;
            case 0x51:
            case 0xF6:
            case 0xCE:
                commu = IDESFireEV1.CommunicationType.Enciphered;
                counter = decode + 63;
                getReader = counter % 128;
                break;
            default: return super.getCommandCommunicationMode(command);
        }
        return commu;
    }
	private static int sequenceIndex;

	/**
	 * Result of retrieveAdditionalAccessRightsInfo: the number of additional access rights and
	 * their raw bytes, two bytes per right. The count is 0 and the array null when the reply
	 * carries none or its length does not fit.
	 */
	public static class AdditionalAccessRightsInfo {
		public static int callCounter;
		public static int cachedThreadCount;
		final byte numberOfAdditionalAccessRights;
		final byte[] additionalAccessRights;

		AdditionalAccessRightsInfo(byte numberOfAdditionalAccessRights, byte[] additionalAccessRights) {
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
			this.additionalAccessRights = additionalAccessRights;
		}
		/**
		 * Returns the cached Thread.activeCount. It refreshes on the first call and then once
		 * every 9743147 calls: the call that sees a prior count of 0 refreshes, calls 1 to 9743146
		 * reuse the cache, and call 9743147 refreshes again.
		 */
		public static int nextCachedThreadCount() {
			int callCount = callCounter;
			callCounter = callCount + 1;
			return callCount % 9743147 == 0 ? cachedThreadCount = Thread.activeCount() : cachedThreadCount;
		}

	}

	/**
	 * Reads file settings with 0xF5 for the mapped file number and builds the matching settings
	 * object. In the common layout, byte 0 is the file type, byte 1 the communication setting (bit
	 * 0x80 flags additional access rights), and bytes 2 and 3 the access nibbles. When the flag is
	 * set it is removed from decData[1] before the type lookup, and the rights are read from the
	 * tail. A reply too short for its type surfaces as InvalidResponseLengthException.
	 */
	@Override
	public DESFireFile.FileSettings getFileSettings(int fileNo) {
		byte cmdParams[], decData[];

		try {
			// The file number takes the same SAI mapping as every other file command in this
			// class.
			byte temp = (byte)DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
			cmdParams = new byte[] { temp };

			// 0xF5: GetFileSettings
			DESFireCommand command = new DESFireCommand((byte) 0xF5, cmdParams, getCommandCommunicationMode((byte) 0xF5), mCmdSet);
			DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 0xF5), mCmdSet);
			transceive(command, response);

			// The data is taken before invalidResponse runs, but the status check still happens
			// before any field is parsed.
			decData = response.getData();
			response.invalidResponse();

			DESFireFile.FileType enumFileType = DESFireFile.FileType.get(decData[0]);

			switch (enumFileType) {
			case DataStandard:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 8);

					decData[1] = (byte) (decData[1] & 0x7F);

					// Nibbles go to the constructor as high then low of byte 3, then high then low
					// of byte 2. The file size is the 3 bytes at offsets 4 to 6, and the rights
					// count sits at offset 7 (index 8 minus 1).
					DESFireFile.StdDataFileSettings stdDataFileSettings = new DESFireFile.StdDataFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return stdDataFileSettings;
				}

				DESFireFile.StdDataFileSettings stdDataFileSettings = new DESFireFile.StdDataFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)));

				return stdDataFileSettings;
			// Backup data files use the same layout as standard data files.
			case DataBackup:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 8);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return backupDataFileSettings;
				}

				DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)));

				return backupDataFileSettings;
			case Value:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 18);

					decData[1] = (byte) (decData[1] & 0x7F);

					// Value file layout: lower limit at bytes 4 to 7, upper limit at 8 to 11,
					// limited credit value at 12 to 15, bits 0 and 1 of byte 16 as the two flags,
					// and the rights count at byte 17.
					DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 8)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 8, 12)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 12, 16)),
							(decData[16] & 0x01) == 1, (decData[16] & 0x02) == 2,
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return valueFileSettings;
				}

				DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 8)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 8, 12)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 12, 16)),
						(decData[16] & 0x01) == 1, (decData[16] & 0x02) == 2);

				return valueFileSettings;
			case RecordCyclic:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 14);

					decData[1] = (byte) (decData[1] & 0x7F);

					// Record file layout: record size at bytes 4 to 6, maximum records at 7 to 9,
					// current records at 10 to 12, and the rights count at byte 13.
					DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return cyclicRecordFileSettings;
				}

				DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)));

				return cyclicRecordFileSettings;
			// Linear record files share the cyclic record layout.
			case RecordLinear:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 14);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return linearRecordFileSettings;
				}

				DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)));

				return linearRecordFileSettings;
			case TransactionMac:
				// Transaction MAC settings pass bytes 4 and 5 as they are; this type has no
				// additional access rights branch.
				DESFireFile.Ev2TransactionMacFileSettings ev2TransactionMacFileSettings = new DESFireFile.Ev2TransactionMacFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						decData[4],
						decData[5]);

				return ev2TransactionMacFileSettings;
			// Any file type not listed above throws UsageException.
			default:
				int code = TextUtils.getCapsMode("", 0, 0) + 3027;
				char c = (char) (48 - AndroidCharacter.getMirror('0'));
				int index = (android.os.Process.myTid() >> 22) + 17;
				Object[] objects = new Object[1];
				decryptToString(code, c, index, objects);
				String message = (String) objects[0];
				throw new UsageException(message.intern());
			}
		} catch(ArrayIndexOutOfBoundsException exp) {
			int code = ExpandableListView.getPackedPositionGroup(0L) + 640;
			char c = (char) Gravity.getAbsoluteGravity(0, 0);
			int index = 39 - (KeyEvent.getMaxKeyCode() >> 16);
			Object[] objects = new Object[1];
			decryptToString(code,c,index,objects);
			String message = (String)objects[0];
			throw new InvalidResponseLengthException(message.intern());
		}
	}
	/**
	 * Reads the rights tail that follows a fixed part of index bytes. The count is at
	 * decData[index - 1], and the rights must fill the rest exactly, two bytes each. Example:
	 * index 8, length 12 and count 2 give 12 == 2 * 2 + 8, so bytes 8 to 11 are returned. A count
	 * of 0, an array shorter than index, or a length mismatch leaves count 0 and a null array.
	 */
	static AdditionalAccessRightsInfo retrieveAdditionalAccessRightsInfo(byte[] decData, int index) {
		// sequence counter bookkeeping
		int counter = sequenceCounter;
		int step = counter + 49;
		sequenceIndex = step % 128;

		byte additionalAccessRightsLenValue, numberOfAdditionalAccessRights = 0;
		byte[] additionalAccessRights = null;

		if(decData.length >= index) {
			additionalAccessRightsLenValue = decData[index - 1];
			if(additionalAccessRightsLenValue != 0) {
				counter += 121;
				sequenceIndex = counter % 128;
				if (decData.length == (additionalAccessRightsLenValue << 1) + index) {
					numberOfAdditionalAccessRights = additionalAccessRightsLenValue;
					additionalAccessRights = Arrays.copyOfRange(decData, index,
							index + (numberOfAdditionalAccessRights << 1)
					);
				}
			}
		}

		AdditionalAccessRightsInfo additionalAccessRightsInfo = new AdditionalAccessRightsInfo(numberOfAdditionalAccessRights,
				additionalAccessRights);

		int check = sequenceCounter + 49;
		sequenceIndex = check % 128;
		return additionalAccessRightsInfo;
	}

	/**
	 * Maps the codes that getProperFrameCommand produces for larger frames back to their
	 * 64-byte-frame codes before asking DESFireEV1. So 0x8B, 0x8D, 0xAB and 0xAD get the same mode
	 * as 0x3B, 0x3D, 0xBB and 0xBD. For 0xBA, 0xC8 and 0xDB the file's own setting is used, except
	 * that readWriteAccess 0x0E forces plain.
	 */
	@Override
	IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(
			DESFireFile.FileSettings fileSettings, byte cmdNum) {
		int step = sequenceIndex + 107;
		sequenceCounter = step % 128;
		switch (cmdNum) {
		case (byte) 0x8B:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0x3B);
		case (byte) 0x8D:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0x3D);
		case (byte) 0xAB:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0xBB);
		case (byte) 0xAD:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0xBD);
		case (byte) 0xBA:
		case (byte) 0xC8:
		case (byte) 0xDB:
			if(fileSettings.readWriteAccess == 0x0E) {
				return IDESFireEV1.CommunicationType.Plain;
			}
			IDESFireEV1.CommunicationType comSettings = fileSettings.comSettings;
			sequenceIndex = (sequenceCounter + 61) % 128;
			return comSettings;
		default:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, cmdNum);
		}
	}
	/**
	 * Sends 0x69 with the 2-byte application id. Under Native authentication the command is built
	 * with a null header and the id as data, both directions plain. In an EV2 session both
	 * directions are MACed; otherwise both are plain. The reply holds the applications used (byte
	 * 0), free memory (bytes 1 and 2), keys remaining (bytes 3 and 4) and the free identifier
	 * (bytes 5 to 7). Fewer than 8 bytes raise InvalidResponseLengthException.
	 */
	@Override
	public final IDESFireEV2.DelegatedInfo getDelegatedInfo(short appId) {
		sequenceCounter = (sequenceIndex + 15) % 128;
		try {
			byte[] params;
			DESFireCommand cmd;
			DESFireResponse response = null;
			// 0x69: GetDelegatedInfo
			if(mCurrentAuth == IDESFireEV1.AuthType.Native) {
				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, null, params, IDESFireEV1.CommunicationType.Plain, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

			} else if(mIsEv2Authenticated) {

				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, params, IDESFireEV1.CommunicationType.MACed, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, mCmdSet);

			} else {
				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, params, IDESFireEV1.CommunicationType.Plain, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				sequenceIndex = (sequenceCounter + 31) % 128;
			}
			transceive(cmd, response);
			DESFireUtil.invalidResponse(response);
			byte[] respData = response.getData();

			byte numOfApplicationsUsed = respData[0];
			short freeMemoryForDelegatedApps = (short) mUtility.bytesToInt(new byte[]{respData[1], respData[2]});
			short numOfKeysRemaining = (short) mUtility.bytesToInt(new byte[]{respData[3], respData[4]});
			int freeDelegatedIdentifier = mUtility.bytesToInt(new byte[]{respData[5], respData[6], respData[7]});

			return new IDESFireEV2.DelegatedInfo(numOfApplicationsUsed, freeMemoryForDelegatedApps,
					numOfKeysRemaining, freeDelegatedIdentifier);
		} catch(ArrayIndexOutOfBoundsException exp) {
			int code = 640 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			char c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			int index = Color.green(0) + 39;
			Object[] objects = new Object[1];
			decryptToString(code,c,index,objects);
			String message = (String)objects[0];
			throw new InvalidResponseLengthException(message.intern());
		}
	}

	private static int flowStep;

	/**
	 * This method deletes the file selected in an application
	 * 
	 * @param fileNumber
	 */
	@Override
	public void deleteFile(int fileNumber) {
		// Deletes a file with 0xDF after range validation and SAI mapping. The mode comes from
		// getCommandCommunicationMode, which gives MACed in an EV2 session, and the reply must
		// pass invalidResponse before success is logged.
		int zero = 2 % 2;
		try {
			ParameterValidator.validateFileNumberRangeForDESFire(fileNumber);
			fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = 69 - (ViewConfiguration.getTapTimeout() >> 16);
			char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 12720);
			int tagLength = 10 - ExpandableListView.getPackedPositionType(0L);
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder sb = new StringBuilder();
			long uptimeMillis = SystemClock.uptimeMillis();
			int messageStart = 3045 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			long threadTimeMillis = SystemClock.currentThreadTimeMillis();
			char messageKey = (char) (24363 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1));
			int messageLength = TextUtils.indexOf("", '0', 0, 0) + 33;
			Object[] messageOut = new Object[1];
			decryptToString(messageStart, messageKey, messageLength, messageOut);
			logger.log(logLevel, tag, sb.append(((String) messageOut[0]).intern()).append(
					fileNumber).toString());
			// The single parameter is the mapped file number; 0xDF is written here as (byte) -33.
			byte[] inputData = { (byte) fileNumber, };
			IDESFireEV1.CommunicationType commType = getCommandCommunicationMode((byte) -33);
			IDESFireEV1.CommandSet cmdSet = getCommandSet();
			DESFireCommand desFireCmd = new DESFireCommand((byte) -33, inputData, commType, cmdSet);
			IDESFireEV1.CommunicationType communicationType = getCommandCommunicationMode((byte) -33);
			IDESFireEV1.CommandSet commSet = getCommandSet();
			DESFireResponse desFireRsp = new DESFireResponse(communicationType, commSet);
			transceive(desFireCmd, desFireRsp);
			desFireRsp.invalidResponse();
			logger = modulesObj.getLogger();
			logLevel = ILogger.LogLevel.DEBUG;
			int doneTagStart = TextUtils.getOffsetAfter("", 0) + 69;
			char doneTagKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 12719);
			int doneTagLength = 58 - AndroidCharacter.getMirror('0');
			Object[] doneTagOut = new Object[1];
			decryptToString(doneTagStart, doneTagKey, doneTagLength, doneTagOut);
			String doneTag = ((String) doneTagOut[0]).intern();
			int doneStart = View.MeasureSpec.getSize(0) + 3076;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char doneKey = (char) (6211 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
			int doneLength = 25 - ImageFormat.getBitsPerPixel(0);
			Object[] doneOut = new Object[1];
			decryptToString(doneStart, doneKey, doneLength, doneOut);
			logger.log(logLevel, doneTag, ((String) doneOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			int errorStart = 701 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char errorKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 45965);
			int errorLength = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int next = flowStep + 33;
		flowState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Change File settings This method allows to alter the file access parameters.
	 * 
	 * @param fileNumber
	 *           number of the file whose settings are changed
	 * @param commSett
	 *           contains the parameters which needs to be changed
	 */
	@Override
	public void changeFileSettings(int fileNumber, DESFireFile.FileSettings commSett) {
		// Maps the file number through the SAI rule and leaves the settings change itself to
		// DESFireEV1.
		int zero = 2 % 2;
		int next = flowState + 89;
		flowStep = next % 128;
		if (next % 2 == 0) {
			super.changeFileSettings(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), commSett);
			throw null;
		}
		super.changeFileSettings(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), commSett);
	}

	/**
	 * Select application This method allows different application to be selected.
	 * 
	 * @param applicationID
	 */
	@Override
	public void selectApplication(int applicationID) {
		int zero = 2 % 2;
		int next = flowState + 115;
		flowStep = next % 128;
		int parity = next % 2;
		// Cleared before the inherited selection, so any exchange it makes through transceive runs
		// without EV2 MACs or counter updates. Afterwards the secondary state is cleared, so each
		// newly selected application starts on its primary with no EV2 session.
		mIsEv2Authenticated = false;
		super.selectApplication(applicationID);
		iSAI = 0;
		mSelectedApplication2 = 0;
		int after = flowStep + 13;
		flowState = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Selects an application by its name.
	 * 
	 * @param applicationName
	 */
	@Override
	public void selectApplication(byte[] applicationName) {
		int zero = 2 % 2;
		int next = flowStep + 67;
		flowState = next % 128;
		int parity = next % 2;
		mIsEv2Authenticated = false;
		super.selectApplication(applicationName);
		iSAI = 0;
		mSelectedApplication2 = 0;
		int after = flowStep + 93;
		flowState = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * This method allows secondary application identifiers to be selected
	 * 
	 * @param primaryAID
	 * @param selectedAID
	 */
	@Override
	public final void selectApplication(int primaryAID, int selectedAID) {
		// Selects a primary and a secondary application with command 0x5A, sending both as 3-byte
		// identifiers in plain. A value above 0xFFFFFF is refused before sending. Once the status
		// word passes, both identifiers are stored and iSAI starts at 0 (primary active). All
		// authentication is cleared, and the ISO file type becomes DF, or MF when the primary is
		// 0.
		int zero = 2 % 2;
		int next = flowState + 111;
		flowStep = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		try {
			if ((primaryAID > 16777215) || (selectedAID > 16777215)) {
				int usageStart = 3102 - View.resolveSize(0, 0);
				char usageKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 47694);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int usageLength = 41 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				Object[] usageOut = new Object[1];
				decryptToString(usageStart, usageKey, usageLength, usageOut);
				throw new UsageException(((String) usageOut[0]).intern());
			}
			// Each identifier becomes 3 bytes through intToBytes; the command sends the primary
			// first, then the secondary.
			byte[] aid1 = mUtility.intToBytes(primaryAID, 3);
			byte[] aid2 = mUtility.intToBytes(selectedAID, 3);
			IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
			DESFireCommand desFireCmd = new DESFireCommand((byte) 90, aid1, aid2, communicationType,
					cmdSet);
			IDESFireEV1.CommunicationType communicationType1 = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet1 = this.mCmdSet;
			DESFireResponse desFireRsp = new DESFireResponse(communicationType1, cmdSet1);
			transceive(desFireCmd, desFireRsp);
			// Only the status word of the reply is checked; the reply data is not used.
			DESFireUtil.invalidResponseISO(desFireRsp.getSW1SW2());
			// if select application is successful than set the current state of application as not
			// authenticated
			this.mSelectedApplication = primaryAID;
			this.mSelectedApplication2 = selectedAID;
			this.iSAI = 0;
			this.mIsEv2Authenticated = false;
			mIsAuthenticated = false;
			DESFireConstants.SELECTED_ISO_FILE_TYPE fileType;
			if (this.mSelectedApplication != 0) {
				fileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
			} else {
				int masterNext = flowStep + 21;
				flowState = masterNext % 128;
				int masterParity = masterNext % 2;
				fileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			}
			this.mSelectedIsoFileType = fileType;
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = 69 - (ViewConfiguration.getEdgeSlop() >> 16);
			char tagKey = (char) (KeyEvent.keyCodeFromString("") + 12719);
			int tagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 10;
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			int messageStart = ExpandableListView.getPackedPositionGroup(0L) + 3142;
			char messageKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 59162);
			int messageLength = 33 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] messageOut = new Object[1];
			decryptToString(messageStart, messageKey, messageLength, messageOut);
			logger.log(logLevel, tag, ((String) messageOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			int errorStart = View.MeasureSpec.makeMeasureSpec(0, 0) + 640;
			char errorKey = (char) ExpandableListView.getPackedPositionGroup(0L);
			int errorLength = (KeyEvent.getMaxKeyCode() >> 16) + 39;
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
	}

	/**
	 * This function active (means to start working on it) a selected secondary application.
	 * 
	 * @return returns true when the secondary application is activated successfully
	 */
	@Override
	public final boolean activateSecondaryApplication() {
		// Switches key and file number mapping to the secondary application by setting iSAI to 1.
		// This happens, and true is returned, only when a secondary identifier was stored by
		// selectApplication(int, int).
		int zero = 2 % 2;
		int next = flowState + 45;
		int step = next % 128;
		flowStep = step;
		int parity = next % 2;
		if (mSelectedApplication2 != 0) {
			step += 93;
			flowState = step % 128;
			int activeParity = step % 2;
			iSAI = 1;
			return true;
		}
		step += 113;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return false;
	}

	/**
	 * This function deactive the secondary application.
	 * 
	 * This function needs to be called to access primary application.
	 * 
	 * @return true when a secondary application was selected and is now deactivated
	 */
	@Override
	public boolean deActivateSecondaryApplication() {
		// Returns mapping to the primary application by clearing iSAI. With no secondary
		// identifier stored, nothing changes and false is returned.
		int zero = 2 % 2;
		int step = DESFireEV2.flowStep;
		int next = step + 83;
		flowState = next % 128;
		int parity = next % 2;
		if (mSelectedApplication2 != 0) {
			iSAI = 0;
			step += 99;
			flowState = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return true;
		}
		return false;
	}

	/**
	 * This method is used to read data from a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to read
	 * @param offset
	 *           : can have values from 0 to (fileSize-1)
	 * @param length
	 *           : number of bytes to read
	 * @return the read data
	 */
	@Override
	public byte[] readData(int fileNumber, int offset, int length) {
		// The readData, writeData, getValue, credit, debit and record overloads below share one
		// pattern: the file number is mapped with mSelectedApplication and iSAI, and DESFireEV1
		// does the rest with the other arguments unchanged.
		int zero = 2 % 2;
		int next = flowState + 121;
		flowStep = next % 128;
		byte[] data;
		if (next % 2 == 0) {
			data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, length);
			int crash = 54 / 0;
		} else {
			data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, length);
		}
		return data;
	}

	/**
	 * This method is used to read data from a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to read
	 * @param offset
	 *           : can have values from 0 to (fileSize-1)
	 * @param length
	 *           : number of bytes to read
	 * @param communicationType
	 *           : The communication type to be used for the process.
	 * @param isAuthPreRequisite
	 * @return the read data
	 */
	@Override
	public byte[] readData(int fileNumber, int offset, int length, IDESFireEV1.CommunicationType communicationType,
			int isAuthPreRequisite) {
		int zero = 2 % 2;
		int next = flowStep + 87;
		flowState = next % 128;
		int parity = next % 2;
		byte[] data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, length, communicationType, isAuthPreRequisite);
		int after = flowState + 41;
		flowStep = after % 128;
		int afterParity = after % 2;
		return data;
	}

	/**
	 * This method is used to write data to a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to write
	 * @param offset
	 *           position in the file where writing starts
	 * @param data
	 *           data of bytes to be written
	 */
	@Override
	public void writeData(int fileNumber, int offset, byte[] data) {
		int zero = 2 % 2;
		int next = flowStep + 67;
		flowState = next % 128;
		if (next % 2 != 0) {
			super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, data);
			((Object) null).hashCode();
			throw null;
		}
		super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, data);
	}

	/**
	 * This method is used to write data to a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to write
	 * @param offset
	 *           position in the file where writing starts
	 * @param data
	 *           data of bytes to be written
	 * @param communicationType
	 *           The communication type to be used for the process.
	 */
	@Override
	public void writeData(int fileNumber, int offset, byte[] data, IDESFireEV1.CommunicationType communicationType) {
		int zero = 2 % 2;
		int next = flowStep + 83;
		flowState = next % 128;
		int parity = next % 2;
		super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, data, communicationType);
		int after = flowStep + 17;
		flowState = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
	}

	/**
	 * This method returns the value in terms of integers
	 * 
	 * @param fileNumber
	 * @return the value stored in the file
	 */
	@Override
	public int getValue(int fileNumber) {
		int zero = 2 % 2;
		int next = flowState + 47;
		flowStep = next % 128;
		int value;
		if (next % 2 == 0) {
			value = super.getValue(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber));
			int crash = 18 / 0;
		} else {
			value = super.getValue(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber));
		}
		int after = flowState + 61;
		flowStep = after % 128;
		int afterParity = after % 2;
		return value;
	}

	/**
	 * This method returns the value in terms of integers
	 * 
	 * @param fileNumber
	 * @param communicationType
	 * @return the value stored in the file
	 */
	@Override
	public int getValue(int fileNumber, IDESFireEV1.CommunicationType communicationType) {
		// Reads a value file with 0x6C. The request is always sent plain, carrying only the mapped
		// file number. The reply is handled in the caller's communication type with an expected
		// length of 4 bytes, and bytesToInt turns those 4 bytes into the value. For EV2 cards an
		// analytics event is sent first, before any validation.
		int zero = 2 % 2;
		int next = flowState + 89;
		flowStep = next % 128;
		boolean isEv2;
		if (next % 2 == 0) {
			CardType cardType = this.mType;
			int crash = 11 / 0;
			isEv2 = cardType == CardType.DESFireEV2;
		} else {
			isEv2 = this.mType == CardType.DESFireEV2;
		}
		// EV2 cards report an analytics event for this call
		if (isEv2) {
			int eventNext = flowState + 59;
			flowStep = eventNext % 128;
			AnalyticsTracker tracker;
			Object event;
			if (eventNext % 2 == 0) {
				tracker = AnalyticsTracker.getInstance();
				int eventStart = 5818 << ViewConfiguration.getMinimumFlingVelocity() + 100;
				char eventKey = (char) ((ViewConfiguration.getEdgeSlop() - 51) * 59137);
				int eventLength = 6 % Color.argb(0, 0, 1, 1);
				Object[] eventOut = new Object[1];
				decryptToString(eventStart, eventKey, eventLength, eventOut);
				event = eventOut[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int eventStart = 3176 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				char eventKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 59137);
				int eventLength = Color.argb(0, 0, 0, 0) + 65;
				Object[] eventOut = new Object[1];
				decryptToString(eventStart, eventKey, eventLength, eventOut);
				event = eventOut[0];
			}
			tracker.sendEvent(((String) event).intern());
		}
		int value = 0;
		try {
			// Validation comes before the mapping, so the range check applies to the caller's
			// number, not the mapped one.
			ParameterValidator.validateFileNumberRangeForDESFire(fileNumber);
			fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = ExpandableListView.getPackedPositionGroup(0L) + 69;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			char tagKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 12718);
			int tagLength = 9 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder sb = new StringBuilder();
			int fileStart = 3240 - TextUtils.indexOf("", '0', 0);
			char fileKey = (char) (View.MeasureSpec.getSize(0) + 23594);
			int fileLength = 30 - TextUtils.getOffsetBefore("", 0);
			Object[] fileOut = new Object[1];
			decryptToString(fileStart, fileKey, fileLength, fileOut);
			StringBuilder sb1 = sb.append(((String) fileOut[0]).intern()).append(fileNumber);
			int typeStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3271;
			long uptimeMillis = SystemClock.uptimeMillis();
			char typeKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			int typeLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 20;
			Object[] typeOut = new Object[1];
			decryptToString(typeStart, typeKey, typeLength, typeOut);
			logger.log(logLevel, tag, sb1.append(((String) typeOut[0]).intern())
					.append(communicationType.name()).toString());
			byte[] inputData = { (byte) fileNumber, };
			IDESFireEV1.CommunicationType plainType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet = getCommandSet();
			DESFireCommand desFireCmd = new DESFireCommand((byte) 108, inputData, plainType, cmdSet);
			IDESFireEV1.CommandSet cmdSet1 = getCommandSet();
			DESFireResponse desFireRsp = new DESFireResponse(communicationType, cmdSet1);
			desFireRsp.setExpectedDataLength(4);
			transceive(desFireCmd, desFireRsp);
			desFireRsp.invalidResponse();
			value = mUtility.bytesToInt(desFireRsp.getData());
			logger = modulesObj.getLogger();
			logLevel = ILogger.LogLevel.DEBUG;
			int doneTagStart = TextUtils.lastIndexOf("", '0', 0) + 70;
			char doneTagKey = (char) (View.resolveSizeAndState(0, 0, 0) + 12719);
			int doneTagLength = TextUtils.indexOf("", "", 0) + 10;
			Object[] doneTagOut = new Object[1];
			decryptToString(doneTagStart, doneTagKey, doneTagLength, doneTagOut);
			String doneTag = ((String) doneTagOut[0]).intern();
			sb = new StringBuilder();
			int valueStart = 3290 - android.os.Process.getGidForName("");
			char valueKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int valueLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 18;
			Object[] valueOut = new Object[1];
			decryptToString(valueStart, valueKey, valueLength, valueOut);
			logger.log(logLevel, doneTag, sb.append(((String) valueOut[0]).intern())
					.append(value).toString());
		} catch (ArrayIndexOutOfBoundsException e) {
			int errorStart = 701 - KeyEvent.normalizeMetaState(0);
			char errorKey = (char) (45964 - TextUtils.lastIndexOf("", '0'));
			int errorLength = View.resolveSizeAndState(0, 0, 0) + 19;
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int after = flowState + 105;
		flowStep = after % 128;
		int afterParity = after % 2;
		return value;
	}
	// Rolling state counters updated around each command call
	private static int decodeState, readState;

	/**
	 * Commits the transaction with 0xC7 and no data. The command is MACed in an EV2 session and
	 * plain otherwise, and the reply is read plain. EV2 cards send an analytics event before the
	 * command.
	 */
	@Override
	public void commitTransaction()
	{
		if (mType == CardType.DESFireEV2) {

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			int id = 3308 - View.MeasureSpec.getMode(0);
			long maxlong = ViewConfiguration.getZoomControlsTimeout();
			char key = (char) (64056 - (maxlong < 0 ? -1 : maxlong == 0 ? 0 : 1));
			int offset = 74 - (ViewConfiguration.getJumpTapTimeout() >>16);
			Object[] obj = new Object[1];
			decryptToString(id, key, offset, obj);
			tracker.sendEvent(((String) obj[0]).intern());
		}

		try {
			CommunicationType commType = mIsEv2Authenticated ? CommunicationType.MACed : CommunicationType.Plain;
			DESFireCommand cmd = new DESFireCommand(
					(byte) 0xC7,
					commType,
					getCommandSet());
			DESFireResponse response = new DESFireResponse(
					CommunicationType.Plain, getCommandSet()
			);

			transceive(cmd, response);

			response.invalidResponse();

			ILogger logger = modulesObj.getLogger();
			int index = 69 - TextUtils.indexOf("", "");
			char key1 = (char) ((ViewConfiguration.getJumpTapTimeout() >>16) + 12719);
			int offset1 = 10 - TextUtils.indexOf("", "");
			Object[] obj1 = new Object[1];
			decryptToString(index, key1, offset1, obj1);
			String tag = ((String) obj1[0]).intern();
			int id1 = 3382 - (ViewConfiguration.getScrollBarFadeDuration() >>16);
			char key2 = (char) View.getDefaultSize(0, 0);
			int offset2 = 32 - TextUtils.lastIndexOf("", '0', 0);
			Object[] obj2 = new Object[1];
			decryptToString(id1, key2, offset2, obj2);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) obj2[0]).intern());

		} catch (ArrayIndexOutOfBoundsException e) {
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int i = 700 + (scrollFriction > 0.0f ? 1 : (scrollFriction == 0.0f ? 0 : -1));
			char key3= (char) (45966 + (MotionEvent.axisFromString("")));
			int i2 = 19 - (TextUtils.getOffsetBefore("", 0));
			Object[] obj3 = new Object[1];
			decryptToString(i,key3,i2,obj3);
			throw new InvalidResponseLengthException(((String)obj3[0]).intern());
		}
	}



	/**
	 * credit, debit and limitedCredit, in both forms, map the file number through the SAI rule.
	 * The value and any communication type pass to DESFireEV1 unchanged.
	 */
	@Override
	public void credit(int fileNo, int value){
		int zero = 2 % 2;
		int step = decodeState + 43;
		readState = step % 128;
		int parity = step % 2;
		super.credit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = readState + 41;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void credit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 5;
		decodeState = step % 128;
		int parity = step % 2;
		super.credit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
		int nextStep = readState + 41;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void debit(int fileNo, int value){
		int zero = 2 % 2;
		int step = decodeState + 15;
		readState = step % 128;
		int parity = step % 2;
		super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = readState + 43;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	@Override
	public void debit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 117;
		decodeState = step % 128;
		if (step % 2 != 0) {
			super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
			return;
		}
		super.debit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
	}


	@Override
	public void limitedCredit(int fileNo, int value){
		int zero = 2 % 2;
		int step = readState + 101;
		decodeState = step % 128;
		int parity = step % 2;
		super.limitedCredit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value);
		int nextStep = decodeState + 33;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
	}


	@Override
	public void limitedCredit(int fileNo, int value, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 13;
		decodeState = step % 128;
		int parity = step % 2;
		super.limitedCredit(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), value, communicationType);
		int nextStep = readState + 23;
		decodeState = nextStep % 128;
		if (nextStep % 2 != 0) {
			throw null;
		}
	}

	@Override
	public byte[] readRecords(int fileNo, int addr, int len, int maxRecordSize, CommunicationType communicationType, int protectionKeyNo){
		int zero = 2 % 2;
		int step = decodeState + 51;
		readState = step % 128;
		if (step % 2 == 0) {
			super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len, maxRecordSize, communicationType, protectionKeyNo);
			throw null;
		}
		byte[] bytes= super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len, maxRecordSize, communicationType, protectionKeyNo);
		int nextStep = readState + 105;
		decodeState = nextStep % 128;
		int nextParity = nextStep % 2;
		return bytes;
	}


	/**
	 * In an EV2 session, read commands use the caller's communication type. Outside one they are
	 * always plain, whatever the caller asked for.
	 */
	@Override
	CommunicationType getCommunicationTypeForReadDataAndRecordsCommands(CommunicationType communicationType){
		int zero = 2 % 2;
		if (mIsEv2Authenticated) {
			int state = readState;
			int step = state + 87;
			decodeState = step % 128;
			int parity = step % 2;
			int nextStep = state + 97;
			decodeState = nextStep % 128;
			if (nextStep % 2 != 0) {
				return communicationType;
			}
			return communicationType;
		}
		return CommunicationType.Plain;
	}

	@Override
	public byte[] readRecords(int fileNo, int addr, int len){
		int zero = 2 % 2;
		int step = readState + 91;
		decodeState = step % 128;
		if (step % 2 != 0) {
			return super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len);
		}
		return super.readRecords(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, len);
	}

	@Override
	public void writeRecord(int fileNo, int addr, byte[] data, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = decodeState + 53;
		readState = step % 128;
		int parity = step % 2;
		super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data, communicationType);
		int nextStep = decodeState + 39;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public void writeRecord(int fileNo, int addr, byte[] data){
		int zero = 2 % 2;
		int step = readState + 119;
		decodeState = step % 128;
		if (step % 2 != 0) {
			super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data);
			return;
		}
		super.writeRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), addr, data);
	}

	@Override
	public void clearRecordFile(int fileNo){
		int zero = 2 % 2;
		int step = decodeState + 121;
		readState = step % 128;
		if (step % 2 == 0) {
			super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo));
			throw null;
		}
		super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo));
	}


	@Override
	public void clearRecordFile(int fileNo, CommunicationType communicationType){
		int zero = 2 % 2;
		int step = readState + 51;
		decodeState = step % 128;
		int parity = step % 2;
		super.clearRecordFile(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), communicationType);
		int nextStep = decodeState + 103;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}



	/**
	 * Commits with option 0x01 to receive the transaction MAC. SW2 values 0x9D, 0x9E and 0x0C are
	 * reported as PICCException with their own texts before the general status check runs. The
	 * reply must hold at least 12 data bytes; the first 12 are returned and any further bytes are
	 * dropped.
	 */
	@Override
	public byte[] commitAndGetTransactionMac() {
		byte[] apdu = null;
		DESFireCommand cmd = new DESFireCommand((byte) 0xC7, new byte[] { 0x01 }, mIsEv2Authenticated?CommunicationType.MACed:CommunicationType.Plain, mCmdSet);

		DESFireResponse response = new DESFireResponse(CommunicationType.Plain, mCmdSet);

		transceive(cmd, response);

		if (response.getSW1SW2().length == 2) {
			byte sw2 = response.getSW1SW2()[1];
			if (sw2 == (byte) 0x9D) {
				int i = 3503 - (ViewConfiguration.getDoubleTapTimeout() >>16);
				char key = (char) (ViewConfiguration.getWindowTouchSlop()>>8);
				int i1 = 77 - (ViewConfiguration.getEdgeSlop() >>16);
				Object[] obj = new Object[1];
				decryptToString(i, key, i1,obj);
				throw new PICCException(((String)obj[0]).intern());
			} else if (sw2 == (byte) 0x9E) {
				long uptime = SystemClock.uptimeMillis();
				int i1 = 3416 - ((uptime < 0) ? -1 : ((uptime == 0) ? 0 : 1));
				char key1 = (char) (44363 + (TextUtils.indexOf("","")));
				float minVolume = AudioTrack.getMinVolume();
				int i2 = 88 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1));
				Object[] obj1 = new Object[1];
				decryptToString(i1,key1,i2,obj1);
				throw new PICCException(((String)obj1[0]).intern());
			} else if (sw2 == (byte) 0x0C) {
				int i2 = -16773636 - Color.rgb(0,0,0);
				char key2 = (char) (23097 + (MotionEvent.axisFromString("")));
				int i3 = 84 - (ViewConfiguration.getFadingEdgeLength() >>16);
				Object[] obj2 = new Object[1];
				decryptToString(i2,key2,i3,obj2);
				throw new PICCException(((String)obj2[0]).intern());
			}
		}
		// Checks SW1 SW2 for an invalid response

		response.invalidResponse();
		if (response.getData().length >= 12) {
			apdu = Arrays.copyOfRange(response.getData(), 0, 12);
		} else {
			int i4 = 3664 + View.MeasureSpec.getMode(0);
			char key4 = (char) (KeyEvent.getMaxKeyCode() >> 16);
			int i5 = 37 + (TextUtils.indexOf("",'0'));
			Object[] obj4 = new Object[1];
			decryptToString(i4,key4,i5,obj4);
			throw new InvalidResponseLengthException(((String)obj4[0]).intern());
		}
		return apdu;
	}

	/**
	 * Sends the CommitReaderID command and returns the data from the card response.
	 * @param encryptedReaderId
	 * @return response
	 */
	@Override
	public byte[] commitReaderId(byte[] encryptedReaderId){
		// Sends 0xC8 with the encrypted reader id as data, MACed. After the status check it
		// returns the data of the plain reply.
		int zero = 2 % 2;
		DESFireCommand cmd = new DESFireCommand((byte) 0xC8, null, encryptedReaderId,
					CommunicationType.MACed, mCmdSet);
		DESFireResponse response = new DESFireResponse(CommunicationType.Plain, mCmdSet);
		transceive(cmd, response);

		response.invalidResponse();

		byte[] responseData = response.getData();
		int step = readState + 3;
		decodeState = step % 128;
		if (step % 2 != 0) {
			return responseData;
		}

		return responseData;
	}


	/**
	 * Selects a DF by name with an ISO SELECT, and only in the ISO command set. The name must be
	 * present and at most 16 bytes. A reply shorter than 2 bytes sets mSelectedApplication to -1
	 * and returns null. Otherwise all authentication is cleared, and the file type becomes MF when
	 * the name equals PICC_DEFAULT_DFNAME and DF otherwise. The reply minus SW1 SW2 is returned.
	 */
	public final byte[] isoSelectDFByName(byte[] dfName) {
		int zero = 2 % 2;
		int step = decodeState + 23;
		readState = step % 128;
		int parity = step % 2;
		try {
			if (mCmdSet != CommandSet.ISO) {
				int i = 1185 + (ViewConfiguration.getEdgeSlop()>>16);
				long uptime = SystemClock.uptimeMillis();
				char key = (char) (1 - (uptime < 0 ? -1 : (uptime == 0 ? 0 : 1)));
				long elapsed = SystemClock.elapsedRealtime();
				int i1 = 35 - ((elapsed < 0) ? -1 : ((elapsed == 0) ? 0 : 1));
				Object[] obj = new Object[1];
				decryptToString(i, key, i1,obj);
				throw new UsageException(((String)obj[0]).intern());
			}

			if (dfName == null) {
				int i2 = 3700 + (android.os.Process.myPid() >> 22);
				char key2 = (char) (21619 - (ViewConfiguration.getScrollBarFadeDuration()>>16));
				int i3 = 40 + (byte)KeyEvent.getModifierMetaStateMask();
				Object[] obj2 = new Object[1];
				decryptToString(i2,key2,i3,obj2);
				throw new UsageException(((String)obj2[0]).intern());

			} else if (dfName.length > 16) {
				int i4 = 3739 + Color.green(0);
				char key4 = (char) (1 + ExpandableListView.getPackedPositionChild(0L));
				int i5 = 36 - ExpandableListView.getPackedPositionType(0L);
				Object[] obj4 = new Object[1];
				decryptToString(i4,key4,i5,obj4);
				throw new UsageException(((String)obj4[0]).intern());
			}

			// APDU layout is 00 A4 04 00, Lc, the name, then Le 00. A 7-byte name gives 13 bytes.
			byte[] apdu = {0x00, (byte) 0xA4, 0x04, 0x00, (byte) dfName.length};

			apdu = mUtility.append(new byte[][]{apdu, dfName, new byte[]{0x00}});	//0x00 is appended as expected reply size

			ILogger logger = modulesObj.getLogger();
			int tagId = 69 + TextUtils.indexOf("","");
			float complex = TypedValue.complexToFloat(0);
			char tagKey = (char) (12719 - (complex > 0.0f ? 1 : (complex == 0.0f ? 0 : -1)));
			int tagLength = 10 + TextUtils.indexOf("", "", 0);
			Object[] tagObj = new Object[1];
			decryptToString(tagId, tagKey, tagLength, tagObj);
			String tag = ((String) tagObj[0]).intern();
			StringBuilder builder = new StringBuilder();
			int prefixId = 1345 - Color.argb(0, 0, 0, 0);
			char prefixKey = (char) (62013 - TextUtils.getCapsMode("", 0, 0));
			int prefixLength = 23 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			Object[] prefixObj = new Object[1];
			decryptToString(prefixId, prefixKey, prefixLength, prefixObj);
			logger.log(ILogger.LogLevel.INFO, tag,
					builder.append(((String) prefixObj[0]).intern()).append(mUtility.byteToHexString(apdu)).toString());

			byte[] response = modulesObj.getTransceive().apduExchange(apdu);

			ILogger logger1 = modulesObj.getLogger();
			int tagId1 = 69 + Color.alpha(0);
			float pointLength = PointF.length(0.0f, 0.0f);
			char tagKey1 = (char) ((pointLength > 0.0f ? 1 : (pointLength == 0.0f ? 0 : -1)) + 12719);
			int tagLength1 = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] tagObj1 = new Object[1];
			decryptToString(tagId1, tagKey1, tagLength1, tagObj1);
			String tag1 = ((String) tagObj1[0]).intern();
			StringBuilder builder1 = new StringBuilder();
			int prefixId1 = Color.rgb(0, 0, 0) + 16778584;
			char prefixKey1 = (char) (-1 - MotionEvent.axisFromString(""));
			int prefixLength1 = 20 - Drawable.resolveOpacity(0, 0);
			Object[] prefixObj1 = new Object[1];
			decryptToString(prefixId1, prefixKey1, prefixLength1, prefixObj1);
			logger1.log(ILogger.LogLevel.INFO, tag1,
					builder1.append(((String) prefixObj1[0]).intern()).append(mUtility.byteToHexString(response)).toString());


			DESFireUtil.invalidResponseISO(response);
			if (response.length < 2) {
				mSelectedApplication = -1;
				ILogger logger2 = modulesObj.getLogger();
				float maxVolume = AudioTrack.getMaxVolume();
				int i6 = 70 - (maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1));
				char key6 = (char) (12719 - (ViewConfiguration.getPressedStateDuration()>>16));
				int i7 = 10 - (ViewConfiguration.getScrollBarSize()>>8);
				Object[] obj6 = new Object[1];
				decryptToString(i6,key6, i7,obj6);
				String tag2 = ((String) obj6[0]).intern();
				int i8 = 3775 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				char key8 = (char) (28748 - (byte) KeyEvent.getModifierMetaStateMask());
				int i9 = Color.rgb(0, 0, 0) + 16777250;
				Object[] obj8 = new Object[1];
				decryptToString(i8, key8, i9, obj8);
				logger2.log(ILogger.LogLevel.DEBUG, tag2, ((String) obj8[0]).intern());
				return null;
			}
			int midStep = readState + 69;
			decodeState = midStep % 128;
			int midParity = midStep % 2;
			mIsEv2Authenticated=false;
			setCurrentAuth(AuthType.Native);
			mIsAuthenticated=false;
			mSelectedIsoFileType=Arrays.equals(dfName,PICC_DEFAULT_DFNAME)?DESFireConstants.SELECTED_ISO_FILE_TYPE.MF:DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
			byte[] selected = Arrays.copyOfRange(response, 0, response.length-2);
			int endStep = readState + 13;
			decodeState = endStep % 128;
			int endParity = endStep % 2;
			return selected;
		} catch (ArrayIndexOutOfBoundsException e) {
			int i10 = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 640;
			long uptime = SystemClock.uptimeMillis();
			char key10 = (char) ((uptime < 0 ? -1 : (uptime == 0 ? 0 : 1)) - 1);
			int i11 = Drawable.resolveOpacity(0, 0) + 39;
			Object[] obj10 = new Object[1];
			decryptToString(i10, key10, i11, obj10);
			throw new InvalidResponseLengthException(((String) obj10[0]).intern());
		}
	}

	/**
	 * After the inherited EF selection the tracked file type becomes EF; the authentication state
	 * is left as it is.
	 */
	@Override
	public void isoSelectFileEFunderDF(byte[] dfName) {
		int zero = 2 % 2;
		int step = readState + 105;
		decodeState = step % 128;
		int parity = step % 2;
		super.isoSelectFileEFunderDF(dfName);
		mSelectedIsoFileType= DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
		int nextStep = decodeState + 47;
		readState = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
	}

	/**
	 * Selecting the master file ends every session: both authentication flags are cleared, the
	 * auth type returns to Native, and the tracked type becomes MF.
	 */
	@Override
	public void isoSelectMasterFile() {
		super.isoSelectMasterFile();
		
		mIsEv2Authenticated = false;
		setCurrentAuth(IDESFireEV1.AuthType.Native);
		mIsAuthenticated = false;
		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
	}

	@Override
	public byte[] isoSelectFile(final boolean sendFCISpecific,
			final byte sendFCI, final boolean useShortEFIDiso,
			final byte[] fileIdentifier) {
		// updateSelectedFileTypeAndAuthStatus runs only when the inherited call returned a result.
		// A null result leaves file type and session unchanged.
		byte[] bRes = super.isoSelectFile(sendFCISpecific, sendFCI, useShortEFIDiso,
				fileIdentifier);
		if(bRes != null) {
			updateSelectedFileTypeAndAuthStatus(sendFCI);
		}
			
		return bRes;
	}
	
	@Override
	public void isoSelectFile(byte[] shortFileIdentifier, byte fileSelectionMode) {		
		super.isoSelectFile(shortFileIdentifier, fileSelectionMode);
		updateSelectedFileTypeAndAuthStatus(fileSelectionMode);
	}
	
	/**
	 * Advances the tracked level one step, MF to DF and DF to EF; EF stays EF. Mode 0x02 never
	 * clears authentication, and mode 0x00 keeps it only when the new level is EF. Every other
	 * case clears both flags and sets Native. Example: a DF selected with mode 0x04 becomes EF and
	 * loses its session.
	 */
	@Override
	void updateSelectedFileTypeAndAuthStatus(byte fileSelectionMode) {
		 switch (mSelectedIsoFileType) {
		 	case MF:
		 		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
		 		break;
		 	case DF:
		 		mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.EF;
		 		break;
		 	default:
		 		break;
		 }
		
		if (fileSelectionMode != 0x02) {
			// Selecting an EF with mode 0x00 keeps the authentication state.
			if(fileSelectionMode == 0x00 && mSelectedIsoFileType == DESFireConstants.SELECTED_ISO_FILE_TYPE.EF) {
				return;
			}
			mIsEv2Authenticated = false;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;
		}		
	}
	
	@Override
	public byte[] isoReadBinary(final int offset, final int le) {
		// ISO binary and record access is refused with UsageException while an EV2 session is
		// active. Without one, the EV1 implementation runs; the four methods below follow the same
		// rule.
		if (mIsEv2Authenticated) {
			// decryptString writes the decoded message into its last argument
			Object[] message = new Object[1];
			decryptString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 3809,
					(char) Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					60 - View.resolveSize(0, 0), message);
			throw new UsageException(((String) message[0]).intern());
		}
		return super.isoReadBinary(offset, le);
	}
	@Override
	public byte[] isoReadBinary(final byte[] sfi, final int offset,
			final int le) {
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3808 - ImageFormat.getBitsPerPixel(0),
					(char) (ExpandableListView.getPackedPositionChild(0L) + 1),
					60 - KeyEvent.normalizeMetaState(0), message);
			throw new UsageException(((String) message[0]).intern());
		}
		return super.isoReadBinary(sfi, offset, le);
	}
	@Override
	public void isoUpdateBinary(final byte[] sfi, final int offset,
			final byte[] data) {
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - TextUtils.indexOf("", "", 0),
					(char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) - 1),
					60 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
			throw new UsageException(((String) message[0]).intern());
		}
		super.isoUpdateBinary(sfi, offset, data);
	}
	@Override
	public byte[] isoReadRecords(final byte recordNu, final byte fileSelectionMode,
			final int le) {
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - KeyEvent.normalizeMetaState(0),
					(char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
					59 - ExpandableListView.getPackedPositionChild(0L), message);
			throw new UsageException(((String) message[0]).intern());
		}

		return super.isoReadRecords(recordNu, fileSelectionMode, le);
	}
	@Override
	public void isoAppendRecord(final byte sfi, final byte reqAnswer,
			final byte[] recordData) {
		if (mIsEv2Authenticated) {
			Object[] message = new Object[1];
			decryptString(3809 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
					(char) (-1 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
					60 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), message);
			throw new UsageException(((String) message[0]).intern());
		}
		super.isoAppendRecord(sfi, reqAnswer, recordData);

	}

	/**
	 * Returns to the start state. Primary and secondary applications become 0, iSAI 0, the auth
	 * type Native, the key number 0 and the IV null. The command set becomes native, the EV2 flag
	 * false, the counter 0, and the identifier and both session IVs null. After this call the
	 * command set is native whatever it was before, and no application is selected.
	 */
	void resetAuthentication() {
		mSelectedApplication = 0x000000;
		mSelectedApplication2=0x000000;
		iSAI = 0;
		setCurrentAuth(IDESFireEV1.AuthType.Native);
		mCurrentKeyNo = 0;
		mIV = null;
		mIsAuthenticated = false;
		mCmdSet = IDESFireEV1.CommandSet.Native;
		mIsEv2Authenticated = false;
		mCommandCounter = 0;
		mTranscationIdentifier = null;
		mCmdIV = null;
		mRspIV = null;
	}
	/**
	 * Chooses the public key by total memory. A card reporting 2 * 1024 * 16 = 32768 bytes uses
	 * the first decoded key string, and every other size uses the second. originalityCheck then
	 * does the verification.
	 */
	@Override
	public boolean doAsymmetricOriginalityCheck(byte[] signature) {
		
		Object[] tag = new Object[1];
		decryptString(69 - ExpandableListView.getPackedPositionType(0L),
				(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 12719),
				AndroidCharacter.getMirror('0') - 38, tag);
		Object[] text = new Object[1];
		decryptString(Color.blue(0) + 3869, (char) KeyEvent.normalizeMetaState(0),
				(ViewConfiguration.getTouchSlop() >> 8) + 21, text);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				((String) tag[0]).intern(),
				((String) text[0]).intern());

		if (getTotalMemory() == 2 * 1024 * 16) {
			float minVolume = AudioTrack.getMinVolume();
			Object[] publicKey = new Object[1];
			decryptString(-16773326 - Color.rgb(0, 0, 0),
					(char) (Color.rgb(0, 0, 0) + 16811547),
					114 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), publicKey);
			return originalityCheck(((String) publicKey[0]).intern(), signature);
		}

		float scrollFriction = ViewConfiguration.getScrollFriction();
		Object[] publicKey = new Object[1];
		decryptString(4005 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
				(char) (ViewConfiguration.getTapTimeout() >> 16),
				Long.signum(SystemClock.elapsedRealtime()) + 113, publicKey);
		return originalityCheck(((String) publicKey[0]).intern(), signature);
	}

	/**
	 * Reads the 56 signature bytes with readSignature and passes the public key, those bytes and
	 * the caller's array to the secp224 ECDSA verifier. The outcome is logged with a pass or fail
	 * text and returned. A read failure throws before verification.
	 */
	boolean originalityCheck(String pubKey, byte[] signature) {

		boolean bResult = false;
		String message = null;
		byte[] iCode = readSignature();

		bResult = modulesObj
				.getCrypto()
				.getECDSASecp224CryptoGram()
				.verifySignature(
						pubKey,
						iCode,signature);
	
		if (!bResult) {
			Object[] text = new Object[1];
			decryptString(4164 - TextUtils.lastIndexOf("", '0'),
					(char) View.resolveSize(0, 0),
					TextUtils.indexOf("", "", 0) + 54, text);
			message = ((String) text[0]).intern();
		} else {
			bResult = true;
			Object[] text = new Object[1];
			decryptString(4118 - TextUtils.getCapsMode("", 0, 0),
					(char) (51992 - TextUtils.indexOf("", '0', 0)),
					Long.signum(SystemClock.elapsedRealtime()) + 46, text);
			message = ((String) text[0]).intern();
		}

		Object[] tag = new Object[1];
		decryptString(69 - Color.green(0),
				(char) (12720 - Long.signum(ViewConfiguration.getZoomControlsTimeout())),
				TextUtils.indexOf("", "") + 10, tag);
		Object[] prefix = new Object[1];
		decryptString(TextUtils.getCapsMode("", 0, 0) + 4219,
				(char) (29942 - TextUtils.indexOf("", "")),
				27 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), prefix);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				((String) tag[0]).intern(),
				((String) prefix[0]).intern() + message);

		return bResult;
	}
	
	/**
	 * refreshDelay must be 1 to 8, the number of rounds proximityCheck(int) splits the challenge
	 * into. A null key is refused when no session is open, and also under Native or ISO
	 * authentication. Only in a session of another auth type may it be null; verifyPC then keeps
	 * the current session key.
	 */
	@Override
	public void proximityCheck(IKeyData iKeyData, int refreshDelay) {
		if (refreshDelay > 0 && refreshDelay <= 8) {
			if (iKeyData == null && !mIsAuthenticated) {
				Object[] message = new Object[1];
				decryptString(4311 - TextUtils.indexOf("", '0'),
						(char) (24741 - View.MeasureSpec.getMode(0)),
						TextUtils.indexOf("", "") + 140, message);
				throw new UsageException(((String) message[0]).intern());
			}

			if (mCurrentAuth == IDESFireEV1.AuthType.Native
					|| mCurrentAuth == IDESFireEV1.AuthType.ISO) {
				if (iKeyData == null) {
					Object[] message = new Object[1];
					decryptString(4451 - (byte) KeyEvent.getModifierMetaStateMask(),
							(char) (5949 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))),
							89 - (ViewConfiguration.getScrollBarSize() >> 8), message);
					throw new UsageException(((String) message[0]).intern());
				}

				// The steps run in a fixed order. prepareProximityCheck stores the bytes that
				// verifyPC MACs, proximityCheck(int) fills chalRespBuffer, and verifyPC consumes
				// both.
				prepareProximityCheck();
				proximityCheck(refreshDelay);
				verifyPC(iKeyData);

			} else {
				prepareProximityCheck();
				proximityCheck(refreshDelay);
				verifyPC(iKeyData);
			}
		} else {
			Object[] message = new Object[1];
			decryptString(Long.signum(android.os.Process.getElapsedCpuTime()) + 4245,
					(char) (46103 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
					TextUtils.indexOf("", '0') + 67, message);
			throw new UsageException(((String) message[0]).intern());
		}

	}
	
	/**
	 * Sends 0xF0 and keeps three reply bytes in optionAndPubRespTime for the MAC inputs. Native
	 * replies start with a status byte, so the three bytes come from offsets 1 to 3 and an
	 * optional pps1 from offset 4. ISO replies carry the status in SW1 SW2, so every offset is one
	 * lower.
	 */
	private void prepareProximityCheck() {
		
		DESFireCommand cmd = new DESFireCommand((byte) 0xF0, IDESFireEV1.CommunicationType.Plain, mCmdSet);		
		DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(cmd, resp);
		
		invalidPCResponse(resp.getData(), (byte) 0xF0, resp.mSW1, resp.mSW2);
		
		byte[] data = resp.getData();
		
		switch(mCmdSet) {
		case Native: {
			optionAndPubRespTime = Arrays.copyOfRange(data, 1, 4);
			
			if(data.length > 4) {
				 pps1 = data[4];
				 isPPS1Present = true;
			}
			
			Object[] tag = new Object[1];
			decryptString(69 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					(char) (Color.argb(0, 0, 0, 0) + 12719),
					ExpandableListView.getPackedPositionType(0L) + 10, tag);
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] text = new Object[1];
			decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4540,
					(char) (-1 - TextUtils.indexOf("", '0')),
					40 - TextUtils.getCapsMode("", 0, 0), text);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					((String) tag[0]).intern(),
					((String) text[0]).intern());			
			break;
		}

		case ISO: {
			optionAndPubRespTime = Arrays.copyOfRange(data, 0, 3);
			
			if(data.length > 3 ) {
				pps1 = data[3];
				isPPS1Present = true;
			}
			
			Object[] tag = new Object[1];
			decryptString(69 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) (12719 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
					11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), tag);
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] text = new Object[1];
			decryptString(4541 - TextUtils.indexOf("", "", 0, 0),
					(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
					KeyEvent.normalizeMetaState(0) + 40, text);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					((String) tag[0]).intern(),
					((String) text[0]).intern());
			break;
		}
		}
		
		
	}


    /**
     * Sends the 8 random bytes in proximityCheckType rounds of 8 / proximityCheckType bytes with
     * command 0xF2, each preceded by its length; the last round sends all that remain. Example: 3
     * rounds send 2, 2 and 4 bytes; 5 rounds send 1, 1, 1, 1 and 4; 8 rounds send 1 byte each.
     * Each round appends the card's reply bytes, as many as were sent, then the sent bytes to
     * chalRespBuffer.
     */
    private void proximityCheck(int proximityCheckType)
    {
        byte[] mCurrentBytesForProximity, random;

        int flowState = getReader + 27;
        decode = flowState % 128;
        // A fresh 8-byte challenge is drawn for every run, and chalRespBuffer is cleared so
        // nothing from an earlier run enters the MAC.
        mCurrentBytesForProximity = mCrypto.generateRandom(8);
        random=mCurrentBytesForProximity;
        int rotNum;
        byte payBuffer[];
        rotNum=random.length/proximityCheckType;
        chalRespBuffer=null;

        for (int roundCnt = 1; roundCnt <= proximityCheckType; roundCnt++)
        {
            int roundState = decode + 105;
            getReader = roundState % 128;
            if (roundState % 2 == 0)
            {
                throw null;
            }
            if (roundCnt==proximityCheckType)
            {
                // The last round's length byte is the count of bytes left, not rotNum.
                payBuffer = mUtility.append(mUtility.intToBytes(random.length, 1), random);

                DESFireCommand command = new DESFireCommand(
                        (byte) -14, null, payBuffer,
                        IDESFireEV1.CommunicationType.Plain, mCmdSet);

                DESFireResponse dResp = new DESFireResponse(
                        IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, dResp);

                invalidPCResponse(dResp.getData(),(byte) -14,dResp.mSW1,dResp.mSW2);

                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(dResp.getData(),0,random.length));
                chalRespBuffer=mUtility.append(chalRespBuffer, random);
                return;
            } else {
                payBuffer = mUtility.append(mUtility.intToBytes(rotNum, 1), Arrays.copyOfRange(random, 0, rotNum));
                DESFireCommand command = new DESFireCommand((byte) -14, null, payBuffer, IDESFireEV1.CommunicationType.Plain, mCmdSet);
                DESFireResponse dResp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
                transceive(command, dResp);

                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(dResp.getData(),0,rotNum));
                chalRespBuffer=mUtility.append(chalRespBuffer, Arrays.copyOfRange(random, 0, rotNum));
                invalidPCResponse(dResp.getData(),(byte) -14,dResp.mSW1,dResp.mSW2);
            }

            // The bytes just sent are removed, so the next round starts at the next unsent byte.
            random=Arrays.copyOfRange(random,rotNum,random.length);
        }
    }

    /**
     * Completes the proximity check with 0xFD. Outside a session the supplied key temporarily
     * becomes sessionKey, and the previous key is held to be put back; inside a session the
     * supplied key is ignored. Two CMACs under a zero IV cover the three stored bytes, pps1 if
     * present, and chalRespBuffer. One, prefixed 0xFD, goes to the card; the other, prefixed 0x90,
     * must equal the card's reply. A mismatch throws PICCException with the supplied key still
     * installed.
     */
    private void verifyPC(IKeyData sessionKey)
    {
        DESFireResponse dResp;
        byte maccChips[];
        byte[] maccRC, pcrMacc;

        int flowState = decode + 13;
        getReader = flowState % 128;
        if(!mIsAuthenticated)
        {
            IKeyData tempKey = this.sessionKey;
            this.sessionKey=sessionKey;
            sessionKey=tempKey;
        }
        else
        {
            sessionKey=null;
        }

        // First MAC input is 0xFD, the three stored bytes, optional pps1, then chalRespBuffer.
        maccChips=mUtility.append((byte) -3);
        maccChips=mUtility.append(maccChips,optionAndPubRespTime);

        if(isPPS1Present)
        {
            maccChips=mUtility.append(maccChips,pps1);
        }

        maccChips=mUtility.append(maccChips,chalRespBuffer);

        // A new zero IV is set before each CMAC, so the second MAC does not depend on the first.
        mIV = new byte[16];
        Arrays.fill(mIV, (byte) 0x00);

        maccRC = super.generateCMACAES(maccChips);
        getReader = (decode + 123) % 128;
        // Only the bytes at odd positions 1, 3, ..., 15 are kept. These 8 bytes are the proof sent
        // to the card.
        maccRC[0]=maccRC[1];
        maccRC[1]=maccRC[3];
        maccRC[2]=maccRC[5];
        maccRC[3]=maccRC[7];
        maccRC[4]=maccRC[9];
        maccRC[5]=maccRC[11];
        maccRC[6]=maccRC[13];
        maccRC[7]=maccRC[15];

        pcrMacc=Arrays.copyOfRange(maccRC,0,8);

        // Second MAC input uses 0x90 instead of 0xFD; the card's reply must equal it. pps1 is
        // consumed here and isPPS1Present cleared.
        maccChips=mUtility.append((byte) -112);
        maccChips=mUtility.append(maccChips,optionAndPubRespTime);
        if(isPPS1Present)
        {
            maccChips=mUtility.append(maccChips,pps1);
            isPPS1Present=false;
        }

        maccChips=mUtility.append(maccChips,chalRespBuffer);
        mIV = new byte[16];
        Arrays.fill(mIV, (byte) 0x00);

        maccRC = super.generateCMACAES(maccChips);
        int pickState = decode + 37;
        getReader = pickState % 128;
        if (pickState % 2 == 0)
        {
            maccRC[0]=maccRC[1];
        }
        else
        {
            maccRC[0]=maccRC[1];
            maccRC[1]=maccRC[3];
            maccRC[2]=maccRC[5];
            maccRC[3]=maccRC[7];
            maccRC[4]=maccRC[9];
            maccRC[5]=maccRC[11];
            maccRC[6]=maccRC[13];
            maccRC[7]=maccRC[15];
        }

        maccRC =Arrays.copyOfRange(maccRC,0,8);
        // pcrMacc goes to the card with 0xFD. invalidPCResponse checks the reply before the
        // comparison below.
        DESFireCommand command1 = new DESFireCommand((byte) -3, null, pcrMacc, IDESFireEV1.CommunicationType.Plain, mCmdSet);
        dResp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

        transceive(command1, dResp);
        invalidPCResponse(dResp.getData(),(byte) -3,dResp.mSW1,dResp.mSW2);
        maccChips = dResp.getData();

        // ISO replies carry no leading status byte, so their comparison starts at offset 0. In
        // both modes, the previous key is put back only after a match and only when it was not
        // null.
        switch (mCmdSet)
        {
            case Native:
                // Skip the first response byte
                if(Arrays.equals(maccRC, Arrays.copyOfRange(maccChips,1,1+maccRC.length )))
                {
                    ILogger logger = modulesObj.getLogger();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Object[] logTag = new Object[1];
                    resolveString(View.MeasureSpec.getMode(0) + 69,
                            (char) (12719 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 9, logTag);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Object[] logMessage = new Object[1];
                    resolveString((KeyEvent.getMaxKeyCode() >> 16) + 4605,
                            (char) View.resolveSizeAndState(0, 0, 0),
                            33 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1), logMessage);
                    logger.log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(), ((String) logMessage[0]).intern());
                    if(sessionKey != null)
                        this.sessionKey = sessionKey;
                }
                else
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    Object[] message = new Object[1];
                    resolveString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4580,
                            (char) View.MeasureSpec.getMode(0),
                            24 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
                    throw new PICCException(((String) message[0]).intern());
                }

                break;

            case ISO:
                if(Arrays.equals(maccRC, Arrays.copyOfRange(maccChips,0,maccRC.length )))
                {
                    ILogger logger = modulesObj.getLogger();
                    Object[] logTag = new Object[1];
                    resolveString(KeyEvent.keyCodeFromString("") + 69,
                            (char) (ExpandableListView.getPackedPositionChild(0L) + 12720),
                            (ViewConfiguration.getFadingEdgeLength() >> 16) + 10, logTag);
                    float minVolume = AudioTrack.getMinVolume();
                    Object[] logMessage = new Object[1];
                    resolveString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4605,
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                            32 - (ViewConfiguration.getLongPressTimeout() >> 16), logMessage);
                    logger.log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(), ((String) logMessage[0]).intern());
                    if(sessionKey != null)
                    {
                        int restoreState = getReader + 119;
                        decode = restoreState % 128;
                        this.sessionKey = sessionKey;
                    }

                }
                else
                {
                    Object[] message = new Object[1];
                    resolveString(TextUtils.lastIndexOf("", '0', 0, 0) + 4582,
                            (char) (android.os.Process.myPid() >> 22),
                            24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
                    throw new PICCException(((String) message[0]).intern());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Checks replies of the proximity commands. A null reply throws
     * InvalidResponseLengthException. Native mode reads the status at index 1 and returns at once
     * when it is 0x90; ISO mode looks at SW2 only when SW1 is 0x91. Codes 11 and 12 raise
     * PICCException for 0xF0 and 0xFD. For 0xF2 replies that are not 8 bytes long, codes 11, 12
     * and 7 raise it. Every other code passes.
     */
    private void invalidPCResponse(byte rspCode[] , byte cmdType,byte sw1,byte sw2)
    {
        byte lByte;
        if (rspCode!=null)
        {
            switch (mCmdSet)
            {
                case Native:
                    lByte=(byte)rspCode[1];
                    if(lByte==-112)
                    {
                        return;
                    }
                    else
                    {
                        if(cmdType==-16)
                        {
                            int flowState = getReader + 123;
                            decode = flowState % 128;
                            switch (lByte)
                            {
                                case 11:
                                {
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Object[] message = new Object[1];
                                    resolveString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4662,
                                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                            ImageFormat.getBitsPerPixel(0) + 77, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Object[] message = new Object[1];
                                    resolveString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 4740,
                                            (char) (Color.rgb(0, 0, 0) + 16777216),
                                            Color.rgb(0, 0, 0) + 16777252, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }

                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                        // proximity check command
                        else if(cmdType==-14)
                        {
                            if(rspCode.length!=8)
                            {
                                int flowState = getReader + 63;
                                decode = flowState % 128;
                                switch (lByte)
                                {
                                    case 11:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(TextUtils.lastIndexOf("", '0') + 4776,
                                                (char) (MotionEvent.axisFromString("") + 23469),
                                                Color.argb(0, 0, 0, 0) + 18, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }

                                    case 12:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(TextUtils.lastIndexOf("", '0', 0, 0) + 4794,
                                                (char) (6018 - TextUtils.getOffsetBefore("", 0)),
                                                59 - (android.os.Process.myTid() >> 22), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 7:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 4852,
                                                (char) TextUtils.getTrimmedLength(""),
                                                TextUtils.indexOf("", '0') + 46, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                }
                            }
                        }
                        // verify proximity check command
                        else if(cmdType==-3)
                        {
                            switch (lByte)
                            {
                                case 11:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(4775 - (ViewConfiguration.getScrollBarSize() >> 8),
                                            (char) (Drawable.resolveOpacity(0, 0) + 23468),
                                            17 - TextUtils.lastIndexOf("", '0', 0, 0), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(4897 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                            (char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 44866),
                                            36 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                    }
                    break;

                // process response for ISO wrapping mode
                case ISO:
                    lByte=(byte)sw2;
                    if((byte)sw1==-111)
                    {
                        if(cmdType==-16)
                        {
                            int flowState = decode + 79;
                            getReader = flowState % 128;
                            switch (lByte)
                            {
                                case 11:
                                {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    Object[] message = new Object[1];
                                    resolveString(4663 - View.combineMeasuredStates(0, 0),
                                            (char) (TextUtils.indexOf("", '0', 0) + 1),
                                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 75, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    int offset = TextUtils.indexOf("", '0', 0, 0) + 4740;
                                    char key = (char) (-1 - TextUtils.indexOf("", '0', 0));
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Object[] message = new Object[1];
                                    resolveString(offset, key,
                                            36 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                    : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }
                        // proximity check command
                        else if(cmdType==-14)
                        {
                            if(rspCode.length!=8)
                            {
                                switch (lByte)
                                {
                                    case 11:
                                    {
                                        Object[] message = new Object[1];
                                        resolveString(4775 - ExpandableListView.getPackedPositionType(0L),
                                                (char) (23468 - View.MeasureSpec.getSize(0)),
                                                18 - View.resolveSize(0, 0), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 12:
                                    {
                                        float maxVolume = AudioTrack.getMaxVolume();
                                        Object[] message = new Object[1];
                                        resolveString(4794 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                (char) (TextUtils.indexOf("", '0') + 6019),
                                                59 - View.MeasureSpec.getMode(0), message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                    case 7:
                                    {
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        int offset = 4853 - (zoomControlsTimeout < 0L ? -1
                                                : zoomControlsTimeout == 0L ? 0 : 1);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        char key = (char) (1
                                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        Object[] message = new Object[1];
                                        resolveString(offset, key,
                                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 45, message);
                                        throw new PICCException(((String) message[0]).intern());
                                    }
                                }
                            }

                        }
                        // verify proximity check command
                        else  if(cmdType==-3)
                        {
                            switch (lByte)
                            {
                                case 11:
                                {
                                    Object[] message = new Object[1];
                                    resolveString(MotionEvent.axisFromString("") + 4776,
                                            (char) (23467 - TextUtils.indexOf("", '0', 0)),
                                            TextUtils.lastIndexOf("", '0', 0, 0) + 19, message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                case 12:
                                {
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Object[] message = new Object[1];
                                    resolveString((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 4896,
                                            (char) (44866 - TextUtils.getTrimmedLength("")),
                                            36 - (KeyEvent.getMaxKeyCode() >> 16), message);
                                    throw new PICCException(((String) message[0]).intern());
                                }
                                default:
                                    //Do nothing
                                    break;
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
        }
        else
        {
            Object[] message = new Object[1];
            resolveString(ExpandableListView.getPackedPositionChild(0L) + 4638,
                    (char) (7429 - Color.argb(0, 0, 0, 0)),
                    (android.os.Process.myPid() >> 22) + 26, message);
            throw new InvalidResponseLengthException(((String) message[0]).intern());
        }
    }

    /**
     * Reads the 56 signature bytes with command 0x3C and address 0. The mode is plain outside an
     * EV2 session, MACed inside one, and Enciphered when getAuthStatus matches one decoded status
     * text. In a non-EV2 session with a second matching status, mIV is first preset to the MAC of
     * 3C 00. The reply is decrypted unless the status matches a third decoded text. Fewer than 56
     * bytes throws InvalidResponseLengthException, and extra bytes are cut off.
     */
    @Override
    public byte[] readSignature() {
        try {
            IDESFireEV1.CommunicationType type = (mIsEv2Authenticated == false)? IDESFireEV1.CommunicationType.Plain : IDESFireEV1.CommunicationType.MACed;
            String authStatus = getAuthStatus();
            Object[] statusCheck = new Object[1];
            decodeString(4932 - (byte) KeyEvent.getModifierMetaStateMask(), (char) View.MeasureSpec.makeMeasureSpec(0, 0),
                    3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), statusCheck);
            if(((String) statusCheck[0]).intern().equals(authStatus)){
                type = IDESFireEV1.CommunicationType.Enciphered;
            }
            DESFireCommand cmd = new DESFireCommand((byte) 60, new byte[]{0}, type, mCmdSet);
            DESFireResponse response = new DESFireResponse(type,mCmdSet);

            if(mIsAuthenticated == true){
                if(mIsEv2Authenticated == false){
                    String ivAuthStatus = getAuthStatus();
                    Object[] ivStatusCheck = new Object[1];
                    decodeString(4933 - ExpandableListView.getPackedPositionType(0L), (char) (ViewConfiguration.getTapTimeout() >> 16),
                            TextUtils.lastIndexOf("", '0', 0) + 4, ivStatusCheck);
                    if(((String) ivStatusCheck[0]).intern().equals(ivAuthStatus)){
                        mIV = calculateMac(new byte[]{60, 0x00});
                    }
                }
            }
            transceive(cmd,response);
            response.invalidResponse();

            boolean decryptData = false;
            if (mIsAuthenticated || mIsEv2Authenticated) {
                String rxAuthStatus = getAuthStatus();
                Object[] decryptStatusCheck = new Object[1];
                decodeString((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4933, (char) View.getDefaultSize(0, 0),
                        3 - (ViewConfiguration.getFadingEdgeLength() >> 16), decryptStatusCheck);
                decryptData = !((String) decryptStatusCheck[0]).intern().equals(rxAuthStatus);
            }
            byte[] rxData = decryptData ? decrypt(response.getData()) : response.getData();

            // The signature is 56 bytes long
            if(rxData.length < 56){
                Object[] lengthMessage = new Object[1];
                decodeString(TextUtils.indexOf("", '0', 0, 0) + 4937, (char) Drawable.resolveOpacity(0, 0),
                        26 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), lengthMessage);
                throw new InvalidResponseLengthException(((String) lengthMessage[0]).intern());
            }
            if(rxData.length > 56){
                rxData = Arrays.copyOfRange(rxData, 0, 56);
            }
            return rxData;
        } catch (ArrayIndexOutOfBoundsException e) {
            Object[] indexMessage = new Object[1];
            decodeString(TextUtils.lastIndexOf("", '0') + 641, (char) (-1 - MotionEvent.axisFromString("")),
                    39 - Color.alpha(0), indexMessage);
            throw new InvalidResponseLengthException(((String) indexMessage[0]).intern());
        }
    }

    /**
     * Replaces the read/write data and record commands with their counterparts
     * when the PICC frame size is not 64 bytes.
     */
    @Override
    byte getProperFrameCommand(byte cmd) {

        // Example: with a 128-byte frame, 0xBB becomes 0xAB, 0xBD becomes 0xAD, 0xDB becomes 0xBA,
        // 0x3B becomes 0x8B and 0x3D becomes 0x8D. getCorrectCommunicationSettingsApplied reverses
        // the same mapping.
        if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_64) {
            return super.getProperFrameCommand(cmd);
        }

        //validating the frame as per EV2
        switch (cmd) {
            case -69:
                return -85;

            case -67:
                return -83;

            case -37:
                return -70;

            case 59:
                return -117;

            case 61:
                return -115;

            default:
                return cmd;
        }
    }

    /**
     * In ISO mode, once more than 0xDF (223) bytes have been written with a 128-byte or 256-byte
     * frame, the command becomes 0x8D. Every other case uses the EV1 choice. Example: 300 bytes
     * written with a 128-byte frame gives 0x8D.
     */
    @Override
    byte getProperWriteDataCommand(int totalBytesWritten, byte le) {

        if (getCommandSet() == IDESFireEV1.CommandSet.ISO) {
            if (totalBytesWritten > 0x00DF) {
                if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_128) {
                    return -115;
                
				} else if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_256) {
                    return -115;
                }
            }

        }

        return super.getProperWriteDataCommand(totalBytesWritten, le);

    }

    /**
     * Truncated MAC. In an EV2 session, the bytes at positions 1, 3, ..., 15 of the full CMAC are
     * moved to the front and the first 8 kept. With EV1 AES authentication, the first 8 bytes of
     * the full CMAC are kept. Other auth types return the full MAC unchanged.
     */
    private byte[] calculateMac(byte[] bytes) {
        byte[] calculatedRecMac;
        if (mIsEv2Authenticated) {
            calculatedRecMac = calculateCompleteMac(bytes);
            // Example: CMAC bytes c0 to c15 become c1 c3 c5 c7 c9 c11 c13 c15.
            for (int i = 0, k = 1; k < 16; i++, k += 2) {
                calculatedRecMac[i] = calculatedRecMac[k];
            }
            calculatedRecMac = (calculatedRecMac != null) ? (Arrays.copyOfRange(calculatedRecMac, 0, 8)) : calculatedRecMac;
        } else {
            calculatedRecMac = calculateCompleteMac(bytes);
            if(mCurrentAuth == IDESFireEV1.AuthType.AES) {
                calculatedRecMac = (calculatedRecMac != null) ? (Arrays.copyOfRange(calculatedRecMac, 0, 8)) : calculatedRecMac;
            }
        }
        return calculatedRecMac;
    }

    /**
     * Full MAC by auth type. EV2 sessions use macSessionKeyInfo, and mIV is replaced by a zero
     * block during the call. EV1 AES uses sessionKey chained through mIV. ISO and Native use the
     * inherited generators, and any other type gives null.
     */
    private byte[] calculateCompleteMac(byte[] bytes) {
        byte[] calculatedRecMac;
        switch (mCurrentAuth) {
            case AES:
                if (mIsEv2Authenticated) {
                    mIV = new byte[16];
                    Arrays.fill(mIV, (byte) 0x00);
                    calculatedRecMac = getmEcbAESCryptogram().getCMAC(macSessionKeyInfo, bytes);
                } else {
                    calculatedRecMac = getmEcbAESCryptogram().getCMAC(sessionKey, bytes, mIV);
                }
                break;
            case ISO:
                calculatedRecMac = generateCMACISO(bytes);
                break;
            case Native:
                calculatedRecMac = generateCMACNative(bytes);
                break;
            default:
                calculatedRecMac = null;
                break;
        }
        return calculatedRecMac;
    }
    /**
     * EV2 command MAC; every other case uses the EV1 calcMAC. Native commands MAC the code, the
     * 2-byte counter, the identifier, the header after the code and the data, or just code,
     * counter and identifier when there is no header or data. ISO commands with a header longer
     * than 5 bytes skip the 5-byte wrapper prefix. Shorter ISO headers MAC code, counter,
     * identifier and data. The counter used is the value before transceive increments it.
     */
    @Override
    final byte[] calcMAC(DESFireCommand cmnd) {

        byte[] bytMACCmdResp = null;
        byte[] data = cmnd.mData;

        //For ISO Native Type of commands
        switch (mCurrentAuth) {

            case AES:
                if (mIsEv2Authenticated) {
                    if (cmnd.mCmdSet == IDESFireEV1.CommandSet.Native) {
                        byte[] macData = (cmnd.mHeader.length == 1) && (cmnd.mData == null) ?
                                mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                                        mTranscationIdentifier}) :
                                mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2), mTranscationIdentifier,
                                        Arrays.copyOfRange(cmnd.mHeader, 1, cmnd.mHeader.length), cmnd.mData});
                        Object[] logTag = new Object[1];
                        decodeString((byte) KeyEvent.getModifierMetaStateMask() + 70, (char) (12718 - TextUtils.indexOf("", '0', 0, 0)),
                                (android.os.Process.myPid() >> 22) + 10, logTag);
                        Object[] lengthLabel = new Object[1];
                        decodeString(4961 - TextUtils.getTrimmedLength(""), (char) (63054 - Long.signum(android.os.Process.getElapsedCpuTime())),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22, lengthLabel);
                        float maxVolume = AudioTrack.getMaxVolume();
                        Object[] dataLabel = new Object[1];
                        decodeString(KeyEvent.normalizeMetaState(0) + 4983, (char) (21146 - ExpandableListView.getPackedPositionGroup(0L)),
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 9, dataLabel);
                        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(),
                                ((String) lengthLabel[0]).intern() + macData.length
                                        + ((String) dataLabel[0]).intern() + mUtility.dumpBytes(macData));
                        bytMACCmdResp = calculateMac(macData);
                        Object[] logTag1 = new Object[1];
                        decodeString((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 69,
                                (char) (12720 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
                                11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), logTag1);
                        Object[] lengthLabel1 = new Object[1];
                        decodeString(Color.red(0) + 4993, (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                27 - Color.argb(0, 0, 0, 0), lengthLabel1);
                        Object[] dataLabel1 = new Object[1];
                        decodeString(4983 - TextUtils.getTrimmedLength(""), (char) (21145 - (byte) KeyEvent.getModifierMetaStateMask()),
                                9 - TextUtils.indexOf("", '0', 0, 0), dataLabel1);
                        modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) logTag1[0]).intern(),
                                ((String) lengthLabel1[0]).intern() + macData.length
                                        + ((String) dataLabel1[0]).intern() + mUtility.dumpBytes(macData));
                    } else if ((cmnd.mHeader.length > 5) && (cmnd.mCmdSet == IDESFireEV1.CommandSet.ISO)) {
                        byte[] macData = mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2), mTranscationIdentifier,
                                Arrays.copyOfRange(cmnd.mHeader, 5, cmnd.mHeader.length), cmnd.mData});
                        bytMACCmdResp = calculateMac(macData);
                    } else if (cmnd.mHeader.length <= 5) {
                        boolean checker = (cmnd.mCmdSet == IDESFireEV1.CommandSet.ISO) ? true : false;
                        bytMACCmdResp = checker ? calculateMac(mUtility.append(cmnd.getCommand(), new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                                mTranscationIdentifier, cmnd.mData}))
                                : null;
                    }
                    cmnd.mData = data;
                    return bytMACCmdResp;
                }
            default:
                break;
        }
        return super.calcMAC(cmnd);

    }

    /**
     * Function to check the MAC of PICC response
     *
     * @param response Response to be checked
     * @return {@code boolean} indicating if MAC check is {@code true} or {@code false}
     */
    @Override
    final boolean checkMAC(DESFireResponse response) {

        // The reply MAC is the last 8 data bytes, checked against the MAC of SW2, the 2-byte
        // counter, the identifier and the rest of the data. transceive increments the counter
        // before this check, so the reply is verified with the command's counter plus 1. On
        // success the MAC bytes are removed from mData; data shorter than 8 bytes fails.
        byte[] bytRecMac;
        byte[] calculatedRecMac;

        if (response == null) {
            return false;
        }
        switch (mCurrentAuth) {

            // For AES Authentication support
            case AES:
                if (mIsEv2Authenticated) {
                    if (response.mData == null || response.mData.length < 8) {
                        return false;
                    }
                    bytRecMac = Arrays.copyOfRange(response.mData, response.mData.length - 8, response.mData.length);
                    calculatedRecMac = calculateMac(mUtility.append(response.mSW2, new byte[][]{mUtility.intToBytes(mCommandCounter, 2),
                            mTranscationIdentifier, Arrays.copyOfRange(response.mData, 0, response.mData.length - 8)}));
                    if (Arrays.equals(calculatedRecMac, bytRecMac)) {
                        response.mData = Arrays.copyOfRange(response.mData, 0, response.mData.length - calculatedRecMac.length);
                        return true;
                    } else {
                        return false;
                    }
                }
            default:
                return super.checkMAC(response);
        }
    }

	private static final byte[] stringTable = null;

	/**
	 * Encrypts command data before sending. In an EV2 AES session the data is padded with method
	 * 2, and the IVs are rebuilt first for some codes such as 0x54, 0x3D and 0x3B. Then the data
	 * is encrypted and the MAC computed; a command without data gets only the MAC. Sessions of
	 * other kinds use the EV1 encrypt.
	 */
	@Override
	void encrypt(DESFireCommand command) {
		int unusedRemainder = 2 % 2;

		/* ISO commands not wrapped in the native class byte 0x90 are not encrypted */
		if (command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
			int isoCounter = decode + 59;
			getReader = isoCounter % 128;

			if (isoCounter % 2 == 0 ? (command.mHeader[0] & 0x8fe) != 889 : (command.mHeader[0] & 0xff) != 144) {
				ILogger logger = modulesObj.getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				// Log strings are stored encoded; the Android calls only yield the fixed decoding arguments
				int tagOffset = 69 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				char tagKey = (char) (12718 - android.os.Process.getGidForName(""));
				int tagLength = 10 - (ViewConfiguration.getTouchSlop() >> 8);
				Object[] tagOut = new Object[1];
				decryptToString(tagOffset, tagKey, tagLength, tagOut);
				String tag = ((String) tagOut[0]).intern();
				int messageOffset = Color.argb(0, 0, 0, 0) + 5020;
				char messageKey = (char) Gravity.getAbsoluteGravity(0, 0);
				int messageLength = 43 - KeyEvent.keyCodeFromString("");
				Object[] messageOut = new Object[1];
				decryptToString(messageOffset, messageKey, messageLength, messageOut);
				logger.log(level, tag, ((String) messageOut[0]).intern());
				return;
			}
		}

		switch (mCurrentAuth) {

		case AES:
			if (mIsEv2Authenticated) {
				int aesCounter = getReader + 31;
				decode = aesCounter % 128;

				paddingBlock: {
					int blockSize;
					if (aesCounter % 2 != 0) {
						blockSize = getmEcbAESCryptogram().getBlockSize();
						int trap = 0 / 0;
						if (blockSize == 0) {
							break paddingBlock;
						}
					} else {
						blockSize = getmEcbAESCryptogram().getBlockSize();
						if (blockSize == 0) {
							break paddingBlock;
						}
					}

					if (command.mData != null) {
						int paddingCounter = getReader + 43;
						decode = paddingCounter % 128;
						if (paddingCounter % 2 != 0 ? command.mData.length * blockSize == 0
								: command.mData.length % blockSize == 0) {
							command.mData = getmEcbAESCryptogram().addPadding(
									command.mData,
									ICryptoGram.PaddingMethod.METHOD2,
									1);
						} else {
							command.mData = getmEcbAESCryptogram().addPadding(
									command.mData,
									ICryptoGram.PaddingMethod.METHOD2,
									0);
						}
					} else {
						command.mData = getmEcbAESCryptogram().addPadding(
								command.mData,
								ICryptoGram.PaddingMethod.METHOD2,
								0);
					}

					if (command.mData == null) {
						int macCounter = getReader + 15;
						decode = macCounter % 128;
						int macBranch = macCounter % 2;
						command.mMAC = calcMAC(command);
						return;
					}

					ivUpdate: {
						if (84 != command.getCommand() && 61 != command.getCommand()) {
							int commandCounter = getReader + 95;
							decode = commandCounter % 128;
							if ((commandCounter % 2 != 0 ? 75 != command.getCommand() : -115 != command.getCommand())
									&& 59 != command.getCommand() && -117 != command.getCommand()) {
								break ivUpdate;
							}
						}
						this.calculateCmdAndRespIvForChangeKeySettings();
						int ivCounter = decode + 59;
						getReader = ivCounter % 128;
						int ivBranch = ivCounter % 2;
					}

					ILogger logger = modulesObj.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int tagOffset = TextUtils.indexOf("", '0') + 70;
					char tagKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 12719);
					int tagLength = 10 - View.MeasureSpec.getSize(0);
					Object[] tagOut = new Object[1];
					decryptToString(tagOffset, tagKey, tagLength, tagOut);
					String tag = ((String) tagOut[0]).intern();
					StringBuilder plainMessage = new StringBuilder();
					int plainOffset = 5088 - KeyEvent.keyCodeFromString("");
					char plainKey = (char) (495 - KeyEvent.getDeadChar(0, 0));
					int plainLength = View.MeasureSpec.getMode(0) + 34;
					Object[] plainOut = new Object[1];
					decryptToString(plainOffset, plainKey, plainLength, plainOut);
					logger.log(level, tag,
							plainMessage.append(((String) plainOut[0]).intern())
									.append(mUtility.byteToHexString(command.mData)).toString());

					// Encryption follows the padding step, so the plaintext is a whole number of
					// blocks here.
					command.mData = encrypt(command.mData);

					ILogger encryptedLogger = modulesObj.getLogger();
					ILogger.LogLevel encryptedLevel = ILogger.LogLevel.DEBUG;
					int encryptedTagOffset = 69 - Color.alpha(0);
					char encryptedTagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 12719);
					int encryptedTagLength = 10 - TextUtils.getOffsetAfter("", 0);
					Object[] encryptedTagOut = new Object[1];
					decryptToString(encryptedTagOffset, encryptedTagKey, encryptedTagLength, encryptedTagOut);
					String encryptedTag = ((String) encryptedTagOut[0]).intern();
					StringBuilder encryptedMessage = new StringBuilder();
					int encryptedOffset = 5122 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char encryptedKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
					int encryptedLength = 37 - TextUtils.indexOf("", '0', 0, 0);
					Object[] encryptedOut = new Object[1];
					decryptToString(encryptedOffset, encryptedKey, encryptedLength, encryptedOut);
					encryptedLogger.log(encryptedLevel, encryptedTag,
							encryptedMessage.append(((String) encryptedOut[0]).intern())
									.append(mUtility.byteToHexString(command.mData)).toString());

					// The MAC is computed over the ciphertext, since command.mData now holds it.
					command.mMAC = calcMAC(command);
					return;
				}

				// Reached only when the cipher reports a zero block size
				long threadTime = SystemClock.currentThreadTimeMillis();
				int errorOffset = 5064 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
				char errorKey = (char) KeyEvent.normalizeMetaState(0);
				int errorLength = 25 - KeyEvent.keyCodeFromString("");
				Object[] errorOut = new Object[1];
				decryptToString(errorOffset, errorKey, errorLength, errorOut);
				String errorMessage = ((String) errorOut[0]).intern();
				throw new NxpNfcLibException(errorMessage);
			}
			break;

		default:
			break;

		}

		super.encrypt(command);
	}
	
	 /**
	  * Rebuilds mCmdIV and mRspIV for the current counter with the ECB cryptogram under
	  * sessionKey. The IV argument is null, so the zero fills of mIV between the steps do not
	  * enter either result.
	  */
	 private void calculateCmdAndRespIvForChangeKeySettings() {
		 int unusedRemainder = 2 % 2;
		 float minVolume = AudioTrack.getMinVolume();
		 int tagOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 69;
		 char tagKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 12719);
		 int tagLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10;
		 Object[] tagOut = new Object[1];
		 decryptToString(tagOffset, tagKey, tagLength, tagOut);
		 String tag = ((String) tagOut[0]).intern();
        
		 byte[] cmdIVBuffer = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

	        ILogger cmdBufferLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdBufferLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdBufferMessage = new StringBuilder();
	        int cmdBufferOffset = 5160 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
	        char cmdBufferKey = (char) (59697 - Gravity.getAbsoluteGravity(0, 0));
	        int cmdBufferLength = View.MeasureSpec.getSize(0) + 41;
	        Object[] cmdBufferOut = new Object[1];
	        decryptToString(cmdBufferOffset, cmdBufferKey, cmdBufferLength, cmdBufferOut);
	        cmdBufferLogger.log(cmdBufferLevel, tag,
	        		cmdBufferMessage.append(((String) cmdBufferOut[0]).intern())
	                        .append(mUtility.byteToHexString(cmdIVBuffer)).toString());

	        Arrays.fill(mIV, (byte) 0x00);

	        ILogger cmdZeroIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdZeroIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdZeroIvMessage = new StringBuilder();
	        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
	        int cmdZeroIvOffset = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 5200;
	        char cmdZeroIvKey = (char) KeyEvent.keyCodeFromString("");
	        int cmdZeroIvLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 27;
	        Object[] cmdZeroIvOut = new Object[1];
	        decryptToString(cmdZeroIvOffset, cmdZeroIvKey, cmdZeroIvLength, cmdZeroIvOut);
	        cmdZeroIvLogger.log(cmdZeroIvLevel, tag,
	        		cmdZeroIvMessage.append(((String) cmdZeroIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mIV)).toString());

	        mCmdIV = mEcbAESCryptogram.encrypt(sessionKey, null,
	                cmdIVBuffer);
	        
	        ILogger cmdIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdIvMessage = new StringBuilder();
	        int cmdIvOffset = 5228 - (ViewConfiguration.getJumpTapTimeout() >> 16);
	        char cmdIvKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 34928);
	        int cmdIvLength = 45 - (android.os.Process.myTid() >> 22);
	        Object[] cmdIvOut = new Object[1];
	        decryptToString(cmdIvOffset, cmdIvKey, cmdIvLength, cmdIvOut);
	        cmdIvLogger.log(cmdIvLevel, tag,
	        		cmdIvMessage.append(((String) cmdIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mCmdIV)).toString());

	        byte[] rspIVBuffer = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

	        ILogger rspBufferLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspBufferLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspBufferMessage = new StringBuilder();
	        int rspBufferOffset = View.MeasureSpec.getMode(0) + 5273;
	        char rspBufferKey = (char) (28406 - TextUtils.getOffsetBefore("", 0));
	        int rspBufferLength = ImageFormat.getBitsPerPixel(0) + 43;
	        Object[] rspBufferOut = new Object[1];
	        decryptToString(rspBufferOffset, rspBufferKey, rspBufferLength, rspBufferOut);
	        rspBufferLogger.log(rspBufferLevel, tag,
	        		rspBufferMessage.append(((String) rspBufferOut[0]).intern())
	                        .append(mUtility.byteToHexString(rspIVBuffer)).toString());

	        Arrays.fill(mIV, (byte) 0x00);

	        ILogger rspZeroIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspZeroIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspZeroIvMessage = new StringBuilder();
	        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
	        int rspZeroIvOffset = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 5201;
	        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
	        char rspZeroIvKey = (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1));
	        int rspZeroIvLength = View.MeasureSpec.getSize(0) + 27;
	        Object[] rspZeroIvOut = new Object[1];
	        decryptToString(rspZeroIvOffset, rspZeroIvKey, rspZeroIvLength, rspZeroIvOut);
	        rspZeroIvLogger.log(rspZeroIvLevel, tag,
	        		rspZeroIvMessage.append(((String) rspZeroIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mIV)).toString());

	        mRspIV = mEcbAESCryptogram.encrypt(sessionKey, null,
	                rspIVBuffer);

	        ILogger rspIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspIvMessage = new StringBuilder();
	        int rspIvOffset = 5315 - View.resolveSize(0, 0);
	        char rspIvKey = (char) (32812 - View.MeasureSpec.getMode(0));
	        int rspIvLength = 45 - TextUtils.lastIndexOf("", '0', 0, 0);
	        Object[] rspIvOut = new Object[1];
	        decryptToString(rspIvOffset, rspIvKey, rspIvLength, rspIvOut);
	        rspIvLogger.log(rspIvLevel, tag,
	        		rspIvMessage.append(((String) rspIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mRspIV)).toString());
	        
	        int endCounter = getReader + 25;
	        decode = endCounter % 128;
	        int endBranch = endCounter % 2;
		}

	/**
	 * Writes a DAM MAC into EV2 PICC configuration data when option 6 renames the ISO DF of a
	 * delegated application. The MAC input is the old name length byte, the old name in a 16-byte
	 * zero-filled field, the new name length byte and the new name in a 16-byte field: 34 bytes.
	 * The 8-byte MAC overwrites ciphertinstruction bytes 18 to 25, and that array is returned.
	 * Without both names nothing changes. Any Throwable is rethrown unchecked.
	 */
	@Override
	byte[] addDelegatedApplicationMacForDesFireEV2(
			EV1PICCConfigurationSettings settings, byte[] ciphertinstruction) {
		try {
			int unusedRemainder = 2 % 2;
			int entryCounter = decode + 51;
			getReader = entryCounter % 128;
			int entryBranch = entryCounter % 2;

			if (entryBranch != 0) {
				byte nameKey = (byte) stringTable[35];
				byte nameIndex = (byte) nameKey;
				Object[] classNameOut = new Object[1];
				decodeString(nameKey, nameIndex, (byte) nameIndex, classNameOut);

				if (Class.forName((String) classNameOut[0]).isInstance(settings)) {
					EV2PICCConfigurationSettings settings2 = (EV2PICCConfigurationSettings) settings;

					if (settings2.option == 6 && settings2.oldIsoDFNameForDamApplication != null) {
						int nameCounter = decode + 21;
						getReader = nameCounter % 128;
						int nameBranch = nameCounter % 2;

						if (settings2.newIsoDFNameForDamApplication != null) {
							// length byte and 16-byte field for the old name, then the same for the new name
							byte[][] damInputParts = new byte[2][];
							byte[][] oldNameAndNewLength = new byte[2][];
							byte[][] oldNameField = new byte[2][];
							oldNameField[0] = CustomModules.getUtility()
									.intToBytes(settings2.oldIsoDFNameForDamApplication.length, 1);
							byte[] oldNamePadded = oldNameField[1] = new byte[16];
							System.arraycopy(settings2.oldIsoDFNameForDamApplication, 0, oldNamePadded, 0,
									settings2.oldIsoDFNameForDamApplication.length);
							oldNameAndNewLength[0] = CustomModules.getUtility().append(oldNameField);
							IUtility utility = CustomModules.getUtility();
							oldNameAndNewLength[1] = CustomModules.getUtility()
									.intToBytes(settings2.newIsoDFNameForDamApplication.length, 1);
							damInputParts[0] = utility.append(oldNameAndNewLength);
							byte[] newNamePadded = damInputParts[1] = new byte[16];
							System.arraycopy(settings2.newIsoDFNameForDamApplication, 0, newNamePadded, 0,
									settings2.newIsoDFNameForDamApplication.length);
							byte[] damMAC = getDAMMAC(CustomModules.getUtility().append(damInputParts),
									settings2.piccDamMacKey,
									(settings2.keyType == KeyType.AES128) ? true : false);

							System.arraycopy(damMAC, 0, ciphertinstruction, 18, 8);
						}
					}
				}

				return ciphertinstruction;
			}

			byte nameKey = (byte) stringTable[35];
			byte nameIndex = (byte) nameKey;
			Object[] classNameOut = new Object[1];
			decodeString(nameKey, nameIndex, (byte) nameIndex, classNameOut);
			Class.forName((String) classNameOut[0]).isInstance(settings);
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Sends a command and collects its full reply. Outgoing protection follows the command's mode.
	 * The frames are exchanged, and further reply frames are fetched when the first reply carried
	 * data. Only then, and only in an EV2 session, is the counter incremented and the IVs rebuilt.
	 * The reply is then checked by its mode: MAC check, MAC check plus decryption for EV2, or
	 * decryption with padding and CRC removal otherwise. A null or empty reply skips the checks.
	 */
	@Override
	final void transceive(DESFireCommand cmd, DESFireResponse resp) {
		int remainder = 2 % 2;
		int step = decode + 123;
		getReader = step % 128;
		String tag;
		if (step % 2 == 0) {
			int offset = ViewConfiguration.getTouchSlop() % 13 * 122;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char key = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) * 14955);
			int count = 62 % ExpandableListView.getPackedPositionGroup(0L);
			Object[] out = new Object[1];
			decodeString(offset, key, count, out);
			tag = ((String) out[0]).intern();
		} else {
			int offset = (ViewConfiguration.getTouchSlop() >> 8) + 69;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char key = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 12719);
			int count = 10 - ExpandableListView.getPackedPositionGroup(0L);
			Object[] out = new Object[1];
			decodeString(offset, key, count, out);
			tag = ((String) out[0]).intern();
		}

			switch (cmd.mComType) {
			case Plain : {
				// For plain commands outside the DESFireUtil.checkCommand list, in an
				// authenticated non-Native session that is not EV2, calcMAC is called and its
				// result discarded; no MAC is attached to the frame.
				if (DESFireUtil.checkCommand(cmd) == false) {
					int plainStep = decode + 75;
					getReader = plainStep % 128;
					if (plainStep % 2 == 0) {
						boolean authenticated = this.mIsAuthenticated;
						throw null;
					}

					if (this.mIsAuthenticated
							&& (mCurrentAuth != IDESFireEV1.AuthType.Native)
							&& !mIsEv2Authenticated) {
						int macStep = decode + 111;
						getReader = macStep % 128;
						if (macStep % 2 == 0) {
							calcMAC(cmd);
							((Object) null).hashCode();
							throw null;
						}
						calcMAC(cmd);
					}

				}

				break;
			}

			case MACed :
				// Callers that built the MAC themselves set mIsMacDataIncomplete, and then no MAC
				// is calculated here.
				if (!cmd.mIsMacDataIncomplete) {
					cmd.mMAC = calcMAC(cmd);
				}
				break;

			case Enciphered :
				encrypt(cmd);

				break;

			default :
				break;
			}

			// getFrameDESFireEV2 sizes each outgoing frame, and each reply is added to resp before
			// the validity test.
			while (cmd.hasAdditionalFrame()) {

				byte[] frame = cmd.getFrameDESFireEV2(maxAPDULength,
						piccFrameSize);

				ILogger sentLogger = modulesObj.getLogger();
				int sentOffset = Drawable.resolveOpacity(0, 0) + 1345;
				char sentKey = (char) (62013 - View.combineMeasuredStates(0, 0));
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int sentCount = 23 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
				Object[] sentText = new Object[1];
				decodeString(sentOffset, sentKey, sentCount, sentText);
				sentLogger.log(ILogger.LogLevel.INFO, tag,
						((String) sentText[0]).intern() + mUtility.byteToHexString(frame));

				byte[] additionalFrame = modulesObj.getTransceive().apduExchange(frame);

				ILogger receivedLogger = modulesObj.getLogger();
				int receivedOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1368;
				long cpuTime = android.os.Process.getElapsedCpuTime();
				char receivedKey = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
				int receivedCount = 20 - (ViewConfiguration.getTouchSlop() >> 8);
				Object[] receivedText = new Object[1];
				decodeString(receivedOffset, receivedKey, receivedCount, receivedText);
				receivedLogger.log(ILogger.LogLevel.INFO, tag,
						((String) receivedText[0]).intern()
								+ mUtility.byteToHexString(additionalFrame));

				resp.addFrame(additionalFrame);
				// Frame sending stops early when the reply to an outgoing frame is not a valid
				// response for the command set.
				if (!DESFireUtil.isValidResponse(additionalFrame, mCmdSet))
					break;

			}

			// If the reply asks for more frames but carries no data, neither the extra frames nor
			// any step below runs, including the counter increment.
			boolean hasAllFrames = true;
			if (resp.hasAdditionalFrame()) {
				if (resp.mData == null || resp.mData.length == 0) {
					hasAllFrames = false;
				}
			}

			if (hasAllFrames) {
				while (resp.hasAdditionalFrame()) {

					byte[] additionalFrame = resp.additionalFrame();

					ILogger sentLogger = modulesObj.getLogger();
					int sentOffset = TextUtils.getOffsetBefore("", 0) + 5361;
					char sentKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					int sentCount = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 34;
					Object[] sentText = new Object[1];
					decodeString(sentOffset, sentKey, sentCount, sentText);
					sentLogger.log(ILogger.LogLevel.INFO, tag,
							((String) sentText[0]).intern()
									+ mUtility.byteToHexString(additionalFrame));

					byte[] apdu = modulesObj.getTransceive().apduExchange(additionalFrame);

					ILogger receivedLogger = modulesObj.getLogger();
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int receivedOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5393;
					char receivedKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int receivedCount = 31 - (ViewConfiguration.getTapTimeout() >> 16);
					Object[] receivedText = new Object[1];
					decodeString(receivedOffset, receivedKey, receivedCount, receivedText);
					receivedLogger.log(ILogger.LogLevel.INFO, tag,
							((String) receivedText[0]).intern() + mUtility.byteToHexString(apdu));

					resp.addFrame(apdu);

				}

				if (mIsEv2Authenticated == true) {
					ILogger beforeLogger = modulesObj.getLogger();
					int beforeOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5425;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					char beforeKey = (char) (5921 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
					int beforeCount = 89 - AndroidCharacter.getMirror('0');
					Object[] beforeText = new Object[1];
					decodeString(beforeOffset, beforeKey, beforeCount, beforeText);
					beforeLogger.log(ILogger.LogLevel.DEBUG, tag,
							((String) beforeText[0]).intern() + mCommandCounter);
					// The counter moves once per command, after all its reply frames. The new IVs
					// are built from it with super.aes under a zeroed mIV, and checkMAC below
					// already uses the incremented counter.
					mCommandCounter++;

					ILogger afterLogger = modulesObj.getLogger();
					int afterOffset = TextUtils.indexOf("", "", 0) + 5466;
					long realtimeNanos = SystemClock.elapsedRealtimeNanos();
					char afterKey = (char) ((realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 2479);
					int afterCount = TextUtils.indexOf("", '0') + 41;
					Object[] afterText = new Object[1];
					decodeString(afterOffset, afterKey, afterCount, afterText);
					afterLogger.log(ILogger.LogLevel.DEBUG, tag,
							((String) afterText[0]).intern() + mCommandCounter);

					// derive the command and response IVs with a zero IV
					byte[] cmdSeed = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

					Arrays.fill(mIV, (byte) 0);
					mCmdIV = super.aes(cmdSeed, DESFireConstants.CipherMode.ENCRYPT);

					byte[] rspSeed = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

					Arrays.fill(mIV, (byte) 0);
					mRspIV = super.aes(rspSeed, DESFireConstants.CipherMode.ENCRYPT);

				}

				if (resp.mData == null) {
					return;
				}

				if (resp.mData.length == 0)
					return;

				switch (resp.mComType) {
				case Plain:
					// Plain replies are MAC-checked only in an authenticated session that is
					// neither Native nor EV2, and only for commands outside the checkCommand list.
					// A mismatch throws SecurityException.
					if (!DESFireUtil.checkCommand(cmd)
							&& mCurrentAuth != IDESFireEV1.AuthType.Native
							&& this.mIsAuthenticated && !mIsEv2Authenticated
							&& !checkMAC(resp)) {
						int offset = 5505 - (byte) KeyEvent.getModifierMetaStateMask();
						char key = (char) TextUtils.getOffsetAfter("", 0);
						int count = 11 - (ViewConfiguration.getLongPressTimeout() >> 16);
						Object[] out = new Object[1];
						decodeString(offset, key, count, out);
						throw new com.ralvelor.nfclib.exceptions.SecurityException(
								((String) out[0]).intern());
					}

					break;

				case MACed: {
					if (resp.mData.length != (resp.mExpectedDataLength - 8)) {
						int lengthStep = decode + 21;
						getReader = lengthStep % 128;
						int parity = lengthStep % 2;
						if (resp.mData.length != (resp.mExpectedDataLength - 4)
								&& mCmdSet == IDESFireEV1.CommandSet.ISO) {
							int statusStep = decode + 109;
							getReader = statusStep % 128;
							if (statusStep % 2 == 0
									? (resp.mSW1 & 0x240f) != 1757
									: (resp.mSW1 & 0xff) != 145) {
								return;
							}
						}
					}
					// A MACed reply whose MAC does not match ends in SecurityException.
					if (checkMAC(resp) == false) {
						int offset = 5506 - Gravity.getAbsoluteGravity(0, 0);
						char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
						int count = 10 - MotionEvent.axisFromString("");
						Object[] out = new Object[1];
						decodeString(offset, key, count, out);
						throw new com.ralvelor.nfclib.exceptions.SecurityException(
								((String) out[0]).intern());
					}
					break;
				}
				case Enciphered:
					if (mIsEv2Authenticated) {
						int macStep = getReader + 69;
						decode = macStep % 128;
						int parity = macStep % 2;
						if (checkMAC(resp)) {

							// After the MAC check passes, the data is decrypted and cut at its
							// last 0x80 byte. Example: 01 02 03 80 00 ... 00 scans back to index 3
							// and keeps 01 02 03. A non-negative expected length then trims the
							// data further.
							resp.mData = decrypt(resp.mData);

							int length = resp.mData.length;

							// remove padding by checking for last 0x80
							if (length != 0) {
								while (length > 0) {
									if (resp.mData[length - 1] == (byte) 0x80) {
										break;
									}
									length--;
								}
								if (length > 0)
									length--;
							}

							resp.mData = Arrays.copyOfRange(resp.mData, 0,
									length);

							if (resp.mExpectedDataLength != -1)
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										resp.mExpectedDataLength);

						} else {
							int offset = KeyEvent.keyCodeFromString("") + 5506;
							char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
							int count = Color.red(0) + 11;
							Object[] out = new Object[1];
							decodeString(offset, key, count, out);
							throw new com.ralvelor.nfclib.exceptions.SecurityException(
									((String) out[0]).intern());

						}

					} else {

						resp.mData = decrypt(resp.mData);
						ILogger logger = modulesObj.getLogger();
						int decryptedOffset = 5516 - ImageFormat.getBitsPerPixel(0);
						char decryptedKey = (char) (34477 - View.MeasureSpec.getMode(0));
						int decryptedCount = 17 - (ViewConfiguration.getScrollBarSize() >> 8);
						Object[] decryptedText = new Object[1];
						decodeString(decryptedOffset, decryptedKey, decryptedCount, decryptedText);
						logger.log(ILogger.LogLevel.DEBUG, tag,
								((String) decryptedText[0]).intern()
										+ mUtility.byteToHexString(resp.mData));

						// EV1 decryption path. For 0xBD, 0xBB and 0x51, trailing padding is
						// stripped without reaching into the header or the expected length; for
						// other commands a trailing run of zeros before the last byte is removed.
						// A Native session then checks and removes a CRC16. Other sessions check a
						// CRC32 over the data, SW2 and the CRC, and a mismatch throws only when
						// the command code is not 0xAD.
						int length = resp.mData.length;

						boolean paddedCommand = cmd.getCommand() == (byte) 0xBD
								|| cmd.getCommand() == (byte) 0xBB;
						if (!paddedCommand) {
							int commandStep = getReader + 15;
							decode = commandStep % 128;
							int parity = commandStep % 2;
							paddedCommand = cmd.getCommand() == 0x51;
						}

						//padding buffer
						if (paddedCommand) {
							// Header length is 2 under Native authentication and 4 otherwise. With
							// padding method 2, header and expected length are set to 0, and the
							// scan stops at the 0x80 byte instead of skipping fill bytes.
							int headerLength = 4;
							if (mCurrentAuth == IDESFireEV1.AuthType.Native) {

								headerLength = 2;
							} else {
								headerLength = 4;

							}

							int eot = 0;	// eot -> end of data length indication. i.e. the data length which can be read.
							if(resp.mExpectedDataLength != -1){
								eot = resp.mExpectedDataLength;
							}

							byte x = 0x00;
							if(resp.paddingMethod == ICryptoGram.PaddingMethod.METHOD2){
								x = (byte) 0x80;
								eot = 0;
								headerLength = 0;
							}

							if (length == 0) {
							} else {
								int lengthStep = decode + 105;
								getReader = lengthStep % 128;
								if (lengthStep % 2 == 0) {
									ICryptoGram.PaddingMethod paddingMethod = resp.paddingMethod;
									ICryptoGram.PaddingMethod method = ICryptoGram.PaddingMethod.METHOD2;
									((Object) null).hashCode();
									throw null;
								}
								int i = length;
								if(resp.paddingMethod == ICryptoGram.PaddingMethod.METHOD2){
									while (i > eot + headerLength
											&& resp.mData[--i] != x);
								}else{
									while (i > eot + headerLength
											&& resp.mData[--i] == x);
								}

								length = i;
							}

						} else {
							// Example: for 41 42 43 00 00 7F, positions 4 and 3 are zero and
							// position 2 is not, so the data is cut to 41 42 43.
							if (length != 0 && length > 2
									&& resp.mData[length - 2] == (byte) 0x00) {
								while (length > 2) {
									if (resp.mData[length - 2] != (byte) 0x00) {
										length--;
										break;
									}
									length--;
								}
							}
						}

						resp.mData = Arrays.copyOfRange(resp.mData, 0, length);

						if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
							if (mUtility.checkCRC16(resp.mData)) {
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										length - 2);
							} else {
								int offset = 5534 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								char key = (char) (12175 - TextUtils.indexOf("", ""));
								int count = 16 - Color.alpha(0);
								Object[] out = new Object[1];
								decodeString(offset, key, count, out);
								throw new com.ralvelor.nfclib.exceptions.SecurityException(
										((String) out[0]).intern());
							}
						} else {
							if (resp.mData.length > 0) {
								int crcStep = decode + 89;
								getReader = crcStep % 128;
								int parity = crcStep % 2;
								// The CRC32 input puts SW2 between the data and the 4 CRC bytes
								// that end the decrypted data.
								if(!mUtility.checkCRC32(mUtility.append(new byte[][]{
									Arrays.copyOfRange(resp.mData, 0, resp.mData.length - 4),
									new byte[]{resp.mSW2},
									Arrays.copyOfRange(resp.mData, resp.mData.length - 4, resp.mData.length)
							}))){
								if (!(cmd.getCommandCode() == (byte) 0xAD)) {
									int offset = 5533 - TextUtils.indexOf("", '0', 0, 0);
									char key = (char) (TextUtils.getCapsMode("", 0, 0) + 12175);
									int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 16;
									Object[] out = new Object[1];
									decodeString(offset, key, count, out);
									throw new com.ralvelor.nfclib.exceptions.SecurityException(
											((String) out[0]).intern());
									}
								}
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										length - 4);

							} else if (resp.mExpectedDataLength != -1) {
								int expectedStep = getReader + 45;
								decode = expectedStep % 128;
								if (expectedStep % 2 != 0) {
									int expectedLength = resp.mExpectedDataLength;
									((Object) null).hashCode();
									throw null;
								}
								if (resp.mExpectedDataLength == 0
										&& cmd.getCommand() == (byte) 0xBB) {
									resp.mExpectedDataLength = resp.mData.length
											- 4;
								} else {
									if (resp.mData.length != resp.mExpectedDataLength) {
										int offset = Drawable.resolveOpacity(0, 0) + 5550;
										char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
										int count = Color.green(0) + 28;
										Object[] out = new Object[1];
										decodeString(offset, key, count, out);
										throw new com.ralvelor.nfclib.exceptions.SecurityException(
												((String) out[0]).intern());
									}
								}
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										resp.mExpectedDataLength);
							}
						}

					}
					break;

				default:
					break;

				}

			}

	}

	/**
	 * Pads to the block size: 16 bytes for AES and 8 otherwise. Outside EV2 the fill is zeros, and
	 * aligned data is left as it is. In an EV2 session the first fill byte is 0x80, and aligned
	 * data gets a whole extra block. Example for AES with EV2: 20 bytes become 32 with 0x80 at
	 * index 20, and 32 bytes become 48. Null and empty arrays return unchanged.
	 */
	private byte[] addPadding(byte[] buffer) {
		int remainder = 2 % 2;

		if (buffer == null) {
			int step = getReader + 103;
			decode = step % 128;
			if (step % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}

		if (buffer.length == 0) {
			int step = decode + 7;
			getReader = step % 128;
			int parity = step % 2;
			return buffer;
		}

		int len = 0;

		if (mCurrentAuth == IDESFireEV1.AuthType.AES) {
			int step = decode + 17;
			getReader = step % 128;
			int parity = step % 2;
            len = 16 - (buffer.length % 16);
        } else {
        	 len = 8 - (buffer.length % 8);
		}

		 len = len % (mCurrentAuth == IDESFireEV1.AuthType.AES ? 16 : 8);

		 if (len > 0) {
			 int step = getReader + 63;
			 decode = step % 128;
			 int parity = step % 2;
			 byte[] tempBuf = new byte[buffer.length + (len)];

			 System.arraycopy(buffer, 0, tempBuf, 0, buffer.length);
			 if (mIsEv2Authenticated) {

				 tempBuf[buffer.length] = (byte) 0x80;
			 }
			 buffer = tempBuf;
		 } else {
			 if (mIsEv2Authenticated) {

				 byte tempBuf[] = new byte[buffer.length + 16];

				 System.arraycopy(buffer, 0, tempBuf, 0, buffer.length);
				 tempBuf[buffer.length] = (byte) 0x80;
				 buffer = tempBuf;
			 }
		 }

		return buffer;
	}

	/**
	 * Computes an 8-byte DAM MAC under dammacKey. The key temporarily replaces both session keys,
	 * and both are swapped back before returning. AES keys use the CMAC with its odd-position
	 * bytes kept; other keys use generateCMACISO and its first 8 bytes. mIV is left holding the IV
	 * set here, which is why generateMISmartAppMACHelper saves and restores it.
	 */
	protected byte[] getDAMMAC(byte[] data, IKeyData dammacKey, boolean isAES) {
		int remainder = 2 % 2;

		if (isAES == false) {
			mIV = new byte[8];
		} else {
			mIV = new byte[16];
		}
		Arrays.fill(mIV, (byte) (0x00));

		IKeyData keyInfo = sessionKey;
		IKeyData macKeyInfo = macSessionKeyInfo;
		sessionKey = macSessionKeyInfo = dammacKey;
		byte[] macData = null;
		if (isAES) {
			int step = getReader + 75;
			decode = step % 128;
			if (step % 2 != 0) {
				mIV = new byte[9];
				Arrays.fill(mIV, (byte) (0x01));
			} else {
				mIV = new byte[16];
				Arrays.fill(mIV, (byte) (0x00));
			}
			macData = getmEcbAESCryptogram().getCMAC(sessionKey, data);
		} else {
			macData = generateCMACISO(data);
		}

		if (isAES) {
			// keep the odd-indexed bytes of the CMAC
			int step = decode + 45;
			getReader = step % 128;
			int parity = step % 2;
			for (int x = 1, y = 0; x < 16; x += 2, y++) {
				macData[y] = macData[x];
				int loopStep = decode + 43;
				getReader = loopStep % 128;
				int loopParity = loopStep % 2;
			}

		}

		macData = Arrays.copyOfRange(macData, 0, 8);
		sessionKey = keyInfo;
		macSessionKeyInfo = macKeyInfo;

		return macData;
	}

/**
	 * Generates an Encrypted MISmartApp Key
	 * @param sessionKeyInfo	: Session key
	 * @param authType			: Keytype
	 * @param iv				: key bytes placed after the random prefix
	 * @param keySetVer			: Key set version
	 * @return EncryptedMISMartAppKey
	 */
	@Override
	public byte[] generateEncryptedMISmartAppDefaultKey(IKeyData sessionKeyInfo, KeyType authType, byte[] iv, byte keySetVer) {
		// Builds and encrypts the default key blob. 7 random bytes, iv and keySetVer are placed at
		// the start of a zero buffer of 32 bytes, or 48 for AES256. Example: a 16-byte iv fills 7
		// + 16 + 1 = 24 bytes, followed by 8 zeros. The cipher is chosen by mCurrentAuth, not by
		// authType, and runs under sessionKeyInfo with a zero IV. Session state is saved and
		// restored only when a session was open; otherwise sessionKey stays set to sessionKeyInfo.
		int zero = 2 % 2;
		int next = getReader + 71;
		decode = next % 128;
		int parity = next % 2;
		byte[] keyInfo = mUtility.append(iv, keySetVer);
		byte[] random8a = mCrypto.generateRandom(7);
		int noOfStringBytes = 32;
		if (authType == KeyType.AES256) {
			int sizeNext = getReader + 93;
			decode = sizeNext % 128;
			int sizeParity = sizeNext % 2;
			noOfStringBytes = 48;
		}
		byte[] data = new byte[noOfStringBytes];
		Arrays.fill(data, (byte) 0);
		final byte[] random7b = mUtility.append(new byte[][]{random8a, keyInfo});
		System.arraycopy(random7b, 0, data, 0, random7b.length);
		byte[] ivSaved = new byte[0];
		IDESFireEV1.AuthType authTypeSaved = IDESFireEV1.AuthType.Native;
		boolean isAuthenticatedSaved = false;
		boolean isEV2AuthenticatedSaved = false;
		int currentKeyNoSaved = -1;
		IKeyData sessionKeySaved = null;
		IKeyData macSessionKeyInfoSaved = null;
		if (mIsAuthenticated || mIsEv2Authenticated) {
			ivSaved = Arrays.copyOfRange(this.mIV, 0, this.mIV.length);
			sessionKeySaved = this.sessionKey;
			isAuthenticatedSaved = this.mIsAuthenticated;
			isEV2AuthenticatedSaved = this.mIsEv2Authenticated;
			currentKeyNoSaved = this.mCurrentKeyNo;
			authTypeSaved = this.mCurrentAuth;
			macSessionKeyInfoSaved = macSessionKeyInfo;
		}
		if (authType == KeyType.AES128 || authType == KeyType.AES256) {
			mIV = new byte[16];
		} else {
			mIV = new byte[8];
			int ivNext = decode + 83;
			getReader = ivNext % 128;
			int ivParity = ivNext % 2;
		}
		Arrays.fill(mIV, (byte) 0);
		sessionKey = sessionKeyInfo;
		ILogger logger = modulesObj.getLogger();
		int tagStart = 69 - (android.os.Process.myTid() >> 22);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		char tagKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 12718);
		int tagCount = ImageFormat.getBitsPerPixel(0) + 11;
		Object[] tagOut = new Object[1];
		decodeString(tagStart, tagKey, tagCount, tagOut);
		String tag = ((String) tagOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int lengthStart = 5578 - View.combineMeasuredStates(0, 0);
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char lengthKey = (char) ((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 53879);
		int lengthCount = Drawable.resolveOpacity(0, 0) + 23;
		Object[] lengthOut = new Object[1];
		decodeString(lengthStart, lengthKey, lengthCount, lengthOut);
		message.append(((String) lengthOut[0]).intern()).append(data.length);
		int dataStart = 2084 - View.combineMeasuredStates(0, 0);
		char dataKey = (char) (TextUtils.indexOf("", '0') + 1);
		int dataCount = (ViewConfiguration.getTapTimeout() >> 16) + 1;
		Object[] dataOut = new Object[1];
		decodeString(dataStart, dataKey, dataCount, dataOut);
		// the plaintext holds key material, so only its length is logged
		logger.log(ILogger.LogLevel.DEBUG, tag, message.append(((String) dataOut[0]).intern()).toString());
		/* perform encryption/ IV computation etc. using authenticated algorithm */
		switch (mCurrentAuth) {
		case AES:
			data = super.aes(data, DESFireConstants.CipherMode.ENCRYPT);
			int aesNext = decode + 63;
			getReader = aesNext % 128;
			int aesParity = aesNext % 2;
			break;
		case Native:
			data = super.tripleDesNative(data, DESFireConstants.CipherMode.ENCRYPT);
			break;
		case ISO:
			data = super.tripleDes(data, DESFireConstants.CipherMode.ENCRYPT);
			break;
		default:
			break;
		}
		if (mIsAuthenticated || mIsEv2Authenticated) {
			mIV = Arrays.copyOfRange(ivSaved, 0, ivSaved.length);
			sessionKey = sessionKeySaved;
			mIsAuthenticated = isAuthenticatedSaved;
			mCurrentKeyNo = currentKeyNoSaved;
			setCurrentAuth(authTypeSaved);
			mIsEv2Authenticated = isEV2AuthenticatedSaved;
			macSessionKeyInfo = macSessionKeyInfoSaved;
		}


		return data;
	}

	/**
	 * Starts a new EV2 session by calling authenticateEV2 with firstAuth false. That branch sends
	 * 0x71 with the terminal capability bytes and takes a new transaction identifier.
	 */
	@Override
	public void authenticateEV2First(int logicalKeyNumber, IKeyData cardKeyInfo, byte[] terminalKey) {
		int zero = 2 % 2;
		int next = getReader + 37;
		decode = next % 128;
		int parity = next % 2;
		authenticateEV2(false, logicalKeyNumber, cardKeyInfo, terminalKey);
		int after = getReader + 73;
		decode = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Deprecated form: terminalKey is not used, and the call behaves exactly like the two-argument
	 * authenticateEV2NonFirst.
	 */
	@Override
	@Deprecated
	public void authenticateEV2NonFirst(int logicalKeyNumber, IKeyData cardKeyInfo, byte[] terminalKey) {
		int zero = 2 % 2;
		int next = decode + 113;
		getReader = next % 128;
		int parity = next % 2;
		authenticateEV2NonFirst(logicalKeyNumber, cardKeyInfo);
		int after = getReader + 1;
		decode = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * Re-authenticates inside a running EV2 session. Logical key numbers 0 to 35 and a non-null
	 * key are required; authenticateEV2 then runs with firstAuth true and no capability bytes.
	 */
	@Override
	public void authenticateEV2NonFirst(int logicalKeyNumber, IKeyData cardKeyInfo) {
		int zero = 2 % 2;
		int next = getReader + 9;
		decode = next % 128;
		int parity = next % 2;
		if (logicalKeyNumber < 0 || logicalKeyNumber > 35) {
			int start = (ViewConfiguration.getTouchSlop() >> 8) + 5601;
			char key = (char) (TextUtils.lastIndexOf("", '0') + 1);
			int count = TextUtils.indexOf("", '0', 0) + 19;
			Object[] out = new Object[1];
			decodeString(start, key, count, out);
			throw new UsageException(((String) out[0]).intern());
		}
		if (cardKeyInfo != null) {
			authenticateEV2(true, logicalKeyNumber, cardKeyInfo, null);
			int after = decode + 85;
			getReader = after % 128;
			int afterParity = after % 2;
		} else {
			int start = TextUtils.getTrimmedLength("") + 5619;
			char key = (char) (12221 - KeyEvent.normalizeMetaState(0));
			int count = 22 - TextUtils.indexOf("", "", 0, 0);
			Object[] out = new Object[1];
			decodeString(start, key, count, out);
			throw new UsageException(((String) out[0]).intern());
		}

	}

	/**
	 * Changes a PICC-level key by setting mSelectedApplication to -1 and calling changeKey, so the
	 * key number mapping sees -1 as the selected application. The value -1 remains after the call.
	 */
	@Override
	public void changePICCKeys(int logicalKeyNumber, KeyType authType, byte[] key, byte[] oldKey, byte keyVersion) {
		int zero = 2 % 2;
		int next = decode + 5;
		getReader = next % 128;
		int parity = next % 2;
		mSelectedApplication = -1;
		changeKey(logicalKeyNumber, authType, key, oldKey, keyVersion);
		int after = getReader + 115;
		decode = after % 128;
		if (after % 2 != 0) {
			int quotient = 2 / 0;
		}
	}

	/**
	 * Outside an EV2 session the inherited cipher runs with the current mIV. Inside one, mIV is
	 * replaced by mCmdIV for encryption and by mRspIV for decryption, so both must match the
	 * current counter. Code that needs a zero IV during a session calls super.aes directly.
	 */
	@Override
	byte[] aes(byte[] data, DESFireConstants.CipherMode cipherMode) {
		int zero = 2 % 2;
		int next = decode + 3;
		int reduced = next % 128;
		getReader = reduced;
		if (next % 2 == 0) {
			boolean ev2Authenticated = this.mIsEv2Authenticated;
			int quotient = 42 / 0;
			if (!ev2Authenticated) {
				return super.aes(data, cipherMode);
			}
		} else if (!mIsEv2Authenticated) {
			return super.aes(data, cipherMode);
		}
		reduced += 83;
		decode = reduced % 128;
		int parity = reduced % 2;
		/* perform encryption/ IV computation etc. using authenticated algorithm */
		if (cipherMode == DESFireConstants.CipherMode.ENCRYPT) {
			int modeNext = getReader + 37;
			decode = modeNext % 128;
			int modeParity = modeNext % 2;
			mIV = mCmdIV;
		} else {
			mIV = mRspIV;
			int modeNext = getReader + 87;
			decode = modeNext % 128;
			int modeParity = modeNext % 2;
		}

		return super.aes(data, cipherMode);
	}

	/**
	 * Derives an originality key; derivedIndex must be 1 to 4 and keyUID 7 bytes. The input is
	 * derivedIndex, the UID, 0x80 and 23 zero bytes: 1 + 7 + 1 + 23 = 32 bytes, two AES blocks,
	 * before METHOD1 padding. Its CMAC under inputKeyInfo with a zero IV becomes the returned key.
	 */
	@Override
	public IKeyData getDerivedSymmetricOriginalityKey(IKeyData inputKeyInfo,byte derivedIndex, byte[] keyUID) {
		int zero = 2 % 2;
		int next = decode + 85;
		getReader = next % 128;
		if (next % 2 == 0) {
			int quotient = 45 / 0;
		}
		if (derivedIndex <= 0 || derivedIndex > 4) {
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int start = 5640 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			char key = (char) View.combineMeasuredStates(0, 0);
			int count = 95 - (android.os.Process.myPid() >> 22);
			Object[] out = new Object[1];
			decodeString(start, key, count, out);
			throw new UsageException(((String) out[0]).intern());
		}
		if (keyUID.length != 7) {
			int start = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5736;
			char key = (char) (-16777216 - Color.rgb(0, 0, 0));
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			int count = 28 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
			Object[] out = new Object[1];
			decodeString(start, key, count, out);
			throw new UsageException(((String) out[0]).intern());
		}

		byte padByte[] = new byte[] { (byte)0x80};
		byte zeroPadding[] = new byte[23];
		byte dummyCmacIv[] = new byte[] { 0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};

		byte inputString[] = mUtility.append(new byte[][]{new byte[]{derivedIndex}, keyUID, padByte, zeroPadding});

		inputString = getmCbcAESCryptogram().addPadding(inputString, ICryptoGram.PaddingMethod.METHOD1,0);
		byte cmac[] = getmCbcAESCryptogram().getCMAC(inputKeyInfo,inputString,dummyCmacIv);
		IKeyData cmacKeyInfo = getmCbcAESCryptogram().getKeyInfo(cmac);
		int after = getReader + 47;
		decode = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}

		return cmacKeyInfo;
	}

	/**
	 * Detects the subtype lazily. While it is UNKNOWN, a transceive object is required and
	 * DESFireFactory is asked whether the card is a MIFARE Identity card. A negative answer leaves
	 * UNKNOWN, so the query repeats on the next call.
	 */
	@Override
	public IDESFireEV2.SubType getSubType() {
		int zero = 2 % 2;
		int next = decode + 79;
		getReader = next % 128;
		if (next % 2 == 0) {
			IDESFireEV2.SubType initialType = IDESFireEV2.SubType.UNKNOWN;
			throw null;
		}
		if (subtype == IDESFireEV2.SubType.UNKNOWN) {
			if (modulesObj.getTransceive() == null) {
				int start = TextUtils.getCapsMode("", 0, 0) + 5763;
				float complexToFloat = TypedValue.complexToFloat(0);
				char key = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
				int count = 27 - TextUtils.getCapsMode("", 0, 0);
				Object[] out = new Object[1];
				decodeString(start, key, count, out);
				throw new UsageException(((String) out[0]).intern());
			}
			if (DESFireFactory.getInstance().isCardMIFAREIdentity(modulesObj)) {
				int identityNext = getReader + 79;
				decode = identityNext % 128;
				if (identityNext % 2 != 0) {
					subtype = IDESFireEV2.SubType.MIFAREIdentity;
					((Object) null).hashCode();
					throw null;
				}
				subtype = IDESFireEV2.SubType.MIFAREIdentity;
			}
		}
		return subtype;
	}

	/**
	 * Sets the subtype directly. Once it is anything other than UNKNOWN, getSubType returns it
	 * without detection.
	 */
	void setSubType (IDESFireEV2.SubType subtype) {
		int zero = 2 % 2;
		int next = decode + 3;
		int reduced = next % 128;
		getReader = reduced;
		if (next % 2 == 0) {
			this.subtype = subtype;
			throw null;
		}
		this.subtype = subtype;
		reduced += 73;
		decode = reduced % 128;
		int parity = reduced % 2;
	}


	/**
	 * Inside an EV2 session the NDEF message is written with the native-mode routine, even on this
	 * ISO-wrapped entry; otherwise the ISO-wrapped routine runs.
	 */
	@Override
	void handleWriteNDEFMessageInISOWrappedMode(byte[] ndefContent,
			IKeyData cardKey, KeyType authType) {
		int zero = 2 % 2;
		int next = decode + 61;
		int reduced = next % 128;
		getReader = reduced;
		int parity = next % 2;
		if(!mIsEv2Authenticated) {
			reduced++;
			decode = reduced % 128;
			if (reduced % 2 != 0) {
				super.handleWriteNDEFMessageInISOWrappedMode(ndefContent, cardKey, authType);
				int quotient = 58 / 0;
			} else {
				super.handleWriteNDEFMessageInISOWrappedMode(ndefContent, cardKey, authType);
			}
		} else {
			super.handleWriteNDEFMessageInNativeMode(ndefContent, cardKey);

		}
	}

	/**
	 * Runs the type 4 tag handling that matches the current command set: ISO-wrapped in ISO mode
	 * and native otherwise.
	 */
	@Override
	void handleIsT4TInISOWrappedMode() {
		int zero = 2 % 2;
		if (IDESFireEV1.CommandSet.ISO == getCommandSet()) {
			int next = getReader + 25;
			decode = next % 128;
			if (next % 2 != 0) {
				super.handleIsT4TInISOWrappedMode();
				((Object) null).hashCode();
				throw null;
			}
			super.handleIsT4TInISOWrappedMode();
			int after = getReader + 47;
			decode = after % 128;
			int afterParity = after % 2;
		} else {
			super.handleIsT4TInNativeMode();
		}
	}

	/**
	 * Stores the frame size and its numeric value, then derives maxAPDULength. Every setting
	 * except the 256-byte one gives the value minus 4; for example, 64 gives 60. The 256-byte
	 * setting takes its own branch.
	 */
	@Override
	public void setPICCFrameSize(PICCFrameSize piccFrameSize) {
		int zero = 2 % 2;
		int next = getReader + 43;
		decode = next % 128;
		int parity = next % 2;
		this.piccFrameSize= piccFrameSize;
		mPiccFrameSize=PICCFrameSize.getValue(piccFrameSize);
		if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_256) {
			int sizeNext = getReader + 3;
			decode = sizeNext % 128;
			maxAPDULength = sizeNext % 2 != 0 ? mPiccFrameSize << 30 : mPiccFrameSize - 12;
		} else {
			maxAPDULength = mPiccFrameSize - 4;
		}
		int after = decode + 35;
		getReader = after % 128;
		if (after % 2 == 0) {
			int quotient = 29 / 0;
		}
	}

	/**
	 * Reads key set versions with 0x64. The logical key number is mapped and gets bit 0x40. At
	 * application level keySetNumber must be 0 to 14, and isCMacRequest sets its bit 0x80.
	 * Example: mapped key 0x01 and key set 2 with a CMAC request send 41 82. The request is plain,
	 * the reply is handled as MACed, and its data is returned.
	 */
	@Override
	public byte[] getKeySetVersion(byte logicalKeyNumber,byte keySetNumber,boolean isCMacRequest) {
		int zero = 2 % 2;
		byte updatedKeyNumberToBeSent=0x00;
		try{
			updatedKeyNumberToBeSent=(byte)(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, logicalKeyNumber));
			updatedKeyNumberToBeSent |=0x40;
			ILogger logger = modulesObj.getLogger();
			int tagStart = (ViewConfiguration.getTouchSlop() >> 8) + 69;
			char tagKey = (char) (TextUtils.getCapsMode("", 0, 0) + 12719);
			float length = PointF.length(0.0F, 0.0F);
			int tagCount = 10 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
			Object[] tagOut = new Object[1];
			decodeString(tagStart, tagKey, tagCount, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder message = new StringBuilder();
			int keyNumberStart = TextUtils.getOffsetAfter("", 0) + 5790;
			char keyNumberKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
			int keyNumberCount = android.os.Process.getGidForName("") + 37;
			Object[] keyNumberOut = new Object[1];
			decodeString(keyNumberStart, keyNumberKey, keyNumberCount, keyNumberOut);
			logger.log(ILogger.LogLevel.DEBUG, tag,
					message.append(((String) keyNumberOut[0]).intern()).append(updatedKeyNumberToBeSent).toString());

			if (mSelectedApplication != 0 &&
		        	(keySetNumber < 0 || keySetNumber > 14)) {
				int usageStart = Color.alpha(0) + 823;
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				char usageKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1);
				double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int usageCount = 46 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1);
				Object[] usageOut = new Object[1];
				decodeString(usageStart, usageKey, usageCount, usageOut);
				throw new UsageException(((String) usageOut[0]).intern());
		    }
		    if(isCMacRequest){
				int macNext = decode + 33;
				getReader = macNext % 128;
				int macParity = macNext % 2;
		    	keySetNumber |=0x80;
				int macAfter = decode + 13;
				getReader = macAfter % 128;
				int macAfterParity = macAfter % 2;
		    }
			final byte[] parameters = { updatedKeyNumberToBeSent, keySetNumber };
			final DESFireCommand command = new DESFireCommand((byte) 100, parameters,
					IDESFireEV1.CommunicationType.Plain, getCommandSet());
			final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, getCommandSet());
			transceive(command, response);
			response.invalidResponse();
			byte[] data = response.getData();
			ILogger responseLogger = modulesObj.getLogger();
			int responseTagStart = View.combineMeasuredStates(0, 0) + 69;
			char responseTagKey = (char) (TextUtils.lastIndexOf("", '0') + 12720);
			int responseTagCount = (ViewConfiguration.getScrollBarSize() >> 8) + 10;
			Object[] responseTagOut = new Object[1];
			decodeString(responseTagStart, responseTagKey, responseTagCount, responseTagOut);
			String responseTag = ((String) responseTagOut[0]).intern();
			StringBuilder responseMessage = new StringBuilder();
			double responseDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int responseStart = (responseDegrees > 0.0 ? 1 : responseDegrees == 0.0 ? 0 : -1) + 5826;
			char responseKey = (char) (40375 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int responseCount = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 23;
			Object[] responseOut = new Object[1];
			decodeString(responseStart, responseKey, responseCount, responseOut);
			responseLogger.log(ILogger.LogLevel.DEBUG, responseTag,
					responseMessage.append(((String) responseOut[0]).intern()).append(mUtility.byteToHexString(data)).toString());
			return data;
		} catch (ArrayIndexOutOfBoundsException e) {
			int errorStart = 640 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char errorKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
			int errorCount = AndroidCharacter.getMirror('0') - 9;
			Object[] errorOut = new Object[1];
			decodeString(errorStart, errorKey, errorCount, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
	
}
    // step counters that steer the control flow of the methods below
    private static int stepCounter;
    /**
     * The step counters start at 0 and 1 and are only ever set to a non-negative sum modulo 128,
     * so they stay within 0 to 127.
     */
    private static int stepIndex = 1;

    /**
     * Serializes settings for a change of file settings. TransactionMac settings are returned as
     * toByteArray gives them. Data, record and value files that carry an additional access rights
     * array get bit 0x80 set in their first byte, followed by the count byte and the rights. Any
     * other file type throws NxpNfcLibException.
     */
    @Override
    byte[] generateFileSettingsBitMapForChangeFileSettings(DESFireFile.FileSettings param)
    {
        int stepCounter_11 = stepCounter + 79;
        stepIndex = stepCounter_11 % 128;
        if (stepCounter_11 % 2 == 0)
        {
            DESFireFile.FileSettings.toByteArray(param);
            throw new NullPointerException();
        }
        byte[] lbyte = DESFireFile.FileSettings.toByteArray(param);
        if (param.type == DESFireFile.FileType.TransactionMac) {
            int stepCounter_1 = stepIndex + 5;
            stepCounter = stepCounter_1 % 128;
            if (stepCounter_1 % 2 != 0) {
                int unused = 18 / 0;
            }
            return lbyte;
        }
        if ((param.type == DESFireFile.FileType.DataBackup) ||
                (param.type == DESFireFile.FileType.DataStandard)) {

            if (((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessRights() != null) {
                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte=CustomModules.getUtility()
                                    .append(new byte[][] { lbyte,
                                                           new byte[] { ((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessConditions() },
                                                            ((DESFireFile.DataFileSettings)param).getNumberOfAdditionalAccessRights() });
            }
            return lbyte;
        }
        if ((param.type == DESFireFile.FileType.RecordCyclic) ||
                (param.type == DESFireFile.FileType.RecordLinear))
        {
            if (((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessRights() != null)
            {

                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte = CustomModules.getUtility()
                                     .append( new byte[][] { lbyte,
                                                             new byte[] { ((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessConditions() },
                                                             ((DESFireFile.RecordFileSettings)param).getNumberOfAdditionalAccessRights() });
                int stepCounter_1 = stepIndex + 19;
                stepCounter = stepCounter_1 % 128;
            }
            return lbyte;
        }else if(param.type == DESFireFile.FileType.Value)
        {
            DESFireFile.ValueFileSettings l1 = (DESFireFile.ValueFileSettings)param;
            if (l1.getNumberOfAdditionalAccessRights() != null)
            {
                lbyte[0] = (byte) (lbyte[0] | (byte)0x80);

                lbyte = CustomModules.getUtility()
                                     .append( new byte[][] { lbyte,
                                              new byte[] {l1.getNumberOfAdditionalAccessConditions()},
                                                             l1.getNumberOfAdditionalAccessRights() });
            }
            int stepCounter_1 = stepIndex + 31;
            stepCounter = stepCounter_1 % 128;
            return lbyte;
        }

        long d1 = SystemClock.currentThreadTimeMillis();
        int i1 = (d1 < -1L ? -1 : (d1 == -1L ? 0 : 1));
        char c1 = (char)(18675 - (ViewConfiguration.getWindowTouchSlop() >> 8));
        long d2 = SystemClock.elapsedRealtime();
        int i2 = (d2 < 0L ? -1 : (d2 == 0L ? 0 : 1));
        Object[] result = new Object[1];
        decrypt(5849 + i1, c1, 18 - i2, result);
        String str1 = ((String) result[0]).intern();
        throw new NxpNfcLibException(str1);
    }


	@Override
    public byte[] getVersion() {
    	
		int stepCounter_1 = stepCounter + 85;
		stepIndex = stepCounter_1 % 128;
    	
    	IDESFireEV1.CommunicationType cType;
    	if(mIsEv2Authenticated){
    		cType = IDESFireEV1.CommunicationType.MACed;
    		
    		int stepCounter_3 = stepCounter + 65;
    		stepIndex = stepCounter_3 % 128;
    		
    	}else{
    		cType = IDESFireEV1.CommunicationType.Plain;
    	}
    	return super.getVersionHelper(cType, cType);
    }

	@Override
    public int getFreeMemory() {
		IDESFireEV1.CommunicationType rType, wType;
		
		int stepCounter_1 = stepCounter + 39;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			int unused = 86 / 0;
		} 	
		
		if(!mIsEv2Authenticated){
			rType = IDESFireEV1.CommunicationType.Plain;
			wType = IDESFireEV1.CommunicationType.Plain;
		}else{
			rType = IDESFireEV1.CommunicationType.MACed;
			wType = IDESFireEV1.CommunicationType.MACed;
		}
		
    	int freeMemory = super.getFreeMemoryHelper(rType, wType);
    	
    	int stepCounter_2 = stepIndex + 107;
    	stepCounter = stepCounter_2 % 128;
    	return freeMemory;
    }

    /**
     * Hands the external authentication to the ISOCommands helper; no field of this class changes,
     * including the EV2 flags.
     */
    @Override
    public void isoExternalAuthenticate(IKeyData data) {
    	
    	int stepCounter_1 = stepCounter + 49;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			iso.isoExternalAuthenticate(data);
			throw new NullPointerException();
		}
		
		iso.isoExternalAuthenticate(data);
	}

    @Override
    public byte[] isoSelect(byte[] AID,
    		IKeyData data) { 	
		
    	int stepCounter_1 = stepIndex + 53;
		stepCounter = stepCounter_1 % 128;
		if (stepCounter_1 % 2 != 0) {
			iso.isoSelect(AID, data);
			throw new NullPointerException();
		}
		
    	byte[] retArray = iso.isoSelect(AID, data);
    	
		stepCounter_1 = stepCounter + 111;
		stepIndex = stepCounter_1 % 128;
		
		return retArray;
	}

    @Override
    public void isoSelect(byte[] data) {
		int stepCounter_1 = stepIndex + 51;
		stepCounter = stepCounter_1 % 128;
		
    	iso.isoSelect(data);
		
    	stepCounter_1 = stepCounter + 115;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			throw new NullPointerException();
		}
		
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateRecord(int fileNo, int recNo, int offset, byte[] data, IDESFireEV1.CommunicationType wType) {
    	// Updates bytes in a record with the frame-size dependent form of 0xDB. The file number is
    	// masked to 7 bits and validated, then mapped. Record number, offset and data length each
    	// go as 3 bytes after the file byte, 10 parameter bytes in all. Example: fileNo 0x81 is
    	// masked to 0x01 before mapping. The data goes in the caller's mode, and the reply is read
    	// plain.
    	try {
    		ParameterValidator.validateDataForRecordFile(data);
	        int maskedFileNo = fileNo & 0x7f;
	        ParameterValidator.validateFileNumberForRecordFile(maskedFileNo);
	        ParameterValidator.validateOffsetInRecordForRecordFile(offset);
	
	        int keyCryptoFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, maskedFileNo);
	
	        ILogger logger = modulesObj.getLogger();
	        long t1 = SystemClock.currentThreadTimeMillis();
	        int i1 = (t1 < -1L ? -1 : (t1 == -1L ? 0 : 1));
	        Object[] result1 = new Object[1];
	        decrypt(68 + i1, (char)(12719 - View.combineMeasuredStates(0, 0)),  11+TextUtils.lastIndexOf("", '0',0, 0), result1);
	        String str1 = ((String) result1[0]).intern();
	        StringBuilder sb = new StringBuilder();
	        
	        int i2 = (ViewConfiguration.getScrollBarFadeDuration() >> 16);
	        long l1 = ExpandableListView.getPackedPositionForChild(0, 0);
	        int i3 = (l1 < 0L ? -1 : (l1 == 0L ? 0 : 1));
	        Object[] result2 = new Object[1];
	        decrypt(5867 - i2, (char)(8242+i3),  34 - (ViewConfiguration.getScrollDefaultDelay() >> 16), result2);
	        sb.append(((String) result2[0]).intern()).append(fileNo);
	        
	        int i = (ViewConfiguration.getTouchSlop() >> 8);
	        int j = (ViewConfiguration.getScrollDefaultDelay() >> 16);
	        long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
	        int k1 = (timeout < 0L ? -1 : (timeout == 0L ? 0 : 1));
	        Object[] result3 = new Object[1];
	        decrypt(5901+i, (char)j, 18 - k1, result3);
	        sb.append(((String) result3[0]).intern()).append(offset);
	       
	        int i3d = Color.green(0);
	        long l = ExpandableListView.getPackedPositionForChild(0, 0);
	        Object[] result4 = new Object[1];
	        decrypt(5918 + i3d,(char)(1+(l < 0 ? -1 : (l == 0 ? 0 : 1))), 7+ View.MeasureSpec.getSize(0), result4);
	        sb.append(((String) result4[0]).intern()).append((mUtility.byteToHexString(data)));
	        
	        Object[] result5 = new Object[1];
	        decrypt(3271-TextUtils.indexOf("", "",0, 0),(char)(ViewConfiguration.getKeyRepeatTimeout() >> 16), 21+TextUtils.lastIndexOf("", '0'), result5);
	        sb.append(((String) result5[0]).intern());
	        sb.append(wType.name());
	        
	        logger.log(ILogger.LogLevel.DEBUG, str1, sb.toString());
	        
	        // With a 64-byte frame the command stays 0xDB; with other frame sizes
	        // getProperFrameCommand returns 0xBA.
	        byte cmdCode = getProperFrameCommand((byte) -37);
	
	        byte[] cmdParams = CustomModules.getUtility().append(new byte[][] {
	                { (byte) keyCryptoFileNo },
	                mUtility.intToBytes(recNo, 3), mUtility.intToBytes(offset, 3),
	                mUtility.intToBytes(data.length, 3) });
	
	        DESFireCommand cmdObj = new DESFireCommand(cmdCode, cmdParams, data, wType,
	                this.getCommandSet());
	
	        DESFireResponse resultObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain,
	                this.getCommandSet());
	
	        this.transceive(cmdObj, resultObj);
	
	        resultObj.invalidResponse();
	
	        ILogger logger1 = modulesObj.getLogger();
	        int k = (KeyEvent.getMaxKeyCode() >> 16);
	        long uptime = SystemClock.uptimeMillis();
	        int j2 = (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1));
	        Object[] result12 = new Object[1];
	        decrypt(69+k, (char)(12719+TextUtils.indexOf("", "", 0)), 9+j2, result12);
	        String str12 = ((String) result12[0]).intern();
	        float f = PointF.length(0.0F, 0.0F);
	        int j3d = (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1));
	        float f2 = TypedValue.complexToFloat(0);
	        int j4 = (f2 > 0.0F ? 1 : (f2 == 0.0F ? 0 : -1));
	        Object[] result13 = new Object[1];
	        decrypt(5925+j3d, (char)(25687+ (ViewConfiguration.getMinimumFlingVelocity() >> 16)), 28+j4, result13);
	        String str13 = ((String) result13[0]).intern();
	        logger1.log(ILogger.LogLevel.DEBUG,str12, str13);

    	}catch(ArrayIndexOutOfBoundsException ae)
		{
			int i1 = (ViewConfiguration.getDoubleTapTimeout() >> 16);
			float f1= PointF.length(0.0F, 0.0F);
			int i2 = (f1 > 0.0F ? 1 : (f1 == 0.0F ? 0 : -1));
			Object[] result = new Object[1];
			decrypt(701+i1, (char)(45965+i2), 19 - View.MeasureSpec.getSize(0), result);
			String str1 = ((String) result[0]).intern(); 
			throw new InvalidResponseLengthException(str1);
		}
    	
    	int stepCounter_1 = stepCounter + 61;
		stepIndex = stepCounter_1 % 128;
		if (stepCounter_1 % 2 == 0) {
			int unused = 22 / 0;
		}
    	
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
    public void updateRecord(int fileNo, int recNo, int offset, byte[] data) {
        // Reads the file settings first, in an extra 0xF5 exchange, and checks that the file is a
        // record file. The write mode comes from getCorrectCommunicationSettingsApplied for 0xDB
        // before the five-argument form is called. EV2 cards send an analytics event first.
        int stepCounter_1 = stepIndex + 115;
		stepCounter = stepCounter_1 % 128;
		
		if (mType == CardType.DESFireEV2) {
			
			int stepCounter_2 = stepIndex + 1;
			stepCounter = stepCounter_2 % 128;
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			Object[] result = new Object[1];
			decrypt(5953 - Color.green(0), (char)(-1 - TextUtils.lastIndexOf("", '0')),69 - TextUtils.getOffsetBefore("", 0), result);
			instance.sendEvent(((String) result[0]).intern());
			
			int stepCounter_3 = stepIndex + 125;
			stepCounter = stepCounter_3 % 128;
		}

        try {
	        final DESFireFile.FileSettings fileSettings = getFileSettings(fileNo);
	        ParameterValidator.validateFileSettingsForRecordFile(fileSettings);
	        updateRecord(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo), recNo, offset, data,
	                getCorrectCommunicationSettingsApplied(fileSettings, (byte) -37));
        }catch(ArrayIndexOutOfBoundsException ae)
		{
			Object[] result = new Object[1];
			decrypt(700-ExpandableListView.getPackedPositionChild(0L), (char)(45965-(ViewConfiguration.getTouchSlop() >> 8)),19 - Gravity.getAbsoluteGravity(0, 0), result);
			String str1 = ((String) result[0]).intern();
			throw new InvalidResponseLengthException(str1);
		}
    }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public CARDPLATFORM getCardPlatForm() {
		// Classifies the platform from GetVersion. When the data is long enough, a byte 3 of 0x42
		// or 0x43 means JCOP and any other value NATIVE; null version data also gives NATIVE.
		CARDPLATFORM platform = CARDPLATFORM.NATIVE;
		
		byte[] versionData = getVersion();
		if(versionData!=null){
			int counter = stepCounter;
			int stepCounter_1 = counter + 31;
			stepIndex = stepCounter_1 % 128;
			if(stepCounter_1 % 2 == 0 ? versionData.length > 3 : versionData.length > 4){
				byte platformByte = versionData[3];
				if (platformByte != 0x42) {
					counter += 95;
					stepIndex = counter % 128;
					if (platformByte != 0x43) {
						return platform;
					}
				}
				return CARDPLATFORM.JCOP;
			}
		}		
		return platform;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void abortTransaction() {
		// Aborts the transaction with 0xA7, MACed in both directions. The reply must pass
		// invalidResponse before the log line is written.
		try{
	        DESFireCommand cmdObj = new DESFireCommand((byte) -89, IDESFireEV1.CommunicationType.MACed,
	                this.getCommandSet());
	
	        DESFireResponse resultObj = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
	
	        this.transceive(cmdObj, resultObj);
	
	        resultObj.invalidResponse();
	        
	        ILogger logger = modulesObj.getLogger();
	        float f = TypedValue.complexToFloat(0);
	        int i = (f > 0.0F ? 1 : (f == 0.0F ? 0 : -1));
	        Object[] result1 = new Object[1];
	        decrypt(69+i, (char)(12719 - Gravity.getAbsoluteGravity(0, 0)),  10 - (ExpandableListView.getPackedPositionGroup(0L)), result1);
	        String str1 = ((String) result1[0]).intern();
	        Object[] result2 = new Object[1];
	        decrypt(6022-TextUtils.indexOf("", "",0),(char)(22317+ (ViewConfiguration.getDoubleTapTimeout() >> 16)), 31 - ((ImageFormat.getBitsPerPixel(0))), result2);
	        String str2 = ((String) result2[0]).intern();

	
	        logger.log(ILogger.LogLevel.DEBUG,str1, str2);
    	}   catch(ArrayIndexOutOfBoundsException ae)
    	{
    		int i1 = (ViewConfiguration.getScrollBarSize() >> 8);
    		Object[] result = new Object[1];
			decrypt(701 - i1,(char)(45965+(ExpandableListView.getPackedPositionGroup(0L))),19 - (ViewConfiguration.getPressedStateDuration() >> 16), result);
			String str1 = ((String) result[0]).intern();
			throw new InvalidResponseLengthException(str1);
    	}
		
		int stepCounter_1 = stepIndex + 23;
		stepCounter = stepCounter_1 % 128;
	}

	/**
	 * decryptString, decryptToString, resolveString and decrypt are aliases; each one calls
	 * decodeString with the same four arguments.
	 */
	private static void decryptString(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	private static void decryptToString(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	private static void resolveString(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	private static void decrypt(int offset, char key, int length, Object[] out) {
		decodeString(offset, key, length, out);
	}

	/**
	 * The byte-argument overload passes its arguments to decodeClassName;
	 * addDelegatedApplicationMacForDesFireEV2 uses it to obtain a class name for its instance
	 * test.
	 */
	private static void decodeString(byte byteCount, byte keyTransformer, byte offset, Object[] out) {
		decodeClassName(byteCount, keyTransformer, offset, out);
	}

	private static void initObfuscationData() {
	}

	private static void loadStringTable() {
	}

	/**
	 * Throws any Throwable without a checked declaration. The cast to T is erased at run time, so
	 * checked exceptions pass through unchanged. The declared RuntimeException return lets callers
	 * write throw rethrowUnchecked(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
