package com.ralvelor.nfclib.ultralight;

import com.ralvelor.nfclib.CustomModules;

/**
 * MIFARE Ultralight Nano: the Ultralight EV1 command set on 40 or 48 bytes. Its GET_VERSION
 * answers are kept, like the EV1 ones, in emptied tables.
 */
public class UltralightNano extends UltralightEV1 {

	private static final byte[] version40At17pf = new byte[]{};
	private static final byte[] version40At50pf = new byte[]{};
	private static final byte[] version48At17pf = new byte[]{};
	private static final byte[] version48At50pf = new byte[]{};

	UltralightNano(CustomModules customModules) {
		super(customModules);
	}

	public static byte[] getUltralightNanoVersion_40_17pf() {
		return version40At17pf;
	}

	public static byte[] getUltralightNanoVersion_40_50pf() {
		return version40At50pf;
	}

	public static byte[] getUltralightNanoVersion_48_17pf() {
		return version48At17pf;
	}

	public static byte[] getUltralightNanoVersion_48_50pf() {
		return version48At50pf;
	}
}
