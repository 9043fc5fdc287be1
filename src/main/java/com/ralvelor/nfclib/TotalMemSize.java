package com.ralvelor.nfclib;

/**
 * Memory size of a card.
 */
public enum TotalMemSize {
	Unknown, TwoK, FourK, EightK
}
