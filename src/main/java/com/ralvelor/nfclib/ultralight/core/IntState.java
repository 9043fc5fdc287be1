/*
 * Four public int fields with no behaviour, each starting at zero.
 */
package com.ralvelor.nfclib.ultralight.core;

public class IntState {
	public int index;
	public int length;
	public int position;
	public int value;
}
