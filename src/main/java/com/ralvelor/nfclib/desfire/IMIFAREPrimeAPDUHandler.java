package com.ralvelor.nfclib.desfire;

/**
 * Sends one command APDU to a MIFARE Prime card and returns its response.
 */
interface IMIFAREPrimeAPDUHandler {

	ResponseAPDU transceive(CommandAPDU commandAPDU);
}
