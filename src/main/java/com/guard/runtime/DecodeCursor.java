package com.guard.runtime;

public class DecodeCursor {
	public int index;
}
