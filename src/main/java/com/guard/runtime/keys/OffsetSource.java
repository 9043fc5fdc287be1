package com.guard.runtime.keys;

public class OffsetSource {

	public static int value() {
		return 0;
	}
}
