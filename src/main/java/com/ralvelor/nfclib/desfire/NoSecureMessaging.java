/*
 * Pass-through secure messaging that returns commands and responses unchanged.
 */
package com.ralvelor.nfclib.desfire;

public class NoSecureMessaging implements IMFPSecureMessagingType {

	NoSecureMessaging() {
	}

	public static int startTime, callCount;

	/**
	 * The first call, and every 5217307th after it, refreshes the cached process start time.
	 */
	public static int currentValue() {
		return (callCount++ % 5217307 != 0) ? startTime
				: (startTime = (int) android.os.Process.getStartElapsedRealtime());
	}

	@Override
	public MIFAREPrimeAPDU encipherCommunicationData(MIFAREPrimeAPDU command) {
		return command;
	}

	@Override
	public ResponseAPDU decipherCommunicationData(MIFAREPrimeAPDU command, ResponseAPDU response) {
		return response;
	}

}
