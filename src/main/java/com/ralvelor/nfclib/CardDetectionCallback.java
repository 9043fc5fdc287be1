package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

interface CardDetectionCallback {
    void onTagDiscovered(Tag tag);
    CardType detectCardType(CustomModules modules) throws NxpNfcLibException;
    void onError(RuntimeException ex) throws NxpNfcLibException;
}
