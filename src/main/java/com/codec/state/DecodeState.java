package com.codec.state;

public class DecodeState {
	public char currentChar;
	public int index;
	public int rotation;
}
