/*
 * Adapts a Plus card in security level 1 (reported as CardType.PlusSL1) to a Classic-style card
 * interface. Most card operations forward to an optional IMFClassic delegate held in mfClassic.
 * When that delegate is null, they build a message with decryptErrorMessage and throw
 * NotSupportedException. Six operations (total memory, auth config, transfer, key-B
 * authentication, random-UID and FNUID checks) go through the static decode dispatcher, which
 * packs the card and arguments into an Object array and picks a private branch from integer
 * inputs. The static counters stateSeed and stateCursor are read and rewritten by most calls
 * without synchronization, so all instances and threads share them. Raw APDU exchange, layer-4
 * activation and the reader fallback use the inherited transceive path and customModules instead
 * of the delegate.
 */
package com.ralvelor.nfclib.plus;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.nfc.tech.NfcA;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.runtime.guard.DecoderState;
import com.ralvelor.nfclib.ultralight.support.ElapsedRealtimeCache;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomCache;
import com.ralvelor.nfclib.ultralight.support.ThreadPriorityCache;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisSnapshot;
import com.ralvelor.nfclib.ultralight.support.TotalMemoryCache;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeSnapshot;
import com.ralvelor.nfclib.ultralight.support.FreeMemoryCache;
import com.ralvelor.nfclib.ultralight.support.UptimeMillisHolder;
import com.ralvelor.nfclib.ultralight.support.NextIntSampler;
import com.ralvelor.nfclib.ultralight.support.ProcessPidSampler;
import com.ralvelor.nfclib.ultralight.support.MaxHeapSampler;
import com.ralvelor.nfclib.ultralight.support.ActiveThreadCountValueSampler;
import com.ralvelor.nfclib.ultralight.support.StartElapsedRealtimeSampler;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Implements IPlusSL1 on top of PlusCardLayer. The only state per instance is the optional
 * delegate and nfcA. The counters, the decoder table and its key character are static and shared.
 */
final class PlusSL1Card extends PlusCardLayer implements IPlusSL1 {
	/**
	 * altCursor and altSeed are advanced only inside decryptErrorMessage, separately from the
	 * stateSeed and stateCursor pair used by the card methods.
	 */
	private static int altCursor;
	private static int altSeed = 1;
	private static final byte BYTE_6 = 6;
	private static final byte BYTE_11 = 11;
	private static final String TEXT_NULL_A = null;
	private static final byte BYTE_114 = 114;
	/**
	 * Paired with stateSeed: each step adds an odd constant to one of them and stores the sum
	 * modulo 128 in the other. Starting from non-negative values, both stay in 0..127; for
	 * example, stateCursor 0 plus 13 gives stateSeed 13.
	 */
	private static int stateCursor;
	private static final byte BYTE_112 = 112;
	private static final byte BYTE_15 = 15;
	private static final byte BYTE_8 = 8;
	private static final byte BYTE_MINUS_112 = -112;
	private static String protocolDetails;
	private static final byte BYTE_9 = 9;
	private static final byte BYTE_10 = 10;
	private static int stateSeed = 1;
	private static int timeoutValue;
	private static final String TEXT_NULL_B = null;
	private static final byte BYTE_5 = 5;
	private static final byte BYTE_7 = 7;
	private static final byte BYTE_12 = 12;
	/**
	 * Passed through NfcServiceUnavailableException.decodeChar on each message decode to give the
	 * row width of the lookup table.
	 */
	private static char registeredChar;
	private static final byte BYTE_4 = 4;
	private static final byte BYTE_10_B = 10;
	private static int registerCounter = 1;
	/**
	 * Source table for message decoding. Each call decodes every entry into a fresh array, so the
	 * decoded form is never kept between calls.
	 */
	private static char[] alphabet;
	private static int timeoutCounter;
	private static final byte BYTE_1 = 1;
	private static final byte BYTE_0 = 0;
	private static int initCursor;
	/**
	 * Delegate for the Classic-style operations. Null makes the delegating methods throw
	 * NotSupportedException instead of returning a value.
	 */
	private IMFClassic mfClassic;
	private NfcA nfcA;

	static {
		// Runs first in the static initializer so that alphabet and registeredChar are set before
		// any method can reach decryptErrorMessage.
		initDecoderTable();
		View.combineMeasuredStates(0, 0);
		TextUtils.indexOf("", "");
		ViewConfiguration.getGlobalActionKeyTimeout();
		ViewConfiguration.getMaximumDrawingCacheSize();
		KeyEvent.getMaxKeyCode();
		ExpandableListView.getPackedPositionForGroup(0);
		// registerCounter starts at 1, so next is 14, initCursor becomes 14 and the odd-parity
		// branch below is not taken during class loading.
		int next = registerCounter + 13;
		initCursor = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}

	// Selects one of the delegated operations from the mixed arguments and runs it on args.
	public static Object decode(int first, int second, int third, int fourth, Object[] args, int fifth, int sixth) {
		// The bitwise mixes of first, second and third, together with the weighted sums below,
		// feed the selector. All int arithmetic here wraps on overflow, so only the low 32 bits of
		// each product take part.
		int notSecond = ~second;
		int notThird = ~third;
		int notFirst = ~first;
		int mixOne = ~(notSecond | notThird | notFirst) | ~(third | first);
		int mixTwo = ~(notSecond | notFirst);
		int mixThree = third | mixTwo;
		int mixFour = ~(first | second) | (mixTwo | ~(notThird | second));
		int sum = second + third + fourth + 296844165 * sixth + 1729652556 * fifth;
		int sumSquared = sum * sum;
		int hash = second * -1181628991 + 1322814002 + third * -1181628991 + mixOne * -118 + mixThree * -236 + mixFour * 118
				+ fourth * -1181629109 + sixth * -698251017 + fifth * 1773125444 + sumSquared * 938541056;
		int selector = second * 599922083 - 580124672 + 599922083 * third + 2088888926 * mixOne + -117189444 * mixThree
				+ -2088888926 * mixFour + -1606156288 * fourth + -279707648 * sixth + -265289728 * fifth
				+ 2117271552 * sumSquared + hash * hash * -109772800;
		// Branch order: selector 1 runs setAuthConfigOp, 2 isRandomUidOp, 3 transferOp, 4
		// authenticateBOp, 5 the inline total-memory branch, and any other value the inline FNUID
		// branch. Each branch casts args by position, so the caller's array layout must match the
		// branch it reaches.
		Object result;
		if (selector != 1) {
			if (selector != 2) {
				if (selector != 3) {
					if (selector != 4) {
						if (selector != 5) {
							// The FNUID branch reads args[0] as the card and args[1] as the UID
							// bytes. A null delegate ends in NotSupportedException rather than a
							// false result.
							PlusSL1Card card = (PlusSL1Card) args[0];
							byte[] uid = (byte[]) args[1];
							int zero = 2 % 2;
							int next = stateSeed + 29;
							stateCursor = next % 128;
							int parity = next % 2;
							IMFClassic mfClassic = card.mfClassic;
							if (mfClassic == null) {
								long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
								int length = 115 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
								byte delta = (byte) (97 - Color.green(0));
								Object[] out = new Object[1];
								decryptErrorMessage("",
										length, delta, out);
								String message = ((String) out[0]).intern();
								throw new NotSupportedException(message);
							}
							boolean fnuid = mfClassic.isFNUID(uid);
							int after = stateSeed + 81;
							stateCursor = after % 128;
							int afterParity = after % 2;
							// The boolean is boxed into the Object result; isFNUID unboxes it with
							// a Boolean cast.
							result = fnuid;
						} else {
							// The total-memory branch needs only the card in args[0].
							PlusSL1Card card = (PlusSL1Card) args[0];
							int zero = 2 % 2;
							int cursor = stateCursor;
							int next = cursor + 117;
							stateSeed = next % 128;
							int parity = next % 2;
							IMFClassic mfClassic = card.mfClassic;
							if (mfClassic == null) {
								int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 113;
								float pointLength = PointF.length(0.0F, 0.0F);
								byte delta = (byte) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 18);
								Object[] out = new Object[1];
								decryptErrorMessage("",
										length, delta, out);
								String message = ((String) out[0]).intern();
								throw new NotSupportedException(message);
							}
							cursor += 101;
							stateSeed = cursor % 128;
							int afterParity = cursor % 2;
							// Boxed as Integer here, which is the type getTotalMemory casts the
							// decode result to.
							result = mfClassic.getTotalMemory();
						}
					} else {
						result = authenticateBOp(args);
					}
				} else {
					result = transferOp(args);
				}
			} else {
				result = isRandomUidOp(args);
			}
		} else {
			result = setAuthConfigOp(args);
		}
		return result;
	}

	/**
	 * No delegate: the delegating methods of this instance throw NotSupportedException, while
	 * getReader falls back to the reader of the transceive module.
	 */
	public PlusSL1Card(CustomModules customModules) {
		super(customModules);
		mfClassic = null;
		nfcA = null;
	}

	/**
	 * Keeps the given delegate reference. Passing null makes the instance behave like one built by
	 * the one-argument constructor.
	 */
	public PlusSL1Card(CustomModules customModules, IMFClassic mfClassic) {
		super(customModules);
		nfcA = null;
		this.mfClassic = mfClassic;
	}

	/**
	 * Branch 2 of decode: args[0] is the card and args[1] the UID. Returns the delegate's answer
	 * boxed as Boolean.
	 */
	private static Object isRandomUidOp(Object[] args) {
		PlusSL1Card card = (PlusSL1Card) args[0];
		byte[] uid = (byte[]) args[1];
		int zero = 2 % 2;
		int next = stateSeed + 105;
		stateCursor = next % 128;
		if (next % 2 != 0) {
			IMFClassic mfClassic = card.mfClassic;
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = card.mfClassic;
		if (mfClassic != null) {
			boolean randomUID = mfClassic.isRandomUID(uid);
			int after = stateCursor + 5;
			stateSeed = after % 128;
			int afterParity = after % 2;
			return randomUID;
		}
		// The message length and the shift come from platform calls combined with constants.
		// decryptErrorMessage turns them into text stored in out[0], which becomes the exception
		// message.
		long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int length = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 113;
		double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		byte delta = (byte) (97 - (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Forwards to the delegate's sector count and advances the shared counters before and after
	 * the call.
	 */
	@Override
	public final int getSectorCount() {
		int zero = 2 % 2;
		int next = stateCursor + 97;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int sectorCount = mfClassic.getSectorCount();
			int after = stateSeed + 115;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				throw null;
			}
			return sectorCount;
		}
		int length = 114 - Drawable.resolveOpacity(0, 0);
		byte delta = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 97);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Forwards to the delegate's total block count. The same not-supported path applies when no
	 * delegate is present.
	 */
	@Override
	public final int getBlockCount() {
		int zero = 2 % 2;
		int next = stateCursor + 13;
		stateSeed = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int blockCount = mfClassic.getBlockCount();
			int after = stateCursor + 85;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				throw null;
			}
			return blockCount;
		}
		int length = 114 - TextUtils.getOffsetAfter("", 0);
		byte delta = (byte) (96 - MotionEvent.axisFromString(""));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Passes sector to the delegate unchanged, so the delegate alone decides the valid range and
	 * how an out-of-range sector is handled.
	 */
	@Override
	public final int getBlockCountInSector(int sector) {
		int zero = 2 % 2;
		int next = stateCursor + 115;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int blockCountInSector = mfClassic.getBlockCountInSector(sector);
			int after = stateSeed + 3;
			stateCursor = after % 128;
			int afterParity = after % 2;
			return blockCountInSector;
		}
		int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 114;
		byte delta = (byte) (ImageFormat.getBitsPerPixel(0) + 98);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	// Decodes an encoded message by character pairs against the lookup table.
	private static void decryptErrorMessage(String text, int length, byte delta, Object[] out) {
		int zero = 2 % 2;
		int next = altSeed + 31;
		altCursor = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		// text supplies the encoded characters, which are read by index up to length, so it must
		// hold at least length characters.
		char[] chars = text != null ? text.toCharArray() : null;
		DecoderState state = new DecoderState();
		// The table is decoded character by character into a new array on every call. A null
		// alphabet is passed through as null.
		char[] table = PlusSL1Card.alphabet;
		char[] decodedTable;
		if (table != null) {
			int tableLength = table.length;
			decodedTable = new char[tableLength];
			for (int k = 0; k < tableLength; k++) {
				decodedTable[k] = NfcServiceUnavailableException.decodeChar(table[k]);
			}
		} else {
			decodedTable = table;
		}
		// key acts as the row width throughout: a table position is row * key + column.
		char key = NfcServiceUnavailableException.decodeChar(registeredChar);
		char[] decoded = new char[length];
		int pairsEnd;
		// An odd length leaves the last character unpaired, so it is only shifted down by delta
		// and the pair loop stops before it. For example, length 5 gives pairsEnd 4, and
		// decoded[4] is chars[4] - delta.
		if (length % 2 != 0) {
			int odd = altSeed + 107;
			altCursor = odd % 128;
			int oddParity = odd % 2;
			pairsEnd = length - 1;
			decoded[pairsEnd] = (char) (chars[pairsEnd] - delta);
		} else {
			pairsEnd = length;
		}
		if (pairsEnd > 1) {
			state.index = 0;
			while (state.index < pairsEnd) {
				state.firstChar = chars[state.index];
				state.secondChar = chars[state.index + 1];
				// Two identical characters cannot be looked up as a pair, so each is simply
				// shifted down by delta.
				if (state.firstChar == state.secondChar) {
					decoded[state.index] = (char) (state.firstChar - delta);
					decoded[state.index + 1] = (char) (state.secondChar - delta);
				} else if (MFPDESFireFile.TransactionMACFileSettings.splitPair(state, state, key, state, state, key, state, state,
						key, state, state, key, state) == state.secondColumn) {
					// The first index comes from sameColumnIndex, while the second is computed
					// directly from the second row and column.
					int firstIndex = MFPDESFireFile.sameColumnIndex(state, state, key, key, state, state, key, key, state, key, state);
					int secondIndex = state.secondRow * key + state.secondColumn;
					decoded[state.index] = decodedTable[firstIndex];
					decoded[state.index + 1] = decodedTable[secondIndex];
				} else if (state.firstRow == state.secondRow) {
					state.firstColumn = (state.firstColumn + key - 1) % key;
					state.secondColumn = (state.secondColumn + key - 1) % key;
					int firstIndex = state.firstRow * key + state.firstColumn;
					int secondIndex = state.secondRow * key + state.secondColumn;
					decoded[state.index] = decodedTable[firstIndex];
					decoded[state.index + 1] = decodedTable[secondIndex];
				} else {
					int firstIndex = state.firstRow * key + state.secondColumn;
					int secondIndex = state.secondRow * key + state.firstColumn;
					decoded[state.index] = decodedTable[firstIndex];
					decoded[state.index + 1] = decodedTable[secondIndex];
				}
				// Advances one whole pair, so index stays even and index + 1 stays below pairsEnd.
				state.index += 2;
			}
		}
		// The XOR covers all length characters, including the unpaired last one, and runs after
		// both the pair step and the odd-tail shift.
		for (int k = 0; k < length; k++) {
			decoded[k] ^= 0x359a;
		}
		out[0] = new String(decoded);
	}

	/**
	 * Maps a block number to its sector through the delegate, with no range check of its own.
	 */
	@Override
	public final int blockToSector(int blockNumber) {
		int zero = 2 % 2;
		int next = stateSeed + 89;
		stateCursor = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int blockToSector = mfClassic.blockToSector(blockNumber);
			int after = stateSeed + 31;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return blockToSector;
		}
		int length = 114 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		byte delta = (byte) (Color.rgb(0, 0, 0) + 16777313);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * The inverse mapping, from a sector to its block, also comes entirely from the delegate.
	 */
	@Override
	public final int sectorToBlock(int sector) {
		int zero = 2 % 2;
		int next = stateCursor + 103;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int sectorToBlock = mfClassic.sectorToBlock(sector);
			int after = stateSeed + 1;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				int trap = 6 / 0;
			}
			return sectorToBlock;
		}
		int length = 114 - TextUtils.indexOf("", "", 0, 0);
		byte delta = (byte) (TextUtils.indexOf("", '0', 0, 0) + 98);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Key-A authentication calls the delegate directly, while key-B authentication goes through
	 * decode and authenticateBOp. The key array is passed on unchanged.
	 */
	@Override
	public final void authenticateSectorWithKeyA(int sector, byte[] key) {
		int zero = 2 % 2;
		int next = stateCursor + 33;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.authenticateSectorWithKeyA(sector, key);
			int after = stateSeed + 17;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				throw null;
			}
			return;
		}
		int length = (android.os.Process.myPid() >> 22) + 114;
		byte delta = (byte) (97 - TextUtils.getOffsetAfter("", 0));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Branch 4 of decode: args[0] is the card, args[1] a boxed sector number and args[2] the key
	 * bytes. Returns null because the public method is void.
	 */
	private static Object authenticateBOp(Object[] args) {
		PlusSL1Card card = (PlusSL1Card) args[0];
		int sector = ((Number) args[1]).intValue();
		byte[] key = (byte[]) args[2];
		int zero = 2 % 2;
		int next = stateCursor + 23;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			IMFClassic mfClassic = card.mfClassic;
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = card.mfClassic;
		if (mfClassic != null) {
			mfClassic.authenticateSectorWithKeyB(sector, key);
			int after = stateCursor + 15;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				int trap = 89 / 0;
			}
			return null;
		}
		int length = (ViewConfiguration.getLongPressTimeout() >> 16) + 114;
		byte delta = (byte) (AndroidCharacter.getMirror('0') + 49);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Both parity paths reach the delegate read only when mfClassic is non-null. Breaking out of
	 * the labelled block jumps to the NotSupportedException code after it.
	 */
	@Override
	public final byte[] readBlock(int blockNo) {
		int zero = 2 % 2;
		int next = stateCursor + 13;
		stateSeed = next % 128;
		missing: {
			if (next % 2 == 0) {
				IMFClassic mfClassic = this.mfClassic;
				int trap = 94 / 0;
				if (mfClassic == null) {
					break missing;
				}
			} else if (this.mfClassic == null) {
				break missing;
			}
			byte[] data = this.mfClassic.readBlock(blockNo);
			int after = stateCursor + 57;
			stateSeed = after % 128;
			int afterParity = after % 2;
			return data;
		}
		int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 114;
		float scrollFriction = ViewConfiguration.getScrollFriction();
		byte delta = (byte) (98 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * blockData goes to the delegate as given, so any length check is left to the delegate.
	 */
	@Override
	public final void writeBlock(int blockNo, byte[] blockData) {
		int zero = 2 % 2;
		int next = stateCursor + 13;
		stateSeed = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.writeBlock(blockNo, blockData);
			int after = stateSeed + 29;
			stateCursor = after % 128;
			int afterParity = after % 2;
			return;
		}
		int length = TextUtils.getTrimmedLength("") + 114;
		byte delta = (byte) (96 - TextUtils.indexOf("", '0', 0));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Passes the value (debit_Credit) straight to the delegate's increment for the given block.
	 */
	@Override
	public final void increment(int blockNo, int debit_Credit) {
		int zero = 2 % 2;
		int next = stateSeed + 83;
		stateCursor = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.increment(blockNo, debit_Credit);
			int after = stateCursor + 71;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				throw null;
			}
			return;
		}
		int length = 114 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
		byte delta = (byte) (97 - View.MeasureSpec.makeMeasureSpec(0, 0));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Mirror of increment, calling the delegate's decrement with the same arguments.
	 */
	@Override
	public final void decrement(int blockNo, int debit_Credit) {
		int zero = 2 % 2;
		int next = stateSeed + 11;
		stateCursor = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.decrement(blockNo, debit_Credit);
			int after = stateCursor + 121;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				throw null;
			}
			return;
		}
		int length = KeyEvent.getDeadChar(0, 0) + 114;
		byte delta = (byte) (97 - ExpandableListView.getPackedPositionType(0L));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Branch 3 of decode: args[0] is the card and args[1] a boxed block number, which is unboxed
	 * through Number.
	 */
	private static Object transferOp(Object[] args) {
		PlusSL1Card card = (PlusSL1Card) args[0];
		int blockNumber = ((Number) args[1]).intValue();
		int zero = 2 % 2;
		int next = stateSeed + 61;
		stateCursor = next % 128;
		if (next % 2 != 0) {
			IMFClassic mfClassic = card.mfClassic;
			throw null;
		}
		IMFClassic mfClassic = card.mfClassic;
		if (mfClassic != null) {
			mfClassic.transfer(blockNumber);
			int after = stateSeed + 39;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				int trap = 71 / 0;
			}
			return null;
		}
		int length = TextUtils.indexOf("", "") + 114;
		byte delta = (byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 97);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Calls the delegate's restore for the block. Returns nothing, and a null delegate leads to
	 * NotSupportedException.
	 */
	@Override
	public final void restore(int blockNo) {
		int zero = 2 % 2;
		int next = stateSeed + 35;
		stateCursor = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.restore(blockNo);
			int after = stateSeed + 55;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				int trap = 46 / 0;
			}
			return;
		}
		int length = 114 - (ViewConfiguration.getTouchSlop() >> 8);
		byte delta = (byte) (TextUtils.indexOf("", '0', 0, 0) + 98);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Uses PlusCardLayer's transceive rather than the delegate, so raw exchange works even when
	 * mfClassic is null.
	 */
	@Override
	public final byte[] transceive(byte[] apdu) {
		int zero = 2 % 2;
		int next = stateCursor + 49;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			super.transceive(apdu);
			throw null;
		}
		byte[] response = super.transceive(apdu);
		int after = stateCursor + 27;
		stateSeed = after % 128;
		int afterParity = after % 2;
		return response;
	}

	/**
	 * Reports the delegate's maximum transceive length, not a value from the inherited transceive
	 * path.
	 */
	@Override
	public final int getMaxTransceiveLength() {
		int zero = 2 % 2;
		int next = stateCursor + 83;
		stateSeed = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int maxTransceiveLength = mfClassic.getMaxTransceiveLength();
			int after = stateCursor + 35;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				int trap = 82 / 0;
			}
			return maxTransceiveLength;
		}
		int length = TextUtils.lastIndexOf("", '0', 0, 0) + 115;
		byte delta = (byte) (97 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Branch 1 of decode: args[1] is the boxed blocks-per-sector value, and args[2] to args[4] are
	 * the key A, key B and config overrides, passed to the delegate in that order.
	 */
	private static Object setAuthConfigOp(Object[] args) {
		PlusSL1Card card = (PlusSL1Card) args[0];
		int blocksPerSector = ((Number) args[1]).intValue();
		byte[] overrideKeyA = (byte[]) args[2];
		byte[] overrideKeyB = (byte[]) args[3];
		byte[] overrideConfig = (byte[]) args[4];
		int zero = 2 % 2;
		int next = stateSeed + 113;
		stateCursor = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = card.mfClassic;
		if (mfClassic != null) {
			mfClassic.setAuthConfig(blocksPerSector, overrideKeyA, overrideKeyB, overrideConfig);
			int after = stateSeed + 77;
			stateCursor = after % 128;
			if (after % 2 != 0) {
				int trap = 71 / 0;
			}
			return null;
		}
		float minVolume = AudioTrack.getMinVolume();
		int length = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 114;
		byte delta = (byte) (97 - (KeyEvent.getMaxKeyCode() >> 16));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * The option byte is forwarded to the delegate unchanged.
	 */
	@Override
	public final void personalizedUid(byte option) {
		int zero = 2 % 2;
		int next = stateCursor + 39;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			mfClassic.personalizedUid(option);
			int after = stateCursor + 71;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				int trap = 77 / 0;
			}
			return;
		}
		int length = (android.os.Process.myTid() >> 22) + 114;
		byte delta = (byte) (97 - Color.red(0));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * The UID comes from the delegate. The array is returned as the delegate gives it.
	 */
	@Override
	public final byte[] getUID() {
		int zero = 2 % 2;
		int next = stateCursor + 47;
		stateSeed = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			byte[] uid = mfClassic.getUID();
			int after = stateCursor + 5;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				int trap = 52 / 0;
			}
			return uid;
		}
		int length = Color.green(0) + 114;
		long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
		byte delta = (byte) (98 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Same pattern as getUID, for the manufacturer UID.
	 */
	@Override
	public final byte[] getManufacturerUID() {
		int zero = 2 % 2;
		int next = stateSeed + 1;
		stateCursor = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			byte[] manufacturerUID = mfClassic.getManufacturerUID();
			int after = stateCursor + 67;
			stateSeed = after % 128;
			int afterParity = after % 2;
			return manufacturerUID;
		}
		float maxVolume = AudioTrack.getMaxVolume();
		int length = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 113;
		byte delta = (byte) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 97);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Uses the same labelled-block layout as readBlock: the delegate is asked only when mfClassic
	 * is non-null.
	 */
	@Override
	public final boolean isNXP() {
		int zero = 2 % 2;
		int next = stateSeed + 101;
		stateCursor = next % 128;
		missing: {
			if (next % 2 != 0) {
				IMFClassic mfClassic = this.mfClassic;
				int trap = 66 / 0;
				if (mfClassic == null) {
					break missing;
				}
			} else if (this.mfClassic == null) {
				break missing;
			}
			boolean nxp = this.mfClassic.isNXP();
			int after = stateSeed + 45;
			stateCursor = after % 128;
			int afterParity = after % 2;
			return nxp;
		}
		int length = 114 - (ViewConfiguration.getTapTimeout() >> 16);
		byte delta = (byte) (TextUtils.indexOf("", "") + 97);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * ATQA bytes come from the delegate, with the shared counters advanced around the call.
	 */
	@Override
	public final byte[] getATQA() {
		int zero = 2 % 2;
		int next = stateCursor + 1;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			byte[] atqa = mfClassic.getATQA();
			int after = stateCursor + 55;
			stateSeed = after % 128;
			if (after % 2 == 0) {
				int trap = 12 / 0;
			}
			return atqa;
		}
		int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 114;
		byte delta = (byte) (View.MeasureSpec.getMode(0) + 97);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * SAK comes from the delegate as a short.
	 */
	@Override
	public final short getSAK() {
		int zero = 2 % 2;
		int next = stateSeed + 121;
		stateCursor = next % 128;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			short sak = mfClassic.getSAK();
			int after = stateCursor + 49;
			stateSeed = after % 128;
			int afterParity = after % 2;
			return sak;
		}
		int length = 114 - (ViewConfiguration.getTapTimeout() >> 16);
		byte delta = (byte) (97 - ExpandableListView.getPackedPositionGroup(0L));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Manufacturer data bytes come from the delegate.
	 */
	@Override
	public final byte[] getManufacturerData() {
		int zero = 2 % 2;
		int next = stateCursor + 91;
		stateSeed = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			byte[] manufacturerData = mfClassic.getManufacturerData();
			int after = stateSeed + 83;
			stateCursor = after % 128;
			int afterParity = after % 2;
			return manufacturerData;
		}
		int length = TextUtils.getOffsetAfter("", 0) + 114;
		byte delta = (byte) (TextUtils.lastIndexOf("", '0', 0) + 98);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Card details come from the delegate. The counter update here stores next % 128 into
	 * stateSeed and then reuses it as the base for stateCursor.
	 */
	@Override
	public final IMFClassic.CardDetails getCardDetails() {
		int zero = 2 % 2;
		int next = stateCursor + 7;
		int cursor = next % 128;
		stateSeed = cursor;
		int parity = next % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			cursor += 79;
			stateCursor = cursor % 128;
			int afterParity = cursor % 2;
			return mfClassic.getCardDetails();
		}
		int length = 167 - TextUtils.getOffsetAfter("", 0);
		byte delta = (byte) (TextUtils.getOffsetBefore("", 0) + 106);
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * The one delegating method with a fallback: without a delegate it returns the reader of
	 * customModules' transceive module instead of throwing.
	 */
	@Override
	public final IReader getReader() {
		int zero = 2 % 2;
		int next = stateCursor + 45;
		int cursor = next % 128;
		stateSeed = cursor;
		if (next % 2 == 0) {
			throw null;
		}
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			cursor += 51;
			stateCursor = cursor % 128;
			int afterParity = cursor % 2;
			return mfClassic.getReader();
		}
		return customModules.getTransceive().getReader();
	}

	/**
	 * The shared counters are touched only when a delegate is present. The missing-delegate path
	 * goes straight to the exception.
	 */
	@Override
	public final String getDeliveryType() {
		int zero = 2 % 2;
		IMFClassic mfClassic = this.mfClassic;
		if (mfClassic != null) {
			int next = stateCursor + 9;
			stateSeed = next % 128;
			int parity = next % 2;
			String deliveryType = mfClassic.getDeliveryType();
			int after = stateSeed + 61;
			stateCursor = after % 128;
			int afterParity = after % 2;
			return deliveryType;
		}
		int length = 114 - TextUtils.getOffsetBefore("", 0);
		byte delta = (byte) (49 - KeyEvent.keyCodeFromString(""));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new NotSupportedException(message);
	}

	/**
	 * Always reports PlusSL1, whether or not a delegate is set.
	 */
	@Override
	public final CardType getType() {
		int zero = 2 % 2;
		int next = stateCursor + 107;
		stateSeed = next % 128;
		int parity = next % 2;
		CardType type = CardType.PlusSL1;
		int after = stateSeed + 61;
		stateCursor = after % 128;
		int afterParity = after % 2;
		return type;
	}

	/**
	 * Returns SubType.UNKNOWN as a constant; no card data is consulted.
	 */
	@Override
	public final IPlus.SubType getPlusType() {
		int zero = 2 % 2;
		int next = stateCursor + 7;
		stateSeed = next % 128;
		int parity = next % 2;
		IPlus.SubType type = IPlus.SubType.UNKNOWN;
		if (parity == 0) {
			int trap = 59 / 0;
		}
		return type;
	}

	/**
	 * A null keyData throws UsageException, a different exception from the not-supported path.
	 * Otherwise the method calls checkOriginality and returns true once that call returns.
	 */
	@Override
	public final boolean doOriginalityCheck(IKeyData keyData) {
		int zero = 2 % 2;
		int next = stateCursor + 53;
		stateSeed = next % 128;
		int parity = next % 2;
		if (keyData != null) {
			checkOriginality(keyData);
			int after = stateCursor + 15;
			stateSeed = after % 128;
			int afterParity = after % 2;
			return true;
		}
		long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
		int length = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 39;
		byte delta = (byte) (86 - (android.os.Process.myTid() >> 22));
		Object[] out = new Object[1];
		decryptErrorMessage("",
				length, delta, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	/**
	 * Sends an empty command through customModules' transceive module and returns the raw
	 * response.
	 */
	@Override
	public final byte[] activateLayer4() {
		int zero = 2 % 2;
		int next = stateSeed + 115;
		stateCursor = next % 128;
		int parity = next % 2;
		byte[] ats = customModules.getTransceive().apduExchange(new byte[]{});
		// Set only after apduExchange returns normally, so an exception from the exchange leaves
		// layer4Active unchanged.
		layer4Active = true;
		int after = stateCursor + 23;
		stateSeed = after % 128;
		if (after % 2 == 0) {
			int trap = 50 / 0;
		}
		return ats;
	}

	/**
	 * Sets the table source and key character used by decryptErrorMessage. Calling it again resets
	 * both to the same values.
	 */
	static void initDecoderTable() {
		alphabet = new char[]{};
		registeredChar = '\uba8b';
	}

	/**
	 * Wraps only the card in args. first, fourth, fifth and sixth come from runtime samplers, and
	 * the fixed pair passed as second and third goes into decode's selector. The result is cast to
	 * Integer, so the branch reached must return one.
	 */
	@Override
	public final int getTotalMemory() {
		Object[] args = {this};
		int first = UptimeMillisHolder.getUptimeMillis();
		int fourth = UptimeMillisHolder.getUptimeMillis();
		int sixth = ElapsedRealtimeCache.getElapsedRealtime();
		return ((Integer) decode(first, -673025942, 673025947, fourth, args, MaxHeapSampler.sample(), sixth))
				.intValue();
	}

	/**
	 * args follows setAuthConfigOp's layout: card, boxed blocksPerSector, key A, key B, config.
	 * decode's return value is discarded because the operation is void.
	 */
	@Override
	public final void setAuthConfig(int blocksPerSector, byte[] overrideKeyA, byte[] overrideKeyB,
			byte[] overrideConfig) {
		Object[] args = {this, blocksPerSector, overrideKeyA, overrideKeyB, overrideConfig};
		int first = FreeMemoryCache.getFreeMemory();
		int fourth = StartUptimeMillisSnapshot.getStartUptimeMillis();
		int sixth = ElapsedRealtimeCache.getElapsedRealtime();
		decode(first, 1319340845, -1319340844, fourth, args, FreeMemoryCache.getFreeMemory(), sixth);
	}

	/**
	 * args follows transferOp's layout: the card and the boxed block number.
	 */
	@Override
	public final void transfer(int blockNumber) {
		Object[] args = {this, blockNumber};
		int first = ElapsedCpuTimeSnapshot.getElapsedCpuTime();
		int fourth = BoundedRandomCache.getBoundedRandom();
		int sixth = ActiveThreadCountValueSampler.sample();
		decode(first, 1562600388, -1562600385, fourth, args, ElapsedRealtimeCache.getElapsedRealtime(), sixth);
	}

	/**
	 * args follows authenticateBOp's layout: card, boxed sector, key bytes.
	 */
	@Override
	public final void authenticateSectorWithKeyB(int sector, byte[] key) {
		Object[] args = {this, sector, key};
		int first = MaxHeapSampler.sample();
		int fourth = NextIntSampler.sample();
		int sixth = ElapsedRealtimeCache.getElapsedRealtime();
		decode(first, 1686507249, -1686507245, fourth, args, TotalMemoryCache.getTotalMemory(), sixth);
	}

	/**
	 * args holds the card and the UID, the layout isRandomUidOp reads. The result is unboxed
	 * through a Boolean cast.
	 */
	@Override
	public final boolean isRandomUID(byte[] uid) {
		Object[] args = {this, uid};
		int first = UptimeMillisHolder.getUptimeMillis();
		int fourth = ProcessPidSampler.sample();
		int sixth = FreeMemoryCache.getFreeMemory();
		return (Boolean) decode(first, -6677938, 6677940, fourth, args, ProcessPidSampler.sample(), sixth);
	}

	/**
	 * Uses the same two-element args as isRandomUID. Only the integer inputs to decode steer it to
	 * the FNUID branch instead.
	 */
	@Override
	public final boolean isFNUID(byte[] uid) {
		Object[] args = {this, uid};
		int first = StartElapsedRealtimeSampler.sample();
		int fourth = NextIntSampler.sample();
		int sixth = ThreadPriorityCache.getThreadPriority();
		return (Boolean) decode(first, 1588420832, -1588420832, fourth, args, TotalMemoryCache.getTotalMemory(), sixth);
	}
}
