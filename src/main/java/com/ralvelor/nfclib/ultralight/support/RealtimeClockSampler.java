/*
 * Returns SystemClock.elapsedRealtime() cast to int, refreshed only when callCount is a multiple
 * of 9238093, so returned times lag until the next refresh.
 */
package com.ralvelor.nfclib.ultralight.support;

public class RealtimeClockSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9238093;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.elapsedRealtime();
        return cachedVal;
    }
}
