/*
 * Returns SystemClock.elapsedRealtime() narrowed to int, read on the first call and once per
 * 8243390 calls, with cachedValue in between. Uptimes beyond 2147483647 ms come out wrapped.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class ElapsedRealtimeSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedRealtime() {
        int realtime;
        if (callCount++ % 8243390 == 0) {
            realtime = (int) SystemClock.elapsedRealtime();
            cachedValue = realtime;
            return realtime;
        }
        realtime = cachedValue;
        return realtime;
    }
}
