/*
 * Decides whether a detected tag is a MIFARE Ultralight AES card. detectCardType first runs
 * isCloned, which probes only tags whose UID starts with byte 52, and throws
 * CloneDetectedException when that probe matches. Otherwise readVersionMatches sends one command
 * over NfcA and checks fixed bytes of the reply, which yields MIFAREUltralightAES or UnknownCard.
 * Log and exception texts come from decryptString, keyed by keyWords, which the static initializer
 * fills before anything else. Static counters shared across calls also steer several branches.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.NfcA;
import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.desfire.EV3PICCKeySettings;
import com.ralvelor.nfclib.desfire.SigmaIAuthResponse;
import com.ralvelor.nfclib.exceptions.CloneDetectedException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.ntag.NTag203x;
import com.ralvelor.nfclib.utils.NxpLogUtils;
import com.ralvelor.nfclib.utils.Utilities;

import java.io.IOException;
import java.util.Arrays;

class CardTypeDetector extends AbstractTagHandler {
    private static final String TAG;
    private static int guardState = 0;
    private static int initState = 0;
    /**
     * Masked key words for decryptString; each word is passed through unmask before use, and only
     * initKeys assigns the array.
     */
    private static int[] keyWords = null;
    private static int resultState = 1;
    private static int scratchCounter = 1;
    private static int scratchIndex = 0;
    private static int scratchState = 1;

    static {
        // This runs before TAG is set, so keyWords is ready before any method can call
        // decryptString.
        initKeys();
        TAG = "";
        int i = initState + 57;
        resultState = i % 128;
        int i2 = i % 2;
    }

    @Override
    public final CardType detectCardType(CustomModules customModules) throws NxpNfcLibException {
        int i = 2 % 2;
        // The clone check comes first: a cloned tag ends in CloneDetectedException and is never
        // probed for its version reply.
        if (!isCloned()) {
            if (readVersionMatches()) {
                int i2 = guardState + 13;
                scratchState = i2 % 128;
                if (i2 % 2 == 0) {
                    CardType cardType = CardType.MIFAREUltralightAES;
                    Object obj = null;
                    obj.hashCode();
                    throw null;
                }
                CardType cardType = CardType.MIFAREUltralightAES;
                int i3 = scratchState + 47;
                guardState = i3 % 128;
                int i4 = i3 % 2;
                return cardType;
            }
            return CardType.UnknownCard;
        }
        Object[] result = new Object[1];
        // decryptString returns nothing; the decoded text is written into result[0], then cast and
        // interned as the exception message.
        decryptString(new int[]{}, 21 - TextUtils.indexOf("", '0', 0, 0), result);
        throw new CloneDetectedException(((String) result[0]).intern());
    }

    /**
     * Connects, sends the single byte 96, and logs a decoded prefix followed by the reply in hex.
     * An IOException is only logged and leaves response empty, so the length check below returns
     * false.
     */
    private boolean readVersionMatches() {
        int i = 2 % 2;
        NfcA nfcA = NfcA.get(getTag());
        byte[] response = new byte[0];
        try {
            nfcA.connect();
            response = nfcA.transceive(new byte[]{96});
            String logTag = TAG;
            StringBuilder sb = new StringBuilder();
            Object[] result = new Object[1];
            decryptString(new int[]{}, 13 - TextUtils.indexOf("", '0', 0), result);
            NxpLogUtils.d(logTag, sb.append(((String) result[0]).intern()).append(CustomModules.getUtility().byteToHexString(response)).toString());
            nfcA.close();
        } catch (IOException e) {
            NxpLogUtils.d(TAG, e.getMessage(), e);
        }
        // The reply needs at least five bytes, with 3 at index 2 and 4 at index 4. The answer then
        // follows counter parity: for example, guardState 0 gives i2 27 and i5 30, which returns
        // true.
        if (response.length > 4 && response[2] == 3) {
            int i2 = guardState + 27;
            int i3 = scratchState = i2 % 128;
            int i4 = i2 % 2;
            if (response[4] == 4) {
                int i5 = i3 + 3;
                guardState = i5 % 128;
                return i5 % 2 == 0;
            }
        }
        return false;
    }

    /**
     * A tag counts as cloned only if its UID starts with byte 52 and a slice of the probe reply
     * equals expected. Every other path, including an IOException, closes NfcA and returns false.
     */
    private boolean isCloned() {
        int i = 2 % 2;
        NfcA nfcA = NfcA.get(getTag());
        byte[] id = getTag().getId();
        byte[] expected = {};
        if (id[0] == 52) {
            int i2 = scratchState + 119;
            guardState = i2 % 128;
            int i3 = i2 % 2;
            try {
                // Counter parity picks the probe. An odd i3 sends 40, 111 and compares the byte at
                // index 1. An even i3 sends 48, 19 and compares bytes 0 to 3, which copyOfRange
                // zero-pads if the reply is shorter.
                if (i3 != 0
                        ? Arrays.equals(Arrays.copyOfRange(nfcA.transceive(Utilities.append((byte) 40, (byte) 111)), 1, 2),
                        expected)
                        : Arrays.equals(Arrays.copyOfRange(nfcA.transceive(Utilities.append((byte) 48, (byte) 19)), 0, 4),
                        expected)) {
                    nfcA.close();
                    return true;
                }
                nfcA.close();
                return false;
            } catch (IOException e) {
                NxpLogUtils.e(TAG, e.getMessage(), e);
                // A failed close here is only logged, so the caller still gets false rather than
                // an exception.
                try {
                    nfcA.close();
                } catch (IOException e2) {
                    NxpLogUtils.e(TAG, e2.getMessage(), e2);
                }
                return false;
            }
        }
        try {
            nfcA.close();
        } catch (IOException e3) {
            NxpLogUtils.e(TAG, e3.getMessage(), e3);
        }
        int i2 = guardState + 49;
        scratchState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 98 / 0;
        }
        return false;
    }

    // Decodes an embedded string with a 16-round Feistel cipher keyed by keyWords
    private static void decryptString(int[] inputWords, int length, Object[] resultHolder) {
        int i = 2 % 2;
        SubstitutionRound round = new SubstitutionRound();
        char[] block = new char[4];
        // Each input int yields two chars, and the result keeps only the first length chars of
        // output, so length must not exceed inputWords.length * 2.
        char[] output = new char[inputWords.length * 2];
        int[] keys = keyWords;
        if (keys != null) {
            int keyCount = keys.length;
            int[] unmasked = new int[keyCount];
            for (int i2 = 0; i2 < keyCount; i2++) {
                unmasked[i2] = NTag203x.CardDetails.unmask(keys[i2]);
            }
            keys = unmasked;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        int[] sourceKeys = keyWords;
        if (sourceKeys != null) {
            int sourceCount = sourceKeys.length;
            int[] unmaskedSource = new int[sourceCount];
            int i2 = 0;
            while (i2 < sourceCount) {
                int i3 = scratchCounter + 51;
                scratchIndex = i3 % 128;
                if (i3 % 2 != 0) {
                    unmaskedSource[i2] = NTag203x.CardDetails.unmask(sourceKeys[i2]);
                    continue;
                }
                unmaskedSource[i2] = NTag203x.CardDetails.unmask(sourceKeys[i2]);
                i2++;
            }
            sourceKeys = unmaskedSource;
        }
        // roundKeys needs at least 18 entries, since the rounds read indices 0 to 15 and the final
        // whitening reads 16 and 17.
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        round.index = 0;
        int i5 = scratchCounter + 107;
        scratchIndex = i5 % 128;
        int i6 = i5 % 2;
        while (round.index < inputWords.length) {
            // Splitting each int into 16-bit chars and rejoining them restores the same halves:
            // 0x12345678 becomes 0x1234 and 0x5678, then 0x12345678 again as left.
            block[0] = (char) (inputWords[round.index] >> 16);
            block[1] = (char) (inputWords[round.index] & 65535);
            block[2] = (char) (inputWords[round.index + 1] >> 16);
            block[3] = (char) (inputWords[round.index + 1] & 65535);
            round.left = (block[0] << 16) + block[1];
            round.right = (block[2] << 16) + block[3];
            SubstitutionRound.reorderKeys(roundKeys);
            int i7 = scratchCounter + 115;
            scratchIndex = i7 % 128;
            int i8 = i7 % 2;
            // In each of sixteen rounds, left is XORed with round key r and run through
            // roundFunction and mix, then the halves trade places, with the mixed value becoming
            // right.
            for (int r = 0; r < 16; r++) {
                round.left ^= roundKeys[r];
                int mixed = SigmaIAuthResponse.mix(round, SubstitutionRound.roundFunction(round.left), round, round);
                round.left = round.right;
                round.right = mixed;
            }
            // Swapping back undoes the last round's exchange before keys 16 and 17 are XORed into
            // the right and left halves.
            int swap = round.left;
            round.left = round.right;
            round.right = swap;
            round.right ^= roundKeys[16];
            round.left ^= roundKeys[17];
            int leftOut = round.left;
            int rightOut = round.right;
            block[0] = (char) (round.left >>> 16);
            block[1] = (char) (round.left & 65535);
            block[2] = (char) (round.right >>> 16);
            block[3] = (char) (round.right & 65535);
            SubstitutionRound.reorderKeys(roundKeys);
            // The block at input index round.index fills chars round.index*2 to round.index*2+3.
            output[round.index * 2] = block[0];
            output[(round.index * 2) + 1] = block[1];
            output[(round.index * 2) + 2] = block[2];
            output[(round.index * 2) + 3] = block[3];
            EV3PICCKeySettings.advanceBlock(round, round);
        }
        resultHolder[0] = new String(output, 0, length);
    }

    static void initKeys() {
        keyWords = new int[]{};
    }
}
