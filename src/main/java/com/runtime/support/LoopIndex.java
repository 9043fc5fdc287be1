/*
 * Holds one mutable int value, starting at zero, with no methods.
 */
package com.runtime.support;

public class LoopIndex {
	public int value;
}
