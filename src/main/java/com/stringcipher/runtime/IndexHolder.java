/*
 * A single public int index field and nothing else, starting at zero.
 */
package com.stringcipher.runtime;

public class IndexHolder {
	public int index;
}
