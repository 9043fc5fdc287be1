package com.ralvelor.nfclib.desfire;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The SIGMA-I nonce counts on from one message to the next. */
public class SigmaISessionKeysTest {

	@Test
	public void theNonceCarriesIntoTheNextByte() {
		byte[] iv = new byte[13];
		iv[12] = (byte) 0xFF;
		SigmaISessionKeys keys = new SigmaISessionKeys(new byte[16], new byte[16], iv, new byte[16], new byte[16], false);
		byte[] expected = new byte[13];
		expected[11] = 1;
		assertArrayEquals(expected, keys.incrementAndGetNonce());
	}
}
