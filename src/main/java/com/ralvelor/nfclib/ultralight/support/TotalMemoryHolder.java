/*
 * Returns Runtime.totalMemory() narrowed to int, so sizes over 2147483647 bytes would wrap. It is
 * read on the first call and once per 5587997 calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TotalMemoryHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getTotalMemory() {
        int memory;
        if (callCount++ % 5587997 == 0) {
            memory = (int) Runtime.getRuntime().totalMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
