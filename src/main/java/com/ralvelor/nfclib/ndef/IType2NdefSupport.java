/*
 * Type 2 tag detection and formatting, plainly or with access and key bytes.
 */
package com.ralvelor.nfclib.ndef;

public interface IType2NdefSupport {

	void formatT2T();

	void formatT2T(int pageReadWriteAccess, byte keyB, byte keyA);

	boolean isT2T();
}
