package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IReader;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ndef.INdefMessage;

/**
 * Base of the ICODE tags: the ISO/IEC 15693 mandatory and optional commands and the NXP EAS commands,
 * addressed with the tag UID where the request flags ask for it. Subclasses set the card type and
 * the memory layout.
 */
public class ICode implements IICode, IType5TagOperations {

	/** Request flags used by the deprecated overloads: addressed mode. */
	static final byte DEFAULT_FLAGS = 0x20;

	CustomModules customModules;
	final ReaderSession session;
	final byte[] uidBytes;
	CardType cardType = CardType.UnknownCard;
	int blockSize = 4;
	int blockCount;

	ICode(CustomModules customModules) {
		this.customModules = customModules;
		this.session = new ReaderSession(customModules);
		this.uidBytes = session.getUid();
	}

	/**
	 * Sends one command: the request flags, the command code, the NXP manufacturer code for custom
	 * commands (0xA0 to 0xDF), the UID in addressed mode, then the parameters. Returns the response
	 * data after the flags byte; an error response raises the tag's error.
	 */
	byte[] sendCommand(byte command, byte flags, byte[] data) {
		IUtility utility = CustomModules.getUtility();
		int code = command & 0xff;
		byte[] custom = code >= 0xa0 && code <= 0xdf ? new byte[]{uidBytes[6]} : new byte[0];
		// the address flag (0x20) means "addressed" only outside inventory requests (flag 0x04)
		byte[] address = (flags & 0x04) == 0 && (flags & 0x20) != 0 ? uidBytes : new byte[0];
		ApduFrame frame = new ApduFrame(flags, command, utility.append(new byte[][]{custom, address, data}));
		return send(frame);
	}

	/** Sends a command built by the caller as it stands and returns the raw response. */
	final byte[] transceive(byte[] command) {
		return session.getHandler().apduExchange(command);
	}

	/** Raises the tag's error for an error response; otherwise returns the data after the flags byte. */
	final byte[] checkResponse(byte[] response) {
		ApduErrorMapper mapped = ApduErrorMapper.fromResponse(response, null);
		if (!mapped.isSuccess()) {
			mapped.raise(mapped.getSubCode());
		}
		return mapped.getPayload();
	}

	final byte[] send(ApduFrame frame) {
		return ApduExchangeHelper.exchangeApdu(session.getHandler(), frame).getPayload();
	}

	@Override
	public byte[] getUID() {
		return uidBytes;
	}

	@Override
	public CardType getType() {
		return cardType;
	}

	@Override
	public IReader getReader() {
		return session.getHandler().getReader();
	}

	@Override
	public int getBlocksize() {
		return blockSize;
	}

	@Override
	public int getNumBlocks() {
		return blockCount;
	}

	@Override
	public int getTotalMemory() {
		return blockSize * blockCount;
	}

	@Override
	public byte[] readSingleBlock(byte flags, byte blockNumber) {
		return sendCommand(CommandCodes.READ_SINGLE_BLOCK, flags, new byte[]{blockNumber});
	}

	@Override
	public void writeSingleBlock(byte flags, byte blockNumber, byte[] data) {
		sendCommand(CommandCodes.WRITE_SINGLE_BLOCK, flags, CustomModules.getUtility().append(blockNumber, data));
	}

	@Override
	public byte[] lockBlock(byte flags, byte blockNumber) {
		return sendCommand(CommandCodes.LOCK_BLOCK, flags, new byte[]{blockNumber});
	}

	/** A Type 5 tag holds a capability container starting with magic number E1h or E2h in block 0. */
	@Override
	public boolean isT5T() {
		byte[] block = readSingleBlock(DEFAULT_FLAGS, (byte) 0);
		return block != null && block.length > 0 && (block[0] == (byte) 0xe1 || block[0] == (byte) 0xe2);
	}

	/** Writes the capability container of an empty NDEF tag into block 0. */
	@Override
	public void formatT5T() {
		Type5NdefHelper.writeHeader(this);
	}

	/** Reads the NDEF message after the capability container; null when the tag holds none. */
	@Override
	public INdefMessage readNDEF() {
		return Type5NdefHelper.readNdef(this, Type5NdefHelper.readSectorAccess(this));
	}

	@Override
	public void writeNDEF(INdefMessage message) {
		Type5NdefHelper.writeNdef(this, Type5NdefHelper.readSectorAccess(this), message);
	}

	/** Writes zeros to the blocks after the capability container, as the NTAG 5 clear() does. */
	@Override
	public void clear() {
		for (int block = 1; block < getNumBlocks() - 1; block++) {
			writeSingleBlock(DEFAULT_FLAGS, (byte) block, new byte[blockSize]);
		}
	}

	@Override
	public byte[] inventory(byte flags, byte afi, byte maskLength, byte[] mask) {
		byte[] afiField = (flags & 0x10) != 0 ? new byte[]{afi} : new byte[0];
		return sendCommand(CommandCodes.INVENTORY, flags, CustomModules.getUtility().append(new byte[][]{afiField, {maskLength}, mask}));
	}

	@Override
	public byte[] inventory(byte flags, byte maskLength, byte[] mask) {
		return sendCommand(CommandCodes.INVENTORY, flags, CustomModules.getUtility().append(maskLength, mask));
	}

	@Override
	public void stayQuiet(byte flags) {
		sendCommand(CommandCodes.STAY_QUIET, flags, new byte[0]);
	}

	@Override
	public void select(byte flags) {
		sendCommand(CommandCodes.SELECT, flags, new byte[0]);
	}

	@Override
	public void resetToReady(byte flags) {
		sendCommand(CommandCodes.RESET_TO_READY, flags, new byte[0]);
	}

	@Override
	public void writeAFI(byte flags, byte afi) {
		sendCommand(CommandCodes.WRITE_AFI, flags, new byte[]{afi});
	}

	@Override
	public void lockAFI(byte flags) {
		sendCommand(CommandCodes.LOCK_AFI, flags, new byte[0]);
	}

	@Override
	public void writeDSFID(byte flags, byte dsfid) {
		sendCommand(CommandCodes.WRITE_DSFID, flags, new byte[]{dsfid});
	}

	@Override
	public void lockDSFID(byte flags) {
		sendCommand(CommandCodes.LOCK_DSFID, flags, new byte[0]);
	}

	@Override
	public void setEAS(byte flags) {
		sendCommand(StatusConstants.SET_EAS, flags, new byte[0]);
	}

	@Override
	public void resetEAS(byte flags) {
		sendCommand(StatusConstants.RESET_EAS, flags, new byte[0]);
	}

	@Override
	@Deprecated
	public void resetEAS() {
		resetEAS(DEFAULT_FLAGS);
	}

	@Override
	public void lockEAS(byte flags) {
		sendCommand(StatusConstants.LOCK_EAS, flags, new byte[0]);
	}

	@Override
	@Deprecated
	public void lockEAS() {
		lockEAS(DEFAULT_FLAGS);
	}

	@Override
	public byte[] easAlarm(byte flags) {
		return sendCommand(StatusConstants.EAS_ALARM, flags, new byte[0]);
	}

	@Override
	@Deprecated
	public byte[] easAlarm() {
		return easAlarm(DEFAULT_FLAGS);
	}
}
