/*
 * Returns a value from 0 to 1933349292 from a fresh Random. It is drawn on the first call and once
 * per 8543408 calls; other calls return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomCache {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 8543408 == 0) {
            val = new Random().nextInt(1933349293);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
