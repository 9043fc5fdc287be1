/*
 * Declares what an NTAG 424 DNA tag object offers: EV2 and LRP authentication, configuration
 * setters, key changes, file settings, data file access, ISO 7816 selection and binary access,
 * Secure Dynamic Messaging MAC checks, file counters, originality checks and NDEF. Reading and
 * writing data come in three forms: without settings, with an NTAG424DNAFileSettings, or with an
 * explicit MFPCard.CommunicationMode and access key bytes.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations of an NTAG 424 DNA tag, as DESFireFactory hands them out.
 */
public interface INTAG424DNA {

	IReader getReader();

	void authenticateEV2First(int keyNo, IKeyData key, byte[] pcdCapabilities);

	void authenticateEV2NonFirst(int keyNo, IKeyData key);

	/**
	 * The LRP calls take the key as raw bytes, while the EV2 calls above take IKeyData.
	 */
	void authenticateLRPFirst(int keyNumber, byte[] key, byte[] pcdCapabilities);

	void authenticateLRPNonFirst(int keyNumber, byte[] key);

	byte[] getVersion();

	byte[] getCardUID();

	CardType getType();

	int getTotalMemory();

	void setPICCConfiguration(boolean configuration);

	void setSecureMessagingConfig(boolean enabledSDM);

	void setCapabilityData(boolean enabledCapabilityData, byte[] piccData);

	void setFailedAuthenticationCounterConfiguration(boolean enabled, int failedAuthAttempts, int maxDurationForAuthFailure);

	void setHardwareConfiguration(MFPCard.HardwareOption option);

	void changeKey(int keyNumber, byte[] currentKey, byte[] newKey, byte newKeyVer);

	byte getKeyVersion(int keyNumber);

	void changeFileSettings(int fileNumber, NTAG424DNAFileSettings fileSettings);

	NTAG424DNAFileSettings getFileSettings(int fileNumber);

	byte[] readData(int fileNumber, int offset, int dataLength);

	byte[] readData(int fileNumber, int offset, int dataLength, NTAG424DNAFileSettings fileSettings);

	/**
	 * Here the caller states the communication mode and the access key bytes directly instead of
	 * passing a settings object.
	 */
	byte[] readData(int fileNumber, int offset, int dataLength, MFPCard.CommunicationMode communicationMode, byte readAccessKey, byte writeAccessKey);

	void writeData(int fileNumber, int offset, byte[] dataToWrite);

	void writeData(int fileNumber, int offset, byte[] dataToWrite, NTAG424DNAFileSettings fileSettings);

	void writeData(int fileNumber, int offset, byte[] dataToWrite, MFPCard.CommunicationMode communicationMode, byte writeAccessKey, byte readWriteAccessKey);

	void isoSelectPICC();

	byte[] isoSelectApplicationByDFName(byte[] dfName);

	byte[] isoSelectApplicationByFileID(byte[] fileID);

	byte[] isoReadBinary(int offset, int numBytesToRead);

	byte[] isoReadBinary(byte[] fileID, int offset, int numBytesToRead);

	void isoUpdateBinary(byte[] fileID, int offset, byte[] dataToWrite);

	byte[] readSignature();

	/**
	 * Both checks take the UID, the SDM read counter, the encrypted PICC data, the key and the MAC
	 * to check, and return the outcome as a boolean; they differ only in using AES or LRP mode.
	 */
	boolean verifySecureDynamicMessagingMacWithAESMode(byte[] uid, byte[] sdmReadCounter, byte[] piccEncData, byte[] key, byte[] sdmMac);

	boolean verifySecureDynamicMessagingMacWithLRPMode(byte[] uid, byte[] sdmReadCounter, byte[] piccEncData, byte[] key, byte[] sdmMac);

	byte[] getUID();

	byte[] getManufacturerUID();

	String getDeliveryType();

	byte[] getFileCounters(int fileNo);

	boolean isNXP();

	boolean doOriginalityCheck();

	void writeNDEF(INdefMessage ndefMessage);

	INdefMessage readNDEF();
}
