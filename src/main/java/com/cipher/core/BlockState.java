package com.cipher.core;

public class BlockState {
	public int index;
	public int left;
	public int right;

	public static int feistel(int value) {
		return value;
	}

	public static void swapKeys(int[] keys) {
	}
}
