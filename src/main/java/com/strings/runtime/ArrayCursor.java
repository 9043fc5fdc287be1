/*
 * Public int length and position fields, with no methods.
 */
package com.strings.runtime;

public class ArrayCursor {
	public int length;
	public int position;
}
