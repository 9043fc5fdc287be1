package com.ralvelor.nfclib;

/**
 * Virtual card type identifier byte set in the EV3 PICC configuration.
 */
public class VirtualCardTypeIdentifier {

	private final byte value;

	public VirtualCardTypeIdentifier(byte value) {
		this.value = value;
	}

	public byte getValue() {
		return value;
	}
}
