package com.codec.chars;

public class CharCursor {
	public int position;
}
