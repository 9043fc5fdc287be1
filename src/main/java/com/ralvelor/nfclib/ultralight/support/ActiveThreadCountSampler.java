/*
 * Returns Thread.activeCount() but reads it only when the static callCount is a multiple of
 * 9480667, so the first call and call 9480668 refresh cachedVal.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadCountSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9480667;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.activeCount();
        return cachedVal;
    }
}
