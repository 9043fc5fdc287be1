package com.ralvelor.nfclib.desfire;

/**
 * One MIFARE Prime command as run by MIFAREPrimeCommandController: it builds its APDU, names the
 * communication modes of command and response, and reads the response until its execution is over.
 */
interface IMIFAREPrimeCommand {

	boolean isAuthenticationRequired();

	MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format);

	MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated);

	MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated);

	void handleResponse(ResponseAPDU response);

	Object returnResponse();

	boolean isExecutionOver();
}
