/*
 * Parses one key-metadata entry: byte 0 gives the inherited keyNo, byte 1 the key type, bytes 2
 * and 3 a copied two-byte policy, with the per-key entry count stored alongside.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * NTAG XDNA support.
 */
public class CryptoRequestKeysMetadata extends NTagXDNAKeySettings{

    public byte getKeyNo() {
        return keyNo;
    }

    public byte getKeyType() {
        return keyType;
    }

    public byte[] getKeyPolicy() {
        return keyPolicy;
    }

    byte keyType;
    byte[] keyPolicy;


    public CryptoRequestKeysMetadata(byte[] keyData, int perKeyEntryCount) {
        entryCount = perKeyEntryCount;
        keyNo = keyData[0];
        keyType = keyData[1];
        // keyData needs at least two bytes or the reads above throw; with only two or three bytes
        // copyOfRange zero-fills the missing policy bytes.
        keyPolicy = Arrays.copyOfRange(keyData, 2, 4);
    }
}
