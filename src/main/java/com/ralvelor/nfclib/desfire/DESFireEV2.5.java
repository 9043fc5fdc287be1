/*
 * Extends the EV1 DESFire ChangeKey flow with EV2 secure messaging. When the session is
 * EV2-authenticated, getAESORISOAuthChangeKeyCipherKeyData derives command and response IVs from
 * the transaction identifier and command counter. It then encrypts the new key data, which is
 * XORed with the old key and followed by a CRC32 when a different key is changed, and appends a
 * MAC over the full command; otherwise it defers to the EV1 version. ev2ChangeKey sets the flag
 * that switches the header layout and command byte from 0xC4 to 0xC6. changeKeyCommandTransfer
 * sends the frames, then advances the counter and refreshes both IVs for the next command.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2{

	// Obfuscation counters, stepped on method entry and in some branches
	private static int flowCounter;
	private static int flowSeed;

	/**
	 * Gates every EV2 step in this class; while false, cipher data comes from the EV1 path and a
	 * transfer leaves the counter and IVs untouched.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Passed with the selected application to DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled to
	 * turn a file number into the key number reference.
	 */
	protected int iSAI = 0;
	/**
	 * Placed in both IV inputs and in the MAC input, so it must be set before any EV2 ChangeKey is
	 * built.
	 */
	protected byte[] mTranscationIdentifier = null;
	/**
	 * Written as 2 bytes into the IV inputs and the MAC input; it rises by one only after a
	 * successful EV2 ChangeKey response.
	 */
	protected int mCommandCounter = 0;
	
	/**
	 * Derived from the transaction identifier and counter; changeKeyCommandTransfer recomputes
	 * both IVs after each counter increment.
	 */
	byte[] mCmdIV = null;
	byte[] mRspIV = null;
	/**
	 * Once set by ev2ChangeKey it is not cleared here, so later ChangeKey calls on this object
	 * keep the 0xC6 command byte and the two-byte header.
	 */
	private boolean ev2ChangeKey = false;

	@Override
	byte[] getAESORISOAuthChangeKeyCipherKeyData(int authenticationType,byte keyNoReference, byte[] keyDataOfChangckey, byte[] diverseInput, byte rfu,byte[] oldKeyAES, boolean bIntendToChangeMasterKey, byte rfu1) {
		int zero = 2 % 2;
		int step = flowSeed + 11;
		flowCounter = step % 128;
		int parity = step % 2;

		Object[] tagResult = new Object[1];
		decodeString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 69,
				(char) (12719 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 9, tagResult);
		String logTag = ((String) tagResult[0]).intern();
		
		// Without EV2 authentication there is no transaction identifier or counter to bind, so the
		// EV1 cipher-data layout is used unchanged.
		if (!mIsEv2Authenticated) {
			return super.getAESORISOAuthChangeKeyCipherKeyData(
					authenticationType, keyNoReference, keyDataOfChangckey,
					diverseInput, rfu, oldKeyAES, bIntendToChangeMasterKey,
					rfu1);
		}

		// Command IV input is A5 5A, the identifier, the 2-byte counter and 8 zero bytes; with a
		// 4-byte identifier that totals 16 bytes, one AES block.
		byte[] mPlainData = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

		Object[] cmdPlainDataLabel = new Object[1];
		decodeString((ViewConfiguration.getJumpTapTimeout() >> 16) + 1437,
				(char) (AndroidCharacter.getMirror('0') - 48),
				Gravity.getAbsoluteGravity(0, 0) + 36, cmdPlainDataLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag,
				((String) cmdPlainDataLabel[0]).intern()
						+ mUtility.byteToHexString(mPlainData));

		// The shared mIV is zeroed before each derivation; the ECB call itself is given a null IV.
		Arrays.fill(mIV, (byte) 0);

		float complexToFloat = TypedValue.complexToFloat(0);
		Object[] cmdIvInputLabel = new Object[1];
		decodeString(1473 - Color.alpha(0),
				(char) (25993 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
				(ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22, cmdIvInputLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) cmdIvInputLabel[0]).intern() + mUtility.byteToHexString(mIV));

		// ECB-encrypting the block under the session key makes the IV depend on the counter, so
		// each command gets a fresh IV.
		mCmdIV = getmEcbAESCryptogram().encrypt(sessionKey, null,
				mPlainData);

		float complexToFloat1 = TypedValue.complexToFloat(0);
		Object[] cmdIvLabel = new Object[1];
		decodeString((KeyEvent.getMaxKeyCode() >> 16) + 1495,
				(char) (49493 - TextUtils.indexOf("", '0')),
				(complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 40, cmdIvLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag, ((String) cmdIvLabel[0]).intern()
						+ mUtility.byteToHexString(mCmdIV));

		// Response IV input differs from the command one only in its swapped leading bytes 5A A5.
		mPlainData = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

		Object[] rspPlainDataLabel = new Object[1];
		decodeString(Color.alpha(0) + 1535,
				(char) View.MeasureSpec.getMode(0),
				36 - TextUtils.indexOf("", '0', 0), rspPlainDataLabel);
		modulesObj.getLogger().log(
				ILogger.LogLevel.DEBUG,
				logTag,
				((String) rspPlainDataLabel[0]).intern()
						+ mUtility.byteToHexString(mPlainData));

		Arrays.fill(mIV, (byte) 0);

		Object[] rspIvInputLabel = new Object[1];
		decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 1473,
				(char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 25993),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 21, rspIvInputLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) rspIvInputLabel[0]).intern() + mUtility.byteToHexString(mIV));

		mRspIV = getmEcbAESCryptogram().encrypt(sessionKey, null,
				mPlainData);

		Object[] rspIvLabel = new Object[1];
		decodeString(1572 - View.getDefaultSize(0, 0),
				(char) (39330 - (ViewConfiguration.getPressedStateDuration() >> 16)),
				(KeyEvent.getMaxKeyCode() >> 16) + 41, rspIvLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,
				logTag, ((String) rspIvLabel[0]).intern()
						+ mUtility.byteToHexString(mRspIV));

		byte[] cipherData;
		byte[] commandData;

		byte[] mKeyData;

		// Changing the key that authenticated this session (with type 0) sends the new key
		// directly; any other key is XORed with its old value and carries a CRC.
		if (keyNoReference == mCurrentKeyNo && authenticationType == 0) {
			if (bIntendToChangeMasterKey) {
				// For a master-key change the extra byte is appended after the key bytes before
				// padding.
				mKeyData = mUtility.append(diverseInput, rfu);
			} else {
				mKeyData = diverseInput;
			}

			mKeyData = addPadding(mKeyData);

			Object[] paddedDataLabel = new Object[1];
			decodeString(1613 - (ViewConfiguration.getScrollBarSize() >> 8),
					(char) (-1 - MotionEvent.axisFromString("")),
					(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 34, paddedDataLabel);
			// Only the length is logged, the padded data holds the plain key
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) paddedDataLabel[0]).intern()
							+ mKeyData.length);

			// The padded block is encrypted with the session state, so the IVs above must already
			// be in place.
			cipherData = encrypt(mKeyData);

			Object[] cipherDataLabel = new Object[1];
			decodeString(1647 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
					(char) TextUtils.indexOf("", "", 0, 0),
					Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 38, cipherDataLabel);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) cipherDataLabel[0]).intern()
							+ mUtility.byteToHexString(cipherData));

			// The command byte chosen here goes into the MAC input and must match the byte
			// changeKeyCommandTransfer sends, which reads the same flag.
			if(ev2ChangeKey == true)
			{
				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC6},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});
			}else
			{

			commandData = mUtility.append(new byte[][]{
					{(byte) 0xC4},
					mUtility.intToBytes(mCommandCounter, 2),
					mTranscationIdentifier,
					keyDataOfChangckey,
					cipherData
			});
			}
		} else {

			// The CRC is taken before the XOR loop so it covers the plain new key rather than the
			// XORed bytes.
			int crc32 = mUtility.crc32(diverseInput);

			// An 8-byte old key is repeated every 8 bytes. A 24-byte new key reuses a 16-byte old
			// key from index 16, so byte 16 uses old byte 0. Otherwise bytes pair one to one.
			if (oldKeyAES.length == 8) {
				int branchStep = flowSeed + 23;
				flowCounter = branchStep % 128;
				int branchParity = branchStep % 2;
				// The XOR changes diverseInput in place, so the caller's array holds the XORed
				// bytes after this returns.
				for (int i = 0; i < diverseInput.length; i++) {
					int loopStep = flowCounter + 15;
					flowSeed = loopStep % 128;
					int loopParity = loopStep % 2;
					diverseInput[i] ^= oldKeyAES[i % 8];
				}
			} else if (diverseInput.length == 24) {
				for (int i = 0; i < diverseInput.length; i++) {
					diverseInput[i] ^= oldKeyAES[i % 16];
				}
			} else {
				// oldKeyAES must be at least as long as diverseInput. If it is shorter this throws
				// ArrayIndexOutOfBoundsException, and under ev2ChangeKey that becomes an
				// InvalidResponseLengthException.
				for (int i = 0; i < diverseInput.length; i++) {
					diverseInput[i] ^= oldKeyAES[i];
				}
			}

			if (bIntendToChangeMasterKey) {
				mKeyData = mUtility.append(diverseInput, rfu);
			} else {
				mKeyData = diverseInput;
			}

			// The CRC is appended low byte first; crc32 0x11223344 adds 44 33 22 11 before
			// padding.
			mKeyData = addPadding(mUtility.append(new byte[][] { mKeyData,
					{ (byte) crc32,
							(byte) (crc32 >> 8),
							(byte) (crc32 >> 16),
							(byte) (crc32 >>> 24) } }));

			float minVolume = AudioTrack.getMinVolume();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] paddedDataLabel = new Object[1];
			decodeString(1612 - ImageFormat.getBitsPerPixel(0),
					(char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 33, paddedDataLabel);
			// Only the length is logged, the padded data holds the plain key
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) paddedDataLabel[0]).intern()
							+ mKeyData.length);

			cipherData = encrypt(mKeyData);

			Object[] cipherDataLabel = new Object[1];
			decodeString(1647 - Drawable.resolveOpacity(0, 0),
					(char) TextUtils.getOffsetBefore("", 0),
					38 - Color.red(0), cipherDataLabel);
			modulesObj.getLogger().log(
					ILogger.LogLevel.DEBUG,
					logTag,
					((String) cipherDataLabel[0]).intern()
							+ mUtility.byteToHexString(cipherData));

			if(ev2ChangeKey == true) {
				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC6},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});

				Object[] headerMessage = new Object[1];
				decodeString(1685 - KeyEvent.keyCodeFromString(""),
						(char) (60498 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
						91 - TextUtils.indexOf("", "", 0, 0), headerMessage);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag, ((String) headerMessage[0]).intern());

				Object[] commandDataLabel = new Object[1];
				decodeString(TextUtils.indexOf("", "") + 1776,
						(char) TextUtils.getOffsetBefore("", 0),
						(ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45, commandDataLabel);
				modulesObj.getLogger().log(ILogger.LogLevel.DEBUG, logTag,
						((String) commandDataLabel[0]).intern() + mUtility.byteToHexString(commandData));
			}else{

				commandData = mUtility.append(new byte[][]{
						{(byte) 0xC4},
						mUtility.intToBytes(mCommandCounter, 2),
						mTranscationIdentifier,
						keyDataOfChangckey,
						cipherData
				});
			}
		}

		// The MAC covers command byte, counter, identifier, header and ciphertext, using the
		// counter value before changeKeyCommandTransfer increments it.
		byte[] macData = calculateMac(commandData);

		float scrollFriction = ViewConfiguration.getScrollFriction();
		float scrollFriction1 = ViewConfiguration.getScrollFriction();
		Object[] macLabel = new Object[1];
		decodeString(TextUtils.indexOf("", '0', 0, 0) + 1822,
				(char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 35852),
				(scrollFriction1 > 0.0F ? 1 : scrollFriction1 == 0.0F ? 0 : -1) + 30, macLabel);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) macLabel[0]).intern() + mUtility.byteToHexString(macData));
		
		// The result is the header, the ciphertext and the MAC, in that order, forming the command
		// payload.
		return mUtility.append(new byte[][] {
			keyDataOfChangckey,
			mUtility.concat(cipherData,macData)
		});
	}
	

	
	@Override
	byte[] prepareChangeKeyCommandHeaderBuffer(byte keyNoReference,byte keyAuthMode,  KeyType keyType) {
		int zero = 2 % 2;
		int step = flowSeed + 11;
		flowCounter = step % 128;
		int parity = step % 2;

		// Holds the key setting byte derived from auth mode and key type for the PICC master key.
		byte keySetting = populateKeyTypeForPiccMasterKey(keyAuthMode,keyType);
		
		// The EV1 layout carries only the key setting byte, while the 0xC6 form puts
		// keyNoReference before it.
		if(!ev2ChangeKey)
		{
			byte[] header = {keySetting};
			int exitStep = flowCounter + 77;
			flowSeed = exitStep % 128;
			int exitParity = exitStep % 2;
			return header;
		}
		return new byte[]{keyNoReference,keySetting};
	}

	@Override
	DESFireResponse  changeKeyCommandTransfer(byte[] commandBuffer) {
		
		// The payload is already encrypted and MACed, so the command is framed as Plain to avoid
		// wrapping it again.
		DESFireCommand cmd = new DESFireCommand(
										ev2ChangeKey?(byte) 0xC6:(byte) 0xC4,
										commandBuffer,
										IDESFireEV1.CommunicationType.Plain,getCommandSet());

		DESFireResponse response = new DESFireResponse(IDESFireEV1.CommunicationType.Plain, getCommandSet());
		
		// Sends the command in frames sized by maxAPDULength and piccFrameSize until none remain.
		while (cmd.hasAdditionalFrame()) {
			response.addFrame(modulesObj.getTransceive().apduExchange(
					cmd.getFrameDESFireEV2(maxAPDULength, piccFrameSize)));
		}

		// Fetches any further response frames the card signals before checking the result.
		while (response.hasAdditionalFrame()) {
			response.addFrame(modulesObj.getTransceive().apduExchange(
					response.additionalFrame()));
		}

		// The response is checked before any state changes, so the counter and IVs move only after
		// this check returns.
		response.invalidResponse();

		// Both conditions must hold; an empty response leaves the counter and IVs as they were.
		if (mIsEv2Authenticated && response.mData != null) {

			mCommandCounter++;
			
			byte[] mPlainData = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

			Arrays.fill(mIV, (byte) 0);
			
			// Same IV inputs as in the cipher-data method, but built with the new counter value,
			// here through the inherited aes call.
			mCmdIV = super.aes(mPlainData,
					DESFireConstants.CipherMode.ENCRYPT);
			
			mPlainData = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

			Arrays.fill(mIV, (byte) 0);
			
			mRspIV = super.aes(mPlainData,
					DESFireConstants.CipherMode.ENCRYPT);
		}
		
		return response;
	}
	
	@Override
	public void ev2ChangeKey(int oldKeyNumberReference, int fileNumber,KeyType keyTypeOfKey, byte[] oldKeyData,
			byte[] newKeyData, byte keyVersion) {
		int zero = 2 % 2;
		int step = flowSeed + 51;
		flowCounter = step % 128;
		int parity = step % 2;

		try
		{
		// The key number sent to the card may differ from fileNumber when the SAI value makes the
		// helper remap it.
		int keyNumberReference = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(mSelectedApplication, iSAI, fileNumber);
		// Set before changeKeyHelper runs so the overridden header, cipher-data and transfer
		// methods take the 0xC6 path.
		ev2ChangeKey = true;
		DESFireResponse response = changeKeyHelper(oldKeyNumberReference,keyNumberReference,oldKeyData, newKeyData, keyVersion, keyTypeOfKey,(byte)0xC6);
		response.invalidResponse();

		float length = PointF.length(0.0F, 0.0F);
		Object[] tagResult = new Object[1];
		decodeString((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 69,
				(char) (Long.signum(SystemClock.uptimeMillis()) + 12718),
				Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 9, tagResult);
		String logTag = ((String) tagResult[0]).intern();

		Object[] messageResult = new Object[1];
		decodeString(1852 - View.MeasureSpec.getMode(0),
				(char) (ExpandableListView.getPackedPositionChild(0L) + 11767),
				ExpandableListView.getPackedPositionType(0L) + 28, messageResult);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,logTag,((String) messageResult[0]).intern());
		}catch (ArrayIndexOutOfBoundsException e)
		{
			// A too-short old key in the XOR step surfaces here and is reported as an
			// InvalidResponseLengthException with a decoded message.
			Object[] messageResult = new Object[1];
			decodeString(639 - TextUtils.lastIndexOf("", '0'),
					(char) (ViewConfiguration.getWindowTouchSlop() >> 8),
					39 - Color.green(0), messageResult);
			throw new InvalidResponseLengthException(((String) messageResult[0]).intern());
		}

		int exitStep = flowSeed + 95;
		flowCounter = exitStep % 128;
	}
	
}
