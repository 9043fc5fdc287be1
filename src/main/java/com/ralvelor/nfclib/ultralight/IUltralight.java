package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.interfaces.ICard;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.ndef.INdefOperations;
import com.ralvelor.nfclib.ndef.IType2NdefSupport;

public interface IUltralight extends ICard, INdefOperations, IType2NdefSupport {


	/**
	 * This is a static constant for manufacturer ID
	 */
	public static final byte NXP_MANUFACTURER_ID = (byte) 0x04;

	/**
	 * Reads the Ultralight Card Details.
	 * 
	 * @return {@link CardDetails} class object
	 */
	CardDetails getCardDetails();

	/**
	 * Writes data to the card page.
	 * 
	 * @param pageNo
	 *            - Page no to be written
	 * @param data
	 *            - data to be written
	 */
	void write(int pageNo, byte[] data);

	/**
	 * 
	 * Reads a single page.
	 * 
	 * @param pageNo
	 *            - Page no to be read.
	 * @return page data.
	 */
	byte[] read(int pageNo);


	/**
	 * Reads the complete UL memory.
	 * 
	 * @return byte array that contains response bytes.
	 */
	byte[] readAll();

	/**
	 * Locks the given page.
	 * 
	 * @param pageNo
	 */
	void lockPage(int pageNo);

	/**
	 * Checks whether the given page is locked or not.
	 * 
	 * @param pageNo
	 * @return <code>true</code> if page is locked, otherwise <code>false</code>
	 */

	boolean isPageLocked(int pageNo);

	/**
	 * Makes the card read only.
	 */
	void makeCardReadOnly();

	/**
	 * Writes OTP bytes to the card.
	 * 
	 * @param otpBytes
	 *            - data to be written
	 */
	void writeOTPBytes(byte[] otpBytes);

	/**
	 * Locks the static pages of the Ultralight card.
	 * 
	 * @param pageNumber
	 *            static page block number to be locked.
	 */
	void blockStaticLocking(int pageNumber);

	/**
	 * Disables static-locking bits and CCFile permissions.
	 */
	void disableLockingAndConfiguration();

	/**
	 * Locks blocking of all static pages and Capability Container.
	 */
	void lockBlockingOfAllStaticPagesAndCCPage();

	/**
	 * Gets the user memory.
	 * 
	 * @return user memory
	 */
	int getUserMemory();

	/**
	 * Clears the user memory.
	 */
	void clear();

	/**
	 * Formats the user memory into Ndef Type 2 format
	 */
	void format();

	/**
	 * This method returns reader reference to the card
	 */
	IReader getReader();

	public static class CardDetails {
		static {
			System.loadLibrary("");
		}


		public String cardName = "";

		public String deliveryType = "";

		byte[] uid = null;

		public byte[] atqa = null;

		public short sak = 0;

		public int maxTransceiveLength = -1;

		public int blockSize = 4;


		public int totalMemory = -1;

		public int freeMemory = -1;

		byte[] signature = null;

		short flags = 0;

		int cardType = -1;
		int memoryLayout = -1;

		public static native int o(Object detector);

		public static int currentKeyIndex(Object state) {
			return o(state);
		}

		public static int readIndex(Object state) {
			return o(state);
		}

		public static int seedIndex(Object state) {
			return o(state);
		}

		public static int keyIndex(Object detector) {
			return o(detector);
		}

		public static int sourceIndex(Object state) {
			return o(state);
		}

		public static int nextIndex(Object detector) {
			return o(detector);
		}

		public static int nextSourceIndex(Object detector) {
			return o(detector);
		}

		public static int previousSlot(Object detector) {
			return o(detector);
		}
	}

}
