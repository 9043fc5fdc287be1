/*
 * A lone public int index field, starting at zero.
 */
package com.text.cipher;

public class IndexCounter {
	public int index;
}
