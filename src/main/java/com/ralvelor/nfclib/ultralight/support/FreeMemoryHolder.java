/*
 * Returns the free heap bytes as an int, read on the first call and once per 8013010 calls. A
 * value above 2147483647 bytes would wrap in the cast.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeMemoryHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getFreeMemory() {
        int memory;
        if (callCount++ % 8013010 == 0) {
            memory = (int) Runtime.getRuntime().freeMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
