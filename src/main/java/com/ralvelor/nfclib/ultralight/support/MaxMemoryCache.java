/*
 * Returns Runtime.maxMemory() cast to int. It is read on the first call and once per 9584606
 * calls, with cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemoryCache {
    public static int cachedValue;
    public static int callCount;

    public static int getMaxMemory() {
        int memory;
        if (callCount++ % 9584606 == 0) {
            memory = (int) Runtime.getRuntime().maxMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
