package com.decoder.state;

public class ChainDecoderState {
	public int index;
}
