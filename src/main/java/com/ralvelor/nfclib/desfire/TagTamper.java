package com.ralvelor.nfclib.desfire;

/**
 * Tag tamper status of an NTAG 424 DNA TT, as GetTTStatus answers it: the permanent status byte
 * followed by the current status byte, each an ASCII letter ('C' closed, 'O' open, 'I' invalid).
 */
public class TagTamper {
	private final char permanentStatus;
	private final char currentStatus;

	TagTamper(byte[] response) {
		permanentStatus = (char) (response[0] & 0xFF);
		currentStatus = (char) (response[1] & 0xFF);
	}

	public char getPermanentStatus() {
		return permanentStatus;
	}

	public char getCurrentStatus() {
		return currentStatus;
	}
}
