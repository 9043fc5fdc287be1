/*
 * Holds one int from new Random().nextInt(), drawn again only when callCount modulo 9907248 is
 * zero, so repeated calls usually return it unchanged.
 */
package com.ralvelor.nfclib.ultralight.support;

public class RandomIntSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9907248;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt();
        return cachedVal;
    }
}
