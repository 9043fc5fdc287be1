package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG I2C 1K and 2K: an NTAG21x-like Type 2 tag. Sector 0 holds the user pages from 4, the dynamic lock
 * bytes and the configuration pages.
 */
public class NTagI2C extends NTag210 implements INTagI2C {

	private static final byte[] I2C_1K_VERSION = {};
	private static final byte[] I2C_1K_ALT_VERSION = {};
	private static final byte[] I2C_2K_VERSION = {};

	NTagI2C(CustomModules customModules, CardType cardType) {
		super(customModules);
		this.cardType = cardType;
		boolean is1K = cardType == CardType.NTagI2C1K || cardType == CardType.NTagI2CPlus1K;
		this.cardInfo = is1K ? I2C_1K_VERSION : I2C_2K_VERSION;
		this.mTotalMemory = is1K ? 1024 : 2048;
		this.mUserMemorySize = is1K ? 888 : 1904;
		this.firstUserPage = 4;
		this.lastUserPage = is1K ? 225 : 255;
		this.dynamicLockPage = 226;
		this.configPage = 232;
		this.lastPage = 255;
		this.pageCount = 256;
		this.userPageCount = this.lastUserPage - this.firstUserPage + 1;
	}

	static byte[] getI2C1KVersion() {
		return I2C_1K_VERSION;
	}

	static byte[] getI2C1KAltVersion() {
		return I2C_1K_ALT_VERSION;
	}

	static byte[] getI2C2KVersion() {
		return I2C_2K_VERSION;
	}
}
