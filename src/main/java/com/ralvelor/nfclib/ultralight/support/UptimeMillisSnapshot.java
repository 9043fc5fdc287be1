/*
 * Returns SystemClock.uptimeMillis() narrowed to int. It is read when callCount is a multiple of
 * 5844711, starting with the first call. Values past 2147483647 ms come out wrapped.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class UptimeMillisSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getUptimeMillis() {
        int millis;
        if (callCount++ % 5844711 == 0) {
            millis = (int) SystemClock.uptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
