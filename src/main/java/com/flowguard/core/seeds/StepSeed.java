package com.flowguard.core.seeds;

public class StepSeed {

	public static int value() {
		return 0;
	}
}
