package com.guard.runtime.core;

public class ClassKey {

	public static int value() {
		return 0;
	}
}
