package com.ralvelor.nfclib.ultralight;

/**
 * The AES keys of a MIFARE Ultralight AES card, with the key number its AUTHENTICATE names.
 */
public enum UltralightKeyType {
	DATA_PROT_KEY(0x00), UID_RETR_KEY(0x01);

	final int keyId;

	UltralightKeyType(int keyId) {
		this.keyId = keyId;
	}
}
