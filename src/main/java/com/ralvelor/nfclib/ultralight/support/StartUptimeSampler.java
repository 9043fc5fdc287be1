/*
 * Holds the process start uptime from getStartUptimeMillis() as an int, re-reading it only when
 * callCount % 5446543 is zero.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5446543;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) android.os.Process.getStartUptimeMillis();
        return cachedVal;
    }
}
