package com.ralvelor.nfclib.ntag;

import com.ralvelor.nfclib.CustomModules;

import java.util.Arrays;

/**
 * The five-byte READ_TT_STATUS answer of an NTAG 22x DNA StatusDetect: the status byte, then the
 * two-byte counter value 2 (extended) and the two-byte difference measurement.
 */
public class NTAG22xTagTamperStatus {
	private final byte[] status;

	NTAG22xTagTamperStatus(byte[] status) {
		this.status = status;
	}

	public byte[] getCounterValue2_ext() {
		return Arrays.copyOfRange(status, 1, 3);
	}

	public byte[] getDifferenceMeasurement() {
		return Arrays.copyOfRange(status, 3, 5);
	}

	@Override
	public String toString() {
		return CustomModules.getUtility().dumpBytes(status);
	}
}
