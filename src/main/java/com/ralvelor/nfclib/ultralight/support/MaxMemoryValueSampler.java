/*
 * Holds Runtime maxMemory() cast to int and re-samples it only when callCount modulo 9874069 is
 * zero, so call 9874070 is the second read.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemoryValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9874069;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().maxMemory();
        return cachedVal;
    }
}
