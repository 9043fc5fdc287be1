package com.ralvelor.nfclib.icode;

/**
 * destroy and enablePrivacy take a single password byte here, while SLIX-L and SLIX-S take a byte
 * array.
 */
public interface IICodeSLIL extends IICodeLCommon {
	/**
	 * Carries out destroy Command.
	 *
	 * @deprecated
	 * */
	@Deprecated
	byte[] destroy();
	/**
	 * Carries out destroy Command.
	 * */
	byte[] destroy(byte flags);

	/**
	 * Issues Enable Privacy Command to Card.
	 * @deprecated
	 * */
	@Deprecated
	byte[] enablePrivacy();
	/**
	 * Issues Enable Privacy Command to Card.
	 * */
	byte[] enablePrivacy(byte flags);
}
