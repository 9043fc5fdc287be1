/*
 * Returns Process.getElapsedCpuTime() narrowed to int, which keeps the low 32 bits. It is read on
 * the first call and once per 5533563 calls, and comes from cachedValue in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ElapsedCpuTimeCache {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedCpuTime() {
        int time;
        if (callCount++ % 5533563 == 0) {
            time = (int) android.os.Process.getElapsedCpuTime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
