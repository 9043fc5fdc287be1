package com.codec.state;

public class CipherState {
	public int index;
	public char value;
}
