package com.ralvelor.nfclib;

/**
 * Holder of a dispatch value read by NfcCardSession.
 */
class RouteKeys {

	static int value() {
		return 0;
	}
}
