/*
 * Turns delimited event strings into Firebase Analytics events through a lazily created singleton.
 * A caller stores a Context with setApplicationContext and then passes text to sendEvent.
 * sendEvent splits the text on a separator produced by decodeString and forwards the first three
 * tokens to trackEvent. trackEvent fetches the FirebaseAnalytics instance for the stored context
 * on each call and logs the event with a Bundle of two string entries, whose keys also come from
 * decodeString. The static int fields are stepped modulo 128 by the methods and are shared by all
 * callers.
 */
package com.ralvelor.nfclib.analytics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.utils.NxpLogUtils;

import java.util.StringTokenizer;

public class AnalyticsTracker {

	/**
	 * Single shared instance, created by the first getInstance call that reaches the creation
	 * path; because getInstance is static synchronized, the class lock guards it.
	 */
	private static AnalyticsTracker instance;
	private static final String tag = AnalyticsTracker.class.getName();

	private static int counterA;
	private static final String nullLabel = null;
	private static int counterB = 1;
	private static final String nullText = null;

	/**
	 * Set by setApplicationContext and read by trackEvent. It stays null until that setter runs,
	 * so the setter must be called before sendEvent if the event is to reach initAnalytics with a
	 * real context.
	 */
	private Context context = null;
	/**
	 * Reassigned by initAnalytics on every trackEvent call instead of being fetched once.
	 */
	private FirebaseAnalytics analytics;
	/**
	 * Used by applyKey for every char that decodeString produces. initKey sets it from the static
	 * initializer, so it is ready before any constructor runs.
	 */
	private static int key;
	private static int stateA;
	private static int index;
	private static int stateB;
	private static int cardType;
	static {
		index = 1;
		stateA = 1;
		initKey();
		TextUtils.getTrimmedLength("");
		ViewConfiguration.getEdgeSlop();
		TextUtils.getTrimmedLength("");
		Color.argb(0, 0, 0, 0);
		TextUtils.indexOf("", '0', 0, 0);
		ViewConfiguration.getGlobalActionKeyTimeout();
		int x = 45;
		x += cardType;
		final int f = x % 128;
		index = f;
		final int i = x % 2;
	}
	static void initKey() {
		key = 1339788453;
	}

	/**
	 * Each of these three strings is decoded once in the constructor and interned. Each block
	 * derives offset, length and rotation from platform calls before it calls decodeString.
	 */
	private final String cardPlatform;
	private final String encodeName;
	private final String valuesName;

	private AnalyticsTracker() {
		{
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int offset = 231 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			int length = TextUtils.getCapsMode("", 0, 0) + 8;
			int rotation = 50 - AndroidCharacter.getMirror('0');
			final Object[] o = new Object[1];
			decodeString(true, offset, length, rotation, "", o);
			final String str = ((String) o[0]).intern();
			cardPlatform = str;
		}
		{
			int offset = 228 - TextUtils.indexOf("", "", 0);
			int length = (ViewConfiguration.getScrollBarSize() >> 8) + 6;
			int rotation = 1 - KeyEvent.normalizeMetaState(0);
			final Object[] objArray = new Object[1];
			decodeString(true, offset, length, rotation, "", objArray);
			final String str1 = ((String) objArray[0]).intern();
			encodeName = str1;
		}
		{
			int offset = 223 - View.combineMeasuredStates(0, 0);
			int length = 5 - ((android.os.Process.getThreadPriority(0) + 20) >> 6);
			int rotation = 2 - ImageFormat.getBitsPerPixel(0);
			final Object[] o2 = new Object[1];
			decodeString(true, offset, length, rotation, "", o2);
			final String str = ((String) o2[0]).intern();
			valuesName = str;
		}
	}

	/**
	 * Synchronized on the class, so concurrent first calls build only one instance. The sum 49 +
	 * stateB is also stored modulo 128 in stateA, and only an odd sum reaches the instance path.
	 */
	public static synchronized AnalyticsTracker getInstance() {
		final int l = 2 % 2;
		final int a = 49 + stateB;
		final int z = a % 128;
		stateA = z;
		final int i = a % 2;
		if (i != 0) {
			if (instance == null) {
				instance = new AnalyticsTracker();
				final int x = stateB + 73;
				final int i2 = x % 128;
				stateA = i2;
				final int k = x % 2;
				final int y = 2 % 2;
			}
			return instance;
		}
		Object obj = null;
		obj.hashCode();
		throw null;
	}

	/**
	 * trackEvent calls this before each event, so analytics holds the instance for the context
	 * that is stored at that moment.
	 */
	private synchronized void initAnalytics(Context context) {
		final int z = 2 % 2;
		final int y = 49 + stateA;
		final int i = y % 128;
		stateB = i;
		final int i2 = y % 2;
		if (i2 == 0) {
			analytics = FirebaseAnalytics.getInstance(context);
		} else {
			analytics = FirebaseAnalytics.getInstance(context);
			Object obj = null;
			obj.hashCode();
			throw null;
		}
	}

	public void setApplicationContext(Context context) {
		final int l = 2 % 2;
		final int i = 41 + stateA;
		final int j = i % 128;
		stateB = j;
		final int z = i % 2;
		if (z != 0) {
			this.context = context;
			Object obj = null;
			obj.hashCode();
		} else {
			this.context = context;
		}
		final int x = stateA + 29;
		final int a = x % 128;
		stateB = a;
		final int i2 = x % 2;
	}

	/**
	 * Needs at least three tokens; null input or fewer tokens return without logging. Tokens after
	 * the third are ignored.
	 */
	public void sendEvent(String eventName) {
		final int l = 2 % 2;
		final int a = stateA + 109;
		final int z = a % 128;
		stateB = z;
		final int i = a % 2;

		if (eventName == null)
			return;
		try {
			// Each of these platform calls returns 0 for zero arguments, so each sign check adds
			// 0, which gives offset 174, length 16 and rotation 8 for the separator string.
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			int offset = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 174;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int length = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 16;
			float pointLength = PointF.length(0.0F, 0.0F);
			int rotation = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 8;
			final Object[] o = new Object[1];
			decodeString(false, offset, length, rotation, "", o);
			final String str = ((String) o[0]).intern();

			// StringTokenizer treats every char of str as a delimiter and skips empty tokens, so
			// consecutive separators do not produce empty fields.
			StringTokenizer gtmTokens = new StringTokenizer(eventName, str);

			// countTokens does not consume tokens, so the reads below still start at the first
			// one. Input with only two fields stops here.
			if (gtmTokens.countTokens() <= 2) {
				return;
			}

			String eventID = null;
			String eventDescription = null;
			String eventStatus = null;

			if (gtmTokens.hasMoreElements()) {
				eventID = (String) gtmTokens.nextElement();
			}

			if (gtmTokens.hasMoreElements()) {
				eventDescription = (String) gtmTokens.nextElement();
			}

			if (gtmTokens.hasMoreElements()) {
				eventStatus = (String) gtmTokens.nextElement();
			}

			// Once more than two tokens are counted, all three reads succeed, so this test holds
			// and eventStatus is non-null as well.
			if (eventID != null && eventDescription != null) {
				trackEvent(eventID, eventDescription, eventStatus);
				return;
			}
		} catch (Exception e) {
			NxpLogUtils.e(tag, e.getMessage(), e);
			return;
		}
		final int w = stateA + 53;
		final int s = w % 128;
		stateB = s;
		final int j = w % 2;
		if (j != 0) {
			Object obj = null;
			obj.hashCode();
		}
	}

	// Decodes an obfuscated string: shifts and keys each char, then optionally rotates and reverses the result.
	private static void decodeString(boolean retFlag, int offset, int length, int rotation, String encoded, Object[] o) {
		// Adds offset to each of the first length chars of encoded and then passes the result
		// through applyKey, so encoded must hold at least length chars. The loop relies on
		// advanceIndex to move cipherState.index.
		final int l2 = 2 % 2;

		final char[] source;
		if (encoded != null) {
			source = encoded.toCharArray();
		} else {
			source = null;
		}
		final CipherState cipherState = new CipherState();
		final char[] chars = new char[length];
		cipherState.index = 0;
		while (cipherState.index < length) {
			cipherState.current = source[cipherState.index];
			chars[cipherState.index] = (char) (cipherState.current + offset);
			chars[cipherState.index] = EV3PICCKeySettings.Builder.applyKey(chars[cipherState.index], key);
			NTag203x.CardDetails.advanceIndex(cipherState, cipherState);
		}
		// Left-rotates the chars through a copy: for abcde with rotation 2, cde moves to the front
		// and the result is cdeab. rotation must not exceed length, or arraycopy throws.
		if (rotation > 0) {
			final int j = counterA + 99;
			counterB = j % 128;
			final int k = j % 2;
			cipherState.rotation = rotation;
			final char[] textData = new char[length];
			System.arraycopy(chars, 0, textData, 0, length);
			System.arraycopy(textData, 0, chars, length - cipherState.rotation, cipherState.rotation);
			System.arraycopy(textData, cipherState.rotation, chars, 0, length - cipherState.rotation);
		}
		// When retFlag is set, the rotated chars are reversed, so cdeab becomes baedc. Either way
		// the result goes out through o[0].
		if (!!retFlag) {
			final int a = counterB + 11;
			counterA = a % 128;
			final int b = a % 2;
			final char[] charr = new char[length];
			cipherState.index = 0;
			final int i = counterA + 105;
			counterB = i % 128;
			final int j = i % 2;
			while (cipherState.index < length) {
				charr[cipherState.index] = chars[length - cipherState.index - 1];
				NTag203x.CardDetails.advanceIndex(cipherState, cipherState);
			}
			o[0] = new String(charr);
			return;
		}
		o[0] = new String(chars);
	}

	/**
	 * A null ID or value returns at once. A null status is still put into the Bundle, as a null
	 * string.
	 */
	private synchronized void trackEvent(String eventID, String eventValue, String status) {
		final int l = 2 % 2;
		final int a = 35 + stateA;
		final int i = a % 128;
		stateB = i;
		final int j = a % 2;
		if (eventID == null || eventValue == null) {
			return;
		}
		try {
			initAnalytics(context);
			final Bundle bundleData = new Bundle();
			// The ViewConfiguration constants shifted right by 16 bits come out as 0, so
			// valueLength is 6 and valueRotation is 1.
			int valueOffset = 227 - ImageFormat.getBitsPerPixel(0);
			int valueLength = 6 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			int valueRotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
			final Object[] o = new Object[1];
			decodeString(true, valueOffset, valueLength, valueRotation, "", o);
			final String str1 = ((String) o[0]).intern();
			bundleData.putString(str1, eventValue);
			{
				int statusOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 223;
				int statusLength = View.combineMeasuredStates(0, 0) + 5;
				long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
				int statusRotation = 3 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
				final Object[] objArray = new Object[1];
				decodeString(true, statusOffset, statusLength, statusRotation, "", objArray);
				final String str = ((String) objArray[0]).intern();
				bundleData.putString(str, status);
			}
			// The first token becomes the event name, and the two Bundle entries carry the
			// description and the status.
			analytics.logEvent(eventID, bundleData);
		} catch (Exception e) {
			NxpLogUtils.e(tag, e.getMessage(), e);
			return;
		}
		final int reverse3 = stateB + 117;
		final int i3 = reverse3 % 128;
		stateA = i3;
		final int i5 = reverse3 % 2;
	}
}
