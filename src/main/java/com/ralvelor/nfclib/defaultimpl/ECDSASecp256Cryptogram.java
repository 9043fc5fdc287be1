/*
 * Verifies an elliptic-curve signature over a message against a public key given as a hex string.
 * verifySignature builds the curve parameters with buildCurve, turns the key string into a point
 * with getEcPubKey, and hands both to verifyWithKey, which looks up the key factory and signature
 * algorithm by name and converts the raw signature with toDer before checking it. The curve
 * constants and algorithm names are produced at runtime by transformString and deriveString from
 * keys kept in static fields. The static counters stateA, stateB, rotorPosition and rotorOffset
 * are shared by every call and are stepped modulo 128 as the methods run, so concurrent callers
 * all touch the same values.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.PointF;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.ultralight.IUltralight;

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

public class ECDSASecp256Cryptogram implements IAsymmetricCryptoGram {
    /**
     * rotorPosition and rotorOffset are counters kept in 0..127 that transformString and
     * deriveString set from each other plus a constant.
     */
    private static int rotorPosition;
    private static int rotorOffset = 1;
    /**
     * xorKey is handed to transformChar for every character that transformString produces.
     */
    private static int xorKey = 1339788415;
    /**
     * charKey, intKey and longKey are mixed into each output character of deriveString.
     */
    private static char charKey = 0x4fd9;
    /**
     * stateA and stateB are counters kept in 0..127; each method sets one from the other plus a
     * constant.
     */
    private static int stateA;
    private static int intKey = -1918461201;
    private static int stateB = 1;
    private static long longKey = 0x5fa0b26b8da69aefL;

    @Override
    public boolean verifySignature(String publicKey, byte[] signatureInput, byte[] messageInput) {
        int state = stateB + 3;
        stateA = state % 128;
        // The curve parameters are rebuilt on every call; nothing is cached between verifications.
        ECParameterSpec ecParams = buildCurve();
        // getEcPubKey returns null when the key string's length or prefix does not match.
        ECPublicKeySpec keySpec = getEcPubKey(publicKey, ecParams);
        try {
            boolean verified = verifyWithKey(keySpec, signatureInput, messageInput);
            if (state % 2 != 0) {
                throw new NullPointerException();
            }
            return verified;
        } catch (NoSuchAlgorithmException nsae) {
            // Wraps a NoSuchAlgorithmException from either key-factory lookup in verifyWithKey in
            // the library's SecurityException, keeping the original message.
            throw new com.ralvelor.nfclib.exceptions.SecurityException(nsae.getMessage());
        }
    }
    /**
     * Parses a hex key laid out as prefix, X, Y: the key must start with a string produced by
     * deriveString, the first two characters are skipped, the last 64 characters give Y and
     * everything between gives X. For a 130-character key, X is characters 2 to 65 and Y is
     * characters 66 to 129, each 64 hex digits or 32 bytes.
     */
    public static ECPublicKeySpec getEcPubKey(String publicKey, ECParameterSpec params) {
        if (publicKey != null) {
            int state = stateA + 41;
            stateB = state % 128;
            // The accepted length depends on the parity of the counter sum; only a string of
            // exactly that length is parsed.
            if (state % 2 == 0 ? publicKey.length() == 25105 : publicKey.length() == 130) {
                char c = (char)('\u8C21' - ExpandableListView.getPackedPositionType(0L));
                int i = -1 - TextUtils.indexOf("", '0', 0);
                Object aobj1[] = new Object[1];
                ECDSASecp256Cryptogram.deriveString("", "", c, i, "", aobj1);
                if (publicKey.startsWith(aobj1[0].toString().intern())) {
                    String xString = publicKey.substring(0x1 << 0x1, publicKey.length() - 64);
                    String yString = publicKey.substring(publicKey.length() - 64);
                    // The radix works out to 16, so both coordinates are read as unsigned
                    // hexadecimal.
                    BigInteger bigX = new BigInteger(xString, 0x1 << 0x1 << 0x3);
                    BigInteger bigY = new BigInteger(yString, 0x1 << 0x1 << 0x3);
                    return new ECPublicKeySpec(new ECPoint(bigX, bigY), params);
                }
            }
        }
        int exitState = stateB + 49;
        stateA = exitState % 128;
        if (exitState % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        // Reached for a null key or one whose length or prefix did not match.
        return null;
    }

    /**
     * Assembles prime-field curve parameters: p, a, b, the generator coordinates and the order n
     * are each decoded by transformString into a hex string and parsed in base 16, then combined
     * into a curve over the field of p with generator (gx, gy).
     */
    private static ECParameterSpec buildCurve() {
        // Curve parameters are stored encoded and decoded to hex strings at runtime
        Object[] pOut = new Object[1];
        transformString(true, "", 0x18 - TextUtils.indexOf("", '0', 0), 0xe0 - View.getDefaultSize(0, 0), (ViewConfiguration.getScrollBarSize() >> 0x8) + (0x1 << 0x1 << 0x1 << 0x1 << 0x1 << 0x1 << 0x1), pOut);
        BigInteger p = new BigInteger(((String) pOut[0]).intern(), 0x10);
        Object[] aOut = new Object[1];
        transformString(true, "", ExpandableListView.getPackedPositionChild(0L) + 0x20, 0xde - ExpandableListView.getPackedPositionChild(0L), 0x40 - TextUtils.getOffsetBefore("", 0), aOut);
        BigInteger a = new BigInteger(((String) aOut[0]).intern(), 0x10);
        Object[] bOut = new Object[1];
        transformString(true, "", 0x3a - MotionEvent.axisFromString(""), 0xde - android.os.Process.getGidForName(""), 0x40 + Gravity.getAbsoluteGravity(0, 0), bOut);
        BigInteger b = new BigInteger(((String) bOut[0]).intern(), 0x10);

        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        float pointLength = PointF.length(0.0F, 0.0F);
        Object[] gxOut = new Object[1];
        transformString(true, "",
                (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 0x1f,
                (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 0xde,
                0x40 + View.MeasureSpec.getSize(0), gxOut);
        BigInteger gx = new BigInteger(((String) gxOut[0]).intern(), 0x10);
        Object[] gyOut = new Object[1];
        // Unlike the other five values, gy is decoded without the final reversal step.
        transformString(false, "", 0x24 - TextUtils.getTrimmedLength(""), 0xe0 - Color.green(0), 0x40 + (KeyEvent.getMaxKeyCode() >> 0x10), gyOut);
        BigInteger gy = new BigInteger(((String) gyOut[0]).intern(), 0x10);
        ECPoint g = new ECPoint(gx, gy);

        Object[] nOut = new Object[1];
        transformString(true, "", 0x28 - TextUtils.getCapsMode("", 0, 0), 0xe3 - (ViewConfiguration.getEdgeSlop() >> 0x10), 0x40 - Color.alpha(0), nOut);
        BigInteger n = new BigInteger(((String) nOut[0]).intern(), 0x10);
        ECFieldFp field = new ECFieldFp(p);
        EllipticCurve curve = new EllipticCurve(field, a, b);
        // A cofactor of 1 makes n the order of the whole point group.
        ECParameterSpec spec = new ECParameterSpec(curve, g, n, 0x1);
        stateB = (stateA + 123) % 128;
        return spec;
    }

    // Decodes an encoded character string into out[0]
    private static void transformString(boolean reverse, String messageOnlyKeyData, int n, int keyOffset, int len2, Object[] out) {
        // Steps: shift each character by keyOffset and pass it through transformChar with xorKey,
        // rotate left by n, then optionally reverse; len2 sets both the number of characters read
        // from messageOnlyKeyData and the output length.
        int entryState = rotorOffset + 89;
        rotorPosition = entryState % 128;
        if (entryState % 2 != 0) {
            throw new NullPointerException();
        }
        char[] dataChars = null;
        if (messageOnlyKeyData != null) {
            dataChars = messageOnlyKeyData.toCharArray();
            rotorOffset = (rotorPosition + 121) % 128;
        }
        CipherState cipherState = new CipherState();
        char[] current = new char[len2];
        cipherState.index = 0;
        while (cipherState.index < len2) {
            cipherState.charValue = dataChars[cipherState.index];
            current[cipherState.index] = (char) (cipherState.charValue + keyOffset);
            current[cipherState.index] = EV3PICCKeySettings.Builder.transformChar(current[cipherState.index], xorKey);
            // advance moves cipherState.index forward; the loop depends on it to terminate.
            NTag203x.CardDetails.advance(cipherState, cipherState);
        }
        // Array shifting/rotation
        if (n > 0) {
            // Rotation left by n: for len2 5, n 2 and chars abcde, the last three (cde) land at
            // the front and the first two (ab) at the end, giving cdeab. n must not exceed len2 or
            // the copies go out of range.
            cipherState.shift = n;
            char[] temp = new char[len2];
            System.arraycopy(current, 0, temp, 0, len2);
            System.arraycopy(temp, 0, current, len2 - cipherState.shift, cipherState.shift);
            System.arraycopy(temp, cipherState.shift, current, 0, len2 - cipherState.shift);
        }
        if (reverse) {
            char[] reversed = new char[len2];
            cipherState.index = 0;
            while (cipherState.index < len2) {
                rotorPosition = (rotorOffset + 33) % 128;
                if (rotorPosition % 2 != 0) {
                    reversed[cipherState.index] = current[(cipherState.index * len2) << 1];
                } else {
                    // Mirror position: with len2 5, index 0 takes current[4] and index 4 takes
                    // current[0].
                    reversed[cipherState.index] = current[(len2 - cipherState.index - 1)];
                }
                NTag203x.CardDetails.advance(cipherState, cipherState);
            }
            current = reversed;
        }
        String result = new String(current);
        // The result goes back through the one-element out array rather than a return value.
        out[0] = result;
    }

    /**
     * Builds out[0] one character at a time: copies of ivOrSalt and keyData are first perturbed
     * (first IV char XOR cSeed, key char 2 plus keyAdjust), then for each input character
     * sourceIndex and targetIndex pick key slots, updateState and combineChar refresh the key and
     * IV at the target slot, and the new IV character is XORed with the input character.
     */
    private static void deriveString(String keyData, String ivOrSalt, char cSeed, int keyAdjust, String input, Object[] out) { // input ciphertext
        char[] encryptedBytes = null;
        if (input != null) {
            int inputState = rotorOffset + 69;
            rotorPosition = inputState % 128;
            if (inputState % 2 != 0) {
                throw new NullPointerException();
            }
            encryptedBytes = input.toCharArray();
        }
        char[] ivBytes = ivOrSalt != null ? ivOrSalt.toCharArray() : null;
        char[] keyBytes = keyData != null ? keyData.toCharArray() : null;

        CharKeyState charKeyState = new CharKeyState();
        char[] ivCopy = new char[ivBytes.length];
        char[] keyCopy = new char[keyBytes.length];
        System.arraycopy(ivBytes, 0, ivCopy, 0, ivCopy.length);
        System.arraycopy(keyBytes, 0, keyCopy, 0, keyCopy.length);

        ivCopy[0] = (char) (ivCopy[0] ^ cSeed);
        keyCopy[0x1 << 0x1] = (char) (keyCopy[0x1 << 0x1] + keyAdjust);

        char[] plainResult = new char[encryptedBytes.length];
        charKeyState.index = 0;
        rotorOffset = (rotorPosition + 69) % 128;
        while (charKeyState.index < plainResult.length) {
            rotorPosition = (rotorOffset + 27) % 128;
            int y = IUltralight.CardDetails.sourceIndex(charKeyState);
            int z = NativeKeyCipher.targetIndex(charKeyState);
            // The IV slot read here cycles over indices 0 to 3 via index % 4, so only the first
            // four IV characters feed updateState.
            EV1PICCKeySettings.updateState(charKeyState, (ivCopy[charKeyState.index % 4] * 32718), keyCopy[y]);
            keyCopy[z] = com.ralvelor.nfclib.exceptions.SecurityException.combineChar((ivCopy[z] * 32718), keyCopy[y]);
            ivCopy[z] = charKeyState.cipherChar;

            // longKey equals the literal it is XORed with, so that term is zero; the cast to char
            // keeps only the low 16 bits of the combined long.
            plainResult[charKeyState.index] = (char) (ivCopy[z] ^ encryptedBytes[charKeyState.index] ^ (longKey ^ 0x5fa0b26b8da69aefL) ^ intKey ^ 0x5fa0b26b8da69aefL ^ (charKey ^ 0x5fa0b26b8da69aefL));
            charKeyState.index++;
        }
        out[0] = new String(plainResult);
    }

    /**
     * Looks up a KeyFactory by a name from deriveString and, if that algorithm is unavailable,
     * retries with a second derived name; a failure of the retry propagates as
     * NoSuchAlgorithmException to verifySignature.
     */
    private static boolean verifyWithKey(ECPublicKeySpec keySpec, byte[] signatureInput, byte[] messageInput) throws NoSuchAlgorithmException {
        stateB = (stateA + 83) % 128;
        KeyFactory kf;
        try {
            char c = (char)('\u5DB0' - (ViewConfiguration.getDoubleTapTimeout() >> 0x10));
            int i = View.resolveSizeAndState(0, 0, 0);
            Object aobjU[] = new Object[1];
            ECDSASecp256Cryptogram.deriveString("", "", c, i, "", aobjU);

            kf = KeyFactory.getInstance(aobjU[0].toString().intern());
        } catch (NoSuchAlgorithmException generic) {
            char dChar2 = (char)('\u19DC' - (KeyEvent.getMaxKeyCode() >> 0x10));
            int dInt2 = -1095137947 - TextUtils.indexOf("", '0', 0);
            Object[] aobjU2 = new Object[1];
            ECDSASecp256Cryptogram.deriveString("", "", dChar2, dInt2, "", aobjU2);

            kf = KeyFactory.getInstance(aobjU2[0].toString().intern());
        }

        if (kf != null) {
            stateB = (stateA + 109) % 128;
            try {
                PublicKey pub = kf.generatePublic(keySpec);
                Object aobjs[] = new Object[1];
                // The signature algorithm name comes from transformString without reversal; a
                // NoSuchAlgorithmException from Signature.getInstance is not caught here and also
                // reaches verifySignature.
                ECDSASecp256Cryptogram.transformString(false, "", 9 - TextUtils.indexOf("", '0', 0, 0), 0xf9 - KeyEvent.getDeadChar(0, 0), 13 - (ViewConfiguration.getJumpTapTimeout() >> 0x10), aobjs);
                Signature sig = Signature.getInstance(aobjs[0].toString().intern());
                sig.initVerify(pub);
                // The whole messageInput is passed in a single update before verify.
                sig.update(messageInput);
                byte[] der = toDer(signatureInput);
                return sig.verify(der);
            } catch (SignatureException | InvalidKeySpecException | InvalidKeyException ex) {
                // Key-spec, key and signature-format errors all surface as the library's
                // SecurityException carrying the original message.
                throw new com.ralvelor.nfclib.exceptions.SecurityException(ex.getMessage());
            }
        }
        return false;
    }


    // Converts a raw r||s signature into a DER encoded ECDSA signature
    private static byte[] toDer(byte[] signatureInput) {
        stateA = (stateB + 71) % 128;
        // Bytes 0 to 31 become r and 32 to 63 become s; anything after byte 64 is ignored.
        byte[] r = Arrays.copyOfRange(signatureInput, 0, 32);
        byte[] s = Arrays.copyOfRange(signatureInput, 32, 64);
        // Both halves go through Crypto.withoutRedundantZeros, and the DER lengths below are taken
        // from what it returns.
        r = Crypto.withoutRedundantZeros(r);
        s = Crypto.withoutRedundantZeros(s);
        int rLength = r.length;
        int sLength = s.length;
        // a leading zero byte keeps a value with the high bit set positive
        if ((r[0] & 0x80) != 0) {
            stateA = (stateB + 101) % 128;
            rLength++;
        }
        if ((s[0] & 0x80) != 0) {
            sLength++;
        }
        // Layout: 0x30, total length, then 0x02, rLength, r, then 0x02, sLength, s, with six
        // header bytes. With 32-byte r and s whose high bits are both set, rLength and sLength are
        // 33, the array is 72 bytes and der[1] is 70, so each length fits in one byte.
        byte[] der = new byte[rLength + sLength + 6];
        der[0x0] = (byte) 0x30;
        der[0x1] = (byte) (rLength + 4 + sLength);
        der[0x2] = (byte) 0x2;
        der[0x3] = (byte) rLength;
        der[rLength + 4] = (byte) 0x2;
        der[rLength + 5] = (byte) sLength;
        // A zero is written at the first byte of each integer; the copies below right-align r and
        // s, so that zero survives only where a pad byte was counted.
        der[0x4] = (byte) 0x0;
        der[rLength + 6] = (byte) 0x0;
        System.arraycopy(r, 0, der, rLength + 4 - r.length, r.length);
        System.arraycopy(s, 0, der, rLength + 6 + sLength - s.length, s.length);
        return der;
    }
}
