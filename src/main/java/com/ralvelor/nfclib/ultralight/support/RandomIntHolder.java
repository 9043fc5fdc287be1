/*
 * Returns any int value from a fresh Random, drawn on the first call and then once per 9263258
 * calls; other calls return cachedValue.
 */
package com.ralvelor.nfclib.ultralight.support;

import java.util.Random;

public class RandomIntHolder {
    public static int cachedValue;
    public static int callCount;

    public static int getRandomInt() {
        int val;
        if (callCount++ % 9263258 == 0) {
            val = new Random().nextInt();
            cachedValue = val;
            return val;
        }
        val = cachedValue;
        return val;
    }
}
