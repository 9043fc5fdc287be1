package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.ultralight.UltralightEV1;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * NTAG 210: a Type 2 tag of 20 pages with the NTAG21x command set (GET_VERSION, FAST_READ,
 * READ_SIG, PWD_AUTH) and its configuration pages CFG0/CFG1, PWD and PACK. Subclasses set their
 * own page layout in the fields below.
 */
public class NTag210 extends AbstractNTag implements INTag210 {

	private static final byte CMD_GET_VERSION = 0x60;
	private static final byte CMD_FAST_READ = 0x3A;
	private static final byte CMD_READ_SIG = 0x3C;
	private static final byte CMD_PWD_AUTH = 0x1B;

	private static final byte[] NTAG210_VERSION = {};

	byte[] cardInfo;
	String cardDescription;
	int pageCount;
	int userPageCount;
	int lockBlockPages;
	int lockUnit;
	int dynamicLockPage;
	byte[] dynamicLockBytes;
	int configPage;
	int pwdPage;
	int packPage;
	/**
	 * CFG0 and CFG1 as read from configPage (the first eight bytes of a READ); filled on first use
	 * and replaced after each configuration write.
	 */
	byte[] configBytes;
	boolean pwdAuthenticated;

	NTag210(CustomModules customModules) {
		super(customModules);
		this.cardType = CardType.NTag210;
		this.cardInfo = NTAG210_VERSION;
		this.mTotalMemory = 80;
		this.mUserMemorySize = 48;
		this.pageCount = 20;
		this.userPageCount = 12;
		this.firstUserPage = 4;
		this.lastUserPage = 15;
		this.lastPage = 19;
		this.configPage = 16;
		this.pwdPage = 18;
		this.packPage = 19;
	}

	/**
	 * The GET_VERSION answer of an NTAG 210.
	 */
	static byte[] getExpectedVersion() {
		return NTAG210_VERSION;
	}

	@Override
	public NTag210.CardDetails getCardDetails() {
		NTag210.CardDetails cardDetails = new NTag210.CardDetails();
		cardDetails.userMemory = this.mUserMemorySize;
		cardDetails.totalMemory = this.mTotalMemory;
		cardDetails.cardInfo = this.cardInfo;
		cardDetails.tagName = this.cardType.getTagName();
		cardDetails.description = this.cardDescription;
		cardDetails.pageSize = 4;
		ProtocolDetails protocolDetails = this.getReader().getProtocolDetails();
		if (protocolDetails != null) {
			cardDetails.uid = protocolDetails.uid;
			cardDetails.atqa = protocolDetails.atqa;
			cardDetails.sak = protocolDetails.sak;
			cardDetails.maxTransceiveLength = protocolDetails.maxTransceiveLength;
		}
		return cardDetails;
	}

	@Override
	public byte[] getConfigBytes() {
		return readConfig(this.configPage);
	}

	@Override
	public byte[] fastRead(int startPage, int endPage) {
		checkPage(startPage);
		checkPage(endPage);
		if (startPage > endPage) {
			throw new UsageException("startPage > endPage");
		}
		return sendCommand(new byte[] { CMD_FAST_READ, (byte) startPage, (byte) endPage });
	}

	@Override
	public byte[] getVersion() {
		return sendCommand(new byte[] { CMD_GET_VERSION });
	}

	@Override
	public void setMirrorPage(int mirrorPage) {
		byte[] config = configCopy();
		config[2] = (byte) mirrorPage;
		writeConfig(config, 0);
	}

	@Override
	public void lockTheConfiguration() {
		byte[] config = configCopy();
		// CFGLCK, bit 6 of ACCESS
		config[4] |= 0x40;
		writeConfig(config, 4);
	}

	@Override
	public void authenticatePwd(byte[] pwd, byte[] pack16bit) {
		if (pwd == null || pwd.length != 4 || pack16bit == null || pack16bit.length != 2) {
			throw new UsageException("PWD must be 4 bytes and PACK 2 bytes");
		}
		this.pwdAuthenticated = false;
		byte[] response = sendCommand(CustomModules.getUtility().append(CMD_PWD_AUTH, pwd));
		if (response == null || response.length < 2 || !Arrays.equals(Arrays.copyOfRange(response, 0, 2), pack16bit)) {
			throw new UsageException("PACK mismatch");
		}
		this.pwdAuthenticated = true;
	}

	@Override
	public void programPWDPack(byte[] newPwd, byte[] newPack16bit) {
		if (newPwd == null || newPwd.length != 4 || newPack16bit == null || newPack16bit.length != 2) {
			throw new UsageException("PWD must be 4 bytes and PACK 2 bytes");
		}
		writePage(this.pwdPage, newPwd);
		writePage(this.packPage, new byte[] { newPack16bit[0], newPack16bit[1], 0, 0 });
	}

	@Override
	public void enablePasswordProtection(boolean onRead, int startPage) {
		byte[] config = configCopy();
		// AUTH0 is the first protected page, PROT (bit 7 of ACCESS) extends protection to reads
		config[3] = (byte) startPage;
		config[4] = (byte) (onRead ? config[4] | 0x80 : config[4] & 0x7F);
		writeConfig(config, 0);
		writeConfig(config, 4);
	}

	@Override
	public void enableConfigPwdProtection(boolean enable) {
		byte[] config = configCopy();
		// The configuration pages are protected when AUTH0 does not lie beyond them
		if (enable) {
			if ((config[3] & 0xFF) > this.configPage) {
				config[3] = (byte) this.configPage;
			}
		} else if ((config[3] & 0xFF) <= this.lastPage) {
			config[3] = (byte) 0xFF;
		}
		writeConfig(config, 0);
	}

	@Override
	public void setNegativePwdLimit(byte limit) {
		if (limit < 0 || limit > 7) {
			throw new UsageException("limit must be 0..7");
		}
		byte[] config = configCopy();
		config[4] = (byte) (config[4] & 0xF8 | limit);
		writeConfig(config, 4);
	}

	@Override
	public boolean isPwdAuthenticated() {
		return this.pwdAuthenticated;
	}

	@Override
	public void enableMirroring(NTag210.MirrorType mirrorType, int mirrorByteSelect, byte byteAddressInPage) {
		if (mirrorType == null || byteAddressInPage < 0 || byteAddressInPage > 3) {
			throw new UsageException("byte address in page must be 0..3");
		}
		byte[] config = configCopy();
		int mirrorLength = mirrorType.asciiLength() == 0 ? 0 : mirrorType.asciiLength() + byteAddressInPage;
		if (mirrorLength != 0) {
			int mirrorPages = (mirrorLength + 3) / 4;
			if (mirrorByteSelect < 3 || mirrorByteSelect + mirrorPages > this.lastPage) {
				throw new UsageException("mirror page must be 3.." + (this.lastPage - mirrorPages));
			}
			config[0] = (byte) (config[0] & 4 | MirrorType.mirrorCode(mirrorType) << 6 | byteAddressInPage << 4);
			config[2] = (byte) mirrorByteSelect;
		} else {
			config[0] &= 4;
			config[2] = 0;
		}
		writeConfig(config, 0);
	}

	@Override
	public void makeCardReadOnly() throws UnsupportedEncodingException {
		byte[] staticLock = Arrays.copyOf(readConfig(2), 4);
		staticLock[2] = (byte) 0xFF;
		staticLock[3] = (byte) 0xFF;
		writePage(2, staticLock);
	}

	/**
	 * Sets the bits that block further changes of the static lock bits and the capability
	 * container, and locks the configuration pages.
	 */
	@Override
	public void disableLockingAndConfiguration() {
		lockTheBlockingOfAllStaticPagesAndCCPage();
		lockTheConfiguration();
	}

	/**
	 * Reads the 32-byte originality signature and verifies it over the 7-byte UID.
	 */
	@Override
	public boolean doOriginalityCheck() {
		byte[] signature = readSignature();
		byte[] uid = getUID();
		return customModules.getCrypto().getECDSASecp128CryptoGram().verifySignature(UltralightEV1.originalityPublicKey(), signature, uid);
	}

	@Override
	public byte[] readSignature() {
		return sendCommand(new byte[] { CMD_READ_SIG, 0x00 });
	}

	private byte[] configCopy() {
		if (this.configBytes == null) {
			this.configBytes = Arrays.copyOf(readConfig(this.configPage), 8);
		}
		return Arrays.copyOf(this.configBytes, 8);
	}

	// Writes CFG0 (offset 0) or CFG1 (offset 4) and keeps the cache in step.
	private void writeConfig(byte[] config, int offset) {
		writePage(this.configPage + offset / 4, Arrays.copyOfRange(config, offset, offset + 4));
		this.configBytes = config;
	}

	/**
	 * The ASCII mirror an NTAG21x can place in its user memory: the UID, the NFC counter, both,
	 * or none; the TT variants add the tag tamper status of NTAG 213 TT.
	 */
	public enum MirrorType {
		NO_ASCII_MIRROR(0), UID_ASCII_MIRROR(14), NFC_CNT_ASCII_MIRROR(6), UID_NFC_CNT_ASCII_MIRROR(21),
		TT_ASCII_MIRROR(8), UID_TT_ASCII_MIRROR(23), NFC_CNT_TT_ASCII_MIRROR(15), UID_NFC_CNT_TT_ASCII_MIRROR(30);

		private final int asciiLength;

		MirrorType(int asciiLength) {
			this.asciiLength = asciiLength;
		}

		int asciiLength() {
			return asciiLength;
		}

		/**
		 * The MIRROR_CONF value: bit 0 the UID, bit 1 the NFC counter, bit 2 the tag tamper status.
		 */
		static int mirrorCode(MirrorType mirrorType) {
			switch (mirrorType) {
			case UID_ASCII_MIRROR:
				return 1;
			case NFC_CNT_ASCII_MIRROR:
				return 2;
			case UID_NFC_CNT_ASCII_MIRROR:
				return 3;
			case TT_ASCII_MIRROR:
				return 4;
			case UID_TT_ASCII_MIRROR:
				return 5;
			case NFC_CNT_TT_ASCII_MIRROR:
				return 6;
			case UID_NFC_CNT_TT_ASCII_MIRROR:
				return 7;
			default:
				return 0;
			}
		}
	}

	/**
	 * Details of an NTAG21x card. The static methods are the library's string-table helpers; they
	 * run in its native library.
	 */
	public static class CardDetails {
		public String tagName = "";
		public String description = "";
		public byte[] cardInfo = null;
		public byte[] uid = null;
		public byte[] atqa = null;
		public short sak = 0;
		public int maxTransceiveLength = -1;
		public int totalMemory = -1;
		public int userMemory = -1;
		public int pageSize = 4;

		public static native long decodeChar(int value, Object state, Object key);

		public static native long mixChar(int value, Object state, Object key);

		public static native long mix(int value, Object state, Object key);

		public static native long transform(int value, Object state, Object key);

		public static native long transformChar(int value, Object state, Object key);

		public static native long scramble(int value, Object state, Object key);

		public static native long scrambleChar(int value, Object state, Object key);

		public static native long D(int value, Object state, Object key);

		public static native void advance(Object state, Object next);

		public static native void advancePermutation(Object state, Object next);

		public static native void advancePosition(Object state, Object next);

		public static native void nextPosition(Object state, Object next);

		public static native void stepIndex(Object state, Object next);

		public static native void F(Object state, Object next);
	}
}
