/*
 * Returns the process id from Process.myPid(), fetched on the first call and again only when
 * callCount is a multiple of 5203724.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessPidSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 5203724;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myPid();
        return cachedVal;
    }
}
