package com.ralvelor.nfclib.plus;

/**
 * Commands a Plus EV1 card adds.
 */
public interface IPlusEV1 extends IPlus {

	void setCommandSet(CommandSet commandSet);

	void isoSelect(byte[] fileID);

	boolean doAsymmetricOriginalityCheck(byte[] challenge);
}
