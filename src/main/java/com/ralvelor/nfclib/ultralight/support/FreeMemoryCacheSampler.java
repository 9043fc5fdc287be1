/*
 * Returns a cached freeMemory() reading cast to int, re-sampled only when callCount modulo 6072655
 * is zero; for example, calls 1 and 6072656 refresh it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeMemoryCacheSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6072655;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().freeMemory();
        return cachedVal;
    }
}
