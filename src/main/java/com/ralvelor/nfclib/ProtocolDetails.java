package com.ralvelor.nfclib;

/**
 * Protocol parameters a reader reports about the connected tag.
 */
public class ProtocolDetails {

	public byte[] uid;

	public byte[] atqa;

	public short sak;

	public byte[] historicalBytes;

	public int maxTransceiveLength;

	public byte dsfid;

	public byte nfcVResponseFlags;
}
