/*
 * Returns Runtime maxMemory() cast to int, read only when callCount modulo 8254582 is zero, with
 * cachedVal served on all other calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxHeapSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8254582;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().maxMemory();
        return cachedVal;
    }
}
