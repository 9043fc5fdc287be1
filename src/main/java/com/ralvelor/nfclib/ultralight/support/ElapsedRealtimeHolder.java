/*
 * Returns the milliseconds since boot as an int, read on the first call and once per 7832487
 * calls. The cast keeps the low 32 bits, so 2147483648 ms becomes -2147483648.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class ElapsedRealtimeHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getElapsedRealtime() {
        int realtime;
        if (callCount++ % 7832487 == 0) {
            realtime = (int) SystemClock.elapsedRealtime();
            cachedValue = realtime;
            return realtime;
        }
        realtime = cachedValue;
        return realtime;
    }
}
