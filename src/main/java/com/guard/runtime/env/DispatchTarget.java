package com.guard.runtime.env;

public class DispatchTarget {

	public static int get() {
		return 0;
	}
}
