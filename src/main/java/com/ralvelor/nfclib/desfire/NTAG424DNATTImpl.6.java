package com.ralvelor.nfclib.desfire;

import java.nio.ByteBuffer;

class NTAG424DNATTImpl implements INTAG424DNATT {
    private static long tableKey;
    private static int tableVersion = 1;
    private static char[] charTable;

    // Loads the static character table from the packed literal and stores its key.
    static void fillCharTable() {
        try {
            char[] cs = new char[3353];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 3353);
            charTable = cs;
            tableKey = -2692477533070894739L;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked; the return type only lets callers write "throw".
    private static <T extends Throwable> RuntimeException rethrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
