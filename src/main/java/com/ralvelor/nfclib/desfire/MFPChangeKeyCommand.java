/*
 * Builds the ChangeKey command (INS 0xC4) for one key slot, which always requires authentication
 * and sends Encrypted command data with a Plain response. Key 0 is sent as the new key plus
 * version; any other key is sent XORed with its current value together with a CRC32 of the new
 * key, and a successful response is reported to the secure messaging manager.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.MFPCard.APDUFormat;
import com.ralvelor.nfclib.desfire.MFPCard.CommunicationMode;

class MFPChangeKeyCommand extends AbstractMIFAREPrimeCommand {
	private final int keyNumber;
	private final byte[] currentKey;
	private final byte newKeyVersion;
	private final byte[] newKey;
	
	MFPChangeKeyCommand(int keyNumber, byte[] currentKey, byte[] newKey, byte newKeyVersion){
		this.keyNumber = keyNumber;
		this.currentKey = currentKey;
		this.newKey = newKey;
		this.newKeyVersion = newKeyVersion;
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(APDUFormat apduFormat) 
	{
		MIFAREPrimeAPDU apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xC4, (byte) 0, (byte) 0);
		apdu.setCommandHeader(new byte[]{(byte) keyNumber});
		apdu.setCommandData(getKeydata());
		return apdu;
	}

	/**
	 * For key 0 the data is newKey followed by newKeyVersion. Otherwise it is (newKey XOR
	 * currentKey), then newKeyVersion, then the CRC32 of the plain newKey as 4 bytes from
	 * intToBytes.
	 */
	private byte[] getKeydata()
	{
		byte[] keyData;
		if(keyNumber == 0)
		{
			keyData = CustomModules.getUtility().append(newKey, newKeyVersion);
		}
		else
		{
			int crc = CustomModules.getUtility().crc32(newKey);
			byte[] result = CustomModules.getUtility().xor(newKey, currentKey);
			keyData = CustomModules.getUtility().append(new byte[][] {	CustomModules.getUtility().append(result, newKeyVersion),
																		CustomModules.getUtility().intToBytes(crc, 4)});
		}
		return keyData;		
	}

	@Override
	public boolean isAuthenticationRequired() 
	{
		return true;		
	}
	@Override
    public CommunicationMode getCommandCommunicationMode(boolean secureMessagingRequired) {
        return CommunicationMode.Encrypted;
    }

    @Override
    public CommunicationMode getResponseCommunicationMode(boolean secureMessagingRequired) {
        return CommunicationMode.Plain;
    }

    @Override
    public void handleResponse(ResponseAPDU response) {
        Error.checkForISO7816Error(response.getResponseCode());
        setExecutionOver(true);
        // Runs after the status check, passing the changed key number to the session manager.
        MFPSecureMessagingManager.getIns().onChangeKeySuccessful(keyNumber);
    }
    
    @Override
    public Object returnResponse() {
         return null;
    }
}
