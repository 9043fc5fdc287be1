/*
 * Its single static decode method returns zero on every call.
 */
package com.runtime.guard.state;

public class GuardCode {

	public static int decode() {
		return 0;
	}
}
