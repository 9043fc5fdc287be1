/*
 * Adds page protection, 64-bit password protection, block protection status, and read and write
 * password handling to IICodeLCommon. Each operation declared before the overrides comes as a form
 * taking flags plus a @Deprecated form without them.
 */
package com.ralvelor.nfclib.icode;

/**
 * Common interface of the ICODE SLI-S and SLIX-S tags.
 */
public interface IICodeSCommon extends IICodeLCommon {

	void sixtyFourBitPasswordProtection(byte flags);
	@Deprecated
	void sixtyFourBitPasswordProtection();

	void protectPage(byte page, byte protectByte, byte flags);
	@Deprecated
	void protectPage(byte page, byte protectByte);


	byte[] lockPageProtectionCondition(byte page, byte flags);
	@Deprecated
	byte[] lockPageProtectionCondition(byte page);


	/**
	 * The start page and block count are ints, with the flags byte last.
	 */
	byte[] getMultipleBlockProtectionStatus(int startPage, int noOfBlocks, byte flags);
	@Deprecated
	byte[] getMultipleBlockProtectionStatus(int startPage, int noOfBlocks);

	void lockPasswordRead(byte flags);
	@Deprecated
	void lockPasswordRead();

	void setPasswordRead(byte[] password, byte flags);
	@Deprecated
	void setPasswordRead(byte[] password);


	void writePasswordRead(byte[] password, byte flags);
	@Deprecated
	void writePasswordRead(byte[] password);


	void lockPasswordWrite(byte flags);
	@Deprecated
	void lockPasswordWrite();

	void setPasswordWrite(byte[] password, byte flags);
	@Deprecated
	void setPasswordWrite(byte[] password);

	void writePasswordWrite(byte[] password, byte flags);
	@Deprecated
	void writePasswordWrite(byte[] password);

	@Override
	void writePasswordPrivacy(byte[] password);
	@Override
	void writePasswordDestroy(byte[] password);
	@Override
	void writePasswordEASAFI(byte[] password);
	@Override
	void setPasswordPrivacy(byte[] password);
	@Override
	void setPasswordDestroy(byte[] password);
	@Override
	void setPasswordEASAFI(byte[] password);
	@Override
	void lockPasswordPrivacy();
	@Override
	void lockPasswordDestroy();
	@Override
	void lockPasswordEASAFI();
}
