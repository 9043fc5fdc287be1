package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * NTagXDNA implements the INTagXDNA interface.
 */
class NTagXDNA extends MifareDUOX implements INTagXDNA, NTagXDNAConstants {

	// Rolling counters, updated on each call; their parity selects between code paths.
	private static int handlerSeed;
	/**
	 * Both counters are static, so every instance and every thread shares and updates them.
	 */
	private static int baseSeed=1;
	private final String TAG = this.getClass().getName();

	/*
	 * Changes settings of a file
	 */
	@Override
	public void changeFileSettings(byte fileNo,NTagXDNAStdDataFileSettings settings) {
		int zero = 2 % 2;
		ILogger logger = modulesObj.getLogger();
		StringBuilder message = new StringBuilder();
		Object[] firstPart = new Object[1];
		// The log line is built from decoded fragments placed around the file number and the
		// settings.
		decodeString((char) (ViewConfiguration.getScrollBarSize() >> 8),
				(android.os.Process.getThreadPriority(0) + 20 >> 6) + 47,
				260 - TextUtils.lastIndexOf("", '0'), firstPart);
		message.append(((String) firstPart[0]).intern()).append(fileNo);
		Object[] secondPart = new Object[1];
		decodeString((char) (TextUtils.getOffsetBefore("", 0) + 59250), ImageFormat.getBitsPerPixel(0) + 15,
				(ViewConfiguration.getPressedStateDuration() >> 16) + 308, secondPart);
		logger.log(ILogger.LogLevel.DEBUG, TAG, message.append(((String) secondPart[0]).intern()).append(settings).toString());
		// Validation runs after the debug log, so invalid arguments are still logged before being
		// rejected. It also runs before any buffer is built, so nothing is sent for a bad file
		// number or bad settings.
		ParameterValidator.validateFileNumberForDESFire(fileNo);
		ParameterValidator.validateFileSettingsForDUOX(settings);
		byte[] fileSettingBuf = MifareDUOXFileSettingsHelper.toByteArray(settings);
		// The bitmap step rewrites the serialized settings. The deferred flag below must be
		// applied to this result, not to the raw toByteArray output.
		fileSettingBuf = MifareDUOXFileSettingsHelper.generateFileSettingBitMapForMifareDUOX(fileSettingBuf, settings);
		if(settings.isDeferredConfiguration()){
			int branchSeed = handlerSeed + 81;
			baseSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			// Bit 3 of the first byte marks deferred configuration. For example, 0x01 becomes
			// 0x09. The defer option and method bytes are then appended, in that order, at the
			// end.
			fileSettingBuf[0] |= 0x08;
			fileSettingBuf = CustomModules.getUtility().append(new byte[][]{fileSettingBuf,{settings.getDeferOption(),settings.getDeferMethod()}});
		}
		// The settings buffer is sent only after the deferred flag and the trailing bytes are in
		// place.
		super.changeFileSettingsApdu(fileNo, fileSettingBuf);
		int exitSeed = baseSeed + 121;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
	}

	@Override
	public void createCounterFile(byte fileNo, NTagXDNACounterFileSettings settings) {
		int zero = 2 % 2;
		ParameterValidator.validateNotNull(settings);
		// This uses validateFileNumber, not the DESFire-specific check that changeFileSettings
		// uses.
		ParameterValidator.validateFileNumber(fileNo);
		byte[] fileNoBytes = {fileNo};
		byte[] settingsBytes = settings.toByteArray();
		// The payload is the file number followed by the serialized counter settings. For example,
		// fileNo 0x05 with settings bytes S gives 05 || S.
		byte[] command = mUtility.append(new byte[][]{Arrays.copyOf(fileNoBytes, 1), settingsBytes});
		ILogger logger = modulesObj.getLogger();
		StringBuilder message = new StringBuilder();
		float minVolume = AudioTrack.getMinVolume();
		Object[] firstPart = new Object[1];
		decodeString((char) (61181 - View.MeasureSpec.makeMeasureSpec(0, 0)),
				(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 37,
				322 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), firstPart);
		message.append(((String) firstPart[0]).intern()).append(mUtility.byteToHexString(fileNoBytes));
		long uptimeMillis = SystemClock.uptimeMillis();
		Object[] secondPart = new Object[1];
		decodeString((char) ((android.os.Process.myPid() >> 22) + 43132), (ViewConfiguration.getTouchSlop() >> 8) + 15,
				(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 358, secondPart);
		logger.log(ILogger.LogLevel.DEBUG, TAG,
				message.append(((String) secondPart[0]).intern()).append(mUtility.byteToHexString(settingsBytes)).toString());

		// The command and the response are both built with MACed communication and the same
		// command set. The two must match for the exchange.
		IDESFireEV1.CommunicationType commType = IDESFireEV1.CommunicationType.MACed;
		DESFireCommand commandObj = new DESFireCommand((byte) 0xD0, command,commType,getCommandSet());
		DESFireResponse responseObj = new DESFireResponse(commType,getCommandSet());

		// The result message is logged only after transceive returns. An exception thrown there
		// skips it.
		transceive(commandObj,responseObj);
		responseObj.invalidResponse();
		ILogger resultLogger = modulesObj.getLogger();
		Object[] resultMessage = new Object[1];
		decodeString((char) TextUtils.indexOf("", ""), View.MeasureSpec.getMode(0) + 33,
				KeyEvent.normalizeMetaState(0) + 374, resultMessage);
		resultLogger.log(ILogger.LogLevel.DEBUG, TAG, ((String) resultMessage[0]).intern());
		int exitSeed = handlerSeed + 101;
		baseSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
	}

	/*
	 * Description: This API is used to initialize the HashEngine
	 */
	@Override
	public void cryptoRequestSHA_Init(byte sha_algorithm,byte eccCurve,byte keyNo, byte[] keyBuffer,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 39;
		baseSeed = entrySeed % 128;
		if (entrySeed%2==0) {
		cryptoRequestSHA_Helper(CryptoOperation.Init, sha_algorithm, eccCurve, keyNo,keyBuffer, (byte)1,commMode);
		} else {
			cryptoRequestSHA_Helper(CryptoOperation.Init, sha_algorithm, eccCurve, keyNo,keyBuffer, (byte)0,commMode);
		}
	}

	@Override
	public void cryptoRequestSHA_Update(byte uid0,byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		// The helper never sends the hash-algorithm byte for Update. uid0 and uid1 fill the bcAlgo
		// and bcNumber slots.
		int entrySeed = handlerSeed + 83;
		baseSeed = entrySeed % 128;
		if (entrySeed%2==0) {
		cryptoRequestSHA_Helper(CryptoOperation.Update, (byte)1, uid0, uid1, dataIn, (byte)0,commMode);
		} else {
		cryptoRequestSHA_Helper(CryptoOperation.Update, (byte)0, uid0, uid1, dataIn, (byte)0,commMode);
		}
		int exitSeed = baseSeed + 107;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
	}

	@Override
	public byte[] cryptoRequestSHA_Finalize(byte uid0, byte uid1, byte[] dataIn,byte padMethod,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 111;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// The helper appends padMethod after the data for Finalize.
		byte[] retResult = cryptoRequestSHA_Helper(CryptoOperation.Finalize, (byte)0, uid0, uid1, dataIn,padMethod,commMode);
		int exitSeed = handlerSeed + 25;
		baseSeed = exitSeed % 128;
		if (exitSeed % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return retResult;
	}

	@Override
	public byte[] cryptoRequestSHA_OneShot(byte sam_algorithm, byte eccCurve,
			byte keyNo, byte[] dataIn, byte padMethod, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 29;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] retResult = cryptoRequestSHA_Helper(CryptoOperation.OneShot, sam_algorithm, eccCurve, keyNo, dataIn,padMethod,commMode);
		int exitSeed = baseSeed + 47;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return retResult;
	}

	@Override
	public byte[] cryptoRequestRNG(byte width,byte mode,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 53;
		baseSeed = entrySeed % 128;
		byte[] uidBytes;
		if(entrySeed%2==0){
			uidBytes=new byte[5];
			uidBytes[0]=width;
			uidBytes[1]=mode;
		}
		else{
			uidBytes=new byte[]{width,mode};
		}
		// The RNG request goes through cryptoAPI selector 2, with width first and mode second.
		byte[] responseArr = cryptoAPI((byte) 2, uidBytes,commMode);
		return responseArr;
	}

	@Override
	public byte[] cryptoRequestECHO(byte[] echoData,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 113;
		handlerSeed = entrySeed % 128;
		byte CMD_CRYPTO_ECHO;
		if(entrySeed%2!=0){
			CMD_CRYPTO_ECHO = 0x75;
		} else{
			CMD_CRYPTO_ECHO = (byte)0xFD;
		}
		byte[] retResponse = cryptoAPI(CMD_CRYPTO_ECHO, echoData,commMode);
		return retResponse;
	}

	private byte[] cryptoRequestSHA_Helper(CryptoOperation op,byte hashAlgo,byte bcAlgo,byte bcNumber,byte[] dataIn,byte padMethod,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 67;
		handlerSeed = entrySeed % 128;
		byte[] sha_buffer;
		if(entrySeed%2!=0){
			sha_buffer=new byte[1];
			sha_buffer[1]=op.mValue;
		}
		else{
			sha_buffer= new byte[]{op.mValue};
		}
		// SHA header layout. Init and OneShot add hashAlgo then bcAlgo, while Update and Finalize
		// add bcAlgo only. For example, Init with hashAlgo 0x01 and curve 0x02 begins op, 0x01,
		// 0x02.
		if(op==CryptoOperation.Init){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{hashAlgo,bcAlgo}});
		}
		else if(op == CryptoOperation.OneShot){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{hashAlgo,bcAlgo}});
		}
		else if(op == CryptoOperation.Update){
			sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{bcAlgo}});
		}
		else{
			int branchSeed = baseSeed + 27;
			handlerSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			if(op == CryptoOperation.Finalize){
				sha_buffer = CustomModules.getUtility().append(new byte[][]{sha_buffer,{bcAlgo}});
			}
		}
		// Input data follows the header and comes before any pad byte. bcAlgo and bcNumber are
		// whatever the caller passed: eccCurve and keyNo for Init and OneShot, uid0 and uid1 for
		// Update and Finalize.
		sha_buffer = appendInputDataForCommandBuffer(bcAlgo,dataIn,bcNumber,sha_buffer);

		// Only Finalize and OneShot end with padMethod. Init and Update never carry one.
		if(op == CryptoOperation.Finalize){
			sha_buffer = CustomModules.getUtility().append(sha_buffer,padMethod);
		}
		else{
			int tailSeed = baseSeed + 99;
			handlerSeed = tailSeed % 128;
			int tailParity = tailSeed % 2;
			if(op == CryptoOperation.OneShot){
				sha_buffer = CustomModules.getUtility().append(sha_buffer,padMethod);
			}
		}
		byte[] responseArr = cryptoAPI((byte) 1, sha_buffer,commMode);
		return responseArr;
	}

	@Override
	public void cryptoRequestECCSign_Init(byte signInversionAlgo, byte eccCurve, byte keyNo, byte[] keyBuffer,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 67;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		cryptoRequestECCSign_Helper(CryptoOperation.Init,signInversionAlgo,eccCurve,keyNo,keyBuffer,commMode);
		int exitSeed = handlerSeed + 109;
		baseSeed = exitSeed % 128;
		if (exitSeed % 2 == 0) {
			throw null;
		}
	}

	@Override
	public void cryptoRequestECCSign_Update(byte uid0, byte uid1, byte[] dataIn,IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 3;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// Update carries no inversion algorithm. The 0 passed here is ignored, because the helper
		// only uses signInversionAlgo for the header forms.
		cryptoRequestECCSign_Helper(CryptoOperation.Update,(byte)0,uid0,uid1,dataIn,commMode);
		int exitSeed = baseSeed + 43;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			throw null;
		}
	}

	@Override
	public byte[] cryptoRequestECCSign_Finalize(byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 17;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.Finalize,(byte)0,uid0,uid1,dataIn,commMode);
		int exitSeed = baseSeed + 109;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			throw null;
		}
		return ret;
	}

	@Override
	public byte[] cryptoRequestECCSign_OneShot(byte signInversionAlgo,byte eccCurve, byte keyNo, byte[] dataIn,
			IDESFireEV1.CommunicationType commmode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 87;
		handlerSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.OneShot, signInversionAlgo, eccCurve, keyNo, dataIn, commmode);
		int exitSeed = baseSeed + 3;
		handlerSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return ret;
	}

	/*
	 * Hashes the input message locally and signs the resulting hash.
	 */
	@Override
	public byte[] cryptoRequestECCSign_OneShotPreComputedHash(byte signInversionAlgo,byte hashAlgoID, byte eccCurveID, byte[] inputMessage,
			IDESFireEV1.CommunicationType commmode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 51;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// The signature is requested over this local hash, not over inputMessage. The tag only
		// ever sees the digest.
		byte[] hashedMsg = ISOGeneralAuthenticateHelper.getHashedMessage(inputMessage);
		// hashAlgoID and eccCurveID travel in the uid0 and uid1 slots. hashAlgoID is placed in the
		// header after signInversionAlgo, and both go to appendInputDataForCommandBuffer.
		byte[] ret = cryptoRequestECCSign_Helper(CryptoOperation.OneShotPreComputedHash, signInversionAlgo, hashAlgoID, eccCurveID, hashedMsg, commmode);
		int exitSeed = baseSeed + 111;
		handlerSeed = exitSeed % 128;
		if (exitSeed % 2 != 0) {
			int unreachable = 73 / 0;
		}
		return ret;
	}

	private byte[] cryptoRequestECCSign_Helper(CryptoOperation op,byte signInversionAlgo,byte uid0, byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] signDataBufferStartupTemp = new byte[] {op.mValue} ;
		// Init, OneShot and OneShotPreComputedHash all start op, 0x00, signInversionAlgo, uid0.
		// Update and Finalize below send only op and uid0.
		if(op == CryptoOperation.Init){
			signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
		}
		else{
			int entrySeed = handlerSeed + 71;
			baseSeed = entrySeed % 128;
			int entryParity = entrySeed % 2;
			if(op == CryptoOperation.OneShot){
				signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
			}
			else{
				int branchSeed = baseSeed + 75;
				handlerSeed = branchSeed % 128;
				if(branchSeed % 2 != 0){
					CryptoOperation unusedOperation = CryptoOperation.OneShotPreComputedHash;
					((Object) null).hashCode();
					throw null;
				}
				if(op == CryptoOperation.OneShotPreComputedHash){
					signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{0,signInversionAlgo,uid0}});
				}
				else if(op == CryptoOperation.Update || op == CryptoOperation.Finalize){
					signDataBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{signDataBufferStartupTemp,{uid0}});
					int tailSeed = baseSeed + 11;
					handlerSeed = tailSeed % 128;
					int tailParity = tailSeed % 2;
				}
			}
		}
		// The data goes after the header. uid0 and uid1 are also passed so the helper can place
		// them with dataIn.
		byte[] signCommandBuffer = appendInputDataForCommandBuffer(uid0, dataIn, uid1, signDataBufferStartupTemp);
		// All ECC sign operations go through cryptoAPI selector 3.
		byte[] responseArr = cryptoAPI((byte) 3, signCommandBuffer,commMode);
		return responseArr;
	}

	@Override
	public void cryptoRequestECCVerify_Init(CurveID curveId,
			byte[] publicKeyX, byte uid0, byte uid1, byte[] dataIn,
			IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = baseSeed + 117;
		handlerSeed = entrySeed % 128;
		if(entrySeed%2!=0){
			cryptoRequestECCVerify_Helper(CryptoOperation.Init,curveId,publicKeyX,null,uid0,uid1,dataIn,commMode);
			throw null;
		}
		cryptoRequestECCVerify_Helper(CryptoOperation.Init,curveId,publicKeyX,null,uid0,uid1,dataIn,commMode);
	}

	@Override
	public void cryptoRequestECCVerify_Update(byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 95;
		baseSeed = entrySeed % 128;
		if(entrySeed%2==0){
			cryptoRequestECCVerify_Helper(CryptoOperation.Update,null,null,null,uid0,uid1,dataIn,commMode);
			throw null;
		}
		cryptoRequestECCVerify_Helper(CryptoOperation.Update,null,null,null,uid0,uid1,dataIn,commMode);
	}

	@Override
	public boolean cryptoRequestECCVerify_Finalize(byte[] publicKeyY,
			byte uid0, byte uid1, byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] response = cryptoRequestECCVerify_Helper(CryptoOperation.Finalize,null,null,publicKeyY,uid0,uid1,dataIn,commMode);

		// The result is true only when the first two response bytes are both 0x5A. Any other pair
		// gives false. A response shorter than two bytes throws ArrayIndexOutOfBoundsException
		// instead.
		if(response[0]==(byte)0x5A){
			int seed = baseSeed;
			int checkSeed = seed + 107;
			handlerSeed = checkSeed % 128;
			int checkParity = checkSeed % 2;
			if(response[1]==(byte)0x5A){
				seed += 37;
				handlerSeed = seed % 128;
				int successParity = seed % 2;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean cryptoRequestECCVerify_OneShot(CurveID curveId,
			byte[] publicKeyX, byte[] publicKeyY, byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 27;
		baseSeed = entrySeed % 128;
		byte[] response ;
		if(entrySeed%2==0){
			response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShot,curveId,publicKeyX,publicKeyY,uid0,uid1,dataIn,commMode);
			if(response[1]!=(byte)'K'){
				return false;
			}
		}
		else{
			response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShot,curveId,publicKeyX,publicKeyY,uid0,uid1,dataIn,commMode);
			if(response[0]!=(byte)'Z'){
				return false;
			}
		}
		// Success needs response[1] equal to 'Z', which is 0x5A.
		if(response[1]==(byte)'Z'){
			int successSeed = handlerSeed + 79;
			baseSeed = successSeed % 128;
			int successParity = successSeed % 2;
			return true;
		}
		return false;
	}

	/**
	 * Hashes the input message locally and verifies the signature over the resulting hash using the public key.
	 */
	@Override
	public boolean cryptoRequestECCVerify_OneShotPreComputedHash(CurveID curveId, byte[] publicKeyX, byte[] publicKeyY, byte hashAlgoID,
			byte eccCurveID, byte[] inputMessage, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		int entrySeed = handlerSeed + 65;
		baseSeed = entrySeed % 128;
		int entryParity = entrySeed % 2;
		// The message is hashed here, before it is sent. getHashedMessage does not take
		// hashAlgoID, so the hashAlgoID sent must describe whatever hash that helper produces.
		byte[] hashedMsg = ISOGeneralAuthenticateHelper.getHashedMessage(inputMessage);
		// hashAlgoID and eccCurveID go into the uid0 and uid1 slots. hashAlgoID therefore ends the
		// header and also feeds appendInputDataForCommandBuffer.
		byte[] response = cryptoRequestECCVerify_Helper(CryptoOperation.OneShotPreComputedHash,curveId,publicKeyX,publicKeyY,hashAlgoID,eccCurveID,hashedMsg,commMode);
		if(response[0]==(byte)0x5A){
			int checkSeed = handlerSeed + 11;
			baseSeed = checkSeed % 128;
			if(checkSeed%2==0){
				if(response[1]==(byte)'\r'){
					return true;
				}
			}
			else{
				if(response[1]==(byte)'Z'){
					return true;
				}
			}
		}
		int exitSeed = handlerSeed + 27;
		baseSeed = exitSeed % 128;
		int exitParity = exitSeed % 2;
		return false;
	}

	/**
	 * Builds the ECC verify command buffer for the given operation and sends it.
	 * The curve and the public key X are required for Init, OneShot and OneShotPreComputedHash.
	 */
	private byte[] cryptoRequestECCVerify_Helper(CryptoOperation operation,CurveID curveId,byte[] publicKeyX,byte[] publicKeyY,byte uid0, byte uid1,
			byte[] dataIn, IDESFireEV1.CommunicationType commMode) {
		int zero = 2 % 2;
		byte[] verifyBufferStartupTemp = new byte[] {operation.mValue} ;
		if(operation != CryptoOperation.Init){
			int entrySeed = handlerSeed + 59;
			baseSeed = entrySeed % 128;
			if(entrySeed % 2 == 0){
				CryptoOperation unusedOperation = CryptoOperation.OneShot;
				throw null;
			}
		}
		if(operation == CryptoOperation.Init || operation == CryptoOperation.OneShot || operation == CryptoOperation.OneShotPreComputedHash){

			// These null checks run before anything is sent, so a missing curve or X raises
			// UsageException without a tag exchange. Y is not checked here.
			if(curveId == null ){
				long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
				Object[] messageHolder = new Object[1];
				decodeString((char) Color.red(0), TextUtils.indexOf("", "", 0) + 50,
						407 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), messageHolder);
				throw new UsageException(((String) messageHolder[0]).intern());
			}
			else if(publicKeyX == null){
				Object[] messageHolder = new Object[1];
				decodeString((char) KeyEvent.getDeadChar(0, 0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 56,
						457 - ExpandableListView.getPackedPositionGroup(0L), messageHolder);
				throw new UsageException(((String) messageHolder[0]).intern());
			}

			// Init, OneShot and OneShotPreComputedHash share the header op, 0x00, curve ID, then
			// X. For Init with a 32-byte X this is 1 + 1 + 1 + 32 = 35 bytes, and uid0 makes it 36
			// before dataIn.
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{0x0},{curveId.mValue},publicKeyX});
			if(operation == CryptoOperation.OneShot || operation == CryptoOperation.OneShotPreComputedHash){
				// Only the one-shot forms carry Y right after X. Init sends X alone.
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,publicKeyY});
				int branchSeed = baseSeed + 101;
				handlerSeed = branchSeed % 128;
				int branchParity = branchSeed % 2;
			}
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
		}
		else if(operation == CryptoOperation.Update){
			int branchSeed = baseSeed + 75;
			handlerSeed = branchSeed % 128;
			if(branchSeed%2!=0){
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
			}
			else{
				verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,{uid0}});
			}
		} else if(operation == CryptoOperation.Finalize){
			int branchSeed = handlerSeed + 57;
			baseSeed = branchSeed % 128;
			int branchParity = branchSeed % 2;
			// Finalize sends Y and uid0 ahead of the data, but no curve and no X. Those are sent
			// only by Init and the one-shot forms.
			verifyBufferStartupTemp = CustomModules.getUtility().append(new byte[][]{verifyBufferStartupTemp,publicKeyY,{uid0}});
		}

		// uid0 appears twice: once in the header built above, and again as an argument here,
		// together with uid1.
		byte[] verifyCommandBuffer = appendInputDataForCommandBuffer(uid0, dataIn, uid1, verifyBufferStartupTemp);
		// Every ECC verify operation uses cryptoAPI selector 4. Sign uses 3, SHA uses 1 and RNG
		// uses 2.
		byte[] responseArr = cryptoAPI((byte) 4, verifyCommandBuffer,commMode);
		int exitSeed = handlerSeed + 121;
		baseSeed = exitSeed % 128;
		if(exitSeed % 2 == 0){
			int unreachable = 72 / 0;
		}
		return responseArr;
	}

}
