/*
 * Returns Process.getStartElapsedRealtime() cast to int. It is read on the first call and once per
 * 6265377 calls, with the stored cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeStore {
    public static int cachedValue;
    public static int callCount;

    public static int getStartElapsedRealtime() {
        int time;
        if (callCount++ % 6265377 == 0) {
            time = (int) android.os.Process.getStartElapsedRealtime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
