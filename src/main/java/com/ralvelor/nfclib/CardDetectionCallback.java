package com.ralvelor.nfclib;

import android.nfc.Tag;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;

/**
 * Receives a detected tag, classifies its card type from the given modules, and handles detection
 * errors.
 */
interface CardDetectionCallback {
    void onTagDetected(Tag tag);
    CardType detectCardType(CustomModules modules) throws NxpNfcLibException;
    void onDetectionError(RuntimeException ex) throws NxpNfcLibException;
}
