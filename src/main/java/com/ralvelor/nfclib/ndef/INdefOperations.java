/*
 * NDEF read and write; IICodeBase declares the same two signatures.
 */
package com.ralvelor.nfclib.ndef;

public interface INdefOperations {

	INdefMessage readNDEF();

	void writeNDEF(INdefMessage message);
}
