/*
 * Declares the basic command set of an ICODE tag object: inventory, select, stay-quiet and
 * reset-to-ready, AFI and DSFID writes and locks, block locking, EAS control and block-geometry
 * queries. The deprecated easAlarm, lockEAS and resetEAS without arguments sit beside overloads
 * that take a flags byte.
 */
package com.ralvelor.nfclib.icode;

public interface IICode extends IICodeBase
{
    void clear();

    @Deprecated
    byte[] easAlarm();

    byte[] easAlarm(final byte flags);

    int getBlocksize();

    int getNumBlocks();

    byte[] inventory(final byte flags, final byte afi, final byte maskLength, final byte[] mask);

    byte[] inventory(final byte flags, final byte maskLength, final byte[] mask);

    void lockAFI(final byte flags);

    byte[] lockBlock(final byte flags, final byte blockNumber);

    void lockDSFID(final byte flags);

    @Deprecated
    void lockEAS();

    void lockEAS(final byte flags);

    @Deprecated
    void resetEAS();

    void resetEAS(final byte flags);

    void resetToReady(final byte flags);

    void select(final byte flags);

    void setEAS(final byte flags);

    void stayQuiet(final byte flags);

    void writeAFI(final byte flags, final byte afi);

    void writeDSFID(final byte flags, final byte dsfid);
}
