package com.guard.runtime.keys;

public class NonceSource {

	public static int value() {
		return 0;
	}
}
