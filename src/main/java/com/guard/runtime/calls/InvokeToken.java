package com.guard.runtime.calls;

public class InvokeToken {

	public static int current() {
		return 0;
	}
}
