/*
 * Returns SystemClock.uptimeMillis() cast to int, read on the first call and once per 5674328
 * calls. Beyond 2147483647 ms of uptime the value wraps negative.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class UptimeMillisCache {
    public static int cachedValue;
    public static int callCount;

    public static int getUptimeMillis() {
        int millis;
        if (callCount++ % 5674328 == 0) {
            millis = (int) SystemClock.uptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
