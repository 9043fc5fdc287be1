package com.guard.runtime.core;

public class CallSite {

	public static int hash() {
		return 0;
	}
}
