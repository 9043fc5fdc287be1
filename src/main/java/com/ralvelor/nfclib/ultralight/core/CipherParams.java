/*
 * Holds public int and char fields with no methods or constructor logic. The row, column and char
 * fields come in first/second, 1/2 or A/B pairs, and all of them start at Java's zero default
 * until a caller assigns them.
 */
package com.ralvelor.nfclib.ultralight.core;

public class CipherParams {
	public int AndroidApduHandler;
	public int Base64;
	public int CARDPLATFORM;
	public char apduExchange;
	public char charA;
	public char charB;
	public int col;
	public int col1;
	public int col2;
	public int colA;
	public int colB;
	public char decode;
	public int encode;
	public char first;
	public char firstChar;
	public int firstColumn;
	public int firstRow;
	public int getReader;
	public int index;
	public int keySpec;
	public int pairIndex;
	public int pos;
	public int position;
	public int row;
	public int row1;
	public int row2;
	public int rowA;
	public int rowB;
	public char second;
	public char secondChar;
	public int secondColumn;
	public int secondRow;
}
