/*
 * Returns a cached (int) SystemClock.uptimeMillis(), refreshed only when callCount % 9299441 is
 * zero, so values repeat until the next refresh.
 */
package com.ralvelor.nfclib.ultralight.support;

public class UptimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9299441;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.uptimeMillis();
        return cachedVal;
    }
}
