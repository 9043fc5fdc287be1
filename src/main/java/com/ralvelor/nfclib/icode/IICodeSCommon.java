package com.ralvelor.nfclib.icode;

/**
 * Common interface of the ICODE SLI-S and SLIX-S tags.
 */
public interface IICodeSCommon extends IICodeLCommon {

	void sixtyFourBitPasswordProtection(byte passwordData);
	@Deprecated
	void sixtyFourBitPasswordProtection();

	/**
	 * Takes a start block and a block count, where IICodeDNA's protectPage takes confData and one
	 * block.
	 */
	void protectPage(byte mode, byte startBlock, byte nBlocks);
	@Deprecated
	void protectPage(byte startBlock, byte nBlocks);


	byte[] lockPageProtectionCondition(byte mode, byte block);
	@Deprecated
	byte[] lockPageProtectionCondition(byte block);


	/**
	 * length is the only addition over the deprecated overload below.
	 */
	byte[] getMultipleBlockProtectionStatus(int firstBlock, int offset, byte length);
	@Deprecated
	byte[] getMultipleBlockProtectionStatus(int firstBlock, int offset);

	void lockPasswordRead(byte keyNo);
	@Deprecated
	void lockPasswordRead();

	void setPasswordRead(byte[] password, byte keyNo);
	@Deprecated
	void setPasswordRead(byte[] password);


	void writePasswordRead(byte[] password, byte keyNo);
	@Deprecated
	void writePasswordRead(byte[] password);


	void lockPasswordWrite(byte keyNo);
	@Deprecated
	void lockPasswordWrite();

	void setPasswordWrite(byte[] password, byte keyNo);
	@Deprecated
	void setPasswordWrite(byte[] password);

	void writePasswordWrite(byte[] password, byte keyNo);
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
