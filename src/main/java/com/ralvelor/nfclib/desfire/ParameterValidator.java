package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;

class ParameterValidator {

	private static final int keySeed = 0;
	private static final byte[] emptyBytes = null;
	private static int flowStateA = 0;
	private static int flowStateB = 1;
	private static int initialPhase;
	private static int activePhase;
	private static char[] charTable;
	private static long charTableKey;

	static {
		try {
			initConstants();
			initialPhase = 0;
			activePhase = 1;
			// Character table is unpacked from its ISO-8859-1 byte form
			char[] chars = new char[5641];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 5641);
			charTable = chars;
			charTableKey = -4563593494156522140L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

}
