package com.codec.state;

public class LoopCounter {
	public int index;
}
