/*
 * Presents a Plus EV2 card in security level 1 by forwarding every operation to a PlusEV2Card
 * built from the same modules. The wrapper adds no logic of its own: reads, writes, value
 * operations, authentication and level switches all run on the delegate. Any session or
 * authentication state therefore lives in the delegate rather than in the inherited
 * PlusCardAdapter fields. getCardDetails is the only method that does not call the delegate
 * directly; it reuses getPlusCardDetails, so both detail views come from the same delegate call.
 */
package com.ralvelor.nfclib.plus;

import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.classic.IMFClassic;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.IReader;

import java.util.Map;

final class PlusEV2SL1Card extends PlusCardAdapter implements IPlusEV2SL1 {
    /**
     * Set once in the constructor and never reassigned in this class; every override goes through
     * it, so it stays non-null for the object's lifetime.
     */
    private PlusEV2Card delegate;

    public PlusEV2SL1Card(CustomModules customModules) {
        // The super constructor and the delegate both receive customModules, which gives two
        // separate objects: the adapter's inherited fields and the delegate's fields are different
        // state.
        super(customModules);
        this.delegate = new PlusEV2Card(customModules);
    }

    @Override
    public final int getMaxTransceiveLength() {
        return this.delegate.getMaxTransceiveLength();
    }

    @Override
    public final short getSAK() {
        return this.delegate.getSAK();
    }

    @Override
    public final byte[] getUID() {
        return this.delegate.getUID();
    }

    @Override
    public final boolean isFNUID(byte[] cardData) {
        return this.delegate.isFNUID(cardData);
    }

    @Override
    public final boolean isRandomUID(byte[] cardData) {
        return this.delegate.isRandomUID(cardData);
    }

    @Override
    public final byte[] getATQA() {
        return this.delegate.getATQA();
    }

    @Override
    public final IPlus.SubType getPlusType() {
        return this.delegate.getPlusType();
    }

    @Override
    public final IPlus.CardDetails getPlusCardDetails() {
        return this.delegate.getPlusCardDetails();
    }

    @Override
    public final String getDeliveryType() {
        return this.delegate.getDeliveryType();
    }

    /**
     * The type comes from the delegate, so this wrapper reports whatever PlusEV2Card reports
     * rather than a value of its own.
     */
    @Override
    public final CardType getType() {
        return this.delegate.getType();
    }

    @Override
    public final boolean isNXP() {
        return this.delegate.isNXP();
    }

    @Override
    public final boolean doOriginalityCheck(IKeyData keyData) {
        return this.delegate.doOriginalityCheck(keyData);
    }

    @Override
    public final int getTotalMemory() {
        return this.delegate.getTotalMemory();
    }

    /**
     * Raw frames go out through the delegate, so they share a connection and any session with the
     * higher-level commands below.
     */
    @Override
    public final byte[] transceive(byte[] data) {
        return this.delegate.transceive(data);
    }

    /**
     * Returns the delegate's reader, so callers that talk to the reader directly reach the same
     * one the forwarded commands use.
     */
    @Override
    public final IReader getReader() {
        return this.delegate.getReader();
    }

    @Override
    public final void switchToSL3(IKeyData keyData) {
        this.delegate.switchToSL3(keyData);
    }

    /**
     * The map overload carries a key per sector number, and the single-sector overload carries one
     * pair; both are passed through unchanged.
     */
    @Override
    public final void sectorSwitchToSL3(IKeyData oldKeyInfo, Map<Integer, IKeyData> map) {
        this.delegate.sectorSwitchToSL3(oldKeyInfo, map);
    }

    @Override
    public final void sectorSwitchToSL3(IKeyData oldKeyInfo, int sectorNo, IKeyData newKeyInfo) {
        this.delegate.sectorSwitchToSL3(oldKeyInfo, sectorNo, newKeyInfo);
    }

    @Override
    public final void sectorSwitchToSL1SL3Mix(IKeyData oldKeyInfo, Map<Integer, IKeyData> map) {
        this.delegate.sectorSwitchToSL1SL3Mix(oldKeyInfo, map);
    }

    @Override
    public final void sectorSwitchToSL1SL3Mix(IKeyData oldKeyInfo, int sectorNo, IKeyData newKeyInfo) {
        this.delegate.sectorSwitchToSL1SL3Mix(oldKeyInfo, sectorNo, newKeyInfo);
    }

    @Override
    public final byte[] getVersion() {
        return this.delegate.getVersion();
    }

    @Override
    public final void enableLayer4Activation() {
        this.delegate.enableLayer4Activation();
    }

    @Override
    public final void disableLayer4Activation() {
        this.delegate.disableLayer4Activation();
    }

    @Override
    public final byte[] activateLayer4() {
        return this.delegate.activateLayer4();
    }

    @Override
    public final void proximityCheck(IKeyData keyData, int rndBlockNo) {
        this.delegate.proximityCheck(keyData, rndBlockNo);
    }

    @Override
    public final void isoSelect(byte[] counterID, IKeyData keyData) {
        this.delegate.isoSelect(counterID, keyData);
    }

    @Override
    public final void isoExternalAuthenticate(IKeyData keyData) {
        this.delegate.isoExternalAuthenticate(keyData);
    }

    @Override
    public final byte[] readSignature() {
        return this.delegate.readSignature();
    }

    /**
     * authenticateFirst takes pcdCap2 and authenticateNonFirst does not. Both forward to the
     * delegate, so any session they set up belongs to the delegate, and later reads, writes and
     * resetAuth act on that same session.
     */
    @Override
    public final void authenticateFirst(int key, IKeyData keyData, byte[] pcdCap2) {
        this.delegate.authenticateFirst(key, keyData, pcdCap2);
    }

    @Override
    public final void authenticateNonFirst(int key, IKeyData keyData) {
        this.delegate.authenticateNonFirst(key, keyData);
    }

    @Override
    public final void resetAuth() {
        this.delegate.resetAuth();
    }

    @Override
    public final int sectorNumberToBlockNumberForAESKeys(byte sectorNumber) {
        return this.delegate.sectorNumberToBlockNumberForAESKeys(sectorNumber);
    }

    @Override
    public final boolean vcSupportLastISOL3(byte[] sectorKey, byte[] cardKey) {
        return this.delegate.vcSupportLastISOL3(sectorKey, cardKey);
    }

    /**
     * Block numbers, counts and padded data pass through untouched; this class does no range or
     * padding checks of its own.
     */
    @Override
    public final byte[] multiBlockRead(IPlusSL3.ReadMode readMode, int blockNumber, int numOfBlocks) {
        return this.delegate.multiBlockRead(readMode, blockNumber, numOfBlocks);
    }

    @Override
    public final void multiBlockWrite(IPlusSL3.WriteMode writeMode, int blockNumber, int numOfBlocks, byte[] paddedData) {
        this.delegate.multiBlockWrite(writeMode, blockNumber, numOfBlocks, paddedData);
    }

    @Override
    public final void write(IPlusSL3.WriteMode writeMode, int blockNumber, byte[] data) {
        this.delegate.write(writeMode, blockNumber, data);
    }

    /**
     * The bytes the delegate returns come back unchanged, and this wrapper does not interpret
     * them.
     */
    @Override
    public final byte[] writeForTmcTmv(IPlusSL3.WriteMode writeMode, int blockAddress, byte[] data) {
        return this.delegate.writeForTmcTmv(writeMode, blockAddress, data);
    }

    @Override
    public final void writeValue(IPlusSL3.WriteMode writeMode, int blockNumber, int paddedValBlockDataLen, byte value) {
        this.delegate.writeValue(writeMode, blockNumber, paddedValBlockDataLen, value);
    }

    @Override
    public final void writeValue(IPlusSL3.WriteMode writeMode, int blockNumber, ValueBlockInfo info) {
        this.delegate.writeValue(writeMode, blockNumber, info);
    }

    @Override
    public final ValueBlockInfo readValue(IPlusSL3.ReadMode readMode, int blockNumber) {
        return this.delegate.readValue(readMode, blockNumber);
    }

    @Override
    public final void changeKey(boolean isSectorTransport, int sectorNumber, byte[] trailerBlock) {
        this.delegate.changeKey(isSectorTransport, sectorNumber, trailerBlock);
    }

    /**
     * Increment and decrement take an isSectorTransport flag, while the TmcTmv variants below take
     * readCmac instead and return the delegate's response.
     */
    @Override
    public final void increment(boolean isSectorTransport, int srcBlockNumber, int value) {
        this.delegate.increment(isSectorTransport, srcBlockNumber, value);
    }

    @Override
    public final void decrement(boolean isSectorTransport, int srcBlockNumber, int value) {
        this.delegate.decrement(isSectorTransport, srcBlockNumber, value);
    }

    @Override
    public final void incrementTransfer(boolean isSectorTransport, int srcBlockNumber, int value, int destBlockNumber) {
        this.delegate.incrementTransfer(isSectorTransport, srcBlockNumber, value, destBlockNumber);
    }

    @Override
    public final byte[] incrementTransferForTmcTmvValue(boolean readCmac, int srcBlockNumber, int value, int destBlockNumber) {
        return this.delegate.incrementTransferForTmcTmvValue(readCmac, srcBlockNumber, value, destBlockNumber);
    }

    @Override
    public final void decrementTransfer(boolean isSectorTransport, int srcBlockNumber, int value, int destBlockNumber) {
        this.delegate.decrementTransfer(isSectorTransport, srcBlockNumber, value, destBlockNumber);
    }

    @Override
    public final byte[] decrementTransferForTmcTmvValue(boolean readCmac, int srcBlockNumber, int value, int destBlockNumber) {
        return this.delegate.decrementTransferForTmcTmvValue(readCmac, srcBlockNumber, value, destBlockNumber);
    }

    /**
     * transfer and restore complete value operations started by increment or decrement, and they
     * run on the same delegate, so the pending value stays in one place.
     */
    @Override
    public final void transfer(boolean isSectorTransport, int destBlockNumber) {
        this.delegate.transfer(isSectorTransport, destBlockNumber);
    }

    @Override
    public final byte[] transferForTmcTmvValue(boolean readCmac, int destBlockNumber) {
        return this.delegate.transferForTmcTmvValue(readCmac, destBlockNumber);
    }

    @Override
    public final void restore(boolean isSectorTransport, int srcBlockNumber) {
        this.delegate.restore(isSectorTransport, srcBlockNumber);
    }

    @Override
    public final byte[] read(IPlusSL3.ReadMode readMode, int blockNumber) {
        return this.delegate.read(readMode, blockNumber);
    }

    @Override
    public final boolean isCardPlus() {
        return this.delegate.isCardPlus();
    }

    /**
     * Returns the IPlus details through the classic interface by calling getPlusCardDetails, so
     * classic callers see the same record as Plus callers.
     */
    @Override
    public final IMFClassic.CardDetails getCardDetails() {
        return getPlusCardDetails();
    }
}
