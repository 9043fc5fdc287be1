package com.cipher.core;

public class StreamState {
	public int index;
	public char value;
}
