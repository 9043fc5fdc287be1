/*
 * Stand-in for Firebase Analytics, which is not on Maven Central. It holds only the members
 * AnalyticsTracker calls; events are written to the Android log instead of being sent anywhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

	private static FirebaseAnalytics instance;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.d("FirebaseAnalytics", name + " " + params);
	}
}
