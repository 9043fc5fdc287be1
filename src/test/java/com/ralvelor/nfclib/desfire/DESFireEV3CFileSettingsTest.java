/*
 * Checks that EV3CTransactionMacFileSettings.toByteArray writes the values of the instance it is
 * given: a second instance with different values built afterwards must not change the bytes of the
 * first.
 */
package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bytes of the DESFireEV3C file settings.
 */
@RunWith(RobolectricTestRunner.class)
public class DESFireEV3CFileSettingsTest {

	@Test
	public void transactionMacFileSettingsKeepTheirOwnKeyOptionAndVersion() {
		byte[] firstKey = new byte[16];
		Arrays.fill(firstKey, (byte) 0x11);
		byte[] secondKey = new byte[16];
		Arrays.fill(secondKey, (byte) 0x22);
		// Plain communication, access nibbles 1, 2, 3, 4, key option 0x02, a key of 0x11 bytes and
		// key version 0x01.
		DESFireEV3CFile.EV3CTransactionMacFileSettings first = new DESFireEV3CFile.EV3CTransactionMacFileSettings(
				CommunicationType.Plain, (byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 0x02, firstKey, (byte) 0x01);
		// Discarded; it only checks that construction leaves the first instance's values alone.
		new DESFireEV3CFile.EV3CTransactionMacFileSettings(
				CommunicationType.MACed, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x00, secondKey, (byte) 0x07);

		// communication mode, access rights, key option, the 16 key bytes and the key version
		byte[] expected = new byte[21];
		// Byte 0 stays 0 for Plain; access nibbles 1, 2, 3, 4 pack as 0x34 then 0x12, with the
		// last two nibbles in the first byte.
		expected[1] = 0x34;
		expected[2] = 0x12;
		expected[3] = 0x02;
		System.arraycopy(firstKey, 0, expected, 4, 16);
		// The key version 0x01 from first, not the 0x07 of the later instance.
		expected[20] = 0x01;
		assertArrayEquals(expected, DESFireEV3CFile.EV3CTransactionMacFileSettings.toByteArray(first));
	}
}
