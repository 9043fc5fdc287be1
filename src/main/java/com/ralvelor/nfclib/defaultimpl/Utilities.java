package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.IUtility;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Default implementation of IUtility, the byte and string helpers of the library. Multi-byte
 * integers are least significant byte first.
 */
public class Utilities implements IUtility {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	@Override
	public byte[] hexStringToByte(String hexString) {
		String hex = hexString.replaceAll("\\s", "");
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4)
					| Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return result;
	}

	@Override
	public String byteToHexString(byte[] value) {
		return byteToHexString(value, "");
	}

	@Override
	public String byteToHexString(byte[] value, String glue) {
		return dumpHex(value, "", glue);
	}

	@Override
	public byte[] stringToBytes(String value) {
		return value.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Override
	public String hexBytesToAsciiString(byte[] value) {
		return new String(value, StandardCharsets.US_ASCII);
	}

	@Override
	public boolean checkRange(int value, int min, int max) {
		return value >= min && value <= max;
	}

	@Override
	public int crc16(byte[] data) {
		return new Crypto(this).crc16(data);
	}

	@Override
	public boolean checkCRC16(byte[] srcData) {
		return new Crypto(this).checkCRC16(srcData);
	}

	@Override
	public boolean checkCRC32(byte[] srcData) {
		return new Crypto(this).checkCRC32(srcData);
	}

	@Override
	public int crc32(byte[] baData) {
		return new Crypto(this).crc32(baData);
	}

	@Override
	public byte[] reverseBytes(byte[] src) {
		byte[] result = new byte[src.length];
		for (int i = 0; i < src.length; i++) {
			result[i] = src[src.length - 1 - i];
		}
		return result;
	}

	@Override
	public byte[] shiftBitLeft(byte[] src) {
		return shiftOneBitLeft(src);
	}

	@Override
	public int bytesToInt(byte[] data) {
		int value = 0;
		for (int i = Math.min(data.length, 4) - 1; i >= 0; i--) {
			value = (value << 8) | (data[i] & 0xFF);
		}
		return value;
	}

	@Override
	public byte[] intToBytes(int value, int size) {
		byte[] result = new byte[size];
		for (int i = 0; i < size && i < 4; i++) {
			result[i] = (byte) (value >>> (8 * i));
		}
		return result;
	}

	@Override
	public String dumpBytes(byte[] src) {
		return src == null ? "null" : dumpHex(src, "", " ");
	}

	@Override
	public String dumpBytesAscii(byte[] src) {
		return dumpBytesAscii(src, 0, src.length);
	}

	@Override
	public String dumpBytesAscii(byte[] src, int start, int len) {
		StringBuilder builder = new StringBuilder();
		for (int i = start; i < start + len && i < src.length; i++) {
			int c = src[i] & 0xFF;
			builder.append(c >= 0x20 && c < 0x7F ? (char) c : '.');
		}
		return builder.toString();
	}

	@Override
	public String dumpHex(byte src, String glue) {
		return new StringBuilder().append(HEX[(src >> 4) & 0x0F]).append(HEX[src & 0x0F]).append(glue).toString();
	}

	@Override
	public String dumpHex(byte[] src, String prefix, String glue) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			if (i > 0) {
				builder.append(glue);
			}
			builder.append(prefix).append(HEX[(src[i] >> 4) & 0x0F]).append(HEX[src[i] & 0x0F]);
		}
		return builder.toString();
	}

	@Override
	public String dumpByte(byte src) {
		return dumpHex(src, "_");
	}

	@Override
	public String dumpHexAscii(byte[] src) {
		return dumpHexAscii(src, src.length);
	}

	@Override
	public String dumpHexAscii(byte[] src, int len) {
		int count = Math.min(Math.min(len, 16), src.length);
		return dumpHex(Arrays.copyOf(src, count), "", ".") + " " + dumpBytesAscii(src, 0, count);
	}

	@Override
	public byte[] shiftBitRight(byte[] src, int size) {
		byte[] result = new byte[src.length];
		int byteShift = size / 8;
		int bitShift = size % 8;
		for (int i = src.length - 1; i >= byteShift; i--) {
			int value = (src[i - byteShift] & 0xFF) >>> bitShift;
			if (bitShift > 0 && i - byteShift - 1 >= 0) {
				value |= (src[i - byteShift - 1] << (8 - bitShift)) & 0xFF;
			}
			result[i] = (byte) value;
		}
		return result;
	}

	@Override
	public byte[] shiftOneBitLeft(byte[] src) {
		byte[] result = new byte[src.length];
		for (int i = 0; i < src.length; i++) {
			int carry = i + 1 < src.length ? (src[i + 1] & 0xFF) >>> 7 : 0;
			result[i] = (byte) ((src[i] << 1) | carry);
		}
		return result;
	}

	@Override
	public byte[] rotateOneByteRight(byte[] src) {
		byte[] result = new byte[src.length];
		if (src.length > 0) {
			result[0] = src[src.length - 1];
			System.arraycopy(src, 0, result, 1, src.length - 1);
		}
		return result;
	}

	@Override
	public byte[] rotateOneByteLeft(byte[] src) {
		byte[] result = new byte[src.length];
		if (src.length > 0) {
			System.arraycopy(src, 1, result, 0, src.length - 1);
			result[src.length - 1] = src[0];
		}
		return result;
	}

	/**
	 * Puts byteArr in place of the byte at idx - 1 of srcBytes; what follows that byte is kept
	 * after byteArr.
	 */
	@Override
	public byte[] replaceWithByteArray(byte[] srcBytes, int idx, byte[] byteArr) {
		return append(Arrays.copyOf(srcBytes, idx - 1), byteArr, Arrays.copyOfRange(srcBytes, idx, srcBytes.length));
	}

	@Override
	public byte[] getEvenByte(byte[] byteArr) {
		byte[] result = new byte[(byteArr.length + 1) / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = byteArr[2 * i];
		}
		return result;
	}

	@Override
	public byte[] getOddByte(byte[] byteArr) {
		byte[] result = new byte[byteArr.length / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = byteArr[2 * i + 1];
		}
		return result;
	}

	@Override
	public byte[] xor(byte[] baFirst, byte[] baSecond) {
		byte[] result = Arrays.copyOf(baFirst, baFirst.length);
		for (int i = 0; i < baSecond.length && i < result.length; i++) {
			result[i] ^= baSecond[i];
		}
		return result;
	}

	@Override
	public byte[] reverseBits(byte[] src) {
		byte[] result = new byte[src.length];
		for (int i = 0; i < src.length; i++) {
			result[i] = (byte) (Integer.reverse(src[i] & 0xFF) >>> 24);
		}
		return result;
	}

	@Override
	public byte[] concat(byte[] baFirst, byte[] baSecond) {
		return append(baFirst, baSecond);
	}

	@Override
	public byte[] append(byte byteValue, byte bSecond) {
		return new byte[] { byteValue, bSecond };
	}

	@Override
	public byte[] append(byte[]... baSecond) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : baSecond) {
			if (part != null) {
				out.write(part, 0, part.length);
			}
		}
		return out.toByteArray();
	}

	@Override
	public byte[] append(byte byteValue, byte[]... baBytes) {
		return append(new byte[] { byteValue }, append(baBytes));
	}

	@Override
	public byte[] append(byte byteValue, byte bSecond, byte[]... baThird) {
		return append(new byte[] { byteValue, bSecond }, append(baThird));
	}

	@Override
	public byte[] append(byte[] baFirst, byte bParam2) {
		return append(baFirst, new byte[] { bParam2 });
	}

	@Override
	public byte[] append(byte byteValue, byte[] baSecond) {
		return append(new byte[] { byteValue }, baSecond);
	}
}
