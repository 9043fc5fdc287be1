/*
 * Adapts DESFireEV2 for this card type. The constructor fixes the PICC frame size at 128, no key
 * number counts as the originality key, and getProperFrameCommand maps 0xBD to 0xAD and 0x3D to
 * 0x8D before deferring to the superclass. isoSelectFile runs the superclass select with
 * mIsEv2Authenticated cleared, then restores the saved flag.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;

class MIFAREIdentityHelper extends DESFireEV2 {

    MIFAREIdentityHelper(CustomModules customModules) {
        super(customModules);
        setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_128);
    }

    @Override
    boolean isGivenKeyIsOriginalityKey(int keyNumber) {
        boolean isMifare = false;
        return isMifare;
    }

    @Override
    byte getProperFrameCommand(byte commandCode) {
        switch (commandCode) {
            case (byte) 0xBD:
                commandCode = (byte) 0xAD;
                break;
            case 0x3D:
                commandCode = (byte) 0x8D;
                break;
            default:
                commandCode = super.getProperFrameCommand(commandCode);
                break;
        }
        return commandCode;
    }

    @Override
    public byte[] isoSelectFile(boolean fromDFID, byte selector, boolean returnFCI, byte[] fileIdentifier) {
        byte[] response;
        boolean isAuthenticated = mIsEv2Authenticated;
        // If the superclass call throws, the flag is left false.
        mIsEv2Authenticated = false;
        response = super.isoSelectFile(fromDFID, selector, returnFCI, fileIdentifier);
        mIsEv2Authenticated = isAuthenticated;
        return response;
    }
}
