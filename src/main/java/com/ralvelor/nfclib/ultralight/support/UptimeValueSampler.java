/*
 * Holds SystemClock.uptimeMillis() as an int and re-samples it only when callCount modulo 6494435
 * is zero; before any call cachedVal is 0.
 */
package com.ralvelor.nfclib.ultralight.support;

public class UptimeValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6494435;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.SystemClock.uptimeMillis();
        return cachedVal;
    }
}
