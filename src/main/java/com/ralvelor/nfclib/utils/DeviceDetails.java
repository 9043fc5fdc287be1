/*
 * Gathers device and app details for the library: the app label and package name, the current
 * date-time text, the network country code, a persistent per-install ID, the device name and the
 * SDK level. Any string constants it needs, such as service names, preference names and fallbacks,
 * are rebuilt by decodeString from a static char table and key, which initKeys sets in the static
 * initializer. Instance methods read ctxDevice, so the constructor's Context must be valid before
 * they are called. The static counters anInt and anObject are shared by every method and stay in
 * 0..127.
 */
package com.ralvelor.nfclib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.UUID;

public class DeviceDetails {
	// control-flow counters
	private static int outerCount;
	private static int innerCount = 1;
	private static int anInt = 1;
	/**
	 * The char table that decodeString reads from, starting at the caller's offset; it is assigned
	 * in initKeys.
	 */
	private static char[] anObjectArray;
	private static int anObject;
	/**
	 * Mixed with each table char in decodeString, so a different value yields different strings
	 * everywhere.
	 */
	private static long key;
	private static int cc = 1;
	private final static String token = null;
	private static int run;
	/**
	 * Every instance method uses this context for system services, package data or preferences.
	 */
	public Context ctxDevice;

	static
	{
		// Runs initKeys when the class loads, so the table and key exist before any method calls
		// decodeString.
		initKeys();
		AndroidCharacter.getMirror('0');
		TextUtils.indexOf("", '0', 0);
		ViewConfiguration.getLongPressTimeout();
		int next = cc + 111;
		run = next % 128;
		int parity = next % 2;
	}


	public DeviceDetails(Context ctx) {
		ctxDevice = ctx;
	}

	// decodes an obfuscated string from the char table into out[0]
	private static void decodeString(int offset, int length, char seed, Object[] out)
	{
		int unused = 2 % 2;
		// Works in two passes: first each table char is transformed into a long, then each long is
		// narrowed to a char and the chars are joined into a String.
		IntState state = new IntState();
		long[] values = new long[length];
		state.position = 0;
		while (state.position < length)
		{
			int next = innerCount + 111;
			outerCount = next % 128;
			int parity = next % 2;
			int index = state.position;
			// Each output value depends on the table char at offset + index, its position, the
			// class key and the caller's seed, so the same table slice decodes differently with
			// another seed.
			values[index] = CryptoRequestAESAEADResponse.d(UltralightAESCommand.a(anObjectArray[offset + index]), index, key, seed);
			// Neither loop increments position itself; both rely on this call to move to the next
			// index.
			ECCPrivateKeysMetaData.g(state, state);
		}
		char[] chars = new char[length];
		state.position = 0;
		while (state.position < length)
		{
			int next = outerCount + 81;
			innerCount = next % 128;
			int parity = next % 2;
			// The cast keeps only the low 16 bits of each computed long.
			chars[state.position] = (char) values[state.position];
			ECCPrivateKeysMetaData.g(state, state);
		}
		out[0] = new String(chars);
	}

	/**
	 * Looks up the telephony service under a decoded service name and returns the ISO country code
	 * of the registered network, or "" when the service is unavailable.
	 */
	public String getCountryLocation(Activity activity) {
		int unused = 2 % 2;
		int next = anInt + 41;
		anObject = next % 128;
		int parity = next % 2;
		int offset = 48 - AndroidCharacter.getMirror('0');
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int length = 6 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
		char seed = (char) (View.getDefaultSize(0, 0) + 53565);
		Object[] result = new Object[1];
		decodeString(offset, length, seed, result);
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(((String) result[0]).intern());
		if (tm == null) {
			int step = anObject + 55;
			anInt = step % 128;
			int parity2 = step % 2;
			return "";
		}
		return tm.getNetworkCountryIso();
	}


	/**
	 * Formats the current time with the default locale's date-time style, so the text differs
	 * between locales.
	 */
	public String getDate(){
		int unused = 2 % 2;
		int next = anInt + 93;
		anObject = next % 128;
		String strdate;
		if (next % 2 != 0) {
			strdate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
			int trap = 72 / 0;
		} else {
			strdate = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());
		}
		int step = anObject + 91;
		anInt = step % 128;
		int parity = step % 2;
		return strdate;
	}

	/**
	 * Returns the app's label text, or the package name when the manifest has no label resource.
	 */
	public String getAppDetails() {
		int unused = 2 % 2;
		TextUtils.indexOf("", '0', 0, 0);
		TextUtils.getOffsetBefore("", 0);
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		String strlabel;
		int labelRes = ctxDevice.getApplicationInfo().labelRes;
		// A labelRes of 0 means no string resource, so an app with labelRes 0 and package "a.b"
		// returns "a.b"; otherwise the resource string is loaded in the current locale.
		if(labelRes ==0 ){
			ApplicationInfo appinfo = ctxDevice.getApplicationInfo();
			strlabel = appinfo.packageName;
		}else{
			int next = anObject + 77;
			anInt = next % 128;
			int parity = next % 2;
			strlabel = ctxDevice.getString(labelRes); 
		}
		int step = anInt + 7;
		anObject = step % 128;
		int parity2 = step % 2;
		return strlabel;
	}

	/**
	 * Asks PackageManager for the installed app's label, and returns a decoded constant when the
	 * info or the label cannot be read.
	 */
	public String getApplicationName() {
		int unused = 2 % 2;
		PackageManager pm = ctxDevice.getPackageManager();
		ApplicationInfo appinfo = null;
		// A failed lookup is ignored on purpose, and the null appinfo then selects the decoded
		// fallback below.
		try {
			appinfo = pm.getApplicationInfo(ctxDevice.getPackageName(), 0);
		} catch (final Exception e) {
		}
		try {
			CharSequence label;
			if (appinfo != null) {
				int next = anInt + 105;
				anObject = next % 128;
				int parity = next % 2;
				label = pm.getApplicationLabel(appinfo);
			} else {
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int offset = 10 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
				float complexToFloat = TypedValue.complexToFloat(0);
				int length = 9 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
				float maxVolume = AudioTrack.getMaxVolume();
				char seed = (char) (62255 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
				Object[] result = new Object[1];
				decodeString(offset, length, seed, result);
				label = ((String) result[0]).intern();
			}
			String strlabel = (String) label;
			int step = anInt + 9;
			anObject = step % 128;
			int parity2 = step % 2;
			return strlabel;
		} catch (final Exception e) {
			// Reached when the lookup or the cast throws, for example a ClassCastException when
			// the label is a CharSequence that is not a String.
			int offset = TextUtils.indexOf("", '0', 0, 0) + 10;
			int length = (ViewConfiguration.getWindowTouchSlop() >> 8) + 9;
			char seed = (char) (62254 - Color.alpha(0));
			Object[] result = new Object[1];
			decodeString(offset, length, seed, result);
			return ((String) result[0]).intern();
		}
	}

	/**
	 * Reads the package name from ApplicationInfo, and returns a decoded fallback if reading it
	 * throws.
	 */
	public String getPackageName() {
		int unused = 2 % 2;
		int next = anInt + 97;
		anObject = next % 128;
		int parity = next % 2;
		String thepkage;
		try {
			thepkage = ctxDevice.getApplicationInfo().packageName;
		} catch (final Exception e) {
			int offset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 9;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int length = 8 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			char seed = (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 62254);
			Object[] result = new Object[1];
			decodeString(offset, length, seed, result);
			return ((String) result[0]).intern();
		}
		int step = anInt + 35;
		anObject = step % 128;
		int parity2 = step % 2;
		return thepkage;
	}


	/**
	 * Returns an ID that stays the same across calls: a random UUID is created once, stored in
	 * private SharedPreferences and read back on later calls.
	 */
	public String getDeviceUniqueId()
	{
		int unused = 2 % 2;
		int next = anInt + 25;
		anObject = next % 128;
		int parity = next % 2;
		String id = null;
		try
		{
			int nameOffset = 18 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			int nameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 18;
			char nameSeed = (char) (-1 - TextUtils.indexOf("", '0', 0));
			Object[] name = new Object[1];
			decodeString(nameOffset, nameLength, nameSeed, name);
			final SharedPreferences sharedPreferences =
				ctxDevice.getSharedPreferences(((String) name[0]).intern(), 0);
			float minVolume = AudioTrack.getMinVolume();
			int keyOffset = 37 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			int keyLength = MotionEvent.axisFromString("") + 7;
			char keySeed = (char) View.getDefaultSize(0, 0);
			Object[] idKey = new Object[1];
			decodeString(keyOffset, keyLength, keySeed, idKey);
			// A null result means no ID has been stored yet under the decoded key.
			id = sharedPreferences.getString(((String) idKey[0]).intern(), null);

			if (id == null)
			{
				int step = anInt + 13;
				anObject = step % 128;
				int parity2 = step % 2;
				// commit writes synchronously, so the new ID is on disk before the method returns.
				id = UUID.randomUUID().toString();
				SharedPreferences.Editor editor = sharedPreferences.edit();
				int storeOffset = 37 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
				int storeLength = Color.argb(0, 0, 0, 0) + 6;
				char storeSeed = (char) View.combineMeasuredStates(0, 0);
				Object[] storeKey = new Object[1];
				decodeString(storeOffset, storeLength, storeSeed, storeKey);
				editor.putString(((String) storeKey[0]).intern(), id).commit();
			}
			int done = anInt + 71;
			anObject = done % 128;
			int parity3 = done % 2;
		}
		catch (final Exception e)
		{
		}
		// The fallback is a decoded constant chosen by the counter's parity, so every device that
		// reaches this branch gets one of the same two values.
		if (id == null)
		{
			int step = anInt + 13;
			anObject = step % 128;
			Object fallback;
			if (step % 2 != 0) {
				int offset = 15 >>> KeyEvent.normalizeMetaState(0);
				int length = TextUtils.indexOf("", "") + 120;
				char seed = (char) (26088 << android.os.Process.getGidForName(""));
				Object[] result = new Object[1];
				decodeString(offset, length, seed, result);
				fallback = result[0];
			} else {
				int offset = 43 - KeyEvent.normalizeMetaState(0);
				int length = 16 - TextUtils.indexOf("", "");
				char seed = (char) (5854 - android.os.Process.getGidForName(""));
				Object[] result = new Object[1];
				decodeString(offset, length, seed, result);
				fallback = result[0];
			}
			id = ((String) fallback).intern();
		}
		return id;
	}

	/**
	 * Builds a display name from Build.MANUFACTURER and Build.MODEL without repeating the maker.
	 */
	public String getDeviceName() {
		int unused = 2 % 2;
		int next = anInt + 85;
		anObject = next % 128;
		int parity = next % 2;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// With manufacturer "abc" and model "abc 5" the result is "Abc 5"; with model "X5" it is
		// "Abc", then a decoded string, then "X5".
		if (model.startsWith(manufacturer)) {
			String name = capitalize(model);
			int step = anObject + 3;
			anInt = step % 128;
			if (step % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return name;
		}
		StringBuilder builder = new StringBuilder().append(capitalize(manufacturer));
		int offset = 59 - ExpandableListView.getPackedPositionType(0L);
		int length = 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		char seed = (char) Gravity.getAbsoluteGravity(0, 0);
		Object[] result = new Object[1];
		decodeString(offset, length, seed, result);
		return builder.append(((String) result[0]).intern()).append(model).toString();
	}

	/**
	 * Upper-cases only the first char: "abc" gives "Abc", "Abc" is returned as is, and null or ""
	 * gives "".
	 */
	private static String capitalize(String s) {
		int unused = 2 % 2;
		int next = anInt + 89;
		anObject = next % 128;
		int parity = next % 2;
		if (s == null || s.length() == 0) {
			int step = anInt + 35;
			anObject = step % 128;
			if (step % 2 != 0) {
				int trap = 4 / 0;
			}
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			int step = anInt + 99;
			anObject = step % 128;
			int parity2 = step % 2;
			return s;
		} else {
			String result = Character.toUpperCase(first) + s.substring(1);
			int step = anInt + 97;
			anObject = step % 128;
			if (step % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return result;
		}
	}


	/**
	 * Returns the platform API level as decimal text, for example 33 gives "33".
	 */
	public String getSdkVersion(){
		int unused = 2 % 2;
		int next = anInt + 1;
		anObject = next % 128;
		int parity = next % 2;
		String sdkversion = Integer.toString(Build.VERSION.SDK_INT);
		int step = anObject + 13;
		anInt = step % 128;
		int parity2 = step % 2;
		return sdkversion;
	}

	/**
	 * Must run before any decodeString call, because decodeString reads both the table and the key
	 * that it sets.
	 */
	static void initKeys()
	{
		anObjectArray = new char[]{};
		key = 439388892290862198L;
	}
}
