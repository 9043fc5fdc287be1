/*
 * One public int value field with Java's zero default.
 */
package com.strings.codec;

public class LoopIndex {
	public int value;
}
