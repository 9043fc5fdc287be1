/*
 * Converts MIFARE DUOX file settings between settings objects and the byte layout read and written
 * on the card. toByteArray takes the base bytes from DUOXFileSettings.toByteArray and sets option
 * flag bits in byte 0. generateFileSettingBitMapForMifareDUOX appends the optional trailing fields
 * (additional access rights, CRL settings, SDM options and offsets, transaction MAC options) to a
 * basic settings array. parse reads a settings response back into the matching subclass, handing
 * transaction MAC files to getDuoxTransactionMacFileSettings and additional access rights blocks
 * to retrieveAdditionalAccessRightsInfo. Class names for subclass checks and the texts for log
 * lines and exceptions are built at run time by private decode helpers from static tables that the
 * static initializer fills.
 */
package com.ralvelor.nfclib.desfire;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.NativeByteCipher;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.desfire.DESFireEV2.AdditionalAccessRightsInfo;
import com.ralvelor.nfclib.desfire.DESFireFile.FileType;
import com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.BackupDataCRLFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.BackupDataFileSettingsDUOX;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.CRLFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.CyclicRecordFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.DUOXDataFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.DUOXFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.DUOXTransactionMacFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.LinearRecordFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.MifareDUOXFileType;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.RecordFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.StdDataCRLFileSettings;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.StdDataFileSettingsDUOX;
import com.ralvelor.nfclib.desfire.MifareDUOXFile.ValueFileSettings;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.ILogger.LogLevel;
import com.ralvelor.nfclib.interfaces.IUtility;

import java.util.Arrays;

/**
 * Stateless from the caller's view: every public method is static and works only on its arguments
 * plus the shared static tables, counters and utility set up when the class loads.
 */
public final class MifareDUOXFileSettingsHelper {

	/**
	 * Byte source read by decodeByteString; each step subtracts one entry from the running value.
	 */
	private static byte[] byteTable;
	private static int tableSeed;

	/**
	 * Counters kept modulo 128 and updated by the decode helpers as they run.
	 */
	private static int decodeCounter;
	private static int decodeCounterNext = 1;

	/**
	 * Char table that decodeTableString maps entry by entry through
	 * EV3PICCKeySettings.Builder.mapTableChar before indexing into it.
	 */
	private static char[] decodeTable;
	/**
	 * Passed to MifareDUOXFile.DUOXFileSettings.deriveTableOffset to get the amount subtracted
	 * from every looked-up table char.
	 */
	private static int decodeSeed;

	/**
	 * Select the branch in decodeTableString; addOffsetMode is tested first, so while it is true
	 * the other flag is never consulted.
	 */
	private static boolean addOffsetMode;
	private static boolean subtractOffsetMode;

	/**
	 * Four key chars fed to CARootKeysMetaData.decryptRound in each of the sixteen rounds of
	 * decodeCharString.
	 */
	private static char keyCharA; // XORing keys
	private static char keyCharB;
	private static char keyCharC;
	private static char keyCharD;

	/**
	 * Counters kept modulo 128 and updated by the conversion methods on some branches; their
	 * values steer which path a later parity test takes.
	 */
	private static int initCounter;
	private static int initCounterNext;
	private static int branchCounter;
	private static int branchCounterNext;

	/**
	 * Utility captured once at class load from CustomModules; several methods also call
	 * CustomModules.getUtility() directly at each use.
	 */
	static final IUtility mUtility;
	/**
	 * Canonical class name, used as the tag on every debug log line written by parse.
	 */
	static final String TAG;

	static {
		// The byte table must exist before any decodeByteString call, and initConstants must run
		// before the decode helpers read the char table, seed and keys, so both fill-ins come
		// first.
		initByteTable();
		initCounter = 0;
		initCounterNext = 1;
		branchCounter = 0;
		branchCounterNext = 1;
		initConstants();
		mUtility = CustomModules.getUtility();
		TAG = MifareDUOXFileSettingsHelper.class.getCanonicalName();
		int counter = initCounter + 77;
		initCounterNext = counter % 128;
	}

	/**
	 * Builds the base bytes with DUOXFileSettings.toByteArray and then adjusts flag bits in byte
	 * 0: 0x80 marks additional access rights on data, record and value files; 0x40 marks SDM on
	 * plain standard data files and the TMI exclusion map on transaction MAC files; 0x20 marks the
	 * TMC limit. The cast is chosen from settings.type, so an object whose class does not match
	 * its type fails with ClassCastException, passed on unchecked through rethrow.
	 */
	public static byte[] toByteArray(DUOXFileSettings settings) {
		try {
			int counter = branchCounterNext + 81;
			branchCounter = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}

			byte[] defaultReturnBuffer;

			// Standard data settings come in a CRL subclass and a plain subclass; the name of the
			// class checked with isInstance is built by decodeByteString from the byte table.
			if (settings.type == MifareDUOXFileType.DataStandard) {
				counter = branchCounter + 105;
				branchCounterNext = counter % 128;
				byte tableByte = byteTable[5];
				Object[] className = new Object[1];
				decodeByteString((byte) (tableByte - 1), tableByte, tableByte, className);
				if (counter % 2 == 0) {
					Class.forName((String) className[0]).isInstance(settings);
					throw null;
				}
				// Example: a CRL subclass with additional access rights ends up with 0x40 cleared
				// and 0x80 set in byte 0, whatever toByteArray produced there.
				if (Class.forName((String) className[0]).isInstance(settings)) {
					StdDataCRLFileSettings stdCrlFileSettings = ((StdDataCRLFileSettings) settings);
					defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);

					/**
					 * To check for existence or absence of additional access rights byte....
					 */
					defaultReturnBuffer[0] &= ~((byte) 0x40);
					// Bit 0x40 is cleared above because parse only reads CRL settings back when
					// that bit is off; leaving it set would make the bytes parse as an SDM file
					// instead.
					if (stdCrlFileSettings.getNumberOfAdditionalAccessRights() != null) {
						defaultReturnBuffer[0] |= ((byte) 0x80);
					}
				} else {
					StdDataFileSettingsDUOX stdFileSettings = ((StdDataFileSettingsDUOX) settings);
					defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);
					// Only the plain subclass may carry the SDM flag; the matching SDM fields are
					// appended by generateFileSettingBitMapForMifareDUOX.
					if (stdFileSettings.isSDMEnabled()) {
						defaultReturnBuffer[0] |= ((byte) 0x40);
					}
					if (stdFileSettings.getNumberOfAdditionalAccessRights() != null) {
						defaultReturnBuffer[0] |= ((byte) 0x80);
					}
					counter = branchCounter + 45;
					branchCounterNext = counter % 128;
				}
			} else if (settings.type == MifareDUOXFileType.DataBackup) {
				// Backup data files use a different argument pattern for decodeByteString than
				// standard files (all three arguments one below table entry 5), which gives a
				// different class name to test against.
				byte tableByte = (byte) (byteTable[5] - 1);
				Object[] className = new Object[1];
				decodeByteString(tableByte, tableByte, tableByte, className);
				if (Class.forName((String) className[0]).isInstance(settings)) {
					BackupDataCRLFileSettings backupDataCrlFileSettings = ((BackupDataCRLFileSettings) settings);
					defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);
					// As for standard CRL files, 0x40 is cleared so parse takes the CRL path for
					// these bytes.
					defaultReturnBuffer[0] &= ~((byte) 0x40);
					if (backupDataCrlFileSettings.getNumberOfAdditionalAccessRights() != null) {
						counter = branchCounterNext + 85;
						branchCounter = counter % 128;
						defaultReturnBuffer[0] |= ((byte) 0x80);
					}
				} else {
					BackupDataFileSettingsDUOX backupFileSettings = ((BackupDataFileSettingsDUOX) settings);
					defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);
					if (backupFileSettings.getNumberOfAdditionalAccessRights() != null) {
						defaultReturnBuffer[0] |= ((byte) 0x80);
					}
					counter = branchCounter + 79;
					branchCounterNext = counter % 128;
				}
			} else if (settings.type == MifareDUOXFileType.RecordLinear) {
				// Linear and cyclic record files differ only in type; both set just the additional
				// access rights bit.
				RecordFileSettings value = ((RecordFileSettings) settings);

				defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);

				if (value.getNumberOfAdditionalAccessRights() != null) {
					defaultReturnBuffer[0] |= ((byte) 0x80);
				}
			} else if (settings.type == MifareDUOXFileType.RecordCyclic) {
				RecordFileSettings value = ((RecordFileSettings) settings);

				defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);

				if (value.getNumberOfAdditionalAccessRights() != null) {
					defaultReturnBuffer[0] |= ((byte) 0x80);
				}
			} else if (settings.type == MifareDUOXFileType.Value) {
				ValueFileSettings value = ((ValueFileSettings) settings);

				defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);

				if (value.getNumberOfAdditionalAccessRights() != null) {
					defaultReturnBuffer[0] |= ((byte) 0x80);
				}
			} else {
				// Every type not matched above, TransactionMac included, is cast to transaction
				// MAC settings.
				DUOXTransactionMacFileSettings transactionMacFileSettings = ((DUOXTransactionMacFileSettings) settings);

				defaultReturnBuffer = DUOXFileSettings.toByteArray(settings);

				// These are the same masks parse tests on byte 1 of a response: 0x20 for the TMC
				// limit and 0x40 for the TMI exclusion map.
				if (transactionMacFileSettings.isTMCLimitEnabled()) {
					defaultReturnBuffer[0] |= ((byte) 0x20);
				}
				if (transactionMacFileSettings.isTMIExclFileMapEnabled()) {
					defaultReturnBuffer[0] |= ((byte) 0x40);
				}
			}
			return defaultReturnBuffer;
		} catch (Throwable thrown) {
			// rethrow lets checked exceptions such as ClassNotFoundException from Class.forName
			// leave this method without being declared.
			throw rethrow(thrown);
		}
	}

	/**
	 * Generates the file settings bit map for MIFARE DUOX files.
	 *
	 * @param basicFileSettings the basic file settings bytes
	 * @param settings the file settings
	 * @return the file settings bit map
	 */
	public static byte[] generateFileSettingBitMapForMifareDUOX(byte[] basicFileSettings, DUOXFileSettings settings) {
		// Setting bit 0x80 writes into the caller's array in place, while each append returns a
		// new array that replaces the local reference, so the caller must use the returned array.
		// Fields are appended in the order parse reads them back, and a type outside the listed
		// ones returns the input unchanged.
		try {
			MifareDUOXFileType type = settings.getType();

			if (type == MifareDUOXFileType.DataStandard) {
				byte tableByte = byteTable[5];
				Object[] className = new Object[1];
				decodeByteString((byte) (tableByte - 1), tableByte, tableByte, className);
				// Like toByteArray, the subclass is told apart by isInstance against a class name
				// built by decodeByteString.
				if (Class.forName((String) className[0]).isInstance(settings)) {
					StdDataCRLFileSettings value = (StdDataCRLFileSettings) settings;

					/**
					 * Append the additional access rights if any....
					 */
					if (value.getNumberOfAdditionalAccessRights() != null) {
						byte data = (byte) 0x80;
						data = (byte) (basicFileSettings[0] | data);
						basicFileSettings[0] = data;

						// Appends the count byte and then the access rights bytes, matching the
						// layout retrieveAdditionalAccessRightsInfo expects: a count n followed by
						// 2n bytes.
						basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
								new byte[] { value.getNumberOfAdditionalAccessConditions() },
								value.getNumberOfAdditionalAccessRights());
					}

					/**
					 * Append additional CRL related information...
					 */
					boolean isMonotonicCrlVersionStoredInFile = value.isCRLSignMonotonicCRLVersionRequired();

					// CRL options byte: 0 when no monotonic CRL version is required, 1 when it is,
					// and 3 when it must also increase by one; parse reads bit 0x01 and bit 0x02
					// of this byte back.
					byte additionalSettingForCRL = 0,
							csnCertCrlSettings = 0;

					if (isMonotonicCrlVersionStoredInFile) {
						if (value.isCRLVersionRequiredToIncrementBy1()) {
							additionalSettingForCRL = (byte) 3;
						} else {
							additionalSettingForCRL = (byte) 1;
						}
					}

					// Append the CRL related settings now
					basicFileSettings = CustomModules.getUtility().append(basicFileSettings, additionalSettingForCRL);

					// The CSN size byte stays 0 when certificate revocation is disabled; parse
					// treats 0 as disabled and 4 as enabled with a CSN size of four.
					if (!value.isCertificateRevocationDisabled()) {
						int counter = branchCounterNext + 23;
						branchCounter = counter % 128;
						csnCertCrlSettings = value.getCSNSize();
					}

					// Append the CSN size
					basicFileSettings = CustomModules.getUtility().append(basicFileSettings, csnCertCrlSettings);

					// The signature key byte is present only with the monotonic flag, matching
					// parse, which reads it two bytes after the CRL options byte under the same
					// condition.
					if (value.isCRLSignMonotonicCRLVersionRequired()) {
						basicFileSettings = CustomModules.getUtility().append(basicFileSettings, value.getCRLSignatureKey());
					}
				} else {
					// Plain standard data settings may carry additional access rights followed by
					// the SDM block.
					StdDataFileSettingsDUOX value = (StdDataFileSettingsDUOX) settings;
					/**
					 * Append the additional access rights if any....
					 */
					if (value.getNumberOfAdditionalAccessRights() != null) {
						int counter = branchCounterNext + 11;
						branchCounter = counter % 128;
						byte data = (byte) 0x80;
						data = (byte) (basicFileSettings[0] | data);
						basicFileSettings[0] = data;

						basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
								new byte[] { value.getNumberOfAdditionalAccessConditions() },
								value.getNumberOfAdditionalAccessRights());
					}

					/**
					 * Append the additional SDM information if required....
					 */
					if (value.isSDMEnabled()) {
						// Bit 0x40 of byte 0 tells parse that an SDM options byte and SDM access
						// rights follow the basic settings.
						byte data = (byte) 0x40;
						data = (byte) (basicFileSettings[0] | data);
						basicFileSettings[0] = data;

						// SDM options byte: 0x80 UID mirroring, 0x40 read counter, 0x20 read
						// counter limit, 0x10 encrypted file data, 0x08 GPIO status, and 0x01
						// always set. Example: UID mirroring plus read counter gives 0x80 | 0x40 |
						// 0x01 = 0xC1.
						byte cpuData = (byte) 0x00;
						if (value.isUIDMirroringEnabled()) {
							cpuData = (byte) (1 << 7);
						}
						if (value.isSDMReadCounterEnabled()) {
							cpuData = (byte) (cpuData | (1 << 6));
						}
						if (value.isSDMReadCounterLimitEnabled()) {
							int counter = branchCounterNext + 67;
							branchCounter = counter % 128;
							cpuData = (byte) (cpuData | (1 << 5));
						}
						if (value.isSDMEncryptFileDataEnabled()) {
							cpuData = (byte) (cpuData | (1 << 4));
						}
						if (value.isGpioStatusEnabled()) {
							int counter = branchCounterNext + 57;
							branchCounter = counter % 128;
							cpuData = (byte) (cpuData | (1 << 3));
						}

						cpuData = (byte) (cpuData | (1 << 0));
						/**
						 * SDM options byte followed by the SDM access rights
						 */
						basicFileSettings = CustomModules.getUtility().append(
								CustomModules.getUtility().append(basicFileSettings, new byte[] { cpuData }),
								value.getSdmAccessRights());

						/**
						 * When we have to mirror the UID of the tag in the SDM
						 * Message, updates the final value with the respective UID
						 * Offset
						 */
						byte tempByte = value.getSdmAccessRights()[1];
						// Byte 1 of the SDM access rights decides which offsets follow: 0x0E in
						// the high nibble enables the UID and read counter offsets, and a low
						// nibble other than 0x0F enables the MAC fields. The access rights array
						// needs at least two bytes here.
						byte firstNibble = (byte) ((tempByte >> 4) & 0x0f);
						byte secondNibble = (byte) (tempByte & 0x0f);
						if (value.isUIDMirroringEnabled()) {
							int counter = branchCounterNext + 95;
							branchCounter = counter % 128;
							// The UID offset needs both the mirroring flag and the high nibble
							// 0x0E, the same test parse uses before reading three offset bytes.
							if (firstNibble == (byte) 0x0E) {
								basicFileSettings = CustomModules.getUtility().append(basicFileSettings, value.getUidOffset());
							}
						}

						if (value.isSDMReadCounterEnabled() && firstNibble == (byte) 0x0E) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getSdmReadCounterOffset());
						}

						// firstNibble is masked to 0..15, so the lower bound always holds and only
						// the upper limit of 4 decides.
						if (firstNibble >= (byte) 0x00 && firstNibble <= (byte) 0x04) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getPiccDataOffset());
						}

						// The GPIO status offset sits between the PICC data offset and the MAC
						// input offset, the position parse expects it in.
						if (value.isGpioStatusEnabled()) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getGpioStatusOffset());
						}
						/**
						 * SDM MAC input offset if MacFileReadAccessRight is not
						 * 0x0F, present. Depends on the valid mac read access rights
						 */
						if (secondNibble != (byte) 0x0F) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getSdmMacInputOffset());
						}

						if (secondNibble != (byte) 0x0F) {
							if (value.isSDMEncryptFileDataEnabled()) {
								int counter = branchCounter + 21;
								branchCounterNext = counter % 128;
								if (counter % 2 == 0) {
									IUtility firstUtility = CustomModules.getUtility();
									byte[][] firstParts = new byte[4][];
									firstParts[1] = basicFileSettings;
									firstParts[0] = value.getSdmEncryptionOffset();
									byte[] withOffset = firstUtility.append(firstParts);
									IUtility secondUtility = CustomModules.getUtility();
									byte[][] secondParts = new byte[5][];
									secondParts[1] = withOffset;
									secondParts[0] = value.getSdmEncryptionLength();
									basicFileSettings = secondUtility.append(secondParts);
								} else {
									// Encryption offset then encryption length, both placed
									// between the MAC input offset and the MAC offset.
									basicFileSettings = CustomModules.getUtility().append(
											CustomModules.getUtility().append(basicFileSettings,
													value.getSdmEncryptionOffset()),
											value.getSdmEncryptionLength());
								}
							}
						}

						if (secondNibble != (byte) 0x0F) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getSdmMacOffset());
						}

						// The read counter limit is always the last SDM field, after any MAC
						// fields.
						if (value.isSDMReadCounterLimitEnabled()) {
							basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
									value.getSdmReadCounterLimit());
						}
					}
				}
			} else if (type == MifareDUOXFileType.DataBackup) {
				// Backup data follows the standard data layout for access rights and CRL settings
				// but has no SDM block.
				byte tableByte = (byte) (byteTable[5] - 1);
				Object[] className = new Object[1];
				decodeByteString(tableByte, tableByte, tableByte, className);
				if (Class.forName((String) className[0]).isInstance(settings)) {
					BackupDataCRLFileSettings value = (BackupDataCRLFileSettings) settings;

					/**
					 * Append the additional access rights if any....
					 */
					if (value.getNumberOfAdditionalAccessRights() != null) {
						byte data = (byte) 0x80;
						data = (byte) (basicFileSettings[0] | data);
						basicFileSettings[0] = data;

						basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
								new byte[] { value.getNumberOfAdditionalAccessConditions() },
								value.getNumberOfAdditionalAccessRights());
					}

					/**
					 * Append additional CRL related information...
					 */
					boolean isMonotonicCrlVersionStoredInFile = value.isCRLSignMonotonicCRLVersionRequired();

					// Same CRL options byte as for standard files: 0, 1, or 3 when the version
					// must also increase by one.
					byte additionalSettingForCRL = 0,
							csnCertCrlSettings = 0;

					if (isMonotonicCrlVersionStoredInFile) {
						int counter = branchCounter + 37;
						branchCounterNext = counter % 128;
						if (value.isCRLVersionRequiredToIncrementBy1()) {
							additionalSettingForCRL = (byte) 3;
						} else {
							additionalSettingForCRL = (byte) 1;
						}
					}

					// Append the CRL related settings now
					basicFileSettings = CustomModules.getUtility().append(basicFileSettings, additionalSettingForCRL);

					// A CSN size byte is appended even when revocation is disabled, holding 0, so
					// the signature key byte stays at a fixed position.
					if (!value.isCertificateRevocationDisabled()) {
						csnCertCrlSettings = value.getCSNSize();
					}

					// Append the CSN size
					basicFileSettings = CustomModules.getUtility().append(basicFileSettings, csnCertCrlSettings);

					if (value.isCRLSignMonotonicCRLVersionRequired()) {
						int counter = branchCounterNext + 43;
						branchCounter = counter % 128;
						basicFileSettings = CustomModules.getUtility().append(basicFileSettings, value.getCRLSignatureKey());
					}
				} else {
					// Plain backup data settings only add the additional access rights block.
					BackupDataFileSettingsDUOX value = (BackupDataFileSettingsDUOX) settings;
					if (value.getNumberOfAdditionalAccessRights() != null) {
						byte data = (byte) 0x80;
						data = (byte) (basicFileSettings[0] | data);
						basicFileSettings[0] = data;

						basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
								new byte[] { value.getNumberOfAdditionalAccessConditions() },
								value.getNumberOfAdditionalAccessRights());
					}
				}
			} else if (type == MifareDUOXFileType.RecordLinear
					|| type == MifareDUOXFileType.RecordCyclic) {
				// Both record types share RecordFileSettings and append only the optional access
				// rights block.
				RecordFileSettings value = (RecordFileSettings) settings;

				/**
				 * Append the additional access rights if any....
				 */
				if (value.getNumberOfAdditionalAccessRights() != null) {
					byte data = (byte) 0x80;
					data = (byte) (basicFileSettings[0] | data);
					basicFileSettings[0] = data;

					basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
							new byte[] { value.getNumberOfAdditionalAccessConditions() },
							value.getNumberOfAdditionalAccessRights());
				}
			} else if (type == MifareDUOXFileType.Value) {

				// Value files likewise append only the optional access rights block here.
				ValueFileSettings value = (ValueFileSettings) settings;

				/**
				 * Append the additional access rights if any....
				 */
				if (value.getNumberOfAdditionalAccessRights() != null) {
					byte data = (byte) 0x80;
					data = (byte) (basicFileSettings[0] | data);
					basicFileSettings[0] = data;

					basicFileSettings = CustomModules.getUtility().append(basicFileSettings,
							new byte[] { value.getNumberOfAdditionalAccessConditions() },
							value.getNumberOfAdditionalAccessRights());
				}
				int counter = branchCounterNext + 57;
				branchCounter = counter % 128;

			} else if (type == MifareDUOXFileType.TransactionMac) {
				// Transaction MAC files get no access rights block; the optional exclusion map
				// comes before the optional TMC limit, the order getDuoxTransactionMacFileSettings
				// reads them in.
				DUOXTransactionMacFileSettings value = (DUOXTransactionMacFileSettings) settings;

				/**
				 * Transaction Identifier Exclusion File Map settings...
				 */
				if (value.isTMIExclFileMapEnabled()) {
					basicFileSettings = CustomModules.getUtility().append(basicFileSettings, value.getTMIExclFileMap());
				}

				if (value.isTMCLimitEnabled()) {
					int counter = branchCounterNext + 79;
					branchCounter = counter % 128;
					// mUtility and CustomModules.getUtility() both come from CustomModules;
					// mUtility is the one captured when the class loaded.
					basicFileSettings = mUtility.append(basicFileSettings, value.getTmcLimit());
				}
			}
			// Record, value and transaction MAC branches never touch the SDM or CRL fields, so for
			// them the result is the input plus at most two extra blocks.
			return basicFileSettings;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Reads a file settings response: byte 0 is the file type, byte 1 the communication mode and
	 * option flags, byte 2 holds read-write (high nibble) and change (low nibble) rights, byte 3
	 * read (high) and write (low). Value, record and transaction MAC files are handled first and
	 * each returns or throws; only standard and backup data files reach the data path, which
	 * builds CRL settings or plain settings with optional SDM fields.
	 */
	public static DUOXFileSettings parse(byte[] fileSettings) {

		// Only a length of six bytes is checked here; later branches read further indexes, and a
		// response too short for them raises ArrayIndexOutOfBoundsException from the array access
		// or Arrays.copyOfRange.
		if (fileSettings == null || fileSettings.length < (byte) 0x06) {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			Object[] decoded = new Object[1];
			decodeTableString(null, null, 128 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), "",
					decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}

		// A file counts as standard data only when MifareDUOXFileType.get maps byte 0 to
		// DataStandard and byte 0 is zero; any other byte clears the flag.
		boolean isDataStandard = MifareDUOXFileType.get(fileSettings[0]) == MifareDUOXFileType.DataStandard;
		if (isDataStandard & (fileSettings[0] != 0)) {
			isDataStandard = false;
		}

		boolean isBackupData = MifareDUOXFileType.get(fileSettings[0]) == MifareDUOXFileType.DataBackup;

		// Neither data type matched, so the type is looked up again through the DESFire FileType
		// mapping.
		if (!isDataStandard && !isBackupData) {
			if (FileType.get(fileSettings[0]) == FileType.Value) {
				// Example of the rights split: byte 2 = 0x12 and byte 3 = 0x34 give read 3, write
				// 4, read-write 1 and change 2, passed in that order to the constructor.
				byte commMode = fileSettings[1];

				byte secondByte = fileSettings[2];
				byte fourthByte = fileSettings[3];

				ValueFileSettings value = null;

				// Bit 0x80 of byte 1 marks an additional access rights block; for value files its
				// count byte sits at index 18.
				boolean additionalAccessRightsPresent = ((byte) (fileSettings[1] & 0x80) == (byte) 0x80) ? true : false;
				if (additionalAccessRightsPresent) {
					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(
							fileSettings, 18);
					// Three four-byte integers at indexes 4–7, 8–11 and 12–15, then two flags from
					// bits 0x01 and 0x02 of byte 16.
					value = new ValueFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 8)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 8, 12)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 12, 16)),
							((fileSettings[16] & (byte) 0x01) == (byte) 0x01 ? true : false),
							((fileSettings[16] & (byte) 0x02) == (byte) 0x02 ? true : false),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				} else {
					value = new ValueFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 8)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 8, 12)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 12, 16)),
							((fileSettings[16] & (byte) 0x01) == (byte) 0x01 ? true : false),
							((fileSettings[16] & (byte) 0x02) == (byte) 0x02 ? true : false));
				}

				// Builds a debug line by pairing run-time decoded label texts with the parsed
				// values, logged through the logger held by DESFireCommand.modulesObj.
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				StringBuilder message = new StringBuilder();
				Object[] decoded = new Object[1];
				decodeCharString("", 58 - TextUtils.getCapsMode("", 0, 0), decoded);
				message.append(((String) decoded[0]).intern()).append(value.lowerLimit);
				decodeTableString(null, null, 126 - MotionEvent.axisFromString(""), "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.upperLimit);
				decodeCharString("", AndroidCharacter.getMirror('0') - 13, decoded);
				message.append(((String) decoded[0]).intern()).append(value.changeAccess);
				decodeCharString("", TextUtils.indexOf("", "", 0) + 32, decoded);
				message.append(((String) decoded[0]).intern()).append(value.readAccess);
				decodeTableString(null, null, KeyEvent.getDeadChar(0, 0) + 127, "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.readWriteAccess);
				decodeCharString("", 33 - TextUtils.lastIndexOf("", '0'), decoded);
				message.append(((String) decoded[0]).intern()).append(value.writeAccess);
				decodeCharString("", View.resolveSize(0, 0) + 34, decoded);
				message.append(((String) decoded[0]).intern()).append(value.comSettings.name());
				logger.log(LogLevel.DEBUG, TAG, message.toString());
				return value;
			} else if (FileType.get(fileSettings[0]) == FileType.RecordLinear) {
				// Record files carry three three-byte integers at indexes 4–6, 7–9 and 10–12; an
				// additional access rights count, when flagged, sits at index 14.
				byte commMode = fileSettings[1];

				byte secondByte = fileSettings[2];
				byte fourthByte = fileSettings[3];

				LinearRecordFileSettings value = null;

				boolean additionalAccessRightsPresent = ((byte) (fileSettings[1] & 0x80) == (byte) 0x80) ? true : false;
				if (additionalAccessRightsPresent) {
					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(
							fileSettings, 14);
					value = new LinearRecordFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				} else {
					value = new LinearRecordFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 10, 13)));
				}

				// Same debug logging pattern as for value files, here with the record counts and
				// sizes.
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				StringBuilder message = new StringBuilder();
				Object[] decoded = new Object[1];
				decodeCharString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 62, decoded);
				message.append(((String) decoded[0]).intern()).append(value.maxNumberOfRecords);
				decodeCharString("", (android.os.Process.myPid() >> 22) + 25, decoded);
				message.append(((String) decoded[0]).intern()).append(value.recordSize);
				decodeTableString(null, null, 127 - KeyEvent.keyCodeFromString(""), "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.currentNumberOfRecords);
				decodeTableString(null, null, 127 - (ViewConfiguration.getEdgeSlop() >> 16), "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.changeAccess);
				long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
				decodeCharString("", 28 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
						decoded);
				message.append(((String) decoded[0]).intern()).append(value.readAccess);
				long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				decodeTableString(null, null,
						(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 128, "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.readWriteAccess);
				decodeCharString("", 77 - AndroidCharacter.getMirror('0'), decoded);
				message.append(((String) decoded[0]).intern()).append(value.writeAccess);
				decodeTableString(null, null, TextUtils.getTrimmedLength("") + 127, "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.comSettings.name());
				logger.log(LogLevel.DEBUG, TAG, message.toString());
				return value;
			} else if (FileType.get(fileSettings[0]) == FileType.RecordCyclic) {
				// Cyclic record files use exactly the linear record layout, including the index 14
				// for the access rights count.
				byte commMode = fileSettings[1];

				byte secondByte = fileSettings[2];
				byte fourthByte = fileSettings[3];

				CyclicRecordFileSettings value = null;

				boolean additionalAccessRightsPresent = ((byte) (fileSettings[1] & 0x80) == (byte) 0x80) ? true : false;
				if (additionalAccessRightsPresent) {
					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(
							fileSettings, 14);
					value = new CyclicRecordFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				} else {
					value = new CyclicRecordFileSettings(CommunicationType.get(commMode),
							(byte) ((fourthByte >> 4) & 0x0f), (byte) (fourthByte & 0x0f),
							(byte) ((secondByte >> 4) & 0x0f), (byte) (secondByte & 0x0f),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(fileSettings, 10, 13)));
				}

				// Same debug logging pattern, with labels decoded for the cyclic record fields.
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				StringBuilder message = new StringBuilder();
				Object[] decoded = new Object[1];
				decodeTableString(null, null, 127 - View.getDefaultSize(0, 0), "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.maxNumberOfRecords);
				decodeCharString("", 37 - ExpandableListView.getPackedPositionType(0L), decoded);
				message.append(((String) decoded[0]).intern()).append(value.recordSize);
				decodeCharString("", (ViewConfiguration.getTouchSlop() >> 8) + 42, decoded);
				message.append(((String) decoded[0]).intern()).append(value.currentNumberOfRecords);
				decodeCharString("", 39 - TextUtils.lastIndexOf("", '0', 0, 0), decoded);
				message.append(((String) decoded[0]).intern()).append(value.changeAccess);
				decodeTableString(null, null, TextUtils.indexOf("", "") + 127, "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.readAccess);
				decodeTableString(null, null, View.getDefaultSize(0, 0) + 127, "", decoded);
				message.append(((String) decoded[0]).intern()).append(value.readWriteAccess);
				decodeCharString("", 40 - KeyEvent.keyCodeFromString(""), decoded);
				message.append(((String) decoded[0]).intern()).append(value.writeAccess);
				decodeCharString("", (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40, decoded);
				message.append(((String) decoded[0]).intern()).append(value.comSettings.name());
				logger.log(LogLevel.DEBUG, TAG, message.toString());
				return value;
			} else if(FileType.get(fileSettings[0]) == FileType.TransactionMac){
				// Transaction MAC responses have a layout of their own with variable-length
				// optional fields, so they are parsed separately.
				return getDuoxTransactionMacFileSettings(fileSettings);
			} else {
				// Any other file type is rejected with a UsageException whose message is decoded
				// at run time.
				long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				Object[] decoded = new Object[1];
				decodeTableString(null, null,
						(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 126, "",
						decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
		}

		// From here on the file is standard or backup data; isDataStandard chooses between the two
		// subclasses below.
		CommunicationType comType = DESFireUtil.getCommunicationModeForFile(fileSettings[1]);

		// Bit 0x40 of byte 1 marks SDM; with SDM on, the CRL path is never taken.
		boolean isSDMRequired = (byte) (fileSettings[1] & (byte) 0x40) == (byte) 0x40 ? true : false;

		byte readOption = (byte) ((fileSettings[3] >> 4) & 0x0f);
		byte writeOption = (byte) (fileSettings[3] & 0x0f);
		byte readWriteOption = (byte) ((fileSettings[2] >> 4) & 0x0f);
		byte changeOption = (byte) (fileSettings[2] & 0x0f);

		// The data size is the three bytes at indexes 4–6, so the basic part ends before index 7.
		int dataSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(fileSettings, 4, 7));

		boolean additionalAccessRightsPresent = ((byte) (fileSettings[1] & 0x80) == (byte) 0x80) ? true : false;

		// CRL settings follow the basic settings only when SDM is off and the response is long enough
		boolean isAdvanceSettingsAvailable = !isSDMRequired;
		// Example: a seven-byte response with SDM and access rights both off has no CRL bytes, so
		// plain settings are built.
		if (!isSDMRequired && !additionalAccessRightsPresent && fileSettings.length <= 8) {
			isAdvanceSettingsAvailable = false;
		}

		// With n additional access rights the count sits at index 7 and the rights fill 8..7+2n,
		// so the CRL bytes start at 8+2n. The response must be longer than 9+2n; for n = 1 that
		// means at least twelve bytes.
		if (!isSDMRequired && additionalAccessRightsPresent) {
			AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(fileSettings,
					7);
			final int advanceSettingsOffset = ((additionalAccessRightsInfo.numberOfAdditionalAccessRights << 1) + 9);
			if (fileSettings.length <= advanceSettingsOffset) {
				isAdvanceSettingsAvailable = false;
			}
		}

		if (isAdvanceSettingsAvailable) {
			Object[] decoded = new Object[1];
			decodeCharString("", 8 - View.MeasureSpec.getSize(0), decoded);
			// Logs a run-time decoded debug message before the CRL settings are read.
			DESFireCommand.modulesObj.getLogger().log(LogLevel.DEBUG, TAG, ((String) decoded[0]).intern());

			CRLFileSettings crlFileSettings = null;
			// Without additional access rights the CRL options byte follows the data size directly
			// at index 7.
			int position = 7;

			if (additionalAccessRightsPresent) {
				AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(fileSettings,
						7);
				// Skips the count byte and the 2n rights bytes; for n = 2, position becomes 12.
				position = (additionalAccessRightsInfo.numberOfAdditionalAccessRights << 1) + 8;
				if (isDataStandard) {
					crlFileSettings = new StdDataCRLFileSettings(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize, additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				} else {
					crlFileSettings = new BackupDataCRLFileSettings(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize, additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				}
			} else {
				if (isDataStandard) {
					crlFileSettings = new StdDataCRLFileSettings(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize);
				} else {
					crlFileSettings = new BackupDataCRLFileSettings(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize);
				}
			}

			// Bit 0x01 of the CRL options byte enables the monotonic version; bit 0x02 requires it
			// to increase by one, the reverse of the 1 or 3 that the generator writes.
			boolean isMonotonicCounterAndVersionEnabled = ((byte) (fileSettings[position] & (byte) 0x01) == (byte) 0x01)
					? true
					: false;
			if (isMonotonicCounterAndVersionEnabled) {
				crlFileSettings.setCRLSignMonotonicCRLVersionRequired(true);
			}
			crlFileSettings.setCRLVersionRequiredToIncrementBy1(
					((byte) (fileSettings[position] & (byte) 0x02) == (byte) 0x02) ? true : false);

			// Only the CSN sizes 0 and 4 are recognised; any other byte leaves the object's
			// defaults for CSN size and revocation in place.
			if (fileSettings[position + 1] == (byte) 0x00) {
				crlFileSettings.setCSNSize((byte) 0x00);
				crlFileSettings.setCertificateRevocationDisabled((true));
			} else if (fileSettings[position + 1] == (byte) 0x04) {
				crlFileSettings.setCSNSize((byte) 0x04);
				crlFileSettings.setCertificateRevocationDisabled((false));
			}
			if (isMonotonicCounterAndVersionEnabled) {
				// The signature key byte is read only when the monotonic flag is set, at the index
				// right after the CSN size.
				crlFileSettings.setCRLSignatureKey(((byte) (fileSettings[position + 2])));
			}
			return crlFileSettings;
		} else {

			// Plain standard or backup settings, built when there are no CRL settings, which
			// includes every SDM file.
			DUOXDataFileSettings value = null;

			int position = 7;

			if (additionalAccessRightsPresent) {
				AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(fileSettings,
						7);
				position = (additionalAccessRightsInfo.numberOfAdditionalAccessRights << 1) + 8;
				if (isDataStandard) {
					value = new StdDataFileSettingsDUOX(comType, readOption, writeOption, readWriteOption, changeOption,
							dataSize, additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				} else {
					value = new BackupDataFileSettingsDUOX(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize, additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);
				}
			} else {
				if (isDataStandard) {
					value = new StdDataFileSettingsDUOX(comType, readOption, writeOption, readWriteOption, changeOption,
							dataSize);
				} else {
					value = new BackupDataFileSettingsDUOX(comType, readOption, writeOption, readWriteOption,
							changeOption, dataSize);
				}
			}

			value.setSDMEnabled(isSDMRequired);

			// SDM details are read only when bytes remain after the basic part and access rights;
			// otherwise only the SDM flag is stored.
			if (isSDMRequired && fileSettings.length > position) {
				byte cpuData = fileSettings[position];
				// Same masks the generator writes into the SDM options byte; bit 0x01 is not read
				// back.
				boolean isUidMirrorEnabled = (cpuData & ((byte) 0x80)) == ((byte) 0x80) ? true : false;
				boolean isSdmReadCounterEnabled = (cpuData & ((byte) 0x40)) == ((byte) 0x40) ? true : false;
				boolean isSdmReadCounterLimitEnabled = (cpuData & ((byte) 0x20)) == ((byte) 0x20) ? true : false;
				boolean isSdmEncryptFileDataEnabled = (cpuData & ((byte) 0x10)) == ((byte) 0x10) ? true : false;
				boolean isSdmGPIOEnabled = (cpuData & (byte) 0x08) == ((byte) 0x08) ? true : false;

				value.setUIDMirroringEnabled(isUidMirrorEnabled);
				value.setSDMReadCounterEnabled(isSdmReadCounterEnabled);
				value.setSDMReadCounterLimitEnabled(isSdmReadCounterLimitEnabled);
				value.setSDMEncryptFileDataEnabled(isSdmEncryptFileDataEnabled);
				value.setGpioStatusEnabled(isSdmGPIOEnabled);
				// Arguments are evaluated left to right: with position 7, ++position gives 8 and
				// position += 2 gives 10, so bytes 8–9 are copied and position is left on the
				// first offset.
				byte[] sdmAccessRights = Arrays.copyOfRange(fileSettings, ++position, (position += 2));
				value.setSdmAccessRights(sdmAccessRights);

				// The same nibble rules as in generateFileSettingBitMapForMifareDUOX decide which
				// three-byte offsets follow.
				byte tempByte = sdmAccessRights[1];
				byte firstNibble = (byte) ((tempByte >> 4) & 0x0f);
				byte secondNibble = (byte) (tempByte & 0x0f);

				if (isUidMirrorEnabled && firstNibble == (byte) 0x0E) {
					// Each offset is three bytes and advances position by three;
					// Arrays.copyOfRange pads with zeros if the response ends inside a field and
					// throws only if the start lies past the end.
					value.setUidOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}

				if (isSdmReadCounterEnabled && firstNibble == (byte) 0x0E) {
					value.setSdmReadCounterOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}

				// The PICC data offset is read for any high nibble up to 0x0D, so 0x0E and 0x0F
				// skip it.
				if (firstNibble <= (byte) 0x0D) {
					value.setPiccDataOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}

				if (isSdmGPIOEnabled) {
					value.setGpioStatusOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}

				// A low nibble of 0x0F means no MAC fields; otherwise the MAC input offset, the
				// optional encryption offset and length, and the MAC offset follow in that order.
				if (secondNibble != (byte) 0x0F) {
					value.setSdmMacInputOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));

					if (isSdmEncryptFileDataEnabled) {
						value.setSdmEncryptionOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
						value.setSdmEncryptionLength(Arrays.copyOfRange(fileSettings, position, (position += 3)));
					}

					value.setSdmMacOffset(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}
				// The read counter limit is read last, matching the generator's order.
				if (isSdmReadCounterLimitEnabled) {
					value.setSdmReadCounterLimit(Arrays.copyOfRange(fileSettings, position, (position += 3)));
				}
			}

			return value;
		}
	}

	/**
	 * Reads a transaction MAC response: byte 1 carries the communication mode with 0x20 for the
	 * TMC limit and 0x40 for the TMI exclusion map, bytes 2 and 3 the access rights nibbles, and
	 * byte 4 the mode and key type. The later fields have no fixed position; currentIteratorCount
	 * moves past each one that is present. Example: byte 4 = 0x82 with the map enabled puts the
	 * key version at 5, the signature key number at 6, the map at 7–10 and the limit at 11–14.
	 */
	private static MifareDUOXFile.DUOXTransactionMacFileSettings getDuoxTransactionMacFileSettings(byte[] duoxTmFileSettingsByte) {

		byte commMode = duoxTmFileSettingsByte[1];
		byte secondByte = duoxTmFileSettingsByte[2];
		byte fourthByte = duoxTmFileSettingsByte[3];

		byte readOption = (byte) ((fourthByte >> 4) & 0x0f);
		byte writeOption = (byte) (fourthByte & 0x0f);
		byte readWriteOption = (byte) ((secondByte >> 4) & 0x0f);
		byte changeOption = (byte) (secondByte & 0x0f);

		DUOXTransactionMacFileSettings value = new DUOXTransactionMacFileSettings(
				CommunicationType.get(commMode), readOption, writeOption, readWriteOption, changeOption);

		boolean optionTmlEnabled = ((byte) (duoxTmFileSettingsByte[1] & 0x20) == (byte) 0x20) ? true : false;
		if (!optionTmlEnabled) {
			int counter = branchCounter + 99;
			branchCounterNext = counter % 128;
		}
		boolean optionTmiExclFileMapEnabled = ((byte) (duoxTmFileSettingsByte[1] & 0x40) == (byte) 0x40) ? true : false;

		value.setTMCLimitEnabled(optionTmlEnabled);
		value.setTMIExclFileMapEnabled(optionTmiExclFileMapEnabled);

		// Bit 0x80 of byte 4 clear means MAC mode and set means signature mode, so exactly one of
		// the two flags is true.
		boolean isTransactionMacMode = ((byte) (duoxTmFileSettingsByte[4] & (byte) 0x80)) == (byte) 0x00;
		boolean isTransactionSignatureMode = ((byte) (duoxTmFileSettingsByte[4] & (byte) 0x80)) != (byte) 0x00;

		value.setTransactionMacMode(isTransactionMacMode);
		if (isTransactionSignatureMode) {
			int counter = branchCounter + 59;
			branchCounterNext = counter % 128;
		}
		value.setTransactionSignatureMode(isTransactionSignatureMode);

		KeyType keyType = KeyType.UNKNOWN;

		// The low two bits of byte 4: 3 gives AES256, 2 gives AES128, and 0 or 1 leave the type
		// UNKNOWN; 0x03 is tested first because it also contains bit 0x02.
		if ((duoxTmFileSettingsByte[4] & (byte) 0x03) == (byte) 0x03) {
			keyType = KeyType.AES256;
		} else if ((duoxTmFileSettingsByte[4] & (byte) 0x02) == (byte) 0x02) {
			int counter = branchCounterNext + 95;
			branchCounter = counter % 128;
			keyType = KeyType.AES128;
		}

		value.setKeyType(keyType);

		int currentIteratorCount = 5;

		// The key version byte at index 5 is present only for a known key type, and its presence
		// shifts every later field by one.
		if (keyType != KeyType.UNKNOWN) {
			value.setTMKeyVersion(duoxTmFileSettingsByte[5]);
			currentIteratorCount++;
		}


		// The signature key number follows only in signature mode.
		if (isTransactionSignatureMode) {
			value.setTransactionSignatureKeyNo(duoxTmFileSettingsByte[currentIteratorCount]);
			currentIteratorCount++;
		}

		if (optionTmiExclFileMapEnabled) {
			// returning the exclusion map for TMI...
			int counter = branchCounter + 83;
			branchCounterNext = counter % 128;
			if (counter % 2 == 0) {
				value.setTMIExclFileMap(Arrays.copyOfRange(duoxTmFileSettingsByte, currentIteratorCount, currentIteratorCount % 5));
				currentIteratorCount = currentIteratorCount << 3;
			} else {
				// Copies four map bytes and moves the index past them in the same expression, so
				// the TMC limit starts right after the map.
				value.setTMIExclFileMap(Arrays.copyOfRange(duoxTmFileSettingsByte, currentIteratorCount, (currentIteratorCount = currentIteratorCount + 4)));
			}
		}

		if (optionTmlEnabled) {
			// The four-byte TMC limit is the last field, so the index is not advanced after it.
			value.setTmcLimit(Arrays.copyOfRange(duoxTmFileSettingsByte, currentIteratorCount, currentIteratorCount + 4));
		}

		return value;
	}


	/**
	 * Reads an additional access rights block starting at position: one count byte n followed by
	 * 2n bytes, two per right. If position is past the end or the count is zero, it returns count
	 * 0 and null rights. A count byte of 0x80 or more is negative in Java, which makes the copy
	 * end lie before its start, so Arrays.copyOfRange throws IllegalArgumentException.
	 */
	static DESFireEV2.AdditionalAccessRightsInfo retrieveAdditionalAccessRightsInfo(byte[] decryptData, int position) {
		int counter = branchCounter;
		int next = counter + 69;
		branchCounterNext = next % 128;

		byte numberOfAdditionalAccessRights = 0;
		byte[] additionalAccessRights = null;

		if ((decryptData.length >= (position + 1)) && decryptData[position] != 0) {
			numberOfAdditionalAccessRights = decryptData[position];
			counter += 9;
			branchCounterNext = counter % 128;
			if (counter % 2 == 0) {
				int start = position + 123;
				additionalAccessRights = Arrays.copyOfRange(decryptData, start, start >>> numberOfAdditionalAccessRights);
			} else {
				// Example: position 7 holding 2 copies bytes 8 up to 12 (exclusive), four bytes
				// for two rights; a response ending early gets zero padding from
				// Arrays.copyOfRange.
				additionalAccessRights = Arrays.copyOfRange(decryptData, position + 1,
						position + 1 + (numberOfAdditionalAccessRights << 1));
			}
		}

		return new AdditionalAccessRightsInfo(numberOfAdditionalAccessRights, additionalAccessRights);
	}

	/**
	 * Sets the char table, the seed, both branch flags and the four key chars that
	 * decodeTableString and decodeCharString read; it must run before either helper, which the
	 * static initializer ensures.
	 */
	static void initConstants() {

		decodeTable = new char[] {
		};

		decodeSeed = 32989899;

		// With both flags true, decodeTableString always takes its addOffsetMode branch.
		subtractOffsetMode = true;
		addOffsetMode = true;

		keyCharA = '\u1f34';
		keyCharB = '\uc487';
		keyCharD = '\u147b';
		keyCharC = '\u707a';
	}

	/**
	 * Fills the byte table that decodeByteString and the subclass checks read; it runs first in
	 * the static initializer.
	 */
	static void initByteTable() {

		byteTable = new byte[] {
		};

		tableSeed = 232;
	}

	/*
	 * Builds a string from the byte table
	 */
	private static void decodeByteString(int start, byte step, short lengthSeed, Object[] objectArray) {
		// Output length is 63 − 3·lengthSeed bytes. The first byte is start·4 + 99 and each later
		// one is the previous value minus the next table entry minus one, reading from index 63 −
		// 59·step. The bytes become chars through the String(byte[], int) constructor with high
		// byte 0. Example: lengthSeed 2 gives 57 bytes, and the loop ends once index 56 is
		// written.
		int scaledLength = lengthSeed * 3;
		byte[] table = byteTable;
		int tableIndex = 62 - step * 59;
		int current = start * 4 + 99;
		byte[] data2 = new byte[63 - scaledLength];
		int lastIndex = 62 - scaledLength;
		int z = 0;
		if (table == null) {
			current = lastIndex + -tableIndex - 1;
		}
		// The table index is increased before each write, so the first entry read is one past the
		// computed start.
		while (true) {
			tableIndex++;
			data2[z] = (byte) current;
			if (z == lastIndex) {
				objectArray[0] = new String(data2, 0);
				return;
			}
			z++;
			current = current + -table[tableIndex] - 1;
		}
	}

	/*
	 * Decodes the encoded text
	 */
	private static void decodeCharString(String input, int offset, Object[] objArr) {
		// Runs the input two chars at a time through sixteen rounds of
		// CARootKeysMetaData.decryptRound, using the four key chars and a round value that starts
		// at 58224 and drops by 0x9E37 each round, then keeps the first offset chars of the result
		// as the string. The input is read in pairs, so each step needs both chars of its pair.
		int counterBase = decodeCounterNext;
		int counter = counterBase + 101;
		decodeCounter = counter % 128;
		if (counter % 2 != 0) {
			int trap = 63 / 0;
		}
		char[] text = null;
		if (input != null) {
			counterBase += 23;
			decodeCounter = counterBase % 128;
			text = input.toCharArray();
			if (counterBase % 2 != 0) {
				int trap = 43 / 0;
			}
		}

		// The NativeKeyCipher object only carries the running index;
		// MFPDESFireFile.FileSettings.advancePair moves it on after each pair.
		NativeKeyCipher decodeCipher = new NativeKeyCipher();

		char[] output = new char[text.length];
		decodeCipher.index = 0;
		char[] tempArr = new char[2];
		counter = decodeCounterNext + 1;
		decodeCounter = counter % 128;

		while (decodeCipher.index < text.length) {
			counter = decodeCounter + 67;
			decodeCounterNext = counter % 128;
			// Each pair of chars is run through 16 cipher rounds
			tempArr[0] = text[decodeCipher.index];
			tempArr[1] = text[decodeCipher.index + 1];
			int seed = 58224;
			for (int i = 0; i < (16); i++) {
				counter = decodeCounter + 115;
				decodeCounterNext = counter % 128;
				char upper = tempArr[1];
				char lower = tempArr[0];
				// The second char is transformed from the first, and the new second char then
				// feeds the transform of the first, so each round depends on the one before it.
				char higher = CARootKeysMetaData.decryptRound(upper,
						lower + seed ^ (lower << 4) + (char) (int) (keyCharD ^ 0xed662df7abdb932fL), lower >>> 5, keyCharC);
				tempArr[1] = higher;
				tempArr[0] = CARootKeysMetaData.decryptRound(tempArr[0],
						higher + seed ^ (higher << 4) + (char) (int) (keyCharA ^ 0xed662df7abdb932fL), higher >>> 5,
						keyCharB);
				seed -= (0x9E37);
			}
			output[decodeCipher.index] = tempArr[0];
			output[decodeCipher.index + 1] = tempArr[1];
			MFPDESFireFile.FileSettings.advancePair(decodeCipher, decodeCipher);
		}
		// The offset argument is the length of the returned string, so it must not exceed the
		// decoded length.
		objArr[0] = new String(output, 0, offset);
	}

	/*
	 * Decodes text through the decode table
	 */
	private static void decodeTableString(int[] textAsCharInts, String text, int offset, String charset, Object[] outArray) {
		// Builds a string by walking a source array from its end to its start and taking, for each
		// element, a mapped table char shifted by offset, minus the seed from deriveTableOffset.
		// The source is the charset bytes in the first branch, the text chars in the second and
		// the int array in the third; only the first branch adds offset, the others subtract it.
		try {
			byte[] charsetArray = null;
			char[] helperArray = null;
			if (charset != null) {
				int counter = decodeCounter + 113;
				decodeCounterNext = counter % 128;
				if (counter % 2 == 0) {
					charsetArray = charset.getBytes("");
					int trap = 7 / 0;
				} else {
					charsetArray = charset.getBytes("");
				}
			}
			if (text != null) helperArray = text.toCharArray();

			NativeByteCipher decodeCipher = new NativeByteCipher();

			// Table entries are mapped into a fresh array, so the static table itself is never
			// changed.
			char[] decodeText = decodeTable;
			if (decodeText != null) {
				char[] tempArr = new char[decodeText.length];
				for (int i = 0; i < tempArr.length; i++)
					tempArr[i] = EV3PICCKeySettings.Builder.mapTableChar(decodeText[i]);
				decodeText = tempArr;
			}
			int seed = MifareDUOXFile.DUOXFileSettings.deriveTableOffset(decodeSeed);
			if (addOffsetMode) {
				decodeCipher.length = charsetArray.length;
				char[] data = new char[decodeCipher.length];
				decodeCipher.index = 0;

				while (decodeCipher.index < decodeCipher.length) {
					// Reading charsetArray from its last element makes data hold the looked-up
					// chars in reverse source order.
					int code = decodeText[charsetArray[decodeCipher.length - 1 - decodeCipher.index] + offset] - seed;
					data[decodeCipher.index] = (char) code;
					// IDESFireEV1.CardDetails.advanceIndex moves the index on; the loop stops once
					// it reaches the stored length.
					IDESFireEV1.CardDetails.advanceIndex(decodeCipher, decodeCipher);
					int counter = decodeCounterNext + 33;
					decodeCounter = counter % 128;
				}
				outArray[0] = new String(data);
				return;
			} else if (subtractOffsetMode) {
				int counter = decodeCounterNext + 123;
				decodeCounter = counter % 128;
				if (counter % 2 != 0) {
					decodeCipher.length = helperArray.length;
					decodeCipher.index = 1;
				} else {
					decodeCipher.length = helperArray.length;
					decodeCipher.index = 0;
				}
				char[] data = new char[decodeCipher.length];
				while (decodeCipher.index < decodeCipher.length) {
					int i = decodeCipher.length - 1;
					i = i - decodeCipher.index;
					// Same reversed walk as above, but over the text chars, with offset subtracted
					// from each char before the table lookup.
					data[decodeCipher.index] = (char) (decodeText[helperArray[i] - offset] - seed);
					IDESFireEV1.CardDetails.advanceIndex(decodeCipher, decodeCipher);
					counter = decodeCounterNext + 31;
					decodeCounter = counter % 128;
				}
				outArray[0] = new String(data);
				return;
			} else {
				decodeCipher.length = textAsCharInts.length;
				char[] data = new char[decodeCipher.length];
				decodeCipher.index = 0;
				while (decodeCipher.index < decodeCipher.length) {
					int counter = decodeCounter + 33;
					decodeCounterNext = counter % 128;
					// Reversed walk over the int array, with offset subtracted before the lookup;
					// this branch steps the index directly.
					data[decodeCipher.index] = (char) (decodeText[textAsCharInts[decodeCipher.length - 1 - decodeCipher.index] - offset] - seed);
					decodeCipher.index++;
				}
				outArray[0] = new String(data);
			}
		} catch (Throwable thrown) {
			// Failures such as UnsupportedEncodingException from getBytes are passed on unchecked.
			throw rethrow(thrown);
		}
	}

	/**
	 * The cast to T is unchecked and erased at run time, so the original throwable leaves
	 * unchanged. The RuntimeException return type lets callers write throw rethrow(thrown), which
	 * satisfies the compiler's flow checks without declaring checked exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
