/*
 * Sets up ICodeProtectionCommands for a tag with 40 blocks of 4 bytes, 160 bytes in all. It adds
 * readEPC (0xA8), destroy (0xB9) and enablePrivacy (0xBA), each sent with no request data. The
 * forms that take flags check them with ApduGuard.requireFlag before sending, and the deprecated
 * forms send DEFAULT_FLAGS unchecked.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;

public class ICodeSLIS extends ICodeProtectionCommands implements IICodeSLIS {

	private static final byte ISO15693_READ_EPC			= (byte) 0xA8;

	private static final int BLOCK_COUNT = 0x28;
	private static final int BLOCK_SIZE = 0x04;

	ICodeSLIS(CustomModules mod) {
		super(mod);

		//Update information for Default behavior.
		cardType = CardType.ICodeSLIS;
		blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	@Override
	public byte[] readEPC(byte flags) {
		// The flags are checked before anything is sent.
		ApduGuard.requireFlag(flags);

		return sendCommand(ISO15693_READ_EPC, flags, new byte[0]);
	}



	@Override
	@Deprecated
	public byte[] destroy() {		
		return sendCommand((byte) 0xB9, DEFAULT_FLAGS, new byte[0]);
	}

	@Override
	public byte[] destroy(byte flags) {
		ApduGuard.requireFlag(flags);

		return sendCommand((byte) 0xB9, flags, new byte[0]);
	}

	@Override
	@Deprecated
	public byte[] enablePrivacy() {	
		return sendCommand((byte) 0xBA, DEFAULT_FLAGS, new byte[0]);
	}

	@Override
	public byte[] enablePrivacy(byte flags) {
		ApduGuard.requireFlag(flags);

		return sendCommand((byte) 0xBA, flags, new byte[0]);
	}
}
