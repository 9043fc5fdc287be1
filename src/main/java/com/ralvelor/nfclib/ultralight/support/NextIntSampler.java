/*
 * Returns one random int from a new java.util.Random, replaced only when callCount is a multiple
 * of 9018291 and reused on every call between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class NextIntSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9018291;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt();
        return cachedVal;
    }
}
