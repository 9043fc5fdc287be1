/*
 * Hands out MIFARE Classic wrappers only when LicenseManager permits it. getInstance makes the
 * lazily built singleton depend on isLicenseValid. getClassic and getClassicEV1 each check
 * isClassicAllowed and build a new MFClassic or MFClassicEV1 for the given tag on every call. When
 * a check refuses, the method throws with a message from decodeString, which maps its input
 * through a transformed copy of the static lookup table and subtracts a shift derived from seed.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.drawable.Drawable;
import android.nfc.tech.MifareClassic;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.license.LicenseManager;

public class ClassicFactory {

	private static ClassicFactory instance = null;
	private static int counterA;
	/**
	 * Set by initTable. decodeString does not write to it; it works on a transformed copy.
	 */
	private static char[] table;
	private static int seed;
	/**
	 * initTable sets both flags to true and this class changes neither, so decodeString takes its
	 * key-bytes branch.
	 */
	private static boolean useBytes;
	private static int encodeStep;
	private static int valueIndex;
	private static int cardStep;
	private static boolean useChars;
	private static int valueStep;
	private static int counterB;

	static {
		counterB = 1;
		encodeStep = 1;
		valueIndex = 1;
		initTable();
		ClassicFactory.instance = null;
		int i = valueStep + 39;
		valueIndex = i % 128;
		i = i % 2;
		if (i == 0) {
			int k = 73 / 0;
		}
	}

	private ClassicFactory() {
	}

	/**
	 * Synchronized on the class, so the license check and the lazy creation happen together. While
	 * the license stays valid, later calls return the same instance.
	 */
	public static synchronized ClassicFactory getInstance() {
		int i = 2 % 2;
		int q = cardStep + 67;
		encodeStep = q % 128;
		q %= 2;
		if (q != 0) {
			if (LicenseManager.isLicenseValid()) {
				ClassicFactory classicFactory = instance;
				if (classicFactory == null){
					classicFactory = new ClassicFactory();
					instance = classicFactory;
					i = encodeStep + 75;
					cardStep = i % 128;
					i %= 2;
				}
				return classicFactory;
			}
			// Drawable.resolveOpacity returns its first argument when both arguments are equal, so
			// offset is 127.
			int offset = 127 - Drawable.resolveOpacity(0, 0);
			Object[] o = new Object[1];
			decodeString(null, null, offset, "", o);
			String s = ((String) o[0]).intern();
			throw new NxpNfcLibException(s);
		} else {
			LicenseManager.isLicenseValid();
			Object o = null;
			o.hashCode();
			throw null;
		}
	}

	/**
	 * Returns a new MFClassic on each call and caches nothing, so callers should keep the returned
	 * object for a tag.
	 */
	public IMFClassic getClassic(MifareClassic tag) {
		int i = 2 % 2;
		i = cardStep + 51;
		encodeStep = i % 128;
		int j;
		i %= 2;
		boolean allowed = LicenseManager.isClassicAllowed();
		if (allowed){
			MFClassic classic = new MFClassic(tag);
			i = encodeStep + 25;
			cardStep = i % 128;
			j = i % 2;
			return classic;
		}
		// keyCodeFromString gives KEYCODE_UNKNOWN, which is 0, for an empty name, so offset is
		// 127, the same as in the other refusal paths.
		int keyCode = KeyEvent.keyCodeFromString("");
		int offset = 127 - keyCode;
		Object[] o = new Object[1];
		decodeString(null, null, offset, "", o);
		String s = ((String) o[0]).intern();
		throw new RuntimeException(s);
	}

	public IMFClassicEV1 getClassicEV1(MifareClassic tag) {
		int i = 2 % 2;
		i = encodeStep + 1;
		cardStep = i % 128;
		int j;
		i %= 2;
		boolean allowed = LicenseManager.isClassicAllowed();
		if (allowed){
			MFClassicEV1 classicEV1 = new MFClassicEV1(tag);
			i = cardStep + 69;
			encodeStep = i % 128;
			j = i % 2;
			if (j == 0) {
				int k = 19 / 0;
			}
			return classicEV1;
		}
		// The platform's default scroll friction is positive, so the sign check adds 1 and offset
		// is 127.
		float f = ViewConfiguration.getScrollFriction();
		int offset = (f > 0.0F ? 1 : f == 0.0F ? 0 : -1) + 126;

		Object[] o = new Object[1];
		decodeString(null, null, offset, "", o);
		String s = ((String) o[0]).intern();
		throw new RuntimeException(s);
	}

	/**
	 * The cast targets an erased type parameter, so no check is inserted and any Throwable,
	 * checked or not, leaves unchanged without a throws clause. The return type lets callers write
	 * throw rethrow(t).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable target) throws T{
		throw (T)target;
	}

	// Decodes an obfuscated string from bytes, ints or chars through the lookup table into out[0].
	private static void decodeString(int[] intArray, String text, int offset, String key, Object[] out) {
		// Every path reads its input from the last element to the first, looks up tableCopy at
		// that value plus or minus offset, and subtracts shift. For an input of length 3,
		// outArray[0] comes from element 2.
		try {
			int i = 2 % 2;
			i = counterB + 57;
			counterA = i % 128;
			i %= 2;
			byte[] keyBytes = null;
			if (key != null){
				keyBytes = key.getBytes("");
			}
			char[] textData = null;
			if (text != null) {
				i = counterB + 37;
				counterA = i % 128;
				i = i % 2;
				textData = text.toCharArray();
			}
			NativeByteCipher nativeByteCipher = new NativeByteCipher();
			// Each table entry is transformed into a new array, so the static table keeps its
			// contents across calls.
			char[] tableCopy = table;
			if (tableCopy != null) {
				int length = tableCopy.length;
				char[] newTableCopy = new char[length];
				int l = 0;
				while(l < length){
					newTableCopy[l] = EV3PICCKeySettings.Builder.transformChar(tableCopy[l]);
					l++;
					i = counterA + 57;
					counterB = i % 128;
					i %= 2;
				}
				tableCopy = newTableCopy;
			}
			int shift = MifareDUOXFile.DUOXFileSettings.computeShift(seed);
			char[] outArray;
			if (useBytes){
				i = counterA + 107;
				counterB = i % 128;
				i %= 2;

				// This path adds offset to each key byte; the int and char paths subtract it.
				nativeByteCipher.length = keyBytes.length;
				outArray = new char[nativeByteCipher.length];
				nativeByteCipher.index = 0;
				while(nativeByteCipher.index < nativeByteCipher.length){
					int k = tableCopy[keyBytes[nativeByteCipher.length - 1 - nativeByteCipher.index] + offset];
					k -= shift;
					outArray[nativeByteCipher.index] = (char) k;
					IDESFireEV1.CardDetails.advancePosition(nativeByteCipher, nativeByteCipher);
				}
				out[0] = new String(outArray);
			} else {
				if (!useChars){
					nativeByteCipher.length = intArray.length;
					outArray = new char[nativeByteCipher.length];
					nativeByteCipher.index = 0;
					while(nativeByteCipher.index < nativeByteCipher.length){
						int value = tableCopy[intArray[nativeByteCipher.length - 1 - nativeByteCipher.index] - offset];
						value -= shift;
						outArray[nativeByteCipher.index] = (char) value;
						nativeByteCipher.index++;
					}
					String s = new String(outArray);
					i = counterB + 21;
					counterA = i % 128;
					i = i % 2;
					out[0] = s;
				} else {
					nativeByteCipher.length = textData.length;
					outArray = new char[nativeByteCipher.length];
					nativeByteCipher.index = 0;
					while (nativeByteCipher.index < nativeByteCipher.length){
						int k = tableCopy[textData[nativeByteCipher.length - 1 - nativeByteCipher.index] - offset];
						k -= shift;
						outArray[nativeByteCipher.index] = (char) k;
						IDESFireEV1.CardDetails.advancePosition(nativeByteCipher, nativeByteCipher);
					}
					String s = new String(outArray);
					out[0] = s;
					return;
				}
			}
		} catch (Throwable t){
			throw rethrow(t);
		}
	}

	static void initTable() {
		table = new char[]{};
		seed = 32989870;
		useChars = true;
		useBytes = true;
	}
}
