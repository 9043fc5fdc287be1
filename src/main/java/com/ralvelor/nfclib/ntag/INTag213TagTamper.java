package com.ralvelor.nfclib.ntag;

import java.io.UnsupportedEncodingException;

/**
 * The interface to NTAG 213 TT (tag tamper) cards.
 */
public interface INTag213TagTamper extends INTag210u {

	public boolean isBlockOfPageLocked(int pageAddress);

	public void lockBlockOfPage(int pageAddress);

	public void blockDynamicLocking(int blockNumber);

	public void lockTheBlockingOfAllDynamicPages();

	public void makeCardReadOnly() throws UnsupportedEncodingException;

	/**
	 * Reads the NFC counter (READ_CNT).
	 */
	public byte[] readCounter();

	public void enableCounter(boolean enable);

	/**
	 * Reads the tag tamper message and status (READ_TT_STATUS).
	 */
	public byte[] readTTStatus();

	public void writeCustomTTMessage(byte[] message);

	public void writeConfigBytes(byte[] configData);
}
