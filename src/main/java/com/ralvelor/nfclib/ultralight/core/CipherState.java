/*
 * Holds int and char fields; reverseKeys leaves its array as given, and roundFunction returns its
 * input unchanged.
 */
package com.ralvelor.nfclib.ultralight.core;

public class CipherState {
	public char charValue;
	public char current;
	public char currentChar;
	public int index;
	public int left;
	public int position;
	public int right;
	public int rotation;
	public int shift;
	public char value;

	public static void reverseKeys(int[] keys) {
	}

	public static int roundFunction(int value) {
		return value;
	}
}
