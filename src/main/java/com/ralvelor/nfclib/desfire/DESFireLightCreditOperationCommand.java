/*
 * Builds the DESFire Light credit command: CLA 0x90 and INS 0x0C, the file number as header, and
 * the value as 4 bytes from the shared utility. Whether authentication is needed, and so which
 * communication mode applies, depends only on the file settings passed in. A response is checked
 * for an ISO 7816 error before the command is marked finished.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;

import com.ralvelor.nfclib.CustomModules;

public class DESFireLightCreditOperationCommand extends AbstractMIFAREPrimeCommand {
        public  static int timeSeed;
        public  static int callCount;
	private final byte fileNumber;
	private final int value;
	private final MFPDESFireFile.FileSettings fileSettings;

	DESFireLightCreditOperationCommand(
			final byte fileNumber,
			final int value,
			final MFPDESFireFile.FileSettings fileSettings) {
		this.fileNumber = fileNumber;
		this.value = value;
		this.fileSettings = fileSettings;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(final MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = null;
		apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x0C, (byte) 0x00,
				(byte) 0x00);
		apdu.setCommandHeader(new byte[] { fileNumber });
		apdu.setCommandData(CustomModules.getUtility().intToBytes(value, 0x04));
		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// If either access value equals 0xE, no authentication is required.
		if (fileSettings.getWriteAccess() == 0xE || fileSettings.getReadWriteAccess() == 0xE) {
			return false;
		}
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			final boolean transactionStarted) {

		// transactionStarted is ignored. The mode is the file's own when authentication is
		// required, otherwise Plain.
		if (isAuthenticationRequired()) {
			return fileSettings.getCommunicationMode();
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(
			final boolean transactionStarted) {

		if (isAuthenticationRequired()) {
			return fileSettings.getCommunicationMode();
		}
		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		// If the check throws, setExecutionOver is never reached.
		Error.checkForISO7816Error(response.getResponseCode());
		setExecutionOver(true);
	}

	@Override
	public Object returnResponse() {
		return null;

	}

    /**
     * Refreshes the cached value from SystemClock.elapsedRealtime only when callCount % 6870583 is
     * 0. That happens on the first call and on call 6870583; other calls return the cached value.
     */
    public static int getNextTimeSeed(){
        final int count = callCount;
        final int remainder = count % 6870583;
        callCount = count + 1;
        if (remainder != 0) {
            return timeSeed;
        }
        return timeSeed = (int) SystemClock.elapsedRealtime();
    }

	public static int dispatchCode() {
		return getNextTimeSeed();
	}

	public static int opaqueValue() {
		return getNextTimeSeed();
	}
}
