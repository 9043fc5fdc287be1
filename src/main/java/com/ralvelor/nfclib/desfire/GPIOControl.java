package com.ralvelor.nfclib.desfire;

/**
 * Operation of ManageGPIO on a GPIO in output mode.
 */
public enum GPIOControl {
	Clear((byte) 0x00),
	Set((byte) 0x01),
	Toggle((byte) 0x02);

	public final byte mValue;

	GPIOControl(byte value) {
		mValue = value;
	}
}
