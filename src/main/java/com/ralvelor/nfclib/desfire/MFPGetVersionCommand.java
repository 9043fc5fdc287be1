/*
 * Builds the parameterless card command that asks for version data and keeps the raw reply bytes.
 * It never asks for authentication; in an already authenticated session the command and response
 * use MAC mode, otherwise Plain. Static helpers share one cached CPU-time value that is refreshed
 * only on some calls.
 */
package com.ralvelor.nfclib.desfire;

public class MFPGetVersionCommand extends AbstractMIFAREPrimeCommand {
    public static int cachedCpuTime;
    public static int callCount;
    private byte[] mGetVersionData;

    MFPGetVersionCommand() {
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public boolean isAuthenticationRequired() {
        return false;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
        // Class byte -112 (0x90), instruction 96 (0x60), P1 and P2 zero, with no header bytes.
        return new MIFAREPrimeAPDU((byte) -112, (byte) 96, (byte) 0, (byte) 0);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        return authenticated ? MFPCard.CommunicationMode.MAC : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
        return authenticated ? MFPCard.CommunicationMode.MAC : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public Object returnResponse() {
        return this.mGetVersionData;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public void handleResponse(ResponseAPDU responseAPDU) {
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        // Execution is marked over before the data is stored; returnResponse hands back this array
        // unchanged, and it stays null until a reply has been handled.
        setExecutionOver(true);
        this.mGetVersionData = responseAPDU.getResponseData();
    }

    public static int nextCpuTime() {
        int i = callCount;
        callCount = i + 1;
        // Elapsed CPU time is read on the first call (count 0) and then once every 9450211 calls;
        // every other call returns the cached value, cut to its low 32 bits.
        if (i % 9450211 != 0) {
            return cachedCpuTime;
        }
        int elapsedCpuTime = (int) android.os.Process.getElapsedCpuTime();
        cachedCpuTime = elapsedCpuTime;
        return elapsedCpuTime;
    }

    /**
     * apduExchange, dispatchKey and opaqueValue each just return nextCpuTime, so all three advance
     * the same counter.
     */
    public static int apduExchange() {
        return nextCpuTime();
    }

    public static int dispatchKey() {
        return nextCpuTime();
    }

    public static int opaqueValue() {
        return nextCpuTime();
    }
}
