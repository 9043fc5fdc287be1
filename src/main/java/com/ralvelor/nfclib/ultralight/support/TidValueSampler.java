/*
 * Caches Process.myTid() in cachedVal and re-reads it only when callCount is a multiple of
 * 9359635, beginning with the first call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9359635;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myTid();
        return cachedVal;
    }
}
