package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Arrays;

// Helpers for ISO general authenticate: message building, length parsing,
// TLV encoding and signature and certificate checks.
public class ISOGeneralAuthenticateHelper {

	// Control-flow state counters (one is kept odd, the other even)
	private static int oddFlowState;
	private static int evenFlowState;

	private static final byte AUTHENTICATE_ONE_STEP_TAG_1 = (byte) 0xA1;

	public static byte[] buildMsgA0(byte paramValue, byte[] publicKey) {
		byte[][] data;
		// Only a raw 64-byte X||Y key is accepted; the 0x86 entry declares 0x41 = 65 bytes because
		// the leading 0x04 uncompressed-point byte is counted with the key.
		if (publicKey.length == 64) {
			data = new byte[][] { new byte[] { (byte) 0x83, 1, paramValue },
					CustomModules.getUtility().append(new byte[][] {
							new byte[] { (byte) 0x86, 0x41, 4 }, publicKey }) };
			return buildTLV((byte) 0xA0,
					CustomModules.getUtility().append(data));

		} else {
			long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
			Object[] message = new Object[1];
			decodeString(1838 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
					37 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
					(char) (ViewConfiguration.getScrollDefaultDelay() >> 16), message);
			throw new IllegalArgumentException(((String) message[0]).intern());
		}

	}

	public static byte[] buildMsgA1(byte[] value) {
		return buildTLV(AUTHENTICATE_ONE_STEP_TAG_1, value);
	}

	public static byte[] buildCertReplyMsg(boolean isISO, byte[] certificate,
			byte[] sessionKey, byte[] sessionIV) {
		try {
			byte[] wrappedCertificate = wrapCertificateInTLV(certificate);

			// Encrypt the wrapped certificate using AES-CCM
			byte[] encProes = aesCCMEncrypt(sessionKey, sessionIV, wrappedCertificate,
					null);

			// Select the reply tag
			byte tag = (byte) (isISO ? 0xA3 : 0xB3);

			// Wrap in TLV with AES-CCM
			byte[] encProesLen = buildLengthBytes(encProes.length);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(tag);
			baos.write(encProesLen);
			baos.write(encProes);

			return baos.toByteArray();

		} catch (Exception e) {
			e.printStackTrace();
			Object[] message = new Object[1];
			decodeString(Drawable.resolveOpacity(0, 0) + 1875,
					33 - ExpandableListView.getPackedPositionType(0L),
					(char) (MotionEvent.axisFromString("") + 1), message);
			throw new RuntimeException(((String) message[0]).intern(), e);
		}
	}

	private static byte[] wrapCertificateInTLV(byte[] certificate)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// Two-byte tag 7F 21 goes before the certificate length.
		baos.write(0x7F);
		baos.write(0x21);

		// Write certificate length (how many bytes in the certificate)
		byte[] certLen = buildLengthBytes(certificate.length);
		baos.write(certLen);

		// Write certificate content
		baos.write(certificate);

		return baos.toByteArray();
	}

	public static byte[] buildTLV(byte tag, byte[] value) {
		return CustomModules.getUtility().append(new byte[][] { CustomModules.getUtility().append(new byte[][] { new byte[] { tag },
				buildLengthBytes(value.length) }), value });
	}

	/**
	 * BER-style length: under 128 is one byte, up to 255 is 0x81 plus one byte, otherwise 0x82
	 * plus two big-endian bytes, e.g. 200 gives 81 C8 and 300 gives 82 01 2C.
	 */
	public static byte[] buildLengthBytes(int length) {
		if (length <= 127) {
			return new byte[] { (byte) length };
		} else if (length <= 255) {
			return new byte[] { (byte) 0x81, (byte) length };
		} else {
			// The two-byte form holds lengths up to 65535.
			return new byte[] { (byte) 0x82, (byte) (length >> 8),
					(byte) length };
		}
	}

	/**
	 * Returns {length, offset just past the length bytes}, e.g. 82 01 2C at offset 5 gives {300,
	 * 8}. Only the 1-, 2- and 3-byte forms are accepted; any other first byte with the top bit set
	 * is rejected.
	 */
	public static int[] parseLength(byte[] data, int offset) {
		int len;
		int readBytes;

		int firstByte = data[offset] & 0xFF;

		if ((firstByte & 0x80) == 0) {
			len = firstByte;
			readBytes = 1;
		} else if (firstByte == 0x81) {
			len = data[offset + 1] & 0xFF;
			readBytes = 2;
		} else if (firstByte == 0x82) {
			len = ((data[offset + 1] & 0xFF) << 8)
					| (data[offset + 2] & 0xFF);
			readBytes = 3;
		} else {
			Object[] prefix = new Object[1];
			decodeString(TextUtils.indexOf("", "") + 1908,
					29 - TextUtils.getTrimmedLength(""),
					(char) (55574 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), prefix);
			long threadTime = SystemClock.currentThreadTimeMillis();
			Object[] format = new Object[1];
			decodeString(1069 - (byte) KeyEvent.getModifierMetaStateMask(),
					(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 5,
					(char) (android.os.Process.getGidForName("") + 62905), format);
			throw new IllegalArgumentException(((String) prefix[0]).intern()
					+ String.format(((String) format[0]).intern(), firstByte));
		}

		return new int[] { len, offset + readBytes };
	}

	public static int parseCertRequest(byte[] tlvData, byte[] sessionKey,
			byte[] sessionIV) {

		try {
			int idx = 0;

			// The request must open with tag A2 or B2, followed by a length and an inner 0x87
			// object holding the AES-CCM data.
			if (tlvData[idx] != (byte) 0xB2 && tlvData[idx] != (byte) 0xA2) {
				Object[] prefix = new Object[1];
				decodeString(1937 - TextUtils.getTrimmedLength(""),
						TextUtils.indexOf("", '0', 0, 0) + 45,
						(char) (ImageFormat.getBitsPerPixel(0) + 1), prefix);
				Object[] format = new Object[1];
				decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1981,
						4 - Color.alpha(0),
						(char) (17840 - (ViewConfiguration.getTapTimeout() >> 16)), format);
				throw new RuntimeException(((String) prefix[0]).intern()
						+ String.format(((String) format[0]).intern(), tlvData[idx] & 0xFF));
			}
			idx++;

			int[] outerLenParsed = parseLength(tlvData, idx);
			int outerLen = outerLenParsed[0];
			idx = outerLenParsed[1];

			// --- Inner AES CCM TLV ---
			if (tlvData[idx] != (byte) 0x87) {
				float zeroLength = PointF.length(0.0F, 0.0F);
				Object[] prefix = new Object[1];
				decodeString((zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 1985,
						TextUtils.getTrimmedLength("") + 24,
						(char) (ViewConfiguration.getLongPressTimeout() >> 16), prefix);
				long uptime = SystemClock.uptimeMillis();
				Object[] format = new Object[1];
				decodeString(1980 - TextUtils.lastIndexOf("", '0'),
						3 - (byte) KeyEvent.getModifierMetaStateMask(),
						(char) (17841 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)), format);
				throw new RuntimeException(((String) prefix[0]).intern()
						+ String.format(((String) format[0]).intern(),
								tlvData[idx] & 0xFF));
			}
			idx++;

			// --- Inner AES CCM Length ---
			int[] innerLenParsed = parseLength(tlvData, idx);
			int innerLen = innerLenParsed[0];
			idx = innerLenParsed[1];

			byte[] encAesCCM = Arrays.copyOfRange(tlvData, idx, idx + innerLen);

			// --- Decrypt AES CCM ---
			byte[] decrypted = aesCCMDecrypt(sessionKey, sessionIV, encAesCCM,
					null);

			// An empty plaintext is rejected before its first byte is read.
			if (decrypted.length <= 0) {
				Object[] message = new Object[1];
				decodeString(2009 - View.MeasureSpec.getMode(0),
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 20,
						(char) View.MeasureSpec.makeMeasureSpec(0, 0), message);
				throw new RuntimeException(((String) message[0]).intern());
			}
			// First byte is the certificate request code
			int firstByte = decrypted[0] & 0xFF;

			// Determine length
			int requestCode;
			// With top bits '10' only the low five bits are kept, e.g. 0x85 gives 5; any other
			// byte is returned whole.
			if ((firstByte & 0xC0) == 0x80) {
				// High bits '10' => Context-specific
				requestCode = firstByte & 0x1F;
			} else {
				requestCode = firstByte;
			}

			return requestCode;

		} catch (Exception e) {
			e.printStackTrace();
			Object[] prefix = new Object[1];
			decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 2029,
					37 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
					(char) (19166 - KeyEvent.keyCodeFromString("")), prefix);
			throw new RuntimeException(((String) prefix[0]).intern()
					+ e.getMessage(), e);
		}
	}

	public static boolean isSessionOK(byte[] data) {
		// Needs at least B4 00 at the start; any further bytes are ignored.
		if (data.length >= 2 && data[0] == (byte) 0xB4 && data[1] == 0x00) {
			return true;
		}

		return false;
	}

	public static boolean isAbortMessage(byte[] data) {
		// An empty array is never an abort message.
		if (data.length > 0 && (data[0] == (byte) 0xAF || data[0] == (byte) 0xBF)) {
			return true;
		} else {
			return false;
		}

	}

	public static byte negotiateKeySize(byte uid, byte did) {
		byte result;
		// Only bits set in both inputs count, and bit 1 wins over bit 0: uid 0x03 with did 0x02
		// gives 2, while 0x01 with 0x02 shares no bit and throws.
		byte and = (byte) (uid & did);
		if ((and & 0x02) != 0) {
			result = 2;
		} else if ((and & 0x01) != 0) {
			result = 1;
		} else {
			Object[] prefix = new Object[1];
			decodeString(2066 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					Drawable.resolveOpacity(0, 0) + 43,
					(char) (48901 - (ViewConfiguration.getTapTimeout() >> 16)), prefix);
			StringBuilder builder = new StringBuilder()
					.append(((String) prefix[0]).intern()).append(uid);
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] separator = new Object[1];
			decodeString(TextUtils.getCapsMode("", 0, 0) + 2109,
					13 - Color.blue(0),
					(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 63899), separator);
			throw new IllegalArgumentException(builder
					.append(((String) separator[0]).intern()).append(did).toString());
		}
		return result;

	}

	public static byte[] calculateCertificateHash(byte[] inputBuffer) {
		return getHashedMessage(inputBuffer);
	}

	// sigma i
	private static byte[] generateSigmaISignatureData(byte flag, byte SuiteId,
			byte pkTag, byte[] t, byte[] cansharedSecret, byte[] aesSessionKey,
			byte[] certificate) {
		// The CMAC is keyed with aesSessionKey over flag||certificate and appended after flag,
		// suite, pkTag and the two byte arrays.
		byte[] aesData = CustomModules.getUtility().append(new byte[][] { new byte[] { flag },
				certificate });

		byte[] aesSignature = aesCMAC(aesSessionKey, aesData);

		byte[] dataTemp = CustomModules.getUtility().append(new byte[][] {
				CustomModules.getUtility().append(new byte[][] {
						new byte[] { flag, SuiteId, pkTag }, t }),
				cansharedSecret });

		byte[] messageSignData = CustomModules.getUtility().append(new byte[][] { dataTemp,
				aesSignature });
		return messageSignData;

	}

	public static byte[] generateSigmaIInitiatorSignature(PrivateKey privateKey,
			byte suite, byte pKTag, byte[] cardPublicKey,
			byte[] cansharedSecret, byte[] aesSessionKey, byte[] certificate) {

		// Flag 0x02 marks the initiator; here cansharedSecret comes before cardPublicKey in the
		// signed data.
		byte flag = 0x02;

		byte[] messageSignData = generateSigmaISignatureData(flag, suite, pKTag,
				cansharedSecret, cardPublicKey, aesSessionKey, certificate);

		byte[] signature = generateECDSASignature(privateKey, messageSignData);

		return signature;
	}

	public static byte[] generateSigmaIResponderSignature(PrivateKey privateKey,
			byte suite, byte pKTag, byte[] cardPublicKey,
			byte[] cansharedSecret, byte[] aesSessionKey, byte[] certificate) {

		// Flag 0x01 marks the responder; here cardPublicKey comes before cansharedSecret in the
		// signed data.
		byte flag = 0x01;

		byte[] messageSignData = generateSigmaISignatureData(flag, suite, pKTag,
				cardPublicKey, cansharedSecret, aesSessionKey, certificate);

		byte[] signature = generateECDSASignature(privateKey, messageSignData);

		return signature;
	}

	public static boolean verifySigmaISignature(PublicKey publicKey, byte suite,
			byte keyFormatTag, byte flag, byte[] V_ICC, byte[] V_IFD,
			byte[] cansharedSecret, byte[] aesSessionKey, byte[] certificate,
			String signed_DO) {
		try {
			// Validate public key formats
			byte[] pkBytes_ICC = extractRawPublicKey(V_ICC);
			byte[] pkBytes_IFD = extractRawPublicKey(V_IFD);

			// Generate CMAC
			byte[] aesData = new byte[aesSessionKey.length + 1];
			aesData[0] = suite;
			System.arraycopy(aesSessionKey, 0, aesData, 1, aesSessionKey.length);
			// The CMAC is keyed with cansharedSecret over suite||aesSessionKey.
			byte[] cmac = computeAesCmac(cansharedSecret, aesData);

			// Message to sign
			ByteArrayOutputStream msg = new ByteArrayOutputStream();
			msg.write(suite);
			msg.write(keyFormatTag);
			msg.write(flag);

			// Key order is chosen by the suite value, not by flag: suite 0x01 puts ICC first, any
			// other suite puts IFD first.
			if (suite == 0x01) {
				// Responder: ICC + IFD + CMAC
				msg.write(pkBytes_ICC);
				msg.write(pkBytes_IFD);
			} else {
				// Initiator: IFD + ICC + CMAC
				msg.write(pkBytes_IFD);
				msg.write(pkBytes_ICC);
			}

			msg.write(cmac);
			byte[] messageToVerify = msg.toByteArray();

			// Convert the raw signature to DER
			byte[] derSignature = rawToDerSignature(certificate);

			// Verify signature
			Object[] algorithm = new Object[1];
			decodeString(Color.green(0) + 811,
					14 - TextUtils.indexOf("", '0', 0, 0),
					(char) (Color.alpha(0) + 20078), algorithm);
			Signature verifier = Signature.getInstance(((String) algorithm[0]).intern());
			verifier.initVerify(publicKey);
			verifier.update(messageToVerify);
			return verifier.verify(derSignature);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private static byte[] extractRawPublicKey(byte[] key) {
		if (key == null) {
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			Object[] message = new Object[1];
			decodeString(2122 - View.MeasureSpec.makeMeasureSpec(0, 0),
					26 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
					(char) (-1 - MotionEvent.axisFromString("")), message);
			throw new IllegalArgumentException(((String) message[0]).intern());
		}
		// A 65-byte key must start with 0x04 and has that byte removed; a 64-byte key is returned
		// as the same array, not copied.
		if (key.length == 65 && key[0] == 0x04) {
			return Arrays.copyOfRange(key, 1, 65);
		} else if (key.length == 64) {
			return key;
		} else {
			Object[] prefix = new Object[1];
			decodeString(((android.os.Process.getThreadPriority(0) + 20) >> 6) + 2147,
					(ViewConfiguration.getScrollBarSize() >> 8) + 27,
					(char) (android.os.Process.myTid() >> 22), prefix);
			throw new IllegalArgumentException(((String) prefix[0]).intern()
					+ key.length);
		}
	}

}
