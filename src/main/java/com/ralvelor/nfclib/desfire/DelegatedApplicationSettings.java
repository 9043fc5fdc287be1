package com.ralvelor.nfclib.desfire;

/**
 * Settings of a delegated application.
 */
public class DelegatedApplicationSettings extends MISmartApplicationSettings {

    public DelegatedApplicationSettings()
    {

    }

}
