/*
 * Classifies an NFC tag as an unknown card, a Classic card or a Classic EV1 card and returns the
 * matching CardType. detectCardType drops tags that are not Classic or have no NfcA, then
 * classifyClassic runs a clone check on sector 0 and, only if that passes, an EV1 check based on
 * total memory and block 0. Each check connects and closes the reader itself and authenticates
 * with DEFAULT_KEY. Log tags and messages are built at run time by decodeChars and decodeText from
 * static tables and salts that initTables fills in the static initializer.
 */
package com.ralvelor.nfclib;

import android.graphics.Color;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.classic.IMFClassicEV1;
import com.ralvelor.nfclib.classic.MFClassic;
import com.ralvelor.nfclib.classic.MFClassicEV1;
import com.ralvelor.nfclib.clonedetection.ClassicCloneDetection;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;

/**
 * Detects the MIFARE Classic card type and flags cloned cards.
 */
final class NfcCardDetector extends AbstractTagHandler {

	// factory default MIFARE Classic key
	private static final byte[] DEFAULT_KEY = new byte[] { (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
			(byte) 0xff };

	/**
	 * Block 0 marker values accepted as EV1 in the 4096-byte branch of checkEv1; any other byte
	 * there makes the check return false.
	 */
	private static final int EV1_MARKER_E3 = 0xE3;
	private static final int EV1_MARKER_E5 = 0xE5;

	// tables/////////
	private static byte[] byteTable;
	/**
	 * Source characters for decodeText; each entry goes through decodeTableChar before it is used.
	 * shortTable is read by decodeChars only when byteTable is null.
	 */
	private static char[] charTable;
	private static short[] shortTable;

	/**
	 * indexSalt and lengthSalt are XORed with a fixed long constant, or mixed through mixIndex, to
	 * form table offsets and lengths; seedKey is handed to startDecode.
	 */
	private static int indexSalt;
	private static int lengthSalt;
	private static int seedKey;

	static {
		// Runs before any static method, so the decoders never see unassigned tables or salts.
		initTables();
	}

	/**
	 * Returns UnknownCard without touching the card when the tag is not Classic or NfcA.get gives
	 * null; otherwise classifyClassic decides.
	 */
	@Override
	public final CardType detectCardType(final CustomModules modules) throws NxpNfcLibException {

		Tag tag = getTag();
		if (!MFClassic.isClassic(tag)) {
			return CardType.UnknownCard;
		}

		NfcA nfcA = NfcA.get(tag);
		if (nfcA == null) {
			return CardType.UnknownCard;
		}
		return classifyClassic(nfcA, tag);

	}

	/**
	 * The clone check runs first, so a detected clone yields UnknownCard before any EV1 probing.
	 */
	private static CardType classifyClassic(NfcA nfcA, Tag tag) throws CloneDetectedException {

		IMFClassic classic = MFClassic.get(tag);
		if (classic == null) {
			return CardType.UnknownCard;
		}

		try {
			// Android allows one connected tag technology at a time, so NfcA is closed before the
			// classic reader connects.
			closeQuietly(nfcA);
			runCloneCheck(classic);
		} catch (CloneDetectedException e) {
			return CardType.UnknownCard;
		}

		if (checkEv1(nfcA, tag)) {
			// assuming this to be genuine EV1 card
			return CardType.MIFAREClassicEV1;
		}
		// Reached only when checkEv1 returned false, which includes a clone found in its 4096-byte
		// branch, since checkEv1 catches that exception itself.
		closeQuietly(nfcA);
		return CardType.MIFAREClassic;
	}

	/**
	 * Connects, authenticates sector 0, reads block 0 and the UID, and sets cloneDetected if
	 * either test matches. An exception anywhere in this sequence is logged and swallowed, so a
	 * failed read leaves the flag false and counts as no clone. The reader may be closed more than
	 * once on the clone path.
	 */
	private static void runCloneCheck(IMFClassic classic) throws CloneDetectedException {

		boolean cloneDetected = false;

		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		Object[] tagHolder = new Object[1];
		// The log tag comes from decodeChars; its arguments mix constants with results of platform
		// calls such as the thread id and view timeouts.
		decodeChars(-1170855607 - (android.os.Process.myTid() >> 22),
				1015087462 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1),
				(byte) (-63 - TextUtils.getOffsetBefore("", 0)), Color.red(0) + 10,
				(short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), tagHolder);
		String logTag = ((String) tagHolder[0]).intern();

		try {
			byte[] block, uid;

			classic.getReader().connect();

			try {

				classic.authenticateSectorWithKeyA(0, DEFAULT_KEY);
			} catch (Exception e) {
				// Key B with the same key is tried only when key A authentication throws; a second
				// failure goes to the outer catch.
				classic.authenticateSectorWithKeyB(0, DEFAULT_KEY);
			}

			block = classic.readBlock(0);

			uid = classic.getUID();

			Object[] uidTagHolder = new Object[1];
			decodeText(new int[] {}, false, "", uidTagHolder);
			NxpLogUtils.d(((String) uidTagHolder[0]).intern(), Utilities.dumpBytes(uid));

			// checkNxpCard is applied only to 7-byte UIDs; a 4-byte UID relies on the block 0 test
			// alone.
			if (uid.length == 7) {
				if (ClassicCloneDetection.checkNxpCard(uid)) {
					try {
						classic.getReader().close();
					} catch (Exception e) {
						NxpLogUtils.d(logTag, e.getMessage(), e);
					}
					cloneDetected = true;
				}
			}

			// Runs whether or not the UID test already matched; either test alone sets the flag.
			if (ClassicCloneDetection.detectCloneCard(block)) {
				try {
					classic.getReader().close();
				} catch (Exception e) {
					NxpLogUtils.d(logTag, e.getMessage(), e);
				}
				cloneDetected = true;
			}

			try {
				classic.getReader().close();
			} catch (Exception e) {
				NxpLogUtils.d(logTag, e.getMessage(), e);
			}

		} catch (Exception e) {
			try {
				classic.getReader().close();
			} catch (Exception closeError) {
				NxpLogUtils.d(logTag, closeError.getMessage(), closeError);
			}
			NxpLogUtils.d(logTag, e.getMessage(), e);
		}

		// An analytics event is sent before throwing; classifyClassic turns the exception into
		// UnknownCard.
		if (cloneDetected) {

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			long threadTime = SystemClock.currentThreadTimeMillis();
			Object[] eventHolder = new Object[1];
			decodeChars(
					TextUtils.getCapsMode("", 0, 0) - 1170855590,
					(ViewConfiguration.getPressedStateDuration() >> 16) + 1015087484,
					(byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 52),
					59 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
					(short) (-1 - TextUtils.indexOf("", '0', 0)), eventHolder);
			tracker.sendEvent(((String) eventHolder[0]).intern());

			Object[] messageHolder = new Object[1];
			decodeText(new int[] {}, false, "", messageHolder);
			String message = ((String) messageHolder[0]).intern();
			throw new CloneDetectedException(message);
		}
	}

	// returns true when the card is identified as MIFARE Classic EV1
	private static boolean checkEv1(NfcA nfcA, Tag tag) throws CloneDetectedException {

		// Connects through the EV1 view of the tag and branches on total memory: 1024 needs key A
		// authentication and a passing originality check, 4096 needs a clean block 0 with a known
		// marker, and any other size returns false.
		boolean isEv1 = false;

		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
		Object[] tagHolder = new Object[1];
		decodeChars((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) - 1170855607, 1015087461 - TextUtils.getOffsetBefore("", 0),
				(byte) (-64 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)), 10 - ExpandableListView.getPackedPositionType(0L),
				(short) (ViewConfiguration.getScrollBarSize() >> 8), tagHolder);
		String logTag = ((String) tagHolder[0]).intern();

		// A null EV1 view is logged and gives false without connecting.
		IMFClassicEV1 classicEV1 = MFClassicEV1.getClassicEV1(tag);
		try {
			if (classicEV1 == null) {
				Object[] messageHolder = new Object[1];
				decodeText(new int[] {}, false, "", messageHolder);
				NxpLogUtils.d(logTag, ((String) messageHolder[0]).intern());
				return isEv1;
			}
		} catch (Exception e) {
			NxpLogUtils.d(logTag, e.getMessage(), e);
			return isEv1;
		}

		try {
			((MFClassic) classicEV1).getReader().connect();
			int totalMemory = classicEV1.getTotalMemory();
			if (totalMemory == 1024) {
				classicEV1.authenticateSectorWithKeyA(0, DEFAULT_KEY);
				// A failed originality check returns false; the finally block still closes the
				// reader.
				if (!classicEV1.doOriginalityCheck()) {
					return isEv1;
				}

				float scrollFriction = ViewConfiguration.getScrollFriction();
				long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				Object[] messageHolder = new Object[1];
				decodeChars((ViewConfiguration.getFadingEdgeLength() >> 16) - 1170855607,
						1015087556 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
						(byte) (-71 - (byte) KeyEvent.getModifierMetaStateMask()),
						(childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 15,
						(short) (android.os.Process.myTid() >> 22), messageHolder);
				NxpLogUtils.d(logTag, ((String) messageHolder[0]).intern());

			} else if (totalMemory == 4096) {
				byte[] block;

				// a 4 byte id is a single size uid
				boolean singleUid = nfcA.getTag().getId().length == 4;

				((MFClassic) classicEV1).authenticateSectorWithKeyA(0, DEFAULT_KEY);
				block = classicEV1.readBlock(0);

				// This exception is caught by the catch below, so a clone here makes the method
				// return false rather than propagate.
				if (ClassicCloneDetection.detectCloneCard(block)) {
					Object[] messageHolder = new Object[1];
					decodeText(new int[] {}, false, "", messageHolder);
					String message = ((String) messageHolder[0]).intern();
					throw new CloneDetectedException(message);
				}

				// Guards the indexing below: at least 16 bytes are needed for byte 10.
				if (block == null || block.length < 16) {
					return isEv1;
				}

				int marker;
				// The marker position depends on UID size: with a 4-byte id, block[8] equal to
				// 0xE5 passes; with a 7-byte id block[10] is used instead.
				if (singleUid) {
					marker = block[8] & 0xff;
				} else {
					marker = block[10] & 0xff;
				}
				if (marker != EV1_MARKER_E3 && marker != EV1_MARKER_E5) {
					return isEv1;
				}
				Object[] messageHolder = new Object[1];
				decodeText(new int[] {}, true, "", messageHolder);
				NxpLogUtils.d(logTag, ((String) messageHolder[0]).intern());
			} else {
				// the card is not an EV1 card
				return isEv1;
			}
			// Reached only after the 1024 branch passes the originality check or the 4096 branch
			// matches a marker.
			isEv1 = true;
		} catch (Exception e) {
			NxpLogUtils.d(logTag, e.getMessage(), e);
		} finally {
			// Runs on every exit, early returns included, and closes only a connected reader so
			// close is not called twice.
			try {
				if (classicEV1 != null) {
					if (classicEV1.getReader().isConnected()) {
						classicEV1.getReader().close();
					}
				}
			} catch (Exception e) {
				NxpLogUtils.d(logTag, e.getMessage(), e);
			}

		}

		return isEv1;
	}

	// decodes an obfuscated string from the char table into out[0]
	private static void decodeText(int[] params, boolean reverse, String mask, Object[] out) {
		// params holds start, length, shift and rotation in that order. The method copies length
		// characters from the decoded table at start, optionally runs a per-character mask pass,
		// rotates left by rotation, optionally reverses, then subtracts shift from every
		// character.
		try {
			byte[] maskBytes = mask != null ? mask.getBytes("") : null;

			KeyScheduleState state = new KeyScheduleState();
			int start = params[0];
			int length = params[1];

			int shift = params[2];

			int rotation = params[3];

			char[] table = charTable;
			if (table != null) {
				char[] decoded = new char[table.length];
				for (int index = 0; index < table.length; index++) {
					decoded[index] = IMIFAREIdentity.CardDetails.decodeTableChar(table[index]);
				}
				table = decoded;
			}

			char[] chars = new char[length];
			System.arraycopy(table, start, chars, 0, length);

			if (maskBytes != null) {
				char[] result = new char[length];
				char previous = '\0';
				state.apduExchange = 0;
				// the state helper advances the position
				while (state.apduExchange < length) {
					// A mask byte of 1 selects decodeMaskedChar, any other value decodePlainChar;
					// both receive the previously decoded character, starting from '\0'.
					if (maskBytes[state.apduExchange] == 1) {
						result[state.apduExchange] = PICCException.decodeMaskedChar(chars[state.apduExchange], previous);
					} else {
						result[state.apduExchange] = MFPDESFireFile.decodePlainChar(chars[state.apduExchange], previous);
					}
					previous = result[state.apduExchange];
					PICCException.advanceState(state, state);
				}
				chars = result;
			}

			// Left rotation: for length 5 and rotation 2, "abcde" becomes "cdeab", as copy[0..1]
			// lands at positions 3..4 and copy[2..4] at 0..2.
			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(chars, 0, copy, 0, length);
				System.arraycopy(copy, 0, chars, length - rotation, rotation);
				System.arraycopy(copy, rotation, chars, 0, length - rotation);
			}

			if (reverse) {
				char[] reversed = new char[length];
				for (state.apduExchange = 0; state.apduExchange < length; state.apduExchange++) {
					reversed[state.apduExchange] = chars[length - state.apduExchange - 1];
				}
				chars = reversed;
			}

			if (shift > 0) {
				for (state.apduExchange = 0; state.apduExchange < length; state.apduExchange++) {
					chars[state.apduExchange] = (char) (chars[state.apduExchange] - params[2]);
				}
			}

			out[0] = new String(chars);
		} catch (Throwable t) {
			// Checked exceptions such as the one getBytes may raise leave this method unchecked
			// through rethrowUnchecked.
			throw rethrowUnchecked(t);
		}
	}

	// decodes an obfuscated string from the byte or short table into out[0]
	private static void decodeChars(int seed, int offset, byte xorKey, int lengthCode, short shift, Object[] out) {

		// The length comes from mixIndex(lengthCode, lengthSalt); a result of -1 means it is read
		// from the table instead. Characters are then read backwards from the table, each one an
		// offset from the previous, and a length of zero or less yields an empty string.
		CharPairState state = new CharPairState();
		StringBuilder builder = new StringBuilder();

		int length = MifareDUOXFile.DUOXFileSettings.mixIndex(lengthCode, lengthSalt);
		boolean lengthFromTable = length == -1;

		if (lengthFromTable) {
			byte[] table = byteTable;
			if (table != null) {
				byte[] decoded = new byte[table.length];
				for (int index = 0; index < table.length; index++) {
					decoded[index] = NativeByteCipher.transform(table[index]);
				}
				table = decoded;
			}

			if (table != null) {
				length = (byte) ((byte) (int) (byteTable[MifareDUOXFile.DUOXFileSettings.mixIndex(offset, indexSalt)]
						^ 0x7a6882473898ccefL) + (int) (lengthSalt ^ 0x7a6882473898ccefL));
			} else {
				length = (short) ((short) (int) (shortTable[(int) (indexSalt ^ 0x7a6882473898ccefL) + offset]
						^ 0x7a6882473898ccefL) + (int) (lengthSalt ^ 0x7a6882473898ccefL));
			}
		}

		if (length > 0) {
			// Start position for the backward walk; one further step when the length itself was
			// read from the table.
			int position = offset + length - 2 + (int) (indexSalt ^ 0x7a6882473898ccefL);
			state.Base64 = position + (lengthFromTable ? 1 : 0);
			((StringBuilder) NotSupportedException.startDecode(state, seed, seedKey, builder)).append(state.getReader);
			state.decode = state.getReader;

			byte[] table = byteTable;
			if (table != null) {
				byte[] decoded = new byte[table.length];
				for (int index = 0; index < table.length; index++) {
					decoded[index] = (byte) (int) (table[index] ^ 0x7a6882473898ccefL);
				}
				table = decoded;
			}
			boolean useBytes = table != null;

			// Starts at 1 because startDecode already supplied the first character, so length
			// minus one table entries are consumed.
			for (state.AndroidApduHandler = 1; state.AndroidApduHandler < length; state.AndroidApduHandler++) {
				if (useBytes) {
					byte value = (byte) (int) (byteTable[state.Base64--] ^ 0x7a6882473898ccefL);
					// Characters accumulate: if the previous one is 'A' (65) and (value + shift) ^
					// xorKey is 2, the next is 'C' (67).
					state.getReader = (char) (state.decode + ((byte) (value + shift) ^ xorKey));
				} else {
					short value = (short) (int) (shortTable[state.Base64--] ^ 0x7a6882473898ccefL);
					state.getReader = (char) (state.decode + ((short) (value + shift) ^ xorKey));
				}
				builder.append(state.getReader);
				state.decode = state.getReader;
			}
		}

		out[0] = builder.toString();
	}

	/**
	 * A null argument is a no-op, and an IOException on close is printed and not rethrown, so
	 * callers can close unconditionally.
	 */
	private static void closeQuietly(NfcA nfcA){
		try {
			if (nfcA == null) {return;}
			nfcA.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Assigns every static table and salt the decoders read, except shortTable.
	 */
	static void initTables() {
		charTable = new char[]{};
		indexSalt = -68799884;
		lengthSalt = 949538017;
		seedKey = 2102467093;
		byteTable = new byte[]{};
	}

	/**
	 * The cast to T is erased, so the original Throwable is thrown without a checked declaration;
	 * the RuntimeException return type only lets callers write throw, and the method never
	 * returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
