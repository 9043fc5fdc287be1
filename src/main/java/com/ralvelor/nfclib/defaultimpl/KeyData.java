/*
 * Holds one java.security.Key behind the IKeyData interface through a plain getter and setter.
 */
package com.ralvelor.nfclib.defaultimpl;

import com.ralvelor.nfclib.interfaces.IKeyData;

import java.security.Key;

public class KeyData implements IKeyData {

	private Key key;

	public Key getKey() {
		return key;
	}

	public void setKey(Key key) {
		this.key = key;
	}

}
