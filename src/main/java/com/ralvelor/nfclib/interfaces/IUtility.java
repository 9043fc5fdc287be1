package com.ralvelor.nfclib.interfaces;

/**
 * This is a general purpose interface and use for utility functionality.
 */
public interface IUtility {

	/**
	 * Number of bytes a CRC16 value occupies; a 16-bit checksum always spans two bytes. As an
	 * interface field it is implicitly public, static and final, so every implementation and
	 * caller shares this one value.
	 */
	int CRC16BYTECOUNT = 2;
	/**
	 * Byte length of a CRC32 value. A 32-bit checksum spans four bytes: 0x1234ABCD is the bytes 12
	 * 34 AB CD in big-endian order, or CD AB 34 12 in little-endian order.
	 */
	int CRC32BYTECOUNT = 4;

	/**
	 * Convert hex string to byte array
	 *
	 * @param hexString Hex string to convert
	 * @return {@code byte[]} Converted byte array from hex string
	 */
	byte[] hexStringToByte(String hexString);

	/**
	 * Convert byte array to hex string for the given length
	 *
	 * @param value {@code byte[] } Source byte array to convert
	 * @return {@code String} Converted hex string from the given byte array
	 */
	String byteToHexString(byte[] value);
	/**
	 * Convert byte array to hex string for the given length
	 *
	 * @param value {@code byte[] } Source byte array to convert
	 * @return {@code String} Converted hex string from the given byte array
	 * @param glue delimiter to add between each string.
	 */
	String byteToHexString(byte[] value, String glue);

	/**
	 * Convert string to byte array
	 *
	 * @param value String to convert
	 * @return {@code byte[]} Newly created byte array from string
	 */
	byte[] stringToBytes(String value);

	/**
	 * Convert byte array to ASCII string
	 *
	 * @param value tag uid
	 * @return ASCII String
	 */
	String hexBytesToAsciiString(byte[] value);

	/**
	 * Check range for the given value
	 *
	 * @param value Value to check
	 * @param min Minimum number
	 * @param max Maximum number
	 * @return <code>true</code> if the value is within the range else <code>false</code>
	 */
	boolean checkRange(int value, int min, int max);

	/**
	 * Calculate and check CRC16 value for the source data
	 *
	 * @param data Source data
	 * @return Calculated CRC16 value
	 */
	int crc16(byte[] data);

	/**
	 * Check CRC16 validation for the source data
	 *
	 * @param srcData Source byte array to verify
	 * @return <code>true</code> if source data and CRC is valid else <code>false</code>
	 */
	boolean checkCRC16(byte[] srcData);


	/**
	 * Check CRC32 validation for the source data
	 *
	 * @param srcData Source byte array to verify
	 * @return <code>true</code> if source data and CRC is valid else <code>false</code>
	 */
	boolean checkCRC32(byte[] srcData);

	/**
	 * Calculate and check CRC32 value for the source data
	 *
	 * @param baData Source data
	 * @return Calculated CRC32 value
	 */
	int crc32(byte[] baData);

	/**
	 * Reverse source byte array
	 *
	 * @param src Array to reverse
	 * @return Reversed byte array
	 */
	byte[] reverseBytes(byte[] src);

	/**
	 * Shift left byte array
	 *
	 * @param src Array to shift left
	 * @return shifted byte array
	 */
	byte[] shiftBitLeft(byte[] src);


    /**
     * Convert byte array to Integer value (positive sign)
     *
     * @param data Byte array to convert (Large-Endian)
     * @return Converted Integer value
     */
    int bytesToInt(byte[] data);

	/**
	 * Convert integer to byte arrays
	 *
	 * @param value Integer value
	 * @param size Number of bytes
	 * @return Newly created byte array from integer
	 */
	byte[] intToBytes(int value, int size);

	/**
	 * Dumps byte array to string
	 *
	 * @param src Source byte array to dump
	 * @return Dumped string from source byte array
	 */
	String dumpBytes(byte[] src);

	/**
	 * Dumps bytes to ASCII string format
	 *
	 * @param src Source byte array to dump
	 * @return {@code String} Dumped string from source byte array
	 */
	String dumpBytesAscii(byte[] src);

	/**
	 * Dumps bytes to ASCII string format
	 *
	 * @param src Source byte array to dump
	 * @param start offset position of src
	 * @param len range to be dumped
	 * @return {@code String} Dumped string from source byte array
	 */
	String dumpBytesAscii(byte[] src, int start, int len);

	/**
	 * Dumps byte to hex string
	 *
	 * @param src Source byte to dump
	 * @return {@code String} Dumped string from source byte
	 * @param glue delimiter string
	 */
	String dumpHex(byte src, String glue);


	/**
	 * Dumps byte array to hex string
	 *
	 * @param src Source byte array to dump
	 * @return {@code String} Dumped string from source byte array
	 * @param prefix Prefix to append before each token
	 * @param glue delimiter string
	 */
	String dumpHex(byte[] src, String prefix, String glue);


	/**
	 * Dumps byte to formated string in hex format with '_' separator
	 *
	 * @param src source byte array
	 * @return String holding the formatted string in hex format with '_' separator
	 */
	String dumpByte(byte src);

	/**
	 * Dumps byte array to formated string in Hex format with '.' separator
	 *
	 * @param src source byte array
	 * @return String holding the formatted string in hex format with '.' separator
	 */
	String dumpHexAscii(byte[] src);

	/**
	 * Dumps byte array to formated string in Hex format with '.' separator for a maximum length of 16
	 *
	 * @param src source byte array
	 * @param len required length to be dumped
	 * @return String holding the formatted string in hex format with '.' separator
	 */
	String dumpHexAscii(byte[] src, int len);

	/**
	 * Shift right byte array
	 *
	 * @param src Array to shift right
	 * @param size shift size
	 * @return shifted byte array
	 */
	byte[] shiftBitRight(byte[] src , int size);

	/**
	 * Shift left byte array by one bit
	 *
	 * @param src Array to shift left
	 * @return shifted byte array
	 */
	byte[] shiftOneBitLeft(byte[] src);

	/**
	 * Rotate one byte right byte array
	 *
	 * @param src Array to rotate right
	 * @return rotated byte array
	 */
	byte[] rotateOneByteRight(byte[] src);

	/**
	 * Rotate left byte array
	 *
	 * @param src Array to rotate left
	 * @return rotated byte array
	 */
	byte[] rotateOneByteLeft(byte[] src);
	/**
	 * Map the integer value into byte array.
	 *
	 * @param srcBytes Byte array to map of size 4.
	 * @param idx MSB value to map.
	 * @param byteArr byte arr to be mapped into the byte array.
	 * @return the same  byte array.
	 */
	byte[] replaceWithByteArray(byte[] srcBytes, int idx, byte[] byteArr);

	/**
	 * get the even byte values of a byte array
	 *
	 * @return even byte array.
	 * @param byteArr source byte array
	 */
	byte[] getEvenByte(byte[] byteArr);

	/**
	 * get the odd byte values of a byte array
	 *
	 * @return odd byte array.
	 * @param byteArr source byte array
	 */
	byte[] getOddByte(byte[] byteArr);


	/** XOR two byte arrays, XOR is performed till the length of second array
	 * Ex. baFirst = [ 0, 1, 2, 3, 4], baSecond = [5, 6, 7]
	 * output is [ 5, 7, 5, 3, 4]
	 *
	 * @param baFirst maximum length of output
	 * @param baSecond xor this array with first
	 * @return XOR array byte[]
	 */
	byte[] xor(byte[] baFirst, byte[] baSecond);

	/**
	 * Declared without a contract of its own. The implementation decides whether bits reverse
	 * within each byte or across the whole array, and whether src changes in place, so callers
	 * should rely on neither.
	 */
	byte[] reverseBits(byte[] src);
    /**
     * concat() method to concatenate the two byte arrays. This method
     * parameter two byte arrays and returns a byte array which is the
     * concatenation of first byte array followed by second byte array
     *
     * @param   baFirst   The first byte array.
     * @param   baSecond   The second byte array.
     * @return  Returns a byte array which is the concatenation of first
     *          byte array followed by second byte array.
     */
    byte[] concat(byte[] baFirst, byte[] baSecond);

    /**
     * append() method to join two byte values into a byte array.
     *
     * @param   byteValue   The first byte value.
     * @param   bSecond   The second byte value.
     * @return  Returns a byte array holding both byte values.
     */
    byte[] append(byte byteValue, byte bSecond);


    /**
     * append() function to concatenate byte arrays. This function
     * has byte array vargs which are concatenated and returns single byte array
     *
     * @param   baSecond  byte array vargs.
     * @return  Returns a byte array which is the concatenation.
     */
    byte[] append(byte[]... baSecond);

	/**
	 * append() function to append byte values at the end of byte array. This function
	 * has byte arrays which are concatenated and returns single byte array
	 *
	 * @param   byteValue   byte value.
	 * @param   baBytes  byte arrays
	 * @return  Returns a byte array which is the concatenation.
	 */
    byte[] append(byte byteValue, byte[]... baBytes);

	/**
	 * append() function to append byte values and byte arrays. This function
	 * has two byte values and byte arrays which are concatenated and returns single byte array
	 *
	 * @param   byteValue  byte value.
	 * @param   bSecond byte value
	 * @param   baThird byte arrays
	 * @return  Returns a byte array which is the concatenation.
	 */
	byte[] append(byte byteValue, byte bSecond, byte[]... baThird);

	/**
	 * append() function to append byte value at the end of byte array. This function
	 * has byte value and byte arrays which are concatenated and returns single byte array
	 *
	 * @param   baFirst   The byte array.
	 * @param   bParam2   byte value to be appended
	 * @return  Returns a byte array which is the concatenation as first byte array, but last value with second byte param.
	 */
	byte[] append(byte[] baFirst, byte bParam2);

	/**
	 * append() function to put a byte value in front of a byte array.
	 *
	 * @param   byteValue  byte value.
	 * @param   baSecond byte array
	 * @return  Returns a byte array which is the concatenation.
	 */
	byte[] append(byte byteValue, byte[] baSecond);
}
