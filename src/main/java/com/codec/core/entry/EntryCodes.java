package com.codec.core.entry;

public class EntryCodes {

	public static int dispatchCode() {
		return 0;
	}
}
