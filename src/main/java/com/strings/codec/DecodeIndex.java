/*
 * Its static current method ignores the state it is given and returns zero.
 */
package com.strings.codec;

public class DecodeIndex {

	public static int current(CharDecodeState state) {
		return 0;
	}
}
