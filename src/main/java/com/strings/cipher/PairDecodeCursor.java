/*
 * Carries one mutable int index field and no methods.
 */
package com.strings.cipher;

public class PairDecodeCursor {
	public int index;
}
