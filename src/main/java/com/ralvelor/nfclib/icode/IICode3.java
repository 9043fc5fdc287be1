/*
 * Extends IICodeSLIX2 with the ICODE 3 configuration surface: privacy mode, counter and NFC mirror
 * settings, page protection pointers and their locks, CID bytes, signatures and a
 * configuration-memory password. It also covers fast multi-block reads and configuration-block
 * reads and writes. Several inherited methods are redeclared with @Override and unnamed
 * parameters, which leaves their signatures as they were.
 */
package com.ralvelor.nfclib.icode;

public interface IICode3 extends IICodeSLIX2
{
    /**
     * These bytes are bit values: 4, 8 and 64 each set a single bit, while 48 is 0x30, the two
     * bits 16 and 32 together.
     */
    public static final byte ENABLE_CID_COMPARE = 4;
    public static final byte ENABLE_CID_RESPONSE = 8;
    public static final byte ENABLE_PERSISTENT_MODE = 64;
    public static final byte RESPOND_ONLY_IN_PERSISTENT_MODE = 48;

    int checkPrivacyMode();

    void disableCounterPreset();

    void disableLockBlock();

    void disableNFCMirror();

    void disableWriteConfig();

    @Override
    byte[] easAlarm(final byte p0);

    void enableCommandBasedCounterMode();

    void enableConfigPasswordProtection();

    void enableNFCCounterMirrorAndUIDMirror();

    void enableNFCCounterMode();

    void enableUIDMirror();

    @Override
    byte[] fastInventoryRead(final byte p0, final byte p1, final byte p2, final byte[] p3, final byte p4, final byte p5);

    /**
     * This overload of the six-argument fastInventoryRead adds a boolean and a second byte array;
     * inventoryRead below gets a matching eight-argument overload.
     */
    byte[] fastInventoryRead(final byte p0, final byte p1, final boolean p2, final byte p3, final byte[] p4, final byte[] p5, final byte p6, final byte p7);

    byte[] fastReadMultipleBlocks(final byte p0, final byte p1, final byte p2);

    int getConfigMemory();

    int getEasStatus();

    @Override
    byte[] getMultipleBlockSecurityStatus(final byte p0, final int p1, final int p2);

    int getUserMemory();

    @Override
    byte[] inventoryRead(final byte p0, final byte p1, final boolean p2, final byte p3, final byte[] p4, final byte p5, final byte p6);

    byte[] inventoryRead(final byte p0, final byte p1, final boolean p2, final byte p3, final byte[] p4, final byte[] p5, final byte p6, final byte p7);

    void lockCIDBytes();

    @Override
    void lockEAS(final byte p0);

    void lockLockPointerBytes();

    void lockPageProtectionBytes();

    void lockPasswordConfigMemory();

    void lockPointerControlForPageH(final boolean p0);

    void lockPointerControlForPageL(final boolean p0);

    void lockSignature();

    @Override
    byte[] passwordProtectAFI(final byte p0);

    /**
     * pickRandomId takes a single byte argument.
     */
    void pickRandomId(final byte p0);

    byte[] readConfigurationBlock(final byte p0, final byte p1, final byte p2);

    void readProtectionForPageH(final boolean p0);

    void readProtectionForPageL(final boolean p0);

    @Override
    void resetCounter(final byte[] p0, final byte p1);

    @Override
    void resetCounterWithProtection(final byte[] p0, final byte p1);

    void setNFCMirrorStartBlock(final byte p0);

    void setNFCMirrorStartByte(final int p0);

    void setNFCRetryMode(final boolean p0);

    void setOriginalitySignatureLengthDefault(final boolean p0);

    void setPasswordConfigMemory(final byte[] p0, final byte p1);

    /**
     * Privacy mode is set as an int here and read back as an int by checkPrivacyMode.
     */
    void setPrivacyMode(final int p0);

    void setProtectionPointer(final byte p0);

    void writeCIDBytes(final byte[] p0);

    void writeConfigurationBlock(final byte p0, final byte p1, final byte[] p2);

    void writePasswordConfigurationMemory(final byte[] p0, final byte p1);

    void writeProtectionForPageH(final boolean p0);

    void writeProtectionForPageL(final boolean p0);

    void writeSignature(final byte[] p0);
}
