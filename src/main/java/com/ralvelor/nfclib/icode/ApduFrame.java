/*
 * Serializes a frame as two header bytes followed by an optional payload. Separately, a static
 * call counter refreshes a cached process start time on a fixed period.
 */
package com.ralvelor.nfclib.icode;

/**
 * Frame builder.
 * Encapsulates a 2-byte header and optional payload bytes.
 */
final class ApduFrame {

    public static int cachedStartTime;
    public static int callCount;

    private final byte header0;
    private final byte header1;
    private final byte[] payload;

    ApduFrame(byte header0, byte header1, byte[] payload) {
        this.header0 = header0;
        this.header1 = header1;
        this.payload = payload;
    }

    final byte[] toBytes() {
        int payloadLength = 0;
        if (payload != null && payload.length != 0) {
            payloadLength = payload.length;
        }

        // A null or empty payload gives just the two header bytes. Otherwise the payload is copied
        // in starting at index 2.
        byte[] array = new byte[2 + payloadLength];
        array[0] = this.header0;
        array[1] = this.header1;

        if (payload != null && payload.length != 0) {
            System.arraycopy(payload, (int) 0, array, (int) 2, payload.length);
        }

        return array;
    }

    // Refreshes the cached process start time only once every 9830024 calls.
    public static int processStartTime() {
        int count = callCount;
        // Count 0 gives remainder 0, so the first call reads the real value, and the next 9830023
        // calls return the cached one.
        int remainder = count % 9830024;
        callCount = count + 1;
        if (remainder != 0) {
            return cachedStartTime;
        }
        return cachedStartTime = (int) android.os.Process.getStartElapsedRealtime();
    }

}
