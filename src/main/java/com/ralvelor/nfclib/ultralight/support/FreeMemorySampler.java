/*
 * Holds Runtime freeMemory() as an int in static cachedVal and re-reads it only when callCount is
 * a multiple of 6634986, otherwise returning the stored figure.
 */
package com.ralvelor.nfclib.ultralight.support;

public class FreeMemorySampler {
    public static int callCount;
    public static int cachedVal;

    public static int sample() {
        int threshold = 6634986;
        int rem = callCount % threshold;
        callCount++;
        if (rem != 0) {
            return cachedVal;
        }
        cachedVal = (int) Runtime.getRuntime().freeMemory();
        return cachedVal;
    }
}
