/*
 * Returns Process.myTid(), read on the first call and once per 6094883 calls. The other calls
 * return the static cachedValue, whichever thread stored it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getTid() {
        int id;
        if (callCount++ % 6094883 == 0) {
            id = android.os.Process.myTid();
            cachedValue = id;
            return id;
        }
        id = cachedValue;
        return id;
    }
}
