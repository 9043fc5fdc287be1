/*
 * Checks that TapLinxPersonalizationRequest.Companion.fromMap turns a field map into an operation
 * plus 16-byte key sets, that clearSecrets zeroes those keys, and that a map outside the expected
 * profile is refused with IllegalArgumentException. request builds a valid baseline for a given
 * operation. Each rejection case changes exactly one field, or removes one key set, so a failure
 * points to a single rule. Which key sets are required depends on the operation: reset accepts a
 * missing target set, while reinitialize needs both sets and reset needs the source set.
 */
package ba.diplomat.time_tracking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TapLinxPersonalizationRequestTest {

	private static Map<String, Object> keys(String... names) {
		Map<String, Object> keys = new HashMap<>();
		for (String name : names) {
			// Thirty-two hex digits in mixed case, so parsing must accept both "ff" and "FF".
			keys.put(name, "0aff00000000000000000000000000FF");
		}
		return keys;
	}

	private static Map<String, Object> request(String operation) {
		Map<String, Object> request = new HashMap<>();
		request.put("appBaseUrl", "https://office.example");
		request.put("androidPackageName", "ba.diplomat.time_tracking");
		request.put("sessionId", "3f2b8c1e-4d5a-4b6c-9d7e-8f9a0b1c2d3e");
		request.put("publicCardId", "a1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d");
		request.put("operation", operation);
		request.put("profileVersion", 1);
		// Four target key names but only two source names; the parse succeeds with these counts.
		request.put("targetKeys", keys("piccMaster", "applicationMaster", "sdmMetaRead", "sdmFileRead"));
		request.put("sourceKeys", keys("piccMaster", "applicationMaster"));
		return request;
	}

	@Test
	public void parsesOperationsAndHexKeys() {
		TapLinxPersonalizationRequest initialize = TapLinxPersonalizationRequest.Companion.fromMap(request("initialize"));
		assertEquals(NativeProvisioningOperation.INITIALIZE, initialize.getOperation());
		// Traced from the hex: "0a" gives 0x0A, "ff" gives 0xFF, the final "FF" gives 0xFF and the
		// fourteen "00" pairs in between give zero.
		byte[] expected = new byte[16];
		expected[0] = 0x0A;
		expected[1] = (byte) 0xFF;
		expected[15] = (byte) 0xFF;
		assertArrayEquals(expected, initialize.getTargetKeys().getSdmFileRead());
		// The getters read back all zeros after this call, so clearSecrets overwrites the key
		// arrays in place rather than only dropping its references to them, and it does so for
		// both the target and the source sets.
		initialize.clearSecrets();
		assertArrayEquals(new byte[16], initialize.getTargetKeys().getSdmFileRead());
		assertArrayEquals(new byte[16], initialize.getSourceKeys().getPiccMaster());

		Map<String, Object> reset = request("resetToBlankBaseline");
		// Unlike reinitialize below, a reset without target keys is accepted, and its target keys
		// come back null.
		reset.remove("targetKeys");
		TapLinxPersonalizationRequest parsed = TapLinxPersonalizationRequest.Companion.fromMap(reset);
		assertEquals(NativeProvisioningOperation.RESET_BASELINE, parsed.getOperation());
		assertNull(parsed.getTargetKeys());
		assertEquals(NativeProvisioningOperation.REINITIALIZE,
				TapLinxPersonalizationRequest.Companion.fromMap(request("reinitialize")).getOperation());
	}

	@Test
	public void rejectsRequestsOutsideTheProfile() {
		// Values that should each be refused: an unknown operation, profile version 2, an http
		// scheme, a trailing slash, an uppercase session id, a public card id with version digit 7
		// instead of 4, a 31-digit key, and a null package name.
		String[][] changes = {
				{"operation", "format"},
				{"profileVersion", "2"},
				{"appBaseUrl", "http://office.example"},
				{"appBaseUrl", "https://office.example/"},
				{"sessionId", "3F2B8C1E-4D5A-4B6C-9D7E-8F9A0B1C2D3E"},
				{"publicCardId", "a1b2c3d4-e5f6-4a7b-7c9d-0e1f2a3b4c5d"},
				{"targetKeys", "0aff00000000000000000000000000F"},
				{"androidPackageName", null},
		};
		for (String[] change : changes) {
			Map<String, Object> request = request("initialize");
			// The baseline stores the version as an Integer, so 2 is put as an int here; putting
			// the string "2" would test the field's type rather than its value.
			if (change[0].equals("profileVersion")) {
				request.put("profileVersion", 2);
			} else if (change[0].equals("targetKeys")) {
				((Map<String, Object>) request.get("targetKeys")).put("sdmMetaRead", change[1]);
			} else {
				// HashMap accepts null values, so the package-name case reaches fromMap with the
				// key present but null.
				request.put(change[0], change[1]);
			}
			assertRejected(request, change[0]);
		}
		Map<String, Object> noTargets = request("reinitialize");
		noTargets.remove("targetKeys");
		assertRejected(noTargets, "reinitialize without target keys");
		Map<String, Object> noSources = request("resetToBlankBaseline");
		noSources.remove("sourceKeys");
		assertRejected(noSources, "reset without source keys");
		Map<String, Object> reinitializeNoSources = request("reinitialize");
		reinitializeNoSources.remove("sourceKeys");
		assertRejected(reinitializeNoSources, "reinitialize without source keys");
	}

	private static void assertRejected(Map<String, Object> request, String what) {
		try {
			TapLinxPersonalizationRequest.Companion.fromMap(request);
			// The AssertionError from fail is not an IllegalArgumentException, so it escapes the
			// catch and names the accepted case.
			fail("accepted: " + what);
		} catch (IllegalArgumentException expected) {
			// rejected as it should be
		}
	}
}
