package com.guard.runtime.calls;

public class InvokeSource {

	public static int current() {
		return 0;
	}
}
