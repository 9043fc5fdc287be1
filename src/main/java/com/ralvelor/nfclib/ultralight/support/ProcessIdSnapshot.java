/*
 * Returns Process.myPid(), read on the first call and then once per 6722831 calls; other calls
 * return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessIdSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getProcessId() {
        int pid;
        if (callCount++ % 6722831 == 0) {
            pid = android.os.Process.myPid();
            cachedValue = pid;
            return pid;
        }
        pid = cachedValue;
        return pid;
    }
}
