package com.ralvelor.nfclib.desfire;

/**
 * Constants shared by the DESFire card classes: the NFC Forum Type 4 Tag NDEF application and
 * file identifiers (most significant byte first), the cipher direction and the kind of ISO file
 * last selected.
 */
public final class DESFireConstants {

	/** DF name of the NDEF Tag Application. */
	public static final byte[] NDEF_APP_DFNAME = {(byte) 0xD2, 0x76, 0x00, 0x00, (byte) 0x85, 0x01, 0x01};

	/** ISO file identifier of the NDEF application. */
	public static final byte[] NDEF_APP_FID = {(byte) 0xE1, 0x10};

	/** ISO file identifier of the capability container file. */
	public static final byte[] NDEF_FID_CC = {(byte) 0xE1, 0x03};

	/** ISO file identifier of the NDEF data file. */
	public static final byte[] NDEF_FID_DATA = {(byte) 0xE1, 0x04};

	public enum CipherMode {
		ENCRYPT,
		DECRYPT
	}

	public enum SELECTED_ISO_FILE_TYPE {
		MF,
		DF,
		EF
	}

	private DESFireConstants() {
	}
}
