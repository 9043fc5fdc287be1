package com.decoder.state;

public class ShiftDecoderState {
	public char current;
	public int index;
	public int rotation;
}
