/*
 * Converts NTAG 424 DNA file settings between NTAG424DNAFileSettings objects and the byte layout
 * used on the card. generateFileSettingBitMapForNTAG424DNA extends a caller-built prefix with the
 * SDM option byte, the SDM access rights and the optional 3-byte offsets. parse reads those fields
 * back in the same order, driven by the same option bits and access-right nibbles. Both methods
 * step the shared static counters slotSeed and slotIndex, and some branch choices depend on the
 * parity of those counters, so results can vary between calls.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;

import com.strings.cipher.PairDecodeCursor;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

/**
 * This class is a helper class for NTAG424 DNA file settings
 */
public final class NTAG424DNAFileSettingsHelper {

    private static int cursorB;
    private static int cursorA = 1;
    /**
     * These keys and masks are read only by decryptString: the first pair when updating pair[1],
     * the second pair when updating pair[0].
     */
    private static char secondRoundKey = '\u1cf2';
    private static char secondRoundMask = '\ud218';
    private static int slotIndex;
    private static char firstRoundMask = '\uc2ac';
    private static int slotSeed = 1;
    private static char firstRoundKey = '\udffe';

        /**
         * fileSettings must be an NTAG424DNAFileSettings, or the cast throws ClassCastException.
         * When SDM is off the array comes back unchanged. Otherwise byte 0 or byte 1 of the
         * caller's array is changed in place before the SDM fields are appended.
         */
        public static byte[] generateFileSettingBitMapForNTAG424DNA(byte[] fileSettingsInBytes, MFPDESFireFile.FileSettings fileSettings) {
            int zero = 2 % 2;
            NTAG424DNAFileSettings fileSetting = (NTAG424DNAFileSettings) fileSettings;

            if (fileSetting.isSDMEnabled()) {
        int step = slotSeed + 63;
        slotIndex = step % 128;
        byte sDMOptions;
        // The parity of step picks the byte that gets the SDM flag. With slotSeed at its starting
        // 1, step is 64, so byte 0 gets bit 0x40.
        if (step % 2 != 0) {
            fileSettingsInBytes[1] |= 0x30;
            if (!fileSetting.isUIDMirroringEnabled()) {
                sDMOptions = 0;
            } else {
                // -128 is 0x80, the UID mirroring bit of the SDM option byte.
                sDMOptions = -128;
            }
        } else {
            fileSettingsInBytes[0] |= 0x40;
            if (!fileSetting.isUIDMirroringEnabled()) {
                sDMOptions = 0;
            } else {
                sDMOptions = -128;
            }
        }
        if (fileSetting.isSDMReadCounterEnabled()) {
            sDMOptions |= 0x40;
        }
        if (fileSetting.isSDMReadCounterLimitEnabled()) {
            int limitStep = slotSeed + 49;
            slotIndex = limitStep % 128;
            int limitParity = limitStep % 2;
            sDMOptions |= 0x20;
        }
        // Bit 0x10 marks encrypted file data and bit 0 is always set. For example, mirroring, read
        // counter and encryption together give 0x80|0x40|0x10|1 = 0xD1.
        byte options = (byte) ((fileSetting.isSDMEncryptFileDataEnabled() ? (byte) (sDMOptions | 0x10) : sDMOptions) | 1);
        byte[][] parts = new byte[2][];
        parts[0] = CustomModules.getUtility().append(new byte[][]{fileSettingsInBytes, {options}});
        IUtility utility = CustomModules.getUtility();
        parts[1] = fileSetting.getSdmAccessRights();
        fileSettingsInBytes = utility.append(parts);
        // The high nibble of the second SDM access-rights byte decides which offsets follow. It is
        // masked to 0..15, so the >= 0 test below always holds.
        byte rightsValueMLN = (byte) ((fileSetting.getSdmAccessRights()[1] >> 4) & 15);
        if (fileSetting.isUIDMirroringEnabled()) {
            int uidStep = slotIndex + 95;
            slotSeed = uidStep % 128;
            // The UID offset is appended when mirroring is on and the nibble equals 14 or 7,
            // whichever value the parity of uidStep selects.
            if (uidStep % 2 == 0 ? rightsValueMLN == 7 : rightsValueMLN == 14) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getUidOffset());
            }
        }
        if (fileSetting.isSDMReadCounterEnabled() && rightsValueMLN == 14) {
            int counterStep = slotSeed + 111;
            slotIndex = counterStep % 128;
            int counterParity = counterStep % 2;
            fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getSdmReadCounterOffset());
        }
        if (rightsValueMLN >= 0) {
            int piccStep = slotSeed + 17;
            slotIndex = piccStep % 128;
            // The PICC data offset is appended for nibbles up to 5 or up to 4, depending on the
            // parity of piccStep; parse uses the bound 4.
            if (piccStep % 2 != 0 ? rightsValueMLN <= 5 : rightsValueMLN <= 4) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getPiccDataOffset());
            }
        }
        // From here the low nibble of the same byte decides, and 15 suppresses the MAC input
        // offset, the encryption offset and length, and the MAC offset.
        rightsValueMLN = (byte) (fileSetting.getSdmAccessRights()[1] & 15);
        if (rightsValueMLN != 15) {
            fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getSdmMacInputOffset());
        }
        if (rightsValueMLN != 15 && fileSetting.isSDMEncryptFileDataEnabled()) {
            byte[][] encryptionParts = new byte[2][];
            encryptionParts[0] = CustomModules.getUtility().append(new byte[][]{fileSettingsInBytes, fileSetting.getSdmEncryptionOffset()});
            IUtility encryptionUtility = CustomModules.getUtility();
            encryptionParts[1] = fileSetting.getSdmEncryptionLength();
            fileSettingsInBytes = encryptionUtility.append(encryptionParts);
            int encryptionStep = slotSeed + 51;
            slotIndex = encryptionStep % 128;
            int encryptionParity = encryptionStep % 2;
        }
        if (rightsValueMLN != 15) {
            fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getSdmMacOffset());
        }
        // The read counter limit is appended last whenever its option bit is set, whatever the
        // nibbles are.
        if (fileSetting.isSDMReadCounterLimitEnabled()) {
            fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSetting.getSdmReadCounterLimit());
        }
    }
            return fileSettingsInBytes;
        }

    /**
     * Decodes a stored string and puts its first {@code length} characters into objArr[0].
     */
    private static void decryptString(String str, int length, Object[] objArr) {
        int zero = 2 % 2;
        int step = cursorB + 103;
        cursorA = step % 128;
        int parity = step % 2;
        char[] charArray = str != null ? str.toCharArray() : null;
        PairDecodeCursor cursor = new PairDecodeCursor();
        // charArray must be non-null and have an even length, since each loop pass reads index and
        // index+1; length must not exceed the decoded array.
        char[] cArr = new char[charArray.length];
        cursor.index = 0;
        char[] pair = new char[2];
        while (cursor.index < charArray.length) {
            pair[0] = charArray[cursor.index];
            pair[1] = charArray[cursor.index + 1];
            int delta = 58224;
            // Each pair goes through 16 rounds: pair[1] is mixed from pair[0] with the first mask
            // and key, then pair[0] is mixed from the new pair[1] with the second mask and key,
            // and delta falls by 40503 each round.
            for (int round = 0; round < 16; round++) {
                int roundStep = cursorA + 49;
                cursorB = roundStep % 128;
                int roundParity = roundStep % 2;
                char high = pair[1];
                char low = pair[0];
                char mixed = CARootKeysMetaData.mixChars(high, low + delta ^ (low << 4) + (char) (int) (firstRoundMask ^ 0xed662df7abdb932fL),
                        low >>> 5, firstRoundKey);
                pair[1] = mixed;
                pair[0] = CARootKeysMetaData.mixChars(pair[0], mixed + delta ^ (mixed << 4) + (char) (int) (secondRoundMask ^ 0xed662df7abdb932fL),
                        mixed >>> 5, secondRoundKey);
                delta -= 40503;
            }
            cArr[cursor.index] = pair[0];
            cArr[cursor.index + 1] = pair[1];
            // The decoded pair is stored back at the positions it was read from, and
            // advancePairCursor moves the index on to the next pair.
            MFPDESFireFile.FileSettings.advancePairCursor(cursor, cursor);
        }
        objArr[0] = new String(cArr, 0, length);
    }

        /**
         *
         * the Function decodes the resposne of FileSettings of emulate cards NTAG 424 like file settings
         * he extract the related data to construct the ntag424 file settings
         * he also sets if the sdm is enable or not for this tag
         *
         */
        public static NTAG424DNAFileSettings parse(byte[] fileSettingsData) {
            int zero = 2 % 2;
                // A null array, or one failing the length check, falls through to the
                // InvalidResponseLengthException at the end, while a file that is not a data file
                // returns null.
                if (fileSettingsData != null) {
                    int seed = slotSeed;
                    int offset = 13;
                    int step = seed + 13;
                    slotIndex = step % 128;
                    // With slotSeed at its starting 1, step is 14, which is even, so at least 7
                    // bytes are required: type, option byte, two access-rights bytes and the
                    // 3-byte file size.
                    if (step % 2 != 0 ? fileSettingsData.length >= 125 : fileSettingsData.length >= 7) {
                if (MFPDESFireFile.FileType.get(fileSettingsData[0]) == MFPDESFireFile.FileType.DATA_FILE) {
                MFPCard.CommunicationMode communicationModeForFile = MFPCardHelper.getCommunicationModeForFile(fileSettingsData[1]);
                boolean isSDMEnable;
                // SDM counts as enabled only when bit 0x40 of the option byte is set and sdmStep
                // is even.
                if ((fileSettingsData[1] & 0x40) == 64) {
                    int sdmStep = slotSeed + 43;
                    slotIndex = sdmStep % 128;
                    if (sdmStep % 2 == 0) {
                        isSDMEnable = true;
                    } else {
                        isSDMEnable = false;
                    }
                } else {
                    isSDMEnable = false;
                }
                // Byte 3 supplies the first two nibbles passed to the constructor and byte 2 the
                // last two, each split into high nibble then low nibble.
                byte lowAccessRights = fileSettingsData[3];
                byte highAccessRights = fileSettingsData[2];
                int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(fileSettingsData, 4, 7));
                NTAG424DNAFileSettings nTAG424DNAFileSettings = new NTAG424DNAFileSettings(communicationModeForFile,
                        (byte) (lowAccessRights >> 4 & 0xf), (byte) (lowAccessRights & 0xf),
                        (byte) (highAccessRights >> 4 & 0xf), (byte) (highAccessRights & 0xf));
                nTAG424DNAFileSettings.setFileSize(fileSize);
                nTAG424DNAFileSettings.setSDMEnabled(isSDMEnable);
                if (isSDMEnable) {
                    int enabledStep = slotIndex + 17;
                    int enabledIndex = enabledStep % 128;
                    slotSeed = enabledIndex;
                    int enabledParity = enabledStep % 2;
                    // With SDM on but only the basic 7 bytes, the result keeps SDM enabled with no
                    // SDM fields set.
                    if (fileSettingsData.length > 7) {
                        byte currentByte = fileSettingsData[7];
                        boolean UID_MirroringEnable;
                        // The byte is sign-extended, so masking with ~0x7f leaves -128 exactly
                        // when bit 7 is set.
                        if ((currentByte & ~0x7f) == -128) {
                            enabledIndex += 45;
                            slotIndex = enabledIndex % 128;
                            int mirroringParity = enabledIndex % 2;
                            UID_MirroringEnable = true;
                        } else {
                            UID_MirroringEnable = false;
                        }
                        boolean isSdmReadCounterEnable = (currentByte & 0x40) == 64;
                        boolean isSDMLimitEnable = (currentByte & 0x20) == 32;
                        boolean isSDMEncryptEnable;
                        if ((currentByte & 0x10) == 16) {
                            isSDMEncryptEnable = true;
                        } else {
                            int encryptStep = slotIndex + 97;
                            slotSeed = encryptStep % 128;
                            if (encryptStep % 2 == 0) {
                                int quotient = 3 / 4;
                            }
                            isSDMEncryptEnable = false;
                        }
                        nTAG424DNAFileSettings.setUIDMirroringEnabled(UID_MirroringEnable);
                        nTAG424DNAFileSettings.setSDMReadCounterEnabled(isSdmReadCounterEnable);
                        nTAG424DNAFileSettings.setSDMReadCounterLimitEnabled(isSDMLimitEnable);
                        nTAG424DNAFileSettings.setSDMEncryptFileDataEnabled(isSDMEncryptEnable);
                        // The SDM access rights are bytes 8 and 9, and each optional field after
                        // them is 3 bytes. Arrays.copyOfRange zero-fills past the end of the data,
                        // so a short response gives zero-filled fields rather than an error while
                        // each start index stays within the array.
                        byte[] copyOfRange2 = Arrays.copyOfRange(fileSettingsData, 8, 10);
                        nTAG424DNAFileSettings.setSdmAccessRights(copyOfRange2);
                        byte accessRightsByte = copyOfRange2[1];
                        byte sdmAccessRightAE = (byte) (accessRightsByte >> 4 & 0xf);
                        byte sdmAccessRightNF = (byte) (accessRightsByte & 0xf);
                        // offset starts at 13, just past a UID offset at bytes 10 to 12, and drops
                        // back to 10 whenever no UID offset is read.
                        if (UID_MirroringEnable) {
                            int mirrorStep = slotSeed + 83;
                            slotIndex = mirrorStep % 128;
                            int mirrorParity = mirrorStep % 2;
                            if (sdmAccessRightAE == 14) {
                                nTAG424DNAFileSettings.setUidOffset(Arrays.copyOfRange(fileSettingsData, 10, 13));
                                int uidStep = slotIndex + 107;
                                slotSeed = uidStep % 128;
                                int uidParity = uidStep % 2;
                            } else {
                                offset = 10;
                            }
                        } else {
                            offset = 10;
                        }
                        // For example, with mirroring and read counter on and nibble 14, the UID
                        // offset is bytes 10 to 12 and the read counter offset is bytes 13 to 15,
                        // which moves offset to 16.
                        if (isSdmReadCounterEnable && sdmAccessRightAE == 14) {
                            int end = offset + 3;
                            nTAG424DNAFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(fileSettingsData, offset, end));
                            offset = end;
                        }
                        if (sdmAccessRightAE <= 4) {
                            int end = offset + 3;
                            nTAG424DNAFileSettings.setPiccDataOffset(Arrays.copyOfRange(fileSettingsData, offset, end));
                            offset = end;
                        }
                        // With offset 10, a low nibble other than 15 and encryption on, the fields
                        // are: MAC input offset at bytes 10 to 12, encryption offset at 13 to 15,
                        // encryption length at 16 to 18, and MAC offset at 19 to 21, which leaves
                        // offset at 22. Without encryption the MAC offset sits at bytes 13 to 15.
                        if (sdmAccessRightNF != 15) {
                            int end = offset + 3;
                            nTAG424DNAFileSettings.setSdmMacInputOffset(Arrays.copyOfRange(fileSettingsData, offset, end));
                            if (isSDMEncryptEnable) {
                                int encryptionEnd = offset + 6;
                                nTAG424DNAFileSettings.setSdmEncryptionOffset(Arrays.copyOfRange(fileSettingsData, end, encryptionEnd));
                                end = offset + 9;
                                nTAG424DNAFileSettings.setSdmEncryptionLength(Arrays.copyOfRange(fileSettingsData, encryptionEnd, end));
                            }
                            offset = end + 3;
                            nTAG424DNAFileSettings.setSdmMacOffset(Arrays.copyOfRange(fileSettingsData, end, offset));
                        }
                        if (isSDMLimitEnable) {
                            nTAG424DNAFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(fileSettingsData, offset, offset + 3));
                        }
                    }
                }
                return nTAG424DNAFileSettings;
            }

            return null;
                    }
                }

                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The error message keeps 26 decoded characters plus the sign of the elapsed
                // realtime.
                int length = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 26;
                Object[] objArr = new Object[1];
                decryptString("", length, objArr);
                String intern = ((String) objArr[0]).intern();

                throw new InvalidResponseLengthException(intern);
        }
    }
