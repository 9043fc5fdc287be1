/*
 * Static helpers for card cryptography: strip 0x80-then-zeros padding, render one byte as hex, and
 * hand out a cached random int.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

import java.util.Random;

public class CryptoUtil  {
    CryptoUtil() {}

    /**
     * Backs over trailing zeros; reaching 0x80 returns a copy of what precedes it, e.g.
     * {11,80,00,00} gives {11}, otherwise the same array returns unchanged. Empty or all-zero
     * input drives the index below zero and throws.
     */
    static byte[] removeMethod2Padding(byte[] paddedData) {
        int index = paddedData.length - 1;
        while (paddedData[index] == 0x00)
            index--;
        if (paddedData[index] == (byte) 0x80) {
            byte[] data = new byte[index];
            System.arraycopy(paddedData, 0, data, 0, index);
            return data;
        } else {
            return paddedData;
        }
    }

    static String byteToHexString(byte dataByte) {
        byte[] dataBytes = new byte[1];
        dataBytes[0] = dataByte;
        return CustomModules.getUtility().byteToHexString(dataBytes);

    }

    public static int seed = 0;
    public static int counter = 0;

    // Draws a new random value once every 5235697 calls and returns the cached one otherwise.
    public static int nextSeed() {
        if ((counter++) % 5235697 == 0) {
            Random rand = new Random();
            seed = rand.nextInt();
        }
        return seed;
    }

}
