package com.flow.guard.state;

public class DispatchNonce {

	public static int current() {
		return 0;
	}
}
