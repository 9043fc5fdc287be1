/*
 * Builds an ISO 7816 SELECT by file identifier command (CLA 00, INS A4, P1 00, P2 00), sending the
 * identifier bytes in reversed order. It needs no authentication and uses plain communication both
 * ways. The response handler clears secure messaging state, checks the status word, stores the
 * data and marks execution over. getKeyPart and routeKey both return the same periodically
 * refreshed CPU time value.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

public class MFPSelectApplicationOrFileCommand extends AbstractMIFAREPrimeCommand {

	private byte[] fileISOIdentifier;
	private byte[] Response;
	public static int callCount;
	/**
	 * The CPU time in milliseconds is cast to int. It is re-read only when callCount % 6805046 is
	 * 0: on the first call, then once every 6805046 calls.
	 */
	public static int cachedCpuTime;
	// refreshes the cached CPU time once every 6805046 calls
	public static int elapsedCpuTime() { return callCount++ % 6805046 != 0 ? cachedCpuTime : (cachedCpuTime = (int) android.os.Process.getElapsedCpuTime()); }
	
	MFPSelectApplicationOrFileCommand(byte[] fileISOIdentifier ){
		this.fileISOIdentifier = fileISOIdentifier;
	}
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		// The reversed bytes are written back into the field. A second generateAPDU call reverses
		// them again and sends the identifier in its original order.
		fileISOIdentifier = CustomModules.getUtility().reverseBytes(fileISOIdentifier);
		MIFAREPrimeAPDU rawCmd = new MIFAREPrimeAPDU((byte)0x00, (byte)0xA4, (byte)0x00, (byte)0x00);
		rawCmd.setCommandData(fileISOIdentifier);
		return rawCmd;
	}

	@Override
	public boolean isAuthenticationRequired() {
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean encryptedCmd) {
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean IsEV1Card) {
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public Object returnResponse() {
		return Response;
	}
	
	@Override
	public void handleResponse(ResponseAPDU response) {
		// The session is reset before the status check, so an error status still leaves the
		// session cleared.
		MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
		Error.checkForISO7816Error(response.getResponseCode());
		Response = response.getResponseData();
		this.setExecutionOver(true);
	}

	public static int getKeyPart() {
		return elapsedCpuTime();
	}

	public static int routeKey() {
		return elapsedCpuTime();
	}
}
