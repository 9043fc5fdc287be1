package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG I2C cards (1K and 2K).
 */
public interface INTagI2C extends INTag210 {

	/**
	 * Selects the memory sector for the following reads and writes (SECTOR_SELECT).
	 */
	public void sectorSelect(byte sector);
}
