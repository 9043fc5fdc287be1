package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.PICCException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

class DESFireEV3 extends DESFireEV2 implements IDESFireEV3{
	private static int AndroidApduHandler;
	private static int apduExchange = 1;
	private byte actBitRate;
	private boolean isActBitRatePresent = false;

	@Override
	public byte[] generateMISmartAppMAC(byte[] uldCMAC,
			EV3ApplicationKeySettings newAppSettings,
			MISmartApplicationSettings misSmartSettings,
			byte[] appIDToCreate, IKeyData key,
			KeyType keyType, byte[] misDamKey, byte[] misQuotaKey) {

		ParameterValidator.validateGenerateMISmartAppMACWithISO(uldCMAC, newAppSettings, appIDToCreate, misDamKey, misQuotaKey);
		// Fields are appended after the 0xC9 byte in this exact order. Reordering them changes the
		// MAC input and so the resulting MAC.
		byte[] tmp = mUtility.append((byte)0xC9, new byte[][] {
				uldCMAC,
				misSmartSettings.getDamSlotNo(), 
				new byte[] {misSmartSettings.getDamSlotVersion()},
				misSmartSettings.getQuotaLimit(),
				newAppSettings.toByteArray(),
				misDamKey,
				misQuotaKey,
				appIDToCreate
		});
		return generateMISmartAppMACHelper( tmp, key, keyType);
		
	}

	@Override
	public byte[] generateMISmartAppMAC(byte[] uldCMAC,
			EV3ApplicationKeySettings newAppSettings,
			MISmartApplicationSettings misSmartSettings,
			byte[] appIDToCreate, IKeyData key,
			KeyType keyType) {
		
		// Same MAC input as the overload above, but without the DAM and quota keys between the key
		// settings and the application ID.
		ParameterValidator.validateGenerateMISmartAppMAC(uldCMAC, appIDToCreate);

		byte[] tmp = mUtility.append((byte)0xC9, new byte[][] {
				uldCMAC,
				misSmartSettings.getDamSlotNo(), 
				new byte[] {misSmartSettings.getDamSlotVersion()},
				misSmartSettings.getQuotaLimit(),
				newAppSettings.toByteArray(),
				appIDToCreate
		});
		return generateMISmartAppMACHelper(tmp, key, keyType);
	}

	@Override
	public void proximityCheckEV3(IKeyData derivedESK, int noOfChunks)
			 {
		// The three steps must run in this order. The first stores the option and response time,
		// the second fills chalRespBuffer, and the third MACs both.
		ParameterValidator.validateProximityCheckParam(derivedESK, noOfChunks, mIsAuthenticated, mCurrentAuth);
		prepareProximityCheck();
		proximityCheck(noOfChunks);
		verifyPC(derivedESK);
	}
	
	private void prepareProximityCheck()  {
		DESFireCommand command =  new DESFireCommand((byte)0xF0,IDESFireEV1.CommunicationType.Plain, mCmdSet);
		DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);

		transceive(command, response);
		invalidPCResponse(response.getData(), (byte) 0xF0, response.mSW1, response.mSW2);

		byte[] respData = response.getData();
		switch (mCmdSet) {
		case ISO: {
			/*
			 * Response Data : Option (1 byte) Puk Resp Time (2 bytes) [PPS1
			 * (1 byte)] [Act Bit Rate(1 byte)] SW1 SW2
			 */
			optionAndPubRespTime = Arrays.copyOfRange(respData, 0, 3);
			// Option 0x01 means a PPS1 byte follows the three header bytes, and 0x02 means an
			// activation bit rate byte follows. At most one of the two flags is set.
			if (respData.length > 3 && optionAndPubRespTime[0] == 0x01) {
				pps1 = respData[3];
				isPPS1Present = true;
			} else if (respData.length > 3 && optionAndPubRespTime[0] == 0x02) {
				actBitRate = respData[3];
				isActBitRatePresent = true;
			}
			ILogger logger = modulesObj.getLogger();
			long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
			long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
			Object[] tagHolder = new Object[1];
			decodeString((char) Color.argb(0, 0, 0, 0),
					(elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 197,
					(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 9, tagHolder);
			String tag = ((String) tagHolder[0]).intern();
			long uptimeMillis = SystemClock.uptimeMillis();
			Object[] messageHolder = new Object[1];
			decodeString((char) (AndroidCharacter.getMirror('0') + 15513),
					(android.os.Process.myTid() >> 22) + 3282,
					(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 39, messageHolder);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());
			break;
		}

		case Native: {
			/*
			 * Response Data : Status (1 byte) Option (1 byte) Puk Resp Time (2 bytes) [PPS1
			 * (1 byte)] [Act Bit Rate(1 byte)]
			 */
			optionAndPubRespTime = Arrays.copyOfRange(respData, 1, 4);
			if (respData.length > 4 && optionAndPubRespTime[0] == 0x01) {
				pps1 = respData[5];
				isPPS1Present = true;
			} else if (respData.length > 4 && optionAndPubRespTime[0] == 0x02) {
				actBitRate=respData[5];
				isActBitRatePresent = true;
			}
			ILogger logger = modulesObj.getLogger();
			Object[] tagHolder = new Object[1];
			decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
					(ViewConfiguration.getTapTimeout() >> 16) + 198,
					View.combineMeasuredStates(0, 0) + 10, tagHolder);
			String tag = ((String) tagHolder[0]).intern();
			Object[] messageHolder = new Object[1];
			decodeString((char) (15560 - TextUtils.lastIndexOf("", '0')),
					View.MeasureSpec.getSize(0) + 3282,
					40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), messageHolder);
			logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());
			break;
		}
		}
		
	}
	
	private void proximityCheck(int noOfChunks) {
		int dataLength = 0;
		byte[] bytesToSend;
		// These eight random bytes are split across the chunks, and the last chunk sends whatever
		// is left.
		byte[] pcdRndBytes = mCrypto.generateRandom(8);
		DESFireCommand command ;
		// noOfChunks must be at least 1, or this throws ArithmeticException. With 3 chunks, each
		// of chunks 1 and 2 carries 2 bytes, and the last carries the remaining 4.
		dataLength = 8 / noOfChunks;
		// Resets the buffer so data from an earlier check is not carried into this MAC.
		chalRespBuffer=null;
		for (int i = 1; i <= noOfChunks; i++) {
			if (i != noOfChunks) {
				bytesToSend = mUtility.append( new byte[][] {
						mUtility.append(new byte[][] { mUtility.intToBytes(dataLength, 1) }),
						Arrays.copyOfRange(pcdRndBytes, 0, dataLength) });
				command = new DESFireCommand((byte)0xF2, null, bytesToSend,
						IDESFireEV1.CommunicationType.Plain,mCmdSet);
				
				DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				transceive(command, response);
				// For each round, the card's bytes go in first, then the PCD's bytes. verifyPC
				// relies on this order.
				chalRespBuffer = mUtility.append(new byte[][] {
						chalRespBuffer,
						Arrays.copyOfRange(response.getData(), 0, dataLength) });
				chalRespBuffer = mUtility.append(new byte[][] { chalRespBuffer,
						Arrays.copyOfRange(pcdRndBytes, 0, dataLength) });
				 
				invalidPCResponse(response.getData(), (byte) 0xF2, response.mSW1, response.mSW2);

			} else {
				// The last chunk carries all remaining random bytes
				bytesToSend = mUtility.append( new byte[][] {
						mUtility.append(new byte[][] { mUtility.intToBytes(pcdRndBytes.length, 1) }),
						pcdRndBytes });
				
				command = new DESFireCommand((byte)0xF2, null, bytesToSend,
						IDESFireEV1.CommunicationType.Plain,mCmdSet);
				
				DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
				transceive(command, response);
				invalidPCResponse(response.getData(), (byte) 0xF2, response.mSW1, response.mSW2);
				chalRespBuffer = mUtility.append(new byte[][] {
						chalRespBuffer,
						Arrays.copyOfRange(response.getData(), 0, pcdRndBytes.length) });
				chalRespBuffer = mUtility.append(new byte[][] { chalRespBuffer,
						pcdRndBytes });
			}
		// Drops the bytes just sent, so the next round starts at the next unsent random byte.
		pcdRndBytes = Arrays.copyOfRange(pcdRndBytes, dataLength, pcdRndBytes.length);
		}
			
	}
	
	private void verifyPC(IKeyData derivedESK) {
		IKeyData backUpESK = null;
		// When not authenticated, the derived key is temporarily used as the session key for the
		// CMACs below.
		if(mIsAuthenticated == false){
			backUpESK = this.sessionKey;
			this.sessionKey = derivedESK;
		}
		
		//First we should generate Vpcd mac to send to the card
		byte[] vPCD = mUtility.append((byte)0xFD, new byte[][] {});
		vPCD = mUtility.append(new byte[][] {vPCD, optionAndPubRespTime });
		
		if(isPPS1Present){
			vPCD = mUtility.append(vPCD, pps1);
		}else if(isActBitRatePresent){
			vPCD = mUtility.append(vPCD, actBitRate);
		}
		
		vPCD = mUtility.append(new byte[][] {vPCD,chalRespBuffer });
		
		// The CMAC is computed with an all-zero 16-byte IV, so each proof is independent of
		// earlier chaining.
		mIV = new byte[16];
		Arrays.fill(mIV, (byte) 0);
		byte[] pro_chkd = super.generateCMACAES(vPCD);
		//compute response data.
		for(int i = 0x01, j = 0x00 ; i < 0x10 ; i=i+2 ,j++){
			pro_chkd[j] = pro_chkd[i];
		}
		byte[] pcdMAC = Arrays.copyOfRange(pro_chkd, 0, 8);
				
		//Next we generate the MAC expected back from the card
		byte[] vPICC = mUtility.append((byte)0x90, new byte[][] {});
		vPICC = mUtility.append(new byte[][] {vPICC, optionAndPubRespTime });

		if(isPPS1Present){
				vPICC = mUtility.append(vPICC, pps1);
				// Flags are cleared here so the next proximity check does not append a stale
				// optional byte.
				isPPS1Present = false;
		}else if(isActBitRatePresent){
				vPICC = mUtility.append(vPICC, actBitRate);
				isActBitRatePresent = false;
		}	
		vPICC = mUtility.append(new byte[][] { vPICC,chalRespBuffer  });
 		
		mIV = new byte[16];
		Arrays.fill(mIV, (byte) 0);
 		byte[] expectedRespData = super.generateCMACAES(vPICC);
 		
 		//compute response data.
 		for(int i = 0x01, j = 0x00 ; i < 0x10 ; i=i+2 ,j++){
			expectedRespData[j] = expectedRespData[i];
 		}
 		expectedRespData = Arrays.copyOfRange(expectedRespData, 0, 8);
 		
 		// Only the PCD MAC is sent. The card's MAC is compared locally against the value computed
 		// above.
 		DESFireCommand command =  new DESFireCommand((byte)0xFD, null, pcdMAC, IDESFireEV1.CommunicationType.Plain, mCmdSet);
		DESFireResponse response =  new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(command, response);
		
		invalidPCResponse(response.getData(), (byte) 0xFD, response.mSW1, response.mSW2);

		byte[] respData = response.getData();
		
		
		switch (mCmdSet) {
		case Native: {
			// A native response carries a status byte first, so the 8-byte MAC is read from
			// indices 1 to 8.
			if (Arrays.equals(expectedRespData, Arrays.copyOfRange(respData, 1, 9))) {
				ILogger logger = modulesObj.getLogger();
				long uptimeMillis = SystemClock.uptimeMillis();
				Object[] tagHolder = new Object[1];
				decodeString((char) Color.red(0),
						198 - View.MeasureSpec.makeMeasureSpec(0, 0),
						11 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), tagHolder);
				String tag = ((String) tagHolder[0]).intern();
				Object[] messageHolder = new Object[1];
				decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3346,
						(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 32, messageHolder);
				logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());

				// The previous session key is restored only on this matching path.
				if (backUpESK != null) {
					sessionKey = backUpESK;
				}
			} else {
				long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
				Object[] messageHolder = new Object[1];
				decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 35993),
						3321 - ImageFormat.getBitsPerPixel(0),
						24 - TextUtils.getCapsMode("", 0, 0), messageHolder);
				throw new PICCException(((String) messageHolder[0]).intern());
			}
			break;
		}
		case ISO: {	
			// An ISO response has the status words kept separately, so the MAC is read from
			// indices 0 to 7.
			if (Arrays.equals(expectedRespData, Arrays.copyOfRange(respData, 0, 8) )) {
				ILogger logger = modulesObj.getLogger();
				Object[] tagHolder = new Object[1];
				decodeString((char) (android.os.Process.myTid() >> 22),
						198 - TextUtils.getOffsetBefore("", 0),
						10 - TextUtils.indexOf("", ""), tagHolder);
				String tag = ((String) tagHolder[0]).intern();
				long uptimeMillis = SystemClock.uptimeMillis();
				float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] messageHolder = new Object[1];
				decodeString((char) TextUtils.getTrimmedLength(""),
						(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 3345,
						32 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1), messageHolder);
				logger.log(ILogger.LogLevel.DEBUG, tag, ((String) messageHolder[0]).intern());

				if (backUpESK != null) {
					sessionKey = backUpESK;
				}
			} else {
				Object[] messageHolder = new Object[1];
				decodeString((char) (35994 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						(ViewConfiguration.getJumpTapTimeout() >> 16) + 3322,
						ExpandableListView.getPackedPositionType(0L) + 24, messageHolder);
				throw new PICCException(((String) messageHolder[0]).intern());
			}
			break;
		}
		}
	}

}
