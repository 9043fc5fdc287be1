/*
 * Returns Process.getStartUptimeMillis(), the process start time in the uptimeMillis base, cast to
 * int. It is read on the first call and once per 5065684 calls.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeMillisBox {
    public static int cachedValue;
    public static int callCount;

    public static int getStartUptimeMillis() {
        int millis;
        if (callCount++ % 5065684 == 0) {
            millis = (int) android.os.Process.getStartUptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
