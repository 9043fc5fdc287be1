/*
 * Reads the tag tamper status by sending a fixed four-byte command with no data, after
 * authentication, with both command and response encrypted. The response data becomes a TagTamper,
 * which returnResponse hands back.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;

/**
 * command class which handles the responsibility of getting tag tamper status of the NXP Tag Emulation Card
 */
public class NTAG424DNAGetTTStatusCommand extends AbstractMIFAREPrimeCommand {
    public static int cachedTime;
    public static int callCounter;
    private TagTamper tamperStatus;

    NTAG424DNAGetTTStatusCommand() {}

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat aPDUFormat) {
        // As signed bytes, -112 is CLA 0x90 and -9 is INS 0xF7, with P1 and P2 both zero.
        return new MIFAREPrimeAPDU((byte) -112, (byte) -9, (byte) 0, (byte) 0);
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isOthersPresent) {
        return MFPCard.CommunicationMode.Encrypted;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isOthersPresent) {
        return MFPCard.CommunicationMode.Encrypted;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {
        // The response code is checked before the data is parsed, and execution is marked over
        // only after the TagTamper is built.
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        this.tamperStatus = new TagTamper(responseAPDU.getResponseData());
        setExecutionOver(true);
    }

        @Override
        public Object returnResponse() {
            // Null until handleResponse has run.
            return this.tamperStatus;
        }

    /**
     * Refreshes cachedTime from elapsedRealtime, truncated to int, on the first call and on every
     * 6552984th call after it. Every other call returns the cached value.
     */
    public static int nextTimeStamp() {
        int count = callCounter++;
        if (count % 6552984 != 0) return cachedTime;
        cachedTime = (int) SystemClock.elapsedRealtime();
        return cachedTime;
    }

        @Override
        public boolean isAuthenticationRequired() {
            return true;
        }

    public static int dispatchCode() {
        return nextTimeStamp();
    }

    public static int dispatchKey() {
        return nextTimeStamp();
    }
}
