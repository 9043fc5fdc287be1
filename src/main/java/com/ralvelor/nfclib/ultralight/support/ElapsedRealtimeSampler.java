/*
 * Returns SystemClock.elapsedRealtime() cast to int, re-read only when callCount % 9420256 is
 * zero, so the value stays frozen between refreshes.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedRealtimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9420256;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.elapsedRealtime();
        return cachedVal;
    }
}
