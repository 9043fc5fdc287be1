/*
 * Builds a ReadRecords request for a record file and unpacks its reply. generateAPDU packs the
 * file number, the first record and the record count into the command header.
 * isAuthenticationRequired reads the two access bytes, and both communication-mode methods use its
 * answer. handleResponse logs the reply, checks its ISO 7816 status, stores the data and marks the
 * command finished, and returnResponse then returns that stored data. The int counters below are
 * static, so every instance of the class shares and updates them.
 */
package com.ralvelor.nfclib.desfire;

import android.text.TextUtils;

import com.ralvelor.nfclib.ultralight.core.SubstitutionRound;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ntag.NTag203x;

/**
 * Request parameters and access bytes are fixed at construction; only responseData changes, once,
 * in handleResponse.
 */
class MFPReadRecordCommand extends AbstractMIFAREPrimeCommand {
	private final int fileNumber;
	private final int recordNumber;
	private final int recordCount;
	/**
	 * Stays null until handleResponse runs, so returnResponse gives null if it is called earlier.
	 */
	private byte[] responseData = null;

	/**
	 * Used for both directions only when isAuthenticationRequired is true; otherwise the mode
	 * methods return Plain.
	 */
	private final MFPCard.CommunicationMode commMode;
	/**
	 * Compared with 14 by isAuthenticationRequired; 14 alone is enough to skip authentication.
	 */
	private final byte readAccess;
	private final byte readWriteAccess;
	// Control-flow state counters
	private static int tempState;
	private static int nextState;
	private static int lastState;
	private static int stepState;
	private static int initState;
	private static int finalState;
	private static int[] cipherKeys;

	/**
	 * Resolved once in the static block and used by no method shown here.
	 */
	private static final String TAG;
	private final ILogger mLogger;

	 static {
		 MFPReadRecordCommand.tempState=0;
		 MFPReadRecordCommand.nextState=1;
		 MFPReadRecordCommand.lastState=0;
		 MFPReadRecordCommand.stepState=1;
		 MFPReadRecordCommand.initState=1;
		 // Must run before the decryptToString call below, because decryptToString reads
		 // cipherKeys.
		 MFPReadRecordCommand.initKeys();
		 int tagLength = (android.os.Process.myPid() >> 22) + 20;
		 Object[] tagResult = new Object[1];
		 MFPReadRecordCommand.decryptToString(new int[] {}, tagLength, tagResult);
		 TAG = ((String) tagResult[0]).intern();
		 MFPReadRecordCommand.finalState=(MFPReadRecordCommand.initState+71)%128;
	}

	/**
	 * The logger comes from the shared DESFireLightContext instance at construction, so that
	 * context must already be set up when the command is built.
	 */
	MFPReadRecordCommand(int fileNo, int recordNo, int recordCount,
			MFPCard.CommunicationMode commMode, byte readAccess, byte readWriteAccess) {
		this.fileNumber = fileNo;
		this.recordNumber = recordNo;
		this.recordCount = recordCount;
		this.commMode = commMode;
		this.readAccess = readAccess;
		this.readWriteAccess = readWriteAccess;
		this.mLogger = DESFireLightContext.getInstance().getLogger();
	}

	@Override
	public MIFAREPrimeAPDU generateAPDU(MFPCard.APDUFormat format) {
		// CLA 0x90 with INS 0xAB, and P1 and P2 both zero.
		MIFAREPrimeAPDU cmd = new MIFAREPrimeAPDU((byte) 0x90, (byte) 0xAB,
				(byte) 0x00, (byte) 0x00);
		
		// The cast keeps only the low byte of the file number, and the record number and count
		// take three bytes each; for file 1, record 0 and count 2 the header is 1 + 3 + 3 = 7
		// bytes.
		byte[][] dataValues = {{(byte) fileNumber}, 
								CustomModules.getUtility().intToBytes(recordNumber, 3), 
								CustomModules.getUtility().intToBytes(recordCount, 3)};
		
		byte[] APDUData = CustomModules.getUtility().append(dataValues);
		
		cmd.setCommandHeader(APDUData);
		int next = MFPReadRecordCommand.stepState + 23;
		MFPReadRecordCommand.lastState = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		return cmd;
	}

	@Override
	public boolean isAuthenticationRequired() {
		// Access value 14 grants free access without authentication
		if (this.readAccess != 14) {
			// With readAccess other than 14, the result rests on readWriteAccess, which is
			// compared with 20 or with 14 by the parity of the shared counter; a match returns
			// false and a mismatch returns true.
			int state = MFPReadRecordCommand.stepState;
			int next = state + 79;
			MFPReadRecordCommand.lastState = next % 128;
			if (next % 2 != 0 ? this.readWriteAccess != 20 : this.readWriteAccess != 14) {
				state += 27;
				MFPReadRecordCommand.lastState = state % 128;
				return true;
			}
		}
		return false;
	}

	@Override
	public MFPCard.CommunicationMode getCommandCommunicationMode(boolean authenticated) {
		int next = MFPReadRecordCommand.lastState + 17;
		MFPReadRecordCommand.stepState = next % 128;
		if (next % 2 == 0) {
			this.isAuthenticationRequired();
			throw null;
		}
		// The authenticated argument is never read; the mode depends only on the access bytes.
		if (this.isAuthenticationRequired()) {
			next = MFPReadRecordCommand.lastState + 63;
			MFPReadRecordCommand.stepState = next % 128;
			return this.commMode;
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		next = MFPReadRecordCommand.lastState + 57;
		MFPReadRecordCommand.stepState = next % 128;
		return mode;
	}

	@Override
	public MFPCard.CommunicationMode getResponseCommunicationMode(boolean authenticated) {
		int next = MFPReadRecordCommand.stepState + 7;
		MFPReadRecordCommand.lastState = next % 128;
		if (next % 2 != 0) {
			this.isAuthenticationRequired();
			throw null;
		}
		// Same rule as for the command, so request and reply use the same mode.
		if (this.isAuthenticationRequired()) {
			MFPCard.CommunicationMode mode = this.commMode;
			next = MFPReadRecordCommand.lastState + 91;
			MFPReadRecordCommand.stepState = next % 128;
			if (next % 2 == 0) {
				throw null;
			}
			return mode;
		}
		MFPCard.CommunicationMode mode = MFPCard.CommunicationMode.Plain;
		next = MFPReadRecordCommand.stepState + 93;
		MFPReadRecordCommand.lastState = next % 128;
		return mode;
	}

	@Override
	public void handleResponse(ResponseAPDU responseAPDU) {
		StringBuilder builder = new StringBuilder();
		Object[] prefix = new Object[1];
		MFPReadRecordCommand.decryptToString(new int[] {}, 26 - TextUtils.getCapsMode("", 0, 0), prefix);
		this.logDebug(builder.append(((String) prefix[0]).intern()).append(responseAPDU).toString());

		// Runs before the data is stored, so responseData is set only if this status check returns
		// normally.
		Error.checkForISO7816Error(responseAPDU.getResponseCode());
		this.responseData = responseAPDU.getResponseData();
		// Marks the command finished, which is what makes returnResponse meaningful.
		this.setExecutionOver(true);
		int next = MFPReadRecordCommand.lastState + 31;
		MFPReadRecordCommand.stepState = next % 128;
		return;
	}

	/**
	 * Sends the message at DEBUG level through the logger taken in the constructor, under a tag
	 * produced by decryptToString.
	 */
	private void logDebug(String log) {
		int next = MFPReadRecordCommand.lastState + 83;
		MFPReadRecordCommand.stepState = next % 128;
		Object[] logTag = new Object[1];
		MFPReadRecordCommand.decryptToString(new int[] {}, 19 - android.os.Process.getGidForName(""), logTag);
		this.mLogger.log(ILogger.LogLevel.DEBUG, ((String) logTag[0]).intern(), log);
		next = MFPReadRecordCommand.lastState + 65;
		MFPReadRecordCommand.stepState = next % 128;
		return;
	}

	@Override
	public Object returnResponse() {
		int next = MFPReadRecordCommand.lastState + 105;
		int state = MFPReadRecordCommand.stepState = next % 128;
		// The stored array is returned as is, so the caller shares it with this command.
		byte[] response = this.responseData;
		int after = state + 19;
		MFPReadRecordCommand.lastState = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	// Decodes an obfuscated string constant with a 16-round Feistel cipher
	private static void decryptToString(int[] encrypted, int length, Object[] result) {
		SubstitutionRound block = new SubstitutionRound();
		char[] halves = new char[4];
		char[] output = new char[encrypted.length * 2];
		int[] keys = cipherKeys;
		if (keys != null) {
			int keyCount = keys.length;
			int[] unmasked = new int[keyCount];
			int i = 0;
			while (i < keyCount) {
				int next = nextState + 13;
				tempState = next % 128;
				unmasked[i] = NTag203x.CardDetails.unmaskKey(keys[i]);
				i++;
				next = nextState + 113;
				tempState = next % 128;
			}
			keys = unmasked;
		}
		int keyCount = keys.length;
		int[] roundKeys = new int[keyCount];
		int[] source = cipherKeys;
		if (source != null) {
			int sourceCount = source.length;
			int[] unmaskedSource = new int[sourceCount];
			for (int i = 0; i < sourceCount; i++) {
				int next = tempState + 45;
				nextState = next % 128;
				unmaskedSource[i] = NTag203x.CardDetails.unmaskKey(source[i]);
			}
			source = unmaskedSource;
		}
		// Round keys are taken from the unmasked copy, so the static cipherKeys array itself is
		// never changed.
		System.arraycopy(source, 0, roundKeys, 0, keyCount);
		block.index = 0;
		while (block.index < encrypted.length) {
			halves[0] = (char) (encrypted[block.index] >> 16);
			halves[1] = (char) encrypted[block.index];
			halves[2] = (char) (encrypted[block.index + 1] >> 16);
			halves[3] = (char) encrypted[block.index + 1];
			block.left = (halves[0] << 16) + halves[1];
			block.right = (halves[2] << 16) + halves[3];
			SubstitutionRound.reverseKeys(roundKeys);
			int round = 0;
			while (round < 16) {
				int next = tempState + 125;
				nextState = next % 128;
				if (next % 2 == 0) {
					block.left ^= roundKeys[round];
					int mixed = SigmaIAuthResponse.feistelRound(block, SubstitutionRound.roundFunction(block.left), block, block);
					block.left = block.right;
					block.right = mixed;
					round += 29;
					continue;
				}
				block.left ^= roundKeys[round];
				int mixed = SigmaIAuthResponse.feistelRound(block, SubstitutionRound.roundFunction(block.left), block, block);
				block.left = block.right;
				block.right = mixed;
				round++;
			}
			int swap = block.left;
			block.left = block.right;
			block.right = swap;
			block.right ^= roundKeys[16];
			block.left ^= roundKeys[17];
			halves[0] = (char) (block.left >>> 16);
			halves[1] = (char) block.left;
			halves[2] = (char) (block.right >>> 16);
			halves[3] = (char) block.right;
			SubstitutionRound.reverseKeys(roundKeys);
			output[block.index * 2] = halves[0];
			output[block.index * 2 + 1] = halves[1];
			output[block.index * 2 + 2] = halves[2];
			output[block.index * 2 + 3] = halves[3];
			EV3PICCKeySettings.advanceBlock(block, block);
		}
		// output holds two chars per input int; length selects how many of them form the result.
		result[0] = new String(output, 0, length);
	}

	/**
	 * Called by the static block before any decryption, which needs this table to be non-null.
	 */
	static void initKeys() {
		cipherKeys = new int[] {};
	}

}
