package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

import java.util.Arrays;

/**
 * NTAG 213F and 216F: NTAG 213/216 with a field detection pin and sleep mode, both set in CFG0.
 */
public class NTag213F216F extends NTag213215216 implements INTag213F216F {

	/**
	 * When the field detection pin signals: FDP_CONF, bits 1..0 of CFG0 byte 0.
	 */
	public enum FieldDetectConfig {
		ON_FIELD_PRESENCE, ON_FIRST_START_OF_COMMUNICATION, ON_TAG_SELECTION, ON_FIELD_OFF_OR_DATA_READ
	}

	NTag213F216F(CustomModules customModules, CardType cardType) {
		super(customModules, cardType);
	}

	@Override
	public void enableFieldConfiguration(NTag213F216F.FieldDetectConfig fieldConfig) {
		byte[] config = Arrays.copyOf(readConfig(this.configPage), 4);
		config[0] = (byte) (config[0] & 0xFC | fieldConfig.ordinal());
		writePage(this.configPage, config);
		this.configBytes = null;
	}

	@Override
	public void enableSleepMode(boolean enable) {
		byte[] config = Arrays.copyOf(readConfig(this.configPage), 4);
		// SLEEP_EN, bit 3 of CFG0 byte 0
		config[0] = (byte) (enable ? config[0] | 0x08 : config[0] & 0xF7);
		writePage(this.configPage, config);
		this.configBytes = null;
	}
}
