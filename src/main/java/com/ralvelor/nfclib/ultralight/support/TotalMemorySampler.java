/*
 * Returns Runtime totalMemory() cast to int, sampled only when callCount modulo 5680757 is zero;
 * e.g. calls 1 and 5680758 refresh it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TotalMemorySampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5680757;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().totalMemory();
        return cachedVal;
    }
}
