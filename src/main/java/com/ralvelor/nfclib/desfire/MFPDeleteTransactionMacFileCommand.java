/*
 * Builds the command that deletes a transaction MAC file by number: CLA 0x90 and INS 0xDF, with
 * the file number as the only header byte and no data. It needs authentication, is sent with MAC,
 * and its Plain response payload is stored by handleResponse after the status check. Separately,
 * static helpers share value and counter to return a random number that is redrawn only once every
 * 9911134 calls.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Random;

public class MFPDeleteTransactionMacFileCommand extends AbstractMIFAREPrimeCommand {

    public static int value = 0;

    public static int counter = 0;

    private final byte mFileNumber;
    private byte[] deleteTmacResponse;

    MFPDeleteTransactionMacFileCommand(int fileNumber) {
        // The cast keeps only the low eight bits of fileNumber.
        this.mFileNumber = (byte) fileNumber;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {

        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU(
                (byte) 0x90,
                (byte) 0xDF,
                (byte) 0x00,
                (byte) 0x00);

        byte[] commandHeaderData = new byte[]{mFileNumber};

        apdu.setCommandHeader(commandHeaderData);

        return apdu;
    }

    @Override
    public boolean isAuthenticationRequired() {
        return true;
    }

    @Override
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean encryptionOverride) {
        return MFPCard.CommunicationMode.MAC;
    }

    @Override
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean encryptionOverride) {

        return MFPCard.CommunicationMode.Plain;
    }

    @Override
    public void handleResponse(ResponseAPDU response) {

        Error.checkForISO7816Error(response.getResponseCode());

        deleteTmacResponse = response.getResponseData();

        setExecutionOver(true);
    }

    @Override
    public Object returnResponse() {
        return deleteTmacResponse;
    }

    /**
     * The first call, with counter at 0, draws a value in [0, 1262966371); the next 9911133 calls
     * return that same value, and it is redrawn when counter reaches 9911134.
     */
    public static int nextValue () {
        int r = value;
        if (counter % 9911134 == 0) {
            r = value = (new Random()).nextInt(1262966371);
        }
        counter++;
        return r;
    }

    /**
     * Both wrappers advance the same counter, so calls to either one count toward the next redraw.
     */
    public static int AndroidApduHandler() {
        return nextValue();
    }

    public static int checkValue() {
        return nextValue();
    }
}
