package com.ralvelor.nfclib.desfire;

/**
 * One kind of secure messaging set-up (AES or LRP): the two-part authentication exchange with
 * the card and the derivation of the session keys.
 */
interface ISecureMessagingTypeInitializer {

	void initialize(byte keyNumber, byte[] data, Object authenticationKey);

	CommandAPDU generateSecureMessagingPart1Command(byte keyNumber, byte[] data, Object authenticationKey);

	Object[] handleSecureMessagingPart1ResponseAndGeneratePart2Command(ResponseAPDU response);

	void handleSecureMessagingPart2Response(byte[] first, byte[] second, ResponseAPDU response);

	byte[] generateSessionKeysForSecureMessaging(byte[] first, byte[] second);
}
