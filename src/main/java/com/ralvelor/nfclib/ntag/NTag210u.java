package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 210u: the NTAG 210 page layout and command set. Its GET_VERSION answers come in four
 * variants; NTagFactory compares all bytes but the last.
 */
public class NTag210u extends NTag210 implements INTag210u {

	private static final byte[] FIRST_VERSION = {};
	private static final byte[] SECOND_VERSION = {};
	private static final byte[] THIRD_VERSION = {};
	private static final byte[] FOURTH_VERSION = {};

	NTag210u(CustomModules customModules) {
		super(customModules);
		this.cardType = CardType.NTag210u;
		this.cardInfo = FIRST_VERSION;
	}

	static byte[] getFirstVersion() {
		return FIRST_VERSION;
	}

	static byte[] getSecondVersion() {
		return SECOND_VERSION;
	}

	static byte[] getThirdVersion() {
		return THIRD_VERSION;
	}

	static byte[] getFourthVersion() {
		return FOURTH_VERSION;
	}
}
