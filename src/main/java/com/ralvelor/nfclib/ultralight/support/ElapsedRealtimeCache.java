/*
 * Returns SystemClock.elapsedRealtime() cast to int, read on the first call and then once per
 * 5570246 calls. Past 2147483647 ms, about 24.8 days, the cast wraps the value negative.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class ElapsedRealtimeCache {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedRealtime() {
        int realtime;
        if (callCount++ % 5570246 == 0) {
            realtime = (int) SystemClock.elapsedRealtime();
            cachedValue = realtime;
            return realtime;
        }
        realtime = cachedValue;
        return realtime;
    }
}
