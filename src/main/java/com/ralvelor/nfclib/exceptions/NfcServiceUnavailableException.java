/*
 * Builds the exception's message at construction. decryptString mixes each input char with a
 * StateHolder that carries the shift and a running index, XORs the result with key combined with a
 * constant, and in a second pass narrows each value to a char. The five public char helpers all
 * delegate to the native y.
 */
package com.ralvelor.nfclib.exceptions;

import android.graphics.Color;

import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.ntag.NTag210;

public class NfcServiceUnavailableException extends NxpNfcLibException {

	public NfcServiceUnavailableException() {
		// Color.red extracts bits 16 to 23 of its argument, which are zero for 0, so the shift
		// passed on is 20323.
		super(buildMessage(20323 - Color.red(0)));
	}

	public static native char y(int value);

	public static char decodeChar(char value) {
		return y(value);
	}

	public static char unmaskChar(char value) {
		return y(value);
	}

	public static char transformChar(char value) {
		return y(value);
	}

	public static char convertChar(char value) {
		return y(value);
	}

	public static char unmaskTableChar(char value) {
		return y(value);
	}

	private static String buildMessage(int shift) {
		Object[] out = new Object[1];
		decryptString("", shift, out);
		return ((String) out[0]).intern();
	}

	private static long key = 0L;
	private static int rotationSeed = 1;
	private static int rotationCursor = 0;

	static {
		System.loadLibrary("");
		// This block runs after the field initializer, so by the time a constructor calls
		// decryptString, key holds this value rather than 0L.
		key = 7895026359730874457L;
	}

	// Decodes each character with the rolling state and the key.
	private static void decryptString(String text, int shift, Object[] out) {
		Object source = text;
		int unused = 2 % 2;
		int step = rotationSeed + 23;
		int cursor = step % 128;
		rotationCursor = cursor;
		int parity = step % 2;
		if (text != null) {
			cursor += 13;
			rotationSeed = cursor % 128;
			int cursorParity = cursor % 2;
			source = text.toCharArray();
		}
		char[] chars = (char[]) source;
		// One holder serves as both arguments to mixChar and advanceState, so the index they
		// advance is the same one that both loops test.
		StateHolder dataInputStream = new StateHolder();
		dataInputStream.shift = shift;
		int length = chars.length;
		long[] values = new long[length];
		dataInputStream.index = 0;
		while (dataInputStream.index < chars.length) {
			values[dataInputStream.index] = NTag210.CardDetails.mixChar(chars[dataInputStream.index],
					dataInputStream, dataInputStream) ^ (key ^ 0xCD3ADFD7427A02C8L);
			GPIO2Configuration.advanceState(dataInputStream,
					dataInputStream);
			int loopStep = rotationCursor + 97;
			rotationSeed = loopStep % 128;
			int loopParity = loopStep % 2;
		}
		char[] result = new char[length];
		dataInputStream.index = 0;
		while (dataInputStream.index < chars.length) {
			// The cast keeps only the low 16 bits of each 64-bit value computed in the first pass.
			result[dataInputStream.index] = (char) (int) values[dataInputStream.index];
			GPIO2Configuration.advanceState(dataInputStream,
					dataInputStream);
		}
		out[0] = new String(result);
	}
}
