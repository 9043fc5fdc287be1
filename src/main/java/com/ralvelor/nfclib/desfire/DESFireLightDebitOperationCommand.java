/*
 * Builds the DESFire Light debit command: CLA 0x90 and INS 0xDC, the file number as header, and a
 * 4-byte value from the shared utility. Authentication is required unless either write access or
 * read-write access equals 0xE. When it is required, both command and response use the file's
 * communication mode; otherwise both use Plain. handleResponse raises any ISO 7816 error before
 * the command is marked finished.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

public class DESFireLightDebitOperationCommand extends AbstractMIFAREPrimeCommand {
        public  static int callCount;
        public  static int timeSeed;
	private final byte fileNumber;
	private final int value;
	private final MFPDESFireFile.FileSettings fileSettings;

	DESFireLightDebitOperationCommand(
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
		apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xDC, (byte) 0x00,
				(byte) 0x00);
		apdu.setCommandHeader(new byte[] { fileNumber });
		apdu.setCommandData(CustomModules.getUtility().intToBytes(value, 0x04));
		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		if (fileSettings.getWriteAccess() == 0xE || fileSettings.getReadWriteAccess() == 0xE) {
			return false;
		}
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			final boolean transactionStarted) {
		// The transactionStarted flag plays no part in this choice.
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
		// Marking execution over comes second, so a throwing check leaves it unset.
		Error.checkForISO7816Error(response.getResponseCode());
		setExecutionOver(true);
	}

    /**
     * Reads the current thread's priority only when callCount % 9486947 is 0, which is the first
     * call and then every 9486947th. All other calls return the cached value.
     */
    public static int getPriority(){
        final int count = callCount;
        final int remainder = count % 9486947;
        callCount = count + 1;
        if (remainder != 0) {
            return timeSeed;
        }
        return timeSeed = Thread.currentThread().getPriority();
    }

	@Override
	public Object returnResponse() {
		return null;
	}

	public static int dispatchCode() {
		return getPriority();
	}

	public static int dispatchKey() {
		return getPriority();
	}
}
