package com.ralvelor.nfclib.icode;

import java.nio.ByteBuffer;

abstract class CryptoAuthenticator implements INTAG5Boost {

	final ReaderSession readerSession;

	// Unpacks the encoded character table and its key used by the other parts of this class.
	static void initTables(){
		try{
			String text = "";
			byte[] bytes = text.getBytes("ISO-8859-1");
			char[] chars = new char[1972];
			ByteBuffer.wrap(bytes).asCharBuffer().get(chars, 0, 1972);
			cryptoChars = chars;
			cryptoKey = 7881989936102288840L;
		}catch(Throwable throwable){
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable without the compiler requiring it to be declared.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private static char[] cryptoChars;

	private static long cryptoKey;
}
