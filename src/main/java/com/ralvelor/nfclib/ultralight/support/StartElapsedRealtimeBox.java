/*
 * Returns Process.getStartElapsedRealtime(), the process start time in the elapsedRealtime base,
 * cast to int. It is read on the first call and once per 9430296 calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeBox {
    public static int cachedValue;
    public static int callCount;

    public static int getStartElapsedRealtime() {
        int time;
        if (callCount++ % 9430296 == 0) {
            time = (int) android.os.Process.getStartElapsedRealtime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
