/*
 * Each static method forwards its arguments to whatever IUtility CustomModules.getUtility()
 * returns at the moment of the call.
 */
package com.ralvelor.nfclib.utils;

import com.ralvelor.nfclib.CustomModules;

/**
 * Static access to the byte helpers of the library's IUtility (see CustomModules.getUtility()).
 */
public final class Utilities {

	/**
	 * The private constructor keeps this class of static forwarders from being instantiated
	 * outside it.
	 */
	private Utilities() {
	}

	public static byte[] append(byte[]... arrays) {
		return CustomModules.getUtility().append(arrays);
	}

	public static byte[] append(byte first, byte second) {
		return CustomModules.getUtility().append(first, second);
	}

	public static String dumpBytes(byte[] src) {
		return CustomModules.getUtility().dumpBytes(src);
	}

	public static byte[] stringToBytes(String value) {
		return CustomModules.getUtility().stringToBytes(value);
	}
}
