/*
 * Caches Thread.currentThread().getId() as an int, re-read only when callCount is a multiple of
 * 6050672, starting with the first call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadIdSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6050672;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Thread.currentThread().getId();
        return cachedVal;
    }
}
