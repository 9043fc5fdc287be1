package com.guard.runtime.keys;

public class SaltKey {

	public static int key() {
		return 0;
	}
}
