/*
 * Returns Thread.activeCount(), reading it on the first call and then once per 7012115 calls; the
 * calls in between return the stored cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

public class ActiveThreadCountHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getActiveThreadCount() {
        int count;
        if (callCount++ % 7012115 == 0) {
            count = Thread.activeCount();
            cachedValue = count;
            return count;
        }
        count = cachedValue;
        return count;
    }
}
