package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * GetFileCounters of an NTAG 424 DNA file, as NTAG424DNAImpl.getFileCounters builds it from the
 * file's settings: the SDM access rights decide whether the command needs a session.
 */
public class NTAG424GetFileCountersTest {

	private static NTAG424GetFileCounters command(byte[] sdmAccessRights) {
		NTAG424DNAFileSettings settings = new NTAG424DNAFileSettings(MFPCard.CommunicationMode.Encrypted, (byte) 0,
				(byte) 0, (byte) 0, (byte) 0);
		settings.setSDMEnabled(true);
		settings.setSdmAccessRights(sdmAccessRights);
		return new NTAG424GetFileCounters(2, settings);
	}

	@Test
	public void keyProtectedCountersAreReadInTheFilesMode() {
		// SDM counter retrieval key 1 (low nibble of byte 0), SDM meta read key 2 (high nibble of byte 1)
		NTAG424GetFileCounters command = command(new byte[] {(byte) 0xF1, 0x2F});

		assertTrue(command.isAuthenticationRequired());
		assertEquals(MFPCard.CommunicationMode.Encrypted, command.getCommandCommunicationMode(true));
		MIFAREPrimeAPDU apdu = command.generateAPDU(MFPCard.APDUFormat.ISO);
		assertEquals((byte) 0xF6, apdu.getIns());
		assertEquals(2, apdu.getCommandHeader()[0]);
	}

	@Test
	public void freeCounterAccessIsReadInPlain() {
		NTAG424GetFileCounters command = command(new byte[] {(byte) 0xFE, 0x2F});

		assertFalse(command.isAuthenticationRequired());
		assertEquals(MFPCard.CommunicationMode.Plain, command.getResponseCommunicationMode(true));
	}
}
