/*
 * Returns Process.getStartUptimeMillis() cast to int. It is read when callCount is a multiple of
 * 5835942, starting with the first call, and otherwise from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeMillisSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getStartUptimeMillis() {
        int millis;
        if (callCount++ % 5835942 == 0) {
            millis = (int) android.os.Process.getStartUptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
