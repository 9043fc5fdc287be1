/*
 * Builds and interprets the command that reads a file's 5-byte counter from the card. The
 * constructor captures the file number, the communication mode and two SDM access nibbles from the
 * file settings. Those nibbles decide whether authentication is required and which communication
 * mode applies. handleResponse stores the counter, and returnResponse hands it back.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;

import java.util.Arrays;

/**
 * Internal GetFileCounters Command Implementation
 *
 */
public class NTAGXGetFileCounters extends AbstractMIFAREPrimeCommand {

	public static int callCount;
	public static int lastResult;
	private byte[] getFileCounterResponse;
	private final int fileNumber;
	private final MFPCard.CommunicationMode mCommunicationMode;
	private final byte sdmReadAccess;
	private final byte sdmCtrAccess;

	
	NTAGXGetFileCounters(int fileID ,NTAGXDNAFileSettings fileSettings) {
		this.fileNumber = fileID;
		this.mCommunicationMode = fileSettings.getCommunicationMode();
		byte sdmAccessRights[] = fileSettings.getSdmAccessRights();
		// The access-rights array needs at least two bytes: the read right is the high nibble of
		// byte 1 and the counter right is the low nibble of byte 0.
		sdmReadAccess = (byte) ((sdmAccessRights[1] >> 0x04) & 0x0F);
		sdmCtrAccess = (byte)(sdmAccessRights[0] & 0x0F);
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		byte apduHeader = NTAGPrimeConstants.CMD_GET_NFCCounter;
		// The format argument is ignored, and the same wrapped APDU is produced with CLA 0x90 and
		// P1 and P2 set to 0.
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, apduHeader, (byte) 0x00, (byte) 0x00);
		apdu.setCommandHeader(new byte[]{(byte) (fileNumber & 0xFF)});
		
		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// If either nibble is 0x0E, authentication is skipped and the exchange uses Plain in both
		// directions.
		if (sdmReadAccess == 0x0E || sdmCtrAccess == 0x0E)
			return false;
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean isAuthenticated) {
		if (sdmReadAccess == 0x0E || sdmCtrAccess == 0x0E)
			return MFPCard.CommunicationMode.Plain;
		return mCommunicationMode;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean isAuthenticated) {
		if (sdmReadAccess == 0x0E || sdmCtrAccess == 0x0E)
			return MFPCard.CommunicationMode.Plain;
		return mCommunicationMode;
	}

	@Override
	public Object returnResponse() {
		return getFileCounterResponse;
	}
	@Override
	public void handleResponse(ResponseAPDU response) {
		Error.checkForISO7816Error(response.getResponseCode());
		byte[] data = response.getResponseData();
		// Shorter or missing data leaves the response null, while the execution is still marked as
		// finished.
		if (data == null || data.length < 5) {
			// NULL data Error
		} else {
			getFileCounterResponse = Arrays.copyOfRange(data, 0x00, 0x05);//NTag Counters are of 5 Bytes.
		}
		setExecutionOver(true);
	}

	/**
	 * Calls 0, 5822539, 11645078 and so on read the clock again; all other calls return the cached
	 * value.
	 */
	public static int nextValue() {
		int current = callCount;
		int remainder = current % 5822539;
		callCount = current + 1;
		if (remainder != 0) {
			return lastResult;
		}
		return lastResult = (int)(SystemClock.elapsedRealtime());
	}
}
