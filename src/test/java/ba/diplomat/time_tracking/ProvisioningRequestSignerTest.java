/*
 * Checks that ProvisioningRequestSigner signs requests with HMAC-SHA256 over a newline-joined
 * canonical string, and that it throws IllegalArgumentException for bad settings or bad requests.
 * The signer helper fixes the clock and the nonce supplier, so every signature can be recomputed
 * here. hex renders the digests in the same lowercase form the headers are compared against.
 */
package ba.diplomat.time_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

public class ProvisioningRequestSignerTest {

	/**
	 * Thirty-two characters; the rejection test shows that dropping one character, or adding a
	 * trailing newline, makes the constructor refuse it.
	 */
	private static final String SECRET = "0123456789abcdef0123456789abcdef";
	/**
	 * A lowercase UUID; the rejection test shows that the same value uppercased is refused.
	 */
	private static final String NONCE = "123e4567-e89b-42d3-a456-426614174000";

	private static ProvisioningRequestSigner signer(String secret, String appPackage, long build, String nonce) {
		// Both suppliers are constant, so the timestamp is always 1700000000 and the nonce is
		// always the one given.
		return new ProvisioningRequestSigner(secret, appPackage, build, () -> 1_700_000_000L, () -> nonce);
	}

	private static String hex(byte[] bytes) {
		StringBuilder out = new StringBuilder();
		for (byte b : bytes) {
			// The mask keeps each value in 0..255, so every byte yields exactly two lowercase hex
			// digits, for example (byte) 0xAB gives "ab".
			out.append(String.format("%02x", b & 0xff));
		}
		return out.toString();
	}

	@Test
	public void signsTheCanonicalString() throws Exception {
		Map<String, String> headers = signer(SECRET, "ba.diplomat.time_tracking", 7, NONCE)
				.headers("POST", "/admin/nfc/cards", "{\"a\":1}", "phone-1");
		// Fields in the order the signer must use: version tag, method, path, the fourth headers
		// argument, package, build, timestamp, nonce, then the lowercase hex SHA-256 of the UTF-8
		// body; any reordering changes the MAC.
		String canonical = String.join("\n", "DTT-PROVISIONING-V2", "POST", "/admin/nfc/cards", "phone-1",
				"ba.diplomat.time_tracking", "7", "1700000000", NONCE,
				hex(MessageDigest.getInstance("SHA-256").digest("{\"a\":1}".getBytes(StandardCharsets.UTF_8))));
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		// The MAC is recomputed independently with the UTF-8 secret bytes as the key, so equal hex
		// strings confirm the key encoding, the canonical string and the hex case all at once.
		assertEquals(hex(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8))), headers.get("X-NFC-Request-Signature"));
		assertEquals("1700000000", headers.get("X-NFC-Request-Timestamp"));
		assertEquals(NONCE, headers.get("X-NFC-Request-Nonce"));
		assertEquals("7", headers.get("X-NFC-App-Build"));
	}

	@Test
	public void rejectsBadSettingsAndRequests() {
		// Each entry breaks one rule: a short secret, a secret with a trailing newline, another
		// package, build 0, method PUT, a path outside /admin/nfc, a newline in the path, a space
		// in the fourth argument, an uppercase nonce, and a nonce that is not a UUID.
		Runnable[] bad = {
				() -> signer(SECRET.substring(1), "ba.diplomat.time_tracking", 1, NONCE),
				() -> signer(SECRET + "\n", "ba.diplomat.time_tracking", 1, NONCE),
				() -> signer(SECRET, "time_tracking", 1, NONCE),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 0, NONCE),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, NONCE).headers("PUT", "/admin/nfc/x", "", "p"),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, NONCE).headers("GET", "/admin/users", "", "p"),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, NONCE).headers("GET", "/admin/nfc/x\n", "", "p"),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, NONCE).headers("GET", "/admin/nfc/x", "", "p 1"),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, NONCE.toUpperCase()).headers("GET", "/admin/nfc/x", "", "p"),
				() -> signer(SECRET, "ba.diplomat.time_tracking", 1, "nonce").headers("GET", "/admin/nfc/x", "", "p"),
		};
		for (int i = 0; i < bad.length; i++) {
			try {
				bad[i].run();
				// fail throws AssertionError, which the IllegalArgumentException handler does not
				// catch, so an accepted case fails the test with its index.
				fail("accepted case " + i);
			} catch (IllegalArgumentException expected) {
				// rejected as it should be
			}
		}
	}
}
