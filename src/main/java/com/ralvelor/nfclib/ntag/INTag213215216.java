package com.ralvelor.nfclib.ntag;

import java.io.UnsupportedEncodingException;

/**
 * The Interface to NTag 21x card
 *
 */
public  interface INTag213215216 extends INTag212{
	/**
	 * Takes a byte, unlike the int start page of enablePasswordProtection. A Java byte is signed,
	 * so a page address above 0x7F must be cast and arrives negative.
	 */
	public void setStartPageAddressForPwdAuth(byte startPage);

	/**
	 * Choosing write-only versus read-and-write protection is done through
	 * setMemProtectionAndPwdVerificationForReadWriteAccess.
	 */
	public void setPwdProtectionForReadWriteAccess(boolean enable);

	/**
	 *
	 * <b><FONT COLOR="GREEN">NTag 21x feature : </FONT><br /></b><br />
	 * Set the memory protection to either read or read/write and to perform pwd controlled R/W access
	 *
	 * @param protectionType 00b Write access is protected with password authentication
	 * 01b Read and write access is protected with password authentication
	 * 10d RFUI
	 * 11d RFUI
	 *
	 * @param pwdControlsWrite is true then pwd controls R/W access, false then pwd controls R only access
	 *
	 */
	public void setMemProtectionAndPwdVerificationForReadWriteAccess(
			byte protectionType,boolean pwdControlsWrite);

	/**
	 *
	 * API to enable or disable counter
	 *
	 */
	public void enableCounter(boolean enable);

	/**
	 * This API is used to read the counter value of the NTAG21x type of tags.
	 * 
	 * @return 3 byte long counter value
	 *
	 */
	public int counterRead();


	/**
	 *
	 *<b><FONT COLOR="GREEN">NTag 21x feature : </FONT><br /></b><br />
	 * Enable/Disable the counter password protection
	 *
	 * @param pwdProtection
	 *
	 *<br><FONT COLOR="GREEN">NTag 21x feature : </FONT><br />
	 * If the password protection is enabled, start counting after password verification needs to be performed.
	 * Password verification is immediate.
	 *<br> For the counter to get incremented PWD_Auth has to be successful
	 */
	public void enableCounterPwdProtection(boolean pwdProtection);

	/**
	 *
	 * <b><FONT COLOR="GREEN">NTag 21x feature : </FONT><br /></b><br />
	 * API to enable or disable modulation
	 *
	 */
	public void enableModulation(boolean enable);



	/**
	 *
	 * <b>Write-Protection of entire user memory:</b>
	 *
	 * <br>Read/write access to all memory pages is denied, counter can still be increased with valid password authentications.
	 * This step is irreversible.
	 */
	public void makeCardReadOnly()throws UnsupportedEncodingException;

	/**
	 * API for used for enabling the mirror functionality.
	 *
	 * @param mirrorType
	 * @param mirrorByteSelect
	 * @param byteAddressInPage
	 */
	public void enableMirroring(NTag210.MirrorType mirrorType,int mirrorByteSelect,byte byteAddressInPage);

	/**
	 * Irreversible, like blockDynamicLocking; this redeclaration keeps the signature from INTag212
	 * unchanged.
	 */
	public void lockTheBlockingOfAllDynamicPages();

	/**
	 * Still returns NTag210.CardDetails; the 213/215/216 variants get no narrower return type.
	 */
	public NTag210.CardDetails getCardDetails();
}
