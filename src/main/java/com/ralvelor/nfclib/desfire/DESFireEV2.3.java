/*
 * Extends the EV1 DESFire command layer with EV2 key-version queries and key changes. Each query
 * method other than getKeyVersion(int) builds a DESFireCommand and a matching DESFireResponse,
 * sends them through the inherited transceive, checks the status, logs the reply and decodes it.
 * Behaviour splits on mSelectedApplication, where 0x00 means PICC level. Key and key-set numbers
 * pass through DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled with the shared iSAI flag before they
 * are sent. A reply too short to index becomes InvalidResponseLengthException, and bad arguments
 * raise UsageException; log and error texts come from decryptString through one-element output
 * arrays.
 */
package com.ralvelor.nfclib.desfire;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import com.ralvelor.nfclib.KeyType;
import com.ralvelor.nfclib.exceptions.InvalidResponseLengthException;
import com.ralvelor.nfclib.exceptions.UsageException;
import com.ralvelor.nfclib.interfaces.ILogger;

public class DESFireEV2 extends DESFireEV1 implements IDESFireEV2 {
	private static int decode;
	private static int getReader = 1;
	// SAI flag of the selected application, applied to key and file numbers
	protected int iSAI = 0;

	/**
	 * Lc is data.length cast to byte, so only its low eight bits are kept; e.g. a 3-byte payload
	 * gives 90 cmd 00 00 03, then the 3 bytes, then a trailing 00.
	 */
	private byte[] commandSetISOHelper(byte cmd, byte[] data) {
		byte[] apdu;
		// wraps the native command as an ISO 7816 APDU: 90 cmd 00 00 Lc data 00
		apdu = mUtility.append(mUtility.append(new byte[] { (byte) 0x90,
				(byte) cmd, 0x00, 0x00 }, (byte) data.length), data,
				new byte[] { 0x00 });
		return apdu;
	}

	@Override
	public EV1KeySettings getKeySettings() {
		try {
			DESFireCommand dataCommand;
			// Command 0x45 carries no payload; the command and the response both use the mode that
			// getCommandCommunicationMode reports for 0x45, so they agree on how the reply is
			// framed.
			dataCommand = new DESFireCommand((byte) 0x45,
					getCommandCommunicationMode((byte) 0x45),
					getCommandSet());
			DESFireResponse dataResponse = new DESFireResponse(
					getCommandCommunicationMode((byte) 0x45),
					getCommandSet());
			transceive(dataCommand, dataResponse);
			// The status is checked before the payload is read or logged.
			DESFireUtil.invalidResponse(dataResponse);
			byte[] data = dataResponse.getData();
			ILogger logger = modulesObj.getLogger();
			Object[] tagOut = new Object[1];
			// decryptString fills tagOut and messageOut with the log tag and message text; the raw
			// payload is appended to the message as hex.
			decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 69,
					(char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 12719),
					View.getDefaultSize(0, 0) + 10, tagOut);
			Object[] messageOut = new Object[1];
			decryptString(TextUtils.getOffsetBefore("", 0) + 679,
					(char) (-1 - TextUtils.indexOf("", '0')),
					Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 21,
					messageOut);
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			// At PICC level only the first byte is decoded, as EV1 PICC key settings; inside an
			// application the whole payload goes to EV2ApplicationKeySettings. An empty payload
			// makes data[0] throw, which the catch below reports.
			if (mSelectedApplication == 0x00) {
				return new EV1PICCKeySettings(data[0]);
			} else {
				EV2ApplicationKeySettings appSettings = EV2ApplicationKeySettings
						.createEV2ApplicationKeySettings(data);
				return appSettings;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			float complexValue = TypedValue.complexToFloat(0);
			Object[] messageOut = new Object[1];
			decryptString(701 - View.getDefaultSize(0, 0),
					(char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45965),
					19 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
					messageOut);
			// Index errors from a short reply are rethrown as InvalidResponseLengthException, so
			// callers see a length problem rather than a raw array exception.
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}
	}

	@Override
	public byte[] getKeyVersion(int keyNo) {
		Object[] messageOut = new Object[1];
		decryptString(719 - TextUtils.indexOf("", '0', 0, 0),
				(char) (ViewConfiguration.getScrollBarSize() >> 8),
				66 - TextUtils.lastIndexOf("", '0'), messageOut);
		// This overload never talks to the card: every call, whatever keyNo, ends in
		// UsageException; getKeyVersionFor is the single-key query that sends a command.
		throw new UsageException(((String) messageOut[0]).intern());
	}

	@Override
	public final byte getKeyVersionFor(int keyNo) {

		try {
			ILogger logger = modulesObj.getLogger();
			float maxVolume = AudioTrack.getMaxVolume();
			Object[] tagOut = new Object[1];
			decryptString((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 68,
					(char) (12719 - View.MeasureSpec.getMode(0)),
					9 - MotionEvent.axisFromString(""), tagOut);
			Object[] messageOut = new Object[1];
			decryptString(788 - Long.compare(SystemClock.uptimeMillis(), 0L),
					(char) Color.green(0),
					Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 37,
					messageOut);
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern() + keyNo);

			// The range 0..14 is enforced only inside an application; at PICC level any keyNo goes
			// on to the SAI step.
			if (mSelectedApplication != 0x00) {
				// App level
				if (keyNo < 0 || keyNo > 14) {
					Object[] errorOut = new Object[1];
					decryptString(KeyEvent.normalizeMetaState(0) + 823,
							(char) Color.red(0),
							46 - Drawable.resolveOpacity(0, 0), errorOut);
					throw new UsageException(((String) errorOut[0]).intern());
				}
			}
			// The SAI adjustment runs after validation, so the range check applies to the caller's
			// number; the result is then narrowed to one byte for the request.
			keyNo = DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
					mSelectedApplication, iSAI, keyNo);
			byte[] data = new byte[] { (byte) keyNo };

			// GetKeyVersion
			DESFireCommand dataCommand = new DESFireCommand(
					(byte) 0x64, data, IDESFireEV1.CommunicationType.Plain,
					getCommandSet());
			// Command 0x64 and its reply are both handled as plain, and the first payload byte is
			// taken as the key version.
			DESFireResponse dataResponse = new DESFireResponse(
					IDESFireEV1.CommunicationType.Plain, getCommandSet());

			transceive(dataCommand, dataResponse);

			DESFireUtil.invalidResponse(dataResponse);
			data = dataResponse.getData();

			ILogger responseLogger = modulesObj.getLogger();
			Object[] responseTagOut = new Object[1];
			decryptString(69 - View.getDefaultSize(0, 0),
					(char) (12720 - Long.compare(SystemClock.elapsedRealtimeNanos(), 0L)),
					Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 10,
					responseTagOut);
			float minVolume = AudioTrack.getMinVolume();
			Object[] responseMessageOut = new Object[1];
			decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 869,
					(char) (19641 - Drawable.resolveOpacity(0, 0)),
					(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 24,
					responseMessageOut);
			responseLogger.log(ILogger.LogLevel.DEBUG,
					((String) responseTagOut[0]).intern(),
					((String) responseMessageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			// A reply with no data fails here and becomes InvalidResponseLengthException.
			return data[0];
		} catch (ArrayIndexOutOfBoundsException e) {
			float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
			Object[] messageOut = new Object[1];
			decryptString((fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 701,
					(char) (android.os.Process.getGidForName("") + 45966),
					View.getDefaultSize(0, 0) + 19, messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}

	}

	@Override
	public byte getKeyVersionFromKeySet(byte keySetNo, byte keyNumber) {
		try {
			byte[] data;

			// At PICC level the request is the single byte 0x00, and both arguments are ignored.
			if (mSelectedApplication == 0x00) {

				data = new byte[] { 0x00 };

			} else {

				// keySetNo is a signed byte, so values 0x80 and above are negative and are
				// rejected along with anything over 14.
				if (keySetNo < 0 || keySetNo > 14) {
					Object[] errorOut = new Object[1];
					decryptString(892 - MotionEvent.axisFromString(""),
							(char) KeyEvent.keyCodeFromString(""),
							(ViewConfiguration.getTapTimeout() >> 16) + 56,
							errorOut);
					throw new UsageException(((String) errorOut[0]).intern());
				}

				keySetNo = (byte) DESFireUtil.updateKeyNumOrFileNumIfSAIEnabled(
						mSelectedApplication, iSAI, keySetNo);
				// Bit 6 (0x40) marks the first byte as a key-set number, and bit 7 of keyNumber is
				// cleared next; e.g. keySetNo 2 with no SAI change becomes 0x42, and keyNumber
				// 0x85 becomes 0x05.
				keySetNo |= (byte) 0x40;

				keyNumber &= 0x7F;

				data = new byte[] { keySetNo, keyNumber };

			}
			ILogger logger = modulesObj.getLogger();
			Object[] tagOut = new Object[1];
			decryptString(69 - TextUtils.indexOf("", "", 0),
					(char) (12719 - Drawable.resolveOpacity(0, 0)),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) + 10,
					tagOut);
			Object[] messageOut = new Object[1];
			decryptString(950 - Long.compare(SystemClock.uptimeMillis(), 0L),
					(char) (32556 - TextUtils.lastIndexOf("", '0')),
					47 - KeyEvent.keyCodeFromString(""), messageOut);
			// The logged key-set number is the value after the SAI adjustment and the 0x40 flag,
			// or the untouched argument at PICC level.
			logger.log(ILogger.LogLevel.DEBUG,
					((String) tagOut[0]).intern(),
					((String) messageOut[0]).intern() + keySetNo);

			// GetKeyVersion
			DESFireCommand dataCommand = new DESFireCommand(
					(byte) 0x64, data, IDESFireEV1.CommunicationType.Plain,
					getCommandSet());
			// The command goes out plain but the reply is read as MACed, unlike getKeyVersionFor,
			// which reads a plain reply.
			DESFireResponse dataResponse = new DESFireResponse(
					IDESFireEV1.CommunicationType.MACed, getCommandSet());

			transceive(dataCommand, dataResponse);
			// The status check here is the response's own invalidResponse rather than
			// DESFireUtil.invalidResponse.
			dataResponse.invalidResponse();
			data = dataResponse.getData();
			ILogger responseLogger = modulesObj.getLogger();
			Object[] responseTagOut = new Object[1];
			decryptString(68 - ImageFormat.getBitsPerPixel(0),
					(char) (Color.alpha(0) + 12719),
					ExpandableListView.getPackedPositionGroup(0L) + 10,
					responseTagOut);
			Object[] responseMessageOut = new Object[1];
			decryptString(996 - View.resolveSize(0, 0),
					(char) (KeyEvent.getDeadChar(0, 0) + 46488),
					32 - Long.compare(SystemClock.elapsedRealtime(), 0L),
					responseMessageOut);
			responseLogger.log(ILogger.LogLevel.DEBUG,
					((String) responseTagOut[0]).intern(),
					((String) responseMessageOut[0]).intern()
							+ mUtility.byteToHexString(data));
			// Only the first byte is returned, even when the reply carries more.
			return data[0];
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] messageOut = new Object[1];
			decryptString(640 - TextUtils.getOffsetBefore("", 0),
					(char) (ViewConfiguration.getJumpTapTimeout() >> 16),
					ExpandableListView.getPackedPositionGroup(0L) + 39,
					messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}

	}

	@Override
	public byte[] getAllKeySetVersion() {
		try {
			byte[] data;
			// Listing all key-set versions is refused at PICC level with UsageException, before
			// anything is sent.
			if (mSelectedApplication == 0x00) {
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				Object[] errorOut = new Object[1];
				decryptString(1027 - (ViewConfiguration.getTouchSlop() >> 8),
						(char) (49587 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)),
						MotionEvent.axisFromString("") + 55, errorOut);
				throw new UsageException(((String) errorOut[0]).intern());
			} else {
				// request the versions of all key sets
				data = new byte[] { 0x40, (byte) 0x80 };

				// GetKeyVersion
				DESFireCommand dataCommand = new DESFireCommand(
						(byte) 0x64, data,
						IDESFireEV1.CommunicationType.Plain, getCommandSet());
				// The request 0x40, 0x80 flags key set 0 and keeps bit 7 set in the second byte,
				// the bit that getKeyVersionFromKeySet always clears; the reply is read as MACed.
				DESFireResponse dataResponse = new DESFireResponse(
						IDESFireEV1.CommunicationType.MACed, getCommandSet());

				transceive(dataCommand, dataResponse);
				dataResponse.invalidResponse();
				data = dataResponse.getData();
				ILogger logger = modulesObj.getLogger();
				Object[] tagOut = new Object[1];
				decryptString(69 - View.combineMeasuredStates(0, 0),
						(char) (12719 - Drawable.resolveOpacity(0, 0)),
						10 - (ViewConfiguration.getTouchSlop() >> 8), tagOut);
				Object[] messageOut = new Object[1];
				decryptString(1081 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
						(char) (ImageFormat.getBitsPerPixel(0) + 1),
						Long.compare(ViewConfiguration.getZoomControlsTimeout(), 0L) + 26,
						messageOut);
				logger.log(ILogger.LogLevel.DEBUG,
						((String) tagOut[0]).intern(),
						((String) messageOut[0]).intern()
								+ mUtility.byteToHexString(data));

			}

			// The whole payload is returned undecoded, after being logged as hex.
			return data;
		} catch (ArrayIndexOutOfBoundsException e) {
			Object[] messageOut = new Object[1];
			decryptString(KeyEvent.getDeadChar(0, 0) + 640,
					(char) (-1 - android.os.Process.getGidForName("")),
					(ViewConfiguration.getScrollDefaultDelay() >> 16) + 39,
					messageOut);
			throw new InvalidResponseLengthException(
					((String) messageOut[0]).intern());
		}
	}

	@Override
	public void changeMISMARTKey(int keyNum, KeyType type, byte[] oldKey,
			byte[] newKey, byte keyVersion) {
		// Only key numbers 0x10, 0x11 and 0x12 are accepted; they are forwarded unchanged, with
		// the caller's key type, to the inherited changePICCKeys.
		if (keyNum == 0x10 || keyNum == 0x11 || keyNum == 0x12) {
			changePICCKeys(keyNum, type, oldKey, newKey, keyVersion);
		} else {
			float length = PointF.length(0.0F, 0.0F);
			Object[] messageOut = new Object[1];
			decryptString((byte) KeyEvent.getModifierMetaStateMask() + 1109,
					(char) (49287 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)),
					-16777175 - Color.rgb(0, 0, 0), messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}

	}

	@Override
	public void changeVCKey(int vcKeyNum, byte[] oldKey, byte[] newKey,
			byte keyVersion) {
		// Accepts exactly 0x20 to 0x23 and always passes AES128 as the key type; any other number
		// raises UsageException.
		if (vcKeyNum == 0x20 || vcKeyNum == 0x21 || vcKeyNum == 0x22
				|| vcKeyNum == 0x23) {
			changePICCKeys(vcKeyNum, KeyType.AES128, oldKey, newKey, keyVersion);
		} else {
			Object[] messageOut = new Object[1];
			decryptString(1149 - View.MeasureSpec.getSize(0),
					(char) (TextUtils.getOffsetBefore("", 0) + 52383),
					36 - View.resolveSizeAndState(0, 0, 0), messageOut);
			throw new UsageException(((String) messageOut[0]).intern());
		}

	}
}
