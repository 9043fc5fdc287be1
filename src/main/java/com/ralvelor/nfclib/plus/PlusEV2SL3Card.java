/*
 * Builds the EV2 variant of the SL3 Plus card on top of the EV1 SL3 card, setting the EV2 flag.
 * Every command override passes its arguments unchanged to the EV1 SL3 implementation and returns
 * that result. The overrides are final, so the EV1 SL3 behaviour is what runs for this type.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IKeyData;

/** SL3 support plus EV2 card
 *
 */
final class PlusEV2SL3Card extends PlusEV1SL3Card implements IPlusEV2SL3 {

    PlusEV2SL3Card(CustomModules cmod) {
        super(cmod);
        // The parent constructor has already set the SL3 flag, so after this line both the SL3 and
        // EV2 flags are true.
        mplusEv2 = true;
    }

    @Override
    public final void restore(boolean force, int keyNoReset) {
        super.restore(force, keyNoReset);
    }

	@Override
	public final void proximityCheck(IKeyData key, int rndBLength) {
		// The random-data length is passed through as given, with no range check at this level.
		super.proximityCheck(key, rndBLength)	;
	}

	@Override
	public final byte[] read(ReadMode type, int blockNumber) {
		return super.read(type,blockNumber);
	}

	@Override
	public final ValueBlockInfo readValue(ReadMode type, int blockNumber) {
		return super.readValue(type,blockNumber);
	}

	@Override
	public final byte[] multiBlockRead(ReadMode type, int startBlockNumber,
			int noOfBlocks) {
		// The block count and start block reach the parent unchanged, so any range rules come from
		// the EV1 SL3 implementation.
		return super.multiBlockRead(type, startBlockNumber, noOfBlocks);
	}

	@Override
	public final void write(WriteMode type, int blockNumber, byte[] data) {
		super.write(type, blockNumber, data);
	}

	@Override
	public final void writeValue(WriteMode type, int blockNumber,
			ValueBlockInfo valBlckInfo) {
		super.writeValue(type,blockNumber,valBlckInfo);
		
	}

	@Override
	public final byte[] writeForTmcTmv(WriteMode type, int blockNumber,
			byte[] data) {
		// Unlike plain write, this returns the parent's response bytes to the caller.
		return super.writeForTmcTmv(type, blockNumber, data);
	}

	@Override
	public final void writeValue(WriteMode type, int blockNumber,
			int dataValue, byte addressByte) {
		// This overload takes the value and address byte as separate arguments, while the other
		// writeValue overload takes them wrapped in a ValueBlockInfo.
		super.writeValue(type, blockNumber, dataValue, addressByte);
		
	}

	@Override
	public final void multiBlockWrite(WriteMode type, int startBlockNumber,
			int noOfBlocks, byte[] dataArr) {
		super.multiBlockWrite(type, startBlockNumber, noOfBlocks, dataArr);
		
	}

	@Override
	public final void increment(boolean force, int blockNumber, int value) {
		super.increment(force, blockNumber, value);
		
	}

	@Override
	public final void incrementTransfer(boolean force, int srcblockNumber, int desblockNumber, int value) {
		// The source and destination block numbers reach the parent in the same order they are
		// given here.
		super.incrementTransfer(force, srcblockNumber, desblockNumber, value);
		
	}

	@Override
	public final void decrement(boolean force, int blockNumber, int value) {
		super.decrement(force, blockNumber, value);
	}
}
