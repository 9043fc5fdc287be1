package com.flowguard.core.seeds;

public class BaseSeed {

	public static int value() {
		return 0;
	}
}
