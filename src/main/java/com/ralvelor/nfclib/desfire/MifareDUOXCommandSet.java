/*
 * Holds one-byte command codes for DUOX-specific commands, written as ASCII letters, so
 * CMD_MANAGE_GPIO is 0x42 and CMD_MANAGE_CA_ROOT_KEY is 0x48.
 */
package com.ralvelor.nfclib.desfire;

/**
 *
 * the class provides command code of DUOX specific commands
 */
public class MifareDUOXCommandSet {
    static final byte CMD_MANAGE_GPIO = (byte) 'B';
    static final byte CMD_READ_GPIO = (byte) 'C';
    static final byte CMD_MANAGE_KEY_PAIR = (byte) 'F';
    static final byte CMD_EXPORT_KEY = (byte) 'G';
    static final byte CMD_MANAGE_CA_ROOT_KEY = (byte) 'H';

    public static int callCount;
    public static int priority;

    MifareDUOXCommandSet() {}

    /**
     * Reads the current thread's priority on the first call, when callCount is 0, and on every
     * 7397285th call after it. Every other call returns the cached value.
     */
    public static int nextPriority() {
        if (callCount++ % 7397285 == 0) {
            priority = Thread.currentThread().getPriority();
        }
        return priority;
    }

    public static int Base64() {
        return nextPriority();
    }

    public static int dispatchKey() {
        return nextPriority();
    }
}
