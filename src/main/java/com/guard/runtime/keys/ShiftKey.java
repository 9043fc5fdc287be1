package com.guard.runtime.keys;

public class ShiftKey {

	public static int key() {
		return 0;
	}
}
