package com.ralvelor.nfclib.desfire;

/**
 * Whether a GPIO in output mode signals a successful authentication.
 */
public enum GPIONotif {
	Disabled((byte) 0x00),
	Enabled((byte) 0x01);

	public final byte mValue;

	GPIONotif(byte value) {
		mValue = value;
	}
}
