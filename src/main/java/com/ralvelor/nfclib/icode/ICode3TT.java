/*
 * Adds tag-tamper features to ICode3 through configuration blocks in area 0x02. Each enable method
 * reads one block, ORs in bits and writes it back, so bits that are already set survive. readTT
 * sends command 0xC4 directly, while showTTStatus overwrites block 0x17 outright.
 */
package com.ralvelor.nfclib.icode;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.PeerHostVerifier;
import com.ralvelor.nfclib.desfire.DESFireEV1;
import com.ralvelor.nfclib.desfire.MFPDeleteTransactionMacFileCommand;
import com.ralvelor.nfclib.desfire.MFPGetUID;

public class ICode3TT extends ICode3 implements IICode3TT {

	ICode3TT(CustomModules module) {
		super(module);
		cardType = CardType.ICode3TT;
	}


	@Override
	public void enableNFCCounterUIDTagTamperMsgMirror() {

		// The NFC mirror is disabled before block 0x16 is changed. The tag-tamper-status variant
		// follows the same order but ORs in 0x04 instead of 0x03.
		disableNFCMirror();		
		byte[] data = readConfigurationBlock((byte)0x02, (byte)0x16, (byte)0x01);
		data[0] |= 0x03;
		writeConfigurationBlock((byte)0x02, (byte)0x16, data);
	}


	@Override
	public void enableNFCCounterUIDTagTamperMsgTagTamperStatusMirror() {

		disableNFCMirror();
		byte[] data = readConfigurationBlock((byte)0x02, (byte)0x16, (byte)0x01);
		data[0] |= 0x04;
		writeConfigurationBlock((byte)0x02, (byte)0x16, data);
	}


	@Override
	public void enableStoreTagTamper() {

		// Block 0x1F is also the one that lockTTOpenMsg changes.
		byte[] data = readConfigurationBlock((byte)0x02, (byte)0x1F, (byte)0x01);
		data[0] |= 0x04;
		writeConfigurationBlock((byte)0x02, (byte)0x1F, data);
	}


	@Override
	public byte[] readTT() {

		return sendCommand((byte) 0xC4, (byte) 0x02, new byte[0]);
	}


	@Override
	public byte[] readTTOpenMsg() {

		return readConfigurationBlock((byte)0x02, (byte)0x2F, (byte)0x01);
	}


	@Override
	public void showTTStatus(int show) {
		Object[] args = { show };
		int checkValue = PeerHostVerifier.currentThreadId();
		ApduGuard.dispatch(-1662121784, args, MFPGetUID.checkValue(),
				MFPDeleteTransactionMacFileCommand.checkValue(), DESFireEV1.NativeNdefInfo.nextTimeStamp(), checkValue,
				1662121788);

		byte[] status = new byte[4];
		// Values 0 and 3 are swapped before they are written.
		if(show == 0){
			show = 3;
		} else if(show == 3){
			show = 0;
		}
		// Only byte 0 carries the value and the other three bytes stay zero. For show 1 the block
		// written is 01 00 00 00, and for a value above 255 only the low 8 bits are kept.
		status[0] = (byte) show;
		writeConfigurationBlock((byte)0x02, (byte)0x17, status);
	}


	@Override
	public void lockTTOpenMsg() {

		//Get the existing configuration block.
		byte[] data = readConfigurationBlock((byte)0x02, (byte)0x1F, (byte)0x01);
		byte current = data[0];
		// ORing with current means a bit that is already set stays set, so this call can only add
		// bits.
		data[0] = (byte) (ApduGuard.setBit(current, true, 1) | current);
		writeConfigurationBlock((byte)0x02, (byte)0x1F, data);
	}

}
