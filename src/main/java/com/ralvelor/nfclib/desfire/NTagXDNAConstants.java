/*
 * Supplies NDEF identifiers and SELECT selection-control bytes as interface constants. Each
 * identifier array is built once when the interface initializes: a seed is computed, decodeString
 * turns a literal into a hex string using that seed and keyLong, and the utility converts the hex
 * string to bytes.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;

public interface NTagXDNAConstants {
	/**
	 * Declared ahead of the byte-array constants because interface fields initialize in textual
	 * order, and decodeString reads keyLong while those arrays are being built.
	 */
	long keyLong = initKeyLong();

	private static long initKeyLong() {
		return -4046434738430476068L;
	}

	byte[] NDEF_DF_NAME = initNdefDfName();

	private static byte[] initNdefDfName() {
		IUtility utility = CustomModules.getUtility();
		// TextUtils.indexOf on an empty string finds nothing and returns -1, so the seed works out
		// to 49823.
		int seed = 49822 - TextUtils.indexOf("", '0');
		Object[] result = new Object[1];
		decodeString("", seed, result);
		return utility.hexStringToByte(((String) result[0]).intern());
	}

	byte[] NDEF_FILE_ID = initNdefFileId();

	private static byte[] initNdefFileId() {
		IUtility utility = CustomModules.getUtility();
		int seed = (ViewConfiguration.getTouchSlop() >> 8) + 11393;
		Object[] result = new Object[1];
		decodeString("", seed, result);
		return utility.hexStringToByte(((String) result[0]).intern());
	}

	byte[] NDEF_CC_FILE_ID = initNdefCcFileId();

	private static byte[] initNdefCcFileId() {
		IUtility utility = CustomModules.getUtility();
		float length = PointF.length(0.0f, 0.0f);
		// PointF.length(0, 0) is 0, so the sign term is 0 and the seed stays 60763.
		int seed = 60763 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1);
		Object[] result = new Object[1];
		decodeString("", seed, result);
		return utility.hexStringToByte(((String) result[0]).intern());
	}

	// Decodes an obfuscated string literal into objectArray[0].
	private static void decodeString(String s, int seed, Object[] objectArray) {
		char[] cArray = (char[]) (s != null ? s.toCharArray() : s);
		StateHolder state = new StateHolder();
		state.seed = seed;
		int length = cArray.length;
		long[] mixed = new long[length];
		state.index = 0;
		// Both loops end only because GPIO2Configuration.advance moves state.index forward; the
		// second loop narrows each mixed long back to a char.
		while (state.index < cArray.length) {
			mixed[state.index] = NTag210.CardDetails.transform(cArray[state.index], state, state)
					^ (keyLong ^ 0xcd3adfd7427a02c8L);
			GPIO2Configuration.advance(state, state);
		}
		char[] decoded = new char[length];
		state.index = 0;
		while (state.index < cArray.length) {
			decoded[state.index] = (char) (int) mixed[state.index];
			GPIO2Configuration.advance(state, state);
		}
		objectArray[0] = new String(decoded);
	}

	/**
	 * P1 values for the ISO 7816-4 SELECT command, choosing how the target file is addressed.
	 */
	byte SELECTION_CONTROL_MF_DF_OR_EF = 0x00;
	byte SELECTION_CONTROL_CHILD_DF = 0x01;
	byte SELECTION_CONTROL_EF_UNDER_DF = 0x02;
	byte SELECTION_CONTROL_PARENT_DF_OF_CURRENT_DF = 0x03;
	byte SELECTION_CONTROL_BY_DF_NAME = 0x04;
}
