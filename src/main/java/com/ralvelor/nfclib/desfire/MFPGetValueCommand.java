/*
 * Builds the card command that reads a value file and turns the card's reply into an int. The file
 * settings given to the constructor decide whether authentication is needed and, when it is, which
 * communication mode the command and response use; otherwise both are Plain. A caller gets the
 * APDU from generateAPDU, passes the reply to handleResponse, then reads the int from
 * returnResponse.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;

import com.ralvelor.nfclib.CustomModules;

public class MFPGetValueCommand extends AbstractMIFAREPrimeCommand {
    /**
     * Static and shared by every caller; only nextTimestamp changes these two fields.
     */
    public static int cachedTimestamp;
    public static int callCount;
    private final byte fileNumber;
    private int getValueResponseData;
    private final MFPDESFireFile.ValueFileSettings fileSettings;

    MFPGetValueCommand(byte fileNumber, MFPDESFireFile.ValueFileSettings valueFileSettings) {
        this.fileNumber = fileNumber;
        this.fileSettings = valueFileSettings;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public boolean isAuthenticationRequired() {
        // Authentication is skipped when get-value is enabled or when either the read or the
        // read-write access value is 14; any other combination needs it.
        return (this.fileSettings.isGetValueEnabled() || this.fileSettings.getReadAccess() == 14 || this.fileSettings.getReadWriteAccess() == 14) ? false : true;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        // The authenticated flag is ignored here; only the file settings decide the mode.
        return isAuthenticationRequired() ? this.fileSettings.getCommunicationMode() : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
        return isAuthenticationRequired() ? this.fileSettings.getCommunicationMode() : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
        // Class byte -112 (0x90), instruction 108 (0x6C), P1 and P2 zero; the header carries just
        // the file number.
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) 108, (byte) 0, (byte) 0);
        apdu.setCommandHeader(new byte[]{this.fileNumber});
        return apdu;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public Object returnResponse() {
        return Integer.valueOf(this.getValueResponseData);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public void handleResponse(ResponseAPDU responseAPDU) {
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        // The status is checked before parsing; the shared utility turns the reply bytes into the
        // int that returnResponse boxes.
        this.getValueResponseData = CustomModules.getUtility().bytesToInt(responseAPDU.getResponseData());
        setExecutionOver(true);
    }

    public static int nextTimestamp() {
        int i = callCount;
        callCount = i + 1;
        // The clock is read only when the count before incrementing is a multiple of 5031436: call
        // 0 reads it, the next 5031435 calls return the cached value, and call 5031436 refreshes
        // it. The cast keeps only the low 32 bits of the uptime.
        if (i % 5031436 != 0) {
            return cachedTimestamp;
        }
        int uptimeMillis = (int) SystemClock.uptimeMillis();
        cachedTimestamp = uptimeMillis;
        return uptimeMillis;
    }
}
