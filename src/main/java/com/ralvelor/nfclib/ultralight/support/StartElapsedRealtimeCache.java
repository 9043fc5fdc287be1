/*
 * Returns the process start time from Process.getStartElapsedRealtime() as an int. It is read on
 * the first call and once per 5773489 calls, and comes from cachedValue otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeCache {
    public static int cachedValue;
    public static int callCount;

    public static int getStartElapsedRealtime() {
        int time;
        if (callCount++ % 5773489 == 0) {
            time = (int) android.os.Process.getStartElapsedRealtime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
