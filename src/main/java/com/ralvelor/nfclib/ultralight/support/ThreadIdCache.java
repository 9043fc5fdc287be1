/*
 * Returns the calling thread's getId() cast to int, read on the first call and once per 9741474
 * calls. Other calls may get another thread's id.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadIdCache {
    public static int cachedValue;
    public static int callCount;

    public static int getThreadId() {
        int id;
        if (callCount++ % 9741474 == 0) {
            id = (int) Thread.currentThread().getId();
            cachedValue = id;
            return id;
        }
        id = cachedValue;
        return id;
    }
}
