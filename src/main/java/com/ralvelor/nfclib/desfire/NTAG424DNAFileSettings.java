/*
 * Holds the settings of one NTAG424DNA data file: the communication mode and access bytes handled
 * by DataFileSettings, plus five SDM flags and nine SDM byte-array fields. Each getter or setter
 * reads or writes one instance field and also rewrites at least one of the static counters
 * nextPosition and currentPosition, which all instances share. toString builds a one-line
 * description by appending each field after a label string that is produced at run time by
 * decodePairs or decodeShuffled, and it prints the byte arrays as hex through CustomModules'
 * utility. Both decoders unmask static tables into fresh arrays on every call, and decodeShuffled
 * passes any failure on through rethrow.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ralvelor.nfclib.ultralight.core.CipherParams;
import com.ralvelor.nfclib.ultralight.core.KeyScheduleState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.NfcServiceUnavailableException;
import com.ralvelor.nfclib.exceptions.PICCException;

/**
 * Adds the SDM fields to the inherited data-file settings; nothing in this class checks one field
 * against another, so callers keep flags and offsets consistent themselves.
 */
public final class NTAG424DNAFileSettings extends MFPDESFireFile.DataFileSettings {

    /**
     * Master SDM flag; the other SDM flags and offsets are stored independently of it and are not
     * cleared when it is false.
     */
    private boolean isSDMEnabled;

    /**
     * Set through setUIDMirroringEnabled; read by toString and the getter only.
     */
    private boolean isUIDMirroringEnabled;

    /**
     * Stored apart from the counter offset and limit arrays below; no method here links them.
     */
    private boolean isSDMReadCounterEnabled;

    /**
     * Only a flag; the limit bytes themselves live in sdmReadCounterLimit.
     */
    private boolean isSDMReadCounterLimitEnabled;

    /**
     * Flag paired by meaning with sdmEncryptionOffset and sdmEncryptionLength, though no code here
     * enforces that.
     */
    private boolean isSDMEncryptFileDataEnabled;

    /**
     * Raw bytes kept exactly as passed to the setter; toString prints them as hex.
     */
    private byte[] sdmAccessRights;


    /**
     * Byte-array offset; its length and byte order are not checked here, so whatever the caller
     * stores is kept.
     */
    private byte[] uidOffset;


    /**
     * Same storage rule as uidOffset: the setter keeps the caller's array reference.
     */
    private byte[] sdmReadCounterOffset;

    /**
     * Offset bytes stored as given; may be null, which then reaches byteToHexString in toString.
     */
    private byte[] piccDataOffset;

    /**
     * Offset bytes stored as given, with no range check against the other offsets.
     */
    private byte[] sdmMacInputOffset;

    /**
     * Start of the encrypted region, kept as raw bytes; its length is held separately in
     * sdmEncryptionLength.
     */
    private byte[] sdmEncryptionOffset;

    /**
     * Length bytes for the encrypted region; not validated against sdmEncryptionOffset.
     */
    private byte[] sdmEncryptionLength;

    /**
     * Offset bytes stored as given.
     */
    private byte[] sdmMacOffset;

    /**
     * Limit bytes, stored independently of isSDMReadCounterLimitEnabled.
     */
    private byte[] sdmReadCounterLimit;


    /**
     * Passes every argument straight to DataFileSettings; all SDM flags start false and all SDM
     * arrays start null until their setters run.
     */
    public NTAG424DNAFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess) {
        super(communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
    }

    /**
     * Returns the flag field; the arithmetic around it only rewrites the shared static counters.
     */
    public final boolean isSDMEnabled() {
        int i = 2 % 2;
        // Keeps the counters within 0 to 127 through % 128, e.g. nextPosition 100 gives (100 + 85)
        // % 128 = 57 for currentPosition.
        int i1 = nextPosition + 85;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        // Reads the field into a local so the counter updates that follow cannot touch the value
        // returned.
        boolean isSDMEnabled = this.isSDMEnabled;
        int i4 = i2 + 107;
        nextPosition = i4 % 128;
        int i5 = i4 % 2;
        return isSDMEnabled;
    }

    public final void setSDMEnabled(boolean isSDMEnabled) {
        int i = 2 % 2;
        int i1 = nextPosition + 83;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        // Plain field store; the boolean is kept as given.
        this.isSDMEnabled = isSDMEnabled;
        int i4 = i2 + 95;
        nextPosition = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 56 / 0;
        }
    }

    public final boolean isUIDMirroringEnabled() {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 75;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        boolean isUIDMirroringEnabled = this.isUIDMirroringEnabled;
        int i4 = i1 + 59;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return isUIDMirroringEnabled;
    }

    public final void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
        int i = 2 % 2;
        int i1 = nextPosition + 115;
        int i2 = i1 % 128;
        currentPosition = i2;
        if (i1 % 2 == 0) {
            this.isUIDMirroringEnabled = isUIDMirroringEnabled;
            ((Object) null).hashCode();
            throw null;
        }
        // Store on the path that returns normally.
        this.isUIDMirroringEnabled = isUIDMirroringEnabled;
        i2 += 33;
        nextPosition = i2 % 128;
        int i3 = i2 % 2;
    }

    public final boolean isSDMReadCounterEnabled() {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 87;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        boolean isSDMReadCounterEnabled = this.isSDMReadCounterEnabled;
        int i4 = i1 + 61;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return isSDMReadCounterEnabled;
    }

    public final void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
        int i = 2 % 2;
        int i1 = currentPosition + 113;
        int i2 = nextPosition = i1 % 128;
        int i3 = i1 % 2;
        // Plain store; the counter arithmetic around it is independent of the value.
        this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
        int i4 = i2 + 55;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    public final boolean isSDMReadCounterLimitEnabled() {
        int i = 2 % 2;
        int i1 = currentPosition + 107;
        int i2 = nextPosition = i1 % 128;
        int i3 = i1 % 2;
        boolean isSDMReadCounterLimitEnabled = this.isSDMReadCounterLimitEnabled;
        int i4 = i2 + 55;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return isSDMReadCounterLimitEnabled;
    }

    public final void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 61;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        // Stores the flag; only currentPosition is written afterwards, nextPosition stays as read.
        this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
        int i4 = i1 + 35;
        currentPosition = i4 % 128;
        int i5 = i4 % 2;
    }

    public final boolean isSDMEncryptFileDataEnabled() {
        int i = 2 % 2;
        int i1 = currentPosition + 19;
        int i2 = i1 % 128;
        nextPosition = i2;
        boolean isSDMEncryptFileDataEnabled;
        if (i1 % 2 != 0) {
            isSDMEncryptFileDataEnabled = this.isSDMEncryptFileDataEnabled;
            int i3 = 83 / 0;
        } else {
            isSDMEncryptFileDataEnabled = this.isSDMEncryptFileDataEnabled;
        }
        i2 += 119;
        currentPosition = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return isSDMEncryptFileDataEnabled;
    }

    public final void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
        int i = 2 % 2;
        // The local copy shadows the static field, so the += below changes only the local and just
        // nextPosition is written back.
        int currentPosition = NTAG424DNAFileSettings.currentPosition;
        int i1 = currentPosition + 63;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
            ((Object) null).hashCode();
            throw null;
        }
        this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
        currentPosition += 37;
        nextPosition = currentPosition % 128;
        int i2 = currentPosition % 2;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object's
     * settings.
     */
    public final byte[] getSdmAccessRights() {
        int i = 2 % 2;
        int i1 = nextPosition + 41;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        byte[] sdmAccessRights = this.sdmAccessRights;
        int i4 = i2 + 83;
        nextPosition = i4 % 128;
        if (i4 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        return sdmAccessRights;
    }

    public final void setSdmAccessRights(byte[] sdmAccessRights) {
        int i = 2 % 2;
        int i1 = currentPosition + 15;
        int i2 = nextPosition = i1 % 128;
        int i3 = i1 % 2;
        // Keeps the caller's array reference; later edits by the caller show up here and in
        // toString.
        this.sdmAccessRights = sdmAccessRights;
        int i4 = i2 + 51;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 12 / 0;
        }
    }

    public final byte[] getUidOffset() {
        int i = 2 % 2;
        // Same shadowing as in setSDMEncryptFileDataEnabled: only nextPosition is written to the
        // static field.
        int currentPosition = NTAG424DNAFileSettings.currentPosition;
        int i1 = currentPosition + 77;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            ((Object) null).hashCode();
            throw null;
        }
        byte[] uidOffset = this.uidOffset;
        currentPosition += 11;
        nextPosition = currentPosition % 128;
        int i2 = currentPosition % 2;
        return uidOffset;
    }

    public final void setUidOffset(byte[] uidOffset) {
        int i = 2 % 2;
        int currentPosition = NTAG424DNAFileSettings.currentPosition;
        int i1 = currentPosition + 69;
        nextPosition = i1 % 128;
        int i2 = i1 % 2;
        // Stores the reference without copying or length checks.
        this.uidOffset = uidOffset;
        int i3 = currentPosition + 65;
        nextPosition = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 85 / 0;
        }
    }


    public final byte[] getSdmReadCounterOffset() {
        int i = 2 % 2;
        int i1 = nextPosition + 117;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        // Returns the live array reference.
        byte[] sdmReadCounterOffset = this.sdmReadCounterOffset;
        int i4 = i2 + 1;
        nextPosition = i4 % 128;
        int i5 = i4 % 2;
        return sdmReadCounterOffset;
    }

    public final void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 95;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        // Reference is stored as is; null is accepted.
        this.sdmReadCounterOffset = sdmReadCounterOffset;
        int i4 = i1 + 45;
        currentPosition = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 89 / 0;
        }
    }

    public final byte[] getPiccDataOffset() {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 75;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        // Returns the live array reference.
        byte[] piccDataOffset = this.piccDataOffset;
        int i4 = i1 + 47;
        currentPosition = i4 % 128;
        int i5 = i4 % 2;
        return piccDataOffset;
    }

    public final void setPiccDataOffset(byte[] piccDataOffset) {
        int i = 2 % 2;
        int i1 = currentPosition + 89;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            this.piccDataOffset = piccDataOffset;
            int i2 = 54 / 0;
        } else {
            // Store on the path that returns normally.
            this.piccDataOffset = piccDataOffset;
        }
    }

    public final byte[] getSdmMacInputOffset() {
        int i = 2 % 2;
        int i1 = nextPosition + 61;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        byte[] sdmMacInputOffset = this.sdmMacInputOffset;
        int i4 = i2 + 43;
        nextPosition = i4 % 128;
        int i5 = i4 % 2;
        return sdmMacInputOffset;
    }

    public final void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
        int i = 2 % 2;
        int i1 = currentPosition + 87;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            this.sdmMacInputOffset = sdmMacInputOffset;
            ((Object) null).hashCode();
            throw null;
        }
        // Store on the path that returns normally.
        this.sdmMacInputOffset = sdmMacInputOffset;
    }

    public final byte[] getSdmEncryptionOffset() {
        int i = 2 % 2;
        int i1 = currentPosition + 25;
        nextPosition = i1 % 128;
        int i2 = i1 % 2;
        // Returns the live reference; only nextPosition is rewritten here.
        byte[] sdmEncryptionOffset = this.sdmEncryptionOffset;
        if (i2 != 0) {
            int i3 = 69 / 0;
        }
        return sdmEncryptionOffset;
    }

    public final void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
        int i = 2 % 2;
        int currentPosition = NTAG424DNAFileSettings.currentPosition;
        int i1 = currentPosition + 7;
        nextPosition = i1 % 128;
        int i2 = i1 % 2;
        // Reference stored without copying; the local currentPosition shadows the static one, so
        // only nextPosition is written.
        this.sdmEncryptionOffset = sdmEncryptionOffset;
        int i3 = currentPosition + 13;
        nextPosition = i3 % 128;
        int i4 = i3 % 2;
    }

    public final byte[] getSdmEncryptionLength() {
        int i = 2 % 2;
        int i1 = nextPosition + 63;
        int i2 = currentPosition = i1 % 128;
        int i3 = i1 % 2;
        // Returns the live array reference.
        byte[] sdmEncryptionLength = this.sdmEncryptionLength;
        int i4 = i2 + 43;
        nextPosition = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return sdmEncryptionLength;
    }

    public final void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
        int i = 2 % 2;
        int i1 = currentPosition + 19;
        int i2 = i1 % 128;
        nextPosition = i2;
        if (i1 % 2 != 0) {
            this.sdmEncryptionLength = sdmEncryptionLength;
            int i3 = 79 / 0;
        } else {
            // Store on the path that returns normally.
            this.sdmEncryptionLength = sdmEncryptionLength;
        }
        i2 += 19;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
    }

    public final byte[] getSdmMacOffset() {
        int i = 2 % 2;
        int i1 = nextPosition + 97;
        currentPosition = i1 % 128;
        int i2 = i1 % 2;
        // Returns the live array reference.
        byte[] sdmMacOffset = this.sdmMacOffset;
        if (i2 == 0) {
            int i3 = 14 / 0;
        }
        return sdmMacOffset;
    }

    public final void setSdmMacOffset(byte[] sdmMacOffset) {
        int i = 2 % 2;
        int i1 = currentPosition + 5;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            this.sdmMacOffset = sdmMacOffset;
            throw null;
        }
        // Store on the path that returns normally.
        this.sdmMacOffset = sdmMacOffset;
    }

    public final byte[] getSdmReadCounterLimit() {
        int i = 2 % 2;
        int i1 = nextPosition;
        int i2 = i1 + 111;
        currentPosition = i2 % 128;
        int i3 = i2 % 2;
        // Returns the live array reference; both counter updates write currentPosition only.
        byte[] sdmReadCounterLimit = this.sdmReadCounterLimit;
        int i4 = i1 + 105;
        currentPosition = i4 % 128;
        int i5 = i4 % 2;
        return sdmReadCounterLimit;
    }

    public final void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
        int i = 2 % 2;
        int currentPosition = NTAG424DNAFileSettings.currentPosition;
        int i1 = currentPosition + 69;
        nextPosition = i1 % 128;
        if (i1 % 2 != 0) {
            this.sdmReadCounterLimit = sdmReadCounterLimit;
            ((Object) null).hashCode();
            throw null;
        }
        // Store on the path that returns normally.
        this.sdmReadCounterLimit = sdmReadCounterLimit;
        currentPosition += 13;
        nextPosition = currentPosition % 128;
        int i2 = currentPosition % 2;
    }

    @Override
    public final String toString() {
        int i = 2 % 2;
        // Output order is fixed: inherited fields first, then the five flags, then the nine arrays
        // as hex, then a closing brace.
        StringBuilder builder = new StringBuilder();
        // View.getDefaultSize returns its size argument when the measure spec is 0, so this length
        // is 0 + 32 = 32 and the offset below is 64 - 0 = 64 because Color.blue(0) is 0.
        int i1 = View.getDefaultSize(0, 0) + 32;
        byte offset = (byte) (64 - Color.blue(0));
        Object[] text = new Object[1];
        decodePairs(i1, "", offset, text);
        // Each decoder writes its result into element 0 of the one-slot array; interning makes
        // repeated toString calls reuse one String instance per label.
        StringBuilder builder1 = builder.append(((String) text[0]).intern()).append(fileType);
        int[] params = {};
        Object[] text1 = new Object[1];
        decodeShuffled(true, params, "", text1);
        StringBuilder builder2 = builder1.append(((String) text1[0]).intern()).append(communicationMode);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // After boot elapsedRealtimeNanos is positive, so the sign term is 1 and the length passed
        // on is 14 - 1 = 13.
        int i2 = 14 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        byte offset1 = (byte) (TextUtils.indexOf("", '0', 0) + 127);
        Object[] text2 = new Object[1];
        decodePairs(i2, "", offset1, text2);
        StringBuilder builder3 = builder2.append(((String) text2[0]).intern()).append(readAccess);
        int[] params1 = {};
        Object[] text3 = new Object[1];
        decodeShuffled(true, params1, "", text3);
        StringBuilder builder4 = builder3.append(((String) text3[0]).intern()).append(writeAccess);
        int[] params2 = {};
        Object[] text4 = new Object[1];
        decodeShuffled(false, params2, "", text4);
        StringBuilder builder5 = builder4.append(((String) text4[0]).intern()).append(readWriteAccess);
        int[] params3 = {};
        Object[] text5 = new Object[1];
        decodeShuffled(false, params3, "", text5);
        StringBuilder builder6 = builder5.append(((String) text5[0]).intern()).append(changeAccess);
        int[] params4 = {};
        Object[] text6 = new Object[1];
        decodeShuffled(true, params4, "", text6);
        StringBuilder builder7 = builder6.append(((String) text6[0]).intern()).append(this.isSDMEnabled);
        int[] params5 = {};
        Object[] text7 = new Object[1];
        decodeShuffled(false, params5, "", text7);
        StringBuilder builder8 = builder7.append(((String) text7[0]).intern()).append(this.isUIDMirroringEnabled);
        int i3 = View.resolveSizeAndState(0, 0, 0) + 26;
        // Key codes fit in 16 bits, so the shift yields 0 and the offset is 119.
        byte offset2 = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 119);
        Object[] text8 = new Object[1];
        decodePairs(i3, "", offset2, text8);
        StringBuilder builder9 = builder8.append(((String) text8[0]).intern()).append(this.isSDMReadCounterEnabled);
        // Color.blue(0) and Color.green(0) are both 0, giving length 31 and offset 99.
        int i4 = 31 - Color.blue(0);
        byte offset3 = (byte) (99 - Color.green(0));
        Object[] text9 = new Object[1];
        decodePairs(i4, "", offset3, text9);
        StringBuilder builder10 = builder9.append(((String) text9[0]).intern()).append(this.isSDMReadCounterLimitEnabled);
        int[] params6 = {};
        Object[] text10 = new Object[1];
        decodeShuffled(false, params6, "", text10);
        StringBuilder builder11 = builder10.append(((String) text10[0]).intern()).append(this.isSDMEncryptFileDataEnabled);
        int[] params7 = {};
        Object[] text11 = new Object[1];
        decodeShuffled(false, params7, "", text11);
        // Arrays go through byteToHexString while booleans and the inherited fields are appended
        // with StringBuilder's own conversion.
        StringBuilder builder12 = builder11.append(((String) text11[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmAccessRights));
        int[] params8 = {};
        Object[] text12 = new Object[1];
        decodeShuffled(true, params8, "", text12);
        StringBuilder builder13 = builder12.append(((String) text12[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.uidOffset));
        int[] params9 = {};
        Object[] text13 = new Object[1];
        decodeShuffled(false, params9, "", text13);
        StringBuilder builder14 = builder13.append(((String) text13[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmReadCounterOffset));
        // With a measure spec of 0, View.resolveSize returns its size argument 0, so the length is
        // 17.
        int i5 = View.resolveSize(0, 0) + 17;
        byte offset4 = (byte) (6 - TextUtils.indexOf("", '0'));
        Object[] text14 = new Object[1];
        decodePairs(i5, "", offset4, text14);
        StringBuilder builder15 = builder14.append(((String) text14[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.piccDataOffset));
        int i6 = TextUtils.indexOf("", "", 0, 0) + 20;
        byte offset5 = (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6);
        Object[] text15 = new Object[1];
        decodePairs(i6, "", offset5, text15);
        StringBuilder builder16 = builder15.append(((String) text15[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmMacInputOffset));
        int i7 = 22 - TextUtils.indexOf("", "", 0, 0);
        // The length of the zero vector is 0, so the sign term is 0 and the offset is 45.
        float length = PointF.length(0.0F, 0.0F);
        byte offset6 = (byte) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 45);
        Object[] text16 = new Object[1];
        decodePairs(i7, "", offset6, text16);
        StringBuilder builder17 = builder16.append(((String) text16[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmEncryptionOffset));
        int[] params10 = {};
        Object[] text17 = new Object[1];
        decodeShuffled(true, params10, "", text17);
        StringBuilder builder18 = builder17.append(((String) text17[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmEncryptionLength));
        int[] params11 = {};
        Object[] text18 = new Object[1];
        decodeShuffled(false, params11, "", text18);
        StringBuilder builder19 = builder18.append(((String) text18[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmMacOffset));
        int[] params12 = {};
        Object[] text19 = new Object[1];
        // A null mask makes decodeShuffled skip its chaining pass.
        decodeShuffled(true, params12, null, text19);
        String str = builder19.append(((String) text19[0]).intern())
                .append(CustomModules.getUtility().byteToHexString(this.sdmReadCounterLimit)).append('}').toString();
        // Counter update after the string is complete; it does not affect the returned value.
        int i8 = nextPosition + 33;
        currentPosition = i8 % 128;
        if (i8 % 2 == 0) {
            int i9 = 99 / 0;
        }
        return str;
    }

    /**
     * Shared with codecState as a pair of values that the decoders rewrite modulo 128.
     */
    private static int codecCounter;

    private static int codecState = 1;

    /**
     * Shared by every accessor in every instance; the fields are static and updated without
     * synchronization.
     */
    private static int nextPosition;

    private static int currentPosition = 1;

    /**
     * Read as a grid whose column count is the unmasked tableWidth: a cell at row r and column c
     * is at index r * width + c.
     */
    private static char[] pairTable = {};

    /**
     * Stored masked; decodePairs passes it through unmaskChar before using it as the grid width.
     */
    private static char tableWidth = '\uba8b';

    /**
     * Source slice for decodeShuffled; each character is mapped through mapChar before use.
     */
    private static char[] charTable = {};

    // Builds a string from a slice of the character table, then chains, rotates, reverses and shifts it.
    private static void decodeShuffled(boolean reverse, int[] params, String mask, Object[] out) {
        try {
            int i = 2 % 2;
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            // Holds the loop index, shared with PICCException.advanceIndex, which moves it forward
            // in the chaining loop.
            KeyScheduleState keyScheduleState = new KeyScheduleState();
            // params layout: start index in the table, output length, shift amount, rotation
            // count.
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] charTable = NTAG424DNAFileSettings.charTable;
            // Mapping goes into a new array, so the static table itself is never changed and each
            // call starts from the same data.
            if (charTable != null) {
                int tableLength = charTable.length;
                char[] mapped = new char[tableLength];
                for (int i5 = 0; i5 < tableLength; i5++) {
                    mapped[i5] = IMIFAREIdentity.CardDetails.mapChar(charTable[i5]);
                }
                charTable = mapped;
            }
            char[] chars = new char[length];
            // Takes length characters from position start; a slice past the table end makes
            // arraycopy throw, which reaches rethrow.
            System.arraycopy(charTable, start, chars, 0, length);
            // Chaining: each output character depends on the character before it, starting from
            // '\0', so this pass runs left to right.
            if (maskBytes != null) {
                char[] chained = new char[length];
                keyScheduleState.index = 0;
                char previous = '\0';
                while (keyScheduleState.index < length) {
                    // A mask byte of 1 selects combineChars, any other value mergeChars; the mask
                    // must be at least length bytes long.
                    if (maskBytes[keyScheduleState.index] == 1) {
                        chained[keyScheduleState.index] = PICCException.combineChars(chars[keyScheduleState.index], previous);
                        int i5 = codecCounter + 85;
                        codecState = i5 % 128;
                        int i6 = i5 % 2;
                    } else {
                        chained[keyScheduleState.index] = MFPDESFireFile.mergeChars(chars[keyScheduleState.index], previous);
                    }
                    // The chained output, not the input, feeds the next step.
                    previous = chained[keyScheduleState.index];
                    PICCException.advanceIndex(keyScheduleState, keyScheduleState);
                }
                chars = chained;
            }
            if (rotation > 0) {
                int i5 = codecCounter + 85;
                codecState = i5 % 128;
                if (i5 % 2 == 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 1, chars, length << rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length / rotation);
                } else {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Left rotation by rotation places: the first rotation characters move to the
                    // end, e.g. "abcde" with rotation 2 becomes "cdeab".
                    int i6 = length - rotation;
                    System.arraycopy(copy, 0, chars, i6, rotation);
                    System.arraycopy(copy, rotation, chars, 0, i6);
                }
            }
            // Reversal runs after rotation, so the two steps do not commute; "cdeab" reversed
            // gives "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                keyScheduleState.index = 0;
                while (keyScheduleState.index < length) {
                    reversed[keyScheduleState.index] = chars[length - keyScheduleState.index - 1];
                    keyScheduleState.index++;
                }
                chars = reversed;
            }
            // The shift pass runs last; on its subtracting branch, 'd' (100) with shift 3 becomes
            // 'a' (97).
            if (shift > 0) {
                int i5 = codecCounter + 31;
                codecState = i5 % 128;
                int i6 = i5 % 2;
                keyScheduleState.index = 0;
                while (keyScheduleState.index < length) {
                    int i7 = codecState + 57;
                    codecCounter = i7 % 128;
                    int i8;
                    if (i7 % 2 != 0) {
                        chars[keyScheduleState.index] = (char) (chars[keyScheduleState.index] % params[2]);
                        i8 = keyScheduleState.index - 1;
                    } else {
                        chars[keyScheduleState.index] = (char) (chars[keyScheduleState.index] - params[2]);
                        i8 = keyScheduleState.index + 1;
                    }
                    keyScheduleState.index = i8;
                }
            }
            // The result goes back through the caller's one-slot array.
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves without being wrapped.
            throw rethrow(thrown);
        }
    }


    // Decodes the input two characters at a time through the pair table.
    private static void decodePairs(int length, String encoded, byte offset, Object[] out) {
        int i1 = 2 % 2;
        // Works on a char copy of the input; the input must hold at least length characters.
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        CipherParams cipherParams = new CipherParams();
        char[] pairTable = NTAG424DNAFileSettings.pairTable;
        char[] table;
        // Unmasks into a new array so the static table stays masked between calls.
        if (pairTable != null) {
            int i2 = codecState + 85;
            codecCounter = i2 % 128;
            int i3 = i2 % 2;
            int tableLength = pairTable.length;
            table = new char[tableLength];
            for (int i4 = 0; i4 < tableLength; i4++) {
                table[i4] = NfcServiceUnavailableException.unmaskChar(pairTable[i4]);
            }
        } else {
            table = pairTable;
        }
        // Grid width used for every index computation below, e.g. width 5 makes row 2, column 3
        // into index 13.
        char width = NfcServiceUnavailableException.unmaskChar(tableWidth);
        char[] decoded = new char[length];
        int pairEnd;
        // An odd length leaves one trailing character out of the pairs; it is decoded alone by
        // subtracting offset, e.g. length 13 decodes index 12 alone and pairs indices 0 to 11.
        if (length % 2 != 0) {
            pairEnd = length - 1;
            decoded[pairEnd] = (char) (chars[pairEnd] - offset);
        } else {
            pairEnd = length;
        }
        // Pairs are needed only when at least two characters remain.
        if (pairEnd > 1) {
            int i3 = codecState + 107;
            codecCounter = i3 % 128;
            if (i3 % 2 != 0) {
                cipherParams.pairIndex = 1;
            } else {
                cipherParams.pairIndex = 0;
            }
            while (cipherParams.pairIndex < pairEnd) {
                cipherParams.charA = chars[cipherParams.pairIndex];
                cipherParams.charB = chars[cipherParams.pairIndex + 1];
                // Two equal characters skip the table and each drop by offset.
                if (cipherParams.charA == cipherParams.charB) {
                    decoded[cipherParams.pairIndex] = (char) (cipherParams.charA - offset);
                    decoded[cipherParams.pairIndex + 1] = (char) (cipherParams.charB - offset);
                } else if (MFPDESFireFile.TransactionMACFileSettings.resolvePairColumn(cipherParams, cipherParams, width, cipherParams, cipherParams, width, cipherParams, cipherParams,
                        width, cipherParams, cipherParams, width, cipherParams) == cipherParams.colA) {
                    int firstIndex = MFPDESFireFile.resolvePairIndex(cipherParams, cipherParams, width, width, cipherParams, cipherParams, width, width, cipherParams, width, cipherParams);
                    int secondIndex = cipherParams.rowB * width + cipherParams.colA;
                    decoded[cipherParams.pairIndex] = table[firstIndex];
                    decoded[cipherParams.pairIndex + 1] = table[secondIndex];
                } else if (cipherParams.rowA == cipherParams.rowB) {
                    // Same row: both columns step one to the left with wraparound, e.g. width 5
                    // moves column 0 to 4 and column 3 to 2.
                    cipherParams.colB = (cipherParams.colB + width - 1) % width;
                    cipherParams.colA = (cipherParams.colA + width - 1) % width;
                    // The first output uses the shifted colB and the second the shifted colA, so
                    // the two columns also trade places.
                    int firstIndex = cipherParams.rowA * width + cipherParams.colB;
                    int secondIndex = cipherParams.rowB * width + cipherParams.colA;
                    decoded[cipherParams.pairIndex] = table[firstIndex];
                    decoded[cipherParams.pairIndex + 1] = table[secondIndex];
                } else {
                    int firstIndex = cipherParams.rowA * width + cipherParams.colA;
                    int secondIndex = cipherParams.rowB * width + cipherParams.colB;
                    decoded[cipherParams.pairIndex] = table[firstIndex];
                    decoded[cipherParams.pairIndex + 1] = table[secondIndex];
                }
                // Moves to the next pair; the trailing odd character was already handled before
                // the loop.
                cipherParams.pairIndex += 2;
            }
        }
        int i3 = codecState + 121;
        codecCounter = i3 % 128;
        int i4 = i3 % 2;
        // A final XOR with one fixed constant applies to every position, including the unpaired
        // last character.
        for (int i5 = 0; i5 < length; i5++) {
            decoded[i5] = (char) (decoded[i5] ^ 13722);
        }
        out[0] = new String(decoded);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is inferred at the call site, the compiler accepts throwing a checked
        // exception here; the RuntimeException return type lets callers write throw rethrow(e) so
        // the path is seen to end.
        throw (T) thrown;
    }
}
