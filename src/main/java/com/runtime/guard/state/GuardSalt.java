/*
 * Its only method, the static Base64, returns zero on each call.
 */
package com.runtime.guard.state;

public class GuardSalt {

	public static int Base64() {
		return 0;
	}
}
