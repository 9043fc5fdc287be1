/*
 * Declares the ICODE DNA operations on top of IICode. These cover memory and page protection,
 * inventory reads, configuration blocks, random ID, challenge, destroy, buffered read,
 * authenticateMAM and authenticateTAM with an IKeyData key and key number, privacy, signature and
 * originality check, and counters. Each non-deprecated method except enableCounterProtection and
 * disableCounterProtection takes the request flags byte, and each @Deprecated overload drops it.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.interfaces.IKeyData;

public interface IICodeDNA extends IICode {

	/* Memory commands */
	byte[] getExtendedSystemInformation(byte flags, byte[] manufIC);
	byte[] protectAfi(byte flags);
	byte[] lockPageProtectionCondition(byte page, byte flags);
	void protectPage(byte page, byte protectByte, byte flags);
	void protectEAS(byte flags);
	byte[] writeEASId(byte[] easID, byte flags);

	/* Inventory Helper Commands */
	byte[] fastInventoryRead(byte afi, byte flags, byte maskLength,
			byte[] mask, byte firstBlock, byte blockCount);
	/**
	 * Unlike fastInventoryRead, this also takes an exi switch; both put the AFI before the flags.
	 */
	byte[] inventoryRead(byte afi, byte flags, boolean exi, byte maskLength,
			byte[] mask, byte firstBlock, byte blockCount);

	byte[] readMultipleBlocks(byte flags, byte firstBlock, byte count);
	void writeConfigurationBlock(byte flags, byte blockNumber, byte[] data);

	byte[] readConfigurationBlock(byte flags, byte blockNumber, byte numberOfBlocks);
	byte[] getNXPSystemInformation(byte flags);
	/**
	 * The block range is given as ints here, while readMultipleBlocks takes bytes.
	 */
	byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int count);

	/* Random ID, challenge and destroy commands */
	void pickRandomID(byte flags);
	void challenge(byte flags, byte challengeField);
	/**
	 * destroy, readBuffer, both authenticate calls and enablePrivacy each pick their key by
	 * IKeyData together with a key number.
	 */
	void destroy(byte flags, IKeyData keyData, byte keyNo);

	/* Buffered Read Commands */
	byte[] readBuffer(byte flags, IKeyData keyData, byte keyNo);

	/* Authentication */
	void authenticateMAM(byte flags, IKeyData keyData, byte keyNo);
	void authenticateTAM(byte flags, IKeyData keyData, byte keyNo);
	void stayQuietPersistent(byte flags);

	/* Counter Protection, Random Number Generation */
	byte[] getRandomNumber(byte flags);
	void enablePrivacy(byte flags, IKeyData keyData, byte keyNo);

	/* Originality check */
	byte[] readSignature(byte flags);
	boolean doOriginalityCheck(byte flags);

	/* Read and Increment Counter */
	int readCounter(byte flags);
	void incrementCounter(int i, byte flags);
	/**
	 * Both reset calls take the counter value as a byte array, while incrementCounter takes an
	 * int.
	 */
	void resetCounter(byte[] varNCSR, byte flags);
	void resetCounterWithProtection(byte[] varNCSR, byte flags);

	@Deprecated
	byte[] getNXPSystemInformation();
	@Deprecated
	byte[] getRandomNumber();
	@Deprecated
	byte[] readSignature();
	@Deprecated
	boolean doOriginalityCheck();

	@Deprecated
	byte[] lockPageProtectionCondition(byte page);

	@Deprecated
	void protectPage(byte page, byte protectByte);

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
	 * Counter protection is switched without a flags byte and has no other overload.
	 */
	void disableCounterProtection();

	void enableCounterProtection();
}
