/*
 * Tests the jobs MainActivity serves over its method channel. Status must report the configuration
 * and the unavailable library, personalization is refused while the library is not ready,
 * provisioning headers are signed only once a secret is deployed, and tag intents and lifecycle
 * steps are tolerated with no request waiting. Each test builds fresh activities, and deploy
 * writes meta-data before the activity that must read it is built. The tests read an Answer's
 * fields right after send, which relies on the reply having been delivered by then.
 */
package ba.diplomat.time_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** The app's jobs as Flutter's Dart side reaches them over MainActivity's channel. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Collects the one answer a channel call gives. */
	static final class Answer implements MethodChannel.Result {
		/**
		 * Only the fields of the callback that fired get set; the rest stay null or false, which
		 * is how the tests tell the outcomes apart.
		 */
		Object value;
		String errorCode;
		String errorMessage;
		boolean notImplemented;

		@Override
		public void success(Object result) {
			value = result;
		}

		@Override
		public void error(String code, String message, Object details) {
			errorCode = code;
			errorMessage = message;
		}

		@Override
		public void notImplemented() {
			notImplemented = true;
		}
	}

	/**
	 * Sends one call on the app's channel and returns the Answer that was filled during the send.
	 */
	private static Answer call(ActivityController<MainActivity> controller, String method, Object arguments) {
		Answer answer = new Answer();
		controller.get().getFlutterEngine().getDartExecutor().getBinaryMessenger()
				.send("ba.diplomat.time_tracking/taplinx", new MethodCall(method, arguments), answer);
		return answer;
	}

	/**
	 * Adds one application meta-data entry through the shadow package manager; call it before
	 * building the activity that should read it.
	 */
	private static void deploy(String name, String value) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString(name, value);
	}

	/** A device with NFC hardware (Robolectric also needs the system feature before the first look-up). */
	private static void nfcHardware() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
	}

	@Test
	public void statusReportsTheShippedEmptyKeyAndTheUnlinkedLibrary() {
		nfcHardware();
		// With the default deployment the meta-data has no package key, so status reports it
		// unconfigured and the library unregistered.
		Map<?, ?> status = (Map<?, ?>) call(Robolectric.buildActivity(MainActivity.class).setup(), "status", null).value;
		assertEquals(false, status.get("packageKeyConfigured"));
		assertEquals(false, status.get("registered"));
		// The library's hidden-string tables fail on first use, which the app reports as unavailable.
		assertEquals("unavailable", status.get("state"));
		assertEquals(false, status.get("sdkAvailable"));
		// While the library is unavailable, no version is reported.
		assertNull(status.get("version"));

		// Adding the package key and enabling NFC flips packageKeyConfigured, but the state stays
		// unavailable.
		deploy("taplinxPackageKey", "deployment-package-key");
		shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
		status = (Map<?, ?>) call(Robolectric.buildActivity(MainActivity.class).setup(), "status", null).value;
		assertEquals(true, status.get("packageKeyConfigured"));
		assertEquals("unavailable", status.get("state"));
	}

	@Test
	public void personalizationIsRefusedUntilTheLibraryIsReady() {
		Map<String, Object> request = new HashMap<>();
		request.put("operation", "initialize");
		// The request carries only an operation and there is no NFC setup; the call fails with the
		// not-ready code and leaves value null.
		Answer answer = call(Robolectric.buildActivity(MainActivity.class).setup(), "startPersonalization", request);
		assertEquals("TAPLINX_NOT_READY", answer.errorCode);
		assertNull(answer.value);
	}

	@Test
	public void provisioningHeadersAreSignedOnlyWithAConfiguredSecret() {
		Map<String, Object> request = new HashMap<>();
		request.put("method", "POST");
		request.put("path", "/admin/nfc/cards");
		request.put("body", "{}");
		request.put("deviceId", "admin-phone-01");
		// Without provisioningSecret in meta-data, signing fails with the error code and message
		// checked below.
		Answer unconfigured = call(Robolectric.buildActivity(MainActivity.class).setup(), "provisioningHeaders", request);
		assertEquals("PROVISIONING_SIGNING_FAILED", unconfigured.errorCode);
		assertEquals("The admin-app authorization secret is not configured.", unconfigured.errorMessage);

		// The secret is deployed before a fresh activity is built, and that new activity is the
		// one asked to sign.
		deploy("provisioningSecret", "deployment-provisioning-secret-0123456789");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Map<?, ?> headers = (Map<?, ?>) call(controller, "provisioningHeaders", request).value;
		// The headers carry the app package, the build number, the device id and a signature of 64
		// lowercase hex characters, which is 32 bytes.
		assertEquals("ba.diplomat.time_tracking", headers.get("X-NFC-App-Package"));
		assertEquals("1", headers.get("X-NFC-App-Build"));
		assertEquals("admin-phone-01", headers.get("X-NFC-Device-Id"));
		assertTrue(((String) headers.get("X-NFC-Request-Signature")).matches("[0-9a-f]{64}"));

		// On the same controller, a path outside the admin card routes gets an invalid-path error
		// instead of headers.
		request.put("path", "/admin/users");
		assertEquals("Invalid provisioning path.", call(controller, "provisioningHeaders", request).errorMessage);
		// A method name the handler doesn't know reaches notImplemented, not error.
		assertTrue(call(controller, "version", null).notImplemented);
	}

	@Test
	public void lifecycleAndTagIntentsReachTheManagerWithoutAWaitingRequest() {
		nfcHardware();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The tag arrives with no personalization request waiting; the reported state must still
		// be unavailable after pause and resume.
		controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()));
		controller.pause().resume();
		assertEquals("unavailable", ((Map<?, ?>) call(controller, "status", null).value).get("state"));
		// A full teardown must end with the activity destroyed.
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
