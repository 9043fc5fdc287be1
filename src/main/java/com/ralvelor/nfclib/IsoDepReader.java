/*
 * Adapts an Android IsoDep tag to IReader. connect, close, timeout and transceive pass straight to
 * the tag, and any IOException is rethrown as NxpNfcLibException. ATQA and SAK are supplied by the
 * caller. getProtocolDetails combines them with the tag's historical bytes, UID and maximum
 * transceive length.
 */
package com.ralvelor.nfclib;

import android.nfc.tech.IsoDep;

import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class IsoDepReader implements IReader {
	
	
	/**
	 * These belong to each instance, so every reader keeps its own tag, ATQA and SAK.
	 */
	private IsoDep isoDep = null;
	private  byte[] atqa  = null;
	private short sak = -1;
	
	private ProtocolDetails protocolDetails = null;
	public IsoDepReader(IsoDep tag,byte[] atqa,short sak)
	{
		isoDep = tag;
		this.atqa  = atqa;
		this.sak = sak;
	}
	
	@Override
	public void connect() {
		try
		{
			 isoDep.connect();
		}catch (IOException e) {
			 // Only connect keeps the IOException as the cause; close and transceive pass on just
			 // its message.
			 throw new NxpNfcLibException(e,e.getMessage());
		}
	}

	@Override
	public void close() {

		try
		{
			 isoDep.close();
		}catch (IOException e) {
			 throw new NxpNfcLibException(e.getMessage());
		}
	}

	@Override
	public boolean isConnected() {

		return isoDep.isConnected();
	}

	@Override
	public long getTimeout() {

		return isoDep.getTimeout();
	}

	@Override
	public void setTimeout(long timeout) {

		// Narrowed to int because IsoDep.setTimeout takes an int; a value above Integer.MAX_VALUE
		// wraps.
		isoDep.setTimeout((int)timeout);
	}

	@Override
	public byte[] transceive(byte[] command) {
		try
		{
			return isoDep.transceive(command);
		}catch (IOException e)
		{
			throw new NxpNfcLibException(e.getMessage());
		}
	
	}
	
	@Override
	public ProtocolDetails getProtocolDetails() {
		// Built once and cached for this reader's tag.
		if(protocolDetails !=null)
		return protocolDetails;
		protocolDetails = new ProtocolDetails();	
		protocolDetails.atqa = atqa;
		// These values are read from the tag only on the first call; later calls return the same
		// object unchanged.
		protocolDetails.historicalBytes = isoDep.getHistoricalBytes();
		protocolDetails.uid	 = isoDep.getTag().getId();
		protocolDetails.maxTransceiveLength = isoDep.getMaxTransceiveLength();
		protocolDetails.sak	=sak;
		return protocolDetails;
	}


}
