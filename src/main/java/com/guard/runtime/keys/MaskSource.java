package com.guard.runtime.keys;

public class MaskSource {

	public static int value() {
		return 0;
	}
}
