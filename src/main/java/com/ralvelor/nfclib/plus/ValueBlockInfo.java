package com.ralvelor.nfclib.plus;

/**
 * PlusClassic Value Block Information class.
 */
public class ValueBlockInfo {
	private final int dataValue;
	private final byte addressByte;
	
	
	
	public ValueBlockInfo(int dataValue, byte addressByte) {
		this.dataValue = dataValue;
		this.addressByte = addressByte;
	}

	
	/** This method will return the address byte of the value block.
	 * 
	 * @return the addressByte
	 */
	public byte getAddressByte() {
		return addressByte;
	}

	/** This method returns the value stored on the Value block.
	 * @return the dataValue
	 */
	public int getDataValue() {
		return dataValue;
	}

}
