/*
 * Converts NTAG 424 DNA TT file settings between the object form and the byte layout the tag uses.
 * generateFileSettingBitMapForNTAG424DNATT takes a prepared settings prefix and, when SDM is
 * enabled, sets the SDM flag, then appends an SDM option byte, the two SDM access-right bytes and
 * a chain of 3-byte offsets. parse walks a settings response in the same field order and builds an
 * NTAG424DNATTFileSettings from it. Both methods read and advance static modulo-128 counters that
 * persist between calls.
 */
package com.ralvelor.nfclib.desfire;

import android.view.ViewConfiguration;

import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.ntag.NTag210;

import java.util.Arrays;

public class NTAG424DNATTFileSettingsHelper {
    /**
     * Only used in decryptString, where it is XORed with a constant and then with each mixed
     * character.
     */
    private static long keyMask = 56469487802588711L;
    /**
     * Reduced modulo 128 wherever it is assigned, so it stays in 0..127. It is shared by both
     * public methods and decryptString.
     */
    private static int stateCursor = 0;

    private static int opIndex = 1;
    private static int opSeed = 0;


    private static int stateSlot = 1;


    /**
     * The settings object must be an NTAG424DNATTFileSettings, or the cast throws
     * ClassCastException. When SDM is disabled, the same array comes back unchanged. When SDM is
     * enabled, byte 0 of the caller's array is modified in place and a longer array is returned.
     */
    public static byte[] generateFileSettingBitMapForNTAG424DNATT(
            byte[] fileSettingsInBytes, MFPDESFireFile.FileSettings fileSettings) {

        NTAG424DNATTFileSettings fileSettingsLocal = (NTAG424DNATTFileSettings) fileSettings;

        if (fileSettingsLocal.isSDMEnabled()) {
            // Sets the flag that parse later reads as bit 0x40 of fileSettings[1]. In a response
            // that byte sits at index 1, because index 0 holds the file type.
            fileSettingsInBytes[0] |= 0x40;
            byte sdmOptions = 0x00;

            if (fileSettingsLocal.isUIDMirroringEnabled()){
                int counter = stateCursor + 41;
                stateSlot = counter % 128;
                if (counter % 2 == 0) {
                    sdmOptions |= 0x48;
                }else{
                    sdmOptions |= (1 << 7);
                }

            }
            // Bits 6, 5, 4 and 3 of the option byte mark read counter, read counter limit,
            // file-data encryption and TT status.
            if (fileSettingsLocal.isSDMReadCounterEnabled()) {
                int counter = stateCursor + 1;
                stateSlot = counter % 128;
                sdmOptions |= (1 << 6);
            }
            if (fileSettingsLocal.isSDMReadCounterLimitEnabled()) {
                sdmOptions |= (1 << 5);
            }

            if (fileSettingsLocal.isSDMEncryptFileDataEnabled()) {
                sdmOptions |= (1 << 4);
            }
            if (fileSettingsLocal.isTTStatusEnabled()) {
                sdmOptions |= (1 << 3);
            }
            // Bit 0 is set on every call. For example, read counter plus TT status gives 0x40 |
            // 0x08 | 0x01 = 0x49.
            sdmOptions |= (1 << 0);
            // The option byte comes first, then the two SDM access-right bytes. parse expects the
            // same order at indices 7, 8 and 9.
            byte[] bitMap = CustomModules.getUtility().append(fileSettingsInBytes, new byte[]{sdmOptions});
            fileSettingsInBytes = CustomModules.getUtility().append(bitMap, fileSettingsLocal.getSdmAccessRights());

            // Takes the high nibble of the second access-right byte. The mask undoes sign
            // extension: 0xE2 is -30 as a byte, -30 >> 4 is -2, and -2 & 0x0F gives 0x0E.
            int sdmOptionsInt = (int) ((fileSettingsLocal.getSdmAccessRights()[1] >> 4) & 0x0F);
            if (fileSettingsLocal.isUIDMirroringEnabled() && sdmOptionsInt == 0x0E) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getUidOffset());
            }

            if (fileSettingsLocal.isSDMReadCounterEnabled() && sdmOptionsInt == 0x0E) {
                int counter = stateSlot + 37;
                stateCursor = counter % 128;
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmReadCounterOffset());
            }

            // A nibble of 0 to 4 adds the PICC data offset. A nibble of 0x0E instead enables the
            // UID and read-counter offsets above.
            if (sdmOptionsInt >= 0x00 && sdmOptionsInt <= 0x04) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getPiccDataOffset());
                int counter = stateSlot + 21;
                stateCursor = counter % 128;
            }


            if (fileSettingsLocal.isTTStatusEnabled()) {
                int counter = stateSlot + 25;
                stateCursor = counter % 128;
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getTtStatusOffset());
            }




            // Takes the low nibble of the second access-right byte. 0x0F leaves out all
            // MAC-related offsets, while 0xE2, for instance, gives 2 and keeps them.
            int sdmOptionsInt2 = (int) ((fileSettingsLocal.getSdmAccessRights()[1] & 0x0F));
            if (sdmOptionsInt2 != 0x0F) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmMacInputOffset());
            }


            // The encryption offset and length go between the MAC input offset and the MAC offset,
            // which matches the order parse reads them in.
            if (sdmOptionsInt2 != 0xF && fileSettingsLocal.isSDMEncryptFileDataEnabled()) {
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmEncryptionOffset());
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmEncryptionLength());
            }

            if (sdmOptionsInt2 != 0x0F) {
                int counter = stateCursor + 81;
                stateSlot = counter % 128;
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmMacOffset());
            }

            // The read counter limit is always the last field appended.
            if (fileSettingsLocal.isSDMReadCounterLimitEnabled()) {
                int counter = stateSlot + 113;
                stateCursor = counter % 128;
                fileSettingsInBytes = CustomModules.getUtility().append(fileSettingsInBytes, fileSettingsLocal.getSdmReadCounterLimit());
            }
        }
        return fileSettingsInBytes;
    }


    /**
     * A null array, or one shorter than 7 bytes, throws InvalidResponseLengthException. A file
     * type other than DATA_FILE returns null, not an exception.
     */
    public static NTAG424DNATTFileSettings parse(byte[] fileSettings) {

        if (fileSettings == null || fileSettings.length < 7) {
            Object[] result = new Object[1];
            decryptString("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 63629, result);
            throw new InvalidResponseLengthException(((String) result[0]).intern());
        }

        MFPDESFireFile.FileType fileType = MFPDESFireFile.FileType.get(fileSettings[0]);
        if (fileType != MFPDESFireFile.FileType.DATA_FILE) {
            return null;
        }

        // Byte 1 holds the communication mode and the SDM flag. Byte 2 holds the read-write and
        // change nibbles, and byte 3 holds the read and write nibbles.
        MFPCard.CommunicationMode commMode = MFPCardHelper.getCommunicationModeForFile(fileSettings[1]);
        boolean isSDMEnabled = (fileSettings[1] & 0x40) == 0x40;
        byte readAccess = (byte) ((fileSettings[3] >> 4) & 0x0F);
        byte writeAccess = (byte) ((fileSettings[3] & 0x0F));
        byte readWriteAccess = (byte) ((fileSettings[2] >> 4) & 0x0F);
        byte changeAccess = (byte) ((fileSettings[2]) & 0x0F);

        // Bytes 4 to 6 hold the 3-byte file size.
        byte[] temp = Arrays.copyOfRange(fileSettings, 4, 7);
        int fileSize = CustomModules.getUtility().bytesToInt(temp);

        NTAG424DNATTFileSettings fileSettingsMFP = new NTAG424DNATTFileSettings(commMode, readAccess, writeAccess, readWriteAccess, changeAccess);

        fileSettingsMFP.setFileSize(fileSize);
        fileSettingsMFP.setSDMEnabled(isSDMEnabled);

        if (isSDMEnabled) {
            // SDM details are read only when bytes follow the first 7. Byte 7 is the option byte,
            // and field reading starts at offset 8.
            if (fileSettings.length > 7) {

                int cursor = stateCursor;
                int counter = cursor + 81;
                stateSlot = counter % 128;

                boolean isUIDMirroringEnabled = false;
                boolean isSDMReadCounterEnabled = false;
                boolean isSDMReadCounterLimitEnabled = false;

                boolean isSDMEncryptFileDataEnabled = false;
                boolean isTTStatusEnabled = false;
                int offset = 8;

                if ((fileSettings[7] & 0x80) == 0x80) {
                    isUIDMirroringEnabled = true;
                    cursor += 61;
                    stateSlot = cursor % 128;
                }

                if ((fileSettings[7] & 0x40) == 0x40) {
                    isSDMReadCounterEnabled = true;
                }

                if ((fileSettings[7] & 0x20) == 0x20) {
                    isSDMReadCounterLimitEnabled = true;
                }

                if ((fileSettings[7] & 0x10) == 0x10) {
                    counter = stateSlot + 125;
                    stateCursor = counter % 128;
                    if (counter % 2 == 0) {
                        isSDMEncryptFileDataEnabled = true;
                    }
                }

                if ((fileSettings[7] & 0x08) == 0x08) {
                    counter = stateSlot + 75;
                    stateCursor = counter % 128;
                    isTTStatusEnabled = true;
                }

                fileSettingsMFP.setUIDMirroringEnabled(isUIDMirroringEnabled);
                fileSettingsMFP.setSDMReadCounterEnabled(isSDMReadCounterEnabled);
                fileSettingsMFP.setSDMReadCounterLimitEnabled(isSDMReadCounterLimitEnabled);

                fileSettingsMFP.setSDMEncryptFileDataEnabled(isSDMEncryptFileDataEnabled);
                fileSettingsMFP.setTTStatusEnabled(isTTStatusEnabled);

                // Copies the two SDM access-right bytes at offsets 8 and 9. Every later field is 3
                // bytes long and moves offset forward by 3.
                byte sdmAccessRights[] = Arrays.copyOfRange(fileSettings, offset, offset + 2);
                offset += 2;
                fileSettingsMFP.setSdmAccessRights(sdmAccessRights);

                // Both nibbles are masked after the shift, so a negative byte such as 0xE2 still
                // gives 0x0E and 0x02.
                int sdmOptions = (sdmAccessRights[1] >> 4) & 0x0F;
                int rawSDMMetaReadAccessRight = sdmAccessRights[1] & 0x0F;

                if (isUIDMirroringEnabled) {
                    counter = stateSlot + 39;
                    stateCursor = counter % 128;
                    if (counter % 2 != 0 ? sdmOptions == 125 : sdmOptions == 0x0E) {
                        byte uidOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                        offset += 3;
                        fileSettingsMFP.setUidOffset(uidOffset);
                    }
                }

                if (isSDMReadCounterEnabled) {
                    counter = stateCursor + 99;
                    stateSlot = counter % 128;
                    if (counter % 2 == 0 ? sdmOptions == 99 : sdmOptions == 0x0E) {
                        byte sdmReadCounter[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                        offset += 3;
                        fileSettingsMFP.setSdmReadCounterOffset(sdmReadCounter);
                    }
                }

                // A PICC data offset is present only for an option nibble of 0 to 4. This mirrors
                // the generator.
                if (sdmOptions >= 0x00 && sdmOptions <= 0x04) {
                    byte piccDataOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                    offset += 3;
                    fileSettingsMFP.setPiccDataOffset(piccDataOffset);
                }


                // The TT status offset follows the optional UID, read-counter and PICC fields, so
                // its position depends on which of them were present.
                if (isTTStatusEnabled) {
                    byte sdmTTStatusOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                    offset += 3;
                    fileSettingsMFP.setTtStatusOffset(sdmTTStatusOffset);
                }

                // Worked layout with UID mirroring only and access rights {0x??, 0xE2}: the UID
                // offset is at 10 to 12, the MAC input offset at 13 to 15 and the MAC offset at 16
                // to 18.
                if (rawSDMMetaReadAccessRight != 0x0F) {
                    counter = stateSlot + 3;
                    stateCursor = counter % 128;
                    byte sdmMacInputOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                    offset += 3;
                    fileSettingsMFP.setSdmMacInputOffset(sdmMacInputOffset);
                    // The encryption offset and length are read only when the MAC block is
                    // present. An encrypt flag with a low nibble of 0x0F reads neither of them.
                    if (isSDMEncryptFileDataEnabled) {
                        byte sdmEncryptionOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                        offset += 3;
                        fileSettingsMFP.setSdmEncryptionOffset(sdmEncryptionOffset);


                        byte SdmEncryptionLength[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                        offset += 3;
                        fileSettingsMFP.setSdmEncryptionLength(SdmEncryptionLength);

                    }
                    byte sdmMacOffset[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                    offset += 3;
                    fileSettingsMFP.setSdmMacOffset(sdmMacOffset);
                }

                if (isSDMReadCounterLimitEnabled) {
                    // Arrays.copyOfRange pads with zero bytes when the range runs past the array
                    // end. It throws when the start lies beyond the end.
                    byte SdmReadCounterLimit[] = Arrays.copyOfRange(fileSettings, offset, offset + 3);
                    fileSettingsMFP.setSdmReadCounterLimit(SdmReadCounterLimit);

                }
            }
        }
        return fileSettingsMFP;
    }

    // Decodes the given string with the seed and stores the result in result[0].
    private static void decryptString(String key, int seed, Object[] result) {

        // The result is written to result[0] because the method returns nothing. The caller casts
        // that value to String.
        char[] keyCharArray = key != null ? key.toCharArray() : null;

        StateHolder stateHolder = new StateHolder();
        stateHolder.key = seed;
        long[] mixedCharArray = new long[keyCharArray.length];
        char[] charArray = new char[keyCharArray.length];
        stateHolder.position = 0;

        int counter = opIndex + 95;
        opSeed = counter % 128;


        // The first pass fills mixedCharArray from each key character through
        // NTag210.CardDetails.mixChar. Each loop ends only when GPIO2Configuration.advancePosition
        // moves stateHolder.position past the last index.
        while (stateHolder.position < keyCharArray.length) {
            mixedCharArray[stateHolder.position] = NTag210.CardDetails.mixChar(keyCharArray[stateHolder.position], stateHolder, stateHolder)
                    ^ (keyMask ^ 0xCD3ADFD7427A02C8L);
            GPIO2Configuration.advancePosition(stateHolder, stateHolder);
            counter = opSeed + 115;
            opIndex = counter % 128;
        }

        // The second pass narrows each mixed long to a char, keeping its low 16 bits, and builds
        // the final string from them.
        stateHolder.position = 0;
        while (stateHolder.position < keyCharArray.length) {
            counter = opSeed + 25;
            opIndex = counter % 128;
            charArray[stateHolder.position] = (char) (mixedCharArray[stateHolder.position]);
            GPIO2Configuration.advancePosition(stateHolder, stateHolder);
        }
        result[0] = (new String(charArray));
    }

}
