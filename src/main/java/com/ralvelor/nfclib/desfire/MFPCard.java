package com.ralvelor.nfclib.desfire;

/**
 * Shared types of the MIFARE Prime family commands (DESFire Light, NTAG 424 DNA and the like).
 */
public class MFPCard {

	/**
	 * Communication mode of a command or a file.
	 */
	public enum CommunicationMode {
		Plain((byte) 0x00),
		MAC((byte) 0x01),
		Encrypted((byte) 0x03),
		Unknown((byte) 0x00);

		final byte value;

		CommunicationMode(byte value) {
			this.value = value;
		}
	}

	/**
	 * Frame format of a command APDU: native or ISO 7816 wrapped.
	 */
	public enum APDUFormat {
		Native,
		ISO
	}

	/**
	 * Secure messaging state of the session.
	 */
	public enum AuthState {
		NoAuth,
		AESAuthMode,
		LRPAuthMode,
		Unknown
	}

	/**
	 * Key type of a transaction MAC file.
	 */
	public enum KeyType {
		AES,
		Unknown
	}

	/**
	 * Back modulation strength set by SetConfiguration.
	 */
	public enum HardwareOption {
		StandardBackModulation,
		StrongBackModulation
	}

	/**
	 * Random ID scheme set by SetConfiguration.
	 */
	public enum RandomIDType {
		ISOCompliantRandomID,
		LegacyRandomID
	}

	public static native char B(long p0, long p1, long p2);

	public static native char cipherChar(long p0, long p1, long p2);

	public static native char decodeChar(long p0, long p1, long p2);

	public static native char decryptChar(long p0, long p1, long p2);

	public static native char mixChar(long p0, long p1, long p2);

	public static native char scrambleChar(long p0, long p1, long p2);

	public static native char unmaskChar(long p0, long p1, long p2);

	public static native char unscrambleChar(long p0, long p1, long p2);
}
