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
