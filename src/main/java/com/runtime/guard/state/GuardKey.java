/*
 * Its one static method, decode, returns zero on every call.
 */
package com.runtime.guard.state;

public class GuardKey {

	public static int decode() {
		return 0;
	}
}
