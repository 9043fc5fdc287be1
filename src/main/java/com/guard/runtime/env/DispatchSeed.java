package com.guard.runtime.env;

public class DispatchSeed {

	public static int get() {
		return 0;
	}
}
