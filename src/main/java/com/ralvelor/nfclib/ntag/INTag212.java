package com.ralvelor.nfclib.ntag;

import java.io.UnsupportedEncodingException;

/**
 * The Interface to NTag 212 card
 *
 */
public  interface INTag212 extends INTag210{

	/**
	 * This redeclaration has an identical signature, so it adds no new contract to the one
	 * inherited from INTag210.
	 */
	public NTag210.CardDetails getCardDetails();

	/**
	 * Query counterpart of lockBlockOfPage; call it before blocking, because blocked lock bits
	 * cannot be unlocked.
	 */
	public boolean isBlockOfPageLocked(int pageAddress);

	/**
	 *
	 * To Block the lock bits of a particular page address.
	 *
	 *<br><FONT COLOR="BLUE"><b>Caution : </b></FONT><br />
	 * Once the locking bits (both static and dynamic) are locked, they cannot be unlocked.
	 *
	 * @param pageAddress
	 * The dynamic page address that needs to be blocked from locking.
	 */
	public void lockBlockOfPage(int pageAddress);


	/**
	 *
	 * To Block the lock bytes of a particular block.
	 *
	 *<br><FONT COLOR="BLUE"><b>Caution : </b></FONT><br />
	 * Once the block locking bits are locked, they cannot be unlocked.
	 *
	 * @param blockNumber A valid block number of the card.
	 */
	public void blockDynamicLocking(int blockNumber);

	/**
	 *
	 * To Block the lock bytes of a particular block.
	 *
	 *<br><FONT COLOR="BLUE"><b>Caution : </b></FONT><br />
	 * Once the block locking bits are locked, they cannot be unlocked.
	 */
	public void lockTheBlockingOfAllDynamicPages();

	/**
	 * Same throws clause as INTag210, so callers on any subtype still handle
	 * UnsupportedEncodingException.
	 */
	public void makeCardReadOnly()throws UnsupportedEncodingException;

}
