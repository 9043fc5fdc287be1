/*
 * Returns Process.myTid(), read on the first call and once per 9992986 calls. The other calls
 * return the static cachedValue, whichever thread stored it.
 */
package com.ralvelor.nfclib.ultralight.support;

public class TidHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getTid() {
        int id;
        if (callCount++ % 9992986 == 0) {
            id = android.os.Process.myTid();
            cachedValue = id;
            return id;
        }
        id = cachedValue;
        return id;
    }
}
