package com.ralvelor.nfclib;

/**
 * Holds byte tables shared across the package as static final arrays. The version constants get
 * their values inline, and the other tables are assigned once in the static initializer. Both run
 * in textual order when the class is first initialized, so any reader in the package sees the
 * final references. Every table shown is zero-length, so code that indexes into one throws
 * ArrayIndexOutOfBoundsException.
 */
final class CryptoByteConstants {

    private static byte[] extraTable;
    /**
     * Final fixes only the reference. The array contents stay writable by any class in this
     * package.
     */
    static final byte[] decodeTable;
    static final byte[] readerTable;
    static final byte[] apduTable;
    static final byte[] base64Table;
    static final byte[] apduExchangeTable;
    static final byte[] encodeTable;
    static final byte[] encodeKey;
    static final byte[] valueTable;
    static final byte[] platformTable;
    static final byte[] valuesTable;
    static final byte[] cardTypeTable;
    static final byte[] descriptionTable;
    static final byte[] tagNameTable;
    static final byte[] getTable;
    static final byte[] modulesTable;
    static final byte[] transceiveTable;
    static final byte[] cryptoTable;
    static final byte[] getTransceiveTable;
    static final byte[] getCryptoTable;
    static final byte[] utilityTable;
    static final byte[] isoCommandsTable;
    static final byte[] loggerTable;

    /* GET_VERSION answers of the NTAG family, matched by CardTypeDetector2. Hidden like the tables
       below, so they stay empty and match no answer. */
    static final byte[] NTAG210_VERSION = {};
    /**
     * Each version constant has its own array instance. Since the fields are package-private, only
     * classes in this package can reach them.
     */
    static final byte[] NTAG212_VERSION = {};
    static final byte[] NTAG213_VERSION = {};
    static final byte[] NTAG215_VERSION = {};
    static final byte[] NTAG216_VERSION = {};
    static final byte[] NTAG213F_VERSION = {};
    static final byte[] NTAG216F_VERSION = {};
    static final byte[] NTAG216F_VERSION_2 = {};
    static final byte[] NTAG_I2C_1K_VERSION = {};
    static final byte[] NTAG_I2C_1K_VERSION_2 = {};
    static final byte[] NTAG_I2C_2K_VERSION = {};
    static final byte[] NTAG_I2C_PLUS_1K_VERSION = {};
    static final byte[] NTAG_I2C_PLUS_2K_VERSION = {};
    static final byte[] NTAG210U_VERSION_1 = {};
    static final byte[] NTAG210U_VERSION_2 = {};
    static final byte[] NTAG210U_VERSION_3 = {};
    static final byte[] NTAG210U_VERSION_4 = {};
    static final byte[] NTAG213_TAG_TAMPER_VERSION = {};
    static final byte[] NTAG223_DNA_VERSION = {};
    static final byte[] NTAG223_DNA_STATUS_DETECT_VERSION = {};
    static final byte[] NTAG224_DNA_VERSION = {};
    static final byte[] NTAG224_DNA_STATUS_DETECT_VERSION = {};

    static {
        // Runs during class initialization, after the inline initializers above, so each final
        // table is assigned before any other class can read it.
        decodeTable = new byte[]{};
        readerTable = new byte[]{};
        apduTable = new byte[]{};
        base64Table = new byte[]{};
        apduExchangeTable = new byte[]{};
        encodeTable = new byte[]{};
        encodeKey = new byte[]{};
        valueTable = new byte[]{};
        platformTable = new byte[]{};
        valuesTable = new byte[]{};
        cardTypeTable = new byte[]{};
        descriptionTable = new byte[]{};
        tagNameTable = new byte[]{};
        getTable = new byte[]{};
        modulesTable = new byte[]{};
        transceiveTable = new byte[]{};
        cryptoTable = new byte[]{};
        getTransceiveTable = new byte[]{};
        getCryptoTable = new byte[]{};
        utilityTable = new byte[]{};
        isoCommandsTable = new byte[]{};
        loggerTable = new byte[]{};
    }
}
