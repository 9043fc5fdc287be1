package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.CardType;

/**
 * The few commands every card offers through the lite card factories: authenticate, read and
 * write by block or page number.
 */
public interface ICardLite {

	void authenticate(int keyNumber, byte[] key);

	byte[] read(int blockNumber, int length);

	void write(int blockNumber, byte[] data);

	CardType getCardType();

	IReader getReader();
}
