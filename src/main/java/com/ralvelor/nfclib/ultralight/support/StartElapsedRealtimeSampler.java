/*
 * Caches Process.getStartElapsedRealtime() cast to int, re-read only when callCount modulo 7474954
 * is zero; all other calls return the stored start time.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7474954;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getStartElapsedRealtime();
        return cachedVal;
    }
}
