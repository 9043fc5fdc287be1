package com.ralvelor.nfclib.desfire;

/**
 * Checks the status word of a MIFARE Prime (ISO 7816-4 wrapped) response.
 */
public final class Error {

	private Error() {
	}

	/**
	 * Throws the exception DESFireUtil gives for any status word other than success.
	 */
	static void checkForISO7816Error(byte[] statusWord) {
		DESFireUtil.invalidResponseISO(statusWord);
	}

	public static final class Code {
		private static int cachedCpuTime;
		private static int callCount;

		private Code() {
		}

		public static int routeKey() {
			return callCount++ % 6001634 != 0 ? cachedCpuTime
					: (cachedCpuTime = (int) android.os.Process.getElapsedCpuTime());
		}
	}
}
