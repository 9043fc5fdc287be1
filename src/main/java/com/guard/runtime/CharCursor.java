package com.guard.runtime;

public class CharCursor {
	public int AndroidApduHandler;
	public int position;
}
