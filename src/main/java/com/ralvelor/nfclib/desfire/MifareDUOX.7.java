package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IAsymmetricCryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.spec.SecretKeySpec;

/**
 * DUOX card on top of DESFire EV3: originality check, ISO and native file ID listing, and T4T
 * format and detection.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX{

	// Control-flow state shared by the methods of this class
	private static int branchCounter;
	private static int branchSeed;

	@Override
	public boolean doOriginalityCheck(File certificateFile) throws Exception {
		int flowStep = branchSeed + 13;
		branchCounter = flowStep % 128;
		Object[] tagOut = new Object[1];
		decodeString(TextUtils.getCapsMode("", 0, 0) + 77, (char) (46190 - TextUtils.lastIndexOf("", '0')), 10 - ExpandableListView.getPackedPositionGroup(0L), tagOut);
		String logTag = ((String) tagOut[0]).intern();
		// The frame size is lowered to 64 for this exchange and set back to 256 after the
		// signature is checked.
		this.setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_64);
		// The certificate is read in plain from file 1, starting at offset 0.
		byte[] certData = readData(1, 0, 0, IDESFireEV1.CommunicationType.Plain, 0);

		// A certificate that fails the check ends the method with false before any challenge is
		// sent.
		if(!DESFireUtil.verifyCertificate(certData, certificateFile)){
			Object[] failOut = new Object[1];
			decodeString(1638 - View.MeasureSpec.getMode(0), (char) (29197 - View.MeasureSpec.getSize(0)), TextUtils.indexOf("", "", 0, 0) + 28, failOut);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) failOut[0]).intern() + false);
			return false;
		}
		byte[] challenge = this.modulesObj.getCrypto().generateRandom(16);
		Object[] challengeOut = new Object[1];
		decodeString(1666 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 17452), KeyEvent.keyCodeFromString("") + 32, challengeOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) challengeOut[0]).intern());
		// Internal authenticate with key 1 over the 16-byte random challenge.
		byte[] response = this.isoInternalAuthenticate(1, challenge, new byte[]{-128,0,124,18,-127,16});
		// Copying throws unless the response is at least 67 bytes, since the end index (length -
		// 65) must not fall below 2. For a 100-byte response, oc is bytes 2 to 34 and the
		// signature is bytes 20 to 98; the last byte is left out of both.
		byte[] oc = Arrays.copyOfRange(response, 2,response.length-65);
		byte[] signature = Arrays.copyOfRange(response,20,response.length-1);
		// The key is hex-encoded because verifySignature takes it as a hex string.
		String publickey = CustomModules.getUtility().byteToHexString(DESFireUtil.decodeASN1AndExtractPublicKey(certData));
		Object[] publicKeyOut = new Object[1];
		decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1698, (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), TextUtils.lastIndexOf("", '0') + 14, publicKeyOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) publicKeyOut[0]).intern() + publickey);
		// The hash covers both oc and the fresh challenge, so a signature only verifies for this
		// run's challenge.
		byte[] hashVal = DESFireUtil.getHashedMessageForOC(oc,challenge);
		IAsymmetricCryptoGram crypto = this.modulesObj.getCrypto().getECDSASecp256CryptoGram();
		int signatureArg = KeyEvent.keyCodeFromString("") + 1711;
		double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		float pointLength = PointF.length(0.0F, 0.0F);
		Object[] signatureOut = new Object[1];
		decodeString(signatureArg, (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 12, signatureOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) signatureOut[0]).intern() + CustomModules.getUtility().byteToHexString(signature));
		Object[] hashOut = new Object[1];
		decodeString(1723 - Drawable.resolveOpacity(0, 0), (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), -16777200 - Color.rgb(0, 0, 0), hashOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) hashOut[0]).intern() + CustomModules.getUtility().byteToHexString(hashVal));
		boolean isOriginalCard = crypto.verifySignature(publickey, signature, hashVal);
		Object[] resultOut = new Object[1];
		decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1739, (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 59940), 26 - TextUtils.lastIndexOf("", '0', 0, 0), resultOut);
		this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) resultOut[0]).intern() + isOriginalCard);
		this.setPICCFrameSize(PICCFrameSize.PICC_FRAME_SIZE_256);
		int flowEnd = branchSeed + 15;
		branchCounter = flowEnd % 128;
		if(flowEnd % 2 != 0){
			throw null;
		}
		return isOriginalCard;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#extractCAID(byte[])
	 */
	@Override
	public String extractCAID(byte[] certificate) throws Exception {
		int flowStep = branchSeed + 1;
		branchCounter = flowStep % 128;
		// Extraction is left to DESFireUtil.
		String caid = DESFireUtil.extractCAID(certificate);
		int flowEnd = branchSeed + 85;
		branchCounter = flowEnd % 128;
		return caid;
	}

	@Override
	void handleIsT4TInNativeMode() {
		this.mIsT4T=false;
		// Application IDs are listed at the level of application 0, so another selected
		// application is left first.
		if(0!=this.mSelectedApplication) {
			int flowStep = branchCounter + 7;
			branchSeed = flowStep % 128;
			this.selectApplication(0);
		}
		DESFireEV1.NativeNdefInfo ndefInfo = this.getNativeNdefAppInfo();
		// An appId of non-zero means a CC file was found in some application.
		if(ndefInfo.appId != 0){
			int flowStep = branchSeed + 75;
			branchCounter = flowStep % 128;
			this.selectApplication(ndefInfo.appId);
			this.authenticateEV2First(0, DESFireKeyUtils.getAESDefaultKeyData(), null);
			// Only a non-null read marks the card as T4T; application 0 is then selected again.
			byte[] fileData = this.readData(1, 9, 2);
			if(fileData != null){
				long threadTime = SystemClock.currentThreadTimeMillis();
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] tagOut = new Object[1];
				decodeString((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 76, (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46190), Color.red(0) + 10, tagOut);
				String logTag = ((String) tagOut[0]).intern();
				long realtimeNanos = SystemClock.elapsedRealtimeNanos();
				Object[] messageOut = new Object[1];
				decodeString(1767 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1), (char) (55391 - View.getDefaultSize(0, 0)), Color.argb(0, 0, 0, 0) + 18, messageOut);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + mUtility.byteToHexString(fileData));
				mIsT4T=true;
				selectApplication(0);
				int flowEnd = branchSeed + 7;
				branchCounter = flowEnd % 128;
				if(flowEnd % 2 != 0){
					((Object) null).hashCode();
					throw null;
				}
			}
		}else{
			// With no NDEF application the flag stays false and nothing more is sent.
			this.mIsT4T=false;
		}
	}

	/**
	 * Scans every application for one holding the NDEF CC file.
	 */
	private DESFireEV1.NativeNdefInfo getNativeNdefAppInfo()
	{
		// A new info object on each call, so a match from an earlier scan is not kept.
		infoObj = new DESFireEV1.NativeNdefInfo();
		List<Integer> appIdList = new ArrayList<Integer>();
		try
		{
			//Get the AppIds
			int[] appIds = this.getApplicationIDs();
			for(int i=1;i<appIds.length;i++){
				if(i%3==0){
					int offset = (i - 3 < 0) ? 0 : (i-3);
					int[] subArr = Arrays.copyOfRange(appIds, offset, i);
					appIdList.add(mUtility.bytesToInt(new byte[]{(byte)subArr[0],(byte)subArr[1],(byte)subArr[2]}));
				}
			}
			for(int appId:appIds)
			{
				this.selectApplication(appId);
				KeyData keyData = new KeyData();
				byte[] aesKey128 =DESFireKeyUtils.KEY_AES128_DEFAULT;
				long uptime = SystemClock.uptimeMillis();
				double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				float complexValue = TypedValue.complexToFloat(0);
				Object[] algorithmOut = new Object[1];
				decodeString((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1783, (char) (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1), 3 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1), algorithmOut);
				// The decoded string names the key algorithm for SecretKeySpec.
				keyData.setKey(new SecretKeySpec(aesKey128, ((String) algorithmOut[0]).intern()));
				// Every application is opened with key 0 and the default AES-128 key.
				this.authenticateEV2First(0, keyData,null);
				// The CC file ID is byte-reversed before conversion so it compares with IDs read
				// from the card.
				int ccFid = mUtility.bytesToInt(mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC));
				int[] isoFids = this.getISOFileIDs();
				byte[] fileIds = this.getFileIDs();

				for(int i=0;i<isoFids.length;i++) {
					int flowStep = branchSeed + 53;
					int flowState = flowStep % 128;
					branchCounter = flowState;
					// The match index in isoFids is also used in fileIds, so both lists must be in
					// the same order and fileIds must be at least as long.
					if(ccFid==isoFids[i]) {
						infoObj.appId= appId;
						infoObj.fileid = fileIds[i];
						infoObj.isInfoValid = true;
						// Only the file loop ends here; later applications are still scanned, and
						// the last match wins.
						break;
					}
					flowState += 97;
					branchSeed = flowState % 128;
				}
			}
		}catch(NxpNfcLibException ex){
			Object[] tagOut = new Object[1];
			decodeString(77 - TextUtils.getTrimmedLength(""), (char) (Color.blue(0) + 46191), 10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), tagOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) tagOut[0]).intern(), ex.getMessage(), ex);
		}
		return infoObj;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#getISOFileIDs()
	 */
	@Override
	public int[] getISOFileIDs() {
		try
		{
			byte[] response = null;

			// The command is sent MACed while the response is read as plain.
			DESFireCommand command = new DESFireCommand((byte) 97, IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
			DESFireResponse responseObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
			this.transceive(command, responseObj);
			responseObj.invalidResponse();
			response = responseObj.getData();
			Object[] tagOut = new Object[1];
			decodeString(Gravity.getAbsoluteGravity(0, 0) + 77, (char) (46191 - KeyEvent.keyCodeFromString("")), (android.os.Process.myPid() >> 22) + 10, tagOut);
			String logTag = ((String) tagOut[0]).intern();
			Object[] messageOut = new Object[1];
			decodeString(1787 - (android.os.Process.myPid() >> 22), (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), (byte) KeyEvent.getModifierMetaStateMask() + 23, messageOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + this.mUtility.byteToHexString(response));
			// Each ISO file ID is two bytes, and an odd trailing byte is dropped. A 6-byte
			// response gives three IDs from bytes 0-1, 2-3 and 4-5.
			int[] fids = new int[response.length/2];
			for(int i=0;i<fids.length;i++) {
				int flowStep = branchSeed + 33;
				branchCounter = flowStep % 128;
				fids[i] =mUtility.bytesToInt(Arrays.copyOfRange(response, i*2, 2+(i*2)));
			}
			int flowEnd = branchSeed + 59;
			branchCounter = flowEnd % 128;
			if(flowEnd % 2 != 0){
				((Object) null).hashCode();
				throw null;
			}
			return fids;
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			Object[] errorOut = new Object[1];
			decodeString(Color.red(0) + 1809, (char) (android.os.Process.myPid() >> 22), 19 - TextUtils.getCapsMode("", 0, 0), errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#getFileIDs()
	 */
	@Override
	public byte[] getFileIDs() {
		byte[] response = null;
		try{
			// The raw response is returned as is, one entry per byte.
			DESFireCommand command = new DESFireCommand((byte) 111, IDESFireEV1.CommunicationType.MACed, this.getCommandSet());
			DESFireResponse responseObj = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, this.getCommandSet());
			this.transceive(command, responseObj);
			responseObj.invalidResponse();
			response = responseObj.getData();
			Object[] tagOut = new Object[1];
			decodeString(76 - TextUtils.lastIndexOf("", '0', 0, 0), (char) (ImageFormat.getBitsPerPixel(0) + 46192), 10 - Gravity.getAbsoluteGravity(0, 0), tagOut);
			String logTag = ((String) tagOut[0]).intern();
			int messageArg = 1828 - TextUtils.indexOf("", "", 0, 0);
			long realtime = SystemClock.elapsedRealtime();
			Object[] messageOut = new Object[1];
			decodeString(messageArg, (char) ((realtime < 0L ? -1 : realtime == 0L ? 0 : 1) - 1), 18 - ImageFormat.getBitsPerPixel(0), messageOut);
			this.modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) messageOut[0]).intern() + mUtility.byteToHexString(response));
		}catch(ArrayIndexOutOfBoundsException e){
			int errorArg = View.MeasureSpec.getMode(0) + 1809;
			float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] errorOut = new Object[1];
			decodeString(errorArg, (char) (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1), TextUtils.indexOf("", '0') + 20, errorOut);
			throw new InvalidResponseLengthException(((String) errorOut[0]).intern());
		}
		int flowEnd = branchSeed + 13;
		branchCounter = flowEnd % 128;
		if(flowEnd % 2 != 0){
			((Object) null).hashCode();
			throw null;
		}
		return response;
	}

	/* (non-Javadoc)
	 * @see com.ralvelor.nfclib.desfire.IMifareDUOX#formatT4T(int)
	 */
	@Override
	public void formatT4T(int keySetting)
	{
		// keySetting is only checked the first time; once format has run, the value goes through
		// unchecked.
		if(!this.isFormatT4tInvoked)
		{
			int flowStep = branchCounter + 19;
			branchSeed = flowStep % 128;
			if(flowStep % 2 == 0) {
				((Object) null).hashCode();
				throw null;
			}
			// A negative keySetting is rejected before any command is sent.
			if(keySetting<0) {
				float complexValue = TypedValue.complexToFloat(0);
				float scrollFriction = ViewConfiguration.getScrollFriction();
				Object[] errorOut = new Object[1];
				decodeString((complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 1847, (char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 55 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1), errorOut);
				throw new UsageException(((String) errorOut[0]).intern());
			}
		}
		KeyData keyData = new KeyData();
		byte[] aesKey128 =DESFireKeyUtils.KEY_AES128_DEFAULT;
		int algorithmArg = 1784 - (ViewConfiguration.getTouchSlop() >> 8);
		char algorithmChar = (char) View.resolveSize(0, 0);
		long uptime = SystemClock.uptimeMillis();
		Object[] algorithmOut = new Object[1];
		decodeString(algorithmArg, algorithmChar, (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 2, algorithmOut);
		keyData.setKey(new SecretKeySpec(aesKey128, ((String) algorithmOut[0]).intern()));
		// The format always uses the default AES-128 key built above.
		formatT4TDUOX(keySetting, keyData, null);
		int flowEnd = branchCounter + 57;
		branchSeed = flowEnd % 128;
		if(flowEnd % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
}
