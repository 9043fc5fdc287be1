/*
 * Returns the process CPU time as an int. It is read live on the first call and once per 5269949
 * calls; the calls in between return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedCpuTimeHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedCpuTime() {
        int time;
        if (callCount++ % 5269949 == 0) {
            time = (int) android.os.Process.getElapsedCpuTime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
