package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

/**
 * Sets capability data using INS 0x5C with option 0x05. The data is always sent encrypted and the
 * reply is read as plain.
 */
public class DESFireLightSetCapabilityDataCommand extends AbstractMIFAREPrimeCommand {
        public  static int freeMemory;
        public  static int callCount;
	private final byte[] mData;

	/**
	 * Constructor
	 *
	 * @param isVCProximityId
	 *            if true, byte 4 of the command data is set to 0x02
	 * @param buffer
	 *            its first two bytes become the last two bytes of the command data
	 */
	public DESFireLightSetCapabilityDataCommand(final boolean isVCProximityId,
			final byte[] buffer) {
		mData = constructData(isVCProximityId, buffer);
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		MIFAREPrimeAPDU apdu = null;
		apdu = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0x5C, (byte) 0x00,
				(byte) 0x00);
		apdu.setCommandHeader(new byte[] { 0x05 });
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
	 * @param isVCProximityId if true, byte 4 is set to 0x02
	 * @param buffer source of bytes 8 and 9
	 * @return the 10-byte command data
	 */
	private byte[] constructData(final boolean isVCProximityId, final byte[] buffer) {
		// Only bytes 4, 8 and 9 are ever set. All other bytes stay zero.
		final byte[] data = new byte[10];

		if (isVCProximityId) {
			data[4] = 0x02;
		}
		// buffer must hold at least two bytes. A shorter buffer throws here, inside the
		// constructor.
		data[8] = buffer[0];
		data[9] = buffer[1];

		System.out.println(CustomModules.getUtility().byteToHexString(data));
		return data;
	}

    /**
     * Returns the cached freeMemory, refreshed only when callCount is a multiple of 9677905,
     * starting with the first call. The cast keeps the low 32 bits, so very large values can wrap.
     */
    public static int getFreeMemory(){
        final int count = callCount;
        final int remainder = count % 9677905;
        callCount = count + 1;
        if (remainder != 0) {
            return freeMemory;
        }
        return freeMemory = (int) Runtime.getRuntime().freeMemory();
    }

	@Override
	public boolean isAuthenticationRequired() {
		return true;
	}

	@Override
	public Object returnResponse() {
		return null;
	}

	public static int dispatchCode() {
		return getFreeMemory();
	}

	public static int dispatchKey() {
		return getFreeMemory();
	}
}
