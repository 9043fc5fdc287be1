/*
 * Returns a cached random int from a fresh java.util.Random, replaced only when callCount reaches
 * a multiple of 5053149, beginning with the first call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class RandomIntValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5053149;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt();
        return cachedVal;
    }
}
