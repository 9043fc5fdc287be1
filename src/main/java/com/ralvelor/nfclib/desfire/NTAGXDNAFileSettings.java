/*
 * Holds the SDM settings of one data file on top of the inherited file settings: five on/off flags
 * and nine raw byte arrays for offsets, lengths, access rights and a read-counter limit. Callers
 * fill it through the setters and read it back through the getters. Each accessor also advances
 * two static counters that every instance shares. toString builds a one-line description in which
 * each field value follows a label built at run time by one of two private static routines,
 * decodeString or transformString, and byte arrays are rendered as hex text.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import com.codec.chars.CharCursor;
import com.ralvelor.nfclib.ultralight.core.CharPermutation;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.ntag.NTag210;

/**
 * The superclass supplies the communication mode and the four access bytes (read, write,
 * read-write, change), so toString can print fileType and communicationMode next to the SDM fields
 * declared here.
 */
public final class NTAGXDNAFileSettings extends MFPDESFireFile.DataFileSettings {
    /**
     * Each byte array is stored exactly as a setter receives it, with no copy, check or default,
     * so it stays null until its setter runs.
     */
    private byte[] piccDataOffset;
    private byte[] sdmAccessRights;
    private byte[] sdmEncryptionLength;
    private byte[] sdmEncryptionOffset;
    private byte[] sdmMacInputOffset;
    private byte[] sdmMacOffset;
    private byte[] sdmReadCounterLimit;
    private byte[] sdmReadCounterOffset;
    private byte[] uidOffset;
    /**
     * Combined by XOR with a fixed constant to form the permutation key in decodeString, and
     * passed unchanged to MFPCard.B for every character that routine transforms.
     */
    private static long decodeKey = 3889563512936251654L;
    /**
     * Source table for transformString. Each call maps the whole table into a new array before
     * slicing, so the stored characters themselves are never changed.
     */
    private static char[] encodedChars = {};
    // Counters stepped on every call; their parity selects the branches taken below.
    private static int decodeStateA;
    private static int decodeStateB = 1;
    /**
     * These accessor counters are separate from the decode counters, so getters and setters never
     * alter the values that decodeString and transformString step.
     */
    private static int accessorStateA = 1;
    private static int accessorStateB;
    /**
     * The flags start false and change only through their setters. toString appends them as the
     * words true or false.
     */
    private boolean isSDMEnabled;
    private boolean isUIDMirroringEnabled;
    private boolean isSDMReadCounterEnabled;
    private boolean isSDMReadCounterLimitEnabled;
    private boolean isSDMEncryptFileDataEnabled;

    /**
     * Forwards the mode and the four access bytes to the superclass. At this point every SDM flag
     * is false and every offset array is null.
     */
    public NTAGXDNAFileSettings(MFPCard.CommunicationMode mode, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess) {
        super(mode, readAccess, writeAccess, readWriteAccess, changeAccess);
    }

    /**
     * Copies the field into a local once and returns that copy after the counter updates. Reading
     * does not change any instance field.
     */
    public final boolean isSDMEnabled() {
        int unused = 2 % 2;
        int step = accessorStateB + 13;
        int next = accessorStateA = step % 128;
        int parity = step % 2;
        boolean enabled = this.isSDMEnabled;
        int nextStep = next + 49;
        accessorStateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 47 / 0;
        }
        return enabled;
    }

    /**
     * Assigns the field before every exit from the method, so the new value is stored whether the
     * call returns normally or ends by throwing.
     */
    public final void setSDMEnabled(boolean isSDMEnabled) {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 37;
        accessorStateA = step % 128;
        if (step % 2 == 0) {
            this.isSDMEnabled = isSDMEnabled;
            throw null;
        }
        this.isSDMEnabled = isSDMEnabled;
        counter += 15;
        accessorStateA = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * Turns an encoded string into text in two stages: a seeded permutation, then a keyed pass
     * over each character. The first four characters of the permuted array act as a rolling key
     * and are left out of the result. The text is written to result[0], a one-slot out-parameter,
     * because the method returns void.
     */
    private static void decodeString(String encoded, int seed, Object[] result) {
        Object source = encoded;
        int unused = 2 % 2;
        int step = decodeStateB + 51;
        decodeStateA = step % 128;
        int parity = step % 2;
        // A null input stays a null reference through the cast below, because source still holds
        // the original argument.
        if (encoded != null) {
            source = encoded.toCharArray();
            int nextStep = decodeStateB + 77;
            decodeStateA = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        char[] chars = (char[]) source;
        CharPermutation state = new CharPermutation();
        // The permutation key is the static key XOR a fixed constant, and the caller's seed
        // selects the variant. The loop below then works on the returned array in place.
        char[] permuted = CharPermutation.permute(decodeKey ^ 0xa0c4c1159c6d7315L, chars, seed);
        // Starts at index 4 because indices 0 to 3 hold the key characters read through position %
        // 4, and the loop never rewrites them. For example, position 9 uses key character 9 % 4 =
        // 1 with keyIndex 5.
        state.position = 4;
        while (state.position < permuted.length) {
            state.keyIndex = state.position - 4;
            permuted[state.position] = MFPCard.B(permuted[state.position] ^ permuted[state.position % 4], state.keyIndex, decodeKey);
            // Nothing else in the loop changes state.position, so this call alone moves the loop
            // forward toward its end.
            NTag210.CardDetails.F(state, state);
        }
        // Skips the four key characters, so a permuted array of length 10 gives a six-character
        // string.
        result[0] = new String(permuted, 4, permuted.length - 4);
    }

    /**
     * Returns the flag as it stood between the two counter updates, without touching any instance
     * field.
     */
    public final boolean isUIDMirroringEnabled() {
        int unused = 2 % 2;
        int step = accessorStateA + 75;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        boolean enabled = this.isUIDMirroringEnabled;
        int nextStep = next + 17;
        accessorStateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    /**
     * Stores the flag on every path. The arithmetic around it changes only the static counters.
     */
    public final void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
        int unused = 2 % 2;
        int step = accessorStateB + 71;
        int next = accessorStateA = step % 128;
        int parity = step % 2;
        this.isUIDMirroringEnabled = isUIDMirroringEnabled;
        int nextStep = next + 67;
        accessorStateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Returns the field itself once the single counter update is done. No local copy is taken
     * here.
     */
    public final boolean isSDMReadCounterEnabled() {
        int unused = 2 % 2;
        int step = accessorStateA + 43;
        accessorStateB = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return isSDMReadCounterEnabled;
    }

    /**
     * Assigns the field before each exit on every path, so the new value is kept even when the
     * call ends by throwing.
     */
    public final void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
        int unused = 2 % 2;
        int step = accessorStateB + 9;
        int next = step % 128;
        accessorStateA = next;
        if (step % 2 == 0) {
            this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
            ((Object) null).hashCode();
            throw null;
        }
        this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
        next += 121;
        accessorStateB = next % 128;
        if (next % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Copies the limit flag into a local before the second counter update and returns that copy.
     */
    public final boolean isSDMReadCounterLimitEnabled() {
        int unused = 2 % 2;
        int step = accessorStateA + 121;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        boolean enabled = this.isSDMReadCounterLimitEnabled;
        int nextStep = next + 119;
        accessorStateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    /**
     * Stores the flag on both paths before the method returns or throws, so the field always holds
     * the argument afterwards.
     */
    public final void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
        int unused = 2 % 2;
        int step = accessorStateA + 105;
        accessorStateB = step % 128;
        if (step % 2 != 0) {
            this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
            throw null;
        }
        this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
    }

    /**
     * Like the other flag getters, returns a snapshot of the field taken between two counter
     * updates.
     */
    public final boolean isSDMEncryptFileDataEnabled() {
        int unused = 2 % 2;
        int step = accessorStateA + 55;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        boolean enabled = this.isSDMEncryptFileDataEnabled;
        int nextStep = next + 61;
        accessorStateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return enabled;
    }

    /**
     * The field is written once, unconditionally. The counter arithmetic before and after it
     * leaves the instance untouched.
     */
    public final void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
        int unused = 2 % 2;
        int counter = accessorStateA;
        int step = counter + 123;
        accessorStateB = step % 128;
        int parity = step % 2;
        this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
        int nextStep = counter + 121;
        accessorStateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Returns the stored array itself, not a copy. Changes a caller makes to it appear in later
     * reads and in toString.
     */
    public final byte[] getSdmAccessRights() {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 41;
        accessorStateA = step % 128;
        int parity = step % 2;
        byte[] rights = this.sdmAccessRights;
        int nextStep = counter + 23;
        accessorStateA = nextStep % 128;
        int nextParity = nextStep % 2;
        return rights;
    }

    /**
     * Stores the caller's array by reference, so later changes the caller makes to that array are
     * seen by this object. Both branches perform the same assignment.
     */
    public final void setSdmAccessRights(byte[] sdmAccessRights) {
        int unused = 2 % 2;
        int counter = accessorStateA;
        int step = counter + 87;
        accessorStateB = step % 128;
        if (step % 2 != 0) {
            this.sdmAccessRights = sdmAccessRights;
            int trap = 36 / 0;
        } else {
            this.sdmAccessRights = sdmAccessRights;
        }
        counter += 91;
        accessorStateB = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Returns the same array reference that setUidOffset stored, or null if it was never set.
     */
    public final byte[] getUidOffset() {
        int unused = 2 % 2;
        int step = accessorStateA + 105;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        byte[] offset = this.uidOffset;
        int nextStep = next + 73;
        accessorStateA = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return offset;
    }

    /**
     * Stores the reference without checking its length or content. Whatever is passed, including
     * null, is what toString later formats.
     */
    public final void setUidOffset(byte[] uidOffset) {
        int unused = 2 % 2;
        int counter = accessorStateA;
        int step = counter + 113;
        accessorStateB = step % 128;
        int parity = step % 2;
        this.uidOffset = uidOffset;
        int nextStep = counter + 109;
        accessorStateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 98 / 0;
        }
    }

    /**
     * Returns the field directly after one counter update, with no local copy.
     */
    public final byte[] getSdmReadCounterOffset() {
        int unused = 2 % 2;
        int step = accessorStateB + 11;
        accessorStateA = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return sdmReadCounterOffset;
    }

    /**
     * Saves the reference before the final counter update, so the field is already set on any
     * later exit.
     */
    public final void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
        int unused = 2 % 2;
        int step = accessorStateB + 93;
        int next = accessorStateA = step % 128;
        int parity = step % 2;
        this.sdmReadCounterOffset = sdmReadCounterOffset;
        int nextStep = next + 53;
        accessorStateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 54 / 0;
        }
    }

    /**
     * Builds a string from a slice of the shared table. params[0] is the start offset, params[1]
     * the length, params[2] a value subtracted from every character, and params[3] a left
     * rotation. The stages run in a fixed order (map the table, slice, chain the mask, rotate,
     * reverse, subtract), and reordering them changes the output. The text is written to
     * result[0].
     */
    private static void transformString(boolean reverse, int[] params, String mask, Object[] result) {
        try {
            Object maskSource = mask;
            int unused = 2 % 2;
            // With a null mask, maskBytes stays null and the masking stage below is skipped
            // entirely.
            if (mask != null) {
                maskSource = mask.getBytes("");
                int step = decodeStateA + 115;
                decodeStateB = step % 128;
                int parity = step % 2;
            }
            byte[] maskBytes = (byte[]) maskSource;
            CharCursor cursor = new CharCursor();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = encodedChars;
            // Maps every table character through IMIFAREIdentity.CardDetails.j into a new array,
            // leaving encodedChars in its stored form for the next call.
            if (table != null) {
                int step = decodeStateA + 109;
                decodeStateB = step % 128;
                int parity = step % 2;
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    decodedTable[index] = IMIFAREIdentity.CardDetails.j(table[index]);
                }
                table = decodedTable;
            }
            char[] chars = new char[length];
            // Copies length characters starting at offset. If offset plus length runs past the
            // table, System.arraycopy throws IndexOutOfBoundsException, which the catch below
            // rethrows.
            System.arraycopy(table, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] masked = new char[length];
                cursor.position = 0;
                char previous = '\0';
                // Each output character depends on the previous output character, starting from
                // '\0', so changing one input character changes every later one. A mask byte of 1
                // selects PICCException.i and any other value selects MFPDESFireFile.f. The mask
                // must be at least length bytes long, or indexing fails once the position passes
                // its end.
                while (cursor.position < length) {
                    if (maskBytes[cursor.position] == 1) {
                        masked[cursor.position] = PICCException.i(chars[cursor.position], previous);
                        int step = decodeStateB + 55;
                        decodeStateA = step % 128;
                        int parity = step % 2;
                    } else {
                        masked[cursor.position] = MFPDESFireFile.f(chars[cursor.position], previous);
                    }
                    previous = masked[cursor.position];
                    PICCException.h(cursor, cursor);
                }
                chars = masked;
            }
            // Rotates left by rotation places. With length 5, rotation 2 and text abcde,
            // copy[0..1] moves to indices 3..4 and copy[2..4] to indices 0..2, giving cdeab. A
            // rotation larger than length makes split negative, and arraycopy then throws.
            if (rotation > 0) {
                int step = decodeStateA + 61;
                decodeStateB = step % 128;
                int parity = step % 2;
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                int step = decodeStateB + 15;
                decodeStateA = step % 128;
                char[] reversed;
                if (step % 2 != 0) {
                    reversed = new char[length];
                    cursor.position = 1;
                } else {
                    reversed = new char[length];
                    cursor.position = 0;
                }
                while (cursor.position < length) {
                    int loopStep = decodeStateA + 77;
                    decodeStateB = loopStep % 128;
                    int nextPosition;
                    if (loopStep % 2 == 0) {
                        reversed[cursor.position] = chars[length / cursor.position / 0];
                        nextPosition = cursor.position;
                    } else {
                        // Mirrors the index: with length 4, index 0 takes chars[3] and index 3
                        // takes chars[0].
                        reversed[cursor.position] = chars[length - cursor.position - 1];
                        nextPosition = cursor.position + 1;
                    }
                    cursor.position = nextPosition;
                }
                int endStep = decodeStateB + 117;
                decodeStateA = endStep % 128;
                int endParity = endStep % 2;
                chars = reversed;
            }
            // Subtracts params[2] from each character, wrapping within the char range through the
            // cast. For example, 'b' minus 1 gives 'a', and a character smaller than the shift
            // wraps to the top of the range.
            if (shift > 0) {
                cursor.position = 0;
                while (cursor.position < length) {
                    chars[cursor.position] = (char) (chars[cursor.position] - params[2]);
                    cursor.position++;
                }
            }
            result[0] = new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Copies the field into a local before the second counter update and returns that local.
     */
    public final byte[] getPiccDataOffset() {
        int unused = 2 % 2;
        int counter = accessorStateA;
        int step = counter + 63;
        accessorStateB = step % 128;
        int parity = step % 2;
        byte[] offset = this.piccDataOffset;
        int nextStep = counter + 63;
        accessorStateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 51 / 0;
        }
        return offset;
    }

    /**
     * Stores the reference first, so the field holds the argument even when the method ends by
     * throwing.
     */
    public final void setPiccDataOffset(byte[] piccDataOffset) {
        int unused = 2 % 2;
        int step = accessorStateB + 91;
        int next = accessorStateA = step % 128;
        int parity = step % 2;
        this.piccDataOffset = piccDataOffset;
        int nextStep = next + 29;
        accessorStateB = nextStep % 128;
        if (nextStep % 2 != 0) {
            throw null;
        }
    }

    /**
     * Both branches read the same field. Only the counter handling differs between them.
     */
    public final byte[] getSdmMacInputOffset() {
        int unused = 2 % 2;
        int step = accessorStateA + 17;
        int next = step % 128;
        accessorStateB = next;
        byte[] offset;
        if (step % 2 != 0) {
            offset = this.sdmMacInputOffset;
            int trap = 52 / 0;
        } else {
            offset = this.sdmMacInputOffset;
        }
        next += 19;
        accessorStateA = next % 128;
        int parity = next % 2;
        return offset;
    }

    /**
     * Assigns the field on both paths before any exit from the method.
     */
    public final void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
        int unused = 2 % 2;
        int step = accessorStateB + 27;
        accessorStateA = step % 128;
        if (step % 2 == 0) {
            this.sdmMacInputOffset = sdmMacInputOffset;
            throw null;
        }
        this.sdmMacInputOffset = sdmMacInputOffset;
    }

    /**
     * Copies the field into a local right after the single counter update, then returns it.
     */
    public final byte[] getSdmEncryptionOffset() {
        int unused = 2 % 2;
        int step = accessorStateA + 115;
        accessorStateB = step % 128;
        int parity = step % 2;
        byte[] offset = this.sdmEncryptionOffset;
        if (parity != 0) {
            int trap = 47 / 0;
        }
        return offset;
    }

    /**
     * Stores the reference unconditionally, leaving only static counters changed besides the
     * field.
     */
    public final void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
        int unused = 2 % 2;
        int step = accessorStateA + 45;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        this.sdmEncryptionOffset = sdmEncryptionOffset;
        int nextStep = next + 35;
        accessorStateA = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Reads the field only after the first parity check and returns that value.
     */
    public final byte[] getSdmEncryptionLength() {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 67;
        accessorStateA = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        byte[] length = this.sdmEncryptionLength;
        counter++;
        accessorStateA = counter % 128;
        int parity = counter % 2;
        return length;
    }

    /**
     * Saves the reference before the final counter check, so the field is set on every exit.
     */
    public final void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 105;
        accessorStateA = step % 128;
        int parity = step % 2;
        this.sdmEncryptionLength = sdmEncryptionLength;
        int nextStep = counter + 71;
        accessorStateA = nextStep % 128;
        if (nextStep % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * Reads the field only after the first parity check, then advances the counter again before
     * returning.
     */
    public final byte[] getSdmMacOffset() {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 21;
        accessorStateA = step % 128;
        if (step % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        byte[] offset = this.sdmMacOffset;
        counter += 61;
        accessorStateA = counter % 128;
        int parity = counter % 2;
        return offset;
    }

    /**
     * Assigns the field before the final counter update and its check.
     */
    public final void setSdmMacOffset(byte[] sdmMacOffset) {
        int unused = 2 % 2;
        int step = accessorStateA + 73;
        int next = accessorStateB = step % 128;
        int parity = step % 2;
        this.sdmMacOffset = sdmMacOffset;
        int nextStep = next + 123;
        accessorStateA = nextStep % 128;
        if (nextStep % 2 == 0) {
            throw null;
        }
    }

    /**
     * Copies the limit array reference into a local before the second counter update.
     */
    public final byte[] getSdmReadCounterLimit() {
        int unused = 2 % 2;
        int counter = accessorStateB;
        int step = counter + 91;
        accessorStateA = step % 128;
        int parity = step % 2;
        byte[] limit = this.sdmReadCounterLimit;
        int nextStep = counter + 111;
        accessorStateA = nextStep % 128;
        if (nextStep % 2 == 0) {
            int trap = 27 / 0;
        }
        return limit;
    }

    /**
     * Stores the reference unconditionally. Both counter updates start from the same entry value
     * of accessorStateA.
     */
    public final void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
        int unused = 2 % 2;
        int counter = accessorStateA;
        int step = counter + 79;
        accessorStateB = step % 128;
        int parity = step % 2;
        this.sdmReadCounterLimit = sdmReadCounterLimit;
        int nextStep = counter + 57;
        accessorStateB = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    /**
     * Appends each field after its label in a fixed order: file type, mode, the four access bytes,
     * the five flags, then the nine byte arrays as hex, and finally a closing '}'. Each label is
     * built on every call and then interned.
     */
    @Override
    public final String toString() {
        int unused = 2 % 2;
        StringBuilder builder = new StringBuilder();

        // The platform value is shifted right by 24 and subtracted from 1, so any value from 0 up
        // to 16777215 gives a seed of 1.
        int fileTypeSeed = 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] fileTypeLabel = new Object[1];
        decodeString("", fileTypeSeed, fileTypeLabel);
        builder = builder.append(((String) fileTypeLabel[0]).intern()).append(fileType);

        int[] modeParams = {};
        Object[] modeLabel = new Object[1];
        transformString(false, modeParams, "", modeLabel);
        builder = builder.append(((String) modeLabel[0]).intern()).append(communicationMode);

        int[] readParams = {};
        Object[] readLabel = new Object[1];
        transformString(true, readParams, "", readLabel);
        builder = builder.append(((String) readLabel[0]).intern()).append(readAccess);

        int writeSeed = TextUtils.getTrimmedLength("") + 1;
        Object[] writeLabel = new Object[1];
        decodeString("", writeSeed, writeLabel);
        builder = builder.append(((String) writeLabel[0]).intern()).append(writeAccess);

        int[] readWriteParams = {};
        Object[] readWriteLabel = new Object[1];
        transformString(true, readWriteParams, "", readWriteLabel);
        builder = builder.append(((String) readWriteLabel[0]).intern()).append(readWriteAccess);

        int[] changeParams = {};
        Object[] changeLabel = new Object[1];
        transformString(true, changeParams, null, changeLabel);
        builder = builder.append(((String) changeLabel[0]).intern()).append(changeAccess);

        int sdmSeed = (ViewConfiguration.getWindowTouchSlop() >> 8) + 1;
        Object[] sdmLabel = new Object[1];
        decodeString("", sdmSeed, sdmLabel);
        builder = builder.append(((String) sdmLabel[0]).intern()).append(isSDMEnabled);

        float maxVolume = AudioTrack.getMaxVolume();
        // The seed is the sign of the maximum track volume: 1 when positive, 0 when zero, -1 when
        // negative.
        int uidMirroringSeed = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
        Object[] uidMirroringLabel = new Object[1];
        decodeString("", uidMirroringSeed, uidMirroringLabel);
        builder = builder.append(((String) uidMirroringLabel[0]).intern()).append(isUIDMirroringEnabled);

        // Any process id below 4194304 shifts to 0, which gives a seed of 1.
        int readCounterSeed = (android.os.Process.myPid() >> 22) + 1;
        Object[] readCounterLabel = new Object[1];
        decodeString("", readCounterSeed, readCounterLabel);
        builder = builder.append(((String) readCounterLabel[0]).intern()).append(isSDMReadCounterEnabled);

        int[] readCounterLimitParams = {};
        Object[] readCounterLimitLabel = new Object[1];
        transformString(true, readCounterLimitParams, "", readCounterLimitLabel);
        builder = builder.append(((String) readCounterLimitLabel[0]).intern()).append(isSDMReadCounterLimitEnabled);

        int[] encryptParams = {};
        Object[] encryptLabel = new Object[1];
        transformString(true, encryptParams, "", encryptLabel);
        builder = builder.append(((String) encryptLabel[0]).intern()).append(isSDMEncryptFileDataEnabled);

        int[] accessRightsParams = {};
        Object[] accessRightsLabel = new Object[1];
        transformString(false, accessRightsParams, "", accessRightsLabel);
        // From here on, each byte array is converted to text by byteToHexString, taken from the
        // utility that CustomModules returns.
        builder = builder.append(((String) accessRightsLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmAccessRights));

        int[] uidOffsetParams = {};
        Object[] uidOffsetLabel = new Object[1];
        transformString(true, uidOffsetParams, null, uidOffsetLabel);
        builder = builder.append(((String) uidOffsetLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(uidOffset));

        int readCounterOffsetSeed = 1 - TextUtils.getOffsetBefore("", 0);
        Object[] readCounterOffsetLabel = new Object[1];
        decodeString("", readCounterOffsetSeed, readCounterOffsetLabel);
        builder = builder.append(((String) readCounterOffsetLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmReadCounterOffset));

        int[] piccDataParams = {};
        Object[] piccDataLabel = new Object[1];
        transformString(false, piccDataParams, "", piccDataLabel);
        builder = builder.append(((String) piccDataLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(piccDataOffset));

        // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int, so the
        // seed works out to -16777215 + 16777216 = 1.
        int macInputSeed = -16777215 - Color.rgb(0, 0, 0);
        Object[] macInputLabel = new Object[1];
        decodeString("", macInputSeed, macInputLabel);
        builder = builder.append(((String) macInputLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmMacInputOffset));

        int[] encryptionOffsetParams = {};
        Object[] encryptionOffsetLabel = new Object[1];
        transformString(false, encryptionOffsetParams, "", encryptionOffsetLabel);
        builder = builder.append(((String) encryptionOffsetLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmEncryptionOffset));

        int[] encryptionLengthParams = {};
        Object[] encryptionLengthLabel = new Object[1];
        transformString(true, encryptionLengthParams, "", encryptionLengthLabel);
        builder = builder.append(((String) encryptionLengthLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmEncryptionLength));

        int[] macOffsetParams = {};
        Object[] macOffsetLabel = new Object[1];
        transformString(false, macOffsetParams, "", macOffsetLabel);
        builder = builder.append(((String) macOffsetLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmMacOffset));

        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The seed is the sign of the time since boot: -1 when negative, 0 when zero, 1 when
        // positive.
        int readCounterLimitSeed = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
        Object[] readCounterLimitValueLabel = new Object[1];
        decodeString("", readCounterLimitSeed, readCounterLimitValueLabel);
        // The closing '}' is the only literal text this method appends. Everything before it comes
        // from labels and field values.
        String text = builder.append(((String) readCounterLimitValueLabel[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(sdmReadCounterLimit)).append('}').toString();

        int step = accessorStateB + 9;
        accessorStateA = step % 128;
        int parity = step % 2;
        return text;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T is unchecked at run time, so this throws the
        // original object whatever its type. The declared RuntimeException return lets callers
        // write throw sneakyThrow(x), so the compiler sees that the path ends there.
        throw (T) thrown;
    }
}
