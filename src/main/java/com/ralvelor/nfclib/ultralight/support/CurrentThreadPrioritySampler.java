/*
 * Caches the calling thread's priority, refreshing only when callCount is a multiple of 9242956;
 * calls between refreshes return that stored priority unchanged.
 */
package com.ralvelor.nfclib.ultralight.support;

public class CurrentThreadPrioritySampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9242956;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.currentThread().getPriority();
        return cachedVal;
    }
}
