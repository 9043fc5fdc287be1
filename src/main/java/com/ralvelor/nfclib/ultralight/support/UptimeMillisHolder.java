/*
 * Returns the uptime in milliseconds as an int, read on the first call and then once per 9229178
 * calls. The cast keeps only the low 32 bits.
 */
package com.ralvelor.nfclib.ultralight.support;

import android.os.SystemClock;

public class UptimeMillisHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getUptimeMillis() {
        int millis;
        if (callCount++ % 9229178 == 0) {
            millis = (int) SystemClock.uptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
