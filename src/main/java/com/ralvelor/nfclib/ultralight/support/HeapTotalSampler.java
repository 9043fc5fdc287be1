/*
 * Caches Runtime totalMemory() cast to int, refreshing only when callCount is a multiple of
 * 7451162, so call 7451163 is the second real reading.
 */
package com.ralvelor.nfclib.ultralight.support;

public class HeapTotalSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7451162;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().totalMemory();
        return cachedVal;
    }
}
