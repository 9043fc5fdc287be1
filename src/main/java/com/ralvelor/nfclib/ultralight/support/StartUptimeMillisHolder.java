/*
 * Returns Process.getStartUptimeMillis() narrowed to int. It is refreshed on the first call and
 * once per 9734322 calls, and is otherwise served from cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeMillisHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getStartUptimeMillis() {
        int millis;
        if (callCount++ % 9734322 == 0) {
            millis = (int) android.os.Process.getStartUptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
