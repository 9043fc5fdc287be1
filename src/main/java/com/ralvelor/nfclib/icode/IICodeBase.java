package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Operations every ISO/IEC 15693 (NFC Type 5) tag of this package offers: identity and block access.
 */
public interface IICodeBase {
	byte[] getUID();

	CardType getType();

	IReader getReader();

	byte[] readSingleBlock(byte flags, byte blockNumber);

	void writeSingleBlock(byte flags, byte blockNumber, byte[] data);

	int getTotalMemory();

	boolean isT5T();
}
