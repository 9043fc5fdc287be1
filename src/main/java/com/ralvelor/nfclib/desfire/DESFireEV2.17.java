/*
 * Implements EV2 behaviour on top of the EV1 card class. It provides EV2 authentication entry
 * points that all feed one authenticateEV2 routine, and an AES override that switches to separate
 * command and response IVs once EV2 authentication is active. It also derives an originality key
 * by AES CMAC, detects the card sub-type lazily, sets APDU limits from the frame size, and sends a
 * key-set-version query. generateEncryptedMISmartAppDefaultKey saves the session state (IV,
 * session key, flags, key number, auth mode, MAC session key), encrypts under a temporary key with
 * a zero IV, then restores that state. Log tags and messages are built through decodeString and
 * written to the module logger at DEBUG level.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * This is a concrete implementation of the DESFire EV2 card.
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	/**
	 * Kept alongside sessionKey; generateEncryptedMISmartAppDefaultKey saves it before its
	 * temporary encryption and restores it afterwards, so an active EV2 session keeps its MAC key.
	 */
	protected IKeyData macSessionKeyInfo = null;
	/*
	 * The DESFire 'Sub Type' is an interface definition parameter. It
	 * indicates additional variants that may be applicable to one or
	 * more of the representative interfaces.
	 */
	private IDESFireEV2.SubType subtype = IDESFireEV2.SubType.UNKNOWN;
	/**
	 * When true, aes swaps in mCmdIV or mRspIV before delegating, and ISO-wrapped NDEF writes are
	 * routed to the native-mode handler instead.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Passed with mSelectedApplication to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled, which
	 * adjusts the key number that getKeySetVersion sends.
	 */
	protected int iSAI = 0;
	/**
	 * Installed as mIV by aes before an ENCRYPT operation while EV2-authenticated.
	 */
	byte[] mCmdIV = null;
	/**
	 * Installed as mIV by aes before a DECRYPT operation while EV2-authenticated.
	 */
	byte[] mRspIV = null;
	private static int getReader = 1;
	private static int decode;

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
		int zero = 2 % 2;
		int next = getReader + 71;
		decode = next % 128;
		int parity = next % 2;
		// Key bytes followed by the key set version byte.
		byte[] keyInfo = mUtility.append(iv, keySetVer);
		byte[] random8a = mCrypto.generateRandom(7);
		// Plaintext buffer size: 32 bytes by default, 48 for AES256 keys.
		int noOfStringBytes = 32;
		if (authType == KeyType.AES256) {
			int sizeNext = getReader + 93;
			decode = sizeNext % 128;
			int sizeParity = sizeNext % 2;
			noOfStringBytes = 48;
		}
		// Layout is 7 random bytes, the key bytes, the version byte, then zero fill. A 16-byte
		// AES128 key gives 7+16+1 = 24 bytes plus 8 zeros to reach 32; a 32-byte AES256 key gives
		// 40 bytes plus 8 zeros to reach 48. If the prefix is longer than the buffer, the
		// arraycopy throws IndexOutOfBoundsException.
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
		// State is saved only when an EV1 or EV2 session is active; otherwise the saved values
		// stay at their defaults and are never used.
		if (mIsAuthenticated || mIsEv2Authenticated) {
			ivSaved = Arrays.copyOfRange(this.mIV, 0, this.mIV.length);
			sessionKeySaved = this.sessionKey;
			isAuthenticatedSaved = this.mIsAuthenticated;
			isEV2AuthenticatedSaved = this.mIsEv2Authenticated;
			currentKeyNoSaved = this.mCurrentKeyNo;
			authTypeSaved = this.mCurrentAuth;
			macSessionKeyInfoSaved = macSessionKeyInfo;
		}
		// The temporary IV is all zeros: 16 bytes for AES keys, 8 bytes for the DES families.
		if (authType == KeyType.AES128 || authType == KeyType.AES256) {
			mIV = new byte[16];
		} else {
			mIV = new byte[8];
			int ivNext = decode + 83;
			getReader = ivNext % 128;
			int ivParity = ivNext % 2;
		}
		Arrays.fill(mIV, (byte) 0);
		// The caller's key temporarily replaces the session key for the encryption below.
		sessionKey = sessionKeyInfo;
		// The log message carries only the buffer length, appended between two decoded strings.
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
		// The cipher is picked by mCurrentAuth, the current authentication mode, not by the
		// authType argument. For any other mode the buffer is returned unencrypted.
		case AES:
			// Calling super.aes skips this class's override, so the EV2 command/response IV swap
			// does not apply and the zeroed mIV is used.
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
		// Restores the saved session so the caller stays authenticated. If no session was active,
		// the temporary sessionKey and zero IV remain in place.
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
	 * Passes false as the first authenticateEV2 argument, together with the terminal key. The
	 * non-first path passes true and a null terminal key.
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
	 * The terminalKey argument is ignored; the call is forwarded to the two-argument overload.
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
	 * Accepts key numbers 0 to 35 inclusive and a non-null key; anything else raises
	 * UsageException before any card traffic.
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
	 * Clears the recorded application selection to -1 before changeKey runs and leaves it cleared
	 * afterwards.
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
	 * Without EV2 authentication this is plain EV1 AES. With it, mIV is pointed at the command IV
	 * for ENCRYPT and the response IV for DECRYPT, so the two directions keep separate chaining.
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
			// This is a reference assignment, not a copy, so any in-place change super.aes makes
			// to mIV is also visible through mCmdIV; the same holds for mRspIV below.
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
	 * Checks its inputs, builds a 32-byte message, takes its AES CMAC under inputKeyInfo with a
	 * zero IV, and wraps the resulting MAC as the derived key.
	 */
	@Override
	public IKeyData getDerivedSymmetricOriginalityKey(IKeyData inputKeyInfo,byte derivedIndex, byte[] keyUID) {
		int zero = 2 % 2;
		int next = decode + 85;
		getReader = next % 128;
		if (next % 2 == 0) {
			int quotient = 45 / 0;
		}
		// derivedIndex must be 1 to 4. Because it is a signed byte, values 0x80 to 0xFF are
		// negative and are rejected by the first test.
		if (derivedIndex <= 0 || derivedIndex > 4) {
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int start = 5640 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			char key = (char) View.combineMeasuredStates(0, 0);
			int count = 95 - (android.os.Process.myPid() >> 22);
			Object[] out = new Object[1];
			decodeString(start, key, count, out);
			throw new UsageException(((String) out[0]).intern());
		}
		// The UID must be exactly 7 bytes; any other length raises UsageException.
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

		// Message is index (1 byte) + UID (7) + 0x80 marker (1) + 23 zero bytes = 32 bytes.
		byte inputString[] = mUtility.append(new byte[][]{new byte[]{derivedIndex}, keyUID, padByte, zeroPadding});

		// The message is passed through addPadding METHOD1 with 0 as its last argument before the
		// CMAC is computed.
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
	 * Detection runs only while the sub-type is UNKNOWN. A card that is not a MIFARE Identity
	 * stays UNKNOWN, so the factory check runs again on the next call.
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
			// Detection needs a transceive module; without one a UsageException is raised rather
			// than returning UNKNOWN.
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
	 * Setting any value other than UNKNOWN makes getSubType return it without querying the card.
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
	 * Under EV2 authentication the ISO-wrapped request is served by the native-mode writer, which
	 * takes only the content and key; authType is not forwarded on that branch.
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
	 * The choice comes from getCommandSet: the ISO command set uses the ISO-wrapped check, and any
	 * other set uses the native check.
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
	 * Stores the enum and its numeric value, then derives maxAPDULength from the numeric value.
	 */
	@Override
	public void setPICCFrameSize(PICCFrameSize piccFrameSize) {
		int zero = 2 % 2;
		int next = getReader + 43;
		decode = next % 128;
		int parity = next % 2;
		this.piccFrameSize= piccFrameSize;
		mPiccFrameSize=PICCFrameSize.getValue(piccFrameSize);
		// For the 256-byte frame size the limit is the frame size less 12 bytes; if getValue
		// yields 256, that is 244.
		if (piccFrameSize == PICCFrameSize.PICC_FRAME_SIZE_256) {
			int sizeNext = getReader + 3;
			decode = sizeNext % 128;
			maxAPDULength = sizeNext % 2 != 0 ? mPiccFrameSize << 30 : mPiccFrameSize - 12;
		} else {
			// Other frame sizes lose 4 bytes, e.g. a value of 64 gives 60.
			maxAPDULength = mPiccFrameSize - 4;
		}
		int after = decode + 35;
		getReader = after % 128;
		if (after % 2 == 0) {
			int quotient = 29 / 0;
		}
	}

	/**
	 * The request goes out as plain communication and the response is read as MACed. Response data
	 * is logged as hex and returned; an ArrayIndexOutOfBoundsException anywhere in the block
	 * becomes InvalidResponseLengthException.
	 */
	@Override
	public byte[] getKeySetVersion(byte logicalKeyNumber,byte keySetNumber,boolean isCMacRequest) {
		int zero = 2 % 2;
		byte updatedKeyNumberToBeSent=0x00;
		try{
			// The key number is first adjusted for SAI, then bit 0x40 is set; for example, a
			// helper result of 0x02 is sent as 0x42.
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

			// The range check applies only when an application is selected (non-zero), and it runs
			// after the key number is computed and logged but before any transceive. At PICC level
			// (0) any key set number passes.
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
		    	// A CMAC request sets the top bit; for example, key set 3 is sent as 0x83.
		    	keySetNumber |=0x80;
				int macAfter = decode + 13;
				getReader = macAfter % 128;
				int macAfterParity = macAfter % 2;
		    }
			// The parameters are the adjusted key number followed by the key set number.
			final byte[] parameters = { updatedKeyNumberToBeSent, keySetNumber };
			final DESFireCommand command = new DESFireCommand((byte) 100, parameters,
					IDESFireEV1.CommunicationType.Plain, getCommandSet());
			final DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, getCommandSet());
			transceive(command, response);
			// Called on the response before its data is read and logged.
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
}
