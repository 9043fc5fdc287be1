package com.guard.runtime.keys;

public class ShiftSource {

	public static int value() {
		return 0;
	}
}
