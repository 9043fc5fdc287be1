/*
 * Returns Runtime.freeMemory() in bytes, cast to int. It is read on the first call and once per
 * 9752598 calls, and cachedValue is returned otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeMemoryCache {
    public static int cachedValue;
    public static int callCount;

    public static int getFreeMemory() {
        int memory;
        if (callCount++ % 9752598 == 0) {
            memory = (int) Runtime.getRuntime().freeMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
