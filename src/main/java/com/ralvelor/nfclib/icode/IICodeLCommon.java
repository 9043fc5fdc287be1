/*
 * Extends IICodeCommon with the commands shared by the L variant tags. These are EAS ID writing,
 * page-based inventory reads, the EAS alarm, and set, write and lock for the privacy, destroy and
 * EAS/AFI passwords.
 */
package com.ralvelor.nfclib.icode;

public interface IICodeLCommon extends IICodeCommon {

	byte[] writeEASId(byte[] easID, byte flags);
	/**
	 * Takes the address flag first and a single-byte mask value, unlike the byte[] mask of
	 * easAlarm.
	 */
	byte[] inventoryPageRead(byte addrFlag, byte afi, byte maskLength, byte maskValue,
			byte pointer, byte[] slotNumber);
	byte[] easAlarm(byte flags, byte maskLength, byte[] maskValue);
	/**
	 * Uses the same parameter order as inventoryPageRead.
	 */
	byte[] fastInventoryPageRead(byte addr, byte afi, byte maskLen, byte maskVal,
			byte pointer, byte[] slotNumber);
	/**
	 * The privacy, destroy and EAS/AFI passwords each have set, write and lock operations, each in
	 * a form taking the request flags and a deprecated form without them.
	 */
	void setPasswordPrivacy(byte[] password, byte flags);
	void setPasswordDestroy(byte[] password, byte flags);
	void setPasswordEASAFI(byte[] password, byte flags);
	void writePasswordPrivacy(byte[] password, byte flags);
	void writePasswordDestroy(byte[] password, byte flags);
	void writePasswordEASAFI(byte[] password, byte flags);
	void lockPasswordPrivacy(byte flags);
	void lockPasswordDestroy(byte flags);
	void lockPasswordEASAFI(byte flags);


	/**
	 * This is the flags-free form of writeEASId(byte[], byte) above.
	 */
	@Deprecated
	byte[] writeEASId(byte[] easID);

	@Deprecated
	void lockPasswordPrivacy();
	@Deprecated
	void writePasswordPrivacy(byte[] password);
	@Deprecated
	void setPasswordPrivacy(byte[] password);
	@Deprecated
	void lockPasswordDestroy();
	@Deprecated
	void writePasswordDestroy(byte[] password);
	@Deprecated
	void setPasswordDestroy(byte[] password);
	@Deprecated
	void lockPasswordEASAFI();
	@Deprecated
	void writePasswordEASAFI(byte[] password);
	@Deprecated
	void setPasswordEASAFI(byte[] password);

}
