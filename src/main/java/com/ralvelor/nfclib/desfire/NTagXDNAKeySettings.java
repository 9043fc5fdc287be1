/*
 * Holds a key-settings byte and a maximum key count, taken from the first two bytes of the given
 * array.
 */
package com.ralvelor.nfclib.desfire;

public class NTagXDNAKeySettings extends DUOXKeySettings {

	byte keySetting, maxNoOfKeys;

	public NTagXDNAKeySettings(byte[] bKeySetting) {
		this.keySetting = bKeySetting[0];
		this.maxNoOfKeys = bKeySetting[1];
	}

	public NTagXDNAKeySettings() {

	}

	public byte getKeySetting() {
		return keySetting;
	}

	public byte getMaxNoOfKeys() {
		return maxNoOfKeys;
	}
}
