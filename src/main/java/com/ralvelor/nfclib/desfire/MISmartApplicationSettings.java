/*
 * Holds an application's DAM slot number, DAM slot version and quota limit. The array setters keep
 * the caller's array reference, so later changes to that array show through the getters.
 */
package com.ralvelor.nfclib.desfire;

public class MISmartApplicationSettings {
	private byte[] damSlotNo;
	private byte damSlotVersion;
	private byte[] quotaLimit;

	public byte[] getDamSlotNo() {
		return damSlotNo;
	}

	public void setDamSlotNo(byte[] damSlotNo) {
		this.damSlotNo = damSlotNo;
	}

	public byte getDamSlotVersion() {
		return damSlotVersion;
	}

	public void setDamSlotVersion(byte damSlotVersion) {
		this.damSlotVersion = damSlotVersion;
	}

	public byte[] getQuotaLimit() {
		return quotaLimit;
	}

	public void setQuotaLimit(byte[] quotaLimit) {
		this.quotaLimit = quotaLimit;
	}
}
