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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1 {
	// Encoded data from which class names are decoded at run time
	private static final byte[] obfuscatedStrings = null;
	private static int apduExchange;
	private static int AndroidApduHandler;
	IKeyData sessionKey = null;
	int mSelectedApplication = -1;
	byte[] mIV = null;
	boolean mIsAuthenticated = false;
	final CustomModules modulesObj;
	final IUtility mUtility;
	final ICrypto mCrypto;

	void authenticateAES(int appId, KeyType appKeyType, IKeyData appKey, IDESFireEV1.AuthType authType) {
		try {
			int unused = 2 % 2;
			int tagOffset = 78 - (android.os.Process.myPid() >> 22);
			int tagLength = 10 - TextUtils.getOffsetAfter("", 0);
			char tagKey = (char) (36048 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			StringBuilder builder = new StringBuilder();
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int startOffset = 824 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
			int startLength = 35 - (ViewConfiguration.getJumpTapTimeout() >> 16);
			double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char startKey = (char) ((quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1)
					+ 4499);
			Object[] startOut = new Object[1];
			decodeString(startOffset, startLength, startKey, startOut);
			logger.log(level, tag, builder.append(((String) startOut[0]).intern()).append(appId).toString());
			byte[] randomA = mCrypto.generateRandom(16);
			this.sessionKey = appKey;
			byte[] sessionKeyData = new byte[16];
			byte[] randomB;
			switch (getCommandSet()) {
				case Native:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = 858 - (ViewConfiguration.getEdgeSlop() >> 16);
						int length = 23 - TextUtils.indexOf("", '0', 0);
						char key = (char) (33516 - (ViewConfiguration.getFadingEdgeLength() >> 16));
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) -86, new byte[]{(byte) appId}),
								authType, appKeyType, appKey);
						break;
					}
				case ISO:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = 858 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
						int length = 24 - (KeyEvent.getMaxKeyCode() >> 16);
						float pointLength = PointF.length(0.0F, 0.0F);
						char key = (char) (33516 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						randomB = sendCommandAndGenerateRandomNumberB(mUtility.append(new byte[][]{}), authType, appKeyType, appKey);
						break;
					}
				default:
					{
						int offset = 504 - ExpandableListView.getPackedPositionType(0L);
						int length = Drawable.resolveOpacity(0, 0) + 19;
						float minVolume = AudioTrack.getMinVolume();
						char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						String message = ((String) out[0]).intern();
						throw new UsageException(message);
					}
			}
			byte[] rotatedRandomB = mUtility.rotateOneByteLeft(randomB);
			byte[] encrypted = aes(mUtility.concat(randomA, rotatedRandomB), DESFireConstants.CipherMode.ENCRYPT);
			byte[] cardResponse;
			switch (getCommandSet()) {
				case Native:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						int offset = (KeyEvent.getMaxKeyCode() >> 16) + 882;
						int length = 24 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
						char key = (char) Color.alpha(0);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						byte[] reply = modulesObj.getTransceive().apduExchange(mUtility.append((byte) -81, encrypted));
						DESFireUtil.invalidResponse(reply);
						cardResponse = Arrays.copyOfRange(reply, 1, reply.length);
						break;
					}
				case ISO:
					{
						ILogger stepLogger = modulesObj.getLogger();
						ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
						long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
						int offset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 881;
						int length = 24 - (ViewConfiguration.getLongPressTimeout() >> 16);
						char key = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
						byte[] reply = modulesObj.getTransceive()
								.apduExchange(CustomModules.getUtility()
								.append(new byte[][]{}));
						DESFireUtil.invalidResponseISO(reply);
						cardResponse = Arrays.copyOfRange(reply, 0, reply.length - 2);
						int counter = AndroidApduHandler + 67;
						apduExchange = counter % 128;
						int parity = counter % 2;
						break;
					}
				default:
					{
						int offset = 504 - KeyEvent.keyCodeFromString("");
						int length = ImageFormat.getBitsPerPixel(0) + 20;
						char key = (char) (TextUtils.indexOf("", '0', 0, 0) + 1);
						Object[] out = new Object[1];
						decodeString(offset, length, key, out);
						String message = ((String) out[0]).intern();
						throw new UsageException(message);
					}
			}
			byte[] decryptedRandomA = aes(cardResponse, DESFireConstants.CipherMode.DECRYPT);
			byte[] rotatedRandomA = mUtility.rotateOneByteLeft(randomA);
			byte[] table = obfuscatedStrings;
			byte first = table[51];
			byte second = table[39];
			Object[] classNameOut = new Object[1];
			decodeClassName(first, second, first, classNameOut);
			// The card's answer is only checked when this object is not an instance of the decoded class
			if (!Class.forName((String) classNameOut[0]).isInstance(this)) {
				int counter = apduExchange + 65;
				AndroidApduHandler = counter % 128;
				if (counter % 2 == 0) {
					Arrays.equals(rotatedRandomA, decryptedRandomA);
					throw null;
				}
				if (!Arrays.equals(rotatedRandomA, decryptedRandomA)) {
					ILogger stepLogger = modulesObj.getLogger();
					ILogger.LogLevel stepLevel = ILogger.LogLevel.DEBUG;
					int offset = 906 - (KeyEvent.getMaxKeyCode() >> 16);
					float maxVolume = AudioTrack.getMaxVolume();
					int length = 30 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
					char key = (char) (49239 - TextUtils.getCapsMode("", 0, 0));
					Object[] out = new Object[1];
					decodeString(offset, length, key, out);
					stepLogger.log(stepLevel, tag, ((String) out[0]).intern());
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int errorOffset = 936 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
					int errorLength = 63 - AndroidCharacter.getMirror('0');
					char errorKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					Object[] errorOut = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorOut);
					String message = ((String) errorOut[0]).intern();
					throw new com.ralvelor.nfclib.exceptions.SecurityException(message);
				}
			}
			// Session key: RndA[0..3] | RndB[0..3] | RndA[12..15] | RndB[12..15]
			System.arraycopy(randomA, 0, sessionKeyData, 0, 4);
			System.arraycopy(randomB, 0, sessionKeyData, 4, 4);
			System.arraycopy(randomA, 12, sessionKeyData, 8, 4);
			System.arraycopy(randomB, 12, sessionKeyData, 12, 4);
			ILogger keyLogger = modulesObj.getLogger();
			ILogger.LogLevel keyLevel = ILogger.LogLevel.DEBUG;
			long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
			int keyOffset = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 783;
			float keyMaxVolume = AudioTrack.getMaxVolume();
			int keyLength = 13 - (keyMaxVolume > 0.0F ? 1 : keyMaxVolume == 0.0F ? 0 : -1);
			char keyKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
			Object[] keyOut = new Object[1];
			decodeString(keyOffset, keyLength, keyKey, keyOut);
			keyLogger.log(keyLevel, tag, ((String) keyOut[0]).intern());
			Arrays.fill(mIV, (byte) 0);
			this.sessionKey = getmCbcAESCryptogram().getKeyInfo(sessionKeyData);
			ILogger doneLogger = modulesObj.getLogger();
			ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
			int doneOffset = 950 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int doneLength = Color.green(0) + 27;
			char doneKey = (char) (Color.blue(0) + 1755);
			Object[] doneOut = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneOut);
			doneLogger.log(doneLevel, tag, ((String) doneOut[0]).intern());
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	@Override
	public void changeKeySettings(EV1KeySettings newKeySettings) {
		int unused = 2 % 2;
		int counter = AndroidApduHandler + 9;
		apduExchange = counter % 128;
		int parity = counter % 2;
		if (newKeySettings != null) {
			if (mIsAuthenticated) {
				try {
					byte[] settingsBytes = newKeySettings.toByteArray();
					ILogger logger = modulesObj.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int tagOffset = KeyEvent.keyCodeFromString("") + 78;
					int tagLength = KeyEvent.getDeadChar(0, 0) + 10;
					long threadTime = SystemClock.currentThreadTimeMillis();
					char tagKey = (char) ((threadTime < -1L ? -1
							: threadTime == -1L ? 0 : 1) + 36047);
					Object[] tagOut = new Object[1];
					decodeString(tagOffset, tagLength, tagKey, tagOut);
					String tag = ((String) tagOut[0]).intern();
					StringBuilder builder = new StringBuilder();
					long threadTime1 = SystemClock.currentThreadTimeMillis();
					int prefixOffset = (threadTime1 < -1L ? -1 : threadTime1 == -1L ? 0 : 1)
							+ 1051;
					int prefixLength = 81 - AndroidCharacter.getMirror('0');
					char prefixKey = (char) TextUtils.getOffsetAfter("", 0);
					Object[] prefixOut = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
					logger.log(level, tag,
							builder.append(((String) prefixOut[0]).intern())
							.append(mUtility.dumpBytes(newKeySettings.toByteArray())).toString());
					if (settingsBytes != null) {
						int counter1 = apduExchange + 17;
						AndroidApduHandler = counter1 % 128;
						boolean hasData;
						if (counter1 % 2 != 0) {
							hasData = settingsBytes.length != 0;
						} else {
							int length = settingsBytes.length;
							int zero = 0 / 0;
							hasData = length != 0;
						}
						if (hasData) {
							byte[] commandData = {settingsBytes[0]};
							IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Enciphered;
							IDESFireEV1.CommandSet commandSet = getCommandSet();
							DESFireCommand command = new DESFireCommand((byte) 84, null, commandData, commandType, commandSet);
							IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.MACed;
							IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
							DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
							transceive(command, response);
							DESFireUtil.invalidResponse(response);
							ILogger doneLogger = modulesObj.getLogger();
							ILogger.LogLevel doneLevel = ILogger.LogLevel.DEBUG;
							long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
							int doneTagOffset = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 79;
							int doneTagLength = Gravity.getAbsoluteGravity(0, 0) + 10;
							char doneTagKey = (char) (36048 - Color.blue(0));
							Object[] doneTagOut = new Object[1];
							decodeString(doneTagOffset, doneTagLength, doneTagKey, doneTagOut);
							String doneTag = ((String) doneTagOut[0]).intern();
							int doneOffset = 1129 - Color.argb(0, 0, 0, 0);
							int doneLength = 31 - (ViewConfiguration.getWindowTouchSlop() >> 8);
							char doneKey = (char) (ViewConfiguration.getTapTimeout() >> 16);
							Object[] doneOut = new Object[1];
							decodeString(doneOffset, doneLength, doneKey, doneOut);
							doneLogger.log(doneLevel, doneTag, ((String) doneOut[0]).intern());
							return;
						}
					}
					int emptyOffset = 1085 - KeyEvent.normalizeMetaState(0);
					long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
					int emptyLength = 44 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
					char emptyKey = (char) KeyEvent.normalizeMetaState(0);
					Object[] emptyOut = new Object[1];
					decodeString(emptyOffset, emptyLength, emptyKey, emptyOut);
					String message = ((String) emptyOut[0]).intern();
					throw new UsageException(message);
				} catch (ArrayIndexOutOfBoundsException e) {
					int offset = Color.green(0) + 1160;
					int length = 19 - (ViewConfiguration.getJumpTapTimeout() >> 16);
					char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
					Object[] out = new Object[1];
					decodeString(offset, length, key, out);
					String message = ((String) out[0]).intern();
					throw new InvalidResponseLengthException(message);
				}
			}
			int offset = 1002 - TextUtils.indexOf("", '0');
			int length = 48 - MotionEvent.axisFromString("");
			char key = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			String message = ((String) out[0]).intern();
			throw new UsageException(message);
		}
		int offset = AndroidCharacter.getMirror('0') + 929;
		int length = 26 - (ViewConfiguration.getWindowTouchSlop() >> 8);
		char key = (char) (5958 - View.resolveSize(0, 0));
		Object[] out = new Object[1];
		decodeString(offset, length, key, out);
		String message = ((String) out[0]).intern();
		throw new UsageException(message);
	}

	@Override
	public EV1KeySettings getKeySettings() {
		int unused = 2 % 2;
		EV1PICCKeySettings result;
		try {
			IDESFireEV1.CommunicationType commandType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet commandSet = getCommandSet();
			DESFireCommand command = new DESFireCommand((byte) 69, commandType, commandSet);
			IDESFireEV1.CommunicationType responseType = IDESFireEV1.CommunicationType.Plain;
			IDESFireEV1.CommandSet responseCommandSet = getCommandSet();
			DESFireResponse response = new DESFireResponse(responseType, responseCommandSet);
			transceive(command, response);
			DESFireUtil.invalidResponse(response);
			byte[] responseData = response.getData();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
			int tagOffset = TextUtils.indexOf("", "", 0, 0) + 78;
			int tagLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 10;
			char tagKey = (char) (36048 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
			Object[] tagOut = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagOut);
			String tag = ((String) tagOut[0]).intern();
			StringBuilder builder = new StringBuilder();
			long threadTime = SystemClock.currentThreadTimeMillis();
			int prefixOffset = 1180 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
			int prefixLength = 22 - TextUtils.getCapsMode("", 0, 0);
			char prefixKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
			Object[] prefixOut = new Object[1];
			decodeString(prefixOffset, prefixLength, prefixKey, prefixOut);
			logger.log(level, tag,
					builder.append(((String) prefixOut[0]).intern()).append(mUtility.byteToHexString(responseData)).toString());
			if (mSelectedApplication != 0) {
				return EV1ApplicationKeySettings.createEV1ApplicationKeySettings(responseData);
			}
			result = new EV1PICCKeySettings(responseData[0]);
		} catch (ArrayIndexOutOfBoundsException e) {
			int offset = 1159 - TextUtils.indexOf("", '0', 0, 0);
			int length = Color.red(0) + 19;
			char key = (char) TextUtils.getOffsetBefore("", 0);
			Object[] out = new Object[1];
			decodeString(offset, length, key, out);
			String message = ((String) out[0]).intern();
			throw new InvalidResponseLengthException(message);
		}
		int counter = AndroidApduHandler + 79;
		apduExchange = counter % 128;
		int parity = counter % 2;
		return result;
	}

	byte[] prepareChangeKeyCommandHeaderBuffer(byte keyNo, byte currKeyNo, KeyType hostKeyType) {
		int unused = 2 % 2;
		int counter = apduExchange + 115;
		AndroidApduHandler = counter % 128;
		byte[] header;
		if (counter % 2 == 0) {
			header = new byte[0];
			header[0] = populateKeyTypeForPiccMasterKey(currKeyNo, hostKeyType);
		} else {
			header = new byte[]{populateKeyTypeForPiccMasterKey(currKeyNo, hostKeyType)};
		}
		int counter2 = apduExchange + 29;
		AndroidApduHandler = counter2 % 128;
		if (counter2 % 2 == 0) {
			throw null;
		}
		return header;
	}
}
