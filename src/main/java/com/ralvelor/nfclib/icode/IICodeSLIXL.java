package com.ralvelor.nfclib.icode;

/**
 * destroy and enablePrivacy take the password as a byte array and have no deprecated overloads
 * here.
 */
public interface IICodeSLIXL extends IICodeLCommon {

	/**
	 * Password protects the AFI.
	 * */
	byte[] passwordProtectAfi();

	/**
	 * Carries out destroy Command.
	 * */
	byte[] destroy(byte[] password);

	/**
	 * Issues Enable Privacy Command to Card.
	 * */
	byte[] enablePrivacy(byte[] password);
}
