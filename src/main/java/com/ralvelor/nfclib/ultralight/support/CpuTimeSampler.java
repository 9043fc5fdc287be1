/*
 * Caches Process.getElapsedCpuTime() cast to int, re-reading it only when callCount % 6773821 is
 * zero; before the first call cachedVal stays 0.
 */
package com.ralvelor.nfclib.ultralight.support;

public class CpuTimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6773821;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getElapsedCpuTime();
        return cachedVal;
    }
}
