/*
 * Returns the process CPU time from Process.getElapsedCpuTime(), cast from long to int. It is read
 * on the first call and once per 8062300 calls, and cachedValue is returned otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedCpuTimeBox {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedCpuTime() {
        int time;
        if (callCount++ % 8062300 == 0) {
            time = (int) android.os.Process.getElapsedCpuTime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
