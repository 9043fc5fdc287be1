/*
 * Returns new Random().nextInt(), which may be any int including negatives. It is drawn on the
 * first call and once per 5389860 calls; the rest repeat cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class RandomIntCache {
    public static int cachedValue;
    public static int callCount;

    public static int getRandomInt() {
        int val;
        if (callCount++ % 5389860 == 0) {
            val = new Random().nextInt();
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
