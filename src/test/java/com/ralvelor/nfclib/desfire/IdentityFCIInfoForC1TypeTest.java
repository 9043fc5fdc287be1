package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The FCI data of a C1 identity is read as the card sends it. */
public class IdentityFCIInfoForC1TypeTest {

	@Test
	public void flagsAndTokenSizeFollowTheData() {
		// byte 2 C1h, byte 4 token size 200, byte 7 with bit 2 set, byte 8 with no flag
		byte[] fci = {(byte) 0xAA, 0x00, (byte) 0xC1, 0x00, (byte) 200, 0x01, 0x02, 0x04, 0x00};
		IdentityFCIInfoForC1Type info = new IdentityFCIInfoForC1Type(fci);
		assertFalse(info.isMSTStaticallySigned());
		assertEquals(200, info.getMstTokenSize());
	}
}
