/*
 * Static argument checks for the tag helpers: each method tests a length, range, equality,
 * presence or leading-byte rule and throws UsageException (SecurityException for the leading byte)
 * when the rule fails. Failure messages come either from the caller or from decodeString and
 * decodeMessage, which rebuild text from the static key and table fields. Every check first
 * advances the shared counters checkCounter and checkCounterBase modulo 128, and several checks
 * let the parity of that step choose between alternative limits. checkIntValue, checkOrderedPair
 * and requirePresent pack their arguments into an Object array and go through dispatch, which
 * computes a selector and routes to an inline range check, checkOrder or checkPresent.
 */
package com.ralvelor.nfclib.ntag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.ultralight.core.CharPairState;
import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.support.ActiveThreadCountSnapshot;
import com.ralvelor.nfclib.ultralight.support.BoundedRandomIntSampler;
import com.ralvelor.nfclib.ultralight.support.ElapsedCpuTimeCache;
import com.ralvelor.nfclib.ultralight.support.ElapsedRealtimeHolder;
import com.ralvelor.nfclib.ultralight.support.RandomIntCache;
import com.ralvelor.nfclib.ultralight.support.ThreadIdCache;
import com.ralvelor.nfclib.ultralight.support.ThreadPrioritySnapshot;
import com.ralvelor.nfclib.ultralight.support.TidSnapshot;
import com.ralvelor.nfclib.desfire.MFPCard;
import com.ralvelor.nfclib.desfire.MifareDUOXFile;
import com.ralvelor.nfclib.exceptions.NotSupportedException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;

public class NTAG22xHelper {
    /**
     * Bytes read by decodeMessage when the field is non-null; each entry is XORed with a 64-bit
     * constant before use, and this byte path is preferred over shortTable.
     */
    private static byte[] byteTable = {};
    /**
     * indexBase, seedBase and offsetBase are mixed into decodeMessage's table index, first
     * character and length, so changing any of them changes every message that decodeMessage
     * produces.
     */
    private static int indexBase = -1776036045;
    private static int seedBase = -1482734667;
    private static int offsetBase = 949538023;
    /**
     * XORed with a fixed constant to form the permutation key in decodeString and also passed
     * whole to MFPCard.unscrambleChar, so every decodeString message depends on this value.
     */
    private static long cipherKey = -8605292978981698905L;
    /**
     * Table indexed by decodeMessage only when byteTable is null.
     */
    private static short[] shortTable;
    // Counters driving the opaque control flow of the string decoders.
    private static int decodeCounter;
    /**
     * Read as the starting value by the decoders' loop steps, whose results are written to
     * decodeCounter.
     */
    private static int decodeCounterBase = 1;
    // Counters driving the opaque control flow of the checks.
    private static int checkCounter;
    /**
     * Some checks start from checkCounter and others from checkCounterBase, and each writes one or
     * both, so the order of earlier calls decides the parity that later checks see.
     */
    private static int checkCounterBase = 1;

    /**
     * Package-private and empty; every member is static, so callers never need an instance.
     */
    NTAG22xHelper() {
    }

    /**
     * Accepts only a non-null array of exactly 48 bytes; null or any other length falls out of the
     * labeled block to a UsageException whose text decodeString builds from a key returned by a
     * platform call.
     */
    static void checkKeyLength(byte[] data) {
        int ignored = 2 % 2;
        int next = checkCounter + 25;
        int counter = next % 128;
        checkCounterBase = counter;
        invalid: {
            if (next % 2 == 0) {
                int trap = 73 / 0;
                if (data == null) {
                    break invalid;
                }
            } else if (data == null) {
                break invalid;
            }
            // On success the counter is advanced again by 109 and stored in checkCounter; for
            // example a starting checkCounter of 0 gives 25, then 134 % 128 = 6.
            if (data.length == 48) {
                counter += 109;
                checkCounter = counter % 128;
                int parity = counter % 2;
                return;
            }
        }
        int key = ExpandableListView.getPackedPositionType(0L);
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    static void checkLockType(NTAG223DNA.LockSignatureType lockType) {
        int ignored = 2 % 2;
        int next = checkCounter + 97;
        int counter = next % 128;
        checkCounterBase = counter;
        int parity = next % 2;
        // A null lockType is the only rejected value.
        if (lockType != null) {
            counter += 87;
            checkCounter = counter % 128;
            if (counter % 2 != 0) {
                throw null;
            }
            return;
        }
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // Maps the converted degrees to their sign, -1, 0 or 1, which becomes the decodeString
        // key.
        int key = degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1;
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Two separate failures: a null keyData throws a message from decodeString, while a non-null
     * keyData with a null keyType throws a different message from decodeMessage; both arguments
     * must be non-null to return.
     */
    static void checkKeyData(IKeyData keyData, NTAGKeyType keyType) {
        int ignored = 2 % 2;
        int counterBase = NTAG22xHelper.checkCounterBase;
        int next = counterBase + 49;
        checkCounter = next % 128;
        missingKey: {
            if (next % 2 != 0) {
                int trap = 99 / 0;
                if (keyData == null) {
                    break missingKey;
                }
            } else if (keyData == null) {
                break missingKey;
            }
            if (keyType != null) {
                counterBase += 21;
                checkCounter = counterBase % 128;
                if (counterBase % 2 != 0) {
                    int trap = 23 / 0;
                }
                return;
            }
            // Each decodeMessage argument is a constant offset by a platform call, giving the
            // starting character, table seed, XOR mask, requested length and additive shift that
            // decodeMessage uses.
            int seedA = 1626894609 - View.resolveSize(0, 0);
            int seedB = 1363469347 - TextUtils.indexOf("", '0', 0, 0);
            byte mask = (byte) (41 - View.MeasureSpec.getSize(0));
            int messageLength = 14 - TextUtils.lastIndexOf("", '0', 0);
            short shift = (short) (-104 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
            Object[] out = new Object[1];
            decodeMessage(seedA, seedB, mask, messageLength, shift, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        }
        int key = Color.red(0);
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Reads bytes[0] as unsigned, so a stored 0xAF, which is -81 as a signed Java byte, compares
     * equal to 175; any other first byte throws SecurityException rather than UsageException. The
     * array must be non-null and non-empty, because the index is read without a guard.
     */
    static void checkFirstByte(byte[] bytes) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 65;
        checkCounterBase = next % 128;
        int parity = next % 2;
        if ((bytes[0] & 0xff) == 175) {
            counter += 19;
            checkCounterBase = counter % 128;
            int unusedParity = counter % 2;
            return;
        }
        int key = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new SecurityException(message);
    }

    /**
     * Both arrays must be non-null, and the accepted lengths depend on counter parity. Starting
     * from checkCounterBase 0: 0 + 69 = 69 is odd, so data must have length 2, then 0 + 51 = 51 is
     * odd, so lockBytes must have length 5; with even sums the required lengths are 4 and 2.
     */
    static void checkLengths(byte[] data, byte[] lockBytes) {
        int ignored = 2 % 2;
        if (data != null) {
            int counterBase = NTAG22xHelper.checkCounterBase;
            int next = counterBase + 69;
            checkCounter = next % 128;
            if (next % 2 != 0 ? data.length == 2 : data.length == 4) {
                if (lockBytes != null) {
                    int nextLock = counterBase + 51;
                    checkCounter = nextLock % 128;
                    if (nextLock % 2 != 0 ? lockBytes.length == 5 : lockBytes.length == 2) {
                        counterBase += 125;
                        checkCounter = counterBase % 128;
                        if (counterBase % 2 != 0) {
                            ((Object) null).hashCode();
                            throw null;
                        }
                        return;
                    }
                }
                // A valid data array with a null or wrongly sized lockBytes reaches this message;
                // a null or wrongly sized data array skips to the message below instead.
                int key = ViewConfiguration.getScrollBarSize() >> 8;
                Object[] out = new Object[1];
                decodeString("",
                        key, out);
                String message = ((String) out[0]).intern();
                throw new UsageException(message);
            }
        }
        long packed = ExpandableListView.getPackedPositionForChild(0, 0);
        int key = (packed < 0L ? -1 : packed == 0L ? 0 : 1) + 1;
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Rejects only null; an empty array passes.
     */
    static void checkNotNull(byte[] data) {
        int ignored = 2 % 2;
        int next = checkCounter + 81;
        int counter = next % 128;
        checkCounterBase = counter;
        int parity = next % 2;
        if (data != null) {
            counter += 61;
            checkCounter = counter % 128;
            int unusedParity = counter % 2;
            return;
        }
        int key = ViewConfiguration.getKeyRepeatDelay() >> 16;
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Only the exact value 8 returns; anything else throws a decodeMessage text.
     */
    static void checkValue8(int value) {
        int ignored = 2 % 2;
        int counterBase = NTAG22xHelper.checkCounterBase;
        int next = counterBase + 13;
        checkCounter = next % 128;
        int parity = next % 2;
        if (value == 8) {
            counterBase += 27;
            checkCounter = counterBase % 128;
            int unusedParity = counterBase % 2;
            return;
        }
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int seedA = 1626894581 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        int seedB = 1363469370 - Color.green(0);
        byte mask = (byte) (ExpandableListView.getPackedPositionGroup(0L) + 55);
        int messageLength = Color.rgb(0, 0, 0) + 16777264;
        short shift = (short) (117 - (KeyEvent.getMaxKeyCode() >> 16));
        Object[] out = new Object[1];
        decodeMessage(seedA, seedB, mask, messageLength, shift, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Accepts 3 through 15 inclusive, testing the upper limit first: 16 fails the first test, 2
     * passes it but fails the second, and both throw the caller's errorMessage unchanged.
     */
    static void checkRangeThreeTo15(int value, String errorMessage) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 89;
        checkCounterBase = next % 128;
        int parity = next % 2;
        if (value <= 15) {
            counter += 91;
            int counterMod = counter % 128;
            checkCounterBase = counterMod;
            int unusedParity = counter % 2;
            if (value >= 3) {
                counterMod += 25;
                checkCounter = counterMod % 128;
                int lastParity = counterMod % 2;
                return;
            }
        }
        throw new UsageException(errorMessage);
    }

    /**
     * A null array and an array of the wrong length are both rejected with the caller's
     * errorMessage; an empty array passes when length is 0.
     */
    static void checkArrayLength(byte[] array, int length, String errorMessage) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 107;
        checkCounterBase = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        if (array == null || array.length != length) {
            throw new UsageException(errorMessage);
        }
        counter += 79;
        checkCounterBase = counter % 128;
        if (counter % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Compares the raw byte values; equal bytes throw the caller's message and any difference
     * returns.
     */
    static void checkNotEqual(byte a, byte b, String errorMessage) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 33;
        checkCounterBase = next % 128;
        int parity = next % 2;
        if (a == b) {
            throw new UsageException(errorMessage);
        }
        counter += 53;
        checkCounterBase = counter % 128;
        int unusedParity = counter % 2;
    }

    /**
     * Returns for any numCards below 4, including zero and negatives; 4 or more falls through to a
     * UsageException with a decodeMessage text.
     */
    static void checkMinFour(int numCards) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 65;
        checkCounterBase = next % 128;
        int parity = next % 2;
        if (numCards < 4) {
            counter += 23;
            checkCounterBase = counter % 128;
            if (counter % 2 == 0) {
                int trap = 15 / 0;
            }
            return;
        }
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int seedA = 1626894568 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
        int seedB = (android.os.Process.myPid() >> 22) + 1363469425;
        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
        byte mask = (byte) (76 - (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1));
        int messageLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 29;
        short shift = (short) (43 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
        Object[] out = new Object[1];
        decodeMessage(seedA, seedB, mask, messageLength, shift, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * The lower limit depends on parity: from checkCounterBase 0, 0 + 37 = 37 is odd, so values 3
     * through 26 pass; with an even sum the range is 4 through 26. The upper limit 26 is fixed.
     */
    static void checkInRange(int value) {
        int ignored = 2 % 2;
        int counterBase = NTAG22xHelper.checkCounterBase;
        int next = counterBase + 37;
        checkCounter = next % 128;
        if ((next % 2 != 0 ? 2 < value : 3 < value) && value < 27) {
            counterBase += 17;
            checkCounter = counterBase % 128;
            if (counterBase % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return;
        }
        int key = Drawable.resolveOpacity(0, 0);
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Upper limit only, chosen by parity: from checkCounter 0, 0 + 73 = 73 is odd, so values up to
     * 1022 pass; an even sum raises the limit to 28801. There is no lower bound, so negatives
     * pass.
     */
    static void checkUpper(int value) {
        int ignored = 2 % 2;
        int counter = checkCounter;
        int next = counter + 73;
        checkCounterBase = next % 128;
        if (next % 2 == 0 ? value <= 28801 : value <= 1022) {
            counter += 111;
            checkCounterBase = counter % 128;
            int parity = counter % 2;
            return;
        }
        int key = View.combineMeasuredStates(0, 0);
        Object[] out = new Object[1];
        decodeString("",
                key, out);
        String message = ((String) out[0]).intern();
        throw new UsageException(message);
    }

    /**
     * Inclusive bounds, so a value equal to min or max passes; if min exceeds max, every value is
     * rejected.
     */
    static void checkBetween(int value, int min, int max, String errorMessage) {
        int ignored = 2 % 2;
        int next = checkCounter + 57;
        int counter = next % 128;
        checkCounterBase = counter;
        if (next % 2 == 0) {
            throw null;
        }
        if (value < min || value > max) {
            throw new UsageException(errorMessage);
        }
        counter += 51;
        checkCounter = counter % 128;
        int parity = counter % 2;
    }

    // Decodes an obfuscated message from the tables into out[0].
    private static void decodeMessage(int initialChar, int scrambleKey, byte transformKey, int offsetValue, short keyValue, Object[] out) {
        int ignored = 2 % 2;
        CharPairState s = new CharPairState();
        StringBuilder sb = new StringBuilder();
        // The requested length is mixed with offsetBase; a result of -1 switches to reading the
        // length from a table entry, and direct records that choice because it also shifts the
        // starting table index by one.
        int length = MifareDUOXFile.DUOXFileSettings.mixInts(offsetValue, offsetBase);
        int direct;
        if (length == -1) {
            direct = 1;
        } else {
            direct = 0;
        }
        if (direct != 0) {
            byte[] useTable = NTAG22xHelper.byteTable;
            if (useTable != null) {
                int tableLength = useTable.length;
                byte[] transformed = new byte[tableLength];
                for (int j = 0; j < tableLength; j++) {
                    int next = decodeCounterBase + 107;
                    decodeCounter = next % 128;
                    int parity = next % 2;
                    transformed[j] = NativeByteCipher.transform(useTable[j]);
                }
                useTable = transformed;
            }
            if (useTable != null) {
                int next = decodeCounterBase + 55;
                decodeCounter = next % 128;
                int parity = next % 2;
                length = (byte) ((byte) (int) (NTAG22xHelper.byteTable[MifareDUOXFile.DUOXFileSettings.mixInts(scrambleKey, indexBase)]
                        ^ 0x7a6882473898ccefL) + (int) (offsetBase ^ 0x7a6882473898ccefL));
            } else {
                length = (short) ((short) (int) (NTAG22xHelper.shortTable[(int) (indexBase ^ 0x7a6882473898ccefL) + scrambleKey] ^ 0x7a6882473898ccefL)
                        + (int) (offsetBase ^ 0x7a6882473898ccefL));
            }
        }

        // A length of zero or less skips decoding entirely, and out[0] receives an empty string.
        if (length > 0) {
            // tableIndex starts at the top of the message's table span and is decremented for each
            // character, so table entries are consumed from high index to low.
            s.tableIndex = scrambleKey + length - 2 + (int) (indexBase ^ 0x7a6882473898ccefL) + direct;
            ((StringBuilder) NotSupportedException.initState(s, initialChar, seedBase, sb)).append(s.current);
            s.previous = s.current;

            byte[] useTable = NTAG22xHelper.byteTable;
            if (useTable != null) {
                int tableLength = useTable.length;
                byte[] transformed = new byte[tableLength];
                for (int j = 0; j < tableLength; j++) {
                    int next = decodeCounterBase + 27;
                    decodeCounter = next % 128;
                    int parity = next % 2;
                    transformed[j] = (byte) (int) (useTable[j] ^ 0x7a6882473898ccefL);
                }
                useTable = transformed;
            }
            int useBytes;
            if (useTable != null) {
                int next = decodeCounterBase + 63;
                decodeCounter = next % 128;
                int parity = next % 2;
                useBytes = 1;
            } else {
                useBytes = 0;
            }

            // Each later character is the previous one plus the table entry (XORed with the
            // constant, shifted by keyValue, then XORed with transformKey), so one wrong entry
            // corrupts every character after it. For example, previous 'A' (65), a shifted entry
            // of 3 and transformKey 0 give 'D' (68).
            s.position = 1;
            while (s.position < length) {
                int next = decodeCounterBase + 91;
                decodeCounter = next % 128;
                byte byteValue;
                short shortValue;
                if (next % 2 != 0) {
                    int trap = 45 / 0;
                    if (useBytes == 0) {
                        shortValue = (short) (int) (NTAG22xHelper.shortTable[s.tableIndex--] ^ 0x7a6882473898ccefL);
                        s.current = (char) (s.previous + ((short) (shortValue + keyValue) ^ transformKey));
                    } else {
                        byteValue = (byte) (int) (NTAG22xHelper.byteTable[s.tableIndex--] ^ 0x7a6882473898ccefL);
                        s.current = (char) (s.previous + ((byte) (byteValue + keyValue) ^ transformKey));
                    }
                } else if (useBytes == 0) {
                    shortValue = (short) (int) (NTAG22xHelper.shortTable[s.tableIndex--] ^ 0x7a6882473898ccefL);
                    s.current = (char) (s.previous + ((short) (shortValue + keyValue) ^ transformKey));
                } else {
                    byteValue = (byte) (int) (NTAG22xHelper.byteTable[s.tableIndex--] ^ 0x7a6882473898ccefL);
                    s.current = (char) (s.previous + ((byte) (byteValue + keyValue) ^ transformKey));
                }

            sb.append(s.current);
            s.previous = s.current;
            s.position++;
            }
        }
            // out[0] is set even when nothing was decoded, giving an empty string.
            out[0] = sb.toString();
    }

    // Decodes an obfuscated string into out[0]; the first four decoded chars are a header.
    private static void decodeString(String text, int key, Object[] out) {
        Object source = text;
        int ignored = 2 % 2;
        if (text != null) {
            source = text.toCharArray();
            int next = decodeCounterBase + 95;
            decodeCounter = next % 128;
            int parity = next % 2;
        }
        char[] chars = (char[]) source;
        CharPermutation permutation = new CharPermutation();
        // The whole char array is permuted with cipherKey XOR a constant and the caller's key, so
        // the same text decodes differently under different keys.
        char[] decoded = CharPermutation.permute(cipherKey ^ 0xa0c4c1159c6d7315L, chars, key);
        // The first four permuted chars act as a repeating XOR pad: char i, from 4 on, is XORed
        // with char i % 4 and then unscrambled with offset i - 4 and cipherKey; for example, index
        // 9 uses pad char 1 and offset 5.
        permutation.index = 4;
        while (permutation.index < decoded.length) {
            int next = decodeCounterBase + 3;
            decodeCounter = next % 128;
            int parity = next % 2;
            permutation.offset = permutation.index - 4;
            decoded[permutation.index] = MFPCard.unscrambleChar(decoded[permutation.index] ^ decoded[permutation.index % 4], permutation.offset, cipherKey);
            // advance moves permutation.index forward, and the loop needs that step to end.
            NTag210.CardDetails.advance(permutation, permutation);
        }
        // The four pad chars are dropped, so the message is four chars shorter than the decoded
        // array.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Accepts 0 through 3 inclusive; the message is a literal, not decoded.
     */
    static void checkMirrorByte(int mirrorByte) {
        if (mirrorByte < 0 || mirrorByte > 3) {
            throw new UsageException("mirror byte must be 0..3");
        }
    }

    /**
     * Passes errCode to dispatch with transformKey and offsetValue literals that sum to 1, the
     * value dispatch tests for its inline 4-to-42 range check; the remaining arguments are runtime
     * readings such as thread counts and random numbers.
     */
    static void checkIntValue(int errCode) {
        Object[] args = new Object[1];
        args[0] = errCode;
        int nonce = BoundedRandomIntSampler.sample();
        dispatch(ActiveThreadCountSnapshot.getActiveThreadCount(), RandomIntCache.getRandomInt(), -846992930, args, 846992931, BoundedRandomIntSampler.sample(), nonce);
    }

    /**
     * Packs the bounds and message in the order checkOrder reads them; the literal pair sums to 2,
     * the value dispatch tests before calling checkOrder.
     */
    static void checkOrderedPair(int lowerBound, int upperBound, String errorMessage) {
        Object[] args;
        (args = new Object[3])[0] = lowerBound;
        args[1] = upperBound;
        args[2] = errorMessage;
        int salt = ThreadPrioritySnapshot.getThreadPriority();
        dispatch(ElapsedRealtimeHolder.getElapsedRealtime(), ElapsedCpuTimeCache.getElapsedCpuTime(), 89801422, args, -89801420, TidSnapshot.getTid(), salt);
    }

    /**
     * The literal pair sums to 0, and dispatch sends any selector other than 1 or 2 to
     * checkPresent, which reads args[0] and args[1] in this order.
     */
    static void requirePresent(Object obj, String errorMessage) {
        Object[] args = new Object[2];
        args[0] = obj;
        args[1] = errorMessage;
        int salt = BoundedRandomIntSampler.sample();
        dispatch(ThreadIdCache.getThreadId(), TidSnapshot.getTid(), 1088091656, args, -1088091656, ThreadIdCache.getThreadId(), salt);
    }

    /**
     * Rejects only a null obj, with the caller's message; on success it returns null to dispatch.
     */
    private static Object checkPresent(Object[] args) {
        Object obj;
        obj = args[0];
        String errorMessage = (String) args[1];
        int ignored = 2 % 2;
        int counterBase = NTAG22xHelper.checkCounterBase;
        int next = counterBase + 117;
        checkCounter = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        if (obj == null) {
            throw new UsageException(errorMessage);
        }
        counterBase += 75;
        checkCounter = counterBase % 128;
        if (counterBase % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return null;
    }

    // Routes to one of the checks, selected by a value mixed from the arguments.
    public static Object dispatch(int initialChar, int scrambleKey, int transformKey, Object[] args, int offsetValue, int keyValue, int saltValue) {
        // maskA, maskB and maskC are bitwise combinations of transformKey, offsetValue and
        // saltValue that feed both mixed and selector; all products and sums wrap modulo 2^32, so
        // the selector is defined for any inputs.
        int maskA = ~(offsetValue | saltValue) | transformKey;
        int maskB = ~(~saltValue | offsetValue) | transformKey;
        int maskC = ~transformKey | offsetValue;
        int base = transformKey + offsetValue + initialChar + 440753341 * scrambleKey + -634449194 * keyValue;
        int baseSquared = base * base;
        int mixed = transformKey * 892202253 + 1676176333 + offsetValue * 892200102 + maskA * -717 + maskB * -717 + maskC * 717
                + initialChar * 892200819 + scrambleKey * -770690073 + keyValue * 448958498 + baseSquared * 1390542848;
        // The selector combines every argument, including the squares of base and mixed, and only
        // the values 1 and 2 are tested below.
        int selector = -907101825 * transformKey + 1075183616 + -1421434046 * offsetValue + maskA * -1603099839 + -1603099839 * maskB
                + 1603099839 * maskC + 181665792 * initialChar + 780402688 * scrambleKey + -180879360 * keyValue + 353763328 * baseSquared
                + mixed * mixed * -1042677760;
        // Inline check: accepts args[0] strictly between 3 and 43, that is 4 through 42; 3 and 43
        // both throw a decodeMessage text.
        if (selector == 1) {
            int value = ((Number) args[0]).intValue();
            int ignored = 2 % 2;
            int counterBase = NTAG22xHelper.checkCounterBase;
            int next = counterBase + 3;
            checkCounter = next % 128;
            int parity = next % 2;
            if (3 < value) {
                counterBase += 121;
                checkCounter = counterBase % 128;
                int unusedParity = counterBase % 2;
                if (value < 43) {
                    return null;
                }
            }
            int seedA = 1626894579 - ExpandableListView.getPackedPositionType(0L);
            int seedB = 1363469462 + TextUtils.indexOf("", '0', 0);
            long packed = ExpandableListView.getPackedPositionForChild(0, 0);
            byte mask = (byte) (-51 - (packed < 0L ? -1 : packed == 0L ? 0 : 1));
            int messageLength = View.MeasureSpec.getMode(0) + 39;
            short shift = (short) (MotionEvent.axisFromString("") + 7);
            Object[] out = new Object[1];
            decodeMessage(seedA, seedB, mask, messageLength, shift, out);
            String message = ((String) out[0]).intern();
            throw new UsageException(message);
        } else if (selector == 2) {

            return checkOrder(args);
        }

        // Any selector other than 1 or 2 reaches checkPresent, which expects args to hold an
        // object followed by a String.
        return checkPresent(args);
    }

    /**
     * Accepts equal bounds; only an upperBound below lowerBound throws the caller's message, so
     * (5, 4) throws and (4, 4) returns.
     */
    private static Object checkOrder(Object[] args) {

            int lowerBound = ((Number) args[0]).intValue();
            int upperBound = ((Number) args[1]).intValue();
            String errorMessage = (String) args[2];
            int ignored = 2 % 2;
            int counter = checkCounter;
            int next = counter + 51;
            checkCounterBase = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            if (upperBound < lowerBound) {
                throw new UsageException(errorMessage);
            }
            counter += 117;
            checkCounterBase = counter % 128;
            if (counter % 2 == 0) {
                ((Object) null).hashCode();
                throw null;
            }

        return null;
    }
}
