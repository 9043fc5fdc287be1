package com.ralvelor.nfclib.desfire;

/**
 * Holds a deferral option and its deferral method.
 *
 */
public class DeferralItem {

    byte deferOption;
    byte deferMethod;

    public DeferralItem(byte option, byte method)
    {
        deferOption = option;
        deferMethod = method;
    }

    public byte[] toByteArray()
    {
        byte[] temp = new byte[]{(byte) deferOption, (byte) deferMethod};
        return temp;
    }
}
