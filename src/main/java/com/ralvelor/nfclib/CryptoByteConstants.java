package com.ralvelor.nfclib;

final class CryptoByteConstants {

    private static byte[] extraTable;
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

    /* GET_VERSION answers of the NTAG family, matched by CardTypeDetector2. An empty array (version
       bytes not known here) matches no answer. */
    static final byte[] NTAG210_VERSION = {0x00, 0x04, 0x04, 0x01, 0x01, 0x00, 0x0B, 0x03};
    static final byte[] NTAG212_VERSION = {0x00, 0x04, 0x04, 0x01, 0x01, 0x00, 0x0E, 0x03};
    static final byte[] NTAG213_VERSION = {0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0F, 0x03};
    static final byte[] NTAG215_VERSION = {0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x11, 0x03};
    static final byte[] NTAG216_VERSION = {0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x13, 0x03};
    static final byte[] NTAG213F_VERSION = {0x00, 0x04, 0x04, 0x04, 0x01, 0x00, 0x0F, 0x03};
    static final byte[] NTAG216F_VERSION = {0x00, 0x04, 0x04, 0x04, 0x01, 0x00, 0x13, 0x03};
    static final byte[] NTAG216F_VERSION_2 = {};
    static final byte[] NTAG_I2C_1K_VERSION = {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x13, 0x03};
    static final byte[] NTAG_I2C_1K_VERSION_2 = {0x00, 0x04, 0x04, 0x05, 0x02, 0x00, 0x13, 0x03};
    static final byte[] NTAG_I2C_2K_VERSION = {0x00, 0x04, 0x04, 0x05, 0x02, 0x01, 0x15, 0x03};
    static final byte[] NTAG_I2C_PLUS_1K_VERSION = {0x00, 0x04, 0x04, 0x05, 0x02, 0x02, 0x13, 0x03};
    static final byte[] NTAG_I2C_PLUS_2K_VERSION = {0x00, 0x04, 0x04, 0x05, 0x02, 0x02, 0x15, 0x03};
    static final byte[] NTAG210U_VERSION_1 = {0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0B, 0x03};
    static final byte[] NTAG210U_VERSION_2 = {0x00, 0x04, 0x04, 0x02, 0x02, 0x00, 0x0B, 0x03};
    static final byte[] NTAG210U_VERSION_3 = {0x00, 0x04, 0x04, 0x01, 0x02, 0x00, 0x0B, 0x03};
    static final byte[] NTAG210U_VERSION_4 = {0x00, 0x04, 0x04, 0x06, 0x01, 0x00, 0x0B, 0x03};
    static final byte[] NTAG213_TAG_TAMPER_VERSION = {0x00, 0x04, 0x04, 0x02, 0x03, 0x00, 0x0F, 0x03};
    static final byte[] NTAG223_DNA_VERSION = {};
    static final byte[] NTAG223_DNA_STATUS_DETECT_VERSION = {};
    static final byte[] NTAG224_DNA_VERSION = {};
    static final byte[] NTAG224_DNA_STATUS_DETECT_VERSION = {};

    static {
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
