package com.ralvelor.nfclib.ntag;

/**
 * The AES keys of the NTAG 22x DNA cards, with the key number the AUTHENTICATE command names.
 */
public enum NTAGKeyType {
	AES_KEY(0x00), SUN_CMAC_KEY(0x01);

	final int keyId;

	NTAGKeyType(int keyId) {
		this.keyId = keyId;
	}
}
