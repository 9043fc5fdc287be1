package com.ralvelor.nfclib.desfire;
import java.nio.ByteBuffer;

class MifareDUOX extends DESFireEV3 implements IMifareDUOX  {

	private static char[] apduExchange;
	private static long AndroidApduHandler;
	private static int Base64;
	private static byte[] lookupBytes;
	private static int lookupShift;

	// Fills the character table from the embedded data and sets its seed.
	static void Base64() {
		try {
			char[] array = new char[5310];
			String string = "";
			ByteBuffer.wrap(string.getBytes("ISO-8859-1")).asCharBuffer().get(array, 0, 5310);
			apduExchange = array;
			AndroidApduHandler = -1449573383246169949L;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	// Builds a string from the lookup bytes and stores it in array[0].
	private static void decodeString2(byte b, int n, int n2, Object[] array) {
		byte[] bs = lookupBytes;
		int n3 = 99 + n2 * 3;
		int n4 = b + 4;
		int n5 = n * 3;
		byte[] byArray = new byte[60 + n5];
		int n6 = 59 + n5;
		int n7 = 0;
		if (bs == null) {
			n3 += n6 - 1;
			n7 = 0;
		}
		while (true) {
			++n4;
			byArray[n7] = (byte) n3;
			int n8 = n7 + 1;
			if (n7 == n6) {
				array[0] = new String(byArray, 0);
				return;
			}
			n3 += bs[n4] - 1;
			n7 = n8;
		}
	}

	static void initLookup() {
		lookupBytes = new byte[]{};
		lookupShift = 84;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
		throw (T) th;
	}
}
