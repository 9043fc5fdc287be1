/*
 * Keeps static helpers beside a DESFire EV1 class: a loader that fills a char table, a routine
 * that rebuilds a string one byte at a time from a byte table, an unchecked rethrow helper, and a
 * nested class that caches uptime. decodeString reads the byte table that initStrings sets.
 */
package com.ralvelor.nfclib.desfire;
import android.os.SystemClock;

import java.nio.ByteBuffer;

public class DESFireEV1 implements IDESFireEV1 {

	private static byte[] decodeTable = null;
	private static int decodeSeed = 0;
	private static char[] decode;
	private static long getReader;
	private static int apduExchange;

	// Loads the packed character table used by the string decoder.
	static void apduExchange() {
		try {
			char[] offsetCorrection = new char[10666];
			// Each pair of bytes in the ISO-8859-1 encoding becomes one big-endian char, so 10666
			// chars take 21332 bytes.
			java.nio.CharBuffer charBuffer = java.nio.ByteBuffer
					.wrap("".getBytes("ISO-8859-1")).asCharBuffer();

			charBuffer.get(offsetCorrection, 0, offsetCorrection.length);
			DESFireEV1.decode = offsetCorrection;
			getReader = -6381960354884654418L;
		} catch (Throwable thrown) {
			// Any throwable, checked or not, leaves unchanged.
			throw DESFireEV1.sneakyThrow(thrown);
		}
	}

	// Rebuilds a string from the decode table; the result is stored in strResultPosl[0].
	private static void decodeString(byte byteCount, byte keyTransformer,
			short offset, Object[] strResultPosl) {
		int offset2 = 56 - offset * 52;
		int keyTransformer2 = keyTransformer * 4 + 99;
		byte[] table = decodeTable;
		int doubledCount = byteCount * 2;
		// The loop writes limit + 1 bytes; with byteCount 2 that is 55 bytes, indexes 0 to 54.
		byte[] inByteData = new byte[doubledCount + 51];
		int limit = doubledCount + 50;
		int i;
		if (table == null) {
			keyTransformer2 = limit + offset2 - 1;
			offset2++;
			i = 0;
		} else {
			i = 0;
		}
		while (true) {
			inByteData[i] = (byte) keyTransformer2;
			int next = i + 1;
			if (i == limit) {
				// Each byte becomes one char with a zero high byte.
				strResultPosl[0] = new String(inByteData, 0);
				return;
			}
			// The next byte is the current value plus the table entry minus one, cut to a byte
			// when stored.
			keyTransformer2 = keyTransformer2 + table[offset2] - 1;
			offset2++;
			i = next;
		}
	}

	static void initStrings() {
		decodeTable = new byte[] {};
		decodeSeed = 114;
	}

	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable t) throws T {
		// Type erasure removes this cast, so checked exceptions pass without being declared; the
		// RuntimeException return type lets callers write throw before the call.
		throw ((T) t);
	}

	public static class NativeNdefInfo {
		public static int AndroidApduHandler;

		public static int Base64;

		int appId;

		int fileid;

		boolean isInfoValid = false;

		NativeNdefInfo() {
		}

		// Returns a cached uptime value, refreshed once every 9751047 calls.
		public static int Base64() {
			int count = AndroidApduHandler;
			int remainder = count % 9751047;
			AndroidApduHandler = count + 1;

			if (remainder != 0)
				return Base64;
			return Base64 = (int) SystemClock.uptimeMillis();
		}

	}
}
