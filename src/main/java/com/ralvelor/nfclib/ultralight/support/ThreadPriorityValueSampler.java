/*
 * Caches Thread.currentThread().getPriority(), refreshing only on calls where callCount is a
 * multiple of 6827786; calls 2 through 6827786 reuse it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadPriorityValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6827786;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.currentThread().getPriority();
        return cachedVal;
    }
}
