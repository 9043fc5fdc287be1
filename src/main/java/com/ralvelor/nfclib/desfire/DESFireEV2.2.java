/*
 * Runs the PCD side of AES mutual authentication with a DESFire EV2 card, on top of the EV1
 * command layer. authenticateEV2 sends an authenticate command, decrypts the card's random rndB,
 * returns rndA plus rotated rndB encrypted in a 0xAF frame, and checks that the card answers with
 * rotated rndA. On a match it replaces sessionKey with a CMAC-derived encryption key and sets
 * macSessionKeyInfo to a derived MAC key. When firstAuth is false it also stores the transaction
 * identifier, resets mCommandCounter and precomputes mCmdIV and mRspIV. Calling with firstAuth
 * true needs an earlier successful EV2 authentication, because mIsEv2Authenticated is checked
 * first.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.license.LicenseManager;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	/**
	 * Static, so shared by every DESFireEV2 instance; authenticateEV2 stores (flowState + a step
	 * constant) % 128 in flowResult, e.g. flowState 0 with step 111 gives 111.
	 */
	private static int flowResult;
	private static int flowState;
	/**
	 * Set true only after a successful non-originality authentication and cleared at the start of
	 * each attempt, so a failed handshake leaves it false; authenticateEV2 with firstAuth true
	 * refuses to run while it is false.
	 */
	boolean mIsEv2Authenticated=false;
	/**
	 * Passed with mSelectedApplication to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled to adjust
	 * the key number before it is sent.
	 */
	protected int iSAI=0;
	
	/**
	 * Bytes 0..4 of the card's decrypted final response, saved only when firstAuth is false; it
	 * feeds both IV inputs.
	 */
	protected byte[] mTranscationIdentifier=null;
	/**
	 * Reset to 0 by each successful authentication with firstAuth false and written as two bytes
	 * into the IV inputs.
	 */
	protected int mCommandCounter=0;
	/**
	 * MAC session key derived next to the encryption key; set before sessionKey is replaced in
	 * both derivation branches.
	 */
	protected  IKeyData macSessionKeyInfo=null;
	
	/**
	 * AES encryption, under the new session key, of a 16-byte block 0xA5 0x5A, transaction
	 * identifier, counter and eight zero bytes; mRspIV uses 0x5A 0xA5 instead.
	 */
	byte[] mCmdIV=null;
	byte[] mRspIV=null;
	
	
	/**
	 * keyNumber selects the card key, sessionKeyInfo holds its AES value (it must be a KeyData, or
	 * the cast at key derivation throws ClassCastException), and pcdCapabilities is sent only when
	 * firstAuth is false. The method returns normally only after rotated rndA matches; a mismatch
	 * ends in SecurityException and a too-short response in InvalidResponseLengthException.
	 */
	void authenticateEV2(boolean firstAuth,int keyNumber,IKeyData sessionKeyInfo, byte[] pcdCapabilities){
		// log tag and separator are decoded at runtime
		int strOffset = TextUtils.lastIndexOf("", '0') + 70;
		long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
		char strKey = (char) (12720 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
		float maxVolume = AudioTrack.getMaxVolume();
		int strLength = 11 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
		// decodeString fills decoded[0] with a String from the offset, key and length computed
		// just before; each log and exception text below is produced the same way.
		Object[] decoded = new Object[1];
		decodeString(strOffset, strKey, strLength, decoded);
		String logTag = ((String) decoded[0]).intern();
		strOffset = 362 - TextUtils.indexOf("", "", 0);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		strKey = (char) (65194 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
		strLength = 3 - View.combineMeasuredStates(0, 0);
		decoded = new Object[1];
		decodeString(strOffset, strKey, strLength, decoded);
		String logPart = ((String) decoded[0]).intern();
		
		try {
			if(firstAuth){
				// control-flow counter
				int flowStep = flowState + 111;
				flowResult = flowStep % 128;
				// Checked before mIsEv2Authenticated is cleared further down; the order matters,
				// because after the clear this test would reject every call with firstAuth true.
				if(!mIsEv2Authenticated){
					strOffset = android.os.Process.myTid() >> 22;
					strKey = (char) Gravity.getAbsoluteGravity(0, 0);
					strLength = AndroidCharacter.getMirror('0') + 21;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					throw new UsageException(((String) decoded[0]).intern());
				}
			}

			// A null capability array is treated as empty, so the length byte sent with command
			// 0x71 is 0.
			if(pcdCapabilities==null){
				pcdCapabilities=new byte[0];
			}
			
			StringBuilder message = new StringBuilder();
			long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
			strOffset = 78 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
			strKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
			strLength = 39 - Color.red(0);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(firstAuth);
			strOffset = 118 - (ViewConfiguration.getTouchSlop() >> 8);
			strKey = (char) View.MeasureSpec.getMode(0);
			strLength = ImageFormat.getBitsPerPixel(0) + 11;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(keyNumber);
			strOffset = 127 - TextUtils.indexOf("", '0', 0, 0);
			strKey = (char) (10107 - TextUtils.getOffsetBefore("", 0));
			strLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			// The length is cast to byte here and in the frame below, so only lengths up to 255
			// survive intact; 300 bytes would appear as (byte) 300 = 44.
			message.append(((String) decoded[0]).intern()).append((byte) pcdCapabilities.length);
			strOffset = AndroidCharacter.getMirror('0') + 87;
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			strKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 37192);
			strLength = View.MeasureSpec.getSize(0) + 8;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			message.append(((String) decoded[0]).intern()).append(this.mUtility.byteToHexString(pcdCapabilities));
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, message.toString());
			// An originality key runs the whole handshake but never leaves an authenticated
			// session: the end of the method resets authentication instead of setting the flags.
			boolean isOriginalityKey = isGivenKeyIsOriginalityKey(keyNumber);
			if(!isOriginalityKey){
				// control-flow counter
				int flowStep = flowState + 69;
				flowResult = flowStep % 128;
				if(firstAuth){
					if(!mIsEv2Authenticated){
						strOffset = TextUtils.lastIndexOf("", '0') + 144;
						strKey = (char) Color.blue(0);
						strLength = 64 - View.MeasureSpec.getSize(0);
						decoded = new Object[1];
						decodeString(strOffset, strKey, strLength, decoded);
						throw new UsageException(((String) decoded[0]).intern());
					}
				}
			}
			// The supplied key goes into the sessionKey field first, because the aes calls and the
			// CMACs below read sessionKey; on success the field is overwritten with the derived
			// encryption key.
			this.sessionKey= sessionKeyInfo;
			// The key number is only adjusted when an application is selected (non-zero) and the
			// key is not an originality key; the adjusted number is also what mCurrentKeyNo
			// records on success.
			if(mSelectedApplication!=0 && !isOriginalityKey){
				keyNumber=DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI,keyNumber);
			}
			// Cleared before any frame is sent, so an exception anywhere after this point leaves
			// the instance marked as not EV2-authenticated.
			mIsEv2Authenticated=false;
			byte[] rndA,rndB,rndBP,rndAP;
			byte[] resp,dataToSend,response;
			
			if(!firstAuth){
				// Payload is key number, capability length and capabilities; e.g. key 2 with
				// capabilities {0x00, 0x01} gives the native frame 71 02 02 00 01.
				byte[] dataToSendPlain= {(byte) keyNumber, (byte) pcdCapabilities.length};
				dataToSend = this.mUtility.append((byte) 0x71,
						new byte[][] {dataToSendPlain, pcdCapabilities});
				
				strOffset = 206 - (byte) KeyEvent.getModifierMetaStateMask();
				strKey = (char) (37230 - AndroidCharacter.getMirror('0'));
				float complexToFloat = TypedValue.complexToFloat(0);
				strLength = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 33;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				// The logged frame is the native form even when the ISO branch below wraps it
				// differently.
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(dataToSend));
				if(getCommandSet()==IDESFireEV1.CommandSet.ISO){
					dataToSend=commandSetISOHelper((byte) 0x71, CustomModules.getUtility().append(new byte[][]{dataToSendPlain, pcdCapabilities}));
					response=modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponseISO(response) ;
					// In ISO mode the last two bytes are the status word, so the encrypted rndB is
					// everything before them.
					resp =Arrays.copyOfRange(response, 0, response.length - 2);
					
				}
				else{
					response= modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponse(response);
					// In native mode the first byte is the status, so the encrypted rndB starts at
					// index 1.
					resp = Arrays.copyOfRange(response, 1, response.length);
				}
				strOffset = 239 - MotionEvent.axisFromString("");
				currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				strKey = (char) (48572 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
				double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				strLength = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 42;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
			}
			else{
				// With firstAuth true the command is 0x77 and carries the key number alone.
				dataToSend= new byte[] { (byte) keyNumber };
				//If it is a reauthentication, the capability length is not sent.
				strOffset = 282 - TextUtils.getTrimmedLength("");
				strKey = (char) ExpandableListView.getPackedPositionType(0L);
				currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
				strLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 36;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(dataToSend));
				if(getCommandSet()==IDESFireEV1.CommandSet.ISO){
					dataToSend=commandSetISOHelper((byte) 0x77, dataToSend);
					response=modulesObj.getTransceive().apduExchange(dataToSend);
					DESFireUtil.invalidResponseISO(response) ;
					resp = Arrays.copyOfRange(response, 0, response.length - 2);
					
				}
				else{
					response= modulesObj.getTransceive().apduExchange(this.mUtility.append((byte) 0x77,new byte[]{(byte) keyNumber}
				));
				DESFireUtil.invalidResponse(response);
				resp = Arrays.copyOfRange(response, 1, response.length);
				}
				strOffset = 318 - android.os.Process.getGidForName("");
				strKey = (char) (Color.green(0) + 64705);
				strLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 38;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.INFO, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
				int flowStep = flowState + 33;
				flowResult = flowStep % 128;
			}
			
			// mIV is reset to zeros before each aes step here, so the handshake steps do not
			// depend on the IV state left by earlier operations.
			mIV = new byte[16];
			Arrays.fill(mIV, (byte) 0x00);
			// 16 random bytes form the host challenge; the same array is used in the final check
			// and in both key derivations.
			rndA = mCrypto.generateRandom(16);
			strOffset = 357 - (ViewConfiguration.getPressedStateDuration() >> 16);
			long uptimeMillis = SystemClock.uptimeMillis();
			strKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
			strLength = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+rndA.length+logPart+this.mUtility.byteToHexString(rndA));
			// Decrypting the card's reply with the supplied key yields rndB.
			rndB = super.aes(resp, DESFireConstants.CipherMode.DECRYPT);
			
			strOffset = 365 - Color.green(0);
			strKey = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
			strLength = KeyEvent.normalizeMetaState(0) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+rndB.length+logPart+this.mUtility.byteToHexString(rndB));
			
			// rndB rotated left by one byte is returned to the card with rndA, as rndA || rndB'
			// (32 bytes) encrypted in one block chain.
			rndBP=this.mUtility.rotateOneByteLeft(rndB);
			resp=this.mUtility.concat(rndA, rndBP);
			Arrays.fill(mIV, (byte) 0x00);
			strOffset = Color.red(0) + 370;
			strKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
			strLength = 10 - Gravity.getAbsoluteGravity(0, 0);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			resp =super.aes(resp, DESFireConstants.CipherMode.ENCRYPT);
			strOffset = ExpandableListView.getPackedPositionType(0L) + 380;
			strKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
			strLength = TextUtils.lastIndexOf("", '0', 0) + 14;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			// The command set is read from mCmdSet here, whereas the first frame chose its format
			// by getCommandSet(); any value other than Native or ISO ends in UsageException.
			switch(mCmdSet){

			case Native:
			strOffset = android.os.Process.getGidForName("") + 394;
			strKey = (char) Drawable.resolveOpacity(0, 0);
			strLength = 29 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			// Native: 0xAF is prefixed to the 32-byte cryptogram and the reply's leading status
			// byte is dropped.
			response = modulesObj.getTransceive().apduExchange(this.mUtility.append((byte) 0xAF,resp));
			DESFireUtil.invalidResponse(response);
			resp = Arrays.copyOfRange(response, 1, response.length);
			break;
			
			case ISO:
			strOffset = 393 - TextUtils.indexOf("", "", 0, 0);
			elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			strKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
			strLength = TextUtils.lastIndexOf("", '0') + 30;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
			// ISO: commandSetISOHelper wraps the cryptogram with 0xAF, and the trailing status
			// word is dropped.
			dataToSend=commandSetISOHelper((byte) 0xAF, resp);
			response = modulesObj.getTransceive().apduExchange(dataToSend);
			DESFireUtil.invalidResponseISO(response);
			resp = Arrays.copyOfRange(response, 0, response.length-2);
			break;
			
			default:
			strOffset = (android.os.Process.myPid() >> 22) + 422;
			strKey = (char) TextUtils.getOffsetAfter("", 0);
			strLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 19;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			throw new UsageException(((String) decoded[0]).intern());
			}
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			strOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 440;
			strKey = (char) Color.green(0);
			strLength = View.getDefaultSize(0, 0) + 5;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
									
			
			Arrays.fill(mIV, (byte) 0x00);
			resp =super.aes(resp, DESFireConstants.CipherMode.DECRYPT);
			// Keeps the whole decrypted reply, because resp is sliced next and the transaction
			// identifier is later read from bytes 0..4 of this copy.
			byte[] decryptedResp = resp;
			strOffset = View.getDefaultSize(0, 0) + 446;
			uptimeMillis = SystemClock.uptimeMillis();
			strKey = (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 41666);
			strLength = 10 - (ViewConfiguration.getTouchSlop() >> 8);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+resp.length+logPart+this.mUtility.byteToHexString(resp));
			
			/*
			 * For the first authentication the response starts with the
			 * 4-byte transaction identifier, followed by the rotated rndA.
			 * */
			if(!firstAuth){
				// Arrays.copyOfRange pads with zeros when the decrypted reply is shorter than 20
				// bytes, so a short reply fails the comparison. A reply under 4 bytes throws
				// ArrayIndexOutOfBoundsException, which the catch at the end reports as
				// InvalidResponseLengthException.
				resp = Arrays.copyOfRange(resp, 4, 20);
			}
			
			
			// The card proves it knows the key by returning rndA rotated left by one byte; e.g.
			// bytes 01 02 … 10 become 02 03 … 10 01.
			rndAP = this.mUtility.rotateOneByteLeft(rndA);
			strOffset = 456 - View.resolveSizeAndState(0, 0, 0);
			strKey = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 14885);
			strLength = Drawable.resolveOpacity(0, 0) + 6;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(rndAP));
			strOffset = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 462;
			strKey = (char) (AndroidCharacter.getMirror('0') + 13366);
			double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			strLength = 6 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+this.mUtility.byteToHexString(resp));
			if (Arrays.equals(rndAP, resp) == true) {
				
				if(!firstAuth){
					// With firstAuth true the previous transaction identifier and counter are
					// kept, since only this branch writes them.
					mTranscationIdentifier=Arrays.copyOfRange(decryptedResp, 0, 4);
					mCommandCounter=0;
				}
				Arrays.fill(mIV, (byte) 0x00);
				// A 32-byte key takes the two-CMAC branch; any other length takes the single-CMAC
				// branch.
				if(((KeyData) sessionKeyInfo).getKey().getEncoded().length == 32){
					// Each derivation vector is 32 bytes: a 6-byte label, rndA[0..2], rndA[2..8]
					// xor rndB[0..6], rndB[6..16] and rndA[8..16] (6+2+6+10+8). Labels starting
					// 0xA5 0x5A feed the encryption key and 0x5A 0xA5 the MAC key; the fourth byte
					// numbers the halves 1 and 2.
					byte[] encLeftK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x01, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encRightK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x02, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] sv21 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x01, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encMacK2 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x02, 0x01, 0x00 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					// Two 16-byte CMACs under the still-unreplaced supplied key are concatenated,
					// giving 32 bytes for each session key.
					byte[] sessionKeyData = this.mUtility.append(new byte[][] {getmEcbAESCryptogram().getCMAC(sessionKey, encLeftK1), getmEcbAESCryptogram().getCMAC(sessionKey, encRightK1)});
					byte[] sessionMacKeyData = this.mUtility.append(new byte[][] {getmEcbAESCryptogram().getCMAC(sessionKey, sv21), getmEcbAESCryptogram().getCMAC(sessionKey, encMacK2)});
					Arrays.fill(mIV, (byte) 0x00);
					Arrays.fill(mIV, (byte) 0x00);
					// Both key values are computed before sessionKey is reassigned; reassigning
					// earlier would derive the second key from the first instead of from the
					// supplied key.
					macSessionKeyInfo=getmEcbAESCryptogram().getKeyInfo(sessionMacKeyData);
					sessionKey= getmEcbAESCryptogram().getKeyInfo(sessionKeyData);
					strOffset = ExpandableListView.getPackedPositionChild(0L) + 540;
					strKey = (char) (TextUtils.indexOf("", '0', 0) + 1);
					strLength = 27 - Color.argb(0, 0, 0, 0);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
					strOffset = 567 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
					strKey = (char) (TextUtils.lastIndexOf("", '0') + 1);
					strLength = 20 - (ViewConfiguration.getEdgeSlop() >> 16);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());

				}
				else{
					// Same vector layout with length bytes 0x00 0x80 and a single CMAC per key,
					// giving 16-byte session keys.
					byte[] encLeftK1 = this.mUtility.append( new byte[][] { { (byte) 0xA5, 0x5A, 0x00, 0x01, 0x00, (byte) 0x80 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });

					byte[] encMacK2 = this.mUtility.append( new byte[][] { { (byte) 0x5A, (byte) 0xA5, 0x00, 0x01, 0x00, (byte) 0x80 } , Arrays.copyOfRange(rndA, 0, 2),
							this.mUtility.xor(Arrays.copyOfRange(rndA, 2, 8),
									Arrays.copyOfRange(rndB, 0, 6)), Arrays.copyOfRange(
											rndB, 6, 16), Arrays.copyOfRange(rndA, 8, 16) });
					Arrays.fill(mIV, (byte) 0x00);
					byte[] sessionKeyData_inst = getmEcbAESCryptogram().getCMAC(sessionKey, encLeftK1);
					Arrays.fill(mIV, (byte) 0x00);
					// sessionKey still holds the supplied key here; it is overwritten only on the
					// next-but-one line.
					byte[] sessionMacKeyData = getmEcbAESCryptogram().getCMAC(sessionKey, encMacK2);
					macSessionKeyInfo=getmEcbAESCryptogram().getKeyInfo(sessionMacKeyData);
					sessionKey= getmEcbAESCryptogram().getKeyInfo(sessionKeyData_inst);
					
					strOffset = 539 - ExpandableListView.getPackedPositionGroup(0L);
					strKey = (char) (android.os.Process.myPid() >> 22);
					strLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 27;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					strOffset = Color.blue(0) + 566;
					strKey = (char) View.resolveSize(0, 0);
					strLength = View.MeasureSpec.getSize(0) + 20;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				}
				if(!firstAuth){
				// 2 + 4 + 2 + 8 = 16 bytes, one AES block, built from the new transaction
				// identifier and the counter just reset to 0.
				byte[] PCDCapabilities = this.mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, this.mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
				Arrays.fill(mIV, (byte) 0x00);
				// Encrypted with the newly derived sessionKey and a null IV argument; both IVs are
				// recomputed only when firstAuth is false.
				mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null, PCDCapabilities);
				strOffset = 586 - TextUtils.getOffsetAfter("", 0);
				long elapsedRealtime = SystemClock.elapsedRealtime();
				strKey = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1);
				elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
				strLength = 12 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+ this.mUtility.byteToHexString(mCmdIV));
				PCDCapabilities = this.mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, this.mUtility.intToBytes(mCommandCounter, 2), new byte[8] });
				Arrays.fill(mIV, (byte) 0x00);
				mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null, PCDCapabilities);
				strOffset = TextUtils.getOffsetBefore("", 0) + 597;
				strKey = (char) (27433 - TextUtils.indexOf("", "", 0, 0));
				strLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern()+ this.mUtility.byteToHexString(mRspIV));
				}
			}
			else {
				strOffset = 468 - (ViewConfiguration.getTapTimeout() >> 16);
				strKey = (char) (53703 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
				strLength = TextUtils.indexOf("", "") + 35;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				// A mismatch resets authentication before throwing, so no derived key state is
				// left marked as authenticated.
				resetAuthentication();
				strOffset = View.MeasureSpec.getMode(0) + 503;
				strKey = (char) TextUtils.indexOf("", "", 0, 0);
				packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
				strLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 37;
				decoded = new Object[1];
				decodeString(strOffset, strKey, strLength, decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());

			}

				Arrays.fill(mIV, (byte) 0x00);
				
				if(!isOriginalityKey){
					// mIsAuthenticated and mIsEv2Authenticated are set only here, after the
					// rotated rndA matched and the keys were derived.
					mIsAuthenticated = true;
					mIsEv2Authenticated = true;
					// Records the possibly adjusted key number, not necessarily the caller's
					// value.
					mCurrentKeyNo = keyNumber;
					setCurrentAuth(IDESFireEV1.AuthType.AES);
					float length = PointF.length(0.0F, 0.0F);
					strOffset = 609 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
					strKey = (char) (12751 - View.combineMeasuredStates(0, 0));
					strLength = 31 - (android.os.Process.myTid() >> 22);
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
					// Counted once per successful non-originality authentication; failures and
					// originality-key runs do not count.
					LicenseManager.incrementCounter();
				}
				else{
					// Originality-key runs end here with authentication reset even though the card
					// answered correctly.
					resetAuthentication();
					strOffset = TextUtils.getTrimmedLength("") + 609;
					strKey = (char) (12751 - TextUtils.indexOf("", "", 0));
					strLength = Color.red(0) + 31;
					decoded = new Object[1];
					decodeString(strOffset, strKey, strLength, decoded);
					modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) decoded[0]).intern());
				}
		} catch (ArrayIndexOutOfBoundsException e) {
			// Only ArrayIndexOutOfBoundsException is translated; other runtime exceptions from the
			// exchange or the crypto calls propagate unchanged.
			strOffset = 640 - TextUtils.getTrimmedLength("");
			strKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
			strLength = ExpandableListView.getPackedPositionChild(0L) + 40;
			decoded = new Object[1];
			decodeString(strOffset, strKey, strLength, decoded);
			throw new InvalidResponseLengthException(((String) decoded[0]).intern());
		}
       
	}


}
