/*
 * Checks an elliptic-curve signature over a message against a public key given as a hex string.
 * verifySignature parses the key with parsePublicKey, using domain parameters that curveParams
 * rebuilds from strings decoded by decryptChars and decryptString. It then passes the key spec,
 * signature and message to verifyEcdsa. verifyEcdsa gets a KeyFactory and a Signature by algorithm
 * names decoded at run time, converts the raw signature with toDer and returns the verifier's
 * answer. State is kept only in static fields, which every instance and call shares.
 */
package com.ralvelor.nfclib.defaultimpl;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.desfire.EV1PICCKeySettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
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

/**
 * Has no instance fields, so every instance works only on the static fields below and on its
 * arguments.
 */
final class CryptoGramVerifier implements IAsymmetricCryptoGram {
    /**
     * tempStateB and tempStateA are updated only by decryptString and decryptChars. Each update is
     * taken % 128, and the addends are positive, so both stay in 0..127.
     */
    private static int tempStateB = 1;
    private static int tempStateA = 0;
    /**
     * decryptChars reads this only on the branches taken when byteTable is null.
     */
    private static short[] shortTable;
    /**
     * decryptChars reads both its length and its characters from this table. The initializer makes
     * it non-null, and nothing in the class reassigns it.
     */
    private static byte[] byteTable = new byte[]{};
    /**
     * offsetKey, seedKey and xorKey feed decryptChars. xorKey and offsetKey go through combine or
     * an XOR with a 64-bit constant before use.
     */
    private static int offsetKey = -667018320;
    /**
     * charKey, longKey and maskKey feed decryptString, where each is XORed with the same 64-bit
     * constant.
     */
    private static char charKey = 24;
    private static int seedKey = -153614794;
    private static int xorKey = 949537955;
    private static long longKey = 6890703604884609775L;
    private static int maskKey = -1918461201;
    /**
     * Counter pair updated by verifySignature, parsePublicKey, curveParams, toDer and verifyEcdsa.
     * Each stored value is reduced % 128.
     */
    private static int nextCounter = 0;
    private static int prevCounter = 1;

    /**
     * Returns verifyEcdsa's result unchanged. A NoSuchAlgorithmException is rethrown as the
     * library's SecurityException with the same message. parsePublicKey may return null for a
     * badly shaped key, and that value is passed to verifyEcdsa as is.
     */
    @Override
    public final boolean verifySignature(String publicKey, byte[] signature, byte[] message) {
        int unused = 2 % 2;
        int step = nextCounter + 57;
        prevCounter = step % 128;
        int parity = step % 2;
        // The curve parameters are decoded and rebuilt on every call; no result is cached between
        // calls.
        ECPublicKeySpec keySpec = parsePublicKey(publicKey, curveParams());
        boolean verified;
        try {
            verified = verifyEcdsa(keySpec, signature, message);
        } catch (NoSuchAlgorithmException e) {
            throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
        }
        int endStep = prevCounter + 15;
        nextCounter = endStep % 128;
        int endParity = endStep % 2;
        return verified;
    }

    // Uncompressed point: a two-character prefix, then x and y as 32 hex digits each.
    private static ECPublicKeySpec parsePublicKey(String publicKey, ECParameterSpec params) {
        int unused = 2 % 2;
        int step = prevCounter + 121;
        nextCounter = step % 128;
        int parity = step % 2;
        // 66 = 2 prefix characters + 32 hex digits for x + 32 for y. A null key or a key of any
        // other length skips this block and returns null.
        if (publicKey != null && publicKey.length() == 66) {
            int branchStep = nextCounter + 101;
            prevCounter = branchStep % 128;
            // Both branches decode the same texts and differ only in how seedMask and keyShift
            // come from platform calls. The decoded prefix is matched with startsWith, and a key
            // without it returns null.
            if (branchStep % 2 == 0) {
                char seedMask = (char) (37521 % View.MeasureSpec.getSize(0));
                int keyShift = Color.argb(1, 0, 0, 0);
                Object[] prefix = new Object[1];
                decryptString("\0\0\0\0", "", seedMask, keyShift, "", prefix);
                if (!publicKey.startsWith(((String) prefix[0]).intern())) {
                    return null;
                }
            } else {
                char seedMask = (char) (37521 - View.MeasureSpec.getSize(0));
                int keyShift = Color.argb(0, 0, 0, 0);
                Object[] prefix = new Object[1];
                decryptString("\0\0\0\0", "", seedMask, keyShift, "", prefix);
                if (!publicKey.startsWith(((String) prefix[0]).intern())) {
                    return null;
                }
            }
            // For a 66-character key, x is characters 2..33 and y is 34..65. new BigInteger with
            // radix 16 throws NumberFormatException on a non-hex digit, and nothing here catches
            // it.
            String xHex = publicKey.substring(2, 34);
            String yHex = publicKey.substring(34, 66);
            BigInteger x = new BigInteger(xHex, 16);
            BigInteger y = new BigInteger(yHex, 16);
            ECPoint point = new ECPoint(x, y);
            return new ECPublicKeySpec(point, params);
        }
        return null;
    }

    // Builds the prime-field curve domain parameters (cofactor 1).
    private static ECParameterSpec curveParams() {
        int unused = 2 % 2;
        // Each domain value is a hex string, decoded either by decryptChars or by decryptString.
        // Their mask and shift arguments are computed from platform calls, and each result is
        // parsed with radix 16.
        int primeSeed = Color.argb(0, 0, 0, 0) + 834614669;
        int primeOffset = 525936801 - Color.alpha(0);
        byte primeMask = (byte) Color.green(0);
        int primeLengthKey = (KeyEvent.getMaxKeyCode() >> 16) - 77;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        short primeShift = (short) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 82);
        Object[] primeText = new Object[1];
        decryptChars(primeSeed, primeOffset, primeMask, primeLengthKey, primeShift, primeText);
        // The decoded prime p defines the field Fp that the curve is built over.
        BigInteger prime = new BigInteger(((String) primeText[0]).intern(), 16);
        ECFieldFp field = new ECFieldFp(prime);
        char coefficientAMask = (char) (18686 - View.MeasureSpec.getMode(0));
        int coefficientAShift = -1 - TextUtils.lastIndexOf("", '0', 0, 0);
        Object[] coefficientAText = new Object[1];
        decryptString("\0\0\0\0", "", coefficientAMask, coefficientAShift,
                "",
                coefficientAText);
        BigInteger coefficientA = new BigInteger(((String) coefficientAText[0]).intern(), 16);
        int coefficientBSeed = 834614667 - ExpandableListView.getPackedPositionChild(0L);
        float maxVolume = AudioTrack.getMaxVolume();
        int coefficientBOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 525936832;
        byte coefficientBMask = (byte) View.MeasureSpec.getMode(0);
        int coefficientBLengthKey = -78 - android.os.Process.getGidForName("");
        short coefficientBShift = (short) ((ViewConfiguration.getWindowTouchSlop() >> 8) - 127);
        Object[] coefficientBText = new Object[1];
        decryptChars(coefficientBSeed, coefficientBOffset, coefficientBMask, coefficientBLengthKey, coefficientBShift, coefficientBText);
        BigInteger coefficientB = new BigInteger(((String) coefficientBText[0]).intern(), 16);
        // Together with ECFieldFp this gives the short Weierstrass curve y^2 = x^3 + a·x + b over
        // Fp.
        EllipticCurve curve = new EllipticCurve(field, coefficientA, coefficientB);
        int generatorXSeed = 834614616 - View.combineMeasuredStates(0, 0);
        int generatorXOffset = TextUtils.getTrimmedLength("") + 525936865;
        byte generatorXMask = (byte) (ViewConfiguration.getDoubleTapTimeout() >> 16);
        int generatorXLengthKey = -78 - MotionEvent.axisFromString("");
        short generatorXShift = (short) (Color.rgb(0, 0, 0) + 16777103);
        Object[] generatorXText = new Object[1];
        decryptChars(generatorXSeed, generatorXOffset, generatorXMask, generatorXLengthKey, generatorXShift, generatorXText);
        BigInteger generatorX = new BigInteger(((String) generatorXText[0]).intern(), 16);
        int generatorYSeed = Color.alpha(0) + 834614666;
        int generatorYOffset = 525936896 - ExpandableListView.getPackedPositionChild(0L);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        byte generatorYMask = (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        long uptimeMillis = SystemClock.uptimeMillis();
        int generatorYLengthKey = -76 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
        short generatorYShift = (short) ((ViewConfiguration.getEdgeSlop() >> 16) - 55);
        Object[] generatorYText = new Object[1];
        decryptChars(generatorYSeed, generatorYOffset, generatorYMask, generatorYLengthKey, generatorYShift, generatorYText);
        BigInteger generatorY = new BigInteger(((String) generatorYText[0]).intern(), 16);
        // The base point is built from two separately decoded coordinates, each with its own seed,
        // offset, mask, length key and shift.
        ECPoint generator = new ECPoint(generatorX, generatorY);
        char orderMask = (char) (15054 - (ViewConfiguration.getScrollBarSize() >> 8));
        float complexToFloat = TypedValue.complexToFloat(0);
        int orderShift = complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1;
        Object[] orderText = new Object[1];
        decryptString("\0\0\0\0", "", orderMask, orderShift,
                "",
                orderText);
        BigInteger order = new BigInteger(((String) orderText[0]).intern(), 16);
        // The curve, generator and order form the parameter set that parsePublicKey attaches to
        // the parsed point.
        ECParameterSpec eCParameterSpec = new ECParameterSpec(curve, generator, order, 1);
        int endStep = nextCounter + 81;
        prevCounter = endStep % 128;
        int endParity = endStep % 2;
        return eCParameterSpec;
    }

    // Decodes an obfuscated string into out[0].
    private static void decryptString(String keyText, String seedText, char seedMask, int keyShift, String cipherText, Object[] out) {
        int unused = 2 % 2;
        int step = tempStateB + 77;
        int state = step % 128;
        tempStateA = state;
        if (step % 2 != 0) {
            throw null;
        }
        Object cipherSource;
        if (cipherText != null) {
            state += 55;
            tempStateB = state % 128;
            if (state % 2 == 0) {
                cipherText.toCharArray();
                ((Object) null).hashCode();
                throw null;
            }
            cipherSource = cipherText.toCharArray();
        } else {
            cipherSource = cipherText;
        }
        char[] cipherChars = (char[]) cipherSource;
        // A null seedText or keyText leaves its array null, and the .length read below would then
        // throw NullPointerException. The loop also reads seed[index % 4] and the code writes
        // key[2], so a seed of at least four characters and a key of at least three are required.
        char[] seedChars = (char[]) (seedText != null ? seedText.toCharArray() : seedText);
        Object keySource;
        if (keyText != null) {
            int keyStep = tempStateB + 15;
            tempStateA = keyStep % 128;
            int keyParity = keyStep % 2;
            keySource = keyText.toCharArray();
            int afterStep = tempStateA + 81;
            tempStateB = afterStep % 128;
            int afterParity = afterStep % 2;
        } else {
            keySource = keyText;
        }
        char[] keyChars = (char[]) keySource;
        CharKeyState keyState = new CharKeyState();
        int seedLength = seedChars.length;
        char[] seed = new char[seedLength];
        int keyLength = keyChars.length;
        char[] key = new char[keyLength];
        // The key schedule below writes into seed and key, so it runs on these local copies.
        System.arraycopy(seedChars, 0, seed, 0, seedLength);
        System.arraycopy(keyChars, 0, key, 0, keyLength);
        // Only seed[0] and key[2] depend on the call's own arguments. That is how different
        // seedMask and keyShift values get different output from the same texts.
        seed[0] ^= seedMask;
        key[2] += (char) keyShift;
        int length = cipherChars.length;
        char[] plain = new char[length];
        keyState.index = 0;
        int loopStep = tempStateA + 5;
        tempStateB = loopStep % 128;
        int loopParity = loopStep % 2;
        // Each step derives keyIndex and slot from keyState and mixes seed[index % 4] * 32718 with
        // key[keyIndex] through mixState. It then stores a new key character at slot and takes
        // mixState's output as seed[slot].
        while (keyState.index < length) {
            int keyIndex = IUltralight.CardDetails.keyIndex(keyState);
            int slot = NativeKeyCipher.slotIndex(keyState);
            EV1PICCKeySettings.mixState(keyState, seed[keyState.index % 4] * 32718, key[keyIndex]);
            key[slot] = com.ralvelor.nfclib.exceptions.SecurityException.ctr(seed[slot] * 32718, key[keyIndex]);
            seed[slot] = keyState.output;
            int position = keyState.index;
            char cipherChar = cipherChars[keyState.index];
            // The three fixed terms are each XORed with one 64-bit constant. The whole expression
            // is narrowed to char, so only the low 16 bits of the combined XOR reach the output
            // character.
            plain[position] = (char) (int) (seed[slot] ^ cipherChar ^ (longKey ^ 0x5fa0b26b8da69aefL)
                    ^ (int) (maskKey ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (charKey ^ 0x5fa0b26b8da69aefL));
            keyState.index++;
        }
        // The plaintext has the same length as cipherText, one output character per input
        // character; an empty cipherText gives an empty string.
        String text = new String(plain);
        int endStep = tempStateB + 17;
        tempStateA = endStep % 128;
        if (endStep % 2 != 0) {
            int trap = 30 / 0;
            out[0] = text;
            return;
        }
        out[0] = text;
    }

    // Encodes a raw 32-byte r||s signature as a DER SEQUENCE of two INTEGERs.
    private static byte[] toDer(byte[] rawSignature) {
        int unused = 2 % 2;
        // r and s are fixed 16-byte halves. copyOfRange pads a 16..31-byte input with zeros and
        // throws for input shorter than 16; bytes past 32 are ignored.
        byte[] r = Arrays.copyOfRange(rawSignature, 0, 16);
        byte[] s = Arrays.copyOfRange(rawSignature, 16, 32);
        int rLength = r.length;
        int sLength = s.length;
        // A set high bit would make the DER INTEGER negative, so one extra length byte is reserved
        // here for a leading zero.
        if ((r[0] & 0x80) != 0) {
            int step = prevCounter + 41;
            nextCounter = step % 128;
            int parity = step % 2;
            rLength++;
        }
        byte sFirst = s[0];
        if ((sFirst & 0x80) != 0) {
            sLength++;
        }
        // DER wants minimal INTEGERs, so one leading zero is dropped when the next byte's high bit
        // is clear. For example, s = 00 3F … becomes 3F …, while 00 9A … keeps its zero.
        if (sFirst == 0) {
            int step = prevCounter + 93;
            nextCounter = step % 128;
            int parity = step % 2;
            if ((s[1] & ~0x7f) != -128) {
                s = Arrays.copyOfRange(s, 1, s.length);
                sLength = s.length;
            }
        }
        // At most one leading zero byte is removed from r, and sLength and rLength are re-read
        // from the trimmed arrays.
        if (r[0] == 0) {
            int step = nextCounter + 115;
            prevCounter = step % 128;
            if (step % 2 == 0 ? (r[1] & 0x75) != 31 : (r[1] & ~0x7f) != -128) {
                r = Arrays.copyOfRange(r, 1, r.length);
                rLength = r.length;
            }
        }
        // The layout is 30 len 02 rLen r 02 sLen s, and the six extra bytes are those headers.
        // Example: r with its high bit set (17) and plain s (16) gives 39 bytes, der[1] = 37 and
        // s's tag at index 21.
        byte[] der = new byte[rLength + sLength + 6];
        der[0] = 48;
        int sTagIndex = rLength + 4;
        // der[1] is the total length minus the two SEQUENCE header bytes: (rLength + 4 + sLength)
        // = length - 2.
        der[1] = (byte) (sTagIndex + sLength);
        der[2] = 2;
        der[3] = (byte) rLength;
        der[sTagIndex] = 2;
        der[rLength + 5] = (byte) sLength;
        // der[4] and the byte after s's length are the first content bytes of r and s. Zeroing
        // them keeps a reserved padding byte zero, and the arraycopy calls right-align each value
        // so they overwrite these bytes when no padding was reserved.
        der[4] = 0;
        // From here on rLength holds the index of s's first content byte (the old rLength + 6),
        // not r's length.
        rLength += 6;
        der[rLength] = 0;
        System.arraycopy(r, 0, der, sTagIndex - r.length, r.length);
        System.arraycopy(s, 0, der, rLength + sLength - s.length, s.length);
        return der;
    }

    /**
     * Builds a PublicKey from keySpec and verifies message against the DER form of the raw
     * signature. SignatureException, InvalidKeySpecException and InvalidKeyException are rewrapped
     * as the library's SecurityException. A NoSuchAlgorithmException from the fallback lookup or
     * from Signature.getInstance reaches the caller. false is returned only when keyFactory is
     * null.
     */
    private static boolean verifyEcdsa(ECPublicKeySpec keySpec, byte[] signature, byte[] message) throws NoSuchAlgorithmException {
        int unused = 2 % 2;
        int step = prevCounter + 69;
        nextCounter = step % 128;
        int parity = step % 2;
        KeyFactory keyFactory;
        // If the first decoded algorithm name is unavailable, a second name is decoded with
        // different seedMask and keyShift values and tried instead.
        try {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            char seedMask = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 65367);
            int keyShift = ViewConfiguration.getPressedStateDuration() >> 16;
            Object[] algorithm = new Object[1];
            decryptString("\0\0\0\0", "", seedMask, keyShift, "", algorithm);
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
        } catch (NoSuchAlgorithmException e) {
            char seedMask = (char) (6169 - Color.green(0));
            int keyShift = 1072071175 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            Object[] algorithm = new Object[1];
            decryptString("\0\0\0\0", "", seedMask, keyShift, "", algorithm);
            keyFactory = KeyFactory.getInstance(((String) algorithm[0]).intern());
        }
        if (keyFactory != null) {
            boolean verified;
            try {
                // generatePublic checks keySpec against the key factory's algorithm; a rejected
                // spec surfaces as SecurityException.
                PublicKey publicKey = keyFactory.generatePublic(keySpec);
                float complexToFloat = TypedValue.complexToFloat(0);
                char seedMask = (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 35828);
                int keyShift = ImageFormat.getBitsPerPixel(0) + 1245128670;
                Object[] algorithm = new Object[1];
                decryptString("\0\0\0\0", "", seedMask, keyShift,
                        "", algorithm);
                // The signature algorithm name is decoded separately from the key factory name,
                // and the whole message is fed in a single update before verify.
                Signature verifier = Signature.getInstance(((String) algorithm[0]).intern());
                verifier.initVerify(publicKey);
                verifier.update(message);
                // Signature.verify expects a DER-encoded signature, while callers pass r and s as
                // a raw 32-byte concatenation, so toDer converts it first.
                verified = verifier.verify(toDer(signature));
            } catch (SignatureException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeySpecException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            } catch (InvalidKeyException e) {
                throw new com.ralvelor.nfclib.exceptions.SecurityException(e.getMessage());
            }
            int endStep = prevCounter + 47;
            nextCounter = endStep % 128;
            if (endStep % 2 != 0) {
                throw null;
            }
            return verified;
        }
        return false;
    }

    // Decodes an obfuscated character sequence from the tables into out[0].
    private static void decryptChars(int seed, int offset, byte mask, int lengthKey, short shift, Object[] out) {
        int unused = 2 % 2;
        CharPairState pairState = new CharPairState();
        StringBuilder builder = new StringBuilder();
        // count is the number of characters to produce. A result of -1 from combine switches to
        // reading the count from the table instead.
        int count = MifareDUOXFile.DUOXFileSettings.combine(lengthKey, xorKey);
        int fromTable;
        if (count == -1) {
            int step = tempStateA + 69;
            tempStateB = step % 128;
            int parity = step % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int state = tempStateB;
            int step = state + 5;
            tempStateA = step % 128;
            if (step % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            byte[] table = byteTable;
            if (table != null) {
                state += 115;
                tempStateA = state % 128;
                int length;
                byte[] decoded;
                if (state % 2 != 0) {
                    length = table.length;
                    decoded = new byte[length];
                } else {
                    length = table.length;
                    decoded = new byte[length];
                }
                for (int index = 0; index < length; index++) {
                    decoded[index] = NativeByteCipher.transform(table[index]);
                }
                table = decoded;
            }
            if (table != null) {
                int tableStep = tempStateA + 29;
                tempStateB = tableStep % 128;
                int tableParity = tableStep % 2;
                // When byteTable is non-null, the count is the byte at combine(offset, offsetKey)
                // XORed with a constant, plus the decoded xorKey, narrowed to byte.
                count = (byte) ((byte) (int) (byteTable[MifareDUOXFile.DUOXFileSettings.combine(offset, offsetKey)]
                        ^ 0x7a6882473898ccefL) + (int) (xorKey ^ 0x7a6882473898ccefL));
            } else {
                count = (short) ((short) (int) (shortTable[(int) (offsetKey ^ 0x7a6882473898ccefL) + offset] ^ 0x7a6882473898ccefL)
                        + (int) (xorKey ^ 0x7a6882473898ccefL));
            }
        }
        // A count of zero or less skips decoding, so out[0] receives an empty string.
        if (count > 0) {
            // The start position is derived from offset and count, and reading walks backwards
            // from there. In table mode the position is one higher.
            int position = offset + count - 2 + (int) (offsetKey ^ 0x7a6882473898ccefL);
            int adjust;
            if (fromTable != 0) {
                int step = tempStateB + 67;
                tempStateA = step % 128;
                int parity = step % 2;
                adjust = 1;
            } else {
                adjust = 0;
            }
            pairState.offset = position + adjust;
            ((StringBuilder) NotSupportedException.appendSeed(pairState, seed, seedKey, builder)).append(pairState.current);
            pairState.previous = pairState.current;
            byte[] table = byteTable;
            if (table != null) {
                int length = table.length;
                byte[] decoded = new byte[length];
                int step = tempStateB + 121;
                tempStateA = step % 128;
                int parity = step % 2;
                int index = 0;
                while (index < length) {
                    decoded[index] = (byte) (int) (table[index] ^ 0x7a6882473898ccefL);
                    index++;
                    int loopStep = tempStateA + 51;
                    tempStateB = loopStep % 128;
                    int loopParity = loopStep % 2;
                }
                table = decoded;
            }
            // useBytes picks byteTable reads over shortTable reads; it is 1 whenever byteTable is
            // non-null.
            int useBytes = table != null ? 1 : 0;
            pairState.index = 1;
            // index starts at 1 because appendSeed already produced one character. The loop adds
            // count - 1 more, so count = 1 yields a single character.
            while (pairState.index < count) {
                int step = tempStateB + 1;
                tempStateA = step % 128;
                if (step % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                if (useBytes != 0) {
                    // offset is post-decremented, so characters come from descending table
                    // positions. Each adds (value + shift) ^ mask to the previous character, so
                    // the table holds differences, not characters.
                    byte value = (byte) (int) (byteTable[pairState.offset--] ^ 0x7a6882473898ccefL);
                    pairState.current = (char) (pairState.previous + ((byte) (value + shift) ^ mask));
                } else {
                    short value = (short) (int) (shortTable[pairState.offset--] ^ 0x7a6882473898ccefL);
                    pairState.current = (char) (pairState.previous + ((short) (value + shift) ^ mask));
                }
                builder.append(pairState.current);
                pairState.previous = pairState.current;
                pairState.index++;
            }
        }
        // The result goes through out[0] because the method returns void; callers cast it to
        // String and intern it.
        out[0] = builder.toString();
    }
}
