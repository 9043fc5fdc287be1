/*
 * Adds password identifiers and the random-number and EAS password-protection commands, each as a
 * deprecated form without flags next to an overload that takes flags.
 */
package com.ralvelor.nfclib.icode;

public interface IICodeCommon extends IICode
{
    /**
     * Each identifier is a distinct power of two from 1 to 32, so no two share a bit.
     */
    public static final byte CONFIGURATION_MEMORY_IDENTIFIER = 32;
    public static final byte DESTROY_PASSWORD_IDENTIFIER = 8;
    public static final byte EASAFI_PASSWORD_IDENTIFIER = 16;
    public static final byte PRIVACY_PASSWORD_IDENTIFIER = 4;
    public static final byte READ_PASSWORD_IDENTIFIER = 1;
    public static final byte WRITE_PASSWORD_IDENTIFIER = 2;

    @Deprecated
    byte[] getRandomNumber();

    byte[] getRandomNumber(final byte flags);

    @Deprecated
    byte[] passwordProtectEas();

    byte[] passwordProtectEas(final byte flags);
}
