package com.ralvelor.nfclib.interfaces;

/**
 * Exchanges APDUs with a tag over a reader; implemented by AndroidApduHandler.
 */
public interface IApduHandler {

	byte[] apduExchange(byte[] commandData);

	IReader getReader();
}
