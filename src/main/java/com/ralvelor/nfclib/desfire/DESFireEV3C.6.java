package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;

class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
	private static int decodeSize;
	private static long exchangeKey;
	private static char[] decodeTable;
	
	// Fills the character table from the embedded encoded data.
	static void initDecodeTable() {
		try {
		    char[] chars = new char[2987];
		    ByteBuffer.wrap(""
		            .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 2987);

		    decodeTable = chars;
		    exchangeKey = 6445563918548888947L;
		} catch (Throwable t) {
		    throw rethrowUnchecked(t);
		}
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
 }
