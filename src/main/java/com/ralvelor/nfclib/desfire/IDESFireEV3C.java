/*
 * Extends IDESFireEV3 with file creation and settings that use EV3C file settings, MIFARE Classic
 * mapping and license operations, MIFARE Classic state control and restoreTransfer.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.IKeyData;

public interface IDESFireEV3C extends IDESFireEV3 {
	void createFile(int fileNumber, DESFireEV3CFile.EV3CFileSettings fileSettings);

	void createFile(int fileNumber, byte[] isoFileId, DESFireEV3CFile.EV3CFileSettings fileSettings);

	void changeDESFireEV3CFileSettings(int fileNumber, DESFireEV3CFile.EV3CFileSettings fileSettings);

	DESFireEV3CFile.EV3CFileSettings getDESFireEV3CFileSettings(int fileNumber);

	/**
	 * Redeclares getFileCounters from IDESFireEV3 with the same signature, so one implementation
	 * satisfies both interfaces.
	 */
	@Override
	byte[] getFileCounters(int fileNumber);

	void enableMFCLicenseMACKey( byte[] licenseMacKey,  byte[] keyVersion);

	byte[] computeMFCLicenseMAC( byte[] license,  byte[] data,  IKeyData key);

	/**
	 * Its byte[] result has the same type as the license parameter of createMFCMapping and
	 * restrictMFCUpdate.
	 */
	byte[] constructMFCLicense(EV3CMFCMappingBlockSettings[] blockSettings);

	void createMFCMapping(int fileNumber, EV3CMFCMappingFileSettings fileSettings, EV3CMFCMappingBlockSettings[] blockSettings, byte[] license, byte[] licenseMac);

	void restrictMFCUpdate(EV3CMFCMappingBlockSettings[] blockSettings, byte[] license, byte[] licenseMac);

	/**
	 * Overload that takes value-pair configurations in place of block settings, with the same
	 * license and licenseMac parameters.
	 */
	void restrictMFCUpdate(EV3CMFCValuePairConfiguration[] valuePairs, byte[] license, byte[] licenseMac);

	void changeToMFCStateKilled();

	EV3CMFCState getMifareClassicCardState();

	void restoreTransfer(int targetFileNumber, int sourceFileNumber, boolean commit, boolean secureMessaging);
}
