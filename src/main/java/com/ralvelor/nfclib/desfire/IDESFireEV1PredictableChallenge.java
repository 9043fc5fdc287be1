/*
 * Extends IDESFireEV2 with setters for an AID and a VCUID, plus get and set access to an
 * authentication counter.
 */
package com.ralvelor.nfclib.desfire;

public interface IDESFireEV1PredictableChallenge extends IDESFireEV2 {
	void setAID(byte[] aid);

	void setVCUID(byte[] vcuid);

	byte[] getAuthenticationCounter();

	void setAuthenticationCounter(byte[] counter);
}
