/*
 * Returns Process.myPid(), read when callCount is a multiple of 7741086, starting at the first
 * call; otherwise cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessIdStore {
    public static int cachedValue;
    public static int callCount;

    public static int getProcessId() {
        int pid;
        if (callCount++ % 7741086 == 0) {
            pid = android.os.Process.myPid();
            cachedValue = pid;
            return pid;
        }
        pid = cachedValue;
        return pid;
    }
}
