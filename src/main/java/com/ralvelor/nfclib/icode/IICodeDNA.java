package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * Commands of an ICODE DNA tag. Each deprecated member is an older overload of a method above that
 * takes flags, a mode or a key number.
 */
public interface IICodeDNA extends IICode {

	/* Memory commands */
	byte[] getExtendedSystemInformation(byte flags, byte[] manufIC);
	byte[] protectAfi(byte mode);
	byte[] lockPageProtectionCondition(byte mode, byte block);
	void protectPage(byte mode, byte confData, byte block);
	void protectEAS(byte mode);
	byte[] writeEASId(byte[] easID, byte flags);

	/* Inventory Helper Commands */
	byte[] fastInventoryRead(byte flags, byte address, byte mask,
			byte[] value, byte numSlots, byte intraPktIdle);
	/**
	 * Unlike the IICodeSLI version, this overload takes exi and declares no checked exception.
	 */
	byte[] inventoryRead(byte afi, byte flags, boolean exi, byte mask,
			byte[] value, byte dsfid, byte manufacturerICCode);

	byte[] readMultipleBlocks(byte flags, byte length, byte firstBlockNum);
	void writeConfigurationBlock(byte flags, byte blockNumber, byte[] data);

	byte[] readConfigurationBlock(byte flags, byte blockNumber, byte dsfid);
	byte[] getNXPSystemInformation(byte mode);
	byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int offset);

	/* Random ID, challenge and destroy commands */
	void pickRandomID(byte flags);
	void challenge(byte flags, byte challengeField);
	void destroy(byte flags, IKeyData keyData, byte keyNo);

	/* Buffered Read Commands */
	byte[] readBuffer(byte number, IKeyData keyData, byte keyNo);

	/* Authentication */
	void authenticateMAM(byte reqBuffer, IKeyData keyData, byte keyNo);
	void authenticateTAM(byte reqBuffer, IKeyData keyData, byte keyNo);
	void stayQuietPersistent(byte flags);

	/* Counter Protection, Random Number Generation */
	byte[] getRandomNumber(byte flags);
	void enablePrivacy(byte flags, IKeyData keyData, byte keyNo);

	/* Originality check */
	byte[] readSignature(byte flags);
	boolean doOriginalityCheck(byte flags);

	/* Read and Increment Counter */
	int readCounter(byte keyNo);
	void incrementCounter(int i, byte keyNo);
	void resetCounter(byte[] varNCSR, byte keyNo);
	void resetCounterWithProtection(byte[] varNCSR, byte keyNo);

	@Deprecated
	byte[] getNXPSystemInformation();
	@Deprecated
	byte[] getRandomNumber();
	@Deprecated
	byte[] readSignature();
	@Deprecated
	boolean doOriginalityCheck();

	@Deprecated
	byte[] lockPageProtectionCondition(byte mode);

	@Deprecated
	void protectPage(byte confData, byte block);

	@Deprecated
	byte[] protectAfi();

	@Deprecated
	void protectEAS();

	@Deprecated
	byte[] writeEASId(byte[] easID);

	@Deprecated
	int readCounter();

	@Deprecated
	void incrementCounter(int i);

	/**
	 * These two take no arguments and, unlike the older overloads above, are not deprecated.
	 */
	void disableCounterProtection();

	void enableCounterProtection();
}
