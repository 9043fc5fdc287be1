package com.guard.runtime.keys;

public class BiasKey {

	public static int key() {
		return 0;
	}
}
