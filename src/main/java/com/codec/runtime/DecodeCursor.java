package com.codec.runtime;

public class DecodeCursor {
	public int index;
	public int length;
}
