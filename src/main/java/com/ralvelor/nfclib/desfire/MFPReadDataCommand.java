/*
 * Builds the native read-data command for a byte range of a numbered file and keeps the reply cut
 * to the requested length. Both constructors validate their arguments before any field is set: one
 * takes a FileSettings object, the other separate mode, access and file-type values. The stored
 * communication mode applies only when authentication is required, which is whenever neither
 * access value is 14; otherwise command and response are Plain.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

import java.util.Arrays;

class MFPReadDataCommand extends AbstractMIFAREPrimeCommand {
    private final MFPCard.CommunicationMode commMode;
    private final byte fileNumber;
    private final int length;
    private final int offset;
    private byte[] readDataResponse;
    private final byte readAccess;
    private final byte readWriteAccess;

    MFPReadDataCommand(byte fileNumber, int offset, int length, MFPDESFireFile.FileSettings fileSettings) {
        ParameterValidator.validateReadDataParamsWithFileSettings(fileNumber, offset, length, fileSettings);
        this.fileNumber = fileNumber;
        this.offset = offset;
        this.length = length;
        this.commMode = fileSettings.getCommunicationMode();
        this.readAccess = fileSettings.readAccess;
        this.readWriteAccess = fileSettings.readWriteAccess;
    }

    MFPReadDataCommand(byte fileNumber, int offset, int length, MFPCard.CommunicationMode commMode, byte readAccess, byte readWriteAccess, int fileType) {
        ParameterValidator.validateReadDataParams(commMode, fileNumber, offset, length, fileType);
        this.fileNumber = fileNumber;
        this.offset = offset;
        this.length = length;
        this.commMode = commMode;
        this.readAccess = readAccess;
        this.readWriteAccess = readWriteAccess;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
        // Class byte -112 (0x90), instruction -83 (0xAD), P1 and P2 zero.
        MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) -112, (byte) -83, (byte) 0, (byte) 0);
        byte fileNumber = this.fileNumber;
        int offset = this.offset;
        int length = this.length;
        // The header is seven bytes: the file number, the offset as three bytes, then the length
        // as three bytes.
        apdu.setCommandHeader(CustomModules.getUtility().append(CustomModules.getUtility().append(new byte[]{fileNumber}, CustomModules.getUtility().intToBytes(offset, 3)), CustomModules.getUtility().intToBytes(length, 3)));
        return apdu;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public boolean isAuthenticationRequired() {
        return (this.readAccess == 14 || this.readWriteAccess == 14) ? false : true;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
        // The authenticated flag plays no part; only the stored access values decide.
        return isAuthenticationRequired() ? this.commMode : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
        return isAuthenticationRequired() ? this.commMode : MFPCard.CommunicationMode.Plain;
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public void handleResponse(ResponseAPDU responseAPDU) {
        Error.checkForISO7816Error(responseAPDU.getResponseCode());
        byte[] responseData = responseAPDU.getResponseData();
        this.readDataResponse = responseData;
        // A null or empty reply is kept as it is; otherwise it is cut or zero-padded to length, so
        // length 4 keeps the first 4 bytes of a 6-byte reply and adds two zero bytes to a 2-byte
        // reply.
        if (!(responseData == null || responseData.length == 0)) {
            this.readDataResponse = Arrays.copyOfRange(responseData, 0, this.length);
        }
        // Execution is marked over only after the status check and the trimming.
        setExecutionOver(true);
    }

    @Override // com.ralvelor.nfclib.desfire.AbstractMIFAREPrimeCommand
    public Object returnResponse() {
        return this.readDataResponse;
    }
}
