package com.ralvelor.nfclib.icode;

/**
 * The current overloads add a keyNo byte after the password array; passwordProtectAFI takes a
 * locking configuration instead.
 */
public interface IICodeSLIXS extends IICodeSCommon {
	/**
	 * Carries out destroy Command.
	 *
	 * @deprecated
	 * */
	@Deprecated
	byte[] destroy(byte[] password);
	/**
	 * Carries out destroy Command.
	 *
	 * */
	byte[] destroy(byte[] password, byte keyNo);
	/**
	 * Issues Enable Privacy Command to Card.
	 *
	 * @deprecated
	 * */
	@Deprecated
	byte[] enablePrivacy(byte[] password);
	/**
	 * Issues Enable Privacy Command to Card.
	 *
	 * */
	byte[] enablePrivacy(byte[] password, byte keyNo);

	/**
	 * Password protects the AFI.
	 *
	 * @deprecated
	 * */
	@Deprecated
	byte[] passwordProtectAFI();
	/**
	 * Password protects the AFI.
	 *
	 * @param lockingCfg the password locking configuration
	 * */
	byte[] passwordProtectAFI(byte lockingCfg);

}
