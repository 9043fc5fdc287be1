package com.cipher.state;

public class FeistelState {
	public int index;
	public int left;
	public int right;

	public static void permuteKeys(int[] keys) {
	}

	public static int substitute(int value) {
		return value;
	}
}
