package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.nfclib.ndef.IType2NdefSupport;

/**
 * The low-level interface for NTAG 21x, NTag 2xx series NFC Forum Type 2 tags
 * <br>
 */
public interface INTag extends ICard,INdefOperations,IType2NdefSupport {

	/**
	 * Page addresses run up to this value; one page holds four bytes.
	 */
	public int getLastPage();
	
	public int getLastUserPage();
	
	/**
	 * First page of the user area; with getLastUserPage it bounds the pages meant for ordinary
	 * reads and writes.
	 */
	public int getFirstUserpage();
	
	public boolean isPageLocked(int pageAdr);
	
	/**
	 * One-way: once lock bits are set they cannot be cleared, so check isPageLocked first.
	 */
	public void lockPage(int pageAdr);
	
	public void blockStaticLocking(int pageAddress);
	
	public void lockTheBlockingOfAllStaticPagesAndCCPage();
	
	public void disableLockingAndConfiguration();
	
	/**
	 * API helps to erase the NFCLib Data and restores the Default Capability Container 
	 * of the Tag, if the tag is Formatted for NFC Forum Type Tag Operations
	 */
	public void clear();
	
	/**
	 * API returns the {@link IReader} that is used to access this tag.
	 */
	public IReader getReader();
	
	/**
	 * Addresses are page numbers, not byte offsets; one page holds four bytes.
	 */
	public void write(int pageAddress,byte[] src);

	public byte[] read(int pageAddress);

	/**
	 * 
	 * API to configure the OTP bytes for the Tag.
	 *
	 * <b><FONT COLOR="RED">WARNING : </FONT><br /></b><br />
	 * This is a OTP operation. <br /> Once OTP operations are performed on bytes,
	 * their status are not possible to restore.
	 * Also NTAG21* from NXP automatically locks page zero and page one, during OTP operation,
	 * even if bits zero and one are 0. Please avoid using this API, preferably refer to check the 
	 * NFCLib Sample for more details. Use this API only if you know the risks of using this API.
	 *
	 * @param otpBytes
	 * Four bytes of data representing the new OTP configuration.
	 */
	public void writeOTPBytes(byte[] otpBytes);

}
