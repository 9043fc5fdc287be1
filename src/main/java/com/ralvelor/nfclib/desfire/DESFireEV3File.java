package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * File types and file settings of a DESFire EV3 application. Access rights are kept as four
 * nibbles: read and write go into the second access byte, read-write and change into the first,
 * as GetFileSettings returns them.
 */
public class DESFireEV3File {

	/**
	 * File type as coded by the card in GetFileSettings and the create commands.
	 */
	public enum EV3FileType {
		DataStandard,
		DataBackup,
		Value,
		RecordLinear,
		RecordCyclic,
		TransactionMac;

		/**
		 * Returns the file type of the given code, or null for an unknown code.
		 */
		public static EV3FileType get(byte code) {
			if (code < 0 || code >= values().length) {
				return null;
			}
			return values()[code];
		}
	}

	/**
	 * Settings shared by every file type: communication mode and access rights.
	 */
	public abstract static class EV3FileSettings {
		final EV3FileType type;
		final IDESFireEV1.CommunicationType comSettings;
		final byte readAccess;
		final byte writeAccess;
		final byte readWriteAccess;
		final byte changeAccess;

		EV3FileSettings(EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess) {
			this.type = type;
			this.comSettings = comSettings;
			this.readAccess = readAccess;
			this.writeAccess = writeAccess;
			this.readWriteAccess = readWriteAccess;
			this.changeAccess = changeAccess;
		}

		public EV3FileType getType() {
			return type;
		}

		public IDESFireEV1.CommunicationType getComSettings() {
			return comSettings;
		}

		/**
		 * File option byte (the communication mode), then the two access rights bytes:
		 * read-write and change, then read and write.
		 */
		public static byte[] toByteArray(EV3FileSettings settings) {
			return new byte[] {settings.comSettings.getValue(),
					(byte) ((settings.readWriteAccess << 4) | (settings.changeAccess & 0x0F)),
					(byte) ((settings.readAccess << 4) | (settings.writeAccess & 0x0F))};
		}
	}

	/**
	 * Settings of standard and backup data files, with the secure dynamic messaging options.
	 */
	public abstract static class EV3DataFileSettings extends EV3FileSettings {
		final int fileSize;
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;
		boolean isSDMEnabled;
		boolean isUIDMirroringEnabled;
		boolean isSDMReadCounterEnabled;
		boolean isSDMReadCounterLimitEnabled;
		boolean isSDMEncryptFileDataEnabled;
		byte[] sdmAccessRights;
		byte[] uidOffset;
		byte[] sdmReadCounterOffset;
		byte[] piccDataOffset;
		byte[] sdmMacInputOffset;
		byte[] sdmEncryptionOffset;
		byte[] sdmEncryptionLength;
		byte[] sdmMacOffset;
		byte[] sdmReadCounterLimit;

		EV3DataFileSettings(EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize,
				byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.fileSize = fileSize;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings followed by the 3-byte file size; bit 7 of the file option marks
		 * additional access rights.
		 */
		public static byte[] toByteArray(EV3DataFileSettings settings) {
			byte[] bytes = utility().append(EV3FileSettings.toByteArray(settings),
					utility().intToBytes(settings.fileSize, 3));
			if (settings.numberOfAdditionalAccessRights != null) {
				bytes[0] |= (byte) 0x80;
			}
			return bytes;
		}

		public int getFileSize() {
			return fileSize;
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}

		public boolean isSDMEnabled() {
			return isSDMEnabled;
		}

		public void setSDMEnabled(boolean isSDMEnabled) {
			this.isSDMEnabled = isSDMEnabled;
		}

		public boolean isUIDMirroringEnabled() {
			return isUIDMirroringEnabled;
		}

		public void setUIDMirroringEnabled(boolean isUIDMirroringEnabled) {
			this.isUIDMirroringEnabled = isUIDMirroringEnabled;
		}

		public boolean isSDMReadCounterEnabled() {
			return isSDMReadCounterEnabled;
		}

		public void setSDMReadCounterEnabled(boolean isSDMReadCounterEnabled) {
			this.isSDMReadCounterEnabled = isSDMReadCounterEnabled;
		}

		public boolean isSDMReadCounterLimitEnabled() {
			return isSDMReadCounterLimitEnabled;
		}

		public void setSDMReadCounterLimitEnabled(boolean isSDMReadCounterLimitEnabled) {
			this.isSDMReadCounterLimitEnabled = isSDMReadCounterLimitEnabled;
		}

		public boolean isSDMEncryptFileDataEnabled() {
			return isSDMEncryptFileDataEnabled;
		}

		public void setSDMEncryptFileDataEnabled(boolean isSDMEncryptFileDataEnabled) {
			this.isSDMEncryptFileDataEnabled = isSDMEncryptFileDataEnabled;
		}

		public byte[] getSdmAccessRights() {
			return sdmAccessRights;
		}

		public void setSdmAccessRights(byte[] sdmAccessRights) {
			this.sdmAccessRights = sdmAccessRights;
		}

		public byte[] getUidOffset() {
			return uidOffset;
		}

		public void setUidOffset(byte[] uidOffset) {
			this.uidOffset = uidOffset;
		}

		public byte[] getSdmReadCounterOffset() {
			return sdmReadCounterOffset;
		}

		public void setSdmReadCounterOffset(byte[] sdmReadCounterOffset) {
			this.sdmReadCounterOffset = sdmReadCounterOffset;
		}

		public byte[] getPiccDataOffset() {
			return piccDataOffset;
		}

		public void setPiccDataOffset(byte[] piccDataOffset) {
			this.piccDataOffset = piccDataOffset;
		}

		public byte[] getSdmMacInputOffset() {
			return sdmMacInputOffset;
		}

		public void setSdmMacInputOffset(byte[] sdmMacInputOffset) {
			this.sdmMacInputOffset = sdmMacInputOffset;
		}

		public byte[] getSdmEncryptionOffset() {
			return sdmEncryptionOffset;
		}

		public void setSdmEncryptionOffset(byte[] sdmEncryptionOffset) {
			this.sdmEncryptionOffset = sdmEncryptionOffset;
		}

		public byte[] getSdmEncryptionLength() {
			return sdmEncryptionLength;
		}

		public void setSdmEncryptionLength(byte[] sdmEncryptionLength) {
			this.sdmEncryptionLength = sdmEncryptionLength;
		}

		public byte[] getSdmMacOffset() {
			return sdmMacOffset;
		}

		public void setSdmMacOffset(byte[] sdmMacOffset) {
			this.sdmMacOffset = sdmMacOffset;
		}

		public byte[] getSdmReadCounterLimit() {
			return sdmReadCounterLimit;
		}

		public void setSdmReadCounterLimit(byte[] sdmReadCounterLimit) {
			this.sdmReadCounterLimit = sdmReadCounterLimit;
		}
	}

	public static class StdEV3DataFileSettings extends EV3DataFileSettings {
		public StdEV3DataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, (byte) 0, null);
		}

		public StdEV3DataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(EV3FileType.DataStandard, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}

		/**
		 * Data file settings; bit 6 of the file option marks secure dynamic messaging.
		 */
		public static byte[] toByteArray(StdEV3DataFileSettings settings) {
			byte[] bytes = EV3DataFileSettings.toByteArray(settings);
			if (settings.isSDMEnabled) {
				bytes[0] |= 0x40;
			}
			return bytes;
		}
	}

	public static class BackupEV3DataFileSettings extends EV3DataFileSettings {
		public BackupEV3DataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize, (byte) 0, null);
		}

		public BackupEV3DataFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(EV3FileType.DataBackup, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	public static class ValueFileSettings extends EV3FileSettings {
		final int lowerLimit;
		final int upperLimit;
		final int initialValue;
		final boolean limitedCreditValueEnabled;
		final boolean getFreeValueEnabled;
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int initialValue,
				boolean limitedCreditValueEnabled, boolean getFreeValueEnabled) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, lowerLimit, upperLimit,
					initialValue, limitedCreditValueEnabled, getFreeValueEnabled, (byte) 0, null);
		}

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int initialValue,
				boolean limitedCreditValueEnabled, boolean getFreeValueEnabled,
				byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(EV3FileType.Value, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.lowerLimit = lowerLimit;
			this.upperLimit = upperLimit;
			this.initialValue = initialValue;
			this.limitedCreditValueEnabled = limitedCreditValueEnabled;
			this.getFreeValueEnabled = getFreeValueEnabled;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings, the lower and upper limits and the initial value (4 bytes each), then
		 * the limited credit (bit 0) and free GetValue (bit 1) flags.
		 */
		public static byte[] toByteArray(ValueFileSettings settings) {
			int flags = (settings.limitedCreditValueEnabled ? 0x01 : 0) | (settings.getFreeValueEnabled ? 0x02 : 0);
			IUtility utility = utility();
			byte[] bytes = utility.append(EV3FileSettings.toByteArray(settings), utility.intToBytes(settings.lowerLimit, 4),
					utility.intToBytes(settings.upperLimit, 4), utility.intToBytes(settings.initialValue, 4),
					new byte[] {(byte) flags});
			if (settings.numberOfAdditionalAccessRights != null) {
				bytes[0] |= (byte) 0x80;
			}
			return bytes;
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	public static class RecordFileSettings extends EV3FileSettings {
		final int recordSize;
		final int maxNumberOfRecords;
		final int currentNumberOfRecords;
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		RecordFileSettings(EV3FileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.recordSize = recordSize;
			this.maxNumberOfRecords = maxNumberOfRecords;
			this.currentNumberOfRecords = currentNumberOfRecords;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings followed by the 3-byte record size and the 3-byte maximum record count.
		 */
		public static byte[] toByteArray(RecordFileSettings settings) {
			IUtility utility = utility();
			byte[] bytes = utility.append(EV3FileSettings.toByteArray(settings),
					utility.intToBytes(settings.recordSize, 3), utility.intToBytes(settings.maxNumberOfRecords, 3));
			if (settings.numberOfAdditionalAccessRights != null) {
				bytes[0] |= (byte) 0x80;
			}
			return bytes;
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	public static class LinearRecordFileSettings extends RecordFileSettings {
		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords,
					currentNumberOfRecords, (byte) 0, null);
		}

		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(EV3FileType.RecordLinear, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					recordSize, maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions,
					numberOfAdditionalAccessRights);
		}
	}

	public static class CyclicRecordFileSettings extends RecordFileSettings {
		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, recordSize, maxNumberOfRecords,
					currentNumberOfRecords, (byte) 0, null);
		}

		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(EV3FileType.RecordCyclic, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					recordSize, maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions,
					numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Settings of a transaction MAC file: key option, optional key, key version and an optional
	 * transaction MAC counter limit.
	 */
	public static class EV3TransactionMacFileSettings extends EV3FileSettings {
		final byte tmKeyOption;
		final byte[] key;
		final byte tmKeyVersion;
		boolean isTMCLimitEnabled;
		byte[] tmcLimit;

		public EV3TransactionMacFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, byte tmKeyOption, byte tmKeyVersion) {
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, tmKeyOption, new byte[0],
					tmKeyVersion);
		}

		public EV3TransactionMacFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, byte tmKeyOption, byte[] key,
				byte tmKeyVersion) {
			super(EV3FileType.TransactionMac, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.tmKeyOption = tmKeyOption;
			this.key = key;
			this.tmKeyVersion = tmKeyVersion;
		}

		/**
		 * Common settings, the key option, the key and the key version.
		 */
		public static byte[] toByteArray(EV3FileSettings settings) {
			EV3TransactionMacFileSettings tmSettings = (EV3TransactionMacFileSettings) settings;
			return utility().append(EV3FileSettings.toByteArray(settings), new byte[] {tmSettings.tmKeyOption},
					tmSettings.key, new byte[] {tmSettings.tmKeyVersion});
		}

		public boolean isTMCLimitEnabled() {
			return isTMCLimitEnabled;
		}

		public void setTMCLimitEnabled(boolean isTMCLimitEnabled) {
			this.isTMCLimitEnabled = isTMCLimitEnabled;
		}

		public byte[] getTmcLimit() {
			return tmcLimit;
		}

		public void setTmcLimit(byte[] tmcLimit) {
			this.tmcLimit = tmcLimit;
		}
	}

	static IUtility utility() {
		return CustomModules.getUtility();
	}
}
