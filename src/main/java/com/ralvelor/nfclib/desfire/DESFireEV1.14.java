package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CardType;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.analytics.AnalyticsTracker;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;

/**
 * Runs DESFire EV1 data-file commands. Each method logs its inputs through modulesObj's logger,
 * sends one command with transceive and checks the reply. mType starts as UnknownCard until it is
 * set.
 */
public class DESFireEV1 implements IDESFireEV1 {
	private static int apduExchange;
	private static int AndroidApduHandler;
	CardType mType = CardType.UnknownCard;
	final CustomModules modulesObj;
	final IUtility mUtility;

	@Override
	public void writeData(int fileNo, int offset, byte[] data,
			CommunicationType commType) {
		int switchVar = 2 % 2;
		int counter = AndroidApduHandler + 51;
		apduExchange = counter % 128;
		int temp = counter % 2;
		try {
			// A null or empty payload is rejected before anything is logged or sent to the card.
			if (data == null) {
				int index = (ViewConfiguration.getFadingEdgeLength() >> 16) + 5096;
				int count = 23 - TextUtils.indexOf("", "", 0, 0);
				char key = (char) (33127 - (ViewConfiguration.getWindowTouchSlop() >> 8));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			if (data.length == 0) {
				int index = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 5119;
				int count = 40 - TextUtils.getOffsetBefore("", 0);
				char key = (char) (64306 - (ViewConfiguration.getFadingEdgeLength() >> 16));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Only the low seven bits are range-checked, so bit 7 is ignored here: 0x85 masks to 5
			// and passes, while 37 fails. The full value, bit 7 included, is still sent as the
			// first header byte.
			if ((fileNo & 0x7f) > 31) {
				int index = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 4530;
				int count = View.getDefaultSize(0, 0) + 63;
				char key = (char) (17215 - ExpandableListView.getPackedPositionType(0L));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Only negative offsets are rejected here. Values too large for the three-byte header
			// field are not checked here.
			if (offset < 0) {
				int index = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 5159;
				int count = 39 - TextUtils.lastIndexOf("", '0', 0);
				char key = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// The request, including the whole payload in hex, is logged at DEBUG level before the
			// exchange.
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			int tagIndex = (ViewConfiguration.getScrollBarSize() >> 8) + 78;
			int tagCount = TextUtils.getOffsetAfter("", 0) + 10;
			float pointLength = PointF.length(0.0F, 0.0F);
			char tagKey = (char) ((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 36048);
			Object[] tagOut = new Object[1];
			decode(tagIndex, tagCount, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder builder = new StringBuilder();
			int fileNoIndex = 5199 - TextUtils.indexOf("", "", 0);
			float complexToFloat = TypedValue.complexToFloat(0);
			int fileNoCount = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 31;
			char fileNoKey = (char) (60161 - View.MeasureSpec.getSize(0));
			Object[] fileNoOut = new Object[1];
			decode(fileNoIndex, fileNoCount, fileNoKey, fileNoOut);
			StringBuilder stringBuilder = builder.append(((String) fileNoOut[0]).intern()).append(fileNo);
			int offsetIndex = Color.argb(0, 0, 0, 0) + 5041;
			int offsetCount = KeyEvent.normalizeMetaState(0) + 9;
			float minVolume = AudioTrack.getMinVolume();
			char offsetKey = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			Object[] offsetOut = new Object[1];
			decode(offsetIndex, offsetCount, offsetKey, offsetOut);
			StringBuilder stringBuilder2 = stringBuilder.append(((String) offsetOut[0]).intern()).append(offset);
			int dataIndex = (ViewConfiguration.getLongPressTimeout() >> 16) + 5230;
			int dataCount = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7;
			char dataKey = (char) ExpandableListView.getPackedPositionType(0L);
			Object[] dataOut = new Object[1];
			decode(dataIndex, dataCount, dataKey, dataOut);
			StringBuilder stringBuilder3 = stringBuilder2.append(((String) dataOut[0]).intern())
					.append(mUtility.byteToHexString(data));
			float complexToFloat1 = TypedValue.complexToFloat(0);
			int typeIndex = (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 5059;
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int typeCount = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 20;
			char typeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
			Object[] typeOut = new Object[1];
			decode(typeIndex, typeCount, typeKey, typeOut);
			logger.log(logLevel, tag,
					stringBuilder3.append(((String) typeOut[0]).intern()).append(commType.name()).toString());
			// The base command byte 61 goes through getProperWriteDataCommand with the data length
			// and then through getProperFrameCommand. The byte sent therefore depends on both.
			// writeDataHelper passes the same 61 when it picks the communication settings.
			byte property = getProperFrameCommand(getProperWriteDataCommand(data.length, (byte) 61));
			byte[] setOfCommand = CustomModules.getUtility()
					.append(new byte[][]{{(byte) fileNo}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(data.length, 3)});
			CommandSet commandSet = getCommandSet();
			DESFireCommand dESFireCommand = new DESFireCommand(property, setOfCommand, data, commType, commandSet);
			CommunicationType plain = CommunicationType.Plain;
			CommandSet commandSet1 = getCommandSet();
			// The response is built as Plain whatever commType the command used.
			DESFireResponse dESFireResponse = new DESFireResponse(plain, commandSet1);
			transceive(dESFireCommand, dESFireResponse);
			// This runs before the closing log entry, so that entry comes after this check of the
			// response.
			dESFireResponse.invalidResponse();
			ILogger logger2 = modulesObj.getLogger();
			ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
			int tag2Index = TextUtils.indexOf("", '0', 0) + 79;
			int tag2Count = 10 - (ViewConfiguration.getFadingEdgeLength() >> 16);
			char tag2Key = (char) (36048 - Color.red(0));
			Object[] tag2Out = new Object[1];
			decode(tag2Index, tag2Count, tag2Key, tag2Out);
			String tag2 = ((String) tag2Out[0]).intern();
			float complexToFloat2 = TypedValue.complexToFloat(0);
			int doneIndex = (complexToFloat2 > 0.0F ? 1 : complexToFloat2 == 0.0F ? 0 : -1) + 5237;
			int doneCount = 25 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			char doneKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
			Object[] doneOut = new Object[1];
			decode(doneIndex, doneCount, doneKey, doneOut);
			logger2.log(logLevel2, tag2, ((String) doneOut[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			int index = TextUtils.indexOf("", "", 0) + 1160;
			int count = 19 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			char key = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String message = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		counter = apduExchange + 51;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			throw null;
		}
	}

	@Override
	public byte[] readData(int fileNo, int offset, int length, CommunicationType commType, int fileSize) {
		int switchVar = 2 % 2;
		int counter = AndroidApduHandler + 57;
		apduExchange = counter % 128;
		int temp = counter % 2;
		byte[] responseData;
		try {
			if (temp != 0 ? (fileNo & 0x7e) > 68 : (fileNo & 0x7f) > 31) {
				int index = 4530 - Color.alpha(0);
				int count = 63 - KeyEvent.keyCodeFromString("");
				char key = (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 17215);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// Negative offset or length is rejected. A length of 0 is allowed and is handled below
			// as a read to the end of the file.
			if (offset < 0 || length < 0) {
				int index = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4982;
				int count = (ViewConfiguration.getLongPressTimeout() >> 16) + 29;
				char key = (char) (47451 - TextUtils.indexOf("", '0', 0));
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int tagIndex = 79 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			float complexToFloat = TypedValue.complexToFloat(0);
			int tagCount = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 10;
			float minVolume = AudioTrack.getMinVolume();
			char tagKey = (char) (36048 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
			Object[] tagOut = new Object[1];
			decode(tagIndex, tagCount, tagKey, tagOut);
			String string6 = ((String) tagOut[0]).intern();
			StringBuilder StringBuilder2 = new StringBuilder();
			int fileNoIndex = 5011 - View.resolveSize(0, 0);
			int fileNoCount = 30 - TextUtils.indexOf("", "", 0);
			char fileNoKey = (char) TextUtils.getCapsMode("", 0, 0);
			Object[] fileNoOut = new Object[1];
			decode(fileNoIndex, fileNoCount, fileNoKey, fileNoOut);
			StringBuilder StringBuilder5 = StringBuilder2.append(((String) fileNoOut[0]).intern()).append(fileNo);
			int offsetIndex = TextUtils.getTrimmedLength("") + 5041;
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			int offsetCount = 10 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
			char offsetKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] offsetOut = new Object[1];
			decode(offsetIndex, offsetCount, offsetKey, offsetOut);
			StringBuilder StringBuilder6 = StringBuilder5.append(((String) offsetOut[0]).intern()).append(offset);
			int lengthIndex = TextUtils.indexOf("", "", 0) + 5050;
			int lengthCount = 9 - Drawable.resolveOpacity(0, 0);
			char lengthKey = (char) (View.resolveSizeAndState(0, 0, 0) + 13976);
			Object[] lengthOut = new Object[1];
			decode(lengthIndex, lengthCount, lengthKey, lengthOut);
			StringBuilder StringBuilder7 = StringBuilder6.append(((String) lengthOut[0]).intern()).append(length);
			long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			int typeIndex = 5059 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
			int typeCount = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 20;
			char typeKey = (char) (-1 - android.os.Process.getGidForName(""));
			Object[] typeOut = new Object[1];
			decode(typeIndex, typeCount, typeKey, typeOut);
			StringBuilder StringBuilder8 = StringBuilder7.append(((String) typeOut[0]).intern()).append(commType.name());
			String string12 = StringBuilder8.toString();
			logger.log(logLevel, string6, string12);
			// As a signed byte, -67 is 0xBD. It is passed through getProperFrameCommand like the
			// write command.
			byte property = getProperFrameCommand((byte) -67);
			byte[] setOfCommand = CustomModules.getUtility()
					.append(new byte[][]{{(byte) fileNo}, mUtility.intToBytes(offset, 3), mUtility.intToBytes(length, 3)});
			// The command's communication type is derived from commType by
			// getCommunicationTypeForReadDataAndRecordsCommands. The response below is built with
			// commType as given.
			CommunicationType readDataCommand = getCommunicationTypeForReadDataAndRecordsCommands(commType);
			CommandSet commandSet = getCommandSet();
			DESFireCommand dESFireCommand = new DESFireCommand(property, setOfCommand, readDataCommand, commandSet);
			dESFireCommand.setExpectedDataLength(length);
			CommandSet commandSet1 = getCommandSet();
			DESFireResponse dESFireResponse = new DESFireResponse(commType, commandSet1);
			// With length 0 the expected response length comes from fileSize instead. For example,
			// fileSize 32 and offset 8 expect 24 bytes. A fileSize of 0 sets -1.
			if (length == 0) {
				int temp6 = AndroidApduHandler + 109;
				apduExchange = temp6 % 128;
				if (temp6 % 2 != 0) {
					((Object) null).hashCode();
					throw null;
				}
				if (fileSize == 0) {
					dESFireResponse.setExpectedDataLength(-1);
					// Padding method 2 is set only on the length-0 path. An explicit length leaves
					// the response's padding as constructed.
					dESFireResponse.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
				} else {
					dESFireResponse.setExpectedDataLength(fileSize - offset);
					dESFireResponse.paddingMethod = ICryptoGram.PaddingMethod.METHOD2;
				}
			} else {
				// An explicit length is expected on both the command and the response.
				dESFireResponse.setExpectedDataLength(length);
			}
			transceive(dESFireCommand, dESFireResponse);
			dESFireResponse.invalidResponse();
			// The data is taken only after invalidResponse has run on the response.
			responseData = dESFireResponse.getData();
			ILogger logger2 = modulesObj.getLogger();
			ILogger.LogLevel logLevel2 = ILogger.LogLevel.DEBUG;
			int tag2Index = View.MeasureSpec.getMode(0) + 78;
			int tag2Count = View.MeasureSpec.makeMeasureSpec(0, 0) + 10;
			char tag2Key = (char) (ImageFormat.getBitsPerPixel(0) + 36049);
			Object[] tag2Out = new Object[1];
			decode(tag2Index, tag2Count, tag2Key, tag2Out);
			String responseString = ((String) tag2Out[0]).intern();
			StringBuilder StringBuilder = new StringBuilder();
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int dataIndex = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 5078;
			int dataCount = 17 - ExpandableListView.getPackedPositionType(0L);
			long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
			char dataKey = (char) (1 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1));
			Object[] dataOut = new Object[1];
			decode(dataIndex, dataCount, dataKey, dataOut);
			logger2.log(logLevel2, responseString,
					StringBuilder.append(((String) dataOut[0]).intern()).append(mUtility.byteToHexString(responseData)).toString());
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			int index = (android.os.Process.myPid() >> 22) + 1160;
			int count = Color.alpha(0) + 19;
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			char key = (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String string37 = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(string37);
		}
		counter = apduExchange + 39;
		AndroidApduHandler = counter % 128;
		if (counter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return responseData;
	}

	/**
	 * Looks up the file's settings on the card first, so every write through here costs an extra
	 * exchange. It rejects unknown files and any type other than DataBackup or DataStandard. It
	 * picks the communication type from those settings, so the caller cannot choose it.
	 */
	private void writeDataHelper(int fileNo, int offset, byte[] bytes) {
		int SwitchVar = 2 % 2;
		int counter = apduExchange + 55;
		AndroidApduHandler = counter % 128;
		int exchange2 = counter % 2;
		DESFireFile.FileSettings fileSettings;
		try {
			if (exchange2 == 0) {
				getFileSettings(fileNo);
				throw null;
			}
			fileSettings = getFileSettings(fileNo);
			// A null settings object means the file could not be described, and no write is
			// attempted.
			if (fileSettings == null) {
				int index = 4063 - Drawable.resolveOpacity(0, 0);
				int count = 29 - (ViewConfiguration.getFadingEdgeLength() >> 16);
				char key = (char) Color.argb(0, 0, 0, 0);
				Object[] out = new Object[1];
				decode(index, count, key, out);
				String message = ((String) out[0]).intern();
				throw new UsageException(message);
			}
			// only backup and standard data files may be written
			if (fileSettings.type != DESFireFile.FileType.DataBackup) {
				int exchangeCounter = AndroidApduHandler + 23;
				apduExchange = exchangeCounter % 128;
				int exchange = exchangeCounter % 2;
				if (fileSettings.type != DESFireFile.FileType.DataStandard) {
					int index = View.resolveSizeAndState(0, 0, 0) + 5262;
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					int count = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 41;
					char key = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
					Object[] out = new Object[1];
					decode(index, count, key, out);
					String message = ((String) out[0]).intern();
					throw new UsageException(message);
				}
			}
			// The communication type comes from the stored file settings, using the same command
			// byte 61 that the four-argument writeData uses.
			CommunicationType communicationType = getCorrectCommunicationSettingsApplied(fileSettings, (byte) 61);
			// Validation of the payload, offset and file number still happens inside writeData,
			// after the settings lookup.
			writeData(fileNo, offset, bytes, communicationType);
			int exchangeCounter = AndroidApduHandler + 9;
			apduExchange = exchangeCounter % 128;
			int exchange3 = exchangeCounter % 2;
		} catch (ArrayIndexOutOfBoundsException ex) {
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int index = 1161 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
			int count = 18 - (byte) KeyEvent.getModifierMetaStateMask();
			char key = (char) View.MeasureSpec.getMode(0);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			String s3 = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(s3);
		}
	}

	@Override
	public void writeData(int fileNo, int offset, byte[] data) {
		int switchVar = 2 % 2;
		// Only DESFireEV1 and DESFireEV2 card types send an analytics event. Any other mType,
		// including the default UnknownCard, skips straight to the write.
		if (mType == CardType.DESFireEV1) {
			int counter = apduExchange + 87;
			AndroidApduHandler = counter % 128;
			int temp = counter % 2;
			// The event is sent before any argument is checked, so it is recorded even when the
			// write later fails.
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			float maxVolume = AudioTrack.getMaxVolume();
			int index = 5305 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
			int count = 66 - TextUtils.getCapsMode("", 0, 0);
			long uptimeMillis = SystemClock.uptimeMillis();
			char key = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			instance.sendEvent(((String) out[0]).intern());
		}
		else if (mType == CardType.DESFireEV2) {
			AnalyticsTracker instance = AnalyticsTracker.getInstance();
			int index = android.os.Process.getGidForName("") + 5371;
			int count = (ViewConfiguration.getTouchSlop() >> 8) + 66;
			char key = (char) KeyEvent.normalizeMetaState(0);
			Object[] out = new Object[1];
			decode(index, count, key, out);
			instance.sendEvent(((String) out[0]).intern());
			int counter = AndroidApduHandler + 67;
			apduExchange = counter % 128;
			int temp6 = counter % 2;
		}
		// Every card type ends up here, whatever analytics branch ran.
		writeDataHelper(fileNo, offset, data);
	}

}
