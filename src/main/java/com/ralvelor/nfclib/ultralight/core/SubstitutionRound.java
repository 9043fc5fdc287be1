/*
 * Holds int and char fields plus static helpers. The void key-array methods leave their array's
 * contents as given, and feistel, roundFunction, sbox and substitute return their input.
 */
package com.ralvelor.nfclib.ultralight.core;

public class SubstitutionRound {
	public int AndroidApduHandler;
	public int apduExchange;
	public int blockIndex;
	public char current;
	public int getReader;
	public int index;
	public int left;
	public int position;
	public int right;
	public int rotation;

	/**
	 * The body is empty, so passing keys through any mix of these calls leaves every element as it
	 * was.
	 */
	public static void expandKey(int[] keys) {
	}

	public static int feistel(int value) {
		return value;
	}

	public static void mixKey(int[] keys) {
	}

	public static void permuteKeys(int[] keys) {
	}

	public static void reorderKeys(int[] keys) {
	}

	public static void reverseKeys(int[] keys) {
	}

	public static void rotateKey(int[] keys) {
	}

	public static int roundFunction(int value) {
		return value;
	}

	public static int sbox(int value) {
		return value;
	}

	public static void scheduleKeys(int[] keys) {
	}

	public static int substitute(int value) {
		return value;
	}

	public static void transformKeys(int[] keys) {
	}
}
