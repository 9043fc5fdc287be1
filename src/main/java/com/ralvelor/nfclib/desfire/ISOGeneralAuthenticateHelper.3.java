package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.List;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;

@SuppressWarnings({"WeakerAccess", "unused"})
public class ISOGeneralAuthenticateHelper {
    // Branch state shared by the methods of this class.
    private static int flowCounter;
    private static int flowState;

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
         * Encrypted bytes under tag 0x87, input to decryptMsgB1Payload.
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
        List<X509Certificate> x509Certificate;
        try {
            // 48 (0x30) is the DER SEQUENCE tag that starts an encoded certificate. The only
            // difference between the two branches is the boolean passed on. An empty array throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            if (certificates[0] == 48) {
                x509Certificate = getX509Certificates(certificates, false, encodeBase64);
            } else {
                x509Certificate = getX509Certificates(certificates, true, encodeBase64);
            }

            /**
             * verify that the second certificate in the chain is signed by trust anchor
             */
            if (x509Certificate.size() > 1) {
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
            // Parsing and signature failures are all rethrown as unchecked SecurityException with
            // the cause kept. No list is returned after a failed check.
            throw new SecurityException(e);
        }

        return x509Certificate;
    }

    // Encodes an EC public key as an uncompressed point: 0x04, then X, then Y, each sized to the
    // curve field. A 256-bit curve gives 1 + 32 + 32 = 65 bytes. Any other key type throws
    // IllegalArgumentException.
    protected static byte[] extractRawPublicKeyBytes(PublicKey publicKey) {
        int next = flowState + 55;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (publicKey instanceof ECPublicKey) {
            ECPublicKey ecPublicKey = (ECPublicKey) publicKey;
            java.security.spec.ECPoint point = ecPublicKey.getW();
            // BigInteger.toByteArray is minimal two's complement. It can add a leading 0x00 when
            // the top bit is set, or return fewer bytes when the high bytes are zero. trimToSize
            // fixes both cases.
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


    // Makes a big-endian coordinate exactly (fieldSize + 7) / 8 bytes long. For example, 256 bits
    // gives 32 bytes and 521 bits gives 66. An input of the right length is returned as is, not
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
            // Keeps the low-order bytes. A 33-byte value from toByteArray, whose first byte is
            // only the 0x00 sign byte, becomes 32 bytes.
            byte[] trimmed = Arrays.copyOfRange(src, src.length - byteArrayLength, src.length);
            next = flowCounter + 95;
            flowState = next % 128;
            if (next % 2 != 0) {
                int trap = 83 / 0;
            }
            return trimmed;
        } else {
            byte[] dst = new byte[byteArrayLength];
            // Left-pads with zeros so the value is unchanged. A 31-byte value is copied to offset
            // 1 of a 32-byte array.
            System.arraycopy(src, 0, dst, byteArrayLength - src.length, src.length);
            return dst;
        }
    }

    // Digests the whole payload with an algorithm whose name is obtained at runtime. A missing
    // algorithm becomes SecurityException.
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
        ECNamedCurveParameterSpec params = ECNamedCurveTable.getParameterSpec(ecdsaCurveName);
        ECDomainParameters ecParams = new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH());
        // decodePoint takes the 0x04-prefixed form built by extractRawPublicKeyBytes. The point is
        // decoded on the named curve. The key's own parameters only decide the coordinate size.
        ECPublicKeyParameters publicKeyParams = new ECPublicKeyParameters(ecParams.getCurve().decodePoint(ISOGeneralAuthenticateHelper.extractRawPublicKeyBytes(verificationKey)), ecParams);
        byte[] hash = ISOGeneralAuthenticateHelper.getHashedMessage(WrappedAESKey);
        // wrap does not copy, so buffer.array() below is the caller's signature array. The byte
        // order has no effect on array().
        ByteBuffer buffer = ISOGeneralAuthenticateHelper.createByteBuffer(signature);
        // The signature is plain r followed by s, split into equal halves. A 64-byte signature
        // gives 32-byte r and 32-byte s. With an odd length, the last byte falls into neither
        // half.
        short rLen = (short) (buffer.array().length / 2);
        short sLen = (short) (buffer.array().length / 2);

        byte[] sgn_val = new byte[(buffer.array().length)];
        byte[] s = new byte[sLen];
        byte[] r = new byte[rLen];

        ECDSASigner ecdsaSigner = new ECDSASigner();
        // false selects verification mode.
        ecdsaSigner.init(false, publicKeyParams);
        System.arraycopy(buffer.array(), 0, sgn_val, 0, (buffer.array().length));
        System.arraycopy(sgn_val, 0, r, 0, rLen);
        System.arraycopy(sgn_val, rLen, s, 0, sLen);
        // BigInteger(1, ...) reads r and s as unsigned, so a set high bit is not taken as a sign.
        // The digest is verified, not WrappedAESKey itself.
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
        Object[] providerOut = new Object[1];
        decodeString(826 - View.MeasureSpec.makeMeasureSpec(0, 0), 1 - (byte) KeyEvent.getModifierMetaStateMask(),
                (char) (32967 - KeyEvent.normalizeMetaState(0)), providerOut);
        Security.removeProvider(((String) providerOut[0]).intern());
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        Security.addProvider(new BouncyCastleProvider());
        int next = flowCounter + 73;
        flowState = next % 128;
    }

    // Expects 0xB1 with a length, then 0x83 with the key size, 0x86 with the public key, and 0x87
    // with the encrypted payload, in that order. Any other tag at a step throws SecurityException.
    // Bytes after the payload are ignored. certHash and signature stay null until
    // decryptMsgB1Payload.
    public static MsgB1Parsed parseMsgB1(byte[] dataBeforeTag) {
        MsgB1Parsed msgB = new MsgB1Parsed();

        int pos = 0;
        // Every read is preceded by checkRange, so truncated or empty input throws
        // SecurityException("Malformed message") instead of an index exception.
        checkRange(dataBeforeTag, pos, 1);
        if (dataBeforeTag[pos] == (byte) 0xB1) {
            pos += 1;

            // Parse length of this message (discarded)
            int[] lengthOfLengthBytesAndPos = parseLength(dataBeforeTag, pos);
            // parseLength returns the length at index 0 and the position after the length bytes at
            // index 1. Only the position is used here. The outer length is not compared with the
            // array size.
            pos = lengthOfLengthBytesAndPos[1];
            checkRange(dataBeforeTag, pos, 1);

            // Read Keysize
            if (dataBeforeTag[pos] == (byte) 0x83) { // data object tag is 0x83
                pos += 1;
                // Two bytes are needed: one length byte and the key size. The length byte is
                // skipped, and exactly one key-size byte is read whatever it says.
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
                // 66 bytes: one length byte plus a 65-byte uncompressed point, which starts with
                // 0x04 and is followed by 64 coordinate bytes.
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
                int[] lengthOfReaderPublicKey = parseLength(dataBeforeTag, pos);
                int lengthOfEncryptedPayload = lengthOfReaderPublicKey[0];
                int readerPayloadIdx = lengthOfReaderPublicKey[1];
                // Rejects a payload length that runs past the end of the array or is negative
                // before it is copied.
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
            String msg = prefix + (String.format(((String) formatOut[0]).intern(), Byte.valueOf(msgBheader)));
            throw new SecurityException(msg);
        }
    }


    // Compares length against data.length - from rather than from + length, so a large length
    // cannot overflow into a passing check. Example: data of 10 bytes, from 8, length 3 fails
    // because 3 > 2. A null array throws NullPointerException here.
    private static void checkRange(byte[] data, int from, int length) {
        if (from < 0 || length < 0 || from > data.length || length > data.length - from) {
            throw new SecurityException("Malformed message");
        }
    }

    /**
     * decrypt encrypted payload of msgB1
     *
     * @param msgB1      MsgB1
     * @param kXY        Key KXY
     * @param cmdCounter Command Counter
     */
    public static void decryptMsgB1Payload(MsgB1Parsed msgB1, byte[] kXY, byte[] cmdCounter) {
        // cmdCounter must be exactly 0x0D (13) bytes and the payload exactly 0x68 (104) bytes.
        // Otherwise IllegalArgumentException is thrown before any decryption. kXY is passed on
        // unchecked.
        if (null != cmdCounter && cmdCounter.length == 0x0D) {
            if (msgB1.encryptedPayload != null) {
                if (msgB1.encryptedPayload.length == (0x20 + 0x40 + 8)) {
                    byte[] decryptedData = aesCCMDecrypt(kXY, cmdCounter, msgB1.encryptedPayload, null);

                    // The plaintext must be 96 bytes, which is 8 fewer than the payload. A null
                    // result or any other size throws SecurityException.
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
}
