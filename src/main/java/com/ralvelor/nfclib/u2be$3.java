package com.ralvelor.nfclib;

/**
 * Holder of a dispatch seed read by ApduGuard.
 */
public class u2be$3 {

	public static int decode() {
		return 0;
	}
}
