/*
 * Caches new Random().nextInt() in cachedVal and redraws only when callCount % 7340715 is zero;
 * every other call repeats the last draw.
 */
package com.ralvelor.nfclib.ultralight.support;

public class RandomSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7340715;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt();
        return cachedVal;
    }
}
