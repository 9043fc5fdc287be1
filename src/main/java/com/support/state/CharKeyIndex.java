/*
 * The static targetIndex takes a CharKeyState, reads none of it and returns zero.
 */
package com.support.state;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;

public class CharKeyIndex {

	public static int targetIndex(CharKeyState state) {
		return 0;
	}
}
