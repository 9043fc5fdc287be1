package com.cipher.cursor;

public class KeyCursor {
	public int index;
	public int seed;
}
