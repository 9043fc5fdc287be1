/*
 * Argument checks for Ultralight AES operations: each method tests one precondition (a byte
 * array's size or first byte, a non-null key and key type, a numeric range or bound) and either
 * returns or throws UsageException, or SecurityException in checkFirstByte. Most messages are not
 * literals but are rebuilt on failure by decryptString from a packed int array and a computed
 * length. The static ints flowState, flowCounter, cipherFlow and cipherStep are shared by all
 * methods and rewritten as they run, and in checkCode, checkRange and checkByteRange their parity
 * picks which limit is enforced. checkBytes and checkType both go through evaluateMixed, which
 * runs either a null check on a byte array or checkTypePresent.
 */
package com.ralvelor.nfclib.ultralight;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.ultralight.support.ActiveThreadCountCache;
import com.ralvelor.nfclib.ultralight.support.MaxMemoryHolder;
import com.ralvelor.nfclib.ultralight.support.RandomIntSnapshot;
import com.ralvelor.nfclib.ultralight.support.StartUptimeMillisHolder;
import com.ralvelor.nfclib.ultralight.support.ThreadIdHolder;
import com.ralvelor.nfclib.ultralight.support.TotalMemoryHolder;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.ntag.NTag203x;

public class UltralightAESHelper {
    private static int cipherFlow;
    private static int cipherStep = 1;
    private static int flowCounter;
    private static int flowState = 1;
    /**
     * Packed key words; decryptString passes each through NTag203x.CardDetails.r before use, and
     * its cipher reads keys[0] to keys[17], so the table must keep at least 18 entries.
     */
    private static int[] keyTable = {1187148960, -280767156, 1635355957, 1012836548, 440679780, 1391153879,
            -803927289, 1903396650, 1066456951, 318175425, -1358454376, 1168742921, 1348904973, 1775917027, -2121046839,
            1944341272, 241430979, -1471713436};

    // An opaque arithmetic predicate selects which of the two checks runs.
    public static Object evaluateMixed(int seed, Object[] args, int first, int second, int third, int fourth, int offset) {
        // notFirst, orTerm, notOffset, notFirstOrSeed, nandTerm and mixTerm are bitwise mixes of
        // seed, first and offset only; second, third and fourth enter only through the linear and
        // polynomial sums below.
        int notFirst = ~first;
        int orTerm = ~(notFirst | offset) | seed;
        int notOffset = ~offset;
        int notFirstOrSeed = notFirst | seed;
        int nandTerm = ~(first | (notOffset | seed)) | ~(notFirstOrSeed | offset);
        int mixTerm = ~notFirstOrSeed | ~(notOffset | ~seed);
        // All products here wrap in 32-bit int arithmetic; checkBytes passes a seed and offset
        // summing to 0, checkType a pair summing to 1, so the two callers feed different values
        // into this sum.
        int linear = seed + offset + fourth + 1353909401 * second + -1351514252 * third;
        int linearSquared = linear * linear;
        int poly = seed * 521834465 - 1171472169 + offset * 521833829 + orTerm * -424 + nandTerm * 212 + mixTerm * 212
                + fourth * 521834041 + second * 1123214353 + third * -684621612 + linearSquared * 1028784128;
        Object result;
        // A result other than 1 selects the byte-array branch; exactly 1 hands args to
        // checkTypePresent.
        if (1883508457 * seed + 799145984 + -1483212659 * offset + 2050486552 * orTerm + nandTerm * 1122240372
                + 1122240372 * mixTerm + -360972288 * fourth + 337379328 * second + -1540358144 * third
                + 669122560 * linearSquared + poly * poly * 1635647488 != 1) {
            // This branch reads args[0] as a byte[] and only tests it for null; a non-null array
            // of any length or content passes and the method returns null.
            byte[] bytes = (byte[]) args[0];
            int zero = 2 % 2;
            int counter = flowCounter;
            int next = counter + 39;
            flowState = next % 128;
            int parity = next % 2;
            if (bytes == null) {
                int[] encrypted = {1892167033, 1965959922, 1806829118, 380364626, 1909274145, -1489278356, -2056920089,
                        411480390, -233703409, -1390777612, -1222482211, 183075770, 1934508926, 722766014};
                int length = 27 - KeyEvent.keyCodeFromString("");
                Object[] out = new Object[1];
                // The 14 ints decode to 28 chars, of which the first length are kept as the
                // message.
                decryptString(encrypted, length, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
            counter += 115;
            flowState = counter % 128;
            int tailParity = counter % 2;
            result = null;
        } else {
            // checkTypePresent either returns null or throws, so evaluateMixed returns null on
            // every path that does not throw.
            result = checkTypePresent(args);
        }
        return result;
    }

    UltralightAESHelper() {}

    static void checkSize(byte[] data) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int next = counter + 109;
        flowState = next % 128;
        if (next % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // Only an array of exactly 48 bytes passes; a null array or any other size falls through
        // to the exception.
        if (data != null && data.length == 48) {
            counter += 49;
            flowState = counter % 128;
            int parity = counter % 2;
            return;
        }
        int[] encrypted = {1195835708, 670716906, 229381614, 913644318, 1092228517, 1697992995, 53970480, 1167767422,
                1811135370, 1163065268, 197001337, 160772367, -1911745828, 1544696520, 314316729, -313134481,
                -221213943, 449059648};
        // The delay is shifted right 16 bits, so for any delay below 65536 this is 34, within the
        // 36 chars decoded from 18 ints.
        int length = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 34;
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    private static Object checkTypePresent(Object[] args) {
        // The cast needs args[0] to be a LockSignatureType or null, which checkType guarantees by
        // building args from its typed parameter.
        UltralightAES.LockSignatureType type = (UltralightAES.LockSignatureType) args[0];
        int zero = 2 % 2;
        int counter = flowCounter;
        int next = counter + 107;
        flowState = next % 128;
        int parity = next % 2;
        // A non-null type returns null; the type's value itself is not inspected.
        if (type != null) {
            counter += 41;
            flowState = counter % 128;
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return null;
        }
        int[] encrypted = {1705431449, -124340734, -1995520994, 374610247, -1875533943, 1059249464, 1219084939,
                -1249486265, -1752209917, 2090116166, -2056920089, 411480390, -233703409, -1390777612, 505051885,
                -2064804714, 1934508926, 722766014};
        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216, so the length works out to
        // 35 of the 36 decoded chars.
        int length = -16777181 - Color.rgb(0, 0, 0);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkKeyData(IKeyData data, UltralightKeyType type) {
        int zero = 2 % 2;
        int next = flowCounter + 103;
        int state = next % 128;
        flowState = state;
        int parity = next % 2;
        // The key data is tested before the type, so when both are null the key-data message is
        // the one thrown.
        if (data != null) {
            if (type != null) {
                state += 23;
                flowCounter = state % 128;
                if (state % 2 != 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
            int[] encrypted = {-1335789034, -115082444, -1752209917, 2090116166, -2056920089, 411480390, -233703409,
                    -1390777612, 505051885, -2064804714, 1934508926, 722766014};
            // makeMeasureSpec(0, 0) packs size 0 with mode 0 into 0, giving 23 of the 24 chars
            // decoded from 12 ints.
            int length = 23 - View.MeasureSpec.makeMeasureSpec(0, 0);
            Object[] out = new Object[1];
            decryptString(encrypted, length, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int[] encrypted = {898464377, -233594222, -2056920089, 411480390, -233703409, -1390777612, 505051885,
                -2064804714, 1934508926, 722766014};
        // Color.blue(0) is the low byte of 0, i.e. 0, so 19 of the 20 decoded chars are kept.
        int length = 19 - Color.blue(0);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkFirstByte(byte[] data) {
        int zero = 2 % 2;
        int next = flowState + 29;
        int state = next % 128;
        flowCounter = state;
        int parity = next % 2;
        // Only a first byte of 0xAF passes; data must be non-null and non-empty, otherwise the
        // index read throws before any message is built.
        if ((data[0] & 0xff) == 175) {
            state += 103;
            flowState = state % 128;
            if (state % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int[] encrypted = {-594109211, -62101835, 394988067, -1086398098, -66106304, -1471698263, 883696363,
                114941695, -245659754, 531552579, -714240731, -20961155, -2055602272, 948205065, -1200587678,
                44159198};
        float minVolume = AudioTrack.getMinVolume();
        // The comparison chain reduces the minimum volume to its sign, so with a minimum of 0.0
        // the length is 30 of the 32 decoded chars.
        int length = 30 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        // Unlike the other checks, a wrong first byte raises SecurityException rather than
        // UsageException.
        throw new SecurityException(message);
    }

    // Decrypts a packed message with a 16-round Feistel cipher keyed by keyTable.
    private static void decryptString(int[] encrypted, int length, Object[] out) {
        int zero = 2 % 2;
        SubstitutionRound state = new SubstitutionRound();
        char[] block = new char[4];
        // Each encrypted int yields two 16-bit chars, so chars holds twice as many chars as the
        // input has ints and length must not exceed that.
        char[] chars = new char[encrypted.length * 2];
        int[] keyTable = UltralightAESHelper.keyTable;
        // The first unmasking only sets keyCount; the keys actually used are unmasked again from
        // the static table below and copied into keys.
        if (keyTable != null) {
            int keyCount = keyTable.length;
            int[] unmasked = new int[keyCount];
            for (int i = 0; i < keyCount; i++) {
                unmasked[i] = NTag203x.CardDetails.r(keyTable[i]);
            }
            keyTable = unmasked;
        }
        int keyCount = keyTable.length;
        int[] keys = new int[keyCount];
        int[] source = UltralightAESHelper.keyTable;
        if (source != null) {
            int next = cipherStep + 73;
            cipherFlow = next % 128;
            int sourceCount;
            int[] unmaskedSource;
            if (next % 2 != 0) {
                sourceCount = source.length;
                unmaskedSource = new int[sourceCount];
            } else {
                sourceCount = source.length;
                unmaskedSource = new int[sourceCount];
            }
            for (int i = 0; i < sourceCount; i++) {
                unmaskedSource[i] = NTag203x.CardDetails.r(source[i]);
            }
            source = unmaskedSource;
        }
        // keys is a working copy, so SubstitutionRound.transformKeys can change it per block
        // without touching the static table.
        System.arraycopy(source, 0, keys, 0, keyCount);
        state.index = 0;
        // Each block reads encrypted[index] and encrypted[index + 1], so the input must hold an
        // even number of ints; each shown array does.
        while (state.index < encrypted.length) {
            block[0] = (char) (encrypted[state.index] >> 16);
            block[1] = (char) encrypted[state.index];
            block[2] = (char) (encrypted[state.index + 1] >> 16);
            block[3] = (char) encrypted[state.index + 1];
            // The two ints are rebuilt from their high and low 16-bit halves into the 64-bit block
            // split as left and right.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            SubstitutionRound.transformKeys(keys);
            // Each of 16 rounds XORs left with keys[round], mixes it through roundFunction and
            // SigmaIAuthResponse.q, and moves old right into left.
            for (int round = 0; round < 16; round++) {
                int next = cipherFlow + 97;
                cipherStep = next % 128;
                int parity = next % 2;
                state.left ^= keys[round];
                int mixed = SigmaIAuthResponse.q(state, SubstitutionRound.roundFunction(state.left), state, state);
                state.left = state.right;
                state.right = mixed;
            }
            // The swap undoes the last round's exchange, after which keys[16] and keys[17] are
            // XORed into right and left, using the last two of the 18 keys.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= keys[16];
            state.left ^= keys[17];
            int leftCopy = state.left;
            int rightCopy = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            SubstitutionRound.transformKeys(keys);
            // The four output chars land at index*2 to index*2+3, two chars for each of the
            // block's two input ints.
            chars[state.index * 2] = block[0];
            chars[state.index * 2 + 1] = block[1];
            chars[state.index * 2 + 2] = block[2];
            chars[state.index * 2 + 3] = block[3];
            EV3PICCKeySettings.p(state, state);
            int next = cipherFlow + 79;
            cipherStep = next % 128;
            int parity = next % 2;
        }
        // Only the first length chars become the message; a length above chars.length would make
        // the String constructor throw.
        out[0] = new String(chars, 0, length);
    }

    static void checkCode(int code) {
        int zero = 2 % 2;
        int next = flowState + 21;
        int state = next % 128;
        flowCounter = state;
        // The accepted code depends on the parity of flowState + 21: odd accepts only 36, even
        // only 8; for example flowState 0 gives 21, odd, so 36 passes.
        if (next % 2 != 0 ? code == 36 : code == 8) {
            state += 5;
            flowState = state % 128;
            if (state % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int[] encrypted = {30276071, 1645067903, -1764913908, -1579934122, 712291261, 1524321882, -867417149,
                -717158054, 162412324, 1526010925, 1252394456, -1290204458, -1120861352, 725442060, 1590493747,
                -513337584, 1627108857, -244146398, -1894379639, -2066625819, 1909274145, -1489278356, -22170175,
                -1402085711, 1805948315, 874130390, 2108317367, 712388557};
        // With a touch slop below 256 the shift yields 0 and the length is 56, all the chars
        // decoded from 28 ints.
        int length = 56 - (ViewConfiguration.getWindowTouchSlop() >> 8);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkLength(byte[] data) {
        int zero = 2 % 2;
        int counter = flowCounter;
        int next = counter + 47;
        flowState = next % 128;
        // Both arms require exactly 4 bytes, so the parity does not change the outcome; a null
        // array throws NullPointerException here.
        if (next % 2 == 0 ? data.length == 4 : data.length == 4) {
            counter += 61;
            flowState = counter % 128;
            if (counter % 2 == 0) {
                int crash = 0 / 0;
            }
            return;
        }
        int[] encrypted = {1273654144, 692800882, 1542352689, -78868532, 1525162402, -570590784, -1422812338,
                -323231268, 1998693473, 1372058229, 481929460, -423019189, 314316729, -313134481, -1358263960,
                -99194704};
        long threadTime = SystemClock.currentThreadTimeMillis();
        // The comparisons reduce the thread time to a sign-like value: 1 for any time of 0 or
        // more, giving 29 of 32 decoded chars.
        int length = 30 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkRange(int value, String message) {
        int zero = 2 % 2;
        int state = flowState;
        int next = state + 9;
        flowCounter = next % 128;
        // The lower limit is always 3; the upper limit is 16 when flowState + 9 is odd and 15 when
        // even, e.g. flowState 0 gives 9, so 16 passes and 17 fails.
        if ((next % 2 != 0 ? value > 16 : value > 15) || value < 3) {
            // Unlike the packed-message checks, the message here is the caller's string, passed
            // through unchanged.
            throw new UsageException(message);
        }
        state += 123;
        flowCounter = state % 128;
        int parity = state % 2;
    }

    static void checkEquals(byte[] data, int expected, String message) {
        int zero = 2 % 2;
        int state = flowState;
        int next = state + 5;
        flowCounter = next % 128;
        int parity = next % 2;
        if (data != null) {
            int branch = state + 85;
            flowCounter = branch % 128;
            if (branch % 2 != 0) {
                int length = data.length;
                int crash = 85 / 0;
                if (length == expected) {
                    return;
                }
            } else if (data.length == expected) {
                return;
            }
        }
        throw new UsageException(message);
    }

    static void checkNotNull(Object value, String message) {
        int zero = 2 % 2;
        int next = flowState + 87;
        int state = next % 128;
        flowCounter = state;
        int parity = next % 2;
        // Only null is rejected; any non-null value, including an empty string or array, passes
        // this test.
        if (value == null) {
            throw new UsageException(message);
        }
        state += 5;
        flowState = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
    }

    static void checkByteRange(int value, String message) {
        int zero = 2 % 2;
        // Negative values always fail; the upper limit is 255 when flowCounter + 87 is odd and
        // 26127 when even.
        if (value >= 0) {
            int counter = flowCounter;
            int next = counter + 87;
            flowState = next % 128;
            if (next % 2 == 0 ? value <= 26127 : value <= 255) {
                counter += 65;
                flowState = counter % 128;
                if (counter % 2 == 0) {
                    ((Object) null).hashCode();
                    throw null;
                }
                return;
            }
        }
        throw new UsageException(message);
    }

    static void checkBound(int value) {
        int zero = 2 % 2;
        if (value >= 0) {
            int next = flowState + 63;
            int state = next % 128;
            flowCounter = state;
            int parity = next % 2;
            // The accepted range is 0 to 1022 inclusive, so 1022 passes and 1023 or -1 fail.
            if (value <= 1022) {
                state += 123;
                flowState = state % 128;
                int tailParity = state % 2;
                return;
            }
        }
        int[] encrypted = {-2122070305, -1494818282, 1359307086, -1567086278, 1400280439, 391229343, -1571811671,
                515128468, 844532881, -795039650, 290943095, 4696279, -217394982, 106560007, -557251523, -266600139,
                762685017, -513346127, -1584594847, -1700580839, 569265791, -351187667, 750433171, -580719989};
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // Converting 0 quarter-seconds gives 0.0 degrees, so the sign term is 0 and the length is
        // 48, all chars decoded from 24 ints.
        int length = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 48;
        Object[] out = new Object[1];
        decryptString(encrypted, length, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkBytes(byte[] data) {
        // The array travels as args[0]; thread count, start uptime (passed twice) and total memory
        // fill the predicate's other inputs, and the seed and offset cancel to 0 in their sum.
        Object[] args = {data};
        int threadCount = ActiveThreadCountCache.getActiveThreadCount();
        int totalMemory = TotalMemoryHolder.getTotalMemory();
        evaluateMixed(1796354849, args, threadCount, StartUptimeMillisHolder.getStartUptimeMillis(), StartUptimeMillisHolder.getStartUptimeMillis(),
                totalMemory, -1796354849);
    }

    /**
     * The type travels as args[0] and must be a LockSignatureType for checkTypePresent's cast to
     * succeed.
     */
    static void checkType(UltralightAES.LockSignatureType type) {
        // Thread id, active thread count, a random int and max memory fill the predicate inputs,
        // so the values vary from call to call; the seed and offset sum to 1.
        Object[] args = {type};
        int threadId = ThreadIdHolder.getThreadId();
        int maxMemory = MaxMemoryHolder.getMaxMemory();
        evaluateMixed(1632263772, args, threadId, ActiveThreadCountCache.getActiveThreadCount(), RandomIntSnapshot.getRandomInt(), maxMemory,
                -1632263771);
    }
}
