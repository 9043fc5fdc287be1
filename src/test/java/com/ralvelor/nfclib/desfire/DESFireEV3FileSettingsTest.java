/*
 * Checks the bytes DESFireEV3 sends for EV3 file commands. Create commands use each settings
 * type's own toByteArray; ChangeFileSettings runs the helper's toByteArray and then
 * generateFileSettingBitMapForDESFireEV3, as changeFileSettingsData chains them. Option byte bits
 * add together: SDM sets 0x40, additional access rights set 0x80, and the low bits give the
 * communication mode. Integers such as sizes, offsets and limits are little-endian.
 */
package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bytes DESFireEV3 sends for the EV3 file commands, built the way it builds them: the
 * per-type toByteArray for CreateStdDataFile and the others, and the helper's toByteArray then
 * generateFileSettingBitMapForDESFireEV3 for ChangeFileSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class DESFireEV3FileSettingsTest {

	/**
	 * The access value the comments call free, E in a nibble; two of them make 0xEE.
	 */
	private static final byte FREE = 0x0E;
	/**
	 * Three-byte little-endian offsets: 0x20 is 32 and 0x45 is 69.
	 */
	private static final byte[] PICC_DATA_OFFSET = {0x20, 0x00, 0x00};
	private static final byte[] MAC_OFFSET = {0x45, 0x00, 0x00};

	/** The NDEF file settings of the app's personalization: read free, the rest with key 0. */
	private static DESFireEV3File.StdEV3DataFileSettings sdmNdefFile() {
		// Plain, read free, write, read-write and change key 0, size 512; the access bytes come
		// out as 0x00 then 0xE0.
		DESFireEV3File.StdEV3DataFileSettings settings = new DESFireEV3File.StdEV3DataFileSettings(
				CommunicationType.Plain, FREE, (byte) 0, (byte) 0, (byte) 0, 512);
		settings.setSDMEnabled(true);
		settings.setUIDMirroringEnabled(true);
		settings.setSDMReadCounterEnabled(true);
		// With a meta read key rather than free access, the PICC data offset is sent; the plain
		// meta read case below sends UID and counter offsets instead.
		settings.setSdmAccessRights(new byte[] {(byte) 0xF1, 0x12});
		settings.setPiccDataOffset(PICC_DATA_OFFSET);
		settings.setSdmMacInputOffset(MAC_OFFSET);
		settings.setSdmMacOffset(MAC_OFFSET);
		return settings;
	}

	private static byte[] changeFileSettingsData(DESFireEV3File.EV3FileSettings settings) {
		// The helper's toByteArray comes first, then the bitmap pass adds the SDM options, SDM
		// access rights and offsets.
		return DESFireEV3FileSettingsHelper.generateFileSettingBitMapForDESFireEV3(
				DESFireEV3FileSettingsHelper.toByteArray(settings), settings);
	}

	@Test
	public void changeFileSettingsOfTheSdmNdefFile() {
		// option: plain with SDM (0x40); access: read-write 0 | change 0, read E | write 0;
		// SDM options: UID mirror, read counter, ASCII (0xC1); SDM access rights; then the PICC
		// data offset (meta read key 1), MAC input offset and MAC offset (file read key 2)
		assertArrayEquals(new byte[] {0x40, 0x00, (byte) 0xE0, (byte) 0xC1, (byte) 0xF1, 0x12,
				0x20, 0x00, 0x00, 0x45, 0x00, 0x00, 0x45, 0x00, 0x00}, changeFileSettingsData(sdmNdefFile()));
	}

	@Test
	public void createStdDataFileCarriesSizeLittleEndianAndSdmFlag() {
		DESFireEV3File.StdEV3DataFileSettings capabilityContainer = new DESFireEV3File.StdEV3DataFileSettings(
				CommunicationType.Plain, FREE, (byte) 0, (byte) 0, (byte) 0, 15);
		// No SDM, so the option byte is 0; size 15 becomes 0F 00 00.
		assertArrayEquals(new byte[] {0x00, 0x00, (byte) 0xE0, 0x0F, 0x00, 0x00},
				DESFireEV3File.StdEV3DataFileSettings.toByteArray(capabilityContainer));

		// SDM adds 0x40 to the option byte, and 512 (0x000200) becomes 00 02 00; the create bytes
		// carry no SDM fields.
		assertArrayEquals(new byte[] {0x40, 0x00, (byte) 0xE0, 0x00, 0x02, 0x00},
				DESFireEV3File.StdEV3DataFileSettings.toByteArray(sdmNdefFile()));
	}

	@Test
	public void plainMetaReadMirrorsUidAndCounterInsteadOfPiccData() {
		// Enciphered (0x03) plus SDM gives option 0x43; access nibbles 1, 2, 3, 4 become 0x34
		// 0x12.
		DESFireEV3File.StdEV3DataFileSettings settings = new DESFireEV3File.StdEV3DataFileSettings(
				CommunicationType.Enciphered, (byte) 1, (byte) 2, (byte) 3, (byte) 4, 64);
		settings.setSDMEnabled(true);
		settings.setUIDMirroringEnabled(true);
		settings.setSDMReadCounterEnabled(true);
		settings.setSDMReadCounterLimitEnabled(true);
		// meta read free (E): UID and counter offsets instead of PICC data; file read F: no MAC
		settings.setSdmAccessRights(new byte[] {(byte) 0xFF, (byte) 0xEF});
		settings.setUidOffset(new byte[] {0x01, 0x00, 0x00});
		settings.setSdmReadCounterOffset(new byte[] {0x02, 0x00, 0x00});
		settings.setSdmReadCounterLimit(new byte[] {0x03, 0x00, 0x00});

		// With the counter limit also enabled, the SDM options become 0xE1, which is 0x20 more
		// than the 0xC1 of the NDEF file. The three offsets follow in the order UID, counter,
		// limit.
		assertArrayEquals(new byte[] {0x43, 0x34, 0x12, (byte) 0xE1, (byte) 0xFF, (byte) 0xEF,
				0x01, 0x00, 0x00, 0x02, 0x00, 0x00, 0x03, 0x00, 0x00}, changeFileSettingsData(settings));
	}

	@Test
	public void additionalAccessRightsSetBitSevenAndFollowTheAccessRights() {
		// MACed (0x01), all four access rights free, size 32, one additional access right of 12
		// 34.
		DESFireEV3File.BackupEV3DataFileSettings settings = new DESFireEV3File.BackupEV3DataFileSettings(
				CommunicationType.MACed, FREE, FREE, FREE, FREE, 32, (byte) 1, new byte[] {0x12, 0x34});

		// ChangeFileSettings: option 0x81, which is 0x80 plus MACed; EE EE; then the count 01 and
		// the entry 12 34.
		assertArrayEquals(new byte[] {(byte) 0x81, (byte) 0xEE, (byte) 0xEE, 0x01, 0x12, 0x34},
				changeFileSettingsData(settings));
		// The create form keeps the same option and access bytes, then size 32 as 20 00 00,
		// without the additional entries.
		assertArrayEquals(new byte[] {(byte) 0x81, (byte) 0xEE, (byte) 0xEE, 0x20, 0x00, 0x00},
				DESFireEV3File.EV3DataFileSettings.toByteArray(settings));
	}

	@Test
	public void valueAndRecordFilesCarryTheirLimitsAndSizes() {
		// Plain, with access bytes E0 EE; lower limit -1 gives FF FF FF FF, upper 1000 gives E8 03
		// 00 00, value 10 gives 0A 00 00 00, and the final byte is 01.
		DESFireEV3File.ValueFileSettings value = new DESFireEV3File.ValueFileSettings(CommunicationType.Plain,
				FREE, FREE, FREE, (byte) 0, -1, 1000, 10, true, false);
		assertArrayEquals(new byte[] {0x00, (byte) 0xE0, (byte) 0xEE, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
				(byte) 0xFF, (byte) 0xE8, 0x03, 0x00, 0x00, 0x0A, 0x00, 0x00, 0x00, 0x01},
				DESFireEV3File.ValueFileSettings.toByteArray(value));

		// Record size 16 gives 10 00 00 and 300 records (0x12C) give 2C 01 00.
		DESFireEV3File.CyclicRecordFileSettings records = new DESFireEV3File.CyclicRecordFileSettings(
				CommunicationType.Plain, FREE, FREE, FREE, FREE, 16, 300, 0);
		// Called through RecordFileSettings with a cyclic instance, so the base serializer handles
		// the subtype.
		assertArrayEquals(new byte[] {0x00, (byte) 0xEE, (byte) 0xEE, 0x10, 0x00, 0x00, 0x2C, 0x01, 0x00},
				DESFireEV3File.RecordFileSettings.toByteArray(records));
	}

	@Test
	public void createTransactionMacFileKeepsKeyOptionKeyAndKeyVersion() {
		// typed as the common settings, the way createFileIntern passes them
		DESFireEV3File.EV3FileSettings settings = new DESFireEV3File.EV3TransactionMacFileSettings(
				CommunicationType.Plain, FREE, (byte) 0x0F, (byte) 0, (byte) 0, (byte) 0x02, new byte[] {0x11, 0x22},
				(byte) 0x01);
		// Plain, access 00 EF from read free and write 0x0F, then key option 02, the key bytes 11
		// 22 and key version 01.
		assertArrayEquals(new byte[] {0x00, 0x00, (byte) 0xEF, 0x02, 0x11, 0x22, 0x01},
				DESFireEV3File.EV3TransactionMacFileSettings.toByteArray(settings));
	}

	@Test
	public void fileTypeCodes() {
		// EV3 file type codes 0 and 5 map to types, while 6 has no type and gives null;
		// MFPDESFireFile uses its own table, where 1 is a data file and 4 a record file.
		assertEquals(DESFireEV3File.EV3FileType.DataStandard, DESFireEV3File.EV3FileType.get((byte) 0));
		assertEquals(DESFireEV3File.EV3FileType.TransactionMac, DESFireEV3File.EV3FileType.get((byte) 5));
		assertNull(DESFireEV3File.EV3FileType.get((byte) 6));
		assertEquals(MFPDESFireFile.FileType.DATA_FILE, MFPDESFireFile.FileType.get((byte) 1));
		assertEquals(MFPDESFireFile.FileType.RECORD_FILE, MFPDESFireFile.FileType.get((byte) 4));
		// 0x43 still maps to Enciphered even with the SDM bit 0x40 set.
		assertEquals(CommunicationType.Enciphered, CommunicationType.get((byte) 0x43));
	}
}
