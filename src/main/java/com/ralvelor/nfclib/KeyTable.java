package com.ralvelor.nfclib;

/**
 * Holder of a dispatch key read by the ICODE command classes.
 */
public class KeyTable {

	public static int dispatchKey() {
		return 0;
	}
}
