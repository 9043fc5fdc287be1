/*
 * Extends the DUOX standard-data file settings with a deferred-configuration flag and two defer
 * bytes. The static factory lets MifareDUOXFileSettingsHelper.parse decode the raw settings and
 * copies each parsed SDM and GPIO property into a new instance. It then reads the deferred bit
 * from byte 1 and, when that bit is set, reads the defer option and method from the last two
 * bytes.
 */
package com.ralvelor.nfclib.desfire;

public class NTagXDNAStdDataFileSettings extends MifareDUOXFile.StdDataFileSettingsDUOX {

	/**
	 * These fields stay false and 0 unless the factory or a caller sets them.
	 */
	private boolean isDeferredConfiguration;
	private byte deferOption;
	private byte deferMethod;

	public NTagXDNAStdDataFileSettings(IDESFireEV1.CommunicationType communicationType2, byte readAccess, byte writeAccess,
			byte readWriteAccess, byte changeAccess, int fileSize2) {
		super(communicationType2, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize2);
	}

	public boolean isDeferredConfiguration() {
		return isDeferredConfiguration;
	}

	public void setDeferredConfiguration(boolean isDeferredConfiguration) {
		this.isDeferredConfiguration = isDeferredConfiguration;
	}

	public byte getDeferOption() {
		return deferOption;
	}

	public void setDeferOption(byte deferOption) {
		this.deferOption = deferOption;
	}

	public byte getDeferMethod() {
		return deferMethod;
	}

	public void setDeferMethod(byte deferMethod) {
		this.deferMethod = deferMethod;
	}

	static NTagXDNAStdDataFileSettings getNTAGXDNADataFileSettingsObject(byte[] bData) {

		// The cast assumes parse returned a standard-data settings object; any other file type
		// throws ClassCastException.
		MifareDUOXFile.StdDataFileSettingsDUOX dataFileSettings = (MifareDUOXFile.StdDataFileSettingsDUOX) MifareDUOXFileSettingsHelper.parse(bData);

		NTagXDNAStdDataFileSettings nTagXDNAStdDataFileSettings = new NTagXDNAStdDataFileSettings(
				dataFileSettings.getComSettings(), dataFileSettings.getReadAccess(), dataFileSettings.getWriteAccess(),
				dataFileSettings.getReadWriteAccess(), dataFileSettings.getChangeAccess(),
				dataFileSettings.getFileSize());
		// The parsed object belongs to the parent type, so each property is copied across by hand;
		// any setter left out here keeps its default in the result.
		nTagXDNAStdDataFileSettings.setGpioStatusEnabled(dataFileSettings.isGpioStatusEnabled());
		nTagXDNAStdDataFileSettings.setGpioStatusOffset(dataFileSettings.getGpioStatusOffset());
		nTagXDNAStdDataFileSettings.setPiccDataOffset(dataFileSettings.getPiccDataOffset());
		nTagXDNAStdDataFileSettings.setSdmAccessRights(dataFileSettings.getSdmAccessRights());
		nTagXDNAStdDataFileSettings.setSDMEnabled(dataFileSettings.isSDMEnabled());
		nTagXDNAStdDataFileSettings.setSDMEncryptFileDataEnabled(dataFileSettings.isSDMEncryptFileDataEnabled());
		nTagXDNAStdDataFileSettings.setSdmEncryptionLength(dataFileSettings.getSdmEncryptionLength());
		nTagXDNAStdDataFileSettings.setSdmEncryptionOffset(dataFileSettings.getSdmEncryptionOffset());
		nTagXDNAStdDataFileSettings.setSdmMacInputOffset(dataFileSettings.getSdmMacInputOffset());
		nTagXDNAStdDataFileSettings.setSdmMacOffset(dataFileSettings.getSdmMacOffset());
		nTagXDNAStdDataFileSettings.setSDMReadCounterEnabled(dataFileSettings.isSDMReadCounterEnabled());
		nTagXDNAStdDataFileSettings.setSdmReadCounterLimit(dataFileSettings.getSdmReadCounterLimit());
		nTagXDNAStdDataFileSettings.setSDMReadCounterLimitEnabled(dataFileSettings.isSDMReadCounterLimitEnabled());
		nTagXDNAStdDataFileSettings.setSdmReadCounterOffset(dataFileSettings.getSdmReadCounterOffset());
		nTagXDNAStdDataFileSettings.setUIDMirroringEnabled(dataFileSettings.isUIDMirroringEnabled());
		nTagXDNAStdDataFileSettings.setUidOffset(dataFileSettings.getUidOffset());

		boolean isDeferred;
		// This tests bit 3 of byte 1 (mask 0x08). For example, 0x48 shifted right by 3 gives 9,
		// and 9 & 1 is 1, so the file is deferred.
		if (((bData[1] >> 3) & 0x01) == 1) {
			isDeferred = true;
		} else {
			isDeferred = false;
		}

		nTagXDNAStdDataFileSettings.setDeferredConfiguration(isDeferred);
		if (isDeferred) {
			// The two defer bytes are always the last two, whatever length precedes them; a
			// 20-byte array yields bData[18] and bData[19].
			nTagXDNAStdDataFileSettings.setDeferOption(bData[bData.length - 2]);
			nTagXDNAStdDataFileSettings.setDeferMethod(bData[bData.length - 1]);
		}

		return nTagXDNAStdDataFileSettings;
	}

}
