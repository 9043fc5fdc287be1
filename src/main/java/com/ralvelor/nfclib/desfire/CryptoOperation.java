package com.ralvelor.nfclib.desfire;

/**
 * Operation of an NTAG X DNA crypto request.
 */
public enum CryptoOperation {
	Init((byte) 0x01),
	Update((byte) 0x02),
	Finalize((byte) 0x03),
	OneShot((byte) 0x04),
	OneShotPreComputedHash((byte) 0x05);

	public final byte mValue;

	CryptoOperation(byte value) {
		mValue = value;
	}
}
