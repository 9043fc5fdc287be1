/*
 * Extends the DESFireEV1 command encryption with an EV2 secure-messaging path for AES sessions.
 * When mIsEv2Authenticated is set and the current auth is AES, encrypt pads the command data with
 * METHOD2 padding and, for certain command codes, rederives the command and response IVs from the
 * transaction identifier and command counter. It then encrypts the data and attaches a MAC from
 * calcMAC; every other case falls through to the EV1 implementation.
 * addDelegatedApplicationMacForDesFireEV2 writes an 8-byte DAM MAC into a prepared instruction
 * buffer. The static counters decode and getReader are shared by all instances and updated by each
 * method's branches.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.NxpNfcLibException;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2{

	private static final byte[] stringTable = null;
	/**
	 * Static counters shared across instances. Each step adds a constant and stores the sum modulo
	 * 128 into one of them, and the parity of that sum picks a branch.
	 */
	private static int decode;
	private static int getReader = 1;

	/**
	 * Only when this is true does encrypt take the EV2 AES path instead of delegating to
	 * DESFireEV1.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Placed between the two-byte label and the counter in both IV input blocks built by
	 * calculateCmdAndRespIvForChangeKeySettings.
	 */
	protected byte[] mTranscationIdentifier = null;
	/**
	 * Written into both IV input blocks as two bytes through intToBytes(mCommandCounter, 2).
	 */
	protected int mCommandCounter = 0;
	
	/**
	 * Outputs of the IV derivation: mCmdIV is the encrypted A5 5A block and mRspIV the encrypted
	 * 5A A5 block, both under sessionKey.
	 */
	byte[] mCmdIV = null;
	byte[] mRspIV = null;

	/**
	 * Works on the command in place: mData is replaced by padded ciphertext and mMAC by a fresh
	 * MAC. An ISO-set command that fails the class byte check is only logged and returned
	 * unchanged.
	 */
	@Override
	void encrypt(DESFireCommand command) {
		int unusedRemainder = 2 % 2;

		/* ISO commands not wrapped in the native class byte 0x90 are not encrypted */
		if (command.mCmdSet == IDESFireEV1.CommandSet.ISO) {
			int isoCounter = decode + 59;
			getReader = isoCounter % 128;

			if (isoCounter % 2 == 0 ? (command.mHeader[0] & 0x8fe) != 889 : (command.mHeader[0] & 0xff) != 144) {
				ILogger logger = modulesObj.getLogger();
				ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
				// Log strings are stored encoded; the Android calls only yield the fixed decoding arguments
				int tagOffset = 69 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
				char tagKey = (char) (12718 - android.os.Process.getGidForName(""));
				int tagLength = 10 - (ViewConfiguration.getTouchSlop() >> 8);
				Object[] tagOut = new Object[1];
				decryptToString(tagOffset, tagKey, tagLength, tagOut);
				String tag = ((String) tagOut[0]).intern();
				int messageOffset = Color.argb(0, 0, 0, 0) + 5020;
				char messageKey = (char) Gravity.getAbsoluteGravity(0, 0);
				int messageLength = 43 - KeyEvent.keyCodeFromString("");
				Object[] messageOut = new Object[1];
				decryptToString(messageOffset, messageKey, messageLength, messageOut);
				logger.log(level, tag, ((String) messageOut[0]).intern());
				return;
			}
		}

		// Only AES with the EV2 flag set is handled here. Every other auth type, and AES without
		// the flag, breaks out to super.encrypt at the end.
		switch (mCurrentAuth) {

		case AES:
			if (mIsEv2Authenticated) {
				int aesCounter = getReader + 31;
				decode = aesCounter % 128;

				// A zero block size leaves this labeled block early and lands on the exception
				// below, before any padding or MAC is applied.
				paddingBlock: {
					int blockSize;
					if (aesCounter % 2 != 0) {
						blockSize = getmEcbAESCryptogram().getBlockSize();
						int trap = 0 / 0;
						if (blockSize == 0) {
							break paddingBlock;
						}
					} else {
						blockSize = getmEcbAESCryptogram().getBlockSize();
						if (blockSize == 0) {
							break paddingBlock;
						}
					}

					// In the modulo branch, data whose length is already a multiple of the block
					// size calls addPadding with 1, and any other length calls it with 0. For
					// example, with a 16-byte block, 32 bytes take the 1 call and 20 bytes take
					// the 0 call. Null data also goes through the 0 call.
					if (command.mData != null) {
						int paddingCounter = getReader + 43;
						decode = paddingCounter % 128;
						if (paddingCounter % 2 != 0 ? command.mData.length * blockSize == 0
								: command.mData.length % blockSize == 0) {
							command.mData = getmEcbAESCryptogram().addPadding(
									command.mData,
									ICryptoGram.PaddingMethod.METHOD2,
									1);
						} else {
							command.mData = getmEcbAESCryptogram().addPadding(
									command.mData,
									ICryptoGram.PaddingMethod.METHOD2,
									0);
						}
					} else {
						command.mData = getmEcbAESCryptogram().addPadding(
								command.mData,
								ICryptoGram.PaddingMethod.METHOD2,
								0);
					}

					// If padding still yields null there is nothing to encrypt. Only the MAC is
					// computed, and the method returns without reaching super.encrypt.
					if (command.mData == null) {
						int macCounter = getReader + 15;
						decode = macCounter % 128;
						int macBranch = macCounter % 2;
						command.mMAC = calcMAC(command);
						return;
					}

					ivUpdate: {
						// Codes 84 and 61 always refresh the IVs. Other codes reach the refresh
						// only if they equal 59, -117, or the parity-chosen 75 or -115; otherwise
						// the labeled break skips it.
						if (84 != command.getCommand() && 61 != command.getCommand()) {
							int commandCounter = getReader + 95;
							decode = commandCounter % 128;
							if ((commandCounter % 2 != 0 ? 75 != command.getCommand() : -115 != command.getCommand())
									&& 59 != command.getCommand() && -117 != command.getCommand()) {
								break ivUpdate;
							}
						}
						// Runs before encrypt(command.mData) below, so the zeroed mIV and the new
						// mCmdIV and mRspIV are set before the data is encrypted.
						this.calculateCmdAndRespIvForChangeKeySettings();
						int ivCounter = decode + 59;
						getReader = ivCounter % 128;
						int ivBranch = ivCounter % 2;
					}

					// The padded plaintext is logged in hex at DEBUG here, and the ciphertext is
					// logged again after encryption.
					ILogger logger = modulesObj.getLogger();
					ILogger.LogLevel level = ILogger.LogLevel.DEBUG;
					int tagOffset = TextUtils.indexOf("", '0') + 70;
					char tagKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 12719);
					int tagLength = 10 - View.MeasureSpec.getSize(0);
					Object[] tagOut = new Object[1];
					decryptToString(tagOffset, tagKey, tagLength, tagOut);
					String tag = ((String) tagOut[0]).intern();
					StringBuilder plainMessage = new StringBuilder();
					int plainOffset = 5088 - KeyEvent.keyCodeFromString("");
					char plainKey = (char) (495 - KeyEvent.getDeadChar(0, 0));
					int plainLength = View.MeasureSpec.getMode(0) + 34;
					Object[] plainOut = new Object[1];
					decryptToString(plainOffset, plainKey, plainLength, plainOut);
					logger.log(level, tag,
							plainMessage.append(((String) plainOut[0]).intern())
									.append(mUtility.byteToHexString(command.mData)).toString());

					// Replaces the plaintext with the result of the byte-array overload of
					// encrypt. The MAC computed next therefore covers the command carrying the
					// encrypted data.
					command.mData = encrypt(command.mData);

					ILogger encryptedLogger = modulesObj.getLogger();
					ILogger.LogLevel encryptedLevel = ILogger.LogLevel.DEBUG;
					int encryptedTagOffset = 69 - Color.alpha(0);
					char encryptedTagKey = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 12719);
					int encryptedTagLength = 10 - TextUtils.getOffsetAfter("", 0);
					Object[] encryptedTagOut = new Object[1];
					decryptToString(encryptedTagOffset, encryptedTagKey, encryptedTagLength, encryptedTagOut);
					String encryptedTag = ((String) encryptedTagOut[0]).intern();
					StringBuilder encryptedMessage = new StringBuilder();
					int encryptedOffset = 5122 - View.MeasureSpec.makeMeasureSpec(0, 0);
					char encryptedKey = (char) (-1 - TextUtils.indexOf("", '0', 0, 0));
					int encryptedLength = 37 - TextUtils.indexOf("", '0', 0, 0);
					Object[] encryptedOut = new Object[1];
					decryptToString(encryptedOffset, encryptedKey, encryptedLength, encryptedOut);
					encryptedLogger.log(encryptedLevel, encryptedTag,
							encryptedMessage.append(((String) encryptedOut[0]).intern())
									.append(mUtility.byteToHexString(command.mData)).toString());

					command.mMAC = calcMAC(command);
					return;
				}

				// Reached only when the cipher reports a zero block size
				long threadTime = SystemClock.currentThreadTimeMillis();
				int errorOffset = 5064 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
				char errorKey = (char) KeyEvent.normalizeMetaState(0);
				int errorLength = 25 - KeyEvent.keyCodeFromString("");
				Object[] errorOut = new Object[1];
				decryptToString(errorOffset, errorKey, errorLength, errorOut);
				String errorMessage = ((String) errorOut[0]).intern();
				// The command is left as it came in, since padding, encryption and MAC all come
				// later in the labeled block.
				throw new NxpNfcLibException(errorMessage);
			}
			break;

		default:
			break;

		}

		// Reached for non-AES auth, for AES without the EV2 flag, and for ISO commands that pass
		// the class byte check.
		super.encrypt(command);
	}
	
	 /**
	  * Derives the two EV2 IVs. Each input block is a two-byte label (A5 5A for commands, 5A A5
	  * for responses), then the transaction identifier, the command counter as two bytes and eight
	  * zero bytes, encrypted in ECB mode under sessionKey. With a 4-byte identifier each block is
	  * 2 + 4 + 2 + 8 = 16 bytes, one AES block.
	  */
	 private void calculateCmdAndRespIvForChangeKeySettings() {
		 int unusedRemainder = 2 % 2;
		 float minVolume = AudioTrack.getMinVolume();
		 int tagOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 69;
		 char tagKey = (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 12719);
		 int tagLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 10;
		 Object[] tagOut = new Object[1];
		 decryptToString(tagOffset, tagKey, tagLength, tagOut);
		 String tag = ((String) tagOut[0]).intern();
        
		 // Command block starts with the A5 5A label; new byte[8] supplies the trailing zero
		 // bytes.
		 byte[] cmdIVBuffer = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

	        ILogger cmdBufferLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdBufferLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdBufferMessage = new StringBuilder();
	        int cmdBufferOffset = 5160 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
	        char cmdBufferKey = (char) (59697 - Gravity.getAbsoluteGravity(0, 0));
	        int cmdBufferLength = View.MeasureSpec.getSize(0) + 41;
	        Object[] cmdBufferOut = new Object[1];
	        decryptToString(cmdBufferOffset, cmdBufferKey, cmdBufferLength, cmdBufferOut);
	        cmdBufferLogger.log(cmdBufferLevel, tag,
	        		cmdBufferMessage.append(((String) cmdBufferOut[0]).intern())
	                        .append(mUtility.byteToHexString(cmdIVBuffer)).toString());

	        // Clears the instance mIV in place before each ECB call, so the IV state left by this
	        // method is all zeros; the cleared value is logged.
	        Arrays.fill(mIV, (byte) 0x00);

	        ILogger cmdZeroIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdZeroIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdZeroIvMessage = new StringBuilder();
	        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
	        int cmdZeroIvOffset = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 5200;
	        char cmdZeroIvKey = (char) KeyEvent.keyCodeFromString("");
	        int cmdZeroIvLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 27;
	        Object[] cmdZeroIvOut = new Object[1];
	        decryptToString(cmdZeroIvOffset, cmdZeroIvKey, cmdZeroIvLength, cmdZeroIvOut);
	        cmdZeroIvLogger.log(cmdZeroIvLevel, tag,
	        		cmdZeroIvMessage.append(((String) cmdZeroIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mIV)).toString());

	        // Single ECB encryption under sessionKey with null as the IV argument; the result
	        // becomes mCmdIV.
	        mCmdIV = mEcbAESCryptogram.encrypt(sessionKey, null,
	                cmdIVBuffer);
	        
	        ILogger cmdIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel cmdIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder cmdIvMessage = new StringBuilder();
	        int cmdIvOffset = 5228 - (ViewConfiguration.getJumpTapTimeout() >> 16);
	        char cmdIvKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 34928);
	        int cmdIvLength = 45 - (android.os.Process.myTid() >> 22);
	        Object[] cmdIvOut = new Object[1];
	        decryptToString(cmdIvOffset, cmdIvKey, cmdIvLength, cmdIvOut);
	        cmdIvLogger.log(cmdIvLevel, tag,
	        		cmdIvMessage.append(((String) cmdIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mCmdIV)).toString());

	        // Differs from the command block only in its swapped label, so the two IVs differ even
	        // for the same identifier and counter.
	        byte[] rspIVBuffer = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

	        ILogger rspBufferLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspBufferLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspBufferMessage = new StringBuilder();
	        int rspBufferOffset = View.MeasureSpec.getMode(0) + 5273;
	        char rspBufferKey = (char) (28406 - TextUtils.getOffsetBefore("", 0));
	        int rspBufferLength = ImageFormat.getBitsPerPixel(0) + 43;
	        Object[] rspBufferOut = new Object[1];
	        decryptToString(rspBufferOffset, rspBufferKey, rspBufferLength, rspBufferOut);
	        rspBufferLogger.log(rspBufferLevel, tag,
	        		rspBufferMessage.append(((String) rspBufferOut[0]).intern())
	                        .append(mUtility.byteToHexString(rspIVBuffer)).toString());

	        // Cleared a second time before the response derivation, matching the command side.
	        Arrays.fill(mIV, (byte) 0x00);

	        ILogger rspZeroIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspZeroIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspZeroIvMessage = new StringBuilder();
	        double decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
	        int rspZeroIvOffset = (decDegrees > 0.0 ? 1 : decDegrees == 0.0 ? 0 : -1) + 5201;
	        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
	        char rspZeroIvKey = (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1));
	        int rspZeroIvLength = View.MeasureSpec.getSize(0) + 27;
	        Object[] rspZeroIvOut = new Object[1];
	        decryptToString(rspZeroIvOffset, rspZeroIvKey, rspZeroIvLength, rspZeroIvOut);
	        rspZeroIvLogger.log(rspZeroIvLevel, tag,
	        		rspZeroIvMessage.append(((String) rspZeroIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mIV)).toString());

	        // Same ECB call as for the command IV, now over the response block; the result becomes
	        // mRspIV.
	        mRspIV = mEcbAESCryptogram.encrypt(sessionKey, null,
	                rspIVBuffer);

	        ILogger rspIvLogger = modulesObj.getLogger();
	        ILogger.LogLevel rspIvLevel = ILogger.LogLevel.DEBUG;
	        StringBuilder rspIvMessage = new StringBuilder();
	        int rspIvOffset = 5315 - View.resolveSize(0, 0);
	        char rspIvKey = (char) (32812 - View.MeasureSpec.getMode(0));
	        int rspIvLength = 45 - TextUtils.lastIndexOf("", '0', 0, 0);
	        Object[] rspIvOut = new Object[1];
	        decryptToString(rspIvOffset, rspIvKey, rspIvLength, rspIvOut);
	        rspIvLogger.log(rspIvLevel, tag,
	        		rspIvMessage.append(((String) rspIvOut[0]).intern())
	                        .append(mUtility.byteToHexString(mRspIV)).toString());
	        
	        int endCounter = getReader + 25;
	        decode = endCounter % 128;
	        int endBranch = endCounter % 2;
		}

	/**
	 * Fills in the DAM MAC for a PICC configuration. When the Class.forName check passes, settings
	 * is cast to EV2PICCConfigurationSettings. If option is 6 and both old and new ISO DF names
	 * are set, a 34-byte input is built and its MAC is written into ciphertinstruction. The same
	 * array is modified and returned.
	 */
	@Override
	byte[] addDelegatedApplicationMacForDesFireEV2(
			EV1PICCConfigurationSettings settings, byte[] ciphertinstruction) {
		try {
			int unusedRemainder = 2 % 2;
			int entryCounter = decode + 51;
			getReader = entryCounter % 128;
			int entryBranch = entryCounter % 2;

			if (entryBranch != 0) {
				byte nameKey = (byte) stringTable[35];
				byte nameIndex = (byte) nameKey;
				Object[] classNameOut = new Object[1];
				decodeString(nameKey, nameIndex, (byte) nameIndex, classNameOut);

				if (Class.forName((String) classNameOut[0]).isInstance(settings)) {
					EV2PICCConfigurationSettings settings2 = (EV2PICCConfigurationSettings) settings;

					// Both names must be non-null for the MAC to be written; otherwise the buffer
					// is returned untouched.
					if (settings2.option == 6 && settings2.oldIsoDFNameForDamApplication != null) {
						int nameCounter = decode + 21;
						getReader = nameCounter % 128;
						int nameBranch = nameCounter % 2;

						if (settings2.newIsoDFNameForDamApplication != null) {
							// length byte and 16-byte field for the old name, then the same for the new name
							byte[][] damInputParts = new byte[2][];
							// Example: a 5-byte old name and a 7-byte new name give 05, the 5
							// bytes, 11 zero bytes, then 07, the 7 bytes and 9 zero bytes, 34
							// bytes in all.
							byte[][] oldNameAndNewLength = new byte[2][];
							byte[][] oldNameField = new byte[2][];
							oldNameField[0] = CustomModules.getUtility()
									.intToBytes(settings2.oldIsoDFNameForDamApplication.length, 1);
							// Each name must be at most 16 bytes, or System.arraycopy throws and
							// the catch passes the error to rethrowUnchecked.
							byte[] oldNamePadded = oldNameField[1] = new byte[16];
							System.arraycopy(settings2.oldIsoDFNameForDamApplication, 0, oldNamePadded, 0,
									settings2.oldIsoDFNameForDamApplication.length);
							oldNameAndNewLength[0] = CustomModules.getUtility().append(oldNameField);
							IUtility utility = CustomModules.getUtility();
							oldNameAndNewLength[1] = CustomModules.getUtility()
									.intToBytes(settings2.newIsoDFNameForDamApplication.length, 1);
							damInputParts[0] = utility.append(oldNameAndNewLength);
							byte[] newNamePadded = damInputParts[1] = new byte[16];
							System.arraycopy(settings2.newIsoDFNameForDamApplication, 0, newNamePadded, 0,
									settings2.newIsoDFNameForDamApplication.length);
							byte[] damMAC = getDAMMAC(CustomModules.getUtility().append(damInputParts),
									settings2.piccDamMacKey,
									(settings2.keyType == KeyType.AES128) ? true : false);

							// Copies exactly eight MAC bytes into positions 18 to 25, so
							// ciphertinstruction needs at least 26 bytes.
							System.arraycopy(damMAC, 0, ciphertinstruction, 18, 8);
						}
					}
				}

				// Returned whether or not the MAC was written; the caller gets back the array it
				// passed in.
				return ciphertinstruction;
			}

			byte nameKey = (byte) stringTable[35];
			byte nameIndex = (byte) nameKey;
			Object[] classNameOut = new Object[1];
			decodeString(nameKey, nameIndex, (byte) nameIndex, classNameOut);
			Class.forName((String) classNameOut[0]).isInstance(settings);
			throw null;
		} catch (Throwable thrown) {
			// Any throwable, checked or unchecked, leaves the method through rethrowUnchecked.
			throw rethrowUnchecked(thrown);
		}
	}
}
