/*
 * Returns a value from 0 to 1622043310 taken from a new Random. The value is drawn when callCount
 * is a multiple of 6770289, starting with the first call, and is otherwise repeated from
 * cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class BoundedRandomProvider {
    public static int cachedValue;
    public static int callCount;

    public static int getBoundedRandom() {
        int val;
        if (callCount++ % 6770289 == 0) {
            val = new Random().nextInt(1622043311);
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
