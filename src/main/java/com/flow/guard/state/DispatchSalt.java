package com.flow.guard.state;

public class DispatchSalt {

	public static int current() {
		return 0;
	}
}
