package com.ralvelor.nfclib.desfire;

/**
 * One value block pair of a DESFire EV3C MIFARE Classic update restriction, as its bytes go
 * into the command.
 */
public class EV3CMFCValuePairConfiguration {
	private final byte[] valuePair;

	public EV3CMFCValuePairConfiguration(byte[] valuePair) {
		this.valuePair = valuePair;
	}

	public byte[] getValuePair() {
		return valuePair;
	}
}
