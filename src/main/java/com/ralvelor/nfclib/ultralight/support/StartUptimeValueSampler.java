/*
 * Returns a cached (int) Process.getStartUptimeMillis(), refreshed only on calls where callCount
 * modulo 8688771 is zero, such as calls 1 and 8688772.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 8688771;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getStartUptimeMillis();
        return cachedVal;
    }
}
