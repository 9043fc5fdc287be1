/*
 * Defines a command that reads the settings of one file. It builds a fixed header (0x90, 0xF5) and
 * carries the file number as a one-byte command header. No authentication is needed, and both
 * directions use MAC mode when zEV is true and Plain otherwise. handleResponse checks the ISO 7816
 * status and keeps the response data unchanged, with no length check. returnResponse hands that
 * data back.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Random;

public class MFPGetFileSettings extends AbstractMIFAREPrimeCommand{

    private final int fileNumber;
    private byte[] responseBytes;

    MFPGetFileSettings(int fileNumber) {
        this.fileNumber = fileNumber;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) -11, (byte) 0, (byte) 0);
        // The cast keeps only the low 8 bits, so for example file number 256 is sent as 0.
        apdu.setCommandHeader(new byte[]{(byte) this.fileNumber});

        return apdu;
    }

    @Override
    public boolean isAuthenticationRequired() {

        return false;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean zEV) {

        return zEV ? MFPCard.CommunicationMode.MAC : MFPCard.CommunicationMode.Plain;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean zEV) {

        return zEV ? MFPCard.CommunicationMode.MAC : MFPCard.CommunicationMode.Plain;
    }

    @Override
    public Object returnResponse() {

        return this.responseBytes;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {

        byte[] responseCode = responseAPDU.getResponseCode();
        Error.checkForISO7816Error(responseCode);
        byte[] responseData = responseAPDU.getResponseData();
        // Stored as returned by getResponseData, so returnResponse may be null or of any length.
        this.responseBytes = responseData;
        this.setExecutionOver(true);
    }

    public static int callCounter = 0;
    public static int cachedRandom = 0;

    // Refreshes the cached random value once every 9663214 calls
    public static int nextRandom() {
        // The remainder is taken before the increment, so the first call, with counter 0, draws a
        // new value. Calls 2 through 9663214 then return the cached one, and call 9663215 draws
        // again.
        int callRem = callCounter % 9663214;
        callCounter += 1;
        if (callRem != 0) {
            return cachedRandom;
        }
        cachedRandom = new Random().nextInt();
        return cachedRandom;
    }

    public static int dispatchKey() {
        return nextRandom();
    }
}
