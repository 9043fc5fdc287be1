/*
 * Declares the commands an NTAG 5 boost tag takes. These cover inventory, block, lock and security
 * calls, NXP system information, configuration, password, privacy and destroy, SRAM and I2C
 * exchange, and authentication. Through IICodeBase it also inherits UID, card type, reader, single
 * block access, total memory and NDEF. INTAG5Link adds nothing to this set, and INTAG5Switch adds
 * only the host interface configuration.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Commands of an NTAG 5 boost tag: the ISO/IEC 15693 and NXP custom commands, SRAM and I2C access,
 * mutual and tag authentication, and the Type 5 tag operations of {@link IICodeBase}.
 */
public interface INTAG5Boost extends IICodeBase {
	void authenticateMAM(byte mamDataNum, IKeyData keyData, byte cardType);
	void authenticateTAM(byte authOption, IKeyData diversifier, byte keyType);
	void challenge(byte addressByte, byte ntagSetting);
	void clear();
	void destroy(byte cpl, byte[] pwdValue);
	void enable64BitPasswordProtection(byte cpl);
	void enablePrivacy(byte cpl, byte[] pwdValue);
	byte[] fastReadInventory(byte psm, byte addressedBlock, byte type2, byte type3, byte[] uid, byte startBlk, byte blkCnt);
	byte[] fastReadMultiBlockExtended(byte cmd, byte[] options, byte[] reqflags);
	byte[] fastReadMultiBlocks(byte addr, byte start, byte count);
	/**
	 * Together with getNumBlocks and the inherited readSingleBlock, writeSingleBlock and
	 * getTotalMemory, these signatures match every method of IType5TagOperations, the view
	 * Type5NdefHelper works through.
	 */
	int getBlocksize();
	String getDeliveryType();
	byte[] getExtendedMultipleBlockSecurityStatus(byte addr, byte[] start, byte[] count);
	/**
	 * Same signature as ICard's getManufacturerUID, and likewise getDeliveryType and isNXP, though
	 * this interface does not extend ICard.
	 */
	byte[] getManufacturerUID();
	byte[] getMultipleBlockSecurityStatus(byte addr, byte start, byte count);
	byte[] getNXPSystemInfo(byte addr);
	int getNumBlocks();
	byte[] getRandomNumber(byte addr);
	byte[] getSystemInfo(byte addr);
	byte[] getSystemInfoExtended(byte cmd, byte[] reqflags);
	/**
	 * The two inventory overloads differ only in how many bytes come before the UID, two against
	 * three, so the argument count picks one.
	 */
	byte[] inventory(byte psm, byte addressedBlockAddress, byte[] uid);
	byte[] inventory(byte psm, byte type1, byte type2, byte[] uid);
	boolean isExtendedCommandsSupportEnabled(byte addressedBlock);
	boolean isExtendedCommandsSupportEnabledRegister(byte addressedBlock);
	boolean isLockBlockCommandSupportEnabled(byte addressedBlock);
	boolean isLockBlockCommandSupportEnabledRegister(byte addressedBlock);
	boolean isNXP();
	void lockAFI(byte addr);
	void lockBlock(byte addr, byte nr);
	void lockBlockExtended(byte addressedBlock, byte[] uid);
	void lockDSFID(byte addr);
	void lockEAS(byte cmd);
	void lockPageProtectionCondition(byte cpl, byte pwdValue);
	void lockPassword(byte password, byte cpl);
	byte[] parameterRequest(byte i2cAddressByte);
	void parameterSelect(byte i2cAddressByte, byte[] parameterMask);
	void pickRandomUID(byte cpl);
	byte readAFI(byte addr);
	byte[] readBuffer(byte i2cAddressByte, IKeyData authenticationKeyData);
	byte[] readConfiguration(byte cpl, byte mode, byte pwdValue);
	byte readDSFID(byte addr);
	byte[] readEASId(byte addr);
	byte[] readI2C(byte dataLen, byte command, byte param);
	/**
	 * The readInventory overloads differ in arity and layout: the first takes six arguments with a
	 * byte array fourth, the second seven with the array fifth.
	 */
	byte[] readInventory(byte AFI, byte DSFID, byte flags, byte[] length, byte MaskLen, byte MaskVal);
	byte[] readInventory(byte x, byte y, byte inventoryFlag, byte AFI, byte[] mask, byte MaskLen, byte MaskVal);
	byte[] readMultiBlocksExtended(byte addressedBlock, byte[] uid, byte[] config);
	byte[] readMultipleBlocks(byte addr, byte start, byte count);
	byte[] readSRAM(byte addressedBlock, byte sramStartingBlock, byte sramEndingBlock);
	byte[] readSignature(byte cpl);
	byte[] readSingleBlockExtended(byte addressedBlock, byte[] uid);
	void resetEAS(byte cmd);
	byte[] resetToReady(byte psm);
	byte[] select(byte psm);
	void setEAS(byte cmd);
	byte[] setEASAlarm(byte alarmLocation, byte requestFlags, byte[] applicationIdentifier);
	void setPassword(byte password, byte cplt, byte[] pwdValue);
	void setPasswordProtectEASAFI(byte password);
	void stayQuiet(byte psm);
	void writeAFI(byte addr, byte afi);
	void writeConfiguration(byte cpl, byte mode, byte[] data);
	void writeDSFID(byte addr, byte dsfid);
	void writeEASId(byte addr, byte[] id);
	/**
	 * Unlike writeSRAM, which returns a byte array, writeI2C returns nothing.
	 */
	void writeI2C(byte dataLen, byte command, byte param, byte[] cmdData);
	void writePassword(byte password, byte cpl, byte[] pwdValue);
	byte[] writeSRAM(byte icaseArg1, byte dataLen, byte dataCode, byte[] cmdData);
	void writeSingleBlockExtended(byte addressedBlock, byte[] uid, byte[] dataToBeWrite);
}
