package com.ralvelor.nfclib.desfire;

@SuppressWarnings("unused")
public class MIFAREIdentityUtility {
	
	private static MIFAREIdentityUtility singleton = null;

	private MIFAREIdentityUtility() { }
	
	public static synchronized MIFAREIdentityUtility getInstance() {
		if (null == singleton) {
			singleton = new MIFAREIdentityUtility();
		}
		return singleton;
	}
	
	/**
	 * Wraps the given FCI data in an {@link IdentityFCIInfoForC1Type} object.
	 * @param fciData the FCI data of a C1 type card
	 * @return The {@link IdentityFCIInfoForC1Type} object.
	 */
	public IdentityFCIInfoForC1Type getFCIInfoObjectForC1Type(byte[] fciData) {
		return new IdentityFCIInfoForC1Type(fciData);
	}
	
}
