/*
 * Drives a MIFARE Plus card over APDUs. The constructor takes the memory size from the ATQA, a
 * CommitPerso probe tells SL0 from SL3, and the SL3 block commands run inside a session that
 * authenticateInternal opens. Authentication stores the session ENC and MAC keys. A first
 * authentication also takes the transaction identifier (seedBytes) and zeroes the read counter
 * (seedValue) and the write counter. Every read then bumps the read counter and every write or
 * value command bumps the write counter, and both counters feed the truncated CMACs and the IVs.
 * An authentication must therefore precede any secured command, because encKey and macKey start
 * out null.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.ProtocolDetails;
import com.ralvelor.nfclib.TotalMemSize;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Arrays;

/**
 * Base of the Plus cards: the card's memory and security level, AES authentication and the
 * Security Level 3 block commands with their secure messaging (session keys, read and write
 * counters, transaction identifier, truncated CMACs).
 */
abstract class PlusCardBase {

	/**
	 * First byte of every successful answer, and also the code byte of every response MAC input.
	 */
	private static final byte STATUS_OK = (byte) 0x90;
	/**
	 * All-zero IV for the authentication and session-key encryptions.
	 */
	private static final byte[] ZERO_IV = new byte[16];
	/** Key number of the SL1 card authentication key. */
	private static final int SL1_CARD_AUTH_KEY = 0x9004;

	final CustomModules cardModules;
	TotalMemSize totalMemSize = TotalMemSize.Unknown;
	/**
	 * detectSecurityLevel returns its result without storing it in this field.
	 */
	IPlus.SecurityLevel securityLevel = IPlus.SecurityLevel.UNKNOWN;
	/**
	 * Generation flags read by getCardName.
	 */
	boolean sl0Mode;
	boolean mplusSl3;
	boolean mplusEv2;
	boolean ev1Mode;
	boolean ev2Mode;

	/** Transaction identifier of the session. */
	byte[] seedBytes = new byte[4];
	/** Read counter of the session. */
	int seedValue;
	/**
	 * Counts the commands sent through writeCommand; it feeds their MACs and, together with
	 * seedValue, the IV blocks.
	 */
	private int writeCounter;
	/**
	 * Session keys derived by authenticateInternal; they are null before the first authentication
	 * and after resetAuth.
	 */
	private IKeyData encKey;
	private IKeyData macKey;

	PlusCardBase(CustomModules modules) {
		cardModules = modules;
		ProtocolDetails details = null;
		// Each link is checked, so a card built without a reader keeps the Unknown size.
		if (modules != null && modules.getTransceive() != null && modules.getTransceive().getReader() != null) {
			details = modules.getTransceive().getReader().getProtocolDetails();
		}
		if (details != null && details.atqa != null && details.atqa.length > 0) {
			// ATQA 0x0004/0x0044 marks the 2K cards, 0x0002/0x0042 the 4K ones.
			int atqa = details.atqa[0] & 0x0F;
			totalMemSize = atqa == 0x04 ? TotalMemSize.TwoK : atqa == 0x02 ? TotalMemSize.FourK : TotalMemSize.Unknown;
		}
	}

	public abstract IMFClassic.CardDetails getCardDetails();

	public CardType getType() {
		return CardType.PlusSL3;
	}

	public IReader getReader() {
		return cardModules.getTransceive().getReader();
	}

	public String getDeliveryType() {
		return totalMemSize.name();
	}

	public int getTotalMemory() {
		// An Unknown size reports 0 bytes.
		return totalMemSize == TotalMemSize.FourK ? 4096 : totalMemSize == TotalMemSize.TwoK ? 2048 : 0;
	}

	String getCardName() {
		// The EV2 flags are checked first, so a card flagged as both EV1 and EV2 reports PLUS_EV2.
		if (mplusEv2 || ev2Mode) {
			return IPlus.SubType.PLUS_EV2.toString();
		}
		if (sl0Mode || mplusSl3 || ev1Mode) {
			return IPlus.SubType.PLUS_EV1.toString();
		}
		return IPlus.SubType.UNKNOWN.toString();
	}

	public boolean isCardPlus() {
		// Each call sends a command to the card.
		return detectSecurityLevel() != IPlus.SecurityLevel.UNKNOWN;
	}

	/** Sends CommitPerso: an SL3 card refuses it with the one-byte code 0x0B, an SL0 card answers one other byte. */
	IPlus.SecurityLevel detectSecurityLevel() {
		byte[] response;
		try {
			// 0xAA is CommitPerso.
			response = transceive(new byte[] {(byte) 0xAA});
		} catch (IllegalArgumentException e) {
			return IPlus.SecurityLevel.UNKNOWN;
		}
		// Only a one-byte answer is judged, so a null or longer answer means UNKNOWN.
		if (response == null || response.length != 1) {
			return IPlus.SecurityLevel.UNKNOWN;
		}
		return response[0] == 0x0B ? IPlus.SecurityLevel.SL3 : IPlus.SecurityLevel.SL0;
	}

	byte[] transceive(byte[] data) {
		return cardModules.getTransceive().apduExchange(data);
	}

	void checkOriginality(IKeyData key) {
		// A first authentication with the SL1 card key 0x9004 and no capabilities; success shows
		// only as the absence of an exception.
		authenticateInternal(true, key, SL1_CARD_AUTH_KEY, new byte[0]);
	}

	public void authenticateFirst(int keyNumber, IKeyData key, byte[] pcdCap2) {
		authenticateInternal(true, key, keyNumber, pcdCap2);
	}

	public void authenticateNonFirst(int keyNumber, IKeyData key) {
		authenticateInternal(false, key, keyNumber, null);
	}

	/**
	 * Three-pass AES authentication with the key at {@code keyNumber}. The first authentication
	 * also starts a new transaction: it takes the card's transaction identifier and sets both
	 * counters to zero. Session keys are derived from both random numbers.
	 */
	void authenticateInternal(boolean first, IKeyData key, int keyNumber, byte[] pcdCap2) {
		ICryptoGram aes = aes();
		byte[] caps = pcdCap2 == null ? new byte[0] : pcdCap2;
		// A first authentication sends 0x70, the key number least significant byte first, the
		// capability length and the capabilities; a later one sends 0x76 and the key number only.
		// Key 0x4002 with no capabilities gives 70 02 40 00.
		byte[] start = first
				? apduExchange(new byte[] {0x70, (byte) keyNumber, (byte) (keyNumber >> 8), (byte) caps.length}, caps)
				: new byte[] {0x76, (byte) keyNumber, (byte) (keyNumber >> 8)};
		// After the status byte, the card's answer is the encrypted RndB; only its first 16 bytes
		// are decrypted.
		byte[] rndB = aes.decrypt(key, ZERO_IV, Arrays.copyOf(exchange(start), 16));
		byte[] rndA = cardModules.getCrypto().generateRandom(16);
		// RndA followed by RndB rotated left by one byte is encrypted under the key and sent after
		// 0x72.
		byte[] token = aes.encrypt(key, ZERO_IV, apduExchange(rndA, rotateLeft(rndB)));
		byte[] answer = aes.decrypt(key, ZERO_IV, exchange(apduExchange(new byte[] {0x72}, token)));
		// After a first authentication the decrypted answer starts with the 4-byte transaction
		// identifier, so the rotated RndA sits at offset 4; otherwise it sits at 0.
		int offset = first ? 4 : 0;
		if (!Arrays.equals(Arrays.copyOfRange(answer, offset, offset + 16), rotateLeft(rndA))) {
			throw new PICCException("Authentication failed");
		}
		// Only a first authentication resets the transaction identifier and both counters; a
		// non-first one keeps them and replaces just the session keys.
		if (first) {
			seedBytes = Arrays.copyOf(answer, 4);
			seedValue = 0;
			writeCounter = 0;
		}
		// The two keys take different slices of the random numbers and a different last byte, 0x11
		// for ENC and 0x22 for MAC.
		encKey = sessionKey(aes, key, rndA, rndB, 11, 4, (byte) 0x11);
		macKey = sessionKey(aes, key, rndA, rndB, 7, 0, (byte) 0x22);
	}

	private static IKeyData sessionKey(ICryptoGram aes, IKeyData key, byte[] rndA, byte[] rndB, int from,
			int xorFrom, byte label) {
		// The 16-byte input is 5 bytes of RndA from 'from', 5 bytes of RndB from 'from', 5 bytes
		// of both XORed from xorFrom, then the label. For the ENC key that is RndA[11..15],
		// RndB[11..15], RndA[4..8] xor RndB[4..8], 0x11. The input is encrypted under the
		// long-term key to give the session key.
		byte[] sv = new byte[16];
		System.arraycopy(rndA, from, sv, 0, 5);
		System.arraycopy(rndB, from, sv, 5, 5);
		for (int i = 0; i < 5; i++) {
			sv[10 + i] = (byte) (rndA[xorFrom + i] ^ rndB[xorFrom + i]);
		}
		sv[15] = label;
		return aes.getKeyInfo(aes.encrypt(key, ZERO_IV, sv));
	}

	public void resetAuth() {
		// The counters and the transaction identifier stay as they are until the next first
		// authentication.
		exchange(new byte[] {0x78});
		encKey = null;
		macKey = null;
	}

	/** AES key A of a sector sits at 0x4000 + 2 * sector, key B right after it. */
	public int sectorNumberToBlockNumberForAESKeys(byte sectorNumber) {
		// The mask keeps a sector above 127 positive: sector 0x81 (129) maps to 0x4000 + 258 =
		// 0x4102.
		return 0x4000 + 2 * (sectorNumber & 0xFF);
	}

	public byte[] read(IPlusSL3.ReadMode mode, int blockNumber) {
		return multiBlockRead(mode, blockNumber, 1);
	}

	public byte[] multiBlockRead(IPlusSL3.ReadMode mode, int blockNumber, int numberOfBlocks) {
		// The block number, least significant byte first, then the block count; the same three
		// bytes enter both the command MAC and the response MAC.
		byte[] params = {(byte) blockNumber, (byte) (blockNumber >> 8), (byte) numberOfBlocks};
		byte[] command = apduExchange(new byte[] {mode.code}, params);
		if (mode.macOnCommand()) {
			// The command MAC uses the read counter as it stood before this read.
			command = apduExchange(command, mac(mode.code, seedValue, params, new byte[0]));
		}
		byte[] response = exchange(command);
		// The counter is bumped before the response check, so the card's MAC is checked against
		// the incremented value.
		seedValue++;
		// Each block is 16 bytes, and the response MAC, if any, follows the data.
		int length = 16 * numberOfBlocks;
		byte[] data = Arrays.copyOf(response, length);
		if (mode.macOnResponse()) {
			checkMac(response, length, seedValue, params);
		}
		// The decryption IV puts the counter block first and the transaction identifier after it,
		// the reverse of the command IV.
		return mode.encrypted() ? aes().decrypt(encKey, responseIv(), data) : data;
	}

	public ValueBlockInfo readValue(IPlusSL3.ReadMode mode, int blockNumber) {
		byte[] block = read(mode, blockNumber);
		// The first four bytes are the value, least significant first; byte 12 is the address
		// byte.
		int value = (block[0] & 0xFF) | (block[1] & 0xFF) << 8 | (block[2] & 0xFF) << 16 | (block[3] & 0xFF) << 24;
		return new ValueBlockInfo(value, block[12]);
	}

	public void write(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
		writeForTmcTmv(mode, blockNumber, data);
	}

	public void multiBlockWrite(IPlusSL3.WriteMode mode, int blockNumber, int numberOfBlocks, byte[] data) {
		// The data are cut or zero-padded to 16 bytes per block.
		writeForTmcTmv(mode, blockNumber, Arrays.copyOf(data, 16 * numberOfBlocks));
	}

	/** Writes the blocks and answers what the card adds to its reply (the TMC and TMV, if any). */
	public byte[] writeForTmcTmv(IPlusSL3.WriteMode mode, int blockNumber, byte[] data) {
		// Encryption uses the command IV, which is built from the counters before this write is
		// counted.
		byte[] payload = mode.encrypted() ? aes().encrypt(encKey, commandIv(), data) : data;
		return writeCommand(mode.code, mode.macOnResponse(),
				new byte[] {(byte) blockNumber, (byte) (blockNumber >> 8)}, payload);
	}

	public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, int value, byte addressByte) {
		// Value block layout: the value, its inverse and the value again, each 4 bytes least
		// significant first, then address, inverse, address, inverse. Value 1 starts 01 00 00 00
		// FE FF FF FF 01 00 00 00.
		byte[] block = new byte[16];
		for (int i = 0; i < 4; i++) {
			byte b = (byte) (value >> (8 * i));
			block[i] = b;
			block[4 + i] = (byte) ~b;
			block[8 + i] = b;
		}
		block[12] = addressByte;
		block[13] = (byte) ~addressByte;
		block[14] = addressByte;
		block[15] = (byte) ~addressByte;
		write(mode, blockNumber, block);
	}

	public void writeValue(IPlusSL3.WriteMode mode, int blockNumber, ValueBlockInfo info) {
		writeValue(mode, blockNumber, info.getDataValue(), info.getAddressByte());
	}

	public void changeKey(boolean macOnResponse, int keyNumber, byte[] keyData) {
		// Key data always go through an encrypted write mode, with keyNumber used as the block
		// number.
		write(macOnResponse ? IPlusSL3.WriteMode.ENCRYPTED_MAC_ON_RESPONSE : IPlusSL3.WriteMode.ENCRYPTED_NO_MAC_ON_RESPONSE,
				keyNumber, keyData);
	}

	public void increment(boolean macOnResponse, int blockNumber, int value) {
		// 0xB0 is increment and 0xB2 decrement; valueCommand adds 1 to the code when a response
		// MAC is asked for.
		valueCommand(0xB0, macOnResponse, block(blockNumber), value);
	}

	public void decrement(boolean macOnResponse, int blockNumber, int value) {
		valueCommand(0xB2, macOnResponse, block(blockNumber), value);
	}

	public void incrementTransfer(boolean macOnResponse, int srcBlockNumber, int value, int destBlockNumber) {
		incrementTransferForTmcTmvValue(macOnResponse, srcBlockNumber, value, destBlockNumber);
	}

	public void decrementTransfer(boolean macOnResponse, int srcBlockNumber, int value, int destBlockNumber) {
		decrementTransferForTmcTmvValue(macOnResponse, srcBlockNumber, value, destBlockNumber);
	}

	public byte[] incrementTransferForTmcTmvValue(boolean macOnResponse, int srcBlockNumber, int value,
			int destBlockNumber) {
		// The source and destination block numbers, 2 bytes each, form the parameters; 0xB6 and
		// 0xB8 become 0xB7 and 0xB9 with a response MAC.
		return valueCommand(0xB6, macOnResponse, apduExchange(block(srcBlockNumber), block(destBlockNumber)), value);
	}

	public byte[] decrementTransferForTmcTmvValue(boolean macOnResponse, int srcBlockNumber, int value,
			int destBlockNumber) {
		return valueCommand(0xB8, macOnResponse, apduExchange(block(srcBlockNumber), block(destBlockNumber)), value);
	}

	public void transfer(boolean macOnResponse, int blockNumber) {
		transferForTmcTmvValue(macOnResponse, blockNumber);
	}

	public byte[] transferForTmcTmvValue(boolean macOnResponse, int blockNumber) {
		// Transfer carries no payload; 0xB5 asks for a response MAC and 0xB4 does not.
		return writeCommand((byte) (macOnResponse ? 0xB5 : 0xB4), macOnResponse, block(blockNumber), new byte[0]);
	}

	public void restore(boolean macOnResponse, int blockNumber) {
		// Restore uses 0xC3 with a response MAC and 0xC2 without one.
		writeCommand((byte) (macOnResponse ? 0xC3 : 0xC2), macOnResponse, block(blockNumber), new byte[0]);
	}

	/**
	 * Proximity check with the given key: PreparePC, then the 8 random bytes sent in steps of
	 * {@code bytesPerStep}, then VerifyPC, whose MACs run over the interleaved random numbers.
	 */
	public void proximityCheck(IKeyData key, int bytesPerStep) {
		byte[] prepared = exchange(new byte[] {(byte) 0xF0});
		// Bit 0 of the first PreparePC byte tells whether the parameters are 4 bytes or 3.
		int preparedLength = (prepared[0] & 0x01) != 0 ? 4 : 3;
		byte[] parameters = Arrays.copyOf(prepared, preparedLength);
		byte[] rndC = cardModules.getCrypto().generateRandom(8);
		byte[] rndR = new byte[8];
		// A step outside 1..8 falls back to 8, sending all of RndC at once; with step 3 the bytes
		// go out as 3, 3 and 2.
		int step = bytesPerStep < 1 || bytesPerStep > 8 ? 8 : bytesPerStep;
		for (int sent = 0; sent < 8; sent += step) {
			int count = Math.min(step, 8 - sent);
			byte[] answer = transceive(apduExchange(new byte[] {(byte) 0xF2, (byte) count},
					Arrays.copyOfRange(rndC, sent, sent + count)));
			// The first count bytes of each raw answer are taken in order, with no status check at
			// this point.
			System.arraycopy(answer, 0, rndR, sent, count);
		}
		byte[] rndRC = new byte[16];
		// Interleaves the two numbers, card byte first: rndR[0], rndC[0], rndR[1] and so on.
		for (int i = 0; i < 8; i++) {
			rndRC[2 * i] = rndR[i];
			rndRC[2 * i + 1] = rndC[i];
		}
		ICryptoGram aes = aes();
		// The reader's MAC covers 0xFD, the PreparePC parameters and the interleaved numbers; the
		// MAC expected from the card replaces 0xFD with 0x90.
		byte[] verify = decode(aes.getCMAC(key, apduExchange(new byte[] {(byte) 0xFD}, apduExchange(parameters, rndRC))));
		byte[] answer = exchange(apduExchange(new byte[] {(byte) 0xFD}, verify));
		byte[] expected = decode(aes.getCMAC(key, apduExchange(new byte[] {STATUS_OK}, apduExchange(parameters, rndRC))));
		if (!Arrays.equals(Arrays.copyOf(answer, 8), expected)) {
			throw new PICCException("Proximity check failed");
		}
	}

	/** CMAC of the data with the session MAC key. */
	byte[] apduExchange(byte[] data) {
		// This single-argument overload is a CMAC under the session MAC key; the two- and
		// three-argument forms only join arrays.
		return aes().getCMAC(macKey, data);
	}

	/** The two arrays one after the other. */
	static byte[] apduExchange(byte[] first, byte[] second) {
		byte[] joined = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, joined, first.length, second.length);
		return joined;
	}

	/** Truncates a CMAC to its 8 odd-numbered bytes. */
	static byte[] decode(byte[] cmac) {
		// Keeps bytes 1, 3, and so on up to 15 of a 16-byte CMAC, giving 8 bytes.
		byte[] mac = new byte[cmac.length / 2];
		for (int i = 0; i < mac.length; i++) {
			mac[i] = cmac[2 * i + 1];
		}
		return mac;
	}

	private ICryptoGram aes() {
		return cardModules.getCrypto().getAESCrypto(ICrypto.CryptAlgoMode.CBC);
	}

	private static byte[] block(int blockNumber) {
		return new byte[] {(byte) blockNumber, (byte) (blockNumber >> 8)};
	}

	private static byte[] rotateLeft(byte[] data) {
		// copyOfRange past the end pads one zero byte, which the next line overwrites with the
		// first byte, so 01 02 03 becomes 02 03 01.
		byte[] rotated = Arrays.copyOfRange(data, 1, data.length + 1);
		rotated[data.length - 1] = data[0];
		return rotated;
	}

	private static byte[] counter(int value) {
		// Two bytes, least significant first; higher bits are dropped, so 65536 wraps to 00 00.
		return new byte[] {(byte) value, (byte) (value >> 8)};
	}

	/** Truncated CMAC over code, counter, transaction identifier, parameters and data. */
	private byte[] mac(byte code, int count, byte[] params, byte[] data) {
		// The MAC input is the code, the 2-byte counter, the 4-byte transaction identifier, the
		// parameters and the data; the CMAC is then cut to 8 bytes.
		byte[] input = apduExchange(apduExchange(new byte[] {code}, counter(count)), seedBytes);
		return decode(apduExchange(apduExchange(input, params, data)));
	}

	private static byte[] apduExchange(byte[] first, byte[] second, byte[] third) {
		return apduExchange(apduExchange(first, second), third);
	}

	private void checkMac(byte[] response, int dataLength, int count, byte[] params) {
		// The 8 bytes after the data are the card's MAC, which is recomputed with 0x90 as the
		// code.
		byte[] received = Arrays.copyOfRange(response, dataLength, dataLength + 8);
		if (!Arrays.equals(received, mac(STATUS_OK, count, params, Arrays.copyOf(response, dataLength)))) {
			throw new PICCException("Response MAC mismatch");
		}
	}

	private byte[] valueCommand(int code, boolean macOnResponse, byte[] params, int value) {
		// The value, least significant byte first, then 0x80 and zeros, making one 16-byte block
		// that is encrypted with the command IV.
		byte[] plain = {(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24),
				(byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		byte[] payload = aes().encrypt(encKey, commandIv(), plain);
		return writeCommand((byte) (macOnResponse ? code + 1 : code), macOnResponse, params, payload);
	}

	/** A command on the write counter: always MACed; the answer's MAC is checked when asked for. */
	private byte[] writeCommand(byte code, boolean macOnResponse, byte[] params, byte[] payload) {
		byte[] command = apduExchange(new byte[] {code}, params, payload);
		// The command MAC uses the write counter before this command. The response MAC is checked
		// against the counter after the increment, over the answer data only, with empty
		// parameters.
		byte[] response = exchange(apduExchange(command, mac(code, writeCounter, params, payload)));
		writeCounter++;
		// With a response MAC the last 8 bytes are the MAC; the rest is returned, and the
		// ForTmcTmv methods hand it back to their callers.
		int dataLength = macOnResponse ? response.length - 8 : response.length;
		if (macOnResponse) {
			checkMac(response, dataLength, writeCounter, new byte[0]);
		}
		return Arrays.copyOf(response, dataLength);
	}

	private byte[] commandIv() {
		// The transaction identifier (4 bytes) followed by the 12 counter bytes makes the 16-byte
		// IV.
		return apduExchange(seedBytes, counterBlock());
	}

	private byte[] responseIv() {
		return apduExchange(counterBlock(), seedBytes);
	}

	private byte[] counterBlock() {
		// The read and write counters, 2 bytes each, repeated three times to give 12 bytes;
		// counters 1 and 2 give 01 00 02 00 three times.
		byte[] pair = apduExchange(counter(seedValue), counter(writeCounter));
		return apduExchange(pair, pair, pair);
	}

	/** Sends the command and answers the data after the status byte; any status but 0x90 throws. */
	private byte[] exchange(byte[] command) {
		byte[] response = transceive(command);
		if (response == null || response.length == 0 || response[0] != STATUS_OK) {
			// A missing answer is reported as "none"; otherwise the status byte is shown in hex.
			String status = response == null || response.length == 0 ? "none" : String.format("%02X", response[0]);
			throw new PICCException("Card answered status " + status);
		}
		return Arrays.copyOfRange(response, 1, response.length);
	}
}
