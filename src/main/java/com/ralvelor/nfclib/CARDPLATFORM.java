package com.ralvelor.nfclib;

/**
 * Platform a DESFire card runs on, read from its version data.
 */
public enum CARDPLATFORM {
	NATIVE, JCOP
}
