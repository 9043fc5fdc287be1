package com.ralvelor.nfclib.icode;

/**
 * The block access and memory layout a Type 5 tag gives to {@link Type5NdefHelper}.
 */
interface IType5TagOperations {
	byte[] readSingleBlock(byte flags, byte blockNumber);

	void writeSingleBlock(byte flags, byte blockNumber, byte[] data);

	int getBlocksize();

	int getNumBlocks();

	int getTotalMemory();
}
