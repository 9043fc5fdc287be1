/*
 * Returns the calling thread's priority, read on the first call and once per 7576699 calls. The
 * other calls return cachedValue, which may come from a different thread.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadPrioritySnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getThreadPriority() {
        int priority;
        if (callCount++ % 7576699 == 0) {
            priority = Thread.currentThread().getPriority();
            cachedValue = priority;
            return priority;
        }
        priority = cachedValue;
        return priority;
    }
}
