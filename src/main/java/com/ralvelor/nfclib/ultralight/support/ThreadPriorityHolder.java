/*
 * Returns Thread.currentThread().getPriority(), refreshed when callCount is a multiple of 6305663.
 * Between refreshes, every thread gets the shared static cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadPriorityHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getThreadPriority() {
        int priority;
        if (callCount++ % 6305663 == 0) {
            priority = Thread.currentThread().getPriority();
            cachedValue = priority;
            return priority;
        }
        priority = cachedValue;
        return priority;
    }
}
