package com.ralvelor.nfclib.desfire;
import java.nio.ByteBuffer;

public class ISOGeneralAuthenticateHelper {
    private static long Base64;
    private static char[] apduExchange;

    // Fills the character table and its key from the packed string data
    static void Base64() {
        try {
            char[] newCh = new char[2845];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(newCh, 0, 2845);
            apduExchange = newCh;
            Base64 = -1398212001065540270L;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class MsgB1Parsed {
        public byte[] certHash;
        public byte[] encryptedPayload;
        public byte[] responderPubKey;
        public byte selectedKeySize;
        public byte[] signature;
    }
}
