/*
 * Caches Process.myUid() in static cachedVal, re-reading it only when callCount modulo 6375061 is
 * zero, starting with the very first call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessUidSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6375061;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myUid();
        return cachedVal;
    }
}
