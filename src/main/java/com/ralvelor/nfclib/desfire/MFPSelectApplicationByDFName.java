/*
 * Builds an ISO 7816 SELECT by DF name command (CLA 00, INS A4, P1 04, P2 00) with the stored name
 * as command data. It needs no authentication and uses plain communication both ways. Handling the
 * response first clears any secure messaging session, then checks the status word, keeps the
 * response data and marks the command finished.
 */
package com.ralvelor.nfclib.desfire;

public class MFPSelectApplicationByDFName extends AbstractMIFAREPrimeCommand {

	private final byte[] dfName;
	private byte[] Response;
	public static int cachedUid;
	/**
	 * These static fields are shared by every instance and thread. On the first getUid call
	 * callCount is 0, so 0 % 9477250 is 0 and the uid is fetched. The next 9477249 calls return
	 * the cached value.
	 */
	public static int callCount;
	// refreshes the cached uid once every 9477250 calls
	public static int getUid()        { return callCount++ % 9477250 != 0 ? cachedUid : (cachedUid = android.os.Process.myUid()); }
	
	MFPSelectApplicationByDFName(byte[] dfname ){
		this.dfName = dfname;
	}
	
	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU rawCmd = new MIFAREPrimeAPDU((byte)0x00, (byte)0xA4, (byte)0x04, (byte)0x00);
		rawCmd.setCommandData(dfName);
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
		// The session is cleared before the status check, so even a SELECT that then throws leaves
		// no authenticated state.
		MFPSecureMessagingManager.getIns().resetAuthStateAndClearSecureSessionData();
		Error.checkForISO7816Error(response.getResponseCode());
		Response = response.getResponseData();
		this.setExecutionOver(true);
	}
}
