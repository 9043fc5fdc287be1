package com.guard.runtime.keys;

public class PivotKey {

	public static int key() {
		return 0;
	}
}
