package com.ralvelor.nfclib.ndef;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NdefMessageWrapperTest {

	@Test
	public void messageBytesParseBackIntoTheSameMessage() {
		INdefMessage built = new NdefMessageWrapper(NdefRecordWrapper.createUri("https://office.example/p?d=00"),
				NdefRecordWrapper.createMime("text/plain", new byte[] {'o', 'k'}));
		byte[] bytes = built.toByteArray();
		NdefMessageWrapper parsed = new NdefMessageWrapper(bytes);
		assertArrayEquals(bytes, parsed.toByteArray());
		assertEquals(bytes.length, parsed.getByteArrayLength());
	}

	@Test
	public void wrappersOfEqualMessagesAreEqual() {
		NdefMessageWrapper one = new NdefMessageWrapper(NdefRecordWrapper.createUri("https://office.example/p"));
		NdefMessageWrapper two = new NdefMessageWrapper(one.toByteArray());
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
		assertEquals(NdefRecordWrapper.createUri("https://office.example/p"), NdefRecordWrapper.createUri("https://office.example/p"));
	}

	@Test(expected = FormatException.class)
	public void malformedBytesRaiseTheLibrarysFormatException() {
		new NdefMessageWrapper(new byte[] {(byte) 0xD1, 0x01});
	}
}
