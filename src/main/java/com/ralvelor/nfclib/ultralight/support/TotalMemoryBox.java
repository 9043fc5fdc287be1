/*
 * Returns Runtime.totalMemory() in bytes, cast to int. It is read on the first call and once per
 * 6150013 calls, with cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TotalMemoryBox {
    public static int cachedValue;
    public static int callCount;

    public static int getTotalMemory() {
        int memory;
        if (callCount++ % 6150013 == 0) {
            memory = (int) Runtime.getRuntime().totalMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
