/*
 * Adds tag-tamper reads, tamper-message locking and tamper-status mirror options on top of the
 * IICode3 command set.
 */
package com.ralvelor.nfclib.icode;

public interface IICode3TT extends IICode3
{
    void enableNFCCounterUIDTagTamperMsgMirror();

    void enableNFCCounterUIDTagTamperMsgTagTamperStatusMirror();

    void enableStoreTagTamper();

    void lockTTOpenMsg();

    byte[] readTT();

    byte[] readTTOpenMsg();

    void showTTStatus(final int p0);
}
