/*
 * Caches android.os.Process.myPid() in cachedVal, re-reading it only when callCount modulo 9358120
 * is zero; other calls return the stored pid.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessIdValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 9358120;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myPid();
        return cachedVal;
    }
}
