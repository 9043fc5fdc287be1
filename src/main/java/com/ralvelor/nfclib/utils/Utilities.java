package com.ralvelor.nfclib.utils;

import com.ralvelor.nfclib.CustomModules;

/**
 * Static access to the byte helpers of the library's utility module.
 */
public final class Utilities {

	private Utilities() {
	}

	public static byte[] append(byte first, byte second) {
		return CustomModules.getUtility().append(first, second);
	}

	public static byte[] append(byte[]... parts) {
		return CustomModules.getUtility().append(parts);
	}

	public static String dumpBytes(byte[] data) {
		return CustomModules.getUtility().dumpBytes(data);
	}
}
