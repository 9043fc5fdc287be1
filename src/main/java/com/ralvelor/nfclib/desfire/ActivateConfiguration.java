package com.ralvelor.nfclib.desfire;

/**
 * One entry of an NTAG X DNA ActivateConfiguration command: the bytes that name a deferred
 * configuration to activate.
 */
public class ActivateConfiguration {
    final byte[] mValue;

    public ActivateConfiguration(byte[] value) {
        this.mValue = value;
    }
}
