/*
 * Turns NFC foreground dispatch on and off for an Activity, so that tags seen while it is in front
 * come back to that same Activity. Both entry points first require a default NfcAdapter, throwing
 * NfcServiceUnavailableException if there is none, and require it to be enabled, throwing
 * NfcServiceOffException if it is not. The private check methods repeat that test. uptime
 * separately caches the process start uptime, counted by calls.
 */
package com.ralvelor.nfclib;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Build;

import com.ralvelor.nfclib.exceptions.NfcServiceOffException;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;

public final class NfcForegroundHelper {

    protected NfcForegroundHelper() {
    }

    static void enableForeground(Activity activity) {
        // SINGLE_TOP delivers the tag intent to the running instance through onNewIntent instead
        // of starting a new copy.
        Intent intent = new Intent(activity, activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
        PendingIntent pendingIntent;
        // From Android 12 on, a PendingIntent must state its mutability, and a mutable one lets
        // the system add the tag extras when it fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Null intent filters and tech lists make this Activity receive every discovered tag while
        // dispatch is on.
        adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    static void disableForeground(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
        // Uses the same adapter checks as enableForeground, so calling it with NFC switched off
        // throws instead of doing nothing.
        adapter.disableForegroundDispatch(activity);
    }

    private static void checkNfcReady(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
    }

    private static void checkNfcReadyAgain(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
        if (adapter == null) {
            throw new NfcServiceUnavailableException();
        }
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
    }

    /**
     * Tests only isEnabled, so the caller must already hold a non-null adapter.
     */
    private static void checkEnabled(NfcAdapter adapter) {
        if (!adapter.isEnabled()) {
            throw new NfcServiceOffException();
        }
    }

    public static int callCounter;
    public static int cachedUptime;

    /**
     * Queries on the first call and on every 8076990th call after that. The long millisecond value
     * is cut to an int.
     */
    public static int uptime() {
        int count = callCounter;
        int carry = count % 8076990;
        callCounter = count + 1;
        if (carry != 0) {
            return cachedUptime;
        }
        return cachedUptime = (int) android.os.Process.getStartUptimeMillis();
    }
}
