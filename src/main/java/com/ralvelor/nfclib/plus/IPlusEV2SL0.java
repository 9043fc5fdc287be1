package com.ralvelor.nfclib.plus;

/**
 * A Plus EV2 card in Security Level 0.
 */
public interface IPlusEV2SL0 extends IPlusEV1SL0 {
}
