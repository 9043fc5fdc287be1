/*
 * Byte codes for ISO/IEC 15693 requests, shared by the tag classes of this package. The EXTENDED
 * forms occupy 0x30 to 0x3D, next to the standard codes 0x01 to 0x2D.
 */
package com.ralvelor.nfclib.icode;

/**
 * ISO/IEC 15693 command codes and the NXP get multiple block protection status code.
 */
interface CommandCodes {

	byte STAY_QUIET = 0x02;

	/**
	 * 0xB8 lies in the 15693 custom range, unlike the standard codes listed here.
	 */
	byte GET_MULTIPLE_BLOCK_PROTECTION_STATUS = (byte) 0xB8;

	byte INVENTORY = 0x01;
	byte WRITE_SINGLE_BLOCK = (byte) 0x21;

	byte READ_SINGLE_BLOCK = 0x20;
	byte LOCK_BLOCK = (byte) 0x22;
	byte READ_MULTIPLE_BLOCKS = (byte) 0x23;
	byte RESET_TO_READY = 0x26;
	byte WRITE_AFI = 0x27;
	byte SELECT = 0x25;
	byte LOCK_AFI = (byte) 0x28;
	byte LOCK_DSFID = (byte)0x2A;
	byte WRITE_DSFID = 0x29;

	byte FAST_EXTENDED_READ_MULTIPLE_BLOCKS = (byte) 0x3D;
	byte EXTENDED_GET_MULTIPLE_BLOCK_SECURITY_STATUS = 0x3C;
	byte EXTENDED_GET_SYSTEM_INFORMATION = (byte) 0x3B;
	byte EXTENDED_READ_SINGLE_BLOCK = 0x30;
	byte EXTENDED_WRITE_SINGLE_BLOCK = 0x31;
	byte EXTENDED_LOCK_BLOCK = 0x32;
	byte EXTENDED_READ_MULTIPLE_BLOCKS = 0x33;
	byte GET_MULTIPLE_BLOCK_SECURITY_STATUS = 0x2c;
	byte FAST_READ_MULTIPLE_BLOCKS = 0x2D;

	byte GET_SYSTEM_INFORMATION = 0x2B;


}
