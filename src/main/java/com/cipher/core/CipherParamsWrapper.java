package com.cipher.core;

public class CipherParamsWrapper {
	public char first;
	public int firstColumn;
	public int firstRow;
	public int position;
	public char second;
	public int secondColumn;
	public int secondRow;
}
