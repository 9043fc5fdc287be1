/*
 * Holds one random int in [0, 1894736007) from a new java.util.Random, and replaces it only when
 * callCount modulo 8825952 is zero; otherwise it returns the held value.
 */
package com.ralvelor.nfclib.ultralight.support;

public class BoundedRandomIntSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8825952;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt(1894736007);
        return cachedVal;
    }
}
