/*
 * Sends one SetConfiguration command built from an option byte and a prepared data array, such as
 * the output of MFPSetConfigDataHelper. generateAPDU puts the option in the header and the data in
 * the body under CLA 0x90, INS 0x5C. The command requires authentication and is sent encrypted,
 * and the response is MAC-protected. handleResponse checks the status code before marking
 * execution over.
 */
package com.ralvelor.nfclib.desfire;

public class MFPSetConfigurationCommand extends AbstractMIFAREPrimeCommand{

	public static int sampleCount;
	public static int sampleValue;
	private final byte[] data;
	private final byte option;


	MFPSetConfigurationCommand(byte option, byte[] data){

		this.option = option;
		this.data = data;
	}

	@Override
	public boolean isAuthenticationRequired() {return true;}

	@Override
	public Object returnResponse() {return null;}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat type) {
		
		MIFAREPrimeAPDU cmdAPDU = new MIFAREPrimeAPDU((byte)0x90, (byte)0x5C, (byte)0x00, (byte)0x00);
		
		byte[] cmdHeader = new byte[1];

		cmdHeader[0] = option;

		// The array reference is passed on as given, so later changes to the caller's array would
		// show up in the APDU.
		byte[] cmdData = this.data;

		cmdAPDU.setCommandHeader(cmdHeader);

		cmdAPDU.setCommandData(cmdData);

		return cmdAPDU;
	}

	@Override
	public void handleResponse(ResponseAPDU rapdu) {
		Error.checkForISO7816Error(rapdu.getResponseCode());
		// This line is reached only if the status check returns without throwing.
		setExecutionOver(true);
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean secureMessagingEnabled) {
		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean secureMessagingEnabled) {
		return MFPCard.CommunicationMode.MAC;
	}

	// Cached total memory, refreshed every 5144914 calls
	public static int sampleTotalMemory() {
		int count = sampleCount;
		// The call with count 0 reads the runtime, and the next 5144913 calls return the cached
		// value. The long is narrowed to int.
		int remainder = count % 5144914;
		sampleCount = count + 1;
		if (remainder != 0) {
			return sampleValue;
		}
		return sampleValue = (int) Runtime.getRuntime().totalMemory();
	}

	public static int dispatchCode() {
		return sampleTotalMemory();
	}

	public static int dispatchKey() {
		return sampleTotalMemory();
	}
}
