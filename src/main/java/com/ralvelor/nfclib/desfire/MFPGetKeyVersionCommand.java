/*
 * Defines a command that reads the version of one key. The key number is validated by
 * ParameterValidator when the object is built and is sent as a one-byte command header after the
 * fixed bytes 0x90, 0x64. No authentication is needed, and both directions use MAC mode when zEV
 * is true and Plain otherwise. After the ISO 7816 status check, only the first response byte is
 * kept and returned as a boxed Byte.
 */
package com.ralvelor.nfclib.desfire;

public class MFPGetKeyVersionCommand extends AbstractMIFAREPrimeCommand {

    private final byte keyNumber;
    private byte getKeyVersionResponseData;

    MFPGetKeyVersionCommand(byte keyNumber) {

        // Validation happens before assignment, so an object is never built with a key number that
        // ParameterValidator rejects.
        ParameterValidator.validateGetKeyVersionKeyNumber(keyNumber);
        this.keyNumber = keyNumber;
    }

    @Override
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {

        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) 100, (byte) 0, (byte) 0);
        apdu.setCommandHeader(new byte[]{this.keyNumber});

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

        return this.getKeyVersionResponseData;
    }

    @Override
    public void handleResponse(ResponseAPDU responseAPDU) {

        byte[] responseCode = responseAPDU.getResponseCode();
        Error.checkForISO7816Error(responseCode);
        byte[] responseData = responseAPDU.getResponseData();
        // Reads element 0 only. An empty response array throws ArrayIndexOutOfBoundsException, a
        // null array throws NullPointerException, and in both cases execution is not marked over.
        this.getKeyVersionResponseData = responseData[0];
        this.setExecutionOver(true);
    }

    public static int callCounter = 0;
    public static int cachedPid = 0;

    // Refreshes the cached process id once every 5800182 calls
    public static int nextPid() {
        // The first call, with counter 0, fetches the process id, and the next 5800181 calls
        // return the cached value.
        int callRem = callCounter % 5800182;
        callCounter += 1;
        if (callRem != 0) {
            return cachedPid;
        }
        cachedPid = android.os.Process.myPid();
        return cachedPid;
    }

    public static int dispatchCode() {
        return nextPid();
    }

    public static int dispatchKey() {
        return nextPid();
    }
}
