/*
 * Caches SystemClock.uptimeMillis() cast to int, re-read only when callCount is a multiple of
 * 9812354, otherwise returning the stored timestamp.
 */
package com.ralvelor.nfclib.ultralight.support;

public class UptimeMillisSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9812354;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.uptimeMillis();
        return cachedVal;
    }
}
