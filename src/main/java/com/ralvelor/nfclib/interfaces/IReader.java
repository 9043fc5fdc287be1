package com.ralvelor.nfclib.interfaces;

import com.ralvelor.nfclib.ProtocolDetails;

/**
 * Connection to a tag; implemented by IsoDepReader, NfcAReader and NfcVReader.
 */
public interface IReader {

	void connect();

	void close();

	boolean isConnected();

	long getTimeout();

	void setTimeout(long timeout);

	byte[] transceive(byte[] command);

	ProtocolDetails getProtocolDetails();
}
