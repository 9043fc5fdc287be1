/*
 * Each settings class has a static toByteArray that calls its parent's and then appends its own
 * fields. DUOXFileSettings writes the file option and two access bytes; data, value and record
 * settings add sizes, limits or record counts and then any additional access rights; CRL settings
 * add their options after the data file bytes; transaction MAC settings add key and limit options.
 * The file option collects flags along the way: bits 0-1 for the mode, bit 6 for SDM on standard
 * data files, bit 7 for additional rights. Because these methods are static, the method named at
 * compile time decides the output, not the runtime class. The file type is never written.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * File settings of MIFARE DUOX (and NTAG X DNA) files. Each settings class serializes itself into
 * the bytes that follow the file number in a create-file command; DUOXFileSettings.toByteArray
 * gives the part common to all files: file option (communication mode) and access rights.
 */
public class MifareDUOXFile {

	/**
	 * File type, coded as in the file settings the card returns.
	 */
	public enum MifareDUOXFileType {
		DataStandard((byte) 0x00),
		DataBackup((byte) 0x01),
		Value((byte) 0x02),
		RecordLinear((byte) 0x03),
		RecordCyclic((byte) 0x04),
		TransactionMac((byte) 0x05);

		public final byte mValue;

		MifareDUOXFileType(byte value) {
			mValue = value;
		}

		/**
		 * A linear search over values(). For example, get((byte) 0x03) gives RecordLinear, and a
		 * code outside 0x00 to 0x05 gives null, which callers must check.
		 */
		public static MifareDUOXFileType get(byte value) {
			for (MifareDUOXFileType type : values()) {
				if (type.mValue == value) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * Settings common to every file: type, communication mode and the four access rights.
	 */
	public abstract static class DUOXFileSettings {
		/**
		 * Public and final, so a settings object cannot change after construction; no toByteArray
		 * here reads type.
		 */
		public final MifareDUOXFileType type;
		public final IDESFireEV1.CommunicationType comSettings;
		public final byte readAccess;
		public final byte writeAccess;
		public final byte readWriteAccess;
		public final byte changeAccess;

		/**
		 * Package-private; every shown subclass passes a fixed type constant.
		 */
		DUOXFileSettings(MifareDUOXFileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess) {
			this.type = type;
			this.comSettings = comSettings;
			this.readAccess = readAccess;
			this.writeAccess = writeAccess;
			this.readWriteAccess = readWriteAccess;
			this.changeAccess = changeAccess;
		}

		public MifareDUOXFileType getType() {
			return type;
		}

		public IDESFireEV1.CommunicationType getComSettings() {
			return comSettings;
		}

		public byte getReadAccess() {
			return readAccess;
		}

		public byte getWriteAccess() {
			return writeAccess;
		}

		public byte getReadWriteAccess() {
			return readWriteAccess;
		}

		public byte getChangeAccess() {
			return changeAccess;
		}

		/**
		 * The file option (communication mode in bits 0-1) and the access rights: read-write and
		 * change access in the first byte, read and write access in the second.
		 */
		public static byte[] toByteArray(DUOXFileSettings settings) {
			// MACed maps to 0x01 and Enciphered to 0x03. Anything else, including Plain or a null
			// mode, stays 0x00, and the == tests do not throw on null.
			byte option = 0x00;
			if (settings.comSettings == IDESFireEV1.CommunicationType.MACed) {
				option = 0x01;
			} else if (settings.comSettings == IDESFireEV1.CommunicationType.Enciphered) {
				option = 0x03;
			}
			// Only the low nibble of each access value survives: the high-nibble values are
			// shifted up and cut by the byte cast, and the low-nibble values are masked. Example:
			// MACed with read-write 0x0E, change 0x00, read 0x0E and write 0x0E gives {0x01, 0xE0,
			// 0xEE}.
			return new byte[]{option, (byte) ((settings.readWriteAccess << 4) | (settings.changeAccess & 0x0F)),
					(byte) ((settings.readAccess << 4) | (settings.writeAccess & 0x0F))};
		}

		public static native int combine(int value, int key);

		public static native int computeIndex(int value, int key);

		public static native int computeShift(int value);

		public static native int decodeKey(int value);

		public static native int decodeValue(int value, int key);

		public static native int derive(int value, int key);

		public static native int deriveCharKey(int value);

		public static native int deriveMask(int value);

		public static native int deriveOffset(int value);

		public static native int deriveSeed(int value);

		public static native int deriveShift(int value);

		public static native int deriveTableOffset(int value);

		public static native int e(int value);

		public static native int mix(int value, int key);

		public static native int mixIndex(int value, int key);

		public static native int mixInts(int value, int key);

		public static native int mixKey(int value, int key);

		public static native int mixValues(int value, int key);

		public static native int tableOffset(int value);

		public static native int unmask(int value, int key);
	}

	/**
	 * Appends the count and the additional access rights, and flags them in the file option.
	 */
	static byte[] appendAdditionalAccessRights(byte[] bytes, byte numberOfAdditionalAccessConditions,
			byte[] additionalAccessRights) {
		// With null rights the bytes come back unchanged, the count is ignored and bit 7 is not
		// set.
		if (additionalAccessRights == null) {
			return bytes;
		}
		// Sets bit 7 in the given array itself, before the append, so the caller's array is
		// changed too; an option of 0x01 becomes 0x81. The count is written as given and is not
		// checked against the length of the rights.
		bytes[0] |= (byte) 0x80;
		return CustomModules.getUtility().append(new byte[][]{bytes, {numberOfAdditionalAccessConditions},
				additionalAccessRights});
	}

	/**
	 * Settings of a standard or backup data file: size, additional access rights and the secure
	 * dynamic messaging (SDM) settings.
	 */
	public abstract static class DUOXDataFileSettings extends DUOXFileSettings {
		final int fileSize;
		final byte numberOfAdditionalAccessConditions;
		/**
		 * Holds the bytes appended after the count byte; null means no additional rights.
		 */
		final byte[] numberOfAdditionalAccessRights;
		/**
		 * Of the SDM fields, only isSDMEnabled reaches any bytes here, as bit 6 in
		 * StdDataFileSettingsDUOX.toByteArray; no toByteArray in this file reads the others.
		 */
		private boolean isSDMEnabled;
		private boolean isUIDMirroringEnabled;
		private boolean isSDMReadCounterEnabled;
		private boolean isSDMReadCounterLimitEnabled;
		private boolean isSDMEncryptFileDataEnabled;
		private boolean isGpioStatusEnabled;
		private byte[] sdmAccessRights;
		private byte[] uidOffset;
		private byte[] sdmReadCounterOffset;
		private byte[] piccDataOffset;
		private byte[] gpioStatusOffset;
		private byte[] sdmMacInputOffset;
		private byte[] sdmEncryptionOffset;
		private byte[] sdmEncryptionLength;
		private byte[] sdmMacOffset;
		private byte[] sdmReadCounterLimit;

		/**
		 * Package-private; it is reached through the standard, backup and CRL subclasses, each of
		 * which fixes the type.
		 */
		DUOXDataFileSettings(MifareDUOXFileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize,
				byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.fileSize = fileSize;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings, the file size (3 bytes) and any additional access rights.
		 */
		public static byte[] toByteArray(DUOXDataFileSettings settings) {
			IUtility utility = CustomModules.getUtility();
			// Example: a MACed file of 256 bytes with no extra rights gives 3 + 3 = 6 bytes. With
			// a count of 1 and 2 rights bytes it grows to 6 + 1 + 2 = 9, and the option becomes
			// 0x81. The byte order of the size comes from IUtility.intToBytes.
			byte[] bytes = utility.append(new byte[][]{DUOXFileSettings.toByteArray(settings),
					utility.intToBytes(settings.fileSize, 3)});
			return appendAdditionalAccessRights(bytes, settings.numberOfAdditionalAccessConditions,
					settings.numberOfAdditionalAccessRights);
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

		public boolean isGpioStatusEnabled() {
			return isGpioStatusEnabled;
		}

		public void setGpioStatusEnabled(boolean isGpioStatusEnabled) {
			this.isGpioStatusEnabled = isGpioStatusEnabled;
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

		public byte[] getGpioStatusOffset() {
			return gpioStatusOffset;
		}

		public void setGpioStatusOffset(byte[] gpioStatusOffset) {
			this.gpioStatusOffset = gpioStatusOffset;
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

	public static class StdDataFileSettingsDUOX extends DUOXDataFileSettings {
		/**
		 * The short constructor passes a count of 0 and null rights, so
		 * appendAdditionalAccessRights leaves the bytes alone.
		 */
		public StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			super(MifareDUOXFileType.DataStandard, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, (byte) 0, null);
		}

		public StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.DataStandard, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}

		/**
		 * Data file settings; bit 6 of the file option marks secure dynamic messaging.
		 */
		public static byte[] toByteArray(StdDataFileSettingsDUOX settings) {
			// Runs after the parent's bytes are built, so bit 6 joins bit 7 when both apply: MACed
			// with SDM and extra rights gives 0xC1. Only this method sets bit 6.
			// BackupDataFileSettingsDUOX has no toByteArray of its own, and calling
			// DUOXDataFileSettings.toByteArray on a standard file skips the bit.
			byte[] bytes = DUOXDataFileSettings.toByteArray(settings);
			if (settings.isSDMEnabled()) {
				bytes[0] |= 0x40;
			}
			return bytes;
		}
	}

	public static class BackupDataFileSettingsDUOX extends DUOXDataFileSettings {
		public BackupDataFileSettingsDUOX(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			super(MifareDUOXFileType.DataBackup, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, (byte) 0, null);
		}

		public BackupDataFileSettingsDUOX(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.DataBackup, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Settings of a data file that holds a certificate revocation list (CRL).
	 */
	public abstract static class CRLFileSettings extends DUOXDataFileSettings {
		/**
		 * These options are read only by toByteArray, and all start as false or 0 until set.
		 */
		private boolean isCRLSignMonotonicCRLVersionRequired;
		private boolean isCRLVersionRequiredToIncrementBy1;
		private boolean isCertificateRevocationDisabled;
		private byte csnSize;
		private byte crlSignatureKey;

		CRLFileSettings(MifareDUOXFileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess, int fileSize,
				byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, fileSize,
					numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}

		/**
		 * The data file bytes followed by the CRL options: the monotonic CRL version setting
		 * (1, or 3 when the version must grow by one), the CSN size (0 when certificate revocation
		 * is disabled) and, with a monotonic version, the CRL signature key.
		 */
		public static byte[] toByteArray(CRLFileSettings settings) {
			IUtility utility = CustomModules.getUtility();
			// Without a monotonic version the setting is 0, and isCRLVersionRequiredToIncrementBy1
			// then has no effect.
			byte versionSetting = 0;
			if (settings.isCRLSignMonotonicCRLVersionRequired) {
				versionSetting = settings.isCRLVersionRequiredToIncrementBy1 ? (byte) 3 : (byte) 1;
			}
			// Disabling revocation writes 0, whatever csnSize holds.
			byte csnSetting = settings.isCertificateRevocationDisabled ? 0 : settings.csnSize;
			// Built on DUOXDataFileSettings.toByteArray, so a CRL file never gets bit 6, even with
			// SDM enabled. Example: monotonic, grow by one, CSN size 8 and signature key 2 append
			// {3, 8} and then 2.
			byte[] bytes = utility.append(DUOXDataFileSettings.toByteArray(settings), new byte[]{versionSetting,
					csnSetting});
			// The signature key follows the CSN byte only with a monotonic version; otherwise two
			// bytes are added, not three.
			if (settings.isCRLSignMonotonicCRLVersionRequired) {
				bytes = utility.append(bytes, settings.crlSignatureKey);
			}
			return bytes;
		}

		public boolean isCRLSignMonotonicCRLVersionRequired() {
			return isCRLSignMonotonicCRLVersionRequired;
		}

		public void setCRLSignMonotonicCRLVersionRequired(boolean required) {
			this.isCRLSignMonotonicCRLVersionRequired = required;
		}

		public boolean isCRLVersionRequiredToIncrementBy1() {
			return isCRLVersionRequiredToIncrementBy1;
		}

		public void setCRLVersionRequiredToIncrementBy1(boolean required) {
			this.isCRLVersionRequiredToIncrementBy1 = required;
		}

		public boolean isCertificateRevocationDisabled() {
			return isCertificateRevocationDisabled;
		}

		public void setCertificateRevocationDisabled(boolean disabled) {
			this.isCertificateRevocationDisabled = disabled;
		}

		public byte getCSNSize() {
			return csnSize;
		}

		public void setCSNSize(byte csnSize) {
			this.csnSize = csnSize;
		}

		public byte getCRLSignatureKey() {
			return crlSignatureKey;
		}

		public void setCRLSignatureKey(byte crlSignatureKey) {
			this.crlSignatureKey = crlSignatureKey;
		}
	}

	/**
	 * Standard and backup CRL settings differ only in the type passed up, which no toByteArray
	 * writes, so both give the same bytes.
	 */
	public static class StdDataCRLFileSettings extends CRLFileSettings {
		public StdDataCRLFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			super(MifareDUOXFileType.DataStandard, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, (byte) 0, null);
		}

		public StdDataCRLFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.DataStandard, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	public static class BackupDataCRLFileSettings extends CRLFileSettings {
		public BackupDataCRLFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize) {
			super(MifareDUOXFileType.DataBackup, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, (byte) 0, null);
		}

		public BackupDataCRLFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.DataBackup, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess,
					fileSize, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Settings of a value file: limits, value, limited credit and free GetValue.
	 */
	public static class ValueFileSettings extends DUOXFileSettings {
		public final int lowerLimit;
		public final int upperLimit;
		/**
		 * Written as 4 bytes between the upper limit and the flags.
		 */
		public final int value;
		public final boolean isLimitedCreditEnabled;
		public final boolean getFreeValueEnabled;
		/**
		 * Value files keep their own additional rights fields because they extend DUOXFileSettings
		 * directly; toByteArray passes these fields to appendAdditionalAccessRights.
		 */
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int value,
				boolean isLimitedCreditEnabled, boolean getFreeValueEnabled) {
			// Short form with a count of 0 and null rights, so no additional rights are written.
			this(comSettings, readAccess, writeAccess, readWriteAccess, changeAccess, lowerLimit, upperLimit, value,
					isLimitedCreditEnabled, getFreeValueEnabled, (byte) 0, null);
		}

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int value,
				boolean isLimitedCreditEnabled, boolean getFreeValueEnabled, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.Value, comSettings, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.lowerLimit = lowerLimit;
			this.upperLimit = upperLimit;
			this.value = value;
			this.isLimitedCreditEnabled = isLimitedCreditEnabled;
			this.getFreeValueEnabled = getFreeValueEnabled;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings, lower limit, upper limit and value (4 bytes each), then the flags byte
		 * (bit 0 limited credit, bit 1 free GetValue) and any additional access rights.
		 */
		public static byte[] toByteArray(ValueFileSettings settings) {
			IUtility utility = CustomModules.getUtility();
			// Example: limited credit on and free GetValue off gives 0x01; both on gives 0x03. The
			// result is 3 + 4 + 4 + 4 + 1 = 16 bytes before any extra rights.
			byte flags = (byte) ((settings.isLimitedCreditEnabled ? 0x01 : 0x00)
					| (settings.getFreeValueEnabled ? 0x02 : 0x00));
			byte[] bytes = utility.append(new byte[][]{DUOXFileSettings.toByteArray(settings),
					utility.intToBytes(settings.lowerLimit, 4), utility.intToBytes(settings.upperLimit, 4),
					utility.intToBytes(settings.value, 4), {flags}});
			return appendAdditionalAccessRights(bytes, settings.numberOfAdditionalAccessConditions,
					settings.numberOfAdditionalAccessRights);
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	/**
	 * Settings of a linear or cyclic record file.
	 */
	public abstract static class RecordFileSettings extends DUOXFileSettings {
		public final int recordSize;
		public final int maxNumberOfRecords;
		/**
		 * Kept from construction, but toByteArray does not write it.
		 */
		public final int currentNumberOfRecords;
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		RecordFileSettings(MifareDUOXFileType type, IDESFireEV1.CommunicationType comSettings, byte readAccess,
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
		 * Common settings, record size and maximum number of records (3 bytes each) and any
		 * additional access rights.
		 */
		public static byte[] toByteArray(RecordFileSettings settings) {
			IUtility utility = CustomModules.getUtility();
			// Three common bytes plus two 3-byte fields make 9 bytes before any extra rights.
			byte[] bytes = utility.append(new byte[][]{DUOXFileSettings.toByteArray(settings),
					utility.intToBytes(settings.recordSize, 3), utility.intToBytes(settings.maxNumberOfRecords, 3)});
			return appendAdditionalAccessRights(bytes, settings.numberOfAdditionalAccessConditions,
					settings.numberOfAdditionalAccessRights);
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	/**
	 * Linear and cyclic settings differ only in the type passed up, so toByteArray gives the same
	 * bytes for both.
	 */
	public static class LinearRecordFileSettings extends RecordFileSettings {
		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			super(MifareDUOXFileType.RecordLinear, comSettings, readAccess, writeAccess, readWriteAccess,
					changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, (byte) 0, null);
		}

		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.RecordLinear, comSettings, readAccess, writeAccess, readWriteAccess,
					changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords,
					numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	public static class CyclicRecordFileSettings extends RecordFileSettings {
		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			super(MifareDUOXFileType.RecordCyclic, comSettings, readAccess, writeAccess, readWriteAccess,
					changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords, (byte) 0, null);
		}

		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(MifareDUOXFileType.RecordCyclic, comSettings, readAccess, writeAccess, readWriteAccess,
					changeAccess, recordSize, maxNumberOfRecords, currentNumberOfRecords,
					numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Settings of a transaction MAC file, in MAC mode or in transaction signature mode.
	 */
	public static class DUOXTransactionMacFileSettings extends DUOXFileSettings {
		boolean isTMIExclFileMapEnabled;
		private boolean isTMCLimitEnabled;
		private boolean isTransactionMacMode;
		private boolean isTransactionSignatureMode;
		/**
		 * Starts at UNKNOWN, so a fresh object writes key option 0x00 and no key version.
		 */
		private KeyType keyType = KeyType.UNKNOWN;
		private byte tmKeyVersion;
		private byte transactionSignatureKeyNo;
		private byte[] tmiExclFileMap;
		private byte[] tmcLimit;

		/**
		 * Only the common settings go through the constructor; every transaction MAC option comes
		 * from a setter and defaults to false, 0, null or UNKNOWN.
		 */
		public DUOXTransactionMacFileSettings(IDESFireEV1.CommunicationType comSettings, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess) {
			super(MifareDUOXFileType.TransactionMac, comSettings, readAccess, writeAccess, readWriteAccess,
					changeAccess);
		}

		/**
		 * Common settings, the TMI exclusion file map when enabled, the key option (bit 7 for
		 * signature mode, bits 0-1 for an AES-128 or AES-256 key), the key version when a key type
		 * is set, the signature key number in signature mode and the TMC limit when enabled.
		 */
		public static byte[] toByteArray(DUOXTransactionMacFileSettings settings) {
			// Never calls appendAdditionalAccessRights, so bit 7 of the file option stays clear.
			IUtility utility = CustomModules.getUtility();
			byte[] bytes = DUOXFileSettings.toByteArray(settings);
			// The exclusion map goes right after the access bytes, and only when enabled.
			if (settings.isTMIExclFileMapEnabled) {
				bytes = utility.append(bytes, settings.tmiExclFileMap);
			}
			// AES256 gives 0x03, AES128 gives 0x02, and any other or null type gives 0x00.
			// Signature mode then adds bit 7, so AES128 in signature mode gives 0x82.
			byte keyOption = settings.keyType == KeyType.AES256 ? (byte) 0x03
					: settings.keyType == KeyType.AES128 ? (byte) 0x02 : (byte) 0x00;
			if (settings.isTransactionSignatureMode) {
				keyOption |= (byte) 0x80;
			}
			bytes = utility.append(bytes, keyOption);
			// Only UNKNOWN skips the key version, so a null key type still appends it.
			if (settings.keyType != KeyType.UNKNOWN) {
				bytes = utility.append(bytes, settings.tmKeyVersion);
			}
			if (settings.isTransactionSignatureMode) {
				bytes = utility.append(bytes, settings.transactionSignatureKeyNo);
			}
			if (settings.isTMCLimitEnabled) {
				bytes = utility.append(bytes, settings.tmcLimit);
			}
			// Example: a Plain file with all access values 0, AES128, key version 1 and signature
			// mode with key 3, with no map and no limit, gives {0x00, 0x00, 0x00, 0x82, 0x01,
			// 0x03}.
			return bytes;
		}

		public boolean isTMIExclFileMapEnabled() {
			return isTMIExclFileMapEnabled;
		}

		public void setTMIExclFileMapEnabled(boolean enabled) {
			this.isTMIExclFileMapEnabled = enabled;
		}

		public boolean isTMCLimitEnabled() {
			return isTMCLimitEnabled;
		}

		public void setTMCLimitEnabled(boolean enabled) {
			this.isTMCLimitEnabled = enabled;
		}

		public void setTransactionMacMode(boolean isTransactionMacMode) {
			this.isTransactionMacMode = isTransactionMacMode;
		}

		public void setTransactionSignatureMode(boolean isTransactionSignatureMode) {
			this.isTransactionSignatureMode = isTransactionSignatureMode;
		}

		public void setKeyType(KeyType keyType) {
			this.keyType = keyType;
		}

		public void setTMKeyVersion(byte tmKeyVersion) {
			this.tmKeyVersion = tmKeyVersion;
		}

		public void setTransactionSignatureKeyNo(byte transactionSignatureKeyNo) {
			this.transactionSignatureKeyNo = transactionSignatureKeyNo;
		}

		public byte[] getTMIExclFileMap() {
			return tmiExclFileMap;
		}

		public void setTMIExclFileMap(byte[] tmiExclFileMap) {
			this.tmiExclFileMap = tmiExclFileMap;
		}

		public byte[] getTmcLimit() {
			return tmcLimit;
		}

		public void setTmcLimit(byte[] tmcLimit) {
			this.tmcLimit = tmcLimit;
		}
	}
}
