package com.ralvelor.nfclib.interfaces;

/**
 * Symmetric cipher operations; implemented by CipherCryptoGram (3DES) and CipherCryptoGram2 (AES).
 */
public interface ICryptoGram {

	/**
	 * Padding methods: METHOD1 pads with zeros, METHOD2 with 0x80 followed by zeros.
	 */
	enum PaddingMethod {
		METHOD1, METHOD2
	}

	byte[] encrypt(IKeyData key, byte[] iv, byte[] plainBytes);

	byte[] decrypt(IKeyData key, byte[] iv, byte[] cipherBytes);

	byte[] getCMAC(IKeyData key, byte[] plainBytes);

	byte[] getCMAC(IKeyData key, byte[] plainBytes, byte[] iv);

	byte[] getNISTCMAC(IKeyData key, byte[] plainBytes);

	byte[] getNISTCMAC(IKeyData key, byte[] plainBytes, byte[] iv);

	byte[] addPadding(byte[] plainBytes, PaddingMethod paddingMethod, int existingLength);

	int getBlockSize();

	IKeyData getKeyInfo(byte[] key);
}
