package com.ralvelor.nfclib;

/**
 * Card types the library detects and the factories create.
 */
public enum CardType {
	DESFireEV1("MIFARE DESFire EV1"),
	DESFireEV2("MIFARE DESFire EV2"),
	DESFireEV3("MIFARE DESFire EV3"),
	DESFireEV3C("MIFARE DESFire EV3C"),
	DESFireLight("MIFARE DESFire Light"),
	ICode3("ICODE 3"),
	ICode3TT("ICODE 3TT"),
	ICodeDNA("ICODE DNA"),
	ICodeSLI("ICODE SLI"),
	ICodeSLIL("ICODE SLIL"),
	ICodeSLIS("ICODE SLIS"),
	ICodeSLIX("ICODE SLIX"),
	ICodeSLIX2("ICODE SLIX2"),
	ICodeSLIXL("ICODE SLIXL"),
	ICodeSLIXS("ICODE SLIXS"),
	MIFAREClassic("MIFARE Classic"),
	MIFAREClassicEV1("MIFARE Classic EV1"),
	MIFAREIdentity("MIFARE Identity"),
	MIFAREUltralightAES("MIFARE Ultralight AES"),
	MifareDUOX("MIFARE DUOX"),
	NTAG223DNA("NTAG 223 DNA"),
	NTAG223DNAStatusDetect("NTAG 223 DNA StatusDetect"),
	NTAG224DNA("NTAG 224 DNA"),
	NTAG224DNAStatusDetect("NTAG 224 DNA StatusDetect"),
	NTAG424DNA("NTAG 424 DNA"),
	NTAG424DNATagTamper("NTAG 424 DNA TagTamper"),
	NTAG5Boost("NTAG 5 boost"),
	NTAG5Link("NTAG 5 link"),
	NTAG5Switch("NTAG 5 switch"),
	NTag203X("NTAG 203X"),
	NTag210("NTAG 210"),
	NTag210u("NTAG 210u"),
	NTag212("NTAG 212"),
	NTag213("NTAG 213"),
	NTag213F("NTAG 213F"),
	NTag213TagTamper("NTAG 213 TT"),
	NTag215("NTAG 215"),
	NTag216("NTAG 216"),
	NTag216F("NTAG 216F"),
	NTag413DNA("NTAG 413 DNA"),
	NTagI2C1K("NTAG I2C 1K"),
	NTagI2C2K("NTAG I2C 2K"),
	NTagI2CPlus1K("NTAG I2C plus 1K"),
	NTagI2CPlus2K("NTAG I2C plus 2K"),
	NTagXDNA("NTAG X DNA"),
	PlusEV1SL0("MIFARE Plus EV1 SL0"),
	PlusEV1SL1("MIFARE Plus EV1 SL1"),
	PlusEV1SL3("MIFARE Plus EV1 SL3"),
	PlusEV2SL0("MIFARE Plus EV2 SL0"),
	PlusEV2SL1("MIFARE Plus EV2 SL1"),
	PlusEV2SL3("MIFARE Plus EV2 SL3"),
	PlusSL0("MIFARE Plus SL0"),
	PlusSL1("MIFARE Plus SL1"),
	PlusSL3("MIFARE Plus SL3"),
	Ultralight("MIFARE Ultralight"),
	UltralightC("MIFARE Ultralight C"),
	UltralightEV1_11("MIFARE Ultralight EV1 11"),
	UltralightEV1_21("MIFARE Ultralight EV1 21"),
	UltralightNano_40("MIFARE Ultralight Nano 40"),
	UltralightNano_48("MIFARE Ultralight Nano 48"),
	UnknownCard("Unknown Card");

	private final String tagName;

	CardType(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * @return the readable name of the card type
	 */
	public String getTagName() {
		return tagName;
	}
}
