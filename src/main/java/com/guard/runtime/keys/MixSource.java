package com.guard.runtime.keys;

public class MixSource {

	public static int value() {
		return 0;
	}
}
