package com.guard.runtime.keys;

public class MaskKey {

	public static int key() {
		return 0;
	}
}
