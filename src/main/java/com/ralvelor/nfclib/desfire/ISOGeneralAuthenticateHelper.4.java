package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Helper class providing Sigma-I session key derivation (NIST SP 800-108 counter mode KDF with AES-CMAC),
 * AES-CCM encryption/decryption and certificate request message building using Bouncy Castle primitives.
 */
public class ISOGeneralAuthenticateHelper {
    /**
     * Every assignment to decode and getReader takes a sum of non-negative values modulo 128, so
     * both always stay in 0..127.
     */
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
        // The plaintext is two bytes: 80h OR the low five bits of certificateType, then 00h. For
        // example, certificateType 23h gives 83h 00h. Adding the 8-byte tag, the ciphertext is
        // always 10 bytes.
        byte[] ccmCypher = aesCCMEncrypt(decryptedMcuId, sevBindingKey, new byte[]{(byte)(0x80 | (certificateType & 0x1F)), 0}, null);

        // Only firstByte depends on isFirst; the updates to decode and getReader never reach the
        // returned buffer.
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

        // Since ccmCypher is always 10 bytes, certBuff is always 14 bytes: A2h or B2h, 0Ch, 87h,
        // 0Ah, then the ciphertext. Both length fields are single bytes.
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

        // Only a leading 04h is removed. A 65-byte key with any other first byte stays 65 bytes
        // and is rejected below.
        if(channelPublicKey.length == 65 && channelPublicKey[0] == 4) {
                channelPublicKey = Arrays.copyOfRange(channelPublicKey, 1, 65);
        }

        if(sevPublicKey.length == 64) {
            int counter = decode + 39;
            getReader = counter % 128;
        }

        // After stripping, both keys must be exactly 64 bytes. The exception message carries both
        // actual lengths.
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
            // The hash input order is sharedSecret, then the SEV key, then the channel key, both
            // without the 04h prefix. Swapping the two keys gives a different KDK.
            digester.update(sharedSecret);
            digester.update(sevPublicKey);
            digester.update(channelPublicKey);

            byte[] fullDigest = digester.digest();
            // Without forAuth, only the first 16 bytes of the digest form the KDK, which gives an
            // AES-128 CMAC key. With forAuth, the whole digest is the CMAC key, so its length has
            // to be one AES accepts.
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

        // forAuth selects 32-byte keys with L = 256; otherwise keys are 16 bytes with L = 128.
        // Output length and L must change together.
        int kdfLengthBytes;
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
        // The 13-byte output matches the 13-byte nonce that aesCCMEncrypt and aesCCMDecrypt
        // require. L is 104 = 13 * 8. Passing false keeps the output to the first 13 bytes of
        // block 1, even when forAuth is set.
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

        // The keys are derived as exa, exb, ise, enc, auth but passed as enc, auth, ise, exa, exb.
        // Each key uses its own label and context over the same KDK, so the derivation order
        // changes no value, but the argument order does matter.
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

        byte[] output = new byte[outputBytes];

        // Block 1 is always a full 16-byte CMAC, even when fewer bytes are wanted; for outputBytes
        // 13 only its first 13 bytes are kept.
        byte [] outputBlock1 = computeKdfBlock(KDK, 1, label, context, keyLength);
        // Block 1 supplies at most 16 bytes. With outputBytes 32, bytes 0..15 come from block 1
        // and bytes 16..31 from block 2; with outputBytes 24 the split is 16 then 8. Without
        // isFor24ByteProtocol every byte past 15 stays zero, and nothing past byte 31 is ever
        // filled.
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
        int mixed = getReader + 121;
        decode = mixed % 128;

        // US-ASCII encoding turns any non-ASCII character into '?', so two labels differing only
        // in such characters would yield the same key.
        byte[] labelBytes = label.getBytes(StandardCharsets.US_ASCII);
        byte[] contextBytes = context.getBytes(StandardCharsets.US_ASCII);

        byte[] data = new byte[16];

        // The counter is big-endian in two bytes, so block 1 starts with 00h 01h and block 2 with
        // 00h 02h.
        data[0] = (byte) (counter >> 8);
        data[1] = (byte) counter;

        // The 16-byte buffer holds 2 counter bytes, the label, one separator, the context and 2
        // length bytes, so label and context together may take at most 11 ASCII bytes. A longer
        // pair throws ArrayIndexOutOfBoundsException. Shorter pairs leave trailing zero bytes, and
        // those zeros are still part of the CMAC input. For example, a 4-byte label and a 3-byte
        // context fill 12 bytes, followed by 4 zeros.
        System.arraycopy(labelBytes, 0, data, 2, labelBytes.length);
        int contextOffset = labelBytes.length + 3;
        data[labelBytes.length + 2] = 0x0; // separation byte
        System.arraycopy(contextBytes, 0, data, contextOffset, contextBytes.length);

        // Length bytes follow the context
        int lengthOffset = contextOffset + contextBytes.length;
        // L is written big-endian in two bytes: 256 gives 01h 00h, 128 gives 00h 80h and 104 gives
        // 00h 68h. Every block of one key carries the same L.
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
        // The CMAC result is one 16-byte AES block, whatever the key length.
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
        // The key must be 16 or 32 bytes. The message ends with the actual length, or with a fixed
        // text when the key is null.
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

        // The ciphertext must hold at least the 8 tag bytes. An 8-byte ciphertext with a matching
        // tag decrypts to an empty array.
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

        // A tag mismatch arrives as InvalidCipherTextException and becomes a SecurityException.
        // That catch must stay ahead of catch (Exception), because a subclass catch placed after
        // its superclass does not compile.
        try {
            AESEngine aesEngine = new AESEngine();
            CCMBlockCipher aes = new CCMBlockCipher(aesEngine);

            KeyParameter keyParam = new KeyParameter(key);
            // 64 is the tag length in bits, so the last 8 ciphertext bytes are the tag.
            CipherParameters params = new AEADParameters(keyParam, 64, iv, gcmAuthAdditionalData);

            aes.init(false, params);

            // For decryption, the output size is the ciphertext length minus the 8 tag bytes; for
            // example, 10 bytes in give 2 bytes out.
            byte[] buffer = new byte[aes.getOutputSize(ciphertext.length)];
            int len = aes.processBytes(ciphertext, 0, ciphertext.length, buffer, 0);
            // CCM buffers its input, so the bytes come mainly from doFinal, which is also where
            // the tag is checked. Summing both calls keeps len correct either way.
            len += aes.doFinal(buffer, len);

            // The buffer is trimmed only when fewer bytes were written than getOutputSize
            // reserved.
            if(len < buffer.length) {
                byte[] output = Arrays.copyOf(buffer, len);
                return output;
            }

            return buffer;
        } catch (InvalidCipherTextException e) {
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

        // Only null is rejected here; a zero-length plaintext is accepted.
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

            aes.init(true, params);

            // The encryption output is the plaintext length plus 8 tag bytes, so an empty
            // plaintext yields just the 8-byte tag.
            byte[] buffer = new byte[aes.getOutputSize(plaintext.length)];
            int len = aes.processBytes(plaintext, 0, plaintext.length, buffer, 0);
            len += aes.doFinal(buffer, len);

            if(len < buffer.length) {
                byte[] output = Arrays.copyOf(buffer, len);
                return output;
            }

            return buffer;
        } catch (Exception e) {
            Object[] prefix = new Object[1];
            loadString(1815 - TextUtils.indexOf("", '0'),
                    TextUtils.indexOf("", '0', 0, 0) + 23,
                    (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), prefix);
            throw new RuntimeException(((String) prefix[0]).intern() + e.getMessage(), e);
        }
    }
}
