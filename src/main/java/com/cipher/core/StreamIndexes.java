package com.cipher.core;

public class StreamIndexes {

	public static int targetIndex(StreamState state) {
		return 0;
	}
}
