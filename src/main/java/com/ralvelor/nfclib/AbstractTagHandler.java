/*
 * Keeps the tag last passed to onTagDetected for subclasses to read through getTag, and rethrows a
 * reported detection error as an NxpNfcLibException with the same message.
 */
package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

abstract class AbstractTagHandler implements CardDetectionCallback {
    public static int cachedThreadId = 0;
    public static int threadIdCalls = 0;
    private Tag tag;

    @Override
    public final void onTagDetected(Tag detectedTag) {
        this.tag = detectedTag;
    }

    @Override
    public final void onDetectionError(RuntimeException runtimeException) throws NxpNfcLibException {
        throw new NxpNfcLibException(runtimeException.getMessage());
    }

    public final Tag getTag() {
        return this.tag;
    }

    public static int currentThreadId() {
        int i = threadIdCalls;
        threadIdCalls = i + 1;
        // The thread id is reread only when the old count is a multiple of 8128162, as on the very
        // first call; every other call returns the shared cached value.
        if (i % 8128162 != 0) {
            return cachedThreadId;
        }
        cachedThreadId = (int) Thread.currentThread().getId();
        return cachedThreadId;
    }
}
