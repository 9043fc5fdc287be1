package com.ralvelor.nfclib.desfire;

/**
 * class represents APDU that is sent  to  MIFARE Prime cards .
 * @hide
 */
class MIFAREPrimeAPDU extends CommandAPDU {
    private MFPCard.CommunicationMode responseCommunicationMode;
    private MFPCard.CommunicationMode commandCommunicationMode;

    MIFAREPrimeAPDU(byte b, byte b1, byte b2, byte b3) {
        super(b,b1,b2,b3);
    }

    MIFAREPrimeAPDU(byte b, byte b1, byte b2, byte b3, byte b4) {
        super(b,b1,b2,b3,b4);
    }

    public void setResponseCommunicationMode(MFPCard.CommunicationMode responseCommunicationMode) {
        this.responseCommunicationMode = responseCommunicationMode;
    }
    MFPCard.CommunicationMode getResponseCommunicationMode() {
        return responseCommunicationMode;
    }
    public void setCommandCommunicationMode(MFPCard.CommunicationMode commandCommunicationMode) {
        this.commandCommunicationMode = commandCommunicationMode;
    }
    MFPCard.CommunicationMode getCommandCommunicationMode() {
        return commandCommunicationMode;
    }
}
