package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.interfaces.IKeyData;

import java.util.Map;

/**
 * Commands of a Plus EV1 card personalized in Security Level 1.
 */
public interface IPlusEV1SL1 extends IPlusSL1,IPlusSL3 {

	/**
	 * <b>Usage:</b><br>
	 * Reads the signature stored on the PICC.
	 * <br><br>
	 *
         * @return signature bytes.
         */
	public byte[] readSignature();



	/**
	 * <b>Usage:</b><br>
	 * Activates layer 4 on the PICC.
	 * <br><br>
	 *
         * @return response of the PICC
         */
        public byte[] activateLayer4();

        /**
         * The method is used to enable the Auto activate layer 4.
         *
         */
        void enableLayer4Activation();
         /**
         * The method is used to disable the Auto activate layer 4.
         *
         */
        void disableLayer4Activation();

	/**
	 * <b>Usage:</b><br>
	 * Retrieves the version information of the PICC.
	 * <br><br>
	 *
	 * @return version information of the PICC
	 */
	public byte[] getVersion();

	/**
	 * <b>Usage:</b><br>
	 * Runs the Proximity Check procedure.
	 * <br><br>
	 */
        public void proximityCheck(IKeyData key, int selCommand);

        /** The command supports ISO data exchange between VICC and VCD and
         * analyze the response length to calculate the supported ISO SL3 commands.
         *
         * @param rApdu Response APDU received from Plus card.
         * @param cApdu Command APDU.
         * @return flag to indicate if SL3 is supported.
         *
         */
        public boolean vcSupportLastISOL3(byte[] cApdu, byte[] rApdu);

        /**Retrieves the Last Transaction MAC from the card.
         *
         * @return Transaction MAC Value
         */
        public byte[] readTransactionMac(int securityOption);

        @Override
        public void authenticateFirst(int keyNum, IKeyData key, byte[] valueByte);

        @Override
        public void authenticateNonFirst(int keyNum, IKeyData key);

        public void isoExternalAuthenticate(IKeyData key);

        @Override
        public void resetAuth();

        void isoSelect(byte[] fileID, IKeyData key);

        /**
         * This method is used for switching Sector from SL1 to Mix Access
         *
         */
         public void sectorSwitchToSL1SL3Mix(IKeyData key, int sectorNumber, IKeyData roKeyData);

        /**
         * This method is used for switching Sector from SL1 to Mix Access
         *
         */
        public void sectorSwitchToSL1SL3Mix(IKeyData key,  Map<Integer, IKeyData> roKeyDataList);

        /**
         * This method is used for switching Sector from SL1 to SL3
         *
         */
        public void sectorSwitchToSL3(IKeyData key,  int sectorNumber, IKeyData roKeyData);

        /**
         * This method is used for switching Sector from SL1 to SL3
         *
         */
        public void sectorSwitchToSL3(IKeyData key, Map<Integer, IKeyData> roKeyDataList);

	/**
	 * Converts a sector number to the block number of the sector's AES keys.
	 */
	@Override
	public int sectorNumberToBlockNumberForAESKeys(byte secNr);

	IPlus.CardDetails getPlusCardDetails();

	boolean doOriginalityCheck();

}
