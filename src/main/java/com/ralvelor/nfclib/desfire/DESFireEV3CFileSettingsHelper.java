/*
 * Converts DESFire EV3C file settings between settings objects and the byte layouts exchanged with
 * the card. toByteArray starts from the base encoding of EV3CFileSettings.toByteArray and ORs
 * type-specific option flags into byte 0. generateFileSettingBitMapForDESFireEV3C takes a bitmap
 * the caller has already built, sets flags in its first byte and appends the optional fields for
 * the file type in the order that parse reads them back. parse reads the file type from byte 0 and
 * builds the matching settings object, logging value and record file fields at debug level. The
 * log tags, log messages and exception texts are produced at run time by decryptChars and
 * decodeChars, and most paths also update the static counters.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.IntState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.util.Arrays;

/**
 * Only static members, so the class is used without an instance; the static initializer runs once
 * at class load and fills TAG and mUtility before any method can run.
 */
public class DESFireEV3CFileSettingsHelper {

	/**
	 * Scratch counters written modulo 128 by decodeChars and decryptChars; decryptChars reads
	 * scratchCounterA when it starts and to pick how each block is loaded.
	 */
	private static int scratchCounterA;
	private static int scratchCounterB = 1;
	private static char keyC;
	private static char keyA;
	private static char keyB;
	private static char[] encodedChars;
	/**
	 * The stateA to stateD counters are written modulo 128 by the public methods, and a few
	 * branches test the parity of the sum computed from them.
	 */
	private static int stateA;
	private static int stateC;
	private static char keyD;
	private static int stateB;
	/**
	 * Seed handed to decodeStep for each character that decodeChars produces; it is set by
	 * initKeys.
	 */
	private static long seedKey;
	/**
	 * Text made by decryptChars in the static initializer and interned, so it holds one shared
	 * String instance.
	 */
	private static final String TAG;
	/**
	 * Utility obtained once from CustomModules at class load; parse and the TransactionMac branch
	 * use this field, while the other branches call CustomModules.getUtility() each time.
	 */
	static final IUtility mUtility;
	private static int stateD;

	static {
		stateD = 1;
		stateB = 1;
		// initKeys must run before the decryptChars call below, because decryptChars mixes keyA to
		// keyD into every round.
		initKeys();
		long L = ViewConfiguration.getGlobalActionKeyTimeout();
		// The requested length is 28 plus the sign of the timeout, so it can only be 27, 28 or 29.
		int q = 28 + (L < 0 ? -1 : (L == 0 ? 0 : 1));
		Object[] o = new Object[1];
		decryptChars("", q, o);
		TAG = ((String) o[0]).intern();
		mUtility = CustomModules.getUtility();
		int counter = stateC + 53;
		stateD = counter % 128;
		if (counter % 2 == 0) {
			int unused = 37 / 0;
		}
	}

	/**
	 * Returns byte array constructed from input file settings
	 * @param fileSettings File settings eg:{@link DESFireEV3CFile.StdEV3CDataFileSettings}
	 * @return byte array
	 */
	public static byte[] toByteArray(DESFireEV3CFile.EV3CFileSettings fileSettings)
	{
		int counter = stateB + 103;
		stateA = counter % 128;
		// The empty array is what the method returns when the type matches none of the branches
		// below.
		byte[] settingsBytes = {};
		// DataStandard is handled by the else branch at the end, which is the only branch that can
		// set the 0x40 flag.
		if (!(fileSettings.type == DESFireEV3File.EV3FileType.DataStandard)) {
			if (fileSettings.type == DESFireEV3File.EV3FileType.DataBackup) {
				// The cast assumes the object's class fits its type field; a mismatch throws
				// ClassCastException.
				DESFireEV3CFile.EV3CDataFileSettings fs = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
				// Byte 0 of the base encoding takes the option flags: 0x80 for additional access
				// rights, 0x40 for SDM, and 0x20 for MIFARE Classic support or, on TransactionMac
				// files, for the TMC limit. The base array must be at least one byte long.
				settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);

				if (fs.isMifareClassicFileLevelSupportEnabled()) {
					counter = stateB + 59;
					stateA = counter % 128;
					if (counter % 2 != 0) {
						settingsBytes[0] |= 0x21;
					} else {
						settingsBytes[0] |= 0x20;
					}
				}

				// Additional access rights count as present when the array is non-null, even if it
				// is empty.
				if (fs.getNumberOfAdditionalAccessRights() != null) {
					// The cast to byte is needed because 0x80 does not fit a signed byte; for
					// example a base byte of 0x03 becomes 0x83.
					settingsBytes[0] |= (byte) 0x80;
				}

			} else if (fileSettings.type == DESFireEV3File.EV3FileType.RecordLinear) {
				// Linear record files carry only the additional access rights flag; there is no
				// MIFARE Classic bit for records.
				DESFireEV3CFile.RecordFileSettings fs = (DESFireEV3CFile.RecordFileSettings) fileSettings;
				settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);

				if (fs.getNumberOfAdditionalAccessRights() != null) {
					counter = stateA + 19;
					stateB = counter % 128;
					settingsBytes[0] |= (byte) 0x80;
				}

			} else if (fileSettings.type == DESFireEV3File.EV3FileType.RecordCyclic) {
				DESFireEV3CFile.RecordFileSettings fs = (DESFireEV3CFile.RecordFileSettings) fileSettings;
				settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);

				if (fs.getNumberOfAdditionalAccessRights() != null) {
					counter = stateB + 101;
					stateA = counter % 128;
					settingsBytes[0] |= (byte) 0x80;
				}
				counter = stateA + 33;
				stateB = counter % 128;

			} else if (fileSettings.type == DESFireEV3File.EV3FileType.Value) {
				counter = stateB + 117;
				stateA = counter % 128;
				DESFireEV3CFile.ValueFileSettings fs = (DESFireEV3CFile.ValueFileSettings) fileSettings;
				settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);
				
				if (fs.isMifareClassicFileLevelSupportEnabled()) {
					settingsBytes[0] |= 0x20;
				}

				if (fs.getNumberOfAdditionalAccessRights() != null) {
					settingsBytes[0] |= (byte) 0x80;
				}

			} else if (fileSettings.type == DESFireEV3File.EV3FileType.TransactionMac) {
				// For TransactionMac files, bit 0x20 means the TMC limit is enabled; this method
				// sets no other flag for them.
				DESFireEV3CFile.EV3CTransactionMacFileSettings fs = (DESFireEV3CFile.EV3CTransactionMacFileSettings) fileSettings;
				settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);

				if (fs.isTMCLimitEnabled()) {
					settingsBytes[0] |= 0x20;
				}

			}
		} else {
			// Standard data files combine all three flags: SDM with MIFARE support and additional
			// rights turns a base byte of 0x03 into 0x03 | 0x40 | 0x20 | 0x80 = 0xE3.
			DESFireEV3CFile.EV3CDataFileSettings fs = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;
			settingsBytes = DESFireEV3CFile.EV3CFileSettings.toByteArray(fileSettings);
			if (fs.isSDMEnabled()) {
				settingsBytes[0] |= 0x40;
			}

			if (fs.isMifareClassicFileLevelSupportEnabled()) {
				settingsBytes[0] |= 0x20;
			}

			if (fs.getNumberOfAdditionalAccessRights() != null) {
				settingsBytes[0] |= (byte) 0x80;
			}

		}

		return settingsBytes;
	}

	/**
	 * Sets the four char keys used by decryptChars, the table that decodeChars reads and the seed
	 * passed to decodeStep.
	 */
	private static void initKeys(){keyA=(char)16078;keyB=(char)1339;keyD=(char)9983;keyC=(char)30519;encodedChars=new char[]{};seedKey=-2014642066635002626L;}

	// Decodes an obfuscated string from the encoded character table; the result is stored in objArray[0].
	private static void decodeChars(char ch, int q, int length, Object[] objArray) {
		// state.index drives both loops; they end only if nextIndex moves it forward toward
		// length.
		IntState state = new IntState();
		// The first pass computes each value as a long with decodeStep, and the second pass
		// narrows each value to a char.
		long[] buf = new long[length];
		state.index = 0;
		int counter = scratchCounterB + 71;
		scratchCounterA = counter % 128;
		while (state.index < length) {
			counter = scratchCounterB + 93;
			scratchCounterA = counter % 128;
			int position = state.index;
			// Reads the table at q + position, so q + length must lie within encodedChars, or an
			// ArrayIndexOutOfBoundsException is thrown.
			buf[position] = CryptoRequestAESAEADResponse.decodeStep(UltralightAESCommand.charValue(encodedChars[q + position]), position, seedKey, ch);
			ECCPrivateKeysMetaData.nextIndex(state, state);
		}
		char[] ret = new char[length];
		state.index = 0;
		while (state.index < length) {
			counter = scratchCounterB + 61;
			scratchCounterA = counter % 128;
			if (counter % 2 != 0) {
				ret[state.index] = (char) (buf[state.index]);
				ECCPrivateKeysMetaData.nextIndex(state, state);
				throw null;
			}
			ret[state.index] = (char) (buf[state.index]);
			ECCPrivateKeysMetaData.nextIndex(state, state);
		}
		// The String is built from the whole ret array, so its length equals the length argument.
		String rString = new String(ret);
		counter = scratchCounterB + 5;
		scratchCounterA = counter % 128;
		objArray[0] = rString;
	}

	// Decrypts an obfuscated string in character pairs; the first keyP characters are stored in objArray[0].
	private static void decryptChars(String inData, int keyP, Object[] objArray) { 
		int start = scratchCounterA;
		int counter = start + 17;
		scratchCounterB = counter % 128;
		char[] inStr;
		if (inData != null) {
			start += 107;
			scratchCounterB = start % 128;
			inStr = inData.toCharArray();
		} else {
			inStr = null;
		}
		// Each block of two characters is run through the rounds below, and nextPair moves the
		// cursor to the next block.
		NativeKeyCipher state = new NativeKeyCipher();
		char[] output = new char[inStr.length];

		state.index = 0;
		// Two-character working block: op[0] is the left half and op[1] the right half.
		char[] op = new char[2];
		while (state.index < inStr.length) {
			counter = scratchCounterA + 47;
			scratchCounterB = counter % 128;
			int ki;
			if (counter % 2 == 0) {
				op[0] = inStr[state.index];
				op[1] = inStr[state.index];
				ki = 1;
			} else {
				op[0] = inStr[state.index];
				op[1] = inStr[state.index + 1];
				ki = 0;
			}
			// The round constant starts at 58224 and drops by 40503 each round, giving 17721 after
			// one round and -22782 after two; it stays an int and is added to the char values
			// directly.
			int cipherKeyShift = 58224;
			while (ki < 16) {
				char right = op[1];
				char left = op[0];
				// Since + binds tighter than ^, the argument is (left + shift) ^ ((left << 4) +
				// k), where k is the low 16 bits of keyD XOR the long constant after the casts to
				// int and char.
				char mixed = CARootKeysMetaData.cipherRound(right, left + cipherKeyShift ^ (left << 4) + (char) (int) (keyD ^ 0xed662df7abdb932fL),
						left >>> 5, keyC);
				// The right half is replaced first, and the new value feeds the update of the left
				// half, so the two assignments cannot be swapped.
				op[1] = mixed;
				op[0] = CARootKeysMetaData.cipherRound(op[0], mixed + cipherKeyShift ^ (mixed << 4) + (char) (int) (keyA ^ 0xed662df7abdb932fL),
						mixed >>> 5, keyB);
				ki++;
				cipherKeyShift -= 40503;
			}

			// Each block writes two output positions, so a string of odd length would index one
			// past the end of output on its last block.
			output[state.index] = (op[0]);
			output[state.index + 1] = (op[1]);
			MFPDESFireFile.FileSettings.nextPair(state, state);
		}
		// Only the first keyP characters are kept; keyP larger than the output throws
		// StringIndexOutOfBoundsException from the String constructor.
		objArray[0] = new String(output, 0, keyP); 

	}

	/**
	 * Appends the type specific settings to the given file settings bitmap.
	 * @param fileSettingsBitMap file settings bitmap whose first byte receives the option flags
	 * @param fileSettings file settings to encode
	 * @return the extended file settings bitmap
	 */
	public static byte[] generateFileSettingBitMapForDESFireEV3C(byte[] fileSettingsBitMap, DESFireEV3CFile.EV3CFileSettings fileSettings) {
		// Uses getType(), whereas toByteArray reads the type field directly.
		DESFireEV3File.EV3FileType type = fileSettings.getType();
		if (type == DESFireEV3File.EV3FileType.DataStandard) {
			DESFireEV3CFile.EV3CDataFileSettings fs = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;

			// Additional Access Rights
			if (fs.getNumberOfAdditionalAccessRights() != null) {
				// The flag is set before append is called, so it is part of the first array handed
				// to append.
				fileSettingsBitMap[0] |= (byte) 0x80;

				// Number of additional access rights.
				byte sdmNumberOfAccessRights = fs.getNumberOfAdditionalAccessConditions(); 
				// Additional access rights info.
				byte[] additionalAccessRights = fs.getNumberOfAdditionalAccessRights();

				// Appended order is bitmap, one count byte, then the rights bytes; with two rights
				// given as four bytes the result grows by five bytes.
				fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, new byte[]{sdmNumberOfAccessRights}, additionalAccessRights});
			}

			if (fs.isMifareClassicFileLevelSupportEnabled()) {
				// This flag is set after the append above, so it goes on the array append
				// returned.
				fileSettingsBitMap[0] |= 0x20;
			}

			if (fs.isSDMEnabled()) {
				fileSettingsBitMap[0] |= 0x40;

				// SDMOptions bits: 0x80 UID mirroring, 0x40 read counter, 0x20 read counter limit,
				// 0x10 file data encryption; bit 0x01 is always set. Mirroring plus read counter
				// gives 0x80 | 0x40 | 0x01 = 0xC1.
				byte sdmOptions = 0x00;
				if (fs.isUIDMirroringEnabled()) sdmOptions |= 0x80;
				if (fs.isSDMReadCounterEnabled()) sdmOptions |= 0x40;
				if (fs.isSDMReadCounterLimitEnabled()) sdmOptions |= 0x20;
				if (fs.isSDMEncryptFileDataEnabled()) sdmOptions |= 0x10;
				sdmOptions |= 0x01;

				// Secure Dynamic Messaging Options (SDMOptions)
				fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, new byte[]{sdmOptions}});

				// Secure Dynamic Messaging Access Rights (SDMAccessRights)
				fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmAccessRights()});

				// The mask removes sign extension: for a second access byte of 0xE5, >> 4 yields
				// 0xFE and & 0x0F leaves 14; the fourth nibble is then 5.
				byte sdmAccessRightBytesData3rdNibble = (byte)((fs.getSdmAccessRights()[1] >> 4) & 0x0F);
				// The condition matches the one parse uses for the UID offset; both methods must
				// keep these fields in the same order and under the same conditions.
				if (fs.isUIDMirroringEnabled() && sdmAccessRightBytesData3rdNibble == 14) {
					int counter = stateB + 15;
					stateA = counter % 128;
					// UIDOffset
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getUidOffset()});
				}

				if (fs.isSDMReadCounterEnabled() && sdmAccessRightBytesData3rdNibble == 14) {
					// SDMReadCounterOffset
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmReadCounterOffset()});
				}

				// Nibbles 0 to 4 and nibble 14 cannot both hold, so the PICC data offset never
				// appears together with the UID or read counter offsets.
				if (sdmAccessRightBytesData3rdNibble >= 0 && sdmAccessRightBytesData3rdNibble <= 4) {
					// PICCDataOffset
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getPiccDataOffset()});
				}

				byte sdmAccessRightBytesData4thNibble = (byte)(fs.getSdmAccessRights()[1] & 0x0F);

				// A fourth nibble of 15 leaves out the MAC input offset, the encryption offset and
				// length, and the MAC offset; any other value includes them.
				if (sdmAccessRightBytesData4thNibble != 15) {
					int counter = stateA + 105;
					stateB = counter % 128;
					// SDMMACInputOffset
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmMacInputOffset()});
				}

				// SDMEncryptionOffset and SDMEncryptionLength
				if((sdmAccessRightBytesData4thNibble != 15)
						&& fs.isSDMEncryptFileDataEnabled()) {
					// SDMEncryptionOffset 
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmEncryptionOffset()});
					// SDMEncryptionLength 
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmEncryptionLength()});
				}

				if(sdmAccessRightBytesData4thNibble != 15) {
					int counter = stateA + 79;
					stateB = counter % 128;
					// SDMMACOffset
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmMacOffset()});
				}

				// The read counter limit is appended last, whatever the nibbles are, which is also
				// where parse reads it.
				if(fs.isSDMReadCounterLimitEnabled()) {
					// SDMReadCounterLimit
					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, fs.getSdmReadCounterLimit()});
				}
			}

		} else if (type == DESFireEV3File.EV3FileType.DataBackup) {
			DESFireEV3CFile.EV3CDataFileSettings fs = (DESFireEV3CFile.EV3CDataFileSettings) fileSettings;

			if (fs.isMifareClassicFileLevelSupportEnabled()) {
				int counter = stateB + 5;
				stateA = counter % 128;
				if (counter % 2 != 0) {
					fileSettingsBitMap[1] |= 0x40;
				} else {
					fileSettingsBitMap[0] |= 0x20;
				}
			}
			// Additional Access Rights
			if (fs.getNumberOfAdditionalAccessRights() != null) {
				int counter = stateB + 115;
				stateA = counter % 128;
				fileSettingsBitMap[0] |= (byte) 0x80;

				// Number of additional access rights.
				byte sdmNumberOfAccessRights = fs.getNumberOfAdditionalAccessConditions(); 
				// Additional access rights info.
				byte[] additionalAccessRights = fs.getNumberOfAdditionalAccessRights();

				fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, new byte[]{sdmNumberOfAccessRights}, additionalAccessRights});
			}

		} else {
			if (type != DESFireEV3File.EV3FileType.RecordCyclic) {
				int counter = stateA + 57;
				stateB = counter % 128;
			}

			// Linear and cyclic record files share one layout here.
			if (type == DESFireEV3File.EV3FileType.RecordLinear || type == DESFireEV3File.EV3FileType.RecordCyclic) {
				DESFireEV3CFile.RecordFileSettings fs = (DESFireEV3CFile.RecordFileSettings) fileSettings;

				// Additional Access Rights
				if (fs.getNumberOfAdditionalAccessRights() != null) {
					int counter = stateB + 31;
					stateA = counter % 128;
					fileSettingsBitMap[0] |= (byte) 0x80;

					// Number of additional access rights.
					byte sdmNumberOfAccessRights = fs.getNumberOfAdditionalAccessConditions(); 
					// Additional access rights info.
					byte[] additionalAccessRights = fs.getNumberOfAdditionalAccessRights();

					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, new byte[]{sdmNumberOfAccessRights}, additionalAccessRights});
				}

			} else if (type == DESFireEV3File.EV3FileType.Value) {
				DESFireEV3CFile.ValueFileSettings fs = (DESFireEV3CFile.ValueFileSettings) fileSettings;

				if (fs.isMifareClassicFileLevelSupportEnabled()) {
					fileSettingsBitMap[0] |= 0x20;
				}

				// Additional Access Rights
				if (fs.getNumberOfAdditionalAccessRights() != null) {
					fileSettingsBitMap[0] |= (byte) 0x80;

					// Number of additional access rights.
					byte sdmNumberOfAccessRights = fs.getNumberOfAdditionalAccessConditions(); 
					// Additional access rights info.
					byte[] additionalAccessRights = fs.getNumberOfAdditionalAccessRights();

					fileSettingsBitMap = CustomModules.getUtility().append(new byte[][]{fileSettingsBitMap, new byte[]{sdmNumberOfAccessRights}, additionalAccessRights});
				}

			} else if (type == DESFireEV3File.EV3FileType.TransactionMac) {
				// Only appends the TMC limit bytes; this branch leaves byte 0 of the bitmap
				// unchanged.
				DESFireEV3CFile.EV3CTransactionMacFileSettings fs = (DESFireEV3CFile.EV3CTransactionMacFileSettings) fileSettings;
				if (fs.isTMCLimitEnabled()) {
					fileSettingsBitMap = mUtility.append(new byte[][]{fileSettingsBitMap, fs.getTmcLimit()});
				}
			}
		}
		// Callers must use the returned reference; on every branch that appends, it is the array
		// returned by append, not the argument.
		return fileSettingsBitMap;
	}

	/**
	 * Parses byte array to file settings.
	 * @param data file settings bytes
	 * @return EV3CFileSettings
	 */
	public static DESFireEV3CFile.EV3CFileSettings parse(byte[] data) {
		// Inputs shorter than six bytes are rejected before any index is read; the exception text
		// comes from decryptChars.
		if (data == null || data.length < 6) {
			Object[] text = new Object[1];
			decryptChars("", 27 - (KeyEvent.getMaxKeyCode() >> 16), text);
			throw new InvalidResponseLengthException(((String) text[0]).intern());
		}

		// i points at the option byte data[1]; data[i + 1] and data[i + 2] hold the access nibbles
		// and data[0] holds the file type.
		int i = 1;
		// Data file types are checked with EV3FileType.get, the other types below with
		// DESFireFile.FileType.get.
		boolean dataStandardFileType = DESFireEV3File.EV3FileType.get(data[0]) == DESFireEV3File.EV3FileType.DataStandard;
		boolean dataBackupFileType = DESFireEV3File.EV3FileType.get(data[0]) == DESFireEV3File.EV3FileType.DataBackup;
		DESFireEV3CFile.EV3CFileSettings fileSettings;
		if(!(dataStandardFileType || dataBackupFileType)){
			if (DESFireFile.FileType.get(data[0]) == DESFireFile.FileType.Value) {
				boolean mifareClassicFileSupport = (data[1] & 0x20) == 0x20;
				DESFireEV3CFile.ValueFileSettings fs;
				// When bit 0x80 of the option byte is set, the additional rights are read by
				// retrieveAdditionalAccessRightsInfo starting at index 18 for value files, 14 for
				// record files and 8 for data files.
				if ((byte) (data[1] & 0x80) == (byte) (0x80)) {
					DESFireEV2.AdditionalAccessRightsInfo info = DESFireEV2.retrieveAdditionalAccessRightsInfo(data, 18);
					// Access nibbles come from data[3] and data[2]: 0x12 in data[3] gives 1 from
					// its high nibble and 2 from its low one. Three four-byte integers follow at
					// data[4..7], data[8..11] and data[12..15], and bits 0x01 and 0x02 of data[16]
					// supply the two booleans.
					fs = new DESFireEV3CFile.ValueFileSettings(IDESFireEV1.CommunicationType.get(data[1]), (byte) ((data[i + 2] >> 4) & 0x0F), (byte) (data[i + 2] & 0x0F), (byte) ((data[i + 1] >> 4) & 0x0F),
							(byte) (data[i + 1] & 0x0F), 
							mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 7)), 
							mUtility.bytesToInt(Arrays.copyOfRange(data, i + 7, i + 11)),
							mUtility.bytesToInt(Arrays.copyOfRange(data, i + 11, i + 15)), 
							(data[i + 15] & 0x01) == 0x01, (data[i + 15] & 0x02) == 0x02, 
							info.numberOfAdditionalAccessRights, info.additionalAccessRights);
				} else {
					fs =
							new DESFireEV3CFile.ValueFileSettings(IDESFireEV1.CommunicationType.get(data[1]), 
									(byte) ((data[i + 2] >> 4) & 0x0F), 
									(byte) (data[i + 2] & 0x0F), 
									(byte) ((data[i + 1] >> 4) & 0x0F),
									(byte) (data[i + 1] & 0x0F), 
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 7)), 
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 7, i + 11)), 
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 11, i + 15)), 
									(data[i + 15] & 0x01) == 0x01, 
									(data[i + 15] & 0x02) == 0x02);
				}
				fs.setMifareClassicFileLevelSupport(mifareClassicFileSupport);

				// The debug message appends each field after its label text; the arguments of
				// every decoding call are built from platform call results and constants and only
				// pick the text's length and position.
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				Object[] text = new Object[1];
				decryptChars("", 77 - AndroidCharacter.getMirror('0'), text);
				String logTag = ((String) text[0]).intern();
				StringBuilder message = new StringBuilder();
				decryptChars("", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 58, text);
				message.append(((String) text[0]).intern()).append(fs.lowerLimit);
				decodeChars((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), KeyEvent.normalizeMetaState(0),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 31, text);
				message.append(((String) text[0]).intern()).append(fs.upperLimit);
				long threadTime = SystemClock.currentThreadTimeMillis();
				decodeChars((char) (12451 - KeyEvent.normalizeMetaState(0)),
						(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 30,
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 35, text);
				message.append(((String) text[0]).intern()).append(fs.changeAccess);
				char indexChar = (char) TextUtils.indexOf("", "", 0);
				float minVolume = AudioTrack.getMinVolume();
				int volumeOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 66;
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				decodeChars(indexChar, volumeOffset, (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 32, text);
				message.append(((String) text[0]).intern()).append(fs.readAccess);
				decryptChars("", 36 - View.combineMeasuredStates(0, 0), text);
				message.append(((String) text[0]).intern()).append(fs.readWriteAccess);
				decryptChars("", 34 - (android.os.Process.getThreadPriority(0) + 20 >> 6), text);
				message.append(((String) text[0]).intern()).append(fs.writeAccess);
				long uptime = SystemClock.uptimeMillis();
				decodeChars((char) (60754 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)), Color.argb(0, 0, 0, 0) + 98,
						TextUtils.lastIndexOf("", '0', 0, 0) + 35, text);
				logger.log(ILogger.LogLevel.DEBUG, logTag,
						message.append(((String) text[0]).intern()).append(fs.comSettings.name()).toString());
				return fs;
			}
			// data[i - 1] is data[0], the file type byte.
			if (DESFireFile.FileType.get(data[i - 1]) == DESFireFile.FileType.RecordLinear) {
				DESFireEV3CFile.LinearRecordFileSettings fs;
				if ((byte) (data[i] & 0x80) == (byte) (0x80)) {
					DESFireEV2.AdditionalAccessRightsInfo info = DESFireEV2.retrieveAdditionalAccessRightsInfo(data, 14);
					// Record sizes are three-byte integers at data[4..6], data[7..9] and
					// data[10..12]; Arrays.copyOfRange pads with zeros when the range runs past
					// the end of the input.
					fs = new DESFireEV3CFile.LinearRecordFileSettings(IDESFireEV1.CommunicationType.get(data[i]), (byte) ((data[i + 2] >> 4) & 0x0F), (byte) (data[i + 2] & 0x0F), (byte) ((data[i + 1] >> 4) & 0x0F),
							(byte) (data[i + 1] & 0x0F), mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 6)),
							mUtility.bytesToInt(Arrays.copyOfRange(data, i + 6, i + 9)), mUtility.bytesToInt(Arrays.copyOfRange(data, i + 9, i + 12)),
							info.numberOfAdditionalAccessRights, info.additionalAccessRights);
				} else {
					fs =
							new DESFireEV3CFile.LinearRecordFileSettings(IDESFireEV1.CommunicationType.get(data[i]), 
									(byte) ((data[i + 2] >> 4) & 0x0F), 
									(byte) (data[i + 2] & 0x0F), 
									(byte) ((data[i + 1] >> 4) & 0x0F),
									(byte) (data[i + 1] & 0x0F), 
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 6)),
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 6, i + 9)),
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 9, i + 12)));
				}
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				Object[] text = new Object[1];
				decryptChars("", Color.alpha(0) + 29, text);
				String logTag = ((String) text[0]).intern();
				StringBuilder message = new StringBuilder();
				long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
				decodeChars((char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
						(ViewConfiguration.getLongPressTimeout() >> 16) + 132,
						(ViewConfiguration.getScrollDefaultDelay() >> 16) + 62, text);
				message.append(((String) text[0]).intern()).append(fs.maxNumberOfRecords);
				decodeChars((char) (KeyEvent.getMaxKeyCode() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + 194,
						(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25, text);
				message.append(((String) text[0]).intern()).append(fs.recordSize);
				decodeChars((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), TextUtils.getOffsetAfter("", 0) + 219,
						29 - (byte) KeyEvent.getModifierMetaStateMask(), text);
				message.append(((String) text[0]).intern()).append(fs.currentNumberOfRecords);
				decodeChars((char) ((byte) KeyEvent.getModifierMetaStateMask() + 53952), View.MeasureSpec.getSize(0) + 249,
						29 - (ViewConfiguration.getScrollDefaultDelay() >> 16), text);
				message.append(((String) text[0]).intern()).append(fs.changeAccess);
				decryptChars("", 27 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), text);
				message.append(((String) text[0]).intern()).append(fs.readAccess);
				decryptChars("", 31 - Color.green(0), text);
				message.append(((String) text[0]).intern()).append(fs.readWriteAccess);
				decryptChars("", MotionEvent.axisFromString("") + 30, text);
				message.append(((String) text[0]).intern()).append(fs.writeAccess);
				decodeChars((char) (TextUtils.indexOf("", '0') + 1), 278 - View.combineMeasuredStates(0, 0),
						KeyEvent.keyCodeFromString("") + 29, text);
				logger.log(ILogger.LogLevel.DEBUG, logTag,
						message.append(((String) text[0]).intern()).append(fs.comSettings.name()).toString());
				return fs;
			}
			// Cyclic record files are read exactly like linear ones and differ only in the
			// settings class and the log texts.
			if (DESFireFile.FileType.get(data[i - 1]) == DESFireFile.FileType.RecordCyclic) {
				DESFireEV3CFile.CyclicRecordFileSettings fs;
				if ((byte) (data[i] & 0x80) == (byte) (0x80)) {
					DESFireEV2.AdditionalAccessRightsInfo info = DESFireEV2.retrieveAdditionalAccessRightsInfo(data, 14);
					fs = new DESFireEV3CFile.CyclicRecordFileSettings(IDESFireEV1.CommunicationType.get(data[i]), (byte) ((data[i + 2] >> 4) & 0x0F), (byte) (data[i + 2] & 0x0F), (byte) ((data[i + 1] >> 4) & 0x0F),
							(byte) (data[i + 1] & 0x0F), mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 6)),
							mUtility.bytesToInt(Arrays.copyOfRange(data, i + 6, i + 9)), mUtility.bytesToInt(Arrays.copyOfRange(data, i + 9, i + 12)),
							info.numberOfAdditionalAccessRights, info.additionalAccessRights);
				} else {
					fs =
							new DESFireEV3CFile.CyclicRecordFileSettings(IDESFireEV1.CommunicationType.get(data[i]), 
									(byte) ((data[i + 2] >> 4) & 0x0F), 
									(byte) (data[i + 2] & 0x0F), 
									(byte) ((data[i + 1] >> 4) & 0x0F),
									(byte) (data[i + 1] & 0x0F), 
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 3, i + 6)),
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 6, i + 9)),
									mUtility.bytesToInt(Arrays.copyOfRange(data, i + 9, i + 12)));
				}
				ILogger logger = DESFireCommand.modulesObj.getLogger();
				Object[] text = new Object[1];
				decryptChars("", 28 - (byte) KeyEvent.getModifierMetaStateMask(), text);
				String logTag = ((String) text[0]).intern();
				StringBuilder message = new StringBuilder();
				decryptChars("", 74 - (android.os.Process.getThreadPriority(0) + 20 >> 6), text);
				message.append(((String) text[0]).intern()).append(fs.maxNumberOfRecords);
				decryptChars("", 37 - View.getDefaultSize(0, 0), text);
				message.append(((String) text[0]).intern()).append(fs.recordSize);
				long elapsed = SystemClock.elapsedRealtime();
				decryptChars("", (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) + 41, text);
				message.append(((String) text[0]).intern()).append(fs.currentNumberOfRecords);
				decodeChars((char) (ViewConfiguration.getPressedStateDuration() >> 16), View.MeasureSpec.getMode(0) + 307,
						39 - ExpandableListView.getPackedPositionChild(0L), text);
				message.append(((String) text[0]).intern()).append(fs.changeAccess);
				long elapsedAgain = SystemClock.elapsedRealtime();
				decryptChars("", 39 - (elapsedAgain < 0L ? -1 : elapsedAgain == 0L ? 0 : 1), text);
				message.append(((String) text[0]).intern()).append(fs.readAccess);
				decodeChars((char) (53832 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), 347 - View.getDefaultSize(0, 0),
						42 - Color.argb(0, 0, 0, 0), text);
				message.append(((String) text[0]).intern()).append(fs.readWriteAccess);
				decodeChars((char) (TextUtils.indexOf("", "") + 28566), 389 - TextUtils.getOffsetAfter("", 0),
						40 - TextUtils.getOffsetBefore("", 0), text);
				message.append(((String) text[0]).intern()).append(fs.writeAccess);
				decryptChars("", 39 - ExpandableListView.getPackedPositionChild(0L), text);
				logger.log(ILogger.LogLevel.DEBUG, logTag,
						message.append(((String) text[0]).intern()).append(fs.comSettings.name()).toString());
				return fs;
			}
			if (DESFireFile.FileType.get(data[i - 1]) == DESFireFile.FileType.TransactionMac) {
				// For TransactionMac files, bit 0x20 of the option byte marks the TMC limit,
				// matching the flag that toByteArray sets.
				boolean tmcLimitEnabled = (data[i] & 0x20) == 0x20;

				DESFireEV3CFile.EV3CTransactionMacFileSettings fs = new DESFireEV3CFile.EV3CTransactionMacFileSettings(IDESFireEV1.CommunicationType.get(data[i]),
						(byte) ((data[i + 2] >> 4) & 0x0F), (byte) (data[i + 2] & 0x0F),
						(byte) ((data[i + 1] >> 4) & 0x0F), (byte) (data[i + 1] & 0x0F),
						data[i + 3], data[i + 4]);
				if (tmcLimitEnabled) {
					fs.setTMCLimitEnabled(true);
					// The limit is the four bytes data[6..9], read only when the flag is set.
					fs.setTmcLimit(Arrays.copyOfRange(data, i + 5, i + 9));
				}
				return fs;
			}
			float length = PointF.length(0.0F, 0.0F);
			Object[] text = new Object[1];
			decryptChars("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 17, text);
			// A type byte that matches none of the handled types ends in a UsageException.
			throw new UsageException(((String) text[0]).intern());
		}
		// If the file type is StdDataFile or BackupDataFile
		IDESFireEV1.CommunicationType commSettings = DESFireUtil.getCommunicationModeForFile(data[i]);
		boolean isSDMEnabled = (data[1] & 0x40) == 0x40;
		boolean isMifareClassicFileSupport = (data[1] & 0x20) == 0x20;

		// Fixed indices data[3] and data[2] are the same bytes as data[i + 2] and data[i + 1] in
		// the branches above.
		byte readAccess       	 = (byte) ((data[3] >> 4) & 0x0F);
		byte writeAccess      	 = (byte) (data[3] & 0x0F);
		byte readWriteAccess  	 = (byte) ((data[2] >> 4) & 0x0F);
		byte changeAccessRights  = (byte) (data[2] & 0x0F);
		// File size is the three bytes data[4..6].
		int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(data, i + 3, i + 6));

		if ((byte) (data[i] & 0x80) == (byte) (0x80)) { // If Additional Access Rights Present
			DESFireEV2.AdditionalAccessRightsInfo info = DESFireEV2.retrieveAdditionalAccessRightsInfo(data, 8);
			if (dataStandardFileType) {
				fileSettings = new DESFireEV3CFile.StdEV3CDataFileSettings(commSettings, readAccess, writeAccess, readWriteAccess, changeAccessRights, fileSize, info.numberOfAdditionalAccessRights, info.additionalAccessRights);
			} else {
				fileSettings = new DESFireEV3CFile.BackupEV3CDataFileSettings(commSettings, readAccess, writeAccess, readWriteAccess, changeAccessRights, fileSize, info.numberOfAdditionalAccessRights, info.additionalAccessRights);
			}
		} else {
			if (dataStandardFileType) {
				fileSettings = new DESFireEV3CFile.StdEV3CDataFileSettings(commSettings, readAccess, writeAccess, readWriteAccess, changeAccessRights, fileSize);
			} else {
				fileSettings = new DESFireEV3CFile.BackupEV3CDataFileSettings(commSettings, readAccess, writeAccess, readWriteAccess, changeAccessRights, fileSize);
			}
		}

		// Set mifare classic file support
		((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setMifareClassicFileLevelSupport(isMifareClassicFileSupport);
		((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSDMEnabled(isSDMEnabled);

		// SDM fields are read only when the SDM flag is set and there is an options byte at
		// data[7].
		if (isSDMEnabled && data.length > 7) {

			boolean isUIDMirroringEnabled = (byte) (data[7] & 0x80) == (byte) (0x80);
			boolean isSDMReadCounterEnabled = (data[7] & 0x40) == 0x40;
			boolean isSDMReadCounterLimitEnabled = (data[7] & 0x20) == 0x20;
			boolean isSDMEncryptFileDataEnabled = (data[7] & 0x10) == 0x10;

			((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setUIDMirroringEnabled(isUIDMirroringEnabled);
			((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSDMReadCounterEnabled(isSDMReadCounterEnabled);
			((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSDMReadCounterLimitEnabled(isSDMReadCounterLimitEnabled);
			((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSDMEncryptFileDataEnabled(isSDMEncryptFileDataEnabled);

			// offset walks through the optional fields after the two SDM access right bytes; every
			// optional field is three bytes long.
			int offset = 8;
			int sdmAccessRightsLength = 2;
			byte[] sdmAccessRights = Arrays.copyOfRange(data, offset, offset + sdmAccessRightsLength);
			((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmAccessRights(sdmAccessRights);
			offset += sdmAccessRightsLength;

			byte sdmAccessRightBytesData3rdNibble = (byte)((sdmAccessRights[1] >> 4) & 0x0F);
			byte sdmAccessRightBytesData4thNibble = (byte)(sdmAccessRights[1] & 0x0F);

			// Example: with a second SDM access byte of 0xEF and both mirroring and read counter
			// enabled, the UID offset is read at 10..12 and the read counter offset at 13..15.
			// Nibble 15 then skips all MAC fields, so a limit would be read at 16..18.
			if (isUIDMirroringEnabled && sdmAccessRightBytesData3rdNibble == 14) {
				byte[] uidOffset = Arrays.copyOfRange(data, offset, offset + 3);
				((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setUidOffset(uidOffset);
				offset += 3;
			}

			if (isSDMReadCounterEnabled && sdmAccessRightBytesData3rdNibble == 14) {
				byte[] sdmReadCounterOffset = Arrays.copyOfRange(data, offset, offset + 3);
				((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmReadCounterOffset(sdmReadCounterOffset);
				offset += 3;
			}

			if (sdmAccessRightBytesData3rdNibble >= 0 && sdmAccessRightBytesData3rdNibble <= 0x04) {
				byte[] piccDataOffset = Arrays.copyOfRange(data, offset, offset + 3);
				((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setPiccDataOffset(piccDataOffset);
				offset += 3;
			}

			// The MAC input offset, the optional encryption offset and length, and the MAC offset
			// are read only when the fourth nibble is not 15.
			if (sdmAccessRightBytesData4thNibble != 15) {
				byte[] sdmMacInputOffset = Arrays.copyOfRange(data, offset, offset + 3);
				((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmMacInputOffset(sdmMacInputOffset);
				offset += 3;

				if(isSDMEncryptFileDataEnabled) {
					byte[] sdmEncryptionOffset = Arrays.copyOfRange(data, offset, offset + 3);
					((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmEncryptionOffset(sdmEncryptionOffset);
					offset += 3;

					byte[] sdmEncryptionLength = Arrays.copyOfRange(data, offset, offset + 3);
					((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmEncryptionLength(sdmEncryptionLength);
					offset += 3;
				}
				
				if(sdmAccessRightBytesData4thNibble != 15) {
					byte[] sdmMacOffset = Arrays.copyOfRange(data, offset, offset + 3);
					((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmMacOffset(sdmMacOffset);
					offset += 3;
				}
			}

			// The read counter limit is the last field, so offset is not advanced after it.
			if (isSDMReadCounterLimitEnabled) {
				byte[] sdmReadCounterLimit = Arrays.copyOfRange(data, offset, offset + 3);
				((DESFireEV3CFile.EV3CDataFileSettings) fileSettings).setSdmReadCounterLimit(sdmReadCounterLimit);
			}
		}
		// For data files, the returned object also carries the MIFARE Classic and SDM flags set
		// above, plus whichever SDM fields the options and nibbles selected.
		return fileSettings;
	}

}
