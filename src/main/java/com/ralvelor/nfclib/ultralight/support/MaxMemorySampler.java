/*
 * Returns a cached (int) maxMemory(), re-read only when callCount % 9533191 is zero; the first
 * call always reads it since callCount starts at 0.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemorySampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9533191;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().maxMemory();
        return cachedVal;
    }
}
