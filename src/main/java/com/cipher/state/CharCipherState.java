package com.cipher.state;

public class CharCipherState {
	public int index;
	public int key;
}
