package com.ralvelor.nfclib.icode;

/**
 * Adds readEPC to the S common set; destroy and enablePrivacy take one password byte, as in
 * IICodeSLIL.
 */
public interface IICodeSLIS extends IICodeSCommon {

	/**
	 * Carries out destroy Command.
	 *
	 * @deprecated
	 * */
	@Deprecated
	byte[] destroy();

	/* Advanced commands */
	/**
	 * Carries out destroy Command.
	 * */
	byte[] destroy(byte flags);
	/**
	 * Issues Enable Privacy Command to Card.
	 * @deprecated
	 */
	@Deprecated
	byte[] enablePrivacy();
	/**
	 * Enable privacy Command to Card.
	 */
	byte[] enablePrivacy(byte flags);

	byte[] readEPC(byte flags);

}
