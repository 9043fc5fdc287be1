package com.guard.runtime.keys;

public class TokenKey {

	public static int key() {
		return 0;
	}
}
