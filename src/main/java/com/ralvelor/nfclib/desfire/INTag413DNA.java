/*
 * Declares what a caller can do with an NTAG 413 DNA tag: identify it, authenticate with a key
 * number and key data, change keys and file settings, and read and write files, NDEF messages and
 * raw binary data. It also covers reading counters, checking originality and checking secure
 * dynamic messaging MACs. It holds the enums those calls use and a CardDetails type that adds
 * nothing to the one it extends.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Operations of an NTAG 413 DNA tag, as DESFireFactory hands them out.
 */
public interface INTag413DNA {

	void changeKey(int keyNo, byte[] oldKey, byte[] newKey, byte keyVersion);

	void changeFileSettings(int fileNo, NTag413DNAFileSettings settings);

	byte[] getUID();

	byte[] getManufacturerUID();

	boolean isNXP();

	IReader getReader();

	byte[] getVersion();

	void authenticateFirst(int keyNo, IKeyData keyData, byte[] iv);

	void authenticateNonFirst(int keyNo, IKeyData keyData, byte[] iv);

	void authenticateNonFirst(int keyNo, IKeyData keyData);

	void writeData(int fileNo, int offset, byte[] data, CommunicationMode commMode);

	byte[] readData(int fileNo, int offset, int length);

	/**
	 * This overload takes the communication mode and the key number; the three-argument form above
	 * takes neither.
	 */
	byte[] readData(int fileNo, int offset, int length, CommunicationMode commMode, int keyNo);

	void writeData(int fileNo, int offset, byte[] data);

	void writeNDEF(INdefMessage ndefMessage);

	INdefMessage readNDEF();

	void setConfiguration(NTAG413DNAConfigurationSettings settings);

	int getNFCCounters(int fileNo);

	NTag413DNAFileSettings getFileSettings(int fileNo);

	String getDeliveryType();

	void select(byte selectionControl, boolean useFileId, byte[] identifier);

	CardType getType();

	int getTotalMemory();

	CardDetails getCardDetails();

	byte[] readSignature();

	boolean doOriginalityCheck();

	boolean doAsymmetricOriginalityCheck(byte[] signature);

	/**
	 * This is the only method here that names its exceptions in its signature, so callers of the
	 * other methods get no such hint from the interface.
	 */
	boolean verifySecureDynamicMessagingMac(byte[] fileData, byte[] sdmmac, byte[] sdmvm1, byte[] sdmAccessRights, byte[] sdmAesKey) throws UsageException, PICCException, NxpNfcLibException;

	byte getKeyVersion(int keyNo);

	void updateBinary(byte[] cmdPrefix, int offset, byte[] newData);

	byte[] readBinary(byte[] cmdPrefix, int offset, int length);

	/**
	 * Communication mode of a file, coded as in the file settings.
	 */
	enum CommunicationMode {
		/**
		 * The codes are 0x00, 0x01 and 0x03, and no constant uses 0x02.
		 */
		Plain((byte) 0x00),
		MACed((byte) 0x01),
		FULL((byte) 0x03);

		private final byte value;

		CommunicationMode(byte value) {
			this.value = value;
		}

		public byte getValue() {
			return value;
		}
	}

	/**
	 * Type of a file, as read from its settings.
	 */
	enum FileType {
		StandardData,
		UNKNOWN
	}

	/**
	 * Details of the tag: name, UID, memory and version.
	 */
	class CardDetails extends IDESFireEV1.CardDetails {
	}
}
