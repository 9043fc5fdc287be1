package com.ralvelor.nfclib.desfire;

/**
 * Key settings of a DESFire PICC or application, as ChangeKeySettings sends them.
 */
public abstract class EV1KeySettings {

	/**
	 * The key settings bytes sent to the card.
	 */
	public abstract byte[] toByteArray();
}
