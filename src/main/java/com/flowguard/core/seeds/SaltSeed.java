package com.flowguard.core.seeds;

public class SaltSeed {

	public static int value() {
		return 0;
	}
}
