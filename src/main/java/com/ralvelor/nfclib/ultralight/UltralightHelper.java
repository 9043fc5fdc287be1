/*
 * Validates an NDEF message before it is written to a Type 2 tag, and checks that a size stays
 * within a limit. Each failure throws UsageException with a text that decodeString builds from
 * keySeed and xorKey. The static counters checkState and checkCount are read and written by every
 * check method, and each update keeps them in 0..127 through the % 128 step. validateNdefMessage
 * uses literal messages and delegates its size test to checkLimit.
 */
package com.ralvelor.nfclib.ultralight;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ntag.NTag210;

public class UltralightHelper {

	private final CustomModules modules;

	UltralightHelper(final CustomModules modules) {
		this.modules = modules;
	}

	/**
	 * Reports failures in the order null message, too many bytes, then not Type 2, so an oversized
	 * message that is also not T2T is reported as oversized.
	 */
	static void check(final INdefMessage message, final int limit,
			final boolean isT2T) {
		int unused = 2 % 2;
		// control-flow counters
		int next = checkState + 77;
		checkCount = next % 128;
		if (next % 2 != 0) {
			int trap = 89 / 0;
		}
		// A null message is rejected before toByteArray is called on it.
		if (message == null) {
			int length = 1 - KeyEvent.getDeadChar(0, 0);
			Object[] result = new Object[1];
			decodeString("", length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		// The size is inclusive: with limit 48, a 48-byte message passes when isT2T is true, and a
		// 49-byte message falls through to the last throw.
		if (message.toByteArray().length <= limit) {
			if (isT2T) {
				int step = checkState + 99;
				checkCount = step % 128;
				if (step % 2 != 0) {
					int trap = 33 / 0;
				}
				return;
			}
			// The message fits but the tag is not Type 2 formatted, so it still cannot be written.
			int length = 1 - View.combineMeasuredStates(0, 0);
			Object[] result = new Object[1];
			decodeString("", length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		int length = (ViewConfiguration.getTapTimeout() >> 16) + 1;
		Object[] result = new Object[1];
		decodeString("", length, result);
		throw new UsageException(((String) result[0]).intern());
	}

	/**
	 * An NDEF message can be written only when it is given, the card is formatted for Type 2
	 * NDEF, and its bytes fit the data area.
	 */
	static void validateNdefMessage(INdefMessage message, int maxSize, boolean isT2T) {
		if (message == null) {
			throw new UsageException("NDEF message is null");
		}
		if (!isT2T) {
			throw new UsageException("Card is not formatted for NDEF");
		}
		// The null test must come first because toByteArray dereferences message; checkLimit then
		// throws only when the serialized length exceeds maxSize, for example 49 against 48.
		checkLimit(message.toByteArray().length, maxSize);
	}

	/**
	 * Passes when size equals limit and throws only for a strictly larger size, so with limit 0
	 * any non-empty size fails.
	 */
	static void checkLimit(final int size, final int limit) {
		int unused = 2 % 2;
		int state = checkState;
		int next = state + 73;
		checkCount = next % 128;
		if (next % 2 != 0) {
			int trap = 33 / 0;
		}
		if (size > limit) {
			int length = View.resolveSize(0, 0) + 1;
			Object[] result = new Object[1];
			decodeString("", length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		state += 119;
		checkCount = state % 128;
		if (state % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Applies the same size > limit rule as checkLimit, but it writes checkState from checkCount
	 * rather than reading it.
	 */
	static void checkBounds(final int size, final int limit) {
		int unused = 2 % 2;
		int next = checkCount + 37;
		int state = next % 128;
		checkState = state;
		if (next % 2 == 0) {
			int trap = 98 / 0;
		}
		if (size > limit) {
			int length = 1 - TextUtils.getOffsetBefore("", 0);
			Object[] result = new Object[1];
			decodeString("", length, result);
			throw new UsageException(((String) result[0]).intern());
		}
		state += 99;
		checkCount = state % 128;
		if (state % 2 != 0) {
			int trap = 78 / 0;
		}
	}

	/**
	 * decodeString passes keySeed XOR xorKey to CharPermutation.permute, so changing either
	 * constant changes every decoded message.
	 */
	private static final long xorKey = 0xa0c4c1159c6d7315L;
	private static long keySeed = -8819502721355168464L;
	private static int tempCounter=1;
	private static int tempIndex;
	private static int checkCount;
	private static int checkState = 1;

	// decodes an obfuscated string into objArr[0]
	private static void decodeString(String st, int length, Object[] objArr) {
		Object chars = st;
		int unused = 2 % 2;
		if (st != null) {
			int next = tempIndex + 55;
			tempCounter = next % 128;
			int parity = next % 2;
			chars = st.toCharArray();
		}
		char[] buffer = (char[]) chars;
		// The permuted buffer is mixed in place; the CharPermutation object only carries the loop
		// position and the index handed to MFPCard.B.
		CharPermutation seed = new CharPermutation();
		char[] tempBuffer = CharPermutation.permute(keySeed ^ xorKey, buffer, length);
		
		// The first four chars are left unchanged and act as a repeating key: char i is combined
		// with char i % 4 and passed to MFPCard.B with index i - 4.
		seed.seed = 4;
		while (seed.seed < tempBuffer.length) {
			int next = tempIndex + 89;
			tempCounter = next % 128;
			int parity = next % 2;
			seed.index = seed.seed - 4;
			tempBuffer[seed.seed] = MFPCard.B(tempBuffer[seed.seed]
					^ tempBuffer[seed.seed % 4], seed.index, keySeed);
			// The loop body never increments seed.seed, so the loop ends only because this call
			// advances it.
			NTag210.CardDetails.F(seed, seed);
			int step = tempCounter + 7;
			tempIndex = step % 128;
			int parity2 = step % 2;
		}

		// The four leading key chars are left out of the result, so the returned string is four
		// chars shorter than the permuted buffer.
		String str = new String(tempBuffer, 4, tempBuffer.length - 4);
		int last = tempIndex + 101;
		tempCounter = last % 128;
		if (last % 2 == 0) {
			int trap = 34 / 0;
			objArr[0] = str;
			return;
		}
		objArr[0] = str;
	}
}
