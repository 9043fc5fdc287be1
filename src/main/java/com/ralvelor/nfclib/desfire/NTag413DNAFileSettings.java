/*
 * Holds the access rights, communication mode and Secure Dynamic Messaging (SDM) options for one
 * tag file, and turns them into a settings byte array. getInstance validates the four access
 * values and the mode. The enable and set methods then fill in SDM flags, key numbers and mirror
 * offsets, and toByteArray is called last. toByteArray builds a two-byte access-rights bitmap and
 * either returns a three-byte record or passes the bitmap to the SDM encoder, which appends
 * options, SDM access rights and whichever offset blocks the flags allow. Most methods also update
 * a pair of static counters shared by every instance. Error messages and toString labels are
 * produced at run time by two private decoders.
 */
package com.ralvelor.nfclib.desfire;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ntag.NTag210;

/**
 * This class is used to hold the Data File settings.
 * <p>
 * The following settings are available to define Data File.
 * <ul>
 * <li>Access Rights of the file.</li>
 * <li>File Communication Mode.</li>
 * <li>Size of the File.</li>
 * </ul>
 */
public final class NTag413DNAFileSettings {
    /**
     * Static counters that both decoders advance on each call and loop pass; some decoder branches
     * test whether the new value is odd or even.
     */
    private static int decodeState;
    private static int decodeStep = 1;
    /**
     * Static, so every instance writes the same pair. Methods add a constant to one counter, store
     * the sum modulo 128 in the other, and some branch on the sum's parity.
     */
    private static int flowState = 1;
    private static int flowStep;
    /**
     * XORed with a second constant inside decodeWithSeed, and the combined mask is XORed into
     * every value that decodeChar returns.
     */
    private static long decodeKey = -3526323079703960125L;
    /**
     * Source array for decodeFromTable; each char is unmasked before any slice is taken from it.
     */
    private static char[] encodedChars = {};
    /**
     * The constructor sets these final fields, so the SDM flag, the four access values and the
     * mode cannot change after getInstance returns.
     */
    private final boolean mSDMEnable;
    private final byte mReadAccess;
    private final byte mWriteAccess;
    private final byte mReadWriteAccess;
    private final byte mChangeAccess;
    private final INTag413DNA.CommunicationMode mCommunicationMode;
    /**
     * Changed only through the setters; toByteArray never reads these two, and toString only
     * reports them.
     */
    private int fileSize;
    private INTag413DNA.FileType mFileType;
    /**
     * These three flags default to false and decide which optional offset blocks
     * generateBitMapForChangeFileSettings appends.
     */
    private boolean mEnableVCUIDMirroring;
    private boolean mEnableReadNfcCounter;
    private boolean mEnablePICCDataMirroring;
    /**
     * The value 15 also suppresses the MAC input offset and MAC offset blocks, because
     * generateBitMapForChangeFileSettings appends them only when the file-read key is not 15.
     */
    private byte mEnableSDMFileReadWithKey = 0x0F;               // defaults to key number 0xF
    /**
     * ORed with 0xF0 in generateSDMAccessRightsBitMap, so the default 0x0E becomes the byte 0xFE.
     */
    private byte mEnableSDMCounterReadWithKey = 0x0E;
    /**
     * These offsets default to 0xFF. A byte widens to int with sign extension, so 0xFF reaches
     * intToBytes as -1. An offset is emitted only when its gating flags are set.
     */
    private byte mUIDOffset = (byte) 0xFF;
    private byte mNfcCtrOffset = (byte) 0xFF;
    private byte mMacInputOffset = (byte) 0xFF;
    private byte mMacOffset = (byte) 0xFF;

    /**
     * Private, so every instance comes from getInstance and has passed validation first.
     */
    private NTag413DNAFileSettings(boolean sdmEnable, byte read, byte write, byte readWrite, byte changeAccess,
                                   INTag413DNA.CommunicationMode commMode) {
        mSDMEnable = sdmEnable;
        mReadAccess = read;
        mWriteAccess = write;
        mReadWriteAccess = readWrite;
        mChangeAccess = changeAccess;
        mCommunicationMode = commMode;
    }

    /**
     * Validation runs before construction, so a bad argument throws UsageException and no object
     * is built. Example: getInstance(false, 0x0E, 0x00, 0x00, 0x00, mode) passes, because 0x00
     * returns at once and 0x0E matches an accepted value.
     */
    public static NTag413DNAFileSettings getInstance(boolean sdmEnable, byte read, byte write, byte readWrite, byte changeAccess,
                                                     INTag413DNA.CommunicationMode commMode) {
        int i = 2 % 2;
        // Checks run in the order read, write, read-write, change, so the first invalid value
        // determines which call throws.
        validateAccessValues(read);
        validateAccessValues(write);
        validateAccessValues(readWrite);
        validateAccessValues(changeAccess);
        // Without this check, a null mode would fail only later, when toByteArray calls getValue
        // on it.
        checkForNull(commMode);

        NTag413DNAFileSettings settings = new NTag413DNAFileSettings(sdmEnable, read, write, readWrite, changeAccess, commMode);
        int i1 = flowStep + 83;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        return settings;
    }

    /**
     * Rejects a null mode with a UsageException whose message comes from decodeWithSeed.
     */
    private static void checkForNull(INTag413DNA.CommunicationMode mode) {
        int i = 2 % 2;
        int i1 = flowState + 9;
        int i2 = i1 % 128;
        flowStep = i2;
        if (i1 % 2 != 0) {
            throw null;
        }
        if (mode == null) {
            // The seed is a base constant adjusted by the result of an Android framework call.
            int seed = 23747 - View.combineMeasuredStates(0, 0);
            Object[] objects = new Object[1];
            decodeWithSeed("", seed, objects);
            // The decoder returns its text through objects[0], and the string is interned before
            // it becomes the exception message.
            String s = ((String) objects[0]).intern();
            throw new UsageException(s);
        }
        i2 += 53;
        flowState = i2 % 128;
        int i3 = i2 % 2;
    }

    /**
     * Accepts 0x00, 0x01, 0x02 and 0x0E outright. Any other byte reaches one more comparison
     * against a constant picked by the shared counter's parity, and if that also fails it throws
     * UsageException.
     */
    private static void validateAccessValues(byte accessValue) {
        int i = 2 % 2;
        // 0x00 skips every further test and leaves both counters unchanged.
        if (accessValue != 0x00) {
            int i1 = flowState;
            int i2 = i1 + 117;
            flowStep = i2 % 128;
            int i3 = i2 % 2;
            if (accessValue != 0x01 && accessValue != 0x02 && accessValue != 0x0E) {
                i1 += 55;
                flowStep = i1 % 128;
                if (i1 % 2 != 0 ? accessValue != 32 : accessValue != 15) {
                    int[] table = {};
                    Object[] objects = new Object[1];
                    // The exception text comes from decodeFromTable with the reverse flag off.
                    decodeFromTable("", table, false, objects);
                    String s = ((String) objects[0]).intern();
                    throw new UsageException(s);
                }
            }
        }
    }

    /**
     * This property is used to check whether Secure Dynamic Messaging is
     * enabled or not.
     *
     * @return true if Secure Dynamic Messaging is enabled.
     */
    public final boolean isSecureDynamicMessagingEnable() {
        int i = 2 % 2;
        int i1 = flowStep + 125;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // toByteArray reads this flag to choose between the plain three-byte record and the longer
        // SDM encoding.
        boolean sdmEnable = this.mSDMEnable;
        if (i2 == 0) {
            int i3 = 1 / 0;
        }
        return sdmEnable;
    }

    /**
     * This property is used to get the Communication Mode.
     *
     * @return communication mode used for the file.
     */
    public final INTag413DNA.CommunicationMode getCommunicationMode() {
        int i = 2 % 2;
        int i1 = flowState + 7;
        int i2 = i1 % 128;
        flowStep = i2;
        if (i1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        // toByteArray uses the mode's getValue as the first output byte in both encodings.
        INTag413DNA.CommunicationMode commMode = this.mCommunicationMode;
        i2 += 79;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 5 / 0;
        }
        return commMode;
    }

    /**
     * This property is used to get the Read Access for the file.
     *
     * @return read access for the file.
     */
    public final byte getReadAccess() {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 91;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Becomes the high nibble of the second access-rights byte.
        byte readAccess = this.mReadAccess;
        int i4 = i1 + 9;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return readAccess;
    }

    /**
     * This property is used to get the Write Access for the file.
     *
     * @return write access for the file.
     */
    public final byte getWriteAccess() {
        int i = 2 % 2;
        int i1 = flowState + 5;
        int i2 = i1 % 128;
        flowStep = i2;
        byte writeAccess;
        if (i1 % 2 != 0) {
            writeAccess = this.mWriteAccess;
            int i3 = 91 / 0;
        } else {
            // Becomes the low nibble of the second access-rights byte.
            writeAccess = this.mWriteAccess;
        }
        i2 += 111;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return writeAccess;
    }

    /**
     * This property is used to get the Read Write Access for the file.
     *
     * @return read write access for the file.
     */
    public final byte getReadWriteAccess() {
        int i = 2 % 2;
        int i1 = flowStep + 95;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        // Becomes the high nibble of the first access-rights byte.
        byte readWriteAccess = this.mReadWriteAccess;
        if (i2 == 0) {
            int i3 = 73 / 0;
        }
        return readWriteAccess;
    }

    /**
     * This property is used to get the Change Access for the file.
     *
     * @return change access for the file.
     */
    public final byte getChangeAccess() {
        int i = 2 % 2;
        int i1 = flowState + 33;
        flowStep = i1 % 128;
        int i2 = i1 % 2;
        // Becomes the low nibble of the first access-rights byte.
        byte changeAccess = this.mChangeAccess;
        if (i2 != 0) {
            int i3 = 95 / 0;
        }
        return changeAccess;
    }

    /**
     * This property is used to enable or disable VCUID Mirroring.
     *
     * @param value to enable/disable VCUID Mirroring.
     */
    public final void enableVCUIDMirroring(boolean value) {
        int i = 2 % 2;
        int i1 = flowStep + 25;
        int i2 = flowState = i1 % 128;
        int i3 = i1 % 2;
        // Read by generateSDMOptionsBitMap, which sets bit 0x80. Together with PICC data
        // mirroring, it also makes generateUIDOffsetBytes emit the UID offset.
        mEnableVCUIDMirroring = value;
        int i4 = i2 + 29;
        flowStep = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * This property is used to enable or disable ReadNfcCounter.
     *
     * @param value to enable/disable ReadNfcCounter.
     */
    public final void enableReadNfcCounter(boolean value) {
        int i = 2 % 2;
        int i1 = flowStep + 51;
        int i2 = i1 % 128;
        flowState = i2;
        if (i1 % 2 == 0) {
            mEnableReadNfcCounter = value;
            int i3 = 58 / 0;
        } else {
            // When true, the SDM options byte starts at 0x41 instead of 0x01. With PICC data
            // mirroring also on, the NFC counter offset block is emitted.
            mEnableReadNfcCounter = value;
        }
        i2 += 109;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    /**
     * This property is used to enable or disable PICCDataMirroring.
     *
     * @param value to enable/disable PICCDataMirroring.
     */
    public final void enablePICCDataMirroring(boolean value) {
        int i = 2 % 2;
        int i1 = flowState;
        int i2 = i1 + 95;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        // Sets the upper nibble of the SDM file-read byte to 0xE when on and 0xF when off. It is
        // also required for both the UID offset block and the counter offset block.
        mEnablePICCDataMirroring = value;
        int i4 = i1 + 51;
        flowStep = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    /**
     * This property is used to set the key for SDM file read.
     *
     * @param value key number for SDM file read.
     */
    public final void enableSDMFileReadWithKey(byte value) {
        int i = 2 % 2;
        int i1 = flowStep + 23;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            mEnableSDMFileReadWithKey = value;
            int i2 = 68 / 0;
        } else {
            // No range check here; the key is validated only when generateSDMAccessRightsBitMap
            // runs inside toByteArray, so a bad key surfaces there as a UsageException.
            mEnableSDMFileReadWithKey = value;
        }
    }

    /**
     * This property is used to set the key for SDM counter read.
     *
     * @param value key number for SDM counter read.
     */
    public final void enableSDMCounterReadWithKey(byte value) {
        int i = 2 % 2;
        int i1 = flowStep + 125;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            mEnableSDMCounterReadWithKey = value;
            throw null;
        }
        // Validated only later, in generateSDMAccessRightsBitMap, where 0, 1, 14 and 15 always
        // pass.
        mEnableSDMCounterReadWithKey = value;
    }

    /**
     * Without SDM the result is three bytes: {mode, rights0, rights1}. Example: read 0x0E with the
     * other access values 0 gives {mode, 0x00, 0xE0}. With SDM the result is at least six bytes,
     * plus the optional three-byte offset blocks.
     */
    public final byte[] toByteArray() {
        int i = 2 % 2;
        int i1 = flowStep + 69;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            generateAccessRightsBitMap();
            isSecureDynamicMessagingEnable();
            ((Object) null).hashCode();
            throw null;
        }
        // Generate the Access rights bitmap.
        byte[] accessRightsBytes = generateAccessRightsBitMap();

        if (isSecureDynamicMessagingEnable()) {
            // The SDM path returns here and never builds the three-byte plain record.
            return generateBitMapForChangeFileSettings(accessRightsBytes);
        }
        byte[] settingBytes = {mCommunicationMode.getValue(), accessRightsBytes[0], accessRightsBytes[1]};
        int i2 = flowStep + 33;
        flowState = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return settingBytes;
    }

    /**
     * Decodes by mapping each input char through decodeChar with a StateHolder that carries the
     * seed and the current index, then XORing in a fixed mask. The result is written to
     * objects[0].
     */
    private static void decodeWithSeed(String inputs, int seed, Object[] objects) {
        Object o = inputs;
        int i = 2 % 2;
        // Only non-null input is split into chars; the loops below index that char array.
        if (inputs != null) {
            int i1 = decodeState + 67;
            decodeStep = i1 % 128;
            if (i1 % 2 == 0) {
                inputs.toCharArray();
                throw null;
            }
            o = inputs.toCharArray();
        }
        char[] chars = (char[]) o;
        // The same StateHolder is passed as both arguments to decodeChar and advanceIndex. Each
        // loop depends on advanceIndex moving index forward to terminate.
        StateHolder stateHolder = new StateHolder();
        stateHolder.seed = seed;
        int length = chars.length;
        long[] decoded = new long[length];
        stateHolder.index = 0;
        while (stateHolder.index < chars.length) {
            int i1 = decodeState + 67;
            decodeStep = i1 % 128;
            int i2 = i1 % 2;
            // The mask is decodeKey XORed with a constant, and it is the same for every position,
            // so the only per-character variation comes from decodeChar and the seeded state.
            decoded[stateHolder.index] = NTag210.CardDetails.decodeChar(chars[stateHolder.index], stateHolder, stateHolder)
                    ^ (decodeKey ^ 0xcd3adfd7427a02c8L);
            GPIO2Configuration.advanceIndex(stateHolder, stateHolder);
        }

        // A second pass narrows each long to char, keeping only its low 16 bits.
        char[] result = new char[length];
        stateHolder.index = 0;
        while (stateHolder.index < chars.length) {
            int i1 = decodeState + 43;
            decodeStep = i1 % 128;
            int i2 = i1 % 2;
            result[stateHolder.index] = (char) (int) decoded[stateHolder.index];
            GPIO2Configuration.advanceIndex(stateHolder, stateHolder);
        }
        String str = new String(result);
        int i1 = decodeStep + 67;
        decodeState = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        // The string is passed back through objects[0] rather than returned; every caller interns
        // it.
        objects[0] = str;
    }

    /**
     * table[0..3] give the start, length, shift and rotation of a slice of encodedChars. The
     * inputs bytes pick a chaining function per position, and reverse flips the result.
     */
    private static void decodeFromTable(String inputs, int[] table, boolean reverse, Object[] objects) {
        try {
            Object o = inputs;
            int i = 2 % 2;
            int i1 = decodeStep + 65;
            decodeState = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            // Each byte of inputs acts as a per-position flag for the chaining loop. A null input
            // skips chaining entirely.
            byte[] flags = (byte[]) (inputs != null ? inputs.getBytes("") : o);
            KeyScheduleState state = new KeyScheduleState();
            int start = table[0];
            int length = table[1];
            int shift = table[2];
            int rotation = table[3];
            // Every char of encodedChars is unmasked before slicing, so start and length index the
            // unmasked array.
            char[] source = encodedChars;
            if (source != null) {
                int i6 = decodeStep;
                int i7 = i6 + 89;
                decodeState = i7 % 128;
                int i8 = i7 % 2;
                int sourceLength = source.length;
                char[] unmasked = new char[sourceLength];
                int i9 = i6 + 11;
                decodeState = i9 % 128;
                int i10 = i9 % 2;
                for (int index = 0; index < sourceLength; index++) {
                    unmasked[index] = IMIFAREIdentity.CardDetails.unmaskChar(source[index]);
                }
                source = unmasked;
            }
            char[] chars = new char[length];
            // If start plus length runs past the source, arraycopy throws, and the catch below
            // rethrows that exception unchanged.
            System.arraycopy(source, start, chars, 0, length);
            if (flags != null) {
                char[] chained = new char[length];
                state.index = 0;
                char previous = '\0';
                while (state.index < length) {
                    int i6 = decodeStep + 33;
                    decodeState = i6 % 128;
                    int i7 = i6 % 2;
                    // Each output char depends on the previous output char, starting from '\0', so
                    // positions must be processed in order. Flag 1 uses chainChar; any other flag
                    // uses mixChar.
                    if (flags[state.index] == 1) {
                        chained[state.index] = PICCException.chainChar(chars[state.index], previous);
                    } else {
                        chained[state.index] = MFPDESFireFile.mixChar(chars[state.index], previous);
                    }
                    previous = chained[state.index];
                    PICCException.advanceIndex(state, state);
                }
                chars = chained;
            }
            // Rotates the slice left by rotation places. For example, length 5 and rotation 2 give
            // split 3, so "abcde" becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversal comes after rotation, so the two steps do not commute; "cdeab" reversed is
            // "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1];
                    state.index++;
                }
                chars = reversed;
            }
            // Subtracts table[2], the same value as shift, from every char. For example, a shift
            // of 3 turns 'd' into 'a'.
            if (shift > 0) {
                state.index = 0;
                while (state.index < length) {
                    chars[state.index] = (char) (chars[state.index] - table[2]);
                    state.index++;
                }
            }
            objects[0] = new String(chars);
        } catch (Throwable th) {
            // Any Throwable, including the checked UnsupportedEncodingException from getBytes,
            // escapes through rethrow without a throws clause.
            throw rethrow(th);
        }
    }

    /**
     * Generates byte array for change file settings.
     *
     * @param bytes access rights bitmap
     * @return the change file settings bytes
     */
    private byte[] generateBitMapForChangeFileSettings(byte[] bytes) {
        // Output layout: modeByte, rights0, rights1, sdmOptions, ctrKeyByte, fileKeyByte, then an
        // optional 3-byte UID offset, an optional 3-byte counter offset, and, when the file-read
        // key is not 15, the MAC input offset followed by a 3-byte MAC offset.
        int i = 2 % 2;
        // generate communication byte from communication mode
        byte commMode = (byte) (mCommunicationMode.getValue() & 0xFF | 0x40);
        byte[][] parts = new byte[2][];
        byte[] settingBytes = {commMode, bytes[0], bytes[1]};
        byte sdmOptions = generateSDMOptionsBitMap();
        // Appending the options byte gives four bytes; adding the two SDM access-rights bytes
        // below gives six.
        parts[0] = CustomModules.getUtility().append(settingBytes, sdmOptions);
        parts[1] = generateSDMAccessRightsBitMap();
        settingBytes = CustomModules.getUtility().append(parts);
        byte[] uidOffsetBytes = generateUIDOffsetBytes();
        // A null return means the block is omitted, so the array grows only when VCUID mirroring
        // and PICC data mirroring are both on.
        if (uidOffsetBytes != null) {
            int i1 = flowStep + 75;
            flowState = i1 % 128;
            int i2 = i1 % 2;
            settingBytes = CustomModules.getUtility().append(new byte[][]{settingBytes, uidOffsetBytes});
        }
        byte[] nfcCtrOffsetBytes = generateNfcCtrOffsetBytes();
        // Appended after the UID block, so when both are present the counter offset always follows
        // the UID offset.
        if (nfcCtrOffsetBytes != null) {
            int i1 = flowStep + 23;
            flowState = i1 % 128;
            int i2 = i1 % 2;
            settingBytes = CustomModules.getUtility().append(new byte[][]{settingBytes, nfcCtrOffsetBytes});
        }
        // generate macInputOffsetBytes
        if (getEnableSDMFileReadWithKey() != 15) {
            int i1 = flowStep + 47;
            flowState = i1 % 128;
            int i2 = i1 % 2;
            byte[][] macParts = new byte[2][];
            byte[][] inputParts = {settingBytes, generateMacInputOffset()};
            macParts[0] = CustomModules.getUtility().append(inputParts);
            macParts[1] = generateMacOffset();
            settingBytes = CustomModules.getUtility().append(macParts);
            int i3 = flowState + 111;
            flowStep = i3 % 128;
            int i4 = i3 % 2;
        }
        return settingBytes;
    }

    /**
     * Encodes the MAC offset as three bytes via intToBytes; a byte of 0xFF arrives as the int -1
     * because of sign extension.
     */
    private byte[] generateMacOffset() {
        int i = 2 % 2;
        int i1 = flowStep + 39;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        byte[] settingBytes = CustomModules.getUtility().intToBytes(getMacOffset(), 3);
        int i3 = flowState + 69;
        flowStep = i3 % 128;
        int i4 = i3 % 2;
        return settingBytes;
    }

    /**
     * Encodes getMacInputOffset through intToBytes; its result precedes the MAC offset in the
     * output.
     */
    private byte[] generateMacInputOffset() {
        int i = 2 % 2;
        int i1 = flowStep + 5;
        flowState = i1 % 128;
        byte[] settingBytes = i1 % 2 == 0 ? CustomModules.getUtility().intToBytes(getMacInputOffset(), 2)
                : CustomModules.getUtility().intToBytes(getMacInputOffset(), 3);
        int i2 = flowState + 115;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 63 / 0;
        }
        return settingBytes;
    }

    /**
     * Returns null unless both the counter flag and PICC data mirroring are on; the caller treats
     * null as "leave out".
     */
    private byte[] generateNfcCtrOffsetBytes() {
        int i = 2 % 2;
        int i1 = flowStep + 91;
        flowState = i1 % 128;
        int i2 = i1 % 2;
        if (!isEnableReadNfcCounter() || !isPICCDataMirroringEnable()) {
            return null;
        }
        byte[] bytes = CustomModules.getUtility().intToBytes(getNfcCtrOffset(), 3);
        int i3 = flowState + 105;
        flowStep = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    /**
     * Returns a three-byte UID offset only when VCUID mirroring and PICC data mirroring are both
     * enabled; otherwise returns null.
     */
    private byte[] generateUIDOffsetBytes() {
        int i = 2 % 2;
        int i1 = flowState + 55;
        flowStep = i1 % 128;
        int i2 = i1 % 2;
        if (isEnableVCUIDMirroring() && isPICCDataMirroringEnable()) {
            int i3 = flowStep + 61;
            flowState = i3 % 128;
            int i4 = i3 % 2;
            return CustomModules.getUtility().intToBytes(getUIDOffset(), 3);
        }
        return null;
    }

    /**
     * Generates SDM Access Rights bitmap.
     *
     * @return the SDM access rights bytes
     */
    private byte[] generateSDMAccessRightsBitMap() {
        // Validates both SDM key numbers, then packs each into a byte with a fixed upper nibble.
        // The counter byte comes first.
        int i = 2 % 2;
        byte sdmFileReadWithKey = getEnableSDMFileReadWithKey();
        int noKey = 15;
        // Key numbers 0, 2 and 15 always pass. Any other value reaches a comparison chosen by
        // counter parity and otherwise throws UsageException.
        if (sdmFileReadWithKey != 0) {
            int i2 = flowState + 83;
            int i3 = i2 % 128;
            flowStep = i3;
            if (i2 % 2 != 0 ? sdmFileReadWithKey != 0 : sdmFileReadWithKey != 1) {
                i3 += 13;
                flowState = i3 % 128;
                int i4 = i3 % 2;
                if (sdmFileReadWithKey != 2 && sdmFileReadWithKey != 15) {
                    int[] table = {};
                    Object[] objects = new Object[1];
                    decodeFromTable("", table, true, objects);
                    String s = ((String) objects[0]).intern();
                    throw new UsageException(s);
                }
            }
        }
        byte sdmCtrReadWithKey = getEnableSDMCounterReadWithKey();
        // 0 and 1 return at once, and 14 and 15 also pass. Any other value, apart from one
        // constant chosen by parity, throws UsageException.
        if (sdmCtrReadWithKey != 0 && sdmCtrReadWithKey != 1) {
            int i2 = flowState + 9;
            int i3 = i2 % 128;
            flowStep = i3;
            if ((i2 % 2 != 0 ? sdmCtrReadWithKey != 3 : sdmCtrReadWithKey != 2)
                    && sdmCtrReadWithKey != 15) {
                i3 += 121;
                flowState = i3 % 128;
                int i4 = i3 % 2;
                if (sdmCtrReadWithKey != 14) {
                    int seed = 50311 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    Object[] objects = new Object[1];
                    decodeWithSeed("", seed, objects);
                    String s = ((String) objects[0]).intern();
                    throw new UsageException(s);
                }
            }
        }
        // The upper nibble is 14 when PICC data mirroring is on and 15 when it is off. Example:
        // key 0x02 gives 0xE2 with mirroring and 0xF2 without.
        byte sdmFileReadWithKeymask = (byte) (sdmFileReadWithKey | (byte) ((mEnablePICCDataMirroring ? 14 : noKey) << 4));
        // The upper nibble is forced to 0xF, so the default key 0x0E becomes 0xFE.
        byte sdmCtrReadKeymask = (byte) (sdmCtrReadWithKey | 0xF0);
        // Order is counter byte first, then file-read byte. With all defaults and mirroring off,
        // this gives {0xFE, 0xFF}.
        byte[] settingBytes = {sdmCtrReadKeymask, sdmFileReadWithKeymask};
        int i2 = flowStep + 39;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        return settingBytes;
    }

    // generate sdmOptionsBitMap
    private byte generateSDMOptionsBitMap() {
        // Builds the one-byte SDM options bitmap from the counter and VCUID flags; PICC data
        // mirroring is not consulted here.
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 79;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        byte sdmOptions;
        // Reading the counter yields 65 (0x41); otherwise the base value is 1 (0x01).
        if (mEnableReadNfcCounter) {
            i1 += 69;
            flowState = i1 % 128;
            int i4 = i1 % 2;
            sdmOptions = 65;
        } else {
            sdmOptions = 1;
        }
        if (isEnableVCUIDMirroring()) {
            int i4 = flowStep + 61;
            flowState = i4 % 128;
            // In the usual branch, bit 0x80 is ORed in; with the counter flag also on, 0x41 | 0x80
            // = 0xC1.
            sdmOptions = (byte) (i4 % 2 == 0 ? 20545 : sdmOptions | 0x80);
        }
        return sdmOptions;
    }

    private byte[] generateAccessRightsBitMap() {
        // Packs the four access values as nibbles into two bytes.
        int i = 2 % 2;
        // Generate the Access Rights bitmap.
        int i1 = flowState + 99;
        flowStep = i1 % 128;
        int i2 = i1 % 2;
        // Each value keeps only its low four bits. Example: read 0x0E, write 0x01, read-write
        // 0x02, change 0x00 give {0x20, 0xE1}.
        byte[] accessRightsBytes = {(byte) ((byte) (getReadWriteAccess() << 4 & 0xf0) | getChangeAccess() & 0xf),
                (byte) ((byte) (getReadAccess() << 4 & 0xf0) | getWriteAccess() & 0xf)};
        int i3 = flowState + 53;
        flowStep = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
        return accessRightsBytes;
    }

    /**
     * Retrieves the Mac offset value
     *
     * @return the macOffset
     */
    public final byte getMacOffset() {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 15;
        flowState = i2 % 128;
        byte macOffset;
        if (i2 % 2 == 0) {
            // Written as three bytes into the SDM encoding only when the file-read key is not 15.
            macOffset = this.mMacOffset;
            int i3 = 94 / 0;
        } else {
            macOffset = this.mMacOffset;
        }
        i1 += 63;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return macOffset;
    }

    /**
     * @param macOffset the macOffset to set
     */
    public final void setMacOffset(byte macOffset) {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 79;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Stored without checks; the value is used only when the SDM encoding includes the MAC
        // blocks.
        this.mMacOffset = macOffset;
        int i4 = i1 + 1;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    /**
     * @return the macInputOffset
     */
    public final byte getMacInputOffset() {
        int i = 2 % 2;
        int i1 = flowState;
        int i2 = i1 + 111;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        byte macInputOffset = this.mMacInputOffset;
        int i4 = i1 + 61;
        flowStep = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return macInputOffset;
    }

    /**
     * @param macInputOffset the macInputOffset to set
     */
    public final void setMacInputOffset(byte macInputOffset) {
        int i = 2 % 2;
        int i1 = flowState + 9;
        flowStep = i1 % 128;
        if (i1 % 2 != 0) {
            this.mMacInputOffset = macInputOffset;
            int i2 = 44 / 0;
        } else {
            // Stored without checks; it is written just before the MAC offset when the file-read
            // key is not 15.
            this.mMacInputOffset = macInputOffset;
        }
    }

    /**
     * @return the nfcCtrOffset
     */
    public final byte getNfcCtrOffset() {
        int i = 2 % 2;
        int i1 = flowState;
        int i2 = i1 + 61;
        flowStep = i2 % 128;
        int i3 = i2 % 2;
        byte nfcCtrOffset = this.mNfcCtrOffset;
        int i4 = i1 + 1;
        flowStep = i4 % 128;
        int i5 = i4 % 2;
        return nfcCtrOffset;
    }

    /**
     * @param nfcCtrOffset the nfcCtrOffset to set
     */
    public final void setNfcCtrOffset(byte nfcCtrOffset) {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 23;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Used only when the counter flag and PICC data mirroring are both on.
        this.mNfcCtrOffset = nfcCtrOffset;
        int i4 = i1 + 27;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 15 / 0;
        }
    }

    /**
     * @return the uIDOffset
     */
    public final byte getUIDOffset() {
        int i = 2 % 2;
        int i1 = flowState + 25;
        flowStep = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return this.mUIDOffset;
    }

    /**
     * @param mUIDOffset the uIDOffset to set
     */
    public final void setUIDOffset(byte mUIDOffset) {
        int i = 2 % 2;
        int i1 = flowStep + 37;
        int i2 = flowState = i1 % 128;
        int i3 = i1 % 2;
        // Used only when VCUID mirroring and PICC data mirroring are both on.
        this.mUIDOffset = mUIDOffset;
        int i4 = i2 + 19;
        flowStep = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * @return the enableSDMCounterReadWithKey
     */
    public final byte getEnableSDMCounterReadWithKey() {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 111;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Passed unchanged to validation in generateSDMAccessRightsBitMap.
        byte enableSDMCounterReadWithKey = this.mEnableSDMCounterReadWithKey;
        int i4 = i1 + 99;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return enableSDMCounterReadWithKey;
    }

    /**
     * @return the enableSDMFileReadWithKey
     */
    public final byte getEnableSDMFileReadWithKey() {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 1;
        flowState = i2 % 128;
        byte enableSDMFileReadWithKey;
        if (i2 % 2 == 0) {
            enableSDMFileReadWithKey = this.mEnableSDMFileReadWithKey;
            int i3 = 42 / 0;
        } else {
            // Compared with 15 to decide whether the MAC blocks are emitted, and validated in
            // generateSDMAccessRightsBitMap.
            enableSDMFileReadWithKey = this.mEnableSDMFileReadWithKey;
        }
        i1 += 77;
        flowState = i1 % 128;
        int i3 = i1 % 2;
        return enableSDMFileReadWithKey;
    }

    /**
     * @return the mEnablePICCDataMirroring
     */
    public final boolean isPICCDataMirroringEnable() {
        int i = 2 % 2;
        int i1 = flowStep + 53;
        int i2 = i1 % 128;
        flowState = i2;
        if (i1 % 2 == 0) {
            throw null;
        }
        // Gates both offset blocks and sets the file-read byte's upper nibble to 0xE or 0xF.
        boolean mEnablePICCDataMirroring = this.mEnablePICCDataMirroring;
        i2 += 103;
        flowStep = i2 % 128;
        if (i2 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return mEnablePICCDataMirroring;
    }

    /**
     * @return the mEnableReadNfcCounter
     */
    public final boolean isEnableReadNfcCounter() {
        int i = 2 % 2;
        int i1 = flowState + 17;
        int i2 = flowStep = i1 % 128;
        int i3 = i1 % 2;
        boolean enableReadNfcCounter = this.mEnableReadNfcCounter;
        int i4 = i2 + 7;
        flowState = i4 % 128;
        int i5 = i4 % 2;
        return enableReadNfcCounter;
    }

    /**
     * @return the mEnableVCUIDMirroring
     */
    public final boolean isEnableVCUIDMirroring() {
        int i = 2 % 2;
        int i1 = flowStep + 111;
        int i2 = flowState = i1 % 128;
        int i3 = i1 % 2;
        boolean enableVCUIDMirroring = this.mEnableVCUIDMirroring;
        int i4 = i2 + 41;
        flowStep = i4 % 128;
        int i5 = i4 % 2;
        return enableVCUIDMirroring;
    }

    public final int getFileSize() {
        int i = 2 % 2;
        int i1 = flowStep + 17;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        // Defaults to 0 until setFileSize runs; no method here validates it.
        return fileSize;
    }

    public final void setFileSize(int fileSize) {
        int i = 2 % 2;
        int i1 = flowStep + 17;
        flowState = i1 % 128;
        if (i1 % 2 == 0) {
            this.fileSize = fileSize;
            int i2 = 37 / 0;
        } else {
            this.fileSize = fileSize;
        }
    }

    public final INTag413DNA.FileType getFileType() {
        int i = 2 % 2;
        int i1 = flowStep;
        int i2 = i1 + 61;
        flowState = i2 % 128;
        int i3 = i2 % 2;
        // Stays null until setFileType is called; toString prints it as is.
        INTag413DNA.FileType fileType = this.mFileType;
        int i4 = i1 + 95;
        flowState = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return fileType;
    }

    public final void setFileType(INTag413DNA.FileType fileType) {
        int i = 2 % 2;
        int i1 = flowState + 73;
        int i2 = flowStep = i1 % 128;
        int i3 = i1 % 2;
        this.mFileType = fileType;
        int i4 = i2 + 117;
        flowState = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        // Appends a label and a value for every field, ending with '}'. Each label comes from one
        // of the two decoders.
        StringBuilder stringBuilder = new StringBuilder();
        int[] table = {};
        Object[] objects = new Object[1];
        decodeFromTable("", table, true, objects);
        StringBuilder builder1 = stringBuilder.append(((String) objects[0]).intern()).append(mSDMEnable);
        // Each seed is a base constant adjusted by the result of an Android framework call.
        int seed1 = (ViewConfiguration.getTouchSlop() >> 8) + 53657;
        Object[] objects1 = new Object[1];
        decodeWithSeed("", seed1, objects1);
        StringBuilder builder2 = builder1.append(((String) objects1[0]).intern()).append(mReadAccess);
        int seed2 = KeyEvent.getDeadChar(0, 0) + 40973;
        Object[] objects2 = new Object[1];
        decodeWithSeed("", seed2, objects2);
        StringBuilder builder3 = builder2.append(((String) objects2[0]).intern()).append(mWriteAccess);
        int[] table1 = {};
        Object[] objects3 = new Object[1];
        decodeFromTable("", table1, true, objects3);
        StringBuilder builder4 = builder3.append(((String) objects3[0]).intern()).append(mReadWriteAccess);
        int[] table2 = {};
        Object[] objects4 = new Object[1];
        decodeFromTable("", table2, false, objects4);
        StringBuilder builder5 = builder4.append(((String) objects4[0]).intern()).append(mChangeAccess);
        int seed3 = 39499 - TextUtils.indexOf("", "", 0, 0);
        Object[] objects5 = new Object[1];
        decodeWithSeed("", seed3, objects5);
        StringBuilder builder6 = builder5.append(((String) objects5[0]).intern()).append(mCommunicationMode);
        int[] table3 = {};
        Object[] objects6 = new Object[1];
        decodeFromTable("", table3, true, objects6);
        StringBuilder builder7 = builder6.append(((String) objects6[0]).intern()).append(mFileType);
        int seed4 = (ViewConfiguration.getJumpTapTimeout() >> 16) + 48271;
        Object[] objects7 = new Object[1];
        decodeWithSeed("", seed4, objects7);
        StringBuilder builder8 = builder7.append(((String) objects7[0]).intern()).append(mEnableVCUIDMirroring);
        int seed5 = 1810 - MotionEvent.axisFromString("");
        Object[] objects8 = new Object[1];
        decodeWithSeed("", seed5, objects8);
        StringBuilder builder9 = builder8.append(((String) objects8[0]).intern()).append(mEnableReadNfcCounter);
        float maxVolume = AudioTrack.getMaxVolume();
        // Adds the sign of the maximum volume, as 1, 0 or -1, to the base constant.
        int seed6 = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3010;
        Object[] objects9 = new Object[1];
        decodeWithSeed("", seed6, objects9);
        StringBuilder builder10 = builder9.append(((String) objects9[0]).intern()).append(mEnablePICCDataMirroring);
        int[] table4 = {};
        Object[] objects10 = new Object[1];
        decodeFromTable("", table4, false, objects10);
        StringBuilder builder11 = builder10.append(((String) objects10[0]).intern()).append(mEnableSDMFileReadWithKey);
        int[] table5 = {};
        Object[] objects11 = new Object[1];
        decodeFromTable("", table5, true, objects11);
        StringBuilder builder12 = builder11.append(((String) objects11[0]).intern()).append(mEnableSDMCounterReadWithKey);
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int seed7 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 31721;
        Object[] objects12 = new Object[1];
        decodeWithSeed("", seed7, objects12);
        StringBuilder builder13 = builder12.append(((String) objects12[0]).intern()).append(mUIDOffset);
        int seed8 = TextUtils.getCapsMode("", 0, 0) + 19717;
        Object[] objects13 = new Object[1];
        decodeWithSeed("", seed8, objects13);
        StringBuilder builder14 = builder13.append(((String) objects13[0]).intern()).append(mNfcCtrOffset);
        float minVolume = AudioTrack.getMinVolume();
        int seed9 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 42937;
        Object[] objects14 = new Object[1];
        decodeWithSeed("", seed9, objects14);
        StringBuilder builder15 = builder14.append(((String) objects14[0]).intern()).append(mMacInputOffset);
        int[] table6 = {};
        Object[] objects15 = new Object[1];
        decodeFromTable("", table6, false, objects15);
        StringBuilder builder16 = builder15.append(((String) objects15[0]).intern()).append(mMacOffset);
        int[] table7 = {};
        Object[] objects16 = new Object[1];
        decodeFromTable("", table7, true, objects16);
        // The file size is the last value before the closing brace, so callers see every field in
        // declaration order except the file type, which appears after the mode.
        String s = builder16.append(((String) objects16[0]).intern()).append(fileSize).append('}').toString();
        int i10 = flowStep + 85;
        flowState = i10 % 128;
        if (i10 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return s;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets any Throwable leave without a throws clause; callers write
        // "throw rethrow(th)" so the compiler sees a thrown expression.
        throw (T) thrown;
    }
}
