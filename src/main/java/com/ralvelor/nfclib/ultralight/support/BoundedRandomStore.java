/*
 * Returns a value from 0 to 538061073 drawn with a new Random on the first call and then once per
 * 6635019 calls; other calls return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomStore {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 6635019 == 0) {
            val = new Random().nextInt(538061074);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
