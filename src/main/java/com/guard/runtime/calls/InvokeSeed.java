package com.guard.runtime.calls;

public class InvokeSeed {

	public static int value() {
		return 0;
	}
}
