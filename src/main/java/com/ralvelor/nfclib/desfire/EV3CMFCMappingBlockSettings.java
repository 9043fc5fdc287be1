package com.ralvelor.nfclib.desfire;

/**
 * One MIFARE Classic block mapped into a DESFire EV3C file: the block number and its option
 * byte, as they go into the MFC license and the CreateMFCMapping command.
 */
public class EV3CMFCMappingBlockSettings {
	private final int blockNumber;
	private final byte blockOption;

	public EV3CMFCMappingBlockSettings(int blockNumber, byte blockOption) {
		this.blockNumber = blockNumber;
		this.blockOption = blockOption;
	}

	public int getBlockNumber() {
		return blockNumber;
	}

	public byte getBlockOption() {
		return blockOption;
	}
}
