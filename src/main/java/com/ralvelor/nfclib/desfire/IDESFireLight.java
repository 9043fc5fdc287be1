/*
 * Declares what a DESFire Light card object offers: EV2 and LRP authentication, card configuration
 * setters, key changes, file settings, data, value and record file access, transaction MAC
 * handling, ISO 7816 selection and binary access, originality checks, Type 4 Tag formatting and
 * NDEF. It extends no other interface and shares no supertype with IDESFireEV1 here. Most file
 * operations come in three forms: one without settings, one taking an MFPDESFireFile.FileSettings,
 * and one taking an explicit MFPCard.CommunicationMode together with the access right bytes for
 * that file.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations of a MIFARE DESFire Light card, as DESFireFactory hands them out.
 */
public interface IDESFireLight {

	IReader getReader();

	/**
	 * The EV2 authentication calls take the key as IKeyData; the LRP calls below take raw byte
	 * arrays instead.
	 */
	void authenticateEV2First(int keyNo, IKeyData KeyData, byte[] pcdCapabilities);

	void authenticateEV2NonFirst(int keyNo, IKeyData KeyData);

	void authenticateLRPFirst(int keyNo, byte[] pcdRandA, byte[] pcdCapsRnd);

	void authenticateLRPNonFirst(int keyNo, byte[] pcdCapsRnd);

	byte[] getVersion();

	/**
	 * The random-ID behaviour is chosen from MFPCard.RandomIDType together with the UID flag.
	 */
	void setPICCConfiguration(boolean UIDEnabled, MFPCard.RandomIDType type);

	void setUserATS(byte[] ATSBytes);

	void setUserSAK(byte maskedUID, byte sak);

	void setSecureMessagingConfig(boolean enableEncryption);

	void setCapabilityData(boolean enableApplicationDefinedPDCap, byte[] pdCapBytes);

	void setApplicationDFName(byte[] dfName, byte[] isoFileId);

	void setConfigRenameFile(FileRenamingConfigurationStructure configStructure);

	void setValueFileConfiguration(ValueFileConfigurationStructure valueFileConfigStructure);

	void setFailedAuthenticationCounterConfiguration(boolean enableFailedAuthenticationCounter, int failedAuthenticationTries, int errorCounterLimit);

	void setHardwareConfiguration(MFPCard.HardwareOption hardwareOption);

	void changeKey(int keyNo, byte[] oldKey, byte[] newKey, byte keyVersion);

	byte getKeyVersion(int keyNo);

	void changeFileSettings(int fileNo, MFPDESFireFile.FileSettings settings);

	MFPDESFireFile.FileSettings getFileSettings(int fileNo);

	byte[] getFileIDs();

	byte[] getISOFileIDs();

	void createTransactionMACFile(int fileNo, MFPDESFireFile.TransactionMACFileSettings settings, byte[] tmacKey);

	byte[] deleteTransactionMACFile(int fileNo);

	byte[] readData(int fileNumber, int offset, int length);

	byte[] readData(int fileNumber, int offset, int length, MFPDESFireFile.FileSettings fileSettings);

	/**
	 * In the third form the caller supplies the communication mode and access rights itself rather
	 * than passing them in a FileSettings object.
	 */
	byte[] readData(int fileNumber, int offset, int length, MFPCard.CommunicationMode communicationMode, byte readAccess, byte readWriteAccess);

	void writeData(int fileNumber, int offset, byte[] data);

	void writeData(int fileNumber, int offset, byte[] data, MFPDESFireFile.FileSettings fileSettings);

	void writeData(int fileNumber, int offset, byte[] data, MFPCard.CommunicationMode communicationMode, byte writeAccess, byte readWriteAccess);

	int getValue(int fileNumber);

	void credit(int fileNo, int value);

	void debit(int fileNo, int value);

	void limitedCredit(int fileNo, int value);

	byte[] readRecords(int fileNo, int offset, int size);

	byte[] readRecords(int fileNo, int offset, int size, MFPDESFireFile.FileSettings settings);

	byte[] readRecords(int fileNo, int offset, int size, MFPCard.CommunicationMode comm_mode, byte read_access, byte readwrite_access);

	void writeRecord(int fileNo, int offset, byte[] data);

	void writeRecord(int fileNumber, int offset, byte[] writeData, MFPDESFireFile.FileSettings fileSettings);

	void writeRecord(int fileNumber, int offset, byte[] writeData, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights);

	/**
	 * Here the int arguments are an offset and a length, and the data parameter is named
	 * enciphereddata; the two longer forms follow the same FileSettings or explicit-rights
	 * pattern.
	 */
	void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata);

	void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPDESFireFile.FileSettings fileSettings);

	void updateRecord(int fileNumber, int offset, int length, byte[] enciphereddata, MFPCard.CommunicationMode communicationMode, byte writeAccessRights, byte readWriteAccessRights);

	void clearRecordFile(int fileNumber);

	void clearRecordFile(int fileNo, MFPDESFireFile.FileSettings settings);

	/**
	 * Unlike the other explicit-rights forms, this one takes three access bytes: read, write and
	 * read-write.
	 */
	void clearRecordFile(int fileNo, MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess, byte readWriteAccess);

	/**
	 * wantTMC is passed to the commit, and the method returns a byte array rather than nothing.
	 */
	byte[] commitTransaction(boolean wantTMC);

	void abortTransaction();

	byte[] commitReaderId(byte[] readerId);

	void isoSelectPICC();

	byte[] isoSelectApplicationByDFName(byte[] dfName);

	byte[] isoSelectApplicationOrFile(byte[] fileIdentifier);

	byte[] isoReadBinary(int offset, int length);

	/**
	 * The byte array argument is named challenge; it is passed together with an offset and length.
	 */
	byte[] isoReadBinary(byte[] challenge, int offset, int length);

	void isoUpdateBinary(byte[] challenge, int offset, byte[] data);

	byte[] readSignature();

	byte[] getCardUID();

	String getDeliveryType();

	CardType getType();

	int getTotalMemory();

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	boolean doOriginalityCheck();

	boolean isT4T();

	void formatT4T(int formatOption);

	void writeNDEF(INdefMessage msg);

	INdefMessage readNDEF();
}
