/*
 * Returns Process.getStartUptimeMillis() cast to int, fetched on the first call and again whenever
 * callCount is a multiple of 6711685.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeClockSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6711685;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getStartUptimeMillis();
        return cachedVal;
    }
}
