package com.ralvelor.nfclib;

/**
 * Holder of a dispatch value read by NfcCardSession.
 */
class RouteSeeds {

	static int value() {
		return 0;
	}
}
