/*
 * Sets up ICodeCommands for a tag with 8 blocks of 4 bytes, 32 bytes in all. It adds destroy
 * (0xB9) and enablePrivacy (0xBA), both sent with no request data. The deprecated no-argument
 * forms send DEFAULT_FLAGS without checking them, while the forms that take flags first pass them
 * to ApduGuard.requireFlag.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.cloud.CloudException;
import com.ralvelor.nfclib.desfire.CryptoUtil;
import com.ralvelor.nfclib.desfire.MFPCardHelper;
import com.ralvelor.nfclib.desfire.MFPSetUserATSCommand;

public class ICodeSLIL extends ICodeCommands implements IICodeSLIL {

	private static final int BLOCK_SIZE = 0x04;
	private static final int BLOCK_COUNT = 0x08;
	
	ICodeSLIL(CustomModules module) {
		super(module);
		
		//Update information for Default behavior.
		cardType = CardType.ICodeSLIL;
		blockSize = BLOCK_SIZE;
		blockCount = BLOCK_COUNT;
	}

	@Override
	@Deprecated
	public byte[] destroy() {		
		return sendCommand((byte) 0xB9, DEFAULT_FLAGS, new byte[0]);
	}

	
	@Override
	public byte[] destroy(byte flags) {
		Object[] args = { flags };
		int checkValue = MFPSetUserATSCommand.checkValue();
		ApduGuard.dispatch(135410003, args, CryptoUtil.nextSeed(), CloudException.currentTid(),
				MFPCardHelper.checkValue(), checkValue, -135409998);
		
		// Unlike enablePrivacy(byte), this method runs ApduGuard.dispatch before the flag check.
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
