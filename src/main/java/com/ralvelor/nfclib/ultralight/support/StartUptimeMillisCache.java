/*
 * Returns the process start uptime in milliseconds as an int. It is read on the first call and
 * once per 7074015 calls, and comes from cachedValue otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeMillisCache {
    public static int cachedValue;
    public static int callCount;

    public static int getStartUptimeMillis() {
        int millis;
        if (callCount++ % 7074015 == 0) {
            millis = (int) android.os.Process.getStartUptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
