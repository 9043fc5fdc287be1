/*
 * Returns Process.myUid(), read only when callCount is a multiple of 6814270, e.g. calls 1 and
 * 6814271, and served from cachedVal otherwise.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ProcessUidValueSampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6814270;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = android.os.Process.myUid();
        return cachedVal;
    }
}
