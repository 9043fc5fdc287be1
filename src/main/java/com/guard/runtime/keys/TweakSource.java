package com.guard.runtime.keys;

public class TweakSource {

	public static int value() {
		return 0;
	}
}
