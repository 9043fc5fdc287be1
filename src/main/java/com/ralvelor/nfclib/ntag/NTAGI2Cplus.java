package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG I2C plus 1K and 2K: the NTAG I2C layout with password protection (AUTH0, ACCESS, PWD and
 * PACK in sector 0).
 */
public class NTAGI2Cplus extends NTagI2C implements INTAGI2Cplus {

	private static final byte[] PLUS_1K_VERSION = {};
	private static final byte[] PLUS_2K_VERSION = {};

	NTAGI2Cplus(CustomModules customModules, CardType cardType) {
		super(customModules, cardType);
		this.cardInfo = cardType == CardType.NTagI2CPlus1K ? PLUS_1K_VERSION : PLUS_2K_VERSION;
		this.configPage = 227;
		this.pwdPage = 229;
		this.packPage = 230;
	}

	static byte[] getPlus1KVersion() {
		return PLUS_1K_VERSION;
	}

	static byte[] getPlus2KVersion() {
		return PLUS_2K_VERSION;
	}
}
