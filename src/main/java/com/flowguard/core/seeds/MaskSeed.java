package com.flowguard.core.seeds;

public class MaskSeed {

	public static int value() {
		return 0;
	}
}
