package com.ralvelor.nfclib.cloud;

/**
 * Holder of a dispatch value read by the ICODE classes.
 */
public final class CloudDispatchKey {

	public static int get() {
		return 0;
	}
}
