/*
 * Returns a value from 0 to 1847907736 drawn with a new Random on the first call and then once per
 * 9963213 calls; other calls return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomSource {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 9963213 == 0) {
            val = new Random().nextInt(1847907737);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
