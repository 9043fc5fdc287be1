/*
 * Returns new Random().nextInt() over the full int range, drawn on the first call and once per
 * 5759739 calls; other calls repeat cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class RandomIntSnapshot {
    public static int cachedValue;
    public static int callCount;

    public static int getRandomInt() {
        int val;
        if (callCount++ % 5759739 == 0) {
            val = new Random().nextInt();
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
