package com.ralvelor.nfclib.interfaces;

/**
 * Signature verification over an elliptic curve; implemented by the ECDSA cryptograms.
 */
public interface IAsymmetricCryptoGram {

	boolean verifySignature(String publicKey, byte[] signature, byte[] data);
}
