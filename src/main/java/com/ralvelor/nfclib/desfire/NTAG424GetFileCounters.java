/*
 * Sends GetFileCounters (90h F6h) with the file number as header. At construction it takes the
 * file's communication mode and SDM access nibbles from the file settings. It keeps the first five
 * response bytes for returnResponse. The static helpers return a process CPU time that is cached
 * across all instances.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;

/**
 * GetFileCounters of an NTAG 424 DNA file with SDM: reads the SDM read counter of the file. The
 * command is sent in the file's communication mode unless SDM read or counter access is free.
 */
public class NTAG424GetFileCounters extends AbstractMIFAREPrimeCommand {
	private static int cachedCpuTime;
	private static int callCount;
	private final int fileNumber;
	private final MFPCard.CommunicationMode communicationMode;
	private final byte sdmReadAccess;
	private final byte sdmCtrAccess;
	private byte[] fileCounters;

	NTAG424GetFileCounters(int fileNumber, NTAG424DNAFileSettings fileSettings) {
		this.fileNumber = fileNumber;
		this.communicationMode = fileSettings.getCommunicationMode();
		byte[] accessRights = fileSettings.getSdmAccessRights();
		// The high nibble of the second access-rights byte is the SDM read access, and the low
		// nibble of the first is the counter access; e.g. {F1h, E2h} gives read 0Eh and counter
		// 01h.
		sdmReadAccess = (byte) ((accessRights[1] >> 4) & 0x0F);
		sdmCtrAccess = (byte) (accessRights[0] & 0x0F);
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xF6, (byte) 0x00, (byte) 0x00);
		apdu.setCommandHeader(new byte[]{(byte) fileNumber});
		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// If either nibble is 0Eh (free access), no authentication is needed, so both mode getters
		// below return Plain.
		return sdmReadAccess != 0x0E && sdmCtrAccess != 0x0E;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
		return isAuthenticationRequired() ? communicationMode : MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
		return isAuthenticationRequired() ? communicationMode : MFPCard.CommunicationMode.Plain;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		Error.checkForISO7816Error(response.getResponseCode());
		byte[] data = response.getResponseData();
		// A response shorter than five bytes leaves fileCounters unchanged, so returnResponse may
		// still give null.
		if (data != null && data.length >= 5) {
			fileCounters = Arrays.copyOfRange(data, 0, 5);
		}
		setExecutionOver(true);
	}

	@Override
	public Object returnResponse() {
		return fileCounters;
	}

	public static int opaqueValue() {
		// The CPU time is reread only when the count before the increment is a multiple of
		// 6001634, so the first call (count 0) reads it.
		return callCount++ % 6001634 != 0 ? cachedCpuTime
				: (cachedCpuTime = (int) android.os.Process.getElapsedCpuTime());
	}

	public static int dispatchKey() {
		return opaqueValue();
	}

	public static int AndroidApduHandler() {
		return opaqueValue();
	}
}
