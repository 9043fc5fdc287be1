/*
 * Checks that each IsoDepReader keeps the UID, ATQA and SAK it was built with, so a second reader
 * for another tag leaves the first reader's details unchanged.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each reader reports the tag it was built for. */
@RunWith(RobolectricTestRunner.class)
public class IsoDepReaderTest {

	private static IsoDep isoDep(byte[] uid) {
		// A mock Tag that lists only ISO_DEP, with an empty extras Bundle, so IsoDep.get can wrap
		// it.
		return IsoDep.get(Tag.createMockTag(uid, new int[] {TagTechnology.ISO_DEP}, new Bundle[] {new Bundle()}, 0L));
	}

	@Test
	public void aSecondReaderLeavesTheFirstOnItsOwnTag() {
		IsoDepReader first = new IsoDepReader(isoDep(new byte[] {1, 1, 1, 1}), new byte[] {0x44, 0x03}, (short) 0x20);
		// This reader is discarded; only its construction matters, and it must not alter first.
		new IsoDepReader(isoDep(new byte[] {2, 2, 2, 2}), new byte[] {0x04, 0x00}, (short) 0x28);
		ProtocolDetails details = first.getProtocolDetails();
		assertArrayEquals(new byte[] {1, 1, 1, 1}, details.uid);
		assertArrayEquals(new byte[] {0x44, 0x03}, details.atqa);
		assertEquals(0x20, details.sak);
	}
}
