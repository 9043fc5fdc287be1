package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType;

import org.junit.Test;

/**
 * The ChangeFileSettings data of MIFARE DUOX files, built the way MifareDUOX builds it: the
 * helper's toByteArray, then generateFileSettingBitMapForMifareDUOX; and the CreateStdDataFile
 * settings, serialized the way createFileIntern serializes them.
 */
public class MifareDUOXFileSettingsTest {

	private static byte[] changeFileSettingsData(MifareDUOXFile.DUOXFileSettings settings) {
		return MifareDUOXFileSettingsHelper.generateFileSettingBitMapForMifareDUOX(
				MifareDUOXFileSettingsHelper.toByteArray(settings), settings);
	}

	@Test
	public void valueFileSettingsCarryModeAccessRightsAndAdditionalRights() {
		// read 1, write 2, read-write 3, change 0; one additional access right 0x1234
		MifareDUOXFile.ValueFileSettings settings = new MifareDUOXFile.ValueFileSettings(CommunicationType.Enciphered,
				(byte) 1, (byte) 2, (byte) 3, (byte) 0, 0, 1000, 10, true, false, (byte) 1, new byte[] {0x12, 0x34});

		// option: enciphered (0x03) with the additional access rights flag (0x80); then
		// read-write|change and read|write nibbles; then the count and the rights
		assertArrayEquals(new byte[] {(byte) 0x83, 0x30, 0x12, 0x01, 0x12, 0x34}, changeFileSettingsData(settings));
	}

	@Test
	public void createStdDataFileCarriesTheSdmFlag() {
		// read free, the rest with key 0, 256 bytes, SDM enabled
		MifareDUOXFile.StdDataFileSettingsDUOX settings = new MifareDUOXFile.StdDataFileSettingsDUOX(
				CommunicationType.Plain, (byte) 14, (byte) 0, (byte) 0, (byte) 0, 256);
		settings.setSDMEnabled(true);

		// option: plain with SDM (0x40); read-write|change, read|write; the size, low byte first
		assertArrayEquals(new byte[] {0x40, 0x00, (byte) 0xE0, 0x00, 0x01, 0x00},
				MifareDUOXFile.StdDataFileSettingsDUOX.toByteArray(settings));
	}

	@Test
	public void valueFileWithoutAdditionalRightsKeepsTheFlagClear() {
		MifareDUOXFile.ValueFileSettings settings = new MifareDUOXFile.ValueFileSettings(CommunicationType.MACed,
				(byte) 14, (byte) 14, (byte) 14, (byte) 14, 0, 1000, 10, false, true);

		assertArrayEquals(new byte[] {0x01, (byte) 0xEE, (byte) 0xEE}, changeFileSettingsData(settings));
	}

	@Test
	public void transactionMacFileSettingsReadFromTheCardGoBackUnchanged() {
		// GetFileSettings of a transaction MAC file: type 5, plain with the TMI exclusion file map
		// (0x40), access rights, key option AES-128, key version 1, the 4-byte exclusion map
		byte[] fromCard = {0x05, 0x40, 0x30, 0x1F, 0x02, 0x01, 0x11, 0x22, 0x33, 0x44};

		MifareDUOXFile.DUOXFileSettings settings = MifareDUOXFileSettingsHelper.parse(fromCard);

		assertTrue(settings instanceof MifareDUOXFile.DUOXTransactionMacFileSettings);
		assertArrayEquals(new byte[] {0x40, 0x30, 0x1F, 0x11, 0x22, 0x33, 0x44}, changeFileSettingsData(settings));
	}
}
