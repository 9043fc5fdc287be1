/*
 * Holds public int and char fields with no methods; every field keeps Java's zero default until a
 * caller writes it.
 */
package com.ralvelor.nfclib.ultralight.core;

public class CharPairState {
	public int AndroidApduHandler;
	public int Base64;
	public int count;
	public int counter;
	public char current;
	public char currentChar;
	public char decode;
	public char getReader;
	public int index;
	public int keyIndex;
	public int offset;
	public int position;
	public char previous;
	public char previousChar;
	public int srcIndex;
	public int step;
	public int tableIndex;
}
