package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * State shared by the MIFARE Prime commands of one card session: the logger they write to.
 */
final class DESFireLightContext {
	private static final DESFireLightContext INSTANCE = new DESFireLightContext();
	private ILogger logger;

	private DESFireLightContext() {
	}

	static DESFireLightContext getInstance() {
		return INSTANCE;
	}

	ILogger getLogger() {
		return logger;
	}

	void setLogger(ILogger logger) {
		this.logger = logger;
	}
}
