/*
 * Adds the SLIX commands to IICodeCommon: AFI password protection, inventory reads, multi-block
 * reads, block security status, and set, write and lock for the EAS/AFI password. The password and
 * AFI calls also keep a @Deprecated form without flags.
 */
package com.ralvelor.nfclib.icode;

public interface IICodeSLIX extends IICodeCommon {

	/* Memory commands */

	byte[] passwordProtectAFI(byte flags);
	byte[] fastInventoryRead(byte flags, byte afi, byte maskLength,
			byte[] mask, byte firstBlock, byte numBlocks);
	byte[] inventoryRead(byte flags, byte afi, byte maskLength, byte[] mask,
			byte firstBlock, byte numBlocks);
	byte[] readMultipleBlocks(byte flags, int firstBlockNum,
			int numberOfBlocks);
	byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock,
			int numBlocks);
	void setPasswordEASAFI(byte[] password, byte flags);
	void writePasswordEASAFI(byte[] password, byte flags);
	void lockPasswordEASAFI(byte flags);


	@Deprecated
	void setPasswordEASAFI(byte[] password);
	@Deprecated
	void writePasswordEASAFI(byte[] password);
	@Deprecated
	void lockPasswordEASAFI();
	@Deprecated
	byte[] passwordProtectAFI();
}
