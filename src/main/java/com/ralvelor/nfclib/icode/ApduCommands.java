/*
 * Builds command frames for ICODE tags as ApduFrame objects, each from a flags byte (ins), a data
 * array, a one-byte command code and command-specific parameter bytes. Most builders first get
 * header bytes from ApduGuard.dispatch with the flags and data, then put the parameters after them
 * through CustomModules.getUtility().append. Five commands reach their builder only through
 * dispatchCommand, which picks a branch from arithmetic over its arguments. Bad input ends in a
 * UsageException whose message comes from decryptToString or unmaskToString. Almost every method
 * reads and rewrites the shared static counters, so the path taken can depend on earlier calls.
 */
package com.ralvelor.nfclib.icode;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.Base64;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyTable;
import com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.DESFireEV2;
import com.ralvelor.nfclib.desfire.DESFireLightDebitOperationCommand;
import com.ralvelor.nfclib.desfire.DESFireLightSetCapabilityDataCommand;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.MFPCommitReaderIdCommand;
import com.ralvelor.nfclib.desfire.MFPGetFileSettings;
import com.ralvelor.nfclib.desfire.MFPGetKeyVersionCommand;
import com.ralvelor.nfclib.desfire.MFPGetVersionCommand;
import com.ralvelor.nfclib.desfire.MFPSetConfigurationCommand;
import com.ralvelor.nfclib.desfire.NTAG424DNAGetTTStatusCommand;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.Uri;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ultralight.IUltralight;

/**
 * Holds only static state and static methods; the class is final, package-private and never
 * instantiated here.
 */
final class ApduCommands {

	/**
	 * flowCounter and flowState are advanced by the two message decoders; each update wraps the
	 * new value with % 128.
	 */
	private static int flowCounter;
	private static int flowState = 1;
	/**
	 * platformCounter and apduCounter are the counter pair that every frame builder and flag test
	 * rewrites, each time as (other counter + constant) % 128.
	 */
	private static int platformCounter = 1;
	private static int apduCounter;
	/**
	 * keyWords supplies the round keys for decryptToString; each entry is passed through
	 * NTag203x.CardDetails.r before use.
	 */
	private static int[] keyWords = {};
	/**
	 * maskLong, maskInt and maskChar are XORed with a fixed long constant inside unmaskToString,
	 * and the results are folded into every output character.
	 */
	private static long maskLong = 6890703604884609775L;
	private static int maskInt = 1154297560;
	private static char maskChar = '\u9aef';

	// Picks the command builder from the mixed selector arguments.
	public static Object dispatchCommand(int seed, int selector, int salt, int check, Object[] args, int token, int offset) {
		// inner, outer, cross and blend are bitwise mixes of token, offset and selector; their
		// weighted sums feed both linear and branch.
		int notOffset = ~offset;
		int inner = ~(notOffset | token) | ~(notOffset | selector);
		int outer = ~token | offset;
		int cross = ~(outer | selector);
		int blend = ~(token | ~selector) | ~outer;
		// The square of this sum, and later of linear, enters branch, so branch is a polynomial in
		// all seven integer arguments, computed with wrapping int arithmetic.
		int sum = offset + selector + salt + 243328196 * seed + 549715570 * check;
		int square = sum * sum;
		int linear = offset * 1467389705 + 421362043 + selector * 1467387837 + inner * -934 + cross * -934 + blend * 934 + 1467388771 * salt
				+ -1383267380 * seed + 1030937622 * check + square * 484507648;
		// Only the values 1 to 5 have their own branches; any other value falls through to the
		// write-single-block path. In every wrapper at the end of the class, the selector and
		// offset constants sum to the number of the branch that builds its command (1 lockDsfid, 2
		// extendedWriteSingleBlock, 3 inventoryWithAfi, 4 select, 5 lockAfi, 0 writeSingleBlock).
		int branch = -90835549 * offset + 1264254976 + -1099560353 * selector + inner * 1643121246 + 1643121246 * cross + -1643121246 * blend
				+ 1552285696 * salt + 781713408 * seed + 665583616 * check + 1005256704 * square + linear * linear * 1164771328;
		Object result;
		if (branch != 1) {
			if (branch != 2) {
				if (branch != 3) {
					if (branch != 4) {
						if (branch != 5) {
							// Default branch: args must hold a Byte flags value, a byte[] data, a
							// Byte p1 and a byte[] p2, in that order, or the casts throw
							// ClassCastException.
							byte ins = (Byte) args[0];
							byte[] data = (byte[]) args[1];
							byte p1 = (Byte) args[2];
							byte[] p2 = (byte[]) args[3];
							int i = 2 % 2;
							// A null p2 skips frame building and goes straight to the
							// UsageException below.
							if (p2 != null) {
								int next = apduCounter + 11;
								platformCounter = next % 128;
								// The accepted length of p2 depends on the parity of apduCounter +
								// 11: 4 bytes when it is odd, 5 when it is even.
								if (next % 2 == 0 ? p2.length == 5 : p2.length == 4) {
									// The payload is three parts in order: the header from
									// ApduGuard.dispatch, the single byte p1, then p2.
									byte[][] parts = new byte[3][];
									Object[] headerArgs = {ins, data};
									int key = Ntag5BitMasks.currentThreadPriority();
									parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs,
											DESFireEV1.NativeNdefInfo.nextTimeStamp(), MFPGetVersionCommand.dispatchKey(),
											ReaderSession.sampleMemory(), key, -687325748);
									IUtility utility = CustomModules.getUtility();
									parts[1] = new byte[]{p1};
									parts[2] = p2;
									byte[] payload = utility.append(parts);
									// Command code 33 (0x21).
									result = new ApduFrame(ins, (byte) 33, payload);
									int after = platformCounter + 35;
									apduCounter = after % 128;
									int parity = after % 2;
									return result;
								}
							}
							// Reached when p2 is null or has the wrong length; the message length
							// is a platform value shifted right by 16, plus 30.
							int[] cipherText = {};
							int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 30;
							Object[] out = new Object[1];
							decryptToString(cipherText, length, out);
							String message = ((String) out[0]).intern();
							throw new UsageException(message);
						}
						// Branch 5, used by lockAfi: the payload is only the header bytes, with
						// command code 40 (0x28).
						Object[] headerArgs = new Object[2];
						byte ins = (Byte) args[0];
						byte[] data = (byte[]) args[1];
						int i = 2 % 2;
						headerArgs[0] = ins;
						headerArgs[1] = data;
						int key = Ntag5BitMasks.currentThreadPriority();
						byte[] header = (byte[]) ApduGuard.dispatch(687325749, headerArgs,
								DESFireEV1.NativeNdefInfo.nextTimeStamp(), MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(),
								key, -687325748);
						ApduFrame frame = new ApduFrame(ins, (byte) 40, header);
						int next = apduCounter + 7;
						platformCounter = next % 128;
						int parity = next % 2;
						result = frame;
					} else {
						// Branch 4 (select), branch 3 (inventoryWithAfi), branch 2
						// (extendedWriteSingleBlock) and branch 1 (lockDsfid) each unpack args in
						// their own helper.
						result = selectFromArgs(args);
					}
				} else {
					result = inventoryWithAfiFromArgs(args);
				}
			} else {
				result = extendedWriteSingleBlockFromArgs(args);
			}
		} else {
			result = lockDsfidFromArgs(args);
		}
		return result;
	}

	/**
	 * Builds command code 32 (0x20): the header from ApduGuard.dispatch followed by the single
	 * byte p1, using the append overload that takes an array and one byte.
	 */
	static ApduFrame readSingleBlock(byte ins, byte[] data, byte p1) {
		int i = 2 % 2;
		IUtility utility = CustomModules.getUtility();
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		byte[] payload = utility.append((byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748), p1);
		ApduFrame frame = new ApduFrame(ins, (byte) 32, payload);
		// This counter update follows the pattern used across the class: the other counter plus a
		// constant, reduced % 128 so the value stays within 0..127.
		int next = apduCounter + 55;
		platformCounter = next % 128;
		int parity = next % 2;
		return frame;
	}

	/**
	 * Builds command code 39 (0x27): the header followed by the one byte p1.
	 */
	static ApduFrame writeAfi(byte ins, byte[] data, byte p1) {
		int i = 2 % 2;
		byte[][] parts = new byte[2][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		IUtility utility = CustomModules.getUtility();
		parts[1] = new byte[]{p1};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 39, payload);
		int next = platformCounter + 123;
		apduCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return frame;
	}

	/**
	 * Builds command code 41 (0x29): the header followed by the one byte p1, the same layout as
	 * writeAfi with a different code.
	 */
	static ApduFrame writeDsfid(byte ins, byte[] data, byte p1) {
		int i = 2 % 2;
		byte[][] parts = new byte[2][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		IUtility utility = CustomModules.getUtility();
		parts[1] = new byte[]{p1};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 41, payload);
		int next = platformCounter + 23;
		apduCounter = next % 128;
		int parity = next % 2;
		return frame;
	}

	/**
	 * Branch 1 of dispatchCommand: args[0] is the Byte flags and args[1] the data; the frame, with
	 * command code 42 (0x2A), carries only the header bytes.
	 */
	private static Object lockDsfidFromArgs(Object[] args) {
		Object[] headerArgs = new Object[2];
		byte ins = (Byte) args[0];
		byte[] data = (byte[]) args[1];
		int i = 2 % 2;
		headerArgs[0] = ins;
		headerArgs[1] = data;
		int key = Ntag5BitMasks.currentThreadPriority();
		byte[] header = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		ApduFrame frame = new ApduFrame(ins, (byte) 42, header);
		int next = apduCounter + 123;
		platformCounter = next % 128;
		if (next % 2 == 0) {
			int trap = 87 / 0;
		}
		return frame;
	}

	/**
	 * Builds command code 35 (0x23): the header, then p1, then p2, each as a one-byte part.
	 */
	static ApduFrame readMultipleBlocks(byte ins, byte[] data, byte p1, byte p2) {
		int i = 2 % 2;
		byte[][] parts = new byte[3][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		IUtility utility = CustomModules.getUtility();
		parts[1] = new byte[]{p1};
		parts[2] = new byte[]{p2};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 35, payload);
		int next = platformCounter + 29;
		apduCounter = next % 128;
		if (next % 2 != 0) {
			int trap = 47 / 0;
		}
		return frame;
	}

	// Decodes an obfuscated message of the given length into out[0].
	private static void decryptToString(int[] cipherText, int length, Object[] out) {
		int i = 2 % 2;
		com.cipher.core.BlockState state = new com.cipher.core.BlockState();
		char[] block = new char[4];
		char[] chars = new char[cipherText.length * 2];
		int[] keys = keyWords;
		// Makes a copy of keyWords with each word passed through NTag203x.CardDetails.r; only the
		// length of this copy is used, as count.
		if (keys != null) {
			int count = keys.length;
			int[] unmasked = new int[count];
			for (int index = 0; index < count; index++) {
				unmasked[index] = NTag203x.CardDetails.r(keys[index]);
			}
			int next = flowCounter + 17;
			flowState = next % 128;
			int parity = next % 2;
			keys = unmasked;
		}
		int count = keys.length;
		int[] roundKeys = new int[count];
		// Builds a second unmasked copy of keyWords the same way and copies its first count words
		// into roundKeys, which the block rounds below then use.
		int[] source = keyWords;
		if (source != null) {
			int sourceCount = source.length;
			int[] unmasked = new int[sourceCount];
			for (int index = 0; index < sourceCount; index++) {
				int next = flowCounter + 55;
				flowState = next % 128;
				if (next % 2 == 0) {
					unmasked[index] = NTag203x.CardDetails.r(source[index]);
				} else {
					unmasked[index] = NTag203x.CardDetails.r(source[index]);
				}
			}
			source = unmasked;
		}
		System.arraycopy(source, 0, roundKeys, 0, count);
		state.index = 0;
		// Each pass takes two ints of cipherText as one 64-bit block split into 16-bit chars, so
		// cipherText is read in pairs and must have an even length.
		while (state.index < cipherText.length) {
			block[0] = (char) (cipherText[state.index] >> 16);
			block[1] = (char) cipherText[state.index];
			block[2] = (char) (cipherText[state.index + 1] >> 16);
			block[3] = (char) cipherText[state.index + 1];
			state.left = (block[0] << 16) + block[1];
			state.right = (block[2] << 16) + block[3];
			// swapKeys runs on roundKeys before and after each block, so every block starts from
			// the same key order.
			com.cipher.core.BlockState.swapKeys(roundKeys);
			// Sixteen Feistel rounds: left is XORed with a round key, passed through feistel and
			// mixed by SigmaIAuthResponse.q, then the halves trade places.
			for (int round = 0; round < 16; round++) {
				int next = flowCounter + 45;
				flowState = next % 128;
				int parity = next % 2;
				state.left ^= roundKeys[round];
				int mixed = SigmaIAuthResponse.q(state, com.cipher.core.BlockState.feistel(state.left), state, state);
				state.left = state.right;
				state.right = mixed;
			}
			// Undoes the last half swap, then whitens with round keys 16 and 17, so roundKeys
			// needs at least 18 entries.
			int swap = state.left;
			state.left = state.right;
			state.right = swap;
			state.right ^= roundKeys[16];
			state.left ^= roundKeys[17];
			int leftWord = state.left;
			int rightWord = state.right;
			block[0] = (char) (state.left >>> 16);
			block[1] = (char) state.left;
			block[2] = (char) (state.right >>> 16);
			block[3] = (char) state.right;
			com.cipher.core.BlockState.swapKeys(roundKeys);
			// Each block yields four chars at index * 2, so two ints of input give four output
			// chars.
			chars[state.index * 2] = block[0];
			chars[state.index * 2 + 1] = block[1];
			chars[state.index * 2 + 2] = block[2];
			chars[state.index * 2 + 3] = block[3];
			// Nothing else in the loop changes state.index, so the loop relies on
			// EV3PICCKeySettings.p to move it to the next block.
			EV3PICCKeySettings.p(state, state);
		}
		// Only the first length chars become the message, so length must not exceed chars.length.
		String text = new String(chars, 0, length);
		int next = flowState + 33;
		flowCounter = next % 128;
		if (next % 2 != 0) {
			int trap = 93 / 0;
			out[0] = text;
			return;
		}
		out[0] = text;
	}

	// Decodes an obfuscated message with a running key stream into out[0].
	private static void unmaskToString(String counterText, String cipherText, int shift, String keyText, char keyMask, Object[] out) {
		int i = 2 % 2;
		int next = flowCounter + 55;
		flowState = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		Object keySource;
		// keyText, cipherText and counterText are turned into char arrays; a null string stays
		// null and would fail at the first .length read below.
		if (keyText != null) {
			keySource = keyText.toCharArray();
			int step = flowCounter + 5;
			flowState = step % 128;
			int parity = step % 2;
		} else {
			keySource = keyText;
		}
		char[] keyChars = (char[]) keySource;
		Object cipherSource;
		if (cipherText != null) {
			cipherSource = cipherText.toCharArray();
			int step = flowCounter + 69;
			flowState = step % 128;
			int parity = step % 2;
		} else {
			cipherSource = cipherText;
		}
		char[] cipherChars = (char[]) cipherSource;
		char[] counterChars = (char[]) (counterText != null ? counterText.toCharArray() : counterText);
		com.cipher.core.StreamState state = new com.cipher.core.StreamState();
		int keyLength = keyChars.length;
		char[] keys = new char[keyLength];
		int counterLength = counterChars.length;
		char[] counters = new char[counterLength];
		// The key and counter chars are copied, so the tweaks below leave the caller's strings
		// unchanged.
		System.arraycopy(keyChars, 0, keys, 0, keyLength);
		System.arraycopy(counterChars, 0, counters, 0, counterLength);
		// The first key char is XORed with keyMask and the third counter char is raised by shift
		// (truncated to char), so counterText needs at least three chars; callers pass four.
		keys[0] ^= keyMask;
		counters[2] += (char) shift;
		int cipherLength = cipherChars.length;
		char[] plain = new char[cipherLength];
		state.index = 0;
		// One output char per cipher char; the source and target slots for each step come from
		// IUltralight.CardDetails.o and StreamIndexes.targetIndex.
		while (state.index < cipherLength) {
			int source = IUltralight.CardDetails.o(state);
			int target = com.cipher.core.StreamIndexes.targetIndex(state);
			// The key stream moves on: EV1PICCKeySettings.t stores a value in state from the
			// current key times 32718 and a counter char, and that value replaces keys[target].
			EV1PICCKeySettings.t(state, keys[state.index % 4] * 32718, counters[source]);
			counters[target] = com.ralvelor.nfclib.exceptions.SecurityException.s(keys[target] * 32718, counters[source]);
			keys[target] = state.value;
			int position = state.index;
			char cipherChar = cipherChars[state.index];
			// The plain char is the cipher char XORed with the refreshed key char and with the
			// three unmasked static mask values, cut down to 16 bits.
			plain[position] = (char) (int) (keys[target] ^ cipherChar ^ (maskLong ^ 0x5fa0b26b8da69aefL)
					^ (int) (maskInt ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (maskChar ^ 0x5fa0b26b8da69aefL));
			state.index++;
		}
		out[0] = new String(plain);
	}

	/**
	 * Builds command code 44 (0x2C): the header followed by the two bytes p1 and p2 as one part.
	 */
	static ApduFrame getMultipleBlockSecurityStatus(byte ins, byte[] data, byte p1, byte p2) {
		int i = 2 % 2;
		IUtility utility = CustomModules.getUtility();
		byte[][] parts = new byte[2][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		parts[1] = new byte[]{p1, p2};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 44, payload);
		int next = apduCounter + 113;
		platformCounter = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return frame;
	}

	/**
	 * Builds command code 59 (0x3B) with prefix placed before the header bytes, the reverse of the
	 * other builders.
	 */
	static ApduFrame extendedGetSystemInformation(byte ins, byte[] data, byte[] prefix) {
		int i = 2 % 2;
		IUtility utility = CustomModules.getUtility();
		byte[][] parts = new byte[2][];
		parts[0] = prefix;
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[1] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 59, payload);
		int next = apduCounter + 99;
		platformCounter = next % 128;
		int parity = next % 2;
		return frame;
	}

	/**
	 * Builds command code 60 (0x3C) only when p1 and p2 are both exactly 2 bytes; the payload is
	 * data, p1 and p2 with no ApduGuard header.
	 */
	static ApduFrame extendedGetMultipleBlockSecurityStatus(byte ins, byte[] data, byte[] p1, byte[] p2) {
		int i = 2 % 2;
		int next = apduCounter + 117;
		int counter = next % 128;
		platformCounter = counter;
		int parity = next % 2;
		if (p1 != null) {
			counter += 17;
			int reduced = counter % 128;
			apduCounter = reduced;
			int counterParity = counter % 2;
			if (p2 != null) {
				reduced += 51;
				platformCounter = reduced % 128;
				int reducedParity = reduced % 2;
				// A null or wrong-length p1 or p2 all end in the same UsageException below.
				if (p1.length == 2 && p2.length == 2) {
					byte[] payload = CustomModules.getUtility().append(new byte[][]{data, p1, p2});
					return new ApduFrame(ins, (byte) 60, payload);
				}
			}
		}
		int[] cipherText = {};
		int length = TextUtils.getOffsetBefore("", 0) + 56;
		Object[] out = new Object[1];
		decryptToString(cipherText, length, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 43 (0x2B) whose payload is only the header bytes.
	 */
	static ApduFrame getSystemInformation(byte ins, byte[] data) {
		int i = 2 % 2;
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		byte[] header = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		ApduFrame frame = new ApduFrame(ins, (byte) 43, header);
		int next = apduCounter + 87;
		platformCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return frame;
	}

	/**
	 * Builds command code 34 (0x22): the header followed by the one byte p1.
	 */
	static ApduFrame lockBlock(byte ins, byte[] data, byte p1) {
		int i = 2 % 2;
		byte[][] parts = new byte[2][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		IUtility utility = CustomModules.getUtility();
		parts[1] = new byte[]{p1};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 34, payload);
		int next = platformCounter + 65;
		apduCounter = next % 128;
		if (next % 2 != 0) {
			int trap = 75 / 0;
		}
		return frame;
	}

	/**
	 * Builds command code 45 (0x2D) only when p2 is positive; since byte is signed, only 1 to 127
	 * pass, so for example 0x80 (-128) is rejected.
	 */
	static ApduFrame fastReadMultipleBlocks(byte ins, byte[] data, byte p1, byte p2) {
		int i = 2 % 2;
		int next = apduCounter + 21;
		platformCounter = next % 128;
		int parity = next % 2;
		if (p2 > 0) {
			IUtility utility = CustomModules.getUtility();
			byte[][] parts = new byte[2][];
			Object[] headerArgs = {ins, data};
			int key = Ntag5BitMasks.currentThreadPriority();
			parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
					MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
			// The payload is the header followed by p1 and p2 as a two-byte part.
			parts[1] = new byte[]{p1, p2};
			byte[] payload = utility.append(parts);
			ApduFrame frame = new ApduFrame(ins, (byte) 45, payload);
			int after = apduCounter + 23;
			platformCounter = after % 128;
			if (after % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			return frame;
		}
		// Rejected p2: the message comes from unmaskToString, with a shift and key mask worked out
		// from platform calls.
		int shift = ViewConfiguration.getTouchSlop() >> 8;
		char keyMask = (char) (View.resolveSizeAndState(0, 0, 0) + 48487);
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				shift, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 48 (0x30) when p1 is non-null with an accepted length: 3 bytes when
	 * apduCounter + 118 is even, 2 when it is odd.
	 */
	static ApduFrame extendedReadSingleBlock(byte ins, byte[] data, byte[] p1) {
		int i = 2 % 2;
		int counter = apduCounter;
		int next = counter + 27;
		platformCounter = next % 128;
		int parity = next % 2;
		if (p1 != null) {
			counter += 91;
			platformCounter = counter % 128;
			if (counter % 2 == 0 ? p1.length == 3 : p1.length == 2) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				Object[] headerArgs = {ins, data};
				int key = Ntag5BitMasks.currentThreadPriority();
				parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
						MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
				// The payload is the header followed by the whole of p1.
				parts[1] = p1;
				byte[] payload = utility.append(parts);
				ApduFrame frame = new ApduFrame(ins, (byte) 48, payload);
				int after = platformCounter + 75;
				apduCounter = after % 128;
				int afterParity = after % 2;
				return frame;
			}
		}
		int[] cipherText = {};
		int length = 29 - (ViewConfiguration.getJumpTapTimeout() >> 16);
		Object[] out = new Object[1];
		decryptToString(cipherText, length, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 51 (0x33): the header, then p1, then p2.
	 */
	static ApduFrame extendedReadMultipleBlocks(byte ins, byte[] data, byte[] p1, byte[] p2) {
		int i = 2 % 2;
		if (p1 != null) {
			int next = apduCounter + 51;
			int counter = next % 128;
			platformCounter = counter;
			// p1 must be 4 bytes when apduCounter + 51 is even and 2 when odd; a null or
			// wrong-length p1 skips to the unmaskToString message at the end.
			if (next % 2 == 0 ? p1.length == 4 : p1.length == 2) {
				if (p2 != null) {
					counter += 67;
					apduCounter = counter % 128;
					// After the counter advances by 67, p2 must be 5 bytes on an odd value and 2
					// on an even one.
					if (counter % 2 != 0 ? p2.length == 5 : p2.length == 2) {
						IUtility utility = CustomModules.getUtility();
						byte[][] parts = new byte[3][];
						Object[] headerArgs = {ins, data};
						int key = Ntag5BitMasks.currentThreadPriority();
						parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
								MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
						parts[1] = p1;
						parts[2] = p2;
						byte[] payload = utility.append(parts);
						return new ApduFrame(ins, (byte) 51, payload);
					}
				}
				// A p1 that passed but a null or wrong-length p2 gets a separate message from
				// decryptToString; its length is 32 minus the sign of the timeout, so a positive
				// timeout gives 31.
				int[] cipherText = {};
				long timeout = ViewConfiguration.getGlobalActionKeyTimeout();
				int length = 32 - (timeout < 0L ? -1 : timeout == 0L ? 0 : 1);
				Object[] out = new Object[1];
				decryptToString(cipherText, length, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
		}
		int shift = TextUtils.indexOf("", '0', 0) + 647121382;
		char keyMask = (char) TextUtils.indexOf("", "");
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				shift, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 61 (0x3D): the header, then p1, then p2.
	 */
	static ApduFrame fastExtendedReadMultipleBlocks(byte ins, byte[] data, byte[] p1, byte[] p2) {
		int i = 2 % 2;
		int next = platformCounter + 111;
		int counter = next % 128;
		apduCounter = counter;
		int parity = next % 2;
		if (p1 != null) {
			counter += 93;
			int reduced = counter % 128;
			platformCounter = reduced;
			// p1 must be 5 bytes when the advanced counter is even and 2 when odd; p2 must then be
			// exactly 2 bytes.
			if (counter % 2 == 0 ? p1.length == 5 : p1.length == 2) {
				if (p2 != null) {
					reduced += 89;
					apduCounter = reduced % 128;
					int reducedParity = reduced % 2;
					if (p2.length == 2) {
						IUtility utility = CustomModules.getUtility();
						byte[][] parts = new byte[3][];
						Object[] headerArgs = {ins, data};
						int key = Ntag5BitMasks.currentThreadPriority();
						parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
								MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
						parts[1] = p1;
						parts[2] = p2;
						byte[] payload = utility.append(parts);
						return new ApduFrame(ins, (byte) 61, payload);
					}
				}
				// Failures on p2 are reported through decryptToString, failures on p1 through
				// unmaskToString.
				int[] cipherText = {};
				int length = View.MeasureSpec.getMode(0) + 31;
				Object[] out = new Object[1];
				decryptToString(cipherText, length, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
		}
		long packed = ExpandableListView.getPackedPositionForGroup(0);
		int shift = 647121381 - (packed < 0L ? -1 : packed == 0L ? 0 : 1);
		char keyMask = (char) (-16777216 - Color.rgb(0, 0, 0));
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				shift, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Branch 2 of dispatchCommand: args holds the flags, data, a two-byte p1 and a non-empty p2;
	 * the frame is the header, p1, then p2, with command code 49 (0x31).
	 */
	private static Object extendedWriteSingleBlockFromArgs(Object[] args) {
		byte ins = (Byte) args[0];
		byte[] data = (byte[]) args[1];
		byte[] p1 = (byte[]) args[2];
		byte[] p2 = (byte[]) args[3];
		int i = 2 % 2;
		if (p1 != null) {
			int counter = platformCounter;
			int next = counter + 15;
			apduCounter = next % 128;
			int parity = next % 2;
			if (p1.length == 2) {
				if (p2 != null) {
					counter += 17;
					apduCounter = counter % 128;
					if (counter % 2 != 0) {
						int blockLength = p2.length;
						((Object) null).hashCode();
						throw null;
					}
					// An empty p2 is rejected here, so a write always carries at least one data
					// byte.
					if (p2.length != 0) {
						IUtility utility = CustomModules.getUtility();
						byte[][] parts = new byte[3][];
						Object[] headerArgs = {ins, data};
						int key = Ntag5BitMasks.currentThreadPriority();
						parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
								MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
						parts[1] = p1;
						parts[2] = p2;
						byte[] payload = utility.append(parts);
						ApduFrame frame = new ApduFrame(ins, (byte) 49, payload);
						int after = apduCounter + 83;
						platformCounter = after % 128;
						if (after % 2 == 0) {
							int trap = 55 / 0;
						}
						return frame;
					}
				}
				// A null or empty p2 leads to the decryptToString message, while a null or
				// wrong-length p1 leads to the unmaskToString message below.
				int[] cipherText = {};
				int length = 31 - View.getDefaultSize(0, 0);
				Object[] out = new Object[1];
				decryptToString(cipherText, length, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
		}
		int shift = -1 - ImageFormat.getBitsPerPixel(0);
		char keyMask = (char) (31774 - TextUtils.lastIndexOf("", '0', 0));
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				shift, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 50 (0x32) when p1 is exactly 2 bytes; both sides of the parity test ask
	 * for length 2, so only nullness and length matter here.
	 */
	static ApduFrame extendedLockBlock(byte ins, byte[] data, byte[] p1) {
		int i = 2 % 2;
		int counter = apduCounter;
		int next = counter + 17;
		platformCounter = next % 128;
		int parity = next % 2;
		if (p1 != null) {
			counter += 101;
			platformCounter = counter % 128;
			if (counter % 2 == 0 ? p1.length == 2 : p1.length == 2) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				Object[] headerArgs = {ins, data};
				int key = Ntag5BitMasks.currentThreadPriority();
				parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
						MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
				parts[1] = p1;
				byte[] payload = utility.append(parts);
				ApduFrame frame = new ApduFrame(ins, (byte) 50, payload);
				int after = apduCounter + 97;
				platformCounter = after % 128;
				if (after % 2 == 0) {
					((Object) null).hashCode();
					throw null;
				}
				return frame;
			}
		}
		// A rejected p1 uses the result of Gravity.getAbsoluteGravity as the shift passed to
		// unmaskToString.
		int gravity = Gravity.getAbsoluteGravity(0, 0);
		char keyMask = (char) (31775 - Color.red(0));
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				gravity, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 0x B8 (the signed byte -72): the header followed by p1 and p2 as a
	 * two-byte part.
	 */
	private static ApduFrame getMultipleBlockProtectionStatus(byte ins, byte[] data, byte p1, byte p2) {
		int i = 2 % 2;
		IUtility utility = CustomModules.getUtility();
		byte[][] parts = new byte[2][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		parts[1] = new byte[]{p1, p2};
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) -72, payload);
		int next = apduCounter + 57;
		platformCounter = next % 128;
		int parity = next % 2;
		return frame;
	}

	/**
	 * Tests the flags against mask 0x10, or against 0x58 on the other counter parity; a match's
	 * return value also depends on the parity of the advanced counter.
	 */
	private static boolean hasSelectFlag(byte flags) {
		int i = 2 % 2;
		int next = platformCounter + 31;
		int counter = next % 128;
		apduCounter = counter;
		int parity = next % 2;
		boolean flag = false;
		if (parity != 0 ? (flags & 0x58) == 122 : (flags & 0x10) == 16) {
			counter += 71;
			platformCounter = counter % 128;
			return !(counter % 2 == 0 ? true : flag);
		}
		return false;
	}

	/**
	 * Tests bit 0x20 of the flags; a set bit returns true only when platformCounter + 7 is even.
	 */
	private static boolean hasAddressFlag(byte flags) {
		int i = 2 % 2;
		boolean flag = false;
		if ((flags & 0x20) == 32) {
			int next = platformCounter + 7;
			apduCounter = next % 128;
			return next % 2 == 0 ? true : flag;
		}
		int next = platformCounter + 17;
		apduCounter = next % 128;
		int parity = next % 2;
		return false;
	}

	/**
	 * True only when the inventory bit 0x04 is clear and the address test passes: bit 0x20 on an
	 * even counter, or (flags & 0x2B) == 5 on an odd one.
	 */
	private static boolean isAddressedMode(byte flags) {
		int i = 2 % 2;
		if (!hasInventoryFlag(flags)) {
			int next = platformCounter + 95;
			int counter = next % 128;
			apduCounter = counter;
			if (next % 2 != 0 ? (flags & 0x2b) == 5 : (flags & 0x20) == 32) {
				counter += 31;
				platformCounter = counter % 128;
				int parity = counter % 2;
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks for bit 0x40 with the inventory bit clear, for example flags 0x40 but not 0x44; the
	 * final answer also depends on the parity of the advanced counters.
	 */
	static boolean hasOptionFlag(byte flags) {
		int i = 2 % 2;
		int next = platformCounter + 15;
		apduCounter = next % 128;
		if (next % 2 != 0) {
			hasInventoryFlag(flags);
			throw null;
		}
		boolean inventory = hasInventoryFlag(flags);
		boolean result = false;
		if (!inventory && (flags & 0x40) == 64) {
			int counter = apduCounter;
			int step = counter + 87;
			platformCounter = step % 128;
			if (step % 2 != 0) {
				result = true;
			}
			counter += 125;
			platformCounter = counter % 128;
			if (counter % 2 == 0) {
				throw null;
			}
			return result;
		}
		return false;
	}

	/**
	 * Tests bit 0x04 of the flags; both paths advance the two counters by different amounts, so
	 * later parity-based choices see different counter values.
	 */
	private static boolean hasInventoryFlag(byte flags) {
		int i = 2 % 2;
		int next = platformCounter + 59;
		int counter = next % 128;
		apduCounter = counter;
		int parity = next % 2;
		if ((flags & 4) == 4) {
			int step = counter + 109;
			platformCounter = step % 128;
			int stepParity = step % 2;
			counter += 125;
			platformCounter = counter % 128;
			int counterParity = counter % 2;
			return true;
		}
		counter += 99;
		platformCounter = counter % 128;
		int counterParity = counter % 2;
		return false;
	}

	/**
	 * Needs both bits 0x04 and 0x10, because (flags & 0x14) must equal 20; for example 0x16 passes
	 * and 0x04 alone does not.
	 */
	private static boolean hasAfiFlag(byte flags) {
		int i = 2 % 2;
		int next = platformCounter + 65;
		int counter = next % 128;
		apduCounter = counter;
		int parity = next % 2;
		if ((flags & 0x14) == 20) {
			counter += 65;
			platformCounter = counter % 128;
			int counterParity = counter % 2;
			return true;
		}
		return false;
	}

	/**
	 * Builds command code 2 with only the header bytes. A set select bit leads to one
	 * UsageException, and a clear address bit leads to another.
	 */
	static ApduFrame stayQuiet(byte ins, byte[] data) {
		int i = 2 % 2;
		int next = apduCounter + 61;
		platformCounter = next % 128;
		rejected: {
			if (next % 2 == 0) {
				boolean selected = hasSelectFlag(ins);
				int trap = 9 / 0;
				if (selected) {
					break rejected;
				}
			} else if (hasSelectFlag(ins)) {
				break rejected;
			}
			if (hasAddressFlag(ins)) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[1][];
				Object[] headerArgs = {ins, data};
				int key = Ntag5BitMasks.currentThreadPriority();
				parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
						MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
				byte[] payload = utility.append(parts);
				ApduFrame frame = new ApduFrame(ins, (byte) 2, payload);
				int after = apduCounter + 45;
				platformCounter = after % 128;
				int parity = after % 2;
				return frame;
			}
			int[] cipherText = {};
			int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 41;
			Object[] out = new Object[1];
			decryptToString(cipherText, length, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		int[] cipherText = {};
		int length = TextUtils.getCapsMode("", 0, 0) + 40;
		Object[] out = new Object[1];
		decryptToString(cipherText, length, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Branch 3 of dispatchCommand: args is flags, AFI, mask length and mask. The mask is validated
	 * first and then the AFI bit pair is required.
	 */
	private static Object inventoryWithAfiFromArgs(Object[] args) {
		byte ins = (Byte) args[0];
		byte afi = (Byte) args[1];
		byte maskLength = (Byte) args[2];
		byte[] mask = (byte[]) args[3];
		int i = 2 % 2;
		int next = platformCounter + 99;
		apduCounter = next % 128;
		rejected: {
			if (next % 2 != 0) {
				validatePayload(ins, maskLength, mask);
				boolean afiSet = hasAfiFlag(ins);
				int trap = 5 / 0;
				if (!afiSet) {
					break rejected;
				}
			} else {
				validatePayload(ins, maskLength, mask);
				if (!hasAfiFlag(ins)) {
					break rejected;
				}
			}
			// The payload is AFI, mask length, then the mask bytes; a 3-byte mask gives a 5-byte
			// payload, with command code 1.
			byte[] payload = new byte[mask.length + 2];
			payload[0] = afi;
			payload[1] = maskLength;
			System.arraycopy(mask, 0, payload, 2, mask.length);
			ApduFrame frame = new ApduFrame(ins, (byte) 1, payload);
			int after = platformCounter + 103;
			apduCounter = after % 128;
			int parity = after % 2;
			return frame;
		}
		// A missing AFI flag gets a message from unmaskToString.
		int shift = -1389198068 - TextUtils.getTrimmedLength("");
		long threadTime = SystemClock.currentThreadTimeMillis();
		char keyMask = (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
		Object[] out;
		Object[] holder = out = new Object[1];
		unmaskToString("\0\0\0\0",
				"",
				shift, "", keyMask, out);
		String message = ((String) holder[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 1 with payload [p1, data...] after validatePayload passes, so a 4-byte
	 * data array gives a 5-byte payload.
	 */
	static ApduFrame inventory(byte ins, byte p1, byte[] data) {
		int i = 2 % 2;
		validatePayload(ins, p1, data);
		byte[] payload = new byte[data.length + 1];
		payload[0] = p1;
		System.arraycopy(data, 0, payload, 1, data.length);
		ApduFrame frame = new ApduFrame(ins, (byte) 1, payload);
		int next = platformCounter + 65;
		apduCounter = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return frame;
	}

	/**
	 * Requires a positive p1 (1 to 127 as a signed byte), a non-null non-empty data array and the
	 * inventory bit 0x04; each failed check throws its own UsageException.
	 */
	private static void validatePayload(byte ins, byte p1, byte[] data) {
		int i = 2 % 2;
		int next = platformCounter + 21;
		apduCounter = next % 128;
		int parity = next % 2;
		// Checks run in order: a non-positive p1 is reported before any check on data or flags.
		if (p1 > 0) {
			if (data != null && data.length != 0) {
				if (hasInventoryFlag(ins)) {
					int after = platformCounter + 89;
					apduCounter = after % 128;
					if (after % 2 != 0) {
						((Object) null).hashCode();
						throw null;
					}
					return;
				}
				int[] cipherText = {};
				int length = TextUtils.getCapsMode("", 0, 0) + 43;
				Object[] out = new Object[1];
				decryptToString(cipherText, length, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			int shift = View.combineMeasuredStates(0, 0) + 218388955;
			float maxVolume = AudioTrack.getMaxVolume();
			char keyMask = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
			Object[] out;
			Object[] holder = out = new Object[1];
			unmaskToString("\0\0\0\0",
					"",
					shift, "", keyMask, out);
			String message = ((String) holder[0]).intern();
			throw new UsageException(message);
		}
		int[] cipherText = {};
		int length = AndroidCharacter.getMirror('0') + 2;
		Object[] out = new Object[1];
		decryptToString(cipherText, length, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Branch 4 of dispatchCommand: rejects a set select bit and requires the address bit, then
	 * builds command code 37 (0x25) whose payload is data itself, with no ApduGuard header.
	 */
	private static Object selectFromArgs(Object[] args) {
		byte ins = (Byte) args[0];
		byte[] data = (byte[]) args[1];
		int i = 2 % 2;
		int next = apduCounter + 35;
		platformCounter = next % 128;
		rejected: {
			if (next % 2 == 0) {
				boolean selected = hasSelectFlag(ins);
				int trap = 71 / 0;
				if (selected) {
					break rejected;
				}
			} else if (hasSelectFlag(ins)) {
				break rejected;
			}
			if (hasAddressFlag(ins)) {
				ApduFrame frame = new ApduFrame(ins, (byte) 37, data);
				int after = platformCounter + 109;
				apduCounter = after % 128;
				int parity = after % 2;
				return frame;
			}
			int[] cipherText = {};
			int length = (byte) KeyEvent.getModifierMetaStateMask() + 42;
			Object[] out = new Object[1];
			decryptToString(cipherText, length, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		int[] cipherText = {};
		float maxVolume = AudioTrack.getMaxVolume();
		int length = 41 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		Object[] out = new Object[1];
		decryptToString(cipherText, length, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Builds command code 38 (0x26) whose payload is only the header bytes.
	 */
	static ApduFrame resetToReady(byte ins, byte[] data) {
		int i = 2 % 2;
		IUtility utility = CustomModules.getUtility();
		byte[][] parts = new byte[1][];
		Object[] headerArgs = {ins, data};
		int key = Ntag5BitMasks.currentThreadPriority();
		parts[0] = (byte[]) ApduGuard.dispatch(687325749, headerArgs, DESFireEV1.NativeNdefInfo.nextTimeStamp(),
				MFPGetVersionCommand.dispatchKey(), ReaderSession.sampleMemory(), key, -687325748);
		byte[] payload = utility.append(parts);
		ApduFrame frame = new ApduFrame(ins, (byte) 38, payload);
		int next = apduCounter + 49;
		platformCounter = next % 128;
		int parity = next % 2;
		return frame;
	}

	/**
	 * The public-facing wrappers pack their parameters into args in the order the matching
	 * dispatchCommand branch unpacks them, and get seed, salt, check and token from
	 * dispatchKey-style calls in other classes.
	 */
	static ApduFrame select(byte ins, byte[] data) {
		Object[] args = {ins, data};
		int token = MFPCommitReaderIdCommand.dispatchKey();
		int salt = Uri.Keys.dispatchKey();
		return (ApduFrame) dispatchCommand(AbstractMIFAREPrimeCommand.dispatchKey(), 946000155, salt, ApduFrame.processStartTime(), args, token,
				-946000151);
	}

	/**
	 * Packs flags, AFI, mask length and mask for branch 3; the selector and offset constants sum
	 * to 3.
	 */
	static ApduFrame inventoryWithAfi(byte ins, byte afi, byte maskLength, byte[] mask) {
		Object[] args = {ins, afi, maskLength, mask};
		int token = NTAG424DNAGetTTStatusCommand.dispatchKey();
		int salt = MFPGetFileSettings.dispatchKey();
		return (ApduFrame) dispatchCommand(NTAG424DNAGetTTStatusCommand.dispatchKey(), -587951813, salt,
				ApduFrame.processStartTime(), args, token, 587951816);
	}

	/**
	 * Packs flags, data, p1 and p2 for branch 2, whose rules are a two-byte p1 and a non-empty p2.
	 */
	static ApduFrame extendedWriteSingleBlock(byte ins, byte[] data, byte[] p1, byte[] p2) {
		Object[] args = {ins, data, p1, p2};
		int token = Base64.Keys.dispatchKey();
		int salt = DESFireLightSetCapabilityDataCommand.dispatchKey();
		return (ApduFrame) dispatchCommand(DESFireLightDebitOperationCommand.dispatchKey(), -1637694766, salt,
				ApduFrame.processStartTime(), args, token, 1637694768);
	}

	/**
	 * Packs flags and data for branch 1, which builds command code 42 from the header alone.
	 */
	static ApduFrame lockDsfid(byte ins, byte[] data) {
		Object[] args = {ins, data};
		int token = Base64.Keys.dispatchKey();
		int salt = DESFireLightSetCapabilityDataCommand.dispatchKey();
		return (ApduFrame) dispatchCommand(NTAG424DNAGetTTStatusCommand.dispatchKey(), -1341658053, salt,
				ApduFrame.processStartTime(), args, token, 1341658054);
	}

	/**
	 * Packs flags and data for branch 5, which builds command code 40 from the header alone; here
	 * check comes from DESFireLightDebitOperationCommand rather than ApduFrame.processStartTime.
	 */
	static ApduFrame lockAfi(byte ins, byte[] data) {
		Object[] args = {ins, data};
		int token = MFPGetKeyVersionCommand.dispatchKey();
		int salt = Uri.Keys.dispatchKey();
		return (ApduFrame) dispatchCommand(DESFireLightSetCapabilityDataCommand.dispatchKey(), -695140181, salt,
				DESFireLightDebitOperationCommand.dispatchKey(), args, token, 695140186);
	}

	/**
	 * Packs flags, data, the byte p1 and the array p2 for the default branch; the selector and
	 * offset cancel to 0, a value with no branch of its own.
	 */
	static ApduFrame writeSingleBlock(byte ins, byte[] data, byte p1, byte[] p2) {
		Object[] args = {ins, data, p1, p2};
		int token = DESFireLightDebitOperationCommand.dispatchKey();
		int salt = KeyTable.dispatchKey();
		return (ApduFrame) dispatchCommand(MFPSetConfigurationCommand.dispatchKey(), -1131567145, salt,
				DESFireEV2.AdditionalAccessRightsInfo.nextCachedThreadCount(), args, token, 1131567145);
	}
}
