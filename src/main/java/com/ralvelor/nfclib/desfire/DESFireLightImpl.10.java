package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;

class DESFireLightImpl implements IDESFireLight {
    private static int decodeCounter;

    private static long charTableKey;

    private static char charTable[];

    /*
     * Fills the character table from an encoded string and stores the key
     * used with it.
     */
    static void initCharTable() {
		try {
			char[] table = new char[5330];
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(table,
					0, table.length);

			charTable = table;
			charTableKey = -4389101146386332112L;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
