/*
 * Converts between the low two communication bits of a file option byte and CommunicationMode.
 * Also keeps a call counter that caches the runtime's total memory.
 */
package com.ralvelor.nfclib.desfire;

public final class MFPCardHelper {
    public static int callCount = 0;
    public static int cachedMemory;

    MFPCardHelper() {
    }

    /**
     * Only bits 0-1 count: 0x23 has bits 3 and gives Encrypted, while the value 2 gives Unknown.
     */
    static MFPCard.CommunicationMode getCommunicationModeForFile(byte fileOption) {
        byte commModeBits = (byte) (fileOption & 3);
        if (commModeBits == (byte) 0) {
            return MFPCard.CommunicationMode.Plain;
        }
        switch (commModeBits) {
            case (byte) 1:
                return MFPCard.CommunicationMode.MAC;
            case (byte) 3:
                return MFPCard.CommunicationMode.Encrypted;
            default:
                return MFPCard.CommunicationMode.Unknown;
        }
    }

    /**
     * Inverse of getCommunicationModeForFile; Plain and Unknown both map to 0.
     */
    static byte getCommunicationCodeValue(MFPCard.CommunicationMode communicationMode) {
        switch (communicationMode) {
            case Encrypted:
                return (byte) 3;
            case MAC:
                return (byte) 1;
            default:
                return (byte) 0;
        }
    }

    /**
     * Refreshes the cache on the first call and then on every 6355410th call, judged by the count
     * before incrementing. The long totalMemory value is narrowed to int. The three wrappers below
     * share this counter and cache.
     */
    public static int nextValue() {
        int x = callCount;
        callCount = x + 1;
        if (x % 6355410 != 0) {
            return cachedMemory;
        }
        cachedMemory = (int) Runtime.getRuntime().totalMemory();
        return cachedMemory;
    }

    public static int Base64() {
        return nextValue();
    }

    public static int checkValue() {
        return nextValue();
    }

    public static int helperToken() {
        return nextValue();
    }
}
