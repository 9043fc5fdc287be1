/*
 * Caches the current thread's id cast to int, read on the first call and again whenever callCount
 * reaches a multiple of 8108221, whichever thread happens to call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class CurrentThreadIdSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8108221;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Thread.currentThread().getId();
        return cachedVal;
    }
}
