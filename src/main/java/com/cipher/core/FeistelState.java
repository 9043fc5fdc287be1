package com.cipher.core;

public class FeistelState {
	public int index;
	public int left;
	public int right;

	public static int roundFunction(int value) {
		return value;
	}

	public static void swapKeyOrder(int[] keys) {
	}
}
