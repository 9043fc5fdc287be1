package com.ralvelor.nfclib.cloud;

/**
 * Holder of a dispatch value read by the ICODE classes.
 */
public final class CloudHelper {

	public static int Base64() {
		return 0;
	}
}
