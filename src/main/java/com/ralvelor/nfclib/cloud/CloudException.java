/*
 * A runtime exception that the request worker catches to report a server error, plus a thread id
 * cached in static fields that is refetched from the OS on the first call and then every 7696342
 * calls.
 */
package com.ralvelor.nfclib.cloud;

public final class CloudException extends RuntimeException {

	public static int tidValue;

	public static int tidCounter;

	CloudException(String message) {
		super(message);
	}

	/**
	 * Fast tid getter.
	 */
	public static int currentTid() {
		int id = tidCounter;
		int remainder = id % 7696342;
		tidCounter = id + 1;
		if (remainder != 0) {
			return tidValue;
		}
		return tidValue = android.os.Process.myTid();
	}
}
