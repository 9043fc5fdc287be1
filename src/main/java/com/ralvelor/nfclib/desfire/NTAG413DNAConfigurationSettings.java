package com.ralvelor.nfclib.desfire;

/**
 * One SetConfiguration of an NTAG 413 DNA: the option byte and its two data bytes.
 */
public class NTAG413DNAConfigurationSettings {
	private final byte option;
	private final byte firstData;
	private final byte secondData;

	public NTAG413DNAConfigurationSettings(byte option, byte firstData, byte secondData) {
		this.option = option;
		this.firstData = firstData;
		this.secondData = secondData;
	}

	/**
	 * The option byte followed by the two data bytes, as SetConfiguration sends them.
	 */
	byte[] toByteArray() {
		return new byte[]{option, firstData, secondData};
	}
}
