/*
 * Checks DesfireEv3Profile's shared INSTANCE on three fronts: the 512-byte NDEF file template and
 * where its placeholders sit, the length checks when the message is pulled back out of a file, and
 * the rules that separate this card's real proof link from the placeholder link or another card's
 * link.
 */
package ba.diplomat.time_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.nfc.NdefMessage;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesfireEv3ProfileTest {

	private static final DesfireEv3Profile PROFILE = DesfireEv3Profile.INSTANCE;
	private static final String BASE = "https://office.example";
	private static final String CARD = "a1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d";

	@Test
	public void templatePlacesThePlaceholdersWhereTheCardMirrorsItsProof() throws Exception {
		NdefTemplate template = PROFILE.createNdefTemplate(BASE, CARD, "ba.diplomat.time_tracking");
		byte[] file = template.getFileBytes();
		assertEquals(512, file.length);
		// Each offset points just past its key, at the value bytes, and the two bytes before it
		// must read 'p=' or 'm='.
		assertEquals("p=", new String(file, template.getPiccDataOffset() - 2, 2, StandardCharsets.US_ASCII));
		assertEquals("m=", new String(file, template.getMacOffset() - 2, 2, StandardCharsets.US_ASCII));
		// The PICC data takes 32 bytes and is followed by 3 more bytes ending in 'm='; for
		// example, p at offset 100 puts m at 135.
		assertEquals(template.getPiccDataOffset() + 32 + 3, template.getMacOffset());

		// The round trip must give an NDEF message whose first record is the template URI and
		// whose second payload is the package name.
		NdefMessage message = new NdefMessage(PROFILE.extractNdefMessage(file));
		assertEquals(template.getUri(), message.getRecords()[0].toUri().toString());
		assertEquals("ba.diplomat.time_tracking",
				new String(message.getRecords()[1].getPayload(), StandardCharsets.US_ASCII));

		try {
			// A base URL ending in '/' must be refused.
			PROFILE.createNdefTemplate(BASE + "/", CARD, "ba.diplomat.time_tracking");
			fail("trailing slash accepted");
		} catch (IllegalArgumentException expected) {
			// rejected as it should be
		}
	}

	@Test
	public void extractRejectsLengthsOutsideTheFile() {
		for (byte[] file : new byte[][] {{0}, {0, 0, 1}, {0x01, (byte) 0xFF}, {0, 3, 1, 2}}) {
			try {
				// All four arrays must raise IllegalArgumentException; the failure message reports
				// the array's size.
				PROFILE.extractNdefMessage(file);
				fail("accepted length " + file.length);
			} catch (IllegalArgumentException expected) {
				// rejected as it should be
			}
		}
	}

	@Test
	public void proofUriMustBeThisCardsLinkWithARealCounterAndMac() {
		String prefix = BASE + "/office/" + CARD + "?v=1&p=";
		String proof = prefix + "0123456789ABCDEF0123456789ABCDEF&m=0011223344556677";
		assertTrue(PROFILE.isExpectedProofUri(proof, BASE, CARD));
		// The template link passes the target-office check but fails the proof check.
		String placeholder = PROFILE.createNdefTemplate(BASE, CARD, "ba.diplomat.time_tracking").getUri();
		assertTrue(PROFILE.isTargetOfficeUri(placeholder, BASE, CARD));
		assertFalse(PROFILE.isExpectedProofUri(placeholder, BASE, CARD));
		// Lowercased hex, a different card id or another base URL each make the proof check fail.
		assertFalse(PROFILE.isExpectedProofUri(proof.toLowerCase(), BASE, CARD));
		assertFalse(PROFILE.isExpectedProofUri(proof, BASE, "b1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d"));
		assertFalse(PROFILE.isExpectedProofUri(proof, "https://other.example", CARD));
		// One extra query parameter is enough to fail even the target-office check.
		assertFalse(PROFILE.isTargetOfficeUri(proof + "&x=1", BASE, CARD));
	}
}
