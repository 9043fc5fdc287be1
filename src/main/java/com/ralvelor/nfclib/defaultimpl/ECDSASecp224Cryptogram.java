/*
 * Verifies an elliptic-curve signature over a curve whose prime, coefficients, base point and
 * order are decoded at run time from embedded data. verifySignature builds the curve with
 * buildCurveSpec and turns a hex public key into an ECPublicKeySpec with getEcPubKey. It then
 * hands both to verifyWithKey, which rewraps the raw signature as DER through derEncodeSignature
 * before calling the JCA Signature API. Algorithm names and hex values come from decodeChars and
 * xorDecrypt, which return their strings through a one-element Object array. Every method reads
 * and advances shared static counters whose parity selects between branches, so which branch runs
 * depends on the calls made before it.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.support.state.CharKeyIndex;
import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.desfire.CryptoRequestAESAEADResponse;
import com.ralvelor.nfclib.desfire.ECCPrivateKeysMetaData;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.ultralight.IUltralight;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import com.ralvelor.nfclib.ultralight.core.IntState;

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

/**
 * Holds no instance state; every field is static, so all instances and threads share the same
 * counters and decoding constants.
 */
public class ECDSASecp224Cryptogram implements IAsymmetricCryptoGram {

	/**
	 * keyCharA, keyIntA and keyLongA are each XORed with the same 64-bit constant inside
	 * xorDecrypt and folded into the mask applied to every output character.
	 */
	private static char keyCharA = '\u9f25';
	private static int keyIntA = -1918461201;
	private static long keyLongA = 6890703604884609775L;
	/**
	 * Source characters for decodeChars, indexed from its y argument and the position of each
	 * output character.
	 */
	private static char[] keyChars = {};
	/**
	 * scratchIndexA and scratchIndexB are counters kept modulo 128 by the two decode helpers; each
	 * step adds a constant to one, stores the result in the other, and the parity of the sum picks
	 * a branch.
	 */
	private static int scratchIndexA = 0;
	private static int scratchIndexB = 1;
	/**
	 * Passed unchanged to decodeElement for every character decodeChars produces.
	 */
	private static long keyLongB = 1574619699572212393L;
	/**
	 * stateA and stateB do the same job for the verification methods: each method adds a constant
	 * to one, stores the sum modulo 128 in the other and tests its parity.
	 */
	private static int stateA = 0;
	private static int stateB = 1;


	/**
	 * Decodes six hex strings (the field prime p, coefficients a and b, the base point coordinates
	 * and the order n) and assembles them into an ECParameterSpec. p and b come through xorDecrypt
	 * and the rest through decodeChars, each decode getting its key, offset and length from
	 * arithmetic on platform calls.
	 */
	private static ECParameterSpec buildCurveSpec() {
		int unused = 2 % 2;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char primeKey = (char) (20534 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
		int primeOffset = ExpandableListView.getPackedPositionGroup(0L);
		Object[] primeResult = new Object[1];
		xorDecrypt("\0\0\0\0", "", primeKey, primeOffset,
				"",
				primeResult);
		// Each decoded string is parsed as base 16, so any non-hex character makes the BigInteger
		// constructor throw NumberFormatException.
		BigInteger p = new BigInteger(((String) primeResult[0]).intern(), 16);
		ECFieldFp field = new ECFieldFp(p);
		char aKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 51088);
		int aOffset = ViewConfiguration.getKeyRepeatDelay() >> 16;
		int aLength = (KeyEvent.getMaxKeyCode() >> 16) + 56;
		Object[] aResult = new Object[1];
		decodeChars(aKey, aOffset, aLength, aResult);
		BigInteger a = new BigInteger(((String) aResult[0]).intern(), 16);
		char bKey = (char) (22798 - TextUtils.indexOf("", '0', 0, 0));
		int bOffset = ViewConfiguration.getJumpTapTimeout() >> 16;
		Object[] bResult = new Object[1];
		xorDecrypt("\0\0\0\0", "", bKey, bOffset,
				"",
				bResult);
		BigInteger b = new BigInteger(((String) bResult[0]).intern(), 16);
		// BigInteger.compareTo returns -1, 0 or 1, so this returns null for any a that is not
		// strictly less than p; verifySignature passes that null straight on to getEcPubKey.
		if (p.compareTo(a) != 1) {
			int next = stateB + 93;
			stateA = next % 128;
			int obfuscationSelector = next % 2;
			return null;
		}

		EllipticCurve curve = new EllipticCurve(field, a, b);
		long uptime = SystemClock.uptimeMillis();
		char xKey = (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1));
		int xOffset = 56 - Gravity.getAbsoluteGravity(0, 0);
		int xLength = (ViewConfiguration.getEdgeSlop() >> 16) + 56;
		Object[] xResult = new Object[1];
		decodeChars(xKey, xOffset, xLength, xResult);
		BigInteger x = new BigInteger(((String) xResult[0]).intern(), 16);
		double degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		char yKey = (char) (degrees1 > 0.0 ? 1 : degrees1 == 0.0 ? 0 : -1);
		int yOffset = 160 - AndroidCharacter.getMirror('0');
		int yLength = 56 - TextUtils.indexOf("", "", 0);
		Object[] yResult = new Object[1];
		decodeChars(yKey, yOffset, yLength, yResult);
		BigInteger y = new BigInteger(((String) yResult[0]).intern(), 16);
		ECPoint g = new ECPoint(x, y);
		char orderKey = (char) (Color.green(0) + 55216);
		int orderOffset = 168 - Color.red(0);
		long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
		int orderLength = 57 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
		Object[] orderResult = new Object[1];
		decodeChars(orderKey, orderOffset, orderLength, orderResult);
		BigInteger n = new BigInteger(((String) orderResult[0]).intern(), 16);
		// The last argument is the cofactor 1, meaning the number of points on the curve equals n.
		ECParameterSpec spec = new ECParameterSpec(curve, g, n, 0x01);
		int next = stateA + 109;
		stateB = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return spec;
	}

	/**
	 * Builds a PublicKey from keySpec through a KeyFactory, then checks message against signature
	 * with a Signature object, both algorithm names being decoded at run time. If the installed
	 * providers do not know the first KeyFactory name, a second decoded name is tried, and a
	 * NoSuchAlgorithmException from that retry propagates to the caller.
	 */
	private static boolean verifyWithKey(ECPublicKeySpec keySpec, byte[] signature, byte[] message)
			throws NoSuchAlgorithmException {
		int unused = 2 % 2;
		int next = stateA + 61;
		stateB = next % 128;
		int obfuscationSelector = next % 2;
		KeyFactory ecKeyFac;
		try {
			String algorithmName;
			// The parity of the shared counter chooses which encoded name is decoded for the
			// KeyFactory.
			if (obfuscationSelector == 0) {
				char key = (char) (16382 << View.resolveSize(0, 1));
				float complex = TypedValue.complexToFloat(0);
				int offset = 10824 << (complex > 2.0F ? 1 : complex == 2.0F ? 0 : -1);
				int length = ViewConfiguration.getDoubleTapTimeout() + 62;
				Object[] result = new Object[1];
				decodeChars(key, offset, length, result);
				algorithmName = (String) result[0];
			} else {
				char key = (char) (View.resolveSize(0, 0) + 23990);
				float complex = TypedValue.complexToFloat(0);
				int offset = 224 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1);
				int length = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2;
				Object[] result = new Object[1];
				decodeChars(key, offset, length, result);
				algorithmName = (String) result[0];
			}
			ecKeyFac = KeyFactory.getInstance(algorithmName.intern());
		} catch (NoSuchAlgorithmException e) {
			char key = (char) (25436 - (ViewConfiguration.getPressedStateDuration() >> 16));
			int offset = (ViewConfiguration.getEdgeSlop() >> 16) + 226;
			int length = 5 - (android.os.Process.myPid() >> 22);
			Object[] result = new Object[1];
			decodeChars(key, offset, length, result);
			ecKeyFac = KeyFactory.getInstance(((String) result[0]).intern());
		}
		if (ecKeyFac != null) {
			boolean verified;
			try {
				// An InvalidKeySpecException from generatePublic, an InvalidKeyException from
				// initVerify and a SignatureException from a malformed DER signature are all
				// rethrown as the library's SecurityException, keeping only the message.
				PublicKey publicKey = ecKeyFac.generatePublic(keySpec);
				char key = (char) (android.os.Process.myTid() >> 22);
				int offset = 231 - Color.red(0);
				int length = 13 - TextUtils.getCapsMode("", 0, 0);
				Object[] result = new Object[1];
				decodeChars(key, offset, length, result);
				Signature verifier = Signature.getInstance(((String) result[0]).intern());
				verifier.initVerify(publicKey);
				verifier.update(message);
				// The JCA verifier takes the DER SEQUENCE form, so the raw r and s bytes are
				// converted first.
				verified = verifier.verify(derEncodeSignature(signature));
			} catch (final SignatureException | InvalidKeySpecException | InvalidKeyException e) {
				throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
			}
			int after = stateB + 97;
			stateA = after % 128;
			if (after % 2 != 0) {
				throw null;
			}
			return verified;
		}
		return false;
	}

	@Override
	public boolean verifySignature(String publicKeyHex, byte[] signature, byte[] message) {
		int unused = 2 % 2;
		int next = stateA + 77;
		stateB = next % 128;
		int obfuscationSelector = next % 2;
		// Get the state appropriate Parameters and build the curve.
		ECParameterSpec curveSpec = buildCurveSpec();

		// Now generate the ECPublicKeySpec and initiate the signature.
		ECPublicKeySpec keySpec = getEcPubKey(publicKeyHex, curveSpec);
		boolean verified;
		try {
			verified = verifyWithKey(keySpec, signature, message);
		} catch (NoSuchAlgorithmException e) {
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
		int after = stateB + 7;
		stateA = after % 128;
		obfuscationSelector = after % 2;
		return verified;
	}

	/**
	 * Parses a hex public key made of a two-character prefix followed by the x and y coordinates,
	 * returning null when the string is null, fails the length check or does not start with the
	 * decoded prefix.
	 */
	public static ECPublicKeySpec getEcPubKey(String publicKeyCoord, ECParameterSpec ecParaSpec) {
		int unused = 2 % 2;
		int next = stateB + 119;
		int state = next % 128;
		stateA = state;
		int obfuscationSelector = next % 2;
		if (publicKeyCoord != null) {
			state += 71;
			stateB = state % 128;
			// The accepted length is chosen by the parity of the counter; with 114 characters the
			// layout is 2 + 56 + 56.
			if (state % 2 == 0 ? publicKeyCoord.length() == 11 : publicKeyCoord.length() == 114) {
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				char prefixKey = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)
						+ 19332);
				double degrees1 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int prefixOffset = degrees1 > 0.0 ? 1 : degrees1 == 0.0 ? 0 : -1;
				Object[] prefixResult = new Object[1];
				xorDecrypt("\0\0\0\0", "", prefixKey, prefixOffset, "", prefixResult);
				if (publicKeyCoord.startsWith(((String) prefixResult[0]).intern())) {
					// 2 prefix characters, then x and y are 56 hex chars each.
					String affineXHex = publicKeyCoord.substring(2, 58);
					String affineYHex = publicKeyCoord.substring(58, 114);

					/*
					 * Create an elliptic curve point using the provided x and
					 * y values pass it to ECPublicKeySpec to get the publick
					 * key spec which later will be used to get the public key.
					 */
					BigInteger affineX = new BigInteger(affineXHex, 16);
					// Radix 16 parsing throws NumberFormatException on a non-hex coordinate, so
					// malformed input fails here instead of returning null.
					BigInteger affineY = new BigInteger(affineYHex, 16);
					ECPoint w = new ECPoint(affineX, affineY);
					return new ECPublicKeySpec(w, ecParaSpec);
				}
			}
		}

		int tail = stateB + 49;
		stateA = tail % 128;
		if (tail % 2 != 0) {
			int unreachable = 82 / 0;
		}
		return null;
	}

	// Wraps the raw r || s signature into a DER SEQUENCE of two INTEGERs.
	private static byte[] derEncodeSignature(byte[] signature) {
		// In the branch that slices 28 and 28 bytes, r is bytes 0 to 27 and s is bytes 28 to 55,
		// each passed through Crypto.withoutRedundantZeros. A length grows by one when its top bit
		// is set, so the DER INTEGER stays positive. Example: a 28-byte r starting 0x9A and a
		// 28-byte s starting 0x12 give lenR 29, lenS 28, a 63-byte result, length byte 61 and the
		// tag of s at index 33.
		int unused = 2 % 2;
		int next = stateA + 81;
		stateB = next % 128;
		byte[] r;
		byte[] s;
		int lenR;
		int lenS;
		if (next % 2 == 0) {
			r = Arrays.copyOfRange(signature, 0x01, 0x4c);
			s = Arrays.copyOfRange(signature, 0x62, 0x51);
			lenR = r.length;
			lenS = s.length;
			if ((r[0] & 0x6738) != 0) {
				lenR++;
			}
		} else {
			r = Arrays.copyOfRange(signature, 0, 28);
			s = Arrays.copyOfRange(signature, 28, 56);
			r = Crypto.withoutRedundantZeros(r);
			s = Crypto.withoutRedundantZeros(s);
			lenR = r.length;
			lenS = s.length;
			if ((r[0] & 0x80) != 0) {
				lenR++;
			}
		}
		if ((s[0] & 0x80) != 0) {
			lenS++;
		}
		// Six header bytes: the SEQUENCE tag and length, then a tag and a length for each INTEGER;
		// single-byte lengths suffice because two integers cut from 28-byte slices keep the
		// content under 128 bytes.
		byte[] result = new byte[lenR + lenS + 6];
		result[0] = (byte) 0x30;
		int sOffset = lenR + 4;
		result[1] = (byte) (sOffset + lenS);
		result[2] = (byte) 0x02;
		result[3] = (byte) lenR;
		result[sOffset] = (byte) 0x02;
		result[lenR + 5] = (byte) lenS;

		// result[4] and result[lenR + 6] are the first content bytes of r and s; zeroing them
		// supplies the 0x00 pad when the copied value is one byte shorter than its declared
		// length, and the copy overwrites them otherwise.
		result[4] = 0;
		lenR += 6;
		result[lenR] = 0;

		// Both values are right-aligned against the end of their INTEGER, so a padded value starts
		// one byte after its pad.
		System.arraycopy(r, 0, result, sOffset - r.length, r.length);
		System.arraycopy(s, 0, result, lenR + lenS - s.length, s.length);

		int after = stateB + 99;
		stateA = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return result;
	}

	// Decodes an embedded string from keyChars into parms0[0].
	private static void decodeChars(char x, int y, int size, Object[] parms0) {
		int unused = 2 % 2;
		IntState index = new IntState();
		long[] tempC = new long[size];

		index.value = 0;
		while (index.value < size) {
			int next = scratchIndexA + 13;
			scratchIndexB = next % 128;
			if (next % 2 == 0) {
				int position = index.value;
				tempC[position] = CryptoRequestAESAEADResponse.decodeElement(UltralightAESCommand.charValue(keyChars[y >> position]), position, keyLongB, x);
			} else {
				int position = index.value;
				tempC[position] = CryptoRequestAESAEADResponse.decodeElement(UltralightAESCommand.charValue(keyChars[y + position]), position, keyLongB, x);
			}
			ECCPrivateKeysMetaData.increment(index, index);
		}

		char[] tempB = new char[size];

		index.value = 0;
		while (index.value < size) {
			int next = scratchIndexB + 63;
			scratchIndexA = next % 128;
			if (next % 2 != 0) {
				tempB[index.value] = (char) (int) tempC[index.value];
				ECCPrivateKeysMetaData.increment(index, index);
				int unreachable = 30 / 0;
				continue;
			}
			// The (char) (int) cast keeps only the low 16 bits of each decoded long.
			tempB[index.value] = (char) (int) tempC[index.value];
			ECCPrivateKeysMetaData.increment(index, index);
		}

		parms0[0] = new String(tempB);
	}

	// Decodes param5 with a key stream derived from param, param2, param3 and param4 into parm6[0].
	private static void xorDecrypt(String param, String param2, char param3, int param4, String param5, Object[] parm6) {
		int unused = 2 % 2;
		int next = scratchIndexA + 11;
		scratchIndexB = next % 128;
		if (next % 2 == 0) {
			int unreachable = 2 / 0;
		}

		char[] keyCharC;
		if (param5 == null) {
			keyCharC = null;
		} else {
			keyCharC = param5.toCharArray();
			int after = scratchIndexB + 7;
			scratchIndexA = after % 128;
			int obfuscationSelector = after % 2;
		}

		char[] param2Chars;

		if (param2 == null)

			param2Chars = null;

		else {
			param2Chars = param2.toCharArray();
		}


		char[] paramChars;

		if (param == null)

			paramChars = null;

		else {

			paramChars = param.toCharArray();
		}


		CharKeyState state = new CharKeyState();
		int mixKeyLength = param2Chars.length;
		char[] mixKey = new char[mixKeyLength];
		int mixStateLength = paramChars.length;
		char[] mixState = new char[mixStateLength];
		System.arraycopy(param2Chars, 0, mixKey, 0, mixKeyLength);
		System.arraycopy(paramChars, 0, mixState, 0, mixStateLength);
		mixKey[0] ^= param3;
		mixState[2] += (char) param4;

		int length = keyCharC.length;
		char[] tempB = new char[length];

		state.position = 0;
		while (state.position < length) {
			int step = scratchIndexB + 69;
			scratchIndexA = step % 128;
			int obfuscationSelector = step % 2;

			// Both indices come from the mixer state carried over from earlier positions, and the
			// key char written at targetIndex is the one used for this position, so each output
			// depends on all the steps before it.
			int sourceIndex = IUltralight.CardDetails.sourceIndex(state);
			int targetIndex = CharKeyIndex.targetIndex(state);
			EV1PICCKeySettings.mix(state, mixKey[state.position % 4] * 32718, mixState[sourceIndex]);
			mixState[targetIndex] = com.ralvelor.nfclib.exceptions.SecurityException.mixValue(mixKey[targetIndex] * 32718, mixState[sourceIndex]);
			mixKey[targetIndex] = state.mixed;

			int position = state.position;
			char encrypted = keyCharC[state.position];
			// Each of the three static constants is XORed with the same 64-bit value, the int and
			// char terms being narrowed before they join the mask; the final cast keeps the low 16
			// bits.
			tempB[position] = (char) (int) (mixKey[targetIndex] ^ encrypted ^ (keyLongA ^ 0x5fa0b26b8da69aefL)
					^ (int) (keyIntA ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (keyCharA ^ 0x5fa0b26b8da69aefL));
			state.position++;
		}

		parm6[0] = new String(tempB);
	}
}
