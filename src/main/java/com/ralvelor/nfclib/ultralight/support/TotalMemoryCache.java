/*
 * Returns the current heap size from Runtime.totalMemory() as an int. It is refreshed on the first
 * call and once per 8977888 calls, and is otherwise served from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TotalMemoryCache {
    public static int cachedValue;
    public static int callCount;

    public static int getTotalMemory() {
        int memory;
        if (callCount++ % 8977888 == 0) {
            memory = (int) Runtime.getRuntime().totalMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
