/*
 * Extends IDESFireEV2 with declarations for creating and deleting applications with EV3 key
 * settings, MISmart application setup, EV3 file creation and settings, file counters, T4T
 * formatting, a proximity check and verification of secure dynamic messaging MACs.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IKeyData;

public interface IDESFireEV3 extends IDESFireEV2 {
	void createApplication(byte[] aid,
			EV3ApplicationKeySettings keySettings);

	byte[] generateMISmartAppMAC(byte[] aid,
			EV3ApplicationKeySettings keySettings,
			MISmartApplicationSettings miSmartSettings, byte[] damKeyData,
			IKeyData macKey, KeyType keyType);

	/**
	 * Same as the previous overload but also takes isoFileId and isoDfName.
	 */
	byte[] generateMISmartAppMAC(byte[] aid,
			EV3ApplicationKeySettings keySettings,
			MISmartApplicationSettings miSmartSettings, byte[] damKeyData,
			IKeyData macKey, KeyType keyType, byte[] isoFileId, byte[] isoDfName);

	/**
	 * Overload of createApplication that adds isoFileId and isoDfName to the EV3 key settings.
	 */
	void createApplication(byte[] aid, EV3ApplicationKeySettings keySettings, byte[] isoFileId,byte[] isoDfName);

	/**
	 * The damMac parameter has the same byte[] type that generateMISmartAppMAC returns.
	 */
	void createMISmartApplication(byte[] aid, EV3ApplicationKeySettings keySettings,
			MISmartApplicationSettings miSmartSettings,
			byte[] encryptedKey, byte[] damMac);

	/**
	 * Same as the previous overload plus isoFileId and isoDfName.
	 */
	void createMISmartApplication(byte[] aid, EV3ApplicationKeySettings keySettings,
			MISmartApplicationSettings miSmartSettings,  byte[] encryptedKey,  byte[]
					damMac,  byte[] isoFileId,  byte[] isoDfName);

	void changeDESFireEV3FileSettings(int fileNumber, DESFireEV3File.EV3FileSettings fileSettings);

	void createFile(int fileNumber, DESFireEV3File.EV3FileSettings fileSettings);

	/**
	 * Overload of createFile that also takes an isoFileId.
	 */
	void createFile(int fileNumber, byte[] isoFileId, DESFireEV3File.EV3FileSettings fileSettings);

	DESFireEV3File.EV3FileSettings getDESFireEV3FileSettings(int fileNumber);

	/**
	 * Two overloads take the application identifier either as an int or as a byte[], together with
	 * the key and its KeyType.
	 */
	void deleteApplication(int aid, IKeyData key, KeyType keyType);

	void deleteApplication(byte[] aid, IKeyData key, KeyType keyType);

	String getFABIdentifier();

	IKeyData getDerivedNXPDAMKey(IKeyData masterKey, byte[] aid);

	byte[] getFileCounters(int fileNumber);

	void formatT4T();

	void proximityCheckEV3(IKeyData key, int rounds);

	boolean verifySecureDynamicMessagingMacWithAESMode( byte[] key,  byte[]
			uid,
													 byte[] counter,  byte[] data,
													 byte[] mac);
}
