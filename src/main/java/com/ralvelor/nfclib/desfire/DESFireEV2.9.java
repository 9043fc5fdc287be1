/*
 * Extends the EV1 card class with EV2 behaviour: reading and decoding file settings with command
 * 0xF5, mapping EV2 command codes onto the EV1 codes whose communication rules apply, and querying
 * delegated-application info with command 0x69. getFileSettings sends the command through
 * transceive, slices the returned bytes by file type into a settings object and, for files whose
 * communication byte has bit 7 set, calls retrieveAdditionalAccessRightsInfo to read a trailing
 * list of two-byte access rights. An index past the end of a response is turned into
 * InvalidResponseLengthException. The static sequenceCounter and sequenceIndex fields are shared
 * by all instances and rewritten by several methods.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import java.util.Arrays;

/**
 * mIsEv2Authenticated selects MACed mode in getDelegatedInfo, and iSAI is passed to the
 * file-number adjustment in getFileSettings.
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2{

	/**
	 * Static, so every instance and thread reads and writes the same two counters.
	 */
	private static int sequenceCounter;
	private static int sequenceIndex;
	boolean mIsEv2Authenticated = false;
	protected int iSAI = 0;

	/**
	 * Holds the additional access rights found after the fixed settings; the count is 0 and the
	 * array null when none are present or the length check fails.
	 */
	public static class AdditionalAccessRightsInfo {
		public static int callCounter;
		public static int cachedThreadCount;
		final byte numberOfAdditionalAccessRights;
		final byte[] additionalAccessRights;

		AdditionalAccessRightsInfo(byte numberOfAdditionalAccessRights, byte[] additionalAccessRights) {
			this.numberOfAdditionalAccessRights = numberOfAdditionalAccessRights;
			this.additionalAccessRights = additionalAccessRights;
		}
		/**
		 * Returns the cached value except when the count before incrementing is a multiple of
		 * 9743147, which refreshes it from Thread.activeCount(); with callCounter at 0 the first
		 * call refreshes, the call at 1 returns the cache, and the next refresh comes at 9743147.
		 */
		public static int nextCachedThreadCount() {
			int callCount = callCounter;
			callCounter = callCount + 1;
			return callCount % 9743147 == 0 ? cachedThreadCount = Thread.activeCount() : cachedThreadCount;
		}

	}

	@Override
	public DESFireFile.FileSettings getFileSettings(int fileNo) {
		byte cmdParams[], decData[];

		try {
			// The file number may be rewritten for the selected application when SAI is enabled,
			// and the byte cast keeps only its low 8 bits.
			byte temp = (byte)DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNo);
			cmdParams = new byte[] { temp };

			// 0xF5: GetFileSettings
			DESFireCommand command = new DESFireCommand((byte) 0xF5, cmdParams, getCommandCommunicationMode((byte) 0xF5), mCmdSet);
			DESFireResponse response = new DESFireResponse(getCommandCommunicationMode((byte) 0xF5), mCmdSet);
			transceive(command, response);

			decData = response.getData();
			response.invalidResponse();

			// Byte 0 is the file type and byte 1 the communication setting; bytes 2 and 3 hold
			// four access-right nibbles, passed as byte 3 high, byte 3 low, byte 2 high, byte 2
			// low. Type-specific fields start at byte 4.
			DESFireFile.FileType enumFileType = DESFireFile.FileType.get(decData[0]);

			switch (enumFileType) {
			case DataStandard:
				// Bit 7 of the communication byte marks an appended rights list; for 0x83 the flag
				// is set and the masked value 0x03 goes to CommunicationType.get.
				if((decData[1] & 0x80) == 0x80) {

					// The size takes bytes 4 to 6, so the rights count sits at byte 7 and the
					// rights start at 8.
					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 8);

					// The flag must be cleared in place before the lookup, otherwise the flagged
					// value, such as 0x83, would be looked up instead of the mode.
					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.StdDataFileSettings stdDataFileSettings = new DESFireFile.StdDataFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return stdDataFileSettings;
				}

				DESFireFile.StdDataFileSettings stdDataFileSettings = new DESFireFile.StdDataFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)));

				return stdDataFileSettings;
			// Backup files use the same byte layout as standard files, including the rights list
			// at offset 8.
			case DataBackup:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 8);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return backupDataFileSettings;
				}

				DESFireFile.BackupDataFileSettings backupDataFileSettings = new DESFireFile.BackupDataFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)));

				return backupDataFileSettings;
			// Value files hold lower limit in bytes 4 to 7, upper limit in 8 to 11 and
			// limited-credit value in 12 to 15. Byte 16 carries two flags in bits 0 and 1; 0x03
			// sets both.
			case Value:
				if((decData[1] & 0x80) == 0x80) {

					// After the flag byte at 16 the rights count is at 17, so the list starts at
					// 18.
					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 18);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 8)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 8, 12)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 12, 16)),
							(decData[16] & 0x01) == 1, (decData[16] & 0x02) == 2,
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return valueFileSettings;
				}

				DESFireFile.ValueFileSettings valueFileSettings = new DESFireFile.ValueFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 8)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 8, 12)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 12, 16)),
						(decData[16] & 0x01) == 1, (decData[16] & 0x02) == 2);

				return valueFileSettings;
			// Record files hold record size in bytes 4 to 6, maximum records in 7 to 9 and current
			// records in 10 to 12, putting the rights count at 13 and the list at 14.
			case RecordCyclic:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 14);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return cyclicRecordFileSettings;
				}

				DESFireFile.CyclicRecordFileSettings cyclicRecordFileSettings = new DESFireFile.CyclicRecordFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)));

				return cyclicRecordFileSettings;
			case RecordLinear:
				if((decData[1] & 0x80) == 0x80) {

					AdditionalAccessRightsInfo additionalAccessRightsInfo = retrieveAdditionalAccessRightsInfo(decData, 14);

					decData[1] = (byte) (decData[1] & 0x7F);

					DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(
							IDESFireEV1.CommunicationType.get(decData[1]),
							(byte) (decData[3] >> 4 & 0x0F),
							(byte) (decData[3] & 0x0F),
							(byte) (decData[2] >> 4 & 0x0F),
							(byte) (decData[2] & 0x0F),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
							mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)),
							additionalAccessRightsInfo.numberOfAdditionalAccessRights,
							additionalAccessRightsInfo.additionalAccessRights);

					return linearRecordFileSettings;
				}

				DESFireFile.LinearRecordFileSettings linearRecordFileSettings = new DESFireFile.LinearRecordFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 4, 7)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 7, 10)),
						mUtility.bytesToInt(Arrays.copyOfRange(decData, 10, 13)));

				return linearRecordFileSettings;
			// This case checks no bit-7 flag, so byte 1 reaches the lookup unmasked and only bytes
			// 4 and 5 are read after the access rights.
			case TransactionMac:
				DESFireFile.Ev2TransactionMacFileSettings ev2TransactionMacFileSettings = new DESFireFile.Ev2TransactionMacFileSettings(
						IDESFireEV1.CommunicationType.get(decData[1]),
						(byte) (decData[3] >> 4 & 0x0F),
						(byte) (decData[3] & 0x0F),
						(byte) (decData[2] >> 4 & 0x0F),
						(byte) (decData[2] & 0x0F),
						decData[4],
						decData[5]);

				return ev2TransactionMacFileSettings;
			// Any other file type ends in UsageException, whose text decryptToString builds from
			// the computed code, character and index and returns in the one-element array.
			default:
				int code = TextUtils.getCapsMode("", 0, 0) + 3027;
				char c = (char) (48 - AndroidCharacter.getMirror('0'));
				int index = (android.os.Process.myTid() >> 22) + 17;
				Object[] objects = new Object[1];
				decryptToString(code, c, index, objects);
				String message = (String) objects[0];
				throw new UsageException(message.intern());
			}
		} catch(ArrayIndexOutOfBoundsException exp) {
			int code = ExpandableListView.getPackedPositionGroup(0L) + 640;
			char c = (char) Gravity.getAbsoluteGravity(0, 0);
			int index = 39 - (KeyEvent.getMaxKeyCode() >> 16);
			Object[] objects = new Object[1];
			decryptToString(code,c,index,objects);
			String message = (String)objects[0];
			throw new InvalidResponseLengthException(message.intern());
		}
	}
	/**
	 * index is the offset where the rights list begins, and the count byte sits just before it.
	 * The list is kept only if the response ends exactly after count two-byte entries: with index
	 * 8, decData[7] = 2 and length 12, bytes 8 to 11 are copied and the count is 2. With length 13
	 * the result is count 0 and a null array.
	 */
	static AdditionalAccessRightsInfo retrieveAdditionalAccessRightsInfo(byte[] decData, int index) {
		// sequence counter bookkeeping
		int counter = sequenceCounter;
		int step = counter + 49;
		sequenceIndex = step % 128;

		byte additionalAccessRightsLenValue, numberOfAdditionalAccessRights = 0;
		byte[] additionalAccessRights = null;

		// Guards decData[index - 1]; a response shorter than index yields the empty result.
		if(decData.length >= index) {
			additionalAccessRightsLenValue = decData[index - 1];
			if(additionalAccessRightsLenValue != 0) {
				counter += 121;
				sequenceIndex = counter % 128;
				// A count byte of 0x80 or above is negative, so the sum falls below index and can
				// never equal a length that is at least index.
				if (decData.length == (additionalAccessRightsLenValue << 1) + index) {
					numberOfAdditionalAccessRights = additionalAccessRightsLenValue;
					additionalAccessRights = Arrays.copyOfRange(decData, index,
							index + (numberOfAdditionalAccessRights << 1)
					);
				}
			}
		}

		AdditionalAccessRightsInfo additionalAccessRightsInfo = new AdditionalAccessRightsInfo(numberOfAdditionalAccessRights,
				additionalAccessRights);

		int check = sequenceCounter + 49;
		sequenceIndex = check % 128;
		return additionalAccessRightsInfo;
	}

	/**
	 * Four EV2 codes are resolved by the parent using paired EV1 codes: 0x8B with 0x3B, 0x8D with
	 * 0x3D, 0xAB with 0xBB and 0xAD with 0xBD. Three more codes are decided here from the file's
	 * own settings, and all other codes fall through to the parent unchanged.
	 */
	@Override
	IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(
			DESFireFile.FileSettings fileSettings, byte cmdNum) {
		int step = sequenceIndex + 107;
		sequenceCounter = step % 128;
		switch (cmdNum) {
		case (byte) 0x8B:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0x3B);
		case (byte) 0x8D:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0x3D);
		case (byte) 0xAB:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0xBB);
		case (byte) 0xAD:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, (byte) 0xBD);
		case (byte) 0xBA:
		case (byte) 0xC8:
		case (byte) 0xDB:
			// A read-write access value of 0x0E gives Plain whatever the file's configured
			// setting; any other value returns the file's comSettings as stored.
			if(fileSettings.readWriteAccess == 0x0E) {
				return IDESFireEV1.CommunicationType.Plain;
			}
			IDESFireEV1.CommunicationType comSettings = fileSettings.comSettings;
			sequenceIndex = (sequenceCounter + 61) % 128;
			return comSettings;
		default:
			return super.getCorrectCommunicationSettingsApplied(fileSettings, cmdNum);
		}
	}
	/**
	 * Native authentication sends the application id through the five-argument command constructor
	 * with null as its second argument. An EV2-authenticated session uses MACed mode for both
	 * command and response, and every other state sends and reads in Plain.
	 */
	@Override
	public final IDESFireEV2.DelegatedInfo getDelegatedInfo(short appId) {
		sequenceCounter = (sequenceIndex + 15) % 128;
		try {
			byte[] params;
			DESFireCommand cmd;
			DESFireResponse response = null;
			// 0x69: GetDelegatedInfo
			if(mCurrentAuth == IDESFireEV1.AuthType.Native) {
				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, null, params, IDESFireEV1.CommunicationType.Plain, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

			} else if(mIsEv2Authenticated) {

				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, params, IDESFireEV1.CommunicationType.MACed, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.MACed, mCmdSet);

			} else {
				params = mUtility.intToBytes(appId, 2);
				cmd = new DESFireCommand((byte) 0x69, params, IDESFireEV1.CommunicationType.Plain, mCmdSet);
				response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				sequenceIndex = (sequenceCounter + 31) % 128;
			}
			// The response is checked before its data is read, unlike getFileSettings, which reads
			// the data first.
			transceive(cmd, response);
			DESFireUtil.invalidResponse(response);
			byte[] respData = response.getData();

			// The reply must hold at least 8 bytes: the application count in byte 0, free memory
			// in bytes 1 and 2, remaining keys in bytes 3 and 4, and a free identifier in bytes 5
			// to 7.
			byte numOfApplicationsUsed = respData[0];
			// Bytes are indexed one by one rather than copied by range, so a short reply throws
			// here instead of being padded with zeros.
			short freeMemoryForDelegatedApps = (short) mUtility.bytesToInt(new byte[]{respData[1], respData[2]});
			short numOfKeysRemaining = (short) mUtility.bytesToInt(new byte[]{respData[3], respData[4]});
			int freeDelegatedIdentifier = mUtility.bytesToInt(new byte[]{respData[5], respData[6], respData[7]});

			return new IDESFireEV2.DelegatedInfo(numOfApplicationsUsed, freeMemoryForDelegatedApps,
					numOfKeysRemaining, freeDelegatedIdentifier);
		} catch(ArrayIndexOutOfBoundsException exp) {
			// The length error text is built the same way as in getFileSettings and is interned
			// before the exception is thrown.
			int code = 640 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			char c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			int index = Color.green(0) + 39;
			Object[] objects = new Object[1];
			decryptToString(code,c,index,objects);
			String message = (String)objects[0];
			throw new InvalidResponseLengthException(message.intern());
		}
	}

}
