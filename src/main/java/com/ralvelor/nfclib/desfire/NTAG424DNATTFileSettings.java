/*
 * Holds the secure-dynamic-messaging and tag-tamper settings of a data file as boolean switches
 * and raw byte-array offsets, on top of the base data-file settings built from a communication
 * mode and four access bytes. Each getter and setter reads or writes one instance field and also
 * advances the static counters accessCounter and accessCounterNext modulo 128, so every call
 * changes state shared by all instances. toString builds one description by alternating labels
 * from decodeBlock or decodeString with field values, formatting byte arrays as hex through the
 * CustomModules utility and ending with the superclass text. Both label helpers hand back their
 * result through a one-element Object array.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ntag.NTag210;

/**
 * Final, and built only through the five-argument constructor; fileType, communicationMode,
 * fileSize and the four access bytes read in toString are inherited from DataFileSettings or its
 * ancestors, not declared here.
 */
public final class NTAG424DNATTFileSettings extends MFPDESFireFile.DataFileSettings {
	/**
	 * Static counters touched only by decodeString and decodeBlock; each write is a sum taken
	 * modulo 128, so from the starting values 1 and 0 they stay within 0 to 127 and cannot
	 * overflow.
	 */
	private static int cipherCounterNext;
	private static int cipherCounter = 1;
	/**
	 * Static counters shared by every instance and written by each getter and setter and by
	 * toString, again as sums modulo 128. Example: from accessCounter 1, isSDMEnabled sets
	 * accessCounterNext to 24 and then to 94, and only the second value remains.
	 */
	private static int accessCounter = 1;
	private static int accessCounterNext;
	/**
	 * Round-key source for decodeBlock; it is only read, and each call builds fresh unmasked
	 * copies through NTag203x.CardDetails.unmaskKey, so the static array itself is never altered.
	 */
	private static int[] keyTable = {};
	/**
	 * Combined with a fixed constant by XOR in decodeString and applied to every mixed character;
	 * it is never reassigned.
	 */
	private static long charKey = 4598801293771831573L;
	/**
	 * SDM and tag-tamper switches; each is false until its setter runs, and toString prints each
	 * as true or false.
	 */
	private boolean isSDMEnabled;
	private boolean isSDMEncryptFileDataEnabled;
	private boolean isSDMReadCounterEnabled;
	private boolean isSDMReadCounterLimitEnabled;
	private boolean isTTStatusEnabled;
	private boolean isUIDMirroringEnabled;
	/**
	 * Offsets, lengths, limits and access rights kept as raw byte arrays; they are null until set,
	 * setters store the caller's reference and getters return that same reference, so changing an
	 * array after passing it in or after reading it changes these settings too.
	 */
	private byte[] piccDataOffset;
	private byte[] sdmAccessRights;
	private byte[] sdmEncryptionLength;
	private byte[] sdmEncryptionOffset;
	private byte[] sdmMacInputOffset;
	private byte[] sdmMacOffset;
	private byte[] sdmReadCounterLimit;
	private byte[] sdmReadCounterOffset;
	private byte[] ttStatusOffset;
	private byte[] uidOffset;

	/**
	 * Returns the stored flag; it reads accessCounter and leaves accessCounterNext at
	 * (accessCounter + 93) % 128.
	 */
	public final boolean isSDMEnabled() {
		int i = 2 % 2;
		int counter = accessCounter;
		int first = counter + 23;
		accessCounterNext = first % 128;
		int firstParity = first % 2;
		boolean isSDMEnabled = this.isSDMEnabled;
		int second = counter + 93;
		accessCounterNext = second % 128;
		if (second % 2 != 0) {
			throw null;
		}
		return isSDMEnabled;
	}

	/**
	 * Stores the flag; the counters move as in the getter but with offsets 73 and 113, leaving
	 * accessCounterNext at (accessCounter + 113) % 128.
	 */
	public final void setSDMEnabled(boolean isSDMEnabled) {
		int i = 2 % 2;
		int counter = accessCounter;
		int first = counter + 73;
		accessCounterNext = first % 128;
		int firstParity = first % 2;
		this.isSDMEnabled = isSDMEnabled;
		int second = counter + 113;
		accessCounterNext = second % 128;
		if (second % 2 != 0) {
			throw null;
		}
	}

	// Decodes an obfuscated label character by character using the given seed.
	private static void decodeString(String s, int seed, Object[] out) {
		// A null s leaves source null, so the cast below succeeds but reading chars.length throws
		// NullPointerException.
		Object source = s;
		int i = 2 % 2;
		int step = cipherCounter + 25;
		cipherCounterNext = step % 128;
		if (step % 2 != 0) {
			int trap = 41 / 0;
			if (s != null) {
				source = s.toCharArray();
			}
		} else if (s != null) {
			source = s.toCharArray();
		}
		char[] chars = (char[]) source;
		// The same StateHolder is passed as both arguments to mixChar and advanceIndex; it carries
		// the seed and the running index, and both loops end only because advanceIndex moves
		// state.index forward.
		StateHolder state = new StateHolder();
		state.seed = seed;
		int length = chars.length;
		long[] values = new long[length];
		state.index = 0;
		// First pass: each character is mixed with the seeded state and XORed with charKey
		// combined with the constant, keeping the full 64-bit result per character.
		while (state.index < chars.length) {
			values[state.index] = NTag210.CardDetails.mixChar(chars[state.index], state, state)
					^ (charKey ^ 0xcd3adfd7427a02c8L);
			GPIO2Configuration.advanceIndex(state, state);
		}
		// Second pass narrows each long to a char through an int, keeping only the low 16 bits;
		// for example 0x10041 becomes 0x0041.
		char[] result = new char[length];
		state.index = 0;
		while (state.index < chars.length) {
			int roundStep = cipherCounter + 77;
			cipherCounterNext = roundStep % 128;
			if (roundStep % 2 != 0) {
				result[state.index] = (char) (int) values[state.index];
				GPIO2Configuration.advanceIndex(state, state);
				int trap = 46 / 0;
				continue;
			}
			result[state.index] = (char) (int) values[state.index];
			GPIO2Configuration.advanceIndex(state, state);
		}
		// The text goes back through out[0] because the method returns void, so callers must pass
		// an array with at least one slot and read it afterwards.
		out[0] = new String(result);
	}

	/**
	 * Returns the stored flag; unlike isSDMEnabled it reads accessCounterNext and writes
	 * accessCounter, so accessCounterNext 24 leaves accessCounter at 75.
	 */
	public final boolean isUIDMirroringEnabled() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 3;
		accessCounter = first % 128;
		int firstParity = first % 2;
		boolean isUIDMirroringEnabled = this.isUIDMirroringEnabled;
		int second = counter + 51;
		accessCounter = second % 128;
		int secondParity = second % 2;
		return isUIDMirroringEnabled;
	}

	public final void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
		int i = 2 % 2;
		int first = accessCounter + 73;
		int next = first % 128;
		accessCounterNext = next;
		if (first % 2 != 0) {
			this.isUIDMirroringEnabled = isUIDMirroringEnabled;
			((Object) null).hashCode();
			throw null;
		}
		this.isUIDMirroringEnabled = isUIDMirroringEnabled;
		next += 35;
		accessCounter = next % 128;
		if (next % 2 == 0) {
			int trap = 52 / 0;
		}
	}

	/**
	 * Reads accessCounter and leaves accessCounterNext at (accessCounter + 97) % 128 before
	 * returning the flag.
	 */
	public final boolean isSDMReadCounterEnabled() {
		int i = 2 % 2;
		int first = accessCounter + 97;
		accessCounterNext = first % 128;
		int firstParity = first % 2;
		boolean isSDMReadCounterEnabled = this.isSDMReadCounterEnabled;
		if (firstParity != 0) {
			int trap = 45 / 0;
		}
		return isSDMReadCounterEnabled;
	}

	public final void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
		int i = 2 % 2;
		int first = accessCounter + 123;
		int next = accessCounterNext = first % 128;
		int firstParity = first % 2;
		this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
		int second = next + 15;
		accessCounter = second % 128;
		if (second % 2 == 0) {
			int trap = 85 / 0;
		}
	}

	public final boolean isSDMReadCounterLimitEnabled() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 125;
		accessCounter = first % 128;
		int firstParity = first % 2;
		boolean isSDMReadCounterLimitEnabled = this.isSDMReadCounterLimitEnabled;
		int second = counter + 125;
		accessCounter = second % 128;
		int secondParity = second % 2;
		return isSDMReadCounterLimitEnabled;
	}

	// Decodes an obfuscated label with a 16-round block cipher over the key table.
	private static void decodeBlock(int[] input, int resultLength, Object[] out) {
		int i = 2 % 2;
		// block carries the left and right 32-bit halves and the input position shared with the
		// helper calls; chars is a four-slot scratch buffer reused for every block.
		SubstitutionRound block = new SubstitutionRound();
		char[] chars = new char[4];
		// Each input int yields two chars, so the output buffer holds twice as many chars as there
		// are input ints.
		char[] result = new char[input.length * 2];
		int[] table = keyTable;
		if (table != null) {
			int step = cipherCounter + 57;
			cipherCounterNext = step % 128;
			int tableLength;
			int[] unmasked;
			int start;
			if (step % 2 != 0) {
				tableLength = table.length;
				unmasked = new int[tableLength];
				start = 1;
			} else {
				tableLength = table.length;
				unmasked = new int[tableLength];
				start = 0;
			}
			for (; start < tableLength; start++) {
				int loopStep = cipherCounterNext + 5;
				cipherCounter = loopStep % 128;
				int loopParity = loopStep % 2;
				unmasked[start] = NTag203x.CardDetails.unmaskKey(table[start]);
			}
			table = unmasked;
		}
		// keyCount is the length of keyTable; keys receives the unmasked entries copied from the
		// second unmasking pass below.
		int keyCount = table.length;
		int[] keys = new int[keyCount];
		int[] source = keyTable;
		if (source != null) {
			int step = cipherCounter + 27;
			cipherCounterNext = step % 128;
			int parity = step % 2;
			int sourceLength = source.length;
			int[] unmasked = new int[sourceLength];
			for (int j = 0; j < sourceLength; j++) {
				unmasked[j] = NTag203x.CardDetails.unmaskKey(source[j]);
			}
			source = unmasked;
		}
		// Copies keyCount entries; the rounds below index keys 0 to 17, so keyTable needs at least
		// 18 entries or an ArrayIndexOutOfBoundsException follows.
		System.arraycopy(source, 0, keys, 0, keyCount);
		block.position = 0;
		// Each iteration reads input[position] and input[position + 1] and writes four chars from
		// result[position * 2], so input must have an element after every position the loop
		// visits.
		while (block.position < input.length) {
			// Splits the two ints into 16-bit halves and rebuilds them; the (char) cast drops the
			// sign bits that >> brings in, so 0x12345678 gives chars 0x1234 and 0x5678 and left
			// becomes 0x12345678 again.
			chars[0] = (char) (input[block.position] >> 16);
			chars[1] = (char) input[block.position];
			chars[2] = (char) (input[block.position + 1] >> 16);
			chars[3] = (char) input[block.position + 1];
			block.left = (chars[0] << 16) + chars[1];
			block.right = (chars[2] << 16) + chars[3];
			// The key array is permuted before and again after each block, so the keys carried
			// into the next block depend on both calls.
			SubstitutionRound.permuteKeys(keys);
			// Sixteen Feistel rounds: left is XORed with the round key, feistelRound combines the
			// substituted left with the block to give the new right, and the old right becomes the
			// new left.
			for (int round = 0; round < 16; round++) {
				int roundStep = cipherCounterNext + 107;
				cipherCounter = roundStep % 128;
				int roundParity = roundStep % 2;
				block.left ^= keys[round];
				int mixed = SigmaIAuthResponse.feistelRound(block, SubstitutionRound.substitute(block.left), block, block);
				block.left = block.right;
				block.right = mixed;
			}
			// Undoes the swap made by the last round, then whitens right with keys[16] and left
			// with keys[17].
			int temp = block.left;
			block.left = block.right;
			block.right = temp;
			block.right ^= keys[16];
			block.left ^= keys[17];
			int finalLeft = block.left;
			int finalRight = block.right;
			// Unsigned shifts split the halves back into chars in the same high-then-low order
			// they were read in.
			chars[0] = (char) (block.left >>> 16);
			chars[1] = (char) block.left;
			chars[2] = (char) (block.right >>> 16);
			chars[3] = (char) block.right;
			SubstitutionRound.permuteKeys(keys);
			result[block.position * 2] = chars[0];
			result[block.position * 2 + 1] = chars[1];
			result[block.position * 2 + 2] = chars[2];
			result[block.position * 2 + 3] = chars[3];
			EV3PICCKeySettings.advanceBlock(block, block);
		}
		// Only the first resultLength chars are kept; a resultLength larger than twice
		// input.length makes the String constructor throw IndexOutOfBoundsException.
		String s = new String(result, 0, resultLength);
		int step = cipherCounter + 23;
		cipherCounterNext = step % 128;
		int parity = step % 2;
		out[0] = s;
	}

	public final void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
		int i = 2 % 2;
		int first = accessCounterNext + 81;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
			throw null;
		}
		this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
	}

	public final boolean isSDMEncryptFileDataEnabled() {
		int i = 2 % 2;
		int first = accessCounter + 61;
		int next = first % 128;
		accessCounterNext = next;
		boolean isSDMEncryptFileDataEnabled;
		if (first % 2 != 0) {
			isSDMEncryptFileDataEnabled = this.isSDMEncryptFileDataEnabled;
			int trap = 12 / 0;
		} else {
			isSDMEncryptFileDataEnabled = this.isSDMEncryptFileDataEnabled;
		}
		next += 75;
		accessCounter = next % 128;
		int parity = next % 2;
		return isSDMEncryptFileDataEnabled;
	}

	public final void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
		int i = 2 % 2;
		int first = accessCounter + 71;
		int next = first % 128;
		accessCounterNext = next;
		if (first % 2 != 0) {
			this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
			throw null;
		}
		this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
		next += 21;
		accessCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	public final byte[] getSdmAccessRights() {
		int i = 2 % 2;
		int first = accessCounterNext + 45;
		int next = accessCounter = first % 128;
		int firstParity = first % 2;
		byte[] sdmAccessRights = this.sdmAccessRights;
		int second = next + 55;
		accessCounterNext = second % 128;
		int secondParity = second % 2;
		return sdmAccessRights;
	}

	public final void setSdmAccessRights(byte[] sdmAccessRights) {
		int i = 2 % 2;
		int first = accessCounterNext + 25;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.sdmAccessRights = sdmAccessRights;
			throw null;
		}
		this.sdmAccessRights = sdmAccessRights;
	}

	/**
	 * Returns the reference stored by setUidOffset and leaves accessCounter at (accessCounterNext
	 * + 85) % 128.
	 */
	public final byte[] getUidOffset() {
		int i = 2 % 2;
		int first = accessCounterNext + 85;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			throw null;
		}
		return uidOffset;
	}

	/**
	 * Stores the reference and writes accessCounter twice from the same accessCounterNext reading;
	 * the final value is (accessCounterNext + 43) % 128.
	 */
	public final void setUidOffset(byte[] uidOffset) {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 71;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.uidOffset = uidOffset;
			int trap = 62 / 0;
		} else {
			this.uidOffset = uidOffset;
		}
		counter += 43;
		accessCounter = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	public final byte[] getSdmReadCounterOffset() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 121;
		accessCounter = first % 128;
		int firstParity = first % 2;
		byte[] sdmReadCounterOffset = this.sdmReadCounterOffset;
		int second = counter + 69;
		accessCounter = second % 128;
		if (second % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return sdmReadCounterOffset;
	}

	/**
	 * Stores the reference and writes both counters in sequence: accessCounter first, then
	 * accessCounterNext from that new value plus 101.
	 */
	public final void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
		int i = 2 % 2;
		int first = accessCounterNext + 41;
		int next = accessCounter = first % 128;
		int firstParity = first % 2;
		this.sdmReadCounterOffset = sdmReadCounterOffset;
		int second = next + 101;
		accessCounterNext = second % 128;
		int secondParity = second % 2;
	}

	public final byte[] getPiccDataOffset() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 3;
		accessCounter = first % 128;
		byte[] piccDataOffset;
		if (first % 2 == 0) {
			piccDataOffset = this.piccDataOffset;
			int trap = 62 / 0;
		} else {
			piccDataOffset = this.piccDataOffset;
		}
		counter += 79;
		accessCounter = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return piccDataOffset;
	}

	public final void setPiccDataOffset(byte[] piccDataOffset) {
		int i = 2 % 2;
		int first = accessCounterNext + 75;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.piccDataOffset = piccDataOffset;
			((Object) null).hashCode();
			throw null;
		}
		this.piccDataOffset = piccDataOffset;
	}

	public final byte[] getSdmMacInputOffset() {
		int i = 2 % 2;
		int first = accessCounter + 93;
		accessCounterNext = first % 128;
		int firstParity = first % 2;
		byte[] sdmMacInputOffset = this.sdmMacInputOffset;
		if (firstParity != 0) {
			int trap = 77 / 0;
		}
		return sdmMacInputOffset;
	}

	public final void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 43;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.sdmMacInputOffset = sdmMacInputOffset;
			throw null;
		}
		this.sdmMacInputOffset = sdmMacInputOffset;
		counter += 9;
		accessCounter = counter % 128;
		if (counter % 2 == 0) {
			int trap = 54 / 0;
		}
	}

	public final byte[] getSdmEncryptionOffset() {
		int i = 2 % 2;
		int first = accessCounter + 107;
		int next = first % 128;
		accessCounterNext = next;
		byte[] sdmEncryptionOffset;
		if (first % 2 != 0) {
			sdmEncryptionOffset = this.sdmEncryptionOffset;
			int trap = 94 / 0;
		} else {
			sdmEncryptionOffset = this.sdmEncryptionOffset;
		}
		next += 113;
		accessCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return sdmEncryptionOffset;
	}

	/**
	 * Both counter writes go to accessCounterNext, so only (accessCounter + 19) % 128 remains;
	 * accessCounter is left unchanged.
	 */
	public final void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
		int i = 2 % 2;
		int counter = accessCounter;
		int first = counter + 117;
		accessCounterNext = first % 128;
		if (first % 2 != 0) {
			this.sdmEncryptionOffset = sdmEncryptionOffset;
			int trap = 36 / 0;
		} else {
			this.sdmEncryptionOffset = sdmEncryptionOffset;
		}
		counter += 19;
		accessCounterNext = counter % 128;
		int parity = counter % 2;
	}

	public final byte[] getSdmEncryptionLength() {
		int i = 2 % 2;
		int first = accessCounter + 107;
		accessCounterNext = first % 128;
		if (first % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return sdmEncryptionLength;
	}

	public final void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
		int i = 2 % 2;
		int first = accessCounter + 5;
		int next = accessCounterNext = first % 128;
		int firstParity = first % 2;
		this.sdmEncryptionLength = sdmEncryptionLength;
		int second = next + 59;
		accessCounter = second % 128;
		int secondParity = second % 2;
	}

	public final byte[] getSdmMacOffset() {
		int i = 2 % 2;
		int first = accessCounterNext + 19;
		int next = accessCounter = first % 128;
		int firstParity = first % 2;
		byte[] sdmMacOffset = this.sdmMacOffset;
		int second = next + 119;
		accessCounterNext = second % 128;
		if (second % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return sdmMacOffset;
	}

	public final void setSdmMacOffset(byte[] sdmMacOffset) {
		int i = 2 % 2;
		int first = accessCounterNext + 7;
		int next = first % 128;
		accessCounter = next;
		if (first % 2 == 0) {
			this.sdmMacOffset = sdmMacOffset;
			int trap = 2 / 0;
		} else {
			this.sdmMacOffset = sdmMacOffset;
		}
		next += 57;
		accessCounterNext = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Both writes target accessCounter from the same accessCounterNext reading; the second, with
	 * offset 79, is the one that remains.
	 */
	public final byte[] getSdmReadCounterLimit() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 87;
		accessCounter = first % 128;
		int firstParity = first % 2;
		byte[] sdmReadCounterLimit = this.sdmReadCounterLimit;
		int second = counter + 79;
		accessCounter = second % 128;
		int secondParity = second % 2;
		return sdmReadCounterLimit;
	}

	public final void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 95;
		accessCounter = first % 128;
		int firstParity = first % 2;
		this.sdmReadCounterLimit = sdmReadCounterLimit;
		int second = counter + 117;
		accessCounter = second % 128;
		int secondParity = second % 2;
	}

	/**
	 * Returns the flag and leaves accessCounter at (accessCounterNext + 45) % 128.
	 */
	public final boolean isTTStatusEnabled() {
		int i = 2 % 2;
		int counter = accessCounterNext;
		int first = counter + 93;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		boolean isTTStatusEnabled = this.isTTStatusEnabled;
		counter += 45;
		accessCounter = counter % 128;
		int parity = counter % 2;
		return isTTStatusEnabled;
	}

	public final void setTTStatusEnabled(boolean isTTStatusEnabled) {
		int i = 2 % 2;
		int first = accessCounterNext + 67;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			this.isTTStatusEnabled = isTTStatusEnabled;
			((Object) null).hashCode();
			throw null;
		}
		this.isTTStatusEnabled = isTTStatusEnabled;
	}

	public final byte[] getTtStatusOffset() {
		int i = 2 % 2;
		int first = accessCounterNext + 59;
		accessCounter = first % 128;
		if (first % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return ttStatusOffset;
	}

	/**
	 * Final accessCounterNext is (accessCounter + 55) % 128; accessCounter itself is not written.
	 */
	public final void setTtStatusOffset(byte[] ttStatusOffset) {
		int i = 2 % 2;
		int counter = accessCounter;
		int first = counter + 23;
		accessCounterNext = first % 128;
		int firstParity = first % 2;
		this.ttStatusOffset = ttStatusOffset;
		int second = counter + 55;
		accessCounterNext = second % 128;
		if (second % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Passes the communication mode and the four access bytes to the data-file superclass; every
	 * SDM flag starts false and every offset array null until the setters run.
	 */
	public NTAG424DNATTFileSettings(MFPCard.CommunicationMode mode, byte readAccess, byte writeAccess,
			byte readWriteAccess, byte changeAccess) {
		super(mode, readAccess, writeAccess, readWriteAccess, changeAccess);
	}

	@Override
	public final String toString() {
		int i = 2 % 2;
		// Builds the description in a fixed order, one label before each value: the six flags, the
		// byte-array settings as hex, fileType, communicationMode, the four access bytes, fileSize
		// and finally super.toString().
		StringBuilder builder = new StringBuilder();
		int[] key0 = {};
		// Label lengths and seeds are computed from platform calls; View.resolveSizeAndState(0, 0,
		// 0) returns 0, so this label is cut to 38 chars.
		int size0 = 38 - View.resolveSizeAndState(0, 0, 0);
		Object[] label0 = new Object[1];
		decodeBlock(key0, size0, label0);
		// Each decoded label is interned before it is appended, so repeated toString calls share
		// one String instance per label.
		StringBuilder builder1 = builder.append(((String) label0[0]).intern()).append(isSDMEnabled);
		int seed1 = (android.os.Process.myPid() >> 22) + 36037;
		Object[] label1 = new Object[1];
		decodeString("",
				seed1, label1);
		StringBuilder builder2 = builder1.append(((String) label1[0]).intern()).append(isUIDMirroringEnabled);
		int[] key2 = {};
		// Color.green(0) extracts the green byte of 0, which is 0, giving a length of 26.
		int size2 = Color.green(0) + 26;
		Object[] label2 = new Object[1];
		decodeBlock(key2, size2, label2);
		StringBuilder builder3 = builder2.append(((String) label2[0]).intern()).append(isSDMReadCounterEnabled);
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		int seed3 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3406;
		Object[] label3 = new Object[1];
		decodeString("",
				seed3, label3);
		StringBuilder builder4 = builder3.append(((String) label3[0]).intern()).append(isSDMReadCounterLimitEnabled);
		int seed4 = 23227 - (ViewConfiguration.getEdgeSlop() >> 16);
		Object[] label4 = new Object[1];
		decodeString("",
				seed4, label4);
		StringBuilder builder5 = builder4.append(((String) label4[0]).intern()).append(isSDMEncryptFileDataEnabled);
		int seed5 = (android.os.Process.myTid() >> 22) + 9859;
		Object[] label5 = new Object[1];
		decodeString("",
				seed5, label5);
		StringBuilder builder6 = builder5.append(((String) label5[0]).intern()).append(isTTStatusEnabled);
		int[] key6 = {};
		int size6 = 18 - TextUtils.getCapsMode("", 0, 0);
		Object[] label6 = new Object[1];
		decodeBlock(key6, size6, label6);
		// Byte arrays go through the utility's byteToHexString rather than StringBuilder.append,
		// which for an array would print its type and hash instead of its bytes.
		StringBuilder builder7 = builder6.append(((String) label6[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmAccessRights));
		int[] key7 = {};
		int size7 = 11 - TextUtils.indexOf("", '0', 0);
		Object[] label7 = new Object[1];
		decodeBlock(key7, size7, label7);
		StringBuilder builder8 = builder7.append(((String) label7[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(uidOffset));
		int seed8 = AndroidCharacter.getMirror('0') + 63263;
		Object[] label8 = new Object[1];
		decodeString("",
				seed8, label8);
		StringBuilder builder9 = builder8.append(((String) label8[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmReadCounterOffset));
		int[] key9 = {};
		int size9 = (byte) KeyEvent.getModifierMetaStateMask() + 18;
		Object[] label9 = new Object[1];
		decodeBlock(key9, size9, label9);
		StringBuilder builder10 = builder9.append(((String) label9[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(piccDataOffset));
		int[] key10 = {};
		int size10 = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 17;
		Object[] label10 = new Object[1];
		decodeBlock(key10, size10, label10);
		StringBuilder builder11 = builder10.append(((String) label10[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(ttStatusOffset));
		int[] key11 = {};
		int size11 = 20 - ExpandableListView.getPackedPositionType(0L);
		Object[] label11 = new Object[1];
		decodeBlock(key11, size11, label11);
		StringBuilder builder12 = builder11.append(((String) label11[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmMacInputOffset));
		int seed12 = 22993 - (ViewConfiguration.getTapTimeout() >> 16);
		Object[] label12 = new Object[1];
		decodeString("",
				seed12, label12);
		StringBuilder builder13 = builder12.append(((String) label12[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmEncryptionOffset));
		int seed13 = ExpandableListView.getPackedPositionChild(0L) + 54870;
		Object[] label13 = new Object[1];
		decodeString("",
				seed13, label13);
		StringBuilder builder14 = builder13.append(((String) label13[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmEncryptionLength));
		int[] key14 = {};
		int size14 = 15 - TextUtils.getTrimmedLength("");
		Object[] label14 = new Object[1];
		decodeBlock(key14, size14, label14);
		StringBuilder builder15 = builder14.append(((String) label14[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmMacOffset));
		int[] key15 = {};
		int size15 = 22 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		Object[] label15 = new Object[1];
		decodeBlock(key15, size15, label15);
		StringBuilder builder16 = builder15.append(((String) label15[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(sdmReadCounterLimit));
		// convertQuartSecToDecDegrees(0) yields 0.0, so the sign term is 0 and the seed is 41131.
		double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int seed16 = 41131 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
		Object[] label16 = new Object[1];
		decodeString("", seed16, label16);
		StringBuilder builder17 = builder16.append(((String) label16[0]).intern()).append(fileType);
		int seed17 = KeyEvent.keyCodeFromString("") + 26669;
		Object[] label17 = new Object[1];
		decodeString("",
				seed17, label17);
		StringBuilder builder18 = builder17.append(((String) label17[0]).intern()).append(communicationMode);
		int[] key18 = {};
		double convertQuartSecToDecDegrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int size18 = 13 - (convertQuartSecToDecDegrees1 > 0.0 ? 1 : convertQuartSecToDecDegrees1 == 0.0 ? 0 : -1);
		Object[] label18 = new Object[1];
		decodeBlock(key18, size18, label18);
		// Each single access byte is wrapped in a one-element array so the same hex helper formats
		// it like the offset arrays.
		StringBuilder builder19 = builder18.append(((String) label18[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{readAccess}));
		int[] key19 = {};
		int size19 = (ViewConfiguration.getEdgeSlop() >> 16) + 14;
		Object[] label19 = new Object[1];
		decodeBlock(key19, size19, label19);
		StringBuilder builder20 = builder19.append(((String) label19[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{writeAccess}));
		int[] key20 = {};
		int size20 = (ViewConfiguration.getLongPressTimeout() >> 16) + 18;
		Object[] label20 = new Object[1];
		decodeBlock(key20, size20, label20);
		StringBuilder builder21 = builder20.append(((String) label20[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{readWriteAccess}));
		int seed21 = TextUtils.indexOf("", '0') + 12830;
		Object[] label21 = new Object[1];
		decodeString("", seed21, label21);
		StringBuilder builder22 = builder21.append(((String) label21[0]).intern())
				.append(CustomModules.getUtility().byteToHexString(new byte[]{changeAccess}));
		int seed22 = (ViewConfiguration.getScrollBarSize() >> 8) + 25367;
		Object[] label22 = new Object[1];
		decodeString("", seed22, label22);
		StringBuilder builder23 = builder22.append(((String) label22[0]).intern()).append(fileSize);
		int seed23 = KeyEvent.keyCodeFromString("") + 21701;
		Object[] label23 = new Object[1];
		decodeString("", seed23, label23);
		// super.toString() is appended last, after fileSize, so the inherited description ends the
		// text.
		String text = builder23.append(((String) label23[0]).intern()).append(super.toString()).toString();
		// Like the accessors, toString finishes by writing accessCounter from accessCounterNext +
		// 73.
		int last = accessCounterNext + 73;
		accessCounter = last % 128;
		if (last % 2 == 0) {
			int trap = 64 / 0;
		}
		return text;
	}
}
