package com.cipher.block;

public class CipherBlock {
	public int left;
	public int position;
	public int right;

	public static void permuteKeys(int[] keys) {
	}

	public static int roundFunction(int value) {
		return value;
	}
}
