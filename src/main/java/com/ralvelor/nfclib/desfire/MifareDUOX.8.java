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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.defaultimpl.KeyData;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;

import javax.crypto.spec.SecretKeySpec;

/**
 * DUOX variant of DESFire EV3. It adds Type 4 Tag formatting, key export and key-pair management,
 * all going through transceive with the EV3 command set.
 */
class MifareDUOX extends DESFireEV3 implements IMifareDUOX{

	// call-flow counters shared by all methods of this class
	private static int decode;
	private static int Base64;
	
	/**
	 * Argument checks run only while isFormatT4tInvoked is false. Once it is set, a negative
	 * totalSize reaches formatT4TDUOX and means "use all free memory".
	 */
	@Override
	public void formatT4T(int totalSize, final IKeyData keyData,byte[] proprietaryData) {
		int counter = Base64 + 105;
		decode = counter % 128;
		if(!isFormatT4tInvoked) {
			counter = Base64 + 109;
			decode = counter % 128;
			if (counter % 2 != 0) {
				throw null;
			}
			// A negative size is rejected here. Only the unchecked path turns it into the
			// free-memory size.
			if(totalSize < 0) {
				Object[] message = new Object[1];
				decodeString(1847 - (ViewConfiguration.getScrollBarSize() >> 8), (char) Color.argb(0, 0, 0, 0), ImageFormat.getBitsPerPixel(0) + 55, message);
				throw new UsageException(((String) message[0]).intern());
			}
			// The requested NDEF file cannot exceed the card's total memory.
			if(totalSize > getTotalMemory()) {
				float maxVolume = AudioTrack.getMaxVolume();
				Object[] message = new Object[1];
				decodeString(1901 - ExpandableListView.getPackedPositionGroup(0L), (char) ((KeyEvent.getMaxKeyCode() >> 16) + 11705),
						(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 71, message);
				throw new UsageException(((String) message[0]).intern());
			}
			// A null key is rejected before any command is sent, since the PICC-level
			// authentication below needs it.
			if (keyData == null) {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] message = new Object[1];
				decodeString(1973 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) (2662 - (ViewConfiguration.getWindowTouchSlop() >> 8)),
						(fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 45, message);
				throw new UsageException(((String) message[0]).intern());
			}			
		}
		
		formatT4TDUOX(totalSize, keyData, proprietaryData);
	}
	
	/**
	 * Builds the NDEF application and its CC and data files, in an order that depends on
	 * authentication. A card that is already T4T is only logged. Nothing done before a failure is
	 * undone.
	 */
	private void formatT4TDUOX(int totalSize, final IKeyData keyData, byte[] proprietaryData ) {
		try {
			Object[] tag = new Object[1];
			decodeString(KeyEvent.normalizeMetaState(0) + 77, (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 46192), TextUtils.getOffsetBefore("", 0) + 10, tag);
			Object[] message = new Object[1];
			decodeString(2018 - (KeyEvent.getMaxKeyCode() >> 16), (char) Drawable.resolveOpacity(0, 0), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 38, message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+totalSize);
			// An already formatted card gets no writes and no re-authentication.
			if(isT4T()) { // already T4T
				Object[] tag1 = new Object[1];
				decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 77, (char) ((KeyEvent.getMaxKeyCode() >> 16) + 46191), View.MeasureSpec.getMode(0) + 10, tag1);
				Object[] message1 = new Object[1];
				decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 2056, (char) (Color.green(0) + 2009), 31 - KeyEvent.getDeadChar(0, 0), message1);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag1[0]).intern(),((String) message1[0]).intern());
				int counter = decode + 27;
				Base64 = counter % 128;
				if (counter % 2 == 0) {
					throw null;
				}
			}
			else {
				// Creating an application needs an authenticated session at PICC level
				// (application 0) with key 0.
				this.selectApplication(0);
				this.authenticateEV2First(0, keyData, null);

				// The size is checked again because this path can be reached without the checks in
				// formatT4T.
				if(totalSize > getTotalMemory()) {
					Object[] message1 = new Object[1];
					decodeString(TextUtils.getOffsetBefore("", 0) + 1901, (char) (View.getDefaultSize(0, 0) + 11705), (KeyEvent.getMaxKeyCode() >> 16) + 72, message1);
					throw new UsageException(((String) message1[0]).intern());
				}
				// create ndef app
				int ndefAppID = getUniqueAppIdForNdefAppUse();
				
				// Directory and file management need authentication, ISO file IDs are on, and
				// there are two AES-128 keys.
				EV3ApplicationKeySettings.Builder builder = new EV3ApplicationKeySettings.Builder();
				builder.setAuthenticationRequiredForDirectoryConfigurationData_2(true);
				builder.setAuthenticationRequiredForFileManagement_2(true);
				builder.setIsoFileIdentifierPresent_2(true);
				builder.setMaxNumberOfApplicationKeys_2(2);
				builder.setKeyTypeOfApplicationKeys_2(KeyType.AES128);
				EV3ApplicationKeySettings keySetting = builder.build_2();

				// The AID is packed into 3 bytes, and the ISO file ID is byte-reversed before it
				// is sent.
				createApplication((byte[])MifareDUOX.mUtility.intToBytes(ndefAppID, 3), (EV1ApplicationKeySettings)keySetting, (byte[])MifareDUOX.mUtility.reverseBytes(DESFireConstants.NDEF_APP_FID), DESFireConstants.NDEF_APP_DFNAME);
				this.selectApplication(ndefAppID);
				// Key 0 of the new application has not been changed yet, so the default AES key is
				// used here.
				authenticateEV2First(0, DESFireKeyUtils.getAESDefaultKeyData(), null);
				
				// When given, proprietaryData replaces key 0 as an AES-128 key. The session is
				// then renewed with the new key before files are created.
				if (proprietaryData != null) {
					changeKey(0, KeyType.AES128, DESFireKeyUtils.KEY_AES128_DEFAULT, proprietaryData,(byte)0);
					KeyData aesDTkey = new KeyData();
					Object[] algorithm = new Object[1];
					decodeString(1783 - ExpandableListView.getPackedPositionChild(0L), (char) (android.os.Process.myPid() >> 22), View.MeasureSpec.getMode(0) + 3, algorithm);
					aesDTkey.setKey(new SecretKeySpec(proprietaryData, ((String) algorithm[0]).intern()));					
					authenticateEV2First(0, aesDTkey, null);
					// Create CC file with default settings -- aes dt key.
					createFile(1, MifareDUOX.mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 0, 15));
					authenticateEV2First(0, aesDTkey, null);					
				}
				else {
					// Without a proprietary key, all four access values are 14; the other branch
					// uses 0 for the fourth. The size of 15 matches the 15-byte CC written below.
					createFile(1, MifareDUOX.mUtility.reverseBytes(DESFireConstants.NDEF_FID_CC),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 14, 15));						
					int counter = Base64 + 39;
					decode = counter % 128;
				}
				// A negative size means "all free memory". This only happens when formatT4T
				// skipped its checks.
				if (totalSize < 0) {
					totalSize = getFreeMemory();
				}				
				// CC contents in order: CCLEN 0x000F (15), mapping version 0x20, MLe 0x003B (59),
				// MLc 0x0034 (52), and an NDEF file control TLV (tag 0x04, length 6). The TLV
				// holds the data file ID, a two-byte max size, and read and write access 0x00.
				// Only two bytes of totalSize are kept, so sizes above 0xFFFF cannot be stored.
				byte []dataCC = {0x00,0x0F,0x20,0x00,0x3b,0x00,0x34,0x04,0x06,(byte)DESFireConstants.NDEF_FID_DATA[0],(byte)DESFireConstants.NDEF_FID_DATA[1],
				(byte)mUtility.intToBytes(totalSize, 2)[1],(byte)mUtility.intToBytes(totalSize, 2)[0],(byte)0x00,(byte)0x00};
				writeDataHelper(1, 0, dataCC);
				
				// The data file uses the same access split as the CC file and is sized to
				// totalSize.
				if (proprietaryData != null) {
					createFile(2, MifareDUOX.mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 0, totalSize));					
				}
				else {
					createFile(2, MifareDUOX.mUtility.reverseBytes(DESFireConstants.NDEF_FID_DATA),
							new MifareDUOXFile.StdDataFileSettingsDUOX(IDESFireEV1.CommunicationType.Plain, (byte) 14, (byte) 14, (byte) 14, (byte) 14, totalSize));					
					int counter = Base64 + 65;
					decode = counter % 128;
				}

				// NLEN 0x0003 followed by one empty record: header 0xD0 (message begin, message
				// end, short record, empty TNF), type length 0, payload length 0.
				byte[] dataNDEF = {0x00,0x03,(byte)0xD0,0x00,0x00};
				writeDataHelper(2, 0, dataNDEF);
				// Ends at PICC level and sets mIsT4T, so later calls take the already-T4T branch.
				selectApplication(0);
				mIsT4T = true;
				float minVolume = AudioTrack.getMinVolume();
				Object[] tag1 = new Object[1];
				decodeString((android.os.Process.myTid() >> 22) + 77, (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 46191),
						(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 10, tag1);
				Object[] message1 = new Object[1];
				decodeString(TextUtils.getTrimmedLength("") + 2087, (char) (29989 - android.os.Process.getGidForName("")), 25 - TextUtils.getTrimmedLength(""), message1);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag1[0]).intern(),((String) message1[0]).intern());
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] message = new Object[1];
			decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 1810, (char) View.MeasureSpec.getMode(0), TextUtils.indexOf("", "", 0, 0) + 19, message);
			throw new InvalidResponseLengthException(((String) message[0]).intern());
		}
	}

	/**
	 * Sends command 0x47 with the data 0x01 and the key number, then returns the response data.
	 * The response is passed to invalidResponse before its data is read.
	 */
	@Override
	public byte[] exportKey(int keyNumber, IDESFireEV1.CommunicationType commType) {
		
		ParameterValidator.validateKeyNumberForMifareDUOX(keyNumber);

		Object[] tag = new Object[1];
		decodeString(77 - TextUtils.indexOf("", "", 0), (char) (46191 - (ViewConfiguration.getEdgeSlop() >> 16)), 10 - Color.blue(0), tag);
		float length = PointF.length(0.0F, 0.0F);
		Object[] keyNumberLabel = new Object[1];
		decodeString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 2112, (char) (KeyEvent.getDeadChar(0, 0) + 22924),
				(length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 31, keyNumberLabel);
		long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
		Object[] commTypeLabel = new Object[1];
		decodeString(2142 - TextUtils.lastIndexOf("", '0', 0, 0), (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 37692),
				(ViewConfiguration.getScrollBarSize() >> 8) + 20, commTypeLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) keyNumberLabel[0]).intern()+ keyNumber + ((String) commTypeLabel[0]).intern() + commType.name());

		DESFireCommand cmd=new DESFireCommand((byte)0x47,
				new byte[]{ 0x01, (byte)keyNumber },
				commType,getCommandSet());

		DESFireResponse response = new DESFireResponse(commType, getCommandSet());

		this.transceive(cmd, response);
		response.invalidResponse();
		
		byte[] data = response.getData();
		int counter = Base64 + 61;
		decode = counter % 128;
		if (counter % 2 != 0) {
			int invalid = 0 / 0;
		}
		return data;
	}

	@Override
	public byte[] generateKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType) {
		
		int counter = decode + 69;
		Base64 = counter % 128;
		if (counter % 2 == 0 ) {
		    return manageKeyPair(keyNumber, 1, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		} else {
		    return manageKeyPair(keyNumber, 0, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		}
	}

	@Override
	public void importPrivateKey(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, byte[] privateKey, IDESFireEV1.CommunicationType commType) {
		
		int counter = Base64 + 93;
		decode = counter % 128;
		if (counter % 2 != 0 ) {
		    manageKeyPair(keyNumber, 0, curveID, keyAttributes, validityPeriod, uniqueID, privateKey, commType);
		} else {
		    manageKeyPair(keyNumber, 1, curveID, keyAttributes, validityPeriod, uniqueID, privateKey, commType);
		}
		counter = Base64 + 29;
		decode = counter % 128;
	}

	/**
	 * Operation type 2 updates metadata only, so no private key is sent.
	 */
	@Override
	public void updateMetaDataForKeyPair(int keyNumber, CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, IDESFireEV1.CommunicationType commType) {
		
		int counter = decode + 83;
		Base64 = counter % 128;
		manageKeyPair(keyNumber, 2, curveID, keyAttributes, validityPeriod, uniqueID, null, commType);
		counter = decode + 49;
		Base64 = counter % 128;
	}
	
	/**
	 * Shared body of the key-pair commands (0x46). The data is key number, operation type, curve
	 * value, keyAttributes, validity period, then uniqueID. Example: 2 attribute bytes and an
	 * 8-byte uniqueID give 1+1+1+2+1+8 = 14 bytes.
	 */
	private byte[] manageKeyPair(int keyNumber,int operationType,CurveID curveID, byte[] keyAttributes, byte validityPeriod, byte[] uniqueID, byte[] privateKey, IDESFireEV1.CommunicationType commType) {

		// param checking
		ParameterValidator.validateKeyNumberForMifareDUOX(keyNumber);
		ParameterValidator.validateNotNull(keyAttributes);
		Object[] attributesName = new Object[1];
		decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 2164, (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 8 - TextUtils.indexOf("", '0', 0, 0), attributesName);
		// keyAttributes is checked against a length of 2 bytes.
		ParameterValidator.validateParameterLength(((String) attributesName[0]).intern(), keyAttributes.length, 2);
		// uniqueID is only null-checked, so any length goes into the command as is.
		ParameterValidator.validateNotNull(uniqueID);

		long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		float minVolume = AudioTrack.getMinVolume();
		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] tag = new Object[1];
		decodeString(76 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
				(char) ((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 46191),
				10 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), tag);
		Object[] keyNumberLabel = new Object[1];
		decodeString(2172 - (ViewConfiguration.getWindowTouchSlop() >> 8), (char) TextUtils.getTrimmedLength(""), 34 - TextUtils.lastIndexOf("", '0'), keyNumberLabel);
		Object[] operationLabel = new Object[1];
		decodeString(2207 - KeyEvent.keyCodeFromString(""), (char) (TextUtils.getTrimmedLength("") + 7295), 10 - View.getDefaultSize(0, 0), operationLabel);
		long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
		Object[] curveLabel = new Object[1];
		decodeString(2217 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
				(char) ((android.os.Process.myPid() >> 22) + 65354), KeyEvent.getDeadChar(0, 0) + 11, curveLabel);
		float maxVolume = AudioTrack.getMaxVolume();
		Object[] attributesLabel = new Object[1];
		decodeString(2228 - (ViewConfiguration.getTouchSlop() >> 8), (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 21584),
				13 - Color.argb(0, 0, 0, 0), attributesLabel);
		Object[] validityLabel = new Object[1];
		decodeString(TextUtils.getOffsetBefore("", 0) + 2241, (char) (20325 - Color.alpha(0)), AndroidCharacter.getMirror('0') - 33, validityLabel);
		Object[] uniqueIdLabel = new Object[1];
		decodeString((byte) KeyEvent.getModifierMetaStateMask() + 2257, (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 1511),
				TextUtils.indexOf("", '0', 0) + 13, uniqueIdLabel);
		Object[] commTypeLabel = new Object[1];
		decodeString(2143 - TextUtils.getCapsMode("", 0, 0), (char) (37693 - (ViewConfiguration.getTapTimeout() >> 16)),
				20 - (KeyEvent.getMaxKeyCode() >> 16), commTypeLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) keyNumberLabel[0]).intern()+ keyNumber + ((String) operationLabel[0]).intern() + operationType + ((String) curveLabel[0]).intern() + curveID.mValue
				+ ((String) attributesLabel[0]).intern() + CustomModules.getUtility().dumpBytes(keyAttributes) + ((String) validityLabel[0]).intern() + validityPeriod + ((String) uniqueIdLabel[0]).intern() + CustomModules.getUtility().dumpBytes(uniqueID) + ((String) commTypeLabel[0]).intern() + commType.name());
		// keyNumber and operationType are cast to byte, so only their low 8 bits are sent.
		byte curveValue = curveID.mValue;
		byte[][] dataParts = new byte[2][];
		byte[] tempArr = CustomModules.getUtility().append(new byte[][]{{(byte) keyNumber, (byte) operationType, curveValue}, keyAttributes});
		dataParts[0] = CustomModules.getUtility().append(tempArr, validityPeriod);
		dataParts[1] = uniqueID;
		byte[] dataToSend = CustomModules.getUtility().append(dataParts);
		DESFireCommand cmd = null;
		
		// Only operation type 1 carries a private key. It must be non-null and is checked against
		// a length of 32 bytes.
		if (operationType == 1) {
			// key import
			ParameterValidator.validateNotNull(privateKey);
			double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			Object[] privateKeyName = new Object[1];
			decodeString((decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 2268, (char) (11489 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
					TextUtils.indexOf("", "", 0, 0) + 10, privateKeyName);
			ParameterValidator.validateParameterLength(((String) privateKeyName[0]).intern(), privateKey.length, 32);
			long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
			Object[] importTag = new Object[1];
			decodeString(78 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
					(char) ((android.os.Process.myTid() >> 22) + 46191), 10 - (ViewConfiguration.getEdgeSlop() >> 16), importTag);
			Object[] privateKeyLabel = new Object[1];
			decodeString(2278 - TextUtils.indexOf("", "", 0, 0), (char) (ExpandableListView.getPackedPositionGroup(0L) + 11220),
					TextUtils.indexOf("", "", 0) + 29, privateKeyLabel);
			// Only the private key's length is logged, never its bytes.
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, ((String) importTag[0]).intern(),((String) privateKeyLabel[0]).intern()+ privateKey.length);
			// The private key is passed to the command separately from the header data.
			cmd = new DESFireCommand((byte) 0x46, dataToSend, privateKey, commType,getCommandSet());
			int counter = Base64 + 19;
			decode = counter % 128;
			if (counter % 2 != 0 ) {
				int unused = 2 / 2;
			}
		}
		else {
			// Operations 0 and 2 send the header data alone.
			cmd = new DESFireCommand((byte) 0x46, dataToSend, commType,getCommandSet());
			int counter = decode + 103;
			Base64 = counter % 128;
		}

		DESFireResponse response = new DESFireResponse(commType, getCommandSet());
		this.transceive(cmd, response);
			
		response.invalidResponse();
		return response.getData();
	}
	
}
