/*
 * An int index and a char value, both public, mutable and zero by default.
 */
package com.strings.codec;

public class CharDecodeState {
	public int index;
	public char value;
}
