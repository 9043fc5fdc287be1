/*
 * Returns the heap limit from Runtime.maxMemory() as an int. It is refreshed on the first call and
 * once per 7439900 calls, and is otherwise served from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class MaxMemoryHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getMaxMemory() {
        int memory;
        if (callCount++ % 7439900 == 0) {
            memory = (int) Runtime.getRuntime().maxMemory();
            cachedValue = memory;
            return memory;
        }
        memory = cachedValue;
        return memory;
    }
}
