/*
 * Models MIFARE Prime file settings as a small class tree. FileType.get turns a type code into one
 * of four types, the abstract FileSettings holds the communication mode and the four access
 * nibbles every file shares, and each subclass adds the fields of its type.
 * FileSettings.toByteArray packs only the shared part, into three bytes. Type, mode, access rights
 * and the value and transaction MAC options are fixed at construction. Data file size, record
 * counts and the transaction MAC key type and version are set afterwards through setters, and stay
 * 0 or null until then.
 */
package com.ralvelor.nfclib.desfire;

/**
 * File types and file settings of the MIFARE Prime family (DESFire Light, NTAG 424 DNA and the
 * like). Access rights are kept as four nibbles as GetFileSettings returns them: read and write in
 * the second access byte, read-write and change in the first.
 */
public class MFPDESFireFile {

	/**
	 * File type coded in the first byte of GetFileSettings.
	 */
	public enum FileType {
		DATA_FILE,
		VALUE_FILE,
		RECORD_FILE,
		TRANSACTION_MAC_FILE;

		/**
		 * Returns the file type of the given code (standard and backup data files are both data
		 * files, linear and cyclic record files both record files), or null for an unknown code.
		 */
		public static FileType get(byte code) {
			// Two codes map to DATA_FILE and two to RECORD_FILE, so the exact code is lost. For
			// example, get((byte) 0x04) gives RECORD_FILE, while get((byte) 0x06) gives null,
			// which callers must check.
			switch (code) {
			case 0x00:
			case 0x01:
				return DATA_FILE;
			case 0x02:
				return VALUE_FILE;
			case 0x03:
			case 0x04:
				return RECORD_FILE;
			case 0x05:
				return TRANSACTION_MAC_FILE;
			default:
				return null;
			}
		}
	}

	/**
	 * Settings shared by every file type: communication mode and access rights.
	 */
	public abstract static class FileSettings {

		/**
		 * Each shown subclass passes its own fixed constant, so the type always matches the
		 * subclass.
		 */
		final FileType fileType;
		final MFPCard.CommunicationMode communicationMode;
		/**
		 * The access values are kept as given; toByteArray keeps only the low four bits of each.
		 */
		final byte readAccess;
		final byte writeAccess;
		final byte readWriteAccess;
		final byte changeAccess;

		/**
		 * Package-private, so only classes in this package can add file types.
		 */
		FileSettings(FileType fileType, MFPCard.CommunicationMode communicationMode, byte readAccess,
				byte writeAccess, byte readWriteAccess, byte changeAccess) {
			this.fileType = fileType;
			this.communicationMode = communicationMode;
			this.readAccess = readAccess;
			this.writeAccess = writeAccess;
			this.readWriteAccess = readWriteAccess;
			this.changeAccess = changeAccess;
		}

		public FileType getFileType() {
			return fileType;
		}

		public MFPCard.CommunicationMode getCommunicationMode() {
			return communicationMode;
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
		 * File option byte (the communication mode), then the two access rights bytes:
		 * read-write and change, then read and write.
		 */
		public static byte[] toByteArray(FileSettings settings) {
			// Read and read-write are shifted into the high nibble, change and write are masked
			// into the low nibble, and the byte cast drops anything above. Example: Plain with
			// read-write 0x0E, change 0x00, read 0x0E and write 0x0E gives {0x00, 0xE0, 0xEE}.
			// Unknown also has code 0x00, so it packs like Plain, and a null mode throws a
			// NullPointerException.
			return new byte[] {settings.communicationMode.value,
					(byte) ((settings.readWriteAccess << 4) | (settings.changeAccess & 0x0F)),
					(byte) ((settings.readAccess << 4) | (settings.writeAccess & 0x0F))};
		}

		public static native int A(Object... args);

		public static native int advance(Object... args);

		public static native int advanceIndex(Object... args);

		public static native int advancePair(Object... args);

		public static native int advancePairCursor(Object... args);

		public static native int nextPair(Object... args);

		public static native int stepPair(Object... args);
	}

	public static class DataFileSettings extends FileSettings {
		/**
		 * Not part of the constructor; it stays 0 until setFileSize is called.
		 */
		int fileSize;

		public DataFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess) {
			super(FileType.DATA_FILE, communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
		}

		public int getFileSize() {
			return fileSize;
		}

		public void setFileSize(int fileSize) {
			this.fileSize = fileSize;
		}
	}

	public static class ValueFileSettings extends FileSettings {
		/**
		 * These are kept from construction, but toByteArray writes none of them.
		 */
		final int lowerLimit;
		final int upperLimit;
		final int limitedCreditValue;
		final boolean limitedCreditValueEnabled;
		final boolean getValueEnabled;

		public ValueFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess, int lowerLimit, int upperLimit, int limitedCreditValue,
				boolean limitedCreditValueEnabled, boolean getValueEnabled) {
			super(FileType.VALUE_FILE, communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
			this.lowerLimit = lowerLimit;
			this.upperLimit = upperLimit;
			this.limitedCreditValue = limitedCreditValue;
			this.limitedCreditValueEnabled = limitedCreditValueEnabled;
			this.getValueEnabled = getValueEnabled;
		}

		public boolean isLimitedCreditValueEnabled() {
			return limitedCreditValueEnabled;
		}

		public boolean isGetValueEnabled() {
			return getValueEnabled;
		}
	}

	public static class RecordFileSettings extends FileSettings {
		/**
		 * Start at 0 and are filled through the setters; toByteArray writes none of them.
		 */
		int recordSize;
		int maxNumberOfRecords;
		int currentNumberOfRecords;

		public RecordFileSettings(MFPCard.CommunicationMode communicationMode, byte readAccess, byte writeAccess,
				byte readWriteAccess, byte changeAccess) {
			super(FileType.RECORD_FILE, communicationMode, readAccess, writeAccess, readWriteAccess, changeAccess);
		}

		public void setRecordSize(int recordSize) {
			this.recordSize = recordSize;
		}

		public void setMaxNumberOfRecords(int maxNumberOfRecords) {
			this.maxNumberOfRecords = maxNumberOfRecords;
		}

		public void setCurrentNumberOfRecords(int currentNumberOfRecords) {
			this.currentNumberOfRecords = currentNumberOfRecords;
		}
	}

	/**
	 * Its constructor takes the two flags between the mode and the access bytes, and the limit
	 * after them, an argument order the other subclasses do not use.
	 */
	public static class TransactionMACFileSettings extends FileSettings {
		final boolean tmcLimitConfigEnabled;
		final boolean excludeUnAuthenticatedOpEnabled;
		/**
		 * Stored by reference, so later changes to the caller's array show through getTMCLimit.
		 */
		final byte[] tmcLimit;
		/**
		 * Set after construction; they are null and 0 until their setters run.
		 */
		MFPCard.KeyType keyType;
		byte tmKeyVersion;

		public TransactionMACFileSettings(MFPCard.CommunicationMode communicationMode, boolean tmcLimitConfigEnabled,
				boolean excludeUnAuthenticatedOpEnabled, byte readAccess, byte writeAccess, byte readWriteAccess,
				byte changeAccess, byte[] tmcLimit) {
			super(FileType.TRANSACTION_MAC_FILE, communicationMode, readAccess, writeAccess, readWriteAccess,
					changeAccess);
			this.tmcLimitConfigEnabled = tmcLimitConfigEnabled;
			this.excludeUnAuthenticatedOpEnabled = excludeUnAuthenticatedOpEnabled;
			this.tmcLimit = tmcLimit;
		}

		public boolean isTMCLimitConfigEnabled() {
			return tmcLimitConfigEnabled;
		}

		public boolean isExcludeUnAuthenticatedOpEnabled() {
			return excludeUnAuthenticatedOpEnabled;
		}

		public byte[] getTMCLimit() {
			return tmcLimit;
		}

		public MFPCard.KeyType getKeyType() {
			return keyType;
		}

		public void setKeyType(MFPCard.KeyType keyType) {
			this.keyType = keyType;
		}

		public byte getTmKeyVersion() {
			return tmKeyVersion;
		}

		public void setTmKeyVersion(byte tmKeyVersion) {
			this.tmKeyVersion = tmKeyVersion;
		}

		public static native int locateColumn(Object... args);

		public static native int locatePair(Object... args);

		public static native int matchColumn(Object... args);

		public static native int pairColumn(Object... args);

		public static native int resolvePair(Object... args);

		public static native int resolvePairColumn(Object... args);

		public static native int splitPair(Object... args);

		public static native int v(Object... args);
	}

	public static native char blendChars(int p0, int p1);

	public static native char chainBackward(int p0, int p1);

	public static native char chainChar(int p0, int p1);

	public static native char chainPlainChar(int p0, int p1);

	public static native char decodePlainChar(int p0, int p1);

	public static native char decodeUnmarked(int p0, int p1);

	public static native char decodeUnmarkedChar(int p0, int p1);

	public static native char f(int p0, int p1);

	public static native char mergeChars(int p0, int p1);

	public static native char mixChar(int p0, int p1);

	public static native char unmixChained(int p0, int p1);

	public static native int columnIndex(Object... args);

	public static native int pairIndex(Object... args);

	public static native int resolvePairIndex(Object... args);

	public static native int sameColumnIndex(Object... args);

	public static native int shiftRowsIndex(Object... args);

	public static native int shiftedColumnIndex(Object... args);

	public static native int shiftedFirstIndex(Object... args);

	public static native int shiftedIndex(Object... args);

	public static native int w(Object... args);
}
