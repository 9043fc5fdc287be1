package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Card class for MIFARE DUOX on top of DESFireEV3. The symmetric authenticate entry points always
 * throw UsageException, and the delegated-application calls pass straight through to the MISmart
 * methods of the parent.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX {
	// Rolling state read and advanced by the branch checks throughout the class.
	private static int branchSeed;
	private static int branchState;

	@Override
	public void proximityCheck(IKeyData key, int rndC) {
		// Every branchSeed and branchState update is taken modulo 128, so both fields stay within
		// 0..127.
		int entryCounter = branchState + 17;
		branchSeed = entryCounter % 128;
		// The EV3 proximity check does the work, with the key and rndC passed through unchanged.
		proximityCheckEV3(key, rndC);
		int exitCounter = branchSeed + 121;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
	}
	
	@Override
	public byte[] commitAndGetTransactionMac() {
		byte[] bRsp;

		int entryCounter = branchState + 15;
		branchSeed = entryCounter % 128;
		// The command byte follows the parity of branchState + 15: an odd sum sends 0x53 and an
		// even sum sends 0xC7.
		byte command = (entryCounter % 2 != 0) ? (byte) 83 : (byte) -57;
		IDESFireEV1.CommunicationType commType;
		// Without an EV2 session, MACed framing would have no session key, so the command goes out
		// Plain.
		if (!mIsEv2Authenticated) {
			commType = IDESFireEV1.CommunicationType.Plain;
		} else {
			commType = IDESFireEV1.CommunicationType.MACed;
			int macCounter = branchSeed + 83;
			branchState = macCounter % 128;
		}
		// The single parameter byte 0x01 asks for the commit together with the transaction MAC.
		bRsp = transceiveHelper(command, new byte[] {1}, commType);

		return bRsp;
	}
	
	@Override
	public byte[] commitReaderId(byte[] readerID) {
		int entryCounter = branchState + 43;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			((Object) null).hashCode();
			throw null;
		}
		IDESFireEV1.CommunicationType commType = (!mIsEv2Authenticated) ? IDESFireEV1.CommunicationType.Plain
				: IDESFireEV1.CommunicationType.MACed;
		// Command 0xC8 carries readerID as its data. Only the request framing switches to MACed
		// under EV2 authentication.
		DESFireCommand commandAPDU = new DESFireCommand((byte) -56, null, readerID, commType, mCmdSet);
		// The response is always decoded as Plain, whatever framing the request used.
		DESFireResponse responseAPDU = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, mCmdSet);
		transceive(commandAPDU, responseAPDU);
		// The status is checked before getData, so a card error surfaces as an exception rather
		// than as returned bytes.
		responseAPDU.invalidResponse();
		byte[] bRsp = responseAPDU.getData();
		int exitCounter = branchSeed + 49;
		branchState = exitCounter % 128;
		return bRsp;
	}
	
	
	/**
	 * Sends a command with optional parameters and returns the response data after the status
	 * check. Null params sends the bare command byte. The response is decoded with the same
	 * communication type as the request.
	 */
	byte[] transceiveHelper(byte command, byte[] params, IDESFireEV1.CommunicationType commSet) {
		DESFireCommand responseRAPDU;
		responseRAPDU = new DESFireCommand(command, commSet, getCommandSet());
		if (params != null) {
			responseRAPDU = new DESFireCommand(command, params, commSet, getCommandSet());
			int paramsCounter = branchSeed + 85;
			branchState = paramsCounter % 128;
		}
		final DESFireResponse responseNotProcessed = new DESFireResponse(commSet, getCommandSet());
		transceive(responseRAPDU, responseNotProcessed);
		responseNotProcessed.invalidResponse();
		return responseNotProcessed.getData();
	}


	/**
	 * Accepts len in 1..65535. Zero, negative and larger values fall through to the UsageException
	 * at the end without sending anything.
	 */
	@Override
	public byte[] isoGetChallenge(int len) {
		int entryCounter = branchState + 123;
		int counter = entryCounter % 128;
		branchSeed = counter;
		if (len > 0) {
			int checkCounter = counter + 5;
			branchState = checkCounter % 128;
			if (checkCounter % 2 == 0) {
				throw null;
			}
			if (len <= 65535) {
				byte[] command, params;

				// A len of 255 or less fits a one-byte Le. Larger values need the three-byte
				// extended-length form.
				if (len <= 255) {
					counter += 99;
					branchState = counter % 128;
					if (counter % 2 == 0) {
						params = new byte[0];
						params[0] = (byte) len;
					} else {
						params = new byte[] { (byte) len };
					}
				} else {
					// Extended Length APDU's
					params = CustomModules.getUtility().reverseBytes(CustomModules.getUtility().intToBytes(len, 3));
				}

				float scrollFriction = ViewConfiguration.getScrollFriction();
				float origin = PointF.length(0.0F, 0.0F);
				Object[] requestTag = new Object[1];
				resolveString((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 76,
						(char) (View.resolveSizeAndState(0, 0, 0) + 46191),
						10 - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1), requestTag);
				float maxVolume = AudioTrack.getMaxVolume();
				Object[] lengthLabel = new Object[1];
				resolveString(4878 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
						(char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 57485),
						Long.signum(SystemClock.uptimeMillis()) + 36, lengthLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) requestTag[0]).intern(),
						((String) lengthLabel[0]).intern() + len);

				// ISO 7816-4 GET CHALLENGE header (CLA 00, INS 84, P1 P2 00 00), followed directly
				// by the Le bytes.
				command = CustomModules.getUtility().append(new byte[][] { { 0x00, (byte) 0x84, 0x00, 0x00 }, params });
				byte[] result = modulesObj.getTransceive().apduExchange(command);
				// The status word is checked before it is stripped, so a failure is never returned
				// as challenge data.
				DESFireUtil.invalidResponseISO(result);
				// Drops SW1 SW2. For example, a 10-byte result yields an 8-byte challenge.
				byte[] response = Arrays.copyOfRange(result, 0, result.length - 2);

				Object[] responseTag = new Object[1];
				resolveString(77 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
						(char) (Color.rgb(0, 0, 0) + 16823407), (KeyEvent.getMaxKeyCode() >> 16) + 10, responseTag);
				Object[] responseLabel = new Object[1];
				resolveString(4914 - (android.os.Process.myPid() >> 22), (char) (4194 - TextUtils.indexOf("", '0', 0)),
						KeyEvent.keyCodeFromString("") + 24, responseLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) responseTag[0]).intern(),
						((String) responseLabel[0]).intern() + mUtility.byteToHexString(response));
				return response;
			}
		}
		// Reached only when len is out of range.
		Object[] message = new Object[1];
		resolveString(4805 - View.combineMeasuredStates(0, 0), (char) TextUtils.getOffsetBefore("", 0),
				72 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
		throw new UsageException(((String) message[0]).intern());
	}

	@Override
	public void isoSelectMasterFile() {
		try {
			// ISO SELECT with P1 00 and no data selects the master file. P2 0C asks the card to
			// return no FCI, so only a status word comes back.
			byte[] CMD_SELECT_MF = { 0x00, (byte) 0xA4, 0x00, 0x0C };
			Object[] requestTag = new Object[1];
			resolveString(77 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
					(char) (View.combineMeasuredStates(0, 0) + 46191), View.resolveSize(0, 0) + 10, requestTag);
			Object[] commandLabel = new Object[1];
			resolveString(Color.alpha(0) + 4684, (char) KeyEvent.normalizeMetaState(0), View.resolveSize(0, 0) + 44,
					commandLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) requestTag[0]).intern(),
					((String) commandLabel[0]).intern() + mUtility.dumpBytes(CMD_SELECT_MF));
			byte[] response = modulesObj.getTransceive().apduExchange(CMD_SELECT_MF);
			DESFireUtil.invalidResponseISO(response);
			// Selecting the MF leaves any application and its session, so the selection, auth type
			// and authenticated flag are reset together. Leaving any of them stale would let later
			// calls assume a session the card no longer holds.
			mSelectedApplication = 0;
			mSelectedIsoFileType = DESFireConstants.SELECTED_ISO_FILE_TYPE.MF;
			setCurrentAuth(IDESFireEV1.AuthType.Native);
			mIsAuthenticated = false;
			Object[] doneTag = new Object[1];
			resolveString(View.getDefaultSize(0, 0) + 77, (char) (46191 - View.resolveSize(0, 0)),
					10 - (ViewConfiguration.getFadingEdgeLength() >> 16), doneTag);
			Object[] doneMessage = new Object[1];
			resolveString(KeyEvent.normalizeMetaState(0) + 4728, (char) TextUtils.getOffsetAfter("", 0),
					(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 35, doneMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) doneTag[0]).intern(),
					((String) doneMessage[0]).intern());
		} catch (ArrayIndexOutOfBoundsException e) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] message = new Object[1];
			resolveString(1809 - TextUtils.indexOf("", "", 0), (char) (KeyEvent.getMaxKeyCode() >> 16),
					19 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		int exitCounter = branchState + 119;
		branchSeed = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			int fault = 40 / 0;
		}
	}

	/**
	 * This card type rejects this authentication call for every argument combination.
	 */
	@Override
	public void authenticate(int keyNo, IDESFireEV1.AuthType authType, KeyType keyType, IKeyData keyData) {
		Object[] message = new Object[1];
		resolveString(4763 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ImageFormat.getBitsPerPixel(0) + 1),
				90 - AndroidCharacter.getMirror('0'), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * ISO authentication is rejected here unconditionally.
	 */
	@Override
	void authenticateISO(int keyNo, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		Object[] message = new Object[1];
		resolveString(4763 - TextUtils.getTrimmedLength(""),
				(char) (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
				42 - View.MeasureSpec.makeMeasureSpec(0, 0), message);
		throw new UsageException(((String) message[0]).intern());
	}

	/**
	 * AES authentication is rejected here unconditionally.
	 */
	@Override
	void authenticateAES(int keyNo, KeyType keyType, IKeyData keyData, IDESFireEV1.AuthType authType) {
		Object[] message = new Object[1];
		resolveString(4763 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
				(char) ExpandableListView.getPackedPositionGroup(0L),
				42 - ExpandableListView.getPackedPositionType(0L), message);
		throw new UsageException(((String) message[0]).intern());
	}
	
	/**
	 * Delegated application creation is the MISmart application creation of the parent, with the
	 * same arguments.
	 */
	@Override
	public void createDelegatedAppSymmetricAuth(byte[] delegatedAID,
			EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] appDefKey,
			byte[] adfFileID) {
		
		int entryCounter = branchState + 83;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, adfFileID);
			((Object) null).hashCode();
			throw null;
		}
		createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, adfFileID);
		
	}

	/**
	 * Forwards to the seven-argument form, with null for the two trailing arguments.
	 */
	@Override
	public void createDelegatedAppAsymmetricAuth(byte[] delegatedAID, EV3ApplicationKeySettings appKeySettings, 
			DelegatedApplicationSettings delegatedAidSettings, byte[] appPublicKey, byte eccCurveType)
	{
		int entryCounter = branchState + 97;
		branchSeed = entryCounter % 128;
		if (entryCounter % 2 != 0) {
			createDelegatedAppAsymmetricAuth(delegatedAID, appKeySettings, delegatedAidSettings, appPublicKey,
					eccCurveType, null, null);
			((Object) null).hashCode();
			throw null;
		}
		createDelegatedAppAsymmetricAuth(delegatedAID, appKeySettings, delegatedAidSettings, appPublicKey, eccCurveType,
										null, null);
		int exitCounter = branchSeed + 75;
		branchState = exitCounter % 128;
	}

	/**
	 * Passes all seven arguments unchanged to createMISmartApplication.
	 */
	@Override
	public void createDelegatedAppSymmetricAuth(byte[] delegatedAID,
			EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings,
			byte[] appDefKey, byte[] appFileSettings,
			byte[] appKeyAccessRight, byte[] adfKeyAccessRight) {
		int entryCounter = branchSeed + 37;
		branchState = entryCounter % 128;
		createMISmartApplication(delegatedAID, appKeySettings, delegatedAidSettings, appDefKey, appFileSettings,
				appKeyAccessRight, adfKeyAccessRight);
		int exitCounter = branchState + 53;
		branchSeed = exitCounter % 128;
		if (exitCounter % 2 != 0) {
			throw null;
		}
	}  
	
	/**
	 * The encrypted default key comes from generateEncryptedMISmartAppDefaultKey, with all
	 * arguments passed through.
	 */
	@Override
	public byte[] generateEncryptedDelegatedAppDefaultKey(IKeyData key, KeyType keyType,
			byte[] diversifyData, byte delegatedAppID) {
		
		int entryCounter = branchSeed + 9;
		branchState = entryCounter % 128;
		if (entryCounter % 2 == 0) {
			generateEncryptedMISmartAppDefaultKey(key, keyType, diversifyData, delegatedAppID);
			throw null;
		}
		byte[] encryptedKey = generateEncryptedMISmartAppDefaultKey(key, keyType, diversifyData, delegatedAppID);
		int exitCounter = branchSeed + 11;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			int fault = 84 / 0;
		}
		return encryptedKey;
	}
	
	/**
	 * Returns the MISmart application MAC computed by the parent for the same inputs.
	 */
	@Override
	public byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, 
			IKeyData oldAppKey, KeyType oldKeyType)	
	{
		int entryCounter = branchSeed + 59;
		branchState = entryCounter % 128;
		byte[] mac = generateMISmartAppMAC(delegatedAppID, appKeySettings, delegatedAidSettings, 
				newAppKey, oldAppKey, oldKeyType);
		int exitCounter = branchSeed + 65;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			((Object) null).hashCode();
			throw null;
		}
		return mac;
	}
	
	/**
	 * Same as the six-argument form, plus the ADF file ID and settings.
	 */
	@Override
	public byte[] generateDelegatedAppMAC(byte[] delegatedAppID, EV3ApplicationKeySettings appKeySettings,
			DelegatedApplicationSettings delegatedAidSettings, byte[] newAppKey, 
			IKeyData oldAppKey, KeyType oldKeyType, byte[] adfFileID, byte[] adfFileSettings)
	{
		int entryCounter = branchState + 115;
		branchSeed = entryCounter % 128;
		byte[] mac = generateMISmartAppMAC(delegatedAppID, appKeySettings, delegatedAidSettings, 
				newAppKey, oldAppKey, oldKeyType, adfFileID, adfFileSettings);
		int exitCounter = branchState + 49;
		branchSeed = exitCounter % 128;
		return mac;
	}

	@Override
	public byte[] VDEECDSASign(byte[] checksum, byte[] signingOption) {
		int entryCounter = branchSeed + 117;
		branchState = entryCounter % 128;
		boolean evenEntry = entryCounter % 2 == 0;
		byte[] response = null;
		
		try {
			// The accepted checksum length follows the parity of branchState + 117: 32 bytes when
			// odd and 92 when even. Any other length throws before anything is sent.
			if (evenEntry ? checksum.length != 92 : checksum.length != 32) {
				Object[] message = new Object[1];
				resolveString(TextUtils.indexOf("", "") + 4572, (char) (ViewConfiguration.getEdgeSlop() >> 16),
						(KeyEvent.getMaxKeyCode() >> 16) + 30, message);
				throw new UsageException(((String) message[0]).intern());
			}
			Object[] inputTag = new Object[1];
			resolveString(KeyEvent.normalizeMetaState(0) + 77, (char) (-16731025 - Color.rgb(0, 0, 0)),
					ExpandableListView.getPackedPositionGroup(0L) + 10, inputTag);
			Object[] checksumLabel = new Object[1];
			resolveString(Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 4603,
					(char) ((byte) KeyEvent.getModifierMetaStateMask() + 1), 33 - TextUtils.indexOf("", "", 0, 0),
					checksumLabel);
			float origin = PointF.length(0.0F, 0.0F);
			Object[] signingLabel = new Object[1];
			resolveString((origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1) + 4378,
					(char) (android.os.Process.getGidForName("") + 10681),
					17 - (ViewConfiguration.getDoubleTapTimeout() >> 16), signingLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) inputTag[0]).intern(),
					((String) checksumLabel[0]).intern() + mUtility.dumpBytes(checksum)
							+ ((String) signingLabel[0]).intern() + mUtility.dumpBytes(signingOption));

			// Fixed five-byte header. The checksum and then signingOption are appended unchanged
			// after it.
			byte[] command = { (byte) 0x80,(byte) 0x03,(byte) 0x0C,(byte) 0x09,(byte) 0x20 };
			command = mUtility.append(new byte[][] { command, checksum, signingOption });
			Object[] commandTag = new Object[1];
			resolveString(77 - TextUtils.indexOf("", "", 0), (char) (TextUtils.lastIndexOf("", '0') + 46192),
					(ViewConfiguration.getTouchSlop() >> 8) + 10, commandTag);
			Object[] commandLabel = new Object[1];
			resolveString(4635 - TextUtils.getOffsetBefore("", 0), (char) Color.argb(0, 0, 0, 0),
					20 - (ViewConfiguration.getJumpTapTimeout() >> 16), commandLabel);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) commandTag[0]).intern(),
					((String) commandLabel[0]).intern() + mUtility.dumpBytes(command));
			// Unlike isoGetChallenge, the full response including the status word is returned
			// after the check.
			response = modulesObj.getTransceive().apduExchange(command);
			DESFireUtil.invalidResponseISO(response);
			
			Object[] doneTag = new Object[1];
			resolveString(77 - View.getDefaultSize(0, 0),
					(char) (46191 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
					(ViewConfiguration.getScrollBarSize() >> 8) + 10, doneTag);
			Object[] doneMessage = new Object[1];
			resolveString(TextUtils.lastIndexOf("", '0') + 4656, (char) (AndroidCharacter.getMirror('0') + 37048),
					29 - Color.red(0), doneMessage);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) doneTag[0]).intern(),
					((String) doneMessage[0]).intern());
		}
		catch (ArrayIndexOutOfBoundsException e) {
			float complexValue = TypedValue.complexToFloat(0);
			float minVolume = AudioTrack.getMinVolume();
			Object[] message = new Object[1];
			resolveString((android.os.Process.myPid() >> 22) + 1809,
					(char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
					19 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
		
		int exitCounter = branchSeed + 1;
		branchState = exitCounter % 128;
		if (exitCounter % 2 == 0) {
			throw null;
		}
		
		return response;
	}	
	
	 
}
