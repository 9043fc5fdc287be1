package com.guard.runtime.keys;

public class SeedKey {

	public static int key() {
		return 0;
	}
}
