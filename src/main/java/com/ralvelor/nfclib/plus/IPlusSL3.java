/*
 * Declares the Security Level 3 operations of a Plus card: opening or continuing an authenticated
 * session, block and value reads and writes, key changes, and value operations such as increment,
 * transfer and restore. The read and write modes carry their command byte, and their methods read
 * the encryption and MAC choices from its low bits. Each ForTmcTmv method returns a byte array,
 * where its plainer counterpart returns nothing.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.interfaces.IKeyData;

/**
 * A Plus card in Security Level 3: AES authentication and the secure-messaging block commands.
 * Each boolean {@code macOnResponse} asks the card to MAC its answer, which is then checked.
 */
public interface IPlusSL3 extends IPlus {

	/** Read command: whether data come encrypted, and where a MAC is carried. */
	enum ReadMode {
		ENCRYPTED_NO_MAC_ON_RESPONSE_MAC_ON_COMMAND(0x30),
		ENCRYPTED_MAC_ON_RESPONSE_MAC_ON_COMMAND(0x31),
		PLAIN_NO_MAC_ON_RESPONSE_MAC_ON_COMMAND(0x32),
		PLAIN_MAC_ON_RESPONSE_MAC_ON_COMMAND(0x33),
		ENCRYPTED_NO_MAC_ON_RESPONSE_NO_MAC_ON_COMMAND(0x34),
		ENCRYPTED_MAC_ON_RESPONSE_NO_MAC_ON_COMMAND(0x35),
		PLAIN_NO_MAC_ON_RESPONSE_NO_MAC_ON_COMMAND(0x36),
		PLAIN_MAC_ON_RESPONSE_NO_MAC_ON_COMMAND(0x37);

		/**
		 * The command byte sent to the card; its low three bits hold the mode, which the three
		 * methods below decode.
		 */
		final byte code;

		ReadMode(int code) {
			this.code = (byte) code;
		}

		/**
		 * Bit 1 clear means the data are encrypted; for 0x33 (binary 0011) bit 1 is set, so the
		 * data are plain.
		 */
		boolean encrypted() {
			return (code & 0x02) == 0;
		}

		/**
		 * Bit 0 set asks the card for a response MAC, as with 0x31, 0x33, 0x35 and 0x37.
		 */
		boolean macOnResponse() {
			return (code & 0x01) != 0;
		}

		/**
		 * Bit 2 clear means the command carries a MAC: codes 0x30 to 0x33 carry one, 0x34 to 0x37
		 * do not.
		 */
		boolean macOnCommand() {
			return (code & 0x04) == 0;
		}
	}

	/** Write command: whether data go encrypted, and whether the answer is MACed. */
	enum WriteMode {
		ENCRYPTED_NO_MAC_ON_RESPONSE(0xA0),
		ENCRYPTED_MAC_ON_RESPONSE(0xA1),
		PLAIN_NO_MAC_ON_RESPONSE(0xA2),
		PLAIN_MAC_ON_RESPONSE(0xA3);

		/**
		 * Bits 1 and 0 mean the same as in ReadMode, so 0xA1 is encrypted with a response MAC and
		 * 0xA2 is plain without one.
		 */
		final byte code;

		WriteMode(int code) {
			this.code = (byte) code;
		}

		boolean encrypted() {
			return (code & 0x02) == 0;
		}

		boolean macOnResponse() {
			return (code & 0x01) != 0;
		}
	}

	/**
	 * pcdCap2 is sent along with a first authentication; authenticateNonFirst takes no
	 * capabilities.
	 */
	void authenticateFirst(int keyNumber, IKeyData key, byte[] pcdCap2);

	void authenticateNonFirst(int keyNumber, IKeyData key);

	void resetAuth();

	/**
	 * Maps a sector number to the block number of that sector's AES key.
	 */
	int sectorNumberToBlockNumberForAESKeys(byte sectorNumber);

	byte[] read(ReadMode mode, int blockNumber);

	byte[] multiBlockRead(ReadMode mode, int blockNumber, int numberOfBlocks);

	ValueBlockInfo readValue(ReadMode mode, int blockNumber);

	void write(WriteMode mode, int blockNumber, byte[] data);

	void multiBlockWrite(WriteMode mode, int blockNumber, int numberOfBlocks, byte[] data);

	byte[] writeForTmcTmv(WriteMode mode, int blockNumber, byte[] data);

	void writeValue(WriteMode mode, int blockNumber, int value, byte addressByte);

	void writeValue(WriteMode mode, int blockNumber, ValueBlockInfo info);

	void changeKey(boolean macOnResponse, int keyNumber, byte[] keyData);

	void increment(boolean macOnResponse, int blockNumber, int value);

	void decrement(boolean macOnResponse, int blockNumber, int value);

	void incrementTransfer(boolean macOnResponse, int srcBlockNumber, int value, int destBlockNumber);

	void decrementTransfer(boolean macOnResponse, int srcBlockNumber, int value, int destBlockNumber);

	byte[] incrementTransferForTmcTmvValue(boolean macOnResponse, int srcBlockNumber, int value,
			int destBlockNumber);

	byte[] decrementTransferForTmcTmvValue(boolean macOnResponse, int srcBlockNumber, int value,
			int destBlockNumber);

	void transfer(boolean macOnResponse, int blockNumber);

	byte[] transferForTmcTmvValue(boolean macOnResponse, int blockNumber);

	void restore(boolean macOnResponse, int blockNumber);
}
