/*
 * Packs and tests flag fields in single configuration bytes for event-detection pins, energy
 * harvesting, resistor and threshold settings, using byte values returned by the NTAG5Constants
 * enum helpers. Each set method clears a fixed bit field with a constant mask and ORs in the
 * enum's byte, while the has methods require every bit of that byte to be present. Index-based
 * helpers read or set one bit of an array byte, and bitAddress splits a bit index into page, bit
 * and byte parts. A static counter caches the current thread's priority.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CustomModules;

/**
 * Bit-mask helpers.
 * Each static method tests or manipulates a single flag/bit on a config byte.
 */
final class Ntag5BitMasks {

    /**
     * Shared by all callers of currentThreadPriority: callCount counts calls made so far and
     * cachedPriority keeps the last priority read.
     */
    public static int callCount;
    public static int cachedPriority;

    private final CustomModules customModules;

    Ntag5BitMasks(CustomModules customModules) {
        this.customModules = customModules;
    }

    private static boolean hasPinConfigBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBits mask) {
        // True only when every bit of the mask byte is also set in flags, and extra bits in flags
        // do not change the result. The mask helper is called twice, once for the AND and once for
        // the comparison.
        return (flags & NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(mask))
                == NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(mask);
    }

    private static boolean hasSwitchBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch mask) {
        // Same all-bits test as hasPinConfigBits, using the switch enum's decode value.
        return (flags & NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.decode(mask))
                == NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.decode(mask);
    }

    private static boolean hasLinkBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBitsForLink mask) {
        // Same all-bits test, using the link enum's Base64 value.
        return (flags & NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(mask))
                == NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(mask);
    }

    private static byte setPinConfigBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBits mask) {
        byte opMask = NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(mask);
        // Keeps the upper nibble and drops the lower one before ORing in the mask, so an earlier
        // low-nibble setting is replaced rather than merged; for example flags 0x5A becomes 0x50
        // before the OR.
        flags = (byte) (flags & (byte) 0xF0);
        return (byte) (flags | opMask);
    }

    private static byte setSwitchBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch mask) {
        byte opMask = NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.decode(mask);
        // Same low-nibble replacement as setPinConfigBits, with the switch enum's byte.
        flags = (byte) (flags & (byte) 0xF0);
        return (byte) (flags | opMask);
    }

    private static byte setLinkBits(byte flags, NTAG5Constants.EventDetectionPinConfigurationBitsForLink mask) {
        byte opMask = NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(mask);
        // Same low-nibble replacement, with the link enum's byte.
        flags = (byte) (flags & (byte) 0xF0);
        return (byte) (flags | opMask);
    }

    private static byte setHarvestingSettings(byte flags, NTAG5Constants.EnergyHarvestingConfigurationSettings settings) {
        byte opMask = NTAG5Constants.EnergyHarvestingConfigurationSettings.Base64(settings);
        // 0x8F keeps bit 7 and bits 0 to 3 and clears bits 4 to 6, the field the harvesting
        // setting is ORed into; for example 0xFF becomes 0x8F.
        flags = (byte) (flags & (byte) 0x8F);
        return (byte) (flags | opMask);
    }

    private static boolean hasHarvestingSettings(byte flags, NTAG5Constants.EnergyHarvestingConfigurationSettings mask) {
        // True only when all bits of the setting's byte are present in flags.
        return (flags & NTAG5Constants.EnergyHarvestingConfigurationSettings.Base64(mask))
                == NTAG5Constants.EnergyHarvestingConfigurationSettings.Base64(mask);
    }

    private static byte setVoutVSell(byte flags, NTAG5Constants.EnergyHarvestingVoutVSell setting) {
        byte opMask = NTAG5Constants.EnergyHarvestingVoutVSell.AndroidApduHandler(setting);
        // 0xF9 clears only bits 1 and 2 before the new value is ORed in; for example 0x07 becomes
        // 0x01.
        flags = (byte) (flags & (byte) 0xF9);
        return (byte) (flags | opMask);
    }

    private static boolean hasVoutVSell(byte flags, NTAG5Constants.EnergyHarvestingVoutVSell setting) {
        // True only when all bits of the setting's byte are set in flags.
        return (flags & NTAG5Constants.EnergyHarvestingVoutVSell.AndroidApduHandler(setting))
                == NTAG5Constants.EnergyHarvestingVoutVSell.AndroidApduHandler(setting);
    }

    /**
     * Only the first array byte is read, and only positions 0 to 6 are handled; 7 and any other
     * value give false without touching the array. An empty array throws
     * ArrayIndexOutOfBoundsException for positions 0 to 6.
     */
    private static boolean isBitSet(int bitPosition, byte[] byteArray) {
        boolean isSet = false;

        switch (bitPosition) {
            case 0:
                isSet = ((byteArray[0] & 0x01) == 0x01);
                break;
            case 1:
                isSet = ((byteArray[0] & 0x02) == 0x02);
                break;
            case 2:
                isSet = ((byteArray[0] & 0x04) == 0x04);
                break;
            case 3:
                isSet = ((byteArray[0] & 0x08) == 0x08);
                break;
            case 4:
                isSet = ((byteArray[0] & 0x10) == 0x10);
                break;
            case 5:
                isSet = ((byteArray[0] & 0x20) == 0x20);
                break;
            case 6:
                isSet = ((byteArray[0] & 0x40) == 0x40);
                break;
            default:
                isSet = false;
        }

        return isSet;
    }

    private static byte[] setBit(int bitAddress, byte[] pageData) {
        // Changes the caller's array in place and returns that same array; positions outside 0 to
        // 6 leave it unchanged.
        switch (bitAddress) {
            case 0:
                pageData[0] |= 0x01;
                break;

            case 1:
                pageData[0] |= 0x02;
                break;

            case 2:
                pageData[0] |= 0x04;
                break;

            case 3:
                pageData[0] |= 0x08;
                break;

            case 4:
                pageData[0] |= 0x10;
                break;

            case 5:
                pageData[0] |= 0x20;
                break;

            case 6:
                pageData[0] |= 0x40;
                break;
        }

        return pageData;
    }

    private static boolean testBit(int index, byte[] pageData) {
        boolean isBitSet = false;
        // Unlike isBitSet, indexes 7 and 8 both test bit 7 of the first byte. The byte's sign does
        // not matter because the AND with 0x80 keeps only that bit.
        switch (index) {
            case 0:
                isBitSet = ((pageData[0] & 0x01) == 0x01);
                break;

            case 1:
                isBitSet = ((pageData[0] & 0x02) == 0x02);
                break;

            case 2:
                isBitSet = ((pageData[0] & 0x04) == 0x04);
                break;

            case 3:
                isBitSet = ((pageData[0] & 0x08) == 0x08);
                break;

            case 4:
                isBitSet = ((pageData[0] & 0x10) == 0x10);
                break;

            case 5:
                isBitSet = ((pageData[0] & 0x20) == 0x20);
                break;

            case 6:
                isBitSet = ((pageData[0] & 0x40) == 0x40);

                break;
            case 7:
                // fall through
            case 8:
                isBitSet = ((pageData[0] & 0x80) == 0x80);
                break;

            default:
                isBitSet = false;
        }

        return isBitSet;
    }

    /**
     * Sets the given bit in the first byte of pageData.
     *
     * @param index    bit position, 0 to 8 (7 and 8 both set the top bit)
     * @param pageData bytes whose first byte is modified
     */
    private static byte[] setBitWide(int index, byte[] pageData) {
        // Modifies the array in place and returns it; indexes outside 0 to 8 change nothing.
        switch (index) {
            case 0:
                pageData[0] |= 0x01;
                break;

            case 1:
                pageData[0] |= 0x02;
                break;

            case 2:
                pageData[0] |= 0x04;
                break;

            case 3:
                pageData[0] |= 0x08;
                break;

            case 4:
                pageData[0] |= 0x10;
                break;

            case 5:
                pageData[0] |= 0x20;
                break;

            case 6:
                pageData[0] |= 0x40;
                break;

            case 7:
                // fall through
            case 8:
                pageData[0] |= 0x80;
                break;
        }

        return pageData;
    }

    /**
     * Sets the given bit in one byte of an array.
     *
     * @param targetByte  bytes to modify
     * @param bitPosition bit position in the byte, 0 to 7
     * @param dataOffset  index of the byte to modify
     */
    private static byte[] setBitAt(byte[] targetByte, int bitPosition, int dataOffset) {
        // Positions outside 0 to 7 change nothing, and dataOffset must be a valid index into
        // targetByte or the array access throws.
        switch (bitPosition) {
            case 0:
                targetByte[dataOffset] |= 0x01;
                break;
            case 1:
                targetByte[dataOffset] |= 0x02;
                break;
            case 2:
                targetByte[dataOffset] |= 0x04;
                break;
            case 3:
                targetByte[dataOffset] |= 0x08;
                break;
            case 4:
                targetByte[dataOffset] |= 0x10;
                break;
            case 5:
                targetByte[dataOffset] |= 0x20;
                break;
            case 6:
                targetByte[dataOffset] |= 0x40;
                break;
            case 7:
                targetByte[dataOffset] |= 0x80;
                break;
        }
        return targetByte;
    }

    /**
     * Returns bit address details in the following format : [0] - page address
     * [1] - bit position [2] - byte address
     */
    private static int[] bitAddress(int i, int j) {
        int arr[] = new int[3];

        // Each page holds 16 bits, so i / 16 counts pages and j is added as the starting page; i %
        // 16 / 8 picks byte 0 or 1 within that page and i % 8 picks the bit. For example i = 27, j
        // = 4 gives page 5, bit 3, byte 1.
        arr[0] = i / 16 + j;
        arr[1] = i % 8;
        arr[2] = (i % 16) / 8;

        return arr;
    }

    private static boolean hasDefaultContent(byte targetByte, NTAG5Constants.ActiveNFCDefaultContent mask) {
        // True when every bit of the decoded mask is set in targetByte.
        int decodedMask = NTAG5Constants.ActiveNFCDefaultContent.decode(mask);
        return (targetByte & decodedMask) == decodedMask;
    }

    private static byte setRxResistor(byte config, NTAG5Constants.RxResistorValue mask) {
        // 0x3F keeps bits 0 to 5 and clears the top two bits, which the resistor value replaces;
        // for example 0xFF becomes 0x3F before the OR.
        byte base = (byte) (config & (byte) 0x3F);
        byte value = NTAG5Constants.RxResistorValue.apduExchange(mask);
        return (byte) (base | value);
    }

    private static byte setFieldDetectThreshold(byte config, NTAG5Constants.FieldDetectThreshold mask) {
        // 0xC7 clears bits 3 to 5 and keeps the rest, so only the threshold field changes.
        byte base = (byte) (config & (byte) 0xC7);
        byte value = NTAG5Constants.FieldDetectThreshold.getReader(mask);
        return (byte) (base | value);
    }

    private static byte setTxResistor(byte config, NTAG5Constants.TXResistorValue mask) {
        // Same top-two-bit field as setRxResistor, filled from the TX enum's Base64 byte.
        byte base = (byte) (config & (byte) 0x3F);
        byte value = NTAG5Constants.TXResistorValue.Base64(mask);
        return (byte) (base | value);
    }

    private static byte setDpaRon(byte config, NTAG5Constants.ALM_LUT_DD_DPA_RON mask) {
        // 0x1F clears bits 5 to 7, the field this setter writes.
        byte base = (byte) (config & (byte) 0x1F);
        byte value = NTAG5Constants.ALM_LUT_DD_DPA_RON.decode(mask);
        return (byte) (base | value);
    }

    private static byte setDpaRonNibble(byte config, NTAG5Constants.ALM_LUT_DD_DPA_RON mask) {
        // Clears the low nibble instead and fills it from the enum's AndroidApduHandler byte, so
        // the same enum type can be written into either field.
        byte base = (byte) (config & (byte) 0xF0);
        byte value = NTAG5Constants.ALM_LUT_DD_DPA_RON.AndroidApduHandler(mask);
        return (byte) (base | value);
    }

    private static boolean hasOtherPinConfig(byte pinConfig, NTAG5Constants.EventDetectionPinConfigurationBits current) {
        byte SWI = NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(NTAG5Constants.EventDetectionPinConfigurationBits.SOFTWARE_INTERRUPT);
        byte RDI = NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(NTAG5Constants.EventDetectionPinConfigurationBits.READ_FROM_SYNCH_BLOCK);
        byte WRI = NTAG5Constants.EventDetectionPinConfigurationBits.apduExchange(NTAG5Constants.EventDetectionPinConfigurationBits.WRITE_TO_SYNCH_BLOCK);

        // Checks SWI, then RDI, then WRI, and returns true at the first event whose bits are all
        // set in pinConfig and that is not current. For example, with the RDI bits set and current
        // SOFTWARE_INTERRUPT the result is true.
        if (((pinConfig & SWI) == SWI) && (current != NTAG5Constants.EventDetectionPinConfigurationBits.SOFTWARE_INTERRUPT)) {
            return true;
        }

        if (((pinConfig & RDI) == RDI) && (current != NTAG5Constants.EventDetectionPinConfigurationBits.READ_FROM_SYNCH_BLOCK)) {
            return true;
        }

        if (((pinConfig & WRI) == WRI) && (current != NTAG5Constants.EventDetectionPinConfigurationBits.WRITE_TO_SYNCH_BLOCK)) {
            return true;
        }

        return false;
    }

    private static boolean hasOtherLinkConfig(byte linkConfig, NTAG5Constants.EventDetectionPinConfigurationBitsForLink current) {
        byte SWI = NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(NTAG5Constants.EventDetectionPinConfigurationBitsForLink.SOFTWARE_INTERRUPT);
        byte RDI = NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(NTAG5Constants.EventDetectionPinConfigurationBitsForLink.READ_FROM_SYNCH_BLOCK);
        byte WRI = NTAG5Constants.EventDetectionPinConfigurationBitsForLink.Base64(NTAG5Constants.EventDetectionPinConfigurationBitsForLink.WRITE_TO_SYNCH_BLOCK);

        // Same ordered check as hasOtherPinConfig, using the link enum's Base64 bytes.
        if (((linkConfig & SWI) == SWI) && (current != NTAG5Constants.EventDetectionPinConfigurationBitsForLink.SOFTWARE_INTERRUPT)) {
            return true;
        }

        if (((linkConfig & RDI) == RDI) && (current != NTAG5Constants.EventDetectionPinConfigurationBitsForLink.READ_FROM_SYNCH_BLOCK)) {
            return true;
        }

        if (((linkConfig & WRI) == WRI) && (current != NTAG5Constants.EventDetectionPinConfigurationBitsForLink.WRITE_TO_SYNCH_BLOCK)) {
            return true;
        }

        return false;
    }

    private static boolean hasOtherSwitchConfig(byte switchConfig, NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch current) {
        byte bit = NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.decode(NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.SOFTWARE_INTERRUPT);

        // Only the software interrupt event is checked for the switch variant, so any other
        // current value returns true whenever those bits are set.
        return ((switchConfig & bit) == bit) && (current != NTAG5Constants.EventDetectionPinConfigurationBitsForSwitch.SOFTWARE_INTERRUPT);
    }

    // Refreshes the cached thread priority only once every 9688014 calls.
    public static int currentThreadPriority() {
        int count = callCount;
        // Count 0 gives remainder 0, so the first call reads the real priority. The next 9688013
        // calls return the cached value, even if the calling thread or its priority has changed.
        int remainder = count % 9688014;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedPriority;
        }
        return cachedPriority = Thread.currentThread().getPriority();
    }

    private static boolean hasBit(byte passwdSel, int shift) {
        boolean isSet = false;
        // Tests one bit, 0 to 7, of passwdSel, and any other shift gives false. Bit 7 works for
        // negative bytes because the AND keeps only 0x80.
        switch (shift) {
            case 0:
                isSet = ((passwdSel & 0x01) == 0x01);
                break;

            case 1:
                isSet = ((passwdSel & 0x02) == 0x02);
                break;

            case 2:
                isSet = ((passwdSel & 0x04) == 0x04);
                break;

            case 3:
                isSet = ((passwdSel & 0x08) == 0x08);
                break;

            case 4:
                isSet = ((passwdSel & 0x10) == 0x10);
                break;

            case 5:
                isSet = ((passwdSel & 0x20) == 0x20);
                break;

            case 6:
                isSet = ((passwdSel & 0x40) == 0x40);
                break;
            case 7:
                isSet = ((passwdSel & 0x80) == 0x80);
                break;
            default:
                isSet = false;
        }

        return isSet;
    }

    private static byte setBit4(byte flags) {
        int mask = 0x10;
        // Clearing and then setting bit 4 leaves it on and every other bit unchanged, so 0x0F
        // becomes 0x1F and 0x1F stays 0x1F.
        return (byte) ((flags & ~mask) | mask);
    }

    private static boolean maskMatches(int flags, byte mask) {
        // The AND widens mask by sign extension, so a mask with bit 7 set matches only when flags
        // also has its upper 24 bits set: mask (byte) 0x80 matches flags -128 but not 128.
        return (flags & mask) == mask;
    }

}
