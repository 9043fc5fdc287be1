/*
 * Returns Thread.activeCount(). Since callCount starts at 0, the first call reads it, and so does
 * one call in each run of 7974610 after that; the others return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadCountSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getActiveThreadCount() {
        int count;
        if (callCount++ % 7974610 == 0) {
            count = Thread.activeCount();
            cachedValue = count;
            return count;
        }
        count = cachedValue;
        return count;
    }
}
