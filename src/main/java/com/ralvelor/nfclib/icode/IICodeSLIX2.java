/*
 * Declares the SLIX2 operations on top of IICodeCommon. These cover mode bits, inventory reads,
 * block and protection status, the EAS alarm, set, write and lock for the read, write, privacy,
 * destroy and EAS/AFI passwords, a signature password, and privacy and destroy with a password.
 * They also include page protection, originality check and counters. Each non-deprecated method
 * takes the request flags byte and each @Deprecated overload drops it, though not every flags
 * method has a deprecated twin.
 */
package com.ralvelor.nfclib.icode;

public interface IICodeSLIX2 extends IICodeCommon {

	/**
	 * The EAS and UID bits are separate, so OR-ing them gives 0x03.
	 */
	byte ENABLE_EAS_MODE        = (byte) 0x01;
	byte ENABLE_UID_MODE        = (byte) 0x02;

	byte ENABLE_SKIP_MODE       = (byte) 0x10;
	byte ENABLE_QUIET_MODE      = (byte) 0x20;
	/**
	 * Persistent mode 0x30 equals ENABLE_SKIP_MODE | ENABLE_QUIET_MODE, that is 0x10 | 0x20.
	 */
	byte ENABLE_PERSISTENT_MODE = (byte) 0x30;

	/**
	 * This has the same value 0x20 as ENABLE_QUIET_MODE.
	 */
	byte READ_PASSWORD_SIGNATURE = (byte) 0x20;

	/**
	 * Takes the AFI before the request flags, like inventoryRead.
	 */
	byte[] fastInventoryRead(byte afi, byte flags, byte maskLength,
			byte[] mask, byte firstBlock, byte blockCount);
	/**
	 * This also takes an exi switch, which fastInventoryRead lacks.
	 */
	byte[] inventoryRead(byte afi, byte flags, boolean exi, byte maskLength,
			byte[] mask, byte firstBlock, byte blockCount);

	/**
	 * firstBlock and count are bytes here, unlike the int range of getMultipleBlockSecurityStatus
	 * below.
	 */
	byte[] readMultipleBlocks(byte flags, byte firstBlock, byte count);
	byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int count);
	byte[] easAlarm(byte flags, byte maskLength, byte[] maskValue);
	byte[] getNXPSystemInformation(byte flags);
	byte[] passwordProtectAFI(byte flags);

	byte[] writeEASId(byte[] easID, byte flags);

	void setPasswordRead(byte[] password, byte flags);
	void writePasswordRead(byte[] password, byte flags);
	void setPasswordWrite(byte[] password, byte flags);
	void writePasswordWrite(byte[] password, byte flags);
	/**
	 * The signature password has a set method but no write or lock method in this interface.
	 */
	void setPasswordSignature(byte[] password, byte flags);
	/**
	 * Privacy and destroy take the password directly, not through a set-password step, and return
	 * a byte array.
	 */
	byte[] enablePrivacy(byte[] password, byte flags);
	byte[] destroy(byte[] password, byte flags);

	void setPasswordPrivacy(byte[] password, byte flags);
	void setPasswordDestroy(byte[] password, byte flags);
	void setPasswordEASAFI(byte[] password, byte flags);
	void writePasswordPrivacy(byte[] password, byte flags);
	void writePasswordDestroy(byte[] password, byte flags);
	void writePasswordEASAFI(byte[] password, byte flags);
	/**
	 * The lock calls take only the flags byte, with no password.
	 */
	void lockPasswordRead(byte flags);
	void lockPasswordWrite(byte flags);
	void lockPasswordPrivacy(byte flags);
	void lockPasswordDestroy(byte flags);
	void lockPasswordEASAFI(byte flags);

	/* AFI and BLOCK operations */
	void sixtyFourBitPasswordProtection(byte flags);
	void protectPage(byte page, byte protectByte, byte flags);
	byte[] lockPageProtectionCondition(byte page, byte flags);

	/**
	 * The start page and block count are ints, with the flags byte last.
	 */
	byte[] getMultipleBlockProtectionStatus(int startPage, int noOfBlocks, byte flags);

	/* Originality Check */
	byte[] readSignature(byte flags);
	boolean doOriginalityCheck(byte flags);

	/* Counter Operations */
	void incrementCounter(int i, byte flags);
	/**
	 * Both reset calls take the counter value as a byte array, while incrementCounter takes an
	 * int.
	 */
	void resetCounter(byte[] varNCSR, byte flags);
	void resetCounterWithProtection(byte[] varNCSR, byte flags);
	int readCounter(byte flags);

	/* Password Setting and Locking*/
	@Deprecated
	byte[] destroy(byte[] password);
	@Deprecated
	byte[] enablePrivacy(byte[] password);
	@Deprecated
	void setPasswordPrivacy(byte[] password);
	@Deprecated
	void setPasswordDestroy(byte[] password);
	@Deprecated
	void setPasswordEASAFI(byte[] password);
	@Deprecated
	void setPasswordRead(byte[] password);
	@Deprecated
	void setPasswordWrite(byte[] password);
	@Deprecated
	void setPasswordSignature(byte[] password);
	@Deprecated
	void writePasswordPrivacy(byte[] password);
	@Deprecated
	void writePasswordDestroy(byte[] password);
	@Deprecated
	void writePasswordEASAFI(byte[] password);
	@Deprecated
	void writePasswordRead(byte[] password);
	@Deprecated
	void writePasswordWrite(byte[] password);
	@Deprecated
	void lockPasswordRead();
	@Deprecated
	void lockPasswordWrite();
	@Deprecated
	void lockPasswordPrivacy();
	@Deprecated
	void lockPasswordDestroy();
	@Deprecated
	void lockPasswordEASAFI();

	/* Page Operations */
	@Deprecated
	void sixtyFourBitPasswordProtection();
	@Deprecated
	void protectPage(byte page, byte protectByte);
	@Deprecated
	byte[] lockPageProtectionCondition(byte page);
	@Deprecated
	byte[] getMultipleBlockProtectionStatus(int startPage, int noOfBlocks);

	/* Counter Operations */
	@Deprecated
	void incrementCounter(int i);

	@Deprecated
	int readCounter();

	/* Misc*/
	@Deprecated
	byte[] readSignature();

	@Deprecated
	boolean doOriginalityCheck();
	@Deprecated
	byte[] writeEASId(byte[] easID);

	@Deprecated
	byte[] passwordProtectAFI();

	/**
	 * stayQuietPersistent has only the flags form, with no deprecated overload.
	 */
	void stayQuietPersistent(byte flags);

}
