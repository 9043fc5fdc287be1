package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.SecurityException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;

import java.util.Arrays;

/**
 * MIFARE Ultralight AES: the Ultralight EV1 command set with mutual AES authentication (as
 * Ultralight C does it with 3DES) and a writable, lockable originality signature. Its GET_VERSION
 * answers are kept, like the EV1 ones, in emptied tables.
 */
public class UltralightAES extends UltralightEV1 {

	private static final byte CMD_AUTHENTICATE = 0x1A;
	private static final byte CMD_AUTH_CONTINUE = (byte) 0xAF;
	private static final byte CMD_WRITE_SIG = (byte) 0xA9;
	private static final byte CMD_LOCK_SIG = (byte) 0xAC;

	private static final byte[] version104At17pf = new byte[]{};
	private static final byte[] version104At50pf = new byte[]{};
	private static final byte[] version208At17pf = new byte[]{};
	private static final byte[] version208At50pf = new byte[]{};

	private final ICrypto aesCrypto;
	private final ICryptoGram aesCryptoGram;

	/**
	 * The argument of LOCK_SIG: unlock, lock, or lock permanently.
	 */
	public enum LockSignatureType {
		UNLOCK((byte) 0x00), LOCK((byte) 0x01), PERMANENT_LOCK((byte) 0x02);

		final byte code;

		LockSignatureType(byte code) {
			this.code = code;
		}
	}

	UltralightAES(CustomModules customModules) {
		super(customModules);
		this.cardType = CardType.MIFAREUltralightAES;
		this.aesCrypto = customModules.getCrypto();
		this.aesCryptoGram = aesCrypto.getAESCrypto(ICrypto.CryptAlgoMode.CBC);
	}

	public static byte[] getUltralightAES104B17pfVersion() {
		return version104At17pf;
	}

	public static byte[] getUltralightAES104B50pfVersion() {
		return version104At50pf;
	}

	public static byte[] getUltralightAES208B17pfVersion() {
		return version208At17pf;
	}

	public static byte[] getUltralightAES208B50pfVersion() {
		return version208At50pf;
	}

	/**
	 * Mutual authentication with the given key: the card sends ek(RndB), the reader answers
	 * ek(RndA || RndB rotated left by one byte), the card proves itself with ek(RndA rotated).
	 * CBC is chained across the three messages, starting from a zero IV.
	 */
	public void authenticate(IKeyData key, UltralightKeyType keyType) {
		UltralightAESHelper.checkKeyData(key, keyType);
		byte[] first = customModules.getTransceive().apduExchange(new byte[] { CMD_AUTHENTICATE, (byte) keyType.keyId });
		if (first == null || first.length < 17 || first[0] != CMD_AUTH_CONTINUE) {
			throw new SecurityException("Authentication failed");
		}
		byte[] encRndB = Arrays.copyOfRange(first, 1, 17);
		byte[] rndB = aesCryptoGram.decrypt(key, new byte[16], encRndB);
		byte[] rndA = aesCrypto.generateRandom(16);
		byte[] rndAB = CustomModules.getUtility().append(new byte[][] { rndA, CustomModules.getUtility().rotateOneByteLeft(rndB) });
		byte[] encRndAB = aesCryptoGram.encrypt(key, encRndB, rndAB);
		byte[] second = customModules.getTransceive()
				.apduExchange(CustomModules.getUtility().append(CMD_AUTH_CONTINUE, encRndAB));
		if (second == null || second.length < 17 || second[0] != 0x00) {
			throw new SecurityException("Authentication failed");
		}
		byte[] rndARead = aesCryptoGram.decrypt(key, Arrays.copyOfRange(encRndAB, 16, 32), Arrays.copyOfRange(second, 1, 17));
		if (!Arrays.equals(rndARead, CustomModules.getUtility().rotateOneByteLeft(rndA))) {
			throw new SecurityException("Authentication failed: RndA mismatch");
		}
	}

	/**
	 * Writes the 48-byte originality signature, four bytes per WRITE_SIG command.
	 */
	public void writeSignature(byte[] signature) {
		UltralightAESHelper.checkSize(signature);
		for (int block = 0; block < signature.length / 4; block++) {
			customModules.getTransceive().apduExchange(CustomModules.getUtility().append(CMD_WRITE_SIG, (byte) block,
					new byte[][] { Arrays.copyOfRange(signature, block * 4, block * 4 + 4) }));
		}
	}

	public void lockSignature(LockSignatureType type) {
		UltralightAESHelper.checkType(type);
		customModules.getTransceive().apduExchange(new byte[] { CMD_LOCK_SIG, type.code });
	}
}
