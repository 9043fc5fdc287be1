/*
 * Wraps a command APDU for MIFARE Prime cards with two communication modes, one for how the
 * command is sent and one for how its response comes back. The modes are set through the public
 * setters and read back through the package-private getters.
 */
package com.ralvelor.nfclib.desfire;

/**
 * class represents APDU that is sent  to  MIFARE Prime cards .
 * @hide
 */
class MIFAREPrimeAPDU extends CommandAPDU {
    /**
     * Both modes stay null until their setter is called, because neither constructor assigns them.
     */
    private MFPCard.CommunicationMode responseCommunicationMode;
    private MFPCard.CommunicationMode commandCommunicationMode;

    MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2) {
        super(cla,ins,p1,p2);
    }

    MIFAREPrimeAPDU(byte cla, byte ins, byte p1, byte p2, byte le) {
        super(cla,ins,p1,p2,le);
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
