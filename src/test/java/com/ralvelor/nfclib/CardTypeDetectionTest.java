/*
 * Checks that CardTypeDetector3.detect runs the probes of a ListenerRegistry in registration
 * order, hands each one the tag, and returns the first answer that is not UnknownCard. The reader
 * stub logs connect and close into readerCalls, showing one connect and one close around each
 * probe that runs. When a probe throws, detection stops with an NxpNfcLibException carrying that
 * probe's message. Later probes never run in either case.
 */
package com.ralvelor.nfclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Card type detection as NxpNfcLib.getCardType runs it: the probes of a registry in turn. */
@RunWith(RobolectricTestRunner.class)
public class CardTypeDetectionTest {

	/**
	 * JUnit creates a new instance for each test, so each test starts with an empty log.
	 */
	private final List<String> readerCalls = new ArrayList<>();
	private final Tag tag = ShadowNfcAdapter.createMockTag();

	private final class Probe extends AbstractTagHandler {
		private final CardType answer;
		/**
		 * Stays null if detection never reaches this probe, which is how the tests tell skipped
		 * probes apart.
		 */
		private Tag seen;

		Probe(CardType answer) {
			this.answer = answer;
		}

		@Override
		public CardType detectCardType(CustomModules modules) {
			seen = getTag();
			// A null answer makes the probe fail, which the failure test uses to check error
			// handling.
			if (answer == null) {
				throw new IllegalStateException("no answer");
			}
			return answer;
		}
	}

	private CardType detect(Probe... probes) {
		CustomModules modules = new CustomModules();
		modules.setTransceive(new AndroidApduHandler(new IReader() {
			public void connect() {
				readerCalls.add("connect");
			}

			public void close() {
				readerCalls.add("close");
			}

			public boolean isConnected() {
				// This reader always reports that it is disconnected, so the handler connects it
				// before each probe.
				return false;
			}

			public long getTimeout() {
				return 0;
			}

			public void setTimeout(long timeout) {
			}

			public byte[] transceive(byte[] command) {
				return new byte[0];
			}

			public ProtocolDetails getProtocolDetails() {
				return null;
			}
		}));
		ListenerRegistry registry = new ListenerRegistry();
		for (Probe probe : probes) {
			registry.addProbe(probe);
		}
		// The detector needs its modules and tag set before detect runs the registry.
		return new CardTypeDetector3().setModules(modules).setTag(tag).detect(registry);
	}

	@Test
	public void firstKnownTypeWins() {
		Probe unknown = new Probe(CardType.UnknownCard);
		Probe desfire = new Probe(CardType.DESFireEV3);
		Probe later = new Probe(CardType.NTag213);
		assertEquals(CardType.DESFireEV3, detect(unknown, desfire, later));
		assertSame(tag, unknown.seen);
		assertSame(tag, desfire.seen);
		// DESFireEV3 ended detection, so the third probe never ran and never read the tag.
		assertEquals(null, later.seen);
		assertEquals(List.of("connect", "close", "connect", "close"), readerCalls);
	}

	@Test
	public void probeFailureEndsDetectionAsLibraryError() {
		NxpNfcLibException e = assertThrows(NxpNfcLibException.class,
				() -> detect(new Probe(null), new Probe(CardType.DESFireEV3)));
		assertEquals("no answer", e.getMessage());
		// The failing probe still got its close, and the second probe never ran.
		assertEquals(List.of("connect", "close"), readerCalls);
	}
}
