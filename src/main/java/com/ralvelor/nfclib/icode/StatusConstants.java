/*
 * Byte values used to build NXP custom commands and to compare replies. They include custom
 * command codes, the NXP manufacturer code 0x04, and a reply made of the flags byte alone.
 */
package com.ralvelor.nfclib.icode;

/**
 * NXP custom command codes and related values.
 */
interface StatusConstants {
	byte ZERO = (byte) 0x00;

	byte[] BYTES_DA_83 = { (byte) 0xda, (byte) 0x83 };
	byte ZERO_ALIAS = ZERO;
	// a response of the flags byte alone, no error
	byte[] ACK_RESPONSE = { ZERO };

	byte READ_CONFIG = (byte) 0xc0;
	/**
	 * Declared as an int, unlike the byte codes around it; because 0x04 is positive, a byte
	 * holding 0x04 compares equal to it after widening.
	 */
	int NXP_MANUFACTURER_CODE = 0x04;
	byte[] BYTES_96_C5 = { (byte) 0x96,(byte) 0xc5};
	byte READ_BUFFER = 0x3a;
	byte AUTHENTICATE = 0x35;
	byte CHALLENGE = 0x39;
	byte COMMAND_D5 = (byte) 0xd5;
	byte COMMAND_D2 = (byte) 0xd2;
	byte COMMAND_D1 = (byte) 0xd1;
	byte COMMAND_D0 = (byte) 0xd0;
	byte COMMAND_D3 = (byte) 0xd3;
	byte COMMAND_D4 = (byte) 0xd4;
	/**
	 * Holds the same value as WRITE_EAS_ID, as a one-element array.
	 */
	byte[] BYTES_A7 = { (byte) 0xa7 };
	byte SIXTY_FOUR_BIT_PASSWORD_PROTECTION = (byte) 0xbb;
	byte ENABLE_PRIVACY = (byte) 0xba;
	byte DESTROY = (byte) 0xb9;
	byte PICK_RANDOM_ID = (byte) 0xc2;
	byte WRITE_CONFIG = (byte) 0xC1;
	byte FAST_INVENTORY_READ = (byte) 0xa1;
    byte INVENTORY_READ = (byte) 0xa0;
	byte LOCK_PASSWORD = (byte) 0xb5;
	byte WRITE_PASSWORD = (byte) 0xb4;
	byte EAS_ALARM = (byte) 0xa5;
	byte PASSWORD_PROTECT_EAS_AFI = (byte) 0xa6;
	byte SET_EAS = (byte) 0xa2;
	byte WRITE_EAS_ID = (byte) 0xa7;
	byte LOCK_EAS = (byte) 0xa4;
	byte RESET_EAS = (byte) 0xa3;
	byte GET_NXP_SYSTEM_INFORMATION = (byte) 0xab;
	byte READ_SIGNATURE = (byte) 0xbd;
    byte LOCK_PAGE_PROTECTION_CONDITION = (byte) 0xb7;
	byte GET_RANDOM_NUMBER = (byte) 0xb2;
    byte  SET_PASSWORD = (byte) 0xb3;
    /**
     * This is a plain byte value 0x06; nothing in this interface gives it a further meaning.
     */
    byte SIX = 0x06;
    byte PROTECT_PAGE = (byte) 0xb6;


}
