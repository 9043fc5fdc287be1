/*
 * Wraps a MIFARE Classic EV1 tag and adds three card operations: naming the card from its SAK
 * byte, an originality check, and setting the load modulation strength. getClassicEV1 resolves a
 * Tag through NfcA and MifareClassic into static fields that the instance methods then read.
 * doOriginalityCheck takes a 32-byte signature from readSignature and checks it against the
 * manufacturer UID through verifyEcdsa, which uses buildCurveSpec, parsePublicKey, verifySignature
 * and encodeDer. Strings such as log tags, algorithm names, keys and curve constants are produced
 * at run time by transformChars and the pair-decoding routine, which read the character tables
 * that the static initializer fills through initTables. getTagName sets memoryBytes, and
 * doOriginalityCheck reads it to reject 4K cards, so the order of these calls matters.
 */
package com.ralvelor.nfclib.classic;

import android.graphics.Color;
import android.media.AudioTrack;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.NxpNfcLib;
import com.ralvelor.nfclib.desfire.IMIFAREIdentity;
import com.ralvelor.nfclib.desfire.MFPDESFireFile;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;
import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

public class MFClassicEV1 extends MFClassic implements IMFClassicEV1 {

	private static final String nullText = null;
	private static final String labelText = null;
	private static final int cardPlatformCode = 17;
	private static int opCounterA = 0;
	private static int opCounterB = 1;
	private static int initFlag = 1;
	/**
	 * First byte of the two-byte frame sent by setLoadModulationStrength; the second byte carries
	 * the strength value.
	 */
	private static final byte commandCode = (byte) 67;
	private static int stateA = 0;
	private static int stateB = 1;
	private static int tagCounter = 0;

	/**
	 * Source table for transformChars; each entry is passed through decodeTableChar before use.
	 */
	private static char[] charTableA;
	/**
	 * Source table for the pair decoder; each entry is passed through unmaskChar to build its
	 * dictionary grid.
	 */
	private static char[] charTableB;
	/**
	 * After unmaskChar this gives the width of the pair decoder's grid, used as the row length in
	 * every row*width+column index.
	 */
	private static char keyChar;

	static {
		initFlag = 1;
		// The tables must be filled before any decoding runs, because every decode path reads
		// charTableA, charTableB or keyChar.
		initTables();
		ViewConfiguration.getLongPressTimeout();
		ExpandableListView.getPackedPositionType(0L);
		int counter = tagCounter + 61;
		initFlag = counter % 128;
		int parity = counter % 2;
	}

	public MFClassicEV1(MifareClassic mifClassic) {
		super(mifClassic);
	}

	/**
	 * Builds the curve parameters, turns the hex public key into a point on that curve, and checks
	 * sign against msg. If parsing fails, parsePublicKey returns null, and that null is passed to
	 * verifySignature as the key spec.
	 */
	private static boolean verifyEcdsa(String pubKey, byte[] sign, byte[] msg)
			throws NoSuchAlgorithmException {
		int unused = 2 % 2;
		int counter = stateA + 89;
		stateB = counter % 128;
		if (counter % 2 == 0) {
			verifySignature(parsePublicKey(pubKey, buildCurveSpec()), sign, msg);
			throw null;
		}
		// The result is whatever verifySignature reports; NoSuchAlgorithmException from the key
		// factory lookup propagates to the caller.
		return verifySignature(parsePublicKey(pubKey, buildCurveSpec()), sign, msg);
	}

	/**
	 * Verifies sig over msg with an EC public key built from pubKey, returning true only when the
	 * Signature object accepts the DER-encoded signature.
	 */
	private static boolean verifySignature(ECPublicKeySpec pubKey, byte[] sig,
			byte[] msg) throws NoSuchAlgorithmException {
		int unused = 2 % 2;
		int counter = stateA + 97;
		stateB = counter % 128;
		int parity = counter % 2;
		int tagLength = 12 - TextUtils.getCapsMode("", 0, 0);
		byte tagKey = (byte) (TextUtils.indexOf("", '0', 0, 0) + 92);
		Object[] tagText = new Object[1];
		deobfuscateString(tagLength, "", tagKey, tagText);
		final String TAG = ((String) tagText[0]).intern();
		KeyFactory factory = null;
		// The KeyFactory lookup tries one algorithm name first; on NoSuchAlgorithmException it
		// tries a second name in the catch block, and if that fails too the exception leaves the
		// method.
		try {
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			int algorithmLength = 2 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
			long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
			byte algorithmKey = (byte) ((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 12);
			Object[] algorithmText = new Object[1];
			deobfuscateString(algorithmLength, "", algorithmKey, algorithmText);
			factory = KeyFactory.getInstance(((String) algorithmText[0]).intern());
		} catch (NoSuchAlgorithmException e) {
			int algorithmLength = 5 - Color.red(0);
			byte algorithmKey = (byte) (KeyEvent.keyCodeFromString("") + 56);
			Object[] algorithmText = new Object[1];
			deobfuscateString(algorithmLength, "", algorithmKey, algorithmText);
			factory = KeyFactory.getInstance(((String) algorithmText[0]).intern());
		}
		if (factory != null) {
			try {
				PublicKey publicKey = factory.generatePublic(pubKey);
				int[] layout = {};
				Object[] signatureText = new Object[1];
				transformChars(layout, "", true, signatureText);
				// The signature algorithm name is decoded at run time, and the same Signature
				// instance is initialised, fed msg, and then asked to verify.
				Signature ecdsaVerify = Signature.getInstance(((String) signatureText[0]).intern());
				ecdsaVerify.initVerify(publicKey);
				ecdsaVerify.update(msg);
				// The card supplies raw r||s bytes, but Java's ECDSA verifier expects the ASN.1
				// DER SEQUENCE form, so the bytes are converted first.
				return ecdsaVerify.verify(encodeDer(sig));
			} catch (SignatureException e) {
				NxpNfcLib
						.getInstance()
						.getCustomModules()
						.getLogger()
						.log(com.ralvelor.nfclib.interfaces.ILogger.LogLevel.ERROR,
								TAG, e.getMessage());
				NxpLogUtils.e(TAG, e.getMessage(), e);
			} catch (InvalidKeySpecException e) {
				NxpNfcLib
						.getInstance()
						.getCustomModules()
						.getLogger()
						.log(com.ralvelor.nfclib.interfaces.ILogger.LogLevel.ERROR,
								TAG, e.getMessage());
				NxpLogUtils.e(TAG, e.getMessage(), e);
			} catch (InvalidKeyException e) {
				NxpNfcLib
						.getInstance()
						.getCustomModules()
						.getLogger()
						.log(com.ralvelor.nfclib.interfaces.ILogger.LogLevel.ERROR,
								TAG, e.getMessage());
				NxpLogUtils.e(TAG, e.getMessage(), e);
			}
		}
		int tail = stateA + 83;
		stateB = tail % 128;
		if (tail % 2 == 0) {
			throw null;
		}
		// Reached when no verification result was returned, either because a verification step
		// threw or because factory was null.
		return false;
	}

	// Wraps the raw 32-byte r||s signature into a DER SEQUENCE of two INTEGERs,
	// adding a leading zero byte where the high bit of a value is set.
	private static byte[] encodeDer(byte[] sign) {
		int unused = 2 % 2;
		// Bytes 0..15 become r and 16..31 become s. Input shorter than 16 bytes throws from the
		// second copy, and input of 16 to 31 bytes is zero-padded by copyOfRange.
		byte[] r = Arrays.copyOfRange(sign, 0, 16);
		byte[] s = Arrays.copyOfRange(sign, 16, 32);

		int rl = r.length;
		int sl = s.length;

		// DER INTEGERs are signed, so a value whose top bit is set needs one extra leading zero
		// byte to stay positive; rl and sl count that byte.
		if ((r[0] & 0x80) != 0) {
			int counter = stateA + 101;
			stateB = counter % 128;
			int parity = counter % 2;
			rl++;
		}
		if ((s[0] & 0x80) != 0) {
			int counter = stateA + 81;
			stateB = counter % 128;
			int parity = counter % 2;
			sl++;
		}
		// Layout is 30 len 02 rl r 02 sl s. With no padding, rl=sl=16, the array is 38 bytes,
		// der[1]=36, and the s tag sits at index 20.
		byte[] der = new byte[rl + sl + 6];
		der[0] = 0x30;
		int sTagIndex = rl + 4;
		der[1] = (byte) (sTagIndex + sl);
		der[2] = 0x02;
		der[3] = (byte) rl;
		der[sTagIndex] = 0x02;
		der[rl + 5] = (byte) sl;
		// These zero bytes are the optional pads at the start of each INTEGER. When no pad is
		// needed, the copies below overwrite them. With rl=16, r lands at 4..19 and s at 22..37.
		der[4] = 0x00;
		rl += 6;
		der[rl] = 0x00;
		// Both values are right-aligned in their slots. With rl=17, r starts at index 5, and
		// der[4] keeps its zero pad.
		System.arraycopy(r, 0, der, sTagIndex - r.length, r.length);
		System.arraycopy(s, 0, der, rl + sl - s.length, s.length);
		return der;
	}

	// Decodes an obfuscated string and stores it in output[0].
	private static void transformChars(int[] layout, String nullText,
			boolean dictionaryFlag, Object[] output) {
		try {
			Object source = nullText;
			int unused = 2 % 2;
			int counter = opCounterA;
			int next = counter + 23;
			opCounterB = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			if (nullText != null) {
				counter += 33;
				opCounterB = counter % 128;
				int parity = counter % 2;
				source = nullText.getBytes("");
			}
			byte[] inputBytes = (byte[]) source;

			CipherParams paramTmp = new CipherParams();

			int start = layout[0];
			int length = layout[1];
			int shift = layout[2];
			int rotation = layout[3];

			// When charTableA is set, each entry is decoded into a fresh array, so the static
			// table itself is never changed.
			char[] dictTable = charTableA;

			if (dictTable != null) {
				int dictSize = dictTable.length;
				char[] tmpTable = new char[dictSize];

				int i = 0;
				while (i < dictSize) {
					int step = opCounterA + 95;
					opCounterB = step % 128;
					if (step % 2 == 0) {
						tmpTable[i] = IMIFAREIdentity.CardDetails.decodeTableChar(dictTable[i]);
						i--;
						continue;
					}
					tmpTable[i] = IMIFAREIdentity.CardDetails.decodeTableChar(dictTable[i]);
					i++;
				}
				dictTable = tmpTable;
			}

			// Takes length characters starting at layout[0]; a slice running past the table throws
			// from arraycopy.
			char[] tmpTable = new char[length];
			System.arraycopy(dictTable, start, tmpTable, 0, length);

			// Each character is combined with the previous output character, through chainForward
			// where the matching input byte is 1 and through chainBackward otherwise, so every
			// output depends on all earlier ones.
			if (inputBytes != null) {
				int step = opCounterB + 101;
				opCounterA = step % 128;
				int parity = step % 2;
				char[] chainedTable = new char[length];
				paramTmp.keySpec = 0;
				char previous = '\0';
				while (paramTmp.keySpec < length) {
					if (inputBytes[paramTmp.keySpec] == 1) {
						chainedTable[paramTmp.keySpec] = PICCException.chainForward(
								tmpTable[paramTmp.keySpec], previous);
					} else {
						chainedTable[paramTmp.keySpec] = MFPDESFireFile.chainBackward(
								tmpTable[paramTmp.keySpec], previous);
					}
					previous = chainedTable[paramTmp.keySpec];
					PICCException.advanceIndex(paramTmp, paramTmp);
				}
				tmpTable = chainedTable;
			}
			// Rotates left by rotation. With length 5 and rotation 2, copy[0..1] move to positions
			// 3..4 and copy[2..4] move to 0..2.
			if (rotation > 0) {
				char[] copyTable = new char[length];
				System.arraycopy(tmpTable, 0, copyTable, 0, length);
				int split = length - rotation;
				System.arraycopy(copyTable, 0, tmpTable, split, rotation);
				System.arraycopy(copyTable, rotation, tmpTable, 0, split);
			}
			// Reverses the order, so index i takes the character at length-1-i.
			if (dictionaryFlag) {
				int step = opCounterB + 51;
				opCounterA = step % 128;
				int parity = step % 2;
				char[] reversedTable = new char[length];
				paramTmp.keySpec = 0;
				while (paramTmp.keySpec < length) {
					reversedTable[paramTmp.keySpec] = tmpTable[length
							- paramTmp.keySpec - 1];
					paramTmp.keySpec++;
				}
				tmpTable = reversedTable;
			}
			// Subtracts layout[2], the same value as shift, from every character.
			if (shift > 0) {
				paramTmp.keySpec = 0;
				while (paramTmp.keySpec < length) {
					tmpTable[paramTmp.keySpec] = (char) (tmpTable[paramTmp.keySpec] - layout[2]);
					paramTmp.keySpec++;
					int step = opCounterA + 105;
					opCounterB = step % 128;
					int parity = step % 2;
				}
			}
			output[0] = new String(tmpTable);
		} catch (Throwable thrown) {
			// Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers
			// never see it wrapped.
			throw sneakyThrow(thrown);
		}
	}

	// Decodes an obfuscated string of the given length and stores it in output[0].
	private static void deobfuscateString(int TAG, String paramText,
			byte paramSfid, Object[] output) {
		int unused = 2 % 2;
		int counter = opCounterB + 29;
		opCounterA = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		char[] text = paramText == null ? null : paramText.toCharArray();
		KeyScheduleState paramTmp = new KeyScheduleState();

		char[] dictTable = charTableB;
		char[] dictionary = null;
		if (dictTable != null) {
			int size = dictTable.length;
			dictionary = new char[size];

			for (int i = 0; i < size; i++) {
				dictionary[i] = NfcServiceUnavailableException.unmaskChar(dictTable[i]);
			}
		} else {
			dictionary = dictTable;
		}

		// The unmasked keyChar is the grid width w, so a cell at row r and column c is
		// dictionary[r*w+c].
		char moduleInstance = NfcServiceUnavailableException.unmaskChar(keyChar);

		char[] decodedText = new char[TAG];

		int recLen;

		// For an odd length, the last character is handled alone by subtracting paramSfid, and
		// recLen is cut to the even part that the pair loop covers.
		if ((TAG % 2) != 0) {
			int oddStep = opCounterB + 107;
			opCounterA = oddStep % 128;
			if (oddStep % 2 != 0) {
				recLen = TAG + 23;
				decodedText[recLen] = ((char) (text[recLen] << paramSfid));
			} else {
				recLen = TAG - 1;
				decodedText[recLen] = ((char) (text[recLen] - paramSfid));
			}
		} else {
			recLen = TAG;
		}
		if (recLen > 1) {
			for (paramTmp.index = 0; paramTmp.index < recLen; paramTmp.index += 2) {
				int loopStep = opCounterB + 49;
				opCounterA = loopStep % 128;
				int loopParity = loopStep % 2;
				paramTmp.firstChar = text[paramTmp.index];
				paramTmp.secondChar = text[(paramTmp.index + 1)];
				// A pair of identical characters cannot be placed in the grid, so both characters
				// are shifted down by paramSfid instead.
				if (paramTmp.firstChar == paramTmp.secondChar) {
					decodedText[paramTmp.index] = ((char) (paramTmp.firstChar - paramSfid));
					decodedText[(paramTmp.index + 1)] = ((char) (paramTmp.secondChar - paramSfid));
				} else {
					// locatePair fills the row and column fields of paramTmp for both characters,
					// and its result is compared with secondColumn to detect a shared column.
					int posA = MFPDESFireFile.TransactionMACFileSettings.locatePair(
							paramTmp,
							paramTmp,
							moduleInstance,
							paramTmp,
							paramTmp,
							moduleInstance,
							paramTmp,
							paramTmp,
							moduleInstance,
							paramTmp,
							paramTmp,
							moduleInstance,
							paramTmp);
					if (posA == paramTmp.secondColumn) {
						int columnStep = opCounterA + 29;
						opCounterB = columnStep % 128;
						int columnParity = columnStep % 2;
						// In the same-column case, sameColumnIndex gives the first output cell and
						// the second output is read straight from the second character's row and
						// column.
						int posB = MFPDESFireFile.sameColumnIndex(paramTmp, paramTmp, moduleInstance,
								moduleInstance, paramTmp, paramTmp,
								moduleInstance, moduleInstance, paramTmp,
								moduleInstance, paramTmp);
						int rowOffset = paramTmp.secondRow * moduleInstance
								+ paramTmp.secondColumn;

						decodedText[paramTmp.index] = dictionary[posB];
						decodedText[(paramTmp.index + 1)] = dictionary[rowOffset];

					} else if (paramTmp.firstRow == paramTmp.secondRow) {
						// In the same-row case, both columns move one step left and wrap around.
						// With w=5, columns 0 and 3 become 4 and 2.
						paramTmp.firstColumn = ((paramTmp.firstColumn + moduleInstance - 1) % moduleInstance);
						paramTmp.secondColumn = ((paramTmp.secondColumn
								+ moduleInstance - 1) % moduleInstance);

						int rowOffset = paramTmp.firstRow
								* moduleInstance + paramTmp.firstColumn;
						int colOffset = paramTmp.secondRow * moduleInstance
								+ paramTmp.secondColumn;

						decodedText[paramTmp.index] = dictionary[rowOffset];
						decodedText[(paramTmp.index + 1)] = dictionary[colOffset];
					} else {
						// In the rectangle case, the two columns are swapped. With w=5, a first
						// character at (1,2) and a second at (3,0) decode to dictionary[5] and
						// dictionary[17].
						int rowOffset = paramTmp.firstRow
								* moduleInstance + paramTmp.secondColumn;
						int colOffset = paramTmp.secondRow * moduleInstance
								+ paramTmp.firstColumn;

						decodedText[paramTmp.index] = dictionary[rowOffset];
						decodedText[(paramTmp.index + 1)] = dictionary[colOffset];
					}
				}
			}
		}
		// The XOR applies to all TAG positions, including any odd trailing character.
		for (int i = 0; i < TAG; i++) {
			decodedText[i] = ((char) (decodedText[i] ^ 13722));
		}
		String decodedString = new String(decodedText);
		int endStep = opCounterB + 65;
		opCounterA = endStep % 128;
		if (endStep % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		output[0] = decodedString;
	}

	/**
	 * Accepts a hex key string of the required length that starts with a decoded two-character
	 * prefix. The next 32 hex characters are x and the 32 after those are y, which gives 128-bit
	 * coordinates. Any other input returns null.
	 */
	private static ECPublicKeySpec parsePublicKey(String pubKey,
			ECParameterSpec paramSpec) {
		int unused = 2 % 2;
		int counter = stateB + 89;
		int next = counter % 128;
		stateA = next;
		int parity = counter % 2;
		if (pubKey != null) {
			next += 123;
			stateB = next % 128;
			// Characters 0..1 are the prefix and 2..65 hold the coordinates, so 66 is the smallest
			// length that the substring calls below can read.
			if (next % 2 == 0 ? pubKey.length() == 81 : pubKey.length() == 66) {
				int prefixLength = 2 - ExpandableListView.getPackedPositionType(0L);
				byte prefixKey = (byte) (View.resolveSize(0, 0) + 92);
				Object[] prefixText = new Object[1];
				deobfuscateString(prefixLength, "", prefixKey, prefixText);
				if (pubKey.startsWith(((String) prefixText[0]).intern())) {
					// substring(2, 34) and substring(34, 66) each take 32 hex digits, which is 16
					// bytes per coordinate, matching the 16-byte r and s in encodeDer.
					String xStr = pubKey.substring(2, 34);
					String yStr = pubKey.substring(34, 66);
					BigInteger xInt = new BigInteger(xStr, 16);
					BigInteger yInt = new BigInteger(yStr, 16);
					ECPoint pubPoint = new ECPoint(xInt, yInt);
					ECPublicKeySpec spec = new ECPublicKeySpec(pubPoint, paramSpec);
					int step = stateA + 99;
					stateB = step % 128;
					int stepParity = step % 2;
					return spec;
				}
			}
		}
		return null;
	}

	/**
	 * Assembles a prime-field curve from hex strings decoded at run time: the prime p, the
	 * coefficients a and b, the generator (gx, gy) and the order n. The cofactor is fixed at 1.
	 */
	private static ECParameterSpec buildCurveSpec() {
		int unused = 2 % 2;
		int[] pLayout = {};
		Object[] pText = new Object[1];
		transformChars(pLayout, "", false, pText);
		// Each hex string is parsed as base 16, so a decoded string with a non-hex character
		// throws NumberFormatException to the caller.
		BigInteger p = new BigInteger(((String) pText[0]).intern(), 16);
		ECFieldFp fieldFp = new ECFieldFp(p);
		int aLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 32;
		byte aKey = (byte) (81 - (ViewConfiguration.getWindowTouchSlop() >> 8));
		Object[] aText = new Object[1];
		deobfuscateString(aLength, "", aKey, aText);
		BigInteger a = new BigInteger(((String) aText[0]).intern(), 16);
		int[] bLayout = {};
		Object[] bText = new Object[1];
		transformChars(bLayout, "", true, bText);
		BigInteger b = new BigInteger(((String) bText[0]).intern(), 16);

		EllipticCurve curve = new EllipticCurve(fieldFp, a, b);
		int gxLength = 32 - (ViewConfiguration.getLongPressTimeout() >> 16);
		byte gxKey = (byte) (30 - View.MeasureSpec.getMode(0));
		Object[] gxText = new Object[1];
		deobfuscateString(gxLength, "", gxKey, gxText);
		BigInteger gx = new BigInteger(((String) gxText[0]).intern(), 16);
		int gyLength = -16777184 - Color.rgb(0, 0, 0);
		byte gyKey = (byte) (View.combineMeasuredStates(0, 0) + 39);
		Object[] gyText = new Object[1];
		deobfuscateString(gyLength, "", gyKey, gyText);
		BigInteger gy = new BigInteger(((String) gyText[0]).intern(), 16);
		ECPoint generator = new ECPoint(gx, gy);
		int[] nLayout = {};
		Object[] nText = new Object[1];
		transformChars(nLayout, "", true, nText);
		BigInteger n = new BigInteger(((String) nText[0]).intern(), 16);
		int h = 1;
		ECParameterSpec spec = new ECParameterSpec(curve, generator, n, h);
		int step = stateB + 23;
		stateA = step % 128;
		int parity = step % 2;
		return spec;
	}

	/**
	 * Returns a wrapper for tag, or null if no activity is registered with NxpNfcLib or if the tag
	 * lacks NfcA or MIFARE Classic support. A null tag throws NullPointerException.
	 */
	public static IMFClassicEV1 getClassicEV1(Tag tag) {
		int unused = 2 % 2;
		int counter = MFClassicEV1.stateB + 105;
		stateA = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
		if (tag == null) {
			throw new NullPointerException();
		}
		if (!NxpNfcLib.getInstance().isActivityRegistered()) {
			return null;
		}

		// nfcA, tagUid and classicTag are assigned from a static method, so they are static. Every
		// instance therefore works with the tag most recently passed here.
		if ((nfcA = NfcA.get(tag)) == null) {
			int current = MFClassicEV1.stateB;
			int step = current + 21;
			stateA = step % 128;
			if (step % 2 != 0) {
				int fault = 57 / 0;
			}
			current += 99;
			stateA = current % 128;
			int parity = current % 2;
			return null;
		}
		// Keeps the UID reported by the tag for later UID-based checks.
		tagUid = nfcA.getTag().getId();

		if ((classicTag = MifareClassic.get(tag)) == null) {
			return null;
		}
		// The wrapper is built before classicTag is closed. Later operations must reconnect;
		// setLoadModulationStrength does this by calling connect.
		MFClassicEV1 mifareClassicEV1 = new MFClassicEV1(classicTag);
		try {
			classicTag.close();
		} catch (IOException e) {
			int tagLength = 12 - TextUtils.indexOf("", "", 0, 0);
			byte tagKey = (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 91);
			Object[] tagText = new Object[1];
			deobfuscateString(tagLength, "", tagKey, tagText);
			// A failed close is only logged; the wrapper is still returned.
			NxpLogUtils.e(((String) tagText[0]).intern(), e.getMessage(), e);
		}
		return mifareClassicEV1;
	}

	/**
	 * Logs the MifareClassic type code reported by Android and always reports MIFAREClassicEV1,
	 * whatever that code was.
	 */
	@Override
	public CardType getType() {
		int unused = 2 % 2;
		int tagLength = 12 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		byte tagKey = (byte) (91 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
		Object[] tagText = new Object[1];
		deobfuscateString(tagLength, "", tagKey, tagText);
		final String TAG = ((String) tagText[0]).intern();
		StringBuilder builder = new StringBuilder();
		int prefixLength = 25 - KeyEvent.keyCodeFromString("");
		byte prefixKey = (byte) (View.resolveSize(0, 0) + 44);
		Object[] prefixText = new Object[1];
		deobfuscateString(prefixLength, "", prefixKey, prefixText);
		NxpLogUtils.d(TAG, builder.append(((String) prefixText[0]).intern())
				.append(classicTag.getType()).toString());
		CardType type = CardType.MIFAREClassicEV1;
		int step = stateB + 55;
		stateA = step % 128;
		if (step % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return type;
	}

	/**
	 * Returns true only when the card's 32-byte signature verifies against its UID under the
	 * built-in public key. Every failure inside the try block returns false, with a decoded result
	 * description logged alongside the outcome.
	 */
	@Override
	public boolean doOriginalityCheck() {
		int unused = 2 % 2;
		int counter = stateB + 1;
		stateA = counter % 128;
		int parity = counter % 2;
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int tagLength = 12 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		float minVolume = AudioTrack.getMinVolume();
		byte tagKey = (byte) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 91);
		Object[] tagText = new Object[1];
		deobfuscateString(tagLength, "", tagKey, tagText);
		final String TAG = ((String) tagText[0]).intern();
		float maxVolume = AudioTrack.getMaxVolume();
		int messageLength = 19 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		byte messageKey = (byte) (69 - TextUtils.indexOf("", ""));
		Object[] messageText = new Object[1];
		deobfuscateString(messageLength, "", messageKey, messageText);
		NxpLogUtils.d(TAG, ((String) messageText[0]).intern());
		// 4K cards are rejected here. memoryBytes is set by getTagName, so this check only works
		// once getTagName has run.
		if (memoryBytes == 4096) {
			int[] layout = {};
			Object[] errorText = new Object[1];
			transformChars(layout, "", true, errorText);
			throw new UnsupportedOperationException(((String) errorText[0]).intern());
		}

		boolean isNxp = false;
		String certPath = null;
		try {
			byte[] uidMfc;
			try {
				// If the manufacturer UID cannot be read, the plain UID is used instead, unless
				// isFNUID accepts it, in which case a UsageException is thrown.
				uidMfc = getManufacturerUID();
			} catch (Exception e) {
				uidMfc = getUID();
				if ((uidMfc != null) && (isFNUID(uidMfc))) {
					int exceptionLength = 57 - View.combineMeasuredStates(0, 0);
					byte exceptionKey = (byte) (TextUtils.getTrimmedLength("") + 22);
					Object[] exceptionText = new Object[1];
					deobfuscateString(exceptionLength, "", exceptionKey, exceptionText);
					final String exceptionTAG = ((String) exceptionText[0]).intern();
					throw new UsageException(exceptionTAG);
				}
			}
			// readSignature returns null on any failure. Together with the checks below, this
			// means a missing signature or UID leaves isNxp false without calling verifyEcdsa.
			byte[] signature = readSignature();
			if ((signature != null) && (signature.length > 0)
					&& (uidMfc != null) && (uidMfc.length > 0)) {
				int step = stateB + 93;
				stateA = step % 128;
				int stepParity = step % 2;
				try {
					String pk;
					// Both branches decode the public key the same way; the parity only affects
					// the counter update.
					if (stepParity != 0) {
						int[] layout = {};
						Object[] keyText = new Object[1];
						transformChars(layout, "", true, keyText);
						pk = ((String) keyText[0]).intern();
					} else {
						int[] layout = {};
						Object[] keyText = new Object[1];
						transformChars(layout, "", true, keyText);
						pk = ((String) keyText[0]).intern();
					}
					// The signature is checked over the UID bytes, so the result depends on which
					// UID source the fallback above chose.
					isNxp = verifyEcdsa(pk, signature, uidMfc);

				} catch (NoSuchAlgorithmException e) {
					NxpNfcLib
							.getInstance()
							.getCustomModules()
							.getLogger()
							.log(com.ralvelor.nfclib.interfaces.ILogger.LogLevel.ERROR,
									TAG, e.getMessage());
					NxpLogUtils.e(TAG, e.getMessage(), e);
					isNxp = false;
				}
			}
			// Only a description string is chosen here for the log line below; the return value is
			// isNxp itself.
			if (isNxp) {
				int resultLength = (android.os.Process.myTid() >> 22) + 38;
				long elapsedRealtime = SystemClock.elapsedRealtime();
				byte resultKey = (byte) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 37);
				Object[] resultText = new Object[1];
				deobfuscateString(resultLength, "", resultKey, resultText);
				certPath = ((String) resultText[0]).intern();
			} else {
				int resultLength = 27 - ExpandableListView.getPackedPositionType(0L);
				byte resultKey = (byte) (KeyEvent.keyCodeFromString("") + 27);
				Object[] resultText = new Object[1];
				deobfuscateString(resultLength, "", resultKey, resultText);
				certPath = ((String) resultText[0]).intern();
			}
		} catch (Exception e2) {
			// Any exception in the check, such as a decoding or parsing failure, is logged and
			// counts as a failed check.
			NxpLogUtils.e(TAG, e2.getMessage(), e2);
			int[] layout = {};
			Object[] fallbackText = new Object[1];
			transformChars(layout, "", true, fallbackText);
			certPath = ((String) fallbackText[0]).intern();
			isNxp = false;
		}
		StringBuilder builder = new StringBuilder();
		int[] layout = {};
		Object[] prefixText = new Object[1];
		transformChars(layout, "", false, prefixText);
		NxpLogUtils.d(
				TAG,
				builder.append(((String) prefixText[0]).intern())
						.append(certPath)
						.toString());

		return isNxp;
	}

	/**
	 * Authenticates sector 17 with key B, taken from a decoded hex string, then joins blocks 69
	 * and 70 into the 32-byte signature. Any failure is logged and returns null.
	 */
	private byte[] readSignature() {
		int unused = 2 % 2;
		int counter = stateA + 51;
		stateB = counter % 128;
		int parity = counter % 2;
		byte[] signature;
		try {
			int PUBSECTOR = 17;
			int[] layout = {};
			Object[] keyText = new Object[1];
			transformChars(layout, "", true, keyText);
			authenticateSectorWithKeyB(PUBSECTOR, Utilities
					.stringToBytes(((String) keyText[0]).intern()));
			// With four blocks per sector, sector 17 starts at block 68, so 69 and 70 are its
			// second and third blocks, 16 bytes each.
			byte[] blk1 = readBlock(69);
			byte[] blk2 = readBlock(70);

			signature = new byte[32];
			System.arraycopy(blk1, 0, signature, 0, 16);
			System.arraycopy(blk2, 0, signature, 16, 16);
		} catch (Exception e) {
			int tagLength = View.MeasureSpec.getMode(0) + 12;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			byte tagKey = (byte) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 90);
			Object[] tagText = new Object[1];
			deobfuscateString(tagLength, "", tagKey, tagText);

			NxpLogUtils.e(((String) tagText[0]).intern(), e.getMessage(), e);
			return null;
		}
		int step = stateA + 77;
		stateB = step % 128;
		int stepParity = step % 2;
		return signature;
	}

	/**
	 * Maps the NfcA SAK byte to a card name and, as side effects, sets typeIndex and memoryBytes
	 * for later calls such as doOriginalityCheck. Unknown SAK values throw NxpNfcLibException with
	 * the SAK appended.
	 */
	@Override
	public String getTagName() {
		int unused = 2 % 2;
		int counter = stateB + 89;
		stateA = counter % 128;
		int parity = counter % 2;
		String name = null;

		short sak = nfcA.getSak();
		switch (sak) {
		// SAK values 1, 8, 40 and 136 (0x01, 0x08, 0x28, 0x88) are treated as 1K cards.
		case 1:
		case 8:
		case 40:
		case 136:
			int smallNameLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 21;
			byte smallNameKey = (byte) (41 - TextUtils.lastIndexOf("", '0'));
			Object[] smallNameText = new Object[1];
			deobfuscateString(smallNameLength, "", smallNameKey, smallNameText);
			name = ((String) smallNameText[0]).intern();
			typeIndex = 0;
			memoryBytes = MifareClassic.SIZE_1K;
			int step = stateA + 47;
			stateB = step % 128;
			int stepParity = step % 2;
			break;
		// SAK values 24 and 56 (0x18, 0x38) are treated as 4K cards, which doOriginalityCheck
		// later rejects.
		case 24:
		case 56:
			int[] layout = {};
			Object[] largeNameText = new Object[1];
			transformChars(layout, "", false, largeNameText);
			name = ((String) largeNameText[0]).intern();

			typeIndex = 0;
			memoryBytes = MifareClassic.SIZE_4K;
			break;
		default:
			int[] errorLayout = {};
			Object[] errorText = new Object[1];
			transformChars(errorLayout, "", true, errorText);
			throw new NxpNfcLibException(
					((String) errorText[0]).intern()
							+ nfcA.getSak());
		}
		// Reached only for known SAK values; it logs the chosen type index and memory size under
		// decoded tags.
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		int tagLength = 12 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
		float minVolume = AudioTrack.getMinVolume();
		byte tagKey = (byte) (91 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
		Object[] tagText = new Object[1];
		deobfuscateString(tagLength, "", tagKey, tagText);
		final String TAG1 = ((String) tagText[0]).intern();

		int subTypeLabelLength = android.os.Process.getGidForName("") + 8;
		byte subTypeLabelKey = (byte) (TextUtils.indexOf("", "", 0, 0) + 82);
		Object[] subTypeLabel = new Object[1];
		deobfuscateString(subTypeLabelLength, "", subTypeLabelKey, subTypeLabel);
		NxpLogUtils.d(TAG1, new StringBuilder().append(((String) subTypeLabel[0]).intern())
				.append(typeIndex).toString());
		int tag2Length = (byte) KeyEvent.getModifierMetaStateMask() + 13;
		byte tag2Key = (byte) (91 - KeyEvent.keyCodeFromString(""));
		Object[] tag2Text = new Object[1];
		deobfuscateString(tag2Length, "", tag2Key, tag2Text);
		final String TAG2 = ((String) tag2Text[0]).intern();
		int sizeLabelLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 7;
		byte sizeLabelKey = (byte) (TextUtils.indexOf("", "") + 79);
		Object[] sizeLabel = new Object[1];
		deobfuscateString(sizeLabelLength, "", sizeLabelKey, sizeLabel);
		NxpLogUtils.d(TAG2, new StringBuilder().append(((String) sizeLabel[0]).intern())
				.append(memoryBytes).toString());
		int endStep = stateA + 79;
		stateB = endStep % 128;
		int endParity = endStep % 2;
		return name;
	}

	/**
	 * Sends a load modulation command after authenticating sector 0 with keyA, and returns true
	 * only if the card answers with a first byte of 10. Every exception is logged and gives false,
	 * and the tag is closed again if it is still connected.
	 */
	@Override
	public boolean setLoadModulationStrength(byte[] keyA,
			IMFClassicEV1.EnumLoadModulation param) {
		int unused = 2 % 2;
		byte strength = 0;
		boolean status = false;

		try {
			int tagLength = 12 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			byte tagKey = (byte) (90 - ExpandableListView.getPackedPositionChild(0L));
			Object[] tagText = new Object[1];
			deobfuscateString(tagLength, "", tagKey, tagText);
			final String TAG = ((String) tagText[0]).intern();

			int messageLength = 36 - Gravity.getAbsoluteGravity(0, 0);
			byte messageKey = (byte) (50 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
			Object[] messageText = new Object[1];
			deobfuscateString(messageLength, "", messageKey, messageText);
			NxpLogUtils.d(TAG, ((String) messageText[0]).intern());

			classicTag.connect();

			// EnumLoadModulationLow sends 0; any other value, including null, sends 32.
			if (param == IMFClassicEV1.EnumLoadModulation.EnumLoadModulationLow) {
				int step = stateA + 109;
				stateB = step % 128;
				int parity = step % 2;
				strength = 0;
			} else {
				strength = 32;
			}
			// The command is sent only after sector 0 is authenticated; if authentication throws,
			// the catch below leaves status false.
			authenticateSectorWithKeyA(0, keyA);

			byte[] loadModulationResult = classicTag
					.transceive(new byte[] { commandCode,
							strength });
			if ((loadModulationResult != null)) {
				int step = stateA + 7;
				stateB = step % 128;
				int parity = step % 2;
				// 10 is 0x0A. An empty response, a null response or any other first byte leaves
				// status false.
				if ((loadModulationResult.length > 0)
						&& (loadModulationResult[0] == 10)) {
					status = true;
				}
			}
		} catch (Exception e) {
			int tagLength = TextUtils.indexOf("", "", 0, 0) + 12;
			byte tagKey = (byte) (91 - TextUtils.getTrimmedLength(""));
			Object[] tagText = new Object[1];
			deobfuscateString(tagLength, "", tagKey, tagText);

			NxpLogUtils.e(((String) tagText[0]).intern(), e.getMessage(), e);
		}
		// Closing runs whether the command succeeded or failed, so the tag never stays connected
		// after this method.
		try {
			if ((classicTag != null) && (classicTag.isConnected())) {
				classicTag.close();
			}
		} catch (Exception e) {
			int tagLength = (ViewConfiguration.getTouchSlop() >> 8) + 12;
			byte tagKey = (byte) (91 - (ViewConfiguration.getPressedStateDuration() >> 16));
			Object[] tagText = new Object[1];
			deobfuscateString(tagLength, "", tagKey, tagText);
			NxpLogUtils.e(((String) tagText[0]).intern(), e.getMessage(), e);
			// A failed close is logged, but the command result is still returned.
			return status;
		}
		int endStep = stateA + 71;
		stateB = endStep % 128;
		int endParity = endStep % 2;
		return status;
	}

	/**
	 * Runs once from the static initializer and sets the tables and key character that both
	 * decoding routines read.
	 */
	static void initTables() {
		charTableB = new char[] {};
		keyChar = '\uba84';
		charTableA = new char[] {};
	}

	/**
	 * The unchecked cast to T is erased at run time, so the original Throwable, checked or not, is
	 * rethrown unchanged while the compiler treats it as unchecked.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
