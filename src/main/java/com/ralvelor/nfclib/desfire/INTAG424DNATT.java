/*
 * Declares what an NTAG 424 DNA TagTamper tag object offers: configuration setters, key changes,
 * file settings, data file access, ISO 7816 selection and binary access, signatures, file
 * counters, SDM MAC checks, the tamper status and NDEF. Data reads and writes come in three forms:
 * without settings, with an NTAG424DNATTFileSettings, or with an explicit
 * MFPCard.CommunicationMode and access bytes.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations of an NTAG 424 DNA TagTamper tag, as DESFireFactory hands them out.
 */
public interface INTAG424DNATT {

	void setSecureMessagingConfig(boolean enable);

	void setCapabilityData(boolean enable, byte[] capabilityData);

	/**
	 * The two ints are named counterLimit and decrementValue.
	 */
	void setFailedAuthenticationCounterConfiguration(boolean enable, int counterLimit, int decrementValue);

	void setHardwareConfiguration(MFPCard.HardwareOption option);

	void changeKey(int keyNumber, byte[] oldKey, byte[] newKey, byte keyVersion);

	byte getKeyVersion(int keyNumber);

	void changeFileSettings(int fileNumber, NTAG424DNATTFileSettings settings);

	NTAG424DNATTFileSettings getFileSettings(int fileNumber);

	byte[] readData(int fileNo, int offset, int length);

	byte[] readData(int fileNo, int offset, int length, NTAG424DNATTFileSettings ntag424TTDNAFileSettings);

	/**
	 * The third form takes the communication mode with the read and read-write access bytes in
	 * place of a settings object.
	 */
	byte[] readData(int fileNo, int offset, int length, MFPCard.CommunicationMode readCommSetting, byte readAccess, byte readWriteAccess);

	void writeData(int fileNo, int offset, byte[] dataToWrite);

	void writeData(int fileNo, int offset, byte[] data, NTAG424DNATTFileSettings commOptions);

	void writeData(int fileNo, int offset, byte[] data, MFPCard.CommunicationMode communicationMode, byte writeAccess, byte readWriteAccess);

	void isoSelectPICC();

	byte[] isoSelectApplicationByDFName(byte[] dfName);

	byte[] isoSelectApplicationByFileID(byte[] fileID);

	byte[] isoReadBinary(int offset, int readLength);

	byte[] isoReadBinary(byte[] sfiDofileID, int offset, int readLength);

	void isoUpdateBinary(byte[] fileId, int offset, byte[] data);

	byte[] readSignature();

	byte[] getFileCounters(int fileNumber);

	/**
	 * Returns the outcome of checking the given MAC against the UID, counter, file data and key,
	 * in AES or LRP mode.
	 */
	boolean verifySecureDynamicMessagingMacWithAESMode(byte[] uid, byte[] counter, byte[] fileData, byte[] key, byte[] mac);

	boolean verifySecureDynamicMessagingMacWithLRPMode(byte[] uid, byte[] counter, byte[] fileData, byte[] key, byte[] mac);

	/**
	 * Returns the tag's tamper status as a TagTamper object.
	 */
	TagTamper getTTStatus();

	byte[] getCardUID();

	String getDeliveryType();

	CardType getType();

	int getTotalMemory();

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	boolean doOriginalityCheck();

	void writeNDEF(INdefMessage message);

	INdefMessage readNDEF();
}
