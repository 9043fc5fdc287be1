package com.ralvelor.nfclib;

/**
 * Holder of dispatch keys read by the ICODE command classes.
 */
public class Base64 {

	public static class Keys {

		public static int dispatchKey() {
			return 0;
		}
	}

	public static class DispatchKeys {

		public static int dispatchKey() {
			return 0;
		}
	}
}
