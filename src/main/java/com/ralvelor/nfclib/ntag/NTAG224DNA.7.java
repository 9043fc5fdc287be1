package com.ralvelor.nfclib.ntag;

import java.nio.ByteBuffer;

public class NTAG224DNA extends NTag213215216 implements INTAG224DNA {
    private static long cipherKey;
    private static char[] cipherTable;

    // Fills the character table from the embedded string and stores the key used with it.
    static void decode() {
        try {
            char[] ras = new char[4096];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).
                    asCharBuffer().get(ras, 0, 4096);
            cipherTable = ras;
            cipherKey = 4381971850333369120L;
        } catch (Throwable line) {
            throw rethrow(line);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
