package com.flow.guard.state;

public class DispatchSeed {

	public static int current() {
		return 0;
	}
}
