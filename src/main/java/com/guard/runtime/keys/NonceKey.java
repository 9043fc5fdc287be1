package com.guard.runtime.keys;

public class NonceKey {

	public static int key() {
		return 0;
	}
}
