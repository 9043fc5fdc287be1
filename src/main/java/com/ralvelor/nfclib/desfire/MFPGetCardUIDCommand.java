/*
 * Builds the command that reads the card UID: a 0x90/0x51 APDU with no header or data, sent and
 * answered Encrypted after authentication. handleResponse checks the status word and keeps the
 * first 7 bytes of a payload at least that long. A static helper caches the current thread id and
 * reads it again only once every 8289223 calls.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

public class MFPGetCardUIDCommand extends AbstractMIFAREPrimeCommand {

	public static int threadId = 0;

    public static int callCounter = 0;

    private byte[] getCardUIDData;

	MFPGetCardUIDCommand() {
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {

		return new MIFAREPrimeAPDU(
				(byte) 0x90,
				(byte) 0x51,
				(byte) 0x00, 
				(byte) 0x00);
	}

	@Override
	public boolean isAuthenticationRequired() {
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean encryptionOverride) {
		return MFPCard.CommunicationMode.Encrypted;	
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean encryptionOverride) {
		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public Object returnResponse() {
		return getCardUIDData;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {

		Error.checkForISO7816Error(response.getResponseCode());

		byte[] responseData = response.getResponseData();

		// A 16-byte payload is cut to indices 0 through 6; a null or 5-byte payload leaves
		// getCardUIDData as it was but still ends execution.
		if(responseData != null && responseData.length >= 7){

			getCardUIDData = Arrays.copyOfRange(responseData, 0, 7); // CardUID is 7 bytes
		}

		setExecutionOver(true);
	}

	/**
	 * Call 0 reads the current thread id, narrowed to int; calls 1 through 8289222 return that
	 * cached id, even when made from other threads.
	 */
	public static int currentThreadId () {
        int r = threadId;
        if (callCounter % 8289223 == 0) {
            r = threadId = (int)Thread.currentThread().getId();
        }
        callCounter++;
        return r;
    }

}
