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

/**
 * Adds to DESFireEV1 a mapping of key numbers through the SAI setting before each authentication,
 * and ends the session after AES authentication with certain keys on application 0x00.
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
	private final ISOCommands iso;
	private IDESFireEV2.SubType subtype = IDESFireEV2.SubType.UNKNOWN;
	boolean mIsEv2Authenticated = false;
	protected int iSAI = 0x00;
	protected byte[] mTranscationIdentifier = null;
	protected int mCommandCounter = 0x00;
	protected IKeyData macSessionKeyInfo = null;
	byte[] mCmdIV = null;
	byte[] mRspIV = null;
	private int mSelectedApplication2 = 0;
	private boolean ev2ChangeKey = false;
	protected boolean isPPS1Present = false;
	protected byte pps1;
	protected byte[] optionAndPubRespTime;
	private byte[] pRndR = null;
	protected byte[] chalRespBuffer = null;

	static {
		initObfuscationData();
		initCounter = 0;
		initParity = 1;
		callCounter = 0;
		callParity = 1;
		// Must run before the decodeString calls below, which read from encodedStrings.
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
		IndexHolder position = new IndexHolder();
		// Reads encodedStrings from offset through offset + length - 1; the result is returned
		// through out[0].
		long[] decoded = new long[length];
		position.index = 0;
		while (position.index < length) {
			int current = position.index;
			decoded[current] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.widenChar(encodedStrings[offset + current]), current, stringKey, key);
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
		out[0] = new String(chars);
	}

	DESFireEV2(CustomModules module) {
		super(module);
		mType = CardType.DESFireEV2;
		// Built on the same module that was passed to the superclass.
		iso = new ISOCommands(module);
	}

	/**
	 * Drops the last byte and every zero byte just before it. Example: {0x41, 0x42, 0x00, 0x00,
	 * 0x80} gives {0x41, 0x42}. An empty array is returned unchanged.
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

	@Override
	public void authenticate(int keyno, AuthType authType, KeyType keytype, IKeyData key) {
		callCounter = (callParity + 49) % 128;
		// Callers pass the logical key number; it is mapped through the selected application and
		// iSAI before the EV1 code sends it.
		keyno = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyno);

		super.authenticate(keyno, authType, keytype, key);
		int next = callParity + 13;
		callCounter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	@Override
	void authenticateISO(int keyNo, KeyType keyType, IKeyData keyData, AuthType authMode) {
		callParity = (callCounter + 39) % 128;
		// Same SAI key-number mapping as in authenticate, applied before delegating.
		keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyNo);

		super.authenticateISO(keyNo, keyType, keyData, authMode);
		int next = callParity + 81;
		callCounter = next % 128;
		if (next % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	@Override
	void authenticateAES(int keyNo, KeyType keyType, IKeyData keyData, AuthType authMode) {
		callParity = (callCounter + 85) % 128;

		// Checked against the key number as given, before SAI mapping.
		boolean isSharedKeysEnabled = false;
		// Only application 0x00 with key numbers from 0x01 to 0x04 can set the flag.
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
		// The flag above was computed from the unmapped key number; only the key number passed on
		// here is mapped.
		super.authenticateAES(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, keyNo),
				keyType, keyData, authMode);
		// Authentication with one of these application 0x00 keys does not leave an open session
		// for later commands.
		if (isSharedKeysEnabled) {
			resetAuthentication();
		}
	}

	/**
	 * Returns true only when application 0x00 is selected, isPICCMasterApplicationSelected is set,
	 * and keyNo is 0x01, 0x02, 0x03 or 0x04.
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
}
