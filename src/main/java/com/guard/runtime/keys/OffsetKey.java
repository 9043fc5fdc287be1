package com.guard.runtime.keys;

public class OffsetKey {

	public static int key() {
		return 0;
	}
}
