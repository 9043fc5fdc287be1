package com.ralvelor.nfclib.desfire;

/**
 * Elliptic curve of an ECC key on the card.
 */
public enum CurveID {
	NIST_P256((byte) 0x0C),
	BrainpoolP256R1((byte) 0x0D);

	public final byte mValue;

	CurveID(byte value) {
		mValue = value;
	}
}
