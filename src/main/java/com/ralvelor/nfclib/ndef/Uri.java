/*
 * Nests holder classes with seven static no-argument accessors in all, each returning the int 0.
 * Callers reach them by class name, as in Uri.KeyTable.Entry.key().
 */
package com.ralvelor.nfclib.ndef;

/**
 * Holder of the opaque dispatch keys the ICODE command builders pass to their dispatch switches.
 */
public final class Uri {

	/**
	 * Private, so the outer class is never instantiated; only its static members are used.
	 */
	private Uri() {
	}

	public static final class Keys {
		public static int dispatchKey() {
			return 0;
		}
	}

	public static final class DispatchKeys {
		public static int dispatchKey() {
			return 0;
		}
	}

	public static final class CodeTable {
		public static int dispatchCode() {
			return 0;
		}
	}

	public static final class CodeGroup {
		public static final class Entry {
			public static int dispatchCode() {
				return 0;
			}
		}
	}

	public static final class KeyTable {
		public static final class Entry {
			public static int key() {
				return 0;
			}
		}
	}

	public static final class Dispatch {
		public static final class Target {
			public static int key() {
				return 0;
			}
		}
	}

	public static final class Opaque {
		public static final class Seed {
			public static int opaqueValue() {
				return 0;
			}
		}
	}
}
