/*
 * Caches SystemClock.uptimeMillis() cast to int, refreshed only when callCount is a multiple of
 * 7424487, so the value stays fixed between those calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class SystemUptimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7424487;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.uptimeMillis();
        return cachedVal;
    }
}
