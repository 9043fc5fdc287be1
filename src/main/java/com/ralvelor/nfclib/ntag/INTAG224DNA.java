/*
 * Extends the NTAG 213/215/216 interface with key authentication by type, config byte and
 * signature writes, and signature and key locking. It also adds a mirror position with SUN CMAC
 * check, AES access protection, and negative-AES and counter limits.
 */
package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * The interface to NTAG 224 DNA cards: NTAG 213-like memory with AES authentication, a SUN CMAC
 * mirror and a writable originality signature.
 */
public interface INTAG224DNA extends INTag213215216 {

	public void authenticate(IKeyData key, NTAGKeyType keyType);

	public void writeConfigBytes(byte[] config);

	public void writeSignature(byte[] signature);

	/**
	 * Takes the enum nested in NTAG223DNA, whose constants carry the single byte 0x00, 0x01 or
	 * 0x02.
	 */
	public void lockSignature(NTAG223DNA.LockSignatureType signature);

	public void lockAESKey();

	public boolean isAESKeyLocked();

	public void lockSUNCmacKey();

	public boolean isSUNCmacKeyLocked();

	public void blockLockingOfSUNCmacAndAESKeys();

	public boolean isLockingOfSUNCmacAndAESKeyIsBlocked();

	public void enableMirroring(boolean enable);

	/**
	 * The page comes back as a byte, the position within it as an int.
	 */
	public byte getMirrorPage();

	public int getMirrorByte();

	public void setMirrorByte(int mirrorByte);

	public boolean verifySunCmac(byte[] plainUid, byte[] nfcCounter, byte[] cmacToVerify);

	public void setAESProtectionForReadWriteAccess(boolean enable);

	public void setNegativeAESLimit(int aesNegLimit);

	public void setNfcCounterLimit(byte[] limitValue);
}
