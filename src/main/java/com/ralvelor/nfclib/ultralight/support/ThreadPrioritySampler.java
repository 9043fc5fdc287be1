/*
 * Returns the current thread's priority, read only when callCount modulo 7358776 is zero and
 * otherwise taken from static cachedVal, possibly another thread's.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadPrioritySampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 7358776;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = Thread.currentThread().getPriority();
        return cachedVal;
    }
}
