package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.CardType;

/**
 * Common base of the card interfaces (Ultralight, NTAG, MIFARE Identity).
 */
public interface ICard {

	IReader getReader();

	CardType getType();

	String getDeliveryType();

	boolean isNXP();

	byte[] getUID();

	byte[] getManufacturerUID();

	int getTotalMemory();
}
