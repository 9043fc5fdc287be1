/*
 * Seven public fields in first/second pairs plus an index, with no behaviour.
 */
package com.runtime.guard;

public class DecoderState {
	public char firstChar;
	public int firstColumn;
	public int firstRow;
	public int index;
	public char secondChar;
	public int secondColumn;
	public int secondRow;
}
