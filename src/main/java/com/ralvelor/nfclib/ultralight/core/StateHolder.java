/*
 * Eight public int fields with no behaviour, all zero until assigned.
 */
package com.ralvelor.nfclib.ultralight.core;

public class StateHolder {
	public int decode;
	public int getReader;
	public int index;
	public int key;
	public int position;
	public int seed;
	public int shift;
	public int xorConstant;
}
