package com.flowguard.core.seeds;

public class MixSeed {

	public static int value() {
		return 0;
	}
}
