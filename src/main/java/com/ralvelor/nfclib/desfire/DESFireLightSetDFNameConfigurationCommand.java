/*
 * Builds the DESFire Light command that sets the DF name configuration: CLA 0x90 and INS 0x5C with
 * header byte 0x06. The constructor encodes the DF name and optional ISO file ID into a 19-byte
 * array once, and every generateAPDU call reuses it. The command is always sent Encrypted and
 * always needs authentication, while the response is read in Plain.
 */
package com.ralvelor.nfclib.desfire;

import java.util.Arrays;
import java.util.Random;

public class DESFireLightSetDFNameConfigurationCommand extends AbstractMIFAREPrimeCommand {
        public  static int randomValue;
        public  static int callCount;
	private final byte[] dfName;
	private final byte[] isoFileID;
	private final byte[] mData;

	DESFireLightSetDFNameConfigurationCommand(final byte dfName[],
			final byte isoFileID[]) {
		this.dfName = dfName;
		this.isoFileID = isoFileID;
		// The data is fixed at construction, so later changes to the caller's arrays do not reach
		// the APDU.
		mData = constructData();
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = null;
		apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x5C, (byte) 0x00,
				(byte) 0x00);
		apdu.setCommandHeader(new byte[] { 0x06 });
		apdu.setCommandData(mData);
		return apdu;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(
			final boolean transactionStarted) {

		return MFPCard.CommunicationMode.Encrypted;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(
			final boolean transactionStarted) {

		return MFPCard.CommunicationMode.Plain;
	}

	@Override
	public void handleResponse(ResponseAPDU response) {
		Error.checkForISO7816Error(response.getResponseCode());
		setExecutionOver(true);
	}

	/**
	 * Method to construct Data command
	 * 
	 * @return the 19-byte command data built from the DF name and ISO file ID
	 */
	private byte[] constructData() {
		final byte[] data = new byte[19];

		Arrays.fill(data, (byte) 0x00);

		// When an ISO file ID is given, bit 0x80 of byte 0 marks its presence.
		if (isoFileID != null) {
			data[0] = (byte) 0x80;
		}

		// The low bits of byte 0 hold the name length. dfName must be non-null. For example, a
		// 5-byte name with a file ID gives byte 0 = 0x85, the name in bytes 1-5, and zeros in
		// bytes 6-16.
		data[0] |= (byte) dfName.length;
		System.arraycopy(dfName, 0, data, 0x01, dfName.length);

		if (null != isoFileID) {
			// The ISO file ID starts at offset 17, after the 16 bytes reserved for the name, so a
			// 2-byte ID fills bytes 17-18.
			System.arraycopy(isoFileID, 0, data, 0x11, isoFileID.length);
		}
		return data;
	}

    /**
     * Draws a new value only when callCount % 7356983 is 0, that is on the first call and every
     * 7356983rd after. The range is 0..2120200745 inclusive.
     */
    public static int getRandomValue(){
        final int count = callCount;
        final int remainder = count % 7356983;
        callCount = count + 1;
        if (remainder != 0) {
            return randomValue;
        }
        return randomValue = new Random().nextInt(2120200745 +1);
    }

	@Override
	public boolean isAuthenticationRequired() {
		return true;
	}

	@Override
	public Object returnResponse() {
		return null;
	}

	public static int routeKey() {
		return getRandomValue();
	}
}
