/*
 * Holds string-decoding routines and a large set of static code values. Class initialization runs
 * in four steps: it assigns the numeric fields, fills the decoding tables through initTables,
 * makes a run of Android framework calls whose results are dropped, and then sets flowSlot.
 * buildString turns a slice of the memorySizeChars table into text, using two helper calls per
 * character. decryptText builds text from reversed table lookups, and the sendEventFlag and
 * reverseMode flags choose the source of the lookup indexes. Both routines read the tables that
 * initTables fills, so they depend on class initialization having finished.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;

public class UltralightAESConstants {
	static {
		flowSlot = 1;
		closeCode = 1;
		connectCode = 42;
		encodeCode = 75;
		encodeStringCode = 59;
		equalsCode = 64;
		getCode = 55;
		cryptoCode = 240;
		descriptionCode = 57;
		lengthByte = -84;
		loggerCode = 4;
		protocolByte = 15;
		status1Code = 48;
		status2Code = 52;
		supportByte = 60;
		tagNameCode = 39;
		taplinxByte = 75;
		timeoutByte = -1;
		transceiveCode = 144;
		utilityCode = 56;
		hashCodeValue = 2;
		connectedCode = 58;
		registeredByte = -81;
		isoAuthCode = 4;
		isoSelectCode = 2;
		apduHandlerByte = -87;
		setCryptoCode = 208;
		setTimeoutByte = -16;
		setTransceiveCode = 304;
		setUtilityCode = 40;
		transceiveByte = 3;
		valueOfCode = 2;
		valuesCode = 59;
		initTables();
		// None of these return values is kept, so the fields set above do not change here. Class
		// initialization still depends on these framework classes being loadable.
		ViewConfiguration.getScrollBarSize();
		ViewConfiguration.getZoomControlsTimeout();
		ViewConfiguration.getMaximumDrawingCacheSize();
		ExpandableListView.getPackedPositionForChild(0, 0);
		ViewConfiguration.getScrollBarSize();
		View.resolveSize(0, 0);
		ImageFormat.getBitsPerPixel(0);
		ViewConfiguration.getEdgeSlop();
		android.os.Process.getGidForName("");
		SystemClock.uptimeMillis();
		ViewConfiguration.getKeyRepeatTimeout();
		Gravity.getAbsoluteGravity(0, 0);
		View.getDefaultSize(0, 0);
		Color.red(0);
		View.MeasureSpec.makeMeasureSpec(0, 0);
		TextUtils.lastIndexOf("", '0', 0, 0);
		View.resolveSizeAndState(0, 0, 0);
		TypedValue.complexToFraction(0, 0.0F, 0.0F);
		View.MeasureSpec.makeMeasureSpec(0, 0);
		android.os.Process.getGidForName("");
		TextUtils.indexOf("", "", 0);
		MotionEvent.axisFromString("");
		ImageFormat.getBitsPerPixel(0);
		// applicationContextCode is never assigned, so it holds its default of 0. step is then 89
		// and flowSlot becomes 89; since 89 is odd, the branch below is skipped.
		int step = UltralightAESConstants.applicationContextCode + 89;
		flowSlot = step % 128;
		if (step % 2 == 0) {
			int quotient = 41 / 0;
		}
	}

	// Decodes a run of characters from memorySizeChars starting at offset.
	private static String buildString(int offset, int length, char key) {
		int local0 = 2 % 2;
		{
			// offset + length must lie within memorySizeChars. The first loop turns each character
			// into a long, first through UltralightAESCommand.a and then through
			// CryptoRequestAESAEADResponse.d together with its index, totalMemSize and key. The
			// second loop narrows each long to a char, keeping only its low 16 bits.
			IntState state = new IntState();
			char[] result = new char[length];
			long[] recoveryExp = new long[length];
			state.index = 0;
			while (state.index < length) {
				recoveryExp[state.index] = CryptoRequestAESAEADResponse
						.d(
								UltralightAESCommand.a(memorySizeChars[offset
										+ state.index]),
								state.index, totalMemSize, key);
				// The loop depends on ECCPrivateKeysMetaData.g to advance state.index; the body
				// never changes it.
				ECCPrivateKeysMetaData.g(state, state);
				flowState = (flowCounter + 83) % 128;
			}
			state.index = 0;
			while (state.index < length) {
				int step = flowState + 91;
				flowCounter = step % 128;
				if (step % 2 == 0) {
					result[state.index] = (char) recoveryExp[state.index];
					ECCPrivateKeysMetaData.g(state, state);
					throw null;
				}
				result[state.index] = (char) recoveryExp[state.index];
				ECCPrivateKeysMetaData.g(state, state);
			}
			return new String(result);
		}
	}

	/**
	 * Looks up characters in a copy of userMemoryChars, with each entry mapped through
	 * EV3PICCKeySettings.Builder.c. It subtracts a value derived from userMemSize from each lookup
	 * and fills the output back to front. The lookup index comes from the key bytes plus shift
	 * when sendEventFlag is set, from the encrypted characters minus shift when reverseMode is
	 * set, and from indexArray minus shift otherwise. initTables sets both flags, so the key path
	 * is taken.
	 */
	private static String decryptText(int[] indexArray, int shift,
			String encrypted, String key) {
		try {
			int local0 = 2 % 2;
			{
				{
					{
						int entry = flowState + 1;
						flowCounter = entry % 128;
						if (entry % 2 == 0) {
							((Object) null).hashCode();
							throw null;
						}
						// ISO-8859-1 gives one byte per character. Java bytes are signed, so a key
						// character from 128 to 255 adds a value from -128 to -1 to the lookup
						// index.
						byte[] expKey = (byte[]) (key != null ? key
								.getBytes("ISO-8859-1") : key);
						char[] data = (char[]) (encrypted != null ? encrypted
								.toCharArray() : encrypted);
						NativeByteCipher dep = new NativeByteCipher();
						char[] outChars = null;
						// decrypt
						char[] tmp = userMemoryChars != null ? userMemoryChars
								: null;
						if (tmp != null) {
							char[] tmp0 = new char[tmp.length];
							int i = 0;
							while (i < tmp0.length) {
								int step = flowCounter + 55;
								flowState = step % 128;
								if (step % 2 != 0) {
									tmp0[i] = EV3PICCKeySettings.Builder
											.c(tmp[i]);
									i /= 0;
									continue;
								}
								tmp0[i] = EV3PICCKeySettings.Builder
										.c(tmp[i]);
								i++;
							}
							tmp = tmp0;
						}
						// Computed once and subtracted from every looked-up character.
						int index = MifareDUOXFile.DUOXFileSettings.e(userMemSize);
						if (sendEventFlag) {
							int step = flowCounter + 7;
							flowState = step % 128;
							if (step % 2 != 0) {
								dep.length = expKey.length;
								outChars = new char[dep.length];
								dep.position = 1;
							} else {
								dep.length = expKey.length;
								outChars = new char[dep.length];
								dep.position = 0;
							}
							while (dep.position < dep.length) {
								flowState = (flowCounter + 111) % 128;
								// For a key of length 3, output position 0 reads expKey[2] and
								// position 2 reads expKey[0], so the key bytes are used in reverse
								// order.
								outChars[dep.position] = (char) (tmp[expKey[dep.length
										- dep.position - 1] + shift] - index);
								IDESFireEV1.CardDetails.b(dep, dep);
							}
							return new String(outChars);
						}
						if (reverseMode) {
							dep.length = data.length;
							outChars = new char[dep.length];
							dep.position = 0;
							flowCounter = (flowState + 121) % 128;
							while (dep.position < dep.length) {
								outChars[dep.position] = (char) (tmp[data[dep.length
										- dep.position - 1] - shift] - index);
								IDESFireEV1.CardDetails.b(dep, dep);
							}
							return new String(outChars);
						}
						dep.length = indexArray.length;
						outChars = new char[dep.length];
						dep.position = 0;
						while (dep.position < dep.length) {
							outChars[dep.position] = (char) (tmp[indexArray[dep.length
									- dep.position - 1] - shift] - index);
							dep.position++;
						}
						return new String(outChars);
					}
				}
			}
		} catch (Throwable thrown) {
			// A checked exception, such as the UnsupportedEncodingException that getBytes
			// declares, leaves here unchanged and undeclared rather than wrapped.
			throw rethrow(thrown);
		}
	}

	static final byte[] keyA = {};

	static final byte[] keyB = {};

	static final byte[] keyC = {};

	static final byte[] keyD = {};

	/**
	 * Assigns the tables and flags that buildString and decryptText read. The static block calls
	 * it before either routine can run.
	 */
	static void initTables() {
		memorySizeChars = new char[] {};
		totalMemSize = 1096081146167421207L;
		userMemoryChars = new char[] {};
		userMemSize = 32989738;
		reverseMode = true;
		sendEventFlag = true;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as it is. The
		// RuntimeException return type lets callers write throw rethrow(...), so the compiler
		// treats the call as ending the method.
		throw (T) thrown;
	}

	/**
	 * These fields have no initializer, so the values initTables gives them in the static block
	 * remain. Fields further down that do have an initializer, such as flowCounter and keyType,
	 * are assigned after the static block, because static initialization follows source order.
	 * Adding an initializer to a table field here would overwrite the value initTables set.
	 */
	private static char[] memorySizeChars;
	private static long totalMemSize;
	private static char[] userMemoryChars;
	private static int userMemSize;
	private static boolean reverseMode;
	private static boolean sendEventFlag;
	private static int descriptionCode;
	private static int equalsCode;
	private static int connectedCode;
	private static int transceiveCode;
	private static int connectCode;
	private static byte supportByte;
	private static byte keyType = -1;
	private static byte setTimeoutByte;
	private static int closeCode;
	private static int readerCode;
	private static int getCode;
	private static int hashCodeValue;
	private static int encodeStringCode;
	private static int tagNameCode;
	private static int isoAuthCode;
	private static int status1Code;
	private static int isoSelectCode;
	private static int cryptoCode;
	private static byte timeoutByte;
	private static int setUtilityCode;
	private static byte apduHandlerByte;
	private static byte transceiveByte;
	private static String registerActivityName;
	private static String registerAppName;
	private static int status2Code;
	private static int applicationContextCode;
	private static int setTransceiveCode;
	private static int setCryptoCode;
	private static int loggerCode;
	private static byte taplinxByte;
	private static int isoDepReader = 8;
	private static byte libraryManager = 26;
	private static byte nfcVReader = -94;
	private static byte nfcAReader = 48;
	private static String moduleName;
	private static byte protocolByte;
	private static int utilityCode;
	private static byte registeredByte;
	private static String activityRegisteredName;
	private static String cardTypeName;
	private static int valueOfCode;
	private static int valuesCode;
	private static byte lengthByte;
	private static String supportedCardsName;
	private static int commandCount = 2;
	private static int encodeCode;
	private static int statusType = 68;
	private static String instanceName;
	private static int moduleCount = 4;
	private static int responseCodeCount = 2;
	private static String readerEnabledTag;
	private static String readerDisabledTag;
	private static int cardType = 41;
	private static int platformCode = 75;
	private static String libraryName;
	private static String protocolDetailsName;
	private static String startDispatchName;
	private static String stopDispatchName;

	private static int flowState;
	private static int flowCounter = 1;
	private static int flowSlot;
	
}
