/*
 * Returns the total heap bytes as an int. It is read when callCount is a multiple of 6299824,
 * starting with the first call, and otherwise from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TotalMemorySnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getTotalMemory() {
        int memory;
        if (callCount++ % 6299824 == 0) {
            memory = (int) Runtime.getRuntime().totalMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
