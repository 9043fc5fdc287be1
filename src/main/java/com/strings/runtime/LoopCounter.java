/*
 * Holds one public int index and nothing else.
 */
package com.strings.runtime;

public class LoopCounter {
	public int index;
}
