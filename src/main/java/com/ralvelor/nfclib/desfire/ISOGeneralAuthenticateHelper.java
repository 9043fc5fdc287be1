/*
 * Static helpers for an ISO General Authenticate exchange with a card. They build and parse the
 * TLV frames (A0, A1, B0, B1, certificate request and reply, abort, session OK), create and
 * convert EC keys, run key agreement, derive session keys with an AES-CMAC counter KDF, encrypt
 * and decrypt with AES-CCM, sign and verify with ECDSA, and extract X.509 certificates from raw,
 * 7F21-wrapped or PKCS#7 data. generateSigmaISessionKeys turns a shared secret and two 64-byte
 * public keys into 16- or 32-byte keys and a 13-byte value, the key and nonce sizes that
 * aesCCMEncrypt and aesCCMDecrypt accept. parseMsgB1 must run before decryptMsgB1Payload, which
 * fills the certificate hash and signature fields of the same MsgB1Parsed. Algorithm, provider and
 * curve names, log text and exception messages come from a shared character table through
 * decodeString, and most methods also advance static counters that carry no protocol data.
 */
package com.ralvelor.nfclib.desfire;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obfuscation.runtime.LoopIndex;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import javax.crypto.KeyAgreement;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.crypto.signers.HMacDSAKCalculator;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;

// Helpers for ISO general authenticate: message building, length parsing,
// TLV encoding and signature and certificate checks.
/**
 * Builds the option bytes for ISO General Authenticate and derives the key-agreement shared
 * secret, with the TLV tags, message IDs, roles and AES key-size flags used in that exchange.
 *
 * Builds EC key material for ISO general authenticate: ephemeral key pairs, raw point encoding and
 * decoding, and private keys from raw scalars.
 *
 * Helper class providing Sigma-I session key derivation (NIST SP 800-108 counter mode KDF with AES-CMAC),
 * AES-CCM encryption/decryption and certificate request message building using Bouncy Castle primitives.
 *
 * Static helpers for a DESFire ISO authentication flow: CMAC computation, raw-to-DER ECDSA
 * signature conversion, fixed two-byte command frames and X.509 certificate extraction. Class and
 * method names used through reflection are produced at run time by decodeString.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class ISOGeneralAuthenticateHelper {

    // decodeStateA and decodeStateB are advanced by every decodeString call; none of the decoded
    // characters are computed from them.
    private static int decodeStateA;
    private static int decodeStateB = 1;
    private static int staticInitState;
    // Passed unchanged, together with each table character, its position and the caller's key, to
    // CryptoRequestAESAEADResponse.unmaskChar, so every decoded string depends on it.
    private static long decodeKey;

    /* TLV tags */
    public static final byte TAG_AES_KEY_SIZE = (byte) 0x83;
    // The tags 0x83, 0x86 and 0x87 are written as literals in buildMsgA0, buildMsgB1, parseMsgB1,
    // buildCertRequestMsg and parseCertRequest rather than through these constants, so giving a
    // constant here a new value does not change those frames.
    public static final byte TAG_CERT_HASH = (byte) 0x84;
    public static final byte TAG_ECC_SIGNATURE = (byte) 0x85;
    public static final byte TAG_EPHEMERAL_PUB_KEY = (byte) 0x86;
    public static final byte TAG_ENCRYPTED_PAYLOAD = (byte) 0x87;

    // buildCertRequestMsg puts 0x80 | (certificateType & 0x1F) at the start of the request
    // plaintext, so certificate types 0, 1 and 2 produce these three values, and parseCertRequest
    // maps them back to 0, 1 and 2.
    public static final byte TAG_CERT_REQUEST_LEAF = (byte) 0x80;
    public static final byte TAG_CERT_REQUEST_P1 = (byte) 0x81;
    public static final byte TAG_CERT_REQUEST_P2 = (byte) 0x82;

    // wrapCertificateInTLV writes this two-byte tag as the literals 0x7F 0x21 in front of a
    // certificate, and getX509Certificates unwraps data that starts with 0x7F followed by 0x21 or
    // 0x22.
    public static final byte TAG_UNCOMPRESSED_CERT_HI = (byte) 0x7F;
    public static final byte TAG_UNCOMPRESSED_CERT_LO = (byte) 0x21;

    /* Message IDs */
    public static final byte MSGR_START_PROTOCOL = (byte) 0xB0;
    // The IDs pair up by high nibble: the MSGI_ values start with A and the MSGR_ values with B.
    // These are the same first bytes that buildMsgA0 and buildMsgA1 (A0, A1) and buildMsgB0 and
    // buildMsgB1 (B0, B1) write.
    public static final byte MSGI_PUBLIC_KEY = (byte) 0xA0;

    // buildCertRequestMsg writes A2 for the first request and B2 for later ones; parseCertRequest
    // accepts either as the first byte.
    public static final byte MSGR_CERT_REQUEST = (byte) 0xB2;
    public static final byte MSGI_CERT_REPLY = (byte) 0xA3;

    // buildCertReplyMsg chooses A3 when isISO is set and B3 otherwise.
    public static final byte MSGR_CERT_REPLY = (byte) 0xB3;
    public static final byte MSGI_CERT_REQUEST = (byte) 0xA2;

    public static final byte MSGR_HASH_AND_SIG = (byte) 0xB1;
    public static final byte MSGI_HASH_AND_SIG = (byte) 0xA1;

    // isAbortMessage accepts either value as the first byte, and buildAbortMsg writes them as the
    // signed bytes -81 and -65.
    public static final byte MSGI_ABORT_SESSION = (byte) 0xAF;
    public static final byte MSGR_ABORT_SESSION = (byte) 0xBF;

    // isSessionOK treats a frame as OK only when it starts with this byte followed by 0x00.
    public static final byte MSG_SESSION_OK = (byte) 0xB4;

    /* Roles */
    public static final byte ROLE_RESPONDER = 0x01;
    // generateSigmaIResponderSignature and generateSigmaIInitiatorSignature put 0x01 and 0x02 as
    // the leading flag byte of the signed data, the same values as these two constants.
    public static final byte ROLE_INITIATOR = 0x02;

    /* Key sizes */
    public static final byte KEY_SIZE_AES_128 = 0x01;
    // negotiateKeySize returns one of these two flags and prefers 0x02 when both sides offer it.
    public static final byte KEY_SIZE_AES_256 = 0x02;
    // Both flags ORed together: 0x02 | 0x01 = 0x03. A side offering this value lets
    // negotiateKeySize pick either size, depending on the other side.
    public static final byte KEY_SIZE_AES_BOTH = KEY_SIZE_AES_256 | KEY_SIZE_AES_128;

    // aesCCMEncrypt, aesCCMDecrypt and decryptMsgB1Payload check the nonce length against the
    // literals 13 and 0x0D, and generateSigmaISessionKeys derives a 13-byte value; this constant
    // states that same size.
    public static final int CCM_NONCE_LENGTH = 13;

    // Character table that decodeString reads at offset plus position. Every offset and length
    // pair passed to decodeString must stay inside it, or the read fails with
    // ArrayIndexOutOfBoundsException.
    private static char[] encodedChars;
    // Counters that the static initializer and the first methods below advance alongside their
    // real work.
    private static int flowStateB;
    private static int flowStateC;
    // Decoded once when the class loads and interned, so every use shares one String instance.
    private static final String TAG;
    private static int flowStateA;

    static {
        // The counters get their start values before the first decodeString call, which runs here
        // to fill TAG. Any exception in that call, such as a table index out of range, makes class
        // initialization fail, and with it every later use of the class.
        flowStateA = 1;
        flowStateB = 1;
        initDecodeTables();
        Object[] decodedTag = new Object[1];
        // Offset, length and key are computed from platform values combined with constants.
        // Changing either part changes which slice of the table is read and which key unmasks it.
        decodeString(4 - (ViewConfiguration.getScrollBarSize() >> 8),
                28 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) (42500 - (ViewConfiguration.getTouchSlop() >> 8)), decodedTag);
        TAG = ((String) decodedTag[0]).intern();
        int state = staticInitState + 13;
        flowStateA = state % 128;
    }

    /**
     * Decodes {@code length} characters of the encoded string table starting at {@code offset}
     * and stores the resulting string in {@code out[0]}.
     */
    private static void decodeString(int offset, int length, char key, Object[] out) {
        LoopIndex cursor = new LoopIndex();
        // First pass: each character of the slice is turned into a code by
        // UltralightAESCommand.charToCode and unmasked by unmaskChar, using its position in the
        // slice, decodeKey and key. Each output value therefore depends on all four inputs.
        long[] values = new long[length];
        cursor.index = 0;
        // The loop ends only once ECCPrivateKeysMetaData.incrementIndex has moved cursor.index up
        // to length; it receives the same LoopIndex as both of its arguments.
        while (cursor.index < length) {
            int position = cursor.index;
            values[position] = CryptoRequestAESAEADResponse.unmaskChar(
                    UltralightAESCommand.charToCode(encodedChars[offset + position]), position, decodeKey, key);
            ECCPrivateKeysMetaData.incrementIndex(cursor, cursor);
        }
        // Second pass: each long is cast to int and then to char, which keeps only its low 16
        // bits. An unmasked value of 0x10041, for example, would become 'A'.
        char[] chars = new char[length];
        cursor.index = 0;
        int state = decodeStateA + 89;
        while (true) {
            decodeStateB = state % 128;
            if (cursor.index >= length) {
                break;
            }
            chars[cursor.index] = (char) (int) values[cursor.index];
            ECCPrivateKeysMetaData.incrementIndex(cursor, cursor);
            state = decodeStateA + 121;
        }
        // A length of zero skips both loops and gives the empty string.
        String decoded = new String(chars);
        int check = decodeStateB + 15;
        decodeStateA = check % 128;
        if (check % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // The result is passed back through out[0] instead of a return value; every caller casts
        // it to String and interns it.
        out[0] = decoded;
    }

    // Packs two small numbers into one byte: refCurveNorm in the low bits, ORed with invertX
    // shifted left by four. With refCurveNorm 0x01 and invertX 0x02 the result is 0x21, and
    // invertX 0 leaves just refCurveNorm. Neither argument is masked. A refCurveNorm above 0x0F
    // overlaps the shifted bits, so 0x13 with invertX 1 stays 0x13. An invertX of 0x10 or more
    // loses its set bits when the shifted value is narrowed to a byte, so 0x10 << 4 = 0x100
    // becomes 0x00.
    protected static byte generateP2forIsoGeneralAuth(int refCurveNorm, int invertX) {
        int state = flowStateB + 85;
        int next = state % 128;
        flowStateC = next;
        byte shifted = 0;
        if (invertX != 0) {
            next += 81;
            flowStateB = next % 128;
            shifted = (byte) ((byte) invertX << 4);
        }
        return (byte) ((byte) refCurveNorm | shifted);
    }

    // Builds the option object tagged 0x80. Its value starts with authMethod.mValue and 0x00. For
    // the two AsymmetricMutualAuth methods ending in A it also gets controlByte and fileId, and
    // the length is written as one raw byte rather than through buildLengthBytes. In the two-byte
    // case, method value m, controlByte 0x01 with isEncryptedCommmand set and fileId 5 give 80 04
    // m 00 81 05. Any other method gives 80 02 m 00.
    protected static byte[] generateOptsAForIsoGeneralAuth(IMifareDUOX.AuthMethod authMethod, int controlByte,
                                                           boolean isEncryptedCommmand, int fileId) {
        int state = flowStateB + 123;
        flowStateC = state % 128;
        boolean isFullMutualAuth = false;
        byte[] options;
        if (state % 2 != 0) {
            options = new byte[3];
            options[1] = authMethod.mValue;
            options[1] = 0x00;
        } else {
            options = new byte[]{authMethod.mValue, 0x00};
        }
        byte[] methodA = null;
        if (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA
                || authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA
                ) {
            isFullMutualAuth = true;
        }

        if (isFullMutualAuth) {
            // Sets the platform bit for encrypted commands
            if (isEncryptedCommmand) {
                // For example, 0x01 becomes 0x81, while a control byte that already has bit 7 set
                // stays unchanged.
                controlByte = controlByte | 0x80;
                int next = flowStateC + 65;
                flowStateB = next % 128;
            }
            // controlByte and fileId are narrowed to bytes, so only their low eight bits are sent;
            // a fileId of 0x105 goes out as 0x05.
            methodA = CustomModules.getUtility().append(options, (byte) controlByte);
            methodA = CustomModules.getUtility().append(methodA, (byte) fileId);
            methodA = CustomModules.getUtility().append(new byte[][]{{(byte) 0x80, (byte) methodA.length}, methodA});
        } else {
            methodA = CustomModules.getUtility().append(new byte[][]{{(byte) 0x80, (byte) options.length}, options});
        }

        return methodA;
    }

    /**
     * Derives the key-agreement shared secret from the given private and public keys.
     */
    protected static byte[] generateSharedSecret(PrivateKey privateKey, PublicKey publicKey, CustomModules module)
            {
        // Registers the provider, then runs a two-party key agreement: privateKey in init,
        // publicKey in a single final doPhase. It returns the bytes from generateSecret, with the
        // algorithm name decoded from the table. A key that does not suit the algorithm makes init
        // or doPhase throw InvalidKeyException. That exception is logged through module and turned
        // into UnsupportedOperationException with the original as cause. module is used only on
        // that failure path.
        int state = flowStateC + 13;
        flowStateB = state % 128;
        byte[] sharedSecret = null;
        try {
            addBouncyCastleSecurityProvider();
            Object[] algorithm = new Object[1];
            decodeString(TextUtils.indexOf("", ""), (ViewConfiguration.getWindowTouchSlop() >> 8) + 4,
                    (char) (ViewConfiguration.getTouchSlop() >> 8), algorithm);
            KeyAgreement keyAgreement = KeyAgreement.getInstance(((String) algorithm[0]).intern());
            keyAgreement.init(privateKey);
            // lastPhase true ends the agreement after one peer key, as a two-party agreement
            // requires; without it, generateSecret would throw IllegalStateException.
            keyAgreement.doPhase(publicKey, true);

            sharedSecret = keyAgreement.generateSecret();
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            ILogger logger = module.getLogger();
            Object[] logTag = new Object[1];
            decodeString(KeyEvent.normalizeMetaState(0) + 4, 28 - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                    (char) (View.resolveSize(0, 0) + 42500), logTag);
            logger.log(ILogger.LogLevel.ERROR, ((String) logTag[0]).intern(), e.getMessage());
            int messageOffset = 31 - android.os.Process.getGidForName("");
            int messageLength = (ViewConfiguration.getTouchSlop() >> 8) + 16;
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char messageKey = (char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
            Object[] message = new Object[1];
            decodeString(messageOffset, messageLength, messageKey, message);
            throw new UnsupportedOperationException(((String) message[0]).intern(), e);
        }
        state = flowStateB + 17;
        flowStateC = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return sharedSecret;
    }


	// Counters advanced by the obfuscated control flow
	// Branch state shared by the methods of this class.
	private static int flowState;
	private static int flowCounter;
	
	// Creates a fresh EC key pair in one of two ways. With isSpongyCastle false, the curve
	// parameters come from ECNamedCurveTable under a decoded name. The generator is then requested
	// from a named provider, after addBouncyCastleSecurityProvider has registered it, and seeded
	// with a new SecureRandom. With isSpongyCastle true, no provider is named or registered, and
	// the curve comes from an ECGenParameterSpec whose name is read from a different slice of the
	// table. Lookup and parameter failures become an unchecked SecurityException carrying the
	// original.
	protected static KeyPair generateEphemeralKeyPair(boolean isSpongyCastle){
		KeyPairGenerator keyPairGenerator;
		try {
			if(!isSpongyCastle)
			{
				addBouncyCastleSecurityProvider();
				{
					Object[] curveName = new Object[1];
					decodeString(220, 15, (char) 0, curveName);
					ECNamedCurveParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
					Object[] algorithm = new Object[1];
					decodeString(698, 2, (char) 0, algorithm);
					String algorithmName = ((String) algorithm[0]).intern();
					Object[] provider = new Object[1];
					decodeString(826, 2, (char) 32967, provider);
					keyPairGenerator=KeyPairGenerator.getInstance(algorithmName, ((String) provider[0]).intern());
					keyPairGenerator.initialize(parameterSpec, new SecureRandom());
				}
			}
			else
			{
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				keyPairGenerator=KeyPairGenerator.getInstance(((String) algorithm[0]).intern());
				Object[] curveName = new Object[1];
				decodeString(828, 9, (char) 15018, curveName);
				String curve = ((String) curveName[0]).intern();
				keyPairGenerator.initialize(new ECGenParameterSpec(curve));
			}
			return keyPairGenerator.generateKeyPair();
		}catch(NoSuchAlgorithmException | InvalidAlgorithmParameterException | NoSuchProviderException e) {
			throw new SecurityException(e);
		}
	}
	
	// Returns X || Y of the public point as 64 bytes with no 0x04 prefix, each coordinate a
	// 32-byte unsigned big-endian number. This is the size buildMsgA0 requires; buildMsgA0 and
	// buildMsgB1 add the 0x04 themselves. A shorter coordinate is left-padded with zeros, so an X
	// of 31 bytes gains one leading 0x00. The key must be an ECPublicKey or the cast throws
	// ClassCastException, and asUnsignedByteArray rejects coordinates that need more than 32
	// bytes.
	protected static byte[] getPublicKeyFromEphemeralKeypair(KeyPair keypair){
		byte[] xBytes = null;
		byte[] yBytes = null;
		ECPublicKey publicKey = (ECPublicKey)(keypair.getPublic());
		xBytes = BigIntegers.asUnsignedByteArray(32, publicKey.getW().getAffineX());
		yBytes = BigIntegers.asUnsignedByteArray(32, publicKey.getW().getAffineY());
		byte[] result = CustomModules.getUtility().append(xBytes, yBytes);
		return result;
	}
	
	// Accepts only an uncompressed point (first byte 0x04) and splits the remaining bytes into two
	// halves of (length - 1) / 2 bytes each. 65 bytes give two 32-byte coordinates. With an even
	// total the division rounds down, so 64 bytes give two 31-byte coordinates and the last byte
	// is left out. Any other first byte raises IllegalArgumentException with a decoded message,
	// and an empty array fails with ArrayIndexOutOfBoundsException on the first read. The two
	// branches choose provider and curve parameters as generateEphemeralKeyPair does.
	protected static PublicKey convertRawBytesToECPublicKey(byte[] rawBytes, boolean isSpongyCastle){
		// Uncompressed point: 0x04 || X || Y
		if ((rawBytes[0] == (byte) 4))
		{
			int coordinateLength = ((rawBytes.length - 1) / 2);
			byte[] xBytes = new byte[coordinateLength];
			byte[] yBytes = new byte[coordinateLength];
			System.arraycopy(rawBytes, 1, xBytes, 0, coordinateLength);
			System.arraycopy(rawBytes, (coordinateLength + 1), yBytes, 0, coordinateLength);
			// Both coordinates are read as unsigned, so a set high bit in their first byte does
			// not make them negative.
			BigInteger x = new BigInteger(1, xBytes);
			BigInteger y = new BigInteger(1, yBytes);
			
			try {
				if (!isSpongyCastle)
				{
					addBouncyCastleSecurityProvider();
					{
						Object[] curveName = new Object[1];
						decodeString(220, 15, (char) 0, curveName);
						org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
						org.bouncycastle.math.ec.ECPoint point = parameterSpec.getCurve().createPoint(x,y);
						ECPublicKeySpec  publicKeySpec =  new ECPublicKeySpec(point, parameterSpec);
						Object[] algorithm = new Object[1];
						decodeString(698, 2, (char) 0, algorithm);
						String algorithmName = ((String) algorithm[0]).intern();
						Object[] provider = new Object[1];
						decodeString(826, 2, (char) 32967, provider);
						KeyFactory keyFactory = KeyFactory.getInstance(algorithmName, ((String) provider[0]).intern());
						return keyFactory.generatePublic(publicKeySpec);
					}
				}
				else
				{
					java.security.spec.ECPoint point = new java.security.spec.ECPoint(x, y);
					Object[] algorithm = new Object[1];
					decodeString(698, 2, (char) 0, algorithm);
					// AlgorithmParameters serves only to turn the curve name into a
					// java.security.spec.ECParameterSpec, the type the standard ECPublicKeySpec
					// accepts.
					AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance(((String) algorithm[0]).intern());
					Object[] curveName = new Object[1];
					decodeString(828, 9, (char) 15018, curveName);
					String curve = ((String) curveName[0]).intern();
					algorithmParameters.init(new ECGenParameterSpec(curve));
					ECParameterSpec parameterSpec = algorithmParameters.getParameterSpec(ECParameterSpec.class);
					java.security.spec.ECPublicKeySpec  publicKeySpec = new java.security.spec.ECPublicKeySpec(point, parameterSpec);
					Object[] keyAlgorithm = new Object[1];
					decodeString(698, 2, (char) 0, keyAlgorithm);
					KeyFactory  keyFactory = KeyFactory.getInstance(((String) keyAlgorithm[0]).intern());
					return keyFactory.generatePublic(publicKeySpec);
				}
			}catch (NoSuchProviderException | InvalidParameterSpecException | InvalidKeySpecException | NoSuchAlgorithmException e) {
				throw new SecurityException(e);
			}
		}
		Object[] message = new Object[1];
		decodeString(837, 41, (char) 0, message);
		throw new IllegalArgumentException(((String) message[0]).intern());
	}
	
	// Turns a raw scalar into an EC private key. The bytes are read as an unsigned big-endian
	// number, so 32 bytes starting with 0x80 still give a positive value. Unlike the two methods
	// above, it registers the provider even when isSpongyCastle is set. In that branch
	// AlgorithmParameters comes from the named provider, while the KeyFactory comes from default
	// lookup. Failures become an unchecked SecurityException carrying the original.
	public static PrivateKey createECPrivateKey(byte[] privKeyParam, boolean isSpongyCastle)
	{
		addBouncyCastleSecurityProvider();
		try
		{ 
			java.math.BigInteger privateValue = new java.math.BigInteger(1, privKeyParam);
			if (!isSpongyCastle)
			{
				Object[] curveName = new Object[1];
				decodeString(220, 15, (char) 0, curveName);
				org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(((String) curveName[0]).intern());
				org.bouncycastle.jce.spec.ECPrivateKeySpec privateKeySpec = new org.bouncycastle.jce.spec.ECPrivateKeySpec(privateValue, parameterSpec);
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				String algorithmName = ((String) algorithm[0]).intern();
				Object[] provider = new Object[1];
				decodeString(826, 2, (char) 32967, provider);
				KeyFactory keyFactory = KeyFactory.getInstance(algorithmName, ((String) provider[0]).intern());
				return keyFactory.generatePrivate(privateKeySpec);
			}
			else
			{
				Object[] algorithm = new Object[1];
				decodeString(698, 2, (char) 0, algorithm);
				String algorithmName = ((String) algorithm[0]).intern();
				Object[] provider = new Object[1];
				decodeString(826, 2, (char) 32967, provider);
				AlgorithmParameters algorithmParameters = AlgorithmParameters.getInstance(algorithmName, ((String) provider[0]).intern());
				Object[] curveName = new Object[1];
				decodeString(828, 9, (char) 15018, curveName);
				String curve = ((String) curveName[0]).intern();
				algorithmParameters.init(new ECGenParameterSpec(curve));
				java.security.spec.ECParameterSpec parameterSpec = algorithmParameters.getParameterSpec(java.security.spec.ECParameterSpec.class);
				java.security.spec.ECPrivateKeySpec privateKeySpec = new java.security.spec.ECPrivateKeySpec(privateValue, parameterSpec);
				Object[] keyAlgorithm = new Object[1];
				decodeString(698, 2, (char) 0, keyAlgorithm);
				KeyFactory keyFactory = KeyFactory.getInstance(((String) keyAlgorithm[0]).intern());
				return keyFactory.generatePrivate(privateKeySpec);
				
			}
		}catch (NoSuchAlgorithmException | InvalidParameterSpecException | InvalidKeySpecException | NoSuchProviderException e) {
			throw new SecurityException(e);
		}
	}
	
	// Builds a public key from separate X and Y arrays on the curve named by the algorithm
	// argument; that name is passed to ECNamedCurveTable as given rather than read from the table.
	// Both coordinates are read as unsigned. The curve lookup and point creation run before the
	// try, so their exceptions pass through unlogged. Only key factory and key spec failures are
	// logged through customModules and replaced by an UnsupportedOperationException, which carries
	// no cause.
	public static PublicKey getPublicKeyFromCoordinates(byte[] xBytes, byte[] yBytes, String algorithm, CustomModules customModules){
		PublicKey publicKey=null;
		addBouncyCastleSecurityProvider();
		org.bouncycastle.jce.spec.ECParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec(algorithm);
		java.math.BigInteger x = new java.math.BigInteger(1, xBytes);
		java.math.BigInteger y = new java.math.BigInteger(1, yBytes);
		org.bouncycastle.math.ec.ECPoint point = parameterSpec.getCurve().createPoint(x,y);
		try {
			Object[] keyAlgorithm = new Object[1];
			decodeString(698, 2, (char) 0, keyAlgorithm);
			String keyAlgorithmName = ((String) keyAlgorithm[0]).intern();
			Object[] provider = new Object[1];
			decodeString(826, 2, (char) 32967, provider);
			KeyFactory keyFactory = KeyFactory.getInstance(keyAlgorithmName, ((String) provider[0]).intern());
			publicKey = keyFactory.generatePublic(new ECPublicKeySpec(point, parameterSpec));
		}catch (NoSuchProviderException | InvalidKeySpecException | NoSuchAlgorithmException e) {
			Object[] logMessage = new Object[1];
			decodeString(4, 28, (char) 42500, logMessage);
			customModules.getLogger().log(ILogger.LogLevel.ERROR, ((String) logMessage[0]).intern(), e.getMessage());
			Object[] message = new Object[1];
			decodeString(32, 16, (char) 0, message);
			throw new UnsupportedOperationException(((String) message[0]).intern());
		}
		
		return publicKey;
	}

    /** Parsed representation of MSG B Frame 1 */
    public static class MsgB1Parsed {
        /** Reader PublicKey */
        public byte[] responderPubKey;

        /** Selected Keysize */
        public byte selectedKeySize;

        /** Hash of X.509 Certificate */
        public byte[] certHash;

        /** ECDSA Signature */
        public byte[] signature;

        /**
         * Set by parseMsgB1 from the 0x87 object. decryptMsgB1Payload requires 0x20 + 0x40 + 8 =
         * 104 bytes here and fills certHash and signature from the plaintext.
         */
        public byte[] encryptedPayload;
    }

    /**
     * This function converts the certificates obtained from Tag array into X509Certificate objects. Also it verifies the
     * chain of certificates against the given trust anchor.
     *
     * @return the list of parsed X509Certificate objects.
     */
    @SuppressWarnings({"JavadocReference"})
    protected static List<X509Certificate> getX509CertificatesAndVerifyParentCertificate(byte[] certificates,
                                                                                         PublicKey trustAnchor,
                                                                                         boolean encodeBase64,
                                                                                         CustomModules customModules) {
        // Parses the certificates with getX509Certificates, then checks their signatures from the
        // trust anchor downward. The parsed list is returned in the order the data held it.
        List<X509Certificate> x509Certificate;
        try {
            // Data starting with 0x30, a DER SEQUENCE, is parsed as is. Anything else is passed
            // with skipPrefix set, so getX509Certificates may cut a leading part first. An empty
            // array throws ArrayIndexOutOfBoundsException here, which is not among the caught
            // types.
            if (certificates[0] == 48) {
                x509Certificate = getX509Certificates(certificates, false, encodeBase64);
            } else {
                x509Certificate = getX509Certificates(certificates, true, encodeBase64);
            }

            /**
             * verify that the second certificate in the chain is signed by trust anchor
             */
            if (x509Certificate.size() > 1) {
                // Only the first two entries are checked: entry 1 against trustAnchor here, then
                // entry 0 against entry 1's key below. Entries from index 2 on are returned
                // without a signature check. verify throws rather than returning false, so the log
                // calls that follow run only after a passing check.
                x509Certificate.get(1).verify(trustAnchor);
                ILogger logger = customModules.getLogger();
                float minVolume = AudioTrack.getMinVolume();
                Object[] messageOut = new Object[1];
                decodeString(3 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                        28 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                        (char) (42500 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)), messageOut);
                String message = ((String) messageOut[0]).intern();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] argumentOut = new Object[1];
                decodeString(878 - (ViewConfiguration.getTouchSlop() >> 8), Color.alpha(0) + 40,
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), argumentOut);
                logger.log(ILogger.LogLevel.DEBUG, message, ((String) argumentOut[0]).intern());

                // the first certificate must be signed by the second one
                PublicKey intermediatePublicKey = x509Certificate.get(1).getPublicKey();
                x509Certificate.get(0).verify(intermediatePublicKey);
                ILogger chainLogger = customModules.getLogger();
                Object[] chainMessageOut = new Object[1];
                decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 4,
                        29 - Long.signum(ViewConfiguration.getZoomControlsTimeout()),
                        (char) (42500 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), chainMessageOut);
                String chainMessage = ((String) chainMessageOut[0]).intern();
                Object[] chainArgumentOut = new Object[1];
                decodeString(Color.rgb(0, 0, 0) + 16778134, Long.signum(SystemClock.elapsedRealtimeNanos()) + 37,
                        (char) (45468 - Long.signum(SystemClock.uptimeMillis())), chainArgumentOut);
                chainLogger.log(ILogger.LogLevel.DEBUG, chainMessage, ((String) chainArgumentOut[0]).intern());
            } else if (x509Certificate.size() == 1) {
                // single certificate received, verify it with the trust anchor
                int next = flowCounter + 15;
                flowState = next % 128;
                // A single certificate must be signed directly by trustAnchor. An empty list skips
                // both branches and is returned with nothing verified.
                x509Certificate.get(0).verify(trustAnchor);
                ILogger logger = customModules.getLogger();
                float maxVolume = AudioTrack.getMaxVolume();
                Object[] messageOut = new Object[1];
                decodeString(3 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 28,
                        (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 42499), messageOut);
                String message = ((String) messageOut[0]).intern();
                Object[] argumentOut = new Object[1];
                decodeString(KeyEvent.normalizeMetaState(0) + 956, 32 - TextUtils.indexOf("", '0', 0, 0),
                        (char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1), argumentOut);
                logger.log(ILogger.LogLevel.DEBUG, message, ((String) argumentOut[0]).intern());
                next = flowCounter + 61;
                flowState = next % 128;
            }
        } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException e) {
            // Parsing and verification failures are wrapped in java.lang.SecurityException. The
            // UnsupportedOperationException that getX509Certificates throws for bad input is not
            // among the caught types and passes through unchanged.
            throw new SecurityException(e);
        }

        return x509Certificate;
    }

    // Encodes an EC public key as 0x04 || X || Y, with each coordinate sized to the curve field.
    // BigInteger.toByteArray is signed: it returns an extra leading 0x00 when the top bit is set
    // and fewer bytes for a small value, and trimToSize corrects both. For a 256-bit field the
    // result is 1 + 32 + 32 = 65 bytes, the form ECCurve.decodePoint reads in
    // verifyECDSAPLAINSignOffCard. A key of any other type raises IllegalArgumentException.
    protected static byte[] extractRawPublicKeyBytes(PublicKey publicKey) {
        int next = flowState + 55;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (publicKey instanceof ECPublicKey) {
            ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
            java.security.spec.ECPoint point = ecPublicKey.getW();
            byte[] xBytes = point.getAffineX().toByteArray();
            byte[] yBytes = point.getAffineY().toByteArray();

            int fieldSize = ecPublicKey.getParams().getCurve().getField().getFieldSize();
            xBytes = trimToSize(xBytes, fieldSize);
            yBytes = trimToSize(yBytes, fieldSize);

            // Construct the ECPoint in uncompressed format
            byte[] encodedPoint = new byte[1 + xBytes.length + yBytes.length];
            encodedPoint[0] = 0x04; // prefix for uncompressed point
            System.arraycopy(xBytes, 0, encodedPoint, 1, xBytes.length);
            System.arraycopy(yBytes, 0, encodedPoint, 1 + xBytes.length, yBytes.length);
            next = flowState + 3;
            flowCounter = next % 128;
            return encodedPoint;
        } else {
            Object[] messageOut = new Object[1];
            decodeString(989 - (KeyEvent.getMaxKeyCode() >> 16), Long.signum(SystemClock.elapsedRealtime()) + 40,
                    (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42139), messageOut);
            String message = ((String) messageOut[0]).intern();
            throw new IllegalArgumentException(message);
        }
    }


    // Returns the value as exactly (fieldSize + 7) / 8 bytes: 66 for a 521-bit field, 32 for a
    // 256-bit one. A longer array keeps its rightmost bytes, which drops the sign byte toByteArray
    // adds, so 33 bytes become bytes 1..32. A shorter array is copied right-aligned into zeros, so
    // 31 bytes gain one leading 0x00. An array of the right length is returned itself rather than
    // copied.
    private static byte[] trimToSize(byte[] src, int fieldSize) {
        int byteArrayLength = (fieldSize + 7) / 8;
        if (src.length == byteArrayLength) {
            int next = flowCounter + 87;
            flowState = next % 128;
            return src;
        } else if (src.length > byteArrayLength) {
            int next = flowCounter + 73;
            flowState = next % 128;
            byte[] trimmed = Arrays.copyOfRange(src, src.length - byteArrayLength, src.length);
            next = flowCounter + 95;
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 83 / 0;
            }
            return trimmed;
        } else {
            byte[] dst = new byte[byteArrayLength];
            System.arraycopy(src, 0, dst, byteArrayLength - src.length, src.length);
            return dst;
        }
    }

    // Digests the whole payload in one call with MessageDigest, under an algorithm name read from
    // the table. NoSuchAlgorithmException becomes an unchecked SecurityException, and a null
    // payload fails inside digest. calculateCertificateHash and verifyECDSAPLAINSignOffCard both
    // rely on this digest, so changing the name changes certificate hashes and signature checks
    // together.
    public static byte[] getHashedMessage(byte[] payload) {
        int next = flowCounter + 13;
        flowState = next % 128;
        // Create the message digest instance.
        MessageDigest digest;
        byte[] msg = null;
        try {
            Object[] algorithmOut = new Object[1];
            if (next % 2 != 0) {
                decodeString(25381 >> TextUtils.indexOf("", ""), 43 >>> View.MeasureSpec.getSize(1),
                        (char) (ViewConfiguration.getScrollBarFadeDuration() % 122), algorithmOut);
            } else {
                decodeString(TextUtils.indexOf("", "") + 1030, View.MeasureSpec.getSize(0) + 7,
                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), algorithmOut);
            }
            String value = ((String) algorithmOut[0]).intern();
            digest = MessageDigest.getInstance(value);
            msg = digest.digest(payload);
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException(e);
        }
        next = flowState + 79;
        flowCounter = next % 128;
        return msg;
    }

    // Wraps the signature without copying, so buffer.array() is the caller's array itself.
    // verifyECDSAPLAINSignOffCard reads only that array, so the byte order set here does not
    // affect how r and s are read.
    private static ByteBuffer createByteBuffer(byte[] signature) {
        int next = flowState + 67;
        flowCounter = next % 128;
        java.nio.ByteBuffer buffer = java.nio.ByteBuffer.wrap(signature);
        buffer.order(null);
        next = flowState + 51;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return buffer;
    }

    /**
     * Verifies the given signature for the message using ECDSA based on the provided curve name.
     *
     * @param verificationKey   The public key used for verification.
     * @param WrappedAESKey     The message that was signed.
     * @param signature         The signature to be verified, expected to be in the format of two concatenated byte arrays.
     * @param ecdsaCurveName    The name of the ECDSA curve to validate against
     * @return true if the signature is valid for the message, false otherwise.
     */
    public static boolean verifyECDSAPLAINSignOffCard(PublicKey verificationKey, byte[] WrappedAESKey, byte[] signature, String ecdsaCurveName) {
        // Turns the JCA key into a Bouncy Castle point: it re-encodes the key with
        // extractRawPublicKeyBytes and decodes it against ecParams. The key must therefore lie on
        // the curve named by ecdsaCurveName, and its field size must match that curve's.
        ECNamedCurveParameterSpec params = ECNamedCurveTable.getParameterSpec(ecdsaCurveName);
        ECDomainParameters ecParams = new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH());
        ECPublicKeyParameters publicKeyParams = new ECPublicKeyParameters(ecParams.getCurve().decodePoint(ISOGeneralAuthenticateHelper.extractRawPublicKeyBytes(verificationKey)), ecParams);
        byte[] hash = ISOGeneralAuthenticateHelper.getHashedMessage(WrappedAESKey);
        ByteBuffer buffer = ISOGeneralAuthenticateHelper.createByteBuffer(signature);
        // r and s are the two equal halves of the signature: a 64-byte signature gives r from
        // bytes 0..31 and s from bytes 32..63. With an odd length both halves are length / 2, so
        // the last byte is dropped. Both halves are read as unsigned and checked against the
        // digest from getHashedMessage rather than the message itself. A mismatch returns false
        // instead of throwing.
        short rLen = (short) (buffer.array().length / 2);
        short sLen = (short) (buffer.array().length / 2);

        byte[] sgn_val = new byte[(buffer.array().length)];
        byte[] s = new byte[sLen];
        byte[] r = new byte[rLen];

        ECDSASigner ecdsaSigner = new ECDSASigner();
        ecdsaSigner.init(false, publicKeyParams);
        System.arraycopy(buffer.array(), 0, sgn_val, 0, (buffer.array().length));
        System.arraycopy(sgn_val, 0, r, 0, rLen);
        System.arraycopy(sgn_val, rLen, s, 0, sLen);
        boolean result = ecdsaSigner.verifySignature(hash, new BigInteger(1, r), new BigInteger(1, s));
        int next = flowState + 89;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 7 / 0;
        }
        return result;
    }

    /**
     * Adds Bouncy Castle security providers.
     */
    private static void addBouncyCastleSecurityProvider() {
        // Removes the provider registered under the decoded name, then inserts a new
        // BouncyCastleProvider at position 1, the most preferred, so lookups that name no provider
        // also try it first. Security.insertProviderAt and addProvider both return -1 without
        // change when a provider with the same name is already installed, so at most one instance
        // is added per call. Many methods call this before their lookups; it changes process-wide
        // Security state.
        Object[] providerOut = new Object[1];
        decodeString(826 - View.MeasureSpec.makeMeasureSpec(0, 0), 1 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (32967 - KeyEvent.normalizeMetaState(0)), providerOut);
        Security.removeProvider(((String) providerOut[0]).intern());
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        Security.addProvider(new BouncyCastleProvider());
        int next = flowCounter + 73;
        flowState = next % 128;
    }

    // Parses B1 | len | 83 len size | 86 41 04 X Y | 87 len payload. Each read is checked with
    // checkRange, so a short buffer raises SecurityException("Malformed message"). The key-size
    // length byte and the public-key length byte do not move pos: the size is taken as one byte
    // and the point as 65 bytes. With a 104-byte payload the content is 3 + 67 + 106 = 176 bytes,
    // so the frame starts B1 81 B0. Bytes after the payload are ignored. A wrong tag raises
    // SecurityException with a decoded message.
    public static MsgB1Parsed parseMsgB1(byte[] dataBeforeTag) {
        MsgB1Parsed msgB = new MsgB1Parsed();

        int pos = 0;
        checkRange(dataBeforeTag, pos, 1);
        if (dataBeforeTag[pos] == (byte) 0xB1) {
            pos += 1;

            // Parse length of this message (discarded)
            checkLengthRange(dataBeforeTag, pos);
            int[] lengthOfLengthBytesAndPos = parseLength(dataBeforeTag, pos);
            pos = lengthOfLengthBytesAndPos[1];
            checkRange(dataBeforeTag, pos, 1);

            // Read Keysize
            if (dataBeforeTag[pos] == (byte) 0x83) { // data object tag is 0x83
                pos += 1;
                // Two bytes are checked here: the length byte and the single key-size byte that
                // follow the 0x83 tag.
                checkRange(dataBeforeTag, pos, 2);
                {
                    // Parse Keysize Length
                    int lengthOfKeysize = dataBeforeTag[pos];
                    pos += 1;

                    msgB.selectedKeySize = dataBeforeTag[pos];
                    pos += 1;
                }
            } else {
                Object[] messageOut = new Object[1];
                decodeString(TextUtils.getCapsMode("", 0, 0) + 1076, ExpandableListView.getPackedPositionGroup(0L) + 26,
                        (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), messageOut);
                String msg = ((String) messageOut[0]).intern();
                throw new SecurityException(msg);
            }

            // Read Reader Public Key
            checkRange(dataBeforeTag, pos, 1);
            if (dataBeforeTag[pos] == (byte) 0x86) { // data object tag is 0x86
                pos += 1;
                // 1 + 0x41 = 66 bytes are checked: the length byte plus the 65-byte point that
                // starts with 0x04.
                checkRange(dataBeforeTag, pos, 1 + 0x41);

                // Parse Reader Public Key Length
                int lengthOfReaderPublicKey = dataBeforeTag[pos];
                pos += 1;
                if (dataBeforeTag[pos] != (byte) 0x04) {
                    Object[] messageOut = new Object[1];
                    decodeString((android.os.Process.getThreadPriority(0) + 20 >> 6) + 1133,
                            42 - KeyEvent.normalizeMetaState(0),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16), messageOut);
                    String msg = ((String) messageOut[0]).intern();
                    throw new SecurityException(msg);
                }

                // Store Reader Public Key
                msgB.responderPubKey = Arrays.copyOfRange(dataBeforeTag, pos + 1, pos + 0x41);
                // The copy above starts after the 0x04, so responderPubKey holds the 64-byte X ||
                // Y that buildMsgA0 and buildMsgB1 take. pos now moves 65 bytes from the 0x04 to
                // the next tag.
                pos += 0x41;
            } else {
                Object[] messageOut = new Object[1];
                decodeString(1102 - TextUtils.indexOf("", "", 0, 0),
                        31 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), messageOut);
                String msg = ((String) messageOut[0]).intern();
                throw new SecurityException(msg);
            }
            // Read Encrypted Payload
            checkRange(dataBeforeTag, pos, 1);
            if (dataBeforeTag[pos] == (byte) 0x87) { // data object tag is 0x87
                pos += 1;
                // Parse Length of Encrypted Payload
                checkLengthRange(dataBeforeTag, pos);
                int[] lengthOfReaderPublicKey = parseLength(dataBeforeTag, pos);
                int lengthOfEncryptedPayload = lengthOfReaderPublicKey[0];
                int readerPayloadIdx = lengthOfReaderPublicKey[1];
                // The payload range is checked against the parsed length, so a length larger than
                // the remaining bytes raises SecurityException instead of reading past the end.
                checkRange(dataBeforeTag, readerPayloadIdx, lengthOfEncryptedPayload);

                // Store encrypted payload
                msgB.encryptedPayload = Arrays.copyOfRange(dataBeforeTag, readerPayloadIdx, readerPayloadIdx + lengthOfEncryptedPayload);
                int next = flowCounter + 55;
                flowState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                // Note this does not return pos at the end of the processing
                return msgB;
            } else {
                byte doTag = dataBeforeTag[pos];
                double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] messageOut = new Object[1];
                decodeString(1175 - Color.alpha(0),
                        42 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1),
                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), messageOut);
                String prefix = ((String) messageOut[0]).intern();
                Object[] formatOut = new Object[1];
                decodeString(TextUtils.getOffsetAfter("", 0) + 1070, KeyEvent.getDeadChar(0, 0) + 6,
                        (char) (62903 - TextUtils.indexOf("", '0', 0)), formatOut);
                // The decoded format string is applied to the unexpected tag byte and appended to
                // the decoded prefix.
                String msg = prefix + (String.format(((String) formatOut[0]).intern(), Byte.valueOf(doTag)));
                throw new SecurityException(msg);
            }

        } else {
            byte msgBheader = dataBeforeTag[pos];
            Object[] messageOut = new Object[1];
            decodeString(1037 - ExpandableListView.getPackedPositionGroup(0L), 33 - View.getDefaultSize(0, 0),
                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 50384), messageOut);
            String prefix = ((String) messageOut[0]).intern();
            Object[] formatOut = new Object[1];
            decodeString(1070 - TextUtils.indexOf("", ""), 7 - Long.signum(SystemClock.elapsedRealtimeNanos()),
                    (char) (ImageFormat.getBitsPerPixel(0) + 62905), formatOut);
            // Same message scheme as the tag error above, here applied to the unexpected first
            // byte of the frame.
            String msg = prefix + (String.format(((String) formatOut[0]).intern(), Byte.valueOf(msgBheader)));
            throw new SecurityException(msg);
        }
    }


    // Written as length > data.length - from rather than from + length > data.length, so a very
    // large length cannot overflow int and slip through. For a 10-byte array, from 9 with length 1
    // passes, from 10 with length 0 passes, and from 9 with length 2 fails. A null array fails
    // with NullPointerException.
    private static void checkRange(byte[] data, int from, int length) {
        if (from < 0 || length < 0 || from > data.length || length > data.length - from) {
            throw new SecurityException("Malformed message");
        }
    }

    // Checks that the length field at from, in the one-, two- or three-byte form that parseLength
    // reads, lies within data.
    private static void checkLengthRange(byte[] data, int from) {
        checkRange(data, from, 1);
        int firstByte = data[from] & 0xFF;
        // For example, an array whose last byte is 0x81 fails this second check, since that form
        // needs two bytes and only one is left.
        checkRange(data, from, firstByte == 0x82 ? 3 : firstByte == 0x81 ? 2 : 1);
    }

    /**
     * decrypt encrypted payload of msgB1
     *
     * @param msgB1      MsgB1
     * @param kXY        Key KXY
     * @param cmdCounter Command Counter
     */
    public static void decryptMsgB1Payload(MsgB1Parsed msgB1, byte[] kXY, byte[] cmdCounter) {
        // Checks run in this order: cmdCounter must be 13 bytes, the payload must be present, and
        // the payload must be 0x20 + 0x40 + 8 = 104 bytes, where 8 is the 64-bit CCM tag. Each
        // failure raises IllegalArgumentException naming the actual length or null. kXY is checked
        // inside aesCCMDecrypt, and a tag mismatch there raises SecurityException. The results go
        // into certHash and signature of the same object; nothing is returned.
        if (null != cmdCounter && cmdCounter.length == 0x0D) {
            if (msgB1.encryptedPayload != null) {
                if (msgB1.encryptedPayload.length == (0x20 + 0x40 + 8)) {
                    byte[] decryptedData = aesCCMDecrypt(kXY, cmdCounter, msgB1.encryptedPayload, null);

                    // aesCCMDecrypt returns plaintext 8 bytes shorter than its input, so a
                    // 104-byte payload gives 96 bytes: a 32-byte hash and a 64-byte signature.
                    if (decryptedData == null || decryptedData.length != (0x20 + 0x40)) {
                        Object[] messageOut = new Object[1];
                        decodeString(TextUtils.getCapsMode("", 0, 0) + 1324, TextUtils.indexOf("", '0', 0, 0) + 76,
                                (char) (31266 - Drawable.resolveOpacity(0, 0)), messageOut);
                        String prefix = ((String) messageOut[0]).intern();
                        Object detail;
                        if (decryptedData == null) {
                            float complexValue = TypedValue.complexToFloat(0);
                            Object[] nullOut = new Object[1];
                            decodeString(Color.blue(0) + 1250,
                                    (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 4,
                                    (char) (ViewConfiguration.getEdgeSlop() >> 16), nullOut);
                            detail = ((String) nullOut[0]).intern();
                        } else {
                            detail = decryptedData.length;
                        }
                        throw new SecurityException(prefix + detail);
                    }
                    int pos = 0;

                    // The first 0x20 bytes is the hash of X.509 Certificate
                    msgB1.certHash = Arrays.copyOfRange(decryptedData, pos, pos + 0x20);
                    pos += 0x20;

                    // The next 0x40 bytes is the ECDSA signature.
                    msgB1.signature = Arrays.copyOfRange(decryptedData, pos, pos + 0x40);
                } else {
                    Object[] messageOut = new Object[1];
                    decodeString(1279 - Color.green(0), 45 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) (15175 - KeyEvent.normalizeMetaState(0)), messageOut);
                    throw new IllegalArgumentException(((String) messageOut[0]).intern() + (msgB1.encryptedPayload.length));
                }
            } else {
                Object[] messageOut = new Object[1];
                decodeString(1254 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        26 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()),
                        (char) ((KeyEvent.getMaxKeyCode() >> 16) + 64835), messageOut);
                throw new IllegalArgumentException(((String) messageOut[0]).intern());
            }
        } else {
            Object[] messageOut = new Object[1];
            decodeString(1217 - KeyEvent.keyCodeFromString(""), TextUtils.getTrimmedLength("") + 33,
                    (char) (10949 - KeyEvent.getDeadChar(0, 0)), messageOut);
            String prefix = ((String) messageOut[0]).intern();
            Object detail;
            if (null == cmdCounter) {
                float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Object[] nullOut = new Object[1];
                decodeString(1250 - (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1),
                        3 - ImageFormat.getBitsPerPixel(0),
                        (char) (ViewConfiguration.getLongPressTimeout() >> 16), nullOut);
                detail = ((String) nullOut[0]).intern();
            } else {
                detail = cmdCounter.length;
            }
            throw new IllegalArgumentException(prefix + detail);
        }
    }
    // Shared counters that the methods below advance alongside their real work.
    private static int decode;
    private static int getReader;

    /**
     * Build the certificate request command data.
     *
     * <pre>
     *     Request = AES-CCM-Encrypt(decryptedMcuId, sevBindingKey, (80h | CERTTYPE) || 00h)
     *     Inner   = 87h || len(Request) || Request
     *     Cmd     = (A2h if first, B2h otherwise) || len(Inner) || Inner
     * </pre>
     *
     * @param isFirst have to set to true when first step is called
     * @param certificateType certificate type, lower 5 bits are used
     * @param decryptedMcuId key used for the CCM encryption
     * @param sevBindingKey nonce used for the CCM encryption, 13 bytes
     * @return Command data
     */
    public static byte[] buildCertRequestMsg(boolean isFirst, int certificateType, byte[] decryptedMcuId, byte[] sevBindingKey){
        // The plaintext is two bytes, so with the 8-byte tag the ciphertext is 10 bytes and the
        // frame is 14 bytes: A2 or B2, 0x0C, 0x87, 0x0A, then the ciphertext. Only the low five
        // bits of certificateType are kept, so type 0x21 gives plaintext 81 00. Both lengths are
        // single raw bytes, which is enough for this fixed 10-byte ciphertext. A key or nonce that
        // aesCCMEncrypt refuses raises IllegalArgumentException.
        byte[] ccmCypher = aesCCMEncrypt(decryptedMcuId, sevBindingKey, new byte[]{(byte)(0x80 | (certificateType & 0x1F)), 0}, null);

        int firstByte;
        if(!isFirst) {
            int counter = decode + 13;
            getReader = counter % 128;
            firstByte = 0xB2;
        } else {
            int counter = getReader + 55;
            decode = counter % 128;
            firstByte = 0xA2;
        }

        byte[] certBuff = new byte[4 + ccmCypher.length];
        certBuff[0] = (byte)firstByte;
        certBuff[1] = (byte) (2 + ccmCypher.length);
        certBuff[2] = (byte) 0x87;
        certBuff[3] = (byte) (ccmCypher.length);
        System.arraycopy(ccmCypher, 0, certBuff, 4, ccmCypher.length);

        return certBuff;
    }

    /**
     * Generate sigma-I session keys to be used on encrypting/decrypting.
     * The key derivation key is the digest of the shared secret and both public keys,
     * cut to 16 bytes unless forAuth is set.
     *
     * @param sharedSecret secret hashed first into the key derivation key
     * @param sevPublicKey public key, 64 bytes or 65 bytes with a leading 04h
     * @param channelPublicKey public key, 64 bytes or 65 bytes with a leading 04h
     * @param forAuth if true 32 byte keys are derived, otherwise 16 byte keys
     */
    public static SigmaISessionKeys generateSigmaISessionKeys(byte[] sharedSecret, byte[] sevPublicKey, byte[] channelPublicKey, boolean forAuth) {

        // strip the 04h prefix of uncompressed points
        if(sevPublicKey.length == 65){
            int counter = getReader + 69;
            int mixed = counter % 128;
            decode = mixed;
            if(sevPublicKey[0] == 4) {
                mixed += 57;
                getReader = mixed % 128;
                if (mixed % 2 != 0) {
                    sevPublicKey = Arrays.copyOfRange(sevPublicKey, 0, 121);
                } else {
                    sevPublicKey = Arrays.copyOfRange(sevPublicKey, 1, 65);
                }
            }
        }

        // A 65-byte key starting with 0x04 loses that byte. A 65-byte key with any other first
        // byte is kept whole and then fails the 64-byte check below.
        if(channelPublicKey.length == 65 && channelPublicKey[0] == 4) {
                channelPublicKey = Arrays.copyOfRange(channelPublicKey, 1, 65);
        }

        if(sevPublicKey.length == 64) {
            int counter = decode + 39;
            getReader = counter % 128;
        }

        // Both keys must end up as 64-byte X || Y. A 33-byte compressed point, or a 65-byte array
        // without 0x04, raises IllegalArgumentException naming both lengths.
        if(sevPublicKey.length != 64 || channelPublicKey.length != 64) {
            StringBuilder builder = new StringBuilder();
            Object[] prefix = new Object[1];
            loadString(1399 - (ViewConfiguration.getLongPressTimeout() >> 16),
                    Gravity.getAbsoluteGravity(0, 0) + 42,
                    (char) (KeyEvent.getDeadChar(0, 0) + 58562), prefix);
            builder.append(((String) prefix[0]).intern()).append(sevPublicKey.length);
            Object[] separator = new Object[1];
            loadString(KeyEvent.normalizeMetaState(0) + 1441,
                    1 - ImageFormat.getBitsPerPixel(0),
                    (char) (ExpandableListView.getPackedPositionChild(0L) + 4770), separator);
            String message = builder.append(((String) separator[0]).intern()).append(channelPublicKey.length).toString();
            throw new IllegalArgumentException(message);
        }

        byte[] digest;

        try {
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            float minVolume = AudioTrack.getMinVolume();
            Object[] algorithm = new Object[1];
            loadString(Gravity.getAbsoluteGravity(0, 0) + 1030,
                    6 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), algorithm);
            MessageDigest digester = MessageDigest.getInstance(((String) algorithm[0]).intern());
            // The key derivation key is the digest of sharedSecret || sevPublicKey ||
            // channelPublicKey, in that order. The order is part of the hashed input, so both
            // sides must feed the two keys in the same positions.
            digester.update(sharedSecret);
            digester.update(sevPublicKey);
            digester.update(channelPublicKey);

            byte[] fullDigest = digester.digest();
            // Without forAuth the digest is cut to 16 bytes. With forAuth the whole digest is the
            // CMAC key, so its length must itself be a key length that AES accepts in aesCMAC.
            digest = !forAuth ? Arrays.copyOf(fullDigest, 16) : fullDigest;
        } catch (NoSuchAlgorithmException e) {
            Object[] message = new Object[1];
            loadString(1443 - Color.red(0),
                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 21,
                    (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), message);
            throw new SecurityException(((String) message[0]).intern(), e);
        }

        int counter = getReader + 23;
        int mixed = counter % 128;
        decode = mixed;

        int kdfLengthBytes;
        // forAuth selects 32-byte outputs with L = 256 bits; otherwise outputs are 16 bytes with L
        // = 128. deriveKeyNIST fills bytes past 16 only because forAuth is also passed as its
        // second-block flag.
        if (forAuth) {
            getReader = (mixed + 17) % 128;
            kdfLengthBytes = 32;
        } else {
            kdfLengthBytes = 16;
        }

        int keyLengthBits;
        if (forAuth) {
            getReader = (mixed + 71) % 128;
            mixed += 97;
            getReader = mixed % 128;
            keyLengthBits = 256;
        } else {
            keyLengthBits = 128;
        }

        Object[] exaLabel = new Object[1];
        loadString(1464 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                4 - View.getDefaultSize(0, 0),
                (char) View.getDefaultSize(0, 0), exaLabel);
        String exaLabelText = ((String) exaLabel[0]).intern();
        Object[] exaContext = new Object[1];
        loadString(1468 - ExpandableListView.getPackedPositionGroup(0L),
                3 - View.combineMeasuredStates(0, 0),
                (char) (27472 - (ViewConfiguration.getTapTimeout() >> 16)), exaContext);
        // Each key uses its own label and context from the table over the same digest. Each label
        // and context pair, plus the five fixed bytes, must fit the 16-byte block that
        // computeKdfBlock builds.
        byte[] exa = deriveKeyNIST(digest, exaLabelText, ((String) exaContext[0]).intern(), keyLengthBits, kdfLengthBytes, forAuth);

        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        Object[] exbLabel = new Object[1];
        loadString((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1472,
                View.getDefaultSize(0, 0) + 4,
                (char) (28370 - TextUtils.indexOf("", '0', 0, 0)), exbLabel);
        String exbLabelText = ((String) exbLabel[0]).intern();
        float maxVolume = AudioTrack.getMaxVolume();
        Object[] exbContext = new Object[1];
        loadString(Color.alpha(0) + 1468,
                4 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                (char) (27472 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), exbContext);
        byte[] exb = deriveKeyNIST(digest, exbLabelText, ((String) exbContext[0]).intern(), keyLengthBits, kdfLengthBytes, forAuth);

        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Object[] iseLabel = new Object[1];
        loadString(KeyEvent.getDeadChar(0, 0) + 1475,
                5 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), iseLabel);
        String iseLabelText = ((String) iseLabel[0]).intern();
        float complexValue = TypedValue.complexToFloat(0);
        Object[] iseContext = new Object[1];
        loadString((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 1480,
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 3,
                (char) Color.red(0), iseContext);
        // ise is one 13-byte block with L = 104 bits, the nonce length that aesCCMEncrypt and
        // aesCCMDecrypt require. It stays 13 bytes whether or not forAuth is set.
        byte[] ise = deriveKeyNIST(digest,
                iseLabelText,
                ((String) iseContext[0]).intern(),
                104,
                13 /* 13bytes -> 104 bits*/,
                false);

        Object[] encLabel = new Object[1];
        loadString(1483 - View.combineMeasuredStates(0, 0),
                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 4,
                (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), encLabel);
        String encLabelText = ((String) encLabel[0]).intern();
        float pointLength = PointF.length(0.0F, 0.0F);
        Object[] encContext = new Object[1];
        loadString((ViewConfiguration.getEdgeSlop() >> 16) + 1487,
                7 - (ViewConfiguration.getScrollBarSize() >> 8),
                (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), encContext);
        byte[] enc = deriveKeyNIST(digest, encLabelText, ((String) encContext[0]).intern(), keyLengthBits, kdfLengthBytes, forAuth);

        Object[] authLabel = new Object[1];
        loadString(1494 - View.resolveSize(0, 0),
                TextUtils.indexOf("", '0') + 5,
                (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 53598), authLabel);
        String authLabelText = ((String) authLabel[0]).intern();
        Object[] authContext = new Object[1];
        loadString(Color.green(0) + 1487,
                ExpandableListView.getPackedPositionType(0L) + 7,
                (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), authContext);
        byte[] auth = deriveKeyNIST(digest, authLabelText, ((String) authContext[0]).intern(), keyLengthBits, kdfLengthBytes, forAuth);

        // The constructor gets the keys in the order enc, auth, ise, exa, exb, which differs from
        // the order they were derived in; this argument order must match SigmaISessionKeys.
        return new SigmaISessionKeys(enc, auth, ise, exa, exb, forAuth);
    }

    /**
     * Derives a key of outputBytes length with the counter mode KDF.
     *
     * @param KDK Key Derivation Key
     * @param label label placed before the separation byte
     * @param context context placed after the separation byte
     * @param keyLength value used for L
     * @param outputBytes size of the returned buffer
     * @param isFor24ByteProtocol if set, a second block is computed when one block is shorter than outputBytes
     * @return derived key
     */
    private static byte[] deriveKeyNIST(byte[] KDK,
                                        String label,
                                        String context,
                                        int keyLength,
                                        int outputBytes,
                                        boolean isFor24ByteProtocol) {

        // Block 1 fills the first min(16, outputBytes) bytes: 13 for ise, 16 otherwise. A second
        // block, with counter 2, is computed only when isFor24ByteProtocol is set and outputBytes
        // exceeds 16, and it fills at most 16 more bytes: 8 for a 24-byte output, 16 for a 32-byte
        // one. With the flag clear and outputBytes above 16, the bytes past 16 stay zero, and
        // bytes past 32 are never written.
        byte[] output = new byte[outputBytes];

        byte [] outputBlock1 = computeKdfBlock(KDK, 1, label, context, keyLength);
        int maxKDK = Math.min(16, outputBytes);
        System.arraycopy(outputBlock1, 0, output, 0, maxKDK);

        if (isFor24ByteProtocol) {
            int counter = getReader + 45;
            decode = counter % 128;
            if (maxKDK < outputBytes) {
                byte[] outputBlock2 = computeKdfBlock(KDK, 2, label, context, keyLength);
                System.arraycopy(outputBlock2, 0, output, maxKDK, Math.min(16, outputBytes - maxKDK));
            }
        }

        int counter = getReader + 85;
        decode = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return output;
    }

    /**
     * Computes one KDF block: CMAC over counter (2 bytes) || label || 00h || context || L (2 bytes).
     *
     * @param KDK Key Derivation Key
     * @param counter block counter
     * @param label label placed before the separation byte
     * @param context context placed after the separation byte
     * @param keyLength value used for L
     *
     * @return byte array containing the 16 byte AES-CMAC
     */
    private static byte[] computeKdfBlock(byte[] KDK,
                                          int counter,
                                          String label,
                                          String context,
                                          int keyLength) {
        // The MAC input is a fixed 16-byte block: 2 counter bytes, the label, a 0x00 separator,
        // the context and 2 bytes of L, all big-endian. Label and context together may therefore
        // take at most 11 ASCII bytes; more throws ArrayIndexOutOfBoundsException. Shorter inputs
        // leave trailing zero bytes, which are part of the MAC input. For example, a 4-byte label
        // and a 3-byte context fill 12 bytes, leaving bytes 12 to 15 zero.
        int mixed = getReader + 121;
        decode = mixed % 128;

        byte[] labelBytes = label.getBytes(StandardCharsets.US_ASCII);
        byte[] contextBytes = context.getBytes(StandardCharsets.US_ASCII);

        byte[] data = new byte[16];

        // Counter 1 is written as 00 01 and counter 2 as 00 02.
        data[0] = (byte) (counter >> 8);
        data[1] = (byte) counter;

        System.arraycopy(labelBytes, 0, data, 2, labelBytes.length);
        int contextOffset = labelBytes.length + 3;
        data[labelBytes.length + 2] = 0x0; // separation byte
        System.arraycopy(contextBytes, 0, data, contextOffset, contextBytes.length);

        // Length bytes follow the context
        int lengthOffset = contextOffset + contextBytes.length;
        // L is the key length in bits, big-endian: 256 is written as 01 00, 128 as 00 80 and 104
        // as 00 68.
        data[lengthOffset] = (byte) (keyLength >> 8);
        data[lengthOffset + 1] = (byte) keyLength;

        byte[] mac = aesCMAC(KDK, data);

        mixed = decode + 31;
        getReader = mixed % 128;
        if (mixed % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }

        return mac;
    }

    /**
     * Function used to generate a CMAC message authentication code
     * from an input key
     *
     * @param key key used to compute the MAC
     * @param data data to compute the MAC on
     *
     * @return byte array containing a 128 long bit message authentication code
     */
    private static byte[] aesCMAC(byte[] key, byte[] data) {
        // Bouncy Castle CMac over AES with its default 128-bit MAC, which fills the 16-byte out
        // array. The key must be 16, 24 or 32 bytes, or AESEngine throws IllegalArgumentException
        // during init.
        CMac cmac = new CMac(new AESEngine());
        cmac.init(new KeyParameter(key));
        cmac.update(data, 0, data.length);
        byte[] out = new byte[16];
        cmac.doFinal(out, 0);
        int counter = getReader + 83;
        decode = counter % 128;
        return out;
    }

    /**
     * Function used to AES-CCM Decrypt a ciphertext with key and nonce, using a 64 bit MAC.
     *
     * @param key 16 or 32 byte key
     * @param iv 13 byte nonce
     * @param ciphertext ciphertext to decrypt, at least 8 bytes
     * @param gcmAuthAdditionalData associated data, may be null
     *
     * @return byte array containing the plaintext of the decrypted byte array
     */
    public static byte[] aesCCMDecrypt(byte[] key, byte[] iv, byte[] ciphertext, byte[] gcmAuthAdditionalData) {
        // Input checks come first and throw IllegalArgumentException naming the bad length or
        // null. The key must be 16 or 32 bytes; 24 is refused although AES accepts it. The nonce
        // must be 13 bytes. The ciphertext must be at least 8 bytes, the size of the 64-bit tag
        // alone.
        if(key == null || (key.length != 16 && key.length != 32)) {
            StringBuilder builder = new StringBuilder();
            Object[] prefix = new Object[1];
            loadString(1498 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                    33 - View.MeasureSpec.getSize(0),
                    (char) (android.os.Process.myTid() >> 22), prefix);
            builder.append(((String) prefix[0]).intern());
            Object actual;
            if (key == null) {
                Object[] nullText = new Object[1];
                loadString(1250 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                        4 - (android.os.Process.myTid() >> 22),
                        (char) Color.green(0), nullText);
                actual = ((String) nullText[0]).intern();
            } else {
                actual = key.length;
            }
            throw new IllegalArgumentException(builder.append(actual).toString());
        }

        if(iv == null || iv.length != 13) {
            StringBuilder builder = new StringBuilder();
            float complexValue = TypedValue.complexToFloat(0);
            Object[] prefix = new Object[1];
            loadString((ViewConfiguration.getWindowTouchSlop() >> 8) + 1531,
                    (ViewConfiguration.getTouchSlop() >> 8) + 37,
                    (char) ((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 30509), prefix);
            builder.append(((String) prefix[0]).intern());
            Object actual;
            if (iv == null) {
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Object[] nullText = new Object[1];
                loadString(TextUtils.indexOf("", "", 0) + 1250,
                        TextUtils.getTrimmedLength("") + 4,
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), nullText);
                actual = ((String) nullText[0]).intern();
            } else {
                actual = iv.length;
            }
            throw new IllegalArgumentException(builder.append(actual).toString());
        }

        if(ciphertext == null || ciphertext.length < 8) {
            StringBuilder builder = new StringBuilder();
            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            Object[] prefix = new Object[1];
            loadString((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1568,
                    45 - TextUtils.indexOf("", '0', 0),
                    (char) View.resolveSizeAndState(0, 0, 0), prefix);
            builder.append(((String) prefix[0]).intern());
            Object actual;
            if (ciphertext == null) {
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                Object[] nullText = new Object[1];
                loadString((packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 1250,
                        4 - TextUtils.indexOf("", "", 0),
                        (char) View.getDefaultSize(0, 0), nullText);
                actual = ((String) nullText[0]).intern();
            } else {
                actual = ciphertext.length;
            }
            throw new IllegalArgumentException(builder.append(actual).toString());
        }

        try {
            AESEngine aesEngine = new AESEngine();
            CCMBlockCipher aes = new CCMBlockCipher(aesEngine);

            KeyParameter keyParam = new KeyParameter(key);
            // 64 is the MAC size in bits, so the last 8 ciphertext bytes are the tag, and
            // getOutputSize gives the ciphertext length minus 8: 104 bytes in, 96 out.
            // gcmAuthAdditionalData is authenticated but not returned; null means there is none.
            CipherParameters params = new AEADParameters(keyParam, 64, iv, gcmAuthAdditionalData);

            aes.init(false, params);

            byte[] buffer = new byte[aes.getOutputSize(ciphertext.length)];
            int len = aes.processBytes(ciphertext, 0, ciphertext.length, buffer, 0);
            // CCM decryption holds the data until doFinal, which checks the tag and writes the
            // plaintext. A wrong key, nonce, associated data or tag fails there with
            // InvalidCipherTextException.
            len += aes.doFinal(buffer, len);

            // The buffer is shortened only when fewer bytes were written than getOutputSize
            // reserved.
            if(len < buffer.length) {
                byte[] output = Arrays.copyOf(buffer, len);
                return output;
            }

            return buffer;
        } catch (InvalidCipherTextException e) {
            // A tag mismatch becomes java.lang.SecurityException with the original as cause. Any
            // other failure is wrapped in a RuntimeException whose message ends with the original
            // message.
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            Object[] message = new Object[1];
            loadString((packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 1615,
                    View.combineMeasuredStates(0, 0) + 100,
                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), message);
            throw new SecurityException(((String) message[0]).intern(), e);
        }catch (Exception e) {
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Object[] prefix = new Object[1];
            loadString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 1713,
                    22 - (ViewConfiguration.getTapTimeout() >> 16),
                    (char) Color.alpha(0), prefix);
            throw new RuntimeException(((String) prefix[0]).intern() + e.getMessage(), e);
        }
    }

    /**
     * Function used to AES-CCM Encrypt a message with key and nonce, using a 64 bit MAC.
     *
     * @param key 16 or 32 byte key
     * @param iv 13 byte nonce
     * @param plaintext plaintext to be encrypted
     * @param gcmAuthAdditionalData associated data, may be null
     *
     * @return byte array containing the ciphertext of the encrypted byte array
     */
    public static byte[] aesCCMEncrypt(byte[] key, byte[] iv, byte[] plaintext, byte[] gcmAuthAdditionalData) {
        // Applies the same key and nonce rules as aesCCMDecrypt, plus a non-null plaintext. Each
        // failure raises IllegalArgumentException with a fixed decoded message that does not
        // include the length. The output is the plaintext plus the 8-byte tag, so the 2 bytes from
        // buildCertRequestMsg become 10. An empty plaintext still yields the 8-byte tag.
        int readerState = getReader;
        decode = (readerState + 117) % 128;

        if(key == null || (key.length != 16 && key.length != 32)) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Object[] message = new Object[1];
            loadString(1735 - ExpandableListView.getPackedPositionChild(0L),
                    27 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                    (char) Color.alpha(0), message);
            throw new IllegalArgumentException(((String) message[0]).intern());
        }

        if(iv != null) {
            readerState += 97;
            decode = readerState % 128;
        }

        if(iv == null || iv.length != 13) {
            float pointLength = PointF.length(0.0F, 0.0F);
            Object[] message = new Object[1];
            loadString(View.MeasureSpec.makeMeasureSpec(0, 0) + 1762,
                    30 - Color.blue(0),
                    (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1), message);
            throw new IllegalArgumentException(((String) message[0]).intern());
        }

        if(plaintext == null) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long cpuTime = android.os.Process.getElapsedCpuTime();
            Object[] message = new Object[1];
            loadString(1793 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                    (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 23,
                    (char) (19921 - KeyEvent.getDeadChar(0, 0)), message);
            throw new IllegalArgumentException(((String) message[0]).intern());
        }

        try {
            AESEngine aesEngine = new AESEngine();
            CCMBlockCipher aes = new CCMBlockCipher(aesEngine);

            KeyParameter keyParam = new KeyParameter(key);
            CipherParameters params = new AEADParameters(keyParam, 64, iv, gcmAuthAdditionalData);

            // true selects encryption. aesCCMDecrypt must get the same key, nonce and associated
            // data for the tag to match.
            aes.init(true, params);

            byte[] buffer = new byte[aes.getOutputSize(plaintext.length)];
            int len = aes.processBytes(plaintext, 0, plaintext.length, buffer, 0);
            len += aes.doFinal(buffer, len);

            if(len < buffer.length) {
                byte[] output = Arrays.copyOf(buffer, len);
                return output;
            }

            return buffer;
        } catch (Exception e) {
            // Any failure here, including a key that AESEngine refuses, is wrapped in a
            // RuntimeException with the original message appended.
            Object[] prefix = new Object[1];
            loadString(1815 - TextUtils.indexOf("", '0'),
                    TextUtils.indexOf("", '0', 0, 0) + 23,
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), prefix);
            throw new RuntimeException(((String) prefix[0]).intern() + e.getMessage(), e);
        }
    }

	// Control-flow state counters (one is kept odd, the other even)
	private static int oddFlowState;
	private static int evenFlowState;

	// Same value as MSGI_HASH_AND_SIG; buildMsgA1 tags its value with this constant.
	private static final byte AUTHENTICATE_ONE_STEP_TAG_1 = (byte) 0xA1;

	// Builds A0 | 46 | 83 01 paramValue | 86 41 04 X Y. The content is 3 + 67 = 70 bytes, so
	// buildTLV writes the length 0x46 as one byte and the frame is 72 bytes. publicKey must be the
	// 64-byte X || Y from getPublicKeyFromEphemeralKeypair, since the 0x04 prefix is added here.
	// Any other length raises IllegalArgumentException.
	public static byte[] buildMsgA0(byte paramValue, byte[] publicKey) {
		byte[][] data;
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

	// Wraps value under tag A1 with buildTLV: a 64-byte value gives A1 40 followed by the value, a
	// 200-byte value A1 81 C8.
	public static byte[] buildMsgA1(byte[] value) {
		return buildTLV(AUTHENTICATE_ONE_STEP_TAG_1, value);
	}

	// Wraps the certificate as 7F 21 | len | certificate, encrypts that with AES-CCM, and prefixes
	// A3 (when isISO is set) or B3 plus the ciphertext length. Unlike buildCertRequestMsg, no
	// inner 0x87 object is added. A 400-byte certificate gives the header 7F 21 82 01 90 and 405
	// bytes to encrypt, 413 bytes with the tag, sent as A3 82 01 9D. Any failure, including an
	// invalid key or nonce, is printed and rethrown as RuntimeException with a decoded message and
	// the cause.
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

	// The length comes from buildLengthBytes, so certificates up to 65535 bytes are encoded
	// correctly. OutputStream.write(byte[]) declares IOException, which is why this method
	// declares it.
	private static byte[] wrapCertificateInTLV(byte[] certificate)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(0x7F);
		baos.write(0x21);

		// Write certificate length (how many bytes in the certificate)
		byte[] certLen = buildLengthBytes(certificate.length);
		baos.write(certLen);

		// Write certificate content
		baos.write(certificate);

		return baos.toByteArray();
	}

	// Writes tag || buildLengthBytes(value.length) || value. The value itself is not checked; a
	// null value fails at value.length.
	public static byte[] buildTLV(byte tag, byte[] value) {
		return CustomModules.getUtility().append(new byte[][] { CustomModules.getUtility().append(new byte[][] { new byte[] { tag },
				buildLengthBytes(value.length) }), value });
	}

	// Short form up to 127, then 0x81 plus one byte up to 255, otherwise 0x82 plus two big-endian
	// bytes: 100 gives 64, 200 gives 81 C8, 300 gives 82 01 2C. Lengths above 65535 keep only
	// their low 16 bits, so 65536 would be written as 82 00 00. parseLength reads exactly these
	// three forms.
	public static byte[] buildLengthBytes(int length) {
		if (length <= 127) {
			return new byte[] { (byte) length };
		} else if (length <= 255) {
			return new byte[] { (byte) 0x81, (byte) length };
		} else {
			return new byte[] { (byte) 0x82, (byte) (length >> 8),
					(byte) length };
		}
	}

	// Returns {length, offset of the first value byte} for the three forms that buildLengthBytes
	// writes; 81 B0 at offset 2 gives {176, 4}. There is no bounds check, which is why parseMsgB1
	// checks the field first. A first byte of 0x80, or 0x83 to 0xFF, raises
	// IllegalArgumentException with that byte formatted into the message.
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

	// Expects A2 or B2 | len | 87 | len | ciphertext, decrypts the ciphertext and returns the
	// certificate type from its first byte. Bytes after the inner object are ignored. If the inner
	// length runs past the end, copyOfRange pads the ciphertext with zero bytes. Every failure,
	// including a tag mismatch or an empty plaintext, is printed and rethrown as RuntimeException
	// whose message ends with the original one.
	public static int parseCertRequest(byte[] tlvData, byte[] sessionKey,
			byte[] sessionIV) {

		try {
			int idx = 0;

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
			// A first byte whose top two bits are 10, the form buildCertRequestMsg writes, carries
			// the type in its low five bits: 0x81 gives 1 and 0x9F gives 31. Any other byte, such
			// as 0x41, is returned whole.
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

	// Only the first two bytes are compared, so B4 00 followed by more data still counts as OK; a
	// frame shorter than two bytes does not.
	public static boolean isSessionOK(byte[] data) {
		if (data.length >= 2 && data[0] == (byte) 0xB4 && data[1] == 0x00) {
			return true;
		}

		return false;
	}

	// Only the first byte is examined; an empty array is not an abort.
	public static boolean isAbortMessage(byte[] data) {
		if (data.length > 0 && (data[0] == (byte) 0xAF || data[0] == (byte) 0xBF)) {
			return true;
		} else {
			return false;
		}

	}

	// Keeps the bits both sides offer and picks 2 over 1: uid 0x03 with did 0x03 gives 2, uid 0x03
	// with did 0x01 gives 1. No shared bit, as with 0x02 and 0x01, raises IllegalArgumentException
	// naming both values. Bits above 0x02 are ignored.
	public static byte negotiateKeySize(byte uid, byte did) {
		byte result;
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

	// Same digest as getHashedMessage, taken over the whole input buffer.
	public static byte[] calculateCertificateHash(byte[] inputBuffer) {
		return getHashedMessage(inputBuffer);
	}

	// sigma i
	private static byte[] generateSigmaISignatureData(byte flag, byte SuiteId,
			byte pkTag, byte[] t, byte[] cansharedSecret, byte[] aesSessionKey,
			byte[] certificate) {
		// The signed data is flag || SuiteId || pkTag || t || cansharedSecret ||
		// CMAC(aesSessionKey, flag || certificate). t and cansharedSecret are joined in the order
		// received. The two callers pass the card key and the shared secret in opposite orders, so
		// initiator and responder sign different layouts. aesSessionKey must have a length AES
		// accepts.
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

	// Signs with flag 0x02, with cansharedSecret placed before cardPublicKey in the signed data.
	// The result is the raw r || s from generateECDSASignature.
	public static byte[] generateSigmaIInitiatorSignature(PrivateKey privateKey,
			byte suite, byte pKTag, byte[] cardPublicKey,
			byte[] cansharedSecret, byte[] aesSessionKey, byte[] certificate) {

		byte flag = 0x02;

		byte[] messageSignData = generateSigmaISignatureData(flag, suite, pKTag,
				cansharedSecret, cardPublicKey, aesSessionKey, certificate);

		byte[] signature = generateECDSASignature(privateKey, messageSignData);

		return signature;
	}

	// Signs with flag 0x01, with cardPublicKey placed before cansharedSecret, the reverse of the
	// initiator order.
	public static byte[] generateSigmaIResponderSignature(PrivateKey privateKey,
			byte suite, byte pKTag, byte[] cardPublicKey,
			byte[] cansharedSecret, byte[] aesSessionKey, byte[] certificate) {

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
		// Verifies a signature over suite || keyFormatTag || flag || two 64-byte keys ||
		// CMAC(cansharedSecret, suite || aesSessionKey). The key order depends on suite, not flag:
		// suite 0x01 puts V_ICC first, any other suite puts V_IFD first. The certificate argument
		// holds the signature. Any exception, such as a key of the wrong length, is printed and
		// returns false, so false does not tell a bad signature from bad input.
		try {
			// Validate public key formats
			byte[] pkBytes_ICC = extractRawPublicKey(V_ICC);
			byte[] pkBytes_IFD = extractRawPublicKey(V_IFD);

			// Generate CMAC
			byte[] aesData = new byte[aesSessionKey.length + 1];
			aesData[0] = suite;
			System.arraycopy(aesSessionKey, 0, aesData, 1, aesSessionKey.length);
			// cansharedSecret is the CMAC key, so it must have a length the MAC accepts;
			// computeAesCmac turns any failure into SecurityException, which ends as false here.
			byte[] cmac = computeAesCmac(cansharedSecret, aesData);

			// Message to sign
			ByteArrayOutputStream msg = new ByteArrayOutputStream();
			msg.write(suite);
			msg.write(keyFormatTag);
			msg.write(flag);

			// suite is compared with 0x01, and any other value takes the second order.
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
			// rawToDerSignature has turned a 64-byte r || s into the DER SEQUENCE of two INTEGERs
			// that JCA Signature objects verify for ECDSA.
			Signature verifier = Signature.getInstance(((String) algorithm[0]).intern());
			verifier.initVerify(publicKey);
			verifier.update(messageToVerify);
			return verifier.verify(derSignature);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// Accepts 65 bytes starting with 0x04, returned as a 64-byte copy without the prefix, or
	// exactly 64 bytes, returned as the same array. null raises IllegalArgumentException, and so
	// does any other length, with the length in the message.
	private static byte[] extractRawPublicKey(byte[] key) {
		if (key == null) {
			long elapsedNanos = SystemClock.elapsedRealtimeNanos();
			Object[] message = new Object[1];
			decodeString(2122 - View.MeasureSpec.makeMeasureSpec(0, 0),
					26 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1),
					(char) (-1 - MotionEvent.axisFromString("")), message);
			throw new IllegalArgumentException(((String) message[0]).intern());
		}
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

    /**
     * Computes a 16-byte MAC through a class loaded by reflection. A missing class falls back to
     * computeAesCmacManual. Any other exception, including one thrown by the fallback or a null
     * data array, is printed and rethrown as SecurityException.
     */
    public static byte[] computeAesCmac(byte[] key, byte[] data) {
        Class byteArrayClass = byte[].class;
        int counter = decode + 9;
        getReader = counter % 128;
        byte[] mac;
        try {
            try {
                Object[] macClassName = new Object[1];
                decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 2174,
                        33 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) Drawable.resolveOpacity(0, 0), macClassName);
                // Three classes are loaded by decoded name: the MAC class, a class whose
                // no-argument instance becomes the MAC constructor's argument, and a key class
                // built from the raw key bytes.
                Class<?> macClass = Class.forName(((String) macClassName[0]).intern());
                Object[] innerArgs = new Object[1];
                Object[] innerClassName = new Object[1];
                decodeString(Color.red(0) + 2207,
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 41,
                        (char) (TextUtils.lastIndexOf("", '0', 0) + 39357), innerClassName);
                Class<?> innerClass = Class.forName(((String) innerClassName[0]).intern());
                int keyClassStart = Gravity.getAbsoluteGravity(0, 0) + 2248;
                long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int keyClassCount = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 42;
                Object[] keyClassName = new Object[1];
                decodeString(keyClassStart, keyClassCount,
                        (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 35551), keyClassName);
                Class<?> keyClass = Class.forName(((String) keyClassName[0]).intern());
                innerArgs[0] = innerClass.getDeclaredConstructor().newInstance();
                Class[] constructorTypes = new Class[1];
                Object[] constructorTypeName = new Object[1];
                decodeString(Color.argb(0, 0, 0, 0) + 2291,
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 35,
                        (char) KeyEvent.keyCodeFromString(""), constructorTypeName);
                constructorTypes[0] = Class.forName(((String) constructorTypeName[0]).intern());
                Object macInstance = macClass.getDeclaredConstructor(constructorTypes).newInstance(innerArgs);
                // key is passed as the sole argument of the key class's byte[] constructor.
                Object keyInstance = keyClass.getDeclaredConstructor(byteArrayClass).newInstance(new Object[]{key});
                Object[] setupName = new Object[1];
                decodeString(2326 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                        4 - ExpandableListView.getPackedPositionGroup(0L),
                        (char) (58579 - (ViewConfiguration.getWindowTouchSlop() >> 8)), setupName);
                String setupMethodName = ((String) setupName[0]).intern();
                Class[] setupTypes = new Class[1];
                int setupTypeStart = -16774886 - Color.rgb(0, 0, 0);
                long uptime = SystemClock.elapsedRealtime();
                int setupTypeCount = 41 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
                Object[] setupTypeName = new Object[1];
                decodeString(setupTypeStart, setupTypeCount,
                        (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1382), setupTypeName);
                setupTypes[0] = Class.forName(((String) setupTypeName[0]).intern());
                // Calls run in sequence on the same instance: the setup method with the key
                // object, then the three-argument method over data from 0 to data.length, then the
                // two-argument method, which writes into mac at offset 0. A null data fails at
                // data.length and ends up as SecurityException.
                macClass.getMethod(setupMethodName, setupTypes).invoke(macInstance, keyInstance);
                int updateStart = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2370;
                float origin = PointF.length(0.0F, 0.0F);
                int updateCount = 6 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1);
                float maxVolume = AudioTrack.getMaxVolume();
                char updateSeed = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                Object[] updateName = new Object[1];
                decodeString(updateStart, updateCount, updateSeed, updateName);
                macClass.getMethod(((String) updateName[0]).intern(), byteArrayClass, int.class, int.class)
                        .invoke(macInstance, data, 0, data.length);
                Object[] finishArgs = new Object[2];
                mac = new byte[16];
                finishArgs[0] = mac;
                int finishStart = 2376 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                long finishTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int finishCount = (finishTimeout < 0L ? -1 : finishTimeout == 0L ? 0 : 1) + 6;
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                char finishSeed = (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 1);
                Object[] finishName = new Object[1];
                decodeString(finishStart, finishCount, finishSeed, finishName);
                Method finishMethod = macClass.getMethod(((String) finishName[0]).intern(), byteArrayClass, int.class);
                finishArgs[1] = 0;
                finishMethod.invoke(macInstance, finishArgs);
            } catch (ClassNotFoundException e) {
                // Only ClassNotFoundException switches to the manual path. A missing constructor
                // or method raises NoSuchMethodException instead, which the outer catch turns into
                // SecurityException.
                return computeAesCmacManual(key, data);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            throw new SecurityException(e2);
        }
        counter = getReader + 69;
        decode = counter % 128;
        return mac;
    }

    // Computes a 16-byte CMAC with a Cipher built from the decoded transformation and key
    // algorithm; each doFinal call encrypts the 16 bytes given. The subkeys come from encrypting a
    // zero block and doubling the result once (l) and twice (l2). All blocks but the last are
    // chained by XOR into X. The last block is XORed with l when it is full; otherwise it is
    // padded with 0x80 and zeros and XORed with l2. For 20 bytes of data, n is 2: block 0 is
    // chained, and the last block is bytes 16..19 followed by 80 00..00.
    private static byte[] computeAesCmacManual(byte[] key, byte[] data) throws Exception {
        Object[] transformation = new Object[1];
        decodeString(2382 - android.os.Process.getGidForName(""),
                17 - ExpandableListView.getPackedPositionType(0L),
                (char) TextUtils.getCapsMode("", 0, 0), transformation);
        Cipher cipher = Cipher.getInstance(((String) transformation[0]).intern());
        Object[] algorithm = new Object[1];
        decodeString((byte) KeyEvent.getModifierMetaStateMask() + 2401,
                3 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), algorithm);
        SecretKeySpec keySpec = new SecretKeySpec(key, ((String) algorithm[0]).intern());
        // Mode 1 is Cipher.ENCRYPT_MODE; CMAC only ever encrypts.
        cipher.init(1, keySpec);
        byte[] l = generateSubkey(cipher.doFinal(new byte[16]));
        byte[] l2 = generateSubkey(l);
        boolean lastComplete;
        int n = (data.length + 15) / 16;
        // Empty data still gives one block: n is forced to 1 and M_last becomes 80 00..00 XOR l2,
        // so the chaining loop does not run.
        if (n == 0) {
            int counter = decode + 55;
            getReader = counter % 128;
            n = 1;
            lastComplete = false;
        } else if (data.length % 16 == 0) {
            int counter = getReader + 83;
            decode = counter % 128;
            // A length that is a non-zero multiple of 16, such as 32, ends in a full block: n is
            // 2, and bytes 16..31 are XORed with l.
            lastComplete = true;
        } else {
            lastComplete = false;
        }
        byte[] M_last = new byte[16];
        int counter;
        if (lastComplete) {
            System.arraycopy(data, (n - 1) << 4, M_last, 0, 16);
            xorInPlace(M_last, l);
            counter = getReader + 17;
        } else {
            int rem = data.length % 16;
            if (rem == 0 && data.length > 0) {
                rem = 16;
            }
            if (data.length > 0) {
                System.arraycopy(data, (n - 1) << 4, M_last, 0, rem);
            }
            // -128 is 0x80, the pad byte placed right after the last data byte. In this branch rem
            // is at most 15, so the index stays inside M_last.
            M_last[rem] = -128;
            xorInPlace(M_last, l2);
            counter = getReader + 79;
        }
        decode = counter % 128;
        byte[] X = new byte[16];
        // Runs n - 1 times; each step encrypts X XOR the next 16 data bytes, so X ends as the
        // chain value that the last block is combined with.
        for (int i = 0; i < n - 1; i++) {
            X = cipher.doFinal(xor(X, Arrays.copyOfRange(data, i << 4, (i + 1) << 4)));
            int loopCounter = getReader + 105;
            decode = loopCounter % 128;
        }
        return cipher.doFinal(xor(X, M_last));
    }

    // Shifts the 16-byte value left by one bit across byte borders and, when the input's top bit
    // was set, XORs 135 (0x87) into the last byte. An input of 80 followed by fifteen 00 bytes
    // gives fifteen 00 bytes and then 87; 40 followed by zeros gives 80 followed by zeros.
    private static byte[] generateSubkey(byte[] k) {
        byte[] res = new byte[16];
        boolean msb;
        if ((k[0] & 0x80) != 0) {
            int counter = getReader + 61;
            decode = counter % 128;
            msb = true;
        } else {
            msb = false;
        }
        for (int i = 0; i < 15; i++) {
            // Each byte is its own bits shifted left plus the top bit of the next byte, so a byte
            // 0x01 followed by 0x80 becomes 0x03.
            res[i] = (byte) ((k[i] << 1) | ((k[i + 1] & 0x80) >> 7));
        }
        res[15] = (byte) (k[15] << 1);
        if (msb) {
            res[15] = (byte) (res[15] ^ 135);
            int counter = decode + 71;
            getReader = counter % 128;
        }
        return res;
    }

    // XORs b into a byte by byte over a.length, so b must be at least as long as a.
    private static void xorInPlace(byte[] a, byte[] b) {
        for (int i = 0; i < a.length; i++) {
            int counter = getReader + 93;
            decode = counter % 128;
            a[i] = (byte) (a[i] ^ b[i]);
        }
        int counter = decode + 73;
        getReader = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
    }

    // Returns a new array of a XOR b over a.length, leaving both inputs unchanged; b must be at
    // least as long as a.
    private static byte[] xor(byte[] a, byte[] b) {
        byte[] r = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            int current = decode;
            getReader = (current + 15) % 128;
            r[i] = (byte) (a[i] ^ b[i]);
            getReader = (current + 5) % 128;
        }
        return r;
    }

    public static byte[] rawToDerSignature(byte[] rawSignature) {
        int counter = decode + 93;
        int next = counter % 128;
        getReader = next;
        if (counter % 2 != 0 ? rawSignature.length != 54 : rawSignature.length != 64) {
            next += 63;
            decode = next % 128;
            if (next % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return rawSignature;
        }
        // r is taken from the first 32 bytes and s from the next 32, and each becomes a minimal
        // positive DER INTEGER. The header 30 | total, then 02 | len(r) and 02 | len(s), uses
        // single length bytes, which fit because r and s are at most 33 bytes each, a total of at
        // most 70. With a 33-byte r and a 32-byte s, the result starts 30 45 02 21 and is 71 bytes
        // long.
        byte[] r = trimAndPadInteger(Arrays.copyOfRange(rawSignature, 0, 32));
        byte[] s = trimAndPadInteger(Arrays.copyOfRange(rawSignature, 32, 64));
        byte[] der = new byte[(r.length + s.length + 4 + 2)];
        der[0] = 48;
        der[1] = (byte) (r.length + s.length + 4);
        der[2] = 2;
        der[3] = (byte) r.length;
        System.arraycopy(r, 0, der, 4, r.length);
        int offset = r.length + 4;
        der[offset] = 2;
        der[offset + 1] = (byte) s.length;
        System.arraycopy(s, 0, der, offset + 2, s.length);
        return der;
    }

    // Drops leading zero bytes as long as the byte after them has its top bit clear, and always
    // keeps at least one byte. So 00 00 7F.. becomes 7F.., 00 80.. stays unchanged, and an
    // all-zero input keeps a single 00.
    private static byte[] trimAndPadInteger(byte[] input) {
        int counter = getReader + 67;
        decode = counter % 128;
        int offset = 0;
        while (offset < input.length - 1 && input[offset] == 0) {
            int loopCounter = decode + 59;
            getReader = loopCounter % 128;
            if ((input[offset + 1] & 0x80) != 0) {
                break;
            }
            offset++;
        }
        if (offset > 0) {
            int trimCounter = decode + 15;
            getReader = trimCounter % 128;
            input = Arrays.copyOfRange(input, offset, input.length);
        }
        if ((input[0] & 0x80) != 0) {
            int padCounter = decode + 99;
            getReader = padCounter % 128;
            byte[] prefixed;
            if (padCounter % 2 != 0) {
                prefixed = new byte[input.length];
                System.arraycopy(input, 1, prefixed, 0, input.length);
            } else {
                prefixed = new byte[(input.length + 1)];
                System.arraycopy(input, 0, prefixed, 1, input.length);
            }
            input = prefixed;
        }
        return input;
    }

    // -81 is 0xAF and -65 is 0xBF, so the frame is AF 00 when singleByteResponse is set and BF 00
    // otherwise; isAbortMessage accepts both.
    public static byte[] buildAbortMsg(boolean singleByteResponse) {
        int command;
        if (singleByteResponse) {
            int counter = getReader + 107;
            decode = counter % 128;
            command = -81;
        } else {
            int counter = getReader + 55;
            decode = counter % 128;
            command = -65;
        }
        return new byte[]{(byte) command, 0};
    }

    // -80 is 0xB0, so the frame is B0 00.
    public static byte[] buildMsgB0() {
        int current = decode;
        int counter = current + 121;
        getReader = counter % 128;
        byte[] frame = {-80, 0};
        counter = current + 85;
        getReader = counter % 128;
        if (counter % 2 != 0) {
            throw null;
        }
        return frame;
    }

    // Strips wrappers from data and returns every certificate found. A 7F 21 or 7F 22 header is
    // removed through parseLength, keeping only the announced content, and skipPrefix may also cut
    // a fixed 38 bytes from the front. PKCS#7 signedData is handed to
    // extractCertificatesFromPKCS7. Otherwise data must begin with 0x30 and is read as
    // back-to-back certificates. Any failure, including the 0x30 check, becomes
    // UnsupportedOperationException with the original message appended.
    protected static List<X509Certificate> getX509Certificates(byte[] data, boolean skipPrefix, boolean reserved) {
        try {
            // A new CustomModules instance is created only to obtain a logger; no caller's modules
            // are passed in.
            ILogger logger = new CustomModules().getLogger();
            if (data.length > 2) {
                int counter = decode + 15;
                getReader = counter % 128;
                if (counter % 2 != 0 ? data[1] == 22 : data[0] == 127) {
                    byte tag = data[1];
                    if (tag == 33 || tag == 34) {
                        // parseLength yields the content length and the offset where the content starts
                        int[] lengthInfo = parseLength(data, 2);
                        int start = lengthInfo[1];
                        // lengthInfo is {content length, content offset}. For 7F 21 82 01 90
                        // followed by 400 bytes, exactly those 400 bytes are kept and anything
                        // after them is dropped.
                        data = Arrays.copyOfRange(data, start, lengthInfo[0] + start);
                    }
                }
            }
            if (skipPrefix) {
                int counter = getReader + 91;
                int next = counter % 128;
                decode = next;
                if (counter % 2 == 0 ? data.length > 110 : data.length > 38) {
                    next += 55;
                    getReader = next % 128;
                    if (next % 2 != 0) {
                        data = Arrays.copyOfRange(data, 0, data.length);
                    } else {
                        data = Arrays.copyOfRange(data, 38, data.length);
                    }
                }
            }
            // The provider must be registered before the CertificateFactory lookup below, which
            // asks for it by name.
            addBouncyCastleSecurityProvider();
            List<X509Certificate> list = new ArrayList<>();
            if (isPKCS7SignedData(data)) {
                ILogger.LogLevel level = ILogger.LogLevel.INFO;
                Object[] tag = new Object[1];
                decodeString(2402 - TextUtils.indexOf("", '0', 0), TextUtils.indexOf("", '0', 0) + 18,
                        (char) (Color.blue(0) + 7428), tag);
                String logTag = ((String) tag[0]).intern();
                Object[] message = new Object[1];
                decodeString(2420 - (ViewConfiguration.getTouchSlop() >> 8), Color.alpha(0) + 33,
                        (char) Color.blue(0), message);
                logger.log(level, logTag, ((String) message[0]).intern());
            } else {
                ILogger.LogLevel level = ILogger.LogLevel.INFO;
                int tagStart = 2403 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                float origin = PointF.length(0.0F, 0.0F);
                int tagCount = 17 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1);
                Object[] tag = new Object[1];
                decodeString(tagStart, tagCount, (char) (Gravity.getAbsoluteGravity(0, 0) + 7428), tag);
                String logTag = ((String) tag[0]).intern();
                int messageStart = (KeyEvent.getMaxKeyCode() >> 16) + 2453;
                int messageCount = 30 - Gravity.getAbsoluteGravity(0, 0);
                float friction = ViewConfiguration.getScrollFriction();
                char messageSeed = (char) (1 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
                Object[] message = new Object[1];
                decodeString(messageStart, messageCount, messageSeed, message);
                logger.log(level, logTag, ((String) message[0]).intern());
            }
            if (isPKCS7SignedData(data)) {
                return extractCertificatesFromPKCS7(data);
            }
            if (data[0] != 48) {
                StringBuilder builder = new StringBuilder();
                Object[] prefix = new Object[1];
                decodeString(Color.rgb(0, 0, 0) + 16779704, 40 - (ViewConfiguration.getWindowTouchSlop() >> 8),
                        (char) View.MeasureSpec.makeMeasureSpec(0, 0), prefix);
                StringBuilder prefixed = builder.append(((String) prefix[0]).intern());
                int formatStart = TextUtils.indexOf("", '0', 0) + 1071;
                long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
                int formatCount = (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1) + 6;
                Object[] format = new Object[1];
                decodeString(formatStart, formatCount, (char) (TextUtils.lastIndexOf("", '0', 0) + 62905), format);
                String message = prefixed.append(String.format(((String) format[0]).intern(), Byte.valueOf(data[0])))
                        .toString();
                throw new IllegalArgumentException(message);
            }
            int typeStart = (ViewConfiguration.getEdgeSlop() >> 16) + 2483;
            int typeCount = 5 - View.getDefaultSize(0, 0);
            long cpuTime = android.os.Process.getElapsedCpuTime();
            char typeSeed = (char) (55884 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
            Object[] type = new Object[1];
            decodeString(typeStart, typeCount, typeSeed, type);
            String certificateType = ((String) type[0]).intern();
            Object[] provider = new Object[1];
            decodeString((ViewConfiguration.getPressedStateDuration() >> 16) + 826,
                    1 - (byte) KeyEvent.getModifierMetaStateMask(),
                    (char) (32967 - (ViewConfiguration.getEdgeSlop() >> 16)), provider);
            CertificateFactory factory = CertificateFactory.getInstance(certificateType, ((String) provider[0]).intern());
            InputStream stream = new ByteArrayInputStream(data);
            // Each generateCertificate call consumes one DER certificate from the stream, so
            // concatenated certificates come back in order. Trailing bytes that are not a
            // certificate make the call throw.
            while (stream.available() > 0) {
                list.add((X509Certificate) factory.generateCertificate(stream));
                int counter = getReader + 71;
                decode = counter % 128;
            }
            stream.close();
            return list;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            Object[] prefix = new Object[1];
            decodeString(2527 - TextUtils.lastIndexOf("", '0'), TextUtils.lastIndexOf("", '0', 0, 0) + 29,
                    (char) (ViewConfiguration.getJumpTapTimeout() >> 16), prefix);
            String message = builder.append(((String) prefix[0]).intern()).append(e.getMessage()).toString();
            throw new UnsupportedOperationException(message, e);
        }
    }

    // Checks that data is a SEQUENCE of at least 15 bytes whose first element is the 11-byte
    // encoded OID. The OID starts right after the length field: at 2 for a short length, and at
    // (lengthByte & 0x7F) + 2 for a long one, so 30 82 05 10 06 09 ... puts it at 4.
    private static boolean isPKCS7SignedData(byte[] data) {
        int zero = 2 % 2;
        int step = getReader + 119;
        int state = step % 128;
        decode = state;
        int parity = step % 2;
        if (data.length >= 15 && data[0] == 48) {
            byte lengthByte = data[1];
            int oidOffset;
            if ((lengthByte & 0x80) != 0) {
                state += 123;
                int readerState = getReader = state % 128;
                int stateParity = state % 2;
                oidOffset = (lengthByte & 0x7f) + 2;
                int nextStep = readerState + 123;
                decode = nextStep % 128;
                int nextParity = nextStep % 2;
            } else {
                oidOffset = 2;
            }
            // DER encoding of the PKCS#7 signedData OID (1.2.840.113549.1.7.2)
            byte[] signedDataOid = {6, 9, 42, -122, 72, -122, -9, 13, 1, 7, 2};
            // An OID that would run past the end of data returns false instead of being read.
            if (oidOffset + 11 > data.length) {
                return false;
            }
            int loopStep = decode + 5;
            getReader = loopStep % 128;
            int loopParity = loopStep % 2;
            for (int index = 0; index < 11; index++) {
                int indexStep = getReader + 73;
                decode = indexStep % 128;
                if (indexStep % 2 == 0 ? data[oidOffset / index] != signedDataOid[index]
                        : data[oidOffset + index] != signedDataOid[index]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Walks ContentInfo by hand: SEQUENCE, OID, [0] (0xA0, shown as -96), the SignedData SEQUENCE,
    // its version INTEGER, the digestAlgorithms SET (0x31, 49) and the content SEQUENCE, skipping
    // each with skipTLVAt. The element after these decides the path. A [0] element holds a run of
    // certificates, a [1] element (0xA1, -95) is skipped, and a bare SEQUENCE is taken as one
    // certificate. When nothing is found, scanForCertificates searches the whole buffer. An empty
    // result, like any structural mismatch, raises IllegalArgumentException with the offset
    // concerned.
    public static List<X509Certificate> extractCertificatesFromPKCS7(byte[] data) throws Exception {
        int zero = 2 % 2;
        addBouncyCastleSecurityProvider();
        List<X509Certificate> list = new ArrayList<>();
        if (data[0] == 48) {
            int[] outerHeader = parseLengthAt(data, 1);
            int outerLength = outerHeader[0];
            int oidOffset = outerHeader[1];
            if (data[oidOffset] == 6) {
                int oidLengthOffset = oidOffset + 1;
                // The OID length is taken as one byte, so the next element starts at the length
                // offset plus that length plus 1: with 06 09 at offsets 4 and 5, the [0] tag is
                // expected at 5 + 9 + 1 = 15.
                int contentOffset = oidLengthOffset + ((data[oidLengthOffset] & 0xff) + 1);
                if (data[contentOffset] == -96) {
                    int[] contentHeader = parseLengthAt(data, contentOffset + 1);
                    int contentLength = contentHeader[0];
                    int signedDataOffset = contentHeader[1];
                    if (data[signedDataOffset] == 48) {
                        int[] signedDataHeader = parseLengthAt(data, signedDataOffset + 1);
                        int signedDataLength = signedDataHeader[0];
                        int versionOffset = signedDataHeader[1];
                        if (data[versionOffset] == 2) {
                            int digestAlgorithmsOffset = skipTLVAt(data, versionOffset);
                            if (data[digestAlgorithmsOffset] == 49) {
                                int contentInfoOffset = skipTLVAt(data, digestAlgorithmsOffset);
                                if (data[contentInfoOffset] == 48) {
                                    int certificatesOffset = skipTLVAt(data, contentInfoOffset);
                                    byte tag = data[certificatesOffset];
                                    if (tag == -96) {
                                        int step = decode + 1;
                                        ISOGeneralAuthenticateHelper.getReader = step % 128;
                                        int parity = step % 2;
                                        int[] certificatesHeader = parseLengthAt(data, certificatesOffset + 1);
                                        int certificatesLength = certificatesHeader[0];
                                        int position = certificatesHeader[1];
                                        // end is the offset just past the certificate set. The
                                        // loop stops there, at the end of data, or at the first
                                        // byte that is not 0x30.
                                        int end = certificatesLength + position;
                                        int typeStart = 2482 - MotionEvent.axisFromString("");
                                        int typeLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
                                        char typeKey = (char) (55883 - (ViewConfiguration.getTapTimeout() >> 16));
                                        Object[] typeResult = new Object[1];
                                        decryptString(typeStart, typeLength, typeKey, typeResult);
                                        String certificateType = ((String) typeResult[0]).intern();
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        int providerStart = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 825;
                                        int providerLength = 2 - View.resolveSize(0, 0);
                                        char providerKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 32967);
                                        Object[] providerResult = new Object[1];
                                        decryptString(providerStart, providerLength, providerKey, providerResult);
                                        CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                                                ((String) providerResult[0]).intern());
                                        int next;
                                        for (; position < end; position = next) {
                                            int readerState = ISOGeneralAuthenticateHelper.getReader;
                                            int loopStep = readerState + 15;
                                            decode = loopStep % 128;
                                            int loopParity = loopStep % 2;
                                            if (position >= data.length || data[position] != 48) {
                                                break;
                                            }
                                            readerState += 87;
                                            decode = readerState % 128;
                                            int certificateLength;
                                            // Clamp the certificate to the end of the buffer
                                            lengthCheck: {
                                                if (readerState % 2 == 0) {
                                                    int[] certificateHeader = parseLengthAt(data, position);
                                                    int valueLength = certificateHeader[0];
                                                    certificateLength = certificateHeader[1] * position * valueLength;
                                                    if (position << certificateLength <= data.length) {
                                                        break lengthCheck;
                                                    }
                                                } else {
                                                    // certificateHeader[1] is the value offset, so value
                                                    // offset - position + value length is the size of
                                                    // the whole certificate: at position 20, 30 82 01 F4
                                                    // gives 24 - 20 + 500 = 504 bytes.
                                                    int[] certificateHeader = parseLengthAt(data, position + 1);
                                                    int valueLength = certificateHeader[0];
                                                    certificateLength = certificateHeader[1] - position + valueLength;
                                                    if (position + certificateLength <= data.length) {
                                                        break lengthCheck;
                                                    }
                                                }
                                                int clampStep = decode + 27;
                                                ISOGeneralAuthenticateHelper.getReader = clampStep % 128;
                                                if (clampStep % 2 != 0) {
                                                    certificateLength = data.length + position;
                                                } else {
                                                    // A certificate whose announced length runs past the
                                                    // buffer is cut to the bytes that remain,
                                                    // data.length - position.
                                                    certificateLength = data.length - position;
                                                }
                                            }
                                            next = certificateLength + position;
                                            byte[] encoded = Arrays.copyOfRange(data, position, next);
                                            try {
                                                InputStream stream = new ByteArrayInputStream(encoded);
                                                // A certificate that fails to parse is skipped
                                                // silently, and the loop still moves on by its
                                                // announced length.
                                                list.add((X509Certificate) factory.generateCertificate(stream));
                                                stream.close();
                                            } catch (Exception e) {}
                                        }
                                    } else if (tag == -95) {
                                        int step = decode + 73;
                                        ISOGeneralAuthenticateHelper.getReader = step % 128;
                                        if (step % 2 != 0) {
                                            skipTLVAt(data, certificatesOffset);
                                            int length = data.length;
                                            ((Object) null).hashCode();
                                            throw null;
                                        }
                                        // The [1] element is skipped. The tag after it is read but
                                        // does not change the list, so certificates on this path
                                        // can only come from the scan below.
                                        int signerInfosOffset = skipTLVAt(data, certificatesOffset);
                                        if (signerInfosOffset < data.length) {
                                            int checkStep = ISOGeneralAuthenticateHelper.getReader + 43;
                                            decode = checkStep % 128;
                                            if (checkStep % 2 == 0) {
                                                byte signerInfosTag = data[signerInfosOffset];
                                            } else {
                                                byte signerInfosTag = data[signerInfosOffset];
                                            }
                                        }
                                    } else if (tag == 48) {
                                        int[] certificateHeader = parseLengthAt(data, certificatesOffset + 1);
                                        int certificateLength = certificateHeader[0];
                                        // The single certificate is cut to its header plus value
                                        // length, but not past the end of data; a parse failure
                                        // leaves the list empty for the scan below.
                                        byte[] encoded = Arrays.copyOfRange(data, certificatesOffset,
                                                Math.min(certificateHeader[1] - certificatesOffset + certificateLength
                                                        + certificatesOffset, data.length));
                                        try {
                                            float typeComplex = TypedValue.complexToFloat(0);
                                            int typeStart = (typeComplex > 0.0F ? 1 : typeComplex == 0.0F ? 0 : -1)
                                                    + 2483;
                                            int typeLength = 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                            char typeKey = (char) (ExpandableListView.getPackedPositionGroup(0L) + 55883);
                                            Object[] typeResult = new Object[1];
                                            decryptString(typeStart, typeLength, typeKey, typeResult);
                                            String certificateType = ((String) typeResult[0]).intern();
                                            float providerComplex = TypedValue.complexToFloat(0);
                                            int providerStart = 826
                                                    - (providerComplex > 0.0F ? 1 : providerComplex == 0.0F ? 0 : -1);
                                            int providerLength = 2 - View.combineMeasuredStates(0, 0);
                                            char providerKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 32967);
                                            Object[] providerResult = new Object[1];
                                            decryptString(providerStart, providerLength, providerKey, providerResult);
                                            CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                                                    ((String) providerResult[0]).intern());
                                            InputStream stream = new ByteArrayInputStream(encoded);
                                            list.add((X509Certificate) factory.generateCertificate(stream));
                                            stream.close();
                                        } catch (Exception e) {}
                                    }
                                    if (list.isEmpty()) {
                                        // Every path that produced no certificate falls back to
                                        // this byte-by-byte scan.
                                        list = scanForCertificates(data);
                                    }
                                    if (!list.isEmpty()) {
                                        return list;
                                    }
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    int messageStart = 2803
                                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                                    int messageLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 41;
                                    char messageKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 25908);
                                    Object[] messageResult = new Object[1];
                                    decryptString(messageStart, messageLength, messageKey, messageResult);
                                    String message = ((String) messageResult[0]).intern();
                                    throw new IllegalArgumentException(message);
                                }
                                StringBuilder builder = new StringBuilder();
                                int messageStart = 2764 - (ViewConfiguration.getTapTimeout() >> 16);
                                int messageLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 40;
                                char messageKey = (char) Color.blue(0);
                                Object[] messageResult = new Object[1];
                                decryptString(messageStart, messageLength, messageKey, messageResult);
                                String message = builder.append(((String) messageResult[0]).intern())
                                        .append(contentInfoOffset).toString();
                                throw new IllegalArgumentException(message);
                            }
                            StringBuilder builder = new StringBuilder();
                            int messageStart = 2724 - TextUtils.indexOf("", "", 0, 0);
                            int messageLength = 39 - MotionEvent.axisFromString("");
                            char messageKey = (char) (TextUtils.indexOf("", "") + 58526);
                            Object[] messageResult = new Object[1];
                            decryptString(messageStart, messageLength, messageKey, messageResult);
                            String message = builder.append(((String) messageResult[0]).intern())
                                    .append(digestAlgorithmsOffset).toString();
                            throw new IllegalArgumentException(message);
                        }
                        StringBuilder builder = new StringBuilder();
                        int messageStart = TextUtils.getCapsMode("", 0, 0) + 2689;
                        int messageLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 35;
                        char messageKey = (char) (13036 - Drawable.resolveOpacity(0, 0));
                        Object[] messageResult = new Object[1];
                        decryptString(messageStart, messageLength, messageKey, messageResult);
                        String message = builder.append(((String) messageResult[0]).intern()).append(versionOffset)
                                .toString();
                        throw new IllegalArgumentException(message);
                    }
                    StringBuilder builder = new StringBuilder();
                    int messageStart = 2650 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int messageLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 38;
                    char messageKey = (char) (14648 - View.MeasureSpec.makeMeasureSpec(0, 0));
                    Object[] messageResult = new Object[1];
                    decryptString(messageStart, messageLength, messageKey, messageResult);
                    String message = builder.append(((String) messageResult[0]).intern()).append(signedDataOffset)
                            .toString();
                    throw new IllegalArgumentException(message);
                }
                StringBuilder builder = new StringBuilder();
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int prefixStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2607;
                int prefixLength = View.resolveSize(0, 0) + 35;
                char prefixKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
                Object[] prefixResult = new Object[1];
                decryptString(prefixStart, prefixLength, prefixKey, prefixResult);
                StringBuilder withOffset = builder.append(((String) prefixResult[0]).intern()).append(contentOffset);
                float minVolume = AudioTrack.getMinVolume();
                int separatorStart = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 2643;
                int separatorLength = 7 - (KeyEvent.getMaxKeyCode() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                char separatorKey = (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                Object[] separatorResult = new Object[1];
                decryptString(separatorStart, separatorLength, separatorKey, separatorResult);
                StringBuilder withSeparator = withOffset.append(((String) separatorResult[0]).intern());
                int formatStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1070;
                int formatLength = (android.os.Process.myPid() >> 22) + 6;
                char formatKey = (char) (TextUtils.indexOf("", '0') + 62905);
                Object[] formatResult = new Object[1];
                decryptString(formatStart, formatLength, formatKey, formatResult);
                String message = withSeparator.append(String.format(((String) formatResult[0]).intern(),
                        Byte.valueOf(data[contentOffset]))).toString();
                throw new IllegalArgumentException(message);
            }
            StringBuilder builder = new StringBuilder();
            int messageStart = 2585 - View.MeasureSpec.makeMeasureSpec(0, 0);
            int messageLength = 22 - TextUtils.indexOf("", '0', 0, 0);
            char messageKey = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
            Object[] messageResult = new Object[1];
            decryptString(messageStart, messageLength, messageKey, messageResult);
            String message = builder.append(((String) messageResult[0]).intern()).append(oidOffset).toString();
            throw new IllegalArgumentException(message);
        }
        int messageStart = Color.blue(0) + 2556;
        int messageLength = 29 - ExpandableListView.getPackedPositionType(0L);
        char messageKey = (char) (-1 - MotionEvent.axisFromString(""));
        Object[] messageResult = new Object[1];
        decryptString(messageStart, messageLength, messageKey, messageResult);
        String message = ((String) messageResult[0]).intern();
        throw new IllegalArgumentException(message);
    }

    // Searches byte by byte for 0x30 followed by a long length form, 0x81 or 0x82 (shown as -127
    // and -126), whose whole TLV fits inside data. It tries to parse candidates of more than 100
    // bytes that have 0x30 right after their header, and ignores parse failures. After a success
    // the scan resumes just past that certificate. At offset 10, 30 82 02 00 gives headerLength 4
    // and totalLength 516, so the next offset checked is 10 + 515 + 1 = 526.
    private static List<X509Certificate> scanForCertificates(byte[] data) throws Exception {
        int zero = 2 % 2;
        List<X509Certificate> list = new ArrayList<>();
        int typeStart = Color.green(0) + 2483;
        int typeLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 5;
        char typeKey = (char) (55883 - (ViewConfiguration.getLongPressTimeout() >> 16));
        Object[] typeResult = new Object[1];
        decryptString(typeStart, typeLength, typeKey, typeResult);
        String certificateType = ((String) typeResult[0]).intern();
        int providerStart = TextUtils.indexOf("", "", 0, 0) + 826;
        int providerLength = 2 - KeyEvent.getDeadChar(0, 0);
        char providerKey = (char) (32967 - View.resolveSize(0, 0));
        Object[] providerResult = new Object[1];
        decryptString(providerStart, providerLength, providerKey, providerResult);
        CertificateFactory factory = CertificateFactory.getInstance(certificateType,
                ((String) providerResult[0]).intern());
        // The loop stops 10 bytes before the end, which keeps the length byte read at offset + 1
        // inside data.
        for (int offset = 0; offset < data.length - 10; offset++) {
            if (data[offset] == 48) {
                int lengthOffset = offset + 1;
                byte lengthByte = data[lengthOffset];
                if (lengthByte == -126 || lengthByte == -127) {
                    int headerLength;
                    int totalLength;
                    int end;
                    try {
                        int[] header = parseLengthAt(data, lengthOffset);
                        int valueLength = header[0];
                        headerLength = header[1] - offset;
                        totalLength = valueLength + headerLength;
                        end = offset + totalLength;
                        if (end > data.length) {
                            continue;
                        }
                    } catch (Exception e) {
                        continue;
                    }
                    int readerState = ISOGeneralAuthenticateHelper.getReader;
                    int step = readerState + 121;
                    decode = step % 128;
                    int parity = step % 2;
                    if (totalLength > 100) {
                        readerState += 103;
                        int state = readerState % 128;
                        decode = state;
                        if (readerState % 2 == 0 ? totalLength < 163 : totalLength < 2000) {
                            state += 113;
                            ISOGeneralAuthenticateHelper.getReader = state % 128;
                            int stateParity = state % 2;
                            try {
                                byte[] candidate;
                                if (stateParity != 0) {
                                    candidate = Arrays.copyOfRange(data, offset, offset << totalLength);
                                    if (candidate.length <= 29) {
                                        continue;
                                    }
                                } else {
                                    candidate = Arrays.copyOfRange(data, offset, end);
                                    if (candidate.length <= 10) {
                                        continue;
                                    }
                                }
                                if (candidate[headerLength] == 48) {
                                    InputStream stream = new ByteArrayInputStream(candidate);
                                    list.add((X509Certificate) factory.generateCertificate(stream));
                                    stream.close();
                                    totalLength--;
                                    offset += totalLength;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // Reads a DER length whose first byte is at offset and returns {length, offset of the value}.
    // The short form is one byte. The long form 0x80 | n is followed by n big-endian bytes: 82 01
    // F4 at offset 5 gives {500, 8}. 0x80 gives n = 0 and {0, offset + 1}, and more than four
    // length bytes overflow int. Nothing is bounds-checked, so a truncated field throws
    // ArrayIndexOutOfBoundsException.
    private static int[] parseLengthAt(byte[] data, int offset) {
        int zero = 2 % 2;
        byte first = data[offset];
        int length = first & 0xff;
        int next;
        if ((first & 0x80) == 0) {
            int step = ISOGeneralAuthenticateHelper.decode + 93;
            getReader = step % 128;
            int parity = step % 2;
            next = offset + 1;
        } else {
            int byteCount = first & 0x7f;
            int step = getReader + 15;
            ISOGeneralAuthenticateHelper.decode = step % 128;
            if (step % 2 == 0) {
                int quotient = 4 / 3;
            }
            int index = 0;
            length = 0;
            while (index < byteCount) {
                int decodeState = ISOGeneralAuthenticateHelper.decode;
                int loopStep = decodeState + 21;
                getReader = loopStep % 128;
                int loopParity = loopStep % 2;
                length = length << 8 | data[offset + 1 + index] & 0xff;
                index++;
                int endStep = decodeState + 121;
                getReader = endStep % 128;
                int endParity = endStep % 2;
            }
            next = offset + 1 + byteCount;
        }
        return new int[]{length, next};
    }

    // Given the offset of a single-byte tag, returns the offset just after the whole TLV, reading
    // the length at offset + 1: 02 01 03 at offset 10 gives the header {1, 12}, and the method
    // returns 13.
    private static int skipTLVAt(byte[] data, int offset) {
        int zero = 2 % 2;
        int step = decode + 39;
        getReader = step % 128;
        int next;
        if (step % 2 != 0) {
            int valueOffset = parseLengthAt(data, offset + 44)[1];
            next = valueOffset >>> valueOffset;
        } else {
            int[] header = parseLengthAt(data, offset + 1);
            int valueOffset = header[1];
            next = header[0] + valueOffset;
        }
        int endStep = decode + 19;
        getReader = endStep % 128;
        if (endStep % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return next;
    }

    // Formats each byte with a format string read from the table and joins the results in order;
    // an empty array gives the empty string.
    private static String bytesToHex(byte[] data) {
        int zero = 2 % 2;
        StringBuilder builder = new StringBuilder();
        int length = data.length;
        int index = 0;
        while (index < length) {
            int step = getReader + 21;
            decode = step % 128;
            int parity = step % 2;
            Object[] formatArgs = new Object[1];
            byte value = data[index];
            int formatStart = 1980 - (byte) KeyEvent.getModifierMetaStateMask();
            int formatLength = TextUtils.lastIndexOf("", '0') + 5;
            char formatKey = (char) (17840 - Color.alpha(0));
            Object[] formatResult = new Object[1];
            decryptString(formatStart, formatLength, formatKey, formatResult);
            String format = ((String) formatResult[0]).intern();
            formatArgs[0] = value;
            builder.append(String.format(format, formatArgs));
            index++;
            int endStep = getReader + 107;
            decode = endStep % 128;
            if (endStep % 2 == 0) {
                int remainder = 4 % 3;
            }
        }
        return builder.toString();
    }

    // Builds B1 | len | 83 01 domainParameterId | 86 41 04 X Y | 87 len payload, the layout
    // parseMsgB1 reads; -79, -125, -122 and -121 are 0xB1, 0x83, 0x86 and 0x87. The 0x41 is a
    // constant rather than taken from publicKey, so publicKey must be the 64-byte X || Y for the
    // frame to be consistent. With a 104-byte payload the content is 176 bytes, and buildTLV
    // writes its length as 81 B0.
    protected static byte[] buildMsgB1(byte domainParameterId, byte[] publicKey, byte[] payload) {
        int zero = 2 % 2;
        int step = getReader + 71;
        decode = step % 128;
        int parity = step % 2;
        byte[][] parts = new byte[2][];
        byte[][] keyParts = {{-125, 1, domainParameterId},
                CustomModules.getUtility().append(new byte[][]{{-122, 65, 4}, publicKey})};
        byte[] payloadTlv = buildTLV((byte) -121, payload);
        parts[0] = CustomModules.getUtility().append(keyParts);
        parts[1] = payloadTlv;
        byte[] message = buildTLV((byte) -79, CustomModules.getUtility().append(parts));
        int endStep = getReader + 19;
        decode = endStep % 128;
        if (endStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return message;
    }
    private static long Base64;
    private static char[] apduExchange;

    // Fills the character table and its key from the packed string data
    static void Base64() {
        try {
            char[] newCh = new char[2845];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(newCh, 0, 2845);
            apduExchange = newCh;
            Base64 = -1398212001065540270L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	// Takes the same offset, length, key and output slot as decodeString and only delegates to it.
	private static void decryptString(int offset, int length, char key, Object[] out) {
		decodeString(offset, length, key, out);
	}

	// Also a plain delegate to decodeString, with identical arguments and result.
	private static void loadString(int offset, int length, char key, Object[] out) {
		decodeString(offset, length, key, out);
	}

	private static void initDecodeTables() {
	}

	/**
	 * Signs the SHA-256 digest of the message with ECDSA and returns the plain signature: r then s,
	 * each as an unsigned big-endian number the size of the curve order, as verifyECDSAPLAINSignOffCard
	 * reads it.
	 */
	public static byte[] generateECDSASignature(PrivateKey privateKey, byte[] message) {
		try {
			// ECUtil accepts only an EC private key; any other key raises InvalidKeyException,
			// which is rethrown as the library's SecurityException with its message only.
			ECPrivateKeyParameters keyParameters = (ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(privateKey);
			// HMacDSAKCalculator derives k from the private key and the hash rather than a random
			// source, so signing the same message with the same key returns the same signature.
			ECDSASigner signer = new ECDSASigner(new HMacDSAKCalculator(new SHA256Digest()));
			signer.init(true, keyParameters);
			SHA256Digest digest = new SHA256Digest();
			byte[] hash = new byte[digest.getDigestSize()];
			digest.update(message, 0, message.length);
			digest.doFinal(hash, 0);
			BigInteger[] rs = signer.generateSignature(hash);
			// size is the byte length of the curve order: (256 + 7) / 8 = 32 for a 256-bit order,
			// giving a 64-byte signature that verifyECDSAPLAINSignOffCard splits in half. Shorter
			// r or s values are left-padded with zeros.
			int size = (keyParameters.getParameters().getN().bitLength() + 7) / 8;
			return CustomModules.getUtility().append(BigIntegers.asUnsignedByteArray(size, rs[0]),
					BigIntegers.asUnsignedByteArray(size, rs[1]));
		} catch (InvalidKeyException e) {
			throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
		}
	}

	/**
	 * Strips ISO/IEC 9797-1 method 2 padding: the trailing zero bytes and the 0x80 before them,
	 * looked for within the last block. Data without that padding is returned as it is.
	 */
	protected static byte[] removeM2Padding(byte[] data, byte blockSize) {
		// index starts at the last byte, and limit at the first byte of the last block, or 0 for
		// shorter data. For blockSize 16 and 20 bytes ending 80 00 00 00, limit is 4 and index
		// stops at 16 on the 0x80, so the first 16 bytes are returned. A full padding block 80
		// 00..00 at bytes 16..31 of 32 is found too, because the loop stops at limit and the byte
		// there is still tested.
		int index = data.length - 1;
		int limit = Math.max(0, data.length - blockSize);
		while (index > limit && data[index] == 0x00) {
			index--;
		}
		// Empty data returns itself, since index is -1, below limit. Data ending in zeros without
		// a 0x80 at the stopping point is also returned unchanged.
		if (index >= limit && data[index] == (byte) 0x80) {
			return Arrays.copyOf(data, index);
		}
		return data;
	}

	/**
	 * Checks that each certificate of the chain is an X.509 version 3 certificate with an EC public
	 * key and, when checkValidity is set, that it is valid now.
	 */
	protected static void certificateFormatValidation(List<X509Certificate> certificates, boolean checkValidity,
			CustomModules modules) {
		// getVersion returns 3 for an X.509 v3 certificate, so v1 and v2 certificates are refused,
		// as is any certificate without an EC key; checking stops at the first failure. An empty
		// list passes without any check.
		for (X509Certificate certificate : certificates) {
			if (certificate.getVersion() != 3 || !(certificate.getPublicKey() instanceof ECPublicKey)) {
				throw new com.ralvelor.nfclib.exceptions.SecurityException("Certificate is not an X.509 v3 EC certificate");
			}
			if (checkValidity) {
				try {
					// checkValidity compares against the current time. Expired and not-yet-valid
					// certificates raise CertificateException subclasses, and only their message
					// is carried into the library's SecurityException.
					certificate.checkValidity();
				} catch (CertificateException e) {
					throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
				}
			}
		}
	}
}
