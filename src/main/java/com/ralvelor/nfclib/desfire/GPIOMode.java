package com.ralvelor.nfclib.desfire;

/**
 * Mode of a GPIO pin, as coded in the GPIO configuration of the card.
 */
public enum GPIOMode {
	Disabled((byte) 0x00),
	Input((byte) 0x01),
	Output((byte) 0x02),
	DownstreamPowerOut((byte) 0x04),
	OutputWithNFCPauseFile((byte) 0x05),
	Reserved((byte) 0x07);

	public final byte mValue;

	GPIOMode(byte value) {
		mValue = value;
	}
}
