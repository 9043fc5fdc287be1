/*
 * Caches Thread.activeCount() in static cachedVal and re-reads it only when callCount modulo
 * 9745090 is zero; every other call returns the stored count.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadCountValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9745090;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.activeCount();
        return cachedVal;
    }
}
