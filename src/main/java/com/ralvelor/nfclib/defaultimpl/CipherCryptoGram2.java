/*
 * Wraps one javax.crypto Cipher, built at construction from a decoded prefix, the mode name and a
 * decoded suffix, and reuses it for every operation. encrypt, decrypt and getCMAC each
 * re-initialise that shared cipher before use, so each call replaces the previous call's key and
 * IV setup. addPadding sizes buffers to the cipher's block size, and getCMAC uses it to pad the
 * message before deriving subkeys and chaining blocks. getKeyInfo turns raw key bytes into the
 * KeyData that the other methods cast back to get a Key. Checked JCE exceptions are rethrown as
 * the library's SecurityException carrying only the message.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag203x;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation class for crypto operations.
 * The implementation is an abstraction over the Security APIs.
 */
class CipherCryptoGram2 implements ICryptoGram {
	/**
	 * Used as the class tag in the error log written by getKeyInfo.
	 */
	private static final String className = CipherCryptoGram2.class.getCanonicalName();

	/**
	 * Static, so each constructor replaces the logger seen by all instances.
	 */
	private static ILogger logger ;


	private ICrypto.CryptAlgoMode mode;
	Cipher cipher = null;
	private Provider provider = null;
	IUtility utility = null;
	private static CustomModules customModules = null;

	CipherCryptoGram2(ICrypto.CryptAlgoMode mode, IUtility iUtility) {
		this.utility = iUtility;
		this.mode = mode;
		logger = new CustomModules().getLogger();
		try {

			Object[] objArray = new Object[1];
			float maxVolume = AudioTrack.getMaxVolume();
			// The decoded prefix is followed by the mode name and a decoded suffix to form the
			// transformation string passed to Cipher.getInstance.
			decodeString(false, TextUtils.indexOf("", '0') + 68, TextUtils.indexOf("", '0', 0) + 5,
					maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1, "", objArray);
			String StrP = ((String) objArray[0]).intern();
			StringBuilder sb = new StringBuilder();
			sb.append(StrP);
			sb.append(mode.toString());

			String ALGO;
			Object[] objStr = new Object[1];
			decodeString(true, KeyEvent.keyCodeFromString("") + 94, TextUtils.indexOf("", "") + 10,
					(ViewConfiguration.getTouchSlop() >> 8) + 1, "", objStr);
			String Str = ((String) objStr[0]).intern();
			sb.append(Str);

			ALGO = sb.toString();

			// Uses the platform's default provider lookup; the other constructor asks the given
			// provider instead.
			cipher = Cipher.getInstance(ALGO);
		} catch (NoSuchAlgorithmException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}catch(NoSuchPaddingException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
	}

	/**
	 * Additional constructor which creates the cipher with the given provider.
	 * @param mode cipher mode
	 * @param uti utility used for the byte operations
	 * @param provider security provider of the cipher
	 */
	CipherCryptoGram2(ICrypto.CryptAlgoMode mode, IUtility uti, Provider provider) {
		this.utility = uti;
		this.mode = mode;
		this.provider = provider;
		logger = new CustomModules().getLogger();
		try {

			Object[] objArray = new Object[1];
			decodeString(false, 67 - Color.argb(0, 0, 0, 0), 4 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
					1 - TextUtils.getOffsetBefore("", 0), "", objArray);
			String StrP = ((String) objArray[0]).intern();
			StringBuilder sb = new StringBuilder();
			sb.append(StrP);
			sb.append(mode.toString());

			String ALGO;
			Object[] objStr = new Object[1];
			decodeString(true, TextUtils.getOffsetBefore("", 0) + 94, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 10,
					Color.blue(0) + 1, "", objStr);
			String Str = ((String) objStr[0]).intern();
			sb.append(Str);

			ALGO = sb.toString();

			// Binds the cipher to the caller's provider, and the same provider is later used by
			// getKeyInfo for its key factory.
			cipher = Cipher.getInstance(ALGO, provider);
		} catch (NoSuchAlgorithmException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}catch(NoSuchPaddingException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
	}

	@Override
	public byte[] encrypt(IKeyData key, byte[] iv, byte[] plainBytes) {
		// The key must be a KeyData, otherwise the cast throws ClassCastException before any
		// crypto work.
		Key key1 = ((KeyData)key).getKey();

		if(iv == null) {

			// A null IV becomes an all-zero block of the cipher's block size, for example 16 zero
			// bytes for a 16-byte block.
			iv = new byte[this.cipher.getBlockSize()];
		}

		try {

			// ECB takes no IV, so it is initialised without one; every other mode gets the IV.
			if(mode == ICrypto.CryptAlgoMode.ECB) {
				this.cipher.init(Cipher.ENCRYPT_MODE, key1);
			}else {
				this.cipher.init(Cipher.ENCRYPT_MODE, key1, new IvParameterSpec(iv));	//NOSONAR
			}
		} catch (InvalidKeyException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e2) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e2.getMessage());
		}

		try {

			// One-shot doFinal, so the input length must suit the transformation's padding or
			// IllegalBlockSizeException is rethrown.
			return this.cipher.doFinal(plainBytes);
		} catch (IllegalBlockSizeException e3) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e3.getMessage());
		} catch (BadPaddingException e4) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e4.getMessage());
		}
	}

	@Override
	public byte[] decrypt(IKeyData key, byte[] iv, byte[] plainBytes) {

		Key key1 = ((KeyData)key).getKey();
		if(iv == null) {
			iv = new byte[this.cipher.getBlockSize()];
		}

		try {
			// Only CBC receives the IV here; every other mode, ECB included, is initialised with
			// the key alone.
			if(mode ==  ICrypto.CryptAlgoMode.CBC) {
				this.cipher.init(Cipher.DECRYPT_MODE, key1, new IvParameterSpec(iv));		//NOSONAR
			}else {
				this.cipher.init(Cipher.DECRYPT_MODE, key1);
			}
		} catch (InvalidKeyException e) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		} catch (InvalidAlgorithmParameterException e2) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e2.getMessage());
		}

		try {

			return this.cipher.doFinal(plainBytes);
		} catch (IllegalBlockSizeException e3) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e3.getMessage());
		} catch (BadPaddingException e4) {

			throw new com.ralvelor.nfclib.exceptions.SecurityException(e4.getMessage());
		}

	}

	@Override
	public byte[] addPadding(byte[] plainBytes, PaddingMethod paddingMethod,
	                         int appendedLen) {

		// Null and empty input are returned as they are, with no padding added.
		byte[] retBuffer = plainBytes;
		if(retBuffer == null)
			return retBuffer;
		if(retBuffer.length == 0)
			return retBuffer;

		int blockSize = this.cipher.getBlockSize();
		// A zero block size would make the modulo below divide by zero, so it is rejected with a
		// decoded message.
		if(!(blockSize != 0)) {

			Object[] objArray = new Object[1];
			float maxVolume = AudioTrack.getMaxVolume();
			decodeString(false, (ViewConfiguration.getScrollDefaultDelay() >> 16) + 96,
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 24, 23 - MotionEvent.axisFromString(""),
					"", objArray);
			String StrP = ((String) objArray[0]).intern();
			throw new NxpNfcLibException(StrP);
		}else {

			// Pads the data plus appendedLen up to the next block multiple. For example, block 16,
			// 20 bytes, appendedLen 0: 20%16=4, 16-4=12, so 12 bytes. For 32 bytes: (16-0)%16=0,
			// so none.
			int paddingLen = ((blockSize - (retBuffer.length +  appendedLen)%blockSize) % blockSize);

			switch (paddingMethod) {
				case METHOD1:
					// The new array is zero-filled, so both the appendedLen region and the padding
					// stay zero.
					retBuffer = new byte[plainBytes.length +  appendedLen + paddingLen];
					System.arraycopy(plainBytes, 0, retBuffer, 0, plainBytes.length);
					break;
				case METHOD2:
					// When no padding is needed, the original array is returned unchanged with no
					// 0x80 marker.
					if( paddingLen > 0) {
						retBuffer = new byte[plainBytes.length + appendedLen + paddingLen];
						System.arraycopy(plainBytes, 0, retBuffer, 0, plainBytes.length);
						retBuffer[plainBytes.length] = (byte) 0x80;
					}
					break;

				default:
					break;
			}

			return retBuffer;
		}

	}


	@Override
	public byte[] getCMAC(IKeyData key, byte[] message, byte[] initVector) {

		Key key1 = ((KeyData)key).getKey();
		if(initVector == null) {
			initVector = new byte[this.cipher.getBlockSize()];
			Arrays.fill(initVector, (byte)0x00);
		}


		// An empty message becomes one zero block so that the marker byte and the subkey XOR below
		// have a block to work on.
		byte[] msgPadded = message.length == 0 ? new byte[this.cipher.getBlockSize()]
				: addPadding(message, PaddingMethod.METHOD1, 0);

		try
		{
			cipher.init(Cipher.ENCRYPT_MODE, key1);
			int blockSize = cipher.getBlockSize();
			// Encrypting an all-zero block gives L, from which both subkeys are derived.
			byte[] l = cipher.doFinal(new byte[blockSize]);
			byte[] sk1 = new byte[16];
			System.arraycopy(utility.shiftOneBitLeft(l), 0, sk1, 0, 16);
			if((l[0] & 0x80) != 0)
			{
				// A carry out of the top bit is folded back with 0x87 for 16-byte blocks and 0x1b
				// otherwise. The subkey buffers are fixed at 16 bytes whatever the block size.
				sk1[15] = (byte)(sk1[15]^(blockSize==16 ? 0x87 : 0x1b));
			}
			byte[] kn = sk1;
			// Incomplete or empty messages get a 0x80 marker at their end and use the second
			// subkey. For example, with 20 bytes and block 16, msgPadded is 32 bytes, byte 20
			// becomes 0x80, and bytes 16 to 31 are XORed with sk2. A 32-byte message gets no
			// marker and uses sk1.
			if((message.length % blockSize) != 0 || message.length == 0)
			{
				msgPadded[message.length] = (byte)0x80;
				byte[] sk2 = new byte[16];

				System.arraycopy(utility.shiftOneBitLeft(sk1), 0, sk2, 0, 16);
				if((sk1[0] & 0x80) != 0)
				{
					sk2[15] = (byte)(sk2[15]^(blockSize==16 ? 0x87 : 0x1b));
				}
				kn = sk2;
			}
			// Only the last block is masked with the chosen subkey, in place inside msgPadded.
			System.arraycopy(utility.xor(Arrays.copyOfRange(msgPadded, msgPadded.length - blockSize, msgPadded.length), kn),
					0, msgPadded, msgPadded.length - blockSize, blockSize);
			// Chaining is done by hand: each block is XORed with the previous result and encrypted
			// alone. The last result, a full block, is returned.
			for(int i = 0; i < msgPadded.length; i+=blockSize)
			{
				initVector = cipher.doFinal(utility.xor(initVector, Arrays.copyOfRange(msgPadded, i, i + blockSize)));
			}

		}
		catch (IllegalBlockSizeException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
		catch (BadPaddingException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
		catch (InvalidKeyException e)
		{
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
		return initVector;
	}


	@Override
	public int getBlockSize() {
		return this.cipher.getBlockSize();
	}

	@Override
	public byte[] getNISTCMAC(IKeyData key1, byte[] message) {
		return null;

	}

	@Override
	public byte[] getCMAC(IKeyData key, byte[] message) {

		// Passes a 16-byte zero IV, the same as the null-IV path when the block size is 16.
		return getCMAC(key, message, new byte[16]);
	}

	@Override
	public byte[] getNISTCMAC(IKeyData key, byte[] message, byte[] initVector) {
		return null;
	}

	@Override
	public IKeyData getKeyInfo(byte[] keybits) {
		int keysize = keybits.length;
		SecretKey k;

		Object[] objArrayA = new Object[1];
		decodeString(false, 72 - TextUtils.lastIndexOf("", '0', 0, 0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3,
				2 - ExpandableListView.getPackedPositionChild(0L), "", objArrayA);
		String StrP = ((String) objArrayA[0]).intern();
		// The whole keybits array becomes the key, so its length sets the key size.
		k = new SecretKeySpec(keybits, 0, keysize, StrP);

		if(provider != null)
		{
			try
			{
				Object[] objArrayAA = new Object[1];
				decodeString(false, View.combineMeasuredStates(0, 0) + 73, 2 - TextUtils.indexOf("", '0', 0, 0),
						2 - MotionEvent.axisFromString(""), "", objArrayAA);
				String StrPP = ((String) objArrayAA[0]).intern();
				SecretKeyFactory factory = SecretKeyFactory.getInstance(StrPP, provider);

				// SecretKeySpec implements KeySpec, so the spec key can be passed to the
				// provider's factory to get a provider-specific key.
				k = factory.generateSecret((KeySpec) k);

			} catch (NoSuchAlgorithmException | InvalidKeySpecException e)
			{
				Object[] objArrayAAA = new Object[1];
				decodeString(true, (byte) KeyEvent.getModifierMetaStateMask() + 90, 33 - View.combineMeasuredStates(0, 0),
						29 - ExpandableListView.getPackedPositionGroup(0L), "", objArrayAAA);
				String StrPPP = ((String) objArrayAAA[0]).intern();
				// On failure the error is logged and the SecretKeySpec built above is kept, so a
				// KeyData is still returned.
				logger.log(ILogger.LogLevel.ERROR, className, StrPPP + e.getMessage());
			}
		}
		KeyData keyData = new KeyData();
		keyData.setKey(k);
		return keyData;
	}

	/**
	 * Declared before the static block so that this initializer runs first and initKey then
	 * overwrites it. Swapping them would leave the key at 0 for every decodeString call.
	 */
	private static int xorKey = 0;

	static {

		// Runs at class initialisation, before any constructor can reach decodeString.
		initKey();
	}

	/**
	 * Decodes a string: every char is shifted by the given offset and mixed with the key,
	 * then the result is rotated and, if requested, reversed.
	 */
	private static void decodeString(boolean isEncrypted, int decryptionKey, int size, int rotation, String input, Object[] retVal) {
		// Returns its result through retVal[0] because the method is void; each char is shifted by
		// decryptionKey and then passed to applyKey with xorKey.
		char[] chppp = input!=null ? input.toCharArray() : null;
		CipherState obj = new CipherState();

		char chQ[] = new char[size];
		obj.index=0;
		// The loop only ends once advance has moved obj.index up to size.
		while(obj.index<size)
		{
			obj.current = chppp[obj.index];
			chQ[obj.index] = (char)(obj.current + decryptionKey);
			chQ[obj.index] = EV3PICCKeySettings.Builder.applyKey(chQ[obj.index], xorKey);
			NTag203x.CardDetails.advance(obj, obj);
		}

		// Rotates left by rotation chars. For example, size 5, rotation 2: "abcde" becomes
		// "cdeab". A rotation larger than size makes arraycopy throw.
		if (rotation > 0) {
			obj.shift = rotation;
			char[] p = new char[size];
			System.arraycopy(chQ, 0, p, 0, size);
			System.arraycopy(p, 0, chQ, size - obj.shift, obj.shift);
			System.arraycopy(p, obj.shift, chQ, 0, size - obj.shift);
		}
		// Applied after rotation, so the rotated text is reversed; for the example, "cdeab"
		// becomes "baedc".
		if (isEncrypted) {
			char[] qrev = new char[size];
			obj.index = 0;
			while (obj.index < size) {
				qrev[obj.index] = chQ[size - obj.index - 1];
				NTag203x.CardDetails.advance(obj, obj);
			}
			chQ = qrev;
		}
		// A new String is built from the finished char array; callers then intern it.
		retVal[0] = new String(chQ);
		return;
	}

	private static void initKey() {
		xorKey = 1339788507;
	}

}
