/*
 * Declares what a DESFire EV1 card object offers: card identity and memory, authentication and key
 * changes, applications, data, value and record files, transactions, ISO 7816 commands, Type 4 Tag
 * formatting and NDEF. The nested enums choose the frame format, the authentication kind and the
 * communication mode, and CardDetails holds what is known about the card. Many file operations
 * come in pairs, a short form and one with an explicit CommunicationType. CommunicationType is
 * also used outside this interface: IMifareDUOX passes it to its GPIO, key and crypto calls.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

import java.util.ArrayList;

/**
 * Operations of a MIFARE DESFire EV1 card.
 */
public interface IDESFireEV1 {

	/**
	 * Command set used to talk to the card: native DESFire frames or ISO 7816 wrapped frames.
	 */
	enum CommandSet {
		Native,
		ISO
	}

	/**
	 * Authentication used for a session.
	 */
	enum AuthType {
		Native,
		ISO,
		AES
	}

	/**
	 * Communication mode of a command or a file: plain, plain with MAC, or enciphered.
	 */
	enum CommunicationType {
		Plain((byte) 0x00),
		MACed((byte) 0x01),
		Enciphered((byte) 0x03);

		/**
		 * value and mValue are set from the same constructor argument, so they always hold the
		 * same byte; mValue has no access modifier, so only code in this package can read it
		 * directly, and getValue is likewise package-private.
		 */
		private final byte value;
		final byte mValue;

		CommunicationType(byte value) {
			this.value = value;
			this.mValue = value;
		}

		byte getValue() {
			return value;
		}

		/**
		 * Returns the communication type coded in the two low bits of the given byte; 2 is read as
		 * Plain, as the card does.
		 */
		public static CommunicationType get(byte value) {
			// Only the two low bits count, so other flags sharing the byte are ignored: 0x05 &
			// 0x03 gives 0x01 (MACed), 0x33 gives 0x03 (Enciphered), and 0x00 and 0x02 both fall
			// to Plain.
			switch (value & 0x03) {
			case 0x01:
				return MACed;
			case 0x03:
				return Enciphered;
			default:
				return Plain;
			}
		}
	}

	/**
	 * Details of the card: name, UID, memory and version.
	 */
	class CardDetails {

		/**
		 * Int fields start at -1 and strings start empty, so a value never filled in can be told
		 * apart from a real zero; uid, atqa and historicalBytes stay null and sak stays 0 until
		 * something sets them.
		 */
		public int vendorID = -1;
		public String cardName = "";
		public String deliveryType = "";
		public byte[] uid;
		public int maxTranscieveLength = -1;
		public int totalMemory = -1;
		public int freeMemory = -1;
		public int majorVersion = -1;
		public int minorVersion = -1;
		public byte[] atqa;
		public short sak;
		public byte[] historicalBytes;

		public static native void advance(Object p0, Object p1);

		public static native void advanceCipher(Object p0, Object p1);

		public static native void advanceCursor(Object p0, Object p1);

		public static native void advanceIndex(Object p0, Object p1);

		public static native void advancePosition(Object p0, Object p1);

		public static native void b(Object p0, Object p1);

		public static native void stepCharCursor(Object p0, Object p1);
	}

	void setCommandSet(CommandSet cmdSet);

	CommandSet getCommandSet();

	String getDeliveryType();

	CardDetails getCardDetails();

	CardType getType();

	IReader getReader();

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	String getAuthStatus();

	void authenticate(int keyNo, AuthType authType, KeyType keyType, IKeyData keyData);

	void changeKeySettings(EV1KeySettings newKeySettings);

	EV1KeySettings getKeySettings();

	/**
	 * Takes both the current and the new key bytes together with the version byte to store for the
	 * new key; keyType applies to the key being changed.
	 */
	void changeKey(int keyNo, KeyType keyType, byte[] oldKey, byte[] newKey, byte keySetVersionByte);

	byte getKeyVersionFor(int keyNo);

	byte[] getKeyVersion(int id);

	void createApplication(byte[] aid, EV1ApplicationKeySettings settings, byte[] isoFileId, byte[] dfName);

	void createApplication(byte[] appId, EV1ApplicationKeySettings appSettings);

	/**
	 * deleteApplication and selectApplication each accept the application ID either as an int or
	 * as a byte array; overload resolution is by argument type at compile time.
	 */
	void deleteApplication(int appId);

	void deleteApplication(byte[] appId);

	int[] getApplicationIDs();

	ArrayList<DirectoryFileNameInfo> getDFName();

	void selectApplication(byte[] aid);

	void selectApplication(int aid);

	void format();

	byte[] getVersion();

	int getFreeMemory();

	int getTotalMemory();

	byte[] getFileIDs();

	int[] getISOFileIDs();

	DESFireFile.FileSettings getFileSettings(int fileNo);

	void changeFileSettings(int fileNo, DESFireFile.FileSettings fileSetting);

	void createFile(int fileNumber, DESFireFile.FileSettings fileSettings);

	void createFile(int fileNumber, byte[] isoFileId, DESFireFile.FileSettings fileSettings);

	void deleteFile(int fileNumber);

	byte[] readData(int fileNumber, int offset, int length);

	/**
	 * The longer form lets the caller state the file's communication mode and size, which the
	 * three-argument form has no parameter for.
	 */
	byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize);

	void writeData(int fileNo, int offset, byte[] data);

	void writeData(int fileNo, int offset, byte[] data, CommunicationType commType);

	int getValue(int fileNo);

	int getValue(int fileNo, CommunicationType commType);

	void credit(int fileNo, int value);

	void credit(int fileNo, int value, CommunicationType commType);

	void debit(int fileNo, int value);

	void debit(int fileNo, int value, CommunicationType commType);

	void limitedCredit(int fileNumber, int value);

	void limitedCredit(int fileNo, int value, CommunicationType commType);

	void writeRecord(int fileNumber, int offset, byte[] dataToWrite);

	void writeRecord(int fileNumber, int offset, byte[] dataToWrite, CommunicationType commType);

	byte[] readRecords(int fileNo, int offset, int length);

	/**
	 * The longer form also takes the size of one record, the communication mode and the total
	 * record count.
	 */
	byte[] readRecords(int fileNo, int offset, int length, int recordSize, CommunicationType communicationType, int totalNumberOfRecords);

	void clearRecordFile(int fileNo);

	void clearRecordFile(int fileNo, CommunicationType comType);

	void commitTransaction();

	void abortTransaction();

	void isoSelectFileEFunderDF(byte[] fileId);

	void isoSelectMasterFile();

	void isoSelectFile(byte[] isoFileId, byte isoFileType);

	/**
	 * This overload returns the card's answer and spells out the selection options as flags, while
	 * the two-argument isoSelectFile returns nothing.
	 */
	byte[] isoSelectFile(boolean selectPICCMasterApplication, byte type, boolean firstOccuranceOfFileIdentifier, byte[] commandData);

	byte[] isoReadBinary(int bytesOffset, int bytesToRead);

	byte[] isoReadBinary(byte[] fileId, int offset, int length);

	void isoUpdateBinary(byte[] fileId, int offset, byte[] data);

	byte[] isoReadRecords(byte cmd1b1, byte cmd1b2, int le);

	void isoAppendRecord(byte cmd1b1, byte cmd1b2, byte[] rec);

	/**
	 * isoAuthenticate, isoInternalAuthenticate and setConfigurationByte declare the checked
	 * ClassNotFoundException, so every caller must catch it or declare it in turn.
	 */
	void isoAuthenticate(int location, KeyType type, IKeyData sessionKey) throws ClassNotFoundException;

	void isoGetChallenge(KeyType keyType, IKeyData sessionKey);

	void isoExternalAuthenticate(int keyNo, KeyType keyType);

	void isoInternalAuthenticate(int keyNo, KeyType keyType) throws ClassNotFoundException;

	void formatT4T(int sizeNeededForNDEF);

	/**
	 * The longer formatT4T also takes a key and new application key bytes; the short form takes
	 * only the size needed for NDEF.
	 */
	void formatT4T(int sizeNeeded, IKeyData iKeyData, byte[] newAppKey);

	void setConfigurationByte(EV1PICCConfigurationSettings configSetting) throws ClassNotFoundException;

	INdefMessage readNDEF();

	void writeNDEF(INdefMessage message);
}
