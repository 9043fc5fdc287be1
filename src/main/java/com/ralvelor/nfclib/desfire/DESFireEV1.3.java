package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ICrypto;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV1 implements IDESFireEV1 {
	final CustomModules modulesObj;

	final IUtility mUtility;
	final ICrypto mCrypto;
	IKeyData sessionKey = null;
	byte[] mIV = null;
	private static int AndroidApduHandler;
	private static int apduExchange;
	private static final byte[] obfuscatedStrings = null;

	void authenticateISO(int keyno, KeyType keytype, IKeyData keyData, IDESFireEV1.AuthType authType) {
		try {
			int parity = 2 % 2;
			int tagOffset = 78 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
			int tagLength = KeyEvent.keyCodeFromString("") + 10;
			char tagKey = (char) (36048 - View.MeasureSpec.getMode(0));
			Object[] tagResult = new Object[1];
			decodeString(tagOffset, tagLength, tagKey, tagResult);
			String TAG = ((String) tagResult[0]).intern();
			ILogger logger = modulesObj.getLogger();
			ILogger.LogLevel logLevel = ILogger.LogLevel.DEBUG;
			StringBuilder stringBuilder = new StringBuilder();
			int keyMsgOffset = TextUtils.getOffsetAfter("", 0) + 580;
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			int keyMsgLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 34;
			char keyMsgKey = (char) (47711 - Color.green(0));
			Object[] keyMsgResult = new Object[1];
			decodeString(keyMsgOffset, keyMsgLength, keyMsgKey, keyMsgResult);
			logger.log(logLevel, TAG, stringBuilder.append(((String) keyMsgResult[0]).intern()).append(keyno).toString());
			byte[] cryptoRandomB;
			byte[] keyBytes;
			switch (keytype) {
				case THREEDES:
				case TWO_KEY_THREEDES:
					cryptoRandomB = mCrypto.generateRandom(8);
					keyBytes = new byte[24];
					break;
				case THREE_KEY_THREEDES:
					cryptoRandomB = mCrypto.generateRandom(16);
					keyBytes = new byte[24];
					break;
				case AES128:
					cryptoRandomB = mCrypto.generateRandom(8);
					keyBytes = new byte[16];
					break;
				default:
				{
					int errorOffset = 614 - TextUtils.lastIndexOf("", '0', 0);
					int errorLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 24;
					char errorKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 40733);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] randomB;
			switch (getCommandSet()) {
				case Native:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 639 - Drawable.resolveOpacity(0, 0);
					int msgLength = 24 - View.MeasureSpec.getSize(0);
					float minVolume = AudioTrack.getMinVolume();
					char msgKey = (char) (17431 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) 26, new byte[] {(byte) keyno}),
							authType, keytype, keyData);
					break;
				}
				case ISO:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 639 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
					long isoActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
					int msgLength = 25 - (isoActionKeyTimeout < 0L ? -1 : isoActionKeyTimeout == 0L ? 0 : 1);
					char msgKey = (char) (17431 - (ViewConfiguration.getEdgeSlop() >> 16));
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append(new byte[][] {}), authType, keytype, keyData);
					break;
				}
				default:
				{
					int errorOffset = 504 - View.MeasureSpec.makeMeasureSpec(0, 0);
					int errorLength = Color.rgb(0, 0, 0) + 16777235;
					char errorKey = (char) TextUtils.getOffsetBefore("", 0);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] rndBPrime = mUtility.rotateOneByteLeft(randomB);
			byte[] encryptedRandoms = tripleDes(mUtility.concat(cryptoRandomB, rndBPrime), DESFireConstants.CipherMode.ENCRYPT);
			byte[] encryptedRndAPrime;
			switch (getCommandSet()) {
				case Native:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 663 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
					int msgLength = -16777192 - Color.rgb(0, 0, 0);
					char msgKey = (char) View.getDefaultSize(0, 0);
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					byte[] response = modulesObj.getTransceive().apduExchange(mUtility.append((byte) -81, encryptedRandoms));
					DESFireUtil.invalidResponse(response);
					encryptedRndAPrime = Arrays.copyOfRange(response, 1, response.length);
					ILogger respLogger = modulesObj.getLogger();
					ILogger.LogLevel respLogLevel = ILogger.LogLevel.DEBUG;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int labelOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 686;
					int labelLength = Color.red(0) + 23;
					char labelKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
					Object[] labelResult = new Object[1];
					decodeString(labelOffset, labelLength, labelKey, labelResult);
					String responseTag = ((String) labelResult[0]).intern();
					StringBuilder responseBuilder = new StringBuilder();
					int prefixOffset = TextUtils.getTrimmedLength("") + 710;
					float complexToFloat = TypedValue.complexToFloat(0);
					int prefixLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 30;
					double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					char prefixKey = (char) (33155
							- (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
					Object[] prefixResult = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
					respLogger.log(respLogLevel, responseTag,
							responseBuilder.append(((String) prefixResult[0]).intern()).append(mUtility.dumpBytes(encryptedRndAPrime)).toString());
					break;
				}
				case ISO:
				{
					ILogger cmdLogger = modulesObj.getLogger();
					ILogger.LogLevel cmdLogLevel = ILogger.LogLevel.DEBUG;
					int msgOffset = 663 - Color.red(0);
					int msgLength = 24 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					char msgKey = (char) TextUtils.getOffsetAfter("", 0);
					Object[] msgResult = new Object[1];
					decodeString(msgOffset, msgLength, msgKey, msgResult);
					cmdLogger.log(cmdLogLevel, TAG, ((String) msgResult[0]).intern());
					byte[] response = modulesObj.getTransceive()
							.apduExchange(CustomModules.getUtility()
							.append(new byte[][] {}));
					DESFireUtil.invalidResponseISO(response);
					encryptedRndAPrime = Arrays.copyOfRange(response, 0, response.length - 2);
					ILogger respLogger = modulesObj.getLogger();
					ILogger.LogLevel respLogLevel = ILogger.LogLevel.DEBUG;
					int labelOffset = MotionEvent.axisFromString("") + 688;
					int labelLength = (KeyEvent.getMaxKeyCode() >> 16) + 23;
					char labelKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
					Object[] labelResult = new Object[1];
					decodeString(labelOffset, labelLength, labelKey, labelResult);
					String responseTag = ((String) labelResult[0]).intern();
					StringBuilder responseBuilder = new StringBuilder();
					int prefixOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 687;
					int prefixLength = 22 - ImageFormat.getBitsPerPixel(0);
					char prefixKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
					Object[] prefixResult = new Object[1];
					decodeString(prefixOffset, prefixLength, prefixKey, prefixResult);
					respLogger.log(respLogLevel, responseTag,
							responseBuilder.append(((String) prefixResult[0]).intern()).append(mUtility.dumpBytes(encryptedRndAPrime)).toString());
					break;
				}
				default:
				{
					int errorOffset = 504 - (android.os.Process.myPid() >> 22);
					int errorLength = 19 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
					char errorKey = (char) View.resolveSize(0, 0);
					Object[] errorResult = new Object[1];
					decodeString(errorOffset, errorLength, errorKey, errorResult);
					String errorMessage = ((String) errorResult[0]).intern();
					throw new UsageException(errorMessage);
				}
			}
			byte[] decryptedRndAPrime = tripleDes(encryptedRndAPrime, DESFireConstants.CipherMode.DECRYPT);
			ILogger decryptLogger = modulesObj.getLogger();
			ILogger.LogLevel decryptLogLevel = ILogger.LogLevel.DEBUG;
			int decryptTagOffset = View.MeasureSpec.getMode(0) + 740;
			int decryptTagLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 7;
			char decryptTagKey = (char) TextUtils.getOffsetAfter("", 0);
			Object[] decryptTagResult = new Object[1];
			decodeString(decryptTagOffset, decryptTagLength, decryptTagKey, decryptTagResult);
			String decryptTag = ((String) decryptTagResult[0]).intern();
			StringBuilder decryptBuilder = new StringBuilder();
			int decryptPrefixOffset = 740 - (ViewConfiguration.getWindowTouchSlop() >> 8);
			int decryptPrefixLength = 7 - View.getDefaultSize(0, 0);
			char decryptPrefixKey = (char) TextUtils.indexOf("", "", 0, 0);
			Object[] decryptPrefixResult = new Object[1];
			decodeString(decryptPrefixOffset, decryptPrefixLength, decryptPrefixKey, decryptPrefixResult);
			decryptLogger.log(decryptLogLevel, decryptTag,
					decryptBuilder.append(((String) decryptPrefixResult[0]).intern()).append(mUtility.dumpBytes(decryptedRndAPrime)).toString());
			byte[] rotatedRandom = mUtility.rotateOneByteLeft(cryptoRandomB);
			ILogger rotateLogger = modulesObj.getLogger();
			ILogger.LogLevel rotateLogLevel = ILogger.LogLevel.DEBUG;
			long uptimeMillis = SystemClock.uptimeMillis();
			int rotateTagOffset = 748 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
			int rotateTagLength = 6 - (android.os.Process.myPid() >> 22);
			float minVolume = AudioTrack.getMinVolume();
			char rotateTagKey = (char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 19601);
			Object[] rotateTagResult = new Object[1];
			decodeString(rotateTagOffset, rotateTagLength, rotateTagKey, rotateTagResult);
			String rotateTag = ((String) rotateTagResult[0]).intern();
			StringBuilder rotateBuilder = new StringBuilder();
			int rotatePrefixOffset = View.resolveSize(0, 0) + 747;
			int rotatePrefixLength = 6 - View.MeasureSpec.getSize(0);
			char rotatePrefixKey = (char) (TextUtils.lastIndexOf("", '0') + 19602);
			Object[] rotatePrefixResult = new Object[1];
			decodeString(rotatePrefixOffset, rotatePrefixLength, rotatePrefixKey, rotatePrefixResult);
			rotateLogger.log(rotateLogLevel, rotateTag,
					rotateBuilder.append(((String) rotatePrefixResult[0]).intern()).append(mUtility.dumpBytes(rotatedRandom)).toString());
			// The card must return the rotated random
			if (!Arrays.equals(rotatedRandom, decryptedRndAPrime)) {
				int mismatchOffset = MotionEvent.axisFromString("") + 754;
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int mismatchLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 31;
				char mismatchKey = (char) (31298 - TextUtils.lastIndexOf("", '0'));
				Object[] mismatchResult = new Object[1];
				decodeString(mismatchOffset, mismatchLength, mismatchKey, mismatchResult);
				String mismatchMessage = ((String) mismatchResult[0]).intern();
				throw new com.ralvelor.nfclib.exceptions.SecurityException(mismatchMessage);
			}
			// Session key is built from 4-byte pieces of both random numbers
			if (keytype == KeyType.THREE_KEY_THREEDES) {
				int counter = apduExchange + 99;
				AndroidApduHandler = counter % 128;
				int counterParity = counter % 2;
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 6, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 6, keyBytes, 0x0C, 0x04);
				System.arraycopy(cryptoRandomB, 12, keyBytes, 0x10, 0x04);
				System.arraycopy(randomB, 12, keyBytes, 0x14, 0x04);
			} else if (keytype == KeyType.THREEDES) {
				int counter = apduExchange + 35;
				AndroidApduHandler = counter % 128;
				int counterParity = counter % 2;
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x0C, 0x04);
				System.arraycopy(Arrays.copyOfRange(keyBytes, 0, 8), 0, keyBytes, 0x10, 8);
				int nextCounter = apduExchange + 125;
				AndroidApduHandler = nextCounter % 128;
				int nextParity = nextCounter % 2;
			} else {
				System.arraycopy(cryptoRandomB, 0, keyBytes, 0x00, 0x04);
				System.arraycopy(randomB, 0, keyBytes, 0x04, 0x04);
				System.arraycopy(cryptoRandomB, 4, keyBytes, 0x08, 0x04);
				System.arraycopy(randomB, 4, keyBytes, 0x0C, 0x04);
				System.arraycopy(Arrays.copyOfRange(keyBytes, 0, 8), 0, keyBytes, 0x10, 8);
			}
			ILogger keyLogger = modulesObj.getLogger();
			ILogger.LogLevel keyLogLevel = ILogger.LogLevel.DEBUG;
			StringBuilder keyBuilder = new StringBuilder();
			int sessionKeyMsgOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 784;
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			int sessionKeyMsgLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 13;
			char sessionKeyMsgKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
			Object[] sessionKeyMsgResult = new Object[1];
			decodeString(sessionKeyMsgOffset, sessionKeyMsgLength, sessionKeyMsgKey, sessionKeyMsgResult);
			keyLogger.log(keyLogLevel, TAG,
					keyBuilder.append(((String) sessionKeyMsgResult[0]).intern()).append(mUtility.byteToHexString(keyBytes)).toString());
			Arrays.fill(mIV, (byte) 0x00);

			sessionKey = getmECBdesCipher().getKeyInfo(keyBytes);

			ILogger doneLogger = modulesObj.getLogger();
			ILogger.LogLevel doneLogLevel = ILogger.LogLevel.DEBUG;
			int doneOffset = TextUtils.indexOf("", '0') + 797;
			int doneLength = 27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			char doneKey = (char) (28701 - (android.os.Process.myPid() >> 22));
			Object[] doneResult = new Object[1];
			decodeString(doneOffset, doneLength, doneKey, doneResult);
			doneLogger.log(doneLogLevel, TAG, ((String) doneResult[0]).intern());
		} catch (Throwable thrown) {
			throw rethrow$(thrown);
		}
	}
}
