package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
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
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

// Log texts and exception messages are decoded at run time by decodeObfuscatedString.
class DESFireEV3C extends DESFireEV3 implements IDESFireEV3C {
	// State of the opaque branch predicates
	private static int opaqueCounter;
	private static int opaqueState = 1;

	/**
	 * Sends command byte 0xF5 ((byte) -11) with the file number and parses the reply. The reply is
	 * checked before parsing, and an index overrun while parsing a short reply is rethrown as
	 * InvalidResponseLengthException.
	 */
	@Override
	public DESFireEV3CFile.EV3CFileSettings getDESFireEV3CFileSettings(int fid) {
		int flowParity = 2 % 2;
		DESFireEV3CFile.EV3CFileSettings settings;
		try {
			// The SAI-adjusted number is both logged and sent, so the log shows the value the card
			// receives.
			int keyNoOrFileNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
					mSelectedApplication, iSAI, fid);
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int methodPos = 37 - ExpandableListView.getPackedPositionChild(0L);
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char methodKey = (char) (61869 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
			int methodShift = (android.os.Process.myPid() >> 22) + 11;
			Object[] methodOut = new Object[1];
			decodeObfuscatedString(methodPos, methodKey, methodShift, methodOut);
			String methodName = ((String) methodOut[0]).intern();
			StringBuilder message = new StringBuilder();
			long threadTime = SystemClock.currentThreadTimeMillis();
			int idPos = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1927;
			long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
			char idKey = (char) (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
			int idShift = -16777179 - Color.rgb(0, 0, 0);
			Object[] idOut = new Object[1];
			decodeObfuscatedString(idPos, idKey, idShift, idOut);
			logger.log(level, methodName,
					message.append(((String) idOut[0]).intern()).append(keyNoOrFileNo).toString());
			byte[] rawCmd = { (byte) keyNoOrFileNo };
			IDESFireEV1.CommunicationType communicType = getCommandCommunicationMode((byte) -11);
			DESFireCommand cmd = new DESFireCommand((byte) -11, rawCmd,
					communicType, getCommandSet());
			communicType = getCommandCommunicationMode((byte) -11);
			DESFireResponse resp = new DESFireResponse(communicType,
					getCommandSet());
			transceive(cmd, resp);
			// response data;
			byte[] respData = resp.getData();
			// response varification will be done
			resp.invalidResponse();
			ILogger respLogger = modulesObj.getLogger();
			ILogger.LogLevel respLevel = ILogger.LogLevel.DEBUG;
			Object[] respMethodOut = new Object[1];
			decodeObfuscatedString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 38,
					(char) (61869 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
					11 - TextUtils.getOffsetBefore("", 0), respMethodOut);
			String respMethodName = ((String) respMethodOut[0]).intern();
			StringBuilder respMessage = new StringBuilder();
			Object[] dataOut = new Object[1];
			decodeObfuscatedString(1965 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (-1 - TextUtils.indexOf("", '0', 0)),
					19 - View.MeasureSpec.makeMeasureSpec(0, 0), dataOut);
			respLogger.log(respLevel, respMethodName,
					respMessage.append(((String) dataOut[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(respData)).toString());
			// Parsing happens inside the try so a truncated reply maps to
			// InvalidResponseLengthException.
			settings = DESFireEV3CFileSettingsHelper.parse(respData);
		} catch (ArrayIndexOutOfBoundsException ex) {
			Object[] errorOut = new Object[1];
			decodeObfuscatedString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 184,
					(char) (30146 - TextUtils.indexOf("", "")),
					39 - TextUtils.indexOf("", "", 0), errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new InvalidResponseLengthException(errorMessage);
		}
		int counter = opaqueCounter + 37;
		opaqueState = counter % 128;
		int counterParity = counter % 2;
		return settings;
	}

	/**
	 * Logging runs before validation, so a rejected fid or settings object is still logged. Both
	 * checks run before any card exchange.
	 */
	@Override
	public void changeDESFireEV3CFileSettings(int fid,
			DESFireEV3CFile.EV3CFileSettings newSettings) {
		int flowParity = 2 % 2;
		ILogger logger = modulesObj.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
		int methodPos = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 39;
		char methodKey = (char) (61869 - TextUtils.indexOf("", "", 0, 0));
		int methodShift = TextUtils.indexOf("", '0', 0) + 12;
		Object[] methodOut = new Object[1];
		decodeObfuscatedString(methodPos, methodKey, methodShift, methodOut);
		String methodName = ((String) methodOut[0]).intern();
		StringBuilder message = new StringBuilder();
		Object[] idOut = new Object[1];
		decodeObfuscatedString(ExpandableListView.getPackedPositionChild(0L) + 1985,
				(char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
				TextUtils.lastIndexOf("", '0', 0) + 48, idOut);
		StringBuilder idMessage = message.append(((String) idOut[0]).intern()).append(fid);
		Object[] newSettingsOut = new Object[1];
		decodeObfuscatedString(TextUtils.lastIndexOf("", '0') + 2032,
				(char) (914 - android.os.Process.getGidForName("")),
				(ViewConfiguration.getTouchSlop() >> 8) + 14, newSettingsOut);
		logger.log(level, methodName,
				idMessage.append(((String) newSettingsOut[0]).intern()).append(newSettings).toString());
		ParameterValidator.validateFileNumberForDESFire(fid);
		ParameterValidator.validateFileSettingsForDESFireEV3C(newSettings);
		// The current settings are read first because their change-access value picks the framing
		// of the new bitmap.
		DESFireEV3File.EV3FileSettings settings = getDESFireEV3CFileSettings(fid);

		// The bitmap is built from the serialized form of the same settings object, so both must
		// describe one configuration.
		byte[] newBitMap = DESFireEV3CFileSettingsHelper
				.generateFileSettingBitMapForDESFireEV3C(
						DESFireEV3CFileSettingsHelper
								.toByteArray(newSettings), newSettings);
		IDESFireEV1.CommunicationType communicType = IDESFireEV1.CommunicationType.Enciphered;

		// Handle Change Access right for Free
		if (settings.changeAccess == 14) {
			int counter = opaqueState + 29;
			opaqueCounter = counter % 128;
			int counterParity = counter % 2;
			communicType = IDESFireEV1.CommunicationType.Plain;
			int nextCounter = opaqueCounter + 49;
			opaqueState = nextCounter % 128;
			int nextCounterParity = nextCounter % 2;
		}
		DESFireCommand cmd = new DESFireCommand((byte) 95,
				new byte[] { (byte) fid }, newBitMap, communicType, getCommandSet());
		// The reply is always read as Plain, whatever framing the request used.
		DESFireResponse resp = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
		transceive(cmd, resp);
		// response varification will be done
		resp.invalidResponse();
		ILogger doneLogger = modulesObj.getLogger();
		ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
		float minVolume = AudioTrack.getMinVolume();
		int doneMethodPos = 38 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
		char doneMethodKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 61869);
		int doneMethodShift = 11 - (android.os.Process.myTid() >> 22);
		Object[] doneMethodOut = new Object[1];
		decodeObfuscatedString(doneMethodPos, doneMethodKey, doneMethodShift, doneMethodOut);
		String doneMethodName = ((String) doneMethodOut[0]).intern();
		Object[] doneOut = new Object[1];
		decodeObfuscatedString(2045 - View.resolveSizeAndState(0, 0, 0),
				(char) ((KeyEvent.getMaxKeyCode() >> 16) + 45042),
				35 - (android.os.Process.myPid() >> 22), doneOut);
		doneLogger.log(doneLevel, doneMethodName, ((String) doneOut[0]).intern());
		ILogger finalLogger = modulesObj.getLogger();
		ILogger.LogLevel finalLevel = ILogger.LogLevel.DEBUG;
		Object[] finalMethodOut = new Object[1];
		decodeObfuscatedString(38 - TextUtils.getCapsMode("", 0, 0),
				(char) (61869 - (ViewConfiguration.getTapTimeout() >> 16)),
				TextUtils.getOffsetAfter("", 0) + 11, finalMethodOut);
		String finalMethodName = ((String) finalMethodOut[0]).intern();
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int finalPos = 2080 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
		char finalKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 63329);
		int finalShift = TextUtils.indexOf("", '0', 0) + 33;
		Object[] finalOut = new Object[1];
		decodeObfuscatedString(finalPos, finalKey, finalShift, finalOut);
		finalLogger.log(finalLevel, finalMethodName, ((String) finalOut[0]).intern());
	}

	/**
	 * Only standard data files are accepted; any other type ends in UsageException before anything
	 * is sent. Costs two exchanges, one to read the settings and one for the counters.
	 */
	@Override
	public byte[] getFileCounters(int fid) {
		ILogger logger = modulesObj.getLogger();
		ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
		Object[] methodOut = new Object[1];
		decodeObfuscatedString(38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
				(char) (61869 - (ViewConfiguration.getTouchSlop() >> 8)),
				11 - View.MeasureSpec.getSize(0), methodOut);
		String methodName = ((String) methodOut[0]).intern();
		StringBuilder message = new StringBuilder();
		int fileNoPos = 2112 - ExpandableListView.getPackedPositionType(0L);
		float pointLength = PointF.length(0.0F, 0.0F);
		char fileNoKey = (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
		long cpuTime = android.os.Process.getElapsedCpuTime();
		int fileNoShift = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 36;
		Object[] fileNoOut = new Object[1];
		decodeObfuscatedString(fileNoPos, fileNoKey, fileNoShift, fileNoOut);
		logger.log(level, methodName, message.append(((String) fileNoOut[0]).intern()).append(fid).toString());
		IDESFireEV1.CommunicationType communicType = getCommandCommunicationMode((byte) -10);
		DESFireEV3File.EV3FileSettings ev3FileSettings = getDESFireEV3CFileSettings(fid);
		if(ev3FileSettings.type == DESFireEV3File.EV3FileType.DataStandard)
		{
			// The cast holds because the type check above confirmed a standard data file; a null
			// array keeps the default mode.
			byte sdmAccessRights[] = ((DESFireEV3CFile.EV3CDataFileSettings)ev3FileSettings).getSdmAccessRights();
			if(sdmAccessRights!=null)
			{
				// Bytes are signed, so the shift sign-extends and the mask is what keeps one
				// nibble; 0xE3 gives (0xE3 >> 4) & 0x0F = 0x0E = 14. Assumes the array holds at
				// least two bytes.
				byte sdmCntAccessRetCodePlainFileOp = (byte) ((sdmAccessRights[1] >> 4) & 0x0F);
				byte sdmCntrRetAccessRetCode  = (byte) ((sdmAccessRights[0]) & 0x0F);
				// Plain framing is used only when one of these two nibbles is 14 and there is no
				// EV2 session; in every other case the mode from getCommandCommunicationMode is
				// kept.
				if((sdmCntAccessRetCodePlainFileOp == 14 || sdmCntrRetAccessRetCode == 14) && !mIsEv2Authenticated)
				{
					communicType = IDESFireEV1.CommunicationType.Plain;
				}
			}
			// Only the low 8 bits of fid are sent, so 0x1A3 goes out as 0xA3.
			byte[] cmd = { (byte) fid };
			DESFireCommand command = new DESFireCommand((byte) -10, cmd, communicType, getCommandSet());
			// The response mode does not follow the request: with any authentication the answer is
			// read as Enciphered, even when the request went Plain.
			IDESFireEV1.CommunicationType responseCommType = mIsAuthenticated ? IDESFireEV1.CommunicationType.Enciphered : communicType;
			DESFireResponse resp = new DESFireResponse(responseCommType, getCommandSet());
			transceive(command, resp);
			byte[] respData = resp.getData();
			resp.invalidResponse();
			ILogger respLogger = modulesObj.getLogger();
			ILogger.LogLevel respLevel = ILogger.LogLevel.DEBUG;
			Object[] respMethodOut = new Object[1];
			decodeObfuscatedString(38 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
					(char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 61869),
					11 - ((android.os.Process.getThreadPriority(0) + 20) >> 6), respMethodOut);
			String respMethodName = ((String) respMethodOut[0]).intern();
			StringBuilder respMessage = new StringBuilder();
			float respPointLength = PointF.length(0.0F, 0.0F);
			int dataPos = 2190 - (respPointLength > 0.0F ? 1 : respPointLength == 0.0F ? 0 : -1);
			char dataKey = (char) (6196 - Drawable.resolveOpacity(0, 0));
			int dataShift = View.getDefaultSize(0, 0) + 23;
			Object[] dataOut = new Object[1];
			decodeObfuscatedString(dataPos, dataKey, dataShift, dataOut);
			respLogger.log(respLevel, respMethodName,
					respMessage.append(((String) dataOut[0]).intern())
							.append(CustomModules.getUtility().byteToHexString(respData)).toString());
			return respData;
		}
		else
		{
			Object[] errorOut = new Object[1];
			decodeObfuscatedString(2149 - TextUtils.indexOf("", ""),
					(char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 38738),
					TextUtils.getOffsetAfter("", 0) + 41, errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new UsageException(errorMessage);
		}

	}

	/**
	 * Backup and standard files may be written; every other type ends in UsageException, and a
	 * null settings result does too. The same adjusted file id is used for the lookup and the
	 * write, so both address one file.
	 */
	@Override
	public void writeData(int fileNo, int offset, byte[] data) {
		int flowParity = 2 % 2;
		AnalyticsTracker tracker = AnalyticsTracker.getInstance();
		Object[] eventOut = new Object[1];
		decodeObfuscatedString(2212 - TextUtils.indexOf("", '0', 0),
				(char) (ViewConfiguration.getScrollBarSize() >> 8),
				TextUtils.indexOf("", '0') + 67, eventOut);
		tracker.sendEvent(((String) eventOut[0]).intern());
		// Adjusted once here; the settings lookup adjusts the number it receives again.
		int fileId = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
				mSelectedApplication, iSAI, fileNo);
		try {
			DESFireEV3CFile.EV3CFileSettings settings = getDESFireEV3CFileSettings(fileId);
			if (settings == null) {
				Object[] nullOut = new Object[1];
				decodeObfuscatedString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 2279,
						(char) (38484 - View.MeasureSpec.makeMeasureSpec(0, 0)),
						MotionEvent.axisFromString("") + 30, nullOut);
				String nullMessage = ((String) nullOut[0]).intern();
				throw new UsageException(nullMessage);
			}
			if (settings.type != DESFireEV3File.EV3FileType.DataBackup) {
				int counter = opaqueState + 69;
				opaqueCounter = counter % 128;
				boolean isStandard;
				if (counter % 2 == 0) {
					isStandard = settings.type == DESFireEV3File.EV3FileType.DataStandard;
				} else {
					DESFireEV3File.EV3FileType type = settings.type;
					int unreachable = 7 / 0;
					isStandard = type == DESFireEV3File.EV3FileType.DataStandard;
				}
				if (!isStandard) {
					Object[] typeOut = new Object[1];
					decodeObfuscatedString(KeyEvent.normalizeMetaState(0) + 2308,
							(char) (54481 - TextUtils.indexOf("", "", 0, 0)),
							90 - AndroidCharacter.getMirror('0'), typeOut);
					String typeMessage = ((String) typeOut[0]).intern();
					throw new UsageException(typeMessage);
				}
			}
			// Command byte 61 (0x3D) picks the communication settings applied to the write from
			// the file's current settings.
			super.writeData(fileId, offset, data,
					getCorrectCommunicationSettingsApplied(settings, (byte) 61));
		} catch (ArrayIndexOutOfBoundsException ex) {
			Object[] errorOut = new Object[1];
			decodeObfuscatedString((byte) KeyEvent.getModifierMetaStateMask() + 72,
					(char) (36268 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
					18 - TextUtils.indexOf("", '0', 0, 0), errorOut);
			String errorMessage = ((String) errorOut[0]).intern();
			throw new InvalidResponseLengthException(errorMessage);
		}
		int counter = opaqueCounter + 117;
		opaqueState = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

}
