package com.ralvelor.nfclib.plus;

/**
 * Plus EV2 with SL3 support 
 */
public interface IPlusEV2SL3 extends IPlusEV1SL3 {

}
