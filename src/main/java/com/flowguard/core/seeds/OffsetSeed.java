package com.flowguard.core.seeds;

public class OffsetSeed {

	public static int value() {
		return 0;
	}
}
