/*
 * Sets the two user SAK bytes through the SetConfiguration instruction (CLA 0x90, INS 0x5C) with
 * OPTION_3 as the header. The constructor packs both bytes into a two-byte body that generateAPDU
 * sends. The command requires authentication and is sent encrypted, and the response comes back
 * plain. handleResponse checks the status code before marking execution over.
 */
package com.ralvelor.nfclib.desfire;

public class MFPSetUserSAKCommand extends AbstractMIFAREPrimeCommand{

	public static int sampleCount;
	public static int sampleValue;
	private final byte[] mData;
	byte userSAK1;
	byte  userSAK2;

	MFPSetUserSAKCommand(byte userSAK1, byte userSAK2){
		this.userSAK1 = userSAK1;
		this.userSAK2 = userSAK2;
		
		// The body is built once here, so later assignments to userSAK1 or userSAK2 do not change
		// what generateAPDU sends.
		mData = new byte[2];
		mData[0] = userSAK1;
		mData[1] = this.userSAK2;
	}

	@Override
	public boolean isAuthenticationRequired() {return true;}

	@Override
	public Object returnResponse() {return null;}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU cmdAPDU = new MIFAREPrimeAPDU((byte)0x90, (byte)0x5C, (byte)0x00, (byte)0x00);
		byte[] cmdHeader = new byte[1];

		cmdHeader[0] = MFPSetConfigDataHelper.OPTION_3;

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

	// Cached process start uptime, refreshed every 9446642 calls
	public static int sampleStartUptime() {
		int count = sampleCount;
		// The call with count 0 reads the process start uptime, and the next 9446641 calls return
		// the cached value, narrowed from long to int.
		int remainder = count % 9446642;
		sampleCount = count + 1;
		if (remainder != 0) {
			return sampleValue;
		}
		return sampleValue = (int) android.os.Process.getStartUptimeMillis();
	}

}
