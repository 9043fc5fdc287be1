/*
 * Returns Runtime.maxMemory() narrowed to int. Limits over 2147483647 bytes wrap in the cast. It
 * is read on the first call and once per 5087412 calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemorySnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getMaxMemory() {
        int memory;
        if (callCount++ % 5087412 == 0) {
            memory = (int) Runtime.getRuntime().maxMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
