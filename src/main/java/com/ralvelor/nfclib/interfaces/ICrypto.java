/*
 * Gathers the library's checksum, random and cipher services behind one entry point. ICodeSLIX2's
 * originality check, for one, takes its verifier from getECDSASecp128CryptoGram and checks the
 * signature against the UID.
 */
package com.ralvelor.nfclib.interfaces;

/**
 * Crypto services of the library; implemented by Crypto.
 */
public interface ICrypto {

	/**
	 * Block cipher modes.
	 */
	enum CryptAlgoMode {
		ECB, CBC
	}

	boolean checkCRC16(byte[] data);

	boolean checkCRC32(byte[] data);

	int crc16(byte[] data);

	int crc32(byte[] data);

	byte[] generateRandom(int lengthInBytes);

	ICryptoGram getAESCrypto(CryptAlgoMode cryptAlgoMode);

	ICryptoGram getTripleDESCrypto(CryptAlgoMode cryptAlgoMode);

	IAsymmetricCryptoGram getECDSASecp224CryptoGram();

	IAsymmetricCryptoGram getECDSASecp128CryptoGram();

	IAsymmetricCryptoGram getECDSASecp192CryptoGram();

	IAsymmetricCryptoGram getECDSASecp256CryptoGram();
}
