/*
 * Caches the maximum heap size from Runtime maxMemory() as an int, refreshed only on calls where
 * callCount is a multiple of 7318239.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemoryLiveSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7318239;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().maxMemory();
        return cachedVal;
    }
}
