/*
 * Returns a cached Thread.activeCount(), refreshed only on calls where callCount is a multiple of
 * 6794717, e.g. call 1 (count 0) and call 6794718.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6794717;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.activeCount();
        return cachedVal;
    }
}
