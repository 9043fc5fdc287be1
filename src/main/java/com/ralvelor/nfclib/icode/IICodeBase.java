package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations every ISO/IEC 15693 (NFC Type 5) tag of this package offers: identity, block access and
 * NDEF.
 */
public interface IICodeBase {
	byte[] getUID();

	CardType getType();

	IReader getReader();

	byte[] readSingleBlock(byte flags, byte blockNumber);

	void writeSingleBlock(byte flags, byte blockNumber, byte[] data);

	int getTotalMemory();

	boolean isT5T();

	void formatT5T();

	INdefMessage readNDEF();

	void writeNDEF(INdefMessage message);
}
