/*
 * Holds the fields of an authentication response: device certificate hash, certificate chain,
 * PDcap2 bytes, session keys and the AES-256 flag. Plain setters store references as given. The
 * class also exposes the native routine q, which ResponseAPDU's decoder calls in every round; four
 * named static wrappers forward their arguments to q unchanged.
 */
package com.ralvelor.nfclib.desfire;

import java.security.cert.X509Certificate;
import java.util.List;

public class SigmaIAuthResponse
{
    private byte[] deviceCertHash;
    private byte[] pdCap2;
    private List<X509Certificate> deviceCertChain;
    private SigmaISessionKeys sessionKeys;
    private boolean useAes256;


    public byte[] getPdCap2() {
        return pdCap2;
    }

    public void setPdCap2(byte[] pdCap2) {
        this.pdCap2 = pdCap2;
    }

    public List<X509Certificate> getDeviceCertChain() {
        return deviceCertChain;
    }

    public void setDeviceCertChain(List<X509Certificate> deviceCertChain) {
        this.deviceCertChain = deviceCertChain;
    }

    public SigmaISessionKeys getSessionKeys() {
        return sessionKeys;
    }

    public void setSessionKeys(SigmaISessionKeys sessionKeys) {
        this.sessionKeys = sessionKeys;
    }

    public boolean isUseAes256() {
        return useAes256;
    }

    public void setUseAes256(boolean useAes256) {
        this.useAes256 = useAes256;
    }

    public byte[] getDeviceCertHash() {
        return deviceCertHash;
    }

    public void setDeviceCertHash(byte[] deviceCertHash)
    {
        this.deviceCertHash = deviceCertHash;
    }

    /**
     * Implemented in the native library loaded by the static initializer, which runs before any
     * call to q can execute.
     */
    static public native int q(Object state, int value, java.lang.Object source, java.lang.Object target);

    public static int feistelRound(Object state, int value, Object source, Object target) {
        return q(state, value, source, target);
    }

    public static int mix(Object state, int value, Object source, Object target) {
        return q(state, value, source, target);
    }

    public static int mixRound(Object state, int value, Object source, Object target) {
        return q(state, value, source, target);
    }

    public static int roundFunction(Object state, int value, Object source, Object target) {
        return q(state, value, source, target);
    }




    static {
		// If the library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and class
		// initialization fails.
		System.loadLibrary("bc22d0");
	}
}
