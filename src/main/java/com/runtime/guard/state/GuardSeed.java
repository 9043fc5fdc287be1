/*
 * Its only method, the static AndroidApduHandler, returns zero on each call.
 */
package com.runtime.guard.state;

public class GuardSeed {

	public static int AndroidApduHandler() {
		return 0;
	}
}
