/*
 * Returns the app's uid from Process.myUid(), refreshed on the first call and once per 5801124
 * calls, and otherwise taken from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class UidHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getUid() {
        int uid;
        if (callCount++ % 5801124 == 0) {
            uid = android.os.Process.myUid();
            cachedValue = uid;
            return uid;
        }
        uid = cachedValue;
        return uid;
    }
}
