package com.ralvelor.nfclib.ntag;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The MIRROR_CONF bits enableMirroring writes into CFG0: UID bit 0, NFC counter bit 1, tag tamper bit 2. */
public class NTag210MirrorTypeTest {

	@Test
	public void mirrorConfBits() {
		assertEquals(0, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.NO_ASCII_MIRROR));
		assertEquals(1, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.UID_ASCII_MIRROR));
		assertEquals(2, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.NFC_CNT_ASCII_MIRROR));
		assertEquals(3, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.UID_NFC_CNT_ASCII_MIRROR));
		assertEquals(4, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.TT_ASCII_MIRROR));
		assertEquals(7, NTag210.MirrorType.mirrorCode(NTag210.MirrorType.UID_NFC_CNT_TT_ASCII_MIRROR));
	}
}
