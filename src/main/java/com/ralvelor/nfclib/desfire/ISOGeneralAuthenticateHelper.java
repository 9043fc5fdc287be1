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

/**
 * Builds the option bytes for ISO General Authenticate and derives the key-agreement shared
 * secret, with the TLV tags, message IDs, roles and AES key-size flags used in that exchange.
 */
public class ISOGeneralAuthenticateHelper {

    private static int decodeStateA;
    private static int decodeStateB = 1;
    private static int staticInitState;
    private static long decodeKey;

    /* TLV tags */
    public static final byte TAG_AES_KEY_SIZE = (byte) 0x83;
    public static final byte TAG_CERT_HASH = (byte) 0x84;
    public static final byte TAG_ECC_SIGNATURE = (byte) 0x85;
    public static final byte TAG_EPHEMERAL_PUB_KEY = (byte) 0x86;
    public static final byte TAG_ENCRYPTED_PAYLOAD = (byte) 0x87;

    public static final byte TAG_CERT_REQUEST_LEAF = (byte) 0x80;
    public static final byte TAG_CERT_REQUEST_P1 = (byte) 0x81;
    public static final byte TAG_CERT_REQUEST_P2 = (byte) 0x82;

    public static final byte TAG_UNCOMPRESSED_CERT_HI = (byte) 0x7F;
    public static final byte TAG_UNCOMPRESSED_CERT_LO = (byte) 0x21;

    /* Message IDs */
    public static final byte MSGR_START_PROTOCOL = (byte) 0xB0;
    public static final byte MSGI_PUBLIC_KEY = (byte) 0xA0;

    public static final byte MSGR_CERT_REQUEST = (byte) 0xB2;
    public static final byte MSGI_CERT_REPLY = (byte) 0xA3;

    public static final byte MSGR_CERT_REPLY = (byte) 0xB3;
    public static final byte MSGI_CERT_REQUEST = (byte) 0xA2;

    public static final byte MSGR_HASH_AND_SIG = (byte) 0xB1;
    public static final byte MSGI_HASH_AND_SIG = (byte) 0xA1;

    public static final byte MSGI_ABORT_SESSION = (byte) 0xAF;
    public static final byte MSGR_ABORT_SESSION = (byte) 0xBF;

    public static final byte MSG_SESSION_OK = (byte) 0xB4;

    /* Roles */
    public static final byte ROLE_RESPONDER = 0x01;
    public static final byte ROLE_INITIATOR = 0x02;

    /* Key sizes */
    public static final byte KEY_SIZE_AES_128 = 0x01;
    public static final byte KEY_SIZE_AES_256 = 0x02;
    /**
     * Combines both size flags, so it equals 0x03.
     */
    public static final byte KEY_SIZE_AES_BOTH = KEY_SIZE_AES_256 | KEY_SIZE_AES_128;

    public static final int CCM_NONCE_LENGTH = 13;

    private static char[] encodedChars;
    private static int flowStateB;
    private static int flowStateC;
    private static final String TAG;
    private static int flowStateA;

    static {
        flowStateA = 1;
        flowStateB = 1;
        initDecodeTables();
        Object[] decodedTag = new Object[1];
        decodeString(4 - (ViewConfiguration.getScrollBarSize() >> 8),
                28 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (char) (42500 - (ViewConfiguration.getTouchSlop() >> 8)), decodedTag);
        // Decoded once, when the class is initialised, and reused for every log call.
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
        long[] values = new long[length];
        cursor.index = 0;
        while (cursor.index < length) {
            int position = cursor.index;
            values[position] = CryptoRequestAESAEADResponse.unmaskChar(
                    UltralightAESCommand.charToCode(encodedChars[offset + position]), position, decodeKey, key);
            ECCPrivateKeysMetaData.incrementIndex(cursor, cursor);
        }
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
        String decoded = new String(chars);
        int check = decodeStateB + 15;
        decodeStateA = check % 128;
        if (check % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        out[0] = decoded;
    }

    /**
     * Packs P2 as invertX in the upper nibble over refCurveNorm. For example, refCurveNorm 0x01
     * and invertX 0x02 give 0x21.
     */
    protected static byte generateP2forIsoGeneralAuth(int refCurveNorm, int invertX) {
        int state = flowStateB + 85;
        int next = state % 128;
        flowStateC = next;
        byte shifted = 0;
        // With invertX 0 the upper nibble stays clear and P2 is just refCurveNorm.
        if (invertX != 0) {
            next += 81;
            flowStateB = next % 128;
            // Only the low four bits of invertX survive the shift and cast. Any bits of
            // refCurveNorm above 0x0F would mix with them.
            shifted = (byte) ((byte) invertX << 4);
        }
        return (byte) ((byte) refCurveNorm | shifted);
    }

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
        // Only these two asymmetric mutual methods carry the control byte and file ID. Every other
        // method sends the options alone.
        if (authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithCertA
                || authMethod == IMifareDUOX.AuthMethod.AsymmetricMutualAuthWithoutCertA
                ) {
            isFullMutualAuth = true;
        }

        if (isFullMutualAuth) {
            // Sets the platform bit for encrypted commands
            if (isEncryptedCommmand) {
                controlByte = controlByte | 0x80;
                int next = flowStateC + 65;
                flowStateB = next % 128;
            }
            // The control byte and file ID are cut to their low 8 bits.
            methodA = CustomModules.getUtility().append(options, (byte) controlByte);
            methodA = CustomModules.getUtility().append(methodA, (byte) fileId);
            // The length is taken after both appends, so it covers them. For example, {m, 0x00,
            // ctrl, fid} becomes {0x80, 0x04, m, 0x00, ctrl, fid}.
            methodA = CustomModules.getUtility().append(new byte[][]{{(byte) 0x80, (byte) methodA.length}, methodA});
        } else {
            // Without mutual auth the result is {0x80, 0x02, m, 0x00}. The length byte is the
            // option count cast to a byte.
            methodA = CustomModules.getUtility().append(new byte[][]{{(byte) 0x80, (byte) options.length}, options});
        }

        return methodA;
    }

    /**
     * Derives the key-agreement shared secret from the given private and public keys.
     */
    protected static byte[] generateSharedSecret(PrivateKey privateKey, PublicKey publicKey, CustomModules module)
            {
        int state = flowStateC + 13;
        flowStateB = state % 128;
        byte[] sharedSecret = null;
        try {
            // The provider must be registered before KeyAgreement.getInstance, or the algorithm
            // lookup can fail with NoSuchAlgorithmException.
            addBouncyCastleSecurityProvider();
            Object[] algorithm = new Object[1];
            decodeString(TextUtils.indexOf("", ""), (ViewConfiguration.getWindowTouchSlop() >> 8) + 4,
                    (char) (ViewConfiguration.getTouchSlop() >> 8), algorithm);
            KeyAgreement keyAgreement = KeyAgreement.getInstance(((String) algorithm[0]).intern());
            keyAgreement.init(privateKey);
            // A single phase marked as last suits a two-party agreement. generateSecret is valid
            // only after the last phase.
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
}
