/*
 * Models the settings of each DESFire file type as immutable objects and serializes them into the
 * byte layout the card's file commands take. FileType maps a card file type code to a constant by
 * its position in the enum. FileSettings holds the communication mode and the four access-right
 * nibbles shared by every type. Each subclass adds its own fields, and its static toByteArray
 * first calls FileSettings.toByteArray and then appends its own bytes. Every byte step goes
 * through the IUtility returned by CustomModules, so that module must be set up before any
 * serialization runs.
 */
package com.ralvelor.nfclib.desfire;

import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * File types and file settings of a DESFire EV1/EV2 application. The access rights are kept as
 * four nibbles; toByteArray writes them back in the order the settings parsers read them.
 */
public class DESFireFile {

	/**
	 * File type as coded by the card in GetFileSettings and the create commands.
	 */
	public enum FileType {
		/**
		 * The declaration order is the card code, so DataStandard is 0 and TransactionMac is 5;
		 * inserting or reordering constants changes what get returns for every code after the
		 * change.
		 */
		DataStandard,
		DataBackup,
		Value,
		RecordLinear,
		RecordCyclic,
		TransactionMac;

		/**
		 * Returns the file type of the given code, or null for an unknown code.
		 */
		public static FileType get(byte code) {
			// A byte is signed, so codes 0x80 to 0xFF arrive negative and return null here, the
			// same as codes 6 to 127; for example code 3 gives RecordLinear and code 6 gives null.
			if (code < 0 || code >= values().length) {
				return null;
			}
			// values() builds a new array on each call, and the code is used directly as the
			// ordinal.
			return values()[code];
		}
	}

	/**
	 * Settings shared by every file type: communication mode and access rights.
	 */
	public abstract static class FileSettings {
		/**
		 * The type is fixed by each concrete subclass constructor and never passed in by callers
		 * of the public constructors.
		 */
		public final FileType type;
		public final IDESFireEV1.CommunicationType comSettings;
		public final byte changeAccess;
		public final byte readAccess;
		public final byte readWriteAccess;
		public final byte writeAccess;

		/**
		 * Package-private, so new file types can only be added as subclasses inside this package.
		 */
		FileSettings(FileType type, IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess) {
			this.type = type;
			this.comSettings = comSettings;
			this.changeAccess = changeAccess;
			this.readAccess = readAccess;
			this.readWriteAccess = readWriteAccess;
			this.writeAccess = writeAccess;
		}

		public IDESFireEV1.CommunicationType getComSettings() {
			return comSettings;
		}

		/**
		 * Communication byte followed by the two access rights bytes.
		 */
		public static byte[] toByteArray(FileSettings settings) {
			// The high nibble of each access byte is shifted in unmasked, and the cast to byte
			// drops any bits above bit 7. For example, readWriteAccess 0x0E with writeAccess 0x01
			// gives 0xE1, and changeAccess 0x00 with readAccess 0x0E gives 0x0E. The output is
			// always three bytes.
			return new byte[] {settings.comSettings.getValue(),
					(byte) ((settings.readWriteAccess << 4) | (settings.writeAccess & 0x0F)),
					(byte) ((settings.changeAccess << 4) | (settings.readAccess & 0x0F))};
		}
	}

	/**
	 * Settings of standard and backup data files.
	 */
	public abstract static class DataFileSettings extends FileSettings {
		/**
		 * This is written as three bytes, so only sizes up to 0xFFFFFF fit the layout toByteArray
		 * produces.
		 */
		public final int fileSize;
		final byte numberOfAdditionalAccessConditions;
		/**
		 * This is null when the shorter constructor of a subclass is used, so callers of the
		 * getter must handle null.
		 */
		final byte[] numberOfAdditionalAccessRights;

		DataFileSettings(FileType type, IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess);
			this.fileSize = fileSize;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings followed by the 3-byte file size.
		 */
		public static byte[] toByteArray(DataFileSettings settings) {
			// The result is the 3 common bytes plus the 3 size bytes, six in all. These are static
			// methods, so the overload is chosen by the declared type at the call site, not by the
			// object. Calling FileSettings.toByteArray on a data file yields only three bytes.
			return utility().append(FileSettings.toByteArray(settings), utility().intToBytes(settings.fileSize, 3));
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	public static class StdDataFileSettings extends DataFileSettings {
		public StdDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int fileSize) {
			// Delegates with zero additional access conditions and a null rights array. Neither of
			// these values is written by toByteArray.
			this(comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, fileSize, (byte) 0, null);
		}

		public StdDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(FileType.DataStandard, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, fileSize,
					numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	public static class BackupDataFileSettings extends DataFileSettings {
		public BackupDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int fileSize) {
			// This shorter form behaves the same as the standard-file one: zero conditions and
			// null rights.
			this(comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, fileSize, (byte) 0, null);
		}

		public BackupDataFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int fileSize, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(FileType.DataBackup, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, fileSize,
					numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Value files extend FileSettings directly and not DataFileSettings, so they carry no file
	 * size. Their layout is built only by their own toByteArray.
	 */
	public static class ValueFileSettings extends FileSettings {
		public final int lowerLimit;
		public final int upperLimit;
		public final int limitedCreditValue;
		public final boolean limitedCreditEnabled;
		public final boolean getFreeValueEnabled;
		/**
		 * Like the data and record variants, these two fields are held for reading through the
		 * getters only.
		 */
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int lowerLimit, int upperLimit, int limitedCreditValue,
				boolean limitedCreditEnabled, boolean getFreeValueEnabled) {
			this(comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, lowerLimit, upperLimit,
					limitedCreditValue, limitedCreditEnabled, getFreeValueEnabled, (byte) 0, null);
		}

		public ValueFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int lowerLimit, int upperLimit, int limitedCreditValue,
				boolean limitedCreditEnabled, boolean getFreeValueEnabled, byte numberOfAdditionalAccessConditions,
				byte[] numberOfAdditionalAccessRights) {
			super(FileType.Value, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess);
			this.lowerLimit = lowerLimit;
			this.upperLimit = upperLimit;
			this.limitedCreditValue = limitedCreditValue;
			this.limitedCreditEnabled = limitedCreditEnabled;
			this.getFreeValueEnabled = getFreeValueEnabled;
			this.numberOfAdditionalAccessConditions = numberOfAdditionalAccessConditions;
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
		}

		/**
		 * Common settings, the lower and upper limits and the value (4 bytes each), then the
		 * limited credit (bit 0) and free GetValue (bit 1) flags.
		 */
		public static byte[] toByteArray(ValueFileSettings settings) {
			// Only two bits are used. For example, limited credit on and free GetValue off gives
			// 0x01, and both on gives 0x03.
			int flags = (settings.limitedCreditEnabled ? 0x01 : 0) | (settings.getFreeValueEnabled ? 0x02 : 0);
			IUtility utility = utility();
			// The layout is 3 common bytes, then three 4-byte integers, then the flag byte, 16
			// bytes in all. Changing the order of these arguments changes the byte layout sent to
			// the card.
			return utility.append(FileSettings.toByteArray(settings), utility.intToBytes(settings.lowerLimit, 4),
					utility.intToBytes(settings.upperLimit, 4), utility.intToBytes(settings.limitedCreditValue, 4),
					new byte[] {(byte) flags});
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	/**
	 * Both linear and cyclic record files share this layout; only the FileType passed up from the
	 * subclass differs.
	 */
	public abstract static class RecordFileSettings extends FileSettings {
		public final int recordSize;
		public final int maxNumberOfRecords;
		/**
		 * The current record count is kept for reading only. RecordFileSettings.toByteArray writes
		 * the record size and maximum count but not this field.
		 */
		public final int currentNumberOfRecords;
		final byte numberOfAdditionalAccessConditions;
		final byte[] numberOfAdditionalAccessRights;

		RecordFileSettings(FileType type, IDESFireEV1.CommunicationType comSettings, byte changeAccess,
				byte readAccess, byte readWriteAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(type, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess);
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
			// The layout is 3 common bytes plus two 3-byte fields, 9 bytes in all. Record size and
			// maximum count must each fit in three bytes.
			return utility.append(FileSettings.toByteArray(settings), utility.intToBytes(settings.recordSize, 3),
					utility.intToBytes(settings.maxNumberOfRecords, 3));
		}

		public byte getNumberOfAdditionalAccessConditions() {
			return numberOfAdditionalAccessConditions;
		}

		public byte[] getNumberOfAdditionalAccessRights() {
			return numberOfAdditionalAccessRights;
		}
	}

	public static class LinearRecordFileSettings extends RecordFileSettings {
		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			// Delegates with zero additional access conditions and a null rights array.
			this(comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, recordSize, maxNumberOfRecords,
					currentNumberOfRecords, (byte) 0, null);
		}

		public LinearRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(FileType.RecordLinear, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, recordSize,
					maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	public static class CyclicRecordFileSettings extends RecordFileSettings {
		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords) {
			// This matches the linear variant apart from the RecordCyclic type set by the full
			// constructor.
			this(comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, recordSize, maxNumberOfRecords,
					currentNumberOfRecords, (byte) 0, null);
		}

		public CyclicRecordFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess, byte readAccess,
				byte readWriteAccess, byte writeAccess, int recordSize, int maxNumberOfRecords,
				int currentNumberOfRecords, byte numberOfAdditionalAccessConditions, byte[] numberOfAdditionalAccessRights) {
			super(FileType.RecordCyclic, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess, recordSize,
					maxNumberOfRecords, currentNumberOfRecords, numberOfAdditionalAccessConditions, numberOfAdditionalAccessRights);
		}
	}

	/**
	 * Settings of an EV2 transaction MAC file: the key option and the key version follow the
	 * common settings.
	 */
	public static class Ev2TransactionMacFileSettings extends FileSettings {
		public final byte transactionMacKeyOption;
		public final byte transactionMacKeyVersion;

		/**
		 * No short constructor exists here, and there are no additional access fields, unlike the
		 * other file types.
		 */
		public Ev2TransactionMacFileSettings(IDESFireEV1.CommunicationType comSettings, byte changeAccess,
				byte readAccess, byte readWriteAccess, byte writeAccess, byte transactionMacKeyOption,
				byte transactionMacKeyVersion) {
			super(FileType.TransactionMac, comSettings, changeAccess, readAccess, readWriteAccess, writeAccess);
			this.transactionMacKeyOption = transactionMacKeyOption;
			this.transactionMacKeyVersion = transactionMacKeyVersion;
		}

		/**
		 * This takes FileSettings but casts straight away, so passing any other settings type
		 * throws ClassCastException. The output is the 3 common bytes followed by the key option
		 * and then the key version, 5 bytes in all.
		 */
		public static byte[] toByteArray(FileSettings settings) {
			Ev2TransactionMacFileSettings tmSettings = (Ev2TransactionMacFileSettings) settings;
			return utility().append(FileSettings.toByteArray(settings),
					new byte[] {tmSettings.transactionMacKeyOption, tmSettings.transactionMacKeyVersion});
		}
	}

	/**
	 * The utility is looked up again on every call and not cached. Some toByteArray methods store
	 * it in a local so they look it up only once per serialization.
	 */
	static IUtility utility() {
		return CustomModules.getUtility();
	}
}
