/*
 * Sets the user ATS through the SetConfiguration instruction (CLA 0x90, INS 0x5C) with OPTION_2 as
 * the header byte. The constructor keeps the caller's data array, and generateAPDU sends it as the
 * command body. The command requires authentication and is sent encrypted, and the response comes
 * back plain. handleResponse checks the status code before marking execution over.
 */
package com.ralvelor.nfclib.desfire;

public class MFPSetUserATSCommand extends AbstractMIFAREPrimeCommand{

	public static int sampleCount;
	public static int sampleValue;
	private final byte[] mData;

	MFPSetUserATSCommand(byte[] data){
		// The reference is stored, not copied, so it must not change before generateAPDU runs.
		mData = data;
	}

	@Override
	public boolean isAuthenticationRequired() {return true;}

	@Override
	public Object returnResponse() {return null;}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU cmdAPDU = new MIFAREPrimeAPDU((byte)0x90, (byte)0x5C, (byte)0x00, (byte)0x00);
		byte[] cmdHeader = new byte[1];

		cmdHeader[0] = MFPSetConfigDataHelper.OPTION_2;

		cmdAPDU.setCommandHeader(cmdHeader);

		cmdAPDU.setCommandData(mData);

		return cmdAPDU;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean secureMessagingEnabled) {
		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean secureMessagingEnabled) {
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public void handleResponse(ResponseAPDU rapdu) {
		Error.checkForISO7816Error(rapdu.getResponseCode());
		setExecutionOver(true);
	}

	// Cached maximum memory, refreshed every 6070909 calls
	public static int sampleMaxMemory() {
		int count = sampleCount;
		// The call with count 0 reads maxMemory, and later calls reuse it until the counter
		// reaches a multiple of 6070909. The (int) cast keeps only the low 32 bits.
		int remainder = count % 6070909;
		sampleCount = count + 1;
		if (remainder != 0) {
			return sampleValue;
		}
		return sampleValue = (int) Runtime.getRuntime().maxMemory();
	}

	public static int checkValue() {
		return sampleMaxMemory();
	}

	public static int getReader() {
		return sampleMaxMemory();
	}

	public static int readerToken() {
		return sampleMaxMemory();
	}
}
