/*
 * Holds only a public int index, with no methods.
 */
package com.text.cipher;

public class KeyCipher {
	public int index;
}
