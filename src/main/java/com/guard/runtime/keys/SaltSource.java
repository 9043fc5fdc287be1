package com.guard.runtime.keys;

public class SaltSource {

	public static int value() {
		return 0;
	}
}
