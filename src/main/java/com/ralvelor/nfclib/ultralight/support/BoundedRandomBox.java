/*
 * Returns a value from new Random().nextInt(264422084), so from 0 to 264422083. A new value is
 * drawn on the first call and once per 5330938 calls; the rest repeat cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomBox {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 5330938 == 0) {
            val = new Random().nextInt(264422084);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
