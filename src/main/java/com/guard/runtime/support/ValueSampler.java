package com.guard.runtime.support;

public class ValueSampler {

	public static int opaqueValue() {
		return 0;
	}
}
