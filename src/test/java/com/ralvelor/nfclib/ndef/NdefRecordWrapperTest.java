package com.ralvelor.nfclib.ndef;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NdefRecordWrapperTest {

	@Test
	public void uriRecordRoundTripsThroughItsBytes() throws Exception {
		NdefRecordWrapper record = NdefRecordWrapper.createUri("https://office.example/p?d=00");
		NdefRecordWrapper parsed = new NdefRecordWrapper(record.toByteArray());
		assertEquals(NdefRecordWrapper.TNF_WELL_KNOWN, parsed.getTnf());
		assertEquals("https://office.example/p?d=00", parsed.toUri().toString());
	}
}
