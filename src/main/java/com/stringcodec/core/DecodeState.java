/*
 * Two int fields; the static unpack returns the given array itself and ignores key and offset.
 */
package com.stringcodec.core;

public class DecodeState {
	public int offset;
	public int position;

	public static char[] unpack(long key, char[] chars, int offset) {
		return chars;
	}
}
