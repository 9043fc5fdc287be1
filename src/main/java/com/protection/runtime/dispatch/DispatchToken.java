package com.protection.runtime.dispatch;

public class DispatchToken {

	public static int token() {
		return 0;
	}
}
