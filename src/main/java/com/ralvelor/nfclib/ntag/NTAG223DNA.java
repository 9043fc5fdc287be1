package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

/**
 * NTAG 223 DNA: the NTAG 224 DNA command set with 144 bytes of user memory.
 */
public class NTAG223DNA extends NTAG224DNA implements INTAG223DNA {

	/**
	 * The argument of LOCK_SIG (0xAC): unlock, lock, or lock permanently.
	 */
	public enum LockSignatureType {
		UNLOCK(new byte[] { 0x00 }), LOCK(new byte[] { 0x01 }), PERMANENT_LOCK(new byte[] { 0x02 });

		final byte[] lockBytes;

		LockSignatureType(byte[] lockBytes) {
			this.lockBytes = lockBytes;
		}
	}

	NTAG223DNA(CustomModules customModules) {
		super(customModules);
		this.cardType = CardType.NTAG223DNA;
		this.mTotalMemory = 240;
		this.mUserMemorySize = 144;
		this.pageCount = 60;
		this.userPageCount = 36;
		this.lastUserPage = 39;
		this.lastPage = 59;
		this.dynamicLockPage = 40;
		this.configPage = 41;
	}

	static byte[] getExpectedVersion() {
		return NTAG22xConstants.ntag223DNAVersion;
	}
}
