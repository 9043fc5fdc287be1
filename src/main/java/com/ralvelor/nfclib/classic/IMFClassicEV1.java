package com.ralvelor.nfclib.classic;

/**
 * Commands of a MIFARE Classic EV1 card.
 */
public interface IMFClassicEV1 extends IMFClassic {

	/** Strength of the card's load modulation. */
	enum EnumLoadModulation {
		EnumLoadModulationLow,
		EnumLoadModulationNormal
	}

	boolean doOriginalityCheck();

	String getTagName();

	boolean setLoadModulationStrength(byte[] keyA, EnumLoadModulation strength);
}
