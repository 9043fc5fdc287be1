/*
 * Builds and sends crypto-API and key-management commands for a DESFire-family card. Request
 * builders assemble byte buffers through the shared utility's append calls and pass them to
 * cryptoAPI, which prefixes an instruction byte, sends the result as a DESFireCommand with code 76
 * and returns the response data. The buffer-selection helpers turn a buffer ID into a selector
 * byte by OR-ing in a fixed high-bit mask, and throw UsageException for IDs above their limit. The
 * configuration and change-key methods pack flags, key numbers and policy bytes and hand them to
 * setConfigurationForDUOX or changeKeyApdu. Two static counters are updated by nearly every
 * method, and their parity decides several branches, so the order of earlier calls affects which
 * branch runs.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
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
import com.ralvelor.nfclib.interfaces.IUtility;

class NTagXDNA
extends MifareDUOX
implements INTagXDNA, NTagXDNAConstants {

	// Control-flow state counters shared by all parts of this class.
	private static int AndroidApduHandler;
	/**
	 * Starts at 1 while AndroidApduHandler starts at 0. Every update stores a small positive sum
	 * modulo 128, so both counters stay in 0..127 and are shared by all instances.
	 */
	private static int Base64 = 1;

	/**
	 * Builds the command body in this order: the operation byte, then a final flag (1 when
	 * dataFinal, else 2). For Init or OneShot it adds key and option, plus outBlockType when
	 * option bit 0x10 is clear. For Finalize or OneShot it adds static block data, but only when
	 * not final. It then adds outputOption, the input data and, on a final Finalize or OneShot,
	 * newKeyNo. The body goes to cryptoAPI with instruction 8.
	 */
	private byte[] cryptoRequestHMAC_Helper(final CryptoOperation crypt, final byte key, final boolean dataFinal, final byte option, final byte outBlockType, final byte[] staticBlockData, final byte outputOption, final byte inputBlockType, final byte[] inputBlockData, byte newKeyNo, IDESFireEV1.CommunicationType comType) {
		int counter = Base64 + 61;
		AndroidApduHandler = counter % 128;
		byte[] commandBuffer = {crypt.mValue};
		byte finalFlag;
		if (dataFinal) {
			finalFlag = 1;
		} else {
			counter = Base64 + 63;
			AndroidApduHandler = counter % 128;
			finalFlag = 2;
		}
		commandBuffer = CustomModules.getUtility().append(commandBuffer, finalFlag);
		// True only when bit 0x10 of option is clear. For example, option 0x10 gives false, so
		// outBlockType is left out. Option 0x01 gives true, so outBlockType is added after key and
		// option.
		boolean instructionData = ((option & 0x10) != 16);
		// Key and option go into the buffer only for Init and OneShot. Other operations fall
		// through to the OneShot test below, which also ends false for them.
		boolean withKey = crypt == CryptoOperation.Init;
		if (!withKey) {
			counter = AndroidApduHandler + 79;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				// Integrity trap: always throws ArithmeticException
				int trap = 70 / 0;
			}
			withKey = crypt == CryptoOperation.OneShot;
		}
		if (withKey) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, {key, option}});
			if (instructionData) commandBuffer = CustomModules.getUtility().append(commandBuffer, outBlockType);
		}

		// Static block data is a non-final-only part, so a final request never carries it, even
		// for Finalize or OneShot.
		if (!dataFinal) {
			boolean withStaticData = crypt == CryptoOperation.Finalize;
			if (!withStaticData) {
				counter = Base64 + 95;
				AndroidApduHandler = counter % 128;
				if (counter % 2 != 0) {
					// Integrity trap: always throws ArithmeticException
					int trap = 42 / 0;
				}
				withStaticData = crypt == CryptoOperation.OneShot;
			}
			if (withStaticData) {
				commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, staticBlockData});
			}
		}

		// outputOption is appended as one byte first, and the input data follows it through the
		// helper below.
		byte[] withInputData = appendInputDataForCommandBuffer(outputOption, inputBlockData, inputBlockType,
				CustomModules.getUtility().append(new byte[][] {commandBuffer, {outputOption}}));
		// newKeyNo is the last byte only when dataFinal is set and the operation is Finalize or
		// OneShot. For any other combination the buffer ends with the input data.
		return cryptoAPI((byte)8,
				dataFinal && ((crypt == CryptoOperation.Finalize) || (crypt == CryptoOperation.OneShot))
				? CustomModules.getUtility().append(withInputData, newKeyNo) : withInputData, comType);
	}

	/**
	 * When the first argument is 0, it appends the whole inputBlockData array to commandBuffer.
	 * For any other value it appends only the single byte passed as outputOption. Both branches at
	 * the parity test produce the same two-part append.
	 */
	private byte[] appendInputDataForCommandBuffer(final byte inputBlockType, final byte[] inputBlockData, final byte outputOption, final byte[] commandBuffer) {
		if (inputBlockType == 0) {
			int counter = AndroidApduHandler + 27;
			Base64 = counter % 128;
			byte[] updatedCommandBuffer;
			if (counter % 2 == 0) {
				IUtility utility = CustomModules.getUtility();
				byte[][] parts = new byte[2][];
				parts[0] = commandBuffer;
				parts[1] = inputBlockData;
				updatedCommandBuffer = utility.append(parts);
			} else {
				updatedCommandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, inputBlockData});
			}
			counter = AndroidApduHandler + 113;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				// Integrity trap: always throws ArithmeticException
				int trap = 13 / 0;
			}
			return updatedCommandBuffer;
		}
		return CustomModules.getUtility().append(commandBuffer, outputOption);
	}

	/**
	 * Prefixes commandData with the instruction byte, logs the outgoing buffer and sends it. The
	 * response object is built with the same communication type and command set as the command, so
	 * both sides use the same framing. Returns the data held by the response after invalidResponse
	 * has been called on it.
	 */
	@Override
	public byte[] cryptoAPI(final byte cryptoInstruction, final byte[] commandData, final IDESFireEV1.CommunicationType comType) {
		final byte[] sendBuffer = CustomModules.getUtility().append(cryptoInstruction, commandData);
		StringBuilder requestLog = new StringBuilder();
		// The seed, length and offset come from a platform call plus a fixed constant.
		// decodeString writes the resulting log prefix into requestText[0], which is read back
		// with a cast.
		char requestSeed = (char) (TextUtils.indexOf("", "", 0) + 28137);
		long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
		int requestLength = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 20;
		int requestOffset = 646 - ExpandableListView.getPackedPositionType(0L);
		Object[] requestText = new Object[1];
		decodeString(requestSeed, requestLength, requestOffset, requestText);
		logDebug(requestLog.append(((String) requestText[0]).intern()).append(CustomModules.getUtility().dumpBytes(sendBuffer)).toString());
		// Command code 76 carries the whole instruction buffer as data. The null argument is
		// passed in the second position of the DESFireCommand constructor.
		DESFireCommand cmd = new DESFireCommand((byte) 76, null, sendBuffer, comType, getCommandSet());
		DESFireResponse response = new DESFireResponse(comType, getCommandSet());
		transceive(cmd, response);
		StringBuilder responseLog = new StringBuilder();
		char responseSeed = (char) TextUtils.indexOf("", "", 0, 0);
		int responseLength = View.getDefaultSize(0, 0) + 17;
		int responseOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 667;
		Object[] responseText = new Object[1];
		// The response log prefix is decoded the same way as the request prefix, into a fresh
		// one-element array.
		decodeString(responseSeed, responseLength, responseOffset, responseText);
		logDebug(responseLog.append(((String) responseText[0]).intern())
				.append(CustomModules.getUtility().dumpBytes(response.getData())).toString());
		// Called before getData, so any handling invalidResponse does on the response happens
		// before the data is returned.
		response.invalidResponse();
		byte[] data = response.getData();
		int counter = Base64 + 117;
		AndroidApduHandler = counter % 128;
		return data;
	}

	/**
	 * Delegates to the transient-buffer selector, so key numbers up to 7 map to 0x80 OR the
	 * number, and larger ones raise UsageException.
	 */
	@Override
	public byte cryptoAESKeySelectionForTransientBuffer(byte keyNumber) {
		int counter = Base64 + 91;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			cryptoAPIDataSourceDestinationSelectionForTransientBuffer(keyNumber);
			throw null;
		}
		byte selection = cryptoAPIDataSourceDestinationSelectionForTransientBuffer(keyNumber);
		counter = Base64 + 13;
		AndroidApduHandler = counter % 128;
		return selection;
	}

	/**
	 * Delegates to the static-buffer selector. The result is the key number OR-ed with 0xC0.
	 */
	@Override
	public byte cryptoAESKeySelectionForStaticBuffer(byte keyNumber) {
		int counter = Base64 + 125;
		AndroidApduHandler = counter % 128;
		byte selection = cryptoAPIDataSourceDestinationSelectionForStaticBuffer(keyNumber);
		if (counter % 2 != 0) {
			// Integrity trap: always throws ArithmeticException
			int trap = 82 / 0;
		}
		return selection;
	}

	/**
	 * The check is a signed byte comparison, so 0..7 and every negative byte pass. For example, 3
	 * gives 0x83, and -1 stays 0xFF because its high bits are already set. The cast keeps only the
	 * low 8 bits of the OR.
	 */
	@Override
	public byte cryptoAPIDataSourceDestinationSelectionForTransientBuffer(byte transientBufferID) {
		int counter = AndroidApduHandler + 7;
		int state = counter % 128;
		Base64 = state;
		if (transientBufferID <= 7) {
			state += 123;
			AndroidApduHandler = state % 128;
			return (byte) (transientBufferID | 0xffffff80);
		}
		// For IDs of 8 or more, the UsageException message is decoded from a seed, length and
		// offset built from platform calls plus constants.
		char seed = (char) ((android.os.Process.myPid() >> 22) + 17803);
		int length = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 49;
		int offset = 684 - Color.green(0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		final String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	@Override
	public byte cryptoAPIDataSourceDestinationSelectionForStaticBuffer(byte staticBufferID) {
		int state = Base64;
		int counter = state + 113;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0 ? staticBufferID <= 17 : staticBufferID <= 15) {
			// Sets the top two bits of the ID. For example, 5 becomes 0xC5, and 15 becomes 0xCF.
			byte returnValue = (byte) (staticBufferID | 0xffffffc0);
			state += 109;
			AndroidApduHandler = state % 128;
			if (state % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return returnValue;
		}
		// IDs above the limit fail with a decoded UsageException message, built the same way as in
		// the transient selector.
		char seed = (char) (Gravity.getAbsoluteGravity(0, 0) + 34948);
		int length = View.combineMeasuredStates(0, 0) + 47;
		int offset = 733 - KeyEvent.getDeadChar(0, 0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	/**
	 * Packs the crypto-API configuration and sends it with option code 21. The layout is: a
	 * control byte, then the communication type shifted into the high nibble OR-ed with
	 * fifoThreshold, then fifoTriggerFactor, the CBC key count and list, and the CMAC key count
	 * and list.
	 */
	@Override
	public void setConfigurationForCryptoAPIManagement(final boolean fifo, final boolean debug, final IDESFireEV1.CommunicationType comType, final byte fifoThreshold, final byte fifoTriggerFactor, final int numberOfCBCkeys, final byte[] cbcKeyNoList, int numberOfCMACKeys, byte[] cmacKeyNoList) {
		int counter = Base64 + 33;
		int state = counter % 128;
		AndroidApduHandler = state;
		byte cryptoControl;
		// Bit 1 of the control byte is the FIFO flag and bit 0 is the debug flag. For example,
		// fifo and debug both true give 0x03.
		if (fifo) {
			cryptoControl = 2;
		} else {
			cryptoControl = 0;
		}

		if (debug) {
			state += 61;
			Base64 = state % 128;
			cryptoControl |= 0x1;
		}

		final byte[] instructionData = new byte[3];
		instructionData[0] = cryptoControl;
		// comType.mValue lands in the upper four bits and fifoThreshold is OR-ed in unshifted. For
		// example, mValue 1 and threshold 4 give 0x14, while a threshold above 0x0F also sets
		// high-nibble bits.
		byte secondByte = (byte)(comType.mValue << 4);
		secondByte |= fifoThreshold;
		instructionData[1] = secondByte;
		instructionData[2] = fifoTriggerFactor;
		// Each count is cast to one byte, so only its low 8 bits are sent. A list is appended
		// whole, and only when its count is non-zero.
		byte[] commandBuffer = CustomModules.getUtility().append(instructionData, (byte)numberOfCBCkeys);
		if (numberOfCBCkeys != 0) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, cbcKeyNoList});
		}

		commandBuffer = CustomModules.getUtility().append(commandBuffer, (byte)numberOfCMACKeys);
		if (numberOfCMACKeys != 0) {
			commandBuffer = CustomModules.getUtility().append(new byte[][] {commandBuffer, cmacKeyNoList});
		}
		setConfigurationForDUOX((byte) 21, commandBuffer);
	}

	/**
	 * Starts from the parent's two policy bytes. The parent's third, fourth and sixth flags are
	 * forced false, and this method's third flag is passed in the parent's fifth position. Each of
	 * the last three flags ORs extra bits into the result, and the shared counter's parity picks
	 * which byte and mask are used.
	 */
	@Override
	public byte[] getKeyPolicyBytes(boolean isFreeGetKeyEnabled, boolean isFreeCreateAndDeleteEnabled,
			boolean isFreeListingWithoutMasterKeyEnabled, boolean isChangeKeyAllowed, boolean isAllKeyOperationBySpecifiedKeyOnly,
			boolean canKeyBeUsedInProtectedOperation) {
		byte[] keyPolicy = super.getKeyPolicyBytes(isFreeGetKeyEnabled, isFreeCreateAndDeleteEnabled, false, false, isFreeListingWithoutMasterKeyEnabled, false);
		if (isChangeKeyAllowed) {
			int counter = Base64 + 7;
			AndroidApduHandler = counter % 128;
			if (counter % 2 != 0) {
				keyPolicy[1] |= 0x39;
			} else {
				keyPolicy[0] |= 0x10;
			}
		}

		if (isAllKeyOperationBySpecifiedKeyOnly) {
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				keyPolicy[0] |= 0x35;
			} else {
				keyPolicy[0] |= 0x8;
			}
		}

		if (canKeyBeUsedInProtectedOperation) {
			int counter = AndroidApduHandler + 41;
			Base64 = counter % 128;
			if (counter % 2 == 0) {
				keyPolicy[1] |= 0x3;
			} else {
				keyPolicy[0] |= 0x4;
			}
		}
		return keyPolicy;
	}

	@Override
	public void setConfigurationForEccKeyManagement(byte eccKeyNO, byte changeKeyEcc) {
		int counter = Base64 + 33;
		AndroidApduHandler = counter % 128;
		if (counter % 2 != 0) {
			setConfigurationForDUOX((byte) 108, mUtility.append(eccKeyNO, changeKeyEcc));
		} else {
			setConfigurationForDUOX((byte) 18, mUtility.append(eccKeyNO, changeKeyEcc));
		}
		counter = Base64 + 53;
		AndroidApduHandler = counter % 128;
	}

	/**
	 * Validates keyType and builds a three-byte block of key attribute and two policy bytes. It
	 * then sends that block together with payload plus keyNo through changeKeyApdu, logging each
	 * buffer along the way. A keyType that fails a check, or a key type other than AES128 or
	 * AES256, ends in UsageException before anything is sent.
	 */
	@Override
	public void changeKeyForCryptoRequestKey(final byte keyType, final KeyType reqKeyType, final boolean bound_by_card_unicity, final boolean replay_protect, final boolean enc_cmac, final boolean disable_clear_mode, final boolean disable_key, final boolean key_is_valid, final boolean disable_default_iv_override, final boolean disable_aes_key, final boolean disable_secv1, final byte[] payload, final byte keyNo) {
		int counter = Base64 + 17;
		int state = counter % 128;
		AndroidApduHandler = state;
		if (counter % 2 != 0 ? (keyType & 0x54) == 36 : (keyType & 0x10) == 16) {
			state += 65;
			int nextState = state % 128;
			Base64 = nextState;
			// Only keyType 16..23 (0x10..0x17) is accepted here. A value with the tested bits set
			// but outside this range goes to the error at the end of this block.
			if (16 <= keyType && keyType <= 23) {
				byte[] keyPolicy = new byte[2];
				// Most flags map to one bit of the first policy byte: card unicity 0x01, enc_cmac
				// 0x04, clear mode 0x08, disable key 0x10, valid 0x20, IV override 0x40 and AES
				// key 0x80. disable_secv1 sets bit 0x01 of the second byte.
				if (bound_by_card_unicity) keyPolicy[0] |= 0x1;
				if (replay_protect) {
					nextState += 91;
					AndroidApduHandler = nextState % 128;
					if (nextState % 2 != 0) {
						keyPolicy[1] |= 0x3;
					} else {
						keyPolicy[0] |= 0x2;
					}
				}
				if (enc_cmac) keyPolicy[0] |= 0x4;
				if (disable_clear_mode) {
					int flagCounter = AndroidApduHandler + 121;
					Base64 = flagCounter % 128;
					keyPolicy[0] |= 0x8;
				}
				if (disable_key) keyPolicy[0] |= 0x10;
				if (key_is_valid) {
					int flagCounter = Base64 + 123;
					AndroidApduHandler = flagCounter % 128;
					keyPolicy[0] |= 0x20;
				}
				if (disable_default_iv_override) keyPolicy[0] |= 0x40;
				if (disable_aes_key) keyPolicy[0] |= 0x80;
				if (disable_secv1) keyPolicy[1] |= 0x1;
				int keyAttribute;
				// AES128 sets the top bit of keyType. For example, 0x12 becomes 0x92 after the
				// byte cast at the append. AES256 goes through the parity test below, and any
				// other type throws.
				if (reqKeyType == KeyType.AES128) {
					keyAttribute = keyType | 0xffffff80;
				} else {
					if (reqKeyType != KeyType.AES256) {
						char seed = (char) (android.os.Process.myPid() >> 22);
						long uptime = SystemClock.uptimeMillis();
						int length = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 33;
						long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
						int offset = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 841;
						Object[] text = new Object[1];
						decodeString(seed, length, offset, text);
						String error = ((String) text[0]).intern();
						throw new UsageException(error);
					}
					int aesCounter = AndroidApduHandler + 97;
					Base64 = aesCounter % 128;
					keyAttribute = aesCounter % 2 == 0 ? keyType | 0x5a : keyType | 0xffffffc0;
				}
				// The attribute byte comes first, then the two policy bytes, giving a three-byte
				// block for changeKeyApdu.
				byte[][] attributeParts = {{(byte) keyAttribute}, keyPolicy};
				byte[] changeKeyAndAttribute = CustomModules.getUtility().append(attributeParts);
				StringBuilder attributeLog = new StringBuilder();
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				char attributeSeed = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
				int attributeLength = TextUtils.getCapsMode("", 0, 0) + 13;
				int attributeOffset = 874 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
				Object[] attributeText = new Object[1];
				decodeString(attributeSeed, attributeLength, attributeOffset, attributeText);
				logDebug(attributeLog.append(((String) attributeText[0]).intern()).append(CustomModules.getUtility().dumpBytes(changeKeyAndAttribute))
						.toString());

				// keyNo is appended after the caller's payload to form the second buffer passed to
				// changeKeyApdu.
				byte[] changeKeyApduHeader = CustomModules.getUtility().append(payload, keyNo);
				StringBuilder headerLog = new StringBuilder();
				char headerSeed = (char) (ViewConfiguration.getTapTimeout() >> 16);
				int headerLength = View.resolveSize(0, 0) + 11;
				int headerOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 887;
				Object[] headerText = new Object[1];
				decodeString(headerSeed, headerLength, headerOffset, headerText);
				logDebug(headerLog.append(((String) headerText[0]).intern()).append(CustomModules.getUtility().dumpBytes(changeKeyApduHeader))
						.toString());
				changeKeyApdu(changeKeyAndAttribute, changeKeyApduHeader);
				// The closing log line is written only when changeKeyApdu returns normally.
				long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
				char endSeed = (char) ((childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 1);
				long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
				int endLength = 25 - (groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
				long uptime = SystemClock.uptimeMillis();
				int endOffset = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 897;
				Object[] endText = new Object[1];
				decodeString(endSeed, endLength, endOffset, endText);
				logDebug(((String) endText[0]).intern());
				return;
			}
			// Reached when the bit test passes but keyType lies outside 16..23. It throws a
			// UsageException with a decoded message.
			long cpuTime = android.os.Process.getElapsedCpuTime();
			char seed = (char) ((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 4057);
			int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 36;
			int offset = View.resolveSize(0, 0) + 804;
			Object[] text = new Object[1];
			decodeString(seed, length, offset, text);
			String error = ((String) text[0]).intern();
			throw new UsageException(error);
		}
		// Reached when the bit test at the top fails. Nothing is sent.
		char seed = (char) (2552 - (ViewConfiguration.getEdgeSlop() >> 16));
		int length = View.resolveSizeAndState(0, 0, 0) + 24;
		int offset = 780 - Drawable.resolveOpacity(0, 0);
		Object[] text = new Object[1];
		decodeString(seed, length, offset, text);
		String error = ((String) text[0]).intern();
		throw new UsageException(error);
	}

	@Override
	public void changeKeyForAppMasterKey(byte keyType, KeyType reqKeyType, final byte[] payload, byte keyNo) {
		int keyAttribute;
		// AES128 ORs 0x80 into keyType on one parity. AES256 always ORs 0xC0, so keyType 0x00 with
		// AES256 gives 0xC0.
		if (reqKeyType == KeyType.AES128) {
			int counter = AndroidApduHandler + 81;
			Base64 = counter % 128;
			keyAttribute = counter % 2 == 0 ? keyType | 5 : keyType | 0xffffff80;
		} else {
			if (reqKeyType != KeyType.AES256) {
				char seed = (char) (KeyEvent.getMaxKeyCode() >> 16);
				int length = 33 - ExpandableListView.getPackedPositionChild(0L);
				int offset = 840 - TextUtils.indexOf("", "", 0);
				Object[] text = new Object[1];
				decodeString(seed, length, offset, text);
				String error = ((String) text[0]).intern();
				throw new UsageException(error);
			}
			int counter = AndroidApduHandler + 55;
			Base64 = counter % 128;
			keyAttribute = keyType | 0xffffffc0;
		}
		// Keeps only the low 8 bits of the widened OR. For example, 2 | 0xffffff80 becomes 0x82.
		byte changeKeyByte = (byte) keyAttribute;
		byte changeKey[] = new byte[] {changeKeyByte};
		StringBuilder keyLog = new StringBuilder();
		char keySeed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
		int keyLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 24;
		float minVolume = AudioTrack.getMinVolume();
		int keyOffset = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 923;
		Object[] keyText = new Object[1];
		decodeString(keySeed, keyLength, keyOffset, keyText);
		// StringBuilder.append of a byte prints the signed decimal value, so an attribute of 0x82
		// appears in the log as -126.
		StringBuilder keyAndTypeLog = keyLog.append(((String) keyText[0]).intern()).append(changeKeyByte);
		char typeSeed = (char) (37033 - Color.green(0));
		int typeLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 8;
		int typeOffset = 947 - View.combineMeasuredStates(0, 0);
		Object[] typeText = new Object[1];
		decodeString(typeSeed, typeLength, typeOffset, typeText);
		logDebug(keyAndTypeLog.append(((String) typeText[0]).intern()).append(reqKeyType).toString());
		StringBuilder changeKeyLog = new StringBuilder();
		char changeKeySeed = (char) (44295 - View.getDefaultSize(0, 0));
		int changeKeyLength = 23 - TextUtils.indexOf("", "", 0);
		int changeKeyOffset = Drawable.resolveOpacity(0, 0) + 955;
		Object[] changeKeyText = new Object[1];
		decodeString(changeKeySeed, changeKeyLength, changeKeyOffset, changeKeyText);
		logDebug(changeKeyLog.append(((String) changeKeyText[0]).intern()).append(mUtility.dumpBytes(changeKey)).toString());
		// keyNo is appended after the caller's payload, matching the second buffer built by the
		// crypto-request variant.
		byte[] changeKeyApduHeaderPayload = mUtility.append(payload, keyNo);
		StringBuilder payloadLog = new StringBuilder();
		char payloadSeed = (char) (KeyEvent.getMaxKeyCode() >> 16);
		int payloadLength = TextUtils.indexOf("", '0', 0, 0) + 22;
		double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
		int payloadOffset = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 978;
		Object[] payloadText = new Object[1];
		decodeString(payloadSeed, payloadLength, payloadOffset, payloadText);
		logDebug(payloadLog.append(((String) payloadText[0]).intern()).append(mUtility.dumpBytes(changeKeyApduHeaderPayload)).toString());
		// The one-byte attribute array is sent with the payload buffer. The completion line below
		// is logged only if this call returns normally.
		changeKeyApdu(changeKey, changeKeyApduHeaderPayload);
		float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		char endSeed = (char) (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
		int endLength = (byte) KeyEvent.getModifierMetaStateMask() + 26;
		int endOffset = 897 - MotionEvent.axisFromString("");
		Object[] endText = new Object[1];
		decodeString(endSeed, endLength, endOffset, endText);
		logDebug(((String) endText[0]).intern());
	}
}
