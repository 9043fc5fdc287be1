/*
 * Mutable holder pairing a byte array, pdCap2, with a list of X.509 certificates, certB; the
 * setters store the given references directly.
 */
package com.ralvelor.nfclib.desfire;

import java.security.cert.X509Certificate;
import java.util.List;

public class GeneralAuthResponse {
	private byte[] pdCap2;
	private List<X509Certificate> certB;

	public byte[] getPdCap2() {
		return pdCap2;
	}

	public void setPdCap2(byte[] pdCap2) {
		this.pdCap2 = pdCap2;
	}

	public List<X509Certificate> getCertB() {
		return certB;
	}

	public void setCertB(List<X509Certificate> certBList) {
		this.certB = certBList;
	}

}
