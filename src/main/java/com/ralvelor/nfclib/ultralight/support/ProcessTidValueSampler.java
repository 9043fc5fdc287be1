/*
 * Returns a cached Process.myTid(), refreshed only when callCount is a multiple of 8367443;
 * between refreshes every caller gets the stored tid.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessTidValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8367443;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myTid();
        return cachedVal;
    }
}
