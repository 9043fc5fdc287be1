/*
 * One public int index field, with no methods and no long values.
 */
package com.strings.codec;

public class LongDecodeState {
	public int index;
}
