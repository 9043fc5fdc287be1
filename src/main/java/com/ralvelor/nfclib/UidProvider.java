/*
 * Returns this process's user ID from Process.myUid, read on the first call and on every 5077119th
 * call after that, with the cached value returned in between. decodeBlock returns its input
 * unchanged.
 */
package com.ralvelor.nfclib;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

public final class UidProvider {

    public static int cachedUid;
    public static int callCount;

    UidProvider() {
    }

    public static int uid() {
        int count = callCount;
        int carry = count % 5077119;
        callCount = count + 1;
        if (carry != 0) {
            return cachedUid;
        }
        return cachedUid = android.os.Process.myUid();
    }

    private static String decodeBlock(String data) throws NxpNfcLibException { return data; }
}
