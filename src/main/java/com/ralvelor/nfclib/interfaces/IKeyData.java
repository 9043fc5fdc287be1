package com.ralvelor.nfclib.interfaces;

import java.security.Key;

/**
 * Holder of a key for the crypto operations; implemented by KeyData.
 */
public interface IKeyData {

	Key getKey();

	void setKey(Key key);
}
