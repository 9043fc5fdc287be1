package com.guard.runtime.env;

public class DispatchToken {

	public static int get() {
		return 0;
	}
}
