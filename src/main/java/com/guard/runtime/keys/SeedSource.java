package com.guard.runtime.keys;

public class SeedSource {

	public static int value() {
		return 0;
	}
}
