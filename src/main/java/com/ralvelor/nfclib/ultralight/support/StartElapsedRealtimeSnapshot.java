/*
 * Returns the process start elapsed-realtime as an int, read when callCount is a multiple of
 * 5101709, starting at the first call; otherwise cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class StartElapsedRealtimeSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getStartElapsedRealtime() {
        int time;
        if (callCount++ % 5101709 == 0) {
            time = (int) android.os.Process.getStartElapsedRealtime();
            cachedValue = time;
            return time;
        }
        time = cachedValue;
        return time;
    }
}
