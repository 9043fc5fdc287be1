/*
 * Builds the exception's message at construction. decryptString reads the input from its last unit
 * to its first, looks each unit up at an offset-shifted index in a copy of encodedChars whose
 * entries were passed through transformChar, and subtracts a mask derived from key. Static
 * rotation fields are rewritten as a side effect and are shared by every call.
 */
package com.ralvelor.nfclib.exceptions;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;

public class NfcServiceOffException extends NxpNfcLibException {

	public NfcServiceOffException() {
		// The offset passed on is 127 minus the fading edge length shifted right by 16 bits, and
		// it is computed again for each new instance.
		super(buildMessage(127 - (ViewConfiguration.getFadingEdgeLength() >> 16)));
	}

	/**
	 * Throws the given Throwable unchanged. The cast to the erased T is not checked, so checked
	 * exceptions, such as the one getBytes declares, escape without a throws clause. The
	 * RuntimeException return type lets callers write throw in front of the call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
		throw (T) throwable;
	}



	/**
	 * Only the encoded argument is non-null here. fromBytes starts true and is never reassigned in
	 * this class, so decryptString takes its byte branch. The result is interned, so equal
	 * messages share one instance.
	 */
	private static String buildMessage(int offset) {
		Object[] out = new Object[1];
		decryptString(null, null, offset, "", out);
		return ((String) out[0]).intern();
	}

	private static int rotationSeed = 1;
	private static int rotationCursor = 0;
	private static char[] encodedChars = {};
	private static int key = 32989998;
	private static boolean fromChars = true;
	private static boolean fromBytes = true;

	// Decodes the message from the character table, reading the input from its end.
	private static void decryptString(int[] codes, String text, int offset, String encoded, Object[] out) {
		try {
			int unused = 2 % 2;
			// ISO-8859-1 encodes each char as one byte, so the byte branch yields as many chars as
			// the input string has.
			byte[] bytes = (byte[]) (encoded != null ? encoded.getBytes("ISO-8859-1") : encoded);
			char[] charArray = (char[]) (text != null ? text.toCharArray() : text);
			NativeByteCipher nativeByteCipher = new NativeByteCipher();
			char[] table = encodedChars;
			if (table != null) {
				int length = table.length;
				char[] decodedTable = new char[length];
				for (int i = 0; i < length; i++) {
					decodedTable[i] = EV3PICCKeySettings.Builder.transformChar(table[i]);
				}
				// From here on, lookups use the transformed copy, never the raw encodedChars
				// entries.
				table = decodedTable;
			}
			int mask = MifareDUOXFile.DUOXFileSettings.deriveMask(key);
			if (fromBytes) {
				nativeByteCipher.length = bytes.length;
				char[] result = new char[nativeByteCipher.length];
				nativeByteCipher.index = 0;
				while (nativeByteCipher.index < nativeByteCipher.length) {
					// Output position i reads input byte length-1-i, which reverses the order. For
					// example, with offset 127 an input byte of 3 selects table[130], and the mask
					// is subtracted from that entry.
					result[nativeByteCipher.index] = (char) (table[bytes[(nativeByteCipher.length - 1) - nativeByteCipher.index] + offset] - mask);
					IDESFireEV1.CardDetails.advanceCipher(nativeByteCipher, nativeByteCipher);
					int step = rotationSeed + 29;
					rotationCursor = step % 128;
					int parity = step % 2;
				}
				out[0] = new String(result);
				return;
			}
			if (fromChars) {
				int step = rotationCursor + 113;
				rotationSeed = step % 128;
				int parity = step % 2;
				nativeByteCipher.length = charArray.length;
				char[] result = new char[nativeByteCipher.length];
				nativeByteCipher.index = 0;
				while (nativeByteCipher.index < nativeByteCipher.length) {
					// This uses the same reversal as the byte branch, but the offset is subtracted
					// from each char instead of added.
					result[nativeByteCipher.index] = (char) (table[charArray[nativeByteCipher.length - 1 - nativeByteCipher.index] - offset] - mask);
					IDESFireEV1.CardDetails.advanceCipher(nativeByteCipher, nativeByteCipher);
				}
				out[0] = new String(result);
				return;
			}
			nativeByteCipher.length = codes.length;
			char[] result = new char[nativeByteCipher.length];
			nativeByteCipher.index = 0;
			while (nativeByteCipher.index < nativeByteCipher.length) {
				int step = rotationSeed + 41;
				rotationCursor = step % 128;
				int parity = step % 2;
				// In this branch the index advances by a plain increment rather than through
				// advanceCipher.
				result[nativeByteCipher.index] = (char) (table[codes[(nativeByteCipher.length - 1) - nativeByteCipher.index] - offset] - mask);
				nativeByteCipher.index++;
			}
			String message = new String(result);
			int step = rotationSeed + 21;
			rotationCursor = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			out[0] = message;
		} catch (Throwable throwable) {
			// Any failure here, including the checked encoding exception, reaches the caller as an
			// unchecked throw.
			throw rethrowUnchecked(throwable);
		}
	}
}
