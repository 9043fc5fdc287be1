/*
 * Returns the process id from Process.myPid(), read on the first call and once per 7708840 calls;
 * cachedValue serves the rest.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessIdHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getProcessId() {
        int pid;
        if (callCount++ % 7708840 == 0) {
            pid = android.os.Process.myPid();
            cachedValue = pid;
            return pid;
        }
        pid = cachedValue;
        return pid;
    }
}
