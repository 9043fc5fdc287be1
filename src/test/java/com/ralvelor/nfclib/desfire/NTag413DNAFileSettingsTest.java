package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * GetFileSettings of an NTAG 413 DNA file, as NTag413DNAHelper parses it with NTag413DNAFileSettingHelper.
 */
public class NTag413DNAFileSettingsTest {

	@Test
	public void ndefFileOf160BytesKeepsItsSize() {
		// standard data file, plain, all access free; size A0 00 00 (LSB first)
		NTag413DNAFileSettings settings = new NTag413DNAFileSettingHelper(
				new byte[] {0x00, 0x00, (byte) 0xEE, (byte) 0xEE, (byte) 0xA0, 0x00, 0x00}).create();

		assertEquals(160, settings.getFileSize());
	}
}
