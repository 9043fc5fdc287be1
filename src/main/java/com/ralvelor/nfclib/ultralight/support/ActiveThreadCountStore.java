/*
 * Returns the active thread count, reading it live when callCount is a multiple of 7843809, so on
 * call 1, call 7843810 and so on, and cachedValue otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadCountStore {
    public static int cachedValue;
    public static int callCount;

    public static int getActiveThreadCount() {
        int count;
        if (callCount++ % 7843809 == 0) {
            count = Thread.activeCount();
            cachedValue = count;
            return count;
        }
        count = cachedValue;
        return count;
    }
}
