package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * A Plus card in Security Level 1: MIFARE Classic commands, plus the AES checks of SL1.
 */
public interface IPlusSL1 extends IMFClassic, IPlus {

	SubType getPlusType();

	boolean doOriginalityCheck(IKeyData keyData);

	void switchToSL3(IKeyData keyData);
}
