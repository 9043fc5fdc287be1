package com.ralvelor.nfclib.classic;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.interfaces.IReader;

/**
 * Commands of a MIFARE Classic card (and of a Plus card in Security Level 1).
 */
public interface IMFClassic {

	CardType getType();

	IReader getReader();

	CardDetails getCardDetails();

	int getTotalMemory();

	String getDeliveryType();

	boolean isNXP();

	int getSectorCount();

	int getBlockCount();

	int getBlockCountInSector(int sector);

	int blockToSector(int block);

	int sectorToBlock(int sector);

	void authenticateSectorWithKeyA(int sector, byte[] key);

	void authenticateSectorWithKeyB(int sector, byte[] key);

	byte[] readBlock(int block);

	void writeBlock(int block, byte[] data);

	void increment(int block, int value);

	void decrement(int block, int value);

	void transfer(int block);

	void restore(int block);

	byte[] transceive(byte[] command);

	int getMaxTransceiveLength();

	void setAuthConfig(int sector, byte[] keyA, byte[] accessBits, byte[] keyB);

	void personalizedUid(byte option);

	byte[] getUID();

	byte[] getATQA();

	short getSAK();

	byte[] getManufacturerData();

	byte[] getManufacturerUID();

	boolean isFNUID(byte[] uid);

	boolean isRandomUID(byte[] uid);

	/** Details of the card: name, delivery type, uid, memory and vendor. */
	class CardDetails {

		public String cardName;

		public String deliveryType;

		public byte[] uid;

		public int maxTranscieveLength;

		public int totalMemory;

		public int vendorID;
	}
}
