package com.ralvelor.nfclib;

/**
 * Types of keys a card application or PICC uses.
 */
public enum KeyType {
	UNKNOWN, THREEDES, TWO_KEY_THREEDES, THREE_KEY_THREEDES, AES128, AES256
}
