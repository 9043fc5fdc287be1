/*
 * Five int fields and five static byte methods, each returning its argument unchanged.
 */
package com.ralvelor.nfclib.ultralight.core;

public class NativeByteCipher {
	public int index;
	public int length;
	public int pos;
	public int position;
	public int size;

	/**
	 * Because every method here is an identity, any chain of them yields the original byte.
	 */
	public static byte decodeByte(byte value) {
		return value;
	}

	public static byte mapByte(byte value) {
		return value;
	}

	public static byte n(byte value) {
		return value;
	}

	public static byte transform(byte value) {
		return value;
	}

	public static byte unmask(byte value) {
		return value;
	}
}
