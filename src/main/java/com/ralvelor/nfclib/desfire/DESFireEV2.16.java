/*
 * Runs DESFire EV2 command exchanges and derives the per-command MAC data for DAM operations.
 * transceive protects the outgoing command according to its communication mode, sends every frame,
 * and collects the response frames. When EV2 authentication is active, it then advances
 * mCommandCounter and derives new command and response IVs. Last, it verifies, decrypts and unpads
 * the response data according to the response mode. getDAMMAC temporarily replaces the session
 * keys with a DAM key and restores them after the MAC is built.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.IKeyData;
import com.ralvelor.nfclib.interfaces.ILogger;
import java.util.Arrays;

/**
 * Extends DESFireEV1 and replaces its transceive. The EV1 path is still used when
 * mIsEv2Authenticated is false.
 */
public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	private static int decode;
	private static int getReader = 1;
	/**
	 * Selects the EV2 branches in transceive and addPadding. These branches are counter-driven IV
	 * derivation, MAC-then-decrypt of enciphered responses, and 0x80 padding.
	 */
	boolean mIsEv2Authenticated = false;
	/**
	 * Inserted into both IV seeds after the two-byte prefix. With a 4-byte value each seed is
	 * 2+4+2+8 = 16 bytes, which is one AES block.
	 */
	protected byte[] mTranscationIdentifier = null;
	/**
	 * Incremented once after each complete EV2-authenticated exchange. The new value, not the old
	 * one, goes into the IV seeds.
	 */
	protected int mCommandCounter = 0;
	/**
	 * getDAMMAC overwrites this along with sessionKey and puts the saved value back before
	 * returning.
	 */
	protected IKeyData macSessionKeyInfo = null;
	/**
	 * Recomputed together with mRspIV at the end of every EV2-authenticated exchange, so each
	 * holds the IV for the current counter value.
	 */
	byte[] mCmdIV = null;
	byte[] mRspIV = null;

	/**
	 * Runs in four stages: protect the command, send the command frames, fetch the remaining
	 * response frames, then post-process the response. An early return leaves resp.mData as it is.
	 * A failed MAC or CRC check raises SecurityException.
	 */
	@Override
	final void transceive(DESFireCommand cmd, DESFireResponse resp) {
		int remainder = 2 % 2;
		int step = decode + 123;
		getReader = step % 128;
		// tag labels every log entry written in this call. Both branches build it through
		// decodeString, with different inputs.
		String tag;
		if (step % 2 == 0) {
			int offset = ViewConfiguration.getTouchSlop() % 13 * 122;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char key = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) * 14955);
			int count = 62 % ExpandableListView.getPackedPositionGroup(0L);
			Object[] out = new Object[1];
			decodeString(offset, key, count, out);
			tag = ((String) out[0]).intern();
		} else {
			int offset = (ViewConfiguration.getTouchSlop() >> 8) + 69;
			double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
			char key = (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 12719);
			int count = 10 - ExpandableListView.getPackedPositionGroup(0L);
			Object[] out = new Object[1];
			decodeString(offset, key, count, out);
			tag = ((String) out[0]).intern();
		}

			switch (cmd.mComType) {
			case Plain : {
				// Plain commands outside the checkCommand set still go through calcMAC under
				// legacy non-native authentication, which keeps the MAC state in step. The result
				// is not stored in cmd.mMAC, unlike in the MACed case.
				if (DESFireUtil.checkCommand(cmd) == false) {
					int plainStep = decode + 75;
					getReader = plainStep % 128;
					if (plainStep % 2 == 0) {
						boolean authenticated = this.mIsAuthenticated;
						throw null;
					}

					if (this.mIsAuthenticated
							&& (mCurrentAuth != IDESFireEV1.AuthType.Native)
							&& !mIsEv2Authenticated) {
						int macStep = decode + 111;
						getReader = macStep % 128;
						if (macStep % 2 == 0) {
							calcMAC(cmd);
							((Object) null).hashCode();
							throw null;
						}
						calcMAC(cmd);
					}

				}

				break;
			}

			case MACed :
				// The MAC is only calculated once the command holds all of its data. Incomplete
				// MAC data leaves mMAC unset.
				if (!cmd.mIsMacDataIncomplete) {
					cmd.mMAC = calcMAC(cmd);
				}
				break;

			case Enciphered :
				// encrypt is expected to leave cmd ready for framing, because the loop below sends
				// whatever getFrameDESFireEV2 produces.
				encrypt(cmd);

				break;

			default :
				break;
			}

			// Sends one frame per pass and keeps each reply in resp. If a reply is not a valid
			// status for mCmdSet, the loop stops and the remaining command frames are not sent.
			while (cmd.hasAdditionalFrame()) {

				// Frame size is bounded by both maxAPDULength and piccFrameSize.
				byte[] frame = cmd.getFrameDESFireEV2(maxAPDULength,
						piccFrameSize);

				ILogger sentLogger = modulesObj.getLogger();
				int sentOffset = Drawable.resolveOpacity(0, 0) + 1345;
				char sentKey = (char) (62013 - View.combineMeasuredStates(0, 0));
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int sentCount = 23 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
				Object[] sentText = new Object[1];
				decodeString(sentOffset, sentKey, sentCount, sentText);
				sentLogger.log(ILogger.LogLevel.INFO, tag,
						((String) sentText[0]).intern() + mUtility.byteToHexString(frame));

				byte[] additionalFrame = modulesObj.getTransceive().apduExchange(frame);

				ILogger receivedLogger = modulesObj.getLogger();
				int receivedOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1368;
				long cpuTime = android.os.Process.getElapsedCpuTime();
				char receivedKey = (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1));
				int receivedCount = 20 - (ViewConfiguration.getTouchSlop() >> 8);
				Object[] receivedText = new Object[1];
				decodeString(receivedOffset, receivedKey, receivedCount, receivedText);
				receivedLogger.log(ILogger.LogLevel.INFO, tag,
						((String) receivedText[0]).intern()
								+ mUtility.byteToHexString(additionalFrame));

				resp.addFrame(additionalFrame);
				if (!DESFireUtil.isValidResponse(additionalFrame, mCmdSet))
					break;

			}

			// A response that still expects more frames but has no data so far skips every later
			// stage, so nothing is decoded.
			boolean hasAllFrames = true;
			if (resp.hasAdditionalFrame()) {
				if (resp.mData == null || resp.mData.length == 0) {
					hasAllFrames = false;
				}
			}

			if (hasAllFrames) {
				// Asks the card for the pending frames one at a time, appending each reply, until
				// resp reports that none remain.
				while (resp.hasAdditionalFrame()) {

					byte[] additionalFrame = resp.additionalFrame();

					ILogger sentLogger = modulesObj.getLogger();
					int sentOffset = TextUtils.getOffsetBefore("", 0) + 5361;
					char sentKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
					long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
					int sentCount = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 34;
					Object[] sentText = new Object[1];
					decodeString(sentOffset, sentKey, sentCount, sentText);
					sentLogger.log(ILogger.LogLevel.INFO, tag,
							((String) sentText[0]).intern()
									+ mUtility.byteToHexString(additionalFrame));

					byte[] apdu = modulesObj.getTransceive().apduExchange(additionalFrame);

					ILogger receivedLogger = modulesObj.getLogger();
					long elapsedRealtime = SystemClock.elapsedRealtime();
					int receivedOffset = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 5393;
					char receivedKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
					int receivedCount = 31 - (ViewConfiguration.getTapTimeout() >> 16);
					Object[] receivedText = new Object[1];
					decodeString(receivedOffset, receivedKey, receivedCount, receivedText);
					receivedLogger.log(ILogger.LogLevel.INFO, tag,
							((String) receivedText[0]).intern() + mUtility.byteToHexString(apdu));

					resp.addFrame(apdu);

				}

				// The counter moves forward before the IVs are derived. For example, counter 3
				// becomes 4, and both seeds then carry 4.
				if (mIsEv2Authenticated == true) {
					ILogger beforeLogger = modulesObj.getLogger();
					int beforeOffset = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 5425;
					float scrollFriction = ViewConfiguration.getScrollFriction();
					char beforeKey = (char) (5921 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
					int beforeCount = 89 - AndroidCharacter.getMirror('0');
					Object[] beforeText = new Object[1];
					decodeString(beforeOffset, beforeKey, beforeCount, beforeText);
					beforeLogger.log(ILogger.LogLevel.DEBUG, tag,
							((String) beforeText[0]).intern() + mCommandCounter);
					mCommandCounter++;

					ILogger afterLogger = modulesObj.getLogger();
					int afterOffset = TextUtils.indexOf("", "", 0) + 5466;
					long realtimeNanos = SystemClock.elapsedRealtimeNanos();
					char afterKey = (char) ((realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1) + 2479);
					int afterCount = TextUtils.indexOf("", '0') + 41;
					Object[] afterText = new Object[1];
					decodeString(afterOffset, afterKey, afterCount, afterText);
					afterLogger.log(ILogger.LogLevel.DEBUG, tag,
							((String) afterText[0]).intern() + mCommandCounter);

					// derive the command and response IVs with a zero IV
					byte[] cmdSeed = mUtility.append(new byte[][] { { (byte) 0xA5, 0x5A }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

					// Reset again before the response IV as well, so the second derivation starts
					// from the same all-zero state as the first.
					Arrays.fill(mIV, (byte) 0);
					mCmdIV = super.aes(cmdSeed, DESFireConstants.CipherMode.ENCRYPT);

					byte[] rspSeed = mUtility.append(new byte[][] { { 0x5A, (byte) 0xA5 }, mTranscationIdentifier, mUtility.intToBytes(mCommandCounter, 2), new byte[8] });

					Arrays.fill(mIV, (byte) 0);
					mRspIV = super.aes(rspSeed, DESFireConstants.CipherMode.ENCRYPT);

				}

				// A null or empty payload ends processing here, so status-only replies skip the
				// MAC, CRC and padding checks.
				if (resp.mData == null) {
					return;
				}

				if (resp.mData.length == 0)
					return;

				switch (resp.mComType) {
				case Plain:
					// A Plain response is rejected only when all five conditions hold: the command
					// is outside checkCommand, the authentication is not native, the session is
					// authenticated, the session is not EV2, and the MAC check fails.
					if (!DESFireUtil.checkCommand(cmd)
							&& mCurrentAuth != IDESFireEV1.AuthType.Native
							&& this.mIsAuthenticated && !mIsEv2Authenticated
							&& !checkMAC(resp)) {
						int offset = 5505 - (byte) KeyEvent.getModifierMetaStateMask();
						char key = (char) TextUtils.getOffsetAfter("", 0);
						int count = 11 - (ViewConfiguration.getLongPressTimeout() >> 16);
						Object[] out = new Object[1];
						decodeString(offset, key, count, out);
						throw new com.ralvelor.nfclib.exceptions.SecurityException(
								((String) out[0]).intern());
					}

					break;

				case MACed: {
					// A length of mExpectedDataLength-8 means an 8-byte MAC. Under the ISO command
					// set, a length matching neither -8 nor -4 can return before MAC verification,
					// depending on SW1.
					if (resp.mData.length != (resp.mExpectedDataLength - 8)) {
						int lengthStep = decode + 21;
						getReader = lengthStep % 128;
						int parity = lengthStep % 2;
						if (resp.mData.length != (resp.mExpectedDataLength - 4)
								&& mCmdSet == IDESFireEV1.CommandSet.ISO) {
							int statusStep = decode + 109;
							getReader = statusStep % 128;
							if (statusStep % 2 == 0
									? (resp.mSW1 & 0x240f) != 1757
									: (resp.mSW1 & 0xff) != 145) {
								return;
							}
						}
					}
					if (checkMAC(resp) == false) {
						int offset = 5506 - Gravity.getAbsoluteGravity(0, 0);
						char key = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
						int count = 10 - MotionEvent.axisFromString("");
						Object[] out = new Object[1];
						decodeString(offset, key, count, out);
						throw new com.ralvelor.nfclib.exceptions.SecurityException(
								((String) out[0]).intern());
					}
					break;
				}
				case Enciphered:
					// In EV2 mode the MAC over the ciphertext is checked before anything is
					// decrypted. A mismatch throws without ever decrypting.
					if (mIsEv2Authenticated) {
						int macStep = getReader + 69;
						decode = macStep % 128;
						int parity = macStep % 2;
						if (checkMAC(resp)) {

							resp.mData = decrypt(resp.mData);

							int length = resp.mData.length;

							// remove padding by checking for last 0x80
							if (length != 0) {
								// Walks back to the last 0x80 marker and cuts there. For example,
								// AA BB 80 00 00 ends at length 3, and the decrement below drops
								// the marker to leave AA BB. With no marker, length reaches 0 and
								// the data becomes empty.
								while (length > 0) {
									if (resp.mData[length - 1] == (byte) 0x80) {
										break;
									}
									length--;
								}
								if (length > 0)
									length--;
							}

							resp.mData = Arrays.copyOfRange(resp.mData, 0,
									length);

							// A known expected length truncates the data. Arrays.copyOfRange
							// zero-fills the result if the data is shorter than that length.
							if (resp.mExpectedDataLength != -1)
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										resp.mExpectedDataLength);

						} else {
							int offset = KeyEvent.keyCodeFromString("") + 5506;
							char key = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
							int count = Color.red(0) + 11;
							Object[] out = new Object[1];
							decodeString(offset, key, count, out);
							throw new com.ralvelor.nfclib.exceptions.SecurityException(
									((String) out[0]).intern());

						}

					} else {

						// Legacy sessions decrypt first and check integrity through the CRC
						// afterwards.
						resp.mData = decrypt(resp.mData);
						ILogger logger = modulesObj.getLogger();
						int decryptedOffset = 5516 - ImageFormat.getBitsPerPixel(0);
						char decryptedKey = (char) (34477 - View.MeasureSpec.getMode(0));
						int decryptedCount = 17 - (ViewConfiguration.getScrollBarSize() >> 8);
						Object[] decryptedText = new Object[1];
						decodeString(decryptedOffset, decryptedKey, decryptedCount, decryptedText);
						logger.log(ILogger.LogLevel.DEBUG, tag,
								((String) decryptedText[0]).intern()
										+ mUtility.byteToHexString(resp.mData));

						int length = resp.mData.length;

						// Commands 0xBD, 0xBB and 0x51 use the padding-scan path. All others use
						// the trailing-zero path below.
						boolean paddedCommand = cmd.getCommand() == (byte) 0xBD
								|| cmd.getCommand() == (byte) 0xBB;
						if (!paddedCommand) {
							int commandStep = getReader + 15;
							decode = commandStep % 128;
							int parity = commandStep % 2;
							paddedCommand = cmd.getCommand() == 0x51;
						}

						//padding buffer
						if (paddedCommand) {
							// headerLength and eot set the lowest index the padding scan may
							// reach, so the scan never cuts into the header or the known data
							// length.
							int headerLength = 4;
							if (mCurrentAuth == IDESFireEV1.AuthType.Native) {

								headerLength = 2;
							} else {
								headerLength = 4;

							}

							int eot = 0;	// eot -> end of data length indication. i.e. the data length which can be read.
							if(resp.mExpectedDataLength != -1){
								eot = resp.mExpectedDataLength;
							}

							// With METHOD2 the marker byte is 0x80 and the lower bound is 0, so
							// the whole buffer can be scanned.
							byte x = 0x00;
							if(resp.paddingMethod == ICryptoGram.PaddingMethod.METHOD2){
								x = (byte) 0x80;
								eot = 0;
								headerLength = 0;
							}

							if (length == 0) {
							} else {
								int lengthStep = decode + 105;
								getReader = lengthStep % 128;
								if (lengthStep % 2 == 0) {
									ICryptoGram.PaddingMethod paddingMethod = resp.paddingMethod;
									ICryptoGram.PaddingMethod method = ICryptoGram.PaddingMethod.METHOD2;
									((Object) null).hashCode();
									throw null;
								}
								int i = length;
								// The METHOD2 scan stops on the 0x80 byte itself, so length
								// becomes its index. For example, in D0 D1 80 00 the index is 2,
								// which keeps D0 D1.
								if(resp.paddingMethod == ICryptoGram.PaddingMethod.METHOD2){
									while (i > eot + headerLength
											&& resp.mData[--i] != x);
								}else{
									while (i > eot + headerLength
											&& resp.mData[--i] == x);
								}

								length = i;
							}

						} else {
							if (length != 0 && length > 2
									&& resp.mData[length - 2] == (byte) 0x00) {
								while (length > 2) {
									if (resp.mData[length - 2] != (byte) 0x00) {
										length--;
										break;
									}
									length--;
								}
							}
						}

						resp.mData = Arrays.copyOfRange(resp.mData, 0, length);

						// A native session carries a 2-byte CRC16 at the end of the data. Other
						// sessions carry a 4-byte CRC32.
						if (mCurrentAuth == IDESFireEV1.AuthType.Native) {
							if (mUtility.checkCRC16(resp.mData)) {
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										length - 2);
							} else {
								int offset = 5534 - (ViewConfiguration.getFadingEdgeLength() >> 16);
								char key = (char) (12175 - TextUtils.indexOf("", ""));
								int count = 16 - Color.alpha(0);
								Object[] out = new Object[1];
								decodeString(offset, key, count, out);
								throw new com.ralvelor.nfclib.exceptions.SecurityException(
										((String) out[0]).intern());
							}
						} else {
							if (resp.mData.length > 0) {
								int crcStep = decode + 89;
								getReader = crcStep % 128;
								int parity = crcStep % 2;
								// The CRC32 is checked over the data, then SW2, then the CRC. For
								// example, the six bytes D0 D1 C0 C1 C2 C3 become D0 D1 SW2 C0 C1
								// C2 C3.
								if(!mUtility.checkCRC32(mUtility.append(new byte[][]{
									Arrays.copyOfRange(resp.mData, 0, resp.mData.length - 4),
									new byte[]{resp.mSW2},
									Arrays.copyOfRange(resp.mData, resp.mData.length - 4, resp.mData.length)
							}))){
								// For command code 0xAD a CRC mismatch does not throw, and the CRC
								// bytes are still removed.
								if (!(cmd.getCommandCode() == (byte) 0xAD)) {
									int offset = 5533 - TextUtils.indexOf("", '0', 0, 0);
									char key = (char) (TextUtils.getCapsMode("", 0, 0) + 12175);
									int count = (ViewConfiguration.getWindowTouchSlop() >> 8) + 16;
									Object[] out = new Object[1];
									decodeString(offset, key, count, out);
									throw new com.ralvelor.nfclib.exceptions.SecurityException(
											((String) out[0]).intern());
									}
								}
								// length here equals the data length after the earlier copy, so
								// this strips exactly the 4 CRC bytes.
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										length - 4);

							} else if (resp.mExpectedDataLength != -1) {
								int expectedStep = getReader + 45;
								decode = expectedStep % 128;
								if (expectedStep % 2 != 0) {
									int expectedLength = resp.mExpectedDataLength;
									((Object) null).hashCode();
									throw null;
								}
								if (resp.mExpectedDataLength == 0
										&& cmd.getCommand() == (byte) 0xBB) {
									resp.mExpectedDataLength = resp.mData.length
											- 4;
								} else {
									// An empty payload with a nonzero expected length fails here
									// instead of being zero-filled.
									if (resp.mData.length != resp.mExpectedDataLength) {
										int offset = Drawable.resolveOpacity(0, 0) + 5550;
										char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
										int count = Color.green(0) + 28;
										Object[] out = new Object[1];
										decodeString(offset, key, count, out);
										throw new com.ralvelor.nfclib.exceptions.SecurityException(
												((String) out[0]).intern());
									}
								}
								resp.mData = Arrays.copyOfRange(resp.mData, 0,
										resp.mExpectedDataLength);
							}
						}

					}
					break;

				default:
					break;

				}

			}

	}

	/**
	 * Pads to the cipher block size: 16 bytes for AES and 8 otherwise. A null input returns null
	 * and an empty input is returned unchanged.
	 */
	private byte[] addPadding(byte[] buffer) {
		int remainder = 2 % 2;

		if (buffer == null) {
			int step = getReader + 103;
			decode = step % 128;
			if (step % 2 != 0) {
				((Object) null).hashCode();
				throw null;
			}
			return null;
		}

		if (buffer.length == 0) {
			int step = decode + 7;
			getReader = step % 128;
			int parity = step % 2;
			return buffer;
		}

		int len = 0;

		// For example, 5 bytes under AES give 16-5 = 11 padding bytes, so the result is 16 bytes
		// long.
		if (mCurrentAuth == IDESFireEV1.AuthType.AES) {
			int step = decode + 17;
			getReader = step % 128;
			int parity = step % 2;
            len = 16 - (buffer.length % 16);
        } else {
        	 len = 8 - (buffer.length % 8);
		}

		 // The modulo turns a full-block result into 0. For example, 16 bytes gives 16-0 = 16, and
		 // 16 % 16 = 0, so aligned input gets no padding here.
		 len = len % (mCurrentAuth == IDESFireEV1.AuthType.AES ? 16 : 8);

		 if (len > 0) {
			 int step = getReader + 63;
			 decode = step % 128;
			 int parity = step % 2;
			 byte[] tempBuf = new byte[buffer.length + (len)];

			 System.arraycopy(buffer, 0, tempBuf, 0, buffer.length);
			 // EV2 marks where the padding starts with 0x80, and the rest stays zero. Otherwise
			 // the padding is all zeros.
			 if (mIsEv2Authenticated) {

				 tempBuf[buffer.length] = (byte) 0x80;
			 }
			 buffer = tempBuf;
		 } else {
			 // Aligned input under EV2 still gets a full 16-byte block starting with 0x80, even
			 // when the block size is 8.
			 if (mIsEv2Authenticated) {

				 byte tempBuf[] = new byte[buffer.length + 16];

				 System.arraycopy(buffer, 0, tempBuf, 0, buffer.length);
				 tempBuf[buffer.length] = (byte) 0x80;
				 buffer = tempBuf;
			 }
		 }

		return buffer;
	}

	/**
	 * Returns an 8-byte MAC of data under dammacKey. isAES selects the CMAC path and a 16-byte IV;
	 * otherwise generateCMACISO is used with an 8-byte IV.
	 */
	protected byte[] getDAMMAC(byte[] data, IKeyData dammacKey, boolean isAES) {
		int remainder = 2 % 2;

		if (isAES == false) {
			mIV = new byte[8];
		} else {
			mIV = new byte[16];
		}
		Arrays.fill(mIV, (byte) (0x00));

		// Both keys are saved because the next line replaces them. They are restored just before
		// the return, so callers keep their session keys.
		IKeyData keyInfo = sessionKey;
		IKeyData macKeyInfo = macSessionKeyInfo;
		sessionKey = macSessionKeyInfo = dammacKey;
		byte[] macData = null;
		if (isAES) {
			int step = getReader + 75;
			decode = step % 128;
			if (step % 2 != 0) {
				mIV = new byte[9];
				Arrays.fill(mIV, (byte) (0x01));
			} else {
				mIV = new byte[16];
				Arrays.fill(mIV, (byte) (0x00));
			}
			// getCMAC receives the key explicitly. generateCMACISO takes only data, so it depends
			// on the sessionKey swap made above.
			macData = getmEcbAESCryptogram().getCMAC(sessionKey, data);
		} else {
			macData = generateCMACISO(data);
		}

		if (isAES) {
			// keep the odd-indexed bytes of the CMAC
			int step = decode + 45;
			getReader = step % 128;
			int parity = step % 2;
			// Copies the bytes at indexes 1, 3, …, 15 into indexes 0 to 7. This needs a CMAC of at
			// least 16 bytes.
			for (int x = 1, y = 0; x < 16; x += 2, y++) {
				macData[y] = macData[x];
				int loopStep = decode + 43;
				getReader = loopStep % 128;
				int loopParity = loopStep % 2;
			}

		}

		// Trims both paths to 8 bytes. After the AES compaction these are exactly the eight
		// odd-indexed bytes.
		macData = Arrays.copyOfRange(macData, 0, 8);
		sessionKey = keyInfo;
		macSessionKeyInfo = macKeyInfo;

		return macData;
	}

}
