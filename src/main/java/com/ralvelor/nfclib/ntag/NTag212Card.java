package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 212, the card class NTagFactory creates; its operations live in {@link If}.
 */
public class NTag212Card extends If {

	NTag212Card(CustomModules customModules) {
		super(customModules);
	}

	static byte[] getExpectedVersion() {
		return If.getNtag212Info();
	}
}
