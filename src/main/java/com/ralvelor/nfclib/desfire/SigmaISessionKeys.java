package com.ralvelor.nfclib.desfire;

public class SigmaISessionKeys
{
    //Keys
    public byte[] K_e1;
    public byte[] K_m1;
    public byte[] IV_e1;
    public byte[] K_e2;
    public byte[] K_m2;
    public boolean useAes256;

    public SigmaISessionKeys(byte[] K_e1, byte[] K_m1, byte[] IV_e1, byte[]K_e2, byte[] K_m2, boolean useAes256)
    {
        this.K_e1 = K_e1;
        this.K_m1 = K_m1;
        // Only the nonce is copied, so incrementing it never changes the caller's array. The other
        // keys are shared, and a null IV_e1 throws here.
        this.IV_e1 = IV_e1.clone();
        this.K_e2 = K_e2;
        this.K_m2 = K_m2;
        this.useAes256 = useAes256;
    }

    public byte[] getCurrentNonce() {
        return this.IV_e1.clone();
    }

    /**
     * Increments the nonce as a big-endian counter, carrying into higher bytes, so ...0x00 0xFF
     * becomes ...0x01 0x00. Returns a copy.
     */
    public byte[] incrementAndGetNonce() {
        for (int i = this.IV_e1.length - 1; i >= 0; i--) {
            this.IV_e1[i] = (byte)(this.IV_e1[i] + 1);
            if (this.IV_e1[i] != 0) break;
        }
        return this.IV_e1.clone();
    }
}
