/*
 * Caches Process.myTid() from whichever thread calls when callCount % 8492832 is zero, so later
 * callers may receive another thread's id.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessTidSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8492832;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myTid();
        return cachedVal;
    }
}
