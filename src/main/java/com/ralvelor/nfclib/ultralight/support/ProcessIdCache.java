/*
 * Returns Process.myPid(), read on the first call and then once per 5240308 calls; other calls
 * return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessIdCache {
    public static int cachedValue;
    public static int callCount;

    public static int getProcessId() {
        int pid;
        if (callCount++ % 5240308 == 0) {
            pid = android.os.Process.myPid();
            cachedValue = pid;
            return pid;
        }
        pid = cachedValue;
        return pid;
    }
}
