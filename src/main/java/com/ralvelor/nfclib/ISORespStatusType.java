package com.ralvelor.nfclib;

public class ISORespStatusType {
	/*
	 * This class stores the two status bytes (SW1, SW2) of an ISO response.
	 * 
	 */
	private final byte sw1;
	private final byte sw2;
	
	public ISORespStatusType(byte sw1,byte sw2)
	{
		this.sw1 = sw1;
		this.sw2 = sw2;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ISORespStatusType))
			return false;
		// Only objects of this type reach the cast; any other type returns false above.
		ISORespStatusType other = (ISORespStatusType) obj;
		if (sw1 != other.sw1)
			return false;
		if (sw2 != other.sw2)
			return false;
		return true;
	}
	@Override
	public int hashCode() {
		// sw1 is sign-extended: 90 00 hashes to 0xFFFF9000 (-28672). Equal pairs still give equal
		// hashes.
		return (int)((sw1 << 8) | (0xFF & (int)sw2));
	}
	

	public byte getSW1()
	{
		return this.sw1;
	}
	
	public byte getSW2()
	{
		return this.sw2;
	}
}
