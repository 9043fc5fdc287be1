/*
 * Returns Process.getElapsedCpuTime() cast to int, re-read when callCount is a multiple of
 * 7792577, starting with the first call; other calls return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedCpuTimeSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedCpuTime() {
        int time;
        if (callCount++ % 7792577 == 0) {
            time = (int) android.os.Process.getElapsedCpuTime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
