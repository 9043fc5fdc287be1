package com.codec.state;

public class CipherIndex {

	public static int nextIndex(CipherState state) {
		return 0;
	}
}
