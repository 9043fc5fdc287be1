/*
 * Checks that AndroidApduHandler connects its reader on the first exchange only, sets a 2000
 * timeout once, and keeps going when setTimeout throws. The anonymous IReader logs every call to
 * calls; its connected flag makes the second exchange skip connecting. The final list fixes the
 * exact order of those calls.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ralvelor.nfclib.interfaces.IReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The handler connects its reader on the first exchange only. */
public class AndroidApduHandlerTest {

	@Test
	public void connectsOnceAndIgnoresATimeoutFailure() {
		List<String> calls = new ArrayList<>();
		IReader reader = new IReader() {
			// Backs isConnected, so the handler sees the connection made on the first exchange and
			// does not connect again.
			private boolean connected;

			public void connect() {
				calls.add("connect");
				connected = true;
			}

			public void close() {
				connected = false;
			}

			public boolean isConnected() {
				return connected;
			}

			public long getTimeout() {
				return 0;
			}

			public void setTimeout(long timeout) {
				calls.add("timeout " + timeout);
				// The call is logged before the throw, so "timeout 2000" in the list proves the
				// handler attempted it and then swallowed the failure.
				throw new IllegalStateException("no timeout");
			}

			public byte[] transceive(byte[] command) {
				calls.add("transceive");
				// The response echoes the first command byte followed by status 90 00, so the
				// returned bytes can be traced to the command sent.
				return new byte[] {command[0], (byte) 0x90, 0x00};
			}

			public ProtocolDetails getProtocolDetails() {
				return null;
			}
		};
		AndroidApduHandler handler = new AndroidApduHandler(reader);
		assertArrayEquals(new byte[] {0x60, (byte) 0x90, 0x00}, handler.apduExchange(new byte[] {0x60}));
		handler.apduExchange(new byte[] {0x61});
		assertEquals(List.of("connect", "timeout 2000", "transceive", "transceive"), calls);
	}
}
