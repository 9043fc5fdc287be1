/*
 * Builds the byte encodings of creation settings for the data, record, value and transaction-MAC
 * files of a DESFire EV3 card. Each nested settings class's static toByteArray takes the base
 * settings encoding and appends its own fields as fixed-width integers from the shared utility. It
 * then ORs flag bits into the first byte: 128 when an additional-access-rights array is present,
 * 32 for MIFARE Classic file-level support, and 64 for SDM on standard data files. Every
 * EV3CFileSettings constructor stores CustomModules.getUtility() in the static mUtility, so any
 * instance handed to a serializer has set that helper first.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.CipherState;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * Holds the shared static utility helper and groups the EV3 settings types. The settings
 * themselves only carry values and encode them; they do no card I/O.
 */
public class DESFireEV3CFile extends DESFireEV3File {
    /**
     * Backup data file settings are fixed to EV3FileType.DataBackup. The short constructor passes
     * 0 conditions and a null rights array, so bit 128 is never set for them.
     */
    public static class BackupEV3CDataFileSettings extends EV3CDataFileSettings {
        public BackupEV3CDataFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize) {
            super(EV3FileType.DataBackup, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, (byte) 0, null);
        }

        /**
         * A non-null rights array makes the encoder set bit 128. Neither the conditions count nor
         * the array contents are appended by the data-file encoder.
         */
        public BackupEV3CDataFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(EV3FileType.DataBackup, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
        }

        /**
         * Encodes through the shared data-file encoder, then adds only bit 32. Unlike the standard
         * data encoder, it does not add bit 64 even when isSDMEnabled is true.
         */
        public static byte[] toByteArray(BackupEV3CDataFileSettings backupDataFileSettings) {
            byte[] toByteArray = EV3CDataFileSettings.toByteArray(backupDataFileSettings);
            if (backupDataFileSettings.mifareClassicFileLevelSupport) {
                toByteArray[0] |= 32;
            }
            return toByteArray;
        }
    }

    /**
     * Cyclic record settings differ from linear ones only in the file type passed up
     * (RecordCyclic). The byte layout comes from RecordFileSettings.
     */
    public static class CyclicRecordFileSettings extends RecordFileSettings {
        public CyclicRecordFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords, int currentNumberOfRecords) {
            super(EV3FileType.RecordCyclic, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, (byte) 0, null);
        }

        public CyclicRecordFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords, int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(EV3FileType.RecordCyclic, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
        }

        /**
         * Delegates unchanged to RecordFileSettings.toByteArray: base bytes, 3-byte record size,
         * 3-byte maximum record count, plus bit 128 if rights are present.
         */
        public static byte[] toByteArray(RecordFileSettings recordFileSettings) {
            return RecordFileSettings.toByteArray(recordFileSettings);
        }
    }

    /**
     * Common state for standard and backup data files. The constructor is package-private, so
     * outside code builds these through StdEV3CDataFileSettings or BackupEV3CDataFileSettings.
     */
    public static class EV3CDataFileSettings extends EV3CFileSettings {
        /**
         * The SDM and mirroring offsets and flags start as null or false and change only through
         * setters. Of these, the encoders shown read only isSDMEnabled, in the standard-file
         * encoder.
         */
        byte[] piccDataOffset;
        byte[] sdmAccessRights;
        byte[] sdmEncryptionLength;
        byte[] sdmEncryptionOffset;
        byte[] sdmMacInputOffset;
        byte[] sdmMacOffset;
        byte[] sdmReadCounterLimit;
        byte[] sdmReadCounterOffset;
        byte[] uidOffset;
        /**
         * Written as 3 bytes, so only sizes from 0 to 16,777,215 fit in the field.
         */
        final int fileSize;
        boolean isSDMEnabled;
        boolean isSDMEncryptFileDataEnabled;
        boolean isSDMReadCounterEnabled;
        boolean isSDMReadCounterLimitEnabled;
        boolean isUIDMirroringEnabled;
        /**
         * Mutable, unlike the other constructor values, and false until
         * setMifareClassicFileLevelSupport is called. It must be set before encoding to take
         * effect.
         */
        boolean mifareClassicFileLevelSupport;
        final byte numberOfAdditionalAccessConditions;
        /**
         * Stored by reference as passed in. The encoders look only at whether it is null.
         */
        final byte[] numberOfAdditionalAccessRights;

        EV3CDataFileSettings(EV3FileType eV3FileType, IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(eV3FileType, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            this.fileSize = fileSize;
            this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
            this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
        }

        /**
         * Layout is the base settings bytes followed by fileSize in 3 bytes. For example, a
         * 256-byte file adds three bytes after the base encoding. The subclass encoders then OR
         * further bits into byte 0 of this same array.
         */
        public static byte[] toByteArray(EV3CDataFileSettings eV3DataFileSettings) {
            byte[] append = DESFireEV3CFile.mUtility.append(new byte[][]{EV3CFileSettings.toByteArray(eV3DataFileSettings), DESFireEV3CFile.mUtility.intToBytes(eV3DataFileSettings.fileSize, 3)});
            if (eV3DataFileSettings.numberOfAdditionalAccessRights != null) {
                // Bit 7 (0x80) of the first byte marks that additional access rights were
                // supplied. This applies even if the array is empty, because only the null check
                // counts.
                append[0] |= 128;
            }
            return append;
        }

        public byte[] getPiccDataOffset() {
            return this.piccDataOffset;
        }

        public byte[] getSdmAccessRights() {
            return this.sdmAccessRights;
        }

        public byte[] getSdmEncryptionLength() {
            return this.sdmEncryptionLength;
        }

        public byte[] getSdmEncryptionOffset() {
            return this.sdmEncryptionOffset;
        }

        public byte[] getSdmMacInputOffset() {
            return this.sdmMacInputOffset;
        }

        public byte[] getSdmMacOffset() {
            return this.sdmMacOffset;
        }

        public byte[] getSdmReadCounterLimit() {
            return this.sdmReadCounterLimit;
        }

        public byte[] getSdmReadCounterOffset() {
            return this.sdmReadCounterOffset;
        }

        public byte[] getUidOffset() {
            return this.uidOffset;
        }

        public boolean isMifareClassicFileLevelSupportEnabled() {
            return this.mifareClassicFileLevelSupport;
        }

        public boolean isSDMEnabled() {
            return this.isSDMEnabled;
        }

        public boolean isSDMEncryptFileDataEnabled() {
            return this.isSDMEncryptFileDataEnabled;
        }

        public boolean isSDMReadCounterEnabled() {
            return this.isSDMReadCounterEnabled;
        }

        public boolean isSDMReadCounterLimitEnabled() {
            return this.isSDMReadCounterLimitEnabled;
        }

        public boolean isUIDMirroringEnabled() {
            return this.isUIDMirroringEnabled;
        }

        public int getFileSize() {
            return this.fileSize;
        }

        public byte getNumberOfAdditionalAccessConditions() {
            return this.numberOfAdditionalAccessConditions;
        }

        public byte[] getNumberOfAdditionalAccessRights() {
            return this.numberOfAdditionalAccessRights;
        }

        /**
         * The flag setters below only record values. Callers must finish them before calling the
         * subclass toByteArray, which reads the flags at that moment.
         */
        public void setMifareClassicFileLevelSupport(boolean mifareClassicFileLevelSupport) {
            this.mifareClassicFileLevelSupport = mifareClassicFileLevelSupport;
        }

        public void setPiccDataOffset(byte[] piccDataOffset) {
            this.piccDataOffset = piccDataOffset;
        }

        public void setSdmAccessRights(byte[] sdmAccessRights) {
            this.sdmAccessRights = sdmAccessRights;
        }

        public void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
            this.sdmEncryptionLength = sdmEncryptionLength;
        }

        public void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
            this.sdmEncryptionOffset = sdmEncryptionOffset;
        }

        public void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
            this.sdmMacInputOffset = sdmMacInputOffset;
        }

        public void setSdmMacOffset(byte[] sdmMacOffset) {
            this.sdmMacOffset = sdmMacOffset;
        }

        public void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
            this.sdmReadCounterLimit = sdmReadCounterLimit;
        }

        public void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
            this.sdmReadCounterOffset = sdmReadCounterOffset;
        }

        public void setSDMEnabled(boolean isSDMEnabled) {
            this.isSDMEnabled = isSDMEnabled;
        }

        public void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
            this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
        }

        public void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
            this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
        }

        public void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
            this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
        }

        public void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
            this.isUIDMirroringEnabled = isUIDMirroringEnabled;
        }

        public void setUidOffset(byte[] uidOffset) {
            this.uidOffset = uidOffset;
        }
    }

    /**
     * Base of every settings type in this file. Its constructor is the one place where the shared
     * mUtility is assigned.
     */
    public abstract static class EV3CFileSettings extends EV3FileSettings {
        EV3CFileSettings(EV3FileType eV3FileType, IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess) {
            super(eV3FileType, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            // Each construction overwrites the static field with the current CustomModules
            // utility. The static encoders that use DESFireEV3CFile.mUtility rely on this having
            // run.
            mUtility = CustomModules.getUtility();
        }
    }

    /**
     * Transaction-MAC file settings: a key option byte, a key byte array and a key version. The
     * encoder appends them in that order.
     */
    public static class EV3CTransactionMacFileSettings extends EV3CFileSettings {
        // Counters driving the control-flow guards in this class.
        private static int guardCountA;
        private static int guardCountB = 1;
        private static int xorKey = 1339788531;
        /**
         * Key bytes appended unchanged between the option and version bytes. The first constructor
         * leaves it empty.
         */
        byte[] mKey;
        byte mTmKeyOption;
        byte mTmKeyVersion;
        /**
         * The TMC limit flag and the limit bytes are kept only for the getters and setters.
         * toByteArray does not write them.
         */
        private boolean isTMCLimitEnabled;
        private byte[] tmcLimit;

        private static int stateFlag = 1;
        private static int stateIndex;

        /**
         * Creates settings without a key. mKey becomes a zero-length array, so encoding adds just
         * the option and version bytes.
         */
        public EV3CTransactionMacFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, byte tmKeyOption, byte tmKeyVersion) {
            super(DESFireEV3File.EV3FileType.TransactionMac, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            mTmKeyOption = tmKeyOption;
            mTmKeyVersion = tmKeyVersion;
            mKey = new byte[0];
        }

        /**
         * Creates settings with an explicit key, which must be non-null.
         */
        public EV3CTransactionMacFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, byte tmKeyOption, byte[] key, byte tmKeyVersion) {
            super(DESFireEV3File.EV3FileType.TransactionMac, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            mTmKeyOption = tmKeyOption;
            mTmKeyVersion = tmKeyVersion;
            mKey = key;
            // The fields are already assigned when this check runs. A null key still ends in a
            // UsageException, so no instance is returned to the caller.
            if (key == null) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int offset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 133;
                int length = TextUtils.lastIndexOf("", '0') + 53;
                int shift = MotionEvent.axisFromString("") + 50;
                Object[] result = new Object[1];
                decodeString(true, offset, length, shift, "", result);
                String message = ((String) result[0]).intern();
                throw new UsageException(message);
            }
        }

        /**
         * Takes the base type but requires a transaction-MAC instance, because of the cast below.
         */
        public static byte[] toByteArray(EV3CFileSettings settings) {
            int i = 2 % 2;
            int i1 = stateFlag + 101;
            stateIndex = i1 % 128;
            int i2 = i1 % 2;
            // Passing a data, record or value settings object here fails with a
            // ClassCastException.
            EV3CTransactionMacFileSettings tmSettings = (EV3CTransactionMacFileSettings) settings;
            // Result is base bytes, then the option byte, then the key, then the version byte.
            // With a 16-byte key that is the base length plus 18. With the key-less constructor it
            // is the base length plus 2. This encoder uses CustomModules.getUtility() directly
            // rather than mUtility.
            byte[] result = CustomModules.getUtility().append(new byte[][]{CustomModules.getUtility().append(new byte[][]{EV3CFileSettings.toByteArray(settings), new byte[]{tmSettings.mTmKeyOption}}), tmSettings.mKey, new byte[]{tmSettings.mTmKeyVersion}});
            int i3 = stateIndex + 79;
            stateFlag = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 15 / 0;
            }
            return result;
        }

        public boolean isTMCLimitEnabled() {
            int i = 2 % 2;
            int i1 = stateFlag + 79;
            int i2 = stateIndex = i1 % 128;
            int i3 = i1 % 2;
            boolean enabled = this.isTMCLimitEnabled;
            int i4 = i2 + 63;
            stateFlag = i4 % 128;
            if (i4 % 2 == 0) {
                int i5 = 12 / 0;
            }
            return enabled;
        }

        public void setTMCLimitEnabled(boolean enabled) {
            int i = 2 % 2;
            int i1 = stateIndex + 25;
            stateFlag = i1 % 128;
            if (i1 % 2 == 0) {
                this.isTMCLimitEnabled = enabled;
                int i2 = 84 / 0;
            } else {
                this.isTMCLimitEnabled = enabled;
            }
        }

        public byte[] getTmcLimit() {
            int i = 2 % 2;
            int i1 = stateFlag;
            int i2 = i1 + 65;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            byte[] limit = this.tmcLimit;
            int i4 = i1 + 61;
            stateIndex = i4 % 128;
            if (i4 % 2 != 0) {
                ((Object) null).hashCode();
                throw null;
            }
            return limit;
        }

        public void setTmcLimit(byte[] limit) {
            int i = 2 % 2;
            int i1 = stateIndex + 31;
            int i2 = stateFlag = i1 % 128;
            int i3 = i1 % 2;
            this.tmcLimit = limit;
            int i4 = i2 + 15;
            stateIndex = i4 % 128;
            if (i4 % 2 != 0) {
                int i5 = 26 / 0;
            }
        }

        // Decodes an encoded string and stores the result in output[0].
        private static void decodeString(boolean reverse, int offset, int length, int shift, String input, Object[] output) {
            int i = 2 % 2;
            int i3 = guardCountA + 29;
            guardCountB = i3 % 128;
            int i4 = i3 % 2;
            char[] tmpBuffer2 = input != null ? input.toCharArray() : null;
            CipherState ctx = new CipherState();
            char[] charset = new char[length];
            ctx.index = 0;
            while (ctx.index < length) {
                ctx.value = tmpBuffer2[ctx.index];
                charset[ctx.index] = (char) (ctx.value + offset);
                int pos = ctx.index;
                charset[pos] = EV3PICCKeySettings.Builder.applyKey(charset[pos], xorKey);
                NTag203x.CardDetails.advance(ctx, ctx);
            }
            if (shift > 0) {
                ctx.shift = shift;
                char[] arr = new char[length];
                System.arraycopy(charset, 0, arr, 0, length);
                System.arraycopy(arr, 0, charset, length - ctx.shift, ctx.shift);
                System.arraycopy(arr, ctx.shift, charset, 0, length - ctx.shift);
            }
            if (reverse) {
                int i5 = guardCountB + 71;
                guardCountA = i5 % 128;
                int i6 = i5 % 2;
                char[] arr2 = new char[length];
                ctx.index = 0;
                while (ctx.index < length) {
                    arr2[ctx.index] = charset[(length - ctx.index) - 1];
                    NTag203x.CardDetails.advance(ctx, ctx);
                    int i7 = guardCountA + 113;
                    guardCountB = i7 % 128;
                    int i8 = i7 % 2;
                }
                int i7 = guardCountB + 101;
                guardCountA = i7 % 128;
                if (i7 % 2 != 0) {
                    int i8 = 4 % 5;
                }
                charset = arr2;
            }
            String s = new String(charset);
            int i5 = guardCountA + 123;
            guardCountB = i5 % 128;
            if (i5 % 2 == 0) {
                throw null;
            }
            output[0] = s;
        }
    }

    /**
     * Linear record settings are fixed to EV3FileType.RecordLinear. The constructors mirror the
     * cyclic ones.
     */
    public static class LinearRecordFileSettings extends RecordFileSettings {
        public LinearRecordFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords, int currentNumberOfRecords) {
            super(EV3FileType.RecordLinear, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, (byte) 0, null);
        }

        public LinearRecordFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords, int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(EV3FileType.RecordLinear, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
        }

        /**
         * Declared on DESFireFile.RecordFileSettings, not on the RecordFileSettings nested here,
         * so it delegates to that class's encoder.
         */
        public static byte[] toByteArray(DESFireFile.RecordFileSettings recordFileSettings) {
            return DESFireFile.RecordFileSettings.toByteArray(recordFileSettings);
        }
    }

    /**
     * Common record-file state shared by the linear and cyclic settings. Size and count values are
     * fixed at construction.
     */
    public static class RecordFileSettings extends EV3CFileSettings {
        /**
         * Available through getCurrentNumberOfRecords but not written by toByteArray. Only the
         * record size and maximum count are encoded.
         */
        final int currentNumberOfRecords;
        final int maxNumberOfRecords;
        final byte numberOfAdditionalAccessConditions;
        final byte[] numberOfAdditionalAccessRights;
        final int recordSize;

        RecordFileSettings(EV3FileType eV3FileType, IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords, int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(eV3FileType, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            this.recordSize = recordSize;
            this.maxNumberOfRecords = maxNumberOfRecords;
            this.currentNumberOfRecords = currentNumberOfRecords;
            this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
            this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
        }

        /**
         * Appends recordSize and maxNumberOfRecords as 3 bytes each. For example, 32-byte records
         * with a maximum of 10 add six bytes after the base encoding, and bit 128 of byte 0 is set
         * if rights are present.
         */
        public static byte[] toByteArray(RecordFileSettings recordFileSettings) {
            byte[] append = DESFireEV3CFile.mUtility.append(new byte[][]{EV3CFileSettings.toByteArray(recordFileSettings), DESFireEV3CFile.mUtility.intToBytes(recordFileSettings.recordSize, 3), DESFireEV3CFile.mUtility.intToBytes(recordFileSettings.maxNumberOfRecords, 3)});
            if (recordFileSettings.numberOfAdditionalAccessRights != null) {
                append[0] |= 128;
            }
            return append;
        }

        public int getCurrentNumberOfRecords() {
            return this.currentNumberOfRecords;
        }

        public int getMaxNumberOfRecords() {
            return this.maxNumberOfRecords;
        }

        public int getRecordSize() {
            return this.recordSize;
        }

        public byte getNumberOfAdditionalAccessConditions() {
            return this.numberOfAdditionalAccessConditions;
        }

        public byte[] getNumberOfAdditionalAccessRights() {
            return this.numberOfAdditionalAccessRights;
        }
    }

    /**
     * Standard data file settings are fixed to EV3FileType.DataStandard. Only this data type's
     * encoder reflects the SDM flag.
     */
    public static class StdEV3CDataFileSettings extends EV3CDataFileSettings {
        public StdEV3CDataFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize) {
            super(EV3FileType.DataStandard, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, (byte) 0, null);
        }

        public StdEV3CDataFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(EV3FileType.DataStandard, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
        }

        /**
         * Starts from the data-file encoding, which may already carry bit 128, and adds the
         * classic and SDM bits.
         */
        public static byte[] toByteArray(StdEV3CDataFileSettings stdDataFileSettings) {
            byte[] toByteArray = EV3CDataFileSettings.toByteArray(stdDataFileSettings);
            if (stdDataFileSettings.mifareClassicFileLevelSupport) {
                toByteArray[0] |= 32;
            }
            // Bit 6 (0x40) marks SDM. For example, a first byte of 0x03 with rights, classic
            // support and SDM all set becomes 0x03|0x80|0x20|0x40 = 0xE3. The SDM offsets set
            // through the setters are not appended here.
            if (stdDataFileSettings.isSDMEnabled) {
                toByteArray[0] = (byte) (toByteArray[0] | 64);
            }
            return toByteArray;
        }
    }

    /**
     * Value file settings hold the limits, the initial value and two option flags, all fixed at
     * construction. Only mifareClassicFileLevelSupport can change later.
     */
    public static class ValueFileSettings extends EV3CFileSettings {
        boolean mifareClassicFileLevelSupport;
        final int lowerLimit;
        final boolean limitedCreditValueEnabled;
        final byte numberOfAdditionalAccessConditions;
        final byte[] numberOfAdditionalAccessRights;
        final int initialValue;
        final boolean getFreeValueEnabled;
        final int upperLimit;

        public ValueFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int initialValue, boolean limitedCreditValueEnabled, boolean getFreeValueEnabled) {
            super(EV3FileType.Value, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            this.lowerLimit = lowerLimit;
            this.upperLimit = upperLimit;
            this.limitedCreditValueEnabled = limitedCreditValueEnabled;
            this.initialValue = initialValue;
            this.getFreeValueEnabled = getFreeValueEnabled;
            // The short constructor fixes zero conditions and no rights array, so bit 128 stays
            // clear for those instances.
            this.numberOfAdditionalAccessConditions = (byte) 0;
            this.numberOfAdditionalAccessRights = null;
        }

        public ValueFileSettings(IDESFireEV1.CommunicationType communicationType, byte readAccess, byte writeAccess, byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int initialValue, boolean limitedCreditValueEnabled, boolean getFreeValueEnabled, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
            super(EV3FileType.Value, communicationType, readAccess, writeAccess, readWriteAccess, changeAccess);
            this.lowerLimit = lowerLimit;
            this.upperLimit = upperLimit;
            this.limitedCreditValueEnabled = limitedCreditValueEnabled;
            this.initialValue = initialValue;
            this.getFreeValueEnabled = getFreeValueEnabled;
            this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
            this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
        }

        /**
         * Packs the two booleans into one byte: limited credit gives bit 0 and get-free-value
         * gives bit 1. Both true gives 3, only get-free-value gives 2, and neither gives 0.
         */
        public static byte[] toByteArray(ValueFileSettings valueFileSettings) {
            int i = valueFileSettings.limitedCreditValueEnabled ? 1 : 0;
            if (valueFileSettings.getFreeValueEnabled) {
                i |= 2;
            }
            // Appends 13 bytes after the base encoding: lowerLimit, upperLimit and initialValue as
            // 4 bytes each, then the option byte. Negative ints are passed to intToBytes as they
            // are.
            byte[] append = DESFireEV3CFile.mUtility.append(new byte[][]{EV3CFileSettings.toByteArray(valueFileSettings), DESFireEV3CFile.mUtility.intToBytes(valueFileSettings.lowerLimit, 4), DESFireEV3CFile.mUtility.intToBytes(valueFileSettings.upperLimit, 4), DESFireEV3CFile.mUtility.intToBytes(valueFileSettings.initialValue, 4), new byte[]{(byte) i}});
            // Same bit-7 rule as the other encoders, applied before the classic-support bit. Both
            // bits are ORed in, so their order does not change the result.
            if (valueFileSettings.numberOfAdditionalAccessRights != null) {
                append[0] |= 128;
            }
            if (valueFileSettings.mifareClassicFileLevelSupport) {
                append[0] |= 32;
            }
            return append;
        }

        public boolean isLimitedCreditValueEnabled() {
            return this.limitedCreditValueEnabled;
        }

        public boolean isMifareClassicFileLevelSupportEnabled() {
            return this.mifareClassicFileLevelSupport;
        }

        public void setMifareClassicFileLevelSupport(boolean mifareClassicFileLevelSupport) {
            this.mifareClassicFileLevelSupport = mifareClassicFileLevelSupport;
        }

        public byte getNumberOfAdditionalAccessConditions() {
            return this.numberOfAdditionalAccessConditions;
        }

        public byte[] getNumberOfAdditionalAccessRights() {
            return this.numberOfAdditionalAccessRights;
        }

        public int getUpperLimit() {
            return this.upperLimit;
        }

        public int getLowerLimit() {
            return this.lowerLimit;
        }

        public int getInitialValue() {
            return this.initialValue;
        }

        public boolean isGetFreeValueEnabled() {
            return this.getFreeValueEnabled;
        }
    }

    /**
     * Shared by all the static encoders in this file and reassigned by every EV3CFileSettings
     * constructor. Package-private, so other classes in the package can read or replace it.
     */
    static IUtility mUtility;
}
