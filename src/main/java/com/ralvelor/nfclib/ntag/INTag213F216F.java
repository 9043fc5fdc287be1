package com.ralvelor.nfclib.ntag;

import java.io.UnsupportedEncodingException;

/**
 * The Interface to NTag 21x card
 *
 */
public  interface INTag213F216F extends INTag213215216{

	/**
	 *
	 * API to enable or disable field configuration
	 *
	 */
	public void enableFieldConfiguration(NTag213F216F.FieldDetectConfig fieldConfig);

	/**
	 *
	 * API to enable or disable sleep mode
	 *
	 */
	public void enableSleepMode(boolean enable);

	/**
	 * Redeclared unchanged, so the irreversible write-protection contract documented in
	 * INTag213215216 still applies.
	 */
	public void makeCardReadOnly()throws UnsupportedEncodingException;

}
