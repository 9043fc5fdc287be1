/*
 * Holds a single public int index, zero by default, with no methods.
 */
package com.strings.codec;

public class IndexCounter {
	public int index;
}
