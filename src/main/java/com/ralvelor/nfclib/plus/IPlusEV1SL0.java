package com.ralvelor.nfclib.plus;

/**
 * A Plus EV1 card in Security Level 0.
 */
public interface IPlusEV1SL0 extends IPlusSL0 {
}
