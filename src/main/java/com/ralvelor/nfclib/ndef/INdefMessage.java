/*
 * What readNDEF returns and writeNDEF takes; only its byte form is exposed.
 */
package com.ralvelor.nfclib.ndef;

public interface INdefMessage {

	byte[] toByteArray();
}
