package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;

/**
 * ICODE SLIX2: the ICODE SLIX-S password and protection commands, plus privacy and destroy, the
 * 16-bit counter in the last block, the originality signature and persistent quiet.
 */
public class ICodeSLIX2 extends ICodeProtectionCommands implements IICodeSLIX2 {

	private static final int BLOCK_SIZE = 4;
	private static final int BLOCK_COUNT = 80;
	/** The counter block: two counter bytes (LSB first), one zero byte, the protection byte. */
	private static final byte COUNTER_BLOCK = (byte) 0x4F;
	private static final byte STAY_QUIET_PERSISTENT = (byte) 0xBC;

	ICodeSLIX2(CustomModules customModules) {
		super(customModules);
		cardType = CardType.ICodeSLIX2;
		blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	@Override
	public byte[] readMultipleBlocks(byte flags, byte firstBlock, byte count) {
		return send(ApduCommands.readMultipleBlocks(flags, uidBytes, firstBlock, (byte) (count - 1)));
	}

	@Override
	public byte[] getMultipleBlockSecurityStatus(byte flags, int firstBlock, int count) {
		return send(ApduCommands.getMultipleBlockSecurityStatus(flags, uidBytes, (byte) firstBlock, (byte) (count - 1)));
	}

	@Override
	public byte[] inventoryRead(byte afi, byte flags, boolean exi, byte maskLength, byte[] mask, byte firstBlock,
			byte blockCount) {
		ApduFrame frame = exi
				? ApduFrameBuilder.inventoryReadExtended(session, flags, afi, maskLength, (byte) 0, mask, firstBlock, blockCount)
				: ApduFrameBuilder.inventoryRead(session, flags, afi, maskLength, mask, firstBlock, blockCount);
		return send(frame);
	}

	@Override
	public byte[] fastInventoryRead(byte afi, byte flags, byte maskLength, byte[] mask, byte firstBlock,
			byte blockCount) {
		return send(ApduFrameBuilder.fastInventoryRead(session, flags, afi, maskLength, mask, firstBlock, blockCount));
	}

	@Override
	public byte[] getNXPSystemInformation(byte flags) {
		return send(ApduFrameBuilder.getNxpSystemInfo(session, flags));
	}

	@Override
	public byte[] passwordProtectAFI(byte flags) {
		return send(ApduFrameBuilder.passwordProtectEasAfi(session, flags));
	}

	@Override
	@Deprecated
	public byte[] passwordProtectAFI() {
		// addressed, with the option flag (40h) that selects the AFI
		return passwordProtectAFI((byte) 0x60);
	}

	@Override
	@Deprecated
	public byte[] writeEASId(byte[] easID) {
		return writeEASId(easID, DEFAULT_FLAGS);
	}

	@Override
	public void setPasswordSignature(byte[] password, byte flags) {
		sendSetPassword(READ_PASSWORD_SIGNATURE, password, flags);
	}

	@Override
	@Deprecated
	public void setPasswordSignature(byte[] password) {
		setPasswordSignature(password, DEFAULT_FLAGS);
	}

	@Override
	@Deprecated
	public void writePasswordRead(byte[] password) {
		writePasswordRead(password, DEFAULT_FLAGS);
	}

	@Override
	@Deprecated
	public void writePasswordWrite(byte[] password) {
		writePasswordWrite(password, DEFAULT_FLAGS);
	}

	@Override
	public void lockPasswordPrivacy(byte flags) {
		sendLockPassword(PRIVACY_PASSWORD_IDENTIFIER, flags);
	}

	/** Enables privacy mode; the frame carries the privacy password XORed with a fresh random number. */
	@Override
	public byte[] enablePrivacy(byte[] password, byte flags) {
		byte[] random = getRandomNumber(flags);
		return send(ApduFrameBuilder.enablePrivacy(session, flags, password, random));
	}

	@Override
	@Deprecated
	public byte[] enablePrivacy(byte[] password) {
		return enablePrivacy(password, DEFAULT_FLAGS);
	}

	/** Destroys the tag for good; the frame carries the destroy password XORed with a fresh random number. */
	@Override
	public byte[] destroy(byte[] password, byte flags) {
		byte[] random = getRandomNumber(flags);
		return send(ApduFrameBuilder.destroy(session, flags, password, random));
	}

	@Override
	@Deprecated
	public byte[] destroy(byte[] password) {
		return destroy(password, DEFAULT_FLAGS);
	}

	@Override
	public byte[] readSignature(byte flags) {
		return send(ApduFrameBuilder.readSignature(session, flags));
	}

	@Override
	@Deprecated
	public byte[] readSignature() {
		return readSignature(DEFAULT_FLAGS);
	}

	/**
	 * Reads the originality signature and verifies it over the UID.
	 */
	@Override
	public boolean doOriginalityCheck(byte flags) {
		byte[] signature = readSignature(flags);
		byte[] uid = getUID();
		return customModules.getCrypto().getECDSASecp128CryptoGram().verifySignature(ICodeDNA.originalityPublicKey(), signature, uid);
	}

	@Override
	@Deprecated
	public boolean doOriginalityCheck() {
		return doOriginalityCheck(DEFAULT_FLAGS);
	}

	@Override
	public int readCounter(byte flags) {
		byte[] block = readSingleBlock(flags, COUNTER_BLOCK);
		if (block == null || block.length < BLOCK_SIZE) {
			throw new InvalidResponseLengthException("");
		}
		return (block[0] & 0xff) | (block[1] & 0xff) << 8;
	}

	@Override
	@Deprecated
	public int readCounter() {
		return readCounter(DEFAULT_FLAGS);
	}

	/** Adds i to the counter; the protection byte is kept. */
	@Override
	public void incrementCounter(int i, byte flags) {
		byte[] block = readSingleBlock(flags, COUNTER_BLOCK);
		if (block == null || block.length < BLOCK_SIZE) {
			throw new InvalidResponseLengthException("");
		}
		int value = ((block[0] & 0xff) | (block[1] & 0xff) << 8) + i;
		writeSingleBlock(flags, COUNTER_BLOCK, new byte[]{(byte) value, (byte) (value >> 8), 0, block[3]});
	}

	@Override
	@Deprecated
	public void incrementCounter(int i) {
		incrementCounter(i, DEFAULT_FLAGS);
	}

	/** Presets the counter to the bytes given (LSB first), without read password protection. */
	@Override
	public void resetCounter(byte[] varNCSR, byte flags) {
		resetCounterBlock(varNCSR, flags, (byte) 0, COUNTER_BLOCK);
	}

	/** Presets the counter and protects it with the read password. */
	@Override
	public void resetCounterWithProtection(byte[] varNCSR, byte flags) {
		resetCounterBlock(varNCSR, flags, (byte) 1, COUNTER_BLOCK);
	}

	/** Writes the counter block: up to three counter bytes, then the protection byte. */
	final void resetCounterBlock(byte[] counterData, byte flags, byte protection, byte blockNumber) {
		byte[] block = new byte[BLOCK_SIZE];
		System.arraycopy(counterData, 0, block, 0, Math.min(counterData.length, BLOCK_SIZE - 1));
		block[BLOCK_SIZE - 1] = protection;
		writeSingleBlock(flags, blockNumber, block);
	}

	@Override
	public void stayQuietPersistent(byte flags) {
		sendCommand(STAY_QUIET_PERSISTENT, flags, new byte[0]);
	}
}
