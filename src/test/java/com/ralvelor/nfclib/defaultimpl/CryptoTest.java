package com.ralvelor.nfclib.defaultimpl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checksums and byte rules the card commands rest on, through the library's default modules.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTest {

	private final IUtility utility = CustomModules.getUtility();
	private final ICrypto crypto = new CustomModules().getCrypto();
	private final byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);

	/** CRC_A of ISO/IEC 14443-3 (check value 0xBF05) appended least significant byte first. */
	@Test
	public void crc16ChecksFramesOfTypeA() {
		assertEquals(0xBF05, crypto.crc16(check));
		byte[] frame = utility.append(check, utility.intToBytes(0xBF05, 2));
		assertTrue(crypto.checkCRC16(frame));
		frame[0] ^= 1;
		assertFalse(crypto.checkCRC16(frame));
		assertFalse(crypto.checkCRC16(new byte[] {0x05, (byte) 0xBF}));
	}

	/** The DESFire CRC32 has no final inversion (check value 0x340BC6D9). */
	@Test
	public void crc32ChecksDesfireFrames() {
		assertEquals(0x340BC6D9, crypto.crc32(check));
		byte[] frame = utility.append(check, utility.intToBytes(0x340BC6D9, 4));
		assertTrue(crypto.checkCRC32(frame));
		frame[frame.length - 1] ^= 1;
		assertFalse(crypto.checkCRC32(frame));
	}

	/**
	 * Integers go least significant byte first (as DESFire lengths and the NDEF TLV reads expect);
	 * the CMAC subkey shift carries across bytes (SP 800-38B, AES-128: L gives K1); an extended
	 * length replaces the short Lc of an APDU.
	 */
	@Test
	public void byteRulesOfTheCommands() {
		assertArrayEquals(new byte[] {0x34, 0x12, 0x00}, utility.intToBytes(0x1234, 3));
		assertEquals(0x0123, utility.bytesToInt(new byte[] {0x23, 0x01}));
		assertEquals(0xFE, utility.bytesToInt(new byte[] {(byte) 0xFE}));

		byte[] l = utility.hexStringToByte("7df76b0c1ab899b33e42f047b91b546f");
		assertEquals("FBEED618357133667C85E08F7236A8DE", utility.byteToHexString(utility.shiftOneBitLeft(l)));

		byte[] apdu = {(byte) 0x90, 0x3D, 0x00, 0x00, 0x02, 0x11, 0x22};
		byte[] extended = utility.replaceWithByteArray(apdu, 5, new byte[] {0x00, 0x01, 0x00});
		assertArrayEquals(new byte[] {(byte) 0x90, 0x3D, 0x00, 0x00, 0x00, 0x01, 0x00, 0x11, 0x22}, extended);

		assertArrayEquals(new byte[] {5, 7, 5, 3, 4}, utility.xor(new byte[] {0, 1, 2, 3, 4}, new byte[] {5, 6, 7}));
		assertArrayEquals(new byte[] {2, 3, 1}, utility.rotateOneByteLeft(new byte[] {1, 2, 3}));
	}

	/**
	 * A raw r || s signature becomes a DER SEQUENCE of two minimal INTEGERs (X.690): a leading
	 * zero stays only before a byte with its top bit set, as BouncyCastle encodes them.
	 */
	@Test
	public void rawSignaturesBecomeMinimalDer() throws IOException {
		byte[] raw192 = new byte[48];
		raw192[1] = 0x12;
		raw192[23] = 0x34;
		raw192[26] = (byte) 0x80;
		raw192[47] = 0x01;
		assertArrayEquals(der(raw192), ECDSASecp192Cryptogram.derEncodeSignature(raw192));
		byte[] raw128 = new byte[32];
		raw128[0] = (byte) 0x80;
		raw128[15] = 0x01;
		raw128[17] = 0x7F;
		assertArrayEquals(der(raw128), Crypto.derEncodeSignature(raw128));
	}

	private static byte[] der(byte[] raw) throws IOException {
		int half = raw.length / 2;
		return new DERSequence(new ASN1Encodable[] {
				new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, 0, half))),
				new ASN1Integer(new BigInteger(1, Arrays.copyOfRange(raw, half, raw.length)))}).getEncoded();
	}
}
