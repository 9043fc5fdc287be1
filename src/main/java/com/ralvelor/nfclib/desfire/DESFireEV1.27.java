/*
 * Sends DESFire EV1 commands to a card and checks or unwraps the card's replies according to the
 * current authentication state. transceive first protects the outgoing command by its
 * communication type: it encrypts it, attaches a MAC, or leaves it plain. It then exchanges it
 * frame by frame through the modules' transceiver and collects any additional frames the card
 * returns. Finally it verifies the reply by decrypting, stripping padding and checking a CRC, or
 * through checkMAC. checkMAC compares the trailing MAC with one computed locally, and mIV carries
 * chaining state between these calls.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.CustomModules;
import com.ralvelor.nfclib.interfaces.ICryptoGram;
import com.ralvelor.nfclib.interfaces.ILogger;
import com.ralvelor.nfclib.interfaces.IUtility;
import java.util.Arrays;

/**
 * This class provides APIs for operations related to native and ISO mode of
 * DESFire EV1 interface.
 */

public class DESFireEV1 implements IDESFireEV1
{
	/**
	 * Both static counters are shared by every instance and are rewritten on most calls as (other
	 * counter + constant) % 128. The parity of the sum then picks between alternative branches.
	 */
	private static int apduExchange;
	private static int AndroidApduHandler = 1;
	/**
	 * Largest frame size passed to getFrameDESFireEV1 when splitting an outgoing command.
	 */
	int maxAPDULength = 60;
	/**
	 * Selects the integrity scheme used on replies. Native uses a 2-byte CRC16 or 4-byte MAC,
	 * while other types use a 4-byte CRC32 or 8-byte CMAC.
	 */
	AuthType mCurrentAuth = AuthType.Native;
	final IUtility mUtility;
	/**
	 * Chaining value shared between calls; checkMAC overwrites it in the ISO and AES cases.
	 */
	byte[] mIV = null;
	/**
	 * Together with a non-Native mCurrentAuth, this decides whether plain commands and replies are
	 * MACed.
	 */
	boolean mIsAuthenticated = false;
	/**
	 * Passed to DESFireUtil.isValidResponse to judge each reply frame, so it must match the
	 * protocol actually in use.
	 */
	CommandSet mCmdSet = CommandSet.Native;
	final CustomModules modulesObj;
	/**
	 * Mutates both arguments. The command is encrypted or MACed in place, and response.mData ends
	 * up holding only the payload, with padding, CRC or MAC removed. Integrity failures are
	 * reported by throwing SecurityException.
	 */
	void transceive(DESFireCommand command, DESFireResponse response)
	{
		int zero = 2 % 2;
		int step = apduExchange + 47;
		AndroidApduHandler = step % 128;
		String TAG;
		Object[] decoded = new Object[1];
		if (step % 2 == 0)
		{
			decodeString(52 % MotionEvent.axisFromString(""), ImageFormat.getBitsPerPixel(1) * 106,
					(char) (36049 / TextUtils.indexOf("", '\u0019', 1, 0)), decoded);
		}
		else
		{
			decodeString(77 - MotionEvent.axisFromString(""), ImageFormat.getBitsPerPixel(0) + 11,
					(char) (TextUtils.indexOf("", '0', 0, 0) + 36049), decoded);
		}
		// The decoded string is used as the log tag for every message this call writes.
		TAG = ((String) decoded[0]).intern();

		// The command must be protected before framing, because getFrameDESFireEV1 slices the
		// already transformed command.
		switch (command.mComType)
		{
		case Enciphered:
			encrypt(command);
			break;

		case MACed:
			// The MAC is stored on the command so that framing can include it.
			command.mMAC = calcMAC(command);
			break;

		case Plain:
			// Calculate MAC only if authentication type is not Native
			if((mCurrentAuth != AuthType.Native)&&(mIsAuthenticated))
			{
				// The returned MAC is discarded here, so only calcMAC's side effects matter for
				// plain commands.
				calcMAC(command);
			}
			break;
		default:
			break;
		}


		// Sends the command in chunks of at most maxAPDULength bytes. Each chunk is logged before
		// and after the exchange, and every reply is appended to the response.
		while(command.hasAdditionalFrame())
		{
			byte[] frame = command.getFrameDESFireEV1(maxAPDULength);
			float minVolume = AudioTrack.getMinVolume();
			decoded = new Object[1];
			decodeString(461 - (ViewConfiguration.getTouchSlop() >> 8),
					23 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
					(char) (ViewConfiguration.getTapTimeout() >> 16), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			frame = modulesObj.getTransceive().apduExchange(frame);
			decoded = new Object[1];
			decodeString(484 - Color.red(0), MotionEvent.axisFromString("") + 21,
					(char) (ViewConfiguration.getScrollBarSize() >> 8), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			response.addFrame(frame);

			// An invalid reply ends the sending loop early, so the remaining command frames are
			// never sent.
			if(!DESFireUtil.isValidResponse(frame, mCmdSet))
				break;
		}
		// Keeps requesting while the card signals more data. Each request frame comes from the
		// response itself, and each reply is appended in order.
		while(response.hasAdditionalFrame())
		{
			byte[] frame = response.additionalFrame();
			decoded = new Object[1];
			decodeString(10007 - MotionEvent.axisFromString(""), -16777183 - Color.rgb(0, 0, 0),
					(char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));

			frame = modulesObj.getTransceive().apduExchange(frame);
			decoded = new Object[1];
			decodeString(10040 - android.os.Process.getGidForName(""), TextUtils.lastIndexOf("", '0', 0, 0) + 32,
					(char) (KeyEvent.keyCodeFromString("") + 16852), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.INFO,TAG,((String) decoded[0]).intern()+mUtility.byteToHexString(frame));
			response.addFrame(frame);
		}

		float maxVolume = AudioTrack.getMaxVolume();
		decoded = new Object[1];
		decodeString((ViewConfiguration.getScrollDefaultDelay() >> 16) + 10072, TextUtils.getTrimmedLength("") + 17,
				(char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 56102), decoded);
		modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,((String) decoded[0]).intern());

		// A null or empty payload needs no decryption or verification, so the method returns here.
		if(response.mData == null)
		{
			return;
		}
		if(response.mData.length == 0)
		{
			return;
		}

		switch (response.mComType)
		{
		case Enciphered:
		{
			// Decrypt response and remove all padding bytes from it

			response.mData = decrypt(response.mData);
			decoded = new Object[1];
			decodeString(10088 - ExpandableListView.getPackedPositionChild(0L),
					Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 18,
					(char) (24246 - (ViewConfiguration.getPressedStateDuration() >> 16)), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,
					((String) decoded[0]).intern()
					+ mUtility.byteToHexString(response.mData));


			// resplen is shrunk in place to mark the end of the real data; the array is only cut
			// to this length once, after trimming.
			int resplen = response.mData.length;

			boolean removePadding = true;
			// Padding is removed properly only for command codes -67, -69 and 81. Every other
			// enciphered reply only has trailing zero bytes trimmed.
			if(command.getCommand() != -67)
			{
				step = apduExchange + 109;
				AndroidApduHandler = step % 128;
				int parity = step % 2;
				if(command.getCommand() != -69)
				{
					step = apduExchange + 121;
					AndroidApduHandler = step % 128;
					parity = step % 2;
					if(command.getCommand() != 81)
					{
						removePadding = false;
						if(resplen != 0 && resplen > 2)
						{
							step = apduExchange + 23;
							AndroidApduHandler = step % 128;
							// Trims zeros but keeps at least 2 bytes. For example, [A B C 0 0]
							// gives resplen 4, then stops at 3 because byte 2 is C, leaving [A B
							// C].
							if(response.mData[resplen - 1] == 0)
							{
								// Trim trailing zero bytes
								while(resplen > 2)
								{
									resplen--;
									if(response.mData[resplen - 1] != 0)
									{
										break;
									}
								}
							}
						}
					}
				}
			}

			if(removePadding)
			{
				// This is the length of the trailing CRC that must survive trimming: 2 for CRC16
				// under Native, 4 for CRC32 otherwise.
				int paddingDataLength = 2;
				if(mCurrentAuth == AuthType.Native)
				{
					paddingDataLength = 2;
				}
				else
				{
					paddingDataLength = 4;
				}
				int theExpectedData = 0;
				if(response.mExpectedDataLength != -1)
				{
					theExpectedData = response.mExpectedDataLength;
				}
				byte PADDING_MARKER = 0;
				// METHOD2 padding ends the data with a 0x80 marker, so the trim floor is dropped
				// to zero and the marker is searched for instead of zeros.
				if(response.paddingMethod == ICryptoGram.PaddingMethod.METHOD2)
				{
					PADDING_MARKER = (byte)0x80;
					theExpectedData = 0;
					paddingDataLength = 0;
				}

				if (resplen != 0) {
					if (response.paddingMethod == ICryptoGram.PaddingMethod.METHOD2) {
						// Walks backwards and stops on the marker, excluding the marker itself.
						// For example, [D1 D2 80 00 00] moves resplen through 4 and 3, then hits
						// 0x80 at index 2, leaving 2 bytes.
						while (resplen > ((theExpectedData + paddingDataLength))) {
							if (response.mData[--resplen] == PADDING_MARKER) {
								break;
							}
						}
					} else {
						// Strips trailing zeros but never goes below expected length plus CRC
						// length. For example, with Native auth, an expected length of 4 and 8
						// bytes ending in two zeros, the floor is 6 and resplen drops to 6.
						while (resplen > (theExpectedData + paddingDataLength)) {
							if (response.mData[resplen - 1] != PADDING_MARKER) {
								break;
							}
							resplen--;
						}
					}
				}


			}
			// Remove all padding bytes from response
			response.mData = Arrays.copyOfRange(response.mData, 0, resplen);
			decoded = new Object[1];
			decodeString(Long.signum(SystemClock.uptimeMillis()) + 10105, TextUtils.getOffsetBefore("", 0) + 38,
					(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), decoded);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,TAG,
					((String) decoded[0]).intern()
					+ mUtility.byteToHexString(response.mData));

			if (mCurrentAuth == AuthType.Native)
			{
				// Need to check CRC at end of data
				if(mUtility.checkCRC16(response.mData))
				{
					// The CRC16 is verified over the whole trimmed buffer, including its last two
					// bytes, before those two bytes are dropped. A mismatch throws below.
					response.mData = Arrays.copyOfRange(response.mData, 0,
							resplen - 2);
					return;
				}
				decoded = new Object[1];
				decodeString(Long.signum(SystemClock.elapsedRealtime()) + 10143, AndroidCharacter.getMirror('0') - 32,
						(char) (ViewConfiguration.getFadingEdgeLength() >> 16), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
						((String) decoded[0]).intern());

			}

			if(response.mData.length > 0)
			{
				step = AndroidApduHandler + 11;
				apduExchange = step % 128;
				int parity = step % 2;
				//check CRC here
				byte isoAESDATA[][] = new byte[3][];
				// The CRC32 input is laid out as the data without its last 4 bytes, then SW2, then
				// those 4 CRC bytes, which lets checkCRC32 validate the whole buffer.
				isoAESDATA[0] = Arrays.copyOfRange(response.mData,0, response.mData.length - 4);
				isoAESDATA[1] = new byte[1];
				isoAESDATA[1][0] = response.mSW2;
				isoAESDATA[2] = Arrays.copyOfRange(response.mData, response.mData.length - 4, response.mData.length );

				byte[] CRCdata = mUtility.append(isoAESDATA);
				boolean isValidResp = mUtility.checkCRC32(CRCdata);
				if(isValidResp)
				{
					// On a match, the 4 CRC bytes are cut off and the payload is returned. A
					// mismatch throws SecurityException.
					response.mData = Arrays.copyOfRange(response.mData, 0,resplen - 4);
					return;
				}
				decoded = new Object[1];
				decodeString((ViewConfiguration.getWindowTouchSlop() >> 8) + 10144, Color.alpha(0) + 16,
						(char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
						((String) decoded[0]).intern());
			}

			if(response.mExpectedDataLength != -1)
			{
				if(response.mExpectedDataLength == 0
						&& command.getCommand() == -69)
				{
					response.mExpectedDataLength = response.mData.length -4;
					response.mData = Arrays.copyOfRange(response.mData, 0,
							response.mExpectedDataLength);
					return;
				}
				if(response.mData.length == response.mExpectedDataLength)
				{
					response.mData = Arrays.copyOfRange(response.mData, 0,
							response.mExpectedDataLength);
					return;
				}
				decoded = new Object[1];
				decodeString((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 10160,
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 28,
						(char) (35532 - (ViewConfiguration.getJumpTapTimeout() >> 16)), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
			}
			break;
		}

		case MACed:
		{
			// When the length is not the expected length minus 8, a second length test runs,
			// against minus 5 or minus 4 depending on counter parity. If that also fails under the
			// ISO command set and SW1 is not 0x91, the method returns without checking any MAC.
			if(response.mData.length != response.mExpectedDataLength - 8)
			{
				step = apduExchange + 65;
				AndroidApduHandler = step % 128;
				if((step % 2 == 0 ? response.mData.length != response.mExpectedDataLength - 5
						: response.mData.length != response.mExpectedDataLength - 4)
						&& getCommandSet() == CommandSet.ISO && (response.mSW1 & 0xFF) != 0x91)
				{
					return;
				}
			}
			// On success, checkMAC has already removed the MAC from response.mData. Failure throws
			// SecurityException.
			if(this.checkMAC(response))
			{
				break;
			}
			decoded = new Object[1];
			decodeString(Color.green(0) + 10188, 11 - KeyEvent.getDeadChar(0, 0),
					(char) TextUtils.getTrimmedLength(""), decoded);
			throw new com.ralvelor.nfclib.exceptions.SecurityException(((String) decoded[0]).intern());
		}

		case Plain:
			// Plain replies are only MAC-checked after a non-Native authentication. Native or
			// unauthenticated sessions accept them as they are.
			if(mCurrentAuth != AuthType.Native && mIsAuthenticated)
			{
				step = AndroidApduHandler + 33;
				apduExchange = step % 128;
				if(step % 2 != 0)
				{
					this.checkMAC(response);
					((Object) null).hashCode();
					throw null;
				}
				if(this.checkMAC(response))
				{
					break;
				}
				decoded = new Object[1];
				decodeString(10187 - MotionEvent.axisFromString(""),
						(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11,
						(char) View.resolveSize(0, 0), decoded);
				throw new com.ralvelor.nfclib.exceptions.SecurityException(
							((String) decoded[0]).intern());

			}
			break;

		default:
			break;
		}

	}

	/**
	 * When the method returns, the result is Plain; cmd does not affect it.
	 */
	CommunicationType getCommandCommunicationMode(byte cmd)
	{
		int zero = 2 % 2;
		int step = apduExchange + 41;
		AndroidApduHandler = step % 128;
		int parity = step % 2;
		CommunicationType retVal = CommunicationType.Plain;
		step = apduExchange + 83;
		AndroidApduHandler = step % 128;
		if(step % 2 == 0)
		{
			int trap = 58 / 0;
		}
		return retVal;
	}

	/**
	 * Verifies the MAC in
	 * card response
	 *
	 * @param response
	 *            This is a DESFireResponse object
	 *
	 * @return true if MAC is valid for the command transmitted to card
	 */
	boolean checkMAC(DESFireResponse response)
	{
		int zero = 2 % 2;
		int step = AndroidApduHandler + 89;
		apduExchange = step % 128;
		if(step % 2 != 0)
		{
			int trap = 97 / 0;
		}
		// A null response is rejected, but a response with null mData is not checked here.
		if(response == null)
			return false;
		byte[] expectedCMAC = {}, actualCMAC = {};

		switch (mCurrentAuth)
		{
		case Native:
			// MAC covers the data without its last 4 bytes
			if(response.mData.length < 4)
				return false;
			// Native replies carry a 4-byte MAC computed over all preceding data bytes.
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 4), response.mData.length);
			actualCMAC = generateCMACNative(Arrays.copyOfRange(response.mData, 0,
					(response.mData.length - 4)));
			break;

		case ISO:
		{
			// MAC covers the data without its last 8 bytes, followed by SW2
			if(response.mData.length < 8)
				return false;
			// ISO replies carry an 8-byte MAC computed over the preceding data with SW2 appended.
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 8), response.mData.length);
			actualCMAC = generateCMACISO(mUtility.append(Arrays.copyOfRange(response.mData, 0,
							(response.mData.length - 8)), response.mSW2));

			Object[] tag = new Object[1];
			decodeString(10199 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), 5 - Color.green(0),
					(char) (ViewConfiguration.getTouchSlop() >> 8), tag);
			Object[] message = new Object[1];
			decodeString(10204 - Gravity.getAbsoluteGravity(0, 0), 10 - Color.blue(0),
					(char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ mUtility.dumpBytes(mUtility.append(Arrays.copyOfRange(response.mData, 0,
					(response.mData.length - 8)), response.mSW2)));

			tag = new Object[1];
			decodeString(10198 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)),
					5 - (ViewConfiguration.getTapTimeout() >> 16),
					(char) (android.os.Process.getThreadPriority(0) + 20 >> 6), tag);
			message = new Object[1];
			decodeString(10215 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
					Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 16,
					(char) (Color.blue(0) + 21087), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ CustomModules.getUtility().dumpBytes(actualCMAC));

			tag = new Object[1];
			decodeString(TextUtils.indexOf("", '0') + 10200, 5 - (android.os.Process.myPid() >> 22),
					(char) (TextUtils.indexOf("", '0', 0) + 1), tag);
			message = new Object[1];
			decodeString(10230 - View.MeasureSpec.getMode(0), 23 - ExpandableListView.getPackedPositionType(0L),
					(char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 53790), message);
			modulesObj.getLogger().log(ILogger.LogLevel.DEBUG,((String) tag[0]).intern(),((String) message[0]).intern()+ CustomModules.getUtility().dumpBytes(mIV));
			// The received MAC becomes the new chaining value even if the comparison below fails.
			mIV = expectedCMAC;
			break;
		}

		case AES:
			// MAC covers the data without its last 8 bytes, followed by SW2
			if(response.mData.length < 8)
			{
				step = AndroidApduHandler + 125;
				apduExchange = step % 128;
				int parity = step % 2;
				return false;
			}
			expectedCMAC = Arrays.copyOfRange(response.mData,
					(response.mData.length - 8), response.mData.length);
			// The full AES CMAC output is kept as the new chaining value, whether or not it
			// matches.
			mIV = generateCMACAES(
					mUtility.append(Arrays.copyOfRange(response.mData, 0,
							(response.mData.length - 8)), response.mSW2)); // Exclude CMAC received in last 8 bytes
			// Only the first 8 bytes of the CMAC are compared with the 8 bytes the card sent.
			actualCMAC = Arrays.copyOfRange(mIV, 0, 8);
			step = AndroidApduHandler + 117;
			apduExchange = step % 128;
			int parity = step % 2;

			break;

		// Any other auth type leaves both MACs empty, so they compare equal: the method returns
		// true and strips nothing.
		default:
			break;
		}

		// When the MACs match, actualCMAC.length bytes (4 or 8) are removed from the end of mData,
		// so callers receive only the payload.
		if(!Arrays.equals(actualCMAC, expectedCMAC))
		{
			step = AndroidApduHandler + 9;
			apduExchange = step % 128;
			int parity = step % 2;
			return false;
		}

		// remove cmac from response Data for further processing.
		response.mData = Arrays.copyOfRange(response.mData, 0,
				(response.mData.length - actualCMAC.length));
		return true;
	}

}
