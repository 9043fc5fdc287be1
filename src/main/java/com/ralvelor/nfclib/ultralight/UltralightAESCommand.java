/*
 * Wraps one command byte and one payload array; the constructor sets both, and the two getters
 * return them as they are. toString joins four parts in order: two strings produced by
 * decryptString, the command code, and the payload as rendered by the shared utility's dumpBytes,
 * then closes with a brace. Each call rewrites the static counters modulo 128, but no returned
 * value reads them. Every static wrapper at the end forwards its char to the native method a.
 */
package com.ralvelor.nfclib.ultralight;

import android.view.KeyEvent;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.ntag.NTag210;

public class UltralightAESCommand {
	static {
		System.loadLibrary("");
		flowState = 0;
		flowCounter = 1;
		flowIndex = 0;
		flowMarker = 1;
		cipherKey = -6406650453570559036L;
	}

	private static int flowState;
	private static int flowCounter;
	

	private static int flowIndex;
	private static int flowMarker;

	/**
	 * Set once in the static block. decryptString uses it twice: XORed with a fixed mask as the
	 * permutation key, and unmasked as the argument to MFPCard.B for each character.
	 */
	private static long cipherKey;
	private byte commandCode;
	private byte[] payload;

	public UltralightAESCommand(byte commandCode, byte[] payload) {
		this.commandCode = commandCode;
		this.payload = payload;
	}

	public byte getCommandCode() {
		int local0 = 2 % 2;
		{
			{
				byte a = commandCode;
				flowIndex = (flowMarker + 79) % 128;
				flowIndex = (flowMarker + 71) % 128;
				return a;
			}
		}
	}

	public byte[] getData() {
		int local0 = (2 % 2);
		{
			{
				{
					byte[] r = payload;
					flowMarker = (flowIndex + 99) % 128;
					flowMarker = (flowIndex + 117) % 128;
					return r;
				}
			}
		}
	}

	@Override
	public String toString() {
		int local0 = 2 % 2;
		{
			{
				StringBuilder builder = new StringBuilder();
				Object[] firstPart = new Object[1];
				decryptString("", -(byte) KeyEvent.getModifierMetaStateMask(), firstPart);
				builder.append(((String) firstPart[0]).intern())
						.append(commandCode);
				Object[] secondPart = new Object[1];
				// For any thread id below 4194304, the shift by 22 gives 0, so the key passed here
				// is 1.
				decryptString("", (android.os.Process.myTid() >> 22) + 1, secondPart);
				String v = builder
						.append(((String) secondPart[0]).intern())
						.append(CustomModules.getUtility().dumpBytes(payload))
						.append('}').toString();
				flowIndex = (flowMarker + 57) % 128;
				return v;
			}
		}
	}

	/**
	 * The result goes into outArray[0] rather than being returned. CharPermutation.permute first
	 * reorders the characters. Then each character from index 4 on is XORed with one of the first
	 * four, chosen by position % 4, and passed to MFPCard.B with offset position - 4. At position
	 * 6, for example, em[6] is mixed with em[2] and the offset is 2.
	 */
	private static void decryptString(String message, int key,
			Object[] outArray) {
		int local0 = 2 % 2;
		{
			{
				{
					flowCounter = (flowState + 107) % 128;
					char[] em = (char[]) (message != null ? message
							.toCharArray() : message);
					// decrypt
					CharPermutation permutation = new CharPermutation();
					em = CharPermutation.permute(cipherKey
							^ 0xa0c4c1159c6d7315L, em, key);
					permutation.position = 4;
					// The loop ends only once NTag210.CardDetails.F has moved permutation.position
					// up to em.length; nothing else in the body changes it.
					while (permutation.position < em.length) {
						flowState = (flowCounter + 87) % 128;
						permutation.offset = permutation.position - 4;
						em[permutation.position] = MFPCard.B(
								em[permutation.position] ^ em[permutation.position % 4],
								permutation.offset, cipherKey);
						NTag210.CardDetails.F(permutation, permutation);
						flowState = (flowCounter + 71) % 128;
					}
					// the first four characters are skipped in the result
					message = new String(em, 4, em.length - 4);
					outArray[0] = message;
				}
			}
		}
	}

	public static native long a(int arg0);

	/**
	 * The char is widened to int on the call to a, as in every wrapper below.
	 */
	public static long charToLong(char value) {
		return a(value);
	}

	public static long toCodeValue(char value) {
		return a(value);
	}

	public static long toKeyValue(char value) {
		return a(value);
	}

	public static long charCode(char value) {
		return a(value);
	}

	public static long charToCode(char value) {
		return a(value);
	}

	public static long charValue(char value) {
		return a(value);
	}

	public static long expandChar(char value) {
		return a(value);
	}

	public static long mapChar(char value) {
		return a(value);
	}

	public static long prepareChar(char value) {
		return a(value);
	}

	public static long toCharCode(char value) {
		return a(value);
	}

	public static long toCode(char value) {
		return a(value);
	}

	public static long widen(char value) {
		return a(value);
	}

	public static long widenChar(char value) {
		return a(value);
	}
}
