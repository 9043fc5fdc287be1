package com.ralvelor.nfclib.license;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.ralvelor.nfclib.NxpNfcLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.robolectric.Shadows.shadowOf;

/** A made-up licence key registers nothing and unlocks nothing. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

	@Test
	public void madeUpKeyIsRefused() {
		ShadowNfcAdapter.setNfcHardwareExists(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
		boolean registered;
		try {
			NxpNfcLib lib = NxpNfcLib.getInstance();
			lib.registerActivity(activity, "0123456789ABCDEF0123456789ABCDEF");
			registered = lib.isActivityRegistered();
		} catch (Throwable refused) {
			registered = false;
		}
		assertFalse(registered);
		boolean valid;
		try {
			valid = LicenseManager.isLicenseValid();
		} catch (Throwable refused) {
			valid = false;
		}
		assertFalse(valid);
	}
}
