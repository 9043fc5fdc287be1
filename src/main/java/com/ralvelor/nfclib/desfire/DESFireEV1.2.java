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
	private static final byte[] encodedData = null;
	private static int apduExchange;
	private static int AndroidApduHandler;
	IKeyData sessionKey = null;
	byte[] mIV = null;
	boolean mIsAuthenticated = false;
	final CustomModules modulesObj;
	final IUtility mUtility;
	final ICrypto mCrypto;

	IDESFireEV1.CommunicationType getCorrectCommunicationSettingsApplied(DESFireFile.FileSettings fileSettings, byte commandType) {
		IDESFireEV1.CommunicationType correctType = fileSettings.comSettings;
		switch (commandType) {
		case 108:
			correctType = getCommModeForGetValueCmd(fileSettings);
			break;
		case -80:
		case -78:
		case -69:
		case -67:
			if (!mIsAuthenticated) {
				if (fileSettings.readWriteAccess == 0x0E || fileSettings.readAccess == 0x0E) {
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			} else if (fileSettings.readWriteAccess == 0x0E && fileSettings.readAccess == 0x0E) {
				int counter = apduExchange + 107;
				AndroidApduHandler = counter % 128;
				if (counter % 2 == 0) {
					throw null;
				}
				correctType = IDESFireEV1.CommunicationType.Plain;
			}
			break;
		case -36:
			if (mIsAuthenticated) {
				int counter = AndroidApduHandler + 113;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings);
					((Object) null).hashCode();
					throw null;
				}
				if (DESFireUtil.isCommunicationTypePlainIfmIsAuthenticated(fileSettings)) {
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			} else {
				if (DESFireUtil.isCommunicationTypePlainIfmIsNotAuthenticated(fileSettings)) {
					correctType = IDESFireEV1.CommunicationType.Plain;
					int counter = AndroidApduHandler + 49;
					apduExchange = counter % 128;
				}
			}
			break;
		case 12:
			if (fileSettings.readWriteAccess == 0x0E) {
				int counter = AndroidApduHandler + 65;
				apduExchange = counter % 128;
				if (counter % 2 != 0) {
					int result = 87 / 0;
				}
				correctType = IDESFireEV1.CommunicationType.Plain;
			}
			break;
		case -42:
		case -30:
		case -21:
		case 28:
		case 59:
		case 61:
			if (!mIsAuthenticated){
				if(fileSettings.readWriteAccess == 0x0E){
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
				else {
					int counter = AndroidApduHandler + 65;
					apduExchange = counter % 128;
					if(fileSettings.writeAccess == 0x0E){
						correctType = IDESFireEV1.CommunicationType.Plain;
					}
				}
			}
			else{
				if (fileSettings.readWriteAccess == 0x0E
						&& fileSettings.writeAccess == 0x0E){
					correctType = IDESFireEV1.CommunicationType.Plain;
				}
			}
			break;
		}		
		return correctType;
	}
	


	void authenticateNative(int keyNumber, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		try {
			Object[] decoded = new Object[1];
			decodeString(78 - (ViewConfiguration.getFadingEdgeLength() >> 16),
					ExpandableListView.getPackedPositionGroup(0L) + 10,
					(char) (36048 - TextUtils.indexOf("", "", 0, 0)), decoded);
			String logTag = ((String) decoded[0]).intern();

			ILogger logger = modulesObj.getLogger();
			float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decoded = new Object[1];
			decodeString((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 352,
					38 - View.MeasureSpec.getSize(0), (char) Drawable.resolveOpacity(0, 0), decoded);
			logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern() + keyNumber);

			byte[] randomA = mCrypto.generateRandom(8);
			byte[] randomB;
			switch(getCommandSet()){
				case Native: {
					logger = modulesObj.getLogger();
					float maxVolume = AudioTrack.getMaxVolume();
					decoded = new Object[1];
					decodeString((ViewConfiguration.getScrollBarSize() >> 8) + 390,
							26 - TextUtils.indexOf("", '0', 0, 0),
							(char) (33142 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), decoded);
					logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(mUtility.append((byte) 10, new byte[]{(byte) keyNumber}),
							authType, keyType, keyData);
					break;
				}
				case ISO: {
					logger = modulesObj.getLogger();
					float complexToFloat = TypedValue.complexToFloat(0);
					decoded = new Object[1];
					decodeString((ViewConfiguration.getFadingEdgeLength() >> 16) + 390,
							27 - View.MeasureSpec.makeMeasureSpec(0, 0),
							(char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33141), decoded);
					logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					randomB = sendCommandAndGenerateRandomNumberB(new byte[]{}, authType, keyType, keyData);
					break;
				}
				default:
					randomB = null;
					break;
			}

			byte[] rndBrotated = mUtility.rotateOneByteLeft(randomB);

			// concat rndA and rndB'
			byte[] rndArndB = mUtility.concat(randomA, rndBrotated);

			logger = modulesObj.getLogger();
			decoded = new Object[1];
			decodeString(417 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
					5 - TextUtils.getTrimmedLength(""), (char) Color.red(0), decoded);
			logger.log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), mUtility.dumpBytes(randomB));

			// encrypt rndA and rndB'
			byte[] encryptedRndArndB = tripleDesNative(rndArndB, DESFireConstants.CipherMode.ENCRYPT);
			logger = modulesObj.getLogger();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			decoded = new Object[1];
			decodeString((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 423,
					(ViewConfiguration.getFadingEdgeLength() >> 16) + 12,
					(char) (54263 - ImageFormat.getBitsPerPixel(0)), decoded);
			logger.log(ILogger.LogLevel.DEBUG, ((String) decoded[0]).intern(), mUtility.dumpBytes(encryptedRndArndB));

			// send encrypted rndA and rndB'
			byte[] apdu;
			byte[] cmdResponse;
			byte[] cmdResponseStripped;
			switch(getCommandSet()){
			case Native: {
				logger = modulesObj.getLogger();
				long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
				decoded = new Object[1];
				decodeString(TextUtils.getTrimmedLength("") + 434,
						(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 26,
						(char) (10043 - TextUtils.getTrimmedLength("")), decoded);
				logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				apdu = mUtility.append((byte) -81, encryptedRndArndB);

				logger = modulesObj.getLogger();
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				decoded = new Object[1];
				decodeString((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 461,
						ExpandableListView.getPackedPositionType(0L) + 23,
						(char) TextUtils.getOffsetBefore("", 0), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(apdu));
				cmdResponse = modulesObj.getTransceive().apduExchange(apdu);

				logger = modulesObj.getLogger();
				decoded = new Object[1];
				decodeString(484 - (android.os.Process.myPid() >> 22),
						20 - (ViewConfiguration.getTapTimeout() >> 16),
						(char) (-1 - TextUtils.indexOf("", '0')), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(cmdResponse));
				DESFireUtil.invalidResponse(cmdResponse);
				cmdResponseStripped = Arrays.copyOfRange(cmdResponse, 1, cmdResponse.length);
				break;
			}
			case ISO: {
				apdu = mUtility.append(new byte[][]{});
				logger = modulesObj.getLogger();
				long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
				decoded = new Object[1];
				decodeString(Drawable.resolveOpacity(0, 0) + 461,
						22 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1),
						(char) (ViewConfiguration.getScrollBarSize() >> 8), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(apdu));
				cmdResponse = modulesObj.getTransceive().apduExchange(apdu);

				logger = modulesObj.getLogger();
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				decoded = new Object[1];
				decodeString(484 - (ViewConfiguration.getScrollBarSize() >> 8),
						21 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
						(char) (ViewConfiguration.getPressedStateDuration() >> 16), decoded);
				logger.log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern() + mUtility.byteToHexString(cmdResponse));
				DESFireUtil.invalidResponseISO(cmdResponse);
				cmdResponseStripped = Arrays.copyOfRange(cmdResponse, 0, cmdResponse.length - 2);
				int counter = apduExchange + 57;
				AndroidApduHandler = counter % 128;
				break;
			}
			default: {
				float complexToFloat = TypedValue.complexToFloat(0);
				decoded = new Object[1];
				decodeString((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 504,
						TextUtils.indexOf("", '0', 0) + 20,
						(char) (ViewConfiguration.getTapTimeout() >> 16), decoded);
				throw new UsageException(((String) decoded[0]).intern());
			}
			}

			// encrypt it to check if rndA has been transmitted :
			cmdResponse = tripleDesNative(cmdResponseStripped, DESFireConstants.CipherMode.ENCRYPT);
			// rotate rndA to left
			byte[] rndarotated = mUtility.rotateOneByteLeft(randomA);

			// check that the card returned the rotated rndA
			{
				int counter = AndroidApduHandler + 63;
				apduExchange = counter % 128;
				if (!Arrays.equals(rndarotated, cmdResponse)) {
					decoded = new Object[1];
					decodeString(ExpandableListView.getPackedPositionGroup(0L) + 523, Color.blue(0) + 27,
							(char) (android.os.Process.getThreadPriority(0) + 20 >> 6), decoded);
					throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
				}
			}

			byte[] sessionKeyInBytes = new byte[24];
			if (keyType == KeyType.THREEDES) {
				int counter = AndroidApduHandler + 25;
				apduExchange = counter % 128;
				System.arraycopy(randomA, 0, sessionKeyInBytes, 0, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 4, 4);
				System.arraycopy(randomA, 0, sessionKeyInBytes, 8, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 12, 4);
				System.arraycopy(Arrays.copyOfRange(sessionKeyInBytes, 0, 8), 0, sessionKeyInBytes, 16, 8);
			} else {
				System.arraycopy(randomA, 0, sessionKeyInBytes, 0, 4);
				System.arraycopy(randomB, 0, sessionKeyInBytes, 4, 4);
				System.arraycopy(randomA, 4, sessionKeyInBytes, 8, 4);
				System.arraycopy(randomB, 4, sessionKeyInBytes, 12, 4);
				System.arraycopy(Arrays.copyOfRange(sessionKeyInBytes, 0, 8), 0, sessionKeyInBytes, 16, 8);
			}

			Arrays.fill(mIV, (byte) 0);
			this.sessionKey = getmECBdesCipher().getKeyInfo(sessionKeyInBytes);
			logger = modulesObj.getLogger();
			long uptimeMillis = SystemClock.uptimeMillis();
			float complexToFraction1 = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			decoded = new Object[1];
			decodeString(550 - Gravity.getAbsoluteGravity(0, 0),
					31 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
					(char) ((complexToFraction1 > 0.0F ? 1 : complexToFraction1 == 0.0F ? 0 : -1) + 11536), decoded);
			logger.log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			this.mIsAuthenticated = true;
		} catch (Throwable thrown) {
			throw sneakyRethrow(thrown);
		}
	}
}
