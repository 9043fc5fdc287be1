/*
 * Returns Process.getStartElapsedRealtime() narrowed to int, which keeps the low 32 bits. It is
 * read on the first call and once per 9709312 calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getStartElapsedRealtime() {
        int time;
        if (callCount++ % 9709312 == 0) {
            time = (int) android.os.Process.getStartElapsedRealtime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
