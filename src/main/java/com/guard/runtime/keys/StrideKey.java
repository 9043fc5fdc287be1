package com.guard.runtime.keys;

public class StrideKey {

	public static int key() {
		return 0;
	}
}
