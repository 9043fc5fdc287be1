/*
 * Returns the kernel thread id from Process.myTid(), refreshed once per 8800545 calls. It is
 * shared statically, so threads can see each other's tid.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidCache {
    public static int cachedValue;
    public static int callCount;

    public static int getTid() {
        int tid;
        if (callCount++ % 8800545 == 0) {
            tid = android.os.Process.myTid();
            cachedValue = tid;
            return tid;
        }
        tid = cachedValue;
        return tid;
    }
}
