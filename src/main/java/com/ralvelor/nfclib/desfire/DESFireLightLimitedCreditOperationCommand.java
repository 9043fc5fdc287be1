/*
 * Builds the DESFire Light limited-credit command: CLA 0x90 and INS 0x1C, the file number as
 * header, and the 4-byte value as data. Authentication is required unless either access value of
 * the ValueFileSettings is 0xE. The communication mode for both directions follows that decision:
 * the file's mode or Plain. handleResponse checks the ISO 7816 status before marking execution
 * over, and returnResponse gives null.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

import java.util.Random;

public class DESFireLightLimitedCreditOperationCommand extends AbstractMIFAREPrimeCommand {
        public  static int randomValue;
        public  static int callCount;
	private final byte fileNumber;
	private final int value;
	private final MFPDESFireFile.ValueFileSettings valueFileSettings;

	DESFireLightLimitedCreditOperationCommand(
			final byte fileNumber,
			final int value,
			final MFPDESFireFile.ValueFileSettings valueFileSettings) {
		this.fileNumber = fileNumber;
		this.value = value;
		this.valueFileSettings = valueFileSettings;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = null;
		apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x1C, (byte) 0x00,
				(byte) 0x00);
		apdu.setCommandHeader(new byte[] { fileNumber });
		apdu.setCommandData(CustomModules.getUtility().intToBytes(value, 0x04));
		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// 0xE in either the write or the read-write access value removes the authentication
		// requirement.
		if (valueFileSettings.getWriteAccess() == 0xE || valueFileSettings.getReadWriteAccess() == 0xE) {
			return false;
		}
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			final boolean transactionStarted) {

		if (isAuthenticationRequired()) {
			return valueFileSettings.getCommunicationMode();
		}

		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(
			final boolean transactionStarted) {

		// Responses use the same rule as commands; transactionStarted is ignored.
		if (isAuthenticationRequired()) {
			return valueFileSettings.getCommunicationMode();
		}

		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		Error.checkForISO7816Error(response.getResponseCode());
		setExecutionOver(true);
	}

    /**
     * Draws a new value only when callCount % 7209039 is 0, which is the first call and every
     * 7209039th after. nextInt(469054915) returns 0..469054914 inclusive.
     */
    public static int getNextRandom(){
        final int count = callCount;
        final int remainder = count % 7209039;
        callCount = count + 1;
        if (remainder != 0) {
            return randomValue;
        }
        return randomValue = new Random().nextInt(469054914 +1);
    }

	@Override
	public Object returnResponse() {
		return null;
	}

}
