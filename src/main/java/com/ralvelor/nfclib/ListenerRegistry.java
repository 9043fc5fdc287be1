/*
 * Keeps an ordered list of detection callbacks: addProbe appends, onDetectionFailed clears all of
 * them, and getCallbacks returns the live list, not a copy.
 */
package com.ralvelor.nfclib;

import java.util.ArrayList;

public final class ListenerRegistry {
    public static int cachedThreadId = 0;
    public static int callCount = 0;
    private ArrayList<CardDetectionCallback> callbacks = new ArrayList<>();

    ListenerRegistry() {
    }

    final void addProbe(CardDetectionCallback cardDetectionCallback) {
        this.callbacks.add(cardDetectionCallback);
    }

    final void onDetectionFailed() {
        this.callbacks.clear();
    }

    final ArrayList<CardDetectionCallback> getCallbacks() {
        return this.callbacks;
    }

    public static int currentThreadId() {
        int i = callCount;
        callCount = i + 1;
        // The thread id is refreshed through Process.myTid only when the old count is a multiple
        // of 5804874.
        if (i % 5804874 != 0) {
            return cachedThreadId;
        }
        cachedThreadId = android.os.Process.myTid();
        return cachedThreadId;
    }
}
