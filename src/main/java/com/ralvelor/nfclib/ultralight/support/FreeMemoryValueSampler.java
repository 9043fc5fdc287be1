/*
 * Returns free heap bytes cast to int, sampled on the first call and again whenever callCount
 * modulo 8102178 is zero; other calls reuse cachedVal.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeMemoryValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8102178;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().freeMemory();
        return cachedVal;
    }
}
