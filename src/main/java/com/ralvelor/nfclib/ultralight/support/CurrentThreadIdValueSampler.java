/*
 * Returns a cached (int) Thread.currentThread().getId(), re-read only when callCount modulo
 * 5200876 is zero, so other threads may receive the id stored earlier.
 */
package com.ralvelor.nfclib.ultralight.support;

public class CurrentThreadIdValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5200876;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Thread.currentThread().getId();
        return cachedVal;
    }
}
