/*
 * Builds the command that creates a transaction MAC file. The header holds the file number, the
 * serialized TransactionMACFileSettings and a key-type byte, and the data holds the key bytes
 * followed by the key version. Authentication is required, the command is sent Encrypted and the
 * response is read Plain. handleResponse checks the status word, keeps the raw payload for
 * returnResponse and marks execution over.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

class MFPCreateTransactionMacFileCommand extends AbstractMIFAREPrimeCommand {

	private final byte mFileNumber;

	private final byte[] mKeyData;

	private final MFPDESFireFile.TransactionMACFileSettings mFileSettings;
	
	private byte[] createTmacResponse;

	MFPCreateTransactionMacFileCommand(int fileNumber, MFPDESFireFile.TransactionMACFileSettings fileSettings, byte[] keyData) {
		// The cast keeps only the low eight bits, so fileNumber 260 becomes 4.
		this.mFileNumber = (byte) fileNumber;

		// The caller's array is stored as given, so later changes to it reach the APDU built
		// afterwards.
		this.mKeyData = keyData;
		this.mFileSettings = fileSettings;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat apduFormat) {

		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU(
				(byte) 0x90,
				(byte) 0xCE,
				(byte) 0x00,
				(byte) 0x00);

		byte[] fileSettingData = MFPDESFireFile.FileSettings.toByteArray(
				mFileSettings);

		// The header order is file number, then the settings bytes; the key-type byte is appended
		// last.
		byte[] commandHeaderData = CustomModules.getUtility().append(new byte[][]{new byte[]{mFileNumber}, fileSettingData});

		// The key-type byte is 0x02 for AES and 0x00 for every other KeyType.
		int keyTypeTransformer = 0x00;
		if(mFileSettings.getKeyType() == MFPCard.KeyType.AES){
			keyTypeTransformer = 0x02;
		}

		commandHeaderData = CustomModules.getUtility().append(commandHeaderData, (byte) keyTypeTransformer);

		apdu.setCommandHeader(commandHeaderData);

		// The key version is appended after the key bytes as the tail of the command data.
		byte[] commandData = CustomModules.getUtility().append(mKeyData, mFileSettings.getTmKeyVersion());
		apdu.setCommandData(commandData);

		return apdu;
	}

	@Override
	public boolean isAuthenticationRequired() {
		return true;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean encryptionOverride) {

		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean encryptionOverride) {

		return MFPCard.CommunicationMode.Plain;
	}


	@Override
	public void handleResponse(ResponseAPDU response) {

		Error.checkForISO7816Error(response.getResponseCode());

		createTmacResponse = response.getResponseData();

		setExecutionOver(true);
	}

	@Override
	public Object returnResponse() {
		return createTmacResponse;
	}
}
