/*
 * Caches Runtime freeMemory() cast to int, refreshed only on the first call and on each call whose
 * prior callCount is a multiple of 8179571.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeHeapSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8179571;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().freeMemory();
        return cachedVal;
    }
}
