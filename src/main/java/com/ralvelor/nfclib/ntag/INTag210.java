package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.interfaces.IOriginalityChecker;

import java.io.UnsupportedEncodingException;

/**
 * The Interface to NTag 210 card
 *
 */
public  interface INTag210 extends IOriginalityChecker,INTag{

	/**
	 * INTag212 and INTag213215216 redeclare this with the same NTag210.CardDetails return type.
	 * Every interface in this hierarchy therefore hands back that one type, and a single
	 * implementation method satisfies all the declarations.
	 */
	public NTag210.CardDetails getCardDetails();

	/**
	 * 
	 * API to get configuration bytes for NTAG21x.
	 *
	 * @return A 16 byte array containing the configurations bytes of the card. 
	 * Configuration starts from page address 36d and goes to page address 41d. Special 
	 * configuration bytes are interleaved with reserved bytes.
	 */
	public byte[] getConfigBytes();

	/**
	 * API to read N number of pages (1 page = 4 bytes) from the card into the reader.
	 *
	 * @param startPage
	 * The start page address.
	 * @param endPage
	 * The end page address;
	 */
	public byte[] fastRead(int startPage, int endPage) ;

	/**
	 * API to get NTAG 21x version bytes.
	 *
	 * @return A 8 byte array with the version bytes.
	 */
	public byte[] getVersion();

	/**
	 * API to set the usage of mirror page for special functionality in the tag.
	 *
	 * @param mirrorPage
	 * Mirror page address.
	 */
	public void setMirrorPage(int mirrorPage);

	/**
	 * API to lock the configuration of the tag.
	 **/

	public void lockTheConfiguration();

	/**
	 * API for authentication the reader with tag using password.
	 *
	 * @param pwd
	 * The password.
	 * @param pack16bit
	 * The pack. 
	 */
	public void authenticatePwd(byte[] pwd,byte[] pack16bit);

	/**
	 * API to change password.
	 *
	 * @param newPwd
	 * The new password.
	 * @param newPack16bit
	 * The new pack. Once program the above two password, they will be effective only after the password is locked.
	 */
	public void programPWDPack(byte[] newPwd,byte[] newPack16bit);

	/**
	 * API to enable password protection for a user area configurable from 0x04 to (last - 4)
	 * pages where the last page can be reduced by using NfcConfIndex tags
	 * 
	 * @param onRead - enable read protection if set to true
	 * @param startPage - the first page that is protected
	 */
	public void enablePasswordProtection(boolean onRead,int startPage);
	
	/**
	 * API to enable password protection for a configuration area configurable from page starting from 
	 * page 0x29 to page 0x2C. All the special configuration bytes are located either in page 0x29 or 0x2A. 
	 * 
	 * @param enable - set to true to enable the configuration write protection using password
	 */
	public void enableConfigPwdProtection(boolean enable);
	
	/**
	 * API to allow the specified number of invalid pass word authentication by setting the configuration bytes
	 * 
	 * @param limit - OxO Disabled Negative password limit.
	 * 0x1 Enabled Set number of failed authentication to 1. 
	 * .
	 * .
	 * 0x7 Enabled Set number of failed authentication to 7
	 */
	public void setNegativePwdLimit(byte limit);
	
	/**
	 * Check if the authentication for read operation is successful 
	 * @return true if the authentication for read operation is successful 
	 */
	public boolean isPwdAuthenticated();
	
	/**
	 * API used for enabling the mirror functionality.
	 * @param mirrorType
	 * @param mirrorByteSelect
	 * @param byteAddressInPage
	 */
	public void enableMirroring(NTag210.MirrorType mirrorType,int mirrorByteSelect,byte byteAddressInPage);


	/**
	 * API to make the card read only.
	 *
	 */
	public void makeCardReadOnly()throws UnsupportedEncodingException;


	/**
	 * API to Read ECC signature from tag
	 *
	 */
	public byte[] readSignature();
	

}
