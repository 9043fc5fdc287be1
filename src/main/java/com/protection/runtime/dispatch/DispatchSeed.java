package com.protection.runtime.dispatch;

public class DispatchSeed {

	public static int seed() {
		return 0;
	}
}
