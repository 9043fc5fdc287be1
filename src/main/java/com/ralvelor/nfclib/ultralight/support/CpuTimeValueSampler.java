/*
 * Returns the process elapsed CPU time cast to int, refreshed only when callCount is a multiple of
 * 5742382, so calls between refreshes see a stale reading.
 */
package com.ralvelor.nfclib.ultralight.support;

public class CpuTimeValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5742382;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getElapsedCpuTime();
        return cachedVal;
    }
}
