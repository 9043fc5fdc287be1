/*
 * Seven public int fields, plus four static char-array methods that each hand back the array
 * passed in and ignore key and offset.
 */
package com.ralvelor.nfclib.ultralight.core;

public class CharPermutation {
	public int dataIndex;
	public int index;
	public int keyIndex;
	public int offset;
	public int position;
	public int seed;
	public int slot;

	/**
	 * Returns chars itself rather than a copy, so caller and result share one array.
	 */
	public static char[] expand(long key, char[] chars, int offset) {
		return chars;
	}

	public static char[] permute(long key, char[] chars, int offset) {
		return chars;
	}

	public static char[] prepare(long key, char[] chars, int offset) {
		return chars;
	}

	public static char[] transform(long key, char[] chars, int offset) {
		return chars;
	}
}
