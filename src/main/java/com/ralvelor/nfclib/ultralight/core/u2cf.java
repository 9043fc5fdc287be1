/*
 * One public int field that starts at zero, and nothing else.
 */
package com.ralvelor.nfclib.ultralight.core;

public class u2cf {
	public int apduExchange;
}
