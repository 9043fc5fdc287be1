package com.ralvelor.nfclib.interfaces;

/**
 * A card whose originality signature can be checked.
 */
public interface IOriginalityChecker {

	/**
	 * @return true if the card's originality signature is valid
	 */
	boolean doOriginalityCheck();
}
