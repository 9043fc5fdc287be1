package com.flowguard.core.seeds;

public class ShiftSeed {

	public static int value() {
		return 0;
	}
}
