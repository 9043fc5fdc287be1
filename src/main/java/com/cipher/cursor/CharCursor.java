package com.cipher.cursor;

public class CharCursor {
	public int index;
	public int length;
}
