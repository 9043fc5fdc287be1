/*
 * Decodes a flat byte array into the metadata of a CA root key: key number, curve id, two
 * access-rights bytes, write and read access, the CRL file number and its three-byte AID, plus an
 * entry count passed in separately. The class also loads a native library when it is first
 * initialised and offers a set of static wrappers that all forward their arguments unchanged to a
 * native method in that library.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

public class CARootKeysMetaData extends NTagXDNAKeySettings {

    byte [] accessRights;
    byte readAccess;
    byte crlFile;
    byte [] crlFileAid;

    /**
     * data needs at least seven bytes or the indexed reads throw ArrayIndexOutOfBoundsException;
     * for a ten-byte array, bytes 2 and 3 become accessRights and bytes 7 to 9 the AID.
     */
    public CARootKeysMetaData(byte[] data, int entryCount2) {
        this.keyNo = data[0];
        this.curveId = data[1];
        this.accessRights = Arrays.copyOfRange(data, 2, 4);
        this.writeAccess = data[4];
        this.readAccess = data[5];
        this.crlFile = data[6];
        // Bytes 7 to 9 form the AID. Arrays.copyOfRange zero-fills them if data is shorter.
        this.crlFileAid = Arrays.copyOfRange(data, 7, 10);
        this.entryCount = entryCount2;
    }

    public byte getKeyNo() {
        return keyNo;
    }

    public byte getCurveId() {
        return curveId;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this object.
     */
    public byte[] getAccessRights() {
        return accessRights;
    }

    public byte getWriteAccess() {
        return writeAccess;
    }

    public byte getReadAccess() {
        return readAccess;
    }

    public byte getCrlFile() {
        return crlFile;
    }

    public byte[] getCrlFileAid() {
        return crlFileAid;
    }

    public int getEntryCount() {
        return entryCount;
    }

    static {
        System.loadLibrary("bc22d0");
    }

    public static native char C(int seed, int step, int index, int xorKey);

    public static char cipherRound(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char decipherStep(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char decryptRound(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char mixChars(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char mixRound(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char roundChar(int seed, int step, int index, int xorKey) {
        return C(seed, step, index, xorKey);
    }


    /**
     * char arguments widen to int before the native call, so each char overload returns the same
     * as its int counterpart for equal numeric values.
     */
    public static char decryptRound(char seed, int step, int index, char xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char mixChars(char seed, int step, int index, char xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char roundChar(char seed, int step, int index, char xorKey) {
        return C(seed, step, index, xorKey);
    }

    public static char decipherStep(char seed, int step, int index, char xorKey) {
        return C(seed, step, index, xorKey);
    }
}
