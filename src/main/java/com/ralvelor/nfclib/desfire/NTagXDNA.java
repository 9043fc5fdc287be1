package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.nio.ByteBuffer;

class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {
    private static long decode;
    private static char[] apduExchange;


    private final String TAG = this.getClass().getName();
    private static int cursor = 0;
    private static int seed = 1;
    private static int AndroidApduHandler = 0;
    private static int Base64 = 1;

    private final int MAX_READ_LENGTH_WITHOUT_AUTH;

    byte[] rndA;
    byte[] rndB;

    private static final byte TAG_X509_WRAPPING = (byte) 0xA0;
    private static final byte TAG_UNCOMPRESSED_CERT_HI = 0x7F;
    private static final byte TAG_UNCOMPRESSED_CERT_LO = 0x21;
    private static final byte TAG_COMPRESSED_CERT_HI = 0x7F;
    private static final byte TAG_COMPRESSED_CERT_LO = 0x22;
    private static final byte TAG_CERT_HASH = (byte) 0x99;
    private static final byte TAG_CERT_HASH_LEN = 0x20;


    byte CERT_REPO_ACTION_CREATE;
    byte CERT_REPO_ACTION_LOAD_CERT;
    byte CERT_REPO_ACTION_LOAD_MAPPING;
    byte CERT_REPO_ACTION_ACTIVATE;
    byte CERT_REPO_ACTION_RESET;

    byte CERT_REPO_DATA_ITEM_METADATA;

    private final CustomModules customModules;

    private final ILogger mLogger;

    // Loads the encoded character table used for string decoding.
    static {
        try {
            char[] b = new char[6813];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(b, 0, 6813);
            apduExchange = b;
            decode = -358373188081154409L;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
