/*
 * Adds card details, per-page block locking, dynamic lock blocking, a read-only switch and an
 * integer counter to INTag.
 */
package com.ralvelor.nfclib.ntag;

/**
 * The interface to NTAG 203x cards.
 */
public interface INTag203x extends INTag {

	public NTag203x.CardDetails getCardDetails();

	public String getDeliveryType();

	public int getTotalMemory();

	public boolean isBlockOfPageLocked(int page);

	public void lockBlockOfPage(int page);

	public void blockDynamicLocking(int page);

	public void lockTheBlockingOfAllDynamicPages();

	public void makeCardReadOnly();

	public int counterRead();

	public void counterIncrement(int cntInc);
}
