/*
 * Adapts an Android MifareClassic tag to the IReader interface by passing connection, timeout and
 * transceive calls through to the tag, and reports IOException as NxpNfcLibException.
 */
package com.ralvelor.nfclib.classic;

import android.nfc.tech.MifareClassic;
import android.nfc.tech.NfcA;

import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.IReader;

import java.io.IOException;

public class MFClassicReader implements IReader {

	private MifareClassic tag;
	private NfcA nfcA;
	public MFClassicReader(MifareClassic classicTag) {
		tag = classicTag;
	}

	@Override
	public void close(){
		try {
			tag.close();
		} catch (IOException e) {
			// Only the message is kept here, while connect and transceive also pass the
			// IOException as the cause.
			throw new NxpNfcLibException(e.getMessage());
		}
	}

	@Override
	public void connect() {
		try {
			tag.connect();
		} catch (IOException e) {
			throw new NxpNfcLibException(e,e.getMessage());
		}
	}

	@Override
	public long getTimeout() {
		return tag.getTimeout();
	}

	@Override
	public void setTimeout(long timeout) {
		// A timeout above Integer.MAX_VALUE wraps when it is cast to int.
		tag.setTimeout((int) timeout);
	}

	@Override
	public boolean isConnected() {
		return tag.isConnected();
	}

	@Override
	public byte[] transceive(byte[] data) {
		try {
			return tag.transceive(data);
		} catch (IOException e) {
			throw new NxpNfcLibException(e,e.getMessage());
		}
	}

	@Override
	public ProtocolDetails getProtocolDetails() {
		ProtocolDetails details = new ProtocolDetails();
		details.maxTransceiveLength = tag.getMaxTransceiveLength();
		details.historicalBytes = null;
		details.uid = tag.getTag().getId();
		// SAK and ATQA are copied only when NfcA reports SAK 0x08 or 0x18; otherwise those fields
		// stay as the new ProtocolDetails holds them. The nfcA field is replaced on every call.
		nfcA = NfcA.get(tag.getTag());
		short sak = nfcA.getSak();
		if (sak == 0x18 || sak == 0x08) {
			details.sak = sak;
			details.atqa = nfcA.getAtqa();
		}
		return details;
	}
}
