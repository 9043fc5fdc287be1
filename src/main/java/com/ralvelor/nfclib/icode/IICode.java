package com.ralvelor.nfclib.icode;

public interface IICode extends IICodeBase
{
    void clear();

    @Deprecated
    byte[] easAlarm();

    byte[] easAlarm(final byte p0);

    int getBlocksize();

    int getNumBlocks();

    byte[] inventory(final byte p0, final byte p1, final byte p2, final byte[] p3);

    byte[] inventory(final byte p0, final byte p1, final byte[] p2);

    void lockAFI(final byte p0);

    byte[] lockBlock(final byte p0, final byte p1);

    void lockDSFID(final byte p0);

    @Deprecated
    void lockEAS();

    void lockEAS(final byte p0);

    @Deprecated
    void resetEAS();

    void resetEAS(final byte p0);

    void resetToReady(final byte p0);

    void select(final byte p0);

    void setEAS(final byte p0);

    void stayQuiet(final byte p0);

    void writeAFI(final byte p0, final byte p1);

    void writeDSFID(final byte p0, final byte p1);
}
