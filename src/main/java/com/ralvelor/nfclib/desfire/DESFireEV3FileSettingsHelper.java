/*
 * Converts DESFire EV3 file settings between settings objects and the byte layout used for the
 * card's file settings. toByteArray gets the base bytes from EV3FileSettings.toByteArray and sets
 * option flag bits in byte 0. generateFileSettingBitMapForDESFireEV3 takes such bytes and appends
 * the parts that depend on file type: additional access rights, the SDM option byte with its
 * access rights and offsets, or a TMC limit. parse reads a settings response back into the
 * matching settings subclass, reading the SDM offsets in the same order the generator appends
 * them, and logs record and value details at debug level. The static initializer must call
 * initKeys before decodeString, because decodeString reads the key fields that initKeys assigns.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ralvelor.nfclib.ultralight.core.CharKeyState;
import com.ralvelor.nfclib.ultralight.core.NativeKeyCipher;
import com.ralvelor.nfclib.ultralight.core.StateHolder;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.desfire.DESFireEV2.AdditionalAccessRightsInfo;
import com.ralvelor.nfclib.desfire.DESFireEV3File.BackupEV3DataFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.CyclicRecordFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.EV3DataFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.EV3FileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.EV3FileType;
import com.ralvelor.nfclib.desfire.DESFireEV3File.EV3TransactionMacFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.LinearRecordFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.RecordFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.StdEV3DataFileSettings;
import com.ralvelor.nfclib.desfire.DESFireEV3File.ValueFileSettings;
import com.ralvelor.nfclib.desfire.IDESFireEV1.CommunicationType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.ILogger.LogLevel;
import com.ralvelor.nfclib.interfaces.IUtility;
import com.ralvelor.nfclib.ntag.NTag210;
import com.ralvelor.nfclib.ultralight.IUltralight;

import java.util.Arrays;

public final class DESFireEV3FileSettingsHelper {

	// counters steering the control flow of the string decoders and the helpers below
	private static int decodeCounterA;
	private static int decodeCounterB = 1;
	private static int flowCounterA;
	/**
	 * Key fields assigned only by initKeys; decodeKeyedString mixes xorKeyLong, xorKeyInt and this
	 * value into every output character, and decodeString uses xorKeyLongSecond.
	 */
	private static char xorKeyChar ;
	private static int flowCounterB = 1;
	private static long xorKeyLong ;
	private static int xorKeyInt ;
	private static long xorKeyLongSecond ;
	private static int initCounterA = 1;

	/**
	 * Log tag decoded and interned once, while the class is loaded.
	 */
	private static final String TAG ;

	/**
	 * Utility taken once when the class loads; parse and the TransactionMac branch of the
	 * generator use this field, while the other branches call CustomModules.getUtility() each
	 * time.
	 */
	static final IUtility mUtility;

	/**
	 * Set once at class load from initCounterA; with its starting value of 1 this gives (1 + 31) %
	 * 128 = 32.
	 */
	private static int initCounterB;

	/**
	 * Order matters here: initKeys runs first so the key fields already hold their values when
	 * decodeString reads xorKeyLongSecond for the tag text.
	 */
	static 
	{
		DESFireEV3FileSettingsHelper.initKeys();
		Object[] tagText = new Object[1];
		decodeString("", ExpandableListView.getPackedPositionType(0L) + 4253, tagText);
		// The decoded text comes back as an Object in the first slot of the array and is cast and
		// interned before it is stored as the constant.
		TAG = ((String) tagText[0]).intern();
		mUtility = CustomModules.getUtility();
		initCounterB = (initCounterA + 31) % 128;
	}	

	/**
	 * Picks a branch from settings.type and casts to the subclass that matches it, so a settings
	 * object whose type field disagrees with its class fails with ClassCastException. Each matched
	 * branch starts from EV3FileSettings.toByteArray(settings) and then ORs flags into the first
	 * byte. Example: a standard data file with SDM enabled and non-null additional access rights
	 * gets 0x40 | 0x80 = 0xC0 added to its base first byte.
	 */
	public static byte[] toByteArray(EV3FileSettings settings) {
		// Returned unchanged as a zero-length array when the type matches none of the six
		// branches.
		byte[] fileSettingsBytes = new byte[0];
		if (settings.type == EV3FileType.DataStandard) {
			flowCounterB = (flowCounterA + 75) % 128;
			StdEV3DataFileSettings settingsTemp = (StdEV3DataFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if(settingsTemp.isSDMEnabled())
			{
				// Bit 6 marks SDM as enabled. parse reads the same bit back from data[1] of the
				// response.
				fileSettingsBytes[0] |= 0X40;
				flowCounterA = (flowCounterB + 117) % 128;
			}
			if (settingsTemp.getNumberOfAdditionalAccessRights() != null) {
				// 1 << 7 is 0x80. The compound |= narrows the result back to byte without an
				// explicit cast. A non-null rights array is enough to set the flag, even if that
				// array is empty.
				fileSettingsBytes[0] |= (1 << 7);
			}

		} else if (settings.type == EV3FileType.DataBackup) {
			// Backup files carry no SDM flag; only the additional-rights bit is added.
			BackupEV3DataFileSettings settingsTemp = (BackupEV3DataFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if (settingsTemp.getNumberOfAdditionalAccessRights() != null) {
				fileSettingsBytes[0] |= (1 << 7);
			}

		} else if (settings.type == EV3FileType.RecordLinear) {
			LinearRecordFileSettings settingsTemp = (LinearRecordFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if (settingsTemp.getNumberOfAdditionalAccessRights() != null) {
				fileSettingsBytes[0] |= (1 << 7);
			}
		} else if (settings.type == EV3FileType.RecordCyclic) {
			flowCounterA = (flowCounterB + 75) % 128;
			CyclicRecordFileSettings settingsTemp = (CyclicRecordFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if (settingsTemp.getNumberOfAdditionalAccessRights() != null) {
				int flow = flowCounterA + 27;
				flowCounterB = flow % 128;
				if (flow % 2 == 0) {
					fileSettingsBytes[1] |= 0x56;
				} else {
					fileSettingsBytes[0] |= (1 << 7);
				}
			}
		} else if (settings.type == EV3FileType.Value) {
			// Value files follow the same rule as backup files: bit 7 is set only when the
			// additional-rights array is non-null.
			ValueFileSettings settingsTemp = (ValueFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if (settingsTemp.getNumberOfAdditionalAccessRights() != null) {
				flowCounterB = (flowCounterA + 99) % 128;
				fileSettingsBytes[0] |= (1 << 7);
			}
		}  else if(settings.type == EV3FileType.TransactionMac){
			flowCounterB = (flowCounterA + 123) % 128;
			// For transaction MAC files, bit 5 (0x20) marks an enabled TMC limit. parse tests the
			// same bit in data[1].
			EV3TransactionMacFileSettings settingsTemp = (EV3TransactionMacFileSettings) settings;
			fileSettingsBytes = EV3FileSettings.toByteArray(settings);
			if(settingsTemp.isTMCLimitEnabled())
			{
				flowCounterA = (flowCounterB + 29) % 128;
				fileSettingsBytes[0] |= 0X20;
			}
		}
		return fileSettingsBytes;
	}

	/**
	 * Decodes an encoded string into out[0].
	 */
	private static void decodeString(String encoded, int key, Object[] out) {
		int flow = decodeCounterA + 97;
		decodeCounterB = flow % 128;
		if (flow % 2 == 0) {
			throw null;
		}
		char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
		StateHolder state = new StateHolder();
		state.key = key;
		int length = encodedChars.length;
		long[] decoded = new long[length];
		state.index = 0;
		decodeCounterA = (decodeCounterB + 5) % 128;
		while (state.index < encodedChars.length) {
			decodeCounterB = (decodeCounterA + 107) % 128;
			decoded[state.index] = NTag210.CardDetails.decodeChar(encodedChars[state.index], state, state)
					^ (xorKeyLongSecond ^ 0xcd3adfd7427a02c8L);
			GPIO2Configuration.advanceIndex(state, state);
		}
		char[] result = new char[length];
		state.index = 0;
		while (state.index < encodedChars.length) {
			// The cast keeps only the low 16 bits of each decoded long.
			result[state.index] = (char) (int) decoded[state.index];
			GPIO2Configuration.advanceIndex(state, state);
		}
		out[0] = new String(result);
	}

	/**
	 * Decodes an encoded string with two key strings into out[0].
	 */
	private static void decodeKeyedString(String secondKey, String firstKey, char keyMask, int keyShift, String encoded,
			Object[] out) {
		char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
		char[] firstKeyChars;
		if (firstKey != null) {
			int flow = decodeCounterB + 59;
			decodeCounterA = flow % 128;
			if (flow % 2 != 0) {
				firstKeyChars = firstKey.toCharArray();
				int trap = 18 / 0;
			} else {
				firstKeyChars = firstKey.toCharArray();
			}
		} else {
			firstKeyChars = null;
		}
		char[] secondKeyChars;
		if (secondKey != null) {
			int flow = decodeCounterA + 41;
			decodeCounterB = flow % 128;
			if (flow % 2 == 0) {
				secondKey.toCharArray();
				throw null;
			}
			secondKeyChars = secondKey.toCharArray();
		} else {
			secondKeyChars = null;
		}
		CharKeyState state = new CharKeyState();
		int firstLength = firstKeyChars.length;
		char[] firstKeyCopy = new char[firstLength];
		int secondLength = secondKeyChars.length;
		char[] secondKeyCopy = new char[secondLength];
		System.arraycopy(firstKeyChars, 0, firstKeyCopy, 0, firstLength);
		System.arraycopy(secondKeyChars, 0, secondKeyCopy, 0, secondLength);
		// keyMask changes only the first character of the first key copy, and keyShift is added
		// only to the third character of the second key copy. These two arguments let one pair of
		// key strings produce different results.
		firstKeyCopy[0] ^= keyMask;
		secondKeyCopy[2] += (char) keyShift;
		int encodedLength = encodedChars.length;
		char[] result = new char[encodedLength];
		state.index = 0;
		// Each step takes a source and a target index from the shared CharKeyState, updates that
		// state from the two key copies, and writes the new key characters back into both copies
		// at the target index. Each output character therefore depends on every character decoded
		// before it, so the steps must run in order from the start.
		while (state.index < encodedLength) {
			int sourceIndex = IUltralight.CardDetails.currentKeyIndex(state);
			int targetIndex = NativeKeyCipher.nextKeyIndex(state);
			EV1PICCKeySettings.updateKeyState(state, firstKeyCopy[state.index % 4] * 32718, secondKeyCopy[sourceIndex]);
			secondKeyCopy[targetIndex] = com.ralvelor.nfclib.exceptions.SecurityException
					.mixKeyChar(firstKeyCopy[targetIndex] * 32718, secondKeyCopy[sourceIndex]);
			firstKeyCopy[targetIndex] = state.output;
			int position = state.index;
			char encodedChar = encodedChars[state.index];
			// The output character is the updated first-key character XOR the encoded character
			// XOR three masks built from the key fields. The final cast keeps 16 bits.
			result[position] = (char) (int) (firstKeyCopy[targetIndex] ^ encodedChar ^ (xorKeyLong ^ 0x5fa0b26b8da69aefL)
					^ (int) (xorKeyInt ^ 0x5fa0b26b8da69aefL) ^ (char) (int) (xorKeyChar ^ 0x5fa0b26b8da69aefL));
			state.index++;
		}
		out[0] = new String(result);
	}

	/**
	 * Extends the bytes for a settings object, normally the output of toByteArray, and returns the
	 * longer array; the caller must use the returned array. The input must have at least one byte
	 * whenever a flag has to be set in byte 0. Types not handled here come back unchanged.
	 */
	public static byte[] generateFileSettingBitMapForDESFireEV3(byte[] fileSettingsBytes, EV3FileSettings settings) {
		flowCounterB = (flowCounterA + 59) % 128;
		EV3FileType fileType = settings.getType();
		if (fileType == EV3FileType.DataStandard) {
			StdEV3DataFileSettings settings1 = (StdEV3DataFileSettings) settings;

			// Bit 7 is set again, which does nothing if toByteArray already set it. Then one count
			// byte is appended, followed by the rights array. The same pattern repeats for backup,
			// record and value files.
			if (settings1.getNumberOfAdditionalAccessRights() != null) {
				flowCounterB = (flowCounterA + 43) % 128;
				fileSettingsBytes[0] |= (1 << 7);
				byte[] tempBytes1 = new byte[] { settings1.getNumberOfAdditionalAccessConditions() };
				byte[] tempBytes2 = settings1.getNumberOfAdditionalAccessRights();
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, tempBytes1, tempBytes2);
			}
			
			if(settings1.isSDMEnabled()) {
				fileSettingsBytes[0] |= 0X40;
				
				// Bit 7 starts set for UID mirroring and is cleared to 0 when mirroring is off.
				// Bits 6, 5 and 4 are then added for read counter, counter limit and file data
				// encryption, and bit 0 is always added when the byte is appended. Example:
				// mirroring off, read counter on, encryption on gives 0x40 | 0x10 | 0x01 = 0x51.
				byte sdmOptFlags = (byte) (1 << 7);
				if(!settings1.isUIDMirroringEnabled())
					sdmOptFlags = 0x00;
				if(settings1.isSDMReadCounterEnabled())
					sdmOptFlags |= (1 << 6);
				if(settings1.isSDMReadCounterLimitEnabled())
					sdmOptFlags |= (1 << 5);
				if(settings1.isSDMEncryptFileDataEnabled()) {
					flowCounterA = (flowCounterB + 43) % 128;
					sdmOptFlags |= (1 << 4);
				}
				
				// set SDM file options
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, new byte[] { (byte) (sdmOptFlags | 0x01) }); 
				// set SDM file access rights
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmAccessRights());
				
				// The high nibble of the second SDM access byte controls which of the following
				// offsets are written. The mask is needed because the byte shift keeps the sign.
				// For example, 0xE3 is -29 as a byte, shifts to -2, and masks to 0x0E.
				byte metaReadAccess = (byte) ((settings1.getSdmAccessRights()[1] >> 4) & (byte) 0x0F);
				if(settings1.isUIDMirroringEnabled() && metaReadAccess == (byte)0x0E) {
					// set SDM offset for UID mirroring
					fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getUidOffset());
				}
				if(settings1.isSDMReadCounterEnabled()) {
					int flow = flowCounterB + 45;
					flowCounterA = flow % 128;
					if(flow % 2 != 0 ? metaReadAccess == 107 : metaReadAccess == (byte)0x0E) {
						// set SDM offset for SDM read counter
						fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmReadCounterOffset());
					}
				}
				// After masking, the nibble is always between 0 and 15, so only the <= 4 test
				// decides whether the PICC data offset is appended.
				if(metaReadAccess >= 0) {
					flowCounterA = (flowCounterB + 5) % 128;
					if(metaReadAccess <= 4) {
						// set SDM offset for PICC data
						fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getPiccDataOffset());
					}
				}
				
				// The low nibble of the same access byte controls the MAC-related fields. Example:
				// 0xE3 gives 0x3, which is not 0xF, so the MAC input offset, the optional
				// encryption offset and length, and the MAC offset are all appended.
				byte fileReadAccess = (byte) (settings1.getSdmAccessRights()[1] & (byte) 0x0F);
				// These conditional appends must keep this exact order: UID offset, read counter
				// offset, PICC data offset, MAC input offset, encryption offset and length, MAC
				// offset, then counter limit. parse reads the fields back in the same sequence,
				// with no separators.
				if(fileReadAccess != (byte) 0x0F) {
					flowCounterA = (flowCounterB + 37) % 128;
					// set SDM offset for MAC generation
					fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmMacInputOffset());				
				}
				
				if(fileReadAccess != (byte) 0x0F) {
					int flow = flowCounterA + 75;
					flowCounterB = flow % 128;
					if (flow % 2 == 0) {
						settings1.isSDMEncryptFileDataEnabled();
						((Object) null).hashCode();
						throw null;
					}
					if(settings1.isSDMEncryptFileDataEnabled()) {
						// set SDM offset and length for file data encryption
						fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmEncryptionOffset());
						fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmEncryptionLength());
					}
				}
				
				if(fileReadAccess != (byte) 0x0F)
					// set SDM offset for MAC cryptogram
					fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmMacOffset());				
				
				// The counter limit is always the last field appended, and it depends only on its
				// own option bit.
				if(settings1.isSDMReadCounterLimitEnabled()) {
					// set SDM read counter limit
					fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, settings1.getSdmReadCounterLimit());
				}
			}
		} else if (fileType == EV3FileType.DataBackup) {
			int flow = flowCounterA + 51;
			flowCounterB = flow % 128;
			if (flow % 2 == 0) {
				((BackupEV3DataFileSettings) settings).getNumberOfAdditionalAccessRights();
				((Object) null).hashCode();
				throw null;
			}
			BackupEV3DataFileSettings settings1 = (BackupEV3DataFileSettings) settings;
			if (settings1.getNumberOfAdditionalAccessRights() != null) {
				flowCounterA = (flowCounterB + 1) % 128;
				fileSettingsBytes[0] |= (1 << 7);
				byte[] tempBytes1 = new byte[] { settings1.getNumberOfAdditionalAccessConditions() };
				byte[] tempBytes2 = settings1.getNumberOfAdditionalAccessRights();
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, tempBytes1, tempBytes2);
			}
		} else if (fileType == EV3FileType.RecordCyclic || fileType == EV3FileType.RecordLinear) {
			// Linear and cyclic record files use the same cast to RecordFileSettings, so a single
			// branch covers both types.
			RecordFileSettings settings1 = (RecordFileSettings) settings;

			if (settings1.getNumberOfAdditionalAccessRights() != null) {
				fileSettingsBytes[0] |= (1 << 7);
				byte[] tempBytes1 = new byte[] { settings1.getNumberOfAdditionalAccessConditions() };
				byte[] tempBytes2 = settings1.getNumberOfAdditionalAccessRights();
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, tempBytes1, tempBytes2);
			}

		} else if (fileType == EV3FileType.Value) {
			ValueFileSettings fileSettings = (ValueFileSettings) settings;
			if (fileSettings.getNumberOfAdditionalAccessRights() != null) {
				fileSettingsBytes[0] |= (1 << 7);
				byte[] tempBytes1 = new byte[] { fileSettings.getNumberOfAdditionalAccessConditions() };
				byte[] tempBytes2 = fileSettings.getNumberOfAdditionalAccessRights();
				fileSettingsBytes = CustomModules.getUtility().append(fileSettingsBytes, tempBytes1, tempBytes2);
			}
		}else if(fileType == EV3FileType.TransactionMac) {
			// Only an enabled TMC limit adds bytes; the TMC limit flag bit itself is set by
			// toByteArray and not here.
			EV3TransactionMacFileSettings settings1 = (EV3TransactionMacFileSettings) settings;
			if(settings1.isTMCLimitEnabled()){
				flowCounterA = (flowCounterB + 115) % 128;
				fileSettingsBytes = mUtility.append(fileSettingsBytes, settings1.getTmcLimit());
			}
		}
		return fileSettingsBytes;
	}
	
	/**
	 * This method parse bytes into EV3FilesSettings.
	 * 
	 * @param data
	 * @return EV3FileSettings 
	 */
	public static EV3FileSettings parse(byte[] data) {
		EV3FileSettings fileSettings;
		// Responses shorter than four bytes are rejected before any field is read. The message for
		// InvalidResponseLengthException is decoded at this point.
		if (data == null || data.length < 4) {
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] lengthErrorText = new Object[1];
			decodeKeyedString("", "", (char) (37277 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
					KeyEvent.keyCodeFromString("") - 895353818, "", lengthErrorText);
			throw new InvalidResponseLengthException(((String) lengthErrorText[0]).intern());
		}

		// Data file types are matched through EV3FileType.get, while the later branches match
		// through DESFireFile.FileType.get.
		boolean isStandardFileType = EV3FileType.get(data[0]) == EV3FileType.DataStandard;
		boolean isBackupFileType = EV3FileType.get(data[0]) == EV3FileType.DataBackup;
		if (isStandardFileType || isBackupFileType) {
			// Byte 1 holds the communication mode and flags: 0x40 marks SDM and 0x80 marks
			// additional access rights.
			CommunicationType comSettings = DESFireUtil.getCommunicationModeForFile(data[1]);
			boolean isSDMEnabled = (data[1] & 0x40) == 0x40;
			// Each access nibble is masked after the shift so that sign extension cannot leak in.
			// For example, data[3] = 0xE0 gives read 0xE and write 0x0.
			byte readAccess = (byte) ((data[3] >> 4) & 0x0F);
			byte writeAccess = (byte) ((data[3]) & 0x0F);
			byte readWriteAccess = (byte) ((data[2] >> 4) & 0x0F);
			byte changeAccess = (byte) ((data[2]) & 0x0F);
			// The file size comes from bytes 4 to 6. Arrays.copyOfRange pads with zeros past the
			// end, so a response of exactly four bytes yields three zero bytes here.
			int fileSize = CustomModules.getUtility().bytesToInt(Arrays.copyOfRange(data, 4, 7));
			EV3DataFileSettings dataFileSettings;
			// When bit 7 is set, the additional rights info is read starting at offset 8.
			if ((data[1] & 0x80) == 0x80) {
				AdditionalAccessRightsInfo addAccessRightsInfo = DESFireEV2
						.retrieveAdditionalAccessRightsInfo(data, 8);
				if (isStandardFileType) {
					dataFileSettings = new StdEV3DataFileSettings(comSettings, readAccess, writeAccess, readWriteAccess,
							changeAccess, fileSize, addAccessRightsInfo.numberOfAdditionalAccessRights,
							addAccessRightsInfo.additionalAccessRights);
				} else {
					dataFileSettings = new BackupEV3DataFileSettings(comSettings, readAccess, writeAccess, readWriteAccess,
							changeAccess, fileSize, addAccessRightsInfo.numberOfAdditionalAccessRights,
							addAccessRightsInfo.additionalAccessRights);
				}

			} else {
				if (isStandardFileType) {
					dataFileSettings = new StdEV3DataFileSettings(comSettings, readAccess, writeAccess, readWriteAccess,
							changeAccess, fileSize);
				} else {
					dataFileSettings = new BackupEV3DataFileSettings(comSettings, readAccess, writeAccess, readWriteAccess,
							changeAccess, fileSize);
				}
			}
			
			dataFileSettings.setSDMEnabled(isSDMEnabled);
			
			// SDM details are read only when the flag is set and byte 7, the option byte, is
			// present. The bit tests are the reverse of the ones used to build that byte in the
			// generator.
			if(isSDMEnabled && data.length > 7)
			{
				byte sdmOpt = data[7];
				boolean isUIDMirroringEnabled = (sdmOpt & 0x80) == 0x80;
				boolean isSDMReadCounterEnabled = (sdmOpt & 0x40) == 0x40;
				boolean isSDMReadCounterLimitEnabled = (sdmOpt & 0x20) == 0x20;
				boolean isSDMEncryptFileDataEnabled = (sdmOpt & 0x10) == 0x10;
				
				dataFileSettings.setUIDMirroringEnabled(isUIDMirroringEnabled);
				dataFileSettings.setSDMReadCounterEnabled(isSDMReadCounterEnabled);
				dataFileSettings.setSDMReadCounterLimitEnabled(isSDMReadCounterLimitEnabled);
				dataFileSettings.setSDMEncryptFileDataEnabled(isSDMEncryptFileDataEnabled);
				
				int offsetCounter = 8;
				// Fields are read from a moving offset that starts at 8 with the two SDM access
				// bytes, and every offset field after them is three bytes long.
				byte sdmAccess[] = Arrays.copyOfRange(data, offsetCounter, offsetCounter + 2);
				
				dataFileSettings.setSdmAccessRights(sdmAccess);
				// readAccess is reused for the SDM read nibble. The file's own read access was
				// already passed to the constructor, so overwriting it here does not change the
				// settings object.
				readAccess = (byte) ((sdmAccess[1] >> 4) & 0x0F);
				byte fileReadAccess = (byte) (sdmAccess[1] & 0x0F);
				offsetCounter += 2;
				
				if(isUIDMirroringEnabled && readAccess == 0x0E) {
					// set SDM offset for UID mirroring
					dataFileSettings.setUidOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
					// Example: mirroring and read counter on, with access byte 0xEF, puts the UID
					// offset at bytes 10 to 12 and the counter offset at 13 to 15. No PICC or MAC
					// fields follow, so the offset ends at 16.
					offsetCounter += 3;
				}
				if(isSDMReadCounterEnabled && readAccess == 0x0E) {
					// set SDM offset for SDM read counter
					dataFileSettings.setSdmReadCounterOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
					offsetCounter += 3;
				}
				if(readAccess <= 4) {
					// set SDM offset for PICC data
					dataFileSettings.setPiccDataOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
					offsetCounter += 3;
				}
				
				if(fileReadAccess != (byte) 0x0F)
				{
					// set SDM offset for MAC generation
					dataFileSettings.setSdmMacInputOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
					offsetCounter += 3;
					if(isSDMEncryptFileDataEnabled) {
						// The encryption offset and length come between the MAC input offset and
						// the MAC offset, the same order the generator uses.
						dataFileSettings.setSdmEncryptionOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
						offsetCounter += 3;
						dataFileSettings.setSdmEncryptionLength(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
						offsetCounter += 3;
					}
					dataFileSettings.setSdmMacOffset(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
					offsetCounter += 3;
				}	
				if(isSDMReadCounterLimitEnabled) {
					dataFileSettings.setSdmReadCounterLimit(Arrays.copyOfRange(data, offsetCounter, offsetCounter+3));
				}	
			}
			fileSettings = dataFileSettings;
			
		}
		else if (DESFireFile.FileType.get(data[0]) == DESFireFile.FileType.RecordLinear) {
			// Record files use this layout: record size in bytes 4 to 6, maximum records in 7 to
			// 9, current records in 10 to 12, and additional rights info from offset 14. Bytes 7
			// and up are read without a length check.
			CommunicationType fileCommMode = CommunicationType.get(data[1]);
			byte fReadAccess = (byte) ((data[3] >> 4) & 0x0F);
			byte fWriteAccess = (byte) ((data[3]) & 0x0F);
			byte fRWAccess = (byte) ((data[2] >> 4) & 0x0F);
			byte fChangeAccess = (byte) ((data[2]) & 0x0F);
			int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
			int maxNumOfRecs = mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
			int currentNumOfRecs = mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));

			LinearRecordFileSettings linearSettings;
			if ((data[1] & 0x80) == 0x80) {
				AdditionalAccessRightsInfo addAccessRightsInfo = DESFireEV2
						.retrieveAdditionalAccessRightsInfo(data, 14);
				linearSettings = new LinearRecordFileSettings(fileCommMode, fReadAccess, fWriteAccess, fRWAccess,
						fChangeAccess, recordSize, maxNumOfRecs, currentNumOfRecs,
						addAccessRightsInfo.numberOfAdditionalAccessRights,
						addAccessRightsInfo.additionalAccessRights);
			} else {
				linearSettings = new LinearRecordFileSettings(fileCommMode, fReadAccess, fWriteAccess, fRWAccess,
						fChangeAccess, recordSize, maxNumOfRecs, currentNumOfRecs);

			}
			// The debug message alternates decoded label texts with field values, and the
			// communication mode name comes last.
			ILogger logger = DESFireCommand.modulesObj.getLogger();
			LogLevel level = LogLevel.DEBUG;
			Object[] tagText = new Object[1];
			decodeString("", TextUtils.lastIndexOf("", '0') + 4254, tagText);
			String tag = ((String) tagText[0]).intern();
			StringBuilder message = new StringBuilder();
			Object[] maxRecordsText = new Object[1];
			decodeKeyedString("", "", (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					ViewConfiguration.getMinimumFlingVelocity() >> 16, "", maxRecordsText);
			message.append(((String) maxRecordsText[0]).intern()).append(linearSettings.maxNumberOfRecords);
			Object[] recordSizeText = new Object[1];
			decodeString("", -16776585 - Color.rgb(0, 0, 0), recordSizeText);
			message.append(((String) recordSizeText[0]).intern()).append(linearSettings.recordSize);
			Object[] currentRecordsText = new Object[1];
			decodeString("", 39133 - KeyEvent.getDeadChar(0, 0), currentRecordsText);
			message.append(((String) currentRecordsText[0]).intern()).append(linearSettings.currentNumberOfRecords);
			Object[] changeText = new Object[1];
			decodeString("", (byte) KeyEvent.getModifierMetaStateMask() + 35730, changeText);
			message.append(((String) changeText[0]).intern()).append(linearSettings.changeAccess);
			float complexToFloat = TypedValue.complexToFloat(0);
			Object[] readText = new Object[1];
			decodeString("", (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 21799, readText);
			message.append(((String) readText[0]).intern()).append(linearSettings.readAccess);
			Object[] readWriteText = new Object[1];
			decodeKeyedString("", "", (char) (-16764511 - Color.rgb(0, 0, 0)),
					View.combineMeasuredStates(0, 0) - 2109687345, "", readWriteText);
			message.append(((String) readWriteText[0]).intern()).append(linearSettings.readWriteAccess);
			float complexToFloat1 = TypedValue.complexToFloat(0);
			Object[] writeText = new Object[1];
			decodeString("", (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 251, writeText);
			message.append(((String) writeText[0]).intern()).append(linearSettings.writeAccess);
			Object[] comText = new Object[1];
			decodeString("", 64709 - View.resolveSizeAndState(0, 0, 0), comText);
			logger.log(level, tag,
					message.append(((String) comText[0]).intern()).append(linearSettings.comSettings.name()).toString());
			fileSettings = linearSettings;
		} else if (DESFireFile.FileType.get(data[0]) == DESFireFile.FileType.RecordCyclic) {
			CommunicationType fileCommMode = CommunicationType.get(data[1]);
			byte fReadAccess = (byte) ((data[3] >> 4) & 0x0F);
			byte fWriteAccess = (byte) ((data[3]) & 0x0F);
			byte fRWAccess = (byte) ((data[2] >> 4) & 0x0F);
			byte fChangeAccess = (byte) ((data[2]) & 0x0F);
			int recordSize = mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 7));
			int maxNumOfRecs = mUtility.bytesToInt(Arrays.copyOfRange(data, 7, 10));
			int currentNumOfRecs = mUtility.bytesToInt(Arrays.copyOfRange(data, 10, 13));

			CyclicRecordFileSettings cyclicSettings;
			if ((data[1] & 0x80) == 0x80) {
				AdditionalAccessRightsInfo addAccessRightsInfo = DESFireEV2
						.retrieveAdditionalAccessRightsInfo(data, 14);
				cyclicSettings = new CyclicRecordFileSettings(fileCommMode, fReadAccess, fWriteAccess, fRWAccess,
						fChangeAccess, recordSize, maxNumOfRecs, currentNumOfRecs,
						addAccessRightsInfo.numberOfAdditionalAccessRights,
						addAccessRightsInfo.additionalAccessRights);

			} else {
				cyclicSettings = new CyclicRecordFileSettings(fileCommMode, fReadAccess, fWriteAccess, fRWAccess,
						fChangeAccess, recordSize, maxNumOfRecs, currentNumOfRecs);
			}
			ILogger logger = DESFireCommand.modulesObj.getLogger();
			LogLevel level = LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] tagText = new Object[1];
			decodeString("", 4254 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1), tagText);
			String tag = ((String) tagText[0]).intern();
			StringBuilder message = new StringBuilder();
			Object[] maxRecordsText = new Object[1];
			decodeKeyedString("", "", (char) View.getDefaultSize(0, 0), 48 - AndroidCharacter.getMirror('0'), "",
					maxRecordsText);
			message.append(((String) maxRecordsText[0]).intern()).append(cyclicSettings.maxNumberOfRecords);
			Object[] recordSizeText = new Object[1];
			decodeString("", 6823 - (ViewConfiguration.getPressedStateDuration() >> 16), recordSizeText);
			message.append(((String) recordSizeText[0]).intern()).append(cyclicSettings.recordSize);
			Object[] currentRecordsText = new Object[1];
			decodeString("", 5801 - Color.argb(0, 0, 0, 0), currentRecordsText);
			message.append(((String) currentRecordsText[0]).intern()).append(cyclicSettings.currentNumberOfRecords);
			Object[] changeText = new Object[1];
			decodeKeyedString("", "", (char) (View.getDefaultSize(0, 0) + 52284),
					android.os.Process.getGidForName("") + 1, "", changeText);
			message.append(((String) changeText[0]).intern()).append(cyclicSettings.changeAccess);
			Object[] readText = new Object[1];
			decodeKeyedString("", "", (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
					View.combineMeasuredStates(0, 0), "", readText);
			message.append(((String) readText[0]).intern()).append(cyclicSettings.readAccess);
			Object[] readWriteText = new Object[1];
			decodeString("", (ViewConfiguration.getFadingEdgeLength() >> 16) + 40699, readWriteText);
			message.append(((String) readWriteText[0]).intern()).append(cyclicSettings.readWriteAccess);
			Object[] writeText = new Object[1];
			decodeString("", 11867 - (ViewConfiguration.getEdgeSlop() >> 16), writeText);
			message.append(((String) writeText[0]).intern()).append(cyclicSettings.writeAccess);
			Object[] comText = new Object[1];
			decodeString("", KeyEvent.normalizeMetaState(0) + 4621, comText);
			logger.log(level, tag,
					message.append(((String) comText[0]).intern()).append(cyclicSettings.comSettings.name()).toString());
			fileSettings = cyclicSettings;
		} else if (DESFireFile.FileType.get(data[0]) == DESFireFile.FileType.Value) {
			ValueFileSettings valueSettings;
			// Value files carry three four-byte integers at 4 to 7, 8 to 11 and 12 to 15. Bits 0
			// and 1 of byte 16 become the two boolean arguments, and additional rights info is
			// read from offset 18. Bytes 4 and up are read without a length check.
			if ((data[1] & 0x80) == 0x80) {
				AdditionalAccessRightsInfo addAccessRightsInfo = DESFireEV2
						.retrieveAdditionalAccessRightsInfo(data, 18);
				valueSettings = new ValueFileSettings(CommunicationType.get(data[1]),
						(byte) ((data[3] >> 4) & 0x0F),
						(byte) ((data[3]) & 0x0F),
						(byte) ((data[2] >> 4) & 0x0F),
						(byte) ((data[2]) & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 8)),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 8, 12)),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 12, 16)),
						((data[16] & 1) == 1),
						((data[16] & 2) == 2),
						addAccessRightsInfo.numberOfAdditionalAccessRights, addAccessRightsInfo.additionalAccessRights);
			} else {
				valueSettings = new ValueFileSettings(CommunicationType.get(data[1]),
						(byte) ((data[3] >> 4) & 0x0F),
						(byte) ((data[3]) & 0x0F),
						(byte) ((data[2] >> 4) & 0x0F),
						(byte) ((data[2]) & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 4, 8)),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 8, 12)),
						mUtility.bytesToInt(Arrays.copyOfRange(data, 12, 16)),
						((data[16] & 1) == 1),
						((data[16] & 2) == 2));
			}
			// The logged message includes lowerLimit and upperLimit with their labels, plus the
			// access nibbles and the communication mode.
			ILogger logger = DESFireCommand.modulesObj.getLogger();
			LogLevel level = LogLevel.DEBUG;
			Object[] tagText = new Object[1];
			decodeString("", View.resolveSizeAndState(0, 0, 0) + 4253, tagText);
			String tag = ((String) tagText[0]).intern();
			StringBuilder message = new StringBuilder();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			Object[] lowerLimitText = new Object[1];
			decodeString("", 60444 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), lowerLimitText);
			message.append(((String) lowerLimitText[0]).intern()).append(valueSettings.lowerLimit);
			Object[] upperLimitText = new Object[1];
			decodeString("", TextUtils.indexOf("", '0', 0) + 50022, upperLimitText);
			message.append(((String) upperLimitText[0]).intern()).append(valueSettings.upperLimit);
			Object[] changeText = new Object[1];
			decodeKeyedString("", "", (char) View.MeasureSpec.makeMeasureSpec(0, 0),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) + 2007045588, "", changeText);
			message.append(((String) changeText[0]).intern()).append(valueSettings.changeAccess);
			Object[] readText = new Object[1];
			decodeKeyedString("", "", (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 38602),
					ViewConfiguration.getLongPressTimeout() >> 16, "", readText);
			message.append(((String) readText[0]).intern()).append(valueSettings.readAccess);
			float complexToFloat = TypedValue.complexToFloat(0);
			Object[] readWriteText = new Object[1];
			decodeKeyedString("", "", (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
					-1 - TextUtils.indexOf("", '0'), "", readWriteText);
			message.append(((String) readWriteText[0]).intern()).append(valueSettings.readWriteAccess);
			Object[] writeText = new Object[1];
			decodeKeyedString("", "", (char) Color.alpha(0), ViewConfiguration.getTapTimeout() >> 16, "", writeText);
			message.append(((String) writeText[0]).intern()).append(valueSettings.writeAccess);
			Object[] comText = new Object[1];
			decodeString("", (ViewConfiguration.getEdgeSlop() >> 16) + 49409, comText);
			logger.log(level, tag,
					message.append(((String) comText[0]).intern()).append(valueSettings.comSettings.name()).toString());
			fileSettings = valueSettings;

		}else if(DESFireFile.FileType.get(data[0]) == DESFireFile.FileType.TransactionMac){
			// Bit 5 of byte 1 is the TMC limit flag, the same bit that toByteArray sets.
			boolean TMCLimitEnabled = (data[1] & 0x20) == 0x20;
			// Bytes 4 and 5 are passed to the constructor exactly as read, without decoding.
			EV3TransactionMacFileSettings tmacSettings = new EV3TransactionMacFileSettings(CommunicationType.get(data[1]), 
					(byte) ((data[3] >> 4) & 0x0F),
					(byte) ((data[3]) & 0x0F),
					(byte) ((data[2] >> 4) & 0x0F),
					(byte) ((data[2]) & 0x0F),
					data[4],
					data[5]);
			
			if(TMCLimitEnabled){
				tmacSettings.setTMCLimitEnabled(true);
				// The limit is four bytes, 6 to 9, and is read only when the flag is set.
				tmacSettings.setTmcLimit(Arrays.copyOfRange(data, 6, 10));
			}
			fileSettings = tmacSettings;
		}else{
			// Any other file type code ends in UsageException.
			Object[] usageErrorText = new Object[1];
			decodeString("", 56929 - (ViewConfiguration.getTapTimeout() >> 16), usageErrorText);
			throw new UsageException(((String) usageErrorText[0]).intern());
		}		

		return fileSettings;
	}

	/**
	 * Assigns all four key fields. Both decoders depend on these values, so this must run before
	 * either of them, which the static initializer ensures.
	 */
	static void initKeys()
	{
		xorKeyLong = 6890703604884609775L;
		xorKeyInt = -1918461201;
		xorKeyChar = '\udfb5';
		xorKeyLongSecond = -4897749061570993150L;
	}

}
