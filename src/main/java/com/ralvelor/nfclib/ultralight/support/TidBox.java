/*
 * Returns Process.myTid(), read on the first call and once per 9167863 calls. The other calls
 * return cachedValue, which may hold another thread's tid.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidBox {
    public static int cachedValue;
    public static int callCount;

    public static int getTid() {
        int id;
        if (callCount++ % 9167863 == 0) {
            id = android.os.Process.myTid();
            cachedValue = id;
            return id;
        }
        id = cachedValue;
        return id;
    }
}
