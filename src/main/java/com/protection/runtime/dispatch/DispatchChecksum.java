package com.protection.runtime.dispatch;

public class DispatchChecksum {

	public static int checksum() {
		return 0;
	}
}
