/*
 * Returns a cached random int in [0, 134715742), drawn from a fresh Random only when callCount is
 * a multiple of 8644421, starting with the first call.
 */
package com.ralvelor.nfclib.ultralight.support;

public class BoundedRandomSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8644421;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = new java.util.Random().nextInt(134715742);
        return cachedVal;
    }
}
