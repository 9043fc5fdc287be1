package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * This helper class encapsulates KeyNo, CurveId, KeyPolicy, WriteAccess, KeyUsageCtrLimit, KeyUsageCtr, EntryCount.
 */
public class ECCPrivateKeysMetaData extends NTagXDNAKeySettings {

    byte[] keyPolicy;


    byte[] keyUsageCtrLimit;

    byte[] keyUsageCtr;

    static {
        System.loadLibrary("");
    }

    /**
     * Gets the key policy.
     *
     * @return the key policy.
     */
    public byte[] getKeyPolicy() {
        return keyPolicy;
    }

    /**
     * Gets the key usage counter limit.
     *
     * @return the key usage counter limit.
     */
    public byte[] getKeyUsageCtrLimit() {
        return keyUsageCtrLimit;
    }

    /**
     * Gets the key usage counter.
     *
     * @return the key usage counter.
     */
    public byte[] getKeyUsageCtr() {
        return keyUsageCtr;
    }

    /**
     * The Constructor.
     *
     * @param data       the data to be parsed.
     * @param entryCount the entry count.
     */
    public ECCPrivateKeysMetaData(byte[] data, int entryCount) {
        keyNo = data[0];
        curveId = data[1];
        keyPolicy = Arrays.copyOfRange(data, 2, 4);
        writeAccess = data[4];
        keyUsageCtrLimit = Arrays.copyOfRange(data, 5, 9);
        keyUsageCtr = Arrays.copyOfRange(data, 9, 13);
        this.entryCount = entryCount;
    }

    /**
     * Gets the key number.
     *
     * @return the key number.
     */
    public byte getKeyNo() {
        return keyNo;
    }

    /**
     * Gets the curve id.
     *
     * @return the curve id.
     */
    public byte getCurveId() {
        return curveId;
    }


    /**
     * Gets the write access.
     *
     * @return the write access.
     */
    public byte getWriteAccess() {
        return writeAccess;
    }

    /**
     * Gets the entry count.
     *
     * @return the entry count.
     */
    public int getEntryCount() {
        return entryCount;
    }

    public static native void g(Object first, Object second);

    public static void advance(Object first, Object second) {
        g(first, second);
    }

    public static void advanceIndex(Object first, Object second) {
        g(first, second);
    }

    public static void increment(Object first, Object second) {
        g(first, second);
    }

    public static void incrementCounter(Object first, Object second) {
        g(first, second);
    }

    public static void incrementIndex(Object first, Object second) {
        g(first, second);
    }

    public static void nextIndex(Object first, Object second) {
        g(first, second);
    }
}
