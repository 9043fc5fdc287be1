/*
 * Drives MainActivity through a scripted run of channel calls, a tag intent and lifecycle steps,
 * and asserts nothing: every success, error or not-implemented reply is only printed. The
 * meta-data values and the NFC shadows are set before setup() builds the activity, so the activity
 * sees them from creation. The printout therefore shows how the app answers a configured device
 * with NFC enabled.
 */
package ba.diplomat.time_tracking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Starts MainActivity under Robolectric and plays Flutter's Dart side over the app's method channel,
 * printing every answer. Run: mvn -B -q test -Dtest=MainActivityExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {

	/**
	 * This is the same channel name that MainActivityTest sends to.
	 */
	private static final String CHANNEL = "ba.diplomat.time_tracking/taplinx";

	@Test
	public void run() {
		// A deployment fills in the two meta-data values that the manifest ships empty.
		Application app = RuntimeEnvironment.getApplication();
		// This Bundle is the shadow package info's own meta-data, so later reads of the
		// application meta-data return the values put here.
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		metaData.putString("taplinxPackageKey", "deployment-package-key");
		metaData.putString("provisioningSecret", "deployment-provisioning-secret-0123456789");
		// The device has NFC, switched on.
		ShadowNfcAdapter.setNfcHardwareExists(true);
		// The system feature is set before the adapter is first looked up, and the adapter is then
		// switched on.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true);

		// setup() runs create, start, postCreate, resume and visible, so the Flutter engine and
		// its messenger exist before the first send.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Sending straight into the engine's messenger plays the Dart side's role without running
		// any Dart code.
		BinaryMessenger dart = controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger();

		// Status is asked once here and again after the tag and lifecycle steps, so the printout
		// shows any change between the two answers.
		send(dart, "status", null);

		// Four 16-byte keys, each written as 32 hex characters and named by its role on the card.
		Map<String, Object> keys = new HashMap<>();
		keys.put("piccMaster", "00112233445566778899AABBCCDDEEFF");
		keys.put("applicationMaster", "102132435465768798A9BACBDCEDFE0F");
		keys.put("sdmMetaRead", "2F3E4D5C6B7A89980716253443526170");
		keys.put("sdmFileRead", "0123456789ABCDEF0123456789ABCDEF");
		Map<String, Object> request = new HashMap<>();
		request.put("appBaseUrl", "https://office.example");
		request.put("androidPackageName", "ba.diplomat.time_tracking");
		request.put("sessionId", "3f2b8c1e-4d5a-4b6c-9d7e-8f9a0b1c2d3e");
		request.put("publicCardId", "a1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d");
		request.put("operation", "initialize");
		request.put("profileVersion", 1);
		request.put("targetKeys", keys);
		send(dart, "startPersonalization", request);
		// A copy of the valid request with only the operation changed, so its reply can be
		// compared with the initialize reply.
		Map<String, Object> badRequest = new HashMap<>(request);
		badRequest.put("operation", "format");
		send(dart, "startPersonalization", badRequest);

		// Two paths under the admin card routes and one outside them; MainActivityTest expects
		// /admin/users to be refused as an invalid provisioning path.
		send(dart, "provisioningHeaders", headersRequest("GET", "/admin/nfc/cards", ""));
		send(dart, "provisioningHeaders", headersRequest("POST", "/admin/nfc/cards/a1b2c3d4-e5f6-4a7b-8c9d-0e1f2a3b4c5d",
				"{\"sessionId\":\"3f2b8c1e-4d5a-4b6c-9d7e-8f9a0b1c2d3e\"}"));
		send(dart, "provisioningHeaders", headersRequest("GET", "/admin/users", ""));

		// newIntent delivers the tag intent to the activity that is already running, as a new
		// intent rather than a fresh launch.
		controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));
		System.out.println("NFC tag intent delivered");
		// The activity is paused and resumed before the second status call, then fully torn down.
		controller.pause();
		System.out.println("paused");
		controller.resume();
		System.out.println("resumed");
		send(dart, "status", null);
		controller.pause().stop().destroy();
		System.out.println("destroyed");
	}

	/**
	 * Builds the argument map that provisioningHeaders reads: the HTTP method, the path, the body
	 * and a fixed device id.
	 */
	private static Map<String, Object> headersRequest(String method, String path, String body) {
		Map<String, Object> arguments = new HashMap<>();
		arguments.put("method", method);
		arguments.put("path", path);
		arguments.put("body", body);
		arguments.put("deviceId", "admin-phone-01");
		return arguments;
	}

	/**
	 * The reply comes back through one of the three Result callbacks, and each prints a single
	 * line prefixed by the method name.
	 */
	private static void send(BinaryMessenger dart, String method, Object arguments) {
		dart.send(CHANNEL, new MethodCall(method, arguments), new MethodChannel.Result() {
			@Override
			public void success(Object result) {
				System.out.println(method + " -> " + result);
			}

			@Override
			public void error(String errorCode, String errorMessage, Object errorDetails) {
				System.out.println(method + " -> error " + errorCode + ": " + errorMessage);
			}

			@Override
			public void notImplemented() {
				System.out.println(method + " -> not implemented");
			}
		});
	}
}
