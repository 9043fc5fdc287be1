/*
 * Returns the process CPU time narrowed to int. It is read on the first call and once per 9373441
 * calls, with cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedCpuTimeSource {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedCpuTime() {
        int time;
        if (callCount++ % 9373441 == 0) {
            time = (int) android.os.Process.getElapsedCpuTime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
