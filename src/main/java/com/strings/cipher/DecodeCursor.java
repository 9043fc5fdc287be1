/*
 * Two public int fields, index and length, with no behaviour.
 */
package com.strings.cipher;

public class DecodeCursor {
	public int index;
	public int length;
}
