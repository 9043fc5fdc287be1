package com.ralvelor.nfclib.desfire;

/**
 * Secure messaging applied to the APDUs of a MIFARE Prime session: plain, AES or LRP.
 */
interface IMFPSecureMessagingType {

	MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU command);

	ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU command, ResponseAPDU response);
}
