/*
 * Returns Process.myTid(), sampled only when callCount % 6286656 is zero, so every other caller
 * sees the tid captured then.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6286656;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myTid();
        return cachedVal;
    }
}
