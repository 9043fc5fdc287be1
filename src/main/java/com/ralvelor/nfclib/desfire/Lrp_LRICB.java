/*
 * Encrypts and decrypts byte arrays block by block on top of Lrp_Eval, using a big-endian counter
 * instead of chaining blocks. doEnc and doDec both go through doCrypt, which checks the input,
 * counts the blocks and works out how many low nibbles of the counter change over the message. The
 * leading nibbles that stay fixed are evaluated once and stored with setCheckpoint. Each block
 * then evaluates only the changing nibbles and passes the result with the block to aesOperation.
 * The counter rises by one per block and wraps to zero, and padded decryption strips the trailing
 * 0x80 marker and everything after it.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.math.BigInteger;
import java.util.Arrays;

class Lrp_LRICB extends Lrp_Eval {

    private static int flowCounter = 0;
    private static int flowCounterNext = 1;
    private static char keyChar = '\uba89';
    private static char[] lookupTable = {};
    private static int opState = 0;
    private static int opStateNext = 1;

    /**
     * Fixed at construction. The constructor uses it to generate the secret plaintexts, and every
     * doCrypt call passes it to rewindUpdatedKey before evaluating anything.
     */
    private final int encryptionKeyIndex;

    public Lrp_LRICB(byte[] key, int encryptionKeyIndex) {
        super(key);
        this.encryptionKeyIndex = encryptionKeyIndex;
        this.generateSecretPlaintexts(encryptionKeyIndex);
    }

    /**
     * Returns numBlocks * 16 bytes. For padded input that is floor(length / 16) + 1 blocks, so 15
     * bytes give 16 and 16 bytes give 32, which always leaves room for the 0x80 marker.
     */
    public byte[] doEnc(byte[] ivInitial, int encryptionKeyNum, byte[] plainText, boolean padded) throws Exception {
        int i = 2 % 2;
        i = opStateNext + 9;
        opState = i % 128;
        byte[] g = doCrypt(ivInitial, encryptionKeyNum, plainText, padded, true);
        i = opStateNext + 35;
        opState = i % 128;
        return g;
    }

    /**
     * Output is the input rounded up to 16 bytes, then shortened by stripPadding when padded is
     * true. ivInitial and encryptionKeyNum must match the values used for encryption so each block
     * gets the same counter value.
     */
    public byte[] doDec(byte[] ivInitial, int encryptionKeyNum, byte[] cipherText, boolean padded) throws Exception {
        int i = 2 % 2;
        i = opState + 103;
        opStateNext = i % 128;
        if (i % 2 == 0) {
            return doCrypt(ivInitial, encryptionKeyNum, cipherText, padded, false);
        }
        return doCrypt(ivInitial, encryptionKeyNum, cipherText, padded, false);
    }

    /**
     * Input must pass validateInput first, so unpadded input is a non-empty multiple of 16 bytes.
     * encryptionKeyNum is the counter width in nibbles: it caps numChangingNibbles and sets where
     * the counter wraps.
     */
    private byte[] doCrypt(byte[] ivInitial, int encryptionKeyNum, byte[] plainText, boolean padded, boolean forEncryption) throws Exception {
        int i = 2 % 2;
        validateInput(plainText, padded);
        // Treats the IV bytes as an unsigned big-endian number; signum 1 keeps a leading byte of
        // 0x80 or above from making it negative.
        BigInteger ivCurrent = new BigInteger(1, ivInitial);
        int numBlocks = getNumBlocks(plainText, padded, forEncryption);
        // Counts only the low nibbles that differ between the first counter value and the counter
        // advanced by numBlocks, so the fixed high part can be evaluated once below.
        int numChangingNibbles = getNumChangingNibbles(encryptionKeyNum, plainText, ivCurrent, numBlocks);
        byte[] cipherText = new byte[(numBlocks << 4)];
        // Order matters here: the key is rewound for encryptionKeyIndex before the checkpoint
        // evaluation on the next line.
        rewindUpdatedKey(this.encryptionKeyIndex);
        // Evaluates ivInitial over encryptionKeyNum - numChangingNibbles nibbles, the part the
        // counter keeps for the whole message. For example, a 32-nibble counter with 2 changing
        // nibbles evaluates 30 here.
        setCheckpoint(doEval(ivInitial, encryptionKeyNum - numChangingNibbles, false));
        for (int i2 = 0; i2 < numBlocks; i2++) {
            int ivLength = plainText.length;
            i = i2 << 4;
            // The end index is clamped so a short last block is copied as it is. A 20-byte input
            // gives bytes 16..19 for the second block, and a 16-byte padded input gives an empty
            // second block that becomes a marker-only block.
            byte[] currentBlock = Arrays.copyOfRange(plainText, i, Math.min(ivLength - i, 16) + i);
            // Only the changing nibbles of the current counter are evaluated per block; the
            // leading nibbles were already covered by the checkpoint evaluation.
            byte[] t = getReducedIV(ivCurrent, numChangingNibbles);
            t = doEval(t, numChangingNibbles, true);
            currentBlock = LRP_LRICB_FinalTransformation(currentBlock, t, forEncryption);
            // Always copies 16 bytes because the final transformation returns a full block even
            // for short input.
            System.arraycopy(currentBlock, 0, cipherText, i, 16);
            ivCurrent = ivCurrent.add(BigInteger.ONE);
            // The counter wraps around once it exceeds the key's nibble width
            if (ivCurrent.bitLength() > (encryptionKeyNum << 2)) {
                int i3 = opState + 79;
                opStateNext = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                ivCurrent = BigInteger.ZERO;
            }
        }
        // True only for padded decryption. Encryption output keeps its padding block, and unpadded
        // decryption returns every block.
        if (!(forEncryption || !padded)) {
            cipherText = stripPadding(cipherText);
            i = opState + 75;
            opStateNext = i % 128;
        }
        return cipherText;
    }

    /**
     * Walks back from the last byte, counting bytes up to and including the first 0x80 found, then
     * drops that many. Example: 16 bytes holding 'A', 'B', 0x80 and 13 zeros count 14 and return
     * the two data bytes.
     */
    private byte[] stripPadding(byte[] cipherText) {
        int i = 2 % 2;
        int index = cipherText.length - 1;
        int totalPaddingBytes = 0;
        while (index >= 0) {
            i = opState + 99;
            opStateNext = i % 128;
            if (i % 2 == 0) {
                totalPaddingBytes += 105;
                if (cipherText[index] == 80) {
                    break;
                }
                index--;
            } else {
                totalPaddingBytes++;
                if (cipherText[index] == (byte) -128) {
                    break;
                }
                index--;
            }
        }
        byte[] plainText;
        // Covers both a marker at index 0 and no marker at all: the count then equals the whole
        // length and an empty array is returned.
        if (cipherText.length == totalPaddingBytes) {
            int i2 = opState + 17;
            opStateNext = i2 % 128;
            plainText = new byte[0];
        } else {
            plainText = Arrays.copyOfRange(cipherText, 0, cipherText.length - totalPaddingBytes);
        }
        return plainText;
    }

    /**
     * Pads a short block into a zero-filled 16-byte array and hands it with the evaluated counter
     * to aesOperation. The marker byte is written before the data copy, which works because it
     * lands at index lastBlock.length, just past the copied data.
     */
    private byte[] LRP_LRICB_FinalTransformation(byte[] lastBlock, byte[] ivValue, boolean forEncryption) {
        int i = 2 % 2;
        i = opState + 15;
        opStateNext = i % 128;
        byte[] plainText = new byte[16];
        if (lastBlock.length < 16) {
            i = opStateNext + 59;
            opState = i % 128;
            if (i % 2 != 0) {
                plainText[lastBlock.length] = 83;
            } else {
                // Byte.MIN_VALUE is 0x80, the marker stripPadding searches for; the array's zero
                // fill supplies the bytes after it. Example: 3 data bytes become data, 0x80, then
                // 12 zeros.
                plainText[lastBlock.length] = Byte.MIN_VALUE;
            }
        }
        if (lastBlock.length > 0) {
            System.arraycopy(lastBlock, 0, plainText, 0, lastBlock.length);
        }
        return aesOperation(ivValue, plainText, forEncryption);
    }

    /**
     * Returns the low numChangingNibbles nibbles of the counter, left-aligned in (nibbles + 1) / 2
     * bytes. Example: counter 0x1ABC with 3 nibbles keeps 0xABC, shifts it to 0xABC0 and returns
     * bytes AB C0.
     */
    private byte[] getReducedIV(BigInteger ivCurrent, int numChangingNibbles) {
        int i = 2 % 2;
        ILogger logger = new CustomModules().getLogger();
        BigInteger n = ivCurrent.mod(BigInteger.valueOf(2).pow(numChangingNibbles << 2));
        if ((numChangingNibbles & 1) == 1) {
            n = n.shiftLeft(4);
        }
        byte[] reduced = new byte[((numChangingNibbles + 1) / 2)];
        byte[] ivBytes = n.toByteArray();
        // Skips the sign byte that toByteArray may prepend
        int offset = ivBytes.length > reduced.length ? 1 : 0;
        if (offset > 0) {
            int state = opState;
            i = state + 85;
            opStateNext = i % 128;
            i = state + 49;
            opStateNext = i % 128;
        }
        // Right-aligns results shorter than the target. With 4 nibbles and a counter of 5,
        // toByteArray gives one byte, offset is 0 and deltaOffset is 1, producing 00 05.
        int deltaOffset = reduced.length - ivBytes.length;
        deltaOffset += offset;
        try {
            System.arraycopy(ivBytes, offset, reduced, deltaOffset, ivBytes.length - offset);
        } catch (Exception e) {
            ILogger.LogLevel logLevel = ILogger.LogLevel.INFO;
            Object[] objArr = new Object[1];
            decryptString(12 - View.MeasureSpec.getMode(0), "", (byte) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 97), objArr);
            logger.log(logLevel, ((String) objArr[0]).intern(), new StringBuilder().append(e.getMessage()).toString());
        }
        return reduced;
    }

    private static int getNumChangingNibbles(int encryptionKeyNum, byte[] plainText, BigInteger ivCurrent, int numBlocks) throws Exception {
        int i = 2 % 2;
        i = opState + 123;
        opStateNext = i % 128;
        int nibbles;
        if (i % 2 == 0) {
            nibbles = ivCurrent.xor(ivCurrent.add(BigInteger.valueOf((long) numBlocks))).bitLength() << 6;
            if (nibbles > encryptionKeyNum) {
                int j = opState + 119;
                opStateNext = j % 128;
                return encryptionKeyNum;
            }
        } else {
            // Rounds the bit length of first XOR (first + numBlocks) up to whole nibbles and caps
            // the result at encryptionKeyNum. Example: counter 0x0F with 1 block gives 0x0F XOR
            // 0x10 = 0x1F, which is 5 bits, so (5 + 3) / 4 = 2 nibbles.
            nibbles = (ivCurrent.xor(ivCurrent.add(BigInteger.valueOf((long) numBlocks))).bitLength() + 3) / 4;
            if (nibbles > encryptionKeyNum) {
                int j = opState + 119;
                opStateNext = j % 128;
                return encryptionKeyNum;
            }
        }
        return nibbles;
    }

    private static int getNumBlocks(byte[] plainText, boolean padded, boolean forEncryption) {
        int i = 2 % 2;
        i = opStateNext + 47;
        opState = i % 128;
        int numBlocks;
        // Unpadded input and all decryption round up to whole blocks. Padded encryption adds one
        // to the floor so there is always a byte for the marker: 32 bytes padded give 3 blocks and
        // 31 bytes give 2.
        if (!padded || !forEncryption) {
            numBlocks = (plainText.length + 15) / 16;
        } else {
            numBlocks = (plainText.length + 16) / 16;
            i = opState + 107;
            opStateNext = i % 128;
        }
        return numBlocks;
    }

    private static void validateInput(byte[] plainText, boolean padded) throws Exception {
        int i = 2 % 2;
        i = opState + 29;
        opStateNext = i % 128;
        if (i % 2 == 0) {
            int length = plainText.length;
            throw null;
        }
        // Empty input is accepted only with padding, where encryption turns it into one block
        // holding just the marker.
        if (plainText.length == 0) {
            i = opStateNext + 83;
            opState = i % 128;
            if (i % 2 != 0) {
                throw null;
            } else if (!padded) {
                Object[] objArr = new Object[1];
                decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 27, "", (byte) (39 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), objArr);
                throw new Exception(((String) objArr[0]).intern());
            }
        }
        // Unpadded input must be whole 16-byte blocks; the exception message comes from
        // decryptString.
        if (!padded && plainText.length % 16 != 0) {
            int length = TextUtils.getCapsMode("", 0, 0) + 32;
            float distance = PointF.length(0.0F, 0.0F);
            byte shift = (byte) ((distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 91);
            Object[] objArr2 = new Object[1];
            decryptString(length, "", shift, objArr2);
            throw new Exception(((String) objArr2[0]).intern());
        }
        i = opState + 69;
        opStateNext = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string of the given length into result[0]
    private static void decryptString(int length, String input, byte shift, Object[] result) {
        int i = 2 % 2;
        i = flowCounter + 61;
        flowCounterNext = i % 128;
        Object value;
        if (i % 2 == 0) {
            int x = 27 / 0;
            if (input == null) {
                value = input;
            } else {
                value = input.toCharArray();
            }
        } else if (input == null) {
            value = input;
        } else {
            value = input.toCharArray();
        }
        char[] chars = (char[]) value;
        CipherParams cipherParams = new CipherParams();
        char[] items = lookupTable;
        char[] table;
        // The table entries and keyChar are unmasked into a copy before use. keyChar becomes the
        // row width that turns row and column pairs into table indices, as index = row * width +
        // column.
        if (items != null) {
            int count = items.length;
            char[] toReturn = new char[count];
            for (int i2 = 0; i2 < count; i2++) {
                i = flowCounter + 29;
                flowCounterNext = i % 128;
                toReturn[i2] = NfcServiceUnavailableException.unmaskChar(items[i2]);
            }
            table = toReturn;
            i = flowCounter + 35;
            flowCounterNext = i % 128;
        } else {
            table = items;
        }
        char width = NfcServiceUnavailableException.unmaskChar(keyChar);
        char[] output = new char[length];
        int limit;
        // With an odd length the last character has no partner, so it is only shifted down by
        // shift and left out of the pair loop.
        if (length % 2 != 0) {
            i = flowCounter + 3;
            flowCounterNext = i % 128;
            limit = length - 1;
            output[limit] = (char) (chars[limit] - shift);
        } else {
            limit = length;
        }
        // Characters are decoded in pairs through the lookup table
        if (limit > 1) {
            cipherParams.position = 0;
            while (cipherParams.position < limit) {
                cipherParams.first = chars[cipherParams.position];
                cipherParams.second = chars[cipherParams.position + 1];
                // Equal characters in a pair are only shifted. Other pairs are replaced by table
                // entries according to the row and column positions set in cipherParams.
                if (cipherParams.first == cipherParams.second) {
                    output[cipherParams.position] = (char) (cipherParams.first - shift);
                    output[cipherParams.position + 1] = (char) (cipherParams.second - shift);
                } else if (MFPDESFireFile.TransactionMACFileSettings.locatePair(cipherParams, cipherParams, width, cipherParams, cipherParams, width, cipherParams, cipherParams, width, cipherParams, cipherParams, width, cipherParams) == cipherParams.secondColumn) {
                    int firstIndex = MFPDESFireFile.shiftRowsIndex(cipherParams, cipherParams, width, width, cipherParams, cipherParams, width, width, cipherParams, width, cipherParams);
                    int secondIndex = cipherParams.secondRow * width + cipherParams.secondColumn;
                    output[cipherParams.position] = table[firstIndex];
                    output[cipherParams.position + 1] = table[secondIndex];
                } else if (cipherParams.firstRow == cipherParams.secondRow) {
                    cipherParams.firstColumn = (cipherParams.firstColumn + width - 1) % width;
                    cipherParams.secondColumn = (cipherParams.secondColumn + width - 1) % width;
                    int firstIndex = cipherParams.firstRow * width + cipherParams.firstColumn;
                    int secondIndex = cipherParams.secondRow * width + cipherParams.secondColumn;
                    output[cipherParams.position] = table[firstIndex];
                    output[cipherParams.position + 1] = table[secondIndex];
                } else {
                    int firstIndex = cipherParams.firstRow * width + cipherParams.secondColumn;
                    int secondIndex = cipherParams.secondRow * width + cipherParams.firstColumn;
                    output[cipherParams.position] = table[firstIndex];
                    output[cipherParams.position + 1] = table[secondIndex];
                }
                cipherParams.position += 2;
            }
        }
        // Every output character, including the shifted ones, is XORed with the same fixed mask
        // before the string is built.
        for (int i4 = 0; i4 < length; i4++) {
            output[i4] ^= 0x359a;
        }
        result[0] = new String(output);
    }
}
