package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * DESFire EV3 card handler that adds NFC Forum Type 4 Tag formatting and delete-application with a
 * DAM MAC on top of the EV2 behaviour.
 */
class DESFireEV3 extends DESFireEV2 implements IDESFireEV3 {
	private static int AndroidApduHandler;
	private static int apduExchange = 1;
	protected boolean isFormatT4tInvoked = false;

	/**
	 * Formats the card as a Type 4 Tag. It creates an NDEF application holding a capability
	 * container (file 1) and an NDEF data file (file 2). keyData2 authenticates at card level. A
	 * non-null keyData becomes application key 0 and locks the change-access right of both files.
	 * A negative memory sizes the data file from the card's free memory.
	 */
	private void formatT4TDESFireEV3(int memory, IKeyData keyData2, byte[] keyData) {
		int parity = 2 % 2;
		try {
			char tagKey = (char) TextUtils.getOffsetBefore("", 0);
			int tagOffset = (ViewConfiguration.getPressedStateDuration() >> 16) + 198;
			int tagLength = 9 - MotionEvent.axisFromString("");
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagOffset, tagLength, tagResult);
			String tag = ((String) tagResult[0]).intern();
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char startKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
			int startOffset = TextUtils.indexOf("", "", 0, 0) + 437;
			float minVolume = AudioTrack.getMinVolume();
			int startLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 38;
			Object[] startResult = new Object[1];
			decodeString(startKey, startOffset, startLength, startResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							tag,
							((String) startResult[0]).intern() + memory);
			// A card already marked as T4T is left untouched; this branch only logs and returns.
			if (isT4T()) {
				float complexToFloat = TypedValue.complexToFloat(0);
				char formattedTagKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
				int formattedTagOffset = KeyEvent.keyCodeFromString("") + 198;
				int formattedTagLength = 10 - (ViewConfiguration.getWindowTouchSlop() >> 8);
				Object[] formattedTagResult = new Object[1];
				decodeString(formattedTagKey, formattedTagOffset, formattedTagLength, formattedTagResult);
				String formattedTag = ((String) formattedTagResult[0]).intern();
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				char formattedKey = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 51712);
				int formattedOffset = 475 - Color.alpha(0);
				int formattedLength = 31 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
				Object[] formattedResult = new Object[1];
				decodeString(formattedKey, formattedOffset, formattedLength, formattedResult);
				modulesObj.getLogger().log(
						ILogger.LogLevel.DEBUG,
						formattedTag,
						((String) formattedResult[0]).intern());
				return;
			}

			// Select default / master application
			selectApplication(0x000000);

			// Authenticate on default application
			authenticateHelper(0x0, IDESFireEV1.AuthType.Native, KeyType.TWO_KEY_THREEDES,
					keyData2);

			// Only sizes above total memory are rejected here; a negative size passes through and
			// is resolved further down.
			if (memory > getTotalMemory()) {
				char memoryKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				int memoryOffset = 506 - (android.os.Process.myPid() >> 22);
				int memoryLength = 72 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				Object[] memoryResult = new Object[1];
				decodeString(memoryKey, memoryOffset, memoryLength, memoryResult);
				throw new UsageException(((String) memoryResult[0]).intern());
			}
			int appDFId = getUniqueAppIdForNdefAppUse();

			EV3ApplicationKeySettings.Builder appKeySettingsBuilder = new EV3ApplicationKeySettings.Builder();
			appKeySettingsBuilder
					.setAuthenticationRequiredForDirectoryConfigurationData(true);
			appKeySettingsBuilder
					.setAuthenticationRequiredForFileManagement(true);
			appKeySettingsBuilder.setIsoFileIdentifierPresent(true);
			appKeySettingsBuilder
					.setMaxNumberOfApplicationKeys(2);
			appKeySettingsBuilder
					.setKeyTypeOfApplicationKeys(KeyType.TWO_KEY_THREEDES);
			EV3ApplicationKeySettings appKeySettings = appKeySettingsBuilder
					.build();

			// Create T4T Application
			createApplication(mUtility.intToBytes(appDFId, 3),
					(EV1ApplicationKeySettings) appKeySettings,
					mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID),
					DESFireConstants.NDEF_APP_DFNAME);

			// Select T4T Application
			selectApplication(appDFId);

			// Authenticate with the default application key
			IKeyData defaultKeyData = getmECBdesCipher().getKeyInfo(
					DESFireKeyUtils.KEY_3DES_DEFAULT_24);
			// The new application's keys are still at their default value, and its key settings
			// require authentication for file management, so this must come before createFile.
			authenticate(0x00, IDESFireEV1.AuthType.Native, KeyType.TWO_KEY_THREEDES,
					defaultKeyData);

			// 0xE grants free access. Without keyData all four access rights of the 15-byte CC
			// file are free.
			if (keyData == null) {
				// Create CC file
				createFile(
						1,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0xE, 15));
			} else {
				// Replaces application key 0 (still the default) with keyData. Changing the key
				// that holds the session ends that authentication, so the next step authenticates
				// again with the new key.
				changeKey(0x0, KeyType.TWO_KEY_THREEDES,
						DESFireKeyUtils.KEY_3DES_DEFAULT_16, keyData,
						(byte) 0x0);

				// Authenticate with new key
				IKeyData newKeyData = getmECBdesCipher().getKeyInfo(keyData);
				// Here the fourth access nibble of the CC file is 0x0, binding that right to the
				// new key 0.
				authenticate(0x00, IDESFireEV1.AuthType.Native,
						KeyType.TWO_KEY_THREEDES, newKeyData);

				// Create CC file
				createFile(
						1,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain, (byte) 0xE,
								(byte) 0xE,
								(byte) 0xE, (byte) 0x0, 15));

				// Authenticate with new key
				authenticate(0x00, IDESFireEV1.AuthType.Native,
						KeyType.TWO_KEY_THREEDES, newKeyData);

				int counter = AndroidApduHandler + 125;
				apduExchange = counter % 128;
				int parityCheck = counter % 2;
			}

			// Write CC File
			int fileSize;
			// A negative size gives the data file all remaining free memory; any other value is
			// used as given.
			if (memory < 0) {
				fileSize = getFreeMemory();
			} else {
				fileSize = memory;
				int counter = AndroidApduHandler + 75;
				apduExchange = counter % 128;
				int parityCheck = counter % 2;
			}
			// The two size bytes go into the CC in the reverse order of intToBytes's output.
			byte[] ccFileBuffer = mUtility.intToBytes(fileSize, 2);
			// The CC follows the NFC Forum Type 4 layout. It holds CC length 0x000F (15, matching
			// the file size) and mapping version 0x20, then MLe 0x003B (59) and MLc 0x0034 (52).
			// Next comes an NDEF File Control TLV (tag 0x04, length 6) with the data file ID, the
			// maximum NDEF size, and read and write access 0x00.
			byte[] dataBuffer = new byte[] { 0x0, 0xF, 0x20, 0x0, 0x3B, 0x0,
					0x34, 0x04, 0x06, DESFireConstants.NDEF_FID_DATA[0], DESFireConstants.NDEF_FID_DATA[1],
					ccFileBuffer[1], ccFileBuffer[0], 0x0, 0x0 };
			// Written only after file 1 exists and the session is authenticated, since file
			// management needs authentication under the chosen key settings.
			writeDataHelper(1, 0, dataBuffer);

			// The data file gets the same access rights as the CC file: change-access locked to
			// key 0 when a key was set, free otherwise.
			if (keyData != null) {

				// Create Data File
				createFile(
						2,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0x0, fileSize));

			} else {
				// Create Data File
				createFile(
						2,
						mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
						new DESFireEV3File.StdEV3DataFileSettings(
								IDESFireEV1.CommunicationType.Plain,
								(byte) 0xE, (byte) 0xE,
								(byte) 0xE, (byte) 0xE, fileSize));

			}

			// Write an empty NDEF message to the data file
			dataBuffer = new byte[] { 0x0, 0x3, (byte) 0xd0, 0x0, 0x0 };
			// 0x0003 is the NDEF length, followed by one 3-byte record: header 0xD0 (MB, ME, SR,
			// TNF empty), type length 0, payload length 0.
			writeDataHelper(2, 0, dataBuffer);

			// Deselect Ndef Tag Application
			selectApplication(0);
			// Set only after every step succeeded; later calls then take the early return at the
			// isT4T check.
			mIsT4T = true;
			char successTagKey = (char) TextUtils.getOffsetAfter("", 0);
			int successTagOffset = 198 - Drawable.resolveOpacity(0, 0);
			int successTagLength = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			Object[] successTagResult = new Object[1];
			decodeString(successTagKey, successTagOffset, successTagLength, successTagResult);
			String successTag = ((String) successTagResult[0]).intern();
			char successKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
			int successOffset = TextUtils.getCapsMode("", 0, 0) + 578;
			int successLength = TextUtils.indexOf("", "") + 25;
			Object[] successResult = new Object[1];
			decodeString(successKey, successOffset, successLength, successResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG,
							successTag,
							((String) successResult[0]).intern());

			int counter = apduExchange + 55;
			AndroidApduHandler = counter % 128;
			if (counter % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			char errorKey = (char) ExpandableListView.getPackedPositionType(0L);
			float length = PointF.length(0.0F, 0.0F);
			int errorOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 603;
			int errorLength = (KeyEvent.getMaxKeyCode() >> 16) + 19;
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
	}

	/**
	 * Writes to file fileNo, which must exist and be a standard or backup data file; anything else
	 * raises UsageException before any write. The communication mode comes from the file's
	 * settings for command 0x3D.
	 */
	protected void writeDataHelper(int fileNo, int offset, byte[] dataToWrite) {
		int parity = 2 % 2;
		int counter = AndroidApduHandler + 21;
		apduExchange = counter % 128;
		int parityCheck = counter % 2;
		try {
			DESFireEV3File.EV3FileSettings fileSettings = getDESFireEV3FileSettings(fileNo);
			if (fileSettings == null) {
				char missingKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				int missingOffset = 623 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
				int missingLength = 29 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
				Object[] missingResult = new Object[1];
				decodeString(missingKey, missingOffset, missingLength, missingResult);
				throw new UsageException(((String) missingResult[0]).intern());
			}
			if (fileSettings.type != DESFireEV3File.EV3FileType.DataBackup) {
				int branchCounter = AndroidApduHandler + 7;
				apduExchange = branchCounter % 128;
				int branchParity = branchCounter % 2;
				if (fileSettings.type != DESFireEV3File.EV3FileType.DataStandard) {
					char mismatchKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
					int mismatchOffset = 651 - (ViewConfiguration.getFadingEdgeLength() >> 16);
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int mismatchLength = 43 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
					Object[] mismatchResult = new Object[1];
					decodeString(mismatchKey, mismatchOffset, mismatchLength, mismatchResult);
					throw new UsageException(((String) mismatchResult[0]).intern());
				}
			}
			// 0x3D is the WriteData command code
			writeData(
					fileNo,
					offset,
					dataToWrite,
					getCorrectCommunicationSettingsApplied(fileSettings,
							(byte) 61));

		} catch (ArrayIndexOutOfBoundsException e) {
			float length = PointF.length(0.0F, 0.0F);
			char errorKey = (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
			int errorOffset = View.getDefaultSize(0, 0) + 603;
			int errorLength = Color.alpha(0) + 19;
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
	}

	/**
	 * Argument checks run only while isFormatT4tInvoked is false. The checks reject a negative
	 * size, a size above total memory and a null keyData2. When the flag is set, a negative size
	 * reaches the format step and means "use free memory".
	 */
	@Override
	public void formatT4T(int size, IKeyData keyData2, byte[] keyData) {
		int parity = 2 % 2;
		int counter = apduExchange + 107;
		int counterRemainder = counter % 128;
		AndroidApduHandler = counterRemainder;
		if (counter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		if (!isFormatT4tInvoked) {
			counterRemainder += 23;
			apduExchange = counterRemainder % 128;
			int parityCheck = counterRemainder % 2;

			if (size < 0) {
				char sizeKey = (char) (-1 - TextUtils.indexOf("", '0'));
				long uptimeMillis = SystemClock.uptimeMillis();
				int sizeOffset = 384 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
				int sizeLength = 54 - Gravity.getAbsoluteGravity(0, 0);
				Object[] sizeResult = new Object[1];
				decodeString(sizeKey, sizeOffset, sizeLength, sizeResult);
				throw new UsageException(((String) sizeResult[0]).intern());
			}
			if (size > getTotalMemory()) {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				char memoryKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				int memoryOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 505;
				int memoryLength = 71 - ImageFormat.getBitsPerPixel(0);
				Object[] memoryResult = new Object[1];
				decodeString(memoryKey, memoryOffset, memoryLength, memoryResult);
				throw new UsageException(((String) memoryResult[0]).intern());
			}
			if (keyData2 == null) {
				char keyMissingKey = (char) (36850 - View.resolveSizeAndState(0, 0, 0));
				int keyMissingOffset = View.combineMeasuredStates(0, 0) + 693;
				int keyMissingLength = 45 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				Object[] keyMissingResult = new Object[1];
				decodeString(keyMissingKey, keyMissingOffset, keyMissingLength, keyMissingResult);
				throw new UsageException(((String) keyMissingResult[0]).intern());
			}
		}

		// All card work happens here, starting from the application select and authentication.
		formatT4TDESFireEV3(size, keyData2, keyData);
		int exitCounter = apduExchange + 37;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Logs the ID and delegates with the ID encoded as 3 bytes.
	 */
	@Override
	public void deleteApplication(int appDFId, IKeyData keyData2, KeyType keyType) {
		int parity = 2 % 2;
		char tagKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
		float length = PointF.length(0.0F, 0.0F);
		int tagOffset = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 198;
		int tagLength = 10 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
		Object[] tagResult = new Object[1];
		decodeString(tagKey, tagOffset, tagLength, tagResult);
		String tag = ((String) tagResult[0]).intern();
		char messageKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
		float minVolume = AudioTrack.getMinVolume();
		int messageOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 738;
		int messageLength = 37 - TextUtils.getCapsMode("", 0, 0);
		Object[] messageResult = new Object[1];
		decodeString(messageKey, messageOffset, messageLength, messageResult);
		modulesObj
				.getLogger()
				.log(ILogger.LogLevel.DEBUG,
						tag,
						((String) messageResult[0]).intern()
								+ appDFId);
		try {
			// Any array index error from the byte-array overload is already converted there; this
			// catch covers the 3-byte encoding step.
			deleteApplication(mUtility.intToBytes(appDFId, 3), keyData2, keyType);
		} catch (ArrayIndexOutOfBoundsException e) {
			char errorKey = (char) (android.os.Process.myPid() >> 22);
			int errorOffset = 602 - ExpandableListView.getPackedPositionChild(0L);
			int errorLength = -16777197 - Color.rgb(0, 0, 0);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
		int counter = apduExchange + 7;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Deletes an application authorised by a DAM MAC rather than a prior authentication. The ID
	 * must pass the EV3 delete-application check first.
	 */
	@Override
	public void deleteApplication(byte[] appDFId, IKeyData keyData2, KeyType keyType) {
		int parity = 2 % 2;
		int counter = AndroidApduHandler + 43;
		apduExchange = counter % 128;
		int parityCheck = counter % 2;
		try {
			// Validation comes before any MAC computation or card exchange, so an invalid ID sends
			// nothing.
			ParameterValidator.validateAppIDForDeleteAppDESFireEV3(appDFId);
			// 0xDA is the DeleteApplication command code
			byte[] keyChainingVector = getDAMMAC(mUtility.append((byte) 0xDA, appDFId), keyData2,
					(keyType == KeyType.AES128));

			// The command payload is the application ID followed by the MAC.
			byte[] applicationDataToSend = mUtility.append(new byte[][] {
					appDFId, keyChainingVector });

			char tagKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
			int tagOffset = Color.argb(0, 0, 0, 0) + 198;
			int tagLength = 10 - KeyEvent.normalizeMetaState(0);
			Object[] tagResult = new Object[1];
			decodeString(tagKey, tagOffset, tagLength, tagResult);
			String tag = ((String) tagResult[0]).intern();
			char messageKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 7229);
			int messageOffset = 775 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			float complexToFloat = TypedValue.complexToFloat(0);
			int messageLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 18;
			Object[] messageResult = new Object[1];
			decodeString(messageKey, messageOffset, messageLength, messageResult);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					tag,
					((String) messageResult[0]).intern()
							+ mUtility.byteToHexString(applicationDataToSend));

			// Command and response use the same communication mode looked up for 0xDA so that
			// response parsing matches how the command was sent.
			DESFireCommand command = new DESFireCommand(
					(byte) 0xDA,
					applicationDataToSend,
					this.getCommandCommunicationMode((byte) 0xDA),
					getCommandSet());
			DESFireResponse response = new DESFireResponse(
					this.getCommandCommunicationMode((byte) 0xDA),
					getCommandSet());
			transceive(command, response);

			response.invalidResponse();

			float maxVolume = AudioTrack.getMaxVolume();
			char doneTagKey = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
			int doneTagOffset = 198 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			int doneTagLength = 10 - View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] doneTagResult = new Object[1];
			decodeString(doneTagKey, doneTagOffset, doneTagLength, doneTagResult);
			String doneTag = ((String) doneTagResult[0]).intern();
			char doneKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 58471);
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int doneOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 792;
			long uptimeMillis = SystemClock.uptimeMillis();
			int doneLength = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 40;
			Object[] doneResult = new Object[1];
			decodeString(doneKey, doneOffset, doneLength, doneResult);
			modulesObj
					.getLogger()
					.log(ILogger.LogLevel.DEBUG, doneTag,
							((String) doneResult[0]).intern());

		} catch (ArrayIndexOutOfBoundsException e) {
			char errorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
			int errorOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 603;
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int errorLength = 20 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			Object[] errorResult = new Object[1];
			decodeString(errorKey, errorOffset, errorLength, errorResult);
			throw new InvalidResponseLengthException(((String) errorResult[0]).intern());
		}
		int exitCounter = apduExchange + 27;
		AndroidApduHandler = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

}
