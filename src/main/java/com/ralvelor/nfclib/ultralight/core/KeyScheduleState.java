/*
 * Holds int and char fields; NativeKeyCipher.nextTargetIndex takes one of these and returns zero.
 */
package com.ralvelor.nfclib.ultralight.core;

public class KeyScheduleState {
	public int apduExchange;
	public char current;
	public char firstChar;
	public int firstColumn;
	public int firstRow;
	public int index;
	public int position;
	public char secondChar;
	public int secondColumn;
	public int secondRow;
	public int step;
}
