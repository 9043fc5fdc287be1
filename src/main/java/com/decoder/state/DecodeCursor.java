package com.decoder.state;

public class DecodeCursor {
	public int index;
}
