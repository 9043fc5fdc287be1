package com.ralvelor.nfclib.desfire;

/**
 * Runs MIFARE Prime commands on the card: each APDU of a command goes through the secure messaging
 * of the current session and the shared chaining-aware APDU handler, until the command reports
 * that its execution is over.
 */
final class MIFAREPrimeCommandController {
	static final MIFAREPrimeCommandController INS = new MIFAREPrimeCommandController();

	private MIFAREPrimeCommandController() {
	}

	/**
	 * Sends the command and returns what the command makes of the card's responses.
	 */
	Object executeCommand(IMIFAREPrimeCommand command) {
		MFPSecureMessagingManager manager = MFPSecureMessagingManager.getIns();
		boolean authenticated = manager.isAuthenticated();
		do {
			MIFAREPrimeAPDU apdu = command.generateAPDU(MFPCard.APDUFormat.ISO);
			apdu.setCommandCommunicationMode(command.getCommandCommunicationMode(authenticated));
			apdu.setResponseCommunicationMode(command.getResponseCommunicationMode(authenticated));
			IMFPSecureMessagingType secureMessaging = manager.getSecureMessagingType();
			MIFAREPrimeAPDU sent = secureMessaging.encipherCommunicationData(apdu);
			ResponseAPDU response = ChainingAwareMIFAREAPDUHandler.INS.transceive(sent);
			command.handleResponse(secureMessaging.decipherCommunicationData(sent, response));
		} while (!command.isExecutionOver());
		return command.returnResponse();
	}
}
