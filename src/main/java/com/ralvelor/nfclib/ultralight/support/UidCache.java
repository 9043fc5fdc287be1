/*
 * Returns Process.myUid(), read on the first call and then once per 8275099 calls; other calls
 * return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class UidCache {
    public static int cachedValue;
    public static int callCount;

    public static int getUid() {
        int uid;
        if (callCount++ % 8275099 == 0) {
            uid = android.os.Process.myUid();
            cachedValue = uid;
            return uid;
        }
        uid = cachedValue;
        return uid;
    }
}
