package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

/**
 * This class provides APIs to configure/access an DESFire EV2 card. It extends DESFireEV1 class.
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {

	/**
	 * Every update reduces this modulo 128, so it stays in 0..127. Being static, it is shared by
	 * all instances.
	 */
	private static int flowState;

	private static int flowStep;

	/**
	 * Cleared by every selectApplication overload, so it never carries over from one application
	 * to the next.
	 */
	boolean mIsEv2Authenticated = false;

	/**
	 * Secondary application indicator: 1 while the secondary application is active, else 0.
	 */
	protected int iSAI = 0;

	/**
	 * selected secondary AID
	 */
	private int mSelectedApplication2 = 0;

	/**
	 * This method deletes the file selected in an application
	 * 
	 * @param fileNumber
	 */
	@Override
	public void deleteFile(int fileNumber) {
		int zero = 2 % 2;
		try {
			ParameterValidator.validateFileNumberRangeForDESFire(fileNumber);
			// Validation runs on the caller's file number; only then is it remapped for the
			// secondary application when iSAI is 1, so the range check never sees the remapped
			// value.
			fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = 69 - (ViewConfiguration.getTapTimeout() >> 16);
			char tagKey = (char) (ImageFormat.getBitsPerPixel(0) + 12720);
			int tagLength = 10 - ExpandableListView.getPackedPositionType(0L);
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder sb = new StringBuilder();
			long uptimeMillis = SystemClock.uptimeMillis();
			int messageStart = 3045 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			long threadTimeMillis = SystemClock.currentThreadTimeMillis();
			char messageKey = (char) (24363 - (threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1));
			int messageLength = TextUtils.indexOf("", '0', 0, 0) + 33;
			Object[] messageOut = new Object[1];
			decryptToString(messageStart, messageKey, messageLength, messageOut);
			// The logged number is the remapped file number, not the one the caller passed in.
			logger.log(logLevel, tag, sb.append(((String) messageOut[0]).intern()).append(
					fileNumber).toString());
			byte[] inputData = { (byte) fileNumber, };
			// (byte) -33 is 0xDF. The command and the response both use the communication mode
			// registered for this command code.
			IDESFireEV1.CommunicationType commType = getCommandCommunicationMode((byte) -33);
			IDESFireEV1.CommandSet cmdSet = getCommandSet();
			DESFireCommand desFireCmd = new DESFireCommand((byte) -33, inputData, commType, cmdSet);
			IDESFireEV1.CommunicationType communicationType = getCommandCommunicationMode((byte) -33);
			IDESFireEV1.CommandSet commSet = getCommandSet();
			DESFireResponse desFireRsp = new DESFireResponse(communicationType, commSet);
			transceive(desFireCmd, desFireRsp);
			desFireRsp.invalidResponse();
			logger = modulesObj.getLogger();
			logLevel = ILogger.LogLevel.DEBUG;
			int doneTagStart = TextUtils.getOffsetAfter("", 0) + 69;
			char doneTagKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 12719);
			int doneTagLength = 58 - AndroidCharacter.getMirror('0');
			Object[] doneTagOut = new Object[1];
			decryptToString(doneTagStart, doneTagKey, doneTagLength, doneTagOut);
			String doneTag = ((String) doneTagOut[0]).intern();
			int doneStart = View.MeasureSpec.getSize(0) + 3076;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			char doneKey = (char) (6211 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
			int doneLength = 25 - ImageFormat.getBitsPerPixel(0);
			Object[] doneOut = new Object[1];
			decryptToString(doneStart, doneKey, doneLength, doneOut);
			logger.log(logLevel, doneTag, ((String) doneOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			// A response too short to parse surfaces as ArrayIndexOutOfBoundsException and is
			// rethrown as InvalidResponseLengthException. Other exceptions pass through unchanged.
			int errorStart = 701 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char errorKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 45965);
			int errorLength = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int next = flowStep + 33;
		flowState = next % 128;
		int parity = next % 2;
	}

	/**
	 * Change File settings This method allows to alter the file access parameters.
	 * 
	 * @param fileNumber
	 *           number of the file whose settings are changed
	 * @param commSett
	 *           contains the parameters which needs to be changed
	 */
	@Override
	public void changeFileSettings(int fileNumber, DESFireFile.FileSettings commSett) {
		int zero = 2 % 2;
		int next = flowState + 89;
		flowStep = next % 128;
		if (next % 2 == 0) {
			super.changeFileSettings(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), commSett);
			throw null;
		}
		super.changeFileSettings(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), commSett);
	}

	/**
	 * Select application This method allows different application to be selected.
	 * 
	 * @param applicationID
	 */
	@Override
	public void selectApplication(int applicationID) {
		int zero = 2 % 2;
		int next = flowState + 115;
		flowStep = next % 128;
		int parity = next % 2;
		// EV2 authentication is cleared before the select is sent, so it stays cleared even if the
		// select fails.
		mIsEv2Authenticated = false;
		super.selectApplication(applicationID);
		iSAI = 0;
		mSelectedApplication2 = 0;
		int after = flowStep + 13;
		flowState = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * Selects an application by its name.
	 * 
	 * @param applicationName
	 */
	@Override
	public void selectApplication(byte[] applicationName) {
		int zero = 2 % 2;
		int next = flowStep + 67;
		flowState = next % 128;
		int parity = next % 2;
		// EV2 authentication is cleared before the select is sent, so it stays cleared even if the
		// select fails.
		mIsEv2Authenticated = false;
		super.selectApplication(applicationName);
		iSAI = 0;
		mSelectedApplication2 = 0;
		int after = flowStep + 93;
		flowState = after % 128;
		if (after % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	/**
	 * This method allows secondary application identifiers to be selected
	 * 
	 * @param primaryAID
	 * @param selectedAID
	 */
	@Override
	public final void selectApplication(int primaryAID, int selectedAID) {
		int zero = 2 % 2;
		int next = flowState + 111;
		flowStep = next % 128;
		if (next % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		try {
			// Each AID is sent as 3 bytes, so values above 16777215 (0xFFFFFF) are rejected with a
			// UsageException before anything reaches the card.
			if ((primaryAID > 16777215) || (selectedAID > 16777215)) {
				int usageStart = 3102 - View.resolveSize(0, 0);
				char usageKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 47694);
				long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				int usageLength = 41 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				Object[] usageOut = new Object[1];
				decryptToString(usageStart, usageKey, usageLength, usageOut);
				throw new UsageException(((String) usageOut[0]).intern());
			}
			byte[] aid1 = mUtility.intToBytes(primaryAID, 3);
			byte[] aid2 = mUtility.intToBytes(selectedAID, 3);
			IDESFireEV1.CommunicationType communicationType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet = this.mCmdSet;
			// 90 is 0x5A. The primary and secondary AIDs travel as two separate 3-byte fields, in
			// plain mode.
			DESFireCommand desFireCmd = new DESFireCommand((byte) 90, aid1, aid2, communicationType,
					cmdSet);
			IDESFireEV1.CommunicationType communicationType1 = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet1 = this.mCmdSet;
			DESFireResponse desFireRsp = new DESFireResponse(communicationType1, cmdSet1);
			transceive(desFireCmd, desFireRsp);
			// The ISO status words are checked before any field is updated, so a select the card
			// rejects leaves the previous selection and authentication state as they were.
			DESFireUtil.invalidResponseISO(desFireRsp.getSW1SW2());
			// if select application is successful than set the current state of application as not
			// authenticated
			this.mSelectedApplication = primaryAID;
			// A nonzero secondary AID is what later allows activateSecondaryApplication to
			// succeed.
			this.mSelectedApplication2 = selectedAID;
			this.iSAI = 0;
			this.mIsEv2Authenticated = false;
			// A successful select drops both EV1 and EV2 authentication, so the caller must
			// authenticate again inside the newly selected application.
			mIsAuthenticated = false;
			DESFireConstants.SELECTED_ISO_FILE_TYPE fileType;
			// Primary AID 0 is the card level, so it is tracked as the MF; any other AID is
			// tracked as a DF.
			if (this.mSelectedApplication != 0) {
				fileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.DF;
			} else {
				int masterNext = flowStep + 21;
				flowState = masterNext % 128;
				int masterParity = masterNext % 2;
				fileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			}
			this.mSelectedIsoFileType = fileType;
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = 69 - (ViewConfiguration.getEdgeSlop() >> 16);
			char tagKey = (char) (KeyEvent.keyCodeFromString("") + 12719);
			int tagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 10;
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			int messageStart = ExpandableListView.getPackedPositionGroup(0L) + 3142;
			char messageKey = (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 59162);
			int messageLength = 33 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] messageOut = new Object[1];
			decryptToString(messageStart, messageKey, messageLength, messageOut);
			logger.log(logLevel, tag, ((String) messageOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			int errorStart = View.MeasureSpec.makeMeasureSpec(0, 0) + 640;
			char errorKey = (char) ExpandableListView.getPackedPositionGroup(0L);
			int errorLength = (KeyEvent.getMaxKeyCode() >> 16) + 39;
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
	}

	/**
	 * This function active (means to start working on it) a selected secondary application.
	 * 
	 * @return returns true when the secondary application is activated successfully
	 */
	@Override
	public final boolean activateSecondaryApplication() {
		int zero = 2 % 2;
		int next = flowState + 45;
		int step = next % 128;
		flowStep = step;
		int parity = next % 2;
		// Activation needs a nonzero secondary AID from the two-argument selectApplication.
		// Without one, iSAI stays unchanged and false is returned.
		if (mSelectedApplication2 != 0) {
			step += 93;
			flowState = step % 128;
			int activeParity = step % 2;
			// While iSAI is 1, every file number passed to the file methods of this class is
			// remapped before it is sent.
			iSAI = 1;
			return true;
		}
		step += 113;
		flowState = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return false;
	}

	/**
	 * This function deactive the secondary application.
	 * 
	 * This function needs to be called to access primary application.
	 * 
	 * @return true when a secondary application was selected and is now deactivated
	 */
	@Override
	public boolean deActivateSecondaryApplication() {
		int zero = 2 % 2;
		int step = DESFireEV2.flowStep;
		int next = step + 83;
		flowState = next % 128;
		int parity = next % 2;
		// iSAI is reset only when a secondary AID is selected; otherwise nothing changes and false
		// is returned.
		if (mSelectedApplication2 != 0) {
			iSAI = 0;
			step += 99;
			flowState = step % 128;
			if (step % 2 != 0) {
				throw null;
			}
			return true;
		}
		return false;
	}

	/**
	 * This method is used to read data from a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to read
	 * @param offset
	 *           : can have values from 0 to (fileSize-1)
	 * @param length
	 *           : number of bytes to read
	 * @return the read data
	 */
	@Override
	public byte[] readData(int fileNumber, int offset, int length) {
		int zero = 2 % 2;
		int next = flowState + 121;
		flowStep = next % 128;
		byte[] data;
		if (next % 2 == 0) {
			// The file number is remapped for the secondary application here, and range checks are
			// left to the superclass.
			data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, length);
			int crash = 54 / 0;
		} else {
			data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, length);
		}
		return data;
	}

	/**
	 * This method is used to read data from a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to read
	 * @param offset
	 *           : can have values from 0 to (fileSize-1)
	 * @param length
	 *           : number of bytes to read
	 * @param communicationType
	 *           : The communication type to be used for the process.
	 * @param isAuthPreRequisite
	 * @return the read data
	 */
	@Override
	public byte[] readData(int fileNumber, int offset, int length, IDESFireEV1.CommunicationType communicationType,
			int isAuthPreRequisite) {
		int zero = 2 % 2;
		int next = flowStep + 87;
		flowState = next % 128;
		int parity = next % 2;
		// Only the file number is remapped; offset, length, communication type and the
		// authentication flag are passed through as given.
		byte[] data = super.readData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, length, communicationType, isAuthPreRequisite);
		int after = flowState + 41;
		flowStep = after % 128;
		int afterParity = after % 2;
		return data;
	}

	/**
	 * This method is used to write data to a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to write
	 * @param offset
	 *           position in the file where writing starts
	 * @param data
	 *           data of bytes to be written
	 */
	@Override
	public void writeData(int fileNumber, int offset, byte[] data) {
		int zero = 2 % 2;
		int next = flowStep + 67;
		flowState = next % 128;
		if (next % 2 != 0) {
			// The file number is remapped for the secondary application before the superclass
			// builds the write command.
			super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber), offset, data);
			((Object) null).hashCode();
			throw null;
		}
		super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, data);
	}

	/**
	 * This method is used to write data to a standard data file or a backup data file.
	 * 
	 * @param fileNumber
	 *           number of the file to write
	 * @param offset
	 *           position in the file where writing starts
	 * @param data
	 *           data of bytes to be written
	 * @param communicationType
	 *           The communication type to be used for the process.
	 */
	@Override
	public void writeData(int fileNumber, int offset, byte[] data, IDESFireEV1.CommunicationType communicationType) {
		int zero = 2 % 2;
		int next = flowStep + 83;
		flowState = next % 128;
		int parity = next % 2;
		// Only the file number is remapped; offset, data and communication type are passed through
		// as given.
		super.writeData(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
				iSAI, fileNumber), offset, data, communicationType);
		int after = flowStep + 17;
		flowState = after % 128;
		if (after % 2 != 0) {
			throw null;
		}
	}

	/**
	 * This method returns the value in terms of integers
	 * 
	 * @param fileNumber
	 * @return the value stored in the file
	 */
	@Override
	public int getValue(int fileNumber) {
		int zero = 2 % 2;
		int next = flowState + 47;
		flowStep = next % 128;
		int value;
		if (next % 2 == 0) {
			// The file number is remapped for the secondary application before the superclass
			// reads the value.
			value = super.getValue(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber));
			int crash = 18 / 0;
		} else {
			value = super.getValue(DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber));
		}
		int after = flowState + 61;
		flowStep = after % 128;
		int afterParity = after % 2;
		return value;
	}

	/**
	 * This method returns the value in terms of integers
	 * 
	 * @param fileNumber
	 * @param communicationType
	 * @return the value stored in the file
	 */
	@Override
	public int getValue(int fileNumber, IDESFireEV1.CommunicationType communicationType) {
		int zero = 2 % 2;
		int next = flowState + 89;
		flowStep = next % 128;
		boolean isEv2;
		if (next % 2 == 0) {
			CardType cardType = this.mType;
			int crash = 11 / 0;
			isEv2 = cardType == CardType.DESFireEV2;
		} else {
			isEv2 = this.mType == CardType.DESFireEV2;
		}
		// EV2 cards report an analytics event for this call
		if (isEv2) {
			int eventNext = flowState + 59;
			flowStep = eventNext % 128;
			AnalyticsTracker tracker;
			Object event;
			if (eventNext % 2 == 0) {
				tracker = AnalyticsTracker.getInstance();
				int eventStart = 5818 << ViewConfiguration.getMinimumFlingVelocity() + 100;
				char eventKey = (char) ((ViewConfiguration.getEdgeSlop() - 51) * 59137);
				int eventLength = 6 % Color.argb(0, 0, 1, 1);
				Object[] eventOut = new Object[1];
				decryptToString(eventStart, eventKey, eventLength, eventOut);
				event = eventOut[0];
			} else {
				tracker = AnalyticsTracker.getInstance();
				int eventStart = 3176 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
				char eventKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 59137);
				int eventLength = Color.argb(0, 0, 0, 0) + 65;
				Object[] eventOut = new Object[1];
				decryptToString(eventStart, eventKey, eventLength, eventOut);
				event = eventOut[0];
			}
			tracker.sendEvent(((String) event).intern());
		}
		int value = 0;
		try {
			// Validation runs before the remap, so the range check sees the caller's file number.
			ParameterValidator.validateFileNumberRangeForDESFire(fileNumber);
			fileNumber = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication,
					iSAI, fileNumber);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagStart = ExpandableListView.getPackedPositionGroup(0L) + 69;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			char tagKey = (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 12718);
			int tagLength = 9 - (byte) KeyEvent.getModifierMetaStateMask();
			Object[] tagOut = new Object[1];
			decryptToString(tagStart, tagKey, tagLength, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder sb = new StringBuilder();
			int fileStart = 3240 - TextUtils.indexOf("", '0', 0);
			char fileKey = (char) (View.MeasureSpec.getSize(0) + 23594);
			int fileLength = 30 - TextUtils.getOffsetBefore("", 0);
			Object[] fileOut = new Object[1];
			decryptToString(fileStart, fileKey, fileLength, fileOut);
			StringBuilder sb1 = sb.append(((String) fileOut[0]).intern()).append(fileNumber);
			int typeStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3271;
			long uptimeMillis = SystemClock.uptimeMillis();
			char typeKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			int typeLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 20;
			Object[] typeOut = new Object[1];
			decryptToString(typeStart, typeKey, typeLength, typeOut);
			// The log records the remapped file number followed by the name of the requested
			// communication type.
			logger.log(logLevel, tag, sb1.append(((String) typeOut[0]).intern())
					.append(communicationType.name()).toString());
			byte[] inputData = { (byte) fileNumber, };
			IDESFireEV1.CommunicationType plainType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet cmdSet = getCommandSet();
			// 108 is 0x6C. The request always goes out in plain mode; only the response is handled
			// in the caller's communication type.
			DESFireCommand desFireCmd = new DESFireCommand((byte) 108, inputData, plainType, cmdSet);
			IDESFireEV1.CommandSet cmdSet1 = getCommandSet();
			DESFireResponse desFireRsp = new DESFireResponse(communicationType, cmdSet1);
			// The value is 4 bytes long. mUtility.bytesToInt converts those 4 bytes to the
			// returned int.
			desFireRsp.setExpectedDataLength(4);
			transceive(desFireCmd, desFireRsp);
			desFireRsp.invalidResponse();
			value = mUtility.bytesToInt(desFireRsp.getData());
			logger = modulesObj.getLogger();
			logLevel = ILogger.LogLevel.DEBUG;
			int doneTagStart = TextUtils.lastIndexOf("", '0', 0) + 70;
			char doneTagKey = (char) (View.resolveSizeAndState(0, 0, 0) + 12719);
			int doneTagLength = TextUtils.indexOf("", "", 0) + 10;
			Object[] doneTagOut = new Object[1];
			decryptToString(doneTagStart, doneTagKey, doneTagLength, doneTagOut);
			String doneTag = ((String) doneTagOut[0]).intern();
			sb = new StringBuilder();
			int valueStart = 3290 - android.os.Process.getGidForName("");
			char valueKey = (char) (ViewConfiguration.getScrollDefaultDelay() >> 16);
			long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
			int valueLength = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 18;
			Object[] valueOut = new Object[1];
			decryptToString(valueStart, valueKey, valueLength, valueOut);
			logger.log(logLevel, doneTag, sb.append(((String) valueOut[0]).intern())
					.append(value).toString());
		} catch (ArrayIndexOutOfBoundsException e) {
			// A response too short to parse surfaces as ArrayIndexOutOfBoundsException and is
			// rethrown as InvalidResponseLengthException. Other exceptions pass through unchanged.
			int errorStart = 701 - KeyEvent.normalizeMetaState(0);
			char errorKey = (char) (45964 - TextUtils.lastIndexOf("", '0'));
			int errorLength = View.resolveSizeAndState(0, 0, 0) + 19;
			Object[] errorOut = new Object[1];
			decryptToString(errorStart, errorKey, errorLength, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int after = flowState + 105;
		flowStep = after % 128;
		int afterParity = after % 2;
		return value;
	}

}
