package com.ralvelor.nfclib.desfire;

/**
 * This helper class encapsulates KeyNo, CurveId, WriteAccess, EntryCount.
 */
public class DUOXKeySettings {

    byte keyNo;
    byte writeAccess;
    byte curveId;
    int entryCount;


}
