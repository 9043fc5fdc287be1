package com.cipher.support;

public class XorCipherState {
	public int keyIndex;
	public int position;

	public static char[] prepare(long key, char[] chars, int offset) {
		return chars;
	}
}
