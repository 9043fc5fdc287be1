/*
 * Holds public int and char fields with no behaviour, each zero until assigned; NativeKeyCipher
 * and CharKeyIndex take it as an argument.
 */
package com.ralvelor.nfclib.ultralight.core;

public class CharKeyState {
	public int AndroidApduHandler;
	public char apduExchange;
	public char carry;
	public char charValue;
	public char cipherChar;
	public char current;
	public int index;
	public char keyChar;
	public char mixed;
	public char output;
	public int position;
	public char result;
	public int step;
	public char value;
}
