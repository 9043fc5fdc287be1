/*
 * Returns the calling thread's id cast to int, read only when callCount % 6528120 is zero; other
 * callers receive whichever id was stored.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadIdLongSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6528120;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Thread.currentThread().getId();
        return cachedVal;
    }
}
