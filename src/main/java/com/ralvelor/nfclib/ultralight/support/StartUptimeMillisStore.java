/*
 * Returns the process start uptime as an int. It is read on the first call and once per 5722985
 * calls, with the stored cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartUptimeMillisStore {
    public static int cachedValue;
    public static int callCount;

    public static int getStartUptimeMillis() {
        int millis;
        if (callCount++ % 5722985 == 0) {
            millis = (int) android.os.Process.getStartUptimeMillis();
            cachedValue = millis;
            return millis;
        }
        millis = cachedValue;
        return millis;
    }
}
