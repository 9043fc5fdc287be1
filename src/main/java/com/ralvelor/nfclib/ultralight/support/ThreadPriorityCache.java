/*
 * Returns the current thread's priority, read on the first call and once per 8624358 calls. The
 * other calls return cachedValue, which may be another thread's priority.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadPriorityCache {
    public static int cachedValue;
    public static int callCount;

    public static int getThreadPriority() {
        int priority;
        if (callCount++ % 8624358 == 0) {
            priority = Thread.currentThread().getPriority();
            cachedValue = priority;
            return priority;
        }
        priority = cachedValue;
        return priority;
    }
}
