/*
 * Verifies ECDSA signatures for the IAsymmetricCryptoGram interface using a prime-field curve
 * whose parameters are rebuilt at runtime. verifySignature parses a hex public key into an
 * ECPublicKeySpec with getEcPubKey, pairs it with the curve from ecParameters, and hands both to
 * checkEcdsaSignature. That method gets a KeyFactory and a Signature by algorithm names rebuilt by
 * decodeTableString, and converts the raw r||s signature to DER first. Every constant string comes
 * from decodeKeyedString or decodeTableString, which share the static key fields and tables. The
 * static counters are rewritten as a side effect on each call, so the class holds shared mutable
 * state across threads.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.desfire.GPIO2Configuration;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.ntag.NTag210;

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
 * Stateless from the caller's view apart from the static counters; all helpers are static and may
 * be called without an instance.
 */
public class ECDSASecp192Cryptogram implements IAsymmetricCryptoGram {
    /**
     * decodeState, decodeToggle, flowToggle and flowState are counters that each method updates
     * modulo 128; they are shared by every call and every thread.
     */
    private static int decodeState;
    private static int decodeToggle = 1;
    private static int charKey = 1514202846;
    private static int indexKey = 869696231;
    private static int lengthKey = 949537990;
    /**
     * encodedShorts and encodedBytes are the two alternative tables read by decodeTableString; a
     * non-null encodedBytes makes it read bytes, otherwise it reads shorts.
     */
    private static short[] encodedShorts;
    private static long charMask = -4567919189890463969L;
    private static int flowToggle = 1;
    private static int flowState;
    private static byte[] encodedBytes = {};

    // Decodes a keyed character string into result[0].
    private static void decodeKeyedString(String encoded, int seed, Object[] result) {
        Object source = encoded;
        int zero = 2 % 2;
        if (encoded != null) {
            source = encoded.toCharArray();
            int next = decodeToggle + 109;
            decodeState = next % 128;
            int parity = next % 2;
        }
        // A null encoded string stays null here, so the cast yields null and chars.length throws a
        // NullPointerException.
        char[] chars = (char[]) source;
        StateHolder state = new StateHolder();
        state.seed = seed;
        int length = chars.length;
        long[] values = new long[length];
        state.index = 0;
        // Nothing in this loop changes state.index except GPIO2Configuration.step, so that call is
        // what advances it; each char is scrambled with the running state and then XORed with a
        // mask derived from charMask.
        while (state.index < chars.length) {
            values[state.index] = NTag210.CardDetails.scramble(chars[state.index], state, state)
                    ^ (charMask ^ 0xcd3adfd7427a02c8L);
            GPIO2Configuration.step(state, state);
            int next = decodeState + 113;
            decodeToggle = next % 128;
            int parity = next % 2;
        }
        // A second pass narrows each long to a char, keeping only its low 16 bits.
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < chars.length) {
            decoded[state.index] = (char) (int) values[state.index];
            GPIO2Configuration.step(state, state);
        }
        // The result goes back through the one-element array, the convention every decoding helper
        // here uses.
        result[0] = new String(decoded);
    }

    /**
     * Returns the verifier's answer for data against signature under the given hex public key.
     */
    @Override
    public boolean verifySignature(String publicKey, byte[] signature, byte[] data) {
        int zero = 2 % 2;
        int next = flowState + 119;
        flowToggle = next % 128;
        int parity = next % 2;
        // getEcPubKey returns null for a key that fails its checks, and that null spec is passed
        // on unchanged to checkEcdsaSignature.
        ECPublicKeySpec ecPubKeySpec = getEcPubKey(publicKey, ecParameters());
        boolean verified;
        try {
            verified = checkEcdsaSignature(ecPubKeySpec, signature, data);
        } catch (NoSuchAlgorithmException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }
        int after = flowState + 9;
        flowToggle = after % 128;
        int afterParity = after % 2;
        return verified;
    }

    /**
     * Parses a hex public key into an ECPublicKeySpec on params, or returns null when the key is
     * null, has the wrong length or lacks the expected prefix.
     */
    public static ECPublicKeySpec getEcPubKey(String publicKey, ECParameterSpec params) {
        int zero = 2 % 2;
        if (publicKey != null) {
            int next = flowToggle + 117;
            flowState = next % 128;
            // The 98-character case matches the slicing below: 2 prefix characters, then 48 hex
            // digits for x and 48 for y, each 24 bytes.
            if (next % 2 != 0 ? publicKey.length() == 4 : publicKey.length() == 98) {
                int seed = 25702 - TextUtils.indexOf("", '0', 0, 0);
                Object[] prefix = new Object[1];
                decodeKeyedString("", seed, prefix);
                // The prefix is rebuilt by decodeKeyedString before comparison; a key with any
                // other leading characters falls through to null.
                if (publicKey.startsWith(((String) prefix[0]).intern())) {
                    // For a key of 98 characters, x is characters 2 to 49 and y is 50 to 97,
                    // parsed as unsigned base-16 integers; a non-hex digit makes BigInteger throw
                    // NumberFormatException.
                    String xHex = publicKey.substring(2, 50);
                    String yHex = publicKey.substring(50, 98);
                    BigInteger x = new BigInteger(xHex, 16);
                    BigInteger y = new BigInteger(yHex, 16);
                    ECPoint point = new ECPoint(x, y);
                    ECPublicKeySpec keySpec = new ECPublicKeySpec(point, params);
                    int after = flowState + 49;
                    flowToggle = after % 128;
                    if (after % 2 == 0) {
                        throw null;
                    }
                    return keySpec;
                }
            }
        }
        // Null is the only failure signal here; callers must check for it or let the later key
        // generation reject it.
        return null;
    }

    /**
     * Builds the curve y² = x³ + ax + b over the prime field p, with generator (gx, gy), an order
     * and cofactor 1, each value parsed from a rebuilt hex string.
     */
    private static ECParameterSpec ecParameters() {
        int zero = 2 % 2;
        int primeSeed = KeyEvent.keyCodeFromString("") + 46829;
        Object[] primeHex = new Object[1];
        decodeKeyedString("", primeSeed, primeHex);
        // Each seed in this method is an arithmetic expression over Android framework calls and
        // feeds one decode; the decoded text must be valid hex or BigInteger throws
        // NumberFormatException.
        BigInteger prime = new BigInteger(((String) primeHex[0]).intern(), 16);
        ECFieldFp field = new ECFieldFp(prime);
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int aSeed = 19938 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] aHex = new Object[1];
        decodeKeyedString("", aSeed, aHex);
        BigInteger a = new BigInteger(((String) aHex[0]).intern(), 16);
        int bSeed = 47623 - (ViewConfiguration.getJumpTapTimeout() >> 16);
        Object[] bHex = new Object[1];
        decodeKeyedString("", bSeed, bHex);
        BigInteger b = new BigInteger(((String) bHex[0]).intern(), 16);
        // EllipticCurve rejects a or b outside the field range with an IllegalArgumentException,
        // so the decoded values must be below p.
        EllipticCurve curve = new EllipticCurve(field, a, b);

        int gxCharSeed = View.resolveSize(0, 0) - 1658333696;
        int gxIndexSeed = -189681160 - View.MeasureSpec.getMode(0);
        byte gxXorKey = (byte) (-1 - ImageFormat.getBitsPerPixel(0));
        int gxLengthSeed = -16777209 - Color.rgb(0, 0, 0);
        short gxOffset = (short) ((android.os.Process.myPid() >> 22) + 5);
        Object[] gxHex = new Object[1];
        // The generator coordinates and the order use decodeTableString, which takes five seed
        // values rather than one.
        decodeTableString(gxCharSeed, gxIndexSeed, gxXorKey, gxLengthSeed, gxOffset, gxHex);
        BigInteger gx = new BigInteger(((String) gxHex[0]).intern(), 16);

        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int gyCharSeed = -1658333698 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        int gyIndexSeed = ExpandableListView.getPackedPositionChild(0L) - 189681112;
        float complexToFloat = TypedValue.complexToFloat(0);
        byte gyXorKey = (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        int gyLengthSeed = View.MeasureSpec.makeMeasureSpec(0, 0) + 7;
        short gyOffset = (short) (2 - Color.red(0));
        Object[] gyHex = new Object[1];
        decodeTableString(gyCharSeed, gyIndexSeed, gyXorKey, gyLengthSeed, gyOffset, gyHex);
        BigInteger gy = new BigInteger(((String) gyHex[0]).intern(), 16);
        ECPoint generator = new ECPoint(gx, gy);

        int orderCharSeed = -1658333675 - Color.argb(0, 0, 0, 0);
        int orderIndexSeed = (ViewConfiguration.getKeyRepeatDelay() >> 16) - 189681066;
        byte orderXorKey = (byte) TextUtils.indexOf("", "", 0);
        int orderLengthSeed = 7 - ExpandableListView.getPackedPositionType(0L);
        short orderOffset = (short) (-29 - Color.argb(0, 0, 0, 0));
        Object[] orderHex = new Object[1];
        decodeTableString(orderCharSeed, orderIndexSeed, orderXorKey, orderLengthSeed, orderOffset, orderHex);
        BigInteger order = new BigInteger(((String) orderHex[0]).intern(), 16);
        // The cofactor is fixed at 1; ECParameterSpec requires a positive order and cofactor.
        ECParameterSpec spec = new ECParameterSpec(curve, generator, order, 1);
        int next = flowToggle + 121;
        flowState = next % 128;
        int parity = next % 2;
        return spec;
    }

    // Converts a raw 48-byte r||s signature into an ASN.1 DER sequence.
    public static byte[] derEncodeSignature(byte[] signature) {
        // Only bytes 0 to 47 are read: r is the first 24 and s the next 24, after
        // Crypto.withoutRedundantZeros shortens each half.
        int zero = 2 % 2;
        byte[] r = Arrays.copyOfRange(signature, 0, 24);
        byte[] s = Arrays.copyOfRange(signature, 24, 48);
        r = Crypto.withoutRedundantZeros(r);
        s = Crypto.withoutRedundantZeros(s);
        int rLength = r.length;
        int sLength = s.length;
        // DER INTEGERs are signed, so a value whose top bit is set needs one extra leading zero
        // byte to stay positive.
        if ((r[0] & 0x80) != 0) {
            rLength++;
        }
        if ((s[0] & 0x80) != 0) {
            int next = flowState + 5;
            flowToggle = next % 128;
            int parity = next % 2;
            sLength++;
        }
        // Layout is 0x30, total length, then 0x02, rLength, r, then 0x02, sLength, s; six header
        // bytes in all. Example: r 24 bytes with top bit set gives rLength 25, s 23 bytes gives
        // sLength 23, so the array is 54 bytes and der[1] is 52.
        byte[] der = new byte[rLength + sLength + 6];
        der[0] = 48;
        int sHeader = rLength + 4;
        der[1] = (byte) (sHeader + sLength);
        der[2] = 2;
        der[3] = (byte) rLength;
        // sHeader is rLength + 4, the index of the second INTEGER tag; in the example, der[29] is
        // 0x02 and der[30] is 23.
        der[sHeader] = 2;
        der[rLength + 5] = (byte) sLength;
        // These two zeros are the possible padding bytes before r and s; when no padding is needed
        // the copies below overwrite them.
        der[4] = 0;
        rLength += 6;
        der[rLength] = 0;
        // Each half is copied right-aligned in its slot: r ends just before sHeader, and s ends at
        // the array's end. In the example r fills 5 to 28 after the pad at 4, and s fills 31 to
        // 53.
        System.arraycopy(r, 0, der, sHeader - r.length, r.length);
        System.arraycopy(s, 0, der, rLength + sLength - s.length, s.length);
        int next = flowState + 101;
        flowToggle = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return der;
    }

    /**
     * Verifies data against a raw signature with a public key built from pubKeySpec; returns the
     * Signature result, and throws NoSuchAlgorithmException only when neither KeyFactory name is
     * available.
     */
    public static boolean checkEcdsaSignature(ECPublicKeySpec pubKeySpec, byte[] signature, byte[] data)
            throws NoSuchAlgorithmException {
        int zero = 2 % 2;
        KeyFactory keyFactory;
        // The first KeyFactory lookup uses one rebuilt algorithm name.
        try {
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int charSeed = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 1658333676;
            int indexSeed = -189681019 - (KeyEvent.getMaxKeyCode() >> 16);
            byte xorKey = (byte) (-1 - MotionEvent.axisFromString(""));
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            int lengthSeed = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 40;
            short offset = (short) (ExpandableListView.getPackedPositionGroup(0L) - 100);
            Object[] algorithm = new Object[1];
            decodeTableString(charSeed, indexSeed, xorKey, lengthSeed, offset, algorithm);
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
            int next = flowToggle + 105;
            flowState = next % 128;
            int parity = next % 2;
        } catch (NoSuchAlgorithmException e) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int charSeed = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) - 1658333676;
            int indexSeed = -189681018 - (ViewConfiguration.getEdgeSlop() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            byte xorKey = (byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            int lengthSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 36;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            short offset = (short) (21 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            Object[] algorithm = new Object[1];
            decodeTableString(charSeed, indexSeed, xorKey, lengthSeed, offset, algorithm);
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
        }

        if (keyFactory != null) {
            int next = flowToggle + 25;
            flowState = next % 128;
            int parity = next % 2;
            try {
                // generatePublic combines the point and curve; a spec the factory cannot use
                // raises InvalidKeySpecException, mapped below.
                PublicKey key = keyFactory.generatePublic(pubKeySpec);
                int charSeed = -1658333668 - (byte) KeyEvent.getModifierMetaStateMask();
                int indexSeed = TextUtils.indexOf("", "", 0) - 189681014;
                byte xorKey = (byte) TextUtils.getTrimmedLength("");
                int lengthSeed = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 28;
                short offset = (short) ((ViewConfiguration.getScrollDefaultDelay() >> 16) - 12);
                Object[] algorithm = new Object[1];
                decodeTableString(charSeed, indexSeed, xorKey, lengthSeed, offset, algorithm);
                // The Signature algorithm name is also rebuilt, then the verifier is initialised
                // with the key and fed all of data.
                Signature verifier = Signature.getInstance(((String) algorithm[0]).intern());
                verifier.initVerify(key);
                verifier.update(data);
                // Signature.verify expects DER, so the raw 48-byte r||s form is converted first.
                return verifier.verify(derEncodeSignature(signature));
            } catch (SignatureException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeySpecException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeyException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            }
        }
        return false;
    }

    // Rebuilds a string from the encoded tables into result[0].
    private static void decodeTableString(int charSeed, int indexSeed, byte xorKey, int lengthSeed, short offset,
            Object[] result) {
        // Callers pass five seeds; lengthSeed, indexSeed and charSeed are unmasked against the
        // static keys, while offset and xorKey act on each table entry.
        int zero = 2 % 2;
        CharPairState state = new CharPairState();
        StringBuilder builder = new StringBuilder();
        // An unmasked length of -1 means the length itself is stored in a table; any other value
        // is used as the character count directly.
        int length = MifareDUOXFile.DUOXFileSettings.unmask(lengthSeed, lengthKey);
        int fromTable;
        if (length == -1) {
            int next = decodeState + 89;
            decodeToggle = next % 128;
            int parity = next % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        // fromTable is 1 in the stored-length case and also shifts the starting position computed
        // below by one.
        if (fromTable != 0) {
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int next = decodeToggle + 9;
                decodeState = next % 128;
                int parity = next % 2;
                int count = bytes.length;
                byte[] decoded = new byte[count];
                int index = 0;
                while (index < count) {
                    int step = decodeToggle + 105;
                    decodeState = step % 128;
                    if (step % 2 != 0) {
                        decoded[index] = NativeByteCipher.decodeByte(bytes[index]);
                        continue;
                    }
                    decoded[index] = NativeByteCipher.decodeByte(bytes[index]);
                    index++;
                }
                bytes = decoded;
            }
            // The stored length is read from encodedBytes when that table exists, otherwise from
            // encodedShorts, each entry unmasked with the same constant.
            if (bytes != null) {
                length = (byte) ((byte) (int) (encodedBytes[MifareDUOXFile.DUOXFileSettings.unmask(indexSeed, indexKey)]
                        ^ 0x7a6882473898ccefL) + (int) (lengthKey ^ 0x7a6882473898ccefL));
            } else {
                length = (short) ((short) (int) (encodedShorts[(int) (indexKey ^ 0x7a6882473898ccefL) + indexSeed]
                        ^ 0x7a6882473898ccefL) + (int) (lengthKey ^ 0x7a6882473898ccefL));
            }
        }
        // A length of zero or less skips decoding entirely and the result is an empty string.
        if (length > 0) {
            state.position = indexSeed + length - 2 + (int) (indexKey ^ 0x7a6882473898ccefL) + fromTable;
            ((StringBuilder) NotSupportedException.seedBuilder(state, charSeed, charKey, builder)).append(state.current);
            state.previous = state.current;
            byte[] bytes = encodedBytes;
            if (bytes != null) {
                int next = decodeToggle + 67;
                decodeState = next % 128;
                int parity = next % 2;
                int count = bytes.length;
                byte[] decoded = new byte[count];
                for (int index = 0; index < count; index++) {
                    int step = decodeToggle + 33;
                    decodeState = step % 128;
                    int stepParity = step % 2;
                    decoded[index] = (byte) (int) (bytes[index] ^ 0x7a6882473898ccefL);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.count = 1;
            // The remaining length - 1 characters are delta-decoded, walking the table downward
            // from state.position. Each character is the previous one plus ((entry + offset) XOR
            // xorKey); for example previous 'A' (65), entry 2, offset 0, xorKey 0 gives 'C' (67).
            while (state.count < length) {
                if ((useBytes ^ 1) != 1) {
                    byte value = (byte) (int) (encodedBytes[state.position--] ^ 0x7a6882473898ccefL);
                    // The sum is computed in int and cast to char, so it wraps modulo 65536.
                    state.current = (char) (state.previous + ((byte) (value + offset) ^ xorKey));
                } else {
                    short value = (short) (int) (encodedShorts[state.position--] ^ 0x7a6882473898ccefL);
                    state.current = (char) (state.previous + ((short) (value + offset) ^ xorKey));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        // The builder is the only output; the table and key fields are left unchanged.
        result[0] = builder.toString();
    }
}
