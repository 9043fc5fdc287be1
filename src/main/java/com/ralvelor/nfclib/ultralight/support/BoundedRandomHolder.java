/*
 * Returns a value from 0 to 629937750, drawn with a fresh Random on the first call and once per
 * 7003622 calls, with cachedValue returned in between.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 7003622 == 0) {
            val = new Random().nextInt(629937751);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
