/*
 * Drives a contactless tag through the inherited DESFireEV2 command layer. Each operation checks
 * its arguments, logs, and builds a DESFireCommand from an ISO command byte and a communication
 * type chosen from the inherited flags mIsAuthenticated and mIsEv2Authenticated. It then sends the
 * command through transceive and calls invalidResponse on the paired DESFireResponse before using
 * the response data. Every message, log tag and analytics event name comes from decryptString,
 * which reads a table that initStrings fills during class initialisation. Reads and writes by file
 * number first fetch that file's settings from the tag, and large writes are split into several
 * parent calls.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.strings.codec.IndexCounter;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.ndef.INdefMessage;
import com.ralvelor.nfclib.ultralight.UltralightAESCommand;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Package-private subclass that overrides frame-command mapping, data and NDEF access, and adds
 * tag-specific commands, using inherited state such as modulesObj, mUtility and the authentication
 * flags.
 */
class NTag413DNAHelper extends DESFireEV2{

	/**
	 * Filled by initStrings and indexed by decryptString from a start position for a given length,
	 * so it must be assigned before the first decryptString call.
	 */
	private static char[] encodedChars;
	/**
	 * Key passed to every decodeChar call; it is set in the same place as encodedChars.
	 */
	private static long stringKey;
	private static final String TAG;

	static {
		// Must run first in the static block because the TAG initialiser below already calls
		// decryptString, which reads encodedChars and stringKey.
		initStrings();
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		// TAG is computed once at class load; the logging calls in this class decode their own tag
		// strings rather than reading this field.
		TAG = decryptString((char) (1 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)),
				76 - (ViewConfiguration.getTouchSlop() >> 8),
				16 - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1));
	}

	/**
	 * Fixes the PICC frame size at 128 after the parent constructor has run, so later transceive
	 * calls use that size.
	 */
	NTag413DNAHelper(CustomModules customModules) {
		super(customModules);
		setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_128);
	}

	/**
	 * Sends serialized configuration settings with command 0x5C, fully enciphered. A null settings
	 * object or a missing prior authentication throws UsageException before anything is serialized
	 * or sent.
	 */
	void setConfiguration(NTAG413DNAConfigurationSettings nTag413DNAConfigurationSettings) {

		if(nTag413DNAConfigurationSettings == null) {
			throw new UsageException(decryptString((char) Color.red(0),
					ViewConfiguration.getKeyRepeatTimeout() >> 16,
					28 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)));
		}

		// mIsAuthenticated is inherited state, so the caller must have authenticated beforehand.
		if(!mIsAuthenticated) {
			throw new UsageException(decryptString((char) Color.argb(0, 0, 0, 0),
					(byte) KeyEvent.getModifierMetaStateMask() + 29,
					TextUtils.getTrimmedLength("") + 48));
		}

		// Only the first three bytes are used, so the array must hold at least three or the index
		// access throws. Byte 0 becomes the second DESFireCommand argument, bytes 1 and 2 the
		// third, and any later bytes are not sent.
		byte[] cmdBytes = nTag413DNAConfigurationSettings.toByteArray();
		float complexToFloat = TypedValue.complexToFloat(0);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				decryptString((char) (AndroidCharacter.getMirror('0') - 48),
						KeyEvent.keyCodeFromString("") + 76,
						15 - TextUtils.lastIndexOf("", '0', 0)),
				decryptString((char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
						92 - View.getDefaultSize(0, 0),
						33 - TextUtils.getCapsMode("", 0, 0))
						+ CustomModules.getUtility().dumpBytes(cmdBytes));

		// A null array from toByteArray goes to the else branch and throws UsageException.
		if(null != cmdBytes) {
			final byte[] data = new byte[] {cmdBytes[1],cmdBytes[2]};
			final byte[] apdu = new byte[] {cmdBytes[0]};

			DESFireCommand cmd = new DESFireCommand((byte)0x5C, apdu, data, IDESFireEV1.CommunicationType.Enciphered, IDESFireEV1.CommandSet.ISO);
			DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Enciphered, IDESFireEV1.CommandSet.ISO);
			transceive(cmd, resp);
			// Runs before the success log, so the success message appears only after the response
			// has passed this call.
			resp.invalidResponse();
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
					decryptString((char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())),
							(KeyEvent.getMaxKeyCode() >> 16) + 76,
							View.combineMeasuredStates(0, 0) + 16),
					decryptString((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
							190 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
							View.MeasureSpec.makeMeasureSpec(0, 0) + 36));
		} else {
			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			throw new UsageException(decryptString((char) Color.blue(0),
					Color.red(0) + 125,
					(quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 65));
		}
	}

	/**
	 * Decodes one of this class's obfuscated strings from the encoded character table.
	 */
	private static String decryptString(char key, int start, int length) {
		// The first pass decodes each encoded char at start+position using its position, stringKey
		// and the caller's key. The second pass narrows each result to a char, and intern returns
		// one shared instance for equal text. start + length must stay within encodedChars, or the
		// array access throws.
		IndexCounter counter = new IndexCounter();
		long[] decoded = new long[length];
		counter.index = 0;
		while (counter.index < length) {
			int position = counter.index;
			decoded[position] = CryptoRequestAESAEADResponse.decodeChar(
					UltralightAESCommand.toCharCode(encodedChars[start + position]), position, stringKey, key);
			ECCPrivateKeysMetaData.advance(counter, counter);
		}
		char[] chars = new char[length];
		counter.index = 0;
		while (counter.index < length) {
			chars[counter.index] = (char) (int) decoded[counter.index];
			ECCPrivateKeysMetaData.advance(counter, counter);
		}
		return new String(chars).intern();
	}

	/**
	 * Reads a counter with command 0xF6, sending operation as a single byte, so only its low 8
	 * bits survive the cast. The request is MACed when authenticated and Plain otherwise, and the
	 * response is parsed in the same mode.
	 */
	int getNFCCounter(int operation) {
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				decryptString((char) (android.os.Process.myTid() >> 22),
						Color.green(0) + 76,
						16 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)),
				decryptString((char) TextUtils.getCapsMode("", 0, 0),
						226 - (ViewConfiguration.getFadingEdgeLength() >> 16),
						ImageFormat.getBitsPerPixel(0) + 28) + operation);
		byte[] cmdBytes = new byte[]{(byte) operation};
		byte[] newDataBytes = new byte[0];
		DESFireCommand cmd;
		cmd = new DESFireCommand((byte) 0xF6, newDataBytes, cmdBytes, mIsAuthenticated?IDESFireEV1.CommunicationType.MACed:IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		DESFireResponse resp = new DESFireResponse(mIsAuthenticated?IDESFireEV1.CommunicationType.MACed:IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		transceive(cmd, resp);
		resp.invalidResponse();
		float minVolume = AudioTrack.getMinVolume();
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				decryptString((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
						76 - (ViewConfiguration.getJumpTapTimeout() >> 16),
						Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 16),
				decryptString((char) (52362 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
						ImageFormat.getBitsPerPixel(0) + 254,
						29 - KeyEvent.normalizeMetaState(0)));
		// When authenticated, the response data goes through decrypt first; otherwise the raw
		// bytes are used. bytesToInt turns the resulting array into the returned value.
		byte[] nfcCounter = null;
		if(mIsAuthenticated) {
			nfcCounter = decrypt(resp.getData());
		} else {
			nfcCounter = resp.getData();
		}

		int counter = CustomModules.getUtility().bytesToInt(nfcCounter);
		return counter;
	}

	// Replaces the command codes 0xBD and 0x3D with the codes used by this tag
	@Override
	byte getProperFrameCommand(byte cmd) {
		// Any command byte other than the two listed falls through to the parent mapping
		// unchanged.
		switch (cmd) {
			case (byte) 0xBD:
				return (byte) 0xAD;

			case (byte) 0x3D:
				return (byte) 0x8D;

			default:
				return super.getProperFrameCommand(cmd);
		}
	}

	/**
	 * This method to write user data
	 *
	 * @param fileNo    - application File No (1 or 2) <br/>
	 * @param offSet    - offset to write (Start from 0) <br/>
	 *
	 * @param fileData  - User data as byte[] type  <br/>
	 *                  At most 32 bytes (fileNo=1) and 128 bytes (fileNo=2) <br/>
	 */
	@Override
	public void writeData(int fileNo, int offSet, byte[] fileData) {
		// The checks run here before getFileSettingsForNtag413DNA, so invalid arguments fail
		// without any tag traffic.
		if (fileNo != 1 && fileNo != 2) {
			throw new UsageException(decryptString((char) TextUtils.getCapsMode("", 0, 0),
					282 - (ViewConfiguration.getLongPressTimeout() >> 16),
					55 - Long.signum(SystemClock.elapsedRealtime())));
		}

		if (null == fileData) {
			throw new UsageException(decryptString((char) (Drawable.resolveOpacity(0, 0) + 26549),
					336 - View.MeasureSpec.makeMeasureSpec(0, 0),
					TextUtils.indexOf("", '0') + 25));
		}

		// Limits are 32 bytes for file 1 and 128 for file 2; offSet is not validated in this
		// method.
		if (fileNo == 1 && fileData.length > 32) {
			float maxVolume = AudioTrack.getMaxVolume();
			throw new UsageException(decryptString((char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1),
					361 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
					TextUtils.getOffsetAfter("", 0) + 46));
		}

		if (fileNo == 2 && fileData.length > 128) {
			throw new UsageException(decryptString((char) (Long.signum(SystemClock.uptimeMillis()) - 1),
					405 - (byte) KeyEvent.getModifierMetaStateMask(),
					47 - ExpandableListView.getPackedPositionGroup(0L)));
		}
		// getFileSettingsForNtag413DNA sends its own command, so each call to this overload
		// exchanges one extra command with the tag to learn the file's communication mode.
		writeData(fileNo, offSet, fileData, getFileSettingsForNtag413DNA(fileNo).getCommunicationMode());
	}

	/**
	 * This method to write user data
	 *
	 * @param fileNo    - application File No (1 or 2) <br/>
	 * @param offSet    - offset to write (Start from 0) <br/>
	 *
	 * @param fileData  - User data as byte[] type  <br/>
	 *                  At most 32 bytes (fileNo=1) and 128 bytes (fileNo=2) <br/>
	 * @param mode - Communication mode to be selected for writing <br/>
	 */
	public void writeData(int fileNo, int offSet, byte[] fileData, INTag413DNA.CommunicationMode mode) {

		// The same checks are repeated because this overload is public and can be called directly
		// with any mode.
		if (fileNo != 1 && fileNo != 2) {
			float minVolume = AudioTrack.getMinVolume();
			throw new UsageException(decryptString((char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 282,
					54 - TextUtils.getTrimmedLength("")));
		}

		if (null == fileData) {
			throw new UsageException(decryptString((char) (Color.alpha(0) + 26549),
					336 - TextUtils.getTrimmedLength(""),
					ExpandableListView.getPackedPositionGroup(0L) + 24));
		}

		if (fileNo == 1 && fileData.length > 32) {
			throw new UsageException(decryptString((char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
					Color.alpha(0) + 360,
					46 - ExpandableListView.getPackedPositionGroup(0L)));
		}

		if (fileNo == 2 && fileData.length > 128) {
			throw new UsageException(decryptString((char) (KeyEvent.getMaxKeyCode() >> 16),
					406 - TextUtils.getCapsMode("", 0, 0),
					(ViewConfiguration.getScrollBarSize() >> 8) + 47));
		}

		// The mode is logged and an analytics event is sent before any data reaches the tag.
		addDebugLog(decryptString((char) TextUtils.indexOf("", ""),
				Color.red(0) + 453,
				View.getDefaultSize(0, 0) + 28) + mode);
		AnalyticsTracker.getInstance().sendEvent(decryptString((char) ExpandableListView.getPackedPositionGroup(0L),
				Long.signum(android.os.Process.getElapsedCpuTime()) + 480,
				TextUtils.indexOf("", '0') + 67));

		int dataLength = fileData.length;

		// Data of up to 47 bytes goes out in a single parent write.
		if (dataLength <= 47) {
			super.writeData(fileNo, offSet, fileData, getCommsType(mode));
			return;
		}

		// Larger data is written in chunks of 47 bytes, followed by the remainder
		byte[] origData;
		int offset = 0;
		int length;
		int temOffset;
		dataLength = fileData.length;
		length = 47;
		// One 47-byte buffer is refilled for each full block, and the next arraycopy overwrites
		// the contents of the previous block.
		origData = new byte[length];

		int j = 0;
		// Example for 100 bytes: the first pass writes bytes 0..46 at offSet and dataLength drops
		// to 53. The second pass writes 47..93 at offSet+47 and dataLength becomes 6. The six
		// remaining bytes 94..99 then go at offSet+94. With exactly 94 bytes, the loop runs once
		// and the tail is a full 47-byte block.
		while (dataLength > 47) {
			dataLength = dataLength - 47;
			temOffset = j * 47;
			System.arraycopy(fileData, temOffset, origData, offset, length);
			super.writeData(fileNo, temOffset + offSet, origData,  getCommsType(mode));
			j++;
		}
		// A fresh array of exact size holds the tail, so no bytes left from the last full block
		// are written. dataLength here is between 1 and 47, because the loop stops once it is 47
		// or less and the input exceeded 47.
		origData = new byte[dataLength];
		temOffset = j * 47;
		System.arraycopy(fileData, temOffset, origData, offset, dataLength);
		super.writeData(fileNo, offSet + temOffset, origData, getCommsType(mode));
	}

	/**
	 * Maps the public mode to the internal type, with FULL becoming Enciphered and any unlisted
	 * mode falling back to Plain. A null mode throws NullPointerException at the switch.
	 */
	private IDESFireEV1.CommunicationType getCommsType(INTag413DNA.CommunicationMode mode) {
		switch (mode){
			case Plain:
				return IDESFireEV1.CommunicationType.Plain;
			case MACed:
				return IDESFireEV1.CommunicationType.MACed;
			case FULL:
				return IDESFireEV1.CommunicationType.Enciphered;
			default:
				return IDESFireEV1.CommunicationType.Plain;
		}
	}

	/**
	 * This method is used to read user data
	 *
	 * @param fileNo    - File No <br/>
	 * @param offset    - offset to read (Start from 0) <br/>
	 *
	 * @param noOfBytes - how many bytes to read <br/>
	 * @return Data as byte[] type<br/>
	 */
	@Override
	public byte[] readData(int fileNo, int offset, int noOfBytes) {
		// The tag reports the mode and file size, so the caller needs no knowledge of the file's
		// settings, at the cost of one extra command.
		NTag413DNAFileSettings fsettings =  getFileSettingsForNtag413DNA(fileNo);
		return readData(fileNo, offset, noOfBytes, fsettings.getCommunicationMode(), fsettings.getFileSize());
	}

	/**
	 * This method is used to read user data
	 *
	 * @param fileNo    - File No <br/>
	 * @param offset    - offset to read (Start from 0) <br/>
	 *
	 * @param noOfBytes - how many bytes to read <br/>
	 * @param mode - Communication mode to be selected for reading <br/>
	 * @param fileSize Size of the file
	 * @return Data as byte[] type<br/>
	 */
	public byte[] readData(int fileNo, int offset, int noOfBytes, INTag413DNA.CommunicationMode mode, int fileSize) {
		float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		AnalyticsTracker.getInstance().sendEvent(decryptString(
				(char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
				Long.signum(android.os.Process.getElapsedCpuTime()) + 546,
				65 - (ViewConfiguration.getPressedStateDuration() >> 16)));
		float maxVolume = AudioTrack.getMaxVolume();
		addDebugLog(decryptString((char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
				453 - ExpandableListView.getPackedPositionType(0L),
				28 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)) + mode);
		// fileSize, offset and noOfBytes are passed to the parent without any bounds check in this
		// class.
		return super.readData(fileNo, offset, noOfBytes, getCommsType(mode), fileSize);
	}

	@Override
	public INdefMessage readNDEF() {
		// Sends an analytics event, then leaves all reading to the parent implementation.
		float pointLength = PointF.length(0.0F, 0.0F);
		AnalyticsTracker.getInstance().sendEvent(decryptString((char) (KeyEvent.getDeadChar(0, 0) + 44814),
				(pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 612,
				64 - ImageFormat.getBitsPerPixel(0)));
		return super.readNDEF();
	}

	@Override
	public void writeNDEF(INdefMessage ndefMessage) {
		AnalyticsTracker.getInstance().sendEvent(decryptString((char) (1 - Long.signum(SystemClock.uptimeMillis())),
				TextUtils.getOffsetBefore("", 0) + 677,
				KeyEvent.normalizeMetaState(0) + 66));
		// Only a serialized message of 1 to 126 bytes is written. An empty or null serialization
		// and an oversized one throw UsageException with the same message, and a null message
		// throws a different one. The two null arguments go to writeNDEFMessage as given.
		if (null != ndefMessage) {
			byte[] ndefMsg = ndefMessage.toByteArray();
			if(null != ndefMsg && ndefMsg.length > 0) {
				if(ndefMsg.length <= 126) {
					super.writeNDEFMessage(ndefMessage, null, null);
					return;
				} else {
					float complexToFloat = TypedValue.complexToFloat(0);
					throw new UsageException(decryptString(
							(char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
							775 - Long.signum(SystemClock.elapsedRealtimeNanos()),
							27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)));
				}
			} else {
					float complexToFloat = TypedValue.complexToFloat(0);
					throw new UsageException(decryptString(
							(char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
							775 - Long.signum(SystemClock.elapsedRealtimeNanos()),
							27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)));
				}
		} else {
			float minVolume = AudioTrack.getMinVolume();
			throw new UsageException(decryptString((char) (27966 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
					(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 743,
					30 - TextUtils.indexOf("", '0')));
		}
	}

	/**
	 *
	 * Changes the settings of a file. Not allowed when the change access
	 * right is 0xF; any access right other than 0xE needs EV2 authentication.
	 *
	 * @param fileNo Number of the file.
	 * @param fileSettings New settings of the file.
	 *
	 */
	void changeFileSettings(int fileNo, byte[] fileSettings) {

		// Reads the current settings first to get the change access right. A value of 15 refuses
		// the change, 14 lets it proceed without EV2 authentication, and any other value requires
		// mIsEv2Authenticated. The log and exception text include the access byte in hex and the
		// file number.
		NTag413DNAFileSettings fsettings = getFileSettingsForNtag413DNA(fileNo);
		if(fsettings != null) {

			if (fsettings.getChangeAccess() != 15) {
				if (fsettings.getChangeAccess() != 14 && !mIsEv2Authenticated) {
					addDebugLog(decryptString((char) (8546 - View.getDefaultSize(0, 0)),
							945 - TextUtils.indexOf("", '0', 0),
							27 - View.MeasureSpec.makeMeasureSpec(0, 0))
							+ CustomModules.getUtility().dumpBytes(new byte[]{fsettings.getChangeAccess()})
							+ decryptString((char) Color.argb(0, 0, 0, 0),
							973 - KeyEvent.normalizeMetaState(0),
							TextUtils.indexOf("", "") + 41)
							+ fileNo);
					throw new UsageException(decryptString((char) (8546 - (android.os.Process.myPid() >> 22)),
							View.MeasureSpec.makeMeasureSpec(0, 0) + 946,
							(ViewConfiguration.getFadingEdgeLength() >> 16) + 27)
							+ CustomModules.getUtility().dumpBytes(new byte[]{fsettings.getChangeAccess()})
							+ decryptString((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
							973 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
							41 - (ViewConfiguration.getEdgeSlop() >> 16))
							+ fileNo);
				}
				addDebugLog(decryptString((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 3802),
						1013 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 40)
						+ fileNo
						+ decryptString((char) (AndroidCharacter.getMirror('0') - 48),
						KeyEvent.normalizeMetaState(0) + 1054,
						(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16)
						+ mUtility.dumpBytes(fileSettings));

				byte[] cmdParameters = new byte[1];
				cmdParameters[0] = (byte) fileNo;
				// Enciphered when EV2-authenticated and Plain otherwise, so with access right 14
				// and no EV2 session the new settings travel in plain.
				IDESFireEV1.CommunicationType commType = mIsEv2Authenticated?IDESFireEV1.CommunicationType.Enciphered:IDESFireEV1.CommunicationType.Plain;
				// The file number is the single byte of the second argument, and the caller's
				// fileSettings bytes go unchanged as the third.
				DESFireCommand cmd = new DESFireCommand(
						(byte) 0x5F, cmdParameters, fileSettings,
						commType, IDESFireEV1.CommandSet.ISO);
				DESFireResponse resp = new DESFireResponse(
						commType, IDESFireEV1.CommandSet.ISO);
				transceive(cmd, resp);

					// Checked before the completion log, so that log appears only after
					// invalidResponse returns.
					resp.invalidResponse();
					addDebugLog(decryptString((char) (TextUtils.getOffsetBefore("", 0) + 56755),
							(android.os.Process.myPid() >> 22) + 1070,
							35 - View.MeasureSpec.makeMeasureSpec(0, 0)));

			} else {
				addDebugLog(decryptString((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
						MotionEvent.axisFromString("") + 867,
						Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 36) + fileNo);
				throw new UsageException(decryptString((char) (16461 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						Color.argb(0, 0, 0, 0) + 901,
						45 - (ViewConfiguration.getTouchSlop() >> 8)) + fileNo);
			}
		} else {
			// Reached when the parsed settings object is null; the file number is logged before
			// the exception is thrown.
			float minVolume = AudioTrack.getMinVolume();
			addDebugLog(decryptString((char) TextUtils.indexOf("", ""),
					(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 801,
					Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 35) + fileNo);
			throw new UsageException(decryptString((char) (1829 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
					Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 836,
					TextUtils.indexOf("", '0', 0, 0) + 30));
		}
	}

	/**
	 * Sends command 0xF5 with null as the second argument and the file number as the only byte of
	 * the third. The exchange is MACed when authenticated and Plain otherwise, as in
	 * getNFCCounter, and the reply is parsed by NTag413DNAFileSettingHelper.
	 */
	NTag413DNAFileSettings getFileSettingsForNtag413DNA(int mFileNo) {

		addDebugLog(decryptString((char) (View.MeasureSpec.getSize(0) + 22984),
				1105 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
				ExpandableListView.getPackedPositionChild(0L) + 38)
				+ mFileNo);
		DESFireCommand cmd = null;
		byte newData[] = new byte[1];
		newData[0] = (byte) mFileNo;
		cmd = new DESFireCommand((byte) 0xF5, null,
				newData,
				mIsAuthenticated?IDESFireEV1.CommunicationType.MACed:IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		DESFireResponse resp = new DESFireResponse(
				mIsAuthenticated?IDESFireEV1.CommunicationType.MACed:IDESFireEV1.CommunicationType.Plain, IDESFireEV1.CommandSet.ISO);
		transceive(cmd, resp);
			resp.invalidResponse();
			// The raw settings bytes are logged as hex before parsing, so a parse failure still
			// leaves them in the debug log.
			byte[] data = resp.getData();
			addDebugLog(decryptString((char) (KeyEvent.getMaxKeyCode() >> 16),
					View.resolveSize(0, 0) + 1142,
					Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 22)
					+ CustomModules.getUtility().byteToHexString(data));
			NTag413DNAFileSettingHelper fsh = new NTag413DNAFileSettingHelper(data);
			NTag413DNAFileSettings fileSettings = fsh.create();
			return fileSettings;
	}

	/**
	 * Decodes the tag string anew on every call; because decryptString interns, equal results
	 * share one String instance.
	 */
	private void addDebugLog(String msg) {
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				decryptString((char) View.resolveSizeAndState(0, 0, 0),
						77 - Long.signum(SystemClock.elapsedRealtime()),
						View.getDefaultSize(0, 0) + 16),
				msg);
	}

	/**
	 * Writes through the parent ISO update-binary command. rfu must be non-null with exactly two
	 * bytes, and data must hold 1 to 128 bytes. Each violation, including a null data array,
	 * throws the same UsageException.
	 */
	public void updateBinary(byte[] rfu, int offset, byte[] data) {

		if(rfu.length != 2) {
			float minVolume = AudioTrack.getMinVolume();
			throw new UsageException(decryptString((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 59269),
					1165 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					View.MeasureSpec.getSize(0) + 21));
		}
		if (data != null) {
			if(data.length <= 0 || data.length > 128) {
				float minVolume = AudioTrack.getMinVolume();
				throw new UsageException(decryptString((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 59269),
						1165 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
						View.MeasureSpec.getSize(0) + 21));
			}
			AnalyticsTracker.getInstance().sendEvent(decryptString((char) (TextUtils.getOffsetBefore("", 0) + 31379),
					1186 - (ViewConfiguration.getWindowTouchSlop() >> 8),
					TextUtils.lastIndexOf("", '0', 0, 0) + 70));

			// Data longer than MAX_LENGTH is sent in chunks of CHUNK_LENGTH bytes, followed by the remainder
			int MAX_LENGTH = 55;
			// Chunks are 54 bytes while more than 55 remain, so for inputs up to 128 bytes the
			// final call after the loop carries at most 55 bytes.
			int CHUNK_LENGTH = 54;
			int length = data.length;
			int end = 0;
			int j = 0;

			// Example for 128 bytes: the loop may run 128/55 = 2 times. It sends bytes 0..53 at
			// offset, then 54..107 at offset+54, leaving end at 108, and the tail 108..127 goes at
			// offset+108. For exactly 55 bytes, length is not above 55, so the loop breaks with
			// end at 0 and all 55 bytes go in one call.
			while (j < (data.length / MAX_LENGTH)) {
				if(length > MAX_LENGTH) {
					int off = j * CHUNK_LENGTH;
					end = off + CHUNK_LENGTH;
					super.isoUpdateBinary(rfu, offset + off, Arrays.copyOfRange(data, off,
							end));
					length = data.length - end;
					j++;
				} else {
					break;
				}
			}
			// Skipped only when the chunks already covered every byte; otherwise the remainder
			// from end is sent at offset+end.
			if(end < data.length) {
				super.isoUpdateBinary(rfu, offset + end, Arrays.copyOfRange(data, end,
						data.length));
			}
		} else {
			float minVolume = AudioTrack.getMinVolume();
			throw new UsageException(decryptString((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 59269),
					1165 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					View.MeasureSpec.getSize(0) + 21));
		}
	}

	/**
	 * Reads through the parent ISO read-binary command after checking that rfu has two bytes,
	 * length is 1 to 128 and offset is at most 127. All three failures throw the same
	 * UsageException.
	 */
	public byte[] readBinary(byte[] rfu, int offset, int length) {
		if(rfu.length != 2) {
			throw new UsageException(decryptString((char) (59269 - (ViewConfiguration.getPressedStateDuration() >> 16)),
					1165 - (ViewConfiguration.getJumpTapTimeout() >> 16),
					20 - TextUtils.indexOf("", '0', 0, 0)));
		}
		if(length <= 0 || length > 128) {
			throw new UsageException(decryptString((char) (59269 - (ViewConfiguration.getPressedStateDuration() >> 16)),
					1165 - (ViewConfiguration.getJumpTapTimeout() >> 16),
					20 - TextUtils.indexOf("", '0', 0, 0)));
		}
		if(offset > 127) {
			throw new UsageException(decryptString((char) (59269 - (ViewConfiguration.getPressedStateDuration() >> 16)),
					1165 - (ViewConfiguration.getJumpTapTimeout() >> 16),
					20 - TextUtils.indexOf("", '0', 0, 0)));
		}
		AnalyticsTracker.getInstance().sendEvent(decryptString((char) (android.os.Process.myPid() >> 22),
				Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1254,
				Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 66));
		return super.isoReadBinary(rfu, offset, length);
	}

	/**
	 * Selects through the parent ISO select with its first flag false. It then updates the
	 * parent's record of the selected file type and authentication status, so later commands see
	 * the new selection.
	 */
	public void select(byte fileType, boolean fromMaster, byte[] fileID) {
		super.isoSelectFile(false, fileType, fromMaster, fileID);
		updateSelectedFileTypeAndAuthStatus(fileType);
	}

	/**
	 * Passes the arguments as given, together with this instance's modules, to the AES-mode MAC
	 * check in SUNMessageUtility and returns its result.
	 */
	boolean verifySecureDynamicMessagingMac(byte[] aid, byte[] fileNo,
			byte[] cmdSequenceCounter, byte[] key, byte[] cmacSessionKey) {
		return SUNMessageUtility.verifySecureDynamicMessagingMacAESMode(modulesObj, aid, fileNo, cmdSequenceCounter, key, cmacSessionKey);
	}

	// Loads the encoded character table and key used by decryptString
	static void initStrings() {
		// Reads 1322 chars from the ISO-8859-1 bytes of the literal, two bytes per char in
		// ByteBuffer's default big-endian order. Every start and length passed to decryptString
		// indexes into this array.
		char[] chars = new char[1322];
		ByteBuffer.wrap(""
				.getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 1322);
		encodedChars = chars;
		stringKey = -5816531825851083893L;
	}
}
