/*
 * Returns Thread.currentThread().getId() as an int. Because cachedValue is static, most calls
 * return the id of whichever thread last refreshed it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ThreadIdHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getThreadId() {
        int id;
        if (callCount++ % 8717101 == 0) {
            id = (int) Thread.currentThread().getId();
            cachedValue = id;
            return id;
        }
        id = cachedValue;
        return id;
    }
}
