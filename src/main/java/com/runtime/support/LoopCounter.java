/*
 * Holds a single mutable int index that stays zero until a caller sets it.
 */
package com.runtime.support;

public class LoopCounter {
	public int index;
}
